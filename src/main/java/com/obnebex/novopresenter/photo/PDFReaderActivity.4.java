package com.obnebex.novopresenter.photo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.blocks.TouchViewPdf;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.utils.PDFReader;
import com.radaee.view.PDFViewThumb;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.Charset;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class PDFReaderActivity extends Activity implements
		PDFReader.PDFReaderListener, PDFViewThumb.PDFThumbListener, EncoderAsyncTask.MediaCodecListener {
	public static int gestureMode = 0;
	public TouchViewPdf 		touchView;
	public WifiManager 			m_wifiMgr;
	public long					screen_on_time;

	private long        		m_create_time;
	private boolean 			m_is_show_mirror_permission;
	private boolean     		isShowCircle = false;
	private boolean				bOpenFileChooser=false;
	private boolean     		isOnPause=false;
	private boolean     		isOpenEmail=false;
	private long        		m_update_time_memory;

	private TextView m_lastSessionIP;
	private EditText editPIN;
	private TextView txtPIN;
	private RelativeLayout 				device_reset_layout;
	private Button yes_con;
	private Button no_con;
	private ImageView 			titlebar_back;
	private ImageView 			titlebar_circle_plate_center_seperator;
	private ImageView 			titlebar_list;
	private ImageView 				titlebar_preview;
	private FrameLayout 			titlebar_play_pause;
	private ImageView 			titlebar_play_pause_state;
	private ImageView			titlebar_play_pause_seperator;
	private ImageView 			titlebar_list_seperator;
	private ImageView			titlebar_connection;
	private ImageView			titlebar_connection_seperator;
	private TextView 					device_reset_text;
	private LinearLayout 		connected_result_layout;
	private Dialog first_launch_reconnect_dialog;

	public void updateTitlebarPresentationIcon() {
		if (NovoPresenterActivity.isConnected) {
			// The state icon is shown only for play/pause states 57 and 58 while connected; when
			// disconnected the whole play/pause control is hidden.
			if (NovoPresenterActivity.play_pause_state == 57
					|| NovoPresenterActivity.play_pause_state == 58) {
				showPlayPauseIcon();
			}else{
				titlebar_play_pause_state.setVisibility(View.INVISIBLE);
			}
		}else{
			titlebar_play_pause.setVisibility(View.INVISIBLE);
		}
	}
	protected void showPlayPauseIcon() {
		titlebar_play_pause.setVisibility(View.VISIBLE);
		titlebar_play_pause_state.setVisibility(View.VISIBLE);
		// The state icon is kept visible only when the receiver reports version 2.2 or later;
		// older receivers get the frame without the icon.
		if(CommTask.double_rva_version>=2.2){
			titlebar_play_pause_state.setVisibility(View.VISIBLE);
		}else{
			titlebar_play_pause_state.setVisibility(View.INVISIBLE);
		}
	}
	private void checkServerVersion() {
		
		// The counter is incremented before the thread starts, so the value read inside run() is
		// this attempt's number; a retry from the IOException handler increments it again.
		NovoPresenterActivity.m_count_check_server_version++;
		new Thread(){
			public void run() {
				try {
					URL url;
					// The shared counter picks the endpoint: the first attempt uses the domain
					// name, the second the literal IP address, and any later call resets the
					// counter to zero and gives up without a request.
					if(NovoPresenterActivity.m_count_check_server_version==1){
						Log.i("PDFReaderActivity", "########################checkServerVersion with url");
						url = new URL("https://download.updates.example/api/application/newVersion/2");
					}else if(NovoPresenterActivity.m_count_check_server_version==2){
						Log.i("PDFReaderActivity", "########################checkServerVersion with ip");
						url = new URL("https://203.0.113.10/api/application/newVersion/2");
					}else{
						Log.i("PDFReaderActivity", "########################checkServerVersion m_count_check_server_version reset");
						NovoPresenterActivity.m_count_check_server_version=0;
						return;
					}
					HttpsURLConnection httpsConn = (HttpsURLConnection) url.openConnection();
					httpsConn.setRequestMethod("GET");
					httpsConn.setHostnameVerifier(new HostnameVerifier() {
						@Override
						public boolean verify(String hostname, SSLSession session) {
							// Verification always checks the certificate against the fixed domain
							// name rather than the host actually connected to, so the second
							// attempt by bare IP address still passes if the server presents that
							// domain's certificate.
							return HttpsURLConnection.getDefaultHostnameVerifier().verify("download.updates.example", session);
						}
					});
					int responseCode = httpsConn.getResponseCode();
					Log.i("PDFReaderActivity", "########################responseCode:" + responseCode);
					if (responseCode == HttpsURLConnection.HTTP_OK) {
						// A successful response clears the counter so the next daily check starts
						// again from the domain-name endpoint.
						NovoPresenterActivity.m_count_check_server_version=0;
						InputStream is = httpsConn.getInputStream();
						BufferedReader reader = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
						StringBuilder total = new StringBuilder();
						String line;
						while ((line = reader.readLine()) != null) {
							total.append(line);
						}
						if (reader != null) {
							reader.close();
						}
						String result = total.toString();
						if (result != null && result.length() > 0) {
							Log.i("PDFReaderActivity", "server version:" + result);
							String new_version_available_string = getResources().getString(R.string.new_version_available, result);
							
							// Only the text after the last dot is compared, so a reply of "3.1.45"
							// yields 45; a reply without a dot is parsed whole, and non-numeric
							// text throws NumberFormatException, which the generic catch below
							// absorbs.
							int serverVersionCode = Integer.parseInt(result.substring(result.lastIndexOf(".") + 1));
							Log.i("PDFReaderActivity", "serverVersionCode:" + serverVersionCode);
							try {
								PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
								int versionCode = packageInfo.versionCode;
								Log.i("PDFReaderActivity", "versionCode:" + versionCode);
								if (versionCode < serverVersionCode) {
									Message msg = new Message();
									msg.what = 1024;
									msg.obj = new_version_available_string;
									// This runs on a worker thread, so the prompt text is handed
									// to the UI thread through the handler instead of touching
									// views here.
									m_msgHandler.sendMessage(msg);
								}
							} catch (PackageManager.NameNotFoundException e) {
								e.printStackTrace();
							}
							
						}
						// Returning on HTTP 200 skips the catch blocks; a non-200 response simply
						// ends the thread with no retry.
						return;
					}

				} catch (IOException e) {
					Log.i("PDFReaderActivity", "checkServerVersion internet can NOT work 2");
					// Only a failure on the first attempt (counter 1) triggers one retry via the
					// IP endpoint; a failure on the second leaves the counter at 2 until the next
					// call resets it.
					if(NovoPresenterActivity.m_count_check_server_version<2){
						checkServerVersion();
					}
					e.printStackTrace();
				} catch (Exception e) {
					Log.i("PDFReaderActivity", "checkServerVersion internet can NOT work 3");
					e.printStackTrace();
				}
			}
		}.start();
	}
	private EditText input_pin;
	private EditText                   	input_ip;
	private EditText input_name;
	private  ToggleButton                    	isPinRequire;
	private  boolean is_phone_landscape;
	private String memory_ip;
	private String memory_pin;
	private String memory_name;
	private String model;
	private SharedPreferences 			settings;
	protected boolean				isGotoAnothterActivity;

	private void initFirstLaunchReconnectDialog() {
		first_launch_reconnect_dialog = new Dialog(PDFReaderActivity.this, R.style.share_note_style);
		first_launch_reconnect_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		first_launch_reconnect_dialog.setContentView(R.layout.first_launch_reconnect_dialog);
		m_lastSessionIP = (TextView) first_launch_reconnect_dialog.findViewById(R.id.lastSessionIP);
		editPIN = (EditText) first_launch_reconnect_dialog.findViewById(R.id.editPIN);
		txtPIN = (TextView) first_launch_reconnect_dialog.findViewById(R.id.txtPIN);
		yes_con = (Button) first_launch_reconnect_dialog.findViewById(R.id.yes_con);
		no_con = (Button) first_launch_reconnect_dialog.findViewById(R.id.no_con);
		yes_con.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				first_launch_reconnect_dialog.dismiss();
				input_ip.setText(memory_ip);
				input_name.setText(memory_name);
				// An empty PIN field turns the PIN requirement off; otherwise the typed PIN is
				// copied into the main PIN input before connecting.
				if(editPIN.getText().toString().length()==0){
					isPinRequire.setChecked(false);
				}else{
					isPinRequire.setChecked(true);
					input_pin.setText(editPIN.getText().toString());
				}
				click_connect();
			}
		});
		no_con.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				first_launch_reconnect_dialog.dismiss();
			}
		});
	}

	private void showFistLaunchReconnectDialog() {
		Log.i("PDFReaderActivity", "showFistLaunchReconnectDialog");
		m_wifiMgr = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		String ssid=m_wifiMgr.getConnectionInfo().getSSID();
		String memory_ssid= settings.getString("connected_ssid", "");


		memory_ip = settings.getString("input_ip", "");
		memory_pin = settings.getString("pin", "");
		memory_name = settings.getString("input_name", "");
		Log.i("PDFReaderActivity", "ssid:" + ssid);
		Log.i("PDFReaderActivity", "memory_ssid:" + memory_ssid);
		Log.i("PDFReaderActivity", "memory_ip:" + memory_ip);
		Log.i("PDFReaderActivity", "memory_name:" + memory_name);

		// Offers reconnection only when the current Wi-Fi SSID is non-empty and equals the SSID
		// saved with the last session, an IP address was saved, and the dialog is not already
		// open.
		if (ssid != null && memory_ssid != null && memory_ip != null && memory_ip.length() > 0 && ssid.length() > 0 && memory_ssid.length() > 0
				&& ssid.equals(memory_ssid) && !first_launch_reconnect_dialog.isShowing()) {
			first_launch_reconnect_dialog.show();
			m_lastSessionIP.setText(memory_ip);
			// "----" is stored when no PIN was used, so it is treated like an empty PIN and not
			// copied into the fields.
			if (memory_pin != null && memory_pin.length() > 0&&!memory_pin.equals("----")) {
				editPIN.setText(memory_pin);
				input_pin.setText(memory_pin);
				isPinRequire.setChecked(true);
			}
		}
	}

	protected boolean isLeavePdf=false;


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.i("PDFReaderActivity", "onkeydown");
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			long key_time=System.currentTimeMillis();
			// Back presses within 3 seconds of creation are swallowed, as are all presses while
			// the session is locked.
			if(key_time-m_create_time>=3000L){
				Log.i("PDFReaderActivity", "onkeydown NovoPresenterActivity.isLock:"+NovoPresenterActivity.isLock);
				if(!NovoPresenterActivity.isLock){
					if(is_phone_landscape){
						titlebar_back.performClick();
					}else{
						Log.i("PDFReaderActivity", "onkeydown gestureMode:"+gestureMode);
						// In gesture mode 1, Back leaves that mode and redraws instead of closing
						// the screen; only mode 0 lets Back fall through to the default handling.
						if (gestureMode == 1) {
							circle_center_count++;
							touchView=null;
							hideCircle();
							isShowCircle=false;
							gestureMode = 0;
							updateLayout();
						} else {
							Log.i("PDFReaderActivity", "onkeydown set isleavepdf=true");
							isLeavePdf=true;
							return super.onKeyDown(keyCode, event);
						}
					}
				}
			}
		}
		// Returning false without calling super means the key is not passed to the default
		// handling, so the activity stays open.
		return false;
	}

	protected int circle_center_count = 0;
	@Override
	protected void onResume() {
		super.onResume();
		// While the mirroring permission prompt is showing, resuming skips all the normal refresh
		// work; the flag is cleared one second later so the next resume proceeds normally.
		if (m_is_show_mirror_permission) {
			new Handler().postDelayed(new Runnable() {
				public void run() {
					m_is_show_mirror_permission = false;
				}
			}, 1000);
		} else {
			Message.obtain(PDFReaderActivity.this.m_msgHandler, 1054)
					.sendToTarget();
			Log.i("PDFReaderActivity", "onResume isReconnectSuccess:" + isReconnectSuccess);

			if (isReconnectSuccess) {
				if (reconnection_dialog != null && reconnection_dialog.isShowing()) {
					reconnection_dialog.dismiss();
				}
			}

			NovoPresenterActivity.isInVotingScreen = false;
			if (NovoPresenterActivity.m_commTask != null) {
				NovoPresenterActivity.m_commTask.setUserDisconnect(false);
				NovoPresenterActivity.m_commTask.setHandler(m_msgHandler);
			}

			// check server version at most once a day
			m_update_time_memory = settings.getLong("update_time", 0);
			long current_time = System.currentTimeMillis();
			Log.i("PDFReaderActivity", "current_time - m_update_time_memory:" + (current_time - m_update_time_memory));
			if (m_update_time_memory == 0) {
				settings.edit().putLong("update_time", current_time).commit();
				checkServerVersion();
			} else if (current_time - m_update_time_memory > 86400000L) {
				settings.edit().putLong("update_time", current_time).commit();
				checkServerVersion();
			}

			if (NovoPresenterActivity.g_is_edition == 3) {
				titlebar_list_seperator.setVisibility(View.GONE);
				titlebar_preview.setVisibility(View.GONE);
			}

			if (NovoPresenterActivity.isConnected) {
				NovoPresenterActivity.m_commTask.start_send_keepalive_msg();
			}

			bOpenFileChooser=false;

			// For "NovoConnect" models most title bar controls and the reset layout are hidden
			// regardless of connection or edition.
			if (model.contains("NovoConnect")) {
				titlebar_play_pause_seperator.setVisibility(View.GONE);
				titlebar_play_pause.setVisibility(View.GONE);
				titlebar_circle_plate_center_seperator.setVisibility(View.GONE);
				titlebar_connection.setVisibility(View.GONE);
				titlebar_connection_seperator.setVisibility(View.GONE);
				titlebar_list.setVisibility(View.GONE);
				titlebar_list_seperator.setVisibility(View.GONE);
				titlebar_preview.setVisibility(View.GONE);
				device_reset_text.setVisibility(View.GONE);
				device_reset_layout.setVisibility(View.GONE);
			}
			if (!NovoPresenterActivity.isConnected) {
				// The reconnect offer appears only after a real pause, not when returning from
				// email or another activity of this app; all three flags are cleared just below,
				// so each pause triggers at most one offer.
				if(isOnPause&&!isOpenEmail&&!isGotoAnothterActivity){
					showFistLaunchReconnectDialog();
				}
			}
			isOnPause=false;
			isOpenEmail=false;
			isGotoAnothterActivity=false;
			updateTitlebarPresentationIcon();
			updateLayout();
		}
	}

	private Dialog reconnection_dialog;
	boolean isReconnectSuccess = true;

	@Override
	protected void onPause() {
		super.onPause();
		// Pausing for the mirroring permission prompt is ignored so that returning from it does
		// not count as leaving the screen.
		if (!m_is_show_mirror_permission) {
			isOnPause = true;
			if (NovoPresenterActivity.m_commTask != null) {
			}
			hidePopupWindow();
			// The QR code is closed unless the connection layout is both flagged and actually
			// visible.
			if (!NovoPresenterActivity.isShowConnectionLayout || connected_result_layout.getVisibility() != View.VISIBLE) {
				closeQRcode();
			}
			if (NovoPresenterActivity.getTitlebarUserList() != null)
				NovoPresenterActivity.getTitlebarUserList().setOnUpdateRemoteViewerListener(null);
			// Records when the screen was last left.
			screen_on_time = System.currentTimeMillis();
		}
	}

}
