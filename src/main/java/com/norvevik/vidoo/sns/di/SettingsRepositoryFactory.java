/*
 * Supplies a SettingsRepository for injection. Each get call resolves an SnsDataComponent from its
 * provider and passes it, with the module, to the static provide method. That method delegates to
 * the module's provideSettingsRepository and throws if it returns null. No result is cached here,
 * so each get call asks the module again.
 */
package com.norvevik.vidoo.sns.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.data.SettingsRepository;
import io.wondrous.sns.data.di.SnsDataComponent;

import javax.inject.Provider;

public final class SettingsRepositoryFactory implements Factory<SettingsRepository> {

    private final VidooSnsModule module;
    private final Provider<SnsDataComponent> componentProvider;

    public SettingsRepositoryFactory(VidooSnsModule module, Provider<SnsDataComponent> componentProvider) {
        this.module = module;
        this.componentProvider = componentProvider;
    }

    public static SettingsRepositoryFactory create(VidooSnsModule module, Provider<SnsDataComponent> componentProvider) {
        return new SettingsRepositoryFactory(module, componentProvider);
    }

    public static SettingsRepository provideSettingsRepository(VidooSnsModule module, SnsDataComponent component) {
        return Preconditions.checkNotNull(module.provideSettingsRepository(component), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public SettingsRepository get() {
        return provideSettingsRepository(this.module, this.componentProvider.get());
    }
}
