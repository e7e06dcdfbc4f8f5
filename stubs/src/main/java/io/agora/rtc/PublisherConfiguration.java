/* Stand-in for the RTC SDK's PublisherConfiguration (io.agora.rtc), not the real library: named as a type only. */
package io.agora.rtc;

public class PublisherConfiguration {
}
