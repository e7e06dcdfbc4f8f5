package io.wondrous.sns;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/** A job test of the app on the local back end: started for the class, before the application is made, and stopped after it. */
public abstract class AppBackendJob {

    protected static AppBackend backend;

    @BeforeClass
    public static void startBackEnd() {
        backend = new AppBackend();
    }

    @AfterClass
    public static void stopBackEnd() {
        backend.stop();
    }
}
