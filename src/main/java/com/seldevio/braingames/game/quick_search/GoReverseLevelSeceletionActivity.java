package com.seldevio.braingames.game.quick_search;

import android.content.Intent;

import com.seldevio.braingames.LevelGridActivity;
import com.seldevio.braingames.R;

/**
 * Level screen of quick search skill: 15 levels.
 * Progress is the private file "reverse": level n opens once the map holds levelCompleted<n>.
 */
public class GoReverseLevelSeceletionActivity extends LevelGridActivity {

    @Override
    protected int levelCount() {
        return 15;
    }

    @Override
    protected int logo() {
        return R.drawable.quicksearch;
    }

    @Override
    protected int title() {
        return R.string.quick_search_skill;
    }

    @Override
    protected int gameNumber() {
        return 1;
    }

    @Override
    protected boolean isOpen(int level) {
        return level == 1 || readProgressFile("reverse").get("levelCompleted" + level) != null;
    }

    @Override
    protected void startLevel(int level) {
        QuickSearchGameActivity.level = level;
        startActivity(new Intent(this, QuickSearchGameActivity.class));
    }
}
