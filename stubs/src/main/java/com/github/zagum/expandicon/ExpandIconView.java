// Stand-in for Android-ExpandIcon's ExpandIconView (com.github.zagum; not the real library, which
// the registry does not serve): a chevron that points down when more can be shown (MORE), up when
// less (LESS), and lies flat in between, drawn in the text colour.
package com.github.zagum.expandicon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class ExpandIconView extends View {
  public static final int MORE = 0;
  public static final int LESS = 1;

  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Path path = new Path();
  /** 0 = pointing down (MORE), 1 = pointing up (LESS) */
  private float fraction;

  public ExpandIconView(Context context) {
    this(context, null);
  }

  public ExpandIconView(Context context, AttributeSet attrs) {
    super(context, attrs);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeCap(Paint.Cap.ROUND);
    paint.setColor(Color.DKGRAY);
  }

  public void setState(int state, boolean animate) {
    setFraction(state == LESS ? 1f : 0f, animate);
  }

  /**
   * Ignores animate and jumps at once; the library's view animates the turn when it is true.
   */
  public void setFraction(float fraction, boolean animate) {
    this.fraction = Math.max(0f, Math.min(1f, fraction));
    invalidate();
  }

  public float getFraction() {
    return fraction;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    float width = getWidth();
    float height = getHeight();
    float tip = height / 4f * (1f - 2f * fraction);
    paint.setStrokeWidth(Math.max(2f, height / 10f));
    path.reset();
    path.moveTo(width * 0.2f, height / 2f - tip / 2f);
    path.lineTo(width / 2f, height / 2f + tip / 2f);
    path.lineTo(width * 0.8f, height / 2f - tip / 2f);
    canvas.drawPath(path, paint);
  }
}
