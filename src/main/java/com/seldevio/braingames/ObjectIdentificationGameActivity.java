/*
 * Runs a two-sequence memory game: after a short progress-ring countdown, a series of level + 2
 * icons zoom in one at a time, then the player must tap the same icons in order from a grid of
 * twelve buttons. onCreate starts the countdown, and its Timer ends by calling startGame, which
 * looks up views, fills the shared image lists once and hands off to randomImages to schedule the
 * reveal and wire the buttons. Each correct tap fills the next placeholder through
 * replacePlaceHolder, and a wrong tap opens ObjectIdentificationResultActivity at once. Completing
 * the first sequence makes handleResult run the countdown again with lastTime set, and completing
 * the second opens the result screen with score "T". The display array, clickIndex and lastTime
 * are the state that the reveal, the tap handlers and handleResult share.
 */
package com.seldevio.braingames;

import com.seldevio.braingames.game.memory_power.ObjectIdentificationResultActivity;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

/**
 * All work runs on the main thread except the java.util.Timer tasks, which switch back with
 * runOnUiThread before they touch bar, the layouts or any game field.
 */
public class ObjectIdentificationGameActivity extends Activity {

    /**
     * False during the first sequence. The second countdown in handleResult sets it to true, so
     * the next completed sequence ends the game instead of starting another round.
     */
    boolean lastTime;
    /**
     * Static and public, so the value outlives this activity and every instance shares it. The
     * sequence length is level + 2: level 1 shows 3 icons and level 9 shows 11. Values above 8
     * also switch on the extended image list and the smaller placeholders in startGame.
     */
    public static int level = 1;
    /**
     * Position in display of the icon that the next tap must match. randomImages and the second
     * countdown reset it to 0. Each tap that gets past the comparison adds one, whether or not it
     * matched.
     */
    int clickIndex;
    /**
     * Drawable ids of the current sequence, in the order they were revealed. They are copied out
     * of imgsTop before its second shuffle, so later shuffles cannot change the expected answer.
     */
    int display[];
    /**
     * Created while the activity object is built, which happens on the main thread, so every
     * posted reveal and hide step runs there too. onDestroy clears all of its pending posts.
     */
    Handler handler = new Handler();
    /**
     * Raw list of boxed drawable ids. After each shuffle its first level + 2 entries become the
     * sequence. It holds 12 entries, or 17 with repeated icons once level is above 8.
     */
    ArrayList imgsTop = new ArrayList();
    /**
     * The twelve answer-button images in a fixed order. It is built in the same one-time block as
     * imgsBottom and is never shuffled, so button n always shows entry n - 1.
     */
    ArrayList options;
    /**
     * Set by onBackPressed. Once it is true, the reveal loop stops adding positions and any reveal
     * step that runs later skips the zoom sound.
     */
    boolean backPressed = false;
    /**
     * Overlay where each revealed icon zooms in. The final step scheduled by randomImages hides it
     * again.
     */
    RelativeLayout zoomInLayout;
    /**
     * Made visible together with bottomLayout when the reveal ends, and hidden by handleResult
     * during the countdown between sequences.
     */
    LinearLayout topLayout;
    RelativeLayout bottomLayout;
    /**
     * Only its size is checked in this class. It is empty on the first startGame call, so the
     * block that fills it, which also builds options and may extend imgsTop, runs once per
     * activity instance.
     */
    ArrayList imgsBottom = new ArrayList();
    /**
     * Countdown ring. Each Timer tick adds 1, and reaching exactly 100 ends the countdown.
     */
    CircularProgressBar bar;
    /**
     * A new Timer is created for each countdown, because a java.util.Timer that has been cancelled
     * cannot schedule further tasks.
     */
    Timer timer;
    /**
     * Round label counter, shared between onCreate and startGame.
     */
    int round = 1;
    /**
     * Zoom-in sound played at each reveal. startGame recreates it, and onDestroy releases it and
     * sets it back to null.
     */
    MediaPlayer zoom;

    /**
     * Sets up the screen and starts the first countdown. No game state is prepared until that
     * countdown calls startGame.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Hides the status bar for the whole game screen before the layout is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_object_identification_game);
        // Loading through the application context ties this background request to the app's
        // lifetime rather than to this activity.
        Glide.with(getApplicationContext()).asBitmap().load(R.drawable.bg_object_identity).into((ImageView) findViewById(R.id.layout_background));

        // Both ad calls take this activity; the banner is placed into the adView container from
        // the layout.
        AdMobUtility.loadFullScreenAd(this);
        AdMobUtility.displayBannerAd(this, findViewById(R.id.adView));
        // Reset explicitly because the activity can be re-entered. startGame() adds one after
        // drawing its own round label.
        round = 1;
        TextView roundText = findViewById(R.id.roundNo);
        // The font is read from the app's assets. Typeface.createFromAsset throws if the file is
        // missing, and this call is not guarded.
        Typeface tf = Typeface.createFromAsset(getAssets(), "font/Bariol_Regular.otf");
        // The first label uses the localized round string plus round, which is 1 here. Later
        // labels written by startGame use a literal "Round :" prefix instead.
        roundText.setText(getString(R.string.round) + round);
        roundText.setTypeface(tf);
        bar = findViewById(R.id.progressbar);
        // Starting from 0 makes the ring count a full 100 steps before the game appears.
        bar.setProgress(0);
        timer = new Timer();

        // The first run comes after 500 ms and then one every 10 ms. The 100th tick therefore
        // lands at about 500 + 99 × 10 = 1490 ms, so the ring fills in roughly one and a half
        // seconds.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                // TimerTask.run executes on the Timer's own background thread, so every view and
                // field access is moved to the main thread here.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Progress only ever goes up by 1 from 0, which is why the check below
                            // can test for equality with 100 rather than 100 or more.
                            bar.setProgress(bar.getProgress() + 1);
                            if (bar.getProgress() == 100) {
                                // Cancelling first stops further ticks. Resetting the ring to 0
                                // afterwards leaves it ready if another countdown is shown later.
                                timer.cancel();
                                bar.setProgress(0);
                                // Swaps the countdown view for the game view before startGame
                                // begins scheduling the reveal into it.
                                findViewById(R.id.gameLayout).setVisibility(View.VISIBLE);
                                findViewById(R.id.circleView).setVisibility(View.GONE);
                                try {

                                    // Starts the first sequence. Any NullPointerException from it
                                    // is printed and not rethrown, so the Timer callback itself
                                    // does not fail.
                                    startGame();

                                } catch (NullPointerException n) {
                                    n.printStackTrace();
                                }


                            }
                        } catch (NullPointerException n) {

                            // Catches a NullPointerException raised anywhere in the tick, such as
                            // from a view lookup. It is only printed.
                            n.printStackTrace();
                        }

                    }
                });

            }

        }, 500, 10);


    }

    /**
     * One reveal view for each sequence position from 0 to 14. startGame looks them up again on
     * every call.
     */
    ImageView iconPlace1, iconPlace2, iconPlace3, iconPlace4, iconPlace5, iconPlace6, iconPlace7, iconPlace8, iconPlace9, iconPlace10,
            iconPlace11, iconPlace12, iconPlace13, iconPlace14, iconPlace15;
    /**
     * Seventeen slots that show the tapped sequence. replacePlaceHolder and resetPlaceHolder use
     * the first fifteen, while the level > 8 branch resizes all seventeen.
     */
    ImageView placeHolder1, placeHolder2, placeHolder3, placeHolder4, placeHolder5,
            placeHolder6, placeHolder7, placeHolder8, placeHolder9, placeHolder10,
            placeHolder11, placeHolder12, placeHolder13, placeHolder14, placeHolder15,
            placeHolder16, placeHolder17;
    /**
     * The twelve answer buttons. Button n shows options entry n - 1, and its tag holds that
     * drawable id.
     */
    ImageView iconBottom1, iconBottom2, iconBottom3, iconBottom4, iconBottom5, iconBottom6, iconBottom7, iconBottom8, iconBottom9, iconBottom10, iconBottom11, iconBottom12;

    /**
     * Text forms of drawable ids taken from the reshuffled imgsTop in randomImages. They do not
     * take part in the tap comparison.
     */
    String icBottom1, icBottom2, icBottom3, icBottom4, icBottom5, icBottom6, icBottom7, icBottom8, icBottom9, icBottom10, icBottom11, icBottom12;
    /**
     * Text forms of revealed ids. From position 2 onward every step writes icPlace3, so it ends up
     * holding the last revealed id.
     */
    String icPlace1, icPlace2, icPlace3;

    /**
     * Prepares one sequence: it labels the round, clears the result score, makes sure the image
     * lists exist, then hands off to randomImages. It is called at the end of each countdown.
     */
    void startGame() {
        try {

            // Incremented after the label is drawn, so the first sequence shows the value set in
            // onCreate.
            TextView roundText = findViewById(R.id.roundNo);
            // Uses a literal prefix rather than the string resource that onCreate uses.
            roundText.setText("Round :" + round);
            round++;
            // Clearing the static score first means a wrong tap reaches the result screen with an
            // empty score. Only handleResult sets "T", after the second sequence is complete.
            ObjectIdentificationResultActivity.score = "";
            // The list survives between sequences, so it is filled only once. The second call just
            // reshuffles the same ids in randomImages.
            if (imgsTop.size() == 0) {
                imgsTop.add(R.drawable.admin);
                imgsTop.add(R.drawable.arrow);
                imgsTop.add(R.drawable.bulb_idea);
                imgsTop.add(R.drawable.chair_icon);
                imgsTop.add(R.drawable.chat);
                imgsTop.add(R.drawable.cup);
                imgsTop.add(R.drawable.films);
                imgsTop.add(R.drawable.headphoneicon);
                imgsTop.add(R.drawable.sand_time);
                imgsTop.add(R.drawable.speaker);
                imgsTop.add(R.drawable.text_message);
                imgsTop.add(R.drawable.thumbs_up);
            }


            // A new player is made per sequence. The earlier one is released before it is
            // replaced.
            if (zoom != null) {
                zoom.release();
            }
            // MediaPlayer.create returns a player that is already prepared, so randomImages can
            // call seekTo and start on it directly.
            zoom = MediaPlayer.create(this, R.raw.zoom_in);
            // The fifteen reveal views are looked up again on every call; the ids always resolve
            // within this activity's layout.
            iconPlace1 = findViewById(R.id.obj_icon1);
            iconPlace2 = findViewById(R.id.obj_icon2);
            iconPlace3 = findViewById(R.id.obj_icon3);
            iconPlace4 = findViewById(R.id.obj_icon4);
            iconPlace5 = findViewById(R.id.obj_icon5);
            iconPlace6 = findViewById(R.id.obj_icon6);
            iconPlace7 = findViewById(R.id.obj_icon7);
            iconPlace8 = findViewById(R.id.obj_icon8);
            iconPlace9 = findViewById(R.id.obj_icon9);
            iconPlace10 = findViewById(R.id.obj_icon10);
            iconPlace11 = findViewById(R.id.obj_icon11);
            iconPlace12 = findViewById(R.id.obj_icon12);
            iconPlace13 = findViewById(R.id.obj_icon13);
            iconPlace14 = findViewById(R.id.obj_icon14);
            iconPlace15 = findViewById(R.id.obj_icon15);


            // Each placeholder is located before the level check below, which resizes these same
            // views.
            placeHolder1 = findViewById(R.id.placeholder1);
            placeHolder2 = findViewById(R.id.placeholder2);
            placeHolder3 = findViewById(R.id.placeholder3);
            placeHolder4 = findViewById(R.id.placeholder4);
            placeHolder5 = findViewById(R.id.placeholder5);
            placeHolder6 = findViewById(R.id.placeholder6);
            placeHolder7 = findViewById(R.id.placeholder7);
            placeHolder8 = findViewById(R.id.placeholder8);
            placeHolder9 = findViewById(R.id.placeholder9);
            placeHolder10 = findViewById(R.id.placeholder10);
            placeHolder11 = findViewById(R.id.placeholder11);
            placeHolder12 = findViewById(R.id.placeholder12);
            placeHolder13 = findViewById(R.id.placeholder13);
            placeHolder14 = findViewById(R.id.placeholder14);
            placeHolder15 = findViewById(R.id.placeholder15);
            placeHolder16 = findViewById(R.id.placeholder16);
            placeHolder17 = findViewById(R.id.placeholder17);
            // This block is true only on the first call for this instance. The extra icons, the
            // resizing and options therefore happen once and carry over to the second sequence.
            if (imgsBottom.size() == 0) {
                imgsBottom.add(R.drawable.admin);
                imgsBottom.add(R.drawable.arrow);
                imgsBottom.add(R.drawable.bulb_idea);
                imgsBottom.add(R.drawable.chair_icon);
                imgsBottom.add(R.drawable.chat);
                imgsBottom.add(R.drawable.cup);
                imgsBottom.add(R.drawable.films);
                imgsBottom.add(R.drawable.headphoneicon);
                imgsBottom.add(R.drawable.sand_time);
                imgsBottom.add(R.drawable.speaker);
                imgsBottom.add(R.drawable.text_message);
                imgsBottom.add(R.drawable.thumbs_up);


                // Adds five more ids, so 12 + 5 = 17 entries. That covers a sequence of up to 17 =
                // level + 2 icons. Four of the added ids are already in the list, so the same icon
                // can appear twice in one sequence, and one matching button then answers both
                // positions.
                if (level > 8) {
                    imgsTop.add(R.drawable.admin);
                    imgsTop.add(R.drawable.speaker);
                    imgsTop.add(R.drawable.chat);
                    imgsTop.add(R.drawable.clock_logo);
                    imgsTop.add(R.drawable.thumbs_up);
                    // Converts 20 dp to pixels using the screen density. At density 2.0 this is 40
                    // px, and at density 3.0 it is 60 px. The cast truncates any fraction.
                    int width = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, this.getResources().getDisplayMetrics()));
                    int height = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, this.getResources().getDisplayMetrics()));
                    // One LayoutParams object is shared by all seventeen placeholders, so each one
                    // gets the same 20 dp square size.
                    LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(width, height);

                    placeHolder1.setLayoutParams(parms);
                    placeHolder2.setLayoutParams(parms);
                    placeHolder3.setLayoutParams(parms);
                    placeHolder4.setLayoutParams(parms);
                    placeHolder5.setLayoutParams(parms);
                    placeHolder6.setLayoutParams(parms);
                    placeHolder7.setLayoutParams(parms);
                    placeHolder8.setLayoutParams(parms);
                    placeHolder9.setLayoutParams(parms);

                    placeHolder10.setLayoutParams(parms);
                    placeHolder11.setLayoutParams(parms);
                    placeHolder12.setLayoutParams(parms);
                    placeHolder13.setLayoutParams(parms);
                    placeHolder14.setLayoutParams(parms);
                    placeHolder15.setLayoutParams(parms);
                    placeHolder16.setLayoutParams(parms);
                    placeHolder17.setLayoutParams(parms);
                }
                // Built only in this one-time block. The same list and order back the answer
                // buttons in both sequences.
                options = new ArrayList();
                options.add(R.drawable.admin);
                options.add(R.drawable.arrow);
                options.add(R.drawable.bulb_idea);
                options.add(R.drawable.chair_icon);
                options.add(R.drawable.chat);
                options.add(R.drawable.cup);
                options.add(R.drawable.films);
                options.add(R.drawable.headphoneicon);
                options.add(R.drawable.sand_time);
                options.add(R.drawable.speaker);
                options.add(R.drawable.text_message);
                options.add(R.drawable.thumbs_up);

            }


            // The twelve answer buttons, which randomImages fills with images and click handlers.
            iconBottom1 = findViewById(R.id.obj_down_icon1);
            iconBottom2 = findViewById(R.id.obj_down_icon2);
            iconBottom3 = findViewById(R.id.obj_down_icon3);
            iconBottom4 = findViewById(R.id.obj_down_icon4);
            iconBottom5 = findViewById(R.id.obj_down_icon5);
            iconBottom6 = findViewById(R.id.obj_down_icon6);
            iconBottom7 = findViewById(R.id.obj_down_icon7);
            iconBottom8 = findViewById(R.id.obj_down_icon8);
            iconBottom9 = findViewById(R.id.obj_down_icon9);
            iconBottom10 = findViewById(R.id.obj_down_icon10);
            iconBottom11 = findViewById(R.id.obj_down_icon11);
            iconBottom12 = findViewById(R.id.obj_down_icon12);

            // These three containers are what randomImages and handleResult show and hide to
            // switch between the reveal, the answer grid and the countdown.
            topLayout = findViewById(R.id.obj_top_linear);
            bottomLayout = findViewById(R.id.obj_bottom_relative);
            zoomInLayout = findViewById(R.id.relative_layout_zoom_in);

            try {
                // Kept in its own try block, so a NullPointerException while scheduling is printed
                // here and the outer catch is not reached.
                randomImages();
            } catch (NullPointerException n) {
                n.printStackTrace();
            }
        } catch (NullPointerException n) {
            // Catches a NullPointerException from the lookups or list setup above and prints it.
            n.printStackTrace();
        }

    }

    /**
     * Schedules the reveal of level + 2 icons two seconds apart, then wires the twelve answer
     * buttons. All times are measured from this call: position i appears at i × 2000 ms and is
     * hidden 2000 ms later. Buttons get their listeners immediately, but their row is made visible
     * only when the reveal ends.
     */
    private void randomImages() {
        try {

            // The random order of imgsTop decides which icons form this sequence, because
            // positions 0 to level + 1 are read from it next.
            Collections.shuffle(imgsTop);
            // The new sequence is matched from its first element.
            clickIndex = 0;
            // Example: level 1 gives an array of 3, filled with the first three shuffled ids.
            display = new int[level + 2];
            for (int i = 0; i < level + 2; i++) {
                // Stops adding positions once back has been pressed, so no further reveal steps
                // are posted.
                if (backPressed) break;
                // The raw list returns Object; the (int) cast unboxes the stored Integer drawable
                // id.
                display[i] = (int) imgsTop.get(i);

                // Position 0 is shown at once with no outer delay. It plays the zoom sound
                // immediately and is hidden at 2000 ms.
                if (i == 0) {
                    // Records position 0's id as text.
                    icPlace1 = String.valueOf(imgsTop.get(i));
                    zoomInLayout.setVisibility(View.VISIBLE);
                    iconPlace1.setVisibility(View.VISIBLE);
                    iconPlace1.setTag(imgsTop.get(i));
                    iconPlace1.setImageDrawable(getResources().getDrawable((Integer) imgsTop.get(i)));
                    Animation animation = AnimationUtils.loadAnimation(getApplication(), R.anim.zoomin);
                    iconPlace1.startAnimation(animation);
                    if (SettingsUtil.isSound && !backPressed) {
                        zoom.seekTo(0);
                        zoom.start();
                    }
                    // Each position's placeholder becomes visible when the step is scheduled, so
                    // the whole row of level + 2 slots shows while the icons are still being
                    // revealed.
                    placeHolder1.setVisibility(View.VISIBLE);
                    // Ends position 0's two-second turn.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                // Detaches the zoom animation before hiding, so the icon does not
                                // stay drawn by a running animation.
                                iconPlace1.setAnimation(null);
                                iconPlace1.setVisibility(View.GONE);
                            } catch (NullPointerException n) {
                                n.printStackTrace();
                            }

                        }
                    }, 2000);
                } else if (i == 1) {
                    // Position 1: its image and tag are set now, but the icon appears only at 2000
                    // ms and is hidden at 4000 ms.
                    placeHolder2.setVisibility(View.VISIBLE);
                    icPlace2 = String.valueOf(imgsTop.get(i));
                    zoomInLayout.setVisibility(View.VISIBLE);
                    iconPlace2.setImageDrawable(getResources().getDrawable((Integer) imgsTop.get(i)));
                    iconPlace2.setTag(imgsTop.get(i));
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The icon is made visible only inside the delayed step, so before
                            // 2000 ms only its empty placeholder shows.
                            iconPlace2.setVisibility(View.VISIBLE);
                            Animation animation = AnimationUtils.loadAnimation(getApplication(), R.anim.zoomin);
                            iconPlace2.startAnimation(animation);
                            // Both flags are read when the step runs, not when it was scheduled,
                            // so a back press during the reveal still silences later positions.
                            if (SettingsUtil.isSound && !backPressed) {
                                zoom.seekTo(0);
                                zoom.start();
                            }
                            // The hide step is posted from inside the show step, so it runs 2000
                            // ms after the icon actually appeared.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    iconPlace2.setAnimation(null);
                                    iconPlace2.setVisibility(View.GONE);
                                }
                            }, 2000);

                        }
                    }, 2000);
                } else if (i == 2) {
                    // Position 2 appears at 4000 ms and is hidden at 6000 ms.
                    placeHolder3.setVisibility(View.VISIBLE);
                    icPlace3 = String.valueOf(imgsTop.get(i));
                    zoomInLayout.setVisibility(View.VISIBLE);
                    iconPlace3.setTag(imgsTop.get(i));
                    iconPlace3.setImageDrawable(getResources().getDrawable((Integer) imgsTop.get(i)));
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            iconPlace3.setVisibility(View.VISIBLE);
                            Animation animation = AnimationUtils.loadAnimation(getApplication(), R.anim.zoomin);
                            iconPlace3.startAnimation(animation);
                            if (SettingsUtil.isSound && !backPressed) {
                                zoom.seekTo(0);
                                zoom.start();
                            }
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    iconPlace3.setAnimation(null);
                                    iconPlace3.setVisibility(View.GONE);
                                }
                            }, 2000);

                        }
                    }, 4000);
                } else if (i == 3) {
                    placeHolder4.setVisibility(View.VISIBLE);
                    // Position 3 appears at 6000 ms and is hidden at 8000 ms. It overwrites
                    // icPlace3 with its own id.
                    icPlace3 = String.valueOf(imgsTop.get(i));
                    zoomInLayout.setVisibility(View.VISIBLE);
                    iconPlace4.setTag(imgsTop.get(i));
                    iconPlace4.setImageDrawable(getResources().getDrawable((Integer) imgsTop.get(i)));
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            iconPlace4.setVisibility(View.VISIBLE);
                            Animation animation = AnimationUtils.loadAnimation(getApplication(), R.anim.zoomin);
                            iconPlace4.startAnimation(animation);
                            if (SettingsUtil.isSound && !backPressed) {
                                zoom.seekTo(0);
                                zoom.start();
                            }
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    iconPlace4.setAnimation(null);
                                    iconPlace4.setVisibility(View.GONE);
                                }
                            }, 2000);

                        }
                    }, 6000);
                } else if (i == 4) {
                    // Position 4 appears at 8000 ms and is hidden at 10000 ms; level 3 or higher
                    // reaches it.
                    placeHolder5.setVisibility(View.VISIBLE);
                    icPlace3 = String.valueOf(imgsTop.get(i));
                    zoomInLayout.setVisibility(View.VISIBLE);
                    iconPlace5.setTag(imgsTop.get(i));
                    iconPlace5.setImageDrawable(getResources().getDrawable((Integer) imgsTop.get(i)));
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            iconPlace5.setVisibility(View.VISIBLE);
                            Animation animation = AnimationUtils.loadAnimation(getApplication(), R.anim.zoomin);
                            iconPlace5.startAnimation(animation);
                            if (SettingsUtil.isSound && !backPressed) {
                                zoom.seekTo(0);
                                zoom.start();
                            }
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    iconPlace5.setAnimation(null);
                                    iconPlace5.setVisibility(View.GONE);
                                }
                            }, 2000);

                        }
                    }, 8000);
                } else if (i == 5) {
                    // Position 5 appears at 10000 ms and is hidden at 12000 ms; level 4 or higher
                    // reaches it.
                    placeHolder6.setVisibility(View.VISIBLE);
                    icPlace3 = String.valueOf(imgsTop.get(i));
                    zoomInLayout.setVisibility(View.VISIBLE);
                    iconPlace6.setTag(imgsTop.get(i));
                    iconPlace6.setImageDrawable(getResources().getDrawable((Integer) imgsTop.get(i)));
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            iconPlace6.setVisibility(View.VISIBLE);
                            Animation animation = AnimationUtils.loadAnimation(getApplication(), R.anim.zoomin);
                            iconPlace6.startAnimation(animation);
                            if (SettingsUtil.isSound && !backPressed) {
                                zoom.seekTo(0);
                                zoom.start();
                            }
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    iconPlace6.setAnimation(null);
                                    iconPlace6.setVisibility(View.GONE);
                                }
                            }, 2000);

                        }
                    }, 10000);
                } else if (i == 6) {
                    // Position 6 appears at 12000 ms and is hidden at 14000 ms; level 5 or higher
                    // reaches it.
                    placeHolder7.setVisibility(View.VISIBLE);
                    icPlace3 = String.valueOf(imgsTop.get(i));
                    zoomInLayout.setVisibility(View.VISIBLE);
                    iconPlace7.setTag(imgsTop.get(i));
                    iconPlace7.setImageDrawable(getResources().getDrawable((Integer) imgsTop.get(i)));
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            iconPlace7.setVisibility(View.VISIBLE);
                            Animation animation = AnimationUtils.loadAnimation(getApplication(), R.anim.zoomin);
                            iconPlace7.startAnimation(animation);
                            if (SettingsUtil.isSound && !backPressed) {
                                zoom.seekTo(0);
                                zoom.start();
                            }
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    iconPlace7.setAnimation(null);
                                    iconPlace7.setVisibility(View.GONE);
                                }
                            }, 2000);

                        }
                    }, 12000);
                } else if (i == 7) {
                    // Position 7 appears at 14000 ms and is hidden at 16000 ms; level 6 or higher
                    // reaches it.
                    placeHolder8.setVisibility(View.VISIBLE);
                    icPlace3 = String.valueOf(imgsTop.get(i));
                    zoomInLayout.setVisibility(View.VISIBLE);
                    iconPlace8.setTag(imgsTop.get(i));
                    iconPlace8.setImageDrawable(getResources().getDrawable((Integer) imgsTop.get(i)));
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            iconPlace8.setVisibility(View.VISIBLE);
                            Animation animation = AnimationUtils.loadAnimation(getApplication(), R.anim.zoomin);
                            iconPlace8.startAnimation(animation);
                            if (SettingsUtil.isSound && !backPressed) {
                                zoom.seekTo(0);
                                zoom.start();
                            }
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    iconPlace8.setAnimation(null);
                                    iconPlace8.setVisibility(View.GONE);
                                }
                            }, 2000);

                        }
                    }, 14000);
                } else if (i == 8) {
                    // Position 8 appears at 16000 ms and is hidden at 18000 ms; level 7 or higher
                    // reaches it.
                    placeHolder9.setVisibility(View.VISIBLE);
                    icPlace3 = String.valueOf(imgsTop.get(i));
                    zoomInLayout.setVisibility(View.VISIBLE);
                    iconPlace9.setTag(imgsTop.get(i));
                    iconPlace9.setImageDrawable(getResources().getDrawable((Integer) imgsTop.get(i)));
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            iconPlace9.setVisibility(View.VISIBLE);
                            Animation animation = AnimationUtils.loadAnimation(getApplication(), R.anim.zoomin);
                            iconPlace9.startAnimation(animation);
                            if (SettingsUtil.isSound && !backPressed) {
                                zoom.seekTo(0);
                                zoom.start();
                            }
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    iconPlace9.setAnimation(null);
                                    iconPlace9.setVisibility(View.GONE);
                                }
                            }, 2000);

                        }
                    }, 16000);
                } else if (i == 9) {
                    // Position 9 appears at 18000 ms and is hidden at 20000 ms. Level 8 reaches
                    // it, which with 10 icons is still within the 12-entry list.
                    placeHolder10.setVisibility(View.VISIBLE);
                    icPlace3 = String.valueOf(imgsTop.get(i));
                    zoomInLayout.setVisibility(View.VISIBLE);
                    iconPlace10.setTag(imgsTop.get(i));
                    iconPlace10.setImageDrawable(getResources().getDrawable((Integer) imgsTop.get(i)));
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            iconPlace10.setVisibility(View.VISIBLE);
                            Animation animation = AnimationUtils.loadAnimation(getApplication(), R.anim.zoomin);
                            iconPlace10.startAnimation(animation);
                            if (SettingsUtil.isSound && !backPressed) {
                                zoom.seekTo(0);
                                zoom.start();
                            }
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    iconPlace10.setAnimation(null);
                                    iconPlace10.setVisibility(View.GONE);
                                }
                            }, 2000);

                        }
                    }, 18000);
                } else if (i == 10) {
                    // Position 10 appears at 20000 ms and is hidden at 22000 ms. Level 9 reaches
                    // it, and that is the first level that uses the extended 17-entry list.
                    placeHolder11.setVisibility(View.VISIBLE);
                    icPlace3 = String.valueOf(imgsTop.get(i));
                    zoomInLayout.setVisibility(View.VISIBLE);
                    iconPlace11.setTag(imgsTop.get(i));
                    iconPlace11.setImageDrawable(getResources().getDrawable((Integer) imgsTop.get(i)));
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            iconPlace11.setVisibility(View.VISIBLE);
                            Animation animation = AnimationUtils.loadAnimation(getApplication(), R.anim.zoomin);
                            iconPlace11.startAnimation(animation);
                            if (SettingsUtil.isSound && !backPressed) {
                                zoom.seekTo(0);
                                zoom.start();
                            }
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    iconPlace11.setAnimation(null);
                                    iconPlace11.setVisibility(View.GONE);
                                }
                            }, 2000);

                        }
                    }, 20000);
                } else if (i == 11) {
                    // Position 11 appears at 22000 ms and is hidden at 24000 ms; level 10 or
                    // higher reaches it.
                    placeHolder12.setVisibility(View.VISIBLE);
                    icPlace3 = String.valueOf(imgsTop.get(i));
                    zoomInLayout.setVisibility(View.VISIBLE);
                    iconPlace12.setTag(imgsTop.get(i));
                    iconPlace12.setImageDrawable(getResources().getDrawable((Integer) imgsTop.get(i)));
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            iconPlace12.setVisibility(View.VISIBLE);
                            Animation animation = AnimationUtils.loadAnimation(getApplication(), R.anim.zoomin);
                            iconPlace12.startAnimation(animation);
                            if (SettingsUtil.isSound && !backPressed) {
                                zoom.seekTo(0);
                                zoom.start();
                            }
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    iconPlace12.setAnimation(null);
                                    iconPlace12.setVisibility(View.GONE);
                                }
                            }, 2000);

                        }
                    }, 22000);
                } else if (i == 12) {
                    // Position 12 appears at 24000 ms and is hidden at 26000 ms; level 11 or
                    // higher reaches it.
                    placeHolder13.setVisibility(View.VISIBLE);
                    icPlace3 = String.valueOf(imgsTop.get(i));
                    zoomInLayout.setVisibility(View.VISIBLE);
                    iconPlace13.setTag(imgsTop.get(i));
                    iconPlace13.setImageDrawable(getResources().getDrawable((Integer) imgsTop.get(i)));
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            iconPlace13.setVisibility(View.VISIBLE);
                            Animation animation = AnimationUtils.loadAnimation(getApplication(), R.anim.zoomin);
                            iconPlace13.startAnimation(animation);
                            if (SettingsUtil.isSound && !backPressed) {
                                zoom.seekTo(0);
                                zoom.start();
                            }
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    iconPlace13.setAnimation(null);
                                    iconPlace13.setVisibility(View.GONE);
                                }
                            }, 2000);

                        }
                    }, 24000);
                } else if (i == 13) {
                    // Position 13 appears at 26000 ms and is hidden at 28000 ms; level 12 or
                    // higher reaches it.
                    placeHolder14.setVisibility(View.VISIBLE);
                    icPlace3 = String.valueOf(imgsTop.get(i));
                    zoomInLayout.setVisibility(View.VISIBLE);
                    iconPlace14.setTag(imgsTop.get(i));
                    iconPlace14.setImageDrawable(getResources().getDrawable((Integer) imgsTop.get(i)));
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            iconPlace14.setVisibility(View.VISIBLE);
                            Animation animation = AnimationUtils.loadAnimation(getApplication(), R.anim.zoomin);
                            iconPlace14.startAnimation(animation);
                            if (SettingsUtil.isSound && !backPressed) {
                                zoom.seekTo(0);
                                zoom.start();
                            }
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    iconPlace14.setAnimation(null);
                                    iconPlace14.setVisibility(View.GONE);
                                }
                            }, 2000);

                        }
                    }, 26000);
                } else if (i == 14) {
                    // Position 14 appears at 28000 ms and is hidden at 30000 ms. It is the highest
                    // position with its own reveal view and placeholder branch, reached at level
                    // 13.
                    placeHolder15.setVisibility(View.VISIBLE);
                    icPlace3 = String.valueOf(imgsTop.get(i));
                    zoomInLayout.setVisibility(View.VISIBLE);
                    iconPlace15.setTag(imgsTop.get(i));
                    iconPlace15.setImageDrawable(getResources().getDrawable((Integer) imgsTop.get(i)));
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            iconPlace15.setVisibility(View.VISIBLE);
                            Animation animation = AnimationUtils.loadAnimation(getApplication(), R.anim.zoomin);
                            iconPlace15.startAnimation(animation);
                            if (SettingsUtil.isSound && !backPressed) {
                                zoom.seekTo(0);
                                zoom.start();
                            }
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    iconPlace15.setAnimation(null);
                                    iconPlace15.setVisibility(View.GONE);
                                }
                            }, 2000);

                        }
                    }, 28000);
                }
                // Runs on the final position. The end step fires at (level + 2) × 2000 ms. For
                // level 1 that is 6000 ms, which is exactly when the third icon, shown at 4000 ms,
                // is hidden.
                if (i == level + 1) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Only after the whole reveal are the overlay hidden and the answer
                            // and placeholder rows shown.
                            zoomInLayout.setVisibility(View.GONE);
                            bottomLayout.setVisibility(View.VISIBLE);
                            topLayout.setVisibility(View.VISIBLE);
                        }
                    }, (i + 1) * 2000);


                }

            }

            // display already holds its copies of the ids, so this reshuffle affects only the
            // icBottom strings below, not the answer the taps are checked against.
            Collections.shuffle(imgsTop);

            // Holds the unboxed ids for the twelve buttons, index for index with options.
            int imagesArray[] = new int[12];
            for (int i = 0; i < 12; i++) {


                // options is never shuffled, so each button shows the same icon in every sequence.
                imagesArray[i] = (int) options.get(i);

                // Button 1 shows options entry 0. Its handler sets the tap rule that the other
                // eleven handlers follow.
                if (i == 0) {
                    // Takes its text from imgsTop entry 0 after the reshuffle, not from the image
                    // this button shows.
                    icBottom1 = String.valueOf(imgsTop.get(i));
                    iconBottom1.setVisibility(View.VISIBLE);
                    iconBottom1.setImageDrawable(getResources().getDrawable(imagesArray[i]));
                    // The tag is the autoboxed drawable id, which the handler reads back to
                    // compare with the expected one.
                    iconBottom1.setTag(imagesArray[i]);
                    // Each tap is checked against display[clickIndex]. Example for level 1 with
                    // display {a, b, c}: tapping a, then b, then c matches at indices 0, 1 and 2.
                    // At index 2, which equals level + 1, handleResult runs.
                    iconBottom1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            try {
                                // The Integer tag is unboxed, so this compares numeric ids, not
                                // object identity.
                                if ((Integer) v.getTag() == display[clickIndex]) {

                                    // Called before clickIndex is increased, so the placeholder
                                    // filled matches the position just answered.
                                    replacePlaceHolder(clickIndex);

                                    if (SettingsUtil.isSound) {
                                        // A new player is created for each tap; playAndRelease
                                        // frees it when the clip ends.
                                        MediaPlayer clickSound = MediaPlayer.create(ObjectIdentificationGameActivity.this, R.raw.click);
                                        playAndRelease(clickSound);
                                    }
                                    // True only for display's last index, meaning the whole
                                    // sequence has been entered correctly.
                                    if (clickIndex == level + 1) {
                                        handleResult();
                                    }


                                } else {

                                    if (SettingsUtil.isSound) {
                                        MediaPlayer errorSound = MediaPlayer.create(ObjectIdentificationGameActivity.this, R.raw.error_1);
                                        playAndRelease(errorSound);
                                    }

                                    // A wrong tap ends the game right away with the score left
                                    // empty by startGame. finish removes this screen from the back
                                    // stack.
                                    Intent i = new Intent(ObjectIdentificationGameActivity.this, ObjectIdentificationResultActivity.class);
                                    startActivity(i);
                                    finish();
                                }
                                // Runs after a match, a mismatch and a completed sequence alike.
                                // After completion it equals level + 2, so another tap before the
                                // next countdown reads past display and the catch below prints the
                                // resulting exception.
                                clickIndex++;
                            } catch (ArrayIndexOutOfBoundsException a) {
                                // Only index errors are caught here, such as a tap after the
                                // sequence is complete.
                                a.printStackTrace();
                            }
                        }
                    });

                }

                // Button 2 shows options entry 1 and uses the same match, fill and advance rule as
                // button 1.
                if (i == 1) {
                    icBottom1 = String.valueOf(imgsTop.get(i));
                    iconBottom2.setVisibility(View.VISIBLE);
                    iconBottom2.setImageDrawable(getResources().getDrawable(imagesArray[i]));
                    iconBottom2.setTag(imagesArray[i]);
                    iconBottom2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if ((Integer) v.getTag() == display[clickIndex]) {

                                    replacePlaceHolder(clickIndex);

                                    if (SettingsUtil.isSound) {
                                        MediaPlayer clickSound = MediaPlayer.create(ObjectIdentificationGameActivity.this, R.raw.click);
                                        playAndRelease(clickSound);
                                    }
                                    if (clickIndex == level + 1) {
                                        handleResult();
                                    }


                                } else {

                                    if (SettingsUtil.isSound) {
                                        MediaPlayer errorSound = MediaPlayer.create(ObjectIdentificationGameActivity.this, R.raw.error_1);
                                        playAndRelease(errorSound);
                                    }
                                    Intent i = new Intent(ObjectIdentificationGameActivity.this, ObjectIdentificationResultActivity.class);
                                    startActivity(i);
                                    finish();
                                }
                                clickIndex++;
                            } catch (ArrayIndexOutOfBoundsException a) {
                                a.printStackTrace();
                            }

                        }
                    });

                }

                // Button 3 shows options entry 2.
                if (i == 2) {
                    icBottom3 = String.valueOf(imgsTop.get(i));
                    iconBottom3.setVisibility(View.VISIBLE);
                    iconBottom3.setImageDrawable(getResources().getDrawable(imagesArray[i]));
                    iconBottom3.setTag(imagesArray[i]);
                    iconBottom3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if ((Integer) v.getTag() == display[clickIndex]) {

                                    replacePlaceHolder(clickIndex);

                                    if (SettingsUtil.isSound) {
                                        MediaPlayer clickSound = MediaPlayer.create(ObjectIdentificationGameActivity.this, R.raw.click);
                                        playAndRelease(clickSound);
                                    }
                                    if (clickIndex == level + 1) {
                                        handleResult();
                                    }


                                } else {

                                    // On a mismatch this button plays the error sound and opens
                                    // the result screen.
                                    if (SettingsUtil.isSound) {
                                        MediaPlayer errorSound = MediaPlayer.create(ObjectIdentificationGameActivity.this, R.raw.error_1);
                                        playAndRelease(errorSound);
                                    }
                                    Intent i = new Intent(ObjectIdentificationGameActivity.this, ObjectIdentificationResultActivity.class);
                                    startActivity(i);
                                    finish();
                                }
                                clickIndex++;
                            } catch (RuntimeException r) {
                                // This handler catches any RuntimeException rather than only index
                                // errors, so a null or cast failure inside it is printed and
                                // ignored too.
                                r.printStackTrace();
                            }
                        }
                    });

                }

                // Button 4 shows options entry 3. Its image and tag are set together, so what it
                // shows is always what it is compared as.
                if (i == 3) {
                    icBottom4 = String.valueOf(imgsTop.get(i));
                    iconBottom4.setVisibility(View.VISIBLE);
                    iconBottom4.setImageDrawable(getResources().getDrawable(imagesArray[i]));
                    iconBottom4.setTag(imagesArray[i]);
                    iconBottom4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            try {
                                if ((Integer) v.getTag() == display[clickIndex]) {

                                    replacePlaceHolder(clickIndex);

                                    if (SettingsUtil.isSound) {
                                        MediaPlayer clickSound = MediaPlayer.create(ObjectIdentificationGameActivity.this, R.raw.click);
                                        playAndRelease(clickSound);
                                    }
                                    if (clickIndex == level + 1) {
                                        handleResult();
                                    }


                                } else {

                                    if (SettingsUtil.isSound) {
                                        MediaPlayer errorSound = MediaPlayer.create(ObjectIdentificationGameActivity.this, R.raw.error_1);
                                        playAndRelease(errorSound);
                                    }
                                    Intent i = new Intent(ObjectIdentificationGameActivity.this, ObjectIdentificationResultActivity.class);
                                    startActivity(i);
                                    finish();
                                }
                                clickIndex++;
                            } catch (ArrayIndexOutOfBoundsException a) {
                                a.printStackTrace();
                            }

                        }
                    });

                }

                // Button 5 shows options entry 4.
                if (i == 4) {
                    icBottom5 = String.valueOf(imgsTop.get(i));
                    iconBottom5.setVisibility(View.VISIBLE);
                    iconBottom5.setImageDrawable(getResources().getDrawable(imagesArray[i]));
                    iconBottom5.setTag(imagesArray[i]);
                    iconBottom5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            try {
                                if ((Integer) v.getTag() == display[clickIndex]) {

                                    replacePlaceHolder(clickIndex);

                                    if (SettingsUtil.isSound) {
                                        MediaPlayer clickSound = MediaPlayer.create(ObjectIdentificationGameActivity.this, R.raw.click);
                                        playAndRelease(clickSound);
                                    }
                                    if (clickIndex == level + 1) {
                                        handleResult();
                                    }


                                } else {

                                    if (SettingsUtil.isSound) {
                                        MediaPlayer errorSound = MediaPlayer.create(ObjectIdentificationGameActivity.this, R.raw.error_1);
                                        playAndRelease(errorSound);
                                    }
                                    Intent i = new Intent(ObjectIdentificationGameActivity.this, ObjectIdentificationResultActivity.class);
                                    startActivity(i);
                                    finish();
                                }
                                clickIndex++;
                            } catch (ArrayIndexOutOfBoundsException a) {
                                a.printStackTrace();
                            }

                        }
                    });

                }

                // Button 6 shows options entry 5.
                if (i == 5) {
                    icBottom6 = String.valueOf(imgsTop.get(i));
                    iconBottom6.setVisibility(View.VISIBLE);
                    iconBottom6.setImageDrawable(getResources().getDrawable(imagesArray[i]));
                    iconBottom6.setTag(imagesArray[i]);
                    iconBottom6.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            try {
                                if ((Integer) v.getTag() == display[clickIndex]) {

                                    replacePlaceHolder(clickIndex);

                                    if (SettingsUtil.isSound) {
                                        MediaPlayer clickSound = MediaPlayer.create(ObjectIdentificationGameActivity.this, R.raw.click);
                                        playAndRelease(clickSound);
                                    }
                                    if (clickIndex == level + 1) {
                                        handleResult();
                                    }


                                } else {

                                    if (SettingsUtil.isSound) {
                                        MediaPlayer errorSound = MediaPlayer.create(ObjectIdentificationGameActivity.this, R.raw.error_1);
                                        playAndRelease(errorSound);
                                    }
                                    Intent i = new Intent(ObjectIdentificationGameActivity.this, ObjectIdentificationResultActivity.class);
                                    startActivity(i);
                                    finish();
                                }
                                clickIndex++;
                            } catch (ArrayIndexOutOfBoundsException a) {
                                a.printStackTrace();
                            }

                        }
                    });

                }

                // Button 7 shows options entry 6.
                if (i == 6) {
                    icBottom7 = String.valueOf(imgsTop.get(i));
                    iconBottom7.setVisibility(View.VISIBLE);
                    iconBottom7.setImageDrawable(getResources().getDrawable(imagesArray[i]));
                    iconBottom7.setTag(imagesArray[i]);
                    iconBottom7.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            try {
                                if ((Integer) v.getTag() == display[clickIndex]) {

                                    replacePlaceHolder(clickIndex);

                                    if (SettingsUtil.isSound) {
                                        MediaPlayer clickSound = MediaPlayer.create(ObjectIdentificationGameActivity.this, R.raw.click);
                                        playAndRelease(clickSound);
                                    }
                                    if (clickIndex == level + 1) {
                                        handleResult();
                                    }


                                } else {

                                    if (SettingsUtil.isSound) {
                                        MediaPlayer errorSound = MediaPlayer.create(ObjectIdentificationGameActivity.this, R.raw.error_1);
                                        playAndRelease(errorSound);
                                    }
                                    Intent i = new Intent(ObjectIdentificationGameActivity.this, ObjectIdentificationResultActivity.class);
                                    startActivity(i);
                                    finish();
                                }
                                clickIndex++;
                            } catch (ArrayIndexOutOfBoundsException a) {
                                a.printStackTrace();
                            }

                        }
                    });

                }

                // Button 8 shows options entry 7.
                if (i == 7) {
                    icBottom8 = String.valueOf(imgsTop.get(i));
                    iconBottom8.setVisibility(View.VISIBLE);
                    iconBottom8.setImageDrawable(getResources().getDrawable(imagesArray[i]));
                    iconBottom8.setTag(imagesArray[i]);
                    iconBottom8.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            try {
                                if ((Integer) v.getTag() == display[clickIndex]) {

                                    replacePlaceHolder(clickIndex);
                                    // Here the completion check runs before the click sound. On
                                    // the final tap of the second sequence, the result screen is
                                    // therefore started and finish is called before the sound
                                    // begins.
                                    if (clickIndex == level + 1) {
                                        handleResult();
                                    }
                                    if (SettingsUtil.isSound) {
                                        MediaPlayer clickSound = MediaPlayer.create(ObjectIdentificationGameActivity.this, R.raw.click);
                                        playAndRelease(clickSound);
                                    }


                                } else {

                                    if (SettingsUtil.isSound) {
                                        MediaPlayer errorSound = MediaPlayer.create(ObjectIdentificationGameActivity.this, R.raw.error_1);
                                        playAndRelease(errorSound);
                                    }
                                    Intent i = new Intent(ObjectIdentificationGameActivity.this, ObjectIdentificationResultActivity.class);
                                    startActivity(i);
                                    finish();
                                }
                                clickIndex++;
                            } catch (ArrayIndexOutOfBoundsException a) {
                                a.printStackTrace();
                            }

                        }
                    });

                }

                // Button 9 shows options entry 8.
                if (i == 8) {
                    icBottom9 = String.valueOf(imgsTop.get(i));
                    iconBottom9.setVisibility(View.VISIBLE);
                    iconBottom9.setImageDrawable(getResources().getDrawable(imagesArray[i]));
                    iconBottom9.setTag(imagesArray[i]);
                    iconBottom9.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            try {
                                if ((Integer) v.getTag() == display[clickIndex]) {

                                    replacePlaceHolder(clickIndex);

                                    if (SettingsUtil.isSound) {
                                        MediaPlayer clickSound = MediaPlayer.create(ObjectIdentificationGameActivity.this, R.raw.click);
                                        playAndRelease(clickSound);
                                    }
                                    if (clickIndex == level + 1) {
                                        handleResult();
                                    }


                                } else {

                                    if (SettingsUtil.isSound) {
                                        // On a mismatch, this button also shows a short toast when
                                        // sound is enabled, before the error sound and the result
                                        // screen.
                                        Toast.makeText(ObjectIdentificationGameActivity.this, "not equal",
                                                Toast.LENGTH_SHORT).show();
                                        MediaPlayer errorSound = MediaPlayer.create(ObjectIdentificationGameActivity.this, R.raw.error_1);
                                        playAndRelease(errorSound);
                                    }
                                    Intent i = new Intent(ObjectIdentificationGameActivity.this, ObjectIdentificationResultActivity.class);
                                    startActivity(i);
                                    finish();
                                }
                                clickIndex++;
                            } catch (ArrayIndexOutOfBoundsException a) {
                                a.printStackTrace();
                            }

                        }
                    });

                }

                // Button 10 shows options entry 9.
                if (i == 9) {
                    icBottom10 = String.valueOf(imgsTop.get(i));
                    iconBottom10.setVisibility(View.VISIBLE);
                    iconBottom10.setImageDrawable(getResources().getDrawable(imagesArray[i]));
                    iconBottom10.setTag(imagesArray[i]);
                    iconBottom10.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            try {
                                if ((Integer) v.getTag() == display[clickIndex]) {

                                    replacePlaceHolder(clickIndex);

                                    if (SettingsUtil.isSound) {
                                        MediaPlayer clickSound = MediaPlayer.create(ObjectIdentificationGameActivity.this, R.raw.click);
                                        playAndRelease(clickSound);
                                    }
                                    if (clickIndex == level + 1) {
                                        handleResult();
                                    }


                                } else {

                                    if (SettingsUtil.isSound) {
                                        MediaPlayer errorSound = MediaPlayer.create(ObjectIdentificationGameActivity.this, R.raw.error_1);
                                        playAndRelease(errorSound);
                                    }
                                    Intent i = new Intent(ObjectIdentificationGameActivity.this, ObjectIdentificationResultActivity.class);
                                    startActivity(i);
                                    finish();
                                }
                                clickIndex++;
                            } catch (ArrayIndexOutOfBoundsException a) {

                                // A tap after completion lands here and is printed, leaving the
                                // screen unchanged until the next countdown resets clickIndex.
                                a.printStackTrace();
                            }


                        }
                    });

                }

                // Button 11 shows options entry 10.
                if (i == 10) {
                    icBottom11 = String.valueOf(imgsTop.get(i));
                    iconBottom11.setVisibility(View.VISIBLE);
                    iconBottom11.setImageDrawable(getResources().getDrawable(imagesArray[i]));
                    iconBottom11.setTag(imagesArray[i]);
                    iconBottom11.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if ((Integer) v.getTag() == display[clickIndex]) {

                                    replacePlaceHolder(clickIndex);

                                    if (SettingsUtil.isSound) {
                                        MediaPlayer clickSound = MediaPlayer.create(ObjectIdentificationGameActivity.this, R.raw.click);
                                        playAndRelease(clickSound);
                                    }
                                    if (clickIndex == level + 1) {
                                        handleResult();
                                    }


                                } else {

                                    if (SettingsUtil.isSound) {
                                        MediaPlayer errorSound = MediaPlayer.create(ObjectIdentificationGameActivity.this, R.raw.error_1);
                                        playAndRelease(errorSound);
                                    }
                                    Intent i = new Intent(ObjectIdentificationGameActivity.this, ObjectIdentificationResultActivity.class);
                                    startActivity(i);
                                    finish();
                                }
                                clickIndex++;
                            } catch (ArrayIndexOutOfBoundsException a) {
                                a.printStackTrace();
                            }
                        }
                    });

                }

                // Button 12 shows options entry 11, the last one, so the loop has now wired all
                // twelve buttons.
                if (i == 11) {
                    icBottom12 = String.valueOf(imgsTop.get(i));
                    iconBottom12.setVisibility(View.VISIBLE);
                    iconBottom12.setImageDrawable(getResources().getDrawable(imagesArray[i]));
                    iconBottom12.setTag(imagesArray[i]);
                    iconBottom12.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if ((Integer) v.getTag() == display[clickIndex]) {

                                    replacePlaceHolder(clickIndex);

                                    if (SettingsUtil.isSound) {
                                        MediaPlayer clickSound = MediaPlayer.create(ObjectIdentificationGameActivity.this, R.raw.click);
                                        playAndRelease(clickSound);
                                    }
                                    if (clickIndex == level + 1) {
                                        handleResult();
                                    }


                                } else {

                                    if (SettingsUtil.isSound) {
                                        MediaPlayer errorSound = MediaPlayer.create(ObjectIdentificationGameActivity.this, R.raw.error_1);
                                        playAndRelease(errorSound);
                                    }
                                    Intent i = new Intent(ObjectIdentificationGameActivity.this, ObjectIdentificationResultActivity.class);
                                    startActivity(i);
                                    finish();
                                }
                                clickIndex++;
                            } catch (ArrayIndexOutOfBoundsException a) {
                                a.printStackTrace();
                            }


                        }
                    });


                }


            }


        } catch (NullPointerException n) {
            n.printStackTrace();
        }
    }

    /**
     * Loads display[clickIndex] into the matching slot: index 0 goes to placeHolder1, up to index
     * 14 to placeHolder15. The three if chains test disjoint values, so exactly one load runs for
     * 0 to 14, and an index of 15 or more loads nothing.
     */
    private void replacePlaceHolder(int clickIndex) {

        if (clickIndex == 0) {
            // override(500, 500) asks Glide for a 500 × 500 px bitmap, while the slot's own layout
            // size decides how it is drawn.
            Glide.with(this).asBitmap().load(display[clickIndex]).override(500, 500).into(placeHolder1);
        } else if (clickIndex == 1) {
            Glide.with(this).asBitmap().load(display[clickIndex]).override(500, 500).into(placeHolder2);
        } else if (clickIndex == 2) {
            Glide.with(this).asBitmap().load(display[clickIndex]).override(500, 500).into(placeHolder3);
        } else if (clickIndex == 3) {
            Glide.with(this).asBitmap().load(display[clickIndex]).override(500, 500).into(placeHolder4);
        } else if (clickIndex == 4) {
            Glide.with(this).asBitmap().load(display[clickIndex]).override(500, 500).into(placeHolder5);
        } else if (clickIndex == 5) {
            Glide.with(this).asBitmap().load(display[clickIndex]).override(500, 500).into(placeHolder6);
        }

        // Separate chain covering indices 6 to 8. For example, clickIndex 7 fills placeHolder8.
        if (clickIndex == 6) {
            Glide.with(this).asBitmap().load(display[clickIndex]).override(500, 500).into(placeHolder7);
        } else if (clickIndex == 7) {
            Glide.with(this).asBitmap().load(display[clickIndex]).override(500, 500).into(placeHolder8);
        } else if (clickIndex == 8) {
            Glide.with(this).asBitmap().load(display[clickIndex]).override(500, 500).into(placeHolder9);
        }
        // Covers indices 9 to 12.
        if (clickIndex == 9) {
            Glide.with(this).asBitmap().load(display[clickIndex]).override(500, 500).into(placeHolder10);
        } else if (clickIndex == 10) {
            Glide.with(this).asBitmap().load(display[clickIndex]).override(500, 500).into(placeHolder11);
        } else if (clickIndex == 11) {
            Glide.with(this).asBitmap().load(display[clickIndex]).override(500, 500).into(placeHolder12);
        } else if (clickIndex == 12) {
            Glide.with(this).asBitmap().load(display[clickIndex]).override(500, 500).into(placeHolder13);
        }
        // Covers indices 13 and 14, the last positions that have a placeholder branch.
        if (clickIndex == 13) {
            Glide.with(this).asBitmap().load(display[clickIndex]).override(500, 500).into(placeHolder14);
        } else if (clickIndex == 14) {
            Glide.with(this).asBitmap().load(display[clickIndex]).override(500, 500).into(placeHolder15);
        }
    }

    /**
     * Puts the star image back into the first fifteen slots at 50 × 50 px, so the second sequence
     * starts with empty-looking placeholders. placeHolder16 and placeHolder17 are not reloaded.
     */
    private void resetPlaceHolder() {

        Glide.with(this).asBitmap().load(R.drawable.star).override(50,50).into(placeHolder1);
        Glide.with(this).asBitmap().load(R.drawable.star).override(50,50).into(placeHolder2);
        Glide.with(this).asBitmap().load(R.drawable.star).override(50,50).into(placeHolder3);
        Glide.with(this).asBitmap().load(R.drawable.star).override(50,50).into(placeHolder4);
        Glide.with(this).asBitmap().load(R.drawable.star).override(50,50).into(placeHolder5);
        Glide.with(this).asBitmap().load(R.drawable.star).override(50,50).into(placeHolder6);
        Glide.with(this).asBitmap().load(R.drawable.star).override(50,50).into(placeHolder7);
        Glide.with(this).asBitmap().load(R.drawable.star).override(50,50).into(placeHolder8);
        Glide.with(this).asBitmap().load(R.drawable.star).override(50,50).into(placeHolder9);
        Glide.with(this).asBitmap().load(R.drawable.star).override(50,50).into(placeHolder10);
        Glide.with(this).asBitmap().load(R.drawable.star).override(50,50).into(placeHolder11);
        Glide.with(this).asBitmap().load(R.drawable.star).override(50,50).into(placeHolder12);
        Glide.with(this).asBitmap().load(R.drawable.star).override(50,50).into(placeHolder13);
        Glide.with(this).asBitmap().load(R.drawable.star).override(50,50).into(placeHolder14);
        Glide.with(this).asBitmap().load(R.drawable.star).override(50,50).into(placeHolder15);

    }

    /**
     * Called when a sequence is completed. After the second sequence it ends the game with a
     * success score. After the first, it hides the game, resets the slots and runs the same
     * 100-tick countdown, which then starts the next sequence.
     */
    void handleResult() {
        if (lastTime) {
            Intent i = new Intent(ObjectIdentificationGameActivity.this, ObjectIdentificationResultActivity.class);
            // The static score is set before startActivity, so it is already in place when the
            // result screen is created.
            ObjectIdentificationResultActivity.score = "T";
            startActivity(i);
            finish();

        } else {

            // Shows the countdown ring in place of the game, and hides both rows, while the next
            // countdown runs.
            findViewById(R.id.gameLayout).setVisibility(View.GONE);
            findViewById(R.id.circleView).setVisibility(View.VISIBLE);
            topLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            resetPlaceHolder();
            // The old Timer was cancelled at the end of the first countdown, so a new one is
            // needed here.
            timer = new Timer();
            bar.setProgress(0);

            // Same timing as the first countdown: 500 ms delay and 10 ms period, so it fills in
            // about 1490 ms.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            bar.setProgress(bar.getProgress() + 1);
                            if (bar.getProgress() == 100) {
                                timer.cancel();
                                bar.setProgress(0);
                                findViewById(R.id.gameLayout).setVisibility(View.VISIBLE);
                                findViewById(R.id.circleView).setVisibility(View.GONE);
                                // Set before startGame, so completing the sequence that follows
                                // takes the ending path above.
                                lastTime = true;
                                // Makes taps index display from the start again. Until this runs,
                                // clickIndex sits past the end of display and taps are ignored by
                                // the catch blocks.
                                clickIndex = 0;
                                try {

                                    startGame();

                                } catch (NullPointerException n) {
                                    n.printStackTrace();
                                }


                            }

                        }
                    });

                }

            }, 500, 10);

        }
    }

    /**
     * Marks the game as abandoned so that reveal steps still pending stop playing sound, then
     * closes this screen.
     */
    @Override
    public void onBackPressed() {
        // The default handling already finishes the activity; the finish call below makes sure it
        // ends regardless.
        super.onBackPressed();
        // Read by the reveal loop and by each delayed reveal step in randomImages.
        backPressed = true;
        Intent intent = new Intent(this, MegaMenuActivity.class);
        finish();


    }

    /**
     * Drops every pending reveal and hide step, which can be scheduled up to 30 seconds ahead, so
     * none of them touch views after the screen is gone. It then frees the zoom player.
     */
    @Override
    protected void onDestroy() {
        // A null argument removes all callbacks and messages posted to this handler.
        handler.removeCallbacksAndMessages(null);
        if (zoom != null) {
            zoom.release();
            // Nulling the field keeps startGame from releasing the same player a second time.
            zoom = null;
        }
        super.onDestroy();
    }

    /**
     * Plays a one-shot sound and frees it once playback finishes, so each tap's player releases
     * its own native resources.
     */
    private void playAndRelease(MediaPlayer player) {
        // The listener is attached before start, so even a very short clip cannot finish before
        // release is set up.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
    }
}
