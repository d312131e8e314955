/*
 * Exercises the favourites list, the PDF reader and the PDF viewer under Robolectric, using files
 * placed under root() by the DocsFiles helpers. Each test builds the activity under test and
 * drives it with clicks, menu items or intent extras. It then checks adapter counts, started
 * intents, toasts and which files remain on disk. The PDF viewer tests write real PDFs with iText
 * and read back the rendered page bitmaps through the page helper.
 */
package com.cyvoria.camscanner.pdfscanner;

import static com.cyvoria.camscanner.pdfscanner.DocsFiles.jpg;
import static com.cyvoria.camscanner.pdfscanner.DocsFiles.pdf;
import static com.cyvoria.camscanner.pdfscanner.DocsFiles.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.appodeal.ads.Appodeal;
import com.itextpdf.text.Document;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Favourites, the PDF reader and the PDF viewer. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    @Before
    public void setUp() {
        DocsFiles.startPicasso();
    }

    @Test
    public void favouritesAreAddedListedOpenedAndRemoved() throws Exception {
        File image = jpg(new File(root(), "Document/scan.jpg"), 0xff0000);
        File folder = jpg(new File(root(), "book/scan/1.jpg"), 0xff0000).getParentFile();
        Showimage_activity viewer = ViewersTest.image(image);
        // Three clicks in a row: the toast after the last one must be the add message, so an odd
        // count of clicks leaves the image a favourite.
        viewer.findViewById(R.id.favourite).performClick();
        viewer.findViewById(R.id.favourite).performClick();
        viewer.findViewById(R.id.favourite).performClick();
        assertEquals("Added to Favorite", ShadowToast.getTextOfLatestToast());
        // One click in the folder viewer adds the folder as the second favourite.
        ViewersTest.folder(folder).findViewById(R.id.favourite).performClick();

        Favorite_List favourites = Robolectric.buildActivity(Favorite_List.class).setup().get();
        // Two entries, the image then the folder, as the two item clicks below check by position.
        assertEquals(2, favourites.gridView.getAdapter().getCount());
        favourites.gridView.performItemClick(null, 0, 0);
        // An image entry opens with its absolute path under "PATH", while a folder entry below
        // uses lowercase "path", the same keys ViewersTest.image and ViewersTest.folder send.
        assertEquals(image.getAbsolutePath(), shadowOf(favourites).getNextStartedActivity().getStringExtra("PATH"));
        favourites.gridView.performItemClick(null, 1, 0);
        assertEquals(folder.getAbsolutePath(), shadowOf(favourites).getNextStartedActivity().getStringExtra("path"));

        // Deletes row 0 twice; after each click a new myfavoriteadapter built on the activity must
        // see 1, then 0 entries, so the removal is stored and not only hidden on screen.
        for (int left = 1; left >= 0; left--) {
            favourites.gridView.getAdapter().getView(0, null, favourites.gridView).findViewById(R.id.delete).performClick();
            assertEquals(left, new com.cyvoria.camscanner.pdfscanner.adapter.myfavoriteadapter(favourites).getData1().size());
        }
        assertEquals(View.VISIBLE, favourites.emptyView.getVisibility());
        // Removing a favourite leaves the image file itself in place.
        assertTrue(image.exists());
        // Taking a favourite back in its viewer shows the plain icon.
        viewer = ViewersTest.image(image);
        viewer.findViewById(R.id.favourite).performClick();
        viewer.findViewById(R.id.favourite).performClick();
        // With no favourites left, one click adds and the next removes, so the stored count is
        // back to zero.
        assertEquals(0, new com.cyvoria.camscanner.pdfscanner.adapter.myfavoriteadapter(viewer).getData1().size());
    }

    @Test
    public void pdfReaderFindsNestedPdfsOpensAndDeletesThem() throws Exception {
        File page = jpg(new File(root(), "x.jpg"), 0);
        // One PDF sits directly in external storage and one has an upper-case extension two
        // folders deep under root(), so the search must recurse and match the extension regardless
        // of case.
        File top = pdf(new File(Environment.getExternalStorageDirectory(), "a.pdf"), page);
        File nested = pdf(new File(root(), "Pdf/deep/b.PDF"), page);
        PdfReader_activity reader = Robolectric.buildActivity(PdfReader_activity.class).setup().get();
        assertEquals(R.id.appodealBannerView, Appodeal.bannerViewId);
        // Lets one second of delayed main-looper work run before polling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The walk runs on its own thread and hands each find to the screen.
        long end = System.currentTimeMillis() + 10_000;
        // Polls for up to ten seconds, sleeping 10 ms and draining the main looper each turn,
        // since finds reach the list only through the looper; it stops once both PDFs are listed.
        while (reader.pdfFiles.size() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, reader.pdfListView.getAdapter().getCount());
        // The progress bar is hidden once the search has finished.
        assertEquals(View.GONE, reader.prog.getVisibility());

        // Name order puts a.pdf before b.PDF with or without case folding, so position 1 is the
        // nested file.
        shadowOf(reader).clickMenuItem(R.id.namesort);
        reader.pdfListView.performItemClick(null, 1, 0);
        Intent open = shadowOf(reader).getNextStartedActivity();
        assertEquals(Showpdf_activity.class.getName(), open.getComponent().getClassName());
        assertEquals(nested.getPath(), open.getStringExtra("PATH"));

        // Deletes both rows; the PDFs go while the page image they were built from stays.
        ViewersTest.selectAndDelete(reader.pdfListView, 0, 1);
        assertFalse(top.exists());
        assertFalse(nested.exists());
        assertTrue(page.exists());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pdfViewerShowsEachPageWithItsImagesAndText() throws Exception {
        File pdf = new File(root(), "Pdf/two.pdf");
        pdf.getParentFile().mkdirs();
        // The first page holds only the red image, and the second page only a line of bold
        // 60-point W's.
        Document document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(pdf));
        document.open();
        Image image = Image.getInstance(jpg(new File(root(), "red.jpg"), 0xff0000).getAbsolutePath());
        // image.getWidth() is a float, so this divides in floating point and scales the image to
        // 523 points wide, the usable width of iText's default A4 page (595 minus two 36-point
        // margins); a 100-point image gets 523 percent.
        image.scalePercent(523 / image.getWidth() * 100);
        document.add(image);
        document.newPage();
        document.add(new Paragraph("WWWWWWWW", new Font(Font.FontFamily.HELVETICA, 60, Font.BOLD)));
        document.close();

        Showpdf_activity viewer = Robolectric.buildActivity(Showpdf_activity.class,
                new Intent().putExtra("PATH", pdf.getPath()).putExtra("extra", "extra")).setup().get();
        assertEquals(2, viewer.pageList.getAdapter().getCount());
        Bitmap first = page(viewer, 0);
        Bitmap second = page(viewer, 1);
        // The image sits at the top of page 1 and the text line at the top of page 2.
        int red = first.getPixel(first.getWidth() / 2, first.getHeight() / 10);
        assertTrue(Color.red(red) > 200 && Color.green(red) < 60 && Color.blue(red) < 60);
        // Five pixels above the bottom is below the image, so it must be plain white.
        assertEquals(Color.WHITE, first.getPixel(first.getWidth() / 2, first.getHeight() - 5));
        int dark = 0;
        for (int x = 0; x < second.getWidth(); x++) {
            // 842 is the A4 height in points, so this row lies 110 points from the top, through
            // the text line; on a 1684-pixel-high bitmap it is row 220. Pixels with a red channel
            // under 100 count as dark.
            dark += Color.red(second.getPixel(x, second.getHeight() * 110 / 842)) < 100 ? 1 : 0;
        }
        // More than a tenth of the row dark shows the text was drawn.
        assertTrue(dark > second.getWidth() / 10);
    }

    static Bitmap page(Showpdf_activity viewer, int position) {
        // Asks the adapter for a new view at that position and casts it; this needs the adapter to
        // return an ImageView holding a BitmapDrawable.
        ImageView page = (ImageView) viewer.pageList.getAdapter().getView(position, null, viewer.pageList);
        return ((BitmapDrawable) page.getDrawable()).getBitmap();
    }

    @Test
    public void pdfViewerClosesOnAFileItCannotRead() throws Exception {
        File locked = new File(root(), "Pdf/bad.pdf");
        locked.getParentFile().mkdirs();
        // A file with a .pdf name whose content is plain text.
        java.nio.file.Files.write(locked.toPath(), "not a pdf".getBytes());
        Showpdf_activity viewer = Robolectric.buildActivity(Showpdf_activity.class,
                new Intent().putExtra("PATH", locked.getPath())).setup().get();
        // The viewer must finish itself during setup and show the error toast.
        assertTrue(viewer.isFinishing());
        assertEquals("Cannot open this PDF", ShadowToast.getTextOfLatestToast());
    }
}
