package com.xm.cmycontrol

/**
 * The routes the ad control registers; initADHashMap holds each ad SDK's init route, by path.
 */
class Routers private constructor() {
    /**
     * Keyed by route path; isGroMore looks for "/gomore/init" here.
     */
    val initADHashMap = HashMap<String, String>()

    companion object {
        private val instance = Routers()

        @JvmStatic
        fun getInstance(): Routers = instance
    }
}
