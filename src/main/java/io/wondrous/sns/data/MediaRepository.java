package io.wondrous.sns.data;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import f.b.i_2;

import io.wondrous.sns.data.model.Media;
import io.wondrous.sns.data.model.MediaType;
import io.wondrous.sns.data.rx.Result;

import java.util.List;

/**
 * Device media listing, thumbnails and uploads.
 */
public interface MediaRepository {
    /**
     * Paged by offset with at most numberOfMedia items.
     */
    i_2<List<Media>> getMedia(@NonNull List<MediaType> mediaTypes, int offset, int numberOfMedia);
    i_2<Bitmap> getThumbnail(@NonNull Media media);
    i_2<Result<String>> upload(@NonNull Media media);
}
