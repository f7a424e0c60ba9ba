package com.seldevio.braingames;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.transition.TransitionInflater;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.seldevio.braingames.util.AdsUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The level screen that the games share: toolbar with the game's logo and title, help icon,
 * banner, and one tile a level. A tile opens when isOpen says so from the saved progress; a tap on
 * an open tile hands the level to startLevel, which sets the game's static level and starts it,
 * and this screen finishes.
 */
public abstract class LevelGridActivity extends AppCompatActivity {

    protected SharedPreferences sharedPreferences;

    protected abstract int levelCount();

    protected abstract int logo();

    protected abstract int title();

    /** The game's menu position + 1, for TutorialsActivity. */
    protected abstract int gameNumber();

    protected abstract boolean isOpen(int level);

    protected abstract void startLevel(int level);

    /** Progress kept as the highest level won under key: the next one opens. */
    protected boolean wonBefore(String key, int level) {
        return level <= sharedPreferences.getInt(key, 0) + 1;
    }

    /**
     * Progress kept as a serialized map in a private file (levelCompleted<n> once level n-1 was
     * won). The result screens read that file first, so it is created here when absent, with
     * level 1 open.
     */
    @SuppressWarnings("unchecked")
    protected Map<String, Object> readProgressFile(String file) {
        try (FileInputStream fis = openFileInput(file)) {
            ObjectInputStream ois = new ObjectInputStream(fis);
            Map<String, Object> map = (Map<String, Object>) ois.readObject();
            ois.close();
            return map;
        } catch (Exception e) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("levelCompleted1", "Y");
            try {
                ObjectOutputStream oos = new ObjectOutputStream(openFileOutput(file, Context.MODE_PRIVATE));
                oos.writeObject(map);
                oos.close();
            } catch (Exception ignored) {
            }
            return map;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setSharedElementEnterTransition(TransitionInflater.from(this).inflateTransition(R.transition.shared_elelment_transition));
        }
        setContentView(R.layout.activity_level_grid);
        LinearLayout parent = findViewById(R.id.max_ad_view);
        AdsUtils.addBanner(parent, getApplicationContext());
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ((ImageView) findViewById(R.id.sharedElemntLogo)).setImageResource(logo());
        ((TextView) findViewById(R.id.tv_title_toolbar)).setText(title());
        findViewById(R.id.help_icon).setOnClickListener(v -> {
            TutorialsActivity.gameNumber = gameNumber();
            startActivity(new Intent(this, TutorialsActivity.class));
        });
        try {
            AnalyticsTrackers.initialize(this);
        } catch (Exception ignored) {
        }
        sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        GridLayout grid = findViewById(R.id.level_grid);
        for (int n = 1; n <= levelCount(); n++) {
            final int level = n;
            TextView tile = new TextView(this);
            tile.setText(String.valueOf(n));
            tile.setGravity(Gravity.CENTER);
            tile.setTextSize(22);
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = (int) (64 * getResources().getDisplayMetrics().density);
            lp.height = lp.width;
            lp.setMargins(8, 8, 8, 8);
            tile.setLayoutParams(lp);
            boolean open = isOpen(n);
            tile.setEnabled(open);
            // Open tiles are green with white text; locked ones grey with dark text.
            tile.setBackgroundColor(open ? Color.parseColor("#2E7D32") : Color.parseColor("#BDBDBD"));
            tile.setTextColor(open ? Color.WHITE : Color.parseColor("#424242"));
            if (open) {
                tile.setOnClickListener(v -> {
                    startLevel(level);
                    finish();
                });
            }
            grid.addView(tile);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, MegaMenuActivity.class));
        finish();
    }
}
