// Stand-in for the AppLovin MAX SDK (not available here): an app-open ad never loads and never shows (as the interstitial).
package com.applovin.mediation.ads;

import android.content.Context;

public class MaxAppOpenAd extends MaxInterstitialAd {

    public MaxAppOpenAd(String adUnitId, Context context) {
        super(adUnitId, context);
    }
}
