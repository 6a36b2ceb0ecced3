package com.lanrobex.sdk.demo;

import android.app.Activity;
import android.app.Dialog;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.DrawingOnOffice;
import com.obnebex.novopresenter.blocks.TouchViewOffice;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.photo.IpRoom;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.utils.NovoConstant;
import com.obnebex.novopresenter.utils.VerticalSeekBar;
import com.obnebex.novopresenter.voting.VotingActivity;
import com.lanrobex.sdk.DocumentView;
import com.lanrobex.sdk.DocumentViewController;
import com.lanrobex.sdk.DocumentViewFactory;
import com.lanrobex.sdk.PageViewController;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Locale;

import junit.framework.Assert;

/*
 * Base activity that shows an Office document and mirrors it to the presenter.
 */
public abstract class BaseDocumentActivity extends Activity implements
		SeekBar.OnSeekBarChangeListener, EncoderAsyncTask.MediaCodecListener {

	protected int current_page;

	protected DocumentView docView;
	public DocumentViewController docViewController;
	private VerticalSeekBar seekbar;

	private ImageView titlebar_preview;
	private ImageView titlebar_list_seperator;
	private Button cancel_upload;

	private boolean m_can_connect = true;

	public WifiManager m_wifiMgr;
	public int screenWidth;
	public int fullScreenHeight;
	private ImageView wifi_icon;
	private TextView titlebar_ip;
	private TextView titlebar_pin;

	private EditText input_ip;
	private LinearLayout con_input_method;
	protected boolean isShowFuncList;
	private WifiReceiver wifiReceiver;
	private ScreenReceiver screenReceiver;
	protected boolean isShowSettingLookup;
	protected boolean isShowSettingMirrorQuality;
	protected boolean isShowSettingQuality;
	protected boolean isShowSettingPassword;
	protected boolean isShowReset = false;
	private Handler captureScreenHandler;
	private Handler scanHandler;
	private RelativeLayout qr_info;
	private FrameLayout con_qrcode_layout;
	private RadioButton m_mirror_quality_excellent;
	private RadioButton m_mirror_quality_good;
	private RadioButton m_mirror_quality_average;

	private Handler hide_phone_landscape_title_handler;
	private ImageView connected_pin_status;
	protected boolean isShowSetting = false;
	private boolean isShowSettingDetail = false;
	private boolean isShowCircle = false;
	private TextView ppt_page_number;
	private String fileName;
	private Dialog receivedFileDialog;
	private boolean isScanFinish = true;
	private int page_total;
	private LinearLayout first_layout;
	private RelativeLayout con_layout;
	private AbsoluteLayout circle_plate_layout;
	private DrawingOnOffice drawing;
	private RelativeLayout content_layout;

	public int currentY;
	public int maxY;
	public TouchViewOffice touchView;
	private ImageView titlebar_list;
	private RelativeLayout office_layout;
	private FrameLayout lockScreenLayout;
	private ImageView titlebar_funcList;
	private ImageView titlebar_connection;
	private LinearLayout connectionInput_layout;
	private LinearLayout connected_result_layout;
	private TextView processing;

	protected boolean isShowQrInfo;
	private LinearLayout progress_layout;
	private Dialog mSessionInfoDialog;
	private LinearLayout func_grid_layout;
	private LinearLayout scrollbar_layout;
	private LinearLayout setting_layout;
	private LinearLayout setting_group_name_layout;
	private LinearLayout setting_lookup_layout;
	private LinearLayout setting_reset_layout;
	private LinearLayout setting_password_layout;
	private LinearLayout setting_detail_layout;
	private LinearLayout setting_quality_layout;
	private LinearLayout setting_mirror_quality_layout;

	private ImageView titlebar_uploading;
	private ImageView titlebar_setting;
	private SharedPreferences settings;

	protected boolean m_isScaleChanged = false;

	protected void click_disconnect() {
		m_can_connect = false;
		// Blocks reconnecting for three seconds after a disconnect. The flag is reset on the main
		// thread's Handler.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				m_can_connect = true;
			}
		}, 3000);

		connected_pin_status.setVisibility(View.INVISIBLE);
		NovoPresenterActivity.m_presenter_count = 0;
		NovoPresenterActivity.m_is_system_busy = false;
		cancel_upload.performClick();
		titlebar_uploading.setVisibility(View.GONE);
		titlebar_uploading_seperator.setVisibility(View.GONE);

		NovoPresenterActivity.m_commTask.set_bCancelDownloading(true);

		NovoPresenterActivity.showUsers = 1;

		NovoPresenterActivity.previous_xml_file = null;
		NovoPresenterActivity.isFullScreen = true;

		// The host releases the presenter lock before the session state is cleared below, since
		// the host user id is read from the live connection.
		if (checkIfIsHost()) {
			// 如果是Host要先解鎖
			int hostID = NovoPresenterActivity.m_commTask.getHostUser();
			if (NovoPresenterActivity.isLock) {
				Log.i("BaseDocumentActivity", "send unlock");
				NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(
						34, hostID, 1);

			}
		}
		unLock();
		// 把連到的SSID存起來
		saveSSID(m_wifiMgr);
		// 把登入的PIN碼儲存起來
		if (titlebar_pin.getText().toString().length() > 0) {

			savePin(titlebar_pin.getText().toString());
		}

		hideFuncItems();

		NovoPresenterActivity.bTAIWAN_BANK = false;

		NovoPresenterActivity.group_name_value = null;
		NovoPresenterActivity.bShowGroupingList = false;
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
		NovoPresenterActivity.stopMediaProjection();

		titlebar_preview.setImageResource(R.drawable.titlebar_present_nolink);
		titlebar_preview.setVisibility(View.GONE);

		titlebar_list_seperator.setVisibility(View.GONE);

		// g_is_edition was just set to 1 above, so this branch cannot run during a disconnect.
		if (NovoPresenterActivity.g_is_edition == 2) {
			titlebar_preview.setVisibility(View.GONE);
			titlebar_list_seperator.setVisibility(View.GONE);
		}

		checkConnection();

		connected_result_layout.setVisibility(View.GONE);
		con_input_method.setVisibility(View.VISIBLE);
		getListOfIPAddress();

		// With no "(" in the text, or once it shows the connected label, there is no room entry to
		// mark. The icon is hidden and the address moves to the 10 offset instead of 49.
		if (input_ip.getText().toString().contains(getString(R.string.connected))
				|| input_ip.getText().toString().indexOf("(") == -1) {
			wifi_icon.setVisibility(View.GONE);
			alignIpLeft(10);
		}
		else {
			wifi_icon.setVisibility(View.VISIBLE);
			alignIpLeft(49);
		}

		// 依連線方式顯示或關閉QRcode
		if (NovoPresenterActivity.isShowConnectionLayout) {

			if (NovoPresenterActivity.connectFrom == 1) {
				openQRcode();
			} else {
				closeQRcode();
			}

		}

		// The screen may sleep again once no session is active.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

	  VotingActivity.questionData = null;
	  VotingActivity.isVotingStarted = false;

	}

	protected void startScan() {
		Log.i("BaseDocumentActivity" , "start scan");
		scanHandler.post(scan_runnable);

		// Only lookup entries survive a rescan. Stepping i back after a removal keeps the shifted
		// entry from being skipped, so two non-lookup entries in a row are both removed.
		for (int i = 0; i < NovoPresenterActivity.listOfIpRoom.size(); i++) {
			IpRoom ir = NovoPresenterActivity.listOfIpRoom.get(i);

			if (!ir.isLookupIp) {
				NovoPresenterActivity.listOfIpRoom.remove(i);
				// the next entry has moved into this index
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

	/**
	 * Rebuilds the overlay stack from scratch, and the order of addView sets z-order: content,
	 * then the connection layer, then the user list, function grid and settings panels on top. A
	 * panel must be added after anything it should cover.
	 */
	protected void updateLayout() {
		content_layout.removeAllViews();

		// Resyncs the scrollbar with the document before the views are rebuilt.
		seekbar.moveScrollBar(currentY);
		onStopTrackingTouch(seekbar);

		System.out.println("circle_plate_layout.VISIBLE:"
				+ View.VISIBLE);
		if (isShowCircle) {
			System.out.println("add drawing");
			if (touchView != null) {
				content_layout.addView(touchView);
			}
			if (drawing != null) {
				content_layout.addView(drawing);
			}
			if (circle_plate_layout != null) {
				content_layout.addView(circle_plate_layout);
			}
		} else {
			System.out.println("add first_layout");
			content_layout.addView(first_layout);
		}

		content_layout.addView(con_layout);

		if (NovoPresenterActivity.getTitlebarUserList() != null) {

			if (NovoPresenterActivity.isConnected
					&& NovoPresenterActivity.isShowDeviceList) {
				content_layout.addView(NovoPresenterActivity
						.getTitlebarUserList());
			} else {
				NovoPresenterActivity.getTitlebarUserList().hideUserWindow();
			}

		}

		if (NovoPresenterActivity.isShowConnectionLayout) {
			showConnectionWindow();
			titlebar_connection.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.bg_titlebar_active_icon));
		} else {
			hideConnectionWindow();
			titlebar_connection.setBackgroundDrawable(null);
		}

		if (isShowFuncList) {
			titlebar_funcList.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.bg_titlebar_active_icon));
			content_layout.addView(func_grid_layout);

		} else {
			titlebar_funcList.setBackgroundDrawable(null);
		}

		if (isShowSetting) {
			content_layout.addView(setting_layout);
		}

		if (isShowSettingPassword) {
			content_layout.addView(setting_password_layout);
		}

		if (isShowSettingDetail) {
			content_layout.addView(setting_detail_layout);
		}

		if (isShowSettingGroup) {
			content_layout.addView(setting_group_name_layout);
		}

		if (isShowSettingQuality) {
			content_layout.addView(setting_quality_layout);
		}
		if (isShowSettingMirrorQuality) {
			content_layout.addView(setting_mirror_quality_layout);
			updateMirrorValue();
		}
		if (isShowSettingLookup) {
			content_layout.addView(setting_lookup_layout);
		}

		if (isShowReset) {
			content_layout.addView(setting_reset_layout);
		}

		if (isShowSetting || isShowSettingDetail || isShowReset
				|| isShowSettingGroup || isShowSettingQuality
				|| isShowSettingMirrorQuality) {
			titlebar_setting.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bg_titlebar_active_icon));
		} else {
			titlebar_setting.setBackgroundDrawable(null);
		}

		if (NovoPresenterActivity.isShowDeviceList) {
			titlebar_list.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bg_titlebar_active_icon));
		}
		else {
			titlebar_list.setBackgroundDrawable(null);
		}

		if (isShowQrInfo) {
			mSessionInfoDialog.show();
		}

		// The lock screen appears only for connected non-host users while the session is locked.
		// The host and disconnected users always see it hidden.
		if (NovoPresenterActivity.isConnected) {
			if (NovoPresenterActivity.isLock) {
				if (!checkIfIsHost()) {
					lockScreenLayout.setVisibility(View.VISIBLE);
					closeReceivedDialog();
				}
				else {
					lockScreenLayout.setVisibility(View.GONE);
				}
			}
			else {
				lockScreenLayout.setVisibility(View.GONE);
			}
		}
		else {
			lockScreenLayout.setVisibility(View.GONE);
		}

		checkConnection();
	}

	private void closeReceivedDialog() {
		if (receivedFileDialog != null && receivedFileDialog.isShowing()) {
			receivedFileDialog.dismiss();
		}
	}

	private void updateMirrorValue() {
		int mirror_quality = getMirrorQuality();
		Log.i("BaseDocumentActivity", "get mirror_quality:" + mirror_quality);
		// Quality 1 to 3 maps to average, good and excellent. Any other value leaves the radio
		// group unchanged.
		switch (mirror_quality) {
		case 1:
			m_mirror_quality_average.setChecked(true);
			break;
		case 2:
			m_mirror_quality_good.setChecked(true);
			break;
		case 3:
			m_mirror_quality_excellent.setChecked(true);
			break;
		default:
			break;
		}
	}

	public boolean refreshProjection() {

		// Mirror-capable devices return true before any capture happens, so only non-mirroring
		// connections reach the JPEG path. The exception is a NovoTouch D1 that is not in full
		// screen, which falls through to the later checks.
		if (NovoConstant.isSupportMirror()
				&& !(NovoConstant.isNovoTouchD1() && !NovoPresenterActivity.isFullScreen)) {
			return true;
		}
		// m_commTask is dereferenced here before the null check further down, so that later check
		// never guards this line.
		if (NovoPresenterActivity.m_commTask.m_can_mirror == true) {
			return true;
		}

		Log.e("BaseDocumentActivity", "canSendImageData:"
				+ NovoPresenterActivity.canSendImageData);

		if (!NovoPresenterActivity.isConnected) {
			return false;
		}
		if (NovoPresenterActivity.m_commTask == null) {
			return false;
		}
		boolean canSend = NovoPresenterActivity.m_commTask.m_dataThread
				.isReadyToSend();
		if (!canSend) {
			return false;
		}
		if (!NovoPresenterActivity.canSendImageData) {
			return false;
		}
		if (!NovoPresenterActivity.m_commTask.m_dataThread.isDataConnected()) {
			Log.i("BaseDocumentActivity",
					"refreshProjection -> isDataConnected == false");
			return false;
		}

		Bitmap bm_new;

		// While the session info is shown, the QR panel is sent instead of the document. It is
		// fitted into a view of the full screen size so the receiver gets a full-screen frame.
		if (!isShowQrInfo) {
			bm_new = captureScreen();
		} else {
			Bitmap org_bm_new = NovoConstant.loadBitmapFromView(qr_info);
			ImageView iv = new ImageView(this);
			iv.setImageBitmap(org_bm_new);

			iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
			iv.setLayoutParams(new AbsListView.LayoutParams(screenWidth,
					fullScreenHeight));

			bm_new = loadBitmapFromView(iv);

			// Above 1920 pixels wide, the QR frame is halved on each axis when the presenter is
			// not in full screen. For example, 2560x1600 is sent as 1280x800.
			if (screenWidth > 1920 && !NovoConstant.isPresenterInFullScreen()) {
				bm_new = Bitmap.createScaledBitmap(bm_new,
						bm_new.getWidth() / 2,
						bm_new.getHeight() / 2, false);
			}

		}

		if (bm_new == null) {
			Log.i("BaseDocumentActivity",
					"refreshProjection -> bm_new == null");
			return false;
		}

		byte[] fBytes = null;
		try {

			ByteArrayOutputStream stream = new ByteArrayOutputStream();

			bm_new.compress(Bitmap.CompressFormat.JPEG,
					NovoPresenterActivity.quality_ratio, stream);
			fBytes = stream.toByteArray();
			// Each pass recompresses from the same bitmap, not from the earlier JPEG. A frame over
			// 1,000,000 bytes is retried at 80 when the ratio is above 90, otherwise at 50, then
			// once more at 40, and the frame is dropped if it still exceeds the limit.
			if (fBytes.length > 1000000) {
				stream.flush();
				stream.reset();
				if (NovoPresenterActivity.quality_ratio > 90) {
					bm_new.compress(Bitmap.CompressFormat.JPEG, 80, stream);
				} else {
					bm_new.compress(Bitmap.CompressFormat.JPEG, 50, stream);
				}
				fBytes = stream.toByteArray();
			}

			if (fBytes.length > 1000000) {
				stream.flush();
				stream.reset();
				bm_new.compress(Bitmap.CompressFormat.JPEG, 40, stream);
				fBytes = stream.toByteArray();
			}

			if (fBytes.length > 1000000) {
				return false;
			}

		} catch (Exception e1) {
			e1.printStackTrace();
			return false;
		}

		// Waits at most about five seconds for the data thread to become free, checking once a
		// second. After the fifth failed check the frame is discarded, yet the method still
		// returns true.
		int try_count = 0;
		while (true) {
			try_count++;
			if (NovoPresenterActivity.m_commTask.m_dataThread
					.isReadyToSend()) {
				NovoPresenterActivity.m_commTask.m_dataThread
				.setFileForDisplay(fBytes);

				break;
			} else {
				Log.e("BaseDocumentActivity",
						"can't send at the same time.");
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			if (try_count >= 5) {
				break;
			}
		}
		office_layout.setDrawingCacheEnabled(false);

		return true;
	}

	private void detectWifi() {

		// Drops any earlier receiver before registering a new one, so repeated calls do not stack
		// listeners. An unregister failure is only logged.
		try {
			if (wifiReceiver != null) {
				unregisterReceiver(wifiReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		wifiReceiver = new WifiReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		registerReceiver(wifiReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		// The document view is released before the superclass teardown.
		docView.destroy();
		super.onDestroy();
		Log.e("BaseDocumentActivity", "BaseDocumentActivity onDestroy");

		// Both receivers must have been registered by now; unregistering one that never was
		// throws.
		unregisterReceiver(wifiReceiver);
		unregisterReceiver(screenReceiver);

		snapshotHandler.removeCallbacks(snapshot_runnable);
	}

	protected void initDocument(File file) {
		scrollbar_layout = (LinearLayout) findViewById(R.id.scrollbar_layout);
		ppt_page_number = (TextView) findViewById(R.id.ppt_page_number);
		// Extension checks use a lower-cased name, so ".DOCX" matches. Any other extension fails
		// the assertion and docView stays unset.
		fileName = file.getName().toLowerCase(Locale.US);

		if (fileName.endsWith(".doc") || fileName.endsWith(".docx")) {
			scrollbar_layout.setVisibility(View.VISIBLE);
			docView = DocumentViewFactory.newWordView(this);
		} else if (fileName.endsWith(".xls") || fileName.endsWith(".xlsx")) {
			docView = DocumentViewFactory.newExcelView(this);
		} else if (fileName.endsWith(".ppt") || fileName.endsWith(".pptx")) {
			ppt_page_number.setVisibility(View.VISIBLE);
			docView = DocumentViewFactory.newPPTView(this);
		} else {
			Assert.fail();
		}

		docViewController = docView.getController();

		// PPT and Excel documents are paged
		if (fileName.endsWith(".ppt") || fileName.endsWith(".pptx")
				|| fileName.endsWith(".xls") || fileName.endsWith(".xlsx")) {
			final PageViewController page = (PageViewController) docViewController;
			if (fileName.endsWith(".ppt") || fileName.endsWith(".pptx")) {
				page_total = page.getPageCount();
			}
			page.setPageChangedListener(new PageViewController.PageChangedListener() {
				@Override
				public void onPageChanged(int pageNumber) throws Exception {
					Log.i("oliveoffice", "ppt/xls go to page:" + pageNumber);
					current_page = pageNumber;
					hide_phone_landscape_title_handler
							.removeCallbacks(hide_phone_landscape_title_runnable);
					if (fileName.endsWith(".ppt") || fileName.endsWith(".pptx")) {
						ppt_page_number.setText(page.getCurrentPage() + "/"
								+ page.getPageCount());
						// Each new slide is shown from its top-left corner.
						docViewController.scrollTo(0, 0, true);
					}
					// The projection refresh is delayed 300 ms, giving the new page time to render
					// before capture.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							refreshProjection();
						}
					}, 300);
				}
			});
		}

		docViewController.setPageScrollListener(new DocumentViewController.PageScrollListener() {
			@Override
			public void onPageScolled(boolean isFinished) {
				Log.i("BaseDocumentActivity", "Page scrolled. State : " + isFinished);
				hide_phone_landscape_title_handler
						.removeCallbacks(hide_phone_landscape_title_runnable);
				currentY = docViewController.getScrollY();
				Log.i("BaseDocumentActivity", "currentY : " + currentY);
				seekbar.setProgress(currentY);
				seekbar.moveScrollBar(currentY);
				// Only a finished scroll is mirrored, not each intermediate position.
				if (isFinished && NovoPresenterActivity.isConnected) {
					refreshProjection();
				}
			}
		});

		docViewController.setPageScaleListener(new DocumentViewController.PageScaleListener() {
			@Override
			public void onPageScaleChanged() {
				Log.i("BaseDocumentActivity", "Page scale changed.");
				m_isScaleChanged = true;
				// A scale change alters the scrollable height, so the seekbar range is reset
				// before the position.
				maxY = docViewController.getMaxScrollY();
				seekbar.setMax(maxY);
				Log.i("BaseDocumentActivity", "maxY:" + maxY);
				currentY = docViewController.getScrollY();
				Log.i("BaseDocumentActivity", "currentY : " + currentY);
				seekbar.setProgress(currentY);
				seekbar.moveScrollBar(currentY);
				// Word documents are captured one second after a zoom settles. Paged formats
				// refresh through their page listener instead.
				if (NovoPresenterActivity.isConnected
						&& (fileName.endsWith(".doc") || fileName.endsWith(".docx"))) {
					captureScreenHandler.postDelayed(captureScreenRunnable, 1000);
				}
			}
		});
	}

	public Handler snapshotHandler;
	public final Runnable snapshot_runnable = new Runnable() {
		@Override
		public void run() {
			System.out.println("snapshot_runnable canGetSnaphot:"
					+ canGetSnaphot);
			// Refreshes only while snapshots are allowed. This runnable must be removed in
			// onDestroy so it cannot fire after teardown.
			if (canGetSnaphot) {
				refreshProjection();
			}
		}
	};

	private ImageView titlebar_uploading_seperator;

	protected boolean isShowSettingGroup = false;

	byte[] fBytes = null;

	final Runnable captureScreenRunnable = new Runnable() {
		@Override
		public void run() {

			System.out.println("mirror");
			if (NovoPresenterActivity.m_commTask != null) {
				refreshProjection();
			}
		}
	};

}
