/*
 * Holds one process-wide WebSocket URI in a static instance that the nested Builder sets.
 * getInstance() throws IllegalStateException until Builder.apply() has run, and each later apply()
 * replaces the stored instance. build() alone creates an object without registering it.
 */
package io.wondrous.sns.api.parse.config;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.meetme.util.android.Preconditions;

import java.net.URI;

@Deprecated
public class GlobalConfig {

    /**
     * Null until apply() runs; no synchronization guards reads or writes.
     */
    private static GlobalConfig instance;

    @Deprecated
    @Keep
    public static Builder builder() {
        return new Builder();
    }

    @Deprecated
    @NonNull
    public static GlobalConfig getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Global configuration is missing. Did you call GlobalConfig.builder().apply()?");
        }

        return instance;
    }

    @Deprecated
    @Keep
    public URI getWebSocketUri() {
        return mWebSocketUri;
    }

    @Deprecated
    @Keep
    public static class Builder {
        private URI mWebSocketUri;

        @Deprecated
        @Keep
        public Builder setWebSocketUri(URI webSocketUri) {
            this.mWebSocketUri = webSocketUri;
            return this;
        }

        @Deprecated
        public Builder setWebSocketUri(@NonNull String webSocketUri) {
            // URI.create throws IllegalArgumentException when the string is not a valid URI.
            return setWebSocketUri(URI.create(webSocketUri));
        }

        @Deprecated
        public GlobalConfig build() {
            return new GlobalConfig(Preconditions.requireNonNull(mWebSocketUri));
        }

        @Deprecated
        @Keep
        public GlobalConfig apply() {
            // The built object is stored first, so the getInstance() call below returns that same
            // new object instead of throwing.
            instance = build();
            return GlobalConfig.getInstance();
        }
    }

    private final URI mWebSocketUri;

    private GlobalConfig(URI webSocketUri) {
        this.mWebSocketUri = webSocketUri;
    }
}
