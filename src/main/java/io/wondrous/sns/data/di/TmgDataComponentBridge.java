/*
 * Creates the TMG data component and hands its repositories to an SNS data component builder.
 * wireTmgRepositoriesToSns needs a TmgDataComponent that is already built and only fills in the
 * builder, so the caller still builds the SNS component afterwards.
 */
package io.wondrous.sns.data.di;

public final class TmgDataComponentBridge {

    /**
     * Returns a new, empty builder each call; its inputs must be set before build.
     */
    public static TmgDataComponent.Builder createTmgDataComponentBuilder() {
        return io.wondrous.sns.data.di.DaggerTmgDataComponent.builder();
    }

    /**
     * Copies each of the eighteen repositories the component exposes into the matching setter of
     * the SNS builder; a repository added to one side needs a matching line here, or the SNS
     * component will not get it from TMG.
     */
    public static void wireTmgRepositoriesToSns(SnsDataComponent.Builder snsDataComponentBuilder, TmgDataComponent tmgDataComponent) {
        snsDataComponentBuilder
                .adVideo(tmgDataComponent.adVideoRepository())
                .battles(tmgDataComponent.battlesRepo())
                .config(tmgDataComponent.configRepo())
                .profile(tmgDataComponent.profileRepo())
                .videoChat(tmgDataComponent.videoChatRepo())
                .gifts(tmgDataComponent.giftsRepo())
                .shoutouts(tmgDataComponent.shoutoutsRepo())
                .metadata(tmgDataComponent.metadataRepository())
                .relations(tmgDataComponent.relationsRepo())
                .snsLeaderboards(tmgDataComponent.snsLeaderboardsRepo())
                .purchaseInfos(tmgDataComponent.purchaseInfoRepo())
                .treasureDrop(tmgDataComponent.treasureDropRepo())
                .streamerBonus(tmgDataComponent.streamerBonusRepository())
                .streamHistory(tmgDataComponent.streamHistoryRepository())
                .levels(tmgDataComponent.levelRepository())
                .nextDate(tmgDataComponent.nextDateRepository())
                .payments(tmgDataComponent.paymentsRepository())
                .videoCall(tmgDataComponent.videoCallRepo());
    }
}
