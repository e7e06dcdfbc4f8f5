/*
 * Paging factory that builds media data sources for the media list, handing each one the
 * repository and media types it was given.
 */
package io.wondrous.sns.media;

import androidx.paging.DataSource;

import io.wondrous.sns.data.MediaRepository;
import io.wondrous.sns.data.model.Media;

import java.util.List;

class MediaDataSourceFactory extends DataSource.Factory<Integer, Media> {

    final MediaListViewModel owner;
    final MediaRepository repository;
    final List mediaTypes;

    MediaDataSourceFactory(MediaListViewModel owner, MediaRepository repository, List mediaTypes) {
        this.owner = owner;
        this.repository = repository;
        this.mediaTypes = mediaTypes;
    }

    @Override
    public DataSource<Integer, Media> create() {
        // A fresh source on every call, because Paging calls create again after each invalidation.
        return new MediaPositionalDataSource(repository, mediaTypes);
    }
}
