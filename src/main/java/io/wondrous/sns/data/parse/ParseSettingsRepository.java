/*
 * Sends search-filter updates to the settings API and rebroadcasts each filter set the server
 * accepts through a shared subject, so updateSearchFilters feeds onUserUpdatedSearchFilters.
 */
package io.wondrous.sns.data.parse;

import androidx.annotation.NonNull;

import io.reactivex.Single;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import io.reactivex.Observable;

import io.wondrous.sns.api.parse.ParseSettingsApi;
import io.wondrous.sns.api.parse.model.ParseSearchFilters;
import io.wondrous.sns.data.SettingsRepository;

public class ParseSettingsRepository implements SettingsRepository {

    private final ParseSettingsApi mSettingsApi;
    /**
     * A PublishSubject keeps no history: subscribers receive only filters accepted after they
     * subscribe.
     */
    private final Subject<ParseSearchFilters> mUserSearchFilters = PublishSubject.create();

    public ParseSettingsRepository(ParseSettingsApi settingsApi) {
        mSettingsApi = settingsApi;
    }

    @Override
    public Observable<ParseSearchFilters> onUserUpdatedSearchFilters() {
        return mUserSearchFilters;
    }

    @Override
    public Single<Boolean> updateSearchFilters(@NonNull ParseSearchFilters filters) {
        return mSettingsApi.updateSearchFilters(filters)
                .doOnSuccess(updated -> {
                    if (updated) {
                        mUserSearchFilters.onNext(filters);
                    }
                });
    }
}
