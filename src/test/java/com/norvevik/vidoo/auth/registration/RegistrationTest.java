/*
 * Drives the registration screens end to end on Robolectric. Each test starts as a newly signed-in
 * anonymous user and opens the email, phone, Google or Facebook flow. It fills the pager's steps
 * through the shared page, type and next helpers. It then checks the Firebase user, the stored
 * profile, what the backend server keeps, and the screen opened afterwards. Queued main-thread
 * work runs when idle is called, so every UI action is followed by idle. Work finishing off the
 * main thread is waited for by loops of up to 250 rounds of 20 ms.
 */
package com.norvevik.vidoo.auth.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ViewFlipper;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.work.WorkManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.facebook.AccessToken;
import com.facebook.Profile;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.gson.JsonObject;
import com.norvevik.vidoo.auth.R;
import com.norvevik.vidoo.auth.registration.email.BirthdayStepFragment;
import com.norvevik.vidoo.auth.registration.facebook.FacebookRegistrationActivity;
import com.norvevik.vidoo.auth.registration.google.GoogleRegistrationActivity;
import com.norvevik.vidoo.auth.registration.email.EmailStepFragment;
import com.norvevik.vidoo.auth.registration.email.GenderStepFragment;
import com.norvevik.vidoo.auth.registration.email.PasswordStepFragment;
import com.norvevik.vidoo.auth.registration.email.UsernameStepFragment;
import com.norvevik.vidoo.auth.registration.phone.PhoneNumberStepFragment;
import com.norvevik.vidoo.auth.registration.phone.VerificationStepFragment;
import com.norvevik.vidoo.auth.registration.pic.PictureStepFragment;
import com.norvevik.vidoo.data.model.UserProfileModel;
import com.norvevik.vidoo.domain.repos.VidooAuthRepositoryProvider;
import com.norvevik.vidoo.krop.krop.KropView;
import com.norvevik.vidoo.storage.VidooSharedPreference;
import io.wondrous.sns.AppBackendJob;
import java.io.File;
import java.util.UUID;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norvevik.vidoo.interactions.InteractionProfileFragment;
import com.norvevik.vidoo.modules.ui.main.MainActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Registration as the app opens it: a guest taps register, Google or Facebook on the profile tab,
 * goes through the steps on the Firebase stand-in, and the anonymous user of the launch gets the
 * credential and a profile.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest extends AppBackendJob {
    /**
     * The default FirebaseAuth instance, the same one passed to the repository.
     */
    private final FirebaseAuth auth = FirebaseAuth.getInstance();
    private Application app;
    /**
     * Used to set up and inspect the signed-in user directly, alongside the screens.
     */
    private VidooAuthRepositoryProvider repository;
    /**
     * Set by open and read by page, type and next, so open must run before any of them.
     */
    private RegistrationFragment registration;
    private RegistrationActivity screen;
    private ViewPager pager;

    private static void idle() {
        // Runs every task now due on the main looper, including tasks those tasks post.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void signInAsAGuest() {
        app = org.robolectric.RuntimeEnvironment.getApplication();
        repository = new VidooAuthRepositoryProvider(auth, FirebaseFunctions.getInstance(), FirebaseFirestore.getInstance(),
                new VidooSharedPreference(app));
        // What Facebook's init provider does as the app starts on a device.
        Robolectric.buildContentProvider(com.facebook.internal.FacebookInitProvider.class).create();
        // Signing out first makes registerAnonymous create a new anonymous user for each test,
        // rather than reuse one left over from another test.
        auth.signOut();
        // test() subscribes, and the idle after it lets the main-thread part of the sign-in run
        // before the test body starts.
        repository.registerAnonymous().test();
        idle();
    }

    /** The guest's profile tab on the main screen, and the screen its button opens. */
    private Intent fromTheProfileTab(int button) {
        // setup() creates, starts and resumes the main screen.
        org.robolectric.android.controller.ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.<BottomNavigationView>findViewById(com.norvevik.vidoo.R.id.bottomNav).setSelectedItemId(com.norvevik.vidoo.R.id.profileFragment);
        idle();
        // The profile fragment is found by its class's simple name used as a tag.
        main.getSupportFragmentManager().findFragmentByTag(InteractionProfileFragment.class.getSimpleName())
                .requireView().findViewById(button).performClick();
        idle();
        // The started intent stays recorded on the shadow after the screen is destroyed. The
        // method returns null if the button started nothing.
        controller.pause().stop().destroy();
        return shadowOf(main).getNextStartedActivity();
    }

    /** The app opens the main screen next, with the success overlay after a sign-up. */
    private void assertOnMain(Activity from, boolean signedUp) {
        Intent main = shadowOf(from).getNextStartedActivity();
        // Started intents are consumed in order and other screens are skipped, so the same intent
        // cannot be found again later. null means nothing more was started.
        while (main != null && !main.getComponent().getClassName().equals(MainActivity.class.getName())) {
            main = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull("the main screen opens", main);
        // A missing extra counts as no success overlay.
        assertEquals(signedUp, main.getBooleanExtra("show_success_screen", false));
    }

    private void open(Intent intent) {
        screen = Robolectric.buildActivity(RegistrationActivity.class, intent).setup().get();
        // The fragment is looked up by the tag RegistrationFragment, and the pager inside it holds
        // the steps.
        registration = (RegistrationFragment) screen.getSupportFragmentManager().findFragmentByTag("RegistrationFragment");
        pager = registration.requireView().findViewById(R.id.pager);
        idle();
    }

    private <T extends Fragment> T page() {
        @SuppressWarnings("unchecked")
        T page = (T) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return page;
    }

    private void type(int id, String text) {
        // Replaces the field's whole text, and the idle lets listeners on the field react.
        page().requireView().<EditText>findViewById(id).setText(text);
        idle();
    }

    private void next() {
        // The Next button belongs to the registration fragment, not to the current step page.
        registration.requireView().findViewById(R.id.next).performClick();
        idle();
    }

    /** The steps both flows share: username, gender, birthday and a cropped picture; then Create. */
    private void finishProfileSteps(String username) {
        type(R.id.usernameEditText, username);
        next();
        assertTrue(page() instanceof GenderStepFragment);
        // Tapping a gender advances without next.
        page().requireView().findViewById(R.id.female).performClick();
        idle();
        assertTrue("a chosen gender moves on by itself", page() instanceof BirthdayStepFragment);
        type(R.id.dobDayEditText, "01");
        type(R.id.dobMonthEditText, "01");
        // A birth year ten years back by the device clock must be rejected at once by clearing the
        // field.
        type(R.id.dobYearEditText, String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 10));
        assertEquals("a birth year of someone under 18 is refused", "",
                page().requireView().<EditText>findViewById(R.id.dobYearEditText).getText().toString());
        type(R.id.dobYearEditText, "2000");
        next();
        PictureStepFragment picture = page();
        // The picker's result, as the picture step loads it (PictureStepTest picks one through the picker).
        picture.setUri(Uri.fromFile(new File("gallery.png")));
        // A 64 by 64 blue bitmap gives the crop view something to crop, and the flipper is set to
        // its second child before Create.
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        picture.requireView().<KropView>findViewById(R.id.kropView).setBitmap(bitmap);
        picture.requireView().<ViewFlipper>findViewById(R.id.viewFlipper).setDisplayedChild(1);
        // This next is Create: it ends the steps and submits the registration.
        next();
    }

    private UserProfileModel storedProfile() {
        io.reactivex.observers.TestObserver<UserProfileModel> profile = repository.getUser().test();
        idle();
        // Takes the first emitted profile. If none has been emitted by now, get(0) throws.
        return profile.values().get(0);
    }

    /** The app user's details as the server keeps them, read as another user's mini profile of them reads them. */
    private static JsonObject serverDetails() throws Exception {
        // Calls the callable with no data and takes objectId from its result map. That id is then
        // put into the request JSON as the user the viewer account asks about.
        String id = (String) ((java.util.Map<?, ?>) FirebaseFunctions.getInstance().getHttpsCallable("userCreateParseUser")
                .call().getResult().getData()).get("objectId");
        return backend.account("viewer").function("sns-profile:getMiniProfile", "{\"userId\":\"" + id + "\"}")
                .getAsJsonObject("result").getAsJsonObject("userDetails");
    }

    @Test
    public void registersWithEmail() throws Exception {
        // Read before registering, to show that the guest's server record starts without a
        // location or birth date.
        JsonObject guest = serverDetails();
        assertFalse("a guest who sent no location has none", guest.has("location"));
        assertFalse("nor a birth date", guest.has("birthDate"));
        open(fromTheProfileTab(com.norvevik.vidoo.R.id.register));
        // Taken after the screen opens. The same uid after registration shows the email credential
        // went onto the anonymous user, not onto a new one.
        String anonymousUid = auth.getCurrentUser().getUid();
        // A random address per run, so it never matches an account created earlier.
        String email = "ann-" + UUID.randomUUID() + "@example.com";
        type(R.id.emailAddressEditText, email);
        // Ticks the marketing consent, so the stored profile must then carry a consent date.
        page().requireView().findViewById(R.id.marketingPromotion).performClick();
        next();
        assertTrue(page() instanceof PasswordStepFragment);
        type(R.id.passwordEditText, "short");
        next();
        assertTrue("a weak password keeps the step", page() instanceof PasswordStepFragment);
        type(R.id.passwordEditText, "secret-123");
        next();
        finishProfileSteps("ann");

        assertEquals(anonymousUid, auth.getCurrentUser().getUid());
        assertEquals(email, auth.getCurrentUser().getEmail());
        assertTrue(repository.isVerified());
        UserProfileModel profile = storedProfile();
        assertEquals("ann", profile.getUsername());
        assertEquals("female", profile.getGender());
        assertNotNull("the consent to marketing mail is dated", profile.getMarketingConsent());
        JsonObject registered = serverDetails();
        // Compared in whole seconds: the profile's date of birth against the server's birthDate,
        // parsed from its ISO string.
        assertEquals("the server keeps the birth date sent", profile.getDob().getSeconds(),
                java.time.Instant.parse(registered.getAsJsonObject("birthDate").get("iso").getAsString()).getEpochSecond());
        assertFalse(registered.has("location"));
        String saved = new File(android.os.Environment.getExternalStorageDirectory(), "Pictures").getPath();
        // The picture's saved path is also the name of the unique upload work.
        String upload = saved + "/" + app.getString(R.string.app_name) + "/profile_pic.jpg";
        // Polls for up to about 5 seconds (250 × 20 ms), idling each round so the upload's
        // main-thread callbacks run. get(0) assumes the work was enqueued.
        for (int i = 0; i < 250 && !WorkManager.getInstance(app).getWorkInfosForUniqueWork(upload).get().get(0).getState().isFinished(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals("the cropped picture is uploaded", androidx.work.WorkInfo.State.SUCCEEDED,
                WorkManager.getInstance(app).getWorkInfosForUniqueWork(upload).get().get(0).getState());
        String photo = String.valueOf(auth.getCurrentUser().getPhotoUrl());
        assertTrue("and becomes the profile's photo, on the local server: " + photo, photo.startsWith(backend.server.baseUrl()));
        try (okhttp3.Response picture = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(photo).build()).execute()) {
            // The served photo must have exactly as many bytes as the saved file.
            assertEquals(new File(upload).length(), picture.body().bytes().length);
        }
        assertOnMain(screen, true);
    }

    @Test
    public void anEmailOfAnotherAccountIsShownAsAnError() {
        String email = "eve-" + UUID.randomUUID() + "@example.com";
        // Signing in with the email, then signing out and becoming a new guest, leaves the email
        // with another account when this guest registers with it.
        repository.signInWithEmail(email, "secret-123").test();
        idle();
        auth.signOut();
        repository.registerAnonymous().test();
        idle();
        // Opened directly rather than from the profile tab.
        open(new Intent(app, RegistrationActivity.class));
        type(R.id.emailAddressEditText, email);
        next();
        type(R.id.passwordEditText, "secret-456");
        next();
        finishProfileSteps("eve");

        // The conflict shows only after Create: the steps go through, the user stays unverified,
        // and the error replaces the bottom bar.
        assertFalse(repository.isVerified());
        android.view.View screen = registration.requireView();
        assertEquals(app.getString(R.string.error_existing_account),
                screen.<android.widget.TextView>findViewById(R.id.errorText).getText().toString());
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.bottomBar).getVisibility());
        // Tapping the error text dismisses the error and brings the bottom bar back.
        screen.findViewById(R.id.errorText).performClick();
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.bottomBar).getVisibility());
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.errorLayout).getVisibility());
    }

    @Test
    public void registersWithPhone() {
        open(fromTheProfileTab(com.norvevik.vidoo.R.id.register));
        registration.requireView().findViewById(R.id.phone).performClick();
        idle();
        assertTrue(page() instanceof PhoneNumberStepFragment);
        type(R.id.phoneNumberEditText, "6502530000");
        // The number as the step sends it. It is also the key for the sent code and the phone
        // number checked on the user later.
        String phone = this.<PhoneNumberStepFragment>page().getPhoneNumber();
        next();
        assertTrue(page() instanceof VerificationStepFragment);
        assertTrue("the code was texted to " + phone, PhoneAuthProvider.sentCode(phone) != null);
        String firstVerification = this.<VerificationStepFragment>page().getVerificationId();
        // Resend must start a new verification with a different id.
        page().requireView().findViewById(R.id.resend).performClick();
        idle();
        assertNotEquals("a resent code is a new verification", firstVerification, this.<VerificationStepFragment>page().getVerificationId());
        // A valid code moves on by itself.
        type(R.id.verificationEditText, PhoneAuthProvider.sentCode(phone));
        // The phone flow has no email or password step and goes straight to the username.
        assertTrue(page() instanceof UsernameStepFragment);
        finishProfileSteps("bob");

        assertTrue(repository.isVerified());
        assertEquals(phone, auth.getCurrentUser().getPhoneNumber());
        assertEquals("bob", storedProfile().getUsername());
        assertOnMain(screen, true);
    }

    /** Google's sign-in screen hands the account back to the Google screen. */
    private GoogleRegistrationActivity signInWithGoogle(String token, String email) throws Exception {
        Intent opened = fromTheProfileTab(com.norvevik.vidoo.R.id.google);
        GoogleRegistrationActivity google = Robolectric.buildActivity(GoogleRegistrationActivity.class, opened).setup().get();
        // The Google screen starts the sign-in for a result at once. The test answers that request
        // with RESULT_OK and an account built from the JSON below.
        Intent signIn = shadowOf(google).getNextStartedActivityForResult().intent;
        // The id is fresh per call, while the token and email come from the caller, so a returning
        // user passes the same token again.
        GoogleSignInAccount account = GoogleSignInAccount.zaa(new org.json.JSONObject()
                .put("id", "g-" + UUID.randomUUID()).put("tokenId", token).put("email", email)
                .put("displayName", "Cat").put("givenName", "Cat").put("familyName", "Tester").put("expirationTime", 0L)
                .put("obfuscatedIdentifier", "cat").put("grantedScopes", new org.json.JSONArray()).toString());
        shadowOf(google).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        idle();
        return google;
    }

    @Test
    public void registersWithANewGoogleAccount() throws Exception {
        String email = "cat-" + UUID.randomUUID() + "@example.com";
        GoogleRegistrationActivity google = signInWithGoogle("google-token-" + UUID.randomUUID(), email);
        Intent steps = shadowOf(google).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), steps.getComponent().getClassName());

        open(steps);
        // A Google account brings its email; the steps ask the rest.
        assertTrue(page() instanceof GenderStepFragment);
        page().requireView().findViewById(R.id.male).performClick();
        idle();
        type(R.id.dobDayEditText, "02");
        type(R.id.dobMonthEditText, "03");
        type(R.id.dobYearEditText, "1990");
        // For this account the steps end at the birthday. This next creates the account, with no
        // username or picture step.
        next();

        assertTrue(repository.isVerified());
        assertEquals("male", storedProfile().getGender());
        assertOnMain(screen, true);
    }

    /**
     * The profile tab's Facebook button: the Facebook screen starts Facebook's login, which signs the account in with
     * what it grants and hands its token back, the profile loaded.
     */
    private FacebookRegistrationActivity signInWithFacebook(String facebookId, String email, String... granted) throws Exception {
        // The backend server records the Facebook id, email and granted permissions, and returns
        // the token the login result will carry.
        String token = backend.server.facebookSignIn(facebookId, email, java.util.Arrays.asList(granted));
        Intent opened = fromTheProfileTab(com.norvevik.vidoo.R.id.facebook);
        FacebookRegistrationActivity facebook = Robolectric.buildActivity(FacebookRegistrationActivity.class, opened).setup().get();
        org.robolectric.shadows.ShadowActivity.IntentForResult login = shadowOf(facebook).getNextStartedActivityForResult();
        // The login request the Facebook screen sent is needed to build a matching result.
        android.os.Parcelable request = login.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        AccessToken accessToken = new AccessToken(token, com.facebook.FacebookSdk.getApplicationId(), facebookId,
                java.util.Arrays.asList(granted), null, null, null, null, null, null);
        // The result parcel is made by the SDK's own factory, reached by reflection because it is
        // not accessible; setAccessible must run before invoke.
        java.lang.reflect.Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        tokenResult.setAccessible(true);
        // The current profile supplies the name. Its first name, Dan, becomes the username in the
        // flow that withholds the email.
        Profile.setCurrentProfile(new Profile(facebookId, "Dan", null, "Tester", "Dan Tester", null));
        shadowOf(facebook).receiveResult(login.intent, Activity.RESULT_OK,
                new Intent().putExtra("com.facebook.LoginFragment:Result", (android.os.Parcelable) tokenResult.invoke(null, request, accessToken)));
        idle();
        return facebook;
    }

    /** The screen that {@code from} opens next, once the answers it waits for have come. */
    private static Intent opened(Activity from, Class<?> screen) throws InterruptedException {
        // Up to 250 rounds of 20 ms. Each round drains every intent started so far and drops those
        // for other screens, so a skipped intent is lost.
        for (int i = 0; i < 250; i++) {
            for (Intent next = shadowOf(from).getNextStartedActivity(); next != null; next = shadowOf(from).getNextStartedActivity()) {
                if (next.getComponent().getClassName().equals(screen.getName())) return next;
            }
            Thread.sleep(20);
            idle();
        }
        throw new AssertionError(screen.getSimpleName() + " did not open");
    }

    @Test
    public void registersWithAFacebookAccountThatWithholdsItsEmail() throws Exception {
        String email = "dan-" + UUID.randomUUID() + "@example.com";
        FacebookRegistrationActivity facebook = signInWithFacebook("fb-" + UUID.randomUUID(), email, "public_profile");
        // With only public_profile granted, no email comes back and a dialog asks for one. Its
        // negative button leads to the email step instead.
        android.app.Dialog askForEmail = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) askForEmail).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();

        open(opened(facebook, RegistrationActivity.class));
        assertTrue(page() instanceof EmailStepFragment);
        type(R.id.emailAddressEditText, email);
        next();
        // After the email the flow goes to gender, then to the birthday, whose next creates the
        // account.
        page().requireView().findViewById(R.id.female).performClick();
        idle();
        type(R.id.dobDayEditText, "04");
        type(R.id.dobMonthEditText, "05");
        type(R.id.dobYearEditText, "1995");
        next();

        assertTrue(repository.isVerified());
        assertEquals(email, auth.getCurrentUser().getEmail());
        assertEquals("Dan", storedProfile().getUsername());
        assertOnMain(screen, true);
    }

    private String text(int id) {
        // Reads from the current step page, not from the registration fragment.
        return page().requireView().<android.widget.TextView>findViewById(id).getText().toString();
    }

    @Test
    public void eachStepHoldsUntilItsInputIsValid() {
        open(new Intent(app, RegistrationActivity.class));
        type(R.id.emailAddressEditText, "ann@");
        next();
        assertTrue("a partial address keeps the step", page() instanceof EmailStepFragment);
        type(R.id.emailAddressEditText, "ann@example.com");
        // The keyboard's Next moves on as the button does.
        page().requireView().<EditText>findViewById(R.id.emailAddressEditText).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_NEXT);
        idle();
        assertTrue(page() instanceof PasswordStepFragment);
        // One rule missing each: length, a symbol or digit, a letter.
        for (String weak : new String[] {"abcde1", "abcdefgh", "12345678"}) {
            type(R.id.passwordEditText, weak);
            next();
            assertTrue(weak + " keeps the password step", page() instanceof PasswordStepFragment);
        }
        // Eight characters with a letter and a digit pass.
        type(R.id.passwordEditText, "abcdefg1");
        next();
        type(R.id.usernameEditText, "an");
        next();
        assertTrue("a two-letter username keeps the step", page() instanceof UsernameStepFragment);
        type(R.id.usernameEditText, "ann");
        next();
        page().requireView().findViewById(R.id.male).performClick();
        idle();
        type(R.id.dobDayEditText, "45");
        // The field clears as soon as an out-of-range day is typed, without next.
        assertEquals("a day past 31 is cleared", "", text(R.id.dobDayEditText));
        type(R.id.dobDayEditText, "31");
        type(R.id.dobMonthEditText, "04");
        type(R.id.dobYearEditText, "2000");
        next();
        // A day that is valid alone but not in its month is refused only when next is pressed.
        assertTrue("31 April keeps the birthday step", page() instanceof BirthdayStepFragment);
        type(R.id.dobDayEditText, "30");
        type(R.id.dobYearEditText, "");
        next();
        assertTrue("an emptied year keeps the birthday step", page() instanceof BirthdayStepFragment);
        type(R.id.dobYearEditText, "2000");
        // type replaces the text, so the year is now exactly 200.
        type(R.id.dobYearEditText, "200");
        next();
        assertTrue("a three-digit year keeps the birthday step", page() instanceof BirthdayStepFragment);
        type(R.id.dobYearEditText, "2000");
        next();
        assertTrue(page() instanceof PictureStepFragment);
    }

    @Test
    public void thePasswordMeterRatesWhatIsTyped() throws InterruptedException {
        open(new Intent(app, RegistrationActivity.class));
        type(R.id.emailAddressEditText, "ann@example.com");
        next();
        type(R.id.passwordEditText, "a");
        // A single letter already shows the rules text.
        assertEquals("the first letter shows the rules", android.view.View.VISIBLE,
                page().requireView().findViewById(R.id.errorText).getVisibility());
        type(R.id.passwordEditText, "abc1");
        assertEquals(app.getString(R.string.weak_password_label), text(R.id.strength_text));
        type(R.id.passwordEditText, "Tr0ub4dour&3-horse-staple");
        // The strong rating can arrive after the text is set, so this polls for it for up to about
        // 5 seconds.
        for (int i = 0; i < 250 && !text(R.id.strength_text).equals(app.getString(R.string.strong_password_label)); i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(app.getString(R.string.strong_password_label), text(R.id.strength_text));
        assertEquals(100, page().requireView().<android.widget.ProgressBar>findViewById(R.id.password_strength_progress).getProgress());
    }

    @Test
    public void aWrongSmsCodeFailsTheRegistrationWithItsMessage() {
        open(new Intent(app, RegistrationActivity.class));
        registration.requireView().findViewById(R.id.phone).performClick();
        idle();
        // Too short, so the step holds.
        type(R.id.phoneNumberEditText, "650");
        next();
        assertTrue("a short number keeps the step", page() instanceof PhoneNumberStepFragment);
        // A random suffix from 1000 to 9998 gives each run a new number, so codes sent in earlier
        // runs don't apply.
        type(R.id.phoneNumberEditText, "650253" + (1000 + (int) (Math.random() * 8999)));
        String phone = this.<PhoneNumberStepFragment>page().getPhoneNumber();
        next();
        // Picks whichever of the two six-digit codes differs from the one sent, so the code is
        // always wrong.
        type(R.id.verificationEditText, PhoneAuthProvider.sentCode(phone).equals("000000") ? "111111" : "000000");
        // A wrong code does not stop the steps; the failure appears only after Create.
        finishProfileSteps("bob");

        assertFalse(repository.isVerified());
        android.view.View screen = registration.requireView();
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.errorLayout).getVisibility());
        assertFalse(screen.<android.widget.TextView>findViewById(R.id.errorText).getText().toString().isEmpty());
    }

    @Test
    public void aReturningGoogleUserSignsInToTheirAccount() throws Exception {
        String token = "google-token-" + UUID.randomUUID();
        String email = "cat-" + UUID.randomUUID() + "@example.com";
        // An earlier Google sign-up: the account is linked and its email stored on the user.
        repository.signInWithToken(token).test();
        idle();
        repository.resetPassword(email).test();
        idle();
        // The uid of that earlier sign-up. The new guest has another uid until the Google sign-in
        // returns to this one.
        String registeredUid = auth.getCurrentUser().getUid();
        auth.signOut();
        repository.registerAnonymous().test();
        idle();

        GoogleRegistrationActivity google = signInWithGoogle(token, email);

        assertEquals(registeredUid, auth.getCurrentUser().getUid());
        // A returning user goes from the Google screen straight to the main screen, still with the
        // success overlay.
        assertOnMain(google, true);
    }

    @Test
    public void aFacebookAccountThatGrantsItsEmailRegistersThenSignsInAgain() throws Exception {
        String facebookId = "fb-" + UUID.randomUUID();
        String email = "eli-" + UUID.randomUUID() + "@example.com";
        FacebookRegistrationActivity facebook = signInWithFacebook(facebookId, email, "email", "public_profile");
        // Graph names the email, which no account holds yet: the steps open without the email step.
        open(opened(facebook, RegistrationActivity.class));
        assertTrue(page() instanceof GenderStepFragment);
        page().requireView().findViewById(R.id.male).performClick();
        idle();
        type(R.id.dobDayEditText, "06");
        type(R.id.dobMonthEditText, "07");
        type(R.id.dobYearEditText, "1992");
        next();
        assertTrue(repository.isVerified());
        assertEquals(email, auth.getCurrentUser().getEmail());
        String registeredUid = auth.getCurrentUser().getUid();
        assertOnMain(screen, true);

        // A later launch as a guest: Graph's email now belongs to a Facebook sign-up, so the account signs in.
        auth.signOut();
        repository.registerAnonymous().test();
        idle();
        facebook = signInWithFacebook(facebookId, email, "email", "public_profile");
        // This time the Facebook screen opens the main screen directly, with the success overlay,
        // and the uid is the one from the first registration.
        assertTrue(opened(facebook, MainActivity.class).getBooleanExtra("show_success_screen", false));
        assertEquals(registeredUid, auth.getCurrentUser().getUid());
    }

    @Test
    public void eachWayOutOfRegistrationLeavesAGuest() {
        open(new Intent(app, RegistrationActivity.class));
        // Closing the steps goes to the main screen without the success overlay.
        registration.requireView().findViewById(R.id.close).performClick();
        assertOnMain(screen, false);

        // Built without an intent; onCancel is called directly, as a cancelled Facebook login
        // would.
        FacebookRegistrationActivity facebook = Robolectric.buildActivity(FacebookRegistrationActivity.class).setup().get();
        facebook.onCancel();
        assertOnMain(facebook, false);

        GoogleRegistrationActivity google = Robolectric.buildActivity(GoogleRegistrationActivity.class).setup().get();
        Intent signIn = shadowOf(google).getNextStartedActivityForResult().intent;
        // A cancelled Google sign-in with no data finishes the screen with a toast and leaves the
        // user unverified.
        shadowOf(google).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(google.isFinishing());
        assertEquals("No account retrieved", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(repository.isVerified());
    }
}
