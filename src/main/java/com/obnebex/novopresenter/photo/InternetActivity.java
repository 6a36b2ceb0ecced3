package com.obnebex.novopresenter.photo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.apps.markers.MarkersActivity;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.ClientRecord;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.blocks.UploadData;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.utils.LookupServerXmlParser;
import com.obnebex.novopresenter.utils.NovoConstant;
import com.obnebex.novopresenter.utils.NovoDialog;
import com.obnebex.novopresenter.voting.VotingActivity;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InternetActivity extends Activity implements EncoderAsyncTask.MediaCodecListener{
	public static int gestureMode = 0;
	private Handler acceptRoleHandler;
	private Dialog accept_host_presenter_dialog;
	private TextView accept_host_presenter_textview;
	protected int accept_role;
	protected boolean canGetSnaphot;
	private Handler captureScreenHandler;
	private Handler changePlayPauseHandler;
	private Handler closeVersionHandler;
	private LinearLayout con_input_method;
	private Handler connectHandler;
	private LinearLayout connected_fail_layout;
	protected TextView connected_ip;
	protected TextView connected_name;
	private TextView connected_pin;
	private RelativeLayout connected_pin_layout;
	private ImageView connected_pin_status;
	protected LinearLayout connected_result_layout;
	protected LinearLayout connectionInput_layout;
	private TextView count_down_second_text;
	private Dialog downloading_file_dialog;
	private Dialog duplicate_login_name_dialog;
	private Dialog duplicate_name_in_group_dialog;
	private Dialog fail_to_connect_as_moderator_dialog;
	private Dialog fail_to_connect_as_moderator_host_existed_dialog;
	private Dialog fail_to_connect_as_moderator_password_check_unavailable;
	protected EditText input_ip;
	protected EditText input_name;
	private EditText input_pin;
	private RelativeLayout internet_layout;
	public IpInfo ipInfo;
	protected boolean isWatingPlayPause;
	private boolean is_phone_landscape;
	protected String local_user;
	private FrameLayout lockScreenLayout;
	protected String mUrl;
	private Button m_btn_version_not_match_go;
	private CheckBox m_checkBox_never_remind_software_update;
	protected boolean m_isRunningSecondConnection;
	private TextView m_max_user_content_text;
	private View m_version_not_match_view_line;
	private WifiManager m_wifiMgr;
	private TextView new_version_available_text;
	private Dialog new_version_on_server_dialog;
	protected String pin_value;
	protected int[] presenters;
	private TextView progressNumber;
	protected LinearLayout progress_layout;
	private RelativeLayout qr_info;
	private Dialog query_server_status_dialog;
	private Dialog reach_max_user_dialog;
	private TextView receive_file;
	private TextView receive_file_notification_text;
	private TextView receive_url_dialog_text;
	private TextView receive_url_from;
	private TextView receive_url_notification_text;
	private TextView receive_url_text;
	protected String received_file_path;
	private Dialog received_url_dialog;
	private Dialog reconnection_dialog;
	private TextView request_accepted_declined;
	private Dialog request_accepted_dialog;
	private Handler scanHandler;
	protected int screenNumber;
	private Handler secondConnectionHandler;
	private SharedPreferences settings;
	private byte[] sharing_data;
	private String sharing_file_name;
	private ImageView titlebar_connection;
	private ImageView titlebar_connection_seperator;
	private TextView titlebar_ip;
	private ImageView titlebar_list;
	private ImageView titlebar_list_seperator;
	private TextView titlebar_pin;
	private LinearLayout titlebar_pin_layout;
	private FrameLayout titlebar_play_pause;
	private ImageView titlebar_preview;
	private ProgressBar titlebar_progress;
	private ImageView titlebar_uploading;
	private ImageView titlebar_uploading_seperator;
	private Dialog uploading_progress_dialog;
	private EditText url;
	private UrlDB urlDb;
	private PopupWindow url_notification;
	protected int userID;
	private TextView version_not_match_text;
	private ImageView wifi_icon;
	private Dialog youtube_dialog;
	final int STOP = 1;
	final int PLAYING = 2;
	final int PAUSE = 3;
	int state = STOP;
	private boolean m_can_connect = true;
	private boolean canReceiveModeratorBroadcastRequest = true;
	protected boolean isShowReset = false;
	private boolean isGotoAnothterActivity = false;
	private int mViewsCount = 0;
	private float curScale = 1.0f;
	protected int circle_center_count = 0;
	public final String YOUTUBE_STRING = "m.youtube.com";
	public final String YOUTUBE_STRING2 = "youtu.be";
	protected int count = 7;
	Timer timer = new Timer(true);
	private boolean isShowIpList = false;
	protected int scan_finish_count = 0;
	private int HOST = 1;
	private int PRESENTER = 2;
	private int HOST_BROADCAST = 3;
	private int acceptRole = HOST;
	protected boolean isShowSetting = false;
	private boolean isShowSettingDetail = false;
	protected long projectTime = 0L;
	protected int previous_top = 0;
	private boolean bOpenFileChooser = false;
	private boolean isOnPause = false;
	boolean isReconnectSuccess = true;

	public final Runnable snapshot_runnable = new Runnable() {
		@Override
		public void run() {
			System.out.println("snapshot_runnable canGetSnaphot:"
					+ canGetSnaphot);
			if (canGetSnaphot) {
				sendImage();
			}
		}
	};

	byte[] fBytes = null;
	byte[] previousBytes = null;
	private boolean isShowSettingGroup = false;
	protected boolean isFirstOpen = true;
	protected boolean isOpenEmail = false;
	private boolean m_is_finished = false;

	final Runnable close_reconnection_runnable = new Runnable() {
		@Override
		public void run() {
			if (reconnection_dialog.isShowing()) {
				click_cancel_reconnection();
			}
		}
	};

	public Runnable second_connection_runnable = new Runnable() {
		@Override
		public void run() {
			Log.e("InternetActivity", "second connect isConnected:" + NovoPresenterActivity.isConnected);

			if(!NovoPresenterActivity.isConnected){
				m_isRunningSecondConnection = true;
				connected_fail_layout.setVisibility(View.GONE);
				progress_layout.setVisibility(View.VISIBLE);

				fillIpPin(ipInfo.wifi_ip, ipInfo.pin);
				click_connect();
			}
		}
	};

	public Handler m_msgHandler = new Handler() {
		static final int MSG_NEW_SCANNED_IP_ADDRESS = 200;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Log.i("InternetActivity", "switchMirrorSize 2");
				break;
			case 2: {
				screenNumber = msg.arg1;
				userID = msg.arg2;
				acceptRole = PRESENTER;
				accept_host_presenter_textview.setText(R.string.accept_presenter);
				if (screenNumber == 100) {
					accept_host_presenter_dialog.dismiss();
					if (NovoPresenterActivity.getTitlebarUserList() != null) {
						NovoPresenterActivity.getTitlebarUserList().hideResponseDialog();
					}
					break;
				} else if (screenNumber == 101) {
					if (NovoPresenterActivity.getTitlebarUserList() != null) {
						NovoPresenterActivity.getTitlebarUserList().hideResponseDialog();
					}
					String in_use = getResources().getString(R.string.system_busy) + "\n" + getResources().getString(R.string.try_again);
					Toast.makeText(getApplicationContext(), in_use , Toast.LENGTH_SHORT).show();
					break;
				} else if (screenNumber > 0) {
					int myID = NovoPresenterActivity.m_commTask.getMyUserID();
					if(userID == myID) {
						if(youtube_dialog != null && youtube_dialog.isShowing()) {
							click_youtube_stop();
						}
					}
				}
				accept_role_count = 23;
				acceptRoleHandler.removeCallbacksAndMessages(null);
				acceptRoleHandler.post(accept_role_runnable);

				if (NovoPresenterActivity.g_is_edition == 1) {
					showAcceptHostPresenterDialog();
				} else if (NovoPresenterActivity.g_is_edition == 3) {
					showAcceptHostPresenterDialog();
				}else if (NovoPresenterActivity.g_is_edition == 2) {
					if(acceptRole == PRESENTER){
						Log.e("InternetActivity", "send cmd VIEWER_APPROVED with userID:" + userID + ", screenNumber:" + screenNumber);
						NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr
							(4, userID, screenNumber);
					}
				}else if (NovoPresenterActivity.g_is_edition == 4) {
					Log.e("InternetActivity", "NovoPresenterActivity.g_is_edition==NovoPresenterActivity.EDUCATION_1_3");
					if(acceptRole == PRESENTER){
						Log.e("InternetActivity", "send cmd VIEWER_APPROVED with userID:" + userID + ", screenNumber:" + screenNumber);
						NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr
							(4, userID, screenNumber);
					}
				}
				break;
			}
			case 3:
			case 9:
				if (msg.what == 9) {
					accept_role = HOST;
				}else{
					accept_role = PRESENTER;
				}
				if (NovoPresenterActivity.getTitlebarUserList() != null) {
					NovoPresenterActivity.getTitlebarUserList().hideResponseDialog();
				}

				request_accepted_declined.setText(R.string.request_declined);
				showRequestIsAccepted();

				if(NovoPresenterActivity.userAdapter != null) {
					NovoPresenterActivity.userAdapter.remove_role_runnable();
					NovoPresenterActivity.userAdapter.setSelectedPosition(-1);
					NovoPresenterActivity.userAdapter.notifyDataSetChanged();
				}
				updateLayout();
				refreshProjection();
				break;
			case 4:
			case 10:
				screenNumber = msg.arg1;
				userID = msg.arg2;
				if(NovoPresenterActivity.userAdapter != null) {
					try {
						Thread.sleep(3000L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					NovoPresenterActivity.userAdapter.remove_role_runnable();
					NovoPresenterActivity.userAdapter.setSelectedPosition(-1);
					NovoPresenterActivity.userAdapter.notifyDataSetChanged();
				}

				request_accepted_declined.setText(R.string.request_accepted);

				if (msg.what == 10) {
					accept_role = HOST;

					if(NovoPresenterActivity.getTitlebarUserList() != null) {
						NovoPresenterActivity.getTitlebarUserList().clearSelection();
					}
				}else {
					accept_role = PRESENTER;
				}
				if(NovoPresenterActivity.getTitlebarUserList() != null) {
					NovoPresenterActivity.getTitlebarUserList().hideResponseDialog();
				}
				showRequestIsAccepted();

				updateLayout();
				refreshProjection();
				break;
			case 6:
				if(CommTask.double_rva_version >= 2.5 && Build.VERSION.SDK_INT >= 21) {
					NovoPresenterActivity.stopMediaProjection();
				}

				NovoPresenterActivity.m_viewer_release_time = System.currentTimeMillis();
				if(youtube_dialog != null && youtube_dialog.isShowing()) {
					click_youtube_stop();
				}
				NovoPresenterActivity.play_pause_state = 62;
				if(NovoPresenterActivity.bTablet) {
					titlebar_play_pause.setVisibility(View.INVISIBLE);
				}
				break;
			case 8:
				if(request_accepted_dialog != null && request_accepted_dialog.isShowing()){
					request_accepted_dialog.dismiss();
				}

				accept_role_count = 23;
				acceptRoleHandler.removeCallbacks(accept_role_runnable);
				acceptRole = HOST;
				accept_host_presenter_textview.setText(R.string.accept_host);
				acceptRoleHandler.post(accept_role_runnable);
				showAcceptHostPresenterDialog();

				updateLayout();
				refreshProjection();
				break;
			case 13:
				NovoPresenterActivity.m_presenter_count = NovoPresenterActivity.m_commTask.getPresenterCount();
				Log.e("InternetActivity", "handle MODERATOR_VIEWER_REQUEST m_presenter_count:" + NovoPresenterActivity.m_presenter_count);
				break;
			case 19:
			case 29:
			case 30:
			case 1000: {
				boolean bUploadingToRva = 
					NovoPresenterActivity.m_commTask.get_bUploadingToRva();
				Log.i("InternetActivity", "handle UPDATE_USER_LIST bUploadingToRva:" + bUploadingToRva);
				
				showYoutubeIcon(url.getText().toString());
				
				if(bUploadingToRva) {
					Log.i("InternetActivity", "handle UPDATE_USER_LIST NovoPresenterActivity.m_commTask.get_total_sending_user_count():" + 
					NovoPresenterActivity.m_commTask.get_total_sending_user_count());
					updateUploadingProgress(
							100,
							NovoPresenterActivity.finish_user_count, 
							NovoPresenterActivity.m_commTask
							.get_total_sending_user_count());
				}
				
				NovoPresenterActivity.presenters = NovoPresenterActivity.m_commTask.getPresenters();
				
				local_user = settings.getString("input_name", "");
				NovoPresenterActivity.one_presenter = NovoPresenterActivity.m_commTask.getOnePresenter();
				if(msg.what == 29) {
					NovoPresenterActivity.isFullScreen = false;
					if (NovoConstant.isSupportMirror()) {
						startSplitScreenMirror();
					}
				}else if(msg.what == 30) {
					NovoPresenterActivity.isFullScreen =  true;
				}else if(msg.what == 19){
						Log.i("InternetActivity", "switchMirrorSize 1");
						m_switch_mirror_size_handler.removeCallbacks(m_switch_mirror_size_runnable);
						m_switch_mirror_size_handler.postDelayed(m_switch_mirror_size_runnable, 300);
				}

				int myID = NovoPresenterActivity.m_commTask.getMyUserID();
				if(NovoConstant.isPresenter(myID, NovoPresenterActivity.presenters)
					|| myID == NovoPresenterActivity.one_presenter){
					titlebar_play_pause.setVisibility(View.VISIBLE);
				}else{
					titlebar_play_pause.setVisibility(View.INVISIBLE);
				}

				if(NovoPresenterActivity.g_is_edition != 4) {
					NovoPresenterActivity.client_record = (ArrayList<ClientRecord>) NovoPresenterActivity.m_commTask
						.getClientRecord().clone();
				}

				if (NovoPresenterActivity.g_is_edition == 3) {
					NovoPresenterActivity.m_commTask.withModerator = NovoConstant.checkIfExistHost();
					Log.i("InternetActivity", "withModerator:" + NovoPresenterActivity.m_commTask.withModerator);
					if(!NovoPresenterActivity.m_commTask.withModerator) {
						if(CommTask.double_rva_version < 2.4) {
							connected_pin_status.setVisibility(View.VISIBLE);
						}else {
							checkPinNecessary();
						}
					}else {
						if(!checkIfIsHost()) {
							connected_pin_status.setVisibility(View.INVISIBLE);
						}else {
							connected_pin_status.setVisibility(View.VISIBLE);
						}
					}
				}else if (NovoPresenterActivity.g_is_edition == 4) {
					Log.i("InternetActivity", "set user list 5");
					if(NovoPresenterActivity.group_record != null) {
						NovoConstant.updateGroupRecord();
					}else {
						if(NovoPresenterActivity.client_record == null) {
							NovoPresenterActivity.client_record = (ArrayList<ClientRecord>) NovoPresenterActivity.m_commTask
								.getClientRecord().clone();
						}
					}
					
					if(checkIfIsHost()) {
						if(CommTask.double_rva_version < 2.4) {
							connected_pin_status.setVisibility(View.VISIBLE);
						}else {
							checkPinNecessary();
						}
					}else {
						connected_pin_status.setVisibility(View.INVISIBLE);
					}
				} else if (NovoPresenterActivity.g_is_edition == 2) { 
					if(checkIfIsHost()) {
						if(CommTask.double_rva_version < 2.4) {
							connected_pin_status.setVisibility(View.VISIBLE);
						}else {
							checkPinNecessary();
						}
					}else {
						connected_pin_status.setVisibility(View.INVISIBLE);
					}
				}

				System.out.println("localUser:"
						+ settings.getString("input_name", ""));
				local_user = settings.getString("input_name", "");
				NovoPresenterActivity.presenters = NovoPresenterActivity.m_commTask
						.getPresenters();

				myID = NovoPresenterActivity.m_commTask
						.getMyUserID();
				if (NovoConstant.isUser(myID,
						NovoPresenterActivity.m_commTask.getHostUser(), NovoPresenterActivity.presenters)) {
					System.out.println(local_user + " is User");
					titlebar_preview.setClickable(true);
					myID = NovoPresenterActivity.m_commTask
							.getMyUserID();
					if(NovoPresenterActivity.g_is_edition != 4) {
						for (int i = 0; i < NovoPresenterActivity.client_record
								.size(); i++) {
							if (NovoPresenterActivity.client_record.get(i).device_id == myID) {
								int state = NovoPresenterActivity.client_record
										.get(i).device_state;
								if (state == 26) {
									titlebar_preview
											.setImageResource(R.drawable.titlebar_present_ready);
									NovoPresenterActivity.allowPreview = true;
								} else {
									titlebar_preview
											.setImageResource(R.drawable.titlebar_present_notready);
									NovoPresenterActivity.allowPreview = false;
								}
								break;
							}
						}
					}
				} else {
					System.out.println(local_user + " is not User");
					titlebar_preview.setClickable(false);
				}
				
				if(msg.what == 19){
					if(msg.arg1 == 1){
						long current_time = System.currentTimeMillis();
						if(current_time - NovoPresenterActivity.m_receive_moderator_broadcast_request_time > 2000L){
							if(acceptRole != PRESENTER){
								acceptRoleHandler.removeCallbacks(accept_role_runnable);
								accept_role_count = 23;
								accept_host_presenter_dialog.dismiss();
							}
						}
					}
				}
				
				System.out.println("pin status:"+NovoPresenterActivity.m_commTask.getPinStatus());
				if(!NovoPresenterActivity.m_commTask.getPinStatus()){
					connected_pin.setText("----");
					System.out.println("connected_pin.setText1");
					titlebar_pin.setText("----");
				}
				
				if( TitlebarUserListLayout.getGroupType() == 1 
					&& NovoPresenterActivity.group_record != null) {
					NovoConstant.updateGroupRecord();
				}

				updateLayout();
				if(NovoPresenterActivity.getTitlebarUserList() != null){
					if(msg.what == 1000 && msg.obj != null) {
						switch(msg.arg1){
							case 0:
								NovoPresenterActivity.getTitlebarUserList().updateAfterAdd((ClientRecord )msg.obj);
								if( NovoPresenterActivity.group_record != null && ((ClientRecord )msg.obj).device_type == 14) {
									NovoPresenterActivity.group_record.add((ClientRecord )msg.obj);
								}
								break;
							case 1:
								NovoPresenterActivity.getTitlebarUserList().updateAfterRemove((ClientRecord )msg.obj);
								break;
						}
					}
					NovoPresenterActivity.getTitlebarUserList()
						.setClientList(
								(NovoPresenterActivity.group_record == null ? 
										NovoPresenterActivity.client_record : NovoPresenterActivity.group_record));
				}

				ClientRecord hostRecord = NovoPresenterActivity.m_commTask.getHostRecord();
				View view = qr_info.findViewById(R.id.qr_remote);
				view.setVisibility(
					CommTask.double_rva_version >= 2.2 
				  && (hostRecord == null || hostRecord.device_id == NovoPresenterActivity.m_commTask.getMyUserID()) 
					? View.VISIBLE : View.GONE);

				Message.obtain(m_msgHandler, 1054).sendToTarget();
				
				checkFuncItems();
				checkPlayUrl();
				refreshProjection();
				break;
			}
			case 23:
				NovoPresenterActivity.m_receive_moderator_broadcast_request_time = System
						.currentTimeMillis();
				unLock();
				if (canReceiveModeratorBroadcastRequest) {
					if(NovoPresenterActivity.g_is_edition == 3){
						acceptRole = HOST_BROADCAST;
						accept_host_presenter_textview.setText(R.string.accept_host);
						updateLayout();
						refreshProjection();
					}else{
						acceptRole = HOST_BROADCAST;
						accept_host_presenter_textview.setText(R.string.accept_host);
						acceptRoleHandler.removeCallbacks(accept_role_runnable);
						accept_role_count = 23;
						acceptRoleHandler.post(accept_role_runnable);
						showAcceptHostPresenterDialog();
						
						updateLayout();
						refreshProjection();
					}
				}
				break;
			case 27: {
				byte[] imageBytes = NovoConstant.convertBitmapToByteArray(getScreenShotImage());
				byte[] sendBytes = null;
				if (imageBytes != null) {
					// 4-byte length header followed by the image data
					sendBytes = new byte[imageBytes.length + 4];
					System.out.println("image size:" + imageBytes.length);
					byte[] first4bytes = NovoConstant.convertIntegerToByteArray(imageBytes.length);
					if (first4bytes != null) {
						for (int i = 0; i < first4bytes.length; i++) {
							sendBytes[i] = first4bytes[i];
						}
					}
					for (int i = 0; i < imageBytes.length; i++) {
						sendBytes[i + 4] = imageBytes[i];
					}
				}
				if (sendBytes != null && sendBytes.length > 4) {
					NovoPresenterActivity.m_commTask.sendScreenShot(sendBytes,
							NovoPresenterActivity.m_commTask.getMyUserID(), imageBytes.length);
				}
				break;
			}
			case 32:
				if (accept_host_presenter_dialog.isShowing()) {
					accept_host_presenter_dialog.dismiss();
				}
				if(NovoPresenterActivity.getTitlebarUserList() != null) {
					NovoPresenterActivity.getTitlebarUserList().hideResponseDialog();
					NovoPresenterActivity.getTitlebarUserList().resetTimeOutQuad();
				}
				break;
			case 34:
				if (msg.arg1 == 0) {
					NovoPresenterActivity.isLock = true;
					checkFuncItems();
				} else if(msg.arg1 == 1){
					unLock();
				}
				updateLayout();
				refreshProjection();
				break;
			case 35:
				if(NovoPresenterActivity.isConnected){
					switch (msg.arg1) {
					case 3:
						// 3 remove session success
						Log.i("InternetActivity", "handle SESSION_LOCK_UNLOCK_STATUS.REMOVE_SESSION_SUCCESS");
						NovoPresenterActivity.isSessionLocked = false;
						break;
					case 5:
						// 5 lock session success
						NovoPresenterActivity.isSessionLocked = true;
						TitlebarUserListLayout.setGroupType(1);
						NovoPresenterActivity.group_record =  (ArrayList<ClientRecord>) NovoPresenterActivity.m_commTask
							.getClientRecord().clone();
						if(NovoPresenterActivity.getTitlebarUserList() != null) {
							NovoPresenterActivity.getTitlebarUserList().setClientList(NovoPresenterActivity.group_record);
						}
						break;
					case 6:
						// 6 unlock session success
						NovoPresenterActivity.isSessionLocked = false;
						TitlebarUserListLayout.setGroupType(0);
						NovoPresenterActivity.group_record = null;
						if(NovoPresenterActivity.getTitlebarUserList() != null) {
							NovoPresenterActivity.getTitlebarUserList().setClientList(NovoPresenterActivity.client_record);
						}
						break;
					}
				}
				break;
			case 36: {
				Log.i("InternetActivity", "handle CLIENT_REMOVE");
				Log.i("InternetActivity", "switchMirrorSize 3");
				int arg1 = msg.arg1;
				if(arg1 == 1){
					m_switch_mirror_size_handler.removeCallbacks(m_switch_mirror_size_runnable);
					m_switch_mirror_size_handler.postDelayed(m_switch_mirror_size_runnable, 300);
				}
				break;
			}
			case 39: {
				int status_code = msg.arg1;
				switch (status_code) {
				case 0:
					Log.i("InternetActivity", "SET_DEVICE_IDLE SUCCESS");
					break;
				case 1:
					Log.i("InternetActivity", "SET_DEVICE_IDLE FAIL");
					break;
				case 2:
					Log.i("InternetActivity", "SET_DEVICE_IDLE SET_IDLE_NOT_ALLOWED_WITH_ONLINE_USERS");
					break;
				case 3:
					Log.i("InternetActivity", "SET_DEVICE_IDLE UNKNOWN_ERROR");
					break;
				case 4:
					Log.i("InternetActivity", "SET_DEVICE_IDLE DEVICE_IS_IN_SLEEP");
					break;
				case 5:
					Log.i("InternetActivity", "SET_DEVICE_IDLE DEVICE_IS_WAKE");
					break;
				default:
					break;
				}
				break;
			}
			case 57:
				Log.i("InternetActivity", "receive CM_VIEWER_PAUSE");
				NovoPresenterActivity.play_pause_state = 57;
				
				changePlayPauseHandler.postDelayed(change_play_pause_runnable, 5000);
				
				NovoPresenterActivity.canSendImageData = false;
				break;
			case 58:
				Log.i("InternetActivity", "receive CM_VIEWER_RESUME");
				NovoPresenterActivity.canSendImageData = true;
				NovoPresenterActivity.play_pause_state = 58;
				
				changePlayPauseHandler.postDelayed(change_play_pause_runnable, 5000);
				break;
			case 60: {
				Log.i("InternetActivity", "m_msgHandler -> refresh Prjection! ");
				NovoPresenterActivity.m_can_switch_mirror_size = false;
				new Handler().postDelayed(new Runnable(){
					@Override
					public void run() {
						NovoPresenterActivity.m_can_switch_mirror_size = true;
					}
				}, 1000);
				
				NovoPresenterActivity.canSendImageData = true;
				NovoPresenterActivity.play_pause_state = 58;
				
				showPlayPauseIcon();
				showYoutubeIcon(url.getText().toString());
				
				if (NovoConstant.isSupportMirror()) {
					Log.i("InternetActivity", "CM_VIEWER_STARTED isFullScreen:" + NovoPresenterActivity.isFullScreen);
					
					long currentTime = System.currentTimeMillis();
					if(currentTime - NovoPresenterActivity.m_viewer_switch_time < 1000L){
						Log.i("InternetActivity", "CM_VIEWER_STARTED break");
						return;
					} 
					
					if(NovoPresenterActivity.isFullScreen) {
						if(NovoConstant.isNovoTouch() || NovoConstant.isNovoTouch_NT1001()
							|| (NovoConstant.isX900() && CommTask.double_rva_version >= 3.0)
							|| (NovoConstant.isNovoPro2() && CommTask.double_rva_version >= 2.7)
							|| (NovoConstant.isB100() && CommTask.double_rva_version >= 3.0)
							|| (NovoConstant.isNovoVue() && CommTask.double_rva_version >= 3.1)) {
							InternetActivity.this.bringApplicationToFront();
							startFullScreenMirror();
						}else {
							InputStream inputStream = getResources().openRawResource(R.raw.auth_request);
							InputStreamReader inputreader = new InputStreamReader(inputStream);
							BufferedReader buffreader = new BufferedReader(inputreader);
							String line;
							StringBuilder text = new StringBuilder();
							try {
								while (( line = buffreader.readLine()) != null) {
									text.append(line);
									text.append('\n');
								}
							} catch (IOException e) {
							}

							NovoPresenterActivity.m_commTask.authenticate(text.toString());
						}
					} else {
						if(NovoConstant.isNovoTouchD1()) {
							Log.i("InternetActivity", "handle CMD.CM_VIEWER_STARTED isNovoTouchD1 splitscreen send image");
							projectImage();
						}else {
							if(NovoPresenterActivity.m_encoderAsyncTask==null) {
								InternetActivity.this.bringApplicationToFront();
								startSplitScreenMirror();
							}
						}
					}
				} else {
					projectImage();
				}
				NovoPresenterActivity.m_viewer_started_time = System.currentTimeMillis();
				break;
			}
			case 68:
				NovoPresenterActivity.isShowPin = true;
				connected_pin_status
						.setImageResource(R.drawable.btn_toggle_on);
				connected_pin.setText(msg.arg1+"");
				System.out.println("connected_pin.setText5");
				titlebar_pin.setText(msg.arg1+"");
				NovoConstant.savePin(msg.arg1+"", settings);
				
				refreshProjection();
				break;
			case 69:
				NovoPresenterActivity.isShowPin = false;
				connected_pin_status.setImageResource(R.drawable.btn_toggle_off);
				connected_pin.setText("----");
				System.out.println("connected_pin.setText6");
				titlebar_pin.setText("----");
				NovoConstant.savePin("----", settings);
				refreshProjection();
				break;
			case 72:
				pin_value = "" + msg.arg1;
				refreshProjection();
				break;
			case 97:
				switch (msg.arg1) {
				case 3: {
					NovoDialog novoDialog = new NovoDialog(InternetActivity.this);
					novoDialog.setDialog(getResources().getString(R.string.error),
							getResources().getString(R.string.AirNote_feature_is_not_available_currently),
							getResources().getString(R.string.ok));
					novoDialog.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							novoDialog.dismiss();
						}
					});
					novoDialog.show();
					break;
				}
				case 4:
					if (msg.obj != null) {
						MarkersActivity.airnoteBitmap = NovoConstant.decodeByteArray((byte[]) msg.obj,
								MarkersActivity.NOTE_WIDTH, MarkersActivity.NOTE_HEIGHT);
						Intent intent = new Intent(InternetActivity.this, MarkersActivity.class);
						startActivityForResult(intent, 12);
					}
					break;
				case 12:
					if (NovoPresenterActivity.getTitlebarUserList() != null) {
						NovoPresenterActivity.getTitlebarUserList().updateGridLayout();
					}
					break;
				case 20:
					checkFuncItems();
					refreshProjection();
					break;
				case 21:
				case 22:
					checkFuncItems();
					refreshProjection();
					if (NovoPresenterActivity.getTitlebarUserList() != null) {
						NovoPresenterActivity.getTitlebarUserList().updateGridLayout();
					}
					break;
				default:
					break;
				}
				break;
			case 98: {
				String url = (String) msg.obj;
				mUrl = url;
				int userID = msg.arg1;
				String user;
				if (NovoPresenterActivity.g_is_edition != 4) {
					user = NovoPresenterActivity.m_commTask.getNameByID(userID);
				} else {
					user = NovoConstant.getUserNameById(userID);
				}
				if (url != null && url.length() > 0 && user != null && user.length() > 0) {
					urlDb.insert(url, user);
				}
				String url_from = getResources().getString(R.string.receive_url_from, user);
				receive_url_from.setText(url_from);
				receive_url_dialog_text.setText(url);
				if (NovoPresenterActivity.isLock) {
					if (!checkIfIsHost()) {
						receive_url_text.setText(url_from);
						receive_url_notification_text.setText(url);
						url_notification.showAtLocation(internet_layout, 51, 0, 0);
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								url_notification.dismiss();
							}
						}, 5000L);
						break;
					}
					received_url_dialog.show();
					break;
				}
				received_url_dialog.show();
				break;
			}
			case 100:
				Log.i("InternetActivity", "receive CMD.REMOTE_CONTROL");
				if (msg.arg1 == 60) {
					NovoPresenterActivity.getConnServiceInstance().setCastControlVisible(false);
					Message.obtain(m_msgHandler, 1054).sendToTarget();
				}
				break;
			case 103: {
				int arg = msg.arg1;
				if (arg == 1) {
					Log.i("InternetActivity", "wrong password");
					if (NovoPresenterActivity.isConnected) {
						fail_to_connect_as_moderator_dialog.show();
					}
					NovoConstant.saveIsPasswordCorrect(settings, false);
				} else if (arg == 2) {
					Log.i("InternetActivity", "send REQUEST_TEACHER_PRIORITY");
					String password = settings.getString("password", "");
					connectAsModerator(password);
				} else if (arg == 6) {
					if (NovoPresenterActivity.isConnected) {
						fail_to_connect_as_moderator_host_existed_dialog.show();
					}
				} else if (arg == 7 && NovoPresenterActivity.isConnected) {
					fail_to_connect_as_moderator_password_check_unavailable.show();
				}
				break;
			}
			case 104: {
				Log.i("InternetActivity", "handle CMD.UPLOAD_GROUP_DATA_V2");
				int status_code = msg.arg1;
				Log.i("InternetActivity", "handle CMD.UPLOAD_GROUP_DATA_V2 status_code:" + status_code);
				if (status_code == 2) {
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(104);
					NovoPresenterActivity.m_commTask.withModerator = true;
					Message msg1 = new Message();
					msg1.what = 125;
					msg1.arg1 = 2;
					sendMessage(msg1);
					NovoPresenterActivity.m_commTask.closeTcpDataSocket();
				}
				break;
			}
			case 105:
			case 108: {
				Log.i("InternetActivity", "handle POLLING_VOTING_V2");
				if (msg.arg1 == 0 && NovoPresenterActivity.bTablet) {
					NovoPresenterActivity.isShowConnectionLayout = false;
					updateLayout();
				}
				if (msg.arg1 != 0 && msg.arg1 != 3 || msg.obj == null) {
					break;
				}
				VotingActivity.questionData = (byte[]) msg.obj;
				if (msg.obj != null) {
					try {
						String str = new String((byte[]) msg.obj);
						JSONArray jsonArray = new JSONArray(str);
						boolean passAnswer = false;
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject json = (JSONObject) jsonArray.get(i);
							if (!json.getString("correct").isEmpty()) {
								passAnswer = true;
							} else {
								passAnswer = false;
							}
						}
						if (passAnswer) {
							break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					isGotoAnothterActivity = true;
					startActivity(new Intent(getApplicationContext(), VotingActivity.class));
				}
				break;
			}
			case 106: {
				int arg1 = msg.arg1;
				int arg2 = msg.arg2;
				Log.i("InternetActivity", "handle CMD.PREVIEW_DATA");
				Log.i("InternetActivity", "CMD.PREVIEW_DATA arg1:" + arg1);
				Log.i("InternetActivity", "CMD.PREVIEW_DATA arg2:" + arg2);
				switch (arg1) {
				case 1: {
					byte[] data = (byte[]) msg.obj;
					Log.i("InternetActivity", "data:" + data);
					if (data != null) {
						int data_length = data.length;
						if (data_length > 8) {
							Bitmap screenshot = BitmapFactory.decodeByteArray(data, 0, data.length);
							Log.i("InternetActivity", "CMD.PREVIEW_DATA screenshot:" + screenshot);
							if (screenshot != null) {
								Log.i("InternetActivity", "CMD.PREVIEW_DATA get screenshot");
								receiveScreenshot(screenshot, msg.arg2);
								NovoPresenterActivity.m_commTask.set_bPreviewing(false);
								NovoPresenterActivity.m_commTask.closeTcpDataSocket();
							}
						}
					}
					break;
				}
				case 2: {
					byte[] imageBytes = NovoConstant.convertBitmapToByteArray(getScreenShotImage());
					new Thread() {
						@Override
						public void run() {
							System.gc();
							Log.e("InternetActivity", "send PREVIEW_DATA imageBytes size:" + imageBytes.length);
							NovoPresenterActivity.m_commTask.createDataConnection();
							int myId = NovoPresenterActivity.m_commTask.getMyUserID();
							NovoPresenterActivity.m_commTask.requestPreviewDataOnDataPort(106, myId, 1, imageBytes);
						}
					}.start();
					break;
				}
				default:
					break;
				}
				break;
			}
			case 107: {
				NovoPresenterActivity.m_commTask.removeCheckServerStatus();
				int arg1 = msg.arg1;
				int arg2 = msg.arg2;
				switch (arg1) {
				case 0: {
					Log.i("InternetActivity", "handle FS_CMD.UPLOAD");
					if (arg1 == 4 && arg2 == 0) {
						int myId = NovoPresenterActivity.m_commTask.getMyUserID();
						NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(107, myId, 0);
						break;
					}
					if (arg1 == 0) {
						UploadData ud = (UploadData) msg.obj;
						byte[] data = (byte[]) ud.data;
						int userID = ud.userID;
						if (data != null) {
							int file_name_length = data[0];
							if(file_name_length < 0){
								file_name_length = file_name_length + 256;
							}
							byte[] file_name_array = new byte[file_name_length];
							for(int i=0;i<file_name_length;i++){
								file_name_array[i] = data[i + 1];
							}
							String file_name = new String(file_name_array);
							Log.i("InternetActivity", "file_name:" + file_name);
							String path = NovoPresenterActivity.group_share_folder + file_name;
							
							int data_length = (data.length - 1) - file_name_length;
							byte[] file_data = new byte[data_length];
							for(int i=0;i<data_length;i++){
								file_data[i] = data[i + 1 + file_name_length];
							}
							
							FileOutputStream out;
							try {
								if (!isInShareFolder(path)) {
									throw new FileNotFoundException(path);
								}
								out = new FileOutputStream(path);
								out.write(file_data);
								out.close();
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							String file_path = path;
							Log.e("InternetActivity",
									"########DOWNLOAD_SHARING_DATA_DONE file_path:" + file_path);
							String getFileFromUser;
							if(NovoPresenterActivity.g_is_edition != 4) {
								getFileFromUser = NovoPresenterActivity.m_commTask.getNameByID(userID);
							}else {
								getFileFromUser = NovoConstant.getUserNameById(userID);
							}
							if (getFileFromUser != null && getFileFromUser.equals("")) {
								getFileFromUser = "Novo";
							}
							File f = new File(file_path);
							String file_name2 = getFileFromUser + "_" + f.getName();
							File new_file = new File(NovoPresenterActivity.group_share_folder + file_name2);
							boolean rename_result = f.renameTo(new_file);
							Log.e("InternetActivity",
									"########DOWNLOAD_SHARING_DATA_DONE rename_result:" + rename_result);
							file_path = new_file.getAbsolutePath();
							Log.e("InternetActivity",
									"########DOWNLOAD_SHARING_DATA_DONE rename file_path:" + file_path);
							
							NovoPresenterActivity.m_commTask.stopReadThread();
							NovoPresenterActivity.m_commTask.closeTcpDataSocket();
							
							if (NovoConstant.isImage(file_path) || NovoConstant.isVideo(file_path)) {
								Log.e("InternetActivity",
										"2########DOWNLOAD_SHARING_DATA_DONE file_path:" + file_path);
								NovoConstant.galleryAddPic(InternetActivity.this, file_path);
							}
							
							received_file_path = file_path;
							String receive_file_from_user = getString(R.string.receive_file,
									new_file.getName(), getFileFromUser);
							receive_file.setText(receive_file_from_user);
							receive_file_notification_text.setText(receive_file_from_user);

							showReceivedFileDialogOrNotification();
						}
					}
					break;
				}
				case 1: {
					Log.i("InternetActivity", "handle FS_CMD.DOWNLOAD");
					Log.i("InternetActivity", "start download sharing file");
					NovoPresenterActivity.m_commTask.set_bDownloading(true);
					byte[] data = (byte[])msg.obj;
					
					int file_name_length = data[0];
					if(file_name_length < 0){
						file_name_length = file_name_length + 256;
					}
					byte[] file_name_array = new byte[file_name_length];
					for(int i=0;i<file_name_length;i++){
						file_name_array[i] = data[i + 1];
					}
					String file_name = new String(file_name_array);
					Log.i("InternetActivity", "file_name:" + file_name);
					String path = NovoPresenterActivity.group_share_folder + file_name;
					
					int data_length = (data.length - 1) - file_name_length;
					byte[] file_data = new byte[data_length];
					for(int i=0;i<data_length;i++){
						file_data[i] = data[i + 1 + file_name_length];
					}
					
					FileOutputStream out;
					try {
						if (!isInShareFolder(path)) {
							throw new FileNotFoundException(path);
						}
						out = new FileOutputStream(path);
						out.write(file_data);
						out.close();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					
					Message msg1 = new Message();
					msg1.what = 1022;
					msg1.obj = path;
					msg1.arg1 = userID;
					m_msgHandler.sendMessage(msg1);
					break;
				}
				case 2:
					Log.i("InternetActivity", "handle FS_CMD.BUSY");
					showServerBusyDialog();
					break;
				case 3:
					Log.i("InternetActivity", "handle FS_CMD.AVAILABLE");
					NovoPresenterActivity.finish_user_count = 0;
					NovoPresenterActivity.temp_total_count = 0;
					if (NovoPresenterActivity.isConnected && NovoConstant.isNovoPro()
							&& CommTask.double_rva_version >= 1.6) {
						query_server_status_dialog.dismiss();
						if (uploading_progress_dialog != null
								&& !uploading_progress_dialog.isShowing()
								&& !NovoPresenterActivity.m_is_system_busy) {
							int total_count = NovoPresenterActivity.m_commTask.get_total_sending_user_count();
							updateUploadingProgress(0, 0, total_count);
							uploading_progress_dialog.show();
						}
						if (!NovoPresenterActivity.m_is_system_busy) {
							new Thread() {
								@Override
								public void run() {
									int myId = NovoPresenterActivity.m_commTask.getMyUserID();
									NovoPresenterActivity.m_commTask.uploadSharingDataOnDataPort(107,
											myId, 0, sharing_data, sharing_file_name);
								}
							}.start();
						}
					}
					break;
				case 4:
					Log.i("InternetActivity", "handle FS_CMD.STATUS");
					if (arg2 == 0) {
						Log.i("InternetActivity", "arg2:" + arg2);
						int myId = NovoPresenterActivity.m_commTask.getMyUserID();
						NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(107, myId, 0);
					}
					break;
				case 5: {
					Log.i("InternetActivity", "handle FS_CMD.PROGRESS");
					NovoPresenterActivity.finish_user_count = arg2;
					int percent = 100;
					int total_count = NovoPresenterActivity.m_commTask.get_total_sending_user_count();
					if (NovoPresenterActivity.temp_total_count != 0) {
						total_count = NovoPresenterActivity.temp_total_count;
					}
					updateUploadingProgress(percent, NovoPresenterActivity.finish_user_count, total_count);
					if (NovoPresenterActivity.g_is_edition != 2
							&& NovoPresenterActivity.g_is_edition != 4) {
						if (NovoPresenterActivity.g_is_edition == 3) {
							if (NovoPresenterActivity.m_commTask.withModerator) {
								if (NovoPresenterActivity.finish_user_count >= total_count) {
									NovoPresenterActivity.m_commTask.notifyUploadDone();
								}
							} else if (NovoPresenterActivity.finish_user_count >= total_count) {
								NovoPresenterActivity.m_commTask.notifyUploadDone();
							}
						}
						break;
					}
					if (checkIfIsHost()) {
						if (NovoPresenterActivity.finish_user_count >= total_count) {
							NovoPresenterActivity.m_commTask.notifyUploadDone();
						}
						break;
					}
					if (NovoPresenterActivity.finish_user_count == 1) {
						NovoPresenterActivity.m_commTask.notifyUploadDone();
					}
					break;
				}
				default:
					break;
				}
				break;
			}
			case 109: {
				String xml_string = (String) msg.obj;
				createUserList(xml_string);
				Log.i("InternetActivity", "set_m_isCreatingGroupList false");
				NovoPresenterActivity.m_commTask.set_m_isCreatingGroupList(false);
				break;
			}
			case 110:
				NovoPresenterActivity.g_is_edition = 3;
				hideFuncItems();
				titlebar_preview.setVisibility(View.GONE);
				titlebar_list_seperator.setVisibility(View.GONE);
				break;
			case 111:
				NovoPresenterActivity.g_is_edition = 2;
				showFuncItems();
				titlebar_preview.setVisibility(View.GONE);
				titlebar_list_seperator.setVisibility(View.GONE);
				break;
			case 121:
			case 122:
				System.out.println("receive CMD.CM_RESET_RVA or CMD.CM_RESET_DEVICE to click_disconnect");
				if(accept_host_presenter_dialog != null && accept_host_presenter_dialog.isShowing()){
					accept_host_presenter_dialog.dismiss();
				}
				
				if(fail_to_connect_as_moderator_host_existed_dialog != null && fail_to_connect_as_moderator_host_existed_dialog.isShowing()){
					fail_to_connect_as_moderator_host_existed_dialog.dismiss();
				}
				
				if(fail_to_connect_as_moderator_password_check_unavailable != null && fail_to_connect_as_moderator_password_check_unavailable.isShowing()){
					fail_to_connect_as_moderator_password_check_unavailable.dismiss();
				}
				
				if(fail_to_connect_as_moderator_dialog != null && fail_to_connect_as_moderator_dialog.isShowing()){
					fail_to_connect_as_moderator_dialog.dismiss();
				}
				
				lockScreenLayout.setVisibility(View.GONE);
				unLock();
				click_disconnect();
				hidePopupWindow();
				break;
			case 123: {
				local_user = settings.getString("input_name", "");
				NovoPresenterActivity.presenters = NovoPresenterActivity.m_commTask.getPresenters();
				int myID = NovoPresenterActivity.m_commTask.getMyUserID();
				if (NovoConstant.isPresenter(myID, NovoPresenterActivity.presenters)) {
					NovoPresenterActivity.m_commTask.m_dataThread.startRun(NovoPresenterActivity.m_commTask.getServerIp());
				}
				break;
			}
			case 125: {
				if (msg.arg1 != 2) {
					if (msg.arg1 == 6) {
						NovoPresenterActivity.g_is_edition = 2;
						NovoPresenterActivity.group_record = null;
						TitlebarUserListLayout.setGroupName("");
						TitlebarUserListLayout.setGroupView(0);
						if (NovoPresenterActivity.getTitlebarUserList() != null) {
							NovoPresenterActivity.getTitlebarUserList()
									.setClientList(NovoPresenterActivity.client_record = new ArrayList<>(NovoPresenterActivity.m_commTask.getClientRecord()));
						}
						Log.i("InternetActivity", "after remove group successfully, set total_count to 1");
						break;
					}
					if (msg.arg1 == 12) {
						NovoDialog novoDialog = new NovoDialog(InternetActivity.this);
						novoDialog.setDialog(getResources().getString(R.string.Session_Locked),
								getResources().getString(R.string.You_can_t_connect_because_the_session_is_locked),
								getResources().getString(R.string.ok));
						novoDialog.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								novoDialog.dismiss();
							}
						});
						novoDialog.show();
						click_disconnect();
						count = 7;
						connectHandler.removeCallbacks(connect_runnable);
					}
				}
				break;
			}
			case 126: {
				Log.e("InternetActivity", "CM_CONNECTION_APPROVAL FLAG_KEEP_SCREEN_ON");
				secondConnectionHandler.removeCallbacks(second_connection_runnable);

				saveIpToDB();
				if(checkIfIsHost()) {
					unLock();
				}

				saveConnectedSSID(m_wifiMgr);
				// Keep the screen on while this activity is alive
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				
				if(!is_phone_landscape){
					titlebar_list.setVisibility(View.VISIBLE);
				}
				titlebar_connection_seperator.setVisibility(View.VISIBLE);
				
				connected_pin_layout.setVisibility(View.VISIBLE);
				titlebar_pin_layout.setVisibility(View.VISIBLE);
				titlebar_preview.setImageResource(R.drawable.titlebar_present_notready);
				
				count = 7;
				connectHandler.removeCallbacks(connect_runnable);
				
				progress_layout.setVisibility(View.GONE);
				
				Editor PE = settings.edit();
				PE.putString("input_ip", NovoPresenterActivity.m_commTask.getServerIp());
				PE.putString("input_name", NovoConstant.getNewName(NovoPresenterActivity.m_commTask.get_device_name()));
				if(NovoPresenterActivity.m_commTask.getPinCode() > 0){
					PE.putString("input_pin", NovoPresenterActivity.m_commTask.getPinCode() + "");	
				}
				PE.commit();
				
				getListOfIPAddress();
				checkConnection();
				
				String ip_show = NovoConstant
						.getIpOnly(settings.getString("input_ip", ""));
				
				connected_ip.setText(ip_show);
				String newName = limitNameLength(input_name.getText().toString());
				newName = NovoConstant.getNewName(newName);
				connected_name.setText(newName + ",");
				if (!NovoPresenterActivity.isShowPin) {
					connected_pin.setText("----");
				} else {
					String pin_show = NovoConstant
							.getIpOnly(settings.getString("input_pin", ""));
					connected_pin.setText(pin_show);
					System.out.println("connected_pin.setText2");
				}
				connected_result_layout.setVisibility(View.VISIBLE);
				titlebar_ip.setText(ip_show);
				if(input_pin.getText().toString().length() > 0) {
					titlebar_pin.setText(input_pin.getText().toString());
				}else {
					titlebar_pin.setText("----");
				}
				
				checkFuncItems();
				checkShareUrl();
				checkPlayUrl();
				break;
			}
			case 127: {
				int error_code = msg.arg1;
				if (error_code == 1) {
					if (NovoPresenterActivity.bTablet) {
						click_disconnect();
						count = 7;
						connectHandler.removeCallbacks(connect_runnable);
					}
					Toast.makeText(InternetActivity.this, R.string.pin_invalid, Toast.LENGTH_SHORT).show();
				} else if (error_code == 10) {
					click_disconnect();
					showNotInGroupDialog();
				} else if (error_code == 11) {
					duplicate_login_name_dialog.show();
					disconnectForError();
				} else if (error_code == 13) {
					String content = getResources().getString(R.string.max_user_limit);
					m_max_user_content_text.setText(content);
					reach_max_user_dialog.show();
					disconnectForError();
				} else if (error_code == 14) {
					String content = getResources().getString(R.string.someone_is_connecting);
					m_max_user_content_text.setText(content);
					reach_max_user_dialog.show();
					disconnectForError();
				} else if (error_code == 2) {
					click_disconnect();
				}
				break;
			}
			case MSG_NEW_SCANNED_IP_ADDRESS:
				Log.e("InternetActivity", "m_msgHandler => NEW_SCANNED_IP_ADDRESS");
				break;
			case 998:
				scan_finish_count++;
				Log.i("InternetActivity", "receive scan finish ");
				Log.i("InternetActivity", "scan_finish_count:" + scan_finish_count);
				getListOfIPAddress();
				if (scan_finish_count <= 1 && NovoPresenterActivity.listOfIpRoom.size() == 0) {
					startScan();
					break;
				}
				if (!NovoPresenterActivity.isConnected) {
					connectionInput_layout.setVisibility(View.VISIBLE);
					progress_layout.setVisibility(View.GONE);
					if (!input_ip.getText().toString().contains(getString(R.string.connected))
							&& input_ip.getText().toString().indexOf("(") != -1) {
						wifi_icon.setVisibility(View.VISIBLE);
						alignIpLeft(49);
					} else {
						wifi_icon.setVisibility(View.GONE);
						alignIpLeft(10);
					}
					if (NovoPresenterActivity.scanIpList != null
							&& NovoPresenterActivity.scanIpList.size() > 0) {
						String first_scaned_ip = NovoConstant.getIpOnly(NovoPresenterActivity.scanIpList.get(0));
						input_ip.setText(first_scaned_ip);
						wifi_icon.setVisibility(View.VISIBLE);
						alignIpLeft(49);
					}
				}
				isScanFinish = true;
				scan_count = 10;
				scanHandler.removeCallbacks(scan_runnable);
				break;
			case 999:
				Log.i("InternetActivity", "receive Common.ANNTOATION_TOUCH_UP");
				if(gestureMode == 0){
					refreshProjection();
				} else {
					captureScreen();
				}
				break;
			case 1001: {
				Bitmap screenshot = (Bitmap)msg.obj;
				receiveScreenshot(screenshot, msg.arg2);
				break;
			}
			case 1002:
				Log.e("InternetActivity", "show one presenter");
				titlebar_play_pause.setVisibility(View.VISIBLE);
				
				NovoPresenterActivity.presenters = null;
				
				captureScreenHandler.postDelayed(captureScreenRunnable, 1000);
				break;
			case 1003:
				Log.e("InternetActivity", "show four presenters");
				NovoPresenterActivity.client_record = (ArrayList<ClientRecord>) NovoPresenterActivity.m_commTask
					.getClientRecord().clone();
				break;
			case 1004:
				System.out.println("receive NETWORK_FAIL");
				if (NovoPresenterActivity.isConnected) {
					connected_result_layout.setVisibility(View.GONE);
					connectionInput_layout.setVisibility(View.GONE);
					progress_layout.setVisibility(View.VISIBLE);
					titlebar_connection.setImageResource(R.drawable.titlebar_connection);
					NovoPresenterActivity.isShowDeviceList = false;
					updateLayout();
					showReconnectionDialog();
				}
				break;
			case 1005:
				NovoPresenterActivity.stopMediaProjection();
				isReconnectSuccess = true;
				NovoPresenterActivity.isConnected = true;
				if (reconnection_dialog != null && reconnection_dialog.isShowing()) {
					reconnection_dialog.dismiss();
				}
				NovoPresenterActivity.isShowDeviceList = false;
				connected_result_layout.setVisibility(View.VISIBLE);
				connectionInput_layout.setVisibility(View.GONE);
				progress_layout.setVisibility(View.GONE);
				titlebar_connection.setImageResource(R.drawable.titlebar_connection_active);
				break;
			case 1006:
				System.out.println("receive RECONNECT_FAIL");
				reconnection_dialog.dismiss();
				NovoPresenterActivity.isConnected = false;
				checkConnection();
				NovoPresenterActivity.isShowConnectionLayout = false;
				updateLayout();
				break;
			case 1009: {
				int arg = msg.arg1;
				if (arg == 0) {
					version_not_match_text.setText(getResources().getString(R.string.version_not_match));
					m_btn_version_not_match_go.setVisibility(View.GONE);
					m_version_not_match_view_line.setVisibility(View.GONE);
				} else if (arg == 1) {
					version_not_match_text.setText(getResources().getString(R.string.version_not_compatible));
					m_btn_version_not_match_go.setVisibility(View.VISIBLE);
					m_version_not_match_view_line.setVisibility(View.VISIBLE);
				}
				NovoPresenterActivity.isShowConnectionLayout = false;
				updateLayout();
				closeVersionHandler.post(close_version_runnable);
				showVersionNotMatchDialog();
				click_disconnect();
				break;
			}
			case 1010:
				downloading_file_dialog.dismiss();
				openDownloadedfile();
				break;
			case 1011: {
				int progress = msg.arg1;
				progressNumber.setText(progress + "%");
				break;
			}
			case 1013:
				NovoPresenterActivity.bTAIWAN_BANK = true;
				break;
			case 1014:
				Toast.makeText(getApplicationContext(), R.string.not_teacher_device, Toast.LENGTH_SHORT).show();
				break;
			case 1020:
				Log.e("InternetActivity", "upload sharing data done");
				
				uploading_progress_dialog.dismiss();
				if(NovoPresenterActivity.bTablet){
					titlebar_uploading.setVisibility(View.GONE);
					titlebar_uploading_seperator.setVisibility(View.GONE);
				}
				break;
			case 1021: {
				int number = msg.arg1;
				int percent = msg.arg2;
				int total_count = NovoPresenterActivity.m_commTask.getUserCount();
				updateUploadingProgress(percent, number, total_count - 1);
				break;
			}
			case 1022: {
				String file_path = (String) msg.obj;
				int userID = msg.arg1;
				String getFileFromUser;
				if(NovoPresenterActivity.g_is_edition != 4) {
					getFileFromUser = NovoPresenterActivity.m_commTask.getNameByID(userID);
				}else {
					getFileFromUser = NovoConstant.getUserNameById(userID);
				}
				
				File f = new File(file_path);
				String file_name = getFileFromUser + "_" + f.getName();
				File new_file = new File(NovoPresenterActivity.group_share_folder + file_name);
				boolean rename_result = f.renameTo(new_file);
				Log.e("InternetActivity",
						"########DOWNLOAD_SHARING_DATA_DONE rename_result:" + rename_result);
				file_path = new_file.getAbsolutePath();
				Log.e("InternetActivity",
						"########DOWNLOAD_SHARING_DATA_DONE rename file_path:" + file_path);
				
				if (NovoConstant.isImage(file_path) || NovoConstant.isVideo(file_path)) {
					Log.e("InternetActivity",
							"2########DOWNLOAD_SHARING_DATA_DONE file_path:" + file_path);
					NovoConstant.galleryAddPic(InternetActivity.this, file_path);
				}

				received_file_path = file_path;
				String receive_file_from_user = getString(R.string.receive_file,
						new_file.getName(), getFileFromUser);
				receive_file.setText(receive_file_from_user);
				receive_file_notification_text.setText(receive_file_from_user);

				showReceivedFileDialogOrNotification();
				break;
			}
			case 1023:
				showServerBusyDialog();
				break;
			case 1024: {
				String new_version_available_string = (String) msg.obj;
				new_version_available_text.setText(new_version_available_string);
				boolean isNeverRemind = settings.getBoolean("isNeverRemind", false);
				if (!isNeverRemind) {
					m_checkBox_never_remind_software_update.setChecked(isNeverRemind);
					new_version_on_server_dialog.show();
				}
				break;
			}
			case 1025:
				Log.i("InternetActivity", "handle Common.AUTHENTICATION_FULLSCREEN");
				startFullScreenMirror();
				break;
			case 1027:
				duplicate_name_in_group_dialog.show();
				break;
			case 1028: {
				Log.i("InternetActivity", "handle Common.RECEIVE_LOOKUP_IP");
				List<LookupServerXmlParser.Device> devices = (List<LookupServerXmlParser.Device>) msg.obj;

				Log.i("InternetActivity", "handle Common.RECEIVE_LOOKUP_IP devices.size:" + devices.size());
				
				List<IpRoom> temp_list = 
					NovoConstant.convertDeviceToIpRoom(devices);
				if(temp_list != null && temp_list.size() > 0){
					NovoPresenterActivity.m_lookup_ip_list = new ArrayList<IpRoom>();
					for(int i=0;i<temp_list.size();i++) {
						NovoPresenterActivity.m_lookup_ip_list.add(temp_list.get(i));
					}
				}
				
				Log.i("InternetActivity", "handle Common.RECEIVE_LOOKUP_IP m_lookup_ip_list.size:" + NovoPresenterActivity.m_lookup_ip_list.size());
				break;
			}
			case 1031:
				if (NovoPresenterActivity.getTitlebarUserList() != null) {
					NovoPresenterActivity.getTitlebarUserList().hideConfirmationDialog(msg.arg1);
				}
				break;
			case 1050:
				Log.i("InternetActivity", "MSG_CONNECT");
				click_connect();
				break;
			case 1051:
				Log.i("InternetActivity", "MSG_DISCONNECT");
				click_disconnect();
				break;
			case 1052:
				Log.i("InternetActivity", "MSG_ON_CONNECTION_STATUS_CHANGED");
				Message.obtain(m_msgHandler, 1054).sendToTarget();
				break;
			case 1053:
				Log.i("InternetActivity", "MSG_SET_CAST_CONTROL_SELECTED");
				findViewById(R.id.titlebar_cast_control).setSelected((Boolean)msg.obj);
				showYoutubeIcon(url.getText().toString());
				break;	
			case 1054: {
				Log.i("InternetActivity", "MSG_UPDATE_CAST_CONTROL_STATUS");
				boolean isSupportViewerControl = false;
				if((CommTask.double_rva_version >= 2.1 && CommTask.double_rva_version < 2.5 &&
						(CommTask.getModel() == 0 || CommTask.getModel() == 2)) || 
						CommTask.getModel() == 4 || 
						CommTask.getModel() == 6) {
					isSupportViewerControl = true;
				}
				findViewById(R.id.titlebar_cast_control).setVisibility(
					NovoPresenterActivity.isConnected && isSupportViewerControl &&
					NovoPresenterActivity.getConnServiceInstance().isCastControlVisible() ? 
					View.VISIBLE : View.GONE);
				
				findViewById(R.id.titlebar_cast_control_seperatror).setVisibility(
					NovoPresenterActivity.isConnected && isSupportViewerControl &&	
					NovoPresenterActivity.getConnServiceInstance().isCastControlVisible() ? 
					View.VISIBLE : View.GONE);
				
				findViewById(R.id.titlebar_cast_control).setEnabled(
						NovoPresenterActivity.getConnServiceInstance().isCastControlEnabled());
				break;
			}
			case 1055:
				Log.i("InternetActivity", "MSG_UPDATE_REMOTE_VIEWER");
				refreshProjection();
				break;	
			case 1058: {
				String ip = (String) msg.obj;
				Log.i("InternetActivity", "handle MSG_DOWNLOAD_NOVOCONNECT_APP ip:" + ip);
				String download_url = "http://" + ip + ":8080";
				Log.i("InternetActivity", "handle MSG_DOWNLOAD_NOVOCONNECT_APP download_url:" + download_url);
				boolean remindDownloadNovoConnectApp = getRemindDownloadNovoConnectApp();
				Log.i("InternetActivity", "handle MSG_DOWNLOAD_NOVOCONNECT_APP remindDownloadNovoConnectApp:" + remindDownloadNovoConnectApp);
				if(remindDownloadNovoConnectApp) {
					showDownloadNovoConnectAppDialog(download_url);
				}
				break;
			}
			case 1059:
				m_switch_mirror_size_handler.removeCallbacks(m_switch_mirror_size_runnable);
				m_switch_mirror_size_handler.postDelayed(m_switch_mirror_size_runnable, 300);
				break;
			default:
				break;
			}

			super.handleMessage(msg);
		}
	};

	private static boolean isInShareFolder(String path) throws IOException {
		String base = new File(NovoPresenterActivity.group_share_folder + "_").getCanonicalFile().getParent();
		if (base == null) {
			return false;
		}
		if (!base.endsWith(File.separator)) {
			base += File.separator;
		}
		return new File(path).getCanonicalPath().startsWith(base);
	}

	Handler m_switch_mirror_size_handler = new Handler();
	Runnable m_switch_mirror_size_runnable = new Runnable() {
		@Override
		public void run() {
			Log.i("InternetActivity", "m_switch_mirror_size_runnable");
			switchMirrorSize();
		}
	};

	private boolean isShowCircle = false;

	final Runnable connect_runnable = new Runnable() {
		@Override
		public void run() {
			count--;
			if (count > 0) {
				System.out.println("count:" + count);
				connectHandler.postDelayed(connect_runnable, 1000L);
			} else {
				System.out.println("7 seconds timeout isConnected:" + NovoPresenterActivity.isConnected);
				if (!NovoPresenterActivity.isConnected && !m_isRunningSecondConnection) {
					progress_layout.setVisibility(View.GONE);
					connected_fail_layout.setVisibility(View.VISIBLE);
					con_input_method.setVisibility(View.GONE);
					count = 7;
				}
				if (m_isRunningSecondConnection) {
					m_isRunningSecondConnection = false;
				}
			}
		}
	};

	protected int accept_role_count = 23;

	final Runnable accept_role_runnable = new Runnable() {
		@Override
		public void run() {
			count_down_second_text.setText("" + accept_role_count);
			accept_role_count--;
			System.out.println("accept_role_count:" + accept_role_count);
			if (accept_role_count >= 0) {
				acceptRoleHandler.postDelayed(accept_role_runnable, 1000L);
			} else {
				accept_host_presenter_dialog.dismiss();
				accept_role_count = 23;
			}
		}
	};

	protected int scan_count = 10;
	protected boolean isScanFinish = true;
	protected int close_version_count = 3;

	public InternetActivity() {
		close_version_runnable = new Runnable() {
			@Override
			public void run() {
				close_version_count--;
				System.out.println("accept_role_count:" + accept_role_count);
				if (close_version_count >= 0) {
					closeVersionHandler.postDelayed(close_version_runnable, 1000L);
				} else {
					click_disconnect();
					close_version_count = 3;
				}
			}
		};
		scan_runnable = new Runnable() {
			@Override
			public void run() {
				scan_count--;
				System.out.println("scan_count:" + scan_count);
				if (scan_count >= 0) {
					scanHandler.postDelayed(scan_runnable, 1000L);
				} else {
					System.out.println("10 seconds timeout");
					if (!isScanFinish) {
						progress_layout.setVisibility(View.GONE);
						connectionInput_layout.setVisibility(View.VISIBLE);
						scan_count = 10;
						isScanFinish = true;
					}
				}
			}
		};
		change_play_pause_runnable = new Runnable() {
			@Override
			public void run() {
				titlebar_progress.setVisibility(View.GONE);
				System.out.println("hide progress2");
				if (NovoPresenterActivity.play_pause_state != 57 && NovoPresenterActivity.play_pause_state == 58) {
					refreshProjection();
				}
			}
		};
		retain_play_pause_runnable = new Runnable() {
			@Override
			public void run() {
				isWatingPlayPause = false;
				titlebar_progress.setVisibility(View.GONE);
				if (NovoPresenterActivity.play_pause_state == 57) {
					showPlayPauseIcon();
				} else if (NovoPresenterActivity.play_pause_state == 58) {
					showPlayPauseIcon();
				}
			}
		};
		captureScreenRunnable = new Runnable() {
			@Override
			public void run() {
				System.out.println("mirror");
				refreshProjection();
			}
		};
		eraseMode = false;
	}
}
