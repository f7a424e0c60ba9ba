/*
 * Shows the outcome of a game from the static score that GoAscendingGameActivity sets: "T" is a
 * win and any other value, including null, is a loss. A win records progress in
 * SettingsUtil.goAscFinishedLevel and in the "MyPrefs" SharedPreferences, as a per-level score and
 * the highest level cleared. It also offers a next-level button, except at level 20. Every exit
 * clears score and goes through showInterstitial.
 */
package com.seldevio.braingames.game.go_ascending;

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

import com.seldevio.braingames.AnalyticsTrackers;
import com.seldevio.braingames.GoogleAnalyticHelper;
import com.seldevio.braingames.MegaMenuActivity;
import com.seldevio.braingames.R;
import com.seldevio.braingames.SettingsUtil;
import com.seldevio.braingames.util.AdsUtils;
import com.seldevio.braingames.util.LeaderBoardDetails;

public class GoAscendingResultActivity extends AppCompatActivity {
    /**
     * score is cleared before each navigation so a later visit does not reuse an old result.
     */
    public static String score,scoreV;
    Context context;
    Typeface typeface;
    LeaderBoardDetails lbd = null;
    ImageView circleRotate;
    private TextView rank;
    int totalScore;
    String status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_go_ascending_result);
        AdsUtils.addBanner(findViewById(R.id.max_ad_view), getApplicationContext());
        Button playAgain = findViewById(R.id.pAgain);
        circleRotate = findViewById(R.id.brain_circle_rotate1);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        circleRotate.setAnimation(animation);
        rank = findViewById(R.id.rank_tv_result_screen);
        // An exception stops the setup at that point and is only printed.
        try {
            typeface = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
            rank.setTypeface(typeface);
            rank.setVisibility(View.INVISIBLE);
            // Analytics failures are swallowed so the result screen still builds.
            try {
                AnalyticsTrackers.initialize(GoAscendingResultActivity.this);
                // Sends the level as both the event action and the label.
                GoogleAnalyticHelper ga = new GoogleAnalyticHelper();
                ga.trackEvent("GoAscendingResultScreen", "" + GoAscendingGameActivity.level, "" +
                        GoAscendingGameActivity.level);
            } catch (Exception e) {
            }
            context = this;
            Typeface myfont1 = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
            TextView textView = findViewById(R.id.res);
            textView.setTypeface(myfont1);
            TextView allTheBest = findViewById(R.id.allTheBest);
            allTheBest.setTypeface(myfont1);
            ImageView win = findViewById(R.id.win);
            ImageView gOver = findViewById(R.id.gameOver);
            String result = null;
            // score must be set before this activity starts. A null score is shown as a loss, so
            // the result text and button listeners are still set up.
            if ("T".equalsIgnoreCase(score)) {
                // Keeps the highest level finished, so replaying a lower level does not lower it.
                if (SettingsUtil.goAscFinishedLevel < GoAscendingGameActivity.level) {
                    SettingsUtil.goAscFinishedLevel = GoAscendingGameActivity.level;
                }
                status = score;
                Intent i = getIntent();
                TextView scoreMemory = findViewById(R.id.score_memory);
                // Every win shows the fixed score 1000.
                scoreMemory.setText("" + 1000);
                scoreMemory.setTypeface(myfont1);

                SharedPreferences sharedPref = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                // The default of 0 makes the first win at a level store 1000; later wins change
                // nothing because the stored value is never below 1000.
                int currentLevelScore = sharedPref.getInt("GO_ASCENDING_SCORE_" + GoAscendingGameActivity.level, 0);
                if (1000 > currentLevelScore) {
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putInt("GO_ASCENDING_SCORE_" + GoAscendingGameActivity.level, 1000);
                    editor.apply();
                }
                win.setVisibility(View.VISIBLE);
                gOver.setVisibility(View.GONE);
                Button next = findViewById(R.id.nextLevel);
                next.setVisibility(View.VISIBLE);

                // Level 20 is the last: the next button is hidden and the final-level message is
                // shown.
                if (GoAscendingGameActivity.level == 20) {
                    result = getString(R.string.you_finished_all_levels_great_job);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    if(GoAscendingGameActivity.level> sharedPref.getInt("GO_ASCENDING_LEVEL",-1)){editor.putInt("GO_ASCENDING_LEVEL",GoAscendingGameActivity.level);
                        editor.apply();
                    }
                    next.setVisibility(View.GONE);
                }
                else {
                    result = getString(R.string.you_finished_this_level_next_level_unlocked);
                }
                SharedPreferences.Editor editor = sharedPref.edit();
                // The default of -1 lets level 1 be recorded on the first win. At level 20 the
                // block above has already stored the same value, and apply updates the in-memory
                // preferences at once, so this test then fails.
                if (GoAscendingGameActivity.level > sharedPref.getInt("GO_ASCENDING_LEVEL", -1)) {
                    editor.putInt("GO_ASCENDING_LEVEL", GoAscendingGameActivity.level);
                    editor.apply();
                }
                next.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                                // Raises the shared static level before launching, so the new game
                                // deals level+3 numbers from a range 10 larger.
                                GoAscendingGameActivity.level++;
                                Intent intent = new Intent(context, GoAscendingGameActivity.class);
                                score = null;
                            showInterstitial(intent);
                            }

                    });
                }

            else {
                win.setVisibility(View.GONE);
                gOver.setVisibility(View.VISIBLE);
                result = getString(R.string.you_could_not_finish_this_level_try_again);
                allTheBest.setVisibility(View.VISIBLE);
            }

            playAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Starts a fresh game at the unchanged level.
                    Intent intent = new Intent(context, GoAscendingGameActivity.class);
                    score = null;
                    showInterstitial(intent);
                }
            });
            textView.setText(result);
            Button menu = findViewById(R.id.menu1);
            menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, MegaMenuActivity.class);
                    score = null;
                    showInterstitial(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back goes to the level list rather than to the game.
        Intent intent = new Intent(context, GoAscendingLevelsActivity.class);
        score = null;
        showInterstitial(intent);
    }

    /**
     * The target is started and this screen finished here only when AdsUtils.displayInterstitial
     * returns false.
     */
    private void showInterstitial(Intent intentToLaunch) {
        if (!AdsUtils.displayInterstitial(intentToLaunch, true)) {
            startActivity(intentToLaunch);
            finish();
        }
    }
    /**
     * Returns true as soon as any network from getAllNetworkInfo reports CONNECTED; it returns
     * false if the service or the list is null, or if none is connected.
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
