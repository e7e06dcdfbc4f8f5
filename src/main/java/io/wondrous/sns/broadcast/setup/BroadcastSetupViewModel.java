/*
 * Drives the broadcast setup screen: it holds the query text the view sets, creates a broadcast
 * from it, and exposes live config, battle eligibility and each outcome as LiveData. When creation
 * fails with UserUnacknowledgedWarningException and live config enables user warnings, it loads
 * the user's warnings and records their ids in pendingWarningIds. Each successful acknowledgement
 * removes one id, and once the set is empty acknowledgedEvent fires so the view can move on. Every
 * subscription except the one in acknowledgeWarning goes into a single CompositeDisposable, which
 * is cleared in onCleared.
 */
package io.wondrous.sns.broadcast.setup;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.config.LiveConfig;
import io.wondrous.sns.data.exception.UserUnacknowledgedWarningException;
import io.wondrous.sns.data.model.DistinctMediatorLiveData;
import io.wondrous.sns.data.model.SnsUserWarning;
import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.model.UserWarningAcknowledgeData;
import io.wondrous.sns.util.SingleLiveEvent;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import io.reactivex.schedulers.Schedulers;

public class BroadcastSetupViewModel extends ViewModel {

    private VideoRepository videoRepository;
    private ConfigRepository configRepository;
    private ProfileRepository profileRepository;
    private RxTransformer rxTransformer;
    /**
     * Shared by loadWarnings, createBroadcast, loadBattlesConfig, loadLiveConfig and
     * handleCreateError, so clearing it stops any of their callbacks still in flight.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Holds the raw text from setQuery; trimming happens only when getTrimmedQuery reads it for
     * createBroadcast.
     */
    private DistinctMediatorLiveData<String> query = new DistinctMediatorLiveData<>();
    private MutableLiveData<SnsVideo> broadcastVideo = new MutableLiveData<>();
    private MutableLiveData<Throwable> createError = new MutableLiveData<>();
    private MutableLiveData<LiveConfig> liveConfig = new MutableLiveData<>();
    private MutableLiveData<Boolean> battlesEnabled = new MutableLiveData<>();

    private MutableLiveData<List<SnsUserWarning>> warnings = new MutableLiveData<>();
    private MutableLiveData<Throwable> warningError = new MutableLiveData<>();

    private SingleLiveEvent<Void> acknowledgedEvent = new SingleLiveEvent<>();
    private MutableLiveData<Throwable> acknowledgeError = new MutableLiveData<>();
    // Keep track of which warnings are pending, so we can dismiss when it's done
    private Set<Integer> pendingWarningIds = new HashSet<>();

    @Inject
    public BroadcastSetupViewModel(
            VideoRepository videoRepository,
            ConfigRepository configRepository,
            ProfileRepository profileRepository,
            RxTransformer rxTransformer) {
        this.videoRepository = videoRepository;
        this.configRepository = configRepository;
        this.profileRepository = profileRepository;
        this.rxTransformer = rxTransformer;
    }

    /**
     * Clears the pending ids before fetching, so ids left over from an earlier round cannot keep
     * acknowledgedEvent from firing; a failed fetch is published on warningError and leaves the
     * set empty.
     */
    private void loadWarnings() {
        pendingWarningIds.clear();
        disposables.add(profileRepository.getWarnings()
                .compose(rxTransformer.composeSingleSchedulers())
                .subscribe(list -> showWarnings(list), error -> warningError.setValue(error)));
    }

    /**
     * A null query becomes "", and surrounding spaces are removed, so "  my stream " is sent as
     * "my stream".
     */
    private String getTrimmedQuery() {
        return query.getValue() != null ? query.getValue().trim() : "";
    }

    /**
     * A success publishes the new video on broadcastVideo; every failure goes through
     * handleCreateError, which decides between the warnings path and createError.
     */
    public void createBroadcast() {
        disposables.add(videoRepository.createBroadcast(getTrimmedQuery())
                              .compose(rxTransformer.composeSingleSchedulers())
                              .subscribe(broadcastVideo::setValue, error -> handleCreateError(error)));
    }

    public LiveData<Throwable> getAcknowledgeError() {
        return acknowledgeError;
    }

    public LiveData<Void> getAcknowledgedEvent() {
        return acknowledgedEvent;
    }

    /**
     * Battles count as enabled only when both flags are true (true and false gives false); errors
     * are swallowed, so battlesEnabled keeps its previous value, or null if none was ever set.
     */
    public void loadBattlesConfig() {
        disposables.add(configRepository.getBattlesConfig()
                        .map(battlesConfig -> battlesConfig.getBattlesEnabled() && battlesConfig.getCanStartBattle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(battlesEnabled::setValue, (ignore) -> { }));
    }

    public LiveData<SnsVideo> getBroadcastVideo() {
        return broadcastVideo;
    }

    public LiveData<Throwable> getCreateError() {
        return createError;
    }

    public LiveData<LiveConfig> getLiveConfig() {
        return liveConfig;
    }

    public LiveData<Boolean> getBattlesEnabled() {
        return battlesEnabled;
    }

    public LiveData<String> getQuery() {
        return query;
    }

    /**
     * Errors are swallowed here, so liveConfig stays null until a load succeeds.
     */
    public void loadLiveConfig() {
        disposables.add(configRepository.getLiveConfig()
                              .subscribeOn(Schedulers.io())
                              .observeOn(AndroidSchedulers.mainThread())
                              .subscribe(liveConfig::setValue, (ignore) -> { }));
    }

    public LiveData<List<SnsUserWarning>> getWarnings() {
        return warnings;
    }

    public LiveData<Throwable> getWarningError() {
        return warningError;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposing here keeps finished requests from setting LiveData after the ViewModel is
        // gone.
        disposables.clear();
    }

    /**
     * Only the unacknowledged-warning error can lead to the warnings flow, and only when
     * LiveConfig.isUserWarningEnabled is true; if the config is disabled or cannot be fetched, the
     * original creation error is published on createError instead.
     */
    private void handleCreateError(Throwable error) {
        if (error instanceof UserUnacknowledgedWarningException) {

            disposables.add(configRepository.getLiveConfig()
                    .subscribeOn(Schedulers.io())
                    .map(LiveConfig::isUserWarningEnabled)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(userWarningEnabled -> {
                                if (userWarningEnabled) {
                                    loadWarnings();
                                } else {
                                    createError.setValue(error);
                                }
                            },
                            (ignore) -> createError.setValue(error)));
        } else {
            createError.setValue(error);
        }
    }

    /**
     * retry(3) resubscribes up to three times after errors, so the request is attempted at most
     * four times before acknowledgeError is set; this subscription is not added to disposables,
     * and the lint suppression covers the Disposable it returns.
     */
    @SuppressLint("CheckResult")
    public void acknowledgeWarning(UserWarningAcknowledgeData data) {
        profileRepository.acknowledgeMessage(data.getWarningId(), data.getType(), data.getSource(), data.getReferenceId())
                .retry(3L).compose(rxTransformer.composeSingleSchedulers())
                .subscribe(acknowledged -> onWarningAcknowledged(data.getWarningId(), acknowledged), error -> acknowledgeError.setValue(error));
    }

    public void setQuery(String query) {
        this.query.setValue(query);
    }

    /**
     * Ids are recorded before the list is published, so acknowledgements started from an observer
     * of warnings find the full set; a duplicate id is stored only once.
     */
    private void showWarnings(List<SnsUserWarning> warnings) {
        for (SnsUserWarning warning : warnings) {
            pendingWarningIds.add(warning.getWarningId());
        }
        this.warnings.setValue(warnings);
    }

    /**
     * A false result leaves the id pending, but emptiness is still checked. With pending {4, 7},
     * acknowledging 4 leaves {7} and no event; acknowledging 7 then empties the set and fires
     * acknowledgedEvent. If the set is already empty, any completed acknowledgement fires the
     * event.
     */
    private void onWarningAcknowledged(int warningId, Boolean acknowledged) {
        if (acknowledged) {
            pendingWarningIds.remove(warningId);
        }
        if (pendingWarningIds.isEmpty()) {
            acknowledgedEvent.call();
        }
    }
}
