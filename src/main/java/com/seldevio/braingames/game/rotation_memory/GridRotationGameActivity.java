/*
 * Runs one round of a memory game: after a short progress-bar countdown, startGame picks
 * targetCount random cells from a grid whose size depends on the static level. The player then
 * taps those cells back once the rotation view has finished spinning. startRotatingImage, a click
 * handler taking a View, runs two timed rotation sweeps and sets isReady only after both end, so
 * taps are judged only then. A cleared round whose subLevel is not 2 relaunches this activity with
 * SUB_LEVEL 2; clearing round 2, or any miss, opens GridRotationResultScreen with its static score
 * set to "T" or "F". The static level is shared with the result screen, which advances it.
 */
package com.seldevio.braingames.game.rotation_memory;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.GridLayoutAnimationController;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.seldevio.braingames.MegaMenuActivity;
import com.seldevio.braingames.R;
import com.seldevio.braingames.SettingsUtil;
import com.seldevio.braingames.util.AdsUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class GridRotationGameActivity extends Activity
{
    /**
     * Rotation end angles: startRotatingImage picks one at random, sweeps to it, then swings back
     * to its negation.
     */
    float[] degree = new float[]{-180, -270, 90, 270, 360, -90, -360, 180};
    int min = 0;
    int round = 1;
    Random myRandom;
    RelativeLayout rotateImage;
    int gridSize;
    Timer timer;
    CircularProgressBar bar;
    int targetCount;
    /**
     * Target cell indices, each mapped to 0, handed to RotationAdapter and cleared at every
     * startGame.
     */
    HashMap<Integer, Integer> hashMap = new HashMap<>();
    Button startRotatingImage;
    List<Integer> list = new LinkedList<Integer>();
    /**
     * Target cells still to be tapped; a correct tap removes its entry, and an empty list means
     * the round is won.
     */
    List<String> positions = new ArrayList<String>();
    /**
     * Screen size in pixels, set in onCreate.
     */
    public static int Height;
    public static int Width;
    GridView gridView, gridView2;
    int i = 0;
    List<String> ItemsList;
    /**
     * Round within the level, read from the SUB_LEVEL extra.
     */
    int subLevel = 1;
    Snackbar snackbar;
    int columns;
    /**
     * Exclusive upper bound for picking an index into degree; with min at 0 the pick spans all 8
     * entries.
     */
    int max = degree.length;
    int counter = 1;
    /**
     * Static, so it survives the activity relaunching itself and is read and advanced by
     * GridRotationResultScreen; a fresh process starts at 5.
     */
    static int level = 5;
    LinearLayout mainLinear;
    /**
     * False until the rotation finishes; taps are refused while it is false, and it is cleared
     * again as soon as a round is won or lost.
     */
    boolean isReady;
    MediaPlayer correctAnsPlayer, wrongAnsPlayer;


    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grid_rotation_activity);

        // 1 when the extra is missing, which is the first round of a level.
        subLevel = getIntent().getIntExtra("SUB_LEVEL", 1);
        TextView roundNo = findViewById(R.id.roundNo);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/Bariol_Regular.otf");
        roundNo.setText(getString(R.string.round) + String.valueOf(subLevel));
        roundNo.setTypeface(typeface);

        LinearLayout linearLayout = findViewById(R.id.max_ad_view);
        AdsUtils.addBanner(linearLayout, getApplicationContext());

        // Countdown before play: after 500 ms the bar gains 1 every 10 ms, so it reaches 100 after
        // roughly 1.5 s.
        bar = findViewById(R.id.progressbar);
        bar.setProgress(0);
        timer = new Timer();
        timer.schedule(new TimerTask()
        {
            @Override
            public void run ()
            {
                // The TimerTask runs on the timer's own thread, so view updates are posted back to
                // the UI thread.
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run ()
                    {
                        bar.setProgress(bar.getProgress() + 1);

                        if (bar.getProgress() == 100)
                        {
                            // Stops further ticks, then swaps the countdown view for the game
                            // layout before the round is set up.
                            timer.cancel();
                            findViewById(R.id.gridRotationGameLayout).setVisibility(View.VISIBLE);
                            findViewById(R.id.circleView).setVisibility(View.GONE);
                            bar.setProgress(0);
                            startGame();
                        }
                    }

                });
            }
        }, 500, 10);

        // Stores the display size in the static Width and Height, which TextAdapter reads.
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        Width = metrics.widthPixels;
        Height = metrics.heightPixels;
    }

    void startGame ()
    {
        // The players are kept in fields so onDestroy can release them; they stay null if the
        // activity ends before the countdown completes.
        final MediaPlayer correctAns = MediaPlayer.create(this, R.raw.correct_anwer);
        final MediaPlayer wrongAns = MediaPlayer.create(this, R.raw.wrong_answer);
        correctAnsPlayer = correctAns;
        wrongAnsPlayer = wrongAns;
        // Not ready until the second sweep in startRotatingImage ends.
        isReady = false;
        positions.clear();
        hashMap.clear();
        gridView = findViewById(R.id.gridView1);

        Animation anim = AnimationUtils.loadAnimation(this, R.anim.grid_item_anim_zoom);
        // Cells zoom in one after another, each delayed by 0.2 of the animation per column and per
        // row.
        GridLayoutAnimationController controller = new GridLayoutAnimationController(anim, .2f, .2f);
        gridView.setLayoutAnimation(controller);
        mainLinear = findViewById(R.id.mainLinear);
        // Each branch sets the column count, gridSize cells and targetCount, the number of target
        // cells to remember. For example, level 5 is a 4-column, 16-cell grid with 4 targets. A
        // level outside 1 to 20 leaves gridSize and targetCount unchanged (0 on a fresh activity).
        columns = 2;
        if (level == 1)
        {
            gridView.setNumColumns(2);
            gridSize = 4;
            targetCount = 2;
            columns = 2;

        }
        else if (level == 2)
        {
            gridView.setNumColumns(3);
            columns = 3;
            gridSize = 9;
            targetCount = 3;

        }
        else if (level == 3)
        {
            columns = 3;
            gridView.setNumColumns(3);
            gridSize = 9;
            targetCount = 4;

        }
        else if (level == 4)
        {
            columns = 4;
            gridView.setNumColumns(4);
            gridSize = 16;
            targetCount = 3;

        }
        else if (level == 5)
        {
            columns = 4;
            gridView.setNumColumns(4);
            gridSize = 16;
            targetCount = 4;

        }
        else if (level == 6)
        {
            columns = 5;
            gridView.setNumColumns(5);
            gridSize = 25;
            targetCount = 3;

        }
        else if (level == 7)
        {
            columns = 5;
            gridView.setNumColumns(5);
            gridSize = 25;
            targetCount = 4;

        }
        else if (level == 8)
        {
            columns = 5;
            gridView.setNumColumns(5);
            gridSize = 25;
            targetCount = 5;

        }
        else if (level == 9)
        {
            columns = 6;
            gridView.setNumColumns(6);
            gridSize = 36;
            targetCount = 3;

        }
        else if (level == 10)
        {
            columns = 6;
            gridView.setNumColumns(6);
            gridSize = 36;
            targetCount = 4;

        }
        else if (level == 11)
        {
            columns = 6;
            gridView.setNumColumns(6);
            gridSize = 36;
            targetCount = 5;
        }
        else if (level == 12)
        {
            columns = 7;
            gridView.setNumColumns(7);
            gridSize = 49;
            targetCount = 3;
        }
        else if (level == 13)
        {
            columns = 7;
            gridView.setNumColumns(7);
            gridSize = 49;
            targetCount = 4;
        }
        else if (level == 14)
        {
            columns = 7;
            gridView.setNumColumns(7);
            gridSize = 49;
            targetCount = 5;
        }
        else if (level == 15)
        {
            columns = 7;
            gridView.setNumColumns(7);
            gridSize = 49;
            targetCount = 4;
        }
        else if(level == 16)
        {
            columns = 7;
            gridView.setNumColumns(8);
            gridSize = 56;
            targetCount = 3;
        }
        else if(level == 17)
        {
            columns = 7;
            gridView.setNumColumns(7);
            gridSize = 56;
            targetCount = 4;
        }
        else if(level == 18)
        {
            columns = 8;
            gridView.setNumColumns(8);
            gridSize = 64;
            targetCount = 3;
        }
        else if(level == 19)
        {
            columns = 8;
            gridView.setNumColumns(8);
            gridSize = 64;
            targetCount = 4;
        }
        else if(level == 20)
        {
            columns = 8;
            gridView.setNumColumns(8);
            gridSize = 64;
            targetCount = 6;
        }

        // Every cell index is shuffled, and the first targetCount entries become targets, so targets
        // never repeat.
        for (int i = 0; i < gridSize; i++)
        {
            list.add(i);
        }
        Collections.shuffle(list);

        for (int i = 0; i < targetCount; i++)
        {
            // Kept as strings so positions.remove(String) removes by value. An Integer here would
            // call remove(int) and remove by index instead.
            positions.add(String.valueOf(list.get(i)));
            hashMap.put(list.get(i), 0);
        }

        // The false flag builds the grid before rotation; startRotatingImage rebuilds it with
        // true.
        gridView.setAdapter(new RotationAdapter(GridRotationGameActivity.this, hashMap, columns, gridSize, false));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick (AdapterView<?> parent, View view, final int position, long id)
            {
                // Taps before the rotation ends, or after the round is decided, only show a wait
                // message.
                if(!isReady){
                    Toast.makeText(getApplicationContext(), getString(R.string.grid_rotation_wait), Toast.LENGTH_LONG).show();
                    return;
                }
                if (positions != null)
                {
                    // A cell already found was removed from positions, so tapping it a second time
                    // counts as a miss.
                    if (positions.contains(String.valueOf(position)))
                    {
                        RelativeLayout relativeLayout = (RelativeLayout) view;
                        if (SettingsUtil.isSound)
                        {
                            // Rewinds so the sound plays from its start on every correct tap.
                            correctAns.seekTo(0);
                            correctAns.start();
                        }
                        positions.remove(String.valueOf(position));

                        // Marks the found cell by changing the background of the item's first
                        // child.
                        relativeLayout.getChildAt(0).setBackgroundResource(R.drawable.button_red);
                        if (positions.size() == 0)
                        {
                            isReady = false; // round won: a stray tap must not post a loss too
                            new Handler().postDelayed(new Runnable()
                            {
                                @Override
                                public void run ()
                                {

                                    // Round 2 cleared: report a win. Otherwise the activity
                                    // restarts itself as round 2 of the same level, because the
                                    // static level is unchanged.
                                    if (subLevel == 2)
                                    {
                                        Intent intent = new Intent(getApplicationContext(), GridRotationResultScreen.class);
                                        GridRotationResultScreen.score = "T";
                                        startActivity(intent);
                                        finish();
                                    }
                                    else
                                    {
                                        subLevel++;
                                        Intent intent = new Intent(getApplicationContext(), GridRotationGameActivity.class);
                                        intent.putExtra("SUB_LEVEL", 2);
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                            }, 1000);
                        }
                    }
                    else
                    {
                        if (SettingsUtil.isSound)
                        {
                            wrongAns.seekTo(0);
                            wrongAns.start();
                        }
                        isReady = false; // one loss result only: later taps are not judged
                        // Rebuilds the grid with a fresh adapter, and the loss result opens 2 s
                        // later.
                        gridView.setAdapter(new RotationAdapter(getApplicationContext(), hashMap, columns, gridSize, false));
                        new Handler().postDelayed(new Runnable()
                        {
                            @Override
                            public void run ()
                            {
                                Intent intent = new Intent(getApplicationContext(), GridRotationResultScreen.class);
                                GridRotationResultScreen.score = "F";
                                startActivity(intent);
                                finish();
                            }
                        }, 2000);

                    }
                }
                else
                {
                    Toast.makeText(getApplicationContext(), R.string.choose_all_box, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void startRotatingImage (View view)
    {

        startRotatingImage = findViewById(R.id.start_rotating_button);
        startRotatingImage.setVisibility(View.GONE);
        // Rebuilds the grid with the adapter flag set to true as the rotation begins.
        gridView.setAdapter(new RotationAdapter(GridRotationGameActivity.this, hashMap, columns, gridSize, true));

        rotateImage = findViewById(R.id.rotation);
        myRandom = new Random();
        startRotatingImage.setVisibility(View.GONE);
        Log.e("degree", (myRandom.nextInt(max - min) + min) + " : " + degree[myRandom.nextInt(max - min) + min]);

        // nextInt(8) + 0, so the index can be any of 0 to 7 in degree.
        final int degreeIndex = (myRandom.nextInt(max - min) + min);

        // First sweep, from 0 to the chosen angle, for example 0 to 270. Duration d = 10000 -
        // subLevel*1000 + level*500 ms; for level 5, round 1 that is 11500 ms.
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(rotateImage, "rotation", 0, degree[degreeIndex]);
        rotateAnimator.setDuration(10000 - (subLevel * 1000) + (level * 500));
        rotateAnimator.start();

        final Handler handler = new Handler();

        // Posted after d, so the second sweep starts as the first ends and turns from the angle to
        // its negation, for example 270 to -270.
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run ()
            {
                ObjectAnimator rotateAnimator2 = ObjectAnimator.ofFloat(rotateImage, "rotation", degree[degreeIndex], -degree[degreeIndex]);
                rotateAnimator2.setDuration(10000 - (subLevel * 1000) + (level * 500));
                rotateAnimator2.start();
            }
        }, 10000 - (subLevel * 1000) + (level * 500));
        // At 2d, when the second sweep ends (23000 ms in the level 5, round 1 example), taps start
        // to count.
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run ()
            {
                isReady = true;
            }
        }, (10000 - (subLevel * 1000) + (level * 500)) * 2);
    }

    /**
     * Acts only when every target has been found, posting a win result after 1 s if subLevel is
     * above 2; with targets left it only shows a toast.
     */
    public void stopRotatingImage (View view)
    {
        if (positions.size() == 0)
        {
            if (subLevel > 2)
            {
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run ()
                    {
                        Intent intent = new Intent(getApplicationContext(), GridRotationResultScreen.class);
                        GridRotationResultScreen.score = "T";
                        startActivity(intent);
                        finish();
                    }
                }, 1000);
            }
        }
        else
        {
            Toast.makeText(this,getString(R.string.choose_all_box), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Converts dp to pixels using the display density, truncating the result; for example, 100 dp
     * at density 2.0 is 200 px.
     */
    public static int getPixelsFromDPs (Activity activity, int dps)
    {
        Resources r = activity.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, r.getDisplayMetrics());
    }

    /**
     * Builds one TextView per cell. Depending on the constructor used, it marks targets from
     * either a cell-to-value map or a list of indices.
     */
    private class TextAdapter extends BaseAdapter
    {
        Context context;
        List<Integer> listPosition;
        HashMap<Integer, Integer> newHashMap = new HashMap<>();
        HashMap<Integer, Integer> hashMap;

        public TextAdapter (Context context, HashMap<Integer, Integer> hashMap)
        {
            this.context = context;

            this.hashMap = hashMap;
        }

        public TextAdapter (Context context, List<Integer> listPosition)
        {
            this.context = context;
            this.listPosition = listPosition;
        }

        @Override
        public int getCount ()
        {
            // The cell count follows the activity's current gridSize, not the size of the map or
            // list.
            return gridSize;
        }

        @Override
        public Object getItem (int position)
        {
            return null;
        }

        @Override
        public long getItemId (int position)
        {
            return position;
        }

        @Override
        public View getView (final int position, View convertView, ViewGroup parent)
        {
            final TextView text = new TextView(context);
            text.setTag("unfilled");
            text.setGravity(Gravity.CENTER);
            text.setBackgroundColor(Color.parseColor("#fbdcbb"));
            int wdt = ((Width - 60) / targetCount);
            // Every cell is a fixed 100 dp square.
            text.setLayoutParams(new AbsListView.LayoutParams(GridRotationGameActivity.getPixelsFromDPs(GridRotationGameActivity.this, 100), GridRotationGameActivity.getPixelsFromDPs(GridRotationGameActivity.this, 100)));
            // Map mode: keyed cells get the filled drawable and tag. List mode only sets the tag,
            // so targets look like the other cells.
            if (hashMap != null)
            {
                if (hashMap.containsKey(position))
                {
                    Log.e("postion", position + "");
                    text.setBackgroundResource(R.drawable.grid_color_item);
                    text.setTag("filled");
                }
                else
                {
                    text.setBackgroundResource(R.drawable.grid_items_border);
                }
            }
            else
            {
                if (listPosition.contains(position))
                {

                    text.setTag("filled");

                }
                text.setBackgroundResource(R.drawable.grid_items_border);
            }

            text.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick (View v)
                {
                    // Only list mode reacts to clicks. A target cell removes, from positions, the
                    // entry at that cell's index in listPosition and is recolored; any other cell
                    // posts the result screen after 1 s.
                    if (listPosition != null)
                    {
                        Log.e("postio", position + " : " + text.getTag().toString());
                        {
                            if (listPosition.contains(position))
                            {

                                positions.remove(getCategoryPos(position));
                                text.setBackgroundResource(R.drawable.grid_color_item);
                            }
                            else
                            {
                                new Handler().postDelayed(new Runnable()
                                {
                                    @Override
                                    public void run ()
                                    {

                                        Intent intent = new Intent(context, GridRotationResultScreen.class);
                                        GridRotationResultScreen.score = "T";
                                        startActivity(intent);
                                        finish();
                                    }
                                }, 1000);

                            }
                        }
                    }
                }
            });
            return text;

        }

        /**
         * Index of the cell in listPosition, or -1 if it is absent.
         */
        private int getCategoryPos (Integer category)
        {
            return listPosition.indexOf(category);
        }
    }

    @Override
    protected void onDestroy ()
    {
        super.onDestroy();
        if (correctAnsPlayer != null)
        {
            correctAnsPlayer.release();
        }
        if (wrongAnsPlayer != null)
        {
            wrongAnsPlayer.release();
        }
    }

    @Override
    public void onBackPressed ()
    {
        super.onBackPressed();
        Intent intent = new Intent(this, MegaMenuActivity.class);
        finish();
    }
}
