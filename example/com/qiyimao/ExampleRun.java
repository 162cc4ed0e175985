/*
 * Runs the Huawei ad sources end to end under Robolectric as a host app would, printing rather
 * than asserting. It starts the game activity, which hands itself to YMSDK, then sends a plug-in
 * message and an event. It then loads a banner, an interstitial, a native ad and a splash, all
 * reporting to one shared AdLifecycle. The containers map lets that lifecycle show an ad's view on
 * ready and hide it on close, and main-looper time is advanced so the splash and sign-in can run.
 */
package com.qiyimao;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.xm.cmycontrol.adsource.AdLifecycle;
import com.xm.cmycontrol.adsource.IAd;
import com.xm.cmycontrol.utils.AppUtils;
import com.xm.newcmysdk.ad.huawei.HWBannerAd;
import com.xm.newcmysdk.ad.huawei.HWInterstitialAD;
import com.xm.newcmysdk.ad.huawei.HWNativeAdMiddle;
import com.xm.newcmysdk.ad.huawei.SplashAd;
import com.ym.sdk.YMSDK;
import com.ym.sdk.constant.Constants;
import com.ym.sdk.hwad.AppConfig;
import com.ym.sdk.hwad.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * The example: the game and the ad control, the host's part, driving the SDK. It prints the SDK's
 * log lines and each ad's callbacks; it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    /**
     * The ad control's part: it shows the container once an ad is ready, and hides it on close.
     */
    private final AdLifecycle printer = new AdLifecycle() {
        // Returns null for an ad with no container, such as the interstitial, which is why both
        // callers check first.
        private ViewGroup containerOf(IAd ad) {
            return containers.get(ad);
        }

        @Override
        public void onAdReady(IAd ad) {
            print(ad, "ready");
            // Banner containers are created hidden, so the ad's view appears only once the ad has
            // loaded.
            if (containerOf(ad) != null) {
                containerOf(ad).setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAdShow(IAd ad) {
            print(ad, "show");
        }

        @Override
        public void onAdClick(IAd ad) {
            print(ad, "click");
        }

        @Override
        public void onAdClose(IAd ad) {
            print(ad, "close");
            if (containerOf(ad) != null) {
                containerOf(ad).setVisibility(View.GONE);
            }
        }

        @Override
        public void onAdFailed(IAd ad, String code, String message) {
            print(ad, "failed " + code + ": " + message);
        }

        private void print(IAd ad, String step) {
            // For example, this prints "[ad] HWBannerAd (<posId>) ready"; getPosId is the Java
            // accessor of IAd.posId.
            System.out.println("[ad] " + ad.getClass().getSimpleName() + " (" + ad.getPosId() + ") " + step);
        }
    };

    /**
     * It is declared after printer, but the callbacks read it only when an ad reports, after
     * construction has set it.
     */
    private final Map<IAd, ViewGroup> containers = new HashMap<>();

    @Test
    public void run() {
        // Set before the activity starts so the SDK's init log lines reach standard output.
        ShadowLog.stream = System.out;
        // setup runs onCreate, where YMSDK.init starts the plug-ins on this activity; every ad
        // below uses it.
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        YMSDK.getInstance().sendUserMessage(Constants.UM, "init");
        YMSDK.getInstance().reportEvent("GAME", "StartLevel", "1");

        HWBannerAd banner = new HWBannerAd();
        banner.init(game, printer, AppConfig.BANNERID);
        // Bottom, full width, 57 dp high; the four-argument form takes dp.
        ViewGroup bannerContainer = AppUtils.newBannerContainer(game, false, false, 57);
        containers.put(banner, bannerContainer);
        banner.showAd(bannerContainer);

        HWInterstitialAD interstitial = new HWInterstitialAD();
        interstitial.init(game, printer, AppConfig.INSERTID);
        interstitial.showAd();

        HWNativeAdMiddle nativeAd = new HWNativeAdMiddle();
        nativeAd.init(game, printer, AppConfig.NATIVEID);
        ViewGroup nativeContainer = (ViewGroup) AppUtils.newNativeView(game, 0, 0, 0, 0);
        containers.put(nativeAd, nativeContainer);
        nativeAd.showAd(nativeContainer);

        SplashAd splash = new SplashAd();
        splash.init(game, printer, AppConfig.SPLASHID_PORTRAIT);
        // The five-argument form takes raw pixels, and the first true places the container at the
        // top.
        ViewGroup splashContainer = AppUtils.newBannerContainer(game, true, false, -1, -1);
        containers.put(splash, splashContainer);
        splash.showAd(game, splashContainer);

        // The splash dismisses itself after a few seconds.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));

        Robolectric.buildActivity(LoginActivity.class).setup();
        shadowOf(getMainLooper()).idle();
    }
}
