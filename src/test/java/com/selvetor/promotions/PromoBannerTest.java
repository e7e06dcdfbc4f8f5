package com.selvetor.promotions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.google.firebase.auth.FirebaseAuth;
import com.norvevik.vidoo.modules.ui.main.MainActivity;
import io.wondrous.sns.AppBackendJob;
import io.wondrous.sns.resources.ViewIds;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Cross-promotion: the banner shows the promotion the back end's config offers, and a tap opens its attribution link. */
@RunWith(RobolectricTestRunner.class)
public class PromoBannerTest extends AppBackendJob {
    @Test
    public void theBannerShowsTheConfiguredPromotionAndATapOpensItsLink() throws InterruptedException {
        FirebaseAuth.getInstance().signOut();
        FirebaseAuth.getInstance().signInAnonymously();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NorvevikPromoBannerFragment banner = new NorvevikPromoBannerFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, banner).commitNow();

        TextView text = banner.requireView().findViewById(ViewIds.text);
        for (int i = 0; i < 100 && text.getText().length() == 0; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("Meet people near you", text.getText().toString());
        assertEquals(View.VISIBLE, banner.requireView().getVisibility());

        banner.requireView().performClick();
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertTrue(link.getDataString(), link.getDataString().startsWith("https://app.adjust.com/") && link.getDataString().endsWith("&creative=banner-1"));
    }
}
