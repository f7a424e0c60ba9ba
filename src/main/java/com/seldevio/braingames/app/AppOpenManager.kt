/*
 * Shows a full-screen app-open ad each time the whole app returns to the foreground, unless the
 * user is marked premium. The constructor registers this object with the process lifecycle,
 * creates the ad for the app-open unit, starts its first load and reads the premium flag once.
 * Each process resume either shows a ready ad or starts a new load. Once an ad closes or fails to
 * display, a reload is started so that a later resume has an ad to show.
 */
package com.seldevio.braingames.app

import android.content.Context
import android.content.SharedPreferences

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.sdk.AppLovinSdk
import com.seldevio.braingames.R

class AppOpenManager(applicationContext: Context?) : DefaultLifecycleObserver, MaxAdListener {

    private var context: Context? = null
    private var appOpenAd: MaxAppOpenAd? = null
    private var sharedPreferences: SharedPreferences? = null
    var isPre = false

    /**
     * With a null context the ad and preferences are never created and isPre stays false, so
     * showAdIfReady returns early on every resume.
     */
    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        context = applicationContext
        applicationContext?.let {
            appOpenAd = MaxAppOpenAd(
                applicationContext.getString(R.string.max_app_open_id),
                applicationContext
            )
            appOpenAd?.setListener(this)
            appOpenAd?.loadAd()

            sharedPreferences = applicationContext.getSharedPreferences(
                "MyPrefs",
                Context.MODE_PRIVATE
            )
            // Premium users never see app-open ads
            isPre =
                "Y".equals(sharedPreferences?.getString("ISPREMIUM", ""), ignoreCase = true)
        }
    }

    private fun showAdIfReady() {
        // Nothing is shown before the AppLovin SDK reports that it is initialized.
        if (appOpenAd == null || !AppLovinSdk.getInstance(context).isInitialized) {
            return
        }
        appOpenAd?.let {
            if (it.isReady) {
                it.showAd()
            } else {
                // This resume shows nothing, and a later resume may find the ad ready.
                it.loadAd()
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        if (isPre) {
            return
        }
        showAdIfReady()
    }

    override fun onAdLoaded(ad: MaxAd) {}
    override fun onAdDisplayed(ad: MaxAd) {}
    /**
     * Queues the next ad as soon as this one is dismissed.
     */
    override fun onAdHidden(ad: MaxAd) {
        appOpenAd?.loadAd()
    }

    override fun onAdClicked(ad: MaxAd) {}
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {}
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        appOpenAd?.loadAd()
    }
}
