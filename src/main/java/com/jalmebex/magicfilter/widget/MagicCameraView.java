package com.jalmebex.magicfilter.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.jalmebex.magicfilter.CameraActivity;
import com.jalmebex.magicfilter.camera.CameraEngine;
import com.jalmebex.magicfilter.helper.SavePictureTask;
import com.jalmebex.magicfilter.widget.base.MagicBaseView;
import com.scanlibrary.modal.Stringmodal;

import java.util.ArrayList;

/**
 * The camera preview of the camera screen. The camera is open while the surface exists; each
 * picture is saved by the task given to savePicture.
 */
public class MagicCameraView extends MagicBaseView implements SurfaceHolder.Callback {

    /** The pages taken on the camera screen, in capture order. */
    public static ArrayList<Stringmodal> imgArray = new ArrayList<>();
    public static String editing, image_URL, background, bgwith, drawing;

    public MagicCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public boolean hasCameraPermission() {
        return getContext().checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Without the permission the camera opens at the first shutter press, once granted.
        if (hasCameraPermission()) {
            CameraEngine.openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        CameraEngine.releaseCamera();
    }

    /**
     * Asks for the camera permission when it is missing; CameraActivity takes the picture again
     * once it is granted. Taking a picture stops the preview, so it restarts here.
     */
    @Override
    public void savePicture(final SavePictureTask task) {
        if (!hasCameraPermission()) {
            CameraActivity.progressDialog.dismiss();
            ((Activity) getContext()).requestPermissions(new String[]{Manifest.permission.CAMERA}, 0);
            return;
        }
        if (CameraEngine.camera == null) {
            CameraEngine.openCamera(getHolder());
        }
        CameraEngine.camera.takePicture(null, null, (data, camera) -> {
            CameraEngine.startPreview();
            task.execute(data);
        });
    }
}
