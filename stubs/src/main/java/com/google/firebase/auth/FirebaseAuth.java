// Stand-in for Firebase Authentication (not the real Firebase SDK). The accounts live in this
// process: anonymous sign-in makes a user, and email, phone, Google and Facebook credentials are
// linked to that one user or sign in to the user that holds them. Listeners hear of sign-ins on the
// main thread.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {
  private static FirebaseAuth instance;

  private final Map<String, FirebaseUser> users = new ConcurrentHashMap<>();
  /** "provider:key" to uid */
  private final Map<String, String> accounts = new ConcurrentHashMap<>();
  private final List<IdTokenListener> idTokenListeners = new CopyOnWriteArrayList<>();
  private FirebaseUser currentUser;

  protected FirebaseAuth() {}

  public static synchronized FirebaseAuth getInstance() {
    if (instance == null) instance = new FirebaseAuth();
    return instance;
  }

  public synchronized FirebaseUser getCurrentUser() {
    return currentUser;
  }

  public Task<AuthResult> signInAnonymously() {
    FirebaseUser user;
    synchronized (this) {
      // A new user on every call, unlike Firebase, which returns the current anonymous user when
      // one is signed in.
      user = new FirebaseUser(this, UUID.randomUUID().toString().replace("-", ""));
      users.put(user.uid, user);
    }
    return signedIn(user);
  }

  public Task<AuthResult> signInWithCredential(AuthCredential credential) {
    FirebaseUser user;
    synchronized (this) {
      Exception failure = check(credential);
      if (failure != null) return Tasks.forException(failure);
      String uid = accounts.get(credential.provider + ":" + credential.key);
      if (uid != null) {
        user = users.get(uid);
        if (EmailAuthProvider.PROVIDER_ID.equals(credential.provider) && !credential.secret.equals(user.password)) {
          return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD",
              "The password is invalid or the user does not have a password."));
        }
      } else if (EmailAuthProvider.PROVIDER_ID.equals(credential.provider)) {
        return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
            "There is no user record corresponding to this identifier."));
      } else {
        user = new FirebaseUser(this, UUID.randomUUID().toString().replace("-", ""));
        users.put(user.uid, user);
        attach(user, credential);
      }
    }
    return signedIn(user);
  }

  public Task<SignInMethodQueryResult> fetchSignInMethodsForEmail(String email) {
    List<String> methods = new ArrayList<>();
    synchronized (this) {
      for (FirebaseUser user : users.values()) {
        if (user.email != null && user.email.equalsIgnoreCase(email.trim())) methods.addAll(user.providers.keySet());
      }
    }
    return Tasks.forResult(() -> methods);
  }

  public void signOut() {
    synchronized (this) {
      currentUser = null;
    }
    notifyListeners();
  }

  public void addIdTokenListener(IdTokenListener listener) {
    idTokenListeners.add(listener);
    new Handler(Looper.getMainLooper()).post(() -> listener.onIdTokenChanged(this));
  }

  public void removeIdTokenListener(IdTokenListener listener) {
    idTokenListeners.remove(listener);
  }

  Task<AuthResult> link(FirebaseUser user, AuthCredential credential) {
    synchronized (this) {
      Exception failure = check(credential);
      if (failure != null) return Tasks.forException(failure);
      String owner = accounts.get(credential.provider + ":" + credential.key);
      if (owner != null && !owner.equals(user.uid)) {
        boolean email = EmailAuthProvider.PROVIDER_ID.equals(credential.provider);
        return Tasks.forException(new FirebaseAuthUserCollisionException(
            email ? "ERROR_EMAIL_ALREADY_IN_USE" : "ERROR_CREDENTIAL_ALREADY_IN_USE",
            email ? "The email address is already in use by another account."
                : "This credential is already associated with a different user account."));
      }
      if (user.providers.containsKey(credential.provider)) {
        return Tasks.forException(new FirebaseAuthException("ERROR_PROVIDER_ALREADY_LINKED",
            "User has already been linked to the given provider."));
      }
      attach(user, credential);
    }
    notifyListeners();
    return Tasks.forResult(() -> user);
  }

  Task<AuthResult> reauthenticate(FirebaseUser user, AuthCredential credential) {
    synchronized (this) {
      String owner = accounts.get(credential.provider + ":" + credential.key);
      if (owner == null || !owner.equals(user.uid)
          || (credential.secret != null && EmailAuthProvider.PROVIDER_ID.equals(credential.provider) && !credential.secret.equals(user.password))) {
        return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL",
            "The supplied auth credential is malformed or has expired."));
      }
    }
    return Tasks.forResult(() -> user);
  }

  Task<Void> updateEmail(FirebaseUser user, String email) {
    synchronized (this) {
      for (FirebaseUser other : users.values()) {
        if (other != user && other.email != null && other.email.equalsIgnoreCase(email)) {
          return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE",
              "The email address is already in use by another account."));
        }
      }
      // The password account stays keyed by the old address, so email sign-in still uses it,
      // unlike Firebase; nor is the address format checked.
      user.email = email;
    }
    return Tasks.forResult(null);
  }

  Task<GetTokenResult> idToken(FirebaseUser user, boolean forceRefresh) {
    synchronized (this) {
      if (!users.containsKey(user.uid)) {
        return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
            "There is no user record corresponding to this identifier."));
      }
      // Tokens never expire here: without forceRefresh the same token comes back, where Firebase
      // refreshes one that is near expiry.
      if (forceRefresh) user.idToken = user.newIdToken();
      return Tasks.forResult(new GetTokenResult(user.idToken));
    }
  }

  Task<Void> delete(FirebaseUser user) {
    synchronized (this) {
      users.remove(user.uid);
      accounts.values().removeIf(user.uid::equals);
      if (currentUser == user) currentUser = null;
    }
    notifyListeners();
    return Tasks.forResult(null);
  }

  private Exception check(AuthCredential credential) {
    if (credential instanceof PhoneAuthCredential) {
      PhoneAuthCredential phone = (PhoneAuthCredential) credential;
      String[] sent = PhoneAuthProvider.verifications.get(String.valueOf(phone.verificationId));
      if (sent == null) {
        return new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_ID",
            "The verification ID used to create the phone auth credential is invalid.");
      }
      if (!sent[1].equals(phone.smsCode)) {
        return new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_CODE",
            "The sms verification code used to create the phone auth credential is invalid.");
      }
    }
    // Applied on sign-in too: a password under six characters fails as weak before the account is
    // looked up, where Firebase reports a weak password only on creation or linking.
    if (EmailAuthProvider.PROVIDER_ID.equals(credential.provider)
        && (credential.secret == null || credential.secret.length() < 6)) {
      return new FirebaseAuthException("ERROR_WEAK_PASSWORD", "The given password is invalid.");
    }
    return null;
  }

  private void attach(FirebaseUser user, AuthCredential credential) {
    accounts.put(credential.provider + ":" + credential.key, user.uid);
    user.providers.put(credential.provider, credential.key);
    if (EmailAuthProvider.PROVIDER_ID.equals(credential.provider)) user.password = credential.secret;
    if (PhoneAuthProvider.PROVIDER_ID.equals(credential.provider)) user.phoneNumber = credential.key;
    if (credential.email != null && user.email == null) user.email = credential.email;
  }

  private Task<AuthResult> signedIn(FirebaseUser user) {
    synchronized (this) {
      currentUser = user;
      user.lastSignInTimestamp = System.currentTimeMillis();
    }
    notifyListeners();
    return Tasks.forResult(() -> user);
  }

  private void notifyListeners() {
    Handler main = new Handler(Looper.getMainLooper());
    for (IdTokenListener listener : idTokenListeners) main.post(() -> listener.onIdTokenChanged(this));
  }

  public interface IdTokenListener {
    void onIdTokenChanged(FirebaseAuth auth);
  }
}
