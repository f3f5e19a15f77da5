/*
 * A process-wide singleton, reached through any of its static accessors. It loads the UserInfo
 * from MMKV on first use and writes it back on every save. Login state comes only from the token
 * in TokenStore, while the user fields come from the UserInfo, so the two can differ: a stored
 * token with no saved UserInfo reads as logged in with an empty user. The config lives only in
 * memory, so it returns to its defaults on every start.
 */
package config;

import android.content.Context;
import android.text.TextUtils;

import com.norvarix.premlive.base.BaseApplication;
import com.norvarix.premlive.base.data.model.configs.BaseConfigResponse;
import com.norvarix.premlive.base.data.model.user.UserInfo;

import app.account.TokenStore;

import logging.MmkvStore;

/**
 * The signed-in user's session (their UserInfo, kept in MMKV across restarts) and the app's base
 * config from the server (kept for this run only; its defaults apply until it arrives).
 */
public class FeatureConfigHolder {

    private static final String KEY_USER_INFO = "key_session_user_info";

    /**
     * Created eagerly; getInstance, instance, get and getFeatureConfig all return this same
     * object.
     */
    public static final FeatureConfigHolder instance = new FeatureConfigHolder();

    /**
     * Null until the first read, and null again after clearUserInfo; getUserInfo fills it.
     */
    private UserInfo userInfo;

    /**
     * Replaced as a whole by setBaseConfig or saveConfig, and neither rejects null.
     */
    private BaseConfigResponse config = new BaseConfigResponse();

    private FeatureConfigHolder() {
    }

    public static FeatureConfigHolder getInstance() {
        return instance;
    }

    public static FeatureConfigHolder instance() {
        return instance;
    }

    public static FeatureConfigHolder get() {
        return instance;
    }

    public static FeatureConfigHolder getFeatureConfig() {
        return instance;
    }

    public Context getContext() {
        return BaseApplication.getInstance();
    }

    /**
     * Never null: before anything is saved this is an empty UserInfo.
     */
    public synchronized UserInfo getUserInfo() {
        // Synchronized with save and clear, so a load cannot overwrite a user that is being saved
        // at the same moment.
        if (userInfo == null) {
            String json = MmkvStore.getString3(KEY_USER_INFO);
            // After clearUserInfo the stored value is empty, so the next read gives a fresh
            // UserInfo.
            userInfo = TextUtils.isEmpty(json) ? new UserInfo() : UserInfo.fromJson(json);
        }
        return userInfo;
    }

    public UserInfo getSession() {
        return getUserInfo();
    }

    public UserInfo getCurrentUser() {
        return getUserInfo();
    }

    /**
     * A null userInfo is ignored, so a failed request does not wipe the session.
     */
    public synchronized void saveUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        this.userInfo = userInfo;
        // Stored as JSON, the same form getUserInfo parses back on the next start.
        MmkvStore.putString2(KEY_USER_INFO, UserInfo.getJson(userInfo));
    }

    public void updateUserInfo(UserInfo userInfo) {
        saveUserInfo(userInfo);
    }

    public synchronized void clearUserInfo() {
        userInfo = null;
        // Clearing the token as well makes isLoggedIn false right afterwards.
        MmkvStore.putString2(KEY_USER_INFO, "");
        TokenStore.INSTANCE.clearToken();
    }

    public String getLogin() {
        return getUserInfo().getLogin();
    }

    /**
     * The session is identified by the user's login.
     */
    public String getSessionToken() {
        return getLogin();
    }

    public String getUserId() {
        return getLogin();
    }

    public boolean isCurrentUser(String login) {
        // An empty or null login never matches, even when the session's own login is empty too.
        return !TextUtils.isEmpty(login) && login.equals(getLogin());
    }

    /**
     * Like UserController.isLogin(): logged in while a token is stored.
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(TokenStore.INSTANCE.getToken());
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

    /**
     * The login screen states that logging in accepts the privacy policy, so a session means it was agreed.
     */
    public boolean isPrivacyAgreed() {
        return isLoggedIn();
    }

    public boolean isGuest() {
        return getUserInfo().isVisitor();
    }

    public boolean isVisitor() {
        return isGuest();
    }

    /**
     * The profile still misses the details asked for when the account was created.
     */
    public boolean needsProfileUpdate() {
        return getUserInfo().needInitInfo();
    }

    public BaseConfigResponse getConfig() {
        return config;
    }

    public BaseConfigResponse getAppConfig() {
        return config;
    }

    public void setBaseConfig(BaseConfigResponse config) {
        this.config = config;
    }

    /**
     * Stores a locally changed copy of the config; it does not count as the server's.
     */
    public void saveConfig(BaseConfigResponse config) {
        this.config = config;
    }

    /**
     * A session is there: the home feeds load only for a signed-in user and load again on login.
     */
    public boolean isReady() {
        return isLoggedIn();
    }
}
