/*
 * Shows the result of a ball math level and sends the player on to the next level, a replay or the
 * menu. onCreate reads a serialized map from the private file "ballmath" and stores the static
 * scoreV under "level"+level. On a win (score "T") it turns the remaining time into points, keeps
 * the best score per level and the highest finished level in SharedPreferences, marks the next
 * level unlocked in the map, and writes the map back. Callers must set the static level, score and
 * scoreV before starting this activity. Once the Google API client connects, onConnected submits a
 * winning score, then fills a top-ten list and the player's own rank.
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
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdView;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.seldevio.braingames.util.GameTypeEnum;
import com.seldevio.braingames.util.LeaderBoardDetails;
import com.unity3d.mediation.IInterstitialAdShowListener;
import com.unity3d.mediation.InterstitialAd;
import com.unity3d.mediation.errors.ShowError;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Uses the Google API client and connection callback inherited from LeaderBoardActivity, which
 * drive onConnected.
 */
public class BallMathResultActivity extends LeaderBoardActivity {
    Context context;
    AdView adView;
    /**
     * Set by the caller before launch; it builds the map and preference keys, and the next-level
     * button starts BallMathActivity at level + 1.
     */
    public static int level;
    /**
     * "T" (any case) marks a won level; every navigation path resets it to null before leaving
     * this screen.
     */
    public static String score;
    /**
     * Stored in the level map under "level"+level on both wins and losses.
     */
    public static String scoreV;
    Typeface typeface;
    private TextView rank;
    /**
     * Leaderboard id and score for this result; filled in the win branch of onCreate, otherwise
     * built in onConnected.
     */
    LeaderBoardDetails lbd = null;
    ImageView imageView;
    /**
     * Copied from score only on a win, so onConnected submits scores and loads the leaderboard
     * only after a won level.
     */
    String status;
    /**
     * Score used for the leaderboard lookup in onConnected when lbd was not set in onCreate.
     */
    int totalScore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flags are set before setContentView, so the layout is drawn without the
        // status bar from the start.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_ball_math_result);
        context = this;
        Button play = findViewById(R.id.pAgain);
        rank = findViewById(R.id.rank_tv_result_screen);
        imageView = findViewById(R.id.brain_circle_rotate1);
        Animation myRotation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        TextView scoreText = findViewById(R.id.score_memory);
        imageView.setAnimation(myRotation);

        // This local shadows the field and is only used for the result text; the field assigned
        // below is the one that onConnected reads.
        final Typeface typeface = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
        // Any analytics failure is caught and ignored, so tracking can never stop the result
        // screen from being built.
        try {
            AnalyticsTrackers.initialize(this);
            GoogleAnalyticHelper googleAnalyticHelper = new GoogleAnalyticHelper();
            googleAnalyticHelper.trackEvent(this.getClass().getSimpleName(), level + "", level + "");
        } catch (Exception e) {
        }
        try {
            Button leaderboardBtn = findViewById(R.id.leaderboard);
            // The button is hidden, but its listener is still attached and would open the
            // leaderboard for "BALL_MATH_LEVEL" if the button were made visible.
            leaderboardBtn.setVisibility(View.GONE);

            leaderboardBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, LeaderBoardActivity.class);
                    intent.putExtra("GAME_TYPE", "BALL_MATH_LEVEL");
                    startActivity(intent);
                }
            });
            // The field is set inside the try block, so it stays null if an exception is thrown
            // before this line, and the top-ten header in onConnected then keeps its default font.
            this.typeface = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
            rank.setTypeface(this.typeface);
            rank.setVisibility(View.INVISIBLE);
            Typeface.createFromAsset(getAssets(), "font/MaterialDesignIcons.ttf");
            // Read the saved level map
            FileInputStream streamIn = openFileInput("ballmath");
            // openFileInput throws if "ballmath" does not exist yet, so the file must already have
            // been created elsewhere, or the outer catch skips the rest of this method.
            ObjectInputStream objectinputstream;
            Map readCase;
            // If reading the map fails, the stream is closed and the exception is rethrown to the
            // outer catch. No buttons get listeners and the file is not rewritten in that case.
            try {
                objectinputstream = new ObjectInputStream(streamIn);
                readCase = (Map) objectinputstream.readObject();
            } catch (Exception e) {
                streamIn.close();
                throw e;
            }
            // Recorded before the win check, so a lost attempt also overwrites the stored value
            // for this level.
            readCase.put("level" + level, scoreV);
            objectinputstream.close();
            TextView result = findViewById(R.id.res);
            result.setTypeface(typeface);
            final ImageView winImg = findViewById(R.id.win);
            final ImageView gameOverImg = findViewById(R.id.gameOver);
            String resultTxt;
            // score must not be null here; a null score throws, the outer catch takes it, and the
            // buttons below never get their listeners.
            if (score.equalsIgnoreCase("T")) {
                // The shared finished-level value only ever moves up, so replaying an easier level
                // does not lower it.
                if (SettingsUtil.mathSkillFinishedLevel < Integer.valueOf(level)) {
                    SettingsUtil.mathSkillFinishedLevel = Integer.valueOf(level);
                }
                status = score;
                // Points are 1000 plus ten per unit of remaining time. For example, remainingTime
                // 25 gives 25 * 10 = 250, then 1000 + 250 = 1250; a missing extra gives exactly
                // 1000.
                int remTime = getIntent().getIntExtra("remainingTime", 0);
                remTime = (remTime * 10);
                remTime = 1000 + remTime;
                scoreText.setText("" + remTime);
                SharedPreferences sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                // The stored best is replaced only by a strictly higher score; with no entry the
                // default 0 applies, so the first win for a level is always saved.
                if (remTime > sharedpreferences.getInt("BALL_MATH_SCORE_" + level, 0)) {
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putInt("BALL_MATH_SCORE_" + level, remTime);
                    editor.apply();
                }
                winImg.setVisibility(View.VISIBLE);
                gameOverImg.setVisibility(View.GONE);
                Button nextLevel = findViewById(R.id.nextLevel);
                nextLevel.setVisibility(View.VISIBLE);
                // Built with the computed points, so onConnected submits this run's score rather
                // than totalScore.
                lbd = LeaderBoardUtil.getLeaderBoardDetails(GameTypeEnum.MATHSKILL, level, remTime, context);
                // Level 20 is treated as the last one: the next-level button is hidden and a
                // completion message is shown instead.
                if (level == 20) {
                    resultTxt = getString(R.string.you_finished_all_levels_great_job);
                    nextLevel.setVisibility(View.GONE);
                    readCase.put("levelCompleted" + (level + 1), "Y");
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    if (level > sharedpreferences.getInt("BALL_MATH_LEVEL", -1)) {
                        editor.putInt("BALL_MATH_LEVEL", level);
                        editor.apply();
                    }

                } else {
                    resultTxt = getString(R.string.you_finished_this_level_next_level_unlocked);
                }
                // Unlocks the following level. For example, winning level 3 sets "levelCompleted4"
                // to "Y"; the map is written to the file at the end of onCreate.
                readCase.put("levelCompleted" + (level + 1), "Y");
                SharedPreferences.Editor editor = sharedpreferences.edit();
                // With the default -1, the first win at any level is stored; later wins update
                // "BALL_MATH_LEVEL" only when they go past the highest level saved so far.
                if (level > sharedpreferences.getInt("BALL_MATH_LEVEL", -1)) {
                    editor.putInt("BALL_MATH_LEVEL", level);
                    editor.apply();
                }
                nextLevel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The next level is handed over through BallMathActivity's static field,
                        // not through the intent, so it must be set before startActivity.
                        BallMathActivity.level = level + 1;
                        final Intent intent = new Intent(context, BallMathActivity.class);
                        score = null;
                        if (SettingsUtil.displayAds) {
                            // When this returns false, the activity is started right away below.
                            // Otherwise onInterstitialClosed or onInterstitialFailedShow starts it.
                            if (!AdMobUtility.displayFullScreenAd(new IInterstitialAdShowListener() {
                                @Override
                                public void onInterstitialClicked(InterstitialAd interstitialAd) {

                                }

                                @Override
                                public void onInterstitialClosed(InterstitialAd interstitialAd) {
                                    // finish removes the result screen, so Back from the new game
                                    // does not return to it.
                                    startActivity(intent);
                                    finish();
                                }

                                @Override
                                public void onInterstitialFailedShow(InterstitialAd interstitialAd, ShowError showError, String s) {
                                    startActivity(intent);
                                    finish();
                                }

                                @Override
                                public void onInterstitialShowed(InterstitialAd interstitialAd) {

                                }
                            }, context)) {
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            startActivity(intent);
                            finish();
                        }
                    }
                });

            } else {
                // On a loss, neither preferences nor the unlock flag change, and the next-level
                // button is left without a listener.
                winImg.setVisibility(View.GONE);
                gameOverImg.setVisibility(View.VISIBLE);
                resultTxt = getString(R.string.you_could_not_finish_this_level_try_again);
            }
            // Replay starts BallMathActivity without touching its static level, so the same level
            // is played again.
            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(context, BallMathActivity.class);
                    score = null;
                    if (SettingsUtil.displayAds) {
                        // Navigation happens from onInterstitialClosed or onInterstitialFailedShow.
                        AdMobUtility.displayFullScreenAd(new IInterstitialAdShowListener() {
                            @Override
                            public void onInterstitialClicked(InterstitialAd interstitialAd) {

                            }

                            @Override
                            public void onInterstitialClosed(InterstitialAd interstitialAd) {
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void onInterstitialFailedShow(InterstitialAd interstitialAd, ShowError showError, String s) {
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void onInterstitialShowed(InterstitialAd interstitialAd) {

                            }
                        }, context);
                    } else {
                        startActivity(intent);
                        finish();
                    }
                }
            });
            result.setText(resultTxt);
            Button back = findViewById(R.id.menu1);
            // Returns to the level menu, with the same optional interstitial before leaving.
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    score = null;
                    final Intent intentMenu = new Intent(context, BallMathMenuActivity.class);
                    if (SettingsUtil.displayAds) {
                        AdMobUtility.displayFullScreenAd(new IInterstitialAdShowListener() {
                            @Override
                            public void onInterstitialClicked(InterstitialAd interstitialAd) {

                            }

                            @Override
                            public void onInterstitialClosed(InterstitialAd interstitialAd) {
                                startActivity(intentMenu);
                                finish();
                            }

                            @Override
                            public void onInterstitialFailedShow(InterstitialAd interstitialAd, ShowError showError, String s) {
                                startActivity(intentMenu);
                                finish();
                            }

                            @Override
                            public void onInterstitialShowed(InterstitialAd interstitialAd) {

                            }
                        }, context);
                    } else {
                        startActivity(intentMenu);
                        finish();
                    }
                }
            });

            // Write the level map back
            FileOutputStream streamOut = openFileOutput("ballmath", MODE_PRIVATE);
            // Writes the whole map back, including scoreV and any unlock flag. This is reached
            // only if nothing earlier in the try block threw.
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(streamOut);
            objectOutputStream.writeObject(readCase);
            objectOutputStream.close();
        } catch (Exception ex) {
            // Any failure in building the screen is caught here and only printed, so the activity
            // stays open, possibly with some buttons inert.
            ex.printStackTrace();
            Writer writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            ex.printStackTrace(printWriter);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, then the menu is started, directly or after the
        // interstitial; score is cleared as on the other exits.
        super.onBackPressed();
        try {
            score = null;
            final Intent intentMenu = new Intent(context, BallMathMenuActivity.class);
            if (SettingsUtil.displayAds) {
                AdMobUtility.displayFullScreenAd(new IInterstitialAdShowListener() {
                    @Override
                    public void onInterstitialClicked(InterstitialAd interstitialAd) {

                    }

                    @Override
                    public void onInterstitialClosed(InterstitialAd interstitialAd) {
                        startActivity(intentMenu);
                        finish();
                    }

                    @Override
                    public void onInterstitialFailedShow(InterstitialAd interstitialAd, ShowError showError, String s) {
                        startActivity(intentMenu);
                        finish();
                    }

                    @Override
                    public void onInterstitialShowed(InterstitialAd interstitialAd) {

                    }
                }, context);
            } else {
                startActivity(intentMenu);
                finish();
            }
        } catch (NullPointerException np) {
            np.printStackTrace();
        }
    }

    /**
     * Runs when the inherited Google API client connects. It works in three steps (submit, top
     * ten, own rank), and an early return after the first or second check skips all later steps.
     */
    @Override
    public void onConnected(Bundle bundle) {
        try {
            if (lbd == null) {
                // Falls back to totalScore when onCreate did not set the details, for example
                // after a loss or after an exception before that point.
                lbd = LeaderBoardUtil.getLeaderBoardDetails(GameTypeEnum.MATHSKILL, level, totalScore, context);
            }
            // Submits only a winning score with a known leaderboard id; after a loss the method
            // returns here, so no leaderboard is loaded.
            if ("T".equalsIgnoreCase(status) && mGoogleApiClient != null && lbd != null && lbd.getLeadId() != null) {
                Games.Leaderboards.submitScoreImmediate(mGoogleApiClient,
                        lbd.getLeadId(), lbd.getScore());
            } else {
                return;
            }
            if ("T".equalsIgnoreCase(status) && mGoogleApiClient != null && lbd != null && lbd.getLeadId() != null) {
                // Asks for the public all-time top ten with forceReload true, so the list should
                // include the score just submitted and not an older result.
                Games.Leaderboards.loadTopScores(mGoogleApiClient,
                        lbd.getLeadId(),
                        LeaderboardVariant.TIME_SPAN_ALL_TIME,
                        LeaderboardVariant.COLLECTION_PUBLIC, 10, true).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
                    @Override
                    public void onResult(Leaderboards.LoadScoresResult scores) {
                        try {
                            LeaderboardScoreBuffer buffer = scores.getScores();
                            // Caps the rows at ten even if the buffer holds more. For example, a
                            // buffer of 14 entries gives rowCount 10, and 6 entries gives 6.
                            final int max = 10;
                            int rowCount = buffer.getCount();
                            if (rowCount > max) {
                                rowCount = 10;
                            }
                            List<Player> playerList = new ArrayList<>();
                            for (int i = 0; i < rowCount; i++) {
                                LeaderboardScore leaderboardScore = buffer.get(i);
                                String playerName = leaderboardScore.getScoreHolderDisplayName();
                                leaderboardScore.getDisplayScore();
                                long actualScore = leaderboardScore.getRawScore();
                                Uri uri = leaderboardScore.getScoreHolderHiResImageUri();
                                ImageView img = findViewById(R.id.win);
                                Player player = new Player();
                                // Ranks are taken from the position in the loaded list, starting
                                // at 1, not from the rank the service reports.
                                player.setRank(i + 1);
                                player.setImage(uri);
                                player.setScore(actualScore);
                                player.setName(playerName);
                                playerList.add(player);
                            }
                            // The buffer is closed only after each row's name, score and image URI
                            // have been copied into a Player.
                            buffer.close();
                            try {
                                TextView topText = findViewById(R.id.top10);
                                if (topText != null) {
                                    topText.setVisibility(View.VISIBLE);
                                    topText.setTypeface(typeface);
                                }
                                RecyclerView recycler = findViewById(R.id.recycler_view);
                                ScoreAdapter scoreAdapter = new ScoreAdapter(playerList);
                                // A fresh layout manager and adapter are set on every callback, so
                                // a reconnect replaces the list instead of adding to it.
                                recycler.setLayoutManager(new LinearLayoutManager(context));
                                recycler.setItemAnimator(new DefaultItemAnimator());
                                recycler.setAdapter(scoreAdapter);
                                recycler.setNestedScrollingEnabled(false);
                            } catch (Exception ex) {
                                Writer writer = new StringWriter();
                                PrintWriter printWriter = new PrintWriter(writer);
                                ex.printStackTrace(printWriter);
                            }
                        } catch (IllegalStateException ise) {
                            ise.printStackTrace();
                        }
                    }
                });
            } else {
                return;
            }
            // Loads the player's own all-time public rank. The text is shown only when the service
            // returns a score with a rank above zero, so otherwise the rank view stays invisible.
            if (mGoogleApiClient != null && lbd != null && lbd.getLeadId() != null) {
                Games.Leaderboards.loadCurrentPlayerLeaderboardScore(mGoogleApiClient,
                        lbd.getLeadId(),
                        LeaderboardVariant.TIME_SPAN_ALL_TIME,
                        LeaderboardVariant.COLLECTION_PUBLIC).setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
                    @Override
                    public void onResult(Leaderboards.LoadPlayerScoreResult loadPlayerScoreResult) {
                        try {
                            if (loadPlayerScoreResult.getScore() != null &&
                                    loadPlayerScoreResult.getScore().getRank() > 0) {
                                long rank1 = loadPlayerScoreResult.getScore().getRank();
                                if (rank1 > 0) {
                                    rank.setVisibility(View.VISIBLE);
                                    // The rank number is appended directly after the localized
                                    // label text.
                                    rank.setText(getString(R.string.my_rank) + rank1);
                                }
                            }
                        } catch (Exception ex) {
                            Writer writer = new StringWriter();
                            PrintWriter printWriter = new PrintWriter(writer);
                            ex.printStackTrace(printWriter);
                        }
                    }
                });
            }
        } catch (Exception ex) {
            Writer writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            ex.printStackTrace(printWriter);
        }
    }

    /**
     * Returns true as soon as any network reports CONNECTED. It returns false when the
     * connectivity service or its network list is null, or when no network is connected.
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

    private void loadInterstitialAd() {
        return;
    }
}
