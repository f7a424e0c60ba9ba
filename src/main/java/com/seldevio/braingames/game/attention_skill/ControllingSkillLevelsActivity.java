/*
 * Plugs attention skill into the shared level grid: 20 tiles, the tutorial of game 10 and
 * ControllingSkillGameActivity as the game.
 */
package com.seldevio.braingames.game.attention_skill;

import android.content.Intent;

import com.seldevio.braingames.LevelGridActivity;
import com.seldevio.braingames.R;

/**
 * Level screen of attention skill: 20 levels.
 * MyPrefs CONTROLLING_SKILL_LEVEL holds the highest level won; the next one opens.
 */
public class ControllingSkillLevelsActivity extends LevelGridActivity {

    @Override
    protected int levelCount() {
        return 20;
    }

    @Override
    protected int logo() {
        return R.drawable.controlling_skill_logo;
    }

    @Override
    protected int title() {
        return R.string.attention_skill;
    }

    @Override
    protected int gameNumber() {
        return 10;
    }

    @Override
    protected boolean isOpen(int level) {
        // With CONTROLLING_SKILL_LEVEL at 19 or more, all 20 tiles open; at 0 only the first.
        return wonBefore("CONTROLLING_SKILL_LEVEL", level);
    }

    @Override
    protected void startLevel(int level) {
        // The level goes through the static levels field, since the intent has no extras.
        ControllingSkillGameActivity.levels = level;
        startActivity(new Intent(this, ControllingSkillGameActivity.class));
    }
}
