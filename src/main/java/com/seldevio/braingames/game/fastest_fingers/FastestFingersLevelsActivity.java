/*
 * Plugs fastest fingers into the shared level grid: 20 tiles, the tutorial of game 23 and
 * FastestFingersGameActivity to play.
 */
package com.seldevio.braingames.game.fastest_fingers;

import android.content.Intent;

import com.seldevio.braingames.LevelGridActivity;
import com.seldevio.braingames.R;

/**
 * Level screen of fastest fingers: 20 levels.
 * MyPrefs FASTEST_FINGERS_LEVEL holds the highest level won; the next one opens.
 */
public class FastestFingersLevelsActivity extends LevelGridActivity {

    @Override
    protected int levelCount() {
        return 20;
    }

    @Override
    protected int logo() {
        return R.drawable.fastest_finger_logo;
    }

    @Override
    protected int title() {
        return R.string.fastest_fingers;
    }

    @Override
    protected int gameNumber() {
        // 23 selects tutorial index 22, the second-last of the 24 texts.
        return 23;
    }

    @Override
    protected boolean isOpen(int level) {
        // Example: FASTEST_FINGERS_LEVEL 2 opens tiles 1 to 3.
        return wonBefore("FASTEST_FINGERS_LEVEL", level);
    }

    @Override
    protected void startLevel(int level) {
        // The game gets its level only through this static, set before it starts.
        FastestFingersGameActivity.level = level;
        startActivity(new Intent(this, FastestFingersGameActivity.class));
    }
}
