/*
 * Paged RecyclerView adapter for the live feed. Row creation and view types are delegated to the
 * VideoItemViewHolder.Factory passed in. Every holder shares one AdapterListener, which routes
 * clicks back to this adapter's VideoActionListener, and one DisplayFlags object, which the public
 * setters change and onBindViewHolder passes to each holder. VideoItemDiffCallback compares items
 * when new lists arrive.
 */
package io.wondrous.sns.feed2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import androidx.paging.PagedListAdapter;

import com.meetme.util.android.Preconditions;

import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.model.VideoItem;

public class LiveFeedAdapter extends PagedListAdapter<VideoItem, VideoItemViewHolder> {

    /**
     * One stateless callback instance is shared by all adapters.
     */
    private static final DiffUtil.ItemCallback<VideoItem> DIFF_CALLBACK = new VideoItemDiffCallback();
    private final VideoItemViewHolder.Listener viewHolderListener = new AdapterListener(this);
    /**
     * Shared, mutable flags. The setters do not notify the adapter, so rows already bound keep
     * their old look until they are bound again.
     */
    private final DisplayFlags displayState;
    private final LayoutInflater inflater;
    private final VideoItemViewHolder.Factory viewHolderFactory;
    /**
     * Package-private so that AdapterListener can read it; it may be null, in which case clicks
     * are ignored.
     */
    VideoActionListener listener;

    LiveFeedAdapter(LayoutInflater inflater, VideoItemViewHolder.Factory viewHolderFactory) {
        super(DIFF_CALLBACK);
        this.inflater = Preconditions.checkNotNull(inflater);
        this.viewHolderFactory = Preconditions.checkNotNull(viewHolderFactory);
        this.displayState = new DisplayFlags();
    }

    public void setDescriptionEnabled(boolean isEnabled) {
        displayState.setDescriptionEnabled(isEnabled);
    }

    public void setTopStreamerEnabled(boolean isEnabled) {
        displayState.setTopStreamerFlag(isEnabled);
    }

    public void setBattleBadgeEnabled(boolean isEnabled) {
        displayState.setBattleBadgeFlag(isEnabled);
    }

    @Override
    public int getItemViewType(int position) {
        // getItem can return null for a paged placeholder, and the factory receives that null as
        // is.
        return viewHolderFactory.getViewType(getItem(position));
    }

    public void setListener(VideoActionListener listener) {
        this.listener = listener;
    }

    @Override
    @NonNull
    public VideoItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = viewHolderFactory.inflateItemView(inflater, parent, viewType);
        return viewHolderFactory.createViewHolder(itemView, viewType, viewHolderListener);
    }

    public void setBattleTagEnabled(boolean isEnabled) {
        displayState.setBattleTagFlag(isEnabled);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoItemViewHolder holder, int position) {
        VideoItem videoItem = getItem(position);
        holder.bind(videoItem, position, displayState);
    }

    public interface VideoActionListener {

        void onVideoClicked(SnsVideo video);

        void onProfileClicked(SnsVideo video);
    }

    /**
     * Maps the adapter's setters to the holder-facing flag interface under different names.
     * setDescriptionEnabled feeds isFollowEnabled, which LiveVideoItemViewHolder uses to enable
     * the description. setBattleBadgeEnabled feeds isDiamondsEnabled, which drives the battles
     * badge. setTopStreamerEnabled feeds isTopStreamerEnabled. setBattleTagEnabled feeds
     * isReportEnabled, which gates the battle tag text. All flags start false.
     */
    private static class DisplayFlags implements VideoItemViewHolder.FeatureFlags {

        private boolean battleTagEnabled = false;

        private boolean topStreamerEnabled = false;

        private boolean battleBadgeEnabled = false;

        private boolean battleTagFlag = false;

        public void setBattleTagFlag(boolean enabled) {
            battleTagFlag = enabled;
        }

        public void setDescriptionEnabled(boolean enabled) {
            battleTagEnabled = enabled;
        }

        public void setTopStreamerFlag(boolean enabled) {
            topStreamerEnabled = enabled;
        }

        public void setBattleBadgeFlag(boolean enabled) {
            battleBadgeEnabled = enabled;
        }

        @Override
        public boolean isTopStreamerEnabled() {
            return topStreamerEnabled;
        }

        @Override
        public boolean isDiamondsEnabled() {
            return battleBadgeEnabled;
        }

        @Override
        public boolean isFollowEnabled() {
            return battleTagEnabled;
        }

        @Override
        public boolean isReportEnabled() {
            return battleTagFlag;
        }
    }
}
