package io.wondrous.sns.broadcast.deps;

import io.wondrous.sns.broadcast.service.StreamingServiceProviderFactory;

/**
 * What the library's root component takes from the broadcast (streaming) component: the factory of
 * streaming service providers.
 */
public interface BroadcastDeps {

    /**
     * The root graph calls this each time the factory is requested and keeps no copy of it.
     */
    StreamingServiceProviderFactory getProviderFactory();
}
