/*
 * Stand-in for Huawei game services (a sign-in service that no registry serves): silent sign-in signs in
 * DEFAULT_ACCOUNT, unless a test sets silentSignInFailure; the sign-in intent opens the sign-in
 * screen.
 */
package com.huawei.hms.support.account.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;

public class AccountAuthService {

    public static final String SIGN_IN_ACTION = "com.huawei.hms.account.SIGN_IN";

    public static final String DEFAULT_ACCOUNT = "HuaweiPlayer";

    /**
     * Test setting: the status code that silent sign-in fails with; null, the default, lets it
     * succeed.
     */
    public static Integer silentSignInFailure;

    public Task<AuthAccount> silentSignIn() {
        if (silentSignInFailure != null) {
            return Task.failure(new ApiException(silentSignInFailure));
        }
        AccountAuthManager.signedIn = new AuthAccount(DEFAULT_ACCOUNT);
        return Task.success(AccountAuthManager.signedIn);
    }

    public Intent getSignInIntent() {
        return new Intent(SIGN_IN_ACTION);
    }
}
