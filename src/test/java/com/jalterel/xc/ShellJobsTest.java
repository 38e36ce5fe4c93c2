/*
 * Exercises the bridge calls the game makes besides ads. These are device info as JSON, storing
 * the member and ad settings, opening a page in WebViewActivity and reading its result, the
 * progress window, the PopUpWindowUtil queue, and passing a script call to the engine. A fresh
 * TestApp.start before each test restores static state and grants permissions, so no queue, flag
 * or stored member carries over from one test to the next.
 */
package com.jalterel.xc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jalterel.cash.util.window.PopUpWindowUtil;
import com.jalterel.xc.pop.holder.ProgressWindowHolder;
import com.jalterel.xc.util.ParamUtil;
import com.jalterel.xc.util.SharedPreferencesUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;

/** Jobs 8, 9, 11, 17 and 18: the shell's bridge calls, made as the game makes them. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {
    private AppActivity app;

    @Before
    public void setUp() throws Exception {
        // The restart also resets the static window queue and GameAction's flags through TestApp's
        // static restore.
        app = TestApp.start();
    }

    @Test
    public void getDevicesInfoAnswersThisDevicesJson() throws Exception {
        JSONObject info = new JSONObject(GameAction.getDevicesInfo());
        assertEquals(app.getPackageName(), info.getString("package_name"));
        assertEquals(Build.MODEL, info.getString("model"));
    }

    @Test
    public void advertiseInfoStoresMemberOnlyWithUuidAndFetchesToken() {
        GameAction.advertiseInfo("{\"ad\":{\"popup_close_redirect_prob\":50}}"); // no member: skipped, no crash
        // A member without a uuid is also skipped; the ad block is valid but is not stored either.
        GameAction.advertiseInfo("{\"member\":{\"id\":\"m0\"},\"ad\":{\"popup_close_redirect_prob\":50}}");
        TestApp.idle(100);
        // Empty string and 0 are the defaults, so neither call wrote anything.
        assertEquals("", ParamUtil.getUserId(app));
        assertEquals(0, SharedPreferencesUtil.getData(app, "popup_close_redirect_prob", 0));

        // advertise sends an id with uuid-<id> and waits for the token, so by the time it returns
        // the values below have been stored.
        String member = TestApp.advertise(30, "http://127.0.0.1/r");
        assertEquals(member, ParamUtil.getUserId(MyApp.getApp()));
        assertEquals("uuid-" + member, SharedPreferencesUtil.getData(app, "uuid", ""));
        assertEquals(30, SharedPreferencesUtil.getData(app, "popup_close_redirect_prob", 0));
        assertEquals("http://127.0.0.1/r", SharedPreferencesUtil.getData(app, "popup_close_redirect_url", ""));
    }

    private static WebView webView(WebViewActivity activity) {
        // This relies on WebViewActivity putting its WebView as the first child of the content
        // frame.
        return (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void clickUrlOpensWebPageAndTaskPageAnswers100() {
        String url = "http://127.0.0.1/page";
        GameAction.clickUrl(url);
        TestApp.idle(10);
        // clickUrl starts WebViewActivity from the game side and sets isSelfActivity, which holds
        // once the looper has run.
        assertTrue(GameAction.isSelfActivity);
        WebViewActivity page = TestApp.next(app, WebViewActivity.class);
        WebView view = webView(page);
        // Robolectric's WebView shadow records the URL instead of fetching it.
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        // The page finish is fired by hand; for a plain page the result code stays 0,
        // RESULT_CANCELED.
        shadowOf(view).getWebViewClient().onPageFinished(view, url);
        assertEquals(0, shadowOf(page).getResultCode());

        // With TASK_TYPE 1 in the intent, the same finished page sets result code 100.
        Intent intent = new Intent(app, WebViewActivity.class).putExtra("URL", url).putExtra("TASK_TYPE", 1);
        WebViewActivity task = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        shadowOf(webView(task)).getWebViewClient().onPageFinished(webView(task), url);
        assertEquals(100, shadowOf(task).getResultCode());
    }

    @Test
    public void progressWindowShowsAndClosesTwiceHarmlessly() {
        app.showProgressDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.pop_progress_cancel).getVisibility());
        app.dimissProgressDialog();
        // A second dismiss on an already closed window must not throw.
        app.dimissProgressDialog();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void windowsShowOneAtATimeInQueueOrder() {
        PopUpWindowUtil util = PopUpWindowUtil.getInstance();
        // The first holder gets an empty map and no listener, the second null params, and w3's
        // listener answers true for any bean.
        ProgressWindowHolder first = new ProgressWindowHolder(app, new HashMap<>(), null);
        PopUpWindowUtil.PopUpWindow w1 = new PopUpWindowUtil.Builder(app).create(first, null);
        PopUpWindowUtil.Builder b2 = new PopUpWindowUtil.Builder(app);
        PopUpWindowUtil.PopUpWindow w2 = b2.create(new ProgressWindowHolder(app, null, null), null);
        PopUpWindowUtil.PopUpWindow w3 = new PopUpWindowUtil.Builder(app)
                .create(new ProgressWindowHolder(app, null, bean -> true), null);
        util.insertPop(w1, false);
        util.insertPop(w2, false);
        util.insertPop(w3, true);
        // w1 shows at once because nothing else is open; w3 waits while w1 is open.
        assertTrue(w1.isShowing());
        assertFalse(w3.isShowing());
        // A queued window closed before its turn never shows; a click without listener closes.
        b2.closeWindow();
        // The holder has no listener, so the cancel click closes w1, and the queue moves on once
        // the looper runs.
        first.getView().findViewById(R.id.pop_progress_cancel).performClick();
        TestApp.idle(10);
        assertFalse(w1.isShowing());
        assertTrue(w3.isShowing());
        // The latest dialog is w3's, since it was shown last.
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_progress_cancel).performClick();
        TestApp.idle(10);
        assertFalse(w3.isShowing()); // its listener answered true
        // w2 stays closed: it was never shown, even after the queue emptied.
        assertFalse(w2.isShowing());
    }

    @Test
    public void updataCashDiamondHandsTheScriptToTheEngine() {
        // The script is built as cc.updataCashDiamond('<type>_<value>') with the float as Java
        // prints it, 1.5 here; the check relies on the bridge logging each script under its tag.
        GameAction.updataCashDiamond("cash", 1.5f);
        assertTrue(ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge").stream()
                .anyMatch(l -> l.msg.equals("cc.updataCashDiamond('cash_1.5')")));
    }
}
