// Stand-in for Fabric (not the real Fabric SDK): starts the given kits once.
package io.fabric.sdk.android;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public final class Fabric {
  private static Fabric singleton;

  private final List<Kit> kits = new ArrayList<>();

  private Fabric() {}

  public static synchronized Fabric with(Context context, Kit... kits) {
    if (singleton == null) {
      singleton = new Fabric();
      for (Kit kit : kits) {
        // Kits start at once on this thread, unlike Fabric's background initialization.
        kit.onStart(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        singleton.kits.add(kit);
      }
    }
    return singleton;
  }

  public static boolean isInitialized() {
    return singleton != null;
  }
}
