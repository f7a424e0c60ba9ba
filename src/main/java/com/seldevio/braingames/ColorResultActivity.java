/*
 * Shows the outcome of a Color vs Brain round and records progress. onCreate derives the level
 * from the static list size in ColorListActivity. It keeps the best level in a serialized map in
 * the private file "math". On a win it raises the finished level in SettingsUtil and the
 * "colorvsbrain_level" preference, and grows the list size for the next round. The static score
 * picks the result text, the win or game-over image and the button visibility. Buttons return to
 * the game or the menu, going through ColorVsBrainGameAdHelperActivity when ads are enabled.
 */
package com.seldevio.braingames;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.unity3d.mediation.IInterstitialAdShowListener;
import com.unity3d.mediation.InterstitialAd;
import com.unity3d.mediation.errors.ShowError;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

public class ColorResultActivity extends Activity {
    /**
     * Static outcome read by onCreate: "T" in any case takes the winning branch, and anything
     * else, including null, takes the losing one.
     */
    public static String score, scoreV;

    Context context;
    SharedPreferences sharedPreferences;
    /**
     * Level number of the round just played, kept statically and recomputed on every onCreate.
     */
    public static int level;
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The list size runs two ahead of the level, so a size of 3 gives level 1 and a size of 17
        // gives level 15.
        level = ColorListActivity.listSize - 2;
        // When the screen is recreated after a win, the list was already grown for the next round.
        if (savedInstanceState != null && "T".equalsIgnoreCase(score)) {
            level--;
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.color_result);
        Button playAgain = findViewById(R.id.pAgain);

        imageView = findViewById(R.id.color_circle_rotate);
        TextView memoryScore = findViewById(R.id.score_memory);

        Animation anim = AnimationUtils.loadAnimation(this, R.anim.rotate);
        imageView.setAnimation(anim);

        // This font is applied to the result text further down.
        Typeface iconFont = Typeface.createFromAsset(getAssets(), "font/alien.ttf");

        // Analytics failures are swallowed so the result screen still builds; the level is passed
        // as two strings.
        try {
            AnalyticsTrackers.initialize(this);
            new GoogleAnalyticHelper().trackEvent("ColorResult", "" + level, "" + level);
        } catch (Exception e) {
        }

        try {
            Typeface.createFromAsset(getAssets(), "font/MaterialDesignIcons.ttf");

            // The click listeners and onBackPressed build intents from context, so it has to be
            // set before any of them run.
            context = this;
            Map<String, Object> savedMap = new HashMap<String, Object>();

            // Store the best reached level under "color"; on any failure rewrite the file
            try {
                FileInputStream fis = openFileInput("math");
                ObjectInputStream is = new ObjectInputStream(fis);
                // The whole map is read back, only the "color" entry may change, and every other
                // entry is written back as read. For example, a stored 4 with level 6 writes 6,
                // and a stored 7 with level 6 keeps 7.
                savedMap = (Map<String, Object>) is.readObject();

                if (savedMap.get("color") != null && level > ((Integer) savedMap.get("color"))) {
                    savedMap.put("color", level);
                } else if (savedMap.get("color") == null) {
                    savedMap.put("color", level);
                }
                is.close();

                FileOutputStream fos = openFileOutput("math", Context.MODE_PRIVATE);
                ObjectOutputStream os = new ObjectOutputStream(fos);
                os.writeObject(savedMap);
                os.close();
            } catch (Exception e) {
                // Reached when the file is missing or unreadable. The map is then either the empty
                // one or whatever was read before the failure, and it gets the current level only
                // if it has no "color" entry.
                try {
                    FileOutputStream fos = openFileOutput("math", Context.MODE_PRIVATE);
                    ObjectOutputStream os = new ObjectOutputStream(fos);
                    if (savedMap.get("color") == null) {
                        savedMap.put("color", level);
                    }
                    os.writeObject(savedMap);
                    os.close();
                } catch (Exception ex) {
                }
            }

            TextView textView = findViewById(R.id.res);
            textView.setTypeface(iconFont);
            String txt;
            final ImageView won = findViewById(R.id.win);
            final ImageView lose = findViewById(R.id.gameOver);

            if ("T".equalsIgnoreCase(score)) {
                // Keeps the in-memory finished level at the highest value seen, using the level
                // before it is incremented below.
                if (SettingsUtil.colorvsbrainFinishedLevel < Integer.valueOf(level)) {
                    SettingsUtil.colorvsbrainFinishedLevel = Integer.valueOf(level);
                }

                // Only a fresh start grows the list, so recreating this screen does not add a
                // second step; this pairs with the decrement near the top.
                if (savedInstanceState == null) {
                    ColorListActivity.listSize++;
                }
                won.setVisibility(View.VISIBLE);
                lose.setVisibility(View.GONE);
                Button nextLevel = findViewById(R.id.nextLevel);
                nextLevel.setVisibility(View.VISIBLE);
                // Level 15 is the last one: the next-level button is hidden and the final text is
                // shown, but the unlocked level is still stored, as 16.
                if (level == 15) {
                    txt = getString(R.string.you_finished_all_levels_great_job);
                    nextLevel.setVisibility(View.GONE);
                    level++;
                    sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    if (level > sharedPreferences.getInt("colorvsbrain_level", 1)) {
                        editor.putInt("colorvsbrain_level", level);
                        editor.commit();
                    }
                } else {
                    txt = getString(R.string.you_finished_this_level_next_level_unlocked);
                    // The preference holds the highest unlocked level and defaults to 1. After
                    // winning level 3 it becomes 4 unless it is already higher, and commit writes
                    // it synchronously.
                    level++;
                    sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    if (level > sharedPreferences.getInt("colorvsbrain_level", 1)) {
                        editor.putInt("colorvsbrain_level", level);
                        editor.commit();
                    }
                }

                nextLevel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent runGame = new Intent(context, ColorListActivity.class);
                        // Clears the static score, so the next result screen takes the losing
                        // branch unless score is set again first.
                        score = null;
                        // With ads on, the helper screen shows an interstitial and then opens the
                        // game list itself; without ads the game opens directly. In both cases
                        // this screen finishes.
                        if (SettingsUtil.displayAds) {
                            Intent adDisplayIntent = new Intent(context, ColorVsBrainGameAdHelperActivity.class);
                            startActivity(adDisplayIntent);
                            finish();
                        } else {
                            startActivity(runGame);
                            finish();
                        }
                    }
                });
            } else {
                // A loss shows a score of zero and the game-over image, and listSize is not
                // changed here.
                memoryScore.setText("0");
                won.setVisibility(View.GONE);
                lose.setVisibility(View.VISIBLE);
                txt = getString(R.string.you_could_not_finish_this_level_try_again);
            }

            // Play again starts ColorListActivity with listSize as it now stands: one higher after
            // a fresh win, unchanged after a loss.
            playAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        Intent runGame = new Intent(context, ColorListActivity.class);

                        if (SettingsUtil.displayAds) {
                            Intent adDisplayIntent = new Intent(context, ColorVsBrainGameAdHelperActivity.class);
                            startActivity(adDisplayIntent);
                            finish();
                        } else {
                            startActivity(runGame);
                            finish();
                        }
                    } catch (Exception e) {
                    }
                }
            });

            textView.setText(txt);

            Button menu = findViewById(R.id.menu);
            menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent runGame = new Intent(context, MegaMenuActivity.class);
                        if (SettingsUtil.displayAds) {
                            Intent adDisplayIntent = new Intent(context, ColorVsBrainGameAdHelperActivity.class);
                            // The "to" extra set to "main" sends the helper to the menu instead of
                            // the game list.
                            adDisplayIntent.putExtra("to", "main");
                            startActivity(adDisplayIntent);
                            finish();
                        } else {
                            startActivity(runGame);
                            finish();
                        }
                    } catch (Exception e) {
                        // If starting the next screen throws, the round state is reset to a fresh
                        // start (no score, list size 3, which means level 1) and the menu is
                        // opened directly.
                        Intent runGame = new Intent(context, MegaMenuActivity.class);
                        score = null;
                        ColorListActivity.listSize = 3;
                        startActivity(runGame);
                        finish();
                    }
                }
            });

        } catch (Exception e) {
            // Failures anywhere in this setup are only logged, leaving whatever views and
            // listeners were set up before the failure.
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The default Back handling runs first, then listSize is reset to 3 so the next game
        // derives level 1 again.
        super.onBackPressed();
        ColorListActivity.listSize = 3;
        final Intent intent = new Intent(context, MegaMenuActivity.class);
        if (SettingsUtil.displayAds) {
            // With ads on, the menu opens only from the closed callback; the showed, failed and
            // clicked callbacks do nothing here.
            AdMobUtility.displayFullScreenAd(new IInterstitialAdShowListener() {
                @Override
                public void onInterstitialShowed(InterstitialAd interstitialAd) {

                }

                @Override
                public void onInterstitialFailedShow(InterstitialAd interstitialAd, ShowError showError, String s) {

                }

                @Override
                public void onInterstitialClosed(InterstitialAd interstitialAd) {
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onInterstitialClicked(InterstitialAd interstitialAd) {

                }
            }, context);
        } else {
            startActivity(intent);
            finish();
        }
    }
}
