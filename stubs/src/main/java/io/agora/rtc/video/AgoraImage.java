/* Stand-in for the RTC SDK's AgoraImage (io.agora.rtc.video), not the real library: named as a type only. */
package io.agora.rtc.video;

public class AgoraImage {
}
