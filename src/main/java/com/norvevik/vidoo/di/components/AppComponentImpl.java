/*
 * Builds and holds the app's dependency graph with Dagger providers. AppComponentBuilder collects
 * the Application and module instances, fills in defaults and calls the constructor, which runs
 * initialize() to create every root provider in dependency order. Providers wrapped in DoubleCheck
 * create their object once and reuse it; the view model, job and some helper providers run their
 * factory on each get(). inject(DaggerApplication) installs a dispatching injector that maps
 * twelve activity and sixteen fragment classes to builders of small per-screen subcomponents, and
 * each subcomponent fills its screen's fields from the root providers. WorkerSubComponent does the
 * same for four background job classes, keyed per WorkerParameters.
 */
package com.norvevik.vidoo.di.components;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.work.RxWorker;
import androidx.work.WorkerParameters;

import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.storage.FirebaseStorage;
import com.google.gson.Gson;
import com.norvevik.vidoo.auth.AuthCallback;
import com.norvevik.vidoo.auth.LogoutHandler;
import com.norvevik.vidoo.auth.SdkLogoutHandler;
import com.norvevik.vidoo.auth.registration.RegistrationActivity;
import com.norvevik.vidoo.auth.registration.RegistrationFragment;
import com.norvevik.vidoo.auth.registration.RegistrationFragmentMembersInjector;
import com.norvevik.vidoo.auth.registration.RegistrationViewModel;
import com.norvevik.vidoo.auth.registration.RegistrationViewModelFactory;
import com.norvevik.vidoo.auth.registration.email.BirthdayStepFragment;
import com.norvevik.vidoo.auth.registration.email.BirthdayStepFragmentMembersInjector;
import com.norvevik.vidoo.auth.registration.email.EmailStepFragment;
import com.norvevik.vidoo.auth.registration.email.EmailStepFragmentMembersInjector;
import com.norvevik.vidoo.auth.registration.email.GenderStepFragment;
import com.norvevik.vidoo.auth.registration.email.GenderStepFragmentMembersInjector;
import com.norvevik.vidoo.auth.registration.email.PasswordStepFragment;
import com.norvevik.vidoo.auth.registration.email.PasswordStepFragmentMembersInjector;
import com.norvevik.vidoo.auth.registration.email.UsernameStepFragment;
import com.norvevik.vidoo.auth.registration.email.UsernameStepFragmentMembersInjector;
import com.norvevik.vidoo.auth.registration.facebook.FacebookRegistrationActivity;
import com.norvevik.vidoo.auth.registration.facebook.FacebookRegistrationActivityMembersInjector;
import com.norvevik.vidoo.auth.registration.google.GoogleRegistrationActivity;
import com.norvevik.vidoo.auth.registration.google.GoogleRegistrationActivityMembersInjector;
import com.norvevik.vidoo.auth.registration.phone.PhoneNumberStepFragment;
import com.norvevik.vidoo.auth.registration.phone.PhoneNumberStepFragmentMembersInjector;
import com.norvevik.vidoo.auth.registration.phone.VerificationStepFragment;
import com.norvevik.vidoo.auth.registration.phone.VerificationStepFragmentMembersInjector;
import com.norvevik.vidoo.auth.registration.pic.PictureStepFragment;
import com.norvevik.vidoo.auth.registration.pic.PictureStepFragmentMembersInjector;
import com.norvevik.vidoo.base.BaseFragmentMembersInjector;
import com.norvevik.vidoo.di.modules.ActivityModule;
import com.norvevik.vidoo.di.modules.AmplitudeClientFactory;
import com.norvevik.vidoo.di.modules.ApplicationModule;
import com.norvevik.vidoo.di.modules.AuthCallbackFactory;
import com.norvevik.vidoo.di.modules.BirthdayStepFragmentSubcomponent;
import com.norvevik.vidoo.di.modules.ContextFactory;
import com.norvevik.vidoo.di.modules.CreditPackagesFragmentBottomSheetSubcomponent;
import com.norvevik.vidoo.di.modules.EmailStepFragmentSubcomponent;
import com.norvevik.vidoo.di.modules.FacebookRegistrationActivitySubcomponent;
import com.norvevik.vidoo.di.modules.FirebaseAnalyticsFactory;
import com.norvevik.vidoo.di.modules.FirebaseAuthFactory;
import com.norvevik.vidoo.di.modules.FirebaseFirestoreFactory;
import com.norvevik.vidoo.di.modules.FirebaseFunctionsFactory;
import com.norvevik.vidoo.di.modules.FirebaseRemoteConfigFactory;
import com.norvevik.vidoo.di.modules.FirebaseStorageFactory;
import com.norvevik.vidoo.di.modules.FragmentModule;
import com.norvevik.vidoo.di.modules.GenderStepFragmentSubcomponent;
import com.norvevik.vidoo.di.modules.GoogleRegistrationActivitySubcomponent;
import com.norvevik.vidoo.di.modules.InteractionProfileFragmentSubcomponent;
import com.norvevik.vidoo.di.modules.InteractionsDialogFragmentSubcomponent;
import com.norvevik.vidoo.di.modules.InteractionsFragmentSubcomponent;
import com.norvevik.vidoo.di.modules.LeaderBoardActivitySubcomponent;
import com.norvevik.vidoo.di.modules.LicensesActivitySubcomponent;
import com.norvevik.vidoo.di.modules.LiveActivitySubcomponent;
import com.norvevik.vidoo.di.modules.LiveTabsFragmentSubcomponent;
import com.norvevik.vidoo.di.modules.LocationDialogFragmentSubcomponent;
import com.norvevik.vidoo.di.modules.LogoutHandlerFactory;
import com.norvevik.vidoo.di.modules.MainActivitySubcomponent;
import com.norvevik.vidoo.di.modules.NetworkModule;
import com.norvevik.vidoo.di.modules.PasswordStepFragmentSubcomponent;
import com.norvevik.vidoo.di.modules.PhoneNumberStepFragmentSubcomponent;
import com.norvevik.vidoo.di.modules.PictureStepFragmentSubcomponent;
import com.norvevik.vidoo.di.modules.ProfileFragmentSubcomponent;
import com.norvevik.vidoo.di.modules.ProvideGsonFactory;
import com.norvevik.vidoo.di.modules.ProvideHttpClientFactory;
import com.norvevik.vidoo.di.modules.ProvideSchedulerProviderFactory;
import com.norvevik.vidoo.di.modules.RegistrationActivitySubcomponent;
import com.norvevik.vidoo.di.modules.RegistrationFragmentSubcomponent;
import com.norvevik.vidoo.di.modules.RoutingActivitySubcomponent;
import com.norvevik.vidoo.di.modules.SettingsActivitySubcomponent;
import com.norvevik.vidoo.di.modules.SplashScreenActivitySubcomponent;
import com.norvevik.vidoo.di.modules.SuccessPurchaseActivitySubcomponent;
import com.norvevik.vidoo.di.modules.SuccessRegistrationActivitySubcomponent;
import com.norvevik.vidoo.di.modules.UsernameStepFragmentSubcomponent;
import com.norvevik.vidoo.di.modules.VerificationStepFragmentSubcomponent;
import com.norvevik.vidoo.di.modules.VidooDatabaseModule;
import com.norvevik.vidoo.di.modules.VidooPreferenceFactory;
import com.norvevik.vidoo.di.modules.VidooTrackerCallbackFactory;
import com.norvevik.vidoo.domain.di.BillingRepositoryFactory;
import com.norvevik.vidoo.domain.di.ConfigsRepositoryFactory;
import com.norvevik.vidoo.domain.di.InAppPurchaseRepositoryFactory;
import com.norvevik.vidoo.domain.di.LicensesRepositoryFactory;
import com.norvevik.vidoo.domain.di.LocationRepositoryFactory;
import com.norvevik.vidoo.domain.di.PhotoUploaderRepositoryFactory;
import com.norvevik.vidoo.domain.di.RepositoryModule;
import com.norvevik.vidoo.domain.di.SessionTokenRepositoryFactory;
import com.norvevik.vidoo.domain.di.SnsCreditsRepositoryFactory;
import com.norvevik.vidoo.domain.di.SnsDiamondsRepositoryFactory;
import com.norvevik.vidoo.domain.di.VidooAuthRepositoryFactory;
import com.norvevik.vidoo.domain.jobs.GetAndUpdatePushTokenJob;
import com.norvevik.vidoo.domain.jobs.GetAndUpdatePushTokenJobFactory;
import com.norvevik.vidoo.domain.jobs.UpdatePushTokenJob;
import com.norvevik.vidoo.domain.jobs.UpdatePushTokenJobFactory;
import com.norvevik.vidoo.domain.jobs.UploadProfilePictureJob;
import com.norvevik.vidoo.domain.jobs.UploadProfilePictureJobFactory;
import com.norvevik.vidoo.domain.livedata.LocationLiveData;
import com.norvevik.vidoo.domain.repos.BillingRepository;
import com.norvevik.vidoo.domain.repos.ConfigsRepository;
import com.norvevik.vidoo.domain.repos.InAppPurchaseRepository;
import com.norvevik.vidoo.domain.repos.LicensesRepository;
import com.norvevik.vidoo.domain.repos.LocationRepository;
import com.norvevik.vidoo.domain.repos.PhotoUploaderRepository;
import com.norvevik.vidoo.domain.repos.SchedulerProvider;
import com.norvevik.vidoo.domain.repos.SessionTokenRepository;
import com.norvevik.vidoo.domain.repos.SnsCreditsRepository;
import com.norvevik.vidoo.domain.repos.SnsDiamondsRepository;
import com.norvevik.vidoo.domain.repos.VidooAuthRepository;
import com.norvevik.vidoo.iap.CreditPackagesFragmentBottomSheet;
import com.norvevik.vidoo.iap.CreditPackagesFragmentBottomSheetMembersInjector;
import com.norvevik.vidoo.iap.CreditPackagesViewModel;
import com.norvevik.vidoo.iap.CreditPackagesViewModelFactory;
import com.norvevik.vidoo.iap.SuccessPurchaseActivity;
import com.norvevik.vidoo.iap.jobs.ConsumePurchasesJob;
import com.norvevik.vidoo.iap.jobs.ConsumePurchasesJobFactory;
import com.norvevik.vidoo.interactions.InteractionProfileFragment;
import com.norvevik.vidoo.interactions.InteractionsDialogFragment;
import com.norvevik.vidoo.interactions.InteractionsFragment;
import com.norvevik.vidoo.interactions.InteractionsFragmentMembersInjector;
import com.norvevik.vidoo.modules.ui.licenses.LicensesActivity;
import com.norvevik.vidoo.modules.ui.licenses.LicensesActivityMembersInjector;
import com.norvevik.vidoo.modules.ui.licenses.LicensesViewModel;
import com.norvevik.vidoo.modules.ui.licenses.LicensesViewModelFactory;
import com.norvevik.vidoo.modules.ui.live.LiveTabsFragment;
import com.norvevik.vidoo.modules.ui.live.LiveTabsFragmentMembersInjector;
import com.norvevik.vidoo.modules.ui.main.MainActivity;
import com.norvevik.vidoo.modules.ui.main.MainActivityMembersInjector;
import com.norvevik.vidoo.modules.ui.main.MainViewModel;
import com.norvevik.vidoo.modules.ui.main.MainViewModelFactory;
import com.norvevik.vidoo.modules.ui.main.SuccessRegistrationActivity;
import com.norvevik.vidoo.modules.ui.profile.ProfileFragment;
import com.norvevik.vidoo.modules.ui.profile.ProfileFragmentMembersInjector;
import com.norvevik.vidoo.modules.ui.profile.ProfileViewModel;
import com.norvevik.vidoo.modules.ui.profile.ProfileViewModelFactory;
import com.norvevik.vidoo.modules.ui.routing.RoutingActivity;
import com.norvevik.vidoo.modules.ui.routing.RoutingActivityMembersInjector;
import com.norvevik.vidoo.modules.ui.settings.SettingsActivity;
import com.norvevik.vidoo.modules.ui.settings.SettingsActivityMembersInjector;
import com.norvevik.vidoo.modules.ui.splash.SplashScreenActivity;
import com.norvevik.vidoo.modules.ui.splash.SplashScreenActivityMembersInjector;
import com.norvevik.vidoo.modules.ui.splash.SplashScreenViewModel;
import com.norvevik.vidoo.modules.ui.splash.SplashScreenViewModelFactory;
import com.norvevik.vidoo.modules.ui.splash.location.LocationDialogFragment;
import com.norvevik.vidoo.platform.viewmodel.VidooViewModelFactory;
import com.norvevik.vidoo.platform.viewmodel.VidooViewModelFactoryFactory;
import com.norvevik.vidoo.platform.workmanager.DaggerWorkerFactory;
import com.norvevik.vidoo.platform.workmanager.DaggerWorkerFactoryFactory;
import com.norvevik.vidoo.sns.config.EconomyManager;
import com.norvevik.vidoo.sns.config.VidooSnsAppDef;
import com.norvevik.vidoo.sns.config.VidooSnsAppDefFactory;
import com.norvevik.vidoo.sns.config.VidooSnsImageLoader;
import com.norvevik.vidoo.sns.config.VidooSnsImageLoaderFactory;
import com.norvevik.vidoo.sns.config.VidooSnsSpecifics;
import com.norvevik.vidoo.sns.config.VidooSnsSpecificsFactory;
import com.norvevik.vidoo.sns.di.AppCharacteristicsFactory;
import com.norvevik.vidoo.sns.di.EconomyManagerFactory;
import com.norvevik.vidoo.sns.di.MediaDataComponentFactory;
import com.norvevik.vidoo.sns.di.MediaRepositoryFactory;
import com.norvevik.vidoo.sns.di.OauthConfigFactory;
import com.norvevik.vidoo.sns.di.OauthSessionFactory;
import com.norvevik.vidoo.sns.di.OkHttpClientFactory;
import com.norvevik.vidoo.sns.di.ParseDataComponentFactory;
import com.norvevik.vidoo.sns.di.ParseServerConfigFactory;
import com.norvevik.vidoo.sns.di.SdkLogoutHandlerFactory;
import com.norvevik.vidoo.sns.di.SettingsRepositoryFactory;
import com.norvevik.vidoo.sns.di.SnsDataComponentFactory;
import com.norvevik.vidoo.sns.di.SnsModule;
import com.norvevik.vidoo.sns.di.SnsParseApiFactory;
import com.norvevik.vidoo.sns.di.SnsTrackerBindingFactory;
import com.norvevik.vidoo.sns.di.TmgApiConfigFactory;
import com.norvevik.vidoo.sns.di.TmgApiLibraryFactory;
import com.norvevik.vidoo.sns.di.TmgDataComponentFactory;
import com.norvevik.vidoo.sns.di.VidooSnsComponentFactory;
import com.norvevik.vidoo.sns.di.VidooSnsModule;
import com.norvevik.vidoo.sns.di.VidooSnsTrackerFactory;
import com.norvevik.vidoo.sns.leaderboard.LeaderBoardActivity;
import com.norvevik.vidoo.sns.live.LiveActivity;
import com.norvevik.vidoo.sns.live.LiveActivityMembersInjector;
import com.norvevik.vidoo.sns.tracking.VidooSnsTracker;
import com.norvevik.vidoo.storage.VidooPreference;
import com.norvevik.vidoo.storage.VidooSharedPreference;
import com.norvevik.vidoo.storage.VidooSharedPreferenceFactory;
import com.norvevik.vidoo.tracking.VidooTracker;
import com.norvevik.vidoo.tracking.VidooTrackerCallback;

import dagger.Lazy;
import dagger.android.AndroidInjector;
import dagger.android.DaggerActivity_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector;
import dagger.android.support.DaggerApplication;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import io.wondrous.sns.SnsLiveComponent;
import io.wondrous.sns.api.parse.SnsParseApi;
import io.wondrous.sns.api.parse.config.ParseServerConfig;
import io.wondrous.sns.api.tmg.TmgApiConfig;
import io.wondrous.sns.api.tmg.TmgApiLibrary;
import io.wondrous.sns.api.tmg.di.AppCharacteristics;
import io.wondrous.sns.data.MediaRepository;
import io.wondrous.sns.data.SettingsRepository;
import io.wondrous.sns.data.di.SnsDataComponent;
import io.wondrous.sns.data.di.TmgDataComponent;
import io.wondrous.sns.data.media.di.MediaDataComponent;
import io.wondrous.sns.data.parse.di.ParseDataComponent;
import io.wondrous.sns.oauth.OAuthConfig;
import io.wondrous.sns.oauth.OAuthInterceptor;
import io.wondrous.sns.oauth.OAuthInterceptorFactory;
import io.wondrous.sns.oauth.SessionTokenProvider;
import io.wondrous.sns.config2.EventListenerAdapter;

import java.util.Map;

import javax.inject.Provider;

/**
 * Root component. Its fields are all filled once by initialize() and then only read. Every inner
 * subcomponent reads them through AppComponentImpl.this, so a subcomponent built from a screen
 * sees the same cached singletons as the root methods.
 */
public final class AppComponentImpl implements AppComponent {
  /**
   * Holds the VidooSnsTracker built on top of trackerCallbackProvider. Being memoized, the same
   * tracker reaches snsTrackerProvider and getSnsInjectorProvider.
   */
  private Provider<VidooSnsTracker> tmgTrackerProvider;
  private Provider<RegistrationViewModel> registrationViewModelProvider;
  /**
   * EventListenerAdapter binding derived from tmgTrackerProvider's tracker. It is handed to both
   * TmgApiLibraryFactory and SnsParseApiFactory, so both libraries get the same adapter object.
   */
  private Provider<EventListenerAdapter> snsTrackerProvider;
  private Provider<CreditPackagesViewModel> creditPackagesViewModelProvider;
  private Provider<TmgApiLibrary> tmgApiLibraryProvider;
  private Provider<SnsDiamondsRepository> snsDiamondsRepositoryProvider;
  private Provider<SnsCreditsRepository> snsCreditsRepositoryProvider;
  private Provider<ProfileViewModel> profileViewModelProvider;
  private Provider<EconomyManager> provideEconomyManagerProvider;
  private Provider<LicensesRepository> licensesRepositoryProvider;
  private Provider<LocationRepository> locationRepositoryProvider;
  private Provider<LicensesViewModel> licensesViewModelProvider;
  private Provider<VidooSnsSpecifics> vidooSnsSpecificsProvider;
  /**
   * Provider of the six-entry map from view model class to view model provider assembled near the
   * end of initialize(). It is the only argument given to VidooViewModelFactoryFactory.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;
  private Provider<VidooSnsImageLoader> vidooSnsImageLoaderProvider;
  /**
   * Memoized, so every activity and fragment that receives a view model factory gets the same
   * VidooViewModelFactory instance for the life of this component.
   */
  private Provider<VidooViewModelFactory> vidooViewModelFactoryProvider;
  private Provider<ParseServerConfig> parseServerConfigProvider;
  private Provider<AuthCallback> authCallbackProvider;
  private Provider<SnsParseApi> snsParseApiProvider;
  private Provider<SdkLogoutHandler> sdkLogoutHandlerProvider;
  private Provider<ParseDataComponent> parseDataComponentProvider;
  private Provider<LogoutHandler> logoutHandlerProvider;
  private Provider<TmgDataComponent> tmgDataComponentProvider;
  private Provider<MediaDataComponent> mediaDataComponentProvider;
  private Provider<MediaRepository> provideMediaRepositoryProvider;
  private Provider<SnsDataComponent> snsDataComponentProvider;
  /**
   * Memoized provider of the SnsLiveComponent. getSnsInjector() wraps it in a Lazy, so the
   * component and the whole chain of sns data components behind it are only built on the first
   * get().
   */
  private Provider<SnsLiveComponent> getSnsInjectorProvider;
  private Provider<MainActivitySubcomponent.Builder> mainActivitySubcomponentFactoryProvider;
  private Provider<SplashScreenActivitySubcomponent.Builder> splashScreenActivitySubcomponentFactoryProvider;
  private Provider<RegistrationActivitySubcomponent.Builder> registrationActivitySubcomponentFactoryProvider;
  private Provider<LiveActivitySubcomponent.Builder> liveActivitySubcomponentFactoryProvider;
  private Provider<FacebookRegistrationActivitySubcomponent.Builder> facebookRegistrationActivitySubcomponentFactoryProvider;
  private Provider<GoogleRegistrationActivitySubcomponent.Builder> googleRegistrationActivitySubcomponentFactoryProvider;
  private Provider<SuccessRegistrationActivitySubcomponent.Builder> successRegistrationActivitySubcomponentFactoryProvider;
  private Provider<SuccessPurchaseActivitySubcomponent.Builder> successPurchaseActivitySubcomponentFactoryProvider;
  private Provider<SettingsActivitySubcomponent.Builder> settingsActivitySubcomponentFactoryProvider;
  private Provider<LicensesActivitySubcomponent.Builder> licensesActivitySubcomponentFactoryProvider;
  private Provider<RoutingActivitySubcomponent.Builder> routingActivitySubcomponentFactoryProvider;
  private Provider<LeaderBoardActivitySubcomponent.Builder> leaderBoardActivitySubcomponentFactoryProvider;
  /**
   * Anonymous provider whose get() returns a new WorkerSubComponentBuilder every time; builders
   * carry per-worker parameters, so they are never shared.
   */
  private Provider<WorkerSubComponent.Builder> workerSubComponentBuilderProvider;
  private Provider<RegistrationFragmentSubcomponent.Builder> registrationFragmentSubcomponentFactoryProvider;
  /**
   * Memoized DaggerWorkerFactory built over workerSubComponentBuilderProvider; getWorkerFactory()
   * hands out this single instance.
   */
  private Provider<DaggerWorkerFactory> getWorkerFactoryProvider2;
  private Provider<EmailStepFragmentSubcomponent.Builder> emailStepFragmentSubcomponentFactoryProvider;
  /**
   * Provider that always returns the Application given to the builder. The worker jobs take it
   * directly, and contextProvider derives from it.
   */
  private Provider<Application> applicationProvider;
  private Provider<PasswordStepFragmentSubcomponent.Builder> passwordStepFragmentSubcomponentFactoryProvider;
  /**
   * Not wrapped in DoubleCheck: each get() calls ContextFactory with the module and the
   * application again.
   */
  private Provider<Context> contextProvider;
  private Provider<UsernameStepFragmentSubcomponent.Builder> usernameStepFragmentSubcomponentFactoryProvider;
  private Provider<VidooSnsAppDef> tmgAppDefProvider;
  private Provider<GenderStepFragmentSubcomponent.Builder> genderStepFragmentSubcomponentFactoryProvider;
  private Provider<FirebaseRemoteConfig> remoteConfigProvider;
  private Provider<BirthdayStepFragmentSubcomponent.Builder> birthdayStepFragmentSubcomponentFactoryProvider;
  private Provider<ConfigsRepository> provideConfigsRepositoryProvider;
  private Provider<PhoneNumberStepFragmentSubcomponent.Builder> phoneNumberStepFragmentSubcomponentFactoryProvider;
  private Provider<VidooPreference> preferenceProvider;
  private Provider<VerificationStepFragmentSubcomponent.Builder> verificationStepFragmentSubcomponentFactoryProvider;
  private Provider<TmgApiConfig> tmgApiConfigProvider;
  private Provider<PictureStepFragmentSubcomponent.Builder> pictureStepFragmentSubcomponentFactoryProvider;
  private Provider<OAuthConfig> snsOauthClientProvider;
  private Provider<ProfileFragmentSubcomponent.Builder> profileFragmentSubcomponentFactoryProvider;
  /**
   * Left unscoped here, so each get() asks FirebaseAuthFactory again; the repositories that take
   * it call get() themselves.
   */
  private Provider<FirebaseAuth> firebaseAuthProvider;
  private Provider<LiveTabsFragmentSubcomponent.Builder> liveTabsFragmentSubcomponentFactoryProvider;
  private Provider<FirebaseFunctions> firebaseFunctionsProvider;
  private Provider<InteractionsFragmentSubcomponent.Builder> interactionsFragmentSubcomponentFactoryProvider;
  private Provider<FirebaseFirestore> firebaseFirestoreProvider;
  private Provider<InteractionProfileFragmentSubcomponent.Builder> interactionProfileFragmentSubcomponentFactoryProvider;
  /**
   * Memoized VidooAuthRepository. It is the most widely shared binding here, used by repositories,
   * view models, the tracker, the logout handler and every worker job.
   */
  private Provider<VidooAuthRepository> authRepositoryProvider;
  private Provider<InteractionsDialogFragmentSubcomponent.Builder> interactionsDialogFragmentSubcomponentFactoryProvider;
  /**
   * Memoized session token repository; it backs the OAuth session provider, the tracker callback
   * and the public getSessionTokenRepository().
   */
  private Provider<SessionTokenRepository> getSessionTokenRepositoryProvider;
  private Provider<CreditPackagesFragmentBottomSheetSubcomponent.Builder> creditPackagesFragmentBottomSheetSubcomponentFactoryProvider;
  private Provider<SessionTokenProvider> sessionTokenProviderProvider;
  private Provider<LocationDialogFragmentSubcomponent.Builder> locationDialogFragmentSubcomponentFactoryProvider;
  private Provider<OAuthInterceptor> oAuthInterceptorProvider;
  private Provider<FirebaseStorage> firebaseStorageProvider;
  /**
   * Holds an OkHttp CertificatePinner from NetworkModule, memoized and passed to
   * OkHttpClientFactory together with the OAuth interceptor.
   */
  private Provider<okhttp3.CertificatePinner> httpClientProvider;
  private Provider<PhotoUploaderRepository> photoUploaderRepositoryProvider;
  /**
   * Single OkHttpClient for the sns api library, built from the context, the OAuth interceptor and
   * the certificate pinner.
   */
  private Provider<okhttp3.OkHttpClient> okHttpClientProvider;
  private Provider<BillingRepository> billingRepositoryProvider;
  private Provider<AppCharacteristics> appCharacteristicsProvider;
  private Provider<Gson> gsonProvider;
  private Provider<SchedulerProvider> getSchedulerProviderProvider;
  private Provider<InAppPurchaseRepository> inAppPurchaseRepositoryProvider;
  private Provider<FirebaseAnalytics> firebaseAnalyticsProvider;
  private Provider<SettingsRepository> provideSettingsRepositoryProvider;
  private Provider<com.amplitude.api.AmplitudeClient> amplitudeClientProvider;
  private Provider<SplashScreenViewModel> splashScreenViewModelProvider;
  /**
   * Memoized VidooTrackerCallback shared by the sns tracker, the registration and credit view
   * models, LiveActivity and the credit packages sheet.
   */
  private Provider<VidooTrackerCallback> trackerCallbackProvider;
  private Provider<MainViewModel> mainViewModelProvider;
  /**
   * Kept as a field because context() and the two social registration activities need the
   * Application outside initialize().
   */
  private final Application application;
  /**
   * Kept because firebaseAuth() and context() call module methods directly after construction
   * rather than going through a provider.
   */
  private final ApplicationModule applicationModule;

  /**
   * Only AppComponentBuilder.build() calls this. It receives two instances of four module types;
   * the first of each pair is what initialize() wires into the providers.
   */
  private AppComponentImpl(VidooSnsModule vidooSnsModuleParam,
      ApplicationModule applicationModuleParam, SnsModule snsModuleParam,
      RepositoryModule repositoryModuleParam, NetworkModule networkModuleParam,
      Application appParam, VidooDatabaseModule vidooDatabaseModuleParam,
      NetworkModule networkModule2Param, ActivityModule activityModuleParam,
      FragmentModule fragmentModuleParam, RepositoryModule repositoryModule2Param,
      VidooSnsModule vidooSnsModule2Param, SnsModule snsModule2Param) {
    // Assigned before initialize() runs, so any code reached during initialization that calls
    // context() already sees a non-null application.
    this.application = appParam;
    this.applicationModule = applicationModuleParam;
    // All provider fields are null until this call returns; nothing may call get() on them before
    // then.
    initialize(vidooSnsModuleParam, applicationModuleParam, snsModuleParam, repositoryModuleParam, networkModuleParam, appParam, vidooDatabaseModuleParam, networkModule2Param, activityModuleParam, fragmentModuleParam, repositoryModule2Param, vidooSnsModule2Param, snsModule2Param);

  }

  /**
   * Entry point for callers: returns a fresh builder that must receive the application and the
   * eight modules its build() checks before it can create a component.
   */
  public static AppComponent.Builder builder() {
    return new AppComponentBuilder();
  }

  /**
   * Builds a new DispatchingAndroidInjector on every call from the 28-entry class map and an empty
   * string-keyed map. The injector looks up the exact runtime class of the object it is asked to
   * inject, takes that class's subcomponent builder from the provider, seeds it with the object,
   * builds it and calls inject. Only injectDaggerApplication uses this one.
   */
  private DispatchingAndroidInjector getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfFactoryOf(), ImmutableMap.of());
  }

  /**
   * Same construction as the activity injector; the class map has no broadcast receiver entries,
   * so every lookup for a receiver class finds nothing.
   */
  private DispatchingAndroidInjector getDispatchingAndroidInjectorOfBroadcastReceiver() {
    return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfFactoryOf(), ImmutableMap.of());
  }

  /**
   * Same construction again; no content provider class is a key in the map, so lookups for one
   * find no builder.
   */
  private DispatchingAndroidInjector getDispatchingAndroidInjectorOfContentProvider() {
    return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfFactoryOf(), ImmutableMap.of());
  }

  /**
   * Injector for the framework activity path: only RoutingActivity's subcomponent passes this one,
   * through DaggerActivity_MembersInjector.
   */
  private DispatchingAndroidInjector getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfFactoryOf(), ImmutableMap.of());
  }

  /**
   * Injector given to every AppCompat activity and every fragment subcomponent. Because it
   * rebuilds the 28-entry map each call, each injected screen gets its own injector object over
   * the same providers.
   */
  private DispatchingAndroidInjector getDispatchingAndroidInjectorOfFragment2() {
    return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfFactoryOf(), ImmutableMap.of());
  }

  /**
   * Same construction as the others; with no service class among the keys, a lookup for a service
   * finds nothing.
   */
  private DispatchingAndroidInjector getDispatchingAndroidInjectorOfService() {
    return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfFactoryOf(), ImmutableMap.of());
  }

  /**
   * Calls the module directly rather than firebaseAuthProvider, so the result is not cached here.
   * VerificationStepFragment is the one screen that receives it this way.
   */
  private FirebaseAuth firebaseAuth() {
    return FirebaseAuthFactory.provideFirebaseAuth(applicationModule, context());
  }

  /**
   * Recomputed on each call from the stored module and application; the LocationLiveData helpers
   * and firebaseAuth() depend on it.
   */
  private Context context() {
    return ContextFactory.provideContext(applicationModule, application);
  }

  /**
   * Map from screen class to the provider of that screen's subcomponent builder. Keys are exact
   * classes, so a subclass of a listed screen is not matched. Reads the provider fields at call
   * time, which is why it only works after initialize() has assigned them.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfFactoryOf() {
    // Expected size 28 matches the entries below: twelve activities and sixteen fragments.
    // ImmutableMap's builder rejects a duplicate key when build() runs, so adding the same class
    // twice fails with an IllegalArgumentException.
    ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(28);
    builder.put(MainActivity.class, mainActivitySubcomponentFactoryProvider);
    builder.put(SplashScreenActivity.class, splashScreenActivitySubcomponentFactoryProvider);
    builder.put(RegistrationActivity.class, registrationActivitySubcomponentFactoryProvider);
    builder.put(LiveActivity.class, liveActivitySubcomponentFactoryProvider);
    builder.put(FacebookRegistrationActivity.class, facebookRegistrationActivitySubcomponentFactoryProvider);
    builder.put(GoogleRegistrationActivity.class, googleRegistrationActivitySubcomponentFactoryProvider);
    builder.put(SuccessRegistrationActivity.class, successRegistrationActivitySubcomponentFactoryProvider);
    builder.put(SuccessPurchaseActivity.class, successPurchaseActivitySubcomponentFactoryProvider);
    builder.put(SettingsActivity.class, settingsActivitySubcomponentFactoryProvider);
    builder.put(LicensesActivity.class, licensesActivitySubcomponentFactoryProvider);
    builder.put(RoutingActivity.class, routingActivitySubcomponentFactoryProvider);
    builder.put(LeaderBoardActivity.class, leaderBoardActivitySubcomponentFactoryProvider);
    builder.put(RegistrationFragment.class, registrationFragmentSubcomponentFactoryProvider);
    builder.put(EmailStepFragment.class, emailStepFragmentSubcomponentFactoryProvider);
    builder.put(PasswordStepFragment.class, passwordStepFragmentSubcomponentFactoryProvider);
    builder.put(UsernameStepFragment.class, usernameStepFragmentSubcomponentFactoryProvider);
    builder.put(GenderStepFragment.class, genderStepFragmentSubcomponentFactoryProvider);
    builder.put(BirthdayStepFragment.class, birthdayStepFragmentSubcomponentFactoryProvider);
    builder.put(PhoneNumberStepFragment.class, phoneNumberStepFragmentSubcomponentFactoryProvider);
    builder.put(VerificationStepFragment.class, verificationStepFragmentSubcomponentFactoryProvider);
    builder.put(PictureStepFragment.class, pictureStepFragmentSubcomponentFactoryProvider);
    builder.put(ProfileFragment.class, profileFragmentSubcomponentFactoryProvider);
    builder.put(LiveTabsFragment.class, liveTabsFragmentSubcomponentFactoryProvider);
    builder.put(InteractionsFragment.class, interactionsFragmentSubcomponentFactoryProvider);
    builder.put(InteractionProfileFragment.class, interactionProfileFragmentSubcomponentFactoryProvider);
    builder.put(InteractionsDialogFragment.class, interactionsDialogFragmentSubcomponentFactoryProvider);
    builder.put(CreditPackagesFragmentBottomSheet.class, creditPackagesFragmentBottomSheetSubcomponentFactoryProvider);
    builder.put(LocationDialogFragment.class, locationDialogFragmentSubcomponentFactoryProvider);
    // Each call returns a new immutable map; the builder providers inside are the shared fields,
    // so the map's contents never differ between calls.
    return builder.build();
  }

  /**
   * Exposed to callers that need a WorkManager worker factory; the DoubleCheck wrapper makes every
   * call return the same object.
   */
  @Override
  public DaggerWorkerFactory getWorkerFactory() {
    return getWorkerFactoryProvider2.get();
  }

  @Override
  public Lazy<SnsLiveComponent> getSnsInjector() {
    // The wrapped provider is already a DoubleCheck, so the SnsLiveComponent is built at most once
    // no matter how many Lazy handles callers obtain.
    return DoubleCheck.lazy(getSnsInjectorProvider);
  }

  /**
   * Creates every root provider. Each create call stores the current value of the fields it is
   * handed, so a provider must be assigned above any line that passes it; moving a line above its
   * dependency would store null and fail on the first get(). Only some of the thirteen parameters
   * are read.
   */
  private void initialize(final VidooSnsModule vidooSnsModuleParam,
      final ApplicationModule applicationModuleParam, final SnsModule snsModuleParam,
      final RepositoryModule repositoryModuleParam, final NetworkModule networkModuleParam,
      final Application appParam, final VidooDatabaseModule vidooDatabaseModuleParam,
      final NetworkModule networkModule2Param, final ActivityModule activityModuleParam,
      final FragmentModule fragmentModuleParam, final RepositoryModule repositoryModule2Param,
      final VidooSnsModule vidooSnsModule2Param, final SnsModule snsModule2Param) {
    // Each worker gets its own builder because the builder keeps the WorkerParameters for that
    // worker.
    this.workerSubComponentBuilderProvider = new Provider<WorkerSubComponent.Builder>() {
      @Override
      public WorkerSubComponent.Builder get() {
        return new WorkerSubComponentBuilder();
      }
    };
    // Memoized so the worker factory and the builder provider it holds are shared by every caller
    // of getWorkerFactory().
    this.getWorkerFactoryProvider2 = DoubleCheck.provider(DaggerWorkerFactoryFactory.create(workerSubComponentBuilderProvider));
    // Wraps the application instance so factories that need a Provider of Application can take it.
    this.applicationProvider = InstanceFactory.create(appParam);
    // Context derives from the application through ApplicationModule; almost every later factory
    // takes this provider.
    this.contextProvider = ContextFactory.create(applicationModuleParam, applicationProvider);
    // Memoized app definition for the sns library, read later by VidooSnsSpecificsFactory.
    this.tmgAppDefProvider = DoubleCheck.provider(VidooSnsAppDefFactory.create(contextProvider));
    // Remote config feeds the configs repository below, which in turn reaches the tracker, the
    // economy manager, the specifics and two view models.
    this.remoteConfigProvider = DoubleCheck.provider(FirebaseRemoteConfigFactory.create(applicationModuleParam));
    this.provideConfigsRepositoryProvider = DoubleCheck.provider(ConfigsRepositoryFactory.create(repositoryModuleParam, remoteConfigProvider));
    // Memoized preference store; the auth, session token, credits and location repositories all
    // take this same instance.
    this.preferenceProvider = DoubleCheck.provider(VidooPreferenceFactory.create(applicationModuleParam, contextProvider));
    // TmgApiConfig and OAuthConfig come from SnsModule alone and need no other binding, so they
    // could sit anywhere above their first use.
    this.tmgApiConfigProvider = DoubleCheck.provider(TmgApiConfigFactory.create(snsModuleParam));
    this.snsOauthClientProvider = DoubleCheck.provider(OauthConfigFactory.create(snsModuleParam));
    // The only root binding here that feeds repositories without DoubleCheck; see
    // firebaseAuthProvider.
    this.firebaseAuthProvider = FirebaseAuthFactory.create(applicationModuleParam, contextProvider);
    this.firebaseFunctionsProvider = DoubleCheck.provider(FirebaseFunctionsFactory.create(applicationModuleParam));
    this.firebaseFirestoreProvider = DoubleCheck.provider(FirebaseFirestoreFactory.create(applicationModuleParam));
    // Auth repository combines auth, functions, firestore and preferences. It must be assigned
    // before the session token, location, tracker, photo upload, purchase and logout bindings
    // below, since all of them take it.
    this.authRepositoryProvider = DoubleCheck.provider(VidooAuthRepositoryFactory.create(repositoryModuleParam, firebaseAuthProvider, firebaseFunctionsProvider, firebaseFirestoreProvider, preferenceProvider));
    // Session token repository depends on the auth repository as well as FirebaseAuth, preferences
    // and context; hence its place right after authRepositoryProvider.
    this.getSessionTokenRepositoryProvider = DoubleCheck.provider(SessionTokenRepositoryFactory.create(repositoryModuleParam, firebaseAuthProvider, preferenceProvider, authRepositoryProvider, contextProvider));
    // Adapts the session token repository into the SessionTokenProvider type the OAuth interceptor
    // expects.
    this.sessionTokenProviderProvider = DoubleCheck.provider(OauthSessionFactory.create(snsModuleParam, getSessionTokenRepositoryProvider));
    // Interceptor joins the OAuth client config with the session token source. The same memoized
    // interceptor goes into the OkHttp client and later into the SDK logout handler.
    this.oAuthInterceptorProvider = DoubleCheck.provider(OAuthInterceptorFactory.create(snsOauthClientProvider, sessionTokenProviderProvider));
    // NetworkModule supplies the certificate pinner used by the client built on the next line.
    this.httpClientProvider = DoubleCheck.provider(ProvideHttpClientFactory.create(networkModuleParam));
    // The client is built after the interceptor and pinner because it takes both providers; the
    // api library below is its only consumer in this component.
    this.okHttpClientProvider = DoubleCheck.provider(OkHttpClientFactory.create(snsModuleParam, contextProvider, oAuthInterceptorProvider, httpClientProvider));
    this.appCharacteristicsProvider = DoubleCheck.provider(AppCharacteristicsFactory.create(snsModuleParam, contextProvider));
    // Scheduler provider from NetworkModule, memoized and shared by the tracker, repositories,
    // view models and VidooTracker.
    this.getSchedulerProviderProvider = DoubleCheck.provider(ProvideSchedulerProviderFactory.create(networkModuleParam));
    // Analytics and Amplitude clients are built from context and are read together with the
    // scheduler, auth, configs and session repositories by the tracker callback.
    this.firebaseAnalyticsProvider = DoubleCheck.provider(FirebaseAnalyticsFactory.create(applicationModuleParam, contextProvider));
    this.amplitudeClientProvider = DoubleCheck.provider(AmplitudeClientFactory.create(applicationModuleParam, contextProvider));
    // Tracker callback takes six root bindings. The interaction fragments build a separate
    // VidooTracker from the same six providers, so those share the underlying singletons but not
    // the tracker object.
    this.trackerCallbackProvider = DoubleCheck.provider(VidooTrackerCallbackFactory.create(applicationModuleParam, getSchedulerProviderProvider, authRepositoryProvider, firebaseAnalyticsProvider, amplitudeClientProvider, provideConfigsRepositoryProvider, getSessionTokenRepositoryProvider));
    // The tracker chain runs callback, then VidooSnsTracker, then the EventListenerAdapter binding
    // on the next line; each link needs the one before it assigned.
    this.tmgTrackerProvider = DoubleCheck.provider(VidooSnsTrackerFactory.create(vidooSnsModuleParam, trackerCallbackProvider));
    this.snsTrackerProvider = DoubleCheck.provider(SnsTrackerBindingFactory.create(vidooSnsModuleParam, tmgTrackerProvider));
    // The api library needs config, HTTP client, app characteristics and the sns tracker binding,
    // so it is created only after all four.
    this.tmgApiLibraryProvider = DoubleCheck.provider(TmgApiLibraryFactory.create(snsModuleParam, tmgApiConfigProvider, okHttpClientProvider, appCharacteristicsProvider, snsTrackerProvider));
    // Credits repository reads preferences and the api library; it feeds the economy manager, the
    // credit packages view model and the profile view model.
    this.snsCreditsRepositoryProvider = DoubleCheck.provider(SnsCreditsRepositoryFactory.create(repositoryModuleParam, preferenceProvider, tmgApiLibraryProvider));
    // Economy manager sits between configs and credits; vidooSnsSpecificsProvider takes it on the
    // line after the location repository.
    this.provideEconomyManagerProvider = DoubleCheck.provider(EconomyManagerFactory.create(snsModuleParam, provideConfigsRepositoryProvider, snsCreditsRepositoryProvider, contextProvider));
    // Location repository uses auth, firestore, preferences and the scheduler; splash and
    // registration view models also read it.
    this.locationRepositoryProvider = DoubleCheck.provider(LocationRepositoryFactory.create(repositoryModuleParam, authRepositoryProvider, firebaseFirestoreProvider, preferenceProvider, getSchedulerProviderProvider));
    // Specifics gathers context, app definition, economy manager, auth, configs and location. The
    // same memoized object is injected into MainActivity, SplashScreenActivity and LiveActivity
    // and handed to three sns factories.
    this.vidooSnsSpecificsProvider = DoubleCheck.provider(VidooSnsSpecificsFactory.create(contextProvider, tmgAppDefProvider, provideEconomyManagerProvider, authRepositoryProvider, provideConfigsRepositoryProvider, locationRepositoryProvider));
    this.vidooSnsImageLoaderProvider = DoubleCheck.provider(VidooSnsImageLoaderFactory.create(contextProvider));
    this.parseServerConfigProvider = DoubleCheck.provider(ParseServerConfigFactory.create(vidooSnsModuleParam, contextProvider));
    // The raw Provider cast lets the specifics provider be passed where the factory's parameter is
    // declared with a different type argument. The parse api also takes the parse server config
    // and tracker binding built just above.
    this.snsParseApiProvider = DoubleCheck.provider(SnsParseApiFactory.create(snsModuleParam, contextProvider, (Provider) vidooSnsSpecificsProvider, parseServerConfigProvider, snsTrackerProvider));
    // Parse and Tmg data components both sit under the sns data component on the following lines;
    // each needs the api built before it.
    this.parseDataComponentProvider = DoubleCheck.provider(ParseDataComponentFactory.create(snsModuleParam, snsParseApiProvider));
    this.tmgDataComponentProvider = DoubleCheck.provider(TmgDataComponentFactory.create(snsModuleParam, contextProvider, tmgApiLibraryProvider, (Provider) vidooSnsSpecificsProvider));
    this.mediaDataComponentProvider = DoubleCheck.provider(MediaDataComponentFactory.create(snsModuleParam, contextProvider));
    // Media repository is taken from the media data component, then handed with the parse and Tmg
    // components to the combined sns data component.
    this.provideMediaRepositoryProvider = DoubleCheck.provider(MediaRepositoryFactory.create(snsModuleParam, mediaDataComponentProvider));
    // Combined data component also backs provideSettingsRepositoryProvider, which is built further
    // down and read by the splash view model.
    this.snsDataComponentProvider = DoubleCheck.provider(SnsDataComponentFactory.create(vidooSnsModuleParam, parseDataComponentProvider, tmgDataComponentProvider, provideMediaRepositoryProvider));
    // Last step of the sns chain; the raw casts pass the specifics and image loader providers to a
    // factory declared with other type arguments.
    this.getSnsInjectorProvider = DoubleCheck.provider(VidooSnsComponentFactory.create(vidooSnsModuleParam, contextProvider, (Provider) vidooSnsSpecificsProvider, (Provider) vidooSnsImageLoaderProvider, snsDataComponentProvider, tmgTrackerProvider));
    // Each provider hands out a fresh builder for the per-screen injector subcomponent
    this.mainActivitySubcomponentFactoryProvider = new Provider<MainActivitySubcomponent.Builder>() {
      @Override
      public MainActivitySubcomponent.Builder get() {
        return new MainActivitySubcomponentBuilder();
      }
    };
    this.splashScreenActivitySubcomponentFactoryProvider = new Provider<SplashScreenActivitySubcomponent.Builder>() {
      @Override
      public SplashScreenActivitySubcomponent.Builder get() {
        return new SplashScreenActivitySubcomponentBuilder();
      }
    };
    this.registrationActivitySubcomponentFactoryProvider = new Provider<RegistrationActivitySubcomponent.Builder>() {
      @Override
      public RegistrationActivitySubcomponent.Builder get() {
        return new RegistrationActivitySubcomponentBuilder();
      }
    };
    this.liveActivitySubcomponentFactoryProvider = new Provider<LiveActivitySubcomponent.Builder>() {
      @Override
      public LiveActivitySubcomponent.Builder get() {
        return new LiveActivitySubcomponentBuilder();
      }
    };
    this.facebookRegistrationActivitySubcomponentFactoryProvider = new Provider<FacebookRegistrationActivitySubcomponent.Builder>() {
      @Override
      public FacebookRegistrationActivitySubcomponent.Builder get() {
        return new FacebookRegistrationActivitySubcomponentBuilder();
      }
    };
    this.googleRegistrationActivitySubcomponentFactoryProvider = new Provider<GoogleRegistrationActivitySubcomponent.Builder>() {
      @Override
      public GoogleRegistrationActivitySubcomponent.Builder get() {
        return new GoogleRegistrationActivitySubcomponentBuilder();
      }
    };
    this.successRegistrationActivitySubcomponentFactoryProvider = new Provider<SuccessRegistrationActivitySubcomponent.Builder>() {
      @Override
      public SuccessRegistrationActivitySubcomponent.Builder get() {
        return new SuccessRegistrationActivitySubcomponentBuilder();
      }
    };
    this.successPurchaseActivitySubcomponentFactoryProvider = new Provider<SuccessPurchaseActivitySubcomponent.Builder>() {
      @Override
      public SuccessPurchaseActivitySubcomponent.Builder get() {
        return new SuccessPurchaseActivitySubcomponentBuilder();
      }
    };
    this.settingsActivitySubcomponentFactoryProvider = new Provider<SettingsActivitySubcomponent.Builder>() {
      @Override
      public SettingsActivitySubcomponent.Builder get() {
        return new SettingsActivitySubcomponentBuilder();
      }
    };
    this.licensesActivitySubcomponentFactoryProvider = new Provider<LicensesActivitySubcomponent.Builder>() {
      @Override
      public LicensesActivitySubcomponent.Builder get() {
        return new LicensesActivitySubcomponentBuilder();
      }
    };
    this.routingActivitySubcomponentFactoryProvider = new Provider<RoutingActivitySubcomponent.Builder>() {
      @Override
      public RoutingActivitySubcomponent.Builder get() {
        return new RoutingActivitySubcomponentBuilder();
      }
    };
    this.leaderBoardActivitySubcomponentFactoryProvider = new Provider<LeaderBoardActivitySubcomponent.Builder>() {
      @Override
      public LeaderBoardActivitySubcomponent.Builder get() {
        return new LeaderBoardActivitySubcomponentBuilder();
      }
    };
    this.registrationFragmentSubcomponentFactoryProvider = new Provider<RegistrationFragmentSubcomponent.Builder>() {
      @Override
      public RegistrationFragmentSubcomponent.Builder get() {
        return new RegistrationFragmentSubcomponentBuilder();
      }
    };
    this.emailStepFragmentSubcomponentFactoryProvider = new Provider<EmailStepFragmentSubcomponent.Builder>() {
      @Override
      public EmailStepFragmentSubcomponent.Builder get() {
        return new EmailStepFragmentSubcomponentBuilder();
      }
    };
    this.passwordStepFragmentSubcomponentFactoryProvider = new Provider<PasswordStepFragmentSubcomponent.Builder>() {
      @Override
      public PasswordStepFragmentSubcomponent.Builder get() {
        return new PasswordStepFragmentSubcomponentBuilder();
      }
    };
    this.usernameStepFragmentSubcomponentFactoryProvider = new Provider<UsernameStepFragmentSubcomponent.Builder>() {
      @Override
      public UsernameStepFragmentSubcomponent.Builder get() {
        return new UsernameStepFragmentSubcomponentBuilder();
      }
    };
    this.genderStepFragmentSubcomponentFactoryProvider = new Provider<GenderStepFragmentSubcomponent.Builder>() {
      @Override
      public GenderStepFragmentSubcomponent.Builder get() {
        return new GenderStepFragmentSubcomponentBuilder();
      }
    };
    this.birthdayStepFragmentSubcomponentFactoryProvider = new Provider<BirthdayStepFragmentSubcomponent.Builder>() {
      @Override
      public BirthdayStepFragmentSubcomponent.Builder get() {
        return new BirthdayStepFragmentSubcomponentBuilder();
      }
    };
    this.phoneNumberStepFragmentSubcomponentFactoryProvider = new Provider<PhoneNumberStepFragmentSubcomponent.Builder>() {
      @Override
      public PhoneNumberStepFragmentSubcomponent.Builder get() {
        return new PhoneNumberStepFragmentSubcomponentBuilder();
      }
    };
    this.verificationStepFragmentSubcomponentFactoryProvider = new Provider<VerificationStepFragmentSubcomponent.Builder>() {
      @Override
      public VerificationStepFragmentSubcomponent.Builder get() {
        return new VerificationStepFragmentSubcomponentBuilder();
      }
    };
    this.pictureStepFragmentSubcomponentFactoryProvider = new Provider<PictureStepFragmentSubcomponent.Builder>() {
      @Override
      public PictureStepFragmentSubcomponent.Builder get() {
        return new PictureStepFragmentSubcomponentBuilder();
      }
    };
    this.profileFragmentSubcomponentFactoryProvider = new Provider<ProfileFragmentSubcomponent.Builder>() {
      @Override
      public ProfileFragmentSubcomponent.Builder get() {
        return new ProfileFragmentSubcomponentBuilder();
      }
    };
    this.liveTabsFragmentSubcomponentFactoryProvider = new Provider<LiveTabsFragmentSubcomponent.Builder>() {
      @Override
      public LiveTabsFragmentSubcomponent.Builder get() {
        return new LiveTabsFragmentSubcomponentBuilder();
      }
    };
    this.interactionsFragmentSubcomponentFactoryProvider = new Provider<InteractionsFragmentSubcomponent.Builder>() {
      @Override
      public InteractionsFragmentSubcomponent.Builder get() {
        return new InteractionsFragmentSubcomponentBuilder();
      }
    };
    this.interactionProfileFragmentSubcomponentFactoryProvider = new Provider<InteractionProfileFragmentSubcomponent.Builder>() {
      @Override
      public InteractionProfileFragmentSubcomponent.Builder get() {
        return new InteractionProfileFragmentSubcomponentBuilder();
      }
    };
    this.interactionsDialogFragmentSubcomponentFactoryProvider = new Provider<InteractionsDialogFragmentSubcomponent.Builder>() {
      @Override
      public InteractionsDialogFragmentSubcomponent.Builder get() {
        return new InteractionsDialogFragmentSubcomponentBuilder();
      }
    };
    this.creditPackagesFragmentBottomSheetSubcomponentFactoryProvider = new Provider<CreditPackagesFragmentBottomSheetSubcomponent.Builder>() {
      @Override
      public CreditPackagesFragmentBottomSheetSubcomponent.Builder get() {
        return new CreditPackagesSheetSubcomponentBuilder();
      }
    };
    this.locationDialogFragmentSubcomponentFactoryProvider = new Provider<LocationDialogFragmentSubcomponent.Builder>() {
      @Override
      public LocationDialogFragmentSubcomponent.Builder get() {
        return new LocationDialogSubcomponentBuilder();
      }
    };
    // Storage is only used by the photo uploader repository, which the UploadProfilePictureJob
    // worker reads.
    this.firebaseStorageProvider = DoubleCheck.provider(FirebaseStorageFactory.create(applicationModuleParam));
    this.photoUploaderRepositoryProvider = DoubleCheck.provider(PhotoUploaderRepositoryFactory.create(repositoryModuleParam, firebaseStorageProvider, authRepositoryProvider));
    // Billing repository needs only context; the in-app purchase repository combines it with
    // functions, firestore, auth and Gson.
    this.billingRepositoryProvider = DoubleCheck.provider(BillingRepositoryFactory.create(repositoryModuleParam, contextProvider));
    // Gson is memoized and shared by the in-app purchase and licenses repositories.
    this.gsonProvider = DoubleCheck.provider(ProvideGsonFactory.create(networkModuleParam));
    this.inAppPurchaseRepositoryProvider = DoubleCheck.provider(InAppPurchaseRepositoryFactory.create(repositoryModuleParam, firebaseFunctionsProvider, billingRepositoryProvider, firebaseFirestoreProvider, authRepositoryProvider, gsonProvider));
    // Settings come from the sns data component, so this line must stay after
    // snsDataComponentProvider.
    this.provideSettingsRepositoryProvider = DoubleCheck.provider(SettingsRepositoryFactory.create(vidooSnsModuleParam, snsDataComponentProvider));
    // View model providers are not memoized: each get() runs the factory and builds a new view
    // model, leaving the lifetime of each view model to whoever requests it.
    this.splashScreenViewModelProvider = SplashScreenViewModelFactory.create(authRepositoryProvider, provideConfigsRepositoryProvider, locationRepositoryProvider, provideSettingsRepositoryProvider, getSchedulerProviderProvider);
    this.mainViewModelProvider = MainViewModelFactory.create(authRepositoryProvider, provideConfigsRepositoryProvider);
    this.registrationViewModelProvider = RegistrationViewModelFactory.create(authRepositoryProvider, trackerCallbackProvider, locationRepositoryProvider);
    this.creditPackagesViewModelProvider = CreditPackagesViewModelFactory.create(inAppPurchaseRepositoryProvider, snsCreditsRepositoryProvider, trackerCallbackProvider, getSchedulerProviderProvider);
    // Diamonds repository is built here rather than with the credits one because only the profile
    // view model on the next line uses it.
    this.snsDiamondsRepositoryProvider = DoubleCheck.provider(SnsDiamondsRepositoryFactory.create(repositoryModuleParam, tmgApiLibraryProvider, getSchedulerProviderProvider));
    this.profileViewModelProvider = ProfileViewModelFactory.create(authRepositoryProvider, snsCreditsRepositoryProvider, snsDiamondsRepositoryProvider, getSchedulerProviderProvider);
    this.licensesRepositoryProvider = DoubleCheck.provider(LicensesRepositoryFactory.create(repositoryModuleParam, gsonProvider));
    this.licensesViewModelProvider = LicensesViewModelFactory.create(getSchedulerProviderProvider, licensesRepositoryProvider);
    // Expected size 6 matches the six put calls below; adding a view model without raising it
    // still works but may resize the builder.
    MapProviderFactory.Builder viewModelsBuilder = MapProviderFactory.builder(6);
    viewModelsBuilder.put(SplashScreenViewModel.class, splashScreenViewModelProvider);
    viewModelsBuilder.put(MainViewModel.class, mainViewModelProvider);
    viewModelsBuilder.put(RegistrationViewModel.class, registrationViewModelProvider);
    viewModelsBuilder.put(CreditPackagesViewModel.class, creditPackagesViewModelProvider);
    viewModelsBuilder.put(ProfileViewModel.class, profileViewModelProvider);
    viewModelsBuilder.put(LicensesViewModel.class, licensesViewModelProvider);
    // The map provider is built once; its entries are the unscoped view model providers above.
    this.mapOfClassOfAndProviderOfViewModelProvider = viewModelsBuilder.build();
    // Only VidooViewModelFactoryFactory reads the map, and the result is memoized.
    this.vidooViewModelFactoryProvider = DoubleCheck.provider(VidooViewModelFactoryFactory.create(mapOfClassOfAndProviderOfViewModelProvider));
    // Auth callback needs just context; RegistrationFragment and the two social registration
    // activities get it.
    this.authCallbackProvider = DoubleCheck.provider(AuthCallbackFactory.create(applicationModuleParam, contextProvider));
    // SDK logout handler takes the parse api and the OAuth interceptor, so it must follow both;
    // the app logout handler on the next line wraps it with the auth repository.
    this.sdkLogoutHandlerProvider = DoubleCheck.provider(SdkLogoutHandlerFactory.create(snsModuleParam, snsParseApiProvider, oAuthInterceptorProvider));
    this.logoutHandlerProvider = DoubleCheck.provider(LogoutHandlerFactory.create(applicationModuleParam, authRepositoryProvider, sdkLogoutHandlerProvider));
  }

  /**
   * Sets the application's one dispatching injector, through which every activity, fragment and
   * service is injected.
   */
  @CanIgnoreReturnValue
  private DaggerApplication injectDaggerApplication(DaggerApplication instance) {
    // The activity injector and the fragment injectors are built from one map, so the application
    // can resolve fragment classes as well as activity classes.
    dagger.android.DaggerApplication_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfActivity());
    return instance;
  }

  /**
   * Returns the memoized repository, so repeated calls give the same instance the OAuth session
   * and tracker already use.
   */
  @Override
  public SessionTokenRepository getSessionTokenRepository() {
    return getSessionTokenRepositoryProvider.get();
  }

  @Override
  public void inject(DaggerApplication abstractVidooApplication) {
    injectDaggerApplication(abstractVidooApplication);
  }

  /**
   * Per-screen subcomponent for MainActivity. Its constructor ignores the activity; injection
   * works on the object passed to inject(), which the dispatching injector supplies as the same
   * seeded activity.
   */
  private final class MainActivitySubcomponentImpl implements MainActivitySubcomponent {
    private MainActivitySubcomponentImpl(MainActivity activity) {

    }

    @CanIgnoreReturnValue
    private MainActivity injectMainActivity(MainActivity instance) {
      // The activity gets a dispatching injector so fragments hosted by it can later be injected
      // through the same class map.
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, AppComponentImpl.this.getDispatchingAndroidInjectorOfFragment2());
      // Both injected objects are root singletons, so every MainActivity instance shares one
      // specifics object and one view model factory.
      MainActivityMembersInjector.injectSnsSpecifics(instance, AppComponentImpl.this.vidooSnsSpecificsProvider.get());
      MainActivityMembersInjector.injectViewModelFactory(instance, AppComponentImpl.this.vidooViewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }
  }

  /**
   * Package-private so initialize() can construct it from the mainActivity builder provider. The
   * dispatching injector calls seedInstance then build through the builder's create path.
   */
  final class MainActivitySubcomponentBuilder extends MainActivitySubcomponent.Builder {
    private MainActivity seedInstance;

    @Override
    public void seedInstance(MainActivity activity) {
      // Rejects null with a NullPointerException, so build() can only fail if seeding was skipped
      // entirely.
      this.seedInstance = Preconditions.checkNotNull(activity);
    }

    @Override
    public MainActivitySubcomponent build() {
      // Throws IllegalStateException naming MainActivity when build() runs without a seed; each
      // successful build returns a new subcomponent.
      Preconditions.checkBuilderRequirement(seedInstance, MainActivity.class);
      return new MainActivitySubcomponentImpl(seedInstance);
    }
  }

  /**
   * Subcomponent for SplashScreenActivity; besides shared singletons it hands the activity a fresh
   * LocationLiveData.
   */
  private final class SplashScreenActivitySubcomponentImpl implements SplashScreenActivitySubcomponent {
    private SplashScreenActivitySubcomponentImpl(SplashScreenActivity activity) {

    }

    @CanIgnoreReturnValue
    private SplashScreenActivity injectSplashScreenActivity(SplashScreenActivity instance) {
      // Field order does not matter for correctness here: each injected value is computed
      // independently from root providers.
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, AppComponentImpl.this.getDispatchingAndroidInjectorOfFragment2());
      SplashScreenActivityMembersInjector.injectViewModelFactory(instance, AppComponentImpl.this.vidooViewModelFactoryProvider.get());
      // A new LocationLiveData is created for this activity rather than shared, so its observers
      // are limited to this screen instance.
      SplashScreenActivityMembersInjector.injectLocationLiveData(instance, locationLiveData());
      SplashScreenActivityMembersInjector.injectSnsSpecifics(instance, AppComponentImpl.this.vidooSnsSpecificsProvider.get());
      return instance;
    }

    /**
     * Uses context() from the root component, which recomputes the context through
     * ApplicationModule each call.
     */
    private LocationLiveData locationLiveData() {
      return new LocationLiveData(AppComponentImpl.this.context());
    }

    @Override
    public void inject(SplashScreenActivity activity) {
      injectSplashScreenActivity(activity);
    }
  }

  /**
   * Builder for the splash subcomponent; same seeding rules as the other screen builders: null
   * seed throws NullPointerException, missing seed makes build() throw IllegalStateException.
   */
  final class SplashScreenActivitySubcomponentBuilder extends SplashScreenActivitySubcomponent.Builder {
    private SplashScreenActivity seedInstance;

    @Override
    public void seedInstance(SplashScreenActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }

    @Override
    public SplashScreenActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, SplashScreenActivity.class);
      return new SplashScreenActivitySubcomponentImpl(seedInstance);
    }
  }

  /**
   * Subcomponent for RegistrationActivity. It only installs the dispatching injector, which lets
   * the registration step fragments it hosts be injected.
   */
  private final class RegistrationActivitySubcomponentImpl implements RegistrationActivitySubcomponent {
    private RegistrationActivitySubcomponentImpl(RegistrationActivity activity) {

    }

    @CanIgnoreReturnValue
    private RegistrationActivity injectRegistrationActivity(RegistrationActivity instance) {
      // Without this injector the hosted RegistrationFragment and step fragments would have no
      // injector to reach through the activity.
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, AppComponentImpl.this.getDispatchingAndroidInjectorOfFragment2());
      return instance;
    }

    @Override
    public void inject(RegistrationActivity activity) {
      injectRegistrationActivity(activity);
    }
  }

  /**
   * Builder for the registration activity subcomponent; seeding must precede build().
   */
  final class RegistrationActivitySubcomponentBuilder extends RegistrationActivitySubcomponent.Builder {
    private RegistrationActivity seedInstance;

    @Override
    public void seedInstance(RegistrationActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }

    @Override
    public RegistrationActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, RegistrationActivity.class);
      return new RegistrationActivitySubcomponentImpl(seedInstance);
    }
  }

  /**
   * Subcomponent for LiveActivity; besides the injector it receives the shared specifics and the
   * tracker callback.
   */
  private final class LiveActivitySubcomponentImpl implements LiveActivitySubcomponent {
    private LiveActivitySubcomponentImpl(LiveActivity activity) {

    }

    @CanIgnoreReturnValue
    private LiveActivity injectLiveActivity(LiveActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, AppComponentImpl.this.getDispatchingAndroidInjectorOfFragment2());
      LiveActivityMembersInjector.injectSpecifics(instance, AppComponentImpl.this.vidooSnsSpecificsProvider.get());
      // Gets the same memoized tracker callback that VidooSnsTracker wraps, so events from this
      // activity and from the sns library share one callback.
      LiveActivityMembersInjector.injectTrackerCallback(instance, AppComponentImpl.this.trackerCallbackProvider.get());
      return instance;
    }

    @Override
    public void inject(LiveActivity activity) {
      injectLiveActivity(activity);
    }
  }

  /**
   * Builder for the LiveActivity subcomponent; a null activity is rejected at seeding.
   */
  final class LiveActivitySubcomponentBuilder extends LiveActivitySubcomponent.Builder {
    private LiveActivity seedInstance;

    @Override
    public void seedInstance(LiveActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }

    @Override
    public LiveActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, LiveActivity.class);
      return new LiveActivitySubcomponentImpl(seedInstance);
    }
  }

  /**
   * Subcomponent for FacebookRegistrationActivity; it gets the application directly, the auth
   * callback, the logout handler and a fresh LocationLiveData.
   */
  private final class FacebookRegistrationActivitySubcomponentImpl implements FacebookRegistrationActivitySubcomponent {
    private FacebookRegistrationActivitySubcomponentImpl(FacebookRegistrationActivity activity) {

    }

    @CanIgnoreReturnValue
    private FacebookRegistrationActivity injectFacebookRegistrationActivity(
        FacebookRegistrationActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, AppComponentImpl.this.getDispatchingAndroidInjectorOfFragment2());
      FacebookRegistrationActivityMembersInjector.injectViewModelFactory(instance, AppComponentImpl.this.vidooViewModelFactoryProvider.get());
      // The raw Application field is passed, not a provider, since the application never changes
      // after construction.
      FacebookRegistrationActivityMembersInjector.injectApplication(instance, AppComponentImpl.this.application);
      FacebookRegistrationActivityMembersInjector.injectAuthCallback(instance, AppComponentImpl.this.authCallbackProvider.get());
      FacebookRegistrationActivityMembersInjector.injectLocationLiveData(instance, locationLiveData());
      // The logout handler is the memoized one that also wraps the SDK logout handler, so logging
      // out here goes through the same handler as SettingsActivity.
      FacebookRegistrationActivityMembersInjector.injectLogoutHandler(instance, AppComponentImpl.this.logoutHandlerProvider.get());
      return instance;
    }

    /**
     * Separate copy of the helper in the splash subcomponent; each subcomponent class creates its
     * own LocationLiveData from the root context.
     */
    private LocationLiveData locationLiveData() {
      return new LocationLiveData(AppComponentImpl.this.context());
    }

    @Override
    public void inject(FacebookRegistrationActivity activity) {
      injectFacebookRegistrationActivity(activity);
    }
  }

  /**
   * Builder for the Facebook registration subcomponent; a new subcomponent and new
   * LocationLiveData come from each activity instance.
   */
  final class FacebookRegistrationActivitySubcomponentBuilder extends FacebookRegistrationActivitySubcomponent.Builder {
    private FacebookRegistrationActivity seedInstance;

    @Override
    public void seedInstance(FacebookRegistrationActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }

    @Override
    public FacebookRegistrationActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, FacebookRegistrationActivity.class);
      return new FacebookRegistrationActivitySubcomponentImpl(seedInstance);
    }
  }

  /**
   * Subcomponent for GoogleRegistrationActivity, with the same set of injected fields as the
   * Facebook registration subcomponent.
   */
  private final class GoogleRegistrationActivitySubcomponentImpl implements GoogleRegistrationActivitySubcomponent {
    private GoogleRegistrationActivitySubcomponentImpl(GoogleRegistrationActivity activity) {

    }

    @CanIgnoreReturnValue
    private GoogleRegistrationActivity injectGoogleRegistrationActivity(
        GoogleRegistrationActivity instance) {
      // Same five-field pattern as the Facebook registration path; both activities share the root
      // view model factory, auth callback and logout handler.
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, AppComponentImpl.this.getDispatchingAndroidInjectorOfFragment2());
      GoogleRegistrationActivityMembersInjector.injectViewModelFactory(instance, AppComponentImpl.this.vidooViewModelFactoryProvider.get());
      GoogleRegistrationActivityMembersInjector.injectApplication(instance, AppComponentImpl.this.application);
      GoogleRegistrationActivityMembersInjector.injectAuthCallback(instance, AppComponentImpl.this.authCallbackProvider.get());
      GoogleRegistrationActivityMembersInjector.injectLocationLiveData(instance, locationLiveData());
      GoogleRegistrationActivityMembersInjector.injectLogoutHandler(instance, AppComponentImpl.this.logoutHandlerProvider.get());
      return instance;
    }

    /**
     * Creates the LocationLiveData for this activity only; nothing caches it between injections.
     */
    private LocationLiveData locationLiveData() {
      return new LocationLiveData(AppComponentImpl.this.context());
    }

    @Override
    public void inject(GoogleRegistrationActivity activity) {
      injectGoogleRegistrationActivity(activity);
    }
  }

  /**
   * Builder for the Google registration subcomponent; seeding must precede build().
   */
  final class GoogleRegistrationActivitySubcomponentBuilder extends GoogleRegistrationActivitySubcomponent.Builder {
    private GoogleRegistrationActivity seedInstance;

    @Override
    public void seedInstance(GoogleRegistrationActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }

    @Override
    public GoogleRegistrationActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, GoogleRegistrationActivity.class);
      return new GoogleRegistrationActivitySubcomponentImpl(seedInstance);
    }
  }

  /**
   * Subcomponent for SuccessRegistrationActivity; it installs only the dispatching injector.
   */
  private final class SuccessRegistrationActivitySubcomponentImpl implements SuccessRegistrationActivitySubcomponent {
    private SuccessRegistrationActivitySubcomponentImpl(SuccessRegistrationActivity activity) {

    }

    @CanIgnoreReturnValue
    private SuccessRegistrationActivity injectSuccessRegistrationActivity(
        SuccessRegistrationActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, AppComponentImpl.this.getDispatchingAndroidInjectorOfFragment2());
      return instance;
    }

    @Override
    public void inject(SuccessRegistrationActivity activity) {
      injectSuccessRegistrationActivity(activity);
    }
  }

  /**
   * Builder for the success registration subcomponent; follows the shared seed and build checks.
   */
  final class SuccessRegistrationActivitySubcomponentBuilder extends SuccessRegistrationActivitySubcomponent.Builder {
    private SuccessRegistrationActivity seedInstance;

    @Override
    public void seedInstance(SuccessRegistrationActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }

    @Override
    public SuccessRegistrationActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, SuccessRegistrationActivity.class);
      return new SuccessRegistrationActivitySubcomponentImpl(seedInstance);
    }
  }

  /**
   * Subcomponent for SuccessPurchaseActivity; like the success registration screen it only
   * installs the dispatching injector.
   */
  private final class SuccessPurchaseActivitySubcomponentImpl implements SuccessPurchaseActivitySubcomponent {
    private SuccessPurchaseActivitySubcomponentImpl(SuccessPurchaseActivity activity) {

    }

    @CanIgnoreReturnValue
    private SuccessPurchaseActivity injectSuccessPurchaseActivity(SuccessPurchaseActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, AppComponentImpl.this.getDispatchingAndroidInjectorOfFragment2());
      return instance;
    }

    @Override
    public void inject(SuccessPurchaseActivity activity) {
      injectSuccessPurchaseActivity(activity);
    }
  }

  /**
   * Builder for the success purchase subcomponent; a missing seed makes build() throw
   * IllegalStateException.
   */
  final class SuccessPurchaseActivitySubcomponentBuilder extends SuccessPurchaseActivitySubcomponent.Builder {
    private SuccessPurchaseActivity seedInstance;

    @Override
    public void seedInstance(SuccessPurchaseActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }

    @Override
    public SuccessPurchaseActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, SuccessPurchaseActivity.class);
      return new SuccessPurchaseActivitySubcomponentImpl(seedInstance);
    }
  }

  /**
   * Subcomponent for SettingsActivity; it receives the auth repository and the logout handler.
   */
  private final class SettingsActivitySubcomponentImpl implements SettingsActivitySubcomponent {
    private SettingsActivitySubcomponentImpl(SettingsActivity activity) {

    }

    @CanIgnoreReturnValue
    private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, AppComponentImpl.this.getDispatchingAndroidInjectorOfFragment2());
      // Both values are root singletons, so the repository this activity reads is the same one the
      // logout handler and session token repository hold.
      SettingsActivityMembersInjector.injectVidooAuthRepository(instance, AppComponentImpl.this.authRepositoryProvider.get());
      SettingsActivityMembersInjector.injectLogoutHandler(instance, AppComponentImpl.this.logoutHandlerProvider.get());
      return instance;
    }

    @Override
    public void inject(SettingsActivity activity) {
      injectSettingsActivity(activity);
    }
  }

  /**
   * Builder for the settings subcomponent; follows the shared seed and build checks.
   */
  final class SettingsActivitySubcomponentBuilder extends SettingsActivitySubcomponent.Builder {
    private SettingsActivity seedInstance;

    @Override
    public void seedInstance(SettingsActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }

    @Override
    public SettingsActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, SettingsActivity.class);
      return new SettingsActivitySubcomponentImpl(seedInstance);
    }
  }

  /**
   * Subcomponent for LicensesActivity; the view model factory it gets can produce
   * LicensesViewModel from the six-entry map.
   */
  private final class LicensesActivitySubcomponentImpl implements LicensesActivitySubcomponent {
    private LicensesActivitySubcomponentImpl(LicensesActivity activity) {

    }

    @CanIgnoreReturnValue
    private LicensesActivity injectLicensesActivity(LicensesActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, AppComponentImpl.this.getDispatchingAndroidInjectorOfFragment2());
      LicensesActivityMembersInjector.injectViewModelFactory(instance, AppComponentImpl.this.vidooViewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(LicensesActivity activity) {
      injectLicensesActivity(activity);
    }
  }

  /**
   * Builder for the licenses subcomponent; follows the shared seed and build checks.
   */
  final class LicensesActivitySubcomponentBuilder extends LicensesActivitySubcomponent.Builder {
    private LicensesActivity seedInstance;

    @Override
    public void seedInstance(LicensesActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }

    @Override
    public LicensesActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, LicensesActivity.class);
      return new LicensesActivitySubcomponentImpl(seedInstance);
    }
  }

  /**
   * Subcomponent for RoutingActivity, the one activity injected through the DaggerActivity path
   * rather than the AppCompat one.
   */
  private final class RoutingActivitySubcomponentImpl implements RoutingActivitySubcomponent {
    private RoutingActivitySubcomponentImpl(RoutingActivity activity) {

    }

    @CanIgnoreReturnValue
    private RoutingActivity injectRoutingActivity(RoutingActivity instance) {
      // A framework activity (DaggerActivity): it gets the same dispatching injector.
      DaggerActivity_MembersInjector.injectAndroidInjector(instance, AppComponentImpl.this.getDispatchingAndroidInjectorOfFragment());
      // Routing receives the memoized auth repository, the same instance every other screen and
      // job uses.
      RoutingActivityMembersInjector.injectAuthRepository(instance, AppComponentImpl.this.authRepositoryProvider.get());
      return instance;
    }

    @Override
    public void inject(RoutingActivity activity) {
      injectRoutingActivity(activity);
    }
  }

  /**
   * Builder for the routing subcomponent; follows the shared seed and build checks.
   */
  final class RoutingActivitySubcomponentBuilder extends RoutingActivitySubcomponent.Builder {
    private RoutingActivity seedInstance;

    @Override
    public void seedInstance(RoutingActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }

    @Override
    public RoutingActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, RoutingActivity.class);
      return new RoutingActivitySubcomponentImpl(seedInstance);
    }
  }

  /**
   * Subcomponent for LeaderBoardActivity; it installs only the dispatching injector.
   */
  private final class LeaderBoardActivitySubcomponentImpl implements LeaderBoardActivitySubcomponent {
    private LeaderBoardActivitySubcomponentImpl(LeaderBoardActivity activity) {

    }

    @CanIgnoreReturnValue
    private LeaderBoardActivity injectLeaderBoardActivity(LeaderBoardActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, AppComponentImpl.this.getDispatchingAndroidInjectorOfFragment2());
      return instance;
    }

    @Override
    public void inject(LeaderBoardActivity activity) {
      injectLeaderBoardActivity(activity);
    }
  }

  /**
   * Builder for the leaderboard subcomponent; follows the shared seed and build checks.
   */
  final class LeaderBoardActivitySubcomponentBuilder extends LeaderBoardActivitySubcomponent.Builder {
    private LeaderBoardActivity seedInstance;

    @Override
    public void seedInstance(LeaderBoardActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }

    @Override
    public LeaderBoardActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, LeaderBoardActivity.class);
      return new LeaderBoardActivitySubcomponentImpl(seedInstance);
    }
  }

  /**
   * Subcomponent for RegistrationFragment; it gets the auth callback, the view model factory, a
   * fresh LocationLiveData and the logout handler.
   */
  private final class RegistrationFragmentSubcomponentImpl implements RegistrationFragmentSubcomponent {
    private RegistrationFragmentSubcomponentImpl(RegistrationFragment fragment) {

    }

    @CanIgnoreReturnValue
    private RegistrationFragment injectRegistrationFragment(RegistrationFragment instance) {
      // Fragments also receive a dispatching injector, so child fragments can be resolved through
      // the same 28-entry class map.
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, AppComponentImpl.this.getDispatchingAndroidInjectorOfFragment2());
      RegistrationFragmentMembersInjector.injectAuthCallback(instance, AppComponentImpl.this.authCallbackProvider.get());
      RegistrationFragmentMembersInjector.injectViewModelFactory(instance, AppComponentImpl.this.vidooViewModelFactoryProvider.get());
      // A new LocationLiveData is built for each fragment instance, separate from the ones given
      // to registration activities.
      RegistrationFragmentMembersInjector.injectLocationLiveData(instance, locationLiveData());
      RegistrationFragmentMembersInjector.injectLogoutHandler(instance, AppComponentImpl.this.logoutHandlerProvider.get());
      return instance;
    }

    /**
     * Same helper as in the activity subcomponents, duplicated per class; each call creates a new
     * LiveData from the root context.
     */
    private LocationLiveData locationLiveData() {
      return new LocationLiveData(AppComponentImpl.this.context());
    }

    @Override
    public void inject(RegistrationFragment fragment) {
      injectRegistrationFragment(fragment);
    }
  }

  /**
   * Builder for the RegistrationFragment subcomponent; the dispatching injector seeds it with the
   * fragment being attached.
   */
  final class RegistrationFragmentSubcomponentBuilder extends RegistrationFragmentSubcomponent.Builder {
    private RegistrationFragment seedInstance;

    @Override
    public void seedInstance(RegistrationFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }

    @Override
    public RegistrationFragmentSubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, RegistrationFragment.class);
      return new RegistrationFragmentSubcomponentImpl(seedInstance);
    }
  }

  /**
   * Subcomponent for EmailStepFragment; the step fragments from here through PictureStepFragment
   * each get the injector and the shared view model factory.
   */
  private final class EmailStepFragmentSubcomponentImpl implements EmailStepFragmentSubcomponent {
    private EmailStepFragmentSubcomponentImpl(EmailStepFragment fragment) {

    }

    @CanIgnoreReturnValue
    private EmailStepFragment injectEmailStepFragment(EmailStepFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, AppComponentImpl.this.getDispatchingAndroidInjectorOfFragment2());
      EmailStepFragmentMembersInjector.injectViewModelFactory(instance, AppComponentImpl.this.vidooViewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(EmailStepFragment fragment) {
      injectEmailStepFragment(fragment);
    }
  }

  /**
   * Builder for the email step subcomponent; follows the shared seed and build checks.
   */
  final class EmailStepFragmentSubcomponentBuilder extends EmailStepFragmentSubcomponent.Builder {
    private EmailStepFragment seedInstance;

    @Override
    public void seedInstance(EmailStepFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }

    @Override
    public EmailStepFragmentSubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, EmailStepFragment.class);
      return new EmailStepFragmentSubcomponentImpl(seedInstance);
    }
  }

  /**
   * Subcomponent for PasswordStepFragment; injects the dispatching injector and the shared view
   * model factory.
   */
  private final class PasswordStepFragmentSubcomponentImpl implements PasswordStepFragmentSubcomponent {
    private PasswordStepFragmentSubcomponentImpl(PasswordStepFragment fragment) {

    }

    @CanIgnoreReturnValue
    private PasswordStepFragment injectPasswordStepFragment(PasswordStepFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, AppComponentImpl.this.getDispatchingAndroidInjectorOfFragment2());
      PasswordStepFragmentMembersInjector.injectViewModelFactory(instance, AppComponentImpl.this.vidooViewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(PasswordStepFragment fragment) {
      injectPasswordStepFragment(fragment);
    }
  }

  /**
   * Builder for the password step subcomponent; follows the shared seed and build checks.
   */
  final class PasswordStepFragmentSubcomponentBuilder extends PasswordStepFragmentSubcomponent.Builder {
    private PasswordStepFragment seedInstance;

    @Override
    public void seedInstance(PasswordStepFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }

    @Override
    public PasswordStepFragmentSubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, PasswordStepFragment.class);
      return new PasswordStepFragmentSubcomponentImpl(seedInstance);
    }
  }

  /**
   * Subcomponent for UsernameStepFragment; injects the dispatching injector and the shared view
   * model factory.
   */
  private final class UsernameStepFragmentSubcomponentImpl implements UsernameStepFragmentSubcomponent {
    private UsernameStepFragmentSubcomponentImpl(UsernameStepFragment fragment) {

    }

    @CanIgnoreReturnValue
    private UsernameStepFragment injectUsernameStepFragment(UsernameStepFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, AppComponentImpl.this.getDispatchingAndroidInjectorOfFragment2());
      UsernameStepFragmentMembersInjector.injectViewModelFactory(instance, AppComponentImpl.this.vidooViewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(UsernameStepFragment fragment) {
      injectUsernameStepFragment(fragment);
    }
  }

  /**
   * Builder for the username step subcomponent; follows the shared seed and build checks.
   */
  final class UsernameStepFragmentSubcomponentBuilder extends UsernameStepFragmentSubcomponent.Builder {
    private UsernameStepFragment seedInstance;

    @Override
    public void seedInstance(UsernameStepFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }

    @Override
    public UsernameStepFragmentSubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, UsernameStepFragment.class);
      return new UsernameStepFragmentSubcomponentImpl(seedInstance);
    }
  }

  /**
   * Subcomponent for GenderStepFragment; injects the dispatching injector and the shared view
   * model factory.
   */
  private final class GenderStepFragmentSubcomponentImpl implements GenderStepFragmentSubcomponent {
    private GenderStepFragmentSubcomponentImpl(GenderStepFragment fragment) {

    }

    @CanIgnoreReturnValue
    private GenderStepFragment injectGenderStepFragment(GenderStepFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, AppComponentImpl.this.getDispatchingAndroidInjectorOfFragment2());
      GenderStepFragmentMembersInjector.injectViewModelFactory(instance, AppComponentImpl.this.vidooViewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(GenderStepFragment fragment) {
      injectGenderStepFragment(fragment);
    }
  }

  /**
   * Builder for the gender step subcomponent; follows the shared seed and build checks.
   */
  final class GenderStepFragmentSubcomponentBuilder extends GenderStepFragmentSubcomponent.Builder {
    private GenderStepFragment seedInstance;

    @Override
    public void seedInstance(GenderStepFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }

    @Override
    public GenderStepFragmentSubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, GenderStepFragment.class);
      return new GenderStepFragmentSubcomponentImpl(seedInstance);
    }
  }

  /**
   * Subcomponent for BirthdayStepFragment; injects the dispatching injector and the shared view
   * model factory.
   */
  private final class BirthdayStepFragmentSubcomponentImpl implements BirthdayStepFragmentSubcomponent {
    private BirthdayStepFragmentSubcomponentImpl(BirthdayStepFragment fragment) {

    }

    @CanIgnoreReturnValue
    private BirthdayStepFragment injectBirthdayStepFragment(BirthdayStepFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, AppComponentImpl.this.getDispatchingAndroidInjectorOfFragment2());
      BirthdayStepFragmentMembersInjector.injectViewModelFactory(instance, AppComponentImpl.this.vidooViewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(BirthdayStepFragment fragment) {
      injectBirthdayStepFragment(fragment);
    }
  }

  /**
   * Builder for the birthday step subcomponent; follows the shared seed and build checks.
   */
  final class BirthdayStepFragmentSubcomponentBuilder extends BirthdayStepFragmentSubcomponent.Builder {
    private BirthdayStepFragment seedInstance;

    @Override
    public void seedInstance(BirthdayStepFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }

    @Override
    public BirthdayStepFragmentSubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, BirthdayStepFragment.class);
      return new BirthdayStepFragmentSubcomponentImpl(seedInstance);
    }
  }

  /**
   * Subcomponent for PhoneNumberStepFragment; injects the dispatching injector and the shared view
   * model factory.
   */
  private final class PhoneNumberStepFragmentSubcomponentImpl implements PhoneNumberStepFragmentSubcomponent {
    private PhoneNumberStepFragmentSubcomponentImpl(PhoneNumberStepFragment fragment) {

    }

    @CanIgnoreReturnValue
    private PhoneNumberStepFragment injectPhoneNumberStepFragment(PhoneNumberStepFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, AppComponentImpl.this.getDispatchingAndroidInjectorOfFragment2());
      PhoneNumberStepFragmentMembersInjector.injectViewModelFactory(instance, AppComponentImpl.this.vidooViewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(PhoneNumberStepFragment fragment) {
      injectPhoneNumberStepFragment(fragment);
    }
  }

  /**
   * Builder for the phone number step subcomponent; follows the shared seed and build checks.
   */
  final class PhoneNumberStepFragmentSubcomponentBuilder extends PhoneNumberStepFragmentSubcomponent.Builder {
    private PhoneNumberStepFragment seedInstance;

    @Override
    public void seedInstance(PhoneNumberStepFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }

    @Override
    public PhoneNumberStepFragmentSubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, PhoneNumberStepFragment.class);
      return new PhoneNumberStepFragmentSubcomponentImpl(seedInstance);
    }
  }

  /**
   * Subcomponent for VerificationStepFragment, the only screen that also receives FirebaseAuth.
   */
  private final class VerificationStepFragmentSubcomponentImpl implements VerificationStepFragmentSubcomponent {
    private VerificationStepFragmentSubcomponentImpl(VerificationStepFragment fragment) {

    }

    @CanIgnoreReturnValue
    private VerificationStepFragment injectVerificationStepFragment(
        VerificationStepFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, AppComponentImpl.this.getDispatchingAndroidInjectorOfFragment2());
      // FirebaseAuth comes from firebaseAuth(), which calls the module on every injection instead
      // of reading firebaseAuthProvider.
      VerificationStepFragmentMembersInjector.injectFirebaseAuth(instance, AppComponentImpl.this.firebaseAuth());
      VerificationStepFragmentMembersInjector.injectViewModelFactory(instance, AppComponentImpl.this.vidooViewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(VerificationStepFragment fragment) {
      injectVerificationStepFragment(fragment);
    }
  }

  /**
   * Builder for the verification step subcomponent; follows the shared seed and build checks.
   */
  final class VerificationStepFragmentSubcomponentBuilder extends VerificationStepFragmentSubcomponent.Builder {
    private VerificationStepFragment seedInstance;

    @Override
    public void seedInstance(VerificationStepFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }

    @Override
    public VerificationStepFragmentSubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, VerificationStepFragment.class);
      return new VerificationStepFragmentSubcomponentImpl(seedInstance);
    }
  }

  /**
   * Subcomponent for PictureStepFragment; injects the dispatching injector and the shared view
   * model factory.
   */
  private final class PictureStepFragmentSubcomponentImpl implements PictureStepFragmentSubcomponent {
    private PictureStepFragmentSubcomponentImpl(PictureStepFragment fragment) {

    }

    @CanIgnoreReturnValue
    private PictureStepFragment injectPictureStepFragment(PictureStepFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, AppComponentImpl.this.getDispatchingAndroidInjectorOfFragment2());
      PictureStepFragmentMembersInjector.injectViewModelFactory(instance, AppComponentImpl.this.vidooViewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(PictureStepFragment fragment) {
      injectPictureStepFragment(fragment);
    }
  }

  /**
   * Builder for the picture step subcomponent; follows the shared seed and build checks.
   */
  final class PictureStepFragmentSubcomponentBuilder extends PictureStepFragmentSubcomponent.Builder {
    private PictureStepFragment seedInstance;

    @Override
    public void seedInstance(PictureStepFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }

    @Override
    public PictureStepFragmentSubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, PictureStepFragment.class);
      return new PictureStepFragmentSubcomponentImpl(seedInstance);
    }
  }

  /**
   * Subcomponent for ProfileFragment; the view model factory it receives can build
   * ProfileViewModel from credits, diamonds, auth and scheduler.
   */
  private final class ProfileFragmentSubcomponentImpl implements ProfileFragmentSubcomponent {
    private ProfileFragmentSubcomponentImpl(ProfileFragment fragment) {

    }

    @CanIgnoreReturnValue
    private ProfileFragment injectProfileFragment(ProfileFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, AppComponentImpl.this.getDispatchingAndroidInjectorOfFragment2());
      ProfileFragmentMembersInjector.injectViewModelFactory(instance, AppComponentImpl.this.vidooViewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(ProfileFragment fragment) {
      injectProfileFragment(fragment);
    }
  }

  /**
   * Builder for the profile subcomponent; follows the shared seed and build checks.
   */
  final class ProfileFragmentSubcomponentBuilder extends ProfileFragmentSubcomponent.Builder {
    private ProfileFragment seedInstance;

    @Override
    public void seedInstance(ProfileFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }

    @Override
    public ProfileFragmentSubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, ProfileFragment.class);
      return new ProfileFragmentSubcomponentImpl(seedInstance);
    }
  }

  /**
   * Subcomponent for LiveTabsFragment; injects the dispatching injector and the shared view model
   * factory.
   */
  private final class LiveTabsFragmentSubcomponentImpl implements LiveTabsFragmentSubcomponent {
    private LiveTabsFragmentSubcomponentImpl(LiveTabsFragment fragment) {

    }

    @CanIgnoreReturnValue
    private LiveTabsFragment injectLiveTabsFragment(LiveTabsFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, AppComponentImpl.this.getDispatchingAndroidInjectorOfFragment2());
      LiveTabsFragmentMembersInjector.injectViewModelFactory(instance, AppComponentImpl.this.vidooViewModelFactoryProvider.get());
      return instance;
    }

    @Override
    public void inject(LiveTabsFragment fragment) {
      injectLiveTabsFragment(fragment);
    }
  }

  /**
   * Builder for the live tabs subcomponent; follows the shared seed and build checks.
   */
  final class LiveTabsFragmentSubcomponentBuilder extends LiveTabsFragmentSubcomponent.Builder {
    private LiveTabsFragment seedInstance;

    @Override
    public void seedInstance(LiveTabsFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }

    @Override
    public LiveTabsFragmentSubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, LiveTabsFragment.class);
      return new LiveTabsFragmentSubcomponentImpl(seedInstance);
    }
  }

  /**
   * Subcomponent for InteractionsFragment; injected through BaseFragmentMembersInjector and given
   * its own VidooTracker.
   */
  private final class InteractionsFragmentSubcomponentImpl implements InteractionsFragmentSubcomponent {
    private InteractionsFragmentSubcomponentImpl(InteractionsFragment fragment) {

    }

    @CanIgnoreReturnValue
    private InteractionsFragment injectInteractionsFragment(InteractionsFragment instance) {
      BaseFragmentMembersInjector.injectAndroidInjector(instance, AppComponentImpl.this.getDispatchingAndroidInjectorOfFragment2());
      // The tracker is built fresh per injection, so each InteractionsFragment instance owns a
      // separate VidooTracker.
      InteractionsFragmentMembersInjector.injectTracker(instance, getSegmentTracker());
      return instance;
    }

    /**
     * Passes the same six root providers, in the same order, that VidooTrackerCallbackFactory
     * receives; the tracker object differs but the analytics, auth, configs and session singletons
     * are shared.
     */
    private VidooTracker getSegmentTracker() {
      return new VidooTracker(AppComponentImpl.this.getSchedulerProviderProvider.get(), AppComponentImpl.this.authRepositoryProvider.get(), AppComponentImpl.this.firebaseAnalyticsProvider.get(), AppComponentImpl.this.amplitudeClientProvider.get(), AppComponentImpl.this.provideConfigsRepositoryProvider.get(), AppComponentImpl.this.getSessionTokenRepositoryProvider.get());
    }

    @Override
    public void inject(InteractionsFragment fragment) {
      injectInteractionsFragment(fragment);
    }
  }

  /**
   * Builder for the interactions subcomponent; follows the shared seed and build checks.
   */
  final class InteractionsFragmentSubcomponentBuilder extends InteractionsFragmentSubcomponent.Builder {
    private InteractionsFragment seedInstance;

    @Override
    public void seedInstance(InteractionsFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }

    @Override
    public InteractionsFragmentSubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, InteractionsFragment.class);
      return new InteractionsFragmentSubcomponentImpl(seedInstance);
    }
  }

  /**
   * Subcomponent for InteractionProfileFragment; it follows the InteractionsFragment pattern,
   * injector plus a fresh VidooTracker.
   */
  private final class InteractionProfileFragmentSubcomponentImpl implements InteractionProfileFragmentSubcomponent {
    private InteractionProfileFragmentSubcomponentImpl(InteractionProfileFragment fragment) {

    }

    @CanIgnoreReturnValue
    private InteractionProfileFragment injectInteractionProfileFragment(
        InteractionProfileFragment instance) {
      BaseFragmentMembersInjector.injectAndroidInjector(instance, AppComponentImpl.this.getDispatchingAndroidInjectorOfFragment2());
      // The tracker is set through InteractionsFragmentMembersInjector with a VidooTracker built
      // for this instance alone.
      InteractionsFragmentMembersInjector.injectTracker(instance, getSegmentTracker());
      return instance;
    }

    /**
     * Copy of the tracker helper in the interactions subcomponent; each call builds a new
     * VidooTracker from the root singletons.
     */
    private VidooTracker getSegmentTracker() {
      return new VidooTracker(AppComponentImpl.this.getSchedulerProviderProvider.get(), AppComponentImpl.this.authRepositoryProvider.get(), AppComponentImpl.this.firebaseAnalyticsProvider.get(), AppComponentImpl.this.amplitudeClientProvider.get(), AppComponentImpl.this.provideConfigsRepositoryProvider.get(), AppComponentImpl.this.getSessionTokenRepositoryProvider.get());
    }

    @Override
    public void inject(InteractionProfileFragment fragment) {
      injectInteractionProfileFragment(fragment);
    }
  }

  /**
   * Builder for the interaction profile subcomponent; follows the shared seed and build checks.
   */
  final class InteractionProfileFragmentSubcomponentBuilder extends InteractionProfileFragmentSubcomponent.Builder {
    private InteractionProfileFragment seedInstance;

    @Override
    public void seedInstance(InteractionProfileFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }

    @Override
    public InteractionProfileFragmentSubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, InteractionProfileFragment.class);
      return new InteractionProfileFragmentSubcomponentImpl(seedInstance);
    }
  }

  /**
   * Subcomponent for InteractionsDialogFragment; it installs only the dispatching injector through
   * BaseFragmentMembersInjector.
   */
  private final class InteractionsDialogFragmentSubcomponentImpl implements InteractionsDialogFragmentSubcomponent {
    private InteractionsDialogFragmentSubcomponentImpl(InteractionsDialogFragment fragment) {

    }

    @CanIgnoreReturnValue
    private InteractionsDialogFragment injectInteractionsDialogFragment(
        InteractionsDialogFragment instance) {
      BaseFragmentMembersInjector.injectAndroidInjector(instance, AppComponentImpl.this.getDispatchingAndroidInjectorOfFragment2());
      return instance;
    }

    @Override
    public void inject(InteractionsDialogFragment fragment) {
      injectInteractionsDialogFragment(fragment);
    }
  }

  /**
   * Builder for the interactions dialog subcomponent; follows the shared seed and build checks.
   */
  final class InteractionsDialogFragmentSubcomponentBuilder extends InteractionsDialogFragmentSubcomponent.Builder {
    private InteractionsDialogFragment seedInstance;

    @Override
    public void seedInstance(InteractionsDialogFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }

    @Override
    public InteractionsDialogFragmentSubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, InteractionsDialogFragment.class);
      return new InteractionsDialogFragmentSubcomponentImpl(seedInstance);
    }
  }

  /**
   * Subcomponent for CreditPackagesFragmentBottomSheet; its class name is shorter than the
   * subcomponent interface it implements.
   */
  private final class CreditPackagesSheetSubcomponentImpl implements CreditPackagesFragmentBottomSheetSubcomponent {
    private CreditPackagesSheetSubcomponentImpl(CreditPackagesFragmentBottomSheet sheet) {

    }

    @CanIgnoreReturnValue
    private CreditPackagesFragmentBottomSheet injectCreditPackagesFragmentBottomSheet(
        CreditPackagesFragmentBottomSheet instance) {
      BaseFragmentMembersInjector.injectAndroidInjector(instance, AppComponentImpl.this.getDispatchingAndroidInjectorOfFragment2());
      // The sheet gets the tracker callback, the view model factory and the in-app purchase
      // repository, all root singletons, so purchases seen here are the same repository the
      // ConsumePurchasesJob worker uses.
      CreditPackagesFragmentBottomSheetMembersInjector.injectTracker(instance, AppComponentImpl.this.trackerCallbackProvider.get());
      CreditPackagesFragmentBottomSheetMembersInjector.injectViewModelFactory(instance, AppComponentImpl.this.vidooViewModelFactoryProvider.get());
      CreditPackagesFragmentBottomSheetMembersInjector.injectPurchaseRepository(instance, AppComponentImpl.this.inAppPurchaseRepositoryProvider.get());
      return instance;
    }

    @Override
    public void inject(CreditPackagesFragmentBottomSheet fragment) {
      injectCreditPackagesFragmentBottomSheet(fragment);
    }
  }

  /**
   * Builder for the credit packages sheet; initialize() creates it through the
   * creditPackagesFragmentBottomSheet builder provider.
   */
  final class CreditPackagesSheetSubcomponentBuilder extends CreditPackagesFragmentBottomSheetSubcomponent.Builder {
    private CreditPackagesFragmentBottomSheet seedInstance;

    @Override
    public void seedInstance(CreditPackagesFragmentBottomSheet sheet) {
      this.seedInstance = Preconditions.checkNotNull(sheet);
    }

    @Override
    public CreditPackagesFragmentBottomSheetSubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, CreditPackagesFragmentBottomSheet.class);
      return new CreditPackagesSheetSubcomponentImpl(seedInstance);
    }
  }

  /**
   * Subcomponent for LocationDialogFragment, injected through the AppCompat dialog fragment path
   * with only the dispatching injector.
   */
  private final class LocationDialogSubcomponentImpl implements LocationDialogFragmentSubcomponent {
    private LocationDialogSubcomponentImpl(LocationDialogFragment fragment) {

    }

    @CanIgnoreReturnValue
    private LocationDialogFragment injectLocationDialogFragment(LocationDialogFragment instance) {
      DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(instance, AppComponentImpl.this.getDispatchingAndroidInjectorOfFragment2());
      return instance;
    }

    @Override
    public void inject(LocationDialogFragment fragment) {
      injectLocationDialogFragment(fragment);
    }
  }

  /**
   * Builder for the location dialog subcomponent; follows the shared seed and build checks.
   */
  final class LocationDialogSubcomponentBuilder extends LocationDialogFragmentSubcomponent.Builder {
    private LocationDialogFragment seedInstance;

    @Override
    public void seedInstance(LocationDialogFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }

    @Override
    public LocationDialogFragmentSubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, LocationDialogFragment.class);
      return new LocationDialogSubcomponentImpl(seedInstance);
    }
  }

  /**
   * Worker subcomponent: one is built per WorkerParameters value, and its job providers combine
   * those parameters with root singletons.
   */
  private final class WorkerSubComponentImpl implements WorkerSubComponent {
    /**
     * Holds the parameters given to the builder; every job factory below receives it.
     */
    private Provider<WorkerParameters> workerParametersProvider;
    private Provider<UploadProfilePictureJob> uploadProfilePictureJobProvider;
    private Provider<ConsumePurchasesJob> consumePurchasesJobProvider;
    /**
     * Unscoped, so each GetAndUpdatePushTokenJob creation asks VidooSharedPreferenceFactory for a
     * preference object again.
     */
    private Provider<VidooSharedPreference> vidooSharedPreferenceProvider;
    private Provider<GetAndUpdatePushTokenJob> getAndUpdatePushTokenJobProvider;
    private Provider<UpdatePushTokenJob> updatePushTokenJobProvider;

    /**
     * Job providers are unscoped: each get() creates a new job from the application, these
     * parameters and root repositories such as photo upload, in-app purchase and auth.
     */
    private void initialize(WorkerParameters parameters) {
      // Wrapping the parameters first matters, since each job factory on the following lines
      // captures this provider.
      workerParametersProvider = InstanceFactory.create(parameters);
      uploadProfilePictureJobProvider = UploadProfilePictureJobFactory.create(AppComponentImpl.this.applicationProvider, workerParametersProvider, AppComponentImpl.this.photoUploaderRepositoryProvider, AppComponentImpl.this.authRepositoryProvider);
      consumePurchasesJobProvider = ConsumePurchasesJobFactory.create(AppComponentImpl.this.applicationProvider, workerParametersProvider, AppComponentImpl.this.inAppPurchaseRepositoryProvider, AppComponentImpl.this.authRepositoryProvider);
      vidooSharedPreferenceProvider = VidooSharedPreferenceFactory.create(AppComponentImpl.this.contextProvider);
      getAndUpdatePushTokenJobProvider = GetAndUpdatePushTokenJobFactory.create(AppComponentImpl.this.applicationProvider, workerParametersProvider, AppComponentImpl.this.authRepositoryProvider, vidooSharedPreferenceProvider);
      updatePushTokenJobProvider = UpdatePushTokenJobFactory.create(AppComponentImpl.this.applicationProvider, workerParametersProvider, AppComponentImpl.this.authRepositoryProvider);
    }

    /**
     * Initialization happens in the constructor, so a subcomponent is ready to hand out workers as
     * soon as build() returns.
     */
    private WorkerSubComponentImpl(WorkerParameters parameters) {
      initialize(parameters);
    }

    /**
     * Returns a new four-entry map on each call, from job class to job provider; the raw casts let
     * typed job providers sit in a map of RxWorker providers.
     */
    @Override
    public Map<Class<? extends RxWorker>, Provider<RxWorker>> workers() {
      return ImmutableMap.<Class<? extends RxWorker>, Provider<RxWorker>>of(UploadProfilePictureJob.class, (Provider) uploadProfilePictureJobProvider, ConsumePurchasesJob.class, (Provider) consumePurchasesJobProvider,
          GetAndUpdatePushTokenJob.class, (Provider) getAndUpdatePushTokenJobProvider, UpdatePushTokenJob.class, (Provider) updatePushTokenJobProvider);
    }
  }

  /**
   * Builder for the worker subcomponent; its setter returns this so the parameters call and
   * build() can be chained.
   */
  final class WorkerSubComponentBuilder implements WorkerSubComponent.Builder {
    private WorkerParameters workerParameters;

    @Override
    public WorkerSubComponentBuilder workerParameters(WorkerParameters parameters) {
      // A null WorkerParameters throws NullPointerException here instead of failing later inside a
      // job.
      this.workerParameters = Preconditions.checkNotNull(parameters);
      return this;
    }

    @Override
    public WorkerSubComponent build() {
      // Throws IllegalStateException if workerParameters was never called.
      Preconditions.checkBuilderRequirement(workerParameters, WorkerParameters.class);
      return new WorkerSubComponentImpl(workerParameters);
    }
  }

  /**
   * Collects the application and modules for the root component. Five module fields have no setter
   * and are filled by build(); the other eight values must be set by the caller.
   */
  private static final class AppComponentBuilder implements AppComponent.Builder {
    private VidooSnsModule vidooSnsModule;

    private ApplicationModule applicationModule;

    private SnsModule snsModule;

    private RepositoryModule repositoryModule;

    private NetworkModule networkModule;

    private Application app;

    private VidooDatabaseModule vidooDatabaseModule;

    private NetworkModule networkModule2;

    private ActivityModule activityModule;

    private FragmentModule fragmentModule;

    private RepositoryModule repositoryModule2;

    private VidooSnsModule vidooSnsModule2;

    private SnsModule snsModule2;

    private AppComponentBuilder() {
    }

    @Override
    public AppComponentBuilder application(Application application) {
      // Rejects null right away with a NullPointerException, so a missing application shows up as
      // a failed build() check instead.
      this.app = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponentBuilder vidooDatabaseModule(VidooDatabaseModule vidooDatabaseModule) {
      this.vidooDatabaseModule = Preconditions.checkNotNull(vidooDatabaseModule);
      return this;
    }

    @Override
    public AppComponentBuilder networkModule(NetworkModule networkModule) {
      // Stores into networkModule2, which build() requires; the networkModule field itself has no
      // setter.
      this.networkModule2 = Preconditions.checkNotNull(networkModule);
      return this;
    }

    @Override
    public AppComponentBuilder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    @Override
    public AppComponentBuilder fragmentModule(FragmentModule fragmentModule) {
      this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    @Override
    public AppComponentBuilder repositoryModule(RepositoryModule repositoryModule) {
      // Stores into repositoryModule2, which build() requires.
      this.repositoryModule2 = Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    @Override
    public AppComponentBuilder vidooSnsModule(VidooSnsModule vidooSnsModule) {
      // Stores into vidooSnsModule2, which build() requires.
      this.vidooSnsModule2 = Preconditions.checkNotNull(vidooSnsModule);
      return this;
    }

    @Override
    public AppComponentBuilder snsModule(SnsModule snsModule) {
      // Stores into snsModule2, which build() requires.
      this.snsModule2 = Preconditions.checkNotNull(snsModule);
      return this;
    }

    @Override
    public AppComponent build() {
      // The five fields with no setter are never set from outside, so these branches always run
      // and create each module with its no-argument constructor.
      if (vidooSnsModule == null) {

        vidooSnsModule = new VidooSnsModule();
      }
      if (applicationModule == null) {

        applicationModule = new ApplicationModule();
      }
      if (snsModule == null) {

        snsModule = new SnsModule();
      }
      if (repositoryModule == null) {

        repositoryModule = new RepositoryModule();
      }
      if (networkModule == null) {

        networkModule = new NetworkModule();
      }
      // Checks run in this order; the first value still null throws IllegalStateException naming
      // its class, so with nothing set the error names Application.
      Preconditions.checkBuilderRequirement(app, Application.class);
      Preconditions.checkBuilderRequirement(vidooDatabaseModule, VidooDatabaseModule.class);
      Preconditions.checkBuilderRequirement(networkModule2, NetworkModule.class);
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      Preconditions.checkBuilderRequirement(fragmentModule, FragmentModule.class);
      Preconditions.checkBuilderRequirement(repositoryModule2, RepositoryModule.class);
      Preconditions.checkBuilderRequirement(vidooSnsModule2, VidooSnsModule.class);
      Preconditions.checkBuilderRequirement(snsModule2, SnsModule.class);
      // Argument order must match the constructor: the defaulted modules come first, then the
      // application and the caller's modules.
      return new AppComponentImpl(vidooSnsModule, applicationModule, snsModule, repositoryModule, networkModule, app, vidooDatabaseModule, networkModule2, activityModule, fragmentModule, repositoryModule2, vidooSnsModule2, snsModule2);
    }
  }
}
