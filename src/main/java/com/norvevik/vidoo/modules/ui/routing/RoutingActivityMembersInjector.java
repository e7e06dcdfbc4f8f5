/*
 * Stores the given VidooAuthRepository in the authRepo field of an existing RoutingActivity.
 */
package com.norvevik.vidoo.modules.ui.routing;

import com.norvevik.vidoo.domain.repos.VidooAuthRepository;


public final class RoutingActivityMembersInjector {
  public static void injectAuthRepository(RoutingActivity instance,
      VidooAuthRepository authRepository) {
    instance.authRepo = authRepository;
  }
}
