// Stand-in for RxFirebase (durdinapps.rxfirebase2; not the real library, which is not on Maven Central):
// FirebaseAuth calls as Rx types.
package durdinapps.rxfirebase2;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.SignInMethodQueryResult;
import io.reactivex.Maybe;

public final class RxFirebaseAuth {
  private RxFirebaseAuth() {}

  public static Maybe<AuthResult> signInAnonymously(FirebaseAuth auth) {
    return Maybe.create(emitter -> RxHandler.assignOnTask(emitter, auth.signInAnonymously()));
  }

  public static Maybe<AuthResult> signInWithCredential(FirebaseAuth auth, AuthCredential credential) {
    return Maybe.create(emitter -> RxHandler.assignOnTask(emitter, auth.signInWithCredential(credential)));
  }

  public static Maybe<SignInMethodQueryResult> fetchSignInMethodsForEmail(FirebaseAuth auth, String email) {
    return Maybe.create(emitter -> RxHandler.assignOnTask(emitter, auth.fetchSignInMethodsForEmail(email)));
  }
}
