package com.evdedex.tracker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.media.FaceDetector;

import com.evdedex.tracker.bean.AGTrackResult;
import com.evdedex.tracker.bean.cv_pointf_t;
import com.evdedex.tracker.bean.result_68_t;

/**
 * Stand-in for the face tracker's native landmark model, which is not in the tree: faces are found
 * with the platform's face detector in the luma of the frame, and each face's 68 landmarks are laid
 * out from its eye centre and eye distance on an average face.
 */
public class AGFaceTracker {
    private final String modelFileDir;
    private boolean initialized;

    public AGFaceTracker(String modelFileDir) {
        this.modelFileDir = modelFileDir;
    }

    /** @return 0 once the tracker is ready */
    public int init(Context context) {
        initialized = true;
        return 0;
    }

    public void destory() {
        initialized = false;
    }

    /**
     * Finds up to maxFaceCount faces in an NV21 frame.
     *
     * @param orientation quarter turns clockwise that bring the frame upright
     */
    public AGTrackResult track(byte[] data, int format, int maxFaceCount, int width, int height,
            int orientation, boolean frontCamera) {
        // Anything unusable gives retCode -1 and no faces: not initialised, no data, fewer bytes
        // than one luma plane, or a side under 2 pixels.
        if (!initialized || data == null || data.length < width * height || width < 2 || height < 2) {
            return new AGTrackResult(-1, new result_68_t[0], orientation, frontCamera);
        }
        // An odd number of quarter turns stands the frame on its side, so width and height swap.
        boolean turned = orientation % 2 == 1;
        // The platform face detector needs an even bitmap width, so one odd column is dropped: 481
        // becomes 480.
        int uprightWidth = (turned ? height : width) & ~1;
        int uprightHeight = turned ? width : height;
        int[] pixels = new int[uprightWidth * uprightHeight];
        for (int y = 0; y < uprightHeight; y++) {
            for (int x = 0; x < uprightWidth; x++) {
                PointF source = toFrame(x, y, orientation, width, height);
                // Only the first width * height bytes are read, the NV21 luma plane, drawn as
                // grey.
                int luma = data[(int) source.y * width + (int) source.x] & 0xff;
                pixels[y * uprightWidth + x] = 0xff000000 | luma << 16 | luma << 8 | luma;
            }
        }
        // The platform face detector only accepts RGB_565 bitmaps.
        Bitmap upright = Bitmap.createBitmap(pixels, uprightWidth, uprightHeight, Bitmap.Config.RGB_565);
        // At least one slot, so a maxFaceCount of 0 or below still looks for one face.
        FaceDetector.Face[] found = new FaceDetector.Face[Math.max(1, maxFaceCount)];
        int count = new FaceDetector(uprightWidth, uprightHeight, found.length).findFaces(upright, found);
        result_68_t[] faces = new result_68_t[count];
        for (int i = 0; i < count; i++) {
            PointF mid = new PointF();
            found[i].getMidPoint(mid);
            // The points come back in frame pixels, not in the upright picture the detector saw.
            faces[i] = landmarks(mid, found[i].eyesDistance(), orientation, width, height);
        }
        return new AGTrackResult(0, faces, orientation, frontCamera);
    }

    /** The frame pixel shown at (x, y) of the upright picture. */
    private static PointF toFrame(float x, float y, int orientation, int width, int height) {
        // Only the low two bits count, so 4 turns act as 0. For one turn the upright (x, y) comes
        // from the frame's (y, height - 1 - x).
        switch (orientation & 3) {
            case 1:
                return new PointF(y, height - 1 - x);
            case 2:
                return new PointF(width - 1 - x, height - 1 - y);
            case 3:
                return new PointF(width - 1 - y, x);
            default:
                return new PointF(x, y);
        }
    }

    /** The 68 points of an average face: jaw, brows, nose, eyes, outer and inner lips. */
    private static result_68_t landmarks(PointF mid, float d, int orientation, int width, int height) {
        // Points are in eye distances from the eye midpoint, with y growing down.
        float[][] points = new float[68][];
        // Jaw 0 to 16: half an ellipse from (-1.05, 0.2) down through the chin at (0, 1.45) to
        // (1.05, 0.2).
        for (int i = 0; i <= 16; i++) {
            double t = Math.PI * i / 16;
            points[i] = new float[]{(float) (-1.05 * Math.cos(t)), (float) (0.2 + 1.25 * Math.sin(t))};
        }
        // Brows 17 to 21 and 22 to 26 mirror each other; i = 0 is the inner end at 0.15, and i = 2
        // is highest at -0.55.
        for (int i = 0; i < 5; i++) {
            float x = 0.15f + 0.2f * i;
            float y = -0.45f - 0.1f * (float) Math.sin(Math.PI * i / 4);
            points[21 - i] = new float[]{-x, y};
            points[22 + i] = new float[]{x, y};
        }
        // Nose bridge 27 to 30, from -0.3 down to 0.3.
        for (int i = 0; i < 4; i++) {
            points[27 + i] = new float[]{0f, -0.3f + 0.2f * i};
        }
        // Nostrils 31 to 35 on one line at 0.45, from -0.25 to 0.25.
        for (int i = 0; i < 5; i++) {
            points[31 + i] = new float[]{-0.25f + 0.125f * i, 0.45f};
        }
        // Eyes 36 to 47 centred at plus and minus 0.5, so their centres lie one eye distance
        // apart; lips follow, 48 to 59 outer and 60 to 67 inner.
        ellipse(points, 36, 6, -0.5f, 0f, 0.2f, 0.08f);
        ellipse(points, 42, 6, 0.5f, 0f, 0.2f, 0.08f);
        ellipse(points, 48, 12, 0f, 0.85f, 0.45f, 0.2f);
        ellipse(points, 60, 8, 0f, 0.85f, 0.35f, 0.08f);
        cv_pointf_t[] result = new cv_pointf_t[68];
        for (int i = 0; i < 68; i++) {
            PointF p = toFrame(mid.x + points[i][0] * d, mid.y + points[i][1] * d, orientation, width, height);
            result[i] = new cv_pointf_t(p.x, p.y);
        }
        return new result_68_t(result);
    }

    /** count points round an ellipse, from its left end over the top. */
    private static void ellipse(float[][] points, int first, int count, float cx, float cy, float rx, float ry) {
        for (int i = 0; i < count; i++) {
            // Starting at pi puts point 0 at the left end; sine turns negative after it, which is
            // up with y down. With 6 points, point 3 is the right end.
            double t = Math.PI + 2 * Math.PI * i / count;
            points[first + i] = new float[]{(float) (cx + rx * Math.cos(t)), (float) (cy + ry * Math.sin(t))};
        }
    }
}
