/*
 * Stand-in for Umeng's game module (not served; Umeng's common SDK is, and is used): on the real
 * MobclickAgent, it reports level events to it with the context from init.
 */
package com.umeng.analytics.game;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class UMGameAgent extends MobclickAgent {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx;
    }

    public static void startLevel(String level) {
        onEvent(context, "startLevel", level);
    }

    public static void finishLevel(String level) {
        onEvent(context, "finishLevel", level);
    }

    public static void failLevel(String level) {
        onEvent(context, "failLevel", level);
    }
}
