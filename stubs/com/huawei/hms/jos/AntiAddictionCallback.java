/*
 * Stand-in for Huawei game services (a sign-in service that no registry serves): told when the player must stop playing.
 */
package com.huawei.hms.jos;

public interface AntiAddictionCallback {
    void onExit();
}
