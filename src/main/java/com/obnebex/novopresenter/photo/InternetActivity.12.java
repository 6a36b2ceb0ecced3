package com.obnebex.novopresenter.photo;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.projection.MediaProjectionManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.blocks.DrawingOnInternet;
import com.obnebex.novopresenter.blocks.TouchViewInternet;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.utils.NovoConstant;

public class InternetActivity extends Activity implements EncoderAsyncTask.MediaCodecListener {
	private SharedPreferences settings;
    protected int accept_role;
    private boolean is_phone_landscape;
    private int mViewsCount;
    private boolean m_is_show_mirror_permission;
    private float orgScale;
    private int screenHeight;
    private int screenWidth;
	
	// Views
	protected LinearLayout connectionInput_layout;
	private LinearLayout con_input_method;
	protected LinearLayout connected_result_layout;
	protected TextView connected_ip, connected_name;
    protected String local_user;
	protected LinearLayout progress_layout;

	private static InternetActivity mStyle;
	private RelativeLayout browser_layout;
	public TouchViewInternet touchView;
	private DrawingOnInternet drawing;

	private TextView titlebar_ip, titlebar_pin;
	private ImageView titlebar_preview, titlebar_connection_seperator, titlebar_list_seperator,
			titlebar_list,connected_pin_status, titlebar_connection;
    private FrameLayout titlebar_play_pause;
    private ProgressBar titlebar_progress;
	protected EditText input_ip, input_name;
	private IpDB myIpDB;
	private Bitmap snapshot;
	protected boolean canGetSnaphot;
	protected boolean isWatingPlayPause;
	private LinearLayout titlebar_connection_info_layout;
	private RelativeLayout internet_layout;

	private Handler connectHandler;
	protected int count = 0;
	boolean isReconnectSuccess;
	final Runnable connect_runnable;

	private void startSplitScreenMirror(){
		// On this device, mirroring is skipped unless the presenter is full screen.
		if(NovoConstant.isNovoTouchD1() && !NovoPresenterActivity.isFullScreen){
			Log.i("InternetActivity","startSplitScreenMirror isNovoTouchD1 isFullScreen false");
		}else if(NovoConstant.isSupportMirror()){
			MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
			// The permission prompt is shown at most once per activity instance, because the flag
			// is set before the request.
			if(!m_is_show_mirror_permission && Build.VERSION.SDK_INT >= 21){
				// models whose server version supports it get the resolution and data connection before mirroring
				if((NovoConstant.isNovoTouch() && CommTask.double_rva_version >= 3.0)
						|| NovoConstant.isNovoTouch_NT1001()
						|| (NovoConstant.isX900() && CommTask.double_rva_version >= 3.0)
						|| (NovoConstant.isNovoPro2() && CommTask.double_rva_version >= 2.7)
						|| (NovoConstant.isB100() && CommTask.double_rva_version >= 3.0)
						|| (NovoConstant.isNovoVue() && CommTask.double_rva_version >= 3.1)){
					// On these models the resolution and the data connection must be set up before
					// screen capture starts, so the first frames have somewhere to go.
					NovoPresenterActivity.m_commTask.sendScreenResolution();
					NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
					NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
				}
				m_is_show_mirror_permission = true;
				// The result comes back to onActivityResult with request code 9.
				startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 9);
			}
		}
	}

	private TouchViewInternet getTouchViewInternet(Bitmap returnedImage){
		try{
			System.gc();
			if(returnedImage != null){
				int imageWidth = returnedImage.getWidth();
				int imageHeight = returnedImage.getHeight();
				Log.i("InternetActivity","internet Image width from bitmap: "+imageWidth);
				Log.i("InternetActivity","internet Image height from bitmap: "+imageHeight);
				Log.i("InternetActivity","internet screenHeight: "+screenHeight);
				float scale = 1.0f;
				orgScale = scale;
				float posX = 0.0f;
				float posY = 0.0f;
				// Every view starts unscaled at the origin. mViewsCount gives each created view
				// its index and is increased only when creation succeeds.
				touchView = new TouchViewInternet(this, mStyle, new BitmapDrawable(returnedImage), mViewsCount, scale, posX, posY);
				drawing = new DrawingOnInternet(this, mStyle, new BitmapDrawable(returnedImage), mViewsCount, scale, posX, posY, DrawingOnInternet.color);
				touchView.setClickable(true);
				touchView.setmSelected(true);
				touchView.invalidate();
				mViewsCount++;
				return touchView;
			}
		}catch(NullPointerException e){
			Log.i("InternetActivity","null image");
		}
		return null;
	}

	protected void disconnectForError(){
		if (NovoPresenterActivity.bTablet) {
			NovoPresenterActivity.isShowConnectionLayout = false;
			updateLayout();
			// Setting count to 7 and removing pending callbacks stops further reconnect attempts
			// by connect_runnable.
			count = 7;
			connectHandler.removeCallbacks(connect_runnable);
		}
	}

	protected void receiveScreenshot(Bitmap image, int id) {
		new BitmapDrawable(image);
		if(NovoPresenterActivity.getTitlebarUserList()!=null)
			NovoPresenterActivity.getTitlebarUserList().setPreviewImage(image, id);

		if (NovoPresenterActivity.bTablet) {
			System.out.println("set preview");
			refreshProjection();
		}
	}

	protected void showServerBusyDialog(){
		// The busy dialog replaces the status query dialog only while that query dialog is
		// visible. Otherwise the busy notice is dropped.
		if (query_server_status_dialog.isShowing()){
					query_server_status_dialog.dismiss();
					server_busy_dialog.show();
		}
	}

	private PopupWindow download_notification;

	protected void showReceivedFileDialogOrNotification(){
		// When the app is locked, a popup is shown instead of a dialog, and it dismisses itself
		// after 5 seconds.
		if(!NovoPresenterActivity.isLock)
			receivedFileDialog.show();
		else
			showReceivedFileNotification();
	}

	private void showReceivedFileNotification(){
		download_notification.showAtLocation(internet_layout, Gravity.TOP | Gravity.LEFT, 0, 0);
		new Handler().postDelayed(new Runnable() {
		      @Override
		      public void run() {
		    	  download_notification.dismiss();
		      }
		}, 5000);
	}
	
	protected void showNotInGroupDialog(){
		if(not_in_group_dialog!=null){
			if(!not_in_group_dialog.isShowing()){
				NovoPresenterActivity.isShowConnectionLayout = false;
				updateLayout();
				not_in_group_dialog.show();
			}
		}
	}

	protected void saveIpToDB(){
		Log.i("InternetActivity","ipput_ip:"+ input_ip.getText());
		String ip = input_ip.getText().toString();
		long time = System.currentTimeMillis();
		// A count of 0 means the IP is new, and an empty IP is never inserted. An IP that already
		// exists only has its timestamp refreshed, so the sorted list reflects the most recent
		// use.
		if(myIpDB.queryIp(ip)==0){
			Log.i("InternetActivity","insert ip "+ip+" at time "+time);
			if(ip.length()>0){
				myIpDB.insert(ip, time);
			}
		}
		else{
			Log.i("InternetActivity","update ip "+ip+" at time "+time);
			myIpDB.update(ip, time);
		}	
		// re-read IP from DB
		NovoPresenterActivity.connectedIpInDB = myIpDB.getSortedIpInDB();
	}
	/**
	 * A null manager is replaced by the system Wi-Fi service. The SSID is written synchronously
	 * with commit.
	 */
	private void saveConnectedSSID(WifiManager m_wifiMgr){
		if(m_wifiMgr == null){
			m_wifiMgr = (WifiManager)getSystemService(Context.WIFI_SERVICE);
		}
		
		SharedPreferences.Editor PE = settings.edit();
		PE.putString("connected_ssid", m_wifiMgr.getConnectionInfo().getSSID());
		PE.commit();
		System.out.println("save connected_ssid:"+ m_wifiMgr.getConnectionInfo().getSSID());
	}

	protected void showVersionNotMatchDialog(){
		if (!version_not_match_dialog.isShowing()) {
			version_not_match_dialog.show();
		}
	}

	private Dialog version_not_match_dialog;
	private Dialog server_busy_dialog;
	private Dialog request_accepted_dialog;
	private Dialog accept_host_presenter_dialog, query_server_status_dialog;
	private Dialog not_in_group_dialog;
	private Dialog receivedFileDialog;
	private Dialog reconnection_dialog;
	private TextView count_down_second_text;
	protected void showReconnectionDialog(){	
		Log.i("InternetActivity","showReconnectionDialog");
		// The reconnect flag is reset every time the dialog is requested, even if the dialog is
		// already showing.
		isReconnectSuccess = false;
		if(!reconnection_dialog.isShowing())
			reconnection_dialog.show();
	}

	private void bringApplicationToFront(){
			KeyguardManager myKeyManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
			// Nothing is done while the keyguard is up, because bringing the activity forward
			// there would be pointless.
			if( myKeyManager.inKeyguardRestrictedInputMode() ) {
				//it is locked
				return;
			}

			Log.d("TAG", "====Bringging Application to Front====" );
			Intent notificationIntent = new Intent(this, InternetActivity.class);
			// CLEAR_TOP together with SINGLE_TOP reuses the existing instance instead of stacking
			// a new one.
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
			        | Intent.FLAG_ACTIVITY_SINGLE_TOP);

			PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
			        notificationIntent, 0);

			try {
			     pendingIntent.send();
			} catch (PendingIntent.CanceledException e) {
			    e.printStackTrace();
			}
	}


	protected void showAcceptHostPresenterDialog(){
		if(NovoPresenterActivity.isConnected&&NovoPresenterActivity.m_commTask!=null&&NovoPresenterActivity.m_commTask.nvc_model!=null){
			// The countdown text is shown only for server models and versions that send a timed
			// host request.
			if(CommTask.getModel()==1 || NovoConstant.isB100() || ((CommTask.getModel()==0 || CommTask.getModel()==2)&&(CommTask.double_rva_version>=2.5)) ||
					(NovoConstant.isNovoCast()&&CommTask.double_rva_version >= 3)){
				count_down_second_text.setVisibility(View.VISIBLE);
			}
			else{
				count_down_second_text.setVisibility(View.GONE);
			}
			
			if(!accept_host_presenter_dialog.isShowing()){
				// When paused, the app is brought to the front first so the dialog is visible to
				// the user.
				if(isOnPause)
					bringApplicationToFront();
				accept_host_presenter_dialog.show();
			}
		}
	}
	private int HOST;
	private boolean isOnPause;
	public void showRequestIsAccepted() {
		if (NovoPresenterActivity.isConnected) {
			// Edition 1 always shows the dialog, and edition 2 shows it only when the accepted
			// role is HOST.
			if (NovoPresenterActivity.g_is_edition == 1
							|| (NovoPresenterActivity.g_is_edition == 2 && accept_role == HOST)) {
				if(!request_accepted_dialog.isShowing())
						request_accepted_dialog.show();
			}
		}
	}

	protected Bitmap getScreenShotImage(){
		int width;
		int height;
		float x_ratio;
		float y_ratio;
		float ratio;
		Bitmap bmp;
		
		if(NovoPresenterActivity.m_is_imageReader_inited && NovoConstant.isSupportMirror()){
			// Holds the preview lock while latestBitmap is read and scaled, so it is not swapped
			// mid-scale.
			synchronized (NovoPresenterActivity.m_preview_obj){
				if(NovoPresenterActivity.latestBitmap != null){
					width = NovoPresenterActivity.latestBitmap.getWidth();
					height = NovoPresenterActivity.latestBitmap.getHeight();
					Log.i("InternetActivity","getScreenShotImage width:"+width);
					Log.i("InternetActivity","getScreenShotImage height:"+height);
					// Fits the preview into a 279x174 box and keeps the aspect ratio by using the
					// smaller ratio. For example, 1920x1080 gives min(0.145, 0.161) = 0.145, so
					// the result is 279x156.
					x_ratio = (float)(279)/(float)(width);
					y_ratio = (float)(174)/(float)(height);
					ratio = x_ratio < y_ratio?x_ratio:y_ratio;
					BitmapFactory.Options opt = new BitmapFactory.Options();
					opt.inPurgeable = true;
		
					return Bitmap.createScaledBitmap(NovoPresenterActivity.latestBitmap, (int)(width*ratio), (int)(height*ratio), false);
				}else{
					bmp = captureScreen();
					width = bmp.getWidth();
					height = bmp.getHeight();
					Log.i("InternetActivity","getScreenShotImage width:"+width);
					Log.i("InternetActivity","getScreenShotImage height:"+height);
					x_ratio = (float)(279)/(float)(width);
					y_ratio = (float)(174)/(float)(height);
					ratio = x_ratio < y_ratio?x_ratio:y_ratio;
					Log.i("InternetActivity","getScreenShotImage ratio:"+ratio);
					BitmapFactory.Options opt = new BitmapFactory.Options();
					opt.inPurgeable = true;
					return Bitmap.createScaledBitmap(bmp, (int)(width*ratio), (int)(height*ratio), false);
				}
			}
		}else{
			bmp = captureScreen();
			width = bmp.getWidth();
			height = bmp.getHeight();
			Log.i("InternetActivity","getScreenShotImage width:"+width);
			Log.i("InternetActivity","getScreenShotImage height:"+height);
			x_ratio = (float)(279)/(float)(width);
			y_ratio = (float)(174)/(float)(height);
			ratio = x_ratio < y_ratio?x_ratio:y_ratio;
			Log.i("InternetActivity","getScreenShotImage ratio:"+ratio);
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inPurgeable = true;
			return Bitmap.createScaledBitmap(bmp, (int)(width*ratio), (int)(height*ratio), false);
		}
	}

	private Bitmap captureScreen(){
		// canGetSnaphot is false only while a capture is in progress.
		canGetSnaphot = false;
		snapshot = NovoConstant.loadBitmapFromView(internet_layout);
		// On screens wider than 1920 that are not in presenter full screen, the snapshot is halved
		// on each side. This keeps the bitmap smaller before it is scaled to the preview.
		if(screenWidth>1920&&!NovoConstant.isPresenterInFullScreen()){
			snapshot = Bitmap.createScaledBitmap(snapshot, snapshot.getWidth()/2, snapshot.getHeight()/2, false);
		}
		canGetSnaphot = true;
		return snapshot;
	}
	
	
	private void checkPinNecessary(){
		boolean isPinNecessary = NovoPresenterActivity.m_commTask
				.getPinNeccesary();
		
		if (isPinNecessary) {
			connected_pin_status.setVisibility(View.INVISIBLE);
		} else {
			connected_pin_status.setVisibility(View.VISIBLE);
		}
	}

	protected boolean checkIfIsHost() {
		boolean isHost = false;
		int host_id = NovoPresenterActivity.m_commTask.getHostUser();
		int my_id = NovoPresenterActivity.m_commTask.getMyUserID();
		System.out.println("hostUser id:" + NovoPresenterActivity.m_commTask.getHostUser());
		System.out.println("myUser id:" + NovoPresenterActivity.m_commTask.getMyUserID());
		// Only the host sees the PIN status indicator. Servers older than version 2.4 always show
		// it, and newer ones follow the server's PIN setting.
		if (host_id==my_id) {
			System.out.println("is host");
			if (connected_pin_status != null) {
				if (CommTask.double_rva_version < 2.4) {
					connected_pin_status.setVisibility(View.VISIBLE);
				} else
					checkPinNecessary();
			}

			isHost = true;
		} else {
			System.out.println("not host");
			connected_pin_status.setVisibility(View.INVISIBLE);
		}
		return isHost;
	}

	private void checkConnection() {
		if(!isWatingPlayPause){
			titlebar_progress.setVisibility(View.GONE);
		}
		if (NovoPresenterActivity.isConnected) {
			titlebar_connection.setImageResource(R.drawable.titlebar_connection_active);
			titlebar_list.setImageResource(R.drawable.titlebar_list);
			
			if(!is_phone_landscape){
				titlebar_list.setVisibility(View.VISIBLE);
			}
			
			titlebar_connection_seperator.setVisibility(View.VISIBLE);
			
			con_input_method.setVisibility(View.GONE);
			connectionInput_layout.setVisibility(View.GONE);
			progress_layout.setVisibility(View.GONE);
			connected_result_layout.setVisibility(View.VISIBLE);
			
			connected_ip.setText(NovoConstant.getIpOnly(settings.getString("input_ip", "")));
			
			String limitName = limitNameLength(input_name.getText().toString());
			String newName = NovoConstant.getNewName(limitName);
			connected_name.setText(newName+",");
			
			// For edition 4, a non-empty server-side user name overrides the locally entered one.
			if(NovoPresenterActivity.g_is_edition==4&&NovoPresenterActivity.myUserName!=null&&NovoPresenterActivity.myUserName.length()>0)
				connected_name.setText(NovoPresenterActivity.myUserName+",");
			
			System.out.println("connected_pin.setText3");

            input_ip.setText(settings.getString("input_ip", ""));
            input_name.setText(settings.getString("input_name", ""));

			String ip_show = NovoConstant.getIpOnly(settings.getString("input_ip", ""));
			NovoPresenterActivity.m_commTask.getConnectingSSID();
			titlebar_ip.setText(ip_show);

            local_user = settings.getString("input_name", "");

			NovoPresenterActivity.presenters=NovoPresenterActivity.m_commTask.getPresenters();
	        NovoPresenterActivity.one_presenter=NovoPresenterActivity.m_commTask.getOnePresenter();
	        int myID=NovoPresenterActivity.m_commTask.getMyUserID();
	        // Only presenters get the play/pause control, and it is hidden in phone landscape.
	        if(NovoConstant.isPresenter(myID, NovoPresenterActivity.presenters)||myID==NovoPresenterActivity.one_presenter){
	            if(!is_phone_landscape)
	            	titlebar_play_pause.setVisibility(View.VISIBLE);
	        }else{
	        	titlebar_play_pause.setVisibility(View.INVISIBLE);
	        }
			
			if(!is_phone_landscape && !NovoPresenterActivity.bTablet){
				titlebar_connection_info_layout.setVisibility(View.VISIBLE);
				Log.i("InternetActivity","titlebar_list visibility gone 4");
				titlebar_list.setVisibility(View.GONE);
			}
		} else {
			titlebar_connection.setImageResource(R.drawable.titlebar_connection);
			titlebar_list.setImageResource(R.drawable.titlebar_list_nolink);
			Log.i("InternetActivity","titlebar_list visibility gone 5");
			titlebar_list.setVisibility(View.GONE);
			titlebar_list_seperator.setVisibility(View.GONE);
			titlebar_preview.setVisibility(View.GONE);
			titlebar_connection_seperator.setVisibility(View.GONE);

			con_input_method.setVisibility(View.VISIBLE);
			connectionInput_layout.setVisibility(View.VISIBLE);
			progress_layout.setVisibility(View.GONE);
			connected_result_layout.setVisibility(View.GONE);
			// When disconnected, the user list view is removed from the layout before it is
			// destroyed, so no detached view stays referenced.
			browser_layout.removeView(NovoPresenterActivity.getTitlebarUserList());
			NovoPresenterActivity.destroyTitlebarUserList();
			titlebar_ip.setText("");
			titlebar_pin.setText("");
			titlebar_play_pause.setVisibility(View.INVISIBLE);
			
			titlebar_connection_info_layout.setVisibility(View.INVISIBLE);
			System.gc();
		}
	}

	/**
	 * Picks a BitmapFactory inSampleSize from the decoded bounds in options. Results up to 8 are
	 * rounded up to a power of two, larger ones up to a multiple of 8. For example, an initial
	 * size of 5 becomes 8 and 13 becomes 16.
	 */
	public int computeSampleSize(BitmapFactory.Options options,int minSideLength, int maxNumOfPixels) {
		int initialSize = computeInitialSampleSize(options, minSideLength,maxNumOfPixels);
		int roundedSize;
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}
		return roundedSize;
	}

	private int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;
		// lowerBound is the smallest factor that keeps the pixel count within maxNumOfPixels. For
		// example, 4000x3000 with a 1,000,000 limit gives ceil(sqrt(12)) = 4. A value of -1
		// disables this limit. A maxNumOfPixels of 0 is not guarded here.
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
		// upperBound is the largest factor that keeps both sides at least minSideLength. A value
		// of -1 caps it at 128. A minSideLength of 0 is not guarded here.
		int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength),Math.floor(h / minSideLength));

		// When the pixel limit needs more shrinking than the side limit allows, the pixel limit
		// wins.
		if (upperBound < lowerBound) {
			// return the larger one when there is no overlapping zone.
			return lowerBound;
		}

		// With both limits disabled the image is left at full size. Otherwise the side bound is
		// preferred whenever a side limit is given.
		if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
			return 1;
		} else if (minSideLength == -1) {
			return lowerBound;
		} else {
			return upperBound;
		}
	}
}
