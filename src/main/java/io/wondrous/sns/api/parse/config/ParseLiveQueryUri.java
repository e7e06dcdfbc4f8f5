/*
 * Typed holder for the live query URI string, kept distinct for injection.
 */
package io.wondrous.sns.api.parse.config;

import androidx.annotation.NonNull;

public class ParseLiveQueryUri extends StringValue {

    public ParseLiveQueryUri(@NonNull String value) {
        super(value);
    }
}
