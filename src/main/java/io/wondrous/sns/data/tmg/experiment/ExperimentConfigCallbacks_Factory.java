/*
 * Dagger factory that wraps the ExperimentAssignmentManager from its provider in a new
 * ExperimentConfigCallbacks. The provider is stored at construction and called once per get(), so
 * each get() yields a new callbacks object. Whether those objects share a manager depends on that
 * provider's scoping.
 */
package io.wondrous.sns.data.tmg.experiment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExperimentConfigCallbacks_Factory implements Factory<ExperimentConfigCallbacks> {
  private final Provider<ExperimentAssignmentManager> experimentAssignmentManagerProvider;

  public ExperimentConfigCallbacks_Factory(
      Provider<ExperimentAssignmentManager> experimentAssignmentManagerProvider) {
    this.experimentAssignmentManagerProvider = experimentAssignmentManagerProvider;
  }

  @Override
  public ExperimentConfigCallbacks get() {
    return new ExperimentConfigCallbacks(experimentAssignmentManagerProvider.get());
  }

  public static Factory<ExperimentConfigCallbacks> create(
      Provider<ExperimentAssignmentManager> experimentAssignmentManagerProvider) {
    return new ExperimentConfigCallbacks_Factory(experimentAssignmentManagerProvider);
  }
}
