/*
 * Runs one level of a memory game in which numbers appear briefly on a 5x5 grid, are then hidden,
 * and must be tapped in ascending order. The static level sets how many numbers appear, their
 * range and every delay. Each round opens with a progress ring driven by a Timer whose ticks run
 * on the UI thread; when it fills, startGame builds the grid, sounds and tap handling. A level
 * needs two rounds in a row. The result goes to GoAscendingResultActivity through its static score
 * field ("T" or "F"), and then this activity finishes.
 */
package com.seldevio.braingames;

import android.content.Context;
import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * This class is used to design Go Ascending game level screen
 */
public class GoAscendingGameActivity extends AppCompatActivity {

    /**
     * Static, so it outlives this activity; the result screen increments it before relaunching.
     * Example: level 3 gives 5 numbers drawn from 1..30, a 6600 ms reveal and a 1500 ms wait after
     * a miss.
     */
    public static int level = 1;
    HashMap<Integer, Integer>   hashMap = new HashMap<Integer, Integer>();
    List<Integer>  list                 = new LinkedList<>();
    int                 i               = 0;
    GridView            gridview;
    /**
     * Round within the level; finishing all numbers when this is 2 wins the level.
     */
    int                 subLevel        = 1;
    /**
     * Correct taps in the current round; startGame resets it, and it is compared with totalBall to
     * end the round.
     */
    int                 correctCount    = 0;
    /**
     * Taps are ignored while this is false: during the reveal and after a wrong tap.
     */
    boolean             gameStart;
    CircularProgressBar bar;
    Timer               timer;
    MediaPlayer         correctPlayer;
    MediaPlayer         wrongPlayer;
    GoAscendingAdaptor   adapter;
    int totalBall;
    int range;
    RecyclerView ballRecycler;
    /**
     * Screen size in pixels, written in onCreate into static fields.
     */
    public static int Width;
    public static int Height;

    /**
     * @param savedInstanceState
     * This function is used to design Go Ascending game level design with buttons, textviews, circular bar and grid view
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_memory);

        // The metrics come from the default display of the application's window service.
        DisplayMetrics displayMetrics   = new DisplayMetrics();
        WindowManager  windowManager    = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        Width                        = displayMetrics.widthPixels;
        Height                       = displayMetrics.heightPixels;

        if(SettingsUtil.displayAds) {
            AdMobUtility.loadFullScreenAd(this);
            AdView mAdView              = findViewById(R.id.adView);
            AdMobUtility.displayBannerAd(this, mAdView);
        }

        subLevel                       = 1;
        TextView res                   = findViewById(R.id.roundNo);
        Typeface typeface              = Typeface.createFromAsset(getAssets(), "font/Bariol_Regular.otf");
        res.setText(getString(R.string.round)+String.valueOf(subLevel));
        res.setTypeface(typeface);

        bar = findViewById(R.id.progressbar);
        bar.setProgress(0);

        // The first tick comes after 500 ms and later ticks every 10 ms, so the bar reaches 100
        // after about 500 + 99*10 = 1490 ms. View updates are posted with runOnUiThread because
        // TimerTask runs on the Timer's own thread.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        bar.setProgress(bar.getProgress()+1);
                        // Cancelling stops further ticks before the ring is swapped for the grid
                        // and the round starts.
                        if(bar.getProgress()==100) {
                            timer.cancel();
                            findViewById(R.id.gridview).setVisibility(View.VISIBLE);
                            findViewById(R.id.circleView).setVisibility(View.GONE);
                            bar.setProgress(0);
                            startGame();
                        }
                    }
                });
            }
        }, 500, 10);
    }

    /**
     *
     * This function is used to trigger game start
     */
    void startGame() {
        // Players from the previous round are released first, so each round holds only its own
        // pair.
        releasePlayers();
        final MediaPlayer correctAns    = MediaPlayer.create(this, R.raw.correct_anwer);
        final MediaPlayer wrongAns      = MediaPlayer.create(this, R.raw.wrong_answer);
        correctPlayer                    = correctAns;
        wrongPlayer                      = wrongAns;
        gameStart                        = false;
        correctCount                     = 0;
        list.clear();
        gridview                         = findViewById(R.id.gridview);
        Animation gridAnimation          = AnimationUtils.loadAnimation(GoAscendingGameActivity.this, R.anim.grid_item_anim_zoom);
        GridLayoutAnimationController gridLayoutAnimationController = new GridLayoutAnimationController(gridAnimation, 0.2f, 0.2f);
        gridview.setLayoutAnimation(gridLayoutAnimationController);

        // The grid has 25 cells and range must cover totalBall, so the draw below only fits while
        // totalBall is at most 25.
        totalBall = level +2;

        range = level * 10;

        for(int i=1; i<=range; i++) {
            list.add(i);
        }
        // Shuffling 1..range and then taking the first totalBall entries gives distinct numbers.
        Collections.shuffle(list);
        final ArrayList displayNumbers = new ArrayList<>();
        final ArrayList finalList = new ArrayList<>();
        for(int i=0; i<totalBall; i++) {
            displayNumbers.add(list.get(i));
            finalList.add(list.get(i));

        }

        // Sorted ascending, so the head of displayNumbers is always the number expected next.
        Collections.sort(displayNumbers);
        // Fill the remaining cells of the 5x5 grid with blanks
        for(int i=0; i<25-totalBall; i++) {
            finalList.add(0);
        }
        // Shuffling scatters the numbers among the zero blanks. finalList keeps this order for the
        // whole round, so every adapter rebuilt from it shows the cells in the same positions.
        Collections.shuffle(finalList);
        adapter = new GoAscendingAdaptor(GoAscendingGameActivity.this, finalList, true);
        gridview.setAdapter(adapter);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Input is locked until the reveal delay ends, and again after a miss.
                if(!gameStart) {return;}
                RelativeLayout frm = (RelativeLayout) view;
                // A cell is scored only if its first child carries a tag, and the tag is parsed as
                // that cell's number.
                if(frm.getChildAt(0).getTag() != null) {
                    String no = (String) frm.getChildAt(0).getTag();
                    // The Integer is unboxed, so this compares values, not references.
                    if(((Integer)displayNumbers.get(0)) == Integer.parseInt(no)) {
                        ((RelativeLayout)frm).getChildAt(0).setBackgroundResource(R.drawable.pp);
                        ((TextView)((RelativeLayout)frm).getChildAt(0)).setTextSize(35);
                        correctCount++;
                        if(SettingsUtil.isSound) {
                            correctAns.seekTo(0);
                            correctAns.start();
                        }
                        // Removing the head makes the next-smallest number the expected one.
                        displayNumbers.remove(0);
                        if(correctCount == totalBall) {
                            // Winning round 2 stores "T" before the result screen starts, because
                            // that screen reads score in its onCreate.
                            if(subLevel==2) {
                                    Intent intent = new Intent(getApplicationContext(), GoAscendingResultActivity.class);
                                    GoAscendingResultActivity.score= "T";
                                    startActivity(intent);
                                    finish();
                            } else {
                                // Round 1 is done, so the ring countdown runs again before round
                                // 2. A new Timer is needed because a cancelled Timer rejects
                                // schedule calls.
                                subLevel++;
                                TextView res = findViewById(R.id.roundNo);
                                Typeface typeface = Typeface.createFromAsset(getAssets(), "font/Bariol_Regular.otf");
                                res.setText(getString(R.string.round)+String.valueOf(subLevel));
                                res.setTypeface(typeface);
                                findViewById(R.id.gridview).setVisibility(View.GONE);
                                findViewById(R.id.circleView).setVisibility(View.VISIBLE);
                                timer = new Timer();
                                bar.setProgress(0);
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                bar.setProgress(bar.getProgress()+1);
                                                if(bar.getProgress()==100) {
                                                    timer.cancel();
                                                    bar.setProgress(0);
                                                    findViewById(R.id.gridview).setVisibility(View.VISIBLE);
                                                    findViewById(R.id.circleView).setVisibility(View.GONE);
                                                    startGame();
                                                }
                                            }
                                        });
                                    }
                                }, 500, 10);
                            }

                        }
                    } else {
                        // A miss locks input, rebuilds the grid with the flag used at round start,
                        // and after level*500 ms (1000 ms at level 2) reports "F" and finishes.
                        gameStart = false;
                        if(SettingsUtil.isSound) {
                            try {
                                wrongAns.seekTo(0);
                                wrongAns.start();
                            } catch (NullPointerException npe) {
                                npe.printStackTrace();
                            }
                        }

                        adapter = new GoAscendingAdaptor(GoAscendingGameActivity.this, finalList,true);
                        gridview.setAdapter(adapter);
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                // This method will be executed once the timer is over
                                Intent intent = new Intent(getApplicationContext(), GoAscendingResultActivity.class);
                                GoAscendingResultActivity.score= "F";
                                startActivity(intent);
                                finish();

                            }
                        }, level*500);
                    }

                }

            }
        });

        // The numbers stay up for level*2200 ms (4400 ms at level 2). Then the adapter is rebuilt
        // with false and taps are enabled.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // This method will be executed once the timer is over
                adapter = new GoAscendingAdaptor(GoAscendingGameActivity.this, finalList,false);
                gridview.setAdapter(adapter);
                gameStart = true;
            }
        }, level*2200);


    }


    /**
     * Fields are set to null after release, so a later call from startGame or onDestroy never
     * releases the same player twice.
     */
    private void releasePlayers() {
        if (correctPlayer != null) {
            correctPlayer.release();
            correctPlayer = null;
        }
        if (wrongPlayer != null) {
            wrongPlayer.release();
            wrongPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops a countdown in progress from calling startGame after the
        // activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        releasePlayers();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent mainMenu = new Intent(this, MegaMenuActivity.class);
        finish();
    }


}
