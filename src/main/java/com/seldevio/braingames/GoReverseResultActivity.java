/*
 * Shows the outcome of a level of the game started from QuickSearchGameActivity, reading the
 * static fields level, score and scoreV that the caller sets before opening this screen. onCreate
 * loads a serialized map from the private file "reverse" and stores the level's value in it. On a
 * win ("T") it works out a points value from the remaining time, keeps the best value per level in
 * SharedPreferences, unlocks the next level and writes the map back. Its buttons lead to the next
 * level, a replay or level selection, each possibly after an interstitial ad. When the inherited
 * Google API client connects, onConnected submits a winning score and fills in the top-ten list
 * and the player's rank.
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
import android.widget.Toast;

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
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoReverseResultActivity extends LeaderBoardActivity {
    /**
     * Static, so the launching screen can set level, score and scoreV before starting this
     * activity. score equal to "T" (any case) means the level was won, and scoreV is what gets
     * stored in the map under "level" plus the level number. Every way out of this screen resets
     * score to null so a later visit does not reuse an old result.
     */
    public static int level;
    public static String score;
    public static String scoreV;
    Context context;
    ImageView imageView;
    /**
     * Built in onCreate only on a win; after a loss it stays null until onConnected builds it.
     */
    LeaderBoardDetails lbd = null;
    /**
     * Copied from score only on a win, so it remains null after a loss and onConnected then
     * submits nothing.
     */
    String status;
    int totalScore;
    /**
     * The local typeface in onCreate shadows this field; the field is set further down in onCreate
     * and is reused for the top-ten heading in onConnected.
     */
    Typeface typeface;
    AdView adView;

    /**
     * Kept as a field because the rank callback in onConnected fills it in long after onCreate
     * returns.
     */
    private TextView rank;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fullscreen is requested before setContentView so the layout is drawn without the status
        // bar.
        this.getWindow()
                .setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_go_reverse_result);
        // Kept so the anonymous listeners and callbacks below can build Intents and Toasts with
        // the activity as their context.
        context = this;
        Button button = findViewById(R.id.pAgain);
        rank = findViewById(R.id.rank_tv_result_screen);

        this.imageView = findViewById(R.id.brain_circle_rotate1);
        // The rotate animation is attached to the brain image as decoration only; nothing else
        // depends on it.
        Animation animation = AnimationUtils.loadAnimation(
                GoReverseResultActivity.this, R.anim.rotate);
        TextView t = findViewById(R.id.score_memory);
        imageView.setAnimation(animation);
        Typeface typeface = Typeface.createFromAsset(getAssets(),
                "font/alien.ttf");

        // Analytics errors are swallowed so that tracking can never stop the result screen from
        // appearing.
        try {
            AnalyticsTrackers.initialize(this);
            new GoogleAnalyticHelper().trackEvent("QuickSearchResult", level + "", level + "");
        } catch (Exception ex) {

        }

        try {

            // The leaderboard button is hidden at once; if clicked it would open
            // LeaderBoardActivity with GAME_TYPE set to QUICK_SEARCH_LEVEL.
            Button leadBoard = findViewById(R.id.leaderboard);
            leadBoard.setVisibility(View.GONE);
            leadBoard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, LeaderBoardActivity.class);
                    intent.putExtra("GAME_TYPE", "QUICK_SEARCH_LEVEL");
                    startActivity(intent);
                }
            });

            this.typeface = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
            rank.setTypeface(this.typeface);
            // Kept invisible until onConnected receives a rank greater than zero.
            rank.setVisibility(View.INVISIBLE);
            Typeface.createFromAsset(getAssets(), "font/MaterialDesignIcons.ttf");
            // If the "reverse" file cannot be opened or read, control jumps to the catch at the
            // end of the block. The error then appears in a toast, and none of the buttons further
            // down get a click listener.
            FileInputStream fis = openFileInput(
                    "reverse");
            ObjectInputStream is = new ObjectInputStream((fis));
            Map<String, String> result = (Map<String, String>) is.readObject();
            // The value is recorded before the win check, so a lost level also overwrites its
            // entry in the map.
            result.put("level" + level, scoreV);
            is.close();
            TextView tv = findViewById(R.id.res);
            tv.setTypeface(typeface);
            ImageView win = findViewById(R.id.win);
            ImageView go = findViewById(R.id.gameOver);
            String txt = "";
            // A null score would throw here and land in the same catch as a file error.
            if (score.equalsIgnoreCase("T")) {
                // The global finished level is only ever raised, so replaying an earlier level
                // never lowers it.
                if (SettingsUtil.quickSearchFinishedLevel < Integer.valueOf(level))
                    SettingsUtil.quickSearchFinishedLevel = Integer.valueOf(level);
                status = score;
                // A missing extra counts as 0 seconds. For example, 25 seconds left gives 1000 +
                // 25 * 10 = 1250, and no time left still gives 1000.
                int s = getIntent().getIntExtra("remainingTime", 0);
                s = 1000 + s * 10;
                t.setText(s + "");
                SharedPreferences settings = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                // The best result per level is stored under "QUICK_SEARCH_SCORE_" plus the level.
                // It is replaced only by a strictly higher value, so equalling it keeps the old
                // entry.
                int level_score = settings.getInt("QUICK_SEARCH_SCORE_" + level, 0);
                if (s > level_score) {
                    SharedPreferences.Editor prefsEditor = settings.edit();
                    prefsEditor.putInt("QUICK_SEARCH_SCORE_" + level, s);
                    prefsEditor.apply();
                }
                win.setVisibility(View.VISIBLE);
                go.setVisibility(View.GONE);
                Button next = findViewById(R.id.nextLevel);
                next.setVisibility(View.VISIBLE);
                // Built from the winning points so that onConnected submits this value rather than
                // totalScore.
                lbd = LeaderBoardUtil.getLeaderBoardDetails(GameTypeEnum.QUICKSEARCH, level, s, context);
                // Level 15 is treated as the last level: the next button is hidden and the
                // finished-all-levels message is shown instead of the unlock message.
                if (level == 15) {
                    next.setVisibility(View.GONE);
                    txt = getString(R.string.you_finished_all_levels_great_job);
                    result.put("levelCompleted" + (level + 1), "Y");
                    SharedPreferences.Editor prefsEditor = settings.edit();
                    if (level > settings.getInt("QUICK_SEARCH_LEVEL", -1)) {
                        prefsEditor.putInt("QUICK_SEARCH_LEVEL", level);
                        prefsEditor.apply();
                    }
                } else {
                    txt = getString(R.string.you_finished_this_level_next_level_unlocked);
                }

                // Unlocks the following level in the map; for example, winning level 3 writes
                // "levelCompleted4" = "Y". QUICK_SEARCH_LEVEL holds the highest level won. Its
                // default of -1 lets any level of 0 or more be stored the first time.
                result.put("levelCompleted" + (level + 1), "Y");
                SharedPreferences.Editor prefsEditor = settings.edit();
                if (level > settings.getInt("QUICK_SEARCH_LEVEL", -1)) {
                    prefsEditor.putInt("QUICK_SEARCH_LEVEL", level);
                    prefsEditor.apply();
                }
                // Sets the game's static level to level + 1 before starting it, which is how the
                // next screen learns what to load.
                next.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        QuickSearchGameActivity.level = level + 1;
                        final Intent intent = new Intent(context, QuickSearchGameActivity.class);
                        score = null;
                        // Every branch ends by starting the intent and finishing this activity, so
                        // the result screen does not stay on the back stack beneath the new game.
                        if (SettingsUtil.displayAds) {
                            if (!AdMobUtility.displayFullScreenAd(new IInterstitialAdShowListener() {
                                @Override
                                public void onInterstitialShowed(InterstitialAd interstitialAd) {

                                }

                                @Override
                                public void onInterstitialClosed(InterstitialAd interstitialAd) {
                                    startActivity(intent);
                                    finish();
                                }

                                @Override
                                public void onInterstitialClicked(InterstitialAd interstitialAd) {

                                }

                                @Override
                                public void onInterstitialFailedShow(InterstitialAd interstitialAd, ShowError showError, String s) {
                                    startActivity(intent);
                                    finish();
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
                win.setVisibility(View.GONE);
                go.setVisibility(View.VISIBLE);
                // On a loss the next-level button gets no listener and lbd and status stay unset.
                txt = getString(R.string.you_could_not_finish_this_level_try_again);

            }

            // Replay starts QuickSearchGameActivity without touching its static level, so the same
            // level that was just played is loaded again.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    final Intent intent = new Intent(context, QuickSearchGameActivity.class);
                    score = null;
                    if (SettingsUtil.displayAds) {
                        // Navigation happens at once when no ad is shown, else from
                        // onInterstitialClosed after the ad is dismissed.
                        if (!AdMobUtility.displayFullScreenAd(new IInterstitialAdShowListener() {
                            @Override
                            public void onInterstitialShowed(InterstitialAd interstitialAd) {

                            }

                            @Override
                            public void onInterstitialClosed(InterstitialAd interstitialAd) {
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void onInterstitialClicked(InterstitialAd interstitialAd) {

                            }

                            @Override
                            public void onInterstitialFailedShow(InterstitialAd interstitialAd, ShowError showError, String s) {
                                startActivity(intent);
                                finish();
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
            // txt is set by whichever branch ran above: finished-all, next-unlocked or try-again.
            tv.setText(txt);
            Button b = findViewById(R.id.menu1);

            b.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // The menu button returns to the level selection screen, after an ad when ads
                    // are enabled.
                    final Intent intent = new Intent(context,
                            GoReverseLevelSeceletionActivity.class);
                    score = null;
                    if (SettingsUtil.displayAds) {
                        if (!AdMobUtility.displayFullScreenAd(new IInterstitialAdShowListener() {
                            @Override
                            public void onInterstitialShowed(InterstitialAd interstitialAd) {

                            }

                            @Override
                            public void onInterstitialClosed(InterstitialAd interstitialAd) {
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void onInterstitialClicked(InterstitialAd interstitialAd) {

                            }

                            @Override
                            public void onInterstitialFailedShow(InterstitialAd interstitialAd, ShowError showError, String s) {
                                startActivity(intent);
                                finish();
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
            // After the put above the map holds at least one entry, so it is always written back.
            // MODE_PRIVATE replaces the file's earlier contents with the updated map.
            if (result.size() > 0) {
                FileOutputStream fos = openFileOutput(
                        "reverse", Context.MODE_PRIVATE);
                ObjectOutputStream os = new ObjectOutputStream((fos));
                os.writeObject(result);
                os.close();
            }
        } catch (Exception ex) {
            // Any failure in the block is printed and also shown to the user as a long toast
            // containing the full stack trace.
            ex.printStackTrace();
            StringWriter errors = new StringWriter();
            ex.printStackTrace(new PrintWriter(errors));
            Toast.makeText(context, "error " + errors.toString(), Toast.LENGTH_LONG).show();
        }
    }

    private void loadInterstitialAd() {

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, and then the same ad-then-navigate step as the menu
        // button opens level selection.
        super.onBackPressed();
        score = null;
        final Intent intent = new Intent(context, GoReverseLevelSeceletionActivity.class);
        if (SettingsUtil.displayAds) {
            if (!AdMobUtility.displayFullScreenAd(new IInterstitialAdShowListener() {
                @Override
                public void onInterstitialShowed(InterstitialAd interstitialAd) {

                }

                @Override
                public void onInterstitialClosed(InterstitialAd interstitialAd) {
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onInterstitialClicked(InterstitialAd interstitialAd) {

                }

                @Override
                public void onInterstitialFailedShow(InterstitialAd interstitialAd, ShowError showError, String s) {
                    startActivity(intent);
                    finish();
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

    /**
     * Callback for the inherited Google API client connection. On a win it submits the score, then
     * requests the top ten and the player's own rank, each filling the UI asynchronously.
     */
    @Override
    public void onConnected(Bundle arg0) {
        try {
            // After a loss lbd is still null here, so it is built from totalScore rather than the
            // winning score s.
            if (lbd == null) {
                lbd = LeaderBoardUtil.getLeaderBoardDetails(GameTypeEnum.QUICKSEARCH, level, totalScore, context);
            }
            // Submits only after a win, with a client and a leaderboard id present; any other case
            // leaves the leaderboard views hidden.
            if ("T".equalsIgnoreCase(status) && mGoogleApiClient != null && lbd != null && lbd.getLeadId() != null) {
                Games.Leaderboards.submitScoreImmediate(mGoogleApiClient,
                        lbd.getLeadId(), lbd.getScore());
                if ("T".equalsIgnoreCase(status) && mGoogleApiClient != null && lbd != null && lbd.getLeadId() != null) {

                    // Requests up to ten all-time public scores, forcing a reload so the score
                    // just submitted can appear.
                    Games.Leaderboards.loadTopScores(mGoogleApiClient, lbd.getLeadId(),
                            LeaderboardVariant.TIME_SPAN_ALL_TIME,
                            LeaderboardVariant.COLLECTION_PUBLIC, 10, true).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
                        @Override
                        public void onResult(final Leaderboards.LoadScoresResult scoreResult) {

                            try {
                                LeaderboardScoreBuffer buffer = scoreResult.getScores();

                                // Caps the loop at ten entries even if the buffer returns more;
                                // ranks in the list run from 1 to j.
                                int j = buffer.getCount();
                                if (j > 10)
                                    j = 10;
                                List<Player> list = new ArrayList<Player>();
                                for (int i = 0; i < j; i++) {
                                    LeaderboardScore score = buffer.get(i);
                                    String name = score.getScoreHolderDisplayName();
                                    score.getDisplayScore();
                                    long value = score.getRawScore();
                                    Uri imageUri = score.getScoreHolderHiResImageUri();
                                    ImageView image = findViewById(R.id.win);

                                    Player player = new Player();
                                    player.setRank(i + 1);
                                    player.setImage(imageUri);
                                    player.setScore(value);
                                    player.setName(name);
                                    list.add(player);

                                }

                                // The buffer is closed only after each entry's name, raw score and
                                // image URI have been copied into Player objects, because the
                                // buffer's entries are not used after closing.
                                buffer.close();
                                try {
                                    TextView top10 = findViewById(R.id.top10);
                                    if (top10 != null) {
                                        top10.setVisibility(View.VISIBLE);
                                        top10.setTypeface(typeface);
                                    }
                                    // The list is shown with a vertical LinearLayoutManager;
                                    // nested scrolling is turned off so the RecyclerView scrolls
                                    // together with its parent.
                                    RecyclerView recyclerView = findViewById(R.id.recycler_view);
                                    ScoreAdapter adapter = new ScoreAdapter(list);
                                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
                                    recyclerView.setLayoutManager(mLayoutManager);
                                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                                    recyclerView.setAdapter(adapter);
                                    // Exceptions while building the list are written only into an
                                    // unused StringWriter, so a layout problem leaves the list
                                    // empty without any message.
                                    recyclerView.setNestedScrollingEnabled(false);
                                } catch (Exception ex) {
                                    StringWriter errors = new StringWriter();
                                    ex.printStackTrace(new PrintWriter(errors));
                                }
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    // Loads the player's own all-time public entry for the same leaderboard,
                    // independently of the top-ten request.
                    Games.Leaderboards.loadCurrentPlayerLeaderboardScore(mGoogleApiClient, lbd.getLeadId(),
                            LeaderboardVariant.TIME_SPAN_ALL_TIME,
                            LeaderboardVariant.COLLECTION_PUBLIC).setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
                        @Override
                        public void onResult(Leaderboards.LoadPlayerScoreResult scoreResult) {
                            try {

                                if (scoreResult.getScore() != null) {
                                    long displayRank = scoreResult.getScore().getRank();
                                    // A rank of 0 or less is ignored. For example, rank 3 shows
                                    // the my_rank string followed by 3.
                                    if (displayRank > 0) {
                                        rank.setVisibility(View.VISIBLE);
                                        rank.setText(getString(R.string.my_rank) + displayRank);

                                    }
                                }


                            } catch (Exception ex) {
                                StringWriter errors = new StringWriter();
                                ex.printStackTrace(new PrintWriter(errors));
                            }
                        }
                    });


                }

            }
        } catch (Exception ex) {
            StringWriter errors = new StringWriter();
            ex.printStackTrace(new PrintWriter(errors));
        }
    }

    /**
     * Returns true as soon as any network reported by the system is in the CONNECTED state. It
     * returns false when the connectivity service or its network list is null, or when no network
     * is connected.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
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
