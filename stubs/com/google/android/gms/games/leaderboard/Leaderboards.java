// Stand-in for Google Play Games services (not available here): the leaderboard calls the app makes.
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public interface Leaderboards {

    interface LoadScoresResult {
        LeaderboardScoreBuffer getScores();
    }

    interface LoadPlayerScoreResult {
        // null when the player has no score on that leaderboard
        LeaderboardScore getScore();
    }

    void submitScoreImmediate(GoogleApiClient client, String leaderboardId, long score);

    PendingResult<LoadScoresResult> loadTopScores(GoogleApiClient client, String leaderboardId,
            int span, int leaderboardCollection, int maxResults, boolean forceReload);

    PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient client,
            String leaderboardId, int span, int leaderboardCollection);
}
