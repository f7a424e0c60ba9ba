// Stand-in for Google Play Games services (not available here): leaderboards kept in memory for one local
// player ("You"), one best score per leaderboard id, answered from there.
package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Games {

    public static final Api API = new Api();

    public static final Leaderboards Leaderboards = new LocalLeaderboards();

    private static final String PLAYER_NAME = "You";

    private static class LocalLeaderboards implements Leaderboards {
        /**
         * The scores live in a static map for the whole process, not on a server, so they carry
         * over from one client to the next.
         */
        private static final Map<String, Long> scores = new HashMap<String, Long>();

        // The only player is ranked first wherever it has a score.
        private static LeaderboardScore playerScore(String leaderboardId) {
            Long score = scores.get(leaderboardId);
            return score == null ? null : new LeaderboardScore(1, score, PLAYER_NAME);
        }

        @Override
        public void submitScoreImmediate(GoogleApiClient client, String leaderboardId, long score) {
            Long best = scores.get(leaderboardId);
            // A higher score always wins here, whereas a real leaderboard can be set so that lower
            // is better.
            if (best == null || score > best) {
                scores.put(leaderboardId, score);
            }
        }

        @Override
        public PendingResult<LoadScoresResult> loadTopScores(GoogleApiClient client, String leaderboardId,
                int span, int leaderboardCollection, int maxResults, boolean forceReload) {
            // At most one entry comes back, the local player's; span, collection and forceReload
            // are ignored, and the real service returns up to maxResults players.
            final List<LeaderboardScore> list = new ArrayList<LeaderboardScore>();
            LeaderboardScore score = playerScore(leaderboardId);
            if (score != null && maxResults > 0) {
                list.add(score);
            }
            return new PendingResult<LoadScoresResult>(new LoadScoresResult() {
                @Override
                public LeaderboardScoreBuffer getScores() {
                    return new LeaderboardScoreBuffer(list);
                }
            });
        }

        @Override
        public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient client,
                String leaderboardId, int span, int leaderboardCollection) {
            final LeaderboardScore score = playerScore(leaderboardId);
            return new PendingResult<LoadPlayerScoreResult>(new LoadPlayerScoreResult() {
                @Override
                public LeaderboardScore getScore() {
                    return score;
                }
            });
        }
    }
}
