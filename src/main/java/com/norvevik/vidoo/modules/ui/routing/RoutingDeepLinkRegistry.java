package com.norvevik.vidoo.modules.ui.routing;

import com.airbnb.deeplinkdispatch.a_2;
import com.airbnb.deeplinkdispatch.f_2;
import com.norvevik.vidoo.platform.deeplink.RoutingModuleLoader;
import com.norvevik.vidoo.sns.config.LeaderBoardRoutingModuleLoader;

import java.util.Arrays;

/**
 * Combines the two loaders into one registry for the superclass.
 */
public final class RoutingDeepLinkRegistry extends a_2 {
  public RoutingDeepLinkRegistry(RoutingModuleLoader routingModuleLoader,
      LeaderBoardRoutingModuleLoader leaderBoardRoutingModuleLoader) {
    // The list order is the order the loaders are handed to the superclass.
    super(Arrays.asList(new f_2[] { routingModuleLoader, leaderBoardRoutingModuleLoader }));
  }
}
