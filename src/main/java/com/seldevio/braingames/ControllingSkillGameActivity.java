/*
 * Runs a reaction game on a grid whose cell count, column count and tick interval come from a
 * level number set before launch. It also picks one to three distinct target cells at random.
 * After a two-second delay, a handler redraws the grid on every tick: one marker moves to a random
 * cell different from the previous one, targets keep their own icon and every other cell shows a
 * filler. The player presses stop while the marker sits on a target. The press checks the shared
 * adapter image array against the target indexes and passes a T or F result and the level to the
 * result screen through its static fields.
 */
package com.seldevio.braingames;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.GridLayoutAnimationController;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Random;

public class ControllingSkillGameActivity extends AppCompatActivity {
    /**
     * Static, so other screens set it before starting this activity; the result screen sets it to
     * the finished level plus one. Values 1 to 20 are matched in onCreate, and any other value
     * keeps the defaults of 4 cells, 2 columns and a 1000 ms tick.
     */
    public static int levels = 2; // 1 - 2x2, 3 - 3x3; 5 - 4x4; 7 - 5x5; 9 - 6x6; 11 - 7x7; 13 - 8x8;

    int gridSize = 4;
    /**
     * Cell index the marker used on the last tick; -1 lets the first tick accept any cell.
     */
    int previous = -1;
    boolean isReady;
    /**
     * Milliseconds between marker moves, replaced by the level table in onCreate.
     */
    int speed = 1000;

    /**
     * Indexes of the target cells, shared with the stop handler; brain2 only counts from 25 cells
     * up, and brain3 only from 49 cells up.
     */
    static int brain;
    static int brain2;
    static int brain3;
    int count;
    boolean flag;
    GridView gridview;
    TextView getReadyText;
    private static final String TAG = "GridChallengeActivity";
    private LinearLayout linearLayout321;
    private LinearLayout linearLayoutMain;
    public static int Width, Height;
    int correctAnsCount;
    int challengeCount = 1;
    Boolean mShowUnit = true;
    AppCompatButton stop;
    /**
     * Set by the first stop press; later presses return at once, and every pending tick returns
     * without redrawing.
     */
    boolean stopFlag = false;
    /**
     * Owns every tick runnable and the reveal runnable, so onDestroy can cancel them all together.
     */
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Random rand = new Random();
        try {
            // Connectivity result handed to every adapter this activity builds.
            flag = AdMobUtility.isConnectingToInternet(ControllingSkillGameActivity.this);
            try {
                AnalyticsTrackers.initialize(ControllingSkillGameActivity.this);
                new GoogleAnalyticHelper().trackEvent("ControllingSkillGameActivity",
                        "ControllingSkillGameActivity", "ControllingSkillGameActivity");
            } catch (Exception e) {

            }
            //For FullScreenAds
            if (SettingsUtil.displayAds) {
                AdMobUtility.loadFullScreenAdExit(ControllingSkillGameActivity.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_controlling_skill_game);
        AdMobUtility.displayBannerAd(ControllingSkillGameActivity.this, (AdView) findViewById(R.id.adView));
        gridview = findViewById(R.id.gridview);
        //Layout animation for the grid items
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.grid_item_anim);
        GridLayoutAnimationController controller = new GridLayoutAnimationController(animation, .2f, .2f);
        gridview.setLayoutAnimation(controller);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displaymetrics);
        Width = displaymetrics.widthPixels;
        Height = displaymetrics.heightPixels;

        gridSize = 4;
        int gridCount = 2; // grid column size

        // Level table. For example, level 4 gives 12 cells in 3 columns with a 1300 ms tick.
        // Levels 15 to 20 all use 81 cells and only shorten the tick, from 825 ms down to 650 ms.
        if (levels == 1) { // 2x2
            gridSize = 4;
            speed = 1800;
            gridCount = 2;
        } else if (levels == 2) { // 3x2
            gridSize = 6;
            speed = 1600;
            gridCount = 2;
        } else if (levels == 3) { //3x3
            gridSize = 9;
            speed = 1450;
            gridCount = 3;
        } else if (levels == 4) { //3x4
            gridSize = 12;
            speed = 1300;
            gridCount = 3;
        } else if (levels == 5) { // 4x4
            gridSize = 16;
            speed = 1200;
            gridCount = 4;
        } else if (levels == 6) { // 4*5
            gridSize = 20;
            speed = 1100;
            gridCount = 5;
        } else if (levels == 7) { // 5x5
            gridSize = 25;
            speed = 1050;
            gridCount = 5;
        } else if (levels == 8) { // 6x5
            gridSize = 30;
            speed = 1000;
            gridCount = 6;
        } else if (levels == 9) {// 6x6
            gridSize = 36;
            speed = 975;
            gridCount = 6;
        } else if (levels == 10) {// 7x6
            gridSize = 42;
            speed = 950;
            gridCount = 7;
        } else if(levels == 11) { //7x7
            gridSize = 49;
            speed = 925;
            gridCount = 7;
        } else if(levels == 12) { //8x7
            gridSize = 56;
            speed = 900;
            gridCount = 8;
        } else if(levels == 13) { //8x8
            gridSize = 64;
            speed = 875;
            gridCount = 8;
        } else if(levels == 14) { //8x9
            gridSize = 72;
            speed = 850;
            gridCount = 9;
        } else if(levels == 15) {
            gridSize = 81; //9x9
            speed = 825;
            gridCount = 9;
        } else if(levels == 16) {
            gridSize = 81; //9x9
            speed = 800;
            gridCount = 9;
        } else if(levels == 17) {
            gridSize = 81; //9x9
            speed = 750;
            gridCount = 9;
        } else if(levels == 18) {
            gridSize = 81; //9x9
            speed = 700;
            gridCount = 9;
        } else if(levels == 19) {
            gridSize = 81; //9x9
            speed = 700;
            gridCount = 9;
        } else if(levels == 20) {
            gridSize = 81; //9x9
            speed = 650;
            gridCount = 9;
        }

        //initialize brains/static control at the beginning
        ArrayList<Integer> staticList = new ArrayList<Integer>();
        // nextInt(gridSize - 1) yields 0 to gridSize-2, so the last cell is never a target.
        // staticList holds the indexes already taken, and each while loop redraws until the value
        // is new. The smallest gridSize is 4, which gives three possible values for three targets,
        // so the loops end.
        brain = rand.nextInt(gridSize - 1);
        staticList.add(brain);
        brain2 = rand.nextInt(gridSize - 1);
        while(staticList.contains(brain2)) {
            brain2 = rand.nextInt(gridSize - 1);
        }
        staticList.add(brain2);
        brain3 = rand.nextInt(gridSize - 1);
        while(staticList.contains(brain3)) {
            brain3 = rand.nextInt(gridSize - 1);
        }
        staticList.add(brain3);

        // Column width is the screen width split evenly, e.g. 1080 px over 3 columns gives 360 px;
        // this overwrites the static Width.
        Width = Width/gridCount;
        gridview.setColumnWidth(Width);
        gridview.setNumColumns(gridCount);
        // The second argument is cells divided by columns, i.e. the row count, e.g. 12 / 3 = 4.
        gridview.setAdapter(new ControllingSkillAdapter(this, gridSize/gridCount, flag));
        final ArrayList<Integer> jokers = new ArrayList<Integer>();
        // Laugh sound for a loss; both outcomes release it before leaving.
        final MediaPlayer mp = MediaPlayer.create(getApplicationContext(),
                R.raw.laugh);
        stop = findViewById(R.id.stop);
        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (stopFlag) {
                    return;
                }
                stopFlag = true;

                // In the tick loop the marker branch comes first, so a target cell shows one_up
                // only while the marker is on it. For example, with 25 cells and brain2 = 7,
                // pressing stop while the marker is on cell 7 wins. The length checks keep each
                // index inside the current array.
                if ((brain < ControllingSkillAdapter.images.length && ControllingSkillAdapter.images[brain] == R.drawable.one_up) ||
                    (gridSize >= 25 && brain2 < ControllingSkillAdapter.images.length && ControllingSkillAdapter.images[brain2] == R.drawable.one_up) ||
                    (gridSize >= 49 && brain3 < ControllingSkillAdapter.images.length && ControllingSkillAdapter.images[brain3] == R.drawable.one_up)) { //win case
                    Intent mIntent = new Intent(getApplicationContext(),
                            ControllingSkillResultActivity.class);
                    ControllingSkillResultActivity.score = "T";
                    ControllingSkillResultActivity.level = String.valueOf(levels);
                    if (mp != null) {
                        mp.release();
                    }
                    startActivity(mIntent);
                    finish();
                } else { //game over case
                    // On a loss the laugh starts at once, and the result screen opens 2000 ms
                    // later after the player is stopped and released. This Handler is separate
                    // from mHandler, so onDestroy does not cancel it.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {

                            if (SettingsUtil.isSound && mp != null){
                            mp.stop();
                            }
                            if (mp != null) {
                                mp.release();
                            }
                            Intent mIntent2 = new Intent(getApplicationContext(),
                                    ControllingSkillResultActivity.class);
                            ControllingSkillResultActivity.score = "F";
                            ControllingSkillResultActivity.level = String.valueOf(levels);
                            startActivity(mIntent2);
                            finish();
                        }
                    }, 2000);
                    if (SettingsUtil.isSound && mp != null){
                        mp.start();
                    }
                }



            }
        });
        startGame(gridCount);
    }

    /**
     * Fills the shared image array with plain circles, hides the grid, then queues 1000 ticks on
     * mHandler at speed * i + 2000 ms. With a 1450 ms tick they fire at 2000, 3450, 4900 ms and so
     * on, the last at 1450 * 999 + 2000 = 1450550 ms.
     */
    private void startGame(final int gridCount) {
        gridview = findViewById(R.id.gridview);
        gridview.setAdapter(new ControllingSkillAdapter(this, gridSize/gridCount, flag));
        final ArrayList<Integer> memoryList = new ArrayList<Integer>();
        gridview.setNumColumns(gridCount);
        Integer[] tempMemoryImages = new Integer[gridSize];
        for (int i = 0; i < gridSize; i++) {
            tempMemoryImages[i] = R.drawable.circle_new;
        }
        // The adapter and the stop handler both read this static array, so it has to be replaced
        // before each adapter is built.
        ControllingSkillAdapter.images = tempMemoryImages;
        gridview.setAdapter(new ControllingSkillAdapter(getApplicationContext(), gridSize/gridCount, flag));
        gridview.setVisibility(View.GONE);
        final int columns = gridCount;
        mHandler = new Handler();
        int i = 0;
        // stopFlag is still false when onCreate calls this, so all 1000 ticks get queued; stopping
        // relies on each runnable checking the flag itself.
        while (i < 1000) {
            if (stopFlag) {
                break;
            }
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {

                    if (stopFlag) {
                        return;
                    }

                    gridview.setVisibility(View.VISIBLE);
                    Integer[] images = new Integer[gridSize];
                    gridview.setAdapter(new ControllingSkillAdapter(getApplicationContext(), gridSize / columns, flag));
                    Random random = new Random();
                    // Redraws until the cell differs from the last tick's cell; with at least 4
                    // cells this ends quickly.
                    int num = random.nextInt(gridSize);
                    while (previous == num) {
                        num = random.nextInt(gridSize);
                    }
                    previous = num;
                    // Only one branch applies per cell, so the marker replaces a target's icon on
                    // a shared cell, which is exactly what the stop handler looks for.
                    for (int i = 0; i < gridSize; i++) {
                        if (i == num) {
                            memoryList.add(num);
                            images[i] = R.drawable.one_up;
                        } else if (i == brain) {
                            images[brain] = R.drawable.brain_logo;
                        } else if (gridSize >= 25 && i == brain2) {
                            images[brain2] = R.drawable.brain_logo;
                        } else if (gridSize >= 49 && i == brain3) {
                            images[brain3] = R.drawable.brain_logo;
                        } else {
                            images[i] = R.drawable.joker_icon;
                        }
                    }
                    ControllingSkillAdapter.images = images;
                    // A new adapter is set so the grid redraws from the array just published.
                    gridview.setAdapter(new ControllingSkillAdapter(getApplicationContext(), gridSize / columns, flag));
                }
            }, (speed * i) + 2000);
            i++;
        }
        // With challengeCount at 1 this runs at 1 * 1201 + 2000 = 3201 ms, after the first tick at
        // 2000 ms, and only then shows the stop button.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                isReady = true;
                stop.setVisibility(View.VISIBLE);
                gridview.setAdapter(new ControllingSkillAdapter(getApplicationContext(), gridSize / columns, flag));
            }
        }, (challengeCount) * 1201 + 2000);
    }



    @Override
    protected void onDestroy() {
        // Drops every queued tick and the reveal runnable so none of them touch views after
        // destruction.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Returns true as soon as any reported network is CONNECTED; returns false when the service is
     * missing, the list is null or no network is connected.
     */
    public boolean isConnectingToInternet() {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {

            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }

            }
        }
        return false;
    }
}
