/*
 * Runs one Fastest Fingers level as three rounds. Each round hides level+2 distinct numbers from 1
 * to level*10 among 24 grid cells, and the player must tap them in ascending order. A background
 * thread advances progressStatus1 and posts bar updates to the main thread; once the bar reaches
 * 99, the result screen opens as a loss. A wrong tap also ends the level as a loss after 500 ms,
 * while clearing the third round opens it as a win. Both outcomes are passed through static fields
 * of FastestFingersResultActivity. showProgressBar is the shared flag: the thread loops while it
 * is true, and every result-opening runnable checks it and clears it, so only one of them acts.
 */
package com.seldevio.braingames.game.fastest_fingers;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.bumptech.glide.Glide;
import com.seldevio.braingames.MegaMenuActivity;
import com.seldevio.braingames.R;
import com.seldevio.braingames.SettingsUtil;
import com.seldevio.braingames.util.AdsUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;

public class FastestFingersGameActivity extends AppCompatActivity {
    int clicksRemaining;
    FastestFingersAdaptor adapter;
    Timer timer;
    RecyclerView ballRecycler;
    boolean newGame;
    int gridSize;
    GridView gridview;


    int totalBall;
    int range;
    boolean gameStart;
    HashMap<Integer,Integer> hashMap=new HashMap<>();
    /**
     * Holds the candidate numbers for a round; it is cleared and refilled on each startGame call.
     */
    List<Integer> list=new LinkedList<>();
    /**
     * Static, so the level survives across instances. It sets the tick speed, the count of numbers
     * and their range.
     */
    public static int level=1;
    int i=0;
    int subLevel=1;

    int correctCount=0;


    RoundCornerProgressBar bar;

    public static  int Width;
    /**
     * Screen size in pixels, stored statically so the adapter can size its cells.
     */
    public static  int Height;

    boolean showProgressBar=false;
    RoundCornerProgressBar progress1;
    int progressStatus1 =0;
    /**
     * Created during construction on the main thread, so everything posted through it runs on the
     * UI thread.
     */
    private android.os.Handler handler = new android.os.Handler();

    int stars=0;
    int correctClicks=0;
    MediaPlayer correctAns;
    MediaPlayer wrongAns;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fastest_fingers_game);
        LinearLayout mAdContainer = findViewById(R.id.max_ad_view);
        AdsUtils.addBanner(mAdContainer,getApplicationContext());


        Glide.with(getApplicationContext())
                .asBitmap()
                .load(R.drawable.word_memory_bg)
                .override(500,1000)
                .into((ImageView)findViewById(R.id.layout_background));

        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        Width = displayMetrics.widthPixels;
        Height = displayMetrics.heightPixels;

        newGame=false;

        subLevel=1;
        Typeface typeface=Typeface.createFromAsset(getAssets(), "font/Bariol_Regular.otf");


        progress1 = findViewById(R.id.progressbar);
        progress1.setProgress(0);
        // A fresh instance always has false here, so the bar thread starts once per activity.
        if(!showProgressBar) {
            progressStatus1 = 0;
            progressStatus1 = 0;
            progress1.setProgressColor(Color.parseColor("#9f9fba"));
            progress1.setProgressBackgroundColor(Color.parseColor("#f1c9ba"));
            progress1.setMax(100f);
            progress1.setProgress(0);
            progressStatus1 = 0;

            showProgressBar = true; // before the start, or the loop may read false and end at once
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Each tick sleeps 20 + 12*level ms. Level 1 gives 32 ms, about 3.2 s for 100
                    // ticks; level 5 gives 80 ms, about 8 s.
                    while (showProgressBar && progressStatus1 <= 100) {
                        // The end is triggered at 99 on the bar, not at 100, and a delayed end is
                        // queued on every pass while the bar stays there.
                        if (progress1.getProgress() >= 99) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Queued on each pass at 99% and over: only the first opens the result.
                                    if (!showProgressBar) return;
                                    showProgressBar = false;
                                    Intent intent = new Intent(getApplicationContext(), FastestFingersResultActivity.class);
                                    FastestFingersResultActivity.score = "F";
                                    FastestFingersResultActivity.level = String.valueOf(level);
                                    startActivity(intent);
                                    finish();
                                }
                            }, 100);

                        }
                        try {
                            Thread.sleep(20 + (level * 12));
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // The lock on the activity pairs this increment with the reset when a
                        // round is cleared.
                        synchronized (FastestFingersGameActivity.this) {
                            progressStatus1 += 1;
                        }
                        // Update the progress bar
                        handler.post(new Runnable() {
                            @Override
                            public void run() {

                                // The first queued update after a round reset is skipped and
                                // clears newGame; later updates show progressStatus1 again.
                                if (!newGame)
                                    progress1.setProgress(progressStatus1);

                                newGame = false;

                            }
                        });
                    }
                }
            }).start(); // Start the operation
        }

        // The flag is already true from the block above; this set keeps it true when that block is
        // skipped.
        showProgressBar=true;
        startGame();

    }


    /**
     * Builds one round: new numbers, a new adapter and a new click listener. The bar thread is not
     * restarted.
     */
    void startGame() {

        // Players are created on the first startGame call and reused for later sub-levels.
        if (correctAns == null) correctAns=MediaPlayer.create(this, R.raw.correct_anwer);
        if (wrongAns == null) wrongAns=MediaPlayer.create(this, R.raw.wrong_answer);
        gameStart = false;
        correctCount=0;
        list.clear();
        gridview = findViewById(R.id.gridview);
        Animation animzoom = AnimationUtils.loadAnimation(this, R.anim.grid_item_anim_zoom);
        // Cells zoom in one after another, delayed by 0.2 of the animation for each column and
        // each row.
        GridLayoutAnimationController controller = new GridLayoutAnimationController(animzoom, 0.2f, 0.2f);
        gridview.setLayoutAnimation(controller);

        // Level 1 gives 3 numbers from 1 to 10; level 3 gives 5 from 1 to 30. Since totalBall
        // fills cells among 24, levels above 22 would leave no room for padding.
        totalBall = level + 2;
        range = (level*10);

        for (int i = 1; i <= range; i++) {
            list.add(i);
        }
        // Shuffling and taking the first totalBall entries gives distinct numbers.
        Collections.shuffle(list);
        final ArrayList<Integer> numbers = new ArrayList<>();
        final ArrayList<Integer> displayNumbers = new ArrayList<>();

        for (int i=0; i<totalBall; i++)
        {
            displayNumbers.add(list.get(i));
            numbers.add(list.get(i));
        }
        // The sorted copy is the required tap order; its head is always the next number expected.
        Collections.sort(displayNumbers);
        // Pads with zeros to 24 cells; the adapter hides these.
        for (int i=0; i<24-totalBall; i++)
        {
            numbers.add(0);
        }
        Collections.shuffle(numbers);
        adapter = new FastestFingersAdaptor(this, numbers, true);
        gridview.setAdapter(adapter);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View v, int position, long id) {

                RelativeLayout v1 = (RelativeLayout)v;
                // Blank cells, and cells already tapped correctly (their tag is cleared below),
                // have a null tag, so taps on them do nothing.
                if (v1.getChildAt(0).getTag() != null) {
                    String tagText = (String)v1.getChildAt(0).getTag();
                    Animation fadeOut = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_out);
                    fadeOut.setDuration(100);
                    v1.getChildAt(0).setAnimation(fadeOut);
                    // The text view is hidden once the 100 ms fade ends.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((RelativeLayout) v).getChildAt(0).setVisibility(View.GONE);
                        }
                    }, 100);
                    // get(0) is an Integer compared with an int, so it unboxes and compares by
                    // value.
                    if (displayNumbers.get(0) == Integer.parseInt(tagText)) {
                        ((TextView) v1.getChildAt(0)).setTextSize(35);
                        correctCount++;
                        displayNumbers.remove(0);
                        v1.getChildAt(0).setTag(null);
                        // Every number of this round has been tapped in order.
                        if (correctCount == totalBall) {
                            if (SettingsUtil.isSound) {
                                correctAns.seekTo(0);
                                correctAns.start();
                            }
                            // Clearing the third round wins the level. Clearing showProgressBar
                            // stops the bar thread and makes any queued loss runnable return
                            // early.
                            if (subLevel == 3) {
                                showProgressBar = false;
                                Intent intent = new Intent(getApplicationContext(), FastestFingersResultActivity.class);
                                FastestFingersResultActivity.score = "T";
                                FastestFingersResultActivity.level = String.valueOf(level);
                                startActivity(intent);
                                finish();
                            } else {
                                subLevel++;
                                Typeface typeface = Typeface.createFromAsset(getAssets(), "font/Bariol_Regular.otf");

                                // Resets the bar for the next round under the same lock the thread
                                // uses, then builds the round; the thread keeps running with the
                                // reset counter.
                                newGame = true;
                                synchronized (FastestFingersGameActivity.this) {
                                    progressStatus1 = 0;
                                }
                                progress1.setProgress(0);

                                startGame();
                            }
                        }
                    } else {
                        if (SettingsUtil.isSound) {
                            wrongAns.seekTo(0);
                            wrongAns.start();
                        }
                        // Built on the main thread, so the delayed end runs on the UI thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Each wrong tap queues one: only the first opens the result.
                                if (!showProgressBar) return;
                                showProgressBar = false;
                                Intent intent = new Intent(getApplicationContext(), FastestFingersResultActivity.class);
                                FastestFingersResultActivity.score = "F";
                                FastestFingersResultActivity.level = String.valueOf(level);
                                startActivity(intent);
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
        // Stops the bar thread and stops any queued result-opening runnable from acting.
        showProgressBar=false;
        Intent i = new Intent(FastestFingersGameActivity.this, MegaMenuActivity.class);

        startActivity(i);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the bar thread also when the screen goes without a back press, e.g. on rotation.
        showProgressBar = false;
        // Frees both players; they are created only once per activity by startGame.
        if (correctAns != null) correctAns.release();
        if (wrongAns != null) wrongAns.release();
    }


}
