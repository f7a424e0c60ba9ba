/*
 * Shows the end-of-level screen for the quick-search game, driven by the static level, score and
 * scoreV fields. Progress is kept in a serialized string map in the private file "reverse": the
 * map is read, the level's scoreV is always recorded, and on a win the next level is unlocked
 * before the map is written back. A win also scores 1000 plus ten per remaining-time unit, keeps
 * the per-level best score and the highest level in "MyPrefs", and builds leaderboard details.
 * When the inherited Google API client connects, onConnected uses that status and those details to
 * submit the score, list the top ten and show the player's rank.
 */
package com.seldevio.braingames.game.quick_search;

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

import com.facebook.ads.AdView;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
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

public class GoReverseResultActivity extends LeaderBoardActivity {

    /**
     * The caller sets these before starting this screen. A score of "T" means the level was won,
     * and scoreV is stored in the progress map for this level.
     */
    public static int level;
    public static String score, scoreV;
    ImageView imageView;
    String status;
    int totalScore;
    Context context;
    Typeface typeface;
    AdView adView;
    LeaderBoardDetails lbd = null;
    private TextView rank;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_go_reverse_result);
        LinearLayout ll = findViewById(R.id.max_ad_view);
        AdsUtils.addBanner(ll,getApplicationContext());
        context = this;
        Button pAgain = findViewById(R.id.pAgain);
        rank = findViewById(R.id.rank_tv_result_screen);
        imageView = findViewById(R.id.brain_circle_rotate1);


        Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.rotate);

        final TextView score_tv = findViewById(R.id.score_memory);
        imageView.setAnimation(animation1);
        Typeface tf = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
        // Analytics errors are ignored so that tracking cannot stop the screen from being built.
        try {
            AnalyticsTrackers.initialize(this);
            GoogleAnalyticHelper googleAnalyticHelper = new GoogleAnalyticHelper();
            googleAnalyticHelper.trackEvent("QuickSearchResult", level + "", level + "");

        } catch (Exception e) {
        }
        try {
            final Button leaderboard = findViewById(R.id.leaderboard);
            // The leaderboard button starts hidden. Its listener would open LeaderBoardActivity
            // with the quick-search game type.
            leaderboard.setVisibility(View.GONE);
            leaderboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	Intent i = new Intent(context, LeaderBoardActivity.class);
                    i.putExtra("GAME_TYPE", "QUICK_SEARCH_LEVEL");
                    startActivity(i);
                }
            });
            this.typeface = Typeface.createFromAsset(getAssets(), "font/alien.ttf");

            rank.setTypeface(typeface);
            rank.setVisibility(View.INVISIBLE);
            String result = "";
            Typeface.createFromAsset(getAssets(), "font/MaterialDesignIcons.ttf");
            // The "reverse" file must already exist. If it does not, the outer catch shows a toast
            // with the error and none of the buttons get listeners.
            FileInputStream fis = openFileInput("reverse");
            ObjectInputStream ois;
            Map<String, String> map;
            // The input stream is closed in finally even if deserializing fails. The unchecked
            // cast needs the file to hold a map of strings to strings.
            try {
                ois = new ObjectInputStream(fis);
                map = (Map<String, String>) ois.readObject();
            } finally {
                fis.close();
            }
            // This level's scoreV is recorded whether the level was won or lost. For example,
            // level 4 is stored under the key "level4".
            map.put("level" + level, scoreV);
            ois.close();

            final TextView resultTV = findViewById(R.id.res);

            resultTV.setTypeface(tf);

            final ImageView win = findViewById(R.id.win);
            final ImageView loss = findViewById(R.id.gameOver);
            // A null score (e.g. after process death) shows the game-over view.
            if ("T".equalsIgnoreCase(score)) {

                if (SettingsUtil.quickSearchFinishedLevel < level) {
                    SettingsUtil.quickSearchFinishedLevel = level;
                }


                status = score;
                // Score is the remainingTime extra times 10, plus 1000. For example, 23 remaining
                // gives 1230, and a missing extra gives 1000.
                int totalScore = getIntent().getIntExtra("remainingTime", 0)*10 + 1000;
                score_tv.setText(totalScore + "");
                final SharedPreferences SP;
                SP = getSharedPreferences("MyPrefs", MODE_PRIVATE);
                // Best score per level is stored only when it is beaten, with 0 as the default.
                if (totalScore > SP.getInt("QUICK_SEARCH_SCORE_" + level, 0)) {
                    SharedPreferences.Editor editor = SP.edit();
                    editor.putInt("QUICK_SEARCH_SCORE_" + level, totalScore);
                    editor.apply();
                }
                win.setVisibility(View.VISIBLE);
                loss.setVisibility(View.GONE);
                final Button nextLevel = findViewById(R.id.nextLevel);
                nextLevel.setVisibility(View.VISIBLE);

                // These details are kept in lbd so that onConnected can submit the score without
                // rebuilding them.
                lbd = LeaderBoardUtil.getLeaderBoardDetails(GameTypeEnum.QUICKSEARCH, level, totalScore, context);
                // Level 15 is treated as the last level, so the next-level button is hidden.
                if (level == 15) {
                    result = getString(R.string.you_finished_all_levels_great_job);
                    nextLevel.setVisibility(View.GONE);
                    map.put("levelCompleted" + (level + 1), "Y");
                    final SharedPreferences.Editor editor = SP.edit();
                    if (level > SP.getInt("QUICK_SEARCH_LEVEL", -1)) {
                        editor.putInt("QUICK_SEARCH_LEVEL", level);
                        editor.apply();
                    }
                } else {
                    result = getString(R.string.you_finished_this_level_next_level_unlocked);
                }
                // Marks the following level as unlocked, so a win on level 7 stores
                // "levelCompleted8" = "Y". For level 15 this repeats the same put from the branch
                // above and leaves the value unchanged.
                map.put("levelCompleted" + (level + 1), "Y");
                final SharedPreferences.Editor editor = SP.edit();
                // The highest completed level is saved only when it grows, with -1 as the default.
                // For level 15 the branch above has already stored it, so this check skips.
                if (level > SP.getInt("QUICK_SEARCH_LEVEL", -1)) {
                    editor.putInt("QUICK_SEARCH_LEVEL", level);
                    editor.apply();
                }


                nextLevel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The game activity reads its static level on start, so it has to be
                        // advanced before the intent is launched.
                        QuickSearchGameActivity.level = GoReverseResultActivity.level + 1;
                        final Intent i = new Intent(context, QuickSearchGameActivity.class);

                        score = null;

                        showInterstitial(i);
                    }
                });


            } else {
                win.setVisibility(View.GONE);
                loss.setVisibility(View.VISIBLE);
                result = getString(R.string.you_could_not_finish_this_level_try_again);
            }
            pAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Replay leaves QuickSearchGameActivity.level unchanged, so the game starts at
                    // whatever level that field already holds.
                    final Intent i = new Intent(context, QuickSearchGameActivity.class);

                    score = null;


                    showInterstitial(i);
                }
            });
            resultTV.setText(result);
            final Button menu1 = findViewById(R.id.menu1);
            menu1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent i;
                    i = new Intent(context, GoReverseLevelSeceletionActivity.class);
                    score = null;

                    showInterstitial(i);
                }
            });
            // The put of scoreV above always leaves at least one entry, so the file is rewritten
            // whenever this point is reached.
            if (map.size() > 0) {
                FileOutputStream fos = openFileOutput("reverse", MODE_PRIVATE);
                ObjectOutputStream os = new ObjectOutputStream(fos);
                os.writeObject(map);
                os.close();
            }
        } catch (Exception e) {
            // Besides printing the error, the full stack trace is shown to the user in a long
            // toast.
            e.printStackTrace();
            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));
            Toast.makeText(context, "error " + errors.toString(), Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onBackPressed() {
        // Score is cleared before leaving, and the level selection screen is opened through the ad
        // path.
        super.onBackPressed();

        score = null;
        //return to level selection
        final Intent i = new Intent(context, GoReverseLevelSeceletionActivity.class);
        showInterstitial(i);


    }


    private void loadInterstitialAd() {
    }

    /**
     * If displayInterstitial returns false, no ad took over, so this method starts the target and
     * finishes the screen itself. If it returns true, launching is left to the ad helper.
     */
    private void showInterstitial(Intent intent) {
        if(!AdsUtils.displayInterstitial(intent, true)) {
            startActivity(intent);
            finish();
        }
    }


    /**
     * Runs once the inherited Google API client connects. The status field is set only on the win
     * path in onCreate, so a loss submits nothing. lbd is rebuilt here if onCreate never created
     * it.
     */
    @Override
    public void onConnected(Bundle connectionHint) {
        try {
            if (lbd == null) {
                lbd = LeaderBoardUtil.getLeaderBoardDetails(GameTypeEnum.QUICKSEARCH, level, totalScore, context);
            }
            if ("T".equalsIgnoreCase(status) && mGoogleApiClient != null && lbd != null && lbd.getLeadId() != null) {
                Games.Leaderboards.submitScoreImmediate(mGoogleApiClient,
                        lbd.getLeadId(),
                        lbd.getScore());
                if ("T".equalsIgnoreCase(status)
                        && mGoogleApiClient != null && lbd != null && lbd.getLeadId() != null) {
                    // Requests up to 10 top entries with a forced reload. The callback turns them
                    // into Player rows for the recycler view.
                    Games.Leaderboards.loadTopScores(mGoogleApiClient,
                            lbd.getLeadId(),
                            2, 0, 10, true).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
                        @Override
                        public void onResult(Leaderboards.LoadScoresResult loadScoresResult) {
                            try {
                                LeaderboardScoreBuffer buffer = loadScoresResult.getScores();
                                int count = buffer.getCount();
                                // The list is capped at ten even if the buffer returns more
                                // entries.
                                count = count > 10 ? 10 : count;


                                List<Player> playerList = new ArrayList<Player>();
                                for (int i = 0; i < count; i++) {
                                    LeaderboardScore leaderboardScore = buffer.get(i);
                                    String playerName = leaderboardScore.getScoreHolderDisplayName();
                                    long rawScore = leaderboardScore.getRawScore();
                                    Uri playerPhotoUri = leaderboardScore.getScoreHolderHiResImageUri();
                                    Player player = new Player();
                                    // Rank comes from the position in the returned order, starting
                                    // at 1.
                                    player.setRank((i + 1));
                                    player.setImage(playerPhotoUri);
                                    player.setScore(rawScore);
                                    player.setName(playerName);
                                    playerList.add(player);
                                }
                                // The buffer is released only after every entry has been copied
                                // into a Player, because the entries are read from the buffer.
                                buffer.close();
                                try {
                                    TextView top10 = findViewById(R.id.top10);
                                    // The top-ten label is shown only if the layout contains it.
                                    if (top10 != null) {
                                        top10.setVisibility(View.VISIBLE);
                                        top10.setTypeface(typeface);
                                    }
                                    RecyclerView recyclerView = findViewById(R.id.recycler_view);
                                    ScoreAdapter mAdapter = new ScoreAdapter(playerList);
                                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
                                    recyclerView.setLayoutManager(mLayoutManager);
                                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                                    recyclerView.setAdapter(mAdapter);
                                    recyclerView.setNestedScrollingEnabled(false);
                                } catch (Exception eg) {
                                    StringWriter errors = new StringWriter();
                                    eg.printStackTrace(new PrintWriter(errors));
                                }

                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // Loads this player's own entry so their rank can be shown separately from the
                    // top-ten list.
                    Games.Leaderboards.loadCurrentPlayerLeaderboardScore(mGoogleApiClient,
                            lbd.getLeadId(),
                            2, 0).setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
                        @Override
                        public void onResult(Leaderboards.LoadPlayerScoreResult loadPlayerScoreResult) {
                            try {
                                // getScore() is null when the player has no entry. The rank label
                                // is shown only for a positive rank, for example "My rank"
                                // followed by 42.
                                if (loadPlayerScoreResult.getScore() != null) {
                                    long rankVal = loadPlayerScoreResult.getScore().getRank();
                                    if (rankVal > 0) {
                                        GoReverseResultActivity.this.rank.setVisibility(View.VISIBLE);
                                        GoReverseResultActivity.this.rank.setText(getString(R.string.my_rank) + rankVal);
                                    }
                                }
                            } catch (Exception e) {
                                StringWriter errors = new StringWriter();
                                e.printStackTrace(new PrintWriter(errors));
                            }
                        }
                    });
                }

            }
        } catch (Exception e) {
            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));
        }
    }


    /**
     * Returns true as soon as any network reports CONNECTED. It returns false when the service or
     * the network list is unavailable.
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
