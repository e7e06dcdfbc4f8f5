/*
 * Typed holder for the Parse application ID, so injection can tell it from other strings.
 */
package io.wondrous.sns.api.parse.config;

import androidx.annotation.NonNull;

public class ParseAppId extends StringValue {

    public ParseAppId(@NonNull String value) {
        super(value);
    }
}
