/*
 * Binds each row of a cursor to a square photo cell, treating column 1 as a local file path and
 * loading it only from the image cache. Clicks on a cell go through a CursorItemClickListener
 * built from this adapter and the cell's holder. The selection listener is held in a
 * package-private field.
 */
package io.wondrous.sns.ui.adapters;

import android.database.Cursor;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meetme.util.android.recycler.cursor.CursorRecyclerAdapter;

import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.R;

public class LocalPhotoAdapter extends CursorRecyclerAdapter<LocalPhotoAdapter.PhotoViewHolder> {

    private ImageLoader imageLoader;

    /**
     * Package-private and not final, unlike imageLoader's constructor contract; it is set once in
     * the constructor and never replaced here.
     */
    PhotoSelectionListener selectionListener;


    public LocalPhotoAdapter(@NonNull ImageLoader imageLoader, @NonNull PhotoSelectionListener selectionListener) {
        this.imageLoader = imageLoader;
        this.selectionListener = selectionListener;
    }

    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PhotoViewHolder ret = new PhotoViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sns_square_photo_item, parent, false));

        // One listener object per created holder; it receives the holder so the clicked row can be
        // resolved when the click happens, not when the holder is created.
        ret.itemView.setOnClickListener(new CursorItemClickListener(this, ret));

        return ret;
    }

    @Override
    public void bindViewHolder(PhotoViewHolder holder, Cursor cursor) {
        String imageUrl = "file://" + cursor.getString(1);
        imageLoader.loadWithOptions(imageUrl, holder.photoView, ImageLoader.ImageOptions.CACHE_ONLY);
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {

        ImageView photoView;

        PhotoViewHolder(@NonNull View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.sns_image);
        }
    }

    public interface PhotoSelectionListener {

        void onPhotoSelected(@NonNull Uri imageUri);
    }
}
