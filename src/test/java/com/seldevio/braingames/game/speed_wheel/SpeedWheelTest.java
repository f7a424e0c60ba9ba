/*
 * Plays the speed-wheel game, whose grid holds four wheels; each wheel spins through an animation
 * on its image view, and the shortest duration is the fastest wheel. tapWheel builds the four
 * adapter views, finds that wheel and clicks it, or the next one. result checks that nothing
 * started after the result screen and then builds it. The timeout test pauses and resumes the game
 * through an ActivityController and joins the timer threads the game started, so that their posts
 * are queued before the main looper runs them. Static level and score fields and "MyPrefs" carry
 * progress, and setUp resets them.
 */
package com.seldevio.braingames.game.speed_wheel;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SpeedWheelTest {

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(50, 0));
        // Level 0, so the check that tile 1 sets it to 1 cannot pass on a leftover.
        SpeedWheelGameActivity.level = 0;
        SpeedWheelResultActivity.score = null;
        SpeedWheelResultActivity.level = null;
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        prefs.edit().putInt("SPEEDWHEEL_LEVEL", 0).commit();
    }

    private static GridLayout levelGrid() {
        return Robolectric.buildActivity(SpeedWheelLevelsActivity.class).setup().get().findViewById(R.id.level_grid);
    }

    /** Level screen as the menu starts it; tile 1 starts level 1 of the game. */
    private ActivityController<SpeedWheelGameActivity> startLevelOne() {
        // Returns the controller rather than the activity so the timeout test can pause and resume
        // the game.
        SpeedWheelLevelsActivity levels = Robolectric.buildActivity(SpeedWheelLevelsActivity.class).setup().get();
        GridLayout grid = levels.findViewById(R.id.level_grid);
        assertEquals(15, grid.getChildCount());
        assertTrue(grid.getChildAt(0).isEnabled());
        assertFalse(grid.getChildAt(1).isEnabled());
        grid.getChildAt(0).performClick();
        assertEquals(1, SpeedWheelGameActivity.level);
        return Robolectric.buildActivity(SpeedWheelGameActivity.class, next(levels, SpeedWheelGameActivity.class)).setup();
    }

    /** Taps the wheel that spins fastest (right) or another one. */
    private static void tapWheel(Activity game, boolean right) {
        GridView grid = game.findViewById(R.id.gridViewCustom1);
        assertEquals(4, grid.getAdapter().getCount());
        View[] cells = new View[4];
        // A shorter duration means a quicker turn; on a tie the lower position is kept.
        int fastest = 0;
        for (int pos = 0; pos < 4; pos++) {
            cells[pos] = grid.getAdapter().getView(pos, null, grid);
            if (spin(cells[pos]) < spin(cells[fastest])) fastest = pos;
        }
        // A wrong tap takes the next position and wraps around: a fastest wheel at 3 means a tap
        // on 0.
        int pos = right ? fastest : (fastest + 1) % 4;
        grid.performItemClick(cells[pos], pos, 0);
    }

    private static long spin(View cell) {
        return cell.findViewById(R.id.imageView).getAnimation().getDuration();
    }

    private SpeedWheelResultActivity result(Activity game) {
        Intent intent = next(game, SpeedWheelResultActivity.class);
        // Once the result intent is taken, no further start may be queued.
        assertNull("one result only", shadowOf(game).getNextStartedActivity());
        return Robolectric.buildActivity(SpeedWheelResultActivity.class, intent).setup().get();
    }

    @Test
    public void winLevelOneThenNextPlayAgainMenuBack() {
        SpeedWheelGameActivity game = startLevelOne().get();
        // Waits 500 ms before the first tap.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        for (int tap = 1; tap <= 3; tap++) {
            // peek leaves the queue unchanged; no result may start before the third right tap.
            assertNull(shadowOf(game).peekNextStartedActivity());
            tapWheel(game, true);
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        }
        SpeedWheelResultActivity result = result(game);
        assertEquals(View.VISIBLE, result.findViewById(R.id.win).getVisibility());
        assertEquals(result.getString(R.string.you_finished_this_level_next_level_unlocked),
                ((TextView) result.findViewById(R.id.res)).getText().toString());
        assertEquals(1, prefs.getInt("SPEEDWHEEL_LEVEL", 0));
        // Three right taps win level 1 and store a score of 1000.
        assertEquals(1000, prefs.getInt("SPEEDWHEEL_SCORE_1", 0));
        GridLayout grid = levelGrid();
        assertTrue(grid.getChildAt(1).isEnabled());
        assertFalse(grid.getChildAt(2).isEnabled());

        result.findViewById(R.id.nextLevel).performClick();
        next(result, SpeedWheelGameActivity.class);
        assertEquals(2, SpeedWheelGameActivity.level);
        result.findViewById(R.id.pAgain).performClick();
        next(result, SpeedWheelGameActivity.class);
        result.findViewById(R.id.menu1).performClick();
        next(result, SpeedWheelLevelsActivity.class);
        result.onBackPressed();
        next(result, MegaMenuActivity.class);
    }

    @Test
    public void wrongTapLoses() {
        SpeedWheelGameActivity game = startLevelOne().get();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        tapWheel(game, false);
        SpeedWheelResultActivity result = result(game);
        assertEquals(View.VISIBLE, result.findViewById(R.id.gameOver).getVisibility());
        assertEquals(result.getString(R.string.you_could_not_finish_this_level_try_again),
                ((TextView) result.findViewById(R.id.res)).getText().toString());
        assertEquals(0, prefs.getInt("SPEEDWHEEL_LEVEL", 0));
        // After the loss, tile 2 stays locked.
        assertFalse(levelGrid().getChildAt(1).isEnabled());
        result.findViewById(R.id.pAgain).performClick();
        next(result, SpeedWheelGameActivity.class);
        assertEquals(1, SpeedWheelGameActivity.level);
    }

    /** After a pause the restarted timer's timeout opens one result, a loss whose buttons work. */
    @Test
    public void timeoutAfterResumeLosesOnce() throws InterruptedException {
        // Records the live threads, so the ones the game starts afterwards can be told apart.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        ActivityController<SpeedWheelGameActivity> game = startLevelOne();
        // Pausing ends the current timer, and its threads are joined before resuming.
        game.pause();
        joinNewThreads(before);
        // A new snapshot, so only the restarted timer's threads are joined below.
        before = new HashSet<>(Thread.getAllStackTraces().keySet());
        game.resume();
        // The bar is full: the restarted timer queues the loss on each of its remaining passes.
        ((RoundCornerProgressBar) game.get().findViewById(R.id.progress_bvb)).setProgress(99);
        // Joining them means every loss they queued is posted before the looper runs.
        joinNewThreads(before);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        // Even with several losses queued, only one result screen is started.
        SpeedWheelResultActivity result = result(game.get());
        assertEquals(View.VISIBLE, result.findViewById(R.id.gameOver).getVisibility());
        result.findViewById(R.id.pAgain).performClick();
        next(result, SpeedWheelGameActivity.class);
    }

    /** Waits for the timer threads the game started since before. */
    private static void joinNewThreads(Set<Thread> before) throws InterruptedException {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Joins only threads with the default "Thread-" name prefix, waiting up to 15 s for
            // each.
            if (!before.contains(t) && t.getName().startsWith("Thread-")) t.join(15000);
        }
    }
}
