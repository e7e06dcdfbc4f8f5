/*
 * Supplies the host-app settings for the live-streaming module. Most feature switches are read by
 * key from ConfigsRepository, and gated actions are checked against the verification state from
 * VidooAuthRepository. When the user is not verified, isSupported and the checker from
 * createTracker post the blocked GatedAction into startBroadcastEvents so an observer can react.
 * getDefaultFilters merges stored advanced search filters, device locales and the location from
 * LocationRepository. Session tokens are fetched by chaining a retried Rx token request onto a
 * bolts Task.
 */
package com.norvevik.vidoo.sns.config

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.os.ConfigurationCompat
import androidx.core.os.LocaleListCompat
import androidx.lifecycle.MutableLiveData
import bolts.Task
import com.fastaccess.github.extensions.openUrl
import com.norvevik.vidoo.R
import com.norvevik.vidoo.dagger.annoation.ForApplication
import com.norvevik.vidoo.domain.repos.ConfigsRepository
import com.norvevik.vidoo.domain.repos.LocationRepository
import com.norvevik.vidoo.domain.repos.VidooAuthRepository
import com.norvevik.vidoo.sns.live.LiveActivity
import io.reactivex.Observable
import io.reactivex.Single
import io.wondrous.sns.BaseHostAppConfig
import io.wondrous.sns.analytics.AppIdentity
import io.wondrous.sns.api.parse.model.ParseSearchFilters
import io.wondrous.sns.data.model.SnsMiniProfile
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.feed.LiveFeedTab
import io.wondrous.sns.events.list.SearchFiltersStorage
import io.wondrous.sns.n.ActionPermissionChecker
import io.wondrous.sns.n.GatedAction
import io.wondrous.sns.util.AppLanguage
import io.wondrous.sns.values.DisplayInfo
import com.meetme.utils.rxjava.RxTask
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * One injected instance is shared, so every observer of startBroadcastEvents sees the same posts.
 */
@Singleton
class VidooSnsSpecifics
@Inject constructor(
    @ForApplication private val context: Context,
    private val appDef: VidooSnsAppDef,
    private val economyManager: EconomyManager,
    private val authRepository: VidooAuthRepository,
    private val configsRepository: ConfigsRepository,
    private val locationRepository: LocationRepository

) : BaseHostAppConfig(context) {

    // Written with postValue, so callers may post from any thread; if several posts land before
    // the main thread dispatches, observers receive only the latest one.
    val startBroadcastEvents: MutableLiveData<GatedAction> = MutableLiveData()

    // Besides answering, each call made while unverified posts START_BROADCAST, so repeated checks
    // post repeatedly.
    override fun isSupported(): Boolean {
        val isAuthenticated = authRepository.isVerified()
        if (!isAuthenticated) {
            startBroadcastEvents.postValue(GatedAction.START_BROADCAST)
        }
        return isAuthenticated
    }

    override fun canSendFollowerBlast(): Boolean {
        return configsRepository.getValue("can_send_follower_blast_enabled")
    }

    override fun canSendViewersMessageAfterBroadcasting(): Boolean {
        return configsRepository.getValue("can_send_viewers_msg_enabled")
    }

    override fun createTracker(): ActionPermissionChecker {
        // The lambda returns true when the user is not verified, the opposite sense to
        // isSupported, and it posts the exact action it was asked about rather than always
        // START_BROADCAST.
        return ActionPermissionChecker { action: GatedAction ->
            val isAuthenticated = authRepository.isVerified()
            if (!isAuthenticated) {
                startBroadcastEvents.postValue(action)
            }
            !isAuthenticated
        }
    }

    override fun getAppComponent(): AppIdentity {
        return appDef
    }

    override fun getEventsRibbonOnTabs(): Observable<List<LiveFeedTab>> {
        // With the ribbon switched off, one empty list is emitted and the stream completes, so
        // subscribers show no tabs.
        return if (configsRepository.getValue("ribbon_header_enabled")) {
            super.getEventsRibbonOnTabs()
        } else {
            Observable.just(arrayListOf())
        }
    }

    // Legacy preparation is the same deep-link navigation as cleanupLegacy.
    override fun prepareLegacy(context: Context?) {
        cleanupLegacy(context)
    }

    // Coordinates are added only when the user is authenticated and neither coordinate is 0.0.
    // Example: stored country "NO" with an authenticated user at 59.9, 10.7 gives a new object
    // copying languages, country and gender plus those coordinates. The same stored filters for an
    // unauthenticated user are returned as they are.
    override fun getDefaultFilters(): ParseSearchFilters {
        val latitude = locationRepository.getLatitude()
        val longitude = locationRepository.getLongitude()
        val resources = context.resources
        val localeList: LocaleListCompat =
            ConfigurationCompat.getLocales(resources.configuration)

        val filters = SearchFiltersStorage.getAdvancedSearchFilters(context)
        // Without a stored country and language, filters are built from the device locales
        return if (filters.country.isNullOrEmpty() && filters.languages.isNullOrEmpty()) {
            val parseSearchFilters =
                ParseSearchFiltersVidoo()
            // distinct drops repeats, for example when the default locale and the first listed
            // locale both give "en".
            parseSearchFilters.languages =
                getListOfLocalLanguages(localeList).distinct()
            parseSearchFilters.country =
                getPreferredCountry(localeList)
            parseSearchFilters.gender = "all"
            // The same authentication and non-zero check as the stored-filters branch, so
            // first-run filters also get coordinates only for signed-in users.
            if (authRepository.isAuthenticated() && latitude != 0.0 && longitude != 0.0) {
                parseSearchFilters.setLatitude(latitude)
                parseSearchFilters.setLongitude(longitude)
            }
            parseSearchFilters
        } else {
            if (authRepository.isAuthenticated() && latitude != 0.0 && longitude != 0.0) {
                val parseSearchFilters =
                    ParseSearchFiltersVidoo()
                parseSearchFilters.languages = filters.languages
                parseSearchFilters.country = filters.country
                parseSearchFilters.gender = filters.gender
                parseSearchFilters.setLatitude(latitude)
                parseSearchFilters.setLongitude(longitude)
                parseSearchFilters
            } else {
                // Returned unchanged and without coordinates, since a fresh object is built only
                // when coordinates must be added.
                filters
            }
        }
    }

    // The default locale's language is added as is, while each listed locale's language is added
    // only if AppLanguage maps it to a server language code; unmapped languages are dropped.
    private fun getListOfLocalLanguages(localeList: LocaleListCompat): MutableList<String> {
        return ArrayList<String>().apply {
            add(Locale.getDefault().language)
            for (i in 0..localeList.size()) {
                localeList[i]?.let { locale ->
                    locale.language?.let { AppLanguage.getLanguageForServerCode(it)?.serverLanguageCode }
                        ?.let { this.add(it) }
                }
            }
        }
    }

    // Uses the first locale's country and falls back to the default locale's country only when
    // that first entry is null.
    private fun getPreferredCountry(localeList: LocaleListCompat): String? {
        return localeList[0]?.country ?: Locale.getDefault().country
    }

    override fun hideInterestInAdvancedFilters(): Boolean {
        return configsRepository.getValue("hide_interests_in_filter_enabled")
    }

    // A null context does nothing; otherwise the leaderboard deep link is opened.
    override fun onStart(context: Context?) {
        context?.let {
            context.openUrl("liveapp://leaderboard")
        }
    }

    override fun isAdvancedFiltersEnabled(): Boolean {
        return configsRepository.getValue("advanced_filters_enabled")
    }

    override fun isBouncerEnabled(): Boolean {
        return configsRepository.getValue("bouncer_enabled")
    }

    override fun isFaceMaskEnabled(): Boolean {
        return configsRepository.getValue("facemask_enabled")
    }

    override fun isFaceMasksEnabled(): Boolean {
        return configsRepository.getValue("facemasks_enabled")
    }

    override fun isFaceSmoothingEnabled(): Boolean {
        return configsRepository.getValue("face_smoothing_enabled")
    }

    override fun isGuestBroadcastingEnabled(): Boolean {
        return configsRepository.getValue("guest_broadcast_enabled")
    }

    // Fixed off, with no config key consulted.
    override fun isLoggingEnabled() = false

    override fun isSayHiEnabled(): Boolean {
        return configsRepository.getValue("say_hi_enabled")
    }

    override fun isTopFansInStreamEnabled(): Boolean {
        return configsRepository.getValue("top_fan_in_stream_enabled")
    }

    override fun isTopStreamerEnabled(): Boolean {
        return configsRepository.getValue("top_streamer_enabled")
    }

    // A null context does nothing; otherwise the main-screen deep link is opened.
    override fun cleanupLegacy(context: Context?) {
        context?.let {
            context.openUrl("liveapp://main")
        }
    }

    override fun openStreamWithTag(context: Context?, user: SnsUserDetails?, tag: String?) {
    }

    // The token request runs only after the callback task succeeds; a failed callback passes its
    // fault on. A null callback gives a task failing with a fixed message. Each error up to the
    // seventh waits one second and resubscribes; the eighth is passed on, so there are at most
    // eight requests. The counter lives inside the retryWhen function, so each token request
    // starts at zero.
    @SuppressLint("CheckResult")
    override fun fetchUpdatedSessionTokenAsync(callback: Task<Void>?): Task<String> {
        return callback?.onSuccessTask {
            return@onSuccessTask RxTask.forTask(
                this.authRepository.idToken
                    .toObservable()
                    // retry up to 7 times, one second apart
                    .retryWhen { attempts ->
                        var count = 0
                        attempts
                            .flatMap { error ->
                                if (++count > 7) Observable.error<Long>(error)
                                else Observable.timer(1, TimeUnit.SECONDS)
                            }
                    })
                .onSuccess<String> {
                    // Unwraps the token string from the Rx-backed task as the result of the
                    // chained task.
                    it.result
                }
        } ?: RxTask.forTask(Single.error<String>(Throwable("we couldn't retrieve token now!")))
    }

    // The settings entry point is LiveActivity itself.
    override fun createSettingsIntent(context: Context): Intent {
        return Intent(context, LiveActivity::class.java)
    }

    // EconomyManager acts as the navigator.
    override fun getNavigator() = economyManager

    override fun getExtraFlags() = R.drawable.ic_home_inactive

    // Built from an empty Observable, so no DisplayInfo is ever emitted for a mini profile.
    override fun requestMiniProfile(user: SnsMiniProfile?): Task<DisplayInfo> {
        return RxTask.forTask(Observable.empty())
    }

    override fun openViewer(context: Context?, user: SnsUserDetails?) {
    }

    override fun openUserProfile(context: Context?, user: SnsUserDetails?) {
    }

    override fun startStreamWithFlags(context: Context?, user: SnsUserDetails?, pk: Boolean?, tag: String?) {
    }

    override fun startViewerWithFlags(context: Context?, user: SnsUserDetails?, pk: Boolean?, tag: String?) {
    }

    override fun openUri(inc: Boolean, user: SnsUserDetails?, uri: Uri?): Unit {
    }
}
