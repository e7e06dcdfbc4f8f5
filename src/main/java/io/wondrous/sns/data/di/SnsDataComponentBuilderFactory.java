/*
 * Returns a fresh builder for the Dagger-built SNS data component, ready to receive its
 * repositories.
 */
package io.wondrous.sns.data.di;

public final class SnsDataComponentBuilderFactory {

    public static SnsDataComponent.Builder createSnsDataComponentBuilder() {
        return io.wondrous.sns.data.di.DaggerSnsDataComponent.builder();
    }
}
