// Stand-in for the AppLovin MAX SDK (not available here): the error every load reports.
package com.applovin.mediation;

public class MaxError {
}
