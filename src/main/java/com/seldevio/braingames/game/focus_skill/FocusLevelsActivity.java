/*
 * Shows the 20-level selection grid for the focus game and starts the chosen level. onCreate sets
 * up the screen transitions, the ad banner, the toolbar, the help button and analytics. It then
 * reads the stored "focus" level from the "MyPrefs" preferences, with 1 as the default, and uses
 * it to show one progress marker and to switch tiles 2 up to that level from their not-completed
 * view to their completed view. Each tile's completed view gets a click listener that checks the
 * tile is visible, writes the chosen number into the static FocusActivity.level, and either starts
 * FocusActivity and finishes this screen or shows the AlertInternetCheck dialog. Pressing back
 * opens MegaMenuActivity, and every view lookup depends on setContentView having run first.
 */
package com.seldevio.braingames.game.focus_skill;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.transition.TransitionInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.seldevio.braingames.AnalyticsTrackers;
import com.seldevio.braingames.GoogleAnalyticHelper;
import com.seldevio.braingames.MegaMenuActivity;
import com.seldevio.braingames.R;
import com.seldevio.braingames.TutorialsActivity;
import com.seldevio.braingames.util.AdsUtils;

/**
 * Holds its view references in fields so the click lambdas created in onCreate can read each
 * tile's visibility at tap time rather than at creation time.
 */
public class FocusLevelsActivity extends AppCompatActivity {
    /**
     * Time-score labels for the twenty grid cells, bound in onCreate in level order from
     * level1Tscore_clr to level20Tscore_clr; the code shown here only looks them up.
     */
    TextView levelT6, levelT5, levelT4, levelT3, levelT2, levelT1;
    TextView levelT12, levelT11, levelT10, levelT9, levelT8, levelT7;
    TextView levelT18, levelT17, levelT16, levelT15, levelT14, levelT13;
    TextView levelT19, levelT20;
    /**
     * Fourteen progress markers. onCreate shows at most one of progBar2 to progBar14 and hides
     * progBar1 in the same branch, so a stored level above 14 still shows progBar14.
     */
    ImageView progBar1, progBar2, progBar3, progBar4,progBar5, progBar6, progBar7, progBar8,progBar9, progBar10, progBar11, progBar12, progBar13, progBar14;
    private Toolbar mToolbar;
    /**
     * Containers of each tile's completed view; the listeners test their visibility, so a tile
     * only reacts once the preference pass has made it visible.
     */
    private LinearLayout level1, level2, level3, level4, level5, level6, level13, level14, level15, level16, level17, level18 ,level19, level20;
    private LinearLayout level7, level8, level9, level10, level11, level12;
    /**
     * Opened on "MyPrefs" in private mode and read once per onCreate for the "focus" key; nothing
     * in this class writes to it.
     */
    SharedPreferences sharedPreferences;
    /**
     * Assigned to this activity in onCreate before any listener can fire; the intents built in the
     * tile listeners, the help listener and onBackPressed all use it.
     */
    private Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Window shared-element transition setters exist only from API 21, so older devices
        // skip them; the same transition resource drives both entering and leaving.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setSharedElementEnterTransition(TransitionInflater.from(this).inflateTransition(R.transition.shared_elelment_transition));
            getWindow().setSharedElementExitTransition(TransitionInflater.from(this).inflateTransition(R.transition.shared_elelment_transition));
        }
        // Must run before every findViewById below, because lookups made before the content view
        // is inflated find nothing.
        setContentView(R.layout.activity_focus_levels);
        // The banner is attached inside the max_ad_view container from the layout, and AdsUtils is
        // given the application context rather than this activity.
        LinearLayout parent=findViewById(R.id.max_ad_view);
        AdsUtils.addBanner(parent,getApplicationContext());
        mToolbar = findViewById(R.id.toolbar);
        // Makes the custom toolbar the action bar; the visible title comes from the toolbar's own
        // TextView set just below.
        setSupportActionBar(mToolbar);
        // The logo view is given the focus drawable so the header matches this game.
        ImageView logo = findViewById(R.id.sharedElemntLogo);
        logo.setImageResource(R.drawable.focus);
        TextView tv_TB = findViewById(R.id.tv_title_toolbar);
        tv_TB.setText(R.string.focus_skill);
        // Set before the listeners are created, so every intent built inside them already has a
        // non-null context.
        context =this;
        ImageView img_help = findViewById(R.id.help_icon);
        // Sets the static TutorialsActivity.gameNumber to 9 before starting the tutorial; this
        // screen is not finished, so returning from the tutorial lands back on the grid.
        img_help.setOnClickListener(v -> {
            Intent tutorialIntent = new Intent(FocusLevelsActivity.this.context, TutorialsActivity.class);
            TutorialsActivity.gameNumber=9;
            startActivity(tutorialIntent);

        });
        // Any exception from analytics setup or event tracking is discarded, so the rest of
        // onCreate still runs.
        try {
        //Analytics
        AnalyticsTrackers.initialize(this);
        new GoogleAnalyticHelper().trackEvent("focusLevel","focusLevel","focusLevel");
    }catch (Exception ignored){}
        // A single try covers everything from the preference read to the tile switches. An
        // exception at any step skips the remaining markers and tiles, leaving them as the layout
        // defines them, while the listeners further down are still attached.
        try {
            AnimationUtils.loadAnimation(context, R.anim.bounce);
            sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
            sharedPreferences.edit();
            // The stored value acts as the highest playable level. The default of 1 matches no
            // branch below, so only tile 1 opens and progBar1 keeps its layout state.
            int level = sharedPreferences.getInt("focus", 1);
            //Menu logic of 20 levels

            //progress bars of the level grid
            progBar1 = findViewById(R.id.clr_vs_brain_progressBar1);

            progBar2 = findViewById(R.id.clr_vs_brain_progressBar2);
            progBar3 = findViewById(R.id.clr_vs_brain_progressBar3);
            progBar4 = findViewById(R.id.clr_vs_brain_progressBar4);

            progBar5 = findViewById(R.id.clr_vs_brain_progressBar5);
            progBar6 = findViewById(R.id.clr_vs_brain_progressBar6);
            progBar7 = findViewById(R.id.clr_vs_brain_progressBar7);

            progBar8 = findViewById(R.id.clr_vs_brain_progressBar8);
            progBar9 = findViewById(R.id.clr_vs_brain_progressBar9);

            progBar10 = findViewById(R.id.clr_vs_brain_progressBar10);

            progBar11 = findViewById(R.id.clr_vs_brain_progressBar11);
            progBar12 = findViewById(R.id.clr_vs_brain_progressBar12);

            progBar13 = findViewById(R.id.clr_vs_brain_progressBar13);

            progBar14 = findViewById(R.id.clr_vs_brain_progressBar14);
            //TimeScore shows on screen on grids so found them by id
            levelT1 = findViewById(R.id.level1Tscore_clr);
            levelT2 = findViewById(R.id.level2Tscore_clr);
            levelT3 = findViewById(R.id.level3Tscore_clr);
            levelT4 = findViewById(R.id.level4Tscore_clr);
            levelT5 = findViewById(R.id.level5Tscore_clr);
            levelT6 = findViewById(R.id.level6Tscore_clr);
            levelT7 = findViewById(R.id.level7Tscore_clr);
            levelT8 = findViewById(R.id.level8Tscore_clr);
            levelT9 = findViewById(R.id.level9Tscore_clr);
            levelT10 = findViewById(R.id.level10Tscore_clr);

            levelT11 = findViewById(R.id.level11Tscore_clr);
            levelT12 = findViewById(R.id.level12Tscore_clr);
            levelT13 = findViewById(R.id.level13Tscore_clr);
            levelT14 = findViewById(R.id.level14Tscore_clr);
            levelT15 = findViewById(R.id.level15Tscore_clr);
            levelT16 = findViewById(R.id.level16Tscore_clr);
            levelT17 = findViewById(R.id.level17Tscore_clr);
            levelT18 = findViewById(R.id.level18Tscore_clr);
            levelT19 = findViewById(R.id.level19Tscore_clr);
            levelT20 = findViewById(R.id.level20Tscore_clr);
            //found visibilty elements
            level16 = findViewById(R.id.LinearLayout16Completed_clr);
            level17 = findViewById(R.id.LinearLayout17Completed_clr);
            level18 = findViewById(R.id.LinearLayout18Completed_clr);
             level19 = findViewById(R.id.LinearLayout19Completed_clr);
             level20 = findViewById(R.id.LinearLayout20Completed_clr);
            // The else-if chain checks thresholds from the top down and stops at the first match,
            // so only one marker is shown. For example, level 5 fails every test from >13 down to
            // >5, matches >4 and shows progBar5. Any level from 14 to 20 matches the first test
            // and shows progBar14.
            if (level > 13) {
                progBar14.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);
            } else if (level > 12) {
                progBar13.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);
            } else if (level > 11) {
                progBar12.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);
            }else if (level > 10) {
                progBar11.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);
            }else if (level > 9) {
                progBar10.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);
            }
            else if (level > 8) {
                progBar9.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);
            }
            else if (level > 7) {
                progBar8.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);
            }else if (level > 6) {
                progBar7.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);
            }
            else if (level > 5) {
                progBar6.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);
            }
            else if (level > 4) {
                progBar5.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);
            }else if (level > 3) {
                progBar4.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);
            }
            else if (level > 2) {
                progBar3.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);
            }
            else if (level > 1) {
                progBar2.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);
            }
            // Reused by every block below; each block points them at the next tile's pair of
            // views.
            LinearLayout nonCompletedLevel;
            LinearLayout completedLevel;
            // These are independent ifs, not else-ifs, so every tile up to the stored level is
            // switched. With level 4 the tests >1, >2 and >3 pass, tiles 2, 3 and 4 show their
            // completed view, and tile 5 onward keeps its non-completed view. Tile k opens once
            // the level is at least k.
            if (level > 1) {
                // The non-completed view is hidden and the completed view shown, so the pair never
                // appears at the same time for an unlocked tile.
                nonCompletedLevel = findViewById(R.id.LinearLayout2NonCompleted_clr);
                completedLevel = findViewById(R.id.LinearLayout2Completed_clr);
                nonCompletedLevel.setVisibility(View.GONE);
                completedLevel.setVisibility(View.VISIBLE);
            }
            if (level > 2) {
                nonCompletedLevel = findViewById(R.id.LinearLayout3NonCompleted_clr);
                completedLevel = findViewById(R.id.LinearLayout3Completed_clr);
                nonCompletedLevel.setVisibility(View.GONE);
                completedLevel.setVisibility(View.VISIBLE);
            }
            if (level > 3) {
                nonCompletedLevel = findViewById(R.id.LinearLayout4NonCompleted_clr);
                completedLevel = findViewById(R.id.LinearLayout4Completed_clr);
                nonCompletedLevel.setVisibility(View.GONE);
                completedLevel.setVisibility(View.VISIBLE);
            }
            if (level > 4) {
                nonCompletedLevel = findViewById(R.id.LinearLayout5NonCompleted_clr);
                completedLevel = findViewById(R.id.LinearLayout5Completed_clr);
                nonCompletedLevel.setVisibility(View.GONE);
                completedLevel.setVisibility(View.VISIBLE);
            }
            if (level > 5) {
                nonCompletedLevel = findViewById(R.id.LinearLayout6NonCompleted_clr);
                completedLevel = findViewById(R.id.LinearLayout6Completed_clr);
                nonCompletedLevel.setVisibility(View.GONE);
                completedLevel.setVisibility(View.VISIBLE);
            }
            if (level > 6) {
                nonCompletedLevel = findViewById(R.id.LinearLayout7NonCompleted_clr);
                completedLevel = findViewById(R.id.LinearLayout7Completed_clr);
                nonCompletedLevel.setVisibility(View.GONE);
                completedLevel.setVisibility(View.VISIBLE);
            }
            if (level > 7) {
                nonCompletedLevel = findViewById(R.id.LinearLayout8NonCompleted_clr);
                completedLevel = findViewById(R.id.LinearLayout8Completed_clr);
                nonCompletedLevel.setVisibility(View.GONE);
                completedLevel.setVisibility(View.VISIBLE);
            }
            if (level > 8) {
                nonCompletedLevel = findViewById(R.id.LinearLayout9NonCompleted_clr);
                completedLevel = findViewById(R.id.LinearLayout9Completed_clr);
                nonCompletedLevel.setVisibility(View.GONE);
                completedLevel.setVisibility(View.VISIBLE);
            }
            if (level > 9) {
                nonCompletedLevel = findViewById(R.id.LinearLayout10NonCompleted_clr);
                completedLevel = findViewById(R.id.LinearLayout10Completed_clr);
                nonCompletedLevel.setVisibility(View.GONE);
                completedLevel.setVisibility(View.VISIBLE);
            }
            if (level > 10) {
                nonCompletedLevel = findViewById(R.id.LinearLayout11NonCompleted_clr);
                completedLevel = findViewById(R.id.LinearLayout11Completed_clr);
                nonCompletedLevel.setVisibility(View.GONE);
                completedLevel.setVisibility(View.VISIBLE);
            }
            if (level > 11) {
                nonCompletedLevel = findViewById(R.id.LinearLayout12NonCompleted_clr);
                completedLevel = findViewById(R.id.LinearLayout12Completed_clr);
                nonCompletedLevel.setVisibility(View.GONE);
                completedLevel.setVisibility(View.VISIBLE);
            }
            if (level > 12) {
                nonCompletedLevel = findViewById(R.id.LinearLayout13NonCompleted_clr);
                completedLevel = findViewById(R.id.LinearLayout13Completed_clr);
                nonCompletedLevel.setVisibility(View.GONE);
                completedLevel.setVisibility(View.VISIBLE);
            }
            // From tile 14 on, the marker chain above no longer advances, but tile switching
            // continues up to tile 20.
            if (level > 13) {
                nonCompletedLevel = findViewById(R.id.LinearLayout14NonCompleted_clr);
                completedLevel = findViewById(R.id.LinearLayout14Completed_clr);
                nonCompletedLevel.setVisibility(View.GONE);
                completedLevel.setVisibility(View.VISIBLE);
            }
            if (level > 14) {
                nonCompletedLevel = findViewById(R.id.LinearLayout15NonCompleted_clr);
                completedLevel = findViewById(R.id.LinearLayout15Completed_clr);
                nonCompletedLevel.setVisibility(View.GONE);
                completedLevel.setVisibility(View.VISIBLE);
            }
            if (level > 15) {
                nonCompletedLevel = findViewById(R.id.LinearLayout16NonCompleted_clr);
                completedLevel = findViewById(R.id.LinearLayout16Completed_clr);
                nonCompletedLevel.setVisibility(View.GONE);
                completedLevel.setVisibility(View.VISIBLE);
            }
            if (level > 16) {
                nonCompletedLevel = findViewById(R.id.LinearLayout17NonCompleted_clr);
                completedLevel = findViewById(R.id.LinearLayout17Completed_clr);
                nonCompletedLevel.setVisibility(View.GONE);
                completedLevel.setVisibility(View.VISIBLE);
            }
            if (level > 17) {
                nonCompletedLevel = findViewById(R.id.LinearLayout18NonCompleted_clr);
                completedLevel = findViewById(R.id.LinearLayout18Completed_clr);
                nonCompletedLevel.setVisibility(View.GONE);
                completedLevel.setVisibility(View.VISIBLE);
            }
            if (level > 18) {
                nonCompletedLevel = findViewById(R.id.LinearLayout19NonCompleted_clr);
                completedLevel = findViewById(R.id.LinearLayout19Completed_clr);
                nonCompletedLevel.setVisibility(View.GONE);
                completedLevel.setVisibility(View.VISIBLE);
            }
            // Tile 20 needs a stored level of 20 or more; a larger value opens nothing extra,
            // because no tile exists past 20.
            if (level > 19) {
                nonCompletedLevel = findViewById(R.id.LinearLayout20NonCompleted_clr);
                completedLevel = findViewById(R.id.LinearLayout20Completed_clr);
                nonCompletedLevel.setVisibility(View.GONE);
                completedLevel.setVisibility(View.VISIBLE);
            }
        }catch (Exception ignored){}

        // This lookup and those that follow run after the try block, so every tile gets its
        // listener even when the visibility pass threw.
        level1 = findViewById(R.id.LinearLayout1Completed_clr);
        // Tile 1 has no visibility check: level 1 is always open.
        level1.setOnClickListener(view -> {
            // Start new Activity
            FocusActivity.level = 1;
                // Connectivity is checked on each tap rather than once at creation, so the result
                // reflects the network state at that moment.
                if (isConnectingToInternet()) {
                    // finish() removes the grid from the back stack once the game starts, so this
                    // activity does not stay open behind FocusActivity.
                    Intent ini = new Intent(context, FocusActivity.class);
                    startActivity(ini);
                    finish();
                } else {
                    AlertInternetCheck();
                }
        });
        level2 = findViewById(R.id.LinearLayout2Completed_clr);
        // The tile listeners for levels 2 to 20 differ only in the level number and the view they
        // test.
        level2.setOnClickListener(view -> {
            // Start new Activity
            if (level2.getVisibility() == View.VISIBLE) {
                // The static field is written before startActivity, so FocusActivity can be
                // created with it already set; each tap overwrites it with the last tile chosen.
                FocusActivity.level = 2;
                if (isConnectingToInternet()) {
                    Intent ini = new Intent(context, FocusActivity.class);
                    startActivity(ini);
                    finish();
                } else {
                    AlertInternetCheck();
                }
            }
        });
        level3 = findViewById(R.id.LinearLayout3Completed_clr);
        level3.setOnClickListener(view -> {
            // Start new Activity
            if (level3.getVisibility() == View.VISIBLE) {
                FocusActivity.level = 3;
                if (isConnectingToInternet()) {
                    Intent ini = new Intent(context, FocusActivity.class);
                    startActivity(ini);
                    finish();
                } else {
                    AlertInternetCheck();
                }
            }
        });
        level4 = findViewById(R.id.LinearLayout4Completed_clr);
        level4.setOnClickListener(view -> {
            // Start new Activity
            if (level4.getVisibility() == View.VISIBLE) {
                FocusActivity.level = 4;
                if (isConnectingToInternet()) {
                    Intent ini = new Intent(context, FocusActivity.class);
                    startActivity(ini);
                    finish();
                } else {
                    AlertInternetCheck();
                }
            }
        });

        level5 = findViewById(R.id.LinearLayout5Completed_clr);
        level5.setOnClickListener(view -> {
            // Start new Activity
            if (level5.getVisibility() == View.VISIBLE) {
                FocusActivity.level = 5;
                if (isConnectingToInternet()) {
                    Intent ini = new Intent(context, FocusActivity.class);
                    startActivity(ini);
                    finish();
                } else {
                    AlertInternetCheck();
                }
            }
        });
        level6 = findViewById(R.id.LinearLayout6Completed_clr);
        level6.setOnClickListener(view -> {
            // Start new Activity
            if (level6.getVisibility() == View.VISIBLE) {
                FocusActivity.level = 6;
                if (isConnectingToInternet()) {
                    Intent ini = new Intent(context, FocusActivity.class);
                    startActivity(ini);
                    finish();
                } else {
                    AlertInternetCheck();
                }
            }
        });
        level7 = findViewById(R.id.LinearLayout7Completed_clr);
        level7.setOnClickListener(view -> {
            // Start new Activity
            if (level7.getVisibility() == View.VISIBLE) {
                FocusActivity.level = 7;
                if (isConnectingToInternet()) {
                    Intent ini = new Intent(context, FocusActivity.class);
                    startActivity(ini);
                    finish();
                } else {
                    AlertInternetCheck();
                }
            }
        });
        // Tile 8 opens from stored level 8, which is also when the chain switches the marker to
        // progBar8.
        level8 = findViewById(R.id.LinearLayout8Completed_clr);
        level8.setOnClickListener(view -> {
            // Start new Activity
            if (level8.getVisibility() == View.VISIBLE) {
                FocusActivity.level = 8;
                if (isConnectingToInternet()) {
                    Intent ini = new Intent(context, FocusActivity.class);
                    startActivity(ini);
                    finish();
                } else {
                    AlertInternetCheck();
                }
            }
        });
        level9 = findViewById(R.id.LinearLayout9Completed_clr);
        level9.setOnClickListener(view -> {
            // Start new Activity
            if (level9.getVisibility() == View.VISIBLE) {
                FocusActivity.level = 9;
                if (isConnectingToInternet()) {
                    Intent ini = new Intent(context, FocusActivity.class);
                    startActivity(ini);
                    finish();
                } else {
                    AlertInternetCheck();
                }
            }
        });
        level10 = findViewById(R.id.LinearLayout10Completed_clr);
        level10.setOnClickListener(view -> {
            // Start new Activity
            if (level10.getVisibility() == View.VISIBLE) {
                FocusActivity.level = 10;
                if (isConnectingToInternet()) {
                    Intent ini = new Intent(context, FocusActivity.class);
                    startActivity(ini);
                    finish();
                } else {
                    AlertInternetCheck();
                }
            }
        });
        // With a stored level of 11, this is the highest tile that opens.
        level11 = findViewById(R.id.LinearLayout11Completed_clr);
        level11.setOnClickListener(view -> {
            // Start new Activity
            if (level11.getVisibility() == View.VISIBLE) {
                FocusActivity.level = 11;
                if (isConnectingToInternet()) {
                    Intent ini = new Intent(context, FocusActivity.class);
                    startActivity(ini);
                    finish();
                } else {
                    AlertInternetCheck();
                }
            }
        });
        level12 = findViewById(R.id.LinearLayout12Completed_clr);
        level12.setOnClickListener(view -> {
            // Start new Activity
            if (level12.getVisibility() == View.VISIBLE) {
                FocusActivity.level = 12;
                if (isConnectingToInternet()) {
                    Intent ini = new Intent(context, FocusActivity.class);
                    startActivity(ini);
                    finish();
                } else {
                    AlertInternetCheck();
                }
            }
        });
        level13 = findViewById(R.id.LinearLayout13Completed_clr);
        level13.setOnClickListener(view -> {
            // Start new Activity
            if (level13.getVisibility() == View.VISIBLE) {
                FocusActivity.level = 13;
                if (isConnectingToInternet()) {
                    Intent ini = new Intent(context, FocusActivity.class);
                    startActivity(ini);
                    finish();
                } else {
                    AlertInternetCheck();
                }
            }
        });
        level14 = findViewById(R.id.LinearLayout14Completed_clr);
        level14.setOnClickListener(view -> {
            // Start new Activity
            if (level14.getVisibility() == View.VISIBLE) {
                FocusActivity.level = 14;
                if (isConnectingToInternet()) {
                    Intent ini = new Intent(context, FocusActivity.class);
                    startActivity(ini);
                    finish();
                } else {
                    AlertInternetCheck();
                }
            }
        });
        level15 = findViewById(R.id.LinearLayout15Completed_clr);
        level15.setOnClickListener(view -> {
            // Start new Activity
            if (level15.getVisibility() == View.VISIBLE) {
                FocusActivity.level = 15;
                if (isConnectingToInternet()) {
                    Intent ini = new Intent(context, FocusActivity.class);
                    startActivity(ini);
                    finish();
                } else {
                    AlertInternetCheck();
                }
            }
        });
        // Looks up the same view id that was already stored in level16 inside the try block, so
        // both assignments refer to the same view.
        level16 = findViewById(R.id.LinearLayout16Completed_clr);
        level16.setOnClickListener(view -> {
            // Start new Activity
            if (level16.getVisibility() == View.VISIBLE) {
                FocusActivity.level = 16;
                if (isConnectingToInternet()) {
                    Intent ini = new Intent(context, FocusActivity.class);
                    startActivity(ini);
                    finish();
                } else {
                    AlertInternetCheck();
                }
            }
        });
        // Tile 17 opens once the level is 17 or more; the marker stays at progBar14 for any such
        // level.
        level17 = findViewById(R.id.LinearLayout17Completed_clr);
        level17.setOnClickListener(view -> {
            // Start new Activity
            if (level17.getVisibility() == View.VISIBLE) {
                FocusActivity.level = 17;
                if (isConnectingToInternet()) {
                    Intent ini = new Intent(context, FocusActivity.class);
                    startActivity(ini);
                    finish();
                } else {
                    AlertInternetCheck();
                }
            }
        });
        level18 = findViewById(R.id.LinearLayout18Completed_clr);
        level18.setOnClickListener(view -> {
            // Start new Activity
            if (level18.getVisibility() == View.VISIBLE) {
                FocusActivity.level = 18;
                if (isConnectingToInternet()) {
                    Intent ini = new Intent(context, FocusActivity.class);
                    startActivity(ini);
                    finish();
                } else {
                    AlertInternetCheck();
                }
            }
        });

        level19 = findViewById(R.id.LinearLayout19Completed_clr);
        level19.setOnClickListener(view -> {
            // Start new Activity
            if (level19.getVisibility() == View.VISIBLE) {
                FocusActivity.level = 19;
                if (isConnectingToInternet()) {
                    Intent ini = new Intent(context, FocusActivity.class);
                    startActivity(ini);
                    finish();
                } else {
                    AlertInternetCheck();
                }
            }
        });
        // The last tile; a stored level of exactly 20 is the smallest value that passes its check.
        level20 = findViewById(R.id.LinearLayout20Completed_clr);
        level20.setOnClickListener(view -> {
            // Start new Activity
            if (level20.getVisibility() == View.VISIBLE) {
                FocusActivity.level = 20;
                if (isConnectingToInternet()) {
                    Intent ini = new Intent(context, FocusActivity.class);
                    startActivity(ini);
                    finish();
                } else {
                    AlertInternetCheck();
                }
            }
        });
    }

    //Method for checking internet connection; reports connected even when no network is found
    public boolean isConnectingToInternet() {
        // getSystemService can return null for this service, which is why the lookup is guarded
        // before use.
        ConnectivityManager connectivity = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            // Walks every network entry and returns as soon as one reports the CONNECTED state; a
            // null array skips the loop.
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
        }
        return true;
    }
    //Alert Dialog asking to establish an internet connection
    public void AlertInternetCheck() {
        // Built on this activity rather than the application context, because a dialog needs an
        // activity window to attach to.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(FocusLevelsActivity.this);
        alertDialogBuilder.setTitle("Internet Access");
        alertDialogBuilder
                .setMessage("Please Establish Internet Connection To Play This Game")
                .setCancelable(false).setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        // Called from the tile listeners on the UI thread, where dialogs must be shown.
        alertDialog.show();
    }
    @Override
    public void onBackPressed() {
        // The default back handling runs first; MegaMenuActivity is then started explicitly, so
        // back leads to the menu rather than to whatever screen lies below in the back stack.
        super.onBackPressed();
        // Uses the context field, so this depends on onCreate having set it, which has happened by
        // the time back can be pressed.
        Intent intent= new Intent(context, MegaMenuActivity.class);
        startActivity(intent);
        // Ends this screen after starting the menu, so the grid does not stay in the back stack
        // behind MegaMenuActivity.
        finish();

    }
}
