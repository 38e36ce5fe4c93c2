/*
 * Checks the start sequence of the app. A bare launch stops at the permission request, and the
 * reward-video manager is not yet initialised. TestApp.start answers that request and runs the
 * looper for 600 ms, after which Umeng, the ad manager and the cached native ads are all set up.
 * The test then shows a banner and a big-image ad, draws the window into a PNG under target, and
 * checks that the activity is still running.
 */
package com.jalterel.xc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.jalterel.sdk.manager.AdViewRewardVideoManager;
import com.jalterel.xc.util.AdUtils;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** Job 1, the start; also the README's start command, which saves target/appactivity.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void startRunsOnlyOnceThePermissionRequestIsAnswered() throws Exception {
        // setup() runs create, start and resume, but nothing answers the permission request, so
        // initialisation has not happened yet.
        AppActivity first = Robolectric.buildActivity(AppActivity.class).setup().get();
        assertEquals(108, shadowOf(first).getLastRequestedPermission().requestCode);
        assertFalse(AdViewRewardVideoManager.getInstance(first).isInitialized());

        AppActivity app = TestApp.start();
        assertEquals(app, GameAction.app);
        // Flag 128 is PackageManager.GET_META_DATA, without which metaData is not filled; the
        // manifest's key must be the one Umeng was configured with.
        assertEquals(app.getPackageManager().getApplicationInfo(app.getPackageName(), 128)
                .metaData.getString("UMENG_APPKEY"), UMConfigure.sAppkey);
        assertTrue(AdViewRewardVideoManager.getInstance(app).isInitialized());
        // 500 ms after initygAD the big-image native ads are cached.
        assertNotNull(AdUtils.getNativeTempAd(app, GameAction.getBigImageKey()));

        GameAction.showBanner();
        GameAction.showBigImageAd("jiesuan", 720, 1280, 300, 0);
        // The banner and big-image ad arrive through posts on the main looper, so a second of
        // looper time lets them load and attach before the screenshot.
        TestApp.idle(1000);
        View decor = app.getWindow().getDecorView();
        // The bitmap takes the decor's laid-out size; the class's NATIVE graphics mode is what
        // makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/appactivity.png");
        // This creates target if it is missing, so FileOutputStream does not fail on a clean
        // checkout.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        assertFalse(app.isFinishing());
    }
}
