package com.google.android.apps.markers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.projection.MediaProjectionManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.ClientRecord;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.blocks.UploadData;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.photo.IpRoom;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.photo.PDFReaderActivity;
import com.obnebex.novopresenter.photo.TitlebarUserListLayout;
import com.obnebex.novopresenter.photo.UrlDB;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarkersActivity extends Activity implements EncoderAsyncTask.MediaCodecListener {

	public static final int NOTE_WIDTH = Resources.getSystem().getDisplayMetrics().widthPixels;
	public static final int NOTE_HEIGHT = Resources.getSystem().getDisplayMetrics().heightPixels
			- NovoConstant.TITLEBAR_HEIGHT - MarkersActivity.TOOLBAR_HEIGHT;
	public static Bitmap airnoteBitmap = null;
	private Handler acceptRoleHandler;
	private Dialog accept_host_presenter_dialog;
	private TextView accept_host_presenter_textview;
	private int accept_role;
	private Bitmap b;
	private Handler captureScreenHandler;
	private Handler changePlayPauseHandler;
	private Handler closeVersionHandler;
	private Handler connectHandler;
	private TextView connected_ip;
	private TextView connected_name;
	private TextView connected_pin;
	private RelativeLayout connected_pin_layout;
	private ImageView connected_pin_status;
	private LinearLayout connected_result_layout;
	private LinearLayout connectionInput_layout;
	private Dialog duplicate_login_name_dialog;
	private Dialog duplicate_name_in_group_dialog;
	private Dialog fail_to_connect_as_moderator_dialog;
	private Dialog fail_to_connect_as_moderator_host_existed_dialog;
	private Dialog fail_to_connect_as_moderator_password_check_unavailable;
	private String file_path;
	private EditText input_ip;
	private EditText input_name;
	private EditText input_pin;
	protected boolean isGotoAnothterActivity;
	private String local_user;
	private FrameLayout lockScreenLayout;
	private Slate mSlate;
	protected String mUrl;
	private Button m_btn_version_not_match_go;
	private CheckBox m_checkBox_never_remind_software_update;
	private boolean m_is_show_mirror_permission;
	private TextView m_max_user_content_text;
	private boolean m_need_finish_after_mirror;
	private long m_time_of_receive_viewer_request;
	private View m_version_not_match_view_line;
	protected WifiManager m_wifiMgr;
	private TextView new_version_available_text;
	private Dialog new_version_on_server_dialog;
	protected String pin_value;
	protected int[] presenters;
	private LinearLayout progress_layout;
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
	private RelativeLayout root_layout;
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
	private ImageView titlebar_uploading;
	private ImageView titlebar_uploading_seperator;
	private Dialog uploading_progress_dialog;
	private UrlDB urlDb;
	private PopupWindow url_notification;
	protected int userID;
	private TextView version_not_match_text;
	private ImageView wifi_icon;
	boolean isReconnectSuccess = true;
	private int HOST = 1;
	private int PRESENTER = 2;
	private int HOST_BROADCAST = 3;
	private int acceptRole = HOST;
	protected int accept_role_count = 23;
	protected boolean canReceiveModeratorBroadcastRequest = true;
	private boolean isScanFinish = true;
	protected int count = 7;
	protected int scan_count = 10;

	final Runnable captureScreenRunnable = new Runnable() {

		@Override
		public void run() {
			System.out.println("mirror");
			if (NovoPresenterActivity.m_commTask != null) {
				refreshProjection();
			}
		}
	};
	protected int scan_finish_count = 0;

	Handler m_switch_mirror_size_handler = new Handler();
	Runnable m_switch_mirror_size_runnable = new Runnable() {
		@Override
		public void run() {
			Log.i("MarkersActivity", "m_switch_mirror_size_runnable");
			switchMirrorSize();
		}
	};

	public Handler m_msgHandler = new Handler() {
		static final int MSG_NEW_SCANNED_IP_ADDRESS = 200;

		@Override
		public void handleMessage(Message msg) {
			Log.i("MarkersActivity", "handleMessage msg.what = " + msg.what + ", msg.arg1 = " + msg.arg1);
			switch (msg.what) {
				case 1: {
					Log.i("MarkersActivity", "switchMirrorSize 2");
					break;
				}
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

					} else if (screenNumber == 101) {
						if (NovoPresenterActivity.getTitlebarUserList() != null) {
							NovoPresenterActivity.getTitlebarUserList().hideResponseDialog();
						}
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.system_busy) + "\n" + getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();
					} else if (screenNumber <= 4) {
						accept_role_count = 23;
						acceptRoleHandler.removeCallbacksAndMessages(null);
						acceptRoleHandler.post(accept_role_runnable);
						m_time_of_receive_viewer_request = System.currentTimeMillis();
						if (NovoPresenterActivity.g_is_edition == 1) {
							showAcceptHostPresenterDialog();
						} else if (NovoPresenterActivity.g_is_edition == 3) {
							showAcceptHostPresenterDialog();
						} else if (NovoPresenterActivity.g_is_edition == 2) {
							if (acceptRole == PRESENTER) {
								Log.e("MarkersActivity", "send cmd VIEWER_APPROVED with userID:" + userID + ", screenNumber:" + screenNumber);
								NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(4, userID, screenNumber);
							}
						} else if (NovoPresenterActivity.g_is_edition == 4) {
							Log.e("MarkersActivity", "NovoPresenterActivity.g_is_edition==NovoPresenterActivity.EDUCATION_1_3");

							if (acceptRole == PRESENTER) {
								Log.e("MarkersActivity", "send cmd VIEWER_APPROVED with userID:" + userID + ", screenNumber:" + screenNumber);
								NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(4, userID, screenNumber);
							}
						}
					}
					break;
				}
				case 3:
				case 9: {
					if (msg.what == 9) {
						accept_role = HOST;
					} else {
						accept_role = PRESENTER;
					}
					if (NovoPresenterActivity.getTitlebarUserList() != null) {
						NovoPresenterActivity.getTitlebarUserList().hideResponseDialog();
					}
					request_accepted_declined.setText(R.string.request_declined);

					showRequestIsAccepted();

					if (NovoPresenterActivity.userAdapter != null) {
						NovoPresenterActivity.userAdapter.remove_role_runnable();
						NovoPresenterActivity.userAdapter.setSelectedPosition(-1);
						NovoPresenterActivity.userAdapter.notifyDataSetChanged();
					}
					updateLayout();
					refreshProjection();
					break;
				}
				case 4:
				case 10: {
					screenNumber = msg.arg1;
					userID = msg.arg2;
					if (NovoPresenterActivity.userAdapter != null) {
						try {
							Thread.sleep(3000);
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
						if (NovoPresenterActivity.getTitlebarUserList() != null) {
							NovoPresenterActivity.getTitlebarUserList().clearSelection();
						}
					} else {
						accept_role = PRESENTER;
					}
					if (NovoPresenterActivity.getTitlebarUserList() != null) {
						NovoPresenterActivity.getTitlebarUserList().hideResponseDialog();
					}
					showRequestIsAccepted();
					updateLayout();
					refreshProjection();
					break;
				}
				case 6: {
					if (CommTask.double_rva_version >= 2.5 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						NovoPresenterActivity.stopMediaProjection();
					}
					NovoPresenterActivity.m_viewer_release_time = System.currentTimeMillis();
					NovoPresenterActivity.play_pause_state = 62;
					if (NovoPresenterActivity.bTablet)
						titlebar_play_pause.setVisibility(View.INVISIBLE);
					break;
				}
				case 8: {
					if (request_accepted_dialog != null && request_accepted_dialog.isShowing()) {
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
				}
				case 13: {
					NovoPresenterActivity.m_presenter_count = NovoPresenterActivity.m_commTask.getPresenterCount();
					Log.e("MarkersActivity", "handle MODERATOR_VIEWER_REQUEST m_presenter_count:" + NovoPresenterActivity.m_presenter_count);
					break;
				}
				case 19:
				case 29:
				case 30:
				case 1000: {
					boolean bUploadingToRva = NovoPresenterActivity.m_commTask.get_bUploadingToRva();

					Log.i("MarkersActivity", "handle UPDATE_USER_LIST bUploadingToRva:" + bUploadingToRva);
					if (bUploadingToRva) {
						Log.i("MarkersActivity", "handle UPDATE_USER_LIST NovoPresenterActivity.m_commTask.get_total_sending_user_count():" +
								NovoPresenterActivity.m_commTask.get_total_sending_user_count());
						updateUploadingProgress(100, NovoPresenterActivity.finish_user_count, NovoPresenterActivity.m_commTask.get_total_sending_user_count());
					}
					NovoPresenterActivity.presenters = NovoPresenterActivity.m_commTask.getPresenters();
					local_user = settings.getString("input_name", "");
					if (msg.what == 29) {
						NovoPresenterActivity.isFullScreen = false;
						if (NovoConstant.isSupportMirror()) {
							startSplitScreenMirror();
						}
					} else if (msg.what == 30) {
						NovoPresenterActivity.isFullScreen = true;
					} else if (msg.what == 19) {
						Log.i("MarkersActivity", "switchMirrorSize 1");
						m_switch_mirror_size_handler.removeCallbacks(m_switch_mirror_size_runnable);
						m_switch_mirror_size_handler.postDelayed(m_switch_mirror_size_runnable, 300);
					}
					NovoPresenterActivity.one_presenter = NovoPresenterActivity.m_commTask.getOnePresenter();
					int myID = NovoPresenterActivity.m_commTask.getMyUserID();
					if (NovoConstant.isPresenter(myID, NovoPresenterActivity.presenters) || myID == NovoPresenterActivity.one_presenter) {
						titlebar_play_pause.setVisibility(View.VISIBLE);
					} else {
						titlebar_play_pause.setVisibility(View.INVISIBLE);
					}
					if (NovoPresenterActivity.g_is_edition != 4) {
						NovoPresenterActivity.client_record = (ArrayList<ClientRecord>) NovoPresenterActivity.m_commTask.getClientRecord().clone();
					}

					if (NovoPresenterActivity.g_is_edition == 3) {
						NovoPresenterActivity.m_commTask.withModerator = NovoConstant.checkIfExistHost();
						Log.i("MarkersActivity", "withModerator:" + NovoPresenterActivity.m_commTask.withModerator);
						if (!NovoPresenterActivity.m_commTask.withModerator) {
							if (CommTask.double_rva_version < 2.4)
								connected_pin_status.setVisibility(View.VISIBLE);
							else {
								checkPinNecessary();
							}
						} else {
							if (checkIfIsHost() == false) {
								connected_pin_status.setVisibility(View.INVISIBLE);
							} else {
								connected_pin_status.setVisibility(View.VISIBLE);
							}
						}
					} else if (NovoPresenterActivity.g_is_edition == 4) {

						Log.i("MarkersActivity", "set user list 5");

						if (NovoPresenterActivity.group_record != null) {
							NovoConstant.updateGroupRecord();
						} else {
							if (NovoPresenterActivity.client_record == null) {
								NovoPresenterActivity.client_record = (ArrayList<ClientRecord>) NovoPresenterActivity.m_commTask.getClientRecord()
										.clone();
							}
						}
						if (checkIfIsHost() == true) {
							if (CommTask.double_rva_version < 2.4) {
								connected_pin_status.setVisibility(View.VISIBLE);
							}
							else {
								checkPinNecessary();
							}
						} else {
							connected_pin_status.setVisibility(View.INVISIBLE);
						}
					} else if (NovoPresenterActivity.g_is_edition == 2) {
						if (checkIfIsHost() == true) {
							if (CommTask.double_rva_version < 2.4) {
								connected_pin_status.setVisibility(View.VISIBLE);
							}
							else {
								checkPinNecessary();
							}
						} else {
							connected_pin_status.setVisibility(View.INVISIBLE);
						}
					}

					System.out.println("localUser:" + settings.getString("input_name", ""));
					local_user = settings.getString("input_name", "");
					myID = NovoPresenterActivity.m_commTask.getMyUserID();
					NovoPresenterActivity.presenters = NovoPresenterActivity.m_commTask.getPresenters();
					if (NovoConstant.isUser(myID, NovoPresenterActivity.m_commTask.getHostUser(), NovoPresenterActivity.presenters)) {
						System.out.println(local_user + " is User");
						titlebar_preview.setClickable(true);
						myID = NovoPresenterActivity.m_commTask.getMyUserID();
						if (NovoPresenterActivity.g_is_edition != 4) {
							for (int i = 0; i < NovoPresenterActivity.client_record.size(); i++) {
								if (NovoPresenterActivity.client_record.get(i).device_id == myID) {
									int state = NovoPresenterActivity.client_record.get(i).device_state;
									if (state == 26) {
										titlebar_preview.setImageResource(R.drawable.titlebar_present_ready);
										NovoPresenterActivity.allowPreview = true;
									} else {
										titlebar_preview.setImageResource(R.drawable.titlebar_present_notready);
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

					if (msg.what == 19 && msg.arg1 == 1) {
						long current_time = System.currentTimeMillis();
						if (current_time - NovoPresenterActivity.m_receive_moderator_broadcast_request_time > 2000 &&
								acceptRole != PRESENTER) {
							acceptRoleHandler.removeCallbacks(accept_role_runnable);
							accept_role_count = 23;
							accept_host_presenter_dialog.dismiss();
						}
					}

					System.out.println("pin status:" + NovoPresenterActivity.m_commTask.getPinStatus());
					if (NovoPresenterActivity.m_commTask.getPinStatus() == false) {
						connected_pin.setText("----");
						System.out.println("connected_pin.setText1");
						titlebar_pin.setText("----");
					}
					if (TitlebarUserListLayout.getGroupType() == 1 && NovoPresenterActivity.group_record != null) {
						NovoConstant.updateGroupRecord();
					}
					updateLayout();

					if (NovoPresenterActivity.getTitlebarUserList() != null) {
						if (msg.what == 1000 && msg.obj != null) {
							switch (msg.arg1) {
								case 0:
									NovoPresenterActivity.getTitlebarUserList().updateAfterAdd((ClientRecord) msg.obj);
									if (NovoPresenterActivity.group_record != null && ((ClientRecord) msg.obj).device_type == 14) {
										NovoPresenterActivity.group_record.add((ClientRecord) msg.obj);
									}
									break;
								case 1:
									NovoPresenterActivity.getTitlebarUserList().updateAfterRemove((ClientRecord) msg.obj);
									break;
								default:
									break;
							}
						}
						if (NovoPresenterActivity.client_record == null) {
							NovoPresenterActivity.client_record = (ArrayList<ClientRecord>) NovoPresenterActivity.m_commTask.getClientRecord().clone();
						}
						NovoPresenterActivity.getTitlebarUserList().setClientList(NovoPresenterActivity.group_record == null
								? NovoPresenterActivity.client_record : NovoPresenterActivity.group_record);
					}

					ClientRecord hostRecord = NovoPresenterActivity.m_commTask.getHostRecord();

					View view = qr_info.findViewById(R.id.qr_remote);
					view.setVisibility(CommTask.double_rva_version >= 2.2 && (hostRecord == null || hostRecord.device_id == NovoPresenterActivity.m_commTask.getMyUserID()) ? View.VISIBLE : View.GONE);
					Message.obtain(m_msgHandler, 1054).sendToTarget();

					checkFuncItems();
					refreshProjection();
					break;
				}
				case 23: {
					NovoPresenterActivity.m_receive_moderator_broadcast_request_time = System.currentTimeMillis();
					unLock();
					if (canReceiveModeratorBroadcastRequest) {
						if (NovoPresenterActivity.g_is_edition == 3) {
							acceptRole = HOST_BROADCAST;
							accept_host_presenter_textview.setText(R.string.accept_host);
							updateLayout();
							refreshProjection();
							break;
						}
						acceptRole = HOST_BROADCAST;
						accept_host_presenter_textview.setText(R.string.accept_host);
						acceptRoleHandler.removeCallbacks(accept_role_runnable);
						accept_role_count = 23;
						acceptRoleHandler.post(accept_role_runnable);
						showAcceptHostPresenterDialog();
						updateLayout();
						refreshProjection();
					}
					break;
				}
				case 27: {
					byte[] imageBytes = NovoConstant.convertBitmapToByteArray(getScreenShotImage());
					byte[] sendBytes = null;
					if (imageBytes != null) {
						// 4-byte length prefix followed by the image data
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
				case 32: {
					if (accept_host_presenter_dialog.isShowing()) {
						accept_host_presenter_dialog.dismiss();
					}
					if (NovoPresenterActivity.getTitlebarUserList() != null) {
						NovoPresenterActivity.getTitlebarUserList().hideResponseDialog();
						NovoPresenterActivity.getTitlebarUserList().resetTimeOutQuad();
					}
					break;
				}
				case 34: {
					if (msg.arg1 == 0) {
						mSlate.onTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
								SystemClock.uptimeMillis() + 100, MotionEvent.ACTION_UP, mSlate.getEraseX(),
								mSlate.getEraseY(), 0));
						NovoPresenterActivity.isLock = true;
						checkFuncItems();
					} else if (msg.arg1 == 1) {
						unLock();
					}
					updateLayout();
					refreshProjection();
					break;
				}
				case 35: {
					if (NovoPresenterActivity.isConnected) {
						switch (msg.arg1) {
							case 3:
								Log.i("MarkersActivity", "handle SESSION_LOCK_UNLOCK_STATUS.REMOVE_SESSION_SUCCESS");
								NovoPresenterActivity.isSessionLocked = false;
								break;
							case 5:
								NovoPresenterActivity.isSessionLocked = true;
								TitlebarUserListLayout.setGroupType(1);
								NovoPresenterActivity.group_record = (ArrayList<ClientRecord>) NovoPresenterActivity.m_commTask.getClientRecord().clone();
								if (NovoPresenterActivity.getTitlebarUserList() != null) {
									NovoPresenterActivity.getTitlebarUserList().setClientList(NovoPresenterActivity.group_record);
								}
								break;
							case 6:
								NovoPresenterActivity.isSessionLocked = false;
								TitlebarUserListLayout.setGroupType(0);
								if (NovoPresenterActivity.group_record == null) {
									NovoPresenterActivity.group_record = null;
								}
								if (NovoPresenterActivity.getTitlebarUserList() != null) {
									NovoPresenterActivity.getTitlebarUserList().setClientList(NovoPresenterActivity.client_record);
								}
								break;
							default:
								break;
						}
					}
					break;
				}
				case 36: {
					Log.i("MarkersActivity", "handle CLIENT_REMOVE");
					Log.i("MarkersActivity", "switchMirrorSize 3");
					if (msg.arg1 == 1) {
						m_switch_mirror_size_handler.removeCallbacks(m_switch_mirror_size_runnable);
						m_switch_mirror_size_handler.postDelayed(m_switch_mirror_size_runnable, 300);
					}
					break;
				}
				case 39: {
					final int status_code = msg.arg1;
					switch (status_code) {
						case 0:
							Log.i("MarkersActivity", "SET_DEVICE_IDLE SUCCESS");
							break;
						case 1:
							Log.i("MarkersActivity", "SET_DEVICE_IDLE FAIL");
							break;
						case 2:
							Log.i("MarkersActivity", "SET_DEVICE_IDLE SET_IDLE_NOT_ALLOWED_WITH_ONLINE_USERS");
							break;
						case 3:
							Log.i("MarkersActivity", "SET_DEVICE_IDLE UNKNOWN_ERROR");
							break;
						case 4:
							Log.i("MarkersActivity", "SET_DEVICE_IDLE DEVICE_IS_IN_SLEEP");
							break;
						case 5:
							Log.i("MarkersActivity", "SET_DEVICE_IDLE DEVICE_IS_WAKE");
							break;
						default:
							break;
					}
					break;
				}
				case 57: {
					Log.i("MarkersActivity", "receive CM_VIEWER_PAUSE");
					NovoPresenterActivity.play_pause_state = 57;
					changePlayPauseHandler.postDelayed(change_play_pause_runnable, 5000);
					NovoPresenterActivity.canSendImageData = false;
					break;
				}
				case 58: {
					Log.i("MarkersActivity", "receive CM_VIEWER_RESUME");
					NovoPresenterActivity.canSendImageData = true;
					NovoPresenterActivity.play_pause_state = 58;
					changePlayPauseHandler.postDelayed(change_play_pause_runnable, 5000);
					break;
				}
				case 60: {
					Log.i("MarkersActivity", "m_msgHandler -> refresh Prjection! ");
					NovoPresenterActivity.m_can_switch_mirror_size = false;
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							NovoPresenterActivity.m_can_switch_mirror_size = true;
						}
					}, 1000);

					NovoPresenterActivity.canSendImageData = true;
					NovoPresenterActivity.play_pause_state = 58;
					showPlayPauseIcon();
					if (NovoConstant.isSupportMirror()) {
						Log.i("MarkersActivity", "CM_VIEWER_STARTED isFullScreen:" + NovoPresenterActivity.isFullScreen);
						long currentTime = System.currentTimeMillis();
						if (currentTime - NovoPresenterActivity.m_viewer_switch_time < 1000) {
							Log.i("MarkersActivity", "CM_VIEWER_STARTED break");
							return;
						}
						if (NovoPresenterActivity.isFullScreen) {

							if (!NovoConstant.isNovoTouch()
									&& !NovoConstant.isNovoTouch_NT1001()
									&& !(NovoConstant.isX900() && CommTask.double_rva_version >= 3.0)
									&& !(NovoConstant.isNovoPro2() && CommTask.double_rva_version >= 2.7)
									&& !(NovoConstant.isB100() && CommTask.double_rva_version >= 3.0)
									&& !(NovoConstant.isNovoVue() && CommTask.double_rva_version >= 3.1)) {
								InputStream inputStream = getResources().openRawResource(R.raw.auth_request);

								InputStreamReader inputreader = new InputStreamReader(inputStream);
								BufferedReader buffreader = new BufferedReader(inputreader);
								String line;
								StringBuilder text = new StringBuilder();

								try {
									while ((line = buffreader.readLine()) != null) {
										text.append(line);
										text.append('\n');
									}
								} catch (IOException e) {
								}

								NovoPresenterActivity.m_commTask.authenticate(text.toString());
							}
							else {
								if (airnoteBitmap != null) {
									m_need_finish_after_mirror = true;
								}
								bringApplicationToFront();
								startFullScreenMirror();
							}

						} else {
							if (NovoConstant.isNovoTouchD1()) {
								Log.i("MarkersActivity", "handle CMD.CM_VIEWER_STARTED isNovoTouchD1 splitscreen send image");
								projectImage();
								break;
							}
							if (NovoPresenterActivity.m_encoderAsyncTask == null) {
								if (airnoteBitmap != null) {
									m_need_finish_after_mirror = true;
									startSplitScreenMirror();
								}
								else {
									bringApplicationToFront();
									startSplitScreenMirror();
								}
							}
						}
					}
					else {
						projectImage();
					}
					break;
				}
				case 68: {
					NovoPresenterActivity.isShowPin = true;
					connected_pin_status.setImageResource(R.drawable.btn_toggle_on);
					connected_pin.setText("" + msg.arg1);
					System.out.println("connected_pin.setText5");
					titlebar_pin.setText("" + msg.arg1);
					NovoConstant.savePin("" + msg.arg1, settings);
					refreshProjection();
					break;
				}
				case 69: {
					NovoPresenterActivity.isShowPin = false;
					connected_pin_status.setImageResource(R.drawable.btn_toggle_off);
					connected_pin.setText("----");
					System.out.println("connected_pin.setText6");
					titlebar_pin.setText("----");
					NovoConstant.savePin("----", settings);
					refreshProjection();
					break;
				}
				case 72: {
					pin_value = "" + msg.arg1;
					refreshProjection();
					break;
				}
				case 97: {
					Log.i("MarkersActivity", "handle CMD.ANNOTATION msg.arg1:" + msg.arg1);
					switch (msg.arg1) {
						case 3: {
							NovoDialog novoDialog = new NovoDialog(MarkersActivity.this);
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
						case 4: {
							if (msg.obj != null) {
								final byte[] buf = (byte[]) msg.obj;
								if (airnoteBitmap == null) {
									findViewById(R.id.titlebar_back).performClick();
									new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
										@Override
										public void run() {
											airnoteBitmap = NovoConstant.decodeByteArray(buf, NOTE_WIDTH, NOTE_HEIGHT);
											Intent intent = new Intent(getApplicationContext(), MarkersActivity.class);
											startActivityForResult(intent, 12);
										}
									}, 700);
								} else {
									refreshAnnotationBackground(NovoConstant.decodeByteArray(buf, NOTE_WIDTH, NOTE_HEIGHT));
								}
							}
							break;
						}
						case 12: {
							if (NovoPresenterActivity.getTitlebarUserList() != null) {
								NovoPresenterActivity.getTitlebarUserList().updateGridLayout();
							}
							break;
						}
						case 14:
						case 21:
						case 22:
							checkFuncItems();
							updateRemoteViewer();

							if (NovoPresenterActivity.getTitlebarUserList() != null)
								NovoPresenterActivity.getTitlebarUserList().updateGridLayout();

							if (airnoteBitmap != null) {
								Log.i("MarkersActivity", "isReconnectSuccess:" + isReconnectSuccess);
								long currentTime = System.currentTimeMillis();
								Intent resultIntent = new Intent();
								Bundle bundle = new Bundle();
								bundle.putBoolean("isReconnectSuccess", true);
								long finish_time = System.currentTimeMillis();
								long diff_time = finish_time - m_time_of_receive_viewer_request;
								if (diff_time < 500 && diff_time > 0) {
									bundle.putBoolean("isShowViewerRequest", true);
								}
								resultIntent.putExtras(bundle);
								setResult(Activity.RESULT_OK, resultIntent);

								// Finish right away, except when mirroring may still be starting up
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && CommTask.double_rva_version >= 2.5
										&& (CommTask.double_rva_version != 3.0 || NovoConstant.isNovoTouch()
										|| NovoConstant.isNovoTouch_NT1001()
										|| (NovoConstant.isX900() && CommTask.double_rva_version >= 3.0)
										|| (NovoConstant.isB100() && CommTask.double_rva_version >= 3.0))) {
									Log.i("MarkersActivity", "finish diff time: " + (currentTime - NovoPresenterActivity.m_viewer_started_time));
									if (currentTime - NovoPresenterActivity.m_viewer_started_time >= 1000) {
										Log.i("MarkersActivity", "finish 8");
										finish();
										NovoPresenterActivity.m_commTask.updateRemoteViewer();
									}
								} else {
									Log.i("MarkersActivity", "finish 9");
									finish();
									NovoPresenterActivity.m_commTask.updateRemoteViewer();
								}
							}
							break;
						case 20:
							checkFuncItems();
							updateRemoteViewer();
							break;
						case 30: {
							NovoDialog novoDialog = new NovoDialog(MarkersActivity.this);
							novoDialog.setDialog(getResources().getString(R.string.warning),
									getResources().getString(R.string.system_busy),
									getResources().getString(R.string.confirm));
							novoDialog.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									novoDialog.dismiss();
								}
							});
							novoDialog.show();
							break;
						}
						default:
							break;
					}
					break;
				}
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
					if (NovoPresenterActivity.isLock && !checkIfIsHost()) {
						receive_url_text.setText(url_from);
						receive_url_notification_text.setText(url);
						url_notification.showAtLocation(root_layout, Gravity.LEFT | Gravity.TOP, 0, 0);
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								url_notification.dismiss();
							}
						}, 5000);
					} else {
						received_url_dialog.show();
					}
					break;
				}
				case 100: {
					Log.i("MarkersActivity", "receive CMD.REMOTE_CONTROL");
					if (msg.arg1 == 60) {
						NovoPresenterActivity.getConnServiceInstance().setCastControlVisible(false);
						Message.obtain(m_msgHandler, 1054).sendToTarget();
					}
					break;
				}
				case 103: {
					int arg = msg.arg1;
					if (arg == 1) {
						Log.i("MarkersActivity", "wrong password");
						if (NovoPresenterActivity.isConnected) {
							fail_to_connect_as_moderator_dialog.show();
						}
						NovoConstant.saveIsPasswordCorrect(settings, false);
					} else if (arg == 2) {
						Log.i("MarkersActivity", "send REQUEST_TEACHER_PRIORITY");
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
					Log.i("MarkersActivity", "handle CMD.UPLOAD_GROUP_DATA_V2");
					int status_code = msg.arg1;
					Log.i("MarkersActivity", "handle CMD.UPLOAD_GROUP_DATA_V2 status_code:" + status_code);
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
					if (msg.arg1 == 0 && NovoPresenterActivity.bTablet) {
						NovoPresenterActivity.isShowConnectionLayout = false;
						updateLayout();
					}

					if ((msg.arg1 != 0 && msg.arg1 != 3) || msg.obj == null) {
						break;
					}
					VotingActivity.questionData = (byte[]) msg.obj;
					if (msg.obj != null) {
						try {
							String str = new String((byte[]) msg.obj);
							JSONArray jsonarray = new JSONArray(str);
							boolean passAnswer = false;
							for (int i = 0; i < jsonarray.length(); i++) {
								JSONObject jsonobject = (JSONObject) jsonarray.get(i);
								String correctQuestAnswer = jsonobject.getString("correct");
								if (correctQuestAnswer.isEmpty()) {
									passAnswer = false;
								} else {
									passAnswer = true;
								}
							}
							if (passAnswer) {
								break;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						isGotoAnothterActivity = true;
						Intent intent = new Intent(getApplicationContext(), VotingActivity.class);
						startActivity(intent);
					}
					break;
				}
				case 106: {
					int arg1 = msg.arg1;
					int arg2 = msg.arg2;
					Log.i("MarkersActivity", "handle CMD.PREVIEW_DATA");
					Log.i("MarkersActivity", "CMD.PREVIEW_DATA arg1:" + arg1);
					Log.i("MarkersActivity", "CMD.PREVIEW_DATA arg2:" + arg2);
					switch (arg1) {
						case 1: {
							byte[] data = (byte[]) msg.obj;
							Log.i("MarkersActivity", "data:" + data);
							if (data != null) {
								int data_length = data.length;
								if (data_length > 8) {
									Bitmap screenshot = BitmapFactory.decodeByteArray(data, 0, data.length);
									Log.i("MarkersActivity", "CMD.PREVIEW_DATA screenshot:" + screenshot);

									if (screenshot != null) {
										Log.i("MarkersActivity", "CMD.PREVIEW_DATA get screenshot");
										receiveScreenshot(screenshot, msg.arg2);
										NovoPresenterActivity.m_commTask.set_bPreviewing(false);
										NovoPresenterActivity.m_commTask.closeTcpDataSocket();
									}
								}
							}
							break;
						}
						case 2: {
							final byte[] imageBytes = NovoConstant.convertBitmapToByteArray(getScreenShotImage());
							Thread send_preview_data_thread = new Thread() {
								@Override
								public void run() {
									System.gc();
									Log.e("MarkersActivity", "send PREVIEW_DATA imageBytes size:" + imageBytes.length);
									NovoPresenterActivity.m_commTask.createDataConnection();
									int myId = NovoPresenterActivity.m_commTask.getMyUserID();
									NovoPresenterActivity.m_commTask.requestPreviewDataOnDataPort(106, myId, 1, imageBytes);
								}
							};
							send_preview_data_thread.start();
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
							Log.i("MarkersActivity", "handle FS_CMD.UPLOAD");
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
									// First byte holds the file name length, followed by the name and the file content
									int file_name_length = data[0];
									if (file_name_length < 0) {
										file_name_length += 256;
									}
									byte[] file_name_array = new byte[file_name_length];
									int i;
									for (i = 0; i < file_name_length; i++) {
										file_name_array[i] = data[i + 1];
									}
									String file_name = new File(new String(file_name_array)).getName();
									Log.i("MarkersActivity", "file_name:" + file_name);
									String path = NovoPresenterActivity.group_share_folder + file_name;
									int data_length = data.length - 1 - file_name_length;
									byte[] file_data = new byte[data_length];
									for (i = 0; i < data_length; i++) {
										file_data[i] = data[i + 1 + file_name_length];
									}
									try {
										FileOutputStream out = new FileOutputStream(path);
										out.write(file_data);
										out.close();
									} catch (FileNotFoundException e) {
										e.printStackTrace();
									} catch (IOException e) {
										e.printStackTrace();
									}
									String file_path = path;
									Log.e("MarkersActivity", "########DOWNLOAD_SHARING_DATA_DONE file_path:" + file_path);
									Log.e("MarkersActivity", "########DOWNLOAD_SHARING_DATA_DONE userID:" + userID);
									String getFileFromUser;
									if (NovoPresenterActivity.g_is_edition != 4) {
										getFileFromUser = NovoPresenterActivity.m_commTask.getNameByID(userID);
									} else {
										getFileFromUser = NovoConstant.getUserNameById(userID);
									}
									if (getFileFromUser != null && getFileFromUser.equals("")) {
										getFileFromUser = "Novo";
									}
									File f = new File(file_path);
									String new_file_name = getFileFromUser + "_" + f.getName();
									File new_file = new File(NovoPresenterActivity.group_share_folder + new File(new_file_name).getName());
									boolean rename_result = f.renameTo(new_file);
									Log.e("MarkersActivity", "########DOWNLOAD_SHARING_DATA_DONE rename_result:" + rename_result);
									file_path = new_file.getAbsolutePath();
									Log.e("MarkersActivity", "########DOWNLOAD_SHARING_DATA_DONE rename file_path:" + file_path);
									NovoPresenterActivity.m_commTask.stopReadThread();
									NovoPresenterActivity.m_commTask.closeTcpDataSocket();
									if (NovoConstant.isImage(file_path) || NovoConstant.isVideo(file_path)) {
										Log.e("MarkersActivity", "2########DOWNLOAD_SHARING_DATA_DONE file_path:" + file_path);
										NovoConstant.galleryAddPic(MarkersActivity.this, file_path);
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
							Log.i("MarkersActivity", "handle FS_CMD.DOWNLOAD");
							Log.i("MarkersActivity", "start download sharing file");
							NovoPresenterActivity.m_commTask.set_bDownloading(true);
							byte[] data = (byte[]) msg.obj;
							// First byte holds the file name length, followed by the name and the file content
							int file_name_length = data[0];
							if (file_name_length < 0) {
								file_name_length += 256;
							}
							byte[] file_name_array = new byte[file_name_length];
							int i;
							for (i = 0; i < file_name_length; i++) {
								file_name_array[i] = data[i + 1];
							}
							String file_name = new File(new String(file_name_array)).getName();
							Log.i("MarkersActivity", "file_name:" + file_name);
							String path = NovoPresenterActivity.group_share_folder + file_name;
							int data_length = data.length - 1 - file_name_length;
							byte[] file_data = new byte[data_length];
							for (i = 0; i < data_length; i++) {
								file_data[i] = data[i + 1 + file_name_length];
							}
							try {
								FileOutputStream out = new FileOutputStream(path);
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
							msg1.arg1 = MarkersActivity.this.userID;
							m_msgHandler.sendMessage(msg1);
							break;
						}
						case 2: {
							Log.i("MarkersActivity", "handle FS_CMD.BUSY");
							showServerBusyDialog();
							break;
						}
						case 3: {
							Log.i("MarkersActivity", "handle FS_CMD.AVAILABLE");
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
						}
						case 4: {
							Log.i("MarkersActivity", "handle FS_CMD.STATUS");
							if (arg2 == 0) {
								Log.i("MarkersActivity", "arg2:" + arg2);
								int myId = NovoPresenterActivity.m_commTask.getMyUserID();
								NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(107, myId, 0);
							}
							break;
						}
						case 5: {
							Log.i("MarkersActivity", "handle FS_CMD.PROGRESS");
							NovoPresenterActivity.finish_user_count = arg2;
							int percent = 100;
							int total_count = NovoPresenterActivity.m_commTask.get_total_sending_user_count();
							if (NovoPresenterActivity.temp_total_count != 0) {
								total_count = NovoPresenterActivity.temp_total_count;
							}
							updateUploadingProgress(percent, NovoPresenterActivity.finish_user_count, total_count);
							if (NovoPresenterActivity.g_is_edition != 2 && NovoPresenterActivity.g_is_edition != 4) {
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
					Log.i("MarkersActivity", "set_m_isCreatingGroupList false");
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
					if (accept_host_presenter_dialog != null && accept_host_presenter_dialog.isShowing()) {
						accept_host_presenter_dialog.dismiss();
					}
					if (fail_to_connect_as_moderator_host_existed_dialog != null
							&& fail_to_connect_as_moderator_host_existed_dialog.isShowing()) {
						fail_to_connect_as_moderator_host_existed_dialog.dismiss();
					}
					if (fail_to_connect_as_moderator_password_check_unavailable != null
							&& fail_to_connect_as_moderator_password_check_unavailable.isShowing()) {
						fail_to_connect_as_moderator_password_check_unavailable.dismiss();
					}
					if (fail_to_connect_as_moderator_dialog != null && fail_to_connect_as_moderator_dialog.isShowing()) {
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
				case 125:
					if (msg.arg1 != 2) {
						if (msg.arg1 == 6) {
							NovoPresenterActivity.g_is_edition = 2;
							NovoPresenterActivity.group_record = null;
							TitlebarUserListLayout.setGroupName("");
							TitlebarUserListLayout.setGroupView(0);
							if (NovoPresenterActivity.getTitlebarUserList() != null) {
								NovoPresenterActivity.getTitlebarUserList().setClientList(
										NovoPresenterActivity.client_record = new ArrayList<>(NovoPresenterActivity.m_commTask.getClientRecord()));
							}
							Log.i("MarkersActivity", "after remove group successfully, set total_count to 1");
							break;
						}
						if (msg.arg1 == 12) {
							NovoDialog novoDialog = new NovoDialog(MarkersActivity.this);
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
				case 126: {
					Log.e("MarkersActivity", "CM_CONNECTION_APPROVAL FLAG_KEEP_SCREEN_ON");
					secondConnectionHandler.removeCallbacks(second_connection_runnable);
					saveIpToDB();
					if (checkIfIsHost()) {
						unLock();
					}
					saveConnectedSSID(m_wifiMgr);
					getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					titlebar_list.setVisibility(View.VISIBLE);
					titlebar_connection_seperator.setVisibility(View.VISIBLE);
					connected_pin_layout.setVisibility(View.VISIBLE);
					titlebar_pin_layout.setVisibility(View.VISIBLE);
					titlebar_preview.setImageResource(R.drawable.titlebar_present_notready);
					count = 7;
					connectHandler.removeCallbacks(connect_runnable);
					progress_layout.setVisibility(View.GONE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putString("input_ip", NovoPresenterActivity.m_commTask.getServerIp());
					editor.putString("input_name", NovoConstant.getNewName(NovoPresenterActivity.m_commTask.get_device_name()));
					if (NovoPresenterActivity.m_commTask.getPinCode() > 0) {
						editor.putString("input_pin", "" + NovoPresenterActivity.m_commTask.getPinCode());
					}
					editor.commit();
					getListOfIPAddress();
					checkConnection();
					String ip_show = NovoConstant.getIpOnly(settings.getString("input_ip", ""));
					connected_ip.setText(ip_show);
					String newName = NovoConstant.getNewName(limitNameLength(input_name.getText().toString()));
					connected_name.setText(newName + ",");
					if (!NovoPresenterActivity.isShowPin) {
						connected_pin.setText("----");
					} else {
						String pin_show = NovoConstant.getIpOnly(settings.getString("input_pin", ""));
						connected_pin.setText(pin_show);
						System.out.println("connected_pin.setText2");
					}
					connected_result_layout.setVisibility(View.VISIBLE);
					titlebar_ip.setText(ip_show);
					if (input_pin.getText().toString().length() > 0) {
						titlebar_pin.setText(input_pin.getText().toString());
					} else {
						titlebar_pin.setText("----");
					}
					checkFuncItems();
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
						Toast.makeText(MarkersActivity.this, R.string.pin_invalid, Toast.LENGTH_SHORT).show();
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
				case MSG_NEW_SCANNED_IP_ADDRESS: {
					Log.e("MarkersActivity", "m_msgHandler => NEW_SCANNED_IP_ADDRESS");
					break;
				}
				case 998: {
					scan_finish_count++;
					Log.i("MarkersActivity", "receive scan finish ");
					Log.i("MarkersActivity", "scan_finish_count:" + scan_finish_count);

					getListOfIPAddress();

					if (scan_finish_count <= 1 && NovoPresenterActivity.listOfIpRoom.size() == 0) {
						startScan();
					} else {
						if (!NovoPresenterActivity.isConnected) {
							connectionInput_layout.setVisibility(View.VISIBLE);
							progress_layout.setVisibility(View.GONE);
							if (!input_ip.getText().toString().contains(getString(R.string.connected)) && input_ip.getText().toString().indexOf("(") != -1) {
								wifi_icon.setVisibility(View.VISIBLE);
								alignIpLeft(49);
							} else {
								wifi_icon.setVisibility(View.GONE);
								alignIpLeft(10);
							}

							if (NovoPresenterActivity.scanIpList != null && NovoPresenterActivity.scanIpList.size() > 0) {
								String first_scaned_ip = NovoConstant.getIpOnly(NovoPresenterActivity.scanIpList.get(0));
								input_ip.setText(first_scaned_ip);
								wifi_icon.setVisibility(View.VISIBLE);
								alignIpLeft(49);
							}
						}
						isScanFinish = true;
						scan_count = 10;
						scanHandler.removeCallbacks(scan_runnable);
					}
					break;
				}
				case 999: {
					Log.i("MarkersActivity", "receive Common.ANNTOATION_TOUCH_UP");
					if (PDFReaderActivity.gestureMode == 0) {
						refreshProjection();
					}
					else {
						captureScreen();
					}
					break;
				}
				case 1001: {
					Bitmap screenshot = (Bitmap) msg.obj;
					receiveScreenshot(screenshot, msg.arg2);
					break;
				}
				case 1002: {
					Log.e("MarkersActivity", "show one presenter");
					titlebar_play_pause.setVisibility(View.VISIBLE);
					captureScreenHandler.postDelayed(captureScreenRunnable, 1000);
					break;
				}
				case 1003: {
					Log.e("MarkersActivity", "show four presenters");
					NovoPresenterActivity.client_record = (ArrayList<ClientRecord>) NovoPresenterActivity.m_commTask.getClientRecord().clone();
					break;
				}
				case 1004: {
					Log.i("MarkersActivity", "handle NETWORK_FAIL NovoPresenterActivity.isConnected:" + NovoPresenterActivity.isConnected);
					if (NovoPresenterActivity.isConnected) {
						if (airnoteBitmap != null) {
							Intent resultIntent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putBoolean("isShowReconnect", true);
							resultIntent.putExtras(bundle);
							setResult(Activity.RESULT_OK, resultIntent);
							Log.i("MarkersActivity", "finish 6");
							finish();
							break;
						}
						connected_result_layout.setVisibility(View.GONE);
						connectionInput_layout.setVisibility(View.GONE);
						progress_layout.setVisibility(View.VISIBLE);

						titlebar_connection.setImageResource(R.drawable.titlebar_connection);
						NovoPresenterActivity.isShowDeviceList = false;
						updateLayout();
						showReconnectionDialog();
					}
					break;
				}
				case 1005: {
					Log.i("MarkersActivity", "handle Common.RECONNECT_SUCCESS");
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
				}
				case 1006:
					System.out.println("receive RECONNECT_FAIL");
					reconnection_dialog.dismiss();
					NovoPresenterActivity.isConnected = false;
					checkConnection();
					NovoPresenterActivity.isShowConnectionLayout = false;
					updateLayout();
					break;
				case 1009: {
					int version_status = msg.arg1;
					if (version_status == 0) {
						version_not_match_text.setText(getResources().getString(R.string.version_not_match));
						m_btn_version_not_match_go.setVisibility(View.GONE);
						m_version_not_match_view_line.setVisibility(View.GONE);
					}
					else if (version_status == 1) {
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
				case 1012: {
					refreshProjection();
					break;
				}
				case 1013:
					NovoPresenterActivity.bTAIWAN_BANK = true;
					break;
				case 1014:
					Toast.makeText(getApplicationContext(), R.string.not_teacher_device, Toast.LENGTH_SHORT).show();
					break;
				case 1020: {
					Log.e("MarkersActivity", "upload sharing data done");
					uploading_progress_dialog.dismiss();
					if (NovoPresenterActivity.bTablet) {
						titlebar_uploading.setVisibility(View.GONE);
						titlebar_uploading_seperator.setVisibility(View.GONE);
					}
					break;
				}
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
					if (NovoPresenterActivity.g_is_edition != 4) {
						getFileFromUser = NovoPresenterActivity.m_commTask.getNameByID(userID);
					} else {
						getFileFromUser = NovoConstant.getUserNameById(userID);
					}
					if (getFileFromUser != null && getFileFromUser.equals("")) {
						getFileFromUser = "Novo";
					}
					File f = new File(file_path);
					String file_name = getFileFromUser + "_" + f.getName();
					File new_file = new File(NovoPresenterActivity.group_share_folder + new File(file_name).getName());
					boolean rename_result = f.renameTo(new_file);
					Log.e("MarkersActivity", "########DOWNLOAD_SHARING_DATA_DONE rename_result:" + rename_result);
					file_path = new_file.getAbsolutePath();
					Log.e("MarkersActivity", "########DOWNLOAD_SHARING_DATA_DONE rename file_path:" + file_path);
					if (NovoConstant.isImage(file_path) || NovoConstant.isVideo(file_path)) {
						Log.e("MarkersActivity", "2########DOWNLOAD_SHARING_DATA_DONE file_path:" + file_path);
						NovoConstant.galleryAddPic(MarkersActivity.this, file_path);
					}
					received_file_path = file_path;
					String receive_file_from_user = getString(R.string.receive_file, new_file.getName(), getFileFromUser);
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
				case 1025: {
					Log.i("MarkersActivity", "handle Common.AUTHENTICATION_FULLSCREEN");
					if (NovoPresenterActivity.m_encoderAsyncTask == null && NovoPresenterActivity.isConnected) {
						MediaProjectionManager projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
							m_is_show_mirror_permission = true;
							Log.i("MarkersActivity", "handle Common.AUTHENTICATION_FULLSCREEN airnoteBitmap:" + airnoteBitmap);
							if (airnoteBitmap != null) {
								Log.i("MarkersActivity", "handle Common.AUTHENTICATION_FULLSCREEN, finish then mirror");
								m_need_finish_after_mirror = true;
								startFullScreenMirror();
								break;
							}
							startFullScreenMirror();
						}
					}
					break;
				}
				case 1027:
					duplicate_name_in_group_dialog.show();
					break;
				case 1028: {
					Log.i("MarkersActivity", "handle Common.RECEIVE_LOOKUP_IP");
					List<LookupServerXmlParser.Device> devices = (List<LookupServerXmlParser.Device>) msg.obj;
					Log.i("MarkersActivity", "handle Common.RECEIVE_LOOKUP_IP devices.size:" + devices.size());
					List<IpRoom> temp_list = NovoConstant.convertDeviceToIpRoom(devices);
					if (temp_list != null && temp_list.size() > 0) {
						NovoPresenterActivity.m_lookup_ip_list = new ArrayList<>();
						for (int i = 0; i < temp_list.size(); i++) {
							NovoPresenterActivity.m_lookup_ip_list.add(temp_list.get(i));
						}
					}
					Log.i("MarkersActivity", "handle Common.RECEIVE_LOOKUP_IP m_lookup_ip_list.size:" + NovoPresenterActivity.m_lookup_ip_list.size());
					break;
				}
				case 1031:
					if (NovoPresenterActivity.getTitlebarUserList() != null) {
						NovoPresenterActivity.getTitlebarUserList().hideConfirmationDialog(msg.arg1);
					}
					break;
				case 1050: {
					Log.i("MarkersActivity", "MSG_CONNECT");
					click_connect();
					break;
				}
				case 1051: {
					Log.i("MarkersActivity", "MSG_DISCONNECT");
					click_disconnect();
					break;
				}
				case 1052: {
					Log.i("MarkersActivity", "MSG_ON_CONNECTION_STATUS_CHANGED");
					Message.obtain(m_msgHandler, 1054).sendToTarget();
					break;
				}
				case 1053: {
					Log.i("MarkersActivity", "MSG_SET_CAST_CONTROL_SELECTED");
					findViewById(R.id.titlebar_cast_control).setSelected((Boolean) msg.obj);
					break;
				}
				case 1054: {
					Log.i("MarkersActivity", "MSG_UPDATE_CAST_CONTROL_STATUS");
					boolean isEnabled = (CommTask.double_rva_version >= 2.1 && CommTask.double_rva_version < 2.5
							&& (CommTask.getModel() == 0 || CommTask.getModel() == 2))
							|| CommTask.getModel() == 4 || CommTask.getModel() == 6;
					findViewById(R.id.titlebar_cast_control).setVisibility(NovoPresenterActivity.isConnected && isEnabled
							&& NovoPresenterActivity.getConnServiceInstance().isCastControlVisible() ? View.VISIBLE : View.GONE);
					findViewById(R.id.titlebar_cast_control_seperatror).setVisibility(NovoPresenterActivity.isConnected && isEnabled
							&& NovoPresenterActivity.getConnServiceInstance().isCastControlVisible() ? View.VISIBLE : View.GONE);
					findViewById(R.id.titlebar_cast_control).setEnabled(NovoPresenterActivity.getConnServiceInstance().isCastControlEnabled());
					break;
				}
				case 1055: {
					Log.i("MarkersActivity", "MSG_UPDATE_REMOTE_VIEWER");
					refreshProjection();
					break;
				}
				case 1058: {
					String ip = (String) msg.obj;
					Log.i("MarkersActivity", "handle MSG_DOWNLOAD_NOVOCONNECT_APP ip:" + ip);
					String download_url = "http://" + ip + ":8080";
					Log.i("MarkersActivity", "handle MSG_DOWNLOAD_NOVOCONNECT_APP download_url:" + download_url);
					boolean remindDownloadNovoConnectApp = getRemindDownloadNovoConnectApp();
					Log.i("MarkersActivity", "handle MSG_DOWNLOAD_NOVOCONNECT_APP remindDownloadNovoConnectApp:" + remindDownloadNovoConnectApp);
					if (remindDownloadNovoConnectApp) {
						showDownloadNovoConnectAppDialog(download_url);
					}
					break;
				}
				case 1059: {
					m_switch_mirror_size_handler.removeCallbacks(m_switch_mirror_size_runnable);
					m_switch_mirror_size_handler.postDelayed(m_switch_mirror_size_runnable, 300);
					break;
				}
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};
}
