// Stand-in for the Google Mobile Ads SDK (not available here): a request that carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    // The error code loads report: no ad to show.
    static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
