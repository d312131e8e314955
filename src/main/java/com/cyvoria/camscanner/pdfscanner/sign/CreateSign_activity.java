/*
 * Shows saved signatures from myDBAdapter in a grid and lets the user select several and delete
 * them after a yes/no dialog. onCreate loads the list into the static signatures field and puts
 * the grid in modal multi-choice mode. The mode listener tracks the chosen ids in selectedIds and
 * shows a running count in the action mode title. Confirming the dialog runs deleteImage, which
 * removes each chosen id and rebuilds the adapter from a fresh query, and ending the action mode
 * clears the selection. The add button opens SignatureActivity with a "directsign" extra, and back
 * goes to FirstActivity.
 */
package com.cyvoria.camscanner.pdfscanner.sign;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvoria.camscanner.pdfscanner.FirstActivity;
import com.cyvoria.camscanner.pdfscanner.R;
import com.cyvoria.camscanner.pdfscanner.SignatureActivity;
import com.cyvoria.camscanner.pdfscanner.adapter.myDBAdapter;
import com.cyvoria.camscanner.pdfscanner.modal.SignatureData;

import java.util.ArrayList;
import java.util.Objects;

public class CreateSign_activity extends AppCompatActivity {
    public myDBAdapter dbAdapter;
    /**
     * Static and replaced on each reload; grid positions index into it, so it must be the same
     * list the current adapter shows.
     */
    public static ArrayList<SignatureData> signatures;
    public CreateSign_activity.SignGridAdapter adapter;
    public GridView gridView;
    public ImageView addSignButton;

    public TextView emptyView;
    /**
     * Number of currently checked items, shown in the action mode title; reset to 0 when the mode
     * ends.
     */
    public int selectedCount = 0;
    public ProgressDialog progressDialog;
    /**
     * Ids of the checked signatures, read by deleteImage; replaced by an empty list when the mode
     * ends.
     */
    public ArrayList<String> selectedIds = new ArrayList<>();

    @Override
    public void onBackPressed() {

        Intent intent = new Intent(CreateSign_activity.this, FirstActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_sign_activity);
        signatures = new ArrayList<>();
        dbAdapter = new myDBAdapter(this);
        signatures = dbAdapter.getData1();


        gridView = findViewById(R.id.grid);

        gridView.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE_MODAL);
        gridView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
            @Override
            public void onItemCheckedStateChanged(ActionMode mode, int position, long id,
                                                  boolean checked) {


                // Reads the grid's own checked state rather than the checked argument. A check
                // appends this row's id and raises the count, so checking two items puts 2 at the
                // start of the title.
                if (gridView.isItemChecked(position)) {
                    selectedCount++;
                    mode.setTitle(selectedCount + "item selected");
                    selectedIds.add(signatures.get(position).id);
                } else {

                    // On uncheck, entries equal to this row's id are removed, and the count drops
                    // by one for each removal.
                    for (int i = 0; i < selectedIds.size(); i++) {
                        String selectedId = selectedIds.get(i);
                        if (selectedId.equals(signatures.get(position).id)) {
                            selectedIds.remove(i);
                            selectedCount--;
                            mode.setTitle(selectedCount + "item selected");
                        }
                    }
                }
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                mode.getMenuInflater().inflate(R.menu.dltmenu, menu);
                MenuItem item = menu.findItem(R.id.delete);
                item.setIcon(R.drawable.deletewhite);
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Returning false tells the framework the menu was not changed.
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                if (item.getItemId() == R.id.delete) {
                        try {
                            // The confirmation dialog is a ProgressDialog given a custom layout
                            // and a transparent window; any earlier one still showing is dismissed
                            // first so only one is open.
                            if (progressDialog != null && progressDialog.isShowing())
                                progressDialog.dismiss();
                            progressDialog = ProgressDialog.show(CreateSign_activity.this, "", "", true);
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.setCancelable(false);
                            Objects.requireNonNull(progressDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                            progressDialog.setContentView(R.layout.delete_dialog_box);

                            final TextView ok = progressDialog.findViewById(R.id.tvOk2);
                            ok.setText(R.string.yes);
                            final TextView cancel = progressDialog.findViewById(R.id.tvOk);
                            cancel.setText(R.string.no);
                            final TextView text = progressDialog.findViewById(R.id.text);
                            text.setText(R.string.doy);
                            // Yes deletes first and then ends the mode. Ending the mode runs
                            // onDestroyActionMode, which empties selectedIds, so deleteImage has
                            // to run before it while the ids are still there.
                            ok.setOnClickListener(v -> {
                                progressDialog.dismiss();
                                deleteImage();
                                mode.finish();
                            });
                            // No only closes the dialog and ends the mode, which drops the
                            // selection without deleting anything.
                            cancel.setOnClickListener(v -> {
                                progressDialog.dismiss();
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
                // Runs whenever the mode ends, whether by yes, no or leaving selection mode, so
                // the next selection starts from zero.
                selectedCount = 0;
                selectedIds = new ArrayList<>();
            }
        });
        addSignButton = findViewById(R.id.addsign);

        // Opens SignatureActivity with a "directsign" extra and finishes this screen.
        addSignButton.setOnClickListener(v -> {
            Intent intent = new Intent(CreateSign_activity.this, SignatureActivity.class);
            intent.putExtra("directsign", "directsign");
            startActivity(intent);
            finish();
        });
        emptyView = findViewById(R.id.nolist);


        // With no rows, the grid is hidden and the empty view shown instead; no adapter is
        // attached in that case.
        if (signatures.size() > 0) {
            adapter = new SignGridAdapter(CreateSign_activity.this, signatures);
            gridView.setAdapter(adapter);

        } else {
            emptyView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);

        }

    }

    /**
     * Deletes each selected id in turn, and after every deletion reloads the list and sets a new
     * adapter. Three selected items therefore give three queries, three toasts and three adapter
     * swaps. When the reloaded list is empty, the grid is hidden and the empty view shown.
     */
    public void deleteImage() {
        for (int i = 0; i < selectedIds.size(); i++) {
            dbAdapter.delete(selectedIds.get(i));
            Toast.makeText(CreateSign_activity.this, "Deleted", Toast.LENGTH_SHORT).show();
            signatures = new ArrayList<>();
            signatures = dbAdapter.getData1();
            Log.d("miraiii", "deleteImage: " + signatures.size());
            if (signatures.size() > 0) {

                // A new adapter over the reloaded list keeps positions in signatures aligned with
                // what the grid shows.
                adapter = new CreateSign_activity.SignGridAdapter(this, signatures);
                gridView.setAdapter(adapter);

            } else {
                emptyView.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);

            }

        }

    }

    /**
     * Binds each SignatureData icon into the recyclelist row layout. It keeps the list it was
     * given and never reloads it.
     */
    public static class SignGridAdapter extends BaseAdapter {

        public final Context context;
        public final ArrayList<SignatureData> items;
        public ImageView icon;

        public SignGridAdapter(Context context, ArrayList<SignatureData> items) {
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
            // Every row reports id 0, so the multi-choice listener looks rows up by position
            // instead.
            return 0;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the grid supplies one and inflates recyclelist otherwise;
            // inflating without a parent is what the InflateParams suppression covers.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) Objects.requireNonNull(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
                convertView = inflater.inflate(R.layout.recyclelist, null);
            }

            // icon holds only the view of the row bound most recently.
            icon = convertView.findViewById(R.id.appicon);

            icon.setImageDrawable(items.get(position).icon);

            return convertView;
        }
    }
}
