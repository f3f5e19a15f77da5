/*
 * Pairs a priority ID with an optional, replaceable dialog result source.
 */
package com.norvarix.premlive.business.priority

import com.norvarix.premlive.base.ui.dialog.DialogResultSource

data class PriorityDialogWrapper(val priority: Int, var dialog: DialogResultSource?)
