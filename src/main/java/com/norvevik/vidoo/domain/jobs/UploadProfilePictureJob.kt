/*
 * WorkManager job that uploads a local image file, reads back the profile picture URL, and saves
 * that URL to the user's profile. Data flows from uploadPhoto's Single, into
 * getProfilePictureUrl's Maybe, then into updatePicture's Completable, which is turned into a
 * success Result. onErrorReturn converts any error raised inside that chain into Result.retry(),
 * so WorkManager reruns the job with 2-second exponential backoff.
 */
package com.norvevik.vidoo.domain.jobs

import android.app.Application
import android.net.Uri
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.RxWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.Data
import com.norvevik.vidoo.domain.repos.PhotoUploaderRepository
import com.norvevik.vidoo.domain.repos.VidooAuthRepository
import io.reactivex.Single
import timber.log.Timber
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class UploadProfilePictureJob @Inject constructor(
    context: Application,
    private val workerParams: WorkerParameters,
    private val photoRepository: PhotoUploaderRepository,
    private val authRepository: VidooAuthRepository
) : RxWorker(context, workerParams) {

    override fun createWork(): Single<Result> {
        // The "picture_uri" value is treated as a file path: it is wrapped in File and converted
        // with Uri.fromFile. A missing key fails in the File constructor, before the Rx chain
        // exists, so onErrorReturn never sees that error.
        return photoRepository.uploadPhoto(Uri.fromFile(File(workerParams.inputData.getString("picture_uri"))))
            .flatMapMaybe { photoRepository.getProfilePictureUrl() }
            .flatMapSingle { uri ->
                Timber.i("image-url: $uri")
                // If getProfilePictureUrl completes empty, flatMapSingle signals
                // NoSuchElementException. onErrorReturn turns that into a retry as well.
                authRepository.updatePicture(uri, true)
                    .toSingle { Result.success() }
            }
            .onErrorReturn { Result.retry() }
    }

    companion object {
        /**
         * The unique work name is the path itself. Enqueuing the same path again replaces the
         * pending upload, while different paths upload independently.
         */
        fun enqueueUpload(uri: String) {
            WorkManager
                .getInstance()
                .enqueueUniqueWork(
                    uri,
                    ExistingWorkPolicy.REPLACE,
                    OneTimeWorkRequest.Builder(UploadProfilePictureJob::class.java)
                        .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 2, TimeUnit.SECONDS)
                        .setInputData(Data.Builder().putString("picture_uri", uri).build())
                        .build()
                )
        }
    }
}
