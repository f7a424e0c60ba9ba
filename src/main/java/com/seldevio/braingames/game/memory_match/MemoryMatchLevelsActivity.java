/*
 * Supplies the hooks LevelGridActivity calls for memory match: the tile count, logo, title, which
 * tiles are open, and how a tapped tile starts play.
 */
package com.seldevio.braingames.game.memory_match;

import android.content.Intent;

import com.seldevio.braingames.LevelGridActivity;
import com.seldevio.braingames.R;

/**
 * Level screen of memory match: 15 levels.
 * MyPrefs MEMORY_MATCH_LEVEL holds the highest level won; the next one opens.
 */
public class MemoryMatchLevelsActivity extends LevelGridActivity {

    @Override
    protected int levelCount() {
        return 15;
    }

    @Override
    protected int logo() {
        return R.drawable.flip_card_logo;
    }

    @Override
    protected int title() {
        return R.string.memory_match;
    }

    @Override
    protected int gameNumber() {
        return 12;
    }

    @Override
    protected boolean isOpen(int level) {
        // Passes this game's own preference key to the base check; a key shared with another game
        // would link the two games' progress.
        return wonBefore("MEMORY_MATCH_LEVEL", level);
    }

    @Override
    protected void startLevel(int level) {
        // The level travels in a static field rather than an Intent extra, so it is assigned
        // before the game screen is started.
        MemoryMatchGameActivity.level = level;
        startActivity(new Intent(this, MemoryMatchGameActivity.class));
    }
}
