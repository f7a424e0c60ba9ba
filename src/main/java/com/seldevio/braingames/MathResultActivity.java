/*
 * Shows the result screen after a math level, using the static score and level that must be set
 * before this screen starts. It reads a serialized map of per-level best scores and unlock flags
 * from the private file "math", updates it, and writes it back at the end of onCreate. A score of
 * 200 or more counts as a pass: it raises the stored bests and highest level in shared
 * preferences, unlocks the next level, and prepares leaderboard details. Otherwise it shows the
 * game-over state. When the Games client connects, onConnected submits a passing score and fills a
 * top-ten list and the player's rank asynchronously.
 */
package com.seldevio.braingames;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.seldevio.braingames.util.GameTypeEnum;
import com.seldevio.braingames.util.LeaderBoardDetails;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Both scoreV and level are parsed as integers inside onCreate's try, so a null or non-numeric
 * value throws and skips the rest of the setup, including writing the map back.
 */
public class MathResultActivity extends LeaderBoardActivity {

    Context context;
    /**
     * Score of the finished run as a decimal string, compared numerically with the stored best for
     * the level.
     */
    public static String scoreV;
    /**
     * Set back to null by every navigation path out of this screen.
     */
    public static String score = null;
    /**
     * Level number as a string, used in the keys "level"+level and "MULTI_TASK_SCORE_"+level.
     */
    public static String level;
    /**
     * Set to "S" only when the score reaches 200; onConnected submits to the leaderboard only in
     * that case.
     */
    String status;
    ImageView circleRotate;
    Typeface typeface;
    private TextView rank;
    /**
     * Stays null on the fail path, which leaves onConnected to build it.
     */
    LeaderBoardDetails lbd = null;
    /**
     * Read only by onConnected as the score for its fallback leaderboard details.
     */
    int totalScore;
    TextView scoreResult ;
    TextView scoreTitle;
    RelativeLayout relativeLayout;


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.math_activity_result);
        circleRotate = findViewById(R.id.brain_circle_rotate1);
        scoreResult = findViewById(R.id.score_memory);
        scoreTitle = findViewById(R.id.memory_title_multitask);
        relativeLayout = findViewById(R.id.relative_layout);

        Typeface face = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
        scoreResult.setTypeface(face);
        scoreTitle.setTypeface(face);
        // Runs the rotate animation on the circle image.
        Animation myanim = AnimationUtils.loadAnimation(this, R.anim.rotate);
        circleRotate.setAnimation(myanim);
        // Everything below shares one try, so any exception prints a stack trace and leaves the
        // remaining views unset and the map unsaved.
        try {
            rank = findViewById(R.id.rank_tv_result_screen);
            typeface = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
            rank.setTypeface(typeface);
            rank.setVisibility(View.INVISIBLE);
            // Ad and analytics failures are swallowed so that they cannot abort the result setup.
            try{
                NativeExpressAdView mNativeAdView = findViewById(R.id.natvieAdView);
                AdMobUtility.displayNativeAd(mNativeAdView,getApplicationContext());
                AnalyticsTrackers.initialize(this);
                GoogleAnalyticHelper gh = new GoogleAnalyticHelper();
                gh.trackEvent("MultiTaskResult","" + level,""+ level);
            }catch (Exception adException){

            }
            // The full-screen ad is shown only when SettingsUtil.displayAds is on.
            if (SettingsUtil.displayAds){
                AdMobUtility.displayFullScreenAd();
            }

            Button leaderboard = findViewById(R.id.leaderboard);
            leaderboard.setVisibility(View.VISIBLE);
            leaderboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // context is assigned further down in onCreate; the click runs later, after
                    // onCreate has returned.
                    Intent intent = new Intent(context, LeaderBoardActivity.class);
                    intent.putExtra("GAME_TYPE","MULTI_TASK_LEVEL");
                    startActivity(intent);
                }
            });

            // The file must already hold a serialized Map<String,String>, or openFileInput throws
            // and the outer catch ends setup. Keys are "level<N>" for best scores and
            // "levelCompleted<N>" for unlock flags.
            FileInputStream fis = openFileInput("math");
            ObjectInputStream ois = new ObjectInputStream(fis);
            Map<String,String> map = (Map<String,String>)ois.readObject();
            String level1 ="level" + level;
            String val = map.get(level1);
            // With no entry the score is stored as is; otherwise it is stored only if higher, e.g.
            // stored "150" and scoreV "180" gives "180", while scoreV "120" keeps "150".
            if(val == null){
                map.put(level1,scoreV);
            }else{
                if(Integer.parseInt(scoreV) > Integer.parseInt(val)){
                    map.put(level1,scoreV);
                }
            }
            // The input is closed here, before the same file is rewritten at the end of onCreate.
            ois.close();
            int scoreValue = Integer.parseInt(scoreV);
            context = MathResultActivity.this;
            Button button;
            Button nextButton;
            TextView res = findViewById(R.id.res);
            res.setTypeface(face);

            ImageView win = findViewById(R.id.win);
            ImageView gameOver = findViewById(R.id.gameOver);
            String result ="";
            String rs = "";
            nextButton = findViewById(R.id.nextLevel);
            // 200 is the pass mark: a score of 200 passes, 199 fails.
            if(scoreValue >= 200){
                rs = String.valueOf(scoreValue);
                status = "S";
                // Only ever raised, so finishing level 5 after level 7 leaves 7.
                if(SettingsUtil.multitaskingFinishedLevel < Integer.valueOf(level).intValue() ) {
                    SettingsUtil.multitaskingFinishedLevel = Integer.valueOf(level);
                }

                TextView scoreVal = findViewById(R.id.score_memory);

                scoreVal.setText(scoreValue+"");

                // The per-level best in preferences follows the same raise-only rule; the default
                // of 0 means any positive first score is saved.
                SharedPreferences prefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                int currScore = prefs.getInt("MULTI_TASK_SCORE_"+level,0);
                if(scoreValue > currScore){
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("MULTI_TASK_SCORE_"+level,scoreValue);
                    editor.commit();
                }
                nextButton.setVisibility(View.VISIBLE);
                win.setVisibility(View.VISIBLE);
                gameOver.setVisibility(View.GONE);
                Button playAgain = findViewById(R.id.pAgain);
                // Computed here so that onConnected can reuse it. If the client connects before
                // this line runs, onConnected builds its own details from totalScore.
                lbd = LeaderBoardUtil.getLeaderBoardDetails(GameTypeEnum.MULTITASKING, Integer.valueOf(level), scoreValue , context);



                // Level 20 or above is treated as the last level: play-again is hidden and no
                // further level is unlocked.
                if(Integer.parseInt(level)>= 20){
                    playAgain.setVisibility(View.GONE);
                    result = getString(R.string.you_finished_all_levels_great_job);
                    rs = String.valueOf(scoreValue);
                    SharedPreferences.Editor editor = prefs.edit();
                    // The default of -1 makes the first pass of any level write its number.
                    int currLevel = prefs.getInt("MULTI_TASK_LEVEL",-1);
                    if(Integer.parseInt(level) > currLevel){
                        editor.putInt("MULTI_TASK_LEVEL",Integer.parseInt(level));
                        editor.commit();
                    }

                }else{
                    result = getString(R.string.you_finished_this_level_next_level_unlocked);
                    rs = String.valueOf(scoreValue);
                    // Unlocks the following level, e.g. passing level 4 sets "levelCompleted5" to
                    // "Y". It is saved only when the map is written at the end.
                    map.put("levelCompleted" + (Integer.parseInt(level) + 1), "Y");
                    SharedPreferences.Editor editor = prefs.edit();
                    int currLevel = prefs.getInt("MULTI_TASK_LEVEL",-1);
                    if(Integer.parseInt(level) > currLevel){
                        editor.putInt("MULTI_TASK_LEVEL",Integer.parseInt(level));
                        editor.commit();
                    }


                    nextButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // MathMainActivity reads its level from this static field, so it must
                            // be set before the activity starts; finish removes this screen from
                            // the back stack.
                            MathMainActivity.level = Integer.parseInt(level)+ 1;
                            Intent intent = new Intent(context, MathMainActivity.class);
                            score = null;

                            startActivity(intent);
                            finish();
                        }
                    });
                }
            }else{
                // Fail path: shows game over and no leaderboard details are computed.
                win.setVisibility(View.GONE);
                gameOver.setVisibility(View.VISIBLE);
                result = getString(R.string.you_could_not_finish_this_level_try_again);
                rs = String.valueOf(scoreValue);
                Button playAgain = findViewById(R.id.pAgain);
                playAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, MathMainActivity.class);
                        score = null;
                        startActivity(intent);
                        finish();
                    }
                });
            }
            // Applies to both outcomes. setOnClickListener replaces any listener set above, and
            // this one restarts the same level because MathMainActivity.level is left unchanged.
            Button playAgain = findViewById(R.id.pAgain);
            playAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MathMainActivity.class);
                    score = null;

                    startActivity(intent);
                    finish();
                }
            });


            // result and rs are filled by whichever branch ran above.
            res.setText(result);
            scoreResult.setText(rs);
            button = findViewById(R.id.menu1);
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(context, MathMainMenuActivity.class);
                    score = null;

                    startActivity(intent);
                    finish();

                }
            });
            // Overwrites the file with the updated map, which carries both the best-score and
            // unlock changes.
            FileOutputStream fos = openFileOutput("math",MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(map);
            oos.close();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens the main menu instead of just returning, and ignores any exception raised on the way.
     */
    public void onBackPressed(){
        try{
            super.onBackPressed();
            Intent intent = new Intent(context, MathMainMenuActivity.class);
            score = null;

            startActivity(intent);
            finish();
        }catch (Exception e) {
        }
    }

    @Override
    public void onConnected(Bundle arg0) {
        try{
            // Covers a connection that arrives before onCreate computed lbd, and the fail path
            // where it never does.
            if(lbd == null){
                lbd = LeaderBoardUtil.getLeaderBoardDetails(GameTypeEnum.MULTITASKING, Integer.valueOf(level), totalScore , context);
            }
            // Submission needs a pass, a client and a leaderboard id; without any of them this
            // method does nothing.
            if("S".equalsIgnoreCase(status) && mGoogleApiClient != null && lbd != null && lbd.getLeadId() != null) {
                // Submits the score held in lbd rather than the raw score parsed in onCreate.
                Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, lbd.getLeadId(),
                        lbd.getScore());
                if ("S".equalsIgnoreCase(status) && mGoogleApiClient != null && lbd != null && lbd.getLeadId() != null) {
                    // all-time span (2), public collection (0)
                    PendingResult p = Games.Leaderboards.loadTopScores(mGoogleApiClient, lbd.getLeadId(), 2, 0, 10, true);

                    p.setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
                        @Override
                        public void onResult(@NonNull Leaderboards.LoadScoresResult loadScoresResult) {
                            // The buffer holds live data and is closed once the entries are copied
                            // out.
                            LeaderboardScoreBuffer scoresBuffer = loadScoresResult.getScores();
                            int size = scoresBuffer.getCount();
                            // The count is capped at 10 even if the buffer reports more.
                            if (size > 10) {
                                size = 10;
                            }
                            final List<Player> scores = new ArrayList<Player>();
                            // go through the list of score records, up to 10 of them
                            for (int i = 0; i < size; i++) {

                                LeaderboardScore score = scoresBuffer.get(i);
                                Player player =null;
                                String name = score.getScoreHolderDisplayName();
                                String her = score.getDisplayScore();
                                long scoreValue = score.getRawScore();
                                Uri image = score.getScoreHolderHiResImageUri();
                                ImageView win = findViewById(R.id.win);
                                player = new Player();
                                // Rank comes from list position, so the first entry gets rank 1.
                                player.setRank(i+1);
                                player.setImage(image);
                                player.setScore(scoreValue);
                                player.setName(name);
                                scores.add(player);

                            }
                            scoresBuffer.close();
                            try{
                                // The header view may be absent from the layout, so it is
                                // null-checked.
                                TextView topTv = findViewById(R.id.top10);
                                if(topTv != null){
                                    topTv.setVisibility(View.VISIBLE);
                                    topTv.setTypeface(typeface);
                                }
                                RecyclerView recyclerView = findViewById(R.id.recycler_view);
                                // The list is shown with a vertical linear layout; nested
                                // scrolling is turned off so the list scrolls with its enclosing
                                // layout.
                                ScoreAdapter mAdapter = new ScoreAdapter(scores);
                                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
                                recyclerView.setLayoutManager(mLayoutManager);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                recyclerView.setAdapter(mAdapter);
                                recyclerView.setNestedScrollingEnabled(false);
                            }catch (Exception e){
                                StringWriter errors = new StringWriter();
                                e.printStackTrace(new PrintWriter(errors));
                            }
                        }
                    });
                    // Loads the current player's own entry on the same all-time public board to
                    // show their rank.
                    PendingResult<Leaderboards.LoadPlayerScoreResult> mLoadPlayerCenteredScoresResultPendingResult = Games.Leaderboards.loadCurrentPlayerLeaderboardScore(mGoogleApiClient, lbd.getLeadId(), 2, 0);
                    mLoadPlayerCenteredScoresResultPendingResult.setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
                        @Override
                        public void onResult(@NonNull Leaderboards.LoadPlayerScoreResult loadPlayerCenteredScoresResult) {
                            try {
                                if (loadPlayerCenteredScoresResult.getScore() != null) {
                                    long playerRank = loadPlayerCenteredScoresResult.getScore().getRank();
                                    // The rank view, hidden in onCreate, is shown only for a
                                    // positive rank.
                                    if(playerRank > 0){
                                        rank.setVisibility(View.VISIBLE);
                                        rank.setText(getString(R.string.my_rank)+playerRank);
                                    }
                                }
                            }catch (Exception e){
                                StringWriter errors = new StringWriter();
                                e.printStackTrace(new PrintWriter(errors));
                            }
                        }
                    });
                }
            }
        }catch (Exception e){
            // A failure here leaves the rank and top-ten list in their hidden state.
            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));
        }
    }

    /**
     * Returns true as soon as any network from getAllNetworkInfo reports CONNECTED; a null
     * service, a null array or no connected network gives false.
     */
    public boolean isConnectingToInternet(){
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null)
        {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED)
                    {
                        return true;
                    }
        }
        return false;
    }
}
