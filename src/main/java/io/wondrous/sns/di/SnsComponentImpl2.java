/*
 * Builds the library's dependency graph once, when the component is constructed. The builder
 * checks that the application, broadcast dependencies, data component and live component are all
 * supplied, then initialize wires the providers. The public methods either fill a given object's
 * fields through its members injector with provider.get() values, or return small inner components
 * and lambdas that read the same providers. Providers wrapped in DoubleCheck keep the first value
 * they build for the component's lifetime, while the lambda providers call through on every get.
 * View models come from the shared map-backed factory, or from a SingleViewModelFactory bound to
 * one provider when they must live in a particular activity's or fragment's store.
 */
package io.wondrous.sns.di;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.media.SoundPool;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.selvetor.promotions.NorvevikPromoBannerFragment;
import com.selvetor.promotions.NorvevikPromoBannerFragmentMembersInjector;
import com.selvetor.promotions.NorvevikPromoFragment;
import com.selvetor.promotions.NorvevikPromoFragmentMembersInjector;
import com.selvetor.promotions.PodcoinPromoFragment;
import com.selvetor.promotions.PodcoinPromoFragmentMembersInjector;
import com.selvetor.promotions.di.PromotionsComponent;
import com.selvetor.promotions.model.NorvevikPromoBannerViewModel;
import com.selvetor.promotions.model.NorvevikPromoBannerViewModel_Factory;
import com.selvetor.promotions.model.NorvevikPromoTabViewModel;
import com.selvetor.promotions.model.NorvevikPromoTabViewModel_Factory;
import com.selvetor.promotions.model.PodcoinPromoViewModel;
import com.selvetor.promotions.model.PodcoinPromoViewModel_Factory;
import com.selvetor.sns.features.SnsFeatures;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SetFactory;

import io.wondrous.sns.BackPressHandler;
import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.BroadcastFragment;
import io.wondrous.sns.BroadcastMembersInjector;
import io.wondrous.sns.EconomyNavigator;
import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.LiveBroadcastActivity;
import io.wondrous.sns.LiveFiltersActivity;
import io.wondrous.sns.LiveFiltersActivityMembersInjector;
import io.wondrous.sns.LiveNotificationReceiver;
import io.wondrous.sns.LiveNotificationReceiverMembersInjector;
import io.wondrous.sns.StartLiveBroadcastForUserActivity;
import io.wondrous.sns.SnsFragmentInjector;
import io.wondrous.sns.StartLiveBroadcastForUserActivityInjector;
import io.wondrous.sns.analytics.BroadcastEventLogger;
import io.wondrous.sns.analytics.VideoAnalyticsTracker;
import io.wondrous.sns.analytics.VideoAnalyticsTrackerFactory;
import io.wondrous.sns.analytics2.EventLogger;
import io.wondrous.sns.analytics2.EventLoggerFactory;
import io.wondrous.sns.battles.BattleEndTimeResolver;
import io.wondrous.sns.battles.BattleEndTimeResolver_Factory;
import io.wondrous.sns.battles.challenges.BattlesChallengesFragment;
import io.wondrous.sns.battles.challenges.BattlesChallengesFragment_MembersInjector;
import io.wondrous.sns.battles.challenges.BattlesChallengesViewModel;
import io.wondrous.sns.battles.challenges.BattlesChallengesViewModel_Factory;
import io.wondrous.sns.battles.loading.BattlesLoadingFragment;
import io.wondrous.sns.battles.loading.BattlesLoadingFragment_MembersInjector;
import io.wondrous.sns.battles.pending.BattlesPendingDialog;
import io.wondrous.sns.battles.pending.BattlesPendingDialog_MembersInjector;
import io.wondrous.sns.battles.skip.BattlesSkipDialog;
import io.wondrous.sns.battles.skip.BattlesSkipDialog_MembersInjector;
import io.wondrous.sns.battles.skip.BattlesSkipViewModel;
import io.wondrous.sns.battles.skip.BattlesSkipViewModel_Factory;
import io.wondrous.sns.battles.start.BattlesStartDialog;
import io.wondrous.sns.battles.start.BattlesStartDialog_MembersInjector;
import io.wondrous.sns.battles.start.BattlesStartViewModel;
import io.wondrous.sns.battles.start.BattlesStartViewModel_Factory;
import io.wondrous.sns.battles.tags.BattlesTagDialog;
import io.wondrous.sns.battles.tags.BattlesTagDialog_MembersInjector;
import io.wondrous.sns.battles.tags.BattlesTagViewModel;
import io.wondrous.sns.battles.tags.BattlesTagViewModel_Factory;
import io.wondrous.sns.blockedusers.BlockedUsersMainFragment_MembersInjector;
import io.wondrous.sns.blockedusers.BlockedUsersViewModel;
import io.wondrous.sns.blockedusers.BlockedUsersViewModel_Factory;
import io.wondrous.sns.blockedusers.di.BlockedUsersComponent;
import io.wondrous.sns.bonus.StreamerBonusHistoryFragment;
import io.wondrous.sns.bonus.StreamerBonusHistoryFragment_MembersInjector;
import io.wondrous.sns.bonus.StreamerBonusHistoryViewModel;
import io.wondrous.sns.bonus.StreamerBonusHistoryViewModel_Factory;
import io.wondrous.sns.bonus.StreamerBonusMainFragment;
import io.wondrous.sns.bonus.StreamerBonusMainFragment_MembersInjector;
import io.wondrous.sns.bonus.StreamerBonusProgressPreference;
import io.wondrous.sns.bonus.StreamerBonusViewModel;
import io.wondrous.sns.bonus.StreamerBonusViewModel_Factory;
import io.wondrous.sns.bonus.di.StreamerBonusComponent;
import io.wondrous.sns.bonus.payout.BonusPayoutRequestInfoPreference;
import io.wondrous.sns.bonus.payout.StreamerBonusPayoutDialog;
import io.wondrous.sns.bonus.payout.StreamerBonusPayoutDialogHelper;
import io.wondrous.sns.bonus.payout.StreamerBonusPayoutDialogHelper_Factory;
import io.wondrous.sns.bonus.payout.StreamerBonusPayoutDialog_MembersInjector;
import io.wondrous.sns.bonus.view.BonusView;
import io.wondrous.sns.bonus.view.BonusView_MembersInjector;
import io.wondrous.sns.bouncer.BouncerViewModel;
import io.wondrous.sns.bouncer.BouncerViewModelFactory;
import io.wondrous.sns.broadcast.BroadcastLevelsViewModel;
import io.wondrous.sns.broadcast.BroadcastLevelsViewModel_Factory;
import io.wondrous.sns.broadcast.BroadcastViewModel;
import io.wondrous.sns.broadcast.BroadcastViewModelFactory;
import io.wondrous.sns.broadcast.deps.BroadcastDeps;
import io.wondrous.sns.broadcast.events.RuntimeBroadcastEventManager;
import io.wondrous.sns.broadcast.events.RuntimeBroadcastEventManagerFactory;
import io.wondrous.sns.broadcast.service.StreamingServiceProviderFactory;
import io.wondrous.sns.broadcast.setup.BroadcastSetupViewModel;
import io.wondrous.sns.broadcast.setup.ChildFragment;
import io.wondrous.sns.broadcast.setup.StartBroadcastFragmentMembersInjector;
import io.wondrous.sns.broadcast.setup.StartBroadcastViewModelFactory;
import io.wondrous.sns.broadcast.unsupported.UnsupportedFragment;
import io.wondrous.sns.broadcast.unsupported.UnsupportedFragmentMembersInjector;
import io.wondrous.sns.broadcast.unsupported.UnsupportedViewModel;
import io.wondrous.sns.broadcast.unsupported.UnsupportedViewModelFactory;
import io.wondrous.sns.chat.ChatViewModel;
import io.wondrous.sns.chat.ChatViewModelFactory;
import io.wondrous.sns.chat.di.ChatPreferencesFactory;
import io.wondrous.sns.chat.di.GiftsIconAnimatePreferenceFactory;
import io.wondrous.sns.chat.di.SnsChatPreferencesFactory;
import io.wondrous.sns.chat.fragment.ChatInputFragment;
import io.wondrous.sns.chat.fragment.ChatInputFragmentInjector;
import io.wondrous.sns.chat.fragment.mvp.ChatInputPresenterImpl;
import io.wondrous.sns.chat.fragment.mvp.GiftsInteractorImpl;
import io.wondrous.sns.chat.prefs.GiftEtagVersionPreferences;
import io.wondrous.sns.chat.prefs.SnsGiftsIconAnimatePreference;
import io.wondrous.sns.chat.ui.views.AnimatingGiftMessagesView;
import io.wondrous.sns.chat.ui.views.GiftMessagesViewInjector;
import io.wondrous.sns.config2.EventListenerAdapter;
import io.wondrous.sns.conversation.ConversationViewModel;
import io.wondrous.sns.conversation.ConversationViewModel_Factory;
import io.wondrous.sns.conversation.GiftPillViewModel;
import io.wondrous.sns.conversation.GiftPillViewModel_Factory;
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
import io.wondrous.sns.data.VideoGuestRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.comparator.UnlockablesComparator;
import io.wondrous.sns.data.di.SnsDataComponent;
import io.wondrous.sns.data.rx.AndroidRxTransformer_Factory;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.economy.BaseGiftMenuFragment;
import io.wondrous.sns.economy.BaseGiftsFragment;
import io.wondrous.sns.economy.BattlesGiftMenuViewModel;
import io.wondrous.sns.economy.BattlesGiftMenuViewModelFactory;
import io.wondrous.sns.economy.ChatGiftMenuViewModel;
import io.wondrous.sns.economy.ChatGiftMenuViewModelFactory;
import io.wondrous.sns.economy.EarnCreditsFragment;
import io.wondrous.sns.economy.EconomyLauncher;
import io.wondrous.sns.economy.GiftInjector;
import io.wondrous.sns.economy.GiftsViewModel;
import io.wondrous.sns.economy.GiftsViewModelFactory;
import io.wondrous.sns.economy.InjectionsMembersInjector;
import io.wondrous.sns.economy.LiveGiftsViewModel;
import io.wondrous.sns.economy.QuickChatGiftsViewModel;
import io.wondrous.sns.economy.QuickChatGiftsViewModel_Factory;
import io.wondrous.sns.economy.RechargeFragment2;
import io.wondrous.sns.economy.UnlockablesDownloadManager;
import io.wondrous.sns.economy.UnlockablesViewModel;
import io.wondrous.sns.facemask.FaceMaskManager;
import io.wondrous.sns.facemask.FaceMaskManagerImpl_Factory;
import io.wondrous.sns.facemask.FaceMaskPresenter;
import io.wondrous.sns.facemask.FaceMaskPresenterImpl_Factory;
import io.wondrous.sns.facemask.FaceMaskResponseCache;
import io.wondrous.sns.facemask.FaceMaskSheetFragment_MembersInjector;
import io.wondrous.sns.facemask.callback.FaceMaskSelectionCallback;
import io.wondrous.sns.facemask.model.FaceMaskDownloader;
import io.wondrous.sns.facemask2.LastSelectedFaceMaskPreference;
import io.wondrous.sns.favorite.marquee.FavoriteMarqueeCalloutPreference;
import io.wondrous.sns.favorite.marquee.FavoriteMarqueeCalloutPreferenceFactory;
import io.wondrous.sns.feed2.AbsLiveFeedUiFragment;
import io.wondrous.sns.feed2.AbsLiveFeedUiFragment_MembersInjector;
import io.wondrous.sns.feed2.BaseVideoFeedFragment;
import io.wondrous.sns.feed2.BaseVideoFeedFragment_MembersInjector;
import io.wondrous.sns.feed2.DataNagPreferences;
import io.wondrous.sns.feed2.FavoriteFeedFragment_MembersInjector;
import io.wondrous.sns.feed2.BattlesFactoryProvider;
import io.wondrous.sns.feed2.FavoritesDataSource;
import io.wondrous.sns.feed2.FavoritesFactoryProvider;
import io.wondrous.sns.feed2.FavoritesFragmentFactory;
import io.wondrous.sns.feed2.FeedViewModel;
import io.wondrous.sns.feed2.FeedViewModelFactory;
import io.wondrous.sns.feed2.FollowingDataSource;
import io.wondrous.sns.feed2.FollowingFactoryProvider;
import io.wondrous.sns.feed2.FollowingFeedFragment;
import io.wondrous.sns.feed2.FollowingFeedFragment_MembersInjector;
import io.wondrous.sns.feed2.FreshDataSource;
import io.wondrous.sns.feed2.FreshFactoryProvider;
import io.wondrous.sns.feed2.LiveFeedBaseFragmentMembersInjector;
import io.wondrous.sns.feed2.LiveFeedBattlesFragment;
import io.wondrous.sns.feed2.LiveFeedBattlesFragment_MembersInjector;
import io.wondrous.sns.feed2.LiveFeedBattlesViewModel;
import io.wondrous.sns.feed2.LiveFeedBattlesViewModel_Factory;
import io.wondrous.sns.feed2.LiveFeedFragment2;
import io.wondrous.sns.feed2.LiveFeedNearbyFragment;
import io.wondrous.sns.feed2.LiveFeedNearbyFragmentMembersInjector;
import io.wondrous.sns.feed2.LiveFeedNewestFragment;
import io.wondrous.sns.feed2.LiveFeedTrendingFragment;
import io.wondrous.sns.feed2.LiveFeedTrendingFragment_MembersInjector;
import io.wondrous.sns.feed2.LiveFeedViewModel;
import io.wondrous.sns.feed2.LiveFeedViewModel2;
import io.wondrous.sns.feed2.LiveFeedViewModelFactory;
import io.wondrous.sns.feed2.NearbyBroadcastsDataSource;
import io.wondrous.sns.feed2.NearbyDataSourceFactory_Factory;
import io.wondrous.sns.feed2.NewestFeedFragmentMembersInjector;
import io.wondrous.sns.feed2.SnsDataSourceLiveFeedBattles;
import io.wondrous.sns.feed2.SnsDataSourceStreamerSearch;
import io.wondrous.sns.feed2.StreamerSearchDataSourceFactory_Factory;
import io.wondrous.sns.feed2.StreamerSearchFragment;
import io.wondrous.sns.feed2.StreamerSearchFragment_MembersInjector;
import io.wondrous.sns.feed2.TabbedLiveFeedFragment;
import io.wondrous.sns.feed2.TabbedLiveFeedFragmentMembersInjector;
import io.wondrous.sns.feed2.TrendingDataSource;
import io.wondrous.sns.feed2.TrendingFactoryProvider;
import io.wondrous.sns.feed2.VideoItemViewHolder;
import io.wondrous.sns.feed2.injection.FeedComponent;
import io.wondrous.sns.followers.FollowerBlastViewModel;
import io.wondrous.sns.followers.FollowerBlastViewModelFactory;
import io.wondrous.sns.followers.FollowersViewModel;
import io.wondrous.sns.followers.FollowersViewModelFactory;
import io.wondrous.sns.leaderboard.callbacks.LeaderboardCallbacks;
import io.wondrous.sns.leaderboard.presenter.LeaderboardFragment;
import io.wondrous.sns.leaderboard.presenter.LeaderboardFragment_MembersInjector;
import io.wondrous.sns.leaderboard.tracking.LeaderboardEventTrackerFactory;
import io.wondrous.sns.leaderboard.tracking.LeaderboardEvents;
import io.wondrous.sns.leaderboard.ui.LeaderboardFragmentInjector;
import io.wondrous.sns.leaderboard.ui.LeaderboardMenuViewModel;
import io.wondrous.sns.leaderboard.ui.LeaderboardMenuViewModelFactory;
import io.wondrous.sns.leaderboard.viewmodel.LeaderboardViewModel;
import io.wondrous.sns.levels.LevelsComponent;
import io.wondrous.sns.levels.info.StreamerLevelsInfoDialog;
import io.wondrous.sns.levels.info.StreamerLevelsInfoDialogMembersInjector;
import io.wondrous.sns.levels.info.StreamerLevelsInfoViewModel;
import io.wondrous.sns.levels.info.StreamerLevelsInfoViewModelFactory;
import io.wondrous.sns.levels.progress.LevelProgressFragmentMembersInjector;
import io.wondrous.sns.levels.progress.LevelProgressViewModel;
import io.wondrous.sns.levels.progress.LevelProgressViewModelFactory;
import io.wondrous.sns.livetools.LiveToolsDialogFragment;
import io.wondrous.sns.livetools.LiveToolsDialogFragmentMembersInjector;
import io.wondrous.sns.livetools.LiveToolsTopFansView;
import io.wondrous.sns.livetools.LiveToolsTopFansViewMembersInjector;
import io.wondrous.sns.livetools.LiveToolsViewModel;
import io.wondrous.sns.livetools.LiveToolsViewModelFactory;
import io.wondrous.sns.livetools.StreamerBonusLiveDataPreference;
import io.wondrous.sns.marquee.MarqueeViewModel;
import io.wondrous.sns.marquee.MarqueeViewModelFactory;
import io.wondrous.sns.marquee.NearbyMarqueeViewModel;
import io.wondrous.sns.marquee.NearbyMarqueeViewModelFactory;
import io.wondrous.sns.media.MediaListViewModel;
import io.wondrous.sns.media.MediaListViewModelFactory;
import io.wondrous.sns.media.MediaViewModel;
import io.wondrous.sns.media.MediaViewModelFactory;
import io.wondrous.sns.miniprofile.BroadcastFragmentMembersInjector;
import io.wondrous.sns.miniprofile.ChatInputControllerMembersInjector;
import io.wondrous.sns.miniprofile.MiniProfileBottomSheet;
import io.wondrous.sns.miniprofile.MiniProfileDialog;
import io.wondrous.sns.miniprofile.MiniProfileViewModel;
import io.wondrous.sns.miniprofile.MiniProfileViewModel_Factory;
import io.wondrous.sns.nextdate.NextDateViewModel;
import io.wondrous.sns.nextdate.NextDateViewModelFactory;
import io.wondrous.sns.nextdate.dateshistory.DatesFragment;
import io.wondrous.sns.nextdate.dateshistory.DatesFragmentMembersInjector;
import io.wondrous.sns.nextdate.dateshistory.DatesViewModel;
import io.wondrous.sns.nextdate.dateshistory.DatesViewModelFactory;
import io.wondrous.sns.nextdate.di.NextDateComponent;
import io.wondrous.sns.nextdate.streamer.StreamerNextDateFilterDialogFragment;
import io.wondrous.sns.nextdate.streamer.StreamerNextDateFilterDialogFragmentMembersInjector;
import io.wondrous.sns.nextdate.streamer.StreamerNextDateFilterPreference;
import io.wondrous.sns.payments.PaymentTypeConfigViewModel;
import io.wondrous.sns.payments.PaymentsViewModel;
import io.wondrous.sns.payments.RechargeAccountFragment;
import io.wondrous.sns.payments.RechargeAccountFragmentMembersInjector;
import io.wondrous.sns.payments.a.PaymentFragmentInjector;
import io.wondrous.sns.payments.common.DefaultPaymentScreenFactory;
import io.wondrous.sns.payments.common.PaymentsDataSource;
import io.wondrous.sns.payments.creditcard.CreditCardPaymentFragment;
import io.wondrous.sns.payments.creditcard.CreditCardPaymentFragmentInjector;
import io.wondrous.sns.payments.paypal.PayPalPaymentFragment;
import io.wondrous.sns.payments.paypal.PayPalPaymentFragmentInjector;
import io.wondrous.sns.recharge.RechargeBottomSheet;
import io.wondrous.sns.recharge.RechargeBottomSheet_MembersInjector;
import io.wondrous.sns.shows.ShowsActivity;
import io.wondrous.sns.shows.UpcomingShowsFragment;
import io.wondrous.sns.shows.UpcomingShowsFragment_MembersInjector;
import io.wondrous.sns.streamerprofile.ProfileDialogRouter;
import io.wondrous.sns.streamerprofile.StreamerProfileListener;
import io.wondrous.sns.streamerprofile.StreamerProfileMembersInjector;
import io.wondrous.sns.streamerprofile.StreamerProfileViewModel;
import io.wondrous.sns.streamerprofile.StreamerProfileViewModelFactory;
import io.wondrous.sns.streamersearch.PreviousSearchResultsViewModel;
import io.wondrous.sns.streamersearch.PreviousSearchResultsViewModelFactory;
import io.wondrous.sns.streamhistory.di.StreamHistoryComponent;
import io.wondrous.sns.streamhistory.history.StreamHistoryFragment;
import io.wondrous.sns.streamhistory.history.StreamHistoryFragment_MembersInjector;
import io.wondrous.sns.streamhistory.history.StreamHistoryViewModel;
import io.wondrous.sns.streamhistory.history.StreamHistoryViewModelFactory;
import io.wondrous.sns.streamhistory.history.TopGiftersView;
import io.wondrous.sns.streamhistory.history.TopGiftersView_MembersInjector;
import io.wondrous.sns.streamhistory.newfans.StreamNewFansFragment;
import io.wondrous.sns.streamhistory.newfans.StreamNewFansFragment_MembersInjector;
import io.wondrous.sns.streamhistory.newfans.StreamNewFansViewModel;
import io.wondrous.sns.streamhistory.newfans.StreamNewFansViewModelFactory;
import io.wondrous.sns.streamhistory.topgifters.StreamTopGiftersFragment;
import io.wondrous.sns.streamhistory.topgifters.StreamTopGiftersFragmentMembersInjector;
import io.wondrous.sns.streamhistory.topgifters.StreamTopGiftersViewModel;
import io.wondrous.sns.streamhistory.topgifters.StreamTopGiftersViewModel_Factory;
import io.wondrous.sns.streamhistory.viewers.StreamViewersFragment;
import io.wondrous.sns.streamhistory.viewers.StreamViewersFragmentMembersInjector;
import io.wondrous.sns.streamhistory.viewers.StreamViewersViewModel;
import io.wondrous.sns.streamhistory.viewers.StreamViewersViewModel_Factory;
import io.wondrous.sns.treasuredrop.TreasureDropFragment;
import io.wondrous.sns.treasuredrop.TreasureDropFragment_MembersInjector;
import io.wondrous.sns.treasuredrop.TreasureDropViewModel;
import io.wondrous.sns.treasuredrop.TreasureDropViewModel_Factory;
import io.wondrous.sns.treasuredrop.TreasureDropWinFragment;
import io.wondrous.sns.treasuredrop.TreasureDropWinFragment_MembersInjector;
import io.wondrous.sns.ui.BattlesView;
import io.wondrous.sns.ui.BattlesViewMembersInjector;
import io.wondrous.sns.ui.BroadcastEndFragment;
import io.wondrous.sns.ui.BroadcastEndFragmentMembersInjector;
import io.wondrous.sns.ui.BroadcastViewersFragment;
import io.wondrous.sns.ui.BroadcastViewersFragmentInjector;
import io.wondrous.sns.ui.ChatMessagesCallback;
import io.wondrous.sns.ui.ChatMessagesFragmentInjector;
import io.wondrous.sns.ui.DiamondFansFragment;
import io.wondrous.sns.ui.FansFragment;
import io.wondrous.sns.ui.FansFragmentInjector;
import io.wondrous.sns.ui.FansFragmentMembersInjector;
import io.wondrous.sns.ui.GuestRequestsFragment;
import io.wondrous.sns.ui.GuestRequestsFragmentMembersInjector;
import io.wondrous.sns.ui.PhotoPickerFragment;
import io.wondrous.sns.ui.PhotoPickerFragmentMembersInjector;
import io.wondrous.sns.ui.dialogs.ContentWarningDialogFragment;
import io.wondrous.sns.ui.dialogs.ContentWarningDialogFragment_MembersInjector;
import io.wondrous.sns.ui.dialogs.TreasureDropConfirmDialogFragment;
import io.wondrous.sns.ui.dialogs.TreasureDropConfirmDialogFragment_MembersInjector;
import io.wondrous.sns.ui.views.TreasureChestOverlay;
import io.wondrous.sns.ui.views.lottie.BaseAnimationController;
import io.wondrous.sns.ui.views.lottie.AnimationControllerInjector;
import io.wondrous.sns.upcomingshows.callbacks.ViewHolderCallbacks;
import io.wondrous.sns.util.Clock;
import io.wondrous.sns.util.ClockFactory;
import io.wondrous.sns.util.CameraAvailabilityFactory;
import io.wondrous.sns.util.ConnectionChecker;
import io.wondrous.sns.util.ConnectionCheckerFactory;
import io.wondrous.sns.util.ProfileDialogLauncher;
import io.wondrous.sns.util.SnsSoundManager;
import io.wondrous.sns.util.StreamPermissions;
import io.wondrous.sns.util.download.FileDownloadApi;
import io.wondrous.sns.util.navigation.ActivityNavigatorFactoryProvider;
import io.wondrous.sns.util.navigation.Navigator;
import io.wondrous.sns.util.permission.PermissionRequestFragment;
import io.wondrous.sns.util.permission.PermissionRequestFragmentMembersInjector;
import io.wondrous.sns.videocalling.VideoCallFragmentInjector;
import io.wondrous.sns.videocalling.VideoCallViewModel;
import io.wondrous.sns.videocalling.VideoCallViewModelFactory;
import io.wondrous.sns.videocalling.incoming.IncomingVideoCallArguments;
import io.wondrous.sns.videocalling.incoming.IncomingVideoCallDialogFragmentInjector;
import io.wondrous.sns.videocalling.incoming.IncomingVideoCallDialogFragmentMembersInjector;
import io.wondrous.sns.videocalling.incoming.IncomingVideoCallViewModel;
import io.wondrous.sns.videocalling.incoming.VideoCallFragmentMembersInjector;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * The library's root graph in the form the annotation processor gives a component: the host's
 * values come from the live component, the repositories from the data component, everything else
 * from {@link AppModule} and the {@code @Inject} constructors. Singletons are held in
 * {@link DoubleCheck} providers; view models are served by one {@link MapViewModelFactory}.
 */
public final class SnsComponentImpl2 implements SnsApplicationComponent {

    /**
     * Preconditions.checkNotNull throws a NullPointerException with this message when a host or
     * data getter returns null. That happens at the moment a provider's get() runs, usually while
     * some screen is being injected, not when the component is built.
     */
    private static final String NULL_FROM_COMPONENT = "Cannot return null from a non-@Nullable component method";

    /**
     * The same instance backs both applicationProvider and contextProvider.
     */
    private final Application application;

    /**
     * The source of the host's values: config, image loader, feature module and economy navigator.
     * Each lambda provider below asks it again on every get instead of keeping the first answer.
     */
    private final SnsLiveComponent snsLiveComponent;

    /**
     * Supplies the repositories. Like the live component it is queried on each get, so any caching
     * of repository instances is up to the data component.
     */
    private final SnsDataComponent snsDataComponent;

    /**
     * Read lazily by streamingServiceProviderFactoryProvider, whose lambda looks up this field
     * each time it is called; it must therefore be assigned before the first get of that provider.
     */
    private final BroadcastDeps broadcastDeps;

    // The host's values and the data component's repositories.
    private Provider<Application> applicationProvider;
    private Provider<Context> contextProvider;
    /**
     * Unscoped: every get calls the live component's getHostAppConfig() again and rejects null.
     * Many injections below call get() on it several times in a row.
     */
    private Provider<BaseHostAppConfig> hostAppConfigProvider;
    private Provider<ImageLoader> imageLoaderProvider;
    private Provider<EventListenerAdapter> eventListenerAdapterProvider;
    private Provider<EconomyNavigator> economyNavigatorProvider;
    private Provider<SnsFeatures> snsFeaturesProvider;
    private Provider<AdVideoRepository> adVideoRepositoryProvider;
    private Provider<BattlesRepository> battlesRepositoryProvider;
    private Provider<BouncerRepository> bouncerRepositoryProvider;
    private Provider<BroadcastRepository> broadcastRepositoryProvider;
    private Provider<ChatRepository> chatRepositoryProvider;
    private Provider<ConfigRepository> configRepositoryProvider;
    private Provider<EventsRepository> eventsRepositoryProvider;
    private Provider<FaceMaskRepository> faceMaskRepositoryProvider;
    private Provider<FollowRepository> followRepositoryProvider;
    private Provider<GiftsRepository> giftsRepositoryProvider;
    private Provider<LeaderboardRepository> leaderboardRepositoryProvider;
    private Provider<LevelRepository> levelRepositoryProvider;
    private Provider<MediaRepository> mediaRepositoryProvider;
    private Provider<MetadataRepository> metadataRepositoryProvider;
    private Provider<NextDateRepository> nextDateRepositoryProvider;
    private Provider<ProfileRepository> profileRepositoryProvider;
    private Provider<PaymentsRepository> paymentsRepositoryProvider;
    private Provider<SnsProfileRepository> snsProfileRepositoryProvider;
    private Provider<PurchaseInfoRepository> purchaseInfoRepositoryProvider;
    private Provider<RelationsRepository> relationsRepositoryProvider;
    private Provider<SettingsRepository> settingsRepositoryProvider;
    private Provider<ShoutoutsRepository> shoutoutsRepositoryProvider;
    private Provider<SnsLeaderboardsRepository> snsLeaderboardsRepositoryProvider;
    private Provider<StreamHistoryRepository> streamHistoryRepositoryProvider;
    private Provider<StreamerBonusRepository> streamerBonusRepositoryProvider;
    private Provider<TreasureDropRepository> treasureDropRepositoryProvider;
    private Provider<UpcomingShowsRepository> upcomingShowsRepositoryProvider;
    private Provider<VideoRepository> videoRepositoryProvider;
    private Provider<VideoCallRepository> videoCallRepositoryProvider;
    private Provider<VideoGuestRepository> videoGuestRepositoryProvider;

    // AppModule and the @Inject constructors.
    private Provider<RxTransformer> rxTransformerProvider;
    private Provider<Clock> clockProvider;
    /**
     * General preferences, kept apart from chatSharedPreferencesProvider, which reads the chat
     * preferences through a different factory.
     */
    private Provider<SharedPreferences> sharedPreferencesProvider;
    private Provider<BackPressHandler> backPressHandlerProvider;
    private Provider<UnlockablesComparator> unlockablesComparatorProvider;
    private Provider<StreamerBonusProgressPreference> streamerBonusProgressPreferenceProvider;
    private Provider<StreamerBonusLiveDataPreference> streamerBonusLiveDataPreferenceProvider;
    private Provider<LastSelectedFaceMaskPreference> lastSelectedFaceMaskPreferenceProvider;
    private Provider<DataNagPreferences> dataNagPreferencesProvider;
    private Provider<LocationManager> locationManagerProvider;
    /**
     * Unscoped and built from locationManagerProvider. It is passed only to the nearby data-source
     * factory.
     */
    private Provider<Location> locationProvider;
    private Provider<VideoItemViewHolder.Factory> videoItemViewHolderFactoryProvider;
    private Provider<FileDownloadApi> fileDownloadApiProvider;
    private Provider<StreamerNextDateFilterPreference> streamerNextDateFilterPreferenceProvider;
    private Provider<SoundPool> soundPoolProvider;
    private Provider<FaceMaskResponseCache> faceMaskResponseCacheProvider;
    private Provider<BonusPayoutRequestInfoPreference> bonusPayoutRequestInfoPreferenceProvider;
    private Provider<ProfileDialogRouter> profileDialogRouterProvider;
    private Provider<FaceMaskDownloader> faceMaskDownloaderProvider;
    private Provider<UnlockablesDownloadManager> unlockablesDownloadManagerProvider;
    private Provider<ProfileDialogLauncher> profileDialogLauncherProvider;
    private Provider<EventLogger> eventLoggerProvider;
    private Provider<VideoAnalyticsTracker> videoAnalyticsTrackerProvider;
    /**
     * A set with a single contribution, the video analytics tracker, which
     * broadcastEventLoggerProvider turns into the one logger the screens receive.
     */
    private Provider<Set<BroadcastEventLogger>> setOfBroadcastEventLoggerProvider;
    private Provider<BroadcastEventLogger> broadcastEventLoggerProvider;
    private Provider<Navigator.Factory> navigatorFactoryProvider;
    private Provider<SnsSoundManager> snsSoundManagerProvider;
    private Provider<RuntimeBroadcastEventManager> runtimeBroadcastEventManagerProvider;
    /**
     * Reads broadcastDeps.getProviderFactory() on each get. Both the live broadcast activity and
     * the video-call fragment receive it.
     */
    private Provider<StreamingServiceProviderFactory> streamingServiceProviderFactoryProvider;
    private Provider<ConnectionChecker> connectionCheckerProvider;
    private Provider<StreamPermissions> streamPermissionsProvider;
    private Provider<EconomyLauncher> economyLauncherProvider;
    private Provider<LeaderboardEvents> leaderboardEventsProvider;
    private Provider<FaceMaskManager> faceMaskManagerProvider;
    private Provider<FaceMaskPresenter> faceMaskPresenterProvider;
    private Provider<StreamerBonusPayoutDialogHelper> streamerBonusPayoutDialogHelperProvider;
    private Provider<FavoriteMarqueeCalloutPreference> favoriteMarqueeCalloutPreferenceProvider;
    private Provider<BattleEndTimeResolver> battleEndTimeResolverProvider;
    /**
     * A second SharedPreferences binding, kept as its own field so it is never mixed up with the
     * general preferences; both chat preference objects are built from it.
     */
    private Provider<SharedPreferences> chatSharedPreferencesProvider;
    private Provider<GiftEtagVersionPreferences> giftEtagVersionPreferencesProvider;
    private Provider<SnsGiftsIconAnimatePreference> snsGiftsIconAnimatePreferenceProvider;

    // The feed's data-source factories.
    private Provider<TrendingDataSource.TrendingFactory> trendingFactoryProvider;
    private Provider<FavoritesDataSource.FavoritesFactory> favoritesFactoryProvider;
    private Provider<FollowingDataSource.FollowingFactory> followingFactoryProvider;
    private Provider<FreshDataSource.FreshFactory> freshFactoryProvider;
    private Provider<NearbyBroadcastsDataSource.NearbyDataSourceFactory> nearbyDataSourceFactoryProvider;
    private Provider<SnsDataSourceStreamerSearch.Factory> streamerSearchFactoryProvider;
    private Provider<SnsDataSourceLiveFeedBattles.Factory> liveFeedBattlesFactoryProvider;

    // View models, by class, behind the one view-model factory.
    private Provider<BroadcastViewModel> broadcastViewModelProvider;
    private Provider<BroadcastLevelsViewModel> broadcastLevelsViewModelProvider;
    private Provider<StreamerProfileViewModel> streamerProfileViewModelProvider;
    private Provider<PaymentTypeConfigViewModel> paymentTypeConfigViewModelProvider;
    private Provider<ChatViewModel> chatViewModelProvider;
    /**
     * The class-to-provider map behind MapViewModelFactory. Entries are looked up by the exact
     * view-model class the caller asks for.
     */
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;
    /**
     * DoubleCheck around the map factory, so every screen that receives viewModelFactory() shares
     * one MapViewModelFactory.
     */
    private Provider<MapViewModelFactory> mapViewModelFactoryProvider;

    /**
     * Only builder() and Builder.build() reach this constructor, and build() has already rejected
     * a missing application, broadcast deps, data component or live component. The fields are set
     * before initialize runs, so lambdas that read them later always find them assigned.
     */
    private SnsComponentImpl2(Builder builder) {
        this.application = builder.application;
        this.snsLiveComponent = builder.snsLiveComponent;
        this.snsDataComponent = builder.snsDataComponent;
        this.broadcastDeps = builder.broadcastDeps;
        initialize(builder);
    }

    /**
     * Each call returns a new Builder. Components built from separate builders share nothing
     * except the objects passed into them.
     */
    public static SnsApplicationComponent.SnsApplicationBuilder builder() {
        return new Builder();
    }

    /**
     * Creates every provider of the graph. Each factory takes the provider fields as they are at
     * that moment, so a binding is created after everything it depends on.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void initialize(final Builder builder) {
        // Copied into locals so the lambdas below capture the two components themselves, not the
        // builder. Each lambda then calls the component at get time.
        final SnsDataComponent data = builder.snsDataComponent;
        final SnsLiveComponent live = builder.snsLiveComponent;
        // InstanceFactory.create rejects null, and build() has already checked that the
        // application is set. Every get returns that same instance.
        this.applicationProvider = InstanceFactory.create(builder.application);
        // A raw cast that serves the Application as its Context supertype, so context-based
        // factories receive the application context.
        this.contextProvider = (Provider) applicationProvider;
        // Each get asks the live component again. A null from the host surfaces as a
        // NullPointerException inside the injection that asked for it, not here.
        this.hostAppConfigProvider = () -> Preconditions.checkNotNull(live.getHostAppConfig(), NULL_FROM_COMPONENT);
        this.imageLoaderProvider = () -> Preconditions.checkNotNull(live.getImageLoader(), NULL_FROM_COMPONENT);
        this.eventListenerAdapterProvider = () -> Preconditions.checkNotNull(live.getFeatureModule(), NULL_FROM_COMPONENT);
        this.economyNavigatorProvider = () -> Preconditions.checkNotNull(live.getEconomyNavigator(), NULL_FROM_COMPONENT);
        // The named features may be absent; AppModule then falls back to the default set.
        this.snsFeaturesProvider = DoubleCheck.provider(SnsFeaturesFactory.create(InstanceFactory.createNullable(builder.snsFeatures)));
        // The repository lambdas all follow this pattern: delegate to the data component on each
        // get and throw if it returns null.
        this.adVideoRepositoryProvider = () -> Preconditions.checkNotNull(data.adVideo(), NULL_FROM_COMPONENT);
        this.battlesRepositoryProvider = () -> Preconditions.checkNotNull(data.battles(), NULL_FROM_COMPONENT);
        this.bouncerRepositoryProvider = () -> Preconditions.checkNotNull(data.bouncer(), NULL_FROM_COMPONENT);
        this.broadcastRepositoryProvider = () -> Preconditions.checkNotNull(data.broadcast(), NULL_FROM_COMPONENT);
        this.chatRepositoryProvider = () -> Preconditions.checkNotNull(data.chat(), NULL_FROM_COMPONENT);
        this.configRepositoryProvider = () -> Preconditions.checkNotNull(data.config(), NULL_FROM_COMPONENT);
        this.eventsRepositoryProvider = () -> Preconditions.checkNotNull(data.events(), NULL_FROM_COMPONENT);
        this.faceMaskRepositoryProvider = () -> Preconditions.checkNotNull(data.faceMask(), NULL_FROM_COMPONENT);
        this.followRepositoryProvider = () -> Preconditions.checkNotNull(data.follow(), NULL_FROM_COMPONENT);
        this.giftsRepositoryProvider = () -> Preconditions.checkNotNull(data.gifts(), NULL_FROM_COMPONENT);
        this.leaderboardRepositoryProvider = () -> Preconditions.checkNotNull(data.leaderboard(), NULL_FROM_COMPONENT);
        this.levelRepositoryProvider = () -> Preconditions.checkNotNull(data.levels(), NULL_FROM_COMPONENT);
        this.mediaRepositoryProvider = () -> Preconditions.checkNotNull(data.media(), NULL_FROM_COMPONENT);
        this.metadataRepositoryProvider = () -> Preconditions.checkNotNull(data.metadata(), NULL_FROM_COMPONENT);
        this.nextDateRepositoryProvider = () -> Preconditions.checkNotNull(data.nextDate(), NULL_FROM_COMPONENT);
        // profileRepositoryProvider comes from data.parseProfile(), while
        // snsProfileRepositoryProvider (below) comes from data.profile(). These are two bindings
        // of different types, and the view-model factories take one or the other.
        this.profileRepositoryProvider = () -> Preconditions.checkNotNull(data.parseProfile(), NULL_FROM_COMPONENT);
        this.paymentsRepositoryProvider = () -> Preconditions.checkNotNull(data.payments(), NULL_FROM_COMPONENT);
        this.snsProfileRepositoryProvider = () -> Preconditions.checkNotNull(data.profile(), NULL_FROM_COMPONENT);
        this.purchaseInfoRepositoryProvider = () -> Preconditions.checkNotNull(data.purchaseInfos(), NULL_FROM_COMPONENT);
        this.relationsRepositoryProvider = () -> Preconditions.checkNotNull(data.relations(), NULL_FROM_COMPONENT);
        this.settingsRepositoryProvider = () -> Preconditions.checkNotNull(data.settings(), NULL_FROM_COMPONENT);
        this.shoutoutsRepositoryProvider = () -> Preconditions.checkNotNull(data.shoutouts(), NULL_FROM_COMPONENT);
        this.snsLeaderboardsRepositoryProvider = () -> Preconditions.checkNotNull(data.snsLeaderboards(), NULL_FROM_COMPONENT);
        this.streamHistoryRepositoryProvider = () -> Preconditions.checkNotNull(data.streamHistory(), NULL_FROM_COMPONENT);
        this.streamerBonusRepositoryProvider = () -> Preconditions.checkNotNull(data.streamerBonus(), NULL_FROM_COMPONENT);
        this.treasureDropRepositoryProvider = () -> Preconditions.checkNotNull(data.treasureDrop(), NULL_FROM_COMPONENT);
        this.upcomingShowsRepositoryProvider = () -> Preconditions.checkNotNull(data.upcomingShows(), NULL_FROM_COMPONENT);
        this.videoRepositoryProvider = () -> Preconditions.checkNotNull(data.video(), NULL_FROM_COMPONENT);
        this.videoCallRepositoryProvider = () -> Preconditions.checkNotNull(data.videoCall(), NULL_FROM_COMPONENT);
        this.videoGuestRepositoryProvider = () -> Preconditions.checkNotNull(data.videoGuest(), NULL_FROM_COMPONENT);

        // One transformer for the whole component. The raw cast is there because the factory is
        // typed to the implementation class, not to RxTransformer.
        this.rxTransformerProvider = DoubleCheck.provider((Provider) AndroidRxTransformer_Factory.create());
        // One clock for the component, shared by the view models and fragments that take it.
        this.clockProvider = DoubleCheck.provider(ClockFactory.create());
        // Unscoped, so each get goes through SharedPreferencesFactory again; only the objects that
        // depend on it, such as the callout preference, decide how long they keep the result.
        this.sharedPreferencesProvider = SharedPreferencesFactory.create(contextProvider);
        this.backPressHandlerProvider = DoubleCheck.provider(BackPressHandlerFactory.create());
        this.unlockablesComparatorProvider = DoubleCheck.provider(UnlockablesComparatorFactory.create());
        // The bonus-progress preference is a singleton. Its only injection point here is
        // BonusView.
        this.streamerBonusProgressPreferenceProvider = DoubleCheck.provider(StreamerBonusProgressPreferenceFactory.create(contextProvider));
        this.streamerBonusLiveDataPreferenceProvider = DoubleCheck.provider(StreamerBonusLiveDataPreferenceFactory.create(contextProvider));
        // One last-selected face-mask preference. The face-mask manager and the live broadcast
        // activity both receive this same instance.
        this.lastSelectedFaceMaskPreferenceProvider = DoubleCheck.provider(SnsPreferenceFactory.create(contextProvider));
        this.dataNagPreferencesProvider = DoubleCheck.provider(FeedServiceFactory.create(contextProvider));
        // Must be assigned before LocationFactory.create on the next line, which receives this
        // field as it is now. Swapping the two lines would hand the location factory null.
        this.locationManagerProvider = LocationManagerFactory.create(contextProvider);
        this.locationProvider = LocationFactory.create(locationManagerProvider);
        // Built on first get from the host config and the image loader, then kept. It is shared by
        // the video-feed tabs and the streamer search.
        this.videoItemViewHolderFactoryProvider = DoubleCheck.provider(FeedBindingFactory.create(hostAppConfigProvider, imageLoaderProvider));
        // One download API for the component, shared by the face-mask downloader, the unlockables
        // download manager, the sound manager and the broadcast fragment.
        this.fileDownloadApiProvider = DoubleCheck.provider(TaskSchedulerFactory.create());
        this.streamerNextDateFilterPreferenceProvider = DoubleCheck.provider(StreamerNextDateFilterPreferenceFactory.create(contextProvider));
        // Unscoped, so every get calls AppModule.provideSoundPool() again. The sound manager is a
        // DoubleCheck, so it fetches a pool only once.
        this.soundPoolProvider = () -> Preconditions.checkNotNull(AppModule.provideSoundPool(), "Cannot return null from a non-@Nullable @Provides method");
        this.faceMaskResponseCacheProvider = DoubleCheck.provider(SnsHelperFactory.create());
        this.bonusPayoutRequestInfoPreferenceProvider = DoubleCheck.provider(BonusPayoutRequestInfoPreferenceFactory.create(contextProvider));
        // Unscoped: each get builds the router from the host config as it is at that moment.
        this.profileDialogRouterProvider = () -> Preconditions.checkNotNull(AppModule.provideStreamerProfile(hostAppConfigProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
        // Its two inputs, the download API and the feature module, are assigned above. The factory
        // takes them now, so this line has to stay below them.
        this.faceMaskDownloaderProvider = DoubleCheck.provider(ScheduledHelperFactory.create(fileDownloadApiProvider, eventListenerAdapterProvider));
        this.unlockablesDownloadManagerProvider = DoubleCheck.provider(UnlockablesDownloadManagerFactory.create(fileDownloadApiProvider, contextProvider));
        // Unscoped like the router above. Many screens take it as a navigation or profile helper,
        // each getting the value built at their own injection.
        this.profileDialogLauncherProvider = () -> Preconditions.checkNotNull(AppModule.provideSnsBus(hostAppConfigProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
        // The one event logger. The video analytics tracker and the leaderboard event tracker are
        // both built on it.
        this.eventLoggerProvider = DoubleCheck.provider(EventLoggerFactory.create(hostAppConfigProvider, eventListenerAdapterProvider));
        // Unscoped, but it is reached only through the set below, whose element sits behind a
        // DoubleCheck. In practice one tracker is built per component.
        this.videoAnalyticsTrackerProvider = VideoAnalyticsTrackerFactory.create(eventLoggerProvider, hostAppConfigProvider, profileRepositoryProvider);
        // The library's one broadcast logger; AppModule merges the set into a single listener.
        this.setOfBroadcastEventLoggerProvider = SetFactory.<BroadcastEventLogger>builder(1, 0).addProvider(videoAnalyticsTrackerProvider).build();
        // The set is resolved once, on first get. Every screen injected with the broadcast logger
        // shares that one result.
        this.broadcastEventLoggerProvider = DoubleCheck.provider(SetElementProviderFactory.create(setOfBroadcastEventLoggerProvider));
        // A raw cast, because the factory is typed more narrowly than Navigator.Factory. It is
        // unscoped, so each get asks the host config again.
        this.navigatorFactoryProvider = (Provider) ActivityNavigatorFactoryProvider.create(hostAppConfigProvider);
        // The lambda reads the provider fields when first called, not when created, so its place
        // in initialize does not matter. DoubleCheck keeps one manager, shared by the broadcast
        // fragment and the animation controllers.
        this.snsSoundManagerProvider = DoubleCheck.provider(() -> new SnsSoundManager(contextProvider.get(), fileDownloadApiProvider.get(), soundPoolProvider.get(), eventListenerAdapterProvider.get()));
        // One event manager for the component. The tabbed feed and the live broadcast activity
        // both receive it, so they see the same instance.
        this.runtimeBroadcastEventManagerProvider = DoubleCheck.provider(RuntimeBroadcastEventManagerFactory.create());
        // The streaming component (the broadcast dependencies) makes the streaming service providers.
        this.streamingServiceProviderFactoryProvider = () -> Preconditions.checkNotNull(broadcastDeps.getProviderFactory(), NULL_FROM_COMPONENT);
        // The connection checker and the stream permissions on the next line are unscoped. Their
        // only consumer here is the LiveFeedViewModel2 entry of the map.
        this.connectionCheckerProvider = ConnectionCheckerFactory.create(contextProvider);
        this.streamPermissionsProvider = CameraAvailabilityFactory.create(contextProvider);
        // A new EconomyLauncher on each get, wrapping the economy navigator the host returns at
        // that moment.
        this.economyLauncherProvider = () -> new EconomyLauncher(economyNavigatorProvider.get());
        // Unscoped: each get builds a tracker on top of the singleton event logger, so both
        // leaderboard screens can receive distinct trackers that log through the same logger.
        this.leaderboardEventsProvider = (Provider) LeaderboardEventTrackerFactory.create(eventLoggerProvider);
        // The single face-mask manager, built from the repository, the last-selected preference,
        // the downloader and the response cache. All of these are assigned above, so the factory
        // receives them set.
        this.faceMaskManagerProvider = DoubleCheck.provider((Provider) FaceMaskManagerImpl_Factory.create(faceMaskRepositoryProvider, lastSelectedFaceMaskPreferenceProvider, faceMaskDownloaderProvider, faceMaskResponseCacheProvider));
        // Unscoped: each face-mask sheet gets a presenter of its own, and all of them share the
        // singleton manager.
        this.faceMaskPresenterProvider = (Provider) FaceMaskPresenterImpl_Factory.create(faceMaskManagerProvider, rxTransformerProvider, hostAppConfigProvider);
        // Unscoped. Both the live feed view model and the bonus history fragment take a helper,
        // backed by the same payout-info preference singleton.
        this.streamerBonusPayoutDialogHelperProvider = StreamerBonusPayoutDialogHelper_Factory.create(bonusPayoutRequestInfoPreferenceProvider, streamerBonusRepositoryProvider, configRepositoryProvider, hostAppConfigProvider);
        // Built from the unscoped general preferences and the singleton clock; it feeds only the
        // LiveFeedViewModel entry.
        this.favoriteMarqueeCalloutPreferenceProvider = FavoriteMarqueeCalloutPreferenceFactory.create(sharedPreferencesProvider, clockProvider);
        this.battleEndTimeResolverProvider = BattleEndTimeResolver_Factory.create();
        // Each get calls provideSharedPreferences with the context again. The chat preferences are
        // read through this provider, not through sharedPreferencesProvider.
        this.chatSharedPreferencesProvider = () -> SnsChatPreferencesFactory.provideSharedPreferences(contextProvider.get());
        // This and the next line call chatSharedPreferencesProvider.get() inside their lambdas, so
        // each chat preference object is built around a fresh lookup.
        this.giftEtagVersionPreferencesProvider = () -> ChatPreferencesFactory.provideChatPreferences(chatSharedPreferencesProvider.get());
        this.snsGiftsIconAnimatePreferenceProvider = () -> GiftsIconAnimatePreferenceFactory.provideGiftsIconAnimatePreference(chatSharedPreferencesProvider.get());

        // The feed data-source factories are not wrapped in DoubleCheck, so the component holds no
        // instance of its own. Each feed-tab injection takes the factory's get() at that time.
        this.trendingFactoryProvider = TrendingFactoryProvider.create(videoRepositoryProvider, settingsRepositoryProvider, rxTransformerProvider);
        this.favoritesFactoryProvider = FavoritesFactoryProvider.create(videoRepositoryProvider);
        this.followingFactoryProvider = FollowingFactoryProvider.create(videoRepositoryProvider);
        this.freshFactoryProvider = FreshFactoryProvider.create(videoRepositoryProvider, settingsRepositoryProvider, rxTransformerProvider);
        // Depends on locationProvider, which must already be assigned here, since the factory
        // receives the field as it is now.
        this.nearbyDataSourceFactoryProvider = NearbyDataSourceFactory_Factory.create(videoRepositoryProvider, settingsRepositoryProvider, rxTransformerProvider, locationProvider);
        this.streamerSearchFactoryProvider = StreamerSearchDataSourceFactory_Factory.create(videoRepositoryProvider);
        // Backed only by the battles repository. LiveFeedBattlesViewModel takes this provider, so
        // the battles feed pages through it.
        this.liveFeedBattlesFactoryProvider = BattlesFactoryProvider.create(battlesRepositoryProvider);

        // Kept in a field, not inlined into the map, because the map entry and the live broadcast
        // activity both need it. The activity builds its view model through a
        // SingleViewModelFactory over this same provider.
        this.broadcastViewModelProvider = BroadcastViewModelFactory.create(broadcastRepositoryProvider, hostAppConfigProvider, eventListenerAdapterProvider, profileRepositoryProvider, giftsRepositoryProvider, videoRepositoryProvider, bouncerRepositoryProvider, videoGuestRepositoryProvider, followRepositoryProvider, rxTransformerProvider, metadataRepositoryProvider, battlesRepositoryProvider, configRepositoryProvider, snsProfileRepositoryProvider, battleEndTimeResolverProvider, clockProvider);
        // Like the broadcast view model: this provider serves both the map entry and the live
        // activity's own store.
        this.broadcastLevelsViewModelProvider = BroadcastLevelsViewModel_Factory.create(levelRepositoryProvider, configRepositoryProvider);
        this.streamerProfileViewModelProvider = StreamerProfileViewModelFactory.create(metadataRepositoryProvider, videoRepositoryProvider, battlesRepositoryProvider, rxTransformerProvider, profileRepositoryProvider, chatRepositoryProvider, configRepositoryProvider);
        // A new PaymentTypeConfigViewModel on each get. It is used both by the map and by the
        // recharge screen's fragment-scoped lookup.
        this.paymentTypeConfigViewModelProvider = () -> new PaymentTypeConfigViewModel(configRepositoryProvider.get());
        // Kept as a field for the chat messages screen, which builds its chat view model in the
        // video-call fragment's store, and for the map entry.
        this.chatViewModelProvider = ChatViewModelFactory.create(hostAppConfigProvider, chatRepositoryProvider, profileRepositoryProvider, giftsRepositoryProvider, configRepositoryProvider, treasureDropRepositoryProvider);
        // The 50 is the number of entries put below, used as the map's initial capacity. A view
        // model missing from this map cannot come from the shared factory, so a new entry needs
        // its put here.
        this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(50)
                .put(NorvevikPromoBannerViewModel.class, (Provider) NorvevikPromoBannerViewModel_Factory.create(hostAppConfigProvider, profileRepositoryProvider, configRepositoryProvider))
                .put(NorvevikPromoTabViewModel.class, (Provider) NorvevikPromoTabViewModel_Factory.create(hostAppConfigProvider, profileRepositoryProvider, configRepositoryProvider))
                .put(PodcoinPromoViewModel.class, (Provider) PodcoinPromoViewModel_Factory.create(configRepositoryProvider, profileRepositoryProvider))
                .put(BattlesChallengesViewModel.class, (Provider) BattlesChallengesViewModel_Factory.create(profileRepositoryProvider, battlesRepositoryProvider, configRepositoryProvider, rxTransformerProvider))
                .put(BattlesSkipViewModel.class, (Provider) BattlesSkipViewModel_Factory.create(battlesRepositoryProvider))
                .put(BattlesStartViewModel.class, (Provider) BattlesStartViewModel_Factory.create(battlesRepositoryProvider, configRepositoryProvider))
                .put(BattlesTagViewModel.class, (Provider) BattlesTagViewModel_Factory.create(battlesRepositoryProvider))
                .put(BlockedUsersViewModel.class, (Provider) BlockedUsersViewModel_Factory.create(relationsRepositoryProvider, rxTransformerProvider))
                .put(StreamerBonusHistoryViewModel.class, (Provider) StreamerBonusHistoryViewModel_Factory.create(streamerBonusRepositoryProvider))
                .put(StreamerBonusViewModel.class, (Provider) StreamerBonusViewModel_Factory.create(streamerBonusRepositoryProvider, configRepositoryProvider, rxTransformerProvider))
                .put(BouncerViewModel.class, (Provider) BouncerViewModelFactory.create(bouncerRepositoryProvider, profileRepositoryProvider, eventListenerAdapterProvider))
                .put(BroadcastLevelsViewModel.class, (Provider) broadcastLevelsViewModelProvider)
                .put(BroadcastViewModel.class, (Provider) broadcastViewModelProvider)
                .put(BroadcastSetupViewModel.class, (Provider) StartBroadcastViewModelFactory.create(videoRepositoryProvider, configRepositoryProvider, profileRepositoryProvider, rxTransformerProvider))
                .put(UnsupportedViewModel.class, (Provider) UnsupportedViewModelFactory.create(videoRepositoryProvider, followRepositoryProvider))
                .put(ChatViewModel.class, (Provider) chatViewModelProvider)
                .put(ConversationViewModel.class, (Provider) ConversationViewModel_Factory.create(giftsRepositoryProvider, hostAppConfigProvider, configRepositoryProvider, snsFeaturesProvider))
                .put(GiftPillViewModel.class, (Provider) GiftPillViewModel_Factory.create(giftsRepositoryProvider, imageLoaderProvider))
                .put(BattlesGiftMenuViewModel.class, (Provider) BattlesGiftMenuViewModelFactory.create(giftsRepositoryProvider, battlesRepositoryProvider, hostAppConfigProvider, configRepositoryProvider, economyNavigatorProvider))
                .put(ChatGiftMenuViewModel.class, (Provider) ChatGiftMenuViewModelFactory.create(giftsRepositoryProvider, configRepositoryProvider, economyNavigatorProvider))
                .put(GiftsViewModel.class, (Provider) GiftsViewModelFactory.create(giftsRepositoryProvider, configRepositoryProvider, hostAppConfigProvider, economyNavigatorProvider))
                .put(LiveGiftsViewModel.class, (Provider) () -> new LiveGiftsViewModel(giftsRepositoryProvider.get(), configRepositoryProvider.get(), economyNavigatorProvider.get()))
                .put(QuickChatGiftsViewModel.class, (Provider) QuickChatGiftsViewModel_Factory.create(giftsRepositoryProvider, configRepositoryProvider, economyNavigatorProvider))
                .put(UnlockablesViewModel.class, (Provider) () -> new UnlockablesViewModel(giftsRepositoryProvider.get(), economyNavigatorProvider.get(), unlockablesDownloadManagerProvider.get()))
                .put(FeedViewModel.class, (Provider) FeedViewModelFactory.create(profileRepositoryProvider, configRepositoryProvider, followRepositoryProvider, battlesRepositoryProvider, hostAppConfigProvider, rxTransformerProvider, clockProvider, backPressHandlerProvider))
                .put(LiveFeedBattlesViewModel.class, (Provider) LiveFeedBattlesViewModel_Factory.create(liveFeedBattlesFactoryProvider, profileRepositoryProvider))
                .put(LiveFeedViewModel.class, (Provider) () -> new LiveFeedViewModel(configRepositoryProvider.get(), videoRepositoryProvider.get(), eventsRepositoryProvider.get(), settingsRepositoryProvider.get(), followRepositoryProvider.get(), profileRepositoryProvider.get(), streamerBonusPayoutDialogHelperProvider.get(), favoriteMarqueeCalloutPreferenceProvider.get(), hostAppConfigProvider.get(), rxTransformerProvider.get()))
                .put(LiveFeedViewModel2.class, (Provider) LiveFeedViewModelFactory.create(hostAppConfigProvider, streamPermissionsProvider, connectionCheckerProvider, settingsRepositoryProvider, rxTransformerProvider, dataNagPreferencesProvider))
                .put(FollowerBlastViewModel.class, (Provider) FollowerBlastViewModelFactory.create(followRepositoryProvider, eventListenerAdapterProvider))
                .put(FollowersViewModel.class, (Provider) FollowersViewModelFactory.create(followRepositoryProvider, eventListenerAdapterProvider))
                .put(LeaderboardMenuViewModel.class, (Provider) LeaderboardMenuViewModelFactory.create(configRepositoryProvider))
                .put(LeaderboardViewModel.class, (Provider) () -> new LeaderboardViewModel(snsLeaderboardsRepositoryProvider.get(), followRepositoryProvider.get(), configRepositoryProvider.get()))
                .put(StreamerLevelsInfoViewModel.class, (Provider) StreamerLevelsInfoViewModelFactory.create(levelRepositoryProvider))
                .put(LevelProgressViewModel.class, (Provider) LevelProgressViewModelFactory.create(levelRepositoryProvider))
                .put(LiveToolsViewModel.class, (Provider) LiveToolsViewModelFactory.create(profileRepositoryProvider, metadataRepositoryProvider, configRepositoryProvider))
                .put(MarqueeViewModel.class, (Provider) MarqueeViewModelFactory.create(videoRepositoryProvider, rxTransformerProvider, hostAppConfigProvider, eventListenerAdapterProvider))
                .put(NearbyMarqueeViewModel.class, (Provider) NearbyMarqueeViewModelFactory.create(videoRepositoryProvider, rxTransformerProvider, hostAppConfigProvider, eventListenerAdapterProvider))
                .put(MediaListViewModel.class, (Provider) MediaListViewModelFactory.create(mediaRepositoryProvider))
                .put(MediaViewModel.class, (Provider) MediaViewModelFactory.create(mediaRepositoryProvider))
                .put(MiniProfileViewModel.class, (Provider) MiniProfileViewModel_Factory.create(profileRepositoryProvider, bouncerRepositoryProvider, videoRepositoryProvider, chatRepositoryProvider, snsProfileRepositoryProvider, rxTransformerProvider, hostAppConfigProvider, clockProvider, configRepositoryProvider))
                .put(NextDateViewModel.class, (Provider) NextDateViewModelFactory.create(configRepositoryProvider, nextDateRepositoryProvider, rxTransformerProvider))
                .put(DatesViewModel.class, (Provider) DatesViewModelFactory.create(nextDateRepositoryProvider))
                .put(PaymentTypeConfigViewModel.class, (Provider) paymentTypeConfigViewModelProvider)
                .put(StreamerProfileViewModel.class, (Provider) streamerProfileViewModelProvider)
                .put(PreviousSearchResultsViewModel.class, (Provider) PreviousSearchResultsViewModelFactory.create(snsProfileRepositoryProvider, rxTransformerProvider))
                .put(StreamHistoryViewModel.class, (Provider) StreamHistoryViewModelFactory.create(streamHistoryRepositoryProvider))
                .put(StreamNewFansViewModel.class, (Provider) StreamNewFansViewModelFactory.create(streamHistoryRepositoryProvider))
                .put(StreamTopGiftersViewModel.class, (Provider) StreamTopGiftersViewModel_Factory.create(streamHistoryRepositoryProvider))
                .put(StreamViewersViewModel.class, (Provider) StreamViewersViewModel_Factory.create(streamHistoryRepositoryProvider))
                .put(TreasureDropViewModel.class, (Provider) TreasureDropViewModel_Factory.create(profileRepositoryProvider, treasureDropRepositoryProvider, broadcastEventLoggerProvider, rxTransformerProvider, followRepositoryProvider, videoRepositoryProvider, configRepositoryProvider))
                .put(VideoCallViewModel.class, (Provider) VideoCallViewModelFactory.create(hostAppConfigProvider, snsProfileRepositoryProvider, sharedPreferencesProvider, videoCallRepositoryProvider, configRepositoryProvider))
                .build();
        // Assigned last because the map provider it wraps must already exist. DoubleCheck makes
        // the first viewModelFactory() call build the factory and later calls reuse it.
        this.mapViewModelFactoryProvider = DoubleCheck.provider(MapViewModelFactoryBuilder.create(mapOfClassOfAndProviderOfViewModelProvider));
    }

    /**
     * Returns the same MapViewModelFactory on each call after the first. Screens injected this way
     * look up their view models in whatever store they pass to it.
     */
    private ViewModelProvider.Factory viewModelFactory() {
        return mapViewModelFactoryProvider.get();
    }

    /** A view model of the given type, kept in the given fragment's store. */
    private static <VM extends ViewModel> VM viewModelOf(Fragment fragment, Provider<VM> provider, Class<VM> type) {
        // ViewModelProviders returns the view model already in the fragment's store for that
        // class, if there is one. Only otherwise does it use the SingleViewModelFactory built
        // around the provider. A fresh factory per call is therefore cheap: once created, the
        // stored instance is what later calls get.
        return ViewModelProviders.of(fragment, new SingleViewModelFactory<>(provider)).get(type);
    }

    @Override
    public PromotionsComponent getPromotionsComponent() {
        // A new PromotionsComponentImpl on each call. It has no state of its own, so instances
        // differ only in identity and all read the outer providers.
        return new PromotionsComponentImpl();
    }

    @Override
    public FiltersFragmentInjector getFiltersFragmentInjector() {
        // The filters screen declares no injected fields.
        return filtersFragment -> { };
    }

    /**
     * Three nested functional values: the builder's method yields the component, whose method
     * yields the chat-input injector. Nothing is kept between calls, and the injector is
     * injectChatInputFragment on this component.
     */
    @Override
    public DataAccessComponent.DataAccessBuilder getDataAccessBuilder() {
        return () -> () -> this::injectChatInputFragment;
    }

    @Override
    public StreamHistoryComponent getStreamHistoryComponent() {
        // Stateless inner class. The component's callers can ask for it as often as they like,
        // since it reads the outer providers on each injection.
        return new StreamHistoryComponentImpl();
    }

    @Override
    public LeaderboardCallbacks getLeaderboardCallbacks() {
        // A new callbacks object on each call. Each leaderboard screen that registers itself gets
        // its fields filled right then.
        return new LeaderboardCallbacksImpl();
    }

    @Override
    public StreamerBonusComponent getStreamerBonusComponent() {
        return new StreamerBonusComponentImpl();
    }

    @Override
    public LiveToolsInjector getLiveToolsInjector() {
        return new LiveToolsInjectorImpl();
    }

    @Override
    public BroadcastLevelsComponent.BroadcastLevelsBuilder getBroadcastLevelsBuilder() {
        // A fresh builder on each call, so two live activities can each build a levels component
        // bound to their own activity.
        return new BroadcastLevelsBuilderImpl();
    }

    @Override
    public FeedComponent getFeedComponent() {
        return new FeedComponentImpl();
    }

    @Override
    public FaceMaskSelectionCallback getFaceMaskSelectionCallback() {
        // The presenter provider is unscoped, so each face-mask sheet is injected with a new
        // presenter around the shared manager.
        return fragment -> {
            FaceMaskSheetFragment_MembersInjector.injectPresenter(fragment, faceMaskPresenterProvider.get());
            FaceMaskSheetFragment_MembersInjector.injectImageLoader(fragment, imageLoaderProvider.get());
        };
    }

    @Override
    public BlockedUsersComponent getBlockedUsersComponent() {
        // The blocked-users screen's component is this lambda. It takes the shared view-model
        // factory, so its view model lives in whatever store the fragment asks.
        return fragment -> {
            BlockedUsersMainFragment_MembersInjector.injectViewModelFactory(fragment, viewModelFactory());
            BlockedUsersMainFragment_MembersInjector.injectImageLoader(fragment, imageLoaderProvider.get());
        };
    }

    @Override
    public LevelsComponent getLevelsComponent() {
        // Four fields for the level-progress screen, one of them the shared view-model factory;
        // the fragment looks its view model up in that map.
        return fragment -> {
            LevelProgressFragmentMembersInjector.injectViewModelFactory(fragment, viewModelFactory());
            LevelProgressFragmentMembersInjector.injectConfig(fragment, imageLoaderProvider.get());
            LevelProgressFragmentMembersInjector.injectTracker(fragment, eventListenerAdapterProvider.get());
            LevelProgressFragmentMembersInjector.injectNavFactory(fragment, navigatorFactoryProvider.get());
        };
    }

    @Override
    public ViewHolderCallbacks getViewHolderCallbacks() {
        return new ViewHolderCallbacksImpl();
    }

    @Override
    public NextDateComponent getNextDateComponent() {
        return new NextDateComponentImpl();
    }

    @Override
    public VideoCallingComponent.VideoCallingBuilder getVideoCallingBuilder() {
        // A new VideoCallingBuilderImpl on each call; the fragment given to it decides whose store
        // the video-call view models live in.
        return new VideoCallingBuilderImpl();
    }

    @Override
    public void injectLiveFiltersActivity(LiveFiltersActivity liveFiltersActivity) {
        // The filters activity's one injected field is read from the live component's feature
        // module at this call.
        LiveFiltersActivityMembersInjector.injectLiveFiltersTracker(liveFiltersActivity, eventListenerAdapterProvider.get());
    }

    @Override
    public void inject(LiveNotificationReceiver liveNotificationReceiver) {
        // A receiver is a fresh object on each broadcast, so these three get() calls run for every
        // instance the system creates and then injects.
        LiveNotificationReceiverMembersInjector.injectVideoRepository(liveNotificationReceiver, videoRepositoryProvider.get());
        LiveNotificationReceiverMembersInjector.injectViewModel(liveNotificationReceiver, hostAppConfigProvider.get());
        LiveNotificationReceiverMembersInjector.injectRxTransformer(liveNotificationReceiver, rxTransformerProvider.get());
    }

    @Override
    public void inject(BroadcastFragment broadcastFragment) {
        // The broadcast fragment receives many singletons here. The sound manager, broadcast
        // logger, download API and transformer are the same instances other screens get.
        SnsFragmentInjector.injectFollowRepository(broadcastFragment, followRepositoryProvider.get());
        SnsFragmentInjector.injectVideoRepository(broadcastFragment, videoRepositoryProvider.get());
        SnsFragmentInjector.injectAnalyticsTracker(broadcastFragment, broadcastEventLoggerProvider.get());
        SnsFragmentInjector.injectSessionStore(broadcastFragment, eventListenerAdapterProvider.get());
        SnsFragmentInjector.injectRxTransformer(broadcastFragment, rxTransformerProvider.get());
        SnsFragmentInjector.injectVideoGuestRepository(broadcastFragment, videoGuestRepositoryProvider.get());
        SnsFragmentInjector.injectProfileRepository(broadcastFragment, snsProfileRepositoryProvider.get());
        SnsFragmentInjector.injectBattlesRepository(broadcastFragment, battlesRepositoryProvider.get());
        SnsFragmentInjector.injectConfigRepository(broadcastFragment, configRepositoryProvider.get());
        SnsFragmentInjector.injectResourceHelper(broadcastFragment, fileDownloadApiProvider.get());
        SnsFragmentInjector.injectSoundManager(broadcastFragment, snsSoundManagerProvider.get());
        SnsFragmentInjector.injectFeatureToggles(broadcastFragment, hostAppConfigProvider.get());
        SnsFragmentInjector.injectImageLoader(broadcastFragment, imageLoaderProvider.get());
    }

    @Override
    public void inject(StartLiveBroadcastForUserActivity startLiveBroadcastActivity) {
        // Both values come from the live and data components as they are at this call; this
        // injector keeps no reference to the activity.
        StartLiveBroadcastForUserActivityInjector.injectConfig(startLiveBroadcastActivity, hostAppConfigProvider.get());
        StartLiveBroadcastForUserActivityInjector.injectVideoRepository(startLiveBroadcastActivity, videoRepositoryProvider.get());
    }

    @Override
    public void inject(BattlesChallengesFragment battlesChallengesFragment) {
        // Four fields for the challenges screen; its view model comes from the shared map.
        BattlesChallengesFragment_MembersInjector.injectHelper(battlesChallengesFragment, hostAppConfigProvider.get());
        BattlesChallengesFragment_MembersInjector.injectImageLoader(battlesChallengesFragment, imageLoaderProvider.get());
        BattlesChallengesFragment_MembersInjector.injectViewModelFactory(battlesChallengesFragment, viewModelFactory());
        BattlesChallengesFragment_MembersInjector.injectSnsUtil(battlesChallengesFragment, profileDialogLauncherProvider.get());
    }

    @Override
    public void inject(BattlesLoadingFragment battlesLoadingFragment) {
        // The clock here is the component's singleton, so the battle loading screen and the view
        // models that take a clock share one.
        BattlesLoadingFragment_MembersInjector.injectImageLoader(battlesLoadingFragment, imageLoaderProvider.get());
        BattlesLoadingFragment_MembersInjector.injectAppUtils(battlesLoadingFragment, clockProvider.get());
    }

    @Override
    public void inject(BattlesPendingDialog battlesPendingDialog) {
        // A single field, read from the host config at this call.
        BattlesPendingDialog_MembersInjector.injectAppConfig(battlesPendingDialog, hostAppConfigProvider.get());
    }

    @Override
    public void inject(BattlesSkipDialog battlesSkipDialog) {
        // The skip dialog has only the shared view-model factory; its BattlesSkipViewModel entry
        // in the map needs just the battles repository.
        BattlesSkipDialog_MembersInjector.injectViewModelFactory(battlesSkipDialog, viewModelFactory());
    }

    @Override
    public void inject(BattlesStartDialog battlesStartDialog) {
        BattlesStartDialog_MembersInjector.injectImageLoader(battlesStartDialog, imageLoaderProvider.get());
        // The view model is taken from the dialog's own store, with a factory built here for this
        // call. If the store does not hold one yet, creating it starts BattlesStartViewModel's
        // config and settings reads, so those requests begin during injection.
        BattlesStartDialog_MembersInjector.injectViewModel(battlesStartDialog, viewModelOf(battlesStartDialog, (Provider) BattlesStartViewModel_Factory.create(battlesRepositoryProvider, configRepositoryProvider), BattlesStartViewModel.class));
        // Besides the view model above, the dialog also gets the shared map factory for any other
        // view model it looks up.
        BattlesStartDialog_MembersInjector.injectViewModelFactory(battlesStartDialog, viewModelFactory());
        BattlesStartDialog_MembersInjector.injectAppConfig(battlesStartDialog, hostAppConfigProvider.get());
    }

    @Override
    public void inject(BattlesTagDialog battlesTagDialog) {
        // The tag dialog's one field; its view model comes from the map entry that needs only the
        // battles repository.
        BattlesTagDialog_MembersInjector.injectViewModelFactory(battlesTagDialog, viewModelFactory());
    }

    @Override
    public void inject(ChildFragment childFragment) {
        // ChildFragment, the broadcast setup screen, is injected through the start-broadcast
        // members injector. Its BroadcastSetupViewModel comes from the shared map.
        StartBroadcastFragmentMembersInjector.injectAnalytics(childFragment, broadcastEventLoggerProvider.get());
        StartBroadcastFragmentMembersInjector.injectBroadcastManager(childFragment, hostAppConfigProvider.get());
        StartBroadcastFragmentMembersInjector.injectProfileRepository(childFragment, profileRepositoryProvider.get());
        StartBroadcastFragmentMembersInjector.injectSessionManager(childFragment, eventListenerAdapterProvider.get());
        StartBroadcastFragmentMembersInjector.injectViewModelFactory(childFragment, viewModelFactory());
    }

    @Override
    public void inject(UnsupportedFragment unsupportedFragment) {
        // The unsupported-device screen takes its view model from the map entry backed by the
        // video and follow repositories.
        UnsupportedFragmentMembersInjector.injectNavigator(unsupportedFragment, hostAppConfigProvider.get());
        UnsupportedFragmentMembersInjector.injectPresenterFactory(unsupportedFragment, navigatorFactoryProvider.get());
        UnsupportedFragmentMembersInjector.injectViewModelFactory(unsupportedFragment, viewModelFactory());
        UnsupportedFragmentMembersInjector.injectImageLoader(unsupportedFragment, imageLoaderProvider.get());
    }

    @Override
    public void inject(io.wondrous.sns.broadcast.end.BroadcastEndFragment broadcastEndDialog) {
        // The fully qualified names keep this end-of-broadcast fragment apart from the other
        // BroadcastEndFragment imported from io.wondrous.sns.ui.
        io.wondrous.sns.broadcast.end.BroadcastEndFragmentMembersInjector.injectProfileNavigator(broadcastEndDialog, hostAppConfigProvider.get());
        io.wondrous.sns.broadcast.end.BroadcastEndFragmentMembersInjector.injectImageLoader(broadcastEndDialog, imageLoaderProvider.get());
        io.wondrous.sns.broadcast.end.BroadcastEndFragmentMembersInjector.injectFollowRepository(broadcastEndDialog, followRepositoryProvider.get());
        io.wondrous.sns.broadcast.end.BroadcastEndFragmentMembersInjector.injectRxTransformer(broadcastEndDialog, rxTransformerProvider.get());
        io.wondrous.sns.broadcast.end.BroadcastEndFragmentMembersInjector.injectVideoRepository(broadcastEndDialog, videoRepositoryProvider.get());
        io.wondrous.sns.broadcast.end.BroadcastEndFragmentMembersInjector.injectErrorReporter(broadcastEndDialog, eventListenerAdapterProvider.get());
        // The broadcast logger singleton, the same one the broadcast fragment receives.
        io.wondrous.sns.broadcast.end.BroadcastEndFragmentMembersInjector.injectAnalyticsTracker(broadcastEndDialog, broadcastEventLoggerProvider.get());
    }

    @Override
    public void inject(AnimatingGiftMessagesView animatingGiftMessagesView) {
        // A view gets its image loader here, from the live component, at the time the view asks to
        // be injected.
        GiftMessagesViewInjector.injectImageLoader(animatingGiftMessagesView, imageLoaderProvider.get());
    }

    @Override
    public void inject(RechargeBottomSheet rechargeBottomSheet) {
        // A single field, read from the economy navigator the host returns at this call.
        RechargeBottomSheet_MembersInjector.injectRechargeProvider(rechargeBottomSheet, economyNavigatorProvider.get());
    }

    @Override
    public void inject(RechargeFragment2 rechargeFragment2) {
        // RechargeFragment2 and EarnCreditsFragment share injectBaseGiftsFragment, so a field
        // added there reaches both.
        injectBaseGiftsFragment(rechargeFragment2);
    }

    @Override
    public void inject(BaseGiftMenuFragment.Injections injections) {
        InjectionsMembersInjector.injectEconomyManager(injections, imageLoaderProvider.get());
        // economyLauncherProvider is unscoped, so each Injections object gets its own launcher
        // around the current economy navigator.
        InjectionsMembersInjector.injectAnalytics(injections, economyLauncherProvider.get());
        InjectionsMembersInjector.injectConfigRepository(injections, eventListenerAdapterProvider.get());
        InjectionsMembersInjector.injectViewModelFactory(injections, viewModelFactory());
    }

    @Override
    public void inject(EarnCreditsFragment earnCreditsFragment) {
        // The same four base-class fields as the recharge screen, through the shared helper.
        injectBaseGiftsFragment(earnCreditsFragment);
    }

    /**
     * Fills the fields declared on BaseGiftsFragment. Both gift screens go through it, and neither
     * adds fields of its own here.
     */
    private void injectBaseGiftsFragment(BaseGiftsFragment fragment) {
        GiftInjector.injectHostAppConfig(fragment, hostAppConfigProvider.get());
        GiftInjector.injectEconomyNavigator(fragment, economyNavigatorProvider.get());
        GiftInjector.injectImageLoader(fragment, imageLoaderProvider.get());
        GiftInjector.injectGiftsRepository(fragment, giftsRepositoryProvider.get());
    }

    @Override
    public void inject(StreamerLevelsInfoDialog streamerLevelsInfoDialog) {
        // The levels info dialog's view model comes from the map entry backed by the level
        // repository.
        StreamerLevelsInfoDialogMembersInjector.injectViewModelFactory(streamerLevelsInfoDialog, viewModelFactory());
        StreamerLevelsInfoDialogMembersInjector.injectConfig(streamerLevelsInfoDialog, imageLoaderProvider.get());
    }

    @Override
    public void inject(MiniProfileBottomSheet miniProfileBottomSheet) {
        // The mini profile bottom sheet and the mini profile dialog below receive a similar set
        // through different members injectors. Both take their view model from the shared map.
        ChatInputControllerMembersInjector.injectViewModelFactory(miniProfileBottomSheet, viewModelFactory());
        ChatInputControllerMembersInjector.injectChatPermissions(miniProfileBottomSheet, hostAppConfigProvider.get());
        ChatInputControllerMembersInjector.injectViewFactory(miniProfileBottomSheet, imageLoaderProvider.get());
        ChatInputControllerMembersInjector.injectEventBus(miniProfileBottomSheet, broadcastEventLoggerProvider.get());
        ChatInputControllerMembersInjector.injectAnalytics(miniProfileBottomSheet, eventListenerAdapterProvider.get());
    }

    @Override
    public void inject(MiniProfileDialog miniProfileDialog) {
        BroadcastFragmentMembersInjector.injectChatPermissions(miniProfileDialog, hostAppConfigProvider.get());
        BroadcastFragmentMembersInjector.injectViewModelFactory(miniProfileDialog, viewModelFactory());
        BroadcastFragmentMembersInjector.injectViewFactory(miniProfileDialog, imageLoaderProvider.get());
        BroadcastFragmentMembersInjector.injectEventBus(miniProfileDialog, broadcastEventLoggerProvider.get());
        BroadcastFragmentMembersInjector.injectAnalytics(miniProfileDialog, eventListenerAdapterProvider.get());
    }

    @Override
    public void inject(TreasureDropFragment treasureDropFragment) {
        // Two fields. The treasure drop view model in the map uses the singleton broadcast logger
        // and transformer.
        TreasureDropFragment_MembersInjector.injectMEconomyManager(treasureDropFragment, economyNavigatorProvider.get());
        TreasureDropFragment_MembersInjector.injectMViewModelFactory(treasureDropFragment, viewModelFactory());
    }

    @Override
    public void inject(TreasureDropWinFragment treasureDropWinFragment) {
        TreasureDropWinFragment_MembersInjector.injectMImageLoader(treasureDropWinFragment, imageLoaderProvider.get());
        TreasureDropWinFragment_MembersInjector.injectMMiniProfileManager(treasureDropWinFragment, profileDialogLauncherProvider.get());
        TreasureDropWinFragment_MembersInjector.injectMViewModelFactory(treasureDropWinFragment, viewModelFactory());
        TreasureDropWinFragment_MembersInjector.injectMAppSpecifics(treasureDropWinFragment, hostAppConfigProvider.get());
    }

    @Override
    public void injectBattlesView(BattlesView battlesView) {
        // A custom view injected with two host values at its own request.
        BattlesViewMembersInjector.injectImageLoader(battlesView, imageLoaderProvider.get());
        BattlesViewMembersInjector.injectSettings(battlesView, hostAppConfigProvider.get());
    }

    @Override
    public void inject(BroadcastViewersFragment broadcastViewersFragment) {
        // The viewers list receives ten fields at once, all through get() calls made at this
        // moment.
        BroadcastViewersFragmentInjector.injectProfileRepository(broadcastViewersFragment, profileRepositoryProvider.get());
        BroadcastViewersFragmentInjector.injectVideoRepository(broadcastViewersFragment, videoRepositoryProvider.get());
        BroadcastViewersFragmentInjector.injectLocalizer(broadcastViewersFragment, profileDialogLauncherProvider.get());
        BroadcastViewersFragmentInjector.injectProfileRouter(broadcastViewersFragment, imageLoaderProvider.get());
        BroadcastViewersFragmentInjector.injectViewerTracker(broadcastViewersFragment, eventListenerAdapterProvider.get());
        BroadcastViewersFragmentInjector.injectFollowRepository(broadcastViewersFragment, followRepositoryProvider.get());
        BroadcastViewersFragmentInjector.injectConfigRepository(broadcastViewersFragment, configRepositoryProvider.get());
        BroadcastViewersFragmentInjector.injectLeaderboardsRepository(broadcastViewersFragment, snsLeaderboardsRepositoryProvider.get());
        BroadcastViewersFragmentInjector.injectRxTransformer(broadcastViewersFragment, rxTransformerProvider.get());
        BroadcastViewersFragmentInjector.injectSnsSession(broadcastViewersFragment, hostAppConfigProvider.get());
    }

    @Override
    public void inject(BroadcastEndFragment broadcastEndFragment) {
        // The second BroadcastEndFragment, from the ui package. Its back-press handler is the
        // singleton also given to the feed screens and the live activity.
        BroadcastEndFragmentMembersInjector.injectSettings(broadcastEndFragment, hostAppConfigProvider.get());
        BroadcastEndFragmentMembersInjector.injectViewSession(broadcastEndFragment, backPressHandlerProvider.get());
        BroadcastEndFragmentMembersInjector.injectImageLoader(broadcastEndFragment, imageLoaderProvider.get());
        BroadcastEndFragmentMembersInjector.injectAnalytics(broadcastEndFragment, eventListenerAdapterProvider.get());
        BroadcastEndFragmentMembersInjector.injectVideoRepository(broadcastEndFragment, videoRepositoryProvider.get());
    }

    @Override
    public void inject(PhotoPickerFragment photoPickerFragment) {
        // Only the image loader, from the live component.
        PhotoPickerFragmentMembersInjector.injectImageLoader(photoPickerFragment, imageLoaderProvider.get());
    }

    @Override
    public void inject(ContentWarningDialogFragment contentWarningDialogFragment) {
        // The content warning dialog reads its two fields at injection.
        ContentWarningDialogFragment_MembersInjector.injectProfileRepository(contentWarningDialogFragment, profileRepositoryProvider.get());
        ContentWarningDialogFragment_MembersInjector.injectConfig(contentWarningDialogFragment, hostAppConfigProvider.get());
    }

    @Override
    public void inject(TreasureDropConfirmDialogFragment treasureDropConfirmDialogFragment) {
        // The confirm dialog's one field; the treasure drop view model comes from the map.
        TreasureDropConfirmDialogFragment_MembersInjector.injectViewModelFactory(treasureDropConfirmDialogFragment, viewModelFactory());
    }

    @Override
    public void inject(FansFragment fansFragment) {
        // FansFragment and DiamondFansFragment below use different members injectors, each with
        // the shared view-model factory.
        FansFragmentInjector.injectViewModelFactory(fansFragment, viewModelFactory());
        FansFragmentInjector.injectProfileRouter(fansFragment, imageLoaderProvider.get());
        FansFragmentInjector.injectMiniProfileHost(fansFragment, profileDialogLauncherProvider.get());
    }

    @Override
    public void inject(DiamondFansFragment topFansFragment) {
        FansFragmentMembersInjector.injectViewModelFactory(topFansFragment, viewModelFactory());
        FansFragmentMembersInjector.injectDiamondsManager(topFansFragment, hostAppConfigProvider.get());
    }

    @Override
    public void inject(GuestRequestsFragment guestRequestsFragment) {
        // Five fields for the guest requests list. The video, config and profile repositories come
        // straight from the data component.
        GuestRequestsFragmentMembersInjector.injectVideoRepository(guestRequestsFragment, videoRepositoryProvider.get());
        GuestRequestsFragmentMembersInjector.injectConfigRepository(guestRequestsFragment, configRepositoryProvider.get());
        GuestRequestsFragmentMembersInjector.injectProfileRepository(guestRequestsFragment, profileRepositoryProvider.get());
        GuestRequestsFragmentMembersInjector.injectTracker(guestRequestsFragment, imageLoaderProvider.get());
        GuestRequestsFragmentMembersInjector.injectGuestNavigator(guestRequestsFragment, profileDialogLauncherProvider.get());
    }

    @Override
    public void inject(BaseAnimationController baseAnimationController) {
        // The sound manager singleton, so every animation controller and the broadcast fragment
        // play through one manager.
        AnimationControllerInjector.injectSoundManager(baseAnimationController, snsSoundManagerProvider.get());
        AnimationControllerInjector.injectErrorReporter(baseAnimationController, eventListenerAdapterProvider.get());
    }

    @Override
    public void inject(PermissionRequestFragment permissionRequestFragment) {
        // Two fields. The navigator factory is unscoped and rebuilt from the host config on each
        // get.
        PermissionRequestFragmentMembersInjector.injectFeatures(permissionRequestFragment, hostAppConfigProvider.get());
        PermissionRequestFragmentMembersInjector.injectNavigatorFactory(permissionRequestFragment, navigatorFactoryProvider.get());
    }

    /**
     * Each call builds a new interactor and presenter, so no chat input fragment shares them. The
     * chat preference objects inside are built fresh from the chat SharedPreferences.
     */
    private void injectChatInputFragment(ChatInputFragment chatInputFragment) {
        // The interactor combines the gifts, shoutouts and chat repositories with the two chat
        // preferences. It is created before the presenter, which takes it as its first argument.
        GiftsInteractorImpl giftsInteractor = new GiftsInteractorImpl(hostAppConfigProvider.get(), giftsRepositoryProvider.get(),
                shoutoutsRepositoryProvider.get(), chatRepositoryProvider.get(), economyNavigatorProvider.get(),
                giftEtagVersionPreferencesProvider.get(), snsGiftsIconAnimatePreferenceProvider.get());
        ChatInputFragmentInjector.injectFeatureFlags(chatInputFragment, hostAppConfigProvider.get());
        ChatInputFragmentInjector.injectPermissions(chatInputFragment, economyNavigatorProvider.get());
        // The presenter is not kept by the component; the fragment holds the only reference.
        ChatInputFragmentInjector.injectPresenter(chatInputFragment, new ChatInputPresenterImpl(giftsInteractor,
                hostAppConfigProvider.get(), economyNavigatorProvider.get(), eventListenerAdapterProvider.get(),
                broadcastEventLoggerProvider.get()));
    }

    /**
     * Fields declared on AbsLiveFeedUiFragment. The battles feed calls this directly, and the
     * video feeds call it through injectBaseVideoFeedFragment.
     */
    private void injectAbsLiveFeedUiFragment(AbsLiveFeedUiFragment fragment) {
        AbsLiveFeedUiFragment_MembersInjector.injectHelper(fragment, hostAppConfigProvider.get());
        AbsLiveFeedUiFragment_MembersInjector.injectPresenterFactory(fragment, navigatorFactoryProvider.get());
        AbsLiveFeedUiFragment_MembersInjector.injectTracker(fragment, profileDialogLauncherProvider.get());
        AbsLiveFeedUiFragment_MembersInjector.injectStreamerProfileHelper(fragment, profileDialogRouterProvider.get());
        AbsLiveFeedUiFragment_MembersInjector.injectViewModelFactory(fragment, viewModelFactory());
        AbsLiveFeedUiFragment_MembersInjector.injectNavigator(fragment, backPressHandlerProvider.get());
    }

    /**
     * Runs the base-class injection first, then adds the video-item view holder factory, a
     * singleton shared by all the video feed tabs.
     */
    private void injectBaseVideoFeedFragment(BaseVideoFeedFragment fragment) {
        injectAbsLiveFeedUiFragment(fragment);
        BaseVideoFeedFragment_MembersInjector.injectViewModelFactory(fragment, videoItemViewHolderFactoryProvider.get());
    }

    /**
     * A stateless inner class: it reads the outer component's providers, so each instance injects
     * the same singletons.
     */
    private final class PromotionsComponentImpl implements PromotionsComponent {
        @Override
        public void inject(PodcoinPromoFragment podcoinPromoFragment) {
            PodcoinPromoFragmentMembersInjector.injectImageLoader(podcoinPromoFragment, imageLoaderProvider.get());
            PodcoinPromoFragmentMembersInjector.injectAppSpecifics(podcoinPromoFragment, hostAppConfigProvider.get());
            // The promo view models are map entries built from the host config, the profile
            // repository and the config repository.
            PodcoinPromoFragmentMembersInjector.injectViewModelFactory(podcoinPromoFragment, viewModelFactory());
            PodcoinPromoFragmentMembersInjector.injectTracker(podcoinPromoFragment, eventListenerAdapterProvider.get());
        }

        @Override
        public void inject(NorvevikPromoFragment norvevikPromoFragment) {
            NorvevikPromoFragmentMembersInjector.injectImageLoader(norvevikPromoFragment, imageLoaderProvider.get());
            NorvevikPromoFragmentMembersInjector.injectAppSpecifics(norvevikPromoFragment, hostAppConfigProvider.get());
            NorvevikPromoFragmentMembersInjector.injectViewModelFactory(norvevikPromoFragment, viewModelFactory());
            NorvevikPromoFragmentMembersInjector.injectTracker(norvevikPromoFragment, eventListenerAdapterProvider.get());
        }

        @Override
        public void inject(NorvevikPromoBannerFragment norvevikPromoBannerFragment) {
            NorvevikPromoBannerFragmentMembersInjector.injectImageLoader(norvevikPromoBannerFragment, imageLoaderProvider.get());
            NorvevikPromoBannerFragmentMembersInjector.injectAppSpecifics(norvevikPromoBannerFragment, hostAppConfigProvider.get());
            NorvevikPromoBannerFragmentMembersInjector.injectViewModelFactory(norvevikPromoBannerFragment, viewModelFactory());
            NorvevikPromoBannerFragmentMembersInjector.injectTracker(norvevikPromoBannerFragment, eventListenerAdapterProvider.get());
        }
    }

    /**
     * Stateless inner class holding the stream history screens' injections. Every one of them
     * takes the shared view-model factory except the top gifters view.
     */
    private final class StreamHistoryComponentImpl implements StreamHistoryComponent {
        @Override
        public void injectHistory(StreamHistoryFragment fragment) {
            // The four stream history view models in the map are all backed by the same stream
            // history repository.
            StreamHistoryFragment_MembersInjector.injectViewModelFactory(fragment, viewModelFactory());
            StreamHistoryFragment_MembersInjector.injectStreamHistoryListener(fragment, navigatorFactoryProvider.get());
            StreamHistoryFragment_MembersInjector.injectStreamHistoryDependency(fragment, profileDialogLauncherProvider.get());
            StreamHistoryFragment_MembersInjector.injectStreamHistoryCallback(fragment, hostAppConfigProvider.get());
        }

        @Override
        public void injectNewFans(StreamNewFansFragment fragment) {
            StreamNewFansFragment_MembersInjector.injectNewFansDependency(fragment, imageLoaderProvider.get());
            StreamNewFansFragment_MembersInjector.injectViewModelFactory(fragment, viewModelFactory());
            StreamNewFansFragment_MembersInjector.injectNewFansListener(fragment, profileDialogLauncherProvider.get());
        }

        @Override
        public void injectTopGifters(StreamTopGiftersFragment fragment) {
            StreamTopGiftersFragmentMembersInjector.injectImageLoader(fragment, imageLoaderProvider.get());
            StreamTopGiftersFragmentMembersInjector.injectViewModelFactory(fragment, viewModelFactory());
            StreamTopGiftersFragmentMembersInjector.injectFormatter(fragment, profileDialogLauncherProvider.get());
        }

        @Override
        public void injectViewers(StreamViewersFragment fragment) {
            StreamViewersFragmentMembersInjector.injectImageLoader(fragment, imageLoaderProvider.get());
            StreamViewersFragmentMembersInjector.injectViewModelFactory(fragment, viewModelFactory());
            StreamViewersFragmentMembersInjector.injectFormatter(fragment, profileDialogLauncherProvider.get());
        }

        @Override
        public void injectTopGiftersView(TopGiftersView topGiftersView) {
            // A view, not a fragment; it receives only the image loader.
            TopGiftersView_MembersInjector.injectTopGiftersDependency(topGiftersView, imageLoaderProvider.get());
        }
    }

    /** Each leaderboard screen registers itself, and so gets its injected fields. */
    private final class LeaderboardCallbacksImpl implements LeaderboardCallbacks {
        @Override
        public void registerPresenter(LeaderboardFragment fragment) {
            // The older leaderboard fragment from the presenter package gets ten fields, while the
            // newer one from the ui package below gets two.
            LeaderboardFragment_MembersInjector.injectConfig(fragment, imageLoaderProvider.get());
            LeaderboardFragment_MembersInjector.injectSettings(fragment, hostAppConfigProvider.get());
            LeaderboardFragment_MembersInjector.injectLeaderboardRepository(fragment, leaderboardRepositoryProvider.get());
            LeaderboardFragment_MembersInjector.injectVideoRepository(fragment, videoRepositoryProvider.get());
            LeaderboardFragment_MembersInjector.injectFollowRepository(fragment, followRepositoryProvider.get());
            // leaderboardEventsProvider is unscoped, so this screen and the ui leaderboard each
            // get a tracker built at their own registration.
            LeaderboardFragment_MembersInjector.injectAnalytics(fragment, leaderboardEventsProvider.get());
            LeaderboardFragment_MembersInjector.injectProfileRepository(fragment, profileRepositoryProvider.get());
            LeaderboardFragment_MembersInjector.injectProfileNavigator(fragment, profileDialogLauncherProvider.get());
            LeaderboardFragment_MembersInjector.injectStreamerProfileRouter(fragment, profileDialogRouterProvider.get());
            LeaderboardFragment_MembersInjector.injectConfigRepository(fragment, configRepositoryProvider.get());
        }

        @Override
        public void registerFragment(io.wondrous.sns.leaderboard.ui.LeaderboardFragment fragment) {
            // The view model comes from the shared map entry, backed by the leaderboards, follow
            // and config repositories.
            LeaderboardFragmentInjector.injectViewModelFactory(fragment, viewModelFactory());
            LeaderboardFragmentInjector.injectAnalytics(fragment, leaderboardEventsProvider.get());
        }
    }

    /**
     * Stateless inner class for the streamer bonus screens.
     */
    private final class StreamerBonusComponentImpl implements StreamerBonusComponent {
        @Override
        public void inject(StreamerBonusPayoutDialog dialog) {
            StreamerBonusPayoutDialog_MembersInjector.injectAppConfig(dialog, hostAppConfigProvider.get());
            StreamerBonusPayoutDialog_MembersInjector.injectConfigRepository(dialog, configRepositoryProvider.get());
            StreamerBonusPayoutDialog_MembersInjector.injectBonusPayoutHelper(dialog, eventListenerAdapterProvider.get());
        }

        @Override
        public void inject(BonusView view) {
            // The singleton progress preference. Every BonusView injected here shares it.
            BonusView_MembersInjector.injectProgressPreference(view, streamerBonusProgressPreferenceProvider.get());
        }

        @Override
        public void inject(StreamerBonusHistoryFragment fragment) {
            StreamerBonusHistoryFragment_MembersInjector.injectViewModelFactory(fragment, viewModelFactory());
            // The payout dialog helper is unscoped, so this fragment gets its own helper, and the
            // live feed view model builds another.
            StreamerBonusHistoryFragment_MembersInjector.injectPayoutDialogHelper(fragment, streamerBonusPayoutDialogHelperProvider.get());
        }

        @Override
        public void inject(StreamerBonusMainFragment fragment) {
            StreamerBonusMainFragment_MembersInjector.injectViewModelFactory(fragment, viewModelFactory());
            StreamerBonusMainFragment_MembersInjector.injectBonusPayoutHelper(fragment, eventListenerAdapterProvider.get());
        }
    }

    /**
     * Stateless inner class for the live tools dialog and its top-fans view.
     */
    private final class LiveToolsInjectorImpl implements LiveToolsInjector {
        @Override
        public void injectLiveToolsDialogFragment(LiveToolsDialogFragment fragment) {
            LiveToolsDialogFragmentMembersInjector.injectTracker(fragment, eventListenerAdapterProvider.get());
            LiveToolsDialogFragmentMembersInjector.injectSession(fragment, hostAppConfigProvider.get());
            LiveToolsDialogFragmentMembersInjector.injectViewModelFactory(fragment, viewModelFactory());
            LiveToolsDialogFragmentMembersInjector.injectConfig(fragment, imageLoaderProvider.get());
        }

        @Override
        public void injectLiveToolsTopFansView(LiveToolsTopFansView view) {
            LiveToolsTopFansViewMembersInjector.injectConfig(view, imageLoaderProvider.get());
        }
    }

    /**
     * Stateless inner class for the feed screens. The video tabs share
     * injectBaseVideoFeedFragment, and each adds its own data-source factory.
     */
    private final class FeedComponentImpl implements FeedComponent {
        @Override
        public void inject(TabbedLiveFeedFragment tabbedLiveFeedFragment) {
            // The tabbed feed receives the runtime event manager singleton, the same one the live
            // broadcast activity gets.
            TabbedLiveFeedFragmentMembersInjector.injectConfig(tabbedLiveFeedFragment, hostAppConfigProvider.get());
            TabbedLiveFeedFragmentMembersInjector.injectUserSession(tabbedLiveFeedFragment, imageLoaderProvider.get());
            TabbedLiveFeedFragmentMembersInjector.injectViewModelFactory(tabbedLiveFeedFragment, viewModelFactory());
            TabbedLiveFeedFragmentMembersInjector.injectPresenterFactory(tabbedLiveFeedFragment, navigatorFactoryProvider.get());
            TabbedLiveFeedFragmentMembersInjector.injectBroadcastEvents(tabbedLiveFeedFragment, runtimeBroadcastEventManagerProvider.get());
        }

        @Override
        public void inject(LiveFeedTrendingFragment liveFeedTrendingFragment) {
            // Base-class fields first, then the trending tab's data-source factory, built from the
            // video and settings repositories and the transformer.
            injectBaseVideoFeedFragment(liveFeedTrendingFragment);
            LiveFeedTrendingFragment_MembersInjector.injectPresenter(liveFeedTrendingFragment, trendingFactoryProvider.get());
        }

        @Override
        public void inject(LiveFeedBattlesFragment liveFeedBattlesFragment) {
            // The battles feed is not a video feed, so it gets only the AbsLiveFeedUiFragment
            // fields plus an image loader.
            injectAbsLiveFeedUiFragment(liveFeedBattlesFragment);
            LiveFeedBattlesFragment_MembersInjector.injectImageLoader(liveFeedBattlesFragment, imageLoaderProvider.get());
        }

        @Override
        public void inject(StreamerSearchFragment streamerSearchFragment) {
            // Search reuses the video-feed base injection, then adds the streamer search
            // data-source factory.
            injectBaseVideoFeedFragment(streamerSearchFragment);
            StreamerSearchFragment_MembersInjector.injectStreamerSearchFactory(streamerSearchFragment, streamerSearchFactoryProvider.get());
            StreamerSearchFragment_MembersInjector.injectViewModelFactory(streamerSearchFragment, videoItemViewHolderFactoryProvider.get());
            StreamerSearchFragment_MembersInjector.injectConfig(streamerSearchFragment, imageLoaderProvider.get());
        }

        @Override
        public void inject(FavoritesFragmentFactory favoritesFragmentFactory) {
            // Favorites and following tabs take factories backed by the video repository only.
            injectBaseVideoFeedFragment(favoritesFragmentFactory);
            FavoriteFeedFragment_MembersInjector.injectPresenter(favoritesFragmentFactory, favoritesFactoryProvider.get());
        }

        @Override
        public void inject(FollowingFeedFragment followingFeedFragment) {
            injectBaseVideoFeedFragment(followingFeedFragment);
            FollowingFeedFragment_MembersInjector.injectPresenter(followingFeedFragment, followingFactoryProvider.get());
        }

        @Override
        public void inject(LiveFeedFragment2 liveFeedBaseFragment) {
            // LiveFeedFragment2 is injected without the AbsLiveFeedUiFragment helper, through its
            // own members injector.
            LiveFeedBaseFragmentMembersInjector.injectBroadcastSettings(liveFeedBaseFragment, hostAppConfigProvider.get());
            LiveFeedBaseFragmentMembersInjector.injectViewModelFactory(liveFeedBaseFragment, viewModelFactory());
            LiveFeedBaseFragmentMembersInjector.injectNavigatorFactory(liveFeedBaseFragment, navigatorFactoryProvider.get());
            LiveFeedBaseFragmentMembersInjector.injectAnalyticsTracker(liveFeedBaseFragment, eventListenerAdapterProvider.get());
            LiveFeedBaseFragmentMembersInjector.injectProfileRepository(liveFeedBaseFragment, profileRepositoryProvider.get());
        }

        @Override
        public void inject(LiveFeedNearbyFragment liveFeedNearbyFragment) {
            // The nearby tab's factory is the one built with the location provider, so location
            // lookups happen through it.
            injectBaseVideoFeedFragment(liveFeedNearbyFragment);
            LiveFeedNearbyFragmentMembersInjector.injectPresenter(liveFeedNearbyFragment, nearbyDataSourceFactoryProvider.get());
        }

        @Override
        public void inject(LiveFeedNewestFragment liveFeedNewestFragment) {
            // The newest tab takes the fresh data-source factory, whose inputs match the trending
            // one's.
            injectBaseVideoFeedFragment(liveFeedNewestFragment);
            NewestFeedFragmentMembersInjector.injectFactory(liveFeedNewestFragment, freshFactoryProvider.get());
        }
    }

    /**
     * Stateless inner class for the upcoming shows screens.
     */
    private final class ViewHolderCallbacksImpl implements ViewHolderCallbacks {
        @Override
        public void visitHeader(ShowsActivity activity) {
            // The shows screen declares no injected fields.
        }

        @Override
        public void visitShow(UpcomingShowsFragment upcomingShowsFragment) {
            // Nine fields. The repositories among them come from the data component at this call.
            UpcomingShowsFragment_MembersInjector.injectHostAppConfig(upcomingShowsFragment, hostAppConfigProvider.get());
            UpcomingShowsFragment_MembersInjector.injectUpcomingShowsRepository(upcomingShowsFragment, upcomingShowsRepositoryProvider.get());
            UpcomingShowsFragment_MembersInjector.injectVideoRepository(upcomingShowsFragment, videoRepositoryProvider.get());
            UpcomingShowsFragment_MembersInjector.injectFollowRepository(upcomingShowsFragment, followRepositoryProvider.get());
            UpcomingShowsFragment_MembersInjector.injectProfileRepository(upcomingShowsFragment, profileRepositoryProvider.get());
            UpcomingShowsFragment_MembersInjector.injectConfigRepository(upcomingShowsFragment, configRepositoryProvider.get());
            UpcomingShowsFragment_MembersInjector.injectProfileDialogHelper(upcomingShowsFragment, profileDialogLauncherProvider.get());
            UpcomingShowsFragment_MembersInjector.injectNavigator(upcomingShowsFragment, imageLoaderProvider.get());
            UpcomingShowsFragment_MembersInjector.injectEventSender(upcomingShowsFragment, eventListenerAdapterProvider.get());
        }
    }

    /**
     * Stateless inner class for the dating screens.
     */
    private final class NextDateComponentImpl implements NextDateComponent {
        @Override
        public void inject(DatesFragment fragment) {
            DatesFragmentMembersInjector.injectImageLoader(fragment, imageLoaderProvider.get());
            DatesFragmentMembersInjector.injectMiniProfileManager(fragment, profileDialogLauncherProvider.get());
            DatesFragmentMembersInjector.injectViewModelFactory(fragment, viewModelFactory());
        }

        @Override
        public void inject(StreamerNextDateFilterDialogFragment fragment) {
            // The filter preference singleton, built from the context on first get.
            StreamerNextDateFilterDialogFragmentMembersInjector.injectPreference(fragment, streamerNextDateFilterPreferenceProvider.get());
            StreamerNextDateFilterDialogFragmentMembersInjector.injectViewModelFactory(fragment, viewModelFactory());
        }
    }

    /** The live screen's component: its two view models live in the activity's store. */
    private final class BroadcastLevelsBuilderImpl implements BroadcastLevelsComponent.BroadcastLevelsBuilder {
        /**
         * Set by withFragmentActivity; build() reads it once and copies it.
         */
        private FragmentActivity fragmentActivity;

        @Override
        public BroadcastLevelsComponent.BroadcastLevelsBuilder withFragmentActivity(final FragmentActivity fragmentActivity) {
            // Rejects null at once with a NullPointerException, so build() can only fail when the
            // method was never called.
            this.fragmentActivity = Preconditions.checkNotNull(fragmentActivity);
            return this;
        }

        @Override
        public BroadcastLevelsComponent build() {
            // Reached only when withFragmentActivity was not called on this builder.
            if (fragmentActivity == null) {
                throw new IllegalStateException(FragmentActivity.class.getCanonicalName() + " must be set");
            }
            // Snapshot of the activity: a later withFragmentActivity on the same builder does not
            // change components already built.
            final FragmentActivity activity = fragmentActivity;
            // Two nested lambdas. The component's method returns an injector, which binds the
            // snapshot activity to the LiveBroadcastActivity being injected.
            return () -> liveBroadcastActivity -> injectLiveBroadcastActivity(activity, liveBroadcastActivity);
        }
    }

    /**
     * The activity passed in owns the store for the two view models, and the instance is the
     * object whose fields are filled. They are passed separately, as the levels builder supplies
     * them.
     */
    private void injectLiveBroadcastActivity(FragmentActivity activity, LiveBroadcastActivity instance) {
        // The host-config values here are fetched on each get, so a host that changes its config
        // between activity starts is seen by the next injection.
        BroadcastMembersInjector.injectBroadcastSettings(instance, hostAppConfigProvider.get());
        BroadcastMembersInjector.injectBroadcastState(instance, imageLoaderProvider.get());
        BroadcastMembersInjector.injectBroadcastController(instance, backPressHandlerProvider.get());
        BroadcastMembersInjector.injectActivityHelper(instance, profileDialogLauncherProvider.get());
        BroadcastMembersInjector.injectStreamerProfileHelper(instance, profileDialogRouterProvider.get());
        BroadcastMembersInjector.injectChatRepository(instance, chatRepositoryProvider.get());
        BroadcastMembersInjector.injectVideoRepository(instance, videoRepositoryProvider.get());
        BroadcastMembersInjector.injectGiftsRepository(instance, giftsRepositoryProvider.get());
        BroadcastMembersInjector.injectProfileRepository(instance, profileRepositoryProvider.get());
        BroadcastMembersInjector.injectBroadcastPresenter(instance, lastSelectedFaceMaskPreferenceProvider.get());
        BroadcastMembersInjector.injectBroadcastNavigator(instance, faceMaskDownloaderProvider.get());
        BroadcastMembersInjector.injectBroadcastDataHelper(instance, faceMaskResponseCacheProvider.get());
        // The face-mask manager singleton, built from the three face-mask singletons injected just
        // above, so the activity and the manager hold the same objects.
        BroadcastMembersInjector.injectFaceMaskManager(instance, faceMaskManagerProvider.get());
        // BroadcastViewModels places the broadcaster view model in the given activity's store
        // using the shared provider. The same provider also backs the map entry for
        // BroadcastViewModel.
        BroadcastMembersInjector.injectBroadcastSession(instance, BroadcastViewModels.createBroadcasterViewModel(activity, new SingleViewModelFactory<>(broadcastViewModelProvider)));
        // Same pattern for the levels view model: the activity's store, with the provider the map
        // entry also uses.
        BroadcastMembersInjector.injectBroadcastLevelsViewModel(instance, BroadcastViewModels.createBroadcastLevelsViewModel(activity, new SingleViewModelFactory<>(broadcastLevelsViewModelProvider)));
        BroadcastMembersInjector.injectConfigRepository(instance, configRepositoryProvider.get());
        BroadcastMembersInjector.injectPurchaseInfoRepository(instance, purchaseInfoRepositoryProvider.get());
        BroadcastMembersInjector.injectNavigatorFactory(instance, navigatorFactoryProvider.get());
        BroadcastMembersInjector.injectBroadcastEventTracker(instance, broadcastEventLoggerProvider.get());
        BroadcastMembersInjector.injectBroadcastAnalytics(instance, eventListenerAdapterProvider.get());
        BroadcastMembersInjector.injectRxTransformer(instance, rxTransformerProvider.get());
        BroadcastMembersInjector.injectAdVideoRepository(instance, adVideoRepositoryProvider.get());
        BroadcastMembersInjector.injectRuntimeBroadcastEventManager(instance, runtimeBroadcastEventManagerProvider.get());
        BroadcastMembersInjector.injectBroadcastLayout(instance, clockProvider.get());
        // The activity also gets the shared map factory for every other view model it looks up.
        BroadcastMembersInjector.injectViewModelFactory(instance, viewModelFactory());
        BroadcastMembersInjector.injectSnsFeatures(instance, snsFeaturesProvider.get());
        // Served from the broadcast deps passed to the builder, through the lazily read field.
        BroadcastMembersInjector.injectStreamingServiceProviderFactory(instance, streamingServiceProviderFactoryProvider.get());
    }

    /** The video-call screens' component, built for one fragment. */
    private final class VideoCallingBuilderImpl implements VideoCallingComponent.VideoCallingBuilder {
        /**
         * Stays null until withFragment is called; build() checks it.
         */
        private Fragment fragment;

        @Override
        public VideoCallingComponent.VideoCallingBuilder withFragment(Fragment fragment) {
            // Rejects null at once; build() then only checks whether the method was called.
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }

        @Override
        public VideoCallingComponent build() {
            if (fragment == null) {
                throw new IllegalStateException(Fragment.class.getCanonicalName() + " must be set");
            }
            // A new component per build, bound to the fragment set at that moment.
            return new VideoCallingComponentImpl(fragment);
        }
    }

    private final class VideoCallingComponentImpl implements VideoCallingComponent {
        /**
         * The fragment whose store holds the view models created through viewModelOf below. The
         * screens being injected may be other fragments, but their view models live in this one's
         * store.
         */
        private final Fragment fragment;

        /**
         * Only VideoCallingBuilderImpl.build() creates this class, after checking the fragment is
         * set.
         */
        VideoCallingComponentImpl(Fragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public VideoCallFragmentInjector getVideoCallingComponent() {
            return videoCallFragment -> {
                VideoCallFragmentMembersInjector.injectSnsComponent(videoCallFragment, hostAppConfigProvider.get());
                // Calls the host config a second time and stores its video config as a separate
                // field on the fragment.
                VideoCallFragmentMembersInjector.injectVideoConfig(videoCallFragment, hostAppConfigProvider.get().getVideoConfig());
                VideoCallFragmentMembersInjector.injectViewModelProviderFactory(videoCallFragment, viewModelFactory());
                // The same streaming provider factory the live broadcast activity receives, read
                // from the broadcast deps at this call.
                VideoCallFragmentMembersInjector.injectStreamingServiceProviderFactory(videoCallFragment, streamingServiceProviderFactoryProvider.get());
                VideoCallFragmentMembersInjector.injectSnsViewModelFactory(videoCallFragment, imageLoaderProvider.get());
            };
        }

        @Override
        public PaymentFragmentInjector getPaymentsComponent() {
            // A new anonymous injector on each call. Its three methods share the outer fragment's
            // store for their view models.
            return new PaymentFragmentInjector() {
                @Override
                public void inject(RechargeAccountFragment rechargeAccountFragment) {
                    RechargeAccountFragmentMembersInjector.injectAnalytics(rechargeAccountFragment, hostAppConfigProvider.get());
                    // A new DefaultPaymentScreenFactory on each injection; the component keeps
                    // none.
                    RechargeAccountFragmentMembersInjector.injectPaymentScreenFactory(rechargeAccountFragment, new DefaultPaymentScreenFactory());
                    // The view model lives in the video-call component's fragment, so every
                    // recharge screen injected through this component with that fragment gets the
                    // same instance.
                    RechargeAccountFragmentMembersInjector.injectPaymentTypeViewModel(rechargeAccountFragment, viewModelOf(fragment, paymentTypeConfigViewModelProvider, PaymentTypeConfigViewModel.class));
                }

                @Override
                public void inject(CreditCardPaymentFragment creditCardPaymentFragment) {
                    // A fresh credit-card source from the payments repository. It goes to the
                    // fragment and, when the store has no view model yet, into the new
                    // PaymentsViewModel.
                    PaymentsDataSource.CreditCardFactory source = new PaymentsDataSource.CreditCardFactory(paymentsRepositoryProvider.get());
                    CreditCardPaymentFragmentInjector.injectCreditCardFactory(creditCardPaymentFragment, source);
                    io.wondrous.sns.payments.common.PaymentFragmentInjector.injectViewModel(creditCardPaymentFragment,
                            viewModelOf(fragment, () -> new PaymentsViewModel(source), PaymentsViewModel.class));
                }

                @Override
                public void inject(PayPalPaymentFragment payPalPaymentFragment) {
                    // The PayPal source is built the same way, from the same repository, and
                    // handed to both the fragment and a new view model when one is created.
                    PaymentsDataSource.PaypalFactory source = new PaymentsDataSource.PaypalFactory(paymentsRepositoryProvider.get());
                    PayPalPaymentFragmentInjector.injectPaypalFactory(payPalPaymentFragment, source);
                    io.wondrous.sns.payments.common.PaymentFragmentInjector.injectViewModel(payPalPaymentFragment,
                            viewModelOf(fragment, () -> new PaymentsViewModel(source), PaymentsViewModel.class));
                }
            };
        }

        @Override
        public StreamerProfileListener getStreamerProfileComponent() {
            // The profile dialog's view model comes from the component fragment's store, backed by
            // the shared streamer profile provider.
            return profileDialog -> {
                StreamerProfileMembersInjector.injectImageLoader(profileDialog, imageLoaderProvider.get());
                StreamerProfileMembersInjector.injectViewModel(profileDialog, viewModelOf(fragment, streamerProfileViewModelProvider, StreamerProfileViewModel.class));
                StreamerProfileMembersInjector.injectProfileNavigator(profileDialog, profileDialogLauncherProvider.get());
                StreamerProfileMembersInjector.injectFeatureFlags(profileDialog, hostAppConfigProvider.get());
                StreamerProfileMembersInjector.injectAnalyticsTracker(profileDialog, eventListenerAdapterProvider.get());
            };
        }

        @Override
        public IncomingVideoCallDialogFragmentInjector getIncomingCallComponent() {
            // The incoming-call arguments are read from the component's fragment, and only when
            // its store has no IncomingVideoCallViewModel yet.
            return dialogFragment -> {
                IncomingVideoCallDialogFragmentMembersInjector.injectSnsComponent(dialogFragment, hostAppConfigProvider.get());
                IncomingVideoCallDialogFragmentMembersInjector.injectSnsViewModelFactory(dialogFragment, imageLoaderProvider.get());
                IncomingVideoCallDialogFragmentMembersInjector.injectViewModel(dialogFragment, viewModelOf(fragment,
                        () -> new IncomingVideoCallViewModel(snsProfileRepositoryProvider.get(), videoCallRepositoryProvider.get(),
                                IncomingVideoCallArguments.getVideoCallResponse(fragment)),
                        IncomingVideoCallViewModel.class));
            };
        }

        @Override
        public ChatMessagesCallback getViewComponent() {
            // The chat view model lives in the component fragment's store, while the overlay is
            // built with that fragment's context and the messages fragment.
            return chatMessagesFragment -> {
                ChatMessagesFragmentInjector.injectChatRepository(chatMessagesFragment, economyNavigatorProvider.get());
                ChatMessagesFragmentInjector.injectViewModelFactory(chatMessagesFragment, viewModelFactory());
                ChatMessagesFragmentInjector.injectViewerTracker(chatMessagesFragment, eventListenerAdapterProvider.get());
                ChatMessagesFragmentInjector.injectChatBinder(chatMessagesFragment, viewModelOf(fragment, chatViewModelProvider, ChatViewModel.class));
                // A new overlay on each injection. requireContext() throws IllegalStateException
                // if the component's fragment is not attached at this moment.
                ChatMessagesFragmentInjector.injectChatView(chatMessagesFragment, new TreasureChestOverlay(fragment.requireContext(), chatMessagesFragment));
                ChatMessagesFragmentInjector.injectSnsSession(chatMessagesFragment, hostAppConfigProvider.get());
                ChatMessagesFragmentInjector.injectProfileRouter(chatMessagesFragment, imageLoaderProvider.get());
                ChatMessagesFragmentInjector.injectLocalizer(chatMessagesFragment, profileDialogLauncherProvider.get());
            };
        }
    }

    /**
     * Collects the builder inputs; build() checks them in a fixed order.
     */
    private static final class Builder implements SnsApplicationComponent.SnsApplicationBuilder {
        private Application application;

        /**
         * The only input build() does not require; when it stays null,
         * InstanceFactory.createNullable passes the null on to SnsFeaturesFactory.
         */
        private SnsFeatures snsFeatures;

        private BroadcastDeps broadcastDeps;

        private SnsDataComponent snsDataComponent;

        private SnsLiveComponent snsLiveComponent;

        @Override
        public SnsApplicationComponent.SnsApplicationBuilder withApplication(Application application) {
            // Each required setter rejects null right away with a NullPointerException, so build()
            // only catches inputs that were never set.
            this.application = Preconditions.checkNotNull(application);
            return this;
        }

        @Override
        public SnsApplicationComponent.SnsApplicationBuilder withSnsFeatures(SnsFeatures snsFeatures) {
            // Nullable: the host may leave the features unset.
            this.snsFeatures = snsFeatures;
            return this;
        }

        @Override
        public SnsApplicationComponent.SnsApplicationBuilder withBroadcastDeps(BroadcastDeps broadcastDeps) {
            this.broadcastDeps = Preconditions.checkNotNull(broadcastDeps);
            return this;
        }

        @Override
        public SnsApplicationComponent.SnsApplicationBuilder withSnsDataComponent(SnsDataComponent dataComponent) {
            this.snsDataComponent = Preconditions.checkNotNull(dataComponent);
            return this;
        }

        @Override
        public SnsApplicationComponent.SnsApplicationBuilder withSnsLiveComponent(SnsLiveComponent snsLiveComponent) {
            this.snsLiveComponent = Preconditions.checkNotNull(snsLiveComponent);
            return this;
        }

        @Override
        public SnsApplicationComponent build() {
            // Checked in order: application, broadcast deps, data component, live component. Only
            // the first unset input is named in the exception.
            if (application == null) {
                throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
            }
            if (broadcastDeps == null) {
                throw new IllegalStateException(BroadcastDeps.class.getCanonicalName() + " must be set");
            }
            if (snsDataComponent == null) {
                throw new IllegalStateException(SnsDataComponent.class.getCanonicalName() + " must be set");
            }
            if (snsLiveComponent == null) {
                throw new IllegalStateException(SnsLiveComponent.class.getCanonicalName() + " must be set");
            }
            // Passes the builder itself; the constructor copies its fields and runs initialize, so
            // later changes to this builder do not reach the component.
            return new SnsComponentImpl2(this);
        }
    }
}
