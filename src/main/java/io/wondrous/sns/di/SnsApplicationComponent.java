/*
 * Defines the application-wide singleton component. Callers assemble it through
 * SnsApplicationBuilder from the Application, SnsFeatures, BroadcastDeps and the data and live
 * components. It then hands out narrower components, builders and callbacks, or fills injected
 * fields of specific screens and views. SnsLiveResolver gets an instance from the application's
 * component provider, or else as a system service under SERVICE_NAME.
 */
package io.wondrous.sns.di;

import android.app.Application;

import com.selvetor.promotions.di.PromotionsComponent;
import com.selvetor.sns.features.SnsFeatures;

import io.wondrous.sns.LiveFiltersActivity;
import io.wondrous.sns.LiveNotificationReceiver;
import io.wondrous.sns.BroadcastFragment;
import io.wondrous.sns.StartLiveBroadcastForUserActivity;
import io.wondrous.sns.upcomingshows.callbacks.ViewHolderCallbacks;
import io.wondrous.sns.battles.challenges.BattlesChallengesFragment;
import io.wondrous.sns.battles.loading.BattlesLoadingFragment;
import io.wondrous.sns.battles.pending.BattlesPendingDialog;
import io.wondrous.sns.battles.skip.BattlesSkipDialog;
import io.wondrous.sns.battles.start.BattlesStartDialog;
import io.wondrous.sns.battles.tags.BattlesTagDialog;
import io.wondrous.sns.blockedusers.di.BlockedUsersComponent;
import io.wondrous.sns.bonus.di.StreamerBonusComponent;
import io.wondrous.sns.broadcast.deps.BroadcastDeps;
import io.wondrous.sns.broadcast.setup.ChildFragment;
import io.wondrous.sns.broadcast.unsupported.UnsupportedFragment;
import io.wondrous.sns.chat.ui.views.AnimatingGiftMessagesView;
import io.wondrous.sns.data.di.SnsDataComponent;
import io.wondrous.sns.economy.RechargeFragment2;
import io.wondrous.sns.economy.BaseGiftMenuFragment;
import io.wondrous.sns.economy.EarnCreditsFragment;
import io.wondrous.sns.facemask.callback.FaceMaskSelectionCallback;
import io.wondrous.sns.recharge.RechargeBottomSheet;
import io.wondrous.sns.feed2.injection.FeedComponent;
import io.wondrous.sns.leaderboard.callbacks.LeaderboardCallbacks;
import io.wondrous.sns.levels.LevelsComponent;
import io.wondrous.sns.levels.info.StreamerLevelsInfoDialog;
import io.wondrous.sns.nextdate.di.NextDateComponent;
import io.wondrous.sns.streamhistory.di.StreamHistoryComponent;
import io.wondrous.sns.miniprofile.MiniProfileBottomSheet;
import io.wondrous.sns.miniprofile.MiniProfileDialog;
import io.wondrous.sns.treasuredrop.TreasureDropFragment;
import io.wondrous.sns.treasuredrop.TreasureDropWinFragment;
import io.wondrous.sns.ui.BattlesView;
import io.wondrous.sns.ui.BroadcastViewersFragment;
import io.wondrous.sns.ui.BroadcastEndFragment;
import io.wondrous.sns.ui.FansFragment;
import io.wondrous.sns.ui.DiamondFansFragment;
import io.wondrous.sns.ui.GuestRequestsFragment;
import io.wondrous.sns.ui.PhotoPickerFragment;
import io.wondrous.sns.ui.dialogs.ContentWarningDialogFragment;
import io.wondrous.sns.ui.dialogs.TreasureDropConfirmDialogFragment;
import io.wondrous.sns.ui.views.lottie.BaseAnimationController;
import io.wondrous.sns.util.permission.PermissionRequestFragment;

import javax.inject.Named;
import javax.inject.Singleton;

/**
 * With Singleton scope, bindings marked Singleton, such as MapViewModelFactory, are shared for as
 * long as one instance of this component lives.
 */
@Singleton
public interface SnsApplicationComponent {

    // Key under which the component can be looked up as a system service.
    String SERVICE_NAME = "io.wondrous.sns.g.p";

    /**
     * The accessors from here down to getVideoCallingBuilder expose narrower components, injectors
     * and callback objects. Those returning builders let the caller supply extra inputs, such as a
     * FragmentActivity or a Fragment, before build().
     */
    PromotionsComponent getPromotionsComponent();

    FiltersFragmentInjector getFiltersFragmentInjector();

    /**
     * The data access builder takes no inputs, so build() can be called on it straight away.
     */
    DataAccessComponent.DataAccessBuilder getDataAccessBuilder();

    StreamHistoryComponent getStreamHistoryComponent();

    LeaderboardCallbacks getLeaderboardCallbacks();

    StreamerBonusComponent getStreamerBonusComponent();

    LiveToolsInjector getLiveToolsInjector();

    BroadcastLevelsComponent.BroadcastLevelsBuilder getBroadcastLevelsBuilder();

    FeedComponent getFeedComponent();

    FaceMaskSelectionCallback getFaceMaskSelectionCallback();

    BlockedUsersComponent getBlockedUsersComponent();

    LevelsComponent getLevelsComponent();

    ViewHolderCallbacks getViewHolderCallbacks();

    NextDateComponent getNextDateComponent();

    VideoCallingComponent.VideoCallingBuilder getVideoCallingBuilder();

    /**
     * Each member-injection method fills the injected fields of the object passed in. It must run
     * before that object reads those fields, or they are still null.
     */
    void injectLiveFiltersActivity(LiveFiltersActivity liveFiltersActivity);

    void inject(LiveNotificationReceiver liveNotificationReceiver);

    void inject(BroadcastFragment broadcastFragment);

    void inject(StartLiveBroadcastForUserActivity startLiveBroadcastActivity);

    void inject(BattlesChallengesFragment battlesChallengesFragment);

    void inject(BattlesLoadingFragment battlesLoadingFragment);

    void inject(BattlesPendingDialog battlesPendingDialog);

    void inject(BattlesSkipDialog battlesSkipDialog);

    void inject(BattlesStartDialog battlesStartDialog);

    void inject(BattlesTagDialog battlesTagDialog);

    void inject(ChildFragment childFragment);

    void inject(UnsupportedFragment unsupportedFragment);

    /**
     * The fully qualified type is needed because the imported
     * io.wondrous.sns.ui.BroadcastEndFragment has the same simple name. Both overloads can exist
     * because their parameter types differ.
     */
    void inject(io.wondrous.sns.broadcast.end.BroadcastEndFragment broadcastEndDialog);

    void inject(AnimatingGiftMessagesView animatingGiftMessagesView);

    void inject(RechargeBottomSheet rechargeBottomSheet);

    void inject(RechargeFragment2 rechargeFragment2);

    /**
     * Takes BaseGiftMenuFragment's nested Injections type, not the fragment itself.
     */
    void inject(BaseGiftMenuFragment.Injections injections);

    void inject(EarnCreditsFragment earnCreditsFragment);

    void inject(StreamerLevelsInfoDialog streamerLevelsInfoDialog);

    void inject(MiniProfileBottomSheet miniProfileBottomSheet);

    void inject(MiniProfileDialog miniProfileDialog);

    void inject(TreasureDropFragment treasureDropFragment);

    void inject(TreasureDropWinFragment treasureDropWinFragment);

    /**
     * Named injectBattlesView rather than inject, but it fills a BattlesView's fields in the same
     * way.
     */
    void injectBattlesView(BattlesView battlesView);

    void inject(BroadcastViewersFragment broadcastViewersFragment);

    /**
     * This overload takes the ui-package BroadcastEndFragment; the earlier one takes the
     * broadcast.end class.
     */
    void inject(BroadcastEndFragment broadcastEndFragment);

    void inject(PhotoPickerFragment photoPickerFragment);

    void inject(ContentWarningDialogFragment contentWarningDialogFragment);

    void inject(TreasureDropConfirmDialogFragment treasureDropConfirmDialogFragment);

    void inject(FansFragment fansFragment);

    void inject(DiamondFansFragment topFansFragment);

    void inject(GuestRequestsFragment guestRequestsFragment);

    void inject(BaseAnimationController baseAnimationController);

    void inject(PermissionRequestFragment permissionRequestFragment);

    /**
     * Collects the component's external inputs; build() then produces the component from them.
     */
    interface SnsApplicationBuilder {

        SnsApplicationBuilder withApplication(Application application);

        /**
         * The Named qualifier binds this instance under the sns-features key, so only injection
         * points with that same qualifier receive it.
         */
        SnsApplicationBuilder withSnsFeatures(@Named("sns-features") SnsFeatures snsFeatures);

        SnsApplicationBuilder withBroadcastDeps(BroadcastDeps broadcastDeps);

        SnsApplicationBuilder withSnsDataComponent(SnsDataComponent dataComponent);

        /**
         * Takes an already-built SnsLiveComponent, such as one from
         * SnsComponents.getSnsComponentBuilder(), so that component must be built before this one.
         */
        SnsApplicationBuilder withSnsLiveComponent(SnsLiveComponent snsLiveComponent);

        SnsApplicationComponent build();

    }
}
