/*
 * Runs one round of a memory game where grid cells light up one at a time and the player then taps
 * them back in the same order. onCreate shows a loading circle and a get-ready prompt, then after
 * 2.5 seconds calls startGame, which sizes the grid and step count from the static levels value
 * and schedules the lit frames on a handler. Each frame appends its cell to litPositions, which
 * the tap listener reads by the shared count index once a final reset frame sets isReady. A full
 * correct sequence or any wrong tap passes the outcome to GridChallengeResultActivity through its
 * static fields and finishes this activity.
 */
package com.seldevio.braingames;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import at.grabner.circleprogress.AnimationState;
import at.grabner.circleprogress.AnimationStateChangedListener;
import at.grabner.circleprogress.CircleProgressView;
import at.grabner.circleprogress.TextMode;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Random;

public class GridChallengeGameActivity extends AppCompatActivity {
    GridView gridview;
    int gridSize = 4;
    /**
     * Cell lit by the last frame; it starts at -1 so the first random pick is never rejected.
     */
    int previous=-1;
    /**
     * Number of cells lit in one round and taps needed to win; it stays 1 only if levels falls
     * outside 1 to 20.
     */
    int challengeCount = 1;
    /**
     * Index into litPositions of the next cell the player must tap; it rises by one on every
     * accepted tap.
     */
    int count;
    int correctAnsCount;
    /**
     * Set only by the reset frame after the last lit cell, so taps during the lit sequence are
     * ignored.
     */
    private boolean isReady;
    /**
     * Level to play, set by the caller before this activity starts; the result screen sets it to
     * the next level.
     */
    public static int levels;
    int rowSize = 2;

    //circle
    Boolean mShowUnit = true;
    CircleProgressView mCircleView;
    private LinearLayout linearLayout321,linearLayoutMain;

    public static int  Width;
    public static int  Height;

    private TextView correctWrongText,correctWrongShadeText;

    TextView getReadyText;
    private static final String TAG = "GridChallengeActivity";
    /**
     * Holds the two startup delays so onDestroy can cancel them if the activity closes before the
     * game starts.
     */
    private final Handler mHandler = new Handler();
    /**
     * Kept as fields only so onDestroy can release them; startGame receives the same players as
     * parameters.
     */
    private MediaPlayer correctAnsPlayer, wrongAnsPlayer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_grid_challenge_game);
        // Read the display metrics of the device
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        // Store the screen dimensions
        Width  = displayMetrics.widthPixels;
        Height = displayMetrics.heightPixels;

        // Created once and reused for every tap; each play rewinds with seekTo(0) so a sound can
        // restart before it ends.
        final MediaPlayer correctAns = MediaPlayer.create(this, R.raw.correct_anwer);
        final MediaPlayer wrongAns = MediaPlayer.create(this, R.raw.wrong_answer);
        correctAnsPlayer = correctAns;
        wrongAnsPlayer = wrongAns;

        gridview = findViewById(R.id.gridview);
        gridview.setAdapter(new ImageAdapterNew(this, levels));

        new ArrayList<Integer>();


        // The full-screen ad is loaded here so the result screen can show it when the player
        // leaves.
        if (SettingsUtil.displayAds) {
            AdMobUtility.loadFullScreenAd(this);
            AdView mAdView = findViewById(R.id.adView);
            AdMobUtility.displayBannerAd(this, mAdView);
        }

        Typeface face1 = Typeface.createFromAsset(getAssets(), "font/impact.ttf");
        correctWrongText = findViewById(R.id.grid_challenge_text);

        correctWrongText.setVisibility(View.GONE);
        correctWrongText.setTypeface(face1);

        correctWrongShadeText = findViewById(R.id.grid_challenge_shadow_text);
        correctWrongShadeText.setVisibility(View.GONE);
        correctWrongShadeText.setTypeface(face1);

        linearLayoutMain = findViewById(R.id.linearlayoutMain);
        linearLayoutMain.setVisibility(View.GONE);

        final RelativeLayout circleRelativeLayout = findViewById(R.id.circleProgressRelativeLayout);
        mCircleView = findViewById(R.id.circleView);
        mCircleView.setOnProgressChangedListener(new CircleProgressView.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(float value) {
                Log.d(TAG, "Progress Changed: " + value);
            }
        });
        mCircleView.setShowTextWhileSpinning(true); // Show/hide text in spinning mode
        mCircleView.setText("Loading...");
        // Percent text is shown while the value animates; plain text is used while the view spins.
        mCircleView.setOnAnimationStateChangedListener(
                new AnimationStateChangedListener() {
                    @Override
                    public void onAnimationStateChanged(AnimationState animationState) {
                        switch (animationState) {
                            case IDLE:
                            case ANIMATING:
                            case START_ANIMATING_AFTER_SPINNING:
                                mCircleView.setTextMode(TextMode.PERCENT); // show percent if not spinning
                                mCircleView.setUnitVisible(mShowUnit);
                                break;
                            case SPINNING:
                                mCircleView.setTextMode(TextMode.TEXT); // show text while spinning
                                mCircleView.setUnitVisible(false);
                            case END_SPINNING:
                                break;
                        }
                    }
                }
        );
        // Fills the circle to 100 over 2000 ms, which ends just before the 2500 ms start of the
        // game.
        mCircleView.setValueAnimated(100, 2000);

        getReadyText = findViewById(R.id.getReady);
        // Shows the get-ready text halfway through the loading animation.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Typeface face = Typeface.createFromAsset(getAssets(), "font/impact.ttf");
                getReadyText.setTypeface(face);
                getReadyText.setVisibility(View.VISIBLE);
            }
        }, 1000);

        // After 2500 ms the loading circle is replaced by the game layout and the round starts.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                circleRelativeLayout.setVisibility(View.GONE);
                linearLayoutMain.setVisibility(View.VISIBLE);
                startGame(correctAns, wrongAns);
            }
        }, 2000+500);
    }

    /**
     * Sets up one round: the tap listener, the step count and grid shape for the level, then the
     * timed lit frames and the reset frame that enables input. All timings count from this call,
     * so the frames, the reset and the taps share litPositions and count without locking, as every
     * callback runs on the main thread.
     */
    private void startGame(final MediaPlayer correctAns, final MediaPlayer wrongAns) {
        gridview = findViewById(R.id.gridview);
        gridview.setAdapter(new ImageAdapterNew(this, levels));
        // Filled in display order by the lit frames and read in the same order by the tap
        // listener, so the player must repeat the exact sequence.
        final ArrayList<Integer> litPositions = new ArrayList<>();
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
                // Taps are ignored until isReady is set. Once count passes the number of lit
                // cells, a tap throws.
                if (!isReady) {
                    return;
                }
                // A tap counts as correct only if it matches the cell lit at step count; for
                // example with lit cells 3, 7, 3 the taps must be 3, then 7, then 3.
                if (position == litPositions.get(count) && isReady) {
                    if (SettingsUtil.isSound) {
                        correctAns.seekTo(0);
                        correctAns.start();
                    }
                    v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink));
                    correctWrongText.setText(R.string.correct);
                    correctWrongText.setVisibility(View.VISIBLE);
                    correctAnsCount++;
                    // The win is declared only when the correct taps reach challengeCount; earlier
                    // correct taps only flash the cell and show the correct text.
                    if (correctAnsCount == challengeCount) {
                        gridview.setVisibility(View.GONE);
                        correctWrongText.setText(R.string.correct);
                        correctWrongText.setVisibility(View.VISIBLE);
                        correctWrongText.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomin));
                        // The 1000 ms delay lets the zoom animation and sound play before the
                        // result screen opens.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent im = new Intent(GridChallengeGameActivity.this, GridChallengeResultActivity.class);
                                GridChallengeResultActivity.score = "T";
                                GridChallengeResultActivity.level = String.valueOf(levels);
                                GridChallengeResultActivity.level = String.valueOf(levels);
                                startActivity(im);
                                GridChallengeGameActivity.this.finish();
                            }
                        }, 1000);
                    }
                }
                else {
                    // Any wrong tap ends the round at once, with no second try, and the result
                    // screen gets "F".
                    if (SettingsUtil.isSound) {
                        wrongAns.seekTo(0);
                        wrongAns.start();
                    }
                    gridview.setVisibility(View.GONE);
                    correctWrongText.setText(R.string.wrong);
                    correctWrongText.setVisibility(View.VISIBLE);
                    correctWrongText.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomin));

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent im = new Intent(GridChallengeGameActivity.this, GridChallengeResultActivity.class);
                            GridChallengeResultActivity.score = "F";
                            GridChallengeResultActivity.level = String.valueOf(levels);
                            GridChallengeResultActivity.level = String.valueOf(levels);
                            startActivity(im);
                            GridChallengeGameActivity.this.finish();
                        }
                    }, 1000);
                }
                // Runs for correct and wrong taps alike, so the next tap is compared with the next
                // lit cell.
                count++;
            }
        });
        // Steps per level: levels 1 to 3 give 3 to 5, level 4 drops back to 3, then each level
        // adds one up to 17 at level 18, and levels 19 and 20 both give 20.
        if(levels==1)
            challengeCount = 3;
        if(levels==2)
            challengeCount = 4;
        if(levels==3)
            challengeCount = 5;
        if(levels==4)
            challengeCount = 3;
        if(levels==5)
            challengeCount = 4;
        if(levels==6)
            challengeCount = 5;
        if(levels==7)
            challengeCount = 6;
        if(levels==8)
            challengeCount = 7;
        if(levels==9)
            challengeCount = 8;
        if(levels==10)
            challengeCount = 9;
        if(levels==11)
            challengeCount = 10;
        if(levels==12)
            challengeCount = 11;
        if(levels==13)
            challengeCount = 12;
        if(levels==14)
            challengeCount = 13;
        if(levels==15)
            challengeCount = 14;
        if(levels==16)
            challengeCount = 15;
        if(levels==17)
            challengeCount = 16;
        if(levels==18)
            challengeCount = 17;
        if(levels==19)
            challengeCount = 20;
        if(levels==20)
            challengeCount = 20;

        // Grid shape per level: level 1 keeps 4 cells in 2 columns, levels 2 to 3 use 9 cells in 3
        // columns, 4 to 7 use 12 cells in 3 columns, 8 to 10 use 16 in 4 columns, and 11 to 20 use
        // 25 in 5 columns.
        gridview.setNumColumns(2);
        if (levels > 1 && levels < 4) {
            gridview.setNumColumns(3);
            gridSize = 9;
            rowSize = 3;
        }else if (levels > 3 && levels < 8) {
            gridSize = 12;
            gridview.setNumColumns(3);
            rowSize = 4;
        }else if (levels > 7 && levels < 11) {
            gridSize = 16;
            gridview.setNumColumns(4);
            rowSize = 4;
        }else if (levels > 10 && levels < 21) {
            gridSize = 25;
            gridview.setNumColumns(5);
            rowSize = 5;
        }

        // The all-unlit frame is shared through the adapter's static images field, so it must be
        // set before each new adapter is built.
        Integer[] images = new Integer[gridSize];
        for (int i = 0; i < gridSize; i++) {
            images[i] = R.drawable.circle_new;
        }
        ImageAdapterNew.images = images;
        final ImageAdapterNew ifa = new ImageAdapterNew(getApplicationContext(),rowSize);
        gridview.setAdapter(ifa);
        gridview.setVisibility(View.GONE);

        // Light one random cell per step, never the same cell twice in a row
        Handler handler = new Handler();
        // Frame i fires at i*1200+2000 ms; with challengeCount 3 the cells light at 2000, 3200 and
        // 4400 ms.
        for (int i = 0; i < challengeCount; i++) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gridview.setVisibility(View.VISIBLE);
                    Integer[] frameImages = new Integer[gridSize];
                    ImageAdapterNew ifa = new ImageAdapterNew(getApplicationContext(), rowSize);
                    gridview.setAdapter(ifa);

                    // A new cell is drawn until it differs from previous; with at least 4 cells
                    // the loop always has other cells to pick.
                    Random gen = new Random();
                    int n = gen.nextInt(gridSize);
                    while(previous==n) {
                         n = gen.nextInt(gridSize);
                    }
                    previous=n;
                    // Exactly one cell per frame gets the bulb image, and its index is appended to
                    // litPositions so the order of appends matches the order shown.
                    for (int j = 0; j < gridSize; j++) {
                        if (j == n) {
                            litPositions.add(n);
                            frameImages[j] = R.drawable.glowing_bulb;
                        } else {
                            frameImages[j] = R.drawable.circle_new;
                        }
                    }
                    ImageAdapterNew.images = frameImages;
                    ifa = new ImageAdapterNew(getApplicationContext(), rowSize);
                    gridview.setAdapter(ifa);
                }
            }, (i) * 1200 + 2000);
        }
        // Fires at challengeCount*1201+2000 ms, which is 1200+challengeCount ms after the last
        // frame; with 3 steps that is 5603 ms, 1203 ms after the frame at 4400 ms, so the last lit
        // cell stays visible about as long as the others before the grid goes dark and taps are
        // accepted.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ImageAdapterNew.images = images;
                isReady = true;
                ImageAdapterNew ifa = new ImageAdapterNew(getApplicationContext(), rowSize);
                gridview.setAdapter(ifa);
            }
        }, (challengeCount) * 1201 + 2000);

    }

    @Override
    protected void onDestroy() {
        // Clears only the startup callbacks posted on mHandler, then frees both sound players.
        mHandler.removeCallbacksAndMessages(null);
        if (correctAnsPlayer != null) {
            correctAnsPlayer.release();
        }
        if (wrongAnsPlayer != null) {
            wrongAnsPlayer.release();
        }
        super.onDestroy();
    }

}
