package com.norvevik.vidoo;

import androidx.work.impl.WorkManagerImpl;

import com.parse.ParseReset;

import java.lang.reflect.Field;

/**
 * The application Robolectric creates in place of the manifest's App (it prefers "Test" + that
 * class's name). On a device each start is a new process; here the tests share one JVM, so the
 * WorkManager and the Parse SDK an earlier test set up are dropped before App sets up its own.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        // Both resets come before super.onCreate, which sets WorkManager and Parse up again for
        // this test.
        WorkManagerImpl.setDelegate(null);
        try {
            // Clearing the delegate alone leaves the instance an earlier test built, so the field
            // is nulled too; if that field is renamed, every test fails here.
            Field defaultInstance = WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
            defaultInstance.setAccessible(true);
            defaultInstance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ParseReset.reset();
        super.onCreate();
    }
}
