/*
 * Runs one round of the find-the-odd-number game. onCreate uses the static level to pick the two
 * digits, how many odd cells there are, the time limit and the grid shape. It fills a shuffled
 * grid in which oddCount cells hold odd and the rest hold main, and starts a background timer that
 * fills the progress bar. Taps on the grid count correct cells in the static count. The round ends
 * when all are found, when a wrong cell is tapped or when the bar reaches 99; each ending sets
 * FindOddNumberResultScreen's static score and level, opens that screen and finishes this one. The
 * timer thread and the UI share the flag showProgressBar, which stops the timer once the round
 * ends or the activity is left.
 */
package com.seldevio.braingames;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.GridLayoutAnimationController;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FindOddNumberGameActivity extends AppCompatActivity {

    /**
     * Number of odd cells found in the current round; reset to 0 in onCreate and compared with
     * oddCount after each hit.
     */
    static int count = 0;
    /**
     * Screen width and height in pixels, written in onCreate from the display metrics and public
     * for other classes to read.
     */
    public static int Width;
    public static int Height;
    /**
     * Level to play, read once in onCreate; the result screen sets it to the next level before
     * relaunching this activity. A value outside 1 to 20 keeps the defaults set before the level
     * chain.
     */
    public static int level = 5;
    /**
     * Digit shown in ordinary cells, while odd is the digit the player must find; both are static
     * so the click listener reads the values chosen for the current level.
     */
    static int main = 6;
    static int odd = 9;
    /**
     * How many cells hold odd in this round; the round is won when count reaches it.
     */
    static int oddCount = 0;
    // total time in ms before the progress bar runs out
    long threadSleepTime;
    RoundCornerProgressBar progress1;
    /**
     * Loop condition of the timer thread; set to false on a win, a wrong tap, back press and
     * destroy so the thread stops and does not open the result screen a second time.
     */
    boolean showProgressBar = true;
    Context context;
    GridView gridView;
    /**
     * Grid adapter, built in onCreate with the row count of the current level.
     */
    Adapter gridViewCustomAdapter;
    /**
     * Timer step counter from 0 to 100, advanced by the timer thread and copied to the bar on the
     * main thread.
     */
    int progressStatus1 = 0;
    /**
     * Created with the activity, so it posts to the main thread; the timer thread uses it to
     * update the progress bar.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_odd_number_game);
        context = this;

        progress1 = findViewById(R.id.progress_bvb);
        showProgressBar = true;
        oddCount = 0;

        if (SettingsUtil.displayAds) {
            AdMobUtility.loadFullScreenAd(this);
            // display banner ad
            AdView mAdView = findViewById(R.id.adView);
            AdMobUtility.displayBannerAd(this, mAdView);
        }

        // count is static and keeps its value from the previous round, so it is reset before the
        // grid is built.
        count = 0;
        DisplayMetrics dm = new DisplayMetrics();

        WindowManager wm = (WindowManager) getApplicationContext()
                .getSystemService(WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);

        Width = dm.widthPixels;
        Height = dm.heightPixels;

        // Defaults used when level is outside 1 to 20; every branch below overrides all six
        // values.
        main = 6;
        odd = 9;
        oddCount = 5;
        threadSleepTime = 10000;

        // Default grid of 36 cells in 6 columns, which gives 6 rows.
        int columnSize = 6;
        int gridSize = 36;
        // Each level sets the two digits, the number of odd cells, the total time and the grid
        // shape, and the adapter gets gridSize / columnSize rows. For example, level 3 has 30
        // cells in 5 columns (6 rows), with 7 cells holding 3 and 23 holding 8. Levels 12 to 20
        // share an 11-column, 10-row grid and only add odd cells and time.
        if (level == 1) {
            main = 6;
            odd = 9;
            oddCount = 5;
            threadSleepTime = 10000;
            columnSize = 4;
            gridSize = 20;
        } else if (level == 2) {
            main = 7;
            odd = 1;
            oddCount = 6;
            threadSleepTime = 12000;
            columnSize = 5;
            gridSize = 25;
        } else if (level == 3) {
            main = 8;
            odd = 3;
            oddCount = 7;
            threadSleepTime = 15000;
            columnSize = 5;
            gridSize = 30;
        } else if (level == 4) {
            main = 8;
            odd = 3;
            oddCount = 8;
            threadSleepTime = 18000;
            columnSize = 6;
            gridSize = 36;
        } else if (level == 5) {
            main = 6;
            odd = 9;
            oddCount = 9;
            threadSleepTime = 19000;
            columnSize = 6;
            gridSize = 42;
        } else if (level == 6) {
            main = 7;
            odd = 1;
            oddCount = 10;
            threadSleepTime = 21000;
            columnSize = 7;
            gridSize = 49;
        } else if (level == 7) {
            main = 8;
            odd = 3;
            oddCount = 11;
            threadSleepTime = 23000;
            columnSize = 8;
            gridSize = 56;
        } else if (level == 8) {
            main = 6;
            odd = 9;
            oddCount = 12;
            threadSleepTime = 25000;
            columnSize = 8;
            gridSize = 64;
        } else if (level == 9) {
            main = 7;
            odd = 1;
            oddCount = 13;
            threadSleepTime = 30000;
            columnSize = 8;
            gridSize = 72;
        } else if (level == 10) {
            main = 8;
            odd = 3;
            oddCount = 14;
            threadSleepTime = 34000;
            columnSize = 9;
            gridSize = 81;
        } else if (level == 11) {
            main = 6;
            odd = 9;
            oddCount = 15;
            threadSleepTime = 38000;
            columnSize = 10;
            gridSize = 100;
        } else if (level == 12) {
            main = 7;
            odd = 1;
            oddCount = 16;
            threadSleepTime = 40000;
            columnSize = 11;
            gridSize = 110;
        } else if (level == 13) {
            main = 8;
            odd = 3;
            oddCount = 17;
            threadSleepTime = 40000;
            columnSize = 11;
            gridSize = 110;
        } else if (level == 14) {
            main = 6;
            odd = 9;
            oddCount = 18;
            threadSleepTime = 40000;
            columnSize = 11;
            gridSize = 110;
        } else if (level == 15) {
            main = 7;
            odd = 1;
            oddCount = 19;
            threadSleepTime = 40000;
            columnSize = 11;
            gridSize = 110;
        } else if (level == 16) {
            main = 8;
            odd = 3;
            oddCount = 20;
            threadSleepTime = 40000;
            columnSize = 11;
            gridSize = 110;
        } else if (level == 17) {
            main = 6;
            odd = 9;
            oddCount = 21;
            threadSleepTime = 50000;
            columnSize = 11;
            gridSize = 110;
        } else if (level == 18) {
            main = 7;
            odd = 1;
            oddCount = 22;
            threadSleepTime = 50000;
            columnSize = 11;
            gridSize = 110;
        } else if (level == 19) {
            main = 6;
            odd = 9;
            oddCount = 23;
            threadSleepTime = 50000;
            columnSize = 11;
            gridSize = 110;
        } else if (level == 20) {
            main = 8;
            odd = 3;
            oddCount = 24;
            threadSleepTime = 50000;
            columnSize = 11;
            gridSize = 110;
        }

        // rounded corner progress bar
        progress1.setProgressColor(Color.parseColor("#9f9fba"));
        progress1.setProgressBackgroundColor(Color.parseColor("#f1c9ba"));
        // The bar runs from 0 to 100, matching the 100 steps the timer thread counts.
        progress1.setMax(100);
        progress1.setProgress(0);
        progressStatus1 = 0;
        // Each pass sleeps threadSleepTime / 100 ms, advances progressStatus1 by one and posts the
        // new value to the bar. Level 1 gives 10000 / 100 = 100 ms per step, so the bar reaches 99
        // after about 99 steps, near 9.9 s. The loop ends once showProgressBar is false or the
        // counter passes 100.
        new Thread(new Runnable() {
            public void run() {
                while (showProgressBar && progressStatus1 <= 100) {

                    // Time is up and the round is lost; the check reads the bar, not the counter,
                    // so it fires only after the main thread has applied the posted value.
                    if (progress1.getProgress() >= 99) {
                        Intent intent;
                        intent = new Intent(FindOddNumberGameActivity.this,
                                FindOddNumberResultScreen.class);
                        Bundle b = new Bundle();
                        // The outcome reaches the result screen through its static score and level
                        // fields; the Bundle put on the intent is empty.
                        FindOddNumberResultScreen.score = "F";
                        FindOddNumberResultScreen.level = String.valueOf(FindOddNumberGameActivity.level);
                        intent.putExtras(b);
                        FindOddNumberGameActivity.this.startActivity(intent);
                        FindOddNumberGameActivity.this.finish();
                        // Returning ends the thread so no further result screen is started from
                        // it.
                        return;
                    }

                    // Update the progress bar
                    try {
                        // An InterruptedException is only printed; the step still counts, so an
                        // interrupt shortens that step instead of stopping the timer.
                        Thread.sleep(threadSleepTime/100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    progressStatus1++;
                    // Views are changed on the main thread through handler; the posted runnable
                    // reads progressStatus1 when it runs, which may already be a later value.
                    handler.post(new Runnable() {
                        public void run() {
                            progress1.setProgress(progressStatus1);
                        }
                    });
                }
            }
        }).start();

        // Builds the cell values: gridSize - oddCount copies of main and oddCount copies of odd,
        // then shuffles them; level 1 gives 15 sixes and 5 nines over 20 cells.
        List<Integer> list = new ArrayList<Integer>();

        int normalCount = gridSize - oddCount;
        for (int i = 0; i < normalCount; i++) {
            list.add(main);
        }

        for (int i = 0; i < oddCount; i++) {
            list.add(odd);
        }
        Collections.shuffle(list);

        // Published through the static Adapter.images, which the click listener indexes by grid
        // position and rewrites on each hit.
        Adapter.images = list.toArray(new Integer[list.size()]);

        // for font
        Typeface typeface1 = Typeface.createFromAsset(getAssets(),
                "font/Bariol_Regular.otf");

        TextView Instruction = findViewById(R.id.oddNumber);
        Instruction.setTypeface(typeface1);
        // The instruction ends with the digit to find, and the remaining count starts at oddCount.
        Instruction.setText(getString(R.string.click_on_number) + odd);

        final TextView RemainingCount = findViewById(R.id.RemainingCount);
        RemainingCount.setText(getString(R.string.remaining) + oddCount);
        RemainingCount.setTypeface(typeface1);

        gridView = findViewById(R.id.gridViewCustom);
        // The second argument is the number of rows, e.g. 20 / 4 = 5 for level 1.
        gridViewCustomAdapter = new Adapter(FindOddNumberGameActivity.this,
                gridSize / columnSize);

        gridView.setAdapter(gridViewCustomAdapter);
        gridView.setNumColumns(columnSize);

        // animation for grid view
        Animation animation = AnimationUtils.loadAnimation(
                FindOddNumberGameActivity.this, R.anim.grid_item_anim_zoom);
        // Each cell zooms in with a delay of 0.2 of the animation length per column and per row,
        // so the grid appears in a staggered sweep.
        GridLayoutAnimationController controller = new GridLayoutAnimationController(
                animation, .2f, .2f);
        gridView.setLayoutAnimation(controller);
        gridView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning false leaves the touch unconsumed, so the GridView still handles it
                // and item clicks still fire.
                return false;
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int pos, long id) {

                // pos is index of grid
                int no = Adapter.images[pos];

                // A cell may be a RelativeLayout whose second child is the number TextView, or a
                // bare TextView; both branches apply the same rules.
                if (view instanceof RelativeLayout) {
                    TextView tv = (TextView) ((RelativeLayout) view)
                            .getChildAt(1);

                    // A hit redraws the cell as main and stores main in Adapter.images, so the
                    // same cell cannot be counted a second time.
                    if (no == FindOddNumberGameActivity.odd) {
                        tv.setText(String.valueOf(FindOddNumberGameActivity.main));
                        Adapter.images[pos] = FindOddNumberGameActivity.main;
                        FindOddNumberGameActivity.count++;

                        // The last odd cell was found: the round is won, and the timer is stopped
                        // before leaving.
                        if (FindOddNumberGameActivity.count == oddCount) {
                            Intent intent = new Intent(
                                    FindOddNumberGameActivity.this,
                                    FindOddNumberResultScreen.class);
                            Bundle b = new Bundle();
                            FindOddNumberResultScreen.score = "T";
                            FindOddNumberResultScreen.level = String.valueOf(FindOddNumberGameActivity.level);
                            FindOddNumberGameActivity.this.showProgressBar = false;
                            intent.putExtras(b);
                            FindOddNumberGameActivity.this.startActivity(intent);
                            FindOddNumberGameActivity.this.finish();
                        }

                        // Runs even after a win, then showing 0; with oddCount 5 and count 3 it
                        // shows 2.
                        RemainingCount.setText(getString(R.string.remaining) + (oddCount - count));

                    } else {
                        // Any cell that does not hold odd loses the round at once, including a
                        // cell already turned to main by an earlier hit.
                        Intent intent = new Intent(
                                FindOddNumberGameActivity.this,
                                FindOddNumberResultScreen.class);
                        Bundle b = new Bundle();
                        FindOddNumberResultScreen.score = "F";
                        FindOddNumberResultScreen.level = String.valueOf(FindOddNumberGameActivity.level);
                        FindOddNumberGameActivity.this.showProgressBar = false;
                        intent.putExtras(b);
                        FindOddNumberGameActivity.this.startActivity(intent);
                        FindOddNumberGameActivity.this.finish();
                    }
                } else if (view instanceof TextView) {
                    // Same hit, win and loss rules as the RelativeLayout branch, applied to the
                    // tapped TextView itself.
                    TextView tv = (TextView) view;
                    if (no == FindOddNumberGameActivity.odd) {
                        tv.setText(String.valueOf(FindOddNumberGameActivity.main));
                        Adapter.images[pos] = FindOddNumberGameActivity.main;
                        FindOddNumberGameActivity.count++;

                        if (FindOddNumberGameActivity.count == oddCount) {
                            Intent intent = new Intent(
                                    FindOddNumberGameActivity.this,
                                    FindOddNumberResultScreen.class);
                            Bundle b = new Bundle();
                            FindOddNumberResultScreen.score = "T";
                            FindOddNumberResultScreen.level = String.valueOf(FindOddNumberGameActivity.level);
                            FindOddNumberGameActivity.this.showProgressBar = false;
                            intent.putExtras(b);
                            FindOddNumberGameActivity.this.startActivity(intent);
                            FindOddNumberGameActivity.this.finish();
                        }

                        RemainingCount.setText(getString(R.string.remaining) + (oddCount - count));

                    } else {
                        Intent intent = new Intent(
                                FindOddNumberGameActivity.this,
                                FindOddNumberResultScreen.class);
                        Bundle b = new Bundle();
                        FindOddNumberResultScreen.score = "F";
                        FindOddNumberResultScreen.level = String.valueOf(FindOddNumberGameActivity.level);
                        FindOddNumberGameActivity.this.showProgressBar = false;
                        intent.putExtras(b);
                        FindOddNumberGameActivity.this.startActivity(intent);
                        FindOddNumberGameActivity.this.finish();
                    }
                }

            }
        });
        // Makes the grid visible one second after onCreate; this Handler is created on the main
        // thread, so the runnable runs there.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                gridView.setVisibility(View.VISIBLE);
            }
        }, 1000);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stops the timer loop so it cannot open the result screen after the player has left.
        showProgressBar = false;
    }

    @Override
    protected void onDestroy() {
        // Also stops the timer on any other teardown, such as finishing after a result.
        showProgressBar = false;
        super.onDestroy();
    }
}
