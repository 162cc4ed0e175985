/*
 * Robolectric tests of LoginActivity on its own, without the game activity. After
 * SdkTestSupport.reset(), each test sets one HMS switch or the channel id and builds the activity
 * through setup(). It then checks through SignInCenter whether it signed in, whether it finished,
 * and which alert or sign-in screen it showed. Helpers and alert texts come from HWMobileSDKTest.
 */
package com.ym.sdk.hwad;

import static com.ym.sdk.hwad.HWMobileSDKTest.NETWORK;
import static com.ym.sdk.hwad.HWMobileSDKTest.latestAlert;
import static com.ym.sdk.hwad.HWMobileSDKTest.nextSignInScreen;
import static com.ym.sdk.hwad.HWMobileSDKTest.signInResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.ym.sdk.SdkTestSupport;
import com.ym.sdk.YMSDK;
import com.ym.sdk.hwad.util.SignInCenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws ReflectiveOperationException {
        SdkTestSupport.reset();
    }

    /**
     * setup() runs the whole start sequence, so a successful silent sign-in has already finished
     * the activity when this returns.
     */
    private static LoginActivity start() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void signsInAndFinishes() {
        LoginActivity login = start();
        assertTrue(login.isFinishing());
        assertEquals(AccountAuthService.DEFAULT_ACCOUNT, SignInCenter.get().getAuthAccount().getDisplayName());
    }

    @Test
    public void channel99WaitsForTheLoginButton() {
        // Channel 99 holds back the sign-in until the login button is clicked.
        YMSDK.ydk = "99";
        LoginActivity login = start();
        assertFalse(login.isFinishing());
        login.findViewById(R.id.login_in_huawei).performClick();
        assertTrue(login.isFinishing());
    }

    @Test
    public void silentSignInFailureOpensTheSignInScreenWhoseResultSignsIn() {
        AccountAuthService.silentSignInFailure = 2001;
        LoginActivity login = start();
        ShadowActivity shadow = shadowOf(login);
        Intent signInScreen = nextSignInScreen(shadow);
        assertFalse(login.isFinishing());
        // A cancelled screen dismisses the latest dialog but leaves the activity open; a status 0
        // result then signs in and finishes it.
        shadow.receiveResult(signInScreen, Activity.RESULT_CANCELED, new Intent());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        shadow.receiveResult(signInScreen, Activity.RESULT_OK, signInResult(0, "Neo"));
        assertEquals("Neo", SignInCenter.get().getAuthAccount().getDisplayName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void initFailureShowsTheExitDialog() {
        // Code 7002 leads to the network alert, and the activity stays open behind it.
        JosAppsClient.initFailure = 7002;
        LoginActivity login = start();
        assertEquals(NETWORK, latestAlert());
        assertFalse(login.isFinishing());
    }
}
