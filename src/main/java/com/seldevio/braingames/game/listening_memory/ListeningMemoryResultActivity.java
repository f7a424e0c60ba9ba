/*
 * Shows the outcome of a listening memory level and sends the player on to the next screen. It
 * reads the static score and level, which must be set before the screen is created. A score of "T"
 * marks a win: it raises the in-memory finished level, keeps a fixed 1000-point best score, stores
 * the highest completed level in the "MyPrefs" preferences and offers the next level unless this
 * is the last one. Each exit path clears score and leaves through showInterstitial.
 */
package com.seldevio.braingames.game.listening_memory;

import com.seldevio.braingames.ListeningMemoryGameActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.seldevio.braingames.AnalyticsTrackers;
import com.seldevio.braingames.GoogleAnalyticHelper;
import com.seldevio.braingames.MegaMenuActivity;
import com.seldevio.braingames.R;
import com.seldevio.braingames.SettingsUtil;
import com.seldevio.braingames.util.AdsUtils;
import com.seldevio.braingames.util.LeaderBoardDetails;

public class ListeningMemoryResultActivity extends AppCompatActivity {
	
	/**
	 * Static so that a caller can set them before starting the screen; score "T" means the level
	 * was won, and level holds the level number as a decimal string that is parsed each time it is
	 * used.
	 */
	public static  String score,scoreV,level;
	String status;
	Context context;
	LeaderBoardDetails lbd=null;
	ImageView circleRotate;
	private TextView rank;
	Typeface typeface;
    int totalScore;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_listening_memory_result);
		LinearLayout maxAdsView = findViewById(R.id.max_ad_view);
		AdsUtils.addBanner(maxAdsView,getApplicationContext());
		Button playAgain = findViewById(R.id.pAgain);
		circleRotate=findViewById(R.id.brain_circle_rotate1);
		Animation rotate= AnimationUtils.loadAnimation(this, R.anim.rotate);
		circleRotate.setAnimation(rotate);
		rank = findViewById(R.id.rank_tv_result_screen);
		// Everything after this point runs inside one try. A non-numeric level or any other
		// exception is only logged, and the steps after it, including the button listeners, are
		// skipped.
		try {

			typeface = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
			rank.setTypeface(typeface);
			rank.setVisibility(View.INVISIBLE);
			// Analytics errors are swallowed here so that they never stop the result screen from
			// being built.
			try {
				AnalyticsTrackers.initialize(this);
				GoogleAnalyticHelper googleAnalyticHelper = new GoogleAnalyticHelper();
				googleAnalyticHelper.trackEvent("ListeningMemoryResultActivity", ""+level, ""+level);
			} catch (Exception e) {
			}
			context = this;
			Typeface font = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
			final TextView res = findViewById(R.id.res);
			res.setTypeface(font);
			TextView allTheBest = findViewById(R.id.allTheBest);
			allTheBest.setTypeface(font);
			  
			String result = "";
			final ImageView winImg = findViewById(R.id.win);
			final ImageView loseImg = findViewById(R.id.gameOver);
			// equalsIgnoreCase on the literal also treats a null score as a loss rather than
			// throwing.
			if ("T".equalsIgnoreCase(score)) {
			// Keeps the finished level as a running maximum: with 5 already recorded, winning
			// level "3" leaves it at 5.
			if(SettingsUtil.listeningMemoryFinishedLevel<Integer.valueOf(level))
				SettingsUtil.listeningMemoryFinishedLevel=Integer.valueOf(level);
			status = score;
			    getIntent();
				final TextView mem_score = findViewById(R.id.score_memory);
				// A win is always worth exactly 1000 in this game; no time bonus is added.
				mem_score.setText("" + 1000);
				mem_score.setTypeface(font);
				SharedPreferences sf = getSharedPreferences("MyPrefs", MODE_PRIVATE);
				// The per-level best defaults to 0, so the first win writes 1000 and later wins,
				// which can only tie it, write nothing.
				int scoretemp = sf.getInt("LMEMORY_SCORE_" + level, 0);
				if (1000 > scoretemp) {
					SharedPreferences.Editor editor = sf.edit();
					editor.putInt("LMEMORY_SCORE_" + level, 1000);
					editor.apply();
				}
				winImg.setVisibility(View.VISIBLE);
				loseImg.setVisibility(View.GONE);
                final Button nextLevel = findViewById(R.id.nextLevel);
                nextLevel.setVisibility(View.VISIBLE);
            // Level 15 is the last one (the game's word lists hold 15), so there is no next level to offer.
            if(Integer.parseInt(level)==15){
                    result = getString(R.string.you_finished_all_levels_great_job);
                    nextLevel.setVisibility(View.GONE);
                SharedPreferences.Editor editor= sf.edit();
                SharedPreferences sf2=null;
                sf2 = getSharedPreferences("MyPrefs", MODE_PRIVATE);
                // The default of -1 makes the first completion of any level, including level 0,
                // count as a new highest level.
                if (Integer.parseInt(level) > sf2.getInt("LMEMORY_LEVEL",-1)) {
                    editor.putInt("LMEMORY_LEVEL", Integer.parseInt(level));
                    editor.apply();
                    }

				}else{
				result = getString(R.string.you_finished_this_level_next_level_unlocked);	
				}
                SharedPreferences.Editor editor= sf.edit();
                SharedPreferences sf2 = getSharedPreferences("MyPrefs", MODE_PRIVATE);
                if (Integer.parseInt(level) > sf2.getInt("LMEMORY_LEVEL",-1)) {
                    editor.putInt("LMEMORY_LEVEL", Integer.parseInt(level));
                    editor.apply();
                }

                // Sets the game's static level to one past this one before starting it; for
                // example, level "7" makes the next game start at 8.
                nextLevel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
                        ListeningMemoryGameActivity.levels = Integer.parseInt(level) + 1;
						final Intent intent = new Intent(context, ListeningMemoryGameActivity.class);
                        // Clearing the static score means that a later visit to this screen that
                        // does not set it again falls into the loss branch.
                        score =null;
						showInterstitial(intent);
					}
				});
			} else {
				winImg.setVisibility(View.GONE);
				loseImg.setVisibility(View.VISIBLE);
                result = getString(R.string.you_could_not_finish_this_level_try_again);
				allTheBest.setVisibility(View.VISIBLE);
			}
			

			playAgain.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					final Intent intent = new Intent(context, ListeningMemoryGameActivity.class);
                    score =null;
					showInterstitial(intent);

				}
			});
			res.setText(result);

			
			Button button = findViewById(R.id.menu1);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					final Intent intent = new Intent(context, MegaMenuActivity.class);
                    score =null;
					showInterstitial(intent);

				}
			});

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	@Override
	public void onBackPressed() {
     super.onBackPressed();
     // Back leaves for the level list, through the same ad step as the buttons.
     Intent intent=new Intent(context,ListeningMemoryLevelsActivity.class);
     score=null;
     showInterstitial(intent);

	}

    /**
     * Hands the target intent to the ad helper. Only when it reports false does this screen start
     * the target itself and finish; otherwise navigation is left to AdsUtils with the intent it
     * was given.
     */
    private void showInterstitial(Intent next){
        if(!AdsUtils.displayInterstitial(next, true)){
            startActivity(next);
            finish();
        }
    }
	/**
	 * Returns true as soon as any reported network is in the CONNECTED state, and false when the
	 * service or its network list is null.
	 */
	public boolean isConnectingToInternet(){
	    ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	          if (connectivity != null) 
	          {
	              NetworkInfo[] info = connectivity.getAllNetworkInfo();
	              if (info != null) 
	                  for (int i = 0; i < info.length; i++) 
	                      if (info[i].getState() == NetworkInfo.State.CONNECTED)
	                      {
	                          return true;
	                      }
	 
	          }
	          return false;
	}

}
