/*
 * Robolectric tests for the listening-memory game. The game speaks words through TextToSpeech and
 * then shows 12 answer icons, which must be tapped in the spoken order. Its first start finishes
 * and relaunches itself, so startLevel1 builds two game screens. It then lets 8.6 s of looper time
 * pass until the answers appear. The result screen reads the static score and level, and progress
 * is stored under LMEMORY_LEVEL and LMEMORY_SCORE_<level>. setUp resets every static the screens
 * read, because they outlive a test.
 */
package com.seldevio.braingames.game.listening_memory;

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
import android.content.res.Resources;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.seldevio.braingames.ListeningMemoryGameActivity;
import com.seldevio.braingames.MegaMenuActivity;
import com.seldevio.braingames.R;
import com.seldevio.braingames.SettingsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListeningMemoryTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(50, 0));
        // This static flag is set to the same value before every test.
        SettingsUtil.fromLevelScreen = true;
        ListeningMemoryGameActivity.levels = 0;
        ListeningMemoryResultActivity.score = null;
        ListeningMemoryResultActivity.level = null;
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    private ListeningMemoryLevelsActivity levels() {
        return Robolectric.buildActivity(ListeningMemoryLevelsActivity.class).setup().get();
    }

    /**
     * Level screen as the menu opens it with nothing won: tile 1 open, tile 2 locked; tap 1. The
     * game's first start hands over to a fresh copy of itself; listen until the answers show.
     */
    private ListeningMemoryGameActivity startLevel1() {
        ListeningMemoryLevelsActivity screen = levels();
        GridLayout grid = screen.findViewById(R.id.level_grid);
        assertTrue(grid.getChildAt(0).isEnabled());
        assertFalse(grid.getChildAt(1).isEnabled());
        grid.getChildAt(0).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(1, ListeningMemoryGameActivity.levels);
        ListeningMemoryGameActivity first = Robolectric.buildActivity(ListeningMemoryGameActivity.class,
                next(screen, ListeningMemoryGameActivity.class)).setup().get();
        // The first game screen finishes at once; the game is played on the one it starts.
        assertTrue(first.isFinishing());
        ListeningMemoryGameActivity game = Robolectric.buildActivity(ListeningMemoryGameActivity.class,
                next(first, ListeningMemoryGameActivity.class)).setup().get();
        // 8.6 s of looper time covers the speech and the reveal, after which the answer panel must
        // be visible.
        ShadowLooper.idleMainLooper(8600, MILLISECONDS);
        assertEquals(View.VISIBLE, game.findViewById(R.id.obj_bottom_relative).getVisibility());
        return game;
    }

    /** The answer icon whose word (its drawable's name, as the game speaks it) is the one given. */
    private static View icon(Activity game, String word) {
        Resources res = game.getResources();
        for (int k = 1; k <= 12; k++) {
            // Icon views are looked up by name, obj_down_icon1 to obj_down_icon12.
            View v = game.findViewById(res.getIdentifier("obj_down_icon" + k, "id", game.getPackageName()));
            // Each icon's tag holds its drawable's id; that drawable's entry name is the key of
            // the word's string.
            String name = res.getResourceEntryName((Integer) v.getTag());
            // The one name that differs: the drawable "headphoneicon" matches the string
            // "headset".
            name = name.equals("headphoneicon") ? "headset" : name;
            if (game.getString(res.getIdentifier(name, "string", game.getPackageName())).equals(word)) {
                return v;
            }
        }
        // No icon matches the word: the test fails and names the word.
        throw new AssertionError(word);
    }

    private static List<String> spoken() {
        // Reads the last TextToSpeech instance created, which belongs to the second game screen;
        // level 1 speaks 3 words.
        List<String> words = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList();
        assertEquals(3, words.size());
        return words;
    }

    private static ListeningMemoryResultActivity result(Intent i) {
        return Robolectric.buildActivity(ListeningMemoryResultActivity.class, i).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void winLevel1ThenNextPlayAgainMenuBack() {
        ListeningMemoryGameActivity game = startLevel1();
        for (String word : spoken()) {
            icon(game, word).performClick();
        }
        // The game finishes right on the third correct tap, with no idling.
        assertTrue(game.isFinishing());
        ListeningMemoryResultActivity res = result(next(game, ListeningMemoryResultActivity.class));
        assertEquals(View.VISIBLE, res.findViewById(R.id.win).getVisibility());
        assertEquals(res.getString(R.string.you_finished_this_level_next_level_unlocked), text(res, R.id.res));
        assertEquals("1000", text(res, R.id.score_memory));
        assertEquals(1, prefs.getInt("LMEMORY_LEVEL", 0));
        // The win stores 1 level won and a score of 1000 for level 1.
        assertEquals(1000, prefs.getInt("LMEMORY_SCORE_1", 0));

        GridLayout grid = levels().findViewById(R.id.level_grid);
        assertTrue(grid.getChildAt(1).isEnabled());
        assertFalse(grid.getChildAt(2).isEnabled());

        res.findViewById(R.id.nextLevel).performClick();
        next(res, ListeningMemoryGameActivity.class);
        assertEquals(2, ListeningMemoryGameActivity.levels);
        // Play Again and Menu are checked on new result screens, each built with score "T" and an
        // empty intent.
        int[] buttons = {R.id.pAgain, R.id.menu1};
        Class<?>[] targets = {ListeningMemoryGameActivity.class, MegaMenuActivity.class};
        for (int k = 0; k < 2; k++) {
            ListeningMemoryResultActivity.score = "T";
            res = result(new Intent());
            res.findViewById(buttons[k]).performClick();
            next(res, targets[k]);
        }
        // Play Again left the level at the 2 that Next Level set.
        assertEquals(2, ListeningMemoryGameActivity.levels);
        ListeningMemoryResultActivity.score = "T";
        res = result(new Intent());
        res.onBackPressed();
        next(res, ListeningMemoryLevelsActivity.class);
    }

    @Test
    public void wrongIconLoses() {
        ListeningMemoryGameActivity game = startLevel1();
        List<String> words = spoken();
        // Tapping the second spoken word first is wrong and opens the loss at once.
        icon(game, words.get(1)).performClick();
        ListeningMemoryResultActivity res = result(next(game, ListeningMemoryResultActivity.class));
        assertEquals(View.VISIBLE, res.findViewById(R.id.gameOver).getVisibility());
        assertEquals(res.getString(R.string.you_could_not_finish_this_level_try_again), text(res, R.id.res));
        // A loss stores no progress.
        assertEquals(0, prefs.getInt("LMEMORY_LEVEL", 0));
    }

    /** A quick extra tap after the winning one, before the screen is gone, is ignored. */
    @Test
    public void tapAfterWinIsIgnored() {
        ListeningMemoryGameActivity game = startLevel1();
        List<String> words = spoken();
        for (String word : words) {
            icon(game, word).performClick();
        }
        // An extra tap on the first word, right after the win.
        icon(game, words.get(0)).performClick();
        next(game, ListeningMemoryResultActivity.class);
        // Only one result screen was started.
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    /** The game's words last for 15 levels: winning 15 ends the game, with no Next to a level 16. */
    @Test
    public void level15IsTheLast() {
        ListeningMemoryResultActivity.score = "T";
        // With the statics saying level 15 was won, the result screen itself stores 15, since
        // nothing was stored before.
        ListeningMemoryResultActivity.level = "15";
        ListeningMemoryResultActivity res = result(new Intent());
        assertEquals(View.GONE, res.findViewById(R.id.nextLevel).getVisibility());
        assertEquals(res.getString(R.string.you_finished_all_levels_great_job), text(res, R.id.res));
        assertEquals(15, prefs.getInt("LMEMORY_LEVEL", 0));
    }
}
