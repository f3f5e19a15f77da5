package com.norvarix.premlive.base.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.core.text.TextUtilsCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.jvm.JvmStatic;

import logging.AppContextHolder;
import logging.ThreadPoolHolder;

public class UiUtils {

    /**
     * This is one timestamp for the whole app, so a click anywhere debounces clicks everywhere
     * else within the window.
     */
    private static long lastClickTime; // 上次点击时间

    // 主线程 Handler（单例）
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The flag is ignored, and this behaves the same as runInBackground.
     */
    public static void runInBackgroundWithFlag(Runnable runnable, int flag){
        ThreadPoolHolder.getInstance().getExecutor().execute(runnable);
    }

    public static void runInBackground(Runnable runnable){
        ThreadPoolHolder.getInstance().getExecutor().execute(runnable);
    }
    /**
     * 安全解析字符串为 double，解析失败返回 0.0
     */
    public static double parseDoubleSafe(String numStr) {
        // Null, empty or malformed input all give 0.
        double num = 0;
        try {
            num = Double.parseDouble(numStr);
        } catch (Exception e) {
            return 0;
        }
        return num;
    }

    public static boolean isListEmpty(List list){
        return list == null || list.isEmpty();
    }
    public static boolean isMapEmpty(Map map){
        return map == null || map.isEmpty();
    }
    public static boolean isListNotEmpty(List list){
        return !isListEmpty(list);
    }
    public static boolean isMapNotEmpty(Map map){
        return !isMapEmpty(map);
    }


    /**
     * 同步检查并标记
     * @return 是否是快速点击（true：快速点击，false：允许点击）
     */
    public static synchronized boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        // Clicks less than 500 ms after the last accepted click are rejected, and a rejected click
        // does not reset the timer.
        if (currentTime - lastClickTime < 500) {
            return true; // 快速点击，拦截
        } else {
            lastClickTime = currentTime; // 更新时间，允许点击
            return false;
        }
    }
    /**
     * 反向判断
     * @return 是否允许点击
     */
    public static synchronized boolean canClick() {
        // Each call updates the shared timestamp when it allows a click, so calling both methods
        // for one tap rejects the second call.
        return !isFastClick(); // 复用 isFastClick 的防抖逻辑
    }

    // 执行传入的任务（后台耗时操作）
    public static void runOnWorker(Runnable task) {
        ThreadPoolHolder.getInstance().getExecutor().execute(task);
    }


    /**
     * 复制通用方法
     *
     * @param context 上下文
     * @param content 复制的文本
     * @param tip     提示语（若为空则不提示）
     */
    public static void copyToClipboard(Context context, String content, String tip) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            ClipData clip = ClipData.newPlainText("simple text", content);
            clipboard.setPrimaryClip(clip);
            // The toast shows only when both the tip and the copied text are non-empty, but the
            // clipboard is set either way.
            if (!TextUtils.isEmpty(tip) && !TextUtils.isEmpty(content)) {
                ToastUtils.showToast(tip);
            }
        }
    }

    public static String getAppLanguage(){
        Locale locale = LocaleUtils.getAppLocale();
        String ln = locale.getLanguage();
        // An empty language code falls back to "en".
        if (TextUtils.isEmpty(ln)){
            ln = "en";
            return ln;
        }
        // This is a substring check, so "zh", and also "z", "h" or "", are all returned as "en".
        if ("zh".contains(ln)){
            ln = "en";
        }
        return ln;
    }

    /**
     * 判断传入的 Activity 是否有效可用
     * @param activity 待检查的 Activity（默认非空检查）
     * @return true：Activity 存活；false：已销毁或正在销毁
     */
    public static boolean isActivityAlive(android.app.Activity activity) {
        // 关键判空：activity 为 null 直接返回 false
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * 判断 Dialog 是否正在显示中（可见且展示）
     * @param dialog 待检查的 Dialog（可为 null）
     * @return true：Dialog 正在显示；false：Dialog 为 null / 未显示
     */
    public static boolean isDialogShowing(android.app.Dialog dialog) {
        // 非 null 检查 + isShowing 直接判断
        return dialog != null && dialog.isShowing();
    }

    /**
     * 切换到主线程执行 Runnable
     */
    public static void runOnMainThread(Runnable runnable) {
        // A task posted from the main thread runs on a later loop pass, not right away.
        mainHandler.post(runnable);
    }

    /**
     * 判断当前所在线程是否为主线程
     * @return true：主线程；false：子线程
     */
    public static boolean isMainThread() {
        // 核心原理：比较主线程的 Looper 与当前线程的 Looper 是否同一个
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * 判断字符串是否以 http 开头的网络地址
     * @param url 待检查的字符串
     * @return true：非空且以 http/https 开头
     */
    public static boolean isHttpUrl(String url) {
        // The "https" check is covered by the "http" prefix, and any text starting with "http"
        // passes, even if it is not a URL.
        return !TextUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("https"));
    }

    /**
     * 延迟切到主线程执行 Runnable
     * @param runnable 要执行的任务
     * @param delayMillis 延迟时间（毫秒）
     */
    public static void runOnMainThreadDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * 从 Context 安全获取 Activity（处理 ContextWrapper 嵌套）
     * @param context 任意 Context（可能是 ApplicationContext/ActivityContext）
     * @return 目标 Activity（可能为 null，如 ApplicationContext）
     */
    public static Activity getActivity(Context context) {
        // 1. 快速判空：context 为 null 直接返回 null（无需后续处理）
        if (context == null) {
            // Null input gives null.
            return null;
        }

        // 2. 直接判断：context 本身是 Activity
        if (context instanceof Activity) {
            return (Activity) context;
        }

        // 3. 递归处理：context 是 ContextWrapper
        if (context instanceof ContextWrapper) {
            // Base contexts are unwrapped recursively until an Activity or a non-wrapper context
            // is found.
            return getActivity(((ContextWrapper) context).getBaseContext());
        }

        // 4. 兜底：ApplicationContext 或其他非 Activity Context 返回 null
        return null;
    }

    /**
     * This returns the exact opposite of isActivityAlive, and null counts as finished.
     */
    public static boolean isActivityFinished(android.app.Activity activity) {
        return activity == null
                || activity.isFinishing()
                || activity.isDestroyed();
    }

    @JvmStatic
    public static boolean isRtl(View view) {
        if (view == null) return false;
        int direction = view.getLayoutDirection();
        // Any direction other than LTR counts as RTL, including an inherited or unresolved
        // direction.
        return direction != View.LAYOUT_DIRECTION_LTR;
    }

    @JvmStatic
    public static boolean isRtlLocale() {
        Locale locale = LocaleUtils.getAppLocale();
        int direction = TextUtilsCompat.getLayoutDirectionFromLocale(locale);
        return direction == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * 移除主线程中指定的 Runnable 任务
     * 用于取消之前通过 runOnMainThread/runOnMainThreadDelayed 提交的任务，
     * 避免无效执行或内存泄漏（如延迟任务在页面销毁后仍执行）。
     * 注意：必须使用「同一个 Runnable 实例」才能成功移除（需提前保存 Runnable 引用）
     * @param runnable 要移除的目标任务（需与提交时的实例一致）
     */
    public static void removeMainCallbacks(Runnable runnable) {
        // 调用主线程 Handler 的 removeCallbacks 方法，移除指定任务
        mainHandler.removeCallbacks(runnable);
    }

    /**
     * 安全加载资源颜色（替代 getColor(@ColorRes int)）
     * @param resId 颜色资源 ID（如 R.color.xxx）
     * @return 解析后的颜色值
     */
    @ColorInt
    public static int getColorCompat(@ColorRes int resId) {
        return ContextCompat.getColor(AppContextHolder.getContext(), resId);
    }

    public static <T extends ViewDataBinding> T inflateBinding(Context context,int layoutRes){
        // Passing a null parent with attach set to false means the root's layout params are not
        // resolved against a parent.
        return DataBindingUtil.inflate(LayoutInflater.from(context),layoutRes,null,false);
    }

    private static void showKeyboard(EditText et) {
        et.requestFocus();
        // The cursor is moved to the end of the existing text before the keyboard opens.
        et.setSelection(et.getText().toString().length());
        InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_FORCED);
    }

    public static void showKeyboardDelayed(EditText et) {
        // The 300 ms delay lets the view attach and take focus, because showSoftInput does nothing
        // for a view that cannot take input yet.
        runOnMainThreadDelayed(() -> showKeyboard(et), 300L);
    }

    /**
     * The activity must not be null, and peekDecorView returns null when there is no window
     * content yet, in which case nothing happens.
     */
    public static void hideKeyboard(android.app.Activity activity) {
        // 获取 Activity 的 DecorView
        View decorView = activity.getWindow().peekDecorView();
        if (decorView != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(android.app.Activity.INPUT_METHOD_SERVICE);
            // 使用 DecorView 的 windowToken 隐藏键盘
            imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
        }
    }

    /**
     * 隐藏键盘（适配 Dialog 场景）
     * @param dialog 目标 Dialog
     */
    public static void hideKeyboard(Dialog dialog) {
        // 1. 空安全校验：Dialog/Window 为 null 或 DecorView 无效时直接返回
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        // 2. 获取 Dialog 的 DecorView
        View decorView = dialog.getWindow().peekDecorView();
        // peekDecorView does not create the view, so a dialog that has never been shown is
        // skipped.
        if (decorView == null) {
            return;
        }
        // 3. 获取 IMM 服务（键盘管理核心类）
        InputMethodManager imm = (InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // 4. 隐藏键盘：使用 Dialog DecorView 的 windowToken
        imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
    }
}
