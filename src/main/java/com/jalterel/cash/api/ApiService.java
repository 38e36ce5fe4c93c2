/*
 * Builds one Retrofit client for the cash and task back end and exposes its endpoints as the
 * apiInterface methods. The base URL comes from the base_url string resource. Gson turns each JSON
 * answer into the entity type that a method declares. The RxJava 2 adapter makes every method
 * return an Observable, which RequestUtils.request subscribes to. Every endpoint is a form-encoded
 * POST to a path relative to that base URL.
 */
package com.jalterel.cash.api;

import com.jalterel.cash.entity.CashMainEntity;
import com.jalterel.cash.entity.CashRecordEntity;
import com.jalterel.cash.entity.ClockEntity;
import com.jalterel.cash.entity.RewardEntity;
import com.jalterel.cash.entity.TaskActionEntity;
import com.jalterel.cash.entity.TaskListEntity;
import com.jalterel.xc.MyApp;
import com.xx.zy.R;

import io.reactivex.Observable;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The back end's endpoints; each takes one "param": the JSON of ParamUtil.getStringParam. */
public class ApiService {
    private static ApiService sInstance;
    public final ApiInterface apiInterface;

    private ApiService() {
        // Runs on the first getInstance call, so MyApp.getApp() must already be available by then.
        apiInterface = new Retrofit.Builder()
                .baseUrl(MyApp.getApp().getString(R.string.base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(ApiInterface.class);
    }

    /**
     * Synchronized so that two threads asking at once still get one instance and one client.
     */
    public static synchronized ApiService getInstance() {
        if (sInstance == null) {
            sInstance = new ApiService();
        }
        return sInstance;
    }

    public interface ApiInterface {
        /**
         * Each call only builds an Observable, and nothing is sent until it is subscribed.
         */
        @FormUrlEncoded @POST("task/list")
        Observable<TaskListEntity> taskList(@Field("param") String param);

        @FormUrlEncoded @POST("task/reward")
        Observable<RewardEntity> takeTaskReward(@Field("param") String param);

        @FormUrlEncoded @POST("task/action")
        Observable<TaskActionEntity> actionTask(@Field("param") String param);

        @FormUrlEncoded @POST("task/double")
        Observable<RewardEntity> doubleReward(@Field("param") String param);

        /**
         * The token endpoint answers with the entity class nested in TokenLoader.
         */
        @FormUrlEncoded @POST("member/token")
        Observable<TokenLoader.TokenEntity> token(@Field("param") String param);

        @FormUrlEncoded @POST("cash/main")
        Observable<CashMainEntity> cashMain(@Field("param") String param);

        @FormUrlEncoded @POST("cash/withdraw")
        Observable<CashRecordEntity.Record> withdraw(@Field("param") String param);

        @FormUrlEncoded @POST("cash/list")
        Observable<CashRecordEntity> cashList(@Field("param") String param);

        @FormUrlEncoded @POST("clock/info")
        Observable<ClockEntity> clockInfo(@Field("param") String param);

        @FormUrlEncoded @POST("clock/in")
        Observable<ClockEntity> clockIn(@Field("param") String param);
    }
}
