/*
 * Defines the live component: getters for host config, image loader, feature module and economy
 * navigator, plus a chaining builder that also takes an Application.
 */
package io.wondrous.sns.di;

import android.app.Application;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.EconomyNavigator;
import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.config2.EventListenerAdapter;

public interface SnsLiveComponent {
    BaseHostAppConfig getHostAppConfig();

    ImageLoader getImageLoader();

    EventListenerAdapter getFeatureModule();

    /**
     * @return the {@link EconomyNavigator} supplied by the {@link BaseHostAppConfig}
     */
    EconomyNavigator getEconomyNavigator();

    /**
     * In SnsComponentImpl's builder, build() throws unless all four with* inputs were supplied.
     */
    interface SnsLiveComponentBuilder {
        SnsLiveComponentBuilder withApplication(Application application);

        SnsLiveComponentBuilder withHostAppConfig(BaseHostAppConfig hostAppConfig);

        SnsLiveComponentBuilder withImageLoader(ImageLoader imageLoader);

        SnsLiveComponentBuilder withFeatureModule(EventListenerAdapter featureModule);

        SnsLiveComponent build();
    }
}
