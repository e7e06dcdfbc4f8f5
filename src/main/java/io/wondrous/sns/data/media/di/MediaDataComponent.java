/*
 * Declares the media data graph: a Builder that takes a Context and builds the component, which
 * hands out the TmgMediaRepository; context must be called before build.
 */
package io.wondrous.sns.data.media.di;

import android.content.Context;

import io.wondrous.sns.data.media.TmgMediaRepository;

import javax.inject.Singleton;

@Singleton
public interface MediaDataComponent {
    TmgMediaRepository repository();

    interface Builder {
        Builder context(Context context);

        MediaDataComponent build();
    }
}
