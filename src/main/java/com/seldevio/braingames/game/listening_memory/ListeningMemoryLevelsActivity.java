/*
 * Plugs listening memory into the shared level grid: 15 tiles, the help text of game 15 and
 * ListeningMemoryGameActivity to play.
 */
package com.seldevio.braingames.game.listening_memory;

import android.content.Intent;

import com.seldevio.braingames.LevelGridActivity;
import com.seldevio.braingames.ListeningMemoryGameActivity;
import com.seldevio.braingames.R;

/**
 * Level screen of listening memory: 15 levels.
 * MyPrefs LMEMORY_LEVEL holds the highest level won; the next one opens.
 */
public class ListeningMemoryLevelsActivity extends LevelGridActivity {

    @Override
    protected int levelCount() {
        return 15;
    }

    @Override
    protected int logo() {
        return R.drawable.listening_skill_logo;
    }

    @Override
    protected int title() {
        return R.string.listening_memory;
    }

    @Override
    protected int gameNumber() {
        return 15;
    }

    @Override
    protected boolean isOpen(int level) {
        // LMEMORY_LEVEL at 0 or missing leaves only level 1 open.
        return wonBefore("LMEMORY_LEVEL", level);
    }

    @Override
    protected void startLevel(int level) {
        // The level travels through this static; the intent has none.
        ListeningMemoryGameActivity.levels = level;
        startActivity(new Intent(this, ListeningMemoryGameActivity.class));
    }
}
