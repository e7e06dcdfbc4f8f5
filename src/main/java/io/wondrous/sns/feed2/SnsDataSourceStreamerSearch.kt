/*
 * Searches streamers for one fixed query, reusing BaseVideoDataSource's paging and supplying
 * searchStreamers as the fetch. Factory holds a mutable query that it copies into each data source
 * it creates, so setting the query and then creating a source gives results for that text.
 */
package io.wondrous.sns.feed2

import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource

import io.reactivex.Flowable

import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.data.model.ScoredCollection
import io.wondrous.sns.data.model.VideoItem
import io.wondrous.sns.data.paging.ErrorDataSource

import javax.inject.Inject
import javax.inject.Singleton

class SnsDataSourceStreamerSearch(private val query: String, videoRepo: VideoRepository, errorCallback: ErrorDataSource.ErrorCallback) : BaseVideoDataSource(videoRepo, errorCallback) {

    override fun loadInitial(params: PageKeyedDataSource.LoadInitialParams<String>, callback: PageKeyedDataSource.LoadInitialCallback<String, VideoItem>) {
        // nothing is loaded for an empty query
        if (query.isNotEmpty()) {
            super.loadInitial(params, callback)
        }
    }

    /**
     * The page key and size come from the base class, and the query stays fixed for this instance.
     */
    override fun fetchBroadcasts(videoRepo: VideoRepository, pageKey: String, pageSize: Int): Flowable<ScoredCollection<VideoItem>> =
        videoRepo.searchStreamers(query, pageKey, pageSize)

    @Singleton
    class Factory @Inject constructor(
        private val mVideoRepo: VideoRepository
    ) : ErrorDataSource.Factory<String, VideoItem>() {
        // Read only inside create, so a change affects the next data source and not ones already
        // built.
        var query: String = ""

        public override fun create(errorCallback: ErrorDataSource.ErrorCallback): DataSource<String, VideoItem> {
            return SnsDataSourceStreamerSearch(query, mVideoRepo, errorCallback)
        }
    }
}
