/*
 * Abstracts how Completable, Observable, Flowable and Single streams are given schedulers. Callers
 * apply one of these transformers through compose, and implementations can be swapped.
 * NOOP_TRANSFORMER is the built-in implementation.
 */
package io.wondrous.sns.data.rx;

import io.reactivex.CompletableTransformer;
import io.reactivex.FlowableTransformer;
import io.reactivex.ObservableTransformer;
import io.reactivex.SingleTransformer;

public interface RxTransformer {

    /**
     * This is the only method that is not generic, because a Completable carries no items.
     */
    CompletableTransformer completableSchedulers();

    <T> ObservableTransformer<T, T> composeObservableSchedulers();

    <T> FlowableTransformer<T, T> composeSchedulers();

    <T> SingleTransformer<T, T> composeSingleSchedulers();

    // Hands every stream back unchanged, without switching schedulers
    RxTransformer NOOP_TRANSFORMER = new RxTransformer() {

        @Override
        public CompletableTransformer completableSchedulers() {
            return upstream -> upstream;
        }

        @Override
        public <T> ObservableTransformer<T, T> composeObservableSchedulers() {
            return upstream -> upstream;
        }

        @Override
        public <T> FlowableTransformer<T, T> composeSchedulers() {
            return upstream -> upstream;
        }

        @Override
        public <T> SingleTransformer<T, T> composeSingleSchedulers() {
            return upstream -> upstream;
        }
    };
}
