package com.cyvoria.camscanner.pdfscanner;

public final class BuildConfig {
  /** Fully-qualified application ID. */
  public static final String APPLICATION_ID = "com.cyvoria.camscanner.pdfscanner";

  /** Build type name. */
  public static final String BUILD_TYPE = "release";

  /** Whether debug features are enabled for the current variant. */
  public static final boolean DEBUG = false;

  /** Module version code. */
  public static final int VERSION_CODE = 5005;

  /** Module version name. */
  public static final String VERSION_NAME = "1.0.6";
}
