/*
 * Shows the outcome of a ball math level, keeps per-level progress and, once the games client
 * connects, posts the score to an online leaderboard and shows its top ten. onCreate reads a
 * serialized map of level data from the private file "ballmath" and updates it. On a win, marked
 * by the static score "T", it computes a time-bonus score, saves the best score and the highest
 * level to preferences, builds leaderboard details, and writes the map back. onConnected, called
 * by the LeaderBoardActivity base, uses the status and lbd fields that onCreate set. It submits
 * the score, then fills a list with the top scores and a label with the player's own rank.
 */
package com.seldevio.braingames.game.math_skill;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.seldevio.braingames.AnalyticsTrackers;
import com.seldevio.braingames.GoogleAnalyticHelper;
import com.seldevio.braingames.LeaderBoardActivity;
import com.seldevio.braingames.LeaderBoardUtil;
import com.seldevio.braingames.Player;
import com.seldevio.braingames.R;
import com.seldevio.braingames.ScoreAdapter;
import com.seldevio.braingames.SettingsUtil;
import com.seldevio.braingames.util.AdsUtils;
import com.seldevio.braingames.util.GameTypeEnum;
import com.seldevio.braingames.util.LeaderBoardDetails;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BallMathResultActivity extends LeaderBoardActivity {
	/**
	 * Static inputs set before the screen is created: score "T" means a win, scoreV is stored in
	 * the level map as the value for this level, and level is the level number.
	 */
	public static String score,scoreV;
	public static  int level;
	String status;
	Context context;
	LeaderBoardDetails lbd=null;
	private TextView rank;
	Typeface typeface;
	ImageView imageView;
	int totalScore;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_ball_math_result);
		context = this;
		LinearLayout maxAdsView = findViewById(R.id.max_ad_view);
        AdsUtils.addBanner(maxAdsView,getApplicationContext());
		Button playAgain = findViewById(R.id.pAgain);
		rank = findViewById(R.id.rank_tv_result_screen);
		imageView=findViewById(R.id.brain_circle_rotate1);
		Animation rotate= AnimationUtils.loadAnimation(this, R.anim.rotate);
		final TextView scoreMemory = findViewById(R.id.score_memory);
		imageView.setAnimation(rotate);
		Typeface font = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
		try {
			AnalyticsTrackers.initialize(this);
			GoogleAnalyticHelper googleAnalyticHelper = new GoogleAnalyticHelper();
			googleAnalyticHelper.trackEvent("BallMathResultActivity",""+level,""+level);
		} catch (Exception e) {
		}
		
		
		try {
			Button leaderboardButton = findViewById(R.id.leaderboard);
			// The leaderboard button is hidden. If it were shown, its listener would open
			// LeaderBoardActivity with the game type "BALL_MATH_LEVEL".
			leaderboardButton.setVisibility(View.GONE);
			leaderboardButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(context, LeaderBoardActivity.class);
					intent.putExtra("GAME_TYPE", "BALL_MATH_LEVEL");
					startActivity(intent);
				}
			});
			typeface = Typeface.createFromAsset(getAssets(), "font/alien.ttf");
			rank.setTypeface(typeface);
			rank.setVisibility(View.INVISIBLE);
			Typeface.createFromAsset(getAssets(), "font/MaterialDesignIcons.ttf");

			
			// The file must already exist and hold a serialized Map<String, String>. If it is
			// missing or holds another type, the exception drops to the outer catch, and the rest
			// of the setup and the save at the end are skipped.
			FileInputStream fis = openFileInput("ballmath");
			Map<String, String> map;
			try {
			  ObjectInputStream ois = new ObjectInputStream(fis);
			      map=(Map<String, String>)ois.readObject();
			      ois.close();
			} finally {
			      fis.close();
			}
			      // Stores this level's value under "level" followed by the number, for example
			      // "level4". This happens in memory; the file is written again only at the end of
			      // the try.
			      map.put("level"+level,scoreV);

			final TextView res = findViewById(R.id.res);
			res.setTypeface(font);
			String result = "";
			final ImageView winImg = findViewById(R.id.win);
			int remainTime =0;
			final ImageView loseImg = findViewById(R.id.gameOver);
			// A null score (e.g. after process death) shows the game-over view.
			if ("T".equalsIgnoreCase(score)) {
			    if(SettingsUtil.mathSkillFinishedLevel<level)
                    SettingsUtil.mathSkillFinishedLevel=level;
				status = score;
				Intent intent=getIntent();
				// The bonus comes from the "remainingTime" extra, defaulting to 0. Each remaining
				// unit adds 10 points, so 25 left gives 1000 + 250 = 1250.
				remainTime=intent.getIntExtra("remainingTime", 0);
				scoreMemory.setText("" + (1000 + (remainTime * 10)));
				SharedPreferences sf = getSharedPreferences("MyPrefs", MODE_PRIVATE);
				// The best score for each level is kept under "BALL_MATH_SCORE_" plus the level,
				// and it is replaced only by a strictly higher score.
				int bestScore = sf.getInt("BALL_MATH_SCORE_" + level, 0);
				if ((1000 + (remainTime * 10)) > bestScore) {
					SharedPreferences.Editor editor = sf.edit();
					editor.putInt("BALL_MATH_SCORE_" + level, 1000 + (remainTime * 10));
					editor.apply();
				}
				winImg.setVisibility(View.VISIBLE);
				loseImg.setVisibility(View.GONE);
				final Button nextLevel = findViewById(R.id.nextLevel);
				nextLevel.setVisibility(View.VISIBLE);
				// Computed here with the same bonus score, so onConnected can submit it without
				// calculating it again.
				lbd=LeaderBoardUtil.getLeaderBoardDetails(GameTypeEnum.MATHSKILL,level,(1000+(remainTime*10)),context);
				// Level 20 is the last level: the next-level button is hidden and the
				// finished-all-levels message is shown.
				if(level==20){
				result = getString(R.string.you_finished_all_levels_great_job);	
				nextLevel.setVisibility(View.GONE);
				
                map.put("levelCompleted" + (level + 1), "Y");
                SharedPreferences.Editor editor= sf.edit();
                SharedPreferences sf2 = getSharedPreferences("MyPrefs", MODE_PRIVATE);
				if (level > sf2.getInt("BALL_MATH_LEVEL",-1)) {
				      editor.putInt("BALL_MATH_LEVEL", level);
				      editor.apply();
			        }
				
				}else{
				result = getString(R.string.you_finished_this_level_next_level_unlocked);	
				}
				
				// Marks the following level as unlocked in the map, for example "levelCompleted5"
				// after winning level 4.
				map.put("levelCompleted"+(level+1), "Y");
				SharedPreferences.Editor editor= sf.edit();
				SharedPreferences sf2 = getSharedPreferences("MyPrefs", MODE_PRIVATE); 
				// BALL_MATH_LEVEL keeps the highest completed level; the default of -1 makes any
				// first completion count.
				if (level > sf2.getInt("BALL_MATH_LEVEL",-1)) {
				      editor.putInt("BALL_MATH_LEVEL", level);
				      editor.apply();
			        }
				nextLevel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
                        // Sets the game's static level to one past this one before starting it, so
                        // winning level 4 starts level 5.
                        BallMathActivity.level = level + 1;
						Intent intent = new Intent(context, BallMathActivity.class);
                        score = null;
						showInterstitial(intent);

					}
				});
			} else {
				winImg.setVisibility(View.GONE);
				loseImg.setVisibility(View.VISIBLE);
				result = getString(R.string.you_could_not_finish_this_level_try_again);
			}
			

			playAgain.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(context, BallMathActivity.class);
                    score =null;
					showInterstitial(intent);

				}
			});
			res.setText(result);


			Button button = findViewById(R.id.menu1);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(context, BallMathMenuActivity.class);
                    score =null;
					showInterstitial(intent);

				}
			});
			// The map is saved only if every earlier step succeeded, and only after the win branch
			// has added its unlock entry.
			FileOutputStream fos = openFileOutput("ballmath", MODE_PRIVATE);
			  ObjectOutputStream oos = new ObjectOutputStream(fos);
			  oos.writeObject(map);
			  oos.close();

		} catch (Exception e) {
			e.printStackTrace();
			StringWriter errors = new StringWriter();
			e.printStackTrace(new PrintWriter(errors));
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		try{
			Intent intent = new Intent(context, BallMathMenuActivity.class);
            score =null;
			showInterstitial(intent);

		}catch(NullPointerException e){
			e.printStackTrace();
		}
	}

    private void showInterstitial(Intent next){
        if(!AdsUtils.displayInterstitial(next, true)){
            startActivity(next);
            finish();
        }
    }

	@Override
    public 	void onConnected(Bundle connectionHint){
		try {
			if(lbd==null){
			lbd=LeaderBoardUtil.getLeaderBoardDetails(GameTypeEnum.MATHSKILL,level,totalScore,context);}
			// Posts only after a win (status is set only in the win branch), with a live client
			// and a leaderboard id. submitScoreImmediate is called before both loads.
			if("T".equalsIgnoreCase(status) && mGoogleApiClient!=null && (lbd!=null && lbd.getLeadId()!=null)){
			Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, lbd.getLeadId(), lbd.getScore());
			if("T".equalsIgnoreCase(status) && mGoogleApiClient!=null && (lbd!=null && lbd.getLeadId()!=null)){
				// Asks for the public all-time top scores, limited to 10, with forceReload set to
				// true; the result arrives later in the callback.
				Games.Leaderboards.loadTopScores(mGoogleApiClient, lbd.getLeadId(),LeaderboardVariant.TIME_SPAN_ALL_TIME,LeaderboardVariant.COLLECTION_PUBLIC,10, true) .setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
					  @Override
					  public void onResult(Leaderboards.LoadScoresResult leaderboardMetadataLoadScoresResult) {
						  try {
						        // Collect at most the top 10 scores as players.
	                            LeaderboardScoreBuffer b = leaderboardMetadataLoadScoresResult.getScores();
	                            int total=b.getCount();
	                            if(total>10)
	                            	total=10;
						        final List<Player> players = new ArrayList<>();
						        for(int i=0;i<total;i++) {
						        	LeaderboardScore leaderboardScore = b.get(i);
						            String name = leaderboardScore.getScoreHolderDisplayName();
						        	long score = leaderboardScore.getRawScore();
						            Uri iconImageUri = leaderboardScore.getScoreHolderHiResImageUri();
						        	ImageView image = findViewById(R.id.win);
						            Player player = new Player();
						            // Ranks are numbered from list position, starting at 1, and
						            // not read from the score entry.
						            player.setRank(1+i);
						            player.setImage(iconImageUri);
						            player.setScore(score);
						            player.setName(name);
						            players.add(player);

						        }
						        // The score buffer is closed once all entries have been copied
						        // into Player objects.
						        b.close();
								try {
									TextView leadBoard = findViewById(R.id.top10);
									if (leadBoard != null) {
										leadBoard.setVisibility(View.VISIBLE);
										leadBoard.setTypeface(typeface);
									}
									// The list view gets a linear layout manager and the adapter
									// on the callback. Nested scrolling is off so the list scrolls
									// with the page around it.
									RecyclerView rv = findViewById(R.id.recycler_view);
									ScoreAdapter adapter = new ScoreAdapter(players);
									RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
									rv.setLayoutManager(mLayoutManager);
									rv.setItemAnimator(new DefaultItemAnimator());
									rv.setAdapter(adapter);
									rv.setNestedScrollingEnabled(false);
								} catch (Exception ee) {
									StringWriter errors = new StringWriter();
									ee.printStackTrace(new PrintWriter(errors));	
								}
						 } catch (IllegalStateException e) {
									e.printStackTrace();
						 }
					  }
				});
			        // A second request fetches the signed-in player's own all-time public entry to
			        // show the player's rank.
			        Games.Leaderboards.loadCurrentPlayerLeaderboardScore(mGoogleApiClient, lbd.getLeadId(), LeaderboardVariant.TIME_SPAN_ALL_TIME,LeaderboardVariant.COLLECTION_PUBLIC).setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
			            @Override
			            public void onResult(Leaderboards.LoadPlayerScoreResult playerScoreResult) {
			                try{
			                    long playerRank = 0L;
			                    if(playerScoreResult.getScore()!=null) {
			                    	playerRank = playerScoreResult.getScore().getRank();
			                    	// The rank label stays invisible unless a positive rank comes
			                    	// back, for example when the player has no score yet.
			                    	if(playerRank>0){
			                    		rank.setVisibility(View.VISIBLE);	
			                    		rank.setText(getString(R.string.my_rank)+playerRank);	
			                    	}
			                    	}
			                } catch (Exception e) {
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
	 * Returns true as soon as any reported network is CONNECTED, and false when the service or the
	 * network list is null.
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
