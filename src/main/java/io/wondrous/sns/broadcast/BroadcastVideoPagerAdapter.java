/*
 * Keeps its own copy of the video list and pages BroadcastFragments over it. Item ids come from
 * each video's object id rather than from its position, and getItemPosition maps a live fragment
 * back to its video's index. After the list grows or is reordered and notifyDataSetChanged runs,
 * the pager can keep, move or drop fragments.
 */
package io.wondrous.sns.broadcast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.meetme.util.android.Preconditions;

import io.wondrous.sns.BroadcastFragment;
import io.wondrous.sns.data.model.SnsVideo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A {@link FragmentPagerAdapter} that recognizes when the data set changes and updates
 * the position of the video in the ViewPager adapter by using {@link #getItemPosition(Object)}.
 */
public class BroadcastVideoPagerAdapter extends FragmentPagerAdapter {

    /**
     * Set only by reorderVideos; stays -1 until that method first runs.
     */
    public int currentPosition = -1;

    private final ArrayList<SnsVideo> videos = new ArrayList<>();
    private final FragmentManager fragmentManager;

    public BroadcastVideoPagerAdapter(@NonNull FragmentManager fragmentManager,
                                      Collection<SnsVideo> videos) {
        super(fragmentManager);
        this.videos.addAll(videos);
        this.fragmentManager = fragmentManager;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        if (object instanceof BroadcastFragment) {
            BroadcastFragment fragment = (BroadcastFragment) object;
            SnsVideo video = fragment.getVideo();
            if (video != null) {
                // indexOf compares with equals, so a fragment whose video is no longer in the list
                // gets POSITION_NONE and is dropped.
                int index = videos.indexOf(video);
                return index == -1 ? POSITION_NONE : index;
            } else {
                return POSITION_UNCHANGED;
            }
        }
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        // The flag is true only for the last position.
        return BroadcastFragment.newInstance(getVideo(position).getObjectId(), position == getCount() - 1);
    }

    @Override
    public long getItemId(int position) {
        String objectId = getVideo(position).getObjectId();
        // Hashing the id together with its reverse ties the id to the video, not the slot: id "ab"
        // hashes ("ab", "ba") wherever it sits.
        return Preconditions.hash(objectId, new StringBuilder(objectId).reverse().toString());
    }

    public SnsVideo getVideo(int index) {
        return videos.get(index);
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    /**
     * Get the broadcasting video based on its position in the pager.
     *
     * @return The broadcasting video
     */
    public SnsVideo getCurrentVideo(@NonNull ViewPager viewPager) {
        return getVideo(viewPager.getCurrentItem());
    }

    public void addVideo(@NonNull SnsVideo video) {
        videos.add(video);
        notifyDataSetChanged();
    }

    public void addVideos(@NonNull List<SnsVideo> videos) {
        this.videos.addAll(videos);
        notifyDataSetChanged();
    }

    public void reorderVideos(int position, @NonNull List<SnsVideo> videos) {
        currentPosition = position;
        // Mutual containment ignores order and duplicate counts, so the same videos in a new order
        // also return here with the list unchanged.
        if (this.videos.containsAll(videos) && videos.containsAll(this.videos)) {
            // Nothing to reorder
            return;
        }
        SnsVideo viewingVideo = this.videos.get(position);
        // Insert currently viewing video into the middle of the new list or whatever new position makes sense
        ArrayList<SnsVideo> reordered = new ArrayList<>(videos);
        reordered.remove(viewingVideo);
        // The viewed video moves one step toward the middle. For example, position 0 with five new
        // videos leaves four after removal, half is 2, so 0 becomes 1 and the video is inserted
        // second. Each branch keeps the insert index between 0 and the list size.
        int half = reordered.size() / 2;

        if (position > reordered.size()) {
            position = half;
        } else if (position < half) {
            position += 1;
        } else if (position > half) {
            position -= 1;
        }
        reordered.add(position, viewingVideo);

        this.videos.clear();
        this.videos.addAll(reordered);
        notifyDataSetChanged();
    }
}
