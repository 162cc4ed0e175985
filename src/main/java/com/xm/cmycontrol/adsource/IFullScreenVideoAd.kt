/*
 * A full-screen ad whose show call needs no container.
 */
package com.xm.cmycontrol.adsource

interface IFullScreenVideoAd : IAd {
    fun showAd()
}
