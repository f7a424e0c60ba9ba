/*
 * Runs one timed speed-wheel round on a grid of identical wheel images whose size depends on the
 * static level (1 to 15), with one random cell index handed to the adapter as the target. Clicking
 * the target counts toward the win, and the third such click opens the result as a win. A wrong
 * click, or the timer bar reaching 99%, opens it as a loss; the outcome travels through
 * SpeedWheelResultActivity's static score and level fields. Timer threads share the
 * showProgressBar flag and the timerRun counter. onPause clears the flag, and onResume starts a
 * fresh thread with a new id, so older loops exit.
 */
package com.seldevio.braingames.game.speed_wheel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.bumptech.glide.Glide;
import com.seldevio.braingames.MegaMenuActivity;
import com.seldevio.braingames.R;
import com.seldevio.braingames.SettingsUtil;
import com.seldevio.braingames.game.word_memory_challenge.WheelSpeedAdapter;
import com.seldevio.braingames.util.AdsUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class SpeedWheelGameActivity extends AppCompatActivity 
{
	WheelSpeedAdapter gridViewCustomAdapter;
	GridView gridView;
	GridView gridView2;

	/**
	 * Number of cells for the current level, set only by the level chain in onCreate. It stays 0
	 * if level is outside 1 to 15, and rand.nextInt(0) in populateGrids then throws
	 * IllegalArgumentException.
	 */
	int gridSize;
	public static int Width;
	public static int Height;
	boolean isSame=true;

	static int count;
	int noOfColumns=6;
	boolean showProgressBar=false;
	RoundCornerProgressBar progress1;
	int progressStatus1 = 0;
	private Handler handler = new Handler();
	/**
	 * Set by onBackPressed; only the timer started in onCreate checks it.
	 */
	boolean backPressed;
	/**
	 * Generation counter for timer threads: each new thread takes ++timerRun as its id and keeps
	 * looping only while no newer thread has been started, so older ones leave their loop at the
	 * next check.
	 */
	volatile int timerRun;
	static int odd=9,main=6,oddCount=0;
	/**
	 * Static, so the chosen level persists across launches of this screen; the result screen
	 * receives it as a string.
	 */
	public static int level=1;
	int scoreCount=0;
	/**
	 * Correct clicks needed to win; compared with subLevel.
	 */
	int targetScore=3;
	int clicksRemaining=0;
	int subLevel=1;
	Context context;
	int stars=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		backPressed=false;
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.content_rotation);

		LinearLayout bannerLayout = findViewById(R.id.max_ad_view);
		AdsUtils.addBanner(bannerLayout, getApplicationContext());

		ImageView imgBackground = findViewById(R.id.layout_background);
		Glide.with(getApplicationContext()).asBitmap().load(R.drawable.bg_memory_match).override(1000, 1000).into(imgBackground);

		subLevel=0;
		progress1 = findViewById(R.id.progress_bvb);

		scoreCount=0;
	
		if(!showProgressBar)
		{
			progressStatus1 = 0;
			progress1.setProgressColor(Color.parseColor("#9f9fba"));
			progress1.setProgressBackgroundColor(Color.parseColor("#f1c9ba"));
			progress1.setMax(100);
			progress1.setProgress(0);
			progressStatus1 = 0;
			
			showProgressBar=true; // before the start, or the loop may read false and end at once
			final int timerId=++timerRun;
			new Thread(new Runnable()
			{
				@Override
				public void run() 
				{
					while(showProgressBar && progressStatus1<=100 && backPressed!=true && timerId==timerRun)
					{
						// At 99% or more, ends the round as a loss; clearing the flag makes the
						// loop exit after this pass.
						if(progress1.getProgress()>=99)
						{
							showProgressBar=false;
							Intent intent=new Intent(SpeedWheelGameActivity.this,SpeedWheelResultActivity.class);
							SpeedWheelResultActivity.score="F";
							SpeedWheelResultActivity.level=String.valueOf(level);
							startActivity(intent);
							finish();
						}

						try 
						{
							// The delay per percent grows with level: level 1 waits 300 ms (about
							// 30 s to fill), and level 15 waits 1700 ms.
							Thread.sleep((level+2)*100);
						} 
						catch (InterruptedException e) 
						{
							e.printStackTrace();
						}
						
						progressStatus1++;
						handler.post(new Runnable() 
						{
							@Override
							public void run() {
								progress1.setProgress(progressStatus1);
							}
						});
					}
				}
			}).start();
		}
		
		showProgressBar=true;

		DisplayMetrics metrics=new DisplayMetrics();

		WindowManager manager = (WindowManager)getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		display.getMetrics(metrics);
		Width=metrics.widthPixels;
		Height=metrics.heightPixels;
		
		// Columns and cell count per level; the adapter gets cells divided by columns as its
		// second argument, e.g. level 9 gives 35/5 = 7.
		if(level==1)
		{
			gridSize=(2*2);
			noOfColumns=2;
		}
		else if(level==2)
		{
			gridSize=(2*3);
			noOfColumns=2;
		}
		else if(level==3)
		{
			gridSize=(3*3);
			noOfColumns=3;
		}
		else if(level==4)
		{
			gridSize=(3*4);
			noOfColumns=3;
		}
		else if(level==5)
		{
			gridSize=(3*5);
			noOfColumns=3;
		}
		else if(level==6)
		{
			gridSize=(3*6);
			noOfColumns=3;
		}
		else if(level==7)
		{
			gridSize=(4*7);
			noOfColumns=4;
		}
		else if(level==8)
		{
			gridSize=(4*8);
			noOfColumns=4;
		}
		else if(level==9)
		{
			gridSize=(5*7);
			noOfColumns=5;
		}
		else if(level==10)
		{
			gridSize=(5*8);
			noOfColumns=5;
		}
		else if(level==11)
		{
			gridSize=(6*7);
			noOfColumns=6;
		}
		else if(level==12)
		{
			gridSize=(5*9);
			noOfColumns=5;
		}
		else if(level==13)
		{
			gridSize=(5*10);
			noOfColumns=5;
		}
		else if(level==14)
		{
			gridSize=(6*9);
			noOfColumns=6;
		}
		else if(level==15)
		{
			gridSize=(6*10);
			noOfColumns=6;
		}
		
		// The grid is built now and rebuilt 500 ms later, so the second build replaces the target
		// chosen by the first.
		populateGrids();

		handler.postDelayed(new Runnable() 
		{
			
			@Override
			public void run() 
			{
				populateGrids();
			}
		}, 500);
	}

    private void populateGrids() 
	{
		ArrayList<Integer> integers=new ArrayList<Integer>();

		for(int index=0;index<gridSize;index++)
		{
			integers.add(R.drawable.wheel);
		}
		
		// All entries are the same drawable; the target is picked separately below by index, not
		// by list order.
		Collections.shuffle(integers);
		Random rand = new Random();
	    final int targetIndex = rand.nextInt(gridSize);
	    
		// Static array the adapter reads, so it must be set before the adapter is created.
		WheelSpeedAdapter.images = integers.toArray(new Integer[integers.size()]);
		
		gridView = findViewById(R.id.gridViewCustom1);

		gridViewCustomAdapter = new WheelSpeedAdapter(SpeedWheelGameActivity.this, gridSize/noOfColumns, targetIndex);
		gridView.setAdapter(gridViewCustomAdapter);
		gridView.setNumColumns(noOfColumns);

		// Each rebuild installs a new listener bound to that build's targetIndex.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
			{
				// Counts every click since onCreate reset it to 0. A wrong click ends the round
				// anyway, so with targetScore 3 the third correct click wins.
				subLevel++;

				if(position==targetIndex)
				{
					stars=stars+1;

					if(SettingsUtil.isSound)
					{
						// Each correct click creates its own player and releases it when playback
						// completes.
						MediaPlayer ring= MediaPlayer.create(getApplicationContext(),R.raw.correct_anwer);
						ring.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
						{
							@Override
							public void onCompletion(MediaPlayer mp)
							{
								mp.release();
							}
						});
						ring.seekTo(0);
						ring.start();
					}

					scoreCount++;
					if(subLevel==targetScore)
					{
						// Clearing the flag stops the timer loop, so it cannot also report a loss.
						showProgressBar=false;
						Intent intent=new Intent(SpeedWheelGameActivity.this,SpeedWheelResultActivity.class);
						SpeedWheelResultActivity.score="T";
						SpeedWheelResultActivity.level=String.valueOf(level);
						startActivity(intent);
						finish();
					}
					else
					{
						// Slides the grid out, then after 300 ms brings it back with a fresh
						// target.
						gridView.setVisibility(View.GONE);
						gridView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_center_to_right));

						handler.postDelayed(new Runnable()
						{
							@Override
							public void run()
							{
								gridView.setVisibility(View.VISIBLE);
								gridView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_left_to_center));
								populateGrids();
							}
						}, 300);
					}
				}
				else
				{
					if(SettingsUtil.isSound)
					{
						MediaPlayer ring= MediaPlayer.create(getApplicationContext(),R.raw.wrong_answer);
						ring.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
						{
							@Override
							public void onCompletion(MediaPlayer mp)
							{
								mp.release();
							}
						});
						ring.seekTo(0);
						ring.start();
					}

					// A single wrong click ends the round as a loss.
					showProgressBar=false;
					Intent intent=new Intent(SpeedWheelGameActivity.this,SpeedWheelResultActivity.class);
					SpeedWheelResultActivity.score="F";
					SpeedWheelResultActivity.level=String.valueOf(level);
					startActivity(intent);
					finish();
				}
			}
		});
	}

    @Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// Stops the onCreate timer; the onResume timer exits through the flag that onPause clears.
		backPressed=true;
		startActivity(new Intent(this, MegaMenuActivity.class));
		finish();
	}

	@Override
	protected void onPause() {
		
		super.onPause();
		// Lets the running timer loop exit at its next check; onResume then starts a new one.
		showProgressBar=false;
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	
		// True after onCreate, so the first resume starts nothing; a new timer starts only after a
		// pause has cleared the flag.
		if(!showProgressBar)
		{
			// Shows the previous progress before the counter restarts at 0; the first tick then
			// sets the bar to 1.
			progress1.setProgress(progressStatus1);
			progress1.setProgressColor(Color.parseColor("#9f9fba"));
			progress1.setProgressBackgroundColor(Color.parseColor("#f1c9ba"));
			progress1.setMax(100);
			progressStatus1 = 0;
			
			showProgressBar=true; // before the start, or the loop may read false and end at once
			final int timerId=++timerRun;
			new Thread(new Runnable()
			{
				@Override
				public void run() 
				{
					while(showProgressBar && progressStatus1<=100 && timerId==timerRun)
					{
						if(progress1.getProgress()>=99)
						{
							// Queued one second ahead while the loop keeps counting.
							handler.postDelayed(new Runnable() {
								
								@Override
								public void run() 
								{
									// Queued on each pass at 99% and over: only the first opens the result, as a loss.
									if(!showProgressBar) return;
									 showProgressBar=false;
									SpeedWheelResultActivity.score="F";
									SpeedWheelResultActivity.level=String.valueOf(level);
									Intent intent=new Intent(getApplicationContext(),SpeedWheelResultActivity.class);
									startActivity(intent);
									finish();
								}
							}, 1000);
						}

						try {
							// Faster than the onCreate timer at level*100*0.8 ms per percent, e.g.
							// level 5 waits 400 ms and level 1 waits 80 ms.
							Thread.sleep((long) ((level*100)*0.8));
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						progressStatus1++;
						handler.post(new Runnable() 
						{
							@Override
							public void run() 
							{
								progress1.setProgress(progressStatus1);
							}
						});
					}
				}
			}).start();
		}
		
		showProgressBar=true;
	}
}
