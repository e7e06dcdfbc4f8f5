/*
 * Stateless factory for FileDownloadApi. create() returns one lazily held shared factory, but each
 * get() builds another FileDownloader with its own OkHttp client.
 */
package io.wondrous.sns.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.util.download.FileDownloadApi;

public final class TaskSchedulerFactory implements Factory<FileDownloadApi> {
  @Override
  public FileDownloadApi get() {
    return Preconditions.checkNotNull(AppModule.provideTaskScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FileDownloadApi> create() {
    return InstanceHolder.INSTANCE;
  }

  private static final class InstanceHolder {
    private static final TaskSchedulerFactory INSTANCE = new TaskSchedulerFactory();
  }
}
