/*
 * Runs one round of a find-the-odd-digit game. onCreate reads the static level to choose the grid
 * shape, the two digits, how many odd cells there are and the time limit. It then fills and
 * shuffles the cells and starts a timer thread that fills a progress bar over that limit. The item
 * click handler counts correct finds in the static count and ends the round on the last find or on
 * any wrong tap. Every ending sets FindOddNumberResultScreen's static score ("T" or "F") and
 * level, opens that screen and finishes this activity. The volatile flags showProgressBar and
 * paused are how the main thread stops or holds the timer thread.
 */
package com.seldevio.braingames.game.odd_number;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.GridLayoutAnimationController;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.seldevio.braingames.Adapter;
import com.seldevio.braingames.R;
import com.seldevio.braingames.util.AdsUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FindOddNumberGameActivity extends AppCompatActivity {
    /**
     * Created with the activity on the main thread, so runnables posted to it from the timer
     * thread run where views may be touched.
     */
    private final Handler handler = new Handler();
    /**
     * Whole time limit of the round in milliseconds; each of the timer's 100 steps sleeps one
     * hundredth of it.
     */
    long threadSleepTime ;
    Context context;
    GridView gridView ;
    /**
     * Read on every onCreate and set by the result screen's next-level button, so it picks which
     * round starts next; values outside 1 to 20 fall back to the defaults set before the level
     * chain.
     */
    public static int level=5;
    /**
     * The common digit (main), the digit to find (odd), finds so far (count) and finds needed
     * (oddCount); static, so onCreate resets each of them before use.
     */
    static int main=6,odd=9,count,oddCount;

    Adapter gridViewCustomAdapter;
    /**
     * Volatile because it is written on the main thread and polled by the timer thread; once false
     * the timer loop exits and never restarts.
     */
    volatile boolean showProgressBar = true;
    /**
     * Set in onPause and cleared in onResume; the timer keeps looping while it is true but neither
     * advances nor ends the round.
     */
    volatile boolean paused = false;
    /**
     * Timer step counter from 0 up; only the timer thread increments it, and the posted runnable
     * copies it into the bar.
     */
    int progressStatus1 = 0;
    RoundCornerProgressBar progress1;

    public static  int Width;
    public static int Height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_odd_number_game);

        context = this;
        progress1 = findViewById(R.id.progress_bvb);

        this.showProgressBar=true;
        this.oddCount = 0;

        //Ads related implementation
        LinearLayout container = findViewById(R.id.max_ad_view);
        AdsUtils.addBanner(container, getApplicationContext());

          // A new round must not inherit finds counted in an earlier one.
          count=0;

        // Screen size in pixels, refreshed on every onCreate from the default display's metrics.
        Display display = ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        Width = outMetrics.widthPixels;
        Height = outMetrics.heightPixels;

        // Defaults for a level outside 1 to 20; level 1 uses the same digits, count and time but a
        // 4-column, 20-cell grid.
        odd=9;
        main=6;
        oddCount=5;
        int columnCount = 6;
        int gridCount = 36;
        threadSleepTime = 10000;
        // Each level sets the same six values. For example, level 3 gives 5 columns, 30 cells, 7
        // odd cells of digit 3 among 23 of digit 8, and a 15000 ms limit, which is 150 ms per
        // timer step.
        if (level==1){
            columnCount = 4;
            gridCount = 20;
            main=6;
            odd=9;
            oddCount=5;
            threadSleepTime=10000;
        }
        else if(level==2){
            columnCount = 5;
            gridCount = 25;
            main=7;
            odd=1;
            oddCount=6;
            threadSleepTime=12000;

        }
        else if(level==3){
            columnCount = 5;
            gridCount =30;
            main=8;
            odd=3;
            oddCount=7;
            threadSleepTime=15000;
        }
        else if(level==4){
            columnCount = 6;
            gridCount =36;
            main=8;
            odd=3;
            oddCount=8;
            threadSleepTime=18000;
        }


          else if (level==5){
            columnCount=6;
            gridCount=42;
            main=6;
            odd=9;
            oddCount=9;
            threadSleepTime=19000;
        }

        else if(level==6) {
            columnCount = 7;
            gridCount = 49;
            main=7;
            odd=1;
            oddCount=10;
            threadSleepTime=21000;
        }
         else if (level==7){
             columnCount=8;
             gridCount =56;
            main=8;
            odd=3;
            oddCount=11;
            threadSleepTime=23000;
        }

         else if(level==8) {
             columnCount = 8;
             gridCount =64;
            main=6;
            odd=9;
            oddCount=12;
            threadSleepTime=25000;
         }
         else if (level==9){
             columnCount = 8;
             gridCount =72;
            main=7;
            odd=1;
            oddCount = 13;
            threadSleepTime=30000;
        }
         else if(level==10) {
             columnCount = 9;
             gridCount =81;
            main=8;
            odd=3;
            oddCount=14;
            threadSleepTime=34000;
         }
         else if(level==11){
             columnCount = 10;
             gridCount =100;
            main=6;
            odd=9;
            oddCount=15;
            threadSleepTime=38000;
        }
         else if (level==12){
             columnCount = 11;
             gridCount =110;
            main=7;
            odd=1;
            oddCount=16;
             threadSleepTime=40000;
                   }
         else if(level==13) {
             columnCount = 11;
             gridCount =110;
            main=8;
            odd=3;
            oddCount=17;
            threadSleepTime=40000;
            }

         else if (level==14){
             columnCount = 11;
             gridCount =110;
            main=6;
            odd=9;
            oddCount=18;
            threadSleepTime=40000;
        }
         else if(level==15) {
             columnCount = 11;
             gridCount =110;
            main=7;
            odd=1;
            oddCount=19;
            threadSleepTime=40000;
            }
         else if (level==16){
             columnCount = 11;
             gridCount =110;
            main=8;
            odd=3;
            oddCount=20;
            threadSleepTime=40000;
        }
         else if(level==17) {
             columnCount = 11;
             gridCount =110;
            main=6;
            odd=9;
            oddCount=21;
            threadSleepTime=50000;

         }
         else if (level==18){
             columnCount = 11;
             gridCount =110;
            main=7;
            odd=1;
            oddCount=22;
            threadSleepTime=50000;
        }
         else if(level==19) {
             columnCount = 11;
             gridCount =110;
            main=6;
            odd=9;
            oddCount=23;
            threadSleepTime=50000;
        }
         else if(level==20) {
             columnCount = 11;
             gridCount =110;
            main=8;
            odd=3;
            oddCount=24;
            threadSleepTime=50000;
        }
        progress1.setProgressColor(Color.parseColor("#9f9fba"));
        progress1.setProgressBackgroundColor(Color.parseColor("#f1c9ba"));
        // A maximum of 100 matches the timer's 100 steps, so a full bar means the whole limit has
        // passed.
        progress1.setMax(100);
        progress1.setProgress(0);
        progressStatus1 = 0;
        // The background timer advances the counter and hands each value to the main thread
        // through handler. It stops once showProgressBar is cleared by a win, a wrong tap, Back or
        // destroy, and holds while the screen is paused.
        new Thread(new Runnable() {
            public void run() {

                // Besides the flag, the loop ends after the counter passes 100.
                while ( showProgressBar == true &&  progressStatus1 <= 100) {
                    // time is up: the level counts as failed
                    if(!paused && progress1.getProgress()>=99){
                        Intent intent = new Intent(FindOddNumberGameActivity.this, FindOddNumberResultScreen.class);
                        Bundle bundle = new Bundle();
                        FindOddNumberResultScreen.score = "F";
                        FindOddNumberResultScreen.level= String.valueOf(level);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                        break;
                    }
                    try {
                        // one percent of the level's time limit per step
                        Thread.sleep(threadSleepTime/100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Time spent paused still sleeps in steps but is not counted, so a round
                    // resumes where it stopped.
                    if (paused) continue;
                    progressStatus1++;
                    // The bar is a view, so its update is handed to the main thread rather than
                    // set from here.
                    handler.post(new Runnable() {
                        public void run() {
                            progress1.setProgress(progressStatus1);
                        }
                    });

                }
            }
        }).start();
        List<Integer> list = new ArrayList<Integer>();
        // Cells left for the common digit; at level 3 this is 30 - 7 = 23.
        int checkLength = gridCount - oddCount;
        for (int ij = 0; ij < checkLength; ij++) {
            list.add(main);
        }
        for (int k = 0; k < oddCount; k++) {
            list.add(odd);
        }
        // Randomises where the odd cells sit; the counts of each digit stay fixed.
        Collections.shuffle(list);
        // The click handler indexes this shared array by grid position and overwrites it, so it
        // must be set before the grid is shown.
        Adapter.images = list.toArray(new Integer[list.size()]);
        Typeface typeface=Typeface.createFromAsset(getAssets(),"font/Bariol_Regular.otf");
        TextView textView = findViewById(R.id.oddNumber);
        textView.setTypeface(typeface);
        // The prompt shows the digit to find, and the next label starts at the full odd count.
        textView.setText(getString(R.string.click_on_number)+ odd);
        TextView RemainingCount = findViewById(R.id.RemainingCount);
        RemainingCount.setText(getString(R.string.remaining)+ oddCount);
        RemainingCount.setTypeface(typeface);
        gridView = findViewById(R.id.gridViewCustom);
        // The second argument is gridCount / columnCount. At level 5 that is 42 / 6 = 7; at level
        // 1 it is 20 / 4 = 5.
        gridViewCustomAdapter = new com.seldevio.braingames.Adapter(FindOddNumberGameActivity.this, gridCount/columnCount);
        gridView.setAdapter(gridViewCustomAdapter);
        gridView.setNumColumns(columnCount);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.grid_item_anim_zoom);
        // Each cell's zoom starts 0.2 of the animation's duration after its neighbour's, by column
        // and by row.
        GridLayoutAnimationController controller = new GridLayoutAnimationController(anim, 0.2f, 0.2f);
        gridView.setLayoutAnimation(controller);
        gridView.setOnTouchListener(new AdapterView.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false leaves the touch unconsumed, so the grid still delivers item
                // clicks.
                return false;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The old value is read before the overwrite below, so this tap is judged by what
                // the cell held. A second tap on a cell already found reads main and ends the
                // round as a miss.
                int p = Adapter.images[position];
                Adapter.images[position] = main; // a found cell holds main, as its new label says
                // A cell is either a RelativeLayout whose label is its child at index 1 or a bare
                // TextView; both branches apply the same rules.
                if (v instanceof RelativeLayout) {
                    TextView view = (TextView) ((RelativeLayout) v).getChildAt(1);
                    if (p == odd) {
                        view.setText(String.valueOf(main));
                        count++;
                        // Last find: the timer flag is cleared so the timer thread stops instead
                        // of also reporting a failure.
                        if (count == oddCount) {
                            Intent intent = new Intent(FindOddNumberGameActivity.this, FindOddNumberResultScreen.class);
                            Bundle bundle = new Bundle();
                            FindOddNumberResultScreen.score = "T";
                            FindOddNumberResultScreen.level = String.valueOf(level);
                            showProgressBar = false;
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                        }
                        // This also runs after the winning find, showing 0 remaining, for example
                        // 7 - 7 at level 3.
                        RemainingCount.setText(getString(R.string.remaining)+(oddCount-count));

                    } else {
                        // Any tap on a cell that does not hold odd ends the round at once as a
                        // failure.
                        Intent intent = new Intent(FindOddNumberGameActivity.this, FindOddNumberResultScreen.class);
                        Bundle bundle = new Bundle();
                        FindOddNumberResultScreen.score = "F";
                        FindOddNumberResultScreen.level = String.valueOf(level);
                        showProgressBar = false;
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();

                    }

                } else if (v instanceof TextView) {
                    TextView view = (TextView) v;
                    // Same rules as the RelativeLayout branch, with the tapped view itself as the
                    // label.
                    if (p == odd) {
                        view.setText(String.valueOf(main));
                        count++;
                        if (count == oddCount) {
                            Intent intent = new Intent(FindOddNumberGameActivity.this, FindOddNumberResultScreen.class);
                            Bundle bundle = new Bundle();
                           FindOddNumberResultScreen.score = "T";
                            FindOddNumberResultScreen.level = String.valueOf(level);
                            showProgressBar = false;
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                        }
                        RemainingCount.setText(getString(R.string.remaining)+(oddCount-count));


                    } else {
                        Intent intent = new Intent(FindOddNumberGameActivity.this, FindOddNumberResultScreen.class);
                        Bundle bundle = new Bundle();
                        FindOddNumberResultScreen.score = "F";
                        FindOddNumberResultScreen.level = String.valueOf(level);
                        showProgressBar = false;
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();

                    }

                }
            }
        });

        Handler handler2 = new Handler();
        // Shows the grid one second after creation.
        handler2.postDelayed(new Runnable() {
            @Override
            public void run() {
                gridView.setVisibility(View.VISIBLE);

            }
        }, 1000);
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stops the timer so a later timeout cannot open the result screen after the player has
        // left.
        this.showProgressBar = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Holds the timer while the screen is not in front; onResume lets it carry on.
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    protected void onDestroy() {
        // Stops the timer thread's loop as the activity is torn down.
        showProgressBar = false;
        super.onDestroy();
    }

}
