package com.norvarix.premlive.view.wedgit.refresh;

/**
 * 下拉刷新状态。
 */
public enum RefreshState {
    /**
     * 默认状态，未发生下拉动作。
     */
    RESET,
    /**
     * 下拉中状态。
     */
    PULL,
    /**
     * 刷新加载中状态。
     */
    LOADING,
    /**
     * 刷新加载完成状态。
     */
    COMPLETE,
}
