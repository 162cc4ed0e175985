/*
 * Shared helpers for the SDK's Robolectric tests. reset() clears the static switches of the HMS,
 * ad and report classes, the plug-in singletons' flags, RxJava hooks and log listeners, so each
 * test starts clean. startGame(), idle() and listen() drive the game activity, drain the main
 * looper and capture log lines; listen() records each list it registers so the next reset() can
 * remove it.
 */
package com.ym.sdk;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.player.PlayersClientImpl;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.montgame.findads.FindAds;
import com.montgame.registereport.RegisterReport;
import com.qiyimao.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;
import com.ym.sdk.hwad.util.SignInCenter;
import com.ym.sdk.utils.LogUtil;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import io.reactivex.plugins.RxJavaPlugins;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * What the SDK's tests share. Robolectric starts a new app for each test, but the plug-ins'
 * singletons and the stand-ins' settings outlive it: reset() starts them afresh.
 */
public final class SdkTestSupport {

    /**
     * Owners of listeners added through listen(); reset() unregisters each and empties the list,
     * so no such listener outlives its test.
     */
    private static final List<Object> listeners = new ArrayList<>();

    private SdkTestSupport() {
    }

    public static void reset() throws ReflectiveOperationException {
        JosAppsClient.initFailure = null;
        JosAppsClient.timeUp = false;
        AccountAuthService.silentSignInFailure = null;
        PlayersClientImpl.playerFailure = null;
        AppUpdateClient.offeredUpdate = null;
        AccountAuthManager.signedIn = null;
        FindAds.INSTANCE.setFound(false);
        FindAds.INSTANCE.getAsked().clear();
        RegisterReport.INSTANCE.getReports().clear();
        UnityPlayer.getMessages().clear();
        SignInCenter.get().updateAuthAccount(null);
        // Drops scheduler hooks a test installed, such as a TestScheduler for delayed reports.
        RxJavaPlugins.reset();
        for (Object owner : listeners) {
            LogUtil.unregisterListener(owner);
        }
        listeners.clear();

        // The channel singleton's flags hasInit, hasLogin, hasShowSignInDialog and hasExitShow are
        // set false through reflection, so the next test's game runs each of those steps again.
        Class<?> channel = Class.forName("com.ym.sdk.hwad.HWMobileSDK");
        Method getInstance = channel.getDeclaredMethod("getInstance");
        getInstance.setAccessible(true);
        Object sdk = getInstance.invoke(null);
        for (String flag : new String[]{"hasInit", "hasLogin", "hasShowSignInDialog", "hasExitShow"}) {
            field(channel, flag).setBoolean(sdk, false);
        }
        ((AtomicBoolean) field(channel, "hasGetPlayer").get(sdk)).set(false);
        // The null target works only because isInit is a static field.
        field(Class.forName("com.ym.sdk.umsdk.UMSDK"), "isInit").setBoolean(null, false);
    }

    private static Field field(Class<?> owner, String name) throws NoSuchFieldException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * Starts the game's activity, which hands itself to YMSDK.
     */
    public static ActivityController<UnityPlayerActivity> startGame() {
        // setup() runs create, start, post-create, resume and visible, so the activity's startup
        // work is done before the controller is returned.
        return Robolectric.buildActivity(UnityPlayerActivity.class).setup();
    }

    public static void idle() {
        // Runs every task already queued on the paused main looper, such as dialogs or callbacks
        // the SDK posted.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * The LogUtil lines with this label, as its listeners hear them, until the next reset.
     */
    public static List<String> listen(String label) {
        List<String> lines = new ArrayList<>();
        // The list itself is the owner key, and only the message, not its label, is kept.
        LogUtil.registerListener(lines, label, (logLabel, msg) -> lines.add(msg));
        listeners.add(lines);
        return lines;
    }
}
