/*
 * Sets the auth repository and logout handler fields of a SettingsActivity by direct assignment,
 * one static method per field; the two calls do not depend on each other and may run in either
 * order.
 */
package com.norvevik.vidoo.modules.ui.settings;

import com.norvevik.vidoo.auth.LogoutHandler;
import com.norvevik.vidoo.domain.repos.VidooAuthRepository;


public final class SettingsActivityMembersInjector {
    public static void injectVidooAuthRepository(SettingsActivity instance, VidooAuthRepository vidooAuthRepository) {
        instance.authRepository = vidooAuthRepository;
    }

    public static void injectLogoutHandler(SettingsActivity instance, LogoutHandler logoutHandler) {
        instance.logoutHandler = logoutHandler;
    }
}
