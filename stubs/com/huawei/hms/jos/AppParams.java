/*
 * Stand-in for Huawei game services (a sign-in service that no registry serves): what init is given: the sign-in
 * params and the callback that is told when the player must stop playing.
 */
package com.huawei.hms.jos;

import com.huawei.hms.support.account.request.AccountAuthParams;

public class AppParams {

    private final AccountAuthParams accountAuthParams;
    final AntiAddictionCallback antiAddictionCallback;

    public AppParams(AccountAuthParams accountAuthParams, AntiAddictionCallback antiAddictionCallback) {
        this.accountAuthParams = accountAuthParams;
        this.antiAddictionCallback = antiAddictionCallback;
    }
}
