/*
 * Mutable holder that pairs a string id with a File path.
 */
package com.cyvoria.camscanner.pdfscanner.modal;

import java.io.File;

public class favoritemodal {
    public String id;
    public File path;
}
