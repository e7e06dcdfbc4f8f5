package io.wondrous.sns.streamhistory.topgifters

import io.wondrous.sns.PaginationViewModel
import io.wondrous.sns.data.StreamHistoryRepository
import io.wondrous.sns.data.model.SnsTopGifter
import io.wondrous.sns.streamhistory.StreamTopGiftersDataSource
import io.wondrous.sns.util.Mockable
import javax.inject.Inject

/**
 * Pages the top gifters of the broadcast set by setBroadcastId.
 */
@Mockable
open class StreamTopGiftersViewModel @Inject constructor(
    repository: StreamHistoryRepository
) : PaginationViewModel<SnsTopGifter, StreamTopGiftersDataSource.Factory>(
    StreamTopGiftersDataSource.Factory(repository)
) {

    /**
     * pagedList.value is null before any list is built. In that case only the factory takes the
     * id, and the first source reads it from there.
     */
    fun setBroadcastId(broadcastId: String) {
        sourceFactory.setBroadcastId(broadcastId)
        // The current source reloads from the factory with the new id.
        pagedList.value?.dataSource?.invalidate()
    }
}
