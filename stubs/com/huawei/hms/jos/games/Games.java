/*
 * Stand-in for Huawei game services (a sign-in service that no registry serves): the game clients; each activity has one buoy.
 */
package com.huawei.hms.jos.games;

import android.app.Activity;

import com.huawei.hms.jos.games.player.PlayersClientImpl;

import java.util.Map;
import java.util.WeakHashMap;

public class Games {

    private static final Map<Activity, BuoyClient> buoys = new WeakHashMap<>();

    public static synchronized BuoyClient getBuoyClient(Activity activity) {
        BuoyClient client = buoys.get(activity);
        if (client == null) {
            client = new BuoyClient();
            buoys.put(activity, client);
        }
        return client;
    }

    public static PlayersClientImpl getPlayersClient(Activity activity) {
        return new PlayersClientImpl();
    }
}
