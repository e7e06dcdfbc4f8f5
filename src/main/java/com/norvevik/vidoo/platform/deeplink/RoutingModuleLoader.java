/*
 * Maps liveapp links either to MainActivity or to a broadcast builder method on DeepLinksBuilder,
 * by checking each link against a fixed list of DeepLinkEntry patterns.
 */
package com.norvevik.vidoo.platform.deeplink;

import com.airbnb.deeplinkdispatch.DeepLinkEntry;
import com.airbnb.deeplinkdispatch.Parser;
import com.norvevik.vidoo.modules.ui.main.MainActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Deep link routes of the app; parseUri returns the first entry that matches the link.
 */
public final class RoutingModuleLoader implements Parser {
  /**
   * METHOD entries name the DeepLinksBuilder method as a plain string, so the compiler does not
   * check that name; CLASS entries pass null in its place. Because the list is unmodifiable,
   * calling add on it throws UnsupportedOperationException.
   */
  public static final List<DeepLinkEntry> REGISTRY = Collections.unmodifiableList(Arrays.asList(
      new DeepLinkEntry(
	"liveapp://broadcast/{id}/{source}",
	DeepLinkEntry.Type.METHOD,
	DeepLinksBuilder.class,
	"buildBroadcastTaskStackBuilder"
      ),
      new DeepLinkEntry(
	  "liveapp://main",
	  DeepLinkEntry.Type.CLASS,
	  MainActivity.class,
	  null
      ),
      new DeepLinkEntry(
	"liveapp://broadcast/{id}",
	DeepLinkEntry.Type.METHOD,
	DeepLinksBuilder.class,
	"buildBroadcastTaskStackBuilder"
      )
  ));

  @Override
  public DeepLinkEntry parseUri(String deeplink) {
    for (DeepLinkEntry entry : REGISTRY) {
      if (entry.matches(deeplink)) {
        return entry;
      }
    }
    return null;
  }
}
