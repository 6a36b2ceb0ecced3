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
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.blocks.DrawingOnPdf;
import com.obnebex.novopresenter.blocks.TouchViewPdf;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.utils.NovoConstant;
import com.obnebex.novopresenter.utils.PDFReader;
import com.radaee.util.PDFFileStream;
import com.radaee.view.PDFViewThumb;
import java.io.ByteArrayOutputStream;

public class PDFReaderActivity extends Activity implements
		PDFReader.PDFReaderListener, PDFViewThumb.PDFThumbListener, EncoderAsyncTask.MediaCodecListener {
	private LinearLayout func_grid_layout;
	private LinearLayout setting_layout;
	private LinearLayout setting_password_layout;
	private LinearLayout setting_detail_layout;
	private LinearLayout setting_group_name_layout;
	private LinearLayout setting_quality_layout;
	private LinearLayout setting_mirror_quality_layout;
	private LinearLayout setting_lookup_layout;
	private LinearLayout setting_reset_layout;

	public TouchViewPdf touchView;
	private DrawingOnPdf drawing;
	private Dialog version_not_match_dialog;
	private Dialog reconnection_dialog;
	private Dialog accept_host_presenter_dialog;
	private Dialog request_accepted_dialog;
	private PopupWindow download_notification;
	private Dialog receivedFileDialog;
	private Dialog server_busy_dialog;
	private Dialog not_in_group_dialog;
	private Dialog query_server_status_dialog;
	private Dialog mSessionInfoDialog;

	private RadioButton m_mirror_quality_excellent;
	private RadioButton m_mirror_quality_good;
	private RadioButton m_mirror_quality_average;

	private Handler connectHandler;

	private IpDB myIpDB;
	public int screenWidth;
	public int screenHeight;

	private FrameLayout pdfview;

	private RelativeLayout pdf_layout;
	private ImageView titlebar_list;
	private ImageView titlebar_funcList;
	private ImageView titlebar_setting;

	private EditText input_ip;
	private SharedPreferences settings;

	private RelativeLayout qr_info;
	private RelativeLayout con_layout;
	private AbsoluteLayout circle_plate_layout;
	private ImageView connected_pin_status;
	protected boolean isShowFuncList;
	protected boolean isShowSetting = false;
	protected boolean isShowSettingPassword;
	protected boolean isShowSettingDetail;
	protected boolean isShowSettingGroup;
	protected boolean isShowSettingQuality;
	protected boolean isShowSettingMirrorQuality;
	protected boolean isShowSettingLookup;
	protected boolean isShowReset;
	protected boolean isShowQrInfo;
	private ImageView titlebar_connection;
	private RelativeLayout root_layout;
	protected int count = 7;
	private FrameLayout lockScreenLayout;

	private boolean isShowCircle = false;

	private TextView count_down_second_text;

	private int HOST = 1;

	private boolean isOnPause = false;
	private Bitmap snapshot;
	private int accept_role;

	protected boolean isLeavePdf = false;
	boolean isReconnectSuccess = true;
	byte[] fBytes = null;

	private PDFFileStream stream = new PDFFileStream();

	private volatile boolean canGetSnaphot = true;

	/**
	 * update lockScreenLayout && PDF layout
	 */
	protected void updateLayout() {
		pdf_layout.removeAllViews();
		System.out.println("circle_plate_layout.VISIBLE:" + View.VISIBLE);
		if (isShowCircle == true) {
			System.out.println("isShowCircle==true");
			if (touchView != null) {
				System.out.println("add touchView");
				pdf_layout.addView(touchView);
			}
			if (drawing != null) {
				System.out.println("add drawing");
				pdf_layout.addView(drawing);

			}
			if (circle_plate_layout != null) {
				pdf_layout.addView(circle_plate_layout);
			}
		} else {
			System.out.println("add pdf view");
			pdf_layout.addView(pdfview);
		}

		pdf_layout.addView(con_layout);

		if (NovoPresenterActivity.getTitlebarUserList() != null) {
			if (NovoPresenterActivity.isConnected == true && NovoPresenterActivity.isShowDeviceList == true) {
				pdf_layout.addView(NovoPresenterActivity.getTitlebarUserList());
			} else {
				NovoPresenterActivity.getTitlebarUserList().hideUserWindow();
			}
		}
		if (NovoPresenterActivity.isShowConnectionLayout == true) {
			showConnectionWindow();
			titlebar_connection
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.bg_titlebar_active_icon));
		} else {
			hideConnectionWindow();
			titlebar_connection.setBackgroundDrawable(null);
		}
		if (isShowFuncList && isShowFuncList == true) {
			titlebar_funcList.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bg_titlebar_active_icon));
			pdf_layout.addView(func_grid_layout);
		} else {
			titlebar_funcList.setBackgroundDrawable(null);
		}

		if (isShowSetting && isShowSetting == true) {
			pdf_layout.addView(setting_layout);
		}
		if (isShowSettingPassword && isShowSettingPassword == true) {
			pdf_layout.addView(setting_password_layout);
		}
		if (isShowSettingDetail && isShowSettingDetail == true) {
			pdf_layout.addView(setting_detail_layout);
		}
		if (isShowSettingGroup && isShowSettingGroup == true) {
			pdf_layout.addView(setting_group_name_layout);
		}
		if (isShowSettingQuality && isShowSettingQuality == true) {
			pdf_layout.addView(setting_quality_layout);
		}
		if (isShowSettingMirrorQuality && isShowSettingMirrorQuality == true) {
			pdf_layout.addView(setting_mirror_quality_layout);
			updateMirrorValue();
		}
		if (isShowSettingLookup && isShowSettingLookup == true) {
			pdf_layout.addView(setting_lookup_layout);
		}
		if (isShowReset && isShowReset == true) {
			pdf_layout.addView(setting_reset_layout);
		}

		if (isShowSetting == false && isShowSettingDetail == false
				&& isShowReset == false && isShowSettingGroup == false
				&& isShowSettingQuality == false
				&& isShowSettingMirrorQuality == false) {
			titlebar_setting.setBackgroundDrawable(null);
		} else {
			titlebar_setting
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.bg_titlebar_active_icon));
		}
		if (NovoPresenterActivity.isShowDeviceList == true) {
			titlebar_list.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bg_titlebar_active_icon));
		} else {
			titlebar_list.setBackgroundDrawable(null);
		}
		if (isShowQrInfo == true) {
			mSessionInfoDialog.show();
		}

		if (NovoPresenterActivity.isConnected == true && NovoPresenterActivity.isLock == true) {
			if (checkIfIsHost() == false) {
				lockScreenLayout.setVisibility(View.VISIBLE);
				closeReceivedDialog();
			} else {
				lockScreenLayout.setVisibility(View.GONE);
			}
		} else {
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
		Log.i("PDFReaderActivity", "get mirror_quality:" + mirror_quality);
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
		}
	}

	// if error happen in transfering data
	protected void disconnectForError() {
		if (NovoPresenterActivity.bTablet) {
			NovoPresenterActivity.isShowConnectionLayout = false;
			updateLayout();
			count = 7;
			connectHandler.removeCallbacks(connect_runnable);
		}
	}

	/**
	 * show preview image.
	 * 
	 * @param screenshot
	 */
	protected void receiveScreenshot(Bitmap screenshot, int userId) {
		BitmapDrawable bp = new BitmapDrawable(screenshot);
		if (NovoPresenterActivity.getTitlebarUserList() != null) {
			NovoPresenterActivity.getTitlebarUserList().setPreviewImage(screenshot, userId);
		}

		if (NovoPresenterActivity.bTablet == true) {
			System.out.println("set preview");
			refreshProjection();
		}
	}

	protected void showServerBusyDialog() {
		if (query_server_status_dialog.isShowing() == true) {
			query_server_status_dialog.dismiss();
			server_busy_dialog.show();
		}

	}

	protected void showReceivedFileDialogOrNotification() {
		if (NovoPresenterActivity.isLock == false) {
			receivedFileDialog.show();
		} else {
			showReceivedFileNotification();
		}
	}

	private void showReceivedFileNotification() {
		download_notification.showAtLocation(root_layout, Gravity.TOP
				| Gravity.LEFT, 0, 0);
		new Handler().postDelayed(new Runnable() {
			public void run() {
				download_notification.dismiss();
			}
		}, 5000);
	}

	protected void showNotInGroupDialog() {
		if (not_in_group_dialog != null) {
			if (not_in_group_dialog.isShowing() == false) {
				NovoPresenterActivity.isShowConnectionLayout = false;
				updateLayout();
				not_in_group_dialog.show();
			}
		}

	}

	protected void saveIpToDB() {
		Log.i("PDFReaderActivity", "ipput_ip:" + input_ip.getText());
		String ip = input_ip.getText().toString();
		long time = System.currentTimeMillis();

		if (myIpDB.queryIp(ip) == 0) {// new IP
			Log.i("PDFReaderActivity", "insert ip " + ip + " at time " + time);
			if (ip.length() > 0) {
				myIpDB.insert(ip, time);
			}

		} else {// ip in db
			Log.i("PDFReaderActivity", "update ip " + ip + " at time " + time);
			myIpDB.update(ip, time);
		}
		NovoPresenterActivity.connectedIpInDB = myIpDB.getSortedIpInDB();

	}

	private void saveConnectedSSID(WifiManager m_wifiMgr) {
		if (m_wifiMgr == null) {
			m_wifiMgr = (WifiManager) this
					.getSystemService(Context.WIFI_SERVICE);
		}

		SharedPreferences.Editor PE = settings.edit();
		PE.putString("connected_ssid", m_wifiMgr.getConnectionInfo().getSSID());
		PE.commit();
		System.out.println("save connected_ssid:"
				+ m_wifiMgr.getConnectionInfo().getSSID());
	}

	protected void showVersionNotMatchDialog() {
		if (version_not_match_dialog.isShowing() == false) {
			version_not_match_dialog.show();
		}
	}

	protected void showReconnectionDialog() {
		Log.i("PDFReaderActivity", "showReconnectionDialog");
		isReconnectSuccess = false;
		if (reconnection_dialog.isShowing() == false) {
			reconnection_dialog.show();
		}
	}

	protected void showAcceptHostPresenterDialog() {
		if (!NovoPresenterActivity.isConnected || NovoPresenterActivity.m_commTask == null
				|| NovoPresenterActivity.m_commTask.nvc_model == null) {
			return;
		}
		
		if (CommTask.getModel() == 1
				|| NovoConstant.isB100()
				|| ((CommTask.getModel() == 0 || CommTask.getModel() == 2) && CommTask.double_rva_version >= 2.5)
				|| (NovoConstant.isNovoCast() && CommTask.double_rva_version >= 3.0)) {
			count_down_second_text.setVisibility(View.VISIBLE);
		} else {
			count_down_second_text.setVisibility(View.GONE);
		}

		if (accept_host_presenter_dialog.isShowing() == false) {
			if (isOnPause == true) {
				bringApplicationToFront();
			}
			accept_host_presenter_dialog.show();
		}

	}

	private void bringApplicationToFront() {
		KeyguardManager myKeyManager = (KeyguardManager) this
				.getSystemService(Context.KEYGUARD_SERVICE);

		if (!myKeyManager.inKeyguardRestrictedInputMode()) {
			Log.d("TAG", "====Bringging Application to Front====");

			Intent notificationIntent = new Intent(PDFReaderActivity.this,
					PDFReaderActivity.class);
			notificationIntent
					.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			PendingIntent pendingIntent = PendingIntent.getActivity(
					PDFReaderActivity.this, 0, notificationIntent, 0);
			try {
				pendingIntent.send();

			} catch (PendingIntent.CanceledException e) {
				e.printStackTrace();
			}
		}
	}

	public void showRequestIsAccepted() {
		if (NovoPresenterActivity.isConnected == true
				&& (NovoPresenterActivity.g_is_edition == 1 || (NovoPresenterActivity.g_is_edition == 2 && accept_role == HOST))) {

			if (request_accepted_dialog.isShowing() == false) {
				request_accepted_dialog.show();
			}
		}

	}

	protected Bitmap getScreenShotImage() {
		Bitmap savebmp = null;

		if (NovoPresenterActivity.m_is_imageReader_inited == true && NovoConstant.isSupportMirror()) {
			synchronized (NovoPresenterActivity.m_preview_obj) {
				if (NovoPresenterActivity.latestBitmap != null) {
					int width = NovoPresenterActivity.latestBitmap.getWidth();
					int height = NovoPresenterActivity.latestBitmap.getHeight();
					Log.i("PDFReaderActivity", "getScreenShotImage width:"
							+ width);
					Log.i("PDFReaderActivity", "getScreenShotImage height:"
							+ height);

					float x_ratio = (float) 279 / width;
					float y_ratio = (float) 174 / height;
					float ratio = x_ratio;
					if (y_ratio > x_ratio) {
						ratio = x_ratio;
					} else {
						ratio = y_ratio;
					}

					BitmapFactory.Options resample = new BitmapFactory.Options();

					resample.inPurgeable = true;

					savebmp = Bitmap.createScaledBitmap(
							NovoPresenterActivity.latestBitmap,
							(int) (width * ratio), (int) (height * ratio),
							false);
				} else {
					// captureScreen() leaves the unscaled capture in snapshot
					captureScreen();

					int width = snapshot.getWidth();
					int height = snapshot.getHeight();
					Log.i("PDFReaderActivity", "getScreenShotImage width:"
							+ width);
					Log.i("PDFReaderActivity", "getScreenShotImage height:"
							+ height);

					float x_ratio = (float) 279 / width;
					float y_ratio = (float) 174 / height;
					float ratio = x_ratio;
					if (y_ratio > x_ratio) {
						ratio = x_ratio;
					} else {
						ratio = y_ratio;
					}

					BitmapFactory.Options resample = new BitmapFactory.Options();

					resample.inPurgeable = true;

					savebmp = Bitmap.createScaledBitmap(snapshot,
							(int) (width * ratio), (int) (height * ratio),
							false);
				}
			}
		} else {

			captureScreen();

			int width = snapshot.getWidth();
			int height = snapshot.getHeight();
			Log.i("PDFReaderActivity", "getScreenShotImage width:" + width);
			String s = "getScreenShotImage height:" + height;
			Log.i("PDFReaderActivity", s);

			float x_ratio = (float) 279 / width;
			float y_ratio = (float) 174 / height;
			float ratio = x_ratio;
			if (y_ratio > x_ratio) {
				ratio = x_ratio;
			} else {
				ratio = y_ratio;
			}

			BitmapFactory.Options resample = new BitmapFactory.Options();

			resample.inPurgeable = true;

			savebmp = Bitmap.createScaledBitmap(snapshot, (int) (width * ratio),
					(int) (height * ratio), false);
		}

		return savebmp;
	}

	// refresh, and send the screenshot for projection
	public boolean refreshProjection() {
		if (!((NovoConstant.isSupportMirror() == false ||
				(NovoConstant.isNovoTouchD1() == true && NovoPresenterActivity.isFullScreen == false)) &&
				NovoPresenterActivity.m_commTask.m_can_mirror == false)) {
			return true;
		}
		Log.e("PDFReaderActivity", "canSendImageData:" + NovoPresenterActivity.canSendImageData);

		Log.i("PDFReaderActivity", "refreshProjection isLeavePdf:"
				+ isLeavePdf);
		if (isLeavePdf == true) {

			return false;
		}
		if (NovoPresenterActivity.m_commTask == null) {

			return false;
		}

		byte[] fBytes = null;

		boolean isReady = NovoPresenterActivity.m_commTask.m_dataThread.isReadyToSend();
		if (isReady == false) {
			return false;
		}
		if (NovoPresenterActivity.canSendImageData == false) {
			return false;
		}
		if (NovoPresenterActivity.m_commTask.m_dataThread.isDataConnected() == false) {
			Log.i("PDFReaderActivity",
					"refreshProjection -> isDataConnected == false");
			return false;
		}

		if (isShowQrInfo == false) {
			snapshot = captureScreen();
		} else {
			Bitmap org_bm_new = NovoConstant.loadBitmapFromView(qr_info);

			ImageView iv = new ImageView(PDFReaderActivity.this);
			iv.setImageBitmap(org_bm_new);
			iv.setScaleType(ImageView.ScaleType.FIT_CENTER);

			iv.setLayoutParams(new AbsListView.LayoutParams(screenWidth,
					screenHeight));
			snapshot = loadBitmapFromView(iv);
			if (screenWidth > 1920 && NovoConstant.isPresenterInFullScreen() == false) {
				snapshot = Bitmap.createScaledBitmap(snapshot,
						(int) (snapshot.getWidth() / 2),
						(int) (snapshot.getHeight() / 2), false);
			}
		}

		if ((snapshot != null)) {

			try {
				ByteArrayOutputStream stream = new ByteArrayOutputStream();

				snapshot.compress(Bitmap.CompressFormat.JPEG, NovoPresenterActivity.quality_ratio,
						stream);
				fBytes = stream.toByteArray();

				if (fBytes.length > 1000000) {// if size biger than 1MB, redo it
					stream.flush();
					stream.reset();

					if (NovoPresenterActivity.quality_ratio > 90) {
						snapshot.compress(Bitmap.CompressFormat.JPEG, 80,
								stream);
					} else {
						snapshot.compress(Bitmap.CompressFormat.JPEG, 50,
								stream);
					}

					fBytes = stream.toByteArray();

				}
				if (fBytes.length > 1000000) {// if size biger than 1MB, redo it
					stream.flush();
					stream.reset();

					snapshot.compress(Bitmap.CompressFormat.JPEG, 40, stream);
					fBytes = stream.toByteArray();
				}

				if (fBytes.length > 1000000) {// if size still biger than 1MB, give up
					return false;

				}
				
			} catch (Exception e1) {
				e1.printStackTrace();
				return false;
			}

			int try_count = 0;
			do {
				try_count++;
				boolean isReadyToSend = NovoPresenterActivity.m_commTask.m_dataThread
						.isReadyToSend();
				if (isReadyToSend == true) {
					NovoPresenterActivity.m_commTask.m_dataThread.setFileForDisplay(fBytes);

					break;
				} else {
					Log.e("PDFReaderActivity",
							"can't send at the same time.");
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			} while (try_count < 5);

		} else {
			Log.i("PDFReaderActivity", "refreshProjection -> bm_new == null");
			return false;
		}

		root_layout.setDrawingCacheEnabled(false);
		return true;
	}

	public Bitmap captureScreen() {
		Log.i("PDFReaderActivity", "call captureScreen()");
		canGetSnaphot = false;
		snapshot = loadBitmapFromView(root_layout);

		Log.i("PDFReaderActivity", "captureScreen screenWidth:" + screenWidth);
		Log.i("PDFReaderActivity", "captureScreen screenHeight:" + screenHeight);
		if (screenWidth > 1920 && NovoConstant.isPresenterInFullScreen() == false) {
			return Bitmap.createScaledBitmap(snapshot,
					(int) (snapshot.getWidth() / 2),
					(int) (snapshot.getHeight() / 2), false);
		} else {
			canGetSnaphot = true;
			if (snapshot == null) {
				return null;
			}
			return snapshot;
		}

	}

	/**
	 * set connected device image status
	 */
	private void checkPinNecessary() {
		boolean isPinNecessary = NovoPresenterActivity.m_commTask.getPinNeccesary();
		if (isPinNecessary) {
			connected_pin_status.setVisibility(View.INVISIBLE);
		} else {
			connected_pin_status.setVisibility(View.VISIBLE);
		}
	}

	protected boolean checkIfIsHost() {
		boolean isHost = false;
		int host_id = (NovoPresenterActivity.m_commTask.getHostUser());
		int my_id = (NovoPresenterActivity.m_commTask.getMyUserID());
		System.out.println("hostUser id:" + NovoPresenterActivity.m_commTask.getHostUser());
		System.out.println("myUser id:" + NovoPresenterActivity.m_commTask.getMyUserID());
		if (host_id == my_id) {
			System.out.println("is host");
			if (connected_pin_status != null) {

				if (CommTask.double_rva_version < 2.4) {// old server-> auto show isHost
											// image
					connected_pin_status.setVisibility(View.VISIBLE);
				} else {
					checkPinNecessary();
				}
			}
			isHost = true;
		} else {
			System.out.println("not host");
			if (connected_pin_status != null) {
				connected_pin_status.setVisibility(View.INVISIBLE);
			}
		}

		return isHost;

	}

	protected void hidePopupWindow() {
		NovoPresenterActivity.isShowConnectionLayout = false;
		isShowSetting = false;
		isShowSettingDetail = false;
		isShowSettingQuality = false;
		isShowSettingMirrorQuality = false;
		isShowSettingLookup = false;
		isShowSettingPassword = false;
		isShowReset = false;
		NovoPresenterActivity.isShowDeviceList = false;
		updateLayout();
	}

}
