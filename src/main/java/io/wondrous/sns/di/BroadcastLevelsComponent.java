/*
 * Declares a component that exposes the LiveBroadcastInjector; its builder takes a
 * FragmentActivity before build() returns the component.
 */
package io.wondrous.sns.di;

import androidx.fragment.app.FragmentActivity;

public interface BroadcastLevelsComponent {
    LiveBroadcastInjector getLevelsInjector();

    interface BroadcastLevelsBuilder {

        BroadcastLevelsBuilder withFragmentActivity(
                final FragmentActivity fragmentActivity);

        BroadcastLevelsComponent build();
    }
}
