/*
 * Shows a promotional banner whose content comes from a view model's LiveData, and records when
 * the banner was last displayed. Dependencies are injected in onAttach, so the lazily created view
 * model can use the injected factory. onViewCreated then observes the banner config, binds the
 * image, text and background, and passes the time elapsed since the last display to setSeen. A tap
 * launches the target app if its package is installed, and otherwise opens a tracking URL.
 * Impressions go both to the event tracker and through the view model's Rx call, and the display
 * time is kept in preferences under one key.
 */
package com.selvetor.promotions

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.makeramen.roundedimageview.RoundedImageView
import com.meetme.util.android.Toaster
import com.meetme.util.android.PreferenceHelper
import com.selvetor.promotions.analytics.PromoEvent
import com.selvetor.promotions.model.NorvevikPromoBannerViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import io.wondrous.sns.BaseHostAppConfig
import io.wondrous.sns.ImageLoader
import io.wondrous.sns.base.BaseFragment2
import io.wondrous.sns.config2.EventListenerAdapter
import io.wondrous.sns.di.SnsLiveResolver
import io.wondrous.sns.resources.DrawableRes
import io.wondrous.sns.resources.LayoutRes
import io.wondrous.sns.resources.StringResources
import io.wondrous.sns.resources.ViewIds

import javax.inject.Inject

class NorvevikPromoBannerFragment : BaseFragment2() {

    companion object {
        private const val TAG = "LVPromoBannerFragment"
        private const val PREF_KEY_LAST_SEEN = "KEY_NORVEVIK_PROMO_BANNER_LAST_SEEN"
    }

    @Inject lateinit var imageLoader: ImageLoader
    @Inject lateinit var appSpecifics: BaseHostAppConfig
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var tracker: EventListenerAdapter

    /**
     * Lazy so that viewModelFactory is read only on first use, after onAttach has injected it;
     * reading the lateinit field earlier would throw.
     */
    private val viewModel: NorvevikPromoBannerViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(NorvevikPromoBannerViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        // Fills the @Inject fields from the promotions component; because they are lateinit, any
        // read before this line throws.
        SnsLiveResolver.resolveSnsLive(context).promotionsComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutRes.sns_fragment_promotions_norvevik_banner, container, false);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner ties updates to the view's lifetime, and null configs
        // are skipped, so nothing is bound until a banner config arrives.
        viewModel.getPromoBanner().observe(viewLifecycleOwner, Observer { config ->
            config ?: return@Observer
            val location = config.location.toString()

            if (appSpecifics.isLoggingEnabled) {
                Log.i(TAG, "Displaying Configuration: $config for $location")
            }

            imageLoader.loadWithOptions(
                    config.backgroundImageUrl,
                    requireView().findViewById<RoundedImageView>(ViewIds.background),
                    ImageLoader.ImageOptions.CACHE_ONLY)

            val txtBannerText = requireView().findViewById<TextView>(ViewIds.text)
            txtBannerText.text = config.text
            txtBannerText.setBackgroundResource(resolveBannerBackground(config.bannerColor))

            // Reassigned on each emission, so a tap always uses the latest location and creative.
            view.setOnClickListener {
                if(checkNorvevikInstalled()){
                    launchNorvevikApp();
                } else {
                    openAdjustUrl(location, config.creative)
                }
            }

            // Only when userVisibleHint is true does the banner become visible, count an
            // impression and store the current time as last seen; otherwise the content is bound
            // but visibility is left as it was.
            if (userVisibleHint) {
                view.visibility = View.VISIBLE
                trackImpression(location, config.creative)
                PreferenceHelper.putLong(context, PREF_KEY_LAST_SEEN, System.currentTimeMillis())
            }
        })

        // Runs after the observer is attached, once per view creation: a stored value of 1,000,000
        // with a current time of 1,060,000 passes 60,000, and a banner that was never seen passes
        // 0.
        viewModel.setSeen(getMillisSinceLastSeen())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The tap event is tracked before the URL is opened; if no activity can handle the URL, the
     * user gets a no-browser toast instead.
     */
    private fun openAdjustUrl(adGroup: String?, creative: String?) {
        try {
            tracker.track(PromoEvent.NORVEVIK_BANNER_TAP)

            val network = appSpecifics.appDefinition.name

            if (appSpecifics.isLoggingEnabled) {
                Log.i(TAG, "Launching Adjust Url: network=$network, adGroup=$adGroup, creative=$creative")
            }

            startActivity(Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(String.format(
                            "https://app.adjust.com/YOUR_TRACKER_TOKEN?campaign=%s&adgroup=%s&creative=%s",
                            network, adGroup, creative))))

        } catch (e: ActivityNotFoundException) {
            Toaster.show(requireContext(), StringResources.error_no_browser)
        }
    }

    private fun trackImpression(adGroup: String, creative: String) {
        tracker.track(PromoEvent.NORVEVIK_BANNER_VIEW)

        // Passing an error consumer keeps a failed impression call from reaching RxJava's global
        // error handler; the call runs on the io scheduler and the logging on the main thread.
        addDisposable(
                viewModel.trackImpression(adGroup, creative)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                Consumer {
                                    if (appSpecifics.isLoggingEnabled) {
                                        Log.i(TAG, "Tracked Impression: $it")
                                    }
                                },
                                Consumer {
                                    if (appSpecifics.isLoggingEnabled) {
                                        Log.e(TAG, "Error Tracking Impression", it)
                                    }
                                }))
    }

    private fun resolveBannerBackground(color: String?): Int {
        // Unknown or null colors fall back to orange; for example, "green" gives the orange
        // drawable.
        return when (color) {
            "blue" -> DrawableRes.tmg_promotions_norvevik_banner_blue
            "red" -> DrawableRes.tmg_promotions_norvevik_banner_red
            else -> DrawableRes.tmg_promotions_norvevik_banner_orange
        }
    }

    private fun getMillisSinceLastSeen(): Long {
        var millis = PreferenceHelper.getLong(context, PREF_KEY_LAST_SEEN, 0)

        if (appSpecifics.isLoggingEnabled) {
            Log.i(TAG, "Banner was last seen: $millis")
        }

        // 0 means the banner has never been seen
        if (millis == 0L) return millis

        // For example, a stored value of 5,000 with a current time of 8,000 returns 3,000.
        millis = System.currentTimeMillis() - millis
        return millis
    }

    private fun checkNorvevikInstalled(): Boolean {
        var isNorvevikInstalled = false;
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, so reaching
            // the next line marks the app as installed.
            context?.packageManager?.getPackageInfo("net.norvevik.android", 0)
            isNorvevikInstalled = true
        } catch (e: PackageManager.NameNotFoundException) {
            if (appSpecifics.isLoggingEnabled) {
                Log.w(TAG, "Norvevik is not installed", e)
            }
        }

        return isNorvevikInstalled

    }

    private fun launchNorvevikApp(){
        var launchApp = context?.packageManager?.getLaunchIntentForPackage("net.norvevik.android");
        startActivity(launchApp);
    }
}
