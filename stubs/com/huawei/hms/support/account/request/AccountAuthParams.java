/*
 * Stand-in for Huawei game services (a sign-in service that no registry serves): what a sign-in asks for.
 */
package com.huawei.hms.support.account.request;

public class AccountAuthParams {

    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM_GAME = new AccountAuthParams();
}
