/*
 * Backs a paged list of stream viewers in which the collection's fans come first, so positions
 * below getFanCount() are fans and the rest are other viewers. A set of selected user details is
 * kept, changed by selectAll, replaceSelection, setFilter and setSelected, and setSelected never
 * adds the broadcaster. Each row with loaded details is handed to ViewerBinder with flags for the
 * toggle, the rank and the diamonds. Rows without loaded details stay invisible while a fetch runs
 * on the io scheduler, and its result is delivered to a UserDetailsCallback on the main thread.
 */
package io.wondrous.sns.ui.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.R;
import io.wondrous.sns.data.model.PaginatedCollection;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideoViewer;
import io.wondrous.sns.data.model.SnsVideoViewerPaginatedCollection;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@SuppressWarnings("WeakerAccess")
public class VideoViewerAdapter extends PaginatedViewerAdapter<SnsVideoViewer, ViewerViewHolder> {

    private final ViewerBinder viewHolderFactory;
    private final String broadcasterId;

    /**
     * Holds the layout resource and view ids that ViewerBinder uses to build a row. The fields
     * default to -1, but the constructor sets every one; note that its arguments put photoView and
     * trophyIcon before diamondCountView, unlike the field order.
     */
    public static class ViewerLayoutIds {
        public int layoutRes = -1;
        int nameView = -1;
        int infoView = -1;
        int diamondCountView = -1;
        int photoView = -1;
        int trophyIcon = -1;
        int joinButton = -1;
        int topStreamerBadge = -1;
        int checkbox = -1;
        int topGifterBadge = -1;
        int openChatButton = -1;
        int rankIcon = -1;

        public ViewerLayoutIds(
            int layoutRes,
            int nameView,
            int infoView,
            int photoView,
            int trophyIcon,
            int diamondCountView,
            int joinButton,
            int topStreamerBadge,
            int checkbox,
            int topGifterBadge,
            int openChatButton,
            int rankIcon
        ) {
            this.layoutRes = layoutRes;
            this.nameView = nameView;
            this.infoView = infoView;
            this.photoView = photoView;
            this.trophyIcon = trophyIcon;
            this.diamondCountView = diamondCountView;
            this.joinButton = joinButton;
            this.topStreamerBadge = topStreamerBadge;
            this.checkbox = checkbox;
            this.topGifterBadge = topGifterBadge;
            this.openChatButton = openChatButton;
            this.rankIcon = rankIcon;
        }

        /**
         * Points every id at the stock sns_video_viewer_item row layout.
         */
        public static ViewerLayoutIds defaultIds() {
            return new ViewerLayoutIds(
                R.layout.sns_video_viewer_item,
                R.id.sns_viewer_name,
                R.id.sns_viewer_info,
                R.id.sns_viewer_profilePhoto,
                R.id.sns_viewer_trophyIcon,
                R.id.sns_viewer_diamondCount,
                R.id.sns_viewer_join_broadcast_btn,
                R.id.sns_viewer_top_streamer_badge,
                R.id.sns_viewer_checkbox,
                R.id.sns_viewer_top_gifter_badge,
                R.id.sns_viewer_open_chat_btn,
                R.id.sns_viewer_rankIcon
            ); }
    }

    @NonNull
    private ViewerLayoutIds layoutIds;
    /**
     * NONE hides the selection toggle on every row; SELECTION and FOLLOWING show it on fan rows
     * other than the broadcaster's.
     */
    ViewerFilter filter = ViewerFilter.NONE;
    /**
     * Public and mutable; setSelected keeps the broadcaster out of it.
     */
    public Set<SnsUserDetails> selectedViewers = new HashSet<>();

    public VideoViewerAdapter(
            @NonNull SnsVideoViewerPaginatedCollection collection,
            @NonNull AdapterEventListener listener,
            @NonNull ViewerLayoutIds layoutIds,
            ImageLoader imageLoader, String broadcasterId
    ) {
        super(collection, listener);

        this.layoutIds = layoutIds;
        viewHolderFactory = new ViewerBinder(imageLoader, (ViewerStateListener) getListener());
        this.broadcasterId = broadcasterId;

        // Inserts the fans at index 0 of getObjects(), ahead of the other viewers, and
        // onBindViewHolder treats positions below getFanCount() as fans. Example: 3 fans and 10
        // viewers give 13 items, with the fans at positions 0, 1 and 2.
        List<SnsVideoViewer> dataSet = getCollection().getObjects();
        List<SnsVideoViewer> fans = getFans();
        if (!fans.isEmpty()) {
            dataSet.addAll(0, fans);
        }
    }

    public VideoViewerAdapter(
            SnsVideoViewerPaginatedCollection collection,
            @NonNull ViewerStateListener listener,
            ImageLoader imageLoader, String broadcasterId
    ) {
        this(collection, listener, ViewerLayoutIds.defaultIds(), imageLoader, broadcasterId);
    }

    @NonNull
    private List<SnsVideoViewer> getFans() {
        return getCollection().getFans();
    }

    @Override
    public void append(@NonNull PaginatedCollection<SnsVideoViewer> collection) {
        // Fans are inserted only while the adapter has no items, so only the first page carries
        // them; later pages are appended as they are.
        if (collection instanceof SnsVideoViewerPaginatedCollection && isEmpty()) {
            List<SnsVideoViewer> fans = ((SnsVideoViewerPaginatedCollection)collection).getFans();
            if (!fans.isEmpty()) {
                collection.getObjects().addAll(0, fans);
            }
        }
        super.append(collection);
    }

    public void selectAll(boolean areAllSelected) {
        // true selects every fan, with setSelected still dropping the broadcaster; false passes
        // null, which only clears the selection.
        replaceSelection(areAllSelected ? getFans() : null);
    }

    public void replaceSelection(List<SnsVideoViewer> selectedViewers) {
        this.selectedViewers.clear();
        if (selectedViewers != null) {
            for (SnsVideoViewer selectedViewer : selectedViewers) {
                setSelected(selectedViewer.getUserDetails(), true);
            }
        }
        // Only fan rows, positions 0 to getFanCount()-1, show a toggle, so only they are
        // refreshed.
        notifyItemRangeChanged(0, getFanCount());
    }

    public void setSelected(SnsUserDetails userDetails, boolean isSelected) {
        if (isSelected) {
            // Rejecting the broadcaster here keeps it out of the selected count and out of the
            // selection that the rows show.
            if (!isBroadcaster(userDetails)) {
                selectedViewers.add(userDetails);
            }
        } else {
            selectedViewers.remove(userDetails);
        }
    }

    /**
     * Matches by user object id rather than by instance, so a details object other than the stored
     * one still counts as selected. Returns false for null or when nothing is selected.
     */
    public boolean isSelected(SnsUserDetails viewer) {
        if (!selectedViewers.isEmpty()) {
            if (viewer != null) {
                for (SnsUserDetails selectedViewer : selectedViewers) {
                    if (selectedViewer.getUser().getObjectId().equals(viewer.getUser().getObjectId())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void setFilter(ViewerFilter filter) {
        // Any filter change resets the selection; FOLLOWING then preselects every fan who is
        // already followed.
        selectedViewers.clear();
        this.filter = filter;

        if (ViewerFilter.FOLLOWING == filter) {
            if (!getFans().isEmpty()) {
                for (SnsVideoViewer viewer : getFans()) {
                    if (viewer.isFollowed()) {
                        setSelected(viewer.getUserDetails(), true);
                    }
                }
            }
        }

        notifyItemRangeChanged(0, getFanCount());
    }

    /**
     * Updates the followed flag on the first fan whose user id matches. Null and non-fans are
     * ignored, and no row is refreshed here.
     */
    public void setFollowing(SnsUserDetails entity, boolean isFollowing) {
        if (null == entity) {
            return;
        }

        for (SnsVideoViewer viewer : getFans()) {
            if (entity.getUser().getObjectId().equals(viewer.getUserDetails().getUser().getObjectId())) {
                viewer.setFollowing(isFollowing);
                break;
            }
        }
    }

    /**
     * True when every fan except the broadcaster is selected, and also true when there are no
     * fans.
     */
    public boolean areAllSelected() {
        for (SnsVideoViewer viewer : getFans()) {
            if (!isSelected(viewer.getUserDetails()) && !isBroadcaster(viewer.getUserDetails())) {
                return false;
            }
        }
        return true;
    }

    public int getFanCount() {
        return getFans().size();
    }

    /**
     * Counts the set directly, which can differ from getSelectedIds().size() if the set holds
     * users who are not fans.
     */
    public int getSelectedCount() {
        return selectedViewers.size();
    }

    /**
     * Walks the fans in list order and collects the viewer's object id, not the user's, for each
     * selected fan who is not the broadcaster.
     */
    public List<String> getSelectedIds() {
        List<String> selectedIds = new ArrayList<>();
        for (SnsVideoViewer viewer : getFans()) {
            if (isSelected(viewer.getUserDetails()) && !isBroadcaster(viewer.getUserDetails())) {
                selectedIds.add(viewer.getObjectId());
            }
        }
        return selectedIds;
    }

    @NonNull
    public SnsVideoViewerPaginatedCollection getCollection() {
        return (SnsVideoViewerPaginatedCollection) super.getCollection();
    }

    public interface ViewerStateListener extends AdapterEventListener {
        void onFollowStateChanged(View v, boolean isFollowing);
    }

    /**
     * drawableId is passed to the binder as the toggle's icon; it is 0 for NONE and SELECTION.
     */
    public enum ViewerFilter {
        NONE(0), SELECTION(0), FOLLOWING(R.drawable.sns_list_follow_toggle);

        ViewerFilter(int resId) {
            drawableId = resId;
        }

        final int drawableId;
    }

    @NonNull
    @Override
    public ViewerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return viewHolderFactory.createViewHolder(parent, viewType, layoutIds);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewerViewHolder holder, int position) {
        SnsVideoViewer item = getItem(position);
        SnsUserDetails userDetails = item.getUserDetails();

        // A null details entry hides the row entirely with GONE.
        if (userDetails == null) {
            holder.itemView.setVisibility(View.GONE);
        } else if (userDetails.isDataAvailable()) {
            int fanCount = getFanCount();
            // Example with 5 fans: positions 0 to 4 are fans and positions 0 to 2 also show a
            // rank. From position 5 on there is no toggle, no rank, and a diamond value of 0.
            boolean isFan = position < fanCount;
            boolean shouldShowToggle = isFan && filter != ViewerFilter.NONE && !isBroadcaster(userDetails);
            boolean shouldShowRank = isFan && position <= 2; // only the first three fans show a rank
            int diamondValue = isFan ? item.getTotalDiamonds() : 0;
            viewHolderFactory.bindUserDetails(
                    holder,
                    item.getUserDetails(),
                    false,
                    shouldShowToggle,
                    isSelected(userDetails),
                    filter.drawableId,
                    shouldShowRank,
                    diamondValue,
                    isFan
            );
            holder.itemView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the row's space while the details load; fetchIfNeeded runs on the io
            // scheduler and delivers its result on the main thread.
            holder.itemView.setVisibility(View.INVISIBLE);
            Single<SnsUserDetails> request = userDetails.fetchIfNeeded()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            UserDetailsCallback callback = new UserDetailsCallback(this, holder);
            request.subscribe(callback);
            // The cast requires UserDetailsCallback to be a Disposable; it is registered through
            // the base adapter's addDisposable.
            addDisposable((Disposable) callback);
        }
    }

    private boolean isBroadcaster(SnsUserDetails entity) {
        // A null broadcasterId or a null entity is never treated as the broadcaster; otherwise the
        // user object ids are compared.
        return broadcasterId != null && entity != null && entity.getUser().getObjectId().equals(broadcasterId);
    }
}
