package com.seldevio.braingames.game.odd_one_out;

import android.content.Intent;

import com.seldevio.braingames.LevelGridActivity;
import com.seldevio.braingames.R;

/**
 * Level screen of odd one out: 15 levels.
 * MyPrefs ODD_ONE_OUT_LEVEL holds the highest level won; the next one opens.
 */
public class OddOneOutLevelsActivity extends LevelGridActivity {

    @Override
    protected int levelCount() {
        return 15;
    }

    @Override
    protected int logo() {
        return R.drawable.odd_one_out_logo;
    }

    @Override
    protected int title() {
        return R.string.odd_one_out;
    }

    @Override
    protected int gameNumber() {
        return 20;
    }

    @Override
    protected boolean isOpen(int level) {
        return wonBefore("ODD_ONE_OUT_LEVEL", level);
    }

    @Override
    protected void startLevel(int level) {
        OddOneOutGameActivity.level = level;
        startActivity(new Intent(this, OddOneOutGameActivity.class));
    }
}
