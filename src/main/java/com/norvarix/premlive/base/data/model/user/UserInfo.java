/*
 * Wraps a user's profile, split into basic, chat-mate, relation, setting and qualification parts,
 * and gives screen-ready values; most text getters turn a missing value into an empty string. Each
 * part getter creates and keeps a default part the first time it finds the part unset. Reads can
 * therefore change the object and what getJson writes later. JSON conversion goes through Gson,
 * and source records whether the user was opened from a video list.
 */
package com.norvarix.premlive.base.data.model.user;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.norvarix.premlive.base.R;
import com.norvarix.premlive.base.BaseApplication;
import com.norvarix.premlive.base.interfaces.Provide;
import com.norvarix.premlive.base.utils.DateUtils;
import com.norvarix.premlive.base.utils.StringUtils;

import java.io.Serializable;
import java.util.Date;

import kotlinx.android.parcel.Parcelize;

@Parcelize
@Keep
public class UserInfo implements Serializable, Provide {

    private BasicUserInfo basicInfo;
    private ChatMateInfo chatMateInfo;
    private Relation relation;
    private UserSetting setting;
    private QualificationInfo qualificationInfo;
    private int source;

    /**
     * Creates and stores an empty BasicUserInfo when unset, so it does not return null and the
     * derived getters below can call into it directly.
     */
    public BasicUserInfo getBasicInfo() {
        if (basicInfo == null) {
            basicInfo = new BasicUserInfo();
        }
        return basicInfo;
    }

    /**
     * A zero timestamp is read as no birthday and gives an empty string; otherwise the value is
     * taken as milliseconds since the epoch.
     */
    public String getBirthdayYMD() {
        if (getBasicInfo().getBirthdayTimestamp() == 0) {
            return "";
        }
        return DateUtils.formatIsoDate(new Date(getBasicInfo().getBirthdayTimestamp()));
    }
    public ChatMateInfo getChatMateInfo() {
        if (chatMateInfo==null){
            chatMateInfo=new ChatMateInfo();
        }
        return chatMateInfo;
    }

    public String getCountryCode() {
        String countryCode = getBasicInfo().getCountryCode();
        if (countryCode == null) {
            return "";
        }
        return countryCode;
    }

    public String getCountryName() {
        String countryName = getBasicInfo().getCountryName();
        if (countryName == null) {
            return "";
        }
        return countryName;
    }

    public String getDisplayUserId() {
        if (getBasicInfo().getDisplayId() == null) {
            return "";
        }
        return getBasicInfo().getDisplayId();
    }

    public String getFansNum() {
        if (getBasicInfo() == null) {
            return "0";
        }
        return String.valueOf(getBasicInfo().getFansNum());
    }
    public String getFansString() {
        int fansNum=0;
        if (getBasicInfo() != null) {
            fansNum = getBasicInfo().getFansNum();
        }
        // Formats the count into the base_fans_nums string resource through the application
        // instance, so that instance must exist when this runs.
        return BaseApplication.getInstance().getString(R.string.base_fans_nums,fansNum);
    }

    public String getFollowNum() {
        if (getBasicInfo() == null) {
            return "0";
        }
        return String.valueOf(getBasicInfo().getFollowsNum());
    }

    public int getGender() {
        return getBasicInfo().getGender();
    }

    public String getImageUrl() {
        if (getBasicInfo().getHeadImage() == null) {
            return "";
        }
        if (getBasicInfo().getHeadImage().getUrl() == null) {
            return "";
        }
        return getBasicInfo().getHeadImage().getUrl();
    }

    /**
     * Unlike getLogin, reads the field directly. It creates no default part, gives an empty string
     * only when basic info is unset, and otherwise passes the login through unchanged.
     */
    @NonNull
    @Override
    public String getKey() {
        return basicInfo != null ? basicInfo.getLogin() : "";
    }

    public String getLikeNum() {
        if (getBasicInfo() == null) {
            return "0";
        }
        return String.valueOf(getBasicInfo().getLikeNum());
    }

    public String getLogin() {
        if (getBasicInfo().getLogin() == null) {
            return "";
        }
        return getBasicInfo().getLogin();
    }

    public String getNickname() {
        if (getBasicInfo().getNickname() == null) {
            return "";
        }
        return getBasicInfo().getNickname();
    }

    /**
     * The default part is built from fixed flags and kept for later calls.
     */
    public QualificationInfo getQualificationInfo() {
        if (qualificationInfo == null) {
            qualificationInfo = new QualificationInfo(false, true, false);
        }
        return qualificationInfo;
    }

    /**
     * There is no zero check here, unlike in getBirthdayYMD, so an unset birthday is treated as
     * the epoch date; getZodiac does the same.
     */
    public String getRealAge() {
        return DateUtils.getAgeYears(new Date(getBasicInfo().getBirthdayTimestamp()));
    }

    /**
     * The default relation has all flags false and an empty string, and is kept for later calls.
     */
    public Relation getRelation() {
        if (relation == null) {
            relation = new Relation(false, false, false, false, false, false, "");
        }
        return relation;
    }

    public UserSetting getSetting() {
        if (setting == null) {
            setting = new UserSetting();
        }
        return setting;
    }

    public String getSignature() {
        if (getBasicInfo().getSignature() == null) {
            return "";
        }
        return getBasicInfo().getSignature();
    }

    public String getZodiac() {
        return DateUtils.getZodiacSign(new Date(getBasicInfo().getBirthdayTimestamp()));
    }

    public boolean hasRecharged() {
        return getBasicInfo().getRecharged();
    }

    /**
     * True when the flag is set or the account type is exactly CHAT_MATE; calling equals on the
     * constant copes with a null type.
     */
    public boolean isChatMate() {
        return getBasicInfo().isChatMate()||"CHAT_MATE".equals(getBasicInfo().getAccountType());
    }

    public boolean isEmptyInfo() {
        return StringUtils.isEmpty(getBasicInfo().getLogin());
    }

    /**
     * Reads the relation field directly, so no default is created; both follow flags must be set
     * for a mutual follow.
     */
    public boolean isFollowEach() {
        if (relation != null&&relation.getByFollowFlag() && relation.getEdFollowFlag()) {
            return true;
        }
        return false;
    }

    public boolean isGuildMaster() {
        return getBasicInfo().getGuildMaster();
    }

    public boolean isMan() {
        return getBasicInfo().getGender() == 1;
    }

    public boolean isOfficialAuth() {
        return getBasicInfo().isOfficialAuth();
    }

    /**
     * Only setVideoListInto sets source to 1, and nothing here resets it.
     */
    public boolean isVideoListInto() {
        return source == 1;
    }

    public boolean isVisitor() {
        return getBasicInfo().isVisitor();
    }

    public boolean needInitInfo() {
        return getBasicInfo().getNeedInitInfo();
    }

    /**
     * Parts absent from the JSON stay null until a getter fills in a default. With Gson, null or
     * empty input returns null rather than an object.
     */
    public static UserInfo fromJson(String userInfoJson) {
        return new Gson().fromJson(userInfoJson, UserInfo.class);
    }

    /**
     * Writes the fields as they are now, including any defaults created by earlier getter calls.
     */
    public static String getJson(UserInfo userInfo) {
        return new Gson().toJson(userInfo);
    }

    /**
     * Creates the basic info part first if it is unset.
     */
    public void resetNickname(String nickname) {
        getBasicInfo().setNickname(nickname);
    }

    public void setBasicInfo(BasicUserInfo basicInfo) {
        this.basicInfo = basicInfo;
    }

    public void setQualificationInfo(QualificationInfo qualificationInfo) {
        this.qualificationInfo = qualificationInfo;
    }

    public void setRelation(Relation relation) {
        this.relation = relation;
    }

    public void setSetting(UserSetting setting) {
        this.setting = setting;
    }

    public void setVideoListInto() {
        source = 1;
    }
}
