/*
 * Drives the four-page guide screen under Robolectric: it pages forward with the Next button or by
 * setting the pager directly, checks that exactly the current page's dot is lit, and checks that
 * the last page turns the button into Done, which finishes the activity.
 */
package com.scanlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.cyvoria.camscanner.scanlibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    /**
     * Only the dot at index lit may use dotbg and every other dot must use dotblank; the shadow
     * reports which resource each background was created from, and the message numbers the dots
     * from 1.
     */
    static void assertDot(Guide_Activity guide, int lit) {
        View[] dots = {guide.dotLayout1, guide.dotLayout2, guide.dotLayout3, guide.dotLayout4};
        for (int i = 0; i < 4; i++) {
            assertEquals("dot " + (i + 1), i == lit ? R.drawable.dotbg : R.drawable.dotblank,
                    shadowOf(dots[i].getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void nextPagesThroughToDoneWhichCloses() {
        Guide_Activity guide = Robolectric.buildActivity(Guide_Activity.class).setup().get();
        assertDot(guide, 0);
        for (int page = 1; page < 4; page++) {
            guide.nextButton.performClick();
            assertEquals(page, guide.viewPager.getCurrentItem());
            assertDot(guide, page);
        }
        assertEquals("Done", guide.nextButton.getText().toString());
        guide.nextButton.performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void theLastPageReachedBySwipingOffersDoneWhichCloses() {
        Guide_Activity guide = Robolectric.buildActivity(Guide_Activity.class).setup().get();
        // Moving the pager directly, as a swipe does, must update the dots and the label just as
        // the button does.
        guide.viewPager.setCurrentItem(3);
        assertDot(guide, 3);
        assertEquals("Done", guide.nextButton.getText().toString());
        guide.nextButton.performClick();
        assertTrue(guide.isFinishing());
    }
}
