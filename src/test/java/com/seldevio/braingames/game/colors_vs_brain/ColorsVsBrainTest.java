/*
 * Robolectric tests that play level 1 of the colour-ordering game, once won and once lost, and
 * then check the saved progress and where each result button leads. Each run goes from the level
 * screen through the board to the result screen. setUp resets the static fields and the stored
 * "colorvsbrain_level" before each test, because the activities read and change these statics and
 * the tests assert on them. playLevel1 is the shared path: it starts each activity from the intent
 * the previous one started. The win and lose tests differ only in how they reorder the list before
 * validating.
 */
package com.seldevio.braingames.game.colors_vs_brain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.seldevio.braingames.MegaMenuActivity;
import com.seldevio.braingames.R;
import com.seldevio.braingames.SettingsUtil;
import com.woxthebox.draglistview.BoardView;
import com.woxthebox.draglistview.DragItemAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ColorsVsBrainTest {

    /**
     * The tests read progress back from this "MyPrefs" store after a result screen runs, and setUp
     * writes the starting level into it.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

    @Before
    public void setUp() {
        // The list size and saved level 1 give the state that opening tile 1 should produce;
        // playLevel1 checks that listSize is still 3 after the tap.
        ColorListActivity.listSize = 3;
        // With ads on, the result buttons go through ColorVsBrainGameAdHelperActivity, which both
        // tests expect as the next screen.
        SettingsUtil.displayAds = true;
        ColorResultActivity.score = null;
        SettingsUtil.colorvsbrainFinishedLevel = 0;
        prefs.edit().putInt("colorvsbrain_level", 1).commit();
    }

    /**
     * setup() takes the activity through create, start and resume, so its views and click
     * listeners exist before the test reads them.
     */
    private Activity start(Class<? extends Activity> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /**
     * Robolectric removes the intent it returns from the queue, so each call yields the next
     * started activity, or null when none is left.
     */
    private Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private String name(Intent i) {
        return i.getComponent().getClassName();
    }

    /**
     * Counts how many of the given level tiles are visible; with a saved level of 1 only the first
     * tile shows, so two ids give 1.
     */
    private int open(Activity levels, int... ids) {
        int n = 0;
        for (int id : ids) if (levels.findViewById(id).getVisibility() == View.VISIBLE) n++;
        return n;
    }

    private Activity levels() {
        return start(ColorVsBrainLevelsActivity.class, new Intent(app, ColorVsBrainLevelsActivity.class));
    }

    /**
     * Column 0 of the board holds the cards; each item is a Pair of an id and a colour name, and
     * colours() keeps only the names.
     */
    @SuppressWarnings("unchecked")
    private List<Pair<Long, String>> items(Activity game) {
        return ((BoardView) game.findViewById(R.id.board_view)).getAdapter(0).getItemList();
    }

    private static List<String> colours(List<Pair<Long, String>> list) {
        List<String> out = new ArrayList<>();
        for (Pair<Long, String> p : list) out.add(p.second);
        return out;
    }

    /**
     * Level screen -> tile 1 -> the board: remembers the colours shown, waits for the shuffled
     * list and validate, puts the list in the order wanted (as drags would) and validates.
     */
    private Activity playLevel1(boolean win) {
        Activity levels = levels();
        // Saved level 1 leaves only tile 1 open of the first two.
        assertEquals(1, open(levels, R.id.LinearLayout1Completed_clr, R.id.LinearLayout2Completed_clr));
        levels.findViewById(R.id.LinearLayout1Completed_clr).performClick();
        // Tapping the tile finishes the level screen and starts the board with the intent checked
        // next.
        assertTrue(levels.isFinishing());
        Intent gameIntent = next(levels);
        assertEquals(ColorListActivity.class.getName(), name(gameIntent));
        assertEquals(3, ColorListActivity.listSize);

        Activity game = start(ColorListActivity.class, gameIntent);
        // The colours are read right after the board is built, before the timed steps, so this is
        // the order the player must rebuild.
        List<String> shown = colours(items(game));
        assertEquals(3, shown.size());
        BoardView board = game.findViewById(R.id.board_view);
        // Running the queued main-thread tasks lets the RecyclerView lay out its cards before
        // their heights are checked.
        ShadowLooper.idleMainLooper();
        RecyclerView cards = board.getRecyclerView(0);
        assertEquals(3, cards.getChildCount()); // each card is laid out with a height
        for (int c = 0; c < cards.getChildCount(); c++) assertTrue(cards.getChildAt(c).getHeight() > 0);
        // The column header must be no taller than a card.
        assertTrue(board.getHeaderView(0).getHeight() <= cards.getChildAt(0).getHeight());
        View validate = game.findViewById(R.id.validate);
        // The waits add up: after 4.6 s of simulated time the board is hidden, and 3 s later the
        // validate button shows.
        ShadowLooper.idleMainLooper(4600, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, game.findViewById(R.id.board_view).getVisibility());
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, validate.getVisibility());

        DragItemAdapter adapter = ((BoardView) game.findViewById(R.id.board_view)).getAdapter(0);
        // Read again after the waits, when the list holds the shuffled order rather than the shown
        // one.
        List<Pair<Long, String>> list = items(game);
        if (win) {
            // Each step moves the first matching colour at or after i into slot i, the way a
            // selection sort would. Slots before i already match, so repeated colours still end up
            // in place. Example: shown [red, blue, red] and list [blue, red, red]; i=0 finds red
            // at 1 and moves it to 0, giving [red, blue, red], and i=1 and i=2 find their colours
            // already in place.
            for (int i = 0; i < shown.size(); i++) {
                int j = i;
                while (!list.get(j).second.equals(shown.get(i))) j++;
                adapter.changeItemPosition(j, i);
            }
            assertEquals(shown, colours(items(game)));
        } else {
            // Finds the first card whose colour differs from the first shown colour and moves it
            // to the front, so slot 0 no longer matches. Example: shown [red, blue, green] and
            // list [red, green, blue]; j stops at 1 and the list becomes [green, red, blue].
            int j = 0;
            while (j < list.size() && list.get(j).second.equals(shown.get(0))) j++;
            if (j == list.size()) {
                return playLevel1(false); // three equal colours cannot be put out of order: deal again
            }
            adapter.changeItemPosition(j, 0);
        }
        // Validating finishes the board and starts the result screen, which is then built from
        // that intent.
        validate.performClick();
        assertTrue(game.isFinishing());
        Intent res = next(game);
        assertEquals(ColorResultActivity.class.getName(), name(res));
        return start(ColorResultActivity.class, res);
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void winLevel1() {
        Activity result = playLevel1(true);
        // A win sets the static score to "T", raises the saved level from 1 to 2 and records level
        // 1 as finished.
        assertEquals("T", ColorResultActivity.score);
        assertEquals(View.VISIBLE, result.findViewById(R.id.win).getVisibility());
        assertEquals(app.getString(R.string.you_finished_this_level_next_level_unlocked), text(result, R.id.res));
        assertEquals(2, prefs.getInt("colorvsbrain_level", 0));
        assertEquals(1, SettingsUtil.colorvsbrainFinishedLevel);
        Activity levels = levels();
        // With saved level 2, two of the first three tiles are now visible.
        assertEquals(2, open(levels, R.id.LinearLayout1Completed_clr, R.id.LinearLayout2Completed_clr,
                R.id.LinearLayout3Completed_clr));

        // Play again replays level 1 (3 colours); ads are on, so through the ad helper.
        result.findViewById(R.id.pAgain).performClick();
        Intent helper = next(result);
        assertEquals(ColorVsBrainGameAdHelperActivity.class.getName(), name(helper));
        assertEquals(3, ColorListActivity.listSize);
        // The helper is started from its intent to check that it forwards to the board.
        Activity ad = start(ColorVsBrainGameAdHelperActivity.class, helper);
        assertEquals(ColorListActivity.class.getName(), name(next(ad)));

        // The menu button passes "to"="main" to the ad helper, which then opens the main menu.
        result.findViewById(R.id.menu).performClick();
        helper = next(result);
        assertEquals("main", helper.getStringExtra("to"));
        ad = start(ColorVsBrainGameAdHelperActivity.class, helper);
        assertEquals(MegaMenuActivity.class.getName(), name(next(ad)));

        // Next level also goes through the ad helper and raises the list size from 3 to 4.
        result.findViewById(R.id.nextLevel).performClick();
        assertEquals(ColorVsBrainGameAdHelperActivity.class.getName(), name(next(result)));
        assertEquals(4, ColorListActivity.listSize);

        // Back goes straight to the main menu without the helper and puts the list size back to 3.
        result.onBackPressed();
        assertEquals(MegaMenuActivity.class.getName(), name(next(result)));
        assertEquals(3, ColorListActivity.listSize);
    }

    @Test
    public void loseLevel1() {
        Activity result = playLevel1(false);
        // A loss sets the score to "F", shows game-over instead of win and leaves the saved level
        // at 1.
        assertEquals("F", ColorResultActivity.score);
        assertEquals(View.VISIBLE, result.findViewById(R.id.gameOver).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.win).getVisibility());
        assertEquals(app.getString(R.string.you_could_not_finish_this_level_try_again), text(result, R.id.res));
        assertEquals(1, prefs.getInt("colorvsbrain_level", 0));
        // Play again after a loss replays level 1 with 3 colours through the ad helper.
        result.findViewById(R.id.pAgain).performClick();
        assertEquals(ColorVsBrainGameAdHelperActivity.class.getName(), name(next(result)));
        assertEquals(3, ColorListActivity.listSize);
    }
}
