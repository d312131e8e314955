/*
 * Lets the user pick images from the gallery or start the camera, then sends the picked files to
 * the scanning screen. The gallery path runs showOptionsDialog, which records a document type in
 * selectedType, then shows a guide dialog unless its don't-show flag is set, and then opens the
 * gallery. onActivityResult turns the returned URIs into files, wraps each in a Stringmodal in
 * imgArray, and starts ScanActivity with the list and the type. The guide dialogs store their
 * flags through prefsEditor, which onCreate creates and which must exist before any dialog runs.
 * An ad banner is added at creation and destroyed with the activity.
 */
package com.cyvoria.camscanner.pdfscanner;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.jalmebex.magicfilter.CameraActivity;
import com.scanlibrary.ScanActivity;
import com.scanlibrary.modal.Stringmodal;

import java.io.File;
import java.util.ArrayList;

public class PhotoActivity extends AppCompatActivity {
    /**
     * The images of the current pick: each pick starts the list over, so only its own images are
     * sent.
     */
    public static ArrayList<Stringmodal>imgArray;
    public ImageView galleryButton, scanButton;

    public AdView adView;
    /**
     * Editor over the my_prefs file, created once in onCreate and reused by both guide dialogs.
     */
    public SharedPreferences.Editor prefsEditor;
    /**
     * Set by the options dialog before the gallery opens. onActivityResult forwards it as the
     * "value" extra and applies the two-image limit when it is "id".
     */
    public String selectedType;
    /**
     * Guide for the document, book and photo types; its checkbox sets the shared "value" flag that
     * those three types read to skip this dialog.
     */
    public void showGuideDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View convertView = inflater.inflate(R.layout.galleryguide, null);
        alertDialog.setView(convertView);
        AlertDialog dialog = alertDialog.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        ImageView okButton = convertView.findViewById(R.id.ok);
        CheckBox check = convertView.findViewById(R.id.dontshow);
        // OK always goes on to the gallery; the checkbox only decides whether this guide is shown
        // next time.
        okButton.setOnClickListener(v -> {
            if (check.isChecked()) {
                prefsEditor.putBoolean("value", true);
                prefsEditor.apply();
            } else {
                prefsEditor.putBoolean("value", false);
                prefsEditor.apply();

            }

            openGallery();
            dialog.dismiss();

        });

        dialog.show();
    }
    /**
     * Same flow for the id type, with its own layout and its own "iddialog" flag, so skipping one
     * guide does not skip the other.
     */
    public void showIdGuideDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View convertView = inflater.inflate(R.layout.idlayout, null);
        alertDialog.setView(convertView);
        AlertDialog dialog = alertDialog.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        ImageView okButton = convertView.findViewById(R.id.ok);
        CheckBox check = convertView.findViewById(R.id.dontshow);
        okButton.setOnClickListener(v -> {
            if (check.isChecked()) {
                prefsEditor.putBoolean("iddialog", true);
                prefsEditor.apply();
            } else {
                prefsEditor.putBoolean("iddialog", false);
                prefsEditor.apply();

            }

            openGallery();
            dialog.dismiss();

        });

        dialog.show();
    }

    public void openGallery() {

        Intent intent = new Intent();
        // Multiple selection is allowed, so the result may carry a single URI in getData or
        // several in getClipData.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Request code 0 is the one onActivityResult checks.
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 0);


    }


    public void showOptionsDialog()
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(PhotoActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View convertView = inflater.inflate(R.layout.galleryoptions, null);
        alertDialog.setView(convertView);
        AlertDialog dialog = alertDialog.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        TextView id = convertView.findViewById(R.id.id);
        TextView book = convertView.findViewById(R.id.book);
        TextView photo = convertView.findViewById(R.id.photo);
        TextView document = convertView.findViewById(R.id.document);

        // Document, book and photo share the "value" flag, so dismissing the guide for one of them
        // skips it for all three.
        document.setOnClickListener(v -> {
            selectedType="document";
            SharedPreferences prefs = getSharedPreferences("my_prefs", MODE_PRIVATE);
            boolean check = prefs.getBoolean("value", false);
            if (!check) {
                showGuideDialog();

            } else {

                openGallery();
            }
            // The options dialog closes as soon as the guide or the gallery has been opened.
            dialog.dismiss();

        });
        id.setOnClickListener(v -> {
            selectedType="id";
            SharedPreferences prefs = getSharedPreferences("my_prefs", MODE_PRIVATE);
            boolean check = prefs.getBoolean("iddialog", false);
            if (!check)
            {
                showIdGuideDialog();

            }
            else
                {

                openGallery();
            }
            dialog.dismiss();

        });
        book.setOnClickListener(v -> {
            selectedType="book";

            SharedPreferences prefs = getSharedPreferences("my_prefs", MODE_PRIVATE);
            boolean check = prefs.getBoolean("value", false);
            if (!check) {
                showGuideDialog();
            } else {

                openGallery();
            }
            dialog.dismiss();
        });


        photo.setOnClickListener(v -> {
            selectedType = "photo";

            SharedPreferences prefs = getSharedPreferences("my_prefs", MODE_PRIVATE);
            boolean check = prefs.getBoolean("value", false);
            if (!check) {
                showGuideDialog();

            } else {

                openGallery();
            }
            dialog.dismiss();

        });

        dialog.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 0){
            // Reset for every result with code 0, cancelled ones included.
            imgArray = new ArrayList<>();
            try {
                // A cancelled pick or missing data leads to the "haven't picked" toast below.
                if (requestCode == 0 && resultCode == Activity.RESULT_OK
                        && null != data) {
                    // A single pick usually arrives in getData; several picks arrive in
                    // getClipData.
                    if (data.getData() != null) {

                        Uri uri = data.getData();
                        // getPathFromUri turns the content URI into a file path. A null path makes
                        // new File throw, and the catch below turns that into a toast.
                        File file=new File(ImagetoPdf.getPathFromUri(this, uri));

                        Stringmodal img=new Stringmodal();
                        img.filePath=file;
                        imgArray.add(img);
                        Bundle args = new Bundle();
                        // The whole list goes as a Serializable extra under "data"; all three send
                        // sites pass the same selectContent of 4.
                        args.putSerializable("data", imgArray);
                        Intent intent = new Intent(PhotoActivity.this, ScanActivity.class);
                        intent.putExtra("value",selectedType);
                        intent.putExtra("selectContent", 4);
                        intent.putExtras(args);
                        startActivity(intent);


                    }
                    else
                        {
                        // ID cards take at most two images, front and back; with three or more a
                        // toast is shown and nothing is sent.
                        if(selectedType.equals("id"))
                        {
                            // getClipData can return null, in which case the exception is reported
                            // by the catch as "Something went wrong".
                            ClipData mClipData = data.getClipData();
                            if(mClipData.getItemCount()>2)
                            {
                                Toast.makeText(PhotoActivity.this,"Select Front side and Back side of ID Card",Toast.LENGTH_SHORT).show();
                            }
                            else
                                {

                            for (int i = 0; i < mClipData.getItemCount(); i++) {

                                ClipData.Item item = mClipData.getItemAt(i);
                                Uri uri = item.getUri();
                                File file = new File(ImagetoPdf.getPathFromUri(this, uri));
                                Stringmodal img = new Stringmodal();
                                img.filePath = file;
                                imgArray.add(img);
                            }

                            Bundle args = new Bundle();
                            args.putSerializable("data", imgArray);
                            Intent intent = new Intent(PhotoActivity.this, ScanActivity.class);
                            intent.putExtra("value", selectedType);
                            intent.putExtra("selectContent", 4);
                            intent.putExtras(args);
                            startActivity(intent);

                            }

                        }
                        else{
                            // Other types take any number of images, kept in the order they were
                            // picked.
                            ClipData mClipData = data.getClipData();
                            for (int i = 0; i < mClipData.getItemCount(); i++) {

                                ClipData.Item item = mClipData.getItemAt(i);
                                Uri uri = item.getUri();
                                File file=new File(ImagetoPdf.getPathFromUri(this, uri));
                                Stringmodal img=new Stringmodal();
                                img.filePath=file;
                                imgArray.add(img);
                            }

                            Bundle args = new Bundle();
                            args.putSerializable("data", imgArray);
                            Intent intent = new Intent(PhotoActivity.this, ScanActivity.class);
                            intent.putExtra("value",selectedType);
                            intent.putExtra("selectContent", 4);
                            intent.putExtras(args);
                            startActivity(intent);

                        }
                    }


                } else {

                    Toast.makeText(PhotoActivity.this, "You haven't picked Image",
                            Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                Toast.makeText(PhotoActivity.this, "Something went wrong", Toast.LENGTH_LONG)
                        .show();
                e.printStackTrace();
            }


        }

        // Every result reaches the superclass, whatever its request code.
        super.onActivityResult(requestCode, resultCode, data);
    }



    @Override
    public void onBackPressed() {
        Intent intent = new Intent(PhotoActivity.this, FirstActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        // Cleared on each creation so images from an earlier visit are not sent.
        imgArray=new ArrayList<>();
        SharedPreferences prefs = getSharedPreferences("my_prefs", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        galleryButton = (ImageView) findViewById(R.id.galleryscan);
        galleryButton.setOnClickListener(view -> showOptionsDialog());
        scanButton = (ImageView) findViewById(R.id.scan);
        scanButton.setOnClickListener(v -> {
            // The camera path bypasses selectedType and the guide dialogs entirely.
            Intent intent = new Intent(PhotoActivity.this, CameraActivity.class);
            startActivity(intent);



        });
        // The banner is created in code, added to banner_container and then loaded.
        adView = new AdView(this, "YOUR_FACEBOOK_PLACEMENT_ID", AdSize.RECTANGLE_HEIGHT_250);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

    }
    @Override
    public void onDestroy() {
        // The ad view is destroyed along with the activity.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

}
