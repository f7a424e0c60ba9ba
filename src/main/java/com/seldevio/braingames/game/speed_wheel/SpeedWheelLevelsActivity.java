/*
 * Gives LevelGridActivity the speed wheel values: fifteen tiles, the logo and title, which tiles
 * are open, and the start of a chosen level.
 */
package com.seldevio.braingames.game.speed_wheel;

import android.content.Intent;

import com.seldevio.braingames.LevelGridActivity;
import com.seldevio.braingames.R;

/**
 * Level screen of speed wheel: 15 levels.
 * MyPrefs SPEEDWHEEL_LEVEL holds the highest level won; the next one opens.
 */
public class SpeedWheelLevelsActivity extends LevelGridActivity {

    @Override
    protected int levelCount() {
        return 15;
    }

    @Override
    protected int logo() {
        return R.drawable.speed_wheel_logo;
    }

    @Override
    protected int title() {
        return R.string.speed_wheel;
    }

    @Override
    protected int gameNumber() {
        return 24;
    }

    @Override
    protected boolean isOpen(int level) {
        // Progress is read under this game's own key; a key shared with another game would mix the
        // two games' unlocks.
        return wonBefore("SPEEDWHEEL_LEVEL", level);
    }

    @Override
    protected void startLevel(int level) {
        // The level goes over in a static field, not an Intent extra, so it is written before the
        // game screen is started.
        SpeedWheelGameActivity.level = level;
        startActivity(new Intent(this, SpeedWheelGameActivity.class));
    }
}
