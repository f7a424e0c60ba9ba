/*
 * Plugs anagram into the shared level grid: 15 tiles, the help text of game 22, and
 * AnagramGameActivity as the game.
 */
package com.seldevio.braingames.game.anagram;

import android.content.Intent;

import com.seldevio.braingames.LevelGridActivity;
import com.seldevio.braingames.R;

/**
 * Level screen of anagram: 15 levels.
 * MyPrefs ANAGRAM_LEVEL holds the highest level won; the next one opens.
 */
public class AnagramLevelsActivity extends LevelGridActivity {

    @Override
    protected int levelCount() {
        return 15;
    }

    @Override
    protected int logo() {
        return R.drawable.anagram_logo;
    }

    @Override
    protected int title() {
        return R.string.anagram;
    }

    @Override
    protected int gameNumber() {
        return 22;
    }

    @Override
    protected boolean isOpen(int level) {
        // With ANAGRAM_LEVEL at 3, levels 1 to 4 open; with nothing stored, only level 1.
        return wonBefore("ANAGRAM_LEVEL", level);
    }

    @Override
    protected void startLevel(int level) {
        // Set before startActivity, because the intent carries no level.
        AnagramGameActivity.level = level;
        startActivity(new Intent(this, AnagramGameActivity.class));
    }
}
