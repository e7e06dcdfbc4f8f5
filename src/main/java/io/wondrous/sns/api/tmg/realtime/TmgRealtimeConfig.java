/*
 * Realtime socket settings; the socket reuse timeout is fixed at 30 seconds.
 */
package io.wondrous.sns.api.tmg.realtime;

public class TmgRealtimeConfig {
    public int getSocketReuseTimeoutInSecs() {
        return 30;
    }
}
