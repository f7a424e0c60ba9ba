/*
 * Keeps shared ad state for the whole app in one singleton: a single cached banner view, the most
 * recent interstitial, and a pending Intent with a finish flag. Banners are built or reused by
 * generateBannerView and moved into a given layout by addBanner, while loadBanner attaches show
 * and hide behaviour to a view the caller already has. For interstitials, loadInterstitial has to
 * run before displayInterstitial. displayInterstitial records where to go next and shows the ad if
 * it is ready. When the ad closes or fails to display, its listener starts the recorded Intent and
 * can finish the activity.
 */
package com.seldevio.braingames.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.seldevio.braingames.R
import com.seldevio.braingames.SettingsUtil

import java.util.concurrent.TimeUnit

import kotlin.math.pow

object AdsUtils {

    /**
     * Replaced by each loadInterstitial call, and only this latest instance is shown.
     */
    private var maxInterstitialAd: MaxInterstitialAd? = null
    /**
     * Shared by every interstitial and reset to zero on any successful load.
     */
    private var retryAttempt: Int = 0
    private var isFinishActivity: Boolean = false
    /**
     * Consumed once: it is cleared right after it is started.
     */
    private var intent: Intent? = null
    /**
     * A single banner view is shared across screens and moved between parents.
     */
    var bannerView: MaxAdView? = null

    @JvmStatic
    fun generateBannerView(context: Context): MaxAdView? {
        // The reuse path ignores both displayAds and the given context: it restarts refresh and
        // reloads the cached view.
        if (bannerView != null) {
            bannerView?.startAutoRefresh()
            bannerView?.loadAd()
            return bannerView
        }
        var maxAdView: MaxAdView? = null
        // When ads are off and nothing is cached, null is cached and returned.
        if (SettingsUtil.displayAds) {
            // Built with the application context, so the shared view does not keep an activity.
            maxAdView = MaxAdView(context.getString(R.string.max_banner_id), context.applicationContext)
            maxAdView?.setListener(object : MaxAdViewAdListener {
                override fun onAdLoaded(ad: MaxAd) {
                    maxAdView?.visibility = View.VISIBLE
                }

                override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                    maxAdView?.visibility = View.GONE
                }

                override fun onAdDisplayed(ad: MaxAd) {}
                override fun onAdHidden(ad: MaxAd) {}
                override fun onAdClicked(ad: MaxAd) {}
                override fun onAdExpanded(ad: MaxAd) {}
                override fun onAdCollapsed(ad: MaxAd) {}
                override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {}
            })
            val height = context.resources.getDimensionPixelSize(R.dimen.banner_height)
            maxAdView?.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height
            )
            maxAdView?.setBackgroundColor(Color.BLACK)
            maxAdView?.loadAd()
        }
        bannerView = maxAdView
        return bannerView
    }

    @JvmStatic
    fun addBanner(parent: LinearLayout, context: Context) {
        if (SettingsUtil.displayAds) {
            parent.removeAllViews()
            val `view`: View? = AdsUtils.generateBannerView(context)
            // A view can have only one parent, so it is detached from its previous LinearLayout
            // first, which clears every child of that layout. Otherwise addView would throw
            // IllegalStateException.
            if (`view`?.parent != null) (`view`.parent as LinearLayout).removeAllViews()
            parent.addView(`view`)
        }
    }

    @JvmStatic
    fun loadBanner(maxAdView: MaxAdView?) {
        maxAdView?.also {
            // Hidden until a load succeeds, and it stays hidden when ads are off.
            it.visibility = View.GONE
            if (SettingsUtil.displayAds) {
                it.setListener(object : MaxAdViewAdListener {
                    override fun onAdLoaded(ad: MaxAd) {
                        it.visibility = View.VISIBLE
                    }

                    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                        it.visibility = View.GONE
                    }

                    override fun onAdDisplayed(ad: MaxAd) {}
                    override fun onAdHidden(ad: MaxAd) {}
                    override fun onAdClicked(ad: MaxAd) {}
                    override fun onAdExpanded(ad: MaxAd) {}
                    override fun onAdCollapsed(ad: MaxAd) {}
                    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {}
                })
                it.loadAd()
            }
        }
    }

    /**
     * The callback receives the ad right after loading starts, before it is ready.
     */
    @JvmStatic
    fun loadInterstitial(
        activity: Activity,
        listener: InterstitialListener?,
        callback: (MaxInterstitialAd) -> Unit
    ) {
        val maxInterstitialAd = MaxInterstitialAd(
            activity.getString(R.string.max_interstitial_id),
            activity
        )
        maxInterstitialAd.setListener(object : MaxAdListener {
            override fun onAdLoaded(ad: MaxAd) {
                retryAttempt = 0
                listener?.onAdLoaded()
            }

            override fun onAdDisplayed(ad: MaxAd) {}
            override fun onAdHidden(ad: MaxAd) {
                // Preloads the next ad on the same instance.
                maxInterstitialAd.loadAd()
                listener?.onAdClosed()
                intent?.let {
                    activity.startActivity(it)
                    intent = null
                    if (isFinishActivity) activity.finish()
                }
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                // The delay is 2^min(6, retryAttempt) seconds: the 1st failure waits 2 s, the 3rd
                // waits 8 s, and the 6th and later wait 64 s.
                retryAttempt++
                // Exponential backoff before retrying, capped at 2^6 seconds
                val delayMillis =
                    TimeUnit.SECONDS.toMillis(2.0.pow(6.coerceAtMost(retryAttempt)).toLong())
                Handler(Looper.getMainLooper()).postDelayed(
                    { maxInterstitialAd.loadAd() },
                    delayMillis
                )
                // The listener is told at once, while the retry is still pending.
                listener?.onAdFailedToLoad()
            }

            override fun onAdClicked(ad: MaxAd) {}
            // Navigation still happens when the ad cannot be shown.
            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                maxInterstitialAd.loadAd()
                intent?.let {
                    activity.startActivity(it)
                    intent = null
                    if (isFinishActivity) activity.finish()
                }
            }
        })
        maxInterstitialAd.loadAd()
        callback(maxInterstitialAd)
        this@AdsUtils.maxInterstitialAd = maxInterstitialAd
    }

    @JvmStatic
    fun displayInterstitial(intent: Intent?, isFinishActivity: Boolean): Boolean {
        // The Intent and flag are stored even when this returns false.
        this@AdsUtils.intent = intent
        this@AdsUtils.isFinishActivity = isFinishActivity
        // Returns true only when showAd is called. On false the caller has to navigate itself.
        if (SettingsUtil.displayAds && maxInterstitialAd != null && maxInterstitialAd!!.isReady) {
            maxInterstitialAd?.showAd()
            return true
        }
        return false
    }

    interface InterstitialListener {
        fun onAdLoaded()
        fun onAdFailedToLoad()
        fun onAdClosed()
    }
}
