/*
 * Holds one history step's tap string, drawing and pictures; recycle frees the picture bitmaps and
 * drops the tap but keeps draw, so MarkersStep can pool it.
 */
package com.google.android.apps.markers;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class MarkersStepElem {
  public String tap;
  public Bitmap draw;
  public ArrayList<MarkersStepElemPicture> pictures;

  public MarkersStepElem(final String tap, final Bitmap draw, final ArrayList<MarkersStepElemPicture> pictures) {
    this.tap = null;
    this.draw = null;
    this.pictures = null;

    this.tap = tap;
    this.draw = draw;
    this.pictures = pictures;
  }

  public void recycle() {
    tap = null;
    if (pictures != null) {
      for (final MarkersStepElemPicture pic : pictures) {
        pic.bitmap.recycle();
      }
      pictures.clear();
    }
  }
}
