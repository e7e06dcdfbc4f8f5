/*
 * Holds one event banner row and binds an SnsEvent into its event_image view. A "feedback" event
 * shows a bundled drawable; any other type is loaded through the ImageLoader from the event's URL
 * at the size the adapter passed in. A tap anywhere on the item reports the event bound last to
 * the adapter's click listener.
 */
package io.wondrous.sns.events;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.data.model.SnsEvent;
import io.wondrous.sns.resources.DrawableRes;
import io.wondrous.sns.resources.ViewIds;

class EventViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    @NonNull
    private final ImageLoader imageLoader;

    /**
     * May be null, because the adapter passes whatever listener was set when it created this
     * holder.
     */
    private final EventAdapter.EventClickListener clickListener;

    @NonNull
    public final ImageView imageView;
    private final int imageSize;

    /**
     * Replaced on every bind, so a recycled holder reports the event it currently shows.
     */
    private SnsEvent event;

    EventViewHolder(View itemView, @NonNull ImageLoader imageLoader, EventAdapter.EventClickListener clickListener, int imageSize) {
        super(itemView);
        this.imageLoader = imageLoader;
        this.clickListener = clickListener;

        imageView = itemView.findViewById(ViewIds.event_image);
        itemView.setOnClickListener(this);
        this.imageSize = imageSize;
    }

    void bind(@NonNull SnsEvent event) {
        this.event = event;

        String type = event.getEventType();

        if ("feedback".equals(type)) {
            imageView.setImageDrawable(imageView.getResources().getDrawable(DrawableRes.sns_feedback_banner));
        } else {
            // Uses the image URL for this holder's imageSize, with the CACHE_ONLY option.
            imageLoader.loadWithOptions(this.event.getImageUrl(imageSize), imageView, ImageLoader.ImageOptions.CACHE_ONLY);
        }
    }

    @Override
    public void onClick(View view) {
        // Taps before the first bind, or when no listener was set, are ignored.
        if (event != null && clickListener != null) {
            clickListener.onEventClick(event);
        }
    }
}
