/*
 * Saves sampled camera frames and pixel buffers as image files in a temp folder and offers small
 * bitmap helpers. Both instance save methods share one counter, so together they write only on
 * every 200th call. Each file is named from a prefix and the current time.
 */
package com.evdedex.sticker.utils;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Environment;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class FTBitmapUtils {
	/**
	 * The base path uses external storage when its state is mounted and the system root directory
	 * otherwise, followed by the FtTracker folder.
	 */
	public static String defaultClientDataPath = (Environment.getExternalStorageState().equals("mounted") ? Environment.getExternalStorageDirectory().toString() : Environment.getRootDirectory().toString()) + File.separator + "FtTracker" + File.separator;

    public static String getTempPath(){
        return defaultClientDataPath + File.separator + "temp" + File.separator;
    }

    @NonNull
    private static String getTempFileName(String name) {
        String tmpPath = FTBitmapUtils.getTempPath();
        File tmpFile = new File(tmpPath);
        tmpFile.mkdirs();
        // For the name tex at time 1000, the file is the temp path plus tex_1000.png, even for the
        // JPEG that saveNv21Bitmap writes.
        tmpPath += name + "_" + System.currentTimeMillis() + ".png";
        return tmpPath;
    }
	
	public static void recycleBitmap(Bitmap bitmap){
		if( bitmap != null && !bitmap.isRecycled()){
			bitmap.recycle();
		}
	}

	/**
	 * Returns a new rotated copy, or null for a null or recycled source; the source is not
	 * recycled here.
	 */
	public static Bitmap getRotateBitmap(Bitmap b, int rotateDegree){
		if( b != null && !b.isRecycled()){
			Matrix matrix = new Matrix();
			matrix.postRotate(rotateDegree);
			int imgW = b.getWidth();
	    	int imgH = b.getHeight();
	    	return Bitmap.createBitmap(b,0,0,imgW,imgH,matrix,false);
		}else{
			return null;
		}
	}
	
	private boolean saveBitmap(Bitmap bmp, File f) {
		if (bmp == null) {
			return false;
		}

		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
			bmp.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			fOut.flush();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (fOut != null) {
				try {
					fOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return true;
	}

    public void saveNv21Bitmap(byte[] datas, int w, int h) {
        // Calls 0, 200, 400 and so on save a file, and calls to saveBitmap advance the same count.
        int pIndex = index++;
        if(0 == pIndex%200 ) {
            String path = getTempFileName("nv21");
            File f = new File(path);
            if (!f.exists()) {
                try {
                    f.createNewFile();
                    FileOutputStream fileOutputStream = new FileOutputStream(f);
                    YuvImage yuvImage = new YuvImage(datas, ImageFormat.NV21, w, h, null); //将NV21 data保存成YuvImage
                    // Writes the whole frame as a JPEG at quality 70.
                    yuvImage.compressToJpeg(new Rect(0, 0, yuvImage.getWidth(), yuvImage.getHeight()), 70, fileOutputStream);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    int index = 0;
    public void saveBitmap(int width, int height, ByteBuffer data) {
        if(index++ % 200 == 0){
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The buffer must hold width times height times four bytes; for example, 640 by 480
            // needs 1,228,800 bytes.
            bitmap.copyPixelsFromBuffer(data);
            String path = getTempFileName("tex");
            File file = new File(path);
            saveBitmap(bitmap, file);
            Log.e("sys", "saveBitmap,path:" + path);
        }
	}
}
