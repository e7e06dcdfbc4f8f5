package io.wondrous.sns.economy;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

/**
 * The dialog window of a product menu; Back closes the menu with its recharge and earn-credits
 * screens.
 */
class GiftsDialog<F extends BaseGiftMenuFragment<?, ?>> extends AppCompatDialog {

    private final F fragment;

    GiftsDialog(@NonNull F fragment, Context context, int theme) {
        super(context, theme);
        this.fragment = fragment;
    }

    /**
     * The default dialog handling is never called. The fragment decides how its menus close.
     */
    @Override
    public void onBackPressed() {
        fragment.dismissMenus();
    }
}
