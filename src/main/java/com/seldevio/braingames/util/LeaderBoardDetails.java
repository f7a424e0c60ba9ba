package com.seldevio.braingames.util;

/**
 * A level's leaderboard id and the score to submit to it.
 */
public class LeaderBoardDetails {

    private String leadId;
    private long score;

    public String getLeadId() {
        return leadId;
    }

    public void setLeadId(String leadId) {
        this.leadId = leadId;
    }

    public long getScore() {
        return score;
    }

    public void setScore(long score) {
        this.score = score;
    }
}
