/*
 * Robolectric tests cover the quick search game: an AndEngine scene of numbered balloons tapped
 * from the highest number down to 1 before a countdown ends, with the GoReverse level and result
 * screens. The tests open the 15-tile level grid, start tile 1, collect the scene's TiledSprite
 * balloons and read each number from the balloon's first child Text. Each tap goes to
 * scene.onTouch at a point inside the balloon that no other balloon covers. The result checks
 * cover the remainingTime extra, the score derived from it, the saved level and score, and where
 * each button leads. setUp resets the static fields the screens share.
 */
package com.seldevio.braingames.game.quick_search;

import static com.seldevio.braingames.Chain.next;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import com.seldevio.braingames.R;
import com.seldevio.braingames.SettingsUtil;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class QuickSearchTest {

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(50, 0));
        QuickSearchGameActivity.level = 1;
        GoReverseResultActivity.score = null;
        GoReverseResultActivity.level = 0;
        // Reset with the other statics so no progress carries over from another test.
        SettingsUtil.quickSearchFinishedLevel = 0;
    }

    /** Starts the level screen as the menu does; no "reverse" file yet, so it makes one. */
    private Activity levelScreen(int open) {
        Activity screen = Robolectric.buildActivity(GoReverseLevelSeceletionActivity.class).setup().get();
        GridLayout grid = screen.findViewById(R.id.level_grid);
        assertEquals(15, grid.getChildCount());
        for (int n = 1; n <= 15; n++) {
            // Tile n is enabled exactly when n <= open. For open=2, tiles 1 and 2 are enabled and
            // tiles 3 to 15 are locked.
            assertEquals("tile " + n, n <= open, grid.getChildAt(n - 1).isEnabled());
        }
        return screen;
    }

    private QuickSearchGameActivity playTile1() {
        Activity screen = levelScreen(1);
        ((GridLayout) screen.findViewById(R.id.level_grid)).getChildAt(0).performClick();
        assertEquals(1, QuickSearchGameActivity.level);
        assertTrue(screen.isFinishing());
        Intent intent = next(screen, QuickSearchGameActivity.class);
        return Robolectric.buildActivity(QuickSearchGameActivity.class, intent).setup().get();
    }

    private static List<TiledSprite> balloons(Scene scene) {
        List<TiledSprite> list = new ArrayList<>();
        for (int i = 0; i < scene.getChildCount(); i++) {
            // Only TiledSprite children are balloons; any other kind of scene child is skipped.
            if (scene.getChildByIndex(i) instanceof TiledSprite) {
                list.add((TiledSprite) scene.getChildByIndex(i));
            }
        }
        return list;
    }

    private static int label(TiledSprite balloon) {
        // The balloon's number is parsed from its first child's text, which must be a plain
        // integer.
        return Integer.parseInt(((Text) balloon.getChildByIndex(0)).getText().toString());
    }

    /** Taps balloon n where no other balloon covers it. */
    private static void tap(Scene scene, int n) {
        List<TiledSprite> all = balloons(scene);
        for (TiledSprite b : all) {
            if (label(b) != n) {
                continue;
            }
            // Tries a 9-by-9 grid of points at 10% to 90% of the balloon's width and height. For a
            // width of 100, x offsets run 10, 20, up to 90.
            for (int i = 1; i < 10; i++) {
                for (int j = 1; j < 10; j++) {
                    float x = b.getX() + b.getWidth() * i / 10f, y = b.getY() + b.getHeight() * j / 10f;
                    boolean free = b.contains(x, y);
                    for (TiledSprite o : all) {
                        // A point stays free only if no other balloon contains it, so the touch
                        // cannot land on a balloon drawn over this one.
                        free &= o == b || !o.contains(x, y);
                    }
                    if (free) {
                        // Returns after the first free point, so each call sends exactly one
                        // touch.
                        scene.onTouch(x, y, true);
                        return;
                    }
                }
            }
        }
        // Reached only if no balloon labelled n has an uncovered sample point.
        fail("no free spot on balloon " + n);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String clickTarget(Activity a, int id) {
        a.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns, so later calls see later starts,
        // not this one.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void level1WonFromMaxDownTo1() {
        QuickSearchGameActivity game = playTile1();
        // The scene is read only after 3 s of looper time, when it holds the ten balloons checked
        // below.
        ShadowLooper.idleMainLooper(3, SECONDS);
        Scene scene = game.getEngine().getScene();
        assertEquals(10, balloons(scene).size());
        for (int n = 10; n >= 1; n--) {
            tap(scene, n);
        }
        assertTrue(game.isFinishing());
        Intent toResult = next(game, GoReverseResultActivity.class);
        int remaining = toResult.getIntExtra("remainingTime", -1);
        // remainingTime is in tenths of a second, so a win before the roughly 30 s limit must fall
        // strictly between 0 and 300.
        assertTrue(remaining > 0 && remaining < 300);

        GoReverseResultActivity result = Robolectric.buildActivity(GoReverseResultActivity.class, toResult).setup().get();
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        // Each remaining tenth adds 10 points. For example, 250 remaining gives 1000 + 2500 =
        // 3500.
        int score = 1000 + 10 * remaining;
        assertEquals(String.valueOf(score), text(result, R.id.score_memory));
        assertEquals(result.getString(R.string.you_finished_this_level_next_level_unlocked), text(result, R.id.res));
        assertEquals(View.VISIBLE, result.findViewById(R.id.win).getVisibility());
        // Submitted through the Play Games stand-in: the player's rank shows.
        assertEquals(View.VISIBLE, result.findViewById(R.id.rank_tv_result_screen).getVisibility());
        SharedPreferences prefs = result.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        assertEquals(1, prefs.getInt("QUICK_SEARCH_LEVEL", -1));
        assertEquals(score, prefs.getInt("QUICK_SEARCH_SCORE_1", 0));
        // Winning level 1 opens tile 2, and the rest stay locked.
        levelScreen(2);

        assertEquals(QuickSearchGameActivity.class.getName(), clickTarget(result, R.id.nextLevel));
        assertEquals(2, QuickSearchGameActivity.level);
        assertEquals(QuickSearchGameActivity.class.getName(), clickTarget(result, R.id.pAgain));
        // On this result screen, menu1 leads back to level selection.
        assertEquals(GoReverseLevelSeceletionActivity.class.getName(), clickTarget(result, R.id.menu1));
        result.onBackPressed();
        next(result, GoReverseLevelSeceletionActivity.class);
    }

    @Test
    public void level1WonAfterWrongTapReportsTheShownCountdown() {
        QuickSearchGameActivity game = playTile1();
        ShadowLooper.idleMainLooper(3, SECONDS);
        Scene scene = game.getEngine().getScene();
        tap(scene, 1); // 10 comes first: 5 s off the countdown
        // Gives the game 100 ms of looper time to apply the wrong tap before the correct run
        // starts.
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        for (int n = 10; n >= 1; n--) {
            tap(scene, n);
        }
        // The label is the time string followed by whole seconds, so cutting off the prefix leaves
        // the number shown.
        int shown = Integer.parseInt(game.elapsedText.getText().toString().substring(game.getString(R.string.time).length()));
        int remaining = next(game, GoReverseResultActivity.class).getIntExtra("remainingTime", -1);
        // Seconds times ten must be within one second of the reported tenths. For example, 22
        // shown and 215 reported differ by 5, which passes.
        assertTrue(shown + " s shown, " + remaining + " tenths reported", Math.abs(shown * 10 - remaining) <= 10);
    }

    @Test
    public void level1LostWhenTimeRunsOut() {
        QuickSearchGameActivity game = playTile1();
        // The countdown has not ended at 29 s but has ended by 31 s, so the limit lies between
        // them.
        ShadowLooper.idleMainLooper(29, SECONDS);
        assertFalse(game.isFinishing());
        ShadowLooper.idleMainLooper(2, SECONDS);
        assertTrue(game.isFinishing());
        Intent toResult = shadowOf(game).getNextStartedActivity();
        assertEquals("F", GoReverseResultActivity.score);

        GoReverseResultActivity result = Robolectric.buildActivity(GoReverseResultActivity.class, toResult).setup().get();
        assertEquals(result.getString(R.string.you_could_not_finish_this_level_try_again), text(result, R.id.res));
        assertEquals(View.VISIBLE, result.findViewById(R.id.gameOver).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.nextLevel).getVisibility());
        // A loss saves no level, so the lookup returns its default of -1.
        assertEquals(-1, result.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getInt("QUICK_SEARCH_LEVEL", -1));
        // After the loss, only tile 1 is still open.
        levelScreen(1);
        assertEquals(QuickSearchGameActivity.class.getName(), clickTarget(result, R.id.pAgain));
    }
}
