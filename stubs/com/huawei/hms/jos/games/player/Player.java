/*
 * Stand-in for Huawei game services (a sign-in service that no registry serves): the player of a signed-in
 * account.
 */
package com.huawei.hms.jos.games.player;

import com.huawei.hms.support.account.result.AuthAccount;

public class Player {

    private final String displayName;
    private final String playerId;
    private final String signTs;

    Player(AuthAccount account) {
        displayName = account.getDisplayName();
        playerId = "player-" + Integer.toHexString(displayName.hashCode());
        signTs = String.valueOf(System.currentTimeMillis());
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPlayerId() {
        return playerId;
    }

    public int getLevel() {
        return 1;
    }

    public String getSignTs() {
        return signTs;
    }

    /**
     * A local hash; the SDK's is a server signature.
     */
    public String getPlayerSign() {
        return Integer.toHexString((playerId + signTs).hashCode());
    }
}
