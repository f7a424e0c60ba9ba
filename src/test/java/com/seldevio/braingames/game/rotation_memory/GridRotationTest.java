/*
 * Tests the grid-rotation memory game through its level screen, game and result screen.
 * startLevelOne taps the first of the twenty level tiles and builds the game from the intent that
 * tap started. litCells waits for the board, reads which two of the four cells carry the "filled"
 * tag, taps Start and runs out both turns; tap then clicks cells by position. Level 1 is played as
 * two rounds, with round 2 passed in a SUB_LEVEL extra, and only the second round opens the result
 * screen. The outcome and level live in static fields and progress in "MyPrefs", and setUp resets
 * both.
 */
package com.seldevio.braingames.game.rotation_memory;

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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GridRotationTest {

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(50, 0));
        // Any value but 1 here, so the later check that tile 1 sets it to 1 cannot pass on a
        // leftover.
        GridRotationGameActivity.level = 5;
        GridRotationResultScreen.score = null;
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // Progress 0 leaves only tile 1 enabled.
        prefs.edit().putInt("GRID_ROTATION_LEVEL", 0).commit();
    }

    /**
     * A new level screen on each call, so it reflects whatever progress is saved at that point.
     */
    private static GridLayout levelGrid() {
        return Robolectric.buildActivity(GridRotationLevelsActivity.class).setup().get().findViewById(R.id.level_grid);
    }

    /** Level screen as the menu starts it; tile 1 starts level 1 of the game. */
    private GridRotationGameActivity startLevelOne() {
        GridLayout grid = levelGrid();
        assertEquals(20, grid.getChildCount());
        assertTrue(grid.getChildAt(0).isEnabled());
        assertFalse(grid.getChildAt(1).isEnabled());
        grid.getChildAt(0).performClick();
        assertEquals(1, GridRotationGameActivity.level);
        // The tile's context is the level screen, which is needed to read what it started and
        // whether it is finishing.
        Activity levels = (Activity) grid.getContext();
        assertTrue(levels.isFinishing());
        Intent intent = next(levels, GridRotationGameActivity.class);
        // Round 1 is started without the SUB_LEVEL extra.
        assertFalse(intent.hasExtra("SUB_LEVEL"));
        return Robolectric.buildActivity(GridRotationGameActivity.class, intent).setup().get();
    }

    /**
     * The countdown ticks on the game's own Timer thread: waits for its ticks to reach the main
     * looper until the board shows. Returns the lit cells, taps Start and lets both turns end.
     */
    private static List<Integer> litCells(Activity game, int round) throws InterruptedException {
        View board = game.findViewById(R.id.gridRotationGameLayout);
        // Polls up to 4000 times at 5 ms, about 20 s, idling the looper each time so the ticks
        // posted from the Timer thread run.
        for (int i = 0; i < 4000 && board.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(5);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.VISIBLE, board.getVisibility());
        // The round label is the round string followed by the round number, e.g. that string plus
        // 2 for round 2.
        assertEquals(game.getString(R.string.round) + round, ((TextView) game.findViewById(R.id.roundNo)).getText().toString());
        GridView grid = game.findViewById(R.id.gridView1);
        // Lays out the grid so its four cells exist as children.
        ShadowLooper.idleMainLooper();
        assertEquals(4, grid.getChildCount());
        List<Integer> lit = new ArrayList<>();
        for (int p = 0; p < 4; p++) {
            // A cell is lit when the first child of its view carries the "filled" tag.
            if ("filled".equals(((ViewGroup) grid.getChildAt(p)).getChildAt(0).getTag())) lit.add(p);
        }
        assertEquals(2, lit.size());
        // For level 1 the wait below is 2 * 9500 = 19000 ms in round 1 and 2 * 8500 = 17000 ms in
        // round 2.
        game.findViewById(R.id.start_rotating_button).performClick();
        // two turns of 10000 - round * 1000 + level * 500 ms each
        ShadowLooper.idleMainLooper(2 * (10000 - round * 1000 + 500), TimeUnit.MILLISECONDS);
        return lit;
    }

    private static void tap(Activity game, int position) {
        GridView grid = game.findViewById(R.id.gridView1);
        ShadowLooper.idleMainLooper(); // lays out the cells of a new adapter
        // Positions match the indexes that litCells collected from the same grid.
        grid.performItemClick(grid.getChildAt(position), position, 0);
    }

    private static int unlit(List<Integer> lit) {
        // Returns the lowest position that is not lit; with two of four cells lit, this is 0, 1 or
        // 2.
        for (int p = 0; ; p++) if (!lit.contains(p)) return p;
    }

    private static GridRotationResultScreen result() {
        // Built without an intent: the screen reads its outcome from the static score, so callers
        // set score before building it.
        return Robolectric.buildActivity(GridRotationResultScreen.class).setup().get();
    }

    @Test
    public void winLevelOneThenNextPlayAgainMenuBack() throws Exception {
        GridRotationGameActivity game = startLevelOne();
        for (int p : litCells(game, 1)) tap(game, p);
        // Gives the game time to start its second round.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        Intent second = next(game, GridRotationGameActivity.class);
        // The second round is started with SUB_LEVEL 2.
        assertEquals(2, second.getIntExtra("SUB_LEVEL", 0));
        assertTrue(game.isFinishing());

        game = Robolectric.buildActivity(GridRotationGameActivity.class, second).setup().get();
        List<Integer> lit = litCells(game, 2);
        for (int p : lit) tap(game, p);
        tap(game, unlit(lit)); // a stray tap after the round is won is not judged
        // Only the second round's outcome opens a result, and nothing starts after it.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        next(game, GridRotationResultScreen.class);
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals("T", GridRotationResultScreen.score);
        GridRotationResultScreen result = result();
        assertEquals(View.VISIBLE, result.findViewById(R.id.win).getVisibility());
        assertEquals(result.getString(R.string.you_finished_this_level_next_level_unlocked),
                ((TextView) result.findViewById(R.id.res)).getText().toString());
        // Level 1 won scores 1000, which is also stored as that level's score.
        assertEquals("1000", ((TextView) result.findViewById(R.id.score_memory)).getText().toString());
        assertEquals(1, prefs.getInt("GRID_ROTATION_LEVEL", 0));
        assertEquals(1000, prefs.getInt("GRID_ROTATION_SCORE_1", 0));

        // Tile 2 opens after the win and tile 3 stays locked.
        GridLayout grid = levelGrid();
        assertTrue(grid.getChildAt(1).isEnabled());
        assertFalse(grid.getChildAt(2).isEnabled());

        result.findViewById(R.id.nextLevel).performClick();
        // Next level starts level 2 as a fresh first round and clears the static score, so each
        // later button is tried on a new screen built after score is set back to "T".
        assertFalse(next(result, GridRotationGameActivity.class).hasExtra("SUB_LEVEL"));
        assertEquals(2, GridRotationGameActivity.level);
        assertNull(GridRotationResultScreen.score);

        GridRotationResultScreen.score = "T";
        result = result();
        result.findViewById(R.id.pAgain).performClick();
        next(result, GridRotationGameActivity.class);

        GridRotationResultScreen.score = "T";
        result = result();
        result.findViewById(R.id.menu1).performClick();
        next(result, MegaMenuActivity.class);

        GridRotationResultScreen.score = "T";
        result = result();
        result.onBackPressed();
        // Unlike the other games' result screens, back here returns to the level screen and
        // finishes the result screen.
        next(result, GridRotationLevelsActivity.class);
        assertTrue(result.isFinishing());
    }

    /** A wrong tap ends the round: later taps are not judged, so one loss result opens. */
    @Test
    public void wrongTapsOpenOneLoss() throws Exception {
        GridRotationGameActivity game = startLevelOne();
        List<Integer> lit = litCells(game, 1);
        // The second wrong tap comes after the round has already ended.
        tap(game, unlit(lit));
        tap(game, unlit(lit));
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        next(game, GridRotationResultScreen.class);
        // Only one loss result was started, even with two wrong taps.
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals("F", GridRotationResultScreen.score);
        GridRotationResultScreen result = result();
        assertEquals(View.VISIBLE, result.findViewById(R.id.gameOver).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.nextLevel).getVisibility());
        assertEquals(result.getString(R.string.you_could_not_finish_this_level_try_again),
                ((TextView) result.findViewById(R.id.res)).getText().toString());
        // The loss leaves progress at 0.
        assertEquals(0, prefs.getInt("GRID_ROTATION_LEVEL", 0));
        result.findViewById(R.id.pAgain).performClick();
        next(result, GridRotationGameActivity.class);
        // Play again after losing level 1 restarts level 1.
        assertEquals(1, GridRotationGameActivity.level);
    }
}
