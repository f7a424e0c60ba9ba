/*
 * Forwards the player after a colour-game screen, passing the target through
 * AdsUtils.displayInterstitial. A "to" extra equal to "main" (any case) selects MegaMenuActivity,
 * and anything else, including a missing extra, selects ColorListActivity. When
 * displayInterstitial returns false, this activity starts the target itself and finishes.
 */
package com.seldevio.braingames.game.colors_vs_brain;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.seldevio.braingames.MegaMenuActivity;
import com.seldevio.braingames.R;
import com.seldevio.braingames.util.AdsUtils;

public class ColorVsBrainGameAdHelperActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_vs_brain_game_ad_helper);


        try {

            final Intent intent;


            // The null check comes first, so a missing extra falls through to a new round without
            // throwing.
            if(getIntent().getStringExtra("to") != null && getIntent().getStringExtra("to").equalsIgnoreCase("main")){

                intent = new Intent(ColorVsBrainGameAdHelperActivity.this,
                        MegaMenuActivity.class);
            }
            else {
                intent = new Intent(ColorVsBrainGameAdHelperActivity.this,
                        ColorListActivity.class);
            }
            if (!AdsUtils.displayInterstitial(intent, true)) {
                startActivity(intent);
                finish();
            }
        }
        catch (RuntimeException e){
            e.printStackTrace();
        }

    }
}
