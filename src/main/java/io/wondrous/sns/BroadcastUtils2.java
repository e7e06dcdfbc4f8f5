/*
 * Static helpers for the broadcast screens: suspension title and detail text, the top-streamer,
 * top-gifter and treasure-drop dialogs, random tips for streamers and viewers, a stream's age, and
 * the feedback email. The two suspension methods share formatSuspendedTime and split its output by
 * locale, so a caller that shows both title and detail shows the remaining time exactly once.
 * Streamer tips are picked from the TipType enum, and viewer tips from the parallel viewerTipTexts
 * and viewerTipIcons arrays. Both age methods measure against the device clock at the moment they
 * are called.
 */
package io.wondrous.sns;

import com.meetme.util.Strings;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.meetme.util.android.AlertDialogFragment;

import io.wondrous.sns.data.model.SnsVideo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public final class BroadcastUtils2 {
    /**
     * Starts from the plain detail string. Outside English, the remaining time and a space are put
     * in front of it, because in that case getSuspendedTitle shows only the plain title. With no
     * end date, the detail stays unprefixed.
     */
    public static String getSuspendedDetailText(@NonNull Resources resources, Date suspendedUntil) {
        final StringBuilder sb = new StringBuilder(resources.getString(R.string.sns_broadcast_suspended_detail));
        if (suspendedUntil != null && !isEnglishLocale()) {
            final long until = suspendedUntil.getTime();
            sb.insert(0, formatSuspendedTime(resources, until) + " ");
        }
        return sb.toString();
    }

    /**
     * In English, the title itself is the remaining-time phrase in minutes, hours or days. With no
     * end date, or in another language, it falls back to the plain suspended title.
     */
    public static String getSuspendedTitle(@NonNull Resources resources, Date suspendedUntil) {
        if (suspendedUntil != null && isEnglishLocale()) {
            final long until = suspendedUntil.getTime();
            return formatSuspendedTime(resources, until);
        }

        return resources.getString(R.string.sns_broadcast_suspendeded_title);
    }

    /**
     * Compares the language code only, so any English variant of the default locale counts,
     * whatever its country.
     */
    private static boolean isEnglishLocale() {
        return Locale.ENGLISH.getLanguage().equals(Locale.getDefault().getLanguage());
    }

    /**
     * Builds the dialog about the top-streamer badge; viewModel is read only for the account name.
     */
    public static DialogFragment createTopStreamerDialog(Context context, BaseHostAppConfig viewModel, boolean registered) {
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder();
        builder.setTitleRes(R.string.sns_top_streamer_dialog_title);
        builder.setMessage(context.getString(R.string.sns_top_streamer_dialog_message));
        builder.setThemeRes(R.style.SnsSimpleFragmentDialogStyle);
        // The learn-more button appears only for unregistered users whose account name is
        // not empty; everyone else gets just OK.
        if (!registered && !Strings.isEmpty(viewModel.getAccountName())) {
            builder.setPositiveButtonRes(R.string.sns_top_streamer_dialog_learn_more);
            builder.setNegativeButtonRes(R.string.cancel);
        } else {
            builder.setNegativeButtonRes(R.string.btn_ok);
        }
        AlertDialogFragment fragment = builder.create();
        // Tags the dialog with the learn-more request code, so whoever handles its button result
        // can tell it apart from other dialogs.
        fragment.setRequestCode(R.id.sns_request_top_streamer_learn_more);
        return fragment;
    }

    /**
     * Does nothing for unregistered users, leaving the view's current text and icon in place. The
     * same random index reads both viewerTipTexts and viewerTipIcons, so the two arrays must stay
     * the same length and in matching order.
     */
    public static void setRandomViewerTip(@NonNull TextView tipTextView, boolean registered){
        if (!registered) {
            return;
        }
        int tipPosition = new Random().nextInt(viewerTipTexts.length);
        tipTextView.setText(viewerTipTexts[tipPosition]);
        tipTextView.setCompoundDrawablesWithIntrinsicBounds(0, viewerTipIcons[tipPosition], 0, 0);
    }

    /**
     * Fills the streamer tip views with a random TipType; unregistered users get no change. TIP_1
     * is offered only when featured is true, and TIP_5 only when shouldIncludePromoWithDiamonds is
     * true. The pool therefore holds three to five tips, so nextInt always gets a positive bound.
     */
    public static void setRandomTip(@NonNull
                                    final TextView tipTextView,
                                    final ImageView tipImageView,
                                    boolean featured,
                                    boolean registered,
                                    boolean shouldIncludePromoWithDiamonds) {
        if (!registered) {
            return;
        }
        // Copies values() into an ArrayList, because the list from Arrays.asList alone is
        // fixed-size and would reject remove.
        List<TipType> tipTypeList = new ArrayList<>(Arrays.asList(TipType.values()));
        if (!featured) {
            tipTypeList.remove(TipType.TIP_1);
        }
        if (!shouldIncludePromoWithDiamonds) {
            tipTypeList.remove(TipType.TIP_5);
        }
        TipType tip = tipTypeList.get(new Random().nextInt(tipTypeList.size()));
        tipTextView.setText(tip.getMessageResId());
        tipTextView.setBackgroundResource(tip.getBackgroundResId());
        tipImageView.setImageDrawable(tipImageView.getContext().getResources().getDrawable(tip.getImageResId()));
    }

    /**
     * Each tip pairs a message string with a sparkle icon and a background. TIP_2 and TIP_3 share
     * their icon and background and differ only in text.
     */
    private enum TipType {
        TIP_1(R.string.sns_broadcast_tip_7, R.drawable.sns_ic_favorite_sparkle, R.drawable.sns_streamer_tip_bg_1),
        TIP_2(R.string.sns_broadcast_tip_5, R.drawable.sns_ic_gift_sparkle, R.drawable.sns_streamer_tip_bg_2),
        TIP_3(R.string.sns_broadcast_tip_6, R.drawable.sns_ic_gift_sparkle, R.drawable.sns_streamer_tip_bg_2),
        TIP_4(R.string.sns_broadcast_tip_4, R.drawable.sns_ic_light_sparkle, R.drawable.sns_streamer_tip_bg_3),
        TIP_5(R.string.sns_broadcast_tip_8, R.drawable.sns_ic_battles_sparkle, R.drawable.sns_streamer_tip_bg_4);

        private final int mMessageResId;
        private final int mImageResId;
        private final int mBackgroundResId;

        TipType(@StringRes int messageResId, @DrawableRes int imageResId, @DrawableRes int backgroundResId) {
            mMessageResId = messageResId;
            mImageResId = imageResId;
            mBackgroundResId = backgroundResId;
        }

        public int getBackgroundResId() {
            return mBackgroundResId;
        }

        public int getImageResId() {
            return mImageResId;
        }

        public int getMessageResId() {
            return mMessageResId;
        }
    }

    /**
     * Milliseconds since the video's creation date by the device clock, or 0 when there is no
     * creation date. A creation time ahead of the clock gives a negative age.
     */
    public static long getVideoAgeMillis(@NonNull SnsVideo video) {
        long videoAge = 0;

        Date createdAt = video.getCreatedAt();
        if (createdAt != null) {
            long now = System.currentTimeMillis();
            videoAge = now - createdAt.getTime();
        }

        return videoAge;
    }

    /**
     * @return Array 2 elements - [0] hours, [1] minutes
     */
    @NonNull
    public static int[] getVideoAgeParts(@NonNull SnsVideo video) {
        // Stays {0, 0} when the video has no creation date.
        final int[] parts = new int[]{0, 0};

        Date createdAt = video.getCreatedAt();
        if (createdAt != null) {
            long now = System.currentTimeMillis();
            // Integer division drops the leftover milliseconds before the age is split into hours
            // and minutes.
            long videoAge = (now - createdAt.getTime()) / 1000; // Difference in seconds

            final int durationHrs = (int) TimeUnit.SECONDS.toHours(videoAge);
            // Minutes are taken modulo 60, so they are what remains after whole hours. For
            // example, an age of 3725 seconds gives 1 hour and 62 % 60 = 2 minutes, so the result
            // is {1, 2}.
            final int durationMins = (int) TimeUnit.SECONDS.toMinutes(videoAge) % 60;

            parts[0] = durationHrs;
            parts[1] = durationMins;
        }

        return parts;
    }

    /**
     * Opens the system chooser for an email to btEmail with the given subject and body; the
     * message/rfc822 type asks for apps that accept email messages.
     */
    public static void sendFeedbackEmail(Context context, String btEmail, String subject, String content) {
        final Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{btEmail});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, content);
        emailIntent.setType("message/rfc822");
        try {
            context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.sns_feedback_email_chooser_title)));
        } catch (Exception e) {
            AlertDialog alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.setTitle(context.getString(R.string.sns_feedback_popup_title));
            alertDialog.setMessage(context.getString(R.string.sns_feedback_popup_message));
            // -3 is the neutral button slot of AlertDialog; pressing it only dismisses the dialog.
            alertDialog.setButton(-3, context.getString(R.string.sns_feedback_popup_message_button), (dialog, whichButton) -> dialog.dismiss());
            alertDialog.show();
        }
    }

    /**
     * Fills the body string resource's first argument with four line breaks, then intro, a device
     * line, email and feedback, one per line. The device line reads brand, model, android :
     * release : sdk=level.
     */
    public static String buildFeedbackBody(Context c, String intro, String email, String feedback) {
        final String device = Build.BRAND + ", " + Build.MODEL + ", " + "android" + " : " + Build.VERSION.RELEASE + " : sdk=" + Build.VERSION.SDK_INT;
        return c.getString(R.string.sns_feedback_email_body,
            "\n\n\n\n" + intro + '\n' + device + '\n' + email + '\n' + feedback);
    }

    public static DialogFragment createTopGifterDialog() {
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder();
        builder.setTitleRes(R.string.sns_top_gifter_dialog_title);
        builder.setMessageRes(R.string.sns_top_gifter_dialog_message);
        builder.setThemeRes(R.style.SnsSimpleFragmentDialogStyle);
        builder.setPositiveButtonRes(R.string.btn_ok_excl);
        return builder.create();
    }

    /**
     * The currency name comes from the string resource that the navigator's getMissingStringRes
     * returns, and it is passed twice for the streamer or viewer message. The isStreamer flag only
     * picks which message is used.
     */
    public static DialogFragment createTreasureDropDialog(boolean isStreamer, Context context, EconomyNavigator navigator) {
        String currencyName = context.getString(navigator.getMissingStringRes());

        String body = isStreamer ? context.getString(R.string.sns_treasure_drop_dialog_streamer_msg, currencyName, currencyName)
            : context.getString(R.string.sns_treasure_drop_dialog_viewer_msg, currencyName, currencyName);
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder();
        builder.setTitleRes(R.string.sns_treasure_drop_dialog_title);
        builder.setMessage(body);
        builder.setThemeRes(R.style.SnsTreasureDropDialogStyle);
        builder.setPositiveButtonRes(R.string.btn_okay);
        return builder.create();
    }

    /**
     * Uses the same style and button as the treasure-drop dialog, with fixed expired title and
     * body strings.
     */
    public static DialogFragment createTreasureDropExpiredDialog(Context context) {
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder();
        builder.setTitleRes(R.string.sns_treasure_drop_dialog_expired_title);
        builder.setMessage(context.getString(R.string.sns_treasure_drop_dialog_expired_body));
        builder.setThemeRes(R.style.SnsTreasureDropDialogStyle);
        builder.setPositiveButtonRes(R.string.btn_okay);
        return builder.create();
    }

    /**
     * Turns the end time into a remaining-time phrase. From just after now up to ninety days
     * ahead, it picks a minutes, hours or days plural. An end time in the past, exactly now, or
     * more than ninety days off gets the plain suspended title.
     */
    private static String formatSuspendedTime(@NonNull Resources res, final long suspendedUntil) {
        String suspendedTime;
        final long now = System.currentTimeMillis();
        // The trailing L makes the final multiplication long, since ninety days is 7,776,000,000
        // ms, beyond the int range.
        final long ninetyDaysMillis = 90 * 24 * 60 * 60 * 1000L;

        final long diff = suspendedUntil - now;
        if (diff > 0 && diff <= ninetyDaysMillis) {
            if (diff < 60 * 60 * 1000L) { // 1 hour
                // Rounds up so a partial minute counts in full. For example, 90 seconds left gives
                // 1.5, shown as 2 minutes, and the plural form follows that same count.
                int minutes = (int) Math.ceil(diff / (60 * 1000F));
                suspendedTime = res.getQuantityString(R.plurals.sns_broadcast_suspended_under_hour, minutes, minutes);
            } else if (diff < 24 * 60 * 60 * 1000L) { // 1 day
                // Also rounds up: 3 hours 10 minutes left gives about 3.17, shown as 4 hours.
                int hours = (int) Math.ceil(diff / (60 * 60 * 1000F));
                suspendedTime = res.getQuantityString(R.plurals.sns_broadcast_suspended_under_day, hours, hours);
            } else { // < 90d
                // Days instead round down by long division, so 25 hours left shows as 1 day and
                // 89.9 days shows as 89.
                int days = (int) (diff / (24 * 60 * 60 * 1000L));
                suspendedTime = res.getQuantityString(R.plurals.sns_broadcast_suspended_over_day, days, days);
            }
        } else {
            suspendedTime = res.getString(R.string.sns_broadcast_suspendeded_title);
        }
        return suspendedTime;
    }

    /**
     * Viewer tip texts that setRandomViewerTip reads with the same index as viewerTipIcons; both
     * arrays hold two entries.
     */
    private static final int[] viewerTipTexts = {
        R.string.sns_broadcast_tip_viewer_1,
        R.string.sns_broadcast_tip_viewer_3,
    };
    /**
     * Top compound-drawable icons, paired by index with viewerTipTexts; both entries are the same
     * gift icon.
     */
    private static final int[] viewerTipIcons = {
        R.drawable.sns_live_tip_gift,
        R.drawable.sns_live_tip_gift,

    };
}
