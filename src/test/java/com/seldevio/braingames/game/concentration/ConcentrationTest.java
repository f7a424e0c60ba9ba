/*
 * Robolectric tests for the odd-sheep game: each opens the level grid with a chosen saved progress
 * and starts level 1 from tile 1. The test then taps either the odd sheep or a spot on a white
 * one. It checks the result screen, saved progress and score, and where each result button leads.
 * setUp resets the static level, score and finished-level fields, since tile taps and results
 * change them. Sprites are told apart by texture region, and the point picked on a white sheep
 * lies inside no odd sprite.
 */
package com.seldevio.braingames.game.concentration;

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


import com.seldevio.braingames.MegaMenuActivity;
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
public class ConcentrationTest {

	private SharedPreferences prefs;

	@Before
	public void setUp() {
		// 10 is not the value tile 1 sets, so the later check for 1 shows that the tap changed it.
		ConcentrationGameActivity.levels = 10;
		ConcentrationResultActivity.score = null;
		ConcentrationResultActivity.level = null;
		SettingsUtil.concentrationFinishedLevel = 0;
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
	}

	/** Level screen with the given progress; checks the open tiles, taps tile 1; the game after the stop. */
	private ConcentrationGameActivity startLevel1(int saved, List<Sprite> odd) {
		// With this progress, tile index saved must be open and index saved+1 closed; for example,
		// saved 3 opens the fourth tile and keeps the fifth closed.
		prefs.edit().putInt("CONCENTRATION_LEVEL", saved).commit();
		ConcentrationLevelsActivity screen = Robolectric.buildActivity(ConcentrationLevelsActivity.class).setup().get();
		GridLayout grid = screen.findViewById(R.id.level_grid);
		assertEquals(20, grid.getChildCount());
		assertTrue(grid.getChildAt(saved).isEnabled());
		assertFalse(grid.getChildAt(saved + 1).isEnabled());
		grid.getChildAt(0).performClick();
		assertEquals(1, ConcentrationGameActivity.levels);
		// The game is built from the intent the level screen started, so any extras it carries
		// reach the game.
		Intent intent = next(screen, ConcentrationGameActivity.class);
		ConcentrationGameActivity game = Robolectric.buildActivity(ConcentrationGameActivity.class, intent).setup().get();
		Scene scene = game.getEngine().getScene();
		// Level 1: two white sheep and the odd one, told apart by its picture while it is black.
		assertEquals(3, scene.getChildCount());
		// With child 0 a white sheep, only the odd sheep has a different texture region, so the
		// count is 1.
		odd.addAll(oddOnes(scene));
		assertEquals(1, odd.size());
		// After 15.2 s of simulated time the odd sheep is read again one second later, and its
		// position must match exactly.
		ShadowLooper.idleMainLooper(15200, MILLISECONDS);
		float x = odd.get(0).getX(), y = odd.get(0).getY();
		ShadowLooper.idleMainLooper(1000, MILLISECONDS);
		assertEquals(x, odd.get(0).getX(), 0f);
		assertEquals(y, odd.get(0).getY(), 0f);
		return game;
	}

	/**
	 * Texture regions are compared by reference, so sprites count as alike only when they share
	 * the same region object.
	 */
	static List<Sprite> oddOnes(Scene scene) {
		List<Sprite> odd = new ArrayList<Sprite>();
		Sprite first = (Sprite) scene.getChildByIndex(0);
		for (int i = 0; i < scene.getChildCount(); i++) {
			Sprite s = (Sprite) scene.getChildByIndex(i);
			if (s.getTextureRegion() != first.getTextureRegion()) {
				odd.add(s);
			}
		}
		return odd;
	}

	/** A point on a white sheep that no odd sheep covers. */
	static float[] whitePoint(Scene scene, List<Sprite> odd) {
		for (int i = 0; i < scene.getChildCount(); i++) {
			Sprite s = (Sprite) scene.getChildByIndex(i);
			if (odd.contains(s)) continue;
			// Candidates are the centre and the four corners inset by 2 px, using the width on
			// both axes; a width of 100 gives offsets 49, 2 and 98.
			float w = s.getWidth() - 2;
			for (float[] d : new float[][] {{w / 2, w / 2}, {2, 2}, {w, 2}, {2, w}, {w, w}}) {
				float px = s.getX() + d[0], py = s.getY() + d[1];
				boolean covered = false;
				// A point counts as covered if it lies inside any odd sprite.
				for (Sprite o : odd) covered |= o.contains(px, py);
				if (!covered) return new float[] {px, py};
			}
		}
		// Reached only when every candidate point of every white sheep lies inside an odd one.
		throw new AssertionError("every white sheep is under the odd one");
	}

	static void tap(Scene scene, float x, float y) {
		scene.onTouch(x, y, true);
	}

	private ConcentrationResultActivity result(ConcentrationGameActivity game) {
		// The tap must finish the game; the null check afterwards shows that only one result
		// screen was started.
		assertTrue(game.isFinishing());
		Intent intent = next(game, ConcentrationResultActivity.class);
		assertNull(shadowOf(game).getNextStartedActivity()); // one result screen only
		return Robolectric.buildActivity(ConcentrationResultActivity.class, intent).setup().get();
	}

	private static String clickAndNext(ConcentrationResultActivity res, int id) {
		// An id of 0 presses back instead of clicking a view; either way, the class name of the
		// next started activity is returned.
		if (id == 0) {
			res.onBackPressed();
		} else {
			res.findViewById(id).performClick();
		}
		return shadowOf(res).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void winLevel1() {
		List<Sprite> odd = new ArrayList<Sprite>();
		ConcentrationGameActivity game = startLevel1(0, odd);
		Sprite s = odd.get(0);
		// Tapping the centre of the odd sheep wins the round.
		tap(game.getEngine().getScene(), s.getX() + s.getWidth() / 2, s.getY() + s.getHeight() / 2);

		ConcentrationResultActivity res = result(game);
		// A win shows 1000 points, saves them for level 1 and moves saved progress from 0 to 1.
		assertEquals("T", ConcentrationResultActivity.score);
		assertEquals(res.getString(R.string.you_finished_this_level_next_level_unlocked), ((TextView) res.findViewById(R.id.res)).getText().toString());
		assertEquals("1000", ((TextView) res.findViewById(R.id.score_memory)).getText().toString());
		assertEquals(View.VISIBLE, res.findViewById(R.id.win).getVisibility());
		assertEquals(View.VISIBLE, res.findViewById(R.id.nextLevel).getVisibility());
		assertEquals(1, prefs.getInt("CONCENTRATION_LEVEL", 0));
		assertEquals(1000, prefs.getInt("CONCENTRATION_SCORE_1", 0));

		// A fresh level screen reads the new progress: tile 2 is open and tile 3 stays closed.
		GridLayout grid = Robolectric.buildActivity(ConcentrationLevelsActivity.class).setup().get().findViewById(R.id.level_grid);
		assertTrue(grid.getChildAt(1).isEnabled());
		assertFalse(grid.getChildAt(2).isEnabled());

		// The same result screen is clicked four times, and each click's started activity is taken
		// before the next check.
		assertEquals(ConcentrationGameActivity.class.getName(), clickAndNext(res, R.id.pAgain));
		assertEquals(ConcentrationLevelsActivity.class.getName(), clickAndNext(res, R.id.menu1));
		assertEquals(MegaMenuActivity.class.getName(), clickAndNext(res, 0));
		assertEquals(ConcentrationGameActivity.class.getName(), clickAndNext(res, R.id.nextLevel));
		// Next level sets the static level to 2.
		assertEquals(2, ConcentrationGameActivity.levels);
	}

	@Test
	public void loseLevel1() {
		List<Sprite> odd = new ArrayList<Sprite>();
		// Starting with progress 3 shows that a loss leaves the saved progress as it was rather
		// than lowering it.
		ConcentrationGameActivity game = startLevel1(3, odd);
		Scene scene = game.getEngine().getScene();
		// The tap lands on a white sheep, outside the odd one, which ends the round as a loss.
		float[] p = whitePoint(scene, odd);
		tap(scene, p[0], p[1]);

		ConcentrationResultActivity res = result(game);
		assertEquals("F", ConcentrationResultActivity.score);
		assertEquals(res.getString(R.string.you_could_not_finish_this_level_try_again), ((TextView) res.findViewById(R.id.res)).getText().toString());
		assertEquals(View.VISIBLE, res.findViewById(R.id.gameOver).getVisibility());
		assertEquals(3, prefs.getInt("CONCENTRATION_LEVEL", 0));
		// Play again restarts level 1.
		assertEquals(ConcentrationGameActivity.class.getName(), clickAndNext(res, R.id.pAgain));
		assertEquals(1, ConcentrationGameActivity.levels);
	}
}
