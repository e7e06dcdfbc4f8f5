/*
 * Shows the screen for a broadcast this app cannot open: it loads the broadcaster's details
 * through UnsupportedViewModel and shows their pictures, first name and a message built with the
 * host app's name. The broadcast object id travels in the fragment arguments from newInstance to
 * onCreate, where the load starts. The close button finishes the activity and the update button
 * calls presenter.rateApp. The action button's label follows the following state. A tap calls
 * follow, and when the user already follows, the view model's event disables the button and opens
 * chat.
 */
package io.wondrous.sns.broadcast.unsupported;

import com.meetme.util.Strings;
import com.meetme.util.android.Preconditions;
import static com.meetme.util.android.BundleUtils.bundleOf;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.di.SnsLiveResolver;
import io.wondrous.sns.resources.ViewIds;
import io.wondrous.sns.resources.LayoutRes;
import io.wondrous.sns.resources.StringResources;
import io.wondrous.sns.base.BaseFragment2;
import io.wondrous.sns.util.navigation.Navigator;

import javax.inject.Inject;

public class UnsupportedFragment extends BaseFragment2 {
    /**
     * Bundle key for the broadcast object id that newInstance writes and onCreate reads.
     */
    private static final String ARGS_BROADCAST = "BroadcastUnsupportedFragment.ARGS_BROADCAST";

    @Inject
    ViewModelProvider.Factory viewModelFactory;
    /**
     * Despite its name this holds the host app config; it supplies the app name for the message
     * and opens chat.
     */
    @Inject
    BaseHostAppConfig navigator;
    @Inject
    Navigator.Factory presenterFactory;
    @Inject
    ImageLoader imageLoader;

    UnsupportedViewModel viewModel;
    private Navigator presenter;

    Button actionButton;

    /**
     * Only the object id is stored, not the video, so a recreated fragment can rebuild its state
     * from the arguments alone.
     */
    public static UnsupportedFragment newInstance(@NonNull SnsVideo broadcast) {
        final UnsupportedFragment fragment = new UnsupportedFragment();
        fragment.setArguments(bundleOf(ARGS_BROADCAST, broadcast.getObjectId()));
        return fragment;
    }

    /**
     * Profile images are loaded only when their URLs are not empty. The progress bar is
     * hidden and the info shown only once details arrive.
     */
    private void bindUserDetails(@NonNull SnsUserDetails userDetails) {
        final View v = getView();

        final String bigIcon = userDetails.getProfilePicLarge();
        final String smallIcon = userDetails.getProfilePicSquare();
        final String appName = navigator.getAppDefinition().getName();
        final String userName = userDetails.getFirstName();

        if (!Strings.isEmpty(bigIcon)) {
            imageLoader.loadImage(bigIcon, v.findViewById(ViewIds.sns_unsupported_bg));
        }
        if (!Strings.isEmpty(smallIcon)) {
            imageLoader.loadImage(smallIcon, v.findViewById(ViewIds.sns_unsupported_profile_img), ImageLoader.ImageOptions.CACHE_DISK);
        }
        ((TextView) v.findViewById(ViewIds.sns_unsupported_msg)).setText(getString(StringResources.sns_unsuppoted_message, userName, appName));
        ((TextView) v.findViewById(ViewIds.sns_unsupported_name)).setText(userName);

        // Swapping the progress bar for the info container happens only here, so after a load
        // error the progress bar stays visible.
        v.findViewById(ViewIds.sns_unsupported_progress_bar).setVisibility(View.GONE);
        v.findViewById(ViewIds.sns_unsupported_info_container).setVisibility(View.VISIBLE);
    }

    private void handleError(@NonNull Throwable throwable) {
        // Errors are ignored here
    }

    /**
     * Disabling the button keeps repeated taps from reopening chat; the event that calls this
     * comes from follow, which has already required the user details, so requireUserDetails will
     * not throw here.
     */
    private void onChatSent() {
        actionButton.setEnabled(false);
        actionButton.setText(StringResources.sns_chat_sent);
        navigator.openChat(getContext(), viewModel.requireUserDetails());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come first, because presenterFactory and viewModelFactory are used on
        // the next lines.
        SnsLiveResolver.resolveSnsLive(requireContext()).inject(this);

        presenter = presenterFactory.createForFragment(this);

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(UnsupportedViewModel.class);
        viewModel.getUserDetails().observe(this, this::bindUserDetails);
        viewModel.getUserDetailsError().observe(this, this::handleError);
        viewModel.getFollowing().observe(this, this::updateFollowButton);
        viewModel.getUnfollowEvent().observe(this, (v) -> onChatSent());

        // getArguments is expected to hold a bundle written by newInstance; a missing id fails the
        // precondition below before any load starts.
        final String broadcastId = getArguments().getString(ARGS_BROADCAST);

        // The broadcast id is required before the load starts.
        Preconditions.requireNonNull(broadcastId);

        viewModel.loadUserDetails(broadcastId);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.sns_broadcast_unsupported_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the button reference together with the view it belongs to.
        actionButton = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(ViewIds.sns_unsupported_close_btn).setOnClickListener(v -> getActivity().finish());
        view.findViewById(ViewIds.sns_unsupported_update).setOnClickListener(v -> presenter.rateApp());
        actionButton = view.findViewById(ViewIds.sns_unsupported_action);
        // follow requires the user details to be loaded already; a tap before they arrive throws
        // from the view model.
        actionButton.setOnClickListener(v -> viewModel.follow());
    }

    private void updateFollowButton(Boolean following) {
        // A null or false following value shows the follow label; only true shows the say-hi
        // label.
        actionButton.setText(Boolean.TRUE.equals(following) ? StringResources.say_hi_button : StringResources.sns_broadcast_follow);
    }
}
