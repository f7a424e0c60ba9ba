/*
 * Ties a Play Games client to the screen's start and stop and, given a game key, fills a list with
 * that game's top scores. onCreate builds the client and, only when the key is present, sets the
 * layout and shows the local total from LeaderBoardUtil. onStart connects, and onConnected maps
 * the key to a leaderboard id array, picks the id for the saved level and loads up to ten public
 * all-time scores. The load callback turns each entry into a Player and hands the list to a
 * ScoreAdapter.
 */
package com.seldevio.braingames;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.util.ArrayList;
import java.util.List;

/**
 * Signs in to Play Games for the result screens that submit scores (they override onConnected).
 * Started with the extra GAME_TYPE, the MyPrefs key of a game, it shows the player's total for
 * that game and the top scores of that game's leaderboard.
 */
public class LeaderBoardActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Built in onCreate, so it exists before onStart connects it; onStop disconnects it each time.
     */
    protected GoogleApiClient mGoogleApiClient;
    /**
     * Null when the GAME_TYPE extra is absent: then no layout is set and onConnected returns at
     * once.
     */
    private String gameType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Games.API)
                .build();
        gameType = getIntent().getStringExtra("GAME_TYPE");
        if (gameType != null) {
            setContentView(R.layout.activity_leader_board);
            TextView total = findViewById(R.id.lb_total);
            total.setText(String.valueOf(LeaderBoardUtil.getHighScore(this, gameType)));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mGoogleApiClient.disconnect();
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        if (gameType == null) {
            return;
        }
        int board;
        // Only these four keys, matched ignoring case, have boards; any other key returns with the
        // list left empty.
        if ("QUICK_SEARCH_LEVEL".equalsIgnoreCase(gameType)) {
            board = R.array.leaderboard_quicksearch;
        } else if ("MULTI_TASK_LEVEL".equalsIgnoreCase(gameType)) {
            board = R.array.leaderboard_multitasking;
        } else if ("BALL_MATH_LEVEL".equalsIgnoreCase(gameType)) {
            board = R.array.leaderboard_mathskills;
        } else if ("brainvsbrain_level".equalsIgnoreCase(gameType)) {
            board = R.array.leaderboard_bvb;
        } else {
            return;
        }
        // The board of the level the player has reached.
        String[] ids = getResources().getStringArray(board);
        // The saved level, default 1, is clamped to 1..ids.length before indexing: with 5 ids a
        // stored 7 reads ids[4], and a stored 0 reads ids[0].
        int level = Math.max(1, Math.min(ids.length, getSharedPreferences("MyPrefs", MODE_PRIVATE).getInt(gameType, 1)));
        // The final true forces a fresh load instead of cached scores.
        Games.Leaderboards.loadTopScores(mGoogleApiClient, ids[level - 1], LeaderboardVariant.TIME_SPAN_ALL_TIME,
                LeaderboardVariant.COLLECTION_PUBLIC, 10, true).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
            @Override
            public void onResult(@NonNull Leaderboards.LoadScoresResult result) {
                LeaderboardScoreBuffer buffer = result.getScores();
                List<Player> players = new ArrayList<>();
                // The buffer may hold fewer than ten entries; rank is the buffer position plus
                // one.
                for (int i = 0; i < buffer.getCount() && i < 10; i++) {
                    Player player = new Player();
                    player.setRank(i + 1);
                    player.setName(buffer.get(i).getScoreHolderDisplayName());
                    player.setScore(buffer.get(i).getRawScore());
                    player.setImage(buffer.get(i).getScoreHolderHiResImageUri());
                    players.add(player);
                }
                // Closed only after every field of every entry has been copied into a Player.
                buffer.close();
                RecyclerView list = findViewById(R.id.recycler_view);
                list.setLayoutManager(new LinearLayoutManager(LeaderBoardActivity.this));
                list.setAdapter(new ScoreAdapter(players));
            }
        });
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    /**
     * Left empty: a failed connection leaves only the local total on screen.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }
}
