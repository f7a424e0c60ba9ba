/*
 * Holds trackEvent, which accepts a category, action and label and returns without doing anything.
 */
package com.seldevio.braingames;

public class GoogleAnalyticHelper {

    public void trackEvent(String category, String action, String label){
    }
}
