package com.seldevio.braingames;

import android.content.Context;

/**
 * Analytics set-up. No analytics service is linked into this build, so it only remembers the
 * application context; calling it again does nothing more.
 */
public class AnalyticsTrackers {

    private static Context context;

    public static synchronized void initialize(Context ctx) {
        if (context == null && ctx != null) {
            context = ctx.getApplicationContext();
        }
    }
}
