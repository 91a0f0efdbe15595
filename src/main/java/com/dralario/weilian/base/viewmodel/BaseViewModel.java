/*
 * Base ViewModel that keeps at most one RxJava subscriber per caller-chosen key and disposes all
 * of them when the ViewModel is cleared. Subclasses wrap requests with transToMain, register each
 * subscriber through add, and can cancel one early with remove. Adding under a key that is already
 * in use disposes the earlier subscriber first.
 */
package com.dralario.weilian.base.viewmodel;

import android.util.ArrayMap;
import android.util.Log;

import androidx.lifecycle.ViewModel;

import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.Objects;

/**
 * UiModel
 * 对View层接口
 */
public class BaseViewModel extends ViewModel {

    /**
     * Uses the runtime class, so each subclass logs under its own name.
     */
    private final String TAG = this.getClass().getSimpleName();

    /**
     * ArrayMap is not synchronized, so add, remove and onCleared should run on one thread.
     */
    private ArrayMap<Object, DisposableSubscriber> maps = new ArrayMap<>(); // 用于接口拍平嵌套请求得到的回调进行管理的集合

    /**
     * 将线程切换的代码提出进基类
     */
    public <T> FlowableTransformer<T, T> transToMain() {
        // Upstream work runs on the io scheduler and results arrive on the main thread, so
        // subscribers may touch views.
        return flowable -> flowable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * <p>描述：集合管理中添加对象</p>
     *
     * @param object     添加进集合中对应的key
     * @param subscriber 对应的订阅
     */
    protected void add(Object object, DisposableSubscriber subscriber) {
        Log.w(TAG, "api管理 add:" + object);

        // Repeating a key, e.g. add("list", s1) then add("list", s2), disposes s1 and keeps only
        // s2; add never subscribes anything itself.
        if (!maps.isEmpty() && maps.get(object) != null) {
            Objects.requireNonNull(maps.get(object)).dispose();
            maps.remove(object);
            Log.w(TAG, "api管理 repetitive:" + object);
        }
        maps.put(object, subscriber);
    }

    protected void remove(Object object) {
        if (!maps.isEmpty() && maps.get(object) != null) {
            Objects.requireNonNull(maps.get(object)).dispose();
            maps.remove(object);
        }
    }

    /**
     * <p>描述：移除集合中的所有订阅关系</p>
     */
    private void removeAll() {
        if (!maps.isEmpty()) {
            Log.w(TAG, "api管理 removeAll:");
            for (DisposableSubscriber subscriber : maps.values()) {
                if (subscriber != null && !subscriber.isDisposed()) {
                    Log.w(TAG, "api管理 dispose");
                    subscriber.dispose();
                }
            }
            maps.clear();
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // ViewModel 的onCleared方法回调的时候移除集合中所有引用关系防止内存泄漏
        removeAll();
    }
}
