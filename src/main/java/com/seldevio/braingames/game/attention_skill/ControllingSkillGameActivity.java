/*
 * Runs one level of a grid reaction game. onCreate turns the static level into a cell count, a
 * column count and a frame interval, picks up to three fixed "brain" cells and wires the stop
 * button; startGame then schedules the frames on one Handler. Each frame swaps the adapter's
 * static images array for a new board where a single one_up icon jumps to a random cell, and
 * rebuilds the adapter from that array. Pressing stop reads the same array: one_up on an active
 * brain cell is a win. Either outcome passes score and level to ControllingSkillResultActivity
 * through its static fields and then finishes; onDestroy cancels the pending frames.
 */
package com.seldevio.braingames.game.attention_skill;

import com.seldevio.braingames.ControllingSkillAdapter;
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

import com.seldevio.braingames.AdMobUtility;
import com.seldevio.braingames.AnalyticsTrackers;
import com.seldevio.braingames.GoogleAnalyticHelper;
import com.seldevio.braingames.R;
import com.seldevio.braingames.SettingsUtil;
import com.seldevio.braingames.util.AdsUtils;

import java.util.ArrayList;
import java.util.Random;

public class ControllingSkillGameActivity extends AppCompatActivity{
	private static final String TAG = "GridChallengeActivity";
	/**
	 * Brain cell indices, drawn from 0..gridSize-2 and kept distinct. brain3 is drawn and then
	 * redrawn while its value collides with brain or brain2.
	 */
	static int brain,brain2,brain3;
	/**
	 * Width is reset to the screen width in each onCreate and then divided into the column width.
	 * levels is the level to play; it defaults to 2 and the result screen raises it before
	 * starting the next level.
	 */
	public static int Width, Height,levels = 2;
	GridView gridview;
	/**
	 * Number of cells, which is also the length of every images array built here.
	 */
	int gridSize = 4;
	int correctAnsCount;
	/**
	 * Cell of the last one_up icon. Starting at -1 lets the first frame take any cell.
	 */
	int previous = -1;
	/**
	 * Milliseconds between frames, set per level in onCreate.
	 */
	int speed = 1000;
    /**
     * Multiplied by 1201 to get the delay before the stop button appears.
     */
    int challengeCount = 1;
	Boolean mShowUnit = true;
	int count;
	AppCompatButton stop;
	/**
	 * Once true, frames that are still pending return without drawing, and further stop presses
	 * are ignored.
	 */
	boolean stopFlag = false;
	/**
	 * Connectivity result, passed to every adapter built here.
	 */
	boolean flag;
	private boolean isReady;
    TextView getReadyText;
    private LinearLayout linearLayoutMain;
    private LinearLayout linearLayout321;
    private Handler moveHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Random random = new Random();
        // Analytics is only tracked when the connectivity check succeeded
        try{
            flag = AdMobUtility.isConnectingToInternet(this);
            try{
                AnalyticsTrackers.initialize(this);
                GoogleAnalyticHelper gha = new GoogleAnalyticHelper();
                gha.trackEvent("ControllingSkillGameActivity", "ControllingSkillGameActivity",
                        "ControllingSkillGameActivity");
            }catch(Exception e){}
        }catch(Exception e){
            e.printStackTrace();
        }
        final MediaPlayer mp;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_controlling_skill_game);
        AdsUtils.addBanner((LinearLayout) findViewById(R.id.max_ad_view), getApplicationContext());

        gridview = findViewById(R.id.gridview);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.grid_item_anim);

        GridLayoutAnimationController controller = new GridLayoutAnimationController(animation, .2f, .2f);
        gridview.setLayoutAnimation(controller);

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        // gives pixel value for width
        Width = metrics.widthPixels;
        // gives pixel value for height
        Height = metrics.heightPixels;
        int numberOfColumns = 4;
        gridSize = 4;

        // Level table. For example, level 3 gives 3 columns, 9 cells and 1450 ms; the adapter then
        // gets 9 / 3 = 3 rows. Levels 15 to 20 all use 9 by 9 and differ only in speed. Any other
        // level keeps 4 cells and 1000 ms with 2 columns.
        if (levels == 1) {
            numberOfColumns = 2;
            gridSize = 4;
            speed = 1800;
        } else if (levels == 2) {
            numberOfColumns = 2;
            gridSize = 6;
            speed = 1600;
        } else if (levels == 3) {
            numberOfColumns = 3;
            gridSize = 9;
            speed = 1450;
        } else if (levels == 4) {
            gridSize = 12;
            numberOfColumns = 3;
            speed = 1300;
        } else if (levels == 5) {
            gridSize = 16;
            numberOfColumns = 4;
            speed = 1200;
        } else if (levels == 6) {
            gridSize = 20;
            numberOfColumns = 5;
            speed = 1100;
        } else if (levels == 7) {
            gridSize = 25;
            numberOfColumns = 5;
            speed = 1050;
        } else if (levels == 8) {
            gridSize = 30;
            numberOfColumns = 6;
            speed = 1000;
        } else if (levels == 9) {
            gridSize = 36;
            numberOfColumns = 6;
            speed = 975;
        } else if (levels == 10) {
            gridSize = 42;
            numberOfColumns = 7;
            speed = 950;
        } else if (levels == 11) {
            gridSize = 49;
            numberOfColumns = 7;
            speed = 925;
        } else if (levels == 12) {
            gridSize = 56;
            numberOfColumns = 8;
            speed = 900;
        } else if (levels == 13) {
            gridSize = 64;
            numberOfColumns = 8;
            speed = 875;
        } else if (levels == 14) {
            gridSize = 72;
            numberOfColumns = 9;
            speed = 850;
        } else if (levels == 15) {
            gridSize = 81;
            numberOfColumns = 9;
            speed = 825;
        } else if (levels == 16) {
            gridSize = 81;
            numberOfColumns = 9;
            speed = 800;
        } else if (levels == 17) {
            gridSize = 81;
            numberOfColumns = 9;
            speed = 750;
        } else if (levels == 18) {
            gridSize = 81;
            numberOfColumns = 9;
            speed = 700;
        } else if (levels == 19) {
            gridSize = 81;
            numberOfColumns = 9;
            speed = 700;
        } else if (levels == 20) {
            gridSize = 81;
            numberOfColumns = 9;
            speed = 650;
        } else {
            numberOfColumns = 2;
        }

        ArrayList<Integer> currentBrainArray = new ArrayList<Integer>();
        // The draws use gridSize - 1, so the last cell is never a brain. At level 1 (4 cells) the
        // three draws must end up as 0, 1 and 2, in some order, which still lets the redraw loops
        // finish.
        brain = random.nextInt(gridSize - 1);
        currentBrainArray.add(brain);
        brain2 = random.nextInt(gridSize - 1);
        while (currentBrainArray.contains(brain2)) {
            brain2 = random.nextInt(gridSize - 1);
        }
        currentBrainArray.add(brain2);

        brain3 = random.nextInt(gridSize - 1);
        while (currentBrainArray.contains(brain3)) {
            brain3 = random.nextInt(gridSize - 1);
        }
        currentBrainArray.add(brain3);

        // For example, 1080 px over 3 columns gives 360 px columns. Width was just reset from the
        // metrics, so it does not shrink across launches.
        Width = Width / numberOfColumns;

        gridview.setColumnWidth(Width);
        gridview.setNumColumns(numberOfColumns);

        // The second argument is the row count, cells divided by columns.
        gridview.setAdapter(new ControllingSkillAdapter(this, gridSize/numberOfColumns, flag));

        ArrayList<Integer> correctImagesPositionArray = new ArrayList<Integer>();

        // One player is shared by both outcomes, and each outcome releases it.
        mp = MediaPlayer.create(getApplicationContext(), R.raw.laugh);

        stop = findViewById(R.id.stop);
        stop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (stopFlag) return; // one press decides: a second one would open a second result
                stopFlag = true;
                // brain always counts. brain2 counts only from 25 cells (level 7 on), and brain3
                // only from 49 cells (level 11 on), which matches the cells startGame draws as
                // brain_logo. Before the first frame every cell is circle_new, so this test fails.
                if (brain < ControllingSkillAdapter.images.length && ControllingSkillAdapter.images[brain] == R.drawable.one_up ||
                        (gridSize>=25 && (brain2<ControllingSkillAdapter.images.length && ControllingSkillAdapter.images[brain2] == R.drawable.one_up))||
                        (gridSize>=49 && (brain3<ControllingSkillAdapter.images.length && ControllingSkillAdapter.images[brain3] == R.drawable.one_up))) {

                    // On a win the player is released without playing, and the result screen opens
                    // at once.
                    Intent intent = new Intent(getApplicationContext(),
                            ControllingSkillResultActivity.class);
                    ControllingSkillResultActivity.score = "T";
                    if (mp != null) {
                        mp.release();
                    }
                    ControllingSkillResultActivity.level = String.valueOf(levels);
                    startActivity(intent);
                    finish();

                } else {
                    // On a loss the laugh starts at once if sound is on. The result screen opens
                    // 2000 ms later, after the player is stopped and released, so the sound plays
                    // for up to two seconds.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (SettingsUtil.isSound && mp != null) {
                                mp.stop();
                            }
                            if (mp != null) {
                                mp.release();
                            }

                            Intent intent = new Intent(
                                    getApplicationContext(),
                                    ControllingSkillResultActivity.class);
                            ControllingSkillResultActivity.score = "F";
                            ControllingSkillResultActivity.level = String.valueOf(levels);
                            startActivity(intent);
                            finish();
                        }
                    }, 2000);

                    if (SettingsUtil.isSound) {
                        if (mp != null) {
                            mp.start();
                        }
                    }
                }
            }
        });

        startGame(numberOfColumns);

    }

    /**
     * Builds a blank board, then posts every frame and the stop-button reveal in advance on
     * moveHandler, so onDestroy can drop them all at once.
     */
    private void startGame(final int numberOfColumns) {

		gridview = findViewById(R.id.gridview);
		gridview.setAdapter(new ControllingSkillAdapter(this, gridSize/numberOfColumns, flag));
		final ArrayList<Integer> correctImagesPositionArray = new ArrayList<Integer>();

		gridview.setNumColumns(numberOfColumns);
		// A blank board of circle_new cells sits in the shared array until the first frame, so a
		// stop press before then counts as a loss.
		Integer[] image = new Integer[gridSize];
		for (int i = 0; i < gridSize; i++) {
			image[i] = R.drawable.circle_new;
		}
		ControllingSkillAdapter.images = image;
		gridview.setAdapter(new ControllingSkillAdapter(
				getApplicationContext(), gridSize/numberOfColumns, flag));
		gridview.setVisibility(View.GONE);
		Handler handler = new Handler();
		moveHandler = handler;
		// All 1000 frames are posted up front at speed * i + 2000 ms. At level 2 (1600 ms) they
		// fire at 2000, 3600, 5200 ms and so on, and the last one fires about 1600 s in. The
		// stopFlag check only ends the posting if a stop has already happened.
		for (int i = 0; i < 1000; i++) {
			if (stopFlag) {
				break;
			}
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Frames posted before a stop still run. Returning here keeps the board from
					// changing during the 2000 ms before the loss screen opens.
					if (stopFlag) {
						return;
					}
					gridview.setVisibility(View.VISIBLE);
					Integer[] image2 = new Integer[gridSize];
					ControllingSkillAdapter.images = ControllingSkillAdapter.images;

					gridview.setAdapter(new ControllingSkillAdapter(
							getApplicationContext(), gridSize/numberOfColumns, flag));
					Random rand = new Random();

					// Redrawing until the cell differs from previous makes the icon move on every
					// frame; there are always at least 4 cells to choose from.
					int randomNum = rand.nextInt(gridSize);
					while (previous == randomNum) {
						randomNum = rand.nextInt(gridSize);
					}
					previous = randomNum;
					for (int i = 0; i < gridSize; i++) {

						// one_up is checked first, so when randomNum lands on a brain cell that
						// cell shows one_up instead of brain_logo. That is exactly the state the
						// stop button treats as a win.
						if (i == randomNum) {
							correctImagesPositionArray.add(randomNum);

							image2[i] = R.drawable.one_up;
						} else if (i==brain){
							image2[brain]=R.drawable.brain_logo;
						}else if (gridSize>=25 && (i==brain2)){
							image2[brain2]=R.drawable.brain_logo;
						}else if (gridSize>=49 && (i==brain3)){
							image2[brain3]=R.drawable.brain_logo;
						}else {
							image2[i] = R.drawable.joker_icon;
						}
					}
					// The stop button's check reads this array, so it always sees the board
					// currently on screen.
					ControllingSkillAdapter.images = image2;
					gridview.setAdapter(new ControllingSkillAdapter(
							getApplicationContext(), gridSize/numberOfColumns, flag));
				}
			}, (speed * i) + 2000);
		}
		// The stop button appears at challengeCount * 1201 + 2000 = 3201 ms, just after the first
		// frame at 2000 ms.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Integer[] image = ControllingSkillAdapter.images;
				ControllingSkillAdapter.images = image;
				isReady = true;

				stop.setVisibility(View.VISIBLE);
				gridview.setAdapter(new ControllingSkillAdapter(
						getApplicationContext(), gridSize/numberOfColumns, flag));

			}
		}, challengeCount * 1201 + 2000);

	}

    @Override
    protected void onDestroy() {
        // stopFlag is set first so that a frame already running returns early. Removing every
        // callback then drops the remaining frames and the stop-button reveal.
        stopFlag = true;
        if (moveHandler != null) {
            moveHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Returns true as soon as any network reports CONNECTED. It returns false when the service or
     * the network list is null, or when nothing is connected.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }

        }
        return false;
    }

}
