/*
 * Serves as the process-wide Application base. In every process, onCreate starts logging,
 * key-value storage, device info, time sync and the WebView data directory. Only in the main
 * process does it register itself for activity lifecycle callbacks, install the crash and RxJava
 * error handlers, and queue deferred start-up work on TaskScheduler. The lifecycle callbacks keep
 * a stack of live activities and a count of started ones, and they fire the subclass's
 * onAppForeground and onAppBackground hooks when that count leaves or reaches zero. getInstance,
 * getVersionName and createCacheManager all rely on the static instance that onCreate sets, so
 * they need onCreate to have run.
 */
package com.norvarix.premlive.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.http.HttpResponseCache;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.multidex.MultiDexApplication;

import com.adjust.sdk.Adjust;
import com.alibaba.android.arouter.facade.template.ILogger;
import com.facebook.FacebookSdk;
import com.facebook.stetho.Stetho;
import com.google.firebase.FirebaseApp;
import com.liulishuo.filedownloader.FileDownloader;
import com.norvarix.lib.library.loadsir.callback.EmptyCallback;
import com.norvarix.lib.library.loadsir.callback.ErrorCallback;
import com.norvarix.lib.library.loadsir.callback.LoadingCallback;
import com.norvarix.lib.library.loadsir.callback.TimeoutCallback;
import com.norvarix.premlive.base.helper.NtpTimeHelper;
import com.norvarix.premlive.base.rx.MRxIOThreadExecutor;
import com.norvarix.premlive.base.rx.ThreadOptimize;
import com.norvarix.premlive.base.support.user.UserController;
import com.norvarix.premlive.base.utils.ToastUtils;
import com.norvarix.premlive.base.utils.StringUtils;
import com.norvarix.premlive.base.utils.DeviceUtils;
import com.norvarix.premlive.base.utils.ArouterRegister;
import com.norvarix.premlive.base.utils.UiUtils;
import com.wanjian.cockroach.Cockroach;
import com.wanjian.cockroach.ExceptionHandler;

import io.reactivex.exceptions.UndeliverableException;

import app.stats.EventTracker;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.SocketException;
import java.util.Stack;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.task.Task2;
import app.task.TaskScheduler;
import app.hook.ActivityThreadHook;

import logging.ChannelConfig;
import logging.LogUtils;
import logging.MmkvStore;

import com.alibaba.android.arouter.launcher.ARouter;
import app.drawing.AssetFileHelper;
import com.kingja.loadsir.core.LoadSir;
import io.reactivex.plugins.RxJavaPlugins;

public abstract class BaseApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks, ViewModelStoreOwner {

    private static final String TAG = "BaseApplication";

    /**
     * Assigned at the start of onCreate, so getInstance returns null to anything that runs before
     * that.
     */
    private static BaseApplication instance;
    /**
     * Lazily filled by getCacheManager on first use and reused afterwards.
     */
    private ViewModelProvider.Factory cacheManager;

    /**
     * Created as the last step of onCreate, so getViewModelStore returns null until onCreate
     * finishes.
     */
    private ViewModelStore viewModelStore;

    public static BaseApplication getInstance() {
        return instance;
    }

    private void initAppInfoLog() {
        // The device, version and time-zone queries run on a worker thread, so they add nothing to
        // onCreate's time on the main thread.
        UiUtils.runOnWorker(BaseApplication::logAppInfo);
    }

    private static void logAppInfo() {
        // Any failure while gathering is swallowed, so missing info just means fewer log lines and
        // never a start-up crash.
        try {
            LogUtils.logInfo("BaseApplication", DeviceUtils.getDeviceInfo());
            LogUtils.logInfo("BaseApplication", "app version " + getVersionName());
            LogUtils.logInfo("BaseApplication", "时区 " + TimeZone.getDefault());
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Activities are pushed in creation order, so the stack's last element is the most
        // recently created live activity. getTopActivity returns that element, which is not
        // necessarily the visible one.
        if (null != activity) {
            activityStack.add(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity != null) {
            // Stack.remove(Object) drops only the first matching entry, and an activity is pushed
            // once per creation.
            if (activityStack.contains(activity)) {
                activityStack.remove(activity);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        LogUtils.logDebug(TAG, "onActivityPaused: " + activity);
        // Pairs with the resume call below, so the SDK session is paused and resumed on every
        // activity transition.
        Adjust.onPause();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Adjust.onResume();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    /**
     * Number of activities between onStart and onStop; zero means nothing is visible and the app
     * is treated as backgrounded.
     */
    private int startedActivityCount;

    /**
     * Holds the time the app last returned to the foreground, or the object's creation time for
     * the first session. onActivityStopped passes it, together with the current time, to
     * EventTracker.reportLeaveApp.
     */
    private long backgroundStartTime = System.currentTimeMillis();

    @Override
    public void onActivityStarted(Activity activity) {
        LogUtils.logDebug(TAG, "onActivityStarted: " + activity);
        startedActivityCount++;
        // inBackground starts false, so the first activity start never fires onAppForeground.
        // Example: A starts (count 1), A stops (count 0, background), then B starts (count 1,
        // onAppForeground fires and the timer resets).
        if (inBackground) {
            backgroundStartTime = System.currentTimeMillis();
            inBackground = false;
            onAppForeground();
            LogUtils.logInfo(TAG, "app 恢复前台");
        }
    }

    public abstract void onAppForeground();

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivityCount--;
        // When A opens B, Android calls B's onStart before A's onStop, so the count never reaches
        // zero during the switch and no false background event occurs.
        if (hasStartedActivities() == false) {
            inBackground = true;
            EventTracker.reportLeaveApp(backgroundStartTime, System.currentTimeMillis());
            onAppBackground();
            LogUtils.logInfo(TAG, "app 推到后台");
        }
    }

    public abstract void onAppBackground();

    /**
     * Time of the last back press that showed the exit tip. It starts at 0, so the first press
     * always shows the tip.
     */
    private long lastBackPressTime;
    private final Stack<Activity> activityStack = new Stack<>();

    private void setWebViewDataSuffix() {
        // Each non-main process needs its own WebView data directory
        if (Build.VERSION.SDK_INT >= 28) {
            String processName = Application.getProcessName();
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Firebase is started before the process check, so it is available in every process.
        FirebaseApp.initializeApp(getApplicationContext());
        boolean mainProcess = isMainProcess(this);
        if (mainProcess){
            // The log file is set up in the main process before the start-up banner below is
            // logged.
            initLoggerFile(this);
        }
        LogUtils.logInfo(TAG, "************ 1v1 启动 ************");
        this.initAppInfoLog();
        this.initRouterLogger();
        MmkvStore.initialize(this);
        DeviceUtils.init(this);

        // Time sync runs in every process, not only the main one.
        NtpTimeHelper.INSTANCE.syncTime();
        if (mainProcess){
            initBackgroundTasks();
            // RxJava 出错拦截
            initRxErrorHandler();
            // 线程池
            ThreadOptimize.INSTANCE.init();
            // Registration happens only in the main process, so in other processes the activity
            // stack stays empty and the foreground hooks never fire.
            this.registerActivityLifecycleCallbacks(this);
            // initHttpCache, initUserSession and initBackgroundTasks only enqueue tasks. The
            // scheduler gets its executor and dispatch is called only after all of these enqueues
            // in this block.
            this.initHttpCache();
            this.initFileDownloader();
            this.initExtras();
            this.initLoadSir();
            this.initStetho();
            this.initUserSession();
            this.initSdk();
            this.initModules();
            // facebook SDK
            this.initFacebookSdk();
            // 崩溃日志记录
            this.initCrashHandler();
            AssetFileHelper.initAssets(this);
            TaskScheduler.INSTANCE.setExecutor(MRxIOThreadExecutor.getThreadPool());
            TaskScheduler.INSTANCE.scheduleFlush();
            TaskScheduler.INSTANCE.dispatch();
        }
        // Runs in every process, because each non-main process needs its own WebView directory.
        this.setWebViewDataSuffix();
        DeviceUtils.initRootCheck();
        this.viewModelStore = new ViewModelStore();
    }

    private void initBackgroundTasks() {
        // Queued rather than run inline, so the hook is installed whenever the scheduler runs this
        // task.
        TaskScheduler.INSTANCE.enqueue(new Task2() {
            @Override
            public void doWork() {
                ActivityThreadHook.install();
            }
        });
    }


    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }

    private boolean inBackground;

    public boolean isMainProcess(Context context) {
        // Looks up this process's pid among the running app processes and compares that entry's
        // name with the package name. It returns false if the service or the list is null, if the
        // pid is not listed, or if the lookup throws.
        int pid = android.os.Process.myPid();
        ActivityManager aCtivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (aCtivityManager != null && aCtivityManager.getRunningAppProcesses() != null) {
                try {
                    for (ActivityManager.RunningAppProcessInfo appProcess : aCtivityManager.getRunningAppProcesses()) {
                        if (appProcess.pid == pid) {
                            return context.getApplicationInfo().packageName.equals(appProcess.processName);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return false;
    }

    private void initCrashHandler() {
        // Debug and beta builds keep the default crash behaviour, with no interception.
        if (ChannelConfig.isDebugOrBeta()) {
            return;
        }
        Cockroach.install(this, new ExceptionHandler() {

            // Matches a dotted prefix up to the first "(". For "\tat com.x.Foo.bar(Foo.java:1)"
            // the match is "\tat com.x.Foo.bar", which splits on "." into ["\tat com", "x", "Foo",
            // "bar"], giving class "Foo" and method "bar".
            final String stackFramePattern = "([^\\.]+\\.)+.*?(?=\\()";

            @Override
            protected void onUncaughtExceptionHappened(Thread thread, Throwable throwable) {
                // Logs the crash and persists a flag in MmkvStore. The stack scan runs on a worker
                // thread, and the toast is posted to the main looper because this callback may run
                // on any thread.
                LogUtils.logThrowableWithFlags("Cockroach-Crash", throwable, true, true);
                MmkvStore.encodeBoolean("HasJavaCrash", true);
                runCrashLogOnWorker(throwable);
                new Handler(Looper.getMainLooper()).post(() -> showCaughtExceptionToast());
            }

            @Override
            protected void onMayBeBlackScreen(Throwable ex) {
                // The toast appears only on debug and beta channels, while the log entry is
                // written on every channel.
                if (ChannelConfig.isDebugOrBeta()) {
                    ToastUtils.showToast("黑屏");
                }
                LogUtils.logThrowableWithFlags("crash", ex, true, true);
            }

            @Override
            protected void onBandageExceptionHappened(Throwable throwable) {
                if (ChannelConfig.isDebugOrBeta()) {
                    throwable.printStackTrace();
                    ToastUtils.showToast(throwable.getMessage());
                }
                LogUtils.logInfo(TAG, "onBandageExceptionHappened " + throwable);
            }

            @Override
            protected void onEnterSafeMode() {

            }

            private void showCaughtExceptionToast() {
                if (ChannelConfig.isDebugOrBeta()) {
                    ToastUtils.showToast("捕获到导致崩溃的异常");
                }
            }

            private void runCrashLogOnWorker(Throwable throwable) {
                UiUtils.runOnWorker(() -> logCrashStack(throwable));
            }

            private void logCrashStack(Throwable throwable) {
                // The loop starts from getCause(), so only the cause chain is printed. A throwable
                // with no cause leaves errorStack empty and takes the else branch.
                if (throwable != null) {
                    try {
                        StringWriter stringWriter = new StringWriter();
                        PrintWriter pw = new PrintWriter(stringWriter);
                        Throwable tmpThrowable = throwable.getCause();

                        String errorStack = stringWriter.toString();
                        while (tmpThrowable != null) {
                            tmpThrowable.printStackTrace(pw);
                            errorStack = stringWriter.toString();
                            tmpThrowable = tmpThrowable.getCause();
                        }

                        pw.flush();
                        pw.close();
                        stringWriter.flush();
                        stringWriter.close();

                        if (!StringUtils.isEmpty(errorStack)) {
                            String[] lines = errorStack.split("\n");
                            for (String line : lines) {
                                // Only the first stack line that contains the fixed package prefix
                                // and "at " is examined; the break ends the scan whether or not
                                // the pattern matched.
                                if (line.contains("com.belnofen") && line.contains("at ")) {
                                    Pattern pattern = Pattern.compile(stackFramePattern);
                                    Matcher match = pattern.matcher(line);
                                    if (match.find()) {
                                        String crashUniquelyFlag = match.group();
                                        String[] items = crashUniquelyFlag.split("\\.");
                                        if (items.length >= 2) {
                                            String shortClass = items[items.length - 2];
                                            String shortMethod = items[items.length - 1];
                                        }
                                    }
                                    break;
                                }
                            }
                        } else {
                            StringWriter sw = new StringWriter();
                            PrintWriter pw2 = new PrintWriter(stringWriter);
                            throwable.printStackTrace(pw2);
                            sw.toString();
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    public ViewModelProvider createCacheManager() {
        // The provider is backed by the application's own ViewModelStore, so view models obtained
        // from it are shared across activities and live as long as the process.
        return new ViewModelProvider(getInstance(), getInstance().getCacheManager());
    }

    private ViewModelProvider.Factory getCacheManager() {
        if (this.cacheManager == null) {
            // Uses the Android factory, so view models taking an Application constructor argument
            // can be built as well as plain ones.
            this.cacheManager = ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApplication.getInstance());
        }
        return this.cacheManager;
    }

    /**
     * 提示再按一次退出
     */
    public void exitOnDoubleBack() {
        // There is a 2000 ms window. A press at t=0 shows the tip, and a press at t=1500 exits. A
        // press at t=2500 would instead show the tip again and restart the window.
        if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
            lastBackPressTime = System.currentTimeMillis();
            ToastUtils.showToastRes(R.string.base_exit_main_tip);
        } else {
            exitApp();
        }
    }

    /**
     * 关闭整个app,不受返回键影响
     */
    public void exitApp() {
        LogUtils.logInfo(TAG, "finish app");
        // Any exception skips the rest of the sequence, including System.exit, and is swallowed,
        // so the app stays alive after a failure here.
        try {
            finishAllActivities();
            ActivityManager activityMgr;
            activityMgr = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            if (null != activityMgr) {
                // Kills this package's background processes before the current process ends
                // itself.
                activityMgr.killBackgroundProcesses(getPackageName());
            }
            // Closes the log appender before System.exit ends the process.
            this.unInitLogger();
            System.exit(0);
        } catch (Exception e) {
        }
    }

    private void unInitLogger() {
        LogUtils.logInfo(TAG, "unInitXlog");
        LogUtils.closeAppender();
    }

    /**
     * 关闭所有Activity
     */
    public void finishAllActivities() {
        // The stack is emptied afterwards, so the onActivityDestroyed calls that arrive later find
        // nothing to remove.
        finishActivities(activityStack);
    }

    private void initStetho() {
        // The dumpapp and WebKit inspector bridges are enabled only on debug and beta channels.
        if (ChannelConfig.isDebugOrBeta()) {
            Stetho.initialize(
                    Stetho.newInitializerBuilder(this)
                            .enableDumpapp(
                                    Stetho.defaultDumperPluginsProvider(this))
                            .enableWebKitInspector(
                                    Stetho.defaultInspectorModulesProvider(this))
                            .build());
        }
    }


    /**
     * 当前是不是在前台
     */
    public boolean hasStartedActivities() {
        return startedActivityCount > 0;
    }

    /**
     * 获取指定的Activity
     *
     * @param className 类型名字
     */
    @Nullable
    public Activity getActivity(Class<?> className) {
        // Requires an exact class match, so subclasses are not found (unlike findActivityByClass).
        // Scanning from the bottom returns the oldest matching instance.
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(className)) {
                return activity;
            }
        }
        return null;
    }

    private void initRxErrorHandler() {
        RxJavaPlugins.setErrorHandler(BaseApplication::handleRxError);
    }

    private void initFacebookSdk() {
        FacebookSdk.sdkInitialize(getApplicationContext());
    }

    // Swallows errors that RxJava could not deliver
    private static void handleRxError(Throwable e) throws Exception {
        // Unwraps UndeliverableException once, so the checks below test the underlying cause.
        if (e instanceof UndeliverableException) {
            e = e.getCause();
        }
        // Every branch returns without rethrowing, so the handler never passes an error on to the
        // default uncaught-exception path.
        if ((e instanceof IOException) || (e instanceof SocketException)) {
            return;
        }
        if (e instanceof InterruptedException) {
            return;
        }
        if ((e instanceof NullPointerException) || (e instanceof IllegalArgumentException)) {
            return;
        }
        if (e instanceof IllegalStateException) {
            return;
        }
    }

    private void initFileDownloader() {
        // Caps concurrent download connections at 5.
        FileDownloader.setupOnApplicationOnCreate(this)
                .maxNetworkThreadCount(5)
                .commit();
    }

    private void initHttpCache() {
        TaskScheduler.INSTANCE.enqueue(new Task2() {
            @Override
            public void doWork() {
                try {
                    // The cache lives in an "http" folder under the app's cache directory and is
                    // installed from a queued task.
                    File httpCacheDir = new File(BaseApplication.this.getCacheDir(), "http");
                    // 500 * 1024 * 1024 = 524,288,000, which stays below the int limit of
                    // 2,147,483,647, so the int product does not overflow before it widens to
                    // long.
                    long httpCacheSize = 500 * 1024 * 1024;
                    HttpResponseCache.install(httpCacheDir, httpCacheSize);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    public void finishActivities(Stack<Activity> activities) {
        // Uses the size taken at the start. finish() does not remove entries, because removal
        // happens later in onActivityDestroyed, so indices stay valid during the loop.
        for (int i = 0, size = activities.size(); i < size; i++) {
            if (null != activities.get(i)) {
                activities.get(i).finish();
            }
        }
        // Clearing here means getTopActivity returns null right away, even before the finished
        // activities are destroyed.
        activities.clear();
    }

    public void cancelAllNotifications() {
        // 取消任何notificaion
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // The service is used without a null check.
        notificationManager.cancelAll();
    }

    public static String getVersionName() {
        // Depends on getInstance, so calling this before onCreate has set the instance fails.
        PackageInfo info = getPackageInfo2(getInstance());
        if (info != null) {
            // Returns an empty string when the package lookup fails.
            return info.versionName;
        }
        return "";
    }

    private static PackageInfo getPackageInfo2(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            return null;
        }
    }

    private void initLoadSir() {
        // Registers the four page-state callbacks; LoadingCallback is the state shown by default.
        LoadSir.beginBuilder().addCallback(new ErrorCallback())
                .addCallback(new EmptyCallback())
                .addCallback(new LoadingCallback())
                .addCallback(new TimeoutCallback())
                .setDefaultCallback(LoadingCallback.class)
                .commit();
    }

    public Activity getTopActivity() {
        // Returns null when no activity has been created yet, or right after finishActivities.
        if (activityStack.empty()) {
            return null;
        }
        return activityStack.lastElement();
    }


    /**
     * @param tClass activity的class
     * @param <T>    泛型
     * @return T
     */
    public <T extends Activity> T findActivityByClass(Class<T> tClass) {
        // Walks each activity's superclass chain up to Object and compares class names, so
        // subclasses of tClass also match. The first match in stack order, meaning the oldest, is
        // returned.
        for (int i = 0; i < activityStack.size(); i++) {
            // 不需要递归，直接判断package+name是否一致
            Class selfAndParent = activityStack.get(i).getClass();
            while (selfAndParent != null && !Object.class.equals(selfAndParent)) {
                if (selfAndParent.getName().equals(tClass.getName())) {
                    return (T) activityStack.get(i);
                }
                selfAndParent = selfAndParent.getSuperclass();
            }
        }
        return null;
    }

    public Stack<Activity> getActivityStack() {
        return activityStack;
    }

    /** The main screen resumed: queued start-up tasks whose prerequisites are now done start. */
    public void notifyResume() {
        TaskScheduler.INSTANCE.dispatch();
    }

    /** Idle callbacks still waiting on unfinished start-up tasks run within the flush delay. */
    public void checkPending() {
        TaskScheduler.INSTANCE.scheduleFlush();
    }

    public abstract void initSdk();

    public abstract void initModules();

    public void onInitExtra() {

    }

    public void initExtras() {
        // Calls the onInitExtra hook, which is empty by default; subclasses override it to add
        // work at this point of onCreate.
        onInitExtra();
    }

    private void initUserSession() {
        TaskScheduler.INSTANCE.enqueue(new Task2() {
            @Override
            public void doWork() {
                // The login state and display user id are read when the queued task runs, not when
                // it is enqueued.
                EventTracker.init(BaseApplication.this,
                        UserController.INSTANCE.getLogin(),
                        UserController.INSTANCE.getDisplayUserId());
            }

        });
    }

    public void initLoggerFile(Context context) {
        // EventTracker::logException is handed to the logger as its exception callback.
        LogUtils.initLogger(context, EventTracker::logException);
    }

    private void initRouterLogger() {
        // Sends the router library's log levels to LogUtils. monitor goes only to Logcat, and
        // monitor mode is always off.
        ARouter.setLogger(new ILogger(){
            @Override
            public void info(String tag, String message) {
                LogUtils.logInfo(tag, message);
            }

            @Override
            public void warning(String tag, String message) {
                LogUtils.logWarn(tag, message);
            }

            @Override
            public void debug(String tag, String message) {
                LogUtils.logDebug(tag, message);
            }

            @Override
            public void error(String tag, String message) {
                LogUtils.logError(tag, message);
            }

            @Override
            public void error(String tag, String message, Throwable throwable) {
                LogUtils.logErrorWithStack(tag, message, throwable, false, true);
            }

            @Override
            public void monitor(String message) {
                Log.d(TAG, message);
            }

            @Override
            public boolean isMonitorMode() {
                return false;
            }

            @Override
            public String getDefaultTag() {
                return "";
            }

            @Override
            public void showLog(boolean isShowLog) {
                LogUtils.logInfoFormat("ARouter.setLogger", "isShowLog:%b", isShowLog, true);
            }

            @Override
            public void showStackTrace(boolean showStackTrace) {
                LogUtils.logInfoFormat("ARouter.setLogger", "showStackTrace:%b", showStackTrace, true);
            }


        });
        // Route tables are registered before ARouter.init, so init sees them.
        ArouterRegister.registerRouteTables();
        ARouter.init(this);
    }
}
