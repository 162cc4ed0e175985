/*
 * A splash ad, shown on an activity inside a container.
 */
package com.xm.cmycontrol.adsource

import android.app.Activity
import android.view.ViewGroup

interface ISplashAd : IAd {
    fun showAd(activity: Activity, adContainer: ViewGroup)
}
