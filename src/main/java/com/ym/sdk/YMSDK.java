package com.ym.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.ym.sdk.constant.Constants;
import com.ym.sdk.listener.BaseActivityCallback;
import com.ym.sdk.utils.LogUtil;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK core: the params, the plug-ins and their messages, the game activity and its callbacks,
 * and the messages to the game.
 */
public class YMSDK {

    /**
     * Read from the assets once, on the first getParams after the application has started.
     */
    private static final String PARAMS_FILE = "ymsdk.properties";

    /**
     * The game object in the Unity scene that receives ADEvent messages.
     */
    private static final String UNITY_GAME_OBJECT = "YMSDK";

    /**
     * The plug-ins of this build, by the names that messages use. Their getInstance is not public,
     * so they are reached by reflection.
     */
    private static final Map<String, String> PLUGINS = new HashMap<>();

    static {
        PLUGINS.put(Constants.UM, "com.ym.sdk.umsdk.UMSDK");
        PLUGINS.put(Constants.HUAWEI_UNION, "com.ym.sdk.hwad.HWMobileSDK");
    }

    private static final YMSDK instance = new YMSDK();

    /**
     * Set by YMApplication before anything reads the params or logs.
     */
    public static Application mainappref;

    /**
     * The channel code, from the param "ydk".
     */
    public static String ydk = "";

    /**
     * Null until the first getParams that runs after mainappref is set; a missing file caches
     * empty Properties.
     */
    private static Properties params;

    private Activity context;

    private final List<BaseActivityCallback> activityCallbacks = new CopyOnWriteArrayList<>();

    private YMSDK() {
    }

    public static YMSDK getInstance() {
        return instance;
    }

    /**
     * A value from the params file in the assets; "" for an absent key and before the app has
     * started.
     */
    public static String getParams(String key) {
        // Returning before the cache is filled lets a later call still load the file.
        if (mainappref == null) {
            return "";
        }
        if (params == null) {
            Properties loaded = new Properties();
            try (Reader reader = new InputStreamReader(mainappref.getAssets().open(PARAMS_FILE), StandardCharsets.UTF_8)) {
                loaded.load(reader);
            } catch (IOException e) {
                // LogUtil reads the params while it starts, so this goes to the plain log.
                Log.e(Constants.TAG, "no params file " + PARAMS_FILE, e);
            }
            // Cached even after a failed load, so every key reads "" until the process restarts.
            params = loaded;
        }
        return params.getProperty(key, "");
    }

    /**
     * The game activity hands itself over at its onCreate; each plug-in starts on it.
     */
    public void init(Activity activity) {
        // Replaced on each game activity's onCreate; exitApp finishes the latest one.
        context = activity;
        // The callbacks belong to the game activity that set them; the plug-ins set theirs anew.
        activityCallbacks.clear();
        // The ad plug-in starts before the analytics one.
        callPlugin(Constants.HUAWEI_UNION, "init", new Class<?>[]{Activity.class}, activity);
        callPlugin(Constants.UM, "initUser", new Class<?>[]{Activity.class}, activity);
    }

    public Activity getContext() {
        return context;
    }

    /**
     * The application's meta-data from the manifest.
     */
    public Bundle getMetaData() {
        try {
            ApplicationInfo info = mainappref.getPackageManager()
                    .getApplicationInfo(mainappref.getPackageName(), PackageManager.GET_META_DATA);
            // A manifest without meta-data gives an empty Bundle, so callers never get null.
            return info.metaData == null ? new Bundle() : info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    public void setActivityCallback(BaseActivityCallback callback) {
        // No duplicate check: a callback added twice is called twice.
        activityCallbacks.add(callback);
    }

    public void onPause() {
        // The CopyOnWriteArrayList iterates a snapshot, so a callback that registers another or
        // triggers init mid-loop throws no ConcurrentModificationException.
        for (BaseActivityCallback callback : activityCallbacks) {
            callback.onPause();
        }
    }

    public void onResume() {
        for (BaseActivityCallback callback : activityCallbacks) {
            callback.onResume();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (BaseActivityCallback callback : activityCallbacks) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onNewIntent(Intent intent) {
        for (BaseActivityCallback callback : activityCallbacks) {
            callback.onNewIntent(intent);
        }
    }

    /**
     * Hands msg to the plug-in named sdkName; a name with no plug-in in this build is dropped.
     */
    public void sendUserMessage(String sdkName, String msg) {
        // False also comes from a plug-in that lacks receiveMessage; that case logs an error as
        // well.
        if (!callPlugin(sdkName, "receiveMessage", new Class<?>[]{String.class}, msg)) {
            LogUtil.d(Constants.TAG, "no plug-in " + sdkName + ", message dropped: " + msg);
        }
    }

    /**
     * An analytics event, reported by the analytics plug-in.
     */
    public void reportEvent(String eventKind, String eventType, String... eventValue) {
        // eventValue travels as one argument, the String[] that matches the third parameter type;
        // with no plug-in the event is dropped silently.
        callPlugin(Constants.UM, "reportEvent",
                new Class<?>[]{String.class, String.class, String[].class}, eventKind, eventType, eventValue);
    }

    /**
     * Tells the game of an event: the event names the method of the SDK's game object.
     */
    public void ADEvent(String event, String params) {
        LogUtil.d(Constants.TAG, "ADEvent " + event + ": " + params);
        // The event is the method name called on the game object, with params as its one string
        // argument.
        UnityPlayer.UnitySendMessage(UNITY_GAME_OBJECT, event, params);
    }

    public void exitApp() {
        // context is null before the first init; the process is killed either way.
        if (context != null) {
            context.finish();
        }
        Process.killProcess(Process.myPid());
    }

    /**
     * Calls a method of the plug-in named sdkName on its instance.
     *
     * @return false when this build has no such plug-in
     */
    boolean callPlugin(String sdkName, String method, Class<?>[] types, Object... args) {
        // An unknown name returns false without logging here.
        String className = PLUGINS.get(sdkName);
        if (className == null) {
            return false;
        }
        try {
            Class<?> plugin = Class.forName(className);
            // getDeclaredMethod sees only methods declared on the plug-in class itself, not
            // inherited ones; setAccessible reaches the non-public ones.
            Method getInstance = plugin.getDeclaredMethod("getInstance");
            getInstance.setAccessible(true);
            // types must match the declared parameter types exactly, or this throws and the call
            // returns false.
            Method call = plugin.getDeclaredMethod(method, types);
            call.setAccessible(true);
            call.invoke(getInstance.invoke(null), args);
            return true;
        } catch (InvocationTargetException e) {
            // A failure inside the plug-in is rethrown unchecked with the plug-in's own exception
            // as cause, so the caller sees it rather than false.
            throw new IllegalStateException(sdkName + "." + method + " failed", e.getCause());
        } catch (ReflectiveOperationException e) {
            // A missing class or method is logged and reported as false.
            LogUtil.e(Constants.TAG, sdkName + " has no " + method + ": " + e);
            return false;
        }
    }
}
