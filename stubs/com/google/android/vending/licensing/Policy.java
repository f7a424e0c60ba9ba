// Stand-in for the Google Play Licensing library (not available here): the refusal reason.
package com.google.android.vending.licensing;

public interface Policy {
    int NOT_LICENSED = 0x0231;
}
