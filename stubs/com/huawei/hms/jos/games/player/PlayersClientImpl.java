/*
 * Stand-in for Huawei game services (a sign-in service that no registry serves): the current player is the
 * signed-in account's, unless a test sets playerFailure.
 */
package com.huawei.hms.jos.games.player;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.AccountAuthManager;

public class PlayersClientImpl {

    public static final int NOT_SIGNED_IN = 2001;

    /**
     * Test setting: the status code that the player lookup fails with; null, the default, lets it
     * succeed.
     */
    public static Integer playerFailure;

    public Task<Player> getCurrentPlayer() {
        if (playerFailure != null) {
            return Task.failure(new ApiException(playerFailure));
        }
        if (AccountAuthManager.signedIn == null) {
            return Task.failure(new ApiException(NOT_SIGNED_IN));
        }
        return Task.success(new Player(AccountAuthManager.signedIn));
    }
}
