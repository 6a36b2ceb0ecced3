/*
 * Keeps an undo and redo history of note states. Each step holds a tap string, a drawing bitmap
 * and a picture list, and a null field means unchanged from the step before. addStep drops the
 * redo steps, or the oldest step once the cap is reached. preStep and nextStep move mIndex and
 * rebuild the full state through findStep. Drawings of discarded steps go into a static pool
 * shared by all instances, for reuse by later steps of the same size.
 */
package com.google.android.apps.markers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;

import com.obnebex.novopresenter.phone.fragment.FragmentNoteFile;

import java.util.ArrayList;
import java.util.LinkedList;

public class MarkersStep {
  protected static final String LOG_TAG = "MarkersStep";

  private int mMaxSetpNum, mIndex;
  private ArrayList<MarkersStepElem> mStepArray;
  private static LinkedList<Bitmap> mAvailableList = new LinkedList<Bitmap>();

  public MarkersStep(final int maxStepNum) {
    mIndex = -1;
    mMaxSetpNum = maxStepNum;
    mStepArray = new ArrayList<MarkersStepElem>(mMaxSetpNum + 1);
  }

  public void addStep(final String tap, final Bitmap draw, final ArrayList<MarkersStepElemPicture> pictures) {
    // remove the first element if the number of steps exceeds.
    if (mIndex >= mMaxSetpNum) {
      // move the tap, draw and picture data to the second element.
      final MarkersStepElem newFirst = mStepArray.get(1);
      final MarkersStepElem elm = mStepArray.remove(0);
      // The removed step's fields move into the new first step where it has none, so findStep
      // still finds a full state when it walks back to index 0.
      if (newFirst.tap == null) {
        newFirst.tap = elm.tap;
        elm.tap = null;
      }
      if (newFirst.draw == null) {
        newFirst.draw = elm.draw;
        elm.draw = null;
      }

      if (newFirst.pictures == null) {
        newFirst.pictures = elm.pictures;
        elm.pictures = null;
      }

      elm.recycle();
      // elm.draw is still set only when the new first step had its own drawing, so the removed
      // drawing is pooled only when it was not handed on.
      if (elm.draw != null) {
        mAvailableList.add(elm.draw);
      }
    } else {
      // if addStep is not performed after the last step, release all the elements after current index.
      final int size = mStepArray.size() - 1 - mIndex;
      if (size > 0) {
        final ArrayList<MarkersStepElem> releaseList = new ArrayList<MarkersStepElem>(mStepArray.subList(mIndex + 1,
            mStepArray.size()));
        for (final MarkersStepElem elm : releaseList) {
          elm.recycle();
          if (elm.draw != null) {
            mAvailableList.add(elm.draw);
          }
        }
        mStepArray.subList(mIndex + 1, mStepArray.size()).clear();
      }
    }

    String tmpTap = tap;
    Bitmap tmpDraw = draw;
    if (tmpTap != null) {
      tmpTap = new String(tmpTap);
    }

    // The caller's bitmap is copied, into a pooled bitmap or a new mutable one, so later changes
    // to it leave the stored step unchanged.
    if (tmpDraw != null) {
      if (mAvailableList.size() > 0 && mAvailableList.getLast().getWidth() == draw.getWidth()
          && mAvailableList.getLast().getHeight() == draw.getHeight()) {
        // A pooled bitmap of the same size as draw is reused by clearing it and drawing the new
        // one over it.
        tmpDraw = mAvailableList.pollLast();
        tmpDraw.eraseColor(Color.TRANSPARENT);

        final Canvas canvas = new Canvas(tmpDraw);
        canvas.drawBitmap(draw, 0, 0, null);
      } else {
        tmpDraw = draw.copy(Bitmap.Config.ARGB_8888, true);
      }
    }

    mStepArray.add(new MarkersStepElem(tmpTap, tmpDraw, pictures));
    mIndex = mStepArray.size() - 1;
    Log.i(LOG_TAG, "addStep: mIndex = " + mIndex + ", tap = " + tmpTap);
    if (pictures != null) {
      Log.i(LOG_TAG, "addStep: pictures.size() = " + pictures.size());
    }

    // An index of 1 or more means at least two steps exist, so the note is marked as changed.
    if (mIndex >= 1) {
      FragmentNoteFile.bNeedSaved = true;
      MarkersActivity.bNeedSaved = true;
    }
    System.gc();
  }

  public void clear() {
    for (final MarkersStepElem elm : mStepArray) {
      elm.recycle();
      if (elm.draw != null) {
        mAvailableList.add(elm.draw);
      }
    }

    mStepArray.clear();
    // mIndex becomes -1 with an empty list, so preStep and nextStep return null and getCurrentTap
    // returns an empty string.
    mIndex = -1;
    System.gc();
  }

  public String getCurrentTap() {
    String ret = "";
    for (int i = mIndex; i >= 0; i--) {
      if (mStepArray.get(i).tap != null) {
        ret = mStepArray.get(i).tap;
        break;
      }
    }
    return ret;
  }

  public MarkersStepElem preStep() {
    Log.i(LOG_TAG, "[preStep] mIndex = " + mIndex);

    // At either end the index stays unchanged and null is returned.
    if ((mIndex - 1) < 0) {
      return null;
    }

    return findStep(--mIndex);
  }

  public MarkersStepElem nextStep() {
    Log.i(LOG_TAG, "[nextStep] mIndex = " + mIndex);

    if ((mIndex + 1) >= mStepArray.size()) {
      return null;
    }

    return findStep(++mIndex);
  }

  private MarkersStepElem findStep(final int index) {
    String tmpTap = null;
    Bitmap tmpDraw = null;
    ArrayList<MarkersStepElemPicture> lstPictures = null;
    // Walks back from index and takes the newest non-null tap, drawing and picture list; with
    // steps 0 (tap "a", drawing B0, pictures P0), 1 (drawing B1) and 2 (tap "c"), findStep(2)
    // returns "c", B1 and P0.
    for (int n = index; n >= 0; n--) {
      final MarkersStepElem elem = mStepArray.get(n);
      if (tmpTap == null && elem.tap != null) {
        tmpTap = elem.tap;
      }

      if (tmpDraw == null && elem.draw != null) {
        tmpDraw = elem.draw;
      }

      if (lstPictures == null && elem.pictures != null) {
        lstPictures = elem.pictures;
      }

      if (tmpTap != null && tmpDraw != null && lstPictures != null) {
        break;
      }
    }

    FragmentNoteFile.bNeedSaved = true;
    MarkersActivity.bNeedSaved = true;
    return new MarkersStepElem(tmpTap, tmpDraw, lstPictures);
  }
}
