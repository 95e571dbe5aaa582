// Stand-in for Amazon GameCircle's games client (not served by any registry): it answers at once
// that the service is ready, and logs what the game asks of it.
package com.amazon.ags.api;

import android.app.Activity;
import android.util.Log;

import com.amazon.ags.api.leaderboards.LeaderboardsClient;

import java.util.EnumSet;

public class AmazonGamesClient {
    private final LeaderboardsClient leaderboardsClient = new LeaderboardsClient();

    public static void initialize(Activity activity, AmazonGamesCallback callback, EnumSet<AmazonGamesFeature> features) {
        callback.onServiceReady(new AmazonGamesClient());
    }

    public static void release() {
    }

    public LeaderboardsClient getLeaderboardsClient() {
        return leaderboardsClient;
    }

    public void showGameCircle(Object userData) {
        Log.i("GameCircle", "overview shown");
    }
}
