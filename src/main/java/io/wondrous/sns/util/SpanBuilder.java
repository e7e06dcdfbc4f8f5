/*
 * Builds styled text where spans may nest. openSpan records the current length together with the
 * span on a stack. closeSpan pops the most recent entry and applies it from that start to the
 * current end. build closes any spans still open, innermost first, and returns the underlying
 * builder.
 */
package io.wondrous.sns.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 *
 * Span builder allows to handle nested spans correctly
 *
 * */
public class SpanBuilder {
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private final Deque<SpanMark> openSpans = new ArrayDeque<>();

    public SpanBuilder() {
    }

    public SpanBuilder appendText(String text) {
        builder.append(text);
        return this;
    }

    public SpanBuilder closeSpan() {
        // Throws NoSuchElementException when no span is open. Example: open bold at 0, append
        // "ab", open italic at 2, append "cd", then closing twice gives italic on 2 to 4 and bold
        // on 0 to 4.
        SpanMark spanMark = openSpans.removeLast();
        // Inclusive-exclusive means text later inserted at the span's start joins it, while text
        // appended at its end does not.
        builder.setSpan(spanMark.span, spanMark.start, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }
    public SpanBuilder appendSequence(CharSequence seq) {
        builder.append(seq);
        return this;
    }
    public SpanBuilder openSpan(Object span) {
        openSpans.addLast(new SpanMark(builder.length(), span));
        return this;
    }

    public CharSequence build() {
        while (!openSpans.isEmpty()) {
            closeSpan();
        }
        // The builder itself is returned, so any later appends through this SpanBuilder also
        // change the returned text.
        return builder;
    }

    private static final class SpanMark {
        final int start;
        final Object span;

        SpanMark(int start, Object span) {
            this.start = start;
            this.span = span;
        }
    }
}
