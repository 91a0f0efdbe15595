/*
 * Sends connectivity broadcasts to a static list of observers that every receiver instance shares.
 * Observers are added and removed through static methods, which ignore null and duplicates. On
 * each CONNECTIVITY_ACTION, onReceive asks NetworkUtil for the current state and calls one of the
 * three observer methods on every registered observer. Any connected network whose type is not
 * mobile is reported through onWifiConnect.
 */
package com.dralario.weilian.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络变化广播（CONNECTIVITY_ACTION），把断网、连上移动网络、连上WiFi通知给注册的观察者
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * Because the list is static, a registration outlives any one receiver; an observer stays
     * referenced until unRegisterObserver removes it.
     */
    private static final List<NetStateChangeObserver> observers = new ArrayList<>();

    public interface NetStateChangeObserver {
        void onDisconnect();

        void onMobileConnect();

        void onWifiConnect();
    }

    public static void registerObserver(NetStateChangeObserver observer) {
        // contains uses equals, so an observer already in the list is not added again and gets one
        // callback per broadcast.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public static void unRegisterObserver(NetStateChangeObserver observer) {
        if (observer != null) {
            observers.remove(observer);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        // Looping over a copy lets an observer register or unregister from inside its own callback
        // without changing the list being looped over.
        List<NetStateChangeObserver> copy = new ArrayList<>(observers);
        if (!NetworkUtil.isNetworkAvailable(context)) {
            for (NetStateChangeObserver observer : copy) {
                observer.onDisconnect();
            }
        } else if (NetworkUtil.isMobile(context)) {
            for (NetStateChangeObserver observer : copy) {
                observer.onMobileConnect();
            }
        } else {
            for (NetStateChangeObserver observer : copy) {
                observer.onWifiConnect();
            }
        }
    }
}
