/*
 * Shows the result of a Concentration Plus level, reading the static level and score fields that
 * the caller sets before starting this screen. A score of "T" (any case) counts as a win. A win
 * scores 1000 plus ten points per unit of the "remainingTime" extra. It keeps the best score for
 * each level in SharedPreferences. It only ever raises the highest finished level, both in
 * SettingsUtil and in preferences, and it offers the next level. Each navigation button clears
 * score and then goes through showInterstitial.
 */
package com.seldevio.braingames.game.concentration_plus;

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

public class ConcentrationPlusResultActivity extends AppCompatActivity {

    /**
     * Set from outside before launch; level must parse as an integer, or the win branch throws
     * into the outer catch below.
     */
    public static String level;
    public static String score;
    public static String scoreV;
    ImageView circleRotate;
    Context context;
    int totalScore;
    String status;

    private TextView rank;
    Typeface typeface;

    LeaderBoardDetails lbd = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is set before setContentView so the layout is measured without the status
        // bar.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_concentration_plus_result);

        LinearLayout mAdContainer = findViewById(R.id.max_ad_view);
        AdsUtils.addBanner(mAdContainer, getApplicationContext());

        Button pAgain = findViewById(R.id.pAgain);
        circleRotate = findViewById(R.id.brain_circle_rotate1);
        Animation rotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
        circleRotate.setAnimation(rotate);
        // Initialize the TextView
        rank = findViewById(R.id.rank_tv_result_screen);

        try {
            // The rank view gets the font but stays invisible; nothing later in this class shows
            // it.
            typeface=Typeface.createFromAsset(getAssets(), "font/alien.ttf");
            rank.setTypeface(typeface);
            rank.setVisibility(View.INVISIBLE);
            try {
                // Analytics has its own catch, so a tracking failure is swallowed and the rest of
                // the screen still gets set up.
                AnalyticsTrackers.initialize(this);
                new GoogleAnalyticHelper().trackEvent("ConcentrationPlusResultActivity", level + "", level + "");
            } catch (Exception e) {

            }
            context=this;
            // This local shadows the typeface field, and every later setTypeface in this block
            // uses the local.
            Typeface typeface=Typeface.createFromAsset(getAssets(), "font/alien.ttf");
            TextView res=findViewById(R.id.res);
            res.setTypeface(typeface);

            TextView allTheBest = findViewById(R.id.allTheBest);
            allTheBest.setTypeface(typeface);
            ImageView flare_top=findViewById(R.id.win);
            ImageView flare_bottom=findViewById(R.id.gameOver);

            String popupText;
            // A null score shows the loss. An exception anywhere in this block lands in the outer
            // catch, and any buttons not yet wired stay inert.
            if ("T".equalsIgnoreCase(score)) {

                // Integer.valueOf throws on a null or non-numeric level. The stored value only
                // goes up, so replaying an earlier level leaves it alone.
                if(SettingsUtil.concentrationPlusFinishedLevel<Integer.valueOf(level)){
                    SettingsUtil.concentrationPlusFinishedLevel = Integer.valueOf(level);
                }
                status = score;
                // A missing extra defaults to 0, which gives a score of exactly 1000.
                int aTime = getIntent().getIntExtra("remainingTime", 0);

                // This int shadows the static String score inside this branch. For example, 37
                // remaining gives 1000 + 370 = 1370.
                int score = 1000 + (aTime * 10);
                TextView scoreText = findViewById(R.id.score_memory);
                scoreText.setText(score + "");
                scoreText.setTypeface(typeface);

                SharedPreferences sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                // Keys are per level, such as CONCENTRATIONPLUS_SCORE_5. With a default of 0, any
                // first win with non-negative remaining time is stored.
                int oScore = sharedpreferences.getInt("CONCENTRATIONPLUS_SCORE_" + level, 0);
                if (score > oScore) {
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putInt("CONCENTRATIONPLUS_SCORE_" + level, score);
                    // apply writes to disk in the background, but the in-memory preferences change
                    // at once, so later reads in this method see the new value.
                    editor.apply();
                }

                flare_top.setVisibility(View.VISIBLE);
                flare_bottom.setVisibility(View.GONE);
                Button nextLevel = findViewById(R.id.nextLevel);
                nextLevel.setVisibility(View.VISIBLE);
                // Level 15 is treated as the last one: the next-level button is hidden and the
                // final message is used.
                if (Integer.parseInt(level) == 15) {
                    popupText = getString(R.string.you_finished_all_levels_great_job);
                    nextLevel.setVisibility(View.GONE);
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    if (Integer.parseInt(level) > sharedpreferences.getInt("CONCENTRATIONPLUS_LEVEL", -1)) {
                        editor.putInt("CONCENTRATIONPLUS_LEVEL", Integer.parseInt(level));
                        editor.apply();
                    }
                } else {
                    popupText = getString(R.string.you_finished_this_level_next_level_unlocked);

                }
                SharedPreferences.Editor editor = sharedpreferences.edit();
                // With a default of -1, any level from 0 up counts as new the first time. The
                // value is only ever raised.
                if (Integer.parseInt(level) > sharedpreferences.getInt("CONCENTRATIONPLUS_LEVEL", -1)) {
                    editor.putInt("CONCENTRATIONPLUS_LEVEL", Integer.parseInt(level));
                    editor.apply();
                }
                nextLevel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The game screen's static level field is set before the game screen
                        // starts. Clearing score means that reaching this screen again without a
                        // new result shows the loss view.
                        ConcentrationPlusGameActivity.levels=Integer.parseInt(level)+1;
                        Intent i = new Intent(context, ConcentrationPlusGameActivity.class);
                        ConcentrationPlusResultActivity.score=null;

                        showInterstitial(i);
                    }
                });
            }else{
                flare_top.setVisibility(View.GONE);
                flare_bottom.setVisibility(View.VISIBLE);
                popupText = getString(R.string.you_could_not_finish_this_level_try_again);
                allTheBest.setVisibility(View.VISIBLE);
            }
            // Replay opens the game screen without touching its level field here.
            pAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, ConcentrationPlusGameActivity.class);
                    score=null;
                    showInterstitial(i);
                }
            });

            // popupText is set on both branches, so the message always matches the outcome.
            res.setText(popupText);

            Button mainmenu = findViewById(R.id.menu1);
            mainmenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, ConcentrationPlusLevelsActivity.class);
                    score=null;
                    showInterstitial(i);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first. Then the level list opens through the same ad path
        // as the menu button.
        super.onBackPressed();
        Intent i = new Intent(context, ConcentrationPlusLevelsActivity.class);
        score=null;
        showInterstitial(i);
    }

    private void showInterstitial(Intent i) {
        // When this returns true, the method neither starts i nor finishes, so opening the target
        // is left to AdsUtils.
        Boolean isAvailable = AdsUtils.displayInterstitial(i, true);
        if (!isAvailable) {
            startActivity(i);
            finish();
        }
    }

    /**
     * Returns true as soon as any network reports CONNECTED. It returns false when the service or
     * its list is null, or when none is connected.
     */
    public boolean isConnectingToInternet(){
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null)
        {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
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
