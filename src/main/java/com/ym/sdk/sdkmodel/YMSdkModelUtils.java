/*
 * Keeps one record per SDK name in a concurrent map and logs each record as it is added.
 */
package com.ym.sdk.sdkmodel;

import com.ym.sdk.constant.Constants;
import com.ym.sdk.utils.LogUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the latest init record of each SDK, by its name.
 */
public class YMSdkModelUtils {

    private static final Map<String, YMSdkModel> sdkModels = new ConcurrentHashMap<>();

    public static void addSdkModel(YMSdkModel model) {
        // A second record under the same name replaces the first. ConcurrentHashMap rejects a null
        // key, so a record built without a name throws here.
        sdkModels.put(model.getSdkName(), model);
        LogUtil.d(Constants.TAG, "SDK init: " + model);
    }

    public static YMSdkModel getSdkModel(String sdkName) {
        return sdkModels.get(sdkName);
    }
}
