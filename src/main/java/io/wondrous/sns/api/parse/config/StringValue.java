/*
 * Mutable string holder that rejects null through requireNonNull on construction and on set().
 * ParseHostInterceptor calls get() on each request, so a set() here changes later requests without
 * rebuilding anything.
 */
package io.wondrous.sns.api.parse.config;

import androidx.annotation.NonNull;

import com.meetme.util.android.Preconditions;

public class StringValue {

    private String mValue;

    public StringValue(@NonNull String value) {
        this.mValue = Preconditions.requireNonNull(value);
    }

    @NonNull
    public String get() {
        return mValue;
    }

    public void set(@NonNull String value) {
        this.mValue = Preconditions.requireNonNull(value);
    }

    @Override
    public String toString() {
        return mValue;
    }
}
