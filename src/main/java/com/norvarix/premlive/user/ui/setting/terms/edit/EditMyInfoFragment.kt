/*
 * Edits the profile held in FeatureConfigHolder: the screen shows that profile, a photo list with
 * a header view, and dialogs for birthday, language, tags, nickname and bio. Birthday and language
 * choices go through userUpDataInfoViewModel.upMyDataInfo. The observers set up in initObserve
 * turn each result into a new UserProfileUIState, and the myUserInfoLiveData observer also
 * rebuilds the photo list. Photo uploads run through UploadPhotoAndVideoHelper, whose result
 * LiveData dismisses its progress dialog. onInitView must inflate the header binding before
 * setRvAdapter runs, because setRvAdapter dereferences it with !!.
 */
package com.norvarix.premlive.user.ui.setting.terms.edit

import config.FeatureConfigHolder
import cache.OptionCache as LanguageOptionHolder
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import click.singleClick
import com.norvarix.premlive.base.helper.navigateToUserDetail
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.ui.activity.BaseActivity
import com.norvarix.premlive.base.ui.dialog.ConfirmDialog
import com.norvarix.premlive.base.ui.fragment.BaseDataBindingNavFragment
import com.norvarix.premlive.base.utils.DateUtils
import com.norvarix.premlive.base.utils.StringUtils
import com.norvarix.premlive.base.utils.UiUtils
import com.norvarix.premlive.base.utils.ktx.getFragmentColor
import com.norvarix.premlive.base.utils.navigate
import com.norvarix.premlive.base.view.dialog.CommonScrollSelectDialog
import com.norvarix.premlive.user.R
import com.norvarix.premlive.user.data.enums.OptionTypeEnum
import com.norvarix.premlive.user.data.request.UserUpDateInfoRequest
import com.norvarix.premlive.user.ui.setting.info.dialog.BioEditBottomFragmentDialog
import com.norvarix.premlive.user.ui.setting.info.dialog.NameEditBottomFragmentDialog
import com.norvarix.premlive.user.ui.setting.info.dialog.UserTagBottomFragmentDialog
import com.norvarix.premlive.user.ui.viewModel.UserOptionViewModel
import com.norvarix.premlive.user.ui.viewModel.UserPhotoViewModel
import com.norvarix.premlive.user.ui.viewModel.UserUpDataInfoViewModel
import com.garrilix.titlebar.bindLeftClick
import databinding.UserFragmentEditMyInfoBinding
import databinding.LayoutPhotoHeaderBinding as UserLayoutPhotoHeaderBinding
import logging.LogUtils
import java.util.Date

class EditMyInfoFragment : BaseDataBindingNavFragment<UserFragmentEditMyInfoBinding>() {
    companion object {
        /**
         * Key looked up in the current back-stack entry's savedStateHandle; openCallShow observes
         * it as a Boolean and refetches user info when it is true.
         */
        const val KEY_IS_CALL_SHOW_SAVE = "KEY_IS_CALL_SHOW_SAVE"
    }

    /**
     * Nullable because it is inflated in onInitView and unbound in onDestroyView; anything that
     * uses it with !! must run between those two calls.
     */
    private var headBinding: UserLayoutPhotoHeaderBinding? = null

    //个人信息
    private val userOptionViewModel: UserOptionViewModel by lazy {
        activityViewModel(UserOptionViewModel::class.java)
    }

    //照片

    private val userPhotoViewModel: UserPhotoViewModel by lazy {
        activityViewModel(UserPhotoViewModel::class.java)
    }

    //刷新用户信息

    private val userUpDataInfoViewModel: UserUpDataInfoViewModel by lazy {
        applicationViewModel(UserUpDataInfoViewModel::class.java)
    }

    private val editMyInfoAdapter by lazy {
        PhotoItemAdapter()
    }

    //上传
    private val uploadPhotoAndVideoHelper: UploadPhotoAndVideoHelper by lazy {
        // The cast means the host activity must be a BaseActivity, or first use throws
        // ClassCastException.
        UploadPhotoAndVideoHelper(requireActivity() as BaseActivity, userPhotoViewModel)
    }


    override fun getLayoutResId(): Int = R.layout.user_fragment_edit_my_info

    override fun onDestroyView() {
        // The header binding is inflated by hand rather than by the base fragment, so it is
        // unbound here before super tears down the main binding.
        headBinding?.unbind()
        uploadPhotoAndVideoHelper.onDestroy()
        super.onDestroyView()
    }

    override fun onInitView() {
        super.onInitView()
        headBinding = UiUtils.inflateBinding(
            requireContext(),
            R.layout.user_layout_photo_header
        ) as UserLayoutPhotoHeaderBinding

        // The lifecycle owners and view models are assigned only when the main binding has no view
        // model yet, so a binding that already has one is left as it is.
        if (binding.viewModel == null) {
            binding.lifecycleOwner = viewLifecycleOwner
            binding.viewModel = userUpDataInfoViewModel
            headBinding?.lifecycleOwner = viewLifecycleOwner
            headBinding?.setViewModel(userPhotoViewModel)
        }
        val newestInfo = FeatureConfigHolder.getInstance().userInfo
        // Seeds the UI from the cached profile straight away; postValue delivers the state on the
        // main thread later, not synchronously.
        userUpDataInfoViewModel.infoState.postValue(UserUpDataInfoViewModel.UserProfileUIState(newestInfo))

        // Clearing headers first lets the headerLayoutCount == 0 check in setRvAdapter attach the
        // newly inflated header exactly once.
        editMyInfoAdapter.removeAllHeaderView()
        binding.recyclerView.adapter = editMyInfoAdapter
        setRvAdapter()

        initObserve()

    }

    override fun onViewListener() {
        super.onViewListener()
        //返回
        bindLeftClick(binding.titleBar) {
            // Back finishes the whole activity instead of popping the navigation stack.
            requireActivity().finish()
        }
        //复制用户id
        binding.userIdBinding.root.singleClick {
            // Copies the user id exactly as displayed, trimmed of surrounding whitespace.
            UiUtils.copyToClipboard(
                requireContext(),
                binding.userIdBinding.titleText.text.toString().trim(),
                getString(R.string.user_copy_succeeded)
            )
        }
        //生日
        binding.itemBirthday.singleClick {
            showBirtyDayDialog()
        }
        //选项
        binding.itemRegion.singleClick {
            userOptionViewModel.loadPreferredLanguages()
        }
        //标签
        binding.itemHobby.singleClick {
            UserTagBottomFragmentDialog().show(childFragmentManager)
        }
        //编辑昵称
        binding.itemNickname.singleClick {
            NameEditBottomFragmentDialog().show(childFragmentManager)
        }
        //编辑签名
        binding.itemSignature.singleClick {
            BioEditBottomFragmentDialog().show(childFragmentManager)
        }
        headBinding?.frameLayout?.singleClick {
            startPhoto()
        }

        //预览
        binding.textView4.singleClick {
            // The preview is built from the login and userInfo currently in FeatureConfigHolder,
            // so edits not yet written there do not show.
            requireContext().navigateToUserDetail(
                userLogin = FeatureConfigHolder.getInstance().login,
                userData = FeatureConfigHolder.getInstance().userInfo
            )
        }

        // Every item click goes to the photo editing screen, whichever item or position was
        // clicked.
        editMyInfoAdapter.setOnItemClickListener { adapter, view, position ->
            view.navigate(R.id.action_editMyInfoFragment_to_editMyPhotoFragment)
        }
        // The call-show entry is shown only when UserController.isChatMate() is true.
        binding.clChatMate.visibility =
            if (UserController.isChatMate()) View.VISIBLE else View.GONE
        binding.clChatMate.singleClick {
            openCallShow(it)
        }
    }

    private fun openCallShow(view: View) {
        // The observer is bound to the fragment itself, not to viewLifecycleOwner, and watches
        // this entry's saved state for the result of the call-show screen.
        Navigation.findNavController(requireView()).currentBackStackEntry?.savedStateHandle?.getLiveData<Boolean>(
            KEY_IS_CALL_SHOW_SAVE
        )?.observe(this, { result ->
            if (result) {
                userUpDataInfoViewModel.getMyUserInfo()
            }
            val isCallShowEdit: Boolean? =
                Navigation.findNavController(requireView()).currentBackStackEntry?.savedStateHandle?.get(
                    KEY_IS_CALL_SHOW_SAVE
                )
        })
        // Navigation happens after the observer is registered, so a result set on this entry is
        // seen on return.
        view.navigate(R.id.action_editMyInfoFragment_to_callShowFragment)
    }

    fun setRvAdapter() {
        // Prevents a second header when setRvAdapter runs again from the myUserInfoLiveData
        // observer.
        if (editMyInfoAdapter.headerLayoutCount == 0) {
            editMyInfoAdapter.addHeaderView(headBinding!!.root, -1, 0)
        }
        var photoList = FeatureConfigHolder.getInstance().userInfo.basicInfo.photoList
        editMyInfoAdapter.setList(photoList)
        // A null photo list counts as zero; for example, three photos put "3" into the
        // user_your_photos_number format string.
        binding.textView3.text = String.format(
            getString(R.string.user_your_photos_number),
            (photoList?.size ?: 0).toString()
        )
        // Called after the list is set so the add-photo state is recomputed for the new list.
        userPhotoViewModel.refreshCanAddPhoto()
    }

    //添加照片
    fun startPhoto() {
        uploadPhotoAndVideoHelper.onAddMediaClicked()
    }

    private fun initObserve() {
        // The data field of each update response becomes the new UI state.
        userUpDataInfoViewModel.upDataInfoLiveData.observe(viewLifecycleOwner) {
            //更新用户信息
            userUpDataInfoViewModel.infoState.postValue(
                UserUpDataInfoViewModel.UserProfileUIState(
                    it.data
                )
            )
        }
        userUpDataInfoViewModel.myUserInfoLiveData.observe(viewLifecycleOwner) { userInfo ->
            viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                setRvAdapter()
                userUpDataInfoViewModel.infoState.postValue(
                    UserUpDataInfoViewModel.UserProfileUIState(
                        userInfo
                    )
                )
            }
        }

        // Option lists come from loadPreferredLanguages, which the region item triggers.
        userOptionViewModel.optionListLiveData.observe(
            viewLifecycleOwner
        ) { data ->
            showOptionDialog(data)
        }
        // Both callbacks dismiss the upload progress dialog; only the second one also refetches
        // user info, and it waits until resumed to do so.
        userPhotoViewModel.upDataPhotoListLiveData.observe(viewLifecycleOwner, {
            uploadPhotoAndVideoHelper.dismissProgressDialog()
        },
            {
                viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                    userUpDataInfoViewModel.getMyUserInfo()
                }
                uploadPhotoAndVideoHelper.dismissProgressDialog()
            })

    }

    //生日
    fun showBirtyDayDialog() {
        // The picker runs from 1900-01-01 to the date ten years ago and starts at the stored
        // birthday timestamp.
        val dialog = CommonScrollSelectDialog(requireContext(), lifecycleOwner = this)
        val dialog2 =
            dialog.setTitle(getString(R.string.app_birthday))
                .showDateYmd(
                    Date(DateUtils.parseDateToMillis("1900-01-01")),
                    DateUtils.getDateYearsAgo(10),
                    Date(FeatureConfigHolder.getInstance().userInfo.basicInfo.birthdayTimestamp)
                ).apply {
                    onDateSelected = { time ->
                        if (DateUtils.getAgeYears(time.time) < 18) {
                            // Dates between ten and eighteen years ago can be picked but are
                            // refused here: for example, an age of 15 shows the under-age tip and
                            // leaves the picker open, because dismiss is not called.
                            underAge()
                            LogUtils.logError("age", "年龄小于18岁")
                        } else {
                            dismiss()
                            // Only the birthday, in epoch milliseconds, is set in the request.
                            val request = UserUpDateInfoRequest(birthdayTimestamp = time.time)
                            userUpDataInfoViewModel.upMyDataInfo(request)
                        }

                    }
                }
        dialog2.show()
    }

    //选项
    private fun showOptionDialog(data: UserOptionViewModel.OptionList) {
        // Tag options are ignored here, since tags are edited in UserTagBottomFragmentDialog.
        if (data.type == OptionTypeEnum.TAG.name) {
            return
        }
        val dialog = CommonScrollSelectDialog(requireContext(), lifecycleOwner = this)
        val dialog2 =
            dialog.setTitle(if (data.type == OptionTypeEnum.PREFERRED_LANGUAGE.name) getString(R.string.base_language) else "")
                .showOptionList(
                    if (data.type == OptionTypeEnum.PREFERRED_LANGUAGE.name) {
                        FeatureConfigHolder.getInstance().userInfo.basicInfo.preferredLanguageOption?.name
                            ?: ""
                    } else {
                        ""
                    },
                    data.getNames()
                ).apply {
                    onItemSelected = { _, position ->

                        val request = if (data.type == OptionTypeEnum.PREFERRED_LANGUAGE.name) {
                            // The position picked in the dialog is used as an index into
                            // LanguageOptionHolder's list, so that list must be in the same order
                            // as data.getNames(); if the list is null or has no id at that position, an
                            // empty language id is sent.
                            UserUpDateInfoRequest(preferredLanguageOptionId = (LanguageOptionHolder.getInstance().preferredLanguages
                                ?.get(position)?.id ?: ""))
                        } else {
                            // For other option types the request carries no changed fields.
                            UserUpDateInfoRequest()
                        }
                        userUpDataInfoViewModel.upMyDataInfo(request)
                    }
                }
        dialog2.show()
    }

    /**
     * 18岁弹框
     */
    private fun underAge() {
        // The tip text is shown with the base_18_years_key phrase highlighted in pink600.
        val s = StringUtils.getString(R.string.base_under_age_tip_content)
        ConfirmDialog(requireActivity())
            .setMessageSpannable(
                StringUtils.highlightText(
                    s, StringUtils.getString(R.string.base_18_years_key),
                    getFragmentColor(R.color.pink600)
                )
            )
            .setConfirmText(StringUtils.getString(R.string.base_ok))
            .show()
    }
}
