package com.seldevio.braingames.game.remember_faces;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.seldevio.braingames.ImageAdapter;
import com.seldevio.braingames.R;
import com.seldevio.braingames.RememberFacesResultActivity;
import com.seldevio.braingames.SettingsUtil;
import com.seldevio.braingames.util.AdsUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Remember faces: the faces of the level are shown for a while, then they are hidden among others
 * in the grid, and the player taps every one of them before the countdown ends. A wrong tap or the
 * end of time loses the level.
 */
public class RememberFacesGameActivity extends AppCompatActivity {
    private final Handler handler = new Handler();
    public static int levels = 1;
    Context context;
    GridView gridView;
    ImageAdapter imageAdapter;
    TextView messageView, timerView;
    MediaPlayer correctAns, wrongAns;

    /** The faces to remember, and the ones already found in the grid. */
    List<Integer> faces = new ArrayList<Integer>();
    List<Integer> found = new ArrayList<Integer>();
    int faceCount;
    int remainingTime;
    boolean playing = false;
    boolean gameEnded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_remember_faces_game);

        context = this;

        //Ads related implementation
        LinearLayout container = findViewById(R.id.max_ad_view);
        AdsUtils.addBanner(container, getApplicationContext());

        correctAns = MediaPlayer.create(this, R.raw.correct_anwer);
        wrongAns = MediaPlayer.create(this, R.raw.wrong_answer);

        // Level 1 shows 3 faces, level 20 shows 22. The grid holds twice as many faces, at most
        // the 37 there are.
        faceCount = levels + 2;
        int gridCount = Math.min(faceCount * 2, ImageAdapter.mAllThumbIds.length);
        // Memorising time is one second per face plus two; the search time three seconds per
        // face.
        long showTime = (faceCount + 2) * 1000;
        remainingTime = faceCount * 3;

        List<Integer> all = new ArrayList<Integer>(Arrays.asList(ImageAdapter.mAllThumbIds));
        Collections.shuffle(all);
        faces = new ArrayList<Integer>(all.subList(0, faceCount));
        final List<Integer> grid = new ArrayList<Integer>(all.subList(0, gridCount));
        Collections.shuffle(grid);

        messageView = findViewById(R.id.faces_message);
        timerView = findViewById(R.id.faces_timer);
        messageView.setText(R.string.remember_these_faces);

        // First the grid shows only the faces to remember.
        ImageAdapter.mThumbIds = faces.toArray(new Integer[faces.size()]);
        gridView = findViewById(R.id.gridview_faces);
        imageAdapter = new ImageAdapter(this);
        gridView.setAdapter(imageAdapter);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The faces are hidden among the others and the countdown starts.
                ImageAdapter.mThumbIds = grid.toArray(new Integer[grid.size()]);
                imageAdapter = new ImageAdapter(context);
                gridView.setAdapter(imageAdapter);
                messageView.setText(R.string.tap_the_faces_you_saw);
                timerView.setText(getString(R.string.time_left) + remainingTime);
                playing = true;
                handler.postDelayed(countDown, 1000);
            }
        }, showTime);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (!playing || gameEnded) {
                    return;
                }
                Integer face = ImageAdapter.mThumbIds[position];
                if (found.contains(face)) {
                    return;
                }
                if (faces.contains(face)) {
                    found.add(face);
                    v.setAlpha(0.4f);
                    if (SettingsUtil.isSound && correctAns != null) {
                        correctAns.seekTo(0);
                        correctAns.start();
                    }
                    if (found.size() == faceCount) {
                        endGame(true);
                    }
                } else {
                    if (SettingsUtil.isSound && wrongAns != null) {
                        wrongAns.seekTo(0);
                        wrongAns.start();
                    }
                    endGame(false);
                }
            }
        });
    }

    /**
     * Ticks once a second; when no time is left the level is lost.
     */
    private final Runnable countDown = new Runnable() {
        @Override
        public void run() {
            remainingTime--;
            timerView.setText(getString(R.string.time_left) + remainingTime);
            if (remainingTime <= 0) {
                endGame(false);
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    private void endGame(boolean won) {
        gameEnded = true;
        playing = false;
        handler.removeCallbacksAndMessages(null);
        Intent intent = new Intent(RememberFacesGameActivity.this, RememberFacesResultActivity.class);
        RememberFacesResultActivity.score = won ? "T" : "F";
        RememberFacesResultActivity.level = String.valueOf(levels);
        if (won) {
            intent.putExtra("remainingTime", remainingTime);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stops the timers so they cannot open the result screen after the player has left.
        gameEnded = true;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (correctAns != null) {
            correctAns.release();
        }
        if (wrongAns != null) {
            wrongAns.release();
        }
    }
}
