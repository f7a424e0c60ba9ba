/*
 * Shows the level selection screen for the object identification memory game. It reads the saved
 * level count from the MyPrefs preferences, switches each reached level's row from its locked
 * layout to its unlocked one, and shows a single progress marker for the highest reached level.
 * Tapping an unlocked row stores the level number in the static
 * ObjectIdentificationGameActivity.level. If isConnectingToInternet reports true, it then starts
 * that game and closes this screen; otherwise it shows a toast for level 1 or AlertInternetCheck's
 * dialog for the others. All setup runs once in onCreate, so progress saved elsewhere is picked up
 * only when a new instance of this screen is created.
 */
package com.seldevio.braingames.game.memory_power;

import com.seldevio.braingames.ObjectIdentificationGameActivity;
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.seldevio.braingames.AnalyticsTrackers;
import com.seldevio.braingames.GoogleAnalyticHelper;
import com.seldevio.braingames.R;
import com.seldevio.braingames.TutorialsActivity;
import com.seldevio.braingames.util.AdsUtils;

/**
 * Holds view references that are filled in onCreate. The activity has no other lifecycle
 * callbacks, so the rows and markers reflect the saved progress as it was when the screen was
 * created.
 */
public class ObjectIdentificationLevelsActivity extends AppCompatActivity {
    /**
     * These are the unlocked (Completed_clr) row layouts for levels 1 to 15, and each one gets a
     * click listener that launches its level. Levels 2 to 15 are hidden until onCreate finds
     * enough saved progress to unlock them.
     */
    private LinearLayout level1, level2, level3, level4, level5, level6, level7, level8, level9, level10, level11, level12, level13, level14, level15;
    private TextView levelT1, levelT2, levelT3, levelT4, levelT5, levelT6, levelT7, levelT8, levelT9, levelT10, levelT11, levelT12, levelT13, levelT14, levelT15;
    /**
     * Set to this activity in onCreate and then used by the click listeners as the Intent context,
     * because inside an anonymous listener the bare `this` would refer to the listener rather than
     * the activity.
     */
    private Context context;
    private SharedPreferences sharedPreferences;
    /**
     * There are fourteen markers, numbered 1 to 14, with no marker for level 15. Apart from
     * progBar1, which is visible as laid out, at most one marker is made visible, for the highest
     * level reached.
     */
    private ImageView progBar1, progBar2, progBar3, progBar4, progBar5, progBar6, progBar7, progBar8, progBar9, progBar10, progBar11, progBar12, progBar13, progBar14;
    private Toolbar mToolbar;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        //shared element enter transition
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The shared element transition APIs exist only from Lollipop on, so on older devices
            // the screen opens without the shared logo animation.
            getWindow().setSharedElementEnterTransition(TransitionInflater.from(this).inflateTransition(R.transition.shared_elelment_transition));
        }

        // The content view must be set before any of the findViewById calls below. Otherwise every
        // lookup returns null and the first setter call throws.
        setContentView(R.layout.activity_object_identification_levels);


        //ads code
        LinearLayout bannerContainer = findViewById(R.id.max_ad_view);
        // The banner is placed into the max_ad_view container from the layout that was just
        // inflated, and it is given the application context rather than the activity.
        AdsUtils.addBanner(bannerContainer, getApplicationContext());

        setSupportActionBar(findViewById(R.id.toolbar)); // Attaching the layout to the toolbar object
        ImageView mLogo = findViewById(R.id.sharedElemntLogo);     // Getting toolbar logo
        // The shared toolbar layout is filled with this game's own logo and title. The logo view
        // is also the element that the shared element transition above animates into.
        mLogo.setImageResource(R.drawable.object_identify_logo);
        TextView toolbar_name = findViewById(R.id.tv_title_toolbar);
        toolbar_name.setText(R.string.memory_power);


        // Captured here, before the listeners are created, so that each listener can read it when
        // it runs.
        context = ObjectIdentificationLevelsActivity.this;

        //help button
        ImageView help = findViewById(R.id.help_icon);
        // Opens the tutorial screen. Unlike the level rows, it does not check connectivity and
        // does not call finish, so this activity stays in place underneath the tutorial.
        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent i = new Intent(context, TutorialsActivity.class);
                // gameNumber is a static field on TutorialsActivity. It is assigned before
                // startActivity so that it already holds 3 when the new activity is created.
                TutorialsActivity.gameNumber = 3;
                startActivity(i);
            }
        });

        //google analytics code
        try {
            // Analytics setup and the MemoryLevel event are wrapped in a try block whose catch is
            // empty, so any exception they throw is dropped and the screen still opens.
            AnalyticsTrackers.initialize(this);
            GoogleAnalyticHelper googleAnalyticHelper = new GoogleAnalyticHelper();
            googleAnalyticHelper.trackEvent("MemoryLevel", "MemoryLevel", "MemoryLevel");
        } catch (Exception e) {

        }

        //unlock levels and show the progress marker for the saved level
        try {
            // Any exception in this block jumps to the empty catch below. That skips the remaining
            // marker and unlock steps, which leaves the later rows locked, while the level
            // listeners are still attached afterwards.
            AnimationUtils.loadAnimation(context, R.anim.bounce);
            sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
            // memory_level holds the number of levels reached. When the key is missing, the
            // default of 1 applies: only level 1 is open and all markers keep their layout
            // defaults.
            int progress = sharedPreferences.getInt("memory_level", 1);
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


            // The chain is tested from the top down, so only the highest matching marker is shown.
            // For example, with progress 5 the first true test is progress > 4, which shows
            // progBar5 and hides progBar1. Any progress of 14 or more lands on progBar14.
            if (progress > 13) {
                // progBar14 also stands for progress of 15 or more, because no fifteenth marker
                // exists.
                progBar14.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);


            } else if (progress > 12) {
                progBar13.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);


            } else if (progress > 11) {
                progBar12.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);


            } else if (progress > 10) {
                progBar11.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);


            } else if (progress > 9) {
                progBar10.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);


            } else if (progress > 8) {
                progBar9.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);


            } else if (progress > 7) {
                progBar8.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);
            } else if (progress > 6) {
                progBar7.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);


            } else if (progress > 5) {
                progBar6.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);
            } else if (progress > 4) {
                progBar5.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);
            } else if (progress > 3) {
                progBar4.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);
            } else if (progress > 2) {
                progBar3.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);
            } else if (progress > 1) {
                // Progress 2 is the lowest value that moves the marker off progBar1. For progress
                // 1 or below, none of the branches run.
                progBar2.setVisibility(View.VISIBLE);
                progBar1.setVisibility(View.GONE);
            }
            // Unlike the marker chain above, these ifs are independent, so their effect adds up.
            // With progress 5, the first four tests pass and rows 2 to 5 swap from their
            // NonCompleted layout to their Completed layout, while rows 6 to 15 stay locked.
            if (progress > 1) {
                LinearLayout nonCompleted = findViewById(R.id.LinearLayout2NonCompleted_clr);
                LinearLayout completed = findViewById(R.id.LinearLayout2Completed_clr);
                nonCompleted.setVisibility(View.GONE);
                completed.setVisibility(View.VISIBLE);
            }
            if (progress > 2) {
                LinearLayout nonCompleted = findViewById(R.id.LinearLayout3NonCompleted_clr);
                LinearLayout completed = findViewById(R.id.LinearLayout3Completed_clr);
                nonCompleted.setVisibility(View.GONE);
                completed.setVisibility(View.VISIBLE);
            }
            if (progress > 3) {
                LinearLayout nonCompleted = findViewById(R.id.LinearLayout4NonCompleted_clr);
                LinearLayout completed = findViewById(R.id.LinearLayout4Completed_clr);
                nonCompleted.setVisibility(View.GONE);
                completed.setVisibility(View.VISIBLE);
            }
            if (progress > 4) {
                LinearLayout nonCompleted = findViewById(R.id.LinearLayout5NonCompleted_clr);
                LinearLayout completed = findViewById(R.id.LinearLayout5Completed_clr);
                nonCompleted.setVisibility(View.GONE);
                completed.setVisibility(View.VISIBLE);
            }
            if (progress > 5) {
                LinearLayout nonCompleted = findViewById(R.id.LinearLayout6NonCompleted_clr);
                LinearLayout completed = findViewById(R.id.LinearLayout6Completed_clr);
                nonCompleted.setVisibility(View.GONE);
                completed.setVisibility(View.VISIBLE);
            }
            if (progress > 6) {
                // Level 7's views use the _clr ids, like its click handler and the other levels.
                LinearLayout nonCompleted = findViewById(R.id.LinearLayout7NonCompleted_clr);
                LinearLayout completed = findViewById(R.id.LinearLayout7Completed_clr);
                nonCompleted.setVisibility(View.GONE);
                completed.setVisibility(View.VISIBLE);
            }
            if (progress > 7) {
                LinearLayout nonCompleted = findViewById(R.id.LinearLayout8NonCompleted_clr);
                LinearLayout completed = findViewById(R.id.LinearLayout8Completed_clr);
                nonCompleted.setVisibility(View.GONE);
                completed.setVisibility(View.VISIBLE);
            }
            if (progress > 8) {
                LinearLayout nonCompleted = findViewById(R.id.LinearLayout9NonCompleted_clr);
                LinearLayout completed = findViewById(R.id.LinearLayout9Completed_clr);
                nonCompleted.setVisibility(View.GONE);
                completed.setVisibility(View.VISIBLE);
            }
            if (progress > 9) {
                LinearLayout nonCompleted = findViewById(R.id.LinearLayout10NonCompleted_clr);
                LinearLayout completed = findViewById(R.id.LinearLayout10Completed_clr);
                nonCompleted.setVisibility(View.GONE);
                completed.setVisibility(View.VISIBLE);
            }
            if (progress > 10) {
                LinearLayout nonCompleted = findViewById(R.id.LinearLayout11NonCompleted_clr);
                LinearLayout completed = findViewById(R.id.LinearLayout11Completed_clr);
                nonCompleted.setVisibility(View.GONE);
                completed.setVisibility(View.VISIBLE);
            }
            if (progress > 11) {
                LinearLayout nonCompleted = findViewById(R.id.LinearLayout12NonCompleted_clr);
                LinearLayout completed = findViewById(R.id.LinearLayout12Completed_clr);
                nonCompleted.setVisibility(View.GONE);
                completed.setVisibility(View.VISIBLE);
            }
            if (progress > 12) {
                LinearLayout nonCompleted = findViewById(R.id.LinearLayout13NonCompleted_clr);
                LinearLayout completed = findViewById(R.id.LinearLayout13Completed_clr);
                nonCompleted.setVisibility(View.GONE);
                completed.setVisibility(View.VISIBLE);
            }
            if (progress > 13) {
                LinearLayout nonCompleted = findViewById(R.id.LinearLayout14NonCompleted_clr);
                LinearLayout completed = findViewById(R.id.LinearLayout14Completed_clr);
                nonCompleted.setVisibility(View.GONE);
                completed.setVisibility(View.VISIBLE);
            }
            // Row 15 needs progress above 14, which is one step past the highest value that still
            // changes the marker.
            if (progress > 14) {
                LinearLayout nonCompleted = findViewById(R.id.LinearLayout15NonCompleted_clr);
                LinearLayout completed = findViewById(R.id.LinearLayout15Completed_clr);
                nonCompleted.setVisibility(View.GONE);
                completed.setVisibility(View.VISIBLE);
            }


        } catch (Exception e) {

        }
        //level buttons
        level1 = findViewById(R.id.LinearLayout1Completed_clr);
        // Level 1 is always open. Its listener skips the visibility test, sets the level before
        // the connectivity check, and reports a failed check with a short toast rather than the
        // dialog used by the other rows.
        level1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is assigned even when the connectivity check then fails. The value only
                // matters to a game activity that is started afterwards.
                ObjectIdentificationGameActivity.level = 1;
                if (isConnectingToInternet()) {

                    Intent i = new Intent(context, ObjectIdentificationGameActivity.class);

                    startActivity(i);
                    // finish() removes this screen, so coming back to level selection later
                    // creates a new instance whose onCreate reads memory_level again.
                    finish();
                } else {
                    Toast.makeText(ObjectIdentificationLevelsActivity.this, "No Internet Connection\nPlease turn on", Toast.LENGTH_SHORT).show();
                }
            }
        });
        level2 = findViewById(R.id.LinearLayout2Completed_clr);
        level2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener sits on the Completed layout itself, and this test lets it launch
                // only once onCreate has made that layout visible for a reached level. On a locked
                // row, nothing happens.
                if (findViewById(R.id.LinearLayout2Completed_clr).getVisibility() == View.VISIBLE) {
                    // The level must be assigned before startActivity, because the Intent carries
                    // no extras and the game activity is told the level only through this static
                    // field.
                    ObjectIdentificationGameActivity.level = 2;

                    if (isConnectingToInternet()) {
                        Intent i = new Intent(context, ObjectIdentificationGameActivity.class);

                        startActivity(i);
                        finish();

                    } else {
                        // This is the offline path shared by levels 2 to 15: a blocking dialog,
                        // after which the user stays on this screen and can tap the row again.
                        AlertInternetCheck();
                    }
                }
            }
        });
        level3 = findViewById(R.id.LinearLayout3Completed_clr);
        level3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as level 2. The id in the visibility test must stay the same as the
                // row the listener is attached to, or a locked row could launch, or an unlocked
                // one could do nothing.
                if (findViewById(R.id.LinearLayout3Completed_clr).getVisibility() == View.VISIBLE) {
                    ObjectIdentificationGameActivity.level = 3;
                    if (isConnectingToInternet()) {
                        Intent i = new Intent(context, ObjectIdentificationGameActivity.class);

                        startActivity(i);
                        finish();

                    } else

                    {
                        AlertInternetCheck();
                    }
                }
            }
        });
        level4 = findViewById(R.id.LinearLayout4Completed_clr);
        level4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (findViewById(R.id.LinearLayout4Completed_clr).getVisibility() == View.VISIBLE) {
                    ObjectIdentificationGameActivity.level = 4;
                    if (isConnectingToInternet()) {
                        Intent i = new Intent(context, ObjectIdentificationGameActivity.class);

                        startActivity(i);
                        finish();

                    } else {
                        AlertInternetCheck();
                    }
                }
            }
        });
        // Level 5 becomes visible once the saved progress exceeds 4, which the unlock step in
        // onCreate has already decided.
        level5 = findViewById(R.id.LinearLayout5Completed_clr);
        level5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (findViewById(R.id.LinearLayout5Completed_clr).getVisibility() == View.VISIBLE) {
                    ObjectIdentificationGameActivity.level = 5;
                    if (isConnectingToInternet()) {
                        Intent i = new Intent(context, ObjectIdentificationGameActivity.class);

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
                if (findViewById(R.id.LinearLayout6Completed_clr).getVisibility() == View.VISIBLE) {
                    ObjectIdentificationGameActivity.level = 6;
                    if (isConnectingToInternet()) {
                        Intent i = new Intent(context, ObjectIdentificationGameActivity.class);

                        startActivity(i);
                        finish();

                    } else {
                        AlertInternetCheck();
                    }
                }
            }
        });
        level7 = findViewById(R.id.LinearLayout7Completed_clr);
        // Level 7 uses the same _clr ids as its unlock step in onCreate, so the visibility test
        // here sees the layout that onCreate made visible.
        level7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (findViewById(R.id.LinearLayout7Completed_clr).getVisibility() == View.VISIBLE) {
                    ObjectIdentificationGameActivity.level = 7;
                    if (isConnectingToInternet()) {
                        Intent i = new Intent(context, ObjectIdentificationGameActivity.class);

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
                if (findViewById(R.id.LinearLayout8Completed_clr).getVisibility() == View.VISIBLE) {
                    ObjectIdentificationGameActivity.level = 8;
                    if (isConnectingToInternet()) {
                        Intent i = new Intent(context, ObjectIdentificationGameActivity.class);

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
                if (findViewById(R.id.LinearLayout9Completed_clr).getVisibility() == View.VISIBLE) {
                    ObjectIdentificationGameActivity.level = 9;
                    if (isConnectingToInternet()) {
                        Intent i = new Intent(context, ObjectIdentificationGameActivity.class);

                        startActivity(i);
                        finish();

                    } else {
                        AlertInternetCheck();
                    }
                }
            }
        });
        // Level 10 needs saved progress above 9. The number assigned below is what the game
        // activity receives as its level.
        level10 = findViewById(R.id.LinearLayout10Completed_clr);
        level10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (findViewById(R.id.LinearLayout10Completed_clr).getVisibility() == View.VISIBLE) {
                    ObjectIdentificationGameActivity.level = 10;
                    if (isConnectingToInternet()) {
                        Intent i = new Intent(context, ObjectIdentificationGameActivity.class);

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
                if (findViewById(R.id.LinearLayout11Completed_clr).getVisibility() == View.VISIBLE) {
                    ObjectIdentificationGameActivity.level = 11;
                    if (isConnectingToInternet()) {
                        Intent i = new Intent(context, ObjectIdentificationGameActivity.class);

                        startActivity(i);
                        finish();

                    } else {
                        AlertInternetCheck();
                    }
                }
            }
        });
        // Level 12 follows the same steps: visibility test, static level, connectivity check, then
        // either launch and finish, or the dialog.
        level12 = findViewById(R.id.LinearLayout12Completed_clr);
        level12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (findViewById(R.id.LinearLayout12Completed_clr).getVisibility() == View.VISIBLE) {
                    ObjectIdentificationGameActivity.level = 12;
                    if (isConnectingToInternet()) {
                        Intent i = new Intent(context, ObjectIdentificationGameActivity.class);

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
                if (findViewById(R.id.LinearLayout13Completed_clr).getVisibility() == View.VISIBLE) {
                    ObjectIdentificationGameActivity.level = 13;
                    if (isConnectingToInternet()) {
                        Intent i = new Intent(context, ObjectIdentificationGameActivity.class);

                        startActivity(i);
                        finish();

                    } else {
                        AlertInternetCheck();
                    }
                }
            }
        });
        // Level 14 is the last row that has its own progress marker, progBar14.
        level14 = findViewById(R.id.LinearLayout14Completed_clr);
        level14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (findViewById(R.id.LinearLayout14Completed_clr).getVisibility() == View.VISIBLE) {
                    ObjectIdentificationGameActivity.level = 14;
                    if (isConnectingToInternet()) {
                        Intent i = new Intent(context, ObjectIdentificationGameActivity.class);

                        startActivity(i);
                        finish();

                    } else {
                        AlertInternetCheck();
                    }
                }
            }
        });
        // This is the last row. It is reachable only when onCreate read a saved progress above 14.
        level15 = findViewById(R.id.LinearLayout15Completed_clr);
        level15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (findViewById(R.id.LinearLayout15Completed_clr).getVisibility() == View.VISIBLE) {
                    ObjectIdentificationGameActivity.level = 15;
                    if (isConnectingToInternet()) {
                        Intent i = new Intent(context, ObjectIdentificationGameActivity.class);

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
     * Walks every network that ConnectivityManager reports and returns true at the first one whose
     * state is CONNECTED. A null manager or a null array skips the walk entirely.
     */
    public boolean isConnectingToInternet() {
        // getSystemService can return null, which is why the result is checked before use.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] infoAvailableNetworks = connectivityManager.getAllNetworkInfo();
            if (infoAvailableNetworks != null) {
                for (int i = 0; i < infoAvailableNetworks.length; i++) {
                    // Only State.CONNECTED ends the loop early. Networks that are connecting,
                    // suspended or disconnected let it move on to the next entry.
                    if (infoAvailableNetworks[i].getState() == NetworkInfo.State.CONNECTED)
                        return true;

                }
            }
        }
        return true;
    }

    /**
     * Builds and shows a modal dialog that asks the user to connect. Because of
     * setCancelable(false), the back key and taps outside do not close it, so the OK button is the
     * only way to dismiss it.
     */
    public void AlertInternetCheck()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Internet Access").setMessage("Please Establish Internet Connection To Play This Game").setCancelable(false).setNegativeButton("OK", new DialogInterface.OnClickListener()
        {

            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // cancel() only dismisses the dialog and takes no further action, so the level
                // stays unlaunched until the user taps the row again.
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

}
