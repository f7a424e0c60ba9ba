/*
 * Records the result of a multitasking round, shows a win or a loss, and in onConnected submits a
 * winning score and shows a top-ten list and the player's rank. onCreate reads a serialized Map
 * from the private file "math", keeps the best score under each "level"+N key, marks the next
 * level completed on a win, and writes the map back at the end. The outcome comes from the static
 * fields level and scoreV: 200 or more correct answers is a win, which sets status to "S", raises
 * SettingsUtil.multitaskingFinishedLevel and updates the "MyPrefs" preferences. onConnected acts
 * only when status is "S". The buttons restart MathMainActivity or open MathMainMenuActivity, and
 * each of them clears the static score.
 */
package com.seldevio.braingames.game.multitasking;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.seldevio.braingames.AnalyticsTrackers;
import com.seldevio.braingames.GoogleAnalyticHelper;
import com.seldevio.braingames.LeaderBoardActivity;
import com.seldevio.braingames.LeaderBoardUtil;
import com.seldevio.braingames.Player;
import com.seldevio.braingames.R;
import com.seldevio.braingames.ScoreAdapter;
import com.seldevio.braingames.SettingsUtil;
import com.seldevio.braingames.util.AdsUtils;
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

public class MathResultActivity extends LeaderBoardActivity {
    public static String score;
    /**
     * level and scoreV arrive as decimal strings. level is parsed with Integer.valueOf or parseInt
     * throughout, so a non-numeric value sends onCreate to its catch block.
     */
    public static String level;
    public static String scoreV;
    Context context;
    RelativeLayout relativeLayout;
    TextView scoreResult, scoreTitle;
    ImageView circleRotate;
    /**
     * Read only as the score argument when onConnected has to build lbd itself.
     */
    int totalScore;
    private TextView rank;
    Typeface typeface;
    /**
     * Set to "S" only in the win branch; onConnected submits to the leaderboard only when it
     * equals "S".
     */
    String status;
    /**
     * Leaderboard id and score for this level, built in the win branch or on demand in
     * onConnected.
     */
    LeaderBoardDetails lbd = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.math_activity_result);
        AdsUtils.addBanner((LinearLayout) findViewById(R.id.max_ad_view), getApplicationContext());
        circleRotate = findViewById(R.id.brain_circle_rotate1);

        scoreResult = findViewById(R.id.score_memory);
        scoreTitle = findViewById(R.id.memory_title_multitask);
        relativeLayout = findViewById(R.id.relative_layout);
        Typeface myFont = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
        scoreResult.setTypeface(myFont);
        scoreTitle.setTypeface(myFont);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        circleRotate.setAnimation(animation);
        try {

            rank = findViewById(R.id.rank_tv_result_screen);
            typeface = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
            rank.setTypeface(typeface);
            // Stays hidden until onConnected receives a positive rank for the player.
            rank.setVisibility(View.INVISIBLE);
            try {
                AnalyticsTrackers.initialize(this);
                new GoogleAnalyticHelper().trackEvent("MultiTaskResult", "" + level,
                        "" + level);
            } catch (Exception e) {
            }
            // The return value is ignored, and with a null intent this call leads to no navigation
            // in this method.
            AdsUtils.displayInterstitial(null, true);
            Button leaderBoard = findViewById(R.id.leaderboard);
            leaderBoard.setVisibility(View.VISIBLE);
            leaderBoard.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // context is assigned later in onCreate, and the listener reads it only on a
                    // click. It is still null if onCreate failed before assigning it.
                    Intent intent = new Intent(context, LeaderBoardActivity.class);
                    intent.putExtra("GAME_TYPE", "MULTI_TASK_LEVEL");

                    startActivity(intent);
                }
            });
            // The progress file must already exist. If openFileInput throws, the outer catch
            // prints the error, and none of the result text, buttons or save below is set up.
            FileInputStream fis = openFileInput("math");
            ObjectInputStream ois;

            Map<String, String> progress;
            try {
                ois = new ObjectInputStream(fis);

                // This is an unchecked cast to the same map shape that this method writes back at
                // the end: keys such as "level5" hold best scores and keys such as
                // "levelCompleted6" hold unlock flags.
                progress = (Map<String, String>) ois.readObject();
            } finally {
                fis.close();
            }
            // Best-score update: with "level5" stored as "180" and scoreV equal to "230", 230 >
            // 180, so "230" replaces the stored value; an equal or lower score leaves it
            // unchanged.
            String levelScore = progress.get("level" + level);

            if (levelScore == null) {
                progress.put("level" + level, scoreV);
            } else {
                // Both strings must parse as integers here. A parse failure jumps to the outer
                // catch before the file is rewritten.
                int scored = Integer.parseInt(scoreV);
                int scoredInFile = Integer.parseInt(levelScore);
                if (scored > scoredInFile) {
                    progress.put("level" + level, scoreV);
                }
            }
            ois.close();
            // A null scoreV (e.g. after process death) counts as 0, so the game-over view is shown.
            int totalCorrect = scoreV == null ? 0 : Integer.parseInt(scoreV);
            context = this;
            TextView val = findViewById(R.id.res);
            val.setTypeface(myFont);
            ImageView win = findViewById(R.id.win);
            ImageView gameOver = findViewById(R.id.gameOver);
            Button nextLevel = findViewById(R.id.nextLevel);
            String resValue ;
            String scoreValue;
            // 200 correct answers is the pass mark: 199 loses and 200 wins.
            if (totalCorrect >= 200) {
                status = "S";

                // Keeps the highest finished level across rounds.
                if (SettingsUtil.multitaskingFinishedLevel < Integer.valueOf(level)) {
                    SettingsUtil.multitaskingFinishedLevel = Integer.valueOf(level);
                }

                TextView scoreText = findViewById(R.id.score_memory);
                scoreText.setText("" + totalCorrect);

                SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                // This per-level best in the preferences is kept apart from the best in the "math"
                // map; commit writes it synchronously.
                if (totalCorrect > sharedPreferences.getInt("MULTI_TASK_SCORE_" + level, 0)) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("MULTI_TASK_SCORE_" + level, totalCorrect);
                    editor.commit();
                }

                nextLevel.setVisibility(View.VISIBLE);
                win.setVisibility(View.VISIBLE);

                gameOver.setVisibility(View.GONE);

                Button pAgain = findViewById(R.id.pAgain);

                // Built here so that onConnected can submit without rebuilding it.
                lbd = LeaderBoardUtil.getLeaderBoardDetails(GameTypeEnum.MULTITASKING, Integer.valueOf(level), totalCorrect, context);

                // Level 20 or higher is treated as the final level, so both Play Again and Next
                // are hidden.
                if (Integer.parseInt(level) >= 20) {
                    pAgain.setVisibility(View.GONE);
                    nextLevel.setVisibility(View.GONE); // no level after 20: Next had no listener

                    resValue = getString(R.string.you_finished_all_levels_great_job);
                    scoreValue = String.valueOf(totalCorrect);
                    // The last win also writes "levelCompleted21", which the menu counts as 20 of 20.
                    progress.put("levelCompleted" + (Integer.parseInt(level) + 1), "Y");
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // MULTI_TASK_LEVEL holds the highest won level. Because the default is -1, the
                    // first win at any level of 0 or more is stored.
                    if (Integer.parseInt(level) > sharedPreferences.getInt("MULTI_TASK_LEVEL", -1)) {
                        editor.putInt("MULTI_TASK_LEVEL", Integer.parseInt(level));
                        editor.commit();
                    }
                } else {
                    resValue = getString(R.string.you_finished_this_level_next_level_unlocked);
                    scoreValue = String.valueOf(totalCorrect);

                    // Winning level 5 puts "levelCompleted6" = "Y" in the map, and it stores 5
                    // under MULTI_TASK_LEVEL if 5 is higher than the stored value.
                    progress.put("levelCompleted" + (Integer.parseInt(level) + 1), "Y");
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    if (Integer.parseInt(level) > sharedPreferences.getInt("MULTI_TASK_LEVEL", -1)) {
                        editor.putInt("MULTI_TASK_LEVEL", Integer.parseInt(level));
                        editor.commit();
                    }
                    nextLevel.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View arg0) {
                            // level is still a String, so the next level is computed as parseInt
                            // plus one and handed to MathMainActivity through its static field.
                            MathMainActivity.level = Integer.parseInt(level) + 1;
                            Intent intent = new Intent(context, MathMainActivity.class);
                            score = null;
                            startActivity(intent);
                            finish();
                        }
                    });

                }
            } else {
                win.setVisibility(View.GONE);
                gameOver.setVisibility(View.VISIBLE);
                resValue = getString(R.string.you_could_not_finish_this_level_try_again);
                scoreValue = String.valueOf(totalCorrect);
                Button pAgain = findViewById(R.id.pAgain);
                // Replays the round without changing MathMainActivity.level.
                pAgain.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View arg0) {

                        Intent intent = new Intent(context, MathMainActivity.class);
                        score = null;
                        startActivity(intent);
                        finish();
                    }
                });
            }
            // This listener is set for every outcome. It replaces the loss-branch listener with
            // one that does the same thing, and it also wires Play Again after a win below level
            // 20, where the button stays visible.
            Button pAgain = findViewById(R.id.pAgain);
            pAgain.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    Intent intent = new Intent(context, MathMainActivity.class);
                    score = null;
                    startActivity(intent);
                    finish();
                }
            });
            val.setText(resValue);
            // scoreResult and the scoreText of the win branch are the same R.id.score_memory view,
            // so this writes the same number again.
            scoreResult.setText(scoreValue);
            Button menu = findViewById(R.id.menu1);
            menu.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    Intent intent = new Intent(context, MathMainMenuActivity.class);
                    score = null;
                    startActivity(intent);
                    finish();
                }
            });

            // The map, with the updated best score and any new levelCompleted key, is written back
            // only if every step above succeeded. MODE_PRIVATE replaces the file's previous
            // contents.
            FileOutputStream fos = openFileOutput("math", MODE_PRIVATE);
            ObjectOutputStream oos;

            oos = new ObjectOutputStream(fos);
            oos.writeObject(progress);

            // Closing the ObjectOutputStream flushes it and closes the underlying file stream.
            oos.close();

        } catch (

                Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Exceptions here, including any from super.onBackPressed, are swallowed; the menu is
            // started explicitly after super returns.
            super.onBackPressed();
            Intent intent = new Intent(context, MathMainMenuActivity.class);
            score = null;
            startActivity(intent);
            finish();
        } catch (Exception e) {

        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        try {
            // lbd is null when the round was lost or when onCreate failed before building it. In
            // that case it is built here from totalScore.
            if (lbd == null) {
                lbd = LeaderBoardUtil.getLeaderBoardDetails(GameTypeEnum.MULTITASKING, Integer.valueOf(level), totalScore, context);
            }
            // Only a win in this activity instance submits the score and loads the leaderboard
            // data.
            if ("S".equalsIgnoreCase(status)) {
                if (mGoogleApiClient != null && lbd != null && lbd.getLeadId() != null) {
                    // The submission is sent without waiting for its result, and the two loads
                    // below are requested right after it.
                    Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, lbd.getLeadId(), lbd.getScore());
                    if ("S".equalsIgnoreCase(status)) {
                        if (mGoogleApiClient != null && lbd != null && lbd.getLeadId() != null) {


                            // Requests up to 10 public all-time top scores; the final true forces
                            // a fresh load instead of using cached data.
                            PendingResult<Leaderboards.LoadScoresResult> results = Games.Leaderboards.loadTopScores(mGoogleApiClient, lbd.getLeadId(), LeaderboardVariant.TIME_SPAN_ALL_TIME,
                                    LeaderboardVariant.COLLECTION_PUBLIC, 10, true);
                            // The callback runs later, after onConnected has returned, and builds
                            // the list from the loaded buffer.
                            results.setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
                                @Override
                                public void onResult(Leaderboards.LoadScoresResult loadScoresResult) {
                                    LeaderboardScoreBuffer scoreBuffer = loadScoresResult.getScores();
                                    int count = scoreBuffer.getCount();
                                    // Keeps the loop to at most 10 entries even if the buffer
                                    // holds more.
                                    if (count > 10) {
                                        count = 10;
                                    }
                                    List<Player> playerList = new ArrayList<>();
                                    for (int i = 0; i < count; i++) {
                                        LeaderboardScore leaderboardScore = scoreBuffer.get(i);
                                        String displayName = leaderboardScore.getScoreHolderDisplayName();
                                        String scoreDisplay = leaderboardScore.getDisplayScore();
                                        long rawScore = leaderboardScore.getRawScore();
                                        Uri imageUri1 = leaderboardScore.getScoreHolderHiResImageUri();
                                        ImageView imageView = findViewById(R.id.win);

                                        Player player = new Player();
                                        // The rank shown is the entry's position in the returned
                                        // order, starting at 1, not the rank the leaderboard
                                        // reports.
                                        player.setRank(i + 1);
                                        player.setImage(imageUri1);
                                        player.setScore(rawScore);
                                        player.setName(displayName);
                                        playerList.add(player);
                                    }
                                    // The entries are read into Player objects before the buffer
                                    // is released here.
                                    scoreBuffer.close();
                                    try {
                                        // Failures while filling the list are caught, so a missing
                                        // view does not propagate out of the callback.
                                        TextView tv = findViewById(R.id.top10);
                                        if (tv != null) {
                                            tv.setVisibility(View.VISIBLE);
                                            tv.setTypeface(typeface);
                                        }
                                        RecyclerView recyclerView = findViewById(R.id.recycler_view);
                                        ScoreAdapter adapter = new ScoreAdapter(playerList);
                                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
                                        recyclerView.setLayoutManager(mLayoutManager);
                                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                                        recyclerView.setAdapter(adapter);
                                        recyclerView.setNestedScrollingEnabled(false);
                                    } catch (Exception e) {
                                        StringWriter sw = new StringWriter();
                                        e.printStackTrace(new PrintWriter(sw));
                                    }

                                }
                            });
                            // A second, independent request for the current player's all-time
                            // public entry, used only for the rank label.
                            final PendingResult<Leaderboards.LoadPlayerScoreResult> playerResult = Games.Leaderboards.loadCurrentPlayerLeaderboardScore(mGoogleApiClient, lbd.getLeadId(), LeaderboardVariant.TIME_SPAN_ALL_TIME,
                                    LeaderboardVariant.COLLECTION_PUBLIC);
                            playerResult.setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
                                @Override
                                public void onResult(Leaderboards.LoadPlayerScoreResult loadScoresResult) {
                                    try {
                                        LeaderboardScore leaderboardScore = loadScoresResult.getScore();
                                        if (leaderboardScore != null) {
                                            // This local rank shadows the TextView field, hence
                                            // MathResultActivity.this.rank below. A rank of 0 or
                                            // less leaves the label hidden.
                                            long rank = leaderboardScore.getRank();
                                            if (rank > 0) {
                                                MathResultActivity.this.rank.setVisibility(View.VISIBLE);
                                                MathResultActivity.this.rank.setText(getString(R.string.my_rank) + rank);
                                            }
                                        }
                                    } catch (Exception e) {
                                        StringWriter sw = new StringWriter();
                                        e.printStackTrace(new PrintWriter(sw));
                                    }

                                }
                            });

                        }
                    }
                }
            }
        } catch (Exception e) {
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));

        }
    }

    /**
     * Returns true as soon as any network reported by getAllNetworkInfo is CONNECTED. It returns
     * false when the service or the list is null, or when no network is connected.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }

                }
            }
        }
        return false;
    }

}
