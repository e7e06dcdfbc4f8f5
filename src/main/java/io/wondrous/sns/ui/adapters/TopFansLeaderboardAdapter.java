/*
 * Lists the top fans of a leaderboard page through a ViewerBinder, with trophies for the first
 * three rows and numbered ranks below them. A row without user details is removed from layout. A
 * row whose profile is not loaded is fetched and rebound. The adapter also keeps the page's next
 * cursor so callers can tell whether more exists. release clears pending fetches and drops the
 * listener.
 */
package io.wondrous.sns.ui.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.meetme.util.android.recycler.ItemListAdapter;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.data.model.SnsLeaderboardPaginatedCollection;
import io.wondrous.sns.data.model.SnsTopFansLeaderboardViewer;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TopFansLeaderboardAdapter extends ItemListAdapter<SnsTopFansLeaderboardViewer, ViewerViewHolder> {

    private AdapterEventListener listener;
    private String nextCursor;

    @NonNull
    private VideoViewerAdapter.ViewerLayoutIds itemConfig;
    private final ViewerBinder binder;

    private final CompositeDisposable disposables = new CompositeDisposable();

    public TopFansLeaderboardAdapter(@NonNull SnsLeaderboardPaginatedCollection items, AdapterEventListener listener, ImageLoader imageLoader) {
        this.listener = listener;
        nextCursor = items.getNextCursor();
        // The listener is cast to ViewerStateListener, so a non-null listener that does not
        // implement it throws ClassCastException here.
        binder = new ViewerBinder(imageLoader, (VideoViewerAdapter.ViewerStateListener) listener);
        itemConfig = VideoViewerAdapter.ViewerLayoutIds.defaultIds();

        setItems(items.getItems());
    }

    @NonNull
    @Override
    public ViewerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return binder.createViewHolder(parent, viewType, itemConfig);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewerViewHolder holder, final int position) {
        SnsTopFansLeaderboardViewer item = getItem(position);
        SnsUserDetails user = item.getUserDetails();
        // A missing user sets the row to GONE so it takes no space.
        if (user == null) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }

        boolean dataAvailable = user.isDataAvailable();

        // Until the profile arrives the row is left unbound and hidden. On success the callback calls
        // notifyItemChanged, which re-enters this method with the data available.
        if (!dataAvailable) {
            holder.itemView.setVisibility(View.INVISIBLE);
            Single<SnsUserDetails> fetch = user.fetchIfNeeded()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());

            LeaderboardFanCallback callback = new LeaderboardFanCallback(this, holder);
            fetch.subscribe(callback);
            // Callbacks stay in the container until release clears it.
            disposables.add(callback);
        } else {
            // Positions 0, 1 and 2 get trophies; position 3 is shown as rank "4".
            boolean isInTopThree = position <= 2;
            binder.bindTopFan(holder, item, isInTopThree);
            holder.itemView.setVisibility(View.VISIBLE);
        }
    }

    public String getNextCursor() {
        return nextCursor;
    }

    public void setNextCursor(String nextCursor) {
        this.nextCursor = nextCursor;
    }

    public boolean hasMoreItems() {
        // Null or "0" means no further page; any other cursor, e.g. "abc", means more.
        return nextCursor != null && !(nextCursor.equals("0"));
    }

    public void release() {
        disposables.clear();
        // Disposing pending callbacks stops late notifyItemChanged calls.
        listener = null;
    }
}
