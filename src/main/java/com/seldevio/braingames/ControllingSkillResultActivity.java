/*
 * Shows the outcome of a grid round from the static score ("T" or "F") and level string that the
 * game screen sets before starting this one. On a win it raises the finished level in
 * SettingsUtil, computes a score, and keeps the best score per level and the highest level reached
 * in the MyPrefs preferences; it also offers a next-level button unless level 20 was just
 * finished. On a loss it shows the game-over image and message. Next level, play again, menu and
 * back all clear score. When ads are enabled and a full-screen ad is loaded, they show the ad and
 * navigate only after it closes; otherwise they navigate at once.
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

public class ControllingSkillResultActivity extends AppCompatActivity {
    private TextView rank;
    ImageView circleRotate;
    LeaderBoardDetails lbd;
    Typeface typeface;
    Context context;
    public ControllingSkillResultActivity() {
        lbd = null;
    }
    String status;
    int totalScore;
    public static String scoreV;
    /**
     * "T" means a win and any other value a loss; it must be non-null when this screen starts, and
     * every exit resets it to null.
     */
    public static String score;
    /**
     * Decimal level number as text, parsed below with Integer.parseInt and Integer.valueOf.
     */
    public static String level;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_controlling_skill_result);
        Button pAgain = findViewById(R.id.pAgain);
        circleRotate = findViewById(R.id.brain_circle_rotate1);
        Animation anim=null;
        anim= AnimationUtils.loadAnimation(ControllingSkillResultActivity.this,R.anim.rotate);
        circleRotate.setAnimation(anim);
        rank=findViewById(R.id.rank_tv_result_screen);
        // All setup runs inside this try. An exception, such as a null score, is printed, and the
        // remaining setup, including the button listeners, is skipped.
        try{
            AdMobUtility.displayNativeAd((NativeExpressAdView) findViewById(R.id.natvieAdView), context);
            typeface= Typeface.createFromAsset(this.getAssets(), "font/alien.ttf");
            rank.setTypeface(typeface);
            rank.setVisibility(View.INVISIBLE);
            // Ad and analytics failures are swallowed so they cannot stop the rest of the setup;
            // the level is sent as both label and action.
            try {
                AdMobUtility.displayNativeAd((NativeExpressAdView)findViewById(R.id.natvieAdView), getApplicationContext());
                AnalyticsTrackers.initialize(ControllingSkillResultActivity.this);
                new GoogleAnalyticHelper().trackEvent(
                        "ControllingSkillResultActivity", "" + level, "" + level
                );
            } catch (Exception e) {
            }
            // The click handlers below build their intents from this field.
            context=this;
            Typeface t = Typeface.createFromAsset(this.getAssets(), "font/alien.ttf");
            TextView res = findViewById(R.id.res);
            res.setTypeface(t);
            TextView al = findViewById(R.id.allTheBest);
            al.setTypeface(t);
            ImageView win = findViewById(R.id.win);
            ImageView lose = findViewById(R.id.gameOver);
            String result = "";
            if (score.equalsIgnoreCase("T")) {
                // Only ever raises the stored value, so replaying a lower level leaves it
                // unchanged.
                if(SettingsUtil.attentionSearchFinishedLevel < Integer.valueOf(level)){
                    SettingsUtil.attentionSearchFinishedLevel = Integer.valueOf(level);
                }
                status=score;
                // Score is 1000 plus ten points per unit of the remainingTime extra. For example,
                // 25 gives 1250, and a missing extra counts as 0 and gives 1000.
                int scoreR = getIntent().getIntExtra("remainingTime", 0);
                scoreR = 1000 + (scoreR * 10);
                TextView scoreMeterTV = findViewById(R.id.score_memory);
                scoreMeterTV.setText(scoreR+"");
                scoreMeterTV.setTypeface(t);
                SharedPreferences prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
                // The best score is read from and written to key CONTROLLING_SKILL_<n>.
                int scoreF = prefs.getInt("CONTROLLING_SKILL_" +level, 0);
                // Writes only on a strictly higher score, so a tie leaves the stored value; the
                // default of 0 means the first win on a level is always stored.
                if(scoreR > scoreF)
                {
                    int levelId = Integer.parseInt(level);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("CONTROLLING_SKILL_" +level, scoreR);
                    // This block reads CONTROLLING_SKILL_LEVEL with a default of 0 and writes the
                    // separate key CONTROLLING_LEVEL.
                    int levelIdPrev = prefs.getInt("CONTROLLING_SKILL_LEVEL", 0);
                    if (levelId > levelIdPrev)
                        editor.putInt("CONTROLLING_LEVEL", Integer.parseInt(level));
                    editor.apply();
                }
                win.setVisibility(View.VISIBLE);
                lose.setVisibility(View.GONE);
                final Button button=findViewById(R.id.nextLevel);
                button.setVisibility(View.VISIBLE);
                // Level 20 is the last one, so the next-level button is hidden and the all-levels
                // message is shown.
                if(Integer.parseInt(level)==20)
                {
                    result = getString(R.string.you_finished_all_levels_great_job);
                    button.setVisibility(View.GONE);
                    SharedPreferences.Editor editor = prefs.edit();
                    int levelId = Integer.parseInt(level);
                    if(levelId > prefs.getInt("CONTROLLING_SKILL_LEVEL",-1))
                    {
                        editor.putInt("CONTROLLING_SKILL_LEVEL",Integer.parseInt(level));
                        editor.apply();
                    }

                }else{
                    result = getString(R.string.you_finished_this_level_next_level_unlocked);
                }
                // Runs on every win and raises CONTROLLING_SKILL_LEVEL; its default of -1 means
                // the first win is always recorded. For level 20 the block above has already
                // written it, so this condition is false.
                SharedPreferences.Editor editor = prefs.edit();
                int levelId = Integer.parseInt(level);
                if(levelId > prefs.getInt("CONTROLLING_SKILL_LEVEL",-1))
                {
                    editor.putInt("CONTROLLING_SKILL_LEVEL",Integer.parseInt(level));
                    editor.apply();
                }

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The game screen reads this static value in onCreate, so it must be set
                        // before the start; for example, level "7" leads to level 8.
                        ControllingSkillGameActivity.levels = Integer.parseInt(level) + 1;
                        final Intent mIntent = new Intent(context,
                                ControllingSkillGameActivity.class);
                        score=null;
                        // The intent is built before the ad so the close listener can use it.
                        // Without a loaded ad, or with ads off, navigation happens immediately.
                        if(SettingsUtil.displayAds && AdMobUtility.mInterstitialAdExit != null && AdMobUtility.mInterstitialAdExit.isLoaded()) {
                                    AdMobUtility.displayFullScreenAdExit();
                                    AdMobUtility.mInterstitialAdExit.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdClosed() {
                                            super.onAdClosed();
                                            startActivity(mIntent);
                                            finish();
                                        }

                                    });
                        }else{
                            startActivity(mIntent);
                            finish();
                        }

                    }
                });

            } else {
                win.setVisibility(View.GONE);
                lose.setVisibility(View.VISIBLE);
                result = getString(R.string.you_could_not_finish_this_level_try_again);
                al.setVisibility(View.VISIBLE);
            }
            // Leaves ControllingSkillGameActivity.levels untouched, so the same level starts
            // again.
            pAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent mIntent = new Intent(context,
                            ControllingSkillGameActivity.class);
                    score=null;
                    if(SettingsUtil.displayAds && AdMobUtility.mInterstitialAdExit != null && AdMobUtility.mInterstitialAdExit.isLoaded()) {
                                AdMobUtility.displayFullScreenAdExit();
                                AdMobUtility.mInterstitialAdExit.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        super.onAdClosed();
                                        startActivity(mIntent);
                                        finish();
                                    }


                                });
                    }else{
                        startActivity(mIntent);
                        finish();
                    }


                }
            });
            res.setText(result);

            Button menu=findViewById(R.id.menu1);
            menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goes to the level list instead of the game, with the same ad-then-navigate
                    // order.
                    final Intent mIntent = new Intent(context,ControllingSkillLevelsActivity.class);
                    score=null;
                    if(SettingsUtil.displayAds && AdMobUtility.mInterstitialAdExit != null && AdMobUtility.mInterstitialAdExit.isLoaded()) {
                                AdMobUtility.displayFullScreenAdExit();
                                AdMobUtility.mInterstitialAdExit.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        super.onAdClosed();
                                        startActivity(mIntent);
                                        finish();
                                    }

                                });
                    }else{
                        startActivity(mIntent);
                        finish();
                    }
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first; the menu activity is then started, through the ad close
        // listener when an ad is showing.
        super.onBackPressed();
        final Intent mIntent = new Intent(context, MegaMenuActivity.class);
        score=null;
        if(SettingsUtil.displayAds && AdMobUtility.mInterstitialAdExit != null && AdMobUtility.mInterstitialAdExit.isLoaded()) {
                    AdMobUtility.displayFullScreenAdExit();
                    AdMobUtility.mInterstitialAdExit.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            startActivity(mIntent);
                            finish();
                        }

                    });
        }else{
            startActivity(mIntent);
            finish();
        }
    }



    /**
     * Same check as the game screen: true if any network reports CONNECTED, otherwise false,
     * including when the service or list is null.
     */
    public boolean isConnectingToInternet() {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {

            NetworkInfo[] info = cm.getAllNetworkInfo();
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
