package io.wondrous.sns.battles.skip;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.data.BattlesRepository;
import io.wondrous.sns.data.model.battles.BattleSkipResponse;

/**
 * Skips (forfeits) the streamer's current battle and reports how many skips are used.
 */
public class BattlesSkipViewModel extends ViewModel {

    private final BattlesRepository repository;

    private final CompositeDisposable disposables = new CompositeDisposable();

    private final MutableLiveData<BattleSkipResponse> skipResult = new MutableLiveData<>();

    private final MutableLiveData<Throwable> skipError = new MutableLiveData<>();

    public BattlesSkipViewModel(BattlesRepository repository) {
        this.repository = repository;
    }

    /**
     * Each call starts its own request. Result and error are set on the main thread, where
     * setValue must run.
     */
    public void skipBattle(String battleId) {
        disposables.add(repository.skipBattle(battleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(skipResult::setValue, skipError::setValue));
    }

    public LiveData<BattleSkipResponse> getSkipResult() {
        return skipResult;
    }

    public LiveData<Throwable> getSkipError() {
        return skipError;
    }

    @Override
    protected void onCleared() {
        // Drops pending requests so that no result lands after the model is cleared.
        disposables.clear();
    }
}
