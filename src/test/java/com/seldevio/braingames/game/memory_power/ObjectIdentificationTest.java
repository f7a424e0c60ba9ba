/*
 * Runs the object identification memory game under Robolectric, from its level screen to its
 * result screen. setUp resets the game's level and the result's score statics and writes
 * memory_level 1 to "MyPrefs"; that stored value decides which level tiles are shown as open.
 * playRound waits for the game layout, reads the three sequence icons from their tags, lets the
 * reveal finish, then taps matching or non-matching icons in the bottom grid of twelve. Two right
 * rounds win level 1, a single wrong tap loses it, and a stored progress of 8 opens tiles 7 and 8.
 */
package com.seldevio.braingames.game.memory_power;

import static com.seldevio.braingames.Chain.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.seldevio.braingames.MegaMenuActivity;
import com.seldevio.braingames.ObjectIdentificationGameActivity;
import com.seldevio.braingames.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ObjectIdentificationTest {
    /**
     * The twelve bottom icons; their Integer tags are compared with the tags of the three sequence
     * icons.
     */
    private static final int[] DOWN = {R.id.obj_down_icon1, R.id.obj_down_icon2, R.id.obj_down_icon3, R.id.obj_down_icon4,
            R.id.obj_down_icon5, R.id.obj_down_icon6, R.id.obj_down_icon7, R.id.obj_down_icon8, R.id.obj_down_icon9,
            R.id.obj_down_icon10, R.id.obj_down_icon11, R.id.obj_down_icon12};
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Robolectric's fake MediaPlayer reports a 50 ms duration and no preparation delay for
        // every source.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(50, 0));
        ObjectIdentificationGameActivity.level = 1;
        // The score starts as an empty string, not null.
        ObjectIdentificationResultActivity.score = "";
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // commit() writes at once, so the level screen built next reads level 1.
        prefs.edit().putInt("memory_level", 1).commit();
    }

    private static String started(Activity a) {
        // Throws if no activity was started, because getNextStartedActivity then returns null.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private ObjectIdentificationGameActivity startLevel1() {
        ObjectIdentificationLevelsActivity levels = Robolectric.buildActivity(ObjectIdentificationLevelsActivity.class).setup().get();
        // With memory_level 1, only level 1's open tile is visible and level 2's is hidden.
        assertEquals(View.VISIBLE, levels.findViewById(R.id.LinearLayout1Completed_clr).getVisibility());
        assertEquals(View.GONE, levels.findViewById(R.id.LinearLayout2Completed_clr).getVisibility());
        levels.findViewById(R.id.LinearLayout1Completed_clr).performClick();
        Intent game = next(levels, ObjectIdentificationGameActivity.class);
        assertEquals(1, ObjectIdentificationGameActivity.level);
        return Robolectric.buildActivity(ObjectIdentificationGameActivity.class, game).setup().get();
    }

    /**
     * Waits out the countdown (the game's own Timer thread, ~1.5 s), reads the level 1 sequence of
     * three icons, lets the reveal run (6 s on the looper clock) and taps the grid: all right, or
     * a wrong icon first.
     */
    private static void playRound(ObjectIdentificationGameActivity game, boolean right) {
        // The countdown runs on a real thread, so the wait is measured in wall-clock time, up to
        // 20 s, while the main looper is pumped to apply what that thread posts.
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        while (game.findViewById(R.id.gameLayout).getVisibility() != View.VISIBLE && System.nanoTime() < end)
            ShadowLooper.idleMainLooper();
        // Fails the test if the game layout never appeared within the 20 s.
        assertEquals(View.VISIBLE, game.findViewById(R.id.gameLayout).getVisibility());
        // The three top icons hold the sequence in order, each identified by its tag.
        int[] seq = {(Integer) game.findViewById(R.id.obj_icon1).getTag(),
                (Integer) game.findViewById(R.id.obj_icon2).getTag(), (Integer) game.findViewById(R.id.obj_icon3).getTag()};
        // Six seconds on the looper clock cover the reveal, after which the bottom grid must be
        // visible.
        ShadowLooper.idleMainLooper(6000, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, game.findViewById(R.id.obj_bottom_relative).getVisibility());
        // For each wanted tag, right taps the first icon with that tag and moves on; wrong taps
        // the first icon with a different tag and stops, so only one wrong tap is made.
        for (int want : seq)
            for (int id : DOWN)
                if (((Integer) game.findViewById(id).getTag() == want) == right) {
                    game.findViewById(id).performClick();
                    if (!right) return;
                    break;
                }
    }

    @Test
    public void winLevel1ThenNextMenuBack() {
        ObjectIdentificationGameActivity game = startLevel1();
        playRound(game, true);
        // One round is not enough to finish level 1; the second right round ends it.
        assertTrue(!game.isFinishing());
        playRound(game, true);
        assertTrue(game.isFinishing());
        // A win sets the result static to "T" before the result screen opens.
        assertEquals("T", ObjectIdentificationResultActivity.score);
        Intent result = next(game, ObjectIdentificationResultActivity.class);

        ObjectIdentificationResultActivity res = Robolectric.buildActivity(ObjectIdentificationResultActivity.class, result).setup().get();
        assertEquals(View.VISIBLE, res.findViewById(R.id.winMemory).getVisibility());
        assertEquals(View.GONE, res.findViewById(R.id.pAgainMemory).getVisibility());
        assertEquals(res.getString(R.string.you_finished_this_level_next_level_unlocked),
                ((TextView) res.findViewById(R.id.resMemory)).getText().toString());
        // The win raises the stored memory_level from 1 to 2, so a fresh level screen shows tile 2
        // open and tile 3 locked.
        assertEquals(2, prefs.getInt("memory_level", 0));
        ObjectIdentificationLevelsActivity levels = Robolectric.buildActivity(ObjectIdentificationLevelsActivity.class).setup().get();
        assertEquals(View.VISIBLE, levels.findViewById(R.id.LinearLayout2Completed_clr).getVisibility());
        assertEquals(View.VISIBLE, levels.findViewById(R.id.LinearLayout3NonCompleted_clr).getVisibility());

        // Next level sets the level static to 2; menu and back both lead to the main menu.
        res.findViewById(R.id.nextLevelMemory).performClick();
        assertEquals(ObjectIdentificationGameActivity.class.getName(), started(res));
        assertEquals(2, ObjectIdentificationGameActivity.level);
        res.findViewById(R.id.menuMemory).performClick();
        assertEquals(MegaMenuActivity.class.getName(), started(res));
        res.onBackPressed();
        assertEquals(MegaMenuActivity.class.getName(), started(res));
    }

    @Test
    public void wrongIconLoses() {
        ObjectIdentificationGameActivity game = startLevel1();
        playRound(game, false);
        assertTrue(game.isFinishing());
        Intent result = next(game, ObjectIdentificationResultActivity.class);

        ObjectIdentificationResultActivity res = Robolectric.buildActivity(ObjectIdentificationResultActivity.class, result).setup().get();
        assertEquals(View.VISIBLE, res.findViewById(R.id.gameOverMemory).getVisibility());
        // A loss hides next level, shows a score of "0" and keeps memory_level at 1.
        assertEquals(View.GONE, res.findViewById(R.id.nextLevelMemory).getVisibility());
        assertEquals("0", ((TextView) res.findViewById(R.id.score_memory)).getText().toString());
        assertEquals(1, prefs.getInt("memory_level", 0));
        res.findViewById(R.id.pAgainMemory).performClick();
        assertEquals(ObjectIdentificationGameActivity.class.getName(), started(res));
        res.findViewById(R.id.menuMemory).performClick();
        assertEquals(MegaMenuActivity.class.getName(), started(res));
    }

    /** Level 7's unlock uses the _clr tiles like every other level, so 7 and later open. */
    @Test
    public void progress8OpensTiles7And8() {
        // With a stored progress of 8, tiles 7 and 8 are open and tile 9 is still locked.
        prefs.edit().putInt("memory_level", 8).commit();
        ObjectIdentificationLevelsActivity levels = Robolectric.buildActivity(ObjectIdentificationLevelsActivity.class).setup().get();
        assertEquals(View.VISIBLE, levels.findViewById(R.id.LinearLayout7Completed_clr).getVisibility());
        assertEquals(View.GONE, levels.findViewById(R.id.LinearLayout7NonCompleted_clr).getVisibility());
        assertEquals(View.VISIBLE, levels.findViewById(R.id.LinearLayout9NonCompleted_clr).getVisibility());
        levels.findViewById(R.id.LinearLayout8Completed_clr).performClick();
        assertEquals(ObjectIdentificationGameActivity.class.getName(), started(levels));
        // Tapping tile 8 starts the game with its level static set to 8.
        assertEquals(8, ObjectIdentificationGameActivity.level);
    }
}
