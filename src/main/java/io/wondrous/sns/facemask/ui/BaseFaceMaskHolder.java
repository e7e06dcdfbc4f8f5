/*
 * Common holder base that binds a SelectableItem subtype to a plain View, so one adapter can hold
 * both tile kinds.
 */
package io.wondrous.sns.facemask.ui;

import android.view.View;

import com.meetme.util.android.recycler.ItemViewHolder;

import io.wondrous.sns.facemask.data.SelectableItem;

public abstract class BaseFaceMaskHolder<T extends SelectableItem> extends ItemViewHolder<T, View> {

    BaseFaceMaskHolder(View itemView) {
        super(itemView);
    }
}
