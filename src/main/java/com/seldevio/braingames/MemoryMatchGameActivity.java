/*
 * Runs one level of a card-matching game. It deals shuffled pairs face down in a grid, flips cards
 * when tapped, and ends the level on a full match, when the allowed mismatches run out, or when a
 * background timer fills the progress bar. The static level, set before launch, decides the card
 * count, column count and mismatch allowance in onCreate, which also starts the timer thread. Taps
 * go through the item click listener, which holds the first card of a pair in click1Image,
 * click1Position, firstView and firstFlipAnimation until the second tap settles it. Each outcome
 * writes score and level into MemoryMatchResultScreen's static fields before starting that screen.
 */
package com.seldevio.braingames;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.GridLayoutAnimationController;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.seldevio.braingames.util.FlipAnimation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

/**
 * Round state lives in instance fields shared by the UI thread and the timer thread. The click
 * listener's anonymous classes read and write those fields directly.
 */
public class MemoryMatchGameActivity extends AppCompatActivity {

    GridView gridView;
    GridView androidGridView;
    Context context;
    FlipAnimation firstFlipAnimation;
    View firstView;
    ArrayList<Integer> cardImages;
    /**
     * click1Image holds the drawable id of the face-up unmatched card, and 0 means no card is
     * waiting. Resource ids are never 0, so the sentinel cannot match a real card.
     */
    int click1Image, click2Image;
    int click1Position;
    /**
     * Grid positions of cards already paired. Taps on these positions are ignored.
     */
    HashSet<Integer> matchedPositions = new HashSet<>();
    public static int Width, Height;
    int gridSize, clicksRemaining;
    /**
     * Static so the result screen can set the next level before it starts a new instance, which
     * reads the value in onCreate.
     */
    public static int level = 1;
    static int main = 6, odd = 9, count, oddCount;
    /**
     * animationStartTime marks when a mismatch began flipping back, and clickStart marks the last
     * accepted tap. Both feed the time checks at the top of the click listener.
     */
    long animationStartTime, clickStart;
    RoundCornerProgressBar progress1;
    /**
     * Polled by the timer thread. Clearing it on a win, a loss, a back press or onDestroy ends
     * that loop after its current step.
     */
    boolean showProgressBar = true;
    /**
     * Timer position from 0 to 100. It is incremented on the timer thread and copied to the bar on
     * the UI thread.
     */
    int progressStatus1 = 0;
    /**
     * Pairs found so far. The level is won when this reaches gridSize / 2.
     */
    int correctCount = 0;
    /**
     * Card faces in pair order. A level with gridSize cards uses the first gridSize / 2 entries,
     * so these 50 entries are just enough for level 15's 100 cards.
     */
    Integer[] imageIDs = {

            R.drawable.flip_card_alarm,
            R.drawable.flip_card_ballons,
            R.drawable.flip_card_bathtub,
            R.drawable.flip_card_bed,
            R.drawable.flip_card_binoculars,
            R.drawable.flip_card_boy,
            R.drawable.flip_card_buggy,
            R.drawable.flip_card_burger,
            R.drawable.flip_card_calender,
            R.drawable.flip_card_car,


            R.drawable.flip_card_card,
            R.drawable.flip_card_chat,
            R.drawable.flip_card_coffee_machine,
            R.drawable.flip_card_cooker,
            R.drawable.flip_card_direction,
            R.drawable.flip_card_dumbell,
            R.drawable.flip_card_fire_torch,
            R.drawable.flip_card_flashlight,
            R.drawable.flip_card_gamepad,
            R.drawable.flip_card_garbage,

            R.drawable.flip_card_gas_station,
            R.drawable.flip_card_giftbox,
            R.drawable.flip_card_girl,
            R.drawable.flip_card_hammer,
            R.drawable.flip_card_handbag,
            R.drawable.flip_card_hot_drink,
            R.drawable.flip_card_house,
            R.drawable.flip_card_key,
            R.drawable.flip_card_lamp,
            R.drawable.flip_card_laundry,

            R.drawable.flip_card_mailbox,
            R.drawable.flip_card_medicines,
            R.drawable.flip_card_mirror,
            R.drawable.flip_card_paper_plane,
            R.drawable.flip_card_pillow,
            R.drawable.flip_card_sand_clock,
            R.drawable.flip_card_shopping_bag,
            R.drawable.flip_card_slippers,
            R.drawable.flip_card_socks,
            R.drawable.flip_card_suitcase,
            R.drawable.flip_card_teddy_bear,
            R.drawable.flip_card_thumbsup,
            R.drawable.flip_card_tie,
            R.drawable.flip_card_tissue_paper,
            R.drawable.flip_card_tooth_brush,
            R.drawable.flip_card_tshirt,
            R.drawable.flip_card_umbrella,
            R.drawable.flip_card_wallet,
            R.drawable.flip_card_washing_machine,
            R.drawable.flip_card_watch,


    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_memory_match_game);

        Glide.with(getApplicationContext())
                .asBitmap()
                .load(R.drawable.bg_memory_match)
                .into((ImageView) findViewById(R.id.layout_background));


        progress1 = findViewById(R.id.progress_bvb);
        showProgressBar = true;
        correctCount = 0;

        if (SettingsUtil.displayAds) {
            AdMobUtility.loadFullScreenAd(this);
            //Show ad
            AdMobUtility.displayBannerAd(this, (AdView) findViewById(R.id.adView));
        }

        animationStartTime = 0;
        clickStart = 0;
        progressStatus1 = 0;
        progress1.setProgressColor(Color.parseColor("#9f9fba"));
        progress1.setProgressBackgroundColor(Color.parseColor("#f1c9ba"));
        progress1.setMax(100);
        progress1.setProgress(0);
        progressStatus1 = 0;

        // Timer thread: it adds one to progressStatus1 per sleep and posts each value to the bar
        // through the main-thread handler, because views may only be changed on the UI thread. The
        // loop runs for 101 steps of level * 240 ms, so level 1 lasts about 24 seconds and level 5
        // about two minutes.
        new Thread(new Runnable() {
            public void run() {

                while (showProgressBar && progressStatus1 <= 100) {
                    // Time is up: the level is lost
                    if (progress1.getProgress() >= 99) {

                        // The loss screen opens after 2 seconds through the field handler, so
                        // onDestroy can cancel it. Clearing showProgressBar first means this
                        // branch runs only once.
                        final Intent intent = new Intent(MemoryMatchGameActivity.this,
                                MemoryMatchResultScreen.class);

                        final Bundle b = new Bundle();
                        MemoryMatchResultScreen.score = "F";
                        MemoryMatchResultScreen.level = String.valueOf(MemoryMatchGameActivity.level);
                        showProgressBar = false;


                        intent.putExtras(b);


                        handler.postDelayed(new Runnable() {
                            public void run() {
                                startActivity(intent);
                                finish();
                            }
                        }, 2000);
                    }


                    try {
                        // Higher levels get more time
                        Thread.sleep((long) (level * 300 * .80));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    progressStatus1++;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progress1.setProgress(progressStatus1);
                        }
                    });
                }
            }
        }).start();
        gridView = findViewById(R.id.gridview_android_example);


        // Screen size is stored in the static Width and Height.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);

        Width = displayMetrics.widthPixels;
        Height = displayMetrics.heightPixels;
        // These defaults apply to levels outside 1 to 15: 36 cards in 6 columns with 10 mismatches
        // allowed.
        gridSize = 36;
        main = 6;
        odd = 9;
        oddCount = 5;
        clicksRemaining = 10;
        int columns = 4;
        // Each level sets its cards, columns and allowed mismatches. Levels 2 to 5 keep 4 columns,
        // so level 3 deals 16 cards as 4 rows of 4.
        if (level == 1) {
            gridSize = 8;
            clicksRemaining = 10;
            columns = 2;
        } else if (level == 2) {
            gridSize = 12;
            clicksRemaining = 20;
        } else if (level == 3) {
            gridSize = 16;
            clicksRemaining = 25;
        } else if (level == 4) {
            gridSize = 20;
            clicksRemaining = 30;
        } else if (level == 5) {
            gridSize = 24;
            clicksRemaining = 35;
        } else if (level == 6) {
            gridSize = 30;
            columns = 5;
            clicksRemaining = 40;
        } else if (level == 7) {
            gridSize = 36;
            columns = 6;
            clicksRemaining = 45;
        } else if (level == 8) {
            gridSize = 42;
            columns = 6;
            clicksRemaining = 50;
        } else if (level == 9) {
            // An odd count deals one card fewer: 49 / 2 gives 24 pairs, so 48 cards are dealt and
            // 24 matches win.
            gridSize = 49;
            columns = 7;
            clicksRemaining = 55;
        } else if (level == 10) {
            gridSize = 56;
            clicksRemaining = 60;
            columns = 7;
        } else if (level == 11) {
            clicksRemaining = 65;
            columns = 8;
            gridSize = 64;
        } else if (level == 12) {
            columns = 9;
            gridSize = 72;
            clicksRemaining = 70;
        } else if (level == 13) {
            gridSize = 80;
            clicksRemaining = 70;
            columns = 8;
        } else if (level == 14) {
            gridSize = 90;
            clicksRemaining = 70;
            columns = 9;
        } else if (level == 15) {
            gridSize = 100;
            clicksRemaining = 70;
            columns = 10;
        } else {
            columns = 6;
        }
        cardImages = new ArrayList<>();
        ArrayList<Integer> backImages = new ArrayList<>();
        // Adds one face id and one identical back per pair. For example, level 2 takes imageIDs[0]
        // through imageIDs[5].
        for (int i = 0; i < gridSize / 2; i++) {
            cardImages.add(imageIDs[i]);
            backImages.add(R.drawable.ic_launcher_braintrain);

        }


        // Doubling puts each face id in the list twice, so level 2 gets 12 cards, each of its six
        // ids appearing twice. Only cardImages is shuffled, because every back is the same
        // drawable.
        cardImages.addAll(cardImages);
        backImages.addAll(backImages);

        Collections.shuffle(cardImages);
        // This static array holds the grid's back images. It is set before the adapter is created
        // and is read again by position in the click listener.
        FlipFlopMemoryAdaptor.images = backImages.toArray(new Integer[cardImages.size()]);
        final TextView remainingCountView = findViewById(R.id.RemainingCount);
        remainingCountView.setText(getString(R.string.clicks_remaining) + clicksRemaining);
        remainingCountView.setTypeface(Typeface.createFromAsset(getAssets(), "font/Bariol_Regular.otf"));
        // Instance of ImageAdapter Class
        gridViewCustomAdapter = new FlipFlopMemoryAdaptor(this, gridSize / columns
        );

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.grid_item_anim_zoom);


        // Cards zoom in one after another, each starting 0.2 of the animation's duration after its
        // column and row neighbours.
        GridLayoutAnimationController controller = new GridLayoutAnimationController(animation, .2f, .2f);

        gridView.setLayoutAnimation(controller);


        gridView.setAdapter(gridViewCustomAdapter);
        gridView.setNumColumns(columns);
        // Returning true for ACTION_MOVE consumes drag events, so the grid does not scroll. Taps
        // still reach the item click listener.
        gridView.setOnTouchListener(new View.OnTouchListener() {
                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            boolean moved = event.getAction() == MotionEvent.ACTION_MOVE;

                                            return moved;
                                        }
                                    }
        );

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View v, final int position,
                                    long id) {
                // Ignores taps for 700 ms after a mismatch begins, which covers the 500 ms wait
                // before both cards flip back.
                if (System.currentTimeMillis() - animationStartTime < 700) return;

                // Taps are ignored once the round has ended, on matched cards and on the card
                // already waiting for a partner.
                if (!showProgressBar || matchedPositions.contains(position)
                        || (click1Image != 0 && position == click1Position)) return;

                // Accepted taps must be at least 500 ms apart.
                if (System.currentTimeMillis() - clickStart < 500) return;

                clickStart = System.currentTimeMillis();

                int drawable = FlipFlopMemoryAdaptor.images[position];
                // Only a LinearLayout cell is handled, and its first child is taken as the card
                // back.
                if (v instanceof LinearLayout) {
                    LinearLayout v3 = (LinearLayout) v;
                    ImageView imageviewBack;
                    ImageView imageviewFront = (ImageView) v3.getChildAt(0);

                    // A new ImageView shows this position's face, sized to the back's width and
                    // the adapter's item height. It is appended to the cell and used as the other
                    // side of the flip.
                    imageviewBack = new ImageView(getApplicationContext());
                    imageviewBack.setLayoutParams
                            (new ViewGroup.LayoutParams(imageviewFront.getWidth(),
                                    FlipFlopMemoryAdaptor.gridItemHeight));
                    // If starting the load throws OutOfMemoryError, the error is printed and the
                    // flip still runs.
                    try {
                        Glide.with(getApplicationContext())

                                .load(cardImages.get(position))

                                .into(imageviewBack);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                    v3.addView(imageviewBack);

                    final FlipAnimation flipAnimation =
                            new FlipAnimation(imageviewFront, imageviewBack);

                    v.startAnimation(flipAnimation);


                    // On the first card of a pair, its view, animation and position are kept so a
                    // mismatch can flip it back later. click1Image is set only in the final else
                    // branch, so the check below still sees 0 on this tap.
                    if (click1Image == 0) {
                        firstView = v;
                        firstFlipAnimation = flipAnimation;
                        click1Position = position;

                    }


                    if (click1Image != 0) {
                        // The two cards are compared by image id, not by position. Tapping the
                        // same card twice is ignored above.
                        if (click1Image == cardImages.get(position)) {

                            // Both positions become untappable, and click1Image returns to 0 so
                            // the next tap starts a new pair. Matches never use up
                            // clicksRemaining.
                            matchedPositions.add(click1Position);
                            matchedPositions.add(position);
                            correctCount++;
                            click1Image = 0;
                            // The level is won when every pair is found, for example 4 matches on
                            // level 1's 8 cards. The result screen follows 2 seconds later through
                            // the field handler.
                            if (correctCount == gridSize / 2) {
                                final Intent intent = new Intent(MemoryMatchGameActivity.this,
                                        MemoryMatchResultScreen.class);

                                final Bundle b = new Bundle();
                                MemoryMatchResultScreen.score = "T";
                                MemoryMatchResultScreen.level = String.valueOf(MemoryMatchGameActivity.level);
                                // Stops the timer so it cannot also report a loss.
                                showProgressBar = false;
                                intent.putExtras(b);


                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        startActivity(intent);
                                        finish();
                                    }
                                }, 2000);

                            }
                        } else {
                            // On a mismatch, both cards reverse their flips after 500 ms, the pair
                            // resets and one of clicksRemaining is used up. On level 1 this means
                            // the tenth mismatch ends the round.
                            animationStartTime = System.currentTimeMillis();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public synchronized void run() {
                                    firstFlipAnimation.reverse();
                                    firstView.startAnimation(firstFlipAnimation);

                                    flipAnimation.reverse();
                                    v.startAnimation(flipAnimation);


                                    click1Image = 0;
                                    clicksRemaining = clicksRemaining - 1;
                                    remainingCountView.setText(getString(R.string.clicks_remaining) + clicksRemaining);

                                    //Check atleast clicks required
                                    if (clicksRemaining == 0) {
                                        final Intent intent = new Intent(MemoryMatchGameActivity.this,
                                                MemoryMatchResultScreen.class);

                                        final Bundle b = new Bundle();
                                        MemoryMatchResultScreen.score = "F";
                                        MemoryMatchResultScreen.level = String.valueOf(MemoryMatchGameActivity.level);
                                        showProgressBar = false;
                                        intent.putExtras(b);
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                            }, 500);


                        }
                    } else {

                        click1Image = cardImages.get(position);

                    }
                }
            }
        });

    }

    /**
     * Adapter for the card grid. It is built in onCreate with gridSize / columns, for example 8 /
     * 2 = 4 on level 1.
     */
    FlipFlopMemoryAdaptor gridViewCustomAdapter;
    /**
     * Created on the main thread along with the activity, so runnables posted from the timer
     * thread run on the UI thread.
     */
    private Handler handler = new Handler();

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // Stops the timer loop so it does not later open a result screen for an abandoned round.
        showProgressBar = false;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer thread and drops any pending result screen of this instance.
        showProgressBar = false;
        handler.removeCallbacksAndMessages(null);
    }


}
