/*
 * Immutable holder that pairs a subject name with an Integer image value, both fixed at
 * construction.
 */
package com.cyvoria.camscanner.pdfscanner.modal;

public class ItemData {
    public final String SubjectName;
    public final Integer Image;

    public ItemData(String subjectName, Integer image ) {
        this.SubjectName = subjectName;
        this.Image = image;

    }
}
