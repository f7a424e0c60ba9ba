/*
 * Shows the outcome of a finished brain-vs-brain level and routes the player onward. onCreate
 * reads the STATUS and TIME_SAVED extras, fills the win or game-over view, and on a win computes a
 * score, unlocks the next level in the "MyPrefs" preferences and wires next-level, replay and menu
 * buttons. Navigation goes through a shared interstitial ad when one is loaded, deferring the move
 * to the ad's close callback. onConnected later submits the score to a Play Games leaderboard and
 * fills the top-10 list and the player's rank. It relies on the lbd, playedLevel and totalScore
 * fields that onCreate sets.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.seldevio.braingames.util.GameTypeEnum;
import com.seldevio.braingames.util.LeaderBoardDetails;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public class BrainVsBrainResultActivity extends LeaderBoardActivity {
	Typeface typeface;
	private ImageView imageView;
	Context context;
	int totalScore;
	SharedPreferences sharedPreferences;
	/**
	 * Static, so it is shared across instances; the next-level click resets it to null before
	 * starting a new game.
	 */
	public static String score = "";	
	public static String scoreV;	
	String status;
	LeaderBoardDetails lbd=null;
	/**
	 * Static level that onCreate copies from the game screen and, on a win below level 20, raises
	 * by one; the next-level click reads this raised value.
	 */
	public static int level;
	/**
	 * Keeps the level actually played, because level may already be incremented when onConnected
	 * builds leaderboard details.
	 */
	private int playedLevel;
	private TextView rank;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		level = BrainVsBrainGameActivity.level;
		playedLevel = level;
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_brain_vs_brain_result);
		rank = findViewById(R.id.rank_tv_result_screen);
		// Stays hidden unless onConnected later receives a positive rank.
		rank.setVisibility(View.INVISIBLE);
		Button pAgain = findViewById(R.id.pAgain);
		imageView = findViewById(R.id.brain_circle_rotate1);
		Animation myAnim = AnimationUtils.loadAnimation(this,
				R.anim.rotate);
		imageView.setAnimation(myAnim);
		typeface = Typeface.createFromAsset(this.getAssets(),"font/alien.ttf");	
		try{
			NativeExpressAdView adView = this.findViewById(R.id.natvieAdView);
			AdMobUtility.displayNativeAd(adView,getApplicationContext());
			TextView top10 = this.findViewById(R.id.top10);
			if (top10!=null) {
				// Hidden until the top-scores callback in onConnected makes it visible again.
				top10.setVisibility(View.GONE);
			}
			try {
				AnalyticsTrackers.initialize(this);
				GoogleAnalyticHelper googleAnalyticHelper = new GoogleAnalyticHelper();
				// Analytics has its own try so a tracking failure cannot abort the rest of the
				// screen setup.
				googleAnalyticHelper.trackEvent("BrainvsBrainResult",""+level,""+level);
			} catch (Exception e) {
			}			Typeface MaterialDesignIcons=Typeface.createFromAsset(this.getAssets(), "font/MaterialDesignIcons.ttf");
			Button leaderboard = findViewById(R.id.leaderboard);
			leaderboard.setVisibility(View.GONE);
			context = this;
			TextView status_tv = this.findViewById(R.id.res);
			status_tv.setTypeface(typeface);
			rank.setTypeface(typeface);
			String message = null;
			Intent intent = getIntent();
			status = intent.getStringExtra("STATUS");
			int timeSaved = (int) intent.getIntExtra("TIME_SAVED", 0);
			ImageView win = this.findViewById(R.id.win);
			ImageView gameOver = this.findViewById(R.id.gameOver);
			Button nextLevel = this.findViewById(R.id.nextLevel);

			// Only status "S", in any case, counts as a win; a null or any other status falls
			// through to the game-over branch.
			if ("S".equalsIgnoreCase(status)) {
				win.setVisibility(View.VISIBLE);
				gameOver.setVisibility(View.GONE);		
				nextLevel.setVisibility(View.VISIBLE);		
				TextView score = this.findViewById(R.id.score_memory);
				// Integer division drops the remainder, e.g. timeSaved 4550 gives 1000 + 45 =
				// 1045; a missing extra defaults to 0, giving 1000.
				totalScore = 1000 + (timeSaved / 100);
				score.setText(totalScore + "");
				// Computed here with the level before any increment, so it matches the level just
				// played.
				lbd = LeaderBoardUtil.getLeaderBoardDetails(GameTypeEnum.BvsB,level, totalScore,context);
				// Level 20 is the last: no next-level button, and the stored unlock becomes 21 so
				// it exceeds every playable level.
				if (level==20){
					message = getString(R.string.you_finished_all_levels_great_job);		
					nextLevel.setVisibility(View.GONE);
					sharedPreferences = getSharedPreferences("MyPrefs",Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedPreferences.edit();
					int savedLevel = sharedPreferences.getInt("brainvsbrain_level", 1);
					// The stored unlock only ever grows, so replaying an earlier level never
					// lowers it.
					if ((level+1)>savedLevel){
						editor.putInt("brainvsbrain_level",level+1);
						editor.apply();
					}
					// Raises the in-memory highest finished level, mirroring the stored unlock.
					if (SettingsUtil.bvsbFinishedLevel<Integer.valueOf(level))
						SettingsUtil.bvsbFinishedLevel = Integer.valueOf(level);
				}else{
					if (SettingsUtil.bvsbFinishedLevel<Integer.valueOf(level))
						SettingsUtil.bvsbFinishedLevel = Integer.valueOf(level);
					message = getString(R.string.you_finished_this_level_next_level_unlocked);
					// Incremented before the save, so playing level 7 unlocks 8; the next-level
					// listener also reads this new value.
					level=level+1;
					sharedPreferences = getSharedPreferences("MyPrefs",Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedPreferences.edit();
					int savedLevel = sharedPreferences.getInt("brainvsbrain_level", 1);
					if (level>savedLevel){
						editor.putInt("brainvsbrain_level",level);
						editor.apply();
					}
				}
				nextLevel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The target follows 5 × level + 5, so level 2 needs 15 and level 20 needs
						// 105; level 1 and anything outside 2 to 20 keep the previous target.
						if (level == 2) {
							BrainVsBrainGameActivity.targetScore = 15;

						} else if (level == 3) {
							BrainVsBrainGameActivity.targetScore  = 20;

						} else if (level == 4) {
							BrainVsBrainGameActivity.targetScore  =25;

						} else if (level == 5) {
							BrainVsBrainGameActivity.targetScore  =30;
						} else if (level == 6) {
							BrainVsBrainGameActivity.targetScore  = 35;
						} else if (level == 7) {
							BrainVsBrainGameActivity.targetScore  = 40;
						} else if (level == 8) {
							BrainVsBrainGameActivity.targetScore  = 45;

						} else if (level == 9) {
							BrainVsBrainGameActivity.targetScore  = 50;

						} else if (level == 10) {
							BrainVsBrainGameActivity.targetScore  = 55;

						} else if (level == 11) {
							BrainVsBrainGameActivity.targetScore  = 60;
						} else if (level == 12) {
							BrainVsBrainGameActivity.targetScore  = 65;

						} else if (level == 13) {
							BrainVsBrainGameActivity.targetScore  = 70;
						} else if (level == 14) {
							BrainVsBrainGameActivity.targetScore  = 75;

						} else if (level == 15) {
							BrainVsBrainGameActivity.targetScore  = 80;

						} else if (level == 16) {
							BrainVsBrainGameActivity.targetScore  = 85;

						} else if (level == 17) {
							BrainVsBrainGameActivity.targetScore  = 90;
						} else if (level == 18) {
							BrainVsBrainGameActivity.targetScore  = 95;

						} else if (level == 19) {
							BrainVsBrainGameActivity.targetScore  = 100;

						} else if (level == 20) {
							BrainVsBrainGameActivity.targetScore  = 105;

						}
						// The game screen reads its level from this static, so it must be set
						// before the activity starts.
						BrainVsBrainGameActivity.level  = level;
						final Intent intent = new Intent(context,BrainVsBrainGameActivity.class);
						BrainVsBrainResultActivity.score = null;
						// With ads enabled and an interstitial loaded, navigation waits for
						// onAdClosed; otherwise it happens at once. finish() in both paths drops
						// this result screen from the back stack.
						if (SettingsUtil.displayAds && AdMobUtility.mInterstitialAdExit != null && (AdMobUtility.mInterstitialAdExit.isLoaded())){
							AdMobUtility.displayFullScreenAdExit();
							AdMobUtility.mInterstitialAdExit.setAdListener(new AdListener() {
								@Override
								public void onAdClosed() {
									super.onAdClosed();
									startActivity(intent);
									finish();
								}
							});
						}else{
							startActivity(intent);
							finish();
						}							
					}
				});
				// Replay starts the game activity without touching level, so the game screen uses
				// whatever its static level already holds.
				pAgain.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						final Intent intent = new Intent(context,BrainVsBrainGameActivity.class);
						if (SettingsUtil.displayAds && AdMobUtility.mInterstitialAdExit != null && (AdMobUtility.mInterstitialAdExit.isLoaded())){
							AdMobUtility.displayFullScreenAdExit();
							AdMobUtility.mInterstitialAdExit.setAdListener(new AdListener() {
								@Override
								public void onAdClosed() {
									super.onAdClosed();
									startActivity(intent);
									finish();
								}
							});
						}else{
							startActivity(intent);
							finish();
						}						
					}
				});
			} else {
				// On a loss only replay and menu are offered, and the shown score is fixed at 0.
				nextLevel.setVisibility(View.GONE);
				win.setVisibility(View.GONE);
				gameOver.setVisibility(View.VISIBLE);
				TextView score = this.findViewById(R.id.score_memory);
				score.setText("0");
				message = getString(R.string.you_could_not_finish_this_level_try_again);
				// Same ad-or-direct navigation as the win branch, starting the game screen.
				pAgain.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						final Intent intent = new Intent(context,BrainVsBrainGameActivity.class);
						if (SettingsUtil.displayAds && AdMobUtility.mInterstitialAdExit != null && (AdMobUtility.mInterstitialAdExit.isLoaded())){
							AdMobUtility.displayFullScreenAdExit();
							AdMobUtility.mInterstitialAdExit.setAdListener(new AdListener() {
								@Override
								public void onAdClosed() {
									super.onAdClosed();
									startActivity(intent);
									finish();
								}
							});
						}else{
							startActivity(intent);
							finish();
						}								
					}
				});
			}
			status_tv.setText(message);
			Button menu1 = this.findViewById(R.id.menu1);
			menu1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Menu goes to MegaMenuActivity instead of the game screen.
					final Intent intent = new Intent(context,MegaMenuActivity.class);
					if (SettingsUtil.displayAds && AdMobUtility.mInterstitialAdExit != null && (AdMobUtility.mInterstitialAdExit.isLoaded())){
						AdMobUtility.displayFullScreenAdExit();
						AdMobUtility.mInterstitialAdExit.setAdListener(new AdListener() {
							@Override
							public void onAdClosed() {
								super.onAdClosed();
								// Only this menu path calls loadFullScreenAd after an ad closes,
								// before leaving the screen.
								AdMobUtility.loadFullScreenAd(context);
								startActivity(intent);
								finish();
							}
						});
					}else{
						startActivity(intent);
						finish();
					}						
				}
			});
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs on the API client connection callback and reads lbd, status, totalScore and playedLevel
	 * as onCreate left them.
	 */
	@Override
	public void onConnected(Bundle connectionHint) {
		try {
			// Rebuilds the details with playedLevel if onCreate did not get that far; the submit
			// below still needs a win and a leaderboard id.
			if (lbd ==null){
				lbd = LeaderBoardUtil.getLeaderBoardDetails(GameTypeEnum.BvsB,playedLevel, totalScore,context);
			}
			if ("S".equalsIgnoreCase(status) && mGoogleApiClient != null && lbd!=null && lbd.getLeadId()!=null) {
				// Submits before loading the board so the new score can take part in the results
				// requested next.
				Games.Leaderboards.submitScoreImmediate(mGoogleApiClient,lbd.getLeadId(), lbd.getScore());
				if ("S".equalsIgnoreCase(status) && mGoogleApiClient != null && lbd!=null && lbd.getLeadId()!=null) {
					// Requests at most 10 all-time public scores, with the final true forcing a
					// fresh load.
					PendingResult<Leaderboards.LoadScoresResult> scores = Games.Leaderboards.loadTopScores(mGoogleApiClient, lbd.getLeadId(), LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC, 10, true);
					scores.setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
						@Override
						public void onResult(@NonNull Leaderboards.LoadScoresResult loadScoresResult) {
							LeaderboardScoreBuffer scoreBuffer = loadScoresResult.getScores();
							int count = scoreBuffer.getCount();
							// Clamped again so the list never shows more than ten rows whatever
							// the buffer holds.
							if (count > 10) {
								count = 10;
							}

							List<Player> scores = new ArrayList<>();
							// Ranks are assigned from buffer position, so the first entry becomes
							// rank 1.
							for (int i = 0; i < count; i++) {
								LeaderboardScore score = scoreBuffer.get(i);
								String playerName = score.getScoreHolderDisplayName();
								String s = score.getDisplayScore();
								long scoreD = score.getRawScore();
								Uri uri = score.getScoreHolderHiResImageUri();
								ImageView win = BrainVsBrainResultActivity.this.findViewById(R.id.win);
								Player player = new Player();
								player.setRank(i + 1);
								player.setImage(uri);
								player.setScore(scoreD);
								player.setName(playerName);
								scores.add(player);
							}
							// Each entry's values are copied into Player objects first, because
							// the buffer is released here.
							scoreBuffer.close();
							try {
								// Shown only once scores have arrived, with the same font as the
								// result text.
								TextView top10 = BrainVsBrainResultActivity.this.findViewById(R.id.top10);
								if (top10!=null) {
									top10.setVisibility(View.VISIBLE);
									top10.setTypeface(typeface);
								}
								RecyclerView recyclerView = BrainVsBrainResultActivity.this.findViewById(R.id.recycler_view);
								ScoreAdapter adapter = new ScoreAdapter(scores);
								RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
								recyclerView.setLayoutManager(mLayoutManager);
								recyclerView.setItemAnimator(new DefaultItemAnimator());
								recyclerView.setAdapter(adapter);
								// Turns off the list's own scrolling so it scrolls with its
								// parent.
								recyclerView.setNestedScrollingEnabled(false);
							}catch (Exception ex){
									StringWriter errors = new StringWriter();
									ex.printStackTrace(new PrintWriter(errors));
									// A failure while building the list is shown to the user as a
									// long toast that includes the stack trace.
									Toast.makeText(context,"error "+errors.toString(),Toast.LENGTH_LONG).show();
							}
						}
					});
					// Loads the current player's own all-time public entry, separate from the
					// top-10 request.
					Games.Leaderboards.loadCurrentPlayerLeaderboardScore(mGoogleApiClient, lbd.getLeadId(), LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC).setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
						@Override
						public void onResult(@NonNull Leaderboards.LoadPlayerScoreResult loadPlayerScoreResult) {
							try {
								if(loadPlayerScoreResult.getScore()!=null) {
									long rankValue = loadPlayerScoreResult.getScore().getRank();
									// A rank of 0 or less is never shown, so the rank view stays
									// hidden.
									if (rankValue > 0) {
										rank.setVisibility(View.VISIBLE);
										// The rank number is appended directly after the my_rank
										// string.
										rank.setText(getString(R.string.my_rank) + rankValue);
									}
								}
						}catch (Exception e){
								StringWriter errors = new StringWriter();
								e.printStackTrace(new PrintWriter(errors));
							}
						}
					});
				}
			}
		}catch (Exception e) {
			StringWriter errors = new StringWriter();
			e.printStackTrace(new PrintWriter(errors));
		}
	}
	/**
	 * Returns true as soon as any reported network is CONNECTED; with no connectivity service or
	 * no network info it returns false.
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
