/*
 * Stand-in for Huawei game services (a sign-in service that no registry serves): the services learn the context whose resources they use.
 */
package com.huawei.hms.utils;

import android.content.Context;

public class ResourceLoaderUtil {

    private static Context context;

    public static void setmContext(Context mContext) {
        context = mContext;
    }
}
