/*
 * Single access point that exposes the Parse client, its settings and the feature APIs, such as
 * video, guest video, chat and follow, through parameterless accessors.
 */
package io.wondrous.sns.api.parse;

import com.parse.ParseSettings;

public interface SnsParseApi {

    ParseClient client();
    ParseSettings settings();

    ParseBouncerApi bouncerApi();
    ParseVideoApi videoApi();
    ParseVideoGuestApi videoGuestApi();
    ParseChatApi chatApi();
    ParseEventsApi eventsApi();
    ParseFollowApi followApi();
    ParseProfileApi profileApi();
    ParseLeaderboardApi leaderboardApi();
    ParseSettingsApi settingsApi();
    ParseBroadcastApi broadcastApi();
    ParseFaceMaskApi faceMaskApi();
}
