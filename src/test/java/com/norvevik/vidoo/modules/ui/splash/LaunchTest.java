/*
 * Registers a fresh user and seeds a reference point with saveLocation. It then reports two new
 * positions through updateLocation and reads the user's document in the users collection after
 * each one. The short move must leave the document without a location field. The long move must
 * write a GeoPoint and also change the latitude the repository keeps locally.
 */
package com.norvevik.vidoo.modules.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.GeoPoint;
import com.google.firebase.functions.FirebaseFunctions;
import com.norvevik.vidoo.domain.repos.AndroidSchedulerProvider;
import com.norvevik.vidoo.domain.repos.LocationRepositoryProvider;
import com.norvevik.vidoo.domain.repos.VidooAuthRepositoryProvider;
import com.norvevik.vidoo.storage.VidooSharedPreference;
import java.util.UUID;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Launch: a registered user's stored location is refreshed on the server only once they have moved 30 km or more. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void aRegisteredUsersLocationIsRefreshedOnlyAfterAMoveOf30Km() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // Signing out makes the anonymous registration start without any user left behind by an
        // earlier test.
        auth.signOut();
        VidooSharedPreference preference = new VidooSharedPreference(RuntimeEnvironment.getApplication());
        VidooAuthRepositoryProvider users = new VidooAuthRepositoryProvider(auth, FirebaseFunctions.getInstance(),
                FirebaseFirestore.getInstance(), preference);
        users.registerAnonymous().test();
        users.signInWithEmail("walker-" + UUID.randomUUID() + "@example.com", "secret-1").test();
        users.requestPhoneVerification("walker", 0L, 0L, "de_DE", "male").test();
        shadowOf(Looper.getMainLooper()).idle();
        // The document is keyed by the auth uid, so it can only be looked up after registration
        // has signed the user in.
        DocumentReference stored = FirebaseFirestore.getInstance().collection("users").document(auth.getCurrentUser().getUid());
        LocationRepositoryProvider locations = new LocationRepositoryProvider(users, FirebaseFirestore.getInstance(),
                preference, new AndroidSchedulerProvider());
        // The saved point is the position both later moves are compared with.
        locations.saveLocation(52.52, 13.40);

        // about 1.3 km
        locations.updateLocation(52.53, 13.41, false).test();
        shadowOf(Looper.getMainLooper()).idle();
        // get().getResult() is read without waiting, so the test relies on the document read
        // having completed once the looper was idled.
        assertNull(stored.get().getResult().get("location"));

        // about 250 km
        locations.updateLocation(52.37, 9.73, false).test();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(9.73, ((GeoPoint) stored.get().getResult().get("location")).getLongitude(), 1e-9);
        // After the written update, the repository's kept latitude has followed the new position.
        assertEquals(52.37, locations.getLatitude(), 1e-9);
    }
}
