package com.ym.sdk;

import android.app.Application;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.ym.sdk.constant.Constants;

/**
 * The proxy Application that the manifest names: it starts the core, then each plug-in.
 */
public class YMApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first: getParams returns "" and caches nothing until this is set.
        YMSDK.mainappref = this;
        // Clearing first leaves exactly one Android adapter, so each line prints once.
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter());
        YMSDK.ydk = YMSDK.getParams("ydk");
        // A plug-in absent from this build is skipped, since callPlugin just returns false.
        YMSDK.getInstance().callPlugin(Constants.UM, "onProxyCreate", new Class<?>[0]);
        YMSDK.getInstance().callPlugin(Constants.HUAWEI_UNION, "appInit", new Class<?>[0]);
    }
}
