package io.wondrous.sns;

import androidx.annotation.NonNull;

import io.wondrous.sns.data.model.SnsVideoGuestBroadcast;
import io.wondrous.sns.ui.GuestRequestsFragment;

import java.util.List;

/**
 * Gives the guest request list the live screen's requests, and accepts the one the broadcaster
 * picks.
 */
class GuestRequestsCallback implements GuestRequestsFragment.GuestRequestListener {

    final LiveBroadcastActivity host;

    GuestRequestsCallback(LiveBroadcastActivity host) {
        this.host = host;
    }

    @Override
    public SnsVideoGuestBroadcast getCurrentBroadcast() {
        return host.guestBroadcast;
    }

    @NonNull
    @Override
    public List<SnsVideoGuestBroadcast> getBroadcasts() {
        // Returns the host's own list object, so both sides see the same entries.
        return host.guestBroadcasts;
    }

    @Override
    public void acceptBroadcast(@NonNull SnsVideoGuestBroadcast broadcast) {
        // Acceptance goes by object id through the battle view model. The list is not changed
        // here.
        host.battleViewModel.acceptGuestBroadcastRequest(broadcast.getObjectId());
    }
}
