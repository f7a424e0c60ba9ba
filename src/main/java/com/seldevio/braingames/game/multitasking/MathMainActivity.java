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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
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
            questions[i] = (TextView) findViewById(questionIds[i]);
            questions[i].setTypeface(typeface);
            for (int j = 0; j < 3; j++) {
                final int task = i;
                final Button button = (Button) findViewById(answerIds[i][j]);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        checkAnswer(task, Integer.parseInt(button.getText().toString()));
                    }
                });
                answers[i][j] = button;
            }
        }
        scoreText = (TextView) findViewById(R.id.math_score);
        scoreText.setTypeface(typeface);
        points = 0;
        scoreText.setText(getString(R.string.multitask_points) + points);

        remainingTime = GAME_TIME;
        timeBar = (RoundCornerProgressBar) findViewById(R.id.math_time);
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

    /**
     * Level 1 to 5 ask sums, 6 to 12 also differences, 13 to 20 also products. A difference is
     * never negative.
     */
    void nextTask(int task) {
        int max = 5 + 2 * level;
        int kind = random.nextInt(level <= 5 ? 1 : (level <= 12 ? 2 : 3));
        int a, b, answer;
        String op;
        if (kind == 0) {
            a = 1 + random.nextInt(max);
            b = 1 + random.nextInt(max);
            op = "+";
            answer = a + b;
        } else if (kind == 1) {
            a = 1 + random.nextInt(max);
            b = 1 + random.nextInt(a);
            op = "-";
            answer = a - b;
        } else {
            a = 2 + random.nextInt(2 + level / 3);
            b = 2 + random.nextInt(9);
            op = "x";
            answer = a * b;
        }
        rightAnswers[task] = answer;
        taskAge[task] = 0;
        questions[task].setText(a + " " + op + " " + b);

        // The right answer and two different wrong ones near it, in random order.
        List<Integer> values = new ArrayList<Integer>();
        values.add(answer);
        while (values.size() < 3) {
            int wrong = answer + random.nextInt(7) - 3;
            if (wrong >= 0 && !values.contains(wrong)) {
                values.add(wrong);
            }
        }
        Collections.shuffle(values);
        for (int j = 0; j < 3; j++) {
            answers[task][j].setText(String.valueOf(values.get(j)));
        }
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
}
