/*
 * Shows a promotional tab whose look comes from a config LiveData in the view model. Each emitted
 * config loads the background image, toggles the award image, picks one of two text layouts and
 * sets a click handler on the root view. The injected fields must be filled in onAttach before
 * onViewCreated first reads the lazily built view model, because that view model comes from the
 * injected factory. A click records an open event and opens a tracking link in a browser; the link
 * is built from the app name, the config location and its creative. Every emission records a view
 * event and starts an impression call on a background thread, whose result is only logged.
 */
package com.selvetor.promotions

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.meetme.util.android.Toaster
import com.selvetor.promotions.analytics.PromoEvent
import com.selvetor.promotions.model.NorvevikPromoTabViewModel
import io.wondrous.sns.BaseHostAppConfig
import io.wondrous.sns.ImageLoader
import io.wondrous.sns.base.BaseFragment2
import io.wondrous.sns.config2.EventListenerAdapter
import io.wondrous.sns.data.model.promotions.NorvevikPromoTabConfig
import io.wondrous.sns.data.model.promotions.NorvevikPromoVisualStyle
import io.wondrous.sns.di.SnsLiveResolver
import io.wondrous.sns.resources.LayoutRes
import io.wondrous.sns.resources.StringResources
import io.wondrous.sns.resources.ViewIds
import io.wondrous.sns.views.CropTopImageView
import javax.inject.Inject

/**
 * Promotional Fragment Tab.
 */
class NorvevikPromoFragment : BaseFragment2() {

    @Inject internal lateinit var imageLoader: ImageLoader
    @Inject internal lateinit var appSpecifics: BaseHostAppConfig
    @Inject internal lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject internal lateinit var tracker: EventListenerAdapter

    /**
     * Built on first access and scoped to the fragment rather than its view, so the same view
     * model and its config survive a recreated view. Reading it before onAttach would throw,
     * because viewModelFactory is still uninitialized then.
     */
    private val viewModel: NorvevikPromoTabViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(NorvevikPromoTabViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so every lateinit field is set before any later
        // callback of this fragment reads it.
        SnsLiveResolver.resolveSnsLive(context).promotionsComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        return inflater.inflate(LayoutRes.sns_fragment_promotions_norvevik, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observer is tied to the view's lifecycle, so a recreated view replaces the previous
        // observer; each emission rebinds the whole view.
        viewModel.getConfigData().observe(viewLifecycleOwner, Observer<NorvevikPromoTabConfig> { config ->
            config?.let {
                // The location's string form is used as the adgroup in the link and as the first
                // argument to trackImpressionFor, which names it network. The creative becomes the
                // argument that method calls adgroup.
                val location = it.location.toString()
                if (appSpecifics.isLoggingEnabled) {
                    Log.i(TAG, "Displaying Configuration: $it for $location")
                }

                val background = requireView().findViewById<CropTopImageView>(ViewIds.background)
                imageLoader.loadWithOptions(it.backgroundImage,
                        background,
                        ImageLoader.ImageOptions.NONE)

                val award = requireView().findViewById<ImageView>(ViewIds.award)
                // Visibility is set in both cases because the same views are rebound on every
                // emission. Otherwise a GONE left by an earlier config would stick.
                award.visibility = if (it.awardImagePresent) View.VISIBLE else View.GONE

                // Set on the root view and replaced on each emission, so a click always uses the
                // creative of the most recent config.
                view.setOnClickListener { _ ->
                    launchAdjustUrlFor(location, it.creative)
                }

                // Runs on every emission, so a config emitted twice records two view events and
                // two impression calls.
                trackImpressionFor(location, it.creative)

                // Only the text views of the matching style are filled. Any other style reaches
                // the else branch, which just logs, and the layout toggles below then hide both
                // layouts.
                when (it.visualStyle) {
                    NorvevikPromoVisualStyle.CURSIVE -> {
                        val cursiveCreators = requireView().findViewById<TextView>(ViewIds.cursive_creators)
                        // The creators text is the formatted string with the host app definition
                        // id as its argument, the same in both styles.
                        cursiveCreators.text = getString(StringResources.tmg_promotions_creators,
                                appSpecifics.appDefinition.id)

                        val cursiveLargeText = requireView().findViewById<TextView>(ViewIds.cursive_large_text)
                        // Large text and subtext are shown only when the config reports them as
                        // present, and are hidden otherwise.
                        if (it.showLargeText()) {
                            cursiveLargeText.text = it.largeText
                            cursiveLargeText.visibility = View.VISIBLE
                        } else {
                            cursiveLargeText.visibility = View.GONE
                        }

                        val cursiveSubtext = requireView().findViewById<TextView>(ViewIds.cursive_subtext)
                        if (it.showSubtext()) {
                            cursiveSubtext.text = it.subtext
                            cursiveSubtext.visibility = View.VISIBLE
                        } else {
                            cursiveSubtext.visibility = View.GONE
                        }
                    }
                    NorvevikPromoVisualStyle.BLUEYELLOW -> {
                        val bubblesCreators = requireView().findViewById<TextView>(ViewIds.bubbles_creators)
                        bubblesCreators.text = getString(StringResources.tmg_promotions_creators,
                                appSpecifics.appDefinition.id)

                        val bubblesLargeText = requireView().findViewById<TextView>(ViewIds.bubbles_large_text)
                        if (it.showLargeText()) {
                            bubblesLargeText.text = it.largeText
                            bubblesLargeText.visibility = View.VISIBLE
                        } else {
                            bubblesLargeText.visibility = View.GONE
                        }

                        val bubblesSubtext = requireView().findViewById<TextView>(ViewIds.bubbles_subtext)
                        if (it.showSubtext()) {
                            bubblesSubtext.text = it.subtext
                            bubblesSubtext.visibility = View.VISIBLE
                        } else {
                            bubblesSubtext.visibility = View.GONE
                        }
                    }
                    else -> {
                        if (appSpecifics.isLoggingEnabled) {
                            Log.w(TAG, "Invalid visual style ${it.visualStyle}")
                        }
                    }
                }

                // Done after the when, so the visible layout follows visualStyle even for styles
                // the when does not handle. For example, CURSIVE shows cursive and hides bubbles,
                // while an unhandled style hides both.
                val cursiveLayout = requireView().findViewById<LinearLayout>(ViewIds.cursive)
                cursiveLayout.visibility = if (it.visualStyle == NorvevikPromoVisualStyle.CURSIVE) View.VISIBLE else View.GONE

                val bubblesLayout = requireView().findViewById<LinearLayout>(ViewIds.bubbles)
                bubblesLayout.visibility = if (it.visualStyle == NorvevikPromoVisualStyle.BLUEYELLOW) View.VISIBLE else View.GONE
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Records the open event first, so it counts even when no browser is found, then opens the
     * link with ACTION_VIEW, using the app name as campaign. For name "App", adgroup "TAB" and
     * creative "c1", the query becomes campaign=App&adgroup=TAB&creative=c1.
     */
    private fun launchAdjustUrlFor(adgroup: String, creative: String) {
        try {
            tracker.track(PromoEvent.NORVEVIK_TAB_OPEN)
            val name = appSpecifics.appDefinition.name
            if (appSpecifics.isLoggingEnabled) {
                Log.i(TAG, "Launching Adjust Url: network=$name, adGroup=$adgroup, creative=$creative")
            }
            val adjustLink =
                    String.format("https://app.adjust.com/ADJUST_TRACKER_TOKEN?campaign=%s&adgroup=%s&creative=%s",
                            name, adgroup, creative)
            val adjustLinkUri = Uri.parse(adjustLink)
            val intent = Intent(Intent.ACTION_VIEW, adjustLinkUri)
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Only ActivityNotFoundException is caught, which is raised when no installed app
            // handles the view intent. The user then sees the no-browser error toast, and any
            // other exception propagates.
            Toaster.toast(requireContext(), StringResources.error_no_browser)
        }
    }

    /**
     * Sends the view event at once, then runs the view model's impression call on the io scheduler
     * and delivers its result on the main thread. The subscription is handed to addDisposable.
     * Both callbacks only log, and only when logging is enabled, so a failed impression never
     * reaches the user.
     */
    private fun trackImpressionFor(network: String, adgroup: String) {
        tracker.track(PromoEvent.NORVEVIK_TAB_VIEW)

        addDisposable(
                viewModel.trackImpression(network, adgroup)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe({
                            if (appSpecifics.isLoggingEnabled) {
                                Log.i(TAG, "Tracked Impression: $it")
                            }
                        }, {
                            if (appSpecifics.isLoggingEnabled) {
                                Log.e(TAG, "Error Tracking Impression", it)
                            }
                        })
        )
    }

    companion object {
        /**
         * Log tag for every log call here; each of those calls is gated on isLoggingEnabled.
         */
        private val TAG = "NorvevikPromoFragment"
    }
}
