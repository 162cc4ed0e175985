/*
 * Stand-in for Huawei game services (a sign-in service that no registry serves): builds sign-in params.
 */
package com.huawei.hms.support.account.request;

public class AccountAuthParamsHelper {

    private final AccountAuthParams params;

    public AccountAuthParamsHelper(AccountAuthParams params) {
        this.params = params;
    }

    /**
     * Returns the given params unchanged; the SDK builds new ones.
     */
    public AccountAuthParams createParams() {
        return params;
    }
}
