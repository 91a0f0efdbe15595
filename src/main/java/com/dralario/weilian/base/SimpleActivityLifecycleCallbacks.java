/*
 * Application-wide lifecycle callbacks. They keep an ordered list of live activities and count
 * started ones, to tell listeners when the app comes to the foreground or goes to the background.
 * Created and resumed activities move to the end of the list, and destroyed ones are removed, so
 * the end of the list is the current page. startedCount together with changingConfigurations stops
 * an activity recreated for a configuration change from being reported as a transition. The finish
 * helpers walk copies of the list.
 */
package com.dralario.weilian.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dralario.weilian.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录活动中的Activity栈，并判断应用前后台切换
 * 栈顶是最近一次进入前台(resume)或创建的Activity
 */
public class SimpleActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "ActivityLifecycle";

    /**
     * One static instance, matched to the Application it was registered with.
     */
    private static SimpleActivityLifecycleCallbacks instance;
    private static Application registeredApplication;

    private final List<Activity> activities = new ArrayList<>();
    private final List<Listener> listeners = new ArrayList<>();
    /**
     * 处于started状态的Activity数量，0表示应用在后台
     */
    private int startedCount = 0;
    /**
     * 最近一次stop是否因为配置变化（如旋转屏幕）导致Activity重建
     */
    private boolean changingConfigurations = false;

    /**
     * 前后台切换的监听
     */
    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    private SimpleActivityLifecycleCallbacks() {
    }

    /**
     * 注册到Application，同一个Application只注册一次（换了Application实例时重新建一个）
     */
    public static synchronized SimpleActivityLifecycleCallbacks init(Application application) {
        // A different Application instance gets a new object that is registered with that
        // Application.
        if (instance == null || registeredApplication != application) {
            instance = new SimpleActivityLifecycleCallbacks();
            registeredApplication = application;
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public void addListener(Listener listener) {
        // Null and duplicate listeners are ignored, so each listener is called at most once per
        // event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 当前（栈顶）的Activity，没有时为null
     */
    public Activity getCurrentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * 当前Activity下面的那一个（上一个页面），没有时为null
     */
    public Activity getLastActivity() {
        // Example: with the list [Main, List, Detail], the current activity is Detail and this
        // returns List.
        return activities.size() < 2 ? null : activities.get(activities.size() - 2);
    }

    /**
     * 还没销毁的Activity个数
     */
    public int getActivitySize() {
        return activities.size();
    }

    /**
     * 关闭所有Activity
     */
    public void finishAllActivity() {
        // Works on a copy so the list can change during the loop. Activities already finishing are
        // skipped, so finish is not called on them again.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 关闭除主界面以外的所有Activity
     */
    public void finishAllIgnoreMainActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            // MainActivity and any subclass of it are kept open.
            if (!(activity instanceof MainActivity) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 只留下当前（栈顶）的Activity，其余全部关闭
     */
    public void leaveLastActivity() {
        // The current activity is read before the loop. With an empty list it is null, and nothing
        // is finished.
        Activity current = getCurrentActivity();
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity != current && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // Removing first keeps each activity in the list only once and moves it to the end.
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        startedCount++;
        // Worked example: A starts, count 1, foreground is reported. A opens B: B starts (count
        // 2), then A stops (count 1), and nothing is reported. Home: B stops, count 0, background
        // is reported. In a rotation, A stops with isChangingConfigurations true, so no background
        // event, and the recreated A starts with the flag still set, so no foreground event.
        if (startedCount == 1 && !changingConfigurations) {
            Log.w(TAG, "onBecameForeground");
            for (Listener listener : new ArrayList<>(listeners)) {
                listener.onBecameForeground();
            }
        }
        // The flag only covers the next start after a configuration-change stop.
        changingConfigurations = false;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // 回到前台的页面移到栈顶
        if (activities.remove(activity)) {
            // Only activities already in the list are moved. One resumed without being recorded as
            // created is not added.
            activities.add(activity);
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        startedCount--;
        // The count is clamped because stops can outnumber starts when activities were already
        // started before registration.
        if (startedCount < 0) {
            startedCount = 0;
        }
        changingConfigurations = activity.isChangingConfigurations();
        if (startedCount == 0 && !changingConfigurations) {
            Log.w(TAG, "onBecameBackground");
            // Dispatches on a copy, so a listener may add listeners while being notified.
            for (Listener listener : new ArrayList<>(listeners)) {
                listener.onBecameBackground();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // An activity that was not in the list is ignored.
        activities.remove(activity);
    }
}
