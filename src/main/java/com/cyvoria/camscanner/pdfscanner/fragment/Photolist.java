/*
 * Lists the entries of the "<app_name>/photo" folder on external storage and runs actions on each
 * one: save as PDF, share as images or as a built PDF, share a password-protected PDF, rename,
 * move or copy to another app folder, and delete. allfiles fills the static files array and gives
 * it to a DataAdapter in the RecyclerView. showDetail takes an index into that array and slides an
 * action list up over a background layout, and every action method reads files[position] and hides
 * that overlay again. PDFs are built with iText by scaling each image to the page width, and PDFs
 * made only for sharing are written to a hidden ".Pdf" folder. Rename, move, copy and delete call
 * allfiles again, so the list follows what is on disk.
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

public class Photolist extends Fragment {
    /**
     * The views and the files array are static, so code outside this instance can reach them.
     * onCreateView reassigns them, so they always point at the most recently created view.
     */
    public static RecyclerView imagelist;
    public View rootView;
    public static ListView itemlist;
    public static RelativeLayout relativeLayout;
    /**
     * This is the listing that every position argument in this class indexes. allfiles replaces
     * it, so an index is only meaningful against the latest listing.
     */
    public static File[] files;
    /**
     * Set in onCreateView to the instance whose views are current, so other code can call into it
     * through the class.
     */
    public static Photolist photolist;
    /**
     * These are the entries of the action list that showDetail builds. ItemDataAdapter shows them
     * in order, and the click listeners map tap indices onto them.
     */
    public ArrayList<ItemData> menu;
    public ArrayList<Uri> arrayList;
    public RelativeLayout noDataLayout;
    /**
     * ProtectPdfTask reads the password from this field, so promptPassword must store it before
     * the task is executed.
     */
    public String password;
    /**
     * This is the encrypted copy made by ProtectPdfTask. onActivityResult deletes it once the
     * share chooser returns.
     */
    public File protectedFile;
    /**
     * Matches the last extension: a dot that has at least one character before it, followed by one
     * or more non-dot characters up to the end. "a.b.jpg" loses ".jpg", and ".nomedia" keeps its
     * leading dot because the lookbehind needs a character before it. "name." is unchanged because
     * nothing follows the dot.
     */
    public static final Pattern extFinder = Pattern.compile("(?<=.)\\.[^.]+$");

    /**
     * Callers take the extension as the substring of the name after this many characters, so the
     * base name and the extension rejoin to the full name, for example "scan" and ".jpg".
     */
    public static String getFileNameWithoutExtension(File file) {
        return extFinder.matcher(file.getName()).replaceAll("");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_document_list, container, false);
        // The action menu starts empty. showDetail replaces it on each call.
        menu = new ArrayList<>();
        // The static instance is published before the list is filled, so anything reached from
        // allfiles already sees this fragment.
        photolist = this;
        imagelist = rootView.findViewById(R.id.imagelist);
        relativeLayout = rootView.findViewById(R.id.background);
        itemlist = rootView.findViewById(R.id.itemlist);
        noDataLayout = rootView.findViewById(R.id.nodatalayot);
        // The folder is listed here so the view has content at once. onResume lists it again
        // afterwards.
        allfiles();
        // The root view has to be focusable and hold focus, or its key listener below never
        // receives the back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();

        // On back key down, the overlay is closed if either of its two parts is visible. Only with
        // no overlay showing does back leave the screen, by opening FirstActivity and finishing
        // the host activity.
        rootView.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                if (itemlist.getVisibility() == View.VISIBLE || relativeLayout.getVisibility() == View.VISIBLE) {
                    itemlist.setVisibility(View.GONE);
                    relativeLayout.setVisibility(View.GONE);
                } else {
                    startActivity(new Intent(getContext(), FirstActivity.class));
                    // requireNonNull throws if the fragment is no longer attached to an activity.
                    Objects.requireNonNull(getActivity()).finish();
                }
                return true; // Consume the back press event
            }
            return false; // Otherwise handle as usual
        });

        return rootView;
    }

    @Override
    public void onResume() {
        // The folder is re-read each time the fragment comes back to the foreground, so entries
        // added or removed elsewhere show up.
        allfiles();
        super.onResume();
    }

    /**
     * Offers two ways to share the folder at files[position]: its entries as images, or one PDF
     * built from them with one image per page. Any exception while building the dialog is only
     * printed, and no dialog appears.
     */
    public void shareFolder(int position) {
        itemlist.setVisibility(View.GONE);
        relativeLayout.setVisibility(View.GONE);
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            View convertView = getLayoutInflater().inflate(R.layout.delete_dialog_box, null);
            builder.setView(convertView);
            AlertDialog ad = builder.create();
            ad.setCancelable(true);
            // Back can still cancel the dialog, but a tap outside it cannot.
            ad.setCanceledOnTouchOutside(false);
            TextView imageOption = convertView.findViewById(R.id.tvOk);
            imageOption.setText(R.string.image);
            TextView pdfOption = convertView.findViewById(R.id.tvOk2);
            pdfOption.setText(R.string.pdf);
            TextView title = convertView.findViewById(R.id.text);
            title.setText(R.string.share);
            imageOption.setOnClickListener(view -> {
                arrayList = new ArrayList<>();
                ad.dismiss();
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files."); // Subject
                shareIntent.setType("image/*"); // Mime type

                File[] imgfiles = Objects.requireNonNull(files[position].listFiles());
                for (File file : imgfiles) {
                    Uri uri = Uri.fromFile(file);
                    arrayList.add(uri);
                }
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayList);
                startActivity(Intent.createChooser(shareIntent, "Share it via"));
            });

            pdfOption.setOnClickListener(view -> {
                ad.dismiss();
                arrayList = new ArrayList<>();
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                share.setType("application/pdf");
                File[] imgfiles = Objects.requireNonNull(files[position].listFiles());
                // i walks arrayList in the loop below. Each entry becomes at most one page.
                int i = 0;
                for (File file : imgfiles) {
                    Uri uri = Uri.fromFile(file);
                    arrayList.add(uri);
                }
                Document document = new Document();
                File direct = Environment.getExternalStorageDirectory();
                // The shared PDF goes into the hidden ".Pdf" folder under the app folder, so it
                // stays apart from the "Pdf" folder that the save actions use.
                File cc = new File(direct, getResources().getString(R.string.app_name) + "/.Pdf");
                if (!cc.exists()) {
                    cc.mkdirs();
                }
                Date c = new Date();
                // The time is written with hyphens instead of colons, so the file name has no
                // colon in it. The pattern's resolution is one second, so two builds in the same
                // second get the same name and the second one overwrites the first.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.US);
                String formattedDate = df.format(c);
                File file = new File(cc, "PDF" + "_" + formattedDate + ".pdf");
                FileOutputStream fOut = null;
                try {
                    fOut = new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                BufferedOutputStream bos = new BufferedOutputStream(Objects.requireNonNull(fOut));
                try {
                    // If the writer cannot be attached, the exception is only printed and
                    // document.open below still runs.
                    PdfWriter.getInstance(document, bos);
                } catch (DocumentException e) {
                    e.printStackTrace();
                }
                document.open();

                // image stays null only when no entry could be read as an image. A later entry
                // that fails keeps the previous value.
                Image image = null;
                while (i < arrayList.size()) {
                    try {
                        image = Image.getInstance(String.valueOf(arrayList.get(i)));

                        // The image is scaled so its width fills the space between the margins.
                        // With iText's default A4 page, 595 points wide, and 36-point margins, the
                        // usable width is 523. A 2092-pixel-wide image then gets 523 / 2092 * 100
                        // = 25 percent, and narrower images are scaled up.
                        float scaler = ((document.getPageSize().getWidth() - document.leftMargin()
                                - document.rightMargin() - 0) / image.getWidth()) * 100;
                        image.scalePercent(scaler);
                        image.setAlignment(Image.ALIGN_MIDDLE);
                        // newPage does nothing while the current page is empty, so the first image
                        // lands on page one and each later image starts a new page.
                        document.newPage();
                        document.add(image);
                    } catch (DocumentException | IOException e) {
                        e.printStackTrace();
                    }
                    i++;
                }
                // This branch is reached for an empty folder or for a folder with no readable
                // images. Nothing is shared then.
                if (image == null) {
                    Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    bos.flush();
                    fOut.flush();
                } catch (IOException e) {
                    Log.w("", "# Exception caz of flush : " + e);
                }
                Log.d("ayushi12", "onCreate: done");
                // document.close writes the end of the PDF, so the file must not be handed to the
                // chooser before this runs.
                document.close();
                try {
                    bos.close();
                    fOut.close();
                } catch (IOException e) {
                    Log.w("", "# Exception caz of close : " + e);
                }
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file.getAbsoluteFile()));
                startActivity(Intent.createChooser(share, "Share it via"));
            });
            ad.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Encrypts an existing PDF, whose path is params[0], on a background thread. It writes the
     * copy beside the source with a "protected_" prefix and then shares that copy from
     * onPostExecute on the UI thread.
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
                // PdfReader is created before outputPath is set, so an unreadable input leaves
                // outputPath null.
                PdfReader reader = new PdfReader(params[0]);
                File inputFile = new File(params[0]);
                String outputFileName = "protected_" + inputFile.getName();

                // outputPath is only set once the reader has opened the input, and any failure
                // sets it back to null, so onPostExecute shares nothing.
                outputPath = inputFile.getParent() + "/" + outputFileName;

                // The stamper writes a new file, and the source PDF is only read.
                PdfStamper stamper = new PdfStamper(reader, new FileOutputStream(outputPath));
                // The same bytes serve as the user and the owner password, so the one password
                // both opens the file and grants full rights. Printing is the only permission
                // given to a plain open. getBytes uses the platform default charset.
                stamper.setEncryption(password.getBytes(), password.getBytes(), PdfWriter.ALLOW_PRINTING, PdfWriter.ENCRYPTION_AES_128);
                stamper.close();
            } catch (Exception e) {
                e.printStackTrace();
                // A partly written copy is removed so that a failed run leaves nothing behind next
                // to the source.
                if (outputPath != null) new File(outputPath).delete();
                outputPath = null;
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
            // The copy is remembered here because onActivityResult deletes it after the chooser
            // returns.
            protectedFile = new File(outputPath);
            Log.d("jdfkshkjgh", "onPostExecute: " + outputPath);
            // Create the share intent
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // The chooser is started for a result, so that returning from it triggers the deletion
            // of the temporary copy in onActivityResult.
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.setType("application/pdf");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

            // Start the activity and wait for the result
            startActivityForResult(Intent.createChooser(shareIntent, "Share it via"), 1);
        }
    }

    /**
     * Handles the return from the chooser opened by ProtectPdfTask. Neither the request code nor
     * the result code is checked, so any result deletes the file named by protectedFile if it
     * exists. The copy sits next to its source in the listed folder, so a rescan and a refresh
     * follow a successful delete.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Check if the protected file exists and then delete it
        if (protectedFile.exists()) {
            boolean deleted = protectedFile.delete();
            if (deleted) {
                // File deleted successfully
                Log.d("lkdsjfk", "onActivityResult: Delete");
                callBroadCast();
                allfiles();
            } else {
                // Failed to delete the file
                Log.d("lkdsjfk", "onActivityResult: Failed to Delete");
            }
        }
    }

    /**
     * Asks for a password and then routes by the type of entry. A folder becomes one encrypted PDF
     * of its images, a ".pdf" file is encrypted as it is by ProtectPdfTask, and any other file is
     * wrapped into a one-page encrypted PDF. Only the two buttons can close the dialog.
     */
    public final void promptPassword(int position) {
        itemlist.setVisibility(View.GONE);
        relativeLayout.setVisibility(View.GONE);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogView = getLayoutInflater().inflate(R.layout.passwordlayout, null);
        builder.setView(dialogView);

        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        EditText editText = dialogView.findViewById(R.id.edittext);
        TextView cancel = dialogView.findViewById(R.id.cancel);
        cancel.setOnClickListener(v -> {
            dialog.dismiss();
            // Handle the cancel button click
        });

        TextView open = dialogView.findViewById(R.id.open);
        open.setOnClickListener(v -> {
            // ProtectPdfTask reads this field as typed, while the folder and image routes receive
            // the trimmed text instead.
            password = editText.getText().toString();
            if (files[position].isDirectory()) {
                shareFolderAsProtectedPdf(position, editText.getText().toString().trim());
                dialog.dismiss();
            } else {
                // ext is everything from the last dot of the name, including the dot, e.g.
                // "scan.pdf" gives ".pdf", and "" for a name with no dot. The comparison is
                // case-sensitive, so ".PDF" takes the image route.
                String ext = files[position].getName().substring(getFileNameWithoutExtension(files[position]).length());
                Log.d("sdfdjh1234", "onBindViewHolder: " + ext);
                if (ext.equals(".pdf")) {
                    // The task runs asynchronously. The dialog closes right after it starts,
                    // before encryption has finished.
                    new ProtectPdfTask().execute(files[position].getAbsolutePath());
                } else {
                    shareAsProtectedPdf(position, editText.getText().toString().trim());
                }
                dialog.dismiss();
            }
            // Handle the "Open" button click
        });

        dialog.show();
    }

    /**
     * Builds a one-page AES-128 encrypted PDF from the image at files[position] under a
     * timestamped name in ".Pdf", then opens a share chooser for it. pass is used as both the user
     * and the owner password.
     */
    public void shareAsProtectedPdf(int position, String pass) {
        // Uri.parse on an absolute path keeps the plain path as its string, so iText below reads
        // it as a file name.
        Uri uri = Uri.parse(files[position].getAbsolutePath());

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share.setType("application/pdf");

        Document document = new Document();
        File direct = Environment.getExternalStorageDirectory();
        File cc = new File(direct, getResources().getString(R.string.app_name) + "/.Pdf");
        if (!cc.exists()) {
            cc.mkdirs();
        }

        Date c = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.US);
        String formattedDate = df.format(c);
        File pdfFile = new File(cc, "PDF" + "_" + formattedDate + ".pdf");

        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(pdfFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
            return;
        }
        BufferedOutputStream bos = new BufferedOutputStream(Objects.requireNonNull(fOut));
        try {
            PdfWriter writer = PdfWriter.getInstance(document, bos);
            // Encryption has to be set before document.open, because iText fixes the encryption
            // when the document starts.
            writer.setEncryption(pass.getBytes(), pass.getBytes(), PdfWriter.ALLOW_PRINTING, PdfWriter.ENCRYPTION_AES_128);
            document.open();

            Image image = Image.getInstance(String.valueOf(uri));
            float scaler = ((document.getPageSize().getWidth() - document.leftMargin()
                    - document.rightMargin() - 0) / image.getWidth()) * 100;
            image.scalePercent(scaler);
            image.setAlignment(Image.ALIGN_MIDDLE);
            document.newPage();
            document.add(image);
        } catch (DocumentException | IOException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            bos.flush();
            fOut.flush();
        } catch (IOException e) {
            Log.w("", "# Exception caz of flush : " + e);
        }
        // The file is complete only after document.close, which is why the share is built after
        // this point.
        document.close();
        try {
            bos.close();
            fOut.close();
        } catch (IOException e) {
            Log.w("", "# Exception caz of close : " + e);
        }

        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pdfFile.getAbsoluteFile()));
        startActivity(Intent.createChooser(share, "Share it via"));
    }

    /**
     * Shows a name dialog and renames the file or folder inside its own parent folder.
     */
    public void renameFile(File file) {
        itemlist.setVisibility(View.GONE);
        relativeLayout.setVisibility(View.GONE);

        androidx.appcompat.app.AlertDialog.Builder builder1 = new androidx.appcompat.app.AlertDialog.Builder(Objects.requireNonNull(getActivity()));
        View convertView = getActivity().getLayoutInflater().inflate(R.layout.filesave, null);
        builder1.setView(convertView);
        androidx.appcompat.app.AlertDialog ad1 = builder1.create();
        ad1.setCancelable(true);
        ad1.setCanceledOnTouchOutside(false);
        TextView save = convertView.findViewById(R.id.tvOk);
        save.setText(R.string.done);
        TextView cancel = convertView.findViewById(R.id.cancel);
        cancel.setText(R.string.cancel);
        EditText editText = convertView.findViewById(R.id.text3);
        TextView head = convertView.findViewById(R.id.tvDialogText);
        head.setText(getString(R.string.filename));

        save.setOnClickListener(view -> {
            // An empty name only shows a toast. The refresh and the dismiss below still run, so
            // the dialog closes and must be reopened to try again.
            if (editText.getText().toString().length() == 0) {
                Toast.makeText(getActivity(), "Please Enter File Name", Toast.LENGTH_SHORT).show();
            } else {
                if (!file.isDirectory()) {
                    // A file keeps its extension: renaming "scan.jpg" with "page" gives
                    // "page.jpg". A file without an extension gets the typed name exactly.
                    String ext = file.getName().substring(getFileNameWithoutExtension(file).length());
                    File from = new File(file.getParent(), file.getName());
                    File to = new File(file.getParent(), editText.getText().toString() + ext);
                    from.renameTo(to);
                } else {
                    File from = new File(file.getParent(), file.getName());
                    // A folder takes the typed text as its whole new name.
                    File to = new File(file.getParent(), editText.getText().toString());
                    from.renameTo(to);
                }
            }
            // The list is refreshed whether or not renameTo succeeded, so it shows what is
            // actually on disk.
            allfiles();
            ad1.dismiss();
        });

        cancel.setOnClickListener(view -> {
            ad1.dismiss();
        });

        ad1.show();
    }

    /**
     * Re-reads "<app_name>/photo" into the static files array and builds a new adapter from it. A
     * missing folder or an empty folder shows the no-data layout instead of the list.
     */
    public void allfiles() {
        File direct = Environment.getExternalStorageDirectory();
        File cc = new File(direct, getResources().getString(R.string.app_name) + "/photo");
        if (cc.exists()) {

            files = cc.listFiles();
            // listFiles returns null when the folder cannot be read, and requireNonNull then
            // throws.
            Objects.requireNonNull(files);
            if (files.length == 0) {
                noDataLayout.setVisibility(View.VISIBLE);
                imagelist.setVisibility(View.GONE);
            } else {
                noDataLayout.setVisibility(View.GONE);
                imagelist.setVisibility(View.VISIBLE);
                // A new layout manager and a new adapter are set on every refresh, rather than the
                // old adapter being updated.
                imagelist.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

                DataAdapter list = new DataAdapter(files, getContext(), "photo");
                imagelist.setAdapter(list);
            }

        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            imagelist.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a picker with three target folders under "<app_name>": id, book and Document. An
     * action of "copy" copies, and any other value moves. Afterwards this list is refreshed, and
     * allfiles is called on the static instance of the matching list class.
     */
    public final void moveOrCopy(File file, String action) {
        itemlist.setVisibility(View.GONE);
        relativeLayout.setVisibility(View.GONE);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View popupView = getLayoutInflater().inflate(R.layout.movelayout, null);
        builder.setView(popupView);
        AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        // Set transparent background
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView actionname = popupView.findViewById(R.id.actionname);
        if (action.equals("copy")) {
            actionname.setText(R.string.copy);
        } else {
            actionname.setText(R.string.move);
        }
        TextView id = popupView.findViewById(R.id.id);
        id.setText(R.string.id);
        id.setOnClickListener(view -> {
            File dir = Environment.getExternalStorageDirectory();
            // The target folder is created on demand. copyDirectory relies on this, because it
            // only uses mkdir for the top level.
            File folder = new File(dir, getResources().getString(R.string.app_name) + "/id");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // The entry keeps its name in the target folder. copy overwrites files that already
            // exist there, while Files.move throws if the name is already taken, and that
            // exception is only printed.
            String destinationPath = folder + "/" + file.getName();
            if (action.equals("copy")) {
                try {
                    copyDirectory(file, new File(destinationPath));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // java.nio.file is available only from API 26, so the move call is guarded by
                    // this check.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Files.move(Paths.get(String.valueOf(file)), Paths.get(destinationPath));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // This list is refreshed first, because a move has removed the entry from it.
            allfiles();
            Idlist.idlist.allfiles();
            dialog.dismiss();
        });
        TextView book = popupView.findViewById(R.id.book);
        book.setText(R.string.Book);
        book.setOnClickListener(view -> {
            File dir = Environment.getExternalStorageDirectory();
            File folder = new File(dir, getResources().getString(R.string.app_name) + "/book");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            String destinationPath = folder + "/" + file.getName();
            if (action.equals("copy")) {
                try {
                    copyDirectory(file, new File(destinationPath));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Files.move(Paths.get(String.valueOf(file)), Paths.get(destinationPath));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            allfiles();
            Booklist.booklist.allfiles();

            dialog.dismiss();
        });
        TextView photo = popupView.findViewById(R.id.photo);
        photo.setText(R.string.Document);
        photo.setOnClickListener(view -> {
            File dir = Environment.getExternalStorageDirectory();
            File folder = new File(dir, getResources().getString(R.string.app_name) + "/Document");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            String destinationPath = folder + "/" + file.getName();
            if (action.equals("copy")) {
                try {
                    copyDirectory(file, new File(destinationPath));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Files.move(Paths.get(String.valueOf(file)), Paths.get(destinationPath));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            allfiles();
            DocumentList.documentList.allfiles();
            dialog.dismiss();
        });
        dialog.show();
    }


    /**
     * Hands the external storage root path to the media scanner. The callback only logs the path
     * and the URI that were scanned.
     */
    public void callBroadCast() {
        Log.e("-->", " >= 14");
        MediaScannerConnection.scanFile(getActivity(), new String[]{Environment.getExternalStorageDirectory().toString()
        }, null, (path, uri) -> {
            Log.e("ExternalStorage", "Scanned " + path + ":");
            Log.e("ExternalStorage", "-> uri=" + uri);
        });
    }


    /**
     * Copies recursively. A directory is recreated at the target and each child is copied into it,
     * and a file is copied byte for byte, overwriting any existing target file. mkdir is enough
     * here because each parent is created before its children, and moveOrCopy creates the
     * top-level parent.
     */
    public void copyDirectory(File sourceLocation, File targetLocation) throws IOException {
        if (sourceLocation.isDirectory()) {
            if (!targetLocation.exists()) {
                targetLocation.mkdir();
            }
            // list returns null for a directory that cannot be read, and the loop would then
            // throw.
            String[] children = sourceLocation.list();
            for (String child : children) {
                copyDirectory(new File(sourceLocation, child), new File(targetLocation, child));
            }
        } else {
            // try-with-resources closes both streams even when a read or a write throws, and the
            // exception then reaches the caller.
            try (InputStream in = new FileInputStream(sourceLocation);
                 OutputStream out = new FileOutputStream(targetLocation)) {
                // Copy the bits from input stream to output stream
                byte[] buf = new byte[1024];
                int len;
                // read returns -1 at the end of the input, which ends the loop. Each positive
                // count is written exactly as it was read, so the last short chunk is not padded.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
        }
    }

    /**
     * Reuses the two-button dialog layout, with the first button as cancel and the second as yes.
     * Only yes calls deleteImage, and neither back nor an outside tap can close the dialog.
     */
    public void confirmDelete(File file) {
        androidx.appcompat.app.AlertDialog.Builder builder1 = new androidx.appcompat.app.AlertDialog.Builder(Objects.requireNonNull(getActivity()));
        View convertView = getActivity().getLayoutInflater().inflate(R.layout.delete_dialog_box, null);
        builder1.setView(convertView);
        androidx.appcompat.app.AlertDialog ad1 = builder1.create();
        ad1.setCancelable(false);
        ad1.setCanceledOnTouchOutside(false);
        TextView cancel = convertView.findViewById(R.id.tvOk);
        TextView yes = convertView.findViewById(R.id.tvOk2);
        TextView deleteText = convertView.findViewById(R.id.text);
        cancel.setText(R.string.cancel);
        yes.setText(R.string.yes);
        deleteText.setText(R.string.doy);

        cancel.setOnClickListener(view -> {
            ad1.dismiss();
        });
        yes.setOnClickListener(view -> {
            deleteImage(file);
            ad1.dismiss();
        });
        ad1.show();
    }

    /**
     * Deletes a single file, or a folder one level deep, then reports the result in a toast and
     * closes the action overlay.
     */
    public void deleteImage(File file) {
        String arg;
        arg = file.getAbsolutePath();
        File f = new File(arg);
        if (f.isDirectory()) {
            // Only the direct children are deleted. A subfolder that is not empty stays, which
            // makes the folder delete below fail and show "Failed To Delete".
            String[] children = f.list();
            for (String s : children) {
                File myFile = new File(f, s);
                myFile.delete();
            }
            // For a folder, the rescan and the refresh run whether or not the delete worked. For a
            // single file they run only on success.
            Toast.makeText(getActivity(), f.delete() ? "Succefully Deleted " : "Failed To Delete", Toast.LENGTH_SHORT).show();
            callBroadCast();
            allfiles();
        } else if (f.exists()) {
            boolean wasDeleted = f.delete();
            if (wasDeleted) {
                Toast.makeText(getActivity(), "Succesfully Deleted", Toast.LENGTH_SHORT).show();
                callBroadCast();
                allfiles();
            } else {
                Toast.makeText(getActivity(), "Failed To Delete", Toast.LENGTH_SHORT).show();
            }

        }
        itemlist.setVisibility(View.GONE);
        relativeLayout.setVisibility(View.GONE);
    }

    /**
     * Builds the action menu for files[position] and shows it over the background layout. Tapping
     * the background hides both.
     */
    public void showDetail(int position) {
        Log.d("kjdsfkh", "showDetail: " + files[position]);
        // A fresh list is built on every call, and the adapter below shows exactly this list.
        menu = new ArrayList<>();
        // Folders and non-PDF files get seven actions. ".pdf" files get six, without "Save as
        // PDF". The size check below picks the index mapping from this, so the two listeners must
        // follow the order of these adds.
        if (files[position].isDirectory()) {
            menu.add(new ItemData("Save as PDF", R.drawable.saveaspdf));
            menu.add(new ItemData("Share", R.drawable.sharepdf));
            menu.add(new ItemData("Share PDF with Password", R.drawable.passwordpdf));
            menu.add(new ItemData("Rename", R.drawable.renamepdf));
            menu.add(new ItemData("Move", R.drawable.move));
            menu.add(new ItemData("Copy", R.drawable.copy));
            menu.add(new ItemData("Delete", R.drawable.deletepdf));
        } else {
            // Uses the same extension split as promptPassword.
            String ext = files[position].getName().substring(getFileNameWithoutExtension(files[position]).length());
            Log.d("kdjsfkjshgkj", "onClick: " + ext);
            if (ext.equals(".pdf")) {
                menu.add(new ItemData("Share", R.drawable.sharepdf));
                menu.add(new ItemData("Share PDF with Password", R.drawable.passwordpdf));
                menu.add(new ItemData("Rename", R.drawable.renamepdf));
                menu.add(new ItemData("Move", R.drawable.move));
                menu.add(new ItemData("Copy", R.drawable.copy));
                menu.add(new ItemData("Delete", R.drawable.deletepdf));
            } else {
                menu.add(new ItemData("Save as PDF", R.drawable.saveaspdf));
                menu.add(new ItemData("Share", R.drawable.sharepdf));
                menu.add(new ItemData("Share PDF with Password", R.drawable.passwordpdf));
                menu.add(new ItemData("Rename", R.drawable.renamepdf));
                menu.add(new ItemData("Move", R.drawable.move));
                menu.add(new ItemData("Copy", R.drawable.copy));
                menu.add(new ItemData("Delete", R.drawable.deletepdf));
            }
        }
        relativeLayout.setOnClickListener(view -> {
            itemlist.setVisibility(View.GONE);
            relativeLayout.setVisibility(View.GONE);
        });
        itemlist.setVisibility(View.VISIBLE);
        relativeLayout.setVisibility(View.VISIBLE);
        // The action list slides in from the slide_up animation each time it opens.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up);
        itemlist.setAnimation(animation);
        ItemDataAdapter adapter = new ItemDataAdapter(getContext(), menu);
        itemlist.setAdapter(adapter);
        Log.d("kdjkjdkh", "showDetail: " + menu.size());
        // Seven entries mean index 0 is "Save as PDF". In the six-entry menu every action moves
        // down by one index.
        if (menu.size() == 7) {
            itemlist.setOnItemClickListener((parent, convertView, position1, id) -> {
                // files is read with the captured position at tap time, so the entry looked up
                // here is the one in the latest listing.
                File filepath = files[position];
                switch (position1) {
                    case 0: {
                        if (filepath.isDirectory()) {
                            // Folders go to saveFolderAsPdf, which writes "<folder name>.pdf"
                            // into "Pdf" without starting a share. Single files go to saveAsPdf
                            // under "Pdf".
                            saveFolderAsPdf(filepath.getName(), position);
                        } else {
                            saveAsPdf(getFileNameWithoutExtension(filepath), position);
                        }
                    }
                    break;

                    case 1:
                        if (filepath.isDirectory()) {
                            shareFolder(position);
                        } else {
                            // A single file goes to shareFile, which offers the image or PDF
                            // choice.
                            shareFile(filepath);
                        }
                        break;

                    case 2:
                        promptPassword(position);
                        break;

                    case 3:
                        renameFile(files[position]);
                        break;

                    case 4:
                        moveOrCopy(files[position], "move");
                        break;

                    case 5:
                        moveOrCopy(files[position], "copy");
                        break;

                    case 6:
                        confirmDelete(files[position]);
                        break;

                }
            });
        } else {
            itemlist.setOnItemClickListener((parent, convertView, position1, id) -> {
                switch (position1) {

                    case 0:
                        Uri uri = Uri.fromFile(files[position]);
                        Intent share = new Intent();
                        share.setAction(Intent.ACTION_SEND);
                        share.putExtra(Intent.EXTRA_SUBJECT, "Here are some files."); // Subject
                        share.setType("application/pdf"); // Mime type

                        share.putExtra(Intent.EXTRA_STREAM, uri);
                        startActivity(Intent.createChooser(share, "Share it via"));

                        break;

                    case 1:
                        // For a ".pdf" file, promptPassword routes to ProtectPdfTask.
                        promptPassword(position);
                        break;

                    case 2:
                        renameFile(files[position]);
                        break;

                    case 3:
                        moveOrCopy(files[position], "move");
                        break;

                    case 4:
                        moveOrCopy(files[position], "copy");
                        break;

                    case 5:
                        confirmDelete(files[position]);
                        break;

                }
            });
        }
    }

    /**
     * Writes "<app_name>/Pdf/<filename>.pdf" from the single image at files[position]. A PDF with
     * the same base name is overwritten, so both "scan.jpg" and "scan.png" produce "scan.pdf".
     */
    public void saveAsPdf(String filename, int position) {
        itemlist.setVisibility(View.GONE);
        relativeLayout.setVisibility(View.GONE);
        Document document = new Document();
        File cc;
        File direct = Environment.getExternalStorageDirectory();
        cc = new File(direct, getResources().getString(R.string.app_name) + "/Pdf");
        if (!cc.exists()) {

            cc.mkdirs();
        }

        File file = new File(cc, filename + ".pdf");
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
            return;
        }
        BufferedOutputStream bos = new BufferedOutputStream(Objects.requireNonNull(fOut));
        try {
            PdfWriter.getInstance(document, bos);
            document.open();

            // The image is read straight from its absolute path.
            Image image = Image.getInstance(files[position].getAbsolutePath());
            float scaler = ((document.getPageSize().getWidth() - document.leftMargin()
                    - document.rightMargin() - 0) / image.getWidth()) * 100;
            image.scalePercent(scaler);
            image.setAlignment(Image.ALIGN_MIDDLE);
            document.newPage();
            document.add(image);

        } catch (DocumentException | IOException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
            // The output is deleted when the image fails to load or to add, so no empty PDF is
            // left under that name.
            file.delete();
            return;
        }
        try {
            bos.flush();
            fOut.flush();

        } catch (IOException e) {
            Log.w("", "# Exception caz of flush : " + e);
        }

        document.close();
        try {
            bos.close();
            fOut.close();

        } catch (IOException e) {
            Log.w("", "# Exception caz of close : " + e);
        }
        // The toast is shown after close, so "Saved as PDF" appears only once the file has been
        // finished.
        Toast.makeText(getActivity(), "Saved as PDF", Toast.LENGTH_SHORT).show();

    }

    /**
     * filename is the folder name; "Pdf/<filename>.pdf" is overwritten on each export of the folder.
     * Unlike shareFolder, no share intent is started.
     */
    public void saveFolderAsPdf(String filename, int position) {
        itemlist.setVisibility(View.GONE);
        relativeLayout.setVisibility(View.GONE);
        arrayList = new ArrayList<>();
        File folder = new File(files[position].getPath());
        // The pages follow the order that listFiles returns, which is not defined, so page order
        // may not match name order.
        File[] imgfiles = Objects.requireNonNull(folder.listFiles());
        int i = 0;
        for (File file : imgfiles) {
            Uri uri = Uri.fromFile(file);
            arrayList.add(uri);
        }
        Document document = new Document();
        File direct = Environment.getExternalStorageDirectory();
        File cc = new File(direct, getResources().getString(R.string.app_name) + "/Pdf");
        if (!cc.exists()) {

            cc.mkdirs();
        }

        File file = new File(cc, filename + ".pdf");
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
            return;
        }
        BufferedOutputStream bos = new BufferedOutputStream(Objects.requireNonNull(fOut));
        try {
            PdfWriter.getInstance(document, bos);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        document.open();

        Image image = null;
        // Each entry that loads becomes one page. Entries that fail are printed and skipped, and
        // the loop goes on.
        while (i < arrayList.size()) {
            try {
                image = Image.getInstance(String.valueOf(arrayList.get(i)));

                float scaler = ((document.getPageSize().getWidth() - document.leftMargin()
                        - document.rightMargin() - 0) / image.getWidth()) * 100;
                image.scalePercent(scaler);
                image.setAlignment(Image.ALIGN_MIDDLE);
                document.newPage();
                document.add(image);
            } catch (DocumentException | IOException e) {
                e.printStackTrace();
            }
            i++;
        }
        // The output is deleted only when no entry loaded at all. A folder with some unreadable
        // entries still saves the others.
        if (image == null) {
            Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
            file.delete();
            return;
        }
        try {
            bos.flush();
            fOut.flush();

        } catch (IOException e) {
            Log.w("", "# Exception caz of flush : " + e);
        }

        Log.d("ayushi12", "onCreate: done");
        document.close();
        try {
            bos.close();
            fOut.close();

        } catch (IOException e) {
            Log.w("", "# Exception caz of close : " + e);
        }
        Toast.makeText(getActivity(), "Saved as PDF", Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds pages the same way as shareFolder's PDF option, but the writer is encrypted with pass
     * before document.open. The result is written under a timestamped name in ".Pdf" and offered
     * in a share chooser.
     */
    public void shareFolderAsProtectedPdf(int position, String pass) {
        arrayList = new ArrayList<>();
        File[] imgfiles = Objects.requireNonNull(files[position].listFiles());
        int i = 0;
        for (File file : imgfiles) {
            Uri uri = Uri.fromFile(file);
            arrayList.add(uri);
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share.setType("application/pdf");
        Document document = new Document();
        File direct = Environment.getExternalStorageDirectory();
        File cc = new File(direct, getResources().getString(R.string.app_name) + "/.Pdf");
        if (!cc.exists()) {

            cc.mkdirs();
        }

        Date c = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.US);
        String formattedDate = df.format(c);

        File file = new File(cc, "PDF" + "_" + formattedDate + ".pdf");
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
            return;
        }
        BufferedOutputStream bos = new BufferedOutputStream(Objects.requireNonNull(fOut));
        try {
            PdfWriter pdfw = PdfWriter.getInstance(document, bos);
            // pass serves as both the user and the owner password, with printing as the only
            // permission granted.
            pdfw.setEncryption(pass.getBytes(), pass.getBytes(), PdfWriter.ALLOW_PRINTING, PdfWriter.ENCRYPTION_AES_128);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        document.open();

        Image image = null;
        while (i < arrayList.size()) {
            try {
                image = Image.getInstance(String.valueOf(arrayList.get(i)));

                float scaler = ((document.getPageSize().getWidth() - document.leftMargin()
                        - document.rightMargin() - 0) / image.getWidth()) * 100;
                image.scalePercent(scaler);
                image.setAlignment(Image.ALIGN_MIDDLE);
                document.newPage();
                document.add(image);
            } catch (DocumentException | IOException e) {
                e.printStackTrace();
            }
            i++;
        }
        // With no readable image in the folder, nothing is shared.
        if (image == null) {
            Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            bos.flush();
            fOut.flush();

        } catch (IOException e) {
            Log.w("", "# Exception caz of flush : " + e);
        }

        Log.d("ayushi12", "onCreate: done");
        document.close();
        try {
            bos.close();
            fOut.close();

        } catch (IOException e) {
            Log.w("", "# Exception caz of close : " + e);
        }
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file.getAbsoluteFile()));
        startActivity(Intent.createChooser(share, "Share it via"));
    }

    /**
     * Works like shareFolder for one file. The image option sends the file itself with
     * ACTION_SEND, and the PDF option wraps it into a one-page PDF in ".Pdf" and shares that PDF.
     */
    public void shareFile(File file) {
        Log.d("fjdkgh", "share: share");
        itemlist.setVisibility(View.GONE);
        relativeLayout.setVisibility(View.GONE);

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            View convertView = getLayoutInflater().inflate(R.layout.delete_dialog_box, null);
            builder.setView(convertView);
            AlertDialog ad = builder.create();
            ad.setCancelable(true);
            ad.setCanceledOnTouchOutside(false);
            TextView imageOption = convertView.findViewById(R.id.tvOk);
            imageOption.setText(R.string.image);
            TextView pdfOption = convertView.findViewById(R.id.tvOk2);
            pdfOption.setText(R.string.pdf);
            TextView title = convertView.findViewById(R.id.text);
            title.setText(R.string.share);
            imageOption.setOnClickListener(view -> {
                arrayList = new ArrayList<>();
                ad.dismiss();

                Uri uri = Uri.fromFile(file);

                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files."); // Subject
                shareIntent.setType("image/*"); // Mime type

                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(shareIntent, "Share it via"));
            });

            pdfOption.setOnClickListener(view -> {
                ad.dismiss();

                // Uri.parse keeps the plain path, so iText below opens it as a file name.
                Uri uri = Uri.parse(file.getAbsolutePath());

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                share.setType("application/pdf");

                Document document = new Document();
                File direct = Environment.getExternalStorageDirectory();
                File cc = new File(direct, getResources().getString(R.string.app_name) + "/.Pdf");
                if (!cc.exists()) {
                    cc.mkdirs();
                }

                Date c = new Date();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.US);
                String formattedDate = df.format(c);

                File pdfFile = new File(cc, "PDF" + "_" + formattedDate + ".pdf");

                FileOutputStream fOut = null;
                try {
                    fOut = new FileOutputStream(pdfFile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                BufferedOutputStream bos = new BufferedOutputStream(Objects.requireNonNull(fOut));
                try {
                    PdfWriter.getInstance(document, bos);
                    document.open();

                    Image image = Image.getInstance(String.valueOf(uri));
                    float scaler = ((document.getPageSize().getWidth() - document.leftMargin()
                            - document.rightMargin() - 0) / image.getWidth()) * 100;
                    image.scalePercent(scaler);
                    image.setAlignment(Image.ALIGN_MIDDLE);
                    document.newPage();
                    document.add(image);
                } catch (DocumentException | IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    bos.flush();
                    fOut.flush();
                } catch (IOException e) {
                    Log.w("", "# Exception caz of flush : " + e);
                }


                // The PDF is finished here, before the chooser gets its URI.
                document.close();
                try {
                    bos.close();
                    fOut.close();
                } catch (IOException e) {
                    Log.w("", "# Exception caz of close : " + e);
                }


                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pdfFile.getAbsoluteFile()));
                startActivity(Intent.createChooser(share, "Share it via"));
            });
            ad.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows each ItemData as an icon and a label in an itemdatalayout row, recycling row views
     * through convertView.
     */
    public static class ItemDataAdapter extends BaseAdapter {

        /**
         * The context is used only to obtain the layout inflater.
         */
        public final Context context;
        public final ArrayList<ItemData> items;

        public ItemDataAdapter(Context context, ArrayList<ItemData> items) {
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
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only a new row is inflated. The binding below runs for new and recycled rows alike,
            // so a reused row never keeps the previous item's icon or label.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) Objects.requireNonNull(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
                // With a null parent, the root layout parameters from the row XML are not applied.
                convertView = inflater.inflate(R.layout.itemdatalayout, null);

            }

            ItemData currentItem = items.get(position);

            ImageView itemImageView = convertView.findViewById(R.id.itemimage);
            itemImageView.setImageResource(currentItem.Image);

            TextView itemTextView = convertView.findViewById(R.id.itemname);
            itemTextView.setText(currentItem.SubjectName);

            return convertView;
        }

    }
}
