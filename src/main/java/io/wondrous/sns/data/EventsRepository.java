/*
 * Declares a single reactive fetch of events, with a flag selecting the user's own profile.
 */
package io.wondrous.sns.data;

import io.reactivex.Single;

import io.wondrous.sns.data.rx.EventsResponse;

public interface EventsRepository {

    Single<EventsResponse> getEvents(boolean myProfile);
}
