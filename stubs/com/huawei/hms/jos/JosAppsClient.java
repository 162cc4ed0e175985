/*
 * Stand-in for Huawei game services (a sign-in service that no registry serves): the game services' init.
 * It succeeds, unless a test sets initFailure.
 */
package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;

public class JosAppsClient {

    /**
     * Test setting: the status code that init fails with; null, the default, lets it succeed.
     */
    public static Integer initFailure;

    public Task<Void> init(AppParams appParams) {
        return initFailure == null ? Task.success(null) : Task.failure(new ApiException(initFailure));
    }
}
