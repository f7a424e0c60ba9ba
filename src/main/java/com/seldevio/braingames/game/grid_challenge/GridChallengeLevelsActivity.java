/*
 * Plugs grid challenge into the shared level grid: 20 tiles, the tutorial of game 14 and
 * GridChallengeGameActivity to play.
 */
package com.seldevio.braingames.game.grid_challenge;

import android.content.Intent;

import com.seldevio.braingames.LevelGridActivity;
import com.seldevio.braingames.R;

/**
 * Level screen of grid challenge: 20 levels.
 * MyPrefs GRID_CHALLENGE_LEVEL holds the highest level won; the next one opens.
 */
public class GridChallengeLevelsActivity extends LevelGridActivity {

    @Override
    protected int levelCount() {
        return 20;
    }

    @Override
    protected int logo() {
        return R.drawable.grid_challenge_logo;
    }

    @Override
    protected int title() {
        return R.string.grid_challenge;
    }

    @Override
    protected int gameNumber() {
        return 14;
    }

    @Override
    protected boolean isOpen(int level) {
        // With GRID_CHALLENGE_LEVEL at 10, levels 1 to 11 open and 12 to 20 stay locked.
        return wonBefore("GRID_CHALLENGE_LEVEL", level);
    }

    @Override
    protected void startLevel(int level) {
        // Set first: the intent has no level in it.
        GridChallengeGameActivity.levels = level;
        startActivity(new Intent(this, GridChallengeGameActivity.class));
    }
}
