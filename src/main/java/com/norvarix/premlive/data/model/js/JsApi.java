/*
 * Acts as the bridge object exposed to web pages. Each @JavascriptInterface method is invoked from
 * page script and does its work: picking and uploading media, navigating, saving images, or
 * forwarding analytics and payment results. Where the page expects an answer, it calls a named
 * global page function back through webView.evaluateJavascript. The host is an activity, fragment
 * or dialog given at construction; getActivity and getContext resolve whichever one is set and
 * fall back to the application's top activity. Bridge calls arrive on a WebView background thread,
 * so UI work is posted with UiUtils.runOnMainThread and logging with UiUtils.runOnWorker. Results
 * meant for native code go to transferListener, PayConfig or the event bus instead.
 */
package com.norvarix.premlive.data.model.js;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.norvarix.premlive.R;
import com.norvarix.premlive.base.BaseApplication;
import com.norvarix.premlive.base.data.event.PaySuccessEvent;
import com.norvarix.premlive.base.data.model.ImageBean;
import com.norvarix.premlive.base.data.model.js.BaseJsApi;
import com.norvarix.premlive.base.data.model.pay.Recharge;
import com.norvarix.premlive.base.data.request.LogRequest;
import com.norvarix.premlive.base.interfaces.ListLoadCallback;
import com.norvarix.premlive.base.pay.PayConfig;
import com.norvarix.premlive.base.ui.activity.BaseActivity;
import com.norvarix.premlive.base.ui.activity.BaseSuperActivity;
import com.norvarix.premlive.base.ui.dialog.BaseDialog;
import com.norvarix.premlive.base.ui.fragment.BaseFragment;
import com.norvarix.premlive.base.utils.DateUtils;
import com.norvarix.premlive.base.utils.IdentifierHelper;
import com.norvarix.premlive.base.utils.ImageSaveUtils;
import com.norvarix.premlive.base.utils.JSONUtil;
import com.norvarix.premlive.base.utils.PermissionUtils;
import com.norvarix.premlive.base.utils.PictureSelectorUtils;
import com.norvarix.premlive.base.utils.StringUtils;
import com.norvarix.premlive.base.utils.ToastUtils;
import com.norvarix.premlive.base.utils.UiUtils;
import com.norvarix.premlive.base.utils.oss.UploadFileHelper;
import com.norvarix.premlive.helper.NavigateHelper;
import com.norvarix.premlive.im.helper.UnReadMessageManager;

import app.stats.EventTracker;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import logging.LogUtils;

import org.json.JSONObject;

import web.launcher.WebLauncher;

import config.FeatureConfigHolder;

import rxbus.EventBus;
import com.norvarix.premlive.base.rx.RxUtils;

import analytics.EventLogger;

public class JsApi extends BaseJsApi {

    /**
     * Host references: each public constructor sets exactly one of them and leaves the others
     * null. The null checks in getActivity, getContext and the two close methods rely on that.
     */
    private BaseSuperActivity activity;
    private BaseFragment fragment;
    private BaseDialog dialog;

    /**
     * Leaves all three hosts null, so getActivity and getContext would fall back to the
     * application's top activity.
     */
    private JsApi() {
    }

    /*h5返回识别id等信息*/
    @JavascriptInterface
    public String getPackageNo() {
        // Returns a fixed string to the page; no runtime state is consulted.
        return "4";
    }

    /*h5识别设备信息*/
    @JavascriptInterface
    public String getIdentifierInfo() {
        // Serialises the identifier map to JSON. Any failure while gathering or serialising yields
        // "{}", so the page always receives parseable JSON.
        try {
            return JSONUtil.toJson(IdentifierHelper.getIdentifiers(true));
        } catch (Exception e) {
            return "{}";
        }
    }

    @JavascriptInterface
    public void openWebView(String imgUrl, String url) {
        // Null or empty URLs are dropped before anything is posted to the main thread.
        if (TextUtils.isEmpty(url)) return;
        UiUtils.runOnMainThread(() -> {
            WebLauncher.INSTANCE.open(JsApi.this.getContext(), imgUrl, url, true);
        });
    }

    @JavascriptInterface
    public void openAppPhoto() {
        UiUtils.runOnMainThread(() -> {
            // Steps run strictly in sequence: camera permission, then the image picker, then
            // upload of the picked file, then the page callback. Each step starts only from the
            // previous step's callback.
            PermissionUtils.requestCamera(getActivity(), new ListLoadCallback() {
                @Override
                public void onListLoaded(List<String> list, boolean isLoadLocal) {
                    PictureSelectorUtils.openImagePicker(JsApi.this.getActivity(), new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(List<LocalMedia> result) {
                            // An empty selection does nothing, so the page never gets a
                            // getAppPhotoInfo call. Only the first item is uploaded, even if
                            // several were picked.
                            if (result.size() > 0) {
                                // The loading dialog exists only on BaseActivity hosts; other
                                // hosts upload with no progress indicator.
                                if (getActivity() instanceof BaseActivity) {
                                    ((BaseActivity) getActivity()).showLoadingDialog();
                                }
                                UploadFileHelper.INSTANCE.uploadPhoto(result.get(0).getRealPath(), it -> {
                                    sendPhotoInfo(result, it);
                                });
                            }
                        }

                        @Override
                        public void onCancel() {

                        }

                        // Dismisses the loading dialog, then hands the uploaded URL plus the
                        // picked file's size, dimensions and MIME type to the page's global
                        // getAppPhotoInfo function.
                        private void sendPhotoInfo(List<LocalMedia> result, String urlAddress) {
                            if (getActivity() instanceof BaseActivity) {
                                ((BaseActivity) getActivity()).dismissLoadingDialog();
                            }
                            ImageBean obj = new ImageBean();
                            obj.setUrl(urlAddress);
                            obj.setSize(result.get(0).getSize());
                            obj.setWidth(result.get(0).getWidth());
                            obj.setHeight(result.get(0).getHeight());
                            obj.setFileType(result.get(0).getMimeType());
                            // The JSON text is spliced directly into the script, so the page
                            // receives it as an object argument rather than a string.
                            String javascript = "javascript:getAppPhotoInfo(" + JSONUtil.toJson(obj) + ")";
                            webView.evaluateJavascript(javascript, null);
                        }
                    });
                }
            });
        });
    }

    @JavascriptInterface
    public void openAppVideo() {
        UiUtils.runOnMainThread(() -> {
            PermissionUtils.requestCamera(getActivity(), new ListLoadCallback() {
                @Override
                public void onListLoaded(List<String> list, boolean isLoadLocal) {
                    PictureSelectorUtils.openVideoPicker(getActivity(), 1, 60, new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(List<LocalMedia> result) {
                            if (result.size() > 0) {
                                if (getActivity() instanceof BaseActivity) {
                                    ((BaseActivity) getActivity()).showLoadingDialog();
                                }
                                // The upload yields a pair: sendVideoInfo uses its first value as
                                // the video URL and its second as the cover image URL.
                                UploadFileHelper.INSTANCE.uploadVideoAndCover(result.get(0), urlAddress -> {
                                    sendVideoInfo(result, urlAddress);
                                });
                            }
                        }

                        @Override
                        public void onCancel() {

                        }

                        private void sendVideoInfo(List<LocalMedia> result, Pair<String, String> urlAddress) {
                            if (getActivity() instanceof BaseActivity) {
                                ((BaseActivity) getActivity()).dismissLoadingDialog();
                            }
                            // Any exception while building or sending the result is swallowed, and
                            // the page then gets no getAppVideoInfo call. The loading dialog has
                            // already been dismissed above.
                            try {
                                ImageBean obj = new ImageBean();
                                obj.setUrl(urlAddress.getFirst());
                                obj.setSize(result.get(0).getSize());
                                obj.setDuration(result.get(0).getDuration());
                                obj.setWidth(result.get(0).getWidth());
                                obj.setHeight(result.get(0).getHeight());
                                // The file type is a fixed string here, whereas the photo path
                                // copies the picked file's MIME type.
                                obj.setFileType("MP4");
                                obj.setCover(urlAddress.getSecond());
                                String javascript = "javascript:getAppVideoInfo(" + JSONUtil.toJson(obj) + ")";
                                webView.evaluateJavascript(javascript, null);
                            } catch (Exception ignored) {
                            }
                        }
                    });
                }
            });
        });
    }

    @JavascriptInterface
    public void choosePicture() {
        UiUtils.runOnMainThread(() -> {
            PictureSelectorUtils.openGifPicker(getActivity());
        });
    }

    @JavascriptInterface
    public void openActivity(String param,String param2) {
        // Only the first parameter is required; the second is passed through unchanged, even when
        // empty.
        if (TextUtils.isEmpty(param)) return;
        UiUtils.runOnMainThread(() ->
           NavigateHelper.INSTANCE.navigateByType(getContext(), param, param2, 14)
        );
    }

    /**从h5内部路由到直播的原生界面*/
    @JavascriptInterface
    public void routeAppView(String param) {
        if (TextUtils.isEmpty(param)) return;
        UiUtils.runOnMainThread(() -> {
            NavigateHelper.INSTANCE.navigateByUrl(getContext(), param, 14);
        });
    }

    /**
     * Runs on the bridge thread itself; only the page callbacks are posted to the main thread. The
     * page gets true when some app can handle the VIEW intent. It gets false when none can, or
     * when parsing, resolving or starting throws, for example on a null URL or when no activity is
     * available.
     */
    @JavascriptInterface
    public void openExternalWeb(String url) {
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (browserIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                // True is queued before startActivity runs. If startActivity then throws, the
                // catch queues a second callback, this time with false.
                evaluateInMain("javascript:externalResultCallBack(true)");
                getActivity().startActivity(browserIntent);
            } else {
                evaluateInMain("javascript:externalResultCallBack(false)");
            }
        } catch (Exception e) {
            evaluateInMain("javascript:externalResultCallBack(false)");
        }
    }

    /**
     * 保存图片
     */
    @JavascriptInterface
    public void saveImage(String url) {
        // Downloads the URL into Glide's file cache, then copies that file into the gallery on a
        // background stream. A failed download and a failed copy show the same retry toast;
        // success shows nothing.
        Glide.with(getContext())
                .downloadOnly()
                .load(url)
                .listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        ToastUtils.showToastRes(R.string.base_download_failed_click_retry);
                        // Returning false lets Glide go on to notify the target as it normally
                        // would.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File file, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        RxUtils.<String>subscribe(emitter -> {
                                    // The current time in milliseconds is passed as the third
                                    // argument, so each save gets a distinct value unless two
                                    // saves fall in the same millisecond.
                                    String imageGalleryPath = ImageSaveUtils.saveImageToGallery(BaseApplication.getInstance(), file, String.valueOf(DateUtils.getCurrentMillis()));
                                    emitter.onNext(imageGalleryPath);
                                    emitter.onComplete();
                                }, result -> onSaved(result),
                                throwable -> showDownloadError(throwable));
                        return false;
                    }

                    private static void showDownloadError(Throwable throwable) throws Exception {
                        ToastUtils.showToastRes(R.string.base_download_failed_click_retry);
                    }

                    private static void onSaved(String result) throws Exception {
                        // File has been saved
                    }
                })
                .submit(Integer.MIN_VALUE, Integer.MIN_VALUE); // 这里传入调整大小的参数使用
    }

    @JavascriptInterface
    public void getSystemUnReadMsgCount(String systemMsgType) {
        // Only the two known message types map to a configured notice name. Any other type, or a
        // blank configured name, leaves unread counts untouched.
        String noticeName = "";
        if ("CHAT_MATE_CENTER_SYSTEM".equals(systemMsgType)) {
            noticeName = FeatureConfigHolder.getInstance().getConfig().getChatMateCenterSystemName();
        } else if ("TRADE_UNION_SYSTEM".equals(systemMsgType)) {
            noticeName = FeatureConfigHolder.getInstance().getConfig().getGuildSystemName();
        }
        if (!StringUtils.isEmpty(noticeName)) {
            UnReadMessageManager.instance.refreshSystemUnreadCount(noticeName);
        }
    }

    @JavascriptInterface
    public void followUser(String fans) {
        UiUtils.runOnMainThread(() -> {
            try {
                LogUtils.logInfo("JsApi", "followUser=" + fans);
                // Expects a shape like {"data":{"userId":"…"}}. A missing key is skipped silently;
                // malformed JSON only prints a stack trace.
                JSONObject jsonObject = new JSONObject(fans);
                if (jsonObject.has("data")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    if (data.has("userId")) {
                        String userId = data.getString("userId");
                        if (transferListener != null) {
                            transferListener.onFailure(userId);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @JavascriptInterface
    public void getFriendRelation(String friendRelation) {
        UiUtils.runOnMainThread(() -> {
            try {
                LogUtils.logInfo("JsApi", "getFriendRelation=" + friendRelation);
                Gson gson = new Gson();
                Type listType = new TypeToken<List<String>>() {
                }.getType(); // 获取List类型的Type对象
                // Expects a JSON array of strings such as ["a","b"]. An empty result means
                // transferListener is not called, and a parse failure only prints a stack trace.
                List<String> result = gson.fromJson(friendRelation, listType); // 将JSON字符串转换为List<String>
                if (UiUtils.isListEmpty(result)) return;
                if (transferListener != null) {
                    transferListener.onTagsLoaded(result);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @JavascriptInterface
    public void logStatistic(String eventName, String params) {
        // Copies every top-level key of the params object into a flat map. Nested objects and
        // arrays stay as org.json values rather than being expanded. Invalid JSON is only logged.
        UiUtils.runOnWorker(() -> {
            try {
                JSONObject jsonObject = new JSONObject(params);
                Map<String, Object> map = new HashMap<>();
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = jsonObject.opt(key);
                    map.put(key, value);
                }
                EventTracker.logEvent(eventName, map);
            } catch (Exception e) {
                LogUtils.logThrowable("logStatistic", e, false);
            }
        });
    }

    @JavascriptInterface
    public void logSls(String eventName, String params) {
        UiUtils.runOnWorker(() -> {
            try {
                Map<String, Object> map = new HashMap<>();
                // Unlike logStatistic, params is not parsed: the raw string is sent under the
                // single key msg.
                map.put("msg", params);
                EventLogger.log(LogRequest.Companion.create(eventName, map));
            } catch (Exception e) {
                LogUtils.logThrowable("logStatistic", e, false);
            }
        });
    }

    private void logH5Pay(String message) {
        // Tags page payment messages with the fixed event name h5pay.
        logSls("h5pay", message);
    }

    @JavascriptInterface
    public void chargeSuccess(String content) {
        LogUtils.logDebug("CHARGE", "content: " + content);
        try {
            // Any exception while parsing or posting is only debug-logged, so subscribers receive
            // no PaySuccessEvent.
            Recharge recharge = JSONUtil.fromJson(content, Recharge.class);
            // Posts the product id, an empty second argument and the result of
            // PayConfig.instance.claimFirstRecharge(). That call is made on every successful
            // parse.
            EventBus.getDefault().post(new PaySuccessEvent(recharge.getProductId(), "", PayConfig.instance.claimFirstRecharge()));
        } catch (Exception e) {
            LogUtils.logDebug("CHARGE", "content: " + e);
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void startGRecharge(String content) {
        try {
            Recharge recharge = JSONUtil.fromJson(content, Recharge.class);
            // Hands the parsed recharge straight to PayConfig without posting to the event bus.
            // Parse failures are only debug-logged.
            PayConfig.notifyRechargeDone(recharge);
        } catch (Exception e) {
            LogUtils.logDebug("CHARGE", "content: " + e);
        }
    }

    public JsApi(BaseSuperActivity activity) {
        this.activity = activity;
    }

    public JsApi(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public JsApi(BaseDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Resolution order: the activity given at construction, else the dialog's activity, else the
     * fragment's activity, else the application's top activity. The result can still be null if
     * the chosen source returns none.
     */
    public Activity getActivity() {
        Activity activity = this.activity;
        if (activity == null) {
            if (dialog != null) {
                activity = dialog.getActivity();
            } else if (fragment != null) {
                activity = fragment.getActivity();
            } else {
                activity = BaseApplication.getInstance().getTopActivity();
            }
        }
        return activity;
    }

    /**
     * Follows the same order as getActivity, except that a dialog host returns the dialog's own
     * context rather than its activity.
     */
    public Context getContext() {
        Activity activity = this.activity;
        if (activity == null) {
            if (dialog != null) {
                return dialog.getContext();
            } else if (fragment != null) {
                activity = fragment.getActivity();
            } else {
                activity = BaseApplication.getInstance().getTopActivity();
            }
        }
        return activity;
    }

    @Override
    @JavascriptInterface
    public void closeDialogWebView() {
        UiUtils.runOnMainThread(() -> {
            // Only dialog hosts react. For activity or fragment hosts the dialog field is null, so
            // nothing happens.
            if (UiUtils.isDialogShowing(dialog)){
                dialog.dismiss();
            }
        });
    }

    @Override
    @JavascriptInterface
    public void closeWebView() {
        // Finishes an activity host and dismisses a dialog host. A fragment-only instance sets
        // neither field, so nothing is closed.
        UiUtils.runOnMainThread(() -> {
            if (UiUtils.isActivityAlive(activity)) {
                activity.finish();
            }
            if (UiUtils.isDialogShowing(dialog)) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Lets callers on the bridge thread, such as openExternalWeb, run script through the WebView
     * from the main thread.
     */
    private void evaluateInMain(String script) {
        UiUtils.runOnMainThread(() -> {
            webView.evaluateJavascript(script, null);
        });
    }
}
