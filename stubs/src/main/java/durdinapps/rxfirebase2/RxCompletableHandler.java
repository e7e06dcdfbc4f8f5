// Stand-in for RxFirebase (durdinapps.rxfirebase2; not the real library, which is not on Maven Central):
// hands a Task's outcome to a Completable emitter.
package durdinapps.rxfirebase2;

import com.google.android.gms.tasks.Task;
import io.reactivex.CompletableEmitter;

public final class RxCompletableHandler {
  private RxCompletableHandler() {}

  public static <T> void assignOnTask(CompletableEmitter emitter, Task<T> task) {
    task.addOnCompleteListener(done -> {
      if (emitter.isDisposed()) return;
      if (done.isSuccessful()) {
        emitter.onComplete();
      } else {
        Exception error = done.getException();
        emitter.onError(error != null ? error : new IllegalStateException("task failed"));
      }
    });
  }
}
