/*
 * Plays the memory match game under Robolectric: level screen, card taps and result screen with
 * its buttons. setUp clears the game's and the result screen's statics and keeps the "MyPrefs"
 * preferences, where level progress and scores are checked. tap clears the game's tap-timing
 * fields and advances the looper 800 ms after each tap. partner finds a card's twin in the game's
 * card list, so the tests can pair cards without knowing the shuffle. The tests cover a full win,
 * a loss after ten mismatches, taps on an open or matched card, and result buttons after the
 * statics are lost.
 */
package com.seldevio.braingames.game.memory_match;

import static com.seldevio.braingames.Chain.next;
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

import org.robolectric.RuntimeEnvironment;

import com.seldevio.braingames.MegaMenuActivity;
import com.seldevio.braingames.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MemoryMatchTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Resetting these statics keeps an earlier test's level or result from leaking into this
        // one.
        MemoryMatchGameActivity.level = 1;
        MemoryMatchResultScreen.score = null;
        MemoryMatchResultScreen.level = null;
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    private MemoryMatchLevelsActivity levels() {
        // The level screen is built with no intent, as the menu would open it.
        return Robolectric.buildActivity(MemoryMatchLevelsActivity.class).setup().get();
    }

    /** Level screen as the menu opens it with nothing won: tile 1 open, tile 2 locked; tap 1. */
    private MemoryMatchGameActivity startLevel1() {
        MemoryMatchLevelsActivity screen = levels();
        // The children of level_grid are the level tiles in order, so index 0 is level 1.
        GridLayout grid = screen.findViewById(R.id.level_grid);
        assertTrue(grid.getChildAt(0).isEnabled());
        assertFalse(grid.getChildAt(1).isEnabled());
        grid.getChildAt(0).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(1, MemoryMatchGameActivity.level);
        return Robolectric.buildActivity(MemoryMatchGameActivity.class,
                next(screen, MemoryMatchGameActivity.class)).setup().get();
    }

    private static void tap(MemoryMatchGameActivity game, int pos) {
        GridView grid = game.findViewById(R.id.gridview_android_example);
        // The game spaces taps by System.currentTimeMillis(), which the looper's clock does not
        // move: mark the last tap and mismatch as long past.
        game.clickStart = 0;
        game.animationStartTime = 0;
        // The child view at pos is passed as the clicked item; advancing 800 ms lets the game's
        // posted work for the tap run before the next tap.
        grid.performItemClick(grid.getChildAt(pos), pos, 0);
        ShadowLooper.idleMainLooper(800, MILLISECONDS);
    }

    /** The other card with the same face as the card at pos. */
    private static int partner(MemoryMatchGameActivity game, int pos) {
        // Scans the cards in order and returns the first other position with an equal face; fails
        // if the face has no twin.
        for (int i = 0; i < game.cardImages.size(); i++) {
            if (i != pos && game.cardImages.get(i).equals(game.cardImages.get(pos))) return i;
        }
        throw new AssertionError();
    }

    private MemoryMatchResultScreen result(Intent i) {
        return Robolectric.buildActivity(MemoryMatchResultScreen.class, i).setup().get();
    }

    @Test
    public void winLevel1ThenNextPlayAgainMenuBack() {
        MemoryMatchGameActivity game = startLevel1();
        // Level 1 deals 8 cards, that is 4 pairs.
        assertEquals(8, game.cardImages.size());
        boolean[] done = new boolean[8];
        // Both cards of a pair are marked done, so each of the 4 pairs is tapped exactly once.
        for (int p = 0; p < 8; p++) {
            if (done[p]) continue;
            int q = partner(game, p);
            tap(game, p);
            tap(game, q);
            done[p] = done[q] = true;
        }
        // Gives the game two seconds on the looper clock to open the result screen after the last
        // pair.
        ShadowLooper.idleMainLooper(2000, MILLISECONDS);
        MemoryMatchResultScreen res = result(next(game, MemoryMatchResultScreen.class));
        assertEquals(View.VISIBLE, res.findViewById(R.id.win).getVisibility());
        assertEquals(res.getString(R.string.you_finished_this_level_next_level_unlocked),
                ((TextView) res.findViewById(R.id.res)).getText().toString());
        // A win with no mismatch scores 1000, and that score and MEMORY_MATCH_LEVEL 1 are stored.
        assertEquals("1000", ((TextView) res.findViewById(R.id.score_memory)).getText().toString());
        assertEquals(1, prefs.getInt("MEMORY_MATCH_LEVEL", 0));
        assertEquals(1000, prefs.getInt("MEMORY_MATCH_SCORE_1", 0));

        // A fresh level screen reads the new progress: tile 2 opens and tile 3 stays locked.
        GridLayout grid = levels().findViewById(R.id.level_grid);
        assertTrue(grid.getChildAt(1).isEnabled());
        assertFalse(grid.getChildAt(2).isEnabled());

        res.findViewById(R.id.nextLevel).performClick();
        next(res, MemoryMatchGameActivity.class);
        // Next level raises the game's level static to 2.
        assertEquals(2, MemoryMatchGameActivity.level);
        int[] buttons = {R.id.pAgain, R.id.menu1};
        Class<?>[] targets = {MemoryMatchGameActivity.class, MegaMenuActivity.class};
        // Each button gets its own result screen, built from an empty intent with the score static
        // set to "T", and must start its target: play again the game, menu the main menu.
        for (int k = 0; k < 2; k++) {
            MemoryMatchResultScreen.score = "T";
            res = result(new Intent());
            res.findViewById(buttons[k]).performClick();
            next(res, targets[k]);
        }
        // Play again keeps level 2, the level set by next level.
        assertEquals(2, MemoryMatchGameActivity.level);
        MemoryMatchResultScreen.score = "T";
        res = result(new Intent());
        // Back on the result screen leads to the level screen.
        res.onBackPressed();
        next(res, MemoryMatchLevelsActivity.class);
    }

    @Test
    public void recreatedWithNullScoreButtonsStillLeave() {
        // Recreated after the process was killed: the statics the game set are gone.
        int[] buttons = {R.id.pAgain, R.id.menu1};
        Class<?>[] targets = {MemoryMatchGameActivity.class, MegaMenuActivity.class};
        // With both statics null, each button must still start its target activity rather than
        // fail.
        for (int k = 0; k < 2; k++) {
            MemoryMatchResultScreen.score = null;
            MemoryMatchResultScreen.level = null;
            MemoryMatchResultScreen res = result(new Intent());
            res.findViewById(buttons[k]).performClick();
            next(res, targets[k]);
        }
    }

    @Test
    public void tenMismatchesLose() {
        MemoryMatchGameActivity game = startLevel1();
        // Picks a card that is not card 0's twin: position 1, or position 2 when 1 is the twin,
        // since card 0 has only one twin.
        int other = partner(game, 0) == 1 ? 2 : 1;
        // The same wrong pair is tapped ten times, and the tenth mismatch ends the game.
        for (int k = 0; k < 10; k++) {
            tap(game, 0);
            tap(game, other);
        }
        MemoryMatchResultScreen res = result(next(game, MemoryMatchResultScreen.class));
        assertEquals(View.VISIBLE, res.findViewById(R.id.gameOver).getVisibility());
        assertEquals(res.getString(R.string.you_could_not_finish_this_level_try_again),
                ((TextView) res.findViewById(R.id.res)).getText().toString());
        // A loss leaves MEMORY_MATCH_LEVEL unset, so the default 0 comes back.
        assertEquals(0, prefs.getInt("MEMORY_MATCH_LEVEL", 0));
    }

    @Test
    public void openOrMatchedCardMakesNoPair() {
        MemoryMatchGameActivity game = startLevel1();
        int twin = partner(game, 0);
        tap(game, 0);
        // Tapping the same card twice does not count as a pair.
        tap(game, 0);
        assertEquals(0, game.correctCount);
        tap(game, twin);
        assertEquals(1, game.correctCount);
        // Re-tapping an already matched pair must neither count again nor, after two more seconds,
        // end the game.
        for (int k = 0; k < 3; k++) {
            tap(game, 0);
            tap(game, twin);
        }
        ShadowLooper.idleMainLooper(2000, MILLISECONDS);
        assertEquals(1, game.correctCount);
        assertNull(shadowOf(game).getNextStartedActivity());
        game.onBackPressed();
    }
}
