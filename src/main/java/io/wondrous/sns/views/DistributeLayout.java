/*
 * LinearLayout that spreads its children evenly along its orientation by turning leftover space
 * into margins after the normal measure pass. It subtracts the padding and the measured sizes of
 * visible children from the measured length. The rest is split into count + 1 equal gaps, one
 * before each visible child and one trailing. The gaps are written into the children's layout
 * params during onMeasure, and layout then positions the children with them.
 */
package io.wondrous.sns.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class DistributeLayout extends LinearLayout {
    public DistributeLayout(Context context) {
        super(context);
    }

    public DistributeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // No children means there is nothing to place.
        if (getChildCount() == 0) {
            return;
        }

        if (getOrientation() == HORIZONTAL) {
            int space = getMeasuredWidth() - (getPaddingLeft() + getPaddingRight());
            int count = 0;

            for (int i = 0, l = getChildCount(); i < l; i++) {
                if (getChildAt(i).getVisibility() == View.VISIBLE) {
                    count++;
                    space -= getChildAt(i).getMeasuredWidth();
                }
            }

            // Example: 300 wide, no padding, three visible 60-wide children leave 120, so the gap
            // is 120 / 4 = 30. Integer division drops any remainder.
            int gap = space / (count + 1);

            // Each child's params are cast to MarginLayoutParams, which LinearLayout's own
            // LayoutParams extends.
            for (int i = 0, l = getChildCount(); i < l; i++) {
                ((ViewGroup.MarginLayoutParams) getChildAt(i).getLayoutParams()).leftMargin = gap;
            }
        } else {
            // In the vertical branch, only visible children count, and only visible children
            // get the margin.
            int space = getMeasuredHeight() - (getPaddingTop() + getPaddingBottom());
            int count = 0;

            for (int i = 0, l = getChildCount(); i < l; i++) {
                if (getChildAt(i).getVisibility() == View.VISIBLE) {
                    count++;
                    space -= getChildAt(i).getMeasuredHeight();
                }
            }

            int gap = space / (count + 1);

            for (int i = 0, l = getChildCount(); i < l; i++) {
                View child = getChildAt(i);

                if (child.getVisibility() == View.VISIBLE) {
                    ((ViewGroup.MarginLayoutParams) child.getLayoutParams()).topMargin = gap;
                }
            }
        }
    }
}
