package com.norvarix.premlive.base.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Main-screen base on top of BaseLazyFragment. It supplies empty visibility callbacks and builds
 * its view from initContentView. initObserver runs in onViewCreated after the super call, when the
 * view already exists.
 */
abstract class BaseMainFragment : BaseLazyFragment() {

    protected var needRefresh = false

    override fun onFirstUserVisible() {
    }

    override fun onUserVisible() {
    }

    override fun onUserInvisible() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The inflater and container are ignored; the subclass builds and returns the whole view.
        return initContentView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObserver()
    }

    abstract fun initContentView() : View

    abstract fun initObserver()
}
