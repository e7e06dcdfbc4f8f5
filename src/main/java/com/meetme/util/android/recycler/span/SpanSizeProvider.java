package com.meetme.util.android.recycler.span;

/**
 * If implemented on an adapter, allows smart logic to apply if the adapter is placed in a grid.
 */
public interface SpanSizeProvider {
    /**
     * @param position The current position
     * @return The number of slots the related Item should use up. >= 1.
     */
    int getSpanSize(final int position);
}
