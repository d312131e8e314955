/*
 * Mutable holder that pairs a Drawable icon with a string id.
 */
package com.cyvoria.camscanner.pdfscanner.modal;

import android.graphics.drawable.Drawable;

public class SignatureData {
    public Drawable icon;
    public String id;
}
