// Stand-in for RxFirebase (durdinapps.rxfirebase2; not the real library, which is not on Maven Central):
// callable Cloud Functions as Rx types.
package durdinapps.rxfirebase2;

import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import io.reactivex.Single;

public final class RxFirebaseFunctions {
  private RxFirebaseFunctions() {}

  public static Single<HttpsCallableResult> getHttpsCallable(FirebaseFunctions functions, String name) {
    return Single.create(emitter -> functions.getHttpsCallable(name).call().addOnCompleteListener(done -> {
      if (done.isSuccessful()) emitter.onSuccess(done.getResult());
      else emitter.onError(done.getException());
    }));
  }

  public static Single<HttpsCallableResult> getHttpsCallable(FirebaseFunctions functions, String name, Object data) {
    return Single.create(emitter -> functions.getHttpsCallable(name).call(data).addOnCompleteListener(done -> {
      if (done.isSuccessful()) emitter.onSuccess(done.getResult());
      else emitter.onError(done.getException());
    }));
  }
}
