/*
 * Fragment without a view of its own (onCreateView returns null) that turns events from the
 * activity-scoped LiveFeedViewModel2 into UI actions. These actions are opening links or the shows
 * screen, composing a feedback email, showing permission, connection, filter and live-tools
 * dialogs, and navigating through a Navigator. Dependencies are injected in onCreate and observers
 * are registered in onActivityCreated. Dialog and activity results come back through
 * onActivityResult, which calls the Navigator or feeds the result into the view model. Request
 * codes chain the steps: the filters dialog result launches LiveFiltersActivity, whose result
 * updates the view model's search filters.
 */
package io.wondrous.sns.feed2;

import com.meetme.util.android.Toaster;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.meetme.util.android.AlertDialogFragment;
import com.meetme.util.android.BundleUtils;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.analytics.AnalyticsEvent;
import io.wondrous.sns.LiveFiltersActivity;
import io.wondrous.sns.api.parse.model.ParseSearchFilters;
import io.wondrous.sns.base.BaseFragment2;
import io.wondrous.sns.config2.EventListenerAdapter;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.model.SnsUser;
import io.wondrous.sns.di.SnsLiveResolver;
import io.wondrous.sns.livetools.LiveToolsDialogFragment;
import io.wondrous.sns.resources.StringResources;
import io.wondrous.sns.resources.ViewIds;
import io.wondrous.sns.shows.ShowsActivity;
import io.wondrous.sns.util.navigation.Navigator;
import io.wondrous.sns.util.permission.PermissionRequestFragment;

import javax.inject.Inject;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LiveFeedFragment2 extends BaseFragment2 {

    private static final String TAG = "tb";
    @Inject
    BaseHostAppConfig broadcastSettings;

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    /**
     * Set in onCreate; onActivityCreated and onActivityResult rely on it already being present.
     */
    private LiveFeedViewModel2 viewModel;
    /**
     * Created in onCreate for this fragment and used by the observers and by onActivityResult.
     */
    private Navigator navigator;

    @Inject
    Navigator.Factory navigatorFactory;

    @Inject
    EventListenerAdapter analyticsTracker;

    @Inject
    ProfileRepository profileRepository;

    public static LiveFeedFragment2 newInstance() {
        return new LiveFeedFragment2();
    }

    private void showBroadcastPermissionsDialog() {
        int body = StringResources.sns_broadcast_permissions_body;
        // The rationale text that mentions storage is chosen when the app allows sending photo
        // messages from a stream.
        if (broadcastSettings.canSendPhotoMessageFromStream(true)) {
            body = StringResources.sns_broadcast_permissions_body_w_storage;
        }

        PermissionRequestFragment.Builder builder = PermissionRequestFragment.builder();
        // Request code 3 comes back to onActivityResult, which starts the broadcast only for
        // result code 1.
        builder.setTargetRequestCode(3);
        builder.setRationaleTitle(StringResources.sns_broadcast_permissions_title);
        builder.setRationaleMessage(
                getString(body, broadcastSettings.getAppDefinition().getName()));
        builder.show(this);
    }

    private void showLiveToolsDialog() {
        String tag = LiveToolsDialogFragment.class.getSimpleName();
        // The menu-open event is tracked and the dialog shown only while the child fragment
        // manager holds no fragment under the class-name tag, so repeated reload events do not
        // double-track.
        if (getChildFragmentManager().findFragmentByTag(tag) == null) {
            analyticsTracker.track(AnalyticsEvent.STREAMER_TOOLS_OPENED_MENU);
            LiveToolsDialogFragment.show(this);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Observers are bound to this fragment's lifecycle, so events are delivered only while it
        // is started and are removed when it is destroyed.
        viewModel.getLastEvent().observe(this, event -> {
            if ("webLink".equals(event.getEventType())) {
                String url = event.getWebUrl();
                // In offline mode, a shows URL opens the in-app shows screen instead of the
                // generic URL handler; every other web link is tracked with its url and opened
                // through the Navigator.
                if (broadcastSettings.isOfflineMode() && ShowsActivity.isShowsUrl(url)) {
                    startActivity(ShowsActivity.createIntent(getContext()));
                    analyticsTracker.track(AnalyticsEvent.UPCOMING_SHOWS_BANNER);
                } else {
                    analyticsTracker.track(AnalyticsEvent.EVENT_RIBBON_TAP, BundleUtils.bundleOf("url", url));
                    navigator.openUrl(Uri.parse(url));
                }
            } else if ("feedback".equals(event.getEventType())) {
                // Looks up the current user and then that user's mini profile, runs the requests
                // on the io scheduler and delivers the result on the main thread to
                // FeedbackEmailSubscriber, which checks that the fragment is still added.
                profileRepository
                        .getCurrentUser()
                        .flatMap(user -> profileRepository.getMiniProfile(user.getObjectId(), null))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new FeedbackEmailSubscriber(this));
            } else {
                // Any other event type is only logged.
                Log.w(TAG, "Unexpected SnsEvent type: " + event.getEventType());
            }

        });
        viewModel.getPermissionDeniedEvent().observe(this, unused -> Toaster.show(getActivity(), StringResources.sns_broadcast_no_camera));
        viewModel.getStartBroadcastEvent().observe(this, unused -> showBroadcastPermissionsDialog());
        // Always shows the broadcaster variant, so the result arrives with the broadcaster request
        // code and is passed to viewModel.onRequestResult.
        viewModel.getGoLiveEvent().observe(this, unused -> showConnectionAlert(true));
        viewModel.getClearFilterEvent().observe(this, unused -> navigator.openFeedback());
        viewModel.getScrollToTopEvent().observe(this, unused-> navigator.rateApp());
        // Each new filter value opens the filters dialog, which starts the request-code chain in
        // onActivityResult that ends in updateSearchFilters.
        viewModel.getSearchFilters().observe(this, this::showFiltersDialog);
        viewModel.getReloadFeedEvent().observe(this, unused -> showLiveToolsDialog());
        viewModel.getRefreshEvent().observe(this, unused -> navigator.openHelp());
    }

    /**
     * Dispatches results by request code. Codes 3, 1 and 258 are set in this class, and the rest
     * come from ViewIds.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ViewIds.sns_request_top_streamer_learn_more && resultCode == Activity.RESULT_OK) {
            navigator.openUrl(Uri.parse(broadcastSettings.getAccountName()));
        } else if (requestCode == ViewIds.sns_request_permissions_rationale) {
            navigator.shareApp();
        } else if (requestCode == ViewIds.sns_request_connectionAlert_broadcaster) {
            viewModel.onRequestResult(resultCode);
        } else if (requestCode == 3) {
            if (resultCode == 1) {
                navigator.startBroadcast();
            }
        } else if (requestCode == 1) {
            // Result of showFiltersDialog. The filters placed in its result extras under "filters"
            // are read back here and passed on to LiveFiltersActivity, whose own result returns
            // with code 258.
            LiveFiltersActivity.startForResult(this,
                    data.getParcelableExtra("filters"),
                    258);
        } else if (requestCode == 258) {
            // Filters are applied only when the activity confirmed with RESULT_OK and returned
            // data; a cancel leaves the current filters unchanged.
            if (resultCode == Activity.RESULT_OK && data != null) {
                ParseSearchFilters filters = data.getParcelableExtra("filters");
                viewModel.updateSearchFilters(requireContext(), filters);
            }
        } else if (requestCode == ViewIds.sns_request_tools_dialog) {
            if (resultCode == Activity.RESULT_OK) {
                viewModel.reloadFeed();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection must come first, because viewModelFactory and navigatorFactory are used just
        // below and would still be null otherwise.
        SnsLiveResolver
                .resolveSnsLive(getContext())
                .getFeedComponent()
                .inject(this);
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so other fragments of the same activity that request
        // LiveFeedViewModel2 get the same instance.
        viewModel = ViewModelProviders.of(getActivity(), viewModelFactory).get(LiveFeedViewModel2.class);
        navigator = navigatorFactory.createForFragment(this);
    }

    private void showConnectionAlert(boolean isBroadcaster) {
        FragmentManager fragmentManager = getChildFragmentManager();
        String tag = "connectionAlert";
        // The tag check keeps a second alert from opening while one is shown; the broadcaster
        // request code chosen here is the one onActivityResult hands to the view model.
        if (fragmentManager.findFragmentByTag(tag) == null) {
            int requestCode = isBroadcaster ? ViewIds.sns_request_connectionAlert_broadcaster : ViewIds.sns_request_connectionAlert_viewer;

            AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder();
            builder.setTitleRes(StringResources.sns_broadcast_connection_msg);
            builder.setNegativeButtonRes(StringResources.cancel);
            builder.setPositiveButtonRes(StringResources.btn_continue);
            builder.showWithRequestCode(getChildFragmentManager(),
                    tag,
                    requestCode);
        }
    }

    /**
     * Uses PermissionRequestFragment as an intermediate step that carries the filters in its
     * result extras under request code 1; no rationale is set here.
     */
    private void showFiltersDialog(ParseSearchFilters searchFilters) {
        PermissionRequestFragment.Builder builder = PermissionRequestFragment.builder();
        builder.setTargetRequestCode(1);
        BundleUtils.Builder extrasBuilder = BundleUtils.newBuilder();
        extrasBuilder.putParcelable("filters", searchFilters);
        builder.setResultExtras(extrasBuilder.build());
        builder.show(this);
    }
}
