/*
 * Stand-in for Huawei game services (a sign-in service that no registry serves): the update check. It finds
 * no update, unless a test sets offeredUpdate; the update dialog is a plain dialog.
 */
package com.huawei.hms.jos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {

    /**
     * Test setting: the update that the check offers; null, the default, offers none.
     */
    public static ApkUpgradeInfo offeredUpdate;

    public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
        Intent info = new Intent();
        if (offeredUpdate != null) {
            info.putExtra("updatesdk_update_info", offeredUpdate);
        }
        new Handler(Looper.getMainLooper()).post(() -> callBack.onUpdateInfo(info));
    }

    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
        new AlertDialog.Builder(context)
                .setTitle("Update")
                .setMessage("A new version of the game is available.")
                .setCancelable(!forceUpdate)
                .setPositiveButton("OK", null)
                .show();
    }
}
