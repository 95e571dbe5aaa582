// Stand-in for Amazon GameCircle's leaderboards client: a submitted score is logged, not sent.
package com.amazon.ags.api.leaderboards;

import android.util.Log;

import com.amazon.ags.api.AGResponseHandle;

public class LeaderboardsClient {
    public AGResponseHandle<SubmitScoreResponse> submitScore(String leaderboardId, long score) {
        Log.i("GameCircle", "score " + score + " submitted to " + leaderboardId);
        return new AGResponseHandle<SubmitScoreResponse>(new SubmitScoreResponse());
    }
}
