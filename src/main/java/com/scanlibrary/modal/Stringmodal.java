package com.scanlibrary.modal;

import java.io.File;
import java.io.Serializable;

/**
 * One input image of a scan session; lists of it travel as the extra "data".
 */
public class Stringmodal implements Serializable {
    public File filePath;
}
