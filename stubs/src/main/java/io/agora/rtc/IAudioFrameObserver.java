/* Stand-in for the RTC SDK's IAudioFrameObserver (io.agora.rtc), not the real library: named as a type only. */
package io.agora.rtc;

public interface IAudioFrameObserver {
}
