package io.wondrous.sns.ui;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import g.a.a.a.i_2;

public class SlideInItemAnimator extends i_2 {

    private float alpha = 0;
    private float scale = 1;
    /**
     * Long.MIN_VALUE means "no custom delay", so the superclass value is used.
     */
    private long customDelay = Long.MIN_VALUE;

    public SlideInItemAnimator withAddDuration(long duration) {
        a(duration);
        return this;
    }

    public SlideInItemAnimator withRemoveDuration(long duration) {
        b(duration);
        return this;
    }

    @Override
    protected long v(RecyclerView.ViewHolder holder) {
        return customDelay == Long.MIN_VALUE ? super.v(holder) : customDelay;
    }

    @Override
    protected void x(RecyclerView.ViewHolder holder) {
        // A new item starts fully transparent and one item height below its slot, since scale is 1
        // and alpha is 0.
        ViewCompat.setTranslationY(holder.itemView, scale * holder.itemView.getHeight());
        ViewCompat.setAlpha(holder.itemView, alpha);
    }
}
