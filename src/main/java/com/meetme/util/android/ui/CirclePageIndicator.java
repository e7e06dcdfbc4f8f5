/*
 * Sizes and draws a row of dots from the attached pager's adapter count, and repaints when the
 * pager reports a newly selected page. setViewPager moves the listener from any earlier pager to
 * the new one and takes the pager's current item. The listener keeps currentPage up to date, and
 * onDraw compares it with each dot's index. Dots have a radius of 3dp and sit four radii apart
 * centre to centre, so each gap equals one diameter.
 */
package com.meetme.util.android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * One dot per page of a ViewPager, the current page's dot filled and the others faint.
 */
public class CirclePageIndicator extends View {

    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewPager viewPager;
    private int currentPage;

    private final ViewPager.SimpleOnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            currentPage = position;
            invalidate();
        }
    };

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 3dp in pixels, so at density 2 the radius is 6px.
        radius = 3 * getResources().getDisplayMetrics().density;
        selectedPaint.setColor(Color.WHITE);
        pagePaint.setColor(0x66FFFFFF);
    }

    public void setViewPager(@NonNull ViewPager pager) {
        // Detaching first stops a replaced pager from still moving currentPage.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        pager.addOnPageChangeListener(pageListener);
        // Read now because the listener reports only later selections.
        currentPage = pager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    private int getPageCount() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // Dots of 2r plus gaps of 2r between them. For example, 5 pages at r = 6px give 60 + 48 =
        // 108px before padding. Without a pager or adapter only the padding is requested.
        int width = (int) (count * radius * 2 + Math.max(0, count - 1) * radius * 2) + getPaddingLeft() + getPaddingRight();
        int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        // With zero or one page nothing is drawn, though onMeasure still reserves room for one
        // dot.
        if (count < 2) {
            return;
        }
        float step = radius * 4;
        // Centres the row across the full width. With 5 dots, a step of 24 and a width of 108,
        // start is (108 − 96) / 2 = 6, so the first centre lies one radius from the edge.
        float start = (getWidth() - (count - 1) * step) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(start + i * step, cy, radius, i == currentPage ? selectedPaint : pagePaint);
        }
    }
}
