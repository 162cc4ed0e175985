/*
 * Shows an HMS native ad in the layout_native layout on top of BaseNativeAd, tagged with the
 * NATIVE_AD type. init stores the activity and sets adType before it hands off to setupAd. showAd
 * needs init first for the activity; it inflates the NativeView once, keeps it for later calls and
 * then calls renderAd for the container.
 */
package com.xm.newcmysdk.ad.huawei

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.huawei.hms.ads.nativead.NativeView
import com.hwad.base.BaseNativeAd
import com.xm.cmycontrol.adsource.AdLifecycle
import com.xm.huaweiad.R

/**
 * 自渲染 广告
 */
class HWNativeAd : BaseNativeAd(){
    private lateinit var activity : Activity
    override var posId:String =""
    override fun loadAd() {
    }

    override fun getADSourceName(): String{
        return AD_SOURCE_NAME
    }

    override fun init(activity: Activity, adLifecycle: AdLifecycle, posId: String) {
        this.posId = posId
        this.activity = activity
        adType = NATIVE_AD
        setupAd(activity, adLifecycle, posId)
    }

    override fun showAd(adContainer: ViewGroup) {
        container = adContainer
        if (nativeView == null) {
            //创建原生广告展示样式对象
            nativeView = LayoutInflater.from(activity).inflate(R.layout.layout_native, adContainer, false) as NativeView
        }

        renderAd()
    }
}
