// Stand-in for androidx.work:work-rxjava2's RxWorker (not the real library: the registry serves no
// work-rxjava2 that fits work-runtime 2.3.4): a worker whose work is a Single, subscribed on the
// worker's background executor and disposed when the work is stopped.
package androidx.work;

import android.content.Context;
import androidx.work.impl.utils.futures.SettableFuture;
import com.google.common.util.concurrent.ListenableFuture;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public abstract class RxWorker extends ListenableWorker {
  private Disposable running;

  public RxWorker(Context appContext, WorkerParameters workerParams) {
    super(appContext, workerParams);
  }

  public abstract Single<Result> createWork();

  protected Scheduler getBackgroundScheduler() {
    return Schedulers.from(getBackgroundExecutor());
  }

  @Override
  public ListenableFuture<Result> startWork() {
    SettableFuture<Result> future = SettableFuture.create();
    running = createWork()
        .subscribeOn(getBackgroundScheduler())
        .observeOn(Schedulers.from(getTaskExecutor().getBackgroundExecutor()))
        .subscribe(future::set, future::setException);
    return future;
  }

  @Override
  public void onStopped() {
    super.onStopped();
    Disposable current = running;
    if (current != null) current.dispose();
  }
}
