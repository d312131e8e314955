/*
 * Tests the image-to-PDF flow. ImagetoPdf asks a gallery chooser for images and passes the picks
 * to Gallery_activity for arranging, and saving there writes one PDF into DocScanner/Pdflist on
 * external storage. MediaFiles answers media queries with a picked image's file path, so the
 * content Uris built by image() resolve to real JPEGs whose widths tell the pages apart. The
 * helpers run in order: pick drives ImagetoPdf and returns the arranging screen, touch and the
 * delete cross edit the grid, save presses save, and imageWidths reads the page images back from
 * the PDF.
 */
package com.cyvoria.camscanner.pdfscanner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStream;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ImagesToPdfTest {

    /** The gallery's media store as the pickers ask it: a picked image's file under "_data". */
    public static class MediaFiles extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // One DATA column holding the Uri's path, which for Uris built by image() is the
            // absolute path of the real file.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{uri.getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every Uri is reported as JPEG, including the non-image file from notAnImage.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void providers() {
        // Before each test: Picasso's provider under the app's authority, and MediaFiles under
        // media.test, the authority of the Uris from image() and notAnImage().
        Robolectric.setupContentProvider(PicassoProvider.class, "com.cyvoria.camscanner.pdfscanner.com.squareup.picasso");
        Robolectric.setupContentProvider(MediaFiles.class, "media.test");
    }

    /** A picked JPEG, told apart from the others by its width. */
    static Uri image(int width) throws Exception {
        // The height is always 20 and the width names the file, so image(30) writes img30.jpg, 30
        // px wide, whose absolute path is appended to the test authority.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "img" + width + ".jpg");
        ImageIO.write(new BufferedImage(width, 20, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return Uri.parse("content://media.test" + file.getPath());
    }

    static ClipData clip(Uri... uris) {
        // The first Uri creates the ClipData and the rest are added as items in order, so at least
        // one Uri must be given.
        ClipData clip = ClipData.newRawUri("", uris[0]);
        for (int i = 1; i < uris.length; i++) {
            clip.addItem(new ClipData.Item(uris[i]));
        }
        return clip;
    }

    /** Names the PDF, picks in the gallery and returns the arranging screen it opens. */
    static Gallery_activity pick(String name, Intent picked) {
        ImagetoPdf screen = Robolectric.setupActivity(ImagetoPdf.class);
        screen.pdfName.setText(name);
        screen.findViewById(R.id.select).performClick();
        // The gallery is started through a chooser for a result, and the inner GET_CONTENT intent
        // must allow several picks.
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        Intent request = gallery.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        assertTrue(request.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        // Clearing the queue drops the chooser, so the next started activity read below is the one
        // the result caused.
        shadowOf(screen).clearNextStartedActivities();
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, picked);
        Intent arrange = shadowOf(screen).getNextStartedActivity();
        assertEquals(Gallery_activity.class.getName(), arrange.getComponent().getClassName());
        // The typed name travels as the pdfname extra, and the picking screen finishes.
        assertEquals(name, arrange.getStringExtra("pdfname"));
        assertTrue(screen.isFinishing());
        return Robolectric.buildActivity(Gallery_activity.class, arrange).setup().get();
    }

    static void touch(View grid, int action, View at) {
        long now = SystemClock.uptimeMillis();
        // One pointer event at the centre of the given cell in grid coordinates, then an idle so
        // the grid's handlers run.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at.getX() + at.getWidth() / 2f,
                at.getY() + at.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static File pdfFolder() {
        return new File(Environment.getExternalStorageDirectory(), "DocScanner/Pdflist");
    }

    /** Presses save; returns the toast and checks the screen goes back to ImagetoPdf. */
    static String save(Gallery_activity gallery) {
        shadowOf(gallery).clearNextStartedActivities();
        gallery.saveButton.performClick();
        // Save goes back to ImagetoPdf and finishes whether or not a PDF was written, so callers
        // tell the outcomes apart by the toast.
        assertEquals(ImagetoPdf.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gallery.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void pickedImagesArrangedByDragAndCrossBecomeOnePdfInThatOrder() throws Exception {
        Intent picked = new Intent();
        picked.setClipData(clip(image(30), image(40), image(50)));
        Gallery_activity gallery = pick("trip", picked);
        shadowOf(Looper.getMainLooper()).idle();
        View grid = gallery.gridView;
        // After the idle the grid holds one cell for each of the three picks.
        assertEquals(3, gallery.gridView.getChildCount());

        // Long press, then drag the first page onto the last.
        gallery.gridView.getOnItemLongClickListener().onItemLongClick(gallery.gridView, gallery.gridView.getChildAt(0), 0, 0);
        // Down on the first cell, then move and up on the third; after the long press this moves
        // the 30 px page to the end, giving 40, 50, 30.
        touch(grid, MotionEvent.ACTION_DOWN, gallery.gridView.getChildAt(0));
        touch(grid, MotionEvent.ACTION_MOVE, gallery.gridView.getChildAt(2));
        touch(grid, MotionEvent.ACTION_UP, gallery.gridView.getChildAt(2));
        // The cross on the middle page (now the 50 px one) takes it out.
        gallery.gridView.getChildAt(1).findViewById(R.id.delete).performClick();

        assertEquals("Document Saved", save(gallery));
        File[] pdfs = pdfFolder().listFiles();
        assertEquals(1, pdfs.length);
        // The name is the typed name, an underscore and a yyyy-MM-dd HH-mm-ss stamp.
        assertTrue(pdfs[0].getName().matches("trip_\\d{4}-\\d\\d-\\d\\d \\d\\d-\\d\\d-\\d\\d\\.pdf"));
        // After the drag the order was 40, 50, 30; taking out the middle page leaves 40 then 30.
        assertEquals(List.of(40, 30), imageWidths(pdfs[0]));
    }

    /** The widths of the images on the PDF's pages, in page order. */
    static List<Integer> imageWidths(File pdf) throws Exception {
        PdfReader reader = new PdfReader(pdf.getPath());
        List<Integer> widths = new ArrayList<>();
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            // Collects the pixel width of every image XObject on each page, in page order.
            PdfDictionary images = reader.getPageN(page).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
            for (PdfName key : images.getKeys()) {
                widths.add(((PdfStream) PdfReader.getPdfObject(images.get(key))).getAsNumber(PdfName.WIDTH).intValue());
            }
        }
        return widths;
    }

    @Test
    public void filePicksBecomeAPdfOfThosePages() throws Exception {
        Intent picked = new Intent();
        // File Uris this time instead of content Uris, so the path comes straight from the Uri.
        picked.setClipData(clip(Uri.fromFile(new File(image(50).getPath())), Uri.fromFile(new File(image(30).getPath()))));
        assertEquals("Document Saved", save(pick("files", picked)));
        assertEquals(List.of(50, 30), imageWidths(pdfFolder().listFiles()[0]));
    }

    @Test
    public void aSinglePickIsSentAsClipDataAndAnEmptyListIsRefused() throws Exception {
        // A single pick arrives in setData, not in clip data, and the arranging screen still gets
        // it as a one-item list.
        Gallery_activity gallery = pick("one", new Intent().setData(image(30)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, gallery.imagePaths.size());
        gallery.gridView.getChildAt(0).findViewById(R.id.delete).performClick();
        // Deleting the only page and then saving is refused with a prompt, and no Pdflist folder
        // is made.
        assertEquals("Please Select Image", save(gallery));
        assertFalse(pdfFolder().exists());

        ImagetoPdf screen = Robolectric.setupActivity(ImagetoPdf.class);
        screen.findViewById(R.id.select).performClick();
        // A cancelled gallery result shows a toast and leaves ImagetoPdf open.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("You haven't picked Image", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void getPathFromUriGivesAReadableFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(image(30).getPath());
        // Both file Uris and MediaFiles content Uris resolve to the original path.
        assertEquals(file.getPath(), ImagetoPdf.getPathFromUri(context, Uri.fromFile(file)));
        assertEquals(file.getPath(), ImagetoPdf.getPathFromUri(context, Uri.parse("content://media.test" + file)));

        // A provider that gives no file: its content is copied.
        Uri photos = Uri.parse("content://photos.test/7");
        byte[] bytes = Files.readAllBytes(file.toPath());
        // No provider is registered for photos.test; Robolectric serves this stream for the Uri,
        // and getPathFromUri must copy its bytes into a file.
        shadowOf(context.getContentResolver()).registerInputStream(photos, new ByteArrayInputStream(bytes));
        assertArrayEquals(bytes, Files.readAllBytes(new File(ImagetoPdf.getPathFromUri(context, photos)).toPath()));
        // No stream is registered for id 8, so nothing can be read and the result is null.
        assertNull(ImagetoPdf.getPathFromUri(context, Uri.parse("content://photos.test/8")));
    }

    /** A pick whose file is no image. */
    static Uri notAnImage() throws Exception {
        // It is named .jpg and MediaFiles calls it image/jpeg, but its bytes are no image.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "notes.jpg");
        Files.write(file.toPath(), "not an image".getBytes());
        return Uri.parse("content://media.test" + file.getPath());
    }

    @Test
    public void aPickThatIsNoImageIsLeftOutOfThePdf() throws Exception {
        Intent picked = new Intent();
        picked.setClipData(clip(image(30), notAnImage(), image(50)));
        assertEquals("Document Saved", save(pick("mixed", picked)));
        // The non-image pick is dropped, leaving 30 then 50 in pick order.
        assertEquals(List.of(30, 50), imageWidths(pdfFolder().listFiles()[0]));
    }

    @Test
    public void noPdfIsClaimedWhenItCannotBeWrittenOrHasNoPage() throws Exception {
        // Where the folder should be there is a file, so the PDF cannot be created.
        pdfFolder().getParentFile().mkdirs();
        Files.write(pdfFolder().toPath(), new byte[0]);
        // A valid image that cannot be written gives the error toast; once the file is removed, a
        // pick with no decodable image must fail too.
        assertEquals("Something went wrong", save(pick("blocked", new Intent().setData(image(30)))));
        pdfFolder().delete();
        assertEquals("Something went wrong", save(pick("none", new Intent().setData(notAnImage()))));
        // File.list would be null for a missing folder, so the folder was made but holds no PDF.
        assertEquals(0, pdfFolder().list().length);
    }

    @Test
    public void gridCellsKeepOneWobbleWhenTheGridIsRedrawn() throws Exception {
        Intent picked = new Intent();
        picked.setClipData(clip(image(30), image(40)));
        Gallery_activity gallery = pick("wobble", picked);
        shadowOf(Looper.getMainLooper()).idle();
        // Counts the rotation animators after the first layout; a redraw through
        // notifyDataSetChanged must leave the count unchanged.
        int started = gallery.rotationAnimators.size();
        gallery.adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(started, gallery.rotationAnimators.size());
    }
}
