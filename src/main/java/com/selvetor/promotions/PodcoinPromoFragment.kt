/*
 * Shows a promotional tab whose background image, title image and two text lines come from a
 * config LiveData in the view model, and rebinds them on each emission. Injection in onAttach must
 * happen before onViewCreated first reads the lazily built view model, because that view model
 * comes from the injected factory. Every emission records a tab view event. A click on the root
 * view records an open event and opens a fixed promotional link in a browser, showing an error
 * toast when no app can open it.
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
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.meetme.util.android.Toaster
import com.selvetor.promotions.analytics.PromoEvent
import com.selvetor.promotions.model.PodcoinPromoViewModel
import io.wondrous.sns.BaseHostAppConfig
import io.wondrous.sns.ImageLoader
import io.wondrous.sns.base.BaseFragment2
import io.wondrous.sns.config2.EventListenerAdapter
import io.wondrous.sns.data.model.promotions.PodcoinPromoTabConfig
import io.wondrous.sns.di.SnsLiveResolver
import io.wondrous.sns.resources.LayoutRes
import io.wondrous.sns.resources.StringResources
import io.wondrous.sns.resources.ViewIds
import io.wondrous.sns.views.CropTopImageView
import javax.inject.Inject

/**
 * Promotional Fragment Tab.
 */
class PodcoinPromoFragment : BaseFragment2() {

    @Inject internal lateinit var imageLoader: ImageLoader
    @Inject internal lateinit var appSpecifics: BaseHostAppConfig
    @Inject internal lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject internal lateinit var tracker: EventListenerAdapter

    /**
     * Scoped to the fragment, not its view, so the config survives view recreation. It is first
     * read in onViewCreated, after onAttach has injected viewModelFactory.
     */
    private val viewModel: PodcoinPromoViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(PodcoinPromoViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        // Must run before super.onAttach and before any view model access, since the lazy view
        // model reads the injected factory.
        SnsLiveResolver.resolveSnsLive(context).promotionsComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutRes.sns_fragment_promotions_podcoin, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observer is bound to the view's lifecycle, and each emission
        // rebinds the images, texts and click listener.
        viewModel.configData.observe(viewLifecycleOwner, Observer<PodcoinPromoTabConfig> { config ->
            config?.let {
                val location = it.location.toString()
                if (appSpecifics.isLoggingEnabled) {
                    Log.i(TAG, "Displaying Configuration: $it for $location")
                }

                val background = requireView().findViewById<CropTopImageView>(ViewIds.background)
                imageLoader.loadWithOptions(it.backgroundImage,
                        background,
                        ImageLoader.ImageOptions.NONE)

                val title = requireView().findViewById<ImageView>(ViewIds.title)
                imageLoader.loadWithOptions(it.titleImage,
                        title,
                        ImageLoader.ImageOptions.NONE)

                // Unlike the images and texts, the click target does not depend on the config, yet
                // the listener is still reset on each emission.
                view.setOnClickListener {
                    launchPodcoinLink()
                }

                // Called on every emission, so each new config counts as another tab view.
                trackTabView()

                val headerText = requireView().findViewById<TextView>(ViewIds.header_text)
                // Visibility is set in both cases because the views are rebound on each emission.
                // Otherwise a header hidden by an earlier config would stay hidden.
                if (it.showHeaderText()) {
                    headerText.text = it.header
                    headerText.visibility = View.VISIBLE
                } else {
                    headerText.visibility = View.GONE
                }

                val subtext = requireView().findViewById<TextView>(ViewIds.subtext)
                if (it.showSubtext()) {
                    subtext.text = it.subtext
                    subtext.visibility = View.VISIBLE
                } else {
                    subtext.visibility = View.GONE
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The open event is tracked before the intent starts, so it is recorded even when no browser
     * exists. An ActivityNotFoundException from startActivity is caught and shows the no-browser
     * error toast.
     */
    private fun launchPodcoinLink() {
        try {
            tracker.track(PromoEvent.PODCOIN_TAB_OPEN)
            val podcoinLink = "https://promo.example/PROMO_LINK_ID"
            val podcoinLinkUri = Uri.parse(podcoinLink)
            val intent = Intent(Intent.ACTION_VIEW, podcoinLinkUri)
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toaster.toast(requireContext(), StringResources.error_no_browser)
        }
    }

    /**
     * Only sends the view event; no impression call goes through the view model here.
     */
    private fun trackTabView() {
        tracker.track(PromoEvent.PODCOIN_TAB_VIEW)
    }

    companion object {
        private val TAG = "PodcoinPromoFragment"
    }
}
