/*
 * Supplies the grid rotation settings LevelGridActivity asks for: twenty tiles, the logo and
 * title, which tiles open, and how a level starts.
 */
package com.seldevio.braingames.game.rotation_memory;

import android.content.Intent;

import com.seldevio.braingames.LevelGridActivity;
import com.seldevio.braingames.R;

/**
 * Level screen of grid rotation: 20 levels.
 * MyPrefs GRID_ROTATION_LEVEL holds the highest level won; the next one opens.
 */
public class GridRotationLevelsActivity extends LevelGridActivity {

    @Override
    protected int levelCount() {
        return 20;
    }

    @Override
    protected int logo() {
        return R.drawable.grid_rotation_logo;
    }

    @Override
    protected int title() {
        return R.string.grid_rotation;
    }

    @Override
    protected int gameNumber() {
        return 18;
    }

    @Override
    protected boolean isOpen(int level) {
        // The preference key is this game's own; a key reused from another game would tie the
        // unlocks of the two games together.
        return wonBefore("GRID_ROTATION_LEVEL", level);
    }

    @Override
    protected void startLevel(int level) {
        // The level is handed over in a static field instead of an Intent extra, so it is assigned
        // before the game screen starts.
        GridRotationGameActivity.level = level;
        startActivity(new Intent(this, GridRotationGameActivity.class));
    }
}
