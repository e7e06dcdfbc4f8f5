/*
 * Dagger factory with no dependencies, so one static instance is shared; each get call still
 * builds a fresh BattleEndTimeResolver.
 */
package io.wondrous.sns.battles;

import dagger.internal.Factory;

public final class BattleEndTimeResolver_Factory implements Factory<BattleEndTimeResolver> {
    private static final BattleEndTimeResolver_Factory INSTANCE = new BattleEndTimeResolver_Factory();

    @Override
    public BattleEndTimeResolver get() {
        return new BattleEndTimeResolver();
    }

    public static Factory<BattleEndTimeResolver> create() {
        return INSTANCE;
    }
}
