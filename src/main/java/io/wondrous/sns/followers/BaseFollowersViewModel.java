/*
 * Base for the follower list view models, holding the shared list state. That state is a cursor
 * starting at "0", a loading flag, the list data, an error holder, and a derived empty flag.
 * Repository and adapter come in through the constructor, and any Rx subscriptions collected in
 * disposables are dropped when the view model is cleared.
 */
package io.wondrous.sns.followers;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;

import io.wondrous.sns.config2.EventListenerAdapter;
import io.wondrous.sns.data.FollowRepository;

import java.util.List;

abstract class BaseFollowersViewModel extends ViewModel {
    /**
     * Kept as a string, not a number, starting from "0".
     */
    private String cursor = "0";
    private MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private LiveData<Boolean> isEmpty;
    private MutableLiveData<List<Object>> followersData = new MutableLiveData<>();
    private MutableLiveData<Throwable> error = new MutableLiveData<>();

    @NonNull
    private FollowRepository repository;

    @NonNull
    private EventListenerAdapter transformer;

    private final CompositeDisposable disposables = new CompositeDisposable();

    BaseFollowersViewModel(@NonNull FollowRepository repository, @NonNull EventListenerAdapter transformer) {
        this.repository = repository;
        this.transformer = transformer;
        // Derived from followersData, so a null or empty list both map to true;
        // Transformations.map only computes while the result is observed.
        this.isEmpty = Transformations.map(followersData, list -> list == null || list.isEmpty());
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // clear() disposes every collected subscription but leaves the container usable, unlike
        // dispose().
        this.disposables.clear();
    }
}
