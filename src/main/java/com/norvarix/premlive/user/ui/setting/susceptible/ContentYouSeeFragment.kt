/*
 * Shows a switch that mirrors the locally saved isGoonie flag and a tip text with a highlighted
 * "learn more" part. Toggling the switch asks ContentYouSeeViewModel to add or remove the server
 * config. The observer then re-reads the saved flag, so the switch goes back to its old state when
 * the request fails. Tapping the tip opens the user agreement, at most once per throttle interval.
 */
package com.norvarix.premlive.user.ui.setting.susceptible

import com.norvarix.premlive.base.net.ApiUrls
import com.norvarix.premlive.base.support.AppController
import com.norvarix.premlive.base.ui.fragment.BaseDataBindingNavFragment
import com.norvarix.premlive.base.utils.StringUtils
import com.norvarix.premlive.base.utils.ktx.getColor
import com.norvarix.premlive.base.utils.ktx.intDpToPx
import com.norvarix.premlive.base.utils.popBackStack as navigateBack
import com.norvarix.premlive.user.R
import com.garrilix.titlebar.bindLeftClick
import databinding.UserFragmentContentYouSeeBinding

class ContentYouSeeFragment : BaseDataBindingNavFragment<UserFragmentContentYouSeeBinding>() {

    /**
     * Created lazily, so onInitView's first read of the saved flag is what creates the view model.
     */
    private val contentYouSeeViewModel by lazy { applicationViewModel(ContentYouSeeViewModel::class.java) }

    override fun getLayoutResId(): Int = R.layout.user_fragment_content_you_see

    override fun onInitView() {
        super.onInitView()
        binding.switchItem.setSwitchChecked(contentYouSeeViewModel.isGoonie2())
        // The learn-more string is highlighted inside the tip at 14 dp in blue600.
        binding.tipText.text = StringUtils.createHighlightedText(
            requireContext().getString(R.string.base_this_prevents_users_with),
            requireContext().getString(R.string.base_learn_more),
            14.intDpToPx(),
            requireContext().getColor(R.color.blue600),
            0,
            true,
            null
        )
    }

    override fun onObserver() {
        super.onObserver()
        // The posted status is ignored on purpose. The saved flag is written before the post on
        // success and left alone on failure, so re-reading it restores the real state either way.
        contentYouSeeViewModel.upFunctionLiveData.observe(viewLifecycleOwner) { status ->
            binding.switchItem.setSwitchChecked(contentYouSeeViewModel.isGoonie2())
        }
    }

    override fun onViewListener() {
        super.onViewListener()
        binding.switchItem.switchView.setOnCheckedChangeListener { buttonView, isChecked ->
            contentYouSeeViewModel.setFunctionEnabled(isChecked)
        }
        bindLeftClick(binding.titleBar) { it.navigateBack() }
        // Rapid taps within the default 800 ms open only one alert.
        binding.tipText.setThrottledClickListener {
            AppController.showAlert(context, "NORMAL_MODE", ApiUrls.getUserAgreementUrl())
        }
    }

}
