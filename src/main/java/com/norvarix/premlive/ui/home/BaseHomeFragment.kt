/*
 * Base for the home list fragments: subclasses must supply the refresh and load-more paging
 * callbacks, and may react to login and logout.
 */
package com.norvarix.premlive.ui.home

import com.norvarix.premlive.base.ui.fragment.BaseMainFragment
import paging.LoadListener

abstract class BaseHomeFragment : BaseMainFragment() ,LoadListener {
    abstract override fun onRefresh()

    abstract override fun onLoadMore()

    open fun login() {}

    open fun logout() {}

    override fun onFirstPageFinish() {
        super.onFirstPageFinish()
    }

}
