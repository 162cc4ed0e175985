package com.xm.cmycontrol.adsource

/**
 * Each step of an ad, reported to the ad control that loaded it; the ad control implements it.
 */
interface AdLifecycle {
    /**
     * Sent once the ad has loaded; the native ads send it even before they are shown.
     */
    fun onAdReady(ad: IAd)

    fun onAdShow(ad: IAd)

    fun onAdClick(ad: IAd)

    fun onAdClose(ad: IAd)

    /**
     * code is the SDK's numeric error code as text.
     */
    fun onAdFailed(ad: IAd, code: String, message: String)
}
