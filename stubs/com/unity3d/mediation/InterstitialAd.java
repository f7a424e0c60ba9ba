// Stand-in for the Unity Mediation SDK (not available here): an interstitial that is never made or shown.
package com.unity3d.mediation;

public class InterstitialAd {
}
