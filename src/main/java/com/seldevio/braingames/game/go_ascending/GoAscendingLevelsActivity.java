/*
 * Plugs go ascending into the shared level grid: 20 tiles, the help text of game 19 and
 * GoAscendingGameActivity to play.
 */
package com.seldevio.braingames.game.go_ascending;

import android.content.Intent;

import com.seldevio.braingames.LevelGridActivity;
import com.seldevio.braingames.R;

/**
 * Level screen of go ascending: 20 levels.
 * MyPrefs GO_ASCENDING_LEVEL holds the highest level won; the next one opens.
 */
public class GoAscendingLevelsActivity extends LevelGridActivity {

    @Override
    protected int levelCount() {
        return 20;
    }

    @Override
    protected int logo() {
        return R.drawable.go_ascending_logo;
    }

    @Override
    protected int title() {
        return R.string.go_ascending;
    }

    @Override
    protected int gameNumber() {
        // TutorialsActivity turns 19 into index 18 of its arrays.
        return 19;
    }

    @Override
    protected boolean isOpen(int level) {
        // A stored GO_ASCENDING_LEVEL of 5 opens levels 1 to 6.
        return wonBefore("GO_ASCENDING_LEVEL", level);
    }

    @Override
    protected void startLevel(int level) {
        // Assigned before startActivity, since the intent holds no level.
        GoAscendingGameActivity.level = level;
        startActivity(new Intent(this, GoAscendingGameActivity.class));
    }
}
