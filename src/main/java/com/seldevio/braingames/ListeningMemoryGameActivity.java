/*
 * Runs one round of a listening memory game. A progress circle and a get-ready label fill the
 * first 2.5 seconds. Then a shuffled sequence of levels + 2 pictures is read aloud, one every two
 * seconds, while a row of empty slots appears. Last, a grid of twelve picture tiles is shown, and
 * the player taps the sequence back in order. onCreate builds the lists and views and schedules
 * randomImages, which fills display, posts the timed speech on the shared handler and wires every
 * tile's click listener. The tiles share display and clickIndex: each correct tap fills the next
 * slot through replacePlaceHolder, and the first wrong tap or the final correct one opens
 * ListeningMemoryResultActivity.
 */
package com.seldevio.braingames;

import com.seldevio.braingames.game.listening_memory.ListeningMemoryResultActivity;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import at.grabner.circleprogress.AnimationState;
import at.grabner.circleprogress.AnimationStateChangedListener;
import at.grabner.circleprogress.CircleProgressView;
import at.grabner.circleprogress.TextMode;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * Game state is held in instance fields, except levels, which is static and sets the round size,
 * and the result fields written on ListeningMemoryResultActivity.
 */
public class ListeningMemoryGameActivity extends AppCompatActivity {
    /**
     * zoomInLayout is made visible while the sequence is being spoken; bottomLayout and topLayout
     * are made visible together by the single runnable that ends the spoken phase.
     */
    RelativeLayout zoomInLayout, bottomLayout;
    LinearLayout topLayout;
    /**
     * Raw list of drawable resource ids, unboxed with (int) casts wherever it is read. It holds
     * twelve entries, or seventeen when levels is above 8. After a shuffle, its first levels + 2
     * entries become the sequence.
     */
    ArrayList imgsTop = new ArrayList();
    ArrayList imgsBottom = new ArrayList();
    CircleProgressView mCircleView;
    /**
     * Only read in this class, never assigned. The round length is levels + 2, so levels 3 gives
     * five pictures. Because imgsTop holds 12 or 17 entries, levels up to 10 fit the short list
     * and up to 15 fit the long one.
     */
    public static int levels;
    /**
     * Never changed here, so the percent unit is shown whenever the circle is not spinning.
     */
    Boolean mShowUnit = true;
    /**
     * One icon per sequence position, 1 to 17. randomImages stores the drawable id as the view
     * tag, and the delayed speech runnable reads that tag back to choose the word to say.
     */
    ImageView iconPlace1, iconPlace2, iconPlace3, iconPlace4, iconPlace5, iconPlace6, iconPlace7, iconPlace8, iconPlace9, iconPlace10, iconPlace11, iconPlace12, iconPlace13, iconPlace14, iconPlace15, iconPlace16, iconPlace17;
    /**
     * The twelve tappable tiles. randomImages gives tile n the n-th options entry as both image
     * and tag, and the click check compares that tag.
     */
    ImageView iconBottom1, iconBottom2, iconBottom3, iconBottom4, iconBottom5, iconBottom6, iconBottom7, iconBottom8, iconBottom9, iconBottom10, iconBottom11, iconBottom12;
    /**
     * The answer slots in the top row. Slot n is made visible when position n - 1 is scheduled,
     * and replacePlaceHolder fills it with display[n - 1] on a correct tap.
     */
    ImageView placeHolder1, placeHolder2, placeHolder3, placeHolder4, placeHolder5, placeHolder6, placeHolder7, placeHolder8, placeHolder9, placeHolder10, placeHolder11, placeHolder12, placeHolder13, placeHolder14, placeHolder15, placeHolder16, placeHolder17;
    String icPlace1, icPlace2, icPlace3;
    String icBottom1, icBottom2, icBottom3, icBottom4, icBottom5, icBottom6, icBottom7, icBottom8, icBottom9, icBottom10, icBottom11, icBottom12;
    TextView getReadyText;
    /**
     * The drawable ids of the sequence in spoken order, length levels + 2, copied from imgsTop
     * before its second shuffle. Every tile's click handler compares the tapped tag against
     * display[clickIndex].
     */
    int[] display;
    /**
     * The twelve ids used for the bottom tiles, read in listed order by index.
     */
    ArrayList options;
    /**
     * Replaced by randomImages with a fresh engine; onDestroy shuts down whichever engine the
     * field holds at that moment.
     */
    TextToSpeech textToSpeech;
    /**
     * Created during activity construction on the main thread, so its runnables run on the UI
     * thread. It carries the start-up delay, all speech runnables and the reveal, which lets
     * onDestroy cancel them in one call.
     */
    Handler handler = new Handler();
    /**
     * Position in display that the next tap must match. It starts at 0 and every handled tap
     * increments it, right or wrong.
     */
    int clickIndex;

    public boolean fromLevelScreen = true;

    /**
     * Builds the round. It can first relaunch itself once (see the SettingsUtil.fromLevelScreen
     * branch), and otherwise fills the lists, looks up the views, starts the loading circle and
     * schedules the timed steps at 1000 ms and 2500 ms.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Mask and value are both FLAG_FULLSCREEN, so only that window flag is switched on and the
        // status bar is hidden.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        // Every id looked up below must exist in this layout. findViewById returns null for a
        // missing id, and the later setVisibility or setImageDrawable calls on it would throw.
        setContentView(R.layout.activity_listening_memory_game);
        // Ads are only requested when the global setting allows them; the banner helper is given
        // the AdView from this layout.
        if (SettingsUtil.displayAds) {
            AdMobUtility.displayBannerAd(this, (AdView) findViewById(R.id.adView));
            AdMobUtility.loadFullScreenAd(this);
        }

        // Resets the static score before the round. A wrong tap never sets score, so the result
        // screen then sees an empty string, while the last correct tap sets it to "T".
        ListeningMemoryResultActivity.score = "";
        // The first engine uses the device locale. randomImages replaces textToSpeech with a new
        // engine, and every speak call inside the delayed runnables reads the field when it runs,
        // so the spoken items use that later engine.
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // On ERROR the language is left unset, and the engine keeps its default voice.
                if (status != TextToSpeech.ERROR) {
                    // Uses the locale from the current resource configuration.
                    textToSpeech.setLanguage(getResources().getConfiguration().locale);
                }
            }
        });

        // Flushes the queue with an empty utterance. It runs right after construction, before
        // onInit has reported, because TextToSpeech initialises asynchronously.
        textToSpeech.speak("", TextToSpeech.QUEUE_FLUSH, null);

        // Bounce step. If the shared flag is set, it is cleared and a fresh copy of this activity
        // is started while this one finishes. The new copy sees the flag false and takes the else
        // branch, so the bounce happens at most once per flag set.
        if (SettingsUtil.fromLevelScreen) {
            SettingsUtil.fromLevelScreen = false;
            startActivity(new Intent(ListeningMemoryGameActivity.this, ListeningMemoryGameActivity.class));
            finish();
        } else {
            // Twelve drawable ids in a fixed order; the same order is repeated for options and
            // imgsTop below.
            imgsBottom.add(R.drawable.tiger);
            imgsBottom.add(R.drawable.cap_logo);
            imgsBottom.add(R.drawable.horse);
            imgsBottom.add(R.drawable.clock_logo);
            imgsBottom.add(R.drawable.scissors_logo);
            imgsBottom.add(R.drawable.camera_logo);
            imgsBottom.add(R.drawable.bike_logo);
            imgsBottom.add(R.drawable.headphoneicon);
            imgsBottom.add(R.drawable.fan);
            imgsBottom.add(R.drawable.speaker);
            imgsBottom.add(R.drawable.car);
            imgsBottom.add(R.drawable.mobile);

            //Placing places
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
            iconPlace16 = findViewById(R.id.obj_icon16);
            iconPlace17 = findViewById(R.id.obj_icon17);


            // Slot views 1 to 17, matched by index to sequence positions 0 to 16 in randomImages
            // and replacePlaceHolder.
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

            ////Options
            options = new ArrayList();
            // Nothing in this class shuffles options, so tile n always shows the n-th entry here:
            // tile 1 the tiger, tile 12 the mobile.
            options.add(R.drawable.tiger);
            options.add(R.drawable.cap_logo);
            options.add(R.drawable.horse);
            options.add(R.drawable.clock_logo);
            options.add(R.drawable.scissors_logo);
            options.add(R.drawable.camera_logo);
            options.add(R.drawable.bike_logo);
            options.add(R.drawable.headphoneicon);
            options.add(R.drawable.fan);
            options.add(R.drawable.speaker);
            options.add(R.drawable.car);
            options.add(R.drawable.mobile);

            // The sequence is drawn from this list after shuffling, so its length caps how many
            // positions a round can have.
            imgsTop.add(R.drawable.tiger);
            imgsTop.add(R.drawable.cap_logo);
            imgsTop.add(R.drawable.horse);
            imgsTop.add(R.drawable.clock_logo);
            imgsTop.add(R.drawable.scissors_logo);
            imgsTop.add(R.drawable.camera_logo);
            imgsTop.add(R.drawable.bike_logo);
            imgsTop.add(R.drawable.headphoneicon);
            imgsTop.add(R.drawable.fan);
            imgsTop.add(R.drawable.speaker);
            imgsTop.add(R.drawable.car);
            imgsTop.add(R.drawable.mobile);
            // Above level 8, five of the twelve ids are appended again, giving seventeen entries.
            // The sequence can then contain the same picture twice, and the player must tap that
            // tile twice at the matching positions. Levels 9 to 15 draw 11 to 17 of them.
            if (levels > 8) {
                imgsTop.add(R.drawable.tiger);
                imgsTop.add(R.drawable.cap_logo);
                imgsTop.add(R.drawable.horse);
                imgsTop.add(R.drawable.clock_logo);
                imgsTop.add(R.drawable.scissors_logo);
                // Converts 20 dp to pixels for the current screen density. At density 3.0 that is
                // 60 px, and the int cast drops any fraction, so 2.625 gives 52 px from 52.5.
                int pixelsW = (int) TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources()
                                .getDisplayMetrics());

                int pixelsH = (int) TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources()
                                .getDisplayMetrics());
                // One square LayoutParams instance is shared by all seventeen slots, shrinking
                // them so the longer row fits. The params type is LinearLayout's, matching a
                // LinearLayout parent.
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(pixelsW, pixelsH);
                placeHolder1.setLayoutParams(params);
                placeHolder2.setLayoutParams(params);
                placeHolder3.setLayoutParams(params);
                placeHolder4.setLayoutParams(params);
                placeHolder5.setLayoutParams(params);
                placeHolder6.setLayoutParams(params);
                placeHolder7.setLayoutParams(params);
                placeHolder8.setLayoutParams(params);
                placeHolder9.setLayoutParams(params);
                placeHolder10.setLayoutParams(params);
                placeHolder11.setLayoutParams(params);
                placeHolder12.setLayoutParams(params);
                placeHolder13.setLayoutParams(params);
                placeHolder14.setLayoutParams(params);
                placeHolder15.setLayoutParams(params);
                placeHolder16.setLayoutParams(params);
                placeHolder17.setLayoutParams(params);
            }
            //Bottom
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

            // These three containers switch between the spoken phase and the tapping phase;
            // zoomInLayout is hidden when the other two appear.
            topLayout = findViewById(R.id.obj_top_linear);
            bottomLayout = findViewById(R.id.obj_bottom_relative);
            zoomInLayout = findViewById(R.id.relative_layout_zoom_in);
            // Final so the 2500 ms runnable can hide the circle's container.
            final RelativeLayout circleRelativeLayout = findViewById(R.id.circleProgressRelativeLayout);

            mCircleView = findViewById(R.id.circleView);
            // The progress listener does nothing; the text shown is driven by the animation-state
            // listener below.
            mCircleView.setOnProgressChangedListener(new CircleProgressView.OnProgressChangedListener() {
                @Override
                public void onProgressChanged(float value) {
                }
            });
            mCircleView.setShowTextWhileSpinning(true); // Show/hide text in spinning mode
            mCircleView.setText("Loading...");
            mCircleView.setOnAnimationStateChangedListener(
                    new AnimationStateChangedListener() {
                        @Override
                        public void onAnimationStateChanged(
                                AnimationState _animationState) {
                            // END_SPINNING changes nothing, so the circle keeps whatever text mode
                            // the previous state set.
                            switch (_animationState) {
                                case IDLE:
                                case ANIMATING:
                                case START_ANIMATING_AFTER_SPINNING:
                                    mCircleView.setTextMode(TextMode.PERCENT); // show percent if not spinning
                                    mCircleView.setUnitVisible(mShowUnit);
                                    break;
                                case SPINNING:
                                    mCircleView.setTextMode(TextMode.TEXT); // show text while spinning
                                    mCircleView.setUnitVisible(false);
                                    break;
                                case END_SPINNING:
                                    break;
                            }
                        }
                    });
            // Animates to 100 over 2000 ms, so the circle reaches full about 500 ms before the
            // runnable at 2500 ms removes it.
            mCircleView.setValueAnimated(100, 2000);

            getReadyText = findViewById(R.id.getReady);
            // After 1000 ms the get-ready label is shown in a font loaded from the app assets.
            // This runnable goes through its own new Handler, not the field, so onDestroy's
            // removal does not cover it.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // Typeface.createFromAsset throws a RuntimeException if the asset path cannot
                    // be opened, and the runnable would crash on the UI thread.
                    Typeface font = Typeface.createFromAsset(getAssets(), "font/impact.ttf");
                    getReadyText.setTypeface(font);
                    getReadyText.setVisibility(View.VISIBLE);
                }
            }, 1000);
            // At 2500 ms the circle is removed and the sequence starts, so the first word is heard
            // about 4500 ms after onCreate. This goes through the field handler, so closing the
            // screen earlier cancels it.
            handler.postDelayed(new Runnable() {
                public void run() {
                    circleRelativeLayout.setVisibility(View.GONE);

                    // randomImages has its own catch for this exception type, so this outer catch
                    // only sees one thrown outside that method's try block.
                    try {
                        randomImages();

                    } catch (IndexOutOfBoundsException IOOBE) {
                        IOOBE.printStackTrace();
                    }

                }

            }, 2500);

        }
    }


    /**
     * Picks the sequence, schedules its speech and wires the tiles, all in one pass. Position i is
     * spoken (i + 1) * 2000 ms after this call. With levels 3, the five words come at 2, 4, 6, 8
     * and 10 seconds, and the tiles appear at 10 seconds. The tile listeners rely on display being
     * fully filled first; this holds because display is filled in the first loop, before the
     * listeners can be tapped.
     */
    private void randomImages() {
        try {
            // Shuffling before the copy makes the first levels + 2 entries a random draw from the
            // list.
            Collections.shuffle(imgsTop);
            // Sized to exactly levels + 2 entries, and the click guard uses this length.
            display = new int[levels + 2];
            // The device-locale engine from onCreate is released and replaced by one set to UK
            // English. The first speak call is posted 2000 ms later.
            textToSpeech.shutdown();
            textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status != TextToSpeech.ERROR) {
                        textToSpeech.setLanguage(Locale.UK);
                    }
                }
            });
            // If levels + 2 exceeds the size of imgsTop, imgsTop.get throws at the first missing
            // index. The catch at the end then ends the method, leaving the bottom tiles without
            // images or listeners.
            for (int i = 0; i < levels + 2; i++) {
                // Unboxes the Integer drawable id; this copy is what the taps are checked against.
                display[i] = (int) imgsTop.get(i);
                // Position 0. The icon is tagged before its runnable is posted, so the runnable at
                // 2000 ms reads the right id.
                if (i == 0) {
                    icPlace1 = String.valueOf(imgsTop.get(i));
                    zoomInLayout.setVisibility(View.VISIBLE);
                    iconPlace1.setVisibility(View.VISIBLE);
                    iconPlace1.setTag(imgsTop.get(i));
                    iconPlace1.setImageDrawable(getResources().getDrawable((int) imgsTop.get(i)));
                    placeHolder1.setVisibility(View.VISIBLE);
                    iconPlace1.setVisibility(View.GONE);

                    // At 2000 ms the first word is spoken. QUEUE_FLUSH drops anything still queued
                    // on the engine, so each word replaces the one before it.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            iconPlace1.setAnimation(null);
                            iconPlace1.setVisibility(View.GONE);

                            String text = getSpeakoutText(iconPlace1.getTag());
                            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                        }
                    }, 2000);
                } else if (i == 1) {
                    // Position 1 is spoken at 4000 ms; its animation is cleared another 2000 ms
                    // after that.
                    placeHolder2.setVisibility(View.VISIBLE);
                    icPlace2 = String.valueOf(imgsTop.get(i));
                    zoomInLayout.setVisibility(View.VISIBLE);
                    iconPlace2.setImageDrawable(getResources().getDrawable((int) imgsTop.get(i)));
                    iconPlace2.setTag(imgsTop.get(i));

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            iconPlace2.setVisibility(View.GONE);
                            String text = getSpeakoutText(iconPlace2.getTag());
                            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    iconPlace2.setAnimation(null);
                                }
                            }, 2000);
                        }
                    }, 4000);
                } else if (i == 2) {
                    // Position 2 is spoken at 6000 ms, with a further cleanup 2000 ms later.
                    placeHolder3.setVisibility(View.VISIBLE);
                    icPlace3 = String.valueOf(imgsTop.get(i));
                    zoomInLayout.setVisibility(View.VISIBLE);
                    iconPlace3.setTag(imgsTop.get(i));
                    iconPlace3.setImageDrawable(getResources().getDrawable((int) imgsTop.get(i)));

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            iconPlace3.setVisibility(View.VISIBLE);
                            iconPlace3.setVisibility(View.GONE);

                            String text = getSpeakoutText(iconPlace3.getTag());
                            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    iconPlace3.setAnimation(null);
                                    iconPlace3.setVisibility(View.GONE);
                                }
                            }, 2000);
                        }
                    }, 6000);
                } else if (i == 3) {
                    // From position 3 on, the speech sits in a nested post: 6000 ms outer plus
                    // 2000 ms inner puts this word at 8000 ms, keeping the two-second spacing.
                    placeHolder4.setVisibility(View.VISIBLE);
                    icPlace3 = String.valueOf(imgsTop.get(i));
                    zoomInLayout.setVisibility(View.VISIBLE);
                    iconPlace4.setTag(imgsTop.get(i));
                    iconPlace4.setImageDrawable(getResources().getDrawable((int) imgsTop.get(i)));

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            iconPlace4.setVisibility(View.GONE);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    iconPlace4.setAnimation(null);
                                    iconPlace4.setVisibility(View.GONE);
                                    String text = getSpeakoutText(iconPlace4.getTag());
                                    textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                                }
                            }, 2000);
                        }
                    }, 6000);
                } else if (i == 4) {
                    // Position 4: 8000 + 2000 = 10000 ms.
                    placeHolder5.setVisibility(View.VISIBLE);
                    icPlace3 = String.valueOf(imgsTop.get(i));
                    zoomInLayout.setVisibility(View.VISIBLE);
                    iconPlace5.setTag(imgsTop.get(i));
                    iconPlace5.setImageDrawable(getResources().getDrawable((int) imgsTop.get(i)));

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            iconPlace5.setVisibility(View.GONE);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    iconPlace5.setAnimation(null);
                                    iconPlace5.setVisibility(View.GONE);
                                    String text = getSpeakoutText(iconPlace5.getTag());
                                    textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                                }
                            }, 2000);
                        }
                    }, 8000);
                } else if (i == 5) {
                    // Position 5: 10000 + 2000 = 12000 ms.
                    placeHolder6.setVisibility(View.VISIBLE);
                    icPlace3 = String.valueOf(imgsTop.get(i));
                    zoomInLayout.setVisibility(View.VISIBLE);
                    iconPlace6.setTag(imgsTop.get(i));
                    iconPlace6.setImageDrawable(getResources().getDrawable((int) imgsTop.get(i)));

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            iconPlace6.setVisibility(View.GONE);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    iconPlace6.setAnimation(null);
                                    iconPlace6.setVisibility(View.GONE);
                                    String text = getSpeakoutText(iconPlace6.getTag());
                                    textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                                }
                            }, 2000);
                        }
                    }, 10000);
                } else if (i == 6) {
                    // Position 6: 12000 + 2000 = 14000 ms.
                    placeHolder7.setVisibility(View.VISIBLE);
                    icPlace3 = String.valueOf(imgsTop.get(i));
                    zoomInLayout.setVisibility(View.VISIBLE);
                    iconPlace7.setTag(imgsTop.get(i));
                    iconPlace7.setImageDrawable(getResources().getDrawable((int) imgsTop.get(i)));

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            iconPlace7.setVisibility(View.GONE);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    iconPlace7.setAnimation(null);
                                    iconPlace7.setVisibility(View.GONE);
                                    String text = getSpeakoutText(iconPlace7.getTag());
                                    textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                                }
                            }, 2000);
                        }
                    }, 12000);
                } else if (i == 7) {
                    // Position 7: 14000 + 2000 = 16000 ms.
                    placeHolder8.setVisibility(View.VISIBLE);
                    icPlace3 = String.valueOf(imgsTop.get(i));
                    zoomInLayout.setVisibility(View.VISIBLE);
                    iconPlace8.setTag(imgsTop.get(i));
                    iconPlace8.setImageDrawable(getResources().getDrawable((int) imgsTop.get(i)));

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            iconPlace8.setVisibility(View.GONE);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    iconPlace8.setAnimation(null);
                                    iconPlace8.setVisibility(View.GONE);
                                    String text = getSpeakoutText(iconPlace8.getTag());
                                    textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                                }
                            }, 2000);
                        }
                    }, 14000);
                } else if (i == 8) {
                    // Position 8: 16000 + 2000 = 18000 ms, the first position that only exists
                    // from levels 7 upward.
                    placeHolder9.setVisibility(View.VISIBLE);
                    icPlace3 = String.valueOf(imgsTop.get(i));
                    zoomInLayout.setVisibility(View.VISIBLE);
                    iconPlace9.setTag(imgsTop.get(i));
                    iconPlace9.setImageDrawable(getResources().getDrawable((int) imgsTop.get(i)));

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            iconPlace9.setVisibility(View.GONE);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    iconPlace9.setAnimation(null);
                                    iconPlace9.setVisibility(View.GONE);
                                    String text = getSpeakoutText(iconPlace9.getTag());
                                    textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                                }
                            }, 2000);
                        }
                    }, 16000);
                } else if (i == 9) {
                    // Position 9: 18000 + 2000 = 20000 ms.
                    placeHolder10.setVisibility(View.VISIBLE);
                    icPlace3 = String.valueOf(imgsTop.get(i));
                    zoomInLayout.setVisibility(View.VISIBLE);
                    iconPlace10.setTag(imgsTop.get(i));
                    iconPlace10.setImageDrawable(getResources().getDrawable((int) imgsTop.get(i)));

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            iconPlace10.setVisibility(View.GONE);

                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    iconPlace10.setAnimation(null);
                                    iconPlace10.setVisibility(View.GONE);
                                    String text = getSpeakoutText(iconPlace10.getTag());
                                    textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                                }
                            }, 2000);
                        }
                    }, 18000);
                } else if (i == 10) {
                    // Position 10: 20000 + 2000 = 22000 ms; levels 9 or more, so imgsTop holds
                    // seventeen entries here.
                    placeHolder11.setVisibility(View.VISIBLE);
                    icPlace3 = String.valueOf(imgsTop.get(i));
                    zoomInLayout.setVisibility(View.VISIBLE);
                    iconPlace11.setTag(imgsTop.get(i));
                    iconPlace11.setImageDrawable(getResources().getDrawable((int) imgsTop.get(i)));

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            iconPlace11.setVisibility(View.GONE);

                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    iconPlace11.setAnimation(null);
                                    iconPlace11.setVisibility(View.GONE);
                                    String text = getSpeakoutText(iconPlace11.getTag());
                                    textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                                }
                            }, 2000);
                        }
                    }, 20000);
                } else if (i == 11) {

                    // Position 11: 22000 + 2000 = 24000 ms.
                    placeHolder12.setVisibility(View.VISIBLE);
                    icPlace3 = String.valueOf(imgsTop.get(i));
                    zoomInLayout.setVisibility(View.VISIBLE);
                    iconPlace12.setTag(imgsTop.get(i));
                    iconPlace12.setImageDrawable(getResources().getDrawable((int) imgsTop.get(i)));

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            iconPlace12.setVisibility(View.GONE);

                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    iconPlace12.setAnimation(null);
                                    iconPlace12.setVisibility(View.GONE);
                                    String text = getSpeakoutText(iconPlace12.getTag());
                                    textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                                }
                            }, 2000);
                        }
                    }, 22000);

                } else if (i == 12) {

                    // Position 12: 24000 + 2000 = 26000 ms.
                    placeHolder13.setVisibility(View.VISIBLE);
                    icPlace3 = String.valueOf(imgsTop.get(i));
                    zoomInLayout.setVisibility(View.VISIBLE);
                    iconPlace13.setTag(imgsTop.get(i));
                    iconPlace13.setImageDrawable(getResources().getDrawable((int) imgsTop.get(i)));

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            iconPlace13.setVisibility(View.GONE);

                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    iconPlace13.setAnimation(null);
                                    iconPlace13.setVisibility(View.GONE);
                                    String text = getSpeakoutText(iconPlace13.getTag());
                                    textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                                }
                            }, 2000);
                        }
                    }, 24000);
                } else if (i == 13) {

                    // Position 13: 26000 + 2000 = 28000 ms.
                    placeHolder14.setVisibility(View.VISIBLE);
                    icPlace3 = String.valueOf(imgsTop.get(i));
                    zoomInLayout.setVisibility(View.VISIBLE);
                    iconPlace14.setTag(imgsTop.get(i));
                    iconPlace14.setImageDrawable(getResources().getDrawable((int) imgsTop.get(i)));

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            iconPlace14.setVisibility(View.GONE);

                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    iconPlace14.setAnimation(null);
                                    iconPlace14.setVisibility(View.GONE);
                                    String text = getSpeakoutText(iconPlace14.getTag());
                                    textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                                }
                            }, 2000);
                        }
                    }, 26000);
                } else if (i == 14) {

                    // Position 14: 28000 + 2000 = 30000 ms.
                    placeHolder15.setVisibility(View.VISIBLE);
                    icPlace3 = String.valueOf(imgsTop.get(i));
                    zoomInLayout.setVisibility(View.VISIBLE);
                    iconPlace15.setTag(imgsTop.get(i));
                    iconPlace15.setImageDrawable(getResources().getDrawable((int) imgsTop.get(i)));

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            iconPlace15.setVisibility(View.GONE);

                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    iconPlace15.setAnimation(null);
                                    iconPlace15.setVisibility(View.GONE);
                                    String text = getSpeakoutText(iconPlace15.getTag());
                                    textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                                }
                            }, 2000);
                        }
                    }, 28000);
                } else if (i == 15) {

                    // Position 15: 30000 + 2000 = 32000 ms.
                    placeHolder16.setVisibility(View.VISIBLE);
                    icPlace3 = String.valueOf(imgsTop.get(i));
                    zoomInLayout.setVisibility(View.VISIBLE);
                    iconPlace16.setTag(imgsTop.get(i));
                    iconPlace16.setImageDrawable(getResources().getDrawable((int) imgsTop.get(i)));

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            iconPlace16.setVisibility(View.GONE);

                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    iconPlace16.setAnimation(null);
                                    iconPlace16.setVisibility(View.GONE);
                                    String text = getSpeakoutText(iconPlace16.getTag());
                                    textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                                }
                            }, 2000);
                        }
                    }, 30000);
                } else if (i == 16) {

                    // Position 16, the last slot: 32000 + 2000 = 34000 ms, reached only at levels
                    // 15.
                    placeHolder17.setVisibility(View.VISIBLE);
                    icPlace3 = String.valueOf(imgsTop.get(i));
                    zoomInLayout.setVisibility(View.VISIBLE);
                    iconPlace17.setTag(imgsTop.get(i));
                    iconPlace17.setImageDrawable(getResources().getDrawable((int) imgsTop.get(i)));

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            iconPlace17.setVisibility(View.GONE);

                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    iconPlace17.setAnimation(null);
                                    iconPlace17.setVisibility(View.GONE);
                                    String text = getSpeakoutText(iconPlace17.getTag());
                                    textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                                }
                            }, 2000);
                        }
                    }, 32000);
                }
                // Posted once, on the final position, for (levels + 2) * 2000 ms. That is the same
                // moment the last word is spoken; levels 3 gives i = 4 and 10000 ms.
                if (i == levels + 1) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            zoomInLayout.setVisibility(View.GONE);
                            bottomLayout.setVisibility(View.VISIBLE);
                            topLayout.setVisibility(View.VISIBLE);

                        }


                    }, (i + 1) * 2000);
                }
            }
            // display already holds its own copy, so this second shuffle does not change the
            // sequence to be tapped.
            Collections.shuffle(imgsTop);
            // Filled from options in listed order, so tile positions stay the same every round.
            int[] bottomRandoms = new int[12];
            for (int i = 0; i < 12; i++) {
                bottomRandoms[i] = (int) options.get(i);
                // Tile 1 shows options[0], the tiger, and is tagged with the same id that the
                // listener compares.
                if (i == 0) {
                    icBottom1 = String.valueOf(imgsTop.get(i));
                    iconBottom1.setVisibility(View.VISIBLE);
                    iconBottom1.setImageDrawable(getResources().getDrawable(bottomRandoms[i]));
                    iconBottom1.setTag(bottomRandoms[i]);
                    iconBottom1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Once clickIndex has passed the final position, further taps are
                            // ignored; this also keeps display[clickIndex] in range.
                            if (clickIndex >= display.length) return;
                            // The tag is the Integer set just above, unboxed back to the drawable
                            // id.
                            int tag = (int) v.getTag();
                            // Matching is by drawable id, so with repeated pictures at levels
                            // above 8 either occurrence is satisfied by the same tile.
                            if (tag == display[clickIndex]) {
                                // Copies the matched picture into the slot for this position
                                // before clickIndex moves on.
                                replacePlaceHolder(clickIndex);
                                if (SettingsUtil.isSound) MediaPlayer.create(ListeningMemoryGameActivity.this, R.raw.click).start();

                                // levels + 1 is the index of the final position, so with levels 3
                                // the fifth correct tap, at clickIndex 4, ends the round as a win.
                                if (clickIndex == (levels + 1)) {
                                    // Marks the round as won for the result screen, and the level
                                    // goes with it.
                                    ListeningMemoryResultActivity.score = "T";
                                    ListeningMemoryResultActivity.level = String.valueOf(levels);
                                    startActivity(new Intent(ListeningMemoryGameActivity.this, ListeningMemoryResultActivity.class));
                                    finish();
                                }
                            } else {
                                // The first wrong tap ends the round. Only level is set, so score
                                // keeps the empty value from onCreate.
                                if (SettingsUtil.isSound)  MediaPlayer.create(ListeningMemoryGameActivity.this, R.raw.error_1).start();

                                ListeningMemoryResultActivity.level = String.valueOf(levels);
                                startActivity(new Intent(ListeningMemoryGameActivity.this, ListeningMemoryResultActivity.class));
                                finish();
                            }

                            // Runs on both branches, after any finish call, because finish only
                            // schedules the close and does not leave this method.
                            clickIndex++;

                        }
                    });
                }

                // Tile 2 shows options[1], the cap_logo picture, and runs the same check as tile 1
                // against the shared clickIndex.
                if (i == 1) {
                    icBottom1 = String.valueOf(imgsTop.get(i));
                    iconBottom2.setVisibility(View.VISIBLE);
                    iconBottom2.setImageDrawable(getResources().getDrawable(bottomRandoms[i]));
                    iconBottom2.setTag(bottomRandoms[i]);
                    iconBottom2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clickIndex >= display.length) return;
                            int tag = (int) v.getTag();
                            if (tag == display[clickIndex]) {
                                replacePlaceHolder(clickIndex);
                                if (SettingsUtil.isSound) MediaPlayer.create(ListeningMemoryGameActivity.this, R.raw.click).start();

                                if (clickIndex == (levels + 1)) {
                                    ListeningMemoryResultActivity.score = "T";
                                    ListeningMemoryResultActivity.level = String.valueOf(levels);
                                    startActivity(new Intent(ListeningMemoryGameActivity.this, ListeningMemoryResultActivity.class));
                                    finish();
                                }
                            } else {
                                if (SettingsUtil.isSound)  MediaPlayer.create(ListeningMemoryGameActivity.this, R.raw.error_1).start();

                                ListeningMemoryResultActivity.level = String.valueOf(levels);
                                startActivity(new Intent(ListeningMemoryGameActivity.this, ListeningMemoryResultActivity.class));
                                finish();
                            }

                            clickIndex++;
                        }
                    });
                }
                // Tile 3 shows options[2], the horse, with the same tap check.
                if (i == 2) {
                    icBottom3 = String.valueOf(imgsTop.get(i));
                    iconBottom3.setVisibility(View.VISIBLE);
                    iconBottom3.setImageDrawable(getResources().getDrawable(bottomRandoms[i]));
                    iconBottom3.setTag(bottomRandoms[i]);
                    iconBottom3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clickIndex >= display.length) return;
                            int tag = (int) v.getTag();
                            if (tag == display[clickIndex]) {
                                replacePlaceHolder(clickIndex);
                                if (SettingsUtil.isSound) MediaPlayer.create(ListeningMemoryGameActivity.this, R.raw.click).start();

                                if (clickIndex == (levels + 1)) {
                                    ListeningMemoryResultActivity.score = "T";
                                    ListeningMemoryResultActivity.level = String.valueOf(levels);
                                    startActivity(new Intent(ListeningMemoryGameActivity.this, ListeningMemoryResultActivity.class));
                                    finish();
                                }
                            } else {
                                if (SettingsUtil.isSound)  MediaPlayer.create(ListeningMemoryGameActivity.this, R.raw.error_1).start();

                                ListeningMemoryResultActivity.level = String.valueOf(levels);
                                startActivity(new Intent(ListeningMemoryGameActivity.this, ListeningMemoryResultActivity.class));
                                finish();
                            }

                            clickIndex++;
                        }
                    });
                }
                // Tile 4 shows options[3], the clock_logo picture.
                if (i == 3) {
                    icBottom4 = String.valueOf(imgsTop.get(i));
                    iconBottom4.setVisibility(View.VISIBLE);
                    iconBottom4.setImageDrawable(getResources().getDrawable(bottomRandoms[i]));
                    iconBottom4.setTag(bottomRandoms[i]);
                    iconBottom4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clickIndex >= display.length) return;
                            int tag = (int) v.getTag();
                            if (tag == display[clickIndex]) {
                                replacePlaceHolder(clickIndex);
                                if (SettingsUtil.isSound) MediaPlayer.create(ListeningMemoryGameActivity.this, R.raw.click).start();

                                // Setting level before score makes no difference; the result
                                // screen is only started after both are written.
                                if (clickIndex == (levels + 1)) {
                                    ListeningMemoryResultActivity.level = String.valueOf(levels);
                                    ListeningMemoryResultActivity.score = "T";
                                    startActivity(new Intent(ListeningMemoryGameActivity.this, ListeningMemoryResultActivity.class));
                                    finish();
                                }
                            } else {
                                if (SettingsUtil.isSound)  MediaPlayer.create(ListeningMemoryGameActivity.this, R.raw.error_1).start();

                                ListeningMemoryResultActivity.level = String.valueOf(levels);
                                startActivity(new Intent(ListeningMemoryGameActivity.this, ListeningMemoryResultActivity.class));
                                finish();
                            }

                            clickIndex++;
                        }
                    });
                }
                // Tile 5 shows options[4], the scissors_logo picture.
                if (i == 4) {
                    icBottom5 = String.valueOf(imgsTop.get(i));
                    iconBottom5.setVisibility(View.VISIBLE);
                    iconBottom5.setImageDrawable(getResources().getDrawable(bottomRandoms[i]));
                    iconBottom5.setTag(bottomRandoms[i]);
                    iconBottom5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clickIndex >= display.length) return;
                            int tag = (int) v.getTag();
                            if (tag == display[clickIndex]) {
                                replacePlaceHolder(clickIndex);
                                if (SettingsUtil.isSound) MediaPlayer.create(ListeningMemoryGameActivity.this, R.raw.click).start();

                                if (clickIndex == (levels + 1)) {
                                    ListeningMemoryResultActivity.score = "T";
                                    ListeningMemoryResultActivity.level = String.valueOf(levels);
                                    startActivity(new Intent(ListeningMemoryGameActivity.this, ListeningMemoryResultActivity.class));
                                    finish();
                                }
                            } else {
                                if (SettingsUtil.isSound)  MediaPlayer.create(ListeningMemoryGameActivity.this, R.raw.error_1).start();

                                ListeningMemoryResultActivity.level = String.valueOf(levels);
                                startActivity(new Intent(ListeningMemoryGameActivity.this, ListeningMemoryResultActivity.class));
                                finish();
                            }

                            clickIndex++;
                        }
                    });
                }
                // Tile 6 shows options[5], the camera_logo picture.
                if (i == 5) {
                    icBottom6 = String.valueOf(imgsTop.get(i));
                    iconBottom6.setVisibility(View.VISIBLE);
                    iconBottom6.setImageDrawable(getResources().getDrawable(bottomRandoms[i]));
                    iconBottom6.setTag(bottomRandoms[i]);
                    iconBottom6.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clickIndex >= display.length) return;
                            int tag = (int) v.getTag();
                            if (tag == display[clickIndex]) {
                                replacePlaceHolder(clickIndex);
                                if (SettingsUtil.isSound) MediaPlayer.create(ListeningMemoryGameActivity.this, R.raw.click).start();

                                if (clickIndex == (levels + 1)) {
                                    ListeningMemoryResultActivity.level = String.valueOf(levels);
                                    ListeningMemoryResultActivity.score = "T";
                                    startActivity(new Intent(ListeningMemoryGameActivity.this, ListeningMemoryResultActivity.class));
                                    finish();
                                }
                            } else {
                                if (SettingsUtil.isSound)  MediaPlayer.create(ListeningMemoryGameActivity.this, R.raw.error_1).start();

                                ListeningMemoryResultActivity.level = String.valueOf(levels);
                                startActivity(new Intent(ListeningMemoryGameActivity.this, ListeningMemoryResultActivity.class));
                                finish();
                            }

                            clickIndex++;
                        }
                    });
                }
                // Tile 7 shows options[6], the bike_logo picture.
                if (i == 6) {
                    icBottom7 = String.valueOf(imgsTop.get(i));
                    iconBottom7.setVisibility(View.VISIBLE);
                    iconBottom7.setImageDrawable(getResources().getDrawable(bottomRandoms[i]));
                    iconBottom7.setTag(bottomRandoms[i]);
                    iconBottom7.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clickIndex >= display.length) return;
                            int tag = (int) v.getTag();
                            if (tag == display[clickIndex]) {
                                replacePlaceHolder(clickIndex);
                                if (SettingsUtil.isSound) MediaPlayer.create(ListeningMemoryGameActivity.this, R.raw.click).start();

                                if (clickIndex == (levels + 1)) {
                                    ListeningMemoryResultActivity.level = String.valueOf(levels);
                                    ListeningMemoryResultActivity.score = "T";
                                    startActivity(new Intent(ListeningMemoryGameActivity.this, ListeningMemoryResultActivity.class));
                                    finish();
                                }
                            } else {
                                if (SettingsUtil.isSound)  MediaPlayer.create(ListeningMemoryGameActivity.this, R.raw.error_1).start();

                                ListeningMemoryResultActivity.level = String.valueOf(levels);
                                startActivity(new Intent(ListeningMemoryGameActivity.this, ListeningMemoryResultActivity.class));
                                finish();
                            }

                            clickIndex++;
                        }
                    });
                }
                // Tile 8 shows options[7], the headphoneicon picture.
                if (i == 7) {
                    icBottom8 = String.valueOf(imgsTop.get(i));
                    iconBottom8.setVisibility(View.VISIBLE);
                    iconBottom8.setImageDrawable(getResources().getDrawable(bottomRandoms[i]));
                    iconBottom8.setTag(bottomRandoms[i]);
                    iconBottom8.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clickIndex >= display.length) return;
                            int tag = (int) v.getTag();
                            if (tag == display[clickIndex]) {
                                replacePlaceHolder(clickIndex);
                                if (clickIndex == (levels + 1)) {
                                    ListeningMemoryResultActivity.score = "T";
                                    ListeningMemoryResultActivity.level = String.valueOf(levels);
                                    startActivity(new Intent(ListeningMemoryGameActivity.this, ListeningMemoryResultActivity.class));
                                    finish();
                                }
                                // On this tile the click sound is played after the win check;
                                // because finish does not return, it still plays on the winning
                                // tap when sound is on.
                                if (SettingsUtil.isSound)  MediaPlayer.create(ListeningMemoryGameActivity.this, R.raw.click).start();
                            } else {
                                if (SettingsUtil.isSound)  MediaPlayer.create(ListeningMemoryGameActivity.this, R.raw.error_1).start();

                                ListeningMemoryResultActivity.level = String.valueOf(levels);
                                startActivity(new Intent(ListeningMemoryGameActivity.this, ListeningMemoryResultActivity.class));
                                finish();
                            }

                            clickIndex++;
                        }
                    });
                }
                // Tile 9 shows options[8], the fan.
                if (i == 8) {

                    icBottom9 = String.valueOf(imgsTop.get(i));
                    iconBottom9.setVisibility(View.VISIBLE);
                    iconBottom9.setImageDrawable(getResources().getDrawable(bottomRandoms[i]));
                    iconBottom9.setTag(bottomRandoms[i]);
                    iconBottom9.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clickIndex >= display.length) return;
                            int tag = (int) v.getTag();
                            if (tag == display[clickIndex]) {
                                replacePlaceHolder(clickIndex);
                                if (SettingsUtil.isSound) MediaPlayer.create(ListeningMemoryGameActivity.this, R.raw.click).start();

                                if (clickIndex == (levels + 1)) {
                                    ListeningMemoryResultActivity.level = String.valueOf(levels);
                                    ListeningMemoryResultActivity.score = "T";
                                    startActivity(new Intent(ListeningMemoryGameActivity.this, ListeningMemoryResultActivity.class));
                                    finish();
                                }
                            } else {
                                // On this tile a wrong tap also shows a short toast, but the toast
                                // sits inside the sound check, so it only appears when sound is
                                // enabled.
                                if (SettingsUtil.isSound){
                                    Toast.makeText(ListeningMemoryGameActivity.this, "not equal", Toast.LENGTH_SHORT).show();
                                    MediaPlayer.create(ListeningMemoryGameActivity.this, R.raw.error_1).start();
                                }

                                ListeningMemoryResultActivity.level = String.valueOf(levels);
                                startActivity(new Intent(ListeningMemoryGameActivity.this, ListeningMemoryResultActivity.class));
                                finish();
                            }

                            clickIndex++;
                        }
                    });
                }
                // Tile 10 shows options[9], the speaker.
                if (i == 9) {

                    icBottom10 = String.valueOf(imgsTop.get(i));
                    iconBottom10.setVisibility(View.VISIBLE);
                    iconBottom10.setImageDrawable(getResources().getDrawable(bottomRandoms[i]));
                    iconBottom10.setTag(bottomRandoms[i]);
                    iconBottom10.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clickIndex >= display.length) return;
                            int tag = (int) v.getTag();
                            if (tag == display[clickIndex]) {
                                replacePlaceHolder(clickIndex);
                                if (SettingsUtil.isSound) MediaPlayer.create(ListeningMemoryGameActivity.this, R.raw.click).start();

                                if (clickIndex == (levels + 1)) {
                                    ListeningMemoryResultActivity.score = "T";
                                    ListeningMemoryResultActivity.level = String.valueOf(levels);
                                    startActivity(new Intent(ListeningMemoryGameActivity.this, ListeningMemoryResultActivity.class));
                                    finish();
                                }
                            } else {
                                if (SettingsUtil.isSound)  MediaPlayer.create(ListeningMemoryGameActivity.this, R.raw.error_1).start();

                                ListeningMemoryResultActivity.level = String.valueOf(levels);
                                startActivity(new Intent(ListeningMemoryGameActivity.this, ListeningMemoryResultActivity.class));
                                finish();
                            }

                            clickIndex++;
                        }
                    });
                }
                // Tile 11 shows options[10], the car.
                if (i == 10) {

                    icBottom11 = String.valueOf(imgsTop.get(i));
                    iconBottom11.setVisibility(View.VISIBLE);
                    iconBottom11.setImageDrawable(getResources().getDrawable(bottomRandoms[i]));
                    iconBottom11.setTag(bottomRandoms[i]);
                    iconBottom11.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clickIndex >= display.length) return;
                            int tag = (int) v.getTag();
                            if (tag == display[clickIndex]) {
                                replacePlaceHolder(clickIndex);
                                if (SettingsUtil.isSound) MediaPlayer.create(ListeningMemoryGameActivity.this, R.raw.click).start();

                                if (clickIndex == (levels + 1)) {
                                    ListeningMemoryResultActivity.score = "T";
                                    ListeningMemoryResultActivity.level = String.valueOf(levels);
                                    startActivity(new Intent(ListeningMemoryGameActivity.this, ListeningMemoryResultActivity.class));
                                    finish();
                                }
                            } else {
                                if (SettingsUtil.isSound)  MediaPlayer.create(ListeningMemoryGameActivity.this, R.raw.error_1).start();

                                ListeningMemoryResultActivity.level = String.valueOf(levels);
                                startActivity(new Intent(ListeningMemoryGameActivity.this, ListeningMemoryResultActivity.class));
                                finish();
                            }

                            clickIndex++;
                        }
                    });
                }
                // Tile 12 shows options[11], the mobile, the last entry in options.
                if (i == 11) {

                    icBottom12 = String.valueOf(imgsTop.get(i));
                    iconBottom12.setVisibility(View.VISIBLE);
                    iconBottom12.setImageDrawable(getResources().getDrawable(bottomRandoms[i]));
                    iconBottom12.setTag(bottomRandoms[i]);
                    iconBottom12.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clickIndex >= display.length) return;
                            int tag = (int) v.getTag();
                            if (tag == display[clickIndex]) {
                                replacePlaceHolder(clickIndex);
                                if (SettingsUtil.isSound) MediaPlayer.create(ListeningMemoryGameActivity.this, R.raw.click).start();

                                if (clickIndex == (levels + 1)) {
                                    ListeningMemoryResultActivity.level = String.valueOf(levels);
                                    ListeningMemoryResultActivity.score = "T";
                                    startActivity(new Intent(ListeningMemoryGameActivity.this, ListeningMemoryResultActivity.class));
                                    finish();
                                }
                            } else {
                                if (SettingsUtil.isSound)  MediaPlayer.create(ListeningMemoryGameActivity.this, R.raw.error_1).start();

                                ListeningMemoryResultActivity.level = String.valueOf(levels);
                                startActivity(new Intent(ListeningMemoryGameActivity.this, ListeningMemoryResultActivity.class));
                                finish();
                            }
                            clickIndex++;
                        }
                    });
                }
            }
        } catch (IndexOutOfBoundsException IOOBE) {
            IOOBE.printStackTrace();
        }
    }

    /**
     * Maps a drawable id to the string resource that is spoken for it, by comparing against each
     * of the twelve picture ids in turn.
     */
    private String getSpeakoutText(Object tag) {
        // Unboxes the view tag. A null tag would throw NullPointerException and a non-Integer one
        // ClassCastException, so callers pass tags set in randomImages.
        int img = (int) tag;
        String text;
        if (img == R.drawable.tiger) {
            text = getString(R.string.tiger);
        } else if (img == R.drawable.cap_logo) {
            text = getString(R.string.cap_logo);
        } else if (img == R.drawable.horse) {
            text = getString(R.string.horse);
        } else if (img == R.drawable.clock_logo) {
            text = getString(R.string.clock_logo);
        } else if (img == R.drawable.scissors_logo) {
            text = getString(R.string.scissors_logo);
        } else if (img == R.drawable.car) {
            text = getString(R.string.car);
        } else if (img == R.drawable.headphoneicon) {
            // The headphone picture is spoken from the headset string, not one named after the
            // drawable.
            text = getString(R.string.headset);
        } else if (img == R.drawable.mobile) {
            text = getString(R.string.mobile);
        } else if (img == R.drawable.speaker) {
            text = getString(R.string.speaker);
        } else if (img == R.drawable.fan) {
            text = getString(R.string.fan);
        } else if (img == R.drawable.camera_logo) {
            text = getString(R.string.camera_logo);
        } else if (img == R.drawable.bike_logo) {
            text = getString(R.string.bike_logo);
        } else {
            // Fallback for any id not listed above; each of the twelve ids placed in imgsTop has
            // its own branch.
            text = "None";
        }
        return text;
    }
    /**
     * Shows display[index] in the slot for that position, slot index + 1. The checks are split
     * into four if-chains, but each index matches exactly one branch. An index outside 0 to 16
     * does nothing and never reads display.
     */
    private void replacePlaceHolder(int index) {
            if (index == 0) {
                placeHolder1.setImageResource(display[index]);
            } else if (index == 1) {
                placeHolder2.setImageResource(display[index]);
            } else if (index == 2) {
                placeHolder3.setImageResource(display[index]);
            } else if (index == 3) {
                placeHolder4.setImageResource(display[index]);
            } else if (index == 4) {
                placeHolder5.setImageResource(display[index]);
            } else if (index == 5) {
                placeHolder6.setImageResource(display[index]);
            }
            if (index == 6) {
                placeHolder7.setImageResource(display[index]);
            } else if (index == 7) {
                placeHolder8.setImageResource(display[index]);
            } else if (index == 8) {
                placeHolder9.setImageResource(display[index]);
            }
            if (index == 9) {
                placeHolder10.setImageResource(display[index]);
            } else if (index == 10) {
                placeHolder11.setImageResource(display[index]);
            } else if (index == 11) {
                placeHolder12.setImageResource(display[index]);
            } else if (index == 12) {
                placeHolder13.setImageResource(display[index]);
            }
            if (index == 13) {
                placeHolder14.setImageResource(display[index]);
            } else if (index == 14) {
                placeHolder15.setImageResource(display[index]);
            } else if (index == 15) {
                placeHolder16.setImageResource(display[index]);
            } else if (index == 16) {
                placeHolder17.setImageResource(display[index]);
            }
    }


    /**
     * Runs the default back handling, then closes this activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, MegaMenuActivity.class);
        // finish ends this screen; pending callbacks on the field handler are then removed in
        // onDestroy.
        finish();
    }

    /**
     * Cleans up when the activity goes away, whether it closed by winning, by losing, by Back or
     * by the bounce in onCreate.
     */
    @Override
    protected void onDestroy() {
        // A null token removes every pending runnable and message on this handler, so no word is
        // spoken and no tile grid appears after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        // Releases the engine currently in the field: the UK engine after randomImages, or the
        // device-locale one if the round never started.
        textToSpeech.shutdown();
        super.onDestroy();
    }
}
