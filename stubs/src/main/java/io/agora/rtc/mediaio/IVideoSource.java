/* Stand-in for the RTC SDK's IVideoSource (io.agora.rtc.mediaio), not the real library: named as a type only. */
package io.agora.rtc.mediaio;

public interface IVideoSource {
}
