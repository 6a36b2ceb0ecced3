/*
 * Shared touch-handling contract for the word view, with ready-made handler instances in which
 * DEFAULT is the same object as DOUBLE_TAP.
 */
package com.lanrobex.office.word.image;

import android.view.MotionEvent;

public interface GestureHandler {

  public static final GestureHandler DOUBLE_TAP = new DoubleTapHandler();

  public static final GestureHandler SELECTION = new ZoomDoubleTapHandler();

  public static final GestureHandler DEFAULT = DOUBLE_TAP;

  /**
   * Receives each touch event together with the view it applies to.
   */
  public void handleTouch(MotionEvent event, WordView view);

}
