/*
 * Robolectric tests for the go-ascending game. Each round shows 3 numbers on a 25-cell grid,
 * covers them, and must then be tapped in ascending order; level 1 has two rounds. The result
 * screen is built without an intent and reads the static GoAscendingResultActivity.score ("T", "F"
 * or null). A win stores the won level under GO_ASCENDING_LEVEL and its score under
 * GO_ASCENDING_SCORE_1. setUp resets both statics and the stored level, because the screens read
 * them and statics outlive a test.
 */
package com.seldevio.braingames.game.go_ascending;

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

import com.seldevio.braingames.MegaMenuActivity;
import com.seldevio.braingames.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GoAscendingTest {

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(50, 0));
        GoAscendingGameActivity.level = 1;
        GoAscendingResultActivity.score = null;
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // With 0 levels won, only tile 1 of the level grid is enabled.
        prefs.edit().putInt("GO_ASCENDING_LEVEL", 0).commit();
    }

    private static GridLayout levelGrid() {
        // A new levels screen is built on each call, so it reflects the preferences as they stand
        // at that moment.
        return Robolectric.buildActivity(GoAscendingLevelsActivity.class).setup().get().findViewById(R.id.level_grid);
    }

    /** Level screen as the menu starts it; tile 1 starts level 1 of the game. */
    private GoAscendingGameActivity startLevelOne() {
        GridLayout grid = levelGrid();
        assertEquals(20, grid.getChildCount());
        assertTrue(grid.getChildAt(0).isEnabled());
        assertFalse(grid.getChildAt(1).isEnabled());
        // Clearing the level first proves that the tile click sets it to 1.
        GoAscendingGameActivity.level = 0;
        grid.getChildAt(0).performClick();
        assertEquals(1, GoAscendingGameActivity.level);
        // The grid's context is the levels activity, whose started intent builds the game.
        Activity levels = (Activity) grid.getContext();
        assertTrue(levels.isFinishing());
        return Robolectric.buildActivity(GoAscendingGameActivity.class, next(levels, GoAscendingGameActivity.class)).setup().get();
    }

    /**
     * The round's countdown ticks on the game's own Timer thread; waits for its ticks to reach the
     * main looper until the grid shows, then reads the shown numbers: value to cell position.
     */
    private static TreeMap<Integer, Integer> shownNumbers(Activity game) throws InterruptedException {
        GridView grid = game.findViewById(R.id.gridview);
        // Up to 4000 sleeps of 5 ms each, about 20 s, give the Timer thread time to post; each
        // idle then runs whatever it posted.
        for (int i = 0; i < 4000 && grid.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(5);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.VISIBLE, grid.getVisibility());
        ShadowLooper.idleMainLooper();
        // Level 1 has 25 cells; only the 3 numbered ones have a visible TextView.
        assertEquals(25, grid.getChildCount());
        TreeMap<Integer, Integer> numbers = new TreeMap<>();
        for (int p = 0; p < 25; p++) {
            TextView cell = (TextView) ((ViewGroup) grid.getChildAt(p)).getChildAt(0);
            // The TreeMap maps each value to its cell, sorted by value, so walking its entries
            // gives the ascending tap order; for example, values 7, 2 and 9 are tapped as 2, 7, 9.
            if (cell.getVisibility() == View.VISIBLE) numbers.put(Integer.valueOf(cell.getText().toString()), p);
        }
        assertEquals(3, numbers.size());
        // the numbers are covered after level * 2.2 s; then taps count
        ShadowLooper.idleMainLooper(2200, TimeUnit.MILLISECONDS);
        return numbers;
    }

    private static void tap(Activity game, int position) {
        GridView grid = game.findViewById(R.id.gridview);
        ShadowLooper.idleMainLooper(); // lays out the cells of a new adapter
        // getChildAt(position) matches the adapter position only because all 25 cells are laid out
        // as children, which shownNumbers asserts.
        grid.performItemClick(grid.getChildAt(position), position, 0);
    }

    private static GoAscendingResultActivity result() {
        // No intent is passed: the screen takes its outcome from the static score.
        return Robolectric.buildActivity(GoAscendingResultActivity.class).setup().get();
    }

    @Test
    public void winLevelOneThenNextPlayAgainMenuBack() throws Exception {
        GoAscendingGameActivity game = startLevelOne();
        // Level 1 has two rounds; a new set of numbers is read for each one.
        for (int round = 1; round <= 2; round++) {
            assertEquals(game.getString(R.string.round) + round, ((TextView) game.findViewById(R.id.roundNo)).getText().toString());
            for (Map.Entry<Integer, Integer> e : shownNumbers(game).entrySet()) {
                // Nothing may start before the last correct tap of the last round, not even
                // between rounds.
                assertNull(shadowOf(game).peekNextStartedActivity());
                tap(game, e.getValue());
            }
        }
        assertTrue(game.isFinishing());
        next(game, GoAscendingResultActivity.class);
        // Exactly one result screen was started.
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals("T", GoAscendingResultActivity.score);
        GoAscendingResultActivity result = result();
        assertEquals(View.VISIBLE, result.findViewById(R.id.win).getVisibility());
        assertEquals(result.getString(R.string.you_finished_this_level_next_level_unlocked),
                ((TextView) result.findViewById(R.id.res)).getText().toString());
        assertEquals("1000", ((TextView) result.findViewById(R.id.score_memory)).getText().toString());
        // Winning level 1 stores 1 as the number of levels won and 1000 as that level's score.
        assertEquals(1, prefs.getInt("GO_ASCENDING_LEVEL", 0));
        assertEquals(1000, prefs.getInt("GO_ASCENDING_SCORE_1", 0));

        GridLayout grid = levelGrid();
        assertTrue(grid.getChildAt(1).isEnabled());
        assertFalse(grid.getChildAt(2).isEnabled());

        result.findViewById(R.id.nextLevel).performClick();
        next(result, GoAscendingGameActivity.class);
        assertEquals(2, GoAscendingGameActivity.level);
        // Next Level clears the static score, so each of the following result screens sets "T"
        // again before it is built.
        assertNull(GoAscendingResultActivity.score);

        GoAscendingResultActivity.score = "T";
        result = result();
        result.findViewById(R.id.pAgain).performClick();
        next(result, GoAscendingGameActivity.class);

        GoAscendingResultActivity.score = "T";
        result = result();
        result.findViewById(R.id.menu1).performClick();
        next(result, MegaMenuActivity.class);

        GoAscendingResultActivity.score = "T";
        result = result();
        result.onBackPressed();
        next(result, GoAscendingLevelsActivity.class);
        // Back opens the levels screen and finishes the result screen.
        assertTrue(result.isFinishing());
    }

    /** A wrong tap ends the round: later taps are not judged, so one loss result opens. */
    @Test
    public void wrongTapsOpenOneLoss() throws Exception {
        GoAscendingGameActivity game = startLevelOne();
        TreeMap<Integer, Integer> numbers = shownNumbers(game);
        // The largest number first is a wrong tap; the two later taps come after the round has
        // ended.
        tap(game, numbers.lastEntry().getValue());
        tap(game, numbers.firstEntry().getValue());
        tap(game, numbers.lastEntry().getValue());
        // Half a second of looper time lets any delayed start of the result run.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        next(game, GoAscendingResultActivity.class);
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals("F", GoAscendingResultActivity.score);
        GoAscendingResultActivity result = result();
        assertEquals(View.VISIBLE, result.findViewById(R.id.gameOver).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.nextLevel).getVisibility());
        assertEquals(result.getString(R.string.you_could_not_finish_this_level_try_again),
                ((TextView) result.findViewById(R.id.res)).getText().toString());
        // A loss stores no progress.
        assertEquals(0, prefs.getInt("GO_ASCENDING_LEVEL", 0));
        result.findViewById(R.id.pAgain).performClick();
        next(result, GoAscendingGameActivity.class);
        // Play Again keeps level 1.
        assertEquals(1, GoAscendingGameActivity.level);
    }
}
