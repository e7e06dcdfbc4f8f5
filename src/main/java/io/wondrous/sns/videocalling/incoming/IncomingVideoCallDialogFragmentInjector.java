/*
 * Contract for handing an IncomingVideoCallDialogFragment its dependencies in one inject call.
 */
package io.wondrous.sns.videocalling.incoming;

public interface IncomingVideoCallDialogFragmentInjector {

    void inject(IncomingVideoCallDialogFragment fragment);
}
