/*
 * Shows the name, logo and how-to-play text of one game chosen by the static gameNumber, using one
 * index into three parallel arrays; a number outside 1..24 shows the no-tutorial text and leaves
 * title and logo as the layout has them.
 */
package com.seldevio.braingames;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.seldevio.braingames.menu.GameDataUtil;

/**
 * How to play one game. The level screens set gameNumber (menu position + 1) before starting it.
 */
public class TutorialsActivity extends AppCompatActivity {

    /**
     * Stays set until overwritten; its default 0 gives index -1 and the fallback text.
     */
    public static int gameNumber;

    /**
     * Entry i belongs to game i + 1, the same index used for GameDataUtil.gameNames and logos.
     */
    private static final int[] HOW_TO_PLAY = {R.string.how_to_play_1, R.string.how_to_play_2, R.string.how_to_play_3,
            R.string.how_to_play_4, R.string.how_to_play_5, R.string.how_to_play_6, R.string.how_to_play_7, R.string.how_to_play_8,
            R.string.how_to_play_9, R.string.how_to_play_10, R.string.how_to_play_11, R.string.how_to_play_12, R.string.how_to_play_13,
            R.string.how_to_play_14, R.string.how_to_play_15, R.string.how_to_play_16, R.string.how_to_play_17, R.string.how_to_play_18,
            R.string.how_to_play_19, R.string.how_to_play_20, R.string.how_to_play_21, R.string.how_to_play_22, R.string.how_to_play_23,
            R.string.how_to_play_24};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorials);
        // Wired before the range check, so the close button works on the fallback text too.
        findViewById(R.id.tutorial_close).setOnClickListener(v -> finish());
        int index = gameNumber - 1;
        if (index < 0 || index >= HOW_TO_PLAY.length) {
            ((TextView) findViewById(R.id.tutorial_text)).setText(R.string.no_tutorial);
            return;
        }
        ((TextView) findViewById(R.id.tutorial_title)).setText(GameDataUtil.gameNames[index]);
        ((ImageView) findViewById(R.id.tutorial_logo)).setImageResource(GameDataUtil.logos[index]);
        ((TextView) findViewById(R.id.tutorial_text)).setText(HOW_TO_PLAY[index]);
    }
}
