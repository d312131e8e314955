/*
 * Covers PhotoActivity's scan button and its gallery flow: choosing a document type in a dialog,
 * an optional guide dialog, a multi-image pick, and handing the picked images to ScanActivity.
 * chooseType drives the dialogs and returns the pending gallery request, picked builds the
 * gallery's reply, answer delivers it and returns what the activity started, and pages reads the
 * file names sent. The guide keeps showing until its "don't show" box is ticked. One flag covers
 * document, book and photo, and a separate one covers ID, both stored in the "my_prefs" shared
 * preferences.
 */
package com.cyvoria.camscanner.pdfscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.CheckBox;

import com.jalmebex.magicfilter.CameraActivity;
import com.scanlibrary.ScanActivity;
import com.scanlibrary.modal.Stringmodal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoActivityTest {

    /**
     * Set by the latest chooseType call and used by answer, so chooseType must run first.
     */
    PhotoActivity photo;

    /** Chooses type in the gallery dialog; answers the guide when one shows, ticking its box. */
    ShadowActivity.IntentForResult chooseType(int typeId, boolean guideShows) {
        photo = Robolectric.setupActivity(PhotoActivity.class);
        // Clears intents started during setup so only this flow's request is read.
        shadowOf(photo).clearNextStartedActivities();
        photo.galleryButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(typeId).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(photo).getNextStartedActivityForResult();
        // While the guide shows, no gallery request exists until its OK is pressed.
        assertEquals(guideShows, gallery == null);
        if (guideShows) {
            Dialog guide = ShadowDialog.getLatestDialog();
            ((CheckBox) guide.findViewById(R.id.dontshow)).setChecked(true);
            guide.findViewById(R.id.ok).performClick();
            gallery = shadowOf(photo).getNextStartedActivityForResult();
        }
        // The started intent carries the get-content request inside EXTRA_INTENT.
        Intent pick = gallery.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        assertTrue(pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        return gallery;
    }

    /** The gallery's answer: one image as data, more as ClipData. */
    static Intent picked(String... names) {
        Intent data = new Intent();
        // A single image comes back as the intent's data URI and several as ClipData, the two
        // shapes a multi-select pick can take.
        if (names.length == 1) {
            return data.setData(Uri.fromFile(new File("/sdcard/DCIM", names[0])));
        }
        // The first URI creates the ClipData with an empty label, and the rest are added as items.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(new File("/sdcard/DCIM", names[0])));
        for (int i = 1; i < names.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(new File("/sdcard/DCIM", names[i]))));
        }
        data.setClipData(clip);
        return data;
    }

    Intent answer(ShadowActivity.IntentForResult gallery, Intent data) {
        shadowOf(photo).clearNextStartedActivities();
        // A null reply is delivered as RESULT_CANCELED, otherwise RESULT_OK; the return is the
        // next started activity, or null if none was started.
        shadowOf(photo).receiveResult(gallery.intent, data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
        return shadowOf(photo).getNextStartedActivity();
    }

    static List<String> pages(Intent scan) {
        List<String> names = new ArrayList<>();
        // Unchecked cast of the "data" extra to a list of Stringmodal.
        for (Stringmodal page : (ArrayList<Stringmodal>) scan.getSerializableExtra("data")) {
            names.add(page.filePath.getName());
        }
        return names;
    }

    @Test
    public void scanOpensTheCameraAndEachTypesPickReachesScanActivity() {
        PhotoActivity home = Robolectric.setupActivity(PhotoActivity.class);
        home.scanButton.performClick();
        assertEquals(CameraActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Document is chosen first, so its guide shows and gets ticked.
        Intent scan = answer(chooseType(R.id.document, true), picked("a.jpg", "b.jpg"));
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("document", scan.getStringExtra("value"));
        // Gallery picks reach ScanActivity with selectContent 4.
        assertEquals(4, scan.getIntExtra("selectContent", 0));
        assertEquals(List.of("a.jpg", "b.jpg"), pages(scan));

        // "Don't show again" was ticked: book and photo go straight to the gallery.
        ShadowActivity.IntentForResult book = chooseType(R.id.book, false);
        scan = answer(book, picked("c.jpg", "d.jpg", "e.jpg"));
        assertEquals("book", scan.getStringExtra("value"));
        assertEquals(List.of("c.jpg", "d.jpg", "e.jpg"), pages(scan));
        // A second pick in the same visit sends only its own image.
        assertEquals(List.of("g.jpg"), pages(answer(book, picked("g.jpg"))));
        scan = answer(chooseType(R.id.photo, false), picked("f.jpg"));
        assertEquals("photo", scan.getStringExtra("value"));
        assertEquals(List.of("f.jpg"), pages(scan));

        // The ID guide is kept apart from the others.
        scan = answer(chooseType(R.id.id, true), picked("front.jpg", "back.jpg"));
        assertEquals("id", scan.getStringExtra("value"));
        assertEquals(List.of("front.jpg", "back.jpg"), pages(scan));
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("my_prefs", Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("value", false));
        assertTrue(prefs.getBoolean("iddialog", false));
    }

    @Test
    public void threeIdImagesAndNoPickAreRefused() {
        ShadowActivity.IntentForResult gallery = chooseType(R.id.id, true);
        // Three images for an ID are refused with a toast, and nothing is started.
        assertNull(answer(gallery, picked("a.jpg", "b.jpg", "c.jpg")));
        assertEquals("Select Front side and Back side of ID Card", ShadowToast.getTextOfLatestToast());

        // A cancelled pick shows a toast and leaves the activity open.
        assertNull(answer(gallery, null));
        assertEquals("You haven't picked Image", ShadowToast.getTextOfLatestToast());
        assertFalse(photo.isFinishing());
    }
}
