/*
 * Runs one round of a memory game. After a short loading animation, grid cells light one at a time
 * in random order, and then taps must repeat that order. onCreate shows the progress circle and a
 * get-ready text, then calls startGame after 2500 ms. startGame sizes the grid from the static
 * levels value, schedules the lighting steps on the shared handler and installs the tap listener.
 * The listener checks each tap against litPositions at index count and opens
 * GridChallengeResultActivity after the first wrong tap or once every lit cell is matched. The
 * outcome travels through that activity's static score and level fields, not through the intent.
 */
package com.seldevio.braingames.game.grid_challenge;

import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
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

import com.seldevio.braingames.ImageAdapterNew;
import com.seldevio.braingames.R;
import com.seldevio.braingames.SettingsUtil;
import com.seldevio.braingames.util.AdsUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GridChallengeGameActivity extends AppCompatActivity {
    private static final String TAG = "GridChallengeActivity";
    /**
     * Level being played, written from outside this activity (for example by the result screen's
     * next-level button) before it starts; startGame uses it to pick the light count and grid
     * shape.
     */
    public static int levels;
    /**
     * Screen size in pixels, filled in onCreate from the default display metrics.
     */
    public static int Width;
    public static int Height;
    /**
     * Becomes true only when the grid is cleared after the last light; until then onItemClick
     * discards every tap.
     */
    private boolean isReady;
    GridView gridview;
    /**
     * Cell count; the default 4 with two columns applies to level 1 and to any level outside 2 to
     * 20.
     */
    int gridSize = 4;
    /**
     * Index in litPositions of the cell the next tap must hit. It advances on every tap, right or
     * wrong.
     */
    int count;
    int rowSize = 2;
    /**
     * Last lit cell, so two lights in a row never share a cell; -1 matches no cell, so the first
     * pick is never redrawn.
     */
    int previous = -1;
    /**
     * Number of cells lit in sequence and of correct taps needed to win; stays 1 if levels is
     * outside 1 to 20.
     */
    int challengeCount = 1;
    /**
     * Correct taps so far; reaching challengeCount wins the round.
     */
    int correctAnsCount;
    Boolean mShowUnit = true;
    CircleProgressView mCircleView;
    private TextView correctWrongText;
    private TextView correctWrongShadeText;
    private LinearLayout linearLayout321;
    private LinearLayout linearLayoutMain;
    TextView getReadyText;
    /**
     * Carries every delayed loading and lighting step; onDestroy clears it.
     */
    private final Handler handler = new Handler();
    /**
     * Kept in fields so onDestroy can release the players created in onCreate.
     */
    private MediaPlayer correctAnsPlayer, wrongAnsPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_grid_challenge_game);

        final DisplayMetrics m = new DisplayMetrics();
        final WindowManager windowManager = (WindowManager) getApplicationContext()
                .getSystemService(WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(m);
        Width = m.widthPixels;
        Height = m.heightPixels;
        // Both players are created once and reused for every tap; startGame receives them as
        // parameters.
        final MediaPlayer correctAns = MediaPlayer.create(GridChallengeGameActivity.this, R.raw.correct_anwer);
        final MediaPlayer wrongAns = MediaPlayer.create(GridChallengeGameActivity.this, R.raw.wrong_answer);
        correctAnsPlayer = correctAns;
        wrongAnsPlayer = wrongAns;
        gridview = findViewById(R.id.gridview);
        gridview.setAdapter(new ImageAdapterNew(this, levels));
        final List<Integer> litPositions = new ArrayList<>();
        LinearLayout banner = findViewById(R.id.max_ad_view);
        AdsUtils.addBanner(banner,getApplicationContext());
        final Typeface typeface = Typeface.createFromAsset(getAssets(), "font/impact.ttf");

        correctWrongText = findViewById(R.id.grid_challenge_text);
        correctWrongText.setVisibility(View.GONE);
        correctWrongText.setTypeface(typeface);
        correctWrongShadeText = findViewById(R.id.grid_challenge_shadow_text);
        correctWrongShadeText.setVisibility(View.GONE);
        correctWrongShadeText.setTypeface(typeface);
        linearLayoutMain = findViewById(R.id.linearlayoutMain);
        linearLayoutMain.setVisibility(View.GONE);

        final RelativeLayout circleRelativeLayout = findViewById(R.id.circleProgressRelativeLayout);

        // get the view by its id
        mCircleView = findViewById(R.id.circleView);
        // setup listener in order to get animation events (optional)
        mCircleView.setOnProgressChangedListener(new CircleProgressView.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(float value) {
                Log.d(TAG, "Progress Changed: " + value);
            }
        });
        // setup Text String
        mCircleView.setShowTextWhileSpinning(true);
        mCircleView.setText("Loading...");
        // setup Animation Listener
        mCircleView.setOnAnimationStateChangedListener(
                new AnimationStateChangedListener() {
                    @Override
                    public void onAnimationStateChanged(AnimationState animationState) {
                        // Percent is shown while the value animates and plain text while spinning;
                        // SPINNING falls through to the END_SPINNING break, which does nothing
                        // more.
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
        // Fills the circle to 100 over 2000 ms, which ends before startGame runs at 2500 ms.
        mCircleView.setValueAnimated(100, 2000 /*animationDuration*/);

        getReadyText = findViewById(R.id.getReady);

        // At 1000 ms the get-ready text appears, halfway through the circle animation.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Typeface typeface = Typeface.createFromAsset(getAssets(), "font/impact.ttf");
                getReadyText.setTypeface(typeface);
                getReadyText.setVisibility(View.VISIBLE);
            }
        }, 1000);

        // At 2500 ms the loader is swapped for the game layout and the round begins; the lighting
        // delays in startGame count from this moment.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                circleRelativeLayout.setVisibility(View.GONE);
                linearLayoutMain.setVisibility(View.VISIBLE);
                startGame(correctAns,wrongAns);
            }
        }, 2500);


    }


    /**
     * Sets up one round: the tap listener, the level's light count and grid shape, the scheduled
     * lights, and the final reset that enables tapping. The posted steps run later on the main
     * thread, so every size is set before any light appears.
     */
    private void startGame(final MediaPlayer correctAns,final MediaPlayer wrongAns){
            gridview = findViewById(R.id.gridview);
            gridview.setAdapter(new ImageAdapterNew(this, levels));
        // Filled by the lighting runnables, one entry per light, and read by the listener at index
        // count.
        final List<Integer> litPositions = new ArrayList<>();
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> av, View v, int pos, long id) {

                // Taps are ignored until the lit sequence has been shown.
                if (!isReady) {
                    return;
                }
                // A tap is right only if it hits the cell lit at step count; with lights 2, 0, 3,
                // the second tap must be cell 0.
                if (pos == litPositions.get(count) && isReady) {
                    if (SettingsUtil.isSound) {
                        // Rewinding lets the sound replay from the start on back-to-back correct
                        // taps.
                        correctAns.seekTo(0);
                        correctAns.start();
                    }
                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
                    v.startAnimation(animation);
                    correctWrongText.setText(R.string.correct);
                    correctWrongText.setVisibility(View.VISIBLE);
                    correctAnsCount++;
                    // All lights matched: the grid is hidden so no more taps arrive, and one
                    // second later the result screen opens with a win.
                    if (correctAnsCount == challengeCount) {
                        gridview.setVisibility(View.GONE);
                        correctWrongText.setText(R.string.correct);
                        correctWrongText.setVisibility(View.VISIBLE);

                        Animation zoomInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomin);
                        correctWrongText.startAnimation(zoomInAnimation);
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                Intent in = new Intent(GridChallengeGameActivity.this,
                                        GridChallengeResultActivity.class);
                                // Result data is placed in static fields before startActivity; the
                                // result screen reads them in its onCreate.
                                GridChallengeResultActivity.score = "T";
                                GridChallengeResultActivity.level = String.valueOf(levels);
                                GridChallengeResultActivity.level = String.valueOf(levels);
                                startActivity(in);
                                finish();
                            }
                        }, 1000);

                    }
                } else {
                    if (SettingsUtil.isSound) {
                        wrongAns.seekTo(0);
                        wrongAns.start();
                    }
                    // Any wrong tap ends the round at once, hiding the grid and reporting a loss
                    // after one second.
                    gridview.setVisibility(View.GONE);
                    correctWrongText.setText(R.string.wrong);
                    correctWrongText.setVisibility(View.VISIBLE);

                    Animation zoomInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomin);
                    correctWrongText.startAnimation(zoomInAnimation);
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            Intent in = new Intent(GridChallengeGameActivity.this,
                                    GridChallengeResultActivity.class);
                            GridChallengeResultActivity.score = "F";
                            GridChallengeResultActivity.level = String.valueOf(levels);
                            GridChallengeResultActivity.level = String.valueOf(levels);
                            startActivity(in);
                            finish();
                        }
                    }, 1000);

                }
                count++;
            }
        });

        // Light counts: 3, 4, 5 for levels 1 to 3, then 3 again at level 4 rising by one per level
        // to 17 at level 18, and 20 for levels 19 and 20.
        if (levels == 1) {
            challengeCount = 3;
        } else if (levels == 2) {
            challengeCount = 4;
        } else if (levels == 3) {
            challengeCount = 5;
        } else if (levels == 4) {
            challengeCount = 3;
        } else if (levels == 5) {
            challengeCount = 4;
        } else if (levels == 6) {
            challengeCount = 5;
        } else if (levels == 7) {
            challengeCount = 6;
        } else if (levels == 8) {
            challengeCount = 7;
        } else if (levels == 9) {
            challengeCount = 8;
        } else if (levels == 10) {
            challengeCount = 9;
        } else if (levels == 11) {
            challengeCount = 10;
        } else if (levels == 12) {
            challengeCount = 11;
        } else if (levels == 13) {
            challengeCount = 12;
        } else if (levels == 14) {
            challengeCount = 13;
        } else if (levels == 15) {
            challengeCount = 14;
        } else if (levels == 16) {
            challengeCount = 15;
        } else if (levels == 17) {
            challengeCount = 16;
        } else if (levels == 18) {
            challengeCount = 17;
        } else if (levels == 19) {
            challengeCount = 20;
        } else if (levels == 20) {
            challengeCount = 20;
        }

        gridview.setNumColumns(2);
        // Grid shape by level: levels 2 and 3 get 9 cells in 3 columns, 4 to 7 get 12 in 3
        // columns, 8 to 10 get 16 in 4 columns, and 11 to 20 get 25 in 5 columns; level 5, for
        // example, lights 4 of 12 cells.
        if (1 < levels && levels < 4) {
            gridview.setNumColumns(3);
            gridSize = 9;
            rowSize = 3;
        } else if (3 < levels && levels < 8) {
            gridSize = 12;
            gridview.setNumColumns(3);
            rowSize = 4;
        } else if (7 < levels && levels < 11) {
            gridSize = 16;
            gridview.setNumColumns(4);
            rowSize = 4;

        } else if (10 < levels && levels < 21) {
            gridSize = 25;
            gridview.setNumColumns(5);
            rowSize = 5;
        }


            Integer[] blankImages = new Integer[gridSize];
        for (int j = 0; j < gridSize; j++) {
            blankImages[j] = R.drawable.circle_new;
        }

        // The static images array is replaced before each adapter is built; here every cell gets
        // the unlit drawable.
        ImageAdapterNew.images = blankImages;
        gridview.setAdapter(new ImageAdapterNew(getApplicationContext(), rowSize));
        // Stays hidden until the first light at 2000 ms.
        gridview.setVisibility(View.GONE);

        // All runnables are posted now with rising delays and run in order on the main thread.
        // litPositions therefore fills in the order the taps must follow.
        for (int i = 0; i < challengeCount; i++) {
            // Light i appears at 2000 + i * 1200 ms; with three lights that is 2000, 3200 and 4400
            // ms, each replacing the last.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    gridview.setVisibility(View.VISIBLE);
                    Integer[] mThumbIds = new Integer[gridSize];
                    ImageAdapterNew.images = ImageAdapterNew.images;
                    gridview.setAdapter(new ImageAdapterNew(getApplicationContext(),
                            rowSize));
                    Random r = new Random();
                    int position = r.nextInt(gridSize);

                    // never light the same cell twice in a row
                    while (previous == position) {
                        position = r.nextInt(gridSize);
                    }
                    previous = position;
                    for (int j = 0; j < gridSize; j++) {
                        if (j == position) {
                            // One entry is added per runnable, so litPositions ends with
                            // challengeCount positions.
                            litPositions.add(position);
                            mThumbIds[j] = R.drawable.glowing_bulb;
                        } else {
                            mThumbIds[j] = R.drawable.circle_new;
                        }
                    }

                    // Only this new array holds the glowing drawable, so each step shows exactly
                    // one lit cell.
                    ImageAdapterNew.images = mThumbIds;

                    gridview.setAdapter(new ImageAdapterNew(getApplicationContext(),
                            rowSize));

                }
            }, (2000 + i * 1200));
        }

        // Clears the grid and enables taps at 2000 + challengeCount * 1201 ms; for three lights
        // that is 5603 ms, about 1.2 s after the last light, so the last cell stays lit about as
        // long as the others.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                ImageAdapterNew.images = blankImages;
                isReady = true;
                gridview.setAdapter(new ImageAdapterNew(getApplicationContext(),
                        rowSize));

            }
        }, (2000 + (challengeCount * 1201)));


    }

    @Override
    protected void onDestroy() {
        // Dropping the pending steps keeps lighting and startGame from running on a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
        if (correctAnsPlayer != null) {
            correctAnsPlayer.release();
        }
        if (wrongAnsPlayer != null) {
            wrongAnsPlayer.release();
        }
        super.onDestroy();
    }
}
