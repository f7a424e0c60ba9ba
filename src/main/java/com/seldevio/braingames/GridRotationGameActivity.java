/*
 * Runs a two-round grid memory game. After a short progress-ring countdown, startGame sizes a grid
 * from the static level and picks random target cells. startRotatingImage then turns a view back
 * and forth, and taps are refused until both turns finish. Tapping every target in round 1
 * relaunches the activity as round 2, finishing round 2 reports "T", and any miss reports "F".
 * Targets are tracked both in positions, as strings emptied by taps, and in hashMap, as keys for
 * the grid adapter. The call order is onCreate, timer, startGame, startRotatingImage, and then
 * taps gated by isReady.
 */
package com.seldevio.braingames;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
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

import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class GridRotationGameActivity extends Activity {

    int columns;
    int gridSize;
    int targetCount;
    /**
     * Screen size in pixels, written in onCreate; TextAdapter.getView reads Width.
     */
    public static int Height;
    public static int Width;
    Snackbar snackbar;
    GridView gridView;
    GridView gridView2;
    LinearLayout mainLinear;
    Random myRandom;
    int min = 0;
    int round = 1;
    /**
     * Keys are the target cell indices; every value is 0, so only key membership matters to
     * readers.
     */
    HashMap<Integer, Integer> hashMap = new HashMap<>();
    /**
     * Filled with 0 to gridSize-1 and shuffled in startGame; its first targetCount entries are the
     * targets.
     */
    List<Integer> list = new LinkedList<>();
    /**
     * Targets not yet tapped, as strings; the round is complete when it becomes empty.
     */
    List<String> positions = new ArrayList<>();
    /**
     * Static, so every instance shares it; it is 5 unless changed elsewhere, and besides the grid
     * size it also lengthens each rotation by level × 500 ms.
     */
    static int level = 5;
    List<String> ItemsList;
    int index = 0;
    RelativeLayout rotateImage;
    Button startRotatingImage;
    // Possible final rotation angles, one is picked at random
    float degree[] = {-180, -270, 90, 270, 360, -90, -360, 180};


    int subLevel = 1;
    /**
     * With min at 0, nextInt(max - min) + min yields 0 to 7, covering every entry of degree.
     */
    int max = degree.length;
    Timer timer;
    CircularProgressBar bar;
    int counter = 1;
    /**
     * Gates taps: false from startGame until twice the rotation delay has passed after
     * startRotatingImage.
     */
    boolean isReady;
    MediaPlayer correctAnsPlayer;
    MediaPlayer wrongAnsPlayer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grid_rotation_activity);

        Intent intent = getIntent();

        // 1 on the first round; the activity relaunches itself with 2 for the second round.
        subLevel = intent.getIntExtra("SUB_LEVEL", 1);
        TextView roundNo = findViewById(R.id.roundNo);
        Typeface font = Typeface.createFromAsset(getAssets(), "font/Bariol_Regular.otf");
        roundNo.setText(getString(R.string.round) + String.valueOf(subLevel));
        roundNo.setTypeface(font);
        if(SettingsUtil.displayAds) {
            AdMobUtility.displayBannerAd(this, (AdView) findViewById(R.id.adView));
            AdMobUtility.loadFullScreenAd(this);
        }
        bar = findViewById(R.id.progressbar);
        bar.setProgress(0);
        timer=new Timer();
        // The first tick comes after 500 ms and then every 10 ms, so the 100 steps end roughly 1.5
        // s after launch. TimerTask runs off the main thread, hence runOnUiThread for view access.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        bar.setProgress(bar.getProgress()+1);
                        // Cancelling on reaching 100 stops further ticks, so startGame is reached
                        // from this timer once per activity instance.
                        if(bar.getProgress() == 100) {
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

        // onCreate finishes before any tick posted through runOnUiThread can run, so Width and
        // Height are set before startGame builds the grid.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Activity.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(displayMetrics);
        Width = displayMetrics.widthPixels;
        Height = displayMetrics.heightPixels;

    }

    void startGame() {
        // Kept in fields so onDestroy can release them; the click listener plays the same players
        // through these final locals.
        final MediaPlayer correctAns = MediaPlayer.create(this, R.raw.correct_anwer);
        final MediaPlayer wrongAns= MediaPlayer.create(this, R.raw.wrong_answer);
        correctAnsPlayer = correctAns;
        wrongAnsPlayer = wrongAns;
        isReady = false;
        positions.clear();
        hashMap.clear();
        gridView= findViewById(R.id.gridView1);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.grid_item_anim_zoom);
        GridLayoutAnimationController controller = new GridLayoutAnimationController(anim, 0.2f, 0.2f);
        gridView.setLayoutAnimation(controller);
        mainLinear = findViewById(R.id.mainLinear);
        // columns defaults to 2 for levels outside 1 to 20. In that case gridSize and targetCount keep
        // their earlier values.
        columns=2;
        // Example: level 5 gives 4 columns, 16 cells and 4 targets, so 4 of the indices 0 to 15
        // must be tapped.
        if(level==1){
            gridView.setNumColumns(2);
            gridSize=4;
            targetCount=2;
            columns=2;
        }else if(level==2){
            gridView.setNumColumns(3);
            columns=3;
            gridSize=9;
            targetCount=3;


        }else if(level==3){
            columns=3;
            gridView.setNumColumns(3);
            gridSize=9;
            targetCount=4;

        }else if(level==4){
            columns=4;
            gridView.setNumColumns(4);
            gridSize=16;
            targetCount=3;

        }else if(level==5){
            columns=4;
            gridView.setNumColumns(4);
            gridSize=16;
            targetCount=4;

        }else if(level==6){
            columns=5;
            gridView.setNumColumns(5);
            gridSize=25;
            targetCount=3;

        }else if(level==7){
            columns=5;
            gridView.setNumColumns(5);
            gridSize=25;
            targetCount=4;


        }else if(level==8){
            columns=5;
            gridView.setNumColumns(5);
            gridSize=25;
            targetCount=5;

        }else if(level==9){
            columns=6;
            gridView.setNumColumns(6);
            gridSize=36;
            targetCount=3;

        }else if(level==10){
            columns=6;
            gridView.setNumColumns(6);
            gridSize=36;
            targetCount=4;

        }  else if(level==11){
            columns=6;
            gridView.setNumColumns(6);
            gridSize=36;
            targetCount=5;

        }
        else if(level==12){
            columns=7;
            gridView.setNumColumns(7);
            gridSize=49;
            targetCount=3;

        }
        else if(level==13){
            columns=7;
            gridView.setNumColumns(7);
            gridSize=49;
            targetCount=4;

        }else if(level==14){
            columns=7;
            gridView.setNumColumns(7);
            gridSize=49;
            targetCount=5;

        }
        else if(level==15){
            columns=7;
            gridView.setNumColumns(7);
            gridSize=49;
            targetCount=4;

        }else if(level==16){
            columns=7;
            gridView.setNumColumns(8);
            gridSize=56;
            targetCount=3;

        }
        else if(level==17){
            columns=7;
            gridView.setNumColumns(7);
            gridSize=56;
            targetCount=4;

        }
        else if(level==18){
            columns=8;
            gridView.setNumColumns(8);
            gridSize=64;
            targetCount=3;

        }else if(level==19){
            columns=8;
            gridView.setNumColumns(8);
            gridSize=64;
            targetCount=4;

        }else if(level==20){
            columns=8;
            gridView.setNumColumns(8);
            gridSize=64;
            targetCount=6;
        }

        // The cell indices 0 to gridSize-1 are appended to list and then shuffled. The first
        // targetCount entries become the target cells.
        for(int i=0;i<gridSize;i++) {
            list.add(i);
        }

        Collections.shuffle(list);
        // Each target is kept twice. positions holds it as a string so taps can tick it off.
        // hashMap holds it as a key, with value 0, so the adapter can mark it.
        for(int i=0;i<targetCount;i++) {
            positions.add(String.valueOf(list.get(i)));
            hashMap.put(list.get(i),0);
        }

        // Built with the last flag false here; startRotatingImage swaps in an adapter over the
        // same hashMap with true.
        gridView.setAdapter(new RotationAdapter(this, hashMap, columns, gridSize, false));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // Taps before the rotation phase ends only show a toast and change no state.
                if(!isReady) {
                    Toast.makeText(getApplicationContext(), getString(R.string.grid_rotation_wait), Toast.LENGTH_LONG).show();
                    return;
                }

                if(positions!=null){
                    // Positions are compared in string form, because positions holds strings.
                    if(positions.contains(String.valueOf(position))){
                        RelativeLayout relativeLayout= (RelativeLayout) view;
                        if(SettingsUtil.isSound) {
                            correctAns.seekTo(0);
                            correctAns.start();
                        }
                        positions.remove(String.valueOf(position));
                        // Child 0 of the tapped cell turns red to mark the target as found.
                        relativeLayout.getChildAt(0).setBackgroundResource(R.drawable.button_red);
                        if(positions.size()==0){
                            // The Handler binds to the main looper, since the listener runs on the
                            // main thread; the 1 s delay lets the sound and red mark show.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    // In round 1 the activity restarts with SUB_LEVEL 2. The
                                    // subLevel++ below does not carry over, because the new
                                    // instance reads subLevel from the intent.
                                    if(subLevel==2){
                                        //Sub-level pass
                                        Intent gridRotationActivity = new Intent(getApplicationContext(), GridRotationResultScreen.class);
                                        GridRotationResultScreen.score="T";
                                        startActivity(gridRotationActivity);
                                        finish();
                                    }else {
                                        subLevel++;
                                        Intent gridRotationActivity = new Intent(getApplicationContext(), GridRotationGameActivity.class);
                                        gridRotationActivity.putExtra("SUB_LEVEL", 2);
                                        startActivity(gridRotationActivity);
                                        finish();
                                    }
                                }
                            },1000);


                        }

                    }else{
                        // Clearing isReady blocks further taps during the 2 s before the result
                        // screen. Resetting the adapter rebuilds every cell from hashMap, which
                        // drops the red marks.
                        isReady = false;
                        if(SettingsUtil.isSound) {
                            wrongAns.seekTo(0);
                            wrongAns.start();
                        }
                        gridView.setAdapter(new RotationAdapter(getApplicationContext(),hashMap,columns,gridSize,false));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent gridRotationActivity = new Intent(getApplicationContext(), GridRotationResultScreen.class);
                                GridRotationResultScreen.score="F";
                                startActivity(gridRotationActivity);
                                finish();
                            }
                        },2000);
                    }
                }else{
                    Toast.makeText(getApplicationContext(),R.string.choose_all_box,Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Each constructor sets only one of listPosition and hashMap, leaving the other null; getView
     * and the click handler branch on which one is set.
     */
    private class TextAdapter extends BaseAdapter {
        Context context;

        List<Integer> listPosition;


        public TextAdapter(Context context, List<Integer> listItems) {
            this.context = context;
            this.listPosition = listItems;
        }


        @Override
        public int getCount() {
            // The count comes from the outer gridSize, not from either collection passed in.
            return gridSize;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }
        HashMap<Integer, Integer> newHashMap = new HashMap<>();
        HashMap<Integer, Integer> hashMap;
        public TextAdapter(Context context, HashMap<Integer, Integer> hashMap) {
            this.context = context;
            this.hashMap = hashMap;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // A new TextView is made on every call; the recycled view argument is not reused.
            TextView text = new TextView(context);
            text.setTag("unfilled");
            text.setGravity(Gravity.CENTER);
            // Both branches below call setBackgroundResource, which replaces this colour.
            text.setBackgroundColor(Color.parseColor("#fbdcbb"));

            int itemSize= (Width-60) / targetCount;
            // Every cell is a fixed 100 dp square, converted to pixels by getPixelsFromDPs.
            text.setLayoutParams(new AbsListView.LayoutParams(getPixelsFromDPs(GridRotationGameActivity.this,100),getPixelsFromDPs(GridRotationGameActivity.this,100)));
            if(hashMap!=null){
                if(hashMap.containsKey(position)){
                    Log.e("postion",""+position);
                    text.setBackgroundResource(R.drawable.grid_color_item);
                    text.setTag("filled");
                }else{
                    text.setBackgroundResource(R.drawable.grid_items_border);
                }
            }else{
                if(listPosition.contains(position)) {
                    text.setTag("filled");
                }
                text.setBackgroundResource(R.drawable.grid_items_border);
            }




            text.setOnClickListener(new View.OnClickListener() {
                @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                @Override
                public void onClick(View v) {

                    // Only an adapter built with the list constructor reacts to clicks. With the
                    // hashMap constructor, listPosition is null and a click does nothing.
                    if(listPosition!=null){
                        Log.e("postio",position+ " : "+text.getTag().toString());
                        if(listPosition.contains(position)){
                            // getCategoryPos returns an int, so List.remove(int) removes by index:
                            // the entry of positions at the index that position holds in
                            // listPosition. Example: listPosition [7, 2], tap cell 2, index 1, so
                            // positions.remove(1). The contains check rules out -1.
                            positions.remove(getCategoryPos(position));
                            text.setBackgroundResource(R.drawable.grid_color_item);
                        }else{
                            // A click on a cell not in listPosition opens the result screen with
                            // score "T" after 1 s.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent gridRotationActivity = new Intent(context, GridRotationResultScreen.class);
                                    GridRotationResultScreen.score="T";
                                    startActivity(gridRotationActivity);
                                    finish();
                                }
                            },1000);
                        }
                    }



                }
            });


            return text;
        }

        /**
         * This returns -1 when position is not in listPosition.
         */
        private int getCategoryPos(Integer position){
            return listPosition.indexOf(position);
        }



        }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void startRotatingImage(View view) {
        // Hides the start button, then rebuilds the grid with the last adapter flag set to true.
        startRotatingImage= findViewById(R.id.start_rotating_button);
        startRotatingImage.setVisibility(View.GONE);
        gridView.setAdapter(new RotationAdapter(GridRotationGameActivity.this, hashMap, columns, gridSize,true));
        rotateImage = findViewById(R.id.rotation);
        myRandom = new Random();



        startRotatingImage.setVisibility(View.GONE);
        // This log line makes two separate random draws, so the index and angle it prints need not
        // match degreeIndex.
        Log.e("degree",myRandom.nextInt(max - min) + min+ " : "+degree[myRandom.nextInt(max - min) + min]);
        // min is 0 and max is degree.length, so degreeIndex always indexes degree, in the range 0 to 7.
        final int degreeIndex=myRandom.nextInt(max - min) + min;

        // The "rotation" property is the view's rotation in degrees, and it always starts from 0
        // here.
        ObjectAnimator anim = ObjectAnimator.ofFloat(rotateImage, "rotation", 0f, degree[degreeIndex]);
        // Example: level 5, subLevel 1 gives 10000 - 1000 + 2500 = 11500 ms, and subLevel 2 gives
        // 10500 ms. Level 20, subLevel 1 gives 19000 ms.
        anim.setDuration(10000-(subLevel*1000)+(level*500));
        anim.start();


        Handler handler = new Handler();

        // The second animation starts when the first one ends, using the same delay. It swings
        // from the chosen angle to its negative, so at level 5, subLevel 1 it turns through 2 ×
        // degree[degreeIndex].
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator anim2 = ObjectAnimator.ofFloat(rotateImage, "rotation", degree[degreeIndex], -degree[degreeIndex]);
                anim2.setDuration(10000-(subLevel*1000)+(level*500));
                anim2.start();
            }
        }, 10000-(subLevel*1000)+(level*500));

        // Taps open at twice the delay, when the second animation ends. At level 5, subLevel 1
        // that is 23000 ms after the button press.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isReady=true;
            }
        }, (10000-(subLevel*1000)+(level*500)) * 2);



    }

    public void stopRotatingImage(View view) {
        // The View argument is not read. If targets remain, a toast is shown. If none remain and
        // subLevel is above 2, score "T" is reported after 1 s. If none remain and subLevel is 2
        // or less, nothing happens.
        if(positions.size()==0){

            if(subLevel>2) {
                //Sub-level pass
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent gridRotationActivity = new Intent(getApplicationContext(), GridRotationResultScreen.class);
                        GridRotationResultScreen.score = "T";
                        startActivity(gridRotationActivity);
                        finish();
                    }
                }, 1000);

            }
        }else{
            Toast.makeText(this, getString(R.string.choose_all_box), Toast.LENGTH_SHORT).show();
        }
    }

    public static int getPixelsFromDPs(Activity activity, int dps){
        Resources r = activity.getResources();
        // Example: at a density of 2.0, 100 dp becomes 200 px. The int cast truncates any
        // fraction.
        int  px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, r.getDisplayMetrics());
        return px;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover an activity destroyed before startGame ran, when no players exist.
        // Nulling the fields after release keeps a repeated call from releasing them twice.
        if (correctAnsPlayer != null) {
            correctAnsPlayer.release();
            correctAnsPlayer = null;
        }
        if (wrongAnsPlayer != null) {
            wrongAnsPlayer.release();
            wrongAnsPlayer = null;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes this activity by default.
        super.onBackPressed();

        Intent intent = new Intent(this, MegaMenuActivity.class);
        finish();
    }
}
