/*
 * Loads and shows the game's AdMob ads: four pairs of interstitials (general, launch, end, exit),
 * each pair a regular unit and a "High" unit kept in static fields, plus banner and native express
 * views. For each pair, a load method creates both ads once, using the application context, and
 * requests both. The matching display method later shows the High ad if it has loaded, otherwise
 * the regular one, and reports whether anything was shown. A display returns false until its load
 * has run and an ad has arrived, and every method does nothing, or returns false, while
 * SettingsUtil.displayAds is off.
 */
package com.seldevio.braingames;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.NativeExpressAdView;

public class AdMobUtility {

	/**
	 * General pair, filled by loadFullScreenAd and shown by displayFullScreenAd(); both fields
	 * stay null until the first load with ads enabled.
	 */
	static InterstitialAd mInterstitialAd;
    static InterstitialAd mInterstitialAdHigh;
	
	/**
	 * Launch pair, filled by loadFullScreenAdLaunch and read by displayFullScreenAdStart.
	 */
	static InterstitialAd mInterstitialAdLaunch;
    static InterstitialAd mInterstitialAdLaunchHigh;
	
	/**
	 * Exit pair, filled by loadFullScreenAdExit and read by displayFullScreenAdExit.
	 */
	static InterstitialAd mInterstitialAdExit;
    static InterstitialAd mInterstitialAdExitHigh;

    /**
     * Despite the name, this pair belongs to the "End" methods (loadFullScreenAdEnd and
     * displayFullScreenAdEnd), not to the Exit ones.
     */
    static InterstitialAd mInterstitialAdExit2;
    static InterstitialAd mInterstitialAdExit2High;
	
	/**
	 * Each ad object is created only on the first call, so later calls reuse it and only send a
	 * new load request. The application context is stored rather than the passed one, which may be
	 * an Activity.
	 */
	public static void loadFullScreenAd(final Context context) {
        if( !SettingsUtil.displayAds){
            return;
        }
        MobileAds.initialize(context);

        if(mInterstitialAd == null) {
			mInterstitialAd = new InterstitialAd(context.getApplicationContext());
			mInterstitialAd.setAdUnitId(context.getString(R.string.interstitial_full_screen));
		}

        if(mInterstitialAdHigh == null) {
            mInterstitialAdHigh = new InterstitialAd(context.getApplicationContext());
            mInterstitialAdHigh.setAdUnitId("YOUR_AD_UNIT_ID_FULL_SCREEN_HIGH");
        }

        // A single request is shared by both loads of the pair.
        AdRequest adRequest = new AdRequest.Builder()
                .build();

		// These listeners only call the default behaviour, so closing an ad starts no reload;
		// another ad needs a new call to this method.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
            public void onAdClosed() {
               super.onAdClosed();
            }
        });

        mInterstitialAdHigh.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
        });

        // Both units are always requested, so the display can fall back to the regular ad when the
        // High one fails to fill.
        mInterstitialAdHigh.loadAd(adRequest);
        mInterstitialAd.loadAd(adRequest);
	}
	

	/**
	 * Same lazy create-then-load steps as loadFullScreenAd, applied to the launch pair.
	 */
	public static void loadFullScreenAdLaunch(final Context context) {

        if( !SettingsUtil.displayAds){
            return;
        }

        MobileAds.initialize(context);

		if(mInterstitialAdLaunch == null) {
            mInterstitialAdLaunch = new InterstitialAd(context.getApplicationContext());
            mInterstitialAdLaunch.setAdUnitId(context.getString(R.string.interstitial_full_screen_start));
		}

        if(mInterstitialAdLaunchHigh == null) {
            mInterstitialAdLaunchHigh = new InterstitialAd(context.getApplicationContext());
            mInterstitialAdLaunchHigh.setAdUnitId("YOUR_AD_UNIT_ID_LAUNCH_HIGH");
        }

		// Only this interstitial request names test devices; the other pairs send a plain request.
		AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID_1")
                .addTestDevice("YOUR_TEST_DEVICE_ID_2")
                .build();

		mInterstitialAdLaunch.setAdListener(new AdListener() {
			@Override
            public void onAdClosed() {
               super.onAdClosed();
            }
        });

        mInterstitialAdLaunchHigh.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
        });

        mInterstitialAdLaunchHigh.loadAd(adRequest);
        mInterstitialAdLaunch.loadAd(adRequest);
	}
	
	/**
	 * Shows the launch High ad only if it has already loaded; otherwise shows the regular launch
	 * ad if it has loaded. Returns true only when one of them was shown.
	 */
	public static boolean displayFullScreenAdStart() {

        // Returning false when ads are off lets callers treat it the same as no ad being ready.
        if( !SettingsUtil.displayAds){
            return false;
        }

        if( mInterstitialAdLaunchHigh != null && mInterstitialAdLaunchHigh.isLoaded()) {
            mInterstitialAdLaunchHigh.show();
            return true;
        } else if(mInterstitialAdLaunch != null && mInterstitialAdLaunch.isLoaded()) {
            mInterstitialAdLaunch.show();
			return true;
		}
		return false;
	}

    /**
     * Fills the Exit2 fields, which displayFullScreenAdEnd reads, not the Exit fields.
     */
    public static void loadFullScreenAdEnd(final Context context) {

        if( !SettingsUtil.displayAds){
            return;
        }

        MobileAds.initialize(context);

        if(mInterstitialAdExit2 == null) {
            mInterstitialAdExit2 = new InterstitialAd(context.getApplicationContext());
            mInterstitialAdExit2.setAdUnitId(context.getString(R.string.interstitial_full_screen_end));
        }

        if(mInterstitialAdExit2High == null) {
            mInterstitialAdExit2High = new InterstitialAd(context.getApplicationContext());
            mInterstitialAdExit2High.setAdUnitId("YOUR_AD_UNIT_ID_END_HIGH");
        }

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAdExit2.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
        });

        mInterstitialAdExit2High.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
        });

        mInterstitialAdExit2High.loadAd(adRequest);
        mInterstitialAdExit2.loadAd(adRequest);
    }

    /**
     * Same fallback rule as the launch display: each ad is shown only once it has loaded.
     */
    public static boolean displayFullScreenAdEnd() {

        if( !SettingsUtil.displayAds){
            return false;
        }

        if( mInterstitialAdExit2High != null && mInterstitialAdExit2High.isLoaded()) {
            mInterstitialAdExit2High.show();
            return true;
        } else if(mInterstitialAdExit2 != null && mInterstitialAdExit2.isLoaded()) {
            mInterstitialAdExit2.show();
            return true;
        }
        return false;
    }
	
	/**
	 * High-first fallback for the exit pair. It returns false without showing anything when
	 * neither ad has loaded, for example if loadFullScreenAdExit never ran with ads enabled.
	 */
	public static boolean displayFullScreenAdExit() {

        if( !SettingsUtil.displayAds){
            return false;
        }

		if(mInterstitialAdExitHigh != null && mInterstitialAdExitHigh.isLoaded()) {
            mInterstitialAdExitHigh.show();
			return true;
		} else if(mInterstitialAdExit != null && mInterstitialAdExit.isLoaded()) {
            mInterstitialAdExit.show();
			return true;
		}
		return false;
	}
	
	/**
	 * Unlike the other load methods, this one attaches no AdListener to its ads before loading
	 * them.
	 */
	public static void loadFullScreenAdExit(final Context context) {

        if( !SettingsUtil.displayAds){
            return ;
        }

        MobileAds.initialize(context);

		if(mInterstitialAdExit == null) {
            mInterstitialAdExit = new InterstitialAd(context.getApplicationContext());
            mInterstitialAdExit.setAdUnitId(context.getString(R.string.interstitial_full_screen_exit));
		}

        if(mInterstitialAdExitHigh == null){
            mInterstitialAdExitHigh = new InterstitialAd(context.getApplicationContext());
            mInterstitialAdExitHigh.setAdUnitId("YOUR_AD_UNIT_ID_EXIT_HIGH");
        }

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAdExitHigh.loadAd(adRequest);

        mInterstitialAdExit.loadAd(adRequest);
	}
		
	/**
	 * Returns true only when an ad was shown.
	 */
	/**
	 * The Unity mediation form its callers use: no Unity interstitial is loaded by this class, so
	 * the caller goes on at once, as after a closed ad.
	 */
	public static void displayFullScreenAd(com.unity3d.mediation.IInterstitialAdShowListener listener, Context context) {
		// The context is not used. The callback runs at once, on the caller's thread, with a null
		// argument.
		listener.onInterstitialClosed(null);
	}

	/**
	 * High-first fallback for the general pair filled by loadFullScreenAd. The result is true only
	 * when show() was called.
	 */
	public static boolean displayFullScreenAd() {

        if( !SettingsUtil.displayAds){
            return false;
        }

        if( mInterstitialAdHigh != null && mInterstitialAdHigh.isLoaded()) {
            mInterstitialAdHigh.show();
            return true;
        } else if(mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
			return true;
		}
		return false;
	}
	
	/**
	 * A load is requested only when the view is non-null, ads are enabled and a network is
	 * connected. The view becomes visible only when onAdLoaded fires, and any exception is caught
	 * so the view stays as it was.
	 */
	public static void displayBannerAd(final Context context, final AdView mAdView) {
        try {
            MobileAds.initialize(context);
            if (mAdView != null && SettingsUtil.displayAds && isConnectingToInternet(context)) {
                AdRequest mAdRequest = new AdRequest.Builder()
                        .addTestDevice("YOUR_TEST_DEVICE_ID_2")
                        .build();
                mAdView.loadAd(mAdRequest);
                // The listener is attached after loadAd, so it only covers a load event that
                // arrives after this line.
                mAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        mAdView.setVisibility(View.VISIBLE);
                    }
                });
            }
        } catch (Exception e) {
        }
	}

    /**
     * Scans every network the system reports and returns true at the first one in the CONNECTED
     * state. It returns false when the service, the list or every entry is unavailable, for
     * example with an empty array.
     */
    public static boolean isConnectingToInternet(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] netInfo = connectivityManager.getAllNetworkInfo();
            if (netInfo != null)
                for (int i = 0; i < netInfo.length; i++)
                    if (netInfo[i].getState() == NetworkInfo.State.CONNECTED)
                        return true;
        }
        return false;
    }

    /**
     * The view is hidden first whenever it is non-null, so with ads off or no connection it stays
     * gone. It reappears only after a successful load under the same conditions as the banner.
     */
    public static void displayNativeAd(final NativeExpressAdView mAdView, final Context context) {
        try {
            MobileAds.initialize(context);
            if(mAdView != null){
                mAdView.setVisibility(View.GONE);
            }
            if (mAdView != null && SettingsUtil.displayAds && isConnectingToInternet(context)) {
                mAdView.setVisibility(View.GONE);
                AdRequest mAdRequest = new AdRequest.Builder()
                        .build();
                // As with the banner, a failed load leaves the view hidden, because only
                // onAdLoaded changes its visibility.
                mAdView.loadAd(mAdRequest);
                mAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        mAdView.setVisibility(View.VISIBLE);
                    }
                });
            }
        } catch (Exception e) {
        }
    }
}
