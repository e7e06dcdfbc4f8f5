/*
 * Dagger factory for FaceMaskDownloader that pulls a FileDownloadApi and an EventListenerAdapter
 * from its two providers and hands both to AppModule.provideScheduledHelper. A null result fails
 * fast with NullPointerException.
 */
package io.wondrous.sns.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.facemask.model.FaceMaskDownloader;
import io.wondrous.sns.config2.EventListenerAdapter;
import io.wondrous.sns.util.download.FileDownloadApi;

import javax.inject.Provider;

public final class ScheduledHelperFactory implements Factory<FaceMaskDownloader> {
  private final Provider<FileDownloadApi> taskSchedulerProvider;

  private final Provider<EventListenerAdapter> dataProvider;

  public ScheduledHelperFactory(final Provider<FileDownloadApi> taskSchedulerProvider,
      final Provider<EventListenerAdapter> dataProvider) {
    this.taskSchedulerProvider = taskSchedulerProvider;
    this.dataProvider = dataProvider;
  }

  public static Factory<FaceMaskDownloader> create(
      final Provider<FileDownloadApi> taskSchedulerProvider,
      final Provider<EventListenerAdapter> dataProvider) {
    return new ScheduledHelperFactory(taskSchedulerProvider, dataProvider);
  }

  @Override
  public FaceMaskDownloader get() {
    // Both providers are queried on every get(), the download API first, then the adapter.
    // Repeated calls share the underlying objects only if those providers are scoped.
    return Preconditions.checkNotNull(AppModule.provideScheduledHelper((taskSchedulerProvider.get()), (dataProvider.get())), "Cannot return null from a non-@Nullable @Provides method");
  }
}
