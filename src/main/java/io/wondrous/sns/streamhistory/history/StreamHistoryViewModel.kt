/*
 * Feeds stream history to the fragment as pages: a data-source factory built over the injected
 * repository goes to PaginationViewModel, which supplies the paged list, state streams and reload
 * calls.
 */
package io.wondrous.sns.streamhistory.history

import io.wondrous.sns.PaginationViewModel
import io.wondrous.sns.data.StreamHistoryRepository
import io.wondrous.sns.data.model.SnsStreamHistoryData
import io.wondrous.sns.streamhistory.StreamHistoryDataSource
import io.wondrous.sns.util.Mockable

import javax.inject.Inject

@Mockable
open class StreamHistoryViewModel
@Inject constructor(
    repository: StreamHistoryRepository) : PaginationViewModel<SnsStreamHistoryData, StreamHistoryDataSource.Factory>(StreamHistoryDataSource.Factory(repository))
