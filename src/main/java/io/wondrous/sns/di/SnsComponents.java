/*
 * Returns a new SnsComponentImpl builder on every call, so no two callers share builder state.
 */
package io.wondrous.sns.di;

public final class SnsComponents {

    public static SnsLiveComponent.SnsLiveComponentBuilder getSnsComponentBuilder() {
        return SnsComponentImpl.builder();
    }

}
