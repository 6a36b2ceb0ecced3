/*
 * Turns touches on a SinglePhotoActivity into page turns, screen shares and gallery toggles.
 * onTouchEvent() passes every event to a GestureDetector and to the activity's drawing view, then
 * judges horizontal swipes itself on ACTION_UP. A single tap schedules show_hide_gallery_runnable
 * 500 ms later, and a double tap sets bDoubleTap so that the pending runnable does nothing. Every
 * action here applies only in gestureMode 0, and most end by capturing and sending the screen.
 */
package com.obnebex.novopresenter.blocks;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.photo.SinglePhotoActivity;

public class TopFullView extends View {

    private SinglePhotoActivity singlePhotoActivity;

    private Handler	show_hide_gallery_handler;
    private float	downX;
    private float	upX;
    private float	diffX;
    private int		finger_count;
    public boolean	bDoubleTap;
    

    GestureDetector gestureDetector;

    public TopFullView(Context context) {
        super(context);
        // The cast requires the view to be created with a SinglePhotoActivity as its context; any
        // other context throws ClassCastException.
        singlePhotoActivity=(SinglePhotoActivity) context;

        // Created on the constructing thread, so the delayed gallery toggle runs on that thread's
        // looper.
        show_hide_gallery_handler 		= new Handler();
        // instantiating the GestureListener class
        gestureDetector = new GestureDetector(context,new GestureListener());
    }

    // forwarding motion events to the gesture detector
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        singlePhotoActivity.drawing.onTouchEvent(event);

        // finger_count keeps the pointer count from the latest down event and is not lowered as
        // fingers lift, so a two-finger gesture is still judged as two-finger when the last finger
        // lifts.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
            	finger_count 	= event.getPointerCount();
                System.out.println("ACTION_DOWN getPointerCount:" + finger_count);
            	downX			= event.getX();
            	break;
            case MotionEvent.ACTION_POINTER_DOWN:
            	finger_count 	= event.getPointerCount();
                System.out.println("ACTION_POINTER_DOWN getPointerCount:" + finger_count);
            	break;
            case MotionEvent.ACTION_UP:
            	upX            	= event.getX();
            	System.out.println("topfullview diffX" + (upX-downX));
            	System.out.println("topfullview finger_count:" + finger_count);
            	// For example, down at x=300 and up at x=250 gives diffX -50, past the 20 px
            	// threshold, so the next page opens; a move of 20 px or less does nothing.
            	diffX 			= upX - downX;
            	if(singlePhotoActivity.gestureMode==0){
                	 // Swipes act only at the original zoom, so panning a zoomed photo is not
                	 // taken for a page turn.
                	 if(singlePhotoActivity.touchView!=null && singlePhotoActivity.touchView.orgScale==singlePhotoActivity.touchView.mScaleFactor){
                        if(finger_count==1){
                         if(diffX>20){
                        	 singlePhotoActivity.goToPreviousPage();
                         }
                         else if (diffX<-20){
                        	 System.out.println("0416 goToNextPage()3");
                        	singlePhotoActivity.goToNextPage();
                         }
                        }
                        else if(finger_count==2){
                        	// A two-finger tap shares the screen only when connected and the photo
                        	// is at its original scale and position; bResetSize is set before the
                        	// capture.
                        	if(NovoPresenterActivity.isConnected && singlePhotoActivity.touchView.mScaleFactor==singlePhotoActivity.touchView.orgScale && singlePhotoActivity.touchView.mPosY==singlePhotoActivity.touchView.orgPosY && singlePhotoActivity.touchView.mPosX==singlePhotoActivity.touchView.orgPosX){
                        		singlePhotoActivity.bResetSize=true;
                        		Log.d("D","0423 captureScreen()5");
                        		singlePhotoActivity.captureScreen();
                        		singlePhotoActivity.sendImage();
                        		
                        	}
                        	
        				}
                	 }
                 }
            	break;
        }

        return true;
    }

 // Class extending GestureDetector.SimpleOnGestureListener
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
        	return true;
        }
        /**
         * Resets zoom and position on both views, hides the gallery and shares the result; setting
         * bDoubleTap cancels the toggle that the first tap's onSingleTapUp scheduled.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
          float x = e.getX();
          float y = e.getY();

          Log.d("Double Tap", "Tapped at: (" + x + "," + y + ")");
          if(singlePhotoActivity.gestureMode==0){
              /********* this is to set gesturelistener detect double tap ***************/
          	  bDoubleTap	=true;
              singlePhotoActivity.drawing.resetSizePosition();
              singlePhotoActivity.touchView.resetSizePosition();
              singlePhotoActivity.drawing.invalidate();
              singlePhotoActivity.touchView.invalidate();
              
              
              singlePhotoActivity.isShowGallery=false;            	  
              singlePhotoActivity.hideGallery();
              singlePhotoActivity.bDoubleClick=true;
              Log.d("D","0423 captureScreen()4");
              singlePhotoActivity.captureScreen();
              singlePhotoActivity.sendImage();            	  
          }
          return true;
        }
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
        	if(singlePhotoActivity.gestureMode==0){
        		Log.d("onSingleTapUp","onSingleTapUp");
        		/********* this is to set gesturelistener detect single tap ***************/
        		bDoubleTap=false;
        	    // The 500 ms delay leaves time for a second tap to be reported as a double tap
        	    // before the gallery toggles.
        	    show_hide_gallery_handler.postDelayed(show_hide_gallery_runnable, 500);
        	}    
        	return super.onSingleTapUp(e);
        }

    }
    
	 /**
	  * Toggles the gallery unless a double tap came in meanwhile. In both branches an open QR code
	  * layout is closed when the connection layout is in use, and the new screen is captured and
	  * sent.
	  */
	 Runnable show_hide_gallery_runnable = new Runnable() {    	  
        @Override    	  
        public void run() {     
    	  System.out.println("bDoubleTap:"+bDoubleTap);
    	  if(!bDoubleTap){	    	  
    		  if(!singlePhotoActivity.isShowGallery){
    		      System.out.println("show gallery1");
	    		  singlePhotoActivity.isShowGallery=true;
	    		  singlePhotoActivity.showGallery();
                  if(NovoPresenterActivity.isShowConnectionLayout){
                	  if(singlePhotoActivity.con_qrcode_layout.getVisibility()==View.VISIBLE){
	                	  singlePhotoActivity.closeQRcode();
	                  }
                  }	    		      
	              Log.d("D","0423 captureScreen()1_1");
	              singlePhotoActivity.captureScreen();
	              singlePhotoActivity.sendImage();
    		  }
        	  else{
	        	  System.out.println("hide gallery3");
	              singlePhotoActivity.isShowGallery=false;
	              singlePhotoActivity.isShowFuncList=false;
	              // Phones re-lay out the screen when the gallery hides; tablets skip this.
	              if(!NovoPresenterActivity.bTablet){
	            	  singlePhotoActivity.updateLayout();
	              }
                  singlePhotoActivity.hideGallery();
                  if(NovoPresenterActivity.isShowConnectionLayout){
	                  if(singlePhotoActivity.con_qrcode_layout.getVisibility()==View.VISIBLE){
	                	  singlePhotoActivity.closeQRcode();
	                  }
	              }
                  Log.d("D","0423 captureScreen()3");
                  singlePhotoActivity.captureScreen();
                  singlePhotoActivity.sendImage();
        	  }
        	  
    	  }
      }    	  
    };

}
