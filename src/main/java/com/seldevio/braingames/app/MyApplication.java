package com.seldevio.braingames.app;

import android.app.Application;

import org.solovyev.android.checkout.Billing;

/**
 * The application: holds the one checkout Billing that the screens build their checkouts from,
 * and starts the app-open ads.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    private final Billing billing = new Billing(this, new Billing.DefaultConfiguration() {
        @Override
        public String getPublicKey() {
            // No key is shipped with this build (checkout refuses an empty one): with this
            // marker no purchase signature verifies.
            return "NO_KEY";
        }
    });

    public MyApplication() {
        instance = this;
    }

    public static MyApplication get() {
        return instance;
    }

    public Billing getBilling() {
        return billing;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        new AppOpenManager(this);
    }
}
