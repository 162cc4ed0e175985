/*
 * Stand-in for Huawei game services (a sign-in service that no registry serves).
 */
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
