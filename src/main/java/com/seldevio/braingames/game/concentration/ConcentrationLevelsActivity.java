/*
 * Plugs concentration into the shared level grid: 20 tiles, tutorial index 4 (game 5) and
 * ConcentrationGameActivity as the game.
 */
package com.seldevio.braingames.game.concentration;

import android.content.Intent;

import com.seldevio.braingames.LevelGridActivity;
import com.seldevio.braingames.R;

/**
 * Level screen of concentration: 20 levels.
 * MyPrefs CONCENTRATION_LEVEL holds the highest level won; the next one opens.
 */
public class ConcentrationLevelsActivity extends LevelGridActivity {

    @Override
    protected int levelCount() {
        return 20;
    }

    @Override
    protected int logo() {
        return R.drawable.concentration;
    }

    @Override
    protected int title() {
        return R.string.concentration;
    }

    @Override
    protected int gameNumber() {
        return 5;
    }

    @Override
    protected boolean isOpen(int level) {
        // Example: CONCENTRATION_LEVEL 6 opens levels 1 to 7, and 8 stays grey.
        return wonBefore("CONCENTRATION_LEVEL", level);
    }

    @Override
    protected void startLevel(int level) {
        // Must be assigned before the game starts; the intent itself carries no level.
        ConcentrationGameActivity.levels = level;
        startActivity(new Intent(this, ConcentrationGameActivity.class));
    }
}
