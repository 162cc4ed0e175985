/*
 * Stand-in for Huawei game services (a sign-in service that no registry serves).
 */
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
