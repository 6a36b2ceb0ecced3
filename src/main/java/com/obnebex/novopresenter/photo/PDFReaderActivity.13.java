package com.obnebex.novopresenter.photo;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.utils.NovoConstant;
import com.obnebex.novopresenter.utils.PDFReader;
import com.obnebex.novopresenter.voting.VotingActivity;
import com.radaee.view.PDFViewThumb;
import com.shyyko.zxing.quick.camera.CameraManager;
import com.shyyko.zxing.quick.camera.CaptureHandler;
import com.shyyko.zxing.quick.camera.PreviewCallback;
import com.shyyko.zxing.quick.camera.view.BoundingView;
import com.shyyko.zxing.quick.camera.view.CameraPreviewView;

public class PDFReaderActivity extends Activity implements PDFReader.PDFReaderListener,
		PDFViewThumb.PDFThumbListener, EncoderAsyncTask.MediaCodecListener {
	
    private boolean m_can_connect = true;
	private ImageView wifi_icon;
	private RelativeLayout pdf_layout;
	private ImageView titlebar_preview,titlebar_list,titlebar_connection,
			titlebar_connection_seperator,titlebar_list_seperator,titlebar_uploading,titlebar_uploading_seperator , titlebar_circle_plate_center_seperator;
	private Button cancel_upload;
	private ProgressBar titlebar_progress;
	private FrameLayout titlebar_play_pause;
	private TextView titlebar_ip, titlebar_pin;
	private ImageView connected_pin_status;
	protected boolean isGotoAnothterActivity;
	protected String local_user;
	private LinearLayout connectionInput_layout, connect_scan_layout, titlebar_connection_info_layout;
	private Dialog reconnection_dialog;
	private TextView connected_ip, connected_name;
	private LinearLayout connected_result_layout, con_input_method, progress_layout;
	private TextView con_qr_code, con_manual_input, processing;
	protected boolean isWatingPlayPause;
	private EditText input_name, input_ip, input_pin;
	private ListView ip_list;
	
	private ToggleButton isPinRequire;
	private boolean openFromFileBrowser,isScanFinish = true,is_phone_landscape;
	public WifiManager m_wifiMgr;
	private FrameLayout con_qrcode_layout;
	private CameraManager cameraManager;
	private CaptureHandler captureHandler;
	private CameraPreviewView cameraPreview;
	private BoundingView boundingView;
	private Handler closeReconnectionHandler, scanHandler, connectHandler;
	private IpListViewAdapter ipAdapter;
	/**
	 * Posted by closeReconnectionHandler; it cancels only if the dialog is still up, so a dialog
	 * that was already dismissed is not cancelled twice.
	 */
	final Runnable close_reconnection_runnable = new Runnable() {
		@Override
		public void run() {
			if (reconnection_dialog.isShowing()) {
				click_cancel_reconnection();
			}
		}
	};

	public static int gestureMode = 0;
	private ImageView circle_plate_red, circle_plate_red_off,
			circle_plate_red_highlight, circle_plate_blue,
			circle_plate_blue_off, circle_plate_blue_highlight,
			circle_plate_black, circle_plate_black_off,
			circle_plate_black_highlight, circle_plate_highlight,
			circle_plate_highlight_off, circle_plate_highlight_highlight,
			circle_plate_delete, circle_plate_delete_off, circle_plate_eraser,
			circle_plate_eraser_off, circle_plate_eraser_highlight,circle_plate_undo,circle_plate_undo_off;
	private ImageView circle_plate_touch, circle_plate_pen;
	private AbsoluteLayout circle_plate_layout;
	
	public final Runnable snapshot_runnable = new Runnable() {
		@Override
		public void run() {
			refreshProjection();
		}
	};
	
	public Handler snapshotHandler;
	private SharedPreferences settings;

	/**
	 * Gesture mode 0 also stops scheduled projection refreshes. Every tool is shown in its dimmed
	 * "off" state at alpha 60 out of 255 and the active variants are hidden.
	 */
	protected void enableGestureMode() {
		gestureMode = 0;
		snapshotHandler.removeCallbacks(snapshot_runnable);
		circle_plate_touch.setVisibility(View.GONE);
		circle_plate_pen.setVisibility(View.VISIBLE);
		circle_plate_red_off.setVisibility(View.VISIBLE);
		circle_plate_blue_off.setVisibility(View.VISIBLE);
		circle_plate_black_off.setVisibility(View.VISIBLE);
		circle_plate_highlight_off.setVisibility(View.VISIBLE);
		circle_plate_delete_off.setVisibility(View.VISIBLE);
		circle_plate_eraser_off.setVisibility(View.VISIBLE);
		circle_plate_undo_off.setVisibility(View.VISIBLE);
		circle_plate_red_off.setAlpha(60);
		circle_plate_blue_off.setAlpha(60);
		circle_plate_black_off.setAlpha(60);
		circle_plate_highlight_off.setAlpha(60);
		circle_plate_delete_off.setAlpha(60);
		circle_plate_eraser_off.setAlpha(60);
		circle_plate_undo_off.setAlpha(60);
		circle_plate_red.setVisibility(View.GONE);
		circle_plate_blue.setVisibility(View.GONE);
		circle_plate_black.setVisibility(View.GONE);
		circle_plate_highlight.setVisibility(View.GONE);
		circle_plate_delete.setVisibility(View.GONE);
		circle_plate_eraser.setVisibility(View.GONE);
		circle_plate_undo.setVisibility(View.GONE);
		
	}
	
	private void hideCircle() {
		circle_plate_layout.setVisibility(View.GONE);
		
	}
	
	private void hideAllHighlight() {
		circle_plate_red_highlight.setVisibility(View.GONE);
		circle_plate_blue_highlight.setVisibility(View.GONE);
		circle_plate_black_highlight.setVisibility(View.GONE);
		circle_plate_highlight_highlight.setVisibility(View.GONE);
		circle_plate_eraser_highlight.setVisibility(View.GONE);
		
	}
	
	protected void unLock() {
		NovoPresenterActivity.isLock = false;
		checkFuncItems();
	}
	
	protected void click_disconnect(){
		m_can_connect = false;;
		// Blocks reconnecting for 3000 ms after a disconnect; m_can_connect is reset to true on
		// the main looper once the delay passes. The handler is created on each call, so this must
		// run on a thread with a looper.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				m_can_connect = true;
				
			}
			
		}, 3000);
		connected_pin_status.setVisibility(View.INVISIBLE);
		NovoPresenterActivity.m_presenter_count =0;
		NovoPresenterActivity.m_is_system_busy = false;
		// Cancelling any running upload goes through the button's own click handler, so whatever
		// that handler tears down also runs here, before the downloading flag is set.
		cancel_upload.performClick();
		titlebar_uploading.setVisibility(View.GONE);
		titlebar_uploading_seperator.setVisibility(View.GONE);
		NovoPresenterActivity.m_commTask.set_bCancelDownloading(true);
		NovoPresenterActivity.showUsers = 1;
		NovoPresenterActivity.previous_xml_file= null;
		NovoPresenterActivity.isFullScreen = true;
		// The unlock command is only sent while this device is host and the session is locked;
		// unLock() below then clears the lock flag locally in every case.
		if(checkIfIsHost()){
			int hostID = NovoPresenterActivity.m_commTask.getHostUser();
			if(NovoPresenterActivity.isLock){
				Log.i("PDFReaderActivity", "send unlock");
				NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(34, hostID, 1);
			}
		}
		unLock();
		saveSSID(m_wifiMgr);
		// The pin is read from the title bar before that text is cleared further down; reordering
		// these steps would save nothing.
		if (titlebar_pin.getText().toString().length() > 0) {
			savePin(titlebar_pin.getText().toString());
		}
		hideFuncItems();
		NovoPresenterActivity.bTAIWAN_BANK = false;
		NovoPresenterActivity.group_name_value = null;
		NovoPresenterActivity.bShowGroupingList = false;
		// Edition is reset to 1 here, so the edition == 2 branch below can never run in this
		// method.
		NovoPresenterActivity.g_is_edition = 1;
		NovoPresenterActivity.client_record = null;
		NovoPresenterActivity.group_record = null;
		NovoPresenterActivity.onLineUsers = null;
		NovoPresenterActivity.offLineUsers = null;
		NovoPresenterActivity.myUserName = null;
		titlebar_ip.setText("");
		titlebar_pin.setText("");
		NovoConstant.disconnect(settings);
		NovoPresenterActivity.isConnected = false;
		NovoPresenterActivity.stopMediaProjection() ;
		titlebar_preview.setImageResource(R.drawable.titlebar_present_nolink);
		titlebar_preview.setVisibility(View.GONE);
		titlebar_list_seperator.setVisibility(View.GONE);
		if (NovoPresenterActivity.g_is_edition == 2) {
			titlebar_preview.setVisibility(View.GONE);
			titlebar_list_seperator.setVisibility(View.GONE);
		}
		checkConnection();
		connected_result_layout.setVisibility(View.GONE);
		con_input_method.setVisibility(View.VISIBLE);
		getListOfIPAddress();
		// The wifi icon shows only when the address field holds a "(" and not the connected label;
		// the address is then pushed right by 49 to leave room for the icon, otherwise 10.
		if (!input_ip.getText().toString().contains(getString(R.string.connected)) && input_ip.getText().toString().indexOf("(") != -1) {
			wifi_icon.setVisibility(View.VISIBLE);
			alignIpLeft(49);
		}
		else {
			wifi_icon.setVisibility(View.GONE);
			alignIpLeft(10);
		}
		if (NovoPresenterActivity.isShowConnectionLayout) {
			if (NovoPresenterActivity.connectFrom == 1) {
				openQRcode();
			}
			else {
				closeQRcode();
			}
		}
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		VotingActivity.questionData = null;
		VotingActivity.isVotingStarted = false;
	}
	
	private void savePin(String pin) {
		// A pin of "0" is never stored, so the previously saved pin stays in preferences.
		if (pin.equals("0")) {
			
		}
		else {
			SharedPreferences.Editor PE = settings.edit();
			PE.putString("pin", pin);
			PE.commit();
			Log.i("PDFReaderActivity", "save pin:" + pin);
		}
		
	}

	/**
	 * The list is rebuilt in a fixed order: scanned addresses first, then remembered addresses
	 * that the scan did not find, then looked-up addresses. Entries with a null scanned address
	 * are skipped.
	 */
	private void getListOfIPAddress() {
		NovoPresenterActivity.scanIpList.clear();
		NovoPresenterActivity.listOfIpRoom.clear();
		int length = NovoPresenterActivity.m_commTask.get_scaned_ip_address_num();
		for (int i = 0; i < length; i++) {
			Log.e("PDFReaderActivity", "scaned ip = " + NovoPresenterActivity.m_commTask.get_rva_ip_address(i));
			Log.e("PDFReaderActivity", "scaned room name = " + NovoPresenterActivity.m_commTask.get_rva_room_name(i));
			if (NovoPresenterActivity.m_commTask.get_rva_ip_address(i) != null) {
				NovoPresenterActivity.scanIpList.add(NovoPresenterActivity.m_commTask.get_rva_ip_address(i));
				IpRoom ir = new IpRoom();
				ir.ip = NovoPresenterActivity.m_commTask.get_rva_ip_address(i);
				ir.room = NovoPresenterActivity.m_commTask.get_rva_room_name(i);
				ir.isScanIp = true;
				ir.isLookupIp = false;
				NovoPresenterActivity.listOfIpRoom.add(ir);
			}
		}
		
		addConnectedToList();
		
		if (NovoPresenterActivity.m_lookup_ip_list != null) {
			for (int i = 0; i < NovoPresenterActivity.m_lookup_ip_list.size(); i++) {
				NovoPresenterActivity.listOfIpRoom.add(NovoPresenterActivity.m_lookup_ip_list.get(i));
			}
		}
		ipAdapter = new IpListViewAdapter(this, NovoPresenterActivity.listOfIpRoom);
		ip_list.setAdapter(ipAdapter);
	}
	
	/**
	 * Compares stored addresses against the scanned ones with getIpOnly applied to the scanned
	 * text only, so stored entries must already be plain addresses to match. Null or empty stored
	 * lists add nothing.
	 */
	private void addConnectedToList() {
		if (NovoPresenterActivity.connectedIpInDB != null && NovoPresenterActivity.connectedIpInDB.size() > 0) {
			for (int i = 0; i < NovoPresenterActivity.connectedIpInDB.size(); i++) {
				System.out.println("connectedIpInDB.get(i)" + NovoPresenterActivity.connectedIpInDB.get(i));
				boolean isInScanList = false;
				for (int j = 0; j < NovoPresenterActivity.scanIpList.size(); j++) {
					System.out.println("scanIpList.get(j)" + NovoPresenterActivity.scanIpList.get(j));
					if (NovoConstant.getIpOnly(NovoPresenterActivity.scanIpList.get(j)).equals(NovoPresenterActivity.connectedIpInDB.get(i))) {
						isInScanList = true;
						break;
					}
				}
				
				if (!isInScanList) {
					IpRoom ir = new IpRoom();
					ir.ip = NovoPresenterActivity.connectedIpInDB.get(i);
					ir.room = "";
					ir.isScanIp = false;
					ir.isLookupIp = false;
					NovoPresenterActivity.listOfIpRoom.add(ir);
				}
			}
		}
	}

	/**
	 * Syncs the title bar and connection panels with NovoPresenterActivity.isConnected. The
	 * progress bar is left alone while a play/pause request is pending.
	 */
	private void checkConnection() {
		if (!isWatingPlayPause) {
			titlebar_progress.setVisibility(View.GONE);
		}
		if (NovoPresenterActivity.isConnected) {
			titlebar_connection.setImageResource(R.drawable.titlebar_connection_active);
			titlebar_list.setImageResource(R.drawable.titlebar_list);
			titlebar_list.setVisibility(View.VISIBLE);
			
			titlebar_connection_seperator.setVisibility(View.VISIBLE);
			con_input_method.setVisibility(View.GONE);
			connectionInput_layout.setVisibility(View.GONE);
			progress_layout.setVisibility(View.GONE);
			connected_result_layout.setVisibility(View.VISIBLE);
			//connected_ip:TextView
			connected_ip.setText(NovoConstant.getIpOnly(settings.getString("input_ip", "")));

			String limitName = limitNameLength(input_name.getText().toString());
			String newName = NovoConstant.getNewName(limitName);
			connected_name.setText(newName + ",");
			// In edition 4 a non-empty server-assigned user name replaces the locally typed one.
			if (NovoPresenterActivity.g_is_edition == 4 && NovoPresenterActivity.myUserName != null) {
				if (NovoPresenterActivity.myUserName.length() > 0) {
					connected_name.setText(NovoPresenterActivity.myUserName + ",");
				}
			}
			
			System.out.println("connected_pin.setText3");
			input_ip.setText(settings.getString("input_ip", ""));
			input_name.setText(settings.getString("input_name", ""));
			String ip_show = NovoConstant.getIpOnly(settings.getString("input_ip", ""));
			NovoPresenterActivity.m_commTask.getConnectingSSID();
			titlebar_ip.setText(ip_show);
			local_user = settings.getString("input_name", "");
			NovoPresenterActivity.presenters = NovoPresenterActivity.m_commTask.getPresenters();
			NovoPresenterActivity.one_presenter = NovoPresenterActivity.m_commTask.getOnePresenter();
			
			int myID = NovoPresenterActivity.m_commTask.getMyUserID();
			
			// Play/pause is shown only to a presenter and only in portrait when not opened from
			// the file browser; everyone else gets INVISIBLE, so the title bar layout keeps its
			// space.
			if (NovoConstant.isPresenter(myID,NovoPresenterActivity.presenters) || myID == NovoPresenterActivity.one_presenter) {
				if (!openFromFileBrowser && !is_phone_landscape) {
					titlebar_play_pause.setVisibility(View.VISIBLE);
				}
				
			}
			else {
				titlebar_play_pause.setVisibility(View.INVISIBLE);
			}
			
			if (!is_phone_landscape) {
				titlebar_connection_info_layout.setVisibility(View.VISIBLE);
			}
			else {
				titlebar_circle_plate_center_seperator.setVisibility(View.GONE);
				titlebar_list_seperator.setVisibility(View.GONE);
				titlebar_list.setVisibility(View.GONE);
			}
		}
		else {
			titlebar_connection.setImageResource(R.drawable.titlebar_connection);
			titlebar_list.setVisibility(View.GONE);
			titlebar_list_seperator.setVisibility(View.GONE);
			titlebar_preview.setVisibility(View.GONE);
			titlebar_connection_seperator.setVisibility(View.GONE);
			titlebar_list.setImageResource(R.drawable.titlebar_list_nolink);
			con_input_method.setVisibility(View.VISIBLE);
			connectionInput_layout.setVisibility(View.VISIBLE);
			progress_layout.setVisibility(View.GONE);
			connected_result_layout.setVisibility(View.GONE);
			// The shared user list view is detached from this layout before it is destroyed, so
			// the layout does not keep a reference to a discarded view.
			pdf_layout.removeView(NovoPresenterActivity.getTitlebarUserList());
			NovoPresenterActivity.destroyTitlebarUserList();
			titlebar_ip.setText("");
			titlebar_pin.setText("");
			titlebar_play_pause.setVisibility(View.INVISIBLE);
			
			if (!is_phone_landscape) {
				titlebar_connection_info_layout.setVisibility(View.INVISIBLE);
			}
			
			System.gc();
		}
	}
	
	/**
	 * Names longer than 30 characters are cut to 27 plus "...", giving exactly 30; for example a
	 * 35-character name becomes its first 27 characters followed by "...".
	 */
	protected String limitNameLength(String name) {
		String myName = "";
		if (name.length() > 30) {
			myName = name.substring(0, 27) + "...";
		}
		else {
			myName = name;
		}
		return myName;
	}

	protected void startScan() {
		Log.i("PDFReaderActivity", "start scan");
		scanHandler.post(scan_runnable);
		// keep only looked-up addresses; scanned ones are refilled by the new scan
		for (int i = 0; i < NovoPresenterActivity.listOfIpRoom.size(); i++) {
			IpRoom ir = NovoPresenterActivity.listOfIpRoom.get(i);
			if (!ir.isLookupIp) {
				// Removing at index i shifts the rest left, so i is stepped back to examine the
				// element that moved into slot i; without it, adjacent entries that are not
				// looked-up addresses would be skipped.
				NovoPresenterActivity.listOfIpRoom.remove(i);
				i--;
			}
		}
		processing.setText(getString(R.string.please_wait));
		con_qrcode_layout.setVisibility(View.GONE);
		connectionInput_layout.setVisibility(View.GONE);
		progress_layout.setVisibility(View.VISIBLE);
		wifi_icon.setVisibility(View.GONE);
		alignIpLeft(10);
		isScanFinish = false;
		NovoPresenterActivity.m_commTask.start_scan();
	}

	public void click_connect() {
		// An empty address field falls back to the last saved address before validation runs.
		if (!NovoPresenterActivity.settings.getString("input_ip", "").isEmpty()) {
			if (input_ip.getText().length() == 0) {
				input_ip.setText(NovoPresenterActivity.settings.getString("input_ip", ""));
			}
		}
		
		// Checks run in order: pin when required, then address, then a name that is not blank
		// after trimming. Only the first failure is reported.
		if (isPinRequire.isChecked()&& input_pin.getText().toString().length()==0) {
            Toast.makeText(PDFReaderActivity.this, R.string.invalid_pin, Toast.LENGTH_SHORT).show();
		} else if (input_ip.getText().toString().length() == 0) {
			Toast.makeText(PDFReaderActivity.this, R.string.invalid_ip, Toast.LENGTH_SHORT).show();
		}
		else if (input_name.getText().toString().trim().length() == 0) {
			Toast.makeText(PDFReaderActivity.this, R.string.please_input_name, Toast.LENGTH_SHORT).show();
		}
		else {
			// The camera is released before connecting so the QR preview no longer holds it.
			if (cameraManager != null) {
				Log.e("PDFReaderActivity", "release camera");
				cameraManager.release();
				NovoPresenterActivity.isQRScan = false;
			}
			// This length check uses the untrimmed name, so a 31-character name passes validation
			// above but only gets the max_name_limit toast and never connects.
			if (input_name.getText().toString().length() > 0 && input_name.getText().toString().length() <= 30) {
				processing.setText(getString(R.string.connecting));
				connectHandler.post(connect_runnable);
				con_qrcode_layout.setVisibility(View.GONE);
				connectionInput_layout.setVisibility(View.GONE);
				progress_layout.setVisibility(View.VISIBLE);
				con_input_method.setVisibility(View.INVISIBLE);
				wifi_icon.setVisibility(View.GONE);
				alignIpLeft(10);
				NovoConstant.connectWithName(input_ip.getText().toString(), NovoConstant.getNewName(input_name.getText().toString()), 
						input_pin.getText().toString(), m_msgHandler,isPinRequire.isChecked());
			}
			if (input_name.getText().toString().length() > 30) {
				Toast.makeText(PDFReaderActivity.this, R.string.max_name_limit, Toast.LENGTH_SHORT).show();
			}
		}
	}

	protected void openQRcode() {
		Log.i("PDFReaderActivity", "to open qr scan");
		wifi_icon.setVisibility(View.GONE);
		alignIpLeft(10);
		ip_list.setVisibility(View.GONE);
		con_input_method.setBackgroundResource(R.drawable.btn_toggle_left);
		con_qr_code.setTextColor(getResources().getColor(R.color.white));
		con_manual_input.setTextColor(getResources().getColor(R.color.black));
		con_input_method.setVisibility(View.VISIBLE);
		con_qrcode_layout.setVisibility(View.VISIBLE);
		connectionInput_layout.setVisibility(View.GONE);
		progress_layout.setVisibility(View.GONE);
		connected_result_layout.setVisibility(View.VISIBLE);
		updateLayout();
		
		qrcodeScan();
		
	}
	
	/**
	 * Guarded by isQRScan so a second open does not build another CameraManager while one is
	 * already scanning. The preview is sized to the camera's preview dimensions before frames are
	 * requested.
	 */
	protected void qrcodeScan() {
		if (!NovoPresenterActivity.isQRScan) {
			cameraManager = new CameraManager();
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cameraPreview.getLayoutParams();
			params.width = CameraManager.previewWidth;
			params.height = CameraManager.previewHeight;
			cameraPreview.setLayoutParams(params);
			cameraPreview.postInvalidate();
			cameraManager.setScanType(1);
			
			captureHandler = new CaptureHandler(cameraManager, PDFReaderActivity.this, new OnDecoded());
			PreviewCallback mPreview = new PreviewCallback(captureHandler, cameraManager);
			cameraManager.requestNextFrame(mPreview);
			cameraPreview.setCameraManager(cameraManager);
			boundingView.setCameraManager(cameraManager);
			NovoPresenterActivity.isQRScan = true;
		}
		
	}
	
	protected void closeQRcode() {
		Log.i("PDFReaderActivity", "to close qr scan");
		con_input_method.setBackgroundResource(R.drawable.btn_toggle_right);
		con_qr_code.setTextColor(getResources().getColor(R.color.black));
		con_manual_input.setTextColor(getResources().getColor(R.color.white));
		if (cameraManager != null) {
			cameraManager.release();
		}
		// Cleared even when no camera manager exists, so the next qrcodeScan call always starts a
		// fresh scan.
		NovoPresenterActivity.isQRScan = false;
		con_qrcode_layout.setVisibility(View.GONE);
		connectionInput_layout.setVisibility(View.VISIBLE);
		input_pin.setVisibility(View.VISIBLE);
		input_name.setVisibility(View.VISIBLE);	
		
		isPinRequire.setVisibility(View.VISIBLE);
		connect_scan_layout.setVisibility(View.VISIBLE);
		progress_layout.setVisibility(View.GONE);
		ip_list.setVisibility(View.GONE);
		updateInputPinHint();
	}

	/**
	 * Retries are stopped and the pending auto-close is removed before the full disconnect, so the
	 * delayed runnable cannot call back into this after teardown.
	 */
	protected void click_cancel_reconnection() {
		NovoPresenterActivity.m_commTask.setStopRetry(true);
		reconnection_dialog.dismiss();				
		closeReconnectionHandler.removeCallbacks(close_reconnection_runnable);
		click_disconnect();	
	}
	
	protected void leaveApp() {
		isGotoAnothterActivity = true;
		// Result -1 is Activity.RESULT_OK; isGotoAnothterActivity is set first so lifecycle
		// callbacks can tell this exit from backgrounding.
		setResult(-1);
		finish();
	}

}
