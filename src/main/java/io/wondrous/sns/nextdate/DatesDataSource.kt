/*
 * Pages through next-date dates from the repository. The first request carries only a page size.
 * Later requests pass the previous page's nextPage as key, and each page's list becomes the items.
 * A null nextPage makes getNextKey return null. The nested Factory builds a fresh source over the
 * same repository on each createSource call.
 */
package io.wondrous.sns.nextdate

import io.reactivex.Single

import io.wondrous.sns.PaginationDataSource
import io.wondrous.sns.data.NextDateRepository
import io.wondrous.sns.data.model.SnsDateData
import io.wondrous.sns.data.model.SnsNextDateDatesPage

class DatesDataSource(private val repository: NextDateRepository) :
        PaginationDataSource<String, SnsDateData, SnsNextDateDatesPage>() {

    override fun getItems(page: SnsNextDateDatesPage): List<SnsDateData> = page.list

    override fun getNextKey(page: SnsNextDateDatesPage): String? = page.nextPage

    override fun fetchFirstPage(pageSize: Int): Single<SnsNextDateDatesPage> =
            repository.getDates(pageSize)

    override fun fetchPage(pageSize: Int, nextKey: String): Single<SnsNextDateDatesPage> =
            repository.getDates(pageSize, nextKey)

    class Factory(private val repository: NextDateRepository) :
            PaginationDataSource.Factory<String, SnsDateData>() {

        override fun createSource(): PaginationDataSource<String, SnsDateData, SnsNextDateDatesPage> =
                DatesDataSource(repository)
    }
}
