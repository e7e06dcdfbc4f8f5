/*
 * Typed holder for the face mask assets URL, kept distinct for injection.
 */
package io.wondrous.sns.api.parse.config;

import androidx.annotation.NonNull;

public class ParseFaceMaskAssetsUrl extends StringValue {

    public ParseFaceMaskAssetsUrl(@NonNull String value) {
        super(value);
    }
}
