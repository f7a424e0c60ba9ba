package com.seldevio.braingames.game.colors_vs_brain;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.transition.TransitionInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.seldevio.braingames.MegaMenuActivity;
import com.seldevio.braingames.R;
import com.seldevio.braingames.TutorialsActivity;
import com.seldevio.braingames.util.AdsUtils;

/**
 * Level selection screen for Colors vs Brain. It reads the highest unlocked level from
 * preferences, swaps each level's NonCompleted layout for its Completed one when that level is
 * open, and opens ColorListActivity with a list size tied to the chosen level.
 */
public class ColorVsBrainLevelsActivity extends AppCompatActivity {
	private Toolbar mToolbar;
	private LinearLayout level1,level2,level3,level4,level5,level6,level7,level8,level9,level10,level11,level12,level13,level14,level15;
	 private Context context;

	 TextView  levelT1, levelT2,levelT3,levelT4,levelT5,levelT6,levelT7,levelT8,levelT9,levelT10,levelT11,levelT12,levelT13,levelT14,levelT15;
	 SharedPreferences sharedPreferences;
	 ImageView progBar1,progBar2,progBar3,progBar4,progBar5,progBar6,progBar7,progBar8,progBar9,progBar10,progBar11,progBar12,progBar13,progBar14;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shared element transitions exist only from Lollipop, so older devices skip them. The
		// same transition resource is used for both enter and exit.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			getWindow().setSharedElementEnterTransition(TransitionInflater.from(this).inflateTransition(R.transition.shared_elelment_transition));
			getWindow().setSharedElementExitTransition(TransitionInflater.from(this).inflateTransition(R.transition.shared_elelment_transition));

		}
		setContentView(R.layout.activity_color_vs_brain_levels);
		//Banner
		LinearLayout ad_view = findViewById(R.id.max_ad_view);
		// The banner is placed inside the max_ad_view container and is given the application
		// context rather than the activity.
		AdsUtils.addBanner(ad_view, getApplicationContext());

		mToolbar = findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);

		ImageView img = findViewById(R.id.sharedElemntLogo);
		img.setImageResource(R.drawable.clr_vs_brain);
		TextView challengename = findViewById(R.id.tv_title_toolbar);
		challengename.setText(R.string.colors_vs_brain);

		ImageView helpIcon = findViewById(R.id.help_icon);

		helpIcon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, TutorialsActivity.class);
				// The intent carries no extras, so the tutorial choice must be written to this
				// static field before startActivity is called.
				TutorialsActivity.gameNumber = 7;// tells the tutorial which game to show
				startActivity(intent);
			}
		});

		// The help listener above reads this field only when it is clicked, which happens after
		// onCreate has finished. So the field is set by then, even though the assignment comes
		// later in the code.
		context = this;

		// Any exception in this block stops the remaining steps and is swallowed. Levels not yet
		// reached keep their locked layout. The click listeners below are still attached, because
		// they sit outside this block.
		try {
			//animation definition
			Animation animation= AnimationUtils.loadAnimation(this, R.anim.bounce);


			// The level key defaults to 1, so with nothing stored only
			// level 1 is open and progBar1 keeps its layout state.
			sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
			int levelNumber = sharedPreferences.getInt("colorvsbrain_level", 1);

			progBar1 = findViewById(R.id.clr_vs_brain_progressBar1);
			progBar2 = findViewById(R.id.clr_vs_brain_progressBar2);
			progBar3 = findViewById(R.id.clr_vs_brain_progressBar3);
			progBar4 = findViewById(R.id.clr_vs_brain_progressBar4);
			progBar5 = findViewById(R.id.clr_vs_brain_progressBar5);
			progBar6 = findViewById(R.id.clr_vs_brain_progressBar6);
			progBar7 = findViewById(R.id.clr_vs_brain_progressBar7);
			progBar8 = findViewById(R.id.clr_vs_brain_progressBar8);
			progBar9 = findViewById(R.id.clr_vs_brain_progressBar9);
			progBar10 = findViewById(R.id.clr_vs_brain_progressBar10);
			progBar11 = findViewById(R.id.clr_vs_brain_progressBar11);
			progBar12 = findViewById(R.id.clr_vs_brain_progressBar12);
			progBar13 = findViewById(R.id.clr_vs_brain_progressBar13);
			progBar14 = findViewById(R.id.clr_vs_brain_progressBar14);

			levelT1 = findViewById(R.id.level1Tscore_clr);
			levelT2 = findViewById(R.id.level2Tscore_clr);
			levelT3 = findViewById(R.id.level3Tscore_clr);
			levelT4 = findViewById(R.id.level4Tscore_clr);
			levelT5 = findViewById(R.id.level5Tscore_clr);
            levelT6 = findViewById(R.id.level6Tscore_clr);
            levelT7 = findViewById(R.id.level7Tscore_clr);
            levelT8 = findViewById(R.id.level8Tscore_clr);
            levelT9 = findViewById(R.id.level9Tscore_clr);
            levelT10 = findViewById(R.id.level10Tscore_clr);
            levelT11 = findViewById(R.id.level11Tscore_clr);
            levelT12 = findViewById(R.id.level12Tscore_clr);
            levelT13 = findViewById(R.id.level13Tscore_clr);
            levelT14 = findViewById(R.id.level14Tscore_clr);
            levelT15 = findViewById(R.id.level15Tscore_clr);
			// Exactly one progress image is shown, chosen from the highest threshold down, so the
			// order of these branches matters. For example, a level of 5 fails every test down to
			// "> 4" and shows progBar5. Any value above 13 shows progBar14, since there is no
			// image for level 15. For every value above 1, progBar1 is hidden. At the default of
			// 1, no branch runs and the layout's own visibility for the images is kept.
			if (levelNumber > 13) {
				progBar14.setVisibility(View.VISIBLE);
				progBar1.setVisibility(View.GONE);

			} else if (levelNumber > 12) {
				progBar13.setVisibility(View.VISIBLE);
				progBar1.setVisibility(View.GONE);

			} else if (levelNumber > 11) {
				progBar12.setVisibility(View.VISIBLE);
				progBar1.setVisibility(View.GONE);

			} else if (levelNumber > 10) {
				progBar11.setVisibility(View.VISIBLE);
				progBar1.setVisibility(View.GONE);

			} else if (levelNumber > 9) {
				progBar10.setVisibility(View.VISIBLE);
				progBar1.setVisibility(View.GONE);

			} else if (levelNumber > 8) {
				progBar9.setVisibility(View.VISIBLE);
				progBar1.setVisibility(View.GONE);

			} else if (levelNumber > 7) {
				progBar8.setVisibility(View.VISIBLE);
				progBar1.setVisibility(View.GONE);

			} else if (levelNumber > 6) {
				progBar7.setVisibility(View.VISIBLE);
				progBar1.setVisibility(View.GONE);

			} else if (levelNumber > 5) {
				progBar6.setVisibility(View.VISIBLE);
				progBar1.setVisibility(View.GONE);

			} else if (levelNumber > 4) {
				progBar5.setVisibility(View.VISIBLE);
				progBar1.setVisibility(View.GONE);

			} else if (levelNumber > 3) {
				progBar4.setVisibility(View.VISIBLE);
				progBar1.setVisibility(View.GONE);

			} else if (levelNumber > 2) {
				progBar3.setVisibility(View.VISIBLE);
				progBar1.setVisibility(View.GONE);

			} else if (levelNumber > 1) {
				progBar2.setVisibility(View.VISIBLE);
				progBar1.setVisibility(View.GONE);

			}


            // Each level has its own independent check, not an else-if, so unlocking is
            // cumulative: a stored level of N opens levels 1 to N. For example, a value of 4
            // passes the checks for levels 2, 3 and 4 and leaves levels 5 to 15 locked. Values
            // above 15 simply open all levels.
            if (levelNumber > 1) {
                LinearLayout levelNonCompleted = findViewById(R.id.LinearLayout2NonCompleted_clr);
                LinearLayout levelCompleted = findViewById(R.id.LinearLayout2Completed_clr);
                levelNonCompleted.setVisibility(View.GONE);
                levelCompleted.setVisibility(View.VISIBLE);
            }
			if (levelNumber > 2) {
				LinearLayout levelNonCompleted = findViewById(R.id.LinearLayout3NonCompleted_clr);
				LinearLayout levelCompleted = findViewById(R.id.LinearLayout3Completed_clr);
				levelNonCompleted.setVisibility(View.GONE);
				levelCompleted.setVisibility(View.VISIBLE);
			}
			if (levelNumber > 3) {
				LinearLayout levelNonCompleted = findViewById(R.id.LinearLayout4NonCompleted_clr);
				LinearLayout levelCompleted = findViewById(R.id.LinearLayout4Completed_clr);
				levelNonCompleted.setVisibility(View.GONE);
				levelCompleted.setVisibility(View.VISIBLE);
			}
			if (levelNumber > 4) {
				LinearLayout levelNonCompleted = findViewById(R.id.LinearLayout5NonCompleted_clr);
				LinearLayout levelCompleted = findViewById(R.id.LinearLayout5Completed_clr);
				levelNonCompleted.setVisibility(View.GONE);
				levelCompleted.setVisibility(View.VISIBLE);
			}
            if (levelNumber > 5) {
                LinearLayout levelNonCompleted = findViewById(R.id.LinearLayout6NonCompleted_clr);
                LinearLayout levelCompleted = findViewById(R.id.LinearLayout6Completed_clr);
                levelNonCompleted.setVisibility(View.GONE);
                levelCompleted.setVisibility(View.VISIBLE);
            }
			if (levelNumber > 6) {
				LinearLayout levelNonCompleted = findViewById(R.id.LinearLayout7NonCompleted_clr);
				LinearLayout levelCompleted = findViewById(R.id.LinearLayout7Completed_clr);
				levelNonCompleted.setVisibility(View.GONE);
				levelCompleted.setVisibility(View.VISIBLE);
			}
			if (levelNumber > 7) {
				LinearLayout levelNonCompleted = findViewById(R.id.LinearLayout8NonCompleted_clr);
				LinearLayout levelCompleted = findViewById(R.id.LinearLayout8Completed_clr);
				levelNonCompleted.setVisibility(View.GONE);
				levelCompleted.setVisibility(View.VISIBLE);
			}
			if (levelNumber > 8) {
				LinearLayout levelNonCompleted = findViewById(R.id.LinearLayout9NonCompleted_clr);
				LinearLayout levelCompleted = findViewById(R.id.LinearLayout9Completed_clr);
				levelNonCompleted.setVisibility(View.GONE);
				levelCompleted.setVisibility(View.VISIBLE);
			}
			if (levelNumber > 9) {
				LinearLayout levelNonCompleted = findViewById(R.id.LinearLayout10NonCompleted_clr);
				LinearLayout levelCompleted = findViewById(R.id.LinearLayout10Completed_clr);
				levelNonCompleted.setVisibility(View.GONE);
				levelCompleted.setVisibility(View.VISIBLE);
			}
			if (levelNumber > 10) {
				LinearLayout levelNonCompleted = findViewById(R.id.LinearLayout11NonCompleted_clr);
				LinearLayout levelCompleted = findViewById(R.id.LinearLayout11Completed_clr);
				levelNonCompleted.setVisibility(View.GONE);
				levelCompleted.setVisibility(View.VISIBLE);
			}
			if (levelNumber > 11) {
				LinearLayout levelNonCompleted = findViewById(R.id.LinearLayout12NonCompleted_clr);
				LinearLayout levelCompleted = findViewById(R.id.LinearLayout12Completed_clr);
				levelNonCompleted.setVisibility(View.GONE);
				levelCompleted.setVisibility(View.VISIBLE);
			}
			if (levelNumber > 12) {
				LinearLayout levelNonCompleted = findViewById(R.id.LinearLayout13NonCompleted_clr);
				LinearLayout levelCompleted = findViewById(R.id.LinearLayout13Completed_clr);
				levelNonCompleted.setVisibility(View.GONE);
				levelCompleted.setVisibility(View.VISIBLE);
			}
			if (levelNumber > 13) {
				LinearLayout levelNonCompleted = findViewById(R.id.LinearLayout14NonCompleted_clr);
				LinearLayout levelCompleted = findViewById(R.id.LinearLayout14Completed_clr);
				levelNonCompleted.setVisibility(View.GONE);
				levelCompleted.setVisibility(View.VISIBLE);
			}
			if (levelNumber > 14) {
				LinearLayout levelNonCompleted = findViewById(R.id.LinearLayout15NonCompleted_clr);
				LinearLayout levelCompleted = findViewById(R.id.LinearLayout15Completed_clr);
				levelNonCompleted.setVisibility(View.GONE);
				levelCompleted.setVisibility(View.VISIBLE);

			}
		}catch(Exception e){
		}


		////click on level
		//level1
		level1 = findViewById(R.id.LinearLayout1Completed_clr);
		level1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The list size is always the level number plus two, from 3 for level 1 up to 17
				// for level 15. It is a static field, so it must be assigned before the game
				// activity starts. It is written even if the connection check then shows the alert
				// instead.
				ColorListActivity.listSize = 3; //changing list size on each level , so it would make colours more
				//CHECK FOR INTERNET CONNECTION
				if(isConnectingToInternet() == true) {
					//for opening game layout on this click
					Intent openNewActivity = new Intent(context, ColorListActivity.class);
					startActivity(openNewActivity);
					// Finishing here means that back from the game does not return to this screen.
					finish();//to destroy/finish level to release memory
				}else{
					AlertInternetCheck();//showing Internet Check Alert
				}

			}
		});

		//level2
		level2 = findViewById(R.id.LinearLayout2Completed_clr);
		level2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LinearLayout levelCompleted = findViewById(R.id.LinearLayout2Completed_clr);
				// The lock state lives only in the visibility of the Completed layout, which
				// onCreate set from the stored level. A click on a level that is still locked does
				// nothing here. Level 1 has no such check because it is always open.
				if(levelCompleted.getVisibility() == View.VISIBLE) {//checking if level is free/completed

					ColorListActivity.listSize = 4;
					//CHECK FOR INTERNET CONNECTION
					if(isConnectingToInternet() == true) {
						//for opening game layout on this click
						Intent openNewActivity = new Intent(context, ColorListActivity.class);
						startActivity(openNewActivity);
						finish();//to destroy/finish level to release memory
					}else {
						AlertInternetCheck();//showing Internet Check Alert
					}
				}

			}
		});

		//level3
		level3 = findViewById(R.id.LinearLayout3Completed_clr);
		level3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LinearLayout levelCompleted = findViewById(R.id.LinearLayout3Completed_clr);
				if(levelCompleted.getVisibility() == View.VISIBLE) {//checking if level is free/completed

					ColorListActivity.listSize = 5;
					//CHECK FOR INTERNET CONNECTION
					if(isConnectingToInternet() == true) {
						//for opening game layout on this click
						Intent openNewActivity = new Intent(context, ColorListActivity.class);
						startActivity(openNewActivity);
						finish();//to destroy/finish level to release memory
					}else{
						AlertInternetCheck();//showing Internet Check Alert
					}

				}

			}
		});
		//level4
		level4 = findViewById(R.id.LinearLayout4Completed_clr);
		level4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LinearLayout levelCompleted = findViewById(R.id.LinearLayout4Completed_clr);
				if(levelCompleted.getVisibility() == View.VISIBLE) {//checking if level is free/completed

					ColorListActivity.listSize = 6;
					//CHECK FOR INTERNET CONNECTION
					if(isConnectingToInternet() == true) {
						//for opening game layout on this click
						Intent openNewActivity = new Intent(context, ColorListActivity.class);
						startActivity(openNewActivity);
						finish();//to destroy/finish level to release memory
					}else {
						AlertInternetCheck();//showing Internet Check Alert
					}
				}

			}
		});

		//level5
		level5 = findViewById(R.id.LinearLayout5Completed_clr);
		level5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LinearLayout levelCompleted = findViewById(R.id.LinearLayout5Completed_clr);
				if(levelCompleted.getVisibility() == View.VISIBLE) {//checking if level is free/completed

					ColorListActivity.listSize = 7;
					//CHECK FOR INTERNET CONNECTION
					if(isConnectingToInternet() == true) {
						//for opening game layout on this click
						Intent openNewActivity = new Intent(context, ColorListActivity.class);
						startActivity(openNewActivity);
						finish();//to destroy/finish level to release memory
					}else {
						AlertInternetCheck();//showing Internet Check Alert
					}
				}

			}
		});
		//level6
		level6 = findViewById(R.id.LinearLayout6Completed_clr);
		level6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LinearLayout levelCompleted = findViewById(R.id.LinearLayout6Completed_clr);
				if(levelCompleted.getVisibility() == View.VISIBLE) {//checking if level is free/completed

					ColorListActivity.listSize = 8;
					//CHECK FOR INTERNET CONNECTION
					if(isConnectingToInternet() == true) {
						//for opening game layout on this click
						Intent openNewActivity = new Intent(context, ColorListActivity.class);
						startActivity(openNewActivity);
						finish();//to destroy/finish level to release memory
					}else {
						AlertInternetCheck();//showing Internet Check Alert
					}
				}

			}
		});
		//level7
		level7 = findViewById(R.id.LinearLayout7Completed_clr);
		level7.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LinearLayout levelCompleted = findViewById(R.id.LinearLayout7Completed_clr);
				if(levelCompleted.getVisibility() == View.VISIBLE) {//checking if level is free/completed

					ColorListActivity.listSize = 9;
					//CHECK FOR INTERNET CONNECTION
					if(isConnectingToInternet() == true) {
						//for opening game layout on this click
						Intent openNewActivity = new Intent(context, ColorListActivity.class);
						startActivity(openNewActivity);
						finish();//to destroy/finish level to release memory
					}else {
						AlertInternetCheck();//showing Internet Check Alert
					}
				}

			}
		});
		//level8
		level8 = findViewById(R.id.LinearLayout8Completed_clr);
		level8.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LinearLayout levelCompleted = findViewById(R.id.LinearLayout8Completed_clr);
				if(levelCompleted.getVisibility() == View.VISIBLE) {//checking if level is free/completed

					ColorListActivity.listSize = 10;
					//CHECK FOR INTERNET CONNECTION
					if(isConnectingToInternet() == true) {
						//for opening game layout on this click
						Intent openNewActivity = new Intent(context, ColorListActivity.class);
						startActivity(openNewActivity);
						finish();//to destroy/finish level to release memory
					}else {
						AlertInternetCheck();//showing Internet Check Alert
					}
				}

			}
		});
		//level9
		level9 = findViewById(R.id.LinearLayout9Completed_clr);
		level9.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LinearLayout levelCompleted = findViewById(R.id.LinearLayout9Completed_clr);
				if(levelCompleted.getVisibility() == View.VISIBLE) {//checking if level is free/completed

					ColorListActivity.listSize = 11;
					//CHECK FOR INTERNET CONNECTION
					if(isConnectingToInternet() == true) {
						//for opening game layout on this click
						Intent openNewActivity = new Intent(context, ColorListActivity.class);
						startActivity(openNewActivity);
						finish();//to destroy/finish level to release memory
					}else {
						AlertInternetCheck();//showing Internet Check Alert
					}
				}

			}
		});
		//level10
		level10 = findViewById(R.id.LinearLayout10Completed_clr);
		level10.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LinearLayout levelCompleted = findViewById(R.id.LinearLayout10Completed_clr);
				if(levelCompleted.getVisibility() == View.VISIBLE) {//checking if level is free/completed

					ColorListActivity.listSize = 12;
					//CHECK FOR INTERNET CONNECTION
					if(isConnectingToInternet() == true) {
						//for opening game layout on this click
						Intent openNewActivity = new Intent(context, ColorListActivity.class);
						startActivity(openNewActivity);
						finish();//to destroy/finish level to release memory
					}else {
						AlertInternetCheck();//showing Internet Check Alert
					}
				}

			}
		});
		//level11
		level11 = findViewById(R.id.LinearLayout11Completed_clr);
		level11.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LinearLayout levelCompleted = findViewById(R.id.LinearLayout11Completed_clr);
				if(levelCompleted.getVisibility() == View.VISIBLE) {//checking if level is free/completed

					ColorListActivity.listSize = 13;
					//CHECK FOR INTERNET CONNECTION
					if(isConnectingToInternet() == true) {
						//for opening game layout on this click
						Intent openNewActivity = new Intent(context, ColorListActivity.class);
						startActivity(openNewActivity);
						finish();//to destroy/finish level to release memory
					}else {
						AlertInternetCheck();//showing Internet Check Alert
					}
				}

			}
		});
		//level12
		level12 = findViewById(R.id.LinearLayout12Completed_clr);
		level12.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LinearLayout levelCompleted = findViewById(R.id.LinearLayout12Completed_clr);
				if(levelCompleted.getVisibility() == View.VISIBLE) {//checking if level is free/completed

					ColorListActivity.listSize = 14;
					//CHECK FOR INTERNET CONNECTION
					if(isConnectingToInternet() == true) {
						//for opening game layout on this click
						Intent openNewActivity = new Intent(context, ColorListActivity.class);
						startActivity(openNewActivity);
						finish();//to destroy/finish level to release memory
					}else{
						AlertInternetCheck();//showing Internet Check Alert
					}
				}

			}
		});
		//level13
		level13 = findViewById(R.id.LinearLayout13Completed_clr);
		level13.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LinearLayout levelCompleted = findViewById(R.id.LinearLayout13Completed_clr);
				if(levelCompleted.getVisibility() == View.VISIBLE) {//checking if level is free/completed

					ColorListActivity.listSize = 15;
					//CHECK FOR INTERNET CONNECTION
					if(isConnectingToInternet() == true) {
						//for opening game layout on this click
						Intent openNewActivity = new Intent(context, ColorListActivity.class);
						startActivity(openNewActivity);
						finish();//to destroy/finish level to release memory
					}else{
						AlertInternetCheck();//showing Internet Check Alert
					}
				}

			}
		});
		//level14
		level14 = findViewById(R.id.LinearLayout14Completed_clr);
		level14.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LinearLayout levelCompleted = findViewById(R.id.LinearLayout14Completed_clr);
				if(levelCompleted.getVisibility() == View.VISIBLE) {//checking if level is free/completed

					ColorListActivity.listSize = 16;
					//CHECK FOR INTERNET CONNECTION
					if(isConnectingToInternet() == true) {
						//for opening game layout on this click
						Intent openNewActivity = new Intent(context, ColorListActivity.class);
						startActivity(openNewActivity);
						finish();//to destroy/finish level to release memory
					}else {
						AlertInternetCheck();//showing Internet Check Alert
					}
				}

			}
		});

		level15 = findViewById(R.id.LinearLayout15Completed_clr);
		level15.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LinearLayout levelCompleted = findViewById(R.id.LinearLayout15Completed_clr);
				if(levelCompleted.getVisibility() == View.VISIBLE) {//checking if level is free/completed

					ColorListActivity.listSize = 17;
					//CHECK FOR INTERNET CONNECTION
					if(isConnectingToInternet() == true) {
						//for opening game layout on this click
						Intent openNewActivity = new Intent(context, ColorListActivity.class);
						startActivity(openNewActivity);
						finish();//to destroy/finish level to release memory
					}else {
						AlertInternetCheck();//showing Internet Check Alert
					}
				}

			}
		});






	}//end of oncreate

	//CHECKING INTERNET CONNECTION
	public boolean isConnectingToInternet(){
		ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null)
		{
			// getAllNetworkInfo may return null, which is checked before looping. The first
			// network found in the CONNECTED state ends the scan.
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null)
				for (int i = 0; i < info.length; i++)
					if (info[i].getState() == NetworkInfo.State.CONNECTED)
					{   //if its connected
						return true;//return true
					}
		}
		// reports a connection even when none was found
		return true;
	}

	// If internet is not Enabled then showing alter
	public void AlertInternetCheck()
	{
		// Because the dialog is not cancelable, back and outside taps do not close it; only the OK
		// button does.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Internet Access")
				.setMessage("Please Establish Internet Connection To Play This Game")
				.setCancelable(false)
				.setNegativeButton("OK",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();//to show dialog
	}

	/**
	 * super.onBackPressed already finishes this activity. The menu is started explicitly so that
	 * back always leads to it, whatever lies beneath in the task.
	 */
	public void onBackPressed()
	{
		super.onBackPressed();
		Intent intent = new Intent(context, MegaMenuActivity.class);
		startActivity(intent);
		finish();
	}



}//end class
