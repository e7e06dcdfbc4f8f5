/*
 * Shows two BouncerDialogFragments in one Robolectric FragmentActivity, one for a female
 * broadcaster and one for Gender.UNKNOWN, and compares each message with its string resource
 * formatted with the name. Between the two it clicks the dismiss view and idles the main looper,
 * so the removal has run before the tag lookup.
 */
package io.wondrous.sns.ui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import io.wondrous.sns.data.model.Gender;
import io.wondrous.sns.resources.StringResources;
import io.wondrous.sns.resources.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A viewer made a bouncer sees by whom, worded by the broadcaster's gender, and can close it. */
@RunWith(RobolectricTestRunner.class)
public class BouncerDialogFragmentTest {

    @Test
    public void showsTheBouncerMessageAndDismisses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        BouncerDialogFragment female = BouncerDialogFragment.newInstance("Ann", Gender.FEMALE);
        // showNow commits at once, so getView below is already inflated.
        female.showNow(activity.getSupportFragmentManager(), "bouncer");
        TextView message = female.getView().findViewById(ViewIds.sns_bounder_dialog_message);
        assertEquals(activity.getString(StringResources.sns_bouncer_dialog_message_female, "Ann"),
                message.getText().toString());

        female.getView().findViewById(ViewIds.sns_dialog_dismiss).performClick();
        // Lets a dismissal posted to the main thread finish before the lookup.
        ShadowLooper.idleMainLooper();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("bouncer"));

        // A gender other than female or male falls back to the neutral wording.
        BouncerDialogFragment unknown = BouncerDialogFragment.newInstance("Sam", Gender.UNKNOWN);
        // A new tag keeps this dialog apart from the first one's tag.
        unknown.showNow(activity.getSupportFragmentManager(), "bouncer2");
        TextView neutral = unknown.getView().findViewById(ViewIds.sns_bounder_dialog_message);
        assertEquals(activity.getString(StringResources.sns_bouncer_dialog_message, "Sam"),
                neutral.getText().toString());
    }
}
