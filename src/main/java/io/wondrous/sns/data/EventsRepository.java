package io.wondrous.sns.data;

import f.b.D;

import io.wondrous.sns.data.rx.EventsResponse;

/**
 * Fetches events, for the own profile when myProfile is true.
 */
public interface EventsRepository {

    D<EventsResponse> getEvents(boolean myProfile);
}
