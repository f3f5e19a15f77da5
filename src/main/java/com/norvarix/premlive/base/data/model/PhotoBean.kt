/*
 * A Parcelable and Serializable photo record that wraps an ImageBean with an id, a picker
 * LocalMedia and a callShow flag; sort, login and profile can be set only inside the class.
 */
package com.norvarix.premlive.base.data.model

import android.os.Parcelable

import androidx.annotation.Keep

import com.luck.picture.lib.entity.LocalMedia

import java.io.Serializable

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class PhotoBean : Serializable, Parcelable {
    var id: String? = null
    var image: ImageBean? = null
    var sort: String? = null
        private set
    var login: String? = null
        private set
    var profile: String? = null
        private set
    var localMedia : LocalMedia? = null
    var callShow:Boolean = false
}
