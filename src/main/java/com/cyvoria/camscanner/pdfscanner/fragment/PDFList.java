/*
 * Lists the entries of the app's Pdf folder on external storage and offers an action sheet for
 * each entry: share, share with a password, rename and delete. allfiles() fills the static files
 * array and the RecyclerView, and showDetail(position) indexes into that same array, so positions
 * stay valid only until the next allfiles() call. For the password action, showPasswordDialog
 * picks a path by entry type. A folder becomes an encrypted PDF of its images, a .pdf file is
 * copied encrypted by PasswordProtectTask off the main thread, and any other file becomes a
 * one-page PDF. Each result is handed to a share chooser. The task's copy is kept in tempFile and
 * deleted in onActivityResult when the chooser returns.
 */
package com.cyvoria.camscanner.pdfscanner.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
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
import androidx.appcompat.app.AlertDialog;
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
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

/**
 * Most view references are static, so a newly created instance overwrites what an earlier one
 * stored in them.
 */
public class PDFList extends Fragment {
    /**
     * Set in onCreateView to the instance whose view was created most recently.
     */
    public static PDFList pdfList;

    /**
     * Dim backdrop behind the action sheet. It is shown and hidden together with itemlist, and
     * either being visible counts as the sheet being open for the back key.
     */
    public static RelativeLayout relativeLayout;
    /**
     * Action entries for the sheet. Their order must match the switch in showDetail: 0 Share, 1
     * password share, 2 Rename, 3 Delete.
     */
    public static ArrayList<ItemData> dataArray;
    /**
     * Action sheet list; showDetail fills it with an ItemDataAdapter over dataArray.
     */
    public static ListView itemlist;
    public RelativeLayout noDataLayout;
    public View rootView;
    /**
     * Rebuilt on every createPdfFromFolder call, with one file URI per entry of the chosen folder.
     */
    public ArrayList<Uri> imageUriList;

    public static RecyclerView imagelist;
    /**
     * Raw text from the password dialog, untrimmed, which PasswordProtectTask reads on its worker
     * thread. The folder and image paths get the trimmed text instead, so " abc " protects a .pdf
     * copy with " abc " but an image PDF with "abc".
     */
    public String password;
    /**
     * Snapshot from listFiles in allfiles. The adapter positions passed to showDetail index into
     * this array, so it is replaced after every rename or delete.
     */
    public static File[] files;

    /**
     * The protected copy written by PasswordProtectTask, assigned in onPostExecute and deleted in
     * onActivityResult.
     */
    public File tempFile;
    /**
     * Hides the sheet, then asks for a new name and renames inside the same parent folder. A file
     * keeps its old extension: "scan.pdf" renamed to "report" becomes "report.pdf", and "a.b.pdf"
     * keeps ".pdf" because lastIndexOf finds the final dot. A folder takes the typed name as-is.
     */
    public void showRenameDialog(final File file) {
        itemlist.setVisibility(View.GONE);

        relativeLayout.setVisibility(View.GONE);

        AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
        View v = getActivity().getLayoutInflater().inflate(R.layout.filesave, null);
        builder.setView(v);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        TextView dialogOkButton = v.findViewById(R.id.tvOk);
        dialogOkButton.setText(R.string.Done);
        TextView dialogCancel = v.findViewById(R.id.cancel);
        dialogCancel.setText(R.string.cancel);
        EditText name=v.findViewById(R.id.text3);
        TextView fileName=v.findViewById(R.id.tvDialogText);
        fileName.setText(getString(R.string.filename));

        dialogOkButton.setOnClickListener(view -> {

            // After the toast, control still reaches allfiles() and dismiss below, so an empty
            // name closes the dialog without renaming anything.
            if (name.getText().toString().length()==0)
            {
                Toast.makeText(getActivity(), "Please Enter File Name", Toast.LENGTH_SHORT).show();

            }else {
                if (!file.isDirectory())
                {

                    int index=file.getName().lastIndexOf(".");
                    // A name without a dot gives index -1 and an empty extension, so the new name
                    // is exactly what was typed.
                    String extension=index<0?"":file.getName().substring(index);
                    File from = new File(file.getParent(),file.getName() );
                    File to = new File(file.getParent(), name.getText().toString()+extension);
                    from.renameTo(to);
                }
                else
                {
                    File rootDir = new File(file.getParent(),file.getName() );
                    File newDir= new File(file.getParent(), name.getText().toString());
                    rootDir.renameTo(newDir);
                }
            }
            // Re-lists the folder so files and the adapter reflect the new name before any further
            // action uses a position.
            allfiles();
            dialog.dismiss();

        });
        dialogCancel.setOnClickListener(view -> dialog.dismiss());
        dialog.show();


    }
    /**
     * Lists <external storage>/<app_name>/Pdf. A missing or empty folder shows noDataLayout;
     * otherwise a new layout manager and DataAdapter in "pdf" mode are attached on every call. It
     * runs from onCreateView, onResume, rename, delete and onActivityResult.
     */
    public void allfiles() {

        File mFolder = Environment.getExternalStorageDirectory();
        File mainDirectory = new File(mFolder, getResources().getString(R.string.app_name)+"/Pdf");
        if (mainDirectory.exists()) {
            // listFiles returns null when the path is not a readable directory, and requireNonNull
            // on the next line then throws. Its order is not guaranteed, so positions may differ
            // between calls.
            files = mainDirectory.listFiles();

            Log.d("jhjhjh", "allfiles: "+Objects.requireNonNull(files).length);
            if (files.length == 0) {

                noDataLayout.setVisibility(View.VISIBLE);
                imagelist.setVisibility(View.GONE);
            } else {

                noDataLayout.setVisibility(View.GONE);

                imagelist.setVisibility(View.VISIBLE);
                imagelist.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                imagelist.setAdapter(new DataAdapter(files, getContext(), "pdf"));

            }
        } else {
            // files is not reassigned in this branch and keeps whatever the previous listing
            // stored.
            noDataLayout.setVisibility(View.VISIBLE);
            imagelist.setVisibility(View.GONE);

        }

    }



    /**
     * Not cancelable by back or by an outside touch, so only Cancel or Open closes it. The
     * transparent window background lets the layout's own shape show.
     */
    public final void showPasswordDialog(final int position) {
        itemlist.setVisibility(View.GONE);
        relativeLayout.setVisibility(View.GONE);
        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(getActivity());
        final View view = getLayoutInflater().inflate(R.layout.passwordlayout, null);
        alert.setView(view);
        final android.app.AlertDialog alertDialog = alert.create();
        alertDialog.setCancelable(false);

        alertDialog.setCanceledOnTouchOutside(false);
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new
                ColorDrawable(Color.TRANSPARENT));
        EditText edittext = view.findViewById(R.id.edittext);

        TextView cancel = view.findViewById(R.id.cancel);
        TextView open = view.findViewById(R.id.open);
        cancel.setOnClickListener(v -> alertDialog.dismiss());
        open.setOnClickListener(v -> {
            // Stored for PasswordProtectTask, which runs after this dialog is gone and reads the
            // field instead of a parameter.
            password=edittext.getText().toString();

            // A folder becomes one PDF with one page per image. A .pdf file is encrypted as a copy
            // in the background. Any other file is treated as a single image.
            if (files[position].isDirectory())
            {
                createPdfFromFolder(position,edittext.getText().toString().trim());
                alertDialog.dismiss();
            }
            else
            {
                // The comparison is case-sensitive, so a name ending in ".PDF" takes the image
                // branch.
                int index=files[position].getName().lastIndexOf(".");
                String extension=index<0?"":files[position].getName().substring(index);
                Log.d("sdfdjh1234", "onBindViewHolder: "+extension);


                if (extension.equals(".pdf")) {
                    // Each AsyncTask instance can execute only once, so a new one is made per
                    // request.
                    PasswordProtectTask passwordProtectTask=new PasswordProtectTask();
                    passwordProtectTask.execute(files[position].getAbsolutePath());
                }
                else {
                    createPdfFromFile(position,edittext.getText().toString().trim());
                }
                // Dismissed right away; the encryption keeps running in the background, and its
                // result arrives in onPostExecute.
                alertDialog.dismiss();
            }

        });
        alertDialog.show();
    }

    /**
     * Confirms before deleting. The view tvOk is labelled cancel and tvOk2 is labelled yes, and
     * only those two buttons close the dialog.
     */
    public void showDeleteDialog(final File fileName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()));
        View v = getActivity().getLayoutInflater().inflate(R.layout.delete_dialog_box, null);
        builder.setView(v);
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView no = v.findViewById(R.id.tvOk);
        TextView yes = v.findViewById(R.id.tvOk2);
        TextView text = v.findViewById(R.id.text);
        no.setText(R.string.cancel);
        yes.setText(R.string.yes);
        text.setText(R.string.doy);
        no.setOnClickListener(view -> dialog.dismiss());
        yes.setOnClickListener(view -> {
            deleteImage(fileName);
            dialog.dismiss();
        });
        dialog.show();

    }
    /**
     * Asks the media scanner to scan the external storage root path so other apps see deletions.
     * The scan runs asynchronously, and the callback only logs.
     */
    public void callBroadCast() {
        Log.e("-->", " >= 14");
        MediaScannerConnection.scanFile(getActivity(), new String[]{Environment.getExternalStorageDirectory().toString()}, null, (s, uri) -> {
            Log.e("ExternalStorage", "Scanned " + s + ":");
            Log.e("ExternalStorage", "-> uri=" + uri);
        });
    }
    /**
     * For a folder, only its direct children are deleted before the folder itself. File.delete
     * removes a directory only when it is empty, so a nested subfolder with content stays.
     */
    public void deleteImage(final File fileName) {

        String pathName = fileName.getAbsolutePath();
        File path = new File(pathName);
        if (path.isDirectory())
        {
            for (String file : path.list())
            {
                new File(path, file).delete();
            }
            path.delete();
            Toast.makeText(getActivity(), "Succefully Deleted ", Toast.LENGTH_SHORT).show();
            callBroadCast();
            allfiles();
        }
        else
        {
            // A path that no longer exists gets no toast and no refresh.
            if (path.exists()) {
                if (path.delete()) {
                    Toast.makeText(getActivity(), "Succesfully Deleted", Toast.LENGTH_SHORT).show();
                    callBroadCast();
                    allfiles();
                } else {
                    Toast.makeText(getActivity(), "Failed To Delete", Toast.LENGTH_SHORT).show();
                }
            }
        }
        // Runs in every branch, so the sheet is always closed after a delete attempt.
        itemlist.setVisibility(View.GONE);

        relativeLayout.setVisibility(View.GONE);
    }


    /**
     * Builds one AES-128 encrypted PDF from every entry of the chosen folder, with one image per
     * page, then offers it in a share chooser. Entries that fail to load as images are skipped. If
     * none load, the output is removed and nothing is shared.
     */
    public void createPdfFromFolder(final int positionPDF, final String passwordKey) {
        Uri imageUri;
        imageUriList = new ArrayList<>();
        // Every entry, whatever its type, is tried as an image. The page order follows listFiles,
        // which is unspecified.
        File[] listFiles = Objects.requireNonNull(files[positionPDF].listFiles());
        for (File listFile : listFiles) {
            imageUri = Uri.fromFile(listFile);
            imageUriList.add(imageUri);
        }
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sharingIntent.setType("application/pdf");
        Document document = new Document();
        File mFolder = Environment.getExternalStorageDirectory();
        // Output goes to ".Pdf", a different folder from the "Pdf" that allfiles lists, so
        // generated files do not appear in this list.
        File mainDirectory = new File(mFolder, getResources().getString(R.string.app_name) + "/.Pdf");

        if (!mainDirectory.exists()) {
            mainDirectory.mkdirs();
        }

        // Names like "PDF_yyyy-MM-dd HH-mm-ss.pdf" have one-second resolution, so two outputs made
        // within the same second share a name and the later one overwrites the earlier.
        String timestamp = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.US).format(new Date());
        File file = new File(mainDirectory, "PDF_" + timestamp + ".pdf");

        FileOutputStream fOut = null;
        try {

            fOut = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
            return;
        }
        // fOut cannot be null here because the catch above returns.
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(Objects.requireNonNull(fOut));
        try {
            // In iText, encryption has to be configured before document.open. The same password
            // bytes (platform default charset) serve as user and owner password, and printing is
            // the only permission granted.
            PdfWriter writer = PdfWriter.getInstance(document, bufferedOutputStream);
            /**** Encryption ****/
            writer.setEncryption(passwordKey.getBytes(), passwordKey.getBytes(), PdfWriter.ALLOW_PRINTING, PdfWriter.ENCRYPTION_AES_128);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        //open the document
        document.open();
        // Counts only images actually added, so the zero check below catches a folder with no
        // readable image.
        int pages = 0;
        for (int i = 0; i < imageUriList.size(); i++) {
            try {

                Image image = Image.getInstance(String.valueOf(imageUriList.get(i)));

                // The image is scaled to the text width between the margins. With iText's default
                // A4 page (595 pt wide, 36 pt margins) that width is 523, so a 1046-wide image
                // scales to 50 percent and a 261.5-wide one to 200 percent.
                float scaler = ((document.getPageSize().getWidth() - document.leftMargin()
                        - document.rightMargin() - 0) / image.getWidth()) * 100;
                image.scalePercent(scaler);
                image.setAlignment(Image.ALIGN_MIDDLE);

                // iText does not start a page while the current one is empty, so the first image
                // still lands on page one.
                document.newPage();
                document.add(image);
                pages++;
            } catch (DocumentException | IOException e) {
                e.printStackTrace();
            }
        }
        // Returns before the chooser is shown, after removing the output file.
        if (pages == 0) {
            Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
            file.delete();
            return;
        }
        try {
            // Flushes before document.close writes the end of the PDF; the streams are closed only
            // afterwards.
            bufferedOutputStream.flush();
            fOut.flush();
        } catch (IOException e) {
            Log.w("", "# Exception caz of flush : " + e);
        }
        Log.d("createPdf12", "onCreate: done");

        document.close();

        try {
            bufferedOutputStream.close();
            fOut.close();
        } catch (IOException e) {
            Log.w("", "# Exception caz of close : " + e);
        }
        sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file.getAbsoluteFile()));
        startActivity(Intent.createChooser(sharingIntent, "Share it via"));

    }

    /**
     * Same output scheme as createPdfFromFolder, but for one file treated as a single image. Any
     * failure while building the page deletes the output and shows a toast.
     */
    public void createPdfFromFile(final int positionPDF, final String passwordKey) {
        // Uri.parse on a plain absolute path gives back that path from String.valueOf, which
        // Image.getInstance then opens as a file name.
        Uri imageUri = Uri.parse(files[positionPDF].getAbsolutePath());
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sharingIntent.setType("application/pdf");
        Document document = new Document();
        File mFolder = Environment.getExternalStorageDirectory();
        File mainDirectory = new File(mFolder, getResources().getString(R.string.app_name) + "/.Pdf");

        if (!mainDirectory.exists()) {
            mainDirectory.mkdirs();
        }

        String timestamp = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.US).format(new Date());
        File file = new File(mainDirectory, "PDF_" + timestamp + ".pdf");

        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
            return;
        }
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(Objects.requireNonNull(fOut));
        try {
            PdfWriter writer = PdfWriter.getInstance(document, bufferedOutputStream);
            /**** Encryption ****/
            writer.setEncryption(passwordKey.getBytes(), passwordKey.getBytes(), PdfWriter.ALLOW_PRINTING, PdfWriter.ENCRYPTION_AES_128);

            document.open();


            // A file that is not a decodable image throws here, so the catch removes the
            // half-written output.
            Image image = Image.getInstance(String.valueOf(imageUri));
            float scaler = ((document.getPageSize().getWidth()-document.leftMargin()-
                    document.rightMargin()-0)/image.getWidth() ) * 100;
            image.scalePercent(scaler);
            image.setAlignment(Image.ALIGN_MIDDLE);

            document.newPage();
            document.add(image);


        } catch (DocumentException | IOException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
            file.delete();
            return;
        }
        try {
            bufferedOutputStream.flush();
            fOut.flush();
        } catch (IOException e) {
            Log.w("", "# Exception caz of flush : " + e);
        }
        document.close();

        try {
            bufferedOutputStream.close();
            fOut.close();
        } catch (IOException e) {
            Log.w("", "# Exception caz of close : " + e);
        }
        sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file.getAbsoluteFile()));
        startActivity(Intent.createChooser(sharingIntent, "Share it via"));

    }


    /**
     * Called when the chooser started by PasswordProtectTask returns; the request code is not
     * checked. It deletes the protected copy and re-lists, because that copy was written inside
     * the listed Pdf folder.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (tempFile.exists()) {
            if (tempFile.delete()) {
                Log.d("lkdsjfk", "onActivityResult: Delete");

                callBroadCast();
                allfiles();

            } else {
                Log.d("lkdsjfk", "onActivityResult: Failed to Delete");
            }
        }
    }


    /**
     * Non-static inner class, so it reads the fragment's password field and sets tempFile.
     * strings[0] is the absolute path of the source PDF.
     */
    public class PasswordProtectTask extends AsyncTask<String,Void,Void>
    {
        public String outputPath;
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(String... strings) {
            FileOutputStream out = null;
            try {
                // PdfReader opens the source without a password, so a source that already needs
                // one throws and takes the catch path.
                PdfReader reader = new PdfReader(strings[0]);
                File f=new File(strings[0]);
                // The protected copy is written next to the source as "protected_" plus the name,
                // inside the listed Pdf folder. outputPath is assigned only after the reader has
                // opened the source.
                outputPath=f.getParent()+"/protected_"+f.getName();

                out = new FileOutputStream(outputPath);
                // The stamper copies the source pages to out; the encryption settings must be
                // applied before close, which writes the encrypted copy.
                PdfStamper stamper = new PdfStamper(reader, out);
                stamper.setEncryption(password.getBytes(), password.getBytes(),
                        PdfWriter.ALLOW_PRINTING, PdfWriter.ENCRYPTION_AES_128);
                stamper.close();
            } catch (Exception e) {
                e.printStackTrace();
                // Nothing to share: no partial copy stays, and onPostExecute says so.
                if (outputPath != null) new File(outputPath).delete();
                outputPath = null;
            } finally {
                try {
                    // Closed in finally so the descriptor is released on both the success and
                    // failure paths.
                    if (out != null) out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {

            // Runs on the main thread. A null outputPath means the catch ran and no copy exists.
            if (outputPath == null) {
                Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                return;
            }
            Uri imageUri = Uri.fromFile(new File(outputPath));
            // Remembered so onActivityResult can delete the copy after sharing.
            tempFile=new File(outputPath);
            Log.d("jdfkshkjgh", "onPostExecute: "+outputPath);

            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sharingIntent.setType("application/pdf");
            sharingIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            // Started from the fragment with request code 1, so the result is delivered to this
            // fragment's onActivityResult.
            startActivityForResult(Intent.createChooser(sharingIntent, "Share it via"), 1);

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Binds the views, builds the action entries and installs the back-key handling. The statics
     * set here are shared by every method above.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView= inflater.inflate(R.layout.fragment_document_list, container, false);
        // Recreated on every view creation, so the four entries are not added twice.
        dataArray = new ArrayList<>();


        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        pdfList = this;
        imagelist = rootView.findViewById(R.id.imagelist);
        dataArray.add(new ItemData("Share", R.drawable.sharepdf));
        dataArray.add(new ItemData("Share PDF with Password", R.drawable.passwordpdf));
        dataArray.add(new ItemData("Rename", R.drawable.renamepdf));
        dataArray.add(new ItemData("Delete", R.drawable.deletepdf));

        relativeLayout= rootView.findViewById(R.id.background);
        itemlist = rootView.findViewById(R.id.itemlist);
        noDataLayout=rootView.findViewById(R.id.nodatalayot);
        // Must come after imagelist and noDataLayout are assigned, because allfiles writes to
        // both.
        allfiles();
        // The root view must hold focus for its OnKeyListener to receive the back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener((view, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {

                    case KeyEvent.KEYCODE_BACK:
                        // Back first closes an open sheet; otherwise it opens FirstActivity and
                        // finishes the host. Both back-key cases return true on key down, so the
                        // system back action does not also run.
                        if (itemlist.getVisibility() == View.VISIBLE||relativeLayout.getVisibility()==View.VISIBLE  ) {
                            itemlist.setVisibility(View.GONE);
                            relativeLayout.setVisibility(View.GONE);

                        }
                        else
                        {
                            startActivity(new Intent(getContext(), FirstActivity.class));
                            Objects.requireNonNull(getActivity()).finish();

                        }

                        return true;
                }
            }
            return false;
        });


        return rootView;
    }

    @Override
    public void onResume() {
        // Re-lists on every resume, which picks up changes made outside the app; on first display
        // it repeats the listing done in onCreateView.
        allfiles();
        super.onResume();
    }

    /**
     * Adapter for the action sheet. It reuses recycled row views and binds each ItemData's icon
     * and label.
     */
    public static class ItemDataAdapter extends BaseAdapter {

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
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0; the click handler in showDetail uses the position instead.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {


            // A recycled view already has the row layout, so only a fresh one is inflated.
            if (view == null) {

                LayoutInflater layoutInflater = (LayoutInflater)
                        Objects.requireNonNull(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
                view = layoutInflater.inflate(R.layout.itemdatalayout, null);
            }
            ItemData itemData = items.get(i);

            ImageView imageView = view.findViewById(R.id.itemimage);
            imageView.setImageResource(itemData.Image);
            TextView subject = view.findViewById(R.id.itemname);
            subject.setText(itemData.SubjectName);

            return view;
        }
    }

    /**
     * Shows the action sheet for the file at this index of files. Tapping the backdrop closes it.
     */
    public void showDetail(final int position) {
        // The listener is replaced on each call, so a tap on the backdrop just closes the sheet.
        relativeLayout.setOnClickListener(view -> {
            itemlist.setVisibility(View.GONE);
            relativeLayout.setVisibility(View.GONE);

        });
        itemlist.setVisibility(View.VISIBLE);

        relativeLayout.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up);
        itemlist.setAnimation(animation);
        // A new adapter per opening. The click listener below captures this call's position, so
        // the actions apply to that entry of files.
        PDFList.ItemDataAdapter arrayAdapter = new PDFList.ItemDataAdapter(getContext(), dataArray);
        itemlist.setAdapter(arrayAdapter);
        itemlist.setOnItemClickListener((parent, view1, position1, id) -> {
            switch (position1) {
                case 0:
                    Uri uri = Uri.fromFile(files[position]);
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");
                    share.setType("application/pdf");
                    share.putExtra(Intent.EXTRA_STREAM,uri);
                    startActivity(Intent.createChooser(share, "Share it via"));
                    break;
                case 1:
                    // The password flow, which branches on folder, .pdf or other file in
                    // showPasswordDialog.
                    showPasswordDialog(position);
                    break;
                case 2:
                   
                    showRenameDialog(files[position]);



                    break;

                case 3:
                    // Deletion runs only after the user confirms in the dialog.
                    showDeleteDialog(files[position]);
                    break;
            }

        });

    }

}
