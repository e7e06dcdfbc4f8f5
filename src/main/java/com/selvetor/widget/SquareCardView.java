/*
 * A CardView measured as a square from the smaller of the two sizes it is offered. If the width is
 * at least the height, the height spec is used for both axes; otherwise the width spec is.
 */
package com.selvetor.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

public class SquareCardView extends CardView {
    public SquareCardView(Context context) {
        super(context);
    }

    public SquareCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Example: offered 300 by 200, it is measured with the 200 spec on both axes; a tie uses
        // the height spec.
        if (width >= height) {
            widthMeasureSpec = heightMeasureSpec;
        }

        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
