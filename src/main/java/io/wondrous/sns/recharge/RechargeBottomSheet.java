/*
 * Shows a recharge screen inside a non-hideable bottom-sheet dialog and reports when it is
 * dismissed. The static show method packs the economy source into arguments and shows the sheet
 * under a fixed tag, and dismissSheet finds it again by that same tag. Through the lifecycle the
 * sheet finds a DismissListener on attach, gets its EconomyNavigator injected on create, builds
 * the dialog and inflates a container layout, then adds the navigator's economy fragment to that
 * container as a child, which is removed when the view is destroyed. Dismissal comes from the
 * child fragment, from the sheet callback, or from the tag lookup.
 */
package io.wondrous.sns.recharge;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.R.id;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.meetme.util.android.FragmentLauncher;
import com.meetme.util.android.FragmentTransactions;
import com.meetme.util.android.ResultDispatcher;

import io.wondrous.sns.EconomyNavigator;
import io.wondrous.sns.di.SnsLiveResolver;
import io.wondrous.sns.economy.EconomySource;
import io.wondrous.sns.economy.RechargeFragment2;
import io.wondrous.sns.resources.LayoutRes;
import io.wondrous.sns.resources.SnsStyleResources;
import io.wondrous.sns.resources.ViewIds;

import javax.inject.Inject;

public class RechargeBottomSheet extends BottomSheetDialogFragment implements RechargeFragment2.DismissListener {

    public interface DismissListener {
        void onDismissed();
    }

    private Fragment contentFragment;
    private DismissListener dismissListener;
    /**
     * Created with the instance; it is attached whenever the dialog shows and dismisses this sheet
     * when the behavior reaches the hidden state.
     */
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new RechargeSheetCallback(this);

    @Inject
    EconomyNavigator rechargeProvider;

    public static void show(FragmentManager fragmentManager, @NonNull EconomySource source) {
        final Bundle args = new Bundle(1);
        // The key "source" must match the one read in onActivityCreated.
        args.putSerializable("source", source);

        final RechargeBottomSheet rechargeBottomSheet = new RechargeBottomSheet();
        rechargeBottomSheet.setArguments(args);
        // This tag must match the one dismissSheet uses, or that lookup will not find this sheet.
        rechargeBottomSheet.show(fragmentManager, "SnsRechargeBottomSheet");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments the source falls back to EconomySource.UNKNOWN; arguments lacking the
        // key would give null from getSerializable.
        final EconomySource source = getArguments() != null ? (EconomySource) getArguments().getSerializable("source") : EconomySource.UNKNOWN;
        FragmentLauncher fragmentUtils = FragmentLauncher.create(getContext());
        // Using the child fragment manager ties the content fragment to this sheet rather than to
        // the host.
        fragmentUtils.withFragmentManager(getChildFragmentManager());

        Fragment contentFragment = rechargeProvider.createEconomyFragment(source);
        fragmentUtils.withFragment(contentFragment);

        // The container id must exist in the layout inflated by onCreateView, which has already
        // run; the field, not the local of the same name, is what onDestroyView later removes.
        this.contentFragment = fragmentUtils.add(ViewIds.sns_recharge_bottom_sheet_view);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The listener is looked up on each attach; onDismiss checks it for null, so a host
        // without one is tolerated.
        dismissListener = ResultDispatcher.findFragmentOrActivity(this, DismissListener.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection here sets rechargeProvider before onActivityCreated reads it.
        SnsLiveResolver.resolveSnsLive(getContext()).inject(this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AppCompatDialog dialog = new BottomSheetDialog(getContext(), SnsStyleResources.Sns_RechargeBottomSheetDialogStyle);
        // The sheet view only exists once content is set, so it is looked up when the dialog shows.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                final View sheet = dialog.findViewById(id.design_bottom_sheet);

                // If the sheet view is not found, neither the callback nor the hideable setting is
                // applied.
                if (sheet != null) {
                    final BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
                    behavior.setBottomSheetCallback(bottomSheetCallback);
                    // With hideable false the user cannot swipe the sheet into the hidden state.
                    behavior.setHideable(false);
                }
            }
        });

        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.sns_recharge_bottom_sheet, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the child fragment added in onActivityCreated, using the reference stored there.
        FragmentTransactions.removeFragment(getChildFragmentManager(), contentFragment);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dismissListener != null) {
            // The listener is told before the base class finishes the dismissal.
            dismissListener.onDismissed();
        }

        super.onDismiss(dialog);
    }

    @Override
    public void onRechargeFragmentDismissed() {
        // Allowing state loss lets the dismissal proceed after the host has saved its state, where
        // a plain dismiss would throw IllegalStateException.
        dismissAllowingStateLoss();
    }

    public static void dismissSheet(FragmentManager fragmentManager) {
        ResultDispatcher.dismissByTag(fragmentManager, "SnsRechargeBottomSheet");
    }

}
