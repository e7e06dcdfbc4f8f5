/*
 * Shows guest broadcast entries as viewer rows through one ViewerBinder. A row whose user profile
 * is not loaded is hidden, and its fetch runs on the io scheduler with the result delivered on the
 * main thread. GuestViewerCallback then asks for the row to be rebound. A loaded row gets the
 * viewer binding and a clickable status icon that reports its position. Its text is bold or plain
 * depending on whether the entry was created after the cutoff time. Pending fetch callbacks are
 * held until dispose clears them.
 */
package io.wondrous.sns.ui.adapters;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.R;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideoGuestBroadcast;
import io.wondrous.sns.data.model.SnsVideoViewer;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Adapter for Guest Broadcasters. Uses {@link ViewerBinder} for Viewer binding.
 */
public class GuestBroadcastAdapter extends RecyclerView.Adapter<ViewerViewHolder> {
    /**
     * Click listener callback
     */
    public interface ViewerSelectListener extends VideoViewerAdapter.ViewerStateListener {
        /**
         * Receives the adapter position of the row whose status icon was tapped.
         */
        void onViewerSelected(int position);
    }

    /**
     * Shared by every row: it inflates holders, wires their item clicks and binds viewer details.
     */
    private final ViewerBinder binder;
    /**
     * A copy made at construction, so later changes to the caller's list do not reach the adapter.
     */
    @NonNull
    private List<SnsVideoGuestBroadcast> guests = new ArrayList<>();

    /**
     * Disposables in case of profile fetch
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Determines how to render the item views
     */
    @NonNull
    private VideoViewerAdapter.ViewerLayoutIds itemConfig;
    /**
     * Compared with each entry's getCreatedAt().getTime(); entries strictly later than this value
     * are drawn bold.
     */
    private long cutoffTime;
    /**
     * Zero means not yet resolved. The gray colour is read from resources when the first holder is
     * created.
     */
    private int guestColor = 0;

    ViewerSelectListener clickListener;

    /**
     * @param guests list of guests to display
     * @param listener clicklistener for clicking onto a guest
     * @param viewerItemConfig configuration that determines how to render the items
     * @param cutoffTime time up to which entries are rendered in normal, greyed out text
     */
    public GuestBroadcastAdapter(List<SnsVideoGuestBroadcast> guests,
            @NonNull ViewerSelectListener listener,
            @NonNull VideoViewerAdapter.ViewerLayoutIds viewerItemConfig,
            long cutoffTime,
            ImageLoader imageLoader) {
        // A null list gives an empty adapter instead of an exception.
        if (guests != null) {
            this.guests.addAll(guests);
        }
        clickListener = listener;
        itemConfig = viewerItemConfig;
        this.cutoffTime = cutoffTime;
        // Built after clickListener is assigned, so the binder forwards to the same listener.
        binder = new ViewerBinder(imageLoader, clickListener);
    }

    public void dispose() {
        // clear disposes every pending fetch callback, so none of them calls notifyItemChanged
        // afterwards; the container can still take new callbacks.
        disposables.clear();
    }

    public SnsVideoGuestBroadcast getItem(int position) {
        return guests.get(position);
    }

    @Override
    public int getItemCount() {
        return guests.size();
    }

    @NonNull
    @Override
    public ViewerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (guestColor == 0) {
            guestColor = parent.getResources().getColor(R.color.gray_99);
        }

        return binder.createViewHolder(parent, viewType, itemConfig);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewerViewHolder holder, int position) {
        SnsVideoGuestBroadcast broadcast = getItem(position);
        SnsVideoViewer viewer = broadcast.getVideoViewer();
        SnsUserDetails user = viewer.getUserDetails();

        // INVISIBLE rather than GONE keeps the row's space while the profile loads.
        if (!user.isDataAvailable()) {
            holder.itemView.setVisibility(View.INVISIBLE);
            Single<SnsUserDetails> fetch = user.fetchIfNeeded()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());

            GuestViewerCallback callback = new GuestViewerCallback(this, holder);
            fetch.subscribe(callback);
            // Callbacks stay in the container until dispose clears it, even after they complete.
            disposables.add(callback);
        } else {
            // false keeps the location line visible.
            binder.bindViewer(holder, viewer, false);
            holder.itemView.setVisibility(View.VISIBLE);

            holder.statusIcon.setVisibility(View.VISIBLE);
            // A new listener on each bind. It reads the holder's position at click time, so it
            // stays correct after rows move.
            holder.statusIcon.setOnClickListener(new GuestViewerClickListener(this, holder));

            // Entries created after the cutoff are emphasized
            if (broadcast.getCreatedAt().getTime() > cutoffTime) {
                holder.nameView.setTypeface(holder.nameView.getTypeface(), Typeface.BOLD);
                holder.levelView.setTypeface(holder.levelView.getTypeface(), Typeface.BOLD);
                holder.levelView.setTextColor(Color.BLACK);
            } else {
                // Typeface.create with NORMAL derives a non-bold face. Passing NORMAL to
                // setTypeface would keep a bold typeface that is already in place.
                holder.nameView.setTypeface(Typeface.create(holder.nameView.getTypeface(), Typeface.NORMAL));
                holder.levelView.setTypeface(Typeface.create(holder.levelView.getTypeface(), Typeface.NORMAL));
                holder.levelView.setTextColor(guestColor);
            }
        }
    }
}
