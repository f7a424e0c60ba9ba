// Stand-in for Google Play Games services (not available here): one kept score of the local player.
package com.google.android.gms.games.leaderboard;

import android.net.Uri;

public class LeaderboardScore {
    private final long rank;
    private final long rawScore;
    private final String displayName;

    public LeaderboardScore(long rank, long rawScore, String displayName) {
        this.rank = rank;
        this.rawScore = rawScore;
        this.displayName = displayName;
    }

    public long getRank() {
        return rank;
    }

    public long getRawScore() {
        return rawScore;
    }

    public String getDisplayScore() {
        return String.valueOf(rawScore);
    }

    public String getScoreHolderDisplayName() {
        return displayName;
    }

    // The local player has no picture.
    public Uri getScoreHolderHiResImageUri() {
        return null;
    }
}
