/*
 * Contract for reading and clearing a session token, tracking its changes and exposing session
 * state.
 */
package com.norvevik.vidoo.domain.repos

import androidx.lifecycle.LiveData

interface SessionTokenRepository {

  fun getToken(): String?
  fun clearToken()
  fun startListeningToTokenChanges()
  fun getSessionState(): LiveData<Boolean>
}
