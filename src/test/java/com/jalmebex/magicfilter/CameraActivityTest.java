/*
 * Robolectric tests for CameraActivity's capture flow: shutter, page count, handing pages to
 * ScanActivity, switching cameras, document-type tabs and the camera permission request. The
 * camera device is replaced by the JpegCamera shadow, which answers takePicture at once with a
 * small fixed byte array. Tests then poll with waitFor, sleeping and idling the main looper, until
 * the page list grows and the progress dialog closes. State passes through statics such as
 * MagicCameraView.imgArray, CameraActivity.progressDialog, CameraActivity.documentType and
 * CameraEngine.cameraID and camera, so setup fixes the camera id and teardown releases the camera.
 */
package com.jalmebex.magicfilter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.widget.TextView;

import com.cyvoria.camscanner.magicfilter.R;
import com.jalmebex.magicfilter.camera.CameraEngine;
import com.jalmebex.magicfilter.widget.MagicCameraView;
import com.scanlibrary.ScanActivity;
import com.scanlibrary.modal.Stringmodal;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * The shadows setting installs JpegCamera in place of the default camera shadow for every test
 * here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraActivityTest.JpegCamera.class)
public class CameraActivityTest {

    /**
     * Tests compare each saved page file against this array byte for byte.
     */
    static final byte[] JPEG = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};

    /** The camera device: Robolectric's shadow, handing over a picture when one is taken. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                                   Camera.PictureCallback jpeg) {
            // A clone is handed over, so code that changes the array it gets cannot alter the
            // bytes later shots and comparisons rely on.
            jpeg.onPictureTaken(JPEG.clone(), null);
        }
    }

    /** Two cameras, back and front; the app's Picasso provider runs as on a device's start. */
    @Before
    public void cameras() {
        // The provider is set up under this authority before any activity starts.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.cyvoria.camscanner.pdfscanner.com.squareup.picasso");
        // Id 0 faces back and id 1 front, both mounted at 90 degrees; the switch test's expected
        // 270 for the front camera is 360 - 90.
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id;
            info.orientation = 90;
            ShadowCamera.addCameraInfo(id, info);
        }
        // The id is static, so it is put back to the back camera even after the switch test moved
        // it to 1.
        CameraEngine.cameraID = 0;
    }

    @After
    public void release() {
        // Releasing the static camera stops a camera opened in one test from staying open into the
        // next.
        CameraEngine.releaseCamera();
    }

    /**
     * Polls up to 1500 times, 10 ms apart (about 15 s), idling the main looper each time so posted
     * work such as dismissing the dialog runs. The final assert makes a timeout fail the test
     * instead of passing quietly.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static CameraActivity open(Intent intent) {
        // Permission is granted before the activity is created; the permission test builds its
        // activity directly instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        return Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
    }

    static void shoot(CameraActivity camera) throws InterruptedException {
        // The count is taken first so the wait is for exactly one more page, and the wait for the
        // dialog stops the next click from overlapping this capture.
        int before = MagicCameraView.imgArray.size();
        camera.findViewById(R.id.btn_camera_shutter).performClick();
        waitFor(() -> MagicCameraView.imgArray.size() == before + 1 && !CameraActivity.progressDialog.isShowing());
    }

    @Test
    public void twoCapturesAndDoneSendBothPagesToScanActivity() throws Exception {
        CameraActivity camera = open(new Intent());
        shoot(camera);
        shoot(camera);
        // The count label shows both captures.
        assertEquals("2", ((TextView) camera.findViewById(R.id.totalcount)).getText().toString());
        // Each page is a file in a DocScanner/.Save directory holding exactly the bytes the camera
        // handed over.
        for (Stringmodal page : MagicCameraView.imgArray) {
            assertEquals("DocScanner/.Save", page.filePath.getParentFile().getParentFile().getName()
                    + "/" + page.filePath.getParentFile().getName());
            assertArrayEquals(JPEG, Files.readAllBytes(page.filePath.toPath()));
        }

        // Done starts ScanActivity with type "document", selectContent 4 and both pages as a
        // serialised list, and finishes the camera screen.
        camera.findViewById(R.id.done).performClick();
        waitFor(() -> !CameraActivity.progressDialog.isShowing());
        Intent next = shadowOf(camera).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("document", next.getStringExtra("value"));
        assertEquals(4, next.getIntExtra("selectContent", 0));
        ArrayList<Stringmodal> pages = (ArrayList<Stringmodal>) next.getSerializableExtra("data");
        assertEquals(2, pages.size());
        assertTrue(camera.isFinishing());
    }

    @Test
    public void withoutPermissionTheShutterAsksAndCapturesOnceGranted() throws Exception {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        // Without the grant the shutter only asks for camera permission: no progress dialog and no
        // page.
        camera.findViewById(R.id.btn_camera_shutter).performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(camera).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(CameraActivity.progressDialog.isShowing());
        assertTrue(MagicCameraView.imgArray.isEmpty());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Once the grant arrives through the result callback, the pending capture runs and adds
        // one page.
        camera.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> MagicCameraView.imgArray.size() == 1 && !CameraActivity.progressDialog.isShowing());
    }

    @Test
    public void switchReopensTheOtherCameraWithItsPreview() {
        CameraActivity camera = open(new Intent());
        MagicCameraView view = camera.findViewById(R.id.glsurfaceview_camera);
        // Robolectric's SurfaceView keeps a fake holder. A copy of its callback list is walked, so
        // a callback that changes the list cannot break the loop; surfaceCreated opens camera 0
        // and starts its preview.
        SurfaceHolder holder = ((ShadowSurfaceView) shadowOf(view)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(((ShadowSurfaceView.FakeSurfaceHolder) holder).getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        Camera back = CameraEngine.camera;
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(back).isPreviewing());
        assertEquals(90, shadowOf(back).getDisplayOrientation());

        // Switch releases the back camera, opens id 1 and previews it on the same holder with
        // orientation 270.
        camera.findViewById(R.id.btn_camera_switch).performClick();
        assertTrue(shadowOf(back).isReleased());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(CameraEngine.camera).isPreviewing());
        assertEquals(270, shadowOf(CameraEngine.camera).getDisplayOrientation());
        assertEquals(holder, shadowOf(CameraEngine.camera).getPreviewDisplay());
    }

    @Test
    public void changingTypeWithPagesPendingAsksFirstAndEachChangeSetsTheType() throws Exception {
        CameraActivity camera = open(new Intent());
        shoot(camera);
        // With a page pending, a tab change asks first; cancel goes back to tab 0 and keeps the
        // page and the "document" type.
        camera.tabLayout.getTabAt(1).select();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertEquals(0, camera.tabLayout.getSelectedTabPosition());
        assertEquals(1, MagicCameraView.imgArray.size());
        assertEquals("document", CameraActivity.documentType);

        camera.tabLayout.getTabAt(2).select();
        // Confirming drops the pending pages and sets the type of tab 2, "book".
        ShadowDialog.getLatestDialog().findViewById(R.id.done).performClick();
        assertTrue(MagicCameraView.imgArray.isEmpty());
        assertEquals("book", CameraActivity.documentType);
        // With no pages a change is made at once, also after a cancelled one.
        camera.tabLayout.getTabAt(1).select();
        assertEquals("id", CameraActivity.documentType);

        // The ID-card type refuses three pages at Done with a toast and starts nothing.
        shoot(camera);
        shoot(camera);
        shoot(camera);
        camera.findViewById(R.id.done).performClick();
        waitFor(() -> !CameraActivity.progressDialog.isShowing());
        assertEquals("Please select 2 Images for ID Card", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(camera).getNextStartedActivity());
        // A new screen opened without a "value" extra puts the static type back to "document".
        open(new Intent());
        assertEquals("document", CameraActivity.documentType);
    }

    @Test
    public void doneNeedsAPageAndSendsTheCallersTypeOnce() throws Exception {
        // The caller's "value" extra sets the type that Done passes on.
        CameraActivity camera = open(new Intent().putExtra("value", "book"));
        // Done with no pages is refused with a toast.
        camera.findViewById(R.id.done).performClick();
        waitFor(() -> !CameraActivity.progressDialog.isShowing());
        assertEquals("Please click atleast one image.", ShadowToast.getTextOfLatestToast());

        shoot(camera);
        camera.findViewById(R.id.done).performClick();
        waitFor(() -> !CameraActivity.progressDialog.isShowing());
        // One capture and Done start ScanActivity once, carrying "book"; the second lookup finds
        // no further start.
        assertEquals("book", shadowOf(camera).getNextStartedActivity().getStringExtra("value"));
        assertNull(shadowOf(camera).getNextStartedActivity());
    }

    @Test
    public void backOnTheTypeConfirmationKeepsTheTypeAndTheNextChangeAsksAgain() throws Exception {
        CameraActivity camera = open(new Intent());
        shoot(camera);
        camera.tabLayout.getTabAt(1).select();
        // Back on the dialog acts like cancel; idling lets its dismissal handling run before the
        // checks.
        ShadowDialog.getLatestDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, camera.tabLayout.getSelectedTabPosition());
        assertEquals("document", CameraActivity.documentType);

        // The next change asks again, because the page is still pending.
        camera.tabLayout.getTabAt(2).select();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, MagicCameraView.imgArray.size());
    }
}
