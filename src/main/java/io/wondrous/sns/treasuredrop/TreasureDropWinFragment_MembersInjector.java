/*
 * Fills the four injected fields of TreasureDropWinFragment from one Provider per field. On
 * injectMembers, it asks each provider for an instance and assigns it directly to the matching
 * field. The static inject methods write package-private fields, so this class must stay in the
 * fragment's package. Providers are only stored when the injector is built, and nothing is
 * obtained from them until injection runs.
 */
package io.wondrous.sns.treasuredrop;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.util.ProfileDialogLauncher;

import javax.inject.Provider;

public final class TreasureDropWinFragment_MembersInjector implements MembersInjector<TreasureDropWinFragment> {
    private final Provider<ImageLoader> mImageLoaderProvider;

    private final Provider<ProfileDialogLauncher> mMiniProfileManagerProvider;

    private final Provider<BaseHostAppConfig> mAppSpecificsProvider;

    private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

    public TreasureDropWinFragment_MembersInjector(Provider<ImageLoader> mImageLoaderProvider,
                                                   Provider<ProfileDialogLauncher> mMiniProfileManagerProvider,
                                                   Provider<BaseHostAppConfig> mAppSpecificsProvider,
                                                   Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {

        this.mImageLoaderProvider = mImageLoaderProvider;
        this.mMiniProfileManagerProvider = mMiniProfileManagerProvider;
        this.mAppSpecificsProvider = mAppSpecificsProvider;
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    }

    /**
     * Static factory equivalent to the constructor, taking the providers in the same order.
     */
    public static MembersInjector<TreasureDropWinFragment> create(Provider<ImageLoader> mImageLoaderProvider,
                                                        Provider<ProfileDialogLauncher> mMiniProfileManagerProvider,
                                                        Provider<BaseHostAppConfig> mAppSpecificsProvider,
                                                        Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
        return new TreasureDropWinFragment_MembersInjector(mImageLoaderProvider, mMiniProfileManagerProvider, mAppSpecificsProvider, mViewModelFactoryProvider);
    }

    @Override
    public void injectMembers(TreasureDropWinFragment instance) {
        // Each call calls get once on every provider, in the order image loader, launcher, config,
        // factory; whether that yields a new instance depends on the provider.
        injectMImageLoader(instance, mImageLoaderProvider.get());
        injectMMiniProfileManager(instance, mMiniProfileManagerProvider.get());
        injectMAppSpecifics(instance, mAppSpecificsProvider.get());
        injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    }

    /**
     * These public static setters let each field be assigned on its own, without building an
     * injector instance.
     */
    public static void injectMImageLoader(TreasureDropWinFragment instance, ImageLoader mImageLoader) {
        instance.mImageLoader = mImageLoader;
    }

    public static void injectMMiniProfileManager(TreasureDropWinFragment instance, ProfileDialogLauncher mMiniProfileManager) {
        instance.mMiniProfileManager = mMiniProfileManager;
    }

    public static void injectMAppSpecifics(TreasureDropWinFragment instance, BaseHostAppConfig mAppSpecifics) {
        instance.mAppSpecifics = mAppSpecifics;
    }

    public static void injectMViewModelFactory(TreasureDropWinFragment instance, ViewModelProvider.Factory mViewModelFactory) {
        instance.mViewModelFactory = mViewModelFactory;
    }
}
