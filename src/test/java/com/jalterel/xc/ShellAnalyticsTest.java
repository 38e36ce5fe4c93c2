package com.jalterel.xc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalterel.xc.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Job 10, alone in its class: Umeng keeps static state that a later test in the sandbox would inherit. */
@RunWith(RobolectricTestRunner.class)
public class ShellAnalyticsTest {

    /** Events Umeng packed to send (it logs them) and its ua.db, read as bytes: opening it beside Umeng lost writes. */
    private static String umengRecords(AppActivity app) {
        StringBuilder records = new StringBuilder();
        ShadowLog.getLogsForTag("MobclickAgent").forEach(item -> records.append(item.msg));
        try {
            records.append(new String(Files.readAllBytes(app.getDatabasePath("ua.db").toPath()), StandardCharsets.ISO_8859_1));
        } catch (Exception e) {
            // not written yet
        }
        return records.toString();
    }

    @Test
    public void analyticsReachUmengAndReportErrorDropsRepeatsWithin10s() throws Exception {
        AppActivity app = TestApp.start();
        GameAction.onEvent("shell_event");
        GameAction.onLogin("u1");
        GameAction.startLevel("3");
        GameAction.finishLevel("3");
        GameAction.reportError("boom");
        GameAction.reportError("boom");
        GameAction.reportError("other");
        GameAction.isNewUser();
        TestApp.idle(100);
        // Umeng stores the session's events once it has paused, and keeps the signed-in user.
        TestApp.controller.pause();
        TestApp.idle(1000);
        TestApp.await(() -> umengRecords(app).contains("shell_event") && umengRecords(app).contains("level_start")
                && umengRecords(app).contains("level_finish"));
        assertEquals("u1", app.getSharedPreferences("mobclick_agent_user_" + app.getPackageName(), 0).getString("au_u", ""));
        assertEquals(1, ShadowLog.getLogsForTag("GameAction").stream().filter(l -> l.msg.equals("reportError(boom)")).count());
        assertTrue(ShadowLog.getLogsForTag("GameAction").stream().anyMatch(l -> l.msg.equals("reportError(other)")));
        assertEquals(Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date())),
                SharedPreferencesUtil.getData(app, "newUserDay", 0));
    }
}
