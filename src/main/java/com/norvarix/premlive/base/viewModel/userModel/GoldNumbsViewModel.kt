/*
 * Fetches the GOLD currency amount and exposes it as text through two observables, a plain
 * LiveData and a ResultLiveData2. A zero or negative amount becomes an empty string in both.
 */
package com.norvarix.premlive.base.viewModel.userModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.norvarix.premlive.base.net.api.KBaseApis
import com.norvarix.premlive.base.net.ext.launchRequest
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.viewModel.BaseViewModel
import com.norvarix.premlive.base.viewModel.ResultLiveData2

class GoldNumbsViewModel : BaseViewModel(){
    /**
     * Starts as an empty string, so observers see a blank value until loadGoldNumbs succeeds.
     */
    private val goldNumbs = MutableLiveData("")

    val goldNumbLiveData by lazy { ResultLiveData2<String>() }

    fun getGoldNumbs(): LiveData<String> {
        return goldNumbs
    }

    fun loadGoldNumbs(){
        launchRequest({
            KBaseApis.getServer().getCurrencyAmount("GOLD")
        }, success = {
            goldNumbs.postValue(if (it.data > 0) {
                it.data.toString()
            } else {
                ""
            })
            goldNumbLiveData.postSuccess(if(it.data > 0){
                // The amount is handed to UserController.setUid only when it is positive.
                UserController.setUid(it.data)
                it.data.toString()
            }else{
                ""
            })
        })

    }
}
