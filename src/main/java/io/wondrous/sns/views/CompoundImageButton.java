/*
 * Image button that flips its checked state on each click and reports changes to a single optional
 * listener. performClick toggles the state before the normal click handling runs. setChecked
 * notifies the listener only when the state actually changes. When the button is inflated from
 * XML, its starting state comes from the android:checked attribute.
 */
package io.wondrous.sns.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Checkable;

import com.google.android.material.internal.CheckableImageButton;
import com.meetme.util.android.R;

/**
 * A simple version of {@link android.widget.CompoundButton} that actually produces img buttons.
 */
@SuppressLint("RestrictedApi")
public class CompoundImageButton extends CheckableImageButton implements Checkable {
    /**
     * Single listener: setting a new one replaces the old one, and null turns notification off.
     */
    private OnCheckedChangeListener listener;
    /**
     * True while the listener runs, so a setChecked call made from inside the callback changes the
     * state without notifying again.
     */
    private boolean notifying;

    /**
     * There is no attribute set to read here, so readAttributes is skipped.
     */
    public CompoundImageButton(Context context) {
        super(context);
    }

    public CompoundImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public CompoundImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.CompoundImageButton);
        // Defaults to unchecked. This goes through setChecked, but no listener can be set yet
        // during construction, so nobody is notified.
        setChecked(array.getBoolean(R.styleable.CompoundImageButton_android_checked, false));
        array.recycle();
    }

    @Override
    public boolean isChecked() {
        return super.isChecked();
    }

    @Override
    public boolean performClick() {
        // Toggles before super.performClick, so click listeners already see the new checked state.
        toggle();
        return super.performClick();
    }

    @Override
    public void setChecked(boolean enabled) {
        // Example: checked is false and setChecked(true) arrives; was is false, so the state
        // changes and the listener receives true. A second setChecked(true) sees was equal to
        // enabled and stays silent.
        boolean was = this.isChecked();
        super.setChecked(enabled);
        if (was != enabled) {
            // Don't re-notify, if already notifying. This is a weak attempt to prevent recursion.
            if (notifying)
                return;

            notifying = true;
            if (listener != null) {
                listener.onCheckedChanged(this, enabled);
            }
            notifying = false;
        }
    }

    @Override
    public void toggle() {
        super.toggle();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CompoundImageButton buttonView, boolean isChecked);
    }
}
