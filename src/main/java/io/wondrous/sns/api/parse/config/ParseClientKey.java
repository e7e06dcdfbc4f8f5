/*
 * Typed holder for the Parse client key, distinct from other string values for injection.
 */
package io.wondrous.sns.api.parse.config;

import androidx.annotation.NonNull;

public class ParseClientKey extends StringValue {

    public ParseClientKey(@NonNull String value) {
        super(value);
    }
}
