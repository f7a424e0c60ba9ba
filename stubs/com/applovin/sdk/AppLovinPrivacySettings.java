// Stand-in for the AppLovin SDK (not available here): consent is accepted and not passed anywhere.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {
    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
    }
}
