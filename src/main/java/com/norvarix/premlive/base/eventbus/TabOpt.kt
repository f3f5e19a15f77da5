/*
 * Plain enum of three constants without fields or methods.
 */
package com.norvarix.premlive.base.eventbus

/**
 * How a tab was clicked: switched to, clicked again while selected, or double-clicked.
 */
enum class TabOpt {
    SWITCH,
    RE_SELECT,
    DOUBLE_CLICK
}
