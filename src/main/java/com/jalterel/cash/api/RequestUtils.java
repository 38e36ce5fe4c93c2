/*
 * Runs one Retrofit Observable and turns its events into the three RxNetCallBack calls that the
 * screens here use. Work runs on an io thread and the callbacks run on the main thread, so they
 * may touch views.
 */
package com.jalterel.cash.api;

import android.util.Log;

import org.json.JSONObject;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.HttpException;

public class RequestUtils {
    private static final String TAG = "RequestUtils";

    /** Requests on an io thread and answers on the main thread; any error becomes onFailure, then onComplete. */
    public static <T> void request(Observable<T> observable, final RxNetCallBack<T> callBack) {
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<T>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(T t) {
                callBack.onSuccess(t);
            }

            @Override
            public void onError(Throwable e) {
                // This is the fallback text for any error; for an HTTP error response, the
                // server's own reason replaces it when it can be read.
                String msg = e.getMessage();
                if (e instanceof HttpException) {
                    // A missing body, a body that is not JSON, or one without "msg" ends in the
                    // catch, and the fallback text is kept.
                    try {
                        // A refusal's body is {"msg":"<reason>"}.
                        msg = new JSONObject(((HttpException) e).response().errorBody().string()).getString("msg");
                    } catch (Exception ignored) {
                    }
                }
                Log.i(TAG, "onFailure(" + msg + ")");
                callBack.onFailure(msg);
                // RxJava ends a stream with either onError or onComplete, never both, so
                // onComplete is called here by hand after a failure.
                callBack.onComplete();
            }

            @Override
            public void onComplete() {
                callBack.onComplete();
            }
        });
    }
}
