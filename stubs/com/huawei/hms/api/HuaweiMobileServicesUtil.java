/*
 * Stand-in for Huawei game services (a sign-in service that no registry serves): the services learn the app they run in.
 */
package com.huawei.hms.api;

import android.app.Application;

public class HuaweiMobileServicesUtil {

    private static Application application;

    public static void setApplication(Application app) {
        application = app;
    }
}
