/*
 * Lets the user order and trim a set of picked images and save them as one PDF. onCreate reads the
 * picked images from the launching Intent into imagePaths and shows them in a HandyGridView
 * through Savedimageadapter. The adapter holds that same list, so deleting a cell or dragging it
 * to a new place edits imagePaths directly. The save button then calls savePdf, which writes one
 * page per path in the current list order. Each new grid cell gets an endless wobble animation,
 * and onDestroy cancels every one of them.
 */
package com.cyvoria.camscanner.pdfscanner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.huxq17.handygridview.HandyGridView;
import com.huxq17.handygridview.listener.OnItemCapturedListener;
import com.huxq17.handygridview.scrollrunner.OnItemMovedListener;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.PdfWriter;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class Gallery_activity extends AppCompatActivity {
    public HandyGridView gridView;
    public String lastPath;
    public String pdfName;
    public RelativeLayout saveButton;
    public Savedimageadapter adapter;
    /**
     * The ordered image file paths; onCreate hands this same list object to the adapter, so grid
     * deletes and drags change the page order that savePdf writes.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * One-column projection that asks the media provider for the file path column, used by the
     * per-item query in onCreate.
     */
    public final String[] projection = {MediaStore.Images.Media.DATA};
    /**
     * Filled in step with imagePaths in onCreate, one entry per clip item, and null where the
     * query yields no path; later moves and deletes change only imagePaths.
     */
    public ArrayList<String> dataPaths = new ArrayList<>();
    /**
     * Every animator that startRotation has started, kept so that onDestroy can cancel them.
     */
    public final List<ObjectAnimator> rotationAnimators = new LinkedList<>();

    /**
     * Starts an endless wobble of the view between -2 and 2 degrees, using the timing set by
     * createRotationAnimator, and records the animator.
     */
    public final void startRotation(View v) {
        ObjectAnimator rotationAnim = createRotationAnimator(v);

        rotationAnim.setFloatValues(-2.0F, 2.0F);
        rotationAnim.start();

        rotationAnimators.add(rotationAnim);
    }


    /**
     * Writes each readable entry of imagePaths, in current list order, as one page of a PDF in the
     * app's Pdflist folder on external storage. The name is pdfName plus a timestamp, e.g.
     * "scan_yyyy-MM-dd HH-mm-ss.pdf".
     */
    public final void savePdf() {
        Document doc = new Document();

        File rootPath = Environment.getExternalStorageDirectory();
        File folder = new File(rootPath, (this.getResources().getString(R.string.app_name) + "/Pdflist"));
        // The mkdirs result is not checked; if the folder is still missing, the FileOutputStream
        // below throws and the method returns after a toast.
        if (!folder.exists()) {
            folder.mkdirs();
        }

        @SuppressLint("SimpleDateFormat") SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.US);
        Date date = new Date();
        // Second-level timestamps keep two saves under one pdfName apart unless both fall in the
        // same second.
        File filePath = new File(folder, pdfName + "_" + fmt.format(date) + ".pdf");

        // End location of pdf

        FileOutputStream os = null;
        try {
            os = new FileOutputStream(filePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            return;
        }
        BufferedOutputStream bos = new BufferedOutputStream(Objects.requireNonNull(os));

        try {
            PdfWriter.getInstance(doc, bos);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        // The document must be open before pages go in; newPage on a still-empty page adds
        // nothing, so the first image lands on page one and each later one starts a fresh page.
        doc.open();
        // An image that cannot be read or added is skipped, so the other pages are still saved.
        int pages = 0;
        for (int i = 0; i < imagePaths.size(); i++) {
            try {
                Image image = Image.getInstance(String.valueOf(imagePaths.get(i)));
                float documentWidth = doc.getPageSize().getWidth() - doc.leftMargin() - doc.rightMargin() - 0;
                // Scales the image to the text width between the margins: for a 523-point text
                // width and a 1046-pixel-wide image this is 523 / 1046 * 100 = 50 percent.
                image.scalePercent(documentWidth / image.getWidth() * 100);
                image.setAlignment(Image.MIDDLE | Image.TEXTWRAP);
                doc.newPage();
                doc.add(image);
                pages++;

            } catch (DocumentException | IOException e) {
                e.printStackTrace();

            }
        }
        // A document without pages cannot be closed, so nothing is claimed saved.
        if (pages == 0) {
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            filePath.delete();
            return;
        }

        // Flush and close failures are only logged, so the success toast below still shows after
        // them.
        try {
            bos.flush();
            os.flush();
        } catch (IOException e) {
            Log.w("", "# Exception caz of flush : " + e);
        }

        doc.close();

        try {
            bos.close();
            os.close();
        } catch (IOException e) {
            Log.w("", "# Exception caz of close : " + e);
        }

        Toast.makeText(this, "Document Saved", Toast.LENGTH_SHORT).show();
    }

    /**
     * Static route that the adapter's getView uses to start a wobble on the outer activity.
     */
    public static void rotateView(Gallery_activity activity, View v) {
        activity.startRotation(v);
    }

    @Override
    public void onBackPressed() {
        // Back returns to ImagetoPdf without saving, and finish takes this screen off the stack.
        Intent intent= new Intent(Gallery_activity.this, ImagetoPdf.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onDestroy() {
        // The endless wobbles end with the screen, so they hold none of its views.
        for (ObjectAnimator rotationAnim : rotationAnimators) {
            rotationAnim.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_activity);
        imagePaths = new ArrayList<>();
        dataPaths = new ArrayList<>();
        // A launch must carry both an extras bundle and a "data" ClipData; without either one,
        // requireNonNull throws here.
        ClipData clipData = Objects.requireNonNull(getIntent().getExtras()).getParcelable("data");
        pdfName = getIntent().getStringExtra("pdfname");
        for (int i = 0; i < Objects.requireNonNull(clipData).getItemCount(); i++) {

            ClipData.Item item = clipData.getItemAt(i);
            Uri uri = item.getUri();
            // Each clip item becomes one page, in the order it was picked; the path from
            // getPathFromUri is stored as it comes.
            String photoPath = ImagetoPdf.getPathFromUri(this, uri);
            imagePaths.add(photoPath);
            // A file Uri gives no cursor, and a row may lack the column: then the value is null.
            Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
            // Reset for each item, so that an item with no cursor does not reuse the previous
            // item's path.
            lastPath = null;
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(projection[0]);
                if (cursor.moveToFirst() && columnIndex >= 0) {
                    lastPath = cursor.getString(columnIndex);
                }
                cursor.close();
            }
            dataPaths.add(lastPath);


        }
        gridView = (HandyGridView) findViewById(R.id.grid_tips);
        // The grid starts in long-press mode, so cells only become draggable after the long-press
        // handler below switches it to touch mode.
        setGridMode(HandyGridView.MODE.LONG_PRESS);
        adapter = new Savedimageadapter(this, imagePaths);


        gridView.setAdapter(adapter);
        gridView.setScrollSpeed(750);
        // The switch happens only from long-press mode, and returning true consumes that press;
        // isFixed is always false here, so any cell qualifies.
        gridView.setOnItemLongClickListener((parent, view, position, id) -> {
            if (!gridView.isTouchMode() && !gridView.isNoneMode() && !adapter.isFixed(position)) {
                setGridMode(HandyGridView.MODE.TOUCH);
                return true;
            }
            return false;
        });
        gridView.setOnItemCapturedListener(new OnItemCapturedListener() {
            @Override
            public void onItemCaptured(View capturedChild, int position) {
                // The dragged cell grows by 20% while held and returns to normal size on release.
                capturedChild.setScaleX(1.2f);
                capturedChild.setScaleY(1.2f);
            }

            @Override
            public void onItemReleased(View capturedChild, int position) {
                capturedChild.setScaleX(1f);
                capturedChild.setScaleY(1f);
            }
        });
        saveButton = findViewById(R.id.save);
        saveButton.setOnClickListener(v -> {
            // Both branches return to ImagetoPdf and close this screen; only a non-empty list is
            // written, and the screen closes even when savePdf showed an error.
            if(imagePaths.size()>0)
            {
                savePdf();
                Intent intent= new Intent(Gallery_activity.this, ImagetoPdf.class);
                startActivity(intent);
                finish();
            }
            else
            {
                Toast.makeText(Gallery_activity.this, "Please Select Image", Toast.LENGTH_SHORT).show();
                Intent intent= new Intent(Gallery_activity.this, ImagetoPdf.class);
                startActivity(intent);
                finish();
            }

        });

    }


    public final void setGridMode(HandyGridView.MODE mode) {
        gridView.setMode(mode);

    }

    /**
     * Builds an animator on the view's rotation property without starting it: 180 ms per leg,
     * reversing forever, with the values left to the caller.
     */
    public final ObjectAnimator createRotationAnimator(final View v) {
        ObjectAnimator rotationAnim = new ObjectAnimator();

        rotationAnim.setDuration(180L);
        rotationAnim.setRepeatMode(ValueAnimator.REVERSE);
        rotationAnim.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnim.setPropertyName("rotation");
        rotationAnim.setTarget(v);
        rotationAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // cancel from onDestroy also ends the animation, so this runs then and drops any
                // layer set on the view.
                v.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        });

        return rotationAnim;
    }

    /**
     * Grid adapter over the shared path list; as the drag listener it also applies each move to
     * imagePaths.
     */
    public class Savedimageadapter extends BaseAdapter implements OnItemMovedListener {

        public final Context context;
        public final ArrayList<String> items;
        public ImageView dragImageView;
        public ImageView deleteView;

        public Savedimageadapter(Context context, ArrayList<String> items) {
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
            // Every item reports id 0.
            return 0;
        }

        @Override
        @SuppressLint("InflateParams")
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) Objects.requireNonNull(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
                view = inflater.inflate(R.layout.draglayout, null);
            }
            // These fields are overwritten on every bind and so hold only the last bound cell's
            // views; the delete handler uses its own click argument instead.
            dragImageView = view.findViewById(R.id.dragimage);
            // Only a newly inflated view starts an animator; a recycled one keeps its own.
            if (convertView == null) rotateView(Gallery_activity.this, dragImageView);
            deleteView = view.findViewById(R.id.delete);
            deleteView.setOnClickListener(v -> {
                    // Removes the item the tapped cell shows now, even after a drag moved it.
                    imagePaths.remove(gridView.getPositionForView(v));
                    notifyDataSetChanged();
            });
            // Memory and network caches are skipped, so each bind decodes the image file again.
            Picasso.get().load(new File(items.get(position))).networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(dragImageView);


            return view;


        }

        @Override
        public void onItemMoved(int from, int to) {
            // Removal followed by insertion at the target index: moving from 0 to 2 in [A, B, C]
            // gives [B, C] and then [B, C, A].
            String src = imagePaths.remove(from);
            imagePaths.add(to, src);
            Log.d("kfjdj", "onItemMoved: " + imagePaths);

        }

        @Override
        public boolean isFixed(int position) {
            return false;
        }
    }
}
