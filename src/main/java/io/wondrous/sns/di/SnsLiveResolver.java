package io.wondrous.sns.di;

import android.content.Context;

import io.wondrous.sns.ComponentProvider;

public class SnsLiveResolver {

    /**
     * Check Application class to see if it implements {@link ComponentProvider.SnsLiveComponentProvider}
     * If so get {@link ComponentProvider} from there to get access to the
     * dependency tree.
     * Otherwise try and get App component reference from system.
     *
     * @param context
     * @return the application component
     */
    public static SnsApplicationComponent resolveSnsLive(final Context context) {
        ComponentProvider componentProvider;
        // The application context is asked twice, once for the type check and once for the cast.
        if (context.getApplicationContext() instanceof ComponentProvider.SnsLiveComponentProvider) {
            // The provider object is built anew on every resolve call.
            componentProvider = ((ComponentProvider.SnsLiveComponentProvider) context.getApplicationContext()).build();
            // The message demands a non-null result from the application's build method.
            com.meetme.util.android.Preconditions.requireNonNull(componentProvider, "Application that implements SnsLive.Provider must return NonNull SnsLive");
            return componentProvider.getComponent();
        } else {
            // Fallback for applications that do not implement the provider: look the component up
            // as a system service under the component's key.
            SnsApplicationComponent appComponent =
                    (SnsApplicationComponent) context.getSystemService(SnsApplicationComponent.SERVICE_NAME);
            if (appComponent == null) {
                // Neither route yielded a component, so the message points to implementing the
                // provider.
                throw new RuntimeException("Application must implement SnsLive.Provider");
            }

            return appComponent;
        }
    }
}
