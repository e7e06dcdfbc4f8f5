/*
 * Callback told when a StreamerProfileDialogFragment's profile changes.
 */
package io.wondrous.sns.streamerprofile;

public interface StreamerProfileListener {

    void onProfileChanged(StreamerProfileDialogFragment profileDialog);
}
