/*
 * Robolectric tests for the colour-word game. The game shows a colour name in some ink colour, and
 * the player presses the correct or the wrong button depending on whether they match. A level is
 * won after targetScore right answers; a wrong answer, or the progress bar running out on the
 * game's timer thread, loses. The result screen reads STATUS, TIME_SAVED and level from the game's
 * intent and stores progress under "brainvsbrain_level". setUp resets the static level and
 * targetScore, which the level tiles and the Next button set.
 */
package com.seldevio.braingames.game.left_right_brain;

import static com.seldevio.braingames.Chain.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.seldevio.braingames.BrainVsBrainGameActivity;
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

@RunWith(RobolectricTestRunner.class)
public class BrainVsBrainTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(50, 0));
        BrainVsBrainGameActivity.level = 0;
        BrainVsBrainGameActivity.targetScore = 0;
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // A stored 1 unlocks tile 1 only.
        prefs.edit().putInt("brainvsbrain_level", 1).commit();
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        // Idling runs the work the new screen posted during creation before any assertion.
        ShadowLooper.idleMainLooper();
        return a;
    }

    private static String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** Opens the level screen and taps tile 1: the game starts at level 1. */
    private BrainVsBrainGameActivity startLevel1() {
        BrainVsBrainLevelsActivity levels = Robolectric.buildActivity(BrainVsBrainLevelsActivity.class).setup().get();
        assertEquals(View.VISIBLE, levels.findViewById(R.id.LinearLayout1Completed_clr).getVisibility());
        assertEquals(View.GONE, levels.findViewById(R.id.LinearLayout2Completed_clr).getVisibility());
        assertEquals(View.VISIBLE, levels.findViewById(R.id.LinearLayout2NonCompleted_clr).getVisibility());
        levels.findViewById(R.id.LinearLayout1Completed_clr).performClick();
        Intent game = next(levels, BrainVsBrainGameActivity.class);
        assertEquals(1, BrainVsBrainGameActivity.level);
        // Tile 1 sets the target to 10 right answers.
        assertEquals(10, BrainVsBrainGameActivity.targetScore);
        assertTrue(levels.isFinishing());
        return start(BrainVsBrainGameActivity.class, game);
    }

    /** True when the shown word names the colour of its ink. */
    private static boolean matches(BrainVsBrainGameActivity game) {
        TextView word = game.findViewById(R.id.text_display_bvb);
        // The two arrays are parallel: entry k of each is the same colour.
        int[] names = {R.string.Violet, R.string.Blue, R.string.Green, R.string.Yellow, R.string.Orange, R.string.Red};
        int[] colors = {R.color.Violet, R.color.Blue, R.color.Green, R.color.Yellow, R.color.Orange, R.color.Red};
        for (int k = 0; k < names.length; k++)
            if (game.getString(names[k]).equalsIgnoreCase(word.getText().toString()))
                return word.getCurrentTextColor() == game.getResources().getColor(colors[k]);
        throw new AssertionError("unknown word " + word.getText());
    }

    private static void answer(BrainVsBrainGameActivity game, boolean right) {
        boolean same = matches(game);
        // Presses correct when the truth matches the wanted outcome; for example, right=false on a
        // matching word presses the wrong button.
        game.findViewById(same == right ? R.id.button_correct_bvb : R.id.button_wrong_bvb).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void winLevel1ThenNextPlayAgainMenuBack() {
        BrainVsBrainGameActivity game = startLevel1();
        int answers = 0;
        // Stops as soon as the game finishes, with 20 as a guard.
        while (!game.isFinishing() && answers < 20) {
            answer(game, true);
            answers++;
        }
        // The game ends at exactly the target of 10.
        assertEquals(10, answers);
        Intent result = next(game, BrainVsBrainResultActivity.class);
        assertEquals("S", result.getStringExtra("STATUS"));
        assertNull(shadowOf(game).getNextStartedActivity());

        BrainVsBrainResultActivity res = start(BrainVsBrainResultActivity.class, result);
        assertEquals(View.VISIBLE, res.findViewById(R.id.win).getVisibility());
        // The shown score is 1000 plus TIME_SAVED / 100 in integer division; for example, 4550
        // gives 1045.
        assertEquals(String.valueOf(1000 + result.getIntExtra("TIME_SAVED", -1) / 100),
                ((TextView) res.findViewById(R.id.score_memory)).getText().toString());
        assertEquals(res.getString(R.string.you_finished_this_level_next_level_unlocked),
                ((TextView) res.findViewById(R.id.res)).getText().toString());
        assertEquals(2, prefs.getInt("brainvsbrain_level", 0));

        BrainVsBrainLevelsActivity levels = Robolectric.buildActivity(BrainVsBrainLevelsActivity.class).setup().get();
        assertEquals(View.VISIBLE, levels.findViewById(R.id.LinearLayout2Completed_clr).getVisibility());
        assertEquals(View.VISIBLE, levels.findViewById(R.id.LinearLayout3NonCompleted_clr).getVisibility());

        res.findViewById(R.id.nextLevel).performClick();
        assertEquals(BrainVsBrainGameActivity.class.getName(), started(res));
        assertEquals(2, BrainVsBrainGameActivity.level);
        // Level 2 raises the target to 15.
        assertEquals(15, BrainVsBrainGameActivity.targetScore);
        res.findViewById(R.id.pAgain).performClick();
        assertEquals(BrainVsBrainGameActivity.class.getName(), started(res));
        res.findViewById(R.id.menu1).performClick();
        assertEquals(MegaMenuActivity.class.getName(), started(res));

        // A new result screen from the same intent: Back finishes it and starts nothing.
        BrainVsBrainResultActivity back = start(BrainVsBrainResultActivity.class, result);
        back.onBackPressed();
        assertTrue(back.isFinishing());
        assertNull(shadowOf(back).getNextStartedActivity());
    }

    @Test
    public void wrongAnswerLoses() {
        BrainVsBrainGameActivity game = startLevel1();
        answer(game, true);
        // One right answer followed by a wrong one ends the game.
        answer(game, false);
        assertTrue(game.isFinishing());
        Intent result = next(game, BrainVsBrainResultActivity.class);
        assertNull(shadowOf(game).getNextStartedActivity());

        BrainVsBrainResultActivity res = start(BrainVsBrainResultActivity.class, result);
        assertEquals(View.VISIBLE, res.findViewById(R.id.gameOver).getVisibility());
        assertEquals(View.GONE, res.findViewById(R.id.nextLevel).getVisibility());
        assertEquals("0", ((TextView) res.findViewById(R.id.score_memory)).getText().toString());
        assertEquals(1, prefs.getInt("brainvsbrain_level", 0));
        res.findViewById(R.id.pAgain).performClick();
        assertEquals(BrainVsBrainGameActivity.class.getName(), started(res));
        res.findViewById(R.id.menu1).performClick();
        assertEquals(MegaMenuActivity.class.getName(), started(res));
    }

    /** With no answer the game's timer thread runs the bar out (about 12 s) and opens the loss once. */
    @Test
    public void timeRunningOutLoses() throws InterruptedException {
        BrainVsBrainGameActivity game = startLevel1();
        // Real time, not looper time: the bar runs on its own thread, so the test sleeps up to 30
        // s.
        long end = System.currentTimeMillis() + 30000;
        while (!game.isFinishing() && System.currentTimeMillis() < end) Thread.sleep(100);
        assertTrue(game.isFinishing());
        Intent result = next(game, BrainVsBrainResultActivity.class);
        assertEquals("F", result.getStringExtra("STATUS"));
        // The loss passes back the level it was played on.
        assertEquals(1, result.getIntExtra("level", 0));
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    /** A right answer when the bar is full ends the game once: the last needed point starts no second result. */
    @Test
    public void rightAnswerOnFullBarStartsOneResult() {
        BrainVsBrainGameActivity game = startLevel1();
        // The static is changed after the game started; it makes one right answer reach the target
        // while the bar is full.
        BrainVsBrainGameActivity.targetScore = 1;
        ((RoundCornerProgressBar) game.findViewById(R.id.progress_bvb)).setProgress(100);
        answer(game, true);
        assertTrue(game.isFinishing());
        Intent result = next(game, BrainVsBrainResultActivity.class);
        assertNull(shadowOf(game).getNextStartedActivity());
    }
}
