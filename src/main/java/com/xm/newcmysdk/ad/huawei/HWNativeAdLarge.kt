/*
 * Large-layout variant of the native ad on BaseNativeAd, tagged NATIVE_AD_LARGE. init records the
 * activity and sets adType before it calls setupAd. showAd, which needs the activity from init,
 * inflates layout_native_large into a NativeView only on the first call, reuses it afterwards and
 * leaves rendering to renderAd.
 */
package com.xm.newcmysdk.ad.huawei

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.huawei.hms.ads.nativead.NativeView
import com.hwad.base.BaseNativeAd
import com.xm.cmycontrol.adsource.AdLifecycle
import com.xm.huaweiad.R

class HWNativeAdLarge : BaseNativeAd(){
    private lateinit var activity : Activity
    override var posId=""
    override fun loadAd() {
    }

    override fun getADSourceName(): String{
        return AD_SOURCE_NAME
    }

    override fun init(activity: Activity, adLifecycle: AdLifecycle, posId: String) {
        this.posId = posId
        this.activity = activity
        adType = NATIVE_AD_LARGE
        setupAd(activity, adLifecycle, posId)
    }

    override fun showAd(adContainer: ViewGroup) {
        container = adContainer
        if (nativeView == null) {
            //创建原生广告展示样式对象
            nativeView = LayoutInflater.from(activity).inflate(R.layout.layout_native_large, adContainer, false) as NativeView
        }

        renderAd()
    }
}
