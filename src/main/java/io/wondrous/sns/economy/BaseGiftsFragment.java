/*
 * Abstract dialog-fragment base for product menus that hosts a pager with a page indicator.
 * onCreate refuses to continue when the injected navigator is the default one. onViewCreated looks
 * up the pager and indicator by id, and onDestroyView drops both references and releases the pager
 * adapter if one exists. Dismissing the dialog dispatches an OK activity result to the caller
 * before normal dismissal runs. The protected fields are for subclasses, and the view fields are
 * only non-null between onViewCreated and onDestroyView.
 */
package io.wondrous.sns.economy;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.meetme.util.android.ResultDispatcher;
import com.meetme.util.android.ui.CirclePageIndicator;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.EconomyNavigator;
import io.wondrous.sns.ImageLoader;
import io.wondrous.sns.base.ThemedDialogFragment;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.resources.ViewIds;
import io.wondrous.sns.ui.adapters.AdapterEventListener;
import io.wondrous.sns.ui.adapters.ProductPagerAdapter;

import javax.inject.Inject;

public abstract class BaseGiftsFragment extends ThemedDialogFragment implements AdapterEventListener {

    protected CirclePageIndicator pageIndicator;
    protected ViewPager viewPager;
    /**
     * Holds the runtime subclass's simple name, so a GiftsFragment instance gets "GiftsFragment",
     * not this base class's name.
     */
    protected final String className = getClass().getSimpleName();
    @Inject
    protected BaseHostAppConfig hostAppConfig;
    @Inject
    protected EconomyNavigator economyNavigator;
    @Inject
    protected ImageLoader imageLoader;
    @Inject
    protected GiftsRepository giftsRepository;
    private ProductPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must have filled economyNavigator before this check; a host that never
        // supplied its own navigator fails here at creation rather than later at first use.
        if (economyNavigator == EconomyNavigator.DEFAULT) {
            throw new UnsupportedOperationException("SnsAppSpecifics.EconomyManager must be implemented.");
        }
    }

    /**
     * Left empty so that subclasses override it only when they need per-item binding.
     */
    @Override
    public void onViewerBound(@NonNull RecyclerView.ViewHolder holder, int whichProduct) {
    }

    @Override
    public void onDestroyView() {
        // The views are nulled so the fragment keeps no view references after its view is gone;
        // subclasses must not use them past this point.
        pageIndicator = null;
        viewPager = null;
        if (pagerAdapter != null) {
            pagerAdapter.release();
        }
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The result is always RESULT_OK with no data Intent, whatever led to the dismissal, and
        // it is sent before super.onDismiss.
        ResultDispatcher.dispatchActivityResult(this, Activity.RESULT_OK, null);
        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // findViewById returns null when the inflated layout lacks an id, so subclass layouts must
        // contain both ids.
        this.viewPager = view.findViewById(ViewIds.sns_product_menu_pager);
        this.pageIndicator = view.findViewById(ViewIds.sns_product_menu_indicator);
    }

}
