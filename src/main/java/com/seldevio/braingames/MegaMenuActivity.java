/*
 * Shows the main menu: a list of brain games with per-game completion percentages, a medal total,
 * and locks that open once enough medals are earned or ads are removed. onCreate wires ads,
 * consent, billing, the rating prompt and the list. prepareGameData reads each game's saved level
 * from private files or SharedPreferences, takes the larger of that and the in-memory level in
 * SettingsUtil, and turns it into a percentage. A row tap either opens the game's level screen
 * through redirectToLevelScreen or shows the medal dialog. The remove-ads purchase runs through
 * Checkout: the inventory query and PurchaseListener both record premium and call updateUI, which
 * clears SettingsUtil.displayAds and rebuilds the list unlocked.
 */
package com.seldevio.braingames;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.transition.TransitionInflater;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.thunderrise.animations.FlipAnimation;
import com.seldevio.braingames.app.MyApplication;
import com.seldevio.braingames.game.anagram.AnagramLevelsActivity;
import com.seldevio.braingames.game.attention_skill.ControllingSkillLevelsActivity;
import com.seldevio.braingames.game.colors_vs_brain.ColorVsBrainLevelsActivity;
import com.seldevio.braingames.game.concentration.ConcentrationLevelsActivity;
import com.seldevio.braingames.game.concentration_plus.ConcentrationPlusLevelsActivity;
import com.seldevio.braingames.game.fastest_fingers.FastestFingersLevelsActivity;
import com.seldevio.braingames.game.focus_skill.FocusLevelsActivity;
import com.seldevio.braingames.game.go_ascending.GoAscendingLevelsActivity;
import com.seldevio.braingames.game.grid_challenge.GridChallengeLevelsActivity;
import com.seldevio.braingames.game.left_right_brain.BrainVsBrainLevelsActivity;
import com.seldevio.braingames.game.listening_memory.ListeningMemoryLevelsActivity;
import com.seldevio.braingames.game.math_skill.BallMathMenuActivity;
import com.seldevio.braingames.game.memory_match.MemoryMatchLevelsActivity;
import com.seldevio.braingames.game.memory_power.ObjectIdentificationLevelsActivity;
import com.seldevio.braingames.game.multitasking.MathMainMenuActivity;
import com.seldevio.braingames.game.odd_number.FindOddNumberLevelsActivity;
import com.seldevio.braingames.game.odd_one_out.OddOneOutLevelsActivity;
import com.seldevio.braingames.game.quick_decision_skill.QuickDecissionSkillLevelsActivity;
import com.seldevio.braingames.game.quick_search.GoReverseLevelSeceletionActivity;
import com.seldevio.braingames.game.remember_faces.RememberFacesLevelsActivity;
import com.seldevio.braingames.game.rotation_memory.GridRotationLevelsActivity;
import com.seldevio.braingames.game.speed_moving.SpeedMovingLevelsActivity;
import com.seldevio.braingames.game.speed_wheel.SpeedWheelLevelsActivity;
import com.seldevio.braingames.game.word_memory_challenge.WordMemoryChallengeLevelsActivity;
import com.seldevio.braingames.menu.BrainGame;
import com.seldevio.braingames.menu.GameDataUtil;
import com.seldevio.braingames.menu.MainMenuAdapter;
import com.seldevio.braingames.util.AdsUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Map;

import org.andengine.util.GoogleMobileAdsConsentManager;
import org.solovyev.android.checkout.ActivityCheckout;
import org.solovyev.android.checkout.BillingRequests;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.EmptyRequestListener;
import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.ProductTypes;
import org.solovyev.android.checkout.Purchase;

public class MegaMenuActivity extends AppCompatActivity {
	/**
	 * Map read from and written back to the "math" file by showRatingPopup; it is a field because
	 * the rating dialog's button listeners update and save it after showRatingPopup has returned.
	 */
	Map ratingMap = new HashMap();
	static final String TAG = "MegaMenuActivity";
	/**
	 * Static, so it keeps its value across activity instances within the same process;
	 * showRatingPopup only runs its check while this is true.
	 */
	public static boolean firstTime = true;
	ImageView soundIcon, muteIcon;
	/**
	 * Created in onCreate and released in onDestroy, which also sets it to null so release is not
	 * called twice.
	 */
	MediaPlayer click;
	
	/**
	 * added for remove ads in game
	 */

	private Inventory mInventory;

	// SKUs for our products: the premium upgrade (non-consumable)
	static final String SKU_PREMIUM = "bt.ad.remove";
	// SKUs for subscriptions
	static final String SKU_INFINITE_GAS_MONTHLY = "infinite_gas_monthly";

	static final String SKU_INFINITE_GAS_YEARLY = "infinite_gas_yearly";

	static final String SKU_GAS = "gas";

	// (arbitrary) request code for the purchase flow
	static final int RC_REQUEST = 10001;

	// 'is ads removed' flag
	static boolean mIsPremium;

	private Toolbar mToolbar;

	/**
	 * Tappable remove-ads text; it is hidden once ads are off or the premium purchase is found,
	 * and its click opens showAlertDialog.
	 */
	TextView adblocker;
	/**
	 * When true, showMedalAlert starts the premium purchase while building the dialog and then
	 * clears the flag, so the request fires once.
	 */
	boolean launchIap;
	Activity activity;
	/**
	 * Sum of every game's completion percentage from prepareGameData, not a count of won levels.
	 * It is compared against GameDataUtil.requiredMedals both when rows are built and when a row
	 * is tapped. Example: two games at 40 and 60 percent give 100.
	 */
	int medalsCountInt = 0;
	/**
	 * Same object as this; anonymous listeners use it to start activities, and
	 * redirectToLevelScreen casts it to Activity for scene transitions.
	 */
	private Context context;

	/// consent control

	private GoogleMobileAdsConsentManager googleMobileAdsConsentManager;

	/**
	 * Built at construction time, before onCreate, and bound to this activity. The start in
	 * onCreate and the stop in onDestroy bracket its use, and every purchase request goes through
	 * its single purchase flow.
	 */
	private final ActivityCheckout mCheckout = Checkout.forActivity(this, MyApplication.get().getBilling());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below, or those lookups return null.
		setContentView(R.layout.content_brain_trainer_main_menu);



		activity = this;
		context = this;

		  // The banner request is made here, before the consent flow further down has run.
		  AdsUtils.loadBanner((MaxAdView) findViewById(R.id.maxAdView));
		Button test_ads = findViewById(R.id.btn_ads_test);
		// Test button that opens the AppLovin mediation debugger, a screen for checking the ad
		// network setup.
		test_ads.setOnClickListener(new MediationDebuggerClickListener(this));

	

		// Window shared-element transitions only exist from API 21, so older devices skip them,
		// and redirectToLevelScreen then starts games without scene options.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

			getWindow().setSharedElementExitTransition(TransitionInflater.from(this).inflateTransition(R.transition.shared_elelment_transition));
			getWindow().setSharedElementEnterTransition(TransitionInflater.from(this).inflateTransition(R.transition.shared_elelment_transition));
		}



		// Only ConcurrentModificationException is caught here; any other exception from the remote
		// config setup propagates out of onCreate.
		try {
			configFirebase();
		} catch (ConcurrentModificationException e) {
			e.printStackTrace();
		}

		mToolbar = findViewById(R.id.toolbar_main);
		setSupportActionBar(mToolbar);

		TextView tv_main_title_toolbar = findViewById(R.id.tv_main_title_toolbar);
		tv_main_title_toolbar.setText(R.string.brain_trainer);
		// MAIN MENU CODE
		showRatingPopup();
		click = MediaPlayer.create(MegaMenuActivity.this, R.raw.switch12);
		soundIcon = findViewById(R.id.soundIc);
		muteIcon = findViewById(R.id.muteIc);
		adblocker = findViewById(R.id.adblock_text);
		Log.d("Test", "mylog oncreate");

		/**
		 * added for remove ads in game
		 */
		mCheckout.start();
		// Checkout was started on the line above. The purchase flow made here is the one
		// mCheckout.getPurchaseFlow() returns for every purchase request, and its results reach
		// PurchaseListener.
		mCheckout.createPurchaseFlow(new PurchaseListener());
		// Create and initialize Inventory
		mInventory = mCheckout.makeInventory();
		// Asynchronous query of owned purchases plus the SKU_PREMIUM details. InventoryCallback
		// gets the result, so premium state can change after the list below is already on screen.
		mInventory.load(Inventory.Request.create()
				.loadAllPurchases()
				.loadSkus(ProductTypes.IN_APP, SKU_PREMIUM), new InventoryCallback());


		// Gather ad consent and pass it on to AppLovin once ads may be requested.
		googleMobileAdsConsentManager =
				GoogleMobileAdsConsentManager.getInstance(getApplicationContext());
		// The callback runs after the consent form finishes or fails. consentError is not
		// inspected; only whether ads may now be requested matters.
		googleMobileAdsConsentManager.gatherConsent(
				this,
				consentError -> {
					if (googleMobileAdsConsentManager.canRequestAds()) {

						AppLovinPrivacySettings.setHasUserConsent(true, this);
					}
		});

		// Also checked right away, so consent already gathered in an earlier session is passed on
		// without waiting for the callback. This class only ever passes true to AppLovin.
		if (googleMobileAdsConsentManager.canRequestAds()) {
			AppLovinPrivacySettings.setHasUserConsent(true, this);
		}




		/**
		 * checks whether ads is removed or not.
		 */
		if (!SettingsUtil.displayAds) {
			// When SettingsUtil.displayAds is already false, the premium flag is set and the
			// remove-ads text is hidden without waiting for the inventory query.
			mIsPremium = true;
			adblocker.setVisibility(View.GONE);

			SettingsUtil.displayAds = false;
		} else {
			checkForInAppPurchases();
		}
		// Main menu items adapter code .....

		RecyclerView recyclerView = findViewById(R.id.recycler_view);
		// Building the rows also recomputes medalsCountInt, saves the file-based levels and may
		// show the medal banner. The tap handler below relies on that medal total.
		ArrayList<BrainGame> gamesList = prepareGameData();

		MainMenuAdapter mAdapter = new MainMenuAdapter(this, gamesList);
		recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
		// Taps are detected by RecyclerTouchListener, not by the adapter. position is the tapped
		// row index, and it also indexes GameDataUtil's arrays and selects the case in
		// redirectToLevelScreen.
		recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView,
				new ClickListener() {
					@Override
					public void onClick(View view, final int position) {
						// NullPointerException and IllegalStateException are logged and the tap is
						// ignored. Other exceptions, such as a ClassCastException from
						// redirectToLevelScreen, are not caught here.
						try {

							// A locked game still opens when the medal total has reached its
							// requirement or ads are off, matching how prepareGameData drew the
							// lock. Example for a locked game with requiredMedals 300 and ads on:
							// a total of 250 shows the medal dialog, and a total of 300 opens the
							// game.
							if (GameDataUtil.isLocked[position]) {
								if (medalsCountInt < GameDataUtil.requiredMedals[position] && SettingsUtil.displayAds) {
									try {
										showMedalAlert(GameDataUtil.requiredMedals[position]);
									} catch (IllegalStateException e) {
										e.printStackTrace();
									}

								} else {

									redirectToLevelScreen(view, position);
								}

							} else {
								redirectToLevelScreen(view, position);

							}

						} catch (NullPointerException e) {
							e.printStackTrace();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						}
					}

					// Long presses are ignored.
					@Override
					public void onLongClick(View view, int position) {

					}
				}));

		Button privacyButton = findViewById(R.id.button_privacy);

		privacyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Uri uri = Uri.parse("http://privacy-host.example/privacypolicy.html"); // missing 'http://' will cause crashed
				// ACTION_VIEW lets the system pick an app to show the policy page; startActivity
				// throws ActivityNotFoundException if no app can handle it.
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});

		// Runs last because it attaches a listener to adblocker, which is looked up earlier in
		// onCreate.
		soundIconMethod();
	}

	/**
	 * Starts an asynchronous remote config fetch. The completion listener is tied to this
	 * activity, so it is removed when the activity stops.
	 */
	private void configFirebase() {

		mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();


		// 3600 is the cache expiration in seconds: values fetched within the last hour come from
		// the cache instead of the network. fetch on its own does not activate the fetched values.
		mFirebaseRemoteConfig.fetch(3600)
				.addOnCompleteListener(this, new OnCompleteListener<Void>() {
					@Override
					public void onComplete(Task<Void> task) {
						if (task.isSuccessful()) {
							mFirebaseRemoteConfig.getString("banner_ads");
						}
					}
				});

	}

	private FirebaseRemoteConfig mFirebaseRemoteConfig;
	private static final String WELCOME_MESSAGE_CAPS_KEY = "welcome_message_caps";

	/**
	 * Maps a row position to its game's level-selection activity, animating the row's logo as a
	 * shared element on API 21 and later.
	 */
	private void redirectToLevelScreen(View view, int position) {
		// Assumes each row is a CardView whose first child is a LinearLayout whose first child is
		// the logo ImageView; any other nesting throws ClassCastException.
		LinearLayout itemCard = (LinearLayout) ((CardView) view).getChildAt(0);
		ImageView sharedView = (ImageView) itemCard.getChildAt(0);
		// Every tapped row gets this same name. The logo image is paired with it in
		// makeSceneTransitionAnimation, and the launched screen needs a view with a matching name
		// for the animation to link up.
		String transitionName = "sharedElementTransition";
		// The cases differ only in the target class. A position outside 0 to 23 matches no case
		// and opens nothing.
		switch (position) {
			case 0:
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					view.setTransitionName(transitionName);
					// (Activity) context is this activity; the options bundle carries the
					// shared-element pairing into the launched activity.
					ActivityOptionsCompat options = ActivityOptionsCompat.
							makeSceneTransitionAnimation((Activity) context, sharedView, view.getTransitionName());
					// Position 0 is the game whose progress prepareGameData reads from the
					// "reverse" file.
					Intent intentZero = new Intent(getApplicationContext(), GoReverseLevelSeceletionActivity.class);
					startActivity(intentZero, options.toBundle());
				} else {
					// Before API 21 the same activity starts without animation.
					Intent intentZero = new Intent(getApplicationContext(), GoReverseLevelSeceletionActivity.class);
					startActivity(intentZero);
				}
				break;
			case 1:
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					view.setTransitionName(transitionName);
					ActivityOptionsCompat options1 = ActivityOptionsCompat.
							makeSceneTransitionAnimation((Activity) context, sharedView, view.getTransitionName());
					Intent intentOne = new Intent(getApplicationContext(), BrainVsBrainLevelsActivity.class);
					startActivity(intentOne, options1.toBundle());
				} else {
					Intent intentOne = new Intent(getApplicationContext(), BrainVsBrainLevelsActivity.class);
					startActivity(intentOne);
				}
				break;
			case 2:
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					view.setTransitionName(transitionName);
					ActivityOptionsCompat options2 = ActivityOptionsCompat.
							makeSceneTransitionAnimation((Activity) context, sharedView, view.getTransitionName());
					Intent intentTwo = new Intent(getApplicationContext(), ObjectIdentificationLevelsActivity.class);

					startActivity(intentTwo, options2.toBundle());
				} else {
					Intent intentTwo = new Intent(getApplicationContext(), ObjectIdentificationLevelsActivity.class);
					startActivity(intentTwo);
				}
				break;
			case 3:
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					view.setTransitionName(transitionName);
					ActivityOptionsCompat options3 = ActivityOptionsCompat.
							makeSceneTransitionAnimation((Activity) context, sharedView, view.getTransitionName());
					Intent intentThree = new Intent(getApplicationContext(), RememberFacesLevelsActivity.class);
					startActivity(intentThree, options3.toBundle());
				} else {
					Intent intentThree = new Intent(getApplicationContext(), RememberFacesLevelsActivity.class);
					startActivity(intentThree);
				}
				break;
			case 4:
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					view.setTransitionName(transitionName);
					ActivityOptionsCompat options4 = ActivityOptionsCompat.
							makeSceneTransitionAnimation((Activity) context, sharedView, view.getTransitionName());
					Intent intentFour = new Intent(getApplicationContext(), ConcentrationLevelsActivity.class);
					startActivity(intentFour, options4.toBundle());
				} else {
					Intent intentFour = new Intent(getApplicationContext(), ConcentrationLevelsActivity.class);
					startActivity(intentFour);
				}
				break;
			case 5:
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					view.setTransitionName(transitionName);
					ActivityOptionsCompat options5 = ActivityOptionsCompat.
							makeSceneTransitionAnimation((Activity) context, sharedView, view.getTransitionName());
					// Position 5 opens the game whose progress is read from the "ballmath" file.
					Intent intentFive = new Intent(getApplicationContext(), BallMathMenuActivity.class);
					startActivity(intentFive, options5.toBundle());
				} else {
					Intent intentFive = new Intent(getApplicationContext(), BallMathMenuActivity.class);
					startActivity(intentFive);
				}
				break;
			case 6:
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					view.setTransitionName(transitionName);
					ActivityOptionsCompat options6 = ActivityOptionsCompat.
							makeSceneTransitionAnimation((Activity) context, sharedView, view.getTransitionName());
					Intent intentSix = new Intent(getApplicationContext(), ColorVsBrainLevelsActivity.class);
					startActivity(intentSix, options6.toBundle());
				} else {
					Intent intentSix = new Intent(getApplicationContext(), ColorVsBrainLevelsActivity.class);
					startActivity(intentSix);
				}
				break;
			case 7:
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					view.setTransitionName(transitionName);
					ActivityOptionsCompat options7 = ActivityOptionsCompat.
							makeSceneTransitionAnimation((Activity) context, sharedView, view.getTransitionName());
					// Position 7 opens the multitasking package's menu, whose progress is read
					// from the "math" file that the rating prompt also rewrites.
					Intent intentSeven = new Intent(getApplicationContext(), MathMainMenuActivity.class);
					startActivity(intentSeven, options7.toBundle());
				} else {
					Intent intentSeven = new Intent(getApplicationContext(), MathMainMenuActivity.class);
					startActivity(intentSeven);
				}
				break;
			case 8:
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					view.setTransitionName(transitionName);
					ActivityOptionsCompat options8 = ActivityOptionsCompat.
							makeSceneTransitionAnimation((Activity) context, sharedView, view.getTransitionName());

					Intent intentEight = new Intent(getApplicationContext(), FocusLevelsActivity.class);
					startActivity(intentEight, options8.toBundle());
				} else {
					Intent intentEight = new Intent(getApplicationContext(), FocusLevelsActivity.class);
					startActivity(intentEight);
				}
				break;
			case 9:
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					view.setTransitionName(transitionName);
					ActivityOptionsCompat options9 = ActivityOptionsCompat.
							makeSceneTransitionAnimation((Activity) context, sharedView, view.getTransitionName());

					Intent intentNine = new Intent(getApplicationContext(), ControllingSkillLevelsActivity.class);

					startActivity(intentNine, options9.toBundle());
				} else {
					Intent intentNine = new Intent(getApplicationContext(), ControllingSkillLevelsActivity.class);

					startActivity(intentNine);
				}
				break;
			case 10:
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					view.setTransitionName(transitionName);
					ActivityOptionsCompat options10 = ActivityOptionsCompat.
							makeSceneTransitionAnimation((Activity) context, sharedView, view.getTransitionName());

					Intent intentTen = new Intent(getApplicationContext(), FindOddNumberLevelsActivity.class);

					startActivity(intentTen, options10.toBundle());
				} else {
					Intent intentTen = new Intent(getApplicationContext(), FindOddNumberLevelsActivity.class);

					startActivity(intentTen);
				}
				break;
			case 11:
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					view.setTransitionName(transitionName);
					ActivityOptionsCompat options11 = ActivityOptionsCompat.
							makeSceneTransitionAnimation((Activity) context, sharedView, view.getTransitionName());
					Intent intentEleven = new Intent(getApplicationContext(), MemoryMatchLevelsActivity.class);

					startActivity(intentEleven, options11.toBundle());
				} else {
					Intent intentEleven = new Intent(getApplicationContext(), MemoryMatchLevelsActivity.class);
					startActivity(intentEleven);
				}
				break;
			case 12:
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					view.setTransitionName(transitionName);
					ActivityOptionsCompat options12 = ActivityOptionsCompat.
							makeSceneTransitionAnimation((Activity) context, sharedView, view.getTransitionName());
					Intent intentTwelve = new Intent(getApplicationContext(), QuickDecissionSkillLevelsActivity.class);

					startActivity(intentTwelve, options12.toBundle());
				} else {
					Intent intentTwelve = new Intent(getApplicationContext(), QuickDecissionSkillLevelsActivity.class);
					startActivity(intentTwelve);
				}
				break;
			case 13:
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					view.setTransitionName(transitionName);
					ActivityOptionsCompat options13 = ActivityOptionsCompat.
							makeSceneTransitionAnimation((Activity) context, sharedView, view.getTransitionName());
					Intent intentThirteen = new Intent(getApplicationContext(), GridChallengeLevelsActivity.class);

					startActivity(intentThirteen, options13.toBundle());
				} else {
					Intent intentThirteen = new Intent(getApplicationContext(), GridChallengeLevelsActivity.class);
					startActivity(intentThirteen);
				}
				break;
			case 14:
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					view.setTransitionName(transitionName);
					ActivityOptionsCompat options14 = ActivityOptionsCompat.
							makeSceneTransitionAnimation((Activity) context, sharedView, view.getTransitionName());
					Intent intentFourteen = new Intent(getApplicationContext(), ListeningMemoryLevelsActivity.class);

					startActivity(intentFourteen, options14.toBundle());
				} else {
					Intent intentFourteen = new Intent(getApplicationContext(), ListeningMemoryLevelsActivity.class);
					startActivity(intentFourteen);
				}
				break;
			case 15:
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					view.setTransitionName(transitionName);
					ActivityOptionsCompat options15 = ActivityOptionsCompat.
							makeSceneTransitionAnimation((Activity) context, sharedView, view.getTransitionName());
					Intent intentFifteen = new Intent(getApplicationContext(), WordMemoryChallengeLevelsActivity.class);

					startActivity(intentFifteen, options15.toBundle());
				} else {
					Intent intentFifteen = new Intent(getApplicationContext(), WordMemoryChallengeLevelsActivity.class);
					startActivity(intentFifteen);
				}
				break;
			case 16:
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					view.setTransitionName(transitionName);
					ActivityOptionsCompat options16 = ActivityOptionsCompat.
							makeSceneTransitionAnimation((Activity) context, sharedView, view.getTransitionName());
					Intent intentSixteen = new Intent(getApplicationContext(), ConcentrationPlusLevelsActivity.class);

					startActivity(intentSixteen, options16.toBundle());
				} else {
					Intent intentSixteen = new Intent(getApplicationContext(), ConcentrationPlusLevelsActivity.class);
					startActivity(intentSixteen);
				}
				break;
			case 17:
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					view.setTransitionName(transitionName);
					ActivityOptionsCompat options17 = ActivityOptionsCompat.
							makeSceneTransitionAnimation((Activity) context, sharedView, view.getTransitionName());
					Intent intentSeventeen = new Intent(getApplicationContext(), GridRotationLevelsActivity.class);
					startActivity(intentSeventeen, options17.toBundle());
				} else {
					Intent intentSeventeen = new Intent(getApplicationContext(), GridRotationLevelsActivity.class);
					startActivity(intentSeventeen);
				}
				break;

			case 18:
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					view.setTransitionName(transitionName);
					ActivityOptionsCompat options18 = ActivityOptionsCompat.
							makeSceneTransitionAnimation((Activity) context, sharedView, view.getTransitionName());

					Intent intentEighteen = new Intent(getApplicationContext(), GoAscendingLevelsActivity.class);
					startActivity(intentEighteen, options18.toBundle());
				} else {
					Intent intentEighteen = new Intent(getApplicationContext(), GoAscendingLevelsActivity.class);
					startActivity(intentEighteen);
				}
				break;
			case 19:
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					view.setTransitionName(transitionName);
					ActivityOptionsCompat options19 = ActivityOptionsCompat.
							makeSceneTransitionAnimation((Activity) context, sharedView, view.getTransitionName());

					Intent intentNineteen = new Intent(getApplicationContext(), OddOneOutLevelsActivity.class);
					startActivity(intentNineteen, options19.toBundle());
				} else {
					Intent intentNineteen = new Intent(getApplicationContext(), OddOneOutLevelsActivity.class);
					startActivity(intentNineteen);
				}
				break;
			case 20:
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					view.setTransitionName(transitionName);
					ActivityOptionsCompat options20 = ActivityOptionsCompat.
							makeSceneTransitionAnimation((Activity) context, sharedView, view.getTransitionName());
					Intent intentTwenty = new Intent(getApplicationContext(), SpeedMovingLevelsActivity.class);

					startActivity(intentTwenty, options20.toBundle());
				} else {
					Intent intentTwenty = new Intent(getApplicationContext(), SpeedMovingLevelsActivity.class);

					startActivity(intentTwenty);
				}
				break;
			case 21:
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					view.setTransitionName(transitionName);
					ActivityOptionsCompat options21 = ActivityOptionsCompat.
							makeSceneTransitionAnimation((Activity) context, sharedView, view.getTransitionName());

					Intent intentTwentyOne = new Intent(getApplicationContext(), AnagramLevelsActivity.class);
					startActivity(intentTwentyOne, options21.toBundle());
				} else {
					Intent intentTwentyOne = new Intent(getApplicationContext(), AnagramLevelsActivity.class);
					startActivity(intentTwentyOne);
				}

				break;
			case 22:
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					view.setTransitionName(transitionName);
					ActivityOptionsCompat options22 = ActivityOptionsCompat.
							makeSceneTransitionAnimation((Activity) context, sharedView, view.getTransitionName());
					Intent intentTwentyTwo = new Intent(getApplicationContext(), FastestFingersLevelsActivity.class);
					startActivity(intentTwentyTwo, options22.toBundle());
				} else {
					Intent intentTwentyTwo = new Intent(getApplicationContext(), FastestFingersLevelsActivity.class);
					startActivity(intentTwentyTwo);
				}
				break;
			case 23:
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					view.setTransitionName(transitionName);
					ActivityOptionsCompat options23 = ActivityOptionsCompat.
							makeSceneTransitionAnimation((Activity) context, sharedView, view.getTransitionName());
					Intent intentTwentyThree = new Intent(getApplicationContext(), SpeedWheelLevelsActivity.class);
					startActivity(intentTwentyThree, options23.toBundle());
				} else {
					Intent intentTwentyThree = new Intent(getApplicationContext(), SpeedWheelLevelsActivity.class);
					// Position 23 is the last case handled.
					startActivity(intentTwentyThree);
				}
				break;
		}
	}

	// <editor-fold defaultstate="collapsed" desc=" Main menu methods ">

	private ArrayList<BrainGame> prepareGameData() {

		// Builds one BrainGame per GameDataUtil entry. Each block below adds exactly one entry to
		// granularCompletedList: its percentage, or 0 when anything in the block throws. The
		// position of each block must therefore stay in step with GameDataUtil's arrays and with
		// the cases in redirectToLevelScreen. Each block also adds its percentage to
		// medalsCountInt, which starts again from 0 so that a rebuild does not count twice.
		medalsCountInt = 0;
		// Game progress and the levels saved below share the "MyPrefs" store. Edits are collected
		// in editor and written once by apply near the end of the method.
		SharedPreferences sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpreferences.edit();
		ArrayList<BrainGame> gamesList = new ArrayList<BrainGame>();
		ArrayList<Integer> granularCompletedList = new ArrayList<Integer>();

		int reverseSearchProgress, brainvsbrain, memoryProgress, ballMathProgress, colorvsBrainProgress,
				multiTaskingProgress, focusLevelProgress, controllingLevelSkillProgress, findOddNoProgress,
				memoryMatchProgress, decisionProgress, concProgress, gridLevelProgress, listeningMemoryProgress,
				wordMemoryProgress, concentrationPlusProgress, gridRotationProgress, goAscProgress, oddOneOutProgress,
				speedMoveProgress, segregationProgress, anagramProgress, fastestFingersProgress, speedWheelProgress;

		// These three games keep their progress in private files as serialized maps rather than in
		// preferences; getCompletedLevel reads the highest completed level from each map.
		final String FILENAME1 = "reverse";

		final String FILENAME2 = "ballmath";

		final String FILENAME4 = "math";

		// ----------------------------------REVERSE SEARCH PROGRESS---------------------------------------//
		try {

			// A missing file throws FileNotFoundException, so the whole block drops to the catch
			// and records 0, even if SettingsUtil.quickSearchFinishedLevel is higher.
			// QUICK_SEARCH_LEVEL is then not saved either.
			FileInputStream fis1 = openFileInput(FILENAME1);
			try {
				// readObject can also throw on unreadable content; the finally closes the stream
				// in every case.
				ObjectInputStream ois1 = new ObjectInputStream(fis1);
				reverseSearchProgress = getCompletedLevel((Map) ois1.readObject());
			} finally {
				fis1.close();
			}

			// The larger of the saved level and the level held in SettingsUtil wins, so a level
			// held in memory but not yet in the file still counts.
			if (SettingsUtil.quickSearchFinishedLevel > reverseSearchProgress) {
				reverseSearchProgress = SettingsUtil.quickSearchFinishedLevel;
			}
			// Stored before the reduction below, so the preference keeps the unreduced value.
			editor.putInt("QUICK_SEARCH_LEVEL", reverseSearchProgress);
			// Values above 1 are reduced by one before scaling over 15 levels. Example: raw 8
			// becomes 7, and 700 / 15 = 46.67 rounds to 47. Raw 1 stays 1 and gives 7, the same as
			// raw 2.
			if (reverseSearchProgress > 1) {
				reverseSearchProgress = reverseSearchProgress - 1;
			}
			// The multiplication is done in int and the division in float, so the result is
			// rounded rather than truncated. Raw 16 becomes 15 and gives exactly 100.
			int reverseSearchProgressCal = Math.round(reverseSearchProgress * 100 / 15.0f);
			medalsCountInt = medalsCountInt + reverseSearchProgressCal;
			granularCompletedList.add(reverseSearchProgressCal);

		} catch (Exception e) {
			granularCompletedList.add(0);
		}

		// ----------------------------------BRAIN VS BRAIN PROGRESS------------------------------------- //

		try {

			// A stored value that is not an int makes getInt throw ClassCastException, which the
			// catch turns into 0.
			brainvsbrain = sharedpreferences.getInt("brainvsbrain_level", 0);
			if (SettingsUtil.bvsbFinishedLevel > brainvsbrain) {
				brainvsbrain = SettingsUtil.bvsbFinishedLevel;
			}

			int brainvsbrainCal = 0;
			// Both branches use the same formula; only nonzero values are reduced by one. Over 20
			// levels: raw 11 becomes 10 and gives 50, raw 1 becomes 0 and gives 0, and raw 21
			// gives 100.
			if (brainvsbrain != 0) {
				brainvsbrain = brainvsbrain - 1;
				brainvsbrainCal = Math.round(brainvsbrain * 100 / 20.0f);
			} else {
				brainvsbrainCal = Math.round(brainvsbrain * 100 / 20.0f);
			}

			medalsCountInt = medalsCountInt + brainvsbrainCal;
			granularCompletedList.add(brainvsbrainCal);
		} catch (Exception e) {
			e.printStackTrace();
			granularCompletedList.add(0);
		}

		// ----------------------------------OBJECT IDENTIFICATION-----------------------------------//
		try {

			memoryProgress = sharedpreferences.getInt("memory_level", 0);
			if (SettingsUtil.memoryPowerFinishedLevel > memoryProgress) {
				memoryProgress = SettingsUtil.memoryPowerFinishedLevel;
			}
			int memoryCal = 0;
			// Same scheme over 15 levels: raw 16 becomes 15 and gives 100, and raw 4 becomes 3 and
			// gives 20.
			if (memoryProgress != 0) {
				memoryProgress = memoryProgress - 1;
				memoryCal = Math.round(memoryProgress * 100 / 15.0f);
			} else {
				memoryCal = Math.round(memoryProgress * 100 / 15.0f);
			}
			medalsCountInt = medalsCountInt + memoryCal;
			granularCompletedList.add(memoryCal);
		} catch (Exception e) {
			e.printStackTrace();
			granularCompletedList.add(0);
		}

		// ----------------------------------REMEMBER FACES-----------------------------------//
		try {

			int faceIdenProgress = sharedpreferences.getInt("FACES_LEVEL", 0);
			if (SettingsUtil.rememberFacesFinishedLevel > faceIdenProgress) {
				faceIdenProgress = SettingsUtil.rememberFacesFinishedLevel;
			}
			// No reduction here: the level is scaled directly over 20, so 7 gives 35 and 20 gives
			// 100.
			int faceidenCal = Math.round(faceIdenProgress * 100 / 20.0f);
			medalsCountInt = medalsCountInt + faceidenCal;
			granularCompletedList.add(faceidenCal);
		} catch (Exception e) {
			e.printStackTrace();
			granularCompletedList.add(0);
		}

		// ----------------------------------CONCENTRATION PROGRESS-----------------------------------//
		try {

			concProgress = sharedpreferences.getInt("CONCENTRATION_LEVEL", 0);
			if (SettingsUtil.concentrationFinishedLevel > concProgress) {
				concProgress = SettingsUtil.concentrationFinishedLevel;
			}
			// Direct scaling over 20, as in the faces block: 13 gives 65.
			int concCal = Math.round(concProgress * 100 / 20.0f);
			medalsCountInt = medalsCountInt + concCal;
			granularCompletedList.add(concCal);
		} catch (Exception e) {
			e.printStackTrace();
			granularCompletedList.add(0);
		}

		// ----------------------------------BALL MATH PROGRESS-----------------------------------//

		try {

			// Same file-based pattern as the reverse search block: a missing or unreadable
			// "ballmath" file records 0 and skips saving BALL_MATH_LEVEL.
			FileInputStream fis2 = openFileInput(FILENAME2);
			try {
				ObjectInputStream ois2 = new ObjectInputStream(fis2);
				ballMathProgress = getCompletedLevel((Map) ois2.readObject());
			} finally {
				fis2.close();
			}

			if (SettingsUtil.mathSkillFinishedLevel > ballMathProgress) {
				ballMathProgress = SettingsUtil.mathSkillFinishedLevel;
			}
			editor.putInt("BALL_MATH_LEVEL", ballMathProgress);
			// Reduced above 1, then scaled over 20 levels. Raw 21 becomes 20 and gives 100, and
			// raw 9 becomes 8 and gives 40. Raw 1 and raw 2 both give 5.
			if (ballMathProgress > 1) {
				ballMathProgress = ballMathProgress - 1;
			}
			int ballMathCal = Math.round(ballMathProgress * 100 / 20.0f);
			medalsCountInt = medalsCountInt + ballMathCal;
			granularCompletedList.add(ballMathCal);
		} catch (Exception e) {
			granularCompletedList.add(0);
		}

		// ----------------------------------COLOR VS BRAIN PROGRESS-----------------------------------//
		try {

			colorvsBrainProgress = sharedpreferences.getInt("colorvsbrain_level", 0);
			if (SettingsUtil.colorvsbrainFinishedLevel > colorvsBrainProgress) {
				colorvsBrainProgress = SettingsUtil.colorvsbrainFinishedLevel;
			}
			int colorvsBrainCal = 0;

			// Unlike the brain vs brain block, only values above 1 are reduced. Raw 1 stays 1 and
			// gives round(6.67) = 7, raw 2 becomes 1 and also gives 7, and raw 16 gives 100.
			if (colorvsBrainProgress > 1) {
				colorvsBrainProgress = colorvsBrainProgress - 1;
				colorvsBrainCal = Math.round(colorvsBrainProgress * 100 / 15.0f);
			} else {
				colorvsBrainCal = Math.round(colorvsBrainProgress * 100 / 15.0f);
			}
			medalsCountInt = medalsCountInt + colorvsBrainCal;
			granularCompletedList.add(colorvsBrainCal);
		} catch (Exception e) {
			e.printStackTrace();
			granularCompletedList.add(0);
		}

		// ----------------------------------MULTI TASKING PROGRESS-----------------------------------//

		try {

			// Reads the same "math" file that showRatingPopup rewrites with its recency and Rated
			// entries. Those extra keys do not change the result, because getCompletedLevel only
			// looks at levelCompleted keys.
			FileInputStream fis4 = openFileInput(FILENAME4);
			try {
				ObjectInputStream ois4 = new ObjectInputStream(fis4);
				multiTaskingProgress = getCompletedLevel((Map) ois4.readObject());
			} finally {
				fis4.close();
			}

			if (SettingsUtil.multitaskingFinishedLevel > multiTaskingProgress) {
				multiTaskingProgress = SettingsUtil.multitaskingFinishedLevel;
			}
			editor.putInt("MULTI_TASK_LEVEL", multiTaskingProgress);
			// Reduced above 1 and scaled over 20: raw 21 becomes 20 and gives 100.
			if (multiTaskingProgress > 1) {
				multiTaskingProgress = multiTaskingProgress - 1;
			}
			int multiTaskingCal = Math.round(multiTaskingProgress * 100 / 20.0f);
			medalsCountInt = medalsCountInt + multiTaskingCal;
			granularCompletedList.add(multiTaskingCal);
		} catch (Exception e) {
			granularCompletedList.add(0);
		}

		// ----------------------------------FOCUS PROGRESS-----------------------------------//
		try {
			focusLevelProgress = sharedpreferences.getInt("focus", 0);
			if (SettingsUtil.focusFinishedLevel > focusLevelProgress) {
				focusLevelProgress = SettingsUtil.focusFinishedLevel;
			}
			// Focus also uses the reduce-above-1 rule over 20 levels: raw 11 becomes 10 and gives
			// 50.
			if (focusLevelProgress > 1) {
				focusLevelProgress = focusLevelProgress - 1;
			}
			int focusCal = Math.round(focusLevelProgress * 100 / 20.0f);
			medalsCountInt = medalsCountInt + focusCal;
			granularCompletedList.add(focusCal);
		} catch (Exception e) {
			granularCompletedList.add(0);
		}


		// ----------------------------------CONTROLLING SKILL-----------------------------------//
		try {

			controllingLevelSkillProgress = sharedpreferences.getInt("CONTROLLING_SKILL_LEVEL", 0);
			if (SettingsUtil.attentionSearchFinishedLevel > controllingLevelSkillProgress) {
				controllingLevelSkillProgress = SettingsUtil.attentionSearchFinishedLevel;
			}
			// Scaled directly over 20 levels without reduction: 4 gives 20.
			int controlCal = Math.round(controllingLevelSkillProgress * 100 / 20.0f);
			medalsCountInt = medalsCountInt + controlCal;
			granularCompletedList.add(controlCal);
		} catch (Exception e) {
			e.printStackTrace();
			granularCompletedList.add(0);
		}

		// ----------------------------------ODD NUMBER PROGRESS-----------------------------------//
		try {

			findOddNoProgress = sharedpreferences.getInt("ODD_NUMBER_LEVEL", 0);
			if (SettingsUtil.oddNumberFinishedLevel > findOddNoProgress) {
				findOddNoProgress = SettingsUtil.oddNumberFinishedLevel;
			}
			// Direct over 20: 9 gives 45.
			int oddNumCal = Math.round(findOddNoProgress * 100 / 20.0f);
			medalsCountInt = medalsCountInt + oddNumCal;
			granularCompletedList.add(oddNumCal);
		} catch (Exception e) {
			e.printStackTrace();
			granularCompletedList.add(0);
		}
		// ----------------------------------MEMORY MATCH-----------------------------------//
		try {

			memoryMatchProgress = sharedpreferences.getInt("MEMORY_MATCH_LEVEL", 0);
			if (SettingsUtil.memoryMatchFinishedLevel > memoryMatchProgress) {
				memoryMatchProgress = SettingsUtil.memoryMatchFinishedLevel;
			}
			// Over 15 levels with no reduction: 8 gives round(53.33) = 53.
			int memoryMatchCal = Math.round(memoryMatchProgress * 100 / 15.0f);
			medalsCountInt = medalsCountInt + memoryMatchCal;
			granularCompletedList.add(memoryMatchCal);
		} catch (Exception e) {
			e.printStackTrace();
			granularCompletedList.add(0);
		}
		// ----------------------------------DECISION SKILL-----------------------------------//
		try {

			decisionProgress = sharedpreferences.getInt("QUICK_DECISION_LEVEL", 0);
			if (SettingsUtil.decisionFinishedLevel > decisionProgress) {
				decisionProgress = SettingsUtil.decisionFinishedLevel;
			}
			// Direct over 20: 15 gives 75.
			int decisionCal = Math.round(decisionProgress * 100 / 20.0f);
			medalsCountInt = medalsCountInt + decisionCal;
			granularCompletedList.add(decisionCal);
		} catch (Exception e) {
			e.printStackTrace();
			granularCompletedList.add(0);
		}
		// ----------------------------------GRID PROGRESS-----------------------------------//
		try {

			gridLevelProgress = sharedpreferences.getInt("GRID_CHALLENGE_LEVEL", 0);
			if (SettingsUtil.gridChallengeFinishedLevel > gridLevelProgress) {
				gridLevelProgress = SettingsUtil.gridChallengeFinishedLevel;
			}
			// Direct over 20: 3 gives 15.
			int gridCal = Math.round(gridLevelProgress * 100 / 20.0f);
			medalsCountInt = medalsCountInt + gridCal;
			granularCompletedList.add(gridCal);
		} catch (Exception e) {
			e.printStackTrace();
			granularCompletedList.add(0);
		}
		// ----------------------------------LISTENING MEMORY PROGRESS-----------------------------------//
		try {

			listeningMemoryProgress = sharedpreferences.getInt("LMEMORY_LEVEL", 0);
			if (SettingsUtil.listeningMemoryFinishedLevel > listeningMemoryProgress) {
				listeningMemoryProgress = SettingsUtil.listeningMemoryFinishedLevel;
			}
			// Over 15 levels: 1 gives 7 and 15 gives 100.
			int lMemoryCal = Math.round(listeningMemoryProgress * 100 / 15.0f);
			medalsCountInt = medalsCountInt + lMemoryCal;
			granularCompletedList.add(lMemoryCal);
		} catch (Exception e) {
			e.printStackTrace();
			granularCompletedList.add(0);
		}

		// ----------------------------------WORD MEMORY PROGRESS-----------------------------------//
		try {

			wordMemoryProgress = sharedpreferences.getInt("WORD_MEMORY_LEVEL", 0);
			if (SettingsUtil.wordMemoryFinishedLevel > wordMemoryProgress) {
				wordMemoryProgress = SettingsUtil.wordMemoryFinishedLevel;
			}
			// Over 15: 10 gives round(66.67) = 67.
			int wMemoryCal = Math.round(wordMemoryProgress * 100 / 15.0f);
			medalsCountInt = medalsCountInt + wMemoryCal;
			granularCompletedList.add(wMemoryCal);
		} catch (Exception e) {
			e.printStackTrace();
			granularCompletedList.add(0);
		}

		// ----------------------------------CONCENTRATION PLUS PROGRESS-----------------------------------//
		try {

			concentrationPlusProgress = sharedpreferences.getInt("CONCENTRATIONPLUS_LEVEL", 0);
			if (SettingsUtil.concentrationPlusFinishedLevel > concentrationPlusProgress) {
				concentrationPlusProgress = SettingsUtil.concentrationPlusFinishedLevel;
			}
			// Over 15: 12 gives 80.
			int cpCal = Math.round(concentrationPlusProgress * 100 / 15.0f);
			medalsCountInt = medalsCountInt + cpCal;
			granularCompletedList.add(cpCal);
		} catch (Exception e) {
			e.printStackTrace();
			granularCompletedList.add(0);
		}
		// ----------------------------------GRID ROTATION PROGRESS-----------------------------------//
		try {

			gridRotationProgress = sharedpreferences.getInt("GRID_ROTATION_LEVEL", 0);
			if (SettingsUtil.gridRotationFinishedLevel > gridRotationProgress) {
				gridRotationProgress = SettingsUtil.gridRotationFinishedLevel;
			}
			// Over 20: 17 gives 85.
			int gridRotationCal = Math.round(gridRotationProgress * 100 / 20.0f);
			medalsCountInt = medalsCountInt + gridRotationCal;
			granularCompletedList.add(gridRotationCal);
		} catch (Exception e) {
			e.printStackTrace();
			granularCompletedList.add(0);
		}

		// ----------------------------------GO ASCENDING PROGRESS-----------------------------------//
		try {

			goAscProgress = sharedpreferences.getInt("GO_ASCENDING_LEVEL", 0);
			if (SettingsUtil.goAscFinishedLevel > goAscProgress) {
				goAscProgress = SettingsUtil.goAscFinishedLevel;
			}
			// Over 20: 6 gives 30.
			int goAscCal = Math.round(goAscProgress * 100 / 20.0f);
			medalsCountInt = medalsCountInt + goAscCal;
			granularCompletedList.add(goAscCal);
		} catch (Exception e) {
			e.printStackTrace();
			granularCompletedList.add(0);
		}
		// ----------------------------------ODD ONE OUT PROGRESS-----------------------------------//

		try {

			oddOneOutProgress = sharedpreferences.getInt("ODD_ONE_OUT_LEVEL", 0);
			if (SettingsUtil.oddOneOutFinishedLevel > oddOneOutProgress) {
				oddOneOutProgress = SettingsUtil.oddOneOutFinishedLevel;
			}
			// Over 15: 5 gives round(33.33) = 33.
			int oddOneOutCal = Math.round(oddOneOutProgress * 100 / 15.0f);
			medalsCountInt = medalsCountInt + oddOneOutCal;
			granularCompletedList.add(oddOneOutCal);
		} catch (Exception e) {
			e.printStackTrace();
			granularCompletedList.add(0);
		}

		// ----------------------------------SPEED MOVING PROGRESS-----------------------------------//
		try {

			speedMoveProgress = sharedpreferences.getInt("SPEEDMOVING_LEVEL", 0);
			if (SettingsUtil.speedMovingFinishedLevel > speedMoveProgress) {
				speedMoveProgress = SettingsUtil.speedMovingFinishedLevel;
			}
			// Over 15: 14 gives round(93.33) = 93.
			int speedMoveCal = Math.round(speedMoveProgress * 100 / 15.0f);
			medalsCountInt = medalsCountInt + speedMoveCal;
			granularCompletedList.add(speedMoveCal);
		} catch (Exception e) {
			e.printStackTrace();
			granularCompletedList.add(0);
		}

		// ----------------------------------ANAGRAM PROGRESS-----------------------------------//
		try {

			anagramProgress = sharedpreferences.getInt("ANAGRAM_LEVEL", 0);
			if (SettingsUtil.anagramFinishedLevel > anagramProgress) {
				anagramProgress = SettingsUtil.anagramFinishedLevel;
			}
			// Over 15: 2 gives round(13.33) = 13.
			int anaCal = Math.round(anagramProgress * 100 / 15.0f);
			medalsCountInt = medalsCountInt + anaCal;
			granularCompletedList.add(anaCal);
		} catch (Exception e) {
			e.printStackTrace();
			granularCompletedList.add(0);
		}
		// ----------------------------------FASTEST FINGERS PROGRESS-----------------------------------//
		try {

			fastestFingersProgress = sharedpreferences.getInt("FASTEST_FINGERS_LEVEL", 0);
			if (SettingsUtil.fastestFingersFinishedLevel > fastestFingersProgress) {
				fastestFingersProgress = SettingsUtil.fastestFingersFinishedLevel;
			}
			// Over 20: 19 gives 95.
			int fastestFingersCal = Math.round(fastestFingersProgress * 100 / 20.0f);
			medalsCountInt = medalsCountInt + fastestFingersCal;
			granularCompletedList.add(fastestFingersCal);
		} catch (Exception e) {
			e.printStackTrace();
			granularCompletedList.add(0);
		}
		// ----------------------------------SPEED WHEEL PROGRESS-----------------------------------//
		try {

			speedWheelProgress = sharedpreferences.getInt("SPEEDWHEEL_LEVEL", 0);
			if (SettingsUtil.speedWheelFinishedLevel > speedWheelProgress) {
				speedWheelProgress = SettingsUtil.speedWheelFinishedLevel;
			}
			// Over 15: 11 gives round(73.33) = 73.
			int speedWheelCal = Math.round(speedWheelProgress * 100 / 15.0f);
			medalsCountInt = medalsCountInt + speedWheelCal;
			granularCompletedList.add(speedWheelCal);
		} catch (Exception e) {
			e.printStackTrace();
			granularCompletedList.add(0);
		}

		// ----------------------------------SEGREGATION PROGRESS-----------------------------------//
		try {

			segregationProgress = sharedpreferences.getInt("SEGREGATION_LEVEL", 0);
			if (SettingsUtil.segregationFinishedLevel > segregationProgress) {
				segregationProgress = SettingsUtil.segregationFinishedLevel;
			}
			// Appended after the speed wheel entry. Whether a row shows it depends on
			// GameDataUtil.gameNames, because the loop below only reads indices below that length,
			// but its percentage is added to medalsCountInt either way.
			int segcal = Math.round(segregationProgress * 100 / 15.0f);
			medalsCountInt = medalsCountInt + segcal;
			granularCompletedList.add(segcal);
		} catch (Exception e) {
			e.printStackTrace();
			granularCompletedList.add(0);
		}

		// ----------PREF SAVING IMPLEMENTATION --------------------------------------//
		{
			// Writes the levels saved by the three file-based blocks in one asynchronous apply;
			// the other blocks only read preferences.
			editor.apply();
			// This method only ever makes the medal banner visible and never hides it, so a zero
			// total leaves the banner as the layout defines it.
			if (medalsCountInt > 0) {
				RelativeLayout medalsLayout = findViewById(R.id.total_medals_layout);
				medalsLayout.setVisibility(View.VISIBLE);
			}
			// Shows medalsCountInt in the banner text, so it must run after every block above has
			// added its share.
			initMedalanimation();
		}

		// preparing game data
		for (int i = 0; i < GameDataUtil.gameNames.length; i++) {
			BrainGame game = new BrainGame();
			game.setGameName(getString(GameDataUtil.gameNames[i]));
			game.setLogo(GameDataUtil.logos[i]);

			/**
			 * hides locks if any of the iap is purchased
			 * 
			 */
			if (medalsCountInt < GameDataUtil.requiredMedals[i] && SettingsUtil.displayAds) {
				// A row shows GameDataUtil's lock only while the total is below that row's
				// requirement and ads are on. Otherwise it is drawn unlocked, so with ads off no
				// row is locked.
				game.setLocked(GameDataUtil.isLocked[i]);
			} else {
				game.setLocked(false);
			}
			// The row shows the game's medal requirement, not the player's total.
			game.setMedalsCount(GameDataUtil.requiredMedals[i]);
			game.setCompletionPercentage(granularCompletedList.get(i));
			game.setProgressClrString(GameDataUtil.colorCodesStrings[i]);
			gamesList.add(game);
		}
		return gamesList;
	}

	// </editor-fold>

	private int getCompletedLevel(Map progressMap) {
		// Returns the highest n from 21 down to 1 for which "levelCompleted" + n maps to a
		// non-null value, or 0 if none does. Gaps do not matter: keys for 3 and 5 give 5. 21 is
		// the key a win of level 20 writes in the 20-level files ("ballmath", "math").
		if (progressMap.get("levelCompleted21") != null) {
			return 21;
		} else if (progressMap.get("levelCompleted20") != null) {
			return 20;
		} else if (progressMap.get("levelCompleted19") != null) {
			return 19;
		} else if (progressMap.get("levelCompleted18") != null) {
			return 18;
		} else if (progressMap.get("levelCompleted17") != null) {
			return 17;
		} else if (progressMap.get("levelCompleted16") != null) {
			return 16;
		} else if (progressMap.get("levelCompleted15") != null) {
			return 15;
		} else if (progressMap.get("levelCompleted14") != null) {
			return 14;
		} else if (progressMap.get("levelCompleted13") != null) {
			return 13;
		} else if (progressMap.get("levelCompleted12") != null) {
			return 12;
		} else if (progressMap.get("levelCompleted11") != null) {
			return 11;
		} else if (progressMap.get("levelCompleted10") != null) {
			return 10;
		} else if (progressMap.get("levelCompleted9") != null) {
			return 9;
		} else if (progressMap.get("levelCompleted8") != null) {
			return 8;
		} else if (progressMap.get("levelCompleted7") != null) {
			return 7;
		} else if (progressMap.get("levelCompleted6") != null) {
			return 6;
		} else if (progressMap.get("levelCompleted5") != null) {
			return 5;
		} else if (progressMap.get("levelCompleted4") != null) {
			return 4;
		} else if (progressMap.get("levelCompleted3") != null) {
			return 3;
		} else if (progressMap.get("levelCompleted2") != null) {
			return 2;
		} else if (progressMap.get("levelCompleted1") != null) {
			return 1;
		} else {
			// Also the result for an empty map.
			return 0;
		}

	}

	// for in app purchase

	public void showAlertDialog() {
		// Asks whether to buy the remove-ads upgrade. Because of setCancelable(false), only the
		// Yes or No button closes it.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.mipmap.ic_launcher_braintrain).setTitle(R.string.update_app).setMessage(R.string.remove_ads)
				.setCancelable(false)
				.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, int id) {

						try {
							AnalyticsTrackers.initialize(getApplicationContext());
							GoogleAnalyticHelper googleAnalyticHelper = new GoogleAnalyticHelper();
							googleAnalyticHelper.trackEvent("IAP", "1", "1");
							// whenReady holds the purchase until billing is connected, or runs it
							// at once if it already is. The dialog is cancelled straight after
							// without waiting; the result arrives in PurchaseListener through
							// onActivityResult.
							mCheckout.whenReady(new Checkout.EmptyListener() {
								@Override
								public void onReady(final BillingRequests requests) {
									requests.purchase(ProductTypes.IN_APP, SKU_PREMIUM, null,
											mCheckout.getPurchaseFlow());
								}
							});
							dialog.cancel();

							// sku is removeAd
						} catch (Exception e) {
							// On any exception the dialog closes and the activity replaces itself
							// with a new MegaMenuActivity.
							dialog.cancel();

							Intent intentTwo = new Intent(context, MegaMenuActivity.class);
							launchIap = true;
							startActivity(new Intent(context, MegaMenuActivity.class));
							finish();

						}
					}
				}).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		builder.create().show();
	}

	/**
	 * wires up the sound toggle, share and remove-ads buttons
	 */
	private void soundIconMethod() {
		soundIcon = findViewById(R.id.soundIc);
		muteIcon = findViewById(R.id.muteIc);

		// The two icons swap visibility so that one of them is shown at a time, and each click
		// sets the static SettingsUtil.isSound flag to match.
		soundIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				muteIcon.setVisibility(View.VISIBLE);
				soundIcon.setVisibility(View.GONE);
				SettingsUtil.isSound = false;
			}
		});

		muteIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				muteIcon.setVisibility(View.GONE);
				soundIcon.setVisibility(View.VISIBLE);
				SettingsUtil.isSound = true;
			}
		});

		// Syncs the icons with the current flag, which may have been changed on another screen or
		// by an earlier instance.
		if (SettingsUtil.isSound) {
			muteIcon.setVisibility(View.GONE);
			soundIcon.setVisibility(View.VISIBLE);

		} else {
			muteIcon.setVisibility(View.VISIBLE);
			soundIcon.setVisibility(View.GONE);
		}

		ImageView shareIcon = findViewById(R.id.shareIc);
		shareIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Shares a fixed text through ACTION_SEND without a chooser; the system picks the
				// target app or asks the user.
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_TEXT,
						"Hey check out this interesting app at: https://play.google.com/store/apps/details?id=com.example.braingame");
				sendIntent.setType("text/plain");
				startActivity(sendIntent);
			}
		});
		adblocker.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showAlertDialog();
			}
		});

	}

	/**
	 * Receives the inventory requested in onCreate; only an owned SKU_PREMIUM changes anything.
	 */
	private class InventoryCallback implements Inventory.Callback {
		@Override
		public void onLoaded(final Inventory.Products products) {
			Log.d("Test", "mylog onPurchaseHistoryRestored");

			final Inventory.Product product = products.get(ProductTypes.IN_APP);
			// A SKU_PREMIUM purchase in the in-app list marks the user premium: the remove-ads
			// text is hidden, ISPREMIUM is stored as Y, and updateUI rebuilds the list unlocked.
			// With no purchases the loop does nothing and the menu stays as built.
			for (Purchase p : product.getPurchases()) {
				Log.d("Test", "mylog Owned Managed Product: " + p.sku);
				if (p.sku.equals(SKU_PREMIUM)) {
					Log.d("Test", "purchased all ok");
					adblocker.setVisibility(View.GONE);
					SharedPreferences sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedpreferences.edit();
					editor.putString("ISPREMIUM", "Y");
					editor.apply();
					updateUI();
				}
			}
		}
	}

	/**
	 * Receives the results of purchases started through mCheckout's purchase flow.
	 */
	private class PurchaseListener extends EmptyRequestListener<Purchase> {
		@Override
		public void onSuccess(Purchase purchase) {
			Log.d("Test", "mylog onProductPurchased");
			alert("Thank you for upgrading to premium!");
			SharedPreferences sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedpreferences.edit();
			editor.putString("ISPREMIUM", "Y");
			editor.apply();
			// After premium is recorded the list is rebuilt and the activity restarts itself. The
			// new instance finds SettingsUtil.displayAds already false, so it hides the remove-ads
			// text and skips the lock checks.
			updateUI();
			Intent intentTwo = new Intent(context, MegaMenuActivity.class);
			startActivity(new Intent(context, MegaMenuActivity.class));
			finish();
		}

		/**
		 * A failed purchase leaves the menu as it was.
		 */
		@Override
		public void onError(int response, Exception e) {

		}
	}

	/************************************************************
	 * Rating pop up ******************************
	 */

	@ SuppressWarnings( { "resource", "unchecked" } )
	private void showRatingPopup() {
		// Each run increments a launch counter, recency, stored in the "math" file next to the
		// multitasking progress. Once the stored count is above 3 and Rated is not Y, a rating
		// prompt appears. Example: a stored 3 shows nothing and saves 4; the next run reads 4,
		// prompts, and saves 5.
		if (firstTime == true) {
			final String FILENAME = "math";
			int recency = 0;
			FileInputStream fis = null;
			try {

				fis = openFileInput(FILENAME);
				ObjectInputStream ois = new ObjectInputStream(fis);
				// The whole map is kept and written back later, so the levelCompleted entries in
				// the same file survive each save.
				ratingMap = (Map) ois.readObject();

				// A missing file, a map without recency, or a value that is not an Integer throws
				// here and drops to the catch. The catch saves recency 1 into the map held at that
				// point: the one just read, or the field's earlier content when the read failed.
				recency = (Integer) ratingMap.get("recency");
				if (recency > 3) {

					// Calling equalsIgnoreCase on the literal also handles a missing Rated entry;
					// only Y, in either case, stops the prompt.
					if (!"Y".equalsIgnoreCase((String) ratingMap.get("Rated"))) {
						AlertDialog alertDialog = new AlertDialog.Builder(this).create();

						alertDialog.setTitle(getString(R.string.rate_app));

						alertDialog.setMessage(getString(R.string.liked_app_rate_us_stars));

						alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.yes),
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog, int which) {

										// Yes marks the app as rated and saves at once, then opens
										// the store app, falling back to the store web page when
										// no app handles the market scheme.
										ratingMap.put("Rated", "Y");
										try {
											FileOutputStream fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);
											ObjectOutputStream oos = new ObjectOutputStream(fos);
											oos.writeObject(ratingMap);
											oos.close();
										} catch (Exception e) {

										}

										try {
											context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
													.parse("market://details?id=com.example.braingame")));
										} catch (ActivityNotFoundException anfe) {
											// To handle the error
											Log.d("error", anfe.getMessage());
											context.startActivity(
													new Intent(
															Intent.ACTION_VIEW,
															Uri.parse("https://play.google.com/store/apps/details?id=com.example.braingame")));
										}
									}
								});
						// Not now changes nothing, so the prompt comes back on the next run that
						// reaches this check.
						alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.not_now),
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog, int which) {
									}
								});
						// Never saves Rated as Y without opening the store, so the prompt does not
						// come back.
						alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.never),
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog, int which) {
										ratingMap.put("Rated", "Y");
										try {
											FileOutputStream fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);
											ObjectOutputStream oos = new ObjectOutputStream(fos);
											oos.writeObject(ratingMap);
											oos.close();
										} catch (Exception e) {

										}

									}
								});

						// show returns at once. The counter below is saved before the user
						// answers, and the button handlers later rewrite the file with Rated
						// added.
						alertDialog.show();

					}

				}
				// Counts this run whether or not the prompt was shown.
				recency = recency + 1;
				FileOutputStream fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);
				ObjectOutputStream oos = new ObjectOutputStream(fos);
				ratingMap.put("recency", recency);

				oos.writeObject(ratingMap);
				oos.close();
				ois.close();
			} catch (Exception e) {
				try {
					FileOutputStream fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);
					ObjectOutputStream oos = new ObjectOutputStream(fos);
					recency = recency + 1;
					ratingMap.put("recency", recency);

					oos.writeObject(ratingMap);

					oos.close();

				} catch (Exception except) {

				}
			} finally {
				// Closes the input on every path, including the success path where ois was already
				// closed.
				if (fis != null) {
					try {
						fis.close();
					} catch (Exception e) {
					}
				}
			}

		}

	}

	/**
	 * Builds the dialog shown when a locked game is tapped without enough medals. It states the
	 * required total and the current medalsCountInt and offers the remove-ads purchase.
	 */
	private void showMedalAlert(final int medalCount) {
		try {
			final Dialog dialog = new Dialog(this);

			dialog.setTitle(getString(R.string.unlock_games));
			dialog.setContentView(R.layout.inapp_popup);

			TextView popupTextView = dialog.findViewById(R.id.popupText1);
			Typeface dimbo = Typeface.createFromAsset(getAssets(), "font/dimbo.ttf");
			popupTextView.setTypeface(dimbo);
			popupTextView.setText(getString(R.string.you_need) + " " + medalCount);

			TextView popupTextView2 = dialog.findViewById(R.id.popupText2);
			popupTextView2.setText(getString(R.string.badges_with_badge_logo) + " "
					+ medalsCountInt + " " + getString(R.string.badges_or_buy_to_unlock_all_games));
			popupTextView2.setTypeface(dimbo);

			Button upgradeButton = dialog.findViewById(R.id.upgradeButton);
			// starts the remove-ads purchase
			upgradeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					try {
						AnalyticsTrackers.initialize(getApplicationContext());
						GoogleAnalyticHelper googleAnalyticHelper = new GoogleAnalyticHelper();
						googleAnalyticHelper.trackEvent("IAP", "1", "1");

						// Same deferred purchase request as in showAlertDialog; the dialog closes
						// without waiting for the result.
						mCheckout.whenReady(new Checkout.EmptyListener() {
							@Override
							public void onReady(final BillingRequests requests) {
								requests.purchase(ProductTypes.IN_APP, SKU_PREMIUM, null,
										mCheckout.getPurchaseFlow());
							}
						});
						// sku is removeAd
						dialog.cancel();

					} catch (Exception e) {
						e.printStackTrace();
						dialog.cancel();
						Intent intentTwo = new Intent(context, MegaMenuActivity.class);
						launchIap = true;
						startActivity(new Intent(context, MegaMenuActivity.class));
						finish();

					}
				}
			});
			// Runs while the dialog is being built, before it is shown, whenever launchIap was
			// set. Clearing the flag first makes the request fire once.
			if (launchIap) {
				launchIap = false;
				try {
					AnalyticsTrackers.initialize(MegaMenuActivity.this);
					GoogleAnalyticHelper googleAnalyticHelper = new GoogleAnalyticHelper();
					googleAnalyticHelper.trackEvent("IAP", "1", "1");

					mCheckout.whenReady(new Checkout.EmptyListener() {
						@Override
						public void onReady(final BillingRequests requests) {
							requests.purchase(ProductTypes.IN_APP, SKU_PREMIUM, null,
									mCheckout.getPurchaseFlow());
						}
					});
					// sku is removeAd
				} catch (Exception e) {
				}
			}
			Button cancelButton = dialog.findViewById(R.id.cancelButton);
			// if button is clicked, close the custom dialog
			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			// An IllegalStateException while building or showing the dialog is logged, and no
			// dialog appears.
			dialog.show();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Prefixes the message with Error: and shows it through alert, ignoring any exception raised
	 * while showing the dialog.
	 */
	void complain(String message) {
		try {
			alert("Error: " + message);
		} catch (Exception e) {
		}

	}

	/**
	 * Shows a plain message with one OK button; the null listener means OK only closes the dialog.
	 */
	void alert(String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		bld.create().show();
	}

	/**
	 * updates ui as per change founded in ads purchase
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Checkout delivers a purchase's result to PurchaseListener from here.
		mCheckout.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		if (click != null) {
			click.release();
			click = null;
		}
		// Stops Checkout, matching the start in onCreate, before the activity is torn down.
		mCheckout.stop();
		super.onDestroy();
	}

	/**
	 * Switches ads off for the rest of the process and rebuilds the list with a new adapter. With
	 * displayAds false, prepareGameData leaves every row unlocked and the tap handler skips the
	 * medal check.
	 */
	private void updateUI() {

		// Must be set before prepareGameData runs, because that method reads the flag for each
		// row.
		SettingsUtil.displayAds = false;

		RecyclerView recyclerView = findViewById(R.id.recycler_view);
		ArrayList<BrainGame> gamesList = prepareGameData();

		MainMenuAdapter mAdapter = new MainMenuAdapter(MegaMenuActivity.this, gamesList);
		recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();

	}

	/**
	 * Replaces the default back behaviour: super is not called, so back only shows the exit
	 * prompt.
	 */
	public void onBackPressed() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Exit Application?");
		builder.setIcon(R.mipmap.ic_launcher_braintrain).setTitle(R.string.exit)
				.setMessage(R.string.click_yes_to_exit).setCancelable(false)
				.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, int id) {

						// Yes moves the task to the background and then ends the whole process
						// with System.exit(0), so static state such as the SettingsUtil flags and
						// firstTime starts over on the next launch.
						MegaMenuActivity.this.moveTaskToBack(true);

						System.exit(0);

					}
				}).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		builder.create().show();

	}

	/**
	 * Fills the medal banner with the current medalsCountInt in the dimbo font and starts the big
	 * medal flipping, each cycle lasting 3600 ms and repeating without end.
	 */
	private void initMedalanimation() {

		TextView you_won_text = findViewById(R.id.medal_you_won_text);
		TextView medal_count_text = findViewById(R.id.medal_count_text);
		TextView medalstext = findViewById(R.id.medal_medals_text);
		Typeface dimbo = Typeface.createFromAsset(getAssets(), "font/dimbo.ttf");
		you_won_text.setTypeface(dimbo);
		medal_count_text.setTypeface(dimbo);
		medalstext.setTypeface(dimbo);
		medal_count_text.setText(String.valueOf(medalsCountInt));
		ImageView bigMedal = findViewById(R.id.medal_big_logo);
		FlipAnimation.create().with(bigMedal).setDuration(3600)
				.setRepeatCount(Animation.INFINITE).start();
	}

	private void checkForInAppPurchases() {
	}

	/**
	 * Callback that receives the tapped or long-pressed row view and its adapter position from
	 * RecyclerTouchListener.
	 */
	public interface ClickListener {
		void onClick(View view, int position);

		void onLongClick(View view, int position);
	}

	/**
	 * Turns raw touch events on the list into row clicks and long presses through a
	 * GestureDetector, without consuming the events.
	 */
	public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

		private GestureDetector gestureDetector;
		private ClickListener clickListener;

		public RecyclerTouchListener(Context context, final RecyclerView recyclerView,
				final ClickListener clickListener) {
			this.clickListener = clickListener;
			gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
				@Override
				public boolean onSingleTapUp(MotionEvent e) {
					// Returning true makes gestureDetector.onTouchEvent report true on the up
					// event of a single tap, and that is what turns a tap into a click. Scrolls
					// and long presses do not produce it.
					return true;
				}

				@Override
				public void onLongPress(MotionEvent e) {
					// Long presses are reported from the detector itself, because
					// onInterceptTouchEvent only fires clicks.
					View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
					if (child != null && clickListener != null) {
						clickListener.onLongClick(child, recyclerView.getChildPosition(child));
					}
				}
			});
		}

		@Override
		public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
			try {
				View child = rv.findChildViewUnder(e.getX(), e.getY());
				// The order of the checks matters: the detector is only fed events that land on a
				// row, so a gesture that starts between rows is not tracked.
				if (child != null && clickListener != null
						&& gestureDetector.onTouchEvent(e)) {
					// getChildPosition gives the adapter position of the row under the finger.
					clickListener.onClick(child, rv.getChildPosition(child));
				}
			} catch (NullPointerException e1) {
				e1.printStackTrace();
			} catch (IllegalStateException e1) {
				e1.printStackTrace();
			}
			// Always false, so RecyclerView keeps handling scrolls and the row views still get
			// their own touches.
			return false;
		}

		@Override
		public void onTouchEvent(RecyclerView rv, MotionEvent e) {
		}

		@Override
		public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
		}
	}

}
