/*
 * Holds shared string constants for the SDK: plugin and ad-network identifiers, names for push,
 * union, reporting and statistics plugins, and package-name suffixes. One field is read from SDK
 * parameters when the class is first initialized. One flag is mutable and shared by every caller
 * in the process.
 */
package com.ym.sdk.constant;

import com.ym.sdk.YMSDK;

public class Constants {

    /**
     * Resolved once, during class initialization, through YMSDK.getParams, so a parameter that
     * becomes available later is not picked up.
     */
    public static final String VARIANT_NAME = YMSDK.getParams("variantName");

    /**
     * The only non-final field here. It starts true, and any write changes the value that every
     * reader in the process sees.
     */
    public static boolean payover = true;

    public static final String GROMORE_PLUGIN = "gmplugin";

    /**
     * These codes use the same literals as the matching fields in AppConfig, but they are separate
     * fields, so editing one set leaves the other unchanged.
     */
    public static final String YDK_99 = "99";

    public static final String YDK_103 = "103";

    public static final String YDK_404 = "404";

    /**
     * oppo广告
     */
    public static final String OPPO_AD = "oppoad";

    /**
     * 华为广告
     */
    public static final String HUAWEI_AD = "huaweiad";

    /**
     * 小米广告
     */
    public static final String XIAOMI_AD = "xiaomiad";

    /**
     * vivo广告
     */
    public static final String VIVO_AD = "vivoad";

    /**
     * 广点通广告
     */
    public static final String GDT_AD = "gdtad";

    /**
     * 快手广告
     */
    public static final String KS_AD = "ksad";

    /**
     * 穿山甲广告
     */
    public static final String CSJ_AD = "csjad";

    /**
     * gromore广告
     */
    public static final String GRO_MORE_AD = "gromoread";

    /**
     * 自己的广告
     */
    public static final String CUSTOMIZE_AD = "CustomizeAdSDK";

    /**
     * 科乐文的广告
     */
    public static final String KLEVIN_AD = "klevinad";

    public static final String RIGHT_AD = "rightad";

    public static final String TOBID_AD = "tobidad";

    public static final String TOPON_AD = "toponad";

    public static final String TAG = "ymsdk";

    public static final String XIAOMI_PUSH = "XiaoMiPushSdk";

    public static final String OPPO_PUSH = "OppoPushSdk";

    public static final String UM = "UMSDK";

    public static final String HUAWEI_UNION = "HWMobileSDK";

    public static final String OPPO_UNION = "OPPOSDK";

    public static final String VIVO_UNION = "ViVoSDK";

    public static final String XIAOMI_UNION = "XiaoMiSDK";

    public static final String HUAWEI_REPORT = "ReportHWSDK";

    public static final String XIAOWO_REPORT = "XiaowoSDK";

    public static final String XM_PAY = "XMSDK";

    public static final String TRACK = "TrackSDK";

    public static final String TT_STATISTICS = "TouTiaoSDK";

    public static final String KS_STATISTICS = "KSSDK";

    /**
     * These are fragments of package names rather than full names. The shortest has only two
     * letters.
     */
    public static final String HUAWEI_PACKAGE_NAME_SUFFIX = "huawei";

    public static final String OPPO_PACKAGE_NAME_SUFFIX = "nearme.gamecenter";

    public static final String VIVO_PACKAGE_NAME_SUFFIX = "vivo";

    public static final String XIAOMI_PACKAGE_NAME_SUFFIX = "mi";

}
