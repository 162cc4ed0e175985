/*
 * A banner ad placed inside a container the caller supplies.
 */
package com.xm.cmycontrol.adsource

import android.view.ViewGroup

interface IBannerAd : IAd {
    fun showAd(adContainer: ViewGroup)
}
