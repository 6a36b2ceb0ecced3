package com.obnebex.novopresenter.photo;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.blocks.DrawingOnPdf;
import com.obnebex.novopresenter.blocks.TouchViewPdf;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.utils.NovoConstant;
import com.obnebex.novopresenter.utils.PDFReader;
import com.radaee.view.PDFViewThumb;

public class PDFReaderActivity extends Activity implements	
		PDFReader.PDFReaderListener, PDFViewThumb.PDFThumbListener, EncoderAsyncTask.MediaCodecListener

{
	private PDFReaderActivity mStyle;
	private boolean m_is_show_mirror_permission = false;
	private Bitmap snapshot;
	private Bitmap bmp;
	public static int gestureMode = 0;

	private int mViewsCount = 0;
	private float orgScale, curScale = 1.0f;
	public int screenWidth;
	public int screenHeight;

	private AbsoluteLayout circle_plate_layout;
	private ImageView circle_plate_touch;
	private ImageView circle_plate_pen;
	private ImageView circle_plate_red;
	private ImageView circle_plate_blue;
	private ImageView circle_plate_black;
	private ImageView circle_plate_highlight;
	private ImageView circle_plate_delete;
	private ImageView circle_plate_eraser;
	private ImageView circle_plate_undo;
	private ImageView circle_plate_red_off;
	private ImageView circle_plate_blue_off;
	private ImageView circle_plate_black_off;
	private ImageView circle_plate_highlight_off;
	private ImageView circle_plate_delete_off;
	private ImageView circle_plate_eraser_off;
	private ImageView circle_plate_undo_off;
	public TouchViewPdf touchView;
	private DrawingOnPdf drawing;
	public boolean eraseMode = false;
	/**
	 * Lays the view out at the screen size with 40 pixels taken off the height, then copies the
	 * drawing cache. The copy is needed because the cache is destroyed right after.
	 */
	public Bitmap takeScreenShot(View view){
		view.layout(0, 0, screenWidth, screenHeight-40);

		view.setDrawingCacheEnabled(true);
		view.setFocusable(true);
		view.buildDrawingCache(true); 
		Bitmap cacheBitmap= view.getDrawingCache();
		bmp =Bitmap.createBitmap(cacheBitmap); 

		view.setDrawingCacheEnabled(false);
		view.destroyDrawingCache();



		return bmp;
	}	




	/**
	 * Switches to annotation mode (gestureMode 1). The enabled tool icons are shown and their
	 * "off" versions hidden, and the pen entry is replaced by the touch entry.
	 */
	protected void enableAnnotationMode()
	{		
			gestureMode = 1;
			circle_plate_touch.setVisibility(View.VISIBLE);
			circle_plate_pen.setVisibility(View.GONE);
			circle_plate_red.setVisibility(View.VISIBLE);
			circle_plate_blue.setVisibility(View.VISIBLE);
			circle_plate_black.setVisibility(View.VISIBLE);
			circle_plate_highlight.setVisibility(View.VISIBLE);
			circle_plate_delete.setVisibility(View.VISIBLE);
			circle_plate_eraser.setVisibility(View.VISIBLE);
			circle_plate_undo.setVisibility(View.VISIBLE);

			circle_plate_red_off.setVisibility(View.GONE);
			circle_plate_blue_off.setVisibility(View.GONE);
			circle_plate_black_off.setVisibility(View.GONE);
			circle_plate_highlight_off.setVisibility(View.GONE);
			circle_plate_delete_off.setVisibility(View.GONE);
			circle_plate_eraser_off.setVisibility(View.GONE);
			circle_plate_undo_off.setVisibility(View.GONE);
			
	}

	/**
	 * Shows the tool plate again and restores the eraser on the drawing layer if erase mode was
	 * on.
	 */
	private void showCircle()
	{
			circle_plate_layout.setVisibility(View.VISIBLE);
			if(drawing!=null)
			{
				Log.i("PDFReaderActivity","eraseMode:"+eraseMode);
				if(eraseMode)
					drawing.setEraser();
			}
	}
	
	/**
	 * Draws the view into a new screen-sized ARGB_8888 bitmap, measured exactly to its layout
	 * params. Returns null when that allocation runs out of memory.
	 */
	public Bitmap loadBitmapFromView(View v) {      
		Bitmap b=null;

		try {
			snapshot = Bitmap.createBitmap(screenWidth, screenHeight,Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(snapshot);
			// Layout params that use MATCH_PARENT or WRAP_CONTENT are negative, so an EXACTLY
			// measure spec built from them does not give a real size.
			v.measure(View.MeasureSpec.makeMeasureSpec(v.getLayoutParams().width , View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(v.getLayoutParams().height, View.MeasureSpec.EXACTLY));
			v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());  


			v.draw(c);
			b=snapshot;


		} 
		catch (  java.lang.OutOfMemoryError e)
		{

			Log.e("PDFReaderActivity", "out of memorry error");
		}

		return b;
	}
				
	/**
	 * Builds both the touch view and the drawing layer from the same image, at scale 1 and origin
	 * 0,0, and counts the view. Returns null for a null image.
	 */
	private TouchViewPdf getTouchViewPdf(Bitmap returnedImage){
		try
		{	
			System.gc();

			if(returnedImage!=null)
			{

				returnedImage.getWidth();
				returnedImage.getHeight();

				float posX = 0;
				float posY = 0;
				float scale = 1.0f;
				orgScale = scale;
				touchView=new TouchViewPdf(this,mStyle,new BitmapDrawable(returnedImage),mViewsCount,scale,posX,posY);
				drawing =new DrawingOnPdf(this,mStyle,new BitmapDrawable(returnedImage),mViewsCount,scale,posX,posY,DrawingOnPdf.color);
				Log.i("PDFReaderActivity","drawing = "+ drawing);
				touchView.setClickable(true);
				touchView.setmSelected(true);
				touchView.invalidate();
				// Incremented only after both views are built, so each view gets the count that
				// was current when it was made.
				mViewsCount++;
				return touchView;

			}
		}
		catch (NullPointerException e)
		{
			Log.i("PDFReaderActivity", "null image");

		}
		return null;
	}

		public void setCurScale(float s) {
			curScale = s;
		}
		
		/**
		 * Defaults to true, so the reminder shows until a choice has been saved.
		 */
		public boolean getRemindDownloadNovoConnectApp()
		{
		    SharedPreferences settings = getSharedPreferences("CONNECTED_INFO",MODE_PRIVATE);
		    boolean remind = settings.getBoolean("RemindDownloadNovoConnectApp",true);
		    return remind;
		}
		
		private void saveRemindDownloadNovoConnectApp(boolean remind)
		{
			Log.i("PDFReaderActivity", "saveRemindDownloadNovoConnectApp b:"+remind);
		 	SharedPreferences settings =getSharedPreferences("CONNECTED_INFO",MODE_PRIVATE);  
	        SharedPreferences.Editor PE = settings.edit();  
	        PE.putBoolean("RemindDownloadNovoConnectApp", remind);
	        // commit writes synchronously, so the choice is stored before the dialog flow goes on.
	        PE.commit();  
		}

		/**
		 * Every way out of the dialog stores the reminder as the inverse of the checkbox, so
		 * ticking it stops future reminders. Only the text link and the go button open the page.
		 */
		private    void showDownloadNovoConnectAppDialog(final String url)
		{
				final Dialog download_novoconnect_app_dialog = new Dialog(this,R.style.share_note_style);
				download_novoconnect_app_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				download_novoconnect_app_dialog.setContentView(R.layout.download_novoconnect_app_dialog);
				download_novoconnect_app_dialog.show();
				final CheckBox checkBox_remind = (CheckBox)download_novoconnect_app_dialog.findViewById(R.id.checkBox_remind);
				TextView text_download = (TextView) download_novoconnect_app_dialog.findViewById(R.id.text_download);
				String download_novoconnect_app = getResources().getString(R.string.download_novoconnect_app); 
				Log.i("PDFReaderActivity", "download_novoconnect_app:"+download_novoconnect_app);
				text_download.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						download_novoconnect_app_dialog.dismiss();
						saveRemindDownloadNovoConnectApp(!checkBox_remind.isChecked());
						openSoftwareCompatibilityWebPage(url);
						
					}
				});
				
				
				Button btn_go = (Button)download_novoconnect_app_dialog.findViewById(R.id.btn_go);
				Button btn_close = (Button)download_novoconnect_app_dialog.findViewById(R.id.btn_close);
				btn_go.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						download_novoconnect_app_dialog.dismiss();
						saveRemindDownloadNovoConnectApp(!checkBox_remind.isChecked());
						openSoftwareCompatibilityWebPage(url);
						
					}
					});
			
				btn_close.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						download_novoconnect_app_dialog.dismiss();
						saveRemindDownloadNovoConnectApp(!checkBox_remind.isChecked());
					}
				});
			
		}
		private void projectImage() {
			boolean bSucceed = true;
			int count = 0;
			int MaxCount = 5;
			// Up to five attempts, each one second apart. The loop stops at the first success, and
			// the toast shows only when the fifth attempt has run.
			do {
				try
				{
					// Sleeping here blocks the calling thread for up to five seconds in total.
					Thread.sleep(1000);
					bSucceed = refreshProjection();
					count++;
					Log.i("PDFReaderActivity", "m_msgHandler -> bSucceed = " + bSucceed + " count=" + count);
					if(count == MaxCount)
						Toast.makeText(this, "Failed to refresh the projection!", Toast.LENGTH_SHORT).show();
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
			while ((bSucceed == false) && (count < MaxCount));
			
		}
		private void startFullScreenMirror()
		{
			// Does nothing while an encoder task already exists or when there is no connection.
			if(NovoPresenterActivity.m_encoderAsyncTask != null || !NovoPresenterActivity.isConnected)
			{
				return;
			}
			MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
		
			// Screen capture through MediaProjection needs Lollipop or later, so older devices get
			// no request at all.
			if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.LOLLIPOP)
			{
				m_is_show_mirror_permission = true;
				Log.i("PDFReaderActivity", "show mirror permission dialog 1");
				// The matching device and receiver version combinations get the resolution, data
				// connection and first data before the capture prompt. Every other combination
				// goes straight to the prompt.
				if((NovoConstant.isNovoTouch() && CommTask.double_rva_version >= 3.0 ) || NovoConstant.isNovoTouch_NT1001())
				{
					NovoPresenterActivity.m_commTask.sendScreenResolution();
					NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
					NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
				}
				else if((NovoConstant.isX900() && CommTask.double_rva_version >= 3.0))
				{
					NovoPresenterActivity.m_commTask.sendScreenResolution();
					NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
					NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
					
				}
				else if((NovoConstant.isNovoPro2() && CommTask.double_rva_version >= 2.7))
				{
					NovoPresenterActivity.m_commTask.sendScreenResolution();
					NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
					NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
					
				}
				
				else if((NovoConstant.isB100() && CommTask.double_rva_version >= 3.0))
				{
					NovoPresenterActivity.m_commTask.sendScreenResolution();
					NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
					NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
					
				}
				else if((NovoConstant.isNovoVue())&& CommTask.double_rva_version >= 3.1)
				{
					NovoPresenterActivity.m_commTask.sendScreenResolution();
					NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
					NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
				
				}
			
				// Request code 10 marks the full-screen capture request, as opposed to 9 for split
				// screen.
				startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 10);
			}
		}
		private void switchMirrorSize()
		{
			Log.i("PDFReaderActivity", "switchMirrorSize "+NovoPresenterActivity.m_can_switch_mirror_size);
			// Nothing happens unless switching is allowed and mirroring is supported.
			if(NovoPresenterActivity.m_can_switch_mirror_size && NovoConstant.isSupportMirror())
			{
				// only devices / receiver versions that can switch the mirror size go on
				if(NovoConstant.isNovoTouch() || NovoConstant.isNovoTouch_NT1001() || (NovoConstant.isX900() && CommTask.double_rva_version >= 3.0)
						|| (NovoConstant.isNovoPro2()&&CommTask.double_rva_version >= 2.7)
            || (NovoConstant.isB100() && CommTask.double_rva_version >= 3.0)
            || CommTask.double_rva_version >= 3.1 || (CommTask.double_rva_version >= 2.6 && CommTask.double_rva_version < 3.0))
				{
					// Only the presenter role reacts to changes in the presenter count.
					if(NovoConstant.isPresenter())
					{
						int presenter_count = NovoPresenterActivity.m_commTask.getPresenterCount();
						Log.i("PDFReaderActivity", "handle MODERATOR_VIEWER_STATE_CHANGE presenter_count:"+presenter_count+" m_presenter_count:"+NovoPresenterActivity.m_presenter_count);
						if((NovoConstant.isNovoTouch()&&CommTask.double_rva_version >= 3.0) || NovoConstant.isNovoTouch_NT1001() || (NovoConstant.isX900() && CommTask.double_rva_version >= 3.0)
									|| (NovoConstant.isB100() && CommTask.double_rva_version >= 3.0)
									|| (NovoConstant.isNovoPro2() && CommTask.double_rva_version >= 2.7)
									|| (NovoConstant.isNovoVue() && CommTask.double_rva_version >= 3.1))
						{
							// Re-mirror only when a previous count exists (non-zero) and it
							// actually changed, but a change between 3 and 4 presenters in either
							// direction does not trigger a switch. For example, 2 to 3 switches,
							// while 3 to 4 or 4 to 3 does not.
							if(NovoPresenterActivity.m_presenter_count != 0 && presenter_count != NovoPresenterActivity.m_presenter_count && ( presenter_count != 3 || NovoPresenterActivity.m_presenter_count != 4 ) 
									&& ( presenter_count != 4 || NovoPresenterActivity.m_presenter_count != 3 ))
							{
								// Mark the data thread as switching before stopping the
								// projection, then start a new capture through
								// startSplitScreenMirror with fresh viewer timestamps.
								NovoPresenterActivity.m_commTask.m_dataThread.setSwitching(true);
								NovoPresenterActivity.stopMediaProjection();
							
								Log.i("PDFReaderActivity", "startSplitScreenMirror 1");
								bringApplicationToFront();
								NovoPresenterActivity.m_viewer_switch_time = System.currentTimeMillis();
								NovoPresenterActivity.m_viewer_release_time = System.currentTimeMillis();
								NovoPresenterActivity.m_viewer_started_time = System.currentTimeMillis();
								startSplitScreenMirror();
							}
						}
						else if(presenter_count > 1 && NovoPresenterActivity.m_presenter_count != 0 && presenter_count != NovoPresenterActivity.m_presenter_count && ( presenter_count != 3 || NovoPresenterActivity.m_presenter_count != 4 ) 
					&& ( presenter_count != 4 || NovoPresenterActivity.m_presenter_count != 3 ))
						{
							if(NovoConstant.isNovoTouch() || NovoConstant.isNovoTouch_NT1001()
									|| (NovoConstant.isX900() && CommTask.double_rva_version >= 3.0)  || (NovoConstant.isB100() && CommTask.double_rva_version >= 3.0)
									|| (NovoConstant.isNovoPro2() && CommTask.double_rva_version >= 2.7)
                  || ((CommTask.double_rva_version >= 3.1 || (CommTask.double_rva_version >= 2.6 && CommTask.double_rva_version < 3.0)) && Build.VERSION.SDK_INT  >= Build.VERSION_CODES.LOLLIPOP ))
							{
								NovoPresenterActivity.m_commTask.m_dataThread.setSwitching(true);
								NovoPresenterActivity.stopMediaProjection();
							
								Log.i("PDFReaderActivity", "startSplitScreenMirror 2");
								bringApplicationToFront();
								NovoPresenterActivity.m_viewer_switch_time = System.currentTimeMillis();
								NovoPresenterActivity.m_viewer_release_time = System.currentTimeMillis();
								NovoPresenterActivity.m_viewer_started_time = System.currentTimeMillis();
								startSplitScreenMirror();
							}
							
						}
						// Stored after every check, so the next call compares against this count
						// even when no switch happened.
						NovoPresenterActivity.m_presenter_count = presenter_count;
					}
				}
			}
		}
		private void startSplitScreenMirror()
		{
			// On this device, split-screen mirroring only starts while the presenter activity is
			// full screen.
			if(NovoConstant.isNovoTouchD1() && !NovoPresenterActivity.isFullScreen)
			{
				Log.i("PDFReaderActivity", "startSplitScreenMirror isNovoTouchD1 isFullScreen false");
				return;
			}
			if(!NovoConstant.isSupportMirror())
			{
				return;
			}
			MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
			// The permission flag is set before the capture intent is launched, so a second call
			// skips the resolution handshake and does not request capture again (request code 9).
			if (!m_is_show_mirror_permission && Build.VERSION.SDK_INT  >= Build.VERSION_CODES.LOLLIPOP)
			{
				if((NovoConstant.isNovoTouch() && CommTask.double_rva_version >= 3.0 ) || NovoConstant.isNovoTouch_NT1001())
				{
					NovoPresenterActivity.m_commTask.sendScreenResolution();
					NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
					NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
				}
				else if((NovoConstant.isX900() && CommTask.double_rva_version >= 3.0))
				{
					NovoPresenterActivity.m_commTask.sendScreenResolution();
					NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
					NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
				}
				else if((NovoConstant.isNovoPro2() && CommTask.double_rva_version >= 2.7))
				{
					NovoPresenterActivity.m_commTask.sendScreenResolution();
					NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
					NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
					
				}
				
				
				else if((NovoConstant.isB100() && CommTask.double_rva_version >= 3.0))
				{
					NovoPresenterActivity.m_commTask.sendScreenResolution();
					NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
					NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
					
				}
				else if((NovoConstant.isNovoVue())&& CommTask.double_rva_version >= 3.1)
				{
					NovoPresenterActivity.m_commTask.sendScreenResolution();
					NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
					NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
				
				}
				m_is_show_mirror_permission = true;
				startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 9);
			}
		}
		
	}
