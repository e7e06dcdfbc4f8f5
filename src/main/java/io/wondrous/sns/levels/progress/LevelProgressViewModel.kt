/*
 * Exposes a streamer's level progress to the UI as LiveData, built from the level catalog and from
 * the user's level data. The catalog is fetched once on the io scheduler and cached, so later
 * subscribers share that single request. User level data is fetched only after setUserId supplies
 * an id. Progress values, level groups with their badges, and rewards for the group picked through
 * setSelectedLevelGroup are all derived from these sources. Failures from either fetch are sent
 * through the one-shot errors stream.
 */
package io.wondrous.sns.levels.progress

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.meetme.util.androidx.lifecycle.map
import com.meetme.util.androidx.lifecycle.toLiveData
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.LevelRepository
import io.wondrous.sns.data.exception.SnsException
import io.wondrous.sns.data.model.CompositeLiveData
import io.wondrous.sns.data.model.levels.Level
import io.wondrous.sns.data.model.levels.LevelGroup
import io.wondrous.sns.data.model.levels.UserLevel
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.util.SingleLiveEvent
import io.wondrous.sns.util.extensions.toResult
import javax.inject.Inject

class LevelProgressViewModel @Inject constructor(
        levelsRepo: LevelRepository
) : ViewModel() {

    private val levelRepository = levelsRepo
    /**
     * Each new id given to setUserId makes userLevelResult switch to a fresh getUserLevel request
     * for that user.
     */
    private val userIdSubject = MutableLiveData<String>()

    /** Level catalog raw data */
    private val catalogObservable = levelRepository
            .getCatalog()
            .subscribeOn(Schedulers.io())
            .doOnError { errorSubject.postValue(SnsException("Error fetching Levels catalog", it)) }
            .toResult()
            .share()
            .cache()
    /**
     * Built on the shared, cached catalog stream, so it reuses the catalog fetch instead of
     * starting another. Before toResult converts the stream, doOnError has already posted an
     * SnsException to errors.
     */
    private val catalogLiveData = catalogObservable.toLiveData()

    /** Distinct level groups of all streamer levels in the catalog */
    private val allStreamerGroupsObservable = catalogObservable
        .filter { it.isSuccess }
        .map { it.data }
        .map { catalog -> catalog.streamer.map { it.group }.distinctBy { it.id } }
        .share()

    /** User level progress data wrapped in a Result */
    private val userLevelResult = Transformations.switchMap(userIdSubject) { userId ->
        levelRepository.getUserLevel(userId)
            .subscribeOn(Schedulers.io())
            .filter { it.streamer != null }
            .map { Result.success(it.streamer!!) }
            .onErrorReturn { Result.fail(it) }
            .cache()
            .toLiveData()
    }
    /**
     * Wraps the distinct groups in Result.success. allStreamerGroupsObservable keeps only
     * successful catalog results, so a failed catalog fetch produces no groups here.
     */
    private val allStreamerGroupsResult = allStreamerGroupsObservable
        .map { Result.success(it) }
        .onErrorReturn { Result.fail<List<LevelGroup>>(it) }
        .cache()
        .toLiveData()

    private val errorSubject = SingleLiveEvent<Throwable>()
    val errors: LiveData<Throwable> = errorSubject

    /**
     * On success the switchMap emits the streamer data. On failure it posts an SnsException and
     * returns null, which stops the switchMap from forwarding any value.
     */
    private val userLevel: LiveData<UserLevel> = Transformations.switchMap(userLevelResult) {
        if (it.isSuccess) {
            MutableLiveData<UserLevel>().apply {
                value = it.data
            }
        } else {
            errorSubject.value = SnsException("Error fetching user level progress data", it.error)
            null
        }
    }


    val currentLevelTitle = Transformations.map(userLevel) { it.currentLevel.name }
    val currentPoints = Transformations.map(userLevel) { it.totalPoints }
    private val pointsProgressCurrentNextPair = Transformations.map(userLevel) { it.totalPoints to it.nextLevel.pointsRequired }
    val currentLevelBadgeUrl = Transformations.map(userLevel) { it.currentLevel.largeImageUrl }

    val levelTitle = currentLevelTitle
    val progressNextLevelName = Transformations.map(userLevel) { it.nextLevel.name }
    /**
     * Progress is measured within the current level. With 1500 total points, a current level
     * requiring 1000 and a next level requiring 2000, progressCurrent is 500 and progressMax is
     * 1000.
     */
    val progressCurrent = Transformations.map(userLevel) { it.totalPoints - it.currentLevel.pointsRequired }
    val progressMax = Transformations.map(userLevel) { it.nextLevel.pointsRequired - it.currentLevel.pointsRequired }

    /**
     * Selected Level Variables/Livedata
     */
    private val selectedLevelGroup = MutableLiveData<LevelGroup?>()
    val selectedLevelGroupRewardsText = Transformations.map(selectedLevelGroup) { levelGroup -> levelGroup?.name }
    /**
     * Must be called before any user-level LiveData can emit.
     */
    fun setUserId(userId: String) {
        userIdSubject.value = userId
    }

    /**
     * Stays null until a group, the user level and catalog data are all present. It then collects,
     * for every streamer level in the selected group, the rewards that rewardsForPoints returns
     * for the user's total points.
     */
    val rewardsForSelectedLevelGroup: LiveData<List<UserLevelRewardItem>?> =
            CompositeLiveData.zip(true, selectedLevelGroup, userLevel, catalogLiveData) {
                groupOrNil, levelOrNil, resultOrNil ->
                when {
                    groupOrNil == null || levelOrNil == null || resultOrNil?.data == null -> null
                    else -> {
                        val group = groupOrNil!!
                        val level = levelOrNil!!
                        val catalog = resultOrNil!!.data
                        catalog.streamer
                                .filter { it.group == group }
                                .flatMap { buildRewardItems(it, level) }
                    }
                }
            }

   /**
    * Builds one entry per distinct streamer group, each with an unlocked flag and a badge image.
    * It yields null until the groups, the user level and the catalog data are all present.
    */
   private val allUserLevelGroups: LiveData<List<UserLevelGroup>> = CompositeLiveData
            .zip(true, allStreamerGroupsResult, userLevel, catalogLiveData) { groupsOrNil, levelOrNil, resultOrNil ->

                when {
                    groupsOrNil?.data == null || levelOrNil == null || resultOrNil?.data == null ->
                        null
                    else -> {
                        val catalog = resultOrNil!!.data!!
                        val userLevel = levelOrNil!!
                        val groups = groupsOrNil.data!!

                        groups.map { group ->

                            val lowestLevelEntryLazy = lazy {
                                 // The group's first catalog entry is treated as its entry level.
                                 // The groups come from this same streamer list, so a match is
                                 // expected.
                                 catalog.streamer.first { it.group == group }
                            }
                            // A group counts as unlocked once the user's total points reach the
                            // points required by its first entry.
                            val isUnlockedLazy = lazy {
                                userLevel.totalPoints >= lowestLevelEntryLazy.value.pointsRequired
                            }

                            // highest level of this group in the catalog
                            val level = catalog.streamer.last { it.group == group }

                            // The badge is chosen in three steps. At or past the group's last
                            // level, it is that level's image. If the group is only unlocked, it
                            // is the user's current level image. Otherwise it is the first level's
                            // image. For example, with levels requiring 1000 to 3000 and 1500
                            // points, the current level image is used.
                            UserLevelGroup(
                                    group,
                                    isUnlockedLazy.value,
                                    when {
                                        userLevel.totalPoints >= level.pointsRequired-> level.mediumImageUrl
                                        isUnlockedLazy.value -> userLevel.currentLevel.mediumImageUrl
                                        else -> lowestLevelEntryLazy.value.mediumImageUrl
                                    }
                            )
                        }
                    }
                }
            }

    /**
     * Same entries as allUserLevelGroups, without groups marked hidden.
     */
    val allVisibleUserLevelGroups = allUserLevelGroups.map { groups ->
        groups.filterNot { it.levelGroup.isHidden }
    }

    /**
     * Picks the group entry containing the user's current level.
     */
    val currentUserLevelGroup = CompositeLiveData.zip(true, userLevel, allUserLevelGroups) { levelOrNil, groupsOrNil ->
        when {
            groupsOrNil == null -> null
            else -> {
                val level = levelOrNil
                val groups = groupsOrNil

                // first throws if no entry matches the current level's group.
                groups.first { it.levelGroup == level?.currentLevel?.group}
            }
        }
    }


    /**
     * Passing null clears the selection, which makes rewardsForSelectedLevelGroup and
     * selectedLevelGroupRewardsText emit null.
     */
    fun setSelectedLevelGroup(group: LevelGroup?) {
        selectedLevelGroup.value = group
    }

    companion object {

        /**
         * Pairs each reward earned at the given point total with the level it belongs to.
         */
        private fun buildRewardItems(level: Level, userLevel: UserLevel): List<UserLevelRewardItem> {
            return level.rewardsForPoints(userLevel.totalPoints).map { UserLevelRewardItem(it, level) }
        }
    }
}
