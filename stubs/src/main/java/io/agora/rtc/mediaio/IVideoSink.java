/* Stand-in for the RTC SDK's IVideoSink (io.agora.rtc.mediaio), not the real library: named as a type only. */
package io.agora.rtc.mediaio;

public interface IVideoSink {
}
