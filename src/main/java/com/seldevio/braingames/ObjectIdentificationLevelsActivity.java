/*
 * Builds the level picker for the object identification game and lets the player launch any level
 * they have unlocked. onCreate reads the highest reached level from the "MyPrefs" preferences
 * under "memory_level". It uses that number to pick one progress image and to swap each locked row
 * for its unlocked row. It then attaches a click listener to every unlocked row. A click stores
 * the chosen level in ObjectIdentificationGameActivity's static level field, runs the connection
 * check, then either starts the game and finishes this screen or shows a notice.
 */
package com.seldevio.braingames;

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
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * One screen with fifteen level rows. Everything is wired up once in onCreate, and the state lives
 * in the views' visibility, not in separate fields.
 */
public class ObjectIdentificationLevelsActivity extends AppCompatActivity {
	/**
	 * Hold the fifteen "Completed" row layouts, which are the clickable entries. Index n belongs
	 * to level n.
	 */
	private LinearLayout level1, level2, level3, level4, level5, level6, level7, level8, level9, level10, level11, level12, level13, level14, level15;
	/**
	 * Progress images for levels 1 to 14. Only one of them is turned visible for the stored level,
	 * and progBar1 is hidden whenever any other one is shown.
	 */
	private ImageView progBar1, progBar2, progBar3, progBar4, progBar5, progBar6, progBar7, progBar8, progBar9, progBar10, progBar11, progBar12, progBar13, progBar14;
	/**
	 * Score labels for each level row. They are looked up in onCreate but never written in this
	 * class.
	 */
	private TextView levelT1, levelT2, levelT3, levelT4, levelT5, levelT6, levelT7, levelT8, levelT9, levelT10, levelT11, levelT12, levelT13, levelT14, levelT15;
    /**
     * Opened in onCreate and read once there; nothing in this class writes to it.
     */
    private SharedPreferences sharedPreferences;
	Toolbar toolbar;
	/**
	 * Set to this activity in onCreate so the anonymous listeners can build Intents without
	 * qualifying the outer instance.
	 */
	private Context context;
	private Toolbar mToolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shared element window transitions exist only from API 21, so older devices skip the
		// animated logo entry.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setSharedElementEnterTransition(TransitionInflater.from(this).inflateTransition(R.transition.shared_elelment_transition));
		}
		setContentView(R.layout.activity_object_identification_levels);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		// The shared element logo view gets the object identification image so it matches the
		// element animated from the previous screen.
		ImageView currentView=findViewById(R.id.sharedElemntLogo);
		currentView.setImageResource(R.drawable.object_identify_logo);
		TextView tv_title_toolbar = findViewById(R.id.tv_title_toolbar);
		tv_title_toolbar.setText(R.string.memory_power);
		// Must be assigned before any listener runs, because every click handler below builds its
		// Intent from this field.
		context=this;
		ImageView help_icon=findViewById(R.id.help_icon);
		help_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					// The tutorial screen is chosen through the static gameNumber. It is written
					// before startActivity so it is already set when the tutorial launches.
					Intent i=new Intent(context,TutorialsActivity.class);
					TutorialsActivity.gameNumber=3;
					startActivity(i);
			}
		});

		// analytics
		try {
			// Analytics setup and the event are wrapped so any exception they throw is swallowed
			// and the level list still builds.
			AnalyticsTrackers.initialize(this);
			GoogleAnalyticHelper analyticHelper = new GoogleAnalyticHelper();
			analyticHelper.trackEvent("MemoryLevel", "MemoryLevel", "MemoryLevel");
		}
		catch (Exception e){

		}


		// Everything from the preference read to the row swaps sits in one try. If any lookup or
		// call throws, the remaining rows keep their layout defaults and the listeners below are
		// still attached.
		try{
		// The loaded animation is not kept or started, so this call changes nothing on screen.
		AnimationUtils.loadAnimation(context, R.anim.bounce);
        sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
		// Defaults to 1 when the key is absent, which leaves every row locked except level 1 and
		// progBar1 showing.
		int  level = sharedPreferences.getInt("memory_level", 1);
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

		levelT8= findViewById(R.id.level8Tscore_clr);
		levelT9= findViewById(R.id.level9Tscore_clr);
		levelT10= findViewById(R.id.level10Tscore_clr);
		levelT11= findViewById(R.id.level11Tscore_clr);
		levelT12= findViewById(R.id.level12Tscore_clr);
		levelT13= findViewById(R.id.level13Tscore_clr);
		levelT14= findViewById(R.id.level14Tscore_clr);
		levelT15= findViewById(R.id.level15Tscore_clr);
		// The ladder is checked from the top down so only the highest matching image is shown. For
		// example, a stored level of 5 fails the checks from >13 down to >5 and stops at >4. That
		// shows progBar5 and hides progBar1. Any value above 13, including 15 or more, lands on
		// progBar14.
		if (level > 13) {
			progBar14.setVisibility(View.VISIBLE);
			progBar1.setVisibility(View.GONE);
		} else if (level > 12) {
			progBar13.setVisibility(View.VISIBLE);
			progBar1.setVisibility(View.GONE);
		}else if (level > 11) {
			progBar12.setVisibility(View.VISIBLE);
			progBar1.setVisibility(View.GONE);
		}else if (level > 10) {
			progBar11.setVisibility(View.VISIBLE);
			progBar1.setVisibility(View.GONE);
		}else if (level > 9) {
			progBar10.setVisibility(View.VISIBLE);
			progBar1.setVisibility(View.GONE);
		}
		else if (level > 8) {
			progBar9.setVisibility(View.VISIBLE);
			progBar1.setVisibility(View.GONE);
		} else if (level > 7) {
			progBar8.setVisibility(View.VISIBLE);
			progBar1.setVisibility(View.GONE);
		} else if (level > 6) {
			progBar7.setVisibility(View.VISIBLE);
			progBar1.setVisibility(View.GONE);
		} else if (level > 5) {
			progBar6.setVisibility(View.VISIBLE);
			progBar1.setVisibility(View.GONE);
		} else if (level > 4) {
			progBar5.setVisibility(View.VISIBLE);
			progBar1.setVisibility(View.GONE);
		} else if (level > 3) {
			progBar4.setVisibility(View.VISIBLE);
			progBar1.setVisibility(View.GONE);
		} else if (level > 2) {
			progBar3.setVisibility(View.VISIBLE);
			progBar1.setVisibility(View.GONE);
		} else if (level > 1) {
			progBar2.setVisibility(View.VISIBLE);
			progBar1.setVisibility(View.GONE);
		}
		// The blocks below are independent ifs, not an else chain, so every row from 2 up to the
		// stored level is unlocked. For example, level 4 runs the blocks for rows 2, 3 and 4 and
		// skips 5 through 15. Each block hides the locked layout and shows the completed layout
		// with the matching number.
		if(level>1){
			LinearLayout LinearLayout2NonCompleted=findViewById(R.id.LinearLayout2NonCompleted_clr);
			LinearLayout LinearLayout2Completed=findViewById(R.id.LinearLayout2Completed_clr);
			LinearLayout2NonCompleted.setVisibility(View.GONE);
			LinearLayout2Completed.setVisibility(View.VISIBLE);

		}

		if(level>2){
			LinearLayout LinearLayout3NonCompleted=findViewById(R.id.LinearLayout3NonCompleted_clr);
			LinearLayout LinearLayout3Completed=findViewById(R.id.LinearLayout3Completed_clr);
			LinearLayout3NonCompleted.setVisibility(View.GONE);
			LinearLayout3Completed.setVisibility(View.VISIBLE);

		}

		if(level>3){
			LinearLayout LinearLayout4NonCompleted=findViewById(R.id.LinearLayout4NonCompleted_clr);
			LinearLayout LinearLayout4Completed=findViewById(R.id.LinearLayout4Completed_clr);
			LinearLayout4NonCompleted.setVisibility(View.GONE);
			LinearLayout4Completed.setVisibility(View.VISIBLE);

		}

		if(level>4){
			LinearLayout LinearLayout5NonCompleted=findViewById(R.id.LinearLayout5NonCompleted_clr);
			LinearLayout LinearLayout5Completed=findViewById(R.id.LinearLayout5Completed_clr);
			LinearLayout5NonCompleted.setVisibility(View.GONE);
			LinearLayout5Completed.setVisibility(View.VISIBLE);

		}

		if(level>5){
			LinearLayout LinearLayout6NonCompleted=findViewById(R.id.LinearLayout6NonCompleted_clr);
			LinearLayout LinearLayout6Completed=findViewById(R.id.LinearLayout6Completed_clr);
			LinearLayout6NonCompleted.setVisibility(View.GONE);
			LinearLayout6Completed.setVisibility(View.VISIBLE);

		}

		if(level>6){
			LinearLayout LinearLayout7NonCompleted=findViewById(R.id.LinearLayout7NonCompleted_clr);
			LinearLayout LinearLayout7Completed=findViewById(R.id.LinearLayout7Completed_clr);
            LinearLayout7NonCompleted.setVisibility(View.GONE);
            LinearLayout7Completed.setVisibility(View.VISIBLE);


		}


			if(level>7){
				LinearLayout LinearLayout8NonCompleted=findViewById(R.id.LinearLayout8NonCompleted_clr);
				LinearLayout LinearLayout8Completed=findViewById(R.id.LinearLayout8Completed_clr);
                LinearLayout8NonCompleted.setVisibility(View.GONE);
                LinearLayout8Completed.setVisibility(View.VISIBLE);

			}

			if(level>8){
				LinearLayout LinearLayout9NonCompleted=findViewById(R.id.LinearLayout9NonCompleted_clr);
				LinearLayout LinearLayout9Completed=findViewById(R.id.LinearLayout9Completed_clr);
                LinearLayout9NonCompleted.setVisibility(View.GONE);
                LinearLayout9Completed.setVisibility(View.VISIBLE);

			}

			if(level>9){
				LinearLayout LinearLayout10NonCompleted=findViewById(R.id.LinearLayout10NonCompleted_clr);
				LinearLayout LinearLayout10Completed=findViewById(R.id.LinearLayout10Completed_clr);
                LinearLayout10NonCompleted.setVisibility(View.GONE);
                LinearLayout10Completed.setVisibility(View.VISIBLE);

			}

			if(level>10){
				LinearLayout LinearLayout11NonCompleted=findViewById(R.id.LinearLayout11NonCompleted_clr);
				LinearLayout LinearLayout11Completed=findViewById(R.id.LinearLayout11Completed_clr);
                LinearLayout11NonCompleted.setVisibility(View.GONE);
                LinearLayout11Completed.setVisibility(View.VISIBLE);

			}

		if(level>11){
			LinearLayout LinearLayout12NonCompleted=findViewById(R.id.LinearLayout12NonCompleted_clr);
			LinearLayout LinearLayout12Completed=findViewById(R.id.LinearLayout12Completed_clr);
            LinearLayout12NonCompleted.setVisibility(View.GONE);
            LinearLayout12Completed.setVisibility(View.VISIBLE);

		}

		if(level>12){
			LinearLayout LinearLayout13NonCompleted=findViewById(R.id.LinearLayout13NonCompleted_clr);
			LinearLayout LinearLayout13Completed=findViewById(R.id.LinearLayout13Completed_clr);
            LinearLayout13NonCompleted.setVisibility(View.GONE);
            LinearLayout13Completed.setVisibility(View.VISIBLE);

		}

		if(level>13){
			LinearLayout LinearLayout14NonCompleted=findViewById(R.id.LinearLayout14NonCompleted_clr);
			LinearLayout LinearLayout14Completed=findViewById(R.id.LinearLayout14Completed_clr);
            LinearLayout14NonCompleted.setVisibility(View.GONE);
            LinearLayout14Completed.setVisibility(View.VISIBLE);

		}

		// Row 15 unlocks only when the stored level exceeds 14. Values above 15 give the same
		// result as 15, since no block checks a higher number.
		if(level>14){
			LinearLayout LinearLayout15NonCompleted=findViewById(R.id.LinearLayout15NonCompleted_clr);
			LinearLayout LinearLayout15Completed=findViewById(R.id.LinearLayout15Completed_clr);
            LinearLayout15NonCompleted.setVisibility(View.GONE);
            LinearLayout15Completed.setVisibility(View.VISIBLE);

		}
		}
		catch (Exception e){}

		// Level 1 is always open. Its row has no visibility check, and it shows a short Toast
		// instead of the alert dialog when the connection check fails.
		level1 = findViewById(R.id.LinearLayout1Completed_clr);
		level1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			// The level goes to the game through the static field, not as an Intent extra. It is
			// written before the connection check, so it changes even when the game is not
			// started.
			ObjectIdentificationGameActivity.level = 1;
			if (isConnectingToInternet()) {
			Intent i = new Intent(context, ObjectIdentificationGameActivity.class);
			startActivity(i);
			// Finishing here removes the picker from the back stack. The next visit runs onCreate
			// again and rereads the stored level.
			finish();
		}
	else {
		Toast.makeText(ObjectIdentificationLevelsActivity.this,
				"No Internet Connection\nPlease turn on", Toast.LENGTH_SHORT)
				.show();

	}

		}
		});
		// Levels 2 to 15 share the same pattern, which differs only in the row id and the level
		// number. Each listener fetches its own completed row again and acts only if that row is
		// currently VISIBLE.
		level2 = findViewById(R.id.LinearLayout2Completed_clr);
		level2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The view is looked up again inside the handler rather than through the level2
				// field. Both refer to the same row id, so the result is the same.
				LinearLayout LinearLayout2Completed=findViewById(R.id.LinearLayout2Completed_clr);
				int visible=LinearLayout2Completed.getVisibility();
				// A row that onCreate left hidden fails this test and the click does nothing. This
				// keeps locked levels from starting even if a click reaches the listener.
				if(visible==View.VISIBLE) {
					// The level is set only after the unlock check passes. Unlike level 1, a click
					// on a locked row leaves the static field unchanged.
					ObjectIdentificationGameActivity.level = 2;
					if (isConnectingToInternet()) {
						Intent i = new Intent(context, ObjectIdentificationGameActivity.class);
						startActivity(i);
						finish();

					} else {
						// A failed connection check opens the modal alert rather than a Toast and
						// keeps this screen open.
						AlertInternetCheck();

					}
				}
			}
		});

		// Same unlock test and launch path as level 2, with level 3 and its row id.
		level3 = findViewById(R.id.LinearLayout3Completed_clr);
		level3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				LinearLayout LinearLayout3Completed=findViewById(R.id.LinearLayout3Completed_clr);
				int visible=LinearLayout3Completed.getVisibility();
				if(visible==View.VISIBLE) {
					ObjectIdentificationGameActivity.level = 3;
					if (isConnectingToInternet()) {
						Intent i = new Intent(context, ObjectIdentificationGameActivity.class);
						startActivity(i);
						finish();

					} else {
						AlertInternetCheck();

					}
				}
			}
		});


		level4 = findViewById(R.id.LinearLayout4Completed_clr);
		level4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				LinearLayout LinearLayout4Completed=findViewById(R.id.LinearLayout4Completed_clr);
				int visible=LinearLayout4Completed.getVisibility();
				if(visible==View.VISIBLE) {
					ObjectIdentificationGameActivity.level = 4;
					if (isConnectingToInternet()) {
						Intent i = new Intent(context, ObjectIdentificationGameActivity.class);
						startActivity(i);
						finish();

					} else {
						AlertInternetCheck();

					}
				}
			}
		});

		level5 = findViewById(R.id.LinearLayout5Completed_clr);
		level5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				LinearLayout LinearLayout5Completed=findViewById(R.id.LinearLayout5Completed_clr);
				int visible=LinearLayout5Completed.getVisibility();
				if(visible==View.VISIBLE) {
					ObjectIdentificationGameActivity.level = 5;
					if (isConnectingToInternet()) {
						Intent i = new Intent(context, ObjectIdentificationGameActivity.class);
						startActivity(i);
						finish();

					} else {
						AlertInternetCheck();

					}
				}
			}
		});

		level6 = findViewById(R.id.LinearLayout6Completed_clr);
		level6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				LinearLayout LinearLayout6Completed=findViewById(R.id.LinearLayout6Completed_clr);
				int visible=LinearLayout6Completed.getVisibility();
				if(visible==View.VISIBLE) {
					ObjectIdentificationGameActivity.level = 6;
					if (isConnectingToInternet()) {
						Intent i = new Intent(context, ObjectIdentificationGameActivity.class);
						startActivity(i);
						finish();

					} else {
						AlertInternetCheck();

					}
				}
			}
		});

		level7 = findViewById(R.id.LinearLayout7Completed_clr);
		level7.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				LinearLayout LinearLayout7Completed=findViewById(R.id.LinearLayout7Completed_clr);
				int visible=LinearLayout7Completed.getVisibility();
				if(visible==View.VISIBLE) {
					ObjectIdentificationGameActivity.level = 7;
					if (isConnectingToInternet()) {
						Intent i = new Intent(context, ObjectIdentificationGameActivity.class);
						startActivity(i);
						finish();

					} else {
						AlertInternetCheck();

					}
				}
			}
		});

		// Same pattern for level 8. Any change to the launch path has to be repeated in each of
		// these fifteen listeners, because they do not share a helper.
		level8 = findViewById(R.id.LinearLayout8Completed_clr);
		level8.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				LinearLayout LinearLayout8Completed=findViewById(R.id.LinearLayout8Completed_clr);
				int visible=LinearLayout8Completed.getVisibility();
				if(visible==View.VISIBLE) {
					ObjectIdentificationGameActivity.level = 8;
					if (isConnectingToInternet()) {
						Intent i = new Intent(context, ObjectIdentificationGameActivity.class);
						startActivity(i);
						finish();

					} else {
						AlertInternetCheck();

					}
				}
			}
		});

		level9 = findViewById(R.id.LinearLayout9Completed_clr);
		level9.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				LinearLayout LinearLayout9Completed=findViewById(R.id.LinearLayout9Completed_clr);
				int visible=LinearLayout9Completed.getVisibility();
				if(visible==View.VISIBLE) {
					ObjectIdentificationGameActivity.level = 9;
					if (isConnectingToInternet()) {
						Intent i = new Intent(context, ObjectIdentificationGameActivity.class);
						startActivity(i);
						finish();

					} else {
						AlertInternetCheck();

					}
				}
			}
		});

		level10 = findViewById(R.id.LinearLayout10Completed_clr);
		level10.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				LinearLayout LinearLayout10Completed=findViewById(R.id.LinearLayout10Completed_clr);
				int visible=LinearLayout10Completed.getVisibility();
				if(visible==View.VISIBLE) {
					ObjectIdentificationGameActivity.level = 10;
					if (isConnectingToInternet()) {
						Intent i = new Intent(context, ObjectIdentificationGameActivity.class);
						startActivity(i);
						finish();

					} else {
						AlertInternetCheck();

					}
				}
			}
		});

		level11 = findViewById(R.id.LinearLayout11Completed_clr);
		level11.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				LinearLayout LinearLayout11Completed=findViewById(R.id.LinearLayout11Completed_clr);
				int visible=LinearLayout11Completed.getVisibility();
				if(visible==View.VISIBLE) {
					ObjectIdentificationGameActivity.level = 11;
					if (isConnectingToInternet()) {
						Intent i = new Intent(context, ObjectIdentificationGameActivity.class);
						startActivity(i);
						finish();

					} else {
						AlertInternetCheck();

					}
				}
			}
		});
		level12 = findViewById(R.id.LinearLayout12Completed_clr);
		level12.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				LinearLayout LinearLayout12Completed=findViewById(R.id.LinearLayout12Completed_clr);
				int visible=LinearLayout12Completed.getVisibility();
				if(visible==View.VISIBLE) {
					ObjectIdentificationGameActivity.level = 12;
					if (isConnectingToInternet()) {
						Intent i = new Intent(context, ObjectIdentificationGameActivity.class);
						startActivity(i);
						finish();

					} else {
						AlertInternetCheck();

					}
				}
			}
		});

		level13 = findViewById(R.id.LinearLayout13Completed_clr);
		level13.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				LinearLayout LinearLayout13Completed=findViewById(R.id.LinearLayout13Completed_clr);
				int visible=LinearLayout13Completed.getVisibility();
				if(visible==View.VISIBLE) {
					ObjectIdentificationGameActivity.level = 13;
					if (isConnectingToInternet()) {
						Intent i = new Intent(context, ObjectIdentificationGameActivity.class);
						startActivity(i);
						finish();

					} else {
						AlertInternetCheck();

					}
				}
			}
		});

		level14 = findViewById(R.id.LinearLayout14Completed_clr);
		level14.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				LinearLayout LinearLayout14Completed=findViewById(R.id.LinearLayout14Completed_clr);
				int visible=LinearLayout14Completed.getVisibility();
				if(visible==View.VISIBLE) {
					ObjectIdentificationGameActivity.level = 14;
					if (isConnectingToInternet()) {
						Intent i = new Intent(context, ObjectIdentificationGameActivity.class);
						startActivity(i);
						finish();

					} else {
						AlertInternetCheck();

					}
				}
			}
		});

		// Level 15 is the last row. Its completed layout is shown only when the stored level is
		// greater than 14.
		level15 = findViewById(R.id.LinearLayout15Completed_clr);
		level15.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				LinearLayout LinearLayout15Completed=findViewById(R.id.LinearLayout15Completed_clr);
				int visible=LinearLayout15Completed.getVisibility();
				if(visible==View.VISIBLE) {
					ObjectIdentificationGameActivity.level = 15;
					if (isConnectingToInternet()) {
						Intent i = new Intent(context, ObjectIdentificationGameActivity.class);
						startActivity(i);
						finish();

					} else {
						AlertInternetCheck();

					}
				}
			}
		});

	}

	/**
	 * Asks the system ConnectivityManager for every network it knows about and scans them in
	 * order. The loop returns true at the first network whose state is CONNECTED.
	 */
	public boolean isConnectingToInternet() {
		ConnectivityManager con = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getSystemService can return null, so the scan is skipped in that case and the method
		// falls through to the final return.
		if (con != null) {
			// getAllNetworkInfo can return null, so the loop runs only when an array comes back.
			// An empty array also skips straight past the loop.
			NetworkInfo info[] = con.getAllNetworkInfo();
			if (info != null)
				for (int i = 0; i < info.length; i++)

					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
		}
		return true;
	}
	/**
	 * Builds and shows a modal dialog asking the player to connect. Each locked-out click for
	 * levels 2 to 15 creates a new dialog instance.
	 */
	public void AlertInternetCheck() {
		// Uses the activity itself as the dialog context so the dialog is attached to this window.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("Internet Access");
		alertDialogBuilder
				.setMessage(
						"Please Establish Internet Connection To Play This Game")
				.setCancelable(false)
				.setNegativeButton("OK", new DialogInterface.OnClickListener() {
					// The single OK button sits in the negative slot. Pressing it cancels the
					// dialog, which is the only way to close it because setCancelable(false) turns
					// off back-button and outside-touch dismissal.
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();

					}
				});

		// The dialog is created and shown at once, and no reference is kept, so nothing here
		// dismisses it later.
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

}
