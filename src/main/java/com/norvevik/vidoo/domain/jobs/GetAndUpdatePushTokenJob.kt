/*
 * WorkManager job that fetches the current Firebase instance id token and sends it to the backend
 * through updateEmail. It does so only when the token differs from the one last stored under
 * "push_token". The stored value is written only after the update completes, so a failed update
 * leaves the old value in place and a later run tries again. If the instance id Maybe completes
 * empty, flatMapCompletable completes and the job still succeeds.
 */
package com.norvevik.vidoo.domain.jobs

import android.app.Application
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.RxWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.norvevik.vidoo.domain.repos.VidooAuthRepository
import com.norvevik.vidoo.storage.VidooSharedPreference
import durdinapps.rxfirebase2.RxHandler
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import timber.log.Timber
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class GetAndUpdatePushTokenJob @Inject constructor(
    context: Application,
    workerParams: WorkerParameters,
    private val authRepository: VidooAuthRepository,
    private val sharedPreference: VidooSharedPreference
) : RxWorker(context, workerParams) {
    override fun createWork(): Single<Result> {
        // Unverified users skip the token fetch entirely.
        return if (authRepository.isVerified()) {
            // Emits the result of the Firebase instance id task
            Maybe.create<InstanceIdResult> { RxHandler.assignOnTask(it, FirebaseInstanceId.getInstance().instanceId) }
                .flatMapCompletable { result ->
                    if (sharedPreference.getString("push_token") == result.token) {
                        Timber.i("push token existing, therefore, no update needed")
                        Completable.complete()
                    } else {
                        // The preference write sits in doOnComplete, so it happens only when
                        // updateEmail succeeds. This keeps "push_token" equal to the last token
                        // the backend accepted.
                        authRepository.updateEmail(result.token).doOnComplete {
                            sharedPreference.put("push_token", result.token)
                        }
                    }
                }.andThen(Single.just(Result.success()))
        } else {
            // Success rather than retry keeps WorkManager from rescheduling; a later
            // enqueueRefresh handles the user once verified.
            Single.just(Result.success())
        }
    }

    companion object {
        /**
         * The fixed unique name allows at most one pending refresh, and REPLACE cancels the older
         * one. createWork never returns Result.retry(), so the backoff setting has no effect here.
         */
        fun enqueueRefresh() {
            WorkManager
                .getInstance()
                .enqueueUniqueWork(
                    "GetAndUpdatePushTokenJob",
                    ExistingWorkPolicy.REPLACE,
                    OneTimeWorkRequest.Builder(GetAndUpdatePushTokenJob::class.java)
                        .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 2, TimeUnit.SECONDS)
                        .build()
                )
        }
    }
}
