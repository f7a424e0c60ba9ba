/*
 * Shows the outcome of a memory-match level, read from the static score and level strings that the
 * game activity sets before starting it. "T" means the level was won; any other value, or null,
 * means a loss. On a win it raises SettingsUtil.memoryMatchFinishedLevel, stores a fixed score of
 * 1000 and the highest finished level in the "MyPrefs" preferences, and offers a next-level button
 * that raises MemoryMatchGameActivity.level. Each way out clears score and goes through
 * showInterstitial, which starts the target itself only when no ad was shown.
 */
package com.seldevio.braingames.game.memory_match;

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

public class MemoryMatchResultScreen extends AppCompatActivity {


    /**
     * "T" for a won level, "F" for a lost one; set to null when leaving this screen.
     */
    public static String score;
    public static String scoreV;
    /**
     * Level number as a string, parsed wherever it is compared or stored.
     */
    public static String level;
    ImageView circleRotate;
    Context context;
    String status;
    Typeface typeface;
    private TextView rank;

    int totalScore ;
    LeaderBoardDetails lbd = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_memory_match_result_screen);
        AdsUtils.addBanner((LinearLayout) findViewById(R.id.max_ad_view), getApplicationContext());
        final Button playAgain = findViewById(R.id.pAgain);
        circleRotate = findViewById(R.id.brain_circle_rotate1);

        Animation a = AnimationUtils.loadAnimation(this, R.anim.rotate);
        circleRotate.setAnimation(a);
        rank = findViewById(R.id.rank_tv_result_screen);

        // Any exception during setup is printed and the rest of the setup is skipped, including a
        // non-numeric level, which fails in Integer.valueOf or parseInt.
        try {

            typeface = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
            rank.setTypeface(typeface);
            rank.setVisibility(View.INVISIBLE);
            // Analytics errors are swallowed so they cannot stop the screen from showing.
            try {
                AnalyticsTrackers.initialize(MemoryMatchResultScreen.this);
                GoogleAnalyticHelper googleAnalyticHelper = new GoogleAnalyticHelper();
                googleAnalyticHelper.trackEvent("MemoryMatchResultScreen", "" + level, "" + level);
            } catch (Exception ex) {

            }
            context = this;

            Typeface tf = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
            TextView res = findViewById(R.id.res);
            res.setTypeface(tf);

            TextView t = findViewById(R.id.allTheBest);
            t.setTypeface(tf);

            String finalResult = "";

            int totalScore;
            Intent in;
            TextView score2;
            ImageView win = findViewById(R.id.win);
            ImageView gameOver = findViewById(R.id.gameOver);
            // With the constant first, a null score makes the comparison false and takes the loss
            // branch.
            if ("T".equalsIgnoreCase(score)) {
                if(SettingsUtil.memoryMatchFinishedLevel < Integer.valueOf(level)) {
                    SettingsUtil.memoryMatchFinishedLevel = Integer.valueOf(level);
                }
                status = score;
                in = getIntent();
                // Every win scores 1000 whatever the time or clicks used.
                totalScore = 1000;


                score2 = findViewById(R.id.score_memory);
                score2.setText(totalScore+"");
                score2.setTypeface(tf);

                {
                    // Best score per level, under a key such as MEMORY_MATCH_SCORE_3. It is
                    // written only when higher than the stored value, which defaults to 0, so the
                    // first win of a level stores 1000.
                    SharedPreferences prefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                    int prev = prefs.getInt("MEMORY_MATCH_SCORE_" + level, 0);
                    if (totalScore > prev) {
                        SharedPreferences.Editor edit = prefs.edit();
                        edit.putInt("MEMORY_MATCH_SCORE_" + level, totalScore);
                        edit.apply();
                    }
                }

                Button nextLevel;
                {
                    win.setVisibility(View.VISIBLE);
                    gameOver.setVisibility(View.GONE);


                    nextLevel = findViewById(R.id.nextLevel);
                    nextLevel.setVisibility(View.VISIBLE);

                    // Level 15 is the last one, so the next-level button is hidden again.
                    if (Integer.parseInt(level) == 15) {
                        finalResult = getString(R.string.you_finished_all_levels_great_job);
                        SharedPreferences prefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = prefs.edit();
                        if (Integer.parseInt(level) > prefs.getInt("MEMORY_MATCH_LEVEL", -1)) {
                            edit.putInt("MEMORY_MATCH_LEVEL", Integer.parseInt(level));
                            edit.apply();
                        }
                        nextLevel.setVisibility(View.GONE);
                    } else
                        finalResult = getString(R.string.you_finished_this_level_next_level_unlocked);

                    SharedPreferences prefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = prefs.edit();
                    // Highest finished level; the default of -1 means the first win at any level
                    // is stored, and a lower level never overwrites a higher one.
                    if (Integer.parseInt(level) > prefs.getInt("MEMORY_MATCH_LEVEL", -1)) {
                        edit.putInt("MEMORY_MATCH_LEVEL", Integer.parseInt(level));
                        edit.apply();
                    }
                }
                {
                    nextLevel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Set before the new game activity's onCreate reads the static level,
                            // so level 4 leads to level 5.
                            MemoryMatchGameActivity.level = Integer.parseInt(level) + 1;
                            Intent play = new Intent(context, MemoryMatchGameActivity.class);
                            score = null;
                            showInterstitial(play);
                        }
                    });
                }
            } else {
                win.setVisibility(View.GONE);
                gameOver.setVisibility(View.VISIBLE);
                finalResult = getString(R.string.you_could_not_finish_this_level_try_again);
                TextView sa = findViewById(R.id.allTheBest);
                sa.setVisibility(View.VISIBLE);
            }


            // Replays whatever level is currently in MemoryMatchGameActivity.level.
            playAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent play = new Intent(context, MemoryMatchGameActivity.class);
                    score = null;
                    showInterstitial(play);
                }
            });

            res.setText(finalResult);

            Button menu = findViewById(R.id.menu1);
            menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(context, MegaMenuActivity.class);
                    score = null;
                    showInterstitial(in);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After super.onBackPressed has begun finishing this screen, the levels list is opened
        // through the same ad step.
        Intent play = new Intent(context, MemoryMatchLevelsActivity.class);
        score = null;
        showInterstitial(play);
    }

    /**
     * displayInterstitial reports whether an ad was opened. When it returns true, this method
     * starts nothing; otherwise it starts the target and closes this screen.
     */
    private void showInterstitial(Intent in) {
        boolean isOpened = AdsUtils.displayInterstitial(in, true);

        if(!isOpened) {
            startActivity(in);
            finish();
        }
    }

    /**
     * True as soon as any network reports CONNECTED; false when the service or its network list is
     * null.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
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
