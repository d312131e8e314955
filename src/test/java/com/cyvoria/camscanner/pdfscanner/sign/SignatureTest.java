/*
 * Robolectric tests for the signature screens: drawing on the pad, saving to the database through
 * myDBAdapter, listing in the CreateSign_activity grid, multi-select deletion behind a confirm
 * dialog, and the empty views. Rows are added either by drawing with synthetic touches or directly
 * with insertSignature. Results are checked through database rows, the grid adapter, toasts and
 * the next started activity. The "directsign" extra decides where SignatureActivity goes: with it,
 * save and Back return to CreateSign_activity; without it, save opens Signlist and Back only
 * closes.
 */
package com.cyvoria.camscanner.pdfscanner.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.ActionMode;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.cyvoria.camscanner.pdfscanner.FirstActivity;
import com.cyvoria.camscanner.pdfscanner.R;
import com.cyvoria.camscanner.pdfscanner.SignatureActivity;
import com.cyvoria.camscanner.pdfscanner.adapter.myDBAdapter;
import com.cyvoria.camscanner.pdfscanner.modal.SignatureData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Native graphics mode makes bitmaps really hold drawn pixels, so the crop size and ink colour of
 * a saved signature can be read back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignatureTest {

    /** Saves a solid-colour image as a signature row and returns its id. */
    public static String insertSignature(int color) {
        // A small solid bitmap saved as PNG, which is lossless; the deletion test tells rows apart
        // by id, not by image.
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // The row id is turned into a String so it compares equal to the ids in selectedIds and in
        // SignatureData.
        return String.valueOf(new myDBAdapter(RuntimeEnvironment.getApplication()).insertData1(out.toByteArray()));
    }

    /**
     * Sends the (x, y) pairs straight to the pad in view coordinates: the first is DOWN, the last
     * UP and any between MOVE. With a single pair only DOWN is sent, because i == 0 is tested
     * first.
     */
    static void draw(View pad, float... xy) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, xy[i], xy[i + 1], 0));
        }
    }

    static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Fails the test when the wrong screen was started; with nothing started it throws on the
        // null intent, so it is only called where a start is expected.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void drawnSignatureIsSavedAndListed() {
        CreateSign_activity list = Robolectric.setupActivity(CreateSign_activity.class);
        // The add button opens the signature screen with the "directsign" extra and closes the
        // list behind it.
        list.addSignButton.performClick();
        Intent intent = next(list, SignatureActivity.class);
        assertEquals("directsign", intent.getStringExtra("directsign"));
        assertTrue(list.isFinishing());

        SignatureActivity sign = Robolectric.buildActivity(SignatureActivity.class, intent).setup().get();
        // The strokes span x 20 to 200 and y 20 to 90, so the ink is 180 px wide.
        draw(sign.signatureView, 20, 20, 80, 60, 150, 30, 200, 90);
        sign.save.performClick();
        assertTrue(sign.isFinishing());

        list = Robolectric.buildActivity(CreateSign_activity.class, next(sign, CreateSign_activity.class)).setup().get();
        assertEquals(View.VISIBLE, list.gridView.getVisibility());
        assertEquals(1, list.gridView.getAdapter().getCount());
        Bitmap saved = ((BitmapDrawable) ((SignatureData) list.gridView.getAdapter().getItem(0)).icon).getBitmap();
        assertNotNull(saved);
        // Cropped to the strokes: ink inside, transparent around it.
        int pad = (saved.getWidth() - 180) / 2;
        assertTrue(pad > 0 && pad < 20);
        // The top-right corner lies beyond the ink, so it must be fully transparent.
        assertEquals(0, Color.alpha(saved.getPixel(saved.getWidth() - 1, 0)));
        // Stroke point (80, 60) lands at (80 - 20 + pad, 60 - 20 + pad), because the crop starts
        // pad pixels before the leftmost and topmost ink at 20.
        assertEquals(sign.getColor(R.color.sign_ink), saved.getPixel(80 - 20 + pad, 60 - 20 + pad));
    }

    @Test
    public void signatureScreenSavesOnlyADrawingAndReturnsByItsExtra() {
        SignatureActivity sign = Robolectric.setupActivity(SignatureActivity.class);
        // Saving an untouched pad is refused with a toast.
        sign.save.performClick();
        assertEquals("Please draw your signature", ShadowToast.getTextOfLatestToast());
        draw(sign.signatureView, 10, 10, 60, 60);
        // Clear empties the pad, so the next save finishes nothing and writes no row.
        sign.clear.performClick();
        sign.save.performClick();
        assertFalse(sign.isFinishing());
        assertTrue(new myDBAdapter(sign).getData1().isEmpty());

        // No extra: the scan editor's flow, so the saved one is offered in Signlist; Back just closes.
        draw(sign.signatureView, 10, 10, 60, 60);
        sign.save.performClick();
        next(sign, Signlist.class);
        assertEquals(1, new myDBAdapter(sign).getData1().size());
        // A second screen without the extra only finishes on Back and starts nothing.
        SignatureActivity other = Robolectric.setupActivity(SignatureActivity.class);
        other.onBackPressed();
        assertTrue(other.isFinishing());
        assertNull(shadowOf(other).getNextStartedActivity());

        Intent direct = new Intent().putExtra("directsign", "directsign");
        // With the extra, Back returns to the signature list.
        SignatureActivity fromList = Robolectric.buildActivity(SignatureActivity.class, direct).setup().get();
        fromList.onBackPressed();
        next(fromList, CreateSign_activity.class);
    }

    @Test
    public void selectedSignaturesAreDeletedAfterYes() throws Exception {
        String first = insertSignature(Color.RED);
        String kept = insertSignature(Color.GREEN);
        String third = insertSignature(Color.BLUE);
        CreateSign_activity list = Robolectric.setupActivity(CreateSign_activity.class);

        // Checking positions 0 and 2 starts the grid's multi-choice action mode, read from
        // AbsListView's private field. The title counts the selection and selectedIds holds the
        // ids of the red and blue rows.
        list.gridView.setItemChecked(0, true);
        list.gridView.setItemChecked(2, true);
        ActionMode mode = ReflectionHelpers.getField(list.gridView, "mChoiceActionMode");
        assertEquals("2item selected", mode.getTitle().toString());
        assertEquals(new ArrayList<>(java.util.List.of(first, third)), list.selectedIds);

        // No keeps every row and ends the selection.
        mode.getMenu().performIdentifierAction(R.id.delete, 0);
        // tvOk is the No button here, as the comment above says.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvOk).performClick();
        assertEquals(3, new myDBAdapter(list).getData1().size());
        assertTrue(list.selectedIds.isEmpty());

        list.gridView.setItemChecked(0, true);
        list.gridView.setItemChecked(2, true);
        mode = ReflectionHelpers.getField(list.gridView, "mChoiceActionMode");
        mode.getMenu().performIdentifierAction(R.id.delete, 0);
        // tvOk2 confirms the deletion: only the green row is left in the database and in the grid,
        // and a toast reports it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk2).performClick();
        ArrayList<SignatureData> rows = new myDBAdapter(list).getData1();
        assertEquals(1, rows.size());
        assertEquals(kept, rows.get(0).id);
        assertEquals(1, list.gridView.getAdapter().getCount());
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyListsShowTheNoDataView() {
        CreateSign_activity create = Robolectric.setupActivity(CreateSign_activity.class);
        // With no rows the empty view shows and the grid is hidden; Back from this list goes to
        // the home screen.
        assertEquals(View.VISIBLE, create.emptyView.getVisibility());
        assertEquals(View.GONE, create.gridView.getVisibility());
        create.onBackPressed();
        next(create, FirstActivity.class);

        Signlist pick = Robolectric.setupActivity(Signlist.class);
        // Signlist behaves the same way when empty, and its Back reopens the signature screen with
        // no extras, i.e. the scan editor's flow.
        assertEquals(View.VISIBLE, pick.emptyView.getVisibility());
        assertEquals(View.GONE, pick.gridView.getVisibility());
        pick.onBackPressed();
        assertNull(next(pick, SignatureActivity.class).getExtras());
    }
}
