/*
 * Binds the list's header row. The header ImageView is looked up once in the constructor, and each
 * bind loads the given show's banner into it.
 */
package io.wondrous.sns.shows.adapter;

import android.view.View;
import android.widget.ImageView;

import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.data.model.UpcomingShow;
import io.wondrous.sns.resources.ViewIds;

public class UpcomingShowHeaderViewHolder extends BaseUpcomingShowViewHolder {

    private ImageView headerImageView;

    UpcomingShowHeaderViewHolder(View itemView, ImageLoader imageLoader) {
        super(itemView, imageLoader);
        headerImageView = itemView.findViewById(ViewIds.sns_upcoming_shows_header_image_view);
    }

    @Override
    public void bind(UpcomingShow item, int position) {
        super.bind(item, position);
        // Loads with CACHE_ONLY, while the show rows load avatars with CACHE_DISK.
        imageLoader.loadWithOptions(item.getBanner(), headerImageView, ImageLoader.ImageOptions.CACHE_ONLY);
    }
}
