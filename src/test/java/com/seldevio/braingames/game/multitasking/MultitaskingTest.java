/*
 * Plays the multitasking game, which shows two arithmetic panels at once, under Robolectric from
 * its level screen to its result screen. setUp clears the game's level, the result screen's level
 * and score statics and the finished-level counter. play opens level 1, answers the panels in
 * turn, adds one wrong answer, checks the points label, lets the 60 s clock run out and starts the
 * result screen from the game's intent. Results are checked in "MyPrefs" and in the serialized map
 * in the "math" file, which progress reads and one test seeds before playing. The last test sets
 * the result statics directly to check the final level and the menu's progress row.
 */
package com.seldevio.braingames.game.multitasking;

import static com.seldevio.braingames.Chain.row;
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

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MultitaskingTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The three answer button ids for each panel: row 0 for the first task, row 1 for the second.
     */
    private static final int[][] ANSWERS = {{R.id.task1_answer1, R.id.task1_answer2, R.id.task1_answer3},
            {R.id.task2_answer1, R.id.task2_answer2, R.id.task2_answer3}};

    @Before
    public void setUp() {
        // Robolectric's fake MediaPlayer reports a 50 ms duration and no preparation delay for
        // every source.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(50, 0));
        // Reset so each test starts at level 1 with no result statics and no finished level,
        // whatever an earlier test left.
        MathMainActivity.level = 1;
        MathResultActivity.level = null;
        MathResultActivity.scoreV = null;
        SettingsUtil.multitaskingFinishedLevel = 0;
    }

    private Activity start(Class<? extends Activity> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private Activity levels() {
        // The level screen is started with an explicit intent, as the menu starts it.
        return start(MathMainMenuActivity.class, new Intent(app, MathMainMenuActivity.class));
    }

    /** Level screen as the menu starts it -> tile 1 -> the game. */
    private Activity openLevel1() {
        Activity levels = levels();
        // With nothing finished, only tile 1 is enabled; tapping it finishes the level screen and
        // starts the game at level 1.
        assertTrue(tile(levels, 1).isEnabled());
        assertFalse(tile(levels, 2).isEnabled());
        tile(levels, 1).performClick();
        assertTrue(levels.isFinishing());
        Intent game = Chain.next(levels, MathMainActivity.class);
        assertEquals(1, MathMainActivity.level);
        return start(MathMainActivity.class, game);
    }

    /** Taps the right (or a wrong) answer of panel task, computed from its question. */
    private void answer(Activity game, int task, boolean right) {
        int q = task == 0 ? R.id.task1_question : R.id.task2_question;
        // The question reads "a op b" with single spaces; for example "6 * 4" gives 24, and any
        // operator other than + and - is treated as multiplication.
        String[] p = ((TextView) game.findViewById(q)).getText().toString().split(" ");
        int a = Integer.parseInt(p[0]), b = Integer.parseInt(p[2]);
        int value = p[1].equals("+") ? a + b : p[1].equals("-") ? a - b : a * b;
        // Clicks the first button whose text equals the value when right is true, or differs from
        // it when false; fails if there is none.
        for (int id : ANSWERS[task]) {
            Button button = game.findViewById(id);
            if (button.getText().toString().equals(String.valueOf(value)) == right) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError("no such answer");
    }

    /** Plays the 60 s (clock ticks, not checked to the second) of level 1 with the given right answers (and one wrong one). */
    private Activity play(int right) {
        Activity game = openLevel1();
        // i % 2 switches panels on each answer, so 20 right answers give ten per panel.
        for (int i = 0; i < right; i++) answer(game, i % 2, true);
        answer(game, 1, false);
        // The wrong answer leaves the score unchanged: each right answer adds 10, so 20 right
        // answers show the points label followed by 200.
        assertEquals(app.getString(R.string.multitask_points) + right * 10,
                ((TextView) game.findViewById(R.id.math_score)).getText().toString());
        // After 55 s the game has started nothing; the next 10 s pass the 60 s mark and open the
        // result screen.
        ShadowLooper.idleMainLooper(55, TimeUnit.SECONDS);
        assertNull(next(game));
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        Intent res = Chain.next(game, MathResultActivity.class);
        // The game leaves the level and score as strings in the result screen's statics.
        assertEquals("1", MathResultActivity.level);
        assertEquals(String.valueOf(right * 10), MathResultActivity.scoreV);
        return start(MathResultActivity.class, res);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> progress() throws Exception {
        // Values are typed Object because the map may hold both String and Integer entries.
        ObjectInputStream ois = new ObjectInputStream(app.openFileInput("math"));
        Map<String, Object> map = (Map<String, Object>) ois.readObject();
        ois.close();
        return map;
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void winLevel1() throws Exception {
        // 20 right answers make 200 points and win level 1, while 19 (190 points) lose it, so the
        // pass mark lies above 190 and at most 200.
        Activity result = play(20);
        assertEquals(View.VISIBLE, result.findViewById(R.id.win).getVisibility());
        assertEquals(app.getString(R.string.you_finished_this_level_next_level_unlocked), text(result, R.id.res));
        assertEquals("200", text(result, R.id.score_memory));
        // Runs the tasks the result screen posted while it started, before its rank view is
        // checked.
        ShadowLooper.idleMainLooper();
        // The score went to the level's leaderboard: the rank shows.
        assertEquals(View.VISIBLE, result.findViewById(R.id.rank_tv_result_screen).getVisibility());
        SharedPreferences prefs = app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // A win stores the score under the level's key, sets MULTI_TASK_LEVEL to 1 and records the
        // unlock and score in the progress file.
        assertEquals(200, prefs.getInt("MULTI_TASK_SCORE_1", 0));
        assertEquals(1, prefs.getInt("MULTI_TASK_LEVEL", -1));
        assertEquals("Y", progress().get("levelCompleted2"));
        assertEquals("200", progress().get("level1"));

        // A fresh level screen reads the new progress: tile 2 opens and tile 3 stays locked.
        Activity levels = levels();
        assertTrue(tile(levels, 2).isEnabled());
        assertFalse(tile(levels, 3).isEnabled());

        // Play again keeps level 1, menu returns to the level screen, next level sets level 2, and
        // back returns to the level screen and finishes the result screen.
        result.findViewById(R.id.pAgain).performClick();
        Chain.next(result, MathMainActivity.class);
        assertEquals(1, MathMainActivity.level);
        result.findViewById(R.id.menu1).performClick();
        Chain.next(result, MathMainMenuActivity.class);
        result.findViewById(R.id.nextLevel).performClick();
        Chain.next(result, MathMainActivity.class);
        assertEquals(2, MathMainActivity.level);
        result.onBackPressed();
        Chain.next(result, MathMainMenuActivity.class);
        assertTrue(result.isFinishing());
    }

    @Test
    public void loseLevel1KeepsRatingCounter() throws Exception {
        // The menu's rating popup keeps Integer values in the same file.
        HashMap<String, Object> map = new HashMap<>();
        map.put("recency", 2);
        // The seeded map is written before play, so the check on "recency" below shows the Integer
        // entry is still there after the loss.
        ObjectOutputStream oos = new ObjectOutputStream(app.openFileOutput("math", Context.MODE_PRIVATE));
        oos.writeObject(map);
        oos.close();

        Activity result = play(19);
        assertEquals(View.VISIBLE, result.findViewById(R.id.gameOver).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.win).getVisibility());
        assertEquals(app.getString(R.string.you_could_not_finish_this_level_try_again), text(result, R.id.res));
        // A loss adds no unlock and leaves MULTI_TASK_LEVEL unset, so the default -1 comes back.
        assertNull(progress().get("levelCompleted2"));
        assertEquals(2, progress().get("recency"));
        assertEquals(-1, app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getInt("MULTI_TASK_LEVEL", -1));
        result.findViewById(R.id.pAgain).performClick();
        Chain.next(result, MathMainActivity.class);
    }

    @Test
    public void passAtLevel20LeavesNoDeadNext() throws Exception {
        levels(); // creates the progress file
        // No game is played here: the result screen reads level 20 and score 200 straight from its
        // statics.
        MathResultActivity.level = "20";
        MathResultActivity.scoreV = "200";
        Activity result = start(MathResultActivity.class, new Intent(app, MathResultActivity.class));
        // At the last level the result shows the all-levels message and hides both play again and
        // next level, and MULTI_TASK_LEVEL becomes 20.
        assertEquals(app.getString(R.string.you_finished_all_levels_great_job), text(result, R.id.res));
        assertEquals(View.GONE, result.findViewById(R.id.pAgain).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.nextLevel).getVisibility());
        assertEquals(20, app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getInt("MULTI_TASK_LEVEL", -1));
        // After a restart, the menu's multitasking row (7) reads the progress file: 20 of 20.
        SettingsUtil.multitaskingFinishedLevel = 0;
        Activity menu = Robolectric.buildActivity(MegaMenuActivity.class).setup().get();
        // One second on the looper clock lets the menu's posted work fill its rows before row 7 is
        // read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("100%", ((TextView) row(menu, 7).findViewById(R.id.progressTxt)).getText().toString());
    }
}
