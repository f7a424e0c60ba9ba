/*
 * Shows the outcome of a word memory level from the static score and level fields, which it reads
 * as it is created. A score of "T", in any case, counts as a win. A win raises
 * SettingsUtil.wordMemoryFinishedLevel, stores 1000 as that level's best score and the highest
 * finished level in the "MyPrefs" preferences, and shows a next-level button unless the level is
 * 15. Any other score shows the game-over image. Every exit (next level, play again, menu, back)
 * clears score and goes through showInterstitial, which starts the target itself only when no
 * interstitial is shown.
 */
package com.seldevio.braingames.game.word_memory_challenge;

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

public class WordMemoryChallengeResultScreen extends AppCompatActivity{

    ImageView circleRotate;
    Context context;
    private TextView rank;
    String status;

    /**
     * Read in onCreate to pick the win or loss branch. Each navigation path below resets it to
     * null once it has been used.
     */
    public static String score;
    public static String scoreV;

    public static String level;
    Typeface typeface;
    LeaderBoardDetails lbd = null;
    /**
     * totalScore, lbd, status and typeface are written here or not at all; the layout only uses
     * local views.
     */
    int totalScore;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_word_memory_challenge_result_screen);


        LinearLayout max_ad_view=findViewById(R.id.max_ad_view);
        AdsUtils.addBanner(max_ad_view, getApplicationContext());

        Button playAgain = findViewById(R.id.pAgain);
        circleRotate = findViewById(R.id.brain_circle_rotate1);
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.rotate);
        circleRotate.setAnimation(myAnim);
        rank = findViewById(R.id.rank_tv_result_screen);

        // All setup after the rank view sits in one try block. Any exception is printed, and the
        // levels screen is opened in place of this one.
        try {
            typeface = Typeface.createFromAsset(getAssets(),
                    "font/alien.ttf");
            rank.setTypeface(typeface);
            rank.setVisibility(View.INVISIBLE);

            try {
                AnalyticsTrackers.initialize(this);
                GoogleAnalyticHelper googleAnalyticHelper = new GoogleAnalyticHelper();
                // Analytics failures are swallowed by their own catch, so they never trigger the
                // outer fallback to the levels screen.
                googleAnalyticHelper.trackEvent("WordMemoryChallengeResultScreen", ""+level, ""+level);
            }catch (Exception e){}

            context = this;
            Typeface rTypeface = Typeface.createFromAsset(getAssets(),
                    "font/alien.ttf");

            TextView res = findViewById(R.id.res);
            res.setTypeface(rTypeface);

            TextView allTheBest = findViewById(R.id.allTheBest);
            allTheBest.setTypeface(rTypeface);

            ImageView wImage = findViewById(R.id.win);
            ImageView lImage = findViewById(R.id.gameOver);

            String title;
            // Comparing against the literal means a null score takes the loss branch instead of
            // throwing.
            if("T".equalsIgnoreCase(score)){
                // Integer.valueOf throws NumberFormatException for a null or non-numeric level,
                // and that lands in the outer catch, which opens the levels screen.
                if(SettingsUtil.wordMemoryFinishedLevel < Integer.valueOf(level)){
                    SettingsUtil.wordMemoryFinishedLevel = Integer.valueOf(level);
                }

                status = score;
                Intent intent = getIntent();


                TextView scoreText = findViewById(R.id.score_memory);

                // A won level always shows the fixed value 1000, not a computed score.
                scoreText.setText(1000 + "");

                scoreText.setTypeface(rTypeface);

                SharedPreferences pPref = getSharedPreferences("MyPrefs", MODE_PRIVATE);
                int hSCORE = pPref.getInt("WORD_MEMORY_SCORE_"+level, 0);
                // The preference key is per level, e.g. level "3" gives "WORD_MEMORY_SCORE_3". The
                // missing-key default is 0, so the first win stores 1000 and later wins leave it
                // unchanged.
                if (1000 > hSCORE) {
                    SharedPreferences.Editor editor = pPref.edit();
                    editor.putInt("WORD_MEMORY_SCORE_"+level, 1000);
                    editor.apply();
                }

                wImage.setVisibility(View.VISIBLE);
                lImage.setVisibility(View.GONE);

                Button nextLevel = findViewById(R.id.nextLevel);
                nextLevel.setVisibility(View.VISIBLE);

                // Level 15 is treated as the last one: it gets the all-levels title and the
                // next-level button is hidden again.
                if(Integer.parseInt(level) == 15){
                    title = context.getString(R.string.you_finished_all_levels_great_job);
                    SharedPreferences.Editor editor = pPref.edit();
                    if(Integer.parseInt(level) > pPref.getInt("WORD_MEMORY_LEVEL", -1)) {
                        editor.putInt("WORD_MEMORY_LEVEL", Integer.parseInt(level));
                        editor.apply();
                    }

                    nextLevel.setVisibility(View.GONE);

                }else{
                    title = context.getString(R.string.you_finished_this_level_next_level_unlocked);
                }

                SharedPreferences.Editor editor = pPref.edit();

                // WORD_MEMORY_LEVEL only ever increases, and the -1 default lets the first win at
                // any level be saved. For example, with 4 stored, winning level 3 leaves 4, while
                // winning level 5 stores 5.
                if( Integer.parseInt(level) > pPref.getInt("WORD_MEMORY_LEVEL", -1)) {
                    editor.putInt("WORD_MEMORY_LEVEL", Integer.parseInt(level));
                    editor.apply();
                }

                nextLevel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // The static levels field on the game activity is set before it starts.
                        // For example, level "7" makes it 8.
                        WordMemoryChallengeGameActivity.levels = Integer.parseInt(level)+1;
                        Intent intent = new Intent(context, WordMemoryChallengeGameActivity.class);
                        score = null;
                        showInterstitial(intent);
                    }
                });

            }else{
                wImage.setVisibility(View.GONE);
                lImage.setVisibility(View.VISIBLE);
                title = context.getString(R.string.you_could_not_finish_this_level_try_again);
                allTheBest.setVisibility(View.VISIBLE);
            }

            playAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WordMemoryChallengeGameActivity.class);
                    score = null;
                    showInterstitial(intent);
                }
            });


            // Both branches assign title before this point.
            res.setText(title);


            Button menu1 = findViewById(R.id.menu1);
            menu1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(context, MegaMenuActivity.class);
                    score = null;
                    showInterstitial(intent);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
            startActivity(new Intent(this, WordMemoryChallengeLevelsActivity.class));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the levels screen is requested through the
        // same interstitial path as the buttons.
        super.onBackPressed();
        Intent intent = new Intent(context, WordMemoryChallengeLevelsActivity.class);
        score = null;
        showInterstitial(intent);
    }

    /**
     * AdsUtils.displayInterstitial returning false means no ad was shown, so this activity starts
     * the intent and finishes itself. When it returns true, this method does nothing more.
     */
    private void showInterstitial(Intent intent) {

        if(!AdsUtils.displayInterstitial(intent, true))
        {
            startActivity(intent);
            this.finish();
        }
    }


    /**
     * Returns true as soon as any network reports CONNECTED. It returns false when the service or
     * the info array is null, or when nothing is connected.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info == null)
                return false;
            for (int i = 0; i < info.length; i++) {
                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }

            }

        }
        return false;
    }
}
