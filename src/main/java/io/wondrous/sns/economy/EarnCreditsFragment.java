/*
 * Credits screen shown as a full-screen dialog. It shows the current balance, a video button that
 * opens the recharge screen and is visible only when credits are hidden, and an offers button that
 * is set up only while a promo is active. The view fields are valid only between onViewCreated and
 * onDestroyView. A dismissal is forwarded to a listening parent fragment, and showIfNotShown
 * avoids adding a second copy.
 */
package io.wondrous.sns.economy;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.meetme.util.android.ViewUtils;

import io.wondrous.sns.di.SnsLiveResolver;
import io.wondrous.sns.resources.LayoutRes;
import io.wondrous.sns.resources.SnsStyleResources;
import io.wondrous.sns.resources.StringResources;
import io.wondrous.sns.resources.ViewIds;

import java.text.NumberFormat;
import java.util.Locale;

public class EarnCreditsFragment extends BaseGiftsFragment {

    /**
     * Tag that showIfNotShown uses both to look up and to show the fragment.
     */
    private static String TAG = "qa";

    private TextView creditsText;
    private TextView videoButton;
    private TextView offersButton;

    /**
     * Shrinks the earn-credits phrase inside the title to 60% of its size. Example: if the phrase
     * starts at index 10 and is 12 characters long, the span covers 10 to 22.
     */
    private Spannable formatTitle(String title) {
        Spannable spannable = new SpannableString(title);
        int index = TextUtils.indexOf(spannable, getString(StringResources.sns_earn_credits));
        spannable.setSpan(new RelativeSizeSpan(0.6f), index, index + getString(StringResources.sns_earn_credits).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public void setCredits(long credits) {
        // Negative values are clamped to zero before locale number formatting, so -3 is shown as
        // 0.
        if (credits < 0) {
            credits = 0;
        }

        setCreditsText(NumberFormat.getNumberInstance(Locale.getDefault()).format(credits));
    }

    public void setCreditsText(String text) {
        // Needs the view, because creditsText is null before onViewCreated and after
        // onDestroyView.
        creditsText.setText(text);
    }

    protected void refresh() {
        // Reads the balance from the navigator, which is available only after injection in
        // onCreate.
        setCredits(economyNavigator.getCurrencyAmount());
    }

    @Override
    public int getTheme() {
        return SnsStyleResources.Sns_BroadcastGifts_BottomSheetDialog_Theme;
    }

    /**
     * Injection has to come before super.onCreate so economyNavigator is set for the rest of the
     * lifecycle.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        SnsLiveResolver.resolveSnsLive(requireContext())
                .inject(this);
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AppCompatDialog dialog = new EarnCreditsDialog(
                EarnCreditsFragment.this,
                getContext(),
                getTheme()
        );
        dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(
                LayoutRes.sns_fragment_earn_credits,
                container,
                false
        );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        creditsText = null;
        videoButton = null;
        offersButton = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // The parent is told about the dismissal with the same dialog, but only if it implements
        // the listener.
        Fragment parent = getParentFragment();
        if (parent instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) parent).onDismiss(dialog);
        }
    }

    @Override
    public void onFooterClick(@NonNull View v) {
        // intentionally does nothing
    }

    @Override
    public void onResume() {
        super.onResume();
        // Visibility is checked again on each resume, because the credits-hidden flag may change
        // while paused.
        ViewUtils.setVisible(economyNavigator.isCreditsHidden(), videoButton);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        creditsText = view.findViewById(ViewIds.sns_earn_credits_currency_txt);
        videoButton = view.findViewById(ViewIds.sns_video_button);
        offersButton = view.findViewById(ViewIds.sns_offers_button);

        TextView creditsLabel = view.findViewById(ViewIds.sns_earn_credits_top_label);
        creditsLabel.setText(economyNavigator.getEarnCreditsLabel());

        // The button texts are built from templates that contain the earn-credits phrase, which
        // formatTitle then finds and shrinks.
        Spannable label = formatTitle(getString(StringResources.sns_watch_videos_template, getString(StringResources.sns_earn_credits)));
        videoButton.setText(label);
        videoButton.setOnClickListener(v -> {
            economyNavigator.openRechargeScreen(getActivity());
        });
        // Touching outside dismisses with state loss allowed, so the dismissal still goes through
        // after state has been saved.
        view.findViewById(ViewIds.sns_earncredits_menu_touch_outside).setOnClickListener(v -> {
            dismissAllowingStateLoss();
        });

        // Without an active promo, the offers button is left with its layout visibility and no
        // click handler.
        if (economyNavigator.isPromoActive()) {
            offersButton = view.findViewById(ViewIds.sns_offers_button);
            label = formatTitle(getString(StringResources.sns_take_offers_template, getString(StringResources.sns_earn_credits)));
            offersButton.setText(label);
            offersButton.setOnClickListener(v -> {
                economyNavigator.openCreditsScreen(getActivity());
            });
            offersButton.setVisibility(View.VISIBLE);
        }

        // The balance is shown only after all views are bound.
        refresh();
    }

    /**
     * Returns true only when a new copy was shown. If a fragment already exists under the tag,
     * nothing changes and it returns false.
     */
    public static boolean showIfNotShown(FragmentManager fm, int anchorIndex) {
        Fragment credits = fm.findFragmentByTag(TAG);
        if (credits == null) {
            new EarnCreditsFragment().show(fm, TAG);
            return true;
        }
        return false;
    }
}
