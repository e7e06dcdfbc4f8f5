/*
 * Supplies RxJava schedulers: the shared I/O pool for background work and the Android main thread
 * for results.
 */
package com.norvevik.vidoo.domain.repos

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AndroidSchedulerProvider : SchedulerProvider {
    override fun getIoScheduler(): Scheduler = Schedulers.io()
    override fun getMainScheduler(): Scheduler = AndroidSchedulers.mainThread()
}
