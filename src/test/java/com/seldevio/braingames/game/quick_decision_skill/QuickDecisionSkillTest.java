/*
 * Robolectric tests cover the quick decision game, where the player says whether the shape shown
 * matches the one before it, along with its level and result screens. Answers are chosen by
 * comparing the tags on image1 and image2, so a test always knows the right button. The game moves
 * on through delays on the main looper, so the tests idle ShadowLooper after the start and after
 * each answer. Progress is read back from MyPrefs under QUICK_DECISION_LEVEL and
 * QUICK_DECISION_SCORE_1, and setUp resets the static fields the screens share.
 */
package com.seldevio.braingames.game.quick_decision_skill;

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
import android.widget.TextView;

import com.seldevio.braingames.QuickDecissionSkillGameActivity;
import com.seldevio.braingames.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class QuickDecisionSkillTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(50, 0));
        // Starting from 0 means the check that levels equals 1 proves the tile tap set it.
        QuickDecissionSkillGameActivity.levels = 0;
        QuickDecissionSkillResultActivity.score = null;
        QuickDecissionSkillResultActivity.level = null;
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    private QuickDecissionSkillLevelsActivity levels() {
        return Robolectric.buildActivity(QuickDecissionSkillLevelsActivity.class).setup().get();
    }

    /** Level screen as the menu opens it with nothing won: tile 1 open, tile 2 locked; tap 1. */
    private QuickDecissionSkillGameActivity startLevel1() {
        QuickDecissionSkillLevelsActivity screen = levels();
        GridLayout grid = screen.findViewById(R.id.level_grid);
        // Child 0 is tile 1. With nothing saved, only that tile is enabled.
        assertTrue(grid.getChildAt(0).isEnabled());
        assertFalse(grid.getChildAt(1).isEnabled());
        grid.getChildAt(0).performClick();
        // The levels screen finishes itself once a tile is picked.
        assertTrue(screen.isFinishing());
        assertEquals(1, QuickDecissionSkillGameActivity.levels);
        QuickDecissionSkillGameActivity game = Robolectric.buildActivity(QuickDecissionSkillGameActivity.class,
                next(screen, QuickDecissionSkillGameActivity.class)).setup().get();
        // The game is given 2 s of looper time before any answer is made.
        ShadowLooper.idleMainLooper(2000, MILLISECONDS);
        return game;
    }

    /** The shape on screen against the one before it: true when they are the same. */
    private static boolean same(Activity game) {
        // The two image tags are equal exactly when the current shape matches the one before, so
        // equals on them decides the right answer.
        return game.findViewById(R.id.image1).getTag().equals(game.findViewById(R.id.image2).getTag());
    }

    private static QuickDecissionSkillResultActivity result(Intent i) {
        return Robolectric.buildActivity(QuickDecissionSkillResultActivity.class, i).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void winLevel1ThenNextPlayAgainMenuBack() {
        QuickDecissionSkillGameActivity game = startLevel1();
        // Ten correct answers, each followed by 1100 ms of looper time, finish level 1; the game
        // then closes itself.
        for (int k = 0; k < 10; k++) {
            game.findViewById(same(game) ? R.id.same : R.id.notSame).performClick();
            ShadowLooper.idleMainLooper(1100, MILLISECONDS);
        }
        assertTrue(game.isFinishing());
        QuickDecissionSkillResultActivity res = result(next(game, QuickDecissionSkillResultActivity.class));
        assertEquals(View.VISIBLE, res.findViewById(R.id.win).getVisibility());
        assertEquals(res.getString(R.string.you_finished_this_level_next_level_unlocked), text(res, R.id.res));
        assertEquals("1000", text(res, R.id.score_memory));
        // A first win saves level 1 and a score of 1000 for it.
        assertEquals(1, prefs.getInt("QUICK_DECISION_LEVEL", 0));
        assertEquals(1000, prefs.getInt("QUICK_DECISION_SCORE_1", 0));

        GridLayout grid = levels().findViewById(R.id.level_grid);
        // With level 1 saved, tile 2 opens and tile 3 stays locked.
        assertTrue(grid.getChildAt(1).isEnabled());
        assertFalse(grid.getChildAt(2).isEnabled());

        res.findViewById(R.id.nextLevel).performClick();
        next(res, QuickDecissionSkillGameActivity.class);
        assertEquals(2, QuickDecissionSkillGameActivity.levels);
        int[] buttons = {R.id.pAgain, R.id.menu1};
        Class<?>[] targets = {QuickDecissionSkillGameActivity.class, QuickDecissionSkillLevelsActivity.class};
        for (int k = 0; k < 2; k++) {
            // Each pass builds a new result screen from an empty intent, so the static score is
            // set to "T" again before each build to show the win layout.
            QuickDecissionSkillResultActivity.score = "T";
            res = result(new Intent());
            res.findViewById(buttons[k]).performClick();
            next(res, targets[k]);
        }
        // Play again and menu leave the static level at 2, as the next-level click set it.
        assertEquals(2, QuickDecissionSkillGameActivity.levels);
        QuickDecissionSkillResultActivity.score = "T";
        res = result(new Intent());
        res.onBackPressed();
        next(res, QuickDecissionSkillLevelsActivity.class);
    }

    @Test
    public void wrongAnswerLoses() {
        QuickDecissionSkillGameActivity game = startLevel1();
        // The opposite of the right button is pressed, so the first answer is wrong and ends the
        // game.
        game.findViewById(same(game) ? R.id.notSame : R.id.same).performClick();
        assertTrue(game.isFinishing());
        QuickDecissionSkillResultActivity res = result(next(game, QuickDecissionSkillResultActivity.class));
        assertEquals(View.VISIBLE, res.findViewById(R.id.gameOver).getVisibility());
        assertEquals(res.getString(R.string.you_could_not_finish_this_level_try_again), text(res, R.id.res));
        // A loss saves no level, so the lookup falls back to its default of 0.
        assertEquals(0, prefs.getInt("QUICK_DECISION_LEVEL", 0));
    }

    @Test
    public void timeOutLosesAndLeavesTheGame() {
        QuickDecissionSkillGameActivity game = startLevel1();
        // Ten seconds of looper time with no answer ends the level as a loss.
        ShadowLooper.idleMainLooper(10000, MILLISECONDS);
        QuickDecissionSkillResultActivity res = result(next(game, QuickDecissionSkillResultActivity.class));
        assertEquals(View.VISIBLE, res.findViewById(R.id.gameOver).getVisibility());
        assertTrue(game.isFinishing());
    }
}
