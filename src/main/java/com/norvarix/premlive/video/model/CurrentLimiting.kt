/*
 * Pairs a value with a callback taking that value, as one serializable holder.
 */
package com.norvarix.premlive.video.model

import java.io.Serializable

import kotlin.jvm.functions.Function1 as EventPredicate

data class CurrentLimiting<T>(
    var data: T,
    var callback: EventPredicate<T, Unit>,
) : Serializable
