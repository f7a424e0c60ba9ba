/*
 * Drives the word memory game under Robolectric the way a player would: a tile on the levels
 * screen starts a level, the main looper is advanced past the word display to the yes/no
 * questions, and each answer is chosen by checking the asked word against the words in the bubble
 * rows. Static fields on the game and result activities and the "MyPrefs" SharedPreferences carry
 * the outcome between screens, so setUp resets them before every test. The tests check the win and
 * loss screens, the unlocked level and saved score, every result-screen button, and that a word
 * that was picked but never shown must be answered no.
 */
package com.seldevio.braingames.game.word_memory_challenge;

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

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WordMemoryChallengeTest {

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Robolectric's media player needs info for each data source it is given; here every
        // source lasts 50 ms with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(50, 0));
        // These statics hold the chosen level and the last result between screens; clearing them
        // keeps one test's outcome out of the next.
        WordMemoryChallengeGameActivity.levels = 0;
        WordMemoryChallengeResultScreen.score = null;
        WordMemoryChallengeResultScreen.level = null;
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // A stored 0 leaves only the first tile enabled, as startLevel(1) checks.
        prefs.edit().putInt("WORD_MEMORY_LEVEL", 0).commit();
    }

    /**
     * A fresh levels screen is built so it reads the level as saved right now.
     */
    private static GridLayout levelGrid() {
        return Robolectric.buildActivity(WordMemoryChallengeLevelsActivity.class).setup().get().findViewById(R.id.level_grid);
    }

    /** Level screen as the menu starts it; tile n starts level n of the game. */
    private WordMemoryChallengeGameActivity startLevel(int n) {
        // Storing n - 1 makes tile n - 1 the last enabled one; for n = 2 it stores 1, which
        // enables tiles 0 and 1 and leaves tile 2 disabled.
        prefs.edit().putInt("WORD_MEMORY_LEVEL", n - 1).commit();
        WordMemoryChallengeLevelsActivity levels = Robolectric.buildActivity(WordMemoryChallengeLevelsActivity.class).setup().get();
        GridLayout grid = levels.findViewById(R.id.level_grid);
        assertEquals(15, grid.getChildCount());
        assertTrue(grid.getChildAt(n - 1).isEnabled());
        assertFalse(grid.getChildAt(n).isEnabled());
        grid.getChildAt(n - 1).performClick();
        // The tile click sets the static level to n and finishes the levels screen.
        assertEquals(n, WordMemoryChallengeGameActivity.levels);
        assertTrue(levels.isFinishing());
        // The game is built from the intent that next takes from the levels screen, so it starts
        // as it would from the menu.
        WordMemoryChallengeGameActivity game = Robolectric.buildActivity(WordMemoryChallengeGameActivity.class,
                next(levels, WordMemoryChallengeGameActivity.class)).setup().get();
        // the words rise, then the first question shows after levels * 5 s + 5 s
        ShadowLooper.idleMainLooper(n * 5000 + 5000, TimeUnit.MILLISECONDS);
        // Level 1 advances 10000 ms and level 2 advances 15000 ms; without the visible yes/no
        // block, answer could not click anything.
        assertEquals(View.VISIBLE, game.findViewById(R.id.yesno).getVisibility());
        return game;
    }

    /** The words the bubble rows showed. */
    private static List<String> shown(Activity game) {
        List<String> words = new ArrayList<>();
        ViewGroup bubbles = game.findViewById(R.id.bubbleLayout);
        // Rows start at child 1; child 0 is not read as a row.
        for (int i = 1; i < bubbles.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) bubbles.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                words.add(((TextView) row.getChildAt(j)).getText().toString());
            }
        }
        return words;
    }

    /** Answers the asked word: yes when it was shown, else no (or the wrong way round). */
    private static void answer(Activity game, boolean right) {
        String word = ((TextView) game.findViewById(R.id.word)).getText().toString();
        boolean there = shown(game).contains(word);
        // Yes is clicked when shown matches right: a shown word with right true gives yes, a shown
        // word with false gives no, and an unshown word with true gives no.
        game.findViewById(there == right ? R.id.yes : R.id.no).performClick();
    }

    private static WordMemoryChallengeResultScreen result() {
        return Robolectric.buildActivity(WordMemoryChallengeResultScreen.class).setup().get();
    }

    @Test
    public void winLevelOneThenNextPlayAgainMenuBack() {
        WordMemoryChallengeGameActivity game = startLevel(1);
        // Level 1 shows 4 words; level 2 shows 6, as checked further down.
        assertEquals(4, shown(game).size());
        // Three right answers finish level 1; until then the game must not start another screen,
        // and the 2000 ms idle lets the next question appear.
        for (int q = 1; q <= 3; q++) {
            assertNull(shadowOf(game).peekNextStartedActivity());
            answer(game, true);
            ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        }
        assertTrue(game.isFinishing());
        next(game, WordMemoryChallengeResultScreen.class);
        // After next has taken the started intent, none is left.
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals("T", WordMemoryChallengeResultScreen.score);
        assertEquals("1", WordMemoryChallengeResultScreen.level);
        WordMemoryChallengeResultScreen result = result();
        assertEquals(View.VISIBLE, result.findViewById(R.id.win).getVisibility());
        assertEquals(result.getString(R.string.you_finished_this_level_next_level_unlocked),
                ((TextView) result.findViewById(R.id.res)).getText().toString());
        // A win at level 1 shows and saves 1000 and raises the stored level from 0 to 1.
        assertEquals("1000", ((TextView) result.findViewById(R.id.score_memory)).getText().toString());
        assertEquals(1, prefs.getInt("WORD_MEMORY_LEVEL", 0));
        assertEquals(1000, prefs.getInt("WORD_MEMORY_SCORE_1", 0));

        // The rebuilt grid now enables tile 1, for level 2, but not tile 2.
        GridLayout grid = levelGrid();
        assertTrue(grid.getChildAt(1).isEnabled());
        assertFalse(grid.getChildAt(2).isEnabled());

        // Next level raises the static level to 2 and clears the score.
        result.findViewById(R.id.nextLevel).performClick();
        next(result, WordMemoryChallengeGameActivity.class);
        assertEquals(2, WordMemoryChallengeGameActivity.levels);
        assertNull(WordMemoryChallengeResultScreen.score);

        // The score is set to "T" again before each result screen, because the nextLevel click
        // left it null.
        WordMemoryChallengeResultScreen.score = "T";
        result = result();
        result.findViewById(R.id.pAgain).performClick();
        next(result, WordMemoryChallengeGameActivity.class);
        // Play again keeps the level that is already set, here 2.
        assertEquals(2, WordMemoryChallengeGameActivity.levels);

        WordMemoryChallengeResultScreen.score = "T";
        result = result();
        result.findViewById(R.id.menu1).performClick();
        next(result, MegaMenuActivity.class);

        WordMemoryChallengeResultScreen.score = "T";
        result = result();
        // Back opens the levels screen and finishes the result screen.
        result.onBackPressed();
        next(result, WordMemoryChallengeLevelsActivity.class);
        assertTrue(result.isFinishing());
    }

    @Test
    public void wrongAnswerLosesLevelOne() {
        WordMemoryChallengeGameActivity game = startLevel(1);
        // A single wrong answer on the first question ends the level at once.
        answer(game, false);
        assertTrue(game.isFinishing());
        next(game, WordMemoryChallengeResultScreen.class);
        assertEquals("F", WordMemoryChallengeResultScreen.score);
        WordMemoryChallengeResultScreen result = result();
        assertEquals(View.VISIBLE, result.findViewById(R.id.gameOver).getVisibility());
        // After a loss there is no next-level button, and the stored level stays at 0.
        assertEquals(View.GONE, result.findViewById(R.id.nextLevel).getVisibility());
        assertEquals(result.getString(R.string.you_could_not_finish_this_level_try_again),
                ((TextView) result.findViewById(R.id.res)).getText().toString());
        assertEquals(0, prefs.getInt("WORD_MEMORY_LEVEL", 0));
        result.findViewById(R.id.pAgain).performClick();
        next(result, WordMemoryChallengeGameActivity.class);
        // Play again replays level 1.
        assertEquals(1, WordMemoryChallengeGameActivity.levels);
    }

    /** From level 2 the last picked words are never shown; asked, "no" is the right answer. */
    @Test
    public void wordNeverShownIsNotThere() throws Exception {
        WordMemoryChallengeGameActivity game = startLevel(2);
        assertEquals(6, shown(game).size());
        View.OnClickListener yes = shadowOf((View) game.findViewById(R.id.yes)).getOnClickListener();
        // The yes listener holds the list the questions are drawn from in its field val$mixedWord;
        // reflection reads that same list object.
        Field f = yes.getClass().getDeclaredField("val$mixedWord");
        f.setAccessible(true);
        @SuppressWarnings("unchecked")
        List<String> asked = (List<String>) f.get(yes);
        // the questions are drawn from asked, whose last two words were picked, not shown
        String unshown = asked.get(asked.size() - 1);
        // If the current question is already the last word, the one before it is taken, so that
        // the word kept for the next question is still unasked.
        if (unshown.equals(((TextView) game.findViewById(R.id.word)).getText().toString())) unshown = asked.get(asked.size() - 2);
        answer(game, true);
        // Because the list is shared with the listener, cutting it down to the unshown word forces
        // the next question to be that word.
        asked.retainAll(Collections.singleton(unshown));
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals(unshown, ((TextView) game.findViewById(R.id.word)).getText().toString());
        answer(game, true);
        // Since the word was never shown, answer clicks no; the game goes on, and no result screen
        // starts.
        assertNull(shadowOf(game).getNextStartedActivity());
        assertFalse(game.isFinishing());
    }
}
