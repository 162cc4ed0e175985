/*
 * Stand-in for Huawei game services (a sign-in service that no registry serves): the clients of the game's app services.
 */
package com.huawei.hms.jos;

import android.app.Activity;

public class JosApps {

    public static JosAppsClient getJosAppsClient(Activity activity) {
        return new JosAppsClient();
    }

    public static AppUpdateClient getAppUpdateClient(Activity activity) {
        return new AppUpdateClient();
    }
}
