/*
 * Lists saved signatures from myDBAdapter in a grid so that one can be picked. onCreate loads them
 * into the static signatures field. Tapping an item turns its drawable into a Bitmap with
 * drawableToBitmap, stores it in ResultFragment.signaturebitmap and leaves through the default
 * back handling. Pressing back instead opens SignatureActivity.
 */
package com.cyvoria.camscanner.pdfscanner.sign;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvoria.camscanner.pdfscanner.R;
import com.cyvoria.camscanner.pdfscanner.SignatureActivity;
import com.cyvoria.camscanner.pdfscanner.adapter.myDBAdapter;
import com.cyvoria.camscanner.pdfscanner.modal.SignatureData;
import com.scanlibrary.ResultFragment;

import java.util.ArrayList;

public class Signlist extends AppCompatActivity {
    public myDBAdapter dbAdapter;
    public static ArrayList<SignatureData> signatures;
    public Signlist.SignListAdapter adapter;
    public GridView gridView;
    public TextView emptyView;


    @Override
    public void onBackPressed() {

        Intent intent = new Intent(Signlist.this, SignatureActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * A BitmapDrawable that already holds a bitmap returns that bitmap as is. Any other drawable
     * is drawn onto a new ARGB_8888 bitmap of its intrinsic size, so a 200 by 80 drawable gives a
     * 200x80 bitmap with bounds 0,0,200,80. A drawable reporting no positive size, as drawables
     * without an intrinsic size report -1, is drawn into a 1x1 bitmap.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if(bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        Bitmap bitmap;
        if(drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // Setting the bounds to the canvas size makes the drawable fill the whole bitmap,
        // including in the 1x1 case.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signlist);
        signatures = new ArrayList<>();
        dbAdapter = new myDBAdapter(this);
        signatures = dbAdapter.getData1();

        gridView = findViewById(R.id.grid);

        // Calls the superclass back handling rather than this class's override, so the activity
        // finishes the usual way instead of starting SignatureActivity.
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            ResultFragment.signaturebitmap = drawableToBitmap(signatures.get(position).icon);
            Signlist.super.onBackPressed();
        });

        emptyView = findViewById(R.id.nolist);
        // An empty result hides the grid and shows the empty view; no adapter is attached then.
        if (signatures.size() > 0) {
            adapter = new Signlist.SignListAdapter(Signlist.this, signatures);
            gridView.setAdapter(adapter);

        } else {
            emptyView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);

        }

    }

    /**
     * Binds each item's icon drawable into the recyclelist row layout, as
     * CreateSign_activity.SignGridAdapter does.
     */
    public static class SignListAdapter extends BaseAdapter {

        public final Context context;
        public final ArrayList<SignatureData> items;
        public ImageView icon;

        public SignListAdapter(Context context, ArrayList<SignatureData> items) {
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
            // Every row reports id 0; the item click handler works from the position.
            return 0;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given and otherwise inflates recyclelist without a
            // parent.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.recyclelist, null);
            }

            icon = convertView.findViewById(R.id.appicon);

            icon.setImageDrawable(items.get(position).icon);

            return convertView;
        }
    }
}
