/*
 * Shows the user's photos from the cached user info in a grid that can be sorted by dragging, with
 * an empty placeholder at position 0 that acts as the add tile. Sorting and deleting go through
 * the activity-scoped photo view model. When a photo-list update succeeds, the user info is
 * fetched again. When that fetch succeeds, the grid is rebuilt from the fresh cache, and either
 * outcome of the fetch closes the upload progress dialog.
 */
package com.norvarix.premlive.user.ui.setting.terms.edit

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import com.norvarix.premlive.base.data.model.PhotoBean
import com.norvarix.premlive.base.ui.activity.BaseActivity
import com.norvarix.premlive.base.ui.dialog.ConfirmDialog
import com.norvarix.premlive.base.ui.fragment.BaseDataBindingNavFragment
import com.norvarix.premlive.base.utils.StringUtils
import com.norvarix.premlive.base.utils.ToastUtils
import com.norvarix.premlive.base.utils.ktx.getColor
import com.norvarix.premlive.base.utils.ktx.getFragmentColor
import com.norvarix.premlive.base.utils.popBackStack as navigateBack
import com.norvarix.premlive.base.interfaces.ViewActionCallback
import com.norvarix.premlive.user.R
import com.norvarix.premlive.user.ui.viewModel.UserPhotoViewModel
import com.norvarix.premlive.user.ui.viewModel.UserUpDataInfoViewModel
import com.garrilix.titlebar.bindLeftClick
import databinding.UserFragmentEditMyPhotoBinding
import ui.photo.sort.PhotoSortCallback
import config.FeatureConfigHolder

/**
 * 编辑个人相册
 */
class EditMyPhotoFragment : BaseDataBindingNavFragment<UserFragmentEditMyPhotoBinding>() {

    /**
     * Activity-scoped and shared with the upload helper; it handles sorting, deleting and the
     * canAddPhoto check.
     */
    private val userPhotoViewModel by lazy {
        activityViewModel(UserPhotoViewModel::class.java)
    }

    private val userUpDataInfoViewModel by lazy {
        applicationViewModel(UserUpDataInfoViewModel::class.java)
    }

    /**
     * Serves both as the drag callback for ItemTouchHelper and as the binder that pushes photo
     * lists into the adapter.
     */
    private val recyclerViewItemTouchHelper by lazy { PhotoSortCallback() }

    private val adapter: EditPhotoAdapter by lazy { EditPhotoAdapter() }

    private val uploadPhotoAndVideoHelper by lazy {
        UploadPhotoAndVideoHelper(
            requireActivity() as BaseActivity,
            userPhotoViewModel
        )
    }

    override fun getLayoutResId(): Int = R.layout.user_fragment_edit_my_photo

    override fun onDestroy() {
        super.onDestroy()
        uploadPhotoAndVideoHelper.onDestroy()
    }

    override fun onInitView() {
        super.onInitView()
        binding.recyclerView.adapter = adapter
        ItemTouchHelper(recyclerViewItemTouchHelper).attachToRecyclerView(binding.recyclerView)

        // Index 0 is dropped because getDataList puts the add placeholder there, so [add, A, C, B]
        // is sent as [A, C, B].
        recyclerViewItemTouchHelper.setOnOrderChanged {
            val mutableList = it.toMutableList()
            mutableList.removeAt(0)
            userPhotoViewModel.sortPhoto(mutableList)
        }

        notifyRecyclerView(getDataList())
    }

    override fun onObserver() {
        super.onObserver()
        // The list is rebuilt only once the view is resumed, so a refresh that arrives while
        // paused waits.
        userUpDataInfoViewModel.myUserInfoLiveData.observe(viewLifecycleOwner, failure = {
            uploadPhotoAndVideoHelper.dismissProgressDialog()
        }, success = {
            viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                notifyRecyclerView(getDataList())
            }
            uploadPhotoAndVideoHelper.dismissProgressDialog()
        })
        // Chains each photo-list update into a user-info refresh, so myUserInfoLiveData drives the
        // redraw.
        userPhotoViewModel.upDataPhotoListLiveData.observe(viewLifecycleOwner, success = {
            userUpDataInfoViewModel.getMyUserInfo()
        })
    }

    override fun onViewListener() {
        super.onViewListener()
        bindLeftClick(binding.titleBar) { view ->
            view.navigateBack()
        }
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.tvClear) {
                val item = adapter.data[position]
                delPhotoDialog(item as PhotoBean)
            }
        }
        // Only the placeholder tile at position 0 reacts to taps.
        adapter.setOnItemClickListener { _, _, position ->
            if (position == 0) {
                // A null photo list counts as 0. With 9 photos the limit dialog shows, and with 8
                // the media picker opens.
                if ((FeatureConfigHolder.getInstance().userInfo.basicInfo.photoList?.size
                        ?: 0) >= 9
                ) {
                    ConfirmDialog(requireContext())
                        .setMessage(getString(R.string.user_you_added_the_max))
                        .setTitle(getString(R.string.user_you_added_the_max_remove_some_first))
                        .setConfirmText(getString(R.string.base_got_it))
                        .setConfirmTextColor(getFragmentColor(R.color.primary_text_color_90))
                        .show()
                    return@setOnItemClickListener
                }
                uploadPhotoAndVideoHelper.onAddMediaClicked()
            }
        }
    }

    private fun delPhotoDialog(photo: PhotoBean) {
        // A count of 2 means the placeholder plus one real photo, so the last photo cannot be
        // deleted.
        if (adapter.itemCount == 2) {
            ToastUtils.showToast(StringUtils.getString(R.string.user_must_at_least_one_picture))
            return
        }
        ConfirmDialog(requireContext())
            .setTitle(requireContext().getString(R.string.user_are_you_sure_delete_photo))
            .setCancelText(requireContext().getString(R.string.base_cancel))
            .setConfirmTextColor(
                requireContext().getColor(
                    R.color.red600
                )
            )
            .setConfirmText(requireContext().getString(R.string.base_delete))
            .setConfirmListener(object : ViewActionCallback {
                // Confirming starts the delete, and cancelling does nothing.
                override fun onViewBound(view: View?) {
                    userPhotoViewModel.delPhoto(photo)
                }

                override fun onCancel() {}
            }).show()
    }

    /**
     * Returns null when the cached list is null; otherwise [A, B] becomes [empty PhotoBean, A, B].
     */
    internal fun getDataList(): List<PhotoBean>? {
        val list = FeatureConfigHolder.getInstance().userInfo.basicInfo.photoList?.toMutableList()
        list?.add(0, PhotoBean())
        return list?.toList()
    }

    /**
     * A null list leaves the adapter untouched, and the editable flag is checked again on every
     * refresh.
     */
    internal fun notifyRecyclerView(list: List<PhotoBean>?) {
        list?.let {
            recyclerViewItemTouchHelper.bindPhotos(adapter, it)
            adapter.editable = userPhotoViewModel.canAddPhoto()
        }

    }

}
