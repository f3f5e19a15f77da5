/*
 * Serializable user profile that converts to and from the database UserInfoEntity and answers role
 * questions by comparing accountType with fixed strings. fromEntity and toEntity set which fields
 * survive a database round trip. The derived checks read the current field values on each call, so
 * they follow later changes.
 */
package com.norvarix.premlive.base.data.model.user

import androidx.annotation.Keep

import app.db.entity.UserInfoEntity

import com.norvarix.premlive.base.data.model.ImageBean
import com.norvarix.premlive.base.data.model.PhotoBean
import com.norvarix.premlive.base.utils.DateUtils

import java.io.Serializable

@Keep
open class BasicUserInfo:Serializable {
    var login: String? = null
    var displayId: String? = null
    var countryName: String? = null
    var countryCode: String? = null
    var nickname: String? = null
    var phone: String? = null
    var gender = 0
    /**
     * Read by isUnder18Age through DateUtils.getAgeYears; stays 0 when never set.
     */
    var birthdayTimestamp: Long = 0
    var registerTimestamp: Long = 0
    var needInitInfo = false
    var followsNum = 0
    var fansNum = 0
    var visitorNum = 0
    var likeNum: Int = 0
    var isChatMate = false
    var guildMaster = false
    var signature: String? = null
    var accountType: String? = null
    var recharged: Boolean = false
    var regionCode: String? = null
    var headImage: ImageBean? = null
    var photoList: List<PhotoBean>? = null
    var userStatus: String? = null
    var educationalLevelOption: OptionBean? = null
    var occupationOption: OptionBean? = null
    var preferredLanguageOption: OptionBean? = null
    var tagOptionList: List<OptionBean>? = null


    /**
     * Follows photoList, its first element, that element's image and its url, returning null if
     * any step is null or the list is empty.
     */
    fun getFirstPhoto(): String? {
        return photoList?.firstOrNull()?.image?.url
    }

    fun isVisitor():Boolean{
        return accountType == Authorities.VISITOR
    }

    fun isCustomerService(): Boolean {
        return accountType == "CUSTOMER_SERVICE"
    }

    fun isSystemMessage(): Boolean {
        return accountType == "SYSTEM_MESSAGE"
    }

    fun isOfficialAuth(): Boolean {
        return accountType == Authorities.OFFICIAL_AUTH
    }

    companion object {
        const val AGE_TIME = 567648000000L
        /**
         * Copies the entity fields one by one; properties it does not set, such as countryName or
         * photoList, keep their defaults.
         */
        fun fromEntity(user: UserInfoEntity): BasicUserInfo {
            val basic = BasicUserInfo()
            basic.login = user.login
            basic.displayId = user.displayId
            basic.nickname = user.nickname
            basic.gender = user.gender
            basic.followsNum = user.followsNum
            basic.fansNum = user.fansNum
            basic.visitorNum = user.visitorNum
            basic.likeNum = user.likeNum
            basic.signature = user.signature
            basic.phone = user.phone
            basic.countryCode = user.countryCode
            basic.accountType = user.accountType
            basic.registerTimestamp = user.registerTimestamp
            // A new ImageBean is always created, so headImage is never null afterwards, even when
            // the entity holds no head image url.
            val imageBean = ImageBean()
            imageBean.url = user.headImage
            basic.headImage = imageBean
            basic.birthdayTimestamp = user.birthdayTimestamp
            basic.isChatMate = user.isChatMate
            basic.guildMaster = user.guildMaster
            return basic
        }
    }

    /**
     * Arguments are positional, so their order must match the UserInfoEntity constructor; a null
     * headImage or url becomes an empty string.
     */
    fun toEntity(): UserInfoEntity {
        return UserInfoEntity(
            login ?: "",  // id 不能为空
            displayId,
            nickname,
            gender,
            followsNum,
            fansNum,
            visitorNum,
            likeNum,
            signature,
            phone,
            countryCode,
            accountType,
            registerTimestamp,
            headImage?.url ?: "",
            birthdayTimestamp,
            isChatMate
        )
    }

    val isAdmin: Boolean
        get() = accountType == Authorities.ADMIN

    /**
     * Recomputed on each read by passing birthdayTimestamp to DateUtils.getAgeYears and checking
     * that the result is below 18.
     */
    val isUnder18Age: Boolean
        get() = DateUtils.getAgeYears(birthdayTimestamp) < 18

    /**
     * Prints only identity fields and a few counters, leaving out phone, birthday and the other
     * profile fields.
     */
    override fun toString(): String {
        return "BasicUserInfo(login=$login, displayId=$displayId, nickname=$nickname, followsNum=$followsNum, likeNum=$likeNum, isChatMate=$isChatMate)"
    }


}
