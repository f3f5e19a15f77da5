/*
 * Loads option lists by type, either from OptionCache or from the server, and publishes them
 * through a single live data. loadTags and loadPreferredLanguages both call loadOptionList, which
 * posts a cached list without a request when one exists. Otherwise it fetches the list, stores it
 * in the cache and posts it. Because both kinds share one live data, observers tell them apart by
 * OptionList.type.
 */
package com.norvarix.premlive.user.ui.viewModel

import com.norvarix.premlive.base.data.model.user.OptionBean
import com.norvarix.premlive.base.net.ext.launchLoadingRequest
import com.norvarix.premlive.base.utils.ToastUtils
import com.norvarix.premlive.base.viewModel.BaseViewModel
import com.norvarix.premlive.base.viewModel.ResultLiveData2
import com.norvarix.premlive.user.data.enums.OptionTypeEnum
import com.norvarix.premlive.user.net.api.UserApis
import cache.OptionCache

class UserOptionViewModel : BaseViewModel() {
    class OptionList(val optionBeanList: List<OptionBean>, val type: String) {
        /**
         * Returns one name per option in the same order, turning a null name into an empty string
         * so indices stay aligned with optionBeanList.
         */
        fun getNames(): List<String> {
            val nameList: MutableList<String> = ArrayList()
            for (optionBean in optionBeanList) {
                nameList.add(if (optionBean.name == null) "" else optionBean.name!!)
            }
            return nameList
        }
    }

    private val optionList by lazy { ResultLiveData2<OptionList>() }

    private fun loadOptionList(type: String) {
        if (type == OptionTypeEnum.PREFERRED_LANGUAGE.name) {
            val preferredLanguages: List<OptionBean>? = OptionCache.getInstance().preferredLanguages
            // Any non-null cached list, even an empty one, is posted without a request; types
            // other than these two always go to the server.
            if (preferredLanguages != null) {
                optionList.postSuccess(OptionList(preferredLanguages, type))
                return
            }
        } else if (type == OptionTypeEnum.TAG.name) {
            val tags: List<OptionBean>? = OptionCache.getInstance().tags
            if (tags != null) {
                optionList.postSuccess(OptionList(tags, type))
                return
            }
        }
        launchLoadingRequest(
                { UserApis.getServer().getUserOptions(type) },
                {
                    if (type == OptionTypeEnum.PREFERRED_LANGUAGE.name) {
                        // Only these two types are written to the cache; on failure a toast shows
                        // the error message and nothing is posted.
                        OptionCache.getInstance().preferredLanguages = it.data
                    } else if (type == OptionTypeEnum.TAG.name) {
                        OptionCache.getInstance().tags = it.data
                    }
                    optionList.postSuccess(OptionList(it.data, type))
                },
                { ToastUtils.showToast(it.message) })
    }

    fun loadTags() {
        loadOptionList(OptionTypeEnum.TAG.name)
    }

    val optionListLiveData: ResultLiveData2<OptionList>
        get() = optionList

    fun loadPreferredLanguages() {
        loadOptionList(OptionTypeEnum.PREFERRED_LANGUAGE.name)
    }
}
