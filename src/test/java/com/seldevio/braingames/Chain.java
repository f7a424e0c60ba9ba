package com.seldevio.braingames;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridLayout;

import androidx.recyclerview.widget.RecyclerView;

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

    /** Row position of the main menu's list, laid out. */
    public static View row(Activity menu, int position) {
        RecyclerView list = menu.findViewById(R.id.recycler_view);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
