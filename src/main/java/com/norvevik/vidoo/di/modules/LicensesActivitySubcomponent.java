/*
 * Subcomponent annotated PerActivity whose inject call fills a LicensesActivity's members.
 */
package com.norvevik.vidoo.di.modules;

import com.norvevik.vidoo.dagger.annoation.PerActivity;
import com.norvevik.vidoo.modules.ui.licenses.LicensesActivity;

import dagger.android.AndroidInjector;

@PerActivity
public interface LicensesActivitySubcomponent extends AndroidInjector<LicensesActivity> {

    /**
     * Inherited create seeds the activity, then builds.
     */
    abstract class Builder extends AndroidInjector.Builder<LicensesActivity> {

    }
}
