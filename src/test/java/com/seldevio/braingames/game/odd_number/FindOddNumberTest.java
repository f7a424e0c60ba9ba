/*
 * Robolectric tests drive the odd-number game from level choice, through the game grid, to the
 * result screen and back out. Each test saves an unlocked level in "MyPrefs", opens the levels
 * screen and checks which tiles are enabled. It then taps tile 1 and builds the game from the
 * intent that tap started. The helpers read the prompt's last character and each cell's text
 * through the grid adapter, so taps are chosen by what a cell shows, not by where it sits. setUp
 * resets the static level and score fields, because those fields live beyond one activity and one
 * test.
 */
package com.seldevio.braingames.game.odd_number;

import static com.seldevio.braingames.Chain.next;
import static com.seldevio.braingames.Chain.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.GridLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevio.braingames.MegaMenuActivity;
import com.seldevio.braingames.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FindOddNumberTest {

    private SharedPreferences prefs;
    private FindOddNumberGameActivity game;
    private GridView grid;

    @Before
    public void setUp() {
        // Setting level to 5 first means the later check that it equals 1 proves the tile tap set
        // it, not an earlier test.
        FindOddNumberGameActivity.level = 5;
        // Cleared so a later score assertion cannot pass on a value left over from another test.
        FindOddNumberResultScreen.score = null;
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    private void startLevelOne(int savedLevel) {
        // commit writes before the levels screen below reads it. The saved value counts won
        // levels: with 4 saved, tiles 1 to 5 are open and tile 6 is locked.
        prefs.edit().putInt("ODD_NUMBER_LEVEL", savedLevel).commit();
        FindOddNumberLevelsActivity levels = Robolectric.buildActivity(FindOddNumberLevelsActivity.class).setup().get();
        assertTrue(tile(levels, savedLevel + 1).isEnabled());
        assertFalse(tile(levels, savedLevel + 2).isEnabled());
        tile(levels, 1).performClick();
        Intent intent = next(levels, FindOddNumberGameActivity.class);
        assertEquals(1, FindOddNumberGameActivity.level);
        // The game is built from the intent the levels screen started, so it gets whatever extras
        // the tile tap put there.
        game = Robolectric.buildActivity(FindOddNumberGameActivity.class, intent).setup().get();
        grid = game.findViewById(R.id.gridViewCustom);
    }

    /** The digit the prompt asks for. */
    private String oddDigit() {
        String prompt = ((TextView) game.findViewById(R.id.oddNumber)).getText().toString();
        // Takes only the final character, so this works only while the sought digit is a single
        // character at the end of the prompt.
        return prompt.substring(prompt.length() - 1);
    }

    private void tap(int p) {
        // A fresh cell view is passed with position p and id 0 to the grid's item-click listener,
        // the same path a tap on cell p takes.
        grid.performItemClick(grid.getAdapter().getView(p, null, grid), p, 0);
    }

    private String digitAt(int p) {
        View cell = grid.getAdapter().getView(p, null, grid);
        // The shown digit is the second child of the cell's RelativeLayout; a change to the cell
        // layout breaks this cast.
        return ((TextView) ((RelativeLayout) cell).getChildAt(1)).getText().toString();
    }

    private int firstCell(boolean odd) {
        int p = 0;
        // Walks up from position 0. For example, odd=true stops at the first cell showing the
        // prompt's digit. There is no upper bound, so such a cell must exist.
        while (digitAt(p).equals(oddDigit()) != odd) {
            p++;
        }
        return p;
    }

    @Test
    public void findAllOddDigitsWins() {
        startLevelOne(0);
        assertEquals(20, grid.getAdapter().getCount());
        int found = 0;
        for (int p = 0; p < 20; p++) {
            if (digitAt(p).equals(oddDigit())) {
                tap(p);
                found++;
            }
        }
        assertEquals(5, found);
        // A win is reported as static score "T", with the level held as the string "1".
        Intent resultIntent = next(game, FindOddNumberResultScreen.class);
        assertEquals("T", FindOddNumberResultScreen.score);
        assertEquals("1", FindOddNumberResultScreen.level);

        FindOddNumberResultScreen result = Robolectric.buildActivity(FindOddNumberResultScreen.class, resultIntent).setup().get();
        assertEquals(View.VISIBLE, result.findViewById(R.id.win).getVisibility());
        assertEquals(result.getString(R.string.you_finished_this_level_next_level_unlocked),
                ((TextView) result.findViewById(R.id.res)).getText().toString());
        // A level 1 win scores 1000, saved under ODD_NUMBER_SCORE_1, and the saved level rises
        // from 0 to 1.
        assertEquals("1000", ((TextView) result.findViewById(R.id.score_memory)).getText().toString());
        assertEquals(1, prefs.getInt("ODD_NUMBER_LEVEL", 0));
        assertEquals(1000, prefs.getInt("ODD_NUMBER_SCORE_1", 0));

        // A new levels screen rereads the prefs: tile 2 is now open and tile 3 is still locked.
        FindOddNumberLevelsActivity again = Robolectric.buildActivity(FindOddNumberLevelsActivity.class).setup().get();
        assertTrue(tile(again, 2).isEnabled());
        assertFalse(tile(again, 3).isEnabled());

        // Each result button is checked by the activity it starts. Next level also moves the
        // static level to 2.
        result.findViewById(R.id.nextLevel).performClick();
        next(result, FindOddNumberGameActivity.class);
        assertEquals(2, FindOddNumberGameActivity.level);
        result.findViewById(R.id.pAgain).performClick();
        next(result, FindOddNumberGameActivity.class);
        result.findViewById(R.id.menu1).performClick();
        next(result, MegaMenuActivity.class);
        result.onBackPressed();
        next(result, FindOddNumberLevelsActivity.class);
    }

    @Test
    public void wrongDigitLoses() {
        startLevelOne(4);
        tap(firstCell(false));
        Intent resultIntent = next(game, FindOddNumberResultScreen.class);
        assertEquals("F", FindOddNumberResultScreen.score);

        FindOddNumberResultScreen result = Robolectric.buildActivity(FindOddNumberResultScreen.class, resultIntent).setup().get();
        assertEquals(View.VISIBLE, result.findViewById(R.id.gameOver).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.nextLevel).getVisibility());
        assertEquals(result.getString(R.string.you_could_not_finish_this_level_try_again),
                ((TextView) result.findViewById(R.id.res)).getText().toString());
        assertEquals(4, prefs.getInt("ODD_NUMBER_LEVEL", 0));
        result.findViewById(R.id.pAgain).performClick();
        next(result, FindOddNumberGameActivity.class);
        // Play again after a loss restarts the level that was lost, level 1.
        assertEquals(1, FindOddNumberGameActivity.level);
    }

    @Test
    public void foundCellDoesNotCountTwice() {
        startLevelOne(0);
        int p = firstCell(true);
        for (int i = 0; i < 5; i++) {
            // Five taps equal the five matches a win needs, so if a repeat tap counted, this would
            // end in "T" rather than "F".
            tap(p);
        }
        // The found cell now shows the main digit, so tapping it again is a wrong tap.
        next(game, FindOddNumberResultScreen.class);
        assertEquals("F", FindOddNumberResultScreen.score);
    }

    @Test
    public void reusedCellShowsItsNewPosition() {
        startLevelOne(0);
        int odd = firstCell(true);
        int other = firstCell(false);
        View cell = grid.getAdapter().getView(odd, null, grid);
        // Passing the odd cell's view as the view to reuse checks that the adapter rewrites it
        // with the digit for position other.
        View reused = grid.getAdapter().getView(other, cell, grid);
        assertEquals(digitAt(other), ((TextView) ((RelativeLayout) reused).getChildAt(1)).getText().toString());
    }
}
