/*
 * Supplies LevelGridActivity with the word memory challenge settings: fifteen tiles, the logo and
 * title, the unlock rule, and how a tapped tile opens the game.
 */
package com.seldevio.braingames.game.word_memory_challenge;

import android.content.Intent;

import com.seldevio.braingames.LevelGridActivity;
import com.seldevio.braingames.R;

/**
 * Level screen of word memory challenge: 15 levels.
 * MyPrefs WORD_MEMORY_LEVEL holds the highest level won; the next one opens.
 */
public class WordMemoryChallengeLevelsActivity extends LevelGridActivity {

    @Override
    protected int levelCount() {
        return 15;
    }

    @Override
    protected int logo() {
        return R.drawable.word_memory_logo;
    }

    @Override
    protected int title() {
        return R.string.word_memory_challenge;
    }

    @Override
    protected int gameNumber() {
        return 16;
    }

    @Override
    protected boolean isOpen(int level) {
        // Uses this game's own preference key, so wins in other games leave these tiles closed.
        return wonBefore("WORD_MEMORY_LEVEL", level);
    }

    @Override
    protected void startLevel(int level) {
        // The chosen level is passed in the static field levels rather than in the Intent. It is
        // assigned first so the game screen has it when it starts.
        WordMemoryChallengeGameActivity.levels = level;
        startActivity(new Intent(this, WordMemoryChallengeGameActivity.class));
    }
}
