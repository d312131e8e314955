/*
 * Drives the exit flow under Robolectric. Pressing back on the home screen finishes it and starts
 * the exit screen, which is then built from that same intent. Its three buttons are checked for
 * full height and for what each one starts or finishes. A second test checks that the exit screen
 * needs two back presses close together, advancing the main looper's clock so that the first press
 * can expire.
 */
package com.cyvoria.camscanner.pdfscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BackActivityTest {

    @Test
    public void homeBackOpensExitScreenWhoseButtonsRateExitAndContinue() {
        FirstActivity home = Robolectric.setupActivity(FirstActivity.class);
        home.onBackPressed();
        assertTrue(home.isFinishing());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Back_Activity.class.getName(), next.getComponent().getClassName());

        // Building from the captured intent, not a fresh one, runs the exit screen with whatever
        // the home screen put in it.
        Back_Activity back = Robolectric.buildActivity(Back_Activity.class, next).setup().get();
        for (View button : new View[] {back.rateus, back.continuee, back.exit}) {
            // Each button is re-measured at its laid-out width with unbounded height; an equal
            // height means the layout did not clip the button's content.
            int shown = button.getHeight();
            button.measure(View.MeasureSpec.makeMeasureSpec(button.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            assertEquals(button.getMeasuredHeight(), shown);
        }
        back.rateus.performClick();
        Intent rate = shadowOf(back).getNextStartedActivity();
        // Rate us must start a view intent on the Play Store page for this app's package.
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=com.cyvoria.camscanner.pdfscanner",
                rate.getDataString());

        // Continue starts the home screen again and finishes the exit screen.
        back.continuee.performClick();
        assertEquals(FirstActivity.class.getName(),
                shadowOf(back).getNextStartedActivity().getComponent().getClassName());
        assertTrue(back.isFinishing());

        // A new exit screen is used because continue has already finished the first one, so exit
        // is tested on an activity that is not yet finishing.
        Back_Activity other = Robolectric.setupActivity(Back_Activity.class);
        other.exit.performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void backExitsOnlyOnASecondPressWithinTwoSeconds() {
        Back_Activity back = Robolectric.setupActivity(Back_Activity.class);
        back.onBackPressed();
        assertFalse(back.isFinishing());
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());

        // Advancing the main looper 2100 ms moves past the two-second window, so the next press
        // counts as a first press again and only shows the toast; the press right after it, with
        // no time advanced, finishes.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        back.onBackPressed();
        assertFalse(back.isFinishing());

        back.onBackPressed();
        assertTrue(back.isFinishing());
    }
}
