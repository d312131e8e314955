/*
 * Shows an array of files as list rows: a folder icon for directories, a PDF icon for ".pdf"
 * names, and for any other file the file itself loaded as a picture by Picasso, with the name and
 * last-modified day under it. A tap opens a folder viewer for directories, a PDF viewer for ".pdf"
 * files or an image viewer for ".jpg" files, passing the path in the intent. The option icon hands
 * the row position to the showDetail method of a list fragment, chosen by the category string and
 * reached through that fragment class's static field.
 */
package com.cyvoria.camscanner.pdfscanner.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvoria.camscanner.pdfscanner.R;
import com.cyvoria.camscanner.pdfscanner.Showfolderimage_activity;
import com.cyvoria.camscanner.pdfscanner.Showimage_activity;
import com.cyvoria.camscanner.pdfscanner.Showpdf_activity;
import com.cyvoria.camscanner.pdfscanner.fragment.Booklist;
import com.cyvoria.camscanner.pdfscanner.fragment.DocumentList;
import com.cyvoria.camscanner.pdfscanner.fragment.Idlist;
import com.cyvoria.camscanner.pdfscanner.fragment.PDFList;
import com.cyvoria.camscanner.pdfscanner.fragment.Photolist;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DataAdapter extends RecyclerView.Adapter<DataAdapter.MyViewHolder> {
    /**
     * Positions index straight into this array, so list row i is always files[i].
     */
    public final File[] files;
    public final Context context;
    /**
     * Picks which list fragment receives option clicks. "document", "id", "photo", "book" and
     * "pdf" are matched; any other value makes the option icon do nothing.
     */
    public final String category;

    public DataAdapter(File[] files, Context context,String category) {
        this.files = files;
        this.context = context;
        this.category = category;
    }

    @Override
    public int getItemCount() {
        return files.length;
    }

    @Override
    public void onBindViewHolder(@NonNull DataAdapter.MyViewHolder holder,@SuppressLint("RecyclerView") final int i) {
        // Directories are tested first, so a folder named like "x.pdf" still gets the folder icon.
        if (files[i].isDirectory()) {
            Log.d("sdfdjh12", "onBindViewHolder: 12");
            MyViewHolder.getImage(holder).setImageResource(R.drawable.icon_folder);
        } else {
            // The extension is everything from the name's last dot, so "scan.pdf" gives ".pdf" and
            // a name with no dot gives "". The comparison is case-sensitive, so ".PDF" goes to the
            // Picasso branch.
            String name = files[i].getName();
            String extension = name.contains(".") ? name.substring(name.lastIndexOf(".")) : "";
            Log.d("sdfdjh1234", "onBindViewHolder: " + extension);
            if (extension.equals(".pdf")) {
                MyViewHolder.getImage(holder).setImageResource(R.drawable.pdf);
            } else {
                // No memory cache and no network cache are used, so each bind decodes the current
                // file from disk and a file rewritten in place shows its new content.
                Picasso.get().load(files[i]).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).into(MyViewHolder.getImage(holder));
            }
        }
        holder.name.setText(files[i].getName());
        Date lastModDate = new Date(files[i].lastModified());
        // With this pattern, day 5 of month 3 is shown as "05/03/" followed by the four-digit
        // year.
        @SuppressLint("SimpleDateFormat") DateFormat formater = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        holder.date.setText(formater.format(lastModDate));


        // The type is worked out again at click time from files[i]. The position i is captured
        // when the row is bound (hence the SuppressLint), so it stays right only while the array
        // is not reordered without a rebind.
        holder.itemView.setOnClickListener(v -> {
            if (files[i].isDirectory()){
                Intent intent = new Intent(context, Showfolderimage_activity.class);
                // Folders use the lowercase key "path", while PDFs and images use "PATH"; each
                // receiving activity must read its matching key.
                intent.putExtra("path",files[i].getPath());
                context.startActivity(intent);
            }
            else {
                String name = files[i].getName();
                String extension = name.contains(".") ? name.substring(name.lastIndexOf(".")) : "";
                if (extension.equals(".pdf")){
                    Intent intent1 = new Intent(context, Showpdf_activity.class);
                    intent1.putExtra("PATH",files[i].getPath());
                    intent1.putExtra("extra","extra");
                    context.startActivity(intent1);
                }
                else if (extension.equals(".jpg")) {
                    File file = files[i];
                    Intent i1 = new Intent(context, Showimage_activity.class);
                    i1.putExtra("PATH", file.getAbsolutePath());
                    // The viewer gets the adapter position, which indexes this same array.
                    i1.putExtra("pos",i);
                    context.startActivity(i1);
                }
            }

        });

        // Forward the option click to the list fragment matching this adapter's category
        MyViewHolder.getOption(holder).setOnClickListener(v -> { int tab = -1;
            // The category string is turned into a number first. An unmatched category leaves tab
            // at -1, which no case in the second switch handles, so the click is ignored.
            switch (category) {
                case "document":
                    tab = 0;
                    break;
                case "id":
                    tab = 1;
                    break;
                case "photo":
                    tab = 2;
                    break;
                case "book":
                    tab = 3;
                    break;
                case "pdf":
                    tab = 4;
                    break;
            }
            // Each target is a static field on a fragment class, so that fragment must already
            // have set it before an option click reaches here.
            switch (tab) {
                case 0 -> DocumentList.documentList.showDetail(i);
                case 1 -> Idlist.idlist.showDetail(i);
                case 2 -> Photolist.photolist.showDetail(i);
                case 3 -> Booklist.booklist.showDetail(i);
                case 4 -> PDFList.pdfList.showDetail(i);
            }
        });
    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent the inflater does not apply the root's layout_* attributes, and the
        // RecyclerView gives the row default layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.imagelist_layout, null);
        return new MyViewHolder(view);
    }

    /**
     * Holds the row's four child views, found once per inflated row, so that binding does not look
     * them up again.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final ImageView option;
        public final TextView name, date;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.imagename);
            date = itemView.findViewById(R.id.date);
            option = itemView.findViewById(R.id.option);
        }

        public static ImageView getImage(MyViewHolder holder) {
            return holder.image;
        }
        public static ImageView getOption(MyViewHolder holder) {
            return holder.option;
        }
    }
}
