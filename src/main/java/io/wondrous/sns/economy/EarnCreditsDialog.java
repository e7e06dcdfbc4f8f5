/*
 * Dialog that hosts EarnCreditsFragment, keeps a reference to it and fills the whole window.
 */
package io.wondrous.sns.economy;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDialog;

class EarnCreditsDialog extends AppCompatDialog {

    final EarnCreditsFragment fragment;

    /**
     * The theme is passed in from the fragment's getTheme.
     */
    EarnCreditsDialog(EarnCreditsFragment fragment, Context context, int themeResId) {
        super(context, themeResId);
        this.fragment = fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // make this take the full screen
        final int dim = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setLayout(dim, dim);
    }
}
