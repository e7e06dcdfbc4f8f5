/* Stand-in for the RTC SDK's LiveInjectStreamConfig (io.agora.rtc.live), not the real library: named as a type only. */
package io.agora.rtc.live;

public class LiveInjectStreamConfig {
}
