/*
 * WorkManager job that sends a token, passed in as input data, to the backend through updateEmail.
 * It retries inside the Rx stream before letting the job fail. enqueueUpdate uses the token itself
 * as the unique work name. Enqueuing the same token again replaces the pending request, while
 * different tokens run as separate jobs.
 */
package com.norvevik.vidoo.domain.jobs

import android.app.Application
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.RxWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.Data
import com.norvevik.vidoo.domain.repos.VidooAuthRepository
import io.reactivex.Flowable
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class UpdatePushTokenJob @Inject constructor(
    context: Application,
    workerParams: WorkerParameters,
    private val authRepository: VidooAuthRepository
) : RxWorker(context, workerParams) {
    /**
     * If the "token" key is absent, this falls back to an empty string, and that value is still
     * passed to updateEmail.
     */
    private val token: String = workerParams.inputData.getString("token") ?: ""

    /**
     * Trace: errors 1 to 5 pair with attempts 1 to 5, and each triggers a resubscribe one second
     * later. The sixth error pairs with attempt 6 and is rethrown, so the Single errors after
     * roughly five seconds of retries. If updateEmail stops erroring earlier, the range is simply
     * never exhausted.
     */
    override fun createWork(): Single<Result> {
        return authRepository
            .updateEmail(token)
            .retryWhen { errors ->
                // Up to five retries a second apart; the sixth error fails the job.
                errors.zipWith(Flowable.range(1, 6)) { error: Throwable, attempt: Int ->
                    if (attempt > 5) throw error else attempt
                }.delay(1, TimeUnit.SECONDS)
            }
            .andThen(Single.just(Result.success()))
    }

    companion object {
        /**
         * The exponential backoff only applies if WorkManager itself reruns the job, because the
         * in-stream retries above come first.
         */
        fun enqueueUpdate(token: String) {
            WorkManager
                .getInstance()
                .enqueueUniqueWork(
                    token,
                    ExistingWorkPolicy.REPLACE,
                    OneTimeWorkRequest.Builder(UpdatePushTokenJob::class.java)
                        .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 2, TimeUnit.SECONDS)
                        .setInputData(Data.Builder().putString("token", token).build())
                        .build()
                )
        }
    }
}
