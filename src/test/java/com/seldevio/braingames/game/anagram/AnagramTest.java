/*
 * Tests the anagram game from its level screen through play to the result screen. setUp puts the
 * static level and result fields back to their starting values and saves ANAGRAM_LEVEL 0, so only
 * tile 1 is open. startLevelOne taps that tile and builds the game from the intent the level
 * screen starts. option chooses an answer by comparing sorted letters with the shown word. result
 * requires the game to have started exactly one activity, the result screen. The tests then check
 * the win and loss texts, the saved progress and score, and where each result button leads.
 */
package com.seldevio.braingames.game.anagram;

import static com.seldevio.braingames.Chain.next;
import static com.seldevio.braingames.Chain.tile;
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
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.seldevio.braingames.AnagramResultActivity;
import com.seldevio.braingames.MegaMenuActivity;
import com.seldevio.braingames.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AnagramTest {

    /**
     * View ids of the four answer choices shown in every round.
     */
    private static final int[] OPTIONS = {R.id.anagram_text_1, R.id.anagram_text_2, R.id.anagram_text_3, R.id.anagram_text_4};

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(50, 0));
        // These fields are static and survive from one test to the next, so they are cleared
        // before each test.
        AnagramGameActivity.level = 0;
        AnagramResultActivity.score = null;
        AnagramResultActivity.level = null;
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        prefs.edit().putInt("ANAGRAM_LEVEL", 0).commit();
    }

    /**
     * A fresh level screen is built each time so its enabled tiles reflect the progress saved at
     * that moment.
     */
    private static GridLayout levelGrid() {
        return Robolectric.buildActivity(AnagramLevelsActivity.class).setup().get().findViewById(R.id.level_grid);
    }

    /** Level screen as the menu starts it; tile 1 starts level 1 of the game. */
    private AnagramGameActivity startLevelOne() {
        AnagramLevelsActivity levels = Robolectric.buildActivity(AnagramLevelsActivity.class).setup().get();
        GridLayout grid = levels.findViewById(R.id.level_grid);
        // 15 level tiles; with progress 0 only the first is enabled.
        assertEquals(15, grid.getChildCount());
        assertTrue(grid.getChildAt(0).isEnabled());
        assertFalse(grid.getChildAt(1).isEnabled());
        grid.getChildAt(0).performClick();
        assertEquals(1, AnagramGameActivity.level);
        assertTrue(levels.isFinishing());
        return Robolectric.buildActivity(AnagramGameActivity.class, next(levels, AnagramGameActivity.class)).setup().get();
    }

    /**
     * Sorting the characters compares words as letter sets: "listen" and "silent" both become
     * "eilnst".
     */
    private static String sorted(CharSequence s) {
        char[] c = s.toString().toCharArray();
        Arrays.sort(c);
        return new String(c);
    }

    /** The option that holds exactly the letters of the shown word, or a wrong one. */
    private static TextView option(Activity game, boolean right) {
        String word = sorted(((TextView) game.findViewById(R.id.anagram)).getText());
        for (int id : OPTIONS) {
            TextView o = game.findViewById(id);
            if (sorted(o.getText()).equals(word) == right) return o;
        }
        throw new AssertionError("no " + right + " option");
    }

    private AnagramResultActivity result(Activity game) {
        Intent intent = next(game, AnagramResultActivity.class);
        // After the result intent is taken, no further activity may have been started.
        assertNull(shadowOf(game).getNextStartedActivity());
        return Robolectric.buildActivity(AnagramResultActivity.class, intent).setup().get();
    }

    @Test
    public void winLevelOneThenNextPlayAgainMenuBack() {
        AnagramGameActivity game = startLevelOne();
        for (int round = 1; round <= 10; round++) {
            // peek does not consume, so this checks that no result has started before the tenth
            // answer.
            assertEquals(null, shadowOf(game).peekNextStartedActivity());
            option(game, true).performClick();
        }
        assertTrue(game.isFinishing());
        AnagramResultActivity result = result(game);
        assertEquals(View.VISIBLE, result.findViewById(R.id.win).getVisibility());
        assertEquals(result.getString(R.string.you_finished_this_level_next_level_unlocked),
                ((TextView) result.findViewById(R.id.res)).getText().toString());
        // Ten right answers must give 1000, both shown and saved as ANAGRAM_SCORE_1 for level 1,
        // and progress must move from 0 to 1.
        assertEquals("1000", ((TextView) result.findViewById(R.id.score_memory)).getText().toString());
        assertEquals(1, prefs.getInt("ANAGRAM_LEVEL", 0));
        assertEquals(1000, prefs.getInt("ANAGRAM_SCORE_1", 0));
        // the timer left running by the last round opens no second result
        ShadowLooper.idleMainLooper(20000, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(game).getNextStartedActivity());

        GridLayout grid = levelGrid();
        // With progress 1, tile 2 is now open and tile 3 still locked.
        assertTrue(grid.getChildAt(1).isEnabled());
        assertFalse(grid.getChildAt(2).isEnabled());

        // Next level must start the game with level 2, play again must start it again, menu must
        // return to the level screen, and back must return to the main menu.
        result.findViewById(R.id.nextLevel).performClick();
        next(result, AnagramGameActivity.class);
        assertEquals(2, AnagramGameActivity.level);
        result.findViewById(R.id.pAgain).performClick();
        next(result, AnagramGameActivity.class);
        result.findViewById(R.id.menu1).performClick();
        next(result, AnagramLevelsActivity.class);
        result.onBackPressed();
        next(result, MegaMenuActivity.class);
    }

    @Test
    public void levelTwoFirstQuestionHasOneRightOption() {
        prefs.edit().putInt("ANAGRAM_LEVEL", 1).commit();
        AnagramLevelsActivity levels = Robolectric.buildActivity(AnagramLevelsActivity.class).setup().get();
        tile(levels, 2).performClick();
        assertEquals(2, AnagramGameActivity.level);
        AnagramGameActivity game = Robolectric.buildActivity(AnagramGameActivity.class, next(levels, AnagramGameActivity.class)).setup().get();
        // Letters are lowercased before sorting, so a choice differing from the word only in case
        // still counts. Exactly one of the four choices may match at level 2.
        String word = sorted(((TextView) game.findViewById(R.id.anagram)).getText().toString().toLowerCase());
        int right = 0;
        for (int id : OPTIONS) {
            if (sorted(((TextView) game.findViewById(id)).getText().toString().toLowerCase()).equals(word)) right++;
        }
        assertEquals("options holding the word's letters", 1, right);
    }

    @Test
    public void wrongPickLosesAndPlayAgainReplays() {
        AnagramGameActivity game = startLevelOne();
        // One right answer followed by one wrong answer ends the level as lost.
        option(game, true).performClick();
        option(game, false).performClick();
        AnagramResultActivity result = result(game);
        assertEquals(View.VISIBLE, result.findViewById(R.id.gameOver).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.win).getVisibility());
        assertEquals(result.getString(R.string.you_could_not_finish_this_level_try_again),
                ((TextView) result.findViewById(R.id.res)).getText().toString());
        // A loss keeps progress at 0, so tile 2 stays locked.
        assertEquals(0, prefs.getInt("ANAGRAM_LEVEL", 0));
        assertFalse(levelGrid().getChildAt(1).isEnabled());
        result.findViewById(R.id.pAgain).performClick();
        next(result, AnagramGameActivity.class);
        // Play again replays level 1, not a later level.
        assertEquals(1, AnagramGameActivity.level);
    }
}
