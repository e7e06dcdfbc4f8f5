package com.norvevik.vidoo.di.components;

import androidx.work.RxWorker;
import androidx.work.WorkerParameters;

import dagger.BindsInstance;
import dagger.Subcomponent;

import java.util.Map;

import javax.inject.Provider;

/**
 * Made for each worker run around that run's parameters; gives the providers of the app's jobs by
 * their class.
 */
@Subcomponent
public interface WorkerSubComponent {
  /**
   * Keyed by worker class; a class with no entry gives null from the map.
   */
  Map<Class<? extends RxWorker>, Provider<RxWorker>> workers();

  @Subcomponent.Builder
  interface Builder {
    Builder workerParameters(@BindsInstance WorkerParameters parameters);

    WorkerSubComponent build();
  }
}
