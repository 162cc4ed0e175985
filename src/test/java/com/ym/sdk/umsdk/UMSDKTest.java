/*
 * Robolectric tests of the analytics plug-in, with MobclickAgent and UMConfigure replaced by
 * shadows that write each call as a line into the static list sent. The app's pre-init runs before
 * each test starts, so every expected list begins with it, and tearDown() empties the list
 * afterwards. The tests check that the game activity inits once, forwards resume and pause, passes
 * the OAID to FindAds, and that each reportEvent kind becomes the matching event call.
 */
package com.ym.sdk.umsdk;

import static com.ym.sdk.SdkTestSupport.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.montgame.findads.FindAds;
import com.qiyimao.UnityPlayerActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;
import com.ym.sdk.SdkTestSupport;
import com.ym.sdk.YMSDK;
import com.ym.sdk.constant.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {UMSDKTest.ShadowMobclickAgent.class, UMSDKTest.ShadowUMConfigure.class})
public class UMSDKTest {

    /** What reached Umeng; the app's pre-init comes first, before each test. */
    static final List<String> sent = new ArrayList<>();
    // Context passed to the labelled onEvent, so a test can check that level events carry the game
    // activity.
    static Context levelContext;

    @Implements(MobclickAgent.class)
    public static class ShadowMobclickAgent {
        @Implementation
        protected static void onResume(Context context) {
            sent.add("resume");
        }

        @Implementation
        protected static void onPause(Context context) {
            sent.add("pause");
        }

        @Implementation
        protected static void onEvent(Context context, String eventId) {
            sent.add("event " + eventId);
        }

        @Implementation
        protected static void onEvent(Context context, String eventId, String label) {
            levelContext = context;
            sent.add("event " + eventId + " " + label);
        }

        @Implementation
        protected static void onEvent(Context context, String eventId, Map<String, String> attributes) {
            // Copying into a TreeMap sorts the keys, so the text does not depend on the map's
            // iteration order.
            sent.add("event " + eventId + " " + new TreeMap<>(attributes));
        }

        @Implementation
        protected static void onPageStart(String page) {
            sent.add("pageStart " + page);
        }

        @Implementation
        protected static void onPageEnd(String page) {
            sent.add("pageEnd " + page);
        }
    }

    @Implements(UMConfigure.class)
    public static class ShadowUMConfigure {
        @Implementation
        protected static void preInit(Context context, String appKey, String channel) {
            sent.add("preInit " + appKey + " " + channel);
        }

        @Implementation
        protected static void init(Context context, int deviceType, String pushSecret) {
            sent.add("init");
        }

        /** The device's OAID, which Robolectric's device lacks. */
        @Implementation
        protected static void getOaid(Context context, OnGetOaidListener listener) {
            // Answers the listener at once with a fixed id, so the OAID reaches FindAds during
            // startGame().
            listener.onGetOaid("OAID-9");
        }
    }

    @Before
    public void setUp() throws ReflectiveOperationException {
        SdkTestSupport.reset();
    }

    @After
    public void tearDown() {
        // sent is static and would otherwise carry lines into the next test, whose app start adds
        // its own preInit.
        sent.clear();
    }

    @Test
    public void appStartPreInitsWithTheManifestKeyAndChannel() {
        assertEquals(List.of("preInit ymsdk_umeng_appkey huawei"), sent);
    }

    @Test
    public void gameActivityInitsUmengTracksItAndHandsOnTheOaid() {
        ActivityController<UnityPlayerActivity> game = startGame();
        game.pause();
        // The expected order pins init before the first resume and records each of resume and
        // pause twice.
        assertEquals(List.of("preInit ymsdk_umeng_appkey huawei", "init", "resume", "resume", "pause", "pause"), sent);
        assertTrue(FindAds.INSTANCE.getAsked().contains("OAID-9"));

        // StartLevel becomes event id startLevel with the level as label, sent with the game
        // activity as context.
        YMSDK.getInstance().reportEvent("GAME", "StartLevel", "3");
        assertTrue(sent.contains("event startLevel 3"));
        assertSame(game.get(), levelContext);
    }

    @Test
    public void initMessageInitialisesOnce() {
        // An init message inits at once; the later game start finds it done, so "init" appears
        // only once.
        YMSDK.getInstance().sendUserMessage(Constants.UM, "init");
        assertEquals(List.of("preInit ymsdk_umeng_appkey huawei", "init"), sent);
        startGame();
        assertEquals(1, sent.stream().filter("init"::equals).count());
    }

    @Test
    public void reportsBecomeUmengEventsByKind() {
        startGame();
        sent.clear();
        YMSDK sdk = YMSDK.getInstance();
        // countly splits "a-1|b-2" on | into pairs and on - into key and value, giving {a=1, b=2};
        // an empty string gives a plain event, and "a-" keeps an empty value.
        sdk.reportEvent("GAME", "countly", "buy", "a-1|b-2");
        sdk.reportEvent("GAME", "countly", "open", "");
        sdk.reportEvent("GAME", "countly", "sell", "a-|b-2");
        sdk.reportEvent("GAME", "page", "shop", "start");
        sdk.reportEvent("GAME", "page", "shop", "end");
        // gold with 10, 1, 5, 7 fills game_amount, game_price, game_level and game_user_level in
        // that order, and the kind itself becomes game_item.
        sdk.reportEvent("GAME", "gold", "10", "1", "5", "7");
        // AS with PFSG becomes PlayerFirstStartGame as both id and label; the OTHER report sends
        // nothing, so the list ends there.
        sdk.reportEvent("AS", "PFSG");
        sdk.reportEvent("OTHER", "x", "y");
        assertEquals(List.of(
                "event buy {a=1, b=2}",
                "event open",
                "event sell {a=, b=2}",
                "pageStart shop",
                "pageEnd shop",
                "event um_plus_game_use {game_amount=10, game_item=gold, game_level=5, game_price=1, game_user_level=7}",
                "event PlayerFirstStartGame PlayerFirstStartGame"), sent);
    }
}
