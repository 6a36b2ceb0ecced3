/*
 * Holds one compile-time switch, DEBUG, set to false.
 */
package com.google.android.apps.markers;

public class LibConfig {

  public static final boolean DEBUG = false;
}
