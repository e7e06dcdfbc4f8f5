/*
 * Supplies an UnlockablesDownloadManager. Each get() reads a FileDownloadApi and a Context from
 * their providers, passes both to AppModule.provideUnlockablesDownloadManager and throws if the
 * result is null.
 */
package io.wondrous.sns.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.economy.UnlockablesDownloadManager;
import io.wondrous.sns.util.download.FileDownloadApi;

import javax.inject.Provider;

public final class UnlockablesDownloadManagerFactory implements Factory<UnlockablesDownloadManager> {
    /**
     * Yields the FileDownloadApi, which becomes the module method's first argument;
     * contextProvider supplies the second.
     */
    private final Provider<FileDownloadApi> dependencyProvider;

    private final Provider<Context> contextProvider;

    public UnlockablesDownloadManagerFactory(Provider<FileDownloadApi> dependencyProvider, Provider<Context> contextProvider) {
        this.dependencyProvider = dependencyProvider;
        this.contextProvider = contextProvider;
    }

    public static Factory<UnlockablesDownloadManager> create(Provider<FileDownloadApi> dependencyProvider,
            Provider<Context> contextProvider) {
        return new UnlockablesDownloadManagerFactory(dependencyProvider, contextProvider);
    }

    @Override
    public UnlockablesDownloadManager get() {
        // Both providers are read at call time, so neither dependency has to exist when the
        // factory is constructed.
        UnlockablesDownloadManager provided = AppModule.provideUnlockablesDownloadManager(dependencyProvider.get(), contextProvider.get());
        // The null check throws before a missing manager can be injected anywhere.
        Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
        return provided;
    }
}
