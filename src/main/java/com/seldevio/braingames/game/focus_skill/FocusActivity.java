/*
 * Runs the Focus Skill game: a target digit is shown, then random digits flash one after another,
 * and the player must tap the screen for every digit except the target. A background thread picks
 * each digit on the UI thread, sleeps `sleepTime`, and takes a life when a non-target digit went
 * untapped. The tap listener takes a life when the target digit is tapped. A `Handler` runnable
 * repeats on the main thread, tracking elapsed seconds, speeding up the flashes, updating the life
 * icons and ending the game. Both sides share `chances`, `isClicked`, `shownDigit` and `stopLoop`.
 * Reaching the level's time limit opens the result screen with STATUS "S", while running out of
 * lives opens it without that extra.
 */
package com.seldevio.braingames.game.focus_skill;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.seldevio.braingames.MegaMenuActivity;
import com.seldevio.braingames.R;
import com.seldevio.braingames.SettingsUtil;
import com.seldevio.braingames.util.AdsUtils;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class FocusActivity extends AppCompatActivity {
    AlertDialog alertDialog;
    Context context;
    int focusNo;
    TextView focus, focusno1;
    LinearLayout fLayout, layout1;
    TextView best, focusInfo;
    Button start;
    AlertDialog.Builder alertDialogBuilder;
    private Toolbar toolbar;
    /**
     * Set by the timer, the tap handler, back press and `onDestroy`; the loop thread checks it
     * before each new digit.
     */
    boolean stopLoop = false;
    /**
     * Static so that the levels and result screens can set it before this activity starts.
     */
    public static int level = 1;
    /**
     * Stays -1 until the first digit is drawn, so a tap before then cannot match the target digit
     * in the range 0 to 8.
     */
    int shownDigit = -1;
    private MediaPlayer correctPlayer, wrongPlayer;
    private Thread gameLoop;
    boolean isClicked = false;
    /**
     * Three lives, mirrored by the life1 to life3 icons; both the tap handler and the loop thread
     * decrement it.
     */
    int chances = 3;
    long timeInMilliseconds = 0L, timeSwapBuff = 0L, updatedTime = 0L;
    /**
     * Starts at 0, so the first flashed digit is never 0.
     */
    int previousDigit = 0;

    private Handler customHandler = new Handler();
    private long startTime = 0L;
    /**
     * Gap in milliseconds between flashed digits; it starts at 1500 and is lowered by the timer as
     * elapsed time grows.
     */
    private int sleepTime = 1500;

    /**
     * Re-posts itself with no delay, so it runs over and over on the main thread until it is
     * removed or returns early.
     */
    private Runnable updateTimerThread = new Runnable() {

        public void run() {
            // Resets the red or green tap feedback on every pass, so the colour only shows
            // briefly.
            fLayout.setBackgroundColor(Color.BLACK);
            timeInMilliseconds = SystemClock.uptimeMillis() - startTime;

            updatedTime = timeSwapBuff + timeInMilliseconds;
            int secs = (int) (updatedTime / 1000);

            // Speeds the game up by elapsed time: for example, at 55 seconds the 50-second branch
            // sets 1100 ms, and from 100 seconds on the gap is 750 ms.
            if (secs >= 100) {
                sleepTime = 750;
            } else if (secs >= 70) {
                sleepTime = 1000;
            } else if (secs >= 50) {
                sleepTime = 1100;
            } else if (secs >= 30) {
                sleepTime = 1200;
            } else if (secs >= 20) {
                sleepTime = 1300;
            }

            int mins = secs / 60;

            // Level 1 ends at 20 seconds and level n from 2 to 20 ends at 25 + 5n seconds, e.g.
            // level 4 at 45 and level 20 at 125; equality works because the check runs many times
            // within each second.
            if (level == 1 && secs == 20 || level == 2 && secs == 35 || level == 3 && secs == 40 || level == 4 && secs == 45 || level == 5 && secs == 50 || level == 6 && secs == 55 || level == 7 && secs == 60
                    || level == 8 && secs == 65 || level == 9 && secs == 70 || level == 10 && secs == 75 || level == 11 && secs == 80 || level == 12 && secs == 85 || level == 13 && secs == 90 || level == 14 && secs == 95 ||
                    level == 15 && secs == 100 || level == 16 && secs == 105 || level == 17 && secs == 110 || level == 18 && secs == 115 || level == 19 && secs == 120 || level == 20 && secs == 125) {
                levelFinished(secs);
                return;
            }
            // Hides life icons here as well, since the loop thread cannot touch views itself.
            if (chances < 3) {
                if (chances == 2) {
                    findViewById(R.id.life3).setVisibility(View.GONE);
                }
                if (chances == 1) {
                    findViewById(R.id.life2).setVisibility(View.GONE);
                }
                if (chances == 0) {
                    findViewById(R.id.life1).setVisibility(View.GONE);
                }
            }

            // Out of lives: stopLoop ends the loop thread. No STATUS extra is sent, so the
            // result screen shows a failure.
            if (chances <= 0) {
                stopLoop = true;
                customHandler.removeCallbacks(updateTimerThread);
                Intent intent = new Intent(FocusActivity.this, FocusResultActivity.class);
                intent.putExtra("focusScore", secs);
                startActivity(intent);
                finish();
                return;
            }
            // Clears the target digit shown before the start, so only the flashing digit remains
            // visible.
            focusno1.setText("");
            ((TextView) findViewById(R.id.highScore)).setText(String.valueOf(secs));
            customHandler.postDelayed(this, 0);
        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final MediaPlayer correctAns = MediaPlayer.create(this, R.raw.correct_anwer);
        final MediaPlayer wrongAns = MediaPlayer.create(this, R.raw.wrong_answer);
        correctPlayer = correctAns;
        wrongPlayer = wrongAns;
        alertDialogBuilder = new AlertDialog.Builder(this);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/VniWhimsy.ttf");
        context = this;
        final Random random = new Random();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Transition transition = TransitionInflater.from(this)
                    .inflateTransition(R.transition.shared_elelment_transition);
            getWindow().setSharedElementEnterTransition(transition);
        }
        setContentView(R.layout.activity_focus);
        AdsUtils.addBanner((LinearLayout) findViewById(R.id.max_ad_view), this.getApplicationContext());
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ImageView sharedElemntLogo = findViewById(R.id.sharedElemntLogo);
        TextView toolbarTitle = findViewById(R.id.tv_title_toolbar);
        toolbarTitle.setText(R.string.focus_skill);
        sharedElemntLogo.setImageResource(R.drawable.focus);
        focus = findViewById(R.id.focus);
        focusInfo = findViewById(R.id.focusInfo);
        focusno1 = findViewById(R.id.focusno);
        // The target digit is in the range 0 to 8 because `nextInt(9)` excludes 9.
        focusNo = random.nextInt(9);
        fLayout = findViewById(R.id.focusLayout);
        start = findViewById(R.id.focusStart);
        layout1 = findViewById(R.id.linearLayout1);
        focusno1.setText(String.valueOf(focusNo));

        fLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // This compares against the digit currently shown.
                if (focusNo == shownDigit) {
                    // Tapping the target digit is the mistake; tapping any other digit is correct.
                    chances = chances - 1;
                    if (wrongAns != null && SettingsUtil.isSound) {
                        wrongAns.seekTo(0);
                        wrongAns.start();
                    }
                    Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(500);

                    if (chances == 2) {
                        findViewById(R.id.life3).setVisibility(View.GONE);
                    }
                    if (chances == 1) {
                        findViewById(R.id.life2).setVisibility(View.GONE);
                    }
                    isClicked = false;
                    if (chances <= 0) {
                        stopLoop = true;
                    }
                    fLayout.setBackgroundColor(Color.RED);
                } else {
                    fLayout.setBackgroundColor(Color.GREEN);
                    if (correctAns != null && SettingsUtil.isSound) {
                        correctAns.seekTo(0);
                        correctAns.start();
                    }
                }
                // Both branches end with `isClicked` true, so the loop thread does not also charge
                // a life for the same digit.
                isClicked = true;

            }
        });

        // Reads a serialized map from the private file "math" and shows its "focus" entry as the
        // best score; a missing or unreadable file is ignored and no best score is shown.
        Map<String, String> map = new HashMap<>();
        FileInputStream fis;
        try {
            fis = this.openFileInput("math");
            ObjectInputStream ois = new ObjectInputStream(fis);
            map = (Map<String, String>) ois.readObject();
            if (map.get("focus") != null) {
                TextView bestScoreTv = findViewById(R.id.highScore);
                bestScoreTv.setTypeface(typeface);
                bestScoreTv.setText("BEST:" + map.get("focus"));
            }
            ois.close();
        } catch (Exception e) {
        }

        start.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                findViewById(R.id.focusBox).setVisibility(View.GONE);
                TextView highScoreTv = findViewById(R.id.highScore);
                // The timer measures from this tap, not from activity creation.
                startTime = SystemClock.uptimeMillis();
                customHandler.postDelayed(updateTimerThread, 0);
                focusInfo.setVisibility(View.GONE);
                start.setVisibility(View.GONE);
                focus.setVisibility(View.VISIBLE);
                // Each cycle posts a new digit to the UI thread, waits sleepTime, then charges a
                // life if a non-focus digit went untapped. stopLoop stops the loop.
                Thread loopThread = new Thread() {
                    public void run() {
                        try {
                            // Checks `stopLoop` only once per cycle, so up to one more `sleepTime`
                            // may pass after it is set.
                            while (!isInterrupted() && !stopLoop) {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        fLayout.setBackgroundColor(Color.BLACK);
                                        Random numberRandom = new Random();
                                        // Redraws until the digit differs from the previous one,
                                        // so the same digit never appears twice in a row; e.g.
                                        // after 5, a drawn 5 is rejected and drawn again.
                                        do {
                                            shownDigit = numberRandom.nextInt(9);
                                        } while (shownDigit == previousDigit);
                                        previousDigit = shownDigit;
                                        updateFocusValue(shownDigit);
                                    }
                                });

                                // Wait before checking the shown number and showing the next one
                                Thread.sleep(sleepTime);
                                // An untapped digit costs a life only if it was not the target; an
                                // untapped target is the correct response.
                                if (isClicked == false && focusNo != shownDigit) {
                                    chances = chances - 1;
                                    if (wrongAns != null && SettingsUtil.isSound) {
                                        wrongAns.seekTo(0);
                                        wrongAns.start();
                                    }
                                    Vibrator vibrator2 = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                                    vibrator2.vibrate(500);
                                    if (chances <= 0) {
                                        stopLoop = true;
                                    }
                                }
                            }
                        } catch (InterruptedException e) {

                        }

                    }
                };
                // Kept so that `onDestroy` can interrupt the thread and wait for it to end.
                gameLoop = loopThread;
                loopThread.start();
            }
        });
    }

    /**
     * `secs` is the level's time limit and is passed on as the score; STATUS "S" is what the
     * result screen treats as success.
     */
    private void levelFinished(int secs) {
        stopLoop = true;
        customHandler.removeCallbacks(updateTimerThread);
        Intent intent = new Intent(this, FocusResultActivity.class);
        intent.putExtra("focusScore", secs);
        intent.putExtra("STATUS", "S");
        startActivity(intent);
        finish();
    }

    void updateFocusValue(int digit) {
        focus.setText(String.valueOf(digit));
        // Each new digit starts untapped, which is what the loop thread checks after its sleep.
        isClicked = false;
    }

    public void onBackPressed() {
        stopLoop = true;
        customHandler.removeCallbacks(updateTimerThread);
        startActivity(new Intent(FocusActivity.this, MegaMenuActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops both loops, then interrupts the sleeping thread and waits for it, before the sound
        // players are released.
        stopLoop = true;
        customHandler.removeCallbacks(updateTimerThread);
        if (gameLoop != null) {
            gameLoop.interrupt();
            try {
                gameLoop.join();
            } catch (InterruptedException e) {
            }
        }
        if (correctPlayer != null) {
            correctPlayer.release();
        }
        if (wrongPlayer != null) {
            wrongPlayer.release();
        }
        super.onDestroy();
    }
}
