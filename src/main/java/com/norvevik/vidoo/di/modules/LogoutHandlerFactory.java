/*
 * Builds a LogoutHandler from two dependencies, a VidooAuthRepository and an SdkLogoutHandler, by
 * passing both to ApplicationModule.provideLogoutHandler. get() resolves each one through its own
 * provider and routes them into the static provideLogoutHandler, which rejects a null handler.
 */
package com.norvevik.vidoo.di.modules;

import com.norvevik.vidoo.auth.LogoutHandler;
import com.norvevik.vidoo.auth.SdkLogoutHandler;
import com.norvevik.vidoo.domain.repos.VidooAuthRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LogoutHandlerFactory implements Factory<LogoutHandler> {
    private final ApplicationModule module;

    private final Provider<VidooAuthRepository> vidooAuthRepositoryProvider;

    private final Provider<SdkLogoutHandler> sdkLogoutHandlerProvider;

    public LogoutHandlerFactory(ApplicationModule module,
            Provider<VidooAuthRepository> vidooAuthRepositoryProvider,
            Provider<SdkLogoutHandler> sdkLogoutHandlerProvider) {
        this.module = module;
        this.vidooAuthRepositoryProvider = vidooAuthRepositoryProvider;
        this.sdkLogoutHandlerProvider = sdkLogoutHandlerProvider;
    }

    @Override
    public LogoutHandler get() {
        // Java evaluates arguments left to right, so the repository provider is asked before the
        // SDK handler provider. If either provider throws, the module is never called.
        return provideLogoutHandler(module, vidooAuthRepositoryProvider.get(), sdkLogoutHandlerProvider.get());
    }

    public static LogoutHandlerFactory create(ApplicationModule module,
            Provider<VidooAuthRepository> vidooAuthRepositoryProvider,
            Provider<SdkLogoutHandler> sdkLogoutHandlerProvider) {
        return new LogoutHandlerFactory(module, vidooAuthRepositoryProvider, sdkLogoutHandlerProvider);
    }

    public static LogoutHandler provideLogoutHandler(ApplicationModule instance,
            VidooAuthRepository vidooAuthRepository, SdkLogoutHandler sdkLogoutHandler) {
        // The module receives objects that are already resolved, so any choice between repository
        // logout and SDK logout happens inside provideLogoutHandler, not here.
        return Preconditions.checkNotNull(instance.provideLogoutHandler(vidooAuthRepository, sdkLogoutHandler), "Cannot return null from a non-@Nullable @Provides method");
    }
}
