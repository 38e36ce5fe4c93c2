/*
 * Robolectric tests that trigger each ad kind through GameAction and check what appears: the
 * banner, a big image placed by design coordinates, an interstitial dialog, a full-screen video
 * and the splash on return to the app. Ad views are found by their visible text with find. SDK
 * activity is checked by counting log messages with logged, and TestApp.idle lets delayed loads
 * and timeouts run.
 */
package com.jalterel.xc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalterel.xc.util.DeviceUtils;
import com.jalterel.xc.util.widget.WhirlSquareLineViewV5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 3-6 and the splash of job 1: the TT ads as the game calls them. */
@RunWith(RobolectricTestRunner.class)
public class AdKindsTest {

    private static long logged(String msg) {
        // Counts every log line that contains msg, so a check for 1 fails both when the event is
        // missing and when it repeats.
        return ShadowLog.getLogs().stream().filter(l -> l.msg.contains(msg)).count();
    }

    /** The first TextView under root showing word, or null. */
    private static View find(View root, String word) {
        if (root instanceof TextView && word.contentEquals(((TextView) root).getText())) {
            return root;
        }
        // Searches depth first: the root, then each child's whole subtree in index order.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), word);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Back from another app or page; restart() runs onStart. */
    private static void returnToApp() {
        TestApp.controller.pause().stop().restart().resume();
        TestApp.idle(0);
    }

    @Test
    public void bannerShowsAtTheBottomOnceAndHides() throws Exception {
        AppActivity app = TestApp.start();
        GameAction.showBanner();
        TestApp.idle(400);
        assertEquals(View.VISIBLE, app.bannerView.getVisibility());
        assertNotNull(find(app.adViewLayout, "广告"));
        assertEquals(1, logged("showBanner():onAdDisplay(zy_banner)"));
        app.adViewLayout.getChildAt(0).performClick();
        assertEquals(1, logged("showBanner():onAdClick(zy_banner)"));

        GameAction.hideBanner();
        TestApp.idle(0);
        assertEquals(View.GONE, app.bannerView.getVisibility());
        GameAction.showBanner();
        TestApp.idle(400);
        assertEquals(View.VISIBLE, app.bannerView.getVisibility());
        // The second showBanner after hideBanner makes the banner visible again while the log
        // still holds a single requestAd.
        assertEquals(1, logged("showBanner():requestAd()"));
    }

    @Test
    public void bigImageShowsBelowTheScaledTopAndReportsShowAndClick() throws Exception {
        AppActivity app = TestApp.start();
        GameAction.showBigImageAd("jiesuan", 720, 1280, 300, 0);
        TestApp.idle(0);
        BigImgAdContainer box = app.bigImageContainer;
        DisplayMetrics metrics = new DisplayMetrics();
        app.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        assertEquals(View.VISIBLE, box.getVisibility());
        // Example: a top of 300 in a 1280-high design on a 1920 px screen gives (int)(0.234375 ×
        // 1920) = 450, plus half the navigation bar height.
        assertEquals((int) (300f / 1280 * metrics.heightPixels) + DeviceUtils.getNavigationBarHeight(app) / 2,
                ((FrameLayout.LayoutParams) box.getLayoutParams()).topMargin);
        ViewGroup frame = box.findViewById(R.id.ad_view_id);
        assertNotNull(find(frame, "广告"));
        WhirlSquareLineViewV5 line = app.lineViewV5;
        // The whirl line sits inside the big-image container itself, so the close below, which
        // empties the container, also takes the line out.
        assertSame(box, line.getParent());
        assertEquals(1, logged("onEvent(jiesuan_show)"));
        frame.getChildAt(0).performClick();
        TestApp.idle(0);
        assertEquals(1, logged("onEvent(jiesuan_click)"));

        GameAction.closeBigImageAd();
        TestApp.idle(0);
        assertEquals(0, box.getChildCount());
        assertEquals(View.GONE, box.getVisibility());
        assertNull(ReflectionHelpers.getField(line, "mAnimator")); // the line's animation has ended
    }

    @Test
    public void interstitialCachedAtStartShowsAndTheNextIsLoaded() throws Exception {
        TestApp.start();
        // No load comes before this call, so the interstitial cached at start is shown at once; a
        // different dialog for the second call shows the next ad was loaded.
        GameAction.showInterAd("guoguan");
        TestApp.idle(0);
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        assertNotNull(find(first.getWindow().getDecorView(), "广告"));
        first.dismiss();

        GameAction.showInterAd("guoguan");
        TestApp.idle(0);
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void fullScreenVideoPlaysCountsAndClosesOnSkip() throws Exception {
        TestApp.start();
        GameAction.showFullScreenVideo("guoguan_close_fullscreen_video");
        TestApp.idle(0);
        // checkVideoStatus is 1 while the video plays and 2 after the skip. The total of 2 against
        // 1 for this key means the total includes a play counted under another key.
        assertEquals(1, GameAction.checkVideoStatus());
        assertEquals(1, GameAction.getVideoPlayTimes("guoguan_close_fullscreen_video"));
        assertEquals(2, GameAction.getVideoPlayTimes());
        Dialog video = ShadowDialog.getLatestDialog();
        find(video.getWindow().getDecorView(), "跳过").performClick();
        TestApp.idle(0);
        // The skip is reported as the video key with the _tiaoguo suffix.
        assertEquals(1, logged("onEvent(guoguan_close_fullscreen_video_tiaoguo)"));
        assertEquals(2, GameAction.checkVideoStatus());
    }

    @Test
    public void splashOnReturnUntilItEndsButNotFromTheAppsOwnPage() throws Exception {
        AppActivity app = TestApp.start();
        View content = app.findViewById(android.R.id.content);
        // The first start comes before the permission answer, so before the ad SDK is initialised.
        assertNull(find(content, "开屏广告"));
        returnToApp();
        assertNotNull(find(content, "开屏广告"));
        // After 3 s the splash has ended on its own and its view is gone.
        TestApp.idle(3000);
        assertNull(find(content, "开屏广告"));

        // Opening a URL through the game counts as the app's own page, so the next return shows no
        // splash. The return after that shows it again, and tapping 跳过 removes it.
        GameAction.getUrl("http://127.0.0.1:18089/");
        TestApp.idle(0);
        returnToApp();
        assertNull(find(content, "开屏广告"));
        returnToApp();
        find(content, "跳过").performClick();
        assertNull(find(content, "开屏广告"));
    }
}
