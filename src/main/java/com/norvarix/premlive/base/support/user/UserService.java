/*
 * Declares user lookups and updates offered as an ARouter IProvider: the current user, its id and
 * the base config, and finding a user by id, account or token. It also fetches or refreshes a user
 * through a ResultCallback, records block and follow state and the last login time, and logs out.
 */
package com.norvarix.premlive.base.support.user;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.norvarix.premlive.base.data.model.configs.BaseConfigResponse;
import com.norvarix.premlive.base.data.model.user.UserInfo;

import callback.ResultCallback;

/**
 * 用户服务接口，提供用户数据查询和管理能力
 */
public interface UserService extends IProvider {

    UserInfo getCurrentUser();

    UserInfo findUserById(String userId);

    UserInfo findUserByAccount(String account);

    UserInfo findUserByToken(String token);

    long getCurrentUserId();

    BaseConfigResponse getBaseConfig();

    boolean hasAccount(String account);

    void fetchUserInfo(String account, ResultCallback<UserInfo> callback);

    void refreshUserInfo(String account, ResultCallback<UserInfo> callback);

    void logout();

    /**
     * blocked is a boxed Boolean, so null can be passed.
     */
    void updateBlockState(String account, Boolean blocked);

    /**
     * followed is boxed too, so null is accepted here just as for blocked above.
     */
    void updateFollowState(String account, Boolean followed);

    void setLastLoginTime(long timestamp);
}
