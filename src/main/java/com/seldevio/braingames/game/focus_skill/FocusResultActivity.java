/*
 * Shows the outcome of a Focus Skill round from the intent it receives: a STATUS extra of "S"
 * means the level was passed, and anything else means it failed. On success it shows a fixed
 * score, raises the in-memory finished level, and stores the next unlocked level and the round's
 * seconds in the "MyPrefs" preferences. The shared static `FocusActivity.level` links the screens:
 * it decides the messages and whether the next-level button is shown, and the next-level button
 * increments it before starting the game again. Navigation goes through `showInterstitial`, except
 * back press, which returns straight to the levels screen.
 */
package com.seldevio.braingames.game.focus_skill;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevio.braingames.AnalyticsTrackers;
import com.seldevio.braingames.GoogleAnalyticHelper;
import com.seldevio.braingames.MegaMenuActivity;
import com.seldevio.braingames.R;
import com.seldevio.braingames.SettingsUtil;
import com.seldevio.braingames.util.AdsUtils;

public class FocusResultActivity extends Activity {
    private Context context;
    private SharedPreferences sharedPreferences;
    ImageView success, fail;
    Button reload, home, levelup;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_focus_result);
        AdsUtils.addBanner((LinearLayout) findViewById(R.id.max_ad_view), this.getApplicationContext());
        TextView text = findViewById(R.id.res);
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
        text.setTypeface(typeFace);
        success = findViewById(R.id.win);
        fail = findViewById(R.id.gameOver);
        reload = findViewById(R.id.pAgain);
        home = findViewById(R.id.menu1);
        levelup = findViewById(R.id.nextLevel);
        ImageView circleRotate = findViewById(R.id.focus_circle_rotate);
        Animation animRotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
        circleRotate.setAnimation(animRotate);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
        try {
            AnalyticsTrackers.initialize(this);
            GoogleAnalyticHelper googleAnalytic = new GoogleAnalyticHelper();
            googleAnalytic.trackEvent("FocusResult", FocusActivity.level + "", FocusActivity.level + "");
        } catch (Exception e) {
        }//Ignore
        TextView focusScoreTv = findViewById(R.id.focusResult);
        focusScoreTv.setTypeface(typeface);
        Intent fIntent = getIntent();
        // The seconds played, which on success equal the level's time limit; 0 when the extra is
        // missing.
        int focusLevelScore = fIntent.getIntExtra("focusScore", 0);
        String infoMsg;
        String fStatus = null;
        // Only a STATUS of "S", in any case, counts as success; a missing extra leaves `fStatus`
        // null.
        if ("S".equalsIgnoreCase(fIntent.getStringExtra("STATUS"))) {
            fStatus = "S";
        }

        if (fStatus != null && fStatus.equalsIgnoreCase("S")) {
            if (FocusActivity.level == 20) {
                infoMsg = getString(R.string.you_finished_all_levels_great_job);
                sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                int prevLevel = sharedPreferences.getInt("focus", 1);
                // "focus" stores the next playable level, with a default of 1; finishing level 20
                // stores 21 when the stored value is lower.
                if (FocusActivity.level + 1 > prevLevel) {
                    editor.putInt("focusScore", focusLevelScore);
                    editor.putInt("focus", FocusActivity.level + 1);
                    editor.apply();
                }
            } else {
                infoMsg = getString(R.string.you_finished_this_level_next_level_unlocked);
            }

            // Only raises the finished level, so replaying an earlier level never lowers it.
            if(SettingsUtil.focusFinishedLevel<FocusActivity.level){
                SettingsUtil.focusFinishedLevel =  FocusActivity.level;
            }

            levelUp();
            // A passed level always shows a fixed 200, whatever the seconds.
            focusScoreTv.setText("200");
            sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            int prevLevel = sharedPreferences.getInt("focus", 1);
            // Example: winning level 5 with 3 stored writes "focus" = 6 and "focusScore" = 50;
            // after the level-20 block, this check is already false.
            if (FocusActivity.level + 1 > prevLevel) {
                editor.putInt("focusScore", focusLevelScore);
                editor.putInt("focus", FocusActivity.level + 1);
                editor.apply();
            }
        } else {
            focusScoreTv.setText("0");
            success.setVisibility(View.GONE);
            fail.setVisibility(View.VISIBLE);
            infoMsg = getString(R.string.you_could_not_finish_this_level_try_again);
        }
        text.setText(infoMsg);
        reload.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent tempIntent = new Intent(context, FocusActivity.class);
                showInterstitial(tempIntent);
            }
        });
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent tempIntent = new Intent(context, MegaMenuActivity.class);
                showInterstitial(tempIntent);
            }
        });
        levelup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent tempIntent = new Intent(context, FocusActivity.class);
                // Incremented before the game starts so that the game reads the new level from the
                // static field.
                FocusActivity.level = FocusActivity.level + 1;
                showInterstitial(tempIntent);
            }
        });


    }

    /**
     * Goes to the levels screen directly, without the interstitial check.
     */
    public void onBackPressed() {
        startActivity(new Intent(context, FocusLevelsActivity.class));
        finish();
    }

    public void levelUp() {
        success.setVisibility(View.VISIBLE);
        fail.setVisibility(View.GONE);
        levelup.setVisibility(View.VISIBLE);
        // Level 20 is the final level, so the next-level button is hidden there.
        if (FocusActivity.level >= 20) {
            levelup.setVisibility(View.GONE);
        }
    }

    private void showInterstitial(Intent tempIntent) {
        // When `displayInterstitial` returns true, this method neither starts the intent nor
        // finishes the activity.
        if (!AdsUtils.displayInterstitial(tempIntent, true)) {
            startActivity(tempIntent);
            finish();
        }

    }
}
