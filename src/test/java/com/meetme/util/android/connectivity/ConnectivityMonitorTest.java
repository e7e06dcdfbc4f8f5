/*
 * Robolectric tests of ConnectivityMonitorImpl, built through its factory. Each test fakes the
 * active network with ShadowNetworkInfo. The broadcast helper sends CONNECTIVITY_ACTION, runs the
 * monitor's background looper, then the main looper, so each change travels the monitor's whole
 * path before anything is asserted. The tests cover three cases: the state delivered on add and
 * later changes only, nothing on add without ACCESS_NETWORK_STATE, and stop ending the monitor's
 * thread.
 */
package com.meetme.util.android.connectivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

/** Listeners hear the current state when added, then only real flips of the connection. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConnectivityMonitorTest {

    private Application app;
    private ConnectivityManager connectivityManager;
    private final List<Boolean> heard = new ArrayList<>();
    /**
     * Records only the connected flag, in the order the calls arrive.
     */
    private final ConnectivityListener listener = (connected, info) -> heard.add(connected);

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        connectivityManager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every test starts connected.
        setActiveNetwork(true);
    }

    @Test
    public void mainThreadListenerHearsStateThenOnlyChanges() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        ConnectivityMonitorImpl monitor = (ConnectivityMonitorImpl) ConnectivityMonitor.MonitorFactory.create(app);
        monitor.start();
        // With true as the second argument, the current state, connected, is delivered on add;
        // that is the first true heard.
        monitor.addListener(listener, true);

        setActiveNetwork(false);
        broadcast(monitor);
        // The same disconnected state broadcast again is not a flip, so no second false is heard.
        broadcast(monitor);
        setActiveNetwork(true);
        broadcast(monitor);
        monitor.removeListener(listener);
        setActiveNetwork(false);
        // Removed listeners hear nothing, so this false is not recorded.
        broadcast(monitor);

        // Trace: true on add, false on the first disconnect, nothing on the repeat, true on
        // reconnect, and nothing after removal.
        assertEquals(List.of(true, false, true), heard);
    }

    @Test
    public void withoutThePermissionNoStateIsServedOnAdd() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        ConnectivityMonitor monitor = ConnectivityMonitor.MonitorFactory.create(app);
        monitor.start();
        monitor.addListener(listener, true);
        // Idling the main looper runs any delivery that was posted, so an empty list means none
        // was made.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(), heard);
    }

    @Test
    public void stopEndsTheMonitorsThread() throws InterruptedException {
        ConnectivityMonitorImpl monitor = (ConnectivityMonitorImpl) ConnectivityMonitor.MonitorFactory.create(app);
        monitor.start();
        // Reached directly because the test shares the monitor's package.
        Thread thread = monitor.backgroundHandler.getLooper().getThread();

        monitor.stop();
        // A timeout, so a thread that never ends fails the assertion rather than hanging the test.
        thread.join(5000);

        assertFalse(thread.isAlive());
    }

    private void setActiveNetwork(boolean connected) {
        // Both the detailed and the plain state follow the flag, on an available wifi network of
        // subtype 0.
        NetworkInfo info = ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(connectivityManager).setActiveNetworkInfo(info);
    }

    /** Delivers the system broadcast, lets the monitor's thread handle it, then runs main-thread posts. */
    private void broadcast(ConnectivityMonitorImpl monitor) {
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(monitor.backgroundHandler.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
