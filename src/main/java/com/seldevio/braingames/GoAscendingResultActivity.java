/*
 * Shows the outcome of a Go Ascending level, read from the static score string that the game
 * screen sets. On "T" it saves progress in SettingsUtil and in the "MyPrefs" preferences, shows
 * the win image, and offers a next-level button that raises GoAscendingGameActivity.level. Any
 * other value shows the game-over view. Each exit clears score and then opens the next screen,
 * either at once or after an interstitial ad closes, depending on whether ads are on and one is
 * loaded. Most of onCreate sits in a try block that only prints failures.
 */
package com.seldevio.braingames;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.NativeExpressAdView;
import com.seldevio.braingames.util.LeaderBoardDetails;

/**
 * This class is used to display GoAscending game result screen
 */
public class GoAscendingResultActivity extends AppCompatActivity {
    /**
     * Set to "T" or "F" by the game screen just before this activity starts, and set back to null
     * by every exit from this screen.
     */
    public static String    score;
    public static String    scoreV;
    String status;
    Context context;
    Typeface typeface;
    LeaderBoardDetails lbd=null;
    int totalScore;
    private TextView rank;
    ImageView circleRotate;

    /**
     * @param savedInstanceState
     * This function is used to design GoAscending game result screen with textviews, imageviews, button and adds
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen flags are set before setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_go_ascending_result);
        Button next     = findViewById(R.id.pAgain);
        circleRotate    = findViewById(R.id.brain_circle_rotate1);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        circleRotate.setAnimation(animation);
        rank = findViewById(R.id.rank_tv_result_screen);

        // If anything throws in this block, the rest of the setup, including the button listeners,
        // is skipped and the exception is only printed.
        try{
        typeface                = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
        rank.setTypeface(typeface);
        rank.setVisibility(View.INVISIBLE);

        // Ad and analytics failures are swallowed here, so the result screen still sets up.
        try {
            AdMobUtility.displayNativeAd((NativeExpressAdView) findViewById(R.id.natvieAdView), getApplicationContext());
            AnalyticsTrackers.initialize(this);
            GoogleAnalyticHelper analyticHelper = new GoogleAnalyticHelper();
            analyticHelper.trackEvent("GoAscendingResultScreen", "" + GoAscendingGameActivity.level, "" + GoAscendingGameActivity.level);
        }catch (Exception e) {
        }

        context                 = this;
        Typeface typeface       = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
        TextView res            = findViewById(R.id.res);
        res.setTypeface(typeface);
        TextView act            = findViewById(R.id.allTheBest);
        act.setTypeface(typeface);
        ImageView win           = findViewById(R.id.win);
        ImageView gameOver      = findViewById(R.id.gameOver);
        String msg;
        // Only "T" counts as a win; any other value, such as "F", shows the game-over screen. A
        // null score also shows the game-over screen.
        if("T".equalsIgnoreCase(score)) {
            // The finished level only ever rises: replaying level 2 after finishing level 5 leaves
            // it at 5.
            if(SettingsUtil.goAscFinishedLevel<GoAscendingGameActivity.level){
                SettingsUtil.goAscFinishedLevel=GoAscendingGameActivity.level;
            }
            status= score;

            // Every won level scores a fixed 1000.
            int totalScore = 1000;
            Intent mIntent = getIntent();
            TextView score_tv = findViewById(R.id.score_memory);
            score_tv.setText(""+totalScore);
            score_tv.setTypeface(typeface);
            SharedPreferences preferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

            // The best score is kept per level under "GO_ASCENDING_SCORE_<level>", defaulting to
            // 0. The first win stores 1000, and later wins are equal, not greater, so they write
            // nothing.
            if (totalScore > preferences.getInt("GO_ASCENDING_SCORE_" + GoAscendingGameActivity.level, 0)) {
                SharedPreferences.Editor editor2 = preferences.edit();
                editor2.putInt("GO_ASCENDING_SCORE_" + GoAscendingGameActivity.level, totalScore);
                editor2.apply();
            }

            win.setVisibility(View.VISIBLE);
            gameOver.setVisibility(View.GONE);
            final Button nextLevel = findViewById(R.id.nextLevel);
            nextLevel.setVisibility(View.VISIBLE);
            // Level 20 is the last one, so the next-level button is hidden.
            if (GoAscendingGameActivity.level == 20) {
                msg = getString(R.string.you_finished_all_levels_great_job);
                SharedPreferences.Editor editor = preferences.edit();
                if (GoAscendingGameActivity.level > preferences.getInt("GO_ASCENDING_LEVEL", -1)) {
                    editor.putInt("GO_ASCENDING_LEVEL", GoAscendingGameActivity.level);
                    editor.apply();
                }
                nextLevel.setVisibility(View.GONE);
            } else
                msg = getString(R.string.you_finished_this_level_next_level_unlocked);

            // "GO_ASCENDING_LEVEL" holds the highest level won. Its default of -1 means any first
            // win is saved.
            SharedPreferences.Editor editor = preferences.edit();
            if (GoAscendingGameActivity.level > preferences.getInt("GO_ASCENDING_LEVEL", -1)) {
                editor.putInt("GO_ASCENDING_LEVEL", GoAscendingGameActivity.level);
                editor.apply();
            }

            nextLevel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The static level is raised before the launch, so the new game activity reads
                    // the next level in onCreate and startGame.
                    GoAscendingGameActivity.level++;
                    final Intent intent = new Intent(context, GoAscendingGameActivity.class);
                    // Clearing score keeps a stale result from being read by a later result
                    // screen.
                    GoAscendingResultActivity.score = null;
                    // The game opens directly when ads are off, no interstitial exists, or none is
                    // loaded. Otherwise the ad is shown and the game opens in onAdClosed.
                    if(!SettingsUtil.displayAds || AdMobUtility.mInterstitialAd==null || ! AdMobUtility.mInterstitialAd.isLoaded()) {
                        startActivity(intent);
                        finish();
                    } else {
                        AdMobUtility.displayFullScreenAd();
                        AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                startActivity(intent);
                                finish();
                            }
                        });
                    }
                }
            });
        }
        else {
            win.setVisibility(View.GONE);
            gameOver.setVisibility(View.VISIBLE);
            msg = getString(R.string.you_could_not_finish_this_level_try_again);
            act.setVisibility(View.VISIBLE);
        }

        // Play-again relaunches the game without changing level, so the same level is replayed.
        next.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final Intent intent = new Intent(context, GoAscendingGameActivity.class);
                GoAscendingResultActivity.score = null;
                if(!SettingsUtil.displayAds || AdMobUtility.mInterstitialAd==null || ! AdMobUtility.mInterstitialAd.isLoaded()) {
                    startActivity(intent);
                    finish();
                } else {
                    AdMobUtility.displayFullScreenAd();
                    AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            startActivity(intent);
                            finish();
                        }
                    });
                }

            }
        });
        res.setText(msg);

        // The variable is reused for the menu button, which follows the same ad-then-navigate
        // pattern but opens MegaMenuActivity.
        next = findViewById(R.id.menu1);
        next.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final Intent intent = new Intent(context, MegaMenuActivity.class);
                GoAscendingResultActivity.score = null;
                if(!SettingsUtil.displayAds || AdMobUtility.mInterstitialAd==null || ! AdMobUtility.mInterstitialAd.isLoaded()) {
                    startActivity(intent);
                    finish();
                } else {
                    AdMobUtility.displayFullScreenAd();
                    AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            startActivity(intent);
                            finish();
                        }
                    });
                }
            }
        });
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back leads to the levels screen, with score cleared, after an interstitial if one is
        // ready.
        final Intent mainMenu = new Intent(context, GoAscendingLevelsActivity.class);
        GoAscendingResultActivity.score = null;
        if(!SettingsUtil.displayAds || AdMobUtility.mInterstitialAd==null || ! AdMobUtility.mInterstitialAd.isLoaded()) {
            startActivity(mainMenu);
            finish();
        } else {
            AdMobUtility.displayFullScreenAd();
            AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    startActivity(mainMenu);
                    finish();
                }
            });
        }
    }

    /**
     * This function is used to check internet connection is available or not
     * @return true if any network is connected
     */
    public boolean isConnectingToInternet(){
        // Walks the network list and returns true at the first CONNECTED entry. It returns false
        // if the service or the list is null, or if nothing is connected.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED)
                    {
                        return true;
                    }
        }
        return false;
    }


}
