/*
 * Sends a user's search filter settings to the sns-settings:updateSearchFilters cloud function
 * through the injected ParseClient and emits the server's Boolean result.
 */
package io.wondrous.sns.api.parse;

import androidx.annotation.NonNull;

import io.reactivex.Single;

import io.wondrous.sns.api.parse.model.ParseSearchFilters;
import io.wondrous.sns.api.parse.request.ParseRequest;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ParseSettingsApi {

    private final ParseClient mParseClient;

    @Inject
    public ParseSettingsApi(ParseClient parseClient) {
        mParseClient = parseClient;
    }

    public Single<Boolean> updateSearchFilters(@NonNull ParseSearchFilters searchFilters) {
        // The whole map from toParams is added in one params call, so the request holds only what
        // ParseSearchFilters produces.
        return ParseRequest.<Boolean>function("sns-settings:updateSearchFilters")
                .params(searchFilters.toParams())
                .single(mParseClient);
    }
}
