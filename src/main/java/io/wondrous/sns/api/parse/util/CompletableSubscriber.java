package io.wondrous.sns.api.parse.util;

import f.b.b.b_2;
import f.b.d_2;

/**
 * Use for fire-and-forget operations
 */
public class CompletableSubscriber implements d_2 {

    /**
     * Subscriber that ignores completion and errors, so failures are silently dropped.
     */
    public static d_2 create() {
        return new CompletableSubscriber();
    }

    @Override
    public void onSubscribe(b_2 d) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {

    }
}
