/*
 * Tests of parts that several screens share: the ad banner and interstitial, the help-to-tutorial
 * path, and the leaderboard screen. GoAscendingLevelsActivity serves as the sample screen for ads
 * and help. adsOn runs both before and after every test, because displayAds is a static flag that
 * the banner test turns off partway through. The leaderboard test seeds "MyPrefs" scores, submits
 * a top score through one activity's client, then opens a second activity for the game and checks
 * its total and list.
 */
package com.seldevio.braingames;

import static com.seldevio.braingames.Chain.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.games.Games;
import com.seldevio.braingames.game.go_ascending.GoAscendingLevelsActivity;
import com.seldevio.braingames.util.AdsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** What every screen shares: banner and interstitial (ads), tutorials, leaderboards. */
@RunWith(RobolectricTestRunner.class)
public class SharedScreensTest {

    /**
     * One method carries both annotations, so displayAds is true on entering and on leaving every
     * test, whichever test turned it off.
     */
    @Before
    @org.junit.After
    public void adsOn() {
        SettingsUtil.displayAds = true;
    }

    @Test
    public void bannerOnlyWhileAdsAreOnAndNoInterstitialIsEverReady() {
        GoAscendingLevelsActivity withAds = Robolectric.buildActivity(GoAscendingLevelsActivity.class).setup().get();
        // With ads on, the banner container gets exactly one child view.
        assertEquals(1, ((LinearLayout) withAds.findViewById(R.id.max_ad_view)).getChildCount());
        // A false return means no interstitial was shown; here it is expected every time.
        assertFalse(AdsUtils.displayInterstitial(new Intent(), true)); // the caller navigates by itself

        SettingsUtil.displayAds = false;
        // A new activity is built after the flag changes because the banner is decided during
        // setup. The premium screen's container must stay empty.
        GoAscendingLevelsActivity premium = Robolectric.buildActivity(GoAscendingLevelsActivity.class).setup().get();
        assertEquals(0, ((LinearLayout) premium.findViewById(R.id.max_ad_view)).getChildCount());
    }

    @Test
    public void helpIconOpensThatGamesTutorialAndAnUnknownGameDoesNotCrashIt() {
        GoAscendingLevelsActivity levels = Robolectric.buildActivity(GoAscendingLevelsActivity.class).setup().get();
        levels.findViewById(R.id.help_icon).performClick();
        // The help icon must start TutorialsActivity, and that intent builds the tutorial for go
        // ascending, which uses text number 19.
        Intent help = next(levels, TutorialsActivity.class);
        TutorialsActivity tutorial = Robolectric.buildActivity(TutorialsActivity.class, help).setup().get();
        assertEquals(tutorial.getString(R.string.go_ascending), ((TextView) tutorial.findViewById(R.id.tutorial_title)).getText().toString());
        assertEquals(tutorial.getString(R.string.how_to_play_19), ((TextView) tutorial.findViewById(R.id.tutorial_text)).getText().toString());
        tutorial.findViewById(R.id.tutorial_close).performClick();
        assertTrue(tutorial.isFinishing());

        // gameNumber is static and is read by a tutorial built without an intent. 25 has no
        // tutorial, so the screen must fall back to the no_tutorial text instead of failing.
        TutorialsActivity.gameNumber = 25;
        TutorialsActivity unknown = Robolectric.buildActivity(TutorialsActivity.class).setup().get();
        assertEquals(unknown.getString(R.string.no_tutorial), ((TextView) unknown.findViewById(R.id.tutorial_text)).getText().toString());
    }

    @Test
    public void leaderboardShowsTheGamesTotalAndTopScores() {
        // Level 2 of multitasking with scores 150 and 250 must give a game total of 150 + 250 =
        // 400.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit()
                .putInt("MULTI_TASK_LEVEL", 2).putInt("MULTI_TASK_SCORE_1", 150).putInt("MULTI_TASK_SCORE_2", 250).commit();
        // This first screen is built only to obtain a Google API client through which a top score
        // of 1234 is submitted to the second entry of the multitasking leaderboard array.
        LeaderBoardActivity signedIn = Robolectric.buildActivity(LeaderBoardActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        String board = signedIn.getResources().getStringArray(R.array.leaderboard_multitasking)[1];
        Games.Leaderboards.submitScoreImmediate(signedIn.mGoogleApiClient, board, 1234);

        // GAME_TYPE names the preference key prefix whose scores are summed and whose leaderboard
        // is shown.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeaderBoardActivity.class).putExtra("GAME_TYPE", "MULTI_TASK_LEVEL");
        LeaderBoardActivity screen = Robolectric.buildActivity(LeaderBoardActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("400", ((TextView) screen.findViewById(R.id.lb_total)).getText().toString());
        RecyclerView top = screen.findViewById(R.id.recycler_view);
        // A RecyclerView creates no child views until it is measured and laid out, so
        // getChildAt(0) below needs these calls.
        top.measure(0, 0);
        top.layout(0, 0, 480, 800);
        assertEquals(1, top.getAdapter().getItemCount());
        assertEquals("1234", ((TextView) top.getChildAt(0).findViewById(R.id.score)).getText().toString());
    }
}
