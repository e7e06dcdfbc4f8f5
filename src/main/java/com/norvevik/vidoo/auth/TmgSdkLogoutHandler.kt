/*
 * Logs the SDK out by calling logout on ParseSettings, then clearing the OAuth interceptor's
 * stored access token.
 */
package com.norvevik.vidoo.auth

import com.parse.ParseSettings
import io.wondrous.sns.oauth.OAuthInterceptor
import javax.inject.Inject

class TmgSdkLogoutHandler @Inject constructor(
    private val oAuthInterceptor: OAuthInterceptor,
    private val parseSettings: ParseSettings
) : SdkLogoutHandler {

    override fun logout() {
        parseSettings.logout()
        oAuthInterceptor.clearAccessToken()
    }
}
