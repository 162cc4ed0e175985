/*
 * A native ad rendered into a container the caller supplies.
 */
package com.xm.cmycontrol.adsource

import android.view.ViewGroup

interface INativeAd : IAd {
    fun showAd(adContainer: ViewGroup)
}
