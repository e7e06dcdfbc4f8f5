/*
 * Lists four full-screen empty states, each holding resource ids for a message, a button label and
 * an image. The text getters resolve those ids through a Context. Only UPGRADE_APP formats both
 * strings with the app's display name as the argument; the other states use their strings as they
 * are.
 */
package io.wondrous.sns;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import io.wondrous.sns.resources.DrawableRes;
import io.wondrous.sns.resources.StringResources;

public enum EmptyState {

    MAINTENANCE(StringResources.sns_broadcast_maintenance, StringResources.sns_empty_state_meet_new_people, DrawableRes.sns_img_popcorn),
    NO_CONNECTION(StringResources.error_network_msv, StringResources.try_again, DrawableRes.sns_empty_no_connection),
    UPGRADE_APP(StringResources.sns_empty_state_update_app, StringResources.sns_empty_state_update_app_action, DrawableRes.sns_update_app),
    SUSPENDED(StringResources.sns_broadcast_suspended_detail, StringResources.sns_empty_state_meet_new_people, DrawableRes.sns_ic_bouncer_lg);

    private final int emptyViewText;
    private final int buttonText;
    private final int image;

    /**
     * Arguments arrive in the order text, button, image, matching the constant declarations above;
     * the order of the field assignments inside does not matter.
     */
    EmptyState(int emptyViewText,
               int buttonText,
               int image) {
        this.image = image;
        this.buttonText = buttonText;
        this.emptyViewText = emptyViewText;
    }

    /**
     * labelRes is 0 when the app has no label resource, and then nonLocalizedLabel is used.
     * String.valueOf turns a null label into the text "null".
     */
    private static String getApplicationName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        return stringId == 0 ? String.valueOf(applicationInfo.nonLocalizedLabel) : context.getString(stringId);
    }

    /**
     * The UPGRADE_APP button string must take one format argument, which receives the app name;
     * other states' strings are read without arguments.
     */
    public String getButtonText(Context context) {
        switch (this) {
            case UPGRADE_APP:
                return context.getString(buttonText, getApplicationName(context));
            default:
                return context.getString(buttonText);
        }
    }

    public String getEmptyText(Context context) {
        switch (this) {
            case UPGRADE_APP:
                return context.getString(emptyViewText, getApplicationName(context));
            default:
                return context.getString(emptyViewText);
        }
    }

    public int getImage() {
        return image;
    }
}
