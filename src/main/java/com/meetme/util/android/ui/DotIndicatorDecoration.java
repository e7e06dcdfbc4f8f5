/*
 * Draws page-indicator dots over a horizontal RecyclerView, one per adapter item, centered
 * horizontally near the bottom edge. Each draw pass first paints every dot in the inactive color,
 * then paints one dot over them in the active color. The active dot is chosen from the first
 * visible item and how far it has scrolled past the left edge. One Paint is shared and recolored
 * between the two passes, so the inactive pass has to run first or the active dot would be painted
 * over.
 */
package com.meetme.util.android.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DotIndicatorDecoration extends RecyclerView.ItemDecoration {
    private final float spacing;
    private final float radius;
    private final int inactiveColor;
    private final int activeColor;
    private final float bottomOffset;

    private final Paint dotPaint;

    public DotIndicatorDecoration(int inactiveColor, int activeColor,
                                  float radius, float spacing, float bottomOffset) {
        dotPaint = new Paint();

        this.bottomOffset = bottomOffset;
        this.spacing = spacing;
        this.radius = radius;
        this.inactiveColor = inactiveColor;
        this.activeColor = activeColor;

        dotPaint.setAntiAlias(true);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);

        if (!(parent.getLayoutManager() instanceof LinearLayoutManager))
            throw new IllegalArgumentException(
                    "We support only LinearLayoutManager but we have "+ parent.getLayoutManager().getClass().getCanonicalName());
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) (parent.getLayoutManager());

        if ( linearLayoutManager.getOrientation() != LinearLayoutManager.HORIZONTAL)
            throw new IllegalArgumentException("We support only LinearLayoutManager.HORIZONTAL");

        // With no adapter the count is 0, and with 0 or 1 items nothing is drawn at all.
        int numberOfDots = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();

        if ( numberOfDots <= 1 )
            return;

        // Total width is n diameters plus n-1 gaps: 4 dots of radius 5 with spacing 10 give 40 +
        // 30 = 70, and a 370-wide parent puts the first dot's left edge at (370 - 70) / 2 = 150.
        float allDotsWidth = numberOfDots * radius * 2 + Math.max(0, numberOfDots - 1) * spacing;
        float leftPositionOfDots = (parent.getWidth() - allDotsWidth) / 2f;
        // This y is the dot center, so each dot's bottom sits bottomOffset above the parent's
        // bottom edge.
        float topPositionOfDots = parent.getHeight() - bottomOffset - radius;

        drawDots(canvas, leftPositionOfDots, topPositionOfDots, numberOfDots);

        int activeDot = linearLayoutManager.findFirstVisibleItemPosition();
        if (activeDot == RecyclerView.NO_POSITION)
            return;

        View firstVisibleView = linearLayoutManager.findViewByPosition(activeDot);

        // A view scrolled left has a negative left edge, so negating it gives the distance
        // scrolled; a left of -300 on a 400-wide item gives 0.75.
        int progressOfFirstVisibleItem = firstVisibleView.getLeft() * -1;
        float progressAsPercentage = (float) progressOfFirstVisibleItem / firstVisibleView.getWidth();

        drawActiveDot(canvas, leftPositionOfDots, topPositionOfDots, activeDot, progressAsPercentage);
    }

    private void drawActiveDot(Canvas canvas, float leftPositionOfDots, float topPositionOfDots, int activeDot, float
            progressAsPercentage) {
        // center offset + previous full dots + spacing between dots
        dotPaint.setColor(activeColor);
        // Once the first visible item is more than half scrolled away, the next dot is lit: first
        // visible 2 at 0.75 lights dot 3.
        int drawIndex = progressAsPercentage > 0.5 ? activeDot + 1 : activeDot;
        float dotCx =
                leftPositionOfDots + radius + (drawIndex * 2 * radius + (drawIndex * spacing));

        canvas.drawCircle(dotCx, topPositionOfDots, radius, dotPaint);
    }

    private void drawDots(Canvas canvas, float leftPositionOfDots, float topPositionOfDots, int numberOfDots) {
        dotPaint.setColor(inactiveColor);

        // center offset for first item
        float firstItemCOffset = leftPositionOfDots + radius;
        for (int i = 0; i < numberOfDots; i++) {
            // Centers step by one diameter plus one gap, matching the width summed in onDrawOver.
            float dotCx = firstItemCOffset + i * 2 * radius + (i * spacing);
            canvas.drawCircle(dotCx, topPositionOfDots, radius, dotPaint);
        }
    }
}
