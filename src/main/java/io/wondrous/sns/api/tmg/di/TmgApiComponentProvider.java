/*
 * Static entry point that returns a new builder for TmgApiComponent from DaggerTmgApiComponent.
 */
package io.wondrous.sns.api.tmg.di;

public final class TmgApiComponentProvider {

    public static TmgApiComponent.Builder newComponentBuilder() {
        return DaggerTmgApiComponent.builder();
    }
}
