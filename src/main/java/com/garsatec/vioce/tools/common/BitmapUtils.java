package com.garsatec.vioce.tools.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Loading, shrinking and saving the photos the user picks before they are uploaded.
 */
public class BitmapUtils {

    /**
     * Decodes the file, or null when it is missing or not an image.
     */
    public static Bitmap loadBitmap(String path) {
        if (path == null)
            return null;
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Scales the bitmap down, keeping its proportions, until its JPEG form is at most maxSizeKb.
     */
    public static Bitmap getZoomImage(Bitmap bitmap, double maxSizeKb) {
        if (bitmap == null)
            return null;
        double sizeKb = jpegSize(bitmap) / 1024.0;
        while (sizeKb > maxSizeKb) {
            double scale = Math.sqrt(maxSizeKb / sizeKb);
            int w = Math.max(1, (int) (bitmap.getWidth() * scale));
            int h = Math.max(1, (int) (bitmap.getHeight() * scale));
            if (w == bitmap.getWidth() && h == bitmap.getHeight())
                break;
            bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
            sizeKb = jpegSize(bitmap) / 1024.0;
        }
        return bitmap;
    }

    private static int jpegSize(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.size();
    }

    /**
     * Writes the bitmap as JPEG over the file.
     */
    public static void saveBitmap(Bitmap bitmap, File file) throws FileNotFoundException {
        if (file.getParentFile() != null)
            file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
