/*
 * String constants: the adType labels of the native ad classes and the source name that every
 * getADSourceName in these classes returns.
 */
package com.xm.newcmysdk.ad.huawei

const val TAG = "huaweiad"

const val NATIVE_AD = "NativeAD"
const val NATIVE_AD_LARGE = "NativeAD_L"
const val NATIVE_AD_MIDDLE = "NativeAD_M"
const val NATIVE_AD_SMALL = "NativeAD_S"
const val AD_SOURCE_NAME = "h"
