/*
 * Dagger factory for ExperimentAssignmentStore that keeps a single static instance. Each get()
 * builds a fresh store and uses E only as a type argument, so create can return INSTANCE for any
 * E.
 */
package io.wondrous.sns.data.tmg.experiment;

import dagger.internal.Factory;

public final class ExperimentAssignmentStore_Factory<E> implements Factory<ExperimentAssignmentStore<E>> {
  @SuppressWarnings("rawtypes")
  private static final ExperimentAssignmentStore_Factory INSTANCE = new ExperimentAssignmentStore_Factory();

  @Override
  public ExperimentAssignmentStore<E> get() {
    return new ExperimentAssignmentStore<E>();
  }

  public static <E> Factory<ExperimentAssignmentStore<E>> create() {
    // one raw instance is shared for every element type
    @SuppressWarnings("unchecked")
    Factory<ExperimentAssignmentStore<E>> factory = INSTANCE;
    return factory;
  }
}
