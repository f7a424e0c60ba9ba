/*
 * Runs one level of a tap-the-target-wheel game. A grid of wheel images is built for the static
 * level with one random position as the target; three correct taps win, while a wrong tap or a
 * full timer loses. A background thread fills a progress bar as the countdown and posts each step
 * to the main thread through handler. The thread stops when showProgressBar is cleared, when
 * backPressed is set, or when timerRun moves past its id. Wins and losses set static score ("T" or
 * "F") and level on SpeedWheelResultActivity and then start it.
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
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class SpeedWheelGameActivity extends AppCompatActivity {
    /**
     * Set from outside before the activity starts. Only 1 to 15 set a grid size; any other value
     * leaves gridSize at 0, so Random.nextInt(0) in populateGrids throws. It also sets the
     * countdown speed.
     */
    public static int level = 1;
    static int count;
    int clicksRemaining;
    static int main = 6;
    static int odd = 9;
    static int oddCount;
    GridView gridView;
    WheelSpeedAdapter gridViewCustomAdapter;
    GridView gridView2;
    int gridSize;
    boolean isSame = true;
    int noOfColumns = 6;
    /**
     * True while a countdown thread should keep running. It is cleared by a win, a loss, onPause
     * or the timer itself, and onResume reads it to decide whether to start a new timer.
     */
    boolean showProgressBar = false;
    RoundCornerProgressBar progress1;
    /**
     * Countdown step shared between the timer thread and the posted UI updates. It climbs from 0
     * by one per step.
     */
    int progressStatus1 = 0;
    int scoreCount = 0;
    int targetScore = 3;
    /**
     * Counts taps in the current level. A wrong tap ends the level, so this equals the number of
     * correct taps, and reaching targetScore (3) wins.
     */
    int subLevel = 1;
    public static int Width;
    public static int Height;
    int stars = 0;
    /**
     * Main-thread handler, used for the progress updates posted from timer threads and for the
     * delayed grid rebuilds.
     */
    private Handler handler = new Handler();
    Context context;
    boolean backPressed;
    /**
     * Incremented for each new timer. Each thread keeps its own id, so older timer threads leave
     * their loop at the next check once a newer one exists.
     */
    volatile int timerRun;


    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        backPressed = false;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.content_rotation);

        ImageView imageView = findViewById(R.id.layout_background);
        Glide.with(getApplicationContext())
                .asBitmap()
                .load(R.drawable.bg_memory_match)
                .override(1000, 1000)
                .into(imageView);

        if (SettingsUtil.displayAds) {
            AdMobUtility.loadFullScreenAd(SpeedWheelGameActivity.this);
        }
        subLevel = 0;
        progress1 = findViewById(R.id.progress_bvb);
        scoreCount = 0;
        if (!showProgressBar) {
            progressStatus1 = 0;
            progress1.setProgressColor(Color.parseColor("#9f9fba"));
            progress1.setProgressBackgroundColor(Color.parseColor("#f1c9ba"));
            progress1.setMax(100);
            progress1.setProgress(0);
            progressStatus1 = 0;
            showProgressBar = true;
            final int timerId = ++timerRun;
            // countdown: when the bar fills up the level is lost
            new Thread(new Runnable() {
                public void run() {

                    // The loop exits when showProgressBar is cleared by a win, a loss or onPause,
                    // after a back press, or when a newer timer has been started. The flag is set
                    // true before start().
                    while ((showProgressBar && progressStatus1 <= 100) && !backPressed && timerId == timerRun) {
                        // Checks the progress the bar currently shows, which is set through
                        // handler posts, rather than progressStatus1 itself.
                        if (progress1.getProgress() >= 99) {

                            showProgressBar = false;

                            Intent intent = new Intent(SpeedWheelGameActivity.this, SpeedWheelResultActivity.class);
                            SpeedWheelResultActivity.score = "F";
                            SpeedWheelResultActivity.level = "" + level;
                            startActivity(intent);
                            finish();


                        }

                        try {
                            // The step delay grows with level: level 1 sleeps 300 ms, so about 99
                            // steps take roughly 30 s, and level 15 sleeps 1700 ms per step.
                            Thread.sleep((level + 2) * 100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        progressStatus1++;
                        // Views must be changed on the main thread, so each step's value is posted
                        // to handler.
                        handler.post(new Runnable() {
                            public void run() {
                                progress1.setProgress(progressStatus1);
                            }
                        });
                    }
                }
            }).start();
        }
        // Set true here as well, so the onResume that follows onCreate sees true and does not
        // start a second timer.
        showProgressBar = true;
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);
        Width = metrics.widthPixels;
        Height = metrics.heightPixels;

        // The level sets the cell count and column count, and every pair divides evenly. For
        // example, level 7 gives 28 cells in 4 columns, which is 7 rows.
        if (level == 1) {                //for levels 1
            this.gridSize = 4;
            noOfColumns = 2;
        } else if (level == 2) {         //for levels 2
            gridSize = 6;
            noOfColumns = 2;
        } else if (level == 3) {        //for levels 3
            gridSize = 9;
            noOfColumns = 3;
        } else if (level == 4) {        //for levels 4
            gridSize = 12;
            noOfColumns = 3;
        } else if (level == 5) {        //for levels 5
            gridSize = 15;
            noOfColumns = 3;
        } else if (level == 6) {        //for levels 6
            gridSize = 18;
            noOfColumns = 3;
        } else if (level == 7) {        //for levels 7
            gridSize = 28;
            noOfColumns = 4;
        } else if (level == 8) {        //for levels 8
            gridSize = 32;
            noOfColumns = 4;
        } else if (level == 9) {        //for levels 9
            gridSize = 35;
            noOfColumns = 5;
        } else if (level == 10) {        //for levels 10
            gridSize = 40;
            noOfColumns = 5;
        } else if (level == 11) {        //for levels 11
            gridSize = 42;
            noOfColumns = 6;
        } else if (level == 12) {        //for levels 12
            gridSize = 45;
            noOfColumns = 5;
        } else if (level == 13) {        //for levels 13
            gridSize = 50;
            noOfColumns = 5;
        } else if (level == 14) {        //for levels 14
            gridSize = 54;
            noOfColumns = 6;
        } else if (level == 15) {        //for levels 15
            gridSize = 60;
            noOfColumns = 6;
        }
        // The grid is built at once and again 500 ms later. The second call replaces the adapter,
        // the target index and the click listener.
        populateGrids();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                populateGrids();
            }
        }, 500);

    }

    private void populateGrids() {

        // Every cell gets the same wheel drawable, so the target is identified only by
        // randomImageIndex.
        ArrayList<Integer>	 imagesList=new ArrayList<>();
        for (int i = 0; i < gridSize; i++) {
            imagesList.add(R.drawable.wheel);
        }

        Collections.shuffle(imagesList);

        // Picks uniformly from 0 to gridSize - 1, and throws when gridSize is 0.
        int randomImageIndex=new Random().nextInt(gridSize);

        // The array is stored in a static field of the adapter class, not in the instance created
        // below.
        WheelSpeedAdapter.images=imagesList.toArray(new Integer[imagesList.size()]);

        gridView = findViewById(R.id.gridViewCustom1);
        // Passes the row count (gridSize / noOfColumns) and the target position. For example,
        // level 12 gives 45 / 5 = 9 rows.
        gridViewCustomAdapter = new WheelSpeedAdapter(this, gridSize / noOfColumns,randomImageIndex);
        gridView.setAdapter(gridViewCustomAdapter);
        gridView.setNumColumns(noOfColumns);


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {

                // Counted on every tap, before the hit check.
                subLevel++;
                if (position == randomImageIndex) {
                    stars++;
                    if (SettingsUtil.isSound) {
                        // A new MediaPlayer is created for each tap and released when it completes.
                        final MediaPlayer mpp = MediaPlayer.create(getApplicationContext(), R.raw.correct_anwer);
                        mpp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mp.release();
                            }
                        });
                        mpp.seekTo(0);
                        mpp.start();
                    }
                    scoreCount++;
                    // With targetScore 3, the third correct tap wins, and the first two lead to a
                    // rebuilt grid.
                    if (subLevel == targetScore) {
                        showProgressBar = false;
                        Intent intent = new Intent(SpeedWheelGameActivity.this, SpeedWheelResultActivity.class);
                        SpeedWheelResultActivity.score = "T";
                        SpeedWheelResultActivity.level = level + "";
                        startActivity(intent);
                        finish();
                    } else {
                        // The grid slides out, then after 300 ms slides back in rebuilt, which
                        // also picks a fresh target index.
                        gridView.setVisibility(View.GONE);
                        gridView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_center_to_right));
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                gridView.setVisibility(View.VISIBLE);
                                gridView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_left_to_center));

                                populateGrids();
                            }
                        }, 300);

                    }

                } else {
                    if (SettingsUtil.isSound) {
                        final MediaPlayer mpp = MediaPlayer.create(getApplicationContext(), R.raw.wrong_answer);
                        mpp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mp.release();
                            }
                        });
                        mpp.seekTo(0);
                        mpp.start();
                    }
                    // Clearing the flag stops the countdown loop before the loss screen starts.
                    showProgressBar = false;
                    final Intent iin = new Intent(SpeedWheelGameActivity.this, SpeedWheelResultActivity.class);
                    SpeedWheelResultActivity.score = "F";
                    SpeedWheelResultActivity.level = level + "";
                    startActivity(iin);
                    finish();
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stops the onCreate timer loop, which checks backPressed. The onResume loop relies on
        // onPause clearing showProgressBar instead.
        backPressed=true;
        Intent intent = new Intent(this, MegaMenuActivity.class);
        startActivity(intent);
        finish();
    }

    protected void onPause() {
        super.onPause();
        // Stops the running countdown; onResume then sees false and starts a new one.
        showProgressBar = false;
    }

    protected void onResume() {
        super.onResume();
        // Never true on the first onResume, because onCreate leaves the flag set. This branch
        // restarts the countdown from 0 after a pause or after a timer, win or loss has ended.
        if (!showProgressBar) {
            // Shows the old progress value and then resets the counter; the bar drops back with
            // the first posted step.
            progress1.setProgress(progressStatus1);
            progress1.setProgressColor(Color.parseColor("#9f9fba"));
            progress1.setProgressBackgroundColor(Color.parseColor("#f1c9ba"));
            progress1.setMax(100);
            progressStatus1 = 0;
            showProgressBar = true;
            final int timerId = ++timerRun;
            new Thread(new Runnable() {
                public void run() {

                    // Unlike the onCreate loop, this one does not check backPressed.
                    while (showProgressBar && progressStatus1 <= 100 && timerId == timerRun) {
                        // Like the onCreate timer, this sets the static score and level before
                        // starting the result screen, and it posts this delayed runnable once.
                        if (progress1.getProgress() >= 99) {
                            showProgressBar = false;
                            // Starts the result screen after a 1 s delay on the main thread,
                            // unlike the immediate start in the onCreate timer.
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    showProgressBar = false;
                                    Intent intent = new Intent(getApplicationContext(), SpeedWheelResultActivity.class);
                                    SpeedWheelResultActivity.score = "F";
                                    SpeedWheelResultActivity.level = "" + level;
                                    startActivity(intent);
                                    finish();
                                }
                            }, 1000);
                        }

                        try {
                            // Faster than the onCreate timer. Level 1 sleeps 80 ms per step (about
                            // 8 s to reach 99), level 5 sleeps 400 ms and level 15 sleeps 1200 ms.
                            Thread.sleep((long) ((level * 100) * 0.8));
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
        // Leaves the flag true whether or not a new timer was started above.
        showProgressBar = true;

    }
}
