/*
 * Holds the broadcast id for the new-fans paging source. setBroadcastId stores the id on the
 * source factory and then invalidates the current data source, so the paged list reloads for that
 * broadcast.
 */
package io.wondrous.sns.streamhistory.newfans

import io.wondrous.sns.PaginationViewModel
import io.wondrous.sns.data.StreamHistoryRepository
import io.wondrous.sns.data.model.SnsStreamNewFanData
import io.wondrous.sns.streamhistory.StreamNewFansDataSource
import io.wondrous.sns.util.Mockable
import javax.inject.Inject

@Mockable
open class StreamNewFansViewModel @Inject constructor(
    repository: StreamHistoryRepository
) : PaginationViewModel<SnsStreamNewFanData, StreamNewFansDataSource.Factory>(
    StreamNewFansDataSource.Factory(repository)
) {
    private var broadcastId: String = ""

    fun setBroadcastId(value: String) {
        broadcastId = value

        sourceFactory.setBroadcastId(broadcastId)
        // If no paged list has been produced yet, nothing is invalidated, and the factory's id is
        // used on the first load.
        pagedList.value?.dataSource?.invalidate()
    }
}
