/*
 * Clicks each home-screen entry on one FirstActivity and checks the class of the activity it
 * starts. Map.of gives no fixed iteration order, so each started intent is read right after its
 * click. Each call to getNextStartedActivity takes one intent off the queue, which keeps every
 * click paired with its own intent.
 */
package com.cyvoria.camscanner.pdfscanner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.cyvoria.camscanner.pdfscanner.sign.CreateSign_activity;
import com.scanlibrary.Guide_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

    @Test
    public void eachEntryOpensItsScreen() {
        // Eight view ids mapped to the screens they open; Map.of rejects duplicate keys, so each
        // id appears once.
        Map<Integer, Class<?>> entries = Map.of(
                R.id.documents, MyDocs.class,
                R.id.pdfreader, PdfReader_activity.class,
                R.id.favourites, Favorite_List.class,
                R.id.settings, Setting_Activity.class,
                R.id.scan, PhotoActivity.class,
                R.id.imagetopdf, ImagetoPdf.class,
                R.id.signatures, CreateSign_activity.class,
                R.id.guide, Guide_Activity.class);
        FirstActivity home = Robolectric.setupActivity(FirstActivity.class);
        for (Map.Entry<Integer, Class<?>> entry : entries.entrySet()) {
            home.findViewById(entry.getKey()).performClick();
            assertEquals(entry.getValue().getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
