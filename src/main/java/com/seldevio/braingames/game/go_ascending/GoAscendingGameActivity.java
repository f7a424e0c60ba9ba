/*
 * Runs the ascending-number memory game for the level held in the static field level. A one-second
 * progress countdown leads into startGame, which places level+2 distinct numbers from 1..10*level
 * in random cells of a 25-cell grid. The numbers are shown, then hidden after level*2200 ms, and
 * the player must tap the hidden cells in ascending order. Each level has two rounds. Clearing the
 * second round sets GoAscendingResultActivity.score to "T" and opens that screen, while a wrong
 * tap reveals the whole grid and opens it with "F". The static level, Width and Height are read by
 * the adapter and the result screen.
 */
package com.seldevio.braingames.game.go_ascending;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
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
import androidx.recyclerview.widget.RecyclerView;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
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
import java.util.TimerTask;

public class GoAscendingGameActivity extends AppCompatActivity {
    GridView gridview;
    GoAscendingAdaptor adapter;
    /**
     * Height is read by GoAscendingAdaptor for cell sizing, and level is raised by the result
     * screen before the next game starts.
     */
    public static int level = 1, Width, Height;
    HashMap<Integer, Integer> hashMap = new HashMap<>();
    /**
     * Pool of 1..range; after a shuffle, its first totalBall entries are the round's distinct
     * numbers.
     */
    List<Integer> list = new LinkedList<>();
    int i = 0, subLevel = 1, correctCount = 0, totalBall;
    /**
     * Taps count only while this is true: after the memorize delay ends and before a wrong tap.
     */
    boolean gameStart;
    CircularProgressBar bar;
    Timer timer;
    RecyclerView ballRecycler;
    int range;
    MediaPlayer correctPlayer, wrongPlayer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_memory);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        display.getMetrics(displayMetrics);
        Width = displayMetrics.widthPixels;
        Height = displayMetrics.heightPixels;
        AdsUtils.addBanner(findViewById(R.id.max_ad_view), getApplicationContext());
        subLevel = 1;
        TextView levelText = findViewById(R.id.roundNo);
        Typeface myfont = Typeface.createFromAsset(getAssets(), "font/Bariol_Regular.otf");
        levelText.setText(getString(R.string.round) + String.valueOf(subLevel));
        levelText.setTypeface(myfont);
        bar = findViewById(R.id.progressbar);
        bar.setProgress(0f);
        // Counts 100 ticks of 10 ms each after a 500 ms delay. java.util.Timer runs on a
        // background thread, so the UI work is posted with runOnUiThread.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bar.setProgress(bar.getProgress() + 1f);
                        // Each step adds exactly 1f, so the float reaches 100f exactly and the
                        // equality test fires once.
                        if (bar.getProgress() == 100f) {
                            timer.cancel();
                            findViewById(R.id.gridview).setVisibility(View.VISIBLE);
                            findViewById(R.id.circleView).setVisibility(View.GONE);
                            bar.setProgress(0f);
                            startGame();
                        }
                    }
                });
            }
        }, 500, 10);
    }
    /**
     * Deals one round: it resets the round state, fills the grid, shows the numbers, and later
     * hides them and enables taps. The countdown timers call it at the start of each round.
     */
    void startGame() {
        // New players are made for every round. MediaPlayer.create returns null on failure, which
        // the catch around wrongAns absorbs.
        releasePlayers();
        final MediaPlayer correctAns = MediaPlayer.create(GoAscendingGameActivity.this, R.raw.correct_anwer);
        final MediaPlayer wrongAns = MediaPlayer.create(GoAscendingGameActivity.this, R.raw.wrong_answer);
        correctPlayer = correctAns;
        wrongPlayer = wrongAns;
        gameStart = false;
        this.correctCount = 0;
        list.clear();
        this.gridview = findViewById(R.id.gridview);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.grid_item_anim_zoom);
        GridLayoutAnimationController controller = new GridLayoutAnimationController(animation, .2f, .2f);
        this.gridview.setLayoutAnimation(controller);
        // At level 3 this is 5 numbers drawn from 1..30; level+2 must stay at most 25 for the zero
        // padding below to be non-negative.
        totalBall = level + 2;
        range = 10* level;
        for (int i = 1; i <= range; i++)
            list.add(i);
        // Shuffling the pool and taking a prefix gives distinct numbers with no repeats.
        Collections.shuffle(list);
        int numberGrid = 25;
        final ArrayList<Integer> displayNumbers = new ArrayList<>();
        final ArrayList<Integer> numbers = new ArrayList<>();
        for (int i = 0; i < totalBall; i++) {
            displayNumbers.add(list.get(i));
            numbers.add(list.get(i));
        }
        // Sorted copy whose head is always the next number the player must tap.
        Collections.sort(displayNumbers);
        // Pads to 25 cells with zeros, which the adapter renders as hidden empty cells, and then
        // shuffles their positions.
        for (int i = 0; i < numberGrid - totalBall; i++)
            numbers.add(0);
        Collections.shuffle(numbers);
        // show=true reveals every number for the memorize phase.
        adapter = new GoAscendingAdaptor(GoAscendingGameActivity.this, numbers, true);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View v, int position, long id) {
                if (!gameStart) return;
                // The cast relies on the row layout's root being a RelativeLayout whose first
                // child is the TextView that holds the tag.
                RelativeLayout rl = ((RelativeLayout) v);  //this line will convert to view object to relative layout object
                if (rl.getChildAt(0).getTag() != null) {
                    String str = (String) rl.getChildAt(0).getTag();
                    // The Integer head is unboxed, so this compares numeric values.
                    if (displayNumbers.get(0) == Integer.parseInt(str)) {
                        rl.getChildAt(0).setBackgroundResource(R.drawable.pp);
                        ((TextView) rl.getChildAt(0)).setTextSize(35);
                        correctCount++;
                        if (SettingsUtil.isSound){
                            correctAns.seekTo(0);
                            correctAns.start();
                        }
                        // Dropping the head makes the next-larger number the one expected.
                        displayNumbers.remove(0);
                        if (correctCount == totalBall) {
                            // The round just cleared was the second one, so the level is won.
                            if (subLevel == 2) {
                                Intent intent = new Intent(getApplicationContext(), GoAscendingResultActivity.class);
                                GoAscendingResultActivity.score = "T";
                                startActivity(intent);
                                finish();
                            } else {
                                subLevel++;
                                TextView levelText = findViewById(R.id.roundNo);
                                Typeface myfont = Typeface.createFromAsset(getAssets(), "font/Bariol_Regular.otf");
                                levelText.setText(getString(R.string.round) + String.valueOf(subLevel));
                                levelText.setTypeface(myfont);
                                findViewById(R.id.gridview).setVisibility(View.GONE);
                                findViewById(R.id.circleView).setVisibility(View.VISIBLE);
                                // A cancelled Timer cannot accept new tasks, so each countdown
                                // needs a fresh one.
                                timer = new Timer();
                                bar.setProgress(0f);
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                bar.setProgress(bar.getProgress() + 1f);
                                                if (bar.getProgress() == 100f) {
                                                    timer.cancel();
                                                    bar.setProgress(0f);
                                                    findViewById(R.id.gridview).setVisibility(View.VISIBLE);
                                                    findViewById(R.id.circleView).setVisibility(View.GONE);
                                                    // Deals the second round; startGame resets
                                                    // correctCount and the number lists.
                                                    startGame();
                                                }
                                            }
                                        });
                                    }
                                }, 500, 10);
                            }
                        }
                    } else {
                        if (SettingsUtil.isSound) {
                            try {
                                wrongAns.seekTo(0);
                                wrongAns.start();
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }
                        // Rebuilding with show=true reveals every number so the player can see the
                        // correct order.
                        adapter = new GoAscendingAdaptor(GoAscendingGameActivity.this, numbers, true);
                        gridview.setAdapter(adapter);
                        gameStart = false; // the round is over: later taps open no second result
                        // The delay grows with level, for example 2000 ms at level 4, before the
                        // loss screen opens.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(getApplicationContext(), GoAscendingResultActivity.class);
                                GoAscendingResultActivity.score = "F";
                                startActivity(intent);
                                finish();
                            }
                        }, (level) * 500);
                    }
                }
            }
        });
        // Memorize time is level*2200 ms, for example 4400 ms at level 2. After it, show=false
        // hides the numbers and taps start to count.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter = new GoAscendingAdaptor(GoAscendingGameActivity.this, numbers, false);
                gridview.setAdapter(adapter);
                gameStart = true;
            }
        }, (level) * 2200);
    }
    /**
     * Frees the previous round's players; nulling them makes a second call do nothing.
     */
    private void releasePlayers() {
        if (correctPlayer != null) correctPlayer.release();
        if (wrongPlayer != null) wrongPlayer.release();
        correctPlayer = null;
        wrongPlayer = null;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running countdown so its callback cannot call startGame after the activity is
        // gone.
        timer.cancel();
        releasePlayers();
    }
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(this, MegaMenuActivity.class);
        finish();
    }
}
