package io.wondrous.sns.api.media;

public final class R {
    private R() {
    }
}
