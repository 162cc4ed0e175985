/*
 * Stand-in for the maker's attribution server (not served): asked whether an ad brought this
 * device, by its OAID. It answers "not found"; its true answer starts a payment SDK, so only a
 * test's own call sets it.
 */
package com.montgame.findads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FindAds {

    public static final FindAds INSTANCE = new FindAds();

    public interface Callback {
        void onResult(boolean found);
    }

    private final List<String> asked = new CopyOnWriteArrayList<>();
    private boolean found;

    private FindAds() {
    }

    public void findAds(String oaid, Callback callback) {
        asked.add(oaid);
        Log.d("FindAds", "findAds " + oaid + ": " + found);
        boolean answer = found;
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(answer));
    }

    public List<String> getAsked() {
        return asked;
    }

    public void setFound(boolean found) {
        this.found = found;
    }
}
