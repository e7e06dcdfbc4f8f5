/*
 * Loads media pages from MediaRepository by offset and count. Each load blocks the paging thread
 * until the repository stream's first emission. The initial load starts at 0, and later range
 * loads continue from whatever position Paging asks for.
 */
package io.wondrous.sns.media;

import androidx.annotation.NonNull;
import androidx.paging.PositionalDataSource;

import io.wondrous.sns.data.MediaRepository;
import io.wondrous.sns.data.model.Media;
import io.wondrous.sns.data.model.MediaType;

import java.util.List;

/**
 * Positional based paging
 */
public class MediaPositionalDataSource extends PositionalDataSource<Media> {

    @NonNull
    private final MediaRepository repository;

    @NonNull
    private final List<MediaType> mediaTypes;

    MediaPositionalDataSource(@NonNull MediaRepository repository, @NonNull List<MediaType> mediaTypes) {
        this.repository = repository;
        this.mediaTypes = mediaTypes;
    }

    @Override
    public void loadInitial(
            @NonNull LoadInitialParams params,
            @NonNull LoadInitialCallback<Media> callback
    ) {
        // blockingFirst throws if the stream fails or completes without emitting, so the exception
        // escapes this load instead of a page being delivered.
        List<Media> data = repository.getMedia(mediaTypes, 0, params.requestedLoadSize)
                .blockingFirst();
        // Position 0 with no total count, so the list starts at 0 and further pages load until
        // one comes back empty.
        callback.onResult(data, 0);
    }

    @Override
    public void loadRange(
            @NonNull LoadRangeParams params,
            @NonNull LoadRangeCallback<Media> callback
    ) {
        // Example: after an initial 30 items, the next call asks for offset 30 with a loadSize of
        // 10.
        List<Media> data = repository.getMedia(mediaTypes, params.startPosition, params.loadSize)
                .blockingFirst();
        callback.onResult(data);
    }
}
