/*
 * Robolectric tests for the game where two odd sheep must be found among white ones: each opens
 * the level grid with a chosen saved progress and starts level 1 from tile 1. startLevel1 sorts
 * the scene's sprites into the white and odd fields by texture region. tapOn and the tests then
 * read those lists, and JUnit 4 makes a new test instance per test, so the lists start empty each
 * time. The tests check the result text, saved progress and score, where each result button leads,
 * and the last-level case.
 */
package com.seldevio.braingames.game.concentration_plus;

import static com.seldevio.braingames.Chain.next;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.seldevio.braingames.R;
import com.seldevio.braingames.SettingsUtil;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConcentrationPlusTest {

	private SharedPreferences prefs;
	/**
	 * Filled by startLevel1 and read by the tests' tapOn calls.
	 */
	private final List<Sprite> odd = new ArrayList<Sprite>();
	private final List<Sprite> white = new ArrayList<Sprite>();

	@Before
	public void setUp() {
		// 10 is not the level tile 1 sets, so the later check for 1 shows that the tap changed it.
		ConcentrationPlusGameActivity.levels = 10;
		ConcentrationPlusResultActivity.score = null;
		ConcentrationPlusResultActivity.level = null;
		SettingsUtil.concentrationPlusFinishedLevel = 0;
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
	}

	/** Level screen with the given progress (as the menu starts it), tile 1, the game after the stop. */
	private ConcentrationPlusGameActivity startLevel1(int saved) {
		// With this progress, tile index saved must be open and index saved+1 closed.
		prefs.edit().putInt("CONCENTRATIONPLUS_LEVEL", saved).commit();
		ConcentrationPlusLevelsActivity screen = Robolectric.buildActivity(ConcentrationPlusLevelsActivity.class).setup().get();
		GridLayout grid = screen.findViewById(R.id.level_grid);
		assertEquals(15, grid.getChildCount());
		assertTrue(grid.getChildAt(saved).isEnabled());
		assertFalse(grid.getChildAt(saved + 1).isEnabled());
		grid.getChildAt(0).performClick();
		assertEquals(1, ConcentrationPlusGameActivity.levels);
		Intent intent = next(screen, ConcentrationPlusGameActivity.class);
		ConcentrationPlusGameActivity game = Robolectric.buildActivity(ConcentrationPlusGameActivity.class, intent).setup().get();
		Scene scene = game.getEngine().getScene();
		// Level 1: two white sheep and two odd ones, told apart by their picture while black.
		Sprite first = (Sprite) scene.getChildByIndex(0);
		for (int i = 0; i < scene.getChildCount(); i++) {
			Sprite s = (Sprite) scene.getChildByIndex(i);
			(s.getTextureRegion() == first.getTextureRegion() ? white : odd).add(s);
		}
		assertEquals(2, white.size());
		assertEquals(2, odd.size());
		// The tests tap only after 15.2 s of simulated time have passed.
		ShadowLooper.idleMainLooper(15200, MILLISECONDS);
		return game;
	}

	/** Taps a point of one of the sheep that none of the others (the odd ones but itself) covers. */
	private static void tapOn(Scene scene, List<Sprite> sheep, List<Sprite> others) {
		for (Sprite s : sheep) {
			// Tries the centre and the four corners, inset by 2 px, of each sheep in turn, using
			// the width on both axes. The first point inside none of the others is touched, and
			// the method returns after that single touch.
			float w = s.getWidth() - 2;
			for (float[] d : new float[][] {{w / 2, w / 2}, {2, 2}, {w, 2}, {2, w}, {w, w}}) {
				float px = s.getX() + d[0], py = s.getY() + d[1];
				boolean covered = false;
				// The sheep itself is left out, so when sheep is part of others its own bounds do
				// not block the point.
				for (Sprite o : others) covered |= o != s && o.contains(px, py);
				if (!covered) {
					scene.onTouch(px, py, true);
					return;
				}
			}
		}
		// Reached only when every candidate point of every listed sheep is covered.
		throw new AssertionError("sheep fully covered");
	}

	private ConcentrationPlusResultActivity result(ConcentrationPlusGameActivity game) {
		assertTrue(game.isFinishing());
		Intent intent = next(game, ConcentrationPlusResultActivity.class);
		assertNull(shadowOf(game).getNextStartedActivity()); // one result screen only
		return Robolectric.buildActivity(ConcentrationPlusResultActivity.class, intent).setup().get();
	}

	private static String clickAndNext(ConcentrationPlusResultActivity res, int id) {
		if (id == 0) {
			res.onBackPressed();
		} else {
			res.findViewById(id).performClick();
		}
		return shadowOf(res).getNextStartedActivity().getComponent().getClassName();
	}

	private static String text(ConcentrationPlusResultActivity res) {
		return ((TextView) res.findViewById(R.id.res)).getText().toString();
	}

	@Test
	public void winLevel1FindingBothOddSheep() {
		ConcentrationPlusGameActivity game = startLevel1(0);
		Scene scene = game.getEngine().getScene();
		// odd.subList(0, 1) limits the target to the first odd sheep, while every odd sheep still
		// counts as covering.
		tapOn(scene, odd.subList(0, 1), odd);
		// the same odd sheep tapped again is not the second one: the round goes on
		tapOn(scene, odd.subList(0, 1), odd);
		// After the repeated tap, the game has not finished and has started nothing.
		assertFalse(game.isFinishing());
		assertNull(shadowOf(game).getNextStartedActivity());
		// Tapping the second, different odd sheep completes the round.
		tapOn(scene, odd.subList(1, 2), odd);

		ConcentrationPlusResultActivity res = result(game);
		// A win shows 1000 points, saves them for level 1 and moves saved progress from 0 to 1.
		assertEquals("T", ConcentrationPlusResultActivity.score);
		assertEquals(res.getString(R.string.you_finished_this_level_next_level_unlocked), text(res));
		assertEquals("1000", ((TextView) res.findViewById(R.id.score_memory)).getText().toString());
		assertEquals(View.VISIBLE, res.findViewById(R.id.win).getVisibility());
		assertEquals(1, prefs.getInt("CONCENTRATIONPLUS_LEVEL", 0));
		assertEquals(1000, prefs.getInt("CONCENTRATIONPLUS_SCORE_1", 0));

		GridLayout grid = Robolectric.buildActivity(ConcentrationPlusLevelsActivity.class).setup().get().findViewById(R.id.level_grid);
		assertTrue(grid.getChildAt(1).isEnabled());
		assertFalse(grid.getChildAt(2).isEnabled());

		assertEquals(ConcentrationPlusGameActivity.class.getName(), clickAndNext(res, R.id.pAgain));
		assertEquals(ConcentrationPlusLevelsActivity.class.getName(), clickAndNext(res, R.id.menu1));
		// Back from the result leads to the level screen, the same target as the menu button.
		assertEquals(ConcentrationPlusLevelsActivity.class.getName(), clickAndNext(res, 0));
		assertEquals(ConcentrationPlusGameActivity.class.getName(), clickAndNext(res, R.id.nextLevel));
		assertEquals(2, ConcentrationPlusGameActivity.levels);
	}

	@Test
	public void loseLevel1() {
		// Saved progress 3 must survive the loss.
		ConcentrationPlusGameActivity game = startLevel1(3);
		// Touches a white sheep at a point outside both odd sheep, which ends level 1 as a loss.
		tapOn(game.getEngine().getScene(), white, odd);

		ConcentrationPlusResultActivity res = result(game);
		assertEquals("F", ConcentrationPlusResultActivity.score);
		assertEquals(res.getString(R.string.you_could_not_finish_this_level_try_again), text(res));
		assertEquals(View.VISIBLE, res.findViewById(R.id.gameOver).getVisibility());
		assertEquals(3, prefs.getInt("CONCENTRATIONPLUS_LEVEL", 0));
		assertEquals(ConcentrationPlusGameActivity.class.getName(), clickAndNext(res, R.id.pAgain));
	}

	@Test
	public void level15IsTheLast() {
		// The result screen is built with no intent, so these static fields are all it gets; the
		// level is held as a string.
		ConcentrationPlusResultActivity.score = "T";
		ConcentrationPlusResultActivity.level = "15";
		ConcentrationPlusResultActivity res = Robolectric.buildActivity(ConcentrationPlusResultActivity.class).setup().get();
		// A win at level "15" shows the all-levels text, hides the next-level button and saves
		// progress 15.
		assertEquals(res.getString(R.string.you_finished_all_levels_great_job), text(res));
		assertEquals(View.GONE, res.findViewById(R.id.nextLevel).getVisibility());
		assertEquals(15, prefs.getInt("CONCENTRATIONPLUS_LEVEL", 0));
	}
}
