/*
 * Groups interface constants for one ad and channel integration: ad-mode codes, display texts,
 * Unity activity class names and ad slot IDs. Most IDs are read through YMSDK.getParams when the
 * interface is first initialized and stay fixed for the process after that.
 */
package com.ym.sdk.hwad;

import com.ym.sdk.YMSDK;

public interface AppConfig {

    String TAG = "hwad";

    /**
     * 华为广告   AD_MODE_HUAWEI = "5"
     * 华为海外   AD_MODE_HUAWEI_HAIWAI = "6"
     */
    String AD_MODE_HUAWEI = "5";
    /**
     * Mode codes are strings, so they must be compared as text.
     */
    String AD_MODE_HUAWEI_HAIWAI = "6";

    String CRACk = "crack";

    String HUAWEI_HAIWAI = "2";

    //出版物号
    String PUBLICATION = "ISBN 978-7-498-08216-9";

    //新出审[2020]2224号
    String APPROVE = "国新出审[2020]2224号";

    //出版单位
    String PUBLICATION_COMPANY = "样本文化传媒集团";

    //游戏名称
    String GAME_NAME = YMSDK.getParams("gameName");

    //防沉迷提示语
    String ANTI_ADDICTION_TIPS = "根据国家防沉迷要求,请下线休息";

    String NETWORK_ERROR = "请检查当前设备所处的网络环境是否通畅，请网络连通后重试";

    //ActivationAdShow
    int CV_TYPE_ACTIVATION_AD_SHOW = 2;

    String PRIVACY_PROTOCOL_NO_AGREE = "未同意华为联运隐私协议 | 未安装HMS服务无法进入游戏";

    /**
     * 华为渠道包appID
     */
    String APPID = YMSDK.getParams("HMS_AppID");

    /**
     * 华为渠道包 splashId
     */
    String SPLASHID_LANDSCAPE = YMSDK.getParams("HMS_SPLASHID");

    /**
     * 华为渠道包 splashId
     */
    String SPLASHID_PORTRAIT = YMSDK.getParams("HMS_SPLASHID");

    /**
     * 华为激励广告
     */
    String REWARDID = YMSDK.getParams("HMS_REWARDID");

    /**
     * 华为原生广告
     */
    String NATIVEID = YMSDK.getParams("HMS_NATIVEID");

    /**
     * 华为插屏广告
     */
    String INSERTID = YMSDK.getParams("HMS_INSERTID");

    /**
     * 华为Banner
     */
    String BANNERID = YMSDK.getParams("HMS_BANNERID");

    /**
     * Fully qualified class names kept as plain strings, so moving or renaming the activity class
     * does not update them.
     */
    String UNITY_ACTIVITY = "com.qiyimao.UnityPlayerActivity";

    String CRACK_UNITY_ACTIVITY = "com.ym.crackgame.UnityPlayerActivity";

    /**
     * An empty parameter falls back to "1": a KSAppID of "" gives "1". A null result passes
     * through unchanged, because "".equals(null) is false.
     */
    String KS_APP_ID = "".equals(YMSDK.getParams("KSAppID")) ? "1" : YMSDK.getParams("KSAppID");

    String KS_SPLASH_ID = "".equals(YMSDK.getParams("KSSplashID")) ? "1" : YMSDK.getParams("KSSplashID");

    String KS_BANNER_ID = "".equals(YMSDK.getParams("KSBannerID")) ? "1" : YMSDK.getParams("KSBannerID");

    String KS_FEED_ID = "".equals(YMSDK.getParams("KSFeedID")) ? "1" : YMSDK.getParams("KSFeedID");

    String KS_VIDEO_ID = "".equals(YMSDK.getParams("KSVideoID")) ? "1" : YMSDK.getParams("KSVideoID");

    String KS_FULL_VIDEO_ID = "".equals(YMSDK.getParams("KSFullVideoID")) ? "1" : YMSDK.getParams("KSFullVideoID");

    String LITTLE_REPAIRMAN = "littlerepairman";

    /**
     * Same literals as the codes in Constants, defined independently.
     */
    String YDK_99 = "99";

    String YDK_103 = "103";

    String YDK_404 = "404";

    String PROJECT_NAME = "projectName";
}
