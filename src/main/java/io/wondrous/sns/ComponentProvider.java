package io.wondrous.sns;

import io.wondrous.sns.di.SnsApplicationComponent;

/**
 * Holds the library's graph. The host's Application implements {@link SnsLiveComponentProvider}
 * so that screens can find it (see {@link io.wondrous.sns.di.SnsLiveResolver}).
 */
public interface ComponentProvider {

    SnsApplicationComponent getComponent();

    /**
     * Implemented by the host's Application so screens can reach the graph through build().
     */
    interface SnsLiveComponentProvider {

        ComponentProvider build();
    }
}
