// Stand-in for the Unity Mediation SDK (not available here): show callbacks of an interstitial.
package com.unity3d.mediation;

import com.unity3d.mediation.errors.ShowError;

public interface IInterstitialAdShowListener {
    void onInterstitialShowed(InterstitialAd interstitialAd);

    void onInterstitialClosed(InterstitialAd interstitialAd);

    void onInterstitialFailedShow(InterstitialAd interstitialAd, ShowError error, String msg);

    void onInterstitialClicked(InterstitialAd interstitialAd);
}
