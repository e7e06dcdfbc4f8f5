/*
 * Vertical LinearLayout that inflates an icon above a label and keeps both in protected fields for
 * subclasses. initViews runs inside the constructor, so subclasses can use icon and label as soon
 * as super returns. hide clears the icon and removes the view from layout.
 */
package io.wondrous.sns.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import io.wondrous.sns.R;

/**
 * Vertical icon-and-label item.
 */
public class SideMenuItemView extends LinearLayout {

    protected ImageView icon;
    protected TextView label;

    public SideMenuItemView(Context context) {
        this(context, null);
    }

    public SideMenuItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideMenuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    public void hide() {
        // Clearing the drawable means a later hasIcon check in FreeGiftView returns false.
        icon.setImageDrawable(null);
        setVisibility(GONE);
    }

    /**
     * Called from the constructor, so an override runs before the subclass's own field
     * initializers and cannot rely on them.
     */
    protected void initViews() {
        setOrientation(LinearLayout.VERTICAL);

        LayoutInflater infl = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        infl.inflate(R.layout.sns_side_menu_item, this, true);

        icon = findViewById(R.id.sns_side_menu_img);
        label = findViewById(R.id.sns_side_menu_tv);

        // Label text shrinks uniformly from 9sp down to 4sp, in 1sp steps, to fit its bounds.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(label, 4, 9, 1, TypedValue.COMPLEX_UNIT_SP);
    }
}
