/*
 * Lets the user choose which photo or video from their profile list becomes the call show,
 * browsing them in a horizontal pager where only the snapped item plays, muted and looping. The
 * list is read from the stored user info when the view is created, and items picked from the
 * gallery are inserted at the front with a placeholder id. Saving either sets an existing item by
 * id or uploads the new item first; an update of the view model's photo list then sets its first
 * entry. selectedPosition is the shared index that the scroll listener, video switching and save
 * all rely on, and callShowLiveData's second callback closes the screen with a saved flag.
 */
package com.norvarix.premlive.user.ui.setting.terms.edit

import config.FeatureConfigHolder as UserManager
import android.graphics.Rect
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.VideoView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import click.singleClick
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.norvarix.premlive.base.data.model.ImageBean
import com.norvarix.premlive.base.data.model.PhotoBean
import com.norvarix.premlive.base.ui.dialog.ConfirmDialog
import com.norvarix.premlive.base.ui.fragment.BaseFragment
import com.norvarix.premlive.base.utils.PermissionUtils
import com.norvarix.premlive.base.utils.PictureSelectorUtils
import com.norvarix.premlive.base.utils.ToastUtils
import com.norvarix.premlive.base.utils.ktx.intDpToPx as dpToPxInt
import com.norvarix.premlive.base.utils.ktx.getFragmentColor
import com.norvarix.premlive.base.utils.ktx.launchOnMain
import com.norvarix.premlive.base.utils.oss.UploadFileHelper
import com.norvarix.premlive.user.R
import com.norvarix.premlive.user.ui.viewModel.UserPhotoViewModel
import databinding.CallShowBinding as FragmentCallShowBinding
import logger.Logger
import logging.FileUtils
import logging.LogUtils
import app.gift.media.isMp4

class CallShowFragment : BaseFragment() {

    private lateinit var binding: FragmentCallShowBinding

    private val pagerSnapHelper: PagerSnapHelper by lazy { PagerSnapHelper() }

    /**
     * Filled once in onViewCreated and handed to the adapter; later inserts go through the
     * adapter, so save and playback index adapter.data.
     */
    private val photoList = ArrayList<PhotoBean>()
    val callShowListAdapter: PhotoAdapter by lazy { PhotoAdapter() }

    val userPhotoViewModel: UserPhotoViewModel by lazy {
        activityViewModel(UserPhotoViewModel::class.java)
    }

    /**
     * Index in adapter.data of the item snapped to the centre, changed when scrolling settles on a
     * different item and shifted by one when an item is inserted at the front.
     */
    var selectedPosition: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCallShowBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        photoList.addAll(UserManager.getInstance().getUserInfo().basicInfo.photoList ?: emptyList())

        initView()
        initObserver()
    }

    private fun initView() {
        binding.btnBack.singleClick {
            popBackStack()
        }
        binding.btnSave.singleClick {
            // Nothing is set when the position does not point at an item, such as on an empty
            // list.
            if (selectedPosition in callShowListAdapter.data.indices){
                val photo = callShowListAdapter.data[selectedPosition]
                // FAKE_ID marks items picked on this screen that have no server id yet, so they
                // cannot be set directly and must be uploaded first.
                if (photo.id == FAKE_ID) {
                    // 先上传，再设置
                    LogUtils.logDebug(TAG, ">>>>>>>>> 先上传，再设置")
                    uploadFile(photo)
                } else {
                    userPhotoViewModel.setCallShow(photo.id)
                }
            }
        }
        binding.btnAdd.singleClick {
            selectPhotoOrVideo()
        }


        // With the PagerSnapHelper attached below, scrolling settles with one item centred at a
        // time.
        binding.recyclerView.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val childAdapterPosition = parent.getChildAdapterPosition(view)
                // The first item gets 56dp on the left and the last 56dp on the right, and
                // neighbours meet with 14dp + 14dp = 28dp between them; a single item takes the
                // first branch, so it gets 56dp left and 14dp right.
                if (childAdapterPosition == 0) {
                    outRect.left = 56.dpToPxInt()
                    outRect.right = 14.dpToPxInt()
                } else if (childAdapterPosition == parent.adapter!!.itemCount - 1) {
                    outRect.left = 14.dpToPxInt()
                    outRect.right = 56.dpToPxInt()
                } else {
                    outRect.left = 14.dpToPxInt()
                    outRect.right = 14.dpToPxInt()
                }
            }
        })

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Acts only once scrolling has stopped; a position of -1 means the snapped view
                // has no adapter position and is skipped, and the old video is stopped before the
                // selection moves.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val snapView = pagerSnapHelper.findSnapView(recyclerView.layoutManager)
                    snapView?.let {
                        val position = binding.recyclerView.getChildAdapterPosition(it)
                        if (position > -1 && position != selectedPosition) {
                            handlerVideo(selectedPosition, position)
                            selectedPosition = position
                        }
                    }
                }
            }
        })

        pagerSnapHelper.attachToRecyclerView(binding.recyclerView)

        binding.recyclerView.adapter = callShowListAdapter
        callShowListAdapter.setData(photoList)

        // 滚动到当前设置的位置
        var defaultPos = 0
        // If several items are flagged, the last one wins; with none flagged the pager stays at 0.
        photoList.forEachIndexed { index, photoBean ->
            if (photoBean.callShow) {
                defaultPos = index
            }
        }
        // findViewHolderForAdapterPosition finds nothing until items are laid out, hence the
        // delay. Position 0 needs no scroll, so no idle event would fire and playback is started
        // here; any other position is reached by a smooth scroll whose idle event starts it
        // through the listener.
        launchOnMain(viewLifecycleOwner, delay = 100) {
            if (defaultPos == 0) {
                handlerVideo(-1, 0)
            } else {
                binding.recyclerView.smoothScrollToPosition(defaultPos)
            }
        }
    }

    /**
     * A lastPosition of -1, as used at start-up, matches no item, so nothing is stopped.
     */
    private fun handlerVideo(lastPosition: Int, position: Int){
        stopLastVideo(lastPosition)
        startCurrentVideo(position)
    }

    // 停止video播放
    private fun stopLastVideo(position: Int) {
        val photoBean = callShowListAdapter.data.getOrNull(position)
        if (photoBean?.image?.isMp4() == true) {
            // Only a holder currently bound at that position can be reset; otherwise the method
            // returns without changes.
            val viewHolder = binding.recyclerView.findViewHolderForAdapterPosition(position) as? PhotoViewHolder ?: return
            viewHolder.binding.videoView.stopPlayback()
            viewHolder.binding.videoView.visibility = View.GONE
            viewHolder.binding.playIconView.visibility = View.GONE
            viewHolder.binding.thumbnailView.visibility = View.VISIBLE
        }
    }

    // 开始video播放
    private fun startCurrentVideo(position: Int) {
        val photoBean = callShowListAdapter.data.getOrNull(position)
        if (photoBean?.image?.isMp4() == true) {
            val viewHolder = binding.recyclerView.findViewHolderForAdapterPosition(position) as? PhotoViewHolder ?: return
            val videoView = viewHolder.binding.videoView
            // Restarting the same url on completion makes the clip loop.
            videoView.setOnCompletionListener {
                setVideoPathToPlay(videoView, callShowListAdapter.data[position].image?.url)
            }
            // The thumbnail stays visible until the player is prepared, so the item is never blank
            // while the video loads.
            videoView.setOnPreparedListener { mediaPlayer ->
                mediaPlayer.setVolume(0f, 0f)

                viewHolder.binding.thumbnailView.visibility = View.GONE
                viewHolder.binding.playIconView.visibility = View.GONE

                fixVideoToCenterCrop(mediaPlayer, videoView)
                mediaPlayer.start()
            }
            videoView.visibility = View.VISIBLE
            setVideoPathToPlay(videoView, callShowListAdapter.data[position].image?.url)
            // The play icon shows while loading and is hidden again in the prepared callback.
            viewHolder.binding.playIconView.visibility = View.VISIBLE
        }
    }

    /**
     * Prefers an already downloaded copy of the url and otherwise streams it; a null or empty url
     * only shows a toast.
     */
    private fun setVideoPathToPlay(videoView: VideoView, localPath: String?) {
        if (localPath.isNullOrEmpty()) {
            ToastUtils.showToast("url is null")
            return
        }
        val mLocalPath: String? = checkLocalPath(localPath)
        if (!mLocalPath.isNullOrEmpty()) {
            videoView.setVideoPath(mLocalPath)
        } else {
            videoView.setVideoURI(Uri.parse(localPath))
        }
        videoView.start()
    }

    private fun checkLocalPath(videoUrl: String?): String? {
        if (videoUrl == null) {
            return null
        }
        // When no file exists at the download path, a download is requested and null is returned,
        // so this play streams; later calls use the file only once it exists at that path.
        val videoFilePath = FileUtils.getDownloadPath(videoUrl, null)
        return if (FileUtils.fileExists(videoFilePath)) {
            videoFilePath
        } else {
            Logger.getInstance().download(TAG, videoUrl, null)
            null
        }
    }

    /**
     * Fills the parent and then enlarges the view along one axis so the video covers it. Example:
     * a 1920x1080 video in a 1080x1080 view gives 1.778 / 1 = 1.778, so scaleX becomes 1.778; a
     * 1080x1920 video gives 0.5625, so scaleY becomes 1 / 0.5625 ≈ 1.778.
     */
    private fun fixVideoToCenterCrop(mediaPlayer: MediaPlayer, videoView: VideoView) {
        val params = videoView.layoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT

        // 设置动态调整后的 LayoutParams
        videoView.layoutParams = params

        val videoWidth = mediaPlayer.videoWidth.toFloat()
        val videoHeight = mediaPlayer.videoHeight.toFloat()

        // 比例关系
        val videoAspectRatio = videoWidth / videoHeight
        val viewAspectRatio = videoView.width.toFloat() / videoView.height.toFloat()

        val scaleX = videoAspectRatio / viewAspectRatio

        // 调整缩放比例
        if (scaleX >= 1) {
            // 宽度按比例缩放
            videoView.scaleX = scaleX
        } else {
            // 高度按比例缩放
            videoView.scaleY = 1f / scaleX
        }
    }

    private fun initObserver() {
        // The first callback does nothing; the second closes the screen with the call-show flag
        // set to true.
        userPhotoViewModel.callShowLiveData.observe(viewLifecycleOwner, {

        }, {
            popBackStack(true)
        })

        // When the returned list is not empty, its first entry's id is set as the call show; this
        // is how an item uploaded from save gets set.
        userPhotoViewModel.upDataPhotoListLiveData.observe(viewLifecycleOwner) {
            // 设置第一个为置顶
            if (it.isNotEmpty()) {
                userPhotoViewModel.setCallShow(it[0].id)
            }
        }
    }

    internal fun selectPhotoOrVideo() {
        // When canAddPhoto refuses, only an explanatory dialog is shown and no picker opens.
        if (!userPhotoViewModel.canAddPhoto()) {
            ConfirmDialog(activity)
                .setMessage(getString(R.string.user_you_added_the_max))
                .setSubMessage(getString(R.string.user_you_added_the_max_remove_some_first))
                .setConfirmText(getString(R.string.base_got_it))
                .setConfirmTextColor(getFragmentColor(R.color.primary_text_color_90))
                .show()
        } else {
            // The dialog passes the chosen media type; camera permission is requested before
            // either picker, and other types open nothing.
            SelectPhotoVideoDialog(requireActivity()) {
                PermissionUtils.requestCamera(activity) { _, _ ->
                    when (it) {
                        PictureMimeType.ofImage() -> selectPhoto()
                        PictureMimeType.ofVideo() -> selectVideo()
                    }
                }
            }.show()
        }
    }

    private fun selectPhoto() {
        // At most one item is picked, and cancelling leaves the list unchanged.
        PictureSelectorUtils.openStoryPicker(activity, 1, null, object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: List<LocalMedia>?) {
                addNewToFirst(result, false)
            }

            override fun onCancel() {

            }
        })
    }

    private fun selectVideo() {
        PictureSelectorUtils.openVideoPicker(activity, 1, 60, object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: List<LocalMedia>?) {
                addNewToFirst(result, true)
            }
            override fun onCancel() {

            }
        })
    }

    // 添加新的图片到列表的第一个
    private fun addNewToFirst(result: List<LocalMedia>?, isVideo: Boolean) {
        // Only the first picked item is used.
        if (result.isNullOrEmpty()) return

        result[0].let {
            val photoBean = PhotoBean()
            photoBean.id = FAKE_ID
            photoBean.callShow = false
            photoBean.image = ImageBean().apply {
                url = it.path
                height = it.height
                width = it.width
                duration = it.duration
                fileType = if (isVideo) {
                    "MP4"
                } else {
                    it.mimeType
                }
            }
            // The LocalMedia is kept because the video upload path sends it rather than the url.
            photoBean.localMedia = it

            callShowListAdapter.insertPhoto(photoBean, 0)

            // Inserting at 0 shifts the old selection by one, so the index is bumped to keep
            // pointing at it; the scroll to 0 then ends in an idle event that stops that video and
            // selects the new item. Example: selection 2 becomes 3, then handlerVideo(3, 0) runs.
            launchOnMain(viewLifecycleOwner, delay = 500) {
                selectedPosition++
                binding.recyclerView.smoothScrollToPosition(0)
            }
        }
    }

    /**
     * The flag is written to the previous back stack entry before popping, so that screen can read
     * KEY_IS_CALL_SHOW_SAVE.
     */
    private fun popBackStack(isCallShow: Boolean = false) {
        val controller = Navigation.findNavController(requireView())
        controller.previousBackStackEntry?.savedStateHandle?.set("KEY_IS_CALL_SHOW_SAVE", isCallShow)
        controller.popBackStack()
    }

    /**
     * MP4 items go through media upload, everything else through photo upload.
     */
    internal fun uploadFile(photoBean: PhotoBean) {
        if (photoBean.image?.isMp4() == true){
            updateVideo(photoBean)
        } else {
            uploadPhoto(photoBean)
        }
    }

    // 上传图片
    private fun uploadPhoto(photoBean: PhotoBean) {
        val localMediaUrl = photoBean.image?.url

        if (!localMediaUrl.isNullOrEmpty()) {
            showLoadingDialog()

            // The callback receives the uploaded url, which replaces the local path on the item's
            // own ImageBean before saving; a missing local url does nothing.
            UploadFileHelper.uploadPhoto(localMediaUrl) {
                dismissLoadingDialog()
                userPhotoViewModel.savePhoto(arrayListOf(photoBean.image!!.apply {
                    url = it
                    scene = "CHAT_MATE_VIDEO"
                }))
            }
        }
    }

    // 上传视频
    private fun updateVideo(photoBean: PhotoBean) {
        val localMediaUrl = photoBean.image?.url

        // Both the url and the LocalMedia must be present, or no upload starts.
        if (!localMediaUrl.isNullOrEmpty() && photoBean.localMedia != null) {
            showLoadingDialog()

            val localMedia = photoBean.localMedia!!
            UploadFileHelper.uploadMedia(null, listOf(localMedia), false, { imageList ->
                dismissLoadingDialog()

                // An empty upload result only dismisses the loading dialog; nothing is saved.
                if (imageList.isNotEmpty()) {
                    userPhotoViewModel.saveVideo(arrayListOf(imageList[0].apply {
                        scene = "CHAT_MATE_VIDEO"
                    }))
                }
            })
        }
    }

    companion object {
        private const val TAG = "CallShowActivity"

        /**
         * Placeholder id given to items inserted by addNewToFirst until they are uploaded.
         */
        private const val FAKE_ID = "-1"
    }
}
