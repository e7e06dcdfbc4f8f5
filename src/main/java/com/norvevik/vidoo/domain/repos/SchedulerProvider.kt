/*
 * Abstraction over the IO and main-thread RxJava schedulers.
 */
package com.norvevik.vidoo.domain.repos

import io.reactivex.Scheduler

interface SchedulerProvider {

  fun getIoScheduler(): Scheduler

  fun getMainScheduler(): Scheduler
}
