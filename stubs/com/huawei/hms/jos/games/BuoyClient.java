/*
 * Stand-in for Huawei game services (a sign-in service that no registry serves): the floating buoy, which
 * remembers whether it is shown.
 */
package com.huawei.hms.jos.games;

public class BuoyClient {

    private boolean shown;

    public void showFloatWindow() {
        shown = true;
    }

    public void hideFloatWindow() {
        shown = false;
    }

    public boolean isShown() {
        return shown;
    }
}
