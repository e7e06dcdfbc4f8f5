/*
 * Stand-in for the face tracker SDK's start-up (sdk.core.base.init), not the real library: the real one loads
 * the vendor's native libraries and models, which this build has none of; it only keeps the application.
 */
package sdk.core.base.init;

import android.content.Context;

public class SdkInitializer {
    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }
}
