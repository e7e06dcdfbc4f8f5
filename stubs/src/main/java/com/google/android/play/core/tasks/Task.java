// Stand-in for the Play Core library (not the real library): a finished task whose listeners run on
// the main thread.
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<ResultT> {
  private final ResultT result;
  private final Exception exception;

  public Task(ResultT result, Exception exception) {
    this.result = result;
    this.exception = exception;
  }

  public boolean isSuccessful() {
    return exception == null;
  }

  /**
   * After a failure this gives null; Play Core's throws.
   */
  public ResultT getResult() {
    return result;
  }

  public Exception getException() {
    return exception;
  }

  public Task<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
    if (exception == null) new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(result));
    return this;
  }

  public Task<ResultT> addOnFailureListener(OnFailureListener listener) {
    if (exception != null) new Handler(Looper.getMainLooper()).post(() -> listener.onFailure(exception));
    return this;
  }
}
