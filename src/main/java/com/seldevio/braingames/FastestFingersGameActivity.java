/*
 * Runs one level of a tapping game in which the player must tap numbers in ascending order. Each
 * round scatters level + 2 distinct numbers from 1 to level × 10 among 24 grid cells. A background
 * thread moves a progress bar forward on a timer through the main-thread handler. If the bar
 * reaches 99 before three rounds are cleared, the level is lost, and so is any tap out of order.
 * onCreate stores the screen size statically for the adapter, starts the bar thread once, then
 * calls startGame, which rebuilds the grid for each round. The thread, the handlers and the
 * lifecycle methods all share showProgressBar, and clearing it stops the bar and blocks further
 * result screens.
 */
package com.seldevio.braingames;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.GridLayoutAnimationController;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;

public class FastestFingersGameActivity extends AppCompatActivity {
    GridView gridview;
    /**
     * Set by the result screen before this screen starts. It sets the ball count, the number range
     * and the bar speed.
     */
    public static int level = 1;
    FastestFingersAdaptor adapter;
    public static int Width;
    /**
     * The adapter reads this to size grid rows; it holds the current screen height only after
     * onCreate stores it.
     */
    public static int Height;
    int correctClicks;
    int stars;
    int gridSize;
    int clicksRemaining;
    RoundCornerProgressBar bar;
    RoundCornerProgressBar progress1;
    /**
     * Raised by a round win so the next queued bar update is skipped; the posted update then
     * clears it.
     */
    boolean newGame;
    RecyclerView ballRecycler;
    Timer timer;
    int totalBall;
    boolean gameStart;
    int range;
    HashMap<Integer, Integer> hashMap = new HashMap<Integer, Integer>();
    /**
     * Pool of 1 to range, refilled and shuffled each round; its head supplies that round's
     * numbers.
     */
    List<Integer> list = new LinkedList<Integer>();
    int i = 0;
    /**
     * Round within the current level, from 1 to 3.
     */
    int subLevel = 1;
    int correctCount = 0;
    boolean showProgressBar = false;
    /**
     * Step count written by the bar thread and reset to 0 when a round is won.
     */
    int progressStatus1 = 0;
    /**
     * Created on the UI thread with the activity, so runnables that the bar thread posts here
     * update views on that thread.
     */
    private Handler handler = new Handler();
    MediaPlayer correctAns;
    MediaPlayer wrongAns;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fastest_fingers_game);
        ImageView imageView = findViewById(R.id.layout_background);
        Glide.with(getApplicationContext())
                .asBitmap()
                .load(R.drawable.word_memory_bg)
                .override(500, 1000)
                .into(imageView);


        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        Width = metrics.widthPixels;
        Height = metrics.heightPixels;

        newGame = false;
        subLevel = 1;

        if(SettingsUtil.displayAds){
            AdMobUtility.loadFullScreenAd(this);
        }

        Typeface myFont1 = Typeface.createFromAsset(getAssets(), "font/Bariol_Regular.otf");

        progress1 = findViewById(R.id.progressbar);
        progress1.setProgress(0);

        if (!showProgressBar) {
            progressStatus1 = 0;
        }


        // The flag is set before the thread starts, so the loop's first check sees it true.
        if (!showProgressBar) {
            progressStatus1 = 0;

            progress1.setProgressColor(Color.parseColor("#9f9fba"));
            progress1.setProgressBackgroundColor(Color.parseColor("#f1c9ba"));
            progress1.setMax(100);
            progress1.setProgress(0);
            progressStatus1 = 0;

            showProgressBar = true;
            new Thread(new Runnable() {
                public void run() {
                    // The loop ends when the flag is cleared or once the count passes 100. A round
                    // win resets the count to 0, so the loop keeps running across rounds.
                    while (showProgressBar && progressStatus1 <= 100) {
                        // Progress at 99 or above schedules a loss; this check repeats on every
                        // later step, so several loss runnables can be posted, and only the first
                        // opens the result screen.
                        if (progress1.getProgress() >= 99) {

                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // A win, back press or destroy has already cleared the flag,
                                    // so this queued loss does nothing.
                                    if (!showProgressBar) return;
                                    showProgressBar = false;
                                    Intent i = new Intent(getApplicationContext(), FastestFingersResultActivity.class);
                                    // The result statics are set before the screen starts, because
                                    // that screen reads them in its onCreate.
                                    FastestFingersResultActivity.score = "F";
                                    FastestFingersResultActivity.level = String.valueOf(level);

                                    startActivity(i);
                                    finish();
                                }
                            }, 100);
                        }

                        try {
                            // Each step sleeps 20 + 12 × level ms. At level 1 that is 32 ms, about
                            // 3.2 s for 100 steps; at level 5 it is 80 ms, about 8 s.
                            Thread.sleep(20 + (level * 12));
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        progressStatus1++;

                        handler.post(new Runnable() {
                            public void run() {
                                // A round win sets newGame right after resetting the count, so the
                                // first queued update after that is dropped instead of painting a
                                // value from before the reset.
                                if (!newGame) {
                                    progress1.setProgress(progressStatus1);
                                }
                                newGame = false;
                            }
                        });
                    }
                }
            }).start();
        }


        showProgressBar =true;


        startGame();
    }

    /**
     * Builds one round. It is called again for each round, adding a new click listener each time
     * and reusing the media players made on the first call, while the bar thread keeps running.
     */
    void startGame() {
        if (correctAns == null) correctAns = MediaPlayer.create(this, R.raw.correct_anwer);
        if (wrongAns == null) wrongAns = MediaPlayer.create(this, R.raw.wrong_answer);
        gameStart = false;
        correctCount = 0;
        // Emptied first so the pool holds only 1 to range for this round.
        list.clear();
        gridview = findViewById(R.id.gridview);
        Animation animationZoom = AnimationUtils.loadAnimation(this, R.anim.grid_item_anim_zoom);
        GridLayoutAnimationController controller = new GridLayoutAnimationController(animationZoom, .2f, .2f);
        gridview.setLayoutAnimation(controller);
        //calculating number of ballls to be touched
        totalBall = level + 2;
        // At level 3 there are 5 balls drawn from 1 to 30.
        range = level * 10;
        for (int i = 1; i <= range; i++) {
            list.add(i);
        }
        Collections.shuffle(list);
        final ArrayList<Integer> numbers = new ArrayList<Integer>();
        final ArrayList<Integer> displayNumbers = new ArrayList<Integer>();

        //adding total number of balls to displayNumbers and shuffling its copy and rest of number of gridItems to numbers
        for (int i = 0; i < totalBall; i++) {
            // The first totalBall shuffled values are distinct. displayNumbers is then sorted, so
            // index 0 is always the next number to tap.
            displayNumbers.add(list.get(i));
            numbers.add(list.get(i));
        }
        Collections.sort(displayNumbers);

        //adding 0 for filling remaining grid items which will be hidden later
        for (int i = 0; i < 24 - totalBall; i++) {
            numbers.add(0);
        }
        Collections.shuffle(numbers);
        adapter = new FastestFingersAdaptor(this, numbers, true);
        gridview.setAdapter(adapter);

        gridview.setOnItemClickListener(new GridView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, final View itemView, final int position, long id) {

                // Each cell is the inflated row whose first child is the number text view that the
                // adapter tagged.
                final RelativeLayout rlt = (RelativeLayout) itemView;
                // Only tagged cells, which hold positive numbers, react; blank cells and cells
                // already tapped away have no tag, so tapping a hidden number cell again is ignored.
                if (rlt.getChildAt(0).getTag() != null) {
                    Object ev = rlt.getChildAt(0).getTag();
                    String event = (String) ev;
                    // The tapped number fades and is hidden after 100 ms whether the tap is right
                    // or wrong.
                    Animation animationFadeOut = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_out);
                    animationFadeOut.setDuration(100);
                    rlt.getChildAt(0).setAnimation(animationFadeOut);

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rlt.getChildAt(0).setVisibility(View.GONE);
                        }
                    }, 100);


                    // A tap is right only when its number equals the smallest one left. With 4, 17
                    // and 23 the order must be 4, 17, 23; tapping 17 first counts as a loss.
                    if (displayNumbers.get(0).intValue()== Integer.parseInt(event)) {

                        ((TextView) rlt.getChildAt(0)).setTextSize(35);
                        correctCount++;
                        displayNumbers.remove(0);
                        rlt.getChildAt(0).setTag(null);

                        // The round is cleared once every shown number has been tapped in order.
                        if (correctCount == totalBall) {
                            //completed current round
                            if(SettingsUtil.isSound){
                                correctAns.seekTo(0);
                                correctAns.start();
                            }
                            // A level has three rounds: subLevel goes 1, 2, 3, and clearing the
                            // third wins the level.
                            if (subLevel == 3) {

                                //finishing stage
                                showProgressBar = false;
                                Intent i = new Intent(getApplicationContext(), FastestFingersResultActivity.class);
                                FastestFingersResultActivity.score = "T";
                                FastestFingersResultActivity.level = String.valueOf(level);

                                startActivity(i);
                                finish();

                            } else {

                                //finishing current round of stage
                                subLevel++;
                                Typeface myFont1 = Typeface.createFromAsset(getAssets(), "font/Bariol_Regular.otf");

                                // The bar is set back to 0 for the next round, and newGame drops
                                // one stale queued update.
                                newGame=true;
                                progressStatus1 =0;
                                progress1.setProgress(0);

                                // A new adapter and click listener replace the current grid; the
                                // bar thread keeps running.
                                startGame();

                            }

                        }
                    } else {
                        // The media player is rewound first so it replays from the start if it is
                        // already playing.
                        if(SettingsUtil.isSound) {
                            wrongAns.seekTo(0);
                            wrongAns.start();
                        }

                        // The 500 ms delay lets the wrong-answer sound and fade run before the
                        // loss screen opens; each wrong tap queues one, and only the first opens it.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!showProgressBar) return;
                                showProgressBar = false;
                                Intent i = new Intent(getApplicationContext(), FastestFingersResultActivity.class);
                                FastestFingersResultActivity.score = "F";
                                FastestFingersResultActivity.level = String.valueOf(level);

                                startActivity(i);
                                finish();
                            }
                        }, 500);


                    }
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Clearing the flag stops the bar thread and makes any queued loss runnable return early.
        showProgressBar =false;
        startActivity(new Intent(this, MegaMenuActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the bar thread also when the screen goes without a back press, e.g. on rotation.
        showProgressBar = false;
        // Each player is released only if it was created.
        if (correctAns != null) correctAns.release();
        if (wrongAns != null) wrongAns.release();
    }
}
