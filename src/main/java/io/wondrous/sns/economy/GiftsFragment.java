/*
 * Bottom sheet that sends video gifts to a guest of a broadcast. newInstance stores the broadcast,
 * guest, viewer and network ids in the arguments, and onViewCreated copies them into
 * GiftsViewModel. showRechargeDialog returns this fragment as the product select listener, so a
 * chosen gift comes back to onGiftSelected, which asks the view model to send it.
 */
package io.wondrous.sns.economy;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import io.wondrous.sns.GiftProductSelectListener;
import io.wondrous.sns.data.model.VideoGiftProduct;

public class GiftsFragment extends GiftsBottomSheetFragment<GiftsViewModel> implements GiftProductSelectListener {

    public static String TAG = "wa";

    /**
     * These keys are shared by newInstance and onViewCreated; changing one side alone breaks the
     * hand-off of the ids.
     */
    private static String BROADCAST_ID_KEY = "broadcast_id";
    private static String GUEST_ID_KEY = "guest_id";
    private static String VIEWER_ID_KEY = "viewer_id";
    private static String BROADCAST_SOCIAL_NETWORK_KEY = "broadcast_social_network";

    /**
     * A sheet that sends gifts to the given guest of the given broadcast.
     */
    public static GiftsFragment newInstance(String broadcastId, String guestId, String viewerId, String broadcastSocialNetwork) {
        // The base arguments are built with all three flags false, and the ids are added to the
        // same bundle.
        final Bundle args = createArguments(false, false, false);
        args.putString(BROADCAST_ID_KEY, broadcastId);
        args.putString(GUEST_ID_KEY, guestId);
        args.putString(VIEWER_ID_KEY, viewerId);
        args.putString(BROADCAST_SOCIAL_NETWORK_KEY, broadcastSocialNetwork);
        final GiftsFragment fragment = new GiftsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    protected Class<GiftsViewModel> getViewModelClass() {
        return GiftsViewModel.class;
    }

    @NonNull
    @Override
    protected EconomySource createRechargeFragment() {
        return EconomySource.LIVE;
    }

    @Override
    protected GiftProductSelectListener showRechargeDialog() {
        // Gift selection is handled by this fragment
        return this;
    }

    @Override
    public void onViewCreated(@NonNull final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Bundle args = getArguments();
        // A fragment created without newInstance has no arguments, so the view model's ids stay
        // unset.
        if (args == null) {
            return;
        }
        final GiftsViewModel viewModel = getViewModel();
        // This runs on every view creation, so the ids are applied again after the view is
        // recreated.
        viewModel.setBroadcastId(args.getString(BROADCAST_ID_KEY));
        viewModel.setGuestId(args.getString(GUEST_ID_KEY));
        viewModel.setViewerId(args.getString(VIEWER_ID_KEY));
        viewModel.setBroadcastSocialNetwork(args.getString(BROADCAST_SOCIAL_NETWORK_KEY));
    }

    @NonNull
    @Override
    protected GiftsViewModel getViewModel() {
        // Delegates to the base class and only narrows the return type to GiftsViewModel.
        return super.getViewModel();
    }

    @Override
    public void onGiftSelected(VideoGiftProduct product) {
        // Sending happens in the view model, which dismisses through the navigator on success.
        getViewModel().sendGift(product);
    }
}
