package com.seldevio.braingames.game.multitasking;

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
 * Several sums run at once, one per task panel (two panels up to level 10, three from level 11),
 * each with three answer buttons. A right answer scores 10 points; any answer brings a new sum to
 * that panel, and a sum left unanswered for taskTime seconds is replaced. After 60 seconds the
 * result screen gets the points (200 pass the level). The numbers grow with the level.
 */
public class MathMainActivity extends AppCompatActivity {
    public static int level = 1;
    static final int GAME_TIME = 60;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    Context context;
    TextView scoreText;
    TextView[] questions = new TextView[3];
    Button[][] answers = new Button[3][3];
    int[] rightAnswers = new int[3];
    int[] taskAge = new int[3];
    int panels, taskTime, points, remainingTime;
    RoundCornerProgressBar timeBar;
    boolean running;

    // One tick per second: the bar shows the seconds left, old sums are replaced, and at zero the
    // points go to the result screen.
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            remainingTime--;
            timeBar.setProgress(remainingTime);
            if (remainingTime <= 0) {
                finishGame();
                return;
            }
            for (int i = 0; i < panels; i++) {
                taskAge[i]++;
                if (taskAge[i] >= taskTime) {
                    nextTask(i);
                }
            }
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_math_main);
        context = this;
        AdsUtils.addBanner((LinearLayout) findViewById(R.id.max_ad_view), getApplicationContext());

        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/Bariol_Regular.otf");
        int[] panelIds = {R.id.task1, R.id.task2, R.id.task3};
        int[] questionIds = {R.id.task1_question, R.id.task2_question, R.id.task3_question};
        int[][] answerIds = {{R.id.task1_answer1, R.id.task1_answer2, R.id.task1_answer3},
                {R.id.task2_answer1, R.id.task2_answer2, R.id.task2_answer3},
                {R.id.task3_answer1, R.id.task3_answer2, R.id.task3_answer3}};
        panels = level <= 10 ? 2 : 3;
        taskTime = 10 - level / 4;
        for (int i = 0; i < 3; i++) {
            findViewById(panelIds[i]).setVisibility(i < panels ? View.VISIBLE : View.GONE);
            questions[i] = findViewById(questionIds[i]);
            questions[i].setTypeface(typeface);
            for (int j = 0; j < 3; j++) {
                final int task = i;
                final Button button = findViewById(answerIds[i][j]);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        checkAnswer(task, Integer.parseInt(button.getText().toString()));
                    }
                });
                answers[i][j] = button;
            }
        }
        scoreText = findViewById(R.id.math_score);
        scoreText.setTypeface(typeface);
        points = 0;
        scoreText.setText(getString(R.string.multitask_points) + points);

        remainingTime = GAME_TIME;
        timeBar = findViewById(R.id.math_time);
        timeBar.setProgressColor(Color.parseColor("#9f9fba"));
        timeBar.setProgressBackgroundColor(Color.parseColor("#f1c9ba"));
        timeBar.setMax(GAME_TIME);
        timeBar.setProgress(GAME_TIME);

        for (int i = 0; i < panels; i++) {
            nextTask(i);
        }
        running = true;
        handler.postDelayed(tick, 1000);
    }

    /** A new sum for the panel; the operands grow with the level (Sums). */
    void nextTask(int task) {
        rightAnswers[task] = Sums.ask(random, level, 5 + 2 * level, 2 + level / 3, questions[task]);
        taskAge[task] = 0;
        Sums.offer(random, rightAnswers[task], 3, answers[task]);
    }

    void checkAnswer(int task, int value) {
        if (!running) return;
        if (value == rightAnswers[task]) {
            playSound(R.raw.correct_anwer);
            points += 10;
            scoreText.setText(getString(R.string.multitask_points) + points);
        } else {
            playSound(R.raw.wrong_answer);
        }
        nextTask(task);
    }

    void playSound(int id) {
        if (SettingsUtil.isSound) {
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
     * The result screen reads level and scoreV as strings and passes the level at 200 points.
     */
    void finishGame() {
        running = false;
        handler.removeCallbacks(tick);
        MathResultActivity.level = String.valueOf(level);
        MathResultActivity.scoreV = String.valueOf(points);
        Intent intent = new Intent(context, MathResultActivity.class);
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
        handler.removeCallbacks(tick);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (running) {
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, 1000);
        }
    }
}
