/*
 * Holds picture ImageViews that the user can select, drag, pinch-scale or delete, plus one shared
 * delete button that is shown above whichever picture is selected. Touches arrive in onTouchEvent,
 * which acts on the view last stored through setHitView and maps every point through the parent
 * MarkersMainLayout before use. A pinch only updates mScaleFactor, and dispatchDraw applies it to
 * the selected view. When the selection is cleared, replaceScaledBitmap writes the scale into a
 * new bitmap, and addStep records a snapshot from getPictureList; setPictureList later rebuilds
 * the views from such a snapshot.
 */
package com.google.android.apps.markers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.phone.fragment.FragmentNoteFile;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.utils.NovoConstant;

import java.util.ArrayList;

public class PictureLayout extends FrameLayout {
	public static final String TAG = "PictureFrameLayout";
	
	protected static final String LOG_TAG = "PictureLayout";
	protected static final int COLOR_SELECTED = 0x6600008b;
	
	
	private ScaleGestureDetector mScaleDetector;
	
	private ImageView mHitView;
	private int mPointerId = -1; // ID of the pointer in use; defaults to -1
                                // for no-pointer
    private int mPointerIndex; // Index of the pointer associated with the
                            // ID
    private float[] mLastTouch = new float[2]; // X and Y coordinates of
                                            // the touch - 2 positions
    private float[] mTmpTouch = new float[2];
    /**
     * Position of the selected picture when the drag baseline was set; a move places the picture
     * at this position plus the finger's displacement.
     */
    private float[] mInitPos = new float[2];
    /**
     * Scratch buffer for the selected picture's screen location, reused on every draw.
     */
    private int[] mLocation = new int[2];
    
    private ImageView mSelPictrue;
    private ImageView mImgDel;
    /**
     * Pending scale of the selected picture relative to its current bitmap; it returns to 1 once
     * replaceScaledBitmap writes the scale into the pixels.
     */
    private float mScaleFactor = 1.f;
	
    public PictureLayout(Context context) {
        this(context, null);
    }

    public PictureLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PictureLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		// ViewGroups skip their own drawing by default, so this flag is cleared to let the layout
		// draw.
		setWillNotDraw(false);
		
		mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
		
		// Created once and reused; it is attached as a child only while a picture is selected.
		mImgDel = new ImageView(getContext());
		mImgDel.setImageResource(R.drawable.note_picture_del);
		mImgDel.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Let the ScaleGestureDetector inspect all events.
        mScaleDetector.onTouchEvent(ev);
		
        final int action = ev.getActionMasked();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // Remember where we started (for dragging)
            	mPointerId = ev.getPointerId(0);
            	mPointerIndex = ev.findPointerIndex(mPointerId);
                // The down point is mapped into the parent's coordinate space so that drag deltas
                // are in the same units as the pictures' X and Y.
                mLastTouch[0] = ev.getX(mPointerIndex);
                mLastTouch[1] = ev.getY(mPointerIndex);
        		((MarkersMainLayout)getParent()).mapPoints(mLastTouch);
            	
            	// A tap on the delete button recycles and removes the selection, then records a
            	// step; the break skips the position read below, which needs a selection.
            	if( mHitView == mImgDel )
            	{
            		removeSelectedPicture();
            		clearSelectedPicture();
            		addStep();
            		System.gc();
            		break;
            	}
            	// Switching pictures first commits the old one, which may write its scale and
            	// record a step, before the new one is selected; the hit view is expected to be a
            	// picture here so mSelPictrue is set below.
            	if( mSelPictrue != mHitView )
            	{
            		clearSelectedPicture();
            		setSelectedPicture(mHitView);
            	}
                
        		// The position is absolute, not cumulative: a picture at x=100 with the touch down
        		// at 50 and moved to 80 ends at x=130.
        		mInitPos[0] = mSelPictrue.getX();
                mInitPos[1] = mSelPictrue.getY();
                
                break;
            }
            case MotionEvent.ACTION_MOVE: {
            	if( mSelPictrue != null )
            	{
	                // Find the index of the active pointer and fetch its position
	            	mPointerIndex = ev.findPointerIndex(mPointerId);
	                mTmpTouch[0] = ev.getX(mPointerIndex);
	                mTmpTouch[1] = ev.getY(mPointerIndex);
                	((MarkersMainLayout)getParent()).mapPoints(mTmpTouch);
	                // No translation during a pinch, so scaling with two fingers does not also
	                // drag; invalidate still runs so dispatchDraw shows the new scale.
	                if( !mScaleDetector.isInProgress() )
	                {
		                mSelPictrue.setX(mInitPos[0] + (mTmpTouch[0] - mLastTouch[0]));
		                mSelPictrue.setY(mInitPos[1] + (mTmpTouch[1] - mLastTouch[1]));
		                mSelPictrue.invalidate();
	                }
                    invalidate();
            	}
                break;
            }

            case MotionEvent.ACTION_UP: {
            	performClick();
        		
                mPointerId = MotionEvent.INVALID_POINTER_ID;
                invalidate();
                ((View)getParent()).invalidate();
                
                break;
            }
                
            case MotionEvent.ACTION_POINTER_UP: {
                // The index of the lifted pointer is packed into the action bits.
                final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
                        >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == mPointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    mPointerIndex = mPointerIndex == 0 ? 1 : 0;
                    mPointerId = ev.getPointerId(mPointerIndex);
                    mLastTouch[0] = ev.getX(mPointerIndex);
                    mLastTouch[1] = ev.getY(mPointerIndex);
                	((MarkersMainLayout)getParent()).mapPoints(mLastTouch);
                    if( mSelPictrue != null )
                    {
                        mInitPos[0] = mSelPictrue.getX();
                        mInitPos[1] = mSelPictrue.getY();
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                mPointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            }
        }

		// Every event is consumed so later moves and ups keep arriving here.
		return true;
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Children are drawn first; then the pending scale is applied and the delete button is
		// placed so its bottom edge sits on the selected picture's top-left corner.
		super.dispatchDraw(canvas);
		
		if( mSelPictrue != null )
		{
			mSelPictrue.setScaleX(mScaleFactor);
			mSelPictrue.setScaleY(mScaleFactor);
			mSelPictrue.getLocationOnScreen(mLocation);
			MarkersMainLayout.globalToLocal(mLocation);
			mImgDel.setX(mLocation[0]);
			mImgDel.setY(mLocation[1] - mImgDel.getHeight());
		}
	}
	
    /**
     * Writes the view scale into a new bitmap, e.g. 200x100 at scale 1.5 becomes 300x150, and
     * moves the view to the translation in its transform matrix so the drawn top-left stays put
     * once the scale returns to 1. The old bitmap is recycled only after the view holds the new
     * one. Returns true when something changed, so the caller records a step.
     */
    private boolean replaceScaledBitmap()
    {
    	if( mSelPictrue != null && mScaleFactor != 1.0f )
    	{
			Bitmap bitmap = ((BitmapDrawable)mSelPictrue.getDrawable()).getBitmap();
    		mSelPictrue.setImageBitmap(Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * mSelPictrue.getScaleX()), (int) (bitmap.getHeight() * mSelPictrue.getScaleY()), false));
    		mSelPictrue.setX(NovoConstant.getMatrixValue(mSelPictrue.getMatrix(), Matrix.MTRANS_X));
    		mSelPictrue.setY(NovoConstant.getMatrixValue(mSelPictrue.getMatrix(), Matrix.MTRANS_Y));
    		
    		mSelPictrue.setScaleX(1.0f);
    		mSelPictrue.setScaleY(1.0f);
			mScaleFactor = 1.f;
			
			invalidate();
			bitmap.recycle();
			System.gc();
			
			return true;
    	}
    	
    	return false;
    }
    
    /**
     * Records an undo step holding copies of the current pictures; on tablets it goes through
     * MarkersActivity, otherwise through the fragment tagged "FragmentNoteFile".
     */
    private void addStep()
    {
    	if( NovoPresenterActivity.bTablet )
    	{
    		((MarkersActivity)getContext()).getMarkersStep().addStep(null, null, getPictureList());
    	}
    	else
    	{
    		FragmentNoteFile fragment = (FragmentNoteFile) ((Activity)getContext()).getFragmentManager().findFragmentByTag("FragmentNoteFile");
    		fragment.getMarkersStep().addStep(null, null, getPictureList());
    	}
    }
	
    /**
     * Places the bitmap at its natural size at (x, y) as the topmost child and returns the new
     * view.
     */
    public ImageView addBitmapView(Bitmap bitmap, float x, float y)
    {
		ImageView imgPic = new PictureImageView(getContext());
		imgPic.setX(x);
		imgPic.setY(y);
		imgPic.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		imgPic.setImageBitmap(bitmap);
		Log.i(LOG_TAG, "addBitmapView: x = " + x + ", y = " + y + ",bitmap.getWidth() = " + bitmap.getWidth() + ",bitmap.getHeight() = " + bitmap.getHeight());
		
		addView(imgPic);
		return imgPic;
    }
    
    /**
     * Walks the children backward and recycles each picture's bitmap, skipping the delete button,
     * whose image comes from a resource; removeAllViews also detaches that button. The selection
     * is dropped without recording a step.
     */
    public void clearBitmapView()
    {
		for (int i = getChildCount() - 1; i >= 0; i--) {
			if( getChildAt(i) == mImgDel )
			{
				continue;
			}
			Bitmap temp = ((BitmapDrawable) ((ImageView)getChildAt(i)).getDrawable()).getBitmap();
			temp.recycle();
		}
    	removeAllViews();
    	mSelPictrue = null;
    	
    	System.gc();
    }
    
    public void setHitView(View view)
    {
    	// The caller must pass an ImageView or null, because of the cast.
    	mHitView = (ImageView) view;
    }
    
    /**
     * Requires a selection; the bitmap is recycled before the view is detached.
     */
    public void removeSelectedPicture()
    {
		Bitmap temp = ((BitmapDrawable) mSelPictrue.getDrawable()).getBitmap();
		temp.recycle();
    	removeView(mSelPictrue);
    	mSelPictrue = null;
    }
    
    public void setSelectedPicture(ImageView view)
    {
    	if( view != null )
    	{
	        mSelPictrue = view;
	        // bringToFront makes the picture draw above the others, and adding the delete button
	        // afterward keeps the button on top of it.
	        mSelPictrue.bringToFront();
	        mSelPictrue.setSelected(true);
	        
	        // The position at selection time is compared by clearSelectedPicture to detect a move.
	        mSelPictrue.setTag(new float[] { view.getX(), view.getY() });
	        
	        if( mImgDel.getParent() == null )
	        {
	        	addView(mImgDel);
	        }
    	}
    }
    
    public void clearSelectedPicture()
    {
    	if( mSelPictrue != null )
    	{
    		float[] originalPos = (float[]) mSelPictrue.getTag();
    		
    		// record a step if the picture was scaled or moved
    		if( replaceScaledBitmap() || mSelPictrue.getX() != originalPos[0] || mSelPictrue.getY() != originalPos[1])
    		{
				addStep();
    		}
			mSelPictrue.setSelected(false);
        }
        
        mSelPictrue = null;
        // The delete button is removed only if it is currently a child.
        if( indexOfChild(mImgDel) != -1 )
        {
        	removeView(mImgDel);
        }
        
        invalidate();
    }
    
    /**
     * Clamps pinch scaling of the selected picture; the bounds are computed once per gesture from
     * the current bitmap size.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    	float scaleMax;
    	float scaleMin;
    	Bitmap bmpSrc;
    	
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
        	if( mSelPictrue == null )
        	{
        		// Returning false makes the detector ignore the gesture while nothing is selected.
        		return false;
        	}
        	
        	bmpSrc = ((BitmapDrawable)mSelPictrue.getDrawable()).getBitmap();
        	// Largest factor that still fits the picture inside the parent, plus one pixel: a
        	// 400x200 bitmap in 800x600 gives min(801/400, 601/200) = 2.0025.
        	scaleMax = Math.min((float)(((View)mSelPictrue.getParent()).getWidth() + 1 )/ bmpSrc.getWidth(), (float)(((View)mSelPictrue.getParent()).getHeight() + 1)/ bmpSrc.getHeight());
        	// Smallest factor that keeps both sides at least 20dp, converted to pixels.
        	scaleMin = Math.max(NovoConstant.dpToPixel(20.0f) / bmpSrc.getWidth(), NovoConstant.dpToPixel(20.0f) / bmpSrc.getHeight());
            return true;
        }
        
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
        	if( mSelPictrue == null )
        	{
        		return false;
        	}
        	
            // Incremental factors multiply, e.g. 1.1 then 1.2 gives 1.32, then the result is
            // clamped.
            mScaleFactor *= detector.getScaleFactor();

            if (mScaleFactor > scaleMax) {
                mScaleFactor = scaleMax;
                
            } else if (mScaleFactor < scaleMin) {
            	mScaleFactor = scaleMin;
            }
            
            return true;
        }
        
        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    }

	/**
	 * Builds an ordered snapshot, in child order, of mutable ARGB_8888 copies with positions, so
	 * recycling the views' bitmaps later leaves the snapshot intact.
	 */
	public ArrayList<MarkersStepElemPicture> getPictureList()
	{
		ArrayList<MarkersStepElemPicture> list;
		list = new ArrayList<MarkersStepElemPicture>();
		
		for (int i = 0; i < getChildCount(); i++) {
			ImageView imageView = (ImageView)getChildAt(i);
			if( imageView == mImgDel )
			{
				continue;
			}
			Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
			list.add(new MarkersStepElemPicture(bitmap.copy(Bitmap.Config.ARGB_8888, true), imageView.getX(), imageView.getY()));
		}
		
		return list;
	}
	
	/**
	 * A null list leaves the layout unchanged; otherwise the current pictures are recycled and
	 * copies are added, so the same snapshot can be restored again.
	 */
	public void setPictureList(ArrayList<MarkersStepElemPicture> list)
	{
		if( list != null )
		{
			clearBitmapView();
			for (MarkersStepElemPicture pic : list) {
				Bitmap bmp = pic.bitmap.copy(Bitmap.Config.ARGB_8888, true);
				addBitmapView(bmp, pic.x, pic.y);
			}
		}
	}
	

}
