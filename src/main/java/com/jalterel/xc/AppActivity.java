/*
 * Hosts the Cocos2d-x game view and places two ad slots over it: a banner pinned to the bottom of
 * the content view, and a native big-image ad positioned from coordinates the game supplies in its
 * own space. Startup waits on the permission request with code 108 and then start initializes
 * MyApp, the analytics agent and GameAction.initygAD. GameAction.app points at this activity and
 * is set again on each resume. Ad clicks raise GameAction.isSelfActivity so that onStart skips the
 * splash once on return. Most activity callbacks are also forwarded to SDKWrapper.
 */
package com.jalterel.xc;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.jalterel.sdk.interfaces.AdViewBannerListener;
import com.jalterel.sdk.manager.AdViewBannerManager;
import com.jalterel.sdk.model.natives.NativeAdModel;
import com.jalterel.sdk.view.AdViewLayout;
import com.jalterel.xc.pop.PopWindowUtil;
import com.jalterel.xc.pop.holder.ProgressWindowHolder;
import com.jalterel.xc.util.AdUtils;
import com.jalterel.xc.util.DeviceUtils;
import com.jalterel.xc.util.PermissionUtils;
import com.jalterel.xc.util.SharedPreferencesUtil;
import com.jalterel.xc.util.SplashUtil;
import com.jalterel.xc.util.widget.WhirlSquareLineViewV5;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class AppActivity extends Cocos2dxActivity {
    /**
     * Banner layout from AdViewBannerManager for the banner key; initBanner creates it once and
     * keeps it inside bannerView.
     */
    AdViewLayout adViewLayout;

    /**
     * Line view of the ad now in the big-image slot, kept so its animation can be ended when the
     * slot is refilled or hidden.
     */
    WhirlSquareLineViewV5 lineViewV5;

    /**
     * The activity's android.R.id.content frame; initBanner and showBigImage look it up when it is
     * first needed.
     */
    FrameLayout contentView;
    /**
     * Full-width holder for adViewLayout, aligned to the bottom; showBanner and hideBanner only
     * switch its visibility.
     */
    FrameLayout bannerView;

    /**
     * RelativeLayout that holds the big-image ad. It is added once to contentView with FrameLayout
     * params, which showBigImage later reads back to set the top margin.
     */
    BigImgAdContainer bigImageContainer;

    /**
     * Set by the first delayed request in showBanner and never cleared, so the banner is requested
     * at most once per activity instance.
     */
    boolean isRequestBanner;

    /**
     * Builder of the open progress window, kept so dimissProgressDialog can close it; null when no
     * window is tracked.
     */
    private PopWindowUtil.Builder builder;

    private boolean isShowBigImaAd = true;

    /**
     * Formats the current day as yyyyMMdd digits for isNewUser.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

    private int mBigImageMargin = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKWrapper.getInstance().init(this);
        // Request code 108 links this call to onRequestPermissionsResult. start runs here only
        // when every permission is already held.
        if (PermissionUtils.checkAndApplyAllPermission(this, 108)) {
            start();
        }
    }

    private void start() {
        MyApp.getApp().init();
        UMGameAgent.init(this);
        UMConfigure.setLogEnabled(true);
        GameAction.app = this;
        GameAction.initygAD();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            // start runs for code 108 whatever grantResults contain, so the game starts even after
            // a denial.
            case 108:
                start();
                break;
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void showProgressDialog() {
        try {
            // The builder is stored in the field so dimissProgressDialog can reach it. Any
            // exception while building is dropped and no dialog appears.
            builder = new PopWindowUtil.Builder(this);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("hidecancel", true);
            ProgressWindowHolder holder = new ProgressWindowHolder(getApplicationContext(), map, null);
            PopWindowUtil.PopWindow window = builder.setCancelable(false)
                    .setCover(true)
                    .setHasOpenAnim(false)
                    .create(holder);
            holder.startAction();
            PopWindowUtil.getInstance().insertPop(window);
        } catch (Exception e) {

        }
    }

    public void dimissProgressDialog() {
        try {
            // With no tracked builder nothing happens, so a second dismiss does nothing.
            if (builder != null) {
                builder.closeWindow();
                builder = null;
            }

        } catch (Exception e) {

        }
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Requests RGB 5-6-5 colour with no alpha, a 16-bit depth buffer and an 8-bit stencil
        // buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView, this);

        return glSurfaceView;
    }

    /**
     * Created in the class initializer, so its posts run on the looper of the thread that first
     * loaded this class.
     */
    protected static final Handler handler = new Handler();

    /**
     * Each piece is built only when it is missing, so repeated calls never add a second holder or
     * banner layout.
     */
    private void initBanner() {
        if (contentView == null) {
            contentView = findViewById(android.R.id.content);
        }

        if (bannerView == null) {
            bannerView = new FrameLayout(this);
            bannerView.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            // BOTTOM gravity in the content frame pins the holder to the lower edge, drawn above
            // the game view that was added earlier.
            params.gravity = Gravity.BOTTOM;
            contentView.addView(bannerView, params);
            contentView.setVisibility(View.VISIBLE);
        }

        if (adViewLayout == null) {
            adViewLayout = AdViewBannerManager.getInstance(this).getAdViewLayout(getApplicationContext(), GameAction.getBannerKey());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            bannerView.addView(adViewLayout, params);
        }

    }

    public void showBanner() {
        initBanner();
        // The request waits 300 ms on the static handler. The flag check inside the runnable means
        // later calls only show the holder again.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isRequestBanner) {
                    return;
                }
                else isRequestBanner = true;
                Log.i(GameAction.TAG, "showBanner():requestAd()");
                AdViewBannerManager.getInstance(getApplicationContext()).requestAd(AppActivity.this, GameAction.getBannerKey(), new AdViewBannerListener() {
                    @Override
                    public void onAdReady(String adKey) {
                        Log.i(GameAction.TAG, "showBanner():onAdReady(" + adKey + ")");
                    }

                    @Override
                    public void onAdDisplay(String adKey) {
                        Log.i(GameAction.TAG, "showBanner():onAdDisplay(" + adKey + ")");
                        UMGameAgent.onEvent(getApplicationContext(), "bannerpv");
                    }

                    @Override
                    public void onAdFailed(String adKey) {
                        Log.i(GameAction.TAG, "showBanner():onAdFailed(" + adKey + ")");
                    }

                    @Override
                    public void onAdClick(String adKey) {
                        Log.i(GameAction.TAG, "showBanner():onAdClick(" + adKey + ")");
                        // Marks the coming exit as started by the app, so onStart skips the splash
                        // on return.
                        GameAction.isSelfActivity = true;
                        UMGameAgent.onEvent(getApplicationContext(), "banner_click");

                    }

                    @Override
                    public void onAdClose(String adKey) {
                        Log.i(GameAction.TAG, "showBanner():onAdClose(" + adKey + ")");
                    }

                });

            }
        }, 300);
        // The holder becomes visible at once, before the delayed request has run.
        bannerView.setVisibility(View.VISIBLE);
    }

    public void hideBanner() {
        Log.i(GameAction.TAG, "hideBanner()");
        // initBanner makes sure bannerView exists even if the banner was never shown. Hiding
        // leaves the layout and any pending request in place.
        initBanner();
        bannerView.setVisibility(View.GONE);
    }

    /**
     * top and left are positions in a width by height coordinate space and get scaled to screen
     * pixels; eventPrefix names the show and click analytics events.
     */
    public void showBigImage(final int top, final int left, final int width, final int height, final String eventPrefix) {
        if (contentView == null) {
            contentView = findViewById(android.R.id.content);
        }

        if (bigImageContainer == null) {
            bigImageContainer = new BigImgAdContainer(this);

            bigImageContainer.setVisibility(View.GONE);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            contentView.addView(bigImageContainer, params);
        }
        isShowBigImaAd = true;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int scw = metrics.widthPixels;
        int sch = metrics.heightPixels;

        // The cast holds because the container was added to contentView with FrameLayout params.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bigImageContainer.getLayoutParams();
        // Example: top 640 in a height of 1280 on a screen 2400 pixels high gives 640 / 1280 *
        // 2400 = 1200 pixels.
        int a_top = (int) ((float) top / height * sch);
        int a_left = (int) ((float) left / width * scw);
        Log.i(GameAction.TAG, "showBigImage(" + "top:" + top + ",left:" + left + ",width:" + width + ",height:" + height + ",scw:" + scw + ",sch:" + sch + ",a_top:" + a_top + ",a_left:" + a_left + ")");

        // When the given height-to-width ratio is under 2.2, for example 1280 / 720 ≈ 1.78, half
        // the navigation bar height is added to the margin. Taller ratios use the scaled top
        // alone.
        if ((float) height / width < 2.2)
            layoutParams.topMargin = a_top + DeviceUtils.getNavigationBarHeight(this) / 2 - 0 * mBigImageMargin;
        else
            layoutParams.topMargin = a_top - 0 * mBigImageMargin;

        bigImageContainer.setLayoutParams(layoutParams);

        if (isShowBigImaAd) {
            // For example, the prefix "big" gives the event names "big_show" and "big_click".
            final String event_zhanshi = eventPrefix + "_show";
            final String event_dianji = eventPrefix + "_click";
            try {
                // A line view from an earlier show is removed below, so its animation ends here.
                if (lineViewV5 != null) lineViewV5.endAnim();
                // Takes a native ad for the big-image key; if none is available, the slot is
                // emptied and hidden.
                NativeAdModel adModel = AdUtils.getNativeTempAd(this, GameAction.getBigImageKey());
                if (adModel == null) {
                    bigImageContainer.removeAllViews();
                    bigImageContainer.setVisibility(View.GONE);
                    return;
                }
                FrameLayout frameLayout = new FrameLayout(MyApp.getApp());
                // The fixed id lets the line view below align to this frame through RelativeLayout
                // rules.
                frameLayout.setId(R.id.ad_view_id);

                bigImageContainer.setVisibility(View.VISIBLE);
                // Views from the previous show are removed before the new frame is added.
                bigImageContainer.removeAllViews();

                frameLayout.setPadding(20, 20, 20, 20);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                bigImageContainer.addView(frameLayout, params);

                // Express ads report show and click through their own listener, so those events
                // come from the SDK. Other models are reported in this method: the show event
                // right after onDisplay, and clicks through the frame's click listener.
                if (adModel.getOrigin() instanceof TTNativeExpressAd) {
                    TTNativeExpressAd ttAd = (TTNativeExpressAd) adModel.getOrigin();
                    ttAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onRenderSuccess(View view, float v, float v1) {
                        }

                        @Override
                        public void onRenderFail(View view, String s, int i) {
                        }

                        @Override
                        public void onAdClicked(View view, int i) {
                            GameAction.onEvent(event_dianji);
                            GameAction.isSelfActivity = true;
                        }

                        @Override
                        public void onAdShow(View view, int i) {
                            GameAction.onEvent(event_zhanshi);
                        }
                    });
                    View expressAdView = ttAd.getExpressAdView();
                    expressAdView.setBackgroundColor(Color.WHITE);

                    RelativeLayout.LayoutParams params_rel = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params_rel.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    frameLayout.addView(expressAdView, params_rel);
                } else {
                    View adView = adModel.getAdView();
                    adView.setBackgroundColor(Color.WHITE);

                    RelativeLayout.LayoutParams params_rel = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params_rel.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    adModel.onDisplay(frameLayout);
                    GameAction.onEvent(event_zhanshi);
                    frameLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            adModel.onClick(v);
                            GameAction.isSelfActivity = true;
                            GameAction.onEvent(event_dianji);
                        }
                    });
                    frameLayout.addView(adView, params_rel);
                }

                // The animated line view is added only for an available ad. It aligns to the
                // bottom, left and right edges of the ad frame and is stored in lineViewV5 for a
                // later endAnim.
                if (adModel.isAdAvailable()) {
                    WhirlSquareLineViewV5 lineView = new WhirlSquareLineViewV5(getContext().getApplicationContext());
                    lineViewV5 = lineView;
                    RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lineParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.ad_view_id);
                    lineParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.ad_view_id);
                    lineParams.addRule(RelativeLayout.ALIGN_START, R.id.ad_view_id);
                    lineParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.ad_view_id);
                    lineParams.addRule(RelativeLayout.ALIGN_END, R.id.ad_view_id);
                    bigImageContainer.addView(lineView, lineParams);
                    lineView.startAnim();
                }
            } catch (Exception e) {
                // Any failure while building empties and hides the slot through hideBigImage.
                e.printStackTrace();
                hideBigImage();
            }

        }
    }

    /**
     * True only when the stored "newUserDay" equals today's yyyyMMdd digits read as an int; the
     * default 0 never matches.
     */
    private boolean isNewUser() {
        int day = (int) SharedPreferencesUtil.getData(MyApp.getApp(), "newUserDay", 0);
        return day == Integer.parseInt(format.format(new Date()));
    }

    public void hideBigImage() {
        isShowBigImaAd = false;
        // Returns early when no show has created the container yet. Otherwise it empties the
        // container, hides it and stops the line animation.
        if (bigImageContainer == null) return;
        bigImageContainer.removeAllViews();
        bigImageContainer.setVisibility(View.GONE);
        if (lineViewV5 != null) {
            lineViewV5.endAnim();
            lineViewV5 = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Setting GameAction.app on every resume points the static reference at the foreground
        // instance.
        GameAction.app = this;
        UMGameAgent.onResume(this);
        SDKWrapper.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMGameAgent.onPause(this);
        SDKWrapper.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        // Exceptions from super.onDestroy or from the wrapper are dropped, and the wrapper call is
        // skipped if super throws.
        try {
            super.onDestroy();
            SDKWrapper.getInstance().onDestroy();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.getInstance().onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.getInstance().onStop();
    }

    @Override
    public void onBackPressed() {
        // In this method and the three callbacks below, the wrapper gets the event before the
        // activity's own handling.
        SDKWrapper.getInstance().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        // Show the splash unless returning from an activity the app started itself
        if (!GameAction.isSelfActivity) {
            SplashUtil.showSplash(this);
        } else GameAction.isSelfActivity = false;
        SDKWrapper.getInstance().onStart();
        super.onStart();
    }
}
