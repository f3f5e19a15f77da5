/*
 * Routes an incoming deep link or push-notification payload into the app and then closes itself.
 * handleIntent runs both on creation and on every new intent. A recognised link goes to
 * AppController.openUrl when MainActivity is running and a user is logged in. It goes to
 * MainActivity when the app is running but no one is logged in, and to SplashActivity otherwise.
 * Any other intent is searched for an "extern" JSON extra, and that JSON's "url" is routed the
 * same way but without the login check.
 */
package com.norvarix.premlive.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.norvarix.premlive.base.helper.IntentUtils;
import com.norvarix.premlive.base.support.AppController;
import com.norvarix.premlive.base.support.user.UserController;
import com.norvarix.premlive.data.model.UriExt;
import com.norvarix.premlive.ui.main.MainActivity;

import org.json.JSONObject;

import logging.LogUtils;

/**
 * 消息推送及链接跳转处理
 */
public class LinkActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // handleIntent reads getIntent(), so the new intent must be stored first or the previous
        // one would be handled again.
        setIntent(intent);
        handleIntent();
    }

    private void routeUriToApp(Uri uri, int source) {
        // A link intent without data yields a null URI, in which case nothing is opened.
        if (uri != null) {
            AppController.instance.openUrl(this,uri.toString(),source);
        }
    }

    private void openSplashActivity(Uri uri) {
        Intent intent = new Intent(this, SplashActivity.class);
        // The same extra keys and source value 3 are used in openMainActivity, so both targets
        // receive the URI the same way.
        intent.putExtra("extra_key_data", new UriExt(uri, ""));
        intent.putExtra("open_source", 3);
        startActivity(intent);
    }

    private void openMainActivity(Uri uri) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("extra_key_data", new UriExt(uri, ""));
        intent.putExtra("open_source", 3);
        startActivity(intent);
    }


    private void handleIntent() {
        if (IntentUtils.isPremliveLink(getIntent())) {
            Uri uri = getIntent().getData();
            LogUtils.logError("LinkActivity", "getData uri=" + (uri != null ? uri.toString() : null));
            //判断App 有没有真正启动
            boolean appRunning = IntentUtils.isActivityRunning(this, MainActivity.class);
            // A running MainActivity is taken to mean the app is fully started, so the splash
            // screen can be skipped.
            if (appRunning) {
                LogUtils.printInfo("LinkActivity", "路由跳转：App已启动", true);
                //已经登录 = 不走开屏页
                if (UserController.instance.isLogin()) {
                    routeUriToApp(uri, 1);
                } else {
                    openMainActivity(uri);
                }
            } else {
                LogUtils.printInfo("LinkActivity", "路由跳转：App正在启动", true);
                openSplashActivity(uri);
            }
        } else {
            Intent targetIntent = getIntent();
            if (targetIntent != null && targetIntent.getExtras() != null) {
                // The empty default makes a missing "extern" key behave like an empty payload,
                // which is skipped below.
                String extern = targetIntent.getExtras().getString("extern", "");
                LogUtils.printDebug("LinkActivity","FCM点击txt="+extern,true);
                if (!TextUtils.isEmpty(extern)) {
                    try {
                        JSONObject json = new JSONObject(extern);
                        if (json.has("url")) {
                            Uri uri = Uri.parse(json.getString("url"));
                            boolean appRunning = IntentUtils.isActivityRunning(this, MainActivity.class);
                            // Unlike the link branch, this push path does not consult the login
                            // state before routing.
                            if (appRunning){
                                routeUriToApp(uri,1);
                            }else{
                                openSplashActivity(uri);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.logErrorWithThrowable("LinkActivity","消息推送解析失败",e,true);
                    }
                }
            }
        }
        // Runs after whichever branch completes, so this activity never stays on screen itself.
        finish();
    }
}
