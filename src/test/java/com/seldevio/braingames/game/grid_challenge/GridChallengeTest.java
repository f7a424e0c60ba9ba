/*
 * Robolectric tests for the grid-challenge game. The game lights cells one at a time, each step as
 * a new array in the static ImageAdapterNew.images, and the player must then tap the lit cells in
 * the same order. startLevel1 polls that array as looper time advances and records the index of
 * the lit bulb for each new array. The tests then tap those positions, correctly or wrongly, and
 * check the result screen and the GRID_CHALLENGE_* preferences. The static level and result fields
 * are reset in setUp, and the result screens built from an empty intent rely on them.
 */
package com.seldevio.braingames.game.grid_challenge;

import static com.seldevio.braingames.Chain.next;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.GridLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.seldevio.braingames.ImageAdapterNew;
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
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GridChallengeTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(50, 0));
        GridChallengeGameActivity.levels = 0;
        GridChallengeResultActivity.score = null;
        GridChallengeResultActivity.level = null;
        // No preferences are written here, so the level screen shows nothing won.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    private GridChallengeLevelsActivity levels() {
        return Robolectric.buildActivity(GridChallengeLevelsActivity.class).setup().get();
    }

    /**
     * Level screen as the menu opens it with nothing won: tile 1 open, tile 2 locked; tap 1, wait
     * out the countdown and note the cells as they light (3 on level 1), up to the blank board.
     */
    private GridChallengeGameActivity startLevel1(List<Integer> lit) {
        GridChallengeLevelsActivity screen = levels();
        GridLayout grid = screen.findViewById(R.id.level_grid);
        assertTrue(grid.getChildAt(0).isEnabled());
        assertFalse(grid.getChildAt(1).isEnabled());
        grid.getChildAt(0).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(1, GridChallengeGameActivity.levels);
        GridChallengeGameActivity game = Robolectric.buildActivity(GridChallengeGameActivity.class,
                next(screen, GridChallengeGameActivity.class)).setup().get();
        Integer[] shown = null;
        // Up to 150 steps of 100 ms, 15 s of looper time; stops once 3 steps are recorded and the
        // board shows no lit bulb.
        for (int t = 0; t < 150 && (lit.size() < 3 || lit(ImageAdapterNew.images) >= 0); t++) {
            ShadowLooper.idleMainLooper(100, MILLISECONDS);
            // A step counts only when the array object changes, so re-reading the same board is
            // not counted twice.
            if (ImageAdapterNew.images != shown && lit(ImageAdapterNew.images) >= 0) {
                shown = ImageAdapterNew.images;
                lit.add(lit(shown));
            }
        }
        assertEquals(3, lit.size());
        // One more step, so the game accepts taps after the blank board.
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        return game;
    }

    private static int lit(Integer[] board) {
        // Index of the lit bulb in the board, or -1 when none is lit; for example {blank, bulb,
        // blank, blank} gives 1.
        return Arrays.asList(board).indexOf(R.drawable.glowing_bulb);
    }

    private static void tap(Activity game, int pos) {
        GridView grid = game.findViewById(R.id.gridview);
        grid.performItemClick(grid.getChildAt(pos), pos, 0);
    }

    private static GridChallengeResultActivity result(Intent i) {
        return Robolectric.buildActivity(GridChallengeResultActivity.class, i).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void winLevel1ThenNextPlayAgainMenuBack() {
        List<Integer> lit = new ArrayList<>();
        GridChallengeGameActivity game = startLevel1(lit);
        for (int pos : lit) {
            tap(game, pos);
        }
        // A second of looper time lets the result start after the last tap.
        ShadowLooper.idleMainLooper(1000, MILLISECONDS);
        GridChallengeResultActivity res = result(next(game, GridChallengeResultActivity.class));
        assertEquals(View.VISIBLE, res.findViewById(R.id.win).getVisibility());
        assertEquals(res.getString(R.string.you_finished_this_level_next_level_unlocked), text(res, R.id.res));
        assertEquals("1000", text(res, R.id.score_memory));
        assertEquals(1, prefs.getInt("GRID_CHALLENGE_LEVEL", 0));
        // The win stores 1 level won and a score of 1000 for level 1.
        assertEquals(1000, prefs.getInt("GRID_CHALLENGE_SCORE_1", 0));

        GridLayout grid = levels().findViewById(R.id.level_grid);
        assertTrue(grid.getChildAt(1).isEnabled());
        assertFalse(grid.getChildAt(2).isEnabled());

        res.findViewById(R.id.nextLevel).performClick();
        next(res, GridChallengeGameActivity.class);
        assertEquals(2, GridChallengeGameActivity.levels);
        // Play Again and Menu are checked on new result screens, each built with score "T" and an
        // empty intent.
        int[] buttons = {R.id.pAgain, R.id.menu1};
        Class<?>[] targets = {GridChallengeGameActivity.class, MegaMenuActivity.class};
        for (int k = 0; k < 2; k++) {
            GridChallengeResultActivity.score = "T";
            res = result(new Intent());
            res.findViewById(buttons[k]).performClick();
            next(res, targets[k]);
        }
        // Play Again left the level at the 2 that Next Level set.
        assertEquals(2, GridChallengeGameActivity.levels);
        GridChallengeResultActivity.score = "T";
        res = result(new Intent());
        // Back opens the levels screen.
        res.onBackPressed();
        next(res, GridChallengeLevelsActivity.class);
    }

    @Test
    public void wrongCellLoses() {
        List<Integer> lit = new ArrayList<>();
        GridChallengeGameActivity game = startLevel1(lit);
        // (first + 1) % 4 is a cell other than the first lit one, for example 3 gives 0, so the
        // first tap is wrong.
        tap(game, (lit.get(0) + 1) % 4);
        ShadowLooper.idleMainLooper(1000, MILLISECONDS);
        GridChallengeResultActivity res = result(next(game, GridChallengeResultActivity.class));
        assertEquals(View.VISIBLE, res.findViewById(R.id.gameOver).getVisibility());
        assertEquals(res.getString(R.string.you_could_not_finish_this_level_try_again), text(res, R.id.res));
        // A loss stores no progress.
        assertEquals(0, prefs.getInt("GRID_CHALLENGE_LEVEL", 0));
    }
}
