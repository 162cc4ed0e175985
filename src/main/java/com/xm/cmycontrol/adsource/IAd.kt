package com.xm.cmycontrol.adsource

import android.app.Activity

/**
 * What every ad source offers the ad control, whatever its ad type.
 */
interface IAd {
    var posId: String

    fun loadAd()

    fun getADSourceName(): String

    /**
     * For the Huawei native ads this already starts the load, so ready can arrive before showAd.
     */
    fun init(activity: Activity, adLifecycle: AdLifecycle, posId: String)
}
