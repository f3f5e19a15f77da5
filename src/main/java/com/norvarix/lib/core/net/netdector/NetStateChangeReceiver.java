/*
 * Receives system broadcasts and, on a connectivity change, asks NetworkUtils for the current
 * network type. It then calls onNetDisconnected on every registered SessionCredentialHolder when
 * the type is NETWORK_NO, and onNetTypeChanged(type) otherwise. The receiver must itself be
 * registered with a Context for onReceive to run.
 */
package com.norvarix.lib.core.net.netdector;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import com.norvarix.premlive.utils.NetworkUtils;
import network.SessionCredentialHolder;

/**
 * 网络状态监听广播
 */
public class NetStateChangeReceiver extends BroadcastReceiver {

    private static final String TAG = NetStateChangeReceiver.class.getSimpleName();

    /**
     * 网络变化Listener列表，监听网络变化的类需要实现{@link SessionCredentialHolder}
     */
    private List<SessionCredentialHolder> listeners = new ArrayList<>();

    public void registerObserver(SessionCredentialHolder listener) {
        // The contains check, which uses equals, keeps one listener from being added and notified
        // twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterObserver(SessionCredentialHolder listener) {
        listeners.remove(listener);
    }

    /**
     * 获取到网络的当前的状态信息，分发给所有监听器；
     *
     * @param type 网络类型
     */
    private void notifyNetStateChanged(NetworkType type) {

        // 当前网络无法连接，通知所有的监听器，处理网络断开的事件
        if (type == NetworkType.NETWORK_NO) {
            // Listeners must not register or unregister during this loop, because the ArrayList
            // iterator fails fast.
            for (SessionCredentialHolder listener : listeners) {
                listener.onNetDisconnected();
            }

            // 当前网络可以连接，通知所有的监听器，处理网络连接的事件
        } else {
            for (SessionCredentialHolder listener : listeners) {
                listener.onNetTypeChanged(type);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // 监听网络连接的事件
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {

            // 获取当前设备的网络连接状态
            NetworkType networkType = NetworkUtils.getNetworkType(context);

            // 通知所有的监听器，当前网络已发生变化
            notifyNetStateChanged(networkType);
        }
    }
}
