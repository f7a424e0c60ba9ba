// Stand-in for the AppLovin MAX SDK (not available here): an ad never loads, so no MaxAd is ever made.
package com.applovin.mediation;

public interface MaxAd {
}
