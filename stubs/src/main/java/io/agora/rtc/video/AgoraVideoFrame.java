/* Stand-in for the RTC SDK's AgoraVideoFrame (io.agora.rtc.video), not the real library: a frame pushed from an external source. */
package io.agora.rtc.video;

public class AgoraVideoFrame {
    public static final int FORMAT_TEXTURE_2D = 10;
    public static final int FORMAT_NV21 = 3;
    public static final int FORMAT_RGBA = 4;

    public int format;
    public long timeStamp;
    /** Width of the frame in pixels. */
    public int stride;
    public int height;
    public int textureID;
    public int rotation;
    public byte[] buf;
}
