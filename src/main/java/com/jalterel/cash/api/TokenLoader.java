/*
 * Fetches a fresh token for the stored member from member/token and saves it together with the
 * time it arrived. One shared instance and its mLoading flag keep at most one request from this
 * loader in flight at a time.
 */
package com.jalterel.cash.api;

import android.content.Context;
import android.util.Log;

import com.jalterel.xc.Constant;
import com.jalterel.xc.MyApp;
import com.jalterel.xc.util.ParamUtil;
import com.jalterel.xc.util.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

/** Fetches the stored member's token and caches it ("TOKEN") with its time for MyApp.getCacheToken(). */
public class TokenLoader {
    private static final String TAG = "TokenLoader";
    private static TokenLoader sInstance;
    /**
     * Set under the instance lock when a request starts and cleared in onComplete, which
     * RequestUtils also calls after a failure, so a failed request does not block the next one.
     */
    private boolean mLoading;

    public static synchronized TokenLoader getInstance() {
        if (sInstance == null) {
            sInstance = new TokenLoader();
        }
        return sInstance;
    }

    /** Starts a token request unless one is already on its way. */
    public synchronized void getNetTokenLocked() {
        Log.i(TAG, "getNetTokenLocked(" + mLoading + ")");
        if (mLoading) {
            return;
        }
        mLoading = true;
        final Context context = MyApp.getApp();
        Map<String, String> map = new HashMap<>();
        map.put("memberId", ParamUtil.getUserId(context));
        map.put("uuid", SharedPreferencesUtil.getData(context, "uuid", "").toString());
        // Unlike CashActivity.param, this map carries no sign, only the member id and the stored
        // uuid.
        RequestUtils.request(ApiService.getInstance().apiInterface.token(ParamUtil.getStringParam(map)), new RxNetCallBack<TokenEntity>() {
            @Override
            public void onSuccess(TokenEntity entity) {
                SharedPreferencesUtil.saveData(context, "TOKEN", entity.token);
                SharedPreferencesUtil.saveData(context, Constant.TOKEN_CACHE_TIME, System.currentTimeMillis());
            }

            // On failure, the saved token and its time stay as they were.
            @Override
            public void onFailure(String errorMsg) {
            }

            @Override
            public void onComplete() {
                // onComplete runs on the main thread, so it takes the same lock that
                // getNetTokenLocked holds before it changes mLoading.
                synchronized (TokenLoader.this) {
                    mLoading = false;
                }
            }
        });
    }

    public static class TokenEntity {
        public String token;
    }
}
