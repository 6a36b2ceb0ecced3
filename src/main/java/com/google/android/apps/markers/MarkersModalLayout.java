/*
 * Holds popup views as children and closes one when a touch lands outside it. At ACTION_DOWN it
 * walks the children from top to bottom, removes the first one whose bounds miss the touch, and
 * consumes that event. Both a removal and an ACTION_UP set a flag, so the next dispatchDraw asks
 * the tablet activity or the note fragment to refresh the remote viewer.
 */
package com.google.android.apps.markers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.phone.fragment.FragmentNoteFile;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;

public class MarkersModalLayout extends FrameLayout {
  public static final int ID_PEN_STYLE_DIALOG = R.string.abc_action_bar_home_description_format;
  public static final int ID_PAGE_DIALOG = R.string.abc_action_bar_home_description;

  public static final String TAG = "MarkersModalLayout";
  private boolean bUdateRemoteScreen = false;
  private FragmentNoteFile mFragmentNote;

  public MarkersModalLayout(final Context context) {
    this(context, null);
  }

  public MarkersModalLayout(final Context context, final AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MarkersModalLayout(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);
    mFragmentNote = (FragmentNoteFile) ((Activity) context).getFragmentManager().findFragmentByTag("FragmentNoteFile");
  }

  @Override
  public boolean dispatchTouchEvent(final MotionEvent event) {
    switch (event.getAction()) {
    case MotionEvent.ACTION_DOWN:
      if (NovoPresenterActivity.bTablet) {
        ((MarkersActivity) getContext()).setSkipUpdateRVA(true);
      } else {
        mFragmentNote.setSkipUpdateRVA();
      }

      // Only one child is removed per touch; with two children, a touch inside the top one but
      // outside the lower one removes the lower one.
      final int childCount = getChildCount();
      if (childCount > 0) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
          final View child = getChildAt(i);
          MarkersMainLayout.RECT.set((int) child.getX(),
              (int) child.getY(),
              (int) child.getX() + child.getWidth(),
              (int) child.getY() + child.getHeight());
          // getX and getY include translation, so the bounds and the touch are both in this
          // layout's coordinates.
          if (!MarkersMainLayout.RECT.contains((int) event.getX(), (int) event.getY())) {
            removeView(child);
            if (NovoPresenterActivity.bTablet) {
              ((MarkersActivity) getContext()).findViewById(R.id.note_toolbar_page_open).setSelected(false);
            }
            bUdateRemoteScreen = true;
            // Returning without calling super keeps this down event from reaching any child.
            return true;
          }
        }
      }

      break;

    case MotionEvent.ACTION_UP:
      if (NovoPresenterActivity.bTablet) {
        ((MarkersActivity) getContext()).setSkipUpdateRVA(false);
      }
      bUdateRemoteScreen = true;
      break;
    }

    // Touches inside every child, and all events other than ACTION_DOWN, go to the normal
    // FrameLayout dispatch.
    return super.dispatchTouchEvent(event);
  }

  @Override
  protected void dispatchDraw(final Canvas canvas) {
    super.dispatchDraw(canvas);

    if (bUdateRemoteScreen) {
      bUdateRemoteScreen = false;
      if (NovoPresenterActivity.bTablet) {
        ((MarkersActivity) getContext()).updateRemoteViewer();
      } else {
        mFragmentNote.updateRemoteViewer();
      }
    }
  }
}
