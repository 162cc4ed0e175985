/*
 * Robolectric tests of the Huawei channel plug-in as driven by the game activity. Each test sets
 * static switches on the HMS classes (init failure, silent sign-in failure, player lookup failure,
 * time-up, offered update) before startGame(). It then checks the outcome through the SDK model's
 * init code, SignInCenter's account, the shown dialogs and their messages, the buoy client and
 * UnityPlayer messages. The sign-in screen is answered with receiveResult and the JSON extra from
 * signInResult; anything posted to the main looper needs idle() before it can be seen.
 */
package com.ym.sdk.hwad;

import static com.ym.sdk.SdkTestSupport.idle;
import static com.ym.sdk.SdkTestSupport.listen;
import static com.ym.sdk.SdkTestSupport.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.BuoyClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.player.PlayersClientImpl;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.montgame.findads.FindAds;
import com.montgame.registereport.RegisterReport;
import com.qiyimao.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;
import com.ym.sdk.SdkTestSupport;
import com.ym.sdk.YMSDK;
import com.ym.sdk.constant.Constants;
import com.ym.sdk.hwad.util.SignInCenter;
import com.ym.sdk.sdkmodel.YMSdkModelUtils;
import com.ym.sdk.utils.LogUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HWMobileSDKTest {

    /**
     * Alert texts compared as they stand; LoginActivityTest imports them too.
     */
    static final String PRIVACY = "未同意华为联运隐私协议 | 未安装HMS服务无法进入游戏";
    static final String NETWORK = "请检查当前设备所处的网络环境是否通畅，请网络连通后重试";

    @Before
    public void setUp() throws ReflectiveOperationException {
        SdkTestSupport.reset();
    }

    /**
     * The init code stored in the plug-in's SDK model: "1" after a successful init, otherwise the
     * failure code as text, as the tests below expect.
     */
    private static String initCode() {
        return YMSdkModelUtils.getSdkModel(Constants.HUAWEI_UNION).getInitCode();
    }

    /**
     * Display name of the held account, or null when none is signed in.
     */
    private static String signedIn() {
        return SignInCenter.get().getAuthAccount() == null ? null : SignInCenter.get().getAuthAccount().getDisplayName();
    }

    static CharSequence latestAlert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
    }

    /** The sign-in screen's result, as HMS hands it back. */
    static Intent signInResult(int statusCode, String displayName) {
        return new Intent().putExtra("HUAWEIID_SIGNIN_RESULT",
                "{\"statusCode\":" + statusCode + ",\"displayName\":\"" + displayName + "\"}");
    }

    /**
     * Takes the next activity started for result and asserts it is the sign-in screen with request
     * code 3000, returning its intent so a result can be sent back for it.
     */
    static Intent nextSignInScreen(ShadowActivity activity) {
        ShadowActivity.IntentForResult started = activity.getNextStartedActivityForResult();
        assertEquals(AccountAuthService.SIGN_IN_ACTION, started.intent.getAction());
        assertEquals(3000, started.requestCode);
        return started.intent;
    }

    @Test
    public void initSignsInFetchesThePlayerAndShowsTheSwitchButton() {
        // Init, silent sign-in and the player lookup all finish during setup because Task calls
        // each listener as soon as it is added; the loading dialog is then already dismissed.
        UnityPlayerActivity game = startGame().get();
        assertEquals("1", initCode());
        assertTrue(Games.getBuoyClient(game).isShown());
        assertEquals(AccountAuthService.DEFAULT_ACCOUNT, signedIn());
        Dialog loading = ShadowDialog.getShownDialogs().get(0);
        assertTrue(loading instanceof LoadingDialog);
        assertFalse(loading.isShowing());
        assertEquals(List.of("YMSDK.signOutButton(0,500)"), UnityPlayer.getMessages());
    }

    @Test
    public void channel99SignsInOnlyWhenThePreferenceAllows() {
        // With channel 99 and the stored preference "false", the buoy is still shown but no
        // sign-in happens.
        YMSDK.ydk = "99";
        RuntimeEnvironment.getApplication().getSharedPreferences("HUAWEISDK_SharedPreferences", Activity.MODE_PRIVATE)
                .edit().putString("HUAWEISDK_PR", "false").commit();
        UnityPlayerActivity game = startGame().get();
        assertTrue(Games.getBuoyClient(game).isShown());
        assertNull(signedIn());
    }

    @Test
    public void initFailuresShowOneExitDialogOrInitAgain() throws ReflectiveOperationException {
        // Code 7401 ends in the privacy alert; calling init a second time must not add another
        // dialog, hence a count of one.
        JosAppsClient.initFailure = 7401;
        UnityPlayerActivity game = startGame().get();
        YMSDK.getInstance().init(game);
        assertEquals("7401", initCode());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(PRIVACY, latestAlert());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs whatever the click posted before finishing is checked.
        idle();
        assertTrue(game.isFinishing());

        // The player declined to install the services: init runs again, and this time succeeds.
        SdkTestSupport.reset();
        JosAppsClient.initFailure = 907135003;
        List<String> hwad = new ArrayList<>();
        // Registered directly rather than through listen(), so it is removed by hand at the end;
        // clearing the failure on the first failure line lets the retried init succeed.
        LogUtil.registerListener(hwad, "hwad", (label, msg) -> {
            hwad.add(msg);
            if (msg.endsWith(":907135003")) {
                JosAppsClient.initFailure = null;
            }
        });
        startGame();
        assertTrue(hwad.contains("初始化 OnFailureListener :907135003"));
        assertTrue(hwad.contains("初始化 onSuccess"));
        assertEquals("1", initCode());
        LogUtil.unregisterListener(hwad);
    }

    @Test
    public void signInScreenResultsDecideTheNextStep() {
        // Code 2001 makes silent sign-in fail, so the plug-in opens the sign-in screen.
        AccountAuthService.silentSignInFailure = 2001;
        ShadowActivity game = shadowOf(startGame().get());
        Intent signInScreen = nextSignInScreen(game);
        Dialog loading = ShadowDialog.getShownDialogs().get(0);
        // A cancelled screen and then status 2012 each leave the loading dialog hidden; 2012 also
        // shows the login alert.
        game.receiveResult(signInScreen, Activity.RESULT_CANCELED, null);
        assertFalse(loading.isShowing());

        game.receiveResult(signInScreen, Activity.RESULT_OK, signInResult(2012, ""));
        assertFalse(loading.isShowing());
        assertEquals("未登录或未实名制,请先登录", latestAlert());
        // 7013 opens the sign-in screen again and 2005 shows the network alert; neither signs
        // anyone in.
        game.receiveResult(signInScreen, Activity.RESULT_OK, signInResult(7013, ""));
        nextSignInScreen(game);
        game.receiveResult(signInScreen, Activity.RESULT_OK, signInResult(2005, ""));
        assertEquals(NETWORK, latestAlert());
        assertNull(signedIn());

        // Only status 0 stores the account, after which the switch button message is sent once.
        game.receiveResult(signInScreen, Activity.RESULT_OK, signInResult(0, "Neo"));
        assertEquals("Neo", signedIn());
        assertFalse(loading.isShowing());
        assertEquals(List.of("YMSDK.signOutButton(0,500)"), UnityPlayer.getMessages());
    }

    @Test
    public void pauseAndResumeMoveTheBuoyAndANewIntentSignsInBeforeLogin() {
        // With silent sign-in failing, login is still pending when the new intent arrives.
        AccountAuthService.silentSignInFailure = 2001;
        ActivityController<UnityPlayerActivity> game = startGame();
        BuoyClient buoy = Games.getBuoyClient(game.get());
        game.pause();
        assertFalse(buoy.isShown());
        game.resume();
        assertTrue(buoy.isShown());

        AccountAuthService.silentSignInFailure = null;
        // With the failure cleared, the new intent runs silent sign-in again, which now succeeds.
        game.newIntent(new Intent());
        assertEquals(AccountAuthService.DEFAULT_ACCOUNT, signedIn());
    }

    @Test
    public void aFailedPlayerLookupIsTriedAgainWhenTheGameResumes() {
        // Code 7018 makes the player lookup fail; the loading dialog must still end up dismissed.
        PlayersClientImpl.playerFailure = 7018;
        List<String> hwad = listen("hwad");
        ActivityController<UnityPlayerActivity> game = startGame();
        assertTrue(hwad.contains("getCurrentPlayer onFailure: rtnCode:7018"));
        Dialog loading = ShadowDialog.getShownDialogs().get(0);
        assertFalse(loading.isShowing());

        PlayersClientImpl.playerFailure = null;
        // The lookup is tried again on resume; its success line carries the player id.
        game.pause().resume();
        assertTrue(hwad.stream().anyMatch(line -> line.contains("playerId:player-")));
        assertFalse(loading.isShowing());
    }

    @Test
    public void timeUpShowsTheAntiAddictionExit() {
        // Time-up leads to a posted anti-addiction alert that idle() brings out; its button
        // finishes the game.
        JosAppsClient.timeUp = true;
        UnityPlayerActivity game = startGame().get();
        idle();
        assertEquals("根据国家防沉迷要求,请下线休息", latestAlert());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(game.isFinishing());
    }

    @Test
    public void offeredUpdateShowsTheUpdateDialog() {
        // Any non-null ApkUpgradeInfo counts as an offered update; its dialog appears after
        // idle().
        AppUpdateClient.offeredUpdate = new ApkUpgradeInfo();
        startGame();
        idle();
        assertEquals("A new version of the game is available.", latestAlert());
    }

    @Test
    public void oaidAsksFindAdsAndReportsActivationLater() {
        TestScheduler scheduler = new TestScheduler();
        // Every computation scheduler becomes the TestScheduler, so the delayed activation report
        // runs only when the test advances time.
        RxJavaPlugins.setComputationSchedulerHandler(ignored -> scheduler);
        startGame();
        List<String> core = listen(Constants.TAG);
        // With FindAds reporting found, the OAID message also sends xmpayInit to the pay plug-in,
        // which is logged as dropped here.
        FindAds.INSTANCE.setFound(true);

        YMSDK.getInstance().sendUserMessage(Constants.HUAWEI_UNION, "huaweiOaidABC");
        assertTrue(FindAds.INSTANCE.getAsked().contains("ABC"));
        idle();
        // Found: the pay SDK is told to start; this build has none.
        assertTrue(core.contains("no plug-in XMSDK, message dropped: xmpayInit"));
        // The report fires at 30 seconds: nothing at 29, the OAID after one more second.
        scheduler.advanceTimeBy(29, TimeUnit.SECONDS);
        assertFalse(RegisterReport.INSTANCE.getReports().contains("ABC"));
        scheduler.advanceTimeBy(1, TimeUnit.SECONDS);
        assertTrue(RegisterReport.INSTANCE.getReports().contains("ABC"));

        // ACTIVATION_AD_SHOW reports the same OAID again, with ",0,2" appended.
        YMSDK.getInstance().sendUserMessage(Constants.HUAWEI_UNION, "ACTIVATION_AD_SHOW");
        assertTrue(RegisterReport.INSTANCE.getReports().contains("ABC,0,2"));
    }
}
