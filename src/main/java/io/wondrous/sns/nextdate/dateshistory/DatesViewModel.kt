/*
 * Exposes paged dates by giving PaginationViewModel a DatesDataSource.Factory built on the
 * injected NextDateRepository.
 */
package io.wondrous.sns.nextdate.dateshistory

import io.wondrous.sns.PaginationViewModel
import io.wondrous.sns.data.NextDateRepository
import io.wondrous.sns.data.model.SnsDateData
import io.wondrous.sns.nextdate.DatesDataSource
import javax.inject.Inject

open class DatesViewModel @Inject constructor(
    repository: NextDateRepository
) : PaginationViewModel<SnsDateData, DatesDataSource.Factory>(
    DatesDataSource.Factory(repository)
)
