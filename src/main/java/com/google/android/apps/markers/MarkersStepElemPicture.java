/*
 * A mutable holder that pairs a bitmap with an x and y offset. Its public fields are read and
 * written directly.
 */
package com.google.android.apps.markers;

import android.graphics.Bitmap;

/**
 * One picture of a page in an undo step: its bitmap and its top-left position in note pixels.
 */
public class MarkersStepElemPicture {
  public Bitmap bitmap;
  public float x;
  public float y;

  public MarkersStepElemPicture(final Bitmap bitmap, final float x, final float y) {
    this.bitmap = bitmap;
    this.x = x;
    this.y = y;
  }
}
