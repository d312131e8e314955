/*
 * Lists every PDF found under external storage and lets the user open one in a viewer, select
 * several for deletion, or re-sort the list by name, day modified or size. onCreate wires the
 * list's click and multi-choice handlers, then starts a background walk that appends each found
 * file to pdfFiles on the UI thread and rebuilds the adapter. The checked-state callback keeps
 * selectedPaths and selectedCount in step with the checkboxes, and the delete dialog hands
 * selectedPaths to deleteImage. deleteImage removes the files, asks the media scanner to rescan
 * and recreates the activity. Sorting reorders pdfFiles in place, and that is the same list the
 * adapter shows.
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
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.appodeal.ads.Appodeal;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class PdfReader_activity extends AppCompatActivity {
    /**
     * Shared by the background walk (through UI-thread posts), the adapter, the selection callback
     * and the sort menu. List positions index straight into it, so its order must match what the
     * ListView shows.
     */
    public ArrayList<File> pdfFiles = new ArrayList<>();
    /**
     * Set by deleteImage to each file being removed and read by callBroadCast as the path to
     * rescan, so callBroadCast must run after it is set.
     */
    public File currentFile;
    public ListView pdfListView;
    public ProgressBar prog;
    public File selectedFile;

    /**
     * Count of checked rows, shown in the action-mode title; it and selectedPaths are reset when
     * the action mode ends.
     */
    public int selectedCount=0;
    /**
     * Absolute paths (File.toString) of the checked rows, in the order they were checked; an
     * unchecked row is matched here by string equality.
     */
    public ArrayList<String> selectedPaths= new ArrayList<>();

    /**
     * The delete confirmation dialog, read and replaced only through the static accessors at the
     * end of the class.
     */
    public ProgressDialog progressDialog;

    // Recursively collects all PDF files below the given directory. It runs on a background
    // thread; the list and the views are only changed on the UI thread.
    public final void loadPdfFiles(File dir) {
       // listFiles returns null for a path that is not a readable directory, which ends this
       // branch without recursing.
       if(dir!=null&&dir.listFiles()!=null)
           {for (File file : dir.listFiles()) {
            if (file.isFile()) {
                // Only these two exact case forms match, so a name like report.Pdf is skipped.
                if (file.getName().endsWith(".pdf")||file.getName().endsWith(".PDF")) {
                    // A new adapter is set for every file found, so the list refreshes as the walk
                    // proceeds; each posted lambda captures its own file.
                    runOnUiThread(() -> {
                        pdfFiles.add(file);
                        Savedpdfadapter savedpdfadapter = new Savedpdfadapter(PdfReader_activity.this, pdfFiles);
                        pdfListView.setAdapter(savedpdfadapter);
                    });
                }
            } else {
                // Anything that is not a plain file, such as a directory, is walked recursively,
                // depth first.
                loadPdfFiles(file);
            }
        }}

       // Every recursive call reaches this line, so the spinner is hidden once the first nested
       // directory finishes, before the whole walk is done.
       runOnUiThread(() -> prog.setVisibility(View.GONE));
    }
    public void callBroadCast()
    {
        Log.e("-->", " >= 14");
        // Scans the deleted file's path; the listener only logs the result.
        MediaScannerConnection.scanFile(this, new String[]{currentFile.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
            public void onScanCompleted(String path, Uri uri) {
                Log.e("ExternalStorage", "Scanned " + path + ":");
                Log.e("ExternalStorage", "-> uri=" + uri);
            }
        });
}
    public void deleteImage()
    {
        // The toast, rescan and recreate run once for each deleted file, not once for the whole
        // batch.
        for(int i=0;i<selectedPaths.size();i++)
        {
            currentFile= new File(selectedPaths.get(i));
            String filepath =currentFile.getAbsolutePath();
            File file = new File(filepath);
            // Paths that no longer exist are skipped silently, with no toast.
            if (file.exists())
            {
                if (file.delete())
                {
                    Toast.makeText(PdfReader_activity.this,"Deleted Succesfully ", Toast.LENGTH_SHORT).show();
                    callBroadCast();
                    // recreate rebuilds the activity, which starts a fresh storage walk so the
                    // list no longer shows the deleted file.
                    recreate();
                }
                else
                {
                    Toast.makeText(PdfReader_activity.this,"Filed To Delete", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
     setContentView(R.layout.pdf_reader_activity);

        // An empty builder yields a VM policy with no checks, replacing whatever policy was set
        // before.
        StrictMode.VmPolicy.Builder builder=new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

     getSupportActionBar().setTitle("Pdf Reader");

     getIntent().getStringExtra("text");
     prog=findViewById(R.id.prog);

        pdfListView = findViewById(R.id.pdflist);

        pdfListView.setOnItemClickListener((adapterView, view, i, l) ->
        {

            // Items are File objects, so the viewer receives the absolute path through toString.
            selectedFile = (File) pdfListView.getItemAtPosition(i);
            Intent intent1 = new Intent(PdfReader_activity.this, Showpdf_activity.class);
            intent1.putExtra("PATH", selectedFile.toString());
            intent1.putExtra("extra", "extra");
        startActivity(intent1);
        });


      // In multiple-modal mode a long press starts the action mode below, and later taps toggle
      // rows instead of firing the click listener above.
      pdfListView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        pdfListView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {

            @Override
            public boolean onActionItemClicked(final ActionMode mode, MenuItem item)
            {
               if(item.getItemId()==R.id.delete)
               {
                 try{
                   // A dialog that is still showing is dismissed before the field is replaced, so
                   // only one confirmation is on screen.
                   if(getProgressDialog(PdfReader_activity.this) != null && getProgressDialog(PdfReader_activity.this).isShowing()){
                       getProgressDialog(PdfReader_activity.this).dismiss();
                    }
                   // ProgressDialog.show builds the dialog, and setContentView then replaces its
                   // body with the custom yes/no layout.
                   setProgressDialog(PdfReader_activity.this, ProgressDialog.show(PdfReader_activity.this, "", "", true));

                   getProgressDialog(PdfReader_activity.this).setCanceledOnTouchOutside(false);
                   getProgressDialog(PdfReader_activity.this).setCancelable(false);
                   getProgressDialog(PdfReader_activity.this).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                   getProgressDialog(PdfReader_activity.this).setContentView(R.layout.delete_dialog_box);

                   TextView yes = (TextView) getProgressDialog(PdfReader_activity.this).findViewById(R.id.tvOk2);
                   yes.setText(R.string.yes);
                    TextView no = (TextView) getProgressDialog(PdfReader_activity.this).findViewById(R.id.tvOk);
                    no.setText(R.string.no);
                    TextView txt = (TextView) getProgressDialog(PdfReader_activity.this).findViewById(R.id.text);
                    txt.setText(R.string.deletee);
                    // Yes deletes before ending the action mode, because ending it resets
                    // selectedPaths through onDestroyActionMode.
                    yes.setOnClickListener(v ->{
                        deleteImage();

                        mode.finish();
                        getProgressDialog(PdfReader_activity.this).dismiss();

                    });
                    no.setOnClickListener(
                            v ->{
                                getProgressDialog(PdfReader_activity.this).dismiss();

                              mode.finish();

                  });
}catch(Exception e){
e.printStackTrace();}}

                // Returning false leaves the click unmarked as handled; the dialog has already
                // been shown either way.
                return false;
}

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu)
            {
                mode.getMenuInflater().inflate(R.menu.dltmenu, menu);
                MenuItem item=menu.findItem(R.id.delete);
                item.setIcon(R.drawable.deletewhite);
                return true;
            }


            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // False: the menu is not changed after it is created.
                return false;
            }
            @Override
            public void onDestroyActionMode(ActionMode mode) {

                selectedCount=0;
                // A new list is assigned rather than the old one cleared.
                selectedPaths=new ArrayList<>();
            }

            @Override
            public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
                if(pdfListView.isItemChecked(position))
                {
                    selectedCount++;
                    mode.setTitle(selectedCount +"item selected");
                    // Example: checking rows 0 and 2 gives a count of 2, the title "2item
                    // selected", and both paths in check order.
                    selectedPaths.add(String.valueOf(pdfFiles.get(position)));
                }
                else
                {   for(int i=0;i<selectedPaths.size();i++)
                {
                    if(selectedPaths.get(i).toString().equals(pdfFiles.get(position).toString())) {
                        selectedPaths.remove(i);

                        selectedCount--;
                        mode.setTitle(selectedCount +"item selected");
                    }
                }
                }
            }
        });

        // The walk is started on a background thread one second after onCreate, so a large storage
        // tree does not freeze the screen.
        new Handler().postDelayed(() -> {
            new Thread(() -> loadPdfFiles(Environment.getExternalStorageDirectory())).start();

        },1000);

        // The banner is bound to its layout view before the SDK is initialized and shown.
        Appodeal.setBannerViewId(R.id.appodealBannerView);
        Appodeal.initialize(this, "YOUR_APPODEAL_APP_KEY", 4, false);
        Appodeal.show(PdfReader_activity.this, 64);
}


    @Override
    public void onBackPressed() {
        // Back always goes to FirstActivity and finishes this screen instead of popping the back
        // stack.
        Intent intent = new Intent(PdfReader_activity.this, FirstActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.sort_menu, menu);
        return true;
    }

    @Override
    @TargetApi(19)
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id==R.id.namesort)
        {
            if (pdfFiles != null)
            {

                // The new adapter wraps the same list that is sorted next, so it shows the sorted
                // order. The comparison ignores case, so "b.pdf" sorts after "A.pdf".
                Savedpdfadapter savedpdfadapter = new Savedpdfadapter(this, pdfFiles);
                pdfListView.setAdapter(savedpdfadapter);
                Collections.sort(pdfFiles, (lhs, rhs) -> lhs.getName().toLowerCase().compareTo(rhs.getName().toLowerCase()));

            }

            return true;
        }
        if(id==R.id.datesort)
        {
            if(pdfFiles!=null)
            {
                Savedpdfadapter savedpdfadapter = new Savedpdfadapter(this, pdfFiles);
                pdfListView.setAdapter(savedpdfadapter);
                Collections.sort(pdfFiles, new Comparator<File>() {

                    // Shared formatter, used only to parse the day strings back into dates.
                    public DateFormat f = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

                    @Override
                    public int compare(File o2, File o1)
                    {
                        try {
                            Date date=new Date(o1.lastModified());
                            SimpleDateFormat sdf=new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                            String day1=sdf.format(date);
                            Date date2=new Date(o2.lastModified());
                            SimpleDateFormat sdf2=new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                            String day2=sdf2.format(date2);


                            return Objects.requireNonNull(f.parse(day1)).compareTo(f.parse(day2));
                        } catch (final ParseException e) {
                            // The strings come from this same pattern, so parse is not expected to
                            // fail; the checked exception is wrapped because parse declares it.
                            throw new IllegalArgumentException(e);
                        }
                    }
                });

            }

            return true;
        }
        if(id==R.id.sizesort) {
            if (pdfFiles != null) {
                Savedpdfadapter savedpdfadapter = new Savedpdfadapter(this, pdfFiles);
                pdfListView.setAdapter(savedpdfadapter);
                Collections.sort(pdfFiles, (lhs, rhs) -> {
                    double l=lhs.length();
                    double r=rhs.length();
                    // Dividing both sides by 1024*1024 keeps the same order as comparing raw
                    // bytes; the smallest file comes first.
                    return Double.compare(l/1024/1024,r/1024/1024);
                });

            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }



    /**
     * Shows each File as its name, modified day and size in MB. It holds the caller's list itself,
     * so sorting or appending to that list shows on the next redraw.
     */
    public static class Savedpdfadapter extends BaseAdapter
    {
        public Context context;
        public ArrayList<File>files=new ArrayList<>();
        /**
         * These view fields are overwritten on every getView call and refer only to the row bound
         * most recently.
         */
        public TextView pdfName;
        public TextView pdfDate;
        public TextView pdfSize;
        public ImageView pdfImage;

        public Savedpdfadapter(Context context, ArrayList<File> paths)
        {
            this.context=context;
            this.files=paths;

        }
        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public Object getItem(int i) {
            return files.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0.
            return 0;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is; every field is set again below, so no stale data
            // remains.
            if (convertView == null)
            {
                LayoutInflater li=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView=li.inflate(R.layout.pdflist_layout,null);
            }
            pdfName=convertView.findViewById(R.id.pdfname);
            pdfName.setText(files.get(position).getName());

            double len=(double) files.get(position).length();
            Date date= new Date(files.get(position).lastModified());
            SimpleDateFormat sdf=new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            String dateText=sdf.format(date);

            pdfSize=convertView.findViewById(R.id.size);
            // Raw megabytes with no rounding: a 1,572,864-byte file shows as 1.5, and a 1000-byte
            // file shows as 9.5367431640625E-4.
            String sizeText = Double.toString((len /1024/1024));
            pdfSize.setText(sizeText);
            pdfDate=convertView.findViewById(R.id.date);
            pdfDate.setText(dateText);
            pdfImage=convertView.findViewById(R.id.pdf);
            pdfImage.setImageResource(R.drawable.pdf);
            return convertView;
        }

    }

    /**
     * Static accessors that the action-mode callbacks use to read and replace the activity's
     * dialog.
     */
    public static ProgressDialog getProgressDialog(PdfReader_activity activity) {
        return activity.progressDialog;
    }

    public static ProgressDialog setProgressDialog(PdfReader_activity activity, ProgressDialog progressDialog) {
        activity.progressDialog = progressDialog;
        return progressDialog;
    }
}
