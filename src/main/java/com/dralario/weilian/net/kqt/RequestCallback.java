/*
 * Outcome hooks for BaseRequest calls, invoked through BaseStringCall's Platform.
 */
package com.dralario.weilian.net.kqt;

public interface RequestCallback<T> {

    void onSucceed(T t);

    void onFailed(int code, String errorInfo);

    void onError();
}
