/*
 * Tests the single-image viewer, the folder viewer, and the pager that steps through a folder's
 * images. Static helpers open each viewer with the extras it reads, find the newest PDF in the
 * .Pdf folder under root(), and drive a list's multi-choice delete; ListsTest reuses image, folder
 * and selectAndDelete. Print writes a PDF into .Pdf and share sends the image or a PDF. Edit hands
 * the page to ScanActivity and finishes, and delete removes files after a yes. Page counts, sent
 * intents and dialog taps go through the DocSheetsTest helpers pages, sent and tap.
 */
package com.cyvoria.camscanner.pdfscanner;

import static com.cyvoria.camscanner.pdfscanner.DocSheetsTest.pages;
import static com.cyvoria.camscanner.pdfscanner.DocSheetsTest.sent;
import static com.cyvoria.camscanner.pdfscanner.DocSheetsTest.tap;
import static com.cyvoria.camscanner.pdfscanner.DocsFiles.jpg;
import static com.cyvoria.camscanner.pdfscanner.DocsFiles.root;
import static com.cyvoria.camscanner.pdfscanner.DocsFiles.stream;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AbsListView;

import com.scanlibrary.ScanActivity;
import com.scanlibrary.modal.Stringmodal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;

/** The image viewer, the folder viewer and its pager. */
@RunWith(RobolectricTestRunner.class)
public class ViewersTest {
    @Before
    public void setUp() {
        DocsFiles.startPicasso();
    }

    static Showimage_activity image(File file) {
        // Sends the absolute path under "PATH" and position 0 under "pos".
        return Robolectric.buildActivity(Showimage_activity.class,
                new Intent().putExtra("PATH", file.getAbsolutePath()).putExtra("pos", 0)).setup().get();
    }

    static Showfolderimage_activity folder(File folder) {
        // Sends the folder path under lowercase "path".
        return Robolectric.buildActivity(Showfolderimage_activity.class,
                new Intent().putExtra("path", folder.getPath())).setup().get();
    }

    /**
     * Returns the .Pdf file with the latest modification time; >= lets a later file in listing
     * order win a tie, which matters when two PDFs are written within the same clock tick.
     */
    static File newestPdf() {
        File newest = null;
        for (File file : new File(root(), ".Pdf").listFiles()) {
            if (newest == null || file.lastModified() >= newest.lastModified()) {
                newest = file;
            }
        }
        return newest;
    }

    /** Long-press selection of the given cells, then the delete item of the action bar. */
    static void selectAndDelete(AbsListView list, int... positions) {
        // Ticks each cell, then calls the list's multi-choice callback directly with a delete menu
        // item. Both are read by reflection from the private AbsListView fields
        // mMultiChoiceModeCallback and mChoiceActionMode, so this depends on those platform field
        // names. Finally it taps the yes button of the confirm dialog.
        for (int position : positions) {
            list.setItemChecked(position, true);
        }
        AbsListView.MultiChoiceModeListener wrapper = ReflectionHelpers.getField(list, "mMultiChoiceModeCallback");
        wrapper.onActionItemClicked(ReflectionHelpers.getField(list, "mChoiceActionMode"), new RoboMenuItem(R.id.delete));
        tap(list.getContext().getString(R.string.yes), null);
    }

    @Test
    public void imageViewerPrintsAndSharesTheImageOrAPdf() throws Exception {
        File file = jpg(new File(root(), "Document/scan.jpg"), 0xff0000);
        Showimage_activity viewer = image(file);
        // The progress bar is hidden once setup is done.
        assertEquals(View.GONE, viewer.progressBar.getVisibility());
        viewer.findViewById(R.id.print).performClick();
        // Printing one image writes a one-page PDF.
        assertEquals(1, pages(newestPdf()));

        viewer.findViewById(R.id.shareimage).performClick();
        Intent sent = sent(viewer);
        // Sharing the image sends the file's own URI, while sharing as PDF sends a one-page
        // application/pdf stream.
        assertEquals(Uri.fromFile(file), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        viewer.findViewById(R.id.sharepdf).performClick();
        sent = sent(viewer);
        assertEquals("application/pdf", sent.getType());
        assertEquals(1, pages(stream(sent)));
    }

    @Test
    public void editOpensTheScanEditorOnTheImage() throws Exception {
        File file = jpg(new File(root(), "Document/scan.jpg"), 0xff0000);
        Showimage_activity viewer = image(file);
        viewer.findViewById(R.id.edit).performClick();
        Intent edit = shadowOf(viewer).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(4, edit.getIntExtra("selectContent", 0));
        assertEquals(file, ((ArrayList<Stringmodal>) edit.getSerializableExtra("data")).get(0).filePath);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void imageViewerDeletesAfterConfirmingOrSaysItFailed() throws Exception {
        File file = jpg(new File(root(), "Document/scan.jpg"), 0xff0000);
        Showimage_activity viewer = image(file);
        viewer.findViewById(R.id.delete).performClick();
        // After yes, the file is gone and MyDocs is started.
        tap(viewer.getString(R.string.yes), null);
        assertFalse(file.exists());
        assertEquals(MyDocs.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());

        // A path that became a folder with pages in it cannot be deleted as one file.
        File folder = new File(root(), "Document/folder.jpg");
        // folder.jpg holds 1.jpg, so it is a non-empty directory, and java.io.File.delete returns
        // false for one; this yields the toast while the folder stays.
        jpg(new File(folder, "1.jpg"), 0);
        viewer = image(folder);
        viewer.findViewById(R.id.delete).performClick();
        tap(viewer.getString(R.string.yes), null);
        assertEquals("Failed To Delete", ShadowToast.getTextOfLatestToast());
        assertTrue(folder.exists());
    }

    @Test
    public void folderViewerShowsNewestFirstAndOpensTheCellInThePager() throws Exception {
        File folder = new File(root(), "book/scan");
        File old = jpg(new File(folder, "1.jpg"), 0xff0000);
        // One minute older than 2.jpg, so newest-first order puts it at position 1.
        old.setLastModified(System.currentTimeMillis() - 60_000);
        File last = jpg(new File(folder, "2.jpg"), 0x0000ff);
        Showfolderimage_activity viewer = folder(folder);
        assertEquals("scan", viewer.getSupportActionBar().getTitle());
        assertEquals(last, viewer.gridView.getItemAtPosition(0));

        // Cell 1 opens the pager at pos 1 with the whole ordered array, whose index 1 is the older
        // file.
        viewer.gridView.performItemClick(null, 1, 0);
        Intent open = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Folderimage_activity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("pos", -1));
        assertEquals(old, ((File[]) open.getSerializableExtra("array"))[1]);
    }

    @Test
    public void folderViewerPrintsAndSharesEveryPage() throws Exception {
        File folder = new File(root(), "book/scan");
        jpg(new File(folder, "1.jpg"), 0xff0000);
        jpg(new File(folder, "2.jpg"), 0x0000ff);
        Showfolderimage_activity viewer = folder(folder);
        viewer.findViewById(R.id.print).performClick();
        // One page per image in the folder.
        assertEquals(2, pages(newestPdf()));
        viewer.findViewById(R.id.sharepdf).performClick();
        assertEquals(2, pages(stream(sent(viewer))));
        viewer.findViewById(R.id.shareimage).performClick();
        Intent sent = sent(viewer);
        // Sharing images sends both files in one SEND_MULTIPLE intent.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
        assertEquals(2, sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }

    @Test
    public void folderViewerDeletesSelectedPagesOrTheWholeFolder() throws Exception {
        File folder = new File(root(), "book/scan");
        File page = jpg(new File(folder, "1.jpg"), 0xff0000);
        jpg(new File(folder, "2.jpg"), 0x0000ff);
        Showfolderimage_activity viewer = folder(folder);
        // Both pages are written within moments of each other, so their order is not fixed; the
        // index of 1.jpg is looked up in viewer.files.
        selectAndDelete(viewer.gridView, viewer.files[0].equals(page) ? 0 : 1);
        assertFalse(page.exists());
        // Only the unselected page is left.
        assertEquals(1, folder.list().length);

        viewer = folder(folder);
        // The toolbar delete, with nothing selected, removes the whole folder and closes the
        // viewer.
        viewer.findViewById(R.id.delete).performClick();
        tap(viewer.getString(R.string.yes), null);
        assertFalse(folder.exists());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void pagerSharesEditsAndPrintsTheShownPage() throws Exception {
        File first = jpg(new File(root(), "book/scan/1.jpg"), 0xff0000);
        File second = jpg(new File(root(), "book/scan/2.jpg"), 0x0000ff);
        ActivityController<Folderimage_activity> controller = Robolectric.buildActivity(Folderimage_activity.class,
                new Intent().putExtra("array", new File[]{first, second}).putExtra("pos", 1)).setup();
        Folderimage_activity pager = controller.get();
        // Coming back while the progress bar shows hides it.
        controller.pause();
        pager.progressBar.setVisibility(View.VISIBLE);
        controller.resume();
        assertEquals(View.GONE, pager.progressBar.getVisibility());

        pager.findViewById(R.id.share).performClick();
        // Share sends only the page being shown.
        assertEquals(Uri.fromFile(second), sent(pager).getParcelableExtra(Intent.EXTRA_STREAM));
        pager.findViewById(R.id.print).performClick();
        assertEquals(1, pages(newestPdf()));
        pager.findViewById(R.id.edit).performClick();
        Intent edit = shadowOf(pager).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(second, ((ArrayList<Stringmodal>) edit.getSerializableExtra("data")).get(0).filePath);
        // Edit hands the shown page to ScanActivity and closes the pager.
        assertTrue(pager.isFinishing());
    }

    @Test
    public void viewersTellWhenThePdfToPrintOrShareCannotBeCreated() throws Exception {
        File folder = new File(root(), "book/scan");
        File page = jpg(new File(folder, "1.jpg"), 0xff0000);
        // Where the PDF folder should be there is a file.
        java.nio.file.Files.write(new File(root(), ".Pdf").toPath(), new byte[0]);
        Showimage_activity viewer = image(page);
        Showfolderimage_activity folderViewer = folder(folder);
        Folderimage_activity pager = Robolectric.buildActivity(Folderimage_activity.class,
                new Intent().putExtra("array", new File[]{page}).putExtra("pos", 0)).setup().get();
        // The same toast is expected from all five PDF buttons, and the toasts are reset before
        // each click so the one read comes from that click.
        for (View button : new View[]{viewer.findViewById(R.id.print), viewer.findViewById(R.id.sharepdf),
                folderViewer.findViewById(R.id.print), folderViewer.findViewById(R.id.sharepdf), pager.findViewById(R.id.print)}) {
            ShadowToast.reset();
            button.performClick();
            assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        }
        // No share intent is started when the PDF fails.
        assertNull(shadowOf(viewer).getNextStartedActivity());
        assertNull(shadowOf(folderViewer).getNextStartedActivity());
    }

    @Test
    public void anEmptyFolderIsNeitherPrintedNorShared() throws Exception {
        File folder = new File(root(), "book/empty");
        // An empty folder gives the same toast for print and for share as PDF, and starts nothing.
        folder.mkdirs();
        Showfolderimage_activity viewer = folder(folder);
        viewer.findViewById(R.id.print).performClick();
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        viewer.findViewById(R.id.sharepdf).performClick();
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }
}
