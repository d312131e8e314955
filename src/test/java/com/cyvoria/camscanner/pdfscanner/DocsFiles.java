package com.cyvoria.camscanner.pdfscanner;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.PdfWriter;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/** Files the document tests put under the storage root, and what they read back. */
final class DocsFiles {
    private DocsFiles() {
    }

    /** The app's Picasso provider, which a device runs at start and Robolectric on first use. */
    static void startPicasso() {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.cyvoria.camscanner.pdfscanner.com.squareup.picasso");
    }

    static File root() {
        return new File(Environment.getExternalStorageDirectory(), "DocScanner");
    }

    static File jpg(File file, int rgb) throws IOException {
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, 60, 40);
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /** A PDF with one page per image file, as the app builds them. */
    static File pdf(File file, File... images) throws Exception {
        file.getParentFile().mkdirs();
        Document document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(file));
        document.open();
        for (File image : images) {
            Image page = Image.getInstance(image.getAbsolutePath());
            page.scalePercent(523 / page.getWidth() * 100);
            document.newPage();
            document.add(page);
        }
        document.close();
        return file;
    }

    /** The intent a chooser was started with. */
    static Intent chosen(Intent chooser) {
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static File stream(Intent sent) {
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        return new File(uri.getPath());
    }
}
