/*
 * Default factory held by MonitorFactory.instance; each call builds a new, unstarted
 * ConnectivityMonitorImpl.
 */
package com.meetme.util.android.connectivity;

import android.content.Context;

import com.meetme.util.android.connectivity.ConnectivityMonitor.MonitorFactory;

final class MonitorFactoryImpl extends MonitorFactory {

    @Override
    ConnectivityMonitor createMonitor(Context context) {
        return new ConnectivityMonitorImpl(context);
    }
}
