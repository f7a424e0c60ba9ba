/*
 * Shows the result of a colour-memory round based on the static score ("T" means a correct order),
 * records progress and sends the player to the next round, a replay or the main menu. The level is
 * worked out from ColorListActivity.listSize. The best level is saved in a serialized map in the
 * private file "math" and, after a win, in SharedPreferences. Navigation can pass through
 * ColorVsBrainGameAdHelperActivity when ads are enabled. Next raises listSize, and the fallback
 * menu path and Back reset it to 3.
 */
package com.seldevio.braingames.game.colors_vs_brain;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldevio.braingames.AnalyticsTrackers;
import com.seldevio.braingames.GoogleAnalyticHelper;
import com.seldevio.braingames.MegaMenuActivity;
import com.seldevio.braingames.R;
import com.seldevio.braingames.SettingsUtil;
import com.seldevio.braingames.util.AdsUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

public class ColorResultActivity extends Activity {
    /**
     * Recomputed on every onCreate from listSize, and raised by one after a win before it is
     * stored in preferences.
     */
    public static int level;
    Context context;
    SharedPreferences sharedPreferences;
    /**
     * Set by BoardFragment before this activity starts, and reset to null by Next.
     */
    public static String score;
    private ImageView imageView;
    public static String scoreV;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Rounds start at three items, so listSize 3 is level 1 and listSize 17 is level 15, the
        // last level.
        level = ColorListActivity.listSize - 2;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.color_result);

        AdsUtils.addBanner((LinearLayout) findViewById(R.id.max_ad_view), getApplicationContext());

        Button pAgain = findViewById(R.id.pAgain);
        imageView = findViewById(R.id.color_circle_rotate);
        TextView scoreTV = findViewById(R.id.score_memory);

        Animation rotation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        imageView.setAnimation(rotation);




        Typeface mathSymbol = Typeface.createFromAsset(getAssets(),
                "font/alien.ttf");


        try {
            AnalyticsTrackers.initialize(this);

            GoogleAnalyticHelper googleAnalyticHelper = new GoogleAnalyticHelper();
            // Analytics failures are caught and ignored so they never block the result screen.
            googleAnalyticHelper.trackEvent("ColorResult", "" + level, "" + level);

        } catch (Exception e) {

        }




        try {

            Typeface font = Typeface.createFromAsset(getAssets(), "font/MaterialDesignIcons.ttf");

            context = ColorResultActivity.this;



            Map<String, Object> data = new HashMap<String, Object>();
            FileInputStream fileIn = null;
            try {
                // The "math" file holds a serialized map shared by several games. This game uses
                // the "color" key for its best level.
                fileIn = ColorResultActivity.this
                        .openFileInput("math");
                ObjectInputStream in = new ObjectInputStream(fileIn);

                data = (Map<String, Object>) in.readObject();
                // The stored level is replaced only when the new level is higher or nothing is
                // stored yet. For example, a stored 4 and a current level of 2 keep 4.
                if (data.get("color") != null && level > (Integer) data.get("color")) {
                    data.put("color", level);
                } else if (data.get("color") == null) {
                    data.put("color", level);
                }

                in.close();
                final FileOutputStream fileOUT = ColorResultActivity.this
                        .openFileOutput("math", Context.MODE_PRIVATE);

                ObjectOutputStream out = new ObjectOutputStream(fileOUT);

                out.writeObject(data);
                out.close();


            } catch (Exception e) {
                // reading or updating the saved best level failed, write it out afresh
                if (fileIn != null) {
                    try {
                        fileIn.close();
                    } catch (Exception closeEx) {

                    }
                }
                try {
                    final FileOutputStream fileOUT = ColorResultActivity.this
                            .openFileOutput("math", Context.MODE_PRIVATE);

                    ObjectOutputStream out = new ObjectOutputStream(fileOUT);
                    // If the failure came after reading, data still holds the map that was read,
                    // so existing keys are written back. Otherwise a new map holding only this
                    // level is written.
                    if (data.get("color") == null) {

                        data.put("color", level);
                    }

                    out.writeObject(data);
                    out.close();
                } catch (Exception ex) {

                }

            }


            TextView res = findViewById(R.id.res);
            res.setTypeface(mathSymbol);
            ImageView win = findViewById(R.id.win);
            ImageView gameOver =findViewById(R.id.gameOver);
            String resText = "";
            // score must be set before this activity starts. Null (e.g. after the process was
            // recreated) is shown as a loss, so the buttons still get their listeners.
            if ("T".equalsIgnoreCase(score)) {
                // Records the static best finished level before level is raised below.
                if (SettingsUtil.colorvsbrainFinishedLevel < level) {
                    SettingsUtil.colorvsbrainFinishedLevel = level;
                }
                // The next round gets one more item (raised by Next, so Play again replays this
                // level). level was already derived from the old size.
                win.setVisibility(View.VISIBLE);
                gameOver.setVisibility(View.GONE);
                Button nextLevel = findViewById(R.id.nextLevel);
                nextLevel.setVisibility(View.VISIBLE);
                // Level 15 is the last one, so Next is hidden and only the completion message is
                // shown.
                if (level == 15) {
                    resText = getString(R.string.you_finished_all_levels_great_job);
                    nextLevel.setVisibility(View.GONE);
                    // The level stored after a win is the one just unlocked. Finishing level 15
                    // stores 16.
                    level++;
                    sharedPreferences = getSharedPreferences("MyPrefs",
                            Context.MODE_PRIVATE);
                    final SharedPreferences.Editor editor = sharedPreferences
                            .edit();
                    // The preference is only raised, never lowered. It defaults to 1 when absent,
                    // so a first win at level 1 stores 2.
                    if (level > sharedPreferences.getInt("colorvsbrain_level",1)) {
                        editor.putInt("colorvsbrain_level", level);
                        editor.commit();
                    }

                } else {

                    resText = getString(R.string.you_finished_this_level_next_level_unlocked);
                    level++;
                    sharedPreferences = getSharedPreferences("MyPrefs",
                            Context.MODE_PRIVATE);

                    final SharedPreferences.Editor editor = sharedPreferences
                            .edit();
                    if (level > sharedPreferences.getInt("colorvsbrain_level",1)) {
                        editor.putInt("colorvsbrain_level", level);
                        editor.commit();
                    }
                }

                nextLevel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(context,
                                ColorListActivity.class);
                        // Clears the result and grows the next round by one item before leaving.
                        score = null;
                        ColorListActivity.listSize++;

                        // With ads enabled, the helper activity opens ColorListActivity itself,
                        // because no "to" extra is set.
                        if (SettingsUtil.displayAds) {
                            Intent intent1 = new Intent(context,
                                    ColorVsBrainGameAdHelperActivity.class);
                            startActivity(intent1);
                            finish();
                        }
                        else{
                            startActivity(intent);
                            finish();
                        }



                    }

                });

            }
            else {
                // On a loss, or when score is null, the score text is forced to "0" and no level
                // is stored.
                scoreTV.setText("0");
                win.setVisibility(View.GONE);
                gameOver.setVisibility(View.VISIBLE);
                resText = getString(R.string.you_could_not_finish_this_level_try_again);


            }
            // Play again leaves listSize unchanged, so the same level is repeated.
            pAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    try {
                        Intent intent = new Intent(context,
                                ColorListActivity.class);

                        if (SettingsUtil.displayAds) {
                            Intent intent1 = new Intent(context,
                                    ColorVsBrainGameAdHelperActivity.class);
                            startActivity(intent1);
                            finish();


                        }
                        else{
                            startActivity(intent);
                            finish();
                        }


                    } catch (Exception e) {

                    }

                }

            });

            res.setText(resText);


            final Button menu = findViewById(R.id.menu);
            menu.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    try {

                        Intent intent = new Intent(context,
                                MegaMenuActivity.class);

                        if (SettingsUtil.displayAds) {
                            Intent intent1 = new Intent(context,
                                    ColorVsBrainGameAdHelperActivity.class);
                            // The "to" extra tells the helper activity to go to the main menu
                            // instead of a new round.
                            intent1.putExtra("to", "main");
                            startActivity(intent1);
                            finish();
                        }
                        else{
                            startActivity(intent);
                            finish();
                        }



                    }
                    catch (Exception e) {
                        // If the normal menu navigation throws, this path clears the result,
                        // resets the game to its first level and opens the menu directly.
                        Intent intent = new Intent(context,
                                MegaMenuActivity.class);
                        score = null;
                        ColorListActivity.listSize = 3;
                        startActivity(intent);
                        finish();
                    }

                }

            });
        } catch (Exception e) {


            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving with Back resets the next game to three items, which is level 1.
        ColorListActivity.listSize = 3;
        Intent intent = new Intent(context, MegaMenuActivity.class);
        showInterstitial(intent);
    }

    private void showInterstitial(Intent intent){
        // When no interstitial is shown, the menu is started here and this activity is finished.
        if (!AdsUtils.displayInterstitial(intent, true)) {
            startActivity(intent);
            finish();
        }
    }
}
