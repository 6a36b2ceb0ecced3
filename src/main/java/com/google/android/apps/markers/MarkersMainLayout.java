/*
 * Routes touches and drawing for a stack of layers. At ACTION_DOWN it picks one target: a hit
 * child of the picture layer, the tap layer, or the normal child dispatch. The choice depends on
 * the mode read from the tablet activity or the note fragment. The rest of the gesture goes to the
 * same target, since mTarget changes only on the next down. Children are drawn through mMatrix,
 * set by setMatrix, and touch points are mapped back through its inverse for hit tests. After an
 * ACTION_UP, the next dispatchDraw asks the activity or fragment to refresh the remote viewer
 * once.
 */
package com.google.android.apps.markers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.phone.fragment.FragmentNoteFile;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.utils.NovoConstant;

public class MarkersMainLayout extends FrameLayout {
  public static final String TAG = "MarkersMainLayout";

  public static final int TARGET_GENERAL = 0;
  public static final int TARGET_TAP_LAYER = 1;
  public static final int TARGET_PIC_LAYER = 2;

  /**
   * Static scratch buffers reused across calls and shared with MarkersModalLayout; each use
   * overwrites them before reading.
   */
  public static final Rect RECT = new Rect();
  public static final int[] LOCATION = new int[2];
  public static final float[] POINTS = new float[2];

  /**
   * On API 24 and later no shift is applied; on earlier versions children are drawn lower by the
   * title bar height.
   */
  private static final int SHIFT_VERTICAL = Build.VERSION.SDK_INT >= 24 ? 0 : NovoConstant.TITLEBAR_HEIGHT;

  private int mTarget = TARGET_GENERAL;
  private View mTapLayer = null;
  private ViewGroup mPicLayer = null;
  private Matrix mMatrix = new Matrix();
  private Matrix mInverse = new Matrix();
  private boolean mUdateRemoteScreen = false;
  private FragmentNoteFile mFragmentNote;

  public MarkersMainLayout(final Context context) {
    this(context, null);
  }

  public MarkersMainLayout(final Context context, final AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MarkersMainLayout(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);
    mMatrix.postTranslate(0, SHIFT_VERTICAL);
    mFragmentNote = (FragmentNoteFile) ((Activity) context).getFragmentManager().findFragmentByTag("FragmentNoteFile");
  }

  @Override
  public boolean dispatchTouchEvent(final MotionEvent event) {
    switch (event.getAction()) {
    case MotionEvent.ACTION_DOWN:
      if (mTapLayer == null) {
        mTapLayer = findViewById(R.raw.arimob);
      }

      if (mPicLayer == null) {
        mPicLayer = (ViewGroup) findViewById(R.raw.arimo);
      }

      mTarget = TARGET_GENERAL;

      if (NovoPresenterActivity.bTablet) {
        ((MarkersActivity) getContext()).setSkipUpdateRVA(true);
      } else {
        mFragmentNote.setSkipUpdateRVA();
      }

      int mode;
      if (NovoPresenterActivity.bTablet) {
        mode = MarkersActivity.getMode();
      } else {
        mode = FragmentNoteFile.getMode();
      }

      switch (mode) {
      case 0:
        if (mPicLayer != null) {
          POINTS[0] = event.getX();
          POINTS[1] = event.getY();
          mapPoints(POINTS);

          // Children are tested from last to first, so the child drawn on top wins where pictures
          // overlap.
          for (int i = (mPicLayer.getChildCount() - 1); i >= 0; i--) {
            if (isHitView(mPicLayer.getChildAt(i), POINTS[0], POINTS[1])) {
              ((PictureLayout) mPicLayer).setHitView(mPicLayer.getChildAt(i));
              mTarget = TARGET_PIC_LAYER;
              break;
            }
          }

          if (mTarget != TARGET_PIC_LAYER) {
            ((PictureLayout) mPicLayer).clearSelectedPicture();
          }
        }
        break;
      case 3:
        if (mTapLayer != null) {
          POINTS[0] = event.getX();
          POINTS[1] = event.getY();
          mapPoints(POINTS);
          mTarget = TARGET_TAP_LAYER;
        }
        break;
      default:
        break;
      }
      break;
    case MotionEvent.ACTION_UP:
      if (NovoPresenterActivity.bTablet) {
        ((MarkersActivity) getContext()).setSkipUpdateRVA(false);
      }

      mUdateRemoteScreen = true;
      break;
    }

    boolean ret;
    switch (mTarget) {
    case TARGET_TAP_LAYER:
      ret = mTapLayer.dispatchTouchEvent(event);
      break;
    case TARGET_PIC_LAYER:
      ret = mPicLayer.dispatchTouchEvent(event);
      break;
    case TARGET_GENERAL:
    default:
      ret = super.dispatchTouchEvent(event);
      break;
    }
    return ret;
  }

  @Override
  protected void dispatchDraw(final Canvas canvas) {
    // setMatrix replaces the whole canvas matrix rather than concatenating, so save and restore
    // keep it out of any drawing after the children.
    canvas.save(Canvas.MATRIX_SAVE_FLAG);
    canvas.setMatrix(mMatrix);
    super.dispatchDraw(canvas);
    canvas.restore();

    // The flag is set on ACTION_UP, so the remote refresh runs once per gesture, in the first draw
    // after the finger lifts.
    if (mUdateRemoteScreen) {
      mUdateRemoteScreen = false;
      if (NovoPresenterActivity.bTablet) {
        ((MarkersActivity) getContext()).updateRemoteViewer();
      } else {
        mFragmentNote.updateRemoteViewer();
      }
    }
  }

  /**
   * Shifts the y coordinate up by the title bar height.
   */
  public static void globalToLocal(final int[] points) {
    points[1] -= NovoConstant.TITLEBAR_HEIGHT;
  }

  public boolean isHitView(final View view, final float x, final float y) {
    boolean ret = false;
    if (view != null) {
      // The hit rectangle starts at the view's matrix translation and spans its measured size
      // times its scale; translation (100, 50), a 200 by 100 measure and scale 1.5 give (100,
      // 50)-(400, 200), which contains (300, 120).
      LOCATION[0] = (int) NovoConstant.getMatrixValue(view.getMatrix(), Matrix.MTRANS_X);
      LOCATION[1] = (int) NovoConstant.getMatrixValue(view.getMatrix(), Matrix.MTRANS_Y);
      // A spec of 0 is UNSPECIFIED, so the measured size is the view's natural size, not its
      // current layout bounds.
      view.measure(0, 0);
      RECT.set(LOCATION[0],
          LOCATION[1],
          LOCATION[0] + (int) (view.getMeasuredWidth() * view.getScaleX()),
          LOCATION[1] + (int) (view.getMeasuredHeight() * view.getScaleY()));
      ret = RECT.contains((int) x, (int) y);
    }
    return ret;
  }

  public void mapPoints(final float[] points) {
    mInverse.mapPoints(points);
  }

  public void setMatrix(final Matrix matrix) {
    mMatrix.set(matrix);
    // The inverse is taken before the vertical shift is added, so mapPoints undoes only the
    // supplied matrix.
    mMatrix.invert(mInverse);
    mMatrix.postTranslate(0, SHIFT_VERTICAL);
  }
}
