package com.jalterel.cash.api;

/** Answers of one request, on the main thread; onComplete() follows a failure too. */
public interface RxNetCallBack<T> {
    void onSuccess(T entity);

    void onFailure(String errorMsg);

    void onComplete();
}
