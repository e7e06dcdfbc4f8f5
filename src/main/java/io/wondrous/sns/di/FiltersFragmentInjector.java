/*
 * Declares a single member-injection entry point for FiltersFragment instances.
 */
package io.wondrous.sns.di;

import io.wondrous.sns.FiltersFragment;

public interface FiltersFragmentInjector {

    void injectFiltersFragment(FiltersFragment filtersFragment);

}
