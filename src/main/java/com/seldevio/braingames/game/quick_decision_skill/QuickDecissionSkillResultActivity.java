/*
 * Shows the end-of-level screen for the quick-decision game, driven by the static level and score
 * strings that the caller sets before starting it. When score is "T", it raises the in-memory
 * finished level, stores a flat 1000-point best score and the highest completed level in the
 * "MyPrefs" preferences, and offers a next-level button. The replay, menu, next-level and back
 * paths all clear the static score and go through showInterstitial. If level does not parse as an
 * integer on the win path, the outer catch prints the error and the replay and menu buttons are
 * never given listeners.
 */
package com.seldevio.braingames.game.quick_decision_skill;

import com.seldevio.braingames.QuickDecissionSkillGameActivity;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.seldevio.braingames.AnalyticsTrackers;
import com.seldevio.braingames.GoogleAnalyticHelper;
import com.seldevio.braingames.R;
import com.seldevio.braingames.SettingsUtil;
import com.seldevio.braingames.util.AdsUtils;
import com.seldevio.braingames.util.LeaderBoardDetails;

public class QuickDecissionSkillResultActivity extends AppCompatActivity {

    /**
     * The caller fills level and score before starting this screen, and a score of "T" means the
     * level was finished. Each exit sets score back to null so the next result screen does not
     * reuse an old win.
     */
    public static String level, score, scoreV;
    String status;
    LeaderBoardDetails lbd = null;
    Context context;
    int totalScore;
    Typeface typeface;
    private TextView rank;
   private int currentScore,currentLevel,requiredLevelScore;
   ImageView circleRotate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_quick_decission_skill_result);
        LinearLayout ll = findViewById(R.id.max_ad_view);
        AdsUtils.addBanner(ll,getApplicationContext());
        Intent intent = getIntent();
        // Each missing extra falls back to 0.
        currentScore = intent.getIntExtra("score",0);
        currentLevel = intent.getIntExtra("level",0);
        requiredLevelScore = intent.getIntExtra("levelScores",0);
        Button pAgain = findViewById(R.id.pAgain);
        circleRotate = findViewById(R.id.brain_circle_rotate1);

        Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.rotate);
        circleRotate.setAnimation(animation1);

        rank = findViewById(R.id.rank_tv_result_screen);
        try {
            typeface = Typeface.createFromAsset(getAssets(), "font/alien.ttf");

            rank.setTypeface(typeface);
            rank.setVisibility(View.INVISIBLE);
            // Analytics errors are swallowed here so that a tracking failure does not stop the
            // rest of the screen from being built.
            try {
                AnalyticsTrackers.initialize(this);
                GoogleAnalyticHelper googleAnalyticHelper = new GoogleAnalyticHelper();
                googleAnalyticHelper.trackEvent("QuickDecissionSkillResultActivity", level + "", level + "");
            }catch (Exception e){}
            context = this;
            Typeface tf = Typeface.createFromAsset(getAssets(), "font/alien.ttf");

            final TextView resultTV = findViewById(R.id.res);
            resultTV.setTypeface(tf);
            final TextView allTheBest = findViewById(R.id.allTheBest);
            allTheBest.setTypeface(tf);
            String result = "";
            final ImageView win = findViewById(R.id.win);
            final ImageView loss = findViewById(R.id.gameOver);
            // equalsIgnoreCase returns false for a null score, so a missing score shows the
            // game-over view. A lower-case "t" also counts as a win.
            if ("T".equalsIgnoreCase(score)) {

                // This keeps the shared finished level as a running maximum. For example,
                // replaying level 3 after finishing level 5 leaves it at 5.
                if (SettingsUtil.decisionFinishedLevel < Integer.valueOf(level)) {
                    SettingsUtil.decisionFinishedLevel = Integer.valueOf(level);
                }
                status = score;
                // This local shadows the totalScore field, so the field stays 0. Every win scores
                // exactly 1000, with no time or accuracy bonus.
                int totalScore = 1000;
                TextView score_tv = findViewById(R.id.score_memory);
                score_tv.setText(totalScore + "");
                score_tv.setTypeface(tf);
                final SharedPreferences SP;
                SP = getSharedPreferences("MyPrefs", MODE_PRIVATE);
                // Best score is kept per level under "QUICK_DECISION_SCORE_" + level, with 0 as
                // the default. Because each win is 1000, only the first win of a level changes the
                // stored value.
                if (totalScore > SP.getInt("QUICK_DECISION_SCORE_" + level, 0)) {
                    SharedPreferences.Editor editor = SP.edit();
                    editor.putInt("QUICK_DECISION_SCORE_" + level, totalScore);
                    editor.apply();
                }
                win.setVisibility(View.VISIBLE);
                loss.setVisibility(View.GONE);
                final Button nextLevel = findViewById(R.id.nextLevel);
                nextLevel.setVisibility(View.VISIBLE);

                // Level 20 is treated as the last level: it gets the final message and the
                // next-level button is hidden.
                if (Integer.parseInt(level) == 20) {
                    result = getString(R.string.you_finished_all_levels_great_job);
                    final SharedPreferences.Editor editor = SP.edit();
                    if (Integer.parseInt(level) > SP.getInt("QUICK_DECISION_LEVEL", -1)) {
                        editor.putInt("QUICK_DECISION_LEVEL", Integer.parseInt(level));
                        editor.apply();
                    }
                    nextLevel.setVisibility(View.GONE);
                } else {
                    result = getString(R.string.you_finished_this_level_next_level_unlocked);
                }
                // The highest completed level is saved only when it grows, with -1 as the default,
                // so a first win at level 1 stores 1. For level 20 the block above has already
                // stored it, so this check finds nothing larger and skips.
                final SharedPreferences.Editor editor = SP.edit();
                if (Integer.parseInt(level) > SP.getInt("QUICK_DECISION_LEVEL", -1)) {
                    editor.putInt("QUICK_DECISION_LEVEL", Integer.parseInt(level));
                    editor.apply();
                }

                nextLevel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The game activity reads its static levels field on start, so it has to
                        // be set to the next level before the intent is launched.
                        QuickDecissionSkillGameActivity.levels = Integer.parseInt(level) + 1;
                        final Intent i = new Intent(context, QuickDecissionSkillGameActivity.class);

                        score = null;

                        showInterstitial(i);
                    }
                });


            } else {
                win.setVisibility(View.GONE);
                loss.setVisibility(View.VISIBLE);
                result = getString(R.string.you_could_not_finish_this_level_try_again);
                allTheBest.setVisibility(View.VISIBLE);

            }
            // Replay does not touch QuickDecissionSkillGameActivity.levels, so the game starts at
            // whatever level that field already holds.
            pAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Intent i = new Intent(context, QuickDecissionSkillGameActivity.class);

                    score = null;


                    showInterstitial(i);
                }
            });
            resultTV.setText(result);
            final Button menu1 = findViewById(R.id.menu1);
            menu1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent i;
                    i = new Intent(context, QuickDecissionSkillLevelsActivity.class);
                    score = null;

                    showInterstitial(i);
                }
            });
        } catch (Exception e) {
            // Any failure during setup is only printed, and the screen stays up with whatever was
            // built before the error.
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and then the level list is opened through the same
        // ad path as the menu button.
        super.onBackPressed();
        final Intent i = new Intent(context, QuickDecissionSkillLevelsActivity.class);
        score = null;

        showInterstitial(i);
    }

    /**
     * If displayInterstitial returns false, no ad took over, so this method starts the target and
     * finishes the screen itself. If it returns true, launching is left to the ad helper, which
     * holds the intent.
     */
    private void showInterstitial(Intent intent) {
      if(!AdsUtils.displayInterstitial(intent, true)) {
          startActivity(intent);
          finish();
      }
    }

    /**
     * Returns true as soon as any network reports CONNECTED. It returns false when the service or
     * the network list is unavailable.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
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
