package com.norvarix.premlive.base.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContextWrapper
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.interfaces.LoadingDialogController
import com.norvarix.premlive.base.utils.LifecycleBinder
import com.norvarix.premlive.base.utils.LifecycleTask.LifecycleTaskImpl
import com.norvarix.premlive.base.viewModel.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ui.loading.LoadingDialog
import com.alibaba.android.arouter.launcher.ARouter as ActivityWatcher

/**
 * A base [BottomSheetDialogFragment] that supports customizing the height, peek height,
 * expansion state, cancelability, and collapsible behavior, with easy ViewModel injection and lifecycle management.
 *
 * Subclasses can override various `get*` methods to define how the bottom sheet behaves.
 */
open class SuperBottomSheetDialogFragment : BottomSheetDialogFragment(), LoadingDialogController, LifecycleBinder,
    DialogResultSource {

    /**
     * Lifecycle task bound to this fragment's own lifecycle, created on first use.
     */
    private val _lifecycleTask by lazy { LifecycleTaskImpl(lifecycle) }

    /**
     * Holds all ViewModels obtained through this fragment.
     *
     * The references are dropped in onDestroy().
     */
    private val viewModels: MutableList<BaseViewModel> = mutableListOf()

    /**
     * Keeps a reference to the loading dialog currently shown, if any.
     *
     * This ensures we can dismiss it later and prevents multiple loading dialogs
     * from being shown at once.
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * An optional listener that gets notified when this dialog is dismissed.
     */
    private var dismissListener: DialogSourceListener? = null

    /**
     * Keeps a reference to the BottomSheetCallback so it can be removed in onDestroyView().
     */
    private var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback? = null

    /**
     * Cancelable dialog
     */
    protected open fun isCancelableOnTouchOutside(): Boolean = true

    /**
     * Return true to allow user collapse the panel.
     * Return false to make the panel never collapse.
     */
    protected open fun isCollapsible() = true

    /**
     * Expanded height in pixels, or -1 to keep the layout's own height.
     */
    protected open fun getFixedHeight() = -1

    /**
     * Collapsed height, or -1 to use the sheet's measured height
     */
    protected open fun getPeekHeight() = -1

    /**
     * Return true to show the panel as fully expanded
     */
    protected open fun isExpandedByDefault() = true

    /**
     * Called when getLayoutResId() returns -1.
     *
     * @return null to use Dialog's default view
     */
    protected open fun createDefaultView(): View? = null

    /**
     * Called after the bottom sheet has been set up, before onSetupFinished().
     */
    protected open fun onViewsPrepared(){}

    /**
     * Called last in onActivityCreated(), after onViewsPrepared().
     */
    protected open fun onSetupFinished(){}

    /**
     * Called when panel is fully expanded.
     */
    protected open fun onSheetExpanded() {}

    /**
     * Called by Android system to create the view of fragment.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layoutResId = getLayoutResId()
        // View.NO_ID is -1, so the default getLayoutResId() falls through to createDefaultView().
        // The view is inflated with this fragment's layoutInflater property, not the inflater
        // passed in.
        return if (layoutResId != View.NO_ID) layoutInflater.inflate(layoutResId, container, false)
        else createDefaultView()
    }

    /**
     * Called whenever this fragment is added to an activity, no matter the activity is recreated or not.
     * This time the Dialog and the View are both set up.
     */
    @SuppressLint("MissingSuperCall")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // By this point the dialog and its design_bottom_sheet container exist, so
        // setupBottomSheet() can find the sheet view and its behavior.
        super.onActivityCreated(savedInstanceState)

        (dialog as? BottomSheetDialog)?.setCanceledOnTouchOutside(isCancelableOnTouchOutside())

        // Start lifecycle tasks
        attachLifecycleTask()
        // Must run before onViewsPrepared() so that subclasses see the final height, peek height
        // and state.
        setupBottomSheet()
        // let subclass search/bind views and add listeners.
        onViewsPrepared()
        // Triggered after UI setup is complete; ideal for binding events and lightweight initialization.
        onSetupFinished()
    }

    /**
     * Setup bottom sheet view's height, peek height, initial state and state callback.
     */
    private fun setupBottomSheet() {
        val view = getBottomSheetView()
        if (view != null) {
            // The fixed height is applied only when it is positive and the sheet's params are
            // CoordinatorLayout params; -1 or 0 keeps the layout's own height.
            val lp = (view.layoutParams as? CoordinatorLayout.LayoutParams)
            val fixedHeight = getFixedHeight()
            if (fixedHeight > 0 && lp != null) lp.height = fixedHeight

            // If the peek height is auto, we need to wait the view to be laid out
            if (getPeekHeight() == BottomSheetBehavior.PEEK_HEIGHT_AUTO) view.addOnLayoutChangeListener(object :
                View.OnLayoutChangeListener {
                // Runs only when getPeekHeight() returns PEEK_HEIGHT_AUTO (-1). The peek height is
                // set to the measured sheet height once, for example 600px, and the listener then
                // removes itself.
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Validate layout to avoid processing invalid measurements during layout passes.
                    if (left < 0) return
                    // Update BottomSheetBehavior peek height for automatic measurement handling
                    getBottomSheetBehavior()?.setPeekHeight(view.height)
                    // Remove listener to prevent repeated execution.
                    view.removeOnLayoutChangeListener(this)
                }
            })
        }


        getBottomSheetBehavior()?.let { behavior ->
            with(behavior) {
                // Set custom peek height if provided; otherwise use default.
                val customPeekHeight = this@SuperBottomSheetDialogFragment.getPeekHeight()
                // Only positive values override the behavior's peek height. The -1 case is handled
                // by the layout listener above.
                if (customPeekHeight > 0) peekHeight = customPeekHeight

                // When isExpandedByDefault() is false, the sheet opens at its peek height.
                val initialState = if (isExpandedByDefault()) BottomSheetBehavior.STATE_EXPANDED
                else BottomSheetBehavior.STATE_COLLAPSED
                state = initialState

                val callback = object : BottomSheetBehavior.BottomSheetCallback() {

                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        when (newState) {
                            BottomSheetBehavior.STATE_DRAGGING -> {
                                // A non-collapsible sheet is pushed back to expanded as soon as a
                                // drag starts, so the user can never move it down.
                                if (!isCollapsible()) {
                                    // Disallow user panel dragging.
                                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                                }
                            }

                            BottomSheetBehavior.STATE_EXPANDED -> {
                                // Runs on every transition into expanded, not only the first one.
                                onSheetExpanded()
                            }

                            BottomSheetBehavior.STATE_HIDDEN -> {
                                // A sheet swiped away to hidden dismisses the fragment, which in
                                // turn reaches onDismiss() and notifies dismissListener.
                                dismiss()
                            }
                        }

                    }

                    // Slide offsets are not used.
                    override fun onSlide(bottomSheet: View, slideOffset: Float) {}

                }

                // The callback is kept so that onDestroyView() can unregister exactly this
                // instance.
                bottomSheetCallback = callback
                // Register a new BottomSheetCallback
                getBottomSheetBehavior()?.addBottomSheetCallback(callback)
            }
        }
    }

    /**
     * Obtains the BottomSheetBehavior associated with the current bottom sheet view.
     * Meant for internal use or subclass customization.
     */
    protected open fun getBottomSheetBehavior(): BottomSheetBehavior<View>? {
        // BottomSheetBehavior.from throws IllegalArgumentException when the view's params are not
        // CoordinatorLayout params holding a BottomSheetBehavior.
        return getBottomSheetView()?.let { BottomSheetBehavior.from(it) }
    }

    /**
     * Retrieves the bottom sheet content view from the dialog.
     * Useful for customizing or overriding bottom sheet behavior in subclasses.
     */
    protected open fun getBottomSheetView(): View? {
        // Returns null before the dialog exists or when it is not a BottomSheetDialog, and every
        // caller then skips setup.
        val contentView = (dialog as? BottomSheetDialog)?.delegate
            ?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        return contentView
    }

    /**
     * This listener is triggered after the dialog has been dismissed, meaning the component has completed its dismissal process.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Dispatch the dismiss event
        dismissListener?.onSourceChanged(this)
        // The listener is cleared after one notification, so each addListener() call produces at
        // most one callback.
        dismissListener = null
    }

    /**
     * Called when this fragment is no longer in use. This is called after onStop() and before onDetach().
     */
    override fun onDestroy() {
        super.onDestroy()
        // Detach the lifecycle task
        detach()
        // The ViewModels are activity- or application-scoped and shared with other holders, so only
        // the references are dropped; their own store releases them.
        viewModels.clear()
    }

    /**
     * Registers this fragment with the ActivityWatcher.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The registration is made in onCreate(), so it exists before any view or dialog is
        // created.
        ActivityWatcher.getInstance().inject(this)
    }

    /**
     * Removes the bottom sheet callback registered in setupBottomSheet().
     */
    override fun onDestroyView() {
        // The callback is removed after super.onDestroyView(). getBottomSheetBehavior() still
        // needs the dialog's sheet view at that point.
        super.onDestroyView()
        // Remove the registered bottom sheet callback
        bottomSheetCallback?.let { getBottomSheetBehavior()?.removeBottomSheetCallback(it) }
    }

    /**
     * @return whether this fragment is currently added to its activity.
     */
    override fun isDismissible(): Boolean = isAdded

    /**
     * Dismisses this dialog, allowing state loss.
     */
    override fun onDetached() {
        // Allowing state loss avoids the IllegalStateException that dismiss() raises once the
        // host's state has been saved.
        dismissAllowingStateLoss()
    }

    /**
     * If the fragment has an associated activity, get its lifecycle.
     * Otherwise, return null.
     *
     * @return the lifecycle of the activity, or null if the fragment is not attached to any activity
     */
    override fun getHostLifecycle(): Lifecycle? = activity?.lifecycle

    /**
     * Displays a loading dialog with an optional dismiss listener.
     * If the activity is valid and no loading dialog is currently shown,
     * it shows a new LoadingDialog instance.
     *
     * @param listener Optional listener to handle dialog dismissal events.
     */
    override fun showLoadingDialog(listener: DialogInterface.OnDismissListener?) {
        // The activity null check comes before requireActivity(), which would otherwise throw. A
        // non-null loadingDialog means one is already shown, so at most one exists at a time.
        if (activity == null || requireActivity().isFinishing || loadingDialog != null) {
            return
        }
        val dialog = if (listener == null) {
            LoadingDialog(activity).also { loadingDialog ->
                loadingDialog.setCancelable(false)
                if (!loadingDialog.isShowing) {
                    loadingDialog.show()
                }
            }
        } else {
            LoadingDialog(activity, listener).also { loadingDialog ->
                if (!loadingDialog.isShowing) {
                    loadingDialog.show()
                }
            }
        }
        // The reference is kept until dismissLoadingDialog() clears it; until then, further show
        // calls return early.
        loadingDialog = dialog
    }

    /**
     * Dismisses the currently visible loading dialog if it exists.
     * Resets the loading dialog reference to null after dismissal.
     */
    override fun dismissLoadingDialog() {
        // Only dismiss if the activity is valid
        if (activity == null || requireActivity().isFinishing) {
            // When the activity is gone or finishing, the reference is kept and is not cleared.
            return
        }

        loadingDialog?.let {
            // Dismiss the dialog only if it is currently showing
            if (it.isShowing) {
                // Only dismiss the dialog if the underlying activity is still valid.
                val baseContext = (it.context as ContextWrapper).baseContext
                // The dialog is dismissed only when its base context is an Activity that is not
                // finishing.
                if (baseContext is Activity && !baseContext.isFinishing) it.dismiss()
            }
            // The reference is cleared even when the dialog was not showing or was not dismissed,
            // so a later show call creates a new one.
            loadingDialog = null // Clear the reference after dismissal
        }

    }

    /**
     * Sets the listener that is notified when this dialog is dismissed.
     * @param dismissListener A [DialogSourceListener] instance; its [DialogSourceListener.onSourceChanged]
     * is called on dismissal.
     */
    override fun addListener(dismissListener: DialogSourceListener) {
        this.dismissListener = dismissListener
    }

    /**
     * Displays the current fragment as a dialog within the provided [FragmentManager].
     * This method ensures that the dialog is only shown if the fragment manager is not
     * in a saved state, preventing potential issues with fragment transactions.
     *
     * Uses the simple class name of the current fragment as the tag for identification.
     *
     */
    fun show(fragmentManager: FragmentManager?) {
        try {
            // show() on a FragmentManager whose state is saved throws, so the call returns quietly
            // instead. A null manager is also a no-op.
            if (fragmentManager == null || fragmentManager.isStateSaved) {
                return
            }
            // The tag is the runtime class's simple name, so instances of the same subclass share
            // one tag.
            show(fragmentManager, javaClass.simpleName)
        } catch (e: IllegalStateException) {
            // Ignored: the dialog is simply not shown.
        }
    }

    /**
     * Obtains an activity-scoped ViewModel and shows or hides the loading dialog
     * following its loading state.
     */
    protected open fun <VM : BaseViewModel> activityViewModel(clazz: Class<VM>): VM {
        // requireActivity() throws IllegalStateException when the fragment is not attached.
        val requireActivity = requireActivity()
        val viewModel = ViewModelProvider(requireActivity).get(clazz)
        // viewLifecycleOwner throws until onCreateView() has returned a view, so this must be
        // called from view setup or later. The observer stops when the view is destroyed.
        viewModel.liveData.observe(viewLifecycleOwner) { isShowing: Boolean ->
            if (isShowing) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
        }
        // Keep the ViewModel until onDestroy().
        viewModels.add(viewModel)
        return viewModel
    }

    /**
     * Obtains an application-scoped ViewModel and shows or hides the loading dialog
     * following its loading state.
     */
    protected open fun <VM : BaseViewModel> applicationViewModel(clazz: Class<VM>): VM {
        // Fails with NullPointerException when the application class does not extend
        // BaseApplication.
        val application = requireActivity().application as? BaseApplication ?: throw NullPointerException(
            "Application does not inherit from BaseApplication"
        )
        val viewModel = application.createCacheManager().get(clazz)
        // Observed with this fragment as owner, so the observer outlives this fragment's view and
        // stays until this fragment is destroyed.
        viewModel.liveData.observe(this) { isShowing: Boolean ->
            if (isShowing) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
        }
        // Keep the ViewModel until onDestroy().
        viewModels.add(viewModel)
        return viewModel
    }

    /**
     * Binds an action to execute when the Lifecycle reaches the specified state.
     *
     */
    protected fun bind(state: Lifecycle.State, action: suspend CoroutineScope.() -> Unit) {
        viewLifecycleOwner.lifecycleScope.launch {
            // The action starts each time the view lifecycle reaches the given state, for example
            // STARTED, and is cancelled when it drops below. It can therefore run several times.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) { action() }
        }
    }

    /**
     * Get layout id used to inflate the panel view,
     *
     * @return -1 to use custom Dialog's view, and use createDefaultView()
     */
    @LayoutRes
    protected open fun getLayoutResId(): Int {
        // Subclasses return a layout here; the default -1 (View.NO_ID) means createDefaultView()
        // supplies the view.
        return View.NO_ID
    }
}
