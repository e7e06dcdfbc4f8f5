/*
 * Fetches the events ribbon from the "sns-video:getEventsRibbon" cloud function, which takes no
 * parameters, and maps the raw map result into a ParseEventsResponse. The type argument on
 * function fixes the result as a map, so the constructor reference can take it.
 */
package io.wondrous.sns.api.parse;

import io.reactivex.Single;

import io.wondrous.sns.api.parse.request.ParseRequest;
import io.wondrous.sns.api.parse.response.ParseEventsResponse;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ParseEventsApi {

    private final ParseClient mParseClient;

    @Inject
    public ParseEventsApi(ParseClient parseClient) {
        mParseClient = parseClient;
    }

    public Single<ParseEventsResponse> getEvents() {
        return ParseRequest.<Map<String, Object>>function("sns-video:getEventsRibbon")
                           .single(mParseClient)
                           .map(ParseEventsResponse::new);
    }
}
