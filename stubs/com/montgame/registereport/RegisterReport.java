/*
 * Stand-in for the maker's activation server (not served): keeps and logs each report it gets.
 */
package com.montgame.registereport;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RegisterReport {

    public static final RegisterReport INSTANCE = new RegisterReport();

    private final List<String> reports = new CopyOnWriteArrayList<>();

    private RegisterReport() {
    }

    public void register(String oaid) {
        keep(oaid);
    }

    public void register(String oaid, int value, int cvType) {
        keep(oaid + "," + value + "," + cvType);
    }

    public List<String> getReports() {
        return reports;
    }

    private void keep(String report) {
        reports.add(report);
        Log.d("RegisterReport", "register " + report);
    }
}
