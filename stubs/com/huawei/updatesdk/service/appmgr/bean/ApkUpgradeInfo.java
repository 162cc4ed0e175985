/*
 * Stand-in for the Huawei update service (part of the game services that no registry serves): an
 * update that the update check offers.
 */
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
}
