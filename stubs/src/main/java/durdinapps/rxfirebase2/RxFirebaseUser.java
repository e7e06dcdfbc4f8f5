// Stand-in for RxFirebase (durdinapps.rxfirebase2; not the real library, which is not on Maven Central):
// FirebaseUser calls as Rx types.
package durdinapps.rxfirebase2;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.UserProfileChangeRequest;
import io.reactivex.Completable;
import io.reactivex.Maybe;

public final class RxFirebaseUser {
  private RxFirebaseUser() {}

  public static Maybe<GetTokenResult> getIdToken(FirebaseUser user, boolean forceRefresh) {
    return Maybe.create(emitter -> RxHandler.assignOnTask(emitter, user.getIdToken(forceRefresh)));
  }

  public static Maybe<AuthResult> linkWithCredential(FirebaseUser user, AuthCredential credential) {
    return Maybe.create(emitter -> RxHandler.assignOnTask(emitter, user.linkWithCredential(credential)));
  }

  public static Maybe<AuthResult> reauthenticateAndRetrieveData(FirebaseUser user, AuthCredential credential) {
    return Maybe.create(emitter -> RxHandler.assignOnTask(emitter, user.reauthenticateAndRetrieveData(credential)));
  }

  public static Completable updateEmail(FirebaseUser user, String email) {
    return Completable.create(emitter -> RxCompletableHandler.assignOnTask(emitter, user.updateEmail(email)));
  }

  public static Completable updateProfile(FirebaseUser user, UserProfileChangeRequest request) {
    return Completable.create(emitter -> RxCompletableHandler.assignOnTask(emitter, user.updateProfile(request)));
  }
}
