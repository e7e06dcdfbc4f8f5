/*
 * Single entry point that returns the builder for DaggerSnsParseApiComponent.
 */
package io.wondrous.sns.api.parse.di;

public final class SnsParseApiComponentFactory {

    public static SnsParseApiComponent.Builder create() {
        return DaggerSnsParseApiComponent.builder();
    }
}
