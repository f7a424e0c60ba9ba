/*
 * Runs a timed same-or-different shape game. Two image views take turns showing a shape, and each
 * tap on the "same" or "not same" button compares the tag of the newly shown image with the tag of
 * the one it replaced. A correct answer adds a point, restarts a ten-second MyCountDownTimer and
 * adds the elapsed time to a running total. A wrong answer, a run-out timer or reaching the
 * level's target score launches QuickDecissionSkillResultActivity and closes this screen, passing
 * the outcome both as Intent extras and through that activity's static score and level fields. The
 * static levels field must be set before the activity starts, because onCreate reads it once to
 * fix the target; isSwapping and isBackPressed are flags shared by the click handlers, the delayed
 * runnables and the timer callbacks.
 */
package com.seldevio.braingames;

import com.seldevio.braingames.game.quick_decision_skill.QuickDecissionSkillResultActivity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.seldevio.braingames.util.Sounds;

import java.util.Random;

public class QuickDecissionSkillGameActivity extends AppCompatActivity {
    /**
     * Correct answers so far; reaching levelScores ends the round as a win.
     */
    int score = 0;
    /**
     * Sum of elapsed timer steps (100 ms each) over all correct answers, sent as "savedTime" only
     * on a win.
     */
    int totalSavedTime;
    ImageView img1;
    ImageView img2;
    TextView reverseCount;
    /**
     * Target number of correct answers, set from levels in onCreate; it is also the base of the
     * remaining count shown in reverseCount.
     */
    int levelScores;
    /**
     * Each correct answer cancels this timer and assigns a new ten-second one here, so later
     * cancel calls reach the latest timer.
     */
    MyCountDownTimer myCountDownTimer;
    /**
     * Chosen level, read once by onCreate and forwarded as "level" to the result screen; being
     * static, it has to be assigned before this activity is launched.
     */
    public static int levels;
    RoundCornerProgressBar progress1;

    /**
     * Set only when the player confirms leaving through the back dialog; onFinish checks it so a
     * timer still counting after that exit does not open the result screen.
     */
    boolean isBackPressed;
    /**
     * True from a button press until the delayed swap runnable finishes, so taps during the
     * one-second animation are ignored and cannot be judged against a shape that is about to
     * change.
     */
    boolean isSwapping;
    /**
     * Created in onCreate and handed to Sounds.releaseWhenDone in onDestroy.
     */
    MediaPlayer correctAns;
    MediaPlayer wrongAns;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the layout is built for a window without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_quick_decission_skill_game);

        // Glide loads the background asynchronously; the application context ties the request to
        // the app rather than to this activity.
        Glide.with(getApplicationContext())
                .asBitmap()
                .load(R.drawable.quick_decision_bg)
                .into((ImageView) this.findViewById(R.id.layout_background));


        totalSavedTime = 0;
        // Ads load only when the settings flag allows them; the full-screen ad is only requested
        // here, not shown.
        if (SettingsUtil.displayAds){
            AdMobUtility.loadFullScreenAd(this);
            AdView adView = findViewById(R.id.adView);
            AdMobUtility.displayBannerAd(this, adView);
        }


        // The target grows by 5 per level, levelScores = 5 × levels + 5, so level 1 gives 10 and
        // level 20 gives 105; any level outside 1–20 leaves the field at its default 0.
        if(levels == 1)
            levelScores = 10;
        else if (levels == 2)
            levelScores = 15;
        else if (levels == 10)
            levelScores = 55;
        else if (levels == 3)
            levelScores = 20;
        else if (levels == 4)
            levelScores = 25;
        else if (levels == 5)
            levelScores = 30;
        else if (levels == 6)
            levelScores = 35;
        else if (levels == 7)
            levelScores = 40;
        else if (levels == 8)
            levelScores = 45;
        else if (levels == 9)
            levelScores = 50;
        else if (levels == 11)
            levelScores = 60;
        else if (levels == 12)
            levelScores = 65;
        else if (levels == 13)
            levelScores = 70;
        else if (levels == 14)
            levelScores = 75;
        else if (levels == 15)
            levelScores = 80;
        else if (levels == 16)
            levelScores = 85;
        else if (levels == 17)
            levelScores = 90;
        else if (levels == 18)
            levelScores = 95;
        else if (levels == 19)
            levelScores = 100;
        else if (levels == 20)
            levelScores = 105;


        progress1 = findViewById(R.id.progress_quick_decision_skill);
        progress1.setProgressColor(Color.parseColor("#9f9fba"));
        progress1.setProgressBackgroundColor(Color.parseColor("#f1c9ba"));
        // A max of 100 matches the timer: onTick writes millisUntilFinished / 100, so ten seconds
        // map to 100 and zero maps to 0.
        progress1.setMax(100);

        correctAns = MediaPlayer.create(this, R.raw.correct_anwer);
        wrongAns = MediaPlayer.create(this, R.raw.wrong_answer);

        img1 = findViewById(R.id.image1);
        img2 = findViewById(R.id.image2);
        // The buttons compare these tags, which hold drawable ids, not the pictures themselves;
        // the two starting tags differ, so the first correct answer is "not same".
        img1.setTag(R.drawable.circle_1);
        img2.setTag(R.drawable.square_1);
        progress1.setProgress(100);

        // 10 000 ms in total with a tick every 100 ms gives 100 ticks, one progress point per
        // tick.
        myCountDownTimer = new MyCountDownTimer(10000, 100);
        myCountDownTimer.start();

        Typeface type = Typeface.createFromAsset(getAssets(), "font/impact.ttf");

        reverseCount = findViewById(R.id.text_reverse_count);


        Button sameButton = findViewById(R.id.same);
        sameButton.setTypeface(type);
        sameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A second tap while the shapes are still moving returns at once; only the delayed
                // runnable below clears the flag.
                if (isSwapping) return;
                isSwapping = true;
                // The tags are boxed Integers, so they are cast to int before comparing; comparing
                // the Integer objects with == would test identity and could fail for equal large
                // ids.
                if ((int) img1.getTag() == (int) img2.getTag()) {
                    score = score + 1;

                    if(SettingsUtil.isSound){
                    // Rewinding first lets the clip replay from its start when answers come faster
                    // than the clip lasts.
                    correctAns.seekTo(0);
                    correctAns.start();
                    }

                    myCountDownTimer.cancel();
                    // This is the elapsed part of the bar at the moment of answering: a bar at 73
                    // (about 7.3 s left) adds 27 to totalSavedTime. The bar moves only on ticks,
                    // so the value can lag by up to 100 ms.
                    int savedTime = (int)(100.0f - progress1.getProgress());
                    totalSavedTime = totalSavedTime + savedTime;
                    progress1.setProgress(100);
                    myCountDownTimer = new MyCountDownTimer(10000, 100);
                    myCountDownTimer.start();
                    reverseCount.setText(Integer.toString(levelScores - score));
                    // Target reached: win path. Both the bundle and the result activity's static
                    // fields carry the outcome, with "T" marking a win.
                    if (score == levelScores) {
                        Intent intent = new Intent(QuickDecissionSkillGameActivity.this, QuickDecissionSkillResultActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("score", score);
                        bundle.putInt("level",levels);
                        QuickDecissionSkillResultActivity.score = "T";
                        QuickDecissionSkillResultActivity.level = String.valueOf(levels);
                        bundle.putInt("levelScores",levelScores);
                        bundle.putInt("savedTime",totalSavedTime);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // The timer started just above for the next question is cancelled here, so
                        // its onFinish cannot launch a second, losing result after this win.
                        myCountDownTimer.cancel();
                        finish();
                    }
                } else {
                    if(SettingsUtil.isSound){
                    wrongAns.seekTo(0);
                    wrongAns.start();
                    }
                    // A wrong answer ends the round at once; this bundle has no "savedTime" key,
                    // and the static score is "F".
                    Intent intent = new Intent(QuickDecissionSkillGameActivity.this, QuickDecissionSkillResultActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("score", score);
                    bundle.putInt("level",levels);
                    bundle.putInt("levelScores",levelScores);
                    intent.putExtras(bundle);
                    QuickDecissionSkillResultActivity.score = "F";
                    QuickDecissionSkillResultActivity.level = String.valueOf(levels);
                    startActivity(intent);
                    myCountDownTimer.cancel();
                    finish();
                }

                // The visible image slides out with the move animation, and after one second the
                // hidden image gets a random shape and becomes the visible one. The image that
                // just slid out keeps its tag, so the next comparison is between the new shape and
                // the previous one.
                if (img2.getVisibility() == View.VISIBLE) {
                    img1.setAnimation(null);
                    img2.setVisibility(View.VISIBLE);
                    img2.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Random rand = new Random();
                            // nextInt(3) yields 0, 1 or 2 with equal chance, so the new shape can
                            // repeat the previous one and the player has to judge each pair.
                            int number = rand.nextInt(3);
                            if (number == 0) {
                                img1.setImageResource(R.drawable.triangle_1);
                                img1.setTag(R.drawable.triangle_1);
                            } else if (number == 1) {
                                img1.setImageResource(R.drawable.square_1);
                                img1.setTag(R.drawable.square_1);
                            } else {
                                img1.setImageResource(R.drawable.circle);
                                img1.setTag(R.drawable.circle);
                            }
                            img1.setVisibility(View.VISIBLE);
                            img2.setVisibility(View.GONE);
                            img2.setAnimation(null);
                            isSwapping = false;
                        }
                    }, 1000);
                } else {
                    // Mirror of the branch above with the roles of img1 and img2 exchanged.
                    img2.setAnimation(null);
                    img1.setVisibility(View.VISIBLE);
                    img1.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Random rand = new Random();
                            int number = rand.nextInt(3);
                            if (number == 0) {
                                img2.setImageResource(R.drawable.triangle_1);
                                img2.setTag(R.drawable.triangle_1);
                            } else if (number == 1) {
                                img2.setImageResource(R.drawable.square_1);
                                img2.setTag(R.drawable.square_1);
                            } else {
                                img2.setImageResource(R.drawable.circle);
                                img2.setTag(R.drawable.circle);
                            }
                            img2.setVisibility(View.VISIBLE);
                            img1.setVisibility(View.GONE);
                            img1.setAnimation(null);
                            isSwapping = false;
                        }
                    }, 1000);

                }

            }
        });

        // Same flow as the "same" button with the test inverted: differing tags count as correct.
        Button notSameButton = findViewById(R.id.notSame);
        notSameButton.setTypeface(type);
        notSameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isSwapping) return;
                isSwapping = true;
                if ((int) img1.getTag() != (int) img2.getTag()) {
                    score = score + 1;
                    if(SettingsUtil.isSound){
                    correctAns.seekTo(0);
                    correctAns.start();
                    }
                    // Here the remaining count is updated before the timer restarts; the "same"
                    // handler does it after, with the same visible result.
                    reverseCount.setText(Integer.toString(levelScores - score));
                    myCountDownTimer.cancel();
                    int savedTime = (int)(100.0f - progress1.getProgress());
                    totalSavedTime = totalSavedTime + savedTime;
                    progress1.setProgress(100);
                    myCountDownTimer = new MyCountDownTimer(10000, 100);
                    myCountDownTimer.start();
                    if (score == levelScores) {
                        Intent intent = new Intent(QuickDecissionSkillGameActivity.this, QuickDecissionSkillResultActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("score", score);
                        bundle.putInt("level",levels);
                        bundle.putInt("savedTime",totalSavedTime);
                        bundle.putInt("levelScores",levelScores);
                        QuickDecissionSkillResultActivity.score = "T";
                        QuickDecissionSkillResultActivity.level = String.valueOf(levels);
                        QuickDecissionSkillResultActivity.level = String.valueOf(levels);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        myCountDownTimer.cancel();
                        finish();
                    }
                } else {
                    if(SettingsUtil.isSound){
                    wrongAns.seekTo(0);
                    wrongAns.start();
                    }
                    Intent intent = new Intent(QuickDecissionSkillGameActivity.this, QuickDecissionSkillResultActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("score", score);
                    bundle.putInt("level",levels);
                    bundle.putInt("levelScores",levelScores);
                    QuickDecissionSkillResultActivity.score = "F";
                    QuickDecissionSkillResultActivity.level = String.valueOf(levels);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    myCountDownTimer.cancel();
                    finish();
                }

                // The swapping here is identical to the "same" handler's, so a change to one needs
                // the same change in the other.
                if (img2.getVisibility() == View.VISIBLE) {
                    img1.setAnimation(null);
                    img2.setVisibility(View.VISIBLE);
                    img2.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Random rand = new Random();
                            int number = rand.nextInt(3);
                            if (number == 0) {
                                img1.setImageResource(R.drawable.triangle_1);
                                img1.setTag(R.drawable.triangle_1);
                            } else if (number == 1) {
                                img1.setImageResource(R.drawable.square_1);
                                img1.setTag(R.drawable.square_1);
                            } else {
                                img1.setImageResource(R.drawable.circle);
                                img1.setTag(R.drawable.circle);
                            }
                            img1.setVisibility(View.VISIBLE);
                            img2.setVisibility(View.GONE);
                            img2.setAnimation(null);
                            isSwapping = false;
                        }
                    }, 1000);
                } else {
                    img2.setAnimation(null);
                    img1.setVisibility(View.VISIBLE);
                    img1.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Random rand = new Random();
                            int number = rand.nextInt(3);
                            if (number == 0) {
                                img2.setImageResource(R.drawable.triangle_1);
                                img2.setTag(R.drawable.triangle_1);
                            } else if (number == 1) {
                                img2.setImageResource(R.drawable.square_1);
                                img2.setTag(R.drawable.square_1);
                            } else {
                                img2.setImageResource(R.drawable.circle);
                                img2.setTag(R.drawable.circle);
                            }
                            img2.setVisibility(View.VISIBLE);
                            img1.setVisibility(View.GONE);
                            img1.setAnimation(null);
                            isSwapping = false;
                        }
                    }, 1000);
                }

            }
        });


        // Two seconds after start, img1 slides away and img2 becomes visible; this is the first
        // change of shape, and the player compares img2 with the img1 shape it replaced.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                img1.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move));
                img1.setVisibility(View.GONE);
                img2.setVisibility(View.VISIBLE);
            }
        }, 2000);


    }

    /**
     * An inner class, so its callbacks can reach the activity's progress bar and flags; it drives
     * both the visual countdown and the time-out loss.
     */
    public  class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish() {
            // Unlike the button paths, a time-out sends no extras and does not set the static
            // level; only the static score is set, to "F".
            if(!isBackPressed) {
                Intent intent = new Intent(QuickDecissionSkillGameActivity.this, QuickDecissionSkillResultActivity.class);
                QuickDecissionSkillResultActivity.score = "F";
                startActivity(intent);
                // A loss like the others: the game screen goes, so it isn't left behind the result.
                finish();
            }


        }

        @Override
        public void onTick(long millisUntilFinished) {
            // For example, 7 350 ms left gives 73; integer division truncates, so the bar falls
            // one point per 100 ms.
            int progress  = (int)(millisUntilFinished / 100);
            progress1.setProgress(progress);

        }
    }




    /**
     * Asks before leaving. The countdown is not paused while the dialog is up, so it can still
     * expire behind it.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(R.string.exit);
        alert.setIcon(R.mipmap.ic_launcher_braintrain)
                .setTitle(R.string.main_menu)
                .setMessage(R.string.are_you_sure)
                .setCancelable(false)
                .setPositiveButton(R.string.yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Set before leaving because this handler does not cancel
                                // myCountDownTimer; the timer keeps counting and would otherwise
                                // open a result screen.
                                isBackPressed = true;
                                Intent intentMainMenu = new Intent(QuickDecissionSkillGameActivity.this, MegaMenuActivity.class);
                                startActivity(intentMainMenu);
                                finish();
                            }
                        }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only dismisses the dialog; the game resumes with whatever time the running timer
                // has left.
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = alert.create();
        alertDialog.show();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both players created in onCreate are handed over here, after the superclass call, once
        // the screen is being torn down.
        Sounds.releaseWhenDone(correctAns);
        Sounds.releaseWhenDone(wrongAns);
    }
}
