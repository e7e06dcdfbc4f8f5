/*
 * A horizontal layout showing an advertising offer as a main icon, a currency icon and a reward
 * count. The constructor inflates the layout, keeps the views it updates, and makes the currency
 * caption and the count auto-size so they shrink to fit. The icon setters ignore zero ids, so
 * layout defaults stay until a real resource arrives. The reward appears as a plain decimal with
 * no locale grouping.
 */
package io.wondrous.sns.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import io.wondrous.sns.resources.LayoutRes;
import io.wondrous.sns.resources.ViewIds;
import io.wondrous.sns.util.list.marker.Marker;

public class VideoAdvertisingView extends LinearLayout implements Marker {

    private ImageView currencyIcon;
    private TextView currencyCount;
    private ImageView mainIcon;

    public VideoAdvertisingView(Context context) {
        this(context, null);
    }

    public VideoAdvertisingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoAdvertisingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflating into this view must come before the lookups below. The caption view is only
        // looked up locally, for its auto-size setup.
        inflate(context, LayoutRes.sns_video_advertising_view, this);
        currencyIcon = findViewById(ViewIds.sns_video_advertising_view_currency_icon);
        currencyCount = findViewById(ViewIds.sns_video_advertising_view_currency_count);
        mainIcon = findViewById(ViewIds.sns_video_advertising_view_icon);
        TextView text = findViewById(ViewIds.sns_video_advertising_view_currency_text);

        // Uniform auto-sizing between 4 sp and 9 sp in 1 sp steps, so long text shrinks rather
        // than being clipped.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(text, 4, 9, 1,
                TypedValue.COMPLEX_UNIT_SP);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(currencyCount, 4, 9, 1,
                TypedValue.COMPLEX_UNIT_SP);

    }

    /**
     * Zero keeps the currency icon the layout already has.
     */
    public void setCurrencyIcon(int iconRes) {
        if (iconRes != 0) {
            currencyIcon.setImageResource(iconRes);
        }
    }

    /**
     * Zero keeps the main icon the layout already has.
     */
    public void setMainIcon(int iconRes) {
        if (iconRes != 0) {
            mainIcon.setImageResource(iconRes);
        }
    }

    public void setRewardAmount(int amount) {

        // String.valueOf applies no grouping, so 1500 shows as "1500" and a negative amount keeps
        // its minus sign.
        currencyCount.setText(String.valueOf(amount));
    }
}
