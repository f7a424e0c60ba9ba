/*
 * Runs timed rounds of the odd-one-out game: every round fills a grid with copies of one picture
 * plus a single paired variant, and the player must tap the variant. onCreate builds the
 * picture-to-variant map, reads the screen size and chooses cell and column counts from the static
 * level, then populateGrids deals a round into OddImageAdapter. A correct tap deals the next round
 * until targetScore rounds are won, and a wrong tap ends the game at once. A background thread
 * started in onResume fills the progress bar and ends the game as failed once it reaches 99.
 * Outcomes reach OddOneOutResultActivity through its static score and level fields.
 */
package com.seldevio.braingames.game.odd_one_out;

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
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.seldevio.braingames.R;
import com.seldevio.braingames.SettingsUtil;
import com.seldevio.braingames.util.AdsUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class OddOneOutGameActivity extends AppCompatActivity {

    boolean backPressed;
    MediaPlayer successSound;
    MediaPlayer failSound;
    private int stars;

    GridView gridView, gridView2;

    OddImageAdapter gridViewCustomAdapter;
    /**
     * Paired with opps by index: the picture at position n here has its odd variant at position n
     * in opps, so both arrays must stay in the same order and opps must be at least as long.
     */
    Integer[] imageIDs = {
            R.drawable.odd_one_1, R.drawable.odd_one_2,
            R.drawable.odd_one_3, R.drawable.odd_one_4,
            R.drawable.odd_one_5, R.drawable.odd_one_6,
            R.drawable.odd_one_7, R.drawable.odd_one_8,
            R.drawable.odd_one_9, R.drawable.odd_one_10,
            R.drawable.odd_one_11, R.drawable.odd_one_12,
            R.drawable.odd_one_13, R.drawable.odd_one_14,
            R.drawable.odd_one_15, R.drawable.odd_one_16,
            R.drawable.odd_one_17, R.drawable.odd_one_18,
            R.drawable.odd_one_19, R.drawable.odd_one_20,
            R.drawable.odd_one_21, R.drawable.odd_one_22,
            R.drawable.odd_one_23, R.drawable.odd_one_24,
            R.drawable.odd_one_25, R.drawable.odd_one_26,
            R.drawable.odd_one_27, R.drawable.odd_one_28,
            R.drawable.odd_one_29, R.drawable.odd_one_30,
            R.drawable.odd_one_31, R.drawable.odd_one_32,
            R.drawable.odd_one_33, R.drawable.odd_one_34,
            R.drawable.odd_one_35, R.drawable.odd_one_36,
            R.drawable.odd_one_37, R.drawable.odd_one_38,
            R.drawable.odd_one_39, R.drawable.odd_one_40,
            R.drawable.odd_one_41, R.drawable.odd_one_42,
            R.drawable.odd_one_43, R.drawable.odd_one_44,
            R.drawable.odd_one_45, R.drawable.odd_one_46,
            R.drawable.odd_one_47, R.drawable.odd_one_48,
            R.drawable.odd_one_49, R.drawable.odd_one_50

    };


    Integer[] opps = {
            R.drawable.odd_one_1_opp, R.drawable.odd_one_2_opp, R.drawable.odd_one_3_opp,
            R.drawable.odd_one_4_opp, R.drawable.odd_one_5_opp, R.drawable.odd_one_6_opp,
            R.drawable.odd_one_7_opp, R.drawable.odd_one_8_opp, R.drawable.odd_one_9_opp,
            R.drawable.odd_one_10_opp, R.drawable.odd_one_11_opp, R.drawable.odd_one_12_opp,
            R.drawable.odd_one_13_opp, R.drawable.odd_one_14_opp, R.drawable.odd_one_15_opp,
            R.drawable.odd_one_16_opp, R.drawable.odd_one_17_opp, R.drawable.odd_one_18_opp,
            R.drawable.odd_one_19_opp, R.drawable.odd_one_20_opp, R.drawable.odd_one_21_opp,
            R.drawable.odd_one_22_opp, R.drawable.odd_one_23_opp, R.drawable.odd_one_24_opp,
            R.drawable.odd_one_25_opp, R.drawable.odd_one_26_opp, R.drawable.odd_one_27_opp,
            R.drawable.odd_one_28_opp, R.drawable.odd_one_29_opp, R.drawable.odd_one_30_opp,
            R.drawable.odd_one_31_opp, R.drawable.odd_one_32_opp, R.drawable.odd_one_33_opp,
            R.drawable.odd_one_34_opp, R.drawable.odd_one_35_opp, R.drawable.odd_one_36_opp,
            R.drawable.odd_one_37_opp, R.drawable.odd_one_38_opp, R.drawable.odd_one_39_opp,
            R.drawable.odd_one_40_opp, R.drawable.odd_one_41_opp, R.drawable.odd_one_42_opp,
            R.drawable.odd_one_43_opp, R.drawable.odd_one_44_opp, R.drawable.odd_one_45_opp,
            R.drawable.odd_one_46_opp, R.drawable.odd_one_47_opp, R.drawable.odd_one_48_opp,
            R.drawable.odd_one_49_opp, R.drawable.odd_one_50_opp

    };


    /**
     * Height and Width are static so OddImageAdapter can size its cells; level picks the grid
     * layout and also scales the timer speed.
     */
    public static int Height, Width, level = 5;
    public static int targetScore = 3;
    int noOfColumns = 6;
    boolean isSame = true, showProgressBar = false;
    int progressStatus1 = 0, scoreCount = 0, gridSize = 4;
    /**
     * Each onResume increments it and hands the new value to its timer thread, and a thread stops
     * once the value no longer matches its own, so a newer timer retires older ones.
     */
    volatile int timerRun;
    Context context;
    private Handler handler = new Handler();
    RoundCornerProgressBar progress1;
    long threadSleepTime;
    int clicksRemaining, subLevel;
    static int main = 6, odd = 9, oddCount, count;
    HashMap<Integer, Integer> map = new HashMap<>();
    /**
     * Base pictures already used as the odd one during this activity; a picture in here is not
     * chosen again.
     */
    ArrayList<Integer> oddItems = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backPressed = false;
        oddItems.clear();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_odd_one_out_game);

        LinearLayout max_ad_one = findViewById(R.id.max_ad_view);
        AdsUtils.addBanner(max_ad_one,getApplicationContext());

        successSound = MediaPlayer.create(this, R.raw.correct_anwer);
        failSound = MediaPlayer.create(this, R.raw.wrong_answer);
        // Fills map by walking imageIDs in order and using the counter a to pick the matching
        // entry in opps.
        int a = 0;
        for(Integer integer: imageIDs){
            map.put(integer, opps[a]);
            a++;
        }

        context = this;
        progress1 = findViewById(R.id.progress_bvb);
        scoreCount = 0;
        progressStatus1 = 0;
        progress1.setProgressColor(Color.parseColor("#9f9fba"));
        progress1.setProgressBackgroundColor(Color.parseColor("#f1c9ba"));
        progress1.setMax(100);
        progress1.setProgress(0);
        progressStatus1 = 0;
        if (!showProgressBar)
            new Thread(new Runnable() {
                public void run() {
                    while (showProgressBar && timerRun == 0 && progressStatus1 <= 100) {
                        if (progress1.getProgress() >= 99) {
                            Intent intent = new Intent(OddOneOutGameActivity.this,
                                    OddOneOutResultActivity.class);


                            Bundle b = new Bundle();
                            OddOneOutResultActivity.score = "F";
                            OddOneOutResultActivity.level = String.valueOf(level);
                            intent.putExtras(b);
                            OddOneOutGameActivity.this.startActivity(intent);
                            OddOneOutGameActivity.this.finish();
                            break;
                        }

                        try {
                            Thread.sleep(threadSleepTime / 100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        progressStatus1 += 1;
                        handler.post(new Runnable() { // To Update the Progress
                            public void run() {
                                progress1.setProgress(progressStatus1);
                            }
                        });
                    }
                }
            }).start();

        Display display = ((WindowManager) getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // Set before populateGrids so the adapter has a screen height to split when it lays out
        // cells.
        Width = outMetrics.widthPixels;
        Height = outMetrics.heightPixels;

        //Setting the grid size i.e. number of columns
        main=6;odd=9;oddCount=5;
        // gridSize is the number of cells and noOfColumns the column count, so the adapter gets
        // gridSize / noOfColumns rows; level 15, for example, gives 28 cells in 4 columns, which
        // is 7 rows. A level outside 1 to 15 keeps the field defaults of 4 cells and 6 columns.
        if (level == 1) {
            gridSize = 4;
            noOfColumns = 2;
        } else if(level == 2) {
            gridSize = 6;
            noOfColumns = 2;
        } else if(level == 3) {
            gridSize = 6;
            noOfColumns = 2;
        } else if(level == 4) {
            gridSize = 8;
            noOfColumns = 2;
        }  else if(level == 5) {
            gridSize = 9;
            noOfColumns = 3;
        } else if(level == 6) {
            gridSize = 12;
            noOfColumns = 3;
        } else if(level == 7) {
            gridSize = 12;
            noOfColumns = 3;
        } else if(level == 8) {
            gridSize = 15;
            noOfColumns = 3;
        } else if(level == 9) {
            gridSize = 15;
            noOfColumns = 3;
        } else if(level == 10) {
            gridSize = 18;
            noOfColumns = 3;
        } else if(level == 11) {
            gridSize = 20;
            noOfColumns = 4;
        } else if(level == 12) {
            gridSize = 20;
            noOfColumns = 4;
        } else if(level == 13) {
            gridSize = 24;
            noOfColumns = 4;
        } else if(level == 14) {
            gridSize = 24;
            noOfColumns = 4;
        } else if(level == 15) {
            gridSize = 28;
            noOfColumns = 4;
        }
        populateGrids();
    }


    /**
     * Deals one round: picks a base picture, builds the shuffled cell list, publishes it to
     * OddImageAdapter.images, installs a new adapter and sets the tap listener that decides the
     * round. Called from onCreate and again after every correct tap except the last.
     */
    private void populateGrids() {
        final List<Integer> list = new ArrayList<>();
        for(Integer integer: imageIDs){
            list.add(integer);
        }
        //Shuffle it and save
        Collections.shuffle(list);

        // Pick an image that has not been used as the odd one yet
        Random r = new Random();
        int index = r.nextInt(list.size());
        // Keeps drawing random indices until the picture there has not yet been used as an odd
        // one.
        while (oddItems.contains(list.get(index))){
            index = r.nextInt(list.size());
        }
        final List<Integer> shuffleList = new ArrayList<>();
        // gridSize - 1 copies of the base picture plus one variant fill every cell: level 5 gives
        // 8 copies and 1 variant across 9 cells.
        for(int z=0;z<gridSize-1;z++){
            shuffleList.add(list.get(index));
        }
        int oddImage = getOddImage(list.get(index));
        shuffleList.add(oddImage);
        Collections.shuffle(shuffleList);

        // The variant's resource id differs from the base picture's, so indexOf finds the one cell
        // that holds it, and the listener compares taps against that position.
        final int oddPosition = shuffleList.indexOf(oddImage);

        // Must run before the adapter is set, because the adapter reads this static array for its
        // count and its cells.
        OddImageAdapter.images = shuffleList.toArray(new Integer[shuffleList.size()]);
        gridView = findViewById(R.id.gridViewCustom1);

        gridViewCustomAdapter = new OddImageAdapter(this, gridSize/noOfColumns);

        gridView.setAdapter(gridViewCustomAdapter);
        gridView.setNumColumns(noOfColumns);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                // Counts taps; a wrong tap ends the game, so by the time a correct tap is checked
                // it equals the number of rounds won.
                subLevel++;

                if(position == oddPosition){
                    // Removes the listener so more taps during the 200 ms delay before the next
                    // deal cannot score the same round twice; populateGrids installs a fresh
                    // listener.
                    gridView.setOnItemClickListener(null);

                    stars++;

                    if(SettingsUtil.isSound){
                        successSound.seekTo(0);
                        successSound.start();
                    }

                    scoreCount++;

                    // With targetScore at 3, the third correct tap reports a win instead of
                    // dealing another round.
                    if(subLevel == targetScore) {
                        // Setting showProgressBar false stops the timer thread at its next check,
                        // so it cannot also report a failure.
                        showProgressBar = false;
                        Intent intent = new Intent(OddOneOutGameActivity.this,
                                OddOneOutResultActivity.class);
                        Bundle b = new Bundle();
                        // The result goes through static fields of the result activity; the Bundle
                        // put on the intent carries nothing.
                        OddOneOutResultActivity.score = "T";
                        OddOneOutResultActivity.level = String.valueOf(level);

                        showProgressBar = false;
                        intent.putExtras(b);
                        OddOneOutGameActivity.this.startActivity(intent);
                        OddOneOutGameActivity.this.finish();
                    }
                    else{
                        // Waits 200 ms, then slides the grid in and deals the next round on the
                        // main thread.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                gridView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_left_to_center));
                                populateGrids();
                            }
                        }, 200);
                    }
                }
                else{
                    // Any tap outside oddPosition ends the game as failed at once, with no retry.
                    if(SettingsUtil.isSound){
                        failSound.seekTo(0);
                        failSound.start();
                    }
                    showProgressBar = false;
                    Intent intent = new Intent(OddOneOutGameActivity.this,
                            OddOneOutResultActivity.class);
                    Bundle b = new Bundle();
                    OddOneOutResultActivity.score = "F";
                    OddOneOutResultActivity.level = String.valueOf(level);

                    showProgressBar = false;
                    intent.putExtras(b);
                    OddOneOutGameActivity.this.startActivity(intent);
                    OddOneOutGameActivity.this.finish();
                }
            }
        });
    }


    /**
     * Records i as used so populateGrids will not pick it again, then returns its variant from
     * map; i always comes from imageIDs, so map has an entry for it.
     */
    private int getOddImage(int i) {
        oddItems.add(i);
        return map.get(i).intValue();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        backPressed = true;
        // Stops the timer loop so it does not start a result screen once this activity has been
        // left.
        showProgressBar = false;
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both players are created in onCreate and released here, so they must not be played after
        // destroy.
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
        // The timer loop checks this flag on each pass, so pausing stops the countdown.
        showProgressBar = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the bar with the progress already reached, then resets the count to zero, so
        // every resume starts the full time again.
        if (!showProgressBar) {
            progress1.setProgress(progressStatus1);
            progress1.setProgressColor(Color.parseColor("#9f9fba"));
            progress1.setProgressBackgroundColor(Color.parseColor("#f1c9ba"));
            progress1.setMax(100);
            progressStatus1 = 0;
            // This thread keeps timerId, and the loop and the delayed failure both compare it with
            // timerRun so a timer left over from an earlier resume stops.
            final int timerId = ++timerRun;
            showProgressBar = true;
            new Thread(new Runnable() {
                public void run() {
                    // Each pass sleeps, adds one percent and posts the new value to the bar on the
                    // main thread; the handler was created on the main thread, so its posts run
                    // there.
                    while (showProgressBar && timerId == timerRun && progressStatus1 <= 100) {
                        if (progress1.getProgress() >= 99) {
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    // Checked again after the one-second delay, so a win, a pause
                                    // or a newer timer in that second cancels the failure.
                                    if (!showProgressBar || timerId != timerRun) {
                                        return;
                                    }
                                    showProgressBar = false;
                                    showProgressBar = false;
                                    Intent intent = new Intent(
                                            OddOneOutGameActivity.this,
                                            OddOneOutResultActivity.class);

                                    OddOneOutResultActivity.score = "F";
                                    OddOneOutResultActivity.level = String.valueOf(level);
                                    OddOneOutGameActivity.this.startActivity(intent);
                                    OddOneOutGameActivity.this.finish();
                                }
                            }, 1000);
                            break;
                        }

                        try {
                            // Just to display the progress slowly
                            int pause = (int) (level * 200 * 1.5);
                            Thread.sleep(pause);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        progressStatus1 += 1;
                        handler.post(new Runnable() { // To Update the Progress
                            public void run() {
                                progress1.setProgress(progressStatus1);
                            }
                        });
                    }
                }
            }).start();
        }
        showProgressBar = true;
    }
}
