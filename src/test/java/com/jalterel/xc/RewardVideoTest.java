/*
 * Drives the reward video the way the game does, through GameAction's static calls. It covers the
 * progress window, the 2 s repeat guard, the play and click counters, the status value the game
 * polls, and the redirect once the video closes. One test listens on AdViewRewardVideoManager
 * through a dynamic proxy. It then fires the ad player's listener by reflection to check that a
 * reward is passed on only when verified. Each test begins with TestApp.start, which restores
 * static state, so counters and guards start fresh.
 */
package com.jalterel.xc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalterel.sdk.interfaces.AdViewRewardVideoListener;
import com.jalterel.sdk.manager.AdViewRewardVideoManager;
import com.wannuosili.sdk.WNRewardVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 2 (reward video) and job 7 (redirect after the video closes), through GameAction as the game calls it. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {
    /**
     * Only compared with the URL extra of the activity started after the video closes.
     */
    private static final String URL = "http://127.0.0.1:18089/after-video";

    @Test
    public void videoLoadsPlaysCountsAndRedirectsOnClose() throws Exception {
        AppActivity app = TestApp.start();
        // advertise returns only once the back end's token is cached; the redirect setting of 100
        // is what makes the close lead to WebViewActivity in this test.
        TestApp.advertise(100, URL);

        GameAction.showVideo("login_redpacket_video");
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        GameAction.showVideo("login_redpacket_video"); // within 2 s: ignored, so one ad and one count

        TestApp.idle(100); // the network answers: received, then shown at once
        assertFalse(progress.isShowing());
        assertEquals(1, GameAction.getVideoPlayTimes("login_redpacket_video"));
        assertEquals(2, GameAction.getVideoPlayTimes());
        // The click count is consumed on reading: 1 on the first call, 0 on the next.
        assertEquals(1, GameAction.getAdClickTimes());
        assertEquals(0, GameAction.getAdClickTimes());
        Dialog video = ShadowDialog.getLatestDialog();
        assertNotSame(progress, video);
        assertTrue(video.isShowing());
        ViewGroup content = video.findViewById(android.R.id.content);
        assertEquals("视频广告", ((TextView) content.getChildAt(0)).getText().toString());
        // While the video is on screen the status stays 1 on every poll; reading it does not reset
        // it.
        assertEquals(1, GameAction.checkVideoStatus());
        assertEquals(1, GameAction.checkVideoStatus());

        TestApp.idle(5000); // the placeholder closes itself
        assertFalse(video.isShowing());
        // After the close the status reads 2 once and then 0, so the game sees the close on
        // exactly one poll.
        assertEquals(2, GameAction.checkVideoStatus());
        assertEquals(0, GameAction.checkVideoStatus());
        // next fails unless the activity started last is WebViewActivity.
        assertEquals(URL, TestApp.next(app, WebViewActivity.class).getIntent().getStringExtra("URL"));
    }

    @Test
    public void rewardIsReportedOnlyWhenTheNetworkVerifiedIt() throws Exception {
        AppActivity app = TestApp.start();
        final List<String> events = new ArrayList<>();
        AdViewRewardVideoManager manager = AdViewRewardVideoManager.getInstance(app);
        String key = app.getString(R.string.login_redpacket_video);
        // The proxy records each listener method's name in call order, so the final list shows
        // exactly which callbacks ran and in what order.
        manager.requestAd(app, key, (AdViewRewardVideoListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AdViewRewardVideoListener.class}, (proxy, method, args) -> {
                    events.add(method.getName());
                    return null;
                }));
        TestApp.idle(100);
        // Reaches the network's ad through the manager's private getAdapter and the adapter's
        // mWNRewardVideoAd field, then takes the player listener the adapter installed, so its
        // callbacks can be fired directly.
        Object ad = ReflectionHelpers.getField(ReflectionHelpers.callInstanceMethod(manager, "getAdapter",
                ReflectionHelpers.ClassParameter.from(String.class, key)), "mWNRewardVideoAd");
        WNRewardVideoAd.InteractionListener player = ReflectionHelpers.getField(ad, "mListener");
        // An unverified reward must add nothing; only the verified call that follows may reach
        // onAdRewardVideoReward.
        player.onRewardVerify(false, 0, "");
        player.onRewardVerify(true, 1, "reward");
        assertEquals(Arrays.asList("onAdRecieved", "onAdRewardVideoReward"), events);
    }

    @Test
    public void noAdKeyOfflineAndDebounceEndWithoutAVideo() throws Exception {
        TestApp.start();
        TestApp.advertise();

        GameAction.showVideo("no_such_place"); // no meta-data, so no ration: the request fails at once
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A failed request reports -1 once; the following poll gives 0.
        assertEquals(-1, GameAction.checkVideoStatus());
        assertEquals(0, GameAction.checkVideoStatus());

        Thread.sleep(2100); // the debounce runs on the wall clock
        ConnectivityManager cm = (ConnectivityManager) MyApp.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the app treats the device as offline; the saved info is restored
        // below.
        shadowOf(cm).setActiveNetworkInfo(null);
        Dialog before = ShadowDialog.getLatestDialog();
        GameAction.showVideo("login_redpacket_video"); // offline: -1 at once, no window, no request
        // The latest dialog is unchanged, so no progress window was opened.
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertEquals(-1, GameAction.checkVideoStatus());

        shadowOf(cm).setActiveNetworkInfo(online);
        GameAction.showVideo("login_redpacket_video"); // within 2 s of the last call: ignored
        TestApp.idle(100);
        // The offline attempt counted as a call for the 2 s guard, so this one was dropped: status
        // stays 0 and nothing was played.
        assertEquals(0, GameAction.checkVideoStatus());
        assertEquals(0, GameAction.getVideoPlayTimes("login_redpacket_video"));
    }
}
