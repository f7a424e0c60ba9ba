/*
 * Shows an interstitial between screens of the Color vs Brain game, then moves on and finishes.
 * The "to" extra picks the destination: "main", in any case, leads to MegaMenuActivity, and any
 * other value or no extra leads to ColorListActivity. When ads are enabled, the next screen starts
 * from the ad's closed or failed-to-show callback. Otherwise it starts at once.
 */
package com.seldevio.braingames;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.unity3d.mediation.IInterstitialAdShowListener;
import com.unity3d.mediation.InterstitialAd;
import com.unity3d.mediation.errors.ShowError;

public class ColorVsBrainGameAdHelperActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_vs_brain_game_ad_helper);
        try {
            // The null check comes first because getStringExtra gives null when the extra is
            // absent, as it is when the play-again and next-level buttons start this screen.
            if (getIntent().getStringExtra("to") != null && getIntent().getStringExtra("to").equalsIgnoreCase("main")) {
                final Intent intent = new Intent(this, MegaMenuActivity.class);
                if (SettingsUtil.displayAds) {
                    AdMobUtility.displayFullScreenAd(new IInterstitialAdShowListener() {
                        @Override
                        public void onInterstitialShowed(InterstitialAd interstitialAd) {

                        }

                        @Override
                        public void onInterstitialFailedShow(InterstitialAd interstitialAd, ShowError showError, String s) {
                            startActivity(intent);
                            finish();
                        }

                        // Navigation and finish happen here, once the ad is closed, or when it fails
                        // to show. The showed and clicked callbacks leave this screen as it is.
                        @Override
                        public void onInterstitialClosed(InterstitialAd interstitialAd) {
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void onInterstitialClicked(InterstitialAd interstitialAd) {

                        }
                    }, this);
                } else {
                    startActivity(intent);
                    finish();
                }
            } else {
                // Works like the menu branch, with the game list as the target and no extras
                // passed on.
                final Intent intent = new Intent(this, ColorListActivity.class);
                if (SettingsUtil.displayAds) {
                    AdMobUtility.displayFullScreenAd(new IInterstitialAdShowListener() {
                        @Override
                        public void onInterstitialShowed(InterstitialAd interstitialAd) {

                        }

                        @Override
                        public void onInterstitialFailedShow(InterstitialAd interstitialAd, ShowError showError, String s) {
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void onInterstitialClosed(InterstitialAd interstitialAd) {
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void onInterstitialClicked(InterstitialAd interstitialAd) {

                        }
                    }, this);
                } else {
                    startActivity(intent);
                    finish();
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
