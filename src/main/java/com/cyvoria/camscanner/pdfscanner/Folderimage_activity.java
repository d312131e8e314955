/*
 * Pages through an array of image files passed in the intent under "array", starting at "pos", and
 * acts on the page currently shown. Print wraps that image in a one-page PDF under external
 * storage and hands it to the system print service. Share sends it with ACTION_SEND, and edit
 * passes it to ScanActivity and closes this screen. createAndPrintPdf stores the new PDF in
 * pdfFile before starting the print job, and printAdapter's onWrite reads the bytes from that
 * field, so it must be set first.
 */
package com.cyvoria.camscanner.pdfscanner;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfWriter;
import com.cyvoria.camscanner.pdfscanner.adapter.camscannerViewPagerAdapter;
import com.scanlibrary.ScanActivity;
import com.scanlibrary.modal.Stringmodal;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class Folderimage_activity extends AppCompatActivity implements View.OnClickListener {

    public ViewPager viewPager;
    public ArrayList<Stringmodal> selectedFiles;
    public File selectedFile;
    /**
     * Set by createAndPrintPdf and read later by printAdapter.onWrite; it holds the most recently
     * built PDF.
     */
    public File pdfFile;
    public File[] files;
    public int position;
    public PrintManager printManager;
    public ProgressBar progressBar;
    public LinearLayout shareButton, editButton, printButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.folderimage_activity);

        centerToolbarTitle();
        selectedFiles = new ArrayList<>();
        printManager = (PrintManager) this.getSystemService(Context.PRINT_SERVICE);
        // The File[] arrives as a serializable extra; the pager and every button index into it
        // with the pager's current item.
        files = (File[]) getIntent().getSerializableExtra("array");
        position = getIntent().getIntExtra("pos", 0);
        viewPager = findViewById(R.id.viewpager);
        camscannerViewPagerAdapter viewPagerAdapter = new camscannerViewPagerAdapter(this, files);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setCurrentItem(position);
        shareButton = findViewById(R.id.share);
        shareButton.setOnClickListener(this);
        editButton = findViewById(R.id.edit);
        editButton.setOnClickListener(this);
        printButton = findViewById(R.id.print);
        printButton.setOnClickListener(this);
        progressBar = findViewById(R.id.prog);
    }

    /**
     * Finds the views whose text matches the activity title. A single match is used as is;
     * otherwise the first match whose parent is a Toolbar is used. That view is stretched to full
     * width and its text centered. If nothing matches, the layout is left unchanged.
     */
    public final void centerToolbarTitle() {
        ArrayList<View> textViews = new ArrayList<>();

        getWindow().getDecorView().findViewsWithText(textViews, getTitle(), View.FIND_VIEWS_WITH_TEXT);

        if (textViews.size() > 0) {
            AppCompatTextView appCompatTextView = null;
            if (textViews.size() == 1) {
                appCompatTextView = (AppCompatTextView) textViews.get(0);
            } else {
                for (View v : textViews) {
                    if (v.getParent() instanceof Toolbar) {
                        appCompatTextView = (AppCompatTextView) v;
                        break;
                    }
                }
            }

            if (appCompatTextView != null) {
                ViewGroup.LayoutParams params = appCompatTextView.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                appCompatTextView.setLayoutParams(params);
                appCompatTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            }
        }
    }

    /**
     * Hides the progress bar whenever the screen comes back to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    public void createAndPrintPdf() {
        // This local shadows the field, and the page shown right now decides which image is
        // printed.
        int position = viewPager.getCurrentItem();
        selectedFile = files[position];
        String imagePath = selectedFile.getAbsolutePath();
        Uri imageUri = Uri.parse(imagePath);
        Document document = new Document();
        File root = Environment.getExternalStorageDirectory();
        // PDFs go into a hidden ".Pdf" folder inside a folder named after the app on external
        // storage; mkdirs also creates the app folder when it is missing.
        File pdfDir = new File(root, getResources().getString(R.string.app_name) + "/" + ".Pdf");
        if (!pdfDir.exists()) {
            pdfDir.mkdirs();
        }
        // The timestamp has second resolution and no colons, so the result is a valid file name
        // that sorts by time.
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.US);
        String format = s.format(new Date());
        pdfFile = new File(pdfDir,  "PDF_"+ format + ".pdf");
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(pdfFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            return;
        }

        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(Objects.requireNonNull(fOut));
        try {
            /**
             *Here we are initialize the pdf writer
             */
            PdfWriter.getInstance(document, bufferedOutputStream);
            /**
             *
             *here we are open that pdf document for
             * adding the contain into PDF
             */
            document.open();
            /**
             * Now we are getting image from sdcard and adding into PDF
             */
            com.itextpdf.text.Image myImg = com.itextpdf.text.Image.getInstance(String.valueOf(imageUri));
            // Scales the image so it fills the width between the margins, using a percentage. For
            // example, a usable width of 523 points and an image 1046 units wide give 523 / 1046 ×
            // 100 = 50%. The height is scaled by the same factor.
            myImg.scalePercent((document.getPageSize().getWidth() - document.leftMargin()
                    - document.rightMargin() - 0) / myImg.getWidth() * 100);
            myImg.setAlignment(com.itextpdf.text.Image.MIDDLE | com.itextpdf.text.Image.TEXTWRAP);
            document.newPage();
            /**
             * Here we are adding that image into pdf file
             */
            document.add(myImg);
        } catch (DocumentException | IOException de) {
            de.printStackTrace();
            // Without its page the document cannot be closed, so nothing is printed.
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            return;
        }
        // Flush failures are only logged, and the code still goes on to close the file and print.
        try {
            bufferedOutputStream.flush();
            fOut.flush();
        } catch (IOException e) {
            Log.w("", "# Exception caz of flush : " + e);
        }
        /**
         * Here we are doing cleanup work by closing all opened resources
         */
        document.close();
        // The streams are closed after document.close() has finished the PDF. Close errors are
        // logged, and printing still goes ahead.
        try {
            bufferedOutputStream.close();
            fOut.close();
        } catch (IOException e) {
            Log.w("", "# Exception caz of close : " + e);
        }
        // Uses the PDF's absolute path as the job name and passes no preset attributes; the file's
        // bytes are supplied later through printAdapter.
        printManager.print(pdfFile.getAbsolutePath(), printAdapter, null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.print:
                createAndPrintPdf();
                break;
            case R.id.edit:
                // Wraps the current image in a Stringmodal, adds it to selectedFiles and sends
                // that list to ScanActivity under "data"; this screen then finishes.
                int position = viewPager.getCurrentItem();
                File file = files[position];
                Stringmodal stringmodal = new Stringmodal();
                stringmodal.filePath = file;
                selectedFiles.add(stringmodal);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", selectedFiles);
                Intent intent = new Intent(Folderimage_activity.this, ScanActivity.class);
                intent.putExtra("selectContent", 4);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
                break;
            case R.id.share:
                int position1 = viewPager.getCurrentItem();
                selectedFile = files[position1];
                Uri imageUri = Uri.fromFile(selectedFile);
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra(Intent.EXTRA_STREAM, imageUri);
                i.setType("image/jpg");
                startActivity(Intent.createChooser(i, "Share it via"));
                break;

        }
    }

    /**
     * onLayout reports a document with no page count; onWrite copies pdfFile byte for byte into
     * the print destination and reports all pages written, or reports the failure.
     */
    public final PrintDocumentAdapter printAdapter = new PrintDocumentAdapter() {
        @TargetApi(Build.VERSION_CODES.KITKAT)
        @Override
        public void onLayout(PrintAttributes oldAttributes,
                             PrintAttributes newAttributes,
                             CancellationSignal cancellationSignal,
                             LayoutResultCallback callback,
                             Bundle metadata) {
            // A cancelled layout is reported as cancelled, and no document info is built.
            if (cancellationSignal.isCanceled()) {
                callback.onLayoutCancelled();
                return;
            }
            // The info gives a name and a document content type but no page count. Passing true
            // tells the framework the layout changed, so it goes on to request a write.
            PrintDocumentInfo info = new PrintDocumentInfo.Builder("PDf")
                    .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build();
            callback.onLayoutFinished(info, true);
        }

        @TargetApi(Build.VERSION_CODES.KITKAT)
        @Override
        public void onWrite(PageRange[] pages, ParcelFileDescriptor destination,
                            CancellationSignal cancellationSignal, WriteResultCallback callback) {
            InputStream in = null;
            OutputStream out = null;
            try {
                in = new FileInputStream(pdfFile.getAbsolutePath());
                out = new FileOutputStream(destination.getFileDescriptor());
                byte[] buf = new byte[1024];
                int bytesRead;
                // Copies in 1024-byte chunks until read returns -1 at the end of the file.
                while ((bytesRead = in.read(buf)) > 0) {
                    out.write(buf, 0, bytesRead);
                }
                // Reports all pages written whatever range was requested, since the whole file is
                // copied.
                callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
            } catch (Exception e) {
                // Any failure, such as pdfFile not yet being set, is passed back as the
                // exception's text.
                callback.onWriteFailed(e.toString());
            } finally {
                // Runs whether or not the copy succeeded, closing whichever streams were opened.
                try {
                    if (in != null) in.close();
                    if (out != null) out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    };

}
