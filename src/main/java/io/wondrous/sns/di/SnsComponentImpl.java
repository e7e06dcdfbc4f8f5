/*
 * Implements SnsLiveComponent as a plain holder. Its Builder collects an image loader, host
 * config, feature module and Application, and build() throws unless all four were set. The
 * constructor then copies the first three into fields that the getters return unchanged. The
 * economy navigator is never stored: each getEconomyNavigator call asks the host config again.
 */
package io.wondrous.sns.di;

import android.app.Application;

import dagger.internal.Preconditions;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.EconomyNavigator;
import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.config2.EventListenerAdapter;

public final class SnsComponentImpl implements SnsLiveComponent {
    private ImageLoader imageLoader;

    private BaseHostAppConfig hostAppConfig;

    private EventListenerAdapter featureModule;

    /**
     * This constructor can only be reached through Builder.build(), which has already checked
     * every field.
     */
    private SnsComponentImpl(SnsComponentImpl.Builder builder) {
      initialize(builder);
    }

    public static SnsLiveComponent.SnsLiveComponentBuilder builder() {
      return new SnsComponentImpl.Builder();
    }

    /**
     * build() checks the Application but this method does not copy it, so the component keeps no
     * reference to it.
     */
    private void initialize(final SnsComponentImpl.Builder builder) {
      this.imageLoader = builder.imageLoader;
      this.hostAppConfig = builder.hostAppConfig;
      this.featureModule = builder.featureModule;
    }

    @Override
    public BaseHostAppConfig getHostAppConfig() {
      return hostAppConfig;
    }

    @Override
    public ImageLoader getImageLoader() {
      return imageLoader;
    }

    @Override
    public EventListenerAdapter getFeatureModule() {
      return featureModule;
    }

    @Override
    public EconomyNavigator getEconomyNavigator() {
      // EconomyNavigatorProvider returns hostAppConfig.getNavigator(). Nothing is cached, so each
      // call reflects what the config returns at that moment.
      EconomyNavigator navigator = EconomyNavigatorProvider.provideEconomyNavigator(hostAppConfig);
      // If the config returns a null navigator, the exception is thrown here instead of the null
      // reaching the caller.
      Preconditions.checkNotNull(navigator, "Cannot return null from a non-@Nullable @Provides method");
      return navigator;
    }

    /**
     * Each with* method forwards to its matching set* method, which rejects null at once. A null
     * argument therefore fails at the call, while a call that was never made fails only in
     * build().
     */
    private static final class Builder implements SnsLiveComponent.SnsLiveComponentBuilder {
      private ImageLoader imageLoader;

      private BaseHostAppConfig hostAppConfig;

      private EventListenerAdapter featureModule;

      private Application application;

      // Every dependency, the application included, must be set before building.
      @Override
      public SnsLiveComponent build() {
        // The checks run in field order, so when several inputs are missing the exception names
        // the first one: image loader, then host config, feature module and application.
        if (imageLoader == null) {
          throw new IllegalStateException(ImageLoader.class.getCanonicalName() + " must be set");
        }
        if (hostAppConfig == null) {
          throw new IllegalStateException(BaseHostAppConfig.class.getCanonicalName() + " must be set");
        }
        if (featureModule == null) {
          throw new IllegalStateException(EventListenerAdapter.class.getCanonicalName() + " must be set");
        }
        if (application == null) {
          throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
        }
        return new SnsComponentImpl(this);
      }

      @Override
      public SnsLiveComponent.SnsLiveComponentBuilder withApplication(final Application application) {
        setApplication(application);
        return this;
      }

      @Override
      public SnsLiveComponent.SnsLiveComponentBuilder withHostAppConfig(final BaseHostAppConfig hostAppConfig) {
        setHostAppConfig(hostAppConfig);
        return this;
      }

      @Override
      public SnsLiveComponent.SnsLiveComponentBuilder withImageLoader(final ImageLoader imageLoader) {
        setImageLoader(imageLoader);
        return this;
      }

      @Override
      public SnsLiveComponent.SnsLiveComponentBuilder withFeatureModule(final EventListenerAdapter featureModule) {
        setFeatureModule(featureModule);
        return this;
      }

      /**
       * The set* methods return the concrete Builder, so they chain with each other, whereas the
       * with* methods return the interface type.
       */
      public SnsComponentImpl.Builder setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = Preconditions.checkNotNull(imageLoader);
        return this;
      }

      public SnsComponentImpl.Builder setHostAppConfig(BaseHostAppConfig hostAppConfig) {
        this.hostAppConfig = Preconditions.checkNotNull(hostAppConfig);
        return this;
      }

      public SnsComponentImpl.Builder setFeatureModule(EventListenerAdapter featureModule) {
        this.featureModule = Preconditions.checkNotNull(featureModule);
        return this;
      }

      public SnsComponentImpl.Builder setApplication(Application application) {
        this.application = Preconditions.checkNotNull(application);
        return this;
      }
    }
}
