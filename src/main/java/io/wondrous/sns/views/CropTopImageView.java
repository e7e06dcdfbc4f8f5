/*
 * Image view that fills its frame while keeping the image's top edge pinned. The image is centered
 * horizontally, and any overflow below the frame is cropped. Every constructor switches to matrix
 * scaling, and the image matrix is rebuilt each time setFrame assigns a frame.
 */
package io.wondrous.sns.views;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CropTopImageView extends AppCompatImageView {

    public CropTopImageView(Context context) {
        super(context);
        configureScaleType();
    }

    public CropTopImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureScaleType();
    }

    public CropTopImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configureScaleType();
    }

    private void configureScaleType() {
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // With no drawable, the matrix is left unchanged.
        if (getDrawable() != null) {

            float width = r - l;
            float height = b - t;
            float dwidth = getDrawable().getIntrinsicWidth();
            float dheight = getDrawable().getIntrinsicHeight();
            float scale = 1f;

            // An image at least as large as the frame in both directions keeps scale 1 and is not
            // shrunk. Otherwise the larger ratio makes the image cover both sides. Example: a
            // 200x100 image in a 400x400 frame gives ratios 2 and 4, so the scale is 4, the image
            // becomes 800x400, and xTrans is -200.
            if (width > dwidth || height > dheight) {
                // only scale up
                float swidth = width / dwidth;
                float sheight = height / dheight;

                scale = Math.max(swidth, sheight);
            }

            float xScale = dwidth * scale;
            float xTrans = (width - xScale) / 2;

            Matrix matrix = getImageMatrix();
            matrix.setScale(scale, scale, 0, 0);
            // Translation is horizontal only, so the top of the image stays at the top of the
            // view.
            matrix.postTranslate(xTrans, 0);

            setImageMatrix(matrix);
        }

        return super.setFrame(l, t, r, b);
    }
}
