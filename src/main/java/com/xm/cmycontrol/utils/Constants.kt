/*
 * Shared string keys for ad events, ad types and ad-source codes, plus small helpers that classify
 * those strings or read the running setup. The variant checks read the variantName parameter from
 * YMSDK. isGroMore asks the Routers singleton whether an init entry is registered under a fixed
 * path. Other code compares its ad type and source strings against these values, so changing one
 * changes what they match.
 */
package com.xm.cmycontrol.utils

import com.xm.cmycontrol.Routers
import com.ym.sdk.YMSDK

const val TAG = "cmy"
const val BUSINESS_TYPE = "CMY"
const val STAY_AD_POINT = "stayEvent"

const val KEY_NAME_LOAD = "onload"
const val KEY_NAME_SHOW = "onshow"
const val KEY_NAME_CLOSE = "closed"
const val KEY_NAME_CLICK = "onclick"
const val KEY_NAME_CALL = "oncall"
const val KEY_NAME_REWARD = "reward"
const val KEY_NAME_ERROR = "RR"

const val AD_TYPE_SPLASH = "splash"
const val AD_TYPE_BANNER = "banner"
const val AD_TYPE_REWARD_VIDEO = "rewardVideo"
const val AD_TYPE_FULL_SCREEN_VIDEO = "fullScreenVideo"
const val AD_TYPE_NATIVE = "native"
const val AD_TYPE_NATIVE_S = "nativeS"
const val AD_TYPE_NATIVE_M = "nativeM"
const val AD_TYPE_NATIVE_L = "nativeL"
const val AD_TYPE_NATIVE_X = "nativeX"

const val AD_SOURCE_HUAWEI = "h"
const val AD_SOURCE_MTG = "m"
const val AD_SOURCE_GDT = "y"
const val AD_SOURCE_CSJ = "c"
const val AD_SOURCE_OPPO = "o"
const val AD_SOURCE_VIVO = "v"
const val AD_SOURCE_XIAOMI = "xm"
const val AD_SOURCE_KS = "ks"
const val AD_SOURCE_ONEWAY = "w"
const val AD_SOURCE_BEIZI = "bz"
const val AD_SOURCE_RIGHT = "z"
const val AD_SOURCE_IRONSOURCE = "i"
const val AD_SOURCE_TOPON = "t"
const val AD_SOURCE_KLEVIN = "kl"


/**
 * The listed ad types exclude AD_TYPE_NATIVE_X.
 */
val adList = listOf(
    AD_TYPE_SPLASH, AD_TYPE_BANNER, AD_TYPE_NATIVE, AD_TYPE_NATIVE_S, AD_TYPE_NATIVE_M,
    AD_TYPE_NATIVE_L, AD_TYPE_REWARD_VIDEO, AD_TYPE_FULL_SCREEN_VIDEO
)
/**
 * Sources whose ads go straight from load to show; only the h and z codes are included.
 */
val loadToShowAdList = listOf(AD_SOURCE_HUAWEI, AD_SOURCE_RIGHT)

/**
 * A top-level val, read once when this file's class is first loaded, so it does not follow later
 * changes to variantName.
 */
val isVivo = YMSDK.getParams("variantName").contains("vivo")

/**
 * True for a type that starts with native and holds a capital letter: nativeS passes, while plain
 * native has no capital and fails.
 */
fun multiNativeType(adType: String): Boolean {
    return adType.startsWith(AD_TYPE_NATIVE) && Regex("[A-Z]").containsMatchIn(adType)
}

fun isTheVariant(variantName: String): Boolean {
    return YMSDK.getParams("variantName").contains(variantName)
}

/**
 * Checks the Routers init map for the /gomore/init key, so the result reflects the map at call
 * time.
 */
fun isGroMore(): Boolean {
    return Routers.getInstance().initADHashMap.containsKey("/gomore/init")
}

/**
 * A membership test on loadToShowAdList; for example, h returns true and c returns false.
 */
fun isDirectLoadToShowAdSource(adSourceName: String): Boolean {
    return loadToShowAdList.contains(adSourceName)
}

const val SDK_NATIVE_TIME = "sdkNativeTime"

/**
 * Unlike its neighbours, this is a plain val rather than a const.
 */
val TODAY: String = "today"

const val LIMIT = "LIMIT"
const val SHOWS = "SHOWS"

const val NATIVE_AD_LARGE = "NativeAD_L"
const val NATIVE_AD_MIDDLE = "NativeAD_M"
const val NATIVE_AD_SMALL = "NativeAD_S"
const val NATIVE_AD_X = "NativeAD_X"

const val NATIVE_AD_LARGE_END = "NativeAD_L_End"
const val NATIVE_AD_MIDDLE_END = "NativeAD_M_End"
const val NATIVE_AD_SMALL_END = "NativeAD_S_End"

const val BANNER_AD = "BannerAD"

const val REWARD_VIDEO_AD = "RewardVideoAD"

const val SCENE_VIDEO_AD = "SceneVideoAD"
