/*
 * Lets a host react to the register, Google or Facebook sign-up choice.
 */
package com.norvevik.vidoo.interactions

interface InteractionCallback {

    fun onRegisterClicked()

    fun onGoogleClicked()

    fun onFacebookClicked()
}
