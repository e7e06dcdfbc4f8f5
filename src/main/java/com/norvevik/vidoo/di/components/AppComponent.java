/*
 * Declares the root dependency graph: it injects a DaggerApplication and exposes the worker
 * factory, a lazily created SnsLiveComponent and the session token repository. create builds it
 * through AppComponentImpl's builder, binding the application and passing a new instance of each
 * of the seven modules before build.
 */
package com.norvevik.vidoo.di.components;

import android.app.Application;

import com.norvevik.vidoo.di.modules.ActivityModule;
import com.norvevik.vidoo.di.modules.FragmentModule;
import com.norvevik.vidoo.di.modules.NetworkModule;
import com.norvevik.vidoo.di.modules.VidooDatabaseModule;
import com.norvevik.vidoo.domain.di.RepositoryModule;
import com.norvevik.vidoo.domain.repos.SessionTokenRepository;
import com.norvevik.vidoo.platform.workmanager.DaggerWorkerFactory;
import com.norvevik.vidoo.sns.di.SnsModule;
import com.norvevik.vidoo.sns.di.VidooSnsModule;

import dagger.Lazy;
import dagger.android.AndroidInjector;
import dagger.android.support.DaggerApplication;

import io.wondrous.sns.SnsLiveComponent;

/**
 * The application's root graph (implemented by AppComponentImpl): the screens' injectors, the
 * worker factory, the live library's component and the session token.
 */
public interface AppComponent extends AndroidInjector<DaggerApplication> {

  DaggerWorkerFactory getWorkerFactory();

  /**
   * Lazy defers making the SnsLiveComponent until get() is first called on the wrapper, and that
   * Lazy returns the same instance on later calls.
   */
  Lazy<SnsLiveComponent> getSnsInjector();

  SessionTokenRepository getSessionTokenRepository();

  @Override
  void inject(DaggerApplication application);

  /** The graph for the given application, with every module the builder requires. */
  static AppComponent create(Application application) {
    // Modules are created fresh on each call, so calling create twice yields two separate graphs
    // with their own module instances.
    return AppComponentImpl.builder()
        .application(application)
        .vidooDatabaseModule(new VidooDatabaseModule())
        .networkModule(new NetworkModule())
        .activityModule(new ActivityModule())
        .fragmentModule(new FragmentModule())
        .repositoryModule(new RepositoryModule())
        .vidooSnsModule(new VidooSnsModule())
        .snsModule(new SnsModule())
        .build();
  }

  /**
   * Each setter returns the Builder so the calls chain as in create; build ends the chain.
   */
  interface Builder {
    Builder application(Application application);

    Builder vidooDatabaseModule(VidooDatabaseModule vidooDatabaseModule);

    Builder networkModule(NetworkModule networkModule);

    Builder activityModule(ActivityModule activityModule);

    Builder fragmentModule(FragmentModule fragmentModule);

    Builder repositoryModule(RepositoryModule repositoryModule);

    Builder vidooSnsModule(VidooSnsModule vidooSnsModule);

    Builder snsModule(SnsModule snsModule);

    AppComponent build();
  }
}
