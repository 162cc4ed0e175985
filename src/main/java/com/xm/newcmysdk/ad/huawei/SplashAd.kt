/*
 * Loads and shows an HMS splash ad inside a container the caller gives, and relays its events to
 * the AdLifecycle from init. showAd inflates the splash layout once, picks portrait or landscape,
 * sets the slogan, app icon and logo on the inner SplashView, and starts the load. Load results
 * come back through loadListener and display events through this object. A successful load puts
 * the inflated layout into the container. Dismissal and clicks reach the lifecycle through delayed
 * UIHandler posts and drop the layout, so the next showAd inflates a fresh one.
 */
package com.xm.newcmysdk.ad.huawei

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.splash.SplashAdDisplayListener
import com.huawei.hms.ads.splash.SplashView
import com.hwad.base.ErrorCodeHelper
import com.xm.cmycontrol.adsource.AdLifecycle
import com.xm.cmycontrol.adsource.ISplashAd
import com.xm.cmycontrol.utils.UIHandler
import com.xm.huaweiad.R

class SplashAd : SplashAdDisplayListener(), ISplashAd {
    override var posId: String = ""
    var lifecycle: AdLifecycle ?= null
    private var splashView: View? = null
    private var container: ViewGroup? =null

    override fun loadAd() {

    }

    override fun getADSourceName(): String{
        return AD_SOURCE_NAME
    }

    override fun init(activity: Activity, adLifecycle: AdLifecycle, posId: String) {
        this.posId = posId
        this.lifecycle = adLifecycle
    }

    override fun showAd(activity: Activity, adContainer: ViewGroup) {
        this.container = adContainer
        if (splashView == null) {
            splashView =
                LayoutInflater.from(activity).inflate(R.layout.splash_view, adContainer, false)
        }
        // The activity's requested orientation, or else the screen's, as plain portrait or
        // landscape, is used both for choosing the slogan and for the load request.
        val orientation = when (activity.requestedOrientation) {
            // Example: with requestedOrientation SCREEN_ORIENTATION_UNSPECIFIED and a landscape
            // configuration, the else branch yields SCREEN_ORIENTATION_LANDSCAPE.
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT -> activity.requestedOrientation
            else -> if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        val adParam: AdParam = AdParam.Builder().build()
        // 请求开屏广告类
        val splashView = splashView?.findViewById<SplashView>(R.id.splash_ad_view)
        // The local splashView above shadows the property, so this.splashView here is the inflated
        // root layout, while the local one is the SplashView found inside it.
        val adLogo = this.splashView?.findViewById<ImageView>(R.id.ad_logo)
        adLogo?.setImageResource(activity.applicationInfo.icon)
        // If the layout has no splash_ad_view, no load starts and the lifecycle gets no callback
        // at all.
        if (splashView != null) {
            // 设置开屏广告的口号
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                // The when above yields only these two values, so one of the two slogans is always
                // set.
                splashView.setSloganResId(R.drawable.default_landscape)
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                splashView.setSloganResId(R.drawable.default_portrait)
            }
            // 设置开屏广告是否开启声音
            splashView.setAudioFocusType(1)
            splashView.logo = this.splashView?.findViewById(R.id.logo)
            splashView.adDisplayListener = this
            splashView.load(posId, orientation, adParam, loadListener)
        }
    }

    private val loadListener: SplashView.SplashAdLoadListener  = object : SplashView.SplashAdLoadListener() {
        override fun onAdLoaded() {
            // 广告拉取成功时调用
            lifecycle?.onAdReady(this@SplashAd)
            container?.removeAllViews()
            // Inside this listener splashView means the property, so the whole inflated layout,
            // not the inner SplashView, goes into the container.
            container?.addView(splashView)
        }

        override fun onAdFailedToLoad(errorCode: Int) {
            // 广告拉取失败时调用
            val desp = ErrorCodeHelper.getInstance().getErrorMessage(errorCode)
            lifecycle?.onAdFailed(this@SplashAd, errorCode.toString(), desp)
        }

        override fun onAdDismissed() {
            UIHandler.postDelay({notifyAdClose(this@SplashAd)},50)
            splashView = null
        }
    }

    private fun notifyAdClose(splash: SplashAd) {
        lifecycle?.onAdClose(splash)
    }

    override fun onAdShowed() {
        lifecycle?.onAdShow(this)
    }

    override fun onAdClick() {
        UIHandler.postDelay({ notifyAdClick(this)} , 500)
        splashView = null
    }

    companion object {
        /**
         * Because this sits in the companion, it reads lifecycle from the instance passed in
         * rather than from this.
         */
        private fun notifyAdClick(splash: SplashAd) {
            splash.lifecycle?.onAdClick(splash)
        }
    }
}
