/*
 * Declares reactive access to media: a listing filtered by media types and paged by offset and
 * count, a thumbnail bitmap for one item, and an upload stream whose Result carries a string.
 */
package io.wondrous.sns.data;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import io.reactivex.Flowable;

import io.wondrous.sns.data.model.Media;
import io.wondrous.sns.data.model.MediaType;
import io.wondrous.sns.data.rx.Result;

import java.util.List;

public interface MediaRepository {
    Flowable<List<Media>> getMedia(@NonNull List<MediaType> mediaTypes, int offset, int numberOfMedia);
    Flowable<Bitmap> getThumbnail(@NonNull Media media);
    Flowable<Result<String>> upload(@NonNull Media media);
}
