/*
 * Stand-in for Huawei game services (a sign-in service that no registry serves): the sign-in service and the
 * sign-in screen's result, which carries HUAWEIID_SIGNIN_RESULT, the JSON that AccountAuthResult
 * reads.
 */
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AccountAuthResult;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

import org.json.JSONException;

public class AccountAuthManager {

    public static final int BAD_RESULT = -1;

    /**
     * The account that signed in last, if any.
     */
    public static AuthAccount signedIn;

    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService();
    }

    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        try {
            AccountAuthResult result = new AccountAuthResult().fromJson(data.getStringExtra("HUAWEIID_SIGNIN_RESULT"));
            int statusCode = result.getStatus().getStatusCode();
            if (statusCode != 0) {
                return Task.failure(new ApiException(statusCode));
            }
            signedIn = result.getAccount();
            return Task.success(signedIn);
        } catch (JSONException e) {
            return Task.failure(new ApiException(BAD_RESULT));
        }
    }
}
