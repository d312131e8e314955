/*
 * Lists the scans saved under the app folder's "id" directory on external storage and runs each
 * action offered for one entry. The actions are converting images or image folders to PDF with
 * iText, sharing through the system chooser, password-protecting, renaming, moving or copying to
 * the Document, book or photo folders, and deleting. onCreateView binds the views, stores this
 * instance in the static idlist and fills the list through allfiles. showDetail opens an option
 * sheet whose tapped index picks the action, and every action takes a position into the static
 * files array, so it must be read against the array allfiles last built. The password field
 * carries the dialog's text to ProtectPdfTask, and protectedFile carries that task's output to
 * onActivityResult, which deletes it once the chooser returns.
 */
package com.cyvoria.camscanner.pdfscanner.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.PdfWriter;
import com.cyvoria.camscanner.pdfscanner.FirstActivity;
import com.cyvoria.camscanner.pdfscanner.R;
import com.cyvoria.camscanner.pdfscanner.adapter.DataAdapter;
import com.cyvoria.camscanner.pdfscanner.modal.ItemData;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * The fragment keeps its list state in static fields so other classes can reach it through
 * Idlist.idlist; only the most recently created view's widgets are held there.
 */
public class Idlist extends Fragment {
    /**
     * Matches the last dot and what follows it, but only if at least one character comes before
     * the dot and at least one non-dot follows it: "scan.jpg" gives "scan", "a.b.jpg" gives "a.b",
     * while ".hidden" and "name." are left whole.
     */
    public static final Pattern EXTENSION_PATTERN = Pattern.compile("(?<=.)\\.[^.]+$");

    /**
     * The entries of the "id" folder as of the last allfiles call; every position passed to the
     * action methods indexes this array, so it shifts whenever the folder is listed again.
     */
    public static File[] files;
    /**
     * Set to the live fragment in onCreateView; the move/copy dialog uses the same pattern on the
     * other tabs' statics to refresh them.
     */
    public static Idlist idlist;
    public View rootView;
    /**
     * The main list of files; allfiles shows or hides it against noDataLayout.
     */
    public static RecyclerView imagelist;
    /**
     * A backdrop behind the option sheet; tapping it closes the sheet, and most actions hide it
     * before opening their own dialog.
     */
    public static RelativeLayout relativeLayout;
    /**
     * The option sheet built by showDetail, shown over relativeLayout.
     */
    public static ListView itemlist;
    public RelativeLayout noDataLayout;
    /**
     * Scratch list of file URIs; each method that uses it starts from a new empty list before
     * filling it from one folder.
     */
    public ArrayList<Uri> sharedUris;
    public ArrayList<ItemData> itemDataList;
    /**
     * Raw, untrimmed text from the password dialog, read later by ProtectPdfTask on its background
     * thread.
     */
    public String password;
    /**
     * The encrypted copy last produced by ProtectPdfTask; onActivityResult deletes it after the
     * share chooser returns.
     */
    public File protectedFile;

    /**
     * Strips only the final extension using EXTENSION_PATTERN, so a file named "id/photo.1.png"
     * yields "photo.1", which saveImageAsPdf then uses as the PDF name.
     */
    public  static String getFileNameWithoutExtension(File file) {
        String fileName = file.getName();
        return EXTENSION_PATTERN.matcher(fileName).replaceAll("");
    }


    /**
     * Offers two ways to share a folder: every file in it as images, or all of them merged into
     * one PDF that is then shared.
     */
    public void shareFolder(int position) {

        // Closes the option sheet first so it is not left showing behind the dialog.
        itemlist.setVisibility(View.GONE);
        relativeLayout.setVisibility(View.GONE);

        // Only the dialog setup runs inside this try; the click handlers run later, outside it, so
        // their exceptions are not caught here.
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            final LayoutInflater inflater = getLayoutInflater();
            final View dialogView = inflater.inflate(R.layout.delete_dialog_box, null);
            builder.setView(dialogView);

            final android.app.AlertDialog alertDialog = builder.create();
            alertDialog.setCancelable(true);
            alertDialog.setCanceledOnTouchOutside(false);
            TextView btn_image = dialogView.findViewById(R.id.tvOk);
            btn_image.setText(R.string.image);

            TextView btn_pdf = dialogView.findViewById(R.id.tvOk2);
            btn_pdf.setText(R.string.pdf);
            TextView text = dialogView.findViewById(R.id.text);
            text.setText(R.string.share);
            btn_image.setOnClickListener(v -> {
                sharedUris = new ArrayList<>();
                alertDialog.dismiss();
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                        "Here are some files.");
                shareIntent.setType("image/*");


                // listFiles returns null if the entry is no longer a readable directory, and
                // requireNonNull then throws inside the click handler.
                File[] imgFiles = Objects.requireNonNull(files[position].listFiles());
                for (File file : imgFiles) {
                    Uri uri = Uri.fromFile(file);
                    sharedUris.add(uri);
                }

                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, sharedUris);
                startActivity(Intent.createChooser(shareIntent, "Share it via"));
            });


            // Builds a PDF with one page per file of the folder and shares it as a single
            // "application/pdf" stream.
            btn_pdf.setOnClickListener(v -> {
                alertDialog.dismiss();
                sharedUris = new ArrayList<>();
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.setType("application/pdf");

                File[] imgFiles = Objects.requireNonNull(files[position].listFiles());
                for (File file : imgFiles) {
                    Uri uri = Uri.fromFile(file);
                    sharedUris.add(uri);
                }

                FileOutputStream fileOutputStream = null;
                Document document = new Document();
                File sdCard = Environment.getExternalStorageDirectory();
                // Shared PDFs go into ".Pdf", a separate dot-prefixed folder from the "Pdf" folder
                // that the save actions write to.
                File dir = new File(sdCard, getResources().getString(R.string.app_name) + "/.Pdf");
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                // Hyphens replace colons in the time so the result is a valid file name; two
                // shares within the same second get the same name and the second overwrites the
                // first.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.US);
                Date now = new Date();
                String fileName = formatter.format(now);
                File outputFile = new File(dir, "PDF_" + fileName + ".pdf");

                try {
                    fileOutputStream = new FileOutputStream(outputFile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The stream is known to be non-null here because the failure case returned above.
                BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(Objects.requireNonNull(fileOutputStream));

                try {
                    PdfWriter.getInstance(document, bufferedOutputStream);
                } catch (DocumentException e) {
                    e.printStackTrace();
                }
                // With no page added yet, images that fail to load are simply skipped by the loop
                // below.
                document.open();

                // Counts the images that made it into the document; a folder with only unreadable
                // or non-image files leaves it at 0.
                int pages = 0;
                for (int i = 0; i < sharedUris.size(); i++) {
                    try {
                        Image image = Image.getInstance(String.valueOf(sharedUris.get(i)));
                        // Scales each image to fill the width between the margins: scalePercent
                        // takes a percentage, hence the factor 100. With a usable width of 523 and
                        // an image 1046 wide, scaler is 50, halving the image.
                        float scaler = ((document.getPageSize().getWidth() - document.leftMargin()
                                - document.rightMargin() - 0) / image.getWidth()) * 100;
                        image.scalePercent(scaler);
                        image.setAlignment(Image.ALIGN_CENTER | Image.ALIGN_TOP);
                        // Starting a new page before each add gives one image per page; iText does
                        // not add an empty page when the current one has no content yet.
                        document.newPage();
                        document.add(image);
                        pages++;
                    } catch (DocumentException | IOException e) {
                        e.printStackTrace();
                    }
                }
                // With no pages there is nothing worth sharing, so the empty output file is
                // removed instead of being sent.
                if (pages == 0) {
                    Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                    outputFile.delete();
                    return;
                }
                try {
                    bufferedOutputStream.flush();
                    fileOutputStream.flush();
                } catch (IOException e) {
                    Log.w("", "# Exception caz of flush : " + e);
                }
                Log.d("ayushi12", "onCreate: done");
                // Closing the document writes the rest of the PDF structure, so it has to happen
                // before the file is handed to the chooser.
                document.close();
                try {
                    bufferedOutputStream.close();
                    fileOutputStream.close();
                } catch (IOException ioe) {
                    Log.w("", "# Exception caz of close : " + ioe);
                }

                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(outputFile.getAbsoluteFile()));
                startActivity(Intent.createChooser(shareIntent, "Share it via"));
            });
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Turns a single image into a one-page PDF that opens only with the given password, then
     * shares it; the parameter shadows the password field.
     */
    public void shareEncryptedPdf(int position, String password) {

        // Parsing the bare absolute path gives a URI whose text is just that path, which is what
        // Image.getInstance receives below.
        Uri uri = Uri.parse(files[position].getAbsolutePath());
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.setType("application/pdf");

        FileOutputStream fileOutputStream = null;
        Document document = new Document();
        File sdCard = Environment.getExternalStorageDirectory();
        File dir = new File(sdCard, getResources().getString(R.string.app_name) + "/.Pdf");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.US);
        Date now = new Date();
        String fileName = formatter.format(now);
        File outputFile = new File(dir, "PDF_" + fileName + ".pdf");

        try {
            fileOutputStream = new FileOutputStream(outputFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
            return;
        }

        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(Objects.requireNonNull(fileOutputStream));

        try {
            PdfWriter pdfWriter = PdfWriter.getInstance(document, bufferedOutputStream);
            // The same bytes serve as user and owner password, printing is the only permission
            // granted, and AES-128 is used. iText requires encryption to be set before the
            // document is opened, so this must precede document.open.
            pdfWriter.setEncryption(password.getBytes(), password.getBytes(),
                    PdfWriter.ALLOW_PRINTING, PdfWriter.ENCRYPTION_AES_128);
            document.open();
            Image image = Image.getInstance(String.valueOf(uri));
            float scaler = ((document.getPageSize().getWidth() - document.leftMargin()
                    - document.rightMargin() - 0) / image.getWidth()) * 100;
            image.scalePercent(scaler);
            image.setAlignment(Image.ALIGN_CENTER | Image.ALIGN_TOP);
            document.newPage();
            document.add(image);
        } catch (DocumentException | IOException e) {
            // Any failure while building the page discards the half-written file and stops before
            // sharing.
            e.printStackTrace();
            Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
            outputFile.delete();
            return;
        }
        try {
            bufferedOutputStream.flush();
            fileOutputStream.flush();
        } catch (IOException e) {
            Log.w("", "# Exception caz of flush : " + e);
        }
        document.close();
        try {
            bufferedOutputStream.close();
            fileOutputStream.close();
        } catch (IOException ioe) {
            Log.w("", "# Exception caz of close : " + ioe);
        }

        // Shares the encrypted copy, not the source image, so the recipient needs the password.
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(outputFile.getAbsoluteFile()));
        startActivity(Intent.createChooser(shareIntent, "Share it via"));

    }

    /**
     * Renames the chosen entry in place within its parent folder; a folder takes the typed name as
     * is, while a file keeps its original extension.
     */
    public void showRenameDialog(File item) {

        itemlist.setVisibility(View.GONE);
        relativeLayout.setVisibility(View.GONE);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(Objects.requireNonNull(getActivity()));
        final LayoutInflater inflater = getActivity().getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.filesave, null);
        builder.setView(dialogView);
        final androidx.appcompat.app.AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(false);
        TextView btn_rename = dialogView.findViewById(R.id.tvOk);
        btn_rename.setText(R.string.Done);
        TextView btn_cancel = dialogView.findViewById(R.id.cancel);
        btn_cancel.setText(R.string.cancel);

        EditText details = dialogView.findViewById(R.id.text3);
        TextView text = dialogView.findViewById(R.id.tvDialogText);
        text.setText(getString(R.string.filename));

        btn_rename.setOnClickListener(v -> {

            // An empty name only shows a toast; the list is still refreshed and the dialog closed
            // below either way.
            if (details.getText().toString().length() == 0) {
                Toast.makeText(getActivity(), "Please Enter File Name", Toast.LENGTH_SHORT).show();
            } else {
                // Folders get exactly the typed text as their new name, with nothing appended.
                if (item.isDirectory()) {

                    File from = new File(item.getParent(), item.getName());
                    File to = new File(item.getParent(), details.getText().toString());
                    from.renameTo(to);


                } else {
                    String filename = item.getName();
                    // The extension runs from the last dot in the name, and a name with no dot has
                    // none. Renaming "id/scan.jpg" with the input "receipt" gives "id/receipt.jpg".
                    String extension = filename.lastIndexOf(".") < 0 ? "" : filename.substring(filename.lastIndexOf("."));
                    File from = new File(item.getParent(), item.getName());
                    File to = new File(item.getParent(), details.getText().toString() + extension);
                    from.renameTo(to);


                }
            }
            // Listing the folder again is needed because the renamed entry may sort to a new
            // position in files.
            allfiles();
            alertDialog.dismiss();

        });
        btn_cancel.setOnClickListener(v -> alertDialog.dismiss());
        alertDialog.show();
    }

    /**
     * Lists the "id" folder into files and rebuilds the main list from it, switching to the
     * empty-state layout when the folder is missing or empty.
     */
    public void allfiles()   {
        File sdCard = Environment.getExternalStorageDirectory();
        File dir = new File(sdCard, getResources().getString(R.string.app_name) + "/id");
        if (dir.exists()) {
           // The array is replaced only when the folder exists; if it does not, files keeps
           // whatever the previous call stored.
           files = dir.listFiles();
           if (Objects.requireNonNull(files).length == 0){
                noDataLayout.setVisibility(View.VISIBLE);
                imagelist.setVisibility(View.GONE);
            }else {
                noDataLayout.setVisibility(View.GONE);
                imagelist.setVisibility(View.VISIBLE);
                // A fresh layout manager and adapter are set on every call, so the list always
                // reflects the latest listing rather than updating the old adapter.
                imagelist.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                // The "id" tag tells the shared adapter which tab's list it is showing.
                DataAdapter adapter = new DataAdapter(files, getContext(),"id");
                imagelist.setAdapter(adapter);
            }
        }else {
            noDataLayout.setVisibility(View.VISIBLE);
            imagelist.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for a password, then protects and shares the entry by kind: a folder becomes one
     * encrypted multi-page PDF, a PDF file is re-encrypted in the background, and any other file
     * becomes an encrypted one-page PDF.
     */
    public final void showPasswordDialog(int position) {

        itemlist.setVisibility(View.GONE);
        relativeLayout.setVisibility(View.GONE);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.passwordlayout, null);
        builder.setView(dialogView);

        AlertDialog alertDialog = builder.create();
        // Neither back nor an outside tap closes this dialog, so the cancel button is the only way
        // out without choosing.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);

        // The dialog window's own background is cleared so only the inflated layout's background
        // shows.
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        EditText edittext = dialogView.findViewById(R.id.edittext);
        TextView cancel = dialogView.findViewById(R.id.cancel);
        cancel.setOnClickListener(view -> alertDialog.dismiss());
        TextView open = dialogView.findViewById(R.id.open);
        open.setOnClickListener(view -> {
            // Stored untrimmed for ProtectPdfTask, while the other two paths below receive the
            // trimmed text.
            password = edittext.getText().toString();

            // Folders go to the multi-page path; for files the extension decides between
            // restamping an existing PDF and building one from an image.
            if (files[position].isDirectory()) {
                shareFolderAsEncryptedPdf(position, edittext.getText().toString().trim());
                alertDialog.dismiss();
            } else {
                String filename = files[position].getName();
                String extension = filename.lastIndexOf(".") < 0 ? "" : filename.substring(filename.lastIndexOf("."));
                Log.d("sdfdjh1234", "onBindViewHolder: " + extension);
                // The check is case-sensitive, so a file ending in ".PDF" is treated as an image.
                if (extension.equals(".pdf")) {
                    // Reading and rewriting a whole PDF runs on a background thread; the task then
                    // opens the chooser itself, so the dialog can close right away.
                    ProtectPdfTask protectPdfTask = new ProtectPdfTask();
                    protectPdfTask.execute(files[position].getAbsolutePath());

                } else {
                    shareEncryptedPdf(position, edittext.getText().toString().trim());
                }
                alertDialog.dismiss();
            }

        });


        alertDialog.show();

    }

    /**
     * Offers three destination folders next to "id"; the action string "copy" copies the entry,
     * and any other value moves it.
     */
    public final void showMoveCopyDialog(File file, String action) {
        itemlist.setVisibility(View.GONE);
        relativeLayout.setVisibility(View.GONE);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.movelayout, null);
        builder.setView(dialogView);

        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(false);

        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        TextView actionname = dialogView.findViewById(R.id.actionname);
        // Only the title text differs between copy and move; the three destination handlers share
        // the same logic.
        if (action.equals("copy")) {
            actionname.setText(R.string.copy);
        } else {
            actionname.setText(R.string.move);
        }
        TextView idlist = dialogView.findViewById(R.id.id);
        idlist.setText(R.string.Document);
        // Sends the entry to the app folder's "Document" directory, creating it first if needed.
        idlist.setOnClickListener(view -> {
            File sdCard = Environment.getExternalStorageDirectory();
            File dir = new File(sdCard, getResources().getString(R.string.app_name) + "/Document");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The entry keeps its name in the target folder: "id/Receipts" becomes
            // "Document/Receipts".
            String newPath = dir + "/" + file.getName();
            if (action.equals("copy")) {

                try {
                    // Copies folders recursively, and files of the same name already in the target
                    // are overwritten.
                    copyDirectory(file, new File(newPath));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {

                try {
                    // Files.move comes from java.nio.file, which the platform provides from
                    // Android O; the call runs only on those releases. It throws, and the error is
                    // only printed, when the target name already exists.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Files.move(Paths.get(String.valueOf(file)), Paths.get(newPath));
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Both this list and the destination tab's list are refreshed, since an entry left one
            // folder and reached the other.
            allfiles();
            DocumentList.documentList.allfiles();
            alertDialog.dismiss();



        });
        TextView book = dialogView.findViewById(R.id.book);
        book.setText(R.string.Book);
        // Same steps as the Document target, with the "book" folder and the book tab refreshed
        // afterwards.
        book.setOnClickListener(view -> {
            File sdCard = Environment.getExternalStorageDirectory();
            File dir = new File(sdCard, getResources().getString(R.string.app_name) + "/book");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String newPath = dir + "/" + file.getName();
            if (action.equals("copy")) {

                try {
                    copyDirectory(file, new File(newPath));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {

                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Files.move(Paths.get(String.valueOf(file)), Paths.get(newPath));
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }


            }
            allfiles();
            Booklist.booklist.allfiles();
            alertDialog.dismiss();


        });
        TextView photo = dialogView.findViewById(R.id.photo);
        photo.setText(R.string.Photo);
        // Same steps again for the "photo" folder, refreshing the photo tab.
        photo.setOnClickListener(view -> {
            File sdCard = Environment.getExternalStorageDirectory();
            File dir = new File(sdCard, getResources().getString(R.string.app_name) + "/photo");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String newPath = dir + "/" + file.getName();
            if (action.equals("copy")) {

                try {
                    copyDirectory(file, new File(newPath));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {

                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Files.move(Paths.get(String.valueOf(file)), Paths.get(newPath));
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }


            }
            allfiles();
            Photolist.photolist.allfiles();
            alertDialog.dismiss();


        });

        alertDialog.show();
    }

    /**
     * Asks the media scanner to look at the external storage root so other apps' galleries notice
     * created or deleted files.
     */
    public void callBroadCast() {

        Log.e("-->", " >= 14");
        // Passing null for the MIME types lets the scanner infer each type; the callback only logs
        // the scanned path and URI.
        MediaScannerConnection.scanFile(getActivity(),
                new String[]{Environment.getExternalStorageDirectory().toString()}, null,
                (path, uri) -> {
                    Log.e("ExternalStorage", "Scanned " + path + ":");
                    Log.e("ExternalStorage", "-> uri=" + uri);
                });
    }

    /**
     * Copies a file, or a folder with everything below it, to the target path, creating target
     * folders on the way down.
     */
    public void copyDirectory(File sourceLocation, File targetLocation) throws IOException {

        if (sourceLocation.isDirectory()) {
            if (!targetLocation.exists()) {
                // A single mkdir is enough because the recursion creates each parent before
                // descending into it.
                targetLocation.mkdir();
            }

            String[] children = sourceLocation.list();
            // Each child is copied to the same name under the target, so the tree shape is kept.
            for (String s : children) {
                copyDirectory(new File(sourceLocation, s), new File(targetLocation, s));
            }
        } else {
            // Try-with-resources closes both streams even when a read or write throws, and the
            // exception still propagates to the caller.
            try (InputStream in = new FileInputStream(sourceLocation);
                 OutputStream out = new FileOutputStream(targetLocation)) {

                // Copy the bits from input stream to output stream
                byte[] buf = new byte[1024];
                int len;
                // read returns -1 at the end of the file; a 2500-byte file is copied as chunks of
                // 1024, 1024 and 452 bytes.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
        }
    }

    /**
     * Confirms before deleting; the layout shared with the share dialog is reused with its first
     * button as cancel and its second as yes.
     */
    public void showDeleteDialog(File myFile) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(Objects.requireNonNull(getActivity()));
        final LayoutInflater inflater = getActivity().getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.delete_dialog_box, null);
        builder.setView(dialogView);
        final androidx.appcompat.app.AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        // tvOk cancels here although it is the "image" button in the share dialogs; only the
        // labels set below tell them apart.
        TextView btn_cancel = dialogView.findViewById(R.id.tvOk);
        TextView btn_delete = dialogView.findViewById(R.id.tvOk2);
        TextView text = dialogView.findViewById(R.id.text);
        btn_cancel.setText(R.string.cancel);
        btn_delete.setText(R.string.yes);
        text.setText(R.string.doy);


        btn_cancel.setOnClickListener(v ->

                alertDialog.dismiss()
        );
        btn_delete.setOnClickListener(v -> {
            deleteImage(myFile);
            alertDialog.dismiss();
        });
        alertDialog.show();
    }

    /**
     * Removes a file, or a folder together with its direct children, then refreshes the list and
     * rescans storage.
     */
    public void deleteImage(File myFile) {

        String path = myFile.getAbsolutePath();
        File file = new File(path);

        // Only direct children are deleted before the folder itself, and the success toast is
        // shown whatever the delete calls return.
        if (file.isDirectory()) {
            String[] children = file.list();
            for (String child : children) {
                new File(file, child).delete();
            }
            file.delete();
            Toast.makeText(getActivity(), "Succefully Deleted ", Toast.LENGTH_SHORT).show();
            callBroadCast();

            allfiles();

        } else if (file.exists()) {
            // For plain files the result of delete chooses between the success and failure toasts,
            // and only success triggers a refresh.
            if (file.delete()) {
                Toast.makeText(getActivity(), "Succesfully Deleted", Toast.LENGTH_SHORT).show();
                callBroadCast();

                allfiles();

            } else {
                Toast.makeText(getActivity(), "Failed To Delete", Toast.LENGTH_SHORT).show();
            }
        }
        // The option sheet is hidden in every case, including when the entry no longer exists.
        itemlist.setVisibility(View.GONE);
        relativeLayout.setVisibility(View.GONE);
    }


    /**
     * Runs when the chooser started by ProtectPdfTask returns, whatever its request or result
     * code, and deletes the temporary protected copy so it does not remain in the "id" list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful delete is followed by a storage rescan and a fresh listing, since the copy
        // was written inside the listed folder.
        if (protectedFile.exists()) {
            if (protectedFile.delete()) {
                Log.d("lkdsjfk", "onActivityResult: Delete");
                callBroadCast();
                allfiles();
            } else {
                Log.d("lkdsjfk", "onActivityResult: Failed to Delete");
            }
        }
    }

    /**
     * Re-encrypts an existing PDF off the main thread and then shares the protected copy; the
     * input path is passed as the first parameter of execute.
     */
    public class ProtectPdfTask extends AsyncTask<String, Void, Void> {
        /**
         * Written in the background and read in onPostExecute, which AsyncTask runs on the main
         * thread after doInBackground returns.
         */
        public String outputPath;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(String... params) {
            FileOutputStream out = null;
            try {
                String inputPath = params[0];
                // PdfReader parses the whole source document so the stamper can rewrite it.
                PdfReader pdfReader = new PdfReader(inputPath);
                File file = new File(inputPath);
                // The protected copy is written next to the source as "protected_<name>", so
                // "id/report.pdf" gives "id/protected_report.pdf". onActivityResult deletes it
                // after the chooser returns. outputPath is null again if any step fails.
                outputPath = file.getParent() + "/protected_" + file.getName();
                out = new FileOutputStream(outputPath);
                // The stamper copies the source page by page into the new file while applying the
                // encryption set below.
                PdfStamper pdfStamper = new PdfStamper(pdfReader, out);
                pdfStamper.setEncryption(password.getBytes(), password.getBytes(),
                        PdfWriter.ALLOW_PRINTING, PdfWriter.ENCRYPTION_AES_128);
                // Closing the stamper writes the encrypted document to the output stream.
                pdfStamper.close();
            } catch (Exception e) {
                e.printStackTrace();
                // Nothing to share: no partial copy stays, and onPostExecute says so.
                if (outputPath != null) new File(outputPath).delete();
                outputPath = null;
            } finally {
                try {
                    // Closes the output stream on both success and failure so the file handle is
                    // released.
                    if (out != null) out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {

            if (outputPath == null) {
                Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                return;
            }
            Uri uri = Uri.fromFile(new File(outputPath));
            // Remembered so onActivityResult can delete the copy after sharing.
            protectedFile = new File(outputPath);
            Log.d("jdfkshkjgh", "onPostExecute: " + outputPath);

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setType("application/pdf");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // startActivityForResult is used instead of startActivity so that onActivityResult
            // fires when the chooser returns.
            startActivityForResult(Intent.createChooser(intent, "Share it via"), 1);
        }
    }

    /**
     * Android recreates fragments through a public no-argument constructor.
     */
    public Idlist() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_document_list, container, false);
        itemDataList = new ArrayList<>();
        // From here on, Idlist.idlist points at this instance, which the move/copy handlers of the
        // other tabs can call.
        idlist = this;
        imagelist = rootView.findViewById(R.id.imagelist);
        relativeLayout = rootView.findViewById(R.id.background);
        itemlist = rootView.findViewById(R.id.itemlist);
        noDataLayout = rootView.findViewById(R.id.nodatalayot);
        // Needs noDataLayout and imagelist bound above, so it must come after the findViewById
        // calls.
        allfiles();
        // The root view must be focusable and hold focus, otherwise its key listener never
        // receives the back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener((view, keyCode, keyEvent) -> {
            // Only key-down events count, so one press is not handled twice for down and up.
            if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }

            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Back first closes an open option sheet; a second press leaves for FirstActivity
                // and finishes the host activity.
                if (itemlist.getVisibility() == View.VISIBLE || relativeLayout.getVisibility() == View.VISIBLE) {
                    itemlist.setVisibility(View.GONE);
                    relativeLayout.setVisibility(View.GONE);
                } else {
                    startActivity(new Intent(getContext(), FirstActivity.class));
                    Objects.requireNonNull(getActivity()).finish();
                }
                return true;

            }
            return false;
        });
        return rootView;
    }


    @Override
    public void onResume() {
        allfiles();
        super.onResume();
    }

    /**
     * Opens the option sheet for one entry: folders and non-PDF files get seven options, starting
     * with "Save as PDF", while PDF files get six.
     */
    public void showDetail(int position) {
        Log.d("kjdsfkh", "showDetail: " + files[position]);
        itemDataList = new ArrayList<>();
        // Folders and non-PDF files get the same seven entries in the same order, which the click
        // mapping below relies on.
        if (files[position].isDirectory()) {
            itemDataList.add(new ItemData("Save as PDF", R.drawable.saveaspdf));
            itemDataList.add(new ItemData("Share", R.drawable.sharepdf));
            itemDataList.add(new ItemData("Share PDF with Password", R.drawable.passwordpdf));
            itemDataList.add(new ItemData("Rename", R.drawable.renamepdf));
            itemDataList.add(new ItemData("Move", R.drawable.move));
            itemDataList.add(new ItemData("Copy", R.drawable.copy));
            itemDataList.add(new ItemData("Delete", R.drawable.deletepdf));

        } else {
            String filename = files[position].getName();
            // Same rule as rename: the extension runs from the last dot in the name, and a name
            // with no dot has none.
            String extension = filename.lastIndexOf(".") < 0 ? "" : filename.substring(filename.lastIndexOf("."));
            Log.d("kdjsfkjshgkj", "onClick: " + extension);
            // A PDF cannot be saved as PDF again, so its list leaves out that entry and every
            // later index shifts down by one.
            if (extension.equals(".pdf")) {
                itemDataList.add(new ItemData("Share", R.drawable.sharepdf));
                itemDataList.add(new ItemData("Share PDF with Password", R.drawable.passwordpdf));
                itemDataList.add(new ItemData("Rename", R.drawable.renamepdf));
                itemDataList.add(new ItemData("Move", R.drawable.move));
                itemDataList.add(new ItemData("Copy", R.drawable.copy));
                itemDataList.add(new ItemData("Delete", R.drawable.deletepdf));
            } else {
                itemDataList.add(new ItemData("Save as PDF", R.drawable.saveaspdf));
                itemDataList.add(new ItemData("Share", R.drawable.sharepdf));
                itemDataList.add(new ItemData("Share PDF with Password", R.drawable.passwordpdf));
                itemDataList.add(new ItemData("Rename", R.drawable.renamepdf));
                itemDataList.add(new ItemData("Move", R.drawable.move));
                itemDataList.add(new ItemData("Copy", R.drawable.copy));
                itemDataList.add(new ItemData("Delete", R.drawable.deletepdf));
            }

        }
        // Tapping the backdrop closes the sheet without choosing anything.
        relativeLayout.setOnClickListener(view -> {
            itemlist.setVisibility(View.GONE);
            relativeLayout.setVisibility(View.GONE);
        });
        itemlist.setVisibility(View.VISIBLE);
        relativeLayout.setVisibility(View.VISIBLE);
        // The sheet slides up each time it is opened.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up);
        itemlist.setAnimation(animation);
        ItemAdapter itemAdapter = new ItemAdapter(getContext(), itemDataList);
        itemlist.setAdapter(itemAdapter);
        Log.d("kdjkjdkh", "showDetail: " + itemDataList.size());
        // The list size picks the index mapping: with 7 items index 0 is "Save as PDF", and with 6
        // items index 0 is "Share".
        if (itemDataList.size() == 7) {
            itemlist.setOnItemClickListener((adapterView, view, i, l) -> {
                switch (i) {
                    // A folder becomes a PDF named after the folder, and an image becomes one
                    // named after its file name without the extension.
                    case 0:
                        File item = files[position];
                        if (item.isDirectory()) {
                            saveFolderAsPdf(item.getName(), position);
                        } else {
                            // "scan.jpg" gives "scan", so the result is written as "Pdf/scan.pdf".
                            String fileNameWithoutExtension = getFileNameWithoutExtension(item);
                            saveImageAsPdf(fileNameWithoutExtension, position);
                        }
                        break;
                    case 1:
                        File item1 = files[position];
                        if (item1.isDirectory()) {
                            shareFolder(position);
                        } else {
                            shareFile(item1);
                        }
                        break;
                    case 2:
                        showPasswordDialog(position);
                        break;
                    case 3:
                        showRenameDialog(files[position]);
                        break;
                    case 4:
                        showMoveCopyDialog(files[position], "move");
                        break;
                    case 5:
                        showMoveCopyDialog(files[position], "copy");
                        break;
                    case 6:
                        showDeleteDialog(files[position]);
                        break;
                    default:
                        break;
                }
            });
        } else {
            // Six-item mapping for PDF files, where each action sits one index lower than in the
            // seven-item list.
            itemlist.setOnItemClickListener((adapterView, view, i, l) -> {
                switch (i) {
                    // A PDF is shared as is, with no conversion.
                    case 0:
                        File item1 = files[position];
                        Uri uri = Uri.fromFile(item1);
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                                "Here are some files.");
                        shareIntent.setType("application/pdf");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        startActivity(Intent.createChooser(shareIntent, "Share it via"));
                        break;
                    case 1:
                        showPasswordDialog(position);
                        break;
                    case 2:
                        showRenameDialog(files[position]);
                        break;
                    case 3:
                        showMoveCopyDialog(files[position], "move");
                        break;
                    case 4:
                        showMoveCopyDialog(files[position], "copy");
                        break;
                    case 5:
                        showDeleteDialog(files[position]);
                        break;
                    default:
                        break;
                }
            });
        }
    }

    /**
     * Writes a single image as a one-page PDF into the "Pdf" folder; fileName is the image name
     * without its extension.
     */
    public void saveImageAsPdf(String fileName, int position) {
        itemlist.setVisibility(View.GONE);
        relativeLayout.setVisibility(View.GONE);
        FileOutputStream fileOutputStream = null;
        Document document = new Document();
        File sdCard = Environment.getExternalStorageDirectory();
        File dir = new File(sdCard, getResources().getString(R.string.app_name) + "/Pdf");
        if (!dir.exists()) {
            dir.mkdirs();
        }


        // The name comes from the source image, so saving the same image again overwrites the
        // earlier PDF.
        File outputFile = new File(dir, fileName + ".pdf");

        try {
            fileOutputStream = new FileOutputStream(outputFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
            return;
        }

        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(Objects.requireNonNull(fileOutputStream));

        try {
            PdfWriter.getInstance(document, bufferedOutputStream);
            document.open();
            // Reads the image straight from its absolute path in the files array.
            Image image = Image.getInstance(files[position].getAbsolutePath());
            float scaler = ((document.getPageSize().getWidth() - document.leftMargin()
                    - document.rightMargin() - 0) / image.getWidth()) * 100;
            image.scalePercent(scaler);
            image.setAlignment(Image.ALIGN_CENTER | Image.ALIGN_TOP);
            document.newPage();
            document.add(image);
        } catch (DocumentException | IOException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
            outputFile.delete();
            return;
        }
        try {
            bufferedOutputStream.flush();
            fileOutputStream.flush();
        } catch (IOException e) {
            Log.w("", "# Exception caz of flush : " + e);
        }
        document.close();
        try {
            bufferedOutputStream.close();
            fileOutputStream.close();
        } catch (IOException ioe) {
            Log.w("", "# Exception caz of close : " + ioe);
        }
        // Reached only when the page was built; the flush and close failures above are only
        // logged.
        Toast.makeText(getActivity(), "Saved as PDF", Toast.LENGTH_SHORT).show();
    }


    /**
     * Builds one page per image in the folder, in listFiles() order, which is unspecified. The
     * output goes to the "Pdf" folder that the PDF tab lists, named after the folder.
     */
    public void saveFolderAsPdf(String fileName, int position) {
        // Closes the option sheet before the conversion, which runs on the calling thread.
        itemlist.setVisibility(View.GONE);
        relativeLayout.setVisibility(View.GONE);
        sharedUris = new ArrayList<>();
        // files is non-empty here because a position was chosen from it.
        Log.d("kjdskf", "savetoPDF: " + files[0].getPath());
        // Listing the chosen folder again gives its current contents; requireNonNull throws if it
        // is no longer readable.
        File[] imgFiles = Objects.requireNonNull(new File(files[position].getPath()).listFiles());
        for (File file : imgFiles) {
            Uri uri = Uri.fromFile(file);
            sharedUris.add(uri);
        }

        FileOutputStream fileOutputStream = null;
        Document document = new Document();


        File sdCard = Environment.getExternalStorageDirectory();
        File dir = new File(sdCard, getResources().getString(R.string.app_name) + "/Pdf");
        if (!dir.exists()) {
            dir.mkdirs();
        }


        // "id/Receipts" becomes "Pdf/Receipts.pdf", and a folder with the same name later
        // overwrites it.
        File outputFile = new File(dir, fileName + ".pdf");

        try {
            fileOutputStream = new FileOutputStream(outputFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
            return;
        }

        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(Objects.requireNonNull(fileOutputStream));

        try {
            // A failure here is only printed, and document.open below still runs.
            PdfWriter.getInstance(document, bufferedOutputStream);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        document.open();

        int pages = 0;
        for (int i = 0; i < sharedUris.size(); i++) {
            try {
                Image image = Image.getInstance(String.valueOf(sharedUris.get(i)));
                float scaler = ((document.getPageSize().getWidth() - document.leftMargin()
                        - document.rightMargin() - 0) / image.getWidth()) * 100;
                image.scalePercent(scaler);
                image.setAlignment(Image.ALIGN_CENTER | Image.ALIGN_TOP);
                document.newPage();
                document.add(image);
                pages++;
            } catch (DocumentException | IOException e) {
                e.printStackTrace();
            }
        }
        // When no file in the folder could be read as an image, the empty output is deleted rather
        // than reported as saved.
        if (pages == 0) {
            Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
            outputFile.delete();
            return;
        }
        try {
            bufferedOutputStream.flush();
            fileOutputStream.flush();
        } catch (IOException e) {
            Log.w("", "# Exception caz of flush : " + e);
        }
        Log.d("ayushi12", "onCreate: done");
        document.close();
        try {
            bufferedOutputStream.close();
            fileOutputStream.close();
        } catch (IOException ioe) {
            Log.w("", "# Exception caz of close : " + ioe);
        }
        Toast.makeText(getActivity(), "Saved as PDF", Toast.LENGTH_SHORT).show();
    }

    /**
     * Merges every image of a folder into one password-protected PDF in ".Pdf" and shares it, with
     * the timestamp naming used by the other share paths.
     */
    public void shareFolderAsEncryptedPdf(int position, String password) {
        sharedUris = new ArrayList<>();
        File[] imgFiles = Objects.requireNonNull(files[position].listFiles());
        for (File file : imgFiles) {
            Uri uri1 = Uri.fromFile(file);
            sharedUris.add(uri1);
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.setType("application/pdf");

        FileOutputStream fileOutputStream = null;
        Document document = new Document();
        File sdCard = Environment.getExternalStorageDirectory();
        // Encrypted folder PDFs go to the same dot-prefixed ".Pdf" folder as the other shared
        // PDFs.
        File dir = new File(sdCard, getResources().getString(R.string.app_name) + "/.Pdf");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.US);
        Date now = new Date();
        String fileName = formatter.format(now);
        File outputFile = new File(dir, "PDF_" + fileName + ".pdf");

        try {
            fileOutputStream = new FileOutputStream(outputFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
            return;
        }

        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(Objects.requireNonNull(fileOutputStream));

        try {
            // Encryption is set before document.open, which iText requires; a failure is only
            // printed and the document is still opened.
            PdfWriter pdfWriter = PdfWriter.getInstance(document, bufferedOutputStream);
            pdfWriter.setEncryption(password.getBytes(), password.getBytes(),
                    PdfWriter.ALLOW_PRINTING, PdfWriter.ENCRYPTION_AES_128);

        } catch (DocumentException e) {
            e.printStackTrace();
        }
        // Opening the document fixes the encryption settings for the pages added below.
        document.open();

        int pages = 0;
        for (int i = 0; i < sharedUris.size(); i++) {
            try {
                Image image = Image.getInstance(String.valueOf(sharedUris.get(i)));
                float scaler = ((document.getPageSize().getWidth() - document.leftMargin()
                        - document.rightMargin() - 0) / image.getWidth()) * 100;
                image.scalePercent(scaler);
                image.setAlignment(Image.ALIGN_CENTER | Image.ALIGN_TOP);
                document.newPage();
                document.add(image);
                pages++;
            } catch (DocumentException | IOException e) {
                e.printStackTrace();
            }
        }
        // Same rule as the unencrypted paths: no readable image means no share, and the empty
        // output is deleted.
        if (pages == 0) {
            Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
            outputFile.delete();
            return;
        }
        try {
            bufferedOutputStream.flush();
            fileOutputStream.flush();
        } catch (IOException e) {
            Log.w("", "# Exception caz of flush : " + e);
        }
        Log.d("ayushi12", "onCreate: done");
        document.close();
        try {
            bufferedOutputStream.close();
            fileOutputStream.close();
        } catch (IOException ioe) {
            Log.w("", "# Exception caz of close : " + ioe);
        }

        // The chooser receives the encrypted PDF; the source images are not sent.
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(outputFile.getAbsoluteFile()));
        startActivity(Intent.createChooser(shareIntent, "Share it via"));
    }

    public void shareFile(File file) {
        Log.d("fjdkgh", "share: share");
        itemlist.setVisibility(View.GONE);
        relativeLayout.setVisibility(View.GONE);

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            final LayoutInflater inflater = getLayoutInflater();
            final View dialogView = inflater.inflate(R.layout.delete_dialog_box, null);
            builder.setView(dialogView);

            final android.app.AlertDialog alertDialog = builder.create();
            alertDialog.setCancelable(true);
            alertDialog.setCanceledOnTouchOutside(false);
            TextView btn_image = dialogView.findViewById(R.id.tvOk);
            btn_image.setText(R.string.image);

            TextView btn_pdf = dialogView.findViewById(R.id.tvOk2);
            btn_pdf.setText(R.string.pdf);
            TextView text = dialogView.findViewById(R.id.text);
            text.setText(R.string.share);
            // Sends the original file unchanged through the chooser.
            btn_image.setOnClickListener(v -> {
                sharedUris = new ArrayList<>();
                alertDialog.dismiss();
                Uri uri = Uri.fromFile(file);
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                        "Here are some files.");
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(shareIntent, "Share it via"));
            });


            // Converts the file to a one-page PDF in ".Pdf" with a timestamp name, then shares
            // that PDF.
            btn_pdf.setOnClickListener(v -> {
                alertDialog.dismiss();
                // The parsed URI's text is the plain path, which Image.getInstance receives below.
                Uri uri = Uri.parse(file.getAbsolutePath());
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.setType("application/pdf");

                FileOutputStream fileOutputStream = null;
                Document document = new Document();
                File sdCard = Environment.getExternalStorageDirectory();
                File dir = new File(sdCard, getResources().getString(R.string.app_name) + "/.Pdf");
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.US);
                Date now = new Date();
                String fileName = formatter.format(now);
                File outputFile = new File(dir, "PDF_" + fileName + ".pdf");

                try {
                    fileOutputStream = new FileOutputStream(outputFile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }

                BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(Objects.requireNonNull(fileOutputStream));

                try {
                    PdfWriter.getInstance(document, bufferedOutputStream);
                    document.open();
                    // A file that is not a readable image throws here, which deletes the output
                    // file and shows the failure toast.
                    Image image = Image.getInstance(String.valueOf(uri));
                    float scaler = ((document.getPageSize().getWidth() - document.leftMargin()
                            - document.rightMargin() - 0) / image.getWidth()) * 100;
                    image.scalePercent(scaler);
                    image.setAlignment(Image.ALIGN_CENTER | Image.ALIGN_TOP);
                    document.newPage();
                    document.add(image);
                } catch (DocumentException | IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                    outputFile.delete();
                    return;
                }
                try {
                    bufferedOutputStream.flush();
                    fileOutputStream.flush();
                } catch (IOException e) {
                    Log.w("", "# Exception caz of flush : " + e);
                }
                document.close();
                try {
                    bufferedOutputStream.close();
                    fileOutputStream.close();
                } catch (IOException ioe) {
                    Log.w("", "# Exception caz of close : " + ioe);
                }

                // Shares the generated PDF, not the source file.
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(outputFile.getAbsoluteFile()));
                startActivity(Intent.createChooser(shareIntent, "Share it via"));
            });
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Supplies the option sheet's rows, each showing an ItemData's icon and label in list order.
     */
    public static class ItemAdapter extends BaseAdapter {
        public final Context context;
        public final ArrayList<ItemData> items;

        public ItemAdapter(Context context, ArrayList<ItemData> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }


        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the click listeners use the row index, not the id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused and only its icon and text are replaced, so no state from
            // the earlier row remains.
            View view = convertView;
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) Objects.requireNonNull(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
                view = inflater.inflate(R.layout.itemdatalayout, null);

            }


            ItemData itemData = items.get(position);
            ImageView image = view.findViewById(R.id.itemimage);
            // The Image field holds a drawable resource id, set from the R.drawable values passed
            // in showDetail.
            image.setImageResource(itemData.Image);
            TextView text = view.findViewById(R.id.itemname);
            text.setText(itemData.SubjectName);
            return view;
        }

    }

}
