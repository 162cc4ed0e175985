/*
 * Drives each Huawei ad source under Robolectric and checks the AdLifecycle steps, recorded as
 * strings in order, together with the views placed. Ad results arrive only when the main looper is
 * idled, so each test calls show, idles, then clicks views found by their tags. Timed behaviour
 * (the banner refresh and the splash's delayed click and close) is checked by advancing the looper
 * in exact steps. Failed loads are checked against the text from ErrorCodeHelper.
 */
package com.xm.newcmysdk.ad.huawei

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.huawei.hms.ads.banner.BannerView
import com.huawei.hms.ads.nativead.NativeView
import com.huawei.hms.ads.splash.SplashView
import com.hwad.base.ErrorCodeHelper
import com.xm.cmycontrol.adsource.AdLifecycle
import com.xm.cmycontrol.adsource.IAd
import com.xm.huaweiad.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HuaweiAdTest {

    /** The ad control's part: records each step it hears of. */
    private class Recorder : AdLifecycle {
        /**
         * Keeps the order of steps so each test can compare the whole sequence.
         */
        val steps = mutableListOf<String>()
        override fun onAdReady(ad: IAd) { steps += "ready" }
        override fun onAdShow(ad: IAd) { steps += "show" }
        override fun onAdClick(ad: IAd) { steps += "click" }
        override fun onAdClose(ad: IAd) { steps += "close" }
        override fun onAdFailed(ad: IAd, code: String, message: String) { steps += "failed $code $message" }
    }

    private lateinit var activity: Activity
    private lateinit var container: FrameLayout
    /**
     * One recorder is shared by every ad a test makes unless that test creates its own.
     */
    private val recorder = Recorder()

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        container = FrameLayout(activity)
        // The container becomes the content view, so ads placed in it are attached to the window.
        activity.setContentView(container)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Clicks the first descendant that has the tag; a missing tag throws rather than passing
     * quietly.
     */
    private fun clickTag(root: View, tag: String) = root.findViewWithTag<View>(tag).performClick()

    @Test
    fun bannerIsPlacedInItsFrameAndReportsEachStep() {
        val banner = HWBannerAd()
        banner.init(activity, recorder, "banner-1")
        banner.showAd(container)
        idle()

        val adView = container.getChildAt(0)
        // The banner's view wraps an ad_frame whose first child is the BannerView itself.
        val bannerView = adView.findViewById<ViewGroup>(R.id.ad_frame).getChildAt(0) as BannerView
        assertEquals(listOf("ready", "show"), recorder.steps)
        clickTag(bannerView, "Ad")
        clickTag(bannerView, "Close")
        assertEquals(listOf("ready", "show", "click", "close"), recorder.steps)

        // The refresh loads again into the same wrapper, which stays the container's only child.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        // After 60 seconds the banner has loaded again and reports ready and show a second time.
        assertEquals(listOf("ready", "show", "click", "close", "ready", "show"), recorder.steps)
        assertEquals(1, container.childCount)
        // The same wrapper is still the only child, so the refresh adds no views.
        assertSame(adView, container.getChildAt(0))
    }

    @Test
    fun interstitialLoadsThenShowsOnTheActivity() {
        val interstitial = HWInterstitialAD()
        interstitial.init(activity, recorder, "interstitial-1")
        interstitial.showAd()
        idle()

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(listOf("ready", "show"), recorder.steps)
        clickTag(dialog.window!!.decorView, "Ad")
        clickTag(dialog.window!!.decorView, "Close")
        // Idling again before the check lets any work the close posted finish.
        idle()
        assertFalse(dialog.isShowing)
        assertEquals(listOf("ready", "show", "click", "close"), recorder.steps)
    }

    @Test
    fun eachNativeSizeRendersItsOwnLayout() {
        // Each size is paired with whether it shows an image; only the small size leaves the image
        // out, as renderAd skips it for NATIVE_AD_SMALL.
        val sizes = listOf(
            HWNativeAd() to true, HWNativeAdLarge() to true, HWNativeAdMiddle() to true, HWNativeAdSmall() to false
        )
        for ((ad, showsImage) in sizes) {
            // A fresh recorder per size keeps each size's steps apart.
            val sizeRecorder = Recorder()
            val holder = FrameLayout(activity)
            container.addView(holder)
            ad.init(activity, sizeRecorder, "native-1")
            // Shown before the ad has arrived: it is rendered when it arrives.
            ad.showAd(holder)
            // renderAd returns early while no ad has loaded, so nothing is placed yet.
            assertEquals(0, holder.childCount)
            idle()

            val nativeView = holder.getChildAt(0) as NativeView
            assertSame(ad.nativeView, nativeView)
            assertEquals("Ad native-1", nativeView.findViewById<TextView>(R.id.ad_title).text.toString())
            // Safe-call because a layout may have no ad_image view, in which case the comparison
            // is against false.
            assertEquals(showsImage, nativeView.findViewById<ImageView>(R.id.ad_image)?.drawable != null)
            assertEquals(listOf("ready", "show"), sizeRecorder.steps)
            nativeView.performClick()
            clickTag(nativeView, "Close")
            assertEquals(listOf("ready", "show", "click", "close"), sizeRecorder.steps)
        }
    }

    @Test
    fun nativeAdThatArrivedFirstIsRenderedWhenShown() {
        val ad = HWNativeAd()
        ad.init(activity, recorder, "native-2")
        idle()
        // The ad loaded before any view existed, so only ready has been reported.
        assertEquals(listOf("ready"), recorder.steps)

        ad.showAd(container)
        // With the ad already there, showAd renders at once, without idling.
        assertTrue(container.getChildAt(0) is NativeView)
        idle()
        assertEquals(listOf("ready", "show"), recorder.steps)
    }

    @Test
    fun splashShowsWithSloganByOrientationThenClosesAndClicksLater() {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        val splash = SplashAd()
        splash.init(activity, recorder, "splash-1")
        splash.showAd(activity, container)
        assertEquals(0, container.childCount)
        idle()

        val root = container.getChildAt(0)
        val splashView = root.findViewById<SplashView>(R.id.splash_ad_view)!!
        // A landscape request selects the landscape slogan.
        assertEquals(R.drawable.default_landscape, splashView.sloganResId)
        assertSame(root.findViewById<View>(R.id.logo), splashView.logo)
        assertNotNull(root.findViewById<ImageView>(R.id.ad_logo).drawable)
        assertEquals(listOf("ready", "show"), recorder.steps)

        clickTag(splashView, "Ad")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499))
        assertEquals(listOf("ready", "show"), recorder.steps)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        // The click is reported 500 ms after the tap: not at 499 ms, but at 500.
        assertEquals(listOf("ready", "show", "click"), recorder.steps)

        clickTag(splashView, "Skip")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(49))
        assertEquals(listOf("ready", "show", "click"), recorder.steps)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        // Skip reports close after 50 ms: 49 ms is too early, 50 is enough.
        assertEquals(listOf("ready", "show", "click", "close"), recorder.steps)

        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        val portraitContainer = FrameLayout(activity)
        SplashAd().apply { init(activity, Recorder(), "splash-2") }.showAd(activity, portraitContainer)
        idle()
        val portraitView = portraitContainer.findViewById<SplashView>(R.id.splash_ad_view)
        assertEquals(R.drawable.default_portrait, portraitView.sloganResId)

        // An activity that names no orientation gets the slogan of the screen it is on.
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        val plainContainer = FrameLayout(activity)
        SplashAd().apply { init(activity, Recorder(), "splash-3") }.showAd(activity, plainContainer)
        idle()
        // With no requested orientation, the slogan follows the screen, which here gives the
        // portrait slogan.
        assertEquals(R.drawable.default_portrait, plainContainer.findViewById<SplashView>(R.id.splash_ad_view).sloganResId)
    }

    @Test
    fun loadWithoutPosIdFailsWithItsText() {
        val text = ErrorCodeHelper.getInstance().getErrorMessage(1)
        // Code 1 yields the INVALID_REQUEST text, the code each load with an empty posId fails
        // with here.
        assertEquals("Invalid ad request", text)
        val banner = HWBannerAd().apply { init(activity, recorder, "") }
        banner.showAd(container)
        val interstitial = HWInterstitialAD().apply { init(activity, recorder, "") }
        interstitial.showAd()
        // The native ad loads on init alone, so it needs no showAd call to fail.
        HWNativeAdSmall().init(activity, recorder, "")
        SplashAd().apply { init(activity, recorder, "") }.showAd(activity, container)
        idle()

        // Four ads, four identical failure steps, all recorded in the shared recorder.
        assertEquals(List(4) { "failed 1 $text" }, recorder.steps)
        assertEquals(0, container.childCount)
        // A code outside the known ones falls through to the text that includes the code.
        assertEquals("Unknown error: 42", ErrorCodeHelper.getInstance().getErrorMessage(42))
    }
}
