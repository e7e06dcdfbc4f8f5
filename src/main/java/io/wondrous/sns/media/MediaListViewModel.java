/*
 * Holds a paged LiveData list of image and video media, built once in the constructor from a
 * MediaDataSourceFactory.
 */
package io.wondrous.sns.media;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import io.wondrous.sns.data.MediaRepository;
import io.wondrous.sns.data.model.Media;
import io.wondrous.sns.data.model.MediaType;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class MediaListViewModel extends ViewModel {

    @NonNull
    final LiveData<PagedList<Media>> mediaListLiveData;

    @Inject
    public MediaListViewModel(MediaRepository repository) {
        List mediaTypes = Arrays.asList(MediaType.IMAGE, MediaType.VIDEO);
        DataSource.Factory<Integer, Media> mediDataSourceFactory = new MediaDataSourceFactory(this, repository, mediaTypes);
        // Pages of 10 without placeholders. Because no initial load size is set, Paging's default
        // of three pages makes the first request 30 items, and LivePagedListBuilder runs the loads
        // on its background executor.
        mediaListLiveData = new LivePagedListBuilder<>(mediDataSourceFactory,
                new PagedList.Config.Builder().setPageSize(10).setEnablePlaceholders(false).build())
                .build();
    }
}
