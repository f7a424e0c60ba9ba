// Stand-in for the AppLovin SDK (not available here): never initialized; there is no mediation debugger to show.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    private static final AppLovinSdk INSTANCE = new AppLovinSdk();

    public static AppLovinSdk getInstance(Context context) {
        return INSTANCE;
    }

    public boolean isInitialized() {
        return false;
    }

    public void showMediationDebugger() {
    }
}
