package io.wondrous.sns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.di.SnsLiveResolver;

import javax.inject.Inject;

/**
 * Receiver of the library's live notifications; the root component injects its fields when one
 * arrives.
 */
public class LiveNotificationReceiver extends BroadcastReceiver {

    @Inject
    VideoRepository videoRepository;

    @Inject
    BaseHostAppConfig viewModel;

    @Inject
    RxTransformer rxTransformer;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Injection happens here because the system, not the graph, constructs the receiver.
        SnsLiveResolver.resolveSnsLive(context).inject(this);
    }
}
