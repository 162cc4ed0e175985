/*
 * Stand-in for Huawei game services (a sign-in service that no registry serves): the sign-in screen's result,
 * JSON such as {"statusCode":0,"displayName":"Player"}; status 0 is a sign-in.
 */
package com.huawei.hms.support.account.result;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountAuthResult {

    private Status status;
    private AuthAccount account;

    public AccountAuthResult fromJson(String json) throws JSONException {
        if (json == null) {
            throw new JSONException("no sign-in result");
        }
        JSONObject result = new JSONObject(json);
        status = new Status(result.getInt("statusCode"));
        account = new AuthAccount(result.optString("displayName"));
        return this;
    }

    public Status getStatus() {
        return status;
    }

    public AuthAccount getAccount() {
        return account;
    }

    public static class Status {
        private final int statusCode;

        Status(int statusCode) {
            this.statusCode = statusCode;
        }

        public int getStatusCode() {
            return statusCode;
        }
    }
}
