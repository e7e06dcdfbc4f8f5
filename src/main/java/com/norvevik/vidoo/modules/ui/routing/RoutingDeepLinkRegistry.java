/*
 * Deep link delegate built from two route loaders, RoutingModuleLoader and
 * LeaderBoardRoutingModuleLoader. Both are handed to DeepLinkDispatch's BaseDeepLinkDelegate as a
 * single list of parsers.
 */
package com.norvevik.vidoo.modules.ui.routing;

import com.airbnb.deeplinkdispatch.BaseDeepLinkDelegate;
import com.airbnb.deeplinkdispatch.Parser;
import com.norvevik.vidoo.platform.deeplink.RoutingModuleLoader;
import com.norvevik.vidoo.sns.config.LeaderBoardRoutingModuleLoader;

import java.util.Arrays;

public final class RoutingDeepLinkRegistry extends BaseDeepLinkDelegate {
  public RoutingDeepLinkRegistry(RoutingModuleLoader routingModuleLoader,
      LeaderBoardRoutingModuleLoader leaderBoardRoutingModuleLoader) {
    super(Arrays.asList(new Parser[] { routingModuleLoader, leaderBoardRoutingModuleLoader }));
  }
}
