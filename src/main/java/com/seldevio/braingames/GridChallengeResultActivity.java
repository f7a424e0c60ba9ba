/*
 * Shows the outcome of a grid challenge round from the static score and level strings that
 * GridChallengeGameActivity sets before starting it. A "T" score records progress, showing a fixed
 * score of 1000, saving it per level in the "MyPrefs" preferences and raising the highest finished
 * level; any other score shows the game-over image. The play-again, next-level, menu and back
 * actions each clear score, then navigate either at once or after an interstitial ad closes. score
 * and level are also saved to the instance state so a recreated screen can restore them when the
 * statics are null.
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

public class GridChallengeResultActivity extends AppCompatActivity {

    ImageView circleRotate;
    LeaderBoardDetails lbd = null;
    private TextView rank;

    /**
     * "T" for a won round, anything else for a lost one; set by the game screen and cleared to
     * null whenever this screen navigates away.
     */
    public static String score;
   public static String scoreV;
   /**
    * Level number as a string, parsed with Integer.valueOf and Integer.parseInt, so it must hold
    * digits.
    */
   public static String level;

   Context context;
   String status;
    Typeface myFont ;
    int totalScore;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the outcome only when the static score was lost, as after the process is
        // recreated; a non-null score set by the game screen takes priority.
        if (savedInstanceState != null && score == null) {
            score = savedInstanceState.getString("score");
            level = savedInstanceState.getString("level");
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_grid_challenge_result);
        Button playAgain=findViewById(R.id.pAgain);
        circleRotate =  findViewById(R.id.brain_circle_rotate1);
        Animation RotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        circleRotate.setAnimation(RotateAnimation);
        rank = findViewById(R.id.rank_tv_result_screen);
        // Any exception in the setup below is printed and the remaining setup is skipped, leaving
        // later buttons without listeners.
        try {

            myFont = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
            rank.setTypeface(myFont);
            rank.setVisibility(View.INVISIBLE);
        // Ad and analytics failures are swallowed here so the result screen still builds.
        try {
            NativeExpressAdView nativeExpressAdView = findViewById(R.id.natvieAdView);
            AdMobUtility.displayNativeAd(nativeExpressAdView, context);
            AnalyticsTrackers.initialize(this);
            new GoogleAnalyticHelper().trackEvent("GridChallengeResultActivity", ""+level, ""+level);
        }catch (Exception e){

        }
         context = this;

        Typeface face = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
        TextView txt=findViewById(R.id.res);
        txt.setTypeface(face);
        TextView txt1=findViewById(R.id.allTheBest);
        txt1.setTypeface(face);
        Intent intent;
        String message = "";
        ImageView winImg = findViewById(R.id.win);
        ImageView loseImg = findViewById(R.id.gameOver);
        if (score.equalsIgnoreCase("T")) {
            status = score;
            int r = 0;

            // Keeps the in-memory highest finished level; playing an older level does not lower
            // it.
            if (SettingsUtil.gridChallengeFinishedLevel < Integer.valueOf(level)) {
                SettingsUtil.gridChallengeFinishedLevel = Integer.valueOf(level);
            }
            intent = getIntent();


                // A win always scores 1000; for level "5" with a stored 0 the key
                // GRID_CHALLENGE_SCORE_5 becomes 1000, and a later win writes nothing because 1000
                // is not greater.
                r = 1000;
                TextView txt3 = findViewById(R.id.score_memory);
                txt3.setText(r + "");
                txt3.setTypeface(face);
                SharedPreferences x = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                int intentScore = x.getInt("GRID_CHALLENGE_SCORE_" + level, 0);
                if (r > intentScore) {
                    SharedPreferences.Editor editor = x.edit();
                    editor.putInt("GRID_CHALLENGE_SCORE_" + level, r);
                    editor.apply();
                }
            winImg.setVisibility(View.VISIBLE);
            loseImg.setVisibility(View.GONE);
            Button nextLevel = findViewById(R.id.nextLevel);
            nextLevel.setVisibility(View.VISIBLE);
        // Level 20 is the last level, so the next-level button is hidden and the all-levels
        // message is shown.
        if(Integer.parseInt(level)==20) {
            nextLevel.setVisibility(View.GONE);
            message = getString(R.string.you_finished_all_levels_great_job);
            SharedPreferences.Editor editor = x.edit();
            if (Integer.parseInt(level) > x.getInt("GRID_CHALLENGE_LEVEL", -1)) {
                editor.putInt("GRID_CHALLENGE_LEVEL", Integer.parseInt(level));
                editor.apply();
            }
        } else{
            message = getString(R.string.you_finished_this_level_next_level_unlocked) ;
        }
            SharedPreferences.Editor editor = x.edit();
            // GRID_CHALLENGE_LEVEL only ever grows: it takes this level if it is above the stored
            // value, with -1 when none is stored.
            if(Integer.parseInt(level)>x.getInt("GRID_CHALLENGE_LEVEL", -1)) {
                editor.putInt("GRID_CHALLENGE_LEVEL", Integer.parseInt(level));
                editor.apply();
            }


            // Shown only after a win; it advances GridChallengeGameActivity.levels by one so the
            // new game screen builds the next level's grid.
            nextLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                   int sLevel = Integer.parseInt(level);
                    sLevel++;
                    GridChallengeGameActivity.levels = sLevel;
                    final Intent intent = new Intent(GridChallengeResultActivity.this.context,GridChallengeGameActivity.class);
                    score = null;
                    // If an interstitial is loaded it is shown first and navigation waits for
                    // onAdClosed; otherwise the next screen opens at once.
                    if (SettingsUtil.displayAds && AdMobUtility.mInterstitialAd != null
                            && AdMobUtility.mInterstitialAd.isLoaded()) {
                        AdMobUtility.displayFullScreenAd();
                        AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                startActivity(intent);
                                finish();
                            }
                        });
                    } else {
                        startActivity(intent);
                        finish();
                    }
                }
            });
        } else {
            winImg.setVisibility(View.GONE);
            loseImg.setVisibility(View.VISIBLE);
            message = getString(R.string.you_could_not_finish_this_level_try_again);
            txt1.setVisibility(View.VISIBLE);
        }

        // Leaves GridChallengeGameActivity.levels unchanged, so the same level is played again.
        playAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(context,GridChallengeGameActivity.class);
                score = null;
                if (SettingsUtil.displayAds && AdMobUtility.mInterstitialAd != null
                        && AdMobUtility.mInterstitialAd.isLoaded()) {
                    AdMobUtility.displayFullScreenAd();
                    AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            startActivity(intent);
                            finish();
                        }
                    });
                } else {
                    startActivity(intent);
                    finish();
                }
            }
        });
        txt.setText(message);
       Button menu = findViewById(R.id.menu1);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Leaves to the main menu, following the same ad-then-navigate pattern as the
                // other buttons.
                final Intent intent = new Intent(context,MegaMenuActivity.class);
                score = null;
                if (SettingsUtil.displayAds && AdMobUtility.mInterstitialAd != null
                        && AdMobUtility.mInterstitialAd.isLoaded()) {
                    AdMobUtility.displayFullScreenAd();
                    AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            startActivity(intent);
                            finish();
                        }
                    });
                } else {
                    startActivity(intent);
                    finish();
                }
            }
        });
        }catch(Exception e){
            e.printStackTrace();

        }
    }
    /**
     * Saves the static outcome so the null check in onCreate can bring it back on recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("score", score);
        outState.putString("level", level);
    }
    /**
     * Back returns to the level list rather than the game, clearing score first like the buttons.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        final Intent intent = new Intent(context,GridChallengeLevelsActivity.class);
        score = null;
        if (SettingsUtil.displayAds && AdMobUtility.mInterstitialAd != null
                && AdMobUtility.mInterstitialAd.isLoaded()) {
            AdMobUtility.displayFullScreenAd();
            AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    startActivity(intent);
                    finish();
                }
            });
        } else {
            startActivity(intent);
            finish();
        }
    }
    /**
     * Returns true as soon as any network reported by the connectivity service is CONNECTED, and
     * false when the service or its list is absent or none is connected.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
