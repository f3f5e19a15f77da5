/*
 * Facade over two sources of user data. The signed-in user and the app config come from the config
 * package's singleton. Other users' info, and their follow and block state, come from an
 * OtherUserInfoProvider obtained through a Hilt entry point. It also holds one long, set through
 * setLastLoginTime and returned by getCurrentUserId. Callers reach it through getInstance.
 */
package userdata;

import com.norvarix.premlive.base.BaseApplication;
import com.norvarix.premlive.base.data.model.configs.BaseConfigResponse;
import com.norvarix.premlive.base.data.model.user.UserInfo;
import com.norvarix.premlive.base.helper.OtherUserInfoEntryPoint;
import com.norvarix.premlive.base.helper.OtherUserInfoProvider;

import callback.ResultCallback;
import dagger.hilt.android.EntryPointAccessors;

/**
 * User data behind UserServiceImpl: the signed-in user and the app config come from
 * config.FeatureConfigHolder, other users from the Hilt-provided OtherUserInfoProvider. What each
 * member does follows UserController, the service's caller.
 */
public class FeatureConfigHolder {

    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static final FeatureConfigHolder instance = new FeatureConfigHolder();

    /** Set through UserController.setUid and read back by getUserId; 0 until set. */
    private long lastLoginTime;

    public static FeatureConfigHolder getInstance() {
        return instance;
    }

    /**
     * Resolved through Hilt on every call instead of being cached, so
     * BaseApplication.getInstance() must already be set.
     */
    private OtherUserInfoProvider others() {
        return EntryPointAccessors.fromApplication(BaseApplication.getInstance(), OtherUserInfoEntryPoint.class)
                .getOtherUserInfoProvider();
    }

    /**
     * Written in full because this class has the same simple name.
     */
    private config.FeatureConfigHolder session() {
        return config.FeatureConfigHolder.getInstance();
    }

    public void fetchUserInfo(String userId, ResultCallback<UserInfo> resultCallback) {
        others().loadUserInfo(userId, resultCallback);
    }

    public void updateBlockState(String userId, Boolean blocked) {
        others().updateBlockState(userId, blocked);
    }

    public void refreshUserInfo(String userId, ResultCallback<UserInfo> resultCallback) {
        others().refreshUserInfo(userId, resultCallback);
    }

    public UserInfo getCurrentUser() {
        return session().getCurrentUser();
    }

    public void updateFollowState(String userId, Boolean followed) {
        others().updateFollowState(userId, followed);
    }

    public void setLastLoginTime(long time) {
        lastLoginTime = time;
    }

    /**
     * Returns exactly what setLastLoginTime stored; nothing else writes the field.
     */
    public long getCurrentUserId() {
        return lastLoginTime;
    }

    /**
     * The three lookups below map to the provider's fetchUserInfo, getUserInfo and
     * getLocalUserInfo; only the last is named as local.
     */
    public UserInfo findUserByAccount(String account) {
        return others().fetchUserInfo(account);
    }

    public UserInfo findUserByToken(String token) {
        return others().getUserInfo(token);
    }

    public UserInfo findUserById(String id) {
        return others().getLocalUserInfo(id);
    }

    public BaseConfigResponse getBaseConfig() {
        return session().getConfig();
    }

    /** Whether the current user follows this user, by the cached or stored relation only. */
    public boolean checkThumb(String thumb) {
        UserInfo info = others().getLocalUserInfo(thumb);
        return info != null && info.getRelation().getEdFollowFlag();
    }
}
