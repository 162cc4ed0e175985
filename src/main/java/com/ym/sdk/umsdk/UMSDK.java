/*
 * Connects the game to Umeng analytics. onProxyCreate pre-initializes Umeng with the app key and
 * channel from YMSDK metadata, stores the application context in app and registers lifecycle
 * callbacks. Those callbacks act only on activities whose short class name contains
 * "UnityPlayerActivity". Full init runs once, on either the "init" message or the first such
 * activity creation, whichever comes first, guarded by the static isInit. reportEvent routes
 * "GAME" and "AS" events to custom, page, level or item-usage reports, all sent with app, so
 * onProxyCreate must run first. initUser fetches the OAID asynchronously and forwards it,
 * prefixed, to other SDKs through YMSDK.
 */
package com.ym.sdk.umsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;
import com.ym.sdk.YMSDK;
import com.ym.sdk.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class UMSDK {

    private static final String TAG = "umsdk";

    private static final String ACTIVITY_NAME_UNITY = "UnityPlayerActivity";

    private static UMSDK umInstance = null;

    /**
     * Creates the instance on first call; the second null check inside the lock keeps two threads
     * that both saw null from each creating one.
     */
    static UMSDK getInstance() {
        if (umInstance == null) {
            synchronized (UMSDK.class) {
                if (umInstance == null) {
                    umInstance = new UMSDK();
                }
            }
        }
        return umInstance;
    }

    private static final String TYPE_COUNTLY = "countly";
    private static final String TYPE_PAGE = "page";
    private static final String TYPE_LEVEL = "Level";

    /**
     * Set in onProxyCreate and passed to every MobclickAgent.onEvent call, so events reported
     * before onProxyCreate carry a null context.
     */
    private Context app = null;

    /**
     * Static and shared by receiveMessage and onActivityCreated, so initUMAPP runs at most once
     * whichever path fires first.
     */
    private static boolean isInit = false;

    public void onProxyCreate() {
        app = YMSDK.mainappref;

        String appKey = YMSDK.getInstance().getMetaData().getString("UMENG_APPKEY");
        String channel = YMSDK.getInstance().getMetaData().getString("UMENG_CHANNEL");
        // initUMAPP's later UMConfigure.init call names no key, so the key and channel given here
        // are the ones Umeng gets.
        UMConfigure.preInit(YMSDK.mainappref, appKey, channel);
        LogUtil.d(TAG, "预初始化友盟, appKey = " + appKey + ", channel = " + channel);
        YMSDK.mainappref.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                // Matching uses "contains" on the short class name, so any activity whose name
                // includes UnityPlayerActivity counts and all others are ignored.
                if (activity.getComponentName().getShortClassName().contains(ACTIVITY_NAME_UNITY)) {
                    // If the "init" message has not arrived yet, init happens here from the
                    // activity instead, once.
                    if (!isInit) {
                        isInit = true;
                        initUMAPP(activity);
                    }
                    // Runs on every creation of a matching activity, even after init has already
                    // happened.
                    UMGameAgent.init(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (activity.getComponentName().getShortClassName().contains(ACTIVITY_NAME_UNITY)) {
                    // Resume and pause are forwarded as a pair for the same activities, which
                    // Umeng uses to measure sessions.
                    MobclickAgent.onResume(activity);
                    UMGameAgent.onResume(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (activity.getComponentName().getShortClassName().contains(ACTIVITY_NAME_UNITY)) {
                    MobclickAgent.onPause(activity);
                    UMGameAgent.onPause(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    public void receiveMessage(String eventType) {
        // Any other message, or a repeated "init", does nothing.
        if ("init".equals(eventType) && !isInit) {
            isInit = true;
            // 友盟SDK初始化
            initUMAPP(YMSDK.mainappref);
        }
    }
    public void initUser(Activity activity) {

        //初始化用户数据
        UMConfigure.getOaid(activity, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {
                LogUtil.d(TAG, "OAID = " +  oaid);
                // 发送给其他SDK的OAID数据
                YMSDK.getInstance().sendUserMessage("ViVoSDK","vivoOaid" + oaid);
                YMSDK.getInstance().sendUserMessage("OPPOSDK","oppoOaid" + oaid);
                YMSDK.getInstance().sendUserMessage("XiaoMiSDK","xiaomiOaid" + oaid);
                YMSDK.getInstance().sendUserMessage("HWMobileSDK","huaweiOaid" + oaid);

                //注册SDK上传OAID字段对接
                YMSDK.getInstance().sendUserMessage("RegisterSdk","registerOaid" + oaid);
            }
        });
    }

    /**
     * 友盟SDK初始化
     */
    private void initUMAPP(Context context) {
        LogUtil.d(TAG, "初始化友盟");
        //友盟自定义事件初始化
        UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, null);
        // Manual mode means pages are counted only through reportPage's onPageStart and onPageEnd
        // calls.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
        UMConfigure.setLogEnabled(false);
    }

    /**
     * The values are joined only for the log line. For example, ("GAME", "countly", "buy",
     * "item-sword|count-2") goes to reportGame as a custom event named "buy". Unknown kinds are
     * dropped, and a null eventKind makes the string switch throw NullPointerException.
     */
    void reportEvent(String eventKind, String eventType, String... eventValue) {
        StringBuilder builder = new StringBuilder("");
        for (String v : eventValue) {
            builder.append(v);
        }
        LogUtil.d(TAG, "reportEvent eventKind = " + eventKind + ", eventType = " + eventType + ", eventValue = " + builder);
        switch (eventKind) {
            case "GAME":
                reportGame(eventKind, eventType, eventValue);
                break;
            case "AS":
                reportAS(eventType, eventValue);
                break;
            default:
                break;
        }
    }

    /**
     * Types other than the three cases fall through without reporting, and eventValue is not read.
     */
    private void reportAS(String eventType, String... eventValue) {
        // 游戏中埋点
        switch (eventType) {
            case "PFSG": // 第一次进入游戏界面
                MobclickAgent.onEvent(app, "PlayerFirstStartGame", "PlayerFirstStartGame");
                break;
            case "SGA": //第一次启动游戏
                MobclickAgent.onEvent(app, "StartGameActivity", "PlayerFirstStartGame");
                break;
            case "RequestPermissionsFail"://权限页

                MobclickAgent.onEvent(app, "RequestPermissionsFail","ShowDialog");

                break;
        }
    }

    private void reportGame(String eventKind, String eventType, String... eventValue) {
        if (TYPE_COUNTLY.equals(eventType)) {
            // 统计游戏玩家的行为
            if (eventValue.length == 2) {
                if (eventValue[1] == null || "".equals(eventValue[1])) {
                    MobclickAgent.onEvent(app, eventValue[0]);
                } else {
                    // The attributes string is parsed by strToHash, e.g. "item-sword|count-2"
                    // becomes {item=sword, count=2}.
                    MobclickAgent.onEvent(app, eventValue[0], strToHash(eventValue[1]));
                }
            }
        } else if (TYPE_PAGE.equals(eventType)) {
            // 页面统计上报
            reportPage(eventValue[0], "start".equals(eventValue[1]));
        } else if (eventType.contains(TYPE_LEVEL)) {
            // 游戏关卡上报
            reportLevel(eventType, eventValue[0]);
        } else if (eventValue.length == 4) {
            // 游戏内置币上报
            Map<String, String> onEvent = new HashMap<>();
            // The event type is the item name and the four values are taken in order, e.g. ("gem",
            // "10", "5", "3", "12") gives amount 10, price 5, level 3 and user level 12.
            onEvent.put("game_item", eventType);
            onEvent.put("game_amount", eventValue[0]);
            onEvent.put("game_price", eventValue[1]);
            onEvent.put("game_level", eventValue[2]);
            onEvent.put("game_user_level", eventValue[3]);
            MobclickAgent.onEvent(app, "um_plus_game_use", onEvent);
        }
    }

    /**
     * 游戏关卡上报
     * @param eventType 上报关卡事件类型
     * @param levelStr 上报关卡
     */
    private void reportLevel(String eventType, String levelStr) {
        switch (eventType) {
            case "StartLevel":
                UMGameAgent.startLevel(levelStr);
                break;
            case "FinishLevel":
                UMGameAgent.finishLevel(levelStr);
                break;
            case "FailLevel":
                UMGameAgent.failLevel(levelStr);
                break;
        }
    }

    /**
     * 游戏页面打点
     * @param pageName 页面名称
     * @param isStart 页面开始
     */
    private void reportPage(String pageName, boolean isStart) {
        if (isStart) {
            MobclickAgent.onPageStart(pageName);
        } else {
            MobclickAgent.onPageEnd(pageName);
        }
    }

    /**
     * Parses "key-value" pairs separated by "|"; pieces that are empty or contain no "-" are
     * skipped, and a repeated key keeps its last value.
     */
    private HashMap<String, String> strToHash(String str) {
        HashMap<String, String> map = new HashMap<>();
        // The pipe is escaped because split takes a regular expression.
        String[] hashStr = str.split("\\|");
        for (String s : hashStr) {
            if (s != null && !"".equals(s) && s.contains("-")) {
                // Only the first two parts are kept, so "a-1-2" maps a to "1"; "a-" maps a to "".
                String[] kv = s.split("-", -1);
                // The -1 limit keeps trailing empty strings, so "a-" still yields two parts and
                // kv[1] exists; "-b" maps the empty key to "b".
                map.put(kv[0], kv[1]);
            }
        }
        LogUtil.d(TAG, "strToHash: " + map);
        return map;
    }
}
