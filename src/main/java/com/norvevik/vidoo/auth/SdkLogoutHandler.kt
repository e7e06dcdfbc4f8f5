/*
 * Clears session state held by SDKs; TmgSdkLogoutHandler implements it.
 */
package com.norvevik.vidoo.auth

interface SdkLogoutHandler {
    fun logout()
}
