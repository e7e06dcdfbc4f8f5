/*
 * Returns a new builder for the media data component, so callers need not name the implementation
 * class.
 */
package io.wondrous.sns.data.media.di;

public final class MediaDataComponentProvider {
    public static MediaDataComponent.Builder createComponentBuilder() {
        return DaggerMediaDataComponent.builder();
    }
}
