package com.meetme.util.android.connectivity;

import android.content.Context;

/**
 * Use to receive network availability changed notifications.
 * Use the following {@code AndroidManifest.xml} {@code uses-permission} permission:
 * <pre>
 * {@code
 *   <uses-permission android:name="android.permission.ACCESS_NETWORK_STATE" />
 * }
 * </pre>
 *
 * Within your appropriate lifecycle methods, create an {@code ConnectivityMonitor}:
 * <pre>
 * public class SomeActivity extends BaseActivity
 * {
 * ...
 *     private ConnectivityMonitor mMonitor;
 * ...
 *     public void onCreate(Bundle savedInstanceState)
 *     {
 *         super.onCreate(savedInstanceState);
 * ...
 *         // Initialize the monitor
 *         mMonitor = ConnectivityMonitor.MonitorFactory.create(this);
 *     }
 * ...
 *     public void onStart()
 *     {
 *         super.onStart();
 * ...
 *         // Add our listener
 *         mMonitor.addListener(mConnectivityListener, true);
 *
 *         // Start listening for network connection state
 *         mMonitor.start();
 *     }
 *
 *     public void onStop()
 *     {
 *         // Remove our listener
 *         mMonitor.removeListener(mConnectivityListener);
 * ...
 *         super.onStop();
 *     }
 * ...
 *
 *     ConnectivityListener mConnectivityListener = new ConnectivityListener()
 *     {
 *         public void onConnectivityChanged(boolean connected, NetworkInfo networkInfo)
 *         {
 *             // Do something useful
 *         }
 *     };
 * ...
 * }
 * </pre>
 *
 * This will notify your listeners if the connectivity state changes while running
 * your app.
 *
 * It is important that the above {@code uses-permission} entry be present!
 */
@Deprecated
public interface ConnectivityMonitor {

    /**
     * Add the specified listener. It is important to use symmetric calls (addListener / removeListener).
     * There is currently no support for one time notifications. A common place
     * to use this is attached during onStart, remove during onStop in an Activity.
     *
     * @param listener Listener to add
     * @param onMainThread True if the listener should be called on the main thread, false otherwise
     *          If false, the notification will be called on a worker thread.
     */
    void addListener(ConnectivityListener listener, boolean onMainThread);

    /**
     * Remove a listener.
     *
     * @param listener Listener to remove
     */
    void removeListener(ConnectivityListener listener);

    /**
     * Start listening for network connectivity events. This API can only be called once. If called multiple
     * times, it will NOOP.
     */
    void start();

    /**
     * Stop listening for network connectivity events started by {@link #start()}.
     */
    void stop();

    /**
     * create() delegates to the static instance, so replacing that field changes what every later
     * create() call returns.
     */
    abstract class MonitorFactory {

        /**
         * Package-private and non-final, so code in this package can swap the factory; outside
         * callers can only reach create().
         */
        static MonitorFactory instance = new MonitorFactoryImpl();

        abstract ConnectivityMonitor createMonitor(Context context);

        /**
         * Creates a new connectivity monitor. The returned instance will not be started.
         *
         * @param context Application context
         * @return New ConnectivityMonitor instance
         */
        public static ConnectivityMonitor create(Context context) {
            // With the default factory, each call yields a distinct monitor with its own
            // background HandlerThread. Nothing is delivered by broadcast until start() is called.
            return instance.createMonitor(context);
        }
    }

}
