/*
 * Runs one timed level of a focus game. A target digit from 0 to 8 is shown, then a background
 * thread flashes other random digits every sleepTime milliseconds. The player must tap the layout
 * for every digit except the target: tapping the target costs a life, and letting a non-target
 * digit pass without a tap also costs one. A self-reposting timer runnable on the UI thread tracks
 * elapsed seconds, speeds up the flashing, redraws the lives and opens FocusResultActivity on
 * success or loss. The two threads share chances, stopLoop, isClicked, shownDigit and sleepTime.
 * Nothing runs until the start button is pressed.
 */
package com.seldevio.braingames;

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

import com.google.android.gms.ads.AdView;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class FocusActivity extends AppCompatActivity {

    private Toolbar toolbar;
    TextView focus;
    /**
     * Static, so FocusResultActivity reads it and its level-up button raises it before a new
     * FocusActivity opens.
     */
    public static int level = 1;
    TextView focusInfo, best;
    LinearLayout layout1;
    TextView focusno1;

    /**
     * focusNo is the target digit picked once in onCreate; shownDigit is the digit currently
     * flashed, written on the UI thread and read by the number thread.
     */
    int focusNo,shownDigit;
    LinearLayout fLayout;
    Button start;
    /**
     * Written by the UI thread and read by the number thread without volatile or locking.
     */
    boolean stopLoop = false;
    /**
     * Set true by a tap and reset to false each time a new digit is shown, so each digit is judged
     * at most once by the number thread.
     */
    boolean isClicked = false;
    int chances = 3;

    AlertDialog alertDialog;
    AlertDialog.Builder alertDialogBuilder;

    long timeInMilliseconds = 0L;
    long timeSwapBuff = 0L;
    long updatedTime = 0L;
    int previousDigit = 0;
    private long startTime = 0L;
    /**
     * Time in milliseconds each digit stays on screen before the number thread judges it; the
     * timer lowers it as seconds pass.
     */
    private int sleepTime = 1500;
    Context context;
    private volatile MediaPlayer correctAns, wrongAns;
    private Thread asyn;
    private Handler customHandler = new Handler();

    private Runnable updateTimerThread = new Runnable() {
        public void run() {
            fLayout.setBackgroundColor(Color.BLACK);
            // Elapsed time counts from startTime, which the start button sets, plus timeSwapBuff.
            timeInMilliseconds = SystemClock.uptimeMillis() - startTime;
            updatedTime = timeSwapBuff + timeInMilliseconds;
            int secs = (int) (updatedTime / 1000);
            // Tiers by elapsed seconds, e.g. secs 35 matches secs >= 30 and gives 1200 ms; below
            // 20 seconds the value stays at 1500.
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

            // Level 1 ends at 20 seconds, and level n from 2 to 20 ends at 25 + 5n seconds, e.g.
            // level 4 at 45. Surviving until that second counts as success; any other level never
            // matches here.
            if ((level == 1 && secs == 20) || (level == 2 && secs == 35)
                    || (level == 3 && secs == 40) || (level == 4 && secs == 45)
                    || (level == 5 && secs == 50) || (level == 6 && secs == 55)
                    || (level == 7 && secs == 60) || (level == 8 && secs == 65)
                    || (level == 9 && secs == 70)
                    || (level == 10 && secs == 75)
                    || (level == 11 && secs == 80)
                    || (level == 12 && secs == 85)
                    || (level == 13 && secs == 90)
                    || (level == 14 && secs == 95)
                    || (level == 15 && secs == 100)
                    || (level == 16 && secs == 105)
                    || (level == 17 && secs == 110)
                    || (level == 18 && secs == 115)
                    || (level == 19 && secs == 120)
                    || (level == 20 && secs == 125)) {
                levelFinished(secs);
                return;
            }
            // Hides the life icons to match chances on every tick. This also covers losses
            // counted on the background thread, which cannot touch views itself.
            if (chances < 3) {
                if (chances == 2) {
                    ((ImageView) findViewById(R.id.life3)).setVisibility(View.GONE);
                }
                if (chances == 1) {
                    ((ImageView) findViewById(R.id.life2)).setVisibility(View.GONE);
                }
                if (chances == 0) {
                    ((ImageView) findViewById(R.id.life1)).setVisibility(View.GONE);
                }
            }

            // stopLoop set to true stops the number thread at its next loop check, and removing
            // the callback stops this timer, before the result screen opens. No STATUS extra is
            // sent, so the result screen shows a failure.
            if (chances <= 0) {
                stopLoop = true;
                customHandler.removeCallbacks(updateTimerThread);
                Intent focusResult = new Intent(FocusActivity.this,
                        FocusResultActivity.class);
                focusResult.putExtra("focusScore", secs);
                startActivity(focusResult);
                finish();
            } else {
                // Clears the target digit shown in onCreate, so during play the player must
                // remember it.
                focusno1.setText("");
                ((TextView) findViewById(R.id.highScore)).setText(String.valueOf(secs));
                // Zero delay reposts the tick on each pass of the main looper, so it keeps running
                // until a removeCallbacks call.
                customHandler.postDelayed(this, 0);
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SettingsUtil.displayAds) {
            AdMobUtility.loadFullScreenAd(this);
        }
        // Both players may be null if creation fails, so every use checks for null first.
        correctAns = MediaPlayer
                .create(this, R.raw.correct_anwer);
        wrongAns = MediaPlayer.create(this,
                R.raw.wrong_answer);
        // Zoom in condition! using transitions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Inflate transitions to apply
            Transition changeTransform = TransitionInflater.from(this).
                    inflateTransition(R.transition.shared_elelment_transition);
            getWindow().setSharedElementEnterTransition(changeTransform);
        }
        alertDialogBuilder = new AlertDialog.Builder(this);
        Typeface selectedFont = Typeface.createFromAsset(getAssets(), "font/VniWhimsy.ttf");
        setContentView(R.layout.activity_focus);
        context = this;
        Random ran = new Random();

        AdMobUtility.displayBannerAd(this, (AdView) findViewById(R.id.adView));
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ImageView img = findViewById(R.id.sharedElemntLogo);
        ((TextView) findViewById(R.id.tv_title_toolbar)).setText(R.string.focus_skill);
        img.setImageResource(R.drawable.focus);
        focus = findViewById(R.id.focus);
        focusInfo = findViewById(R.id.focusInfo);
        focusno1 = findViewById(R.id.focusno);
        // nextInt(9) gives 0 to 8, the same range the number thread uses, so the target can
        // appear.
        focusNo = ran.nextInt(9);
        fLayout = findViewById(R.id.focusLayout);
        start = findViewById(R.id.focusStart);
        layout1 = findViewById(R.id.linearLayout1);
        focusno1.setText(String.valueOf(focusNo));

        fLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // A tap while the target is shown is the wrong answer; a tap on any other digit is
                // right and turns the layout green.
                if (focusNo == shownDigit) {
                    chances--;
                    if (wrongAns != null && SettingsUtil.isSound) {
                        wrongAns.seekTo(0);
                        wrongAns.start();
                    }
                    Vibrator v1 = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                    v1.vibrate(500);

                    // Only life3 and life2 are hidden here; life1 at zero chances is hidden by the
                    // next timer tick.
                    if (chances == 2) {
                        (findViewById(R.id.life3))
                                .setVisibility(View.GONE);
                    }
                    if (chances == 1) {
                        (findViewById(R.id.life2))
                                .setVisibility(View.GONE);
                    }
                    isClicked = false;
                    // The number thread stops at its next check, and the next timer tick sees
                    // chances at zero and opens the failure screen.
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
                // Marks the current digit as answered, so the number thread charges no life for it
                // after its sleep.
                isClicked = true;
            }
        });

        // Reads a serialized map from the private file "math"; its "focus" entry, if present, is
        // shown as the best score.
        Map<String, Integer> map = new HashMap<String, Integer>();
        FileInputStream dataIntputStream = null;
        // Any failure, such as a missing file or unreadable content, is swallowed and leaves the
        // high score view as laid out.
        try {
            dataIntputStream = openFileInput("math");
            ObjectInputStream inFile = new ObjectInputStream(
                    dataIntputStream);
            map = (Map<String, Integer>) inFile.readObject();
            if (map.get("focus") != null) {
                TextView focusx = findViewById(R.id.highScore);
                focusx.setTypeface(selectedFont);
                focusx.setText("BEST:" + map.get("focus"));
            }
            inFile.close();
        } catch (Exception e) {
        } finally {
            if (dataIntputStream != null) {
                try {
                    dataIntputStream.close();
                } catch (Exception e) {
                }
            }
        }


        start.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                findViewById(R.id.focusBox).setVisibility(View.GONE);
                TextView highScore = findViewById(R.id.highScore);
                // startTime must be set before the timer is posted, since each tick measures from
                // it.
                startTime = SystemClock.uptimeMillis();
                customHandler.postDelayed(updateTimerThread, 0);
                focusInfo.setVisibility(View.GONE);
                start.setVisibility(View.GONE);
                focus.setVisibility(View.VISIBLE);
                // Background loop: it shows a new digit on the UI thread, sleeps sleepTime, then
                // charges a life if no tap came and the digit was not the target. It ends when
                // stopLoop becomes true.
                asyn = new Thread() {

                    public void run() {
                        try {
                            // An interrupt from onDestroy ends a sleep with InterruptedException,
                            // which leaves the loop and ends the thread.
                            while (!isInterrupted()) {
                                if (stopLoop) {
                                    break;
                                }

                                // The new digit is posted to the UI thread, so isClicked is reset
                                // there, after any tap queued before it.
                                runOnUiThread(new Runnable() {

                                    public void run() {
                                        fLayout.setBackgroundColor(Color.BLACK);
                                        Random ran = new Random();
                                        // Redraws until the digit differs from the previous one;
                                        // previousDigit starts at 0, so the first digit is 1 to 8.
                                        do {
                                            shownDigit = ran.nextInt(9);
                                        } while (shownDigit == previousDigit);
                                        previousDigit = shownDigit;
                                        updateFocusValue(shownDigit);
                                    }
                                });
                                Thread.sleep(sleepTime);
                                // No tap came during the sleep. Missing a non-target digit costs a
                                // life, and letting the target pass is correct.
                                if (!isClicked) {
                                    if (focusNo != shownDigit) {
                                        chances--;
                                        if (wrongAns != null && SettingsUtil.isSound) {
                                            wrongAns.seekTo(0);
                                            wrongAns.start();

                                        }
                                        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                                        v.vibrate(500);
                                        if (chances <= 0) {
                                            stopLoop = true;
                                        }
                                    }
                                }
                            }
                        } catch (InterruptedException e) {

                        }
                    }
                };
                asyn.start();
            }
        });

    }

    /**
     * Sends STATUS "S" with the seconds reached, which FocusResultActivity treats as a passed
     * level.
     */
    private void levelFinished(int seconds) {
        stopLoop = true;
        customHandler.removeCallbacks(updateTimerThread);
        Intent focusResult = new Intent(FocusActivity.this,
                FocusResultActivity.class);
        focusResult.putExtra("focusScore", seconds);
        focusResult.putExtra("STATUS", "S");
        startActivity(focusResult);
        finish();
    }

    /**
     * Resets isClicked along with the new digit, so a tap on the previous digit is not counted for
     * this one.
     */
    void updateFocusValue(int rand) {
        focus.setText(String.valueOf(rand));
        isClicked = false;
    }

    @Override
    public void onBackPressed() {
        // The timer is removed, and stopLoop stops the number thread at its next loop check.
        stopLoop = true;
        customHandler.removeCallbacks(updateTimerThread);
        startActivity(new Intent(FocusActivity.this, MegaMenuActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Tells the number thread to leave its loop even if the interrupt lands outside a sleep.
        stopLoop = true;
        // The number thread must be gone before the players are released, as it plays them.
        if (asyn != null) {
            asyn.interrupt();
            try {
                asyn.join();
            } catch (InterruptedException e) {
            }
        }
        if (correctAns != null) {
            correctAns.release();
            correctAns = null;
        }
        if (wrongAns != null) {
            wrongAns.release();
            wrongAns = null;
        }
        super.onDestroy();
    }
}
