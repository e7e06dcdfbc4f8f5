/*
 * A variant of the top-streamer badge that uses snsTopGifterStyle as its default style. When the
 * style allows text, it swaps the streamer caption for the gifter caption.
 */
package io.wondrous.sns.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import io.wondrous.sns.resources.AttrRes;
import io.wondrous.sns.resources.StringResources;

public class TopGifterBadge extends TopStreamerBadge {

    public TopGifterBadge(Context context) {
        this(context, null);
    }

    public TopGifterBadge(Context context, AttributeSet attrs) {
        this(context, attrs, AttrRes.snsTopGifterStyle);
    }

    public TopGifterBadge(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The parent constructor has already set the streamer text and padding when text display
        // is on. This replaces only the string, and leaves the badge icon-only when the style
        // turns text off.
        if (shouldDisplayText()) {
            setText(context.getString(StringResources.sns_top_gifter_badge));
        }
    }
}
