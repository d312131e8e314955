/*
 * Drives the result screen of a scan. It takes its pages from static lists other screens fill and
 * shows them in a pager, or as two images for an ID card. Its buttons start filter tasks on a
 * background executor, open ArrangeActivity or Signlist, and save. State crosses classes through
 * static fields (the progress dialog, editedPages and the picked signature) and through package
 * accessors that let the filter runnables read and replace this fragment's private views and
 * bitmaps. onResume applies a signature picked while the screen was hidden. save copies page files
 * into place and finishes the activity.
 */
package com.scanlibrary;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cyvoria.camscanner.scanlibrary.R;
import com.scanlibrary.adapter.Resultpageradapter;
import com.scanlibrary.modal.Stringmodal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Shows the pages in a pager, or the two images of an ID card side by side when "value" is "id".
 * Its buttons run the filter tasks on the current page, open ArrangeActivity, and save the pages
 * into the tab folder that "value" names, or back over the edited image when there is no value.
 */
public class ResultFragment extends Fragment {
    /**
     * Rebuilt in every onCreateView. Each filter listener shows it before queuing its task, and
     * the task code dismisses it.
     */
    public static Dialog progressDialog;
    /** The pages with every edit so far; empty until the first edit of the session. */
    public static ArrayList<File> editedPages = new ArrayList<>();
    /** The signature picked in Signlist. */
    public static Bitmap signaturebitmap;

    public ViewPager viewPager;
    public FrameLayout frameId1, frameId2;
    private ImageView scannedImage1, scannedImage2;
    private View idLayout;
    /**
     * These are working bitmaps for the filter runs: preview holds the captured view and local the
     * filtered result.
     */
    private Bitmap previewBitmap, localBitmap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_result, container, false);
        viewPager = view.findViewById(R.id.viewPager);
        idLayout = view.findViewById(R.id.idLayout);
        frameId1 = view.findViewById(R.id.frameId1);
        frameId2 = view.findViewById(R.id.frameId2);
        scannedImage1 = view.findViewById(R.id.scannedImage1);
        scannedImage2 = view.findViewById(R.id.scannedImage2);
        // Not cancelable, so the user cannot close it while a task is still running.
        progressDialog = new AlertDialog.Builder(requireContext()).setCancelable(false).setTitle("Loading...")
                .setView(new ProgressBar(requireContext())).create();

        // Arranged pages take precedence over scanned ones once arrangeddata is filled.
        // editedPages is not checked here, unlike in currentPages.
        ArrayList<File> pages = ScanActivity.arrangeddata.size() > 0 ? ScanActivity.arrangeddata : ScanFragment.imgArray;
        // ID mode hides the pager and the sign button. It decodes the first two files into the two
        // image views, and with a single page the second view stays empty.
        if ("id".equals(getValue())) {
            viewPager.setVisibility(View.GONE);
            idLayout.setVisibility(View.VISIBLE);
            view.findViewById(R.id.sign).setVisibility(View.GONE);
            scannedImage1.setImageBitmap(BitmapFactory.decodeFile(pages.get(0).getAbsolutePath()));
            if (pages.size() > 1) {
                scannedImage2.setImageBitmap(BitmapFactory.decodeFile(pages.get(1).getAbsolutePath()));
            }
        } else {
            viewPager.setAdapter(new Resultpageradapter(getContext(), pages));
        }
        view.findViewById(R.id.gray).setOnClickListener(new GrayClickListener(this));
        view.findViewById(R.id.bw).setOnClickListener(new BwModeClickListener(this));
        view.findViewById(R.id.magic).setOnClickListener(new MagicColorClickListener(this));
        view.findViewById(R.id.rotate).setOnClickListener(new RotateClickListener(this));
        view.findViewById(R.id.arrange).setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), ArrangeActivity.class);
            intent.putExtra("data1", new ArrayList<>(currentPages()));
            intent.putExtra("data", requireActivity().getIntent().getSerializableExtra("data"));
            intent.putExtra("value", getValue());
            startActivity(intent);
        });
        view.findViewById(R.id.save).setOnClickListener(v -> save());
        // The app's signature list; a pick comes back through signaturebitmap.
        view.findViewById(R.id.sign).setOnClickListener(v -> startActivity(new Intent()
                .setClassName(requireContext(), "com.cyvoria.camscanner.pdfscanner.sign.Signlist")));
        return view;
    }

    /** A signature picked in Signlist is drawn at the foot of the current page, into its file. */
    @Override
    public void onResume() {
        super.onResume();
        // Only pager mode applies the signature. In ID mode a stored bitmap stays set until a
        // pager screen resumes.
        if (signaturebitmap != null && viewPager.getVisibility() == View.VISIBLE) {
            int currentItem = viewPager.getCurrentItem();
            File file = currentPages().get(currentItem);
            // copy gives a mutable bitmap, because a Canvas cannot draw into the immutable one
            // that decodeFile returns.
            Bitmap page = BitmapFactory.decodeFile(file.getAbsolutePath()).copy(Bitmap.Config.ARGB_8888, true);
            // The signature is a third of the page wide, keeps its aspect ratio and sits a
            // twentieth of the page width from the right and bottom edges. A 1200×1600 page with a
            // 300×100 signature gives width 400, margin 60 and height 133.3, so the box spans
            // (740, 1406.7) to (1140, 1540).
            float width = page.getWidth() / 3f, margin = page.getWidth() / 20f;
            float height = width * signaturebitmap.getHeight() / signaturebitmap.getWidth();
            new Canvas(page).drawBitmap(signaturebitmap, null, new RectF(page.getWidth() - margin - width,
                    page.getHeight() - margin - height, page.getWidth() - margin, page.getHeight() - margin), null);
            // Cleared before the write, so a failed write does not stamp the same signature again
            // on the next resume.
            signaturebitmap = null;
            try (OutputStream out = new FileOutputStream(file)) {
                if (!page.compress(Bitmap.CompressFormat.JPEG, 100, out))
                    throw new IOException("JPEG not written");
            } catch (IOException e) {
                Toast.makeText(getContext(), "Could not sign", Toast.LENGTH_SHORT).show();
            }
            // A new adapter reloads the pages from their files so the signed page is shown.
            // Without setCurrentItem the pager would go back to the first page.
            viewPager.setAdapter(new Resultpageradapter(getContext(), currentPages()));
            viewPager.setCurrentItem(currentItem);
        }
    }

    public String getValue() {
        return requireActivity().getIntent().getStringExtra("value");
    }

    /** The pages as shown: edited first, then arranged, then as scanned. */
    public ArrayList<File> currentPages() {
        // Once any edit has filled editedPages, it wins over the arranged and scanned lists. It is
        // static, so it outlives this fragment.
        if (editedPages.size() != 0) {
            return editedPages;
        }
        return ScanActivity.arrangeddata.size() > 0 ? ScanActivity.arrangeddata : ScanFragment.imgArray;
    }

    /**
     * One page goes into the type's folder as a .jpg, several as a folder of images, an ID card as
     * its two-image layout. With no value an existing image was edited: it is written back.
     */
    public void save() {
        ArrayList<File> pages = currentPages();
        String value = getValue();
        // The "document" value maps to a folder named "Document"; any other value is used as the
        // folder name as it stands.
        String folder = "document".equals(value) ? "Document" : value;
        File dir = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name) + "/" + folder);
        // Locale.US keeps the timestamp digits ASCII whatever the device language is.
        String name = "Scan_" + new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.US).format(new Date());
        try {
            if (value == null) {
                ArrayList<Stringmodal> data = (ArrayList<Stringmodal>) requireActivity().getIntent().getSerializableExtra("data");
                // Pages are written back over the original files position by position. The shorter
                // of the two lists sets how many are copied.
                for (int i = 0; i < pages.size() && i < data.size(); i++) {
                    copy(pages.get(i), data.get(i).filePath);
                }
            } else if (idLayout.getVisibility() == View.VISIBLE) {
                // Creates the tab folder, and the app folder above it, when they are missing.
                dir.mkdirs();
                try (OutputStream out = new FileOutputStream(new File(dir, name + ".jpg"))) {
                    // The ID layout is saved as it is drawn on screen, so both images go into one
                    // JPEG at the layout's size. A false result from compress becomes an
                    // IOException so the failure toast shows.
                    if (!captureLayout(this, idLayout).compress(Bitmap.CompressFormat.JPEG, 100, out))
                        throw new IOException("JPEG not written");
                }
            } else if (pages.size() == 1) {
                dir.mkdirs();
                copy(pages.get(0), new File(dir, name + ".jpg"));
            } else {
                File document = new File(dir, name);
                document.mkdirs();
                for (int i = 0; i < pages.size(); i++) {
                    // Pages are numbered from 1 with three digits, so the third page is
                    // IMG_003.jpg. The padding keeps name order equal to page order up to 999
                    // pages.
                    copy(pages.get(i), new File(document, String.format(Locale.US, "IMG_%03d.jpg", i + 1)));
                }
            }
            Toast.makeText(getContext(), "Saved", Toast.LENGTH_SHORT).show();
            // The activity finishes only after every write succeeded. Any IOException leaves the
            // screen open and shows the failure toast.
            requireActivity().finish();
        } catch (IOException e) {
            Toast.makeText(getContext(), "Could not save", Toast.LENGTH_SHORT).show();
        }
    }

    public static void copy(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            // The loop stops at end of stream, where read returns -1. FileOutputStream truncates
            // the target first, so an existing file is replaced rather than appended to.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    /** The view as it is drawn now; it must have been laid out. */
    static Bitmap captureLayout(ResultFragment fragment, View view) {
        // A view that has not been laid out has zero width or height, and createBitmap then throws
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * These package-level accessors let the filter runnables, such as ApplyMagicColorOnUiRunnable,
     * reach the private fields.
     */
    static Bitmap getPreviewBitmap(ResultFragment fragment) {
        return fragment.previewBitmap;
    }

    static void setPreviewBitmap(ResultFragment fragment, Bitmap bitmap) {
        fragment.previewBitmap = bitmap;
    }

    static Bitmap getLocalBitmap(ResultFragment fragment) {
        return fragment.localBitmap;
    }

    static void setLocalBitmap(ResultFragment fragment, Bitmap bitmap) {
        fragment.localBitmap = bitmap;
    }

    static ImageView getScannedImage1(ResultFragment fragment) {
        return fragment.scannedImage1;
    }

    static ImageView getScannedImage2(ResultFragment fragment) {
        return fragment.scannedImage2;
    }

    static View getIdLayout(ResultFragment fragment) {
        return fragment.idLayout;
    }

    public static class GrayClickListener implements View.OnClickListener {
        public final ResultFragment fragment;

        public GrayClickListener(ResultFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // The dialog is shown on the UI thread before the task is queued on AsyncTask's serial
            // executor. Each click queues another task, even while one is still running.
            progressDialog.show();
            AsyncTask.execute(new GrayFilterTask(this, v));
        }
    }

    public static class BwModeClickListener implements View.OnClickListener {
        public final ResultFragment resultFragment;

        public BwModeClickListener(ResultFragment resultFragment) {
            this.resultFragment = resultFragment;
        }

        @Override
        public void onClick(View v) {
            progressDialog.show();
            AsyncTask.execute(new BwSaveTask(this, v));
        }
    }

    public static class MagicColorClickListener implements View.OnClickListener {
        public final ResultFragment fragment;

        public MagicColorClickListener(ResultFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            progressDialog.show();
            // The listener and the clicked view travel with the task, so the out-of-memory path
            // can run this onClick again.
            AsyncTask.execute(new MagicColorTask(this, v));
        }
    }

    /** Rotates the current page. */
    public static class RotateClickListener implements View.OnClickListener {
        public final ResultFragment resultFragment;

        public RotateClickListener(ResultFragment resultFragment) {
            this.resultFragment = resultFragment;
        }

        @Override
        public void onClick(View v) {
            progressDialog.show();
            // Rotation follows the same show-then-queue order as the filters and shares their
            // dialog.
            AsyncTask.execute(new RotateSaveTask(this, v));
        }
    }
}
