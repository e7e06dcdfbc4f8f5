/*
 * Paints a drop shadow for a rounded rectangle, then the rectangle on top. A bounds change only
 * marks the geometry dirty; the next draw insets the bounds by the shadow extent and rebuilds one
 * quarter-ring corner path, a radial gradient for it and a linear gradient for straight edges.
 * drawShadow stamps that corner four times by translating and rotating the canvas, adding a strip
 * along a side when there is room, all shifted down by half the extent.
 */
package com.meetme.util.android.drawables;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.meetme.util.android.R;

/**
 * This drawable implements a shadow for rounded corner shapes. Currently supported is only the rounded rectangle, not squircles...
 */
public class ShadowDrawable extends Drawable {
    private final int shadowOffset;
    private final int startColor;
    private final int endColor;

    private boolean pathDirty = true;
    Path shadowPath;
    Paint contentPaint;
    Paint shadowPaint;
    Paint edgePaint;

    // Radius of the corner
    float cornerRadius;

    // Extent of the shadow, added at the outer edge
    float shadowExtent;

    final RectF bounds;
    final RectF scratchRect = new RectF();

    public ShadowDrawable(Resources resources, int contentColor, float cornerRadius, float shadowSize, int offset) {
        this.startColor = resources.getColor(R.color.rrect_shadow_start_color);
        this.endColor = resources.getColor(R.color.rrect_shadow_end_color);

        this.shadowOffset  = offset;
        // The extent is the shadow size plus the offset; e.g. size 6 and offset 2 give 8, which
        // both getPadding and updateBounds reserve.
        shadowExtent = shadowSize * 1.0f + offset;

        contentPaint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.DITHER_FLAG);
        contentPaint.setColor(contentColor);

        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.DITHER_FLAG);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setDither(true);

        this.cornerRadius = cornerRadius;

        bounds = new RectF();
        // edgePaint copies shadowPaint's flags and style before any shader exists; each receives
        // its own gradient in buildPathAndShaders.
        edgePaint = new Paint(shadowPaint);
    }
    @Override
    public void draw(Canvas canvas) {
        // The rebuild is deferred to here because onBoundsChange only sets the flag, and
        // getBounds() is current by the time draw runs.
        if (pathDirty) {
            // Bounds is valid, compute our shaders, etc.
            updateBounds(getBounds());
            pathDirty = false;
        }

        // Correct for bounds, taking into account padding
        canvas.translate(0, shadowExtent / 2);

        // Draw shadow
        drawShadow(canvas);

        canvas.translate(0, -shadowExtent / 2);

        // Draw contents
        drawRoundedRect(canvas, bounds, cornerRadius, contentPaint);
    }

    @Override
    public boolean getPadding(Rect padding) {
        // With extent 7: hOffset = ceil(3.5) = 4 and vOffset = ceil(3) = 3, so the padding is left
        // 3, top 4, right 3, bottom 7, and the larger bottom leaves room for the downward shift in
        // draw.
        int hOffset = (int) Math.ceil(shadowExtent * 0.5f);
        int vOffset = (int) Math.ceil(shadowExtent - hOffset);

        padding.set(vOffset, hOffset, vOffset, (int) Math.ceil(shadowExtent));

        return true;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        pathDirty = true;
    }

    private void buildPathAndShaders() {
        float innerRadius = cornerRadius;
        float outerRadius = innerRadius + shadowExtent;
        // The corner is built around the origin: innerBounds is the circle of the corner radius
        // and outerBounds that circle grown by the extent.
        final RectF innerBounds = new RectF(-innerRadius, -innerRadius, innerRadius, innerRadius);
        RectF outerBounds = new RectF(innerBounds);
        outerBounds.inset(-shadowExtent, -shadowExtent);

        if (shadowPath == null) {
            shadowPath = new Path();
        } else {
            shadowPath.reset();
        }
        shadowPath.setFillType(Path.FillType.EVEN_ODD);
        // The outline runs out along the negative x axis, around the outer arc from 180 to 270
        // degrees and back along the inner arc, giving a quarter ring in the top-left quadrant.
        shadowPath.moveTo(-cornerRadius, 0);
        shadowPath.rLineTo(-shadowExtent, 0);
        shadowPath.arcTo(outerBounds, 180f, 90f, false);
        shadowPath.arcTo(innerBounds, 270f, -90f, false);
        shadowPath.close();

        float startY = -innerRadius + shadowExtent;
        float endY = -innerRadius - shadowExtent;

        int[] colors = new int[] {this.startColor, this.startColor, this.endColor};
        // startColor holds out to the inner radius and then fades to endColor at the outer radius;
        // e.g. radius 10 and extent 8 put the middle stop at 10/18, about 0.56.
        float[] positions = new float[] {0.0f, innerRadius / outerRadius, 1.0f};
        shadowPaint.setShader(new RadialGradient(0, 0, outerRadius, colors, positions, Shader.TileMode.CLAMP));

        // The edge gradient runs from an extent below -radius to an extent above it, so its
        // midpoint sits at y = -radius, the inner edge of each strip, fading outward like the
        // corner.
        edgePaint.setShader(new LinearGradient(0, startY, 0, endY, colors, new float[] {0.0f, 0.5f, 1.0f}, Shader.TileMode.CLAMP));
    }
    
    
    private void updateBounds(Rect bounds) {
    	// The content rectangle is the bounds inset on every side by the extent; the corner path
    	// and shaders depend only on radius and extent.
    	this.bounds.set(bounds.left + shadowExtent, bounds.top + shadowExtent, bounds.right - shadowExtent, bounds.bottom - shadowExtent);
    	buildPathAndShaders();
    }

    private void drawShadow(Canvas canvas) {
        float removeRadius = cornerRadius + shadowExtent;
        // Each corner origin sits this far in from the content edges: corner radius plus shadow
        // offset plus half the extent.
        float offset = cornerRadius + shadowOffset + (shadowExtent / 2.0f);
        float contentHoriz = bounds.width() - 2 * offset;
        float contentVert = bounds.height() - 2 * offset;
        // When no straight run fits between corners, e.g. width 30 with offset 16 giving -2, that
        // pair of side strips is skipped.
        boolean horizontal = contentHoriz > 0;
        boolean vertical = contentVert > 0;

        // Top-left
        int saveCount = canvas.save();
        // Each block saves the canvas, moves the origin to one corner centre, rotates so the
        // top-left path fits there, and restores; the strip runs along the rotated x axis for the
        // side length less both offsets.
        canvas.translate(bounds.left + offset, bounds.top + offset);
        canvas.drawPath(shadowPath, shadowPaint);
        if (horizontal) {
            canvas.drawRect(0, -removeRadius, bounds.width() - 2 * offset,
                    -cornerRadius, edgePaint);
        }
        canvas.restoreToCount(saveCount);

        // Bottom-right
        saveCount = canvas.save();
        canvas.translate(bounds.right - offset, bounds.bottom - offset);
        canvas.rotate(180f);
        canvas.drawPath(shadowPath, shadowPaint);
        if (horizontal) {
            // This strip ends at -cornerRadius + shadowExtent, reaching one extent further under
            // the content than the others.
            canvas.drawRect(0, -removeRadius, bounds.width() - 2 * offset,
                    -cornerRadius + shadowExtent, edgePaint);
        }
        canvas.restoreToCount(saveCount);

        // Bottom-left
        saveCount = canvas.save();
        canvas.translate(bounds.left + offset, bounds.bottom - offset);
        canvas.rotate(270f);
        canvas.drawPath(shadowPath, shadowPaint);
        if (vertical) {
            canvas.drawRect(0, -removeRadius, bounds.height() - 2 * offset,
                    -cornerRadius, edgePaint);
        }
        canvas.restoreToCount(saveCount);

        // Top-right
        saveCount = canvas.save();
        canvas.translate(bounds.right - offset, bounds.top + offset);
        canvas.rotate(90f);
        canvas.drawPath(shadowPath, shadowPaint);
        if (vertical) {
            canvas.drawRect(0, -removeRadius, bounds.height() - 2 * offset,
                    -cornerRadius, edgePaint);
        }
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void setAlpha(int alpha) {
        // Unused
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    	
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
    
	private void drawRoundedRect(Canvas canvas, RectF rect, float radius, Paint paint) {
    	// From API 17 the canvas draws the rounded rectangle directly; older releases compose it
    	// from four 90-degree wedges and three rectangles.
    	if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
    		canvas.drawRoundRect(rect, radius, radius, paint);
    	} else {
    		float rectWidth = rect.width() - 2 * radius;
    		float rectHeight = rect.height() - 2 * radius;
    	
	    	// scratchRect is a square of side 2 * radius moved corner to corner by the straight
	    	// lengths; e.g. a 100 x 60 rect with radius 10 moves it 80 across and 40 down.
	    	scratchRect.set(rect.left, rect.top, rect.left + 2 * radius, rect.top + 2 * radius);
	    	canvas.drawArc(scratchRect, 180, 90, true, paint); // top / left
	    	scratchRect.offset(rectWidth, 0);
	    	canvas.drawArc(scratchRect, 270, 90, true, paint); // top / right
	    	scratchRect.offset(0, rectHeight);
	    	canvas.drawArc(scratchRect, 0, 90, true, paint); // bottom / right
	    	scratchRect.offset(-rectWidth, 0);
	    	canvas.drawArc(scratchRect, 90, 90, true, paint); // bottom / left
	    	
	    	// The top and bottom bands fill between the corner wedges, and the middle band spans
	    	// the full width.
	    	canvas.drawRect(rect.left + radius, rect.top, rect.right - radius, rect.top + radius, paint);
	    	canvas.drawRect(rect.left + radius, rect.bottom - radius, rect.right - radius, rect.bottom, paint);
	    	canvas.drawRect(rect.left, rect.top + radius, rect.right, rect.bottom - radius, paint);
    	}
    }
    
}
