/*
 * Shows the fifteen levels of the colors-vs-brain game and unlocks them from one stored progress
 * number. onCreate reads that number from shared preferences, shows a progress image that matches
 * it, and swaps each level's not-completed layout for its completed one once the number is high
 * enough. Each completed layout then gets a click listener. The listener stores a color count in
 * ColorListActivity's static listSize (level n gives n plus 2), checks connectivity, and then
 * either starts ColorListActivity and closes this screen or shows an alert. Pressing back leads
 * explicitly to MegaMenuActivity.
 */
package com.seldevio.braingames;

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

/**
 * Extends AppCompatActivity so that setSupportActionBar can take the androidx Toolbar declared in
 * the layout.
 */
public class ColorVsBrainLevelsActivity extends AppCompatActivity {

    /**
     * Opened in onCreate and only read there, to get the number of unlocked levels under the key
     * described below.
     */
    SharedPreferences sharedPreferences;
    /**
     * The fifteen completed-level layouts, each wired to its own click listener in onCreate;
     * levelN requests N plus 2 colors from the game.
     */
    private LinearLayout level1, level2, level3, level4, level5, level6, level7,
            level8, level9, level10, level11, level12, level13, level14, level15;

    /**
     * Progress images keyed to the stored value: progBarN stands for progress N from 2 to 13, and
     * progBar14 covers 14 and above, with progBar1 hidden whenever one of the others is chosen.
     */
    ImageView progBar1, progBar2, progBar3, progBar4, progBar5, progBar6, progBar7, progBar8, progBar9, progBar10,
            progBar11, progBar12, progBar13, progBar14;
    /**
     * Set to this activity in onCreate and read by the click listeners and onBackPressed, which
     * only run after that assignment has happened.
     */
    private Context context;
    TextView levelT1, levelT2, levelT3, levelT4, levelT5, levelT6, levelT7, levelT8, levelT9, levelT10,
            levelT11, levelT12, levelT13, levelT14, levelT15;
    /**
     * Installed as the support action bar so that the layout's toolbar takes the place of the
     * default app bar.
     */
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window transition setters exist only from API 21, so older devices skip the
        // shared-element animation; one transition resource serves both entering and leaving.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setSharedElementEnterTransition(TransitionInflater.from(this)
                    .inflateTransition(R.transition.shared_elelment_transition));
            getWindow().setSharedElementExitTransition(TransitionInflater.from(this)
                    .inflateTransition(R.transition.shared_elelment_transition));
        }
        setContentView(R.layout.activity_color_vs_brain_levels);
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // Fills the shared logo view and the toolbar title with this game's image and name.
        ImageView imageView = findViewById(R.id.sharedElemntLogo);
        imageView.setImageResource(R.drawable.clr_vs_brain);
        TextView textView = findViewById(R.id.tv_title_toolbar);
        textView.setText(R.string.colors_vs_brain);

        ImageView imageViewInfo = findViewById(R.id.help_icon);
        imageViewInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the context field, which is assigned a few lines below; that works because
                // a click can only be delivered after onCreate has returned.
                Intent i = new Intent(context, TutorialsActivity.class);
                // The static gameNumber is set before startActivity so it already holds 7 when the
                // tutorial activity is created.
                TutorialsActivity.gameNumber=7;
                startActivity(i);
            }
        });

        context = this;
        // Everything up to the catch runs as one unit, so an exception from any lookup or cast
        // stops the remaining progress updates, while the click listeners after the catch are
        // still installed.
        try {
            AnimationUtils.loadAnimation(context, R.anim.bounce);
            // The "MyPrefs" file and the "colorvsbrain_level" key are
            // shared with whatever code records progress, so renaming either one resets the
            // visible progress.
            sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
            // Defaults to 1 when nothing is stored yet, which leaves every branch below untouched
            // so that only level 1 is open; in general a stored value N unlocks levels 1 through
            // N.
            int userLevelProgress = sharedPreferences.getInt("colorvsbrain_level", 1);

            // The progress images are looked up before the chain below, because every branch of
            // that chain calls methods on them.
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

            // Tested from the highest threshold down so at most one branch fires. Progress 14 or
            // more shows progBar14, progress N from 2 to 13 shows progBarN, and progress 1 or
            // lower changes nothing. Example: progress 7 fails every test above 6 and shows
            // progBar7. Each branch also hides progBar1 so it doesn't appear next to the chosen
            // image.
            if (userLevelProgress > 13) {
                progBar14.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);
            } else if (userLevelProgress > 12) {
                progBar13.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);
            } else if (userLevelProgress > 11) {
                progBar12.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);
            } else if (userLevelProgress > 10) {
                progBar11.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);
            } else if (userLevelProgress > 9) {
                progBar10.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);
            } else if (userLevelProgress > 8) {
                progBar9.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);
            } else if (userLevelProgress > 7) {
                progBar8.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);
            } else if (userLevelProgress > 6) {
                progBar7.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);
            } else if (userLevelProgress > 5) {
                progBar6.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);
            } else if (userLevelProgress > 4) {
                progBar5.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);
            } else if (userLevelProgress > 3) {
                progBar4.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);
            } else if (userLevelProgress > 2) {
                progBar3.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);
            } else if (userLevelProgress > 1) {
                progBar2.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);
            }


            // Unlike the chain above, these checks are independent and cumulative, so every level
            // up to the stored progress gets its completed layout. Example: progress 4 passes the
            // tests for levels 2, 3 and 4 and fails from level 5 on. Level 1 has no test because
            // its completed layout is used directly below.
            if (userLevelProgress > 1) {
                ((LinearLayout) findViewById(R.id.LinearLayout2NonCompleted_clr)).setVisibility(View.GONE);
                ((LinearLayout) findViewById(R.id.LinearLayout2Completed_clr)).setVisibility(View.VISIBLE);
            }
            if (userLevelProgress > 2) {
                ((LinearLayout) findViewById(R.id.LinearLayout3NonCompleted_clr)).setVisibility(View.GONE);
                ((LinearLayout) findViewById(R.id.LinearLayout3Completed_clr)).setVisibility(View.VISIBLE);

            }
            if (userLevelProgress > 3) {
                ((LinearLayout) findViewById(R.id.LinearLayout4NonCompleted_clr)).setVisibility(View.GONE);
                ((LinearLayout) findViewById(R.id.LinearLayout4Completed_clr)).setVisibility(View.VISIBLE);

            }
            if (userLevelProgress > 4) {
                ((LinearLayout) findViewById(R.id.LinearLayout5NonCompleted_clr)).setVisibility(View.GONE);
                ((LinearLayout) findViewById(R.id.LinearLayout5Completed_clr)).setVisibility(View.VISIBLE);

            }
            if (userLevelProgress > 5) {
                ((LinearLayout) findViewById(R.id.LinearLayout6NonCompleted_clr)).setVisibility(View.GONE);
                ((LinearLayout) findViewById(R.id.LinearLayout6Completed_clr)).setVisibility(View.VISIBLE);

            }
            if (userLevelProgress > 6) {
                ((LinearLayout) findViewById(R.id.LinearLayout7NonCompleted_clr)).setVisibility(View.GONE);
                ((LinearLayout) findViewById(R.id.LinearLayout7Completed_clr)).setVisibility(View.VISIBLE);

            }
            if (userLevelProgress > 7) {
                ((LinearLayout) findViewById(R.id.LinearLayout8NonCompleted_clr)).setVisibility(View.GONE);
                ((LinearLayout) findViewById(R.id.LinearLayout8Completed_clr)).setVisibility(View.VISIBLE);

            }
            if (userLevelProgress > 8) {
                ((LinearLayout) findViewById(R.id.LinearLayout9NonCompleted_clr)).setVisibility(View.GONE);
                ((LinearLayout) findViewById(R.id.LinearLayout9Completed_clr)).setVisibility(View.VISIBLE);

            }
            if (userLevelProgress > 9) {
                ((LinearLayout) findViewById(R.id.LinearLayout10NonCompleted_clr)).setVisibility(View.GONE);
                ((LinearLayout) findViewById(R.id.LinearLayout10Completed_clr)).setVisibility(View.VISIBLE);

            }
            if (userLevelProgress > 10) {
                ((LinearLayout) findViewById(R.id.LinearLayout11NonCompleted_clr)).setVisibility(View.GONE);
                ((LinearLayout) findViewById(R.id.LinearLayout11Completed_clr)).setVisibility(View.VISIBLE);

            }
            if (userLevelProgress > 11) {
                ((LinearLayout) findViewById(R.id.LinearLayout12NonCompleted_clr)).setVisibility(View.GONE);
                ((LinearLayout) findViewById(R.id.LinearLayout12Completed_clr)).setVisibility(View.VISIBLE);

            }
            if (userLevelProgress > 12) {
                ((LinearLayout) findViewById(R.id.LinearLayout13NonCompleted_clr)).setVisibility(View.GONE);
                ((LinearLayout) findViewById(R.id.LinearLayout13Completed_clr)).setVisibility(View.VISIBLE);

            }
            if (userLevelProgress > 13) {
                ((LinearLayout) findViewById(R.id.LinearLayout14NonCompleted_clr)).setVisibility(View.GONE);
                ((LinearLayout) findViewById(R.id.LinearLayout14Completed_clr)).setVisibility(View.VISIBLE);

            }
            // Level 15 is the last and opens at progress 15; a higher stored value unlocks nothing
            // more.
            if (userLevelProgress > 14) {
                ((LinearLayout) findViewById(R.id.LinearLayout15NonCompleted_clr)).setVisibility(View.GONE);
                ((LinearLayout) findViewById(R.id.LinearLayout15Completed_clr)).setVisibility(View.VISIBLE);

            }

        } catch (Exception e) {
        }

        // Level 1 is always playable, so its listener skips the visibility check the other levels
        // make and always asks for 3 colors.
        level1 = findViewById(R.id.LinearLayout1Completed_clr);
        level1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //listSize is passed to ColorListActivity class for that number of color while generating colorlist
                ColorListActivity.listSize = 3;
                if (isConnectingToInternet()) {
                    Intent i = new Intent(context, ColorListActivity.class);
                    startActivity(i);
                    // finish() takes this list off the back stack once the game activity has been
                    // started.
                    finish();
                } else {
                    AlertInternetCheck();
                }
            }
        });

        level2 = findViewById(R.id.LinearLayout2Completed_clr);
        level2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetches the same view that level2 holds; the game starts only while it is
                // VISIBLE, which onCreate sets at progress 2 or more, and any other click does
                // nothing.
                int showLevel2 = ((LinearLayout) findViewById(R.id.LinearLayout2Completed_clr)).getVisibility();
                if (showLevel2 == View.VISIBLE) {
                    // Level 2 asks for 4 colors, and each level above it adds one, up to 17 at
                    // level 15.
                    ColorListActivity.listSize = 4;
                    if (isConnectingToInternet()) {
                        Intent i = new Intent(context, ColorListActivity.class);
                        startActivity(i);
                        finish();
                    } else {
                        AlertInternetCheck();
                    }
                }
            }
        });

        level3 = findViewById(R.id.LinearLayout3Completed_clr);
        level3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Level 3 opens at progress 3 and then asks for 5 colors.
                int showLevel3 = ((LinearLayout) findViewById(R.id.LinearLayout3Completed_clr)).getVisibility();

                if (showLevel3 == View.VISIBLE) {
                    ColorListActivity.listSize = 5;
                    if (isConnectingToInternet()) {
                        Intent i = new Intent(context, ColorListActivity.class);
                        startActivity(i);
                        finish();
                    } else {
                        AlertInternetCheck();
                    }
                }
            }
        });

        level4 = findViewById(R.id.LinearLayout4Completed_clr);
        level4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Level 4 opens at progress 4 and asks for 6 colors.
                int showLevel4 = ((LinearLayout) findViewById(R.id.LinearLayout4Completed_clr)).getVisibility();

                if (showLevel4 == View.VISIBLE) {
                    ColorListActivity.listSize = 6;
                    if (isConnectingToInternet()) {
                        Intent i = new Intent(context, ColorListActivity.class);
                        startActivity(i);
                        finish();
                    } else {
                        AlertInternetCheck();
                    }
                }
            }
        });

        level5 = findViewById(R.id.LinearLayout5Completed_clr);
        level5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Level 5 opens at progress 5 and asks for 7 colors.
                int showLevel5 = ((LinearLayout) findViewById(R.id.LinearLayout5Completed_clr)).getVisibility();

                if (showLevel5 == View.VISIBLE) {
                    ColorListActivity.listSize = 7;
                    if (isConnectingToInternet()) {
                        Intent i = new Intent(context, ColorListActivity.class);
                        startActivity(i);
                        finish();
                    } else {
                        AlertInternetCheck();
                    }
                }
            }
        });

        level6 = findViewById(R.id.LinearLayout6Completed_clr);
        level6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Level 6 opens at progress 6 and asks for 8 colors.
                int showLevel6 = ((LinearLayout) findViewById(R.id.LinearLayout6Completed_clr)).getVisibility();

                if (showLevel6 == View.VISIBLE) {
                    ColorListActivity.listSize = 8;
                    if (isConnectingToInternet()) {
                        Intent i = new Intent(context, ColorListActivity.class);
                        startActivity(i);
                        finish();
                    } else {
                        AlertInternetCheck();
                    }
                }
            }
        });

        level7 = findViewById(R.id.LinearLayout7Completed_clr);
        level7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Level 7 opens at progress 7 and asks for 9 colors.
                int showLevel7 = ((LinearLayout) findViewById(R.id.LinearLayout7Completed_clr)).getVisibility();

                if (showLevel7 == View.VISIBLE) {
                    ColorListActivity.listSize = 9;
                    if (isConnectingToInternet()) {
                        Intent i = new Intent(context, ColorListActivity.class);
                        startActivity(i);
                        finish();
                    } else {
                        AlertInternetCheck();
                    }
                }
            }
        });

        level8 = findViewById(R.id.LinearLayout8Completed_clr);
        level8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Level 8 opens at progress 8 and asks for 10 colors.
                int showLevel8 = ((LinearLayout) findViewById(R.id.LinearLayout8Completed_clr)).getVisibility();

                if (showLevel8 == View.VISIBLE) {
                    ColorListActivity.listSize = 10;
                    if (isConnectingToInternet()) {
                        Intent i = new Intent(context, ColorListActivity.class);
                        startActivity(i);
                        finish();
                    } else {
                        AlertInternetCheck();
                    }
                }
            }
        });

        level9 = findViewById(R.id.LinearLayout9Completed_clr);
        level9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Level 9 opens at progress 9 and asks for 11 colors.
                int showLevel9 = ((LinearLayout) findViewById(R.id.LinearLayout9Completed_clr)).getVisibility();

                if (showLevel9 == View.VISIBLE) {
                    ColorListActivity.listSize = 11;
                    if (isConnectingToInternet()) {
                        Intent i = new Intent(context, ColorListActivity.class);
                        startActivity(i);
                        finish();
                    } else {
                        AlertInternetCheck();
                    }
                }
            }
        });

        level10 = findViewById(R.id.LinearLayout10Completed_clr);
        level10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Level 10 opens at progress 10 and asks for 12 colors.
                int showLevel10 = ((LinearLayout) findViewById(R.id.LinearLayout10Completed_clr)).getVisibility();

                if (showLevel10 == View.VISIBLE) {
                    ColorListActivity.listSize = 12;
                    if (isConnectingToInternet()) {
                        Intent i = new Intent(context, ColorListActivity.class);
                        startActivity(i);
                        finish();
                    } else {
                        AlertInternetCheck();
                    }
                }
            }
        });

        level11 = findViewById(R.id.LinearLayout11Completed_clr);
        level11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Level 11 opens at progress 11 and asks for 13 colors.
                int showLevel11 = ((LinearLayout) findViewById(R.id.LinearLayout11Completed_clr)).getVisibility();

                if (showLevel11 == View.VISIBLE) {
                    ColorListActivity.listSize = 13;
                    if (isConnectingToInternet()) {
                        Intent i = new Intent(context, ColorListActivity.class);
                        startActivity(i);
                        finish();
                    } else {
                        AlertInternetCheck();
                    }
                }
            }
        });

        level12 = findViewById(R.id.LinearLayout12Completed_clr);
        level12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Level 12 opens at progress 12 and asks for 14 colors.
                int showLevel12 = ((LinearLayout) findViewById(R.id.LinearLayout12Completed_clr)).getVisibility();

                if (showLevel12 == View.VISIBLE) {
                    ColorListActivity.listSize = 14;
                    if (isConnectingToInternet()) {
                        Intent i = new Intent(context, ColorListActivity.class);
                        startActivity(i);
                        finish();
                    } else {
                        AlertInternetCheck();
                    }
                }
            }
        });

        level13 = findViewById(R.id.LinearLayout13Completed_clr);
        level13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Level 13 opens at progress 13 and asks for 15 colors.
                int showLevel13 = ((LinearLayout) findViewById(R.id.LinearLayout13Completed_clr)).getVisibility();

                if (showLevel13 == View.VISIBLE) {
                    ColorListActivity.listSize = 15;
                    if (isConnectingToInternet()) {
                        Intent i = new Intent(context, ColorListActivity.class);
                        startActivity(i);
                        finish();
                    } else {
                        AlertInternetCheck();
                    }
                }
            }
        });

        level14 = findViewById(R.id.LinearLayout14Completed_clr);
        level14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Level 14 opens at progress 14 and asks for 16 colors.
                int showLevel14 = ((LinearLayout) findViewById(R.id.LinearLayout14Completed_clr)).getVisibility();

                if (showLevel14 == View.VISIBLE) {
                    ColorListActivity.listSize = 16;
                    if (isConnectingToInternet()) {
                        Intent i = new Intent(context, ColorListActivity.class);
                        startActivity(i);
                        finish();
                    } else {
                        AlertInternetCheck();
                    }
                }
            }
        });

        level15 = findViewById(R.id.LinearLayout15Completed_clr);
        level15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Level 15 opens at progress 15 and asks for 17 colors, the largest list this
                // screen requests.
                int showLevel15 = ((LinearLayout) findViewById(R.id.LinearLayout15Completed_clr)).getVisibility();

                if (showLevel15 == View.VISIBLE) {
                    ColorListActivity.listSize = 17;
                    if (isConnectingToInternet()) {
                        Intent i = new Intent(context, ColorListActivity.class);
                        startActivity(i);
                        finish();
                    } else {
                        AlertInternetCheck();
                    }
                }
            }
        });
    }

    /**
     * Gets the connectivity service, walks every NetworkInfo it reports and returns true at the
     * first one in the CONNECTED state; a null service or a null array skips the loop entirely.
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
        return true;
    }

    /**
     * Shows a modal notice asking the player to connect, built fresh on each call.
     */
    public void AlertInternetCheck() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // setCancelable(false) stops back presses and outside taps from closing the dialog, so OK
        // is the only way out; its handler just cancels the dialog and leaves the player on this
        // list.
        builder.setTitle("Internet Access")
                .setMessage("Please Establish Internet Connection To Play This Game")
                .setCancelable(false)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() already finishes this activity, and MegaMenuActivity is then
        // started explicitly so that back leads to the menu whatever sits below in the back stack.
        super.onBackPressed();
        Intent i = new Intent(context, MegaMenuActivity.class);
        startActivity(i);
        finish();
    }
}
