/*
 * Routes the user service contract to the FeatureConfigHolder singleton. Each method that does
 * something forwards its arguments there and passes back the holder's result unchanged, so user
 * lookups, follow and block state, login time and the base config all live in that one shared
 * holder. init and logout are empty. The only logic of its own is in updateBlockState, which also
 * posts an event on the bus after a block.
 */
package com.norvarix.premlive.user.support;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.norvarix.premlive.base.data.model.configs.BaseConfigResponse;
import com.norvarix.premlive.base.data.model.user.UserInfo;
import com.norvarix.premlive.base.support.user.UserService;

import callback.ResultCallback;

import app.data.model.KeyedValue;

import rxbus.EventBus;

import userdata.FeatureConfigHolder;

/**
 * Registered under this path so ARouter can look the service up by path instead of by class.
 */
@Route(path = "/user/service/basis")
public class UserServiceImpl implements UserService {

    /**
     * Empty; the Context is not used.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void fetchUserInfo(String userId, ResultCallback<UserInfo> resultCallback) {
        FeatureConfigHolder.getInstance().fetchUserInfo(userId, resultCallback);
    }

    @Override
    public void updateBlockState(String userId, Boolean blocked) {
        FeatureConfigHolder.getInstance().updateBlockState(userId, blocked);
        // Auto-unboxing the Boolean throws NullPointerException when blocked is null; the block
        // state has already been stored by then, so only the event is lost.
        if (blocked) {
            // A KeyedValue is posted only on block, never on unblock, and only after the holder
            // has recorded the new state.
            EventBus.getInstance().post(new KeyedValue(userId));
        }
    }

    @Override
    public void refreshUserInfo(String userId, ResultCallback<UserInfo> resultCallback) {
        FeatureConfigHolder.getInstance().refreshUserInfo(userId, resultCallback);
    }

    @Override
    public UserInfo getCurrentUser() {
        return FeatureConfigHolder.getInstance().getCurrentUser();
    }

    /**
     * The Boolean goes to the holder as is, so null is not unboxed here, and unlike
     * updateBlockState no event is posted.
     */
    @Override
    public void updateFollowState(String userId, Boolean followed) {
        FeatureConfigHolder.getInstance().updateFollowState(userId, followed);
    }

    /**
     * Empty, so nothing in the holder is cleared on logout.
     */
    @Override
    public void logout() {

    }

    @Override
    public void setLastLoginTime(long time) {
        FeatureConfigHolder.getInstance().setLastLoginTime(time);
    }

    /**
     * The id comes back as a long, while findUserById takes a String.
     */
    @Override
    public long getCurrentUserId() {
        return FeatureConfigHolder.getInstance().getCurrentUserId();
    }

    @Override
    public UserInfo findUserByAccount(String account) {
        return FeatureConfigHolder.getInstance().findUserByAccount(account);
    }

    @Override
    public UserInfo findUserByToken(String token) {
        return FeatureConfigHolder.getInstance().findUserByToken(token);
    }

    @Override
    public UserInfo findUserById(String id) {
        return FeatureConfigHolder.getInstance().findUserById(id);
    }

    @Override
    public BaseConfigResponse getBaseConfig() {
        return FeatureConfigHolder.getInstance().getBaseConfig();
    }

    /**
     * Answers from the holder's checkThumb with the same string and passes its result back as is.
     */
    @Override
    public boolean hasAccount(String thumb) {
        return FeatureConfigHolder.getInstance().checkThumb(thumb);
    }
}
