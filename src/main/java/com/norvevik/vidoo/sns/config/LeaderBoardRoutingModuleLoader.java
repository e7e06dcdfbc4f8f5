package com.norvevik.vidoo.sns.config;

import com.airbnb.deeplinkdispatch.DeepLinkEntry;
import com.airbnb.deeplinkdispatch.Parser;
import com.norvevik.vidoo.sns.leaderboard.LeaderBoardActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Deep link route for the leaderboard screen; it holds only one entry, an exact path with no
 * parameters.
 */
public final class LeaderBoardRoutingModuleLoader implements Parser {
  public static final List<DeepLinkEntry> REGISTRY = Collections.unmodifiableList(Arrays.asList(
      new DeepLinkEntry(
	  "liveapp://leaderboard",
	  DeepLinkEntry.Type.CLASS,
	  LeaderBoardActivity.class,
	  null
      )
  ));

  /**
   * Returns the first matching entry, or null when the link is not the leaderboard route.
   */
  @Override
  public DeepLinkEntry parseUri(String deeplink) {
    for (DeepLinkEntry moduleSpec : REGISTRY) {
      if (moduleSpec.matches(deeplink)) {
        return moduleSpec;
      }
    }
    return null;
  }
}
