/*
 * Robolectric tests that drive the focus game from its level screen through a game to the result
 * screen. They also check what each step leaves behind: the static FocusActivity.level and the
 * "focus" entry in the "MyPrefs" preferences. setUp resets both, because each test reads them and
 * the static field outlives a test. The game runs a digit loop on its own thread and a
 * self-reposting timer on the main looper. So the helpers find that thread after Start, then
 * alternate short joins with single main-looper tasks until the game finishes.
 */
package com.seldevio.braingames.game.focus_skill;

import static com.seldevio.braingames.Chain.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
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
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FocusTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Gives every media source a 50 ms duration and no preparation delay, so the shadow media
        // player can prepare any sound the screens play.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(50, 0));
        FocusActivity.level = 1;
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // A stored 1 unlocks tile 1 only, which startLevel1 checks; commit writes at once, so the
        // activities built next see it.
        prefs.edit().putInt("focus", 1).commit();
    }

    private static String started(android.app.Activity a) {
        // Each call takes one started intent off the shadow's queue, so calls must follow the
        // order in which the clicks started activities.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** Opens the level screen, checks tiles 1/2 and taps tile 1: the game starts. */
    private FocusActivity startLevel1() {
        FocusLevelsActivity levels = Robolectric.buildActivity(FocusLevelsActivity.class).setup().get();
        assertEquals(View.VISIBLE, levels.findViewById(R.id.LinearLayout1Completed_clr).getVisibility());
        assertEquals(View.VISIBLE, levels.findViewById(R.id.LinearLayout2NonCompleted_clr).getVisibility());
        // With "focus" at 1, tile 2 shows its locked view and not its completed one.
        assertEquals(View.GONE, levels.findViewById(R.id.LinearLayout2Completed_clr).getVisibility());
        levels.findViewById(R.id.LinearLayout1Completed_clr).performClick();
        // The intent the levels screen started is passed on to build the game, so whatever it
        // carries reaches FocusActivity.
        Intent game = next(levels, FocusActivity.class);
        assertEquals(1, FocusActivity.level);
        return Robolectric.buildActivity(FocusActivity.class, game).setup().get();
    }

    /** Taps Start and returns the digit loop thread the game starts. */
    private static Thread pressStart(FocusActivity game) {
        game.findViewById(R.id.focusStart).performClick();
        // Start creates the loop as a nested or anonymous class of FocusActivity, so its class
        // name begins with "FocusActivity$"; the first live thread that matches is returned.
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (t.getClass().getName().startsWith(FocusActivity.class.getName() + "$")) return t;
        throw new AssertionError("no loop thread");
    }

    /** Runs main-looper tasks one by one (the game's timer reposts itself at once) until done. */
    private static void runUntilFinishing(FocusActivity game, Thread loop) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // At most 5000 rounds, each giving the loop thread up to 5 ms and then running two
        // main-looper tasks; idling the whole looper would never return because the timer keeps
        // reposting.
        for (int n = 0; !game.isFinishing() && n < 5000; n++) {
            loop.join(5);
            looper.runOneTask();
            looper.runOneTask();
        }
    }

    @Test
    public void winLevel1ThenNextPlayAgainMenuBack() throws Exception {
        FocusActivity game = startLevel1();
        // The focus number is read before Start, while the screen shows it.
        int focusNo = Integer.parseInt(((TextView) game.findViewById(R.id.focusno)).getText().toString());
        Thread loop = pressStart(game);
        TextView digit = game.findViewById(R.id.focus);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Waits, up to 2000 rounds, until the loop has posted the first digit to the screen.
        for (int n = 0; digit.getText().length() == 0 && n < 2000; n++) {
            loop.join(5);
            looper.runOneTask();
        }
        // Only a non-focus digit needs a tap; the lose test shows that an untapped non-focus digit
        // costs a life.
        if (Integer.parseInt(digit.getText().toString()) != focusNo) game.findViewById(R.id.focusLayout).performClick();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(20)); // level 1 lasts 20 s
        runUntilFinishing(game, loop);
        // Lets the loop thread end before its started activity is read.
        loop.join(10000);
        Intent result = next(game, FocusResultActivity.class);
        assertEquals("S", result.getStringExtra("STATUS"));
        // A win on level 1 gives a focusScore of 20, which the result screen at the next step
        // shows as "200".
        assertEquals(20, result.getIntExtra("focusScore", 0));

        FocusResultActivity res = Robolectric.buildActivity(FocusResultActivity.class, result).setup().get();
        assertEquals(View.VISIBLE, res.findViewById(R.id.win).getVisibility());
        assertEquals(View.VISIBLE, res.findViewById(R.id.nextLevel).getVisibility());
        assertEquals("200", ((TextView) res.findViewById(R.id.focusResult)).getText().toString());
        assertEquals(res.getString(R.string.you_finished_this_level_next_level_unlocked),
                ((TextView) res.findViewById(R.id.res)).getText().toString());
        // The win raised the stored level from 1 to 2, so a new levels screen shows tile 2
        // completed and tile 3 locked.
        assertEquals(2, prefs.getInt("focus", 0));
        FocusLevelsActivity levels = Robolectric.buildActivity(FocusLevelsActivity.class).setup().get();
        assertEquals(View.VISIBLE, levels.findViewById(R.id.LinearLayout2Completed_clr).getVisibility());
        assertEquals(View.VISIBLE, levels.findViewById(R.id.LinearLayout3NonCompleted_clr).getVisibility());

        res.findViewById(R.id.nextLevel).performClick();
        assertEquals(FocusActivity.class.getName(), started(res));
        // Next Level sets the static level to 2 before starting the game.
        assertEquals(2, FocusActivity.level);
        res.findViewById(R.id.pAgain).performClick();
        assertEquals(FocusActivity.class.getName(), started(res));
        res.findViewById(R.id.menu1).performClick();
        assertEquals(MegaMenuActivity.class.getName(), started(res));
        // Back opens the levels screen, not the previous game.
        res.onBackPressed();
        assertEquals(FocusLevelsActivity.class.getName(), started(res));
    }

    @Test
    public void threeMissedDigitsLose() throws Exception {
        FocusActivity game = startLevel1();
        Thread loop = pressStart(game);
        // The game ends on its own here, after the third life is lost.
        runUntilFinishing(game, loop); // no taps: every digit but the focus one costs a life
        loop.join(10000);
        assertEquals(View.GONE, game.findViewById(R.id.life1).getVisibility());
        Intent result = next(game, FocusResultActivity.class);
        // A loss sets no STATUS extra, so the result screen takes its game-over branch.
        assertEquals(null, result.getStringExtra("STATUS"));

        FocusResultActivity res = Robolectric.buildActivity(FocusResultActivity.class, result).setup().get();
        assertEquals(View.VISIBLE, res.findViewById(R.id.gameOver).getVisibility());
        assertEquals(View.GONE, res.findViewById(R.id.nextLevel).getVisibility());
        assertEquals("0", ((TextView) res.findViewById(R.id.focusResult)).getText().toString());
        // A loss leaves the stored level at 1.
        assertEquals(1, prefs.getInt("focus", 0));
        res.findViewById(R.id.pAgain).performClick();
        assertEquals(FocusActivity.class.getName(), started(res));
        res.findViewById(R.id.menu1).performClick();
        assertEquals(MegaMenuActivity.class.getName(), started(res));
    }

    /** After playing another level, tile 1 still starts level 1 (it set no level before). */
    @Test
    public void tile1StartsLevel1AfterAnotherLevel() {
        // Level 8 unlocked and a leftover level of 7 prove that tile 1 sets the level itself and
        // does not reuse the old value.
        prefs.edit().putInt("focus", 8).commit();
        FocusActivity.level = 7;
        FocusLevelsActivity levels = Robolectric.buildActivity(FocusLevelsActivity.class).setup().get();
        levels.findViewById(R.id.LinearLayout1Completed_clr).performClick();
        assertNotNull(shadowOf(levels).getNextStartedActivity());
        assertEquals(1, FocusActivity.level);
        assertTrue(levels.isFinishing());
    }
}
