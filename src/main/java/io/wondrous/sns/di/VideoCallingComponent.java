/*
 * Defines a component built from a Fragment through VideoCallingBuilder. It exposes injectors for
 * the video call screen, payments and the incoming call dialog, plus streamer profile and chat
 * message callback objects.
 */
package io.wondrous.sns.di;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.payments.a.PaymentFragmentInjector;
import io.wondrous.sns.streamerprofile.StreamerProfileListener;
import io.wondrous.sns.ui.ChatMessagesCallback;
import io.wondrous.sns.videocalling.VideoCallFragmentInjector;
import io.wondrous.sns.videocalling.incoming.IncomingVideoCallDialogFragmentInjector;

public interface VideoCallingComponent {

    VideoCallFragmentInjector getVideoCallingComponent();

    PaymentFragmentInjector getPaymentsComponent();

    StreamerProfileListener getStreamerProfileComponent();

    IncomingVideoCallDialogFragmentInjector getIncomingCallComponent();

    ChatMessagesCallback getViewComponent();

    /**
     * The builder's only input is the Fragment; build() then returns the component.
     */
    interface VideoCallingBuilder {
        VideoCallingBuilder withFragment(Fragment fragment);

        VideoCallingComponent build();
    }

}
