/*
 * Gives LevelGridActivity the quick decision skill settings: twenty tiles, the logo and title, the
 * unlock rule, and the launch of a level.
 */
package com.seldevio.braingames.game.quick_decision_skill;

import android.content.Intent;

import com.seldevio.braingames.LevelGridActivity;
import com.seldevio.braingames.QuickDecissionSkillGameActivity;
import com.seldevio.braingames.R;

/**
 * Level screen of quick decision skill: 20 levels.
 * MyPrefs QUICK_DECISION_LEVEL holds the highest level won; the next one opens.
 */
public class QuickDecissionSkillLevelsActivity extends LevelGridActivity {

    @Override
    protected int levelCount() {
        return 20;
    }

    @Override
    protected int logo() {
        return R.drawable.quick_decision_skill_logo;
    }

    @Override
    protected int title() {
        return R.string.quick_decision_skill;
    }

    @Override
    protected int gameNumber() {
        return 13;
    }

    @Override
    protected boolean isOpen(int level) {
        // Checks progress under this game's own key; another key here would open tiles from a
        // different game's wins.
        return wonBefore("QUICK_DECISION_LEVEL", level);
    }

    @Override
    protected void startLevel(int level) {
        // The game screen comes from the app's root package and its static field is named levels.
        // The field is set before startActivity so the chosen level is in place when that screen
        // starts.
        QuickDecissionSkillGameActivity.levels = level;
        startActivity(new Intent(this, QuickDecissionSkillGameActivity.class));
    }
}
