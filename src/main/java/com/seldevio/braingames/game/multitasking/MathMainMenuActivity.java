package com.seldevio.braingames.game.multitasking;

import android.content.Intent;

import com.seldevio.braingames.LevelGridActivity;
import com.seldevio.braingames.R;

/**
 * Level screen of multitasking: 20 levels.
 * Progress is the private file "math": level n opens once the map holds levelCompleted<n>.
 */
public class MathMainMenuActivity extends LevelGridActivity {

    @Override
    protected int levelCount() {
        return 20;
    }

    @Override
    protected int logo() {
        return R.drawable.multitasking;
    }

    @Override
    protected int title() {
        return R.string.multitasking;
    }

    @Override
    protected int gameNumber() {
        return 8;
    }

    @Override
    protected boolean isOpen(int level) {
        return level == 1 || readProgressFile("math").get("levelCompleted" + level) != null;
    }

    @Override
    protected void startLevel(int level) {
        MathMainActivity.level = level;
        startActivity(new Intent(this, MathMainActivity.class));
    }
}
