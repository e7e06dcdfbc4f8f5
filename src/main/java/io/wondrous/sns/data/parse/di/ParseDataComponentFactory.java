/*
 * Builds the Parse data component through the Dagger-created builder and copies its twelve
 * repositories into an SnsDataComponent builder. This wires the shared data layer to Parse-backed
 * implementations. Callers build the Parse component first, then pass it to bindRepositories.
 */
package io.wondrous.sns.data.parse.di;

import io.wondrous.sns.data.di.SnsDataComponent;

public final class ParseDataComponentFactory {

    public static ParseDataComponent.Builder builder() {
        return DaggerParseDataComponent.builder();
    }

    /**
     * The given builder is changed in place and not built here. The profile slot takes the
     * Parse-specific profile repository.
     */
    public static void bindRepositories(SnsDataComponent.Builder builder, ParseDataComponent parseDataComponent) {
        builder.bouncer(parseDataComponent.bouncerRepo())
            .broadcast(parseDataComponent.broadcastRepo())
            .chat(parseDataComponent.chatRepo())
            .events(parseDataComponent.eventsRepo())
            .faceMask(parseDataComponent.faceMaskRepo())
            .follow(parseDataComponent.followRepo())
            .leaderboard(parseDataComponent.leaderboardRepo())
            .profile(parseDataComponent.parseProfileRepo())
            .settings(parseDataComponent.settingsRepo())
            .upcomingShows(parseDataComponent.upcomingShowsRepo())
            .videoGuest(parseDataComponent.videoGuestRepo())
            .video(parseDataComponent.videoRepo());
    }
}
