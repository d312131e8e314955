/*
 * Runs the scan editor end to end on real bitmaps. It writes small two-tone PNGs into the cache,
 * starts ScanActivity with them wrapped in Stringmodal extras, and polls the main looper until a
 * ResultFragment with a view sits in the scan container. It then clicks that fragment's buttons
 * and checks the files written under DocScanner in external storage. It also checks the static
 * page lists ScanFragment.imgArray, ResultFragment.editedPages and ScanActivity.arrangeddata,
 * which carry pages between the editor and the arrange screen. Filters run behind the static
 * progress dialog, so click waits for the dialog to close before any check.
 */
package com.scanlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cyvoria.camscanner.scanlibrary.R;
import com.huxq17.handygridview.HandyGridView;
import com.scanlibrary.modal.Stringmodal;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** The scan editor as PhotoActivity, CameraActivity and Showimage_activity start it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanEditorTest {
    /**
     * The two colours differ in every channel, so a pixel read from either half shows whether that
     * half was changed.
     */
    static final int WARM = Color.rgb(200, 100, 50), LIGHT = Color.rgb(230, 230, 230);

    /** The app's Picasso provider, which a device runs at start and Robolectric on first use. */
    @Before
    public void startPicasso() {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.cyvoria.camscanner.pdfscanner.com.squareup.picasso");
    }

    /** A w x h image, WARM on its top half and LIGHT below. */
    static File image(String name, int w, int h) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(LIGHT);
        // Rows above h / 2 are WARM: for h = 30 that is rows 0 to 14, so the probes at y = 5 and y
        // = 25 fall in the WARM and LIGHT halves.
        for (int y = 0; y < h / 2; y++) {
            for (int x = 0; x < w; x++) {
                bitmap.setPixel(x, y, WARM);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the pages start with exact colours; the quality argument has no
            // effect for PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static Intent scanIntent(String value, File... files) {
        ArrayList<Stringmodal> data = new ArrayList<>();
        for (File file : files) {
            Stringmodal stringmodal = new Stringmodal();
            stringmodal.filePath = file;
            data.add(stringmodal);
        }
        // The extras are the ones the editor is started with: data holds one Stringmodal per file,
        // then selectContent, and value, which the tests set to document, photo, id or book.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("selectContent", 4);
        // A null value leaves the extra out entirely, which is how the in-place edit test starts
        // the editor.
        return value == null ? intent : intent.putExtra("value", value);
    }

    static ResultFragment open(Intent intent) throws InterruptedException {
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class, intent).setup().get();
        // Each round idles the main looper to run posted work, then sleeps 10 ms so background
        // loading can progress; after 1000 rounds, about ten seconds, the test fails.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Object fragment = activity.getSupportFragmentManager().findFragmentById(R.id.scan_container);
            // The fragment must also have a view, since callers look up its buttons and pages at
            // once.
            if (fragment instanceof ResultFragment && ((ResultFragment) fragment).getView() != null) {
                return (ResultFragment) fragment;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the pages never came");
    }

    /** Clicks a button of the editor and waits until its task has dismissed the dialog. */
    static void click(ResultFragment fragment, int id) throws InterruptedException {
        fragment.getView().findViewById(id).performClick();
        // Polling stops as soon as the static dialog is hidden or after 1000 rounds; if the dialog
        // is still showing then, the assertion below fails.
        for (int i = 0; i < 1000 && ResultFragment.progressDialog.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(ResultFragment.progressDialog.isShowing());
    }

    static File folder(String name) {
        // listFiles on this folder returns null when nothing was ever saved there, and one test
        // relies on that.
        return new File(Environment.getExternalStorageDirectory(), "DocScanner/" + name);
    }

    static int pixel(File file, int x, int y) {
        return BitmapFactory.decodeFile(file.getAbsolutePath()).getPixel(x, y);
    }

    static void assertColor(int expected, int actual) {
        // Each channel may differ by up to 3, so lossy JPEG output still matches; alpha is
        // ignored, and the message prints both colours as RGB hex.
        assertTrue(String.format("#%06x is not #%06x", actual & 0xFFFFFF, expected & 0xFFFFFF),
                Math.abs(Color.red(expected) - Color.red(actual)) <= 3
                        && Math.abs(Color.green(expected) - Color.green(actual)) <= 3
                        && Math.abs(Color.blue(expected) - Color.blue(actual)) <= 3);
    }

    @Test
    public void twoImagesIntoDocumentSaveAFolderOfTwoPages() throws Exception {
        ResultFragment fragment = open(scanIntent("document", image("a.png", 40, 30), image("b.png", 40, 30)));
        assertEquals(2, fragment.viewPager.getAdapter().getCount());
        // Document mode shows the pages in the pager, so the ID layout stays hidden.
        assertEquals(View.GONE, ResultFragment.getIdLayout(fragment).getVisibility());
        fragment.getView().findViewById(R.id.save).performClick();

        // Saving makes one subfolder holding a file per page, then closes the editor.
        File[] saved = folder("Document").listFiles();
        assertEquals(1, saved.length);
        assertEquals(2, saved[0].listFiles().length);
        assertTrue(fragment.requireActivity().isFinishing());
    }

    @Test
    public void oneImageIntoPhotoSavesAJpg() throws Exception {
        ResultFragment fragment = open(scanIntent("photo", image("a.png", 40, 30)));
        fragment.getView().findViewById(R.id.save).performClick();

        File[] saved = folder("photo").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        // The point (20, 5) lies in the WARM half of the 40 x 30 image.
        assertColor(WARM, pixel(saved[0], 20, 5));
    }

    @Test
    public void idShowsTheTwoImagesAndSavesTheFilteredLayout() throws Exception {
        ResultFragment fragment = open(scanIntent("id", image("a.png", 40, 30), image("b.png", 40, 30)));
        // In id mode both scans show in the ID layout while the pager is hidden.
        assertEquals(View.VISIBLE, ResultFragment.getIdLayout(fragment).getVisibility());
        assertEquals(View.GONE, fragment.viewPager.getVisibility());
        assertNotNull(ResultFragment.getScannedImage1(fragment).getDrawable());
        assertNotNull(ResultFragment.getScannedImage2(fragment).getDrawable());

        click(fragment, R.id.gray);
        // After a filter, frameId1 is hidden, and saving writes a single file.
        assertEquals(View.GONE, fragment.frameId1.getVisibility());
        fragment.getView().findViewById(R.id.save).performClick();
        File[] saved = folder("id").listFiles();
        assertEquals(1, saved.length);
        Bitmap card = BitmapFactory.decodeFile(saved[0].getAbsolutePath());
        // Sampled at mid-width, an eighth of the way down, the card must show WARM turned grey, so
        // the filter reached the saved image.
        assertColor(Color.rgb(124, 124, 124), card.getPixel(card.getWidth() / 2, card.getHeight() / 8));
    }

    @Test
    public void eachFilterChangesTheCurrentPageByItsRule() throws Exception {
        ResultFragment fragment = open(scanIntent("book", image("a.png", 40, 30), image("b.png", 40, 30)));
        fragment.viewPager.setCurrentItem(1);
        click(fragment, R.id.gray);
        // Only the current page is filtered: page 0 still points at the scanned file.
        assertEquals(ScanFragment.imgArray.get(0), ResultFragment.editedPages.get(0));
        File gray = ResultFragment.editedPages.get(1);
        // 124 is what the common luma weights give for WARM: 0.299·200 + 0.587·100 + 0.114·50 ≈
        // 124.2. LIGHT has equal channels, so it stays 230.
        assertColor(Color.rgb(124, 124, 124), pixel(gray, 20, 5));
        assertColor(LIGHT, pixel(gray, 20, 25));
        // Filtering must not move the pager away from the page it changed.
        assertEquals(1, fragment.viewPager.getCurrentItem());

        // Filters stack: black and white runs on the already grey page, taking the darker top to
        // black and the lighter bottom to white.
        click(fragment, R.id.bw);
        assertColor(Color.BLACK, pixel(ResultFragment.editedPages.get(1), 20, 5));
        assertColor(Color.WHITE, pixel(ResultFragment.editedPages.get(1), 20, 25));

        fragment.viewPager.setCurrentItem(0);
        click(fragment, R.id.magic);
        assertColor(Color.rgb(250, 100, 25), pixel(ResultFragment.editedPages.get(0), 20, 5));
        assertColor(Color.WHITE, pixel(ResultFragment.editedPages.get(0), 20, 25));

        click(fragment, R.id.rotate);
        Bitmap rotated = BitmapFactory.decodeFile(ResultFragment.editedPages.get(0).getAbsolutePath());
        // Rotating works on the magic-filtered page 0, whose 40 x 30 size becomes 30 x 40.
        assertEquals(30, rotated.getWidth());
        assertEquals(40, rotated.getHeight());
        // Turned clockwise: the top half is now on the right.
        assertColor(Color.WHITE, rotated.getPixel(5, 20));
    }

    @Test
    public void editingAnExistingImageRewritesIt() throws Exception {
        File existing = image("IMG_1.jpg", 40, 30);
        // With no value extra, the editor works on the given file in place: its pixel turns grey,
        // and no Document folder is made.
        ResultFragment fragment = open(scanIntent(null, existing));
        click(fragment, R.id.gray);
        fragment.getView().findViewById(R.id.save).performClick();

        assertColor(Color.rgb(124, 124, 124), pixel(existing, 20, 5));
        assertNull(folder("Document").listFiles());
    }

    @Test
    public void aNewSessionStartsItsPageListsOver() throws Exception {
        ResultFragment first = open(scanIntent("book", image("a.png", 40, 30)));
        click(first, R.id.gray);
        // The first session leaves an edited page and an extra arranged entry in the static lists.
        ScanActivity.arrangeddata.add(ScanFragment.imgArray.get(0));

        ResultFragment second = open(scanIntent("book", image("b.png", 20, 50), image("c.png", 20, 50)));
        // Opening a new session must clear both lists and hold only the two new scans.
        assertTrue(ResultFragment.editedPages.isEmpty());
        assertTrue(ScanActivity.arrangeddata.isEmpty());
        assertEquals(2, ScanFragment.imgArray.size());
        click(second, R.id.rotate);
        // Page b is 20 x 50, so a width of 50 shows that the rotation hit the new page, not the
        // stale 40 x 30 page a.
        assertEquals(50, BitmapFactory.decodeFile(ResultFragment.editedPages.get(0).getAbsolutePath()).getWidth());
    }

    static void touch(HandyGridView grid, int action, View item) {
        // The event lands on the centre of the item, in grid coordinates, with meta state 0.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action,
                item.getLeft() + item.getWidth() / 2f, item.getTop() + item.getHeight() / 2f, 0);
        grid.dispatchTouchEvent(event);
        // Recycling returns the event to the platform's pool once the grid has handled it.
        event.recycle();
    }

    @Test
    public void arrangingReordersAndRemovesPagesAndComesBack() throws Exception {
        ResultFragment fragment = open(scanIntent("document", image("a.png", 40, 30), image("b.png", 20, 50), image("c.png", 60, 20)));
        ArrayList<File> scanned = new ArrayList<>(ScanFragment.imgArray);
        fragment.getView().findViewById(R.id.arrange).performClick();
        // The arrange button starts ArrangeActivity and passes the mode on in value.
        Intent arrange = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertEquals(ArrangeActivity.class.getName(), arrange.getComponent().getClassName());
        assertEquals("document", arrange.getStringExtra("value"));

        ArrangeActivity arrangeActivity = Robolectric.buildActivity(ArrangeActivity.class, arrange).setup().get();
        HandyGridView grid = arrangeActivity.gridView;
        shadowOf(Looper.getMainLooper()).idle();
        // Held long, page a is taken up and dragged onto the third place.
        touch(grid, MotionEvent.ACTION_DOWN, grid.getChildAt(0));
        // Idling a full second outlasts the long-press delay, so the grid has taken the page up by
        // the time the assertion runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(grid.isTouchMode());
        touch(grid, MotionEvent.ACTION_MOVE, grid.getChildAt(1));
        touch(grid, MotionEvent.ACTION_MOVE, grid.getChildAt(2));
        touch(grid, MotionEvent.ACTION_UP, grid.getChildAt(2));
        // Dragged from the first place to the third, page a ends last, giving the order b, c, a.
        assertEquals(Arrays.asList(scanned.get(1), scanned.get(2), scanned.get(0)), ArrangeActivity.imgArray);
        // After the drop, the lifted page is back at its normal scale.
        assertEquals(1f, grid.getChildAt(2).getScaleX(), 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Deleting the first cell removes b, leaving c, a.
        grid.getChildAt(0).findViewById(R.id.delete).performClick();
        arrangeActivity.findViewById(R.id.save).performClick();

        Intent back = shadowOf(arrangeActivity).getNextStartedActivity();
        assertEquals("arrangedata", back.getStringExtra("arrangedata"));
        // The platform closes the first editor and the Arrange screen for this flag: one editor is left.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The returned intent opens a fresh editor whose pages follow the arranged order c, a.
        ResultFragment arranged = open(back);
        assertEquals(Arrays.asList(scanned.get(2), scanned.get(0)), ScanActivity.arrangeddata);
        assertEquals(2, arranged.viewPager.getAdapter().getCount());
        // Rotating the second page shown turns page a, not the second page scanned.
        arranged.viewPager.setCurrentItem(1);
        click(arranged, R.id.rotate);
        Bitmap rotated = BitmapFactory.decodeFile(ResultFragment.editedPages.get(1).getAbsolutePath());
        assertEquals(30, rotated.getWidth());
        // Page a is 40 x 30, so 30 x 40 shows that it was rotated; index 0 stays the unedited scan
        // of c.
        assertEquals(40, rotated.getHeight());
        assertEquals(scanned.get(2), ResultFragment.editedPages.get(0));
    }

    @Test
    public void aFilterWhoseWriteFailsLeavesThePageAsItWas() throws Exception {
        ResultFragment fragment = open(scanIntent("book", image("a.png", 40, 30), image("b.png", 40, 30)));
        // Storage is now a plain file, so no folder for the filtered page can be made in it.
        File storage = new File(RuntimeEnvironment.getApplication().getCacheDir(), "storage");
        // createNewFile must succeed, so the path exists as a file, not as a folder.
        assertTrue(storage.createNewFile());
        fragment.viewPager.setCurrentItem(1);
        // Then storage is full: the file opens, and its write stops part way.
        for (File where : new File[] {storage, fullStorage()}) {
            // ShadowEnvironment moves external storage to the broken location for the button
            // clicks that follow.
            ShadowEnvironment.setExternalStorageDirectory(where.toPath());
            for (int id : new int[] {R.id.gray, R.id.bw, R.id.magic, R.id.rotate}) {
                click(fragment, id);
                // Each of the four buttons must fail without changing the page list, which still
                // equals the scanned files.
                assertEquals(ScanFragment.imgArray, ResultFragment.editedPages);
            }
        }
        // A scan onto the full storage keeps no page that it could not write.
        open(scanIntent("book", image("c.png", 40, 30)));
        assertEquals(new ArrayList<File>(), ScanFragment.imgArray);
    }

    /** Storage whose scan folder is full: each page file named for the next 20 s writes to /dev/full. */
    static File fullStorage() throws IOException {
        File storage = new File(RuntimeEnvironment.getApplication().getCacheDir(), "full");
        File save = new File(storage, "DocScanner/.Save");
        // mkdirs must create the folder fresh, so the links can be placed in it.
        assertTrue(save.mkdirs());
        // One pair of links per millisecond for 20 000 ms makes 40 000 links, covering both name
        // forms a page file may get during the test. Writes to /dev/full fail with no space left
        // on the device.
        for (long now = System.currentTimeMillis(), t = now; t < now + 20_000; t++) {
            Files.createSymbolicLink(new File(save, "IMG" + t + ".jpg").toPath(), Paths.get("/dev/full"));
            Files.createSymbolicLink(new File(save, "IMG" + t + "_0.jpg").toPath(), Paths.get("/dev/full"));
        }
        return storage;
    }

    @Test
    public void rebindingTheArrangeGridKeepsOneWobblePerPage() throws Exception {
        ResultFragment fragment = open(scanIntent("document", image("a.png", 40, 30), image("b.png", 20, 50), image("c.png", 60, 20)));
        fragment.getView().findViewById(R.id.arrange).performClick();
        ArrangeActivity arrange = Robolectric.buildActivity(ArrangeActivity.class,
                shadowOf(fragment.requireActivity()).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Deleting a page rebinds the rows that are left.
        arrange.gridView.getChildAt(0).findViewById(R.id.delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, arrange.gridView.getChildCount());
        for (int i = 0; i < 2; i++) {
            View image = arrange.gridView.getChildAt(i).findViewById(R.id.dragimage);
            // Each remaining image must have exactly one animator in wobbleAnimators; a rebind
            // that added another animator would make the count two.
            assertEquals(1, arrange.wobbleAnimators.stream().filter(a -> a.getTarget() == image).count());
        }
    }
}
