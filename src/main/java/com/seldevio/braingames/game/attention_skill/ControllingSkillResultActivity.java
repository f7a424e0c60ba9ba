/*
 * Shows the outcome of a level from the static score and level fields, which the game screen sets
 * before starting this one: "T" means a win and anything else a loss. A win raises the
 * finished-level setting, stores the best score and highest cleared level in the "MyPrefs"
 * preferences, and offers the next level. Both outcomes offer a replay and the levels menu. Every
 * exit clears score and goes through showInterstitial, which opens the next screen itself only
 * when AdsUtils.displayInterstitial returns false.
 */
package com.seldevio.braingames.game.attention_skill;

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
import com.seldevio.braingames.MegaMenuActivity;
import com.seldevio.braingames.R;
import com.seldevio.braingames.SettingsUtil;
import com.seldevio.braingames.util.AdsUtils;
import com.seldevio.braingames.util.LeaderBoardDetails;

public class ControllingSkillResultActivity extends AppCompatActivity {

    Context context;
    /**
     * score is "T" on a win. level is the decimal text of the level played; it is parsed with
     * Integer.valueOf and Integer.parseInt below.
     */
    public static String score, scoreV, level;
    LeaderBoardDetails lbd = null;
    private TextView rank;
    int totalScore;
    ImageView circleRotate;
    String status;

    Typeface typeface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_controlling_skill_result);
        AdsUtils.addBanner((LinearLayout) findViewById(R.id.max_ad_view), getApplicationContext());

        Button button = findViewById(R.id.pAgain);

        circleRotate = findViewById(R.id.brain_circle_rotate1);
        Animation rotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
        circleRotate.setAnimation(rotate);

        rank = findViewById(R.id.rank_tv_result_screen);
        // If any step throws, for example parsing a null or non-numeric level, the remaining setup
        // is skipped, including the button listeners set after that point.
        try {
            typeface = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
            rank.setTypeface(typeface);
            rank.setVisibility(View.INVISIBLE);

            try {
                AnalyticsTrackers.initialize(this);
                GoogleAnalyticHelper gha = new GoogleAnalyticHelper();
                gha.trackEvent("ControllingSkillResultActivity", "" + level,
                        "" + level);
            } catch (Exception e) {
            }

            context = this;
            Typeface tf = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
            String resultText = "";
            TextView res = findViewById(R.id.res);
            res.setTypeface(tf);

            TextView allTheBest = findViewById(R.id.allTheBest);
            allTheBest.setTypeface(tf);
            ImageView win = findViewById(R.id.win);
            ImageView gameOver = findViewById(R.id.gameOver);
            Button next = null;

            if ("T".equalsIgnoreCase(score)) {
                // Keeps the larger of the stored finished level and this one.
                if (SettingsUtil.attentionSearchFinishedLevel < Integer.valueOf(level)){
                    SettingsUtil.attentionSearchFinishedLevel = Integer.valueOf(level);
                }
                status = score;
                // The game screen starts this activity without extras, so time is 0 and point is
                // 1000. With a remainingTime of 15, point would be 1150.
                int time = getIntent()
                        .getIntExtra("remainingTime", 0);
                int point = 1000 + (time * 10);
                TextView tv = findViewById(R.id.score_memory);
                tv.setText("" + point);
                tv.setTypeface(tf);
                SharedPreferences prefs = this.getSharedPreferences("MyPrefs",
                        Context.MODE_PRIVATE);
                // The best score is kept per level; level 3, for example, uses
                // "CONTROLLING_SKILL_LEVEL3". It is written only when strictly greater, and the
                // highest level is raised in the same edit.
                if (point > prefs.getInt("CONTROLLING_SKILL_LEVEL" + level, 0)) {
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putInt("CONTROLLING_SKILL_LEVEL" + level, point);
                    int savedLevel = prefs.getInt("CONTROLLING_SKILL_LEVEL", 0);
                    if (Integer.parseInt(level) > savedLevel)
                        edit.putInt("CONTROLLING_SKILL_LEVEL",Integer.parseInt(level));
                    edit.apply();
                }
                win.setVisibility(View.VISIBLE);
                gameOver.setVisibility(View.GONE);
                next = findViewById(R.id.nextLevel);
                next.setVisibility(View.VISIBLE);
                // Level 20 is the last level, so the next-level button is hidden.
                if (Integer.parseInt(level) == 20) {
                    resultText = getString(R.string.you_finished_all_levels_great_job);
                    next.setVisibility(View.GONE);
                    SharedPreferences.Editor edit = prefs.edit();
                    if (Integer.parseInt(level) > prefs.getInt("CONTROLLING_SKILL_LEVEL",-1)) {
                        edit.putInt("CONTROLLING_SKILL_LEVEL",Integer.parseInt(level));
                        edit.apply();
                    }
                } else {
                    resultText = getString(R.string.you_finished_this_level_next_level_unlocked);
                }

                // This runs on every win, even when the best score was not beaten, so the highest
                // cleared level is recorded whatever the points. The -1 default makes the first
                // win always write.
                SharedPreferences.Editor edit = prefs.edit();
                if (Integer.parseInt(level) > prefs.getInt("CONTROLLING_SKILL_LEVEL",-1)) {
                    edit.putInt("CONTROLLING_SKILL_LEVEL",Integer.parseInt(level));
                    edit.apply();
                }

                Button nextLevel = findViewById(R.id.nextLevel);
                nextLevel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // The game screen reads this static field in onCreate, so the new activity
                        // starts one level higher.
                        ControllingSkillGameActivity.levels = Integer.parseInt(level) + 1;
                        Intent intent = new Intent(context, ControllingSkillGameActivity.class);

                        // Clearing score means a result screen created again without a fresh score
                        // shows a loss.
                        score = null;
                        showInterstitial(intent);
                    }
                });
            } else {
                win.setVisibility(View.GONE);
                gameOver.setVisibility(View.VISIBLE);
                resultText = getString(R.string.you_could_not_finish_this_level_try_again);
                allTheBest.setVisibility(View.VISIBLE);
            }

            // levels is left unchanged here, so the game restarts at the same level.
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Intent next = new Intent(context, ControllingSkillGameActivity.class);

                    score = null;
                    showInterstitial(next);
                }
            });
            res.setText(resultText);

            Button menu1 = findViewById(R.id.menu1);
            // Opens the levels screen instead of replaying.
            menu1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Intent menu = new Intent(context,
                            ControllingSkillLevelsActivity.class);

                    score = null;
                    showInterstitial(menu);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true as soon as any network reports CONNECTED, and false when the service or the
     * list is null.
     */
    public boolean isConnectingToInternet() {

        ConnectivityManager connectivity = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen, then the main menu is opened through the same
        // interstitial path.
        super.onBackPressed();
        Intent i = new Intent(context, MegaMenuActivity.class);

        score = null;
        showInterstitial(i);
    }

    /**
     * When displayInterstitial returns true, this method neither starts the intent nor finishes.
     */
    private void showInterstitial(Intent i) {
        if(!AdsUtils.displayInterstitial(i, true)){
            startActivity(i);
            finish();
        }
    }

}
