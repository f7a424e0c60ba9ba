/*
 * Plain holder for one leaderboard row, filled through its setters by the top-score callback;
 * nothing is checked, so name and image may be null.
 */
package com.seldevio.braingames;

import android.net.Uri;

/**
 * One row of a leaderboard: rank, name, score and picture.
 */
public class Player {

    private int rank;
    private String name;
    /**
     * long, as raw leaderboard scores are.
     */
    private long score;
    private Uri image;

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getScore() {
        return score;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public Uri getImage() {
        return image;
    }

    public void setImage(Uri image) {
        this.image = image;
    }
}
