package com.cyvoria.camscanner.pdfscanner;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Images to PDF: takes a name for the PDF, picks images from the gallery and hands them to
 * Gallery_activity, which arranges them and writes the PDF.
 */
public class ImagetoPdf extends AppCompatActivity {
    public EditText pdfName;

    /**
     * A readable file path for a picked image: the file of a file:// Uri, the MediaStore file of
     * a content:// Uri, else a copy of its content in the cache. Null when nothing can be read.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(projection[0]);
                String path = columnIndex < 0 ? null : cursor.getString(columnIndex);
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (RuntimeException e) {
            // A provider without the DATA column may refuse the query; the copy serves it.
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            File copy = File.createTempFile("picked", ".jpg", context.getCacheDir());
            try (OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return copy.getPath();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /**
     * Gallery_activity reads the picks as ClipData only, so a single pick is wrapped in one.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 0) {
            return;
        }
        ClipData clipData = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            clipData = data.getClipData();
            if (clipData == null && data.getData() != null) {
                clipData = ClipData.newRawUri("", data.getData());
            }
        }
        if (clipData == null) {
            Toast.makeText(this, "You haven't picked Image", Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(ImagetoPdf.this, Gallery_activity.class);
        intent.putExtra("data", clipData);
        intent.putExtra("pdfname", pdfName.getText().toString());
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(ImagetoPdf.this, FirstActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imageto_pdf);
        pdfName = findViewById(R.id.pdfname);
        findViewById(R.id.select).setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), 0);
        });
    }
}
