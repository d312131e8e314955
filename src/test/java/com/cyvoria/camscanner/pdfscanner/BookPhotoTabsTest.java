/*
 * Checks the failure paths of the item sheets on the Book and Photo tabs, which are pager indices
 * 2 and 3, by reusing the sheet and tap helpers of DocSheetsTest. Each test first writes files
 * into the book and photo folders under the storage root so that those tabs list them. Every case
 * then expects the generic error toast and no started intent. The Picasso provider is registered
 * before each test, as in DocSheetsTest.
 */
package com.cyvoria.camscanner.pdfscanner;

import static com.cyvoria.camscanner.pdfscanner.DocSheetsTest.idle;
import static com.cyvoria.camscanner.pdfscanner.DocSheetsTest.tap;
import static com.cyvoria.camscanner.pdfscanner.DocsFiles.jpg;
import static com.cyvoria.camscanner.pdfscanner.DocsFiles.pdf;
import static com.cyvoria.camscanner.pdfscanner.DocsFiles.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.PdfWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** Failures in the Book and Photo tabs' sheets: told to the user, nothing sent, no crash. */
@RunWith(RobolectricTestRunner.class)
public class BookPhotoTabsTest {
    /**
     * One DocSheetsTest instance keeps the MyDocs activity between calls, so the first sheet call
     * opens the screen and later calls only switch tabs.
     */
    final DocSheetsTest sheets = new DocSheetsTest();

    @Before
    public void setUp() {
        DocsFiles.startPicasso();
    }

    @Test
    public void aPdfThatAlreadyHasAPasswordIsNotSharedAgain() throws Exception {
        // A plain one-page PDF is stamped with a user and an owner password into each tab folder
        // as locked.pdf, so the share action meets a file that it cannot open without the
        // password.
        File plain = pdf(new File(root(), "x.pdf"), jpg(new File(root(), "x.jpg"), 0));
        for (String tab : new String[]{"book", "photo"}) {
            new File(root(), tab).mkdirs();
            PdfStamper stamper = new PdfStamper(new PdfReader(plain.getAbsolutePath()), new FileOutputStream(new File(root(), tab + "/locked.pdf")));
            stamper.setEncryption("pw".getBytes(), "pw".getBytes(), PdfWriter.ALLOW_PRINTING, PdfWriter.ENCRYPTION_AES_128);
            stamper.close();
        }
        // Indices 2 and 3 are the Book and Photo tabs, matching the folders made above.
        for (int tab = 2; tab <= 3; tab++) {
            ShadowToast.reset();
            sheets.sheet(tab, "locked.pdf", "Share PDF with Password");
            tap(sheets.docs.getString(R.string.share), "pw");
            // The share finishes off the main thread, so this polls up to 750 times at 20 ms,
            // about 15 seconds, idling the looper each time until a toast appears.
            for (int i = 0; i < 750 && ShadowToast.shownToastCount() == 0; i++) {
                Thread.sleep(20);
                idle();
            }
            assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
            // A null result-for-activity means no chooser was launched.
            assertNull(shadowOf(sheets.docs).getNextStartedActivityForResult());
        }
    }

    @Test
    public void aFileOrFolderWithNoImageMakesNoPdf() throws Exception {
        for (String tab : new String[]{"book", "photo"}) {
            // Each tab gets both a text file and a folder holding only a text file, so that the
            // single-file path and the folder path both find no image.
            new File(root(), tab + "/notes").mkdirs();
            Files.write(new File(root(), tab + "/notes.txt").toPath(), "no image".getBytes());
            Files.write(new File(root(), tab + "/notes/notes.txt").toPath(), "no image".getBytes());
        }
        for (int tab = 2; tab <= 3; tab++) {
            for (String name : new String[]{"notes.txt", "notes"}) {
                ShadowToast.reset();
                sheets.sheet(tab, name, "Save as PDF");
                assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
                // The Pdf folder must exist yet stay empty after each attempt; File.list returns
                // null for a missing folder, which would make this line throw.
                assertEquals(0, new File(root(), "Pdf").list().length);
            }
            ShadowToast.reset();
            sheets.sheet(tab, "notes.txt", "Share");
            // Only the text file is tried here; choosing PDF in the share dialog must fail as well
            // and start nothing.
            tap("PDF", null);
            assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(sheets.docs).getNextStartedActivity());
        }
    }
}
