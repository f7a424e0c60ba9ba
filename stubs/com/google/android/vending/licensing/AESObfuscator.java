// Stand-in for the Google Play Licensing library (not available here): nothing is stored, so nothing is obfuscated.
package com.google.android.vending.licensing;

public class AESObfuscator {
    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
    }
}
