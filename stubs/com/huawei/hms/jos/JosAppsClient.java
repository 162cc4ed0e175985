/*
 * Stand-in for Huawei game services (a sign-in service that no registry serves): the game services' init.
 * It succeeds, unless a test sets initFailure; with timeUp set, a successful init then tells the
 * anti-addiction callback, on the main looper, that the player's time is up.
 */
package com.huawei.hms.jos;

import android.os.Handler;
import android.os.Looper;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;

public class JosAppsClient {

    /**
     * Test setting: the status code that init fails with; null, the default, lets it succeed.
     */
    public static Integer initFailure;

    /**
     * Test setting: the player's play time is used up; false by default.
     */
    public static boolean timeUp;

    public Task<Void> init(AppParams appParams) {
        if (initFailure != null) {
            return Task.failure(new ApiException(initFailure));
        }
        if (timeUp) {
            new Handler(Looper.getMainLooper()).post(appParams.antiAddictionCallback::onExit);
        }
        return Task.success(null);
    }
}
