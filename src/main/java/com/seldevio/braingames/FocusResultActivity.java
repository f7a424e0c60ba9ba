/*
 * Shows the outcome of a focus level from the "focusScore" and "STATUS" extras sent by
 * FocusActivity. A STATUS of "S" shows the success view and stores the next unlocked level in the
 * "MyPrefs" preferences; any other value shows game over. Three buttons replay the level, go to
 * the menu, or raise the static FocusActivity.level and open the next level. Each button first
 * shows a loaded interstitial ad and waits for it to close before navigating.
 */
package com.seldevio.braingames;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.NativeExpressAdView;

public class FocusResultActivity extends Activity {
	Button reload,home,levelup;
	ImageView success,fail;
	private Context context;
    private SharedPreferences sharedPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        context=this;
		setContentView(R.layout.activity_focus_result);
        TextView result = findViewById(R.id.res);
        Typeface selectedFont = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
        result.setTypeface(selectedFont);
		success = findViewById(R.id.win);
        fail = findViewById(R.id.gameOver);
		reload= findViewById(R.id.pAgain);
		home = findViewById(R.id.menu1);
		levelup = findViewById(R.id.nextLevel);
        ImageView rotate = findViewById(R.id.focus_circle_rotate);
        Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.rotate);
        rotate.setAnimation(animation1);

        // set up score typeface //
        Typeface mFacePerfectDos_1 = Typeface.createFromAsset(getAssets(), "font/alien.ttf");

		// Ad and analytics setup sit inside one catch that ignores any exception, so the result
		// screen still builds without them.
		try {
            AdMobUtility.displayNativeAd((NativeExpressAdView) findViewById(R.id.natvieAdView), getApplicationContext());


            AnalyticsTrackers.initialize(this);
			GoogleAnalyticHelper googleAnalyticHelper=new GoogleAnalyticHelper();
			googleAnalyticHelper.trackEvent("FocusResult", FocusActivity.level+"",FocusActivity.level+"");
		} catch (Exception localException) {
		}
        //set up score
		TextView textView1 = findViewById(R.id.focusResult);
        textView1.setTypeface(mFacePerfectDos_1);
        // set up message display
        String message;
		Intent focusIntent=getIntent();
		// Defaults to 0 if the extra is missing; the score is only stored, never displayed.
		int score=focusIntent.getIntExtra("focusScore", 0);
		String status=focusIntent.getStringExtra("STATUS");

		// Comparing from the literal handles a null status, which FocusActivity sends on a loss,
		// and sends it to the failure branch.
		if("S".equalsIgnoreCase(status)){
			// Level 20 has no next level, so this branch shows the all-levels message before
			// storing the unlock.
			if (FocusActivity.level == 20) {
				message = getString(R.string.you_finished_all_levels_great_job);
				sharedPreferences = getSharedPreferences("MyPrefs",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				int level = sharedPreferences.getInt("focus", 1);
				// Only raises the stored level, e.g. after finishing level 3 with 2 stored,
				// "focus" becomes 4; a replay of an earlier level leaves it unchanged.
				if ((FocusActivity.level + 1) > level) {
					editor.putInt("focusScore", score);
					editor.putInt("focus", FocusActivity.level + 1);
					editor.apply();
				}
			} else {
				message = getString(R.string.you_finished_this_level_next_level_unlocked);
			}

            // Keeps the highest level finished in this process.
            if(SettingsUtil.focusFinishedLevel<Integer.valueOf(FocusActivity.level)){
                SettingsUtil.focusFinishedLevel=Integer.valueOf(FocusActivity.level);
            }

			levelUp();
			// A passed level always shows the fixed text "200", and a failed one "0".
			textView1.setText("200");

			sharedPreferences = getSharedPreferences("MyPrefs",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			int level = sharedPreferences.getInt("focus",1);
			if((FocusActivity.level+1)>level){
				editor.putInt("focusScore",score);
				editor.putInt("focus",	FocusActivity.level+1 );
				editor.apply();
			}
		}
		else{
			textView1.setText("0");
			success.setVisibility(View.GONE);
			fail.setVisibility(View.VISIBLE);
			message=getString(R.string.you_could_not_finish_this_level_try_again);
		}
        result.setText(message);

		reload.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				final Intent intent = new Intent(context, FocusActivity.class);
                // If an interstitial is loaded, navigation moves into onAdClosed so the new screen
                // opens only after the ad is dismissed; otherwise it happens at once.
                if (SettingsUtil.displayAds && AdMobUtility.mInterstitialAd != null && AdMobUtility.mInterstitialAd.isLoaded()) {
                    AdMobUtility.displayFullScreenAd();
                    AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            startActivity(intent);
                            finish();
                        }
                    });
                } else {
                    startActivity(intent);
                    finish();
                }
			}
		});
		
		home.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				final Intent intent = new Intent(context, MegaMenuActivity.class);
                if (SettingsUtil.displayAds && AdMobUtility.mInterstitialAd != null && AdMobUtility.mInterstitialAd.isLoaded()) {
                    AdMobUtility.displayFullScreenAd();
                    AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            startActivity(intent);
                            finish();
                        }
                    });
                } else {
                    startActivity(intent);
                    finish();
                }
			}
		});
		
		levelup.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
                final Intent intent = new Intent(context, FocusActivity.class);
				// Raised before any ad is shown, so the FocusActivity created afterwards plays the
				// next level.
				FocusActivity.level++;
                if (SettingsUtil.displayAds && AdMobUtility.mInterstitialAd != null && AdMobUtility.mInterstitialAd.isLoaded()) {
                    AdMobUtility.displayFullScreenAd();
                    AdMobUtility.mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            startActivity(intent);
                            finish();
                        }
                    });
                } else {
                    startActivity(intent);
                    finish();
                }
			}
		});
		
	}
	
	@Override
	public void onBackPressed() {
        // Back leads to the level list rather than the previous game screen.
        startActivity(new Intent(context, FocusLevelsActivity.class));
        finish();
	}

	public void levelUp() {
		success.setVisibility(View.VISIBLE);
        fail.setVisibility(View.GONE);

		levelup.setVisibility(View.VISIBLE);
		// At level 20 or above there is no next level, so the button is hidden again.
		if (FocusActivity.level>= 20) {
			levelup.setVisibility(View.GONE);
		}
	}

}
