/*
 * Scheduled by EventLogger on its handler; the non-forced flush lets the deadline check decide
 * whether to send.
 */
package io.wondrous.sns.analytics2;

class FlushRunnable implements Runnable {

    final EventLogger eventLogger;

    FlushRunnable(EventLogger eventLogger) {
        this.eventLogger = eventLogger;
    }

    @Override
    public void run() {
        eventLogger.flushEvents(false);
    }
}
