/*
 * Plugs concentration plus into the shared level grid: 15 tiles, the help text of game 17 and
 * ConcentrationPlusGameActivity to play.
 */
package com.seldevio.braingames.game.concentration_plus;

import android.content.Intent;

import com.seldevio.braingames.LevelGridActivity;
import com.seldevio.braingames.R;

/**
 * Level screen of concentration plus: 15 levels.
 * MyPrefs CONCENTRATIONPLUS_LEVEL holds the highest level won; the next one opens.
 */
public class ConcentrationPlusLevelsActivity extends LevelGridActivity {

    @Override
    protected int levelCount() {
        return 15;
    }

    @Override
    protected int logo() {
        return R.drawable.concentration_plus;
    }

    @Override
    protected int title() {
        return R.string.concentration_plus;
    }

    @Override
    protected int gameNumber() {
        return 17;
    }

    @Override
    protected boolean isOpen(int level) {
        // The key has no underscore between the words; a stored 14 or more opens all 15 tiles.
        return wonBefore("CONCENTRATIONPLUS_LEVEL", level);
    }

    @Override
    protected void startLevel(int level) {
        // The static levels carries the choice, as the intent has no extras.
        ConcentrationPlusGameActivity.levels = level;
        startActivity(new Intent(this, ConcentrationPlusGameActivity.class));
    }
}
