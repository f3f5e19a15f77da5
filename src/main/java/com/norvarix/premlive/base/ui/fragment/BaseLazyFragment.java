/*
 * Lazy-loading base that turns resume and pause into visibility callbacks. The first resume calls
 * onFirstUserVisible, later resumes call onUserVisible, and a pause after any visit calls
 * onUserInvisible. State flags are reset on destroy. A subclass may opt into an empty full-size
 * FrameLayout as its view and fill it in later.
 */
package com.norvarix.premlive.base.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvarix.premlive.base.BaseApplication;

import logging.LogUtils;

/**
 * @Description: fragment的懒加载
 */
public abstract class BaseLazyFragment extends BaseFragment {

    /***第一次进入*/
    protected boolean isFirstLoadFragment = false;

    /***是否已经首次可见过*/
    protected boolean isViewFirstVisit = false;

    /***懒加载布局的容器*/
    protected FrameLayout mFrameLayout;

    /***当前Fragment是否可见*/
    protected boolean currentVisitStatus = false;

    private static final String TAG = "BaseLazyFragment";

    /**
     * Falls back to the application's top activity when this fragment is detached.
     */
    public Activity getBaseActivity() {
        Activity activity = getActivity();
        return activity != null ? activity : BaseApplication.getInstance().getTopActivity();
    }

    /**
     * 描述：是否为第一次显示页面
     */
    public boolean isFirstVisible() {
        // Stays true from onCreate through the first visit: onCreate sets it, and the first resume
        // leaves it set. Only a later resume, for example after a pause, clears it.
        return isFirstLoadFragment;
    }

    public boolean isFragmentVisible() {
        return currentVisitStatus;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirstLoadFragment = true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Needs a non-null container, because the frame is built from the container's context.
        if (userLazyLayout()) {
            mFrameLayout = new FrameLayout(container.getContext());
            mFrameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return mFrameLayout;
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isFirstLoadFragment = false;
        isViewFirstVisit = false;
        currentVisitStatus = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisit(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchVisit(true);
    }

    /**
     * Trace: resume, then pause, then resume gives onFirstUserVisible, then onUserInvisible, then
     * onUserVisible. isViewFirstVisit is what separates the first resume from the later ones.
     */
    private void dispatchVisit(boolean isVisible) {
        currentVisitStatus = isVisible;
        if (isVisible) {
            if (isViewFirstVisit) {
                this.onUserVisible();
                isFirstLoadFragment = false;
                LogUtils.logDebug(getClass().getSimpleName(), TAG + ":onUserVisible");
            } else {
                isViewFirstVisit = true;
                this.onFirstUserVisible();
                LogUtils.logDebug(getClass().getSimpleName(), TAG + ":onFirstUserVisible");
            }
        } else {
            // A pause before any visible dispatch sends no invisible callback.
            if (isViewFirstVisit) {
                this.onUserInvisible();
                LogUtils.logDebug(getClass().getSimpleName(), TAG + ":onUserInvisible");
            }
        }
    }

    /***第一次显示触发*/
    protected abstract void onFirstUserVisible();

    /***第一次显示以上触发*/
    protected abstract void onUserVisible();

    /***不可见的时候触发*/
    protected abstract void onUserInvisible();

    /***可以用于控制开启懒加载布局*/
    protected boolean userLazyLayout() {
        // The default false keeps the view from BaseFragment.onCreateView.
        return false;
    }
}
