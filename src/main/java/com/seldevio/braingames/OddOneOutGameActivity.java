/*
 * Runs one odd-one-out session. Each round fills a grid with copies of one picture plus its paired
 * variant, and the player must tap the variant. onCreate sizes the grid from the static level and
 * builds the first round with populateGrids. onResume starts a background timer thread that
 * advances the progress bar through handler on the main thread. A correct tap starts the next
 * round until targetScore taps are reached, while a wrong tap or a full bar ends the game. Results
 * go to OddOneOutResultActivity through its static score and level fields, "T" for a win and "F"
 * for a loss, and showProgressBar and timerRun are the shared state that stops timers.
 */
package com.seldevio.braingames;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class OddOneOutGameActivity extends AppCompatActivity {
    public static int Width, Height;
    /**
     * Static, so it keeps whatever value other code last set; onCreate uses it to size the grid,
     * and it is reported with the result.
     */
    public static int level = 5;
    static int main = 6, odd = 9, oddCount, count;
    /**
     * Number of taps needed to win; subLevel is compared with it after each correct tap.
     */
    public static int targetScore = 3;
    /**
     * Counts every tap, but a wrong tap leaves the activity, so when compared with targetScore it
     * equals the rounds won.
     */
    int subLevel;
    GridView gridView, gridView2;
    OddImageAdapter gridViewCustomAdapter;
    boolean backPressed;
    Context context;
    MediaPlayer successSound, failSound;
    boolean isSame = true;
    int clicksRemaining;
    /**
     * Base pictures; entry i is paired with opps[i] in onCreate, so both arrays must keep the same
     * order and opps needs at least as many entries.
     */
    Integer[] imageIDs = {R.drawable.odd_one_1, R.drawable.odd_one_2, R.drawable.odd_one_3, R.drawable.odd_one_4,
            R.drawable.odd_one_5, R.drawable.odd_one_6, R.drawable.odd_one_7, R.drawable.odd_one_8, R.drawable.odd_one_9,
            R.drawable.odd_one_10, R.drawable.odd_one_11, R.drawable.odd_one_12, R.drawable.odd_one_13, R.drawable.odd_one_14,
            R.drawable.odd_one_15, R.drawable.odd_one_16, R.drawable.odd_one_17, R.drawable.odd_one_18, R.drawable.odd_one_19,
            R.drawable.odd_one_20, R.drawable.odd_one_21, R.drawable.odd_one_22, R.drawable.odd_one_23, R.drawable.odd_one_24,
            R.drawable.odd_one_25, R.drawable.odd_one_26, R.drawable.odd_one_27, R.drawable.odd_one_28, R.drawable.odd_one_29,
            R.drawable.odd_one_30, R.drawable.odd_one_31, R.drawable.odd_one_32, R.drawable.odd_one_33, R.drawable.odd_one_34,
            R.drawable.odd_one_35, R.drawable.odd_one_36, R.drawable.odd_one_37, R.drawable.odd_one_38, R.drawable.odd_one_39,
            R.drawable.odd_one_40, R.drawable.odd_one_41, R.drawable.odd_one_42, R.drawable.odd_one_43, R.drawable.odd_one_44,
            R.drawable.odd_one_45, R.drawable.odd_one_46, R.drawable.odd_one_47, R.drawable.odd_one_48, R.drawable.odd_one_49,
            R.drawable.odd_one_50};
    Integer[] opps = {R.drawable.odd_one_1_opp, R.drawable.odd_one_2_opp, R.drawable.odd_one_3_opp, R.drawable.odd_one_4_opp,
            R.drawable.odd_one_5_opp, R.drawable.odd_one_6_opp, R.drawable.odd_one_7_opp, R.drawable.odd_one_8_opp, R.drawable.odd_one_9_opp,
            R.drawable.odd_one_10_opp, R.drawable.odd_one_11_opp, R.drawable.odd_one_12_opp, R.drawable.odd_one_13_opp, R.drawable.odd_one_14_opp,
            R.drawable.odd_one_15_opp, R.drawable.odd_one_16_opp, R.drawable.odd_one_17_opp, R.drawable.odd_one_18_opp, R.drawable.odd_one_19_opp,
            R.drawable.odd_one_20_opp, R.drawable.odd_one_21_opp, R.drawable.odd_one_22_opp, R.drawable.odd_one_23_opp, R.drawable.odd_one_24_opp,
            R.drawable.odd_one_25_opp, R.drawable.odd_one_26_opp, R.drawable.odd_one_27_opp, R.drawable.odd_one_28_opp, R.drawable.odd_one_29_opp,
            R.drawable.odd_one_30_opp, R.drawable.odd_one_31_opp, R.drawable.odd_one_32_opp, R.drawable.odd_one_33_opp, R.drawable.odd_one_34_opp,
            R.drawable.odd_one_35_opp, R.drawable.odd_one_36_opp, R.drawable.odd_one_37_opp, R.drawable.odd_one_38_opp, R.drawable.odd_one_39_opp,
            R.drawable.odd_one_40_opp, R.drawable.odd_one_41_opp, R.drawable.odd_one_42_opp, R.drawable.odd_one_43_opp, R.drawable.odd_one_44_opp,
            R.drawable.odd_one_45_opp, R.drawable.odd_one_46_opp, R.drawable.odd_one_47_opp, R.drawable.odd_one_48_opp, R.drawable.odd_one_49_opp,
            R.drawable.odd_one_50_opp};
    RoundCornerProgressBar progress1;
    int noOfColumns = 6;
    long threadSleepTime;
    /**
     * True while a timer thread started in onResume should keep ticking; onPause, onBackPressed
     * and both end-of-game paths clear it, which also makes a pending delayed loss return early.
     */
    boolean showProgressBar = false;
    /**
     * Timer generation: each start in onResume takes a new id, and a thread or delayed loss whose
     * id no longer matches stops, so only the newest timer can end the game.
     */
    volatile int timerRun;
    /**
     * Ticks of the current timer, counted up by the timer thread and copied onto the bar (max 100)
     * through handler.
     */
    int progressStatus1 = 0;
    int scoreCount = 0;
    /**
     * Cells per round; stays 4 when level is outside 1 to 15, with noOfColumns staying 6.
     */
    int gridSize = 4;
    private int stars;
    private Handler handler = new Handler();
    /**
     * Base picture to its odd variant, filled in onCreate and read by getOddImage.
     */
    HashMap<Integer, Integer> map = new HashMap<>();
    /**
     * Base pictures already used in this activity, so populateGrids never picks one twice.
     */
    ArrayList<Integer> oddItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backPressed = false;
        // Cleared so each session starts with every picture available as a base.
        oddItems.clear();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_odd_one_out_game);
        if (SettingsUtil.displayAds) {
            AdMobUtility.loadFullScreenAd(OddOneOutGameActivity.this);
        }
        successSound = MediaPlayer.create(this, R.raw.correct_anwer);
        failSound = MediaPlayer.create(this, R.raw.wrong_answer);
        // Pair each image with its odd counterpart
        int countMap = 0;
        // Pairs by index, so imageIDs[i] maps to opps[i].
        for (int id : imageIDs) {
            map.put(id, opps[countMap]);
            countMap += 1;
        }
        context = OddOneOutGameActivity.this;
        progress1 = findViewById(R.id.progress_bvb);
        scoreCount = 0;
        progressStatus1 = 0;
        progress1.setProgressColor(Color.parseColor("#9f9fba"));
        progress1.setProgressBackgroundColor(Color.parseColor("#f1c9ba"));
        progress1.setMax(100);
        progress1.setProgress(0);
        progressStatus1 = 0;
        // showProgressBar is still false at this point, so the thread's loop condition fails at
        // once and it exits without ticking; should it run late, it stops once onResume has
        // started the timer that actually runs.
        if (!showProgressBar) {
            new Thread(new Runnable() {
                public void run() {
                    while (showProgressBar && timerRun == 0 && progressStatus1 <= 100) {
                        if (progress1.getProgress() >= 99) {
                            Intent resultActivityIntent = new Intent(OddOneOutGameActivity.this,
                                    OddOneOutResultActivity.class);
                            Bundle b1 = new Bundle();
                            OddOneOutResultActivity.score = "F";
                            OddOneOutResultActivity.level = String.valueOf(level);
                            resultActivityIntent.putExtras(b1);
                            startActivity(resultActivityIntent);
                            finish();
                            break;
                        }
                        try {
                            long value = threadSleepTime;
                            Thread.sleep(value / 100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        progressStatus1++;
                        handler.post(new Runnable() {
                            public void run() {
                                progress1.setProgress(progressStatus1);

                            }
                        });
                    }
                }
            }).start();
        }
        // Screen size in pixels is stored in the static Width and Height fields for other classes
        // to read.
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager w = (WindowManager) getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        Display d = w.getDefaultDisplay();
        d.getMetrics(metrics);
        Width = metrics.widthPixels;
        Height = metrics.heightPixels;


        // Resets the static counters each time a session starts.
        main = 6;
        odd = 9;
        oddCount = 5;
        // Maps level to cell count and columns; rows are gridSize / noOfColumns, so level 8 gives
        // 15 cells in 3 columns, which is 5 rows.
        if (level == 1) {
            gridSize = 4;
            noOfColumns = 2;
        } else if (level == 2) {
            gridSize = 6;
            noOfColumns = 2;
        } else if (level == 3) {
            gridSize = 6;
            noOfColumns = 2;
        } else if (level == 4) {
            gridSize = 8;
            noOfColumns = 2;
        } else if (level == 5) {
            gridSize = 9;
            noOfColumns = 3;
        } else if (level == 6) {
            gridSize = 12;
            noOfColumns = 3;
        } else if (level == 7) {
            gridSize = 12;
            noOfColumns = 3;
        } else if (level == 8) {
            gridSize = 15;
            noOfColumns = 3;
        } else if (level == 9) {
            gridSize = 15;
            noOfColumns = 3;
        } else if (level == 10) {
            gridSize = 18;
            noOfColumns = 3;
        } else if (level == 11) {
            gridSize = 20;
            noOfColumns = 4;
        } else if (level == 12) {
            gridSize = 20;
            noOfColumns = 4;
        } else if (level == 13) {
            gridSize = 24;
            noOfColumns = 4;
        } else if (level == 14) {
            gridSize = 24;
            noOfColumns = 4;
        } else if (level == 15) {
            gridSize = 28;
            noOfColumns = 4;
        }
        // Builds the first round; later rounds are built from the click listener.
        populateGrids();
    }

    /**
     * Builds one round: picks an unused base, fills gridSize - 1 cells with it and one with its
     * variant, shuffles them, then installs a fresh adapter and a click listener that knows the
     * variant's position.
     */
    private void populateGrids() {
        List<Integer> normalImages = new ArrayList<>();
        for (int id : imageIDs) {
            normalImages.add(id);
        }
        Collections.shuffle(normalImages);
        Random indexR = new Random();
        // Keeps drawing until the base is not in oddItems.
        int index = indexR.nextInt(normalImages.size());
        while (oddItems.contains(normalImages.get(index))) {
            index = indexR.nextInt(normalImages.size());
        }

        //Get some random images
        List<Integer> randImages = new ArrayList<>();
        // At level 5, gridSize 9 gives 8 copies of the base plus the variant added below.
        int total = gridSize - 1;
        for (int i = 0; i < total; i += 1) {
            randImages.add(normalImages.get(index));
        }
        // Also records the base in oddItems.
        int oddImage = getOddImage(normalImages.get(index));
        randImages.add(oddImage);
        Collections.shuffle(randImages);
        // Position of the single variant after shuffling; as long as each opps entry differs from
        // its base, indexOf finds the one cell that must be tapped.
        index = randImages.indexOf(oddImage);
        // Published in OddImageAdapter's static images field before the new adapter is created
        // below.
        OddImageAdapter.images = (Integer[]) randImages.toArray(new Integer[randImages.size()]);
        gridView = findViewById(R.id.gridViewCustom1);
        // The second argument is gridSize / noOfColumns, the number of rows, for example 9 / 3 = 3
        // at level 5.
        gridViewCustomAdapter = new OddImageAdapter(OddOneOutGameActivity.this, (gridSize / noOfColumns));
        gridView.setAdapter(gridViewCustomAdapter);
        gridView.setNumColumns(noOfColumns);
        // Captured for the listener, which compares each tapped position with it.
        final int ind = index;
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View v, final int position, long id) {
                subLevel += 1;
                if (position == ind) {
                    // Removed so taps during the 200 ms before the next round are ignored;
                    // populateGrids sets a new listener.
                    gridView.setOnItemClickListener(null);
                    stars += 1;
                    if (SettingsUtil.isSound) {
                        successSound.seekTo(0);
                        successSound.start();
                    }
                    scoreCount += 1;
                    if (subLevel == targetScore) {
                        // Stops the timer thread and makes any pending delayed loss return early,
                        // so the win is not followed by an "F".
                        showProgressBar = false;
                        Intent resultActivityIntent = new Intent(OddOneOutGameActivity.this,
                                OddOneOutResultActivity.class);
                        // The bundle stays empty; the result travels through the static fields set
                        // next.
                        Bundle b1 = new Bundle();
                        OddOneOutResultActivity.score = "T";
                        OddOneOutResultActivity.level = String.valueOf(level);
                        showProgressBar = false;
                        resultActivityIntent.putExtras(b1);
                        startActivity(resultActivityIntent);
                        finish();
                    } else {
                        // After 200 ms the grid slides in and a new round replaces the pictures,
                        // adapter and listener.
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                gridView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                                        R.anim.translate_left_to_center));
                                populateGrids();
                            }
                        }, 200);

                    }
                } else {
                    if (SettingsUtil.isSound) {
                        failSound.seekTo(0);
                        failSound.start();
                    }
                    // Same timer shutdown as the win path, then the loss is reported with "F".
                    showProgressBar = false;
                    Intent resultActivityIntent = new Intent(OddOneOutGameActivity.this,
                            OddOneOutResultActivity.class);
                    Bundle b1 = new Bundle();
                    OddOneOutResultActivity.score = "F";
                    OddOneOutResultActivity.level = String.valueOf(level);
                    showProgressBar = false;
                    resultActivityIntent.putExtras(b1);
                    startActivity(resultActivityIntent);
                    finish();
                }

            }
        });
    }

    /**
     * Returns the variant paired with base i and marks i as used; i must be a key of map, as every
     * entry of imageIDs is, or map.get returns null and unboxing it throws NullPointerException.
     */
    private int getOddImage(int i) {
        oddItems.add(i);
        return map.get(i);
    }

    public void onBackPressed() {
        super.onBackPressed();
        backPressed = true;
        // Clearing the flag stops the timer, so a pending loss does not open the result screen
        // after leaving.
        showProgressBar = false;
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // MediaPlayer.create returns null when it fails, so each player is released only if it was
        // created.
        if (successSound != null) {
            successSound.release();
        }
        if (failSound != null) {
            failSound.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The current timer thread stops at its next loop check and its pending loss is skipped;
        // onResume then starts a fresh timer.
        showProgressBar = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only when no timer is active. showProgressBar is set true before the thread is
        // started, so the new thread sees true when it checks, because Thread.start
        // happens-before its run.
        if (!showProgressBar) {
            progress1.setProgress(progressStatus1);
            progress1.setProgressColor(Color.parseColor("#9f9fba"));
            progress1.setProgressBackgroundColor(Color.parseColor("#f1c9ba"));
            progress1.setMax(100);

            // Each resume counts from 0 again.
            progressStatus1 = 0;
            // The new id makes any earlier thread leave its loop at its next check.
            final int timerId = ++timerRun;
            showProgressBar = true;
            new Thread(new Runnable() {
                public void run() {
                    while (showProgressBar && timerId == timerRun && progressStatus1 <= 100) {
                        // Once progress reaches 99 a single delayed loss is posted and the loop
                        // ends.
                        if (progress1.getProgress() >= 99) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Skips the loss if the game ended, the activity paused, or a
                                    // newer timer started during the 1000 ms delay.
                                    if (!showProgressBar || timerId != timerRun) {
                                        return;
                                    }
                                    showProgressBar = false;
                                    showProgressBar = false;
                                    Intent resultActivityIntent = new Intent(OddOneOutGameActivity.this,
                                            OddOneOutResultActivity.class);
                                    OddOneOutResultActivity.score = "F";
                                    OddOneOutResultActivity.level = String.valueOf(level);
                                    startActivity(resultActivityIntent);
                                    finish();
                                }
                            }, 1000);
                            break;
                        }
                        try {
                            // One tick is level * 300 ms: level 1 waits 300 ms per tick, about 30
                            // s to fill the bar, and level 5 waits 1500 ms, about 150 s.
                            Thread.sleep((long) ((level * 200) * 1.5));
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        progressStatus1++;
                        // The widget is updated on the main thread, where handler was created with
                        // the activity.
                        handler.post(new Runnable() {
                            public void run() {
                                progress1.setProgress(progressStatus1);

                            }
                        });
                    }
                }
            }).start();
        }
        // Leaves the flag set after every resume, whether or not a new timer was started here.
        showProgressBar = true;
    }
}
