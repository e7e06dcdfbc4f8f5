/*
 * Receives the current user's mini profile from the feedback request that LiveFeedFragment2
 * starts. If the fragment is still attached, it opens a feedback email to the configured feedback
 * address, with subject and body built from the app name, the version and the user's network id.
 * On failure it shows a short generic error toast instead.
 */
package io.wondrous.sns.feed2;

import android.widget.Toast;

import io.wondrous.sns.BroadcastUtils2;
import io.wondrous.sns.data.model.SnsMiniProfile;
import io.wondrous.sns.data.rx.SingleSubscriber;
import io.wondrous.sns.resources.StringResources;

class FeedbackEmailSubscriber extends SingleSubscriber<SnsMiniProfile> {

    final LiveFeedFragment2 fragment;

    FeedbackEmailSubscriber(LiveFeedFragment2 f) {
        this.fragment = f;
    }

    @Override
    public void onSuccess(SnsMiniProfile p) {
        // The result arrives asynchronously and may come after the fragment was detached;
        // getString and getContext need an attached fragment, so the work is skipped in that case.
        if (!fragment.isAdded()) {
            return;
        }
        String subject = fragment.getString(StringResources.sns_feedback_email_subject, fragment.broadcastSettings.getAppDefinition().getName());
        String emailBody = BroadcastUtils2.buildFeedbackBody(fragment.getContext(), p.getUserDetails().getNetworkUserId(),
                fragment.broadcastSettings.getAppDefinition().getVersion(), fragment.broadcastSettings.getAppDefinition().getName());
        BroadcastUtils2.sendFeedbackEmail(fragment.getContext(), fragment.broadcastSettings.getLiveFeedbackModuleEmail(), subject, emailBody);
    }

    @Override
    public void onError(Throwable e) {
        if (!fragment.isAdded()) {
            return;
        }
        Toast.makeText(fragment.getContext(), fragment.getString(StringResources.sns_generic_error), Toast.LENGTH_SHORT).show();
    }
}
