/*
 * Provides the speed moving settings for LevelGridActivity: fifteen tiles, the logo and title, the
 * unlock rule, and the launch of a chosen level.
 */
package com.seldevio.braingames.game.speed_moving;

import android.content.Intent;

import com.seldevio.braingames.LevelGridActivity;
import com.seldevio.braingames.R;

/**
 * Level screen of speed moving: 15 levels.
 * MyPrefs SPEEDMOVING_LEVEL holds the highest level won; the next one opens.
 */
public class SpeedMovingLevelsActivity extends LevelGridActivity {

    @Override
    protected int levelCount() {
        return 15;
    }

    @Override
    protected int logo() {
        return R.drawable.speed_moving_logo;
    }

    @Override
    protected int title() {
        return R.string.speed_moving;
    }

    @Override
    protected int gameNumber() {
        return 21;
    }

    @Override
    protected boolean isOpen(int level) {
        // Unlocking uses this game's own preference key; a key borrowed from another game would
        // make its wins open these tiles.
        return wonBefore("SPEEDMOVING_LEVEL", level);
    }

    @Override
    protected void startLevel(int level) {
        // This game's static field is named levels. It is set before startActivity so the game
        // screen finds the chosen level.
        SpeedMovingGameActivity.levels = level;
        startActivity(new Intent(this, SpeedMovingGameActivity.class));
    }
}
