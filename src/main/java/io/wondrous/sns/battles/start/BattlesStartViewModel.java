/*
 * Holds the state behind the sheet a streamer uses to start a battle. Construction starts two
 * background reads. The battles config decides whether the favorites list is shown, and only then
 * are the opponents fetched. The user's battle settings give the accepting-challenges switch.
 * Results are posted to LiveData on the main thread. A challenge to one opponent, or a matchmaking
 * request by tag, ends in an OutgoingBattleChallengeInfo on challengeCreated. Failures go to
 * maintenance or challengeError. Every subscription sits in one CompositeDisposable that is
 * cleared with the view model.
 */
package io.wondrous.sns.battles.start;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.data.BattlesRepository;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.config.BattlesConfig;
import io.wondrous.sns.data.exception.SnsMaintenanceException;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.battles.BattlesSettings;
import io.wondrous.sns.util.SingleLiveEvent;

import java.util.List;

/**
 * State of the battle start sheet: the favorites the streamer may challenge, whether challenges
 * are accepted, and the challenge (or instant match) being sent.
 */
public class BattlesStartViewModel extends ViewModel {

    /** The battle length the repository's challenge and matchmaking calls take, in minutes. */
    static final int DEFAULT_BATTLE_DURATION = 5;

    private final BattlesRepository repository;
    private final ConfigRepository configRepository;
    /**
     * Holds each subscription the view model starts, including the ones started later by
     * createChallenge and setAllowChallenges; onCleared empties it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private final MutableLiveData<Boolean> favoritesVisibility = new MutableLiveData<>();
    private final MutableLiveData<List<SnsUserDetails>> favorites = new MutableLiveData<>();
    private final SingleLiveEvent<Void> maintenance = new SingleLiveEvent<>();
    private final SingleLiveEvent<OutgoingBattleChallengeInfo> challengeCreated = new SingleLiveEvent<>();
    private final SingleLiveEvent<Throwable> challengeError = new SingleLiveEvent<>();
    private final MutableLiveData<Boolean> allowChallenges = new MutableLiveData<>();

    @Nullable
    private SnsUserDetails selectedOpponent;

    public BattlesStartViewModel(BattlesRepository repository, ConfigRepository configRepository) {
        this.repository = repository;
        this.configRepository = configRepository;
        loadFavorites();
        // Runs once, at construction. On error the switch is set to true, so a failed read shows
        // challenges as accepted, and the read is not retried.
        disposables.add(repository.getUserSettings(null)
                .map(BattlesSettings::getAcceptingChallenges)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(allowChallenges::setValue, error -> allowChallenges.setValue(true)));
    }

    private void loadFavorites() {
        // take(1) uses only the first config emission, so later config changes neither show nor
        // hide the favorites. If the config read fails, favoritesVisibility becomes false and no
        // opponents are requested.
        disposables.add(configRepository.getBattlesConfig()
                .take(1)
                .map(BattlesConfig::getDisplayChallengersList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(visible -> {
                    favoritesVisibility.setValue(visible);
                    if (visible) {
                        fetchFavorites();
                    }
                }, error -> favoritesVisibility.setValue(false)));
    }

    private void fetchFavorites() {
        // Failures go through onError just as a failed challenge does, so a non-maintenance error
        // while loading the list also shows up on challengeError.
        disposables.add(repository.getOpponents(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(favorites::setValue, this::onError));
    }

    private void onError(Throwable error) {
        // A maintenance error fires the maintenance event instead of challengeError, never both.
        if (error instanceof SnsMaintenanceException) {
            maintenance.call();
        } else {
            challengeError.setValue(error);
        }
    }

    public LiveData<Boolean> favoritesVisibility() {
        return favoritesVisibility;
    }

    public LiveData<List<SnsUserDetails>> favorites() {
        return favorites;
    }

    public LiveData<Void> maintenance() {
        return maintenance;
    }

    public LiveData<OutgoingBattleChallengeInfo> challengeCreated() {
        return challengeCreated;
    }

    public LiveData<Throwable> challengeError() {
        return challengeError;
    }

    public LiveData<Boolean> allowChallenges() {
        return allowChallenges;
    }

    public void setAllowChallenges(boolean allow) {
        // The result is not used: there is no observeOn, both outcomes are ignored, and
        // allowChallenges is not updated. The LiveData therefore keeps the value read at
        // construction.
        disposables.add(repository.setUserSetting(BattlesRepository.USER_SETTING_ACCEPTING_CHALLENGES, allow)
                .subscribeOn(Schedulers.io())
                .subscribe(() -> { }, error -> { }));
    }

    public void selectOpponent(@Nullable SnsUserDetails opponent) {
        // Only stored; createChallenge takes the opponent id as an argument and does not read this
        // field.
        selectedOpponent = opponent;
    }

    @Nullable
    public SnsUserDetails getSelectedOpponent() {
        return selectedOpponent;
    }

    /** Fetches the favorites again, after a failed challenge. */
    public void resetState() {
        // Calls fetchFavorites directly, without the visibility check that loadFavorites applies.
        fetchFavorites();
    }

    /** Challenges the chosen opponent from this broadcast under the tag. */
    public void createChallenge(String broadcastId, String opponentId, String tag) {
        // The repository's Single yields the challenge id. With DEFAULT_BATTLE_DURATION the
        // request asks for 5 minutes, and the result is flagged as not instant.
        disposables.add(repository.createBattle(broadcastId, DEFAULT_BATTLE_DURATION, opponentId, tag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(challengeId -> challengeCreated.setValue(new OutgoingBattleChallengeInfo(challengeId, false)),
                        this::onError));
    }

    /** Enters matchmaking for an instant battle under the tag; the tag stands for the request. */
    public void createChallengeWithTag(String tag) {
        // A Completable, so no id comes back; the tag is passed as challengeId, with
        // isInstantMatch set to true.
        disposables.add(repository.createMatchMakingRequest(tag, DEFAULT_BATTLE_DURATION)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> challengeCreated.setValue(new OutgoingBattleChallengeInfo(tag, true)),
                        this::onError));
    }

    @Override
    protected void onCleared() {
        // clear() disposes pending requests, so no LiveData is set after the view model is gone.
        disposables.clear();
    }
}
