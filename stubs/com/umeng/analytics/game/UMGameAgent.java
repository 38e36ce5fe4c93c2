package com.umeng.analytics.game;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Stand-in for Umeng's game analytics (com.umeng.umsdk:game is not served): a plain replacement that hands each
 * call on to the served MobclickAgent. Levels are sent as the events "level_start" / "level_finish" with the level
 * as their label.
 */
public class UMGameAgent {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
        MobclickAgent.setScenarioType(sContext, MobclickAgent.EScenarioType.E_UM_GAME);
    }

    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    public static void onProfileSignIn(String userId) {
        MobclickAgent.onProfileSignIn(userId);
    }

    public static void startLevel(String level) {
        MobclickAgent.onEvent(sContext, "level_start", level);
    }

    public static void finishLevel(String level) {
        MobclickAgent.onEvent(sContext, "level_finish", level);
    }
}
