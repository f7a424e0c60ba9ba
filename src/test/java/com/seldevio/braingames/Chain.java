package com.seldevio.braingames;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridLayout;

/** Steps of a game's chain that the game tests share. */
public class Chain {

    /** The screen a started next: it must be expected. */
    public static Intent next(Activity a, Class<?> expected) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Tile n of a LevelGridActivity. */
    public static View tile(Activity levels, int n) {
        return ((GridLayout) levels.findViewById(R.id.level_grid)).getChildAt(n - 1);
    }
}
