package com.seldevio.braingames.game.colors_vs_brain;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.seldevio.braingames.R;

/**
 * Colour game screen: hosts the BoardFragment, which plays the level, starts the result and
 * finishes this screen.
 */
public class ColorListActivity extends AppCompatActivity {

    /**
     * Number of colours in the list. The level screen sets it to level + 2.
     */
    public static int listSize = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_color_list);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.color_list_container, BoardFragment.newInstance(), "fragment")
                    .commit();
        }
    }
}
