// Stand-in for the Google Mobile Ads SDK (not available here): nothing to initialize.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
    }
}
