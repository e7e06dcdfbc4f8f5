/*
 * Adds Kotlin extension shorthands that forward LiveData map and switchMap to Transformations, and
 * turn RxJava Flowable, Observable and Single sources into LiveData through
 * LiveDataReactiveStreams.fromPublisher. An Observable must first be given a backpressure
 * strategy.
 */
@file:JvmName("LiveDataUtils")

package com.meetme.util.androidx.lifecycle

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.Transformations

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single

fun <T, R> LiveData<T>.map(observer: (T) -> R): LiveData<R> =
    Transformations.map(this) { observer(it) }

fun <T, R> LiveData<T>.switchMap(observer: (T) -> LiveData<R>): LiveData<R> =
    Transformations.switchMap(this) { observer(it) }

fun <T> Flowable<T>.toLiveData(): LiveData<T> = LiveDataReactiveStreams.fromPublisher(this)

fun <T> Observable<T>.toLiveData(): LiveData<T> {
    // LATEST keeps only the newest undelivered item when LiveData falls behind the source.
    return toLiveData(BackpressureStrategy.LATEST)
}

fun <T> Observable<T>.toLiveData(strategy: BackpressureStrategy): LiveData<T> {
    return LiveDataReactiveStreams.fromPublisher(toFlowable(strategy))
}

fun <T> Single<T>.toLiveData(): LiveData<T> = toFlowable().toLiveData()
