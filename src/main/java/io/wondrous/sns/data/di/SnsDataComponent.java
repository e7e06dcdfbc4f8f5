/*
 * Declares a data component that exposes one accessor per repository and a Builder that must
 * receive each repository before build(). In the implementation DaggerSnsDataComponent, build()
 * throws IllegalStateException for any slot left unset, and each accessor returns the very object
 * given to the matching setter.
 */
package io.wondrous.sns.data.di;

import io.wondrous.sns.data.AdVideoRepository;
import io.wondrous.sns.data.BattlesRepository;
import io.wondrous.sns.data.BouncerRepository;
import io.wondrous.sns.data.BroadcastRepository;
import io.wondrous.sns.data.ChatRepository;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.EventsRepository;
import io.wondrous.sns.data.FaceMaskRepository;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.data.LeaderboardRepository;
import io.wondrous.sns.data.LevelRepository;
import io.wondrous.sns.data.MediaRepository;
import io.wondrous.sns.data.MetadataRepository;
import io.wondrous.sns.data.NextDateRepository;
import io.wondrous.sns.data.PaymentsRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.PurchaseInfoRepository;
import io.wondrous.sns.data.RelationsRepository;
import io.wondrous.sns.data.SettingsRepository;
import io.wondrous.sns.data.ShoutoutsRepository;
import io.wondrous.sns.data.SnsLeaderboardsRepository;
import io.wondrous.sns.data.SnsProfileRepository;
import io.wondrous.sns.data.StreamHistoryRepository;
import io.wondrous.sns.data.StreamerBonusRepository;
import io.wondrous.sns.data.TreasureDropRepository;
import io.wondrous.sns.data.UpcomingShowsRepository;
import io.wondrous.sns.data.VideoCallRepository;
import io.wondrous.sns.data.VideoChatRepository;
import io.wondrous.sns.data.VideoGuestRepository;
import io.wondrous.sns.data.VideoRepository;

/**
 * Accessors take no arguments and, in DaggerSnsDataComponent, return stored references without
 * creating anything, so repeated calls return the same object.
 */
public interface SnsDataComponent {

    AdVideoRepository adVideo();

    BattlesRepository battles();

    BouncerRepository bouncer();

    BroadcastRepository broadcast();

    ChatRepository chat();

    ConfigRepository config();

    EventsRepository events();

    FaceMaskRepository faceMask();

    FollowRepository follow();

    GiftsRepository gifts();

    LeaderboardRepository leaderboard();

    LevelRepository levels();

    MediaRepository media();

    MetadataRepository metadata();

    NextDateRepository nextDate();

    /**
     * Returns the ProfileRepository filled through Builder.profile(ProfileRepository); the
     * accessor name differs from the setter name.
     */
    ProfileRepository parseProfile();

    PaymentsRepository payments();

    /**
     * Returns the SnsProfileRepository filled through Builder.profile(SnsProfileRepository), not
     * the ProfileRepository from parseProfile().
     */
    SnsProfileRepository profile();

    PurchaseInfoRepository purchaseInfos();

    RelationsRepository relations();

    SettingsRepository settings();

    ShoutoutsRepository shoutouts();

    SnsLeaderboardsRepository snsLeaderboards();

    StreamHistoryRepository streamHistory();

    StreamerBonusRepository streamerBonus();

    TreasureDropRepository treasureDrop();

    UpcomingShowsRepository upcomingShows();

    VideoRepository video();

    VideoCallRepository videoCall();

    VideoChatRepository videoChat();

    VideoGuestRepository videoGuest();

    /**
     * Each setter returns the builder for chaining; DaggerSnsDataComponent throws
     * NullPointerException on a null argument and keeps only the last value when a slot is set
     * twice.
     */
    interface Builder {

        /**
         * Call only after every setter below has been given a value, including both profile
         * overloads; in DaggerSnsDataComponent a gap throws IllegalStateException naming the
         * missing type.
         */
        SnsDataComponent build();

        Builder adVideo(AdVideoRepository adVideo);

        Builder battles(BattlesRepository battles);

        Builder bouncer(BouncerRepository bouncer);

        Builder broadcast(BroadcastRepository broadcast);

        Builder chat(ChatRepository chat);

        Builder config(ConfigRepository config);

        Builder events(EventsRepository events);

        Builder faceMask(FaceMaskRepository faceMask);

        Builder follow(FollowRepository follow);

        Builder gifts(GiftsRepository gifts);

        Builder leaderboard(LeaderboardRepository leaderboard);

        Builder levels(LevelRepository levels);

        Builder media(MediaRepository media);

        Builder metadata(MetadataRepository metadata);

        Builder nextDate(NextDateRepository nextDate);

        Builder payments(PaymentsRepository payments);

        /**
         * Two overloads share the name profile; the argument's compile-time type selects the slot,
         * and both slots are required.
         */
        Builder profile(SnsProfileRepository profile);

        Builder profile(ProfileRepository profile);

        Builder purchaseInfos(PurchaseInfoRepository purchaseInfos);

        Builder relations(RelationsRepository relations);

        Builder settings(SettingsRepository settings);

        Builder shoutouts(ShoutoutsRepository shoutouts);

        Builder snsLeaderboards(SnsLeaderboardsRepository snsLeaderboards);

        Builder streamHistory(StreamHistoryRepository streamHistory);

        Builder streamerBonus(StreamerBonusRepository streamerBonus);

        Builder treasureDrop(TreasureDropRepository treasureDrop);

        Builder upcomingShows(UpcomingShowsRepository upcomingShows);

        Builder video(VideoRepository video);

        Builder videoCall(VideoCallRepository videoCall);

        Builder videoChat(VideoChatRepository videoChat);

        /**
         * Required like every other setter; DaggerSnsDataComponent treats no repository here as
         * optional.
         */
        Builder videoGuest(VideoGuestRepository videoGuest);
    }
}
