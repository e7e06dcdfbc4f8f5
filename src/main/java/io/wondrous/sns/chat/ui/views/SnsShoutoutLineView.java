/*
 * A single shoutout row: author, message and avatar in a container that scrolls from right to left
 * across this view. At the end of the scroll, ShoutoutHideListener sets the container INVISIBLE,
 * and isAvailable checks exactly that. Child views are only looked up in onFinishInflate, so the
 * row must come from an inflated layout with those ids. setup must provide the image loader and
 * click listener before show is called.
 */
package io.wondrous.sns.chat.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.data.model.broadcast.chat.ParticipantChatMessage;
import io.wondrous.sns.resources.DrawableRes;
import io.wondrous.sns.resources.ViewIds;

import java.util.concurrent.TimeUnit;

public class SnsShoutoutLineView extends FrameLayout {

    /**
     * Base scroll time. show adds 100 ms per message character, counting at most 150, so a run
     * lasts from 5 s to 20 s.
     */
    private static final long DISPLAY_DURATION = TimeUnit.SECONDS.toMillis(5);
    static final ImageLoader.ImageOptions DEFAULT_AVATAR_OPTIONS;

    static {
        ImageLoader.ImageOptions.Builder avatarOptions = ImageLoader.ImageOptions.CACHE_DISK.toBuilder();
        avatarOptions.setPlaceholderRes(DrawableRes.sns_ic_default_profile_50);
        DEFAULT_AVATAR_OPTIONS = avatarOptions.build();
    }

    private View container;
    private View scrollingView;
    private ImageView iconView;
    private TextView authorView;
    private TextView messageView;
    private ImageLoader imageLoader;

    public SnsShoutoutLineView(Context context) {
        super(context);
    }

    public SnsShoutoutLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SnsShoutoutLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Visibility is the availability flag: show makes the container VISIBLE, and both hide and the
     * end of the scroll set it INVISIBLE.
     */
    public boolean isAvailable() {
        return container.getVisibility() != VISIBLE;
    }

    public void show(ParticipantChatMessage shoutout, int color, int waitTime) {
        final String message = shoutout.getMessage();
        if (!TextUtils.isEmpty(message)) {
            scrollingView.setBackgroundResource(color);
            setAuthor(shoutout);
            setMessage(message);
            loadIcon(shoutout.getParticipantAvatarUrl());
            container.setTag(shoutout);
            // Example: a 40-character message gives 4000 ms, for a 9000 ms scroll in total. A
            // 300-character message is capped at 15000 ms, for 20000 ms.
            scrollAcross(container, Math.min(message.length(), 150) * 100, waitTime);
        }
    }

    /**
     * Setting INVISIBLE directly makes the line available again at once, without waiting for the
     * animation's end listener.
     */
    public void hide() {
        container.clearAnimation();
        container.animate().cancel();
        container.setVisibility(INVISIBLE);
    }

    public void setup(ImageLoader imageLoader, View.OnClickListener listener) {
        this.imageLoader = imageLoader;
        // The click listener is attached to the container, which carries the shoutout tag set in
        // show.
        container.setOnClickListener(listener);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        container = findViewById(ViewIds.sns_chat_shoutout);
        scrollingView = findViewById(ViewIds.sns_chat_shoutout_line_scrolling_view);
        authorView = (TextView) findViewById(ViewIds.sns_chat_shoutout_line_author);
        messageView = (TextView) findViewById(ViewIds.sns_chat_shoutout_line_message);
        iconView = (ImageView) findViewById(ViewIds.sns_chat_shoutout_line_icon);
    }

    @SuppressLint("SetTextI18n")
    private void setAuthor(ParticipantChatMessage shoutout) {
        String author = shoutout.getParticipantName();
        if (!TextUtils.isEmpty(author)) {
            author = author.trim();
            // A trimmed name of 30 or more characters is cut to 28 characters plus an ellipsis.
            // For example, a 35-character name shows 29 characters before ": ".
            if (author.length() >= 30) {
                author = author.substring(0, 28) + "\u2026";
            }
            authorView.setText(author + ": ");
        } else {
            authorView.setText("");
        }
    }

    private void setMessage(String message) {
        messageView.setText(message);
    }

    private void loadIcon(String url) {
        imageLoader.loadWithOptions(url, iconView, DEFAULT_AVATAR_OPTIONS);
    }

    private void scrollAcross(View view, int duration, int waitTime) {
        // Passing 0, which is the UNSPECIFIED measure spec, lets the container take its natural
        // size rather than this line's width. The fixed layout params then pin that size.
        view.measure(0, 0);
        int height = view.getMeasuredHeight();
        int width = view.getMeasuredWidth();
        FrameLayout.LayoutParams
                params = new LayoutParams(width, height);
        view.setLayoutParams(params);
        view.setVisibility(VISIBLE);
        // The scroll starts at this line's measured width, just past the right edge, and ends at
        // minus the container's own width, fully off the left edge.
        view.setTranslationX(getMeasuredWidth());
        // No start() is called here; a view property animation starts on its own at the next
        // frame.
        view.animate()
                .setInterpolator(new LinearInterpolator())
                .translationX(-view.getMeasuredWidth())
                .setStartDelay(waitTime)
                .setDuration(DISPLAY_DURATION + duration)
                .setListener(new ShoutoutHideListener(this, view));
    }
}
