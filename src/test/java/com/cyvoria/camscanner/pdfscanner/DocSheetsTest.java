/*
 * Exercises each action of the per-item sheet in the five MyDocs tabs and checks the files it
 * leaves under the storage root or the intent it sends. The sheet helper opens MyDocs once and
 * moves the pager to a tab. It then looks up the entry's index in that tab's static file array,
 * asks the tab's static fragment to show its sheet and clicks the row whose label matches. The tap
 * helper then works the dialog that the row opened. BookPhotoTabsTest reuses these helpers through
 * an instance, so docs is the state that links the calls, and work done off the main thread is
 * awaited by polling the main looper.
 */
package com.cyvoria.camscanner.pdfscanner;

import static com.cyvoria.camscanner.pdfscanner.DocsFiles.chosen;
import static com.cyvoria.camscanner.pdfscanner.DocsFiles.jpg;
import static com.cyvoria.camscanner.pdfscanner.DocsFiles.pdf;
import static com.cyvoria.camscanner.pdfscanner.DocsFiles.root;
import static com.cyvoria.camscanner.pdfscanner.DocsFiles.stream;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.cyvoria.camscanner.pdfscanner.fragment.Booklist;
import com.cyvoria.camscanner.pdfscanner.fragment.DocumentList;
import com.cyvoria.camscanner.pdfscanner.fragment.Idlist;
import com.cyvoria.camscanner.pdfscanner.fragment.PDFList;
import com.cyvoria.camscanner.pdfscanner.fragment.Photolist;
import com.itextpdf.text.exceptions.BadPasswordException;
import com.itextpdf.text.pdf.PdfReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** The item sheet of each tab: what each action leaves on disk or sends. */
@RunWith(RobolectricTestRunner.class)
public class DocSheetsTest {
    /**
     * Null until the first sheet call; tests that build their own activity assign it here so that
     * sheet works on their instance.
     */
    MyDocs docs;

    @Before
    public void setUp() {
        DocsFiles.startPicasso();
    }

    /** Opens the tab, then its sheet for the entry named name, and taps the row labelled action. */
    void sheet(int tab, String name, String action) {
        // MyDocs is opened only once, so consecutive calls on different tabs share one activity
        // and its fragments.
        if (docs == null) {
            docs = MyDocsTest.open(0);
        }
        // Idling after the switch without animation runs the work the page change posted before
        // the file arrays are read.
        docs.viewPager.setCurrentItem(tab, false);
        idle();
        // The array order follows the pager: 0 Document, 1 id, 2 book, 3 photo, 4 Pdf, as the
        // folders used in the tests show; each tab exposes its listed files in a static field.
        File[][] lists = {DocumentList.files, Idlist.files, Booklist.files, Photolist.files, PDFList.files};
        // The entry is found by rebuilding its File beside the tab's first entry, so the tab must
        // already list at least one file; an unknown name gives -1, which is passed on to
        // showDetail as is.
        int position = Arrays.asList(lists[tab]).indexOf(new File(lists[tab][0].getParentFile(), name));
        ListView sheet;
        // Each tab keeps its fragment and its sheet's ListView in static fields; the switch picks
        // the pair for the index, and any index above 3 goes to the PDF tab.
        switch (tab) {
            case 0: DocumentList.documentList.showDetail(position); sheet = DocumentList.itemlist; break;
            case 1: Idlist.idlist.showDetail(position); sheet = Idlist.itemlist; break;
            case 2: Booklist.booklist.showDetail(position); sheet = Booklist.itemlist; break;
            case 3: Photolist.photolist.showDetail(position); sheet = Photolist.itemlist; break;
            default: PDFList.pdfList.showDetail(position); sheet = PDFList.itemlist;
        }
        // Rows are matched on their ItemData label rather than their position, so sheets with
        // different rows all work; the first match is clicked and idled, and no match fails the
        // test.
        for (int row = 0; row < sheet.getAdapter().getCount(); row++) {
            if (label(sheet, row).equals(action)) {
                sheet.performItemClick(null, row, 0);
                idle();
                return;
            }
        }
        fail("no " + action);
    }

    static String label(ListView sheet, int row) {
        return ((com.cyvoria.camscanner.pdfscanner.modal.ItemData) sheet.getAdapter().getItem(row)).SubjectName;
    }

    /** Taps the view showing text in the dialog on top, typing typed first when it has a field. */
    static void tap(String text, String typed) {
        // Works on the most recently shown dialog, so it has to follow the sheet row that opened
        // it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        if (typed != null) {
            // The dialogs use one of two field ids: edittext is tried first, then text3.
            EditText field = root.findViewById(R.id.edittext) != null ? root.findViewById(R.id.edittext) : root.findViewById(R.id.text3);
            field.setText(typed);
        }
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches case-insensitively on contained text, and the first hit is
        // clicked, so where several views contain the text, view order decides.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        idle();
    }

    static void idle() {
        // Runs only the tasks already due on the main looper; it neither advances time nor waits
        // for other threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The shares under test go through a chooser; this asserts the chooser action and returns the
     * intent wrapped inside it.
     */
    static Intent sent(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chosen(chooser);
    }

    static int pages(File pdf) throws Exception {
        // Opens without a password, so a protected PDF makes this throw.
        return new PdfReader(pdf.getAbsolutePath()).getNumberOfPages();
    }

    @Test
    public void saveAsPdfWritesIntoThePdfTabFolder() throws Exception {
        // One loose image in Documents, plus a folder of two images in each tab folder, so every
        // folder PDF should have two pages.
        jpg(new File(root(), "Document/scan.jpg"), 0xff0000);
        for (String tab : new String[]{"id", "photo", "book", "Document"}) {
            jpg(new File(root(), tab + "/" + tab + "Folder/1.jpg"), 0xff0000);
            jpg(new File(root(), tab + "/" + tab + "Folder/2.jpg"), 0x00ff00);
        }
        // A single image becomes a one-page PDF in the Pdf folder, named after the image without
        // its extension: scan.jpg gives Pdf/scan.pdf.
        sheet(0, "scan.jpg", "Save as PDF");
        assertEquals(1, pages(new File(root(), "Pdf/scan.pdf")));
        // Names as they are on disk, in pager order, so index 2 is book and 3 is photo, matching
        // the switch in sheet.
        String[] tabs = {"Document", "id", "book", "photo"};
        for (int tab = 0; tab < 4; tab++) {
            sheet(tab, tabs[tab] + "Folder", "Save as PDF");
            assertEquals(2, pages(new File(root(), "Pdf/" + tabs[tab] + "Folder.pdf")));
            assertEquals("Saved as PDF", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void shareSendsTheImageOrAPdfOfIt() throws Exception {
        File image = jpg(new File(root(), "book/scan.jpg"), 0xff0000);
        sheet(2, "scan.jpg", "Share");
        // Share on an image opens an Image or PDF dialog; Image sends the original file as a file
        // Uri.
        tap("Image", null);
        Intent sent = sent(docs);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(Uri.fromFile(image), sent.getParcelableExtra(Intent.EXTRA_STREAM));

        sheet(2, "scan.jpg", "Share");
        // PDF builds a one-page PDF in the hidden .Pdf folder and sends that file, not one in the
        // visible Pdf folder.
        tap("PDF", null);
        sent = sent(docs);
        assertEquals("application/pdf", sent.getType());
        assertEquals(1, pages(stream(sent)));
        assertEquals(new File(root(), ".Pdf"), stream(sent).getParentFile());
    }

    @Test
    public void shareOfAFolderSendsEveryImageOrOnePdf() throws Exception {
        jpg(new File(root(), "id/card/front.jpg"), 0xff0000);
        jpg(new File(root(), "id/card/back.jpg"), 0x0000ff);
        sheet(1, "card", "Share");
        tap("Image", null);
        Intent sent = sent(docs);
        // A folder shared as images is one ACTION_SEND_MULTIPLE with one stream per image, two
        // here.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
        assertEquals(2, sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        sheet(1, "card", "Share");
        tap("PDF", null);
        assertEquals(2, pages(stream(sent(docs))));
    }

    @Test
    public void aPdfRowSharesTheFileItself() throws Exception {
        File file = pdf(new File(root(), "Pdf/doc.pdf"), jpg(new File(root(), "x.jpg"), 0));
        // A PDF in a tab folder other than Pdf is shared as itself too; it reuses the x.jpg made
        // on the line before.
        File inDocuments = pdf(new File(root(), "photo/doc.pdf"), new File(root(), "x.jpg"));
        // PDF rows have no Image or PDF dialog: Share starts the chooser at once.
        sheet(4, "doc.pdf", "Share");
        Intent sent = sent(docs);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(file, stream(sent));
        sheet(3, "doc.pdf", "Share");
        assertEquals(inDocuments, stream(sent(docs)));
    }

    static void assertLocked(File pdf, String password) throws Exception {
        // A protected file must fail to open with no password and must open with the given one,
        // with at least one page.
        try {
            new PdfReader(pdf.getAbsolutePath());
            fail("opened without its password");
        } catch (BadPasswordException expected) {
        }
        assertTrue(new PdfReader(pdf.getAbsolutePath(), password.getBytes()).getNumberOfPages() > 0);
    }

    @Test
    public void passwordShareSendsAPdfThatOpensOnlyWithThePassword() throws Exception {
        jpg(new File(root(), "photo/scan.jpg"), 0xff0000);
        jpg(new File(root(), "id/card/front.jpg"), 0xff0000);
        // Both a single image and a folder are turned into a protected PDF; after sharing, the
        // password dialog must be closed.
        sheet(3, "scan.jpg", "Share PDF with Password");
        tap(docs.getString(R.string.share), "s3cret");
        assertLocked(stream(sent(docs)), "s3cret");

        sheet(1, "card", "Share PDF with Password");
        tap(docs.getString(R.string.share), "s3cret");
        assertLocked(stream(sent(docs)), "s3cret");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void passwordShareOfAPdfSendsAProtectedCopyRemovedAfterwards() throws Exception {
        pdf(new File(root(), "Pdf/doc.pdf"), jpg(new File(root(), "x.jpg"), 0));
        sheet(4, "doc.pdf", "Share PDF with Password");
        tap(docs.getString(R.string.share), "pw");
        ShadowActivity.IntentForResult started = null;
        // For an existing PDF the protection runs in the background and the chooser is started for
        // a result, so this polls up to 750 times at 20 ms, about 15 s.
        for (int i = 0; i < 750 && started == null; i++) {
            Thread.sleep(20);
            idle();
            started = shadowOf(docs).getNextStartedActivityForResult();
        }
        Intent chooser = started.intent;
        File copy = stream(chosen(chooser));
        // The copy is written beside the original, with protected_ put before its name.
        assertEquals(new File(root(), "Pdf/protected_doc.pdf"), copy);
        assertLocked(copy, "pw");
        // Delivering the chooser's result is what removes the copy; until then it has to exist for
        // the assertLocked check above.
        shadowOf(docs).receiveResult(chooser, Activity.RESULT_OK, null);
        assertFalse(copy.exists());
    }

    @Test
    public void renameKeepsTheExtensionAndAnEmptyNameChangesNothing() throws Exception {
        jpg(new File(root(), "Document/scan.jpg"), 0xff0000);
        pdf(new File(root(), "Pdf/doc.pdf"), new File(root(), "Document/scan.jpg"));
        sheet(0, "scan.jpg", "Rename");
        // Only the base name is typed and .jpg is kept; the Documents list still has exactly one
        // entry, the renamed file, not an extra one.
        tap("Done", "letter");
        assertTrue(new File(root(), "Document/letter.jpg").exists());
        assertEquals(1, DocumentList.files.length);

        sheet(4, "doc.pdf", "Rename");
        // An empty name leaves the file unchanged and shows a prompt toast.
        tap("Done", "");
        assertEquals("Please Enter File Name", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(root(), "Pdf/doc.pdf").exists());
    }

    @Test
    public void moveAndCopyPutTheEntryInTheOtherTabOnTheFirstVisitAndOnLaterOnes() throws Exception {
        // As in a new process, no tab fragment has been made yet.
        DocumentList.documentList = null;
        Idlist.idlist = null;
        Booklist.booklist = null;
        Photolist.photolist = null;
        PDFList.pdfList = null;
        jpg(new File(root(), "photo/p.jpg"), 0xff0000);
        // Two rounds: the first builds MyDocs with no tab fragment yet, and the second after the
        // first activity went through back and destroy, with the static fragment fields left as
        // that activity set them; in both rounds the target tab's array must list the new entry at
        // once.
        for (int visit = 1; visit <= 2; visit++) {
            jpg(new File(root(), "Document/d" + visit + ".jpg"), 0xff0000);
            jpg(new File(root(), "Document/folder" + visit + "/1.jpg"), 0xff0000);
            // A new activity is built each round and docs is pointed at it, so sheet works on it.
            ActivityController<MyDocs> shown = Robolectric.buildActivity(MyDocs.class).setup();
            docs = shown.get();
            sheet(0, "folder" + visit, "Copy");
            // Copy leaves the folder in Documents and adds a copy under book, which the Book tab's
            // array must list straight away.
            tap("Book", null);
            assertTrue(new File(root(), "book/folder" + visit + "/1.jpg").exists());
            assertTrue(new File(root(), "Document/folder" + visit + "/1.jpg").exists());
            assertTrue(Arrays.asList(Booklist.files).contains(new File(root(), "book/folder" + visit)));
            sheet(0, "d" + visit + ".jpg", "Move");
            // Move removes the file from Document, and the Photo tab's array must list it under
            // photo.
            tap("Photo", null);
            assertFalse(new File(root(), "Document/d" + visit + ".jpg").exists());
            assertTrue(Arrays.asList(Photolist.files).contains(new File(root(), "photo/d" + visit + ".jpg")));
            if (visit == 1) {
                // Back, then pause, stop and destroy, end the first activity before the second
                // round.
                docs.onBackPressed();
                shown.pause().stop().destroy();
            }
        }

        // Still in the second activity, a move in the other direction, from the Photo tab into
        // Documents.
        sheet(3, "p.jpg", "Move");
        tap("Document", null);
        assertFalse(new File(root(), "photo/p.jpg").exists());
        // The Documents tab shows it at once.
        assertTrue(Arrays.asList(DocumentList.files).contains(new File(root(), "Document/p.jpg")));
    }

    @Test
    public void deleteAsksThenRemovesTheFileOrFolder() throws Exception {
        jpg(new File(root(), "book/a.jpg"), 0xff0000);
        jpg(new File(root(), "book/folder/1.jpg"), 0xff0000);
        sheet(2, "a.jpg", "Delete");
        // Cancel must leave the file in place; only yes deletes it.
        tap(docs.getString(R.string.cancel), null);
        assertTrue(new File(root(), "book/a.jpg").exists());
        sheet(2, "a.jpg", "Delete");
        tap(docs.getString(R.string.yes), null);
        assertFalse(new File(root(), "book/a.jpg").exists());
        assertEquals("Succesfully Deleted", ShadowToast.getTextOfLatestToast());
        sheet(2, "folder", "Delete");
        tap(docs.getString(R.string.yes), null);
        assertFalse(new File(root(), "book/folder").exists());
        // With both entries gone the Book tab has no rows left, so its empty-state layout is
        // visible.
        assertEquals(View.VISIBLE, Booklist.booklist.rootView.findViewById(R.id.nodatalayot).getVisibility());
    }

    /** Waits for the toast that a background task shows. */
    static String toastSoon() throws InterruptedException {
        // Polls up to 750 times at 20 ms for a toast; callers reset ShadowToast first, or an older
        // toast would be returned at once.
        for (int i = 0; i < 750 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    static void text(File file) throws Exception {
        file.getParentFile().mkdirs();
        // Bytes that are no image, under whatever name is given, so decoding the file as an image
        // fails.
        java.nio.file.Files.write(file.toPath(), "not an image".getBytes());
    }

    @Test
    public void aNameWithoutADotHasNoExtension() throws Exception {
        // The tab rows read the extension on their own, so the file stays out of the tab folders
        // and each sheet is handed it.
        File notes = jpg(new File(root(), "notes"), 0xff0000);
        docs = MyDocsTest.open(0);
        // Tabs 0, 1 and 4 each have to turn the image with no extension into a protected PDF.
        for (int tab : new int[]{0, 1, 4}) {
            docs.viewPager.setCurrentItem(tab, false);
            idle();
            // The arrays are overwritten after the tab switch, so that sheet finds notes at index
            // 0 although no tab lists it.
            DocumentList.files = Idlist.files = PDFList.files = new File[]{notes};
            sheet(tab, "notes", "Share PDF with Password");
            tap(docs.getString(R.string.share), "pw");
            assertLocked(stream(sent(docs)), "pw");
        }
        // The PDF array still holds notes from the loop, so the rename through the PDF tab gives
        // plain letter with no extension added.
        sheet(4, "notes", "Rename");
        tap("Done", "letter");
        assertTrue(new File(root(), "letter").exists());
    }

    @Test
    public void passwordShareOfAPdfItCannotStampSaysSoAndSharesNothing() throws Exception {
        // Each case is a tab index, a folder and a file name; the three bad.pdf files are text,
        // and owner.pdf is a real PDF written below.
        String[][] cases = {{"0", "Document", "bad.pdf"}, {"1", "id", "bad.pdf"}, {"4", "Pdf", "bad.pdf"}, {"4", "Pdf", "owner.pdf"}};
        for (String[] tab : cases) {
            text(new File(root(), tab[1] + "/bad.pdf"));
        }
        // Locked with an owner password only: it opens, but cannot be stamped.
        File plain = pdf(new File(root(), "plain.pdf"), jpg(new File(root(), "x.jpg"), 0));
        com.itextpdf.text.pdf.PdfStamper owner = new com.itextpdf.text.pdf.PdfStamper(new PdfReader(plain.getAbsolutePath()),
                new java.io.FileOutputStream(new File(root(), "Pdf/owner.pdf")));
        owner.setEncryption(null, "owner".getBytes(), com.itextpdf.text.pdf.PdfWriter.ALLOW_PRINTING, com.itextpdf.text.pdf.PdfWriter.ENCRYPTION_AES_128);
        owner.close();
        for (String[] tab : cases) {
            sheet(Integer.parseInt(tab[0]), tab[2], "Share PDF with Password");
            // The toast is reset after the sheet opens, so toastSoon waits for the toast from this
            // share.
            ShadowToast.reset();
            tap(docs.getString(R.string.share), "pw");
            assertEquals("Something went wrong", toastSoon());
            assertEquals(null, shadowOf(docs).getNextStartedActivityForResult());
            // No protected_ copy may be left in the tab's folder.
            assertFalse(new File(root(), tab[1] + "/protected_" + tab[2]).exists());
        }
    }

    @Test
    public void pdfsOfImagesLeaveOutWhatIsNoImage() throws Exception {
        // Three text files around two images; the folder's PDF must have only two pages.
        for (String name : new String[]{"a.txt", "b.jpg", "c.txt", "d.jpg", "e.txt"}) {
            if (name.endsWith(".txt")) {
                text(new File(root(), "Pdf/pages/" + name));
            } else {
                jpg(new File(root(), "Pdf/pages/" + name), 0xff0000);
            }
        }
        text(new File(root(), "Pdf/notes.txt"));
        text(new File(root(), "Document/notes.txt"));
        sheet(4, "pages", "Share PDF with Password");
        tap(docs.getString(R.string.share), "pw");
        assertEquals(2, new PdfReader(stream(sent(docs)).getAbsolutePath(), "pw".getBytes()).getNumberOfPages());

        // A single file that is no image gives the error toast and starts nothing, both from the
        // PDF tab's share and from the Documents tab's Save as PDF.
        sheet(4, "notes.txt", "Share PDF with Password");
        tap(docs.getString(R.string.share), "pw");
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(docs).getNextStartedActivity());
        ShadowToast.reset();
        sheet(0, "notes.txt", "Save as PDF");
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(root(), "Pdf/notes.pdf").exists());
    }

    @Test
    public void aPdfThatCannotBeWrittenIsNotShared() throws Exception {
        jpg(new File(root(), "Pdf/pages/1.jpg"), 0xff0000);
        // A plain file takes the path of the hidden .Pdf folder, so the protected PDF cannot be
        // written there and nothing may be sent.
        text(new File(root(), ".Pdf"));
        sheet(4, "pages", "Share PDF with Password");
        tap(docs.getString(R.string.share), "pw");
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(docs).getNextStartedActivity());
    }
}
