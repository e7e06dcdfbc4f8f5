/*
 * Pages the viewers of one broadcast through PaginationViewModel, using a data source factory
 * built from the stream history repository. setBroadcastId must be called before the list is
 * useful. It points the factory at the broadcast and drops any pages already loaded.
 */
package io.wondrous.sns.streamhistory.viewers

import io.wondrous.sns.PaginationViewModel
import io.wondrous.sns.data.StreamHistoryRepository
import io.wondrous.sns.data.model.SnsViewer
import io.wondrous.sns.streamhistory.StreamViewersDataSource
import io.wondrous.sns.util.Mockable

import javax.inject.Inject

@Mockable
open class StreamViewersViewModel @Inject constructor(
    repository: StreamHistoryRepository
) : PaginationViewModel<SnsViewer, StreamViewersDataSource.Factory>(
    StreamViewersDataSource.Factory(repository)) {

    private var broadcastId = ""

    fun setBroadcastId(broadcastId: String) {
        this.broadcastId = broadcastId
        sourceFactory.setBroadcastId(broadcastId)
        // Invalidate the current list's data source so it reloads for the new broadcast
        pagedList.value?.dataSource?.invalidate()
    }
}
