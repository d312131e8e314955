/*
 * Checks the editor's signature flow. Two signatures are stored, the editor opens on two 200 x 100
 * pages, and the sign button on page 1 starts Signlist. The editor is stopped while Signlist
 * shows. Picking the second entry finishes Signlist without starting anything else. On resume, the
 * editor must have drawn the blue signature onto page 1 only, cleared the static signaturebitmap
 * and kept its page.
 */
package com.scanlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;

import com.cyvoria.camscanner.pdfscanner.sign.SignatureTest;
import com.cyvoria.camscanner.pdfscanner.sign.Signlist;
import com.cyvoria.camscanner.scanlibrary.R;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** The scan editor's way to the saved signatures, and the picked one on the page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignedPageTest {

    @Test
    public void pickedSignatureIsDrawnOnTheCurrentPageAndSaved() throws Exception {
        // The Picasso provider is set up by hand, as ScanEditorTest does before each test.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.cyvoria.camscanner.pdfscanner.com.squareup.picasso");
        SignatureTest.insertSignature(Color.RED);
        SignatureTest.insertSignature(Color.BLUE);
        ActivityController<ScanActivity> editor = Robolectric.buildActivity(ScanActivity.class,
                ScanEditorTest.scanIntent("document", ScanEditorTest.image("a.png", 200, 100),
                        ScanEditorTest.image("b.png", 200, 100))).setup();
        ResultFragment fragment = null;
        // Waits up to 1500 rounds of 10 ms for the result fragment to appear with a view.
        for (int i = 0; i < 1500 && (fragment == null || fragment.getView() == null); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            Object shown = editor.get().getSupportFragmentManager().findFragmentById(R.id.scan_container);
            fragment = shown instanceof ResultFragment ? (ResultFragment) shown : null;
        }
        fragment.viewPager.setCurrentItem(1);
        fragment.getView().findViewById(R.id.sign).performClick();
        Intent pick = shadowOf(editor.get()).getNextStartedActivity();
        assertEquals(Signlist.class.getName(), pick.getComponent().getClassName());
        // Pausing and stopping the editor puts it in the state of a screen covered by Signlist;
        // restart, start and resume bring it back.
        editor.pause().stop();

        Signlist list = Robolectric.buildActivity(Signlist.class, pick).setup().get();
        // Position 1 is the second entry, which the checks below expect to be the blue signature.
        list.gridView.performItemClick(null, 1, 0);
        assertTrue(list.isFinishing());
        assertNull(shadowOf(list).getNextStartedActivity());
        editor.restart().start().resume();
        assertNull(ResultFragment.signaturebitmap);
        assertEquals(1, fragment.viewPager.getCurrentItem());

        // The signature is a third of the page wide, at its bottom right; the other page is as scanned.
        fragment.getView().findViewById(R.id.save).performClick();
        // The test relies on name order matching page order, so after sorting pages[1] is page 1.
        File[] pages = ScanEditorTest.folder("Document").listFiles()[0].listFiles();
        java.util.Arrays.sort(pages);
        // In a 200 x 100 page, (160, 75) lies in the bottom-right third and in the LIGHT lower
        // half; (100, 75) is left of that third.
        ScanEditorTest.assertColor(Color.BLUE, ScanEditorTest.pixel(pages[1], 160, 75));
        ScanEditorTest.assertColor(ScanEditorTest.LIGHT, ScanEditorTest.pixel(pages[1], 100, 75));
        ScanEditorTest.assertColor(ScanEditorTest.LIGHT, ScanEditorTest.pixel(pages[0], 160, 75));
    }
}
