/*
 * Runs one timed math level on the main thread. onCreate wires the four answer buttons, sets goal
 * and clock, draws the first sum and posts a tick that counts remainingTime down each second; a
 * tap parses its button's label into checkAnswer, which draws the next sum or ends the game. Tick
 * and taps both end in finishGame, which stops the clock and passes the outcome to
 * BallMathResultActivity through its statics, while the shared running flag stops anything acting
 * after the end.
 */
package com.seldevio.braingames.game.math_skill;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.seldevio.braingames.R;
import com.seldevio.braingames.SettingsUtil;
import com.seldevio.braingames.util.AdsUtils;
import com.seldevio.braingames.util.Sums;

import java.util.Random;

/**
 * One ball shows a sum ("7 + 5", "9 - 3" or "4 x 6") and four buttons offer answers. Each right
 * answer brings the next ball; level + 4 right answers win the level. A wrong answer or the end of
 * the time loses it. The time is 20 + 2 x level seconds, and the numbers grow with the level.
 */
public class BallMathActivity extends AppCompatActivity {
    /**
     * Set by the level screen before start; read in onCreate and nextBall, and passed on to the
     * result.
     */
    public static int level = 1;
    /**
     * Main looper, so the tick runs on the UI thread and may update the bar.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    Context context;
    TextView question, countText;
    Button[] answers = new Button[4];
    RoundCornerProgressBar timeBar;
    int goal, rightCount, answer, totalTime, remainingTime;
    /**
     * False until the first sum is drawn and again once the game ends; tick and checkAnswer both
     * check it.
     */
    boolean running;

    // One tick per second: the bar shows the seconds left, and at zero the level is lost.
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            remainingTime--;
            timeBar.setProgress(remainingTime);
            // At level 1 totalTime is 22, so the 22nd tick ends the game as lost.
            if (remainingTime <= 0) {
                finishGame(false);
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_ball_math);
        context = this;
        AdsUtils.addBanner((LinearLayout) findViewById(R.id.max_ad_view), getApplicationContext());

        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/Bariol_Regular.otf");
        question = findViewById(R.id.ball_question);
        question.setTypeface(typeface);
        countText = findViewById(R.id.ball_math_count);
        countText.setTypeface(typeface);
        answers[0] = findViewById(R.id.ball_answer1);
        answers[1] = findViewById(R.id.ball_answer2);
        answers[2] = findViewById(R.id.ball_answer3);
        answers[3] = findViewById(R.id.ball_answer4);
        for (final Button button : answers) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Relies on every button label being a plain integer, as written by
                    // Sums.offer.
                    checkAnswer(Integer.parseInt(button.getText().toString()));
                }
            });
        }

        // Level 3 gives goal 7 and totalTime 26.
        goal = level + 4;
        rightCount = 0;
        totalTime = 20 + 2 * level;
        remainingTime = totalTime;
        timeBar = findViewById(R.id.ball_math_time);
        timeBar.setProgressColor(Color.parseColor("#9f9fba"));
        timeBar.setProgressBackgroundColor(Color.parseColor("#f1c9ba"));
        timeBar.setMax(totalTime);
        timeBar.setProgress(totalTime);

        // The first sum is drawn before running is set, and the first decrement waits a full
        // second.
        nextBall();
        running = true;
        handler.postDelayed(tick, 1000);
    }

    /** The operands grow with the level (Sums). */
    void nextBall() {
        // Passes 5 + 3 x level and 2 + level / 2 in integer division, so level 4 gives 17 and 4;
        // the returned value is what checkAnswer compares taps to.
        answer = Sums.ask(random, level, 5 + 3 * level, 2 + level / 2, question);
        countText.setText(getString(R.string.ball_math_right) + rightCount + "/" + goal);
        // Given the right answer, 5 and the four buttons whose labels the taps parse.
        Sums.offer(random, answer, 5, answers);
    }

    void checkAnswer(int value) {
        // Ignores taps after the end, so a fast second tap cannot open a second result.
        if (!running) return;
        if (value == answer) {
            playSound(R.raw.correct_anwer);
            rightCount++;
            // At level 1 the fifth right answer wins.
            if (rightCount >= goal) {
                finishGame(true);
            } else {
                nextBall();
            }
        } else {
            playSound(R.raw.wrong_answer);
            finishGame(false);
        }
    }

    void playSound(int id) {
        if (SettingsUtil.isSound) {
            // create returns null if the sound cannot be prepared; each player is released when it
            // completes.
            MediaPlayer mp = MediaPlayer.create(context, id);
            if (mp != null) {
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        player.release();
                    }
                });
                mp.start();
            }
        }
    }

    /**
     * Hands the outcome to the result screen through its statics. A win also passes the seconds
     * left, from which the result computes 1000 + 10 x remainingTime.
     */
    void finishGame(boolean won) {
        // Stopping first keeps a queued tick or a tap from calling finishGame again.
        running = false;
        handler.removeCallbacks(tick);
        Intent intent = new Intent(context, BallMathResultActivity.class);
        BallMathResultActivity.level = level;
        if (won) {
            BallMathResultActivity.score = "T";
            // Example: 12 seconds left gives "1120"; the seconds also go along as the
            // remainingTime extra.
            BallMathResultActivity.scoreV = String.valueOf(1000 + remainingTime * 10);
            intent.putExtra("remainingTime", remainingTime);
        } else {
            BallMathResultActivity.score = "F";
            // A loss scores "0" and sends no extra.
            BallMathResultActivity.scoreV = "0";
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stopping the clock keeps it from opening a result screen after the player left.
        running = false;
        handler.removeCallbacks(tick);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the queued tick goes; running and remainingTime stay so onResume can restart the
        // clock.
        handler.removeCallbacks(tick);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (running) {
            // Removing before posting keeps one tick queued; right after onCreate this replaces
            // the tick just posted.
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, 1000);
        }
    }
}
