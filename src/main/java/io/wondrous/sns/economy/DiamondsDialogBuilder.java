/*
 * Builds the alert that explains diamonds. It picks one of four texts by role and by whether auto
 * recharge and the banner are both available, and adds a buy-currency button in some viewer cases.
 */
package io.wondrous.sns.economy;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

import com.meetme.util.android.AlertDialogFragment;

import io.wondrous.sns.EconomyNavigator;
import io.wondrous.sns.resources.StringResources;

public class DiamondsDialogBuilder {

    public DialogFragment createDiamondsDialog(Context ctx, boolean isBroadcaster, EconomyNavigator economyNavigator) {
        String body;

        // Both navigator checks must hold to get the enabled texts. The viewer variant also
        // formats in the navigator's missing string.
        if (economyNavigator.isAutoRecharge() && economyNavigator.canShowBanner()) {
            body = isBroadcaster ?
                    ctx.getString(StringResources.sns_live_gifts_diamonds_dialog_body_broadcaster_enabled) :
                    getFormattedString(
                            ctx,
                            StringResources.sns_live_gifts_diamonds_dialog_body_viewer_enabled,
                            economyNavigator
                    );
        } else {
            body = isBroadcaster ?
                    ctx.getString(StringResources.sns_live_gifts_diamonds_dialog_body_broadcaster_disabled) :
                    ctx.getString(StringResources.sns_live_gifts_diamonds_dialog_body_viewer_disabled);
        }

        final AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder();
        builder.setMessageRes(StringResources.sns_live_gifts_diamonds_dialog_title);
        builder.setTitle(body);
        builder.setPositiveButtonRes(StringResources.btn_ok);

        // The extra button appears only for a viewer whose tutorial has not been shown and who has
        // auto recharge on.
        if (!economyNavigator.isTutorialShown() && !isBroadcaster && economyNavigator.isAutoRecharge() && economyNavigator.isAutoRecharge()) {
            builder.setNegativeButtonRes(StringResources.sns_live_buy_currency);
        }

        return builder.create();
    }

    private String getFormattedString(Context context, int resourceId, EconomyNavigator economyNavigator) {
        // Formats the given resource with a single argument: the string for the navigator's
        // missing string resource.
        return context.getString(resourceId, context.getString(economyNavigator.getMissingStringRes()));
    }

}
