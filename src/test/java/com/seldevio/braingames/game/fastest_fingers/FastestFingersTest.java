/*
 * Robolectric tests for the number-tapping game: a 24-cell grid shows numbers that must be tapped
 * from smallest to largest, and a full progress bar ends the round in a loss. Tests start level 1
 * from the level grid, read the visible numbers through the grid's adapter and tap them in or out
 * of order. They then check the result screen and the saved progress. The timeout tests fill the
 * bar and join the game's new background threads before running the main looper, so the work those
 * threads queued is handled and the result screens can be counted. setUp resets the static level
 * and result fields and the saved progress.
 */
package com.seldevio.braingames.game.fastest_fingers;

import static com.seldevio.braingames.Chain.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.GridView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.seldevio.braingames.MegaMenuActivity;
import com.seldevio.braingames.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FastestFingersTest {

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Every data source gets a media info of 50 ms duration and no preparation delay, so the
        // game's sound players can be set up under the shadow media player.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(50, 0));
        // 0 is not the level tile 1 sets, so the later check for 1 shows that the tap set it.
        FastestFingersGameActivity.level = 0;
        FastestFingersResultActivity.score = null;
        FastestFingersResultActivity.level = null;
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // Saved progress 0 leaves only the first tile open.
        prefs.edit().putInt("FASTEST_FINGERS_LEVEL", 0).commit();
    }

    /**
     * Builds a fresh level screen each time, so it reads the current saved progress.
     */
    private static GridLayout levelGrid() {
        return Robolectric.buildActivity(FastestFingersLevelsActivity.class).setup().get().findViewById(R.id.level_grid);
    }

    /** Level screen as the menu starts it; tile 1 starts level 1 of the game. */
    private FastestFingersGameActivity startLevelOne() {
        FastestFingersLevelsActivity levels = Robolectric.buildActivity(FastestFingersLevelsActivity.class).setup().get();
        GridLayout grid = levels.findViewById(R.id.level_grid);
        assertEquals(20, grid.getChildCount());
        assertTrue(grid.getChildAt(0).isEnabled());
        assertFalse(grid.getChildAt(1).isEnabled());
        grid.getChildAt(0).performClick();
        assertEquals(1, FastestFingersGameActivity.level);
        return Robolectric.buildActivity(FastestFingersGameActivity.class, next(levels, FastestFingersGameActivity.class)).setup().get();
    }

    /** The numbers shown in the 24 cells, smallest first, with the cell that shows each. */
    private static List<int[]> shownNumbers(Activity game) {
        GridView grid = game.findViewById(R.id.gridview);
        assertEquals(24, grid.getAdapter().getCount());
        List<int[]> shown = new ArrayList<>();
        for (int pos = 0; pos < 24; pos++) {
            // getView with no view to reuse builds a new cell from the adapter's current data;
            // child 0 is the number's TextView, and only visible numbers are collected.
            TextView cell = (TextView) ((ViewGroup) grid.getAdapter().getView(pos, null, grid)).getChildAt(0);
            if (cell.getVisibility() == View.VISIBLE) shown.add(new int[]{Integer.parseInt(cell.getText().toString()), pos});
        }
        // Sorting by number gives the required tap order; for example, pos 12 showing 2 and pos 5
        // showing 7 give [[2,12],[7,5]].
        Collections.sort(shown, (a, b) -> a[0] - b[0]);
        return shown;
    }

    private static void tap(Activity game, int pos) {
        GridView grid = game.findViewById(R.id.gridview);
        // performItemClick runs the grid's item click listener for that position, the same path a
        // tap on the cell takes.
        grid.performItemClick(grid.getAdapter().getView(pos, null, grid), pos, 0);
    }

    private FastestFingersResultActivity result(Activity game) {
        Intent intent = next(game, FastestFingersResultActivity.class);
        assertNull("one result only", shadowOf(game).getNextStartedActivity());
        return Robolectric.buildActivity(FastestFingersResultActivity.class, intent).setup().get();
    }

    @Test
    public void winLevelOneThenNextPlayAgainMenuBack() {
        FastestFingersGameActivity game = startLevelOne();
        // Level 1 runs three rounds of three numbers each, and every round's numbers are read
        // fresh before tapping.
        for (int round = 1; round <= 3; round++) {
            List<int[]> shown = shownNumbers(game);
            assertEquals(3, shown.size());
            for (int[] n : shown) tap(game, n[1]);
        }
        FastestFingersResultActivity result = result(game);
        assertEquals(View.VISIBLE, result.findViewById(R.id.win).getVisibility());
        assertEquals(result.getString(R.string.you_finished_this_level_next_level_unlocked),
                ((TextView) result.findViewById(R.id.res)).getText().toString());
        // Winning raises saved progress from 0 to 1 and saves 1000 points for level 1.
        assertEquals(1, prefs.getInt("FASTEST_FINGERS_LEVEL", 0));
        assertEquals(1000, prefs.getInt("FASTEST_FINGERS_SCORE_1", 0));
        GridLayout grid = levelGrid();
        assertTrue(grid.getChildAt(1).isEnabled());
        assertFalse(grid.getChildAt(2).isEnabled());

        // Each click on the same result screen is checked with next() before the following click.
        result.findViewById(R.id.nextLevel).performClick();
        next(result, FastestFingersGameActivity.class);
        // Next level sets the static level to 2.
        assertEquals(2, FastestFingersGameActivity.level);
        result.findViewById(R.id.pAgain).performClick();
        next(result, FastestFingersGameActivity.class);
        result.findViewById(R.id.menu1).performClick();
        next(result, FastestFingersLevelsActivity.class);
        // Back leads to the main menu.
        result.onBackPressed();
        next(result, MegaMenuActivity.class);
    }

    @Test
    public void wrongTapsLoseOnce() {
        FastestFingersGameActivity game = startLevelOne();
        List<int[]> shown = shownNumbers(game);
        // two taps out of order: each queues a loss, one result opens
        tap(game, shown.get(2)[1]);
        tap(game, shown.get(1)[1]);
        // Half a second of main-looper time lets the queued losses run; result() then checks that
        // only one result screen was started.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        FastestFingersResultActivity result = result(game);
        assertEquals(View.VISIBLE, result.findViewById(R.id.gameOver).getVisibility());
        assertEquals(result.getString(R.string.you_could_not_finish_this_level_try_again),
                ((TextView) result.findViewById(R.id.res)).getText().toString());
        // Saved progress stays at 0, so the second tile stays closed.
        assertEquals(0, prefs.getInt("FASTEST_FINGERS_LEVEL", 0));
        assertFalse(levelGrid().getChildAt(1).isEnabled());
        result.findViewById(R.id.pAgain).performClick();
        next(result, FastestFingersGameActivity.class);
        // Play again restarts level 1.
        assertEquals(1, FastestFingersGameActivity.level);
    }

    @Test
    public void tapOnHiddenRightCellAgainIsIgnored() {
        FastestFingersGameActivity game = startLevelOne();
        int pos = shownNumbers(game).get(0)[1];
        GridView grid = game.findViewById(R.id.gridview);
        // The same on-screen cell, tapped twice: right, then again once its number is hidden.
        View cell = grid.getAdapter().getView(pos, null, grid);
        grid.performItemClick(cell, pos, 0);
        // After 200 ms the right tap has hidden the cell's number.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, ((ViewGroup) cell).getChildAt(0).getVisibility());
        // The second tap goes to the same view, which now shows nothing; 600 ms later the game
        // must still be running with nothing started.
        grid.performItemClick(cell, pos, 0);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertFalse("the second tap on the hidden cell ended the game", game.isFinishing());
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void timeoutLosesOnce() throws InterruptedException {
        // Threads that are alive before the game starts are recorded, so only threads started
        // afterwards are joined below.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        FastestFingersGameActivity game = startLevelOne();
        // The bar is full: the game's timer thread queues the loss on each of its remaining passes.
        ((RoundCornerProgressBar) game.findViewById(R.id.progressbar)).setProgress(99);
        // Joins each new thread whose name has the default "Thread-" prefix, waiting up to 10 s
        // for each, so their queued work exists before the looper runs.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(t) && t.getName().startsWith("Thread-")) t.join(10000);
        }
        // 100 ms of main-looper time handles the queued loss; result() then checks that only one
        // result screen was started.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("F", FastestFingersResultActivity.score);
        assertEquals(View.VISIBLE, result(game).findViewById(R.id.gameOver).getVisibility());
    }

    @Test
    public void destroyedGameOpensNoResult() throws InterruptedException {
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        FastestFingersLevelsActivity levels = Robolectric.buildActivity(FastestFingersLevelsActivity.class).setup().get();
        ((GridLayout) levels.findViewById(R.id.level_grid)).getChildAt(0).performClick();
        ActivityController<FastestFingersGameActivity> controller =
                Robolectric.buildActivity(FastestFingersGameActivity.class, next(levels, FastestFingersGameActivity.class)).setup();
        FastestFingersGameActivity game = controller.get();
        // The bar is full when the screen goes away without a back press (e.g. a rotation).
        ((RoundCornerProgressBar) game.findViewById(R.id.progressbar)).setProgress(99);
        // The game is paused, stopped and destroyed while its thread may still be running.
        controller.pause().stop().destroy();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(t) && t.getName().startsWith("Thread-")) t.join(10000);
        }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // After the threads end and the looper runs, the destroyed game must have started nothing.
        assertNull("the destroyed game opened a result screen", shadowOf(game).getNextStartedActivity());
    }
}
