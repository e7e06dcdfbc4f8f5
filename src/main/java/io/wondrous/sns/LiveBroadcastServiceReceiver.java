package io.wondrous.sns;

import androidx.annotation.NonNull;

import com.meetme.broadcast.BroadcastService;

import io.wondrous.sns.broadcast.StreamingViewModel;
import io.wondrous.sns.broadcast.VideoEvents;
import io.wondrous.sns.broadcast.service.StreamingServiceReceiver;

/**
 * Hands the bound streaming service to the live screen, and forgets it when the binding is lost.
 */
class LiveBroadcastServiceReceiver implements StreamingServiceReceiver {

    final LiveBroadcastActivity host;

    LiveBroadcastServiceReceiver(LiveBroadcastActivity host) {
        this.host = host;
    }

    @Override
    public void onServiceReady(@NonNull BroadcastService service, @NonNull VideoEvents videoEvents,
                               @NonNull StreamingViewModel viewModel) {
        host.bindBroadcastService(service, videoEvents, viewModel);
    }

    @Override
    public void onServiceLost() {
        // Battle subscriptions end with the binding. The null service marks the screen as unbound
        // until onServiceReady runs again.
        host.battleDisposables.clear();
        host.broadcastService = null;
    }
}
