/*
 * Pages through a user's large profile photos, inflating one photo view per page and loading its
 * image. With two or more photos it adds one buffer page at each end and maps pager positions back
 * to photo indexes. setPhotos replaces the list and tells the pager to refresh.
 */
package io.wondrous.sns.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.R;
import io.wondrous.sns.data.model.ProfilePhoto;

import java.util.ArrayList;
import java.util.List;

public class ProfilePhotoPagerAdapter extends PagerAdapter {

    private final ImageLoader imageLoader;
    private List<ProfilePhoto> photos = new ArrayList<>();

    public ProfilePhotoPagerAdapter(@NonNull ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = createPhotoView(LayoutInflater.from(container.getContext()), container, position);

        container.addView(view);
        return view;
    }

    private View createPhotoView(LayoutInflater inflater, ViewGroup photoContainer, int position) {
        // The layout's root must be a FrameLayout, otherwise this cast throws.
        FrameLayout photoView = (FrameLayout) inflater.inflate(R.layout.sns_user_photo_item, photoContainer, false);
        ImageView userPhotoImageView = photoView.findViewById(R.id.sns_user_photo);

        imageLoader.loadInto(getPhotoUrl(position), userPhotoImageView);
        return photoView;
    }

    /**
     * This method is used for implementing infinite cycle in Pager so the returned position cannot be used
     * directly to retrieve photoUrl
     */
    private String getPhotoUrl(int position) {
        int photoPosition;
        // If multiple photos available then position provided has to be adjusted to cycle between photos
        if (hasMultiplePhotos()) {
            // With photos A, B, C the count is 5: position 0 shows C, positions 1 to 3 show A, B,
            // C, and position 4 shows A again.
            if (position == 0) {
                photoPosition = photos.size() - 1;
            } else if (position <= getCount() - 2) {
                photoPosition = position - 1;
            } else {
                photoPosition = 0;
            }
        } else {
            // With one photo the position maps straight through; with none the count is 0, so this
            // is never reached.
            photoPosition = position;
        }

        return photos.get(photoPosition).getLarge();
    }

    private boolean hasMultiplePhotos() {
        return photos.size() >= 2;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object view) {
        container.removeView((View) view);
    }

    @Override
    public int getCount() {
        int size = photos.size();
        // If multiple photos available then +2 photos are displayed as pagination buffer
        return hasMultiplePhotos() ? size + 2 : size;
    }

    public void setPhotos(@NonNull List<ProfilePhoto> photos) {
        // Copies the given list, so later changes to the caller's list do not affect the pager.
        this.photos.clear();
        this.photos.addAll(photos);
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }
}
