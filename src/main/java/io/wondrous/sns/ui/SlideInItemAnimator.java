/*
 * RecyclerView item animator whose added items start one full item height below their place, fully
 * transparent, and slide up into view; add and remove durations can be set in a chained call.
 */
package io.wondrous.sns.ui;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

public class SlideInItemAnimator extends SlideInUpAnimator {

    private float alpha = 0;
    private float scale = 1;
    private long customDelay = Long.MIN_VALUE;

    public SlideInItemAnimator withAddDuration(long duration) {
        setAddDuration(duration);
        return this;
    }

    public SlideInItemAnimator withRemoveDuration(long duration) {
        setRemoveDuration(duration);
        return this;
    }

    /**
     * The served animator library's getAddDelay is final, so this delay stands beside it.
     */
    protected long getAddDelay2(RecyclerView.ViewHolder holder) {
        // Long.MIN_VALUE marks that no custom delay is set, in which case the library's own add
        // delay is used.
        return customDelay == Long.MIN_VALUE ? super.getAddDelay(holder) : customDelay;
    }

    @Override
    protected void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
        // With scale 1, an item 120 px tall starts 120 px below its place.
        ViewCompat.setTranslationY(holder.itemView, scale * holder.itemView.getHeight());
        ViewCompat.setAlpha(holder.itemView, alpha);
    }
}
