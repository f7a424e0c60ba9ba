/*
 * Shows a full-screen splash, starts a Play licensing check and styles the title texts with asset
 * fonts. Two delayed tasks then run on a Handler: after 1 s it reads the premium flag to decide
 * whether ads show and loads an interstitial if they do, and after 6 s it opens MegaMenuActivity
 * and finishes itself. The license callback can close the activity on a denial, and the checker is
 * released in onDestroy.
 */
package com.seldevio.braingames;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.ServerManagedPolicy;
import com.seldevio.braingames.util.AdsUtils;

public class SplashScreenActivity extends Activity {

    public static final String SPLASH_SCREEN_OPTION_1 = "Fade in + Ken Burns";
    private ImageView splashLogo;
    TextView brainTrainerText;
    TextView poweredByText;
    TextView triLabsText;
    
    private Context mContext;
    
    private static final byte[] SALT = "REPLACE_WITH_LICENSING_SALT".getBytes();
    private LicenseChecker mChecker;
    
    
    private LicenseCheckerCallback mLicenseCheckerCallback;
    	
	
    private static final String BASE64_PUBLIC_KEY = "REPLACE_WITH_BASE64_PUBLIC_KEY";

    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);
        String android_id = Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        mLicenseCheckerCallback = new MyLicenseCheckerCallback();
        
        // The policy caches license responses in preferences scrambled with a key built from SALT,
        // the package name and the device's ANDROID_ID, so cached data only reads back for this
        // app on this device.
        ServerManagedPolicy serverPolicy = new ServerManagedPolicy(this, new AESObfuscator(SALT, getPackageName(), android_id));
        
        mChecker = new LicenseChecker(this, serverPolicy, BASE64_PUBLIC_KEY);
        
        // The check runs asynchronously, so its callback may finish this activity before the 6 s
        // hand-off, which then opens no menu.
        mChecker.checkAccess(mLicenseCheckerCallback);
        mContext = this;
        Typeface dimboFont = Typeface.createFromAsset(getAssets(), "font/dimbo.ttf");
        Typeface avenir = Typeface.createFromAsset(getAssets(), "font/avenir.ttf");
        brainTrainerText = findViewById(R.id.brain_trainer_splash);
        poweredByText = findViewById(R.id.powered_by_text);
        triLabsText = findViewById(R.id.TriLabText);
		splashLogo = findViewById(R.id.splash_logo);
		
        brainTrainerText.setTypeface(dimboFont);
        poweredByText.setTypeface(avenir);
        triLabsText.setTypeface(avenir);
        // This reads the static flag before the 1 s task below updates it, so the banner follows
        // whatever value the flag already held.
        if(SettingsUtil.displayAds){
            AdsUtils.generateBannerView(this.getApplicationContext());
        }
        
        
        new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				SharedPreferences prefs = getSharedPreferences(
						"MyPrefs", MODE_PRIVATE);
				
				String bvbLevel = (prefs.getString("ISPREMIUM",""));
				
				// Ads stay on unless ISPREMIUM is "Y" in any letter case; a missing key reads as
				// an empty string and so keeps ads on.
				SettingsUtil.displayAds = !"Y".equalsIgnoreCase(bvbLevel);
				if(SettingsUtil.displayAds){
					AdsUtils.loadInterstitial(SplashScreenActivity.this,  new AdsUtils.InterstitialListener(){

						@Override
						public void onAdLoaded() {
							
						}

						@Override
						public void onAdFailedToLoad() {
							
						}

						@Override
						public void onAdClosed() {
						}}
						, ad -> null);
				}
			}
		}, 1000);

        
        
        new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// A back press also finishes the activity, so leaving during the delay opens no
				// menu either.
				if (isFinishing()) {
					return;
				}
				Intent intent = new Intent(SplashScreenActivity.this, MegaMenuActivity.class);
		    	startActivity(intent);
		    	finish();
			}
		}, 6000);
    }

    @Override
    protected void onResume() {
    	super.onResume();
    	// Running onCreate again on every resume repeats the whole setup, including a new license
    	// check and a new pair of delayed tasks. This also happens right after the first onCreate,
    	// since onResume always follows it.
    	onCreate(Bundle.EMPTY);
    }

	private void setAnimation(String option) {
		animation2();
	}
	
	
	/**
	 * Makes the logo and title fully opaque, then slides the logo in from the top and the title in
	 * from the left using the translate animations from resources.
	 */
	private void animation2() {

		float alpha = 1;
		
		splashLogo.setAlpha(alpha);
		brainTrainerText.setAlpha(alpha);
		
		Animation animationTransLateToCenter=AnimationUtils.loadAnimation(this, R.anim.translate_top_to_center);
		splashLogo.startAnimation(animationTransLateToCenter);
		Animation animationTransLateLCSplashText=AnimationUtils.loadAnimation(this, R.anim.translate_left_to_center);
		brainTrainerText.startAnimation(animationTransLateLCSplashText);

		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the license checker's connection to the licensing service once the activity is
		// destroyed.
		mChecker.onDestroy();
	}
	

    private class MyLicenseCheckerCallback implements LicenseCheckerCallback {
        /**
         * Allowing and application errors take no action, so the splash goes on to the menu as
         * scheduled.
         */
        public void allow(int policyReason) {
        }

        /**
         * On a denial, sends the user to the licensing URL the server last returned and closes
         * this activity.
         */
        public void dontAllow(int policyReason) {
            // 291 is the licensing policy's RETRY reason
            if (policyReason != 291) {
                mChecker.followLastLicensingUrl(mContext);
                ((Activity)mContext).finish();
            }
        }

        public void applicationError(int errorCode) {
        }
    }
}
