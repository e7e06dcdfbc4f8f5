/*
 * Stores the profile picture at one fixed path under the signed-in user's uid in Firebase Storage.
 * Each upload replaces the previous file, and getProfilePictureUrl resolves that same object.
 * Without a signed-in user, both methods return an error at once without touching storage.
 */
package com.norvevik.vidoo.domain.repos

import android.net.Uri
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.UploadTask
import durdinapps.rxfirebase2.RxFirebaseStorage
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject

class PhotoUploaderRepositoryProvider @Inject constructor(private val firebaseStorage: FirebaseStorage,
    private val authRepository: VidooAuthRepository) : PhotoUploaderRepository {

  override fun getProfilePictureUrl(): Maybe<Uri> {
    return authRepository.getCurrentFirebaseUser()?.uid?.let {
      RxFirebaseStorage.getDownloadUrl(
          firebaseStorage.reference
              .child(it)
              .child(PROFILE_PICTURE_PATH)
      )
    } ?: Maybe.error(Throwable("failed to get image pic"))
  }

  override fun uploadPhoto(uri: Uri): Single<UploadTask.TaskSnapshot> {
    return authRepository.getCurrentFirebaseUser()?.uid?.let {
      RxFirebaseStorage.putFile(
          firebaseStorage.reference
              .child(it)
              .child(PROFILE_PICTURE_PATH),
          uri
      )
    } ?: Single.error(Throwable("failed to upload pic"))
  }

  companion object {
    /**
     * Joined under the uid, giving a reference such as uid/profile_picture/picture.jpg.
     */
    private const val PROFILE_PICTURE_PATH = "profile_picture/picture.jpg"
  }
}
