/*
 * Provides a logging facade over the Logger library. Output is gated by isDebug, which is read by
 * reflection from the app's BuildConfig LOG_DEBUG field. When the isTestProject param is "true",
 * the tagged overloads also pass their TAG and message to listeners. Those listeners are stored
 * per owner object, then per label, and the label must equal that TAG to be called. The untagged
 * overloads, json, xml, wtf and showToast never reach listeners.
 */
package com.ym.sdk.utils;

import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.ym.sdk.R;
import com.ym.sdk.YMSDK;
import com.ym.sdk.listener.ILogListener;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 日志打印工具类
 */

public class LogUtil {

    /**
     * Owner object to (label to listener); both levels are concurrent maps, so notifyListener can
     * iterate while other threads register or unregister.
     */
    private static final Map<Object, Map<String, ILogListener>> logListenerMap = new ConcurrentHashMap<>();

    /**
     * Adds or replaces one label's listener for the owner; synchronized so two registrations
     * cannot both read a missing inner map and overwrite each other's entries.
     */
    public static synchronized void registerListener(Object obj, String logLabel, ILogListener log) {
        Map<String, ILogListener> logListenerMap = LogUtil.logListenerMap.get(obj);
        if (logListenerMap == null) {
            logListenerMap = new ConcurrentHashMap<>();
        }
        logListenerMap.put(logLabel, log);
        LogUtil.logListenerMap.put(obj, logListenerMap);
    }

    /**
     * With no labels nothing is stored and the owner is not added; otherwise every label maps to
     * the same listener.
     */
    public static synchronized void registerListener(Object obj, ILogListener log, String... logLabel) {
        if (logLabel == null || logLabel.length == 0) {
            return;
        }
        Map<String, ILogListener> logListenerMap = LogUtil.logListenerMap.get(obj);
        if (logListenerMap == null) {
            logListenerMap = new ConcurrentHashMap<>();
        }
        for (String label : logLabel) {
            logListenerMap.put(label, log);
        }
        LogUtil.logListenerMap.put(obj, logListenerMap);
    }

    /**
     * Drops all labels of that owner at once.
     */
    public static void unregisterListener(Object obj) {
        LogUtil.logListenerMap.remove(obj);
    }

    /**
     * Calls every listener, across all owners, whose label exactly equals the log TAG; for
     * example, registering "umsdk" receives UMSDK's d() messages.
     */
    private static void notifyListener(String logLabel, String msg) {
        if (LogUtil.logListenerMap.isEmpty()) {
            return;
        }

        for (Map.Entry<Object, Map<String, ILogListener>> entry: LogUtil.logListenerMap.entrySet()) {
            Map<String, ILogListener> logListenerMap = entry.getValue();
            for (Map.Entry<String, ILogListener> entry2 : logListenerMap.entrySet()) {
                if (entry2.getKey().equals(logLabel)) {
                    entry2.getValue().log(logLabel, msg);
                }
            }
        }
    }

    /**
     * 读取当前应用包名下，BuildConfig类中的LOG_DEBUG字段值，可定义操作调试模式下输出日志
     * @return true为可输出日志，反之不输出日志
     */
    private static Object getBuildConfigValue() {
        // Any failure yields false, including a missing class or field, or a null YMSDK.mainappref
        // when LogUtil is first loaded, and that turns output off for the whole process.
        try {
            String className = YMSDK.mainappref.getString(R.string.PACKAGE_NAME) + ".BuildConfig";
            Class<?> clazz = Class.forName(className);
            Field field = clazz.getField("LOG_DEBUG");
            return field.get(null);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 日志是否需要输出
     */
    public static boolean isDebug = (boolean) getBuildConfigValue();

    /**
     * Read once at class load; only the exact string "true" enables listener notification.
     */
    private static final boolean isTestProject = "true".equals(YMSDK.getParams("isTestProject"));

    /**
     * 获取当前的TAG
     */
    private static String defaultTag() {
        //添加默认的Tag
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        // Element 1 serves as the reference class. The loop finds the first frame from a different
        // class and takes the file name two frames further on. If none is found, or that file name
        // is null, the tag falls back to class.method of element 1.
        StackTraceElement stackTraceElement = stackTraceElements[1];
        String tag = null;
        for (int i = 1; i < stackTraceElements.length; i++) {
            if (stackTraceElements[i].getClassName().equals(stackTraceElement.getClassName())) {
                continue;
            }
            tag = stackTraceElements[i + 2].getFileName();
            break;
        }
        if (tag == null) {
            tag = stackTraceElement.getClassName() + "." + stackTraceElement.getMethodName();
        }
        return tag;
    }

    public static void e(String TAG, String msg) {
        if (isDebug) {
            // "" + msg turns a null message into "null" rather than passing null to Logger.
            Logger.t(TAG + "-" + defaultTag()).e("" + msg);
        }
        // Listener notification does not depend on isDebug, so test builds can capture messages
        // even with logging off.
        if (isTestProject) {
            notifyListener(TAG, msg);
        }
    }

    public static void d(String TAG, String msg) {
        if (isDebug) {
            Logger.t(TAG + "-" + defaultTag()).d("" + msg);
        }
        if (isTestProject) {
            notifyListener(TAG, msg);
        }
    }

    public static void i(String TAG, String msg) {
        if (isDebug) {
            Logger.t(TAG + "-" + defaultTag()).i("" + msg);
        }
        if (isTestProject) {
            notifyListener(TAG, msg);
        }
    }

    public static void v(String TAG, String msg) {
        if (isDebug) {
            Logger.t(TAG + "-" + defaultTag()).v("" + msg);
        }
        if (isTestProject) {
            notifyListener(TAG, msg);
        }
    }

    public static void w(String TAG, String msg) {
        if (isDebug) {
            Logger.t(TAG + "-" + defaultTag()).w("" + msg);
        }
        if (isTestProject) {
            notifyListener(TAG, msg);
        }
    }

    /**
     * Untagged overloads only write to Logger and never notify listeners.
     */
    public static void e(String msg) {
        if (isDebug) {
            Logger.e("" + msg);
        }
    }

    public static void d(String msg) {
        if (isDebug) {
            Logger.d("" + msg);
        }
    }

    public static void i(String msg) {
        if (isDebug) {
            Logger.i("" + msg);
        }
    }

    public static void v(String msg) {
        if (isDebug) {
            Logger.v("" + msg);
        }
    }

    public static void w(String msg) {
        if (isDebug) {
            Logger.w("" + msg);
        }
    }

    public static void json(String msg) {
        if (isDebug) {
            Logger.json(msg);
        }
    }

    public static void xml(String msg) {
        if (isDebug) {
            Logger.xml(msg);
        }
    }

    public static void wtf(String msg) {
        if (isDebug) {
            Logger.wtf(msg);
        }
    }

    public static void showToast(String msg) {
        if (isDebug) {
            // Uses the application context; as with any Toast, call it from a thread with a
            // Looper, normally the main thread.
            Toast.makeText(YMSDK.mainappref, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
