/*
 * Contract for uploading the user's profile picture and fetching its download URL.
 */
package com.norvevik.vidoo.domain.repos

import android.net.Uri
import com.google.firebase.storage.UploadTask
import io.reactivex.Maybe
import io.reactivex.Single

interface PhotoUploaderRepository {
  fun uploadPhoto(uri: Uri): Single<UploadTask.TaskSnapshot>
  fun getProfilePictureUrl(): Maybe<Uri>
}
