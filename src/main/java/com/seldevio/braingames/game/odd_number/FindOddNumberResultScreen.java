/*
 * Shows the outcome of a finished round from the static score and level that the game screen sets
 * before opening it. On a win ("T"), it raises SettingsUtil.oddNumberFinishedLevel and records the
 * best score and highest level in the "MyPrefs" preferences. It also shows the next-level button,
 * except after level 20. On a failure, it shows the game-over image and a retry message. Retry,
 * next level, menu and Back each clear score and leave through showInterstitial, which starts the
 * target directly when no interstitial is shown.
 */
package com.seldevio.braingames.game.odd_number;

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

public class FindOddNumberResultScreen extends AppCompatActivity {
    Context context;
    /**
     * "T" for a win, anything else (including null) is treated as a failure; each button clears it
     * before leaving.
     */
    public static String score;
    int totalScore;
    public static String scoreV;
    /**
     * Level number as text; it is parsed with Integer.valueOf or parseInt, so a null or
     * non-numeric value throws and the outer catch skips the rest of the setup.
     */
    public static String  level=null;
    String status;
    Typeface typeface;
    private TextView rank;
    LeaderBoardDetails leaderBoardDetails=null;

    ImageView circleRotate;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_odd_number_result_screen);

        //Ads related implementation
        LinearLayout container = findViewById(R.id.max_ad_view);
        AdsUtils.addBanner(container, getApplicationContext());
        Button button = findViewById(R.id.pAgain);

        circleRotate = findViewById(R.id.brain_circle_rotate1);
        Animation rotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
        circleRotate.setAnimation(rotate);

        rank = findViewById(R.id.rank_tv_result_screen);
        // A failure anywhere below is printed and leaves the remaining views and buttons unset.
        try {
            typeface = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
            rank.setTypeface(typeface);
            rank.setVisibility(View.INVISIBLE);

            // Analytics errors are swallowed so they cannot stop the result screen from being
            // built.
            try {
                AnalyticsTrackers.initialize(this);
                new GoogleAnalyticHelper().trackEvent("FindOddNumberResultScreen", "" + level, "" + level);
            } catch (Exception e) {
            }
        context = this;
        Typeface typeface=Typeface.createFromAsset(getAssets(),"font/alien.ttf");
        TextView res = findViewById(R.id.res);
        res.setTypeface(typeface);
        TextView allTheBest=findViewById(R.id.allTheBest);
        allTheBest.setTypeface(typeface);
        ImageView win = findViewById(R.id.win);
        ImageView gameOver=findViewById(R.id.gameOver);
        String strScore;
        if("T".equalsIgnoreCase(score)) {
            // The finished-level marker only ever rises; replaying a lower level leaves it
            // unchanged.
            if(SettingsUtil.oddNumberFinishedLevel < Integer.valueOf(FindOddNumberResultScreen.level)){
                SettingsUtil.oddNumberFinishedLevel = Integer.valueOf(FindOddNumberResultScreen.level);
            }

            status = score;
            getIntent();
            final TextView scoreText = findViewById(R.id.score_memory);
            strScore = ""+1000;
            scoreText.setText(strScore+"");
            scoreText.setTypeface(typeface);
            // The stored best starts at 0, so the first win at a level stores 1000 and later wins
            // write nothing, because 1000 is not greater than 1000.
            int score = 1000;
            SharedPreferences sharedPreferences =   getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
            if(score > sharedPreferences.getInt("ODD_NUMBER_SCORE_"+level,0))
            {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("ODD_NUMBER_SCORE_"+level,score);
                editor.apply();
            }
            win.setVisibility(View.VISIBLE);
            gameOver.setVisibility(View.GONE);

            Button button1 = findViewById(R.id.nextLevel);
            button1.setVisibility(View.VISIBLE);
            // Level 20 is the last, so the next-level button is hidden and the closing message
            // replaces the unlocked one.
            if (Integer.parseInt(level) == 20) {
                strScore = getString(R.string.you_finished_all_levels_great_job);
                button1.setVisibility(View.GONE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                if (Integer.parseInt(level) > sharedPreferences.getInt("ODD_NUMBER_LEVEL",-1))
                {

                    editor.putInt("ODD_NUMBER_LEVEL",Integer.parseInt(level));
                    editor.apply();
                }

            } else {
                strScore = getString(R.string.you_finished_this_level_next_level_unlocked);
            }
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // The stored highest level defaults to -1, so any first win writes it; after that it
            // only increases.
            if (Integer.parseInt(level) > sharedPreferences.getInt("ODD_NUMBER_LEVEL",-1))
            {

                editor.putInt("ODD_NUMBER_LEVEL",Integer.parseInt(level));
                editor.apply();
            }
            button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Advances the game's static level, for example "7" becomes 8, so the next
                    // game screen builds the level 8 grid.
                    int levelNum = Integer.parseInt(level);
                    levelNum++;
                    FindOddNumberGameActivity.level = levelNum;
                    Intent intent = new Intent(context, FindOddNumberGameActivity.class);
                    FindOddNumberResultScreen.score = null;
                    showInterstitial(intent);
                }
            });
        }else {
            // Failure path: no preferences or finished-level marker are changed.
            win.setVisibility(View.GONE);
            gameOver.setVisibility(View.VISIBLE);
            strScore = getString(R.string.you_could_not_finish_this_level_try_again);
            allTheBest.setVisibility(View.VISIBLE);
        }

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Retry leaves FindOddNumberGameActivity.level as it is, so the same level is
                // played again.
                Intent intent = new Intent(context, FindOddNumberGameActivity.class);
                score = null;
                showInterstitial(intent);
            }
        });
        res.setText(strScore);
        Button button2 = findViewById(R.id.menu1);
        button2.setOnClickListener(new View.OnClickListener() {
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
        // The base handling runs first; this then also routes to the level list through the
        // interstitial path.
        Intent intent = new Intent(context, FindOddNumberLevelsActivity.class);
        score = null;
        showInterstitial(intent);
    }

    private void showInterstitial(Intent intent){
        // When displayInterstitial reports true, this screen neither starts the target nor
        // finishes; that is left to the ad path.
        boolean adDisplayed = AdsUtils.displayInterstitial(intent, true);
        if (!adDisplayed) {
            startActivity(intent);
            finish();
        }
    }

    public boolean isConnectingToInternet() {
        // Returns true as soon as any reported network is in the CONNECTED state, and false when
        // the manager or its network list is null.
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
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
}
