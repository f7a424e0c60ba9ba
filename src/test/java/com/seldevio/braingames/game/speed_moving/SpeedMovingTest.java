/*
 * Tests the speed-moving game, which draws its balls as AndEngine AnimatedSprites in a Scene that
 * the test reaches through the game's engine; the balls move as the main looper is advanced.
 * fastest samples each ball's horizontal step over short idles and picks the biggest, and tap
 * touches a ball at a point that no other ball covers. Level 1 is won by tapping the fastest ball
 * in each of three rounds, each time after waiting 6100 ms for the balls to halt; tapping a slower
 * ball loses. Progress lives in static fields, in SettingsUtil and in "MyPrefs", all reset in
 * setUp.
 */
package com.seldevio.braingames.game.speed_moving;

import static com.seldevio.braingames.Chain.next;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.seldevio.braingames.MegaMenuActivity;
import com.seldevio.braingames.R;
import com.seldevio.braingames.SettingsUtil;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.text.Text;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SpeedMovingTest {

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(50, 0));
        SpeedMovingGameActivity.levels = 1;
        SpeedMovingResultActivity.score = null;
        SpeedMovingResultActivity.level = null;
        // This static progress is reset together with the preferences, so no earlier test's
        // progress shows on the level screen.
        SettingsUtil.speedMovingFinishedLevel = 0;
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        prefs.edit().putInt("SPEEDMOVING_LEVEL", 0).commit();
    }

    /**
     * Checks that exactly the first open tiles of the 15 are enabled: open 2 enables tiles 1 and 2
     * and locks tiles 3 to 15. The "tile n" message names a failing tile.
     */
    private Activity levelScreen(int open) {
        Activity screen = Robolectric.buildActivity(SpeedMovingLevelsActivity.class).setup().get();
        GridLayout grid = screen.findViewById(R.id.level_grid);
        assertEquals(15, grid.getChildCount());
        for (int n = 1; n <= 15; n++) {
            assertEquals("tile " + n, n <= open, grid.getChildAt(n - 1).isEnabled());
        }
        return screen;
    }

    private SpeedMovingGameActivity playTile1() {
        // Progress 0 leaves only tile 1 open.
        Activity screen = levelScreen(1);
        ((GridLayout) screen.findViewById(R.id.level_grid)).getChildAt(0).performClick();
        assertEquals(1, SpeedMovingGameActivity.levels);
        Intent intent = next(screen, SpeedMovingGameActivity.class);
        return Robolectric.buildActivity(SpeedMovingGameActivity.class, intent).setup().get();
    }

    /**
     * Only AnimatedSprite children count as balls; other children, such as the round Text at index
     * 0, are skipped.
     */
    private static List<AnimatedSprite> balls(Scene scene) {
        List<AnimatedSprite> list = new ArrayList<>();
        for (int i = 0; i < scene.getChildCount(); i++) {
            if (scene.getChildByIndex(i) instanceof AnimatedSprite) {
                list.add((AnimatedSprite) scene.getChildByIndex(i));
            }
        }
        return list;
    }

    /** The ball that moves farthest in one engine tick (each moves its speed on both axes). */
    private static AnimatedSprite fastest(Scene scene) {
        // Keeps each ball's largest step over six 16 ms idles, so one sample with little movement
        // cannot hide its speed; x alone is enough because each ball moves its speed on both axes.
        List<AnimatedSprite> balls = balls(scene);
        float[] step = new float[balls.size()];
        for (int k = 0; k < 6; k++) {
            float[] x = new float[balls.size()];
            for (int i = 0; i < x.length; i++) {
                x[i] = balls.get(i).getX();
            }
            ShadowLooper.idleMainLooper(16, MILLISECONDS);
            for (int i = 0; i < x.length; i++) {
                step[i] = Math.max(step[i], Math.abs(balls.get(i).getX() - x[i]));
            }
        }
        // A strict comparison, so on a tie the ball with the lower index wins.
        int best = 0;
        for (int i = 1; i < step.length; i++) {
            if (step[i] > step[best]) {
                best = i;
            }
        }
        return balls.get(best);
    }

    /** Taps the ball where no other ball covers it. */
    private static void tap(Scene scene, AnimatedSprite ball) {
        // Tries a 9 by 9 grid of points at tenths of the ball's width and height, leaving out its
        // edges.
        for (int i = 1; i < 10; i++) {
            for (int j = 1; j < 10; j++) {
                float x = ball.getX() + ball.getWidth() * i / 10f, y = ball.getY() + ball.getHeight() * j / 10f;
                boolean free = true;
                for (AnimatedSprite o : balls(scene)) {
                    // A point is free only if no other ball contains it.
                    free &= o == ball || !o.contains(x, y);
                }
                if (free) {
                    scene.onTouch(x, y, true);
                    return;
                }
            }
        }
        // Fails only when every sampled point is covered by another ball.
        fail("ball covered");
    }

    private static String clickTarget(Activity a, int id) {
        a.findViewById(id).performClick();
        // getNextStartedActivity removes the entry it returns, so each click is checked against
        // its own start.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void level1WonInThreeRounds() {
        SpeedMovingGameActivity game = playTile1();
        Scene scene = game.getEngine().getScene();
        // Level 1 has three balls.
        assertEquals(3, balls(scene).size());
        for (int round = 1; round <= 3; round++) {
            // Speed is measured while the balls still move, and the remembered ball is tapped once
            // 6100 ms have let them halt.
            AnimatedSprite ball = fastest(scene);
            ShadowLooper.idleMainLooper(6100, MILLISECONDS);
            tap(scene, ball);
        }
        Intent toResult = next(game, SpeedMovingResultActivity.class);
        assertTrue(game.isFinishing());

        SpeedMovingResultActivity result = Robolectric.buildActivity(SpeedMovingResultActivity.class, toResult).setup().get();
        // Level 1 won scores 1000, which is also stored as that level's score.
        assertEquals("1000", ((TextView) result.findViewById(R.id.score_memory)).getText().toString());
        assertEquals(result.getString(R.string.you_finished_this_level_next_level_unlocked), ((TextView) result.findViewById(R.id.res)).getText().toString());
        assertEquals(View.VISIBLE, result.findViewById(R.id.win).getVisibility());
        assertEquals(1, prefs.getInt("SPEEDMOVING_LEVEL", 0));
        assertEquals(1000, prefs.getInt("SPEEDMOVING_SCORE_1", 0));
        // Tile 2 is now open as well.
        levelScreen(2);

        assertEquals(SpeedMovingGameActivity.class.getName(), clickTarget(result, R.id.nextLevel));
        assertEquals(2, SpeedMovingGameActivity.levels);
        assertEquals(SpeedMovingGameActivity.class.getName(), clickTarget(result, R.id.pAgain));
        assertEquals(SpeedMovingLevelsActivity.class.getName(), clickTarget(result, R.id.menu1));
        result.onBackPressed();
        next(result, MegaMenuActivity.class);
    }

    @Test
    public void level1LostOnASlowerBall() {
        SpeedMovingGameActivity game = playTile1();
        Scene scene = game.getEngine().getScene();
        AnimatedSprite best = fastest(scene);
        ShadowLooper.idleMainLooper(6100, MILLISECONDS);
        // Taps ball 0, or ball 1 when ball 0 is the fastest.
        tap(scene, balls(scene).get(balls(scene).get(0) == best ? 1 : 0));
        // A single wrong tap ends the game at once, so the intent is read straight away.
        Intent toResult = shadowOf(game).getNextStartedActivity();
        assertEquals("F", SpeedMovingResultActivity.score);

        SpeedMovingResultActivity result = Robolectric.buildActivity(SpeedMovingResultActivity.class, toResult).setup().get();
        assertEquals(result.getString(R.string.you_could_not_finish_this_level_try_again), ((TextView) result.findViewById(R.id.res)).getText().toString());
        assertEquals(View.VISIBLE, result.findViewById(R.id.gameOver).getVisibility());
        // The loss leaves progress at 0 and only tile 1 open.
        assertEquals(0, prefs.getInt("SPEEDMOVING_LEVEL", 0));
        levelScreen(1);
    }

    /** Each round's balls must halt before a tap counts, not only the first round's. */
    @Test
    public void laterRoundTapsWaitForTheHalt() {
        SpeedMovingGameActivity game = playTile1();
        Scene scene = game.getEngine().getScene();
        AnimatedSprite ball = fastest(scene);
        ShadowLooper.idleMainLooper(6100, MILLISECONDS);
        // This right tap wins round 1; the two taps after it come during round 2 before its balls
        // halt.
        tap(scene, ball);
        tap(scene, fastest(scene));
        tap(scene, fastest(scene));
        // Taps before the halt count neither as a win nor as a loss: nothing starts, and the label
        // at scene index 0 still shows round 2.
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals(game.getString(R.string.round) + 2, ((Text) scene.getChildByIndex(0)).getText().toString());
    }

    /** A halted ball stays halted even when it stopped past an edge, and a right tap says so. */
    @Test
    public void haltedBallPastAnEdgeStaysAndRightTapShowsCorrect() {
        SpeedMovingGameActivity game = playTile1();
        Scene scene = game.getEngine().getScene();
        AnimatedSprite ball = fastest(scene);
        ShadowLooper.idleMainLooper(6100, MILLISECONDS);
        AnimatedSprite other = balls(scene).get(balls(scene).get(0) == ball ? 1 : 0);
        // Moves a halted ball past the left edge.
        other.setPosition(-5, other.getY());
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        // 100 ms later it is still at -5, so a halted ball is not moved back inside.
        assertEquals(-5, other.getX(), 0);
        tap(scene, ball);
        // Runs the posted work so the toast is shown.
        ShadowLooper.idleMainLooper();
        assertEquals("Correct", ShadowToast.getTextOfLatestToast());
    }
}
