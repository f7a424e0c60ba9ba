/*
 * Robolectric tests cover the odd-one-out game: level choice, rounds of picking the only picture
 * that appears once, the progress-bar timeout, and the result screen. Cells are found by counting
 * picture ids in OddImageAdapter.images, a static array the test reads straight from the game's
 * adapter. A new round is built on the main looper after a delay, so the tests advance
 * ShadowLooper by fixed milliseconds between taps. The timeout path starts on a separate thread,
 * which startLevelOneAndFillBar joins before the main looper is idled. setUp resets the shared
 * statics and fixes the target at three rounds.
 */
package com.seldevio.braingames.game.odd_one_out;

import static com.seldevio.braingames.Chain.next;
import static com.seldevio.braingames.Chain.tile;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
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
import android.widget.GridLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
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

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Arrays;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class OddOneOutTest {

    private SharedPreferences prefs;
    private OddOneOutGameActivity game;
    private GridView grid;

    @Before
    public void setUp() {
        // Every media source reports a 50 ms duration with no preparation delay, so the players
        // the game and result screens create can work under ShadowMediaPlayer.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(50, 0));
        OddOneOutGameActivity.level = 5;
        // Three correct rounds win a level; the round counts in the tests below depend on this
        // value.
        OddOneOutGameActivity.targetScore = 3;
        // Cleared along with level so the result assertions cannot pass on values from an earlier
        // test.
        OddOneOutResultActivity.score = null;
        OddOneOutResultActivity.level = null;
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    private void startLevelOne(int savedLevel) {
        // The saved value counts won levels, so tile savedLevel+1 is the last open tile and the
        // next one is locked.
        prefs.edit().putInt("ODD_ONE_OUT_LEVEL", savedLevel).commit();
        OddOneOutLevelsActivity levels = Robolectric.buildActivity(OddOneOutLevelsActivity.class).setup().get();
        assertTrue(tile(levels, savedLevel + 1).isEnabled());
        assertFalse(tile(levels, savedLevel + 2).isEnabled());
        tile(levels, 1).performClick();
        Intent intent = next(levels, OddOneOutGameActivity.class);
        assertEquals(1, OddOneOutGameActivity.level);
        game = Robolectric.buildActivity(OddOneOutGameActivity.class, intent).setup().get();
        grid = game.findViewById(R.id.gridViewCustom1);
    }

    /** Starts level 1, fills its bar and waits until the timer thread has queued the loss. */
    private void startLevelOneAndFillBar() throws InterruptedException {
        // Threads are recorded before the game starts so that only threads it creates are joined
        // below.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        startLevelOne(0);
        ((RoundCornerProgressBar) game.findViewById(R.id.progress_bvb)).setProgress(99);
        // After the bar is set to 99, new threads with the default "Thread-" name are each joined
        // for up to 10 s, so the timer has queued its loss before the test idles the looper.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(t) && t.getName().startsWith("Thread-")) t.join(10000);
        }
    }

    /** Taps the cell whose picture appears once (odd) or a cell of the common picture. */
    private void tap(boolean odd) {
        List<Integer> cells = Arrays.asList(OddImageAdapter.images);
        // The array and the adapter must have the same length so that array index p is grid
        // position p.
        assertEquals(grid.getAdapter().getCount(), cells.size());
        int p = 0;
        // A frequency of 1 marks the single odd picture. For ids [a, a, b, a], odd=true picks
        // position 2 and odd=false picks position 0.
        while ((Collections.frequency(cells, cells.get(p)) == 1) != odd) {
            p++;
        }
        grid.performItemClick(grid.getAdapter().getView(p, null, grid), p, 0);
    }

    @Test
    public void threeOddOnesWin() {
        startLevelOne(0);
        // Level 1 shows a 2-by-2 grid of four cells.
        assertEquals(4, grid.getAdapter().getCount());
        for (int round = 1; round < 3; round++) {
            tap(true);
            // No activity may start after rounds 1 and 2; only the third correct tap, below, opens
            // the result.
            assertNull(shadowOf(game).getNextStartedActivity());
            // The next round is built 200 ms later.
            ShadowLooper.idleMainLooper(200, MILLISECONDS);
        }
        tap(true);
        Intent resultIntent = next(game, OddOneOutResultActivity.class);
        assertEquals("T", OddOneOutResultActivity.score);
        assertEquals("1", OddOneOutResultActivity.level);

        OddOneOutResultActivity result = Robolectric.buildActivity(OddOneOutResultActivity.class, resultIntent).setup().get();
        assertEquals(View.VISIBLE, result.findViewById(R.id.win).getVisibility());
        assertEquals(result.getString(R.string.you_finished_this_level_next_level_unlocked),
                ((TextView) result.findViewById(R.id.res)).getText().toString());
        assertEquals("1000", ((TextView) result.findViewById(R.id.score_memory)).getText().toString());
        assertEquals(1, prefs.getInt("ODD_ONE_OUT_LEVEL", 0));
        assertEquals(1000, prefs.getInt("ODDONEOUT_SCORE_1", 0));

        OddOneOutLevelsActivity again = Robolectric.buildActivity(OddOneOutLevelsActivity.class).setup().get();
        assertTrue(tile(again, 2).isEnabled());
        assertFalse(tile(again, 3).isEnabled());

        result.findViewById(R.id.nextLevel).performClick();
        next(result, OddOneOutGameActivity.class);
        assertEquals(2, OddOneOutGameActivity.level);
        result.findViewById(R.id.pAgain).performClick();
        next(result, OddOneOutGameActivity.class);
        result.findViewById(R.id.menu1).performClick();
        next(result, MegaMenuActivity.class);
        result.onBackPressed();
        next(result, OddOneOutLevelsActivity.class);
    }

    @Test
    public void doubleTapOnOddCellCountsOneRound() {
        startLevelOne(0);
        tap(true);
        tap(true);
        ShadowLooper.idleMainLooper(200, MILLISECONDS);
        tap(true);
        assertNull("won after two rounds of three", shadowOf(game).getNextStartedActivity());
        ShadowLooper.idleMainLooper(200, MILLISECONDS);
        tap(true);
        next(game, OddOneOutResultActivity.class);
        assertEquals("T", OddOneOutResultActivity.score);
    }

    @Test
    public void commonPictureLoses() {
        startLevelOne(6);
        tap(false);
        Intent resultIntent = next(game, OddOneOutResultActivity.class);
        assertEquals("F", OddOneOutResultActivity.score);

        OddOneOutResultActivity result = Robolectric.buildActivity(OddOneOutResultActivity.class, resultIntent).setup().get();
        assertEquals(View.VISIBLE, result.findViewById(R.id.gameOver).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.nextLevel).getVisibility());
        assertEquals(result.getString(R.string.you_could_not_finish_this_level_try_again),
                ((TextView) result.findViewById(R.id.res)).getText().toString());
        assertEquals(6, prefs.getInt("ODD_ONE_OUT_LEVEL", 0));
        result.findViewById(R.id.pAgain).performClick();
        next(result, OddOneOutGameActivity.class);
        // Play again after a loss restarts the lost level, 1.
        assertEquals(1, OddOneOutGameActivity.level);
    }

    @Test
    public void fullBarLosesWithItsLevel() throws InterruptedException {
        startLevelOneAndFillBar();
        // The loss opens 1 s after the bar is full.
        ShadowLooper.idleMainLooper(1000, MILLISECONDS);
        next(game, OddOneOutResultActivity.class);
        assertEquals("F", OddOneOutResultActivity.score);
        // A timeout loss still reports the level being played, as the string "1".
        assertEquals("1", OddOneOutResultActivity.level);
    }

    @Test
    public void tapInTheSecondAfterFullBarStartsOneResult() throws InterruptedException {
        startLevelOneAndFillBar();
        // A wrong tap within that second opens the result at once. After the second passes, the
        // queued timeout must not open a second result.
        tap(false);
        next(game, OddOneOutResultActivity.class);
        ShadowLooper.idleMainLooper(1000, MILLISECONDS);
        assertNull("a second result screen opened", shadowOf(game).getNextStartedActivity());
    }
}
