/*
 * Builds the app-level dependency graph. createBuilder requires the application context to be an
 * Application. The builder collects the host config, image loader, core module and data component;
 * build() adds a default streaming component when none was set, applies the theme override and
 * constructs SnsLive. The constructor first builds the library component, then passes it into the
 * application component builder, then registers the Parse objects. getComponent returns the
 * application component built once in the constructor.
 */
package io.wondrous.sns;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.selvetor.sns.features.SnsFeatures;

import io.wondrous.sns.api.parse.model.SnsParseObjects;
import io.wondrous.sns.broadcast.streaming.StreamingComponentFactory;
import io.wondrous.sns.broadcast.streaming.StreamingServiceProviderComponent;
import io.wondrous.sns.config2.EventListenerAdapter;
import io.wondrous.sns.data.di.SnsDataComponent;
import io.wondrous.sns.di.SnsApplicationComponent;
import io.wondrous.sns.di.SnsComponentBuilderFactory;
import io.wondrous.sns.di.SnsComponents;
import io.wondrous.sns.resources.SnsStyleResources;
import io.wondrous.sns.util.ThemeUtils;

public class SnsLiveComponent implements ComponentProvider {

    /**
     * Adds build() to the provider contract this class implements.
     */
    public interface SnsLiveComponentProvider extends ComponentProvider.SnsLiveComponentProvider {

        SnsLiveComponent build();
    }

    private final SnsApplicationComponent component;

    /**
     * Throws IllegalArgumentException when getApplicationContext() does not return an Application;
     * otherwise the builder holds that Application.
     */
    public static SnsLiveComponentBuilder createBuilder(Context context) {
        Context app = context.getApplicationContext();
        if (!(app instanceof Application)) {
            throw new IllegalArgumentException("SnsLive requires ApplicationContext to be Application");
        }
        return new SnsLiveComponentBuilder((Application) app);
    }

    @Override
    public SnsApplicationComponent getComponent() {
        return component;
    }

    SnsLiveComponent(Application application,
                             BaseHostAppConfig configModule,
                             ImageLoader imageLoader,
                             EventListenerAdapter eventListenerAdapter,
                             SnsDataComponent dataComponent,
                             StreamingServiceProviderComponent broadcastComponent,
                             SnsFeatures features) {
        // The library component has to be built before the application builder below, because
        // withSnsLiveComponent takes the finished library component.
        io.wondrous.sns.di.SnsLiveComponent.SnsLiveComponentBuilder libBuilder = SnsComponents.getSnsComponentBuilder();
        libBuilder.withHostAppConfig(configModule);
        // The host's image loader is wrapped in SnsImageLoaderDelegate, so the library receives
        // the delegate rather than the loader itself.
        libBuilder.withImageLoader(new SnsImageLoaderDelegate(imageLoader));
        libBuilder.withFeatureModule(eventListenerAdapter);
        libBuilder.withApplication(application);
        io.wondrous.sns.di.SnsLiveComponent libComponent = libBuilder.build();

        SnsApplicationComponent.SnsApplicationBuilder applicationBuilder = SnsComponentBuilderFactory.getSnsApplicationBuilder();
        applicationBuilder.withSnsLiveComponent(libComponent);
        applicationBuilder.withSnsDataComponent(dataComponent);
        applicationBuilder.withApplication(application);
        applicationBuilder.withBroadcastDeps(broadcastComponent);
        applicationBuilder.withSnsFeatures(features);

        // Assigned once here; each later getComponent call returns this same instance.
        component = applicationBuilder.build();

        {
            // Ensure ParseObjects for this lib are registered.
            SnsParseObjects.register();
        }
    }

    public static class SnsLiveComponentBuilder {

        private final Application application;

        private BaseHostAppConfig configModule;
        private ImageLoader imageLoader;
        private EventListenerAdapter coreModule;
        private SnsDataComponent dataComponent;
        private StreamingServiceProviderComponent broadcastComponent;
        private SnsFeatures features;

        private SnsLiveComponentBuilder(Application application) {
            this.application = application;
        }

        public SnsLiveComponentBuilder setConfigModule(@NonNull BaseHostAppConfig config) {
            configModule = com.meetme.util.android.Preconditions.requireNonNull(config);
            return this;
        }

        public SnsLiveComponentBuilder setImageLoader(@NonNull ImageLoader imageLoader) {
            this.imageLoader = com.meetme.util.android.Preconditions.requireNonNull(imageLoader);
            return this;
        }

        public SnsLiveComponentBuilder setCoreModule(@NonNull EventListenerAdapter coreModule) {
            this.coreModule = com.meetme.util.android.Preconditions.requireNonNull(coreModule);
            return this;
        }

        public SnsLiveComponentBuilder setDataComponent(SnsDataComponent component) {
            dataComponent = com.meetme.util.android.Preconditions.requireNonNull(component);
            return this;
        }

        /**
         * setConfigModule must be called before build, because configModule is dereferenced here
         * before the requireNonNull checks at the end run. Calling build without it throws
         * NullPointerException.
         */
        public SnsLive build() {
            if (broadcastComponent == null) {
                StreamingServiceProviderComponent.StreamingComponentBuilder builder = StreamingComponentFactory.builder();
                builder.setDebugging(configModule.isLoggingEnabled());
                broadcastComponent = builder.build();
            }
            // Sets the theme overlay globally, and does so on every build call.
            ThemeUtils.setThemeOverride(SnsStyleResources.Sns_ThemeOverlay);

            // Every dependency except features is checked for null again. This fails if
            // setImageLoader, setCoreModule or setDataComponent was never called. features is
            // passed on as it is.
            return new SnsLive(application, com.meetme.util.android.Preconditions.requireNonNull(configModule), com.meetme.util.android.Preconditions.requireNonNull(imageLoader), com.meetme.util.android.Preconditions.requireNonNull(coreModule), com.meetme.util.android.Preconditions.requireNonNull(dataComponent), com.meetme.util.android.Preconditions.requireNonNull(broadcastComponent), features);
        }
    }
}
