/*
 * Holds the LiveData state of a bouncer screen along with the injected bouncer and profile
 * repositories and an error reporter. The constructor links bouncerEvent to bouncers so that each
 * new bouncer list resets the event to false. onCleared releases all subscriptions collected in
 * disposables once the view model is discarded.
 */
package io.wondrous.sns.bouncer;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;

import io.wondrous.sns.config2.EventListenerAdapter;
import io.wondrous.sns.data.BouncerRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.util.SingleLiveEvent;

import java.util.List;

import javax.inject.Inject;

public class BouncerViewModel extends ViewModel {

    private MutableLiveData<List<Object>> bouncers = new MutableLiveData<>();
    private MediatorLiveData<Boolean> bouncerEvent = new MediatorLiveData<>();
    private SingleLiveEvent<Boolean> toastEvent = new SingleLiveEvent<>();
    private MutableLiveData<Boolean> loading = new MutableLiveData<>();

    private BouncerRepository bouncerRepository;
    private ProfileRepository profileRepository;
    private EventListenerAdapter errorReporter;
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Starts as null, meaning no query has been stored yet.
     */
    private String lastQuery = null;

    @Inject
    public BouncerViewModel(BouncerRepository bouncerRepository, ProfileRepository profileRepository, EventListenerAdapter errorReporter) {
        super();
        this.bouncerRepository = bouncerRepository;
        this.profileRepository = profileRepository;
        this.errorReporter = errorReporter;
        // Any value set on bouncers, including null or an empty list, pushes false into
        // bouncerEvent. As with any MediatorLiveData, this forwarding runs only while bouncerEvent
        // has an active observer.
        bouncerEvent.addSource(bouncers, listOfBouncers -> bouncerEvent.setValue(false));
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Clears the composite from io.reactivex.disposables.CompositeDisposable on clearing so subscriptions added to it don't
        // outlive the view model.
        disposables.clear();
    }
}
