/*
 * MutableLiveData that keeps its own record of observers added through observeForever, updated by
 * removeObserver, so that one call to removeForeverObserver detaches all of them.
 */
package com.dralario.weilian.base.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

/**
 * 记住通过observeForever注册的观察者，页面销毁时调用removeForeverObserver一次性全部移除，
 * 避免永久观察者泄漏
 */
public class AutomaticMutableLiveData<T> extends MutableLiveData<T> {

    private final List<Observer<? super T>> foreverObservers = new ArrayList<>();

    public AutomaticMutableLiveData() {
        super();
    }

    public AutomaticMutableLiveData(T value) {
        super(value);
    }

    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        super.observeForever(observer);
        // Registering the same observer twice records it once.
        if (!foreverObservers.contains(observer)) {
            foreverObservers.add(observer);
        }
    }

    @Override
    public void removeObserver(@NonNull Observer<? super T> observer) {
        super.removeObserver(observer);
        // Keeps the record in step when a caller removes a single observer itself.
        foreverObservers.remove(observer);
    }

    /**
     * 移除所有通过observeForever注册的观察者
     */
    public void removeForeverObserver() {
        // Walks a snapshot and calls the superclass removal directly, so the override does not
        // edit the list while it is being read.
        List<Observer<? super T>> copy = new ArrayList<>(foreverObservers);
        foreverObservers.clear();
        for (Observer<? super T> observer : copy) {
            super.removeObserver(observer);
        }
    }
}
