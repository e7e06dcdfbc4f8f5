/*
 * Lets the auth flow hand control back once sign-in or sign-up completes.
 */
package com.norvevik.vidoo.auth

import android.app.Activity

interface AuthCallback {

    fun onLogin(activity: Activity)

    fun onRegistration(activity: Activity)

}
