/*
 * Fragment base that adds a public data-initialised flag and an abstract refresh hook.
 */
package com.norvarix.premlive.base.ui.fragment

abstract class BaseBagFragment : BaseFragment() {

    var isInitData = false

    abstract fun refreshData()
}
