/*
 * Lets the user switch the app's server base URL, either by tapping one of a short list of preset
 * URLs or by typing one and confirming. The chosen value is written to the key-value store under
 * "extra_key_base_url" and flushed. Tapping a preset also resets the stored token, then schedules
 * a relaunch and ends the process so the app restarts against the new server. The dialog binds its
 * own list rows as the adapter's ItemBinder, and prefills the input with any stored URL.
 */
package com.norvarix.premlive.base.ui.dialog;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.norvarix.premlive.base.R;
import com.norvarix.premlive.base.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import app.account.TokenStore;
import config.BaseUrlConfig;
import databinding.DialogSelectUrlBinding;
import app.binding3.ItemTextBinding;

import logging.ChannelConfig;
import logging.LogUtils;
import logging.MmkvStore;

import okhttp3.HttpUrl;

import recycler.adapter.UrlListAdapter;

import binder.ItemBinder;

public class SelectUrlDialog extends CenterDialog implements ItemBinder<String> {

    private DialogSelectUrlBinding binding;
    private List<String> urls = new ArrayList<>();
    private UrlListAdapter<String> urlAdapter;

    public SelectUrlDialog(Context context) {
        super(context);

        // Content is inflated in the constructor, so the views exist before the URL list and click
        // handlers are set up.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_select_url, null, false);
        setContentView(binding.getRoot());
        initUrls();
        setupViews();
    }

    private void switchBaseUrl(String baseUrl, View v) {
        MmkvStore.putString2("extra_key_base_url", baseUrl);
        // Flushes the write so it is on disk before the process is killed in restartApp.
        MmkvStore.sync();
        // Resets the token to empty so the relaunched app does not carry it over to the new
        // server.
        TokenStore.INSTANCE.setToken("");

        LogUtils.printInfo("SelectUrlDialog", "切换环境:" + BaseUrlConfig.getCurrentUrl(), true);

        restartApp();
        dismiss();
    }

    private void initUrls() {

        // The list order is fixed here: on the Google channel the extra entry comes first,
        // followed by the default URL; otherwise only the default is offered.
        if (ChannelConfig.isGoogleChannel()){
            urls.add("https://gapi.example/");
        }

        urls.add(BaseUrlConfig.getDefaultUrl());
    }

    private void setupViews() {
        binding.confirmButton.setOnClickListener(this::onConfirmClick);

        urlAdapter = new UrlListAdapter<>(this, urls);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(urlAdapter);

        // An empty stored value leaves the input as laid out rather than filling it with an empty
        // string.
        String spBaseUrl = MmkvStore.getStringWithDefault("extra_key_base_url", "");
        if (!spBaseUrl.isEmpty()) {
            binding.urlInput.setText(spBaseUrl);
        }
    }

    private void onConfirmClick(View v) {
        String url = binding.urlInput.getText().toString();
        // A URL is accepted only if it is non-empty and OkHttp's HttpUrl.parse can read it; a
        // value without a scheme such as "example.org" parses to null and is rejected.
        boolean isBadBaseUrl = TextUtils.isEmpty(url) || HttpUrl.parse(url) == null;
        if (!isBadBaseUrl) {
            MmkvStore.putString2("extra_key_base_url", url);
            MmkvStore.sync();
        } else {
            ToastUtils.showToast("域名有误");
        }
        // The dialog closes whether or not the URL was saved, and this path does not restart the
        // app.
        dismiss();
    }

    @Override
    public void bindItem(@NonNull String url, @NonNull ViewDataBinding viewBinding, int position) {
        ItemTextBinding binding = (ItemTextBinding) viewBinding;
        binding.setChecked(urls.indexOf(url) != 0);
        binding.label.setText(url);
        binding.getRoot().setOnClickListener(v -> switchBaseUrl(url, v));
    }
    /**
     * Schedules the app's launch intent through AlarmManager to fire 2000 ms from now, then kills
     * the current process so the relaunch starts fresh.
     */
    public void restartApp() {
        Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(getActivity().getPackageName());

        PendingIntent pendingIntent;
        // From Android 12 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is used
        // there and FLAG_ONE_SHOT on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(getActivity(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(getActivity(), 0, intent, PendingIntent.FLAG_ONE_SHOT);
        }

        AlarmManager alarmManager = (AlarmManager) getActivity().getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 2000, pendingIntent);

        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);

    }


    @Override
    public ViewDataBinding createBinding(ViewGroup parent, int viewType) {
        // Every row uses the item_text layout regardless of viewType, matching the cast in
        // bindItem.
        return DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_text, null, false);
    }
}
