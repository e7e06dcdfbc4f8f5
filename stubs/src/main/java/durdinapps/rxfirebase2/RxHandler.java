// Stand-in for RxFirebase (durdinapps.rxfirebase2; not the real library, which is not on Maven Central):
// hands a Task's outcome to a Maybe emitter.
package durdinapps.rxfirebase2;

import com.google.android.gms.tasks.Task;
import io.reactivex.MaybeEmitter;

public final class RxHandler {
  private RxHandler() {}

  public static <T> void assignOnTask(MaybeEmitter<T> emitter, Task<T> task) {
    task.addOnCompleteListener(done -> {
      if (emitter.isDisposed()) return;
      if (done.isSuccessful()) {
        T result = done.getResult();
        if (result != null) emitter.onSuccess(result);
        else emitter.onComplete();
      } else {
        Exception error = done.getException();
        emitter.onError(error != null ? error : new IllegalStateException("task failed"));
      }
    });
  }
}
