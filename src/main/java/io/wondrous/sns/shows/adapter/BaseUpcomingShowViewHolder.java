/*
 * Shared base for the upcoming-show list's view holders: wraps one item view and keeps the
 * ImageLoader that subclasses use to load pictures when they bind.
 */
package io.wondrous.sns.shows.adapter;

import android.view.View;

import com.meetme.util.android.recycler.ItemViewHolder;

import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.data.model.UpcomingShow;

public class BaseUpcomingShowViewHolder extends ItemViewHolder<UpcomingShow, View> {

    protected final ImageLoader imageLoader;

    BaseUpcomingShowViewHolder(View itemView, ImageLoader imageLoader) {
        super(itemView);
        this.imageLoader = imageLoader;
    }
}
