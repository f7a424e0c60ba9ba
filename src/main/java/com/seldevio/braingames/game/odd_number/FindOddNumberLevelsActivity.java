/*
 * Fills in the LevelGridActivity hooks for odd object: the twenty tiles, logo, title, which tiles
 * unlock, and the launch of a chosen level.
 */
package com.seldevio.braingames.game.odd_number;

import android.content.Intent;

import com.seldevio.braingames.LevelGridActivity;
import com.seldevio.braingames.R;

/**
 * Level screen of odd object: 20 levels.
 * MyPrefs ODD_NUMBER_LEVEL holds the highest level won; the next one opens.
 */
public class FindOddNumberLevelsActivity extends LevelGridActivity {

    @Override
    protected int levelCount() {
        return 20;
    }

    @Override
    protected int logo() {
        return R.drawable.odd_object_logo;
    }

    @Override
    protected int title() {
        return R.string.odd_object;
    }

    @Override
    protected int gameNumber() {
        return 11;
    }

    @Override
    protected boolean isOpen(int level) {
        // Unlocking rests on this game's own preference key; giving it another game's key would
        // unlock tiles from that game's wins.
        return wonBefore("ODD_NUMBER_LEVEL", level);
    }

    @Override
    protected void startLevel(int level) {
        // The chosen level reaches the game screen through this static field, not the Intent, so
        // it is written before startActivity.
        FindOddNumberGameActivity.level = level;
        startActivity(new Intent(this, FindOddNumberGameActivity.class));
    }
}
