/*
 * Supplies an UnlockablesComparator from AppModule.provideUnlockablesComparator on each get(), and
 * throws if the result is null.
 */
package io.wondrous.sns.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.data.comparator.UnlockablesComparator;

public final class UnlockablesComparatorFactory implements Factory<UnlockablesComparator> {
    /**
     * One shared instance serves every caller, because the factory has no dependencies or fields.
     */
    private static final UnlockablesComparatorFactory INSTANCE = new UnlockablesComparatorFactory();

    public static Factory<UnlockablesComparator> create() {
        return INSTANCE;
    }

    @Override
    public UnlockablesComparator get() {
        UnlockablesComparator provided = AppModule.provideUnlockablesComparator();
        Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
        return provided;
    }
}
