/*
 * Static Intent helpers. They check that an intent uses the premlive scheme and carries data,
 * check whether an activity is the base of one of the running tasks, and copy the extra_key_data
 * extra from an activity's intent into another intent.
 */
package com.norvarix.premlive.base.helper;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Intent 工具类
 */
public final class IntentUtils {

    private IntentUtils() {

    }

    /**
     *  判断是否是有效的deeplink
     */
    public static boolean isPremliveLink(Intent intent) {
        if (intent == null) {
            return false;
        }
        
        String scheme = intent.getScheme();
        // The comparison is exact and case-sensitive, and a null scheme fails here.
        if (!"premlive".equals(scheme)) {
            return false;
        }
        
        return intent.getData() != null;
    }

    /**
     * 判断 Activity 是否在运行
     */
    public static boolean isActivityRunning(@NonNull Context context, Class<?> clazz) {
        Intent tempIntent = new Intent(context, clazz);
        // If no installed activity matches the class, the method returns false without querying
        // tasks.
        ComponentName componentName = tempIntent.resolveActivity(context.getPackageManager());
        if (componentName != null) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) {
                return false;
            }
            // Looks at up to 10 tasks and compares only each task's base activity, so an activity
            // running above another in its task is not found. getRunningTasks is deprecated, and
            // on newer Android versions it may return only the caller's own tasks.
            List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(10);
            if (taskInfo == null) {
                return false;
            }
            for (ActivityManager.RunningTaskInfo t : taskInfo) {
                ComponentName baseActivity = t.baseActivity;
                if (baseActivity != null) {
                    if (baseActivity.equals(componentName)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * 复制 Intent 携带的数据给到新的 Intent
     * ( Activity 跳转时使用, 支持 Parcelable 和 Serializable )
     */
    public static void copyExtraData(Activity from, Intent to) {
        if (from != null && to != null) {
            // Parcelable is tried first, and the Serializable form is copied only when that is
            // absent. If neither is present, the target intent is left untouched.
            if (from.getIntent().getParcelableExtra("extra_key_data") != null) {
                to.putExtra("extra_key_data",
                        (Parcelable) from.getIntent().getParcelableExtra("extra_key_data"));
            } else if (from.getIntent().getSerializableExtra("extra_key_data") != null) {
                to.putExtra("extra_key_data",
                        from.getIntent().getSerializableExtra("extra_key_data"));
            }
        }
    }

}
