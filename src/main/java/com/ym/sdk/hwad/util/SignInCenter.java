package com.ym.sdk.hwad.util;

import com.huawei.hms.support.account.result.AuthAccount;

/**
 * Keeps the account that signed in to Huawei game services.
 */
public class SignInCenter {

    private static final SignInCenter INSTANCE = new SignInCenter();

    /**
     * Null until a sign-in stores an account.
     */
    private AuthAccount authAccount;

    public static SignInCenter get() {
        return INSTANCE;
    }

    public void updateAuthAccount(AuthAccount account) {
        // Replaces any earlier account; passing null clears it.
        authAccount = account;
    }

    public AuthAccount getAuthAccount() {
        return authAccount;
    }
}
