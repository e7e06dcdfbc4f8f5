package com.norvevik.vidoo.modules.ui.routing;

import com.norvevik.vidoo.domain.repos.VidooAuthRepository;

import d.b_2;

/**
 * Assigns the auth repository directly into the activity field, which must not be private.
 */
public final class RoutingActivityMembersInjector implements b_2<RoutingActivity> {
  public static void injectAuthRepository(RoutingActivity instance,
      VidooAuthRepository authRepository) {
    instance.authRepository = authRepository;
  }
}
