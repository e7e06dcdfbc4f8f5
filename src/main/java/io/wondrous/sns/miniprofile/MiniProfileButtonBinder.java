/*
 * Sets up one action button on the mini profile from flags about the shown profile and the viewing
 * user. A fixed priority decides between hiding it, an admin badge, a ban action, or a block,
 * kick-out or report action, and the chosen branch sets icon, text and visibility.
 */
package io.wondrous.sns.miniprofile;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import io.wondrous.sns.data.model.SnsLiveAdminConfigs;
import io.wondrous.sns.resources.DrawableRes;
import io.wondrous.sns.resources.StringResources;

public class MiniProfileButtonBinder {

    /**
     * The branches are checked in order and the first match wins. For example, with someone else's
     * non-admin profile, a viewer without ban rights, add-friend and block both enabled, and menu
     * and bouncer flags false, the button shows the report icon and the common_report text.
     */
    public static void bindActionButton(@NonNull Button button,
                         @NonNull Context context,
                         boolean isOwnProfile,
                         boolean isAddFriendEnabled,
                         boolean isBlockEnabled,
                         boolean isMenuEnabled,
                         boolean isBouncerView,
                         SnsLiveAdminConfigs profileAdminConfigs,
                         SnsLiveAdminConfigs currentUserAdminConfigs) {
        if (isOwnProfile) {
            button.setVisibility(View.GONE);
        } else if (profileAdminConfigs != null && profileAdminConfigs.isAdmin()) {
            // Only this branch touches the listener, removing it so the admin badge does nothing
            // when tapped; the other branches keep whatever listener the caller set.
            button.setOnClickListener(null);
            button.setBackgroundResource(DrawableRes.sns_mini_profile_admin_btn_bg);
            button.setCompoundDrawablesWithIntrinsicBounds(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, DrawableRes.sns_ic_mini_profile_admin), null, null, null);
            button.setText(StringResources.sns_mini_profile_admin);
            button.setVisibility(View.VISIBLE);
        } else if (currentUserAdminConfigs != null && currentUserAdminConfigs.getCanAdminBan()) {
            button.setCompoundDrawablesWithIntrinsicBounds(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, DrawableRes.ic_kick), null, null, null);
            button.setText(StringResources.sns_mini_profile_ban);
            button.setVisibility(View.VISIBLE);
        } else if (isAddFriendEnabled || isBlockEnabled) {
            int iconDrawable;
            int textResource;
            // The menu and bouncer flags take precedence over isBlockEnabled. The final else is
            // reached only when add-friend is enabled and block is disabled, and it still shows
            // block.
            if (isMenuEnabled) {
                iconDrawable = DrawableRes.ic_kick;
                textResource = StringResources.common_block;
            } else if (isBouncerView) {
                iconDrawable = DrawableRes.ic_kick;
                textResource = StringResources.sns_bouncer_kick_out;
            } else if (isBlockEnabled) {
                iconDrawable = DrawableRes.ic_report;
                textResource = StringResources.common_report;
            } else {
                iconDrawable = DrawableRes.ic_kick;
                textResource = StringResources.common_block;
            }
            button.setCompoundDrawablesWithIntrinsicBounds(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, iconDrawable), null, null, null);
            button.setText(textResource);
            button.setVisibility(View.VISIBLE);
        } else {
            // No action applies, so the button is hidden just as on the user's own profile.
            button.setVisibility(View.GONE);
        }
    }
}
