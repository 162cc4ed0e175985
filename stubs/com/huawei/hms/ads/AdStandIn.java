/*
 * Part of the stand-in for the Huawei ads SDK (an ad service that no registry serves), not of the
 * real SDK: what the stand-in ads share. An ad is a placeholder of one solid colour with a word,
 * made from its ad id; a request with an empty ad id is invalid; callbacks go to the main looper.
 */
package com.huawei.hms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class AdStandIn {

    public static final int AD_COLOUR = Color.rgb(0, 137, 123);
    private static final int CONTROL_COLOUR = Color.rgb(66, 66, 66);

    private AdStandIn() {
    }

    public static boolean isValid(String adId) {
        return !TextUtils.isEmpty(adId);
    }

    public static String word(String adId) {
        return "Ad " + adId;
    }

    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /**
     * The ad itself; a click on it is the ad's click. Its tag is "Ad".
     */
    public static TextView placeholder(Context context, String adId, View.OnClickListener onClick) {
        TextView ad = label(context, word(adId), AD_COLOUR, onClick);
        ad.setTag("Ad");
        return ad;
    }

    /**
     * A control on the ad, such as its close or skip control; its tag is its word.
     */
    public static TextView control(Context context, String word, View.OnClickListener onClick) {
        TextView control = label(context, word, CONTROL_COLOUR, onClick);
        control.setTag(word);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        control.setPadding(padding, padding / 2, padding, padding / 2);
        return control;
    }

    private static TextView label(Context context, String text, int colour, View.OnClickListener onClick) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(colour);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(onClick);
        return view;
    }
}
