/*
 * Drives the remember-faces game under Robolectric, from the level screen through the game to the
 * result screen. startLevelOne saves an unlock level, builds the level screen, taps tile 1 and
 * builds the game from the intent that tap started. Each test snapshots ImageAdapter.mThumbIds
 * while only the shown faces are in it, advances the main looper past the showing phase, and then
 * taps cells by checking each cell's image against that snapshot. Level and outcome pass between
 * screens through static fields, which setUp resets, and progress is read back from the "MyPrefs"
 * preferences.
 */
package com.seldevio.braingames.game.remember_faces;

import static com.seldevio.braingames.Chain.next;
import static com.seldevio.braingames.Chain.tile;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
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
import android.widget.TextView;

import com.seldevio.braingames.ImageAdapter;
import com.seldevio.braingames.MegaMenuActivity;
import com.seldevio.braingames.R;
import com.seldevio.braingames.RememberFacesResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RememberFacesTest {

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Gives every data source a 50 ms duration and no preparation delay, so the shadow
        // MediaPlayer has info for the sounds the screens load.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(50, 0));
        // The statics outlive a test in the same JVM; a null score lets each test see that the
        // game itself set it.
        RememberFacesGameActivity.levels = 1;
        RememberFacesResultActivity.score = null;
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    /** Opens the level screen, taps tile 1 and starts the game it hands over to. */
    private RememberFacesGameActivity startLevelOne(int savedLevel) {
        // commit writes synchronously, so the level screen built next already reads this value.
        prefs.edit().putInt("FACES_LEVEL", savedLevel).commit();
        RememberFacesLevelsActivity levels = Robolectric.buildActivity(RememberFacesLevelsActivity.class).setup().get();
        // With a saved level n, tile n+1 is open and tile n+2 is locked: saved level 2 opens tile
        // 3 and locks tile 4.
        assertTrue(tile(levels, savedLevel + 1).isEnabled());
        assertFalse(tile(levels, savedLevel + 2).isEnabled());
        tile(levels, 1).performClick();
        Intent game = next(levels, RememberFacesGameActivity.class);
        // Tile 1 sets the static level to 1 whatever level is saved.
        assertEquals(1, RememberFacesGameActivity.levels);
        assertTrue(levels.isFinishing());
        return Robolectric.buildActivity(RememberFacesGameActivity.class, game).setup().get();
    }

    @Test
    public void winLevelOneSavesProgressAndLeadsOn() {
        RememberFacesGameActivity game = startLevelOne(0);
        // Level 1 shows three faces, then hides them among six.
        List<Integer> faces = Arrays.asList(ImageAdapter.mThumbIds.clone());
        // clone keeps this three-face snapshot even if the game later changes the array in place.
        assertEquals(3, faces.size());
        // 5000 ms runs past the showing phase, after which mThumbIds is indexed over the six grid
        // cells.
        ShadowLooper.idleMainLooper(5000, MILLISECONDS);
        GridView grid = game.findViewById(R.id.gridview_faces);
        assertEquals(6, grid.getAdapter().getCount());
        // Clicks each cell whose image was among the shown faces, which wins level 1.
        for (int p = 0; p < grid.getAdapter().getCount(); p++) {
            if (faces.contains(ImageAdapter.mThumbIds[p])) {
                grid.performItemClick(grid.getAdapter().getView(p, null, grid), p, 0);
            }
        }
        Intent resultIntent = next(game, RememberFacesResultActivity.class);
        // The game leaves "T" for a win and the level as a string in statics that the result
        // screen reads.
        assertEquals("T", RememberFacesResultActivity.score);
        assertEquals("1", RememberFacesResultActivity.level);

        RememberFacesResultActivity result = Robolectric.buildActivity(RememberFacesResultActivity.class, resultIntent).setup().get();
        assertEquals(View.VISIBLE, result.findViewById(R.id.win).getVisibility());
        assertEquals(result.getString(R.string.you_finished_this_level_next_level_unlocked),
                ((TextView) result.findViewById(R.id.res)).getText().toString());
        // Nine seconds were left: 1000 + 9 * 10.
        assertEquals("1090", ((TextView) result.findViewById(R.id.score_memory)).getText().toString());
        // A win raises the saved level to 1 and stores the level-1 score under FACES_SCORE_1.
        assertEquals(1, prefs.getInt("FACES_LEVEL", 0));
        assertEquals(1090, prefs.getInt("FACES_SCORE_1", 0));

        // A freshly built level screen reads the new progress: tile 2 opens, tile 3 stays locked.
        RememberFacesLevelsActivity again = Robolectric.buildActivity(RememberFacesLevelsActivity.class).setup().get();
        assertTrue(tile(again, 2).isEnabled());
        assertFalse(tile(again, 3).isEnabled());

        // Each button click only records a started activity, so the same result screen can test
        // all four in turn.
        result.findViewById(R.id.nextLevel).performClick();
        next(result, RememberFacesGameActivity.class);
        assertEquals(2, RememberFacesGameActivity.levels);
        result.findViewById(R.id.pAgain).performClick();
        next(result, RememberFacesGameActivity.class);
        result.findViewById(R.id.menu1).performClick();
        next(result, RememberFacesLevelsActivity.class);
        result.onBackPressed();
        next(result, MegaMenuActivity.class);
    }

    @Test
    public void wrongFaceLosesAndKeepsProgress() {
        // Saved level 2 shows that a loss leaves higher stored progress untouched.
        RememberFacesGameActivity game = startLevelOne(2);
        List<Integer> faces = Arrays.asList(ImageAdapter.mThumbIds.clone());
        ShadowLooper.idleMainLooper(5000, MILLISECONDS);
        GridView grid = game.findViewById(R.id.gridview_faces);
        // Finds the first cell whose image was not one of the shown faces.
        int p = 0;
        while (faces.contains(ImageAdapter.mThumbIds[p])) {
            p++;
        }
        grid.performItemClick(grid.getAdapter().getView(p, null, grid), p, 0);
        Intent resultIntent = next(game, RememberFacesResultActivity.class);
        assertEquals("F", RememberFacesResultActivity.score);

        RememberFacesResultActivity result = Robolectric.buildActivity(RememberFacesResultActivity.class, resultIntent).setup().get();
        assertEquals(View.VISIBLE, result.findViewById(R.id.gameOver).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.nextLevel).getVisibility());
        assertEquals(result.getString(R.string.you_could_not_finish_this_level_try_again),
                ((TextView) result.findViewById(R.id.res)).getText().toString());
        // The loss does not lower the saved level from 2.
        assertEquals(2, prefs.getInt("FACES_LEVEL", 0));
        result.findViewById(R.id.pAgain).performClick();
        next(result, RememberFacesGameActivity.class);
        // Play again after losing level 1 restarts level 1.
        assertEquals(1, RememberFacesGameActivity.levels);
    }

    @Test
    public void endOfTimeLoses() {
        RememberFacesGameActivity game = startLevelOne(0);
        // After the 5000 ms showing phase plus 8000 ms of play, time has not run out, so nothing
        // has started yet.
        ShadowLooper.idleMainLooper(5000 + 8000, MILLISECONDS);
        assertEquals(null, shadowOf(game).getNextStartedActivity());
        // One more second reaches the limit, and running out of time opens a loss.
        ShadowLooper.idleMainLooper(1000, MILLISECONDS);
        next(game, RememberFacesResultActivity.class);
        assertEquals("F", RememberFacesResultActivity.score);
    }
}
