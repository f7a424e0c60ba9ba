/*
 * Runs a timed colour-word round: a word naming a colour is shown in a randomly drawn colour, and
 * the player presses one button to say the ink matches the word or the other to say it does not.
 * Each right answer raises the score, plays a sound and draws a new word, which through run2 and
 * timerThread restarts a background countdown that moves a progress bar every 120 ms. The round
 * ends on a wrong answer, when the countdown runs out, or when the score reaches targetScore, each
 * time by starting BrainVsBrainResultActivity with its own set of extras and finishing. The UI
 * thread and the timer thread share showProgressBar, progressStatus1 and timerRound, which
 * together decide when an old countdown stops.
 */
package com.seldevio.braingames;

import com.seldevio.braingames.game.left_right_brain.BrainVsBrainResultActivity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;

import java.util.Random;

public class BrainVsBrainGameActivity extends AppCompatActivity {

	private Button buttonCorrect, buttonWrong;
	/**
	 * Read but never assigned here, so they must be set before this activity starts; targetScore
	 * is the score that ends the round as a success and level is passed on to the result screen.
	 */
	public static int targetScore, level;
	/**
	 * Created during field initialisation, which runs on the main thread, so run2 and the posted
	 * progress updates run on the UI thread.
	 */
	private Handler handler = new Handler();
	int score = 0;
	/**
	 * Cleared by every button press so the running countdown leaves its loop, and set again by
	 * timerThread when the next countdown begins.
	 */
	boolean showProgressBar;
	/**
	 * Counts timer threads started; a thread whose number is no longer current stops.
	 */
	volatile int timerRound;
	private MediaPlayer correctAnsPlayer, wrongAnsPlayer;
	RoundCornerProgressBar progress1;
	/**
	 * Countdown steps taken in the current countdown, 0 to 99; written by the timer thread and
	 * read by timerThread when it adds to timeSaved.
	 */
	int progressStatus1;
	FrameLayout frame_circle;
	/**
	 * Running total of unused countdown time in milliseconds, which grows by the remainder of each
	 * countdown when the next one starts.
	 */
	int timeSaved = 0;
	SharedPreferences sharedPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_brain_vs_brain_game);

		Glide.with(getApplicationContext())
				.asBitmap()
				.load(R.drawable.bg_colorbraintest)
				.into((ImageView) findViewById(R.id.layout_background));


		progressStatus1 = 0;//hold the value of progress
		showProgressBar = true;

		if (SettingsUtil.displayAds){
			AdMobUtility.loadFullScreenAdExit(BrainVsBrainGameActivity.this);
			AdView adView = findViewById(R.id.adView);
			AdMobUtility.displayBannerAd(this, adView);
		}

		textChanger = findViewById(R.id.text_display_bvb); // Text 1
		textScore = findViewById(R.id.score_bvb); // Text 2
		buttonCorrect = findViewById(R.id.button_correct_bvb);
		buttonWrong = findViewById(R.id.button_wrong_bvb);

		// These finals are used inside the click listeners, and the fields below point to the same
		// players so onDestroy can release them.
		final MediaPlayer correctAns = MediaPlayer.create(BrainVsBrainGameActivity.this,
				R.raw.correct_anwer);
		final MediaPlayer wrongAns = MediaPlayer.create(BrainVsBrainGameActivity.this,
				R.raw.wrong_answer);
		correctAnsPlayer = correctAns;
		wrongAnsPlayer = wrongAns;

		Typeface dFont = Typeface.createFromAsset(getAssets(), "font/huskyStash.ttf");
		Typeface digitalFont = Typeface.createFromAsset(getAssets(), "font/aa.ttf");
		textChanger.setTypeface(dFont);
		textScore.setTypeface(digitalFont);

		frame_circle = findViewById(R.id.frame_layout_cirle);

		// Shows the first word and, through run2, starts the first countdown.
		randomTextAndColor(); // Change text
		// Correct button: the press is right when the ink equals the colour the word names. Each
		// of the six blocks compares the word, ignoring case, with one colour name, then compares
		// the exact int from R.color, alpha included, with the text colour. A right answer
		// increments score and draws the next word, returning so no later block runs; a wrong one
		// plays the error sound and opens the result screen with the score. If the word matches
		// none of the six names, the press only stops the countdown.
		buttonCorrect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Stopping the countdown first makes the old thread leave its loop at the next
				// check instead of counting on while the next word is set up.
				showProgressBar = false;
				String true_text_string = textChanger.getText().toString();
				if (true_text_string.equalsIgnoreCase(getString(R.string.Violet))
						) {
					if (textChanger.getCurrentTextColor() == getResources()
							.getColor(R.color.Violet)) {
						// If this redirect runs, score++ and randomTextAndColor below still
						// execute, but the activity is then finishing, so randomTextAndColor
						// returns before starting another screen or countdown.
						if (progress1.getProgress() == 100) {
							redirectToResultScreen();
						}
						score++;
						if (SettingsUtil.isSound) {
							if (correctAns != null) {
								correctAns.seekTo(0);
								correctAns.start();
							}
						}
						textScore.setText(getString(R.string.score) + score);
						randomTextAndColor();
						return;
					} else {
                        if (SettingsUtil.isSound) {
                            if (wrongAns != null) {
                                wrongAns.seekTo(0);
                                wrongAns.start();
                            }
                        }
						// No return follows, but the later blocks compare the word with other
						// colour names, so none of them matches again.
						BrainVsBrainGameActivity.this.redirectToResultScreen();
					}
				}
				if (true_text_string.equalsIgnoreCase(
						getString(R.string.Blue))) {
					if (textChanger.getCurrentTextColor() == getResources()
							.getColor(R.color.Blue)) {
						if (progress1.getProgress() == 100) {
							redirectToResultScreen();
						}
						score++;
						if (SettingsUtil.isSound) {
							if (correctAns != null) {
								correctAns.seekTo(0);
								correctAns.start();
							}
						}
						textScore.setText(getString(R.string.score) + score);
						randomTextAndColor();
						return;
					} else {
						if (SettingsUtil.isSound) {
                            if (wrongAns != null) {
                                wrongAns.seekTo(0);
                                wrongAns.start();
                            }
                        }
						BrainVsBrainGameActivity.this.redirectToResultScreen();
					}
				}
				if (true_text_string.equalsIgnoreCase(
						getString(R.string.Green))) {
					if (textChanger.getCurrentTextColor() == getResources()
							.getColor(R.color.Green)) {
						if (progress1.getProgress() == 100) {
							redirectToResultScreen();
						}
						score++;
						if (SettingsUtil.isSound)
							if (correctAns != null) {
								correctAns.seekTo(0);
								correctAns.start();
							}
						textScore.setText(getString(R.string.score) + score);
						randomTextAndColor();
						return;
					} else {
						if (SettingsUtil.isSound)
							if (wrongAns != null) {
								wrongAns.seekTo(0);
								wrongAns.start();
							}
						BrainVsBrainGameActivity.this.redirectToResultScreen();
					}
				}
				if (true_text_string.equalsIgnoreCase(
						getString(R.string.Yellow))) {
					if (textChanger.getCurrentTextColor() == getResources()
							.getColor(R.color.Yellow)) {
						if (progress1.getProgress() == 100) {
							redirectToResultScreen();
						}
						score++;
						if (SettingsUtil.isSound)
							if (correctAns != null) {
								correctAns.seekTo(0);
								correctAns.start();
							}
						textScore.setText(getString(R.string.score) + score);
						randomTextAndColor();
						return;
					} else {
						if (SettingsUtil.isSound)
							if (wrongAns != null) {
								wrongAns.seekTo(0);
								wrongAns.start();
							}
						BrainVsBrainGameActivity.this.redirectToResultScreen();
					}
				}
				if (true_text_string.equalsIgnoreCase(
						getString(R.string.Orange))) {
					if (textChanger.getCurrentTextColor() == getResources()
							.getColor(R.color.Orange)) {
						if (progress1.getProgress() == 100) {
							redirectToResultScreen();
						}
						score++;
						if (SettingsUtil.isSound)
							if (correctAns != null) {
								correctAns.seekTo(0);
								correctAns.start();
							}
						textScore.setText(getString(R.string.score) + score);
						randomTextAndColor();
						return;
					} else {
						if (SettingsUtil.isSound)
							if (wrongAns != null) {
								wrongAns.seekTo(0);
								wrongAns.start();
							}
						BrainVsBrainGameActivity.this.redirectToResultScreen();
					}
				}
				if (true_text_string.equalsIgnoreCase(
						getString(R.string.Red))
						) {
					if (textChanger.getCurrentTextColor() == getResources()
							.getColor(R.color.Red)) {
						if (progress1.getProgress() == 100) {
							redirectToResultScreen();
						}
						score++;
						if (SettingsUtil.isSound)
							if (correctAns != null) {
								correctAns.seekTo(0);
								correctAns.start();
							}
						textScore.setText(getString(R.string.score) + score);
						randomTextAndColor();
						return;
					} else {
						if (SettingsUtil.isSound)
							if (wrongAns != null) {
								wrongAns.seekTo(0);
								wrongAns.start();
							}
						BrainVsBrainGameActivity.this.redirectToResultScreen();
					}
				}
			}
		});

		// Mirror of the correct button with the colour test inverted: here the press is right when
		// the ink differs from the named colour. For example, the word for blue drawn in red
		// scores a point on this button and ends the round on the other one.
		buttonWrong.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showProgressBar = false;
				String true_text_string = textChanger.getText().toString();
				if (true_text_string.equalsIgnoreCase(
						getString(R.string.Violet))
						) {
					if (textChanger.getCurrentTextColor() != getResources()
							.getColor(R.color.Violet)) {
						if (progress1.getProgress() == 100) {
							redirectToResultScreen();

						}
						score++;
						if (SettingsUtil.isSound) {
							if (correctAns != null) {
								correctAns.seekTo(0);
								correctAns.start();
							}
						}
						textScore.setText(getString(R.string.score) + score);
						randomTextAndColor();
						return;
					} else {
                        if (SettingsUtil.isSound) {
                            if (wrongAns != null) {
                                wrongAns.seekTo(0);
                                wrongAns.start();
                            }
                        }
						BrainVsBrainGameActivity.this.redirectToResultScreen();
					}
				}
				if (true_text_string.equalsIgnoreCase(
						getString(R.string.Blue))
						) {
					if (textChanger.getCurrentTextColor() != getResources()
							.getColor(R.color.Blue)) {
						if (progress1.getProgress() == 100) {
							redirectToResultScreen();
						}
						score++;
						if (SettingsUtil.isSound) {
							if (correctAns != null) {
								correctAns.seekTo(0);
								correctAns.start();
							}
						}
						textScore.setText(getString(R.string.score) + score);
						randomTextAndColor();
						return;
					} else {
                        if (SettingsUtil.isSound) {
                            if (wrongAns != null) {
                                wrongAns.seekTo(0);
                                wrongAns.start();
                            }
                        }
						BrainVsBrainGameActivity.this.redirectToResultScreen();
					}
				}
				if (true_text_string.equalsIgnoreCase(
						getString(R.string.Green))
						) {
					if (textChanger.getCurrentTextColor() != getResources()
							.getColor(R.color.Green)) {
						if (progress1.getProgress() == 100) {
							redirectToResultScreen();
						}
						score++;
						if (SettingsUtil.isSound)
							if (correctAns != null) {
								correctAns.seekTo(0);
								correctAns.start();
							}
						textScore.setText(getString(R.string.score) + score);
						randomTextAndColor();
						return;
					} else {
						if (SettingsUtil.isSound)
							if (wrongAns != null) {
								wrongAns.seekTo(0);
								wrongAns.start();
							}
						BrainVsBrainGameActivity.this.redirectToResultScreen();
					}
				}
				if (true_text_string.equalsIgnoreCase(
						getString(R.string.Yellow))
						) {
					if (textChanger.getCurrentTextColor() != getResources()
							.getColor(R.color.Yellow)) {
						if (progress1.getProgress() == 100) {
							redirectToResultScreen();
						}
						score++;
						if (SettingsUtil.isSound)
							if (correctAns != null) {
								correctAns.seekTo(0);
								correctAns.start();
							}
						textScore.setText(getString(R.string.score) + score);
						randomTextAndColor();
						return;
					} else {
						if (SettingsUtil.isSound)
							if (wrongAns != null) {
								wrongAns.seekTo(0);
								wrongAns.start();
							}
						BrainVsBrainGameActivity.this.redirectToResultScreen();
					}
				}
				if (true_text_string.equalsIgnoreCase(
						getString(R.string.Orange))
						) {
					if (textChanger.getCurrentTextColor() != getResources()
							.getColor(R.color.Orange)) {
						if (progress1.getProgress() == 100) {
							redirectToResultScreen();
						}
						score++;
						if (SettingsUtil.isSound)
							if (correctAns != null) {
								correctAns.seekTo(0);
								correctAns.start();
							}
						textScore.setText(getString(R.string.score) + score);
						randomTextAndColor();
						return;
					} else {
						if (SettingsUtil.isSound)
							if (wrongAns != null) {
								wrongAns.seekTo(0);
								wrongAns.start();
							}
						BrainVsBrainGameActivity.this.redirectToResultScreen();
					}
				}
				if (true_text_string.equalsIgnoreCase(
						getString(R.string.Red))
						) {
					if (textChanger.getCurrentTextColor() != getResources()
							.getColor(R.color.Red)) {
						if (progress1.getProgress() == 100) {
							redirectToResultScreen();
						}
						score++;
						if (SettingsUtil.isSound)
							if (correctAns != null) {
								correctAns.seekTo(0);
								correctAns.start();
							}
						textScore.setText(getString(R.string.score) + score);
						randomTextAndColor();
						return;
					} else {
						if (SettingsUtil.isSound)
							if (wrongAns != null) {
								wrongAns.seekTo(0);
								wrongAns.start();
							}
						BrainVsBrainGameActivity.this.redirectToResultScreen();
					}
				}
			}
		});


	}

	/**
	 * Ends the round after a wrong answer: it carries the score under "value" and timeSaved, but
	 * no STATUS or level, unlike the success and timeout paths.
	 */
	private void redirectToResultScreen() {
		Intent intent = new Intent(BrainVsBrainGameActivity.this,
				BrainVsBrainResultActivity.class);
		Bundle extras = new Bundle();
		extras.putInt("value", score);
		extras.putInt("TIME_SAVED",timeSaved);
		intent.putExtras(extras);
		startActivity(intent);
		finish();
	}

	/**
	 * Stores the current score as "bestScore" in MyPrefs, replacing the stored value without
	 * comparing the two.
	 */
	private void scorepreferences() {
		sharedPreferences = getSharedPreferences("MyPrefs",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt("bestScore", score);
		editor.apply();
		return;
	}

	private TextView textChanger, textScore;

	/**
	 * Restarts the countdown; posted from randomTextAndColor so it runs on the UI thread after the
	 * current click handler has returned.
	 */
	Runnable run2 = new Runnable() {
		@Override
		public void run() {
			timerThread(0);
		}
	};

	private final void randomTextAndColor() {
		if (isFinishing()) return; // a result screen was already started: start no second one
		// Checked before drawing a word, so the point that reaches targetScore ends the round as a
		// success at once; with targetScore 3, the third right answer leads here. Success carries
		// level, STATUS "S" and timeSaved, but not the score.
		if(score>=targetScore) {
			Intent intent = new Intent(BrainVsBrainGameActivity.this,
					BrainVsBrainResultActivity.class);
			Bundle extras = new Bundle();
			extras.putInt("level", level);
			extras.putString("STATUS", "S");
			extras.putInt("TIME_SAVED",timeSaved);
			intent.setClass(BrainVsBrainGameActivity.this,
					BrainVsBrainResultActivity.class);
			intent.putExtras(extras);
			startActivity(intent);
			finish();
			return;
		}
		// Word and colour are drawn separately from two resource arrays, so a match is left to
		// chance; with six names and their six colours in the arrays, about one draw in six would
		// match.
		Random ra = new Random(); // for Word
		String[] randomTexts = getResources().getStringArray(
				R.array.textStringArray);
		String random_string = randomTexts[ra.nextInt(randomTexts.length)];
		textChanger.setText(random_string);

		int[] randomColor = getResources().getIntArray(R.array.colorIntArray);
		int random_Color = randomColor[(new Random())
				.nextInt(randomColor.length)];
		textChanger.setTextColor(random_Color);

		// Removing any pending run2 first keeps at most one countdown restart queued, so quick
		// presses do not start several timers.
		handler.removeCallbacks(run2);
		handler.postDelayed(run2, 00);
	}

	/**
	 * Starts a countdown of 100 steps of 120 ms each, about 12 seconds. Before resetting, it adds
	 * the steps left from the previous countdown, times 120 ms, to timeSaved; an answer given at
	 * step 40 adds 60 × 120 = 7200. On the first call progressStatus1 is 0, so 12000 is added
	 * before any answer. The posNo argument is not read.
	 */
	public void timerThread(int posNo) {
		timeSaved = timeSaved + ((100-progressStatus1)*120);
		showProgressBar = true;
		progress1 = this.findViewById(R.id.progress_bvb);
		progress1.setProgressColor(Color.parseColor("#9f9fba"));
		progress1.setProgressBackgroundColor(Color.parseColor("#f1c9ba"));
		progress1.setMax(100);
		progress1.setProgress(0);
		progressStatus1 = 0;
		// Claims a new round number; any older thread sees timerRound move past its own myRound
		// and stops, even though showProgressBar has just been set back to true.
		final int myRound = ++timerRound;
		new Thread(new Runnable() {
			public void run() {
				while (showProgressBar && myRound == timerRound && progressStatus1 < 100) {
					// The timeout is detected when this thread's own count reaches 99, because the
					// count is only set to 100 after the last sleep. It sends STATUS "F" with no
					// TIME_SAVED.
					if (progressStatus1 == 99) {
						Intent intent = new Intent(BrainVsBrainGameActivity.this,
								BrainVsBrainResultActivity.class);
						Bundle extras = new Bundle();
						extras.putInt("level", level);
						extras.putString("STATUS", "F");
						intent.setClass(BrainVsBrainGameActivity.this,
								BrainVsBrainResultActivity.class);
						intent.putExtras(extras);
						startActivity(intent);
						finish();
						break;
					}
					// Update the progress bar
					try {
						Thread.sleep(120);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// Rechecked after the sleep, because a newer countdown may have reset
					// progressStatus1 meanwhile and this thread must not add to it.
					if (myRound != timerRound) break;
					progressStatus1 += 1;
					// The bar is a view, so its update is posted to the UI thread rather than set
					// from this background thread.
					handler.post(new Runnable() {
						public void run() {
							progress1.setProgress(progressStatus1);
						}
					});
				}
			}
		}).start();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the sound players; the click listeners hold the same objects.
		if (correctAnsPlayer != null) correctAnsPlayer.release();
		if (wrongAnsPlayer != null) wrongAnsPlayer.release();
	}

	@Override
	public void onBackPressed() {
		// The activity is left only through the confirmation dialog below
		AlertDialog.Builder builder = new AlertDialog.Builder(
				BrainVsBrainGameActivity.this);
		builder.setTitle(R.string.exit);
		// The second setTitle replaces the one set just above, so the dialog shows the main_menu
		// title; it is not cancelable, so only Yes or No closes it.
		builder.setIcon(R.mipmap.ic_launcher_braintrain)
				.setTitle(R.string.main_menu)
				.setMessage(R.string.are_you_sure)
				.setCancelable(false)
				.setPositiveButton(R.string.yes,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								// Bumping the round number makes the running countdown thread stop
								// at its next check instead of going on to the timeout result
								// after the menu opens.
								timerRound++;
								Intent intent = new Intent(BrainVsBrainGameActivity.this,
										MegaMenuActivity.class);
								startActivity(intent);
								finish();
							}
						})
				.setNegativeButton(R.string.no,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});

		AlertDialog alert11 = builder.create();
		alert11.show();

		return;
	}

}
