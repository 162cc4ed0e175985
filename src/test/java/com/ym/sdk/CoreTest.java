/*
 * Robolectric tests of the YMSDK core, each starting from SdkTestSupport.reset(). They check what
 * the app start loaded, how sendUserMessage routes text to a plug-in or logs it as dropped, and
 * how ADEvent and exitApp reach the game. They also check that the game activity's calls reach a
 * registered BaseActivityCallback, and that LogUtil listeners hear only their labels. Tests
 * needing the game build it with startGame(), so it has handed itself to YMSDK before any
 * assertion.
 */
package com.ym.sdk;

import static com.ym.sdk.SdkTestSupport.listen;
import static com.ym.sdk.SdkTestSupport.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;

import com.montgame.findads.FindAds;
import com.qiyimao.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;
import com.ym.sdk.constant.Constants;
import com.ym.sdk.listener.BaseActivityCallback;
import com.ym.sdk.utils.LogUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    /**
     * Runs before each test, so flags, recorded messages and log listeners left by an earlier test
     * cannot change this one's result.
     */
    @Before
    public void setUp() throws ReflectiveOperationException {
        SdkTestSupport.reset();
    }

    @Test
    public void appStartReadsParamsAndMetaDataAndKeepsTheGameActivity() {
        // The application is captured at app start, before any activity exists; an unknown param
        // key yields an empty string, not null, and ydk holds the channel id read at start.
        assertSame(RuntimeEnvironment.getApplication(), YMSDK.mainappref);
        assertEquals("样本游戏", YMSDK.getParams("gameName"));
        assertEquals("", YMSDK.getParams("noSuchKey"));
        assertEquals("103", YMSDK.ydk);
        assertEquals("ymsdk_umeng_appkey", YMSDK.getInstance().getMetaData().getString("UMENG_APPKEY"));

        UnityPlayerActivity game = startGame().get();
        assertSame(game, YMSDK.getInstance().getContext());
    }

    @Test
    public void messagesReachThePlugInsAndTheGame() {
        UnityPlayerActivity game = startGame().get();
        List<String> core = listen(Constants.TAG);

        // For HUAWEI_UNION the text after the prefix is handed to FindAds, so "CORE" is among the
        // asked ids; OPPO_UNION has no plug-in here, so its message is only logged as dropped.
        YMSDK.getInstance().sendUserMessage(Constants.HUAWEI_UNION, "huaweiOaidCORE");
        assertTrue(FindAds.INSTANCE.getAsked().contains("CORE"));
        YMSDK.getInstance().sendUserMessage(Constants.OPPO_UNION, "oppoOaidCORE");
        assertTrue(core.contains("no plug-in OPPOSDK, message dropped: oppoOaidCORE"));

        // ADEvent reaches the game as a UnityPlayer message of the form YMSDK.name(argument).
        YMSDK.getInstance().ADEvent("showBanner", "1");
        assertTrue(UnityPlayer.getMessages().contains("YMSDK.showBanner(1)"));

        // exitApp both finishes the activity and kills the process; ShadowProcess records the kill
        // instead of ending the test JVM.
        YMSDK.getInstance().exitApp();
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void gameActivityCallsReachTheCallbacks() {
        ActivityController<UnityPlayerActivity> game = startGame();
        List<String> calls = new ArrayList<>();
        YMSDK.getInstance().setActivityCallback(new BaseActivityCallback() {
            @Override
            public void onPause() {
                calls.add("pause");
            }

            @Override
            public void onResume() {
                calls.add("resume");
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                calls.add("result " + requestCode + " " + resultCode);
            }

            @Override
            public void onNewIntent(Intent intent) {
                calls.add("intent " + intent.getAction());
            }
        });

        // pause then resume give the first two entries; the result for request code 7 is
        // RESULT_OK, which is -1, hence "result 7 -1"; newIntent with action "again" gives the
        // last.
        game.pause().resume();
        Intent request = new Intent("pick");
        game.get().startActivityForResult(request, 7);
        shadowOf(game.get()).receiveResult(request, Activity.RESULT_OK, new Intent());
        game.newIntent(new Intent("again"));
        assertEquals(List.of("pause", "resume", "result 7 -1", "intent again"), calls);
    }

    @Test
    public void logListenersHearTheirLabelsUntilUnregistered() {
        List<String> heard = new ArrayList<>();
        Object owner = new Object();
        // Registered for labels a and b only, keyed by owner; c and the untagged error are not
        // heard, and after unregisterListener nothing arrives, leaving exactly two entries.
        LogUtil.registerListener(owner, (label, msg) -> heard.add(label + ":" + msg), "a", "b");
        LogUtil.d("a", "hello");
        LogUtil.w("b", "two");
        LogUtil.i("c", "three");
        LogUtil.e("untagged");
        LogUtil.unregisterListener(owner);
        LogUtil.d("a", "after");
        assertEquals(List.of("a:hello", "b:two"), heard);

        // The app's BuildConfig has LOG_DEBUG on, so the lines reach the log and toasts show.
        assertTrue(ShadowLog.getLogs().stream()
                .anyMatch(log -> log.tag.startsWith("PRETTY_LOGGER-a-") && log.msg.contains("hello")));
        LogUtil.showToast("toast");
        assertEquals("toast", ShadowToast.getTextOfLatestToast());
    }
}
