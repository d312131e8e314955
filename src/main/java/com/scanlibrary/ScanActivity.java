package com.scanlibrary;

import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.cyvoria.camscanner.scanlibrary.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The scan editor. A new session takes the extra "data" (ArrayList of Stringmodal) through
 * ScanFragment into ResultFragment; coming back from ArrangeActivity ("arrangedata" set) the pages
 * of "data1" go straight to ResultFragment. "value" names the document type, or is absent when an
 * existing image is edited. The page filters run on the tasks' worker threads.
 */
public class ScanActivity extends AppCompatActivity {

    /** Pages in the order ArrangeActivity gave them; empty until the user arranges. */
    public static ArrayList<File> arrangeddata = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        if (savedInstanceState != null) {
            return;
        }
        // The page lists are static: each session starts them over. Edits made before arranging
        // are already in data1, so editedPages starts empty both ways.
        ResultFragment.editedPages = new ArrayList<>();
        Bundle extras = getIntent().getExtras();
        if (extras.getString("arrangedata") != null) {
            arrangeddata = new ArrayList<>((ArrayList<File>) extras.getSerializable("data1"));
            showFragment(new ResultFragment());
        } else {
            arrangeddata = new ArrayList<>();
            ScanFragment.imgArray = new ArrayList<>();
            showFragment(new ScanFragment());
        }
    }

    public void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.scan_container, fragment)
                .commitAllowingStateLoss();
    }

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
