/*
 * Picks a fixed FacePoint of three integers for a given count and builds a new instance on each
 * call, so the result is never null.
 */
package com.evdedex.sticker;

import com.evdedex.tracker.bean.FacePoint;

public class FacePoints {
    public static FacePoint getFacePoint(int faceCnt) {
        FacePoint point = null;
        switch (faceCnt) {
            case 2:
                point = new FacePoint(36, 28, 45);
                break;
            case 9:
                point = new FacePoint(48, 57, 54);
                break;
            case 3:
                point = new FacePoint(36, 28, 45);
                break;
            case 4:
                point = new FacePoint(31, 30, 35);
                break;
            case 5:
                point = new FacePoint(32, 33, 34);
                break;
            case 7:
                point = new FacePoint(48, 66, 54);
                break;
            case 6:
                point = new FacePoint(61, 62, 63);
                break;
            // Counts 0 and 1 share this default with every unlisted value, such as 8 or -1, while
            // counts 2 and 3 above share one triple.
            case 0:
            case 1:
            default:
                point = new FacePoint(4, 58, 14);
                break;
            }
        return point;
    }
}
