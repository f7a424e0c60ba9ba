/*
 * Tests the controlling skill game, in which a marker moves over a grid and the player presses
 * stop while it covers the brain cell. startLevelOne saves a progress value, checks which tiles
 * that value opens, taps tile 1 and builds the game. It then advances the clock until the stop
 * button shows. onBrain tells whether the marker is on the brain by reading the adapter's static
 * image array. The tests step the clock by one move at a time until the wanted position, press
 * stop, and check the "T" or "F" score, the saved progress and the result screen's buttons.
 */
package com.seldevio.braingames.game.attention_skill;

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
import android.widget.TextView;

import com.seldevio.braingames.ControllingSkillAdapter;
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

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ControllingSkillTest {

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(50, 0));
        // Starting from 2 means the later assertion that levels is 1 proves that tapping tile 1
        // set it.
        ControllingSkillGameActivity.levels = 2;
        // Cleared so that a "T" or "F" left by an earlier test cannot satisfy the score checks.
        ControllingSkillResultActivity.score = null;
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    /** Opens the level screen with the saved progress, taps tile 1 and waits for the stop button. */
    private ControllingSkillGameActivity startLevelOne(int savedLevel) {
        prefs.edit().putInt("CONTROLLING_SKILL_LEVEL", savedLevel).commit();
        ControllingSkillLevelsActivity levels = Robolectric.buildActivity(ControllingSkillLevelsActivity.class).setup().get();
        // Progress n opens tiles up to n + 1; for example, saved level 3 opens tile 4 and leaves
        // tile 5 locked.
        assertTrue(tile(levels, savedLevel + 1).isEnabled());
        assertFalse(tile(levels, savedLevel + 2).isEnabled());
        tile(levels, 1).performClick();
        Intent game = next(levels, ControllingSkillGameActivity.class);
        assertEquals(1, ControllingSkillGameActivity.levels);
        ControllingSkillGameActivity activity = Robolectric.buildActivity(ControllingSkillGameActivity.class, game).setup().get();
        // First move at 2000 ms, stop button at 3201 ms.
        ShadowLooper.idleMainLooper(3201, MILLISECONDS);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.stop).getVisibility());
        return activity;
    }

    /** True while the marker covers the brain cell (the grid then shows no brain logo). */
    private static boolean onBrain() {
        // images is a static array, so this reads the grid's current state without any activity
        // reference.
        return !Arrays.asList(ControllingSkillAdapter.images).contains(R.drawable.brain_logo);
    }

    @Test
    public void stopOnBrainWinsAndSavesProgress() {
        ControllingSkillGameActivity game = startLevelOne(0);
        // Level 1 moves the marker every 1800 ms; the next move is at 3800 ms.
        for (int moves = 0; !onBrain() && moves < 200; moves++) {
            ShadowLooper.idleMainLooper(1800, MILLISECONDS);
        }
        game.findViewById(R.id.stop).performClick();
        Intent resultIntent = next(game, ControllingSkillResultActivity.class);
        // "T" marks a stop made on the brain.
        assertEquals("T", ControllingSkillResultActivity.score);

        ControllingSkillResultActivity result = Robolectric.buildActivity(ControllingSkillResultActivity.class, resultIntent).setup().get();
        assertEquals(View.VISIBLE, result.findViewById(R.id.win).getVisibility());
        assertEquals(result.getString(R.string.you_finished_this_level_next_level_unlocked),
                ((TextView) result.findViewById(R.id.res)).getText().toString());
        // A win must show and save 1000, and raise progress from 0 to 1.
        assertEquals("1000", ((TextView) result.findViewById(R.id.score_memory)).getText().toString());
        assertEquals(1, prefs.getInt("CONTROLLING_SKILL_LEVEL", 0));
        // The best score is kept under the key the result screen compares with.
        assertEquals(1000, prefs.getInt("CONTROLLING_SKILL_LEVEL1", 0));

        ControllingSkillLevelsActivity again = Robolectric.buildActivity(ControllingSkillLevelsActivity.class).setup().get();
        // Progress 1 opens tile 2 and leaves tile 3 locked.
        assertTrue(tile(again, 2).isEnabled());
        assertFalse(tile(again, 3).isEnabled());

        // Next level must start level 2, play again must start the game, menu must go to the level
        // screen, and back must go to the main menu.
        result.findViewById(R.id.nextLevel).performClick();
        next(result, ControllingSkillGameActivity.class);
        assertEquals(2, ControllingSkillGameActivity.levels);
        result.findViewById(R.id.pAgain).performClick();
        next(result, ControllingSkillGameActivity.class);
        result.findViewById(R.id.menu1).performClick();
        next(result, ControllingSkillLevelsActivity.class);
        result.onBackPressed();
        next(result, MegaMenuActivity.class);
    }

    @Test
    public void stopOffBrainLoses() {
        ControllingSkillGameActivity game = startLevelOne(3);
        // Steps one move at a time until the marker leaves the brain, so the stop below is a miss.
        while (onBrain()) {
            ShadowLooper.idleMainLooper(1800, MILLISECONDS);
        }
        game.findViewById(R.id.stop).performClick();
        // A second press while the laugh plays must not open a second result.
        game.findViewById(R.id.stop).performClick();
        // Two seconds of idling let any result started after the sound run before the started
        // activities are counted.
        ShadowLooper.idleMainLooper(2000, MILLISECONDS);
        Intent resultIntent = next(game, ControllingSkillResultActivity.class);
        // Exactly one result screen may have been started despite the two presses.
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals("F", ControllingSkillResultActivity.score);

        ControllingSkillResultActivity result = Robolectric.buildActivity(ControllingSkillResultActivity.class, resultIntent).setup().get();
        assertEquals(View.VISIBLE, result.findViewById(R.id.gameOver).getVisibility());
        // On a loss the next-level button is hidden and progress stays at the saved 3.
        assertEquals(View.GONE, result.findViewById(R.id.nextLevel).getVisibility());
        assertEquals(result.getString(R.string.you_could_not_finish_this_level_try_again),
                ((TextView) result.findViewById(R.id.res)).getText().toString());
        assertEquals(3, prefs.getInt("CONTROLLING_SKILL_LEVEL", 0));
        result.findViewById(R.id.pAgain).performClick();
        next(result, ControllingSkillGameActivity.class);
        // Play again restarts level 1, the level that was lost.
        assertEquals(1, ControllingSkillGameActivity.levels);
    }
}
