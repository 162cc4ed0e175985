/*
 * Stand-in for Huawei game services (a sign-in service that no registry serves): a signed-in account.
 */
package com.huawei.hms.support.account.result;

public class AuthAccount {

    private final String displayName;

    public AuthAccount(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
