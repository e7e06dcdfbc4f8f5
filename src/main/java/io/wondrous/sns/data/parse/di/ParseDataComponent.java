/*
 * Declares the Parse data component: twelve accessors, one per repository, and a Builder that
 * takes the SnsParseApi and the social network string before build. The implementing class returns
 * one cached repository per accessor for each component instance.
 */
package io.wondrous.sns.data.parse.di;

import io.wondrous.sns.api.parse.SnsParseApi;
import io.wondrous.sns.data.BouncerRepository;
import io.wondrous.sns.data.BroadcastRepository;
import io.wondrous.sns.data.ChatRepository;
import io.wondrous.sns.data.EventsRepository;
import io.wondrous.sns.data.FaceMaskRepository;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.LeaderboardRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.SettingsRepository;
import io.wondrous.sns.data.UpcomingShowsRepository;
import io.wondrous.sns.data.VideoGuestRepository;
import io.wondrous.sns.data.VideoRepository;

import javax.inject.Singleton;

@Singleton
public interface ParseDataComponent {

    BouncerRepository bouncerRepo();

    BroadcastRepository broadcastRepo();

    ChatRepository chatRepo();

    EventsRepository eventsRepo();

    FaceMaskRepository faceMaskRepo();

    FollowRepository followRepo();

    LeaderboardRepository leaderboardRepo();

    ProfileRepository parseProfileRepo();

    SettingsRepository settingsRepo();

    UpcomingShowsRepository upcomingShowsRepo();

    VideoGuestRepository videoGuestRepo();

    VideoRepository videoRepo();

    /**
     * Both setters are required; build throws IllegalStateException if either input was never set.
     */
    interface Builder {
        Builder parseApi(SnsParseApi api);

        /**
         * Nulls are rejected when the value is set, not when build is called.
         */
        Builder socialNetwork(@SocialNetwork String socialNetwork);

        ParseDataComponent build();
    }
}
