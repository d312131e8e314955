/*
 * Resolves the launcher intent through the package manager to exactly one activity and builds it
 * with Robolectric. It then walks the decor view tree depth-first, collecting the text of every
 * visible TextView. NATIVE graphics mode lets root.draw render real pixels into the bitmap that is
 * written as PNG.
 */
package com.cyvoria.camscanner.pdfscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as the launcher does: the manifest's MAIN/LAUNCHER activity. It prints the texts
 * on the screen and saves a picture of it as target/start.png (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherShowsHomeScreen() throws Exception {
        // setPackage limits the query to this app, so other apps' launcher activities are not
        // counted.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        // More than one launcher activity would leave the start screen ambiguous, so exactly one
        // is required.
        assertEquals(1, found.size());
        // asSubclass throws ClassCastException if the resolved class is not an Activity.
        Class<? extends Activity> start = Class.forName(found.get(0).activityInfo.name)
                .asSubclass(Activity.class);
        // setup takes the activity through create, start and resume to visible, so the views are
        // laid out before being read and drawn.
        Activity activity = Robolectric.buildActivity(start, launcher).setup().get();
        assertEquals(FirstActivity.class, activity.getClass());

        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Screen " + start.getSimpleName() + ": " + texts);
        // containsAll ignores order and any extra texts on the screen.
        assertTrue(texts.containsAll(List.of("My documents", "Scan", "PDF reader", "Images to PDF",
                "Favourites", "Signatures", "Settings")));

        // The size comes from the layout pass; a zero width or height would make createBitmap
        // throw.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The relative path resolves against the test's working directory, and the write throws if
        // the target folder is missing.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped with its whole subtree, so hidden texts are never
        // collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        // Children are visited in index order; Button and other TextView subclasses are collected
        // too.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
