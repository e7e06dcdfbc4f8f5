package io.wondrous.sns;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.rules.ExternalResource;

/** RxJava's io work, and with mainThread the main thread's too, runs at once on the calling thread during each test. */
public final class RxRunsAtOnce extends ExternalResource {

    /**
     * When true, RxAndroid's main thread scheduler is replaced as well. When false, main-thread
     * work stays on the looper.
     */
    private final boolean mainThread;

    public RxRunsAtOnce(boolean mainThread) {
        this.mainThread = mainThread;
    }

    @Override
    protected void before() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        if (mainThread) {
            RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        }
    }

    @Override
    protected void after() {
        // reset clears every RxJava hook, not only the io handler, so a handler any other code set
        // during the test is gone too.
        RxJavaPlugins.reset();
        if (mainThread) {
            RxAndroidPlugins.reset();
        }
    }
}
