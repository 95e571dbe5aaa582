// Stand-in for Amazon GameCircle's SubmitScoreResponse: the stand-in's submissions never fail.
package com.amazon.ags.api.leaderboards;

public class SubmitScoreResponse {
    public boolean isError() {
        return false;
    }
}
