/*
 * Result screen shown after a Brain vs Brain round. onCreate reads the played level from
 * BrainVsBrainGameActivity's static field and the STATUS and TIME_SAVED intent extras. On a win it
 * computes the score, raises the stored unlocked level and wires Next Level; on any other status
 * it shows the loss layout with a score of 0. All navigation buttons go through showInterstitial.
 * onConnected later reads the fields onCreate set (status, totalScore, playedLevel, lbd) to submit
 * the score, fill the top-ten list and show the player's rank.
 */
package com.seldevio.braingames.game.left_right_brain;

import com.seldevio.braingames.BrainVsBrainGameActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.seldevio.braingames.MegaMenuActivity;
import com.seldevio.braingames.Player;
import com.seldevio.braingames.R;
import com.seldevio.braingames.ScoreAdapter;
import com.seldevio.braingames.SettingsUtil;
import com.seldevio.braingames.util.AdsUtils;
import com.seldevio.braingames.util.GameTypeEnum;
import com.seldevio.braingames.util.LeaderBoardDetails;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public class BrainVsBrainResultActivity extends LeaderBoardActivity {

    SharedPreferences sharedPreferences;
    Typeface typeface;
    /**
     * Static and public; on a win it is incremented to the next level, and the Next Level click
     * copies it back into BrainVsBrainGameActivity.level.
     */
    public static int level;
    /**
     * Snapshot of the level as played, taken before level is incremented, so the leaderboard
     * lookup in onConnected uses the level the score was earned on.
     */
    private int playedLevel;
    Context context;
    /**
     * Set only on the win path in onCreate; onConnected fills it in if it is still null.
     */
    LeaderBoardDetails lbd = null;
    String status;
    int totalScore;
    /**
     * Cleared to null when Next Level is clicked; nothing else in this class reads it.
     */
    public static String score = "";
    public static String scoreV;

    private TextView rank;
    private ImageView imageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        level = BrainVsBrainGameActivity.level;
        // Must run before the win branch increments level.
        playedLevel = level;
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_brain_vs_brain_result);

        LinearLayout linearLayout = findViewById(R.id.max_ad_view);
        AdsUtils.addBanner(linearLayout, getApplicationContext());

        rank = findViewById(R.id.rank_tv_result_screen);
        // Stays hidden unless onConnected receives a rank above zero.
        rank.setVisibility(View.INVISIBLE);
        Button replay = findViewById(R.id.pAgain);
        imageView = findViewById(R.id.brain_circle_rotate1);
        Animation rotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
        imageView.setAnimation(rotate);

        typeface = Typeface.createFromAsset(getAssets(), "font/alien.ttf");

        // Any exception during setup is only printed, so the screen can be left with some buttons
        // unwired.
        try {
            TextView top10 = findViewById(R.id.top10);
            if (top10 != null) {
                top10.setVisibility(View.GONE);
            }

            // Analytics failures are swallowed so that they cannot stop the result screen from
            // loading.
            try {
                AnalyticsTrackers.initialize(this);
                new GoogleAnalyticHelper().trackEvent("BrainvsBrainResult", level + "", level + "");
            } catch (Exception error) {
            }

            Typeface.createFromAsset(getAssets(), "font/MaterialDesignIcons.ttf");
            Button leaderboard = findViewById(R.id.leaderboard);
            leaderboard.setVisibility(View.GONE);
            context = this;

            TextView res = findViewById(R.id.res);
            res.setTypeface(typeface);
            rank.setTypeface(typeface);
            Intent intent = getIntent();
            // Only "S", in any letter case, counts as a win; null or any other value takes the
            // loss branch.
            status = intent.getStringExtra("STATUS");

            // Defaults to 0 when the extra is absent, which gives the base score of 1000.
            int timeSaved = intent.getIntExtra("TIME_SAVED", 0);

            ImageView winImage = findViewById(R.id.win);
            ImageView lossImage = findViewById(R.id.gameOver);
            Button nextLevel = findViewById(R.id.nextLevel);


            String resultText = "";
            if ("S".equalsIgnoreCase(status)) {
                winImage.setVisibility(View.VISIBLE);
                lossImage.setVisibility(View.GONE);
                nextLevel.setVisibility(View.VISIBLE);
                TextView scoreText = findViewById(R.id.score_memory);

                // Integer division drops the remainder: 25000 saved gives 250 + 1000 = 1250, 199
                // gives 1 + 1000 = 1001, and 0 gives 1000.
                totalScore = timeSaved / 100 + 1000;
                scoreText.setText(totalScore + "");


                // Looked up with the played level, because level has not been incremented yet at
                // this point.
                lbd = LeaderBoardUtil.getLeaderBoardDetails(GameTypeEnum.BvsB, level, totalScore, context);

                // Level 20 is the last level, so Next Level is hidden and the stored unlock value
                // becomes 21.
                if (level == 20) {
                    resultText = getString(R.string.you_finished_all_levels_great_job);
                    nextLevel.setVisibility(View.GONE);
                    sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();

                    // The stored value only ever rises; for example, finishing level 5 when 9 is
                    // already stored leaves 9 in place.
                    if (level + 1 > sharedPreferences.getInt("brainvsbrain_level", 1)) {
                        editor.putInt("brainvsbrain_level", level + 1);
                        editor.apply();
                    }

                    // Like the preference, the in-memory finished level only moves upward.
                    if (SettingsUtil.bvsbFinishedLevel < level) {
                        SettingsUtil.bvsbFinishedLevel = level;
                    }

                } else {
                    if (SettingsUtil.bvsbFinishedLevel < level) {
                        SettingsUtil.bvsbFinishedLevel = level;
                    }
                    //shift to new level
                    resultText = getString(R.string.you_finished_this_level_next_level_unlocked);
                    // From here on, level names the next level, which is the value the Next Level
                    // click passes to the game.
                    level += 1;
                    sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // Same rule as above: the stored unlock value is raised but never lowered.
                    if (level > sharedPreferences.getInt("brainvsbrain_level", 1)) {
                        editor.putInt("brainvsbrain_level", level);
                        editor.apply();
                    }
                }


                // Sets the target for the coming level as 5 × level + 5 for levels 2 to 20 (level
                // 7 gives 40, level 20 gives 105). Any other level leaves targetScore unchanged.
                nextLevel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        if (level == 2) {
                            BrainVsBrainGameActivity.targetScore = 15;
                        } else if (level == 3) {
                            BrainVsBrainGameActivity.targetScore = 20;
                        } else if (level == 4) {
                            BrainVsBrainGameActivity.targetScore = 25;
                        } else if (level == 5) {
                            BrainVsBrainGameActivity.targetScore = 30;
                        } else if (level == 6) {
                            BrainVsBrainGameActivity.targetScore = 35;
                        } else if (level == 7) {
                            BrainVsBrainGameActivity.targetScore = 40;
                        } else if (level == 8) {
                            BrainVsBrainGameActivity.targetScore = 45;
                        } else if (level == 9) {
                            BrainVsBrainGameActivity.targetScore = 50;
                        } else if (level == 10) {
                            BrainVsBrainGameActivity.targetScore = 55;
                        } else if (level == 11) {
                            BrainVsBrainGameActivity.targetScore = 60;
                        } else if (level == 12) {
                            BrainVsBrainGameActivity.targetScore = 65;
                        } else if (level == 13) {
                            BrainVsBrainGameActivity.targetScore = 70;
                        } else if (level == 14) {
                            BrainVsBrainGameActivity.targetScore = 75;
                        } else if (level == 15) {
                            BrainVsBrainGameActivity.targetScore = 80;
                        } else if (level == 16) {
                            BrainVsBrainGameActivity.targetScore = 85;
                        } else if (level == 17) {
                            BrainVsBrainGameActivity.targetScore = 90;
                        } else if (level == 18) {
                            BrainVsBrainGameActivity.targetScore = 95;
                        } else if (level == 19) {
                            BrainVsBrainGameActivity.targetScore = 100;
                        } else if (level == 20) {
                            BrainVsBrainGameActivity.targetScore = 105;
                        }

                        // The game activity takes its level from this static field rather than
                        // from an intent extra.
                        BrainVsBrainGameActivity.level = level;
                        Intent intent = new Intent(context, BrainVsBrainGameActivity.class);
                        score = null;

                        showInterstitial(intent);

                    }
                });


                // Replay changes neither BrainVsBrainGameActivity.level nor targetScore, so the
                // game restarts with whatever values those statics already hold.
                replay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, BrainVsBrainGameActivity.class);
                        showInterstitial(intent);

                    }
                });


            } else {
                // The loss path sets no leaderboard details and changes no saved progress, so
                // onConnected submits nothing.
                nextLevel.setVisibility(View.GONE);
                winImage.setVisibility(View.GONE);
                lossImage.setVisibility(View.VISIBLE);
                TextView scoreText = findViewById(R.id.score_memory);
                scoreText.setText("0");
                resultText = getString(R.string.you_could_not_finish_this_level_try_again);
                replay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, BrainVsBrainGameActivity.class);
                        showInterstitial(intent);

                    }
                });

            }

            res.setText(resultText);
            // Home leads to MegaMenuActivity through the same interstitial step.
            Button homeBtn = findViewById(R.id.menu1);
            homeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, MegaMenuActivity.class);
                    showInterstitial(intent);

                }
            });
        } catch (Exception error) {
            error.printStackTrace();
        }
    }


    /**
     * When AdsUtils.displayInterstitial returns false, this method starts the target and finishes
     * itself. When it returns true, this method starts nothing and the intent is left with
     * AdsUtils.
     */
    private void showInterstitial(Intent intent) {
        if (!AdsUtils.displayInterstitial(intent, true)) {
            startActivity(intent);
            finish();
        }

    }


    /**
     * Works only after a win with a live client and a leaderboard id. It submits the score, then
     * starts two independent loads: the public all-time top ten, forced to reload, and the current
     * player's public all-time entry. Their callbacks fill the list and the rank label in
     * whichever order they return.
     */
    @Override
    public void onConnected(Bundle connectionHint) {

        try {
            // Covers the case where onCreate failed before lbd was set; it uses playedLevel so the
            // score is not filed under the incremented level.
            if (lbd == null) {
                lbd = LeaderBoardUtil.getLeaderBoardDetails(GameTypeEnum.BvsB, playedLevel, totalScore, context);
            }
            if ("S".equalsIgnoreCase(status) && mGoogleApiClient != null && lbd != null && lbd.getLeadId() != null) {
                Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, lbd.getLeadId(), lbd.getScore());

                if ("S".equalsIgnoreCase(status) && mGoogleApiClient != null && lbd != null && lbd.getLeadId() != null) {
                    PendingResult<Leaderboards.LoadScoresResult> pendingResult = Games.Leaderboards.loadTopScores(
                            mGoogleApiClient, lbd.getLeadId(),
                            LeaderboardVariant
                                    .TIME_SPAN_ALL_TIME,
                            LeaderboardVariant.COLLECTION_PUBLIC, 10, true);

                    pendingResult.setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
                        @Override
                        public void onResult(Leaderboards.LoadScoresResult loadScoresResult) {
                            LeaderboardScoreBuffer leaderboardScoreBuffer = loadScoresResult.getScores();

                            int scount = leaderboardScoreBuffer.getCount();


                            // Caps the list at ten entries even if the buffer returns more.
                            if ((scount > 10)) {
                                scount = 10;
                            }

                            List<Player> plist = new ArrayList<Player>();
                            for (int i = 0; i < scount; i++) {

                                LeaderboardScore leaderboardScore = leaderboardScoreBuffer.get(i);
                                String name = leaderboardScore.getScoreHolderDisplayName();
                                leaderboardScore.getDisplayScore();
                                long rscore = leaderboardScore.getRawScore();
                                Uri imageuri = leaderboardScore.getScoreHolderHiResImageUri();
                                ImageView winImage = BrainVsBrainResultActivity.this.findViewById(R.id.win);
                                Player player = new Player();
                                // Rank comes from the position in the loaded order (1 for the
                                // first entry), not from a rank field on the score.
                                player.setRank(i + 1);
                                player.setImage(imageuri);
                                player.setScore(rscore);
                                player.setName(name);
                                plist.add(player);

                            }
                            // The buffer is closed only after every needed value has been copied
                            // into the Player objects.
                            leaderboardScoreBuffer.close();

                            // Shows the top-ten header and binds the collected players to the
                            // list; any failure is shown as a long toast containing the stack
                            // trace.
                            try {
                                TextView top10 = findViewById(R.id.top10);
                                if (top10 != null) {
                                    top10.setVisibility(View.VISIBLE);
                                    top10.setTypeface(typeface);
                                }
                                RecyclerView recyclerView = findViewById(R.id.recycler_view);
                                ScoreAdapter mAdapter = new ScoreAdapter(plist);
                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
                                recyclerView.setLayoutManager(mLayoutManager);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                recyclerView.setAdapter(mAdapter);
                                // Keeps the list from scrolling on its own inside the enclosing
                                // layout.
                                recyclerView.setNestedScrollingEnabled(false);
                            } catch (Exception error) {

                                StringWriter writer = new StringWriter();
                                error.printStackTrace(new PrintWriter(writer));
                                Toast.makeText(context, "error " + writer.toString(), Toast.LENGTH_LONG).show();
                            }


                        }
                    });

                    Games.Leaderboards.loadCurrentPlayerLeaderboardScore(mGoogleApiClient, lbd.getLeadId(),
                            LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant
                                    .COLLECTION_PUBLIC)
                            .setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
                                @Override
                                public void onResult(Leaderboards.LoadPlayerScoreResult loadPlayerScoreResult) {
                                    try {
                                        // A null score, or a rank of zero or below, leaves the
                                        // rank label hidden.
                                        if (loadPlayerScoreResult.getScore() != null) {
                                            long rank = loadPlayerScoreResult.getScore().getRank();
                                            if (rank > 0) {
                                                BrainVsBrainResultActivity.this.rank.setVisibility(View.VISIBLE);
                                                BrainVsBrainResultActivity.this.rank.setText(getString(R.string.my_rank) + rank);
                                            }
                                        }
                                    } catch (Exception error) {

                                        // The exception is written into a string that is not
                                        // displayed, so a failure here leaves the rank label
                                        // unchanged.
                                        StringWriter writer = new StringWriter();
                                        error.printStackTrace(new PrintWriter(writer));

                                    }


                                }
                            });

                }

            }
        } catch (Exception error) {

            // Errors from submitting or starting the loads are written into a string and not
            // displayed, so the screen simply shows no leaderboard data.
            StringWriter writer = new StringWriter();
            error.printStackTrace(new PrintWriter(writer));


        }


    }


    /**
     * Returns true as soon as any network reported by getAllNetworkInfo is in the CONNECTED state.
     * It returns false when the connectivity service or the network array is null, or when no
     * network is connected.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
        }
        return false;
    }


}
