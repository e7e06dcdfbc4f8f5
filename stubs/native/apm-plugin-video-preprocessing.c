/*
 * Stand-in for the video SDK's native pre-processing plugin (libapm-plugin-video-preprocessing),
 * not the real plugin: the device-side library that hands the camera frames to the face filters
 * before the RTC engine sends them. Here it only keeps whether pre-processing is enabled; the
 * engine stand-in (io.agora.rtc) sends its frames as they are.
 */
#include <jni.h>

static jboolean enabled = JNI_FALSE;

JNIEXPORT void JNICALL
Java_com_meetme_facefilters_VideoPreProcessing_enablePreProcessing(JNIEnv *env, jobject processor, jboolean enable) {
    enabled = enable;
}
