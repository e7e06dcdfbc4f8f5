/*
 * Subcomponent annotated PerFragment that injects the members of a LiveTabsFragment.
 */
package com.norvevik.vidoo.di.modules;

import com.norvevik.vidoo.dagger.annoation.PerFragment;
import com.norvevik.vidoo.modules.ui.live.LiveTabsFragment;

import dagger.android.AndroidInjector;

@PerFragment
public interface LiveTabsFragmentSubcomponent extends AndroidInjector<LiveTabsFragment> {

    /**
     * create(fragment) seeds the instance before build.
     */
    abstract class Builder extends AndroidInjector.Builder<LiveTabsFragment> {

    }
}
