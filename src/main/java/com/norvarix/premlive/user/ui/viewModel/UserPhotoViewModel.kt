/*
 * Manages the signed-in user's photo list through server calls and mirrors the results into the
 * cached user info held by FeatureConfigHolder. Deleting and reordering both end by calling
 * getMyHead. getMyHead fetches the head image, writes it and the new list into the cached user
 * info, saves that, and then posts the list on upDataPhotoListLiveData. Saving photos or videos
 * posts the list returned by the server directly and leaves the cache as it is. canAddPhoto reads
 * the cached list, so it reflects whatever the cache holds when it is called.
 */
package com.norvarix.premlive.user.ui.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.norvarix.premlive.base.data.model.ImageBean
import com.norvarix.premlive.base.data.model.PhotoBean
import com.norvarix.premlive.base.net.ext.launchLoadingRequest
import com.norvarix.premlive.base.net.ext.launchRequest
import com.norvarix.premlive.base.utils.ToastUtils
import com.norvarix.premlive.base.viewModel.BaseViewModel
import com.norvarix.premlive.base.viewModel.ResultLiveData2
import com.norvarix.premlive.user.data.request.CallShowRequest
import com.norvarix.premlive.user.net.api.UserApis
import config.FeatureConfigHolder
import errors.ErrorResponses

class UserPhotoViewModel : BaseViewModel() {
    /**
     * Starts as true until refreshCanAddPhoto posts the value computed from the cached list.
     */
    private val _canAddPhotoLiveData :MutableLiveData<Boolean>  = MutableLiveData<Boolean>(true)
    val canAddPhotoLiveData : LiveData<Boolean>
        get() = _canAddPhotoLiveData

    val upDataPhotoListLiveData by lazy {
        ResultLiveData2<List<PhotoBean>>()
    }

    val callShowLiveData by lazy {
        ResultLiveData2<Any>()
    }
    fun refreshCanAddPhoto(){
        // postValue delivers the value later, so observers may see the change only after this
        // method returns.
        _canAddPhotoLiveData.postValue(this.canAddPhoto())
    }


    fun delPhoto(bean: PhotoBean) {
        // A photo with a null id is sent as an empty string.
        launchLoadingRequest(block = {
            UserApis.getServer().deletePhotos(mutableListOf(bean.id?:""))
        }, success = {
            FeatureConfigHolder.getInstance().let {
                // A copy is edited, so the cached list is replaced only after getMyHead succeeds;
                // remove depends on how PhotoBean defines equality.
                val tempPhotoList= it.getUserInfo().basicInfo.photoList?.toMutableList()
                tempPhotoList?.remove(bean)
                // If the cache has no list, the success path stops here and nothing is posted.
                getMyHead(tempPhotoList?:return@launchLoadingRequest)
            }
        }, fail = {
            ToastUtils.showToastWithDuration(it.message)
        })

    }

    fun sortPhoto(list: List<PhotoBean>) {

        // Ids are sent in the given order, and null ids become empty strings.
        val newList=list.map { item->
             item.id?:""
        }
        // On failure the unchanged cached list is reposted, so observers get the old order back.
        launchLoadingRequest(
            block = {
                UserApis.getServer().sortPhotos(newList.toMutableList())
            },
            success = {
                getMyHead(list)
            },
            fail = {
                upDataPhotoListLiveData.postSuccess(FeatureConfigHolder.getInstance().getUserInfo().basicInfo.photoList?:emptyList())
                ToastUtils.showToastWithDuration(it.message)
            })

    }

    fun savePhoto(list: List<ImageBean>) {
        // An empty list returns without a request or any LiveData post.
        if (list.isEmpty()) {
            return
        }
        launchLoadingRequest(
            block = {
                UserApis.getServer().savePhotos(list.toMutableList())
            },
            success = {
                upDataPhotoListLiveData.postSuccess(it.data.photo ?: emptyList())
            },
            fail = {
                ToastUtils.showToastWithDuration(it.message)
            })
    }
    private fun getMyHead(listString: List<PhotoBean>?) {
        launchLoadingRequest(
            block = {
                UserApis.getServer().getHeadImage(FeatureConfigHolder.getInstance().getUserId())
            },
            success = {
                FeatureConfigHolder.getInstance().getUserInfo().let { userInfo ->
                    userInfo.basicInfo.headImage = it.data
                    userInfo.basicInfo.photoList = listString
                    FeatureConfigHolder.getInstance().saveUserInfo(userInfo)
                    // Posts the list read back from the cache, which is listString or an empty
                    // list if listString was null.
                    upDataPhotoListLiveData.postSuccess(FeatureConfigHolder.getInstance().getUserInfo().basicInfo.photoList ?: emptyList())
                }
            },
            fail = {
                ToastUtils.showToastWithDuration(it.message)
            })

    }
   // At most 9 photos can be stored
   fun canAddPhoto():Boolean{
       val photoList = FeatureConfigHolder.getInstance().getUserInfo().basicInfo.photoList
       // For example, 8 cached photos gives true and 9 gives false; a null list counts as having
       // room.
       return photoList == null || photoList.size<9
    }

    fun saveVideo(list: List<ImageBean>) {
        if (list.isEmpty()) {
            return
        }
        // Unlike savePhoto, this uses launchRequest, and on failure it also posts an error to
        // upDataPhotoListLiveData.
        launchRequest(
            block = {
                UserApis.getServer().savePhotos(list.toMutableList())
            },
            success = {
                upDataPhotoListLiveData.postSuccess(it.data.photo ?: emptyList())
            },
            fail = {
                ToastUtils.showToastWithDuration(it.message)
                upDataPhotoListLiveData.postError( ErrorResponses())

            })
    }

    fun setCallShow(id:String?) {
        // A null id returns without sending a request.
        if (id==null) return
        launchLoadingRequest(block = {
            UserApis.getServer().saveCallShowSetting(CallShowRequest(userPhotoId = id))
        }, success = {

        FeatureConfigHolder.getInstance().getUserInfo().basicInfo.photoList?.forEach { it->
            if(it.id==id){
                // Only the matching photo is flagged and all others are cleared, by changing the
                // cached objects in place without calling saveUserInfo.
                it.callShow=true
            }else{
                it.callShow=false
            }
        }
            callShowLiveData.postSuccess("")
        }, fail = {
            ToastUtils.showToastWithDuration(it.message)
        })
    }

    companion object

}
