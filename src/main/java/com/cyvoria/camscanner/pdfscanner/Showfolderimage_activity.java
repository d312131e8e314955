/*
 * Shows the image files of one folder, whose path arrives as the "path" intent extra, in a grid
 * and offers actions on them. A tap opens Folderimage_activity at that position, and a long press
 * starts a multi-select mode whose chosen paths feed a confirmed delete. The bottom buttons toggle
 * the folder as a favourite through myfavoriteadapter, delete the whole folder, or build a PDF
 * from every file in the folder with iText, either for the print framework through printAdapter or
 * to share. The grid's array is relisted and sorted newest first on every resume, and the click
 * and selection handlers read that same array by position.
 */
package com.cyvoria.camscanner.pdfscanner;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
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
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.itextpdf.text.DocListener;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfWriter;
import com.cyvoria.camscanner.pdfscanner.adapter.myfavoriteadapter;
import com.cyvoria.camscanner.pdfscanner.modal.favoritemodal;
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
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * Also implements iText's DocListener; every callback of that interface below does nothing, and
 * the ones returning boolean return false.
 */
public class Showfolderimage_activity  extends AppCompatActivity implements DocListener, View.OnClickListener {
    public GridView gridView;
    /**
     * Uri of the last file added by whichever folder loop ran most recently; each loop overwrites
     * it.
     */
    public Uri lastUri;
    public ImageView folderimage, favouriteIcon;
    public ArrayList<favoritemodal> favorites;
    public myfavoriteadapter favoriteAdapter;
    /**
     * folder and files hold the last onCreate or onResume listing. pdfFile is the PDF built for
     * printing and is read later by printAdapter.onWrite. selectedFile is the file being deleted
     * and is read by callBroadCast.
     */
    public File folder, pdfFile, selectedFile;
    public String folderPath;
    /**
     * Same array instance the grid adapter holds, so an index from the grid maps straight into it.
     */
    public File[] files;
    public ArrayList<Uri> imageUris;
    public LinearLayout deleteButton, printButton, shareImageButton, sharePdfButton, favouriteButton;
    /**
     * Single dialog slot for the selection delete prompt, reached through getProgressDialog and
     * setProgressDialog.
     */
    public ProgressDialog progressDialog;
    /**
     * Paths checked in selection mode, stored as File.toString values; the MultiChoiceModeListener
     * fills and empties it, and deleteImage consumes it.
     */
    public ArrayList<String> selectedPaths = new ArrayList<>();

    /**
     * Running count for the action mode title, kept in step with selectedPaths.
     */
    public int selectedCount = 0;
    public PrintManager printManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showfolderimage_activity);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
        favoriteAdapter = new myfavoriteadapter(this);
        // Favourites are loaded once here; setupViews reads them to pick the first heart icon, so
        // this must run before setupViews.
        favorites = favoriteAdapter.getData1();

        folderPath = getIntent().getStringExtra("path");
        Log.d("dfkjfk1", "onCreate: " + folderPath);
        // The title is the last path segment, e.g. a path ending in /Docs/Scan1 shows Scan1.
        String folderName = new File(folderPath).getName();
        getSupportActionBar().setTitle(folderName);
        gridView = findViewById(R.id.folderimage);

        folder = new File(folderPath);
        // If the folder is missing, files stays null and no adapter is set; onResume runs right
        // after onCreate and repeats this listing.
        if (folder.exists()) {
            files = folder.listFiles();
            Folderimageadapter adapter = new Folderimageadapter(this, files);
            gridView.setAdapter(adapter);
        } else {
            Toast.makeText(this, "Empty Folder", Toast.LENGTH_SHORT).show();
        }
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            // getItemAtPosition returns Folderimageadapter.getItem, i.e. the File at this index.
            File selectedImage = (File) gridView.getItemAtPosition(position);

            Intent intent = new Intent(Showfolderimage_activity.this, Folderimage_activity.class);

            // The whole array travels as a Serializable extra along with the tapped index, so the
            // viewer gets the grid's order, which after onResume is newest first.
            intent.putExtra("array", files);

            intent.putExtra("pos", position);
            intent.putExtra("path", folderPath);

            intent.putExtra("PATH", selectedImage.getAbsolutePath());
            startActivity(intent);
        });

        // Modal multiple choice starts an action mode on long press and routes check changes to
        // the listener below.
        gridView.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE_MODAL);
        gridView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
            @Override
            public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
                // The new state is read back from the grid; files[position] gives the right file
                // because the adapter holds the same array.
                if (gridView.isItemChecked(position)) {
                    selectedCount = selectedCount + 1;
                    mode.setTitle(selectedCount + "item selected");
                    selectedPaths.add(String.valueOf(files[position]));
                } else {
                    // Unchecking removes each entry whose path equals this file's path and lowers
                    // the count once per removal.
                    for (int i = 0; i < selectedPaths.size(); i++) {
                        if (selectedPaths.get(i).toString().equals(files[position].toString())) {
                            selectedPaths.remove(i);
                            selectedCount = selectedCount - 1;
                            mode.setTitle(selectedCount + "item selected");
                        }
                    }


                }

            }


            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                MenuInflater inflater = mode.getMenuInflater();
                // Inflates dltmenu into the action bar; returning true lets the action mode start.
                inflater.inflate(R.menu.dltmenu, menu);
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Returning false tells the framework the menu was not changed.
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                // Delete shows a yes/no prompt, and the selection is deleted only on yes.
                if (item.getItemId() == R.id.delete) {
                    try {
                        // Any dialog still showing from an earlier prompt is closed before the
                        // slot is reused.
                        if (getProgressDialog() != null && getProgressDialog().isShowing()) {
                            getProgressDialog().dismiss();
                        }

                        // ProgressDialog.show serves only as a frame: its content is replaced by
                        // the delete_dialog_box layout, it is made non-cancelable and it gets a
                        // transparent background.
                        setProgressDialog(ProgressDialog.show(Showfolderimage_activity.this, "", "", true));
                        getProgressDialog().setCanceledOnTouchOutside(false);
                        getProgressDialog().setCancelable(false);
                        getProgressDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        getProgressDialog().setContentView(R.layout.delete_dialog_box);
                        TextView tvOk2 = (TextView) getProgressDialog().findViewById(R.id.tvOk2);
                        tvOk2.setText(R.string.yes);
                        TextView tvOk = (TextView) getProgressDialog().findViewById(R.id.tvOk);
                        tvOk.setText(R.string.no);
                        TextView text = (TextView) getProgressDialog().findViewById(R.id.text);
                        text.setText(R.string.doy);
                        tvOk2.setOnClickListener(v -> {
                            getProgressDialog().dismiss();

                            // deleteImage must run before mode.finish, because finishing calls
                            // onDestroyActionMode, which empties selectedPaths.
                            deleteImage();
                            mode.finish();
                        });
                        tvOk.setOnClickListener(v -> {
                            getProgressDialog().dismiss();
                            mode.finish();
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                // Resets the selection state so the next action mode starts from zero; a new list
                // is assigned rather than the old one cleared.
                selectedCount = 0;
                selectedPaths = new ArrayList<>();
            }


        });


        setupViews();
    }

    private ProgressDialog getProgressDialog() {

        return progressDialog;
    }

    /**
     * Stores the dialog in the shared slot and returns it so the caller can chain on it.
     */
    private ProgressDialog setProgressDialog(ProgressDialog dialog) {
        this.progressDialog = dialog;
        return dialog;

    }

    /**
     * Reads selectedFile, so callers must set it first; the scan runs asynchronously and its
     * result is only logged.
     */
    public void callBroadCast() {
        Log.e("-->", " >= 14");
        // Scans the deleted file's path so the media index drops its entry.
        MediaScannerConnection.scanFile(this, new String[]{selectedFile.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
            public void onScanCompleted(String path, Uri uri) {
                Log.e("ExternalStorage", "Scanned " + path + ":");

                Log.e("ExternalStorage", "-> uri=" + uri);
            }
        });

    }

    /**
     * Scans the loaded favourites in order and compares each record's path field to the given File
     * with equals; a null list gives false.
     */
    public final boolean isFavorite(File file) {
        if (favorites != null) {

            for (favoritemodal fav : favorites) {

                if (fav.path.equals(file)) {
                    return true;
                }
            }

        }
        return false;
    }

    public void deleteImage() {
        // Walks the selected paths in order; a path whose file no longer exists is skipped without
        // a message.
        for (int i = 0; i < selectedPaths.size(); i++) {

            // Assigned to the field rather than a local because callBroadCast reads selectedFile
            // for the scan.
            selectedFile = new File(selectedPaths.get(i));
            String imagePath = selectedFile.getAbsolutePath();
            File file = new File(imagePath);
            if (file.exists()) {
                if (file.delete()) {
                    Toast.makeText(this, "Deleted Succesfully " + "", Toast.LENGTH_SHORT).show();
                    callBroadCast();
                    // recreate rebuilds the activity so the grid relists the folder; the loop
                    // itself keeps going through the remaining paths.
                    Showfolderimage_activity.this.recreate();
                } else {
                    Toast.makeText(this, "Filed To Delete", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Deletes the folder's direct children one by one, then the folder. File.delete removes only
     * empty directories, so a child folder with contents stays, the final delete fails and the
     * failure toast shows.
     */
    public void deleteFolder() {


        File file = new File(folderPath);
        // If the path is not a directory, nothing happens and no message is shown.
        if (file.isDirectory()) {
            String[] children = file.list();
            for (String child : children) {
                new File(file, child).delete();
            }

            if (file.delete()) {
                Toast.makeText(this, "Succefully Deleted " + "", Toast.LENGTH_SHORT).show();
                // finish leaves a screen whose folder no longer exists.
                finish();
            } else {
                Toast.makeText(this, "Failed To Delete", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Confirmation for deleting the whole folder, built as an AlertDialog; back and outside taps
     * are disabled, so only the two buttons close it.
     */
    public void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Showfolderimage_activity.this);
        View view = getLayoutInflater().inflate(R.layout.delete_dialog_box, null);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView tvOk = view.findViewById(R.id.tvOk);
        TextView tvOk2 = view.findViewById(R.id.tvOk2);
        TextView text = view.findViewById(R.id.text);
        tvOk.setText(R.string.cancel);
        tvOk2.setText(R.string.yes);
        text.setText(R.string.doy);
        // Yes deletes first and then dismisses; by then deleteFolder may already have finished the
        // activity.
        tvOk2.setOnClickListener(v -> {
            deleteFolder();
            dialog.dismiss();
        });
        tvOk.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Binds the bottom bar: the favourite button toggles on its own, and the other four buttons
     * route to onClick.
     */
    public void setupViews() {
        favouriteIcon = (ImageView) findViewById(R.id.favouriteicon);
        favouriteButton = findViewById(R.id.favourite);
        favouriteButton.setOnClickListener(v -> {
            // Reloads favourites on each click so the check uses the current stored data.
            favorites = new ArrayList<>();
            favorites = favoriteAdapter.getData1();
            // If the folder is stored, each record with this folder's path is deleted by id and
            // the icon switches to favoriteshow; otherwise the path is inserted and the icon
            // becomes favoriteheart.
            if (isFavorite(new File(folderPath))) {

                for (favoritemodal fav : favorites) {

                    if (fav.path.equals(new File(folderPath))) {
                        favoriteAdapter.delete(fav.id);

                    }
                }
                favouriteIcon.setBackgroundResource(R.drawable.favoriteshow);

            } else {


                favoriteAdapter.insertData1(folderPath);
                Toast.makeText(this, "Added to Favorite", Toast.LENGTH_SHORT).show();
                favouriteIcon.setBackgroundResource(R.drawable.favoriteheart);

            }

        });
        // Initial icon, chosen from the favourites loaded in onCreate.
        if (isFavorite(new File(folderPath))) {

            favouriteIcon.setBackgroundResource(R.drawable.favoriteheart);
        } else {
            favouriteIcon.setBackgroundResource(R.drawable.favoriteshow);
        }
        deleteButton = findViewById(R.id.delete);
        deleteButton.setOnClickListener(this);
        printButton = (LinearLayout) findViewById(R.id.print);
        printButton.setOnClickListener(this);

        sharePdfButton = findViewById(R.id.sharepdf);
        sharePdfButton.setOnClickListener(this);
        shareImageButton = findViewById(R.id.shareimage);
        shareImageButton.setOnClickListener(this);
    }

    /**
     * Builds a PDF with one page per file in the folder, stores it in the pdfFile field, then
     * prints it through printAdapter.
     */
    public void createPdfAndPrint() {
        imageUris = new ArrayList<>();
        File folder = new File(folderPath);
        final File[] files = folder.listFiles();
        for (final File file : files) {
            lastUri = Uri.fromFile(file);
            imageUris.add(lastUri);
        }
        // A default iText Document is A4, 595 pt wide, with 36 pt margins on each side.
        Document doc = new Document();

        // The .Pdf folder under external storage is created on first use, along with any missing
        // parents.
        File docsFolder = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.app_name) + "/" + ".Pdf");
        if (!docsFolder.exists()) {
            docsFolder.mkdirs();

        }
        // The timestamp has one-second resolution, so two PDFs made within the same second get the
        // same name, and opening the second truncates the first.
        String date = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.US).format(new Date());

        pdfFile = new File(docsFolder, "PDF_" + date + ".pdf");
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(pdfFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            return;
        }
        BufferedOutputStream bos = new BufferedOutputStream(fOut);


        try {
            PdfWriter.getInstance(doc, bos);
        } catch (DocumentException e) {
            e.printStackTrace();
        }

        doc.open();


        // A file that cannot be read as an image is skipped, so the other pages are still added.
        int pages = 0;
        for (int i = 0; i < imageUris.size(); i++) {
            try {
                // Width left between the margins: 595 - 36 - 36 = 523 pt.
                float documentWidth = doc.getPageSize().getWidth() - doc.leftMargin()
                        - doc.rightMargin() - 0;

                final Image image = Image.getInstance(String.valueOf(imageUris.get(i)));

                // Scales each image to that width and keeps its aspect ratio; a 1046-pixel-wide
                // image gets 523 / 1046 * 100 = 50 percent.
                image.scalePercent((documentWidth / image.getWidth()) * 100);
                image.setAlignment(Image.ALIGN_CENTER | Image.ALIGN_TOP);
                // Each image starts its own page.
                doc.newPage();
                doc.add(image);
                pages++;
            } catch (DocumentException | IOException e) {
                e.printStackTrace();
            }
        }
        // A document without pages cannot be closed, e.g. for an empty folder.
        if (pages == 0) {
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            // Buffered bytes are flushed before doc.close, which closes the writer.
            bos.flush();
            fOut.flush();
        } catch (IOException e) {
            Log.w("", "# Exception caz of flush : " + e);
        }
        Log.d("pdftag12", "onCreate: done");
        doc.close();
        try {
            bos.close();
            fOut.close();
        } catch (IOException e) {
            Log.w("", "# Exception caz of close : " + e);
        }
        // The PDF's path is the print job name; printAdapter streams pdfFile, so the field must
        // hold this file before print is called.
        printManager.print(pdfFile.getAbsolutePath(), printAdapter, null);
    }

    public void shareImages() {
        imageUris = new ArrayList<>();
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");
        shareIntent.setType("image/*");
        File folder = new File(folderPath);
        final File[] files = folder.listFiles();
        for (final File file : files) {
            lastUri = Uri.fromFile(file);
            imageUris.add(lastUri);
        }
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);

        startActivity(Intent.createChooser(shareIntent, "Share it via"));
    }

    @Override
    public void onClick(View view) {
        // Routes the four bottom buttons by view id; the favourite button has its own listener.
        switch (view.getId()) {
            case R.id.print:
                createPdfAndPrint();
                break;
            case R.id.delete:
                showDeleteDialog();
                break;
            case R.id.sharepdf:
                sharePdf();
                break;
            case R.id.shareimage:
                shareImages();
                break;
            default:
                break;
        }
    }

    /**
     * Print adapter used by createPdfAndPrint; it sends the finished pdfFile as it is and does not
     * draw pages.
     */
    public final PrintDocumentAdapter printAdapter = new PrintDocumentAdapter() {
        @TargetApi(Build.VERSION_CODES.KITKAT)
        @Override
        public void onLayout(final PrintAttributes oldPrintAttr, final PrintAttributes newPrintAttr, final CancellationSignal cancellationSignal, final LayoutResultCallback layoutResultCallback, final Bundle bundle) {
            // A cancelled layout is reported as cancelled; otherwise one document is described
            // with no page count set.
            if (cancellationSignal.isCanceled()) {
                layoutResultCallback.onLayoutCancelled();
            } else {
                final PrintDocumentInfo pdi = new PrintDocumentInfo.Builder("PDf")
                        .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                        .build();
                // Passing true marks the layout as changed, so the framework goes on to call
                // onWrite.
                layoutResultCallback.onLayoutFinished(pdi, true);
            }
        }

        @TargetApi(Build.VERSION_CODES.KITKAT)
        @Override
        public void onWrite(final PageRange[] pageRanges, final ParcelFileDescriptor destination, final CancellationSignal cancellationSignal, final WriteResultCallback writeResultCallback) {
            InputStream input = null;
            OutputStream output = null;
            try {
                // Copies the whole file into the print destination in 1024-byte chunks until read
                // returns -1.
                input = new FileInputStream(pdfFile.getAbsolutePath());
                output = new FileOutputStream(destination.getFileDescriptor());
                final byte[] buf = new byte[1024];
                int bytesRead;
                while ((bytesRead = input.read(buf)) > 0) {
                    output.write(buf, 0, bytesRead);
                }
                // All pages are reported as written, whatever ranges were requested, because the
                // full file was copied.
                writeResultCallback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
            } catch (final Exception e) {
                // Any failure, including a missing pdfFile, is reported with the exception's text.
                writeResultCallback.onWriteFailed(e.toString());
            } finally {
                // Both streams are closed on every path, and a close error is only logged.
                try {
                    if (input != null) input.close();
                    if (output != null) output.close();
                } catch (final IOException e) {
                    e.printStackTrace();
                }

            }
        }
    };

    /**
     * Same PDF build as createPdfAndPrint, but the result goes to a share chooser as one
     * application/pdf attachment.
     */
    public void sharePdf() {

        imageUris = new ArrayList<>();
        Intent pdfFileIntent = new Intent(Intent.ACTION_SEND);
        pdfFileIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pdfFileIntent.setType("application/pdf");

        File folder = new File(folderPath);
        final File[] files = folder.listFiles();
        for (final File file : files) {
            lastUri = Uri.fromFile(file);
            imageUris.add(lastUri);
        }
        Document doc = new Document();

        File docsFolder = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.app_name) + "/" + ".Pdf");
        if (!docsFolder.exists()) {
            docsFolder.mkdirs();

        }
        String date = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.US).format(new Date());

        // A local pdfFile shadows the field, so sharing never changes the file the print adapter
        // reads.
        File pdfFile = new File(docsFolder, "PDF_" + date + ".pdf");
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(pdfFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            return;
        }
        BufferedOutputStream bos = new BufferedOutputStream(fOut);


        try {
            PdfWriter.getInstance(doc, bos);
        } catch (DocumentException e) {
            e.printStackTrace();
        }

        doc.open();


        // A file that cannot be read as an image is skipped, so the other pages are still added.
        int pages = 0;
        for (int i = 0; i < imageUris.size(); i++) {
            try {
                float documentWidth = doc.getPageSize().getWidth() - doc.leftMargin()
                        - doc.rightMargin() - 0;

                final Image image = Image.getInstance(String.valueOf(imageUris.get(i)));

                image.scalePercent((documentWidth / image.getWidth()) * 100);
                image.setAlignment(Image.ALIGN_CENTER | Image.ALIGN_TOP);
                doc.newPage();
                doc.add(image);
                pages++;
            } catch (DocumentException | IOException e) {
                e.printStackTrace();
            }
        }
        // A document without pages cannot be closed, e.g. for an empty folder.
        if (pages == 0) {
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            bos.flush();
            fOut.flush();
        } catch (IOException e) {
            Log.w("", "# Exception caz of flush : " + e);
        }
        Log.d("pdftag12", "onCreate: done");
        doc.close();
        try {
            bos.close();
            fOut.close();
        } catch (IOException e) {
            Log.w("", "# Exception caz of close : " + e);
        }
        Uri uri = Uri.fromFile(pdfFile.getAbsoluteFile());
        pdfFileIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(pdfFileIntent, "Share it via"));

    }

    @Override
    public void onResume() {
        // Relisting on every resume picks up files added or removed while another screen was in
        // front, including those deleted before recreate.
        folder = new File(folderPath);

        if (folder.exists()) {

            files = folder.listFiles();
            Folderimageadapter adapter = new Folderimageadapter(this, files);
            gridView.setAdapter(adapter);
            // Newest files first; the adapter shares this array
            Arrays.sort(files, (a, b) -> {
                // Explicit comparisons return -1, 1 or 0; a file modified at 2000 ms sorts before
                // one modified at 1000 ms.
                if (a.lastModified() > b.lastModified()) {
                    return -1;
                } else if (a.lastModified() < b.lastModified()) {
                    return 1;
                } else {
                    return 0;
                }
            });

        } else {
            Toast.makeText(this, " Folder is Empty", Toast.LENGTH_SHORT).show();
        }
        super.onResume();
    }

    /**
     * DocListener callbacks: each one does nothing, and those returning boolean return false.
     */
    @Override
    public boolean add(Element element) throws DocumentException {
        return false;
    }

    @Override
    public boolean setMarginMirroringTopBottom(boolean b) {
        return false;
    }

    @Override
    public void setPageCount(int i) {

    }

    @Override
    public boolean setMargins(float v, float v1, float v2, float v3) {
        return false;
    }

    @Override
    public boolean setMarginMirroring(boolean b) {
        return false;
    }

    @Override
    public boolean setPageSize(Rectangle rectangle) {
        return false;
    }

    @Override
    public boolean newPage() {
        return false;
    }

    @Override
    public void resetPageCount() {

    }

    @Override
    public void open() {

    }

    @Override
    public void close() {

    }

    /**
     * Grid adapter over a File array it shares with the activity; reordering that array changes
     * what the grid shows.
     */
    public class Folderimageadapter extends BaseAdapter {
        public Context context;
        public TextView nameView;
        public File[] files;

        public Folderimageadapter(Context context, File[] files) {

            this.context = context;
            this.files = files;
        }

        @Override
        public int getCount() {
            // The item count is the array length.
            return files.length;
        }

        @Override
        public Object getItem(int i) {
            return files[i];
        }

        @Override
        public long getItemId(int i) {
            // Every item reports id 0.
            return 0;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A row is inflated only when the grid passes no recycled view to reuse.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) context.
                        getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.showimage_layout, null);
            }
            // The image and name views are stored in activity and adapter fields, and each call
            // overwrites them.
            folderimage = (ImageView) view.findViewById(R.id.folderimage);
            // Picasso loads the file with its memory and disk caches bypassed, so each bind reads
            // the image from storage again, and a file rewritten under the same name shows its new
            // content.
            Picasso.get().load(files[position]).networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(folderimage);
            nameView = (TextView) view.findViewById(R.id.text);
            nameView.setText(files[position].getName());

            return view;
        }


    }
}
