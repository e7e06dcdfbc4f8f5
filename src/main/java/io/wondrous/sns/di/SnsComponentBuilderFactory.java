/*
 * Exposes the SnsApplicationComponent builder obtained from SnsComponentImpl2.builder().
 */
package io.wondrous.sns.di;

public final class SnsComponentBuilderFactory {

    public static SnsApplicationComponent.SnsApplicationBuilder getSnsApplicationBuilder() {
        return SnsComponentImpl2.builder();
    }

}
