/*
 * Checks the MyDocs screen, whose pager shows one list per folder under root(): Document, id,
 * book, photo and Pdf on tabs 0 to 4. Tests place files with the DocsFiles helpers, open MyDocs on
 * a tab, and read each list fragment's static files array, list view and adapter. The menu sort
 * items act on the tab being shown, and tapping a row starts the viewer that fits the entry.
 * Assertions read those static fields only after the main looper has been drained.
 */
package com.cyvoria.camscanner.pdfscanner;

import static com.cyvoria.camscanner.pdfscanner.DocsFiles.jpg;
import static com.cyvoria.camscanner.pdfscanner.DocsFiles.pdf;
import static com.cyvoria.camscanner.pdfscanner.DocsFiles.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvoria.camscanner.pdfscanner.fragment.Booklist;
import com.cyvoria.camscanner.pdfscanner.fragment.DocumentList;
import com.cyvoria.camscanner.pdfscanner.fragment.Idlist;
import com.cyvoria.camscanner.pdfscanner.fragment.PDFList;
import com.cyvoria.camscanner.pdfscanner.fragment.Photolist;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MyDocsTest {
    @Before
    public void setUp() {
        DocsFiles.startPicasso();
    }

    /**
     * Joins file names in array order with single spaces, so one string checks both the content
     * and the order; an empty array gives an empty string.
     */
    static String names(File[] files) {
        StringBuilder names = new StringBuilder();
        for (File file : files) {
            names.append(file.getName()).append(' ');
        }
        return names.toString().trim();
    }

    /**
     * Builds MyDocs, jumps to the tab without smooth scrolling, and drains the main looper so the
     * fragment lists are filled before the caller reads them.
     */
    static MyDocs open(int tab) {
        MyDocs docs = Robolectric.buildActivity(MyDocs.class).setup().get();
        docs.viewPager.setCurrentItem(tab, false);
        shadowOf(Looper.getMainLooper()).idle();
        return docs;
    }

    @Test
    public void eachTabListsItsFolder() throws Exception {
        jpg(new File(root(), "Document/a.jpg"), 0xff0000);
        jpg(new File(root(), "id/card.jpg"), 0xff0000);
        jpg(new File(root(), "book/page.jpg"), 0xff0000);
        jpg(new File(root(), "photo/p.jpg"), 0xff0000);
        pdf(new File(root(), "Pdf/z.pdf"), new File(root(), "photo/p.jpg"));
        MyDocs docs = open(0);
        // Opening tab 0 also fills Idlist, the neighbouring page, without selecting it.
        assertEquals("a.jpg", names(DocumentList.files));
        assertEquals("card.jpg", names(Idlist.files));
        docs.viewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("page.jpg", names(Booklist.files));
        // A new MyDocs on tab 4 fills both Photolist and PDFList.
        open(4);
        assertEquals("p.jpg", names(Photolist.files));
        assertEquals("z.pdf", names(PDFList.files));
        assertEquals(1, PDFList.imagelist.getAdapter().getItemCount());
    }

    @Test
    public void anEmptyTabShowsTheNoDataView() {
        // The Document folder exists but is empty.
        new File(root(), "Document").mkdirs();
        open(0);
        View tab = DocumentList.documentList.rootView;
        assertEquals(View.VISIBLE, tab.findViewById(R.id.nodatalayot).getVisibility());
        // An empty tab swaps its list for the no-data layout.
        assertEquals(View.GONE, DocumentList.imagelist.getVisibility());
    }

    @Test
    public void theMenuSortsTheShownTabByNameSizeAndDate() throws Exception {
        File big = new File(root(), "book/B.jpg");
        jpg(big, 0x00ff00);
        // Appends 5000 zero bytes so B.jpg is the largest of the three.
        java.nio.file.Files.write(big.toPath(), new byte[5000], java.nio.file.StandardOpenOption.APPEND);
        File small = jpg(new File(root(), "book/c.jpg"), 0x00ff00);
        File old = jpg(new File(root(), "book/a.jpg"), 0x00ff00);
        // Three days of 86,400,000 ms each make a.jpg the oldest.
        old.setLastModified(System.currentTimeMillis() - 3 * 86_400_000L);
        MyDocs docs = open(2);

        shadowOf(docs).clickMenuItem(R.id.namesort);
        // Name order ignores case, putting "B" between "a" and "c"; a case-sensitive sort would
        // list B.jpg first.
        assertEquals("a.jpg B.jpg c.jpg", names(Booklist.files));
        shadowOf(docs).clickMenuItem(R.id.sizesort);
        // Size order is ascending, so the largest file comes last.
        assertEquals(big, Booklist.files[2]);
        shadowOf(docs).clickMenuItem(R.id.datesort);
        // Date order ends with the oldest file, so it runs newest first.
        assertEquals(old, Booklist.files[2]);
        assertEquals(3, Booklist.imagelist.getAdapter().getItemCount());
    }

    @Test
    public void aRowOpensAFolderAnImageOrAPdfInItsViewer() throws Exception {
        // The folder name contains a dot, yet it must still open in the folder viewer.
        File folder = new File(root(), "photo/scan.1");
        File image = jpg(new File(folder, "page.jpg"), 0x0000ff);
        jpg(new File(root(), "photo/b.jpg"), 0x0000ff);
        pdf(new File(root(), "photo/c.pdf"), image);
        MyDocs docs = open(3);
        shadowOf(docs).clickMenuItem(R.id.namesort);
        RecyclerView list = Photolist.imagelist;
        // Measure and layout make the RecyclerView create view holders, without which
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);

        // After the name sort the rows are b.jpg, c.pdf and scan.1; each row gives its viewer
        // class, the extra key and the expected value.
        String[][] expected = {
                {Showimage_activity.class.getName(), "PATH", new File(root(), "photo/b.jpg").getAbsolutePath()},
                {Showpdf_activity.class.getName(), "PATH", new File(root(), "photo/c.pdf").getPath()},
                {Showfolderimage_activity.class.getName(), "path", folder.getPath()}};
        for (int i = 0; i < 3; i++) {
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
            Intent started = shadowOf(docs).getNextStartedActivity();
            assertEquals(expected[i][0], started.getComponent().getClassName());
            assertEquals(expected[i][2], started.getStringExtra(expected[i][1]));
        }
        // The row's option button opens this tab's item sheet.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.option).performClick();
        assertEquals(View.VISIBLE, Photolist.itemlist.getVisibility());
        assertEquals(6, Photolist.itemlist.getAdapter().getCount());
        assertNull(shadowOf(docs).getNextStartedActivity());
    }

    @Test
    public void aFileWithNoDotInItsNameGetsARowThatOpensNothing() throws Exception {
        // A file named "notes", with no extension, in the Pdf folder.
        File notes = new File(root(), "Pdf/notes");
        notes.getParentFile().mkdirs();
        java.nio.file.Files.write(notes.toPath(), "text".getBytes());
        MyDocs docs = open(4);
        RecyclerView list = PDFList.imagelist;
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        // Tapping its row must start nothing.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertNull(shadowOf(docs).getNextStartedActivity());
    }
}
