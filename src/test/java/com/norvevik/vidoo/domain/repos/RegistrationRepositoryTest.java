/*
 * Drives VidooAuthRepositoryProvider and RegistrationViewModel against Firebase Auth, Functions
 * and Firestore inside Robolectric. Before each test the current user is signed out and a new
 * anonymous user is registered, so each test starts from one signed-in guest. The tests then run
 * the email, phone and token steps and check whether the uid is kept or switched, the verified
 * flag, and the stored profile. Rx streams and Firebase callbacks finish when the main looper is
 * idled, which settled does before its observer is read.
 */
package com.norvevik.vidoo.domain.repos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.functions.FirebaseFunctions;
import com.norvevik.vidoo.auth.registration.RegistrationViewModel;
import com.norvevik.vidoo.data.model.UserProfileModel;
import com.norvevik.vidoo.exceptions.AuthExceptions;
import com.norvevik.vidoo.storage.VidooSharedPreference;
import io.reactivex.observers.TestObserver;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Registration steps: each credential is linked to the anonymous user that the launch signed in. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationRepositoryTest {
    /**
     * The same FirebaseAuth instance is passed to the repository, so signOut and getCurrentUser
     * here act on what the repository sees.
     */
    private final FirebaseAuth auth = FirebaseAuth.getInstance();
    private VidooAuthRepositoryProvider repository;

    /**
     * Returns the observer so assertions can be chained, as in
     * settled(x.test()).assertValueCount(1).
     */
    private static <T> TestObserver<T> settled(TestObserver<T> observer) {
        shadowOf(Looper.getMainLooper()).idle();
        return observer;
    }

    private static String unique(String name) {
        return name + "-" + UUID.randomUUID() + "@example.com";
    }

    @Before
    public void signInAnonymously() {
        repository = new VidooAuthRepositoryProvider(auth, FirebaseFunctions.getInstance(),
                FirebaseFirestore.getInstance(), new VidooSharedPreference(RuntimeEnvironment.getApplication()));
        // Signing out first keeps a user left by an earlier test from being reused; exactly one
        // emitted value means the anonymous sign-in succeeded.
        auth.signOut();
        settled(repository.registerAnonymous().test()).assertValueCount(1);
    }

    /**
     * The tracker lambda drops every event; the location repository is built on the same
     * repository and preferences.
     */
    private RegistrationViewModel viewModel() {
        return new RegistrationViewModel(repository, trackable -> { },
                new LocationRepositoryProvider(repository, FirebaseFirestore.getInstance(),
                        new VidooSharedPreference(RuntimeEnvironment.getApplication()), new AndroidSchedulerProvider()));
    }

    @Test
    public void emailStepsLinkTheAnonymousUserAndStoreTheProfile() {
        // The uid is captured now to show later that registering links this same user instead of
        // creating a new one.
        String anonymousUid = auth.getCurrentUser().getUid();
        assertTrue(repository.isAuthenticated());
        assertFalse(repository.isVerified());
        RegistrationViewModel viewModel = viewModel();

        // dob is passed as epoch milliseconds and compared later with the profile's stored
        // timestamp converted back to milliseconds.
        long dob = 946684800000L;
        viewModel.registerWithEmail(unique("ann"), "secret-1", "ann", dob, "female", false, "en_US");
        shadowOf(Looper.getMainLooper()).idle();

        // Completion must keep the anonymous uid and turn isVerified true.
        assertEquals(Boolean.TRUE, viewModel.getRegistrationCompleted().getValue());
        assertEquals(anonymousUid, auth.getCurrentUser().getUid());
        assertTrue(repository.isVerified());
        UserProfileModel profile = settled(repository.getUser().test()).values().get(0);
        assertEquals("ann", profile.getUsername());
        assertEquals("female", profile.getGender());
        assertEquals(dob, profile.getDob().toDate().getTime());
        assertNull(profile.getMarketingConsent());
    }

    @Test
    public void anEmailOfAnotherAccountIsReportedAsExisting() {
        // Signing in with a fresh email creates a real account for it; then a new guest tries to
        // register the same email with another password.
        String email = unique("bob");
        settled(repository.signInWithEmail(email, "secret-1").test()).assertValueCount(1);
        auth.signOut();
        settled(repository.registerAnonymous().test());
        RegistrationViewModel viewModel = viewModel();

        viewModel.registerWithEmail(email, "secret-2", "bob", 946684800000L, "male", false, "en_US");
        shadowOf(Looper.getMainLooper()).idle();

        Throwable error = viewModel.getError().getValue();
        assertEquals(AuthExceptions.ExceptionType.EXISTING, ((AuthExceptions) error).getType());
        // The EXISTING type is expected to map to the error_existing_account string resource, and
        // the guest stays unverified.
        assertEquals(Integer.valueOf(com.norvevik.vidoo.auth.AuthStringResources.error_existing_account), viewModel.getErrorMessageRes(error));
        assertFalse(repository.isVerified());
    }

    @Test
    public void phoneStepsVerifyTheNumberWithTheTextedCode() {
        // (int)(Math.random() * 8999) ranges from 0 to 8998, so the suffix is between 1000 and
        // 9998 and each run is likely to use a different number.
        String phone = "+1650555" + (1000 + (int) (Math.random() * 8999));
        String[] verificationId = new String[1];
        // onCodeSent writes the verification id into a one-element array, because the anonymous
        // class can only change the contents of a captured final variable.
        PhoneAuthProvider.getInstance(auth).verifyPhoneNumber(phone, 20, TimeUnit.SECONDS,
                Robolectric.buildActivity(Activity.class).setup().get(),
                new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                    @Override
                    public void onVerificationCompleted(PhoneAuthCredential credential) {}

                    @Override
                    public void onVerificationFailed(FirebaseException exception) {}

                    @Override
                    public void onCodeSent(String id, PhoneAuthProvider.ForceResendingToken token) {
                        verificationId[0] = id;
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        // wrongCode is one of two fixed strings, chosen so it never equals the code that was sent.
        String code = PhoneAuthProvider.sentCode(phone);
        String wrongCode = code.equals("000000") ? "111111" : "000000";

        // The wrong code must fail with type OTHERS and leave the user unverified.
        Throwable wrong = settled(repository.signInWithPhoneCredential(null, wrongCode, verificationId[0]).test()).errors().get(0);
        assertEquals(AuthExceptions.ExceptionType.OTHERS, ((AuthExceptions) wrong).getType());
        assertFalse(repository.isVerified());

        // The right code with the same verification id verifies the user and puts the phone number
        // on the current user.
        settled(repository.signInWithPhoneCredential(null, code, verificationId[0]).test()).assertValueCount(1);
        assertTrue(repository.isVerified());
        assertEquals(phone, auth.getCurrentUser().getPhoneNumber());
    }

    @Test
    public void aGoogleAccountThatIsAlreadyRegisteredSignsInToItsUser() {
        // A random token stands for an account that is new on each run; the first sign-in
        // registers a user for it.
        String token = "google-account-" + UUID.randomUUID();
        settled(repository.signInWithToken(token).test()).assertValueCount(1);
        String registeredUid = auth.getCurrentUser().getUid();
        auth.signOut();
        settled(repository.registerAnonymous().test());
        assertNotEquals(registeredUid, auth.getCurrentUser().getUid());

        // The second sign-in with the same token switches from the new guest to the registered uid
        // instead of linking the guest.
        settled(repository.signInWithToken(token).test()).assertValueCount(1);

        assertEquals(registeredUid, auth.getCurrentUser().getUid());
        assertTrue(repository.isVerified());
    }
}
