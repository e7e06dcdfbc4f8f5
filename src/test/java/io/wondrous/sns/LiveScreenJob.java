package io.wondrous.sns;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;

/** A live-screen job test: the local back end for the class, the screens closed after each test. */
public abstract class LiveScreenJob {

    /**
     * One back end serves every test of the class. Screens, services and cameras are closed after
     * each test.
     */
    @BeforeClass
    public static void startBackEnd() {
        LiveScreen.startBackEnd();
    }

    @AfterClass
    public static void stopBackEnd() {
        LiveScreen.stopBackEnd();
    }

    @After
    public void closeScreens() {
        LiveScreen.close();
    }
}
