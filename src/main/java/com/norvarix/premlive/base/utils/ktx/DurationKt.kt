/*
 * Turn Int counts of hours, minutes or days into Long milliseconds.
 */
@file:JvmName("DurationKt")

package com.norvarix.premlive.base.utils.ktx

val Int.hour: Long get() = this * 3600000L

val Int.minute: Long get() = this * 60000L

val Int.day: Long get() = this * 86400000L
