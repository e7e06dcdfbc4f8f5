/*
 * Dagger factory for BattlesChallengesViewModel that holds providers for the profile, battles and
 * config repositories and the RxTransformer. Each get call resolves all four providers and passes
 * the results to the constructor, so the view model receives concrete instances, not providers.
 */
package io.wondrous.sns.battles.challenges;

import dagger.internal.Factory;

import io.wondrous.sns.data.BattlesRepository;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.rx.RxTransformer;

import javax.inject.Provider;

public final class BattlesChallengesViewModel_Factory implements Factory<BattlesChallengesViewModel> {
    private final Provider<ProfileRepository> profileRepositoryProvider;
    private final Provider<BattlesRepository> battlesRepositoryProvider;
    private final Provider<ConfigRepository> configRepositoryProvider;
    private final Provider<RxTransformer> rxTransformerProvider;

    public BattlesChallengesViewModel_Factory(Provider<ProfileRepository> profileRepositoryProvider,
            Provider<BattlesRepository> battlesRepositoryProvider, Provider<ConfigRepository> configRepositoryProvider,
            Provider<RxTransformer> rxTransformerProvider) {
        this.profileRepositoryProvider = profileRepositoryProvider;
        this.battlesRepositoryProvider = battlesRepositoryProvider;
        this.configRepositoryProvider = configRepositoryProvider;
        this.rxTransformerProvider = rxTransformerProvider;
    }

    @Override
    public BattlesChallengesViewModel get() {
        // The argument order must match the view model's constructor; the four types differ, so a
        // mismatch fails at compile time rather than passing the wrong dependency.
        return new BattlesChallengesViewModel(profileRepositoryProvider.get(),
                        battlesRepositoryProvider.get(),
                        configRepositoryProvider.get(),
                        rxTransformerProvider.get());
    }

    /**
     * Static entry point for generated component code; it only wraps the providers and resolves
     * nothing until get is called.
     */
    public static Factory<BattlesChallengesViewModel> create(
            Provider<ProfileRepository> profileRepositoryProvider,
            Provider<BattlesRepository> battlesRepositoryProvider, Provider<ConfigRepository> configRepositoryProvider,
            Provider<RxTransformer> rxTransformerProvider) {
        return new BattlesChallengesViewModel_Factory(profileRepositoryProvider, battlesRepositoryProvider, configRepositoryProvider, rxTransformerProvider);
    }

}
