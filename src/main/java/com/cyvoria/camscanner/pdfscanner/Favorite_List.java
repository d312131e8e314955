/*
 * Shows saved favorites as a grid of folder icons or image thumbnails and opens the tapped entry
 * in a folder or image viewer. The list is read from myfavoriteadapter.getData1() into the static
 * favorites field in onCreate, again in every onResume, and after each delete. Each time, a new
 * FavoriteGridAdapter is built on that same list. When the list is empty, the empty-state view
 * replaces the grid. Back always goes to FirstActivity instead of the previous screen.
 */
package com.cyvoria.camscanner.pdfscanner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvoria.camscanner.pdfscanner.adapter.myfavoriteadapter;
import com.cyvoria.camscanner.pdfscanner.modal.favoritemodal;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public class Favorite_List extends AppCompatActivity {

    public GridView gridView;
    public TextView emptyView;
    public myfavoriteadapter favoriteAdapter;
    /**
     * Static, so every instance shares it; the click listener and the delete handler both read and
     * replace it.
     */
    public static ArrayList<favoritemodal> favorites;
    public FavoriteGridAdapter gridAdapter;


    @Override
    public void onBackPressed() {
        // Starts FirstActivity and finishes this screen rather than returning to whatever activity
        // lies below it.
        Intent intent = new Intent(Favorite_List.this, FirstActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite__list);

        favorites = new ArrayList<>();
        favoriteAdapter = new myfavoriteadapter(Favorite_List.this);
        favorites = favoriteAdapter.getData1();


        gridView = findViewById(R.id.grid);
        // Reads favorites when the click happens, so index i refers to the list most recently
        // loaded. The grid adapter must always be built from that same list, or clicks open the
        // wrong entry.
        gridView.setOnItemClickListener((adapterView, view, i, l) -> {
            Log.d("dfkjfk", "onItemClick: " + favorites.get(i).path);
            // Directories open in the folder viewer under the key "path". Files open in the image
            // viewer under "PATH", together with their grid position under "pos".
            if (favorites.get(i).path.isDirectory()) {
                Intent intent = new Intent(Favorite_List.this, Showfolderimage_activity.class);
                intent.putExtra("path", favorites.get(i).path.getAbsolutePath());
                startActivity(intent);
            } else {
                File file = favorites.get(i).path;

                Intent intent = new Intent(Favorite_List.this, Showimage_activity.class);
                intent.putExtra("PATH", file.getAbsolutePath());
                intent.putExtra("pos", i);
                startActivity(intent);
            }
        });

        emptyView = findViewById(R.id.nolist);
        // Only a non-empty list gets an adapter; an empty one hides the grid and shows the empty
        // view instead.
        if (favorites.size() > 0) {
            gridAdapter = new FavoriteGridAdapter(Favorite_List.this, favorites);
            gridView.setAdapter(gridAdapter);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to the screen, so favorites added or removed elsewhere appear.
        // Because onResume follows onCreate, the first display loads the list twice.
        favorites = new ArrayList<>();
        favoriteAdapter = new myfavoriteadapter(Favorite_List.this);
        favorites = favoriteAdapter.getData1();
        if (favorites.size() > 0) {
            gridAdapter = new FavoriteGridAdapter(Favorite_List.this, favorites);
            gridView.setAdapter(gridAdapter);
            // The list may have been empty before, so the grid takes the empty view's place again.
            emptyView.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        }

    }

    /**
     * Binds each favoritemodal to a favourites_list row: a folder icon or an uncached image, the
     * file's name, and a delete button.
     */
    public class FavoriteGridAdapter extends BaseAdapter {
        public final ArrayList<favoritemodal> items;
        public final Context context;
        public TextView nameText;
        public ImageView imageView;
        public ImageView deleteButton;

        public FavoriteGridAdapter(Context context, ArrayList<favoritemodal> items) {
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
            // Every row reports id 0, so rows are addressed by position only.
            return 0;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int p, View convertView, ViewGroup parent) {

            //layoutinflator
            if (convertView == null)
                convertView = ((LayoutInflater) Objects.requireNonNull(context.getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE))).inflate(R.layout.favourites_list, null);

            // Views are looked up again on each call because a recycled convertView may have shown
            // any position; the shared view fields only hold the row being bound.
            imageView = convertView.findViewById(R.id.fimg_pr);
            nameText = convertView.findViewById(R.id.ftv_name);

            if (items.get(p).path.isDirectory()) {
                imageView.setImageResource(R.drawable.icon_folder);
            } else {
                // Picasso's memory and network caching are both turned off, so the thumbnail is
                // decoded from the file on every bind and shows its current contents.
                Picasso.get().load(items.get(p).path)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                        .into(imageView);
            }

            nameText.setText(items.get(p).path.getName());

            deleteButton = convertView.findViewById(R.id.delete);
            // The listener is set again on each bind, so p is the row's current position. It
            // deletes by the item's id, reloads the list and swaps in a new adapter. If the list
            // is now empty, the grid is hidden and the empty view shown.
            deleteButton.setOnClickListener(v -> {
                favoriteAdapter.delete(items.get(p).id);
                Toast.makeText(getApplicationContext(), "Deleted", Toast.LENGTH_SHORT).show();

                favorites = new ArrayList<>();
                favorites = favoriteAdapter.getData1();
                Log.d("ayushiiii", "deleteImage: " + favorites.size());

                if (favorites.size() > 0) {
                    gridAdapter = new FavoriteGridAdapter(Favorite_List.this, favorites);
                    gridView.setAdapter(gridAdapter);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.GONE);
                }

            });

            return convertView;

        }
    }


}
