/*
 * Reshapes the dialog's layout as the soft keyboard shows or hides. On show, it measures how much
 * of the input container the keyboard covers and lifts the input by that margin. It then shrinks
 * the toolbar and collapses the app bar. On hide, it clears the margin, calls the owner's
 * bottom-sheet layout adjustment and expands the app bar.
 */
package io.wondrous.sns.miniprofile;

import android.graphics.Rect;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.meetme.util.android.StatusBarUtils;

import io.wondrous.sns.util.KeyboardChangeObserver;

class KeyboardVisibilityListener implements KeyboardChangeObserver.OnKeyboardChangedListener {

    final MiniProfileDialog owner;
    /**
     * Kept as a field so every callback reuses one Rect instead of allocating.
     */
    private final Rect visibleFrame;

    KeyboardVisibilityListener(final MiniProfileDialog owner) {
        this.owner = owner;
        this.visibleFrame = new Rect();
    }

    @Override
    public void onKeyboardChanged(final boolean shown) {
        // The cast requires inputContainer to be a direct child of a CoordinatorLayout, or it
        // throws ClassCastException.
        final CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) owner.inputContainer
            .getLayoutParams();
        if (shown) {
            owner.decorView.getWindowVisibleDisplayFrame(this.visibleFrame);
            // Part of the input container covered by the keyboard, used to lift the input above it
            final int keyboardHeight = StatusBarUtils.getStatusBarHeight(owner.getResources())
                + owner.inputContainer.getBottom() - visibleFrame.bottom;
            // Example: status bar 24, input bottom 1800, visible frame bottom 1100 gives 724, so
            // the input sits 724 pixels higher.
            layoutParams.bottomMargin = keyboardHeight;

            // Keep the toolbar at its minimum height and pad the content instead when it would shrink too far
            if (owner.toolbarLayout.getLayoutParams().height - keyboardHeight < owner.toolbarHeight) {
                owner.toolbarLayout.getLayoutParams().height = owner.toolbarHeight;
                // Padding is added to the current bottom padding and capped by visibleOffset, so
                // the result depends on what earlier calls left there.
                final int adjusted = owner.contentLayout.getPaddingBottom() + Math.min(keyboardHeight, owner.visibleOffset);
                owner.contentLayout.setPadding(0, 0, 0, adjusted);
            } else {
                owner.toolbarLayout.getLayoutParams().height -= keyboardHeight;
            }
            // The height was changed on the params object in place, so a layout pass must be
            // requested for it to apply.
            owner.toolbarLayout.requestLayout();
            owner.appBar.setExpanded(false);
        } else {
            layoutParams.bottomMargin = 0;
            owner.adjustBottomSheetLayout();
            owner.appBar.setExpanded(true);
        }
    }
}
