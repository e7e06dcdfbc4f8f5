package io.wondrous.sns;

import android.app.Application;
import android.content.Context;

import com.selvetor.sns.features.SnsFeatures;

import io.wondrous.sns.broadcast.streaming.StreamingServiceProviderComponent;
import io.wondrous.sns.config2.EventListenerAdapter;
import io.wondrous.sns.data.di.SnsDataComponent;

/**
 * The library as the host builds it: {@code SnsLive.builder(context)...build()}.
 */
public class SnsLive extends SnsLiveComponent {

    /**
     * Package-private, so outside this package an instance comes only through builder().
     */
    SnsLive(Application application,
            BaseHostAppConfig configModule,
            ImageLoader imageLoader,
            EventListenerAdapter eventListenerAdapter,
            SnsDataComponent dataComponent,
            StreamingServiceProviderComponent broadcastComponent,
            SnsFeatures features) {
        super(application, configModule, imageLoader, eventListenerAdapter, dataComponent, broadcastComponent, features);
    }

    /**
     * The host's way in; the builder is made by createBuilder for this context.
     */
    public static SnsLiveComponentBuilder builder(Context context) {
        return createBuilder(context);
    }
}
