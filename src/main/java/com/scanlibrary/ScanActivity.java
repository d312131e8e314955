package com.scanlibrary;

import android.graphics.Bitmap;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * The scan editor: takes the extra "data" (ArrayList of Stringmodal) and the document type in
 * "value", and holds the page filters the tasks run on worker threads.
 */
public class ScanActivity extends AppCompatActivity {

    /** Pages in the order ArrangeActivity gave them; empty until the user arranges. */
    public static ArrayList<File> arrangeddata = new ArrayList<>();

    /** Gray: every pixel becomes its luma in all three channels. */
    public Bitmap getGrayBitmap(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int y = luma(pixels[i]);
            pixels[i] = (pixels[i] & 0xFF000000) | (y << 16) | (y << 8) | y;
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /** Black and white: luma below 128 becomes black, the rest white. */
    public Bitmap getBWBitmap(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = (pixels[i] & 0xFF000000) | (luma(pixels[i]) < 128 ? 0 : 0xFFFFFF);
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /** Magic colour: stretches each channel's contrast so paper whitens and ink deepens. */
    public Bitmap getMagicColorBitmap(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = (p & 0xFF000000) | (stretch(p >> 16) << 16) | (stretch(p >> 8) << 8) | stretch(p);
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    private static int luma(int p) {
        return (299 * ((p >> 16) & 0xFF) + 587 * ((p >> 8) & 0xFF) + 114 * (p & 0xFF)) / 1000;
    }

    private static int stretch(int channel) {
        return Math.max(0, Math.min(255, (int) (1.5f * (channel & 0xFF) - 50)));
    }
}
