/*
 * Lets the user reorder and delete a list of image files in a drag-and-drop grid, then hands the
 * result back to ScanActivity. onCreate reads a file list, a companion list and a string from the
 * intent extras. The adapter shows the file list, which is the same object as imgArray, so drags
 * through onItemMoved and taps on a delete icon change imgArray directly. Every bound image rocks
 * on an endless animator kept in wobbleAnimators until onDestroy cancels them. Save sends both
 * lists and the string back, while cancel goes back without sending them.
 */
package com.scanlibrary;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.huxq17.handygridview.HandyGridView;
import com.huxq17.handygridview.listener.OnItemCapturedListener;
import com.huxq17.handygridview.scrollrunner.OnItemMovedListener;
import com.cyvoria.camscanner.scanlibrary.R;
import com.scanlibrary.modal.Stringmodal;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ArrangeActivity extends AppCompatActivity {
    public TextView saveButton, cancelButton;
    public HandyGridView gridView;
    public Savedimageadapter adapter;
    /**
     * Static, so it is shared by every instance and replaced on each onCreate; this screen never
     * edits it and only passes it back on save.
     */
    public static ArrayList<Stringmodal> inputImages;
    public static ArrayList<File> imgArray;//List of file paths to processed images
    /**
     * The "value" extra, passed back unchanged on save.
     */
    public String valueExtra;
    /**
     * Holds every animator startWobble starts, one per view. Each one repeats until cancelled.
     */
    public final List<ObjectAnimator> wobbleAnimators = new LinkedList<>();

    public ArrangeActivity() {
    }

    /**
     * Rocks the view's rotation between -2 and 2 degrees, after scanning the list for an animator
     * that already targets the view.
     */
    public final void startWobble(View view) {
        // A recycled view that wobbles already keeps its one animator.
        for (ObjectAnimator wobbling : wobbleAnimators) {
            if (wobbling.getTarget() == view) return;
        }
        ObjectAnimator objectAnimator = createWobbleAnimator(view);
        objectAnimator.setFloatValues(-2.0f, 2.0f);
        objectAnimator.start();
        // Kept so onDestroy can cancel it, since the repeat never ends on its own.
        this.wobbleAnimators.add(objectAnimator);
    }

    /**
     * Builds a rotation animator with timing and repeat set but no values, so the caller must set
     * values before starting it, as startWobble does.
     */
    public final ObjectAnimator createWobbleAnimator(final View view) {
        ObjectAnimator objectAnimator = new ObjectAnimator();
        objectAnimator.setDuration(180);
        // Each 180 ms leg plays back and forth without end.
        objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setPropertyName("rotation");
        objectAnimator.setTarget(view);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // This resets the view to no layer. Since the animation repeats forever,
                // this only runs when it is ended or cancelled.
                view.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        });
        return objectAnimator;
    }

    public final void setGridMode(HandyGridView.MODE mode) {
        this.gridView.setMode(mode);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // The endless wobbles end with the screen, so they hold none of its views.
        for (ObjectAnimator wobbling : wobbleAnimators) {
            wobbling.cancel();
        }
        super.onDestroy();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrange);
        imgArray = new ArrayList<>();
        inputImages = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        // These reads replace the empty lists made just above; "data1" must hold a non-null list,
        // since the log line below reads its size.
        imgArray = (ArrayList<File>) bundle.getSerializable("data1");
        inputImages = (ArrayList<Stringmodal>) bundle.getSerializable("data");
        Log.d("kasjkhf", "onCreate: "+imgArray.size());
        valueExtra = bundle.getString("value");
        gridView = (HandyGridView) findViewById(R.id.grid_tips);
        // Starts in LONG_PRESS so a plain touch does not drag; the long-click handler below
        // switches to TOUCH.
        setGridMode(HandyGridView.MODE.LONG_PRESS);
        // The adapter keeps this same list object, so any change to imgArray is what the grid
        // shows.
        adapter = new Savedimageadapter(ArrangeActivity.this, imgArray);
        gridView.setAdapter(adapter);
        gridView.setScrollSpeed(750);
        gridView.setOnItemLongClickListener((parent, view, position, id) -> {
            // Returning false leaves the long click unconsumed when the grid already drags on
            // touch, is in none mode or the item is fixed, and isFixed is false for every position
            // here. Only onCreate sets LONG_PRESS, so after the first accepted long press items
            // drag on touch for the rest of the screen's life.
            if (gridView.isTouchMode() || gridView.isNoneMode() || adapter.isFixed(position)) {
                return false;
            }
            setGridMode(HandyGridView.MODE.TOUCH);
            return true;

        });
         gridView.setOnItemCapturedListener(new OnItemCapturedListener() {
             @Override
             public void onItemCaptured(View itemView, int position) {
                 itemView.setScaleX(1.2f);
                 itemView.setScaleY(1.2f);
             }

             @Override
             public void onItemReleased(View itemView, int position) {
                 itemView.setScaleX(1.0f);
                 itemView.setScaleY(1.0f);
             }
         });

        saveButton = (TextView) findViewById(R.id.save);
        saveButton.setOnClickListener(v -> {
            Bundle extras = new Bundle();
            extras.putSerializable("data1", imgArray);
            extras.putSerializable("data", inputImages);
            extras.putString("arrangedata","arrangedata");
            extras.putString("value", valueExtra);
            // CLEAR_TOP closes the editor this screen came from, and this screen, so the arranged
            // editor is the only one left.
            Intent intent = new Intent(ArrangeActivity.this, ScanActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtras(extras);
            startActivity(intent);
        });

        cancelButton = (TextView) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(v -> {
             // Back closes this screen without starting ScanActivity, so the arranged list is not
             // sent.
             onBackPressed();
        });
    }

    /**
     * Binds each file to a row with its image and a delete icon, and takes reorder callbacks from
     * the grid.
     */
    public class Savedimageadapter extends BaseAdapter implements OnItemMovedListener {

        public final Context context;
        public final ArrayList<File> files;
        /**
         * Overwritten on every getView, so they hold the views of the row bound most recently, not
         * of any given row.
         */
        public ImageView dragImageView, deleteView;

        public Savedimageadapter(Context context, ArrayList<File> files) {
            this.context = context;
            this.files = files;
        }

        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public Object getItem(int position) {
            return files.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(R.layout.draglayout, null);
            }
            dragImageView = (ImageView) convertView.findViewById(R.id.dragimage);
            // Only a view's first bind starts an animator; a recycled view keeps its own.
            startWobble(dragImageView);

            deleteView = (ImageView) convertView.findViewById(R.id.delete);
            // The position is captured at bind time; notifyDataSetChanged rebinds the rows, so
            // each row gets a listener for its new position. For example, deleting position 1 of
            // three files leaves two rows bound to positions 0 and 1.
            deleteView.setOnClickListener(v -> {
                imgArray.remove(position);
                notifyDataSetChanged();
            });
            // The memory policies skip both reading and writing Picasso's memory cache, so each
            // bind decodes the file again and a file rewritten at the same path shows its new
            // content.
            Picasso.get()
                    .load(files.get(position))
                    .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(dragImageView);
            return convertView;
        }

        @Override
        public void onItemMoved(int from, int to) {
            // Removing and then inserting shifts the items between the two positions; for example,
            // moving from 0 to 2 on [A, B, C] gives [B, C] and then [B, C, A].
            File file = imgArray.remove(from);
            imgArray.add(to, file);
        }

        @Override
        public boolean isFixed(int position) {
            // Every item can be picked up by a long press.
            return false;
        }
    }
}
