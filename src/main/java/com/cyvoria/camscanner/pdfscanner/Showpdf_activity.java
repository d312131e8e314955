/*
 * Opens the PDF whose path arrives as "PATH" and lists its pages, rendering each page to a bitmap
 * only when its row is bound. renderPage sets a scale that fits the page to the screen width.
 * iText's content parser then walks the page content and calls back once per image and text chunk,
 * and each is painted onto a white canvas in flipped, scaled coordinates. The PdfReader opened in
 * onCreate is shared by renderPage and the adapter, so it must exist before the adapter is set.
 */
package com.cyvoria.camscanner.pdfscanner;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.ImageRenderInfo;
import com.itextpdf.text.pdf.parser.Matrix;
import com.itextpdf.text.pdf.parser.PdfImageObject;
import com.itextpdf.text.pdf.parser.PdfReaderContentParser;
import com.itextpdf.text.pdf.parser.RenderListener;
import com.itextpdf.text.pdf.parser.TextRenderInfo;
import com.itextpdf.text.pdf.parser.Vector;

import java.io.File;
import java.io.IOException;

/**
 * Shows the pages of the PDF at "PATH" one under another. Each page is drawn from what the file
 * holds, read with iText: its images where the page places them, and its text on its baselines.
 * "extra" carries nothing.
 */
public class Showpdf_activity extends AppCompatActivity {
    public PdfReader reader;
    public ListView pageList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showpdf);
        File pdfFile = new File(getIntent().getStringExtra("PATH"));
        setTitle(pdfFile.getName());
        try {
            reader = new PdfReader(pdfFile.getAbsolutePath());
        } catch (IOException e) {
            // A damaged file, or one locked with a password.
            Toast.makeText(this, "Cannot open this PDF", Toast.LENGTH_SHORT).show();
            finish();
            // Returning here keeps the adapter from being set while reader is still null.
            return;
        }
        pageList = findViewById(R.id.pages);
        pageList.setAdapter(new PageAdapter());
    }

    /**
     * Draws page number page (from 1) on white, as wide as the screen.
     */
    public Bitmap renderPage(int page) throws IOException {
        Rectangle size = reader.getPageSize(page);
        // The scale turns PDF units into pixels. For a 612-unit-wide page on a 1080-pixel screen
        // it is about 1.765, so a 792-unit height becomes round(792 × 1.765) = 1398 pixels.
        float scale = getResources().getDisplayMetrics().widthPixels / size.getWidth();
        Bitmap bitmap = Bitmap.createBitmap(Math.round(size.getWidth() * scale),
                Math.round(size.getHeight() * scale), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        new PdfReaderContentParser(reader).processContent(page, new RenderListener() {
            @Override
            public void renderImage(ImageRenderInfo info) {
                try {
                    PdfImageObject image = info.getImage();
                    byte[] bytes = image == null ? null : image.getImageAsBytes();
                    // An image that has no bytes or cannot be decoded is skipped, and its area
                    // stays white.
                    Bitmap picture = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    if (picture == null) {
                        return;
                    }
                    // The image fills the unit square that its matrix maps onto the page; PDF
                    // y runs upwards, the bitmap's downwards.
                    Matrix ctm = info.getImageCTM();
                    // I31 and I32 are where the matrix puts the image's origin, and I11 and I22
                    // are used as its width and height. On a page whose top is 792, an image at y
                    // 100 that is 200 tall gets top 792 − 300 = 492.
                    float left = ctm.get(Matrix.I31) - size.getLeft();
                    float top = size.getTop() - (ctm.get(Matrix.I32) + ctm.get(Matrix.I22));
                    canvas.drawBitmap(picture, null, new RectF(left * scale, top * scale,
                            (left + ctm.get(Matrix.I11)) * scale, (top + ctm.get(Matrix.I22)) * scale), null);
                } catch (IOException e) {
                    // Only this image is lost; the parser goes on with the rest of the page.
                    e.printStackTrace();
                }
            }

            @Override
            public void renderText(TextRenderInfo info) {
                Vector start = info.getBaseline().getStartPoint();
                // The text size is ascent minus descent at the chunk's start. The floor of 1 keeps
                // the size positive when the two lines coincide.
                float height = info.getAscentLine().getStartPoint().get(Vector.I2) - info.getDescentLine().getStartPoint().get(Vector.I2);
                paint.setTextSize(Math.max(height, 1) * scale);
                // The baseline start is mapped like the images: x measured from the page's left, y
                // flipped from its top, and both scaled.
                canvas.drawText(info.getText(), (start.get(Vector.I1) - size.getLeft()) * scale,
                        (size.getTop() - start.get(Vector.I2)) * scale, paint);
            }

            @Override
            public void beginTextBlock() {
            }

            @Override
            public void endTextBlock() {
            }
        });
        return bitmap;
    }

    /**
     * One row per page, drawn when the row is shown.
     */
    public class PageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return reader.getNumberOfPages();
        }

        @Override
        public Object getItem(int position) {
            // Rows count from 0 and iText pages from 1, so row 0 is page 1.
            return position + 1;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused. adjustViewBounds lets each row take its bitmap's aspect
            // ratio, so pages of different heights fit.
            ImageView pageView = convertView == null ? new ImageView(Showpdf_activity.this) : (ImageView) convertView;
            pageView.setAdjustViewBounds(true);
            try {
                // The page is rendered again on the UI thread every time a row is bound, including
                // rows that scroll back into view.
                pageView.setImageBitmap(renderPage(position + 1));
            } catch (IOException e) {
                // Clearing the bitmap keeps a recycled row from showing the page it last held.
                pageView.setImageBitmap(null);
            }
            return pageView;
        }
    }
}
