/*
 * Declares a private View-receiver predicate that returns true for every view.
 */
package com.norvarix.lib.utils.ktx

import android.view.View

private val VisibleOrGoneCondition: View.() -> Boolean = { true }
