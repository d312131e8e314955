/*
 * A fragment that lists the entries of the app's Document folder on external storage and lets the
 * user act on each one. allfiles() reads the folder into the static files array and binds it to
 * the RecyclerView. showDetail(position) opens a slide-up action list for one entry, and its click
 * listener sends the choice to the save, share, password, rename, move, copy or delete methods.
 * Those methods take the same position, so files must not change between the two calls. The PDF
 * methods use iText to place one image per page, scaled to the page width. A password share of an
 * existing PDF goes through PasswordPdfTask, and onActivityResult then deletes the protected copy.
 */
package com.cyvoria.camscanner.pdfscanner.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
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

public class DocumentList extends Fragment {

    public View rootView;
    /**
     * These views are static, so each new onCreateView call overwrites them with the newest
     * inflated layout. Every method here reaches the views through these fields rather than
     * through rootView.
     */
    public static RecyclerView imagelist;
    public File protectedFile;
    public static ListView itemlist;
    public static RelativeLayout relativeLayout;
    public static File[] files;
    /**
     * The lookbehind needs at least one character before the dot, and only the final dot-suffix up
     * to the end of the name is removed. Examples: "scan.page.jpg" gives "scan.page", ".hidden"
     * stays ".hidden" (its dot is the first character), and "a." stays "a." because [^.]+ needs at
     * least one character after the dot.
     */
    public static final Pattern extensionPattern = Pattern.compile("(?<=.)\\.[^.]+$");
    /**
     * Assigned in onCreateView, so code outside this class can reach the most recently created
     * instance without a reference of its own.
     */
    public static DocumentList documentList;
    public RelativeLayout noDataLayout;
    public ArrayList<ItemData> itemDataList;
    /**
     * Holds the untrimmed text from the last OK press in showPasswordDialog. PasswordPdfTask reads
     * this field in its background thread instead of taking the password as a parameter. The image
     * and folder paths get a trimmed copy as an argument.
     */
    public String password;
    /**
     * Used by the save-as-PDF action, so a file "photo.jpg" becomes "photo.pdf" in the Pdf folder.
     */
    public static String getFileNameWithoutExtension(final File file) {
        return extensionPattern.matcher(file.getName()).replaceAll("");
    }
    public ArrayList<Uri> uriList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_document_list, container, false);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        itemDataList = new ArrayList<>();
        // The static fields are set before allfiles() runs, because allfiles() changes
        // noDataLayout and imagelist.
        documentList=this;
        imagelist=rootView.findViewById(R.id.imagelist);
        relativeLayout=rootView.findViewById(R.id.background);
        itemlist=rootView.findViewById(R.id.itemlist);
        noDataLayout=rootView.findViewById(R.id.nodatalayot);

        allfiles();
        // The root must be focusable and hold focus, or its key listener never receives the back
        // key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();

        // Back works in two steps. If the action list or its dimmed background is showing, back
        // hides them. Otherwise back opens FirstActivity and finishes the host activity. Only
        // ACTION_DOWN of back is consumed; every other event returns false and goes on to normal
        // handling.
        rootView.setOnKeyListener((view, keyCode, event) -> {
            if ((event.getAction() == KeyEvent.ACTION_DOWN)
                    && (keyCode == KeyEvent.KEYCODE_BACK )) {
                if (itemlist.getVisibility()== View.VISIBLE || relativeLayout.getVisibility()== View.VISIBLE){
                    itemlist.setVisibility(View.GONE);
                    relativeLayout.setVisibility(View.GONE);
                }else {
                    startActivity(new Intent(getContext(), FirstActivity.class));
                    Objects.requireNonNull(getActivity()).finish();
                }
                return true;
            }
            return false;
        });
        return rootView;
    }
    /**
     * Rebuilds the list view from disk. It is called on create, on each resume, and after every
     * rename, move, copy or delete, so the list and files stay in step with the folder. A missing
     * folder and an empty folder both show the no-data layout.
     */
    public void allfiles() {

        File extsd = Environment.getExternalStorageDirectory();
        // The path is <external storage>/<app_name>/Document. The share and save methods use
        // sibling folders under the same app folder: Pdf, .Pdf, id, book and photo.
        File folder =new File(extsd, getResources().getString(R.string.app_name)+"/Document");
        if(folder.exists())
        {
            // files is static and replaced on each refresh. Positions handed to showDetail and the
            // menu actions index into it, so after a rename, move or delete the same position may
            // name another file. listFiles() returns null on an I/O error, and the requireNonNull
            // below then throws.
            files = folder.listFiles();
            Log.d("jhjhjh", "allfiles: "+Objects.requireNonNull(files).length);
            if(files.length==0){
                noDataLayout.setVisibility(View.VISIBLE);
                imagelist.setVisibility(View.GONE);
            }else {
                noDataLayout.setVisibility(View.GONE);
                imagelist.setVisibility(View.VISIBLE);
                imagelist.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                // The adapter receives the same array object that files holds, so an adapter
                // position is a direct index into files for showDetail.
                DataAdapter adapter = new DataAdapter(files, getContext(),"document");
                imagelist.setAdapter(adapter);
            }
        }else {
            noDataLayout.setVisibility(View.VISIBLE);
            imagelist.setVisibility(View.GONE);
        }


    }

    /**
     * position must index files as last listed by allfiles().
     */
    public void showDetail(int position){

        Log.d("kjdsfkh", "showDetail: "+files[position]);
        // A new list is built on every call, and the ItemAdapter below wraps that list, not a
        // copy.
        itemDataList = new ArrayList<>();
        // Folders and non-PDF files get seven actions with "Save as PDF" first. PDFs get six,
        // without it. The check at the size test further down depends on these exact counts.
        if(files[position].isDirectory()){
            itemDataList.add(new ItemData("Save as PDF",R.drawable.saveaspdf));
            itemDataList.add(new ItemData("Share",R.drawable.sharepdf));
            itemDataList.add(new ItemData("Share PDF with Password",R.drawable.passwordpdf));
            itemDataList.add(new ItemData("Rename",R.drawable.renamepdf));
            itemDataList.add(new ItemData("Move",R.drawable.move));
            itemDataList.add(new ItemData("Copy",R.drawable.copy));
            itemDataList.add(new ItemData("Delete",R.drawable.deletepdf));
        }else{
            // A name with no dot has no extension. The compare is case-sensitive, so ".PDF" gets
            // the image menu.
            String name = files[position].getName();
            // Examples: "scan.jpg" gives ".jpg", "a.b.pdf" gives ".pdf", and "notes" gives "".
            String extension = name.lastIndexOf(".") < 0 ? "" : name.substring(name.lastIndexOf("."));
            Log.d("kdjsfkjshgkj", "onClick: "+extension);

            if(extension.equals(".pdf")){
                itemDataList.add(new ItemData("Share",R.drawable.sharepdf));
                itemDataList.add(new ItemData("Share PDF with Password",R.drawable.passwordpdf));
                itemDataList.add(new ItemData("Rename",R.drawable.renamepdf));
                itemDataList.add(new ItemData("Move",R.drawable.move));
                itemDataList.add(new ItemData("Copy",R.drawable.copy));
                itemDataList.add(new ItemData("Delete",R.drawable.deletepdf));
               }else{
                itemDataList.add(new ItemData("Save as PDF",R.drawable.saveaspdf));
                itemDataList.add(new ItemData("Share",R.drawable.sharepdf));
                itemDataList.add(new ItemData("Share PDF with Password",R.drawable.passwordpdf));
                itemDataList.add(new ItemData("Rename",R.drawable.renamepdf));
                itemDataList.add(new ItemData("Move",R.drawable.move));
                itemDataList.add(new ItemData("Copy",R.drawable.copy));
                itemDataList.add(new ItemData("Delete",R.drawable.deletepdf));
            }

        }
        // A tap on the dimmed background closes the sheet the same way the back key does.
        relativeLayout.setOnClickListener(view -> {
            itemlist.setVisibility(View.GONE);
            relativeLayout.setVisibility(View.GONE);
        });
        itemlist.setVisibility(View.VISIBLE);
        relativeLayout.setVisibility(View.VISIBLE);
        Animation slideUpAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up);
        itemlist.setAnimation(slideUpAnimation);
        ItemAdapter adapter = new ItemAdapter(getContext(), itemDataList);
        itemlist.setAdapter(adapter);

        Log.d("kdjkjdkh", "showDetail: "+itemDataList.size());


        // The entry count picks the listener. Seven entries means the row indexes match the first
        // switch, and six means the PDF switch, where every action sits one row higher. Adding or
        // removing an entry in one branch above changes which switch runs and which action each
        // row fires.
        if(itemDataList.size()==7){
            // position is captured from showDetail and files[position] is read only at click time.
            // If allfiles() has replaced the array in the meantime, the click acts on whatever
            // entry now holds that index.
            itemlist.setOnItemClickListener((parent, view, position1, id) -> {

                switch (position1) {
                    case 0:
                        // A folder's PDF is named after the folder. A file's PDF takes the file
                        // name without its extension.
                        File file = files[position];
                        if (file.isDirectory()) {
                            saveFolderAsPdf(file.getName(),position);
                        } else {
                            saveImageAsPdf(getFileNameWithoutExtension(file),position);
                        }
                        break;
                    case 1:
                        File file1 = files[position];
                        if (file1.isDirectory()) {
                            shareFolder(position);
                        } else {
                            shareFile(file1);
                        }
                        break;
                    case 2:
                        showPasswordDialog(position);
                        break;
                    case 3:
                        renameFile(files[position]);
                        break;
                    case 4:
                        moveOrCopy(files[position],"move");
                        break;
                    case 5:
                        moveOrCopy(files[position],"copy");
                        break;
                    case 6:
                        confirmDelete(files[position]);
                        break;
                    default:
                        break;
                }
            });
        }else {
            itemlist.setOnItemClickListener((parent, view, position1, id) -> {

                switch (position1) {
                    case 0:
                        Uri uri=Uri.fromFile(files[position]);

                        Intent share = new Intent();
                        share.setAction(Intent.ACTION_SEND);
                        share.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");
                        share.setType("application/pdf");
                        share.putExtra(Intent.EXTRA_STREAM,uri);
                        startActivity(Intent.createChooser(share, "Share it via"));
                        break;
                    case 1:
                        showPasswordDialog(position);
                        break;
                    case 2:
                        renameFile(files[position]);
                        break;
                    case 3:
                        moveOrCopy(files[position],"move");
                        break;
                    case 4:
                        moveOrCopy(files[position],"copy");
                        break;
                    case 5:
                        confirmDelete(files[position]);
                        break;
                    default:
                        break;
                }
            });
        }
    }
    public void shareFile(File file){

        Log.d("fjdkgh", "share: share");
        itemlist.setVisibility(View.GONE);
        relativeLayout.setVisibility(View.GONE);

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            View dialogView = getLayoutInflater().inflate(R.layout.delete_dialog_box, null);
            builder.setView(dialogView);
            AlertDialog dialog = builder.create();
            dialog.setCancelable(true);
            // The back key closes the dialog, but a tap outside it does not.
            dialog.setCanceledOnTouchOutside(false);
            TextView imageOption = dialogView.findViewById(R.id.tvOk);
            imageOption.setText(R.string.image);
            TextView pdfOption = dialogView.findViewById(R.id.tvOk2);
            pdfOption.setText(R.string.pdf);
            TextView title = dialogView.findViewById(R.id.text);
            title.setText(R.string.share);

            imageOption.setOnClickListener(view -> {
                uriList=new ArrayList<>();
                dialog.dismiss();
                Uri uri=Uri.fromFile(file);
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM,uri);
                startActivity(Intent.createChooser(share, "Share it via"));
            });
            pdfOption.setOnClickListener(view -> {

                dialog.dismiss();
                // Uri.parse on a plain path keeps the string unchanged, so String.valueOf(uri)
                // hands Image.getInstance the absolute path again.
                Uri uri=Uri.parse(file.getAbsolutePath());
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                share.setType("application/pdf");
                Document document = new Document();
                File extsd = Environment.getExternalStorageDirectory();
                File newStorageRef = new File(extsd,
                        getString(R.string.app_name) + "/.Pdf");
                if (!newStorageRef.exists())
                    newStorageRef.mkdirs();
                // The name has one-second resolution. Two builds in the same second get the same
                // name, and FileOutputStream truncates and reuses that file.
                String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.US).format(new Date());
                File file1 = new File(newStorageRef, "PDF_" + timeStamp + ".pdf");
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(file1);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                // fos cannot be null here, because the catch above returns.
                BufferedOutputStream bos = new BufferedOutputStream(Objects.requireNonNull(fos));
                try {
                    PdfWriter.getInstance(document, bos);
                    document.open();
                    Image image = Image.getInstance(String.valueOf(uri));

                    // This gives the percentage that makes the image exactly as wide as the space
                    // between the margins. With iText's default Document (A4, 595 pt wide, 36 pt
                    // margins) the free width is 523, so an image 1046 wide gets 523 / 1046 × 100
                    // = 50%. Only the width is used, so the aspect ratio is kept.
                    float scaler = ((document.getPageSize().getWidth() - document.leftMargin()
                            - document.rightMargin() - 0) / image.getWidth()) * 100; // 0 means you have no indentation. If you have any, change it.
                    image.scalePercent(scaler);
                    image.setAlignment(Image.ALIGN_MIDDLE);

                    // Every image starts a new page.
                    document.newPage();
                    document.add(image);
                } catch (DocumentException | IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                    // A failed build deletes its half-written file, so the .Pdf folder keeps only
                    // finished PDFs from this path.
                    file1.delete();
                    return;
                }
                try {
                    bos.flush();
                    fos.flush();
                } catch (IOException e) {
                    Log.w("", "# Exception caz of flush : " + e);
                }

                // document.close() writes the closing PDF structure. The file is a complete PDF
                // only after this, which is why the share intent is filled in afterwards.
                document.close();
                try {
                    bos.close();
                    fos.close();
                } catch (IOException e) {
                    Log.w("", "# Exception caz of close : " + e);
                }
                share.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(file1.getAbsoluteFile()));

                startActivity(Intent.createChooser(share, "Share it via"));

            });

            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a PDF from every child of the chosen folder, one page per child, and saves it in the
     * visible Pdf folder. Nothing is shared.
     */
    public void saveFolderAsPdf(String filename,int position){
        itemlist.setVisibility(View.GONE);
        relativeLayout.setVisibility(View.GONE);
        uriList=new ArrayList<>();
        // Children come in listFiles() order, which Java does not define, so the page order
        // follows whatever the file system returns.
        File[] files1 = files[position].listFiles();
        for(File file:files1){
            Uri uri=Uri.fromFile(file);
            uriList.add(uri);
        }
        Document document = new Document();
        File extsd = Environment.getExternalStorageDirectory();
        File newStorageRef = new File(extsd,
                getResources().getString(R.string.app_name)+"/Pdf");
        if(!newStorageRef.exists())
            newStorageRef.mkdirs();
        // The name comes only from the folder name, so saving the same folder again overwrites the
        // earlier PDF.
        File file = new File(newStorageRef, filename+".pdf");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
            return;
        }
        BufferedOutputStream bos = new BufferedOutputStream(Objects.requireNonNull(fos));
        try {
            PdfWriter.getInstance(document, bos);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        document.open();
        // A file that does not load as an image is left out. With none that loads, nothing is
        // saved.
        int pages = 0;
        for(int i = 0; i < uriList.size(); i++) {
            try {

                Image image = Image.getInstance(String.valueOf(uriList.get(i)));

                final float scaler = ((document.getPageSize().getWidth() - document.leftMargin()
                        - document.rightMargin() - 0) / image.getWidth()) * 100; // 0 means you have no indentation. If you have any, change it.
                image.scalePercent(scaler);
                image.setAlignment(Image.ALIGN_MIDDLE);

                document.newPage();
                document.add(image);
                pages++;
            } catch (DocumentException | IOException e) {
                e.printStackTrace();
            }
        }
        // The check stops an empty PDF from being written. Closing a Document with no pages would
        // fail in iText anyway.
        if (pages == 0) {
            Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
            file.delete();
            return;
        }
        try {
            bos.flush();
            fos.flush();
        } catch (IOException e) {
            Log.w("", "# Exception caz of flush : " + e);
        }
        Log.d("robin12", "onCreate: done");
        document.close();
        try {
            bos.close();
            fos.close();
        } catch (IOException e) {
            Log.w("", "# Exception caz of close : " + e);
        }
        Toast.makeText(getActivity(), "Saved as PDF", Toast.LENGTH_SHORT).show();
    }

    /**
     * The same choice for a folder: share every file in it directly, or share one PDF with a page
     * per image.
     */
    public void shareFolder(int position){

        // Same two-option dialog as shareFile, but for a folder. Both options list the folder's
        // children at click time, not when the dialog opens.
        itemlist.setVisibility(View.GONE);
        relativeLayout.setVisibility(View.GONE);
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            View dialogView = getLayoutInflater().inflate(R.layout.delete_dialog_box, null);
            builder.setView(dialogView);
            AlertDialog dialog = builder.create();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            TextView imageOption = dialogView.findViewById(R.id.tvOk);
            imageOption.setText(R.string.image);
            TextView pdfOption = dialogView.findViewById(R.id.tvOk2);
            pdfOption.setText(R.string.pdf);
            TextView title = dialogView.findViewById(R.id.text);
            title.setText(R.string.share);

            imageOption.setOnClickListener(view -> {
                uriList=new ArrayList<>();
                dialog.dismiss();
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND_MULTIPLE);
                share.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");
                share.setType("image/*");
                File[] files1 = Objects.requireNonNull(files[position].listFiles());
                for(File file:files1){
                    Uri uri=Uri.fromFile(file);
                    uriList.add(uri);
                }
                share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
                startActivity(Intent.createChooser(share, "Share it via"));
            });

            pdfOption.setOnClickListener(view -> {
                dialog.dismiss();
                uriList=new ArrayList<>();
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                share.setType("application/pdf");

                // requireNonNull turns a failed listFiles() into an exception inside this click
                // handler, before any file is created.
                File[] files1 = Objects.requireNonNull(files[position].listFiles());
                for(File file:files1) {
                    Uri uri = Uri.fromFile(file);
                    uriList.add(uri);
                }
                Document document = new Document();
                File extsd = Environment.getExternalStorageDirectory();
                File newStorageRef = new File(extsd,
                        getResources().getString(R.string.app_name)+"/.Pdf");
                if(!newStorageRef.exists())
                    newStorageRef.mkdirs();
                String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.US).format(new Date());
                File file = new File(newStorageRef, "PDF_" + timeStamp + ".pdf");
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                BufferedOutputStream bos = new BufferedOutputStream(Objects.requireNonNull(fos));
                try {
                    PdfWriter.getInstance(document, bos);
                } catch (DocumentException e) {
                    e.printStackTrace();
                }
                document.open();
                int pages = 0;
                for(int i = 0; i < uriList.size(); i++) {
                    try {

                        Image image = Image.getInstance(String.valueOf(uriList.get(i)));

                        final float scaler = ((document.getPageSize().getWidth() - document.leftMargin()
                                - document.rightMargin() - 0) / image.getWidth()) * 100; // 0 means you have no indentation. If you have any, change it.
                        image.scalePercent(scaler);
                        image.setAlignment(Image.ALIGN_MIDDLE);

                        document.newPage();
                        document.add(image);
                        pages++;
                    } catch (DocumentException | IOException e) {
                        e.printStackTrace();
                    }
                }
                if (pages == 0) {
                    Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                    file.delete();
                    return;
                }
                try {
                    bos.flush();
                    fos.flush();
                } catch (IOException e) {
                    Log.w("", "# Exception caz of flush : " + e);
                }
                Log.d("robin12", "onCreate: done");
                document.close();
                try {
                    bos.close();
                    fos.close();
                } catch (IOException e) {
                    Log.w("", "# Exception caz of close : " + e);
                }
                share.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(file.getAbsoluteFile()));
                startActivity(Intent.createChooser(share, "Share it via"));
            });

            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Collects a password and chooses one of three routes. A folder gets an encrypted multi-page
     * PDF, an image gets an encrypted one-page PDF, and an existing PDF gets a protected copy made
     * by PasswordPdfTask. An empty entry is accepted.
     */
    public final void showPasswordDialog(int position) {
        itemlist.setVisibility(View.GONE);
        relativeLayout.setVisibility(View.GONE);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogView = getLayoutInflater().inflate(R.layout.passwordlayout, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        // Only the dialog's Cancel or OK buttons can close it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Colour value 0 is fully transparent, so only the layout's own background is drawn.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(0));
        EditText password=dialogView.findViewById(R.id.edittext);
        TextView cancel=dialogView.findViewById(R.id.cancel);
        cancel.setOnClickListener(view -> dialog.dismiss());
        TextView ok=dialogView.findViewById(R.id.open);
        ok.setOnClickListener(view -> {
            // The field is assigned before the task starts, because PasswordPdfTask reads
            // this.password and not a parameter.
            this.password=  password.getText().toString();
           if(files[position].isDirectory()){
               shareFolderAsEncryptedPdf(position,password.getText().toString().trim());
               dialog.dismiss();
           }else {
               String name = files[position].getName();
               String extension = name.lastIndexOf(".") < 0 ? "" : name.substring(name.lastIndexOf("."));
               Log.d("sdfdjh1234", "onBindViewHolder: " + extension);
               if (extension.equals(".pdf")) {
                   // Only this route runs off the main thread. The image and folder routes below
                   // build and encrypt their PDFs on the UI thread inside the click handler.
                   new PasswordPdfTask().execute(files[position].getAbsolutePath());
               } else {
                   shareImageAsEncryptedPdf(position, password.getText().toString().trim());
               }
               dialog.dismiss();
           }
        });
        dialog.show();

    }
    /**
     * Same build as the PDF option of shareFile, plus AES-128 encryption. One password is used for
     * both the user and owner password, and printing is the only permission granted.
     */
    public void shareImageAsEncryptedPdf(int position,String password) {
        Uri uri = Uri.parse(files[position].getAbsolutePath());
        Intent share = new Intent(Intent.ACTION_SEND);
          share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share.setType("application/pdf");

        Document document = new Document();
        File extsd = Environment.getExternalStorageDirectory();
        File newStorageRef = new File(extsd,
                getResources().getString(R.string.app_name)+"/.Pdf");
        if (!newStorageRef.exists())
            newStorageRef.mkdirs();
        String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.US).format(new Date());
        File file = new File(newStorageRef, "PDF_" + timeStamp + ".pdf");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
            return;
        }
        BufferedOutputStream bos = new BufferedOutputStream(Objects.requireNonNull(fos));
        try {
            PdfWriter writer = PdfWriter.getInstance(document, bos);
            // iText accepts encryption settings only before document.open(), which is why this
            // call comes first. getBytes() uses the platform default charset.
            writer.setEncryption(password.getBytes(), password.getBytes(), PdfWriter.ALLOW_PRINTING, PdfWriter.ENCRYPTION_AES_128);
// Add content to the document

            document.open();
            try {
                // The scaler is applied to the image size and not to the encryption, so the page
                // layout matches the unencrypted share.
                Image image = Image.getInstance(String.valueOf(uri));

                float scaler = ((document.getPageSize().getWidth() - document.leftMargin()
                        - document.rightMargin() - 0) / image.getWidth()) * 100; // 0 means you have no indentation. If you have any, change it.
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

        } catch (DocumentException e) {
            e.printStackTrace();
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
        share.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(file.getAbsoluteFile()));
        startActivity(Intent.createChooser(share, "Share it via"));
    }
    /**
     * Builds an encrypted PDF in .Pdf with one page per image of the folder and shares it.
     */
    public void shareFolderAsEncryptedPdf(int position,String password){

        uriList=new ArrayList<>();
        // The URIs are gathered before the output file is created, so a folder that cannot be
        // listed leaves nothing behind in .Pdf.
        File[] files1 = Objects.requireNonNull(files[position].listFiles());
        for(File file:files1) {
            Uri uri = Uri.fromFile(file);
            uriList.add(uri);
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share.setType("application/pdf");

        Document document = new Document();
        File extsd = Environment.getExternalStorageDirectory();
        File newStorageRef = new File(extsd,
                getResources().getString(R.string.app_name)+"/.Pdf");
        if(!newStorageRef.exists())
            newStorageRef.mkdirs();
        String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.US).format(new Date());
        File file = new File(newStorageRef, "PDF_" + timeStamp + ".pdf");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
            return;
        }
        BufferedOutputStream bos = new BufferedOutputStream(Objects.requireNonNull(fos));
        try {
            PdfWriter writer = PdfWriter.getInstance(document, bos);
            // Encryption is set right after getInstance and before open(). Every page added in the
            // loop is then encrypted with the same AES-128 key derived from this password.
            writer.setEncryption(password.getBytes(), password.getBytes(), PdfWriter.ALLOW_PRINTING, PdfWriter.ENCRYPTION_AES_128);

        } catch (DocumentException e) {
            e.printStackTrace();
        }
        document.open();
        int pages = 0;
        for(int i = 0; i < uriList.size(); i++) {
            try {

                Image image = Image.getInstance(String.valueOf(uriList.get(i)));

                final float scaler = ((document.getPageSize().getWidth() - document.leftMargin()
                        - document.rightMargin() - 0) / image.getWidth()) * 100; // 0 means you have no indentation. If you have any, change it.
                image.scalePercent(scaler);
                image.setAlignment(Image.ALIGN_MIDDLE);

                document.newPage();
                document.add(image);
                pages++;
            } catch (DocumentException | IOException e) {
                e.printStackTrace();
            }
        }
        if (pages == 0) {
            Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
            file.delete();
            return;
        }
        try {
            bos.flush();
            fos.flush();
        } catch (IOException e) {
            Log.w("", "# Exception caz of flush : " + e);
        }
        Log.d("robin12", "onCreate: done");
        document.close();
        try {
            bos.close();
            fos.close();
        } catch (IOException e) {
            Log.w("", "# Exception caz of close : " + e);
        }
        share.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(file.getAbsoluteFile()));
        startActivity(Intent.createChooser(share, "Share it via"));
    }
    /**
     * Renames in place inside the same parent folder. For a file the old extension is kept and
     * only the base name comes from the text box; a folder takes the text exactly as typed.
     */
    public void renameFile(File file){
        itemlist.setVisibility(View.GONE);
        relativeLayout.setVisibility(View.GONE);

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(Objects.requireNonNull(getActivity()));
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.filesave, null);
        builder.setView(dialogView);
        final androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        TextView tvOk=dialogView.findViewById(R.id.tvOk);
        tvOk.setText(R.string.done);
        TextView tvCancel=dialogView.findViewById(R.id.cancel);
        tvCancel.setText(R.string.cancel);
        EditText editText=dialogView.findViewById(R.id.text3);
        TextView title=dialogView.findViewById(R.id.tvDialogText);
        title.setText(getString(R.string.filename));

        tvOk.setOnClickListener(view -> {
            // Only a completely empty text is refused. Spaces or a slash pass this check and go
            // straight to renameTo.
            if(editText.getText().toString().length()==0){
                Toast.makeText(getActivity(), "Please Enter File Name", Toast.LENGTH_SHORT).show();
            }else {
                if(!file.isDirectory()){
                    String fileName = file.getName();
                    // Example: "scan.jpg" renamed to "receipt" becomes "receipt.jpg". A file with
                    // no dot gets no extension.
                    String fileType = fileName.lastIndexOf(".") < 0 ? "" : fileName.substring(fileName.lastIndexOf("."));
                    // renameTo returns false instead of throwing, for example when the target name
                    // already exists. That result is not checked, and the list refresh below shows
                    // whatever is on disk.
                    new File(file.getParent(),file.getName()).renameTo(new File(file.getParent(), editText.getText().toString() + fileType));
                }else{
                    new File(file.getParent(),file.getName()).renameTo(new File(file.getParent(), editText.getText().toString() ));
                }

            }
            // This runs after both branches, so even the empty-name toast is followed by a refresh
            // and the dialog closing.
            allfiles();
            dialog.dismiss();

        });
        tvCancel.setOnClickListener(view -> dialog.dismiss());
        dialog.show();

    }

    /**
     * Saves one image as a one-page PDF in the visible Pdf folder, named after the image without
     * its extension. An existing PDF with that name is overwritten.
     */
    public void saveImageAsPdf(String filename,int position){

        Log.d("dkjklfh", "saveImagetoPDF: "+filename);
        itemlist.setVisibility(View.GONE);
        relativeLayout.setVisibility(View.GONE);
        Document document = new Document();
        File extsd = Environment.getExternalStorageDirectory();
        File newStorageRef = new File(extsd,
                getResources().getString(R.string.app_name)+"/Pdf");
        if(!newStorageRef.exists())
            newStorageRef.mkdirs();

        File file = new File(newStorageRef, filename+".pdf");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
            return;
        }
        BufferedOutputStream bos = new BufferedOutputStream(Objects.requireNonNull(fos));
        try {
            PdfWriter.getInstance(document, bos);
            document.open();
            try {
                // The image is loaded straight from its absolute path rather than through a Uri,
                // unlike the share methods.
                Image image = Image.getInstance(files[position].getAbsolutePath());

                float scaler = ((document.getPageSize().getWidth() - document.leftMargin()
                        - document.rightMargin() - 0) / image.getWidth()) * 100; // 0 means you have no indentation. If you have any, change it.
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

        } catch (DocumentException e) {
            e.printStackTrace();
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

        Toast.makeText(getActivity(), "Saved as PDF", Toast.LENGTH_SHORT).show();

    }
    /**
     * Offers three destination folders under the app folder: id, book and photo. event chooses
     * between copyDirectory and Files.move. Any value other than "copy" is treated as a move.
     */
    public final void moveOrCopy(File file, String event){
        itemlist.setVisibility(View.GONE);
        relativeLayout.setVisibility(View.GONE);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogView = getLayoutInflater().inflate(R.layout.movelayout, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(0));
        TextView title=dialogView.findViewById(R.id.actionname);
        if (event.equals("copy")) {
            title.setText(R.string.copy);
        }  else {
            title.setText(R.string.move);
        }

        TextView tvId=dialogView.findViewById(R.id.id);
        tvId.setText(R.string.id);
        // After the transfer, both this list and the list behind Idlist.idlist are refreshed, so
        // the entry shows in its new place and no longer appears here after a move.
        tvId.setOnClickListener(view -> {
            File extsd = Environment.getExternalStorageDirectory();
            File newStorageRef = new File(extsd,
                    getResources().getString(R.string.app_name)+"/id");
            if(!newStorageRef.exists())
                newStorageRef.mkdirs();

            // The entry keeps its own name in the target folder. Example: Document/Scan1 becomes
            // <app_name>/id/Scan1.
            String destinationPath = newStorageRef + "/" + file.getName();
            if (event.equals("copy")) {
                try {
                    copyDirectory(file, new File(destinationPath));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            else
            {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // Files.move without REPLACE_EXISTING throws FileAlreadyExistsException if
                        // the target name already exists; that is caught and logged, and the entry
                        // stays where it was. On versions before Android 8.0 this branch moves
                        // nothing.
                        Files.move(Paths.get(String.valueOf(file)), Paths.get(destinationPath));

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            allfiles();
            Idlist.idlist.allfiles();
            dialog.dismiss();
        });

        TextView tvBook=dialogView.findViewById(R.id.book);
        tvBook.setText(R.string.Book);
        // Same flow as the id option, with the book folder and Booklist.booklist refreshed.
        tvBook.setOnClickListener(view -> {
            File extsd = Environment.getExternalStorageDirectory();
            File newStorageRef = new File(extsd,
                    getResources().getString(R.string.app_name)+"/book");
            if(!newStorageRef.exists())
                newStorageRef.mkdirs();

            String destinationPath = newStorageRef + "/" + file.getName();
            if (event.equals("copy")) {
                try {
                    copyDirectory(file, new File(destinationPath));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            else
            {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Files.move(Paths.get(String.valueOf(file)), Paths.get(destinationPath));

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            allfiles();
            Booklist. booklist.allfiles();
            dialog.dismiss();
        });
        TextView tvPhoto=dialogView.findViewById(R.id.photo);
        tvPhoto.setText(R.string.Photo);
        // Same flow as the id option, with the photo folder and Photolist.photolist refreshed.
        tvPhoto.setOnClickListener(view -> {
            File extsd = Environment.getExternalStorageDirectory();
            File newStorageRef = new File(extsd,
                    getResources().getString(R.string.app_name)+"/photo");
            if(!newStorageRef.exists())
                newStorageRef.mkdirs();

            String destinationPath = newStorageRef + "/" + file.getName();

            if (event.equals("copy")) {
                try {
                    copyDirectory(file, new File(destinationPath));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            else
            {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Files.move(Paths.get(String.valueOf(file)), Paths.get(destinationPath));

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            allfiles();
            Photolist. photolist.allfiles();
            dialog.dismiss();
        });
        dialog.show();

    }


    /**
     * Asks the media scanner to scan the external storage root after a delete. The callback only
     * logs the scanned path and the URI it produced.
     */
    public void callBroadCast() {

        Log.e("-->", " >= 14");
        // The mime-type array is null, so the scanner works out each type from the file extension.
        MediaScannerConnection.scanFile(getActivity(),
                new String[] { Environment.getExternalStorageDirectory().toString() }, null,
                (path, uri) -> {
                    Log.e("ExternalStorage", "Scanned " + path + ":");
                    Log.e("ExternalStorage", "-> uri=" + uri);
                });
    }

    /**
     * Copies a file or a whole folder tree depth-first. Folders are created with mkdir, so only
     * the last level is created; callers make the destination folder first. Files that already
     * exist at the target are truncated and overwritten, not merged.
     */
    public void copyDirectory(File sourceLocation, File targetLocation)
            throws IOException {

        if (sourceLocation.isDirectory()) {

            if (!targetLocation.exists()) {
                targetLocation.mkdir();
            }

            // list() returns only names, so each child is rebuilt as a File under both the source
            // and the target before the recursive call.
            String[] children = sourceLocation.list();
            for (String child : children) {
                copyDirectory(new File(sourceLocation, child), new File(  targetLocation, child));
            }
        } else {
            try (InputStream in = new FileInputStream(sourceLocation);
                 OutputStream out = new FileOutputStream(targetLocation)) {

                // Copies in 1024-byte chunks until read returns -1 at end of file.
                // try-with-resources closes both streams even when a read or write throws.
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
        }
    }
    /**
     * Reuses the layout of the share dialog. Its first button becomes Cancel and its second
     * becomes Yes, so the ids tvOk and tvOk2 no longer match their roles here.
     */
    public void confirmDelete(File file) {

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(Objects.requireNonNull(getActivity()));
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.delete_dialog_box, null);
        builder.setView(dialogView);
        final androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView cancel = dialogView.findViewById(R.id.tvOk);
        TextView yes = dialogView.findViewById(R.id.tvOk2);
        TextView title = dialogView.findViewById(R.id.text);
        cancel.setText(R.string.cancel);
        yes.setText(R.string.yes);
        title.setText(R.string.doy);
        cancel.setOnClickListener(view -> dialog.dismiss());

        yes.setOnClickListener(view -> {
            deleteImage(file);
            dialog.dismiss();
        });
        dialog.show();

    }

    /**
     * A folder loses its direct children first, because File.delete removes only empty folders. A
     * child that is itself a non-empty folder is not removed, and then its parent stays too. The
     * success toast on this branch appears whatever the delete calls returned.
     */
    public void deleteImage(File file) {

        String from = file.getAbsolutePath();
        // A second File is built from the absolute path of the argument, so a relative File is
        // resolved against the working directory at this point.
        File yourDir = new File(from);
        if (yourDir.isDirectory()) {


            for (String f : yourDir.list())
            {
                new File(yourDir, f).delete();
            }

            yourDir.delete();   // remove folder finally
            Toast.makeText(getActivity(), "Succefully Deleted ", Toast.LENGTH_SHORT).show();
            callBroadCast();
            allfiles();

        } else if (yourDir.exists()){

            // A single file is checked. Only a successful delete triggers the media scan and the
            // refresh.
            if(yourDir.delete())
            {
                Toast.makeText(getActivity(), "Succesfully Deleted", Toast.LENGTH_SHORT).show();
                callBroadCast();
                allfiles();
            }
            else
            {
                Toast.makeText(getActivity(), "Failed To Delete", Toast.LENGTH_SHORT).show();
            }
        }


        // The action list is hidden in every case, including a file that no longer exists and
        // falls through both branches.
        itemlist.setVisibility(View.GONE);
        relativeLayout.setVisibility(View.GONE);

    }

    @Override
    public void onResume() {
        allfiles();
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (protectedFile.exists()) {

            if(protectedFile.delete())
            {
                Log.d("lkdsjfk", "onActivityResult: Delete");
                callBroadCast();
                allfiles();
            }
            else
            {
                Log.d("lkdsjfk", "onActivityResult: Failed to Delete");
            }
        }
    }

    /**
     * An inner class, so it reads the fragment's password and sets its protectedFile. The
     * encryption runs in doInBackground and the share in onPostExecute on the main thread. Only a
     * non-null outputPath counts as success.
     */
    public class PasswordPdfTask extends AsyncTask<String, Void, Void> {
        public String outputPath;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(String... params) {
            FileOutputStream out = null;
            try {
                PdfReader reader = new PdfReader(params[0]);
                File file = new File(params[0]);
                // The copy sits next to the original. Example: …/Document/report.pdf gives
                // …/Document/protected_report.pdf. It is therefore visible in this list until
                // onActivityResult deletes it.
                outputPath = file.getParent() + "/protected_" + file.getName();

                out = new FileOutputStream(outputPath);
                // PdfStamper rewrites every page of the reader into out. setEncryption must come
                // before close(), which writes the encrypted file.
                PdfStamper pdfStamper = new PdfStamper(reader, out);

                // Same settings as the image and folder routes: the same password as user and
                // owner password, printing allowed, AES-128.
                pdfStamper.setEncryption(password.getBytes(), password.getBytes(),
                        PdfWriter.ALLOW_PRINTING, PdfWriter.ENCRYPTION_AES_128);

                pdfStamper.close();
            } catch (Exception e) {
                e.printStackTrace();
                // Nothing to share: no partial copy stays, and onPostExecute says so.
                if (outputPath != null) new File(outputPath).delete();
                outputPath = null;
            } finally {
                try {
                    if (out != null) out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            if (outputPath == null) {
                Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                return;
            }
            Uri uri = Uri.fromFile(new File(outputPath));
            protectedFile = new File(outputPath);
            Log.d("jdfkshkjgh", "onPostExecute: " + outputPath);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            share.setType("application/pdf");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            // Started for a result with request code 1, so onActivityResult runs when the chooser
            // closes and deletes the copy.
            startActivityForResult(Intent.createChooser(share, "Share it via"), 1);
        }
    }

    /**
     * A plain list adapter for the action sheet. Row order equals the order of the list it is
     * given, and the switch statements in showDetail match on that order.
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
            // Every row has id 0. The click listeners use the row position, not the id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row keeps its inflated views. Only the icon and the label are reset for
            // the new position.
            if (convertView == null) {
                // Inflate the item layout if convertView is null
                LayoutInflater inflater = (LayoutInflater) Objects.requireNonNull(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
                // With a null parent, the layout params of the row's root are ignored, so the row
                // takes the list's default params.
                convertView = inflater.inflate(R.layout.itemdatalayout, null);
            }

            ItemData itemData = items.get(position);

            ImageView imageView = convertView.findViewById(R.id.itemimage);
            // The Image field holds the drawable resource id given as the second argument to the
            // ItemData constructor in showDetail. SubjectName holds the label from the first
            // argument.
            imageView.setImageResource(itemData.Image);

            TextView textView = convertView.findViewById(R.id.itemname);
            textView.setText(itemData.SubjectName);

            return convertView;
        }
    }


}
