/*
 * Dagger factory that builds a BonusPayoutRequestInfoPreference by taking a Context from its
 * provider and passing it to AppModule.provideBonusPayoutRequestInfoPreference. A null result
 * throws NullPointerException with the given message instead of reaching the caller. No instance
 * is cached here, so each get() builds a new wrapper.
 */
package io.wondrous.sns.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.bonus.payout.BonusPayoutRequestInfoPreference;

import javax.inject.Provider;

public final class BonusPayoutRequestInfoPreferenceFactory implements Factory<BonusPayoutRequestInfoPreference> {
  private final Provider<Context> contextProvider;

  public BonusPayoutRequestInfoPreferenceFactory(final Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static Factory<BonusPayoutRequestInfoPreference> create(
      final Provider<Context> contextProvider) {
    return new BonusPayoutRequestInfoPreferenceFactory(contextProvider);
  }

  @Override
  public BonusPayoutRequestInfoPreference get() {
    return Preconditions.checkNotNull(AppModule.provideBonusPayoutRequestInfoPreference((contextProvider.get())), "Cannot return null from a non-@Nullable @Provides method");
  }
}
