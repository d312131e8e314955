/*
 * Lists the entries of the book folder under the app's folder on external storage and gives each
 * entry a slide-up action menu: convert to PDF, share as image or PDF, share with a password,
 * rename, move, copy and delete. allfiles() fills the static files array and the RecyclerView, and
 * showDetail(position) builds the menu for one entry; every menu action and dialog then indexes
 * that same files array by the position it was given. Image-to-PDF conversion always runs through
 * iText's Document, PdfWriter and Image in the same order: bind the writer, open, add one page per
 * image, flush, close. An existing PDF is encrypted instead by ProtectPdfTask off the main thread.
 * Actions that change the folder call allfiles() again so the list matches the disk.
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
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Pattern;

public class Booklist extends Fragment {
    /**
     * Current listing of the book folder, replaced on every allfiles() call. Every position handed
     * to showDetail and the dialogs indexes this array, so a position is only meaningful against
     * the most recent listing.
     */
    public static File[] files;
    public RelativeLayout noDataLayout;
    /**
     * Static so that other classes can reach the list view. It is reassigned on each onCreateView.
     */
    public static RecyclerView imagelist;
    /**
     * Set to this fragment in onCreateView, giving static access to the instance created last.
     */
    public static Booklist booklist;
    public View rootView;
    public ArrayList<ItemData> itemDataList;
    /**
     * Action menu list; it is shown and hidden together with relativeLayout, the background layout
     * behind it.
     */
    public static ListView itemlist;
    /**
     * Encrypted copy written by ProtectPdfTask and shared from there; onActivityResult deletes it
     * once the share chooser returns.
     */
    public File protectedFile;
    /**
     * Scratch list of file URIs. Each folder conversion or folder share rebuilds it from scratch
     * before use.
     */
    public ArrayList<Uri> selectedUris;
    public static RelativeLayout relativeLayout;
    /**
     * Matches a final dot-plus-suffix only if at least one character comes before the dot, so
     * "scan.jpg" loses ".jpg", "a.b.pdf" loses only ".pdf", and ".hidden" or "noext" stay
     * unchanged.
     */
    public static final Pattern EXTENSION_PATTERN = Pattern.compile("(?<=.)\\.[^.]+$");

    /**
     * Strips the last extension with EXTENSION_PATTERN. Callers take the rest of the name after
     * this result to get the extension, so "scan.jpg" gives "scan" and ".jpg", and a name without
     * an extension gives an empty extension.
     */
    public static String getFileNameWithoutExtension(File file) {
        return EXTENSION_PATTERN.matcher(file.getName()).replaceAll("");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_document_list, container, false);
        itemDataList = new ArrayList<>();

        // The static fields are set here before allfiles() runs, because allfiles() and the menu
        // code reach the views through them.
        booklist = this;
        imagelist = rootView.findViewById(R.id.imagelist);
        relativeLayout = rootView.findViewById(R.id.background);
        itemlist = rootView.findViewById(R.id.itemlist);
        noDataLayout = rootView.findViewById(R.id.nodatalayot);

        // Fills the list before the view is returned, so the first frame already shows either
        // entries or the no-data layout.
        allfiles();
        // The root view must be focusable and hold focus, or the key listener below never receives
        // the back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        // Back first closes an open action menu and its background. Only when
                        // neither is visible does it leave this screen.
                        if (itemlist.getVisibility() == View.VISIBLE || relativeLayout.getVisibility() == View.VISIBLE) {
                            itemlist.setVisibility(View.GONE);
                            relativeLayout.setVisibility(View.GONE);
                        } else {
                            // Starts FirstActivity and finishes the host activity, so pressing
                            // back from there does not return to this list.
                            startActivity(new Intent(getContext(), FirstActivity.class));
                            Objects.requireNonNull(getActivity()).finish();
                        }

                        // handle back button
                        return true;

                }
            }

            // Key-up events and every key other than back are left unconsumed.
            return false;
        });


        return rootView;
    }

    @Override
    public void onResume() {
        // Reloads the listing on every resume, so files added or removed while another screen was
        // open appear here.
        allfiles();
        super.onResume();
    }

    /**
     * Reads the book folder and switches between the list and the no-data layout. A missing folder
     * and an empty folder both show the no-data layout.
     */
    public void allfiles() {
        File sd = Environment.getExternalStorageDirectory();

        // Path is external storage root, then the app_name string resource, then "book". The same
        // root with "Pdf", ".Pdf", "id", "Document" and "photo" is used elsewhere in this class.
        File folder = new File(sd, getResources().getString(R.string.app_name) + "/book");
        if (folder.exists()) {


            files = folder.listFiles();

            if (files.length == 0) {
                noDataLayout.setVisibility(View.VISIBLE);
                imagelist.setVisibility(View.GONE);
            } else {

                noDataLayout.setVisibility(View.GONE);
                imagelist.setVisibility(View.VISIBLE);
                // Each refresh builds a new layout manager and a new DataAdapter over the fresh
                // files array, so the list never keeps stale entries.
                imagelist.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
                DataAdapter dataAdapter = new DataAdapter(files, getContext(), "book");

                imagelist.setAdapter(dataAdapter);

            }


        } else {

            noDataLayout.setVisibility(View.VISIBLE);
            imagelist.setVisibility(View.GONE);
        }

    }

    /**
     * Builds the action menu for files[position] and wires its clicks. A folder or a non-PDF file
     * gets seven items, starting with "Save as PDF"; a PDF gets six, without it. The click
     * handlers below depend on those index orders.
     */
    public void showDetail(int position) {

        Log.d("kjdsfkh", "showDetail: " + files[position]);

        itemDataList = new ArrayList<>();


        if (files[position].isDirectory()) {
            itemDataList.add(new ItemData("Save as PDF", R.drawable.saveaspdf)); // 0
            itemDataList.add(new ItemData("Share", R.drawable.sharepdf)); // 1
            itemDataList.add(new ItemData("Share PDF with Password", R.drawable.passwordpdf)); // 2
            itemDataList.add(new ItemData("Rename", R.drawable.renamepdf)); // 3
            itemDataList.add(new ItemData("Move", R.drawable.move)); // 4
            itemDataList.add(new ItemData("Copy", R.drawable.copy)); // 5
            itemDataList.add(new ItemData("Delete", R.drawable.deletepdf)); // 6
        } else {
            // The extension is the part of the name after the stripped base name. "scan.PDF" gives
            // ".PDF", which fails the case-sensitive test below, so that file gets the seven-item
            // image menu.
            String fileExtension = files[position].getName().substring(getFileNameWithoutExtension(files[position]).length());
            Log.d("kdjsfkjshgkj", "onClick: " + fileExtension);
            if (fileExtension.equals(".pdf")) {
                itemDataList.add(new ItemData("Share", R.drawable.sharepdf)); // 0
                itemDataList.add(new ItemData("Share PDF with Password", R.drawable.passwordpdf)); // 1
                itemDataList.add(new ItemData("Rename", R.drawable.renamepdf)); // 2
                itemDataList.add(new ItemData("Move", R.drawable.move)); // 3
                itemDataList.add(new ItemData("Copy", R.drawable.copy)); // 4
                itemDataList.add(new ItemData("Delete", R.drawable.deletepdf)); // 5

            } else {
                itemDataList.add(new ItemData("Save as PDF", R.drawable.saveaspdf)); // 0
                itemDataList.add(new ItemData("Share", R.drawable.sharepdf)); // 1
                itemDataList.add(new ItemData("Share PDF with Password", R.drawable.passwordpdf)); // 2
                itemDataList.add(new ItemData("Rename", R.drawable.renamepdf)); // 3
                itemDataList.add(new ItemData("Move", R.drawable.move)); // 4
                itemDataList.add(new ItemData("Copy", R.drawable.copy)); // 5
                itemDataList.add(new ItemData("Delete", R.drawable.deletepdf)); // 6
            }
        }


        // Tapping the background behind the menu closes the menu, the same as the back key.
        relativeLayout.setOnClickListener(v -> {
            itemlist.setVisibility(View.GONE);
            relativeLayout.setVisibility(View.GONE);
        });

        itemlist.setVisibility(View.VISIBLE);
        relativeLayout.setVisibility(View.VISIBLE);
        // The slide-up animation is set each time the menu opens, so each opening plays it again.
        Animation slideUpAnim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up);
        itemlist.setAnimation(slideUpAnim);
        // Set item data into ListView
        ItemAdapter itemAdapter = new ItemAdapter(getContext(), itemDataList);
        itemlist.setAdapter(itemAdapter);
        Log.d("kdjkjdkh", "showDetail: " + itemDataList.size());

        // The size tells which menu was built: 7 means a folder or an image, 6 means a PDF.
        // Indexes shift by one between the two, so if an item is added or reordered above, both
        // the lists and the switch below must change.
        if (itemDataList.size() == 7) {
            itemlist.setOnItemClickListener((parent, view, i, id) -> {

                Log.d("ksjdkhkjh", "showDetail: " + i);
                switch (i) {
                    case 0:
                        // Save as PDF
                        File selectedFile = files[position];

                        if (selectedFile.isDirectory()) {

                            // A folder becomes one PDF named after the folder, with one page per
                            // file inside it.
                            saveFolderAsPdf(selectedFile.getName(), position);

                        } else {
                            // It's a file, so handle PDF conversion
                            String fileName = getFileNameWithoutExtension(selectedFile);
                            // A file becomes a one-page PDF named after its base name, so
                            // "scan.jpg" writes "scan.pdf" in the Pdf folder. FileOutputStream
                            // truncates any existing file of that name.
                            saveAsPdf(fileName, position);
                        }

                        break;
                    case 1:

                        File shareFile = files[position];

                        if (shareFile.isDirectory()) {
                            // A folder offers a choice between sharing its images or one PDF built
                            // from them; a single file offers the same choice through
                            // showShareDialog.
                            showFolderShareDialog(position);
                        } else {
                            showShareDialog(shareFile);
                        }
                        break;
                    case 2:
                        // Index 2 is password sharing in the seven-item menu, but index 1 in the
                        // six-item menu below. Both call the same dialog, which checks the file
                        // type again.
                        showPasswordDialog(position);
                        break;
                    case 3:
                        showRenameDialog(files[position]);
                        break;
                    case 4:
                        showMoveOrCopyDialog(files[position], "move");

                        break;
                    case 5:
                        showMoveOrCopyDialog(files[position], "copy");

                        break;
                    case 6:
                        showDeleteDialog(files[position]);

                        break;
                }
            });
        } else {
            // PDF menu: the file is already a PDF, so sharing sends it as is, and the password
            // option encrypts the existing document rather than converting it.
            itemlist.setOnItemClickListener((parent, view, i, id) -> {

                Log.d("ksjdkhkjh", "showDetail: " + i);
                switch (i) {
                    case 0:
                        // Share option click

                        Uri uri = Uri.fromFile(files[position]);
                        // Sends the PDF itself through a file URI with type application/pdf,
                        // without making a copy.
                        Intent share_intent = new Intent();

                        share_intent.setAction(Intent.ACTION_SEND);
                        share_intent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");
                        share_intent.setType("application/pdf");
                        share_intent.putExtra(Intent.EXTRA_STREAM, uri);
                        startActivity(Intent.createChooser(share_intent, "Share it via"));

                        break;
                    case 1:
                        // Share with password option click
                        showPasswordDialog(position);
                        break;
                    case 2:
                        // Rename option click
                        showRenameDialog(files[position]);

                        break;
                    case 3:
                        // Move option click

                        showMoveOrCopyDialog(files[position], "move");

                        break;
                    case 4:
                        // Copy option click
                        showMoveOrCopyDialog(files[position], "copy");

                        break;
                    case 5:
                        // Delete option click

                        showDeleteDialog(files[position]);

                        break;
                }
            });
        }
    }

    /**
     * Converts the single image at files[position] into a one-page PDF in the Pdf folder and
     * reports the outcome with a toast. It hides the menu first, so the menu is gone even when
     * conversion fails.
     */
    public void saveAsPdf(String fileName, int position) {
        itemlist.setVisibility(View.GONE);
        relativeLayout.setVisibility(View.GONE);
        Document document = new Document();
        File sd = Environment.getExternalStorageDirectory();
        File file = new File(sd, getResources().getString(R.string.app_name) + "/Pdf");
        if (!file.exists()) {
            // mkdirs also creates the app folder if it is missing, so the first save works on a
            // fresh install.
            file.mkdirs();
        }
        File pdfFile = new File(file, fileName + ".pdf");
        FileOutputStream outputStream = null;
        try {

            outputStream = new FileOutputStream(pdfFile);


        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
            // Returns before any iText object is bound, so nothing is left to clean up on this
            // path.
            return;
        }

        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(outputStream);
        try {

            // The writer must be bound to the document before open(), or iText has nowhere to
            // write the pages.
            PdfWriter.getInstance(document, bufferedOutputStream);


            document.open();
            Image image = Image.getInstance(files[position].getAbsolutePath());
            // Scale percent that fits the image to the usable page width, which is the page width
            // minus the left and right margins. With a usable width of 523 points and an image
            // 1046 wide, the scaler is 523 / 1046 × 100 = 50, so the image is drawn at half size.
            // Images narrower than the usable width are scaled up.
            float scaler = ((document.getPageSize().getWidth() - document.leftMargin() - document.rightMargin() - 0) / image.getWidth()) * 100;
            image.scalePercent(scaler);
            // Centres the image horizontally and places it at the top of the page.
            image.setAlignment(Image.ALIGN_CENTER | Image.ALIGN_TOP);
            document.newPage();

            document.add(image);


        } catch (DocumentException | IOException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
            // A failed image read or add removes the half-written PDF, so no broken file stays in
            // the Pdf folder.
            pdfFile.delete();
            return;
        }

        try {

            // Buffered bytes are pushed to the file before the document is closed, and any flush
            // error is only logged.
            bufferedOutputStream.flush();
            outputStream.flush();
        } catch (IOException e) {
            Log.w("", "# Exception caz of flush : " + e);
        }


        // close() writes the rest of the PDF structure. Without it the file cannot be opened as a
        // PDF.
        document.close();

        try {
            bufferedOutputStream.close();
            outputStream.close();
        } catch (IOException e) {
            Log.w("", "# Exception caz of close : " + e);
        }


        Toast.makeText(getActivity(), "Saved as PDF", Toast.LENGTH_SHORT).show();


    }

    /**
     * Builds one PDF from every file in the folder at files[position], one page each, named after
     * the folder, so a folder "Scans" becomes "Scans.pdf" in the Pdf folder.
     */
    public void saveFolderAsPdf(String fileName, int position) {
        itemlist.setVisibility(View.GONE);
        relativeLayout.setVisibility(View.GONE);
        selectedUris = new ArrayList<>();
        File selectedDirectory = new File(files[position].getPath());


        // List all files in the directory
        File[] fileList = Objects.requireNonNull(selectedDirectory.listFiles());

        for (File file : fileList) {
            Uri uri = Uri.fromFile(file);
            selectedUris.add(uri);
        }
        Document document = new Document();
        File sd = Environment.getExternalStorageDirectory();
        File file = new File(sd, getResources().getString(R.string.app_name) + "/Pdf");
        if (!file.exists()) {
            file.mkdirs();
        }
        File pdfFile = new File(file, fileName + ".pdf");
        FileOutputStream outputStream = null;
        try {

            outputStream = new FileOutputStream(pdfFile);


        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
            return;
        }

        // requireNonNull guards against a null stream, although the catch above has already
        // returned whenever opening the file fails.
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(Objects.requireNonNull(outputStream));
        try {

            PdfWriter.getInstance(document, bufferedOutputStream);



        } catch (DocumentException e) {
            e.printStackTrace();
        }


        document.open();
        Image image = null;
        // Pages follow the order of listFiles(), which the platform does not define, so page
        // order need not match the file names. A file iText cannot read as an image is skipped,
        // and the other pages are kept.
        for (int i = 0; i < selectedUris.size(); i++) {
            try {


                // Each entry is passed to iText as the text of its file: URI.
                image = Image.getInstance(String.valueOf(selectedUris.get(i)));
                float scaler = ((document.getPageSize().getWidth() - document.leftMargin() - document.rightMargin() - 0) / image.getWidth()) * 100;
                image.scalePercent(scaler);
                image.setAlignment(Image.ALIGN_CENTER | Image.ALIGN_TOP);
                // newPage() before each add gives every image its own page. The scaler is worked
                // out per image, so images of different widths all fill the same usable width.
                document.newPage();

                document.add(image);

            } catch (DocumentException | IOException e) {
                e.printStackTrace();
            }
        }
        // image stays null only when no file in the folder could be read as an image. In that case
        // the output file is deleted and the failure toast is shown.
        if (image == null) {
            Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
            pdfFile.delete();
            return;
        }

        try {

            bufferedOutputStream.flush();
            outputStream.flush();
        } catch (IOException e) {
            Log.w("", "# Exception caz of flush : " + e);
        }
        Log.d("tester12", "onCreate: done");

        document.close();

        try {
            bufferedOutputStream.close();
            outputStream.close();
        } catch (IOException e) {
            Log.w("", "# Exception caz of close : " + e);
        }


        Toast.makeText(getActivity(), "Saved as PDF", Toast.LENGTH_SHORT).show();


    }

    /**
     * Asks for a password and produces an encrypted PDF to share. A folder or an image is
     * converted with encryption, and an existing PDF is encrypted in the background by
     * ProtectPdfTask. The dialog cannot be dismissed by back or an outside tap, only by its two
     * buttons.
     */
    public final void showPasswordDialog(int position) {
        itemlist.setVisibility(View.GONE);
        relativeLayout.setVisibility(View.GONE);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.passwordlayout, null);
        builder.setView(dialogView);

        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final EditText edittext = dialogView.findViewById(R.id.edittext);


        TextView tvNo = dialogView.findViewById(R.id.cancel);
        TextView tvYes = dialogView.findViewById(R.id.open);

        tvNo.setOnClickListener(v -> dialog.dismiss());
        tvYes.setOnClickListener(v -> {
            // The password field is set before the task starts because ProtectPdfTask reads it in
            // doInBackground. That path uses the text untrimmed, while the conversion paths below
            // pass it trimmed.
            password = edittext.getText().toString();

            if (files[position].isDirectory()) {

                shareFolderAsPdf(position, edittext.getText().toString().trim());
                dialog.dismiss();

            } else {
                String fileExtension = files[position].getName().substring(getFileNameWithoutExtension(files[position]).length());
                Log.d("sdfdjh1234", "onBindViewHolder: " + fileExtension);
                // Case-sensitive, the same test showDetail uses, so "x.PDF" is treated as an image
                // and goes through conversion.
                if (fileExtension.equals(".pdf")) {
                    new ProtectPdfTask().execute(files[position].getAbsolutePath());
                } else {

                    shareFileAsPdf(position, edittext.getText().toString().trim());
                }
                dialog.dismiss();


            }


        });

        dialog.show();
    }

    /**
     * Like saveFolderAsPdf, but writes an encrypted PDF to the .Pdf folder under a timestamped
     * name and then opens a share chooser for it.
     */
    public void shareFolderAsPdf(int position, String pass) {
        selectedUris = new ArrayList<>();
        File selectedDirectory = files[position];

        // List all files in the directory
        File[] fileList = Objects.requireNonNull(selectedDirectory.listFiles());

        for (File file : fileList) {
            Uri uri = Uri.fromFile(file);
            selectedUris.add(uri);
        }
        Intent share_intent = new Intent(Intent.ACTION_SEND);
        share_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share_intent.setType("application/pdf");


        Document document = new Document();
        File sd = Environment.getExternalStorageDirectory();
        // A folder whose name starts with a dot, kept apart from the Pdf folder, so shared copies
        // do not show up as saved PDFs.
        File file = new File(sd, getResources().getString(R.string.app_name) + "/.Pdf");
        if (!file.exists()) {
            file.mkdirs();
        }

        // Second-resolution timestamp with hyphens in place of colons, and Locale.US keeps the
        // digits ASCII. Two shares within the same second get the same name, and the second one
        // overwrites the first.
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.US);
        String time = timeStampFormat.format(new Date());

        File pdfFile = new File(file, "PDF_" + time + ".pdf");
        FileOutputStream outputStream = null;
        try {

            outputStream = new FileOutputStream(pdfFile);


        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
            return;
        }

        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(Objects.requireNonNull(outputStream));
        PdfWriter writer = null;
        try {

            writer = PdfWriter.getInstance(document, bufferedOutputStream);

            // Set the user password and owner password for encryption
            byte[] userPassword = pass.getBytes();
            byte[] ownerPassword = pass.getBytes();
            // Printing is the only permission granted, and the content is encrypted with 128-bit
            // AES.
            int permissions = PdfWriter.ALLOW_PRINTING;
            int encryptionType = PdfWriter.ENCRYPTION_AES_128;

            // Set the encryption parameters
            writer.setEncryption(userPassword, ownerPassword, permissions, encryptionType);


        } catch (DocumentException e) {
            e.printStackTrace();
        }


        document.open();
        Image image = null;
        for (int i = 0; i < selectedUris.size(); i++) {
            try {


                image = Image.getInstance(String.valueOf(selectedUris.get(i)));
                float scaler = ((document.getPageSize().getWidth() - document.leftMargin() - document.rightMargin() - 0) / image.getWidth()) * 100;
                image.scalePercent(scaler);
                image.setAlignment(Image.ALIGN_CENTER | Image.ALIGN_TOP);
                document.newPage();

                document.add(image);

            } catch (DocumentException | IOException e) {
                e.printStackTrace();
            }
        }
        // No readable image means there is nothing to share, so the method returns before the
        // chooser opens.
        if (image == null) {
            Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
            return;
        }

        try {

            bufferedOutputStream.flush();
            outputStream.flush();
        } catch (IOException e) {
            Log.w("", "# Exception caz of flush : " + e);
        }
        Log.d("tester12", "onCreate: done");

        document.close();

        try {
            bufferedOutputStream.close();
            outputStream.close();
        } catch (IOException e) {
            Log.w("", "# Exception caz of close : " + e);
        }


        // The chooser gets a file URI to the finished, closed PDF. The stream is attached only
        // after close(), so the receiver never reads a partial file.
        share_intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pdfFile.getAbsoluteFile()));
        startActivity(Intent.createChooser(share_intent, "Share it via"));
    }

    /**
     * Encrypts a one-page PDF built from the image at files[position] and opens a share chooser
     * for it. Any failure while encrypting, opening or adding shows a toast and ends the method
     * before sharing.
     */
    public void shareFileAsPdf(int position, String pass) {
        // Uri.parse on a plain path keeps the path text unchanged, so iText below receives the
        // file path itself.
        Uri uri = Uri.parse(files[position].getAbsolutePath());
        Intent share_intent = new Intent(Intent.ACTION_SEND);
        share_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share_intent.setType("application/pdf");


        Document document = new Document();
        File sd = Environment.getExternalStorageDirectory();
        File file = new File(sd, getResources().getString(R.string.app_name) + "/.Pdf");
        if (!file.exists()) {
            file.mkdirs();
        }

        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.US);
        String time = timeStampFormat.format(new Date());

        File pdfFile = new File(file, "PDF_" + time + ".pdf");
        FileOutputStream outputStream = null;
        try {

            outputStream = new FileOutputStream(pdfFile);


        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
            return;
        }

        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(Objects.requireNonNull(outputStream));
        PdfWriter writer = null;
        try {

            writer = PdfWriter.getInstance(document, bufferedOutputStream);

            // Set the user password and owner password for encryption
            byte[] userPassword = pass.getBytes();
            byte[] ownerPassword = pass.getBytes();
            int permissions = PdfWriter.ALLOW_PRINTING;
            int encryptionType = PdfWriter.ENCRYPTION_AES_128;

            // Set the encryption parameters
            writer.setEncryption(userPassword, ownerPassword, permissions, encryptionType);


            // The document opens only after the encryption settings are in place.
            document.open();
            Image image = Image.getInstance(String.valueOf(uri));
            float scaler = ((document.getPageSize().getWidth() - document.leftMargin() - document.rightMargin() - 0) / image.getWidth()) * 100;
            image.scalePercent(scaler);
            image.setAlignment(Image.ALIGN_CENTER | Image.ALIGN_TOP);
            document.newPage();

            document.add(image);


        } catch (DocumentException | IOException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
            return;
        }

        try {

            bufferedOutputStream.flush();
            outputStream.flush();
        } catch (IOException e) {
            Log.w("", "# Exception caz of flush : " + e);
        }


        document.close();

        try {
            bufferedOutputStream.close();
            outputStream.close();
        } catch (IOException e) {
            Log.w("", "# Exception caz of close : " + e);
        }


        share_intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pdfFile.getAbsoluteFile()));
        startActivity(Intent.createChooser(share_intent, "Share it via"));
    }

    public String password;

    /**
     * Encrypts an existing PDF in the background and shares the result. params[0] is the source
     * path, and the password comes from the fragment's password field, which must be set before
     * execute().
     */
    public class ProtectPdfTask extends AsyncTask<String, Void, Void> {
        public String outputPath;


        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public Void doInBackground(String... params) {
            try {

                PdfReader reader;
                PdfStamper stamper;

                // The source is opened first, so outputPath is still null if reading fails, and
                // the cleanup below has no file to delete.
                reader = new PdfReader(params[0]);
                File file = new File(params[0]);
                String filePath = file.getParent();
                String fileName = file.getName();


                // The encrypted copy sits next to the source with a "protected_" prefix, so a
                // source at folder/a.pdf gives folder/protected_a.pdf, and an earlier copy of that
                // name is overwritten.
                outputPath = filePath + "/protected_" + fileName;


                stamper = new PdfStamper(reader, new FileOutputStream(outputPath));
                // Same settings as the conversion paths: one password for user and owner, printing
                // allowed, AES 128.
                stamper.setEncryption(password.getBytes(), password.getBytes(), PdfWriter.ALLOW_PRINTING, PdfWriter.ENCRYPTION_AES_128);
                // Closing the stamper writes the encrypted copy out.
                stamper.close();
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure removes a partial output and clears outputPath, which onPostExecute
                // reads as the failure signal.
                if (outputPath != null) new File(outputPath).delete();
                outputPath = null;
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // Runs on the main thread after the background work, so the toast and the chooser can
            // touch the UI.
            if (outputPath == null) {
                Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                return;
            }
            Uri uri = Uri.fromFile(new File(outputPath));
            // Remembered so that onActivityResult can delete the encrypted copy after sharing.
            protectedFile = new File(outputPath);
            Log.d("jdfkshkjgh", "onPostExecute: " + outputPath);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.setType("application/pdf");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

            // Started for a result so that onActivityResult fires when the chooser returns, which
            // is what triggers the cleanup of protectedFile.
            startActivityForResult(Intent.createChooser(shareIntent, "Share it via"), 1);


        }
    }

    /**
     * Offers three target folders (id, Document, photo) and copies or moves sourceFile into the
     * chosen one under the same name. action is compared only with "copy", so any other value
     * moves. Each target refreshes this list and the list of the target folder through its static
     * instance.
     */
    public final void showMoveOrCopyDialog(File sourceFile, String action) {
        itemlist.setVisibility(View.GONE);
        relativeLayout.setVisibility(View.GONE);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.movelayout, null);
        builder.setView(dialogView);

        final AlertDialog dialog = builder.create();
        // Back closes this dialog but an outside tap does not, unlike the password dialog, which
        // neither closes.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView actionname = dialogView.findViewById(R.id.actionname);
        if (action.equals("copy")) {
            actionname.setText(R.string.copy);
        } else {
            actionname.setText(R.string.move);
        }


        TextView id = dialogView.findViewById(R.id.id);
        id.setText(R.string.id);
        id.setOnClickListener(v -> {
            File sd = Environment.getExternalStorageDirectory();
            File file = new File(sd, getResources().getString(R.string.app_name) + "/id");
            if (!file.exists()) {
                file.mkdirs();
            }
            // Destination keeps the source name, so "scan.jpg" becomes id/scan.jpg.
            String desPath = file + "/" + sourceFile.getName();
            if (action.equals("copy")) {
                try {
                    // copyDirectory handles both folders and single files. An existing target file
                    // is overwritten, and errors are only printed.
                    copyDirectory(sourceFile, new File(desPath));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {

                try {

                    // Files.move exists only from Android O on, so on older versions the move
                    // branch does nothing. Files.move also throws when the target already exists,
                    // and that exception is only printed.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        java.nio.file.Files.move(Paths.get(String.valueOf(sourceFile)), Paths.get(desPath));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            // Both lists are refreshed, the source here and the target through Idlist's static
            // instance, so neither shows a stale entry.
            allfiles();
            Idlist.idlist.allfiles();
            dialog.dismiss();
        });

        TextView book = dialogView.findViewById(R.id.book);
        book.setText(R.string.Document);
        book.setOnClickListener(v -> {
            File sd = Environment.getExternalStorageDirectory();
            File file = new File(sd, getResources().getString(R.string.app_name) + "/Document");
            if (!file.exists()) {
                file.mkdirs();
            }
            // Same flow as the id target, into the Document folder.
            String desPath = file + "/" + sourceFile.getName();
            if (action.equals("copy")) {
                try {
                    copyDirectory(sourceFile, new File(desPath));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {


                try {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        java.nio.file.Files.move(Paths.get(String.valueOf(sourceFile)), Paths.get(desPath));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            allfiles();
            // Refreshes the Document list through DocumentList's static instance, the counterpart
            // of the call above.
            DocumentList.documentList.allfiles();
            dialog.dismiss();
        });

        TextView photo = dialogView.findViewById(R.id.photo);
        photo.setText(R.string.Photo);
        photo.setOnClickListener(v -> {

            File sd = Environment.getExternalStorageDirectory();
            File file = new File(sd, getResources().getString(R.string.app_name) + "/photo");
            if (!file.exists()) {
                file.mkdirs();
            }
            // Same flow again, into the photo folder.
            String desPath = file + "/" + sourceFile.getName();
            if (action.equals("copy")) {
                try {
                    copyDirectory(sourceFile, new File(desPath));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {


                try {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        java.nio.file.Files.move(Paths.get(String.valueOf(sourceFile)), Paths.get(desPath));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            allfiles();
            // Refreshes the photo list through Photolist's static instance.
            Photolist.photolist.allfiles();
            dialog.dismiss();
        });


        dialog.show();
    }

    /**
     * Asks the media scanner to rescan the external storage root after a delete, so gallery-style
     * apps stop listing removed files. The callback only logs what was scanned.
     */
    public void callBroadCast() {
        Log.e("-->", " >= 14");
        MediaScannerConnection.scanFile(getActivity(), new String[]{
                        Environment.getExternalStorageDirectory().toString()}, null,
                (path, uri) -> {
                    Log.e("ExternalStorage", "Scanned " + path + ":");
                    Log.e("ExternalStorage", "-> uri=" + uri);
                });
    }

    /**
     * Copies a file, or a folder tree recursively. Folders are created top-down with mkdir, which
     * works because each parent has already been made by the call one level up. Files are copied
     * byte for byte, and an existing target file is truncated first.
     */
    public void copyDirectory(File sourceLocation, File targetLocation) throws IOException {

        if (sourceLocation.isDirectory()) {
            if (!targetLocation.exists()) {

                targetLocation.mkdir();
            }

            String[] children = sourceLocation.list();
            for (String child : children) {

                copyDirectory(new File(sourceLocation, child), new File(targetLocation, child));
            }
        } else {

            try (InputStream in = new FileInputStream(sourceLocation);
                 OutputStream out = new FileOutputStream(targetLocation)) {

                // Copy the bits from the input stream to the output stream
                byte[] buf = new byte[1024];
                // The copy runs in 1024-byte chunks until read returns -1. A 2500-byte file is
                // written as 1024, 1024 and 452 bytes.
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }

        }
    }

    /**
     * Renames the file or folder in place. A file keeps its old extension, and a folder takes the
     * typed name as is.
     */
    public void showRenameDialog(File file) {
        itemlist.setVisibility(View.GONE);
        relativeLayout.setVisibility(View.GONE);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(Objects.requireNonNull(getActivity()));
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.filesave, null);
        builder.setView(dialogView);

        final androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        TextView tvYes = dialogView.findViewById(R.id.tvOk);
        tvYes.setText(R.string.done);
        TextView tvNo = dialogView.findViewById(R.id.cancel);
        tvNo.setText(R.string.cancel);
        final EditText newNameText = dialogView.findViewById(R.id.text3);
        TextView tvDialogText = dialogView.findViewById(R.id.tvDialogText);
        tvDialogText.setText(getString(R.string.filename));

        tvYes.setOnClickListener(v -> {
            // An empty name shows a toast, but the list refresh and dismiss below still run, so
            // the dialog closes without renaming.
            if (newNameText.getText().toString().length() == 0) {
                Toast.makeText(getActivity(), "Please Enter File Name", Toast.LENGTH_SHORT).show();
            } else if (!file.isDirectory()) {
                // Keep the original extension of the file
                String fileExtension = file.getName().substring(getFileNameWithoutExtension(file).length());
                new File(file.getParent(), file.getName())
                        .renameTo(new File(file.getParent(), newNameText.getText().toString() + fileExtension));
            } else {
                // The typed text is used verbatim for a folder, with nothing appended.
                new File(file.getParent(), file.getName())
                        .renameTo(new File(file.getParent(), newNameText.getText().toString()));
            }
            // Refresh runs whether or not renameTo succeeded, so the list always reflects the
            // disk.
            allfiles();
            dialog.dismiss();
        });
        tvNo.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    /**
     * Confirmation before deleteImage. Unlike the other dialogs it does not hide the menu itself,
     * because deleteImage hides it when it finishes.
     */
    public void showDeleteDialog(File file) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(Objects.requireNonNull(getActivity()));
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.delete_dialog_box, null);
        builder.setView(dialogView);

        final androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);


        // The layout's tvOk view serves as the No button and tvOk2 as the Yes button, with their
        // labels set here.
        TextView tvNo = dialogView.findViewById(R.id.tvOk);
        TextView tvYes = dialogView.findViewById(R.id.tvOk2);
        TextView title = dialogView.findViewById(R.id.text);
        tvNo.setText(R.string.cancel);
        tvYes.setText(R.string.yes);
        title.setText(R.string.doy);

        tvNo.setOnClickListener(v -> dialog.dismiss());
        tvYes.setOnClickListener(v -> {
            deleteImage(file);

            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Reuses the delete dialog layout, relabelled as a choice between sharing the folder's files
     * as images or as one PDF.
     */
    public void showFolderShareDialog(int position) {
        itemlist.setVisibility(View.GONE);
        relativeLayout.setVisibility(View.GONE);
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.delete_dialog_box, null);
            builder.setView(dialogView);

            final AlertDialog dialog = builder.create();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);


            TextView imageOption = dialogView.findViewById(R.id.tvOk);
            imageOption.setText(R.string.image);
            TextView pdfOption = dialogView.findViewById(R.id.tvOk2);
            pdfOption.setText(R.string.pdf);
            TextView title = dialogView.findViewById(R.id.text);
            title.setText(R.string.share);

            imageOption.setOnClickListener(v -> {
                // Built fresh on each tap, so a second share does not repeat the earlier files.
                selectedUris = new ArrayList<>();


                dialog.dismiss();
                Intent share_intent = new Intent();

                share_intent.setAction("android.intent.action.SEND_MULTIPLE");
                share_intent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");
                share_intent.setType("image/*");
                File[] selectedDirectory = Objects.requireNonNull(files[position].listFiles());

                // List all files in the directory
                for (File file : selectedDirectory) {
                    Uri uri = Uri.fromFile(file);
                    selectedUris.add(uri);
                }
                share_intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, selectedUris);

                startActivity(Intent.createChooser(share_intent, "Share it via"));
            });
            // Builds an unencrypted PDF of the folder in .Pdf under a timestamped name and shares
            // it, following the same steps as shareFolderAsPdf without setEncryption.
            pdfOption.setOnClickListener(v -> {
                dialog.dismiss();
                selectedUris = new ArrayList<>();
                Intent share_intent = new Intent(Intent.ACTION_SEND);
                share_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                share_intent.setType("application/pdf");
                // Listed again on each tap, so files added since the menu opened are included.
                File[] selectedDirectory = Objects.requireNonNull(files[position].listFiles());

                // List all files in the directory
                for (File file : selectedDirectory) {
                    Uri uri = Uri.fromFile(file);
                    selectedUris.add(uri);
                }
                Document document = new Document();
                File sd = Environment.getExternalStorageDirectory();
                File file = new File(sd, getResources().getString(R.string.app_name) + "/.Pdf");
                if (!file.exists()) {
                    file.mkdirs();
                }

                SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.US);
                String time = timeStampFormat.format(new Date());

                File pdfFile = new File(file, "PDF_" + time + ".pdf");
                FileOutputStream outputStream = null;
                try {

                    outputStream = new FileOutputStream(pdfFile);


                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }

                BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(Objects.requireNonNull(outputStream));
                try {

                    PdfWriter.getInstance(document, bufferedOutputStream);


                } catch (DocumentException e) {
                    e.printStackTrace();
                }


                document.open();
                Image image = null;
                for (int i = 0; i < selectedUris.size(); i++) {
                    try {


                        image = Image.getInstance(String.valueOf(selectedUris.get(i)));
                        float scaler = ((document.getPageSize().getWidth() - document.leftMargin() - document.rightMargin() - 0) / image.getWidth()) * 100;
                        image.scalePercent(scaler);
                        image.setAlignment(Image.ALIGN_CENTER | Image.ALIGN_TOP);
                        document.newPage();

                        document.add(image);

                    } catch (DocumentException | IOException e) {
                        e.printStackTrace();
                    }
                }
                // Returns without sharing when no file could be read as an image. The file that
                // was created is not deleted on this path.
                if (image == null) {
                    Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }

                try {

                    bufferedOutputStream.flush();
                    outputStream.flush();
                } catch (IOException e) {
                    Log.w("", "# Exception caz of flush : " + e);
                }
                Log.d("tester12", "onCreate: done");

                document.close();

                try {
                    bufferedOutputStream.close();
                    outputStream.close();
                } catch (IOException e) {
                    Log.w("", "# Exception caz of close : " + e);
                }

                // Attached after close(), so the receiver gets a complete PDF.
                share_intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pdfFile.getAbsoluteFile()));
                startActivity(Intent.createChooser(share_intent, "Share it via"));
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same choice for a single file: share the image itself, or a one-page PDF built from it.
     */
    public void showShareDialog(File file) {
        Log.d("fjdkgh", "share: share");
        itemlist.setVisibility(View.GONE);
        relativeLayout.setVisibility(View.GONE);
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.delete_dialog_box, null);
            builder.setView(dialogView);

            final AlertDialog dialog = builder.create();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);


            TextView imageOption = dialogView.findViewById(R.id.tvOk);
            imageOption.setText(R.string.image);
            TextView pdfOption = dialogView.findViewById(R.id.tvOk2);
            pdfOption.setText(R.string.pdf);
            TextView title = dialogView.findViewById(R.id.text);
            title.setText(R.string.share);

            imageOption.setOnClickListener(v -> {
                selectedUris = new ArrayList<>();

                dialog.dismiss();
                Uri uri = Uri.fromFile(file);
                Intent share_intent = new Intent();

                share_intent.setAction(Intent.ACTION_SEND);
                share_intent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");
                share_intent.setType("image/*");
                share_intent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(share_intent, "Share it via"));
            });
            pdfOption.setOnClickListener(v -> {
                dialog.dismiss();
                // As in shareFileAsPdf, the parsed plain path gives iText the file path text.
                Uri uri = Uri.parse(file.getAbsolutePath());
                Intent share_intent = new Intent(Intent.ACTION_SEND);
                share_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                share_intent.setType("application/pdf");
                Document document = new Document();
                File sd = Environment.getExternalStorageDirectory();
                File file1 = new File(sd, getResources().getString(R.string.app_name) + "/.Pdf");
                if (!file1.exists()) {
                    file1.mkdirs();
                }

                SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.US);
                String time = timeStampFormat.format(new Date());

                // Written to .Pdf with a second-resolution timestamp, so repeated shares within
                // one second reuse the name.
                File pdfFile = new File(file1, "PDF_" + time + ".pdf");
                FileOutputStream outputStream = null;
                try {

                    outputStream = new FileOutputStream(pdfFile);


                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }

                BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(Objects.requireNonNull(outputStream));
                try {

                    PdfWriter.getInstance(document, bufferedOutputStream);


                    document.open();
                    Image image = Image.getInstance(String.valueOf(uri));
                    float scaler = ((document.getPageSize().getWidth() - document.leftMargin() - document.rightMargin() - 0) / image.getWidth()) * 100;
                    image.scalePercent(scaler);
                    image.setAlignment(Image.ALIGN_CENTER | Image.ALIGN_TOP);
                    document.newPage();

                    document.add(image);


                } catch (DocumentException | IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }

                try {

                    bufferedOutputStream.flush();
                    outputStream.flush();
                } catch (IOException e) {
                    Log.w("", "# Exception caz of flush : " + e);
                }


                document.close();

                try {
                    bufferedOutputStream.close();
                    outputStream.close();
                } catch (IOException e) {
                    Log.w("", "# Exception caz of close : " + e);
                }


                share_intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pdfFile.getAbsoluteFile()));
                startActivity(Intent.createChooser(share_intent, "Share it via"));
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Deletes a file, or a folder together with its direct children, then rescans media and
     * refreshes the list. Nested subfolders are not emptied, so a folder holding a non-empty
     * subfolder cannot be removed and the failure toast shows.
     */
    public void deleteImage(File file) {
        String img_del = file.getAbsolutePath();

        File file1_del = new File(img_del);
        if (file1_del.isDirectory()) {

            // Lists the folder's entries once and deletes each one. Delete results for the
            // children are not checked; only the final folder delete decides which toast appears.
            String[] file1 = file1_del.list();
            {

                for (String s : file1) {
                    File currentFile = new File(file1_del, s);
                    currentFile.delete();
                }
                // The folder itself can only be deleted once empty, so its delete result decides
                // between the success and the failure toast.
                Toast.makeText(getActivity(), file1_del.delete() ? "Succefully Deleted " : "Failed To Delete", Toast.LENGTH_SHORT).show();
                callBroadCast();
                allfiles();
            }
        } else {
            // A file that no longer exists produces no toast and no refresh.
            if (file1_del.exists()) {

                if (file1_del.delete()) {

                    Toast.makeText(getActivity(), "Succesfully Deleted", Toast.LENGTH_SHORT).show();
                    callBroadCast();
                    allfiles();


                } else {
                    Toast.makeText(getActivity(), "Failed To Delete", Toast.LENGTH_SHORT).show();
                }
            }
        }


        // The menu is hidden at the end of every path, since showDeleteDialog left it open.
        itemlist.setVisibility(View.GONE);
        relativeLayout.setVisibility(View.GONE);

    }

    /**
     * Adapter for the action menu. Each row shows an icon and a label from ItemData, in list
     * order, and that order is what the click handlers in showDetail map from.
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
            // Every row reports id 0. The click handlers use the position argument, not the id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the ListView supplies one, and inflates a new row only
            // when convertView is null.
            View view = convertView;
            if (view == null)
                view = ((LayoutInflater) Objects.requireNonNull(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)))
                        .inflate(R.layout.itemdatalayout, null);

            // Get data for this position
            ItemData itemData = items.get(position);

            // Set data into the view
            ImageView itemImage = view.findViewById(R.id.itemimage);
            itemImage.setImageResource(itemData.Image);
            TextView itemName = view.findViewById(R.id.itemname);
            itemName.setText(itemData.SubjectName);

            return view;
        }
    }

    /**
     * Runs when the chooser started by ProtectPdfTask returns, whatever the request or result
     * code. It deletes the temporary encrypted copy, then rescans media and refreshes the list. It
     * expects protectedFile to have been set by ProtectPdfTask.onPostExecute.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (protectedFile.exists()) {
            // Delete the file
            if (protectedFile.delete()) {
                Log.d("lkdsjfk", "onActivityResult: Delete");
                callBroadCast();
                allfiles();
            } else {
                Log.d("lkdsjfk", "onActivityResult: Failed to Delete");
            }
        }
    }
}
