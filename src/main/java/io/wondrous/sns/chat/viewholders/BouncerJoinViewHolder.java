/*
 * Builds one line of chat text for a participant join: the name in one color, a bouncer image,
 * then the message in another color. The avatar and click handling come from
 * ParticipantTextViewHolder. Its bind loads the avatar and then calls the bindMessage override
 * here, which gives the TextView a spanned CharSequence.
 */
package io.wondrous.sns.chat.viewholders;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.R;
import io.wondrous.sns.data.model.broadcast.chat.ParticipantChatMessage;
import io.wondrous.sns.ui.adapters.AdapterEventListener;
import io.wondrous.sns.util.SpanBuilder;
import io.wondrous.sns.util.DrawableImageSpan;

/** Shows the participant's name, a bouncer icon and the join message, each with its own color. */
public class BouncerJoinViewHolder<T extends ParticipantChatMessage> extends ParticipantTextViewHolder<T> {

    BouncerJoinViewHolder(@NonNull View itemView, ImageLoader imageLoader, AdapterEventListener listener) {
        super(itemView, imageLoader, listener);
    }

    @Override
    protected void bindMessage(TextView view, T message) {
        view.setText(buildMessageText(message));
    }

    /**
     * Each openSpan is closed before the next part is appended, so the name color never reaches
     * the icon or the message. For name "Ann" and message "joined" the result reads "Ann _
     * joined", with the underscore drawn as the icon.
     */
    private CharSequence buildMessageText(T message) {
        SpanBuilder builder = new SpanBuilder();
        builder.openSpan(colorSpan(R.color.sns_bouncer));
        builder.appendText(message.getParticipantName());
        builder.closeSpan();
        builder.appendSequence(createBouncerIcon());
        builder.openSpan(colorSpan(R.color.sns_user_join));
        builder.appendText(message.getMessage());
        builder.closeSpan();
        return builder.build();
    }

    /**
     * Takes a color resource id, not a color value, and resolves it against the item view's
     * resources on each call.
     */
    private ForegroundColorSpan colorSpan(int color) {
        return new ForegroundColorSpan(itemView.getResources().getColor(color));
    }

    /**
     * The image span covers only index 1 to 2, the middle character, so the two spaces pad the
     * icon from the name and the message. Exclusive bounds keep text placed next to it from
     * joining the span.
     */
    private SpannableString createBouncerIcon() {
        SpannableString span = new SpannableString(" _ ");
        span.setSpan(new DrawableImageSpan(itemView.getContext(), R.drawable.sns_scale_ic_bouncer), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
