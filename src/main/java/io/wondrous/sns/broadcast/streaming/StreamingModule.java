/*
 * StreamingModule holds the provider methods for the streaming component. The debugging flag
 * defaults to false, the default factory is built from that flag, and an explicitly given factory
 * takes precedence over the default.
 */
package io.wondrous.sns.broadcast.streaming;

import io.wondrous.sns.broadcast.service.StreamingServiceProviderFactory;

import javax.inject.Named;
import javax.inject.Provider;

public abstract class StreamingModule {

    @Named("debugging")
    static Boolean provideDebuggingFlag(Boolean debugging) {
        // A null raw flag becomes false, so callers downstream never see a null debugging value.
        return debugging != null ? debugging : false;
    }

    @Named("default")
    static StreamingServiceProviderFactory provideDefaultStreamingServiceProviderFactory(@Named("debugging") Boolean debugging) {
        return new StreamingServiceProviderFactory(debugging);
    }

    /**
     * The default is reached through a Provider, so it is built only when no explicit factory is
     * given.
     */
    static StreamingServiceProviderFactory provideStreamingServiceProviderFactory(
            StreamingServiceProviderFactory providerFactory,
            @Named("default") Provider<StreamingServiceProviderFactory> defaultProviderFactory) {
        if (providerFactory != null) {
            return providerFactory;
        }
        return defaultProviderFactory.get();
    }
}
