package com.cyvoria.camscanner.pdfscanner;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void appName() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("DocScanner", app.getString(R.string.app_name));
        assertEquals(com.scanlibrary.MainApplication.class, app.getClass());
    }
}
