/*
 * Turns the level catalog into a short list of streamer badge image URLs that the dialog can
 * observe as LiveData.
 */
package io.wondrous.sns.levels.info

import androidx.lifecycle.ViewModel
import com.meetme.util.androidx.lifecycle.toLiveData
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.LevelRepository
import javax.inject.Inject

class StreamerLevelsInfoViewModel @Inject constructor(
    levelRepository: LevelRepository
) : ViewModel() {
    /**
     * Produces at most one list. Loading runs on the io scheduler, and any error becomes an empty
     * list, as does a source that completes without a value. distinctBy keeps the first level of
     * each group before hidden levels are filtered out. So if a group's first level is hidden,
     * that group contributes no image.
     */
    val previewLevelImageUrls =
        levelRepository.getCatalog()
            .map {
                // one image per level group, hidden levels skipped
                it.streamer.toList().distinctBy { it.group.id }
                    .filter { !it.isHidden }
                    .mapNotNull { it.smallImageUrl }
                    .take(5)
            }
            .subscribeOn(Schedulers.io())
            .onErrorReturn { emptyList() }
            .first(emptyList())
            .toLiveData()
}
