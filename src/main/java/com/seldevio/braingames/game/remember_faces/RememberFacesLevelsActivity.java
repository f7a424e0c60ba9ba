/*
 * Gives LevelGridActivity the remember faces settings: twenty tiles, the logo and title, the
 * unlock rule, and the start of a chosen level.
 */
package com.seldevio.braingames.game.remember_faces;

import android.content.Intent;

import com.seldevio.braingames.LevelGridActivity;
import com.seldevio.braingames.R;

/**
 * Level screen of remember faces: 20 levels.
 * MyPrefs FACES_LEVEL holds the highest level won; the next one opens.
 */
public class RememberFacesLevelsActivity extends LevelGridActivity {

    @Override
    protected int levelCount() {
        return 20;
    }

    @Override
    protected int logo() {
        return R.drawable.remember_faces_skill;
    }

    @Override
    protected int title() {
        return R.string.remember_faces;
    }

    @Override
    protected int gameNumber() {
        return 4;
    }

    @Override
    protected boolean isOpen(int level) {
        // Reads progress under this game's own key, so other games' wins never open these tiles.
        return wonBefore("FACES_LEVEL", level);
    }

    @Override
    protected void startLevel(int level) {
        // RememberFacesGameActivity reads this in onCreate. For example, level 4 gives 6 faces,
        // shown for 8 seconds, then 18 seconds to find them.
        RememberFacesGameActivity.levels = level;
        startActivity(new Intent(this, RememberFacesGameActivity.class));
    }
}
