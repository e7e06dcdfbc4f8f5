/*
 * Typed holder for the Parse server URL, which the host interceptor rereads per request.
 */
package io.wondrous.sns.api.parse.config;

import androidx.annotation.NonNull;

public class ParseServerUrl extends StringValue {

    public ParseServerUrl(@NonNull String value) {
        super(value);
    }
}
