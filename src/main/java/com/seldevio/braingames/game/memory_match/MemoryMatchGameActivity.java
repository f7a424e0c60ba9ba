/*
 * Runs one level of a card-matching game. onCreate picks card count, tap budget and column count
 * from the static level, builds a shuffled list of paired face images, fills the grid with
 * identical placeholder cards and starts a background thread that advances a progress bar. A tap
 * flips a card to show its face from cardImages. A second tap either records the pair as matched
 * or, after 500 ms, flips both cards back and costs one click. Finding every pair, running out of
 * clicks or the bar reaching 99 sets the static score and level on MemoryMatchResultScreen before
 * starting it.
 */
package com.seldevio.braingames.game.memory_match;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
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
import com.seldevio.braingames.R;
import com.seldevio.braingames.util.AdsUtils;
import com.seldevio.braingames.util.FlipAnimation;

import java.util.ArrayList;
import java.util.Collections;

public class MemoryMatchGameActivity extends AppCompatActivity {

    /**
     * Read by the adapter when it sizes rows, so it is set in onCreate before the adapter is
     * attached.
     */
    public static int Height;
    public static int Width;
    /**
     * Static so the result screen can read it and raise it for the next level before this activity
     * is started again.
     */
    public static int level = 1;
    static int count;
    static int main = 6, odd = 9, oddCount;
    /**
     * Time of the last accepted tap; any tap within 500 ms of it is ignored.
     */
    long clickStart;
    /**
     * Set when a mismatch is shown; taps are ignored for 700 ms so the 500 ms flip-back can finish
     * first.
     */
    long animationStartTime;
    GridView androidGridView;
    /**
     * Decremented only when a pair does not match; reaching 0 loses the level.
     */
    int clicksRemaining;
    Context context;
    /**
     * Pairs found so far; the level is won when it equals gridSize / 2.
     */
    int correctCount = 0;
    int gridSize;
    /**
     * The first card's animation and view are kept so that a mismatch can reverse them.
     */
    FlipAnimation firstFlipAnimation;
    View firstView;
    /**
     * Loop condition of the timer thread and a gate on taps; it is cleared on a win, a loss, back
     * or destroy.
     */
    boolean showProgressBar = true;
    RoundCornerProgressBar progress1;
    /**
     * Written by the timer thread and read by the runnable it posts to the UI thread.
     */
    int progressStatus1 = 0;
    FlipFlopMemoryAdaptor gridViewCustomAdapter;
    GridView gridView;
    ArrayList<Integer> cardImages;
    /**
     * Created while the activity is constructed, so its posted runnables run on the main thread;
     * onDestroy clears them.
     */
    private Handler handler = new Handler();
    /**
     * Fifty faces. A level uses the first gridSize / 2 of them, so level 15 with 100 cards uses
     * all fifty.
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
    /**
     * Face of the card that is open as the first of a pair; 0 means that no card is open.
     */
    int click1Image;
    int click2Image;
    int click1Position;
    /**
     * Positions of both cards of each found pair; taps on them are ignored.
     */
    ArrayList<Integer> matched = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_memory_match_game);
        ImageView layout = findViewById(R.id.layout_background);
        Glide.with(getApplicationContext()).asBitmap().load(R.drawable.bg_memory_match).into(layout);

        progress1 = findViewById(R.id.progress_bvb);
        showProgressBar = true;
        correctCount = 0;
        AdsUtils.addBanner((LinearLayout) findViewById(R.id.max_ad_view), getApplicationContext());
        animationStartTime = 0;
        clickStart = 0;
        progressStatus1 = 0;
        progress1.setProgressColor(Color.parseColor("#9f9fba"));
        progress1.setProgressBackgroundColor(Color.parseColor("#f1c9ba"));
        progress1.setMax(100);
        progress1.setProgress(0);
        progressStatus1 = 0;
        // Timer: each step sleeps and then advances the bar by one, until the bar shows 99 or the
        // flag is cleared.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (showProgressBar) {
                    // Advance the progress bar; the game is lost when it fills up
                    if (progressStatus1 <= 100) {
                        // The check reads the value posted on the previous step. At 99 the round
                        // is lost, and clearing the flag ends the loop.
                        if (progress1.getProgress() >= 99) {
                            Intent intent = new Intent(MemoryMatchGameActivity.this, MemoryMatchResultScreen.class);
                            Bundle bundle = new Bundle();
                            MemoryMatchResultScreen.score = "F";
                            MemoryMatchResultScreen.level = String.valueOf(level);
                            showProgressBar = false;
                            intent.putExtras(bundle);
                            // The result screen starts 2 s later on the UI thread; onDestroy
                            // removes this runnable if the activity goes away first.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startActivity(intent);
                                    finish();
                                }
                            }, 2000);

                        }
                        try {
                            // The delay between steps grows with the level
                            Thread.sleep((long) (level * 300 * 0.8));
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        progressStatus1++;
                        // Views may only be changed on the main thread, so the new value is posted
                        // through the handler.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                progress1.setProgress(progressStatus1);
                            }
                        });
                    } else break;
                }
            }
        }).start();

        gridView = findViewById(R.id.gridview_android_example);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        Display d = ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        d.getMetrics(displaymetrics);
        Width = displaymetrics.widthPixels;
        Height = displaymetrics.heightPixels;
        // Defaults for a level outside 1 to 15: 36 cards, 10 clicks, 6 columns.
        gridSize = 36;
        main = 6;
        odd = 9;
        oddCount = 5;
        clicksRemaining = 10;
        int gridCol = 6;
        // Per-level table. For example, level 6 gives 30 cards in 5 columns, so 6 rows and 15
        // pairs. Level 9's 49 cards round down to 24 pairs, which makes 48 cards on screen.
        if (level == 1) {
            gridSize = 8;
            clicksRemaining = 10;
            gridCol = 2;
        } else if (level == 2) {
            gridSize = 12;
            clicksRemaining = 20;
            gridCol = 4;
        } else if (level == 3) {
            gridSize = 16;
            clicksRemaining = 25;
            gridCol = 4;
        } else if (level == 4) {
            gridSize = 20;
            clicksRemaining = 30;
            gridCol = 4;
        } else if (level == 5) {
            gridSize = 24;
            clicksRemaining = 35;
            gridCol = 4;
        } else if (level == 6) {
            gridSize = 30;
            clicksRemaining = 40;
            gridCol = 5;
        } else if (level == 7) {
            gridSize = 36;
            clicksRemaining = 45;
            gridCol = 6;
        } else if (level == 8) {
            gridSize = 42;
            clicksRemaining = 50;
            gridCol = 6;
        } else if (level == 9) {
            gridSize = 49;
            clicksRemaining = 55;
            gridCol = 7;
        } else if (level == 10) {
            gridSize = 56;
            clicksRemaining = 60;
            gridCol = 7;
        } else if (level == 11) {
            gridSize = 64;
            clicksRemaining = 65;
            gridCol = 8;
        } else if (level == 12) {
            gridSize = 72;
            clicksRemaining = 70;
            gridCol = 9;
        } else if (level == 13) {
            gridSize = 80;
            clicksRemaining = 70;
            gridCol = 8;
        } else if (level == 14) {
            gridSize = 90;
            clicksRemaining = 70;
            gridCol = 9;
        } else if (level == 15) {
            gridSize = 100;
            clicksRemaining = 70;
            gridCol = 10;
        }
        cardImages = new ArrayList<>();
        ArrayList<Integer> dummyResource = new ArrayList<>();
        // Takes the first gridSize / 2 faces; level 2 takes 6. The local count hides the static
        // field of the same name.
        for (int count = 0; count < gridSize / 2; count++) {
            cardImages.add(imageIDs[count]);
            dummyResource.add(R.drawable.ic_launcher_braintrain);
        }
        // ArrayList.addAll copies the argument before appending, so the list doubles and each face
        // appears exactly twice.
        cardImages.addAll(cardImages);
        dummyResource.addAll(dummyResource);
        // Only cardImages is shuffled. Every card shows the same placeholder, so a card's face is
        // found only through cardImages at its position.
        Collections.shuffle(cardImages);
        // All entries are the placeholder. Its length, cardImages.size(), sets the adapter's item
        // count.
        FlipFlopMemoryAdaptor.images = dummyResource.toArray(new Integer[cardImages.size()]);
        final TextView remainingCountView = findViewById(R.id.RemainingCount);
        remainingCountView.setText(getString(R.string.clicks_remaining) + clicksRemaining);
        remainingCountView.setTypeface(Typeface.createFromAsset(getAssets(), "font/Bariol_Regular.otf"));
        // The adapter receives the row count. For level 3 that is 16 / 4 = 4 rows.
        gridViewCustomAdapter = new FlipFlopMemoryAdaptor(this, gridSize / (gridCol));
        Animation anim = AnimationUtils.loadAnimation(MemoryMatchGameActivity.this, R.anim.grid_item_anim_zoom);
        // Each cell zooms in with a delay of 0.2 of the animation length per column and per row.
        GridLayoutAnimationController controller = new GridLayoutAnimationController(anim, 0.2f, 0.2f);
        gridView.setLayoutAnimation(controller);
        gridView.setAdapter(gridViewCustomAdapter);
        gridView.setNumColumns(gridCol);
        // Swallowing ACTION_MOVE keeps the grid from scrolling while taps still reach the click
        // listener.
        gridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                }
                return false;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, final View v, final int position, long id) {
                ImageView img, img1;
                // Ignore taps during the mismatch flip-back (700 ms) or too soon after the last
                // tap (500 ms).
                if (System.currentTimeMillis() - animationStartTime < 700
                        || System.currentTimeMillis() - clickStart < 500) {
                    return;
                }
                // The open card or a matched one can't be picked again: a pair needs two cards.
                // Once the round has ended (time up, won or lost) no tap counts.
                if (!showProgressBar || click1Image != 0 && position == click1Position || matched.contains(position)) {
                    return;
                }
                clickStart = System.currentTimeMillis();
                final int selectedImage = FlipFlopMemoryAdaptor.images[position];
                // The flip is done only when the cell root is a LinearLayout whose first child is
                // the placeholder image.
                if (v instanceof LinearLayout) {
                    final FlipAnimation flipAnimation;
                    LinearLayout l = (LinearLayout) v;
                    img = (ImageView) l.getChildAt(0);
                    // A new face view is appended on every flip. It gets the placeholder's width
                    // and the adapter's row height, and FlipAnimation turns from the placeholder
                    // to it.
                    img1 = new ImageView(getApplicationContext());
                    img1.setLayoutParams(new ViewGroup.LayoutParams(img.getWidth(), FlipFlopMemoryAdaptor.gridItemHeight));
                    try {
                        Glide.with(getApplicationContext()).load(cardImages.get(position)).into(img1);
                    } catch (OutOfMemoryError error) {
                        error.printStackTrace();
                    }
                    l.addView(img1);
                    flipAnimation = new FlipAnimation(img, img1);
                    v.startAnimation(flipAnimation);
                    // The first card of a pair stores its view and animation so that a mismatch
                    // can turn it back later.
                    if (click1Image == 0) {
                        firstView = v;
                        firstFlipAnimation = flipAnimation;
                    }
                    if (click1Image != 0) {
                        // Two cards match when their face resource ids are equal; the pair's
                        // positions go into matched and the open card is cleared.
                        if (click1Image == cardImages.get(position)) {
                            correctCount = correctCount + 1;
                            click1Image = 0;
                            matched.add(click1Position);
                            matched.add(position);
                            // Level 1 has 8 cards, so it is won at the fourth pair.
                            if (correctCount == gridSize / 2) {
                                Intent intent = new Intent(MemoryMatchGameActivity.this, MemoryMatchResultScreen.class);
                                Bundle bundle = new Bundle();
                                MemoryMatchResultScreen.score = "T";
                                MemoryMatchResultScreen.level = String.valueOf(level);
                                // Stopping the timer keeps it from also reporting a loss and
                                // blocks further taps.
                                showProgressBar = false;
                                intent.putExtras(bundle);
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startActivity(intent);
                                        finish();
                                    }
                                }, 2000);
                            }
                        } else {
                            // Mismatch: both cards stay visible for 500 ms and then flip back, and
                            // the tap block from animationStartTime lasts until 700 ms.
                            animationStartTime = System.currentTimeMillis();
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public synchronized void run() {
                                    firstFlipAnimation.reverse();
                                    firstView.startAnimation(firstFlipAnimation);
                                    flipAnimation.reverse();
                                    v.startAnimation(flipAnimation);
                                    click1Image = 0;
                                    // Only a mismatch costs a click, and it is charged when the
                                    // cards flip back.
                                    clicksRemaining = clicksRemaining - 1;
                                    remainingCountView.setText(getString(R.string.clicks_remaining) + clicksRemaining);
                                    // Out of clicks: the loss screen starts at once, without the 2
                                    // s delay used for time-up and win.
                                    if (clicksRemaining == 0) {
                                        Intent intent = new Intent(MemoryMatchGameActivity.this, MemoryMatchResultScreen.class);
                                        Bundle bundle = new Bundle();
                                        MemoryMatchResultScreen.score = "F";
                                        MemoryMatchResultScreen.level = String.valueOf(level);
                                        showProgressBar = false;
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                            }, 500);

                        }
                    } else {
                        // First card of a pair: its face and position are kept for comparison with
                        // the next tap.
                        click1Image = cardImages.get(position);
                        click1Position = position;
                    }
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stops the timer thread so it neither advances the bar nor starts the result screen after
        // leaving.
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
