package com.jalmebex.magicfilter.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Holds the one open android.hardware.Camera: back (0) or front (1), shown on the last surface
 * given to openCamera.
 */
public class CameraEngine {

    public static Camera camera;
    public static int cameraID = 0;
    public static SurfaceHolder surfaceHolder;

    /**
     * Opens cameraID and starts its preview on the holder. Pictures come out turned as the
     * camera is mounted, so an upright page stays upright.
     */
    public static void openCamera(SurfaceHolder holder) {
        surfaceHolder = holder;
        camera = Camera.open(cameraID);
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraID, info);
        // The front camera's preview is mirrored, so it turns the other way.
        camera.setDisplayOrientation(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? (360 - info.orientation) % 360 : info.orientation);
        Camera.Parameters parameters = camera.getParameters();
        parameters.setRotation(info.orientation);
        camera.setParameters(parameters);
        startPreview();
    }

    public static void startPreview() {
        try {
            camera.setPreviewDisplay(surfaceHolder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.startPreview();
    }

    public static void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Toggles back and front when the device has both; an open camera is reopened on the other
     * one with its preview restarted.
     */
    public static void switchCamera() {
        if (Camera.getNumberOfCameras() < 2) {
            return;
        }
        cameraID = cameraID == 0 ? 1 : 0;
        if (camera != null) {
            releaseCamera();
            openCamera(surfaceHolder);
        }
    }
}
