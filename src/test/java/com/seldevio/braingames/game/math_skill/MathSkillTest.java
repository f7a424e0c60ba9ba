/*
 * Drives the ball math game under Robolectric, from the level screen through the game to the
 * result screen, and checks what a win and a loss leave behind. setUp resets the statics the
 * activities share (current level, last score, finished-level counter) so each test starts at
 * level 1 with nothing won. openLevel1 taps the first tile and starts the game from the intent
 * that tile fires. solve and button pick an answer from the question text, and the tests advance
 * the main looper's clock to run the level timer. progress reads the serialized map in the
 * "ballmath" file, where completed levels and scores are checked.
 */
package com.seldevio.braingames.game.math_skill;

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
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;

import com.seldevio.braingames.Chain;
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

import java.io.ObjectInputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MathSkillTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Robolectric's fake MediaPlayer reports a 50 ms duration and no preparation delay for
        // every source, so the sounds the activities play have a known short length.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(50, 0));
        // Reset so each test starts at level 1, with no score and no finished level, whatever an
        // earlier test left in these statics.
        BallMathActivity.level = 1;
        BallMathResultActivity.score = null;
        SettingsUtil.mathSkillFinishedLevel = 0;
    }

    private Activity start(Class<? extends Activity> c, Intent intent) {
        // setup() takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private Intent next(Activity a) {
        // Returns the next intent the activity started, or null if there is none; each call
        // consumes the intent it returns.
        return shadowOf(a).getNextStartedActivity();
    }

    /** Level screen (as the menu starts it, no file yet) -> tile 1 -> the game. */
    private Activity openLevel1() {
        Activity levels = start(BallMathMenuActivity.class, new Intent(app, BallMathMenuActivity.class));
        // With the finished-level counter at 0 and no progress file, only tile 1 is enabled.
        assertTrue(tile(levels, 1).isEnabled());
        assertFalse(tile(levels, 2).isEnabled());
        tile(levels, 1).performClick();
        // The level screen finishes itself when it opens the game.
        assertTrue(levels.isFinishing());
        Intent game = Chain.next(levels, BallMathActivity.class);
        assertEquals(1, BallMathActivity.level);
        return start(BallMathActivity.class, game);
    }

    private int solve(Activity game) {
        // The question reads "a op b" with single spaces, so the parts are q[0], q[1] and q[2];
        // for example "7 - 3" gives 4.
        String[] q = ((TextView) game.findViewById(R.id.ball_question)).getText().toString().split(" ");
        int a = Integer.parseInt(q[0]), b = Integer.parseInt(q[2]);
        // Any operator other than + and - is treated as multiplication.
        return q[1].equals("+") ? a + b : q[1].equals("-") ? a - b : a * b;
    }

    private Button button(Activity game, int value, boolean right) {
        int[] ids = {R.id.ball_answer1, R.id.ball_answer2, R.id.ball_answer3, R.id.ball_answer4};
        for (int id : ids) {
            Button b = game.findViewById(id);
            // Returns the first of the four buttons whose text equals value when right is true, or
            // the first whose text differs when right is false.
            if (b.getText().toString().equals(String.valueOf(value)) == right) return b;
        }
        throw new AssertionError("no such button");
    }

    @SuppressWarnings("unchecked")
    private Map<String, String> progress() throws Exception {
        // openFileInput throws if the "ballmath" file has not been written yet.
        ObjectInputStream ois = new ObjectInputStream(app.openFileInput("ballmath"));
        Map<String, String> map = (Map<String, String>) ois.readObject();
        ois.close();
        return map;
    }

    @Test
    public void winLevel1() throws Exception {
        Activity game = openLevel1();
        // Three seconds pass on the looper clock before answering, so the time left that reaches
        // the result screen should fall between 17 and 21 seconds.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Five right answers win level 1; before each one the game must not yet have started
        // another activity.
        for (int i = 0; i < 5; i++) {
            assertNull(next(game));
            button(game, solve(game), true).performClick();
        }
        Intent res = Chain.next(game, BallMathResultActivity.class);
        int left = res.getIntExtra("remainingTime", 0);
        assertTrue(left > 16 && left < 22); // the clock ran about 3 s
        // The score is 1000 plus 10 per second left; for example 19 s left gives 1190.
        String score = String.valueOf(1000 + 10 * left);
        // The clock stops with the win: no second result screen.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertNull(next(game));

        Activity result = start(BallMathResultActivity.class, res);
        assertEquals(View.VISIBLE, result.findViewById(R.id.win).getVisibility());
        assertEquals(app.getString(R.string.you_finished_this_level_next_level_unlocked),
                ((TextView) result.findViewById(R.id.res)).getText().toString());
        assertEquals(score, ((TextView) result.findViewById(R.id.score_memory)).getText().toString());
        // Runs the tasks the result screen posted while it started, before its rank view is
        // checked.
        ShadowLooper.idleMainLooper();
        // The score went to the level's leaderboard: the rank shows.
        assertEquals(View.VISIBLE, result.findViewById(R.id.rank_tv_result_screen).getVisibility());
        SharedPreferences prefs = app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // A win stores the score under the level's key and sets BALL_MATH_LEVEL to the finished
        // level.
        assertEquals(1000 + 10 * left, prefs.getInt("BALL_MATH_SCORE_1", 0));
        assertEquals(1, prefs.getInt("BALL_MATH_LEVEL", -1));
        // In the progress file, "levelCompleted2" set to "Y" is what unlocks the next tile; the
        // level's score is kept as a string.
        assertEquals("Y", progress().get("levelCompleted2"));
        assertEquals(score, progress().get("level1"));

        // A fresh level screen reads the updated progress, so tile 2 is now open and tile 3 is
        // still locked.
        Activity levels = start(BallMathMenuActivity.class, new Intent(app, BallMathMenuActivity.class));
        assertTrue(tile(levels, 2).isEnabled());
        assertFalse(tile(levels, 3).isEnabled());

        // All buttons are clicked on the same result screen; each Chain.next call is made before
        // the next click, so each button is checked against its own intent.
        result.findViewById(R.id.pAgain).performClick();
        Chain.next(result, BallMathActivity.class);
        assertEquals(1, BallMathActivity.level);
        result.findViewById(R.id.menu1).performClick();
        Chain.next(result, BallMathMenuActivity.class);
        result.findViewById(R.id.nextLevel).performClick();
        Chain.next(result, BallMathActivity.class);
        // Next level raises the shared level static to 2, while play again keeps it at 1.
        assertEquals(2, BallMathActivity.level);
        result.onBackPressed();
        Chain.next(result, BallMathMenuActivity.class);
        assertTrue(result.isFinishing());
    }

    @Test
    public void wrongAnswerThenTimeLose() throws Exception {
        Activity game = openLevel1();
        // A wrong answer ends the game at once.
        button(game, solve(game), false).performClick();
        Intent res = Chain.next(game, BallMathResultActivity.class);
        Activity result = start(BallMathResultActivity.class, res);
        assertEquals(View.VISIBLE, result.findViewById(R.id.gameOver).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.win).getVisibility());
        assertEquals(app.getString(R.string.you_could_not_finish_this_level_try_again),
                ((TextView) result.findViewById(R.id.res)).getText().toString());
        // A loss unlocks nothing and leaves BALL_MATH_LEVEL unset, so the default -1 comes back.
        assertNull(progress().get("levelCompleted2"));
        assertEquals(-1, app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getInt("BALL_MATH_LEVEL", -1));
        result.findViewById(R.id.pAgain).performClick();
        Intent again = Chain.next(result, BallMathActivity.class);

        // Level 1 gives 22 s: one right answer, then the time runs out.
        game = start(BallMathActivity.class, again);
        button(game, solve(game), true).performClick();
        // After 20 s the 22 s have not yet run out; the next 5 s pass that mark and the game opens
        // the result screen.
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        assertNull(next(game));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Chain.next(game, BallMathResultActivity.class);
        // A loss on time stores the score "F".
        assertEquals("F", BallMathResultActivity.score);
    }
}
