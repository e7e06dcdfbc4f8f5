/*
 * Runs the treasure drop picker as a bottom sheet: the user picks a winner count and a drop
 * amount, and the sheet either opens a confirmation dialog or sends the user to top up credits.
 * Data comes from the activity-scoped TreasureDropViewModel. Its winner-count set and amount set
 * arrive through LiveData and fill two grids. The selected winner count, kept in mWinners, decides
 * which amounts are marked unavailable and which catalog option id the confirmation uses. The
 * injected EconomyNavigator supplies the balance, labels and the recharge fragment, and mContainer
 * is hidden while a recharge or earn-credits child is shown and made visible again when it closes.
 */
package io.wondrous.sns.treasuredrop;

import com.meetme.util.android.Toaster;
import com.meetme.util.android.Preconditions;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.meetme.util.android.ViewUtils;

import io.wondrous.sns.BroadcastUtils2;
import io.wondrous.sns.EconomyNavigator;
import io.wondrous.sns.base.BaseBottomSheetDialogFragment2;
import io.wondrous.sns.di.SnsLiveResolver;
import io.wondrous.sns.economy.BaseGiftsViewModel;
import io.wondrous.sns.economy.EarnCreditsFragment;
import io.wondrous.sns.economy.EconomySource;
import io.wondrous.sns.economy.RechargeFragment2;
import io.wondrous.sns.resources.AnimRes;
import io.wondrous.sns.resources.LayoutRes;
import io.wondrous.sns.resources.SnsStyleResources;
import io.wondrous.sns.resources.StringResources;
import io.wondrous.sns.resources.ViewIds;
import io.wondrous.sns.ui.dialogs.TreasureDropConfirmDialogFragment;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;

public class TreasureDropFragment extends BaseBottomSheetDialogFragment2 implements View.OnClickListener,
        TreasureDropProductListener, TreasureDropWinnersListener, RechargeFragment2.DismissListener, DialogInterface.OnDismissListener {

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String KEY_BROADCASTER_ID = "broadcaster_id";
    private static final String KEY_IS_BROADCASTER = "is_broadcaster";
    /**
     * Amounts are laid out three per row; winner counts use one row sized to their count.
     */
    private static final int PRODUCT_COLUMNS = 3;
    /**
     * The first winner option is selected when the winner set arrives.
     */
    private static final int DEFAULT_POSITION = 0;

    /**
     * Selection area that is hidden while a recharge or earn-credits child covers the sheet; every
     * close path sets it back to visible.
     */
    private ConstraintLayout mContainer;
    private ImageView mInfoImg;
    private RecyclerView mProductsRecyclerView;
    private RecyclerView mWinnersRecyclerView;
    private TreasureDropProductsAdapter mAdapter;
    private TreasureDropWinnersAdapter mWinnersAdapter;
    private boolean mIsBroadcaster;
    private String mBroadcasterId;
    /**
     * Winner count currently selected; it is 0 until the winner set arrives and feeds both
     * availability checks and the config id lookup.
     */
    private int mWinners = 0;

    private BaseGiftsViewModel mGiftsMenuViewModel;
    @Inject
    EconomyNavigator mEconomyManager;
    @Inject
    ViewModelProvider.Factory mViewModelFactory;

    private TreasureDropViewModel mViewModel;

    /**
     * Needs the injected mEconomyManager and the mGiftsMenuViewModel set in onCreate, so it may
     * only run after onCreate; onViewCreated calls it.
     */
    private void bindViews(@NonNull View rootView) {
        mContainer = rootView.findViewById(ViewIds.sns_treasure_drop_selection_container);
        mInfoImg = rootView.findViewById(ViewIds.img_treasure_drop_info);
        mProductsRecyclerView = rootView.findViewById(ViewIds.drop_amount_rv);
        mWinnersRecyclerView = rootView.findViewById(ViewIds.winners_rv);

        TextView currency = rootView.findViewById(ViewIds.sns_gift_menu_currency_txt);
        // The balance is grouped for the default locale, for example 12345 shows as "12,345" in a
        // US locale.
        currency.setText( NumberFormat.getNumberInstance(Locale.getDefault()).format(mEconomyManager.getCurrencyAmount()));

        TextView rechargeBtn = rootView.findViewById(ViewIds.sns_gift_menu_recharge_btn);
        TextView rewardBtn = rootView.findViewById(ViewIds.sns_gift_menu_rewarded_video_btn);

        // Broadcasters get neither top-up button; insufficient balance is reported to them with a
        // toast in onItemClicked instead.
        if (mIsBroadcaster) {
            rechargeBtn.setVisibility(View.GONE);
            rewardBtn.setVisibility(View.GONE);
        } else {
            rechargeBtn.setText(mEconomyManager.getRechargeLabel());
            rechargeBtn.setOnClickListener(view -> openRechargeFragment());

            rewardBtn.setText(mEconomyManager.getEarnCreditsLabel());
            rewardBtn.setOnClickListener(view -> openEarnCreditFragment());

            // The visibility is pushed into the shared gifts view model and then observed back, so
            // any later change to that LiveData also shows or hides the reward button.
            mGiftsMenuViewModel.setMenuVisible(hasRewards());
            mGiftsMenuViewModel.getMenuVisible().observe(this, visible -> ViewUtils.setVisible(visible, rewardBtn));
        }
    }

    /**
     * True when credits are hidden or a promo is active; this decides both the reward button's
     * visibility and whether earn-credits opens inside the sheet.
     */
    private boolean hasRewards() {
        return mEconomyManager.isCreditsHidden() || mEconomyManager.isPromoActive();
    }

    @Override
    public int getTheme() {
        return SnsStyleResources.Theme_Sns_BottomSheetDialog;
    }

    public static TreasureDropFragment newInstance(boolean isBroadcaster, String broadcasterId) {
        TreasureDropFragment fragment = new TreasureDropFragment();

        Bundle args = new Bundle();
        args.putBoolean(KEY_IS_BROADCASTER, isBroadcaster);
        args.putString(KEY_BROADCASTER_ID, broadcasterId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onClick(View view) {
        // Only the info image registers this fragment as its click listener.
        if (view == mInfoImg) {
            BroadcastUtils2.createTreasureDropDialog(mIsBroadcaster, requireContext(), mEconomyManager).show(getChildFragmentManager(), null);
        }
    }

    private void onNumberOfWinnersReceived(@NonNull Set<Integer> winners) {
        mWinnersAdapter = new TreasureDropWinnersAdapter(this);
        // One grid column per distinct winner count puts all options in one row; for winners {1,
        // 3, 5} that gives 3 columns, and mWinners becomes 1.
        int columns = winners.size();
        mWinnersRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), columns));
        mWinnersAdapter.setItems(new ArrayList<>(winners));
        mWinnersRecyclerView.setAdapter(mWinnersAdapter);
        mWinners = mWinnersAdapter.getItem(DEFAULT_POSITION);
        mWinnersAdapter.selectItem(DEFAULT_POSITION);
    }

    /**
     * A catalog failure closes the whole sheet after a toast, because no amounts can be offered.
     */
    private void onProductsError(Throwable e) {
        mProductsRecyclerView.setVisibility(View.GONE);
        Toaster.toast(getContext(), StringResources.sns_treasure_drop_active_error);
        dismiss();
    }

    private void onProductsReceived(Set<Integer> products) {
        mAdapter = new TreasureDropProductsAdapter(this);
        mProductsRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), PRODUCT_COLUMNS));
        mAdapter.setItems(new ArrayList<>(products));
        mProductsRecyclerView.setAdapter(mAdapter);

        // Uses the winner count held at this moment to mark the amounts that the catalog does not
        // offer for it.
        if (mViewModel.hasNonActiveAmounts(mWinners)) {
            mAdapter.updateAvailableProducts(mViewModel.getNonActiveProducts());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come first, because the view model lookups below read
        // mViewModelFactory.
        SnsLiveResolver.resolveSnsLive(requireContext()).inject(this);

        Bundle args = getArguments();
        // Missing arguments or a missing broadcaster id fail here rather than later, when the
        // confirmation dialog is built.
        Preconditions.requireNonNull(args);
        mIsBroadcaster = args.getBoolean(KEY_IS_BROADCASTER, false);
        String broadcasterId = args.getString(KEY_BROADCASTER_ID);
        Preconditions.requireNonNull(broadcasterId, "Missing broadcasterId");
        mBroadcasterId = broadcasterId;

        // Both view models are scoped to the activity, so the same instances are returned to
        // anything in that activity that asks for these classes.
        mViewModel = ViewModelProviders.of(requireActivity(), mViewModelFactory).get(TreasureDropViewModel.class);
        mGiftsMenuViewModel = ViewModelProviders.of(requireActivity(), mViewModelFactory).get(BaseGiftsViewModel.class);

        // Winners are observed before products, so on a catalog update the winner selection is
        // registered first.
        mViewModel.getNumberOfWinners().observe(this, this::onNumberOfWinnersReceived);
        mViewModel.getProducts().observe(this, this::onProductsReceived);
        mViewModel.getGetProductsError().observe(this, this::onProductsError);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BottomSheetDialog(requireContext(), getTheme()) {
            @Override
            public void onBackPressed() {
                // Back first closes a child held under the recharge tag and leaves the sheet open;
                // only when there is no such child does it dismiss the sheet.
                Fragment fragment = getChildFragmentManager().findFragmentByTag(RechargeFragment2.class.getSimpleName());
                if (fragment != null) {
                    dismissRechargeFragment(fragment);
                } else {
                    dismiss();
                }
            }
        };
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.sns_treasure_drop_fragment, container, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Restores the selection area when a child dialog ends, so it is not left hidden.
        mContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClicked(int position) {

        // Example: with a balance of 200 and an amount of 500, a viewer is sent to recharge, a
        // broadcaster gets a toast, and 500 or more opens the confirmation.
        long balance = mEconomyManager.getCurrencyAmount();
        long dropCost = mAdapter.getItem(position);
        // This formatted text is later matched against the catalog in getTreasureDropConfigId,
        // which formats with the same default locale.
        String treasureDropAmount = NumberFormat.getNumberInstance(Locale.getDefault()).format(dropCost);

            if (balance < dropCost) {
                if (!mIsBroadcaster) {
                    openRechargeFragment();
                } else {
                    // The toast names the currency through the navigator's string resource.
                    String message = getString(StringResources.sns_not_enough_credits_for_treasure_drop, getString(mEconomyManager.getMissingStringRes()));

                    Toaster.toast(getContext(), message);
                }
            } else {
                showConfirmationDialog(treasureDropAmount);
            }
    }

    @Override
    public void onRechargeFragmentDismissed() {
        mContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // expand the bottom sheet once it is laid out
        view.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            FrameLayout bottomSheet = ((BottomSheetDialog) getDialog()).findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        bindViews(view);

        mInfoImg.setOnClickListener(this);
    }

    private void showConfirmationDialog(String treasureDropAmount) {
        // The config id is looked up from the chosen winner count and the formatted amount text;
        // both must match a catalog option.
        String treasureDropConfigId = mViewModel.getTreasureDropConfigId(mWinners, treasureDropAmount);
        TreasureDropConfirmDialogFragment dialogFragment = TreasureDropConfirmDialogFragment.newInstance(
                treasureDropConfigId,
                treasureDropAmount,
                mWinners,
                mBroadcasterId,
                getString(mEconomyManager.getMissingStringRes())
        );
        dialogFragment.show(getChildFragmentManager(), null);
    }

    /**
     * Selecting a winner count changes which amounts are usable; an empty list is passed when
     * every amount is offered for that count.
     */
    private void updateAvailableOptions(int position) {
        mWinners = mWinnersAdapter.getItem(position);
        mWinnersAdapter.selectItem(position);
        if (mViewModel.hasNonActiveAmounts(mWinners)) {
            mAdapter.updateAvailableProducts(mViewModel.getNonActiveProducts());
        } else {
            mAdapter.updateAvailableProducts(Collections.emptyList());
        }
    }

    @Override
    public void onWinnersClicked(int position) {
        updateAvailableOptions(position);
    }

    /**
     * Handles either child type, so back press and callers can close whichever child is showing.
     */
    public void dismissRechargeFragment(Fragment fragment) {
        if (fragment instanceof RechargeFragment2) {
            ((RechargeFragment2) fragment).dismissRecharge();
        }
        if (fragment instanceof EarnCreditsFragment) {
            ((EarnCreditsFragment) fragment).dismiss();
        }
        mContainer.setVisibility(View.VISIBLE);
    }

    public void openRechargeFragment() {
        // The tag lookup keeps a second recharge fragment from being stacked on one already open.
        if (getChildFragmentManager().findFragmentByTag(RechargeFragment2.class.getSimpleName()) == null) {
            mContainer.setVisibility(View.GONE);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

            transaction.setCustomAnimations(AnimRes.sns_slide_in_right, AnimRes.sns_slide_in_right);

            int containerId;
            containerId = ViewIds.sns_menu_recharge_container;

            // Added under the RechargeFragment2 simple name, the tag that the back press handler
            // and the check above look for.
            transaction.add(containerId, mEconomyManager.createEconomyFragment(EconomySource.LIVE), RechargeFragment2.class.getSimpleName());
            transaction.commit();
        }
    }

    private void openEarnCreditFragment() {
        if (hasRewards()) {
            // Earn credits opens inside the sheet, so the selection area is hidden as it is for
            // recharge.
            EarnCreditsFragment.showIfNotShown(getChildFragmentManager(), ViewIds.sns_earn_credits);
            mContainer.setVisibility(View.GONE);
        } else if (mEconomyManager.isPromoActive()) {
            mEconomyManager.openCreditsScreen(getActivity());
        } else if (mEconomyManager.isCreditsHidden()) {
            mEconomyManager.openRechargeScreen(getActivity());
        }
    }
}
