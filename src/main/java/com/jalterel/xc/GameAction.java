/*
 * Static entry points that connect the game to Android: they read ad keys from string resources
 * and manifest meta-data, request reward, full-screen, interstitial, banner and big-image ads
 * through the ad managers, and keep per-day view counts in a SharedPreferences file. All state is
 * static and shared, and most calls need app set first. A video request sets videostatus to 1. The
 * ad callbacks later move it to 2 on close or -1 on failure, and checkVideoStatus reports it and
 * resets any non-playing value to 0. Analytics calls are posted to the UI thread, while
 * updataCashDiamond evaluates JavaScript on the GL thread.
 */
package com.jalterel.xc;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.jalterel.ad.util.DXJSONUtils;
import com.jalterel.cash.CashActivity;
import com.jalterel.cash.CashListActivity;
import com.jalterel.cash.ClockActivity;
import com.jalterel.cash.TaskCenterActivity;
import com.jalterel.cash.api.TokenLoader;
import com.jalterel.sdk.SDKConfiguration;
import com.jalterel.sdk.interfaces.AdViewRewardVideoListener;
import com.jalterel.sdk.manager.AdViewBannerManager;
import com.jalterel.sdk.manager.AdViewFullScreenVideoManager;
import com.jalterel.sdk.manager.AdViewInterManager;
import com.jalterel.sdk.manager.AdViewNativeTemplateManager;
import com.jalterel.sdk.manager.AdViewRewardVideoManager;
import com.jalterel.sdk.manager.AdViewSplashManager;
import com.jalterel.xc.callback.VideoStatusInterface;
import com.jalterel.xc.util.AdUtils;
import com.jalterel.xc.util.JsErrorUtils;
import com.jalterel.xc.util.NetworkUtils;
import com.jalterel.xc.util.ParamUtil;
import com.jalterel.xc.util.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instances; every member is static, so all callers share one set of counters, timestamps
 * and status.
 */
public class GameAction {
    public static final String TAG = "GameAction";
    /**
     * Activity used for UI-thread posting, resources and preferences. Most methods return early
     * while it is null, but getBigImageKey, initygAD, the big-image methods and videoCloseAd use
     * it without a check.
     */
    public static AppActivity app;
    /**
     * 视频状态：1 播放中，2 已关闭，-1 失败，0 空闲
     */
    public static int videostatus = 0;
    /**
     * Text and send time of the last message reportError passed on. An identical message within 10
     * seconds of that time is dropped.
     */
    private static String mReportError;
    private static long mReportErrorTime;
    /**
     * Built on the first getDevicesInfo call and reused afterwards.
     */
    private static String devicesInfo;
    /**
     * 视频最近一次关闭时间
     */
    private static long videoCloseTime;
    /**
     * Placement key from the latest showVideo or showFullScreenVideo call, read again later by the
     * callbacks to build counter keys. A newer call, even a debounced one, changes the location
     * that a still-pending request is counted under.
     */
    private static String currentLocation;
    /**
     * Set to true when an ad is displayed or one of this class's web pages opens; nothing here
     * sets it back to false.
     */
    public static boolean isSelfActivity;
    /**
     * Both are created lazily by createTool. sp is the "video_times" file, and format turns the
     * current day into an eight-digit yyyyMMdd key in the default time zone.
     */
    public static SharedPreferences sp;
    public static SimpleDateFormat format;
    /**
     * Time of the last accepted request, shared by showVideo and showFullScreenVideo. A request of
     * either kind within 2 seconds of it is ignored.
     */
    private static long clickTime;
    /**
     * adclickTime counts received videos and is drained by getAdClickTimes. getVideoKeyTimes
     * counts lookups made through getVideoKey.
     */
    private static int adclickTime,getVideoKeyTimes;
    private static int level;

    /**
     * Receives the outcome of reward-video requests made in showVideo. It shows the ad as soon as
     * it arrives and updates videostatus and the daily counters.
     */
    private static final AdViewRewardVideoListener ygListener = new AdViewRewardVideoListener() {
        @Override
        public void onAdRewardVideoCached(String adKey) {
            Log.i(TAG, "showVideo():onAdRewardVideoCached(" + adKey + ")");
        }

        @Override
        public void onAdClick(String adKey) {
            Log.i(TAG, "showVideo():onAdClick(" + adKey + ")");
        }

        @Override
        public void onAdDisplay(String adKey) {
            isSelfActivity = true;
            Log.i(TAG, "showVideo():onAdDisplay(" + adKey + ")");

        }

        @Override
        public void onAdClose(String adKey) {
            // Records the close time, marks the video closed so the next poll returns 2, then may
            // open the configured redirect page.
            videoCloseTime = System.currentTimeMillis();
            Log.i(TAG, "showVideo():onAdClose(" + adKey + ")");
            videostatus = 2;

            videoCloseAd();


        }

        @Override
        public void onAdRewardVideoReward(String adKey) {
            Log.i(TAG, "showVideo():onAdRewardVideoReward(" + adKey + ")");


        }

        @Override
        public void onAdRecieved(String adKey) {
            // Counting happens on receipt, before the ad is shown. For location k, both "day_k"
            // and the day-wide key "day" go up by one, so the first view on a new day stores 1 in
            // each.
            videoCloseTime = System.currentTimeMillis();
            // sp and format may still be null, so they are created before use.
            createTool();
            String date = format.format(new Date());
            int times = sp.getInt(date + "_" + currentLocation, 0);
            times++;
            sp.edit().putInt(date + "_" + currentLocation, times).apply();
            times = sp.getInt(date, 0);
            times++;
            sp.edit().putInt(date, times).apply();
            app.dimissProgressDialog();

            Log.i(TAG, "showVideo():onAdRecieved(" + adKey + ")");

            // Shows the ad at once under the same key it arrived with.
            AdViewRewardVideoManager.getInstance(app).showRewardVideo(app, adKey);

            adclickTime++;
        }

        @Override
        public void onAdRewardVideoComplete(String adKey) {
            Log.i(TAG, "showVideo():onAdRewardVideoComplete(" + adKey + ")");

        }

        @Override
        public void onAdFailed(String adKey) {
            // Failure closes the loading dialog and sets -1; the counters are left untouched.
            app.dimissProgressDialog();


            videostatus = -1;
            Log.i(TAG, "showVideo():onAdFailed(" + adKey + ")");
        }
    };

    /**
     * Reads the manifest meta-data entry named by the upper-cased key, so "abc" reads "ABC". The
     * result is "" when app is null, the key is empty, or the application has no meta-data (the
     * NullPointerException is caught). It is null when the bundle lacks that entry.
     */
    private static String getVideoKey(String key) {
        String s = "";
        if (app == null || TextUtils.isEmpty(key)) {
            return s;
        }
        getVideoKeyTimes++;
        try {
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            s = info.metaData.getString(key.toUpperCase(Locale.ROOT));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return s;
    }
    /**
     * Returns "" when app is not set; otherwise returns the banner_adkey string resource.
     */
    public static String getBannerKey() {
        String key = "";
        if (app != null) {
            key= app.getString(R.string.banner_adkey);
        }
        return key;
    }
    public static String getSplashKey() {
        String key = "";
        if (app != null) {
            key= app.getString(R.string.splash_adkey);
        }
        return key;
    }
    /**
     * Unlike the banner and splash getters, this one has no null check, so app must already be
     * set.
     */
    public static String getBigImageKey(){
        return  app.getString(R.string.big_img_adkey);
    }
    /**
     * 全屏视频
     */
    private static String getFullScreenKey(String key) {
        // Same meta-data lookup as getVideoKey without the upper-case prefix. Any exception,
        // including one from a null key, leaves "" as the result.
        String s = "";
        if (app == null) {
            return s;
        }
        try {
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            s = info.metaData.getString(key.toUpperCase(Locale.ROOT));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return s;
    }

    /**
     * 插屏key
     */
    public static String getInterKey(String key) {
        // Prepends "INTER_KEY_" to the upper-cased key, so "guoguan" reads the entry
        // "INTER_KEY_GUOGUAN".
        String s = "";
        if (app == null) {
            return s;
        }
        try {
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            s = info.metaData.getString("INTER_KEY_" + key.toUpperCase(Locale.ROOT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Must run before sp or format is touched. It needs app set when either field is still null.
     */
    private static void createTool() {
        if (sp == null) {
            sp = app.getSharedPreferences("video_times", Context.MODE_PRIVATE);
        }
        if (format == null) {
            format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        }
    }

    public static void connected() {}


    /**
     * 初始化融合广告
     */
    public static void initygAD() {
        // Builds one configuration from the ad_appkey resource and hands it to each manager with
        // its own key list: one splash, one big-image, one banner, one interstitial, eight
        // reward-video and two full-screen keys.
        Log.i(TAG, "================initygAD==");
        SDKConfiguration config = new SDKConfiguration.Builder(app).setAppKey(app.getString(R.string.ad_appkey)).build();
        //初始化开屏Manager
        String[] splashKeys = {getSplashKey()};
        AdViewSplashManager.getInstance(app).init(config, splashKeys);
        //初始化原生大图Manager
        String[] bigImgKeys = {getBigImageKey()};
        AdViewNativeTemplateManager.getInstance(app).init(config, bigImgKeys);
        //初始化banner广告
        String[] bannerKeys = {getBannerKey()};
        AdViewBannerManager.getInstance(app).init(config, bannerKeys);
        //初始化插屏广告
        String[] interKeys = {app.getString(R.string.inster_guoguan)};
        AdViewInterManager.getInstance(app).init(config, interKeys);
        //初始化视频广告
        String[] videoKeys = {app.getString(R.string.login_redpacket_video), app.getString(R.string.double_reward_video),
                app.getString(R.string.siwanfuhuo_video),app.getString(R.string.guoguan_redpacket_video),app.getString(R.string.daojubuzu_video),
                app.getString(R.string.hongbaorenwu_video),app.getString(R.string.beidongshipin_video),app.getString(R.string.piaofuhongbao_video)};
        // These reward keys come from string resources, while showVideo later resolves its key
        // from manifest meta-data by placement name.
        AdViewRewardVideoManager.getInstance(app).init(config, videoKeys);
        //初始化全屏视频广告
        String[] fullVideoKeys = {app.getString(R.string.guoguan_close_fullscreen_video), app.getString(R.string.guoguan_tiaoguo_fullscreen_video)};
        AdViewFullScreenVideoManager.getInstance(app).init(config, fullVideoKeys);

        //延迟缓存广告
        AppActivity.handler.postDelayed(() -> {
            // Half a second after init, two big-image ads and the "guoguan" interstitial are
            // preloaded so they are ready when the game shows them.
            AdUtils.loadNativeTempAd(app, getBigImageKey(), 2);
            AdUtils.requestInterAd(app, getInterKey("guoguan"));
        }, 500);
    }

    public static String getDevicesInfo(){
        // Computed once from the application context; later calls return the cached string.
        if (devicesInfo == null) {
            devicesInfo = ParamUtil.getParem(MyApp.getApp());
        }
        Log.i(TAG, "getDevicesInfo():" + devicesInfo);
        return devicesInfo;
    }

    public static void advertiseInfo(String data){
        Log.i(TAG, "advertiseInfo(" + data + ")");
        try {
            // Order matters. A missing "member", "id" or "uuid" throws JSONException at that point,
            // so the user id, the redirect settings and the token fetch are all skipped. The uuid is
            // saved before the user id is set.
            JSONObject jsonObject = new JSONObject(data);
            JSONObject memberJSONObject = DXJSONUtils.getJSONObject(jsonObject,"member",new JSONObject());
            String userId = memberJSONObject.getString("id");
            String uuid = memberJSONObject.getString("uuid");
            SharedPreferencesUtil.saveData(app.getApplicationContext(),"uuid",uuid);
            ParamUtil.setUserId(app,userId);
            JSONObject adJSONObject = DXJSONUtils.getJSONObject(jsonObject,"ad",null);
            int popup_close_redirect_prob = DXJSONUtils.getInt(adJSONObject,"popup_close_redirect_prob",0);
            String popup_close_redirect_url = DXJSONUtils.getString(adJSONObject,"popup_close_redirect_url","");
            // Stored under the keys videoCloseAd reads back: the probability as a percentage and
            // the page to open.
            SharedPreferencesUtil.saveData(app.getApplicationContext(),"popup_close_redirect_prob",popup_close_redirect_prob);
            SharedPreferencesUtil.saveData(app.getApplicationContext(),"popup_close_redirect_url",popup_close_redirect_url);
            // The token fetch runs only after the user id has been stored.
            TokenLoader.getInstance().getNetTokenLocked();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static void showVideo(String key) {
        // currentLocation is assigned before the empty check and the debounce, so even a rejected
        // call changes the location used by any pending request's counters.
        long time = System.currentTimeMillis();
        currentLocation = key;
        Log.i(TAG, "showVideo(" + key + ")");
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Debounce: a call is accepted only if more than 2000 ms have passed since the last
        // accepted video request of either kind. Calls at 0 ms and 1500 ms keep only the first,
        // and the rejected one leaves videostatus as it was.
        if (time - clickTime > 2 * 1000 && app != null) {
            clickTime = time;
            boolean isNetAvaliable = NetworkUtils.isNetAvailable(MyApp.getApp());
            if (!isNetAvaliable) {
                // Without a network connection the request fails at once, so the next poll returns
                // -1.
                videostatus = -1;
                return;
            }
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Status is set to 1 before the request, so a poll during loading reports
                    // playing.
                    videostatus = 1;
                    onEvent("chufajilishipin");
                    app.showProgressDialog();
                    // The runnable reads currentLocation when it runs, not the key argument, so a
                    // call that changed it in between redirects this request.
                    AdViewRewardVideoManager.getInstance(app).requestAd(app, getVideoKey(currentLocation), ygListener);
                }
            });
        }
    }

    public static void reportError(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // The same text within 10 s of its last send is dropped. "x" sent at 0 s is dropped at 9 s
        // and sent again at 11 s, because only a send resets the window.
        long time = System.currentTimeMillis();
        boolean isReport;
        if (msg.equals(mReportError) && time <= mReportErrorTime + 10 * 1000) {
            isReport = false;
        } else {
            isReport = true;
        }
        Log.i(TAG, "reportError(isReport： " + isReport + ")");
        if (isReport) {
            if (app == null) {
                return;
            }
            app.runOnUiThread(() -> {
                Log.i(TAG, "reportError(" + msg + ")");
                MobclickAgent.reportError(MyApp.getApp(), msg);
            });
            // Updated only after posting. When app is null the method returns earlier, so nothing
            // is recorded.
            mReportError = msg;
            mReportErrorTime = time;
        }
    }

    public static void onLoadEvent(String msg) {
        // Any value other than "appstart", including null, sets JsErrorUtils.ISSTOP.
        if (!"appstart".equals(msg)) {
            JsErrorUtils.ISSTOP = true;
        }

    }

    public static void showFullScreenVideo(String location) {
        // Uses the same debounce, clickTime and network check as showVideo, but has no
        // empty-location check and logs no event. Results come back through videoStatusInterface.
        long time = System.currentTimeMillis();
        currentLocation = location;
        Log.i(TAG, "showFullScreenVideo(" + location + ")");
        if (time - clickTime > 2 * 1000 && app != null) {
            clickTime = time;
            boolean isNetAvaliable = NetworkUtils.isNetAvailable(MyApp.getApp());
            if (!isNetAvaliable) {
                videostatus = -1;
                return;
            }
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    videostatus = 1;
                    app.showProgressDialog();
                    // The location argument picks the meta-data key, but videoReceive counts under
                    // currentLocation.
                    AdUtils.loadFullScreenVideo(app, getFullScreenKey(location),videoStatusInterface);
                }
            });
        }
    }


    /**
     * 今日已看视频的次数
     */
    public static int getVideoPlayTimes(String location) {

        // Today's count for one location, written when a video is received. It is 0 when app is
        // unset or nothing was counted today, and the day key changes at midnight in the default
        // time zone.
        int times = 0;
        if (app != null) {
            createTool();
            String date = format.format(new Date());
            times = sp.getInt(date + "_" + location, 0);
            Log.i(TAG, "getVideoPlayTimes(" + location + "):" + times);
        }
        return times;
    }

    /**
     * 今日已看视频的次数
     */
    public static int getVideoPlayTimes() {

        // Returns today's total plus one, which is the number the next view would get: 1 with no
        // views today, but 0 when app is unset.
        int times = 0;
        if (app != null) {
            createTool();
            String date = format.format(new Date());
            times = sp.getInt(date, 0);
            Log.i(TAG, "getVideoPlayTimes():" + times);
            times++;
        }
        return times;
    }
    /**
     * 获取视频广告点击的次数
     */
    public static int getAdClickTimes() {

        // Read-and-reset: a second call made straight afterwards returns 0.
        int times = adclickTime;
        adclickTime = 0;
        Log.i(TAG, "getAdClickTimes():" + times);
        return times;
    }

    /**
     * 获取视频状态
     */
    public static int checkVideoStatus() {
        // A 2 or -1 is returned once and then cleared to 0, while 1 stays until a callback changes
        // it.
        int status = videostatus;
        if (status != 1) {
            videostatus = 0;
        }
        Log.i(TAG, "checkVideoStatus():" + status);
        return status;
    }

    // 登陆统计
    public static void onLogin(final String userId) {
        // Analytics calls are posted to the UI thread and dropped when app is unset; startLevel
        // and finishLevel below follow the same pattern.
        if (app != null) {
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "onLogin(" + userId + ")");
                    UMGameAgent.onProfileSignIn(userId);
                }
            });
        }
    }

    public static void startLevel(final String levelstr) {
        if (app != null) {
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "startLevel(" + levelstr + ")");
                    UMGameAgent.startLevel(levelstr);
                }
            });

        }
    }

    public static void finishLevel(final String levelstr) {
        if (app != null) {
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "finishLevel(" + levelstr + ")");
                    UMGameAgent.finishLevel(levelstr);
                }
            });
        }
    }


    /**
     * 新用户
     */
    public static void isNewUser() {
        Log.i(TAG, "isNewUser()");
        // Saves today's yyyyMMdd value as an integer under "newUserDay". Errors from parsing or
        // saving are swallowed, but createTool runs outside the try.
        createTool();
        try {
            int date = Integer.parseInt(format.format(new Date()));
            SharedPreferencesUtil.saveData(app, "newUserDay", date);
        } catch (Exception e) {

        }
    }


    public static void onEvent(final String event) {
        // Returns quietly before app is set, so early events are lost.
        if (app == null) {
            return;
        }
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "onEvent(" + event + ")");
                UMGameAgent.onEvent(app.getApplicationContext(), event);
            }
        });

    }

    public static void showBanner() {
        Log.i(TAG, "showBanner()");
        // Skipped for a finishing or destroyed activity, so no banner work reaches an activity
        // that is going away.
        if (app == null || app.isFinishing() || app.isDestroyed()) return;
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                app.showBanner();
            }
        });
    }

    public static void hideBanner() {
        Log.i(TAG, "hideBanner()");
        if (app == null || app.isFinishing() || app.isDestroyed()) return;
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                app.hideBanner();

            }
        });
    }

    public static void clickFloat(String url) {
        // Same page launch as getUrl, plus the "xuanfudianji" analytics event.
        Log.i(TAG, "clickFloat(" + url + ")");
        if (app != null) {
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isSelfActivity = true;
                    Intent intent = new Intent(GameAction.app, WebViewActivity.class);
                    intent.putExtra("URL", url);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    app.startActivity(intent);
                    onEvent("xuanfudianji");


                }
            });
        }
    }

    public static void clickUrl(String url) {
        // Delegates to getUrl with no extra behaviour.
        getUrl(url);
    }

    public static void getUrl(String url) {
        Log.i(TAG, "getUrl(" + url + ")");
        if (app != null) {
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isSelfActivity = true;
                    Intent intent = new Intent(GameAction.app, WebViewActivity.class);
                    intent.putExtra("URL", url);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    app.startActivity(intent);
                }
            });
        }
    }
    public static void showBigImageAd(String eventPrefix,int width, int height,int type,int top,int left,int fixTop){
        // Only width, height, top and left are forwarded; type and fixTop are dropped.
        showBigImageAd(eventPrefix,width,height,top,left);
    }

    public static void showBigImageAd(String eventPrefix,int width, int height,int top,int left) {
        // The parameter order changes here: showBigImage receives top and left before width and
        // height.
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                app.showBigImage(top, left, width, height, eventPrefix);
            }
        });
    }

    public static void closeBigImageAd(){
        // Posts without checking app, so app must be set.
        Log.i(TAG,"closeBigImageAd()");
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                app.hideBigImage();
            }
        });
    }

    // 视频关闭后按配置的概率打开跳转页面
    public static void videoCloseAd(){
        // number is uniform in 1..100, so a stored probability of 30 opens the page for 30 of the
        // 100 values. A probability of 0 never opens it and 100 always does, provided the stored
        // url is not empty.
        Random ran=new Random();
        int number = ran.nextInt(100)+1;
        int probNumber = Integer.parseInt(SharedPreferencesUtil.getData(app,"popup_close_redirect_prob",0).toString());
        if(number <= probNumber){
            String popup_close_redirect_url = SharedPreferencesUtil.getData(app,"popup_close_redirect_url","").toString();
            if(!TextUtils.isEmpty(popup_close_redirect_url)){
                isSelfActivity = true;
                Intent intent = new Intent(GameAction.app, WebViewActivity.class);
                intent.putExtra("URL", popup_close_redirect_url);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                app.startActivity(intent);
            }
        }

    }
    public static void showInterAd(String key){
        if(app == null){
            return;
        }
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The interstitial key is resolved through getInterKey when the runnable runs.
                AdViewInterManager.getInstance(app).showAd(app,getInterKey(key));
            }
        });
    }


    /**
     * Callbacks for full-screen videos started by showFullScreenVideo. They use the same status
     * codes and the same day counters as the reward listener.
     */
    static VideoStatusInterface videoStatusInterface = new VideoStatusInterface() {
        @Override
        public void videoError() {
            videostatus = -1;
            app.dimissProgressDialog();

        }

        @Override
        public void videoClose() {
            videostatus = 2;
            videoCloseAd();
        }

        @Override
        public void videoReceive() {
            // Counts on receipt under currentLocation, like the reward path, and also sets
            // isSelfActivity; showing the ad is left to AdUtils.
            if(app != null){
                app.dimissProgressDialog();
            }
            isSelfActivity = true;
            createTool();
            String date = format.format(new Date());
            int times = sp.getInt(date + "_" + currentLocation, 0);
            times++;
            sp.edit().putInt(date + "_" + currentLocation, times).apply();
            times = sp.getInt(date, 0);
            times++;
            sp.edit().putInt(date, times).apply();

            adclickTime++;
        }

        @Override
        public void onSkippedVideo() {
            // Logs the location with "_tiaoguo" appended, so location k logs "k_tiaoguo".
            onEvent(currentLocation+"_tiaoguo");
        }
    };

    /**
     * Each of the four cash and task launchers only posts a startActivity for its screen, and does
     * nothing while app is unset.
     */
    public static void takeCash() {
        if(app == null){
            return;
        }
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(GameAction.app, CashActivity.class);
                app.startActivity(intent);
            }
        });

    }
    public static void openTask() {
        if(app == null){
            return;
        }
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(GameAction.app, TaskCenterActivity.class);
                app.startActivity(intent);
            }
        });

    }
    public static void cashList() {
        if(app == null){
            return;
        }
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(GameAction.app, CashListActivity.class);
                app.startActivity(intent);
            }
        });

    }

    public static void clockCash(){
        if(app == null){
            return;
        }
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(GameAction.app, ClockActivity.class);
                app.startActivity(intent);
            }
        });
    }

    /**
     * 更新蛋券
     */
    public static void updataCashDiamond(final String rewatd_type,final float reward) {
        // queueEvent runs the update on the Cocos2d-x GL thread, where JavaScript evaluation takes
        // place.
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                // 转义后再拼入JS字符串字面量
                String type = String.valueOf(rewatd_type).replace("\\", "\\\\").replace("'", "\\'");
                // The type and reward are joined by "_", so type a with reward 1.5 evaluates
                // cc.updataCashDiamond('a_1.5').
                String str =type + "_"+reward;
                String js = "cc.updataCashDiamond('"+str+"')";
                Cocos2dxJavascriptJavaBridge.evalString(js);
            }
        });
    }
}
