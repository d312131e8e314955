/*
 * Shows one scanned image file, named by the launching intent's "PATH" extra, and offers favourite
 * toggling, deletion, printing, sharing as an image or as a PDF, and editing. Printing and PDF
 * sharing both use iText to draw the image on a single page, scaled to the page's printable width.
 * Each writes a time-stamped file under a hidden .Pdf folder in external storage. printPdf stores
 * that file in pdfFile and then passes pdfPrintAdapter to the PrintManager, whose onWrite later
 * copies pdfFile byte for byte, so pdfFile must be set before print is called. Favourite state is
 * kept in myfavoriteadapter storage and mirrored in the favorites list that isFavorite scans.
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
import android.os.StrictMode;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.PdfWriter;
import com.cyvoria.camscanner.pdfscanner.adapter.myfavoriteadapter;
import com.cyvoria.camscanner.pdfscanner.modal.favoritemodal;
import com.scanlibrary.ScanActivity;
import com.scanlibrary.modal.Stringmodal;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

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

public class Showimage_activity extends AppCompatActivity implements View.OnClickListener {
    public File imageFile, pdfFile;  // shown image and the PDF generated for printing
    public PrintManager printManager;
    public Uri imageUri;
    /**
     * Pages handed to ScanActivity by the edit button; each click appends the current image as one
     * entry.
     */
    public ArrayList<Stringmodal> scanList;
    /**
     * Snapshot of stored favourites, filled in onCreate and reloaded on every favourite click;
     * isFavorite reads only this list.
     */
    public ArrayList<favoritemodal> favorites;
    public ImageView imageView, favouriteIcon;
    public LinearLayout favouriteButton, deleteButton, printButton, sharePdfButton, shareImageButton, editButton;
    public myfavoriteadapter favoriteAdapter;
    public ProgressBar progressBar;


    //Pdf print adapter

    public final PrintDocumentAdapter pdfPrintAdapter = new PrintDocumentAdapter() {

        /* Method to compose the default layout */
        @TargetApi(Build.VERSION_CODES.KITKAT)
        @Override
        public void onLayout(PrintAttributes oldAttributes,
                             PrintAttributes newAttributes, CancellationSignal cancel,
                             LayoutResultCallback callback, Bundle extras) {

            // Checked first so that a job cancelled while the user changes settings reports
            // cancellation instead of a finished layout.
            if (cancel.isCanceled()) { // to cancel

                // let the print framework know the layout was cancelled
                callback.onLayoutCancelled();

                return;
            }

            // "PDf" is the document name the print framework shows; no page count is set, so it
            // stays unknown, and passing true to onLayoutFinished tells the framework the layout
            // changed so it asks for a new write.
            PrintDocumentInfo documentInfo = new PrintDocumentInfo.Builder("PDf")
                    // the content type which can be either a document (text)
                    // or a photo (image)

                    .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)

                    .build();

            // notify the print framework that the layout is done
            callback.onLayoutFinished(documentInfo, true);
        }

        /* Method to copy the generated pdf into the print destination */
        @TargetApi(Build.VERSION_CODES.KITKAT)
        @Override
        public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancel, WriteResultCallback callback) { // callback result

            // Both streams start as null so the finally block closes only the ones that actually
            // opened.
            InputStream in = null;// to store the input stream
            OutputStream out = null;// to store the output stream
            try {

                // open the stored pdf

                in = new FileInputStream(pdfFile.getAbsolutePath());

                // write into the file descriptor given by the print framework
                out = new FileOutputStream(destination.getFileDescriptor());

                // Copies in 1024-byte chunks until read returns -1 at end of file, so a 2500-byte
                // PDF is sent as 1024, 1024 and 452 bytes.
                byte[] buffer = new byte[1024];

                int bytesRead;
                while ((bytesRead = in.read(buffer)) > 0)
                {
                    out.write(buffer, 0, bytesRead);
                }
                // Reports all pages as written whatever range was requested, because the whole
                // stored PDF was copied.
                callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});

            } catch (Exception e) {

                // tell the print framework the copy failed
                callback.onWriteFailed(e.toString());

            } finally {
                // A failure while closing is only logged; the write result has already been
                // reported to the framework.
                try {
                    if (in != null) in.close();
                    if (out != null) out.close();   // close the output


                } catch (IOException e) {
                    e.printStackTrace();
                }


            }
        }

    };

    /**
     * Searches the window for views whose text matches the activity title. It takes the only
     * match, or with several matches the first whose parent is a Toolbar, widens it to the full
     * toolbar width and centres its text.
     */
    public final void stretchTitleView() {
        // find the title view and stretch it across the toolbar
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

            // Stays null when several views matched but none sits directly in a Toolbar, and the
            // layout is then left unchanged.
            if (appCompatTextView != null) {
                ViewGroup.LayoutParams params = appCompatTextView.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                appCompatTextView.setLayoutParams(params);  // set the params
                appCompatTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);// center the title

            }
        }

    }

    /**
     * Linear scan of the favorites snapshot as last loaded, so entries added through
     * favoriteAdapter since then are not seen; a null list counts as no favourites.
     */
    public final boolean isFavorite(File file) {


        if (favorites != null) {
            for (favoritemodal favoritemodal : favorites) {
                if (favoritemodal.path.equals(file))
                    return true;
            }
        }

        return false;
    }

    /**
     * Removes the image from disk. On success it opens MyDocs and finishes, so this screen does
     * not stay on a deleted file; if the file is already missing, nothing happens and no message
     * appears.
     */
    public void deleteFile() {
        File file = imageFile;


        if (file.exists())    // checking whether it exists or not
        {

            if (file.delete())       // To delete an file
            {
                Toast.makeText(this, "Succesfully Deleted", Toast.LENGTH_SHORT).show(); // Show Toast message whether the file is succesfully deleted or not
                Intent intent = new Intent(this, MyDocs.class);
                startActivity(intent);
                finish();
            } else {
                Toast.makeText(this, "Failed To Delete", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Builds the confirmation dialog from delete_dialog_box; deletion runs only from its confirm
     * button.
     */
    public void showDeleteDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View dialog = getLayoutInflater().inflate(R.layout.delete_dialog_box, null);
        builder.setView(dialog);

        AlertDialog alertDialog = builder.create();
        // Back presses and outside touches are ignored, so the dialog closes only through one of
        // its two buttons.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);


        TextView ok = (TextView) dialog.findViewById(R.id.tvOk); // confirm button

        TextView cancel = (TextView) dialog.findViewById(R.id.tvOk2); // cancel button
        TextView question = (TextView) dialog.findViewById(R.id.text); // question text

        ok.setText(R.string.yes);
        cancel.setText(R.string.cancel);
        question.setText(R.string.doy);


        ok.setOnClickListener(v -> {  // delete the file when confirmed


            deleteFile();
            // Dismissing after deleteFile still matters when deletion fails and the activity stays
            // open.
            alertDialog.dismiss();

        });

        cancel.setOnClickListener(v -> {
            alertDialog.dismiss();

        });

        alertDialog.show();
    }


    // binds the bottom action views and their click listeners
    public void setupViews() {
        favouriteIcon = (ImageView) findViewById(R.id.favouriteicon);

        favouriteButton = (LinearLayout) findViewById(R.id.favourite);

        // Toggles favourite status. It reloads the stored list first so the check reflects earlier
        // toggles, then either removes each stored entry matching the image or inserts its
        // absolute path, and swaps the icon to match.
        favouriteButton.setOnClickListener(v -> {

            favorites = new ArrayList<>();
            favorites = favoriteAdapter.getData1(); // reload the stored favorites

            if (isFavorite(imageFile)) {

                for (favoritemodal favoritemodal : favorites) {
                    if (favoritemodal.path.equals(imageFile)) {
                        // Every stored entry whose path matches is deleted by id, so duplicate
                        // entries are all cleared.
                        favoriteAdapter.delete(favoritemodal.id);  // remove the matching favorite entry
                    }

                }
                favouriteIcon.setBackgroundResource(R.drawable.favoriteshow);

            } else {

                favoriteAdapter.insertData1(imageFile.getAbsolutePath());
                Toast.makeText(this, "Added to Favorite", Toast.LENGTH_SHORT).show();
                favouriteIcon.setBackgroundResource(R.drawable.favoriteheart);
            }

        });
        // The initial icon depends on favorites having been loaded in onCreate before setupViews
        // runs.
        if (isFavorite(imageFile)) {
            favouriteIcon.setBackgroundResource(R.drawable.favoriteheart);

        } else {
            favouriteIcon.setBackgroundResource(R.drawable.favoriteshow);
        }
        // These four buttons share onClick, which dispatches on the view id.
        deleteButton = findViewById(R.id.delete);
        deleteButton.setOnClickListener(this);

        printButton = (LinearLayout) findViewById(R.id.print);
        printButton.setOnClickListener(this);

        sharePdfButton = findViewById(R.id.sharepdf);
        sharePdfButton.setOnClickListener(this);
        shareImageButton = findViewById(R.id.shareimage);
        shareImageButton.setOnClickListener(this);


    }

    // converts the image to a pdf and sends it to the print manager
    public void printPdf() {


        final Uri uri = Uri.fromFile(imageFile);       //uri consists the path for the imagefile
        final Document document = new Document();      //document object is created

        // Writes into a hidden .Pdf folder inside a folder named after the app in external
        // storage; mkdirs also creates the parent folder when it is missing.
        File root = Environment.getExternalStorageDirectory();
        File dir = new File(root, getResources().getString(R.string.app_name) + "/.Pdf"); // store the files image in pdf folder
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // the pdf is named with the current date and time

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.US);
        Date now = new Date();
        String gen_date = format.format(now);
        // The name is PDF_ plus the time to the second, so two prints within the same second share
        // one name and the second overwrites the first. The print adapter later copies the file
        // held in this field.
        pdfFile = new File(dir, "PDF" + "_" + gen_date + ".pdf");

        FileOutputStream fileOut = null;
        try {
            fileOut = new FileOutputStream(pdfFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            return;
        }
        final BufferedOutputStream bos = new BufferedOutputStream(fileOut);
        try {
            PdfWriter.getInstance(document, bos);
            document.open();

            Image img = Image.getInstance(String.valueOf(uri));
            // Scales the image so its width fills the space between the margins. On the default A4
            // page, 595 points wide with 36-point margins, an image 1046 pixels wide gets (595 −
            // 36 − 36) / 1046 × 100 = 50 percent.
            float scaler = ((document.getPageSize().getWidth() - document.leftMargin() - document.rightMargin() - 0) / img.getWidth()) * 100;
            img.scalePercent(scaler);
            // MIDDLE centres the image horizontally on the page.
            img.setAlignment(Image.MIDDLE | Image.TEXTWRAP);
            document.newPage();
            document.add(img);
        } catch (DocumentException | IOException e1) {
            e1.printStackTrace();
            // Without its page the document cannot be closed, so nothing is sent.
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            return;
        }
        // Flush failures are only logged, so printing still goes ahead with whatever reached the
        // file.
        try {
            bos.flush();
            fileOut.flush();

        } catch (IOException e) {
            Log.w("", "# Exception caz of flush : " + e);
        }
        // Closing the document completes the PDF structure, and this must happen before printing
        // because the adapter reads the file as it stands on disk.
        document.close();

        try {
            bos.close();
            fileOut.close();

        } catch (IOException e) {
            Log.w("", "# Exception caz of close : " + e);
        }


        // The print job is named after the PDF path, and null attributes leave the print settings
        // to the framework defaults.
        printManager.print(pdfFile.getAbsolutePath(), pdfPrintAdapter, null);


    }

    /* function for sharing single image*/
    public void shareImage() {
        Uri uri = Uri.fromFile(imageFile);
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
        sharingIntent.setType("image/jpg");
        startActivity(Intent.createChooser(sharingIntent, "Share it via"));


    }

    public void sharePdf() {
        // Uri.parse keeps the bare path text, so String.valueOf(uri) below gives iText the plain
        // file path.
        Uri uri = Uri.parse(imageFile.getAbsolutePath());
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sharingIntent.setType("application/pdf");
        final Document document = new Document();

        File root = Environment.getExternalStorageDirectory();
        File dir = new File(root, getResources().getString(R.string.app_name) + "/.Pdf"); // store the files image in pdf folder
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // the pdf is named with the current date and time

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.US);
        Date now = new Date();
        String gen_date = format.format(now);


        // Named the same way as printPdf's file but kept in a local variable, so pdfFile and the
        // print adapter are not affected.
        File filePdf = new File(dir, "PDF" + "_" + gen_date + ".pdf");

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filePdf);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            return;
        }


        BufferedOutputStream bos = new BufferedOutputStream(fos);
        try {
            PdfWriter.getInstance(document, bos);
            document.open();

            com.itextpdf.text.Image img = com.itextpdf.text.Image.getInstance(String.valueOf(uri));
            float scaler = ((document.getPageSize().getWidth() - document.leftMargin() - document.rightMargin() - 0) / img.getWidth()) * 100;
            img.scalePercent(scaler);
            img.setAlignment(com.itextpdf.text.Image.MIDDLE | com.itextpdf.text.Image.TEXTWRAP);
            document.newPage();
            document.add(img);
        } catch (DocumentException | IOException e1) {
            e1.printStackTrace();
            // Without its page the document cannot be closed, so nothing is sent.
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            bos.flush();
            fos.flush();

        } catch (IOException e) {
            Log.w("", "# Exception caz of flush : " + e);
        }
        document.close();

        try {
            bos.close();
            fos.close();

        } catch (IOException e) {
            Log.w("", "# Exception caz of close : " + e);
        }
        sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(filePdf.getAbsoluteFile()));
        startActivity(Intent.createChooser(sharingIntent, "Share it via"));


    }

    //onClick methods
    @Override
    public void onClick(View view) {
        // Only the four buttons registered in setupViews reach this method; the favourite and edit
        // buttons have their own listeners.
        switch (view.getId()) {

            case R.id.delete:
                showDeleteDialog();
                break;
            case R.id.print:
                printPdf();
                break;
            case R.id.shareimage:
                shareImage();
                break;
            case R.id.sharepdf:
                sharePdf(); // share the image converted to a pdf
                break;


        }
    }


    // on create state
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showimage_activity);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        scanList = new ArrayList<Stringmodal>();

        favoriteAdapter = new myfavoriteadapter(this);
        // Loaded before setupViews so the first favourite icon shown is correct.
        favorites = favoriteAdapter.getData1();

        printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
        stretchTitleView();
        getIntent().getIntExtra("pos", 0);
        // The launching intent must supply PATH, because the File constructor throws on a null
        // path.
        String pathOfImageFile = getIntent().getStringExtra("PATH");
        imageFile = new File(pathOfImageFile);
        imageUri = Uri.fromFile(imageFile);

        imageView = (ImageView) findViewById(R.id.image);
        // Both caches are bypassed, so an image rewritten at the same path is read from disk
        // instead of being shown from an earlier copy.
        Picasso.get().load(imageFile).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).into(imageView);

        editButton = (LinearLayout) findViewById(R.id.edit);
        editButton.setOnClickListener(v -> {
            // Wraps the current image as one page, sends it to ScanActivity as the serialisable
            // scanList under "data", and then finishes this screen.
            Stringmodal page = new Stringmodal();
            page.filePath = imageFile;
            scanList.add(page);
            Bundle args = new Bundle();
            args.putSerializable("data", scanList);

            Intent intent = new Intent(Showimage_activity.this, ScanActivity.class);
            intent.putExtra("selectContent", 4);
            intent.putExtras(args);
            startActivity(intent);
            finish();
        });

        progressBar = (ProgressBar) findViewById(R.id.prog);

        setupViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the progress indicator whenever the user comes back to this screen.
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
