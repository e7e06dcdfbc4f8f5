// Stand-in for Firebase Authentication (not the real Firebase SDK).
// Text messages are not sent: each code goes to an outbox in this process that a test reads with
// sentCode(phoneNumber), as a phone would receive it.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.google.firebase.FirebaseException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {
  public static final String PROVIDER_ID = "phone";

  /** verification id to {phone number, code} */
  static final Map<String, String[]> verifications = new ConcurrentHashMap<>();
  private static final Map<String, String> outbox = new ConcurrentHashMap<>();
  private static final SecureRandom random = new SecureRandom();

  private final FirebaseAuth auth;

  private PhoneAuthProvider(FirebaseAuth auth) {
    this.auth = auth;
  }

  public static PhoneAuthProvider getInstance(FirebaseAuth auth) {
    return new PhoneAuthProvider(auth);
  }

  public static PhoneAuthProvider getInstance() {
    return new PhoneAuthProvider(FirebaseAuth.getInstance());
  }

  public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
    String[] sent = verifications.get(verificationId);
    return new PhoneAuthCredential(sent == null ? null : sent[0], verificationId, smsCode);
  }

  /** The last code sent to this number, or null. */
  public static String sentCode(String phoneNumber) {
    return outbox.get(phoneNumber);
  }

  public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
      OnVerificationStateChangedCallbacks callbacks) {
    verifyPhoneNumber(phoneNumber, timeout, unit, activity, callbacks, null);
  }

  /**
   * The resending token and the activity are ignored, and onVerificationCompleted is never called:
   * every valid number gets onCodeSent. The Firebase SDK uses the token to force a new text
   * message, and may complete verification at once or by reading the code itself.
   */
  public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
      OnVerificationStateChangedCallbacks callbacks, ForceResendingToken token) {
    Handler main = new Handler(Looper.getMainLooper());
    if (phoneNumber == null || !phoneNumber.matches("\\+[0-9]{6,15}")) {
      main.post(() -> callbacks.onVerificationFailed(
          new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_PHONE_NUMBER", "The format of the phone number provided is incorrect.")));
      return;
    }
    String verificationId = UUID.randomUUID().toString();
    String code = String.format(java.util.Locale.ROOT, "%06d", random.nextInt(1000000));
    verifications.put(verificationId, new String[] {phoneNumber, code});
    outbox.put(phoneNumber, code);
    main.post(() -> callbacks.onCodeSent(verificationId, new ForceResendingToken()));
    main.postDelayed(() -> callbacks.onCodeAutoRetrievalTimeOut(verificationId), unit.toMillis(timeout));
  }

  public abstract static class OnVerificationStateChangedCallbacks {
    public abstract void onVerificationCompleted(PhoneAuthCredential credential);

    public abstract void onVerificationFailed(FirebaseException exception);

    public void onCodeSent(String verificationId, ForceResendingToken token) {}

    public void onCodeAutoRetrievalTimeOut(String verificationId) {}
  }

  public static class ForceResendingToken {
    ForceResendingToken() {}
  }
}
