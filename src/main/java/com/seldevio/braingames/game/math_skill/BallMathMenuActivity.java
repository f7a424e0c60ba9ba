package com.seldevio.braingames.game.math_skill;

import android.content.Intent;

import com.seldevio.braingames.LevelGridActivity;
import com.seldevio.braingames.R;

/**
 * Level screen of math skill: 20 levels.
 * Progress is the private file "ballmath": level n opens once the map holds levelCompleted<n>.
 */
public class BallMathMenuActivity extends LevelGridActivity {

    @Override
    protected int levelCount() {
        return 20;
    }

    @Override
    protected int logo() {
        return R.drawable.mathskill;
    }

    @Override
    protected int title() {
        return R.string.math_skill;
    }

    @Override
    protected int gameNumber() {
        return 6;
    }

    @Override
    protected boolean isOpen(int level) {
        return level == 1 || readProgressFile("ballmath").get("levelCompleted" + level) != null;
    }

    @Override
    protected void startLevel(int level) {
        BallMathActivity.level = level;
        startActivity(new Intent(this, BallMathActivity.class));
    }
}
