/*
 * Robolectric tests for the main game menu, MegaMenuActivity. Each test resets the static
 * SettingsUtil and MegaMenuActivity flags in setUp, then builds the menu with openMenu. It drives
 * the menu either by real touch events through tap or by clicking views directly. Results are read
 * back from started intents, the latest dialog, "MyPrefs" preference values and the texts in list
 * rows. Progress, ads and sound live in static fields that outlive each test instance, so setUp
 * and tearDown put them back. Row positions follow the order of LEVEL_SCREENS.
 */
package com.seldevio.braingames;

import static com.seldevio.braingames.Chain.next;
import static com.seldevio.braingames.Chain.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldevio.braingames.game.anagram.AnagramLevelsActivity;
import com.seldevio.braingames.game.attention_skill.ControllingSkillLevelsActivity;
import com.seldevio.braingames.game.colors_vs_brain.ColorVsBrainLevelsActivity;
import com.seldevio.braingames.game.concentration.ConcentrationLevelsActivity;
import com.seldevio.braingames.game.concentration_plus.ConcentrationPlusLevelsActivity;
import com.seldevio.braingames.game.fastest_fingers.FastestFingersLevelsActivity;
import com.seldevio.braingames.game.focus_skill.FocusLevelsActivity;
import com.seldevio.braingames.game.go_ascending.GoAscendingLevelsActivity;
import com.seldevio.braingames.game.grid_challenge.GridChallengeLevelsActivity;
import com.seldevio.braingames.game.left_right_brain.BrainVsBrainLevelsActivity;
import com.seldevio.braingames.game.listening_memory.ListeningMemoryLevelsActivity;
import com.seldevio.braingames.game.math_skill.BallMathMenuActivity;
import com.seldevio.braingames.game.memory_match.MemoryMatchLevelsActivity;
import com.seldevio.braingames.game.memory_power.ObjectIdentificationLevelsActivity;
import com.seldevio.braingames.game.multitasking.MathMainMenuActivity;
import com.seldevio.braingames.game.odd_number.FindOddNumberLevelsActivity;
import com.seldevio.braingames.game.odd_one_out.OddOneOutLevelsActivity;
import com.seldevio.braingames.game.quick_decision_skill.QuickDecissionSkillLevelsActivity;
import com.seldevio.braingames.game.quick_search.GoReverseLevelSeceletionActivity;
import com.seldevio.braingames.game.remember_faces.RememberFacesLevelsActivity;
import com.seldevio.braingames.game.rotation_memory.GridRotationLevelsActivity;
import com.seldevio.braingames.game.speed_moving.SpeedMovingLevelsActivity;
import com.seldevio.braingames.game.speed_wheel.SpeedWheelLevelsActivity;
import com.seldevio.braingames.game.word_memory_challenge.WordMemoryChallengeLevelsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Constructor;
import java.util.concurrent.TimeUnit;

/** The main menu behind the licence. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Level screen class expected for each of the 24 menu rows, in row order: tapping row i must
     * start LEVEL_SCREENS[i]. For example, index 4 is the concentration screen and index 21 the
     * anagram screen, matching the rows the other tests read. If the menu is reordered, this array
     * must be reordered with it.
     */
    private static final Class<?>[] LEVEL_SCREENS = {GoReverseLevelSeceletionActivity.class, BrainVsBrainLevelsActivity.class,
            ObjectIdentificationLevelsActivity.class, RememberFacesLevelsActivity.class, ConcentrationLevelsActivity.class,
            BallMathMenuActivity.class, ColorVsBrainLevelsActivity.class, MathMainMenuActivity.class, FocusLevelsActivity.class,
            ControllingSkillLevelsActivity.class, FindOddNumberLevelsActivity.class, MemoryMatchLevelsActivity.class,
            QuickDecissionSkillLevelsActivity.class, GridChallengeLevelsActivity.class, ListeningMemoryLevelsActivity.class,
            WordMemoryChallengeLevelsActivity.class, ConcentrationPlusLevelsActivity.class, GridRotationLevelsActivity.class,
            GoAscendingLevelsActivity.class, OddOneOutLevelsActivity.class, SpeedMovingLevelsActivity.class,
            AnagramLevelsActivity.class, FastestFingersLevelsActivity.class, SpeedWheelLevelsActivity.class};

    @Before
    public void setUp() {
        // Every media source reports a 50 ms duration and no preparation delay, so menu sounds can
        // finish under the idled looper instead of hanging.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(50, 0));
        // The static flags go back to ads on, sound on and firstTime true, because earlier tests
        // in the same process may have changed them.
        SettingsUtil.displayAds = true;
        SettingsUtil.isSound = true;
        MegaMenuActivity.firstTime = true;
        // Other tests' result screens leave finished levels in SettingsUtil, which the menu counts.
        for (java.lang.reflect.Field f : SettingsUtil.class.getFields()) {
            // Fields are matched by name suffix, so any public ...FinishedLevel int is zeroed
            // without editing this loop. setInt(null, 0) works only for static int fields; any
            // other type with that suffix makes it throw IllegalArgumentException.
            if (f.getName().endsWith("FinishedLevel")) {
                try {
                    f.setInt(null, 0);
                } catch (IllegalAccessException e) {
                    // Failing setUp here is better than running with stale finished-level counts,
                    // which would shift the medal totals the tests compare.
                    throw new AssertionError(e);
                }
            }
        }
    }

    /**
     * Puts displayAds back on, because tests such as tappingEachOpenGame and the purchase test
     * turn it off and the field is static.
     */
    @org.junit.After
    public void tearDown() {
        SettingsUtil.displayAds = true;
    }

    /**
     * setup() takes the activity through create, start, resume and visible. Idling the main looper
     * for one second then runs whatever the menu posts within that second, so the list is laid out
     * before any assertion.
     */
    private MegaMenuActivity openMenu() {
        MegaMenuActivity menu = Robolectric.buildActivity(MegaMenuActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return menu;
    }

    /**
     * Sends a down/up pair to the RecyclerView at the centre of the row. getLeft and getTop are
     * relative to that list, so they are the right coordinates for dispatching to it. For a row at
     * left 0, width 200, top 100 and height 80, the tap lands at (100, 140). The up event follows
     * 50 ms after the down, far below the long-press timeout, so it counts as a click. The final
     * idle runs the click work the list posts.
     */
    private void tap(MegaMenuActivity menu, int position) {
        View child = row(menu, position);
        RecyclerView list = menu.findViewById(R.id.recycler_view);
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the id is
     * absent under root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsProgressMedalsTotalAndLocksFromSavedProgress() {
        // Anagram has 15 levels (its level grid has 15 tiles), so 3 finished levels show 3/15 =
        // 20%. Concentration's level count is not fixed here, so its percentage is read back from
        // the row and only required to be above zero.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit()
                .putInt("ANAGRAM_LEVEL", 3).putInt("CONCENTRATION_LEVEL", 5).commit();
        MegaMenuActivity menu = openMenu();
        assertEquals(24, ((RecyclerView) menu.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        View concentration = row(menu, 4);
        assertEquals(menu.getString(R.string.concentration), text(concentration, R.id.gameName));
        String concentrationPercent = text(concentration, R.id.progressTxt);
        View anagram = row(menu, 21);
        assertEquals("20%", text(anagram, R.id.progressTxt));
        // Anagram stays locked despite its progress because setUp turned ads on; row 0 shows no
        // lock.
        assertEquals(View.VISIBLE, anagram.findViewById(R.id.lock).getVisibility());
        assertEquals(View.GONE, row(menu, 0).findViewById(R.id.lock).getVisibility());
        // The medal total must equal the sum of the shown percentages. With every other game at
        // zero, that is 20 plus concentration's value.
        int concentrationMedals = Integer.parseInt(concentrationPercent.replace("%", ""));
        assertTrue(concentrationMedals > 0);
        assertEquals(String.valueOf(20 + concentrationMedals), text(menu.getWindow().getDecorView(), R.id.medal_count_text));
        assertEquals(View.VISIBLE, menu.findViewById(R.id.total_medals_layout).getVisibility());
    }

    /** Remember faces counts in the total, fastest fingers has 20 levels, and the "ballmath" file is read up to levelCompleted21. */
    @Test
    public void twentyLevelGamesReachAHundredAndRememberFacesCounts() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit()
                .putInt("FACES_LEVEL", 2).putInt("FASTEST_FINGERS_LEVEL", 20).commit();
        // Ball math progress is not a preference: the menu reads a serialized HashMap from the
        // private file "ballmath". A "Y" under levelCompleted21 must count as full progress.
        java.util.HashMap<String, String> ballMath = new java.util.HashMap<>();
        ballMath.put("levelCompleted21", "Y");
        // try-with-resources closes the stream, so the file is complete before the menu reads it.
        try (java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(app.openFileOutput("ballmath", Context.MODE_PRIVATE))) {
            out.writeObject(ballMath);
        }
        MegaMenuActivity menu = openMenu();
        // FACES_LEVEL 2 giving 10% means remember faces counts 20 levels, as fastest fingers does
        // with 20 giving 100%.
        assertEquals("10%", text(row(menu, 3), R.id.progressTxt));
        assertEquals("100%", text(row(menu, 5), R.id.progressTxt));
        assertEquals("100%", text(row(menu, 22), R.id.progressTxt));
        // 10 + 100 + 100 = 210 medals, which includes remember faces.
        assertEquals("210", text(menu.getWindow().getDecorView(), R.id.medal_count_text));
    }

    @Test
    public void tappingEachOpenGameStartsItsLevelScreen() {
        SettingsUtil.displayAds = false; // all games open, as after the remove-ads purchase
        MegaMenuActivity menu = openMenu();
        // getNextStartedActivity consumes the intent it returns, so each pass sees only the intent
        // from its own tap.
        for (int i = 0; i < 24; i++) {
            tap(menu, i);
            Intent started = shadowOf(menu).getNextStartedActivity();
            assertNotNull("game " + i, started);
            assertEquals("game " + i, LEVEL_SCREENS[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void lockedGameShowsMedalAlertWhoseUpgradeStartsThePurchase() {
        MegaMenuActivity menu = openMenu();
        // Row 10 is locked while ads are on, so the tap must open the alert instead of a level
        // screen.
        tap(menu, 10);
        assertNull(shadowOf(menu).getNextStartedActivity());
        Dialog alert = ShadowDialog.getLatestDialog();
        // The alert must name the 300-medal requirement.
        assertEquals(menu.getString(R.string.you_need) + " 300", text(alert.getWindow().getDecorView(), R.id.popupText1));
        alert.findViewById(R.id.upgradeButton).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // No store here: the purchase answers unpaid.
        assertNotEquals("Y", menu.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("ISPREMIUM", ""));
        // With an unpaid answer, ads stay on and the games stay locked.
        assertTrue(SettingsUtil.displayAds);
    }

    @Test
    public void soundShareAndPrivacy() {
        MegaMenuActivity menu = openMenu();
        // The sound icon turns sound off and brings up the mute icon; clicking the mute icon turns
        // sound back on.
        menu.findViewById(R.id.soundIc).performClick();
        assertFalse(SettingsUtil.isSound);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.muteIc).getVisibility());
        menu.findViewById(R.id.muteIc).performClick();
        assertTrue(SettingsUtil.isSound);

        menu.findViewById(R.id.shareIc).performClick();
        // Share must send plain text containing a link; privacy must open a view intent on an http
        // address.
        Intent share = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("http"));

        menu.findViewById(R.id.button_privacy).performClick();
        Intent privacy = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertTrue(privacy.getDataString().startsWith("http"));

        menu.findViewById(R.id.btn_ads_test).performClick(); // opens the ad SDK's debugger (stand-in: nothing)
        // Only the presence of the click listener is checked, not what it opens.
        assertTrue(menu.findViewById(R.id.btn_ads_test).hasOnClickListeners());
    }

    /**
     * The menu is opened up to six times, and the loop stops at the first opening that shows the
     * rate dialog. The dialog must first appear at opening five or six. Its neutral button must
     * stop it from coming back on the next opening.
     */
    @Test
    public void ratePopupComesAfterTheFourthOpeningAndNeverStopsIt() {
        AlertDialog rate = null;
        int opening = 0;
        while (rate == null && opening < 6) {
            opening++;
            // firstTime is static and may be changed by the previous opening, so it is set back to
            // true before each build.
            MegaMenuActivity.firstTime = true;
            openMenu();
            rate = rateDialog();
        }
        assertNotNull(rate);
        assertTrue("opening " + opening, opening > 4);
        rate.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        // Clears the recorded latest dialog, so rateDialog below can see only what the new opening
        // shows.
        org.robolectric.shadows.ShadowAlertDialog.reset();
        MegaMenuActivity.firstTime = true;
        openMenu();
        assertNull(rateDialog());
    }

    /**
     * Returns the latest alert only when it is showing and titled with R.string.rate_app, and null
     * otherwise. An exit dialog or no dialog at all therefore gives null.
     */
    private static AlertDialog rateDialog() {
        AlertDialog latest = (AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        String title = latest == null ? null : String.valueOf(shadowOf(latest).getTitle());
        return latest != null && latest.isShowing() && RuntimeEnvironment.getApplication().getString(R.string.rate_app).equals(title) ? latest : null;
    }

    @Test
    public void backAsksBeforeExit() {
        MegaMenuActivity menu = openMenu();
        // Back must show the exit confirmation while the menu stays open, not finish at once.
        menu.onBackPressed();
        AlertDialog exit = (AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        assertEquals(menu.getString(R.string.exit), shadowOf(exit).getTitle().toString());
        assertFalse(menu.isFinishing());
    }

    @Test
    public void removeAdsAnswersUnpaidAndAPaidAnswerUnlocksEverything() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit()
                .putInt("ANAGRAM_LEVEL", 3).commit();
        MegaMenuActivity menu = openMenu();
        // The medal count is taken before the purchase so it can be compared with the rebuilt list
        // afterwards.
        String medals = text(menu.getWindow().getDecorView(), R.id.medal_count_text);
        menu.findViewById(R.id.adblock_text).performClick();
        AlertDialog offer = (AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // The positive button of the remove-ads offer starts the purchase; without a store,
        // nothing must become premium.
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNotEquals("Y", menu.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("ISPREMIUM", ""));
        assertTrue(SettingsUtil.displayAds);

        // Test code alone makes the store answer paid: the menu's purchase listener hears of a purchase.
        Class<?> listenerClass = Class.forName(MegaMenuActivity.class.getName() + "$PurchaseListener");
        // PurchaseListener is a non-static nested class, so its constructor takes the enclosing
        // MegaMenuActivity. setAccessible lets the test call it even though it is not public.
        Constructor<?> constructor = listenerClass.getDeclaredConstructor(MegaMenuActivity.class);
        constructor.setAccessible(true);
        Object listener = constructor.newInstance(menu);
        // The cast to Object passes null as the single Purchase argument rather than as the
        // varargs array.
        listenerClass.getMethod("onSuccess", org.solovyev.android.checkout.Purchase.class).invoke(listener, (Object) null);
        ShadowLooper.idleMainLooper();

        // A paid answer must store ISPREMIUM "Y" and turn ads off.
        assertEquals("Y", menu.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("ISPREMIUM", ""));
        assertFalse(SettingsUtil.displayAds);
        // The rebuilt list counts the medals once, not twice.
        assertEquals(medals, text(menu.getWindow().getDecorView(), R.id.medal_count_text));
        // The last row, locked before, must now show no lock.
        assertEquals(View.GONE, row(menu, 23).findViewById(R.id.lock).getVisibility());
        // The purchase is expected to start MegaMenuActivity again, which next checks.
        next(menu, MegaMenuActivity.class);
    }
}
