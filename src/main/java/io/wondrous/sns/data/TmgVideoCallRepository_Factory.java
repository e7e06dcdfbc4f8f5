/*
 * Dagger factory for TmgVideoCallRepository that keeps providers for the video call API, the
 * realtime API, the converter and Gson. Each get() pulls one value from every provider and builds
 * a new repository, with no instance reuse of its own. create() is a static shorthand for the
 * constructor.
 */
package io.wondrous.sns.data;

import com.google.gson.Gson;

import dagger.internal.Factory;

import io.wondrous.sns.api.tmg.realtime.TmgRealtimeApi;
import io.wondrous.sns.api.videocall.TmgVideoCall;
import io.wondrous.sns.data.tmg.converter.TmgConverter;

import javax.inject.Provider;

public final class TmgVideoCallRepository_Factory implements Factory<TmgVideoCallRepository> {
  private final Provider<TmgVideoCall> videoCallApiProvider;

  private final Provider<TmgRealtimeApi> realtimeApiProvider;

  private final Provider<TmgConverter> converterProvider;

  private final Provider<Gson> gsonProvider;

  public TmgVideoCallRepository_Factory(
      Provider<TmgVideoCall> videoCallApiProvider,
      Provider<TmgRealtimeApi> realtimeApiProvider,
      Provider<TmgConverter> converterProvider,
      Provider<Gson> gsonProvider) {
    this.videoCallApiProvider = videoCallApiProvider;
    this.realtimeApiProvider = realtimeApiProvider;
    this.converterProvider = converterProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public TmgVideoCallRepository get() {
    // Arguments follow the repository constructor's declared order of video call API, realtime
    // API, converter and Gson. Any change to that constructor needs matching changes here and in
    // create().
    return new TmgVideoCallRepository(
        videoCallApiProvider.get(),
        realtimeApiProvider.get(),
        converterProvider.get(),
        gsonProvider.get());
  }

  public static Factory<TmgVideoCallRepository> create(
      Provider<TmgVideoCall> videoCallApiProvider,
      Provider<TmgRealtimeApi> realtimeApiProvider,
      Provider<TmgConverter> converterProvider,
      Provider<Gson> gsonProvider) {
    return new TmgVideoCallRepository_Factory(videoCallApiProvider, realtimeApiProvider, converterProvider, gsonProvider);
  }
}
