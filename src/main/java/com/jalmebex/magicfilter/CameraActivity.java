/*
 * Runs a capture screen that gathers camera shots into a shared list and hands them to
 * ScanActivity. onCreate builds the MagicEngine on the camera view, resets the static list and the
 * document type, copies intent extras into static fields, wires the shutter, switch and Done
 * buttons, and builds four tabs. The shutter records the current tab and has the engine save to a
 * timestamped file, while setImage refreshes the thumbnail and counter from any thread. With
 * captures pending, a tab change opens a confirmation that either clears the list or returns to
 * the recorded tab. Done checks the list on a worker thread, then starts ScanActivity with the
 * captures and a type string, or shows a toast.
 */
package com.jalmebex.magicfilter;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.tabs.TabLayout;
import com.jalmebex.magicfilter.widget.MagicCameraView;
import com.cyvoria.camscanner.magicfilter.R;
import com.scanlibrary.ScanActivity;
import com.scanlibrary.modal.Stringmodal;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Camera screen. Captures collect in the static MagicCameraView.imgArray, the tab chooses the
 * document type in documentType, and Done hands the list to ScanActivity. The static views and
 * fields hold whatever the last onCreate set.
 */
public class CameraActivity extends Activity {

    /**
     * Built in onCreate around the camera view; takePicture and the switch button both go through
     * it.
     */
    public MagicEngine engine;
    /**
     * Filled from the "layout" extra in readIntentExtras.
     */
    public static String nametext;
    /**
     * Filled from the "exixting" extra in readIntentExtras.
     */
    public static String path;
    /**
     * Created once per onCreate and reused: takePicture and Done show it, and Done's worker
     * dismisses it when it finishes.
     */
    public static AlertDialog progressDialog;
    /**
     * Points at the activity whose onCreate ran most recently.
     */
    public static Activity instance;

    /**
     * Static so setImage can reach it without an activity reference; bindViews rebinds it on each
     * onCreate.
     */
    public static ImageView thumbnail;
    public static TextView totalcount;
    public RelativeLayout thumbLayout;
    public static RelativeLayout sizelayout;
    /**
     * One of "document", "id", "book" or "photo", set by resetForTab; Done sends it as the "value"
     * extra unless extraValue is set.
     */
    public static String documentType = "document";

    public TabLayout tabLayout;
    /**
     * Tab index saved at each shutter press, which Cancel in the tab dialog returns to; it stays 0
     * until the first press.
     */
    public int selectedTabPosition;
    public AlertDialog.Builder progressBuilder;

    public static void triggerCapture(CameraActivity cameraActivity) {
        cameraActivity.takePicture();
    }

    public static MagicEngine getEngine(CameraActivity cameraActivity) {
        return cameraActivity.engine;
    }
    /**
     * Reset to an empty list in onCreate, then replaced by the "array" extra whenever the intent
     * has extras.
     */
    public static ArrayList<Stringmodal> receivedPages;
    /**
     * When non-null, the tabs are hidden and Done forwards this string in place of documentType,
     * skipping the ID card count check.
     */
    public static String extraValue;




    /**
     * Posts to the main looper so a worker thread can call it; thumbnail, sizelayout and
     * totalcount must already be bound by bindViews.
     */
    public static void setImage(final File file, final int count) {

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                thumbnail.setVisibility(View.VISIBLE);
                Picasso.get().load(file).into(thumbnail);
                sizelayout.setVisibility(View.VISIBLE);
                // Appending "" turns the int into text, e.g. 3 becomes "3"; TextView.setText(int)
                // would read the number as a string resource id.
                totalcount.setText(count + "");
            }
        });
    }

    // 1 while the tab-change confirmation is pending, 0 otherwise
    public int dialogState = 0;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        // Builder.build stores this view and its context in MagicParams, which savePicture later
        // reads.
        engine = new MagicEngine.Builder().build((MagicCameraView) findViewById(R.id.glsurfaceview_camera));
        // A fresh list each time the screen opens, so captures from an earlier session are
        // dropped.
        MagicCameraView.imgArray = new ArrayList<>();
        receivedPages = new ArrayList<>();
        // The first tab, Document, shows selected, so the type starts there too.
        documentType = "document";
        progressDialog = getDialogProgressBar().create();

        extraValue = getIntent().getStringExtra("value");
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // This replaces the empty list. When the extras lack "array", receivedPages becomes null.
            receivedPages = (ArrayList<Stringmodal>) extras.getSerializable("array");

        }
        instance = this;
        bindViews();
        readIntentExtras();
        tabLayout = findViewById(R.id.tablayout);
        // With a "value" extra the type comes from extraValue, so the tabs are hidden.
        if (extraValue != null) {
            tabLayout.setVisibility(View.GONE);
        }
        // Adding the tabs in this order gives them positions 0 to 3, which resetForTab maps to
        // "document", "id", "book" and "photo".
        tabLayout.addTab(tabLayout.newTab().setText("Document"));
        tabLayout.addTab(tabLayout.newTab().setText("ID Card"));
        tabLayout.addTab(tabLayout.newTab().setText("Book"));
        tabLayout.addTab(tabLayout.newTab().setText("Photo"));
        // Flip each tab's label text vertically
        ((TextView) ((LinearLayout) ((LinearLayout) tabLayout.getChildAt(0))
                .getChildAt(0)).getChildAt(1)).setScaleY(-1);
        ((TextView) ((LinearLayout) ((LinearLayout) tabLayout.getChildAt(0))
                .getChildAt(1)).getChildAt(1)).setScaleY(-1);
        ((TextView) ((LinearLayout) ((LinearLayout) tabLayout.getChildAt(0))
                .getChildAt(2)).getChildAt(1)).setScaleY(-1);
        ((TextView) ((LinearLayout) ((LinearLayout) tabLayout.getChildAt(0))
                .getChildAt(3)).getChildAt(1)).setScaleY(-1);

        // With captures pending, the first selection opens a confirmation and sets dialogState to
        // 1. Cancel reselects the old tab, which lands in the else branch and resets dialogState
        // to 0; allowTabChange is false for that one reselect, so nothing is cleared.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (MagicCameraView.imgArray.size() > 0) {
                    if (dialogState == 0) {
                        dialogState = 1;
                        showTabConfirm(tab);
                    } else {
                        dialogState = 0;
                        if (allowTabChange)
                            resetForTab(tab);
                    }
                } else {
                    // With no captures there is nothing to confirm, so any leftover dialogState is
                    // cleared and the type switches at once.
                    dialogState = 0;
                    if (allowTabChange)
                        resetForTab(tab);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }

    /**
     * False only during Cancel's reselect, so onTabSelected skips resetForTab and the captures
     * survive.
     */
    public boolean allowTabChange = true;

    /**
     * Hides the thumbnail and counter, swaps the shared list for an empty one and sets the type;
     * any position outside 0 to 3 changes nothing. E.g. accepting a change to ID Card with 3
     * captures leaves 0 captures and documentType "id".
     */
    public void resetForTab(TabLayout.Tab tab) {
        if (tab.getPosition() == 0) {
            thumbnail.setVisibility(View.GONE);
            sizelayout.setVisibility(View.GONE);
            MagicCameraView.imgArray = new ArrayList<>();
            documentType = "document";

        } else if (tab.getPosition() == 1) {
            thumbnail.setVisibility(View.GONE);
            sizelayout.setVisibility(View.GONE);
            MagicCameraView.imgArray = new ArrayList<>();
            documentType = "id";
        } else if (tab.getPosition() == 2) {
            thumbnail.setVisibility(View.GONE);
            sizelayout.setVisibility(View.GONE);
            MagicCameraView.imgArray = new ArrayList<>();
            documentType = "book";
        } else if (tab.getPosition() == 3) {
            thumbnail.setVisibility(View.GONE);
            sizelayout.setVisibility(View.GONE);
            MagicCameraView.imgArray = new ArrayList<>();
            documentType = "photo";
        }
    }

    public void showTabConfirm(TabLayout.Tab tab) {
        androidx.appcompat.app.AlertDialog.Builder alert = new androidx.appcompat.app.AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.confirmdialog, null);
        alert.setView(view);
        final androidx.appcompat.app.AlertDialog dialog = alert.create();
        // Dismissing with the back key counts as Cancel.
        dialog.setCancelable(true);
        // A touch outside does not close it, so it closes only through its two buttons or the back
        // key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(android.content.DialogInterface d) {
                // Sends a back-key dismissal through the Cancel handler, so the tab and
                // allowTabChange are restored the same way.
                view.findViewById(R.id.cancel).performClick();
            }
        });
        ((TextView) view.findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allowTabChange = false;
                // Returns to the tab recorded at the last shutter press. This fires onTabSelected
                // again, at once, so later tab changes are allowed again right after.
                tabLayout.getTabAt(selectedTabPosition).select();
                allowTabChange = true;
                dialog.dismiss();
            }
        });
        ((TextView) view.findViewById(R.id.done)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared before the reset, so the next tab change after new captures asks again.
                dialogState = 0;
                resetForTab(tab);
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Copies string extras into static fields here and in MagicCameraView; an extra the intent
     * lacks becomes null and overwrites the value set by an earlier onCreate.
     */
    public final void readIntentExtras() {

        nametext = getIntent().getStringExtra("layout");

        MagicCameraView.editing = getIntent().getStringExtra("editing");
        MagicCameraView.image_URL = getIntent().getStringExtra("image_URL");
        MagicCameraView.background = getIntent().getStringExtra("background");
        MagicCameraView.bgwith = getIntent().getStringExtra("bgwith");
        MagicCameraView.drawing = getIntent().getStringExtra("drawing");
        path = getIntent().getStringExtra("exixting");

    }

    public MagicCameraView cam;
    public ImageView doneButton;

    /**
     * Sends shutter, switch and Done clicks to clickListener, stretches the camera view to the
     * full display, and binds the views setImage uses.
     */
    public final void bindViews() {

        final ImageView shutter = findViewById(R.id.btn_camera_shutter);
        findViewById(R.id.btn_camera_shutter).setOnClickListener(clickListener);
        findViewById(R.id.btn_camera_switch).setOnClickListener(clickListener);
        ObjectAnimator rotate = ObjectAnimator.ofFloat(shutter, "rotation", 0f, 360f);
        rotate.setDuration(500);
        rotate.setRepeatCount(ObjectAnimator.INFINITE);
        // getSize fills size with the display width and height in pixels, which become the camera
        // view's layout size.
        Point size = new Point();
        (getWindowManager().getDefaultDisplay()).getSize(size);

        cam = findViewById(R.id.glsurfaceview_camera);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cam.getLayoutParams();
        params.width = size.x;
        params.height = size.y;

        cam.setLayoutParams(params);
        // Searched in the activity layout, so it is not confused with the done button inside the
        // confirm dialog's own inflated view.
        doneButton = findViewById(R.id.done);
        doneButton.setOnClickListener(clickListener);
        thumbLayout = findViewById(R.id.thumlayout);
        totalcount = findViewById(R.id.totalcount);
        thumbnail = findViewById(R.id.thumbnail);
        sizelayout = findViewById(R.id.sizelayout);
    }

    /**
     * Shows the progress dialog, then passes the engine a new file with a null listener;
     * getOutputMediaFile returns null when the folder can't be made.
     */
    public final void takePicture() {
        progressDialog.show();
        engine.savePicture(getOutputMediaFile(), null);
    }

    /**
     * Builds the builder on the first call and caches it, so later calls return the same one; it
     * is not cancelable, so its dialog stays until code dismisses it.
     */
    public AlertDialog.Builder getDialogProgressBar() {

        if (progressBuilder == null) {
            progressBuilder = new AlertDialog.Builder(this);
            progressBuilder.setCancelable(false);
            progressBuilder.setTitle("Loading...");
            ProgressBar progressBar = new ProgressBar(this);
            ViewGroup.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            progressBar.setLayoutParams(param);
            progressBuilder.setView(progressBar);
        }
        return progressBuilder;
    }

    public File getOutputMediaFile() {

        // Targets external storage, then the app name, then ".Save"; returns null if that folder
        // is missing and mkdirs fails.
        File externalDir = Environment.getExternalStorageDirectory();
        File mediaStorageDir = new File(externalDir,
                getResources().getString(com.cyvoria.camscanner.scanlibrary.R.string.app_name) + "/" + ".Save");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        File mediaFile;

        // The stamp has one-second resolution, giving names of the form IMG_yyyyMMdd_HHmmss.jpg,
        // so two captures in the same second get the same path.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINESE).format(new Date());
        Log.d("kjdfkljfjkh", "takePhoto: " + System.currentTimeMillis());
        mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");

        return mediaFile;
    }

    /**
     * Picks the action for the shutter, switch and Done buttons by view id.
     */
    public final View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_camera_shutter) {
                // Saves the tab in force at capture time, which Cancel in the tab dialog returns
                // to.
                selectedTabPosition = tabLayout.getSelectedTabPosition();
                triggerCapture(CameraActivity.this);
            } else if (id == R.id.btn_camera_switch) {
                getEngine(CameraActivity.this).switchCamera();
            } else if (id == R.id.done) {

                // The list is checked on AsyncTask's executor; toasts and the dismiss are posted
                // back with runOnUiThread, while startActivity and finish run on the worker.
                progressDialog.show();
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (MagicCameraView.imgArray.size() > 0) {
                            // A "value" extra overrides the tab type and skips the ID card count
                            // check.
                            if (extraValue != null) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("data", MagicCameraView.imgArray);
                                Intent intent = new Intent(CameraActivity.this, ScanActivity.class);
                                intent.putExtra("value", extraValue);
                                intent.putExtra("selectContent", 4);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                finish();
                            } else if (documentType.equals("id")) {
                                // ID cards allow at most 2 captures: 3 or more shows a toast and
                                // stays on this screen, while 1 or 2 go on to ScanActivity.
                                if (MagicCameraView.imgArray.size() > 2) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(CameraActivity.this, "Please select 2 Images for ID Card", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("data", MagicCameraView.imgArray);
                                    Intent intent = new Intent(CameraActivity.this, ScanActivity.class);
                                    intent.putExtra("value", documentType);
                                    intent.putExtra("selectContent", 4);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    finish();
                                }

                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("data", MagicCameraView.imgArray);
                                Intent intent = new Intent(CameraActivity.this, ScanActivity.class);
                                intent.putExtra("value", documentType);
                                intent.putExtra("selectContent", 4);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                finish();

                            }
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(CameraActivity.this, "Please click atleast one image.", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                        // Runs in every branch, including after finish.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                            }
                        });
                    }
                });
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only one denied result defers to the superclass; any other result, an empty array
        // included, starts a capture.
        if (grantResults.length == 1 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            takePicture();
        }
    }
}
