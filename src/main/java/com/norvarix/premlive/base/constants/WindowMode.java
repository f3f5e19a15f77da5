package com.norvarix.premlive.base.constants;

import java.io.Serializable;

/**
 * 窗口模式
 */
public class WindowMode implements Serializable {

    /**
     * 普通模式
     */
    public final static String NORMAL_MODE = "NORMAL_MODE";

    /**
     * 迷你模式
     */
    public final static String MINI_MODE = "MINI_MODE";

    /**
     * 游戏迷你模式
     */
    public final static String GAME_MINI_MODE = "GAME_MINI_MODE";

    /**
     * 半屏模式
     */
    public final static String HALF_SCREEN_MODE = "HALF_SCREEN_MODE";

    /**
     * 游戏模式
     */
    public final static String GAME_MODE = "GAME_MODE";

    /**
     * 全屏模式
     */
    public final static String FULL_MODE = "FULL_MODE";

    /**
     * full activity window
     */
    public final static String FULL_ACTIVITY_MODE = "FULL_ACTIVITY_MODE";
}
