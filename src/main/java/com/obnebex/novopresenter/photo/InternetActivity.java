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
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import com.obnebex.novopresenter.mirroring.VideoChunk;
import java.net.URISyntaxException;
import android.content.pm.PackageManager;
import android.widget.ToggleButton;
import com.obnebex.novopresenter.utils.StudentInfo;
import com.obnebex.novopresenter.utils.XmlParser;
import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.nio.charset.Charset;
import javax.net.ssl.HttpsURLConnection;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.GridView;
import android.widget.ImageView.ScaleType;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import com.obnebex.novopresenter.blocks.DrawingOnInternet;
import com.obnebex.novopresenter.blocks.TouchImageView;
import com.shyyko.zxing.quick.camera.view.BoundingView;
import com.shyyko.zxing.quick.camera.view.CameraPreviewView;
import java.util.Calendar;
import java.util.Date;
import android.graphics.drawable.ColorDrawable;
import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.webkit.MimeTypeMap;
import com.lanrobex.sdk.demo.BaseDocumentActivity;
import com.lanrobex.sdk.demo.ExcelActivity;
import com.lanrobex.sdk.demo.PowerpointActivity;
import com.lanrobex.sdk.demo.WordActivity;
import java.io.BufferedOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Locale;
import junit.framework.Assert;
import com.shyyko.zxing.quick.camera.CameraManager;
import com.shyyko.zxing.quick.camera.CaptureHandler;
import com.shyyko.zxing.quick.camera.PreviewCallback;
import java.io.ByteArrayOutputStream;
import android.database.Cursor;
import com.obnebex.novopresenter.blocks.TouchViewInternet;
import com.obnebex.novopresenter.blocks.Common;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.graphics.Canvas;
import android.widget.AbsListView;
import android.content.BroadcastReceiver;
import android.media.MediaPlayer;
import android.net.wifi.WifiInfo;
import android.webkit.WebChromeClient;
import android.widget.VideoView;
import java.util.TimerTask;

public class InternetActivity extends Activity implements EncoderAsyncTask.MediaCodecListener{
	private Runnable close_version_runnable;
	private Runnable change_play_pause_runnable;
	private Runnable captureScreenRunnable;
	private Handler setActiveResetHandler;
	private Cursor myIpCursor;
	private Button reject_host_presenter;
	private Button yes_clean;
	private Button no_clean;
	private Button request_accepted_ok;
	private Button refresh_group;
	private Button ok_edit_name;
	private ImageView password_back_setting;
	private RelativeLayout setting_group_layout;
	private RelativeLayout setting_quality;
	private RelativeLayout setting_mirror_quality;
	private RelativeLayout setting_lookup;
	private RelativeLayout setting_password;
	private RelativeLayout setting_name_layout;
	private TextView software_verison;
	private TouchImageView qr_img;
	private TextView qr_ip;
	private TextView qr_pin;
	private TextView qr_lan_ip;
	private TextView m_qr_usb_ip;
	private LinearLayout qr_lan_layout;
	private LinearLayout m_qr_usb_layout;
	private LinearLayout qr_wifi_layout;
	private LinearLayout share_layout;
	private ImageView titlebar_circle_plate_center;
	private ImageView titlebar_play_seperator;
	protected RelativeLayout.LayoutParams parms;
	protected float x;
	protected float y;
	protected float upX;
	protected float upY;
	protected long uptime;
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
	private Dialog downloading_file_dialog = null;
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
	private TextView progressNumber = null;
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
			case Common.CMD.REMOVE_REQUEST:
				Log.i("InternetActivity", "switchMirrorSize 2");
				break;
			case Common.CMD.VIEWER_REQUEST: {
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
			case Common.CMD.VIEWER_DENIED:
			case Common.CMD.MODERATOR_DENIED:
				if (msg.what == Common.CMD.MODERATOR_DENIED) {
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
			case Common.CMD.VIEWER_APPROVED:
			case Common.CMD.MODERATOR_APPROVED:
				screenNumber = msg.arg1;
				userID = msg.arg2;
				if(NovoPresenterActivity.userAdapter != null) {
					postDelayed(new Runnable() {
						@Override
						public void run() {
							if (NovoPresenterActivity.userAdapter != null) {
								NovoPresenterActivity.userAdapter.remove_role_runnable();
								NovoPresenterActivity.userAdapter.setSelectedPosition(-1);
								NovoPresenterActivity.userAdapter.notifyDataSetChanged();
							}
						}
					}, 3000);
				}

				request_accepted_declined.setText(R.string.request_accepted);

				if (msg.what == Common.CMD.MODERATOR_APPROVED) {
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
			case Common.CMD.VIEWER_RELEASE:
				if(CommTask.double_rva_version >= 2.5 && Build.VERSION.SDK_INT >= 21) {
					NovoPresenterActivity.stopMediaProjection();
				}

				NovoPresenterActivity.m_viewer_release_time = System.currentTimeMillis();
				if(youtube_dialog != null && youtube_dialog.isShowing()) {
					click_youtube_stop();
				}
				NovoPresenterActivity.play_pause_state = Common.CMD.CM_VIEWER_STOPPED;
				if(NovoPresenterActivity.bTablet) {
					titlebar_play_pause.setVisibility(View.INVISIBLE);
				}
				break;
			case Common.CMD.MODERATOR_REQUEST:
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
			case Common.CMD.MODERATOR_VIEWER_REQUEST:
				NovoPresenterActivity.m_presenter_count = NovoPresenterActivity.m_commTask.getPresenterCount();
				Log.e("InternetActivity", "handle MODERATOR_VIEWER_REQUEST m_presenter_count:" + NovoPresenterActivity.m_presenter_count);
				break;
			case Common.CMD.MODERATOR_VIEWER_STATE_CHANGE:
			case Common.CMD.SPLIT_SCREEN_READY:
			case Common.CMD.FULL_SCREEN_READY:
			case Common.UPDATE_USER_LIST: {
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
				if(msg.what == Common.CMD.SPLIT_SCREEN_READY) {
					NovoPresenterActivity.isFullScreen = false;
					if (NovoConstant.isSupportMirror()) {
						startSplitScreenMirror();
					}
				}else if(msg.what == Common.CMD.FULL_SCREEN_READY) {
					NovoPresenterActivity.isFullScreen =  true;
				}else if(msg.what == Common.CMD.MODERATOR_VIEWER_STATE_CHANGE){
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
								if (state == Common.STATE.READY_FOR_DISPLAY_SCREENSHOT) {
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
				
				if(msg.what == Common.CMD.MODERATOR_VIEWER_STATE_CHANGE){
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
				
				if( TitlebarUserListLayout.getGroupType() == TitlebarUserListLayout.GROUP_TYPE_LOCK_SESSION 
					&& NovoPresenterActivity.group_record != null) {
					NovoConstant.updateGroupRecord();
				}

				updateLayout();
				if(NovoPresenterActivity.getTitlebarUserList() != null){
					if(msg.what == Common.UPDATE_USER_LIST && msg.obj != null) {
						switch(msg.arg1){
							case 0:
								NovoPresenterActivity.getTitlebarUserList().updateAfterAdd((ClientRecord )msg.obj);
								if( NovoPresenterActivity.group_record != null && ((ClientRecord )msg.obj).device_type == Common.OS_DEV_TYPE.OS_HDMI_IN) {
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
			case Common.CMD.MODERATOR_BROADCAST_REQUEST:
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
			case Common.CMD.SCREENSHOT_REQUEST: {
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
			case Common.CMD.REQUEST_CANCELLED:
				if (accept_host_presenter_dialog.isShowing()) {
					accept_host_presenter_dialog.dismiss();
				}
				if(NovoPresenterActivity.getTitlebarUserList() != null) {
					NovoPresenterActivity.getTitlebarUserList().hideResponseDialog();
					NovoPresenterActivity.getTitlebarUserList().resetTimeOutQuad();
				}
				break;
			case Common.CMD.SCREEN_LOCK_UNLOCK:
				if (msg.arg1 == 0) {
					NovoPresenterActivity.isLock = true;
					checkFuncItems();
				} else if(msg.arg1 == 1){
					unLock();
				}
				updateLayout();
				refreshProjection();
				break;
			case Common.CMD.SESSION_LOCK_UNLOCK:
				if(NovoPresenterActivity.isConnected){
					switch (msg.arg1) {
					case Common.SESSION_LOCK_UNLOCK_STATUS.REMOVE_SESSION_SUCCESS:
						// 3 remove session success
						Log.i("InternetActivity", "handle SESSION_LOCK_UNLOCK_STATUS.REMOVE_SESSION_SUCCESS");
						NovoPresenterActivity.isSessionLocked = false;
						break;
					case Common.SESSION_LOCK_UNLOCK_STATUS.SESSION_LOCKED:
						// 5 lock session success
						NovoPresenterActivity.isSessionLocked = true;
						TitlebarUserListLayout.setGroupType(TitlebarUserListLayout.GROUP_TYPE_LOCK_SESSION);
						NovoPresenterActivity.group_record =  (ArrayList<ClientRecord>) NovoPresenterActivity.m_commTask
							.getClientRecord().clone();
						if(NovoPresenterActivity.getTitlebarUserList() != null) {
							NovoPresenterActivity.getTitlebarUserList().setClientList(NovoPresenterActivity.group_record);
						}
						break;
					case Common.SESSION_LOCK_UNLOCK_STATUS.SESSION_IS_OPEN:
						// 6 unlock session success
						NovoPresenterActivity.isSessionLocked = false;
						TitlebarUserListLayout.setGroupType(TitlebarUserListLayout.GROUP_TYPE_NONE);
						NovoPresenterActivity.group_record = null;
						if(NovoPresenterActivity.getTitlebarUserList() != null) {
							NovoPresenterActivity.getTitlebarUserList().setClientList(NovoPresenterActivity.client_record);
						}
						break;
					}
				}
				break;
			case Common.CMD.CLIENT_REMOVE: {
				Log.i("InternetActivity", "handle CLIENT_REMOVE");
				Log.i("InternetActivity", "switchMirrorSize 3");
				int arg1 = msg.arg1;
				if(arg1 == 1){
					m_switch_mirror_size_handler.removeCallbacks(m_switch_mirror_size_runnable);
					m_switch_mirror_size_handler.postDelayed(m_switch_mirror_size_runnable, 300);
				}
				break;
			}
			case Common.CMD.SET_DEVICE_IDLE: {
				int status_code = msg.arg1;
				switch (status_code) {
				case Common.SET_DEVICE_IDLE_STATUS_CODE.SUCCESS:
					Log.i("InternetActivity", "SET_DEVICE_IDLE SUCCESS");
					break;
				case Common.SET_DEVICE_IDLE_STATUS_CODE.FAIL:
					Log.i("InternetActivity", "SET_DEVICE_IDLE FAIL");
					break;
				case Common.SET_DEVICE_IDLE_STATUS_CODE.SET_IDLE_NOT_ALLOWED_WITH_ONLINE_USERS:
					Log.i("InternetActivity", "SET_DEVICE_IDLE SET_IDLE_NOT_ALLOWED_WITH_ONLINE_USERS");
					break;
				case Common.SET_DEVICE_IDLE_STATUS_CODE.UNKNOWN_ERROR:
					Log.i("InternetActivity", "SET_DEVICE_IDLE UNKNOWN_ERROR");
					break;
				case Common.SET_DEVICE_IDLE_STATUS_CODE.DEVICE_IS_IN_SLEEP:
					Log.i("InternetActivity", "SET_DEVICE_IDLE DEVICE_IS_IN_SLEEP");
					break;
				case Common.SET_DEVICE_IDLE_STATUS_CODE.DEVICE_IS_WAKE:
					Log.i("InternetActivity", "SET_DEVICE_IDLE DEVICE_IS_WAKE");
					break;
				default:
					break;
				}
				break;
			}
			case Common.CMD.CM_VIEWER_PAUSE:
				Log.i("InternetActivity", "receive CM_VIEWER_PAUSE");
				NovoPresenterActivity.play_pause_state = Common.CMD.CM_VIEWER_PAUSE;
				
				changePlayPauseHandler.postDelayed(change_play_pause_runnable, 5000);
				
				NovoPresenterActivity.canSendImageData = false;
				break;
			case Common.CMD.CM_VIEWER_RESUME:
				Log.i("InternetActivity", "receive CM_VIEWER_RESUME");
				NovoPresenterActivity.canSendImageData = true;
				NovoPresenterActivity.play_pause_state = Common.CMD.CM_VIEWER_RESUME;
				
				changePlayPauseHandler.postDelayed(change_play_pause_runnable, 5000);
				break;
			case Common.CMD.CM_VIEWER_STARTED: {
				Log.i("InternetActivity", "m_msgHandler -> refresh Prjection! ");
				NovoPresenterActivity.m_can_switch_mirror_size = false;
				new Handler().postDelayed(new Runnable(){
					@Override
					public void run() {
						NovoPresenterActivity.m_can_switch_mirror_size = true;
					}
				}, 1000);
				
				NovoPresenterActivity.canSendImageData = true;
				NovoPresenterActivity.play_pause_state = Common.CMD.CM_VIEWER_RESUME;
				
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
			case Common.CMD.PIN_REQUIRED:
				NovoPresenterActivity.isShowPin = true;
				connected_pin_status
						.setImageResource(R.drawable.btn_toggle_on);
				connected_pin.setText(msg.arg1+"");
				System.out.println("connected_pin.setText5");
				titlebar_pin.setText(msg.arg1+"");
				NovoConstant.savePin(msg.arg1+"", settings);
				
				refreshProjection();
				break;
			case Common.CMD.PIN_NOT_REQUIRED:
				NovoPresenterActivity.isShowPin = false;
				connected_pin_status.setImageResource(R.drawable.btn_toggle_off);
				connected_pin.setText("----");
				System.out.println("connected_pin.setText6");
				titlebar_pin.setText("----");
				NovoConstant.savePin("----", settings);
				refreshProjection();
				break;
			case Common.CMD.PIN_VALUE:
				pin_value = "" + msg.arg1;
				refreshProjection();
				break;
			case Common.CMD.ANNOTATION:
				switch (msg.arg1) {
				case Common.ANNOTATION_CMD.REQ_DENY: {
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
				case Common.ANNOTATION_CMD.SCREEN_LOCK:
					if (msg.obj != null) {
						MarkersActivity.airnoteBitmap = NovoConstant.decodeByteArray((byte[]) msg.obj,
								MarkersActivity.NOTE_WIDTH, MarkersActivity.NOTE_HEIGHT);
						Intent intent = new Intent(InternetActivity.this, MarkersActivity.class);
						startActivityForResult(intent, 12);
					}
					break;
				case Common.ANNOTATION_CMD.CURRENT_ANNOTATOR:
					if (NovoPresenterActivity.getTitlebarUserList() != null) {
						NovoPresenterActivity.getTitlebarUserList().updateGridLayout();
					}
					break;
				case Common.ANNOTATION_CMD.IN_USE:
					checkFuncItems();
					refreshProjection();
					break;
				case Common.ANNOTATION_CMD.AVAILABLE:
				case Common.ANNOTATION_CMD.NOT_AVAILABLE:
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
			case Common.CMD.URL_SHARING: {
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
			case Common.CMD.REMOTE_CONTROL:
				Log.i("InternetActivity", "receive CMD.REMOTE_CONTROL");
				if (msg.arg1 == 60) {
					NovoPresenterActivity.getConnServiceInstance().setCastControlVisible(false);
					Message.obtain(m_msgHandler, 1054).sendToTarget();
				}
				break;
			case Common.CMD.REQUEST_TEACHER_PRIORITY: {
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
			case Common.CMD.UPLOAD_GROUP_DATA_V2: {
				Log.i("InternetActivity", "handle CMD.UPLOAD_GROUP_DATA_V2");
				int status_code = msg.arg1;
				Log.i("InternetActivity", "handle CMD.UPLOAD_GROUP_DATA_V2 status_code:" + status_code);
				if (status_code == 2) {
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.UPLOAD_GROUP_DATA_V2);
					NovoPresenterActivity.m_commTask.withModerator = true;
					Message msg1 = new Message();
					msg1.what = Common.CMD.CM_STATUS;
					msg1.arg1 = 2;
					sendMessage(msg1);
					NovoPresenterActivity.m_commTask.closeTcpDataSocket();
				}
				break;
			}
			case Common.CMD.POLLING_VOTING_V2:
			case Common.CMD.POLLING_VOTING: {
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
			case Common.CMD.PREVIEW_DATA: {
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
							NovoPresenterActivity.m_commTask.requestPreviewDataOnDataPort(Common.CMD.PREVIEW_DATA, myId, 1, imageBytes);
						}
					}.start();
					break;
				}
				default:
					break;
				}
				break;
			}
			case Common.CMD.FILE_SHARING_DATA: {
				NovoPresenterActivity.m_commTask.removeCheckServerStatus();
				int arg1 = msg.arg1;
				int arg2 = msg.arg2;
				switch (arg1) {
				case 0: {
					Log.i("InternetActivity", "handle FS_CMD.UPLOAD");
					if (arg1 == 4 && arg2 == 0) {
						int myId = NovoPresenterActivity.m_commTask.getMyUserID();
						NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.FILE_SHARING_DATA, myId, 0);
						break;
					}
					if (arg1 == 0) {
						UploadData ud = (UploadData) msg.obj;
						byte[] data = ud.data;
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
					msg1.what = Common.DOWNLOAD_SHARING_DATA_DONE;
					msg1.obj = path;
					msg1.arg1 = arg2;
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
									NovoPresenterActivity.m_commTask.uploadSharingDataOnDataPort(Common.CMD.FILE_SHARING_DATA,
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
						NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.FILE_SHARING_DATA, myId, 0);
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
			case Common.CMD.UPLOAD_GROUP_DATA: {
				String xml_string = (String) msg.obj;
				createUserList(xml_string);
				Log.i("InternetActivity", "set_m_isCreatingGroupList false");
				NovoPresenterActivity.m_commTask.set_m_isCreatingGroupList(false);
				break;
			}
			case Common.CMD.RVA_ENTERPRISE_V2:
				NovoPresenterActivity.g_is_edition = 3;
				hideFuncItems();
				titlebar_preview.setVisibility(View.GONE);
				titlebar_list_seperator.setVisibility(View.GONE);
				break;
			case Common.CMD.RVA_EDUCATION:
				NovoPresenterActivity.g_is_edition = 2;
				showFuncItems();
				titlebar_preview.setVisibility(View.GONE);
				titlebar_list_seperator.setVisibility(View.GONE);
				break;
			case Common.CMD.CM_RESET_RVA:
			case Common.CMD.CM_RESET_DEVICE:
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
			case Common.CMD.CM_RECONNECTION_ALLOWED: {
				local_user = settings.getString("input_name", "");
				NovoPresenterActivity.presenters = NovoPresenterActivity.m_commTask.getPresenters();
				int myID = NovoPresenterActivity.m_commTask.getMyUserID();
				if (NovoConstant.isPresenter(myID, NovoPresenterActivity.presenters)) {
					NovoPresenterActivity.m_commTask.m_dataThread.startRun(NovoPresenterActivity.m_commTask.getServerIp());
				}
				break;
			}
			case Common.CMD.CM_STATUS: {
				if (msg.arg1 != 2) {
					if (msg.arg1 == 6) {
						NovoPresenterActivity.g_is_edition = 2;
						NovoPresenterActivity.group_record = null;
						TitlebarUserListLayout.setGroupName("");
						TitlebarUserListLayout.setGroupView(TitlebarUserListLayout.GROUP_VIEW_ALL);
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
			case Common.CMD.CM_CONNECTION_APPROVAL: {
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
			case Common.CMD.CM_INVALID_CMD: {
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
			case Common.SCAN_FINISH:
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
			case Common.ANNOTATION_TOUCH_UP:
				Log.i("InternetActivity", "receive Common.ANNTOATION_TOUCH_UP");
				if(gestureMode == 0){
					refreshProjection();
				} else {
					captureScreen();
				}
				break;
			case Common.UPDATE_SCREENSHOT: {
				Bitmap screenshot = (Bitmap)msg.obj;
				receiveScreenshot(screenshot, msg.arg2);
				break;
			}
			case Common.SHOW_ONE_PRESENTER:
				Log.e("InternetActivity", "show one presenter");
				titlebar_play_pause.setVisibility(View.VISIBLE);
				
				NovoPresenterActivity.presenters = null;
				
				captureScreenHandler.postDelayed(captureScreenRunnable, 1000);
				break;
			case Common.SHOW_FOUR_PRESENTER:
				Log.e("InternetActivity", "show four presenters");
				NovoPresenterActivity.client_record = (ArrayList<ClientRecord>) NovoPresenterActivity.m_commTask
					.getClientRecord().clone();
				break;
			case Common.NETWORK_FAIL:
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
			case Common.RECONNECT_SUCCESS:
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
			case Common.RECONNECT_FAIL:
				System.out.println("receive RECONNECT_FAIL");
				reconnection_dialog.dismiss();
				NovoPresenterActivity.isConnected = false;
				checkConnection();
				NovoPresenterActivity.isShowConnectionLayout = false;
				updateLayout();
				break;
			case Common.SHOW_VERSION_NOT_MATCH: {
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
			case Common.DOWNLOAD_FINISH:
				downloading_file_dialog.dismiss();
				openDownloadedfile();
				break;
			case Common.DOWNLOAD_PROGRESS: {
				int progress = msg.arg1;
				progressNumber.setText(progress + "%");
				break;
			}
			case Common.TAIWAN_BANK:
				NovoPresenterActivity.bTAIWAN_BANK = true;
				break;
			case Common.NOT_TEACHER_DEVICE:
				Toast.makeText(getApplicationContext(), R.string.not_teacher_device, Toast.LENGTH_SHORT).show();
				break;
			case Common.UPLOAD_SHARING_DATA_DONE:
				Log.e("InternetActivity", "upload sharing data done");
				
				uploading_progress_dialog.dismiss();
				if(NovoPresenterActivity.bTablet){
					titlebar_uploading.setVisibility(View.GONE);
					titlebar_uploading_seperator.setVisibility(View.GONE);
				}
				break;
			case Common.UPLOAD_SHARING_DATA_UPDATE_PROGRESS: {
				int number = msg.arg1;
				int percent = msg.arg2;
				int total_count = NovoPresenterActivity.m_commTask.getUserCount();
				updateUploadingProgress(percent, number, total_count - 1);
				break;
			}
			case Common.DOWNLOAD_SHARING_DATA_DONE: {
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
			case Common.UPLOAD_SHARING_DATA_SERVER_BUSY:
				showServerBusyDialog();
				break;
			case Common.NEW_VERSION_ON_SERVER: {
				String new_version_available_string = (String) msg.obj;
				new_version_available_text.setText(new_version_available_string);
				boolean isNeverRemind = settings.getBoolean("isNeverRemind", false);
				if (!isNeverRemind) {
					m_checkBox_never_remind_software_update.setChecked(isNeverRemind);
					new_version_on_server_dialog.show();
				}
				break;
			}
			case Common.AUTHENTICATION_FULLSCREEN:
				Log.i("InternetActivity", "handle Common.AUTHENTICATION_FULLSCREEN");
				startFullScreenMirror();
				break;
			case Common.DOUPLICATE_NAME_IN_GROUP:
				duplicate_name_in_group_dialog.show();
				break;
			case Common.RECEIVE_LOOKUP_IP: {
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
			case Common.REMOVE_USER:
				if (NovoPresenterActivity.getTitlebarUserList() != null) {
					NovoPresenterActivity.getTitlebarUserList().hideConfirmationDialog(msg.arg1);
				}
				break;
			case Common.MSG_CONNECT:
				Log.i("InternetActivity", "MSG_CONNECT");
				click_connect();
				break;
			case Common.MSG_DISCONNECT:
				Log.i("InternetActivity", "MSG_DISCONNECT");
				click_disconnect();
				break;
			case Common.MSG_ON_CONNECTION_STATUS_CHANGED:
				Log.i("InternetActivity", "MSG_ON_CONNECTION_STATUS_CHANGED");
				Message.obtain(m_msgHandler, 1054).sendToTarget();
				break;
			case Common.MSG_SET_CAST_CONTROL_SELECTED:
				Log.i("InternetActivity", "MSG_SET_CAST_CONTROL_SELECTED");
				findViewById(R.id.titlebar_cast_control).setSelected((Boolean)msg.obj);
				showYoutubeIcon(url.getText().toString());
				break;	
			case Common.MSG_UPDATE_CAST_CONTROL_STATUS: {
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
			case Common.MSG_UPDATE_REMOTE_VIEWER:
				Log.i("InternetActivity", "MSG_UPDATE_REMOTE_VIEWER");
				refreshProjection();
				break;	
			case Common.MSG_DOWNLOAD_NOVOCONNECT_APP: {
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
			case Common.MSG_RESTART_MIRROR:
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
				if (NovoPresenterActivity.play_pause_state != Common.CMD.CM_VIEWER_PAUSE && NovoPresenterActivity.play_pause_state == Common.CMD.CM_VIEWER_RESUME) {
					refreshProjection();
				}
			}
		};
		retain_play_pause_runnable = new Runnable() {
			@Override
			public void run() {
				isWatingPlayPause = false;
				titlebar_progress.setVisibility(View.GONE);
				if (NovoPresenterActivity.play_pause_state == Common.CMD.CM_VIEWER_PAUSE) {
					showPlayPauseIcon();
				} else if (NovoPresenterActivity.play_pause_state == Common.CMD.CM_VIEWER_RESUME) {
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

	private ScreenReceiver screenReceiver;

	private TextView m_video_error_desc;
	private Dialog m_video_error_dialog;
	private int screenWidth = 0;
	private int fullScreenHeight;
	private ImageView titlebar_back;
	public long screen_on_time;

	private WifiReceiver wifiReceiver;
	public Handler snapshotHandler;
	private boolean m_is_show_mirror_permission;

	private FrameLayout mTargetView;
	private MyChromeClient mClient;
	private ObservableWebView webView1;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean rvalue = false;
		// With the screen locked the back key is consumed and does nothing.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (NovoPresenterActivity.isLock)
				return rvalue;

			if (is_phone_landscape) {
				titlebar_back.performClick();
			} else {
				// A custom web view, such as full screen video, is closed first, and back does not
				// leave the page.
				if (mTargetView.getVisibility() == View.VISIBLE) {
					mClient.onHideCustomView();
					return rvalue;
				}

				click_back();
			}
		}

		// Other keys, and back once handled above, also reach the default handler.
		rvalue = super.onKeyDown(keyCode, event);
		return rvalue;
	}

	private void detectWifi() {
		// Drops any earlier receiver before registering a new one, so repeated calls never leave
		// two receivers listening. A failed unregister is only logged.
		try {
			if (wifiReceiver != null) {
				unregisterReceiver(wifiReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		wifiReceiver = new WifiReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION); //监听wifi状态
		registerReceiver(wifiReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e("InternetActivity", "InternetActivity onDestroy");
		Log.i("InternetActivity", "unregister screenReceiver4");
		unregisterReceiver(wifiReceiver);
		unregisterReceiver(screenReceiver);
		snapshotHandler.removeCallbacks(snapshot_runnable);
		// Loading an empty URL stops any page still playing after the activity is gone.
		webView1.loadUrl("");
	}

	@Override
	protected void onPause() {
		super.onPause();

		// While the screen capture permission screen is up, the activity is paused by that dialog,
		// so WebView timers and UI state are left as they are. Pausing here would stop the page
		// that is about to be mirrored.
		if (!m_is_show_mirror_permission) {
			webView1.onPause();
			webView1.pauseTimers();
			Log.i("InternetActivity", "set isOnPause to true");
			isOnPause = true;

			if (NovoPresenterActivity.m_commTask != null) {
			}

			hidePopupWindow();

			if (NovoPresenterActivity.isShowConnectionLayout && connected_result_layout.getVisibility() == View.VISIBLE) {

			} else {
				closeQRcode();
			}
			if (NovoPresenterActivity.getTitlebarUserList() != null) {
				NovoPresenterActivity.getTitlebarUserList().setOnUpdateRemoteViewerListener(null);
			}


			// Records when the screen left the foreground.
			screen_on_time = System.currentTimeMillis();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bundle bundle = null;
		if(data !=null){
			bundle = data.getExtras();
		}

		switch (requestCode) {
			case 3: { //import xml file for presenter - start
				if (resultCode == RESULT_OK) {
					// Get the Uri of the selected file
					Uri uri = data.getData();
					Log.d("InternetActivity", "File Uri: " + uri.toString());
					// Get the path
					try {
						String path = NovoConstant.getPath(this, uri);
						Log.d("InternetActivity", "File Path: " + path);
						// Only files whose resolved path ends in .xml, checked without regard to
						// case, are imported. A null path is skipped.
						if( path !=null && path.toLowerCase().endsWith(".xml")){
							String xml_file_content = NovoConstant.readFile(path);
							Log.i("InternetActivity", "file_content:" + xml_file_content);

							createUserList(xml_file_content);

							byte[] send_data = xml_file_content.getBytes();
							NovoConstant.sendXmlData(send_data);

							// Waits one second after sending the XML before sending the follow-up
							// command. This blocks the UI thread for that second.
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							int myId = NovoPresenterActivity.m_commTask.getMyUserID();
							NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.UPLOAD_GROUP_DATA, myId, 0);
						}
					} catch (URISyntaxException e) {
						e.printStackTrace();
					}

				}

				break;
			} //import xml file for presenter - end

			case 9: {
				// The requestCode check repeats the case label, so only resultCode decides the
				// branch here.
				if (resultCode == RESULT_OK && requestCode == 9) {
					try {
						if (NovoConstant.isSupportMirror()) {
							MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
							NovoPresenterActivity.m_mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);
							Log.i("InternetActivity", "GET_MEDIA_PROJECTION_CODE screenWidth:" + screenWidth);
							Log.i("InternetActivity", "GET_MEDIA_PROJECTION_CODE fullScreenHeight:" + fullScreenHeight);

							initImageReader();

							// Split mirroring sizes the encoder for the current presenter count.
							// The full screen request below always uses 1 presenter.
							int presenterCount = NovoPresenterActivity.m_commTask.getPresenterCount();
							NovoPresenterActivity.m_presenter_count = presenterCount;
							int mirror_quality = getMirrorQuality();

							// The boolean selects split mode here and full screen mode in request
							// 10.
							NovoPresenterActivity.m_encoderAsyncTask = new EncoderAsyncTask(this, NovoPresenterActivity.m_mediaProjection, screenWidth, fullScreenHeight, false, NovoPresenterActivity.densityDpi, presenterCount, mirror_quality);
							NovoPresenterActivity.m_encoderAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
							Toast.makeText(this, "start mirroring", Toast.LENGTH_SHORT).show();

							// Timers paused in onPause are resumed so the page keeps updating
							// while it is being mirrored.
							webView1.resumeTimers();
							webView1.onResume();
							// Sends the task to the background only when capture was granted after
							// the activity paused while the permission screen was showing, so
							// mirroring continues behind the user's other app.
							if (isOnPause && m_is_show_mirror_permission) {
								moveTaskToBack(true);
							}
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else if (resultCode == RESULT_CANCELED) {//click cancel
					Log.i("InternetActivity", "click cancel");
					//close mirror viewer
					NovoPresenterActivity.m_commTask.m_dataThread.closeDataConnection();

					int myId = NovoPresenterActivity.m_commTask.getMyUserID();
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.STOP_PRESENTATION, myId);

				}

				break;
			}

			case 10: {
				if (resultCode == RESULT_OK) {
					try {
						if (Build.VERSION.SDK_INT >= 21) {
							MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
							NovoPresenterActivity.m_mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);
							initImageReader();
							int presenterCount = 1;
							NovoPresenterActivity.m_presenter_count = presenterCount;
							int mirror_quality = getMirrorQuality();
							NovoPresenterActivity.m_encoderAsyncTask = new EncoderAsyncTask(this, NovoPresenterActivity.m_mediaProjection, screenWidth, fullScreenHeight, true, NovoPresenterActivity.densityDpi, presenterCount, mirror_quality);
							NovoPresenterActivity.m_encoderAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
							Toast.makeText(this, "start mirroring", Toast.LENGTH_SHORT).show();

							webView1.resumeTimers();
							webView1.onResume();

							Log.i("InternetActivity", "GET_MEDIA_PROJECTION_CODE_FOR_FULLSCREEN isOnPause:" + isOnPause);
							if (isOnPause) {
								moveTaskToBack(true);
							}
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else if (resultCode == RESULT_CANCELED) {//click cancel
					Log.i("InternetActivity", "click cancel for full screen");
					//close mirror viewer
					NovoPresenterActivity.m_commTask.m_full_screen_dataThread.closeDataConnection();

					int myId = NovoPresenterActivity.m_commTask.getMyUserID();
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.STOP_PRESENTATION, myId);

				}

				break;
			}
			case 11: {
				if (resultCode == RESULT_OK) {
					Log.i("InternetActivity", "onactivityresult VIDEO_ACTIVITY");
					if(bundle != null){
						// Codes 14 to 17 each show a specific message. A missing code, 0 or any
						// other code shows no dialog.
						int error_code = bundle.getInt("video_error_code", 0);
						if (error_code != 0) {
							if (error_code == 14) {
								m_video_error_desc.setText(getResources().getString(R.string.video_error_no_network_connected));
								m_video_error_dialog.show();
							} else if (error_code == 15) {
								// Case 12 has no break and falls through into default, which only
								// breaks; placing another case between them would make case 12 run
								// into it.
								m_video_error_desc.setText(getResources().getString(R.string.video_error_playback_error));
								m_video_error_dialog.show();
							} else if (error_code == 16) {
								m_video_error_desc.setText(getResources().getString(R.string.video_error_not_streaming_url));
								m_video_error_dialog.show();
							} else if (error_code == 17) {
								m_video_error_desc.setText(getResources().getString(R.string.video_error_unreachable_url));
								m_video_error_dialog.show();
							}
						}
					}

				}

				break;
			}

			case 12: {
				if (resultCode == RESULT_OK && data != null) {
					if(bundle != null){
						boolean isReconnectSuccess = data.getExtras().getBoolean("isReconnectSuccess", false);
						boolean isShowReconnect = data.getExtras().getBoolean("isShowReconnect", false);
						Log.i("InternetActivity", "onActivityResult isReconnectSuccess:" + isReconnectSuccess);
						Log.i("InternetActivity", "onActivityResult isShowReconnect:" + isShowReconnect);

						//handle request role from server Start
						boolean isShowViewerRequest = data.getExtras().getBoolean("isShowViewerRequest", false);
						Log.i("InternetActivity", "onActivityResult isShowViewerRequest:" + isShowViewerRequest);

						// Editions 2 and 4 never get the presenter request dialog.
						if (isShowViewerRequest && NovoPresenterActivity.g_is_edition != 2 && NovoPresenterActivity.g_is_edition != 4) {
							acceptRole = PRESENTER;
							accept_host_presenter_textview.setText(R.string.accept_presenter);
							// Restarts the countdown at 23 seconds and drops any pending tick
							// first, so two overlapping requests cannot decrement the counter
							// twice per second.
							accept_role_count = 23;
							acceptRoleHandler.removeCallbacksAndMessages(null);
							acceptRoleHandler.post(accept_role_runnable);
							showAcceptHostPresenterDialog();
						}
						//handle request role from server End

						if (isShowReconnect) {
							showReconnectionDialog();
						} else if (isReconnectSuccess) {
							if (reconnection_dialog != null && reconnection_dialog.isShowing()) {
								reconnection_dialog.dismiss();
							}
						} else {
							boolean startMirror = data.getExtras().getBoolean("startMirror", false);
							boolean startSplitMirror = data.getExtras().getBoolean("startSplitMirror", false);
							Log.i("InternetActivity", "onActivityResult startMirror:" + startMirror);

							if (NovoPresenterActivity.isConnected) {
								if (startMirror) {
									MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
									// Request 10 starts full screen mirroring and request 9 starts
									// split mirroring. Both results come back to this method.
									startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 10);
								} else if (startSplitMirror) {
									MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
									startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 9);
								}
							}
						}
					}


				}
			}

			default:
				break;
		}
	}

	private void initVideoErrorDialog() {
		m_video_error_dialog = new Dialog(this, R.style.share_note_style);
		m_video_error_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		m_video_error_dialog.setContentView(R.layout.video_error_dialog);
		m_video_error_desc = (TextView) m_video_error_dialog.findViewById(R.id.video_error_desc);
		Button close_video_error = (Button) m_video_error_dialog.findViewById(R.id.close_video_error);
		close_video_error.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_video_error_dialog.dismiss();
			}
		});
	}

	@Override
	public void onData(VideoChunk chunk) {
	}

	@Override
	public void onEnd() {
		Log.i("InternetActivity", "encoder stopped");
	}

	private void initImageReader() {
		NovoPresenterActivity.m_is_imageReader_inited = true;
		// Buffer sized to the captured screen in RGBA_8888 with room for 2 images, so one frame
		// can be read while the next is being filled.
		NovoPresenterActivity.m_imageReader = ImageReader.newInstance(screenWidth, fullScreenHeight, PixelFormat.RGBA_8888, 2);
		NovoPresenterActivity.m_imageReader.setOnImageAvailableListener(new NovoPresenterActivity.ImageAvailableListener(), null);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int densityDpi = metrics.densityDpi;

		// MediaProjection callbacks exist from API 21 on, so older devices get no stop handling.
		if (Build.VERSION.SDK_INT >= 21) {
			NovoPresenterActivity.m_mediaProjection.registerCallback(new MediaProjection.Callback() {
				@Override
				public void onStop() {
					Log.i("InternetActivity", "Callback onStop m_video_end:" + NovoPresenterActivity.m_video_end);
					//close mirror viewer
					long current_time = System.currentTimeMillis();
					// Tears down the mirror session only when the projection stops outside the
					// 5000 ms windows after a viewer release or a viewer start and the 1000 ms
					// window after a reconnect, and only if the video did not end on its own.
					// Stops inside those windows are taken as part of a normal restart and leave
					// the connection up.
					if (current_time - NovoPresenterActivity.m_viewer_release_time > 5000 && current_time - NovoPresenterActivity.m_viewer_started_time > 5000 && current_time - NovoPresenterActivity.m_commTask.m_reconnect_success_time > 1000 && !NovoPresenterActivity.m_video_end && NovoPresenterActivity.isConnected) {
						if (NovoPresenterActivity.isFullScreen) {
							NovoPresenterActivity.m_commTask.m_full_screen_dataThread.closeDataConnection();
						} else {
							NovoPresenterActivity.m_commTask.m_dataThread.closeDataConnection();
						}

						int myId = NovoPresenterActivity.m_commTask.getMyUserID();
						NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.STOP_PRESENTATION, myId);

						if (NovoPresenterActivity.isConnected) {
							NovoPresenterActivity.m_commTask.disconnect();
						}
					}

					// Cleared on every stop, so a video end flag applies to one projection stop
					// only.
					NovoPresenterActivity.m_video_end = false;
					super.onStop();
				}
			}, null);
		}
	}
	protected boolean isGotoVideoActivity = false;
	private Dialog first_launch_reconnect_dialog;
	
	private ToggleButton isPinRequire;

	private XmlParser m_xml_parser;
	
	private ImageView enter_url;
	protected String previousUrl;	
	private ImageView titlebar_circle_plate_center_seperator;
	private ImageView titlebar_play_pause_seperator;
	private RelativeLayout device_reset_layout;
	private ImageView titlebar_play_pause_state;
	private long m_update_time_memory;
	
	private TextView device_reset_text;
	private String memory_ip;
	private String memory_pin;
	private String memory_name;
	private TextView m_lastSessionIP;
	private EditText editPIN;
	private TextView txtPIN;
	private Button yes_con;
	private Button no_con;
	private String model;
	/**
	 * Parses the class-list XML into NovoPresenterActivity.group_record, the teacher first and
	 * then each student in parser order. Returns true only when parsing succeeds and the list is
	 * published. A null input, any parse, IO or encoding failure, or a name mismatch returns
	 * false.
	 */
	protected boolean createUserList(String xml_string) {
		if (xml_string == null) return false;
		// When g_is_edition is 3, the host check is skipped here. A successful parse later sets
		// g_is_edition to 4.
		if (NovoPresenterActivity.g_is_edition != 3){
			checkIfIsHost();
		}
        try {
    	    // The string is re-encoded as UTF-8 bytes so the SAX parser reads one fixed encoding.
    	    // The getBytes call is the only source of the outer UnsupportedEncodingException.
    	    InputStream is = new ByteArrayInputStream(xml_string.getBytes("UTF-8"));
    	    InputSource inStream = new InputSource(is);
    	    Log.e("InternetActivity","start parsing");
    	    // The parser instance is reused across calls. Its lists are whatever its content
    	    // handler builds for the new document.
    	    if (m_xml_parser == null){
    	    	m_xml_parser = new XmlParser();
    	    }
            SAXParserFactory spf = SAXParserFactory.newInstance();;
            SAXParser sp;
			try {
				sp = spf.newSAXParser();
	            XMLReader xr = sp.getXMLReader();
	            // do not resolve external entities
	            xr.setEntityResolver(new EntityResolver() {
	            	// Every external entity or DTD reference resolves to an empty stream. The
	            	// parser therefore never opens a file or a network source named in the XML.
	            	public InputSource resolveEntity(String publicId, String systemId) {
	            		return new InputSource(new StringReader(""));
	            	}
	            });
	            xr.setContentHandler(m_xml_parser);
	            xr.parse(inStream);
	            is.close();
	            m_xml_parser.showAll();
	            NovoPresenterActivity.group_name_value = m_xml_parser.getClassTitle();
	            if (NovoPresenterActivity.group_name_value != null){
	            }
	            /**
	             * collect contents from parser to global variables
	             */
	            ClientRecord teacher_record = new ClientRecord();
	            teacher_record.device_name = m_xml_parser.getTeacherDevice();
	            teacher_record.user_name = m_xml_parser.getTeacherName();
	            // The parser may return null for the teacher fields. They are normalised to "" so
	            // the length and trim calls below cannot throw.
	            if (teacher_record.device_name == null){
	            	teacher_record.device_name = "";
	            }
	            if (teacher_record.user_name == null){
	            	teacher_record.user_name = "";
	            }
	            // Only the host validates the login name against the list. Non-hosts accept the
	            // list as sent.
	            if (checkIfIsHost()){
	            	// A teacher who also appears as a student, or two students with the same name,
	            	// rejects the whole list with message 1027. Nothing is written to group_record
	            	// in that case.
	            	if (m_xml_parser.isTeacherSameAsStudent() || m_xml_parser.isStudentDuplicateName()){ // name in student list duplicate
    	            	  Message msg = new Message();
    	            	  msg.what = Common.DOUPLICATE_NAME_IN_GROUP;  
    	            	  m_msgHandler.sendMessage(msg);
	            		  return false;
	            	}
	            	  
	            	String teacher_device_name =  NovoConstant.getNewName(teacher_record.device_name);
	            	String teacher_user_name   =  NovoConstant.getNewName(teacher_record.user_name);
	            	String login_name          =  NovoConstant.getNewName(input_name.getText().toString());
					Log.i("InternetActivity","login_name:"+login_name);
					Log.i("InternetActivity","teacher_device_name:"+teacher_device_name);
					Log.i("InternetActivity","teacher_user_name:"+teacher_user_name);
	            //initialize myUserName in globals
	            if (teacher_device_name.length() > 0){ // If device name of teacher has value, just compare teacher device name and login name.
					Log.i("InternetActivity","@@@teacher_device_name.length()>0");
	            	boolean isSameName = NovoConstant.compareName(teacher_device_name, login_name);
	            	    // A match is either a case-insensitive equality or a true result from
	            	    // compareName. If neither holds, message 1014 is sent and the list is
	            	    // rejected.
	            	    if (!login_name.toLowerCase().equals(teacher_device_name.toLowerCase()) && !isSameName) { // no login name in class list
    	            		Log.i("InternetActivity","login_name does not equal teacher device name");
    	            		Message msg = new Message();
    	                    msg.what = Common.NOT_TEACHER_DEVICE;  
    	                    m_msgHandler.sendMessage(msg);
    	                    return false;
    	            	}
    	            	else
    	            	{
    	            		Log.i("InternetActivity","login_name equals teacher device name");
    	            		// myUserName prefers the teacher user name and falls back to the
    	            		// device name. If both are empty, it is left unchanged.
    	            		if (teacher_user_name != null && teacher_user_name.length() > 0) {
    		            		NovoPresenterActivity.myUserName    = teacher_user_name;
    	    	            }
    	    	            else if (teacher_device_name != null && teacher_device_name.length() > 0) {
    	    	            	NovoPresenterActivity.myUserName    = teacher_device_name;
    	    	            }  
    	            	}
    	            }
    	            else{
    	            	boolean isSameName = NovoConstant.compareName(teacher_user_name, login_name);
    	            	// Because teacher_user_name was normalised to "" above, an empty teacher
    	            	// entry only matches an empty login or a compareName match.
    	            	if (!login_name.toLowerCase().equals(teacher_user_name.toLowerCase()) && !isSameName) { // no login name in class list
    	            		Message msg = new Message();
    	                    msg.what = Common.NOT_TEACHER_DEVICE;  
    	                    m_msgHandler.sendMessage(msg);
    	                    return false;
    	            	}
    	            	else
    	            	{
    	            		if (teacher_user_name != null && teacher_user_name.length() > 0) {
    		            		NovoPresenterActivity.myUserName    = teacher_user_name;
    	    	            }
    	            	}
    	            } 
	            }
	            // This reloads the raw parser value, which may be null again. The fallback below
	            // can then copy a null into device_name.
	            teacher_record.user_name = m_xml_parser.getTeacherName();
	            teacher_record.isTeacher = true;
	            if (teacher_record.device_name.trim().isEmpty()){// device_name may be empty, fall back to user_name
	            	teacher_record.device_name = teacher_record.user_name;
	            }
	            // A fresh list replaces any earlier group. Index 0 is always the teacher record,
	            // and students follow from index 1.
	            NovoPresenterActivity.group_record = new ArrayList<ClientRecord>();
	            NovoPresenterActivity.group_record.add(teacher_record);
	            
	            ArrayList<StudentInfo> students = m_xml_parser.getStudentList();
	            for (int i = 0; i < students.size(); i++) {
	            	ClientRecord student_record = new ClientRecord();
	            	student_record.device_name = students.get(i).m_dev;
	            	student_record.user_name = students.get(i).m_name;
	            	student_record.isTeacher = false;
	                NovoPresenterActivity.group_record.add(student_record);
	            }
	            Log.i("InternetActivity","group_record size after parsing:"+NovoPresenterActivity.group_record.size());
	            if (checkIfIsHost()) // is teacher
	            {
	            	Log.i("InternetActivity","is host");
	            	Log.i("InternetActivity","NovoPresenterActivity.g_is_edition:"+NovoPresenterActivity.g_is_edition);
		            // The first successful load as host initialises the group records. Later
		            // loads, once g_is_edition is 4, only update them.
		            if (NovoPresenterActivity.g_is_edition != 4)
		            	NovoConstant.initGroupRecord();
		            else
		            	NovoConstant.updateGroupRecord();
	            }
	            else{
	            	Log.i("InternetActivity","not host");
	            	NovoConstant.updateGroupRecord();
		            NovoConstant.setStudentUsername();
	            }
	            
	            // The teacher record was added above, so this size check always holds once parsing
	            // gets this far.
	            if (NovoPresenterActivity.group_record.size() > 0){
	                TitlebarUserListLayout.setGroupName(m_xml_parser.getClassTitle());
	                
	                if (NovoPresenterActivity.getTitlebarUserList() != null)
	                	NovoPresenterActivity.getTitlebarUserList().setClientList(NovoPresenterActivity.group_record);

	                // Marks that a class list is loaded, and this changes the branch taken on
	                // later calls.
	                NovoPresenterActivity.g_is_edition = 4;
	                showFuncItems();
	                NovoPresenterActivity.bShowGroupingList = true;
	              	return true;
	            }
			} catch (ParserConfigurationException e1) {
				e1.printStackTrace();
			} catch (SAXException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		} catch (UnsupportedEncodingException e2) {
			e2.printStackTrace();
		}
		return false;
	}

	
	@Override
	protected void onResume() {
        super.onResume();
        
        if (m_is_show_mirror_permission){
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
              @Override
              public void run() {
            	  m_is_show_mirror_permission = false;
              }
            }, 1000);
        }
        else{
	    	webView1.resumeTimers();
	        webView1.onResume();
	        // Message 1054 is handed to m_msgHandler on every normal resume.
	        Message.obtain(m_msgHandler, 1054).sendToTarget();
	        Log.i("InternetActivity","InternetActivity onResume");
	        
	        Log.i("InternetActivity","onResume isReconnectSuccess:"+isReconnectSuccess);
	        if (isReconnectSuccess && reconnection_dialog != null && reconnection_dialog.isShowing()){
	        	reconnection_dialog.dismiss();
	        }

	    	NovoPresenterActivity.isInVotingScreen = false;
	    	if (NovoPresenterActivity.m_commTask != null){
	    		NovoPresenterActivity.m_commTask.setUserDisconnect(false);
	        	// The shared comm task is pointed at this activity's handler so that its messages
	        	// reach this screen.
	        	NovoPresenterActivity.m_commTask.setHandler(m_msgHandler);
	    	}
			m_update_time_memory = settings.getLong("update_time", 0);
			long current_time = System.currentTimeMillis();
			Log.i("InternetActivity","current_time - m_update_time_memory:"+(current_time - m_update_time_memory));
			// The stored timestamp is 0 on first run. The version check then runs at once and
			// stamps the time.
			if (m_update_time_memory == 0){
				settings.edit().putLong("update_time", current_time).commit();//always save 1st time
				checkServerVersion();
			}
			else if ((current_time - m_update_time_memory) > 24*60*60*1000){//check again after 24 hours
				settings.edit().putLong("update_time", current_time).commit();
				checkServerVersion();
			}
			
			if (NovoPresenterActivity.g_is_edition == 3)
			{
				titlebar_list_seperator.setVisibility(View.GONE);
				titlebar_preview.setVisibility(View.GONE);
			}
			
	        if (NovoPresenterActivity.isConnected)
	        	NovoPresenterActivity.m_commTask.start_send_keepalive_msg();

	        bOpenFileChooser = false;
	        detectWifi();
	    	
            final IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            screenReceiver = new ScreenReceiver();
            Log.i("InternetActivity","unregister screenReceiver2");
            // A new receiver is registered on every resume. The matching unregister has to happen
            // on pause to avoid duplicates.
            registerReceiver(screenReceiver, filter);
            
            // For models containing "NovoConnect", the presentation, connection, list and reset
            // controls are all hidden.
            if (model.contains("NovoConnect")){
            	titlebar_play_pause_seperator.setVisibility(View.GONE);
            	titlebar_play_pause.setVisibility(View.GONE);
            	titlebar_circle_plate_center_seperator.setVisibility(View.GONE);
        		titlebar_connection.setVisibility(View.GONE);
        		titlebar_connection_seperator.setVisibility(View.GONE);
        		Log.i("InternetActivity","titlebar_list visibility gone 1");
        		titlebar_list.setVisibility(View.GONE);
        		titlebar_list_seperator.setVisibility(View.GONE);	
        		titlebar_preview.setVisibility(View.GONE);
            	device_reset_text.setVisibility(View.GONE);
                device_reset_layout.setVisibility(View.GONE);
            }
            // The reconnect prompt appears only after a real pause while disconnected. Returning
            // from email or the video screen does not count.
            if (!NovoPresenterActivity.isConnected && isOnPause && !isOpenEmail && !isGotoVideoActivity){
        		showFistLaunchReconnectDialog();
            }
            if (isGotoVideoActivity){
            	if (NovoPresenterActivity.isConnected == false)
            		 click_disconnect();
            	isGotoVideoActivity = false;
            	// Coming back from the video screen restores the page that was shown before it.
            	webView1.loadUrl(previousUrl);
            	
            }
		    isGotoVideoActivity = false;

		    Log.i("InternetActivity","onresume set isOnPause to false");
	        isOnPause = false;
	        isOpenEmail = false;
	        updateTitlebarPresentationIcon();
	        updateLayout();
	        refreshProjection();
        }
    }
	public void updateTitlebarPresentationIcon() {
		// When connected, the play/pause icon shows only for play_pause_state values 57 or 58.
		// When disconnected, the whole control is hidden.
		if (NovoPresenterActivity.isConnected) {
			if (NovoPresenterActivity.play_pause_state == Common.CMD.CM_VIEWER_PAUSE || 
			    NovoPresenterActivity.play_pause_state == Common.CMD.CM_VIEWER_RESUME)
			{
				showPlayPauseIcon();
			} else {
			    titlebar_play_pause_state.setVisibility(View.INVISIBLE);
			}
		}
		else{
            titlebar_play_pause.setVisibility(View.INVISIBLE);  
		}
        
	}
	
	protected void showPlayPauseIcon(){
        titlebar_play_pause.setVisibility(View.VISIBLE);
        titlebar_play_pause_state.setVisibility(View.VISIBLE);
		// The state image stays visible only when the receiver reports RVA version 2.2 or later.
		if (CommTask.double_rva_version >= 2.2){
			titlebar_play_pause_state.setVisibility(View.VISIBLE);
		}
		else{
			titlebar_play_pause_state.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Fetches the server's version string on a background thread. If it is newer, it posts message
	 * 1024 with the prompt text.
	 */
	private void checkServerVersion(){
		// The counter picks the endpoint. A value of 1 uses the hostname, 2 uses the fixed IP, and
		// anything else resets the counter and stops.
		NovoPresenterActivity.m_count_check_server_version++;
		new Thread(){
			
            public void run() {
                try{
                	URL url;
                	if (NovoPresenterActivity.m_count_check_server_version == 1){
                		Log.i("InternetActivity","########################checkServerVersion with url");
                		// The string 2 at the end of the path is part of the request and is sent
                		// as is.
                		url = new URL("https://updates.example/api/application/newVersion/2");  
                	}
                	else if (NovoPresenterActivity.m_count_check_server_version == 2){
                		Log.i("InternetActivity","########################checkServerVersion with ip");
                		url = new URL("https://" + getSharedPreferences("CONNECTED_INFO", 0).getString("update_server_ip", "127.0.0.1") + "/api/application/newVersion/2");
                	}
                	else{
                		Log.i("InternetActivity","########################checkServerVersion m_count_check_server_version reset");
                		NovoPresenterActivity.m_count_check_server_version = 0;
                		return;
                	}
                	
                	HttpsURLConnection httpsConn = (HttpsURLConnection) url.openConnection();
                	httpsConn.setRequestMethod("GET");

                	int responseCode = httpsConn.getResponseCode();
                	Log.i("InternetActivity","########################responseCode:"+responseCode);
                	if(responseCode == HttpsURLConnection.HTTP_OK) {
                		// Success resets the counter so the next daily check starts with the
                		// hostname again.
                		NovoPresenterActivity.m_count_check_server_version = 0;//reset the retry count on success
                		
                		InputStream is = httpsConn.getInputStream();
                		BufferedReader reader = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
                		String line;
                		StringBuilder total = new StringBuilder();
                		while((line = reader.readLine()) != null) {
                		  total.append(line);
                		}
                		if (reader != null) {
                		  reader.close();
                		}
                		String result = total.toString();
                		
                		if (result != null && result.length() > 0) {
                			Log.i("InternetActivity","server version:"+result);
                			
                			final String new_version_available_string = getResources().getString(R.string.new_version_available,result);
    	                	// Only the digits after the last dot are compared with versionCode.
    	                	// For example, "1.2.345" gives 345. A non-numeric tail throws and
    	                	// falls to the generic catch.
    	                	int serverVersionCode = Integer.parseInt(result.substring(result.lastIndexOf(".") + 1));
    	                	Log.i("InternetActivity","serverVersionCode:"+serverVersionCode);
    	                	try {
    							int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
    							Log.i("InternetActivity","versionCode:"+versionCode);
    							if (versionCode < serverVersionCode){
    			                	Message msg = new Message();
    			                	msg.what = Common.NEW_VERSION_ON_SERVER;
    			                	msg.obj = new_version_available_string;
    			                    m_msgHandler.sendMessage(msg);
    							}
    						} catch (PackageManager.NameNotFoundException e) {
    							e.printStackTrace();
    						}
                		}
                	}
                    
                }
                catch (IOException e) {
                	Log.i("InternetActivity","checkServerVersion internet can NOT work 2");
                	// An IO failure on the first attempt retries once through the IP endpoint. A
                	// second failure stops.
                	if (NovoPresenterActivity.m_count_check_server_version < 2){
                		checkServerVersion();
                	}
                    e.printStackTrace();
                } catch (Exception e) {
                	Log.i("InternetActivity","checkServerVersion internet can NOT work 3");                    
                	e.printStackTrace();
                }

            }

		}.start();
	}
	
	/**
	 * Builds the dialog for an incoming URL. Open copies mUrl into the address field and triggers
	 * the enter button.
	 */
	protected void initReceivedUrlDialog(){
		received_url_dialog = new Dialog(this, R.style.share_note_style);
		received_url_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      	received_url_dialog.setContentView(R.layout.received_url_dialog);
        receive_url_from = (TextView) received_url_dialog.findViewById(R.id.receive_url_from);
		receive_url_dialog_text = (TextView) received_url_dialog.findViewById(R.id.receive_url_dialog_text);

    	//open / close
        Button open_received_url =     (Button) received_url_dialog.findViewById(R.id.open_received_url);
        Button close_received_url =    (Button) received_url_dialog.findViewById(R.id.close_received_url);
		close_received_url.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				received_url_dialog.dismiss();
			}
		});
		
		open_received_url.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				received_url_dialog.dismiss();
				url.setText(mUrl);
        		enter_url.performClick();
			}
		});
		
		
		//clicking the text opens the received url
		receive_url_dialog_text.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				open_received_url.performClick();
			}
		});
	}
	
    //build the reconnect dialog shown when the stored wifi ssid is detected again
    private void initFirstLaunchReconnectDialog(){
    	first_launch_reconnect_dialog = new Dialog(this, R.style.share_note_style);
	    first_launch_reconnect_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	first_launch_reconnect_dialog.setContentView(R.layout.first_launch_reconnect_dialog);
    	m_lastSessionIP = (TextView) first_launch_reconnect_dialog.findViewById(R.id.lastSessionIP);
    	editPIN = (EditText) first_launch_reconnect_dialog.findViewById(R.id.editPIN);
    	txtPIN = (TextView) first_launch_reconnect_dialog.findViewById(R.id.txtPIN);
    	yes_con = (Button) first_launch_reconnect_dialog.findViewById(R.id.yes_con);
    	no_con = (Button) first_launch_reconnect_dialog.findViewById(R.id.no_con);
		yes_con.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				first_launch_reconnect_dialog.dismiss();
				input_ip.setText(memory_ip);
				input_name.setText(memory_name);
				// An empty PIN field turns the PIN requirement off. Otherwise the typed PIN is
				// used for the connection.
				if(editPIN.getText().toString().length() == 0)
				{
					isPinRequire.setChecked(false);
				}
				else
				{
					isPinRequire.setChecked(true);
		            input_pin.setText(editPIN.getText().toString());
				}
				click_connect();
			}
		});
		no_con.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				first_launch_reconnect_dialog.dismiss();
			}

		});
    }
    
    //show reconnect dialog after HOME pressing and connected wifi ssid detected again with stored user name
    private void showFistLaunchReconnectDialog(){
    	Log.i("InternetActivity","showFistLaunchReconnectDialog");
    	// The SSID is compared as returned by WifiManager, including any quotes, against the
    	// stored connected_ssid.
    	m_wifiMgr = (WifiManager) getSystemService(WIFI_SERVICE);
		/*check connected ssid*/
		String ssid = m_wifiMgr.getConnectionInfo().getSSID();
		String memory_ssid = settings.getString("connected_ssid","");
		memory_ip = settings.getString("input_ip","");
		memory_pin  = settings.getString("pin","");
		memory_name = settings.getString("input_name","");
		
		Log.i("InternetActivity","ssid:"+ssid);
		Log.i("InternetActivity","memory_ssid:"+memory_ssid);
		Log.i("InternetActivity","memory_ip:"+memory_ip);
		Log.i("InternetActivity","memory_pin:"+memory_pin);
		Log.i("InternetActivity","memory_name:"+memory_name);
		
		/*reconnection case detection*/
	    if (ssid != null && memory_ssid != null &&
			(memory_ip != null && memory_ip.length() > 0) &&
					ssid.length()>0 && memory_ssid.length()>0 &&
					ssid.equals(memory_ssid)){
	    	// This requires initFirstLaunchReconnectDialog to have run first, or the dialog is
	    	// null.
	    	if (!first_launch_reconnect_dialog.isShowing()){
	    		first_launch_reconnect_dialog.show();
	    		m_lastSessionIP.setText(memory_ip);
	    		// "----" is treated as no stored PIN, so the PIN fields stay as they were.
	    		if(memory_pin != null && memory_pin.length() > 0 && !memory_pin.equals("----"))
	    		{
	    			editPIN.setText(memory_pin);
	    			input_pin.setText(memory_pin);
	    			isPinRequire.setChecked(true);
	    		}
	    	}

	    }
	}
	/**
	 * Assigned to this instance near the end of onCreate, so it is null until then.
	 */
	private static InternetActivity mStyle;
	private Button accept_host_presenter;
	Bitmap b;
	private ImageView back_setting;
	private BoundingView boundingView;
	private RelativeLayout browser_layout;
	private ImageView btn_clear;
	private ImageView btn_clear_password;
	private CameraPreviewView cameraPreview;
	private Button cancel_reconnection;
	private CheckBox checkbox_connect_as_moderator;
	private ImageView circle_plate_black;
	private ImageView circle_plate_black_highlight;
	private ImageView circle_plate_black_off;
	private ImageView circle_plate_blue;
	private ImageView circle_plate_blue_highlight;
	private ImageView circle_plate_blue_off;
	private ImageView circle_plate_center;
	private ImageView circle_plate_delete;
	private ImageView circle_plate_delete_off;
	private ImageView circle_plate_eraser;
	private ImageView circle_plate_eraser_highlight;
	private ImageView circle_plate_eraser_off;
	private ImageView circle_plate_highlight;
	private ImageView circle_plate_highlight_highlight;
	private ImageView circle_plate_highlight_off;
	private AbsoluteLayout circle_plate_layout;
	private int circle_plate_layout_height;
	private int circle_plate_layout_width;
	private ImageView circle_plate_pen;
	private ImageView circle_plate_red;
	private ImageView circle_plate_red_highlight;
	private ImageView circle_plate_red_off;
	private ImageView circle_plate_touch;
	private ImageView circle_plate_undo;
	private ImageView circle_plate_undo_off;
	private Dialog clean_all_dialog;
	private Handler closeReconnectionHandler;
	private RelativeLayout con_layout;
	private TextView con_manual_input;
	private TextView con_qr_code;
	private FrameLayout con_qrcode_layout;
	protected LinearLayout connect_scan_layout;
	private Button connected_fail_ok;
	protected LinearLayout connection_button_layout;
	protected LinearLayout connection_scan_layout;
	private int densityDpi;
	private EditText detail_name;
	private TextView device_name;
	protected LinearLayout disconnect_layout;
	private DownloadManager dm;
	private double double_version;
	protected float downX;
	protected float downY;
	protected long downtime;
	private DrawingOnInternet drawing;
	protected float dx;
	protected float dy;
	private ImageView edit_mirror_quality;
	private ImageView edit_name;
	private ImageView edit_password;
	private ImageView enable_host_imageview;
	protected float eventX;
	protected float eventY;
	private ImageView favorite;
	private LinearLayout first_layout;
	private LinearLayout full_layout;
	private LinearLayout.LayoutParams full_layout_params;
	private FuncAdapter funcListAdapter;
	private RelativeLayout func_email;
	private LinearLayout func_grid_layout = null;
	private GridView func_gv;
	private int func_gv_width;
	private ImageView func_lock;
	private LinearLayout group_back_setting;
	private EditText host_password;
	private IpListViewAdapter ipAdapter;
	protected ListView ip_list;
	protected boolean isPlayYoutube;
	protected boolean isShowFuncList = false;
	protected boolean isShowQrInfo = false;
	protected boolean isShowSettingLookup = false;
	protected boolean isShowSettingMirrorQuality = false;
	protected boolean isShowSettingPassword = false;
	protected boolean isShowSettingQuality = false;
	private LayoutInflater li;
	protected boolean loadFinish;
	private EditText lookup_ip;
	private Dialog mSessionInfoDialog;
	private long m_click_connect_time;
	private RadioButton m_mirror_quality_average;
	private RadioButton m_mirror_quality_excellent;
	private RadioButton m_mirror_quality_good;
	protected String m_password;
	private LinearLayout m_qr_meeting_id_layout;
	private TextView m_qr_meeting_id_text;
	private TextView m_qr_room_name_text;

	/**
	 * Builds every dialog, overlay panel and listener once; the order matters because several
	 * later steps read fields set by earlier ones.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // Must run before setContentView, or requestWindowFeature throws.
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
         getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
         // The saved IP list database is opened before the layout is built so the connection panel
         // can list entries.
         myIpDB = new IpDB(this);
    	 myIpCursor = myIpDB.select();
		 setContentView(R.layout.internet_activity);
		 connectHandler = new Handler();
		 // The screen is kept on only when a session was already connected on entry; nothing here
		 // clears the flag later.
		 if (NovoPresenterActivity.isConnected) {
			 getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		 model = Build.MODEL;
		 // Cleared on each entry so a network change is detected afresh from detectWifi onwards.
		 NovoPresenterActivity.bChangeWifi = false;
		 detectWifi();
		 IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
	     filter.addAction(Intent.ACTION_SCREEN_OFF);
	     screenReceiver = new ScreenReceiver();
	     Log.i("InternetActivity", "register screenReceiver 1");
	     // This receiver is unregistered by hand before going to the video screen, so every path
	     // that unregisters must match a registration made here.
	     this.registerReceiver(screenReceiver, filter);
		 initFileSizeLimitationDialog();
		 initUploadingProgress();
		 initServerBusyDialog();
		 initNoOtherUsersOnlineDialog();
		 initNoHostOnlineDialog();
		 initSureToSendScreenDialog();
		 initPreviousFileIsUploadingDialog();
		 initQueryServerStatusDialog();	
		 initFileAcceptedDialog();
		 initFailToConnectAsModeratorDialog();
		 initFailToConnectAsModeratorHostExistedDialog();
		 initFailToConnectAsModeratorPasswordCheckUnavailableDialog();
		 initUpgradeRvaDialog();
		 initDownloadNotification();
		 initPasswordLengthWrongDialog();
		 initNotAllowLoadGroupInFileTransfer();
		 initNotAllowSelectAnotherGroupInFileTransfer();
		 initNotAllowDeselectroupInFileTransfer();
		 initDuplicateNameInGroupDialog();
		 initDuplicateLoginNameDialog();
		 initReachMaxUserDialog();
		 initNotSupportInMiracastMode();
		 initReceivedUrlDialog();
		 initUrlDb();
		 initUrlNotification();
		 initNoUrlDialog();
		 initUrlTooLongDialog();
		 initNewVersionOnServerDialog();
		 initSureToSendUrlDialog();
		 initPauseResumeStopMenu();
		 initCopyGroupDialog();
		 initVideoErrorDialog();
		 NovoPresenterActivity.isShowDeviceList=false;
		 NovoPresenterActivity.isShowConnectionLayout=false;
		 // Screen size is read once here; every overlay position and hit area below assumes these
		 // pixel values and is not recomputed on rotation.
		 DisplayMetrics metrics = new DisplayMetrics();
		 getWindowManager().getDefaultDisplay().getMetrics(metrics);
		 screenHeight = metrics.heightPixels;
		 fullScreenHeight=screenHeight;
		 screenWidth = metrics.widthPixels;
		 // Density as dpi, for example a density of 1.33 gives 212 after the int cast, while a
		 // density of 1.3312 gives 213, the value several branches below test for.
		 densityDpi = (int) (metrics.density * 160);
		 scanHandler = new Handler();
		 changePlayPauseHandler = new Handler();
		 acceptRoleHandler = new Handler();
		 setActiveResetHandler=new Handler();
		 closeVersionHandler=new Handler();
		 closeReconnectionHandler=new Handler();
		 snapshotHandler=new Handler();
		 secondConnectionHandler=new Handler();
		 
		 // Full-screen overlay that swallows taps while the tablet is locked; it starts hidden.
		 lockScreenLayout=new FrameLayout(this);
		 FrameLayout.LayoutParams lock_params=new FrameLayout.LayoutParams(screenWidth, fullScreenHeight, Gravity.CENTER);
			lockScreenLayout.setLayoutParams(lock_params);
			lockScreenLayout.setBackgroundResource(R.color.transparent_black);
			func_lock = new ImageView(this);
			func_lock.setAlpha(128);
			func_lock.setImageDrawable(getResources().getDrawable(R.drawable.func_lock));
			func_lock.setScaleType(ScaleType.CENTER);
			lockScreenLayout.addView(func_lock, lock_params);
			// An empty click listener still consumes taps, so nothing under the lock layer reacts.
			lockScreenLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// do nothing when click lock screen
				}
			});
		 internet_layout = (RelativeLayout) findViewById(R.id.internet_layout);
		 // Forces the root layout to the measured screen size instead of the XML size.
		 ViewGroup.LayoutParams internet_params = internet_layout.getLayoutParams();
		 internet_params.width=screenWidth;
		 internet_params.height=screenHeight;
		 lockScreenLayout.setVisibility(View.GONE);
		 internet_layout.addView(lockScreenLayout);

		 titlebar = (LinearLayout) findViewById(R.id.titlebar);
		 titlebar_pin_layout = (LinearLayout) findViewById(R.id.titlebar_pin_layout);
		 if (NovoPresenterActivity.isConnected) {
			 titlebar_pin_layout.setVisibility(View.VISIBLE);
		}
		 titlebar_pin = (TextView) findViewById(R.id.titlebar_pin);
		 titlebar_ip = (TextView) findViewById(R.id.titlebar_ip);
		 titlebar_uploading_seperator = (ImageView) findViewById(R.id.titlebar_uploading_seperator);
		 
		 titlebar_uploading = (ImageView) findViewById(R.id.titlebar_uploading);
		 titlebar_uploading.setBackgroundResource(R.anim.uploading_anim);
			AnimationDrawable titlebar_uploading_animation = (AnimationDrawable) titlebar_uploading.getBackground();
			titlebar_uploading_animation.start();
			titlebar_uploading.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (uploading_progress_dialog != null) {
						uploading_progress_dialog.show();
					}
				}
			});
			// Restores the upload indicator when the screen is opened while an upload is still
			// running.
			if (NovoPresenterActivity.isConnected) {
				if (NovoPresenterActivity.m_commTask.get_bUploading()) {
					int total_count = NovoPresenterActivity.m_commTask.getUserCount();
					// The total passed is the user count minus one, which assumes the sender is
					// counted in getUserCount.
					updateUploadingProgress(100, NovoPresenterActivity.finish_user_count, total_count-1);
					titlebar_uploading.setVisibility(View.VISIBLE);
					titlebar_uploading_seperator.setVisibility(View.VISIBLE);
				}
			}
		 
		 
		 titlebar_play_pause_state = (ImageView) findViewById(R.id.titlebar_play_pause_state);
		 titlebar_play_pause_state.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("InternetActivity", "click titlebar_play_pause NovoPresenterActivity.canSendImageData:"+NovoPresenterActivity.canSendImageData);
				showPauseResumeStopMenu();
			}
		});
		 titlebar_progress = (ProgressBar) findViewById(R.id.titlebar_progress);
		 titlebar_play_pause = (FrameLayout) findViewById(R.id.titlebar_play_pause);
		 titlebar_play_pause_seperator = (ImageView) findViewById(R.id.titlebar_play_pause_seperator);
		 titlebar_play_seperator = (ImageView) findViewById(R.id.titlebar_play_seperator);

		 full_layout_params = new LinearLayout.LayoutParams(screenWidth, screenHeight);
		 full_layout = new LinearLayout(this);
		 full_layout.setLayoutParams(full_layout_params);
		 li = getLayoutInflater();
		 
		 version_not_match_dialog=new Dialog(this,R.style.share_note_style);
		 version_not_match_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 version_not_match_dialog.setContentView(R.layout.version_not_match_layout);
	        version_not_match_text = (TextView) version_not_match_dialog.findViewById(R.id.version_not_match_text);
	        Button close_version_not_match = (Button) version_not_match_dialog.findViewById(R.id.close_version_not_match);
	        m_btn_version_not_match_go = (Button) version_not_match_dialog.findViewById(R.id.btn_go);
	        m_version_not_match_view_line = version_not_match_dialog.findViewById(R.id.view_line);
	        m_btn_version_not_match_go.setOnClickListener(new View.OnClickListener() {

	            @Override
	            public void onClick(View view) {
	                version_not_match_dialog.dismiss();
	                // Opens the store app first and falls back to the store web page when no app
	                // can handle the market scheme.
	                try {
	                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.obnebex.novovueapp")));
	                } catch (ActivityNotFoundException e) {
	                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.obnebex.novovueapp")));
		            }
	            }
	        });
	        close_version_not_match.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					version_not_match_dialog.dismiss();
				}
			});
	        
	        not_in_group_dialog=new Dialog(this,R.style.share_note_style);
		 not_in_group_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 not_in_group_dialog.setContentView(R.layout.not_in_group_dialog);
	        Button close_not_in_group = (Button) not_in_group_dialog.findViewById(R.id.close_not_in_group);
	        close_not_in_group.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					not_in_group_dialog.dismiss();
				}
			});
	        
	        accept_host_presenter_dialog=new Dialog(this,R.style.share_note_style);
		 accept_host_presenter_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 accept_host_presenter_dialog.setContentView(R.layout.accept_host_presenter);
	        // Not cancelable, so the only ways out are accept, reject or the countdown runnable.
	        accept_host_presenter_dialog.setCancelable(false);
	        accept_host_presenter = (Button) accept_host_presenter_dialog.findViewById(R.id.accept_host_presenter);
	        reject_host_presenter = (Button) accept_host_presenter_dialog.findViewById(R.id.reject_host_presenter);
	        accept_host_presenter_textview = (TextView) accept_host_presenter_dialog.findViewById(R.id.accept_host_presenter_textview);
	        count_down_second_text = (TextView) accept_host_presenter_dialog.findViewById(R.id.count_down_second_text);
	        
	        // Accepting stops the countdown and resets it to 23 so the next request starts a full
	        // count.
	        accept_host_presenter.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					acceptRoleHandler.removeCallbacks(accept_role_runnable);
					accept_role_count=23;
					accept_host_presenter_dialog.dismiss();
					System.out.println("acceptRole:"+acceptRole);
					// The command sent depends on which role was offered; other values of
					// acceptRole send nothing.
					if (acceptRole==HOST) {
						NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.MODERATOR_APPROVED, 0);
					}else if(acceptRole==HOST_BROADCAST) {
						NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.MODERATOR_BROADCAST_APPROVED,0);
					}else if(acceptRole == PRESENTER) {
						Log.e("InternetActivity","send cmd VIEWER_APPROVED with userID:"+userID+", screenNumber:"+screenNumber);
						NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.VIEWER_APPROVED, userID, screenNumber);
					}
				}
			});
	        // Rejecting also stops and resets the countdown; a broadcast request is rejected
	        // without sending a command, and any role other than HOST or HOST_BROADCAST sends
	        // command 3.
	        reject_host_presenter.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					acceptRoleHandler.removeCallbacks(accept_role_runnable);
					accept_role_count=23;
					accept_host_presenter_dialog.dismiss();
					updateLayout();
					System.out.println("acceptRole:"+acceptRole);
					if (acceptRole==HOST) {
						NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.MODERATOR_DENIED, 0);
					}else if(acceptRole == HOST_BROADCAST){
						// nothing is sent when a broadcast request is rejected
					}else{
						NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.VIEWER_DENIED, 0);
					}
					refreshProjection();
				}
			});
	        
	        reconnection_dialog=new Dialog(this,R.style.share_note_style);
		 reconnection_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 reconnection_dialog.setContentView(R.layout.reconnection);
	        cancel_reconnection = (Button) reconnection_dialog.findViewById(R.id.cancel_reconnection);
	        cancel_reconnection.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Marked as done before cancelling so the reconnection logic stops retrying.
					isReconnectSuccess=true;
					click_cancel_reconnection();
				}
			});
	        
	        
	       
			con_layout = (RelativeLayout) li.inflate(R.layout.connection, null);
			ViewTreeObserver con_layout_vto = con_layout.getViewTreeObserver(); 
			    // Pins the connection panel to the right edge after each layout pass, since its
			    // width is only known once it is measured.
			    con_layout_vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() { 
			        @Override 
			        public void onGlobalLayout() {
			        	con_layout.setX(screenWidth-con_layout.getWidth());
			        } 
			    }); 
			// The empty listener keeps taps on the panel from reaching the web page underneath.
			con_layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			con_qrcode_layout = (FrameLayout) con_layout.findViewById(R.id.con_qrcode_layout);
			con_qr_code = (TextView) con_layout.findViewById(R.id.con_qr_code);
			con_manual_input = (TextView) con_layout.findViewById(R.id.con_manual_input);
			con_input_method = (LinearLayout) con_layout.findViewById(R.id.con_input_method);
			cameraPreview=(CameraPreviewView)con_layout.findViewById(R.id.camera_preview);
			boundingView=(BoundingView)con_layout.findViewById(R.id.bounding_view);
			// Toggles between QR scan and manual input; when scanning it returns to manual input,
			// and when connected without scanning it does nothing.
			con_input_method.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.i("InternetActivity","input methoud");
					if (NovoPresenterActivity.isQRScan) {
						closeQRcode();
					}else if(!NovoPresenterActivity.isConnected){
						con_input_method.setBackgroundResource(R.drawable.btn_toggle_left);
						con_qr_code.setTextColor(getResources().getColor(R.color.white));
						con_manual_input.setTextColor(getResources().getColor(R.color.black));
						connectionInput_layout.setVisibility(View.GONE);
						wifi_icon.setVisibility(View.GONE);
						alignIpLeft(10);
						// The camera is opened 100 ms later so the layout changes above have
						// applied first.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								openQRcode();
							}
						}, 100);
					}
					
				}
			});	

	        
		    clean_all_dialog=new Dialog(this,R.style.share_note_style);
		 clean_all_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 clean_all_dialog.setContentView(R.layout.clean_all_layout);
		    yes_clean = (Button) clean_all_dialog.findViewById(R.id.yes_clean);
		    no_clean = (Button) clean_all_dialog.findViewById(R.id.no_clean);
		    // Clearing all annotations resets the tool state; the switch re-clicks the button for
		    // the current color so its highlight and mode are restored.
		    yes_clean.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					System.out.println("clean all");
					drawing.clearAnnotation();
					clean_all_dialog.dismiss();
					int color=drawing.getColor();
					Log.i("InternetActivity","color:"+color);
	                  switch (color) {
	            	    case Color.YELLOW:
	            	      circle_plate_highlight.performClick();
	            	      break;
	            	    case Color.BLACK:
	            	      circle_plate_black.performClick();
	            	      break;
	            	    case Color.RED:
	            	      circle_plate_red.performClick();
	            	      break;
	            	    case Color.BLUE:
		          	      circle_plate_blue.performClick();
		          	      break;	            	    
	            	    case Color.WHITE:
	            	      circle_plate_eraser.performClick();
	            	      break;            	    
	                  }
				}
			});
		    no_clean.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					System.out.println("don't clean all");
					clean_all_dialog.dismiss();
					updateLayout();
					refreshProjection();
				}
			});
		    request_accepted_dialog=new Dialog(this,R.style.share_note_style);
		 request_accepted_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 request_accepted_dialog.setContentView(R.layout.request_accepted_layout);
		    request_accepted_declined = (TextView) request_accepted_dialog.findViewById(R.id.request_accepted_declined);
		    request_accepted_ok = (Button) request_accepted_dialog.findViewById(R.id.request_accepted_ok);
		    request_accepted_ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					request_accepted_dialog.dismiss();
				}
			});
		    
		    setting_layout = (LinearLayout) li.inflate(R.layout.setting_layout, null);
		    // Initial position only; panels here are placed at the right edge by subtracting their
		    // width in pixels.
		    setting_layout.setX(screenWidth-(int)convertDpToPixel(375));
			setting_layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		    
		    setting_reset_layout = (LinearLayout) li.inflate(R.layout.setting_reset, null);
		    setting_reset_layout.setX(screenWidth-(int)convertDpToPixel(330));
			setting_reset_layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			ImageView back_setting2 = (ImageView) setting_reset_layout.findViewById(R.id.back_setting2);
	        back_setting2.setOnClickListener(new OnClickListener() {
				@Override		
				public void onClick(View arg0) {
					 isShowReset = false;
					isShowSetting = true;
					updateLayout();
					captureScreen();
					
				}
			});
	        //reset part
	        FrameLayout quick_reset = (FrameLayout) setting_reset_layout.findViewById(R.id.quick_reset);
	        FrameLayout full_reset = (FrameLayout) setting_reset_layout.findViewById(R.id.full_reset);
	        quick_reset.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					System.out.println("quick reset");
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.CM_RESET_RVA);
				}
			});
	        full_reset.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					System.out.println("full reset");
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.CM_RESET_DEVICE);
				}
			});
	        
	        setting_group_name_layout = (LinearLayout) li.inflate(R.layout.setting_group_name_layout, null);
	        // Fallback x offsets for known screens; the layout listener below replaces them with
	        // screen width minus the measured width.
	        setting_group_name_layout.setX(screenWidth-350);
	        if (screenWidth==1920 || fullScreenHeight==1080) {
	        	setting_group_name_layout.setX(screenWidth-660);
			}else if (screenWidth==2560) {
				setting_group_name_layout.setX(screenWidth-680);
			}else if(densityDpi == 213){
				setting_group_name_layout.setX(screenWidth-465);
			}
	        // This listener is attached to setting_layout, not to setting_group_name_layout, so it
	        // fires when the settings layout is laid out.
	        ViewTreeObserver setting_group_name_layout_vto = setting_layout.getViewTreeObserver(); 
	        setting_group_name_layout_vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() { 
		        @Override 
		        public void onGlobalLayout() {
		        	setting_group_name_layout.setX(screenWidth-setting_group_name_layout.getWidth());
		        } 
		    }); 
	        refresh_group = (Button) setting_group_name_layout.findViewById(R.id.refresh_group);
	        refresh_group.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					 loadXmlList();
					// An empty group list offers to copy groups in.
					if (NovoPresenterActivity.xml_lis.size() == 0) {
						Log.i("InternetActivity","show copy group");
						showCopyGroupDialog();
					}
				}
			});
	        
			setting_xml_listview = (ListView) setting_group_name_layout.findViewById(R.id.setting_xml_listview);
			setting_xml_listview.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Log.i("InternetActivity","click xml_listview:"+position+" value:"+NovoPresenterActivity.xml_lis.get(position));
					// Loads the chosen group file and rebuilds the adapter so the new row is shown
					// as selected, but only when an adapter already exists.
					NovoPresenterActivity.selected_xml=NovoPresenterActivity.xml_lis.get(position);
					NovoConstant.readFile(NovoPresenterActivity.selected_xml);
					if (NovoPresenterActivity.setting_xml_adapter != null) {
						NovoPresenterActivity.setting_xml_adapter=new SettingXMLAdapter(InternetActivity.this, NovoPresenterActivity.xml_lis, NovoPresenterActivity.xml_lis.get(position),"InternetActivity");
						NovoPresenterActivity.setting_xml_adapter.setSelectedPosition(position);
						setting_xml_listview.setAdapter(NovoPresenterActivity.setting_xml_adapter);
						setting_xml_listview.setSelection(position);
					}
					refreshProjection();
				}
			});
			loadXmlList();
	        
	        group_back_setting = (LinearLayout) setting_group_name_layout.findViewById(R.id.group_back_setting);
	        group_back_setting.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					isShowSettingGroup = false;
					 isShowSetting = true;
					 updateLayout();
					 refreshProjection();
				}
			});
			
			setting_detail_layout = (LinearLayout) li.inflate(R.layout.setting_detail, null);
			setting_detail_layout.setX(screenWidth-330);
			if (screenWidth==1920 || fullScreenHeight==1080) {
				setting_detail_layout.setX(screenWidth-660);
			}else if (screenWidth==2560) {
				setting_detail_layout.setX(screenWidth-680);
			}else if(densityDpi == 213){
				setting_detail_layout.setX(screenWidth-450);
			}
			// As with the group panel, the observer belongs to setting_layout.
			ViewTreeObserver setting_detail_layout_vto = setting_layout.getViewTreeObserver(); 
			setting_detail_layout_vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() { 
			        @Override 
			        public void onGlobalLayout() {
			        	setting_detail_layout.setX(screenWidth-setting_detail_layout.getWidth());
			        } 
			    }); 
			
			setting_password_layout = (LinearLayout) li.inflate(R.layout.setting_password_layout, null);
			setting_password_layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			setting_password_layout.setX(screenWidth-330);
			if (screenWidth==1920 || fullScreenHeight==1080) {
				setting_password_layout.setX(screenWidth-660);
			}else if (screenWidth==2560) {
				setting_password_layout.setX(screenWidth-680);
			}else if(densityDpi == 213){
				setting_password_layout.setX(screenWidth-450);
			}
			ViewTreeObserver setting_password_layout_vto = setting_password_layout.getViewTreeObserver(); 
			setting_password_layout_vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() { 
			        @Override 
			        public void onGlobalLayout() {
			        	setting_password_layout.setX(screenWidth-setting_password_layout.getWidth());
			        } 
			    }); 
			password_back_setting = (ImageView) setting_password_layout.findViewById(R.id.password_back_setting);
			
			Button save_password = (Button) setting_password_layout.findViewById(R.id.save_password);
			save_password.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					m_password=host_password.getText().toString();
					
					// The password is saved before its length is checked, so an out-of-range value
					// is still stored; the accepted length is 4 to 24 characters inclusive.
					NovoConstant.savePassword(settings, m_password);
					if (m_password.length() < 4 || m_password.length() > 24) {
						require_password_text.setVisibility(View.VISIBLE);
						password_length_wrong_dialog.show();
					}else{
						require_password_text.setVisibility(View.GONE);
						NovoConstant.hideSoftKeyboard(InternetActivity.this, host_password);
						Toast.makeText(InternetActivity.this, R.string.password_saved, Toast.LENGTH_SHORT).show();
					}
				}
			});
			require_password_text = (TextView) setting_password_layout.findViewById(R.id.require_password_text);
			checkbox_connect_as_moderator = (CheckBox) setting_password_layout.findViewById(R.id.checkbox_connect_as_moderator);
			checkbox_connect_as_moderator.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// The flag is global and persisted, so it survives leaving this screen.
					if (isChecked) {
						NovoPresenterActivity.isEnableConnectAsModerator=true;
					}else{
						NovoPresenterActivity.isEnableConnectAsModerator=false;
					}
					NovoConstant.saveIsConnectAsModerator(settings, NovoPresenterActivity.isEnableConnectAsModerator);
					update_edit_password_text(NovoPresenterActivity.isEnableConnectAsModerator);
					updateRequiredPassword(isChecked);
				}
			});
			host_password = (EditText) setting_password_layout.findViewById(R.id.host_password);
			host_password.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					boolean isEnter = false;
					// Enter is handled on key down and consumed so the EditText does not also
					// insert a line break.
					if(event.getAction() == KeyEvent.ACTION_DOWN){
						switch (keyCode) {
						case KeyEvent.KEYCODE_ENTER:
							save_password.performClick();	
							isEnter = true;
							break;
						default:
							break;
						}
					}
					return isEnter;
				}
			});
			btn_clear_password = (ImageView) setting_password_layout.findViewById(R.id.btn_clear_password);
			password_back_setting.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					checkPasswordFailIconVisible();
					 isShowSettingPassword = false;
					 isShowSettingPassword = false;
					 isShowSetting = true;
					 updateLayout();
					 refreshProjection();
				}
			});
			btn_clear_password.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clearing the field also clears the stored password.
					host_password.setText("");
					NovoConstant.savePassword(settings, "");
				}
			});
			
			setting_lookup_layout = (LinearLayout) li.inflate(R.layout.setting_lookup_layout, null);
			setting_lookup_layout.setX(screenWidth-(int)convertDpToPixel(350));
			ImageView back_setting_from_lookup = (ImageView) setting_lookup_layout.findViewById(R.id.back_setting_from_lookup);
	        back_setting_from_lookup.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					InternetActivity.this.isShowSettingLookup=false;
					 isShowSetting = true;
					 updateLayout();
					 refreshProjection();
				}
			});
	        lookup_ip =(EditText) setting_lookup_layout.findViewById(R.id.lookup_ip);
	        ImageView btn_clear_lookup = (ImageView) setting_lookup_layout.findViewById(R.id.btn_clear_lookup);
	        btn_clear_lookup.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					lookup_ip.setText("");
				}
			});
	        Button ok_lookup_ip = (Button) setting_lookup_layout.findViewById(R.id.ok_lookup_ip);
	        ok_lookup_ip.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					NovoConstant.hideSoftKeyboard(InternetActivity.this, lookup_ip);
					// Accepts either a valid IP or an empty field; an empty value is saved as-is.
					if (!NovoConstant.checkIfValidip(lookup_ip.getText()) && lookup_ip.getText().toString().length() != 0) {
						Toast.makeText(InternetActivity.this, R.string.invalid_ip2, Toast.LENGTH_SHORT).show();
					}else{
						// The value is saved and also pushed to the running comm task so it
						// applies at once.
						SharedPreferences.Editor PE = settings.edit();
						PE.putString("lookup_server_ip", lookup_ip.getText().toString());
						PE.commit();
						NovoPresenterActivity.m_commTask.setLookupServerIp(lookup_ip.getText().toString());	
						 isShowSettingLookup = false;
						 updateLayout();
						 refreshProjection();
					}
				}
			});
			
			
			setting_quality_layout = (LinearLayout) li.inflate(R.layout.setting_quality_layout, null);
			setting_quality_layout.setX(screenWidth-(int)convertDpToPixel(330));
			setting_quality_layout.setY(0);
			
			setting_mirror_quality_layout = (LinearLayout) li.inflate(R.layout.setting_mirror_quality_layout, null);
			setting_mirror_quality_layout.setX(screenWidth-(int)convertDpToPixel(330));
			setting_mirror_quality_layout.setY(0);
			
			RadioGroup mirror_quality_group = (RadioGroup) setting_mirror_quality_layout.findViewById(R.id.mirror_quality_group);
			m_mirror_quality_average = (RadioButton) setting_mirror_quality_layout.findViewById(R.id.mirror_quality_average);
			m_mirror_quality_good = (RadioButton) setting_mirror_quality_layout.findViewById(R.id.mirror_quality_good);
			m_mirror_quality_excellent = (RadioButton) setting_mirror_quality_layout.findViewById(R.id.mirror_quality_excellent);
			mirror_quality_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// The view is looked up in the activity; index and last are computed but not
					// used by the switch.
					RadioButton rb = (RadioButton) findViewById(checkedId);
					int index = group.indexOfChild(rb);
					int last = group.getChildCount();
					switch (checkedId) {
					case R.id.mirror_quality_average:
						Log.i("InternetActivity","click mirror average");
						// Quality levels 1, 2 and 3 map to average, good and excellent.
						setMirrorQuality(1);
						refreshProjection();
						break;
					case R.id.mirror_quality_good:
						Log.i("InternetActivity","click mirror good");
						setMirrorQuality(2);
						refreshProjection();
						break;
					case R.id.mirror_quality_excellent:
						Log.i("InternetActivity","click mirror excellent");
						setMirrorQuality(3);
						refreshProjection();
						break;
					default:
						break;
					}
				}
			});
			
			ImageView back_setting_mirror_quality = (ImageView) setting_mirror_quality_layout.findViewById(R.id.back_setting_mirror_quality);
	        back_setting_mirror_quality.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					isShowSettingMirrorQuality = false;
					 isShowSetting = true;
					 updateLayout();
					 refreshProjection();
				}
			});

			
			ImageView back_setting_quality = (ImageView) setting_quality_layout.findViewById(R.id.back_setting_quality);
	        back_setting_quality.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					isShowSettingQuality = false;
					 isShowSetting = true;
					 updateLayout();
					 refreshProjection();
				}
			});
			RadioGroup quality_group = (RadioGroup) setting_quality_layout.findViewById(R.id.quality_group);
			quality_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					RadioButton rb = (RadioButton) findViewById(checkedId);
					int index = group.indexOfChild(rb);
					int last = group.getChildCount();
					switch (checkedId) {
					case R.id.quality_average:
						Log.i("InternetActivity","click average");
						// Image quality ratio in percent: 60, 80 or 100.
						NovoPresenterActivity.quality_ratio=60;
						refreshProjection();
						break;
					case R.id.quality_good:
						Log.i("InternetActivity","click good");
						NovoPresenterActivity.quality_ratio=80;
						refreshProjection();
						break;
					case R.id.quality_excellent:
						Log.i("InternetActivity","click excellent");
						NovoPresenterActivity.quality_ratio=100;
						// On screens at least 1920 wide or high, excellent is capped at 94.
						if(screenWidth>=1920 || fullScreenHeight >= 1920){
							NovoPresenterActivity.quality_ratio=94;
						}
						refreshProjection();
						break;
					default:
						break;
					}
				}
			});
			quality_average = (RadioButton) setting_quality_layout.findViewById(R.id.quality_average);
			quality_good = (RadioButton) setting_quality_layout.findViewById(R.id.quality_good);
			quality_excellent = (RadioButton) setting_quality_layout.findViewById(R.id.quality_excellent);
			
			setting_detail_layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			detail_name = (EditText) setting_detail_layout.findViewById(R.id.detail_name);
			// A tap released more than 250 px from the left clears the name, which lines up with
			// the clear icon drawn at the right end of the field.
			detail_name.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					System.out.println("touch edittext x:"+event.getX());
					if (event.getAction() == MotionEvent.ACTION_UP) {
						if (event.getX()>250) {
							detail_name.setText("");
						}
					}
					return false;
				}
			});
			btn_clear = (ImageView) setting_detail_layout.findViewById(R.id.btn_clear);
			btn_clear.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					detail_name.setText("");
				}
			});
			
			ok_edit_name = (Button) setting_detail_layout.findViewById(R.id.ok_edit_name);
			ok_edit_name.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The name can only change while disconnected; more than 30 characters is
					// rejected.
					if (!NovoPresenterActivity.isConnected) {
						String name=detail_name.getText().toString();
						if (name.length()>30){
							Toast.makeText(InternetActivity.this, R.string.max_name_limit, Toast.LENGTH_SHORT).show();
						}else{
							SharedPreferences.Editor PE = settings.edit();
							PE.putString("input_name", NovoConstant.getNewName(detail_name.getText().toString()));
							PE.commit();
							input_name.setText(NovoConstant.getUsername(settings,getApplicationContext()));
							 isShowSettingDetail = false;
							 updateLayout();
							 refreshProjection();
						}
					}else{
						Toast.makeText(InternetActivity.this, R.string.cant_change_name, Toast.LENGTH_SHORT).show();
					}
				}
			});
			back_setting = (ImageView) setting_detail_layout.findViewById(R.id.back_setting);
	        back_setting.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					isShowSettingDetail = false;
					 isShowSetting = true;
					 updateLayout();
					 refreshProjection();
				}
			});
	        
	        setting_group_layout = (RelativeLayout) setting_layout.findViewById(R.id.setting_group_layout);
	        setting_group_layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.i("InternetActivity","show setting_group_layout");
					 isShowSetting = false;
					 isShowSettingGroup = true;
					 updateLayout();
					 // Projection refresh is delayed 500 ms so the panel is drawn before it is
					 // captured.
					 new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							refreshProjection();
						}
					}, 500);
					 loadXmlList();
						if (NovoPresenterActivity.xml_lis.size() == 0) {
							Log.i("InternetActivity","show copy group");
							showCopyGroupDialog();
						}
				}
			});
			
	        setting_quality = (RelativeLayout) setting_layout.findViewById(R.id.setting_quality);
	        setting_quality.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.i("InternetActivity","show setting_quality_layout");
					 isShowSetting = false;
					 isShowSettingQuality = true;
					 updateQuality();
					 updateLayout();
					 refreshProjection();
				}
			});
	        setting_mirror_quality = (RelativeLayout) setting_layout.findViewById(R.id.setting_mirror_quality);
	        edit_mirror_quality = (ImageView) setting_layout.findViewById(R.id.edit_mirror_quality);
	        // Mirror quality can only be opened while disconnected.
	        setting_mirror_quality.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
				Log.i("InternetActivity","show setting_mirror_quality");
				if (!NovoPresenterActivity.isConnected) {
					isShowSetting = false;
					isShowSettingMirrorQuality = true;
					updateQuality();
					updateLayout();
					refreshProjection();
				}

				}
			});
	        setting_lookup = (RelativeLayout) setting_layout.findViewById(R.id.setting_lookup);
	        setting_lookup.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.i("InternetActivity","show setting_lookup");
					 isShowSetting = false;
					 isShowSettingLookup = true;
					 String lookup_ip_string = settings.getString("lookup_server_ip", "0.0.0.0");
					 if (lookup_ip_string != null && lookup_ip_string.length() > 0) {
						lookup_ip.setText(lookup_ip_string);
					}else{
						lookup_ip.setText("0.0.0.0");
					}
					 updateLayout();
					 refreshProjection();
				}
			});
	       
	        
	        
	        enable_host_imageview = (ImageView) setting_layout.findViewById(R.id.enable_host_imageview);	
	        
	        
	        password_fail_imageview= (ImageView) setting_layout.findViewById(R.id.password_fail_imageview);
	        edit_password = (ImageView) setting_layout.findViewById(R.id.edit_password);
	        setting_password = (RelativeLayout) setting_layout.findViewById(R.id.setting_password);
	        // Password settings can only be opened while disconnected.
	        setting_password.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!NovoPresenterActivity.isConnected) {
						isShowSetting = false;
						isShowSettingPassword = true;
						updateModeratorPasswordState();
						updateLayout();
						refreshProjection();
					}
				}
			});
	        
	        
	        device_name = (TextView) setting_layout.findViewById(R.id.device_name);
	        software_verison = (TextView) setting_layout.findViewById(R.id.software_verison);
	        
	        edit_name = (ImageView) setting_layout.findViewById(R.id.edit_name);
	        setting_name_layout = (RelativeLayout) setting_layout.findViewById(R.id.setting_name_layout);
	        RelativeLayout software_version_layout = (RelativeLayout) setting_layout.findViewById(R.id.software_version_layout);
	        software_version_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showAboutDialog();
                }
            });
	        device_reset_text = (TextView) setting_layout.findViewById(R.id.device_reset_text);
	        device_reset_layout = (RelativeLayout) setting_layout.findViewById(R.id.device_reset_layout);
	        device_reset_layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					System.out.println("reset device");
				    isShowSetting = false;
				    isShowReset = true;
					updateLayout();
					 refreshProjection();
				}
			});
	        
	        setting_name_layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					isShowSetting = false;
					isShowSettingDetail = true;
					detail_name.setText(device_name.getText());
					updateLayout();
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							refreshProjection();
						}
					}, 500);
				}
			});
	        
	        
	        // Second lookup of the same view; the earlier listener-less reference is replaced.
	        edit_name = (ImageView) setting_layout.findViewById(R.id.edit_name);
	        edit_name.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					isShowSetting = false;
					isShowSettingDetail = true;
					detail_name.setText(device_name.getText());
					updateLayout();
					refreshProjection();
				}
			});
	        device_name = (TextView) setting_layout.findViewById(R.id.device_name);
	        software_verison = (TextView) setting_layout.findViewById(R.id.software_verison);
	        // If the package lookup failed, pInfo stays null and the next line throws.
	        PackageInfo pInfo = null;
			try {
				pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e3) {
				e3.printStackTrace();
			}
			String m_version = "V"+pInfo.versionName;
	        software_verison.setText(m_version);
	        // Takes three characters after the V, for example V2.61 gives 2.6; a version name
	        // shorter than three characters throws here.
	        double_version=Double.parseDouble(m_version.substring(1, 4));
	        processing = (TextView) con_layout.findViewById(R.id.processing);
	        initFirstLaunchReconnectDialog();
	        connectionInput_layout = (LinearLayout) con_layout.findViewById(R.id.connectionInput_layout);
	        progress_layout = (LinearLayout) con_layout.findViewById(R.id.progress_layout);
	        connected_fail_layout = (LinearLayout) con_layout.findViewById(R.id.connected_fail_layout);
	        connected_fail_ok = (Button) con_layout.findViewById(R.id.connected_fail_ok);
	        connected_fail_ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					con_input_method.setVisibility(View.VISIBLE);
					connected_fail_layout.setVisibility(View.GONE);
					if (NovoPresenterActivity.connectFrom==1) {
						openQRcode();
					}else{
						closeQRcode();
					}
				}
			});
	        connected_result_layout = (LinearLayout) con_layout.findViewById(R.id.connected_result_layout);
	        connected_ip = (TextView) con_layout.findViewById(R.id.connected_ip);
	        connected_name = (TextView) con_layout.findViewById(R.id.connected_name);
	        connected_pin_layout = (RelativeLayout) con_layout.findViewById(R.id.connected_pin_layout);
	        connected_pin = (TextView) con_layout.findViewById(R.id.connected_pin);
	        connected_pin_status = (ImageView) con_layout.findViewById(R.id.connected_pin_status);
	        
	        connect_scan_layout = (LinearLayout) con_layout.findViewById(R.id.connect_scan_layout);
	        disconnect_layout = (LinearLayout) con_layout.findViewById(R.id.disconnect_layout);
	        // Toggles PIN display: command 69 when the PIN is on, 68 when it is off.
	        connected_pin_status.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (NovoPresenterActivity.m_commTask.getPinStatus()) {
						NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.PIN_NOT_REQUIRED);	
					}else{
						NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.PIN_REQUIRED);	
					}
				}
			});
	        
	        ip_list = (ListView) con_layout.findViewById(R.id.ip_list);
	        wifi_icon = (ImageView) con_layout.findViewById(R.id.wifi_icon);
	        input_ip = (EditText) con_layout.findViewById(R.id.input_ip);
	        input_name = (EditText) con_layout.findViewById(R.id.input_name);
	        input_pin = (EditText) con_layout.findViewById(R.id.input_pin);
	        isPinRequire = (ToggleButton) con_layout.findViewById(R.id.isPinRequire);

	        // The PIN field starts disabled and is enabled only by the toggle; turning it off also
	        // clears the entered PIN.
	        input_pin.setEnabled(false);
		    isPinRequire.setOnCheckedChangeListener(new OnCheckedChangeListener() {
		    	@Override
		    	public void onCheckedChanged(CompoundButton buttonView,
		    			boolean isChecked) {	
		    		if(isChecked){
		    			input_pin.setEnabled(true);
		    		}else{
		    			input_pin.setText("");
		    			input_pin.setEnabled(false);
		    		}
		    		NovoConstant.savePinRequire(settings, isChecked);
		    		updateInputPinHint();
		    	}	    
		    });
		    // When the IP field becomes empty the scan icon is hidden and the text is shifted back
		    // to the left.
		    input_ip.setOnKeyListener(new OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					int ip_length=input_ip.getText().toString().length();
					if (ip_length==0) {
						wifi_icon.setVisibility(View.GONE);
						alignIpLeft(10);
		        	}
					return false;
				}
			});
			// Read here because the listeners above use settings only after onCreate returns; it
			// is read again near the end of onCreate.
			settings = getSharedPreferences("CONNECTED_INFO", 0);
			input_name.setText(NovoConstant.getUsername(settings,getApplicationContext()));
			
			
			input_ip.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					System.out.println("touch edittext x:"+event.getX());
					if (event.getAction() == MotionEvent.ACTION_UP) {
						// A tap released more than 270 px from the left toggles the saved IP list
						// in place of the other inputs.
						if (event.getX()>270) {
							if (!isShowIpList) {
								input_name.setVisibility(View.GONE);
					        	input_pin.setVisibility(View.GONE);
					        	isPinRequire.setVisibility(View.GONE);
					        	connect_scan_layout.setVisibility(View.GONE);
					        	ip_list.setVisibility(View.VISIBLE);
					        	isShowIpList=true;
							}else{
								ip_list.setVisibility(View.GONE);
								isShowIpList=false;
								input_name.setVisibility(View.VISIBLE);
					        	input_pin.setVisibility(View.VISIBLE);
					        	isPinRequire.setVisibility(View.VISIBLE);
					        	connect_scan_layout.setVisibility(View.VISIBLE);
					        	
							}
							connected_result_layout.setVisibility(View.GONE);
							input_ip.clearFocus();
							NovoConstant.hideSoftKeyboard(InternetActivity.this, input_ip);
						}
						
					}
					return false;
				}
			});
			ipAdapter = new IpListViewAdapter(this, NovoPresenterActivity.listOfIpRoom);
			ip_list.setAdapter(ipAdapter);
			
			// A scanned IP shows the wifi icon with the text shifted to 49; a typed IP hides it
			// with the text at 10.
			ip_list.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					System.out.println("select ip list item:"+NovoPresenterActivity.listOfIpRoom.get(arg2).ip);
					input_ip.setText(NovoPresenterActivity.listOfIpRoom.get(arg2).ip);
					if (!NovoPresenterActivity.listOfIpRoom.get(arg2).isScanIp) {
						wifi_icon.setVisibility(View.GONE);
						alignIpLeft(10);
					}else{
						wifi_icon.setVisibility(View.VISIBLE);
						alignIpLeft(49);
					}
					ip_list.setVisibility(View.GONE);
					isShowIpList=false;
					input_name.setVisibility(View.VISIBLE);
		        	input_pin.setVisibility(View.VISIBLE);
		        	isPinRequire.setVisibility(View.VISIBLE);
		        	connect_scan_layout.setVisibility(View.VISIBLE);
					input_ip.clearFocus();
					NovoConstant.hideSoftKeyboard(InternetActivity.this, input_ip);
					
				}
			});
			//end of input ip
			connection_button_layout = (LinearLayout) con_layout.findViewById(R.id.connection_button_layout);
			connection_scan_layout = (LinearLayout) con_layout.findViewById(R.id.connection_scan_layout);
			
			connection_button_layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clicks less than 2 seconds apart are ignored; the time is recorded even when
					// m_can_connect is false.
					long currentTime=System.currentTimeMillis();
					Log.i("InternetActivity","click connection_button_layout currentTime - m_click_connect_time "+(currentTime-m_click_connect_time));
					if ((currentTime-m_click_connect_time)>=2000L)
					{
						m_click_connect_time=currentTime;
						if (m_can_connect) {
							NovoPresenterActivity.connectFrom=2;
							click_connect();
						}
					}
				}
			});
			connection_scan_layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					m_wifiMgr=(WifiManager) getSystemService(Context.WIFI_SERVICE);
					String ssid=m_wifiMgr.getConnectionInfo().getSSID();
					System.out.println("current ssid:"+ssid);
					// A null SSID is treated as wifi off and an empty one as not joined; the scan
					// list is cleared before scanning again.
					if (ssid==null) {
						Toast.makeText(getApplicationContext(), R.string.turn_wifi_on, Toast.LENGTH_SHORT).show();
					}else if (ssid.length()==0) {
						Toast.makeText(getApplicationContext(), R.string.connect_to_wifi, Toast.LENGTH_SHORT).show();
					} else {
						NovoPresenterActivity.scanIpList.clear();
						startScan();
					}
				}
			});
			disconnect_layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					click_disconnect();
				}
			});

		    
		    if (NovoPresenterActivity.isConnected) {
		    	String pin_value = settings.getString("pin", "");
		    	System.out.println("pin_value");
		    	titlebar_pin.setText(pin_value);
		    }
		    
		    titlebar_connection_info_layout = (LinearLayout) findViewById(R.id.titlebar_connection_info_layout);
		    titlebar_connection_info_layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only this edition shows the session info dialog; the QR image is read from
					// qr.png in external storage.
					if (NovoConstant.isNovoPro()) {
						Log.i("InternetActivity","show qr code");
						File extStore = Environment.getExternalStorageDirectory();
						String qr_file = extStore.getAbsolutePath() + "/qr.png";
						Bitmap qr_bmp = BitmapFactory.decodeFile(qr_file);
						qr_img.setImageBitmap(qr_bmp);
						qr_pin.setText(NovoPresenterActivity.m_commTask.getPinValue() + "");
						String ssid=NovoPresenterActivity.m_commTask.getConnectingSSID();
						String ip=NovoPresenterActivity.m_commTask.get_wifi_ip();
						if (ip != null && !ip.equals("0.0.0.0")) {
							qr_ip.setText(ip);
						}
						TextView qr_room=(TextView) qr_info.findViewById(R.id.qr_room);
						qr_room.setText(NovoPresenterActivity.m_commTask.getConnectingSSID());
						
						ClientRecord hostRecord = NovoPresenterActivity.m_commTask.getHostRecord();
						View viewRemote = qr_info.findViewById(R.id.qr_remote);
						// Remote control is offered on receiver 2.2 or later when there is no host
						// or this user is the host.
						viewRemote.setVisibility(CommTask.double_rva_version >= 2.2 && (hostRecord == null
								|| hostRecord.device_id == NovoPresenterActivity.m_commTask.getMyUserID()) ? View.VISIBLE : View.GONE);

						m_qr_room_name_text.setText(NovoPresenterActivity.m_commTask.getRvaRoomName());

						String meetingId = NovoPresenterActivity.m_commTask.getMeetingID();
						if (meetingId != null && meetingId.length()>0) {
							m_qr_meeting_id_text.setText(meetingId);
							m_qr_meeting_id_layout.setVisibility(View.VISIBLE);
						} else {
							m_qr_meeting_id_layout.setVisibility(View.GONE);
						}

						String lan_ip=NovoPresenterActivity.m_commTask.get_lan_ip();
						if (lan_ip.equals("0.0.0.0") || lan_ip.equals("")) {
							qr_lan_layout.setVisibility(View.GONE);
						}else{
							qr_lan_layout.setVisibility(View.VISIBLE);
							qr_lan_ip.setText(lan_ip);
						}

						//usb lan
						String usb_ip = NovoPresenterActivity.m_commTask.get_usb_ip();
						if(usb_ip.equals("0.0.0.0") || usb_ip.equals("")){
							m_qr_usb_layout.setVisibility(View.GONE);
						}else{
							m_qr_usb_layout.setVisibility(View.VISIBLE);
							m_qr_usb_ip.setText(usb_ip);
						}
						// In receiver mode 3 the wifi row is hidden.
						if (NovoPresenterActivity.m_commTask.get_rva_mode() == 3) {
							qr_wifi_layout.setVisibility(View.GONE);
						}else {
							qr_wifi_layout.setVisibility(View.VISIBLE);
						}

						// Showing the info closes every other panel so only one overlay is visible
						// at a time.
						isShowQrInfo=true;
						NovoPresenterActivity.isShowConnectionLayout=false;
						isShowSettingPassword = false;
						isShowSettingQuality = false;
						isShowSettingMirrorQuality = false;
						isShowSettingLookup = false;
						isShowSettingGroup = false;
						isShowSetting = false;
						isShowSettingDetail=false;
						isShowReset=false;
						isShowFuncList=false;
						NovoPresenterActivity.isShowDeviceList=false;
						updateLayout();
						refreshProjection();
					}
				}
			});
		    
		    if (NovoPresenterActivity.canSendImageData) {
			}
		
			// These layout params are created and discarded; they have no effect.
			new RelativeLayout.LayoutParams(screenWidth, 40);
			if (screenWidth==1920 || fullScreenHeight==1080) {
				new RelativeLayout.LayoutParams(screenWidth, 80);
			}
			Log.d("InternetActivity", "screenWidth:" + screenWidth);
			Log.d("InternetActivity", "screenHeight:" + screenHeight);

			LayoutInflater li = getLayoutInflater();
			mSessionInfoDialog=new Dialog(this,R.style.share_note_style);
			mSessionInfoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mSessionInfoDialog.setContentView(R.layout.qr_info);
			qr_info = (RelativeLayout) mSessionInfoDialog.findViewById(R.id.qr_info);
			qr_img = (TouchImageView) qr_info.findViewById(R.id.qr_img);
			qr_img.setActivity("InternetActivity");
			qr_img.setContext(this);
			m_qr_room_name_text = (TextView) qr_info.findViewById(R.id.qr_room_name_text);
			m_qr_meeting_id_layout = (LinearLayout) qr_info.findViewById(R.id.qr_meeting_id_layout);
			m_qr_meeting_id_text = (TextView) qr_info.findViewById(R.id.qr_meeting_id_text);
			qr_lan_layout = (LinearLayout) qr_info.findViewById(R.id.qr_lan_layout);
			m_qr_usb_layout = (LinearLayout) qr_info.findViewById(R.id.qr_usb_layout);
			m_qr_usb_ip = (TextView) qr_info.findViewById(R.id.qr_usb_ip);
			qr_wifi_layout = (LinearLayout) qr_info.findViewById(R.id.qr_wifi_layout);
			qr_lan_ip = (TextView) qr_info.findViewById(R.id.qr_lan_ip);
			qr_ip=(TextView) qr_info.findViewById(R.id.qr_ip);
			qr_pin=(TextView) qr_info.findViewById(R.id.qr_pin);
			// Request remote view as argument 0 to command 78; the button is disabled for 2 s to
			// prevent repeated requests.
			qr_info.findViewById(R.id.qr_remote).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.CONNECT_SESSION_INFO,NovoPresenterActivity.m_commTask.getMyUserID(),0);
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.Request_is_sent), Toast.LENGTH_SHORT).show();
					qr_info.findViewById(R.id.qr_remote).setClickable(false);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							qr_info.findViewById(R.id.qr_remote).setClickable(true);
						}
					}, 2000);
				}
			});
			qr_info.findViewById(R.id.qr_hide).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Hiding the info sends the same command with argument 1.
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.CONNECT_SESSION_INFO,NovoPresenterActivity.m_commTask.getMyUserID(),1);
					mSessionInfoDialog.dismiss();
					isShowQrInfo=false;
					updateLayout();
					refreshProjection();
				}
			});		
			
			
		//rectangle part
			circle_plate_layout= (AbsoluteLayout) li.inflate(R.layout.circle_plate, null);
			   // Records the plate size once laid out; the drag bounds below use half of it.
			   ViewTreeObserver circle_plate_layout_vto = circle_plate_layout.getViewTreeObserver(); 
			    circle_plate_layout_vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() { 
			        @Override 
			        public void onGlobalLayout() {
			        	circle_plate_layout_width=circle_plate_layout.getWidth();
			        	circle_plate_layout_height=circle_plate_layout.getHeight();
			        } 
			    }); 
			
			
			circle_plate_red=(ImageView)circle_plate_layout.findViewById(R.id.circle_plate_red);
			circle_plate_red_off=(ImageView)circle_plate_layout.findViewById(R.id.circle_plate_red_off);
			circle_plate_red_highlight=(ImageView)circle_plate_layout.findViewById(R.id.circle_plate_red_highlight);
			
			circle_plate_blue=(ImageView)circle_plate_layout.findViewById(R.id.circle_plate_blue);
			circle_plate_blue_off=(ImageView)circle_plate_layout.findViewById(R.id.circle_plate_blue_off);
			circle_plate_blue_highlight=(ImageView)circle_plate_layout.findViewById(R.id.circle_plate_blue_highlight);
			
			circle_plate_black=(ImageView)circle_plate_layout.findViewById(R.id.circle_plate_black);
			circle_plate_black_off=(ImageView)circle_plate_layout.findViewById(R.id.circle_plate_black_off);
			circle_plate_black_highlight=(ImageView)circle_plate_layout.findViewById(R.id.circle_plate_black_highlight);
			
			circle_plate_highlight=(ImageView)circle_plate_layout.findViewById(R.id.circle_plate_highlight);
			circle_plate_highlight_off=(ImageView)circle_plate_layout.findViewById(R.id.circle_plate_highlight_off);
			circle_plate_highlight_highlight=(ImageView)circle_plate_layout.findViewById(R.id.circle_plate_highlight_highlight);
			
			circle_plate_pen=(ImageView)circle_plate_layout.findViewById(R.id.circle_plate_pen);
			circle_plate_touch=(ImageView)circle_plate_layout.findViewById(R.id.circle_plate_touch);
			circle_plate_delete=(ImageView)circle_plate_layout.findViewById(R.id.circle_plate_delete);
			circle_plate_delete_off=(ImageView)circle_plate_layout.findViewById(R.id.circle_plate_delete_off);
			
			circle_plate_eraser=(ImageView)circle_plate_layout.findViewById(R.id.circle_plate_eraser);
			circle_plate_eraser_off=(ImageView)circle_plate_layout.findViewById(R.id.circle_plate_eraser_off);
			circle_plate_eraser_highlight=(ImageView)circle_plate_layout.findViewById(R.id.circle_plate_eraser_highlight);
			
			circle_plate_undo=(ImageView)circle_plate_layout.findViewById(R.id.circle_plate_undo);
			circle_plate_undo_off=(ImageView)circle_plate_layout.findViewById(R.id.circle_plate_undo_off);
		
			// The plate starts hidden in gesture mode.
			hideCircle();
			hideAllHighlight();
			gestureMode = 0;
		    enableGestureMode();
			circle_plate_center=(ImageView)circle_plate_layout.findViewById(R.id.circle_plate_center);
			
	//end of rectangle part
			browser_layout = (RelativeLayout) findViewById(R.id.browser_layout);
			// The browser area is placed below the title bar but keeps the full screen height.
			RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
			rl.addRule(RelativeLayout.BELOW, titlebar.getId());
			browser_layout.setLayoutParams(rl);
			
		
			first_layout = (LinearLayout) this.findViewById(R.id.first_layout);
			
			url_layout = (LinearLayout) findViewById(R.id.url_layout);
			mStyle = this;
			findViewById(R.id.titlebar_cast_control).setOnClickListener(NovoPresenterActivity.getConnServiceInstance().onCastControlClickListener);
			
			titlebar_back = (ImageView) findViewById(R.id.titlebar_back);
			titlebar_back.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// In phone landscape, back returns a result to the web list instead of running
					// the normal back.
					if (is_phone_landscape) {
						backPhoneWebList(false, false, null, 0, 0);
					} else {
						click_back();
					}
				}
			});

			enter_url = (ImageView) this.findViewById(R.id.enter_url);
			url = (EditText) this.findViewById(R.id.url);
			web_back = (ImageView) this.findViewById(R.id.web_back);
			web_next = (ImageView) this.findViewById(R.id.web_next);
			favorite = (ImageView) this.findViewById(R.id.favorite);
			send_url = (ImageView) this.findViewById(R.id.send_url);
			share_url = (ImageView) this.findViewById(R.id.share_url);
			play_url = (ImageView) this.findViewById(R.id.play_url);
			play_url.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String url_string = url.getText().toString();
					if (NovoConstant.checkUrlEmpty(url_string)) {
						showUrlEmptyDialog();
					}else{
						Log.i("InternetActivity","unregister screenReceiver");
						// Both receivers are unregistered before leaving for the video screen,
						// which must register them again on return or the next unregister throws.
						unregisterReceiver(screenReceiver);
						unregisterReceiver(wifiReceiver);
						isGotoAnothterActivity=true;
						isGotoVideoActivity=true;
						Intent intent = new Intent(getApplicationContext(),VideoActivity.class);
						intent.putExtra("url_path", url_string);
						intent.putExtra("file_name", "");
						startActivityForResult(intent,11);
						
					}
				}
			});
			share_url.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String url_string = url.getText().toString();
					if(NovoConstant.checkUrlEmpty(url_string)){
						showUrlEmptyDialog();
					}else if (NovoConstant.checkUrlExceedLimit(url_string)) {
						showUrlTooLongDialog();
					} else {
						showConfirmUrl(url_string);
					}
				}
			});
			checkShareUrl();
			checkPlayUrl();
			send_url.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					boolean isRVAsupportVideo;
					Log.i("InternetActivity","double_rva_version:"+CommTask.double_rva_version);
					// Receivers older than 1.4 cannot play shared video.
					if (CommTask.double_rva_version < 1.4) {
						isRVAsupportVideo=false;
					}else{
						isRVAsupportVideo=true;
					}
					if (isRVAsupportVideo) {
						boolean isShowControlPanel = checkIfShowVideoControlPanel();
						if (isShowControlPanel) {
							
							String url_string = webView1.getUrl();
							Log.e("InternetActivity","send_url url_string:"+url_string);
							Log.e("InternetActivity","send_url video_id:"+video_id);
							
							
							// Only mobile YouTube pages with a parsed video id can be sent.
							if (url_string != null && ((url_string.contains("http://m.youtube.com") || url_string.contains("https://m.youtube.com")) && video_id != null)) {
								String title = webView1.getTitle();
								Log.e("InternetActivity","send_url title:"+title);
								// The title lookup does blocking network I/O, so it runs on a worker thread and
								// the video is handed on back on the UI thread.
								final String yt_url = url_string;
								final String yt_video_id = video_id;
								new Thread(new Runnable() {
									@Override
									public void run() {
										final String youtube_video_name = getTitleQuietly(yt_url);
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												if (isFinishing()) {
													return;
												}
												// In phone landscape the video is returned to the caller as a
												// result and this screen finishes.
												if (is_phone_landscape) {
													Intent i1 = new Intent();
													Bundle b = new Bundle();
													b.putString("curUrl", webView1.getUrl());
													b.putString("video_id", yt_video_id);
													b.putString("youtube_video_name", youtube_video_name);
													i1.putExtras(b);
													setResult(RESULT_OK, i1);
													finish();
												} else {
													isPlayYoutube=true;
									
													Log.i("InternetActivity","unregister screenReceiver2");
													unregisterReceiver(screenReceiver);
													unregisterReceiver(wifiReceiver);
													isGotoAnothterActivity=true;
													isGotoVideoActivity=true;
													// The current page is remembered and then blanked so playback
													// in the WebView stops before the video screen starts.
													previousUrl="http://m.youtube.com/watch?v="+yt_video_id;
													webView1.loadUrl("about:blank");
													Intent intent = new Intent(getApplicationContext(),VideoActivity.class);
													intent.putExtra("video_id", yt_video_id);
													intent.putExtra("youtube_song_name", youtube_video_name);
													startActivityForResult(intent, 11);
												}
											}
										});
									}
								}).start();
							}
						}
					}else{
						Toast.makeText(InternetActivity.this, R.string.share_video_through_upgrading, Toast.LENGTH_SHORT).show();
					}
				}
			});
			
			// getExtras returns null when the intent carries no extras, and the next line then
			// throws.
			Bundle extras = getIntent().getExtras();
			String url_value = extras.getString("input_url", "");
			is_phone_landscape = extras.getBoolean("phone_landscape");
			if (is_phone_landscape) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			}
			System.out.println("url_value:" + url_value);
			if (url_value.toLowerCase().startsWith("http")) {
				url.setText(url_value);
				showYoutubeIcon(url.getText().toString());
			} else {
				url.setText("http://" + url_value);
				showYoutubeIcon(url.getText().toString());
				url_value = "http://" + url_value;
			}
			url.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					boolean isEnter = false;
					// Enter is handled on key up here, unlike the password field.
					if (event.getAction() == KeyEvent.ACTION_UP) {
						switch (keyCode) {
						case KeyEvent.KEYCODE_ENTER:
							enter_url.performClick();
							isEnter = true;
							break;
						default:
							break;
						}
					}
					return isEnter;
				}
			});
			
			url.addTextChangedListener(new TextWatcher() {
				@Override
				public void afterTextChanged(Editable s) {
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
				// Every edit of the URL text triggers a projection refresh.
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					refreshProjection();
				}
			});
			
			mTargetView = (FrameLayout) findViewById(R.id.target_view);
			webView1 = (ObservableWebView) findViewById(R.id.webView1);
			webView1.setGestureDetector(new GestureDetector(new CustomeGestureDetector())); 
			WebSettings webSettings = webView1.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setSupportZoom(true);
			webSettings.setBuiltInZoomControls(true);
			webSettings.setDomStorageEnabled(true);
			mClient = new MyChromeClient();
			webView1.setWebChromeClient(mClient);
			webView1.setDownloadListener(new DownloadListener() {
				@Override
			    public void onDownloadStart(String url, String userAgent,
			   String contentDisposition, String mimetype,
			   long contentLength) {
					Log.e("InternetActivity","download file:"+url);
					// The file name is guessed from the URL, content disposition and MIME type.
					String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
					downloadFile(url, fileName);
			    }
			});
			dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
			captureScreenHandler = new Handler();
			webView1.setWebViewClient(new WebViewClient() {
				@Override
				public void onLoadResource(WebView view, String url) {
					System.out.println("onLoadResource:"+String.valueOf(InternetActivity.this.url));
					System.out.println("onLoadResource webview geturl:"+view.getUrl());
					// The address bar follows the WebView's current URL as each resource loads,
					// which can be null.
					InternetActivity.this.url.setText(view.getUrl());
					String url_string = view.getUrl();
					if (url_string!=null) {
						if (url_string.contains("http://m.youtube.com/watch?") || url_string.contains("https://m.youtube.com/watch?")
								|| url_string.contains("http://m.youtube.com/#/watch?") || url_string.contains("https://m.youtube.com/#/watch?")) {
							Uri uri = Uri.parse(url_string);
							if (url_string.contains("v=")) {
								// The video id is the v query parameter and stays unchanged when
								// the URL has none.
								video_id = uri.getQueryParameter("v"); //get video id
								showYoutubeIcon(url_string);
							}
							Log.i("InternetActivity","video_id:"+video_id);
						}
						updateFavoriteIcon(url_string);
					}
					checkPlayUrl();
					super.onLoadResource(view, url);
					long currentTime=System.currentTimeMillis();
					// Projection from resource loads is throttled to at most one per 1.5 s.
					if ((currentTime-projectTime)>1500) {
						projectTime=currentTime;
						if(!m_is_finished  && !url.equals("about:blank")){
							refreshProjection();
						}
					}
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					System.out.println("onPageFinished:"+url);
					InternetActivity.this.url.setText(url);
					showYoutubeIcon(InternetActivity.this.url.getText().toString());
					checkPlayUrl();
					loadFinish = true;
					System.out.println("getContentHeight:"+webView1.getContentHeight());
					updatePreviousNextButton();
					// A trailing slash is dropped before the favorite lookup, so a URL with and
					// without it match.
					if (url.endsWith("/")) {
						updateFavoriteIcon(url.substring(0, url.length()-1));
					}else{
						updateFavoriteIcon(url);
					}
					if(!m_is_finished  && !url.equals("about:blank")){
						// Capture waits 1 s after the page finishes so the page can render.
						captureScreenHandler.postDelayed(captureScreenRunnable, 1000);
					}
				}
				@Override
				public void onPageStarted(WebView view, String url,
						Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
					loadFinish = false;
				}
			});
			webView1.setOnScrollChangedCallback(new ObservableWebView.OnScrollChangedCallback() {
						@Override
						public void onScroll(int l, int t) {
							// Each scroll cancels a pending capture; capture is rescheduled only
							// at the top or the exact bottom of the page.
							captureScreenHandler.removeCallbacks(captureScreenRunnable);
							System.out.println("left:" + l + " , top:" + t);
							int diff_top = Math.abs(previous_top - t);
							System.out.println("diff_top:" + diff_top);
							if (t <= 0) {
								url_layout.setVisibility(View.VISIBLE);
								captureScreenHandler.postDelayed(captureScreenRunnable, 1000);
							}
							if (t == webView1.getContentHeight() - webView1.getHeight()) {
								captureScreenHandler.postDelayed(captureScreenRunnable, 1000);
							}
							previous_top = t;
						}

					});
			webView1.loadUrl(url_value);
			webView1.requestFocus();
			enter_url.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					String url_value = url.getText().toString();
					System.out.println("url_value in browseUrl:" + url_value);
					// Same http prefix rule as the startup URL.
					if (!url_value.toLowerCase().startsWith("http")) {
						url_value = "http://" + url_value;
					}
					InternetActivity.this.url.setText(url_value);
					showYoutubeIcon(InternetActivity.this.url.getText().toString());
					webView1.loadUrl(url_value);
				}
			});
			web_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (webView1.canGoBack()) {
						webView1.goBack();
					}
				}
			});
			web_next.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (webView1.canGoForward()) {
						webView1.goForward();
						url.setText(webView1.getUrl());
						showYoutubeIcon(InternetActivity.this.url.getText().toString());
						// After going forward the bookmark icon is reset without checking the new
						// page.
						favorite.setImageResource(R.drawable.btn_bookmark);
					}
				}
			});
			titlebar_refresh = (ImageView) findViewById(R.id.titlebar_refresh);
			titlebar_refresh.setVisibility(View.GONE);
			ImageView titlebar_refresh_seperator = (ImageView) findViewById(R.id.titlebar_refresh_seperator);
			titlebar_refresh_seperator.setVisibility(View.GONE);
			titlebar_preview_seperator=(ImageView)findViewById(R.id.titlebar_preview_seperator);
			titlebar_preview=(ImageView)findViewById(R.id.titlebar_preview);
			titlebar_preview.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Preview toggles: command 26 marks ready for display, 25 not ready.
					if (!NovoPresenterActivity.allowPreview){
						System.out.println("send CMD.READY_FOR_DISPLAY");
						
						NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.READY_FOR_DISPLAY, 0);
					}else{
						System.out.println("send CMD.NOT_READY_FOR_DISPLAY");
						NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.NOT_READY_FOR_DISPLAY, 0);
					}
				}
			});
			
			funcListAdapter=new FuncAdapter(this);
			func_grid_layout = (LinearLayout) li.inflate(R.layout.func_grid, null);
			share_layout=(LinearLayout)func_grid_layout.findViewById(R.id.share_layout);
            func_email=(RelativeLayout)func_grid_layout.findViewById(R.id.func_email);
			func_gv=(GridView)func_grid_layout.findViewById(R.id.func_gv);
			func_gv_width=func_gv.getLayoutParams().width;
			func_gv.setNumColumns(3); 
			func_gv.setAdapter(funcListAdapter);
			func_grid_layout.setX(screenWidth-func_gv_width);
			func_gv.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Disabled items do nothing; items are matched by their display text, so the
					// comparisons depend on the current string resources.
					if (NovoPresenterActivity.func_item_enable[position]) {
						if (NovoPresenterActivity.funcList_imgText[position].equals(getResources().getString(R.string.terminate_session))) {
							if (NovoPresenterActivity.isConnected) {
								// Terminate and lock are only for editions 2 and 4 and only for
								// the host.
								if(NovoPresenterActivity.g_is_edition == 2 || NovoPresenterActivity.g_is_edition == 4){
										if (checkIfIsHost()) {
											showTerminateSessionDialog();
										}
								}
							}
						}else if (NovoPresenterActivity.funcList_imgText[position].equals(getResources().getString(R.string.lock_students_tablet))) {
							if (NovoPresenterActivity.isConnected) {
								if(NovoPresenterActivity.g_is_edition == 2 || NovoPresenterActivity.g_is_edition == 4){
										if (checkIfIsHost()) {
											int hostID=NovoPresenterActivity.m_commTask.getHostUser();
											if (!NovoPresenterActivity.isLock) {
												Log.i("InternetActivity","send lock");
												// Command 34 with argument 0 locks the tablets and
												// with argument 1 unlocks them.
												NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.SCREEN_LOCK_UNLOCK,hostID,0);
											}else{
												Log.i("InternetActivity","send unlock");
												NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.SCREEN_LOCK_UNLOCK,hostID,1);
											}
										}
								}
							}
						}else if (NovoPresenterActivity.funcList_imgText[position].equals(getResources().getString(R.string.open_voting)) ||
								NovoPresenterActivity.funcList_imgText[position].equals(getResources().getString(R.string.Edit_Voting))) {
							if(!is_phone_landscape){
								isShowFuncList=false;
								updateLayout();
								if(NovoPresenterActivity.isConnected && !checkIfIsHost()){
									// Open the voting list if questions were received, otherwise show a warning.
									if (VotingActivity.questionData != null) {
										isGotoAnothterActivity = true;
										startActivity(new Intent(getApplicationContext(), VotingActivity.class));
									} else {
										final NovoDialog novoDialog = new NovoDialog(InternetActivity.this);

										// Outside editions 2 and 4, with no host user (-1), the
										// message asks to become moderator; otherwise voting has
										// not started.
										int message = (NovoPresenterActivity.g_is_edition != 2 && NovoPresenterActivity.g_is_edition != 4 && NovoPresenterActivity.m_commTask.getHostUser() == -1)
                                                ? R.string.you_have_to_be_the_moderator_to_start_voting : R.string.voting_is_not_started_yet;
										
										novoDialog.setDialog(getResources().getString(R.string.warning),
												getResources().getString(message), getResources().getString(R.string.confirm));
										novoDialog.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View v) {
												novoDialog.dismiss();
											}
										});
										novoDialog.show();
									} 
								
								}else{
									isGotoAnothterActivity=true;
									startActivity(new Intent(getApplicationContext(), VotingActivity.class));	
								}
							} else {
								backPhoneWebList(true, false, null, 0, 0);
							}
						}else if (NovoPresenterActivity.funcList_imgText[position].equals(getResources().getString(R.string.screenshot))) {
							isShowFuncList=false;
							updateLayout();
							saveScreenshot(false);
							refreshProjection();
						}else if (NovoPresenterActivity.funcList_imgText[position].equals(getResources().getString(R.string.share_screen))) {
							isShowFuncList = false;
							updateLayout();
							saveScreenshot(true);
							refreshProjection();
							doShareFile();
						} else if (NovoPresenterActivity.funcList_imgText[position].equals(getResources().getString(R.string.email))) {
							isOpenEmail=true;
							isShowFuncList=false;
							updateLayout();
							getScreenshot();
							File file = new File(screenshot_path);
							sendEmail(file);
						} else if (NovoPresenterActivity.funcList_imgText[position].equals(getResources().getString(R.string.Annotate_Projection))) {
							ClientRecord client = NovoPresenterActivity.m_commTask.getMyselfRecord();
							if (client != null){
								boolean support_feature = false;
								// Annotation menu needs a minimum receiver version that depends on
								// the model.
								if (CommTask.getModel() == 0 && CommTask.double_rva_version >= 2.6) {
									support_feature = true;
								}
								if (CommTask.getModel() == 1 && CommTask.double_rva_version >= 3.1) {
									support_feature = true;
								}
								if (CommTask.getModel() == 4 && CommTask.double_rva_version >= 3.1) {
									support_feature = true;
								}
								if (CommTask.getModel() == 2 && CommTask.double_rva_version >= 2.5) {
									support_feature = true;
								}
								if (CommTask.getModel() == 3 && CommTask.double_rva_version >= 3.0) {
									support_feature = true;
								}

								if(NovoConstant.isHostState(client.device_state) && support_feature){

									View vMenuAirNoteLayout = View.inflate(getApplicationContext(), R.layout.menu_airnote, null);
									((TextView) vMenuAirNoteLayout.findViewById(R.id.menu_airnote_switch)).setText(getResources()
											.getString(MarkersActivity.airnoteState == Common.ANNOTATION_CMD.NOT_AVAILABLE ? R.string.Turn_on_AirNote : R.string.Turn_off_AirNote));
									vMenuAirNoteLayout.findViewById(R.id.menu_airnote_switch).setVisibility(NovoConstant.isHostState(client.device_state)
											|| NovoConstant.isPresenterState(client.device_state) ? View.VISIBLE :View.GONE);
									vMenuAirNoteLayout.findViewById(R.id.menu_airnote_launch).setVisibility(
											NovoConstant.isPresenterState(client.device_state) ? View.GONE : View.VISIBLE);
									// Measured with unspecified size so the popup can take the
									// content size.
									vMenuAirNoteLayout.measure(0, 0);
									final PopupWindow pwMenuAirNoteWindow = new PopupWindow(
											vMenuAirNoteLayout, vMenuAirNoteLayout.getMeasuredWidth(), vMenuAirNoteLayout.getMeasuredHeight(), true);
									vMenuAirNoteLayout.findViewById(R.id.menu_airnote_switch).setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											pwMenuAirNoteWindow.dismiss();
											NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.ANNOTATION, NovoPresenterActivity.m_commTask.getMyUserID(),
													MarkersActivity.airnoteState == Common.ANNOTATION_CMD.NOT_AVAILABLE ? Common.ANNOTATION_CMD.TURN_ON : Common.ANNOTATION_CMD.TURN_OFF);
										}
									});
									vMenuAirNoteLayout.findViewById(R.id.menu_airnote_launch).setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											pwMenuAirNoteWindow.dismiss();
											NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.ANNOTATION, NovoPresenterActivity.m_commTask.getMyUserID(), Common.ANNOTATION_CMD.LAUNCH_ANNOTATION);
											isShowFuncList = false;
											updateLayout();
										}
									});
									// A background drawable is set on the popup.
									pwMenuAirNoteWindow.setBackgroundDrawable(new BitmapDrawable(null,""));
									pwMenuAirNoteWindow.showAsDropDown(view, (int) NovoConstant.dpToPixel(5), (int) NovoConstant.dpToPixel(-97));

								} else {
									if (NovoConstant.isPresenterState(client.device_state)) {
										NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.ANNOTATION, NovoPresenterActivity.m_commTask.getMyUserID(), MarkersActivity.airnoteState == Common.ANNOTATION_CMD.NOT_AVAILABLE ? Common.ANNOTATION_CMD.TURN_ON : Common.ANNOTATION_CMD.TURN_OFF);
									} else {
										NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.ANNOTATION,NovoPresenterActivity.m_commTask.getMyUserID(),Common.ANNOTATION_CMD.REQUEST);
										isShowFuncList=false;
										updateLayout();
									}
								}
							}
						}
					}
					
				}
			});
			
			func_email.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					isShowFuncList = false;
					updateLayout();
					getScreenshot();
					File file = new File(screenshot_path);
					sendEmail(file);
				}
			});
			
			titlebar_funcList_seperator = (ImageView) findViewById(R.id.titlebar_funcList_seperator);
			titlebar_funcList = (ImageView) findViewById(R.id.titlebar_funcList);
			titlebar_funcList.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.i("InternetActivity","func list width"+func_gv_width);
					share_layout.setVisibility(View.GONE);
					checkFuncItems();
					NovoPresenterActivity.isShowConnectionLayout=false;
					closeQRcode();
					isShowSettingPassword = false;
					isShowSettingQuality = false;
					isShowSettingMirrorQuality = false;
					isShowSettingLookup = false;
					isShowSettingGroup = false;
					isShowSetting = false;
					isShowSettingDetail=false;
					isShowReset=false;
					isShowQrInfo = false;
					NovoPresenterActivity.isShowDeviceList=false;
					// The function grid toggles, and every other panel is closed first.
					if (!isShowFuncList) {
						isShowFuncList = true;
					} else {
						isShowFuncList = false;
					}
					updateLayout();
					refreshProjection();
				}
			});
			
			titlebar_setting = (ImageView) findViewById(R.id.titlebar_setting);
			titlebar_setting.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					System.out.println("memorized name:"+settings.getString("input_name", ""));
					if (NovoPresenterActivity.isConnected) {
						edit_password.setVisibility(View.INVISIBLE);
						edit_mirror_quality.setVisibility(View.INVISIBLE);
					}else{
						edit_password.setVisibility(View.VISIBLE);
						edit_mirror_quality.setVisibility(View.VISIBLE);
					}
					isShowQrInfo = false;
					 isShowFuncList = false;
					 NovoPresenterActivity.isShowConnectionLayout=false;
					 closeQRcode();
					 NovoPresenterActivity.isShowDeviceList=false;
					 if (settings.getString("input_name", "").length()>0) {
						 device_name.setText(settings.getString("input_name", ""));
					}else{
						 device_name.setText(NovoConstant.getUsername(settings,getApplicationContext()));
					}
					
					// When a settings sub-panel is open, the button closes only that sub-panel;
					// otherwise it toggles the main settings panel.
					if (isShowSettingDetail) {
						 isShowSettingDetail=false;
						 updateLayout();
						 refreshProjection();
					}else if (isShowSettingGroup) {
						 isShowSettingGroup=false;
						 updateLayout();
						 refreshProjection();
					}else if (isShowSettingQuality) {
						 isShowSettingQuality=false;
						 updateLayout();
						 refreshProjection();
					}else if (isShowSettingMirrorQuality) {
						isShowSettingMirrorQuality=false;
						updateLayout();
						refreshProjection();
					}else if (isShowSettingLookup) {
						isShowSettingLookup=false;
						updateLayout();
						refreshProjection();
					}else if (isShowSettingPassword) {
						isShowSettingPassword=false;
						updateLayout();
						refreshProjection();
					}else{
						if (!isShowSetting) {
							isShowSetting=true;
							update_edit_password_text(NovoPresenterActivity.isEnableConnectAsModerator);
							checkPasswordFailIconVisible();
							 isShowSettingDetail=false;
						}else{
							 isShowSetting=false;
						}
						 isShowReset=false;
						updateLayout();
						refreshProjection();
					}
					
				}
			});
			
			titlebar_connection_seperator = (ImageView) findViewById(R.id.titlebar_connection_seperator);
			titlebar_connection = (ImageView) findViewById(R.id.titlebar_connection);
			titlebar_connection.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Resets the connect countdown to 7 and stops any pending attempt.
					count=7;
					connectHandler.removeCallbacks(connect_runnable);
					connected_fail_layout.setVisibility(View.GONE);	
					wifi_icon.setVisibility(View.GONE);
					alignIpLeft(10);	
					connectionInput_layout.setVisibility(View.GONE);
					NovoPresenterActivity.isShowDeviceList=false;
					isShowFuncList = false;
					 isShowSetting=false;
					 isShowSettingDetail = false;
					 isShowReset = false;
					 isShowSettingGroup = false;
					 isShowSettingQuality = false;
					 isShowSettingMirrorQuality = false;
					 isShowSettingLookup= false;
					 isShowSettingPassword= false;
					 isShowQrInfo = false;
					 
					if (!NovoPresenterActivity.isShowConnectionLayout) {
						 NovoPresenterActivity.isShowConnectionLayout=true;
						 showConnectionWindow();
						 if (NovoPresenterActivity.isQRScan) {
							 
						}else{
							con_input_method.setBackgroundResource(R.drawable.btn_toggle_left);
							con_qr_code.setTextColor(getResources().getColor(R.color.white));
							con_manual_input.setTextColor(getResources().getColor(R.color.black));
							if(!NovoPresenterActivity.isConnected){
								openQRcode();
							}
						}
						 if (NovoPresenterActivity.isConnected) {
							connected_pin_layout.setVisibility(View.VISIBLE);
							con_qrcode_layout.setVisibility(View.GONE);
							connectionInput_layout.setVisibility(View.GONE);
							connected_result_layout.setVisibility(View.VISIBLE);
							// When connected, the panel shows the saved connection values, using
							// PIN ---- when it is hidden or empty.
							connected_ip.setText(NovoConstant.getIpOnly(settings.getString("input_ip", "")));
							String limitName=limitNameLength(input_name.getText().toString());
							String newName=NovoConstant.getNewName(limitName);
							connected_name.setText(newName+",");
							if (NovoPresenterActivity.g_is_edition==4 && NovoPresenterActivity.myUserName != null && NovoPresenterActivity.myUserName.length()>0 ) {
								connected_name.setText(NovoPresenterActivity.myUserName+",");
							}
							if (NovoPresenterActivity.isShowPin) {
								connected_pin_status.setImageResource(R.drawable.btn_toggle_on);
								String pin_show = NovoConstant.getIpOnly(settings.getString("input_pin", ""));
								if (pin_show.length() == 0) {
									pin_show = "----";
								}
								connected_pin.setText(pin_show);
								System.out.println("connected_pin.setText4");
							}else{
								connected_pin_status.setImageResource(R.drawable.btn_toggle_off);
								connected_pin.setText("----");
							}
							// Whether the PIN toggle shows depends on edition, moderator presence,
							// receiver version 2.4 and host role.
							if (NovoPresenterActivity.g_is_edition == 3) {
								Log.i("InternetActivity","withModerator:"+NovoPresenterActivity.m_commTask.withModerator);
								if (!NovoPresenterActivity.m_commTask.withModerator) {
									if(CommTask.double_rva_version < 2.4){
										connected_pin_status.setVisibility(View.VISIBLE);
									}else{
										checkPinNecessary();
									}
								}else{
									if (!checkIfIsHost()) {
										connected_pin_status.setVisibility(View.INVISIBLE);			
									}
								}	
							}else{
								if(CommTask.double_rva_version < 2.4){
									connected_pin_status.setVisibility(View.VISIBLE);
								}else{
									if(!checkIfIsHost()){
										connected_pin_status.setVisibility(View.INVISIBLE);
									}else{
										checkPinNecessary();
									}
								}
							}
							input_ip.setText(settings.getString("input_ip", ""));
							input_name.setText(settings.getString("input_name", ""));
							
						}else{
							con_input_method.setVisibility(View.VISIBLE);
							connected_result_layout.setVisibility(View.GONE);
							getListOfIPAddress();
						}
						
					}else{
						NovoPresenterActivity.isShowConnectionLayout=false;
						hideConnectionWindow();
						closeQRcode();
					}
					updateLayout();
					// Refresh is delayed 200 ms so the panel change is drawn first.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							refreshProjection();
							}
					}, 200);
				}
			});
			titlebar_list_seperator = (ImageView) findViewById(R.id.titlebar_list_seperator);
			titlebar_list = (ImageView) findViewById(R.id.titlebar_list);
			if(!NovoPresenterActivity.isConnected){
				Log.i("InternetActivity","titlebar_list visibility gone 2");
				titlebar_list.setVisibility(View.GONE);
				titlebar_list_seperator.setVisibility(View.GONE);
				titlebar_connection_seperator.setVisibility(View.GONE);
			}
			titlebar_list.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					System.out.println("click titlebar_list");
					NovoPresenterActivity.isShowConnectionLayout = false;
					 closeQRcode();
					 isShowSettingPassword = false;
					 isShowSettingQuality = false;
					 isShowSettingMirrorQuality = false;
					 isShowSettingLookup = false;
					 isShowSettingGroup = false;
					 isShowFuncList = false;
					 isShowSetting=false;
					 isShowSettingDetail = false;
					 isShowReset = false;
		    	 	if (NovoPresenterActivity.isConnected) {
		    	 		// A copy of the client list is taken so later changes by the comm task do
		    	 		// not affect the list shown.
		    	 		NovoPresenterActivity.client_record = (ArrayList<ClientRecord>) NovoPresenterActivity.m_commTask.getClientRecord().clone();
		    	 		if (!NovoPresenterActivity.isShowDeviceList) {
		    	 			NovoPresenterActivity.isShowDeviceList=true;
		    	 			NovoPresenterActivity.createTitlebarUserList(v.getContext());
		    	 			NovoPresenterActivity.getTitlebarUserList().setOnUpdateRemoteViewerListener(new TitlebarUserListLayout.OnUpdateRemoteViewerListener() {
		    	 				@Override
		    	 				public void onUpdateRemoteViewer() {
		    	 					refreshProjection();
		    	 				}
		    	 			});
		    	 			NovoPresenterActivity.getTitlebarUserList().setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, fullScreenHeight-NovoConstant.TITLEBAR_HEIGHT));
		    	 			NovoPresenterActivity.getTitlebarUserList().setClientList(NovoPresenterActivity.group_record == null ? NovoPresenterActivity.client_record : NovoPresenterActivity.group_record);
		    	 		}else{
		    	 			NovoPresenterActivity.isShowDeviceList=false;
		    	 		}
		    	 	}
			    	updateLayout();
					refreshProjection();
			    	
				}
			});
			titlebar_circle_plate_center_seperator = (ImageView) findViewById(R.id.titlebar_circle_plate_center_seperator);
			titlebar_circle_plate_center = (ImageView) findViewById(R.id.titlebar_circle_plate_center);
	        titlebar_circle_plate_center.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					 isShowSetting = false;
					 isShowSettingDetail = false;
					 isShowReset = false;
					 isShowFuncList = false;
					 NovoPresenterActivity.isShowDeviceList=false;
					 NovoPresenterActivity.isShowConnectionLayout=false;
					System.out.println("click on tool panel");
					circle_center_count++;
					// Odd counts show the tool plate and even counts hide it; the tap on the plate
					// center also increments it to stay in step.
					if(circle_center_count%2==0){
						System.out.println("hide tool panel");
						touchView = null;
						hideCircle();
						isShowCircle = false;
						gestureMode = 0;
							snapshotHandler.removeCallbacks(snapshot_runnable);
						updateLayout();
					}else{
						System.out.println("show tool panel");
						
						gestureMode = 1;
						if(touchView==null){
							updateLayout();
							// The touch view is built once from a bitmap of the browser area and
							// dropped when the plate hides.
							Bitmap bitmap = NovoConstant.loadBitmapFromView(browser_layout);
							touchView = getTouchViewInternet(bitmap);
						}
						showCircle();
						isShowCircle = true;
						gestureMode = 1;
						enableAnnotationMode();
						if (isShowCircle) {
							// Showing the plate always starts with blue.
							drawing.setColor(Color.BLUE);
							hideAllHighlight();
							circle_plate_blue_highlight.setVisibility(View.VISIBLE);
						}
						updateLayout();
					}
					refreshProjection();
				}
			});
			
			
		myToDoDB = new ToDoDB(this);
		myCursor = myToDoDB.select();
		favorite.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				addTodo();
				System.out.println("record count:"+myCursor.getCount());
			}
		});
		
		circle_plate_pen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				enableAnnotationMode();
				hideAllHighlight();
				int color=drawing.getColor();
                  switch (color) {
            	    case Color.YELLOW:
            	      circle_plate_highlight_highlight.setVisibility(View.VISIBLE);
            	      break;
            	    case Color.BLACK:
            	    	circle_plate_black_highlight.setVisibility(View.VISIBLE);
            	      break;
            	    case Color.RED:
            	    	circle_plate_red_highlight.setVisibility(View.VISIBLE);
            	      break;
            	    case Color.BLUE:
            	      circle_plate_blue_highlight.setVisibility(View.VISIBLE);
          	      	break;
            	    case Color.WHITE:
            	      circle_plate_eraser_highlight.setVisibility(View.VISIBLE);
          	      	break;
                  }
                  refreshProjection();
			}
		});
		circle_plate_touch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				enableGestureMode();
				hideAllHighlight();
				refreshProjection();
			}
		});
		circle_plate_blue.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				enableAnnotationMode();
				drawing.setColor(Color.BLUE);
				hideAllHighlight();
				circle_plate_blue_highlight.setVisibility(View.VISIBLE);
				refreshProjection();
			}
		});
		circle_plate_black.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				enableAnnotationMode();
				drawing.setColor(Color.BLACK);
				hideAllHighlight();
				circle_plate_black_highlight.setVisibility(View.VISIBLE);
				refreshProjection();
			}
		});
		circle_plate_red.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				enableAnnotationMode();
				drawing.setColor(Color.RED);
				hideAllHighlight();
				circle_plate_red_highlight.setVisibility(View.VISIBLE);
				refreshProjection();
			}
		});
		circle_plate_eraser.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				enableAnnotationMode();
				drawing.setEraser();
				hideAllHighlight();
				circle_plate_eraser_highlight.setVisibility(View.VISIBLE);
				refreshProjection();
			}
		});
		circle_plate_highlight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				enableAnnotationMode();
				drawing.setHighlight();
				hideAllHighlight();
				circle_plate_highlight_highlight.setVisibility(View.VISIBLE);
				refreshProjection();
			}
		});
		circle_plate_undo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				enableAnnotationMode();
				drawing.onClickUndo();
				refreshProjection();
			}
		});
		circle_plate_delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				enableAnnotationMode();
				clean_all_dialog.show();
				updateLayout();
				refreshProjection();
			}
		});
		circle_plate_center.setOnTouchListener(new View.OnTouchListener() {
			private int temp_circle_plate_top;
			private int temp_circle_plate_left;
			private boolean touchInCenter=false;
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					System.out.println("circle plate touch");
					System.out.println("onTouch x:"+event.getX()+" , y:"+event.getY());
					eventX=event.getX();
					eventY=event.getY();
					switch (event.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_DOWN:
						downX = event.getRawX();
						downY = event.getRawY();
						Date date = Calendar.getInstance().getTime();
				        downtime = date.getTime();
						// Drag offsets are taken from the plate margins at touch down.
						parms = (RelativeLayout.LayoutParams) circle_plate_layout.getLayoutParams();
						dx = event.getRawX() - parms.leftMargin;
						dy = event.getRawY() - parms.topMargin;
						System.out.println("dx:" + dx);	
						System.out.println("dy:" + dy);
						
						// only a touch on the center part of the plate starts dragging
						if(screenWidth==2560){
							if(eventX>=50 && eventX<=272 && eventY>=50 && eventY<=330){
								touchInCenter=true;
							}else{
								touchInCenter =false;
							}
						}else if (screenWidth==1920 || fullScreenHeight==1080) {
							if(eventX>=140 && eventX<=260 && eventY>=165 && eventY<=270){
								touchInCenter =true;
							}else{
								touchInCenter =false;
							}
						}else if (densityDpi==213) {
							if(eventX>=30 && eventX<=190 && eventY>=30 && eventY<=175){
								touchInCenter =true;
							}else{
								touchInCenter =false;
							}
						}else{
							if(eventX>=75 && eventX<=145 && eventY>=75 && eventY<=145){
								touchInCenter =true;
							}else{
								touchInCenter =false;
							}
						}

						break;
					case MotionEvent.ACTION_UP:
						upX = event.getRawX();
					    upY = event.getRawY();
					    Date date2 = Calendar.getInstance().getTime();
				        uptime = date2.getTime();
				        System.out.println("downtime:"+downtime);
				        System.out.println("uptime:"+uptime);
				        System.out.println("uptime-downtime:"+(uptime-downtime));
				        float diffX=Math.abs(upX-downX);
				        float diffY=Math.abs(upY-downY);
				        System.out.println("ACTION_UP diffX:"+diffX);		
						System.out.println("ACTION_UP diffY:"+diffY);
				        // A touch shorter than 350 ms that moves no more than 10 px counts as a
				        // tap and hides the plate.
				        if (uptime-downtime<350 && diffX<=10 && diffY<=10) {
				        	circle_center_count++;
					    	hideCircle();
							isShowCircle = false;
							gestureMode = 0;
								snapshotHandler.removeCallbacks(snapshot_runnable);
							touchView = null;
							updateLayout();
						}
				        new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								refreshProjection();	
								}
						}, 500);
					    
						break;
					case MotionEvent.ACTION_MOVE:
						if (touchInCenter) {
							x = event.getRawX();
							y = event.getRawY();						
							System.out.println("move x:" + x);	
							System.out.println("move y:" + y);
							temp_circle_plate_left=(int) (x - dx);
							temp_circle_plate_top=(int) (y - dy);
							// Moves are applied only while the plate stays on screen, with margins
							// above 0 and bounds set per screen size.
							if (screenWidth==1920 || screenWidth==2560 || fullScreenHeight==1080 || screenWidth==2048) {
								if ((x<=screenWidth-circle_plate_layout_width/2) && (y<=fullScreenHeight-circle_plate_layout_height/2) && (temp_circle_plate_top>0) && (temp_circle_plate_left>0)) {
									parms.leftMargin = temp_circle_plate_left;
									parms.topMargin = temp_circle_plate_top;
									circle_plate_layout.setLayoutParams(parms);
								} 
							}else{
								if (densityDpi==213) {
									if ((x<=screenWidth-220+70) && (y<=fullScreenHeight-220+70) && (temp_circle_plate_top>0) && (temp_circle_plate_left>0)) {
										parms.leftMargin = temp_circle_plate_left;
										parms.topMargin = temp_circle_plate_top;
										circle_plate_layout.setLayoutParams(parms);
									} 
								}else{
									// Default bounds assume a 220 px plate and a 40 px title bar.
									if ((temp_circle_plate_left+220<screenWidth) && (temp_circle_plate_top+220<screenHeight-40) && (temp_circle_plate_top>0) && (temp_circle_plate_left>0)) {
										parms.leftMargin = temp_circle_plate_left;
										parms.topMargin = temp_circle_plate_top;
										circle_plate_layout.setLayoutParams(parms);
									}
								}
							}
						}
						break;
					default:
						break;
					}
					return true;
				}
			});
			
		System.out.println(" NovoPresenterActivity.g_is_edition:" + NovoPresenterActivity.g_is_edition);
		if (NovoPresenterActivity.g_is_edition == 2) {
			titlebar_preview.setVisibility(View.GONE);
			titlebar_list_seperator.setVisibility(View.GONE);
		}
		// Read again after the earlier read, replacing it with the same preferences.
		settings = getSharedPreferences("CONNECTED_INFO", 0);
		isScanFinish=false;		
		// The comm task's messages are routed to this screen from here on.
		NovoPresenterActivity.m_commTask.setHandler(m_msgHandler);
		refreshProjection();

		getListOfIPAddress();
		checkConnection();
		updateLayout();
		hideConnectionWindow();
		webView1.requestFocus();
		if (is_phone_landscape) {
			hideTitleIconsOnPhone();
			hideTitleUrl();
		}
		// Message 1054 is posted last, after the whole layout is set up.
		Message.obtain(m_msgHandler, 1054).sendToTarget();
	}

    private PopupWindow pause_resume_stop_window;
    private LinearLayout stop_layout;

    private Dialog no_url_dialog;
    private Dialog sure_to_send_url_dialog;

    private Dialog no_other_users_online_dialog;
    private Dialog no_host_online_dialog;
    private Dialog url_too_long_dialog;
    private Dialog m_copy_group_dialog;
    private TextView sure_to_send_url;
    protected String full_url;

    final Runnable retain_play_pause_runnable;

    public void setMirrorQuality(int mirrorQuality) {
        Log.i("InternetActivity", "set mirror_quality:" + mirrorQuality);
        // Mode 0 is MODE_PRIVATE. commit() writes synchronously on the calling thread.
        SharedPreferences pref = getSharedPreferences( "CONNECTED_INFO", 0);
        pref.edit().putInt("mirror_quality", mirrorQuality).commit();
    }

    public int getMirrorQuality() {
        SharedPreferences pref = getSharedPreferences("CONNECTED_INFO", 0);
        int sdk = Build.VERSION.SDK_INT;
        Log.i("InternetActivity", "getMirrorQuality sdk:" + sdk);
        // The default quality is 2 on Android N and later and 1 on earlier versions. A value
        // stored by setMirrorQuality always takes precedence over this SDK-based default.
        int mirror_quality = sdk >=Build.VERSION_CODES.N? 2: 1;
        mirror_quality = pref.getInt("mirror_quality", mirror_quality);
        return mirror_quality;
    }

    /*
    Gets a YouTube video's title from the oEmbed endpoint, returning null on any failure.
     */
    public static String getTitleQuietly(String youtubeUrl) {
        try {
            // The video URL is appended as given, with no encoding, and the JSON format is
            // requested so that parseJson can read the "title" field.
            String full_url = "https://www.youtube.com/oembed?url=" + youtubeUrl + "&format=json";
            Log.i("InternetActivity", "getTitleQuietly 1");
            // Setup URL objects
            URL url = new URL(full_url);
            Log.i("InternetActivity", "getTitleQuietly 2");
            HttpsURLConnection httpsConn = (HttpsURLConnection)url.openConnection();
            Log.i("InternetActivity", "getTitleQuietly 3");
            httpsConn.setRequestMethod("GET");
            Log.i("InternetActivity", "getTitleQuietly 4");
            Log.i("InternetActivity", "getTitleQuietly 5");
            Log.i("InternetActivity", "getTitleQuietly 6");
            int responseCode = httpsConn.getResponseCode();
            Log.i("InternetActivity", "getAllMediaImages responseCode:" + responseCode);
            // Only HTTP 200 is read. Any other status falls through to the final return of null.
            if (responseCode == HttpsURLConnection.HTTP_OK) {
                InputStream in = httpsConn.getInputStream();
                BufferedReader br = null;
                StringBuffer sb = new StringBuffer();
                try {
                    br = new BufferedReader(new InputStreamReader(in));
                    for (String line; (line = br.readLine()) != null; ) {
                        sb.append(line);
                    }
                    System.out.print("response:" + sb);
                    // An empty body returns null instead of reaching parseJson.
                    if (sb != null && sb.length()>0) {
                        return parseJson(sb.toString());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (br != null) {
                        try {
                            br.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Log.i("InternetActivity", "getAllMediaImages exception:" + ex.toString());
        }
        return null;
    }


    /**
     * Returns null when the text is not a JSON object or has no "title" string, because getString
     * throws JSONException in both cases.
     */
    private static String parseJson(String in) {
        String youtubeTitle = null;
        try {
            JSONObject jsonObject = new JSONObject(in);
            youtubeTitle = jsonObject.getString("title");
            Log.i("InternetActivity", "parseJson title:" + youtubeTitle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return youtubeTitle;
    }


    protected void showAboutDialog() {
        final Dialog about_dialog = new Dialog(this, R.style.share_note_style);
        about_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        about_dialog.setContentView(R.layout.about_dialog);
        about_dialog.setCanceledOnTouchOutside(true);
        TextView software_compatibility_text = (TextView) about_dialog.findViewById(R.id.software_compatibility_text);
        software_compatibility_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                about_dialog.dismiss();
                // The about dialog is dismissed before navigating, so it does not stay on top of
                // the loaded page.
                if (Fragment3.isLanguageCN()) {
                    openSoftwareCompatibilityWebPage(NovoPresenterActivity.mSoftwareCompatibilityUrlCn);
                } else {
                    openSoftwareCompatibilityWebPage(NovoPresenterActivity.mSoftwareCompatibilityUrl);
                }
            }
        });

        final CheckBox checkBox_never_remind_about_new_version_tablet = (CheckBox) about_dialog.findViewById(R.id.checkBox_never_remind_about_new_version_tablet);
        checkBox_never_remind_about_new_version_tablet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                Log.i("InternetActivity","remind update isChecked:"+isChecked);
                saveCheckedUpgrade(isChecked);
            }
        });
        // The checkbox state is restored after the listener is attached, so setChecked calls
        // saveCheckedUpgrade again with the stored value. This is harmless because it rewrites the
        // same flag.
        boolean  isNeverRemind = getIsNeverRemind();
        checkBox_never_remind_about_new_version_tablet.setChecked(isNeverRemind);

        TextView about_version = (TextView) about_dialog.findViewById(R.id.about_version);
        // Removes every "V" from the stored version string before showing it, not only a leading
        // one.
        about_version.setText(NovoPresenterActivity.m_version.replace("V", ""));
        about_dialog.show();
    }

    /**
     * The page is opened by putting the URL into the address field and simulating a click on the
     * enter button. This means it goes through the same handling as a typed URL, and url and
     * enter_url must already be set up.
     */
    private void openSoftwareCompatibilityWebPage(final String mSoftwareCompatibilityUrl) {
        url.setText(mSoftwareCompatibilityUrl);
        enter_url.performClick();
    }

    /**
     * Defaults to false, so update reminders stay on until the user ticks the box.
     */
    public boolean getIsNeverRemind(){
        SharedPreferences settings = getSharedPreferences( "CONNECTED_INFO", 0);
        boolean isNeverRemind = settings.getBoolean("isNeverRemind",false);
        return isNeverRemind;
    }

    /**
     * Built once and reused. showCopyGroupDialog relies on this having run first, since it calls
     * show() on the stored dialog.
     */
    private void initCopyGroupDialog() {
        m_copy_group_dialog = new Dialog(this, R.style.share_note_style);
        m_copy_group_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        m_copy_group_dialog.setContentView(R.layout.copy_group_dialog);
        Button copy_group_ok = (Button) m_copy_group_dialog.findViewById(R.id.copy_group_ok);
        copy_group_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                m_copy_group_dialog.dismiss();
            }
        });

    }

    public void showCopyGroupDialog() {
        m_copy_group_dialog.show();
    }

    protected void showPauseResumeStopMenu() {
        // The popup is dismissed first so that a second tap re-anchors it instead of stacking
        // another window. The dismiss listener clears the title-bar highlight, which is why the
        // background is set again only after the popup is shown.
        pause_resume_stop_window.dismiss();
        pause_resume_stop_window.showAsDropDown(titlebar_play_pause);
        titlebar_play_pause.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_titlebar_active_icon));
        if (NovoPresenterActivity.play_pause_state==Common.CMD.CM_VIEWER_PAUSE) {

        } else if (NovoPresenterActivity.play_pause_state==Common.CMD.CM_VIEWER_RESUME) {

        }
    }

    public void initPauseResumeStopMenu() {
        final View menu_pause_stop_layout = getLayoutInflater().inflate(R.layout.menu_pause_stop_layout, null);
        stop_layout = (LinearLayout) menu_pause_stop_layout.findViewById(R.id.stop_layout);
        pause_resume_stop_window = new PopupWindow(menu_pause_stop_layout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        pause_resume_stop_window.setOutsideTouchable(true);
        pause_resume_stop_window.setFocusable(true);
        // A non-null background is set together with outside-touchable so the popup closes when
        // the user taps outside it.
        pause_resume_stop_window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        pause_resume_stop_window.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Removes the active highlight that showPauseResumeStopMenu put on the title-bar
                // button, whichever way the popup closes.
                titlebar_play_pause.setBackgroundDrawable(null);
            }
        });
        stop_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping sends command 56 for this user. It then swaps the state icon for a
                // spinner and sets the state to 62. After 5000 ms, retain_play_pause_runnable is
                // posted on changePlayPauseHandler to run the follow-up.
                pause_resume_stop_window.dismiss();
                int myId = NovoPresenterActivity.m_commTask.getMyUserID();
                NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.STOP_PRESENTATION, myId);
                titlebar_play_pause_state.setVisibility(View.INVISIBLE);
                titlebar_progress.setVisibility(View.VISIBLE);
                NovoPresenterActivity.play_pause_state=Common.CMD.CM_VIEWER_STOPPED;
                changePlayPauseHandler.postDelayed(retain_play_pause_runnable, 5000);
            }
        });
    }

    /**
     * The yes button reads mUrl when it is clicked, so showConfirmUrl must set mUrl before showing
     * this dialog.
     */
    private void initSureToSendUrlDialog() {
        sure_to_send_url_dialog = new Dialog(this, R.style.share_note_style);
        sure_to_send_url_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sure_to_send_url_dialog.setContentView(R.layout.sure_to_send_url_dialog);
        Button yes_send_url = (Button) sure_to_send_url_dialog.findViewById(R.id.yes_send_url);
        Button no_send_url = (Button) sure_to_send_url_dialog.findViewById(R.id.no_send_url);
        sure_to_send_url = (TextView) sure_to_send_url_dialog.findViewById(R.id.sure_to_send_url);
        yes_send_url.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sure_to_send_url_dialog.dismiss();
                shareUrl(mUrl);
            }
        });
        no_send_url.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sure_to_send_url_dialog.dismiss();
            }
        });
    }


    /**
     * Validates that someone can receive the URL before asking for confirmation. On success it
     * stores the URL in mUrl for the yes-button handler, which passes it to shareUrl.
     */
    public void showConfirmUrl(String url) {
        String user_name;
        // For edition 3 without a moderator, at least two users must be present, and the target is
        // shown as all participants. Otherwise a host needs another user online, and a non-host
        // needs a host online, shown by getHostUser() not being -1.
        if (NovoPresenterActivity.g_is_edition==3) {
            if (!NovoPresenterActivity.m_commTask.withModerator) {
                int user_count = NovoPresenterActivity.m_commTask.getUserCount();
                Log.e("InternetActivity", "user_count:" + user_count);
                if (user_count <= 1) {
                    Log.e("InternetActivity", "user count<=1");
                    no_other_users_online_dialog.show();
                    return;
                } else {
                    user_name = getString(R.string.all_participants);
                }
            } else {
                if (checkIfIsHost()) {
                    int user_count = NovoPresenterActivity.m_commTask.getUserCount();
                    Log.e("InternetActivity", "user_count:" + user_count);
                    if (user_count <= 1) {
                        Log.e("InternetActivity", "user count<=1");
                        no_other_users_online_dialog.show();
                        return;
                    }
                } else {
                    if (NovoPresenterActivity.m_commTask.getHostUser() == -1) {
                        no_host_online_dialog.show();
                        return;
                    }
                }
                user_name = NovoConstant.getSendingUserName(this);
            }
        } else {
            if (checkIfIsHost()) {
                int user_count = NovoPresenterActivity.m_commTask.getUserCount();
                Log.e("InternetActivity", "user_count:" + user_count);
                if (user_count <= 1) {
                    Log.e("InternetActivity", "user count<=1");
                    no_other_users_online_dialog.show();
                    return;
                }
            } else {
                if (NovoPresenterActivity.m_commTask.getHostUser() == -1) {
                    no_host_online_dialog.show();
                    return;
                }
            }
            user_name = NovoConstant.getSendingUserName(this);
        }
        // mUrl is assigned only after every check has passed, so a rejected URL never replaces the
        // pending one.
        mUrl=url;
        String sure_to_send_url_text = getString(R.string.sure_to_send_url, url,user_name);
        sure_to_send_url.setText(sure_to_send_url_text);
        sure_to_send_url_dialog.show();
    }

    private void initReachMaxUserDialog() {
        reach_max_user_dialog = new Dialog(this, R.style.share_note_style);
        reach_max_user_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        reach_max_user_dialog.setContentView(R.layout.reach_max_user_dialog);

        m_max_user_content_text = (TextView) reach_max_user_dialog.findViewById(R.id.max_user_content);
        Button close_reach_max_user_dialog = (Button) reach_max_user_dialog.findViewById(R.id.close_reach_max_user_dialog);
        close_reach_max_user_dialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reach_max_user_dialog.dismiss();
            }
        });
    }


    private void initNewVersionOnServerDialog() {
        new_version_on_server_dialog = new Dialog(this, R.style.share_note_style);

        new_version_on_server_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        new_version_on_server_dialog.setContentView(R.layout.new_version_on_server_dialog);

        m_checkBox_never_remind_software_update = (CheckBox) new_version_on_server_dialog.findViewById(R.id.checkBox_remind);
        m_checkBox_never_remind_software_update.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                Log.i("InternetActivity","remind update isChecked:"+isChecked);
                saveCheckedUpgrade(isChecked);
            }
        });
        new_version_available_text = (TextView) new_version_on_server_dialog.findViewById(R.id.new_version_available_text);
        Button goto_store = (Button) new_version_on_server_dialog.findViewById(R.id.goto_store);
        Button close_new_version_on_server = (Button) new_version_on_server_dialog.findViewById(R.id.close_new_version_on_server);
        close_new_version_on_server.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new_version_on_server_dialog.dismiss();
            }
        });
        goto_store.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new_version_on_server_dialog.dismiss();
                final String appPackageName = getPackageName();
                try {
                    // Tries the store app first. If no activity handles market: URIs, it falls
                    // back to the web listing for the same package.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
    }

    /**
     * Stores the "never remind" choice with a synchronous commit, so it is already on disk when
     * the dialog closes. The new-version dialog and the about dialog share this flag.
     */
    public void saveCheckedUpgrade(final boolean isChecked){
        SharedPreferences settings = getSharedPreferences( "CONNECTED_INFO", 0);
        SharedPreferences.Editor PE = settings.edit();
        PE.putBoolean("isNeverRemind",isChecked);
        PE.commit();
        Log.i("InternetActivity","saveCheckedUpgrade isChecked:"+isChecked);
    }

    protected void initNoUrlDialog() {
        no_url_dialog = new Dialog(this, R.style.share_note_style);
        no_url_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        no_url_dialog.setContentView(R.layout.no_url_dialog);
        Button close_no_url = (Button) no_url_dialog.findViewById(R.id.close_no_url);
        close_no_url.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                no_url_dialog.dismiss();
            }
        });
    }

    protected void initUrlTooLongDialog() {
        url_too_long_dialog = new Dialog(this, R.style.share_note_style);
        url_too_long_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        url_too_long_dialog.setContentView(R.layout.url_too_long_dialog);
        Button close_url_too_long = (Button) url_too_long_dialog.findViewById(R.id.close_url_too_long);
        close_url_too_long.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                url_too_long_dialog.dismiss();
            }
        });
    }

    /**
     * Both dialogs must be created by their init methods before these show methods are called.
     */
    public void showUrlEmptyDialog() {
        no_url_dialog.show();
    }

    public void showUrlTooLongDialog() {
        url_too_long_dialog.show();
    }

    private void initUrlNotification() {
        View url_notification_layout = getLayoutInflater().inflate(R.layout.url_notification_layout, null);
        receive_url_text = (TextView) url_notification_layout.findViewById(R.id.receive_url_text);
        receive_url_notification_text = (TextView) url_notification_layout.findViewById(R.id.receive_url_notification_text);
        url_notification = new PopupWindow(url_notification_layout,
                ViewGroup.LayoutParams.MATCH_PARENT, // 宽度
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        url_notification.setOutsideTouchable(false);
        // Turning off outside touches together with a non-null background keeps the notification
        // open when the user taps outside it. It must be closed explicitly.
        url_notification.setBackgroundDrawable(new BitmapDrawable(null, ""));
    }

    /**
     * Sends the URL to the other participants.
     */

    protected void shareUrl(String url) {
        // Sharing only happens when the connected peer reports version 2.2 or higher. Below that,
        // the method returns without sending and without any dialog or feedback.
        if (CommTask.double_rva_version >= 2.2) {
            String user_name;
            int user_count;
            // These checks repeat the ones in showConfirmUrl because the recipient set can change
            // while the confirmation dialog is open. Each failing case shows its dialog and
            // returns before any bytes are sent.
            if (NovoPresenterActivity.g_is_edition==3) {
                if (!NovoPresenterActivity.m_commTask.withModerator) {
                    user_count = NovoPresenterActivity.m_commTask.getUserCount();
                    Log.e("InternetActivity", "user_count:" + user_count);
                    if (user_count <= 1) {
                        Log.e("InternetActivity", "user count<=1");
                        no_other_users_online_dialog.show();
                        return;
                    } else {
                        user_name = getString(R.string.all_participants);
                    }
                } else {
                    if (checkIfIsHost()) {
                        user_count = NovoPresenterActivity.m_commTask.getUserCount();
                        Log.e("InternetActivity", "user_count:" + user_count);
                        if (user_count <= 1) {
                            Log.e("InternetActivity", "user count<=1");
                            no_other_users_online_dialog.show();
                            return;
                        }
                    } else {
                        if (NovoPresenterActivity.m_commTask.getHostUser() == -1) {
                            no_host_online_dialog.show();
                            return;
                        }
                    }
                    user_name = NovoConstant.getSendingUserName(this);
                }
            } else {
                if (checkIfIsHost()) {
                    user_count = NovoPresenterActivity.m_commTask.getUserCount();
                    Log.e("InternetActivity", "user_count:" + user_count);
                    if (user_count <= 1) {
                        Log.e("InternetActivity", "user count<=1");
                        no_other_users_online_dialog.show();
                        return;
                    }
                } else {
                    if (NovoPresenterActivity.m_commTask.getHostUser() == -1) {
                        no_host_online_dialog.show();
                        return;
                    }
                }
                user_name = NovoConstant.getSendingUserName(this);
            }
            // getBytes() uses the platform default charset, so the byte length checked below can
            // be larger than the character count when the URL has non-ASCII characters.
            byte[] data_bytes = url.getBytes();
            int data_length = data_bytes.length;
            // The payload travels with 8 more bytes, and the total must stay within 512, so URLs
            // of more than 504 bytes in the platform default charset are only logged and not sent.
            // For example, a 504-byte URL gives 512 and is sent, while a 505-byte URL gives 513
            // and is dropped with no dialog or toast.
            if (data_length + 8 > 512) {
                // too many bytes
                Log.e("InternetActivity", "Too big url");
            } else {
                NovoPresenterActivity.m_commTask.sendShareUrl(data_bytes);
                String isSent = getResources().getString(R.string.is_sent,
                        url);
                Toast.makeText(this, isSent, Toast.LENGTH_SHORT).show();
            }
        }
    }

	private LinearLayout titlebar_connection_info_layout;
	private ImageView titlebar_setting;
	private ImageView titlebar_preview_seperator;
	private ImageView titlebar_refresh;
	private ImageView titlebar_funcList_seperator;
	private ImageView titlebar_funcList;
	private ImageView play_url;
	private ImageView share_url;
    private Dialog sure_to_send_screen_dialog;
	
	private Dialog upgrade_rva_dialog;
	private Dialog not_support_in_miracast_mode_dialog = null;
    private Dialog password_length_wrong_dialog;
    
    private Button yes_send_screen;
    private Button no_send_screen;
    private TextView sure_to_send_screen;
    private ImageView send_screen_image;
    
    private PopupWindow download_notification;
    private View download_notification_layout;
    
	private TextView require_password_text;
	private ImageView password_fail_imageview;
    
    private Dialog not_allow_deselect_a_group_in_file_transfer_dialog;
    private Dialog not_allow_select_another_group_in_file_transfer_dialog;
    private Dialog not_allow_load_a_group_in_file_transfer_dialog;
    private Dialog previousFileUploading;
    private TextView file_transfer_progress;
    private Button cancel_upload;
        
	/**
	 * Only the host icon and the checkbox follow the flag. The two getString results are thrown
	 * away, so they change nothing on screen.
	 */
	protected void update_edit_password_text(boolean isEnableConnectAsModerator){
    	getString(R.string.enabled);
    	getString(R.string.disabled);
    	if(isEnableConnectAsModerator){
    		enable_host_imageview.setVisibility(View.VISIBLE);
    		checkbox_connect_as_moderator.setChecked(true);
    	}else{
    		enable_host_imageview.setVisibility(View.GONE);
    		checkbox_connect_as_moderator.setChecked(false);
    	}
	}
	
	/**
	 * Function items are shown only when connected and g_is_edition is 2 or 4. Any other edition,
	 * or no connection, hides them.
	 */
	protected void checkFuncItems(){
		Log.i("InternetActivity", "checkFuncItems");
    	if(NovoPresenterActivity.isConnected){
    		if(NovoPresenterActivity.g_is_edition == 2 || NovoPresenterActivity.g_is_edition == 4){
    			showFuncItems();
			}else{
				Log.i("InternetActivity", "hideFuncItems2");
				hideFuncItems();
			}
    	}else{
    		Log.i("InternetActivity", "hideFuncItems1");
    		hideFuncItems();
    	}
    }
	
	/**
	 * Builds the retry dialog shown when connecting as moderator fails. The field lookups run once
	 * here, so the listeners keep the views of this dialog instance.
	 */
	private void initFailToConnectAsModeratorDialog(){
		fail_to_connect_as_moderator_dialog = new Dialog(InternetActivity.this, R.style.share_note_style);
		fail_to_connect_as_moderator_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		fail_to_connect_as_moderator_dialog.setContentView(R.layout.fail_to_connect_as_moderator_dialog);
		
		EditText retry_password_edittext = (EditText)fail_to_connect_as_moderator_dialog.findViewById(R.id.retry_password_edittext);
		Button ok_send_password = (Button)fail_to_connect_as_moderator_dialog.findViewById(R.id.ok_send_password);
		Button cancel_send_password = (Button)fail_to_connect_as_moderator_dialog.findViewById(R.id.cancel_send_password);
		cancel_send_password.setOnClickListener(new OnClickListener() {
			@Override
    		public void onClick(View v) {
				fail_to_connect_as_moderator_dialog.dismiss();
    		}
        });
		// The dialog is dismissed first. The retyped password is then saved to settings before it
		// is sent, so a later check of the stored "password" sees the new value even if
		// connectAsModerator sends nothing.
		ok_send_password.setOnClickListener(new OnClickListener() {
			@Override
    		public void onClick(View v) {
				fail_to_connect_as_moderator_dialog.dismiss();
				String password = retry_password_edittext.getText().toString();
				NovoConstant.savePassword(settings, password);
				connectAsModerator(password);
    		}
        });

	}
	
	private void initFailToConnectAsModeratorHostExistedDialog(){
    	fail_to_connect_as_moderator_host_existed_dialog = new Dialog(InternetActivity.this, R.style.share_note_style);
    	fail_to_connect_as_moderator_host_existed_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        fail_to_connect_as_moderator_host_existed_dialog.setContentView(R.layout.fail_to_connect_as_moderator_host_existed_dialog);
        
        Button ok_host_existed = (Button)fail_to_connect_as_moderator_host_existed_dialog.findViewById(R.id.ok_host_existed);
        ok_host_existed.setOnClickListener(new OnClickListener() {
			@Override
    		public void onClick(View v) {
    			fail_to_connect_as_moderator_host_existed_dialog.dismiss();
    		}
        });
	}
	
	private void initFailToConnectAsModeratorPasswordCheckUnavailableDialog(){
    	fail_to_connect_as_moderator_password_check_unavailable = new Dialog(InternetActivity.this, R.style.share_note_style);
    	fail_to_connect_as_moderator_password_check_unavailable.requestWindowFeature(Window.FEATURE_NO_TITLE);
        fail_to_connect_as_moderator_password_check_unavailable.setContentView(R.layout.fail_to_connect_as_moderator_password_check_unavailable);
        
        Button ok_password_check = (Button)fail_to_connect_as_moderator_password_check_unavailable.findViewById(R.id.ok_password_check);
        ok_password_check.setOnClickListener(new OnClickListener() {
			@Override
    		public void onClick(View v) {
    			fail_to_connect_as_moderator_password_check_unavailable.dismiss();
    		}
        });
	}
	/**
	 * When offline the icon depends on whether a password is stored. When online it depends on the
	 * server's verdict kept in "isPasswordCorrect".
	 */
	protected void checkPasswordFailIconVisible(){
		if(!NovoPresenterActivity.isConnected){
			boolean isEnableConnectAsModerator = settings.getBoolean("isEnableConnectAsModerator", false);
			// With connect-as-moderator off while offline, the icon keeps whatever visibility it
			// last had.
			if(isEnableConnectAsModerator){
				String password = settings.getString("password", "");
				// An empty stored password, which is also the default when none is saved, counts
				// as missing and shows the fail icon.
				if(password.length()>0){
					password_fail_imageview.setVisibility(View.GONE);
				}else{
					password_fail_imageview.setVisibility(View.VISIBLE);
				}
			}
		}else{
				// This defaults to true, so the icon stays hidden until a wrong password has
				// actually been recorded.
				boolean isPasswordCorrect = settings.getBoolean("isPasswordCorrect", true);
				if(isPasswordCorrect){
					password_fail_imageview.setVisibility(View.GONE);
				}else{
					password_fail_imageview.setVisibility(View.VISIBLE);
				}
		}
	}
	
	private void initDuplicateLoginNameDialog(){
    	duplicate_login_name_dialog = new Dialog(InternetActivity.this, R.style.share_note_style);
    	duplicate_login_name_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        duplicate_login_name_dialog.setContentView(R.layout.duplicate_login_name_dialog);
        
        Button close_duplicate_login_name = (Button)duplicate_login_name_dialog.findViewById(R.id.close_duplicate_login_name);
        close_duplicate_login_name.setOnClickListener(new OnClickListener() {
			@Override
    		public void onClick(View v) {
    			duplicate_login_name_dialog.dismiss();
    		}
		});
    }
	
	private void initDuplicateNameInGroupDialog(){
    	duplicate_name_in_group_dialog = new Dialog(InternetActivity.this, R.style.share_note_style);
    	duplicate_name_in_group_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        duplicate_name_in_group_dialog.setContentView(R.layout.duplicate_name_in_group_dialog);
        
        Button close_duplicate_in_group = (Button)duplicate_name_in_group_dialog.findViewById(R.id.close_duplicate_in_group);
        close_duplicate_in_group.setOnClickListener(new OnClickListener() {
			@Override
    		public void onClick(View v) {
    			duplicate_name_in_group_dialog.dismiss();
    		}
		});
    }
	
	private void initNoOtherUsersOnlineDialog(){
    	no_other_users_online_dialog = new Dialog(InternetActivity.this, R.style.share_note_style);
    	no_other_users_online_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	no_other_users_online_dialog.setContentView(R.layout.no_other_users_online_dialog);
        
        Button close_no_other_users_dialog = (Button)no_other_users_online_dialog.findViewById(R.id.close_no_other_users_dialog);
        close_no_other_users_dialog.setOnClickListener(new OnClickListener() {
			@Override
    		public void onClick(View v) {
    			no_other_users_online_dialog.dismiss();
    		}
		});
    }
	
	private void initNoHostOnlineDialog(){
    	no_host_online_dialog = new Dialog(InternetActivity.this, R.style.share_note_style);
    	no_host_online_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	no_host_online_dialog.setContentView(R.layout.no_host_online_dialog);
        
        Button close_no_host_online_dialog = (Button)no_host_online_dialog.findViewById(R.id.close_no_host_online_dialog);
        close_no_host_online_dialog.setOnClickListener(new OnClickListener() {
			@Override
    		public void onClick(View v) {
				no_host_online_dialog.dismiss();
    		}
		});
    }
	
	private void initUpgradeRvaDialog(){
		upgrade_rva_dialog = new Dialog(InternetActivity.this, R.style.share_note_style);
		upgrade_rva_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		upgrade_rva_dialog.setContentView(R.layout.upgrade_rva_dialog);
	    
		Button ok_upgrade_rva = (Button)upgrade_rva_dialog.findViewById(R.id.ok_upgrade_rva);
		ok_upgrade_rva.setOnClickListener(new OnClickListener() {
		@Override
			public void onClick(View v) {
				upgrade_rva_dialog.dismiss();
			}
		});
	}
	
	/**
	 * Only landscape phones are changed. They keep just the function list icon in the title bar.
	 * Other layouts are left untouched, so this never makes anything visible again except
	 * titlebar_funcList.
	 */
	private void hideTitleIconsOnPhone() {
		Log.i("InternetActivity", "call hideTitleIconsOnPhone is_phone_landscape:" + is_phone_landscape);
		if(is_phone_landscape){
			titlebar_setting.setVisibility(View.GONE);
			titlebar_preview.setVisibility(View.GONE);
			Log.i("InternetActivity", "titlebar_list visibility gone 3");
			titlebar_list.setVisibility(View.GONE);
			titlebar_connection.setVisibility(View.GONE);
			titlebar_play_pause.setVisibility(View.GONE);
			titlebar_connection_info_layout.setVisibility(View.GONE);
            titlebar_refresh.setVisibility(View.GONE);
            titlebar_play_pause_seperator.setVisibility(View.GONE);
            titlebar_funcList_seperator.setVisibility(View.GONE);
			titlebar_connection_info_layout.setVisibility(View.GONE);
			titlebar_circle_plate_center_seperator.setVisibility(View.GONE);
			titlebar_funcList.setVisibility(View.VISIBLE);
			titlebar_list_seperator.setVisibility(View.GONE);
			// The preview separator is hidden only while connected. Offline it keeps its current
			// state.
			if(NovoPresenterActivity.isConnected){
				titlebar_preview_seperator.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Turning the PIN requirement off also clears any typed PIN, so a stale PIN is not sent later.
	 */
	protected void updateInputPinHint(){
    	boolean isPinRequireCheck = settings.getBoolean("isPinRequireCheck", false);
    	Log.i("InternetActivity", "updateInputPinHint isPinRequireCheck:"+isPinRequireCheck);
    	if(isPinRequireCheck){
    		input_pin.setHint(R.string.pin_required);
    		isPinRequire.setChecked(true);
    	}else{
    		input_pin.setHint(R.string.pin_not_required);
    		isPinRequire.setChecked(false);
    		input_pin.setText("");
    	}
    }
	
  	private void initSureToSendScreenDialog(){
  		sure_to_send_screen_dialog = new Dialog(InternetActivity.this, R.style.share_note_style);
  		sure_to_send_screen_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
  		sure_to_send_screen_dialog.setContentView(R.layout.sure_to_send_screen_dialog);
  			
  		yes_send_screen = (Button)sure_to_send_screen_dialog.findViewById(R.id.yes_send_screen);
  		no_send_screen = (Button)sure_to_send_screen_dialog.findViewById(R.id.no_send_screen);
  		sure_to_send_screen = (TextView)sure_to_send_screen_dialog.findViewById(R.id.sure_to_send_screen);
  		send_screen_image = (ImageView)sure_to_send_screen_dialog.findViewById(R.id.send_screen_image);
  			
  		// The query status dialog is shown before uploadFile starts, so it is already on screen
  		// while the upload runs. query_server_status_dialog must be built before this button can
  		// be pressed.
  		yes_send_screen.setOnClickListener(new OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				sure_to_send_screen_dialog.dismiss();
  				query_server_status_dialog.show();
  				uploadFile();
  			}
  		});
  		no_send_screen.setOnClickListener(new OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				sure_to_send_screen_dialog.dismiss();
  			}
  		});
  	}
  		
  	private void initNotSupportInMiracastMode(){
  		not_support_in_miracast_mode_dialog = new Dialog(InternetActivity.this, R.style.share_note_style);
  		not_support_in_miracast_mode_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
  		not_support_in_miracast_mode_dialog.setContentView(R.layout.not_support_in_miracast_mode_dialog);
  	        
  		Button ok_not_support_in_miracast_mode = (Button)not_support_in_miracast_mode_dialog.findViewById(R.id.ok_not_support_in_miracast_mode);
  		ok_not_support_in_miracast_mode.setOnClickListener(new OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				not_support_in_miracast_mode_dialog.dismiss();
  			}
  		});
  	}
  	
    /**
     * Sends the password only if it is non-empty, moderator mode is enabled, and the edition is 2
     * or 4. Otherwise the call does nothing, with no error and no feedback.
     */
    protected void connectAsModerator(String password){
		if( password.length() > 0 && NovoPresenterActivity.isEnableConnectAsModerator) {
			Log.i("InternetActivity", "send REQUEST_TEACHER_PRIORITY");
	        if(NovoPresenterActivity.g_is_edition==2||NovoPresenterActivity.g_is_edition==4){
	        	NovoConstant.sendPassword(password);
	        }
		}
	}
    
    private void initNotAllowDeselectroupInFileTransfer(){
    	not_allow_deselect_a_group_in_file_transfer_dialog = new Dialog(InternetActivity.this, R.style.share_note_style);
    	not_allow_deselect_a_group_in_file_transfer_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        not_allow_deselect_a_group_in_file_transfer_dialog.setContentView(R.layout.not_allow_deselect_a_group_in_file_transfer_dialog);
        
        Button ok_not_allow_deselect_a_group_in_file_transfer = (Button)not_allow_deselect_a_group_in_file_transfer_dialog.findViewById(R.id.ok_not_allow_deselect_a_group_in_file_transfer);
        ok_not_allow_deselect_a_group_in_file_transfer.setOnClickListener(new OnClickListener() {
			@Override
    		public void onClick(View v) {
    			not_allow_deselect_a_group_in_file_transfer_dialog.dismiss();
    		}
		});
    }
    
    private void initNotAllowSelectAnotherGroupInFileTransfer(){
    	not_allow_select_another_group_in_file_transfer_dialog = new Dialog(InternetActivity.this, R.style.share_note_style);
    	not_allow_select_another_group_in_file_transfer_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	not_allow_select_another_group_in_file_transfer_dialog.setContentView(R.layout.not_allow_select_another_group_in_file_transfer_dialog);
        
        Button ok_not_allow_select_another_group_in_file_transfer = (Button)not_allow_select_another_group_in_file_transfer_dialog.findViewById(R.id.ok_not_allow_select_another_group_in_file_transfer);
        ok_not_allow_select_another_group_in_file_transfer.setOnClickListener(new OnClickListener() {
			@Override
    		public void onClick(View v) {
    			not_allow_select_another_group_in_file_transfer_dialog.dismiss();
    		}
		});
    }
    
    private void initNotAllowLoadGroupInFileTransfer(){
    	not_allow_load_a_group_in_file_transfer_dialog = new Dialog(InternetActivity.this, R.style.share_note_style);
    	not_allow_load_a_group_in_file_transfer_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	not_allow_load_a_group_in_file_transfer_dialog.setContentView(R.layout.not_allow_load_a_group_in_file_transfer_dialog);
        
        Button ok_not_allow_load_a_group_in_file_transfer = (Button)not_allow_load_a_group_in_file_transfer_dialog.findViewById(R.id.ok_not_allow_load_a_group_in_file_transfer);
        ok_not_allow_load_a_group_in_file_transfer.setOnClickListener(new OnClickListener() {
			@Override
    		public void onClick(View v) {
    			not_allow_load_a_group_in_file_transfer_dialog.dismiss();
    		}
		});
    }
    
    private void initPasswordLengthWrongDialog(){
    	password_length_wrong_dialog = new Dialog(InternetActivity.this, R.style.share_note_style);
    	password_length_wrong_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        password_length_wrong_dialog.setContentView(R.layout.password_length_wrong_dialog);
        
        Button close_password_length_wrong_dialog = (Button)password_length_wrong_dialog.findViewById(R.id.close_password_length_wrong_dialog);
        close_password_length_wrong_dialog.setOnClickListener(new OnClickListener() {
			@Override
    		public void onClick(View v) {
				password_length_wrong_dialog.dismiss();
    		}
		});
    }
    
    /**
     * The popup is focusable and ignores touches outside. The empty BitmapDrawable gives it a
     * background, because PopupWindow needs a background drawable to handle outside touches and
     * dismissal properly on older platforms.
     */
    private void initDownloadNotification(){
    	download_notification_layout = getLayoutInflater().inflate(R.layout.download_notification_layout, null);
		receive_file_notification_text = (TextView) download_notification_layout.findViewById(R.id.receive_file);
		download_notification = new PopupWindow(download_notification_layout, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
		download_notification.setOutsideTouchable(false);
		download_notification.setBackgroundDrawable(new BitmapDrawable(null,""));
    }
	/**
	 * The password-required hint appears only when the option is checked and no password is
	 * stored. When unchecked it is always hidden.
	 */
	protected void updateRequiredPassword(boolean isChecked){
		if(isChecked){
			String password = settings.getString("password", "");
			if(password.length()>0){
				require_password_text.setVisibility(View.GONE);
			}else{
				require_password_text.setVisibility(View.VISIBLE);
			}
		}else{
			require_password_text.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Returns to the caller with RESULT_OK and finishes this activity. Voting payload extras are
	 * added only for passive voting; for active voting the caller gets just the two flags.
	 */
	protected void backPhoneWebList(boolean isActiveVoting, boolean isPassiveVoting, byte[] voting_data, int msg_waht, int msg_arg1){
		Intent intent = new Intent();
    	Bundle bundle = new Bundle();
    	bundle.putBoolean("isBackPhoneUrl", true);
    	bundle.putBoolean("isActiveVoting", isActiveVoting);
    	bundle.putBoolean("isPassiveVoting", isPassiveVoting);
    	if(isPassiveVoting){
        	bundle.putByteArray("voting_data", voting_data);
    		// "msg_waht" is the exact key the receiver reads, so it must stay spelled as it is.
    		bundle.putInt("msg_waht", msg_waht);
    		bundle.putInt("msg_arg1", msg_arg1);
        }
    	intent.putExtras(bundle);  
    	setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
	/**
	 * This dialog has no buttons, so it can only close through code or the back key.
	 */
	private void initQueryServerStatusDialog(){
  		query_server_status_dialog = new Dialog(InternetActivity.this, R.style.share_note_style);
  		query_server_status_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
  		query_server_status_dialog.setContentView(R.layout.query_server_status_dialog);
  	}
	
	private void initPreviousFileIsUploadingDialog(){
    	
    	previousFileUploading = new Dialog(InternetActivity.this, R.style.share_note_style);
    	previousFileUploading.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	previousFileUploading.setContentView(R.layout.previous_file_is_uploading);
        
		Button yes_send_another = (Button)previousFileUploading.findViewById(R.id.yes_send_another);
		Button no_send_another = (Button)previousFileUploading.findViewById(R.id.no_send_another);
		file_transfer_progress = (TextView)previousFileUploading.findViewById(R.id.file_transfer_progress);
		// Presses the cancel button so the current upload stops before the new share starts. This
		// needs cancel_upload to be set up already.
		yes_send_another.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				previousFileUploading.dismiss();
				cancel_upload.performClick();
				doShareFile();
			}
		});
		no_send_another.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				previousFileUploading.dismiss();
			}
		});
    }
	
	/**
	 * The play button is shown only when not on NovoVue, the presenter is full screen, and the URL
	 * is not a mobile YouTube or youtu.be link. Every other case hides it.
	 */
	private void checkPlayUrl(){
    	if(NovoConstant.isNovoVue()){
			play_url.setVisibility(View.GONE);
		}else{
			if(NovoConstant.isPresenterInFullScreen()){
				if(url.getText().toString().contains("m.youtube.com")||url.getText().toString().contains("youtu.be")){
    				play_url.setVisibility(View.GONE);
    			}else{
    				play_url.setVisibility(View.VISIBLE);
    			}
			}else{
				play_url.setVisibility(View.GONE);
			}
		}
    }
	
	/**
	 * The share button follows whatever checkRVASupportShareUrl reports at the moment of the call.
	 * Call this again after the connection changes.
	 */
	private void checkShareUrl(){
		boolean isSupportShareUrl = NovoConstant.checkRVASupportShareUrl();
    	if(isSupportShareUrl){
    		share_url.setVisibility(View.VISIBLE);
    	}else{
    		share_url.setVisibility(View.GONE);
    	}
    }
	private Button close_received_dialog;
	private Button open_received_file;
	private Dialog file_size_limitation_dialog;
	private Dialog server_busy_dialog;
	private Dialog receivedFileDialog;
	private TextView upload_progress_text;
	private TextView text_file_size_limitation;
	private ImageView upload_dialog_image;
	private File sharing_file;
	private RadioButton quality_average;
	private RadioButton quality_good;
	private RadioButton quality_excellent;
	
	protected void initUploadingProgress() {
		uploading_progress_dialog = new Dialog(InternetActivity.this, R.style.share_note_style);

		uploading_progress_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		uploading_progress_dialog.setContentView(R.layout.uploading_progress_dialog);
		upload_dialog_image = (ImageView) uploading_progress_dialog.findViewById(R.id.upload_dialog_image);
		upload_dialog_image.setBackgroundResource(R.anim.uploading_dialog_anim);  
		AnimationDrawable upload_dialog_image_animation = (AnimationDrawable) upload_dialog_image.getBackground();  
		upload_dialog_image_animation.start();
		upload_progress_text = (TextView)uploading_progress_dialog.findViewById(R.id.upload_progress_text);
		Button close_uploading_file = (Button)uploading_progress_dialog.findViewById(R.id.close_uploading_file);
		cancel_upload = (Button)uploading_progress_dialog.findViewById(R.id.cancel_upload);
		
		cancel_upload.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				uploading_progress_dialog.dismiss();
				
				if (NovoPresenterActivity.bTablet) {
					titlebar_uploading.setVisibility(View.GONE);
					titlebar_uploading_seperator.setVisibility(View.GONE);
				}
				
				if (NovoPresenterActivity.isConnected) {
					boolean bUploading = NovoPresenterActivity.m_commTask.get_bUploading();
					boolean bUploadingToRva = NovoPresenterActivity.m_commTask.get_bUploadingToRva();
					
					Log.e("InternetActivity", "##########click cancel bUploading:" + bUploading);
					Log.e("InternetActivity", "##########click cancel bUploadingToRva:" + bUploadingToRva);
							
					// The cancel command is sent only while an upload is actually running, but the
					// local flags are reset and the data socket closed in every case.
					if (bUploading || bUploadingToRva) {
						int myId = NovoPresenterActivity.m_commTask.getMyUserID();
						Log.e("InternetActivity", "##########cancel sharing");
						NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.FILE_SHARING_DATA, myId, 1);
					}
				}
				
				// Marking the share cancelled before closing the socket lets the upload code tell
				// a user cancel apart from a dropped connection.
				NovoPresenterActivity.m_commTask.set_bCanCelSharing(true);
				NovoPresenterActivity.m_commTask.set_bUploading(false);
				NovoPresenterActivity.m_commTask.closeTcpDataSocket();
			}
		}); 
		
		close_uploading_file.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				uploading_progress_dialog.dismiss();
			}
		}); 
	}
	
	protected void initFileSizeLimitationDialog() {
		file_size_limitation_dialog = new Dialog(InternetActivity.this, R.style.share_note_style);

		file_size_limitation_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		file_size_limitation_dialog.setContentView(R.layout.file_size_limitation_dialog);
		text_file_size_limitation = (TextView)file_size_limitation_dialog.findViewById(R.id.text_file_size_limitation);
		Button ok_file_size = (Button)file_size_limitation_dialog.findViewById(R.id.ok_file_size);
		
		
		ok_file_size.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				file_size_limitation_dialog.dismiss();
			}
		}); 
	}
	
	protected void initServerBusyDialog() {
		server_busy_dialog = new Dialog(InternetActivity.this, R.style.share_note_style);

		server_busy_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		server_busy_dialog.setContentView(R.layout.server_busy_dialog);
		Button ok_server_busy = (Button)server_busy_dialog.findViewById(R.id.ok_server_busy);
		
		ok_server_busy.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				server_busy_dialog.dismiss();
				
				if (NovoPresenterActivity.bTablet) {
					titlebar_uploading.setVisibility(View.GONE);
					titlebar_uploading_seperator.setVisibility(View.GONE);
				}
			}
		}); 
	}
	
	
	@SuppressLint("CutPasteId")
	private void initFileAcceptedDialog() {
		receivedFileDialog = new Dialog(InternetActivity.this, R.style.share_note_style);
		
		receivedFileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		receivedFileDialog.setContentView(R.layout.open_folder_dialog);
		receive_file = (TextView)receivedFileDialog.findViewById(R.id.receive_file);
		open_received_file = (Button)receivedFileDialog.findViewById(R.id.open_received_file);
		close_received_dialog = (Button)receivedFileDialog.findViewById(R.id.close_received_dialog);
		
		close_received_dialog.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				receivedFileDialog.dismiss();
				// Clearing the shared path keeps the root activity from opening a file the user
				// declined.
				NovoPresenterActivity.received_file_path = null;
			}
		}); 
		
		open_received_file.setOnClickListener(new OnClickListener() {
			
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				receivedFileDialog.dismiss();
				
				if (NovoPresenterActivity.bTablet) {
					if (NovoPresenterActivity.isShowConnectionLayout) {
						NovoPresenterActivity.isShowConnectionLayout = false;
						updateLayout();
					}
	                
                    // The path is stored in the shared static field before opening so the root
                    // activity can pick it up.
                    NovoPresenterActivity.received_file_path = received_file_path;
					openDownloadedFile(received_file_path);
				} else {
					backPhoneWebListAndOpenFile(received_file_path);
				}
			}
		}); 
	}
	
	protected void backPhoneWebListAndOpenFile(String received_file_path) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// These extras tell the phone's calling activity to return to its web list and open the
		// received file in landscape.
		bundle.putBoolean("isBackPhoneUrl", true);
		bundle.putBoolean("isOpenFileWithLandscape", true);
		bundle.putString("received_file_path", received_file_path);
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	public boolean get_is_phone_landscape() {
		return is_phone_landscape; 
	}
	
	protected void doShareFile() {
		// Sharing only happens when connected and on the Pro edition; otherwise the call does
		// nothing and shows no dialog.
		if (NovoPresenterActivity.isConnected && NovoConstant.isNovoPro()) { 
			// Receivers below version 1.6 cannot take shared files at all, so the user is asked to
			// upgrade instead of being checked for size.
			if (CommTask.double_rva_version >= 1.6) {
				long file_size = sharing_file.length();
				
				// Files up to 3145728 bytes (3 MB) are always allowed; above that, receivers at
				// version 2.0 or later accept up to 10485760 bytes (10 MB), older ones reject with
				// the 3 MB message.
				if (file_size > 3145728L) {
					Log.e("InternetActivity", "file size > 3M");
					
					if (CommTask.double_rva_version >= 2.0) {
						if (file_size > 10485760L) {
							String file_size_limitation = getString(R.string.file_size_limitation, "10");
							text_file_size_limitation.setText(file_size_limitation);
							file_size_limitation_dialog.show();
						} else {
							shareFile();
						}
					} else {
						String file_size_limitation = getString(R.string.file_size_limitation, "3");
						text_file_size_limitation.setText(file_size_limitation);
						file_size_limitation_dialog.show();
					}
				} else {
					shareFile();
				}
			} else {
				Log.i("InternetActivity", "show upgrade rva dialog");
				upgrade_rva_dialog.show();
			} 
		} 
	}

	private void shareFile() {
		boolean bUploading = NovoPresenterActivity.m_commTask.get_bUploading();
		
		// Only one upload runs at a time; while one is in progress the earlier upload's dialog is
		// reshown rather than starting a second.
		if (!bUploading) {
			String user_name;
			
			// Edition 3 without a moderator sends to all participants, so it only needs another
			// user online; with a moderator the host needs other users and a non-host needs a host
			// present.
			if (NovoPresenterActivity.g_is_edition == 3) {
				if (!NovoPresenterActivity.m_commTask.withModerator) {
					int user_count = NovoPresenterActivity.m_commTask.getUserCount();
					Log.e("InternetActivity", "user_count:" + user_count);
					
					// A count of 1 or less means only this user is online.
					if (user_count <= 1) {
						Log.e("InternetActivity", "user count<=1");
						no_other_users_online_dialog.show();
						return;
					}
					
					user_name = getString(R.string.all_participants);
				} else {
					if (checkIfIsHost()) {
						int user_count = NovoPresenterActivity.m_commTask.getUserCount();
						Log.e("InternetActivity", "user_count:" + user_count);
						
						if (user_count <= 1) {
							Log.e("InternetActivity", "user count<=1");
							no_other_users_online_dialog.show();
							return;
						}
					} else {
						// A host user of -1 means no host is in the session, so a non-host has
						// nobody to send to.
						if (NovoPresenterActivity.m_commTask.getHostUser() == -1) {
							no_host_online_dialog.show();
							return;
						}
					}
					
					user_name = NovoConstant.getSendingUserName(InternetActivity.this);
				}
			} else {
				if (checkIfIsHost()) {
					int user_count = NovoPresenterActivity.m_commTask.getUserCount();
					Log.e("InternetActivity", "user_count:" + user_count);
					
					if (user_count <= 1) {
						Log.e("InternetActivity", "user count<=1");
						no_other_users_online_dialog.show();
						return;
					}
				} else {
					if (NovoPresenterActivity.m_commTask.getHostUser() == -1) {
						no_host_online_dialog.show();
						return;
					}
				}
				
				user_name = NovoConstant.getSendingUserName(InternetActivity.this);
			}
			
			Log.i("InternetActivity", "@@@@@@@user_name:" + user_name);
			String sure_to_send_screen_text = getString(R.string.sure_to_send_screen, user_name);
			sure_to_send_screen.setText(sure_to_send_screen_text);
			sure_to_send_screen_dialog.show();
		} else {
			Log.e("InternetActivity", "#################uploading, can not upload now");
			
			if (previousFileUploading != null) {
				if (!previousFileUploading.isShowing())
					previousFileUploading.show(); 
			}
		}
	}
	
	public void openDownloadedFile(String share_file_path) {
		isGotoAnothterActivity = true;
		
		String open_filename = "";
		
		if (share_file_path != null) {
			open_filename = share_file_path;
		}
		
		Log.i("InternetActivity", "open_filename:" + open_filename);
		
		// Matching is done on the lower-cased name so "FILE.PDF" and "file.pdf" take the same
		// branch; a null path becomes "" and falls to the generic viewer branch.
		String lname = open_filename.toLowerCase();
		
		if (lname.endsWith(".pdf")) {
			openRootActivity(open_filename);
		} else if (lname.endsWith(".nbk")) {
			openRootActivity(open_filename);
		} else if (lname.endsWith("ppt") || lname.endsWith("pptx")
				|| lname.endsWith("xls") || lname.endsWith("xlsx")
				|| lname.endsWith("doc") || lname.endsWith("docx")) {
			openRootActivity(open_filename);
		} else if (lname.endsWith(".jpg") || lname.endsWith(".jpeg") || lname.endsWith(".png") || lname.endsWith(".bmp") || lname.endsWith(".gif")) {
			openRootActivity(open_filename);
		} else if (NovoConstant.isVideo(open_filename)) {
			if (NovoPresenterActivity.isConnected) {
				// Receivers below 1.4 cannot play video sent from here, so the user may only play
				// it locally.
				if (CommTask.double_rva_version < 1.4) {
					showPlayOrNeverMindDialog(open_filename);
				} else if (NovoConstant.isPresenterInFullScreen()){
					playLocalVideoToRVA(open_filename);
				} else {
					Toast.makeText(InternetActivity.this, R.string.presenter_fullscreen, Toast.LENGTH_SHORT).show();
				}
			} else {
				openLocalFile(open_filename);
			}
		} else {
			MimeTypeMap myMime = MimeTypeMap.getSingleton();
    		Intent newIntent = new Intent(Intent.ACTION_VIEW);
        	String ext = NovoConstant.fileExt(open_filename);
        	
        	Log.e("InternetActivity", "ext:" + ext);
        	
        	if (ext != null) {
        		// fileExt is expected to return the extension with its leading dot, which
        		// substring(1) drops before the MIME lookup.
        		String mimeType = myMime.getMimeTypeFromExtension(NovoConstant.fileExt(open_filename).substring(1));
            	
            	newIntent.setDataAndType(Uri.fromFile(new File(open_filename)),mimeType);
            	newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
						startActivity(newIntent);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(InternetActivity.this, R.string.unsupported_file_type, 1000).show();
						// onResume is called directly to bring the activity back to its resumed
						// state after no viewer app was found.
						InternetActivity.this.onResume();
					}
        	} else {
        		Toast.makeText(InternetActivity.this, R.string.unsupported_file_type, 1000).show();
        	}
		}
	}
	
	private void openRootActivity(String open_filename) {
		NovoPresenterActivity.received_file_path = open_filename;
		NovoPresenterActivity.mIsReceiveFileFromOtherActivity = true;
		
		// CLEAR_TOP brings the existing root activity forward and drops the activities above it,
		// which then reads the static path and flag set here.
		Intent intent = new Intent(InternetActivity.this, NovoPresenterActivity.class);
    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
	
	public void playLocalVideoToRVA(String video_path) {
		isGotoAnothterActivity = true;
		Intent intent = new Intent(InternetActivity.this, VideoActivity.class);
	    intent.putExtra("curVideoFilePath", video_path);
	    // Request code 11 identifies the video activity's result in onActivityResult.
	    startActivityForResult(intent, 11);
	}
	
	public void showPlayOrNeverMindDialog(final String video_path) {
		final Dialog play_or_never_mind_dialog = new Dialog(InternetActivity.this, R.style.share_note_style);
		
		play_or_never_mind_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		play_or_never_mind_dialog.setContentView(R.layout.play_or_never_mind_dialog);
		play_or_never_mind_dialog.show();
		Button play_locally = (Button)play_or_never_mind_dialog.findViewById(R.id.play_locally);
		Button never_mind = (Button)play_or_never_mind_dialog.findViewById(R.id.never_mind);
		
		play_locally.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				play_or_never_mind_dialog.dismiss();
				
				// On tablets the receivers are unregistered before leaving for the external
				// player; doing it twice would throw, so this must match a single earlier
				// registration.
				if (NovoPresenterActivity.bTablet) {
					Log.i("InternetActivity", "unregister screenReceiver3");
					unregisterReceiver(screenReceiver);
					unregisterReceiver(wifiReceiver);
				}
				
				isGotoAnothterActivity = true;
				openLocalFile(video_path);
			}
		});
		
		never_mind.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				play_or_never_mind_dialog.dismiss();
			}
		});
	}
	
	public void openLocalFile(String click_item) {
		if (NovoPresenterActivity.bTablet)
			hidePopupWindow();
		
		String open_filename = click_item;
		
		MimeTypeMap myMime = MimeTypeMap.getSingleton();
		String mimeType = null;
	
		if (myMime != null) {
			// This assumes fileExt never returns null for the given path; a null here would throw
			// before any fallback toast.
			mimeType = myMime.getMimeTypeFromExtension(NovoConstant.fileExt(open_filename).substring(1));
		}
		
		Intent newIntent = new Intent(Intent.ACTION_VIEW);
		
		
		if (NovoConstant.isVideo(click_item)) {
			isGotoAnothterActivity = true;
		    Intent intent = new Intent(Intent.ACTION_VIEW);    
		    Uri data = Uri.fromFile(new File(click_item));
		    intent.setDataAndType(data, "video/*");
		    startActivity(intent);
		} else {
			Log.e("InternetActivity", "mimeType:" + mimeType);
			
		    if (mimeType != null) {
		    	newIntent.setDataAndType(Uri.fromFile(new File(open_filename)),mimeType);
		    	newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					startActivity(newIntent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(InternetActivity.this, R.string.unsupported_file_type, Toast.LENGTH_SHORT).show();
					InternetActivity.this.onResume();
				}
		    } else {
		    	Toast.makeText(InternetActivity.this, R.string.unsupported_file_type, Toast.LENGTH_SHORT).show();
		    	InternetActivity.this.onResume();
		    }
		}
	}
	
 
	protected void uploadFile() {
		boolean bDownloading = NovoPresenterActivity.m_commTask.get_bDownloading();
		Log.e("InternetActivity", "#################bDownloading:" + bDownloading);
		
		if (!bDownloading) {
            int myId = NovoPresenterActivity.m_commTask.getMyUserID();
            
            // The data connection is opened before the share request so the data port exists when
            // the receiver answers.
            NovoPresenterActivity.m_commTask.createDataConnection(); 
            
            // Receivers at version 2.4 or later start a share with a connection-manager command;
            // older ones expect the request sent on the data port.
            if (CommTask.double_rva_version >= 2.4) {
	            NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr
	            (
	    	            107,
	    	            NovoPresenterActivity.m_commTask.getMyUserID(), 2
	            );
            } else {
	            NovoPresenterActivity.m_commTask.uploadSharingDataOnDataPort
	            (
	            		107,
	            		myId, 4,
	            		null, null
	            );
            }
		} else {
			Log.e("InternetActivity", "#################show server busy");
			// Message 1023 is routed through m_msgHandler so the busy dialog is shown on the
			// handler's thread.
			Message msg = new Message();
				msg.what = Common.UPLOAD_SHARING_DATA_SERVER_BUSY;
			m_msgHandler.sendMessage(msg);
		}
	}
	
	protected void updateUploadingProgress(int uploadingPercent, int finish_count, int total_count) {
		
		// Non-host senders in moderated edition-3 sessions, and in any other edition, send only to
		// the host, so the total is forced to 1; e.g. finish_count 0 shows "0/1".
		if (NovoPresenterActivity.g_is_edition == 3) {
			if (NovoPresenterActivity.m_commTask.withModerator) {
				if (!checkIfIsHost()) {
					total_count = 1;
				}
			}
		} else {
			if (!checkIfIsHost()) {
				total_count = 1;
			}
		}
		
		Log.i("InternetActivity", "updateUploadingProgress temp_total_count:" + NovoPresenterActivity.temp_total_count);
		
		// The first total seen is cached in a static field and reused for every later update until
		// something resets it to 0; a changing total_count after that is ignored.
		if (NovoPresenterActivity.temp_total_count == 0) {
			NovoPresenterActivity.temp_total_count = total_count;
		}
		
		String count_string;
		
		// A finish_count of 64 is shown as all receivers done, so the text reads "N/N" using the
		// cached total instead of the raw count.
		if (finish_count == 64) {
			count_string = NovoPresenterActivity.temp_total_count + "/" + NovoPresenterActivity.temp_total_count;
		} else {
			count_string = finish_count + "/" + NovoPresenterActivity.temp_total_count;
		}
		
		String file_transfer_progress_string = getString(R.string.file_transfer_progress, count_string + " ");
		String have_received_file = getString(R.string.have_received_file, count_string + " ");
		if (upload_progress_text != null) {
			upload_progress_text.setText(have_received_file);
		}
		if (file_transfer_progress != null) {
			file_transfer_progress.setText(file_transfer_progress_string);
		}
	}
	
	protected void updateModeratorPasswordState() {
		String password = settings.getString("password", "");
				
		// An empty stored password leaves the field and m_password untouched.
		if (password.length() > 0) {
			m_password = password;
			host_password.setText(password);
		}
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.e("InternetActivity", "onConfigurationChanged");
		
		if (!NovoPresenterActivity.bTablet) {
			int orientation = newConfig.orientation;
			Log.e("InternetActivity", "onConfigurationChanged orientation:" + orientation);
			
			switch (orientation) {
                case Configuration.ORIENTATION_PORTRAIT:
                    // On a phone this screen only stays while in landscape; turning back to
                    // portrait returns the current URL to the caller and finishes.
                    if (is_phone_landscape) {
                    	Intent intent = new Intent();
    					Bundle bundle = new Bundle();
    					bundle.putString("curUrl", webView1.getUrl());
    					intent.putExtras(bundle);
    					setResult(RESULT_OK, intent);
    					finish();
                    }
                    
                    break;
                default:
                    break;
            }
		}
        
        // The superclass is called last, after any finish has been requested.
        super.onConfigurationChanged(newConfig);
    }
	
	protected void updateQuality() {
		switch (NovoPresenterActivity.quality_ratio) {
		case 60:
			quality_average.setChecked(true);
			quality_good.setChecked(false);
			quality_excellent.setChecked(false);
			break;
		case 80:
			quality_average.setChecked(false);
			quality_good.setChecked(true);
			quality_excellent.setChecked(false);
			break;
		// Ratios 94 and 100 both map to the excellent setting; any other value leaves the radio
		// buttons unchanged.
		case 94:
		case 100:
			quality_average.setChecked(false);
			quality_good.setChecked(false);
			quality_excellent.setChecked(true);
			break;
		default:
			break;
		}
	}
	
	public void alignIpLeft(int leftPadding) {
		int left = (int) convertDpToPixel(leftPadding);
		int right = (int) convertDpToPixel(30);
		
		if (input_ip != null)
			input_ip.setPadding(left, 0, right, 0);
	}
	
	public float convertDpToPixel(float dp){
	    Resources resources = getResources();
	    DisplayMetrics metrics = resources.getDisplayMetrics();
	    // Android's baseline density is 160 dpi, so at 320 dpi 30 dp becomes 60 px.
	    float px = dp * (metrics.densityDpi / 160f);
	    return px;
	}
	
	protected void click_back() {
		hidePopupWindow();
		
		m_is_finished = true;
		// Loading a blank page before finishing stops the current page's media and scripts from
		// running on after the activity closes.
		webView1.loadUrl("about:blank");
		
		isGotoAnothterActivity = true;
		finish();
	}
	private ImageView send_url;

	private LinearLayout setting_layout, setting_detail_layout,
			setting_group_name_layout, setting_reset_layout;

	private volatile boolean bCancelDownload = false;

	private String screenshot_path;

	protected String video_id;
	private String download_file = "";

	/**
	 * Show youtube icon
	 * 
	 */
	private void showYoutubeIcon(String _url) {
		// YouTube pages never show the play icon. The send icon is shown only when connected, with
		// a known video id, and as a presenter that is not RVA home.
		if (_url.contains("m.youtube.com") || _url.contains("youtu.be")) {
			play_url.setVisibility(View.GONE);
		}
		if ((_url.contains("m.youtube.com") || _url.contains("youtu.be"))
				&& NovoPresenterActivity.isConnected && video_id != null) {
			if (NovoPresenterActivity.package_name
					.equals("com.obnebex.novopresenter")) {
				if (NovoConstant.isMiracaseState()) {
					send_url.setVisibility(View.GONE);
				} else if (NovoConstant.isNovoVue()) {
					send_url.setVisibility(View.GONE);
				} else if (NovoConstant.isPresenter()) {
					if (NovoPresenterActivity.getConnServiceInstance()
							.isRVAHome())
						send_url.setVisibility(View.GONE);
					else
						send_url.setVisibility(View.VISIBLE);
				} else {
					send_url.setVisibility(View.GONE);
				}
			}
		} else {
			// The video id is cleared once the URL is not a YouTube page, so a stale id cannot
			// enable sending later.
			send_url.setVisibility(View.GONE);
			video_id = null;
		}
	}

	/**
	 * Returns true only outside the miracast state and when the presenter is full screen.
	 * Otherwise it shows a toast or the miracast dialog and returns false.
	 */
	protected boolean checkIfShowVideoControlPanel() {
		boolean ret = false;
		if (!NovoConstant.isMiracaseState()) {
			if (NovoConstant.isPresenterInFullScreen()) {
				ret = true;
			} else {
				Log.e("InternetActivity", "not presenter");
				Toast.makeText(this, R.string.presenter_fullscreen, Toast.LENGTH_SHORT).show();
			}
		} else {
			not_support_in_miracast_mode_dialog.show();// in miracast state
		}
		return ret;
	}

	protected void downloadFile(final String surl, final String file_name) {
		// Kept so that openDownloadedfile can rebuild the path later. It is set before the thread
		// starts, so it names the file even when the download fails or is canceled.
		download_file = file_name;
		downloading_file_dialog = new Dialog(this,
				R.style.share_note_style);
		downloading_file_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		downloading_file_dialog.setContentView(R.layout.downloading_file);
		downloading_file_dialog.show();
		progressNumber = (TextView) downloading_file_dialog
				.findViewById(R.id.progressNumber);
		Button cancel_download = (Button) downloading_file_dialog
				.findViewById(R.id.cancel_download);
		cancel_download.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("InternetActivity", "cancel download");
				bCancelDownload = true;
				downloading_file_dialog.dismiss();
			}
		});
		new Thread(new Runnable() {
			@Override
			public void run() {
				InputStream input = null;
				OutputStream output = null;
				HttpURLConnection connection = null;

				// Reset on the worker thread itself, so a cancel left over from an earlier
				// download does not stop this one. A cancel pressed before this line runs is lost.
				bCancelDownload = false;
				try {
					URL url = new URL(surl);
					connection = (HttpURLConnection) url.openConnection();
					connection.connect();

					// a non-OK response is only logged
					if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
						Log.e("InternetActivity", "Server returned HTTP "
								+ connection.getResponseCode() + " "
								+ connection.getResponseMessage());
					}

					// might be -1: server did not report the length
					int fileLength = connection.getContentLength();

					// download the file
					input = connection.getInputStream();
					File download_dir = Environment
							.getExternalStoragePublicDirectory(
									Environment.DIRECTORY_DOWNLOADS);
					File download_file = new File(download_dir.getPath(),
							file_name);
					// Runs before any output stream is opened, so a name that escapes the
					// downloads folder never creates or truncates a file. The IOException ends up
					// in the catch below and is only logged.
					if (!isInsideFolder(download_dir, download_file)) {
						throw new IOException("Invalid file name: " + file_name);
					}
					FileOutputStream fos = new FileOutputStream(download_file,
							false);
					output = new BufferedOutputStream(fos);

					byte data[] = new byte[4096];
					long total = 0;

					int count;
					// The cancel flag is checked only after a read returns, so a stalled read
					// keeps the thread alive until data arrives or the connection fails. A
					// canceled download leaves a partly written file in place and sends no
					// message.
					while ((count = input.read(data)) != -1) {
						// stop when the download was canceled
						if (bCancelDownload) {
							// returning closes the streams in finally
							Log.e("dropbox", "during download, be canceled");
							return;
						}
						// The count is added before the write, so the progress sent can run one
						// buffer ahead of what is on disk.
						total += count;

						// publishing the progress....
						if (fileLength > 0) {
							// only if total length is known
							int progress = (int) (total * 100 / fileLength);
							Log.i("InternetActivity", "download progress:" + progress);
							Message msg = new Message();
							msg.what = Common.DOWNLOAD_PROGRESS;
							msg.arg1 = progress;
							m_msgHandler.sendMessage(msg);
						}
						output.write(data, 0, count);
					}
					Log.i("InternetActivity", "download finish");
					Message msg = new Message();
					msg.what = Common.DOWNLOAD_FINISH;
					// Sent only after the loop reaches end of stream. The handler must deal with
					// 1010 as completion and 1011 as progress, with the percent in arg1.
					m_msgHandler.sendMessage(msg);
					return;
				} catch (Exception e) {
					Log.e("InternetActivity", e.toString());
					return;
				} finally {
					try {
						if (output != null)
							output.close();
						if (input != null)
							input.close();
					} catch (IOException ignored) {
					}

					if (connection != null)
						connection.disconnect();
				}
			}
		}).start();

	}

	/**
	 * Canonical paths resolve ".." and symbolic links, so a file name like "../x" lands outside
	 * the folder and fails the check. The trailing separator stops a sibling such as "Download2"
	 * from passing as a prefix of "Download".
	 */
	private static boolean isInsideFolder(File folder, File file)
			throws IOException {
		String base = folder.getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base += File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}

	/**
	 * Open downloaded file
	 * 
	 */
	public void openDownloadedfile() {
		// Marks that the user is leaving this screen to open the file, even when nothing is found
		// to open it.
		isGotoAnothterActivity = true;
		String open_filename = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
				.getPath() + "/" + download_file;
		Log.i("InternetActivity", "open_filename:" + open_filename);
		String lname = open_filename.toLowerCase();
		if (lname.endsWith(".pdf")) {
			Intent intent = new Intent(InternetActivity.this,
					PDFReaderActivity.class);
			intent.putExtra("file_path", open_filename);
			startActivity(intent);
		} else if (lname.endsWith("ppt") || lname.endsWith("pptx")
				|| lname.endsWith("xls") || lname.endsWith("xlsx")
				|| lname.endsWith("doc") || lname.endsWith("docx")) {
			String ext = open_filename
					.substring(open_filename.lastIndexOf('.')).toLowerCase(
							Locale.US);
			Class<? extends BaseDocumentActivity> cls = null;
			if (ext.endsWith(".doc") || ext.endsWith(".docx")) {
				cls = WordActivity.class;
			} else if (ext.endsWith(".xls") || ext.endsWith(".xlsx")) {
				cls = ExcelActivity.class;
			} else if (ext.endsWith(".ppt") || ext.endsWith(".pptx")) {
				cls = PowerpointActivity.class;
			} else {
				Assert.fail();
			}
			Intent intent = new Intent(this, cls);
			intent.putExtra("file_path", open_filename);
			startActivity(intent);
		} else if (lname.endsWith(".jpg") || lname.endsWith(".jpeg")
				|| lname.endsWith(".png") || lname.endsWith(".bmp")
				|| lname.endsWith(".gif")) {
			ArrayList<String> lis = new ArrayList<String>();
			File file = new File(open_filename);
			String parent_path = file.getParentFile().getPath() + "/";
			System.out.println("parent_path:" + parent_path);
			String image_files[] = file.getParentFile().list();
			int i;
			// list() returns null when the downloads folder cannot be read, and this loop would
			// then throw.
			for (i = 0; i < image_files.length; i++) {
				System.out.println("image_files:" + image_files[i]);
				String l_image_file = image_files[i].toLowerCase();
				if (l_image_file.endsWith(".jpg")
						|| l_image_file.endsWith(".jpeg")
						|| l_image_file.endsWith(".png")
						|| l_image_file.endsWith(".bmp")
						|| l_image_file.endsWith(".gif")) {
					lis.add(parent_path + image_files[i]);
				}
			}
			int curPosition = 0;
			// If the opened file is not in the list, the position stays 0 and the viewer starts at
			// the first image.
			for (i = 0; i < lis.size(); i++) {
				if (open_filename.equals(lis.get(i))) {
					curPosition = i;
				}
			}
			Intent intent = new Intent(InternetActivity.this,
					SinglePhotoActivity.class);
			intent.putExtra("curImageFilePath", open_filename);
			intent.putExtra("curPosition", curPosition);
			String allFiles = "";
			for (String ff : lis) {
				// Paths are joined with ";" and a trailing ";" is added, so a path that itself
				// contains ";" splits wrongly at the receiver.
				allFiles += ff + ";";
			}
			System.out.println("allFiles:" + allFiles);
			intent.putExtra("allFiles", allFiles);
			startActivity(intent);
		} else {
			MimeTypeMap myMime = MimeTypeMap.getSingleton();
			Intent newIntent = new Intent(Intent.ACTION_VIEW);
			String ext = fileExt(open_filename);
			Log.e("InternetActivity", "ext:" + ext);
			if (ext != null) {
				// substring(1) drops the leading dot, because MimeTypeMap expects "pdf" and not
				// ".pdf". An unknown extension gives a null type.
				String mimeType = myMime.getMimeTypeFromExtension(fileExt(
						open_filename).substring(1));
				newIntent.setDataAndType(
						Uri.fromFile(new File(open_filename)), mimeType);
				newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					startActivity(newIntent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(this, R.string.unsupported_file_type,
							1000).show();
					onResume();
				}
			} else {
				Toast.makeText(this, R.string.unsupported_file_type, 1000)
						.show();
			}
		}
	}

	/**
	 * Returns the extension with its dot, in lower case, or null when there is no dot. For
	 * example, "a/b.MP4?x=1" gives ".mp4". Text after a "%" or "/" is dropped, so "x.com/y" gives
	 * ".com".
	 */
	public String fileExt(String url) {
		if (url.indexOf("?") > -1) {
			url = url.substring(0, url.indexOf("?"));
		}
		if (url.lastIndexOf(".") == -1) {
			return null;
		} else {
			String ext = url.substring(url.lastIndexOf("."));
			if (ext.indexOf("%") > -1) {
				ext = ext.substring(0, ext.indexOf("%"));
			}
			if (ext.indexOf("/") > -1) {
				ext = ext.substring(0, ext.indexOf("/"));
			}
			return ext.toLowerCase();
		}
	}

	protected void showConnectionWindow() {
		func_grid_layout.setVisibility(View.GONE);
		setting_layout.setVisibility(View.GONE);
		setting_detail_layout.setVisibility(View.GONE);
		setting_group_name_layout.setVisibility(View.GONE);
		setting_reset_layout.setVisibility(View.GONE);
		qr_info.setVisibility(View.GONE);
		con_layout.setVisibility(View.VISIBLE);
		titlebar_connection.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_titlebar_active_icon));
	}

	protected void hideConnectionWindow() {
		func_grid_layout.setVisibility(View.VISIBLE);
		setting_layout.setVisibility(View.VISIBLE);
		setting_detail_layout.setVisibility(View.VISIBLE);
		setting_group_name_layout.setVisibility(View.VISIBLE);
		setting_reset_layout.setVisibility(View.VISIBLE);
		qr_info.setVisibility(View.VISIBLE);
		con_layout.setVisibility(View.GONE);
		titlebar_connection.setBackgroundDrawable(null);
	}

	/**
	 * Get whether file transfering or not
	 * 
	 * @return true-Transfering (a dialog was shown),false-otherwise
	 */
	public boolean checkIfFileTransfering(int type) {
		boolean ret = true;
		boolean bUploading = NovoPresenterActivity.m_commTask.get_bUploading();
		boolean bDownloading = NovoPresenterActivity.m_commTask
				.get_bDownloading();
		if (NovoPresenterActivity.g_is_edition == 4) {
			if (bUploading || bDownloading) {
				switch (type) {
				case 1:
					not_allow_select_another_group_in_file_transfer_dialog
							.show();
					break;
				case 2:
					not_allow_deselect_a_group_in_file_transfer_dialog.show();
					break;
				default:
					ret = false;
					break;
				}
			} else {
				ret = false;
			}
		} else {
			if (bUploading || bDownloading) {
				not_allow_load_a_group_in_file_transfer_dialog.show();
			} else {
				ret = false;
			}
		}
		return ret;
	}

	protected void showTerminateSessionDialog() {
		final Dialog terminate_session_dialog = new Dialog(this,
				R.style.share_note_style);
		terminate_session_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		terminate_session_dialog.setContentView(R.layout.terminate_session_dialog);
		terminate_session_dialog.show();
		Button cancel_terminate = (Button) terminate_session_dialog
				.findViewById(R.id.cancel_terminate);
		Button confirm_terminate = (Button) terminate_session_dialog
				.findViewById(R.id.confirm_terminate);

		cancel_terminate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				terminate_session_dialog.dismiss();
			}
		});

		confirm_terminate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				terminate_session_dialog.dismiss();
				terminateSession();
				// Runs after the session end is requested. The dialog is dismissed first either
				// way.
				unLock();
			}
		});
	}

	protected void terminateSession() {
		int hostID = NovoPresenterActivity.m_commTask.getHostUser();
		Log.i("InternetActivity", "send CMD.REQUEST_SESSION_END");
		// Command 33 asks the connection manager to end the session hosted by hostID.
		NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(
				Common.CMD.REQUEST_SESSION_END, hostID);
	}
	
	protected void sendEmail(File file) {
		Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
				"mailto", "", null));

		Uri uri = Uri.parse("file://" + file.getAbsolutePath());
		emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
		
		startActivity(Intent.createChooser(emailIntent, "Send email..."));
	}
	
	protected void saveScreenshot(boolean isShare) {
		Bitmap bm_new = null;
		// While the QR info is shown, no capture is made and the bitmap stays null. The png write,
		// the share preview and the gallery entry then all work from that null bitmap.
		if (!isShowQrInfo) {
			bm_new = NovoConstant.captureScreenNoTitlebar(browser_layout, screenWidth);
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		String currentDateandTime = sdf.format(new Date());
		// Local variable that hides the field, so getScreenshot's stored path is not changed here.
		String screenshot_path = NovoPresenterActivity.screenshot_folder + "NovoPresenter_" + currentDateandTime + ".png";
		
		if(isShare){
			send_screen_image.setImageBitmap(bm_new);
			// The share name uses an underscore between date and time, and no prefix, unlike a
			// saved screenshot.
			sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
			currentDateandTime = sdf.format(new Date());
			screenshot_path = NovoPresenterActivity.group_share_folder + currentDateandTime + ".png";
		}
		
		NovoConstant.bitmapToPng(bm_new,screenshot_path);
		
		if(NovoPresenterActivity.isConnected && isShare){
			sharing_file = new File(screenshot_path);
			// Share data is only filled when the written file can be read. Otherwise the fields
			// from an earlier share are kept.
			if (sharing_file.isFile() && sharing_file.canRead()) {
				sharing_file_name = sharing_file.getName();
				sharing_data = NovoConstant.fileToByteArray(sharing_file);
			}
		}
		
		if (bm_new != null) {
			NovoConstant.galleryAddPic(InternetActivity.this, screenshot_path);
		}
		if(!isShare)
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.save_screenshot)
							+ NovoPresenterActivity.screenshot_folder,
					Toast.LENGTH_SHORT).show();
	}

	protected void getScreenshot() {
		Bitmap bm_new = null;
		if (!isShowQrInfo) {
			bm_new = NovoConstant.captureScreenNoTitlebar(browser_layout, screenWidth);
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		String currentDateandTime = sdf.format(new Date());
		// Unlike saveScreenshot, this stores the path in the field, does not add it to the gallery
		// and shows no toast.
		screenshot_path = NovoPresenterActivity.screenshot_folder + "NovoPresenter_" + currentDateandTime + ".png";

		NovoConstant.bitmapToPng(bm_new,screenshot_path);
	}

    /**
     * Builds the reduced function item list.
     */
    protected void hideFuncItems() {
        Log.i("InternetActivity", "hideFuncItems");
        // init the function menu list
        boolean bAirNote = false;
        // May be null. State 1 then never enables AirNote, and state 0 still can on a tablet.
        ClientRecord mySelf = NovoPresenterActivity.m_commTask.getMyselfRecord();

        // add the specific process for TW1 and CN
        boolean bSpecial_TW1 = false;
        // getEdition() is only called when the model is 4, because && short-circuits. An edition
        // containing both "TW1" and "CN" sets both flags; either one alone excludes AirNote and
        // forces the 2-item layout.
        if (CommTask.getModel() == 4 && NovoPresenterActivity.m_commTask.getEdition().contains("TW1"))
            bSpecial_TW1 = true;
        boolean bSpecial_CN = false;
        if (CommTask.getModel() == 4 && NovoPresenterActivity.m_commTask.getEdition().contains("CN"))
            bSpecial_CN = true;

        // state 1 marks a model whose version meets its own threshold (model 0 ≥ 2.6, 1 ≥ 3.1, 4 ≥
        // 3.1, 2 ≥ 2.5, 3 ≥ 3.0). Any other model, including 5, stays at 0. The same value later
        // picks the enable rules in updateFunctionItemAnnotation, so both must agree.
        int state = 0;
        if (CommTask.getModel() == 0 && CommTask.double_rva_version >= 2.6)
            state = 1;
        else if (CommTask.getModel() == 1 && CommTask.double_rva_version >= 3.1)
            state = 1;
        else if (CommTask.getModel() == 4 && CommTask.double_rva_version >= 3.1)
            state = 1;
        else if (CommTask.getModel() == 2 && CommTask.double_rva_version >= 2.5)
            state = 1;
        else if (CommTask.getModel() == 3 && CommTask.double_rva_version >= 3.0)
            state = 1;

        switch (state) {
            case 0:
                // Older rule: needs version ≥ 2.3 and a tablet or a presenter. Unlike
                // showFuncItems, this also requires a live connection. Model 5 never gets AirNote.
                if (CommTask.double_rva_version >= 2.3 && NovoPresenterActivity.isConnected && !bSpecial_TW1 && !bSpecial_CN && CommTask.getModel() != 5) {
                    if (NovoPresenterActivity.bTablet || (mySelf != null && NovoConstant.isPresenterState(mySelf.device_state))) {
                        bAirNote = true;
                    }
                }
                break;
            case 1:
                // Newer rule: hosts qualify as well as presenters. mySelf must be non-null even on
                // a tablet.
                if (NovoPresenterActivity.isConnected && mySelf != null && !bSpecial_TW1 && !bSpecial_CN && CommTask.getModel() != 5) {
                    if (NovoPresenterActivity.bTablet || NovoConstant.isHostState(mySelf.device_state) || NovoConstant.isPresenterState(mySelf.device_state)) {
                        bAirNote = true;
                    }
                }
                break;
        }


        // funcCount is the number of base items, and nFuncCount adds the optional annotation slot.
        // When not connected the count stays 4 whatever the model.
        int nFuncCount = 4;
        int funcCount = 4;

        if (NovoPresenterActivity.isConnected) {
            if (CommTask.getModel() == 4 || CommTask.getModel() == 5) {
                funcCount = 3;
                if (bSpecial_TW1 || bSpecial_CN) {
                    funcCount = 2;
                }
            }
        }

        // Each case writes exactly indices 0..funcCount-1. Index funcCount is left for annotation,
        // so each case's fixed item count must equal its case label.
        switch (funcCount) {
            case 4:
                nFuncCount = 4;
                if (bAirNote)
                    ++nFuncCount;
                //function items: voting, screenshot, share, send to email & annotation
                NovoPresenterActivity.funcList_image = new int[nFuncCount];
                NovoPresenterActivity.funcList_image[0] = R.drawable.app_polling;
                NovoPresenterActivity.funcList_image[1] = R.drawable.app_screenshot;
                NovoPresenterActivity.funcList_image[2] = R.drawable.app_share;
                NovoPresenterActivity.funcList_image[3] = R.drawable.app_email;

                NovoPresenterActivity.funcList_imgText = new String[nFuncCount];
                NovoPresenterActivity.funcList_imgText[0] = NovoPresenterActivity.isConnected ? getResources().getString(R.string.open_voting) : getResources().getString(R.string.Edit_Voting);
                NovoPresenterActivity.funcList_imgText[1] = getResources().getString(R.string.screenshot);
                NovoPresenterActivity.funcList_imgText[2] = getResources().getString(R.string.share_screen);
                NovoPresenterActivity.funcList_imgText[3] = getResources().getString(R.string.email);

                // funcCount is the last index when bAirNote is set. Example: funcCount 3 gives
                // arrays of length 4, with annotation at index 3.
                if (bAirNote)
                    NovoPresenterActivity.funcList_imgText[funcCount] = getResources().getString(R.string.Annotate_Projection);

                NovoPresenterActivity.func_item_enable = new boolean[nFuncCount];
                // Voting is always enabled on a tablet. On other devices it needs a connection, a
                // known self record, and a non-host state.
                NovoPresenterActivity.func_item_enable[0] = NovoPresenterActivity.bTablet ? true : (NovoPresenterActivity.isConnected && mySelf != null && !NovoConstant.isHostState(mySelf.device_state)) ? true : false;
                NovoPresenterActivity.func_item_enable[1] = true;
                // Share is only usable while connected. The label of item 0 also switches between
                // open and edit voting on this same flag.
                NovoPresenterActivity.func_item_enable[2] = NovoPresenterActivity.isConnected ? true : false;
                NovoPresenterActivity.func_item_enable[3] = true;
                break;
            case 3:
                nFuncCount = 3;
                if (bAirNote)
                    ++nFuncCount;

                //function items: screenshot, share, send to email & annotation
                NovoPresenterActivity.funcList_image = new int[nFuncCount];
                NovoPresenterActivity.funcList_image[0] = R.drawable.app_screenshot;
                NovoPresenterActivity.funcList_image[1] = R.drawable.app_share;
                NovoPresenterActivity.funcList_image[2] = R.drawable.app_email;

                NovoPresenterActivity.funcList_imgText = new String[nFuncCount];
                NovoPresenterActivity.funcList_imgText[0] = getResources().getString(R.string.screenshot);
                NovoPresenterActivity.funcList_imgText[1] = getResources().getString(R.string.share_screen);
                NovoPresenterActivity.funcList_imgText[2] = getResources().getString(R.string.email);

                if (bAirNote)
                    NovoPresenterActivity.funcList_imgText[funcCount] = getResources().getString(R.string.Annotate_Projection);

                NovoPresenterActivity.func_item_enable = new boolean[nFuncCount];
                NovoPresenterActivity.func_item_enable[0] = true;
                NovoPresenterActivity.func_item_enable[1] = NovoPresenterActivity.isConnected ? true : false;
                NovoPresenterActivity.func_item_enable[2] = true;
                break;
            case 2:
                nFuncCount = 2;
                if (bAirNote)
                    ++nFuncCount;

                //function items: screenshot, send to email & annotation
                NovoPresenterActivity.funcList_image = new int[nFuncCount];
                NovoPresenterActivity.funcList_image[0] = R.drawable.app_screenshot;
                NovoPresenterActivity.funcList_image[1] = R.drawable.app_email;

                NovoPresenterActivity.funcList_imgText = new String[nFuncCount];
                NovoPresenterActivity.funcList_imgText[0] = getResources().getString(R.string.screenshot);
                NovoPresenterActivity.funcList_imgText[1] = getResources().getString(R.string.email);

                if (bAirNote)
                    NovoPresenterActivity.funcList_imgText[funcCount] = getResources().getString(R.string.Annotate_Projection);

                NovoPresenterActivity.func_item_enable = new boolean[nFuncCount];
                NovoPresenterActivity.func_item_enable[0] = true;
                NovoPresenterActivity.func_item_enable[1] = true;
                break;
        }

        // Must run after the arrays are allocated. It addresses the annotation slot as length - 1,
        // which fills its image and overrides its enable flag. Without this call, that image stays
        // 0 and the flag stays false.
        if (bAirNote)
            updateFunctionItemAnnotation(state);

        // update the function menu list
        funcListAdapter = new FuncAdapter(this);
        func_gv.setAdapter(funcListAdapter);
    }

    /**
     * Builds the full function item list.
     */
    protected void showFuncItems() {
        Log.i("InternetActivity", "showFuncItems");
        // init the function menu list
        boolean bAirNote = false;
        ClientRecord mySelf = NovoPresenterActivity.m_commTask.getMyselfRecord();

        // add the specific process for TW1 and CN
        boolean bSpecial_TW1 = false;
        if (CommTask.getModel() == 4 && NovoPresenterActivity.m_commTask.getEdition().contains("TW1"))
            bSpecial_TW1 = true;
        boolean bSpecial_CN = false;
        if (CommTask.getModel() == 4 && NovoPresenterActivity.m_commTask.getEdition().contains("CN"))
            bSpecial_CN = true;

        int state = 0;
        if (CommTask.getModel() == 0 && CommTask.double_rva_version >= 2.6)
            state = 1;
        else if (CommTask.getModel() == 1 && CommTask.double_rva_version >= 3.1)
            state = 1;
        else if (CommTask.getModel() == 4 && CommTask.double_rva_version >= 3.1)
            state = 1;
        else if (CommTask.getModel() == 2 && CommTask.double_rva_version >= 2.5)
            state = 1;
        else if (CommTask.getModel() == 3 && CommTask.double_rva_version >= 3.0)
            state = 1;

        switch (state) {
            case 0:
                // Unlike hideFuncItems, this state-0 rule does not require isConnected. A tablet
                // can therefore get AirNote while offline.
                if (CommTask.double_rva_version >= 2.3 && !bSpecial_TW1 && !bSpecial_CN && CommTask.getModel() != 5) {
                    if (NovoPresenterActivity.bTablet || (mySelf != null && NovoConstant.isPresenterState(mySelf.device_state))) {
                        bAirNote = true;
                    }
                }
                break;
            case 1:
                if (NovoPresenterActivity.isConnected && mySelf != null && !bSpecial_TW1 && !bSpecial_CN && CommTask.getModel() != 5) {
                    if (NovoPresenterActivity.bTablet || NovoConstant.isHostState(mySelf.device_state) || NovoConstant.isPresenterState(mySelf.device_state)) {
                        bAirNote = true;
                    }
                }
                break;
        }

        int nFuncCount = 6;
        int funcCount = 6;

        // When the model is 4, the TW1/CN check overrides the 5-item layout.
        if (CommTask.getModel() == 4) {
            funcCount = 5;
            if (bSpecial_TW1 || bSpecial_CN) {
                funcCount = 2;
            }
        } else if (CommTask.getModel() == 5) {
            funcCount = 3;
        }

        switch (funcCount) {
            case 6:
                nFuncCount = 6;
                if (bAirNote)
                    ++nFuncCount;
                //function items: voting, screenshot, share, send to email, lock, terminate & annotation
                NovoPresenterActivity.funcList_image = new int[nFuncCount];
                NovoPresenterActivity.funcList_image[0] = R.drawable.app_polling;
                NovoPresenterActivity.funcList_image[1] = R.drawable.app_screenshot;
                NovoPresenterActivity.funcList_image[2] = R.drawable.app_share;
                NovoPresenterActivity.funcList_image[3] = R.drawable.app_email;
                // The lock icon follows the current isLock value, so the menu must be rebuilt
                // whenever the lock toggles.
                NovoPresenterActivity.funcList_image[4] = NovoPresenterActivity.isLock ? R.drawable.app_lockscreen : R.drawable.app_ulockscreen;
                NovoPresenterActivity.funcList_image[5] = R.drawable.app_terminate;


                NovoPresenterActivity.funcList_imgText = new String[nFuncCount];
                NovoPresenterActivity.funcList_imgText[0] = NovoPresenterActivity.isConnected ? getResources().getString(R.string.open_voting) : getResources().getString(R.string.Edit_Voting);
                NovoPresenterActivity.funcList_imgText[1] = getResources().getString(R.string.screenshot);
                NovoPresenterActivity.funcList_imgText[2] = getResources().getString(R.string.share_screen);
                NovoPresenterActivity.funcList_imgText[3] = getResources().getString(R.string.email);
                NovoPresenterActivity.funcList_imgText[4] = getResources().getString(R.string.lock_students_tablet);
                NovoPresenterActivity.funcList_imgText[5] = getResources().getString(R.string.terminate_session);

                if (bAirNote)
                    NovoPresenterActivity.funcList_imgText[funcCount] = getResources().getString(R.string.Annotate_Projection);


                NovoPresenterActivity.func_item_enable = new boolean[nFuncCount];
                NovoPresenterActivity.func_item_enable[0] = NovoPresenterActivity.bTablet ? true : (NovoPresenterActivity.isConnected && mySelf != null && !NovoConstant.isHostState(mySelf.device_state)) ? true : false;
                NovoPresenterActivity.func_item_enable[1] = true;
                NovoPresenterActivity.func_item_enable[2] = true;
                NovoPresenterActivity.func_item_enable[3] = true;
                // Lock and terminate are only enabled for the host on version 1.3 or later. Item 5
                // uses the same rule.
                NovoPresenterActivity.func_item_enable[4] = checkIfIsHost() && CommTask.double_rva_version >= 1.3 ? true : false;
                NovoPresenterActivity.func_item_enable[5] = checkIfIsHost() && CommTask.double_rva_version >= 1.3 ? true : false;

                break;
            case 5:
                nFuncCount = 5;
                if (bAirNote)
                    ++nFuncCount;

                //function items: screenshot, share, send to email, lock, terminate & annotation
                NovoPresenterActivity.funcList_image = new int[nFuncCount];
                NovoPresenterActivity.funcList_image[0] = R.drawable.app_screenshot;
                NovoPresenterActivity.funcList_image[1] = R.drawable.app_share;
                NovoPresenterActivity.funcList_image[2] = R.drawable.app_email;
                NovoPresenterActivity.funcList_image[3] = NovoPresenterActivity.isLock ? R.drawable.app_lockscreen : R.drawable.app_ulockscreen;
                NovoPresenterActivity.funcList_image[4] = R.drawable.app_terminate;

                NovoPresenterActivity.funcList_imgText = new String[nFuncCount];
                NovoPresenterActivity.funcList_imgText[0] = getResources().getString(R.string.screenshot);
                NovoPresenterActivity.funcList_imgText[1] = getResources().getString(R.string.share_screen);
                NovoPresenterActivity.funcList_imgText[2] = getResources().getString(R.string.email);
                NovoPresenterActivity.funcList_imgText[3] = getResources().getString(R.string.lock_students_tablet);
                NovoPresenterActivity.funcList_imgText[4] = getResources().getString(R.string.terminate_session);

                if (bAirNote)
                    NovoPresenterActivity.funcList_imgText[funcCount] = getResources().getString(R.string.Annotate_Projection);

                NovoPresenterActivity.func_item_enable = new boolean[nFuncCount];
                NovoPresenterActivity.func_item_enable[0] = true;
                NovoPresenterActivity.func_item_enable[1] = true;
                NovoPresenterActivity.func_item_enable[2] = true;
                // Same host/version rule as in the 6-item layout, shifted down one index because
                // voting is absent.
                NovoPresenterActivity.func_item_enable[3] = checkIfIsHost() && CommTask.double_rva_version >= 1.3 ? true : false;
                NovoPresenterActivity.func_item_enable[4] = checkIfIsHost() && CommTask.double_rva_version >= 1.3 ? true : false;
                break;
            // Only model 5 reaches this case. bAirNote is always false for model 5, so no
            // annotation slot is ever added here.
            case 3:
                nFuncCount = 3;
                if (bAirNote)
                    ++nFuncCount;

                //function items: screenshot, share & send to email
                NovoPresenterActivity.funcList_image = new int[nFuncCount];
                NovoPresenterActivity.funcList_image[0] = R.drawable.app_screenshot;
                NovoPresenterActivity.funcList_image[1] = R.drawable.app_share;
                NovoPresenterActivity.funcList_image[2] = R.drawable.app_email;

                NovoPresenterActivity.funcList_imgText = new String[nFuncCount];
                NovoPresenterActivity.funcList_imgText[0] = getResources().getString(R.string.screenshot);
                NovoPresenterActivity.funcList_imgText[1] = getResources().getString(R.string.share_screen);
                NovoPresenterActivity.funcList_imgText[2] = getResources().getString(R.string.email);

                NovoPresenterActivity.func_item_enable = new boolean[nFuncCount];
                NovoPresenterActivity.func_item_enable[0] = true;
                NovoPresenterActivity.func_item_enable[1] = true;
                NovoPresenterActivity.func_item_enable[2] = true;
                break;
            case 2:
                nFuncCount = 2;
                if (bAirNote)
                    ++nFuncCount;

                //function items: screenshot, send to email & annotation
                NovoPresenterActivity.funcList_image = new int[nFuncCount];
                NovoPresenterActivity.funcList_image[0] = R.drawable.app_screenshot;
                NovoPresenterActivity.funcList_image[1] = R.drawable.app_email;

                NovoPresenterActivity.funcList_imgText = new String[nFuncCount];
                NovoPresenterActivity.funcList_imgText[0] = getResources().getString(R.string.screenshot);
                NovoPresenterActivity.funcList_imgText[1] = getResources().getString(R.string.email);

                if (bAirNote)
                    NovoPresenterActivity.funcList_imgText[funcCount] = getResources().getString(R.string.Annotate_Projection);

                NovoPresenterActivity.func_item_enable = new boolean[nFuncCount];
                NovoPresenterActivity.func_item_enable[0] = true;
                NovoPresenterActivity.func_item_enable[1] = true;
                break;
        }
        if (bAirNote)
            updateFunctionItemAnnotation(state);
        // update the function menu list
        funcListAdapter = new FuncAdapter(this);
        func_gv.setAdapter(funcListAdapter);
    }

    /**
     * Fills the last slot of the three arrays with the annotation item for the given state.
     * Callers must size the arrays with that slot first. If the self record is null, nothing is
     * written.
     */
    private void updateFunctionItemAnnotation(int state) {
        int enableImageId = R.drawable.app_enable_annotatation;
        int disableImageId = R.drawable.app_disable_annotatation;
        ClientRecord myself = NovoPresenterActivity.m_commTask.getMyselfRecord();
        // the annotation item is always the last one in the list
        int index = NovoPresenterActivity.funcList_image.length - 1;
        if (myself != null) {
            switch (state) {
                case 0:
                    if (NovoConstant.isPresenterState(myself.device_state)) {
                        // The icon is shown as enabled unless airnoteState is 22. This is
                        // independent of whether the item can be tapped.
                        boolean showFlag = (MarkersActivity.airnoteState != Common.ANNOTATION_CMD.NOT_AVAILABLE);
                        NovoPresenterActivity.funcList_image[index] = showFlag ? enableImageId : disableImageId;
                        NovoPresenterActivity.funcList_imgText[index] = getResources().getString(R.string.Annotate_Projection);

                        // decide whether the AirNote item is enabled
                        boolean bEnableAirnote = false;
                        // In state 0, a presenter needs an existing presenter plus an airnoteState
                        // of 20 or 21, or must be the current airnote user itself.
                        if (NovoPresenterActivity.m_commTask.presenterExist() && (MarkersActivity.airnoteState == Common.ANNOTATION_CMD.IN_USE
                                || MarkersActivity.airnoteState == Common.ANNOTATION_CMD.AVAILABLE
                                || myself.device_id == MarkersActivity.airnoteUserId))
                            bEnableAirnote = true;

                        NovoPresenterActivity.func_item_enable[index] = bEnableAirnote;
                    } else {
                        // Non-presenters in state 0 only see the enabled icon, and can only tap
                        // it, when airnoteState is 21.
                        boolean showFlag = (MarkersActivity.airnoteState == Common.ANNOTATION_CMD.AVAILABLE);
                        NovoPresenterActivity.funcList_image[index] = showFlag ? enableImageId : disableImageId;
                        NovoPresenterActivity.funcList_imgText[index] = getResources().getString(R.string.Annotate_Projection);

                        // decide whether the AirNote item is enabled
                        boolean bEnableAirnote = false;
                        if (NovoPresenterActivity.m_commTask.presenterExist() && MarkersActivity.airnoteState == Common.ANNOTATION_CMD.AVAILABLE)
                            bEnableAirnote = true;

                        NovoPresenterActivity.func_item_enable[index] = bEnableAirnote;
                    }
                    break;
                case 1:
                    // In state 1, hosts are treated like presenters.
                    if (NovoConstant.isHostState(myself.device_state) || NovoConstant.isPresenterState(myself.device_state)) {
                        boolean showFlag = (MarkersActivity.airnoteState != Common.ANNOTATION_CMD.NOT_AVAILABLE);
                        NovoPresenterActivity.funcList_image[index] = showFlag ? enableImageId : disableImageId;
                        NovoPresenterActivity.funcList_imgText[index] = getResources().getString(R.string.Annotate_Projection);

                        // decide whether the AirNote item is enabled
                        boolean bEnableAirnote = false;
                        // Hosts and presenters here only need a presenter to exist. Unlike state
                        // 0, airnoteState and the user id are not checked.
                        if (NovoPresenterActivity.m_commTask.presenterExist())
                            bEnableAirnote = true;

                        NovoPresenterActivity.func_item_enable[index] = bEnableAirnote;
                    } else {
                        // Other roles in state 1 follow the same 21-only rule as in state 0.
                        boolean showFlag = (MarkersActivity.airnoteState == Common.ANNOTATION_CMD.AVAILABLE);
                        NovoPresenterActivity.funcList_image[index] = showFlag ? enableImageId : disableImageId;
                        NovoPresenterActivity.funcList_imgText[index] = getResources().getString(R.string.Annotate_Projection);

                        // decide whether the AirNote item is enabled
                        boolean bEnableAirnote = false;
                        if (NovoPresenterActivity.m_commTask.presenterExist() && MarkersActivity.airnoteState == Common.ANNOTATION_CMD.AVAILABLE)
                            bEnableAirnote = true;

                        NovoPresenterActivity.func_item_enable[index] = bEnableAirnote;
                    }

                    break;
            }
        }
    }

    private ListView setting_xml_listview;
    private Bitmap snapshot;

    //YouTube
    private ToDoDB myToDoDB;
    private ImageView video_play_pause;
    private ImageView web_back;
    private ImageView web_next;
    private TextView processing;
    private CameraManager cameraManager;
    private CaptureHandler captureHandler;
    final Runnable scan_runnable;


    public void loadXmlList(){
        // The shared xml list is cleared only when the folder exists. The adapter is replaced only
        // when at least one ".xml" file is found, so an empty folder leaves the previous adapter
        // on screen.
        if (NovoPresenterActivity.xml_folder !=null) {
            File f = new File(NovoPresenterActivity.xml_folder);
            if (f.exists() == true) {
                NovoPresenterActivity.xml_lis.clear();
                File[] files = f.listFiles();
                for (int i = 0; i < files.length; i++) {
                    String file_name = files[i].getAbsolutePath();
                    if (file_name.toLowerCase().endsWith(".xml")) {
                        NovoPresenterActivity.xml_lis.add(file_name);
                    }
                }
                if(NovoPresenterActivity.xml_lis.size()>0){
                    NovoPresenterActivity.setting_xml_adapter = new SettingXMLAdapter(InternetActivity.this, NovoPresenterActivity.xml_lis, "", "InternetActivity");
                    setting_xml_listview.setAdapter(NovoPresenterActivity.setting_xml_adapter);
                }
            }
        }
    }
    /**
     * Sends the current snapshot as JPEG over the data connection. Returns false when sending is
     * disabled, no data connection exists, there is no snapshot, the image is too large, or the
     * frame matches the previous one by length.
     */
    protected boolean sendImage(){

        boolean bSent = false;
        Log.e("InternetActivity", "call sendImage() canSendImageData:"+NovoPresenterActivity.canSendImageData);
        if(!NovoPresenterActivity.canSendImageData) return bSent;

        if (NovoPresenterActivity.m_commTask.m_dataThread.isDataConnected() == false) {
            Log.i("InternetActivity", "refreshProjection -> isDataConnected == false");

        } else if(snapshot!=null){
            fBytes = null;
            try {

                ByteArrayOutputStream stream = new ByteArrayOutputStream();

                snapshot.compress(Bitmap.CompressFormat.JPEG, NovoPresenterActivity.quality_ratio, stream);
                fBytes = stream.toByteArray();

                // Recompress with lower quality while the image is still too large
                if(fBytes.length>1000000){
                    stream.flush();
                    stream.reset();
                    if(NovoPresenterActivity.quality_ratio>90){
                        snapshot.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                    }else{
                        snapshot.compress(Bitmap.CompressFormat.JPEG, 50, stream);
                    }

                    fBytes = stream.toByteArray();
                }

                // Second fallback: a fixed quality of 40, used only if the earlier pass still left
                // more than 1,000,000 bytes.
                if(fBytes.length>1000000){
                    stream.flush();
                    stream.reset();
                    snapshot.compress(Bitmap.CompressFormat.JPEG, 40, stream);

                    fBytes = stream.toByteArray();
                }

                // An image still over the limit after the quality-40 pass is dropped. No data is
                // handed to the data thread, and false is returned.
                if(fBytes.length>1000000){
                    return false;
                }

                // The first frame is always kept and sent. Its bytes are copied into previousBytes
                // so the next call has something to compare against.
                if(previousBytes==null){
                    System.out.println("previousBytes=null");
                    previousBytes = new byte[fBytes.length];
                    for(int i=0;i<fBytes.length;i++)
                        previousBytes[i]=fBytes[i];
                }else{
                    Log.e("InternetActivity", "stream => fBytes = "+ fBytes.length);
                    Log.e("InternetActivity", "stream => previousBytes = "+ previousBytes.length);
                    // Two frames count as the same image when their compressed lengths match; the
                    // byte contents are not compared. A changed frame with the same JPEG length is
                    // therefore skipped and returns false.
                    if(fBytes.length==previousBytes.length){
                        System.out.println("the same image, dont send");
                        return false;
                    }
                    System.out.println("different image, should send");
                    // previousBytes is replaced only when a frame is actually going to be sent, so
                    // the next comparison is against the last frame sent.
                    previousBytes = new byte[fBytes.length];
                    for(int i=0;i<fBytes.length;i++)
                        previousBytes[i]=fBytes[i];
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // bSent becomes true even when the data thread is not ready and nothing is handed
            // over. True only means a frame got past the size and duplicate checks.
            boolean canSend = NovoPresenterActivity.m_commTask.m_dataThread.isReadyToSend();
            if (canSend) {
                NovoPresenterActivity.m_commTask.m_dataThread.setFileForDisplay(fBytes);
            }else {
                Log.e("InternetActivity", "999can't send at the same time.");
            }
            bSent = true;
        }

        return bSent;

    }

    /**
     * Clears every popup flag, including the shared connection and device-list flags, then redraws
     * once through updateLayout.
     */
    protected void hidePopupWindow(){
        NovoPresenterActivity.isShowConnectionLayout = false;
        isShowSetting = false;
        isShowSettingDetail  = false;
        isShowSettingQuality = false;
        isShowSettingMirrorQuality = false;
        isShowSettingLookup = false;
        isShowSettingPassword = false;
        isShowReset = false;
        NovoPresenterActivity.isShowDeviceList = false;
        updateLayout();
    }
    protected void updatePreviousNextButton(){

        if(webView1.canGoBack()){
            web_back.setImageResource(R.drawable.btn_prev_active_state);

        }else{
            web_back.setImageResource(R.drawable.btn_prev);
        }

        if(webView1.canGoForward()){
            web_next.setImageResource(R.drawable.btn_next_active_state);

        }else{
            web_next.setImageResource(R.drawable.btn_next);
        }
    }

    protected void click_youtube_stop(){
        Log.i("InternetActivity", "video_stop state ="+state);
        state = 1;
        isFirstOpen = true;
        Log.e("InternetActivity", "SEND_EXIT");
        // The stop command is sent only while YouTube playback is active. The icon is still reset
        // to play and the dialog still closes either way.
        if(isPlayYoutube)
            NovoPresenterActivity.m_commTask.sendYoutubeURL(Common.CMD.PLAY_YOUTUBE, 0, 6, video_id);
        updateStateIcon();
        youtube_dialog.dismiss();
    }

    protected void updateStateIcon(){
        // States 1 and 3 show the play icon and state 2 shows pause. Any other value leaves the
        // icon as it is.
        switch (state){
            case 1:
            case 3:
                video_play_pause.setImageDrawable(getResources().getDrawable(R.drawable.video_play));
                break;
            case 2:
                video_play_pause.setImageDrawable(getResources().getDrawable(R.drawable.video_pause));
                break;
        }

    }
    protected void closeQRcode(){
        Log.i("InternetActivity", "to close qr scan");
        con_input_method.setBackgroundResource(R.drawable.btn_toggle_right);
        con_qr_code.setTextColor(getResources().getColor(R.color.black));
        con_manual_input.setTextColor(getResources().getColor(R.color.white));

        if(cameraManager !=null)
            cameraManager.release();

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

    protected void click_cancel_reconnection(){
        // Retries are stopped and the close timer removed before disconnecting, so neither can act
        // on the torn-down session.
        NovoPresenterActivity.m_commTask.setStopRetry(true);
        reconnection_dialog.dismiss();
        closeReconnectionHandler.removeCallbacks(close_reconnection_runnable);
        click_disconnect();
    }

    protected void openQRcode(){
        Log.i("InternetActivity", "to open qr scan");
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

    protected void click_connect(){
        // An empty IP field falls back to the last IP saved in settings before validation runs.
        if(!NovoPresenterActivity.settings.getString("input_ip", "").isEmpty() && input_ip.getText().length()==0)
            input_ip.setText(NovoPresenterActivity.settings.getString("input_ip", ""));

        // Validation order is PIN (only when required), then IP, then a name that is non-empty
        // after trimming. Only the first failing check shows a toast.
        if( isPinRequire.isChecked() && input_pin.getText().toString().length() == 0){
            Toast.makeText(InternetActivity.this, R.string.invalid_pin, Toast.LENGTH_SHORT).show();
        } else if (input_ip.getText().toString().length() == 0) {
            Toast.makeText(InternetActivity.this, R.string.invalid_ip, Toast.LENGTH_SHORT).show();
        }else if(input_name.getText().toString().trim().length()==0){
            Toast.makeText(InternetActivity.this, R.string.please_input_name, Toast.LENGTH_SHORT).show();
        }else {
            if(cameraManager!=null) {
                Log.e("InternetActivity", "release camera");
                cameraManager.release();
                NovoPresenterActivity.isQRScan = false;
            }

            // This length check uses the untrimmed name, so a name over 30 characters is not sent
            // and the limit toast is shown instead.
            if(input_name.getText().toString().length()>0 && input_name.getText().toString().length()<=30){
                processing.setText(getString(R.string.connecting));

                connectHandler.post(connect_runnable);

                con_qrcode_layout.setVisibility(View.GONE);
                connectionInput_layout.setVisibility(View.GONE);
                progress_layout.setVisibility(View.VISIBLE);
                con_input_method.setVisibility(View.INVISIBLE);
                wifi_icon.setVisibility(View.GONE);
                alignIpLeft(10);

                // The entered name passes through NovoConstant.getNewName before it is sent. The
                // reply arrives on m_msgHandler.
                NovoConstant.connectWithName(input_ip.getText().toString(), NovoConstant.getNewName(input_name.getText().toString()), input_pin.getText().toString(), m_msgHandler, isPinRequire.isChecked());
            }

            if(input_name.getText().toString().length()>30){
                Toast.makeText(InternetActivity.this, R.string.max_name_limit, Toast.LENGTH_SHORT).show();
            }

            if(input_name.getText().toString().length()==0){
                Toast.makeText(InternetActivity.this, R.string.please_input_name, Toast.LENGTH_SHORT).show();
            }
        }
    }

    protected void qrcodeScan(){
        // The isQRScan guard stops a second CameraManager from being created while one is active.
        // closeQRcode and click_connect clear the flag after releasing the camera.
        if(!NovoPresenterActivity.isQRScan){
            cameraManager = new CameraManager();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cameraPreview.getLayoutParams();
            // The preview view is sized to the camera manager's static preview dimensions before
            // it is attached, so the view matches the frames it shows.
            params.width = CameraManager.previewWidth;
            params.height = CameraManager.previewHeight;
            cameraPreview.setLayoutParams(params);
            cameraPreview.postInvalidate();
            cameraManager.setScanType(1);

            captureHandler = new CaptureHandler(cameraManager, this, new OnDecoded());
            cameraManager.requestNextFrame(new PreviewCallback(captureHandler, cameraManager));

            cameraPreview.setCameraManager(cameraManager);
            boundingView.setCameraManager(cameraManager);

            NovoPresenterActivity.isQRScan = true;
        }
    }

    private void initUrlDb(){
        urlDb = new UrlDB(this);
        urlDb.select();
    }


    protected void unLock(){
        NovoPresenterActivity.isLock = false;
        checkFuncItems();
    }
    /**
     * Resets the whole session: per-connection static state, the title bar, the host lock, voting
     * data and the screen-on flag. It then reloads the list of known addresses.
     */
    protected void click_disconnect(){

        // Blocks reconnecting for 3000 ms after a disconnect. The delayed runnable is what turns
        // m_can_connect back on.
        m_can_connect = false;
        // Allow connecting again after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                m_can_connect = true;
            }
        }, 3000);

        connected_pin_status.setVisibility(View.INVISIBLE);
        NovoPresenterActivity.m_presenter_count = 0;
        NovoPresenterActivity.m_is_system_busy = false;
        share_url.setVisibility(View.GONE);
        play_url.setVisibility(View.GONE);
        // Cancels any upload in progress by running the cancel button's own click handler.
        cancel_upload.performClick();
        titlebar_uploading.setVisibility(View.GONE);
        titlebar_uploading_seperator.setVisibility(View.GONE);
        NovoPresenterActivity.m_commTask.set_bCancelDownloading(true);
        NovoPresenterActivity.showUsers = 1;
        NovoPresenterActivity.previous_xml_file = null;
        NovoPresenterActivity.isFullScreen = true;

        // The unlock command goes to the connection manager only when this client is the host and
        // the session is locked. The local unlock below always runs.
        if(checkIfIsHost()){
            int hostID = NovoPresenterActivity.m_commTask.getHostUser();
            if(NovoPresenterActivity.isLock){
                Log.i("InternetActivity", "send unlock");
                NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.SCREEN_LOCK_UNLOCK, hostID, 1);
            }

        }

        unLock();

        saveSSID(m_wifiMgr);
        // The PIN is read from the title bar before that text is cleared further down. Moving this
        // after the setText("") calls would save nothing.
        if(titlebar_pin.getText().toString().length()>0) savePin(titlebar_pin.getText().toString());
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

        // isConnected is set to false only after NovoConstant.disconnect has run with the saved
        // settings.
        NovoConstant.disconnect(settings);
        NovoPresenterActivity.isConnected = false;
        NovoPresenterActivity.stopMediaProjection();

        titlebar_preview.setImageResource(R.drawable.titlebar_present_nolink);

        titlebar_preview.setVisibility(View.GONE);

        titlebar_list_seperator.setVisibility(View.GONE);
        if(NovoPresenterActivity.g_is_edition==2){
            titlebar_preview.setVisibility(View.GONE);
            titlebar_list_seperator.setVisibility(View.GONE);
        }
        checkConnection();
        connected_result_layout.setVisibility(View.GONE);

        con_input_method.setVisibility(View.VISIBLE);

        getListOfIPAddress();

        // The wifi icon appears only when the IP text holds a "(" and does not show the connected
        // label. The IP field's left offset, 49 or 10, follows the icon's visibility.
        if(!input_ip.getText().toString().contains(getString(R.string.connected)) && input_ip.getText().toString().indexOf("(")!=-1){
            wifi_icon.setVisibility(View.VISIBLE);
            alignIpLeft(49);
        }else{
            wifi_icon.setVisibility(View.GONE);
            alignIpLeft(10);
        }

        // When the connection panel is open, it is restored to the input mode recorded in
        // connectFrom: 1 means QR scan, anything else means manual entry.
        if(NovoPresenterActivity.isShowConnectionLayout){
            if(NovoPresenterActivity.connectFrom ==1){
                openQRcode();
            }else
                closeQRcode();
        }

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // 投票題目後，要清空
        VotingActivity.questionData = null;
        VotingActivity.isVotingStarted = false;

    }
    private void savePin(final String pin){
        // A PIN of "0" is never stored.
        if(pin.equals("0")) return;
        SharedPreferences.Editor PE = settings.edit();
        PE.putString("pin", pin);
        PE.commit();
        Log.i("InternetActivity", "save pin:"+pin);
    }
    protected String limitNameLength(String name){
        // Names longer than 30 characters are cut to 27 characters plus "...", so the result is
        // exactly 30. A 35-character name becomes 27 characters followed by "...".
        return name.length()>30? name.substring(0,27)+"...": name;
    }

    //Internet
    protected boolean updateFavoriteIcon(String url){
        boolean existUrl = false;
        System.out.println("query url:"+url+"@@@");
        if(myToDoDB.queryUrl(url)>0){

            favorite.setImageResource(R.drawable.btn_bookmark_added);
            existUrl = true;
        }else{

            favorite.setImageResource(R.drawable.btn_bookmark);
        }
        return existUrl;
    }
    protected void startScan(){
        Log.i("InternetActivity", "start scan");
        scanHandler.post(scan_runnable);
        // Only lookup entries survive a new scan. index is stepped back after each removal so the
        // element that slides into that slot is still checked.
        for(int index=0;index<NovoPresenterActivity.listOfIpRoom.size();index++){
            IpRoom ir = NovoPresenterActivity.listOfIpRoom.get(index);
            if(!ir.isLookupIp) {
                NovoPresenterActivity.listOfIpRoom.remove(index);
                index--;
            }
        }

        processing.setText(getString(R.string.please_wait));

        con_qrcode_layout.setVisibility(View.GONE);
        connectionInput_layout.setVisibility(View.GONE);
        progress_layout.setVisibility(View.VISIBLE);
        wifi_icon.setVisibility(View.GONE);
        alignIpLeft(10);

        // isScanFinish is cleared before the scan starts, so a result that arrives early is not
        // read as the end of this scan.
        isScanFinish = false;

        NovoPresenterActivity.m_commTask.start_scan();
    }

    /**
     * Rebuilds the address list in this order: scanned devices, then previously connected IPs not
     * found by the scan, then lookup entries. Scanned entries with a null IP are skipped.
     */
    private void getListOfIPAddress(){
        NovoPresenterActivity.scanIpList.clear();
        NovoPresenterActivity.listOfIpRoom.clear();
        int length = NovoPresenterActivity.m_commTask.get_scaned_ip_address_num();

        for(int i=0;i<length;i++){
            Log.e("InternetActivity", "scaned ip = "+ NovoPresenterActivity.m_commTask.get_rva_ip_address(i));
            Log.e("InternetActivity", "scaned room name = "+ NovoPresenterActivity.m_commTask.get_rva_room_name(i));
            if(NovoPresenterActivity.m_commTask.get_rva_ip_address(i)!=null) {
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

        if(NovoPresenterActivity.m_lookup_ip_list!=null){
            for(int i=0;i<NovoPresenterActivity.m_lookup_ip_list.size();i++){
                NovoPresenterActivity.listOfIpRoom.add(NovoPresenterActivity.m_lookup_ip_list.get(i));
            }
        }

        ipAdapter = new IpListViewAdapter(this, NovoPresenterActivity.listOfIpRoom);
        ip_list.setAdapter(ipAdapter);

    }

    private void addConnectedToList(){
        if(NovoPresenterActivity.connectedIpInDB!=null && NovoPresenterActivity.connectedIpInDB.size()>0){
            for(int i=0;i<NovoPresenterActivity.connectedIpInDB.size();i++){

                System.out.println("connectedIpInDB.get(i)"+NovoPresenterActivity.connectedIpInDB.get(i));
                boolean isInScanList = false;

                for(int j=0;j<NovoPresenterActivity.scanIpList.size();j++){
                    System.out.println("scanIpList.get(j)"+NovoPresenterActivity.scanIpList.get(j));
                    // Scanned entries are reduced to the bare IP with getIpOnly before comparing.
                    // Stored IPs are compared as they are, so a match needs the stored value to be
                    // a plain IP too.
                    if(NovoConstant.getIpOnly(NovoPresenterActivity.scanIpList.get(j)).equals(NovoPresenterActivity.connectedIpInDB.get(i))){
                        isInScanList = true;
                        break;
                    }
                }

                if(!isInScanList){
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
    private LinearLayout setting_lookup_layout;
    private LinearLayout setting_mirror_quality_layout;
    private LinearLayout setting_password_layout;
    private LinearLayout setting_quality_layout;
    public TouchViewInternet touchView;


    /**
     * Rebuilds the overlay stack from the show flags on every call. Views are removed and re-added
     * because each addView draws over the ones before it, so the order below sets which panel is
     * on top.
     */
    protected void updateLayout() {

        browser_layout.removeAllViews();

        System.out.println("circle_plate_layout.VISIBLE:" + circle_plate_layout.VISIBLE);

        // Drawing mode stacks the touch layer, the drawing and the circle plate, in that order.
        // Each may be null and is then left out; otherwise the start page is shown.
        if (isShowCircle) {
            System.out.println("add drawing");
            if (touchView != null) {
                browser_layout.addView(touchView);
            }
            if (drawing != null) {
                browser_layout.addView(drawing);
            }
            if (circle_plate_layout != null) {
                browser_layout.addView(circle_plate_layout);
            }
        }
        else {
            System.out.println("add first_layout");
            browser_layout.addView(first_layout);
        }

        // The connection layout is added in both modes, so later panels always sit above it.
        browser_layout.addView(con_layout);

        // The user list is only attached while connected and the device list is on; in every other
        // case its window is hidden so it does not stay open after disconnecting.
        if (NovoPresenterActivity.getTitlebarUserList() != null) {
            if (NovoPresenterActivity.isConnected && NovoPresenterActivity.isShowDeviceList) {
                browser_layout.addView(NovoPresenterActivity
                        .getTitlebarUserList());
            }
            else {
                NovoPresenterActivity.getTitlebarUserList().hideUserWindow();
            }
        }
        if (NovoPresenterActivity.isShowConnectionLayout) {
            showConnectionWindow();
            titlebar_connection
                    .setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.bg_titlebar_active_icon));
        }
        else {
            hideConnectionWindow();
            titlebar_connection.setBackgroundDrawable(null);
        }

        if (isShowFuncList) {
            titlebar_funcList.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.bg_titlebar_active_icon));
            browser_layout.addView(func_grid_layout);
        }
        else {
            titlebar_funcList.setBackgroundDrawable(null);
        }

        // Each settings panel is added independently, so several flags set at once stack their
        // panels, with the later one on top.
        if (isShowSetting) {
            browser_layout.addView(setting_layout);
        }

        if (isShowSettingPassword) {
            browser_layout.addView(setting_password_layout);
        }

        if (isShowSettingDetail) {
            browser_layout.addView(setting_detail_layout);
        }

        if (isShowSettingGroup) {
            browser_layout.addView(setting_group_name_layout);
        }

        if (isShowSettingQuality) {
            browser_layout.addView(setting_quality_layout);
        }

        if (isShowSettingMirrorQuality) {
            browser_layout.addView(setting_mirror_quality_layout);
            // Radio state is refreshed each time the panel is shown so it matches the stored
            // quality.
            updateMirrorValue();
        }

        if (isShowSettingLookup) {
            browser_layout.addView(setting_lookup_layout);
        }



        if (isShowReset) {
            browser_layout.addView(setting_reset_layout);
        }

        // The settings icon stays highlighted while any of these sub-panels is open. The password
        // and lookup panels do not affect it.
        if (isShowSetting || isShowSettingDetail || isShowReset
                || isShowSettingGroup || isShowSettingQuality || isShowSettingMirrorQuality
                ) {
            titlebar_setting.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.bg_titlebar_active_icon));
        }
        else {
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

        // A locked session covers the screen for every participant except the host. Any open
        // received-file dialog is dismissed so it is not left above the lock layer.
        if (NovoPresenterActivity.isConnected && NovoPresenterActivity.isLock) {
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

        // Runs last, after all views are back in place.
        checkConnection();
    }

    /**
     * Does nothing when no dialog was created or it is already closed.
     */
    private void closeReceivedDialog() {
        if (receivedFileDialog != null && receivedFileDialog.isShowing()) {
            receivedFileDialog.dismiss();
        }
    }
    /**
     * Only stored values 1 to 3 map to a button. Any other value leaves the current selection
     * unchanged.
     */
    private void updateMirrorValue() {
        int mirror_quality = getMirrorQuality();
        Log.i("InternetActivity", "get mirror_quality:" + mirror_quality);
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
    private Cursor myCursor;
    private int _id;

    /**
     * Saves the current page as a favorite. An empty address field does nothing.
     */
    private void addTodo() {
        if (!url.getText().toString().equals("")) {
            Bitmap icon = webView1.getFavicon();
            System.out.println("addTodo icon:" + icon);
            // A true result means the address is already stored, so no duplicate is inserted.
            if (updateFavoriteIcon(url.getText().toString())) {
                Toast.makeText(InternetActivity.this, R.string.already_existed,
                        Toast.LENGTH_SHORT).show();
            }
            else {
                String title = webView1.getTitle();
                System.out.println("add url:" + url.getText().toString() + "@@@");
                myToDoDB.insert(url.getText().toString(), title, icon);
                // Requery so the cursor includes the new row before the icon lookup below reads
                // it.
                myCursor.requery();
                updateFavoriteIcon(url.getText().toString());
                Toast.makeText(this,
                        getString(R.string.add) + url.getText().toString(),
                        Toast.LENGTH_SHORT).show();
            }
            // Reset after both branches, whether or not a row was added.
            _id = 0;
        }
    }

    /**
     * Stored under the same preferences file and key that getRemindDownloadNovoConnectApp reads.
     */
    private void saveRemindDownloadNovoConnectApp(boolean b) {
        Log.i("InternetActivity", "saveRemindDownloadNovoConnectApp b:" + b);
        SharedPreferences settings = getSharedPreferences(
                "CONNECTED_INFO", 0);
        SharedPreferences.Editor PE = settings.edit();
        PE.putBoolean("RemindDownloadNovoConnectApp", b);
        PE.commit();
    }

    /**
     * Defaults to true, so the reminder shows until the user opts out.
     */
    public boolean getRemindDownloadNovoConnectApp() {
        SharedPreferences sharedPreferences = getSharedPreferences(
                "CONNECTED_INFO", 0);
        return sharedPreferences.getBoolean(
                "RemindDownloadNovoConnectApp", true);
    }

    /**
     * Every button closes the dialog and saves the opt-out. The link and the go button also open
     * the given page.
     */
    private void showDownloadNovoConnectAppDialog(final String url) {
        final Dialog download_novoconnect_app_dialog = new Dialog(InternetActivity.this,
                R.style.share_note_style);
        download_novoconnect_app_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        download_novoconnect_app_dialog.setContentView(R.layout.download_novoconnect_app_dialog);
        download_novoconnect_app_dialog.show();
        final CheckBox checkBox_remind = (CheckBox) download_novoconnect_app_dialog.findViewById(R.id.checkBox_remind);


        TextView text_download = (TextView) download_novoconnect_app_dialog.findViewById(R.id.text_download);

        String download_novoconnect_app = getResources().getString(R.string.download_novoconnect_app);
        Log.i("InternetActivity", "download_novoconnect_app:" + download_novoconnect_app);


        text_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_novoconnect_app_dialog.dismiss();
                // The check box means "don't remind", so its negation is what gets stored.
                saveRemindDownloadNovoConnectApp(!checkBox_remind.isChecked());
                openSoftwareCompatibilityWebPage(url);
            }
        });

        Button btn_go = (Button) download_novoconnect_app_dialog.findViewById(R.id.btn_go);
        Button btn_close = (Button) download_novoconnect_app_dialog.findViewById(R.id.btn_close);
        btn_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_novoconnect_app_dialog.dismiss();
                saveRemindDownloadNovoConnectApp(!checkBox_remind.isChecked());
                openSoftwareCompatibilityWebPage(url);
            }
        });
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_novoconnect_app_dialog.dismiss();
                saveRemindDownloadNovoConnectApp(!checkBox_remind.isChecked());
            }
        });
    }

    // Retries refreshing the projection once a second, up to MaxCount attempts.
    private void projectImage() {
        // Each attempt is posted on m_msgHandler one second after the last, so the calling thread
        // is not blocked.
        final int MaxCount = 5;
        m_msgHandler.postDelayed(new Runnable() {
            int count = 0;

            @Override
            public void run() {
                boolean bSucceed = refreshProjection();
                count++;
                Log.i("InternetActivity", "m_msgHandler -> bSucceed = " + bSucceed + " count=" + count);
                // The toast is raised once the fifth attempt has been made.
                if (count == MaxCount) {
                    Toast.makeText(InternetActivity.this, "Failed to refresh the projection!",
                            Toast.LENGTH_SHORT).show();
                }
                if (!bSucceed && count < MaxCount) {
                    m_msgHandler.postDelayed(this, 1000L);
                }
            }
        }, 1000L);
    }

    /**
     * Only starts when no encoder task exists and a session is connected. Screen capture needs API
     * 21 or later, so older devices do nothing here.
     */
    private void startFullScreenMirror() {
        if (NovoPresenterActivity.m_encoderAsyncTask == null) {
            if (NovoPresenterActivity.isConnected) {
                MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
                if (Build.VERSION.SDK_INT >= 21) {
                    m_is_show_mirror_permission = true;
                    Log.i("InternetActivity", "show mirror permission dialog 1");
                    // For these models and receiver versions, the resolution is sent and the data
                    // connection opened before the capture prompt, so the stream can start as soon
                    // as permission comes back.
                    if (NovoConstant.isNovoTouch() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.0
                            || NovoConstant.isNovoTouch_NT1001()
                            || NovoConstant.isX900() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.0
                            || NovoConstant.isNovoPro2() && NovoPresenterActivity.m_commTask.double_rva_version >= 2.7
                            || NovoConstant.isB100() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.0
                            || NovoConstant.isNovoVue() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.1
                            ) {
                        NovoPresenterActivity.m_commTask.sendScreenResolution();
                        NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
                        NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
                    }
                    // The result arrives in onActivityResult with request code 10.
                    startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 10);
                }
            }
        }
    }

    /**
     * Restarts mirroring in split-screen form when the number of presenters changes in a way that
     * needs a new layout.
     */
    private void switchMirrorSize() {
        Log.i("InternetActivity", "switchMirrorSize " + NovoPresenterActivity.m_can_switch_mirror_size);
        if (NovoPresenterActivity.m_can_switch_mirror_size && NovoConstant.isSupportMirror()) {
            if (NovoConstant.isNovoTouch()
                    || NovoConstant.isNovoTouch_NT1001()
                    || NovoConstant.isX900() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.0
                    || NovoConstant.isNovoPro2() && NovoPresenterActivity.m_commTask.double_rva_version >= 2.7
                    || NovoConstant.isB100() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.0
                    || NovoPresenterActivity.m_commTask.double_rva_version >= 3.1
                    || NovoPresenterActivity.m_commTask.double_rva_version >= 2.6 && NovoPresenterActivity.m_commTask.double_rva_version < 3.0) {
                if (NovoConstant.isPresenter()) {
                    int presenter_count = NovoPresenterActivity.m_commTask.getPresenterCount();
                    Log.i("InternetActivity", "handle MODERATOR_VIEWER_STATE_CHANGE presenter_count:" + presenter_count + " m_presenter_count:" + NovoPresenterActivity.m_presenter_count);
                    if (NovoConstant.isNovoTouch() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.0
                            || NovoConstant.isNovoTouch_NT1001()
                            || NovoConstant.isX900() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.0
                            || NovoConstant.isB100() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.0
                            || NovoConstant.isNovoPro2() && NovoPresenterActivity.m_commTask.double_rva_version >= 2.7
                            || NovoConstant.isNovoVue() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.1
                            ) {
                        // Zero means no earlier count was recorded, so the first call only stores
                        // the count. A change between 3 and 4 presenters is treated as no change
                        // and does not restart the mirror.
                        if (NovoPresenterActivity.m_presenter_count != 0 && presenter_count != NovoPresenterActivity.m_presenter_count
                                && !(presenter_count == 3 && NovoPresenterActivity.m_presenter_count == 4)
                                && !(presenter_count == 4 && NovoPresenterActivity.m_presenter_count == 3)) {
                            // The data thread is marked as switching before the projection is
                            // stopped, so the stop is seen as part of a switch.
                            NovoPresenterActivity.m_commTask.m_dataThread.setSwitching(true);
                                NovoPresenterActivity.stopMediaProjection();
                                Log.i("InternetActivity", "startSplitScreenMirror 1");
                                bringApplicationToFront();
                                // All three viewer timestamps are set just before the split mirror
                                // restarts.
                                NovoPresenterActivity.m_viewer_switch_time = System.currentTimeMillis();
                                NovoPresenterActivity.m_viewer_release_time = System.currentTimeMillis();
                                NovoPresenterActivity.m_viewer_started_time = System.currentTimeMillis();
                                startSplitScreenMirror();
                        }
                    }
                    else {
                        // On other models a switch is only considered while more than one
                        // presenter is present.
                        if (presenter_count > 1) {
                            if (NovoPresenterActivity.m_presenter_count != 0 && presenter_count != NovoPresenterActivity.m_presenter_count
                                    && !(presenter_count == 3 && NovoPresenterActivity.m_presenter_count == 4)
                                    && !(presenter_count == 4 && NovoPresenterActivity.m_presenter_count == 3)) {
                                if (NovoConstant.isNovoTouch()
                                        || NovoConstant.isNovoTouch_NT1001()
                                        || NovoConstant.isX900() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.0
                                        || NovoConstant.isB100() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.0
                                        || NovoConstant.isNovoPro2() && NovoPresenterActivity.m_commTask.double_rva_version >= 2.7
                                        || (NovoPresenterActivity.m_commTask.double_rva_version >= 3.1
                                        || NovoPresenterActivity.m_commTask.double_rva_version >= 2.6 && NovoPresenterActivity.m_commTask.double_rva_version < 3.0)
                                        && Build.VERSION.SDK_INT >= 21) {
                                    NovoPresenterActivity.m_commTask.m_dataThread.setSwitching(true);
                                    NovoPresenterActivity.stopMediaProjection();
                                    Log.i("InternetActivity", "startSplitScreenMirror 2");
                                    bringApplicationToFront();
                                    NovoPresenterActivity.m_viewer_switch_time = System.currentTimeMillis();
                                    NovoPresenterActivity.m_viewer_release_time = System.currentTimeMillis();
                                    NovoPresenterActivity.m_viewer_started_time = System.currentTimeMillis();
                                    startSplitScreenMirror();
                                }
                            }
                        }
                    }
                    // Recorded on every presenter path, including when no switch happened, so the
                    // next call compares against the latest count.
                    NovoPresenterActivity.m_presenter_count = presenter_count;
                }
            }
        }
    }
    private float orgScale;
    private int screenHeight;
	private IpDB myIpDB;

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
	private Dialog not_in_group_dialog;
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

    private static final String TAG = "InternetActivity";
    private static final int MAX_FILE_SIZE = 1000000;

    private LinearLayout titlebar;
    private LinearLayout url_layout;
    public boolean eraseMode;

    /**
     * Renders a view into a new ARGB_8888 bitmap sized from its layout params. The view is
     * measured and laid out at exactly that size first, so it can be drawn even if it was never
     * attached to a window. The params must hold concrete pixel sizes, not MATCH_PARENT or
     * WRAP_CONTENT. Returns null when memory runs out, and the result is also kept in the field b.
     */
    public Bitmap loadBitmapFromView(View v) {
        try {
            b = Bitmap.createBitmap(v.getLayoutParams().width, v.getLayoutParams().height, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            v.measure(View.MeasureSpec.makeMeasureSpec(v.getLayoutParams().width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(v.getLayoutParams().height, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            v.draw(c);
        }catch (OutOfMemoryError e){
            Log.e(TAG, "out of memorry error");
            return null;
        }

        return b;
    }

    /**
     * Sends the current screen (or the QR panel) to the projector as a JPEG. Returns true when
     * mirroring already covers the projection, or when an image was handed to the data thread. It
     * returns false when sending was skipped.
     */
    public boolean refreshProjection(){
        boolean result = false;

        // Mirroring makes sending still images unnecessary, so the method reports success without
        // capturing anything. This holds when mirroring is supported and the device is not a Touch
        // D1 (or the presenter is full screen), or when the comm task says it can mirror.
        if((NovoConstant.isSupportMirror() &&
                (!NovoConstant.isNovoTouchD1()||NovoPresenterActivity.isFullScreen))||
                    NovoPresenterActivity.m_commTask.m_can_mirror){
            //当前处于镜像状态，不用再发图像给投影仪
            result = true;
        }else {
            // While the video dialog is showing, nothing is captured and the method falls through
            // to return false.
            if (youtube_dialog != null && youtube_dialog.isShowing()) {
                Log.e(TAG, "youtube_dialog is showing");
                //视频播放时，不发送图像给投影仪
            }else if (isGotoVideoActivity) {
                // While switching to the video activity, the method returns false without
                // capturing.
                return result;
            } else {
                Log.e(TAG, "canSendImageData:" + NovoPresenterActivity.canSendImageData);
                boolean canRefresh = false;
                // A frame is only built when three conditions all hold: the data thread is idle,
                // image sending is allowed, and the data connection is up. If any of them fails,
                // the method returns false with no capture work.
                if(NovoPresenterActivity.m_commTask.m_dataThread.isReadyToSend()){
                    //没有处于传送图像的状态
                    if(NovoPresenterActivity.canSendImageData){
                        //允许发送图像
                        if(NovoPresenterActivity.m_commTask.m_dataThread.isDataConnected()){
                            canRefresh = true;
                        }else{
                            Log.i(TAG, "refreshProjection -> isDataConnected == false");
                        }
                    }
                }
                if(canRefresh)
                {
                    Bitmap bm_new;
                    // Normally the screen capture is sent. While the QR info panel is shown, that
                    // panel is rendered instead, fitted and centered into a full screen-sized
                    // ImageView, so the projector shows it at screen proportions.
                    if (!isShowQrInfo) {
                        bm_new = captureScreen();
                    } else {
                        Bitmap org_bm_new = NovoConstant.loadBitmapFromView(qr_info);
                        // 实例化ImageView控件
                        ImageView iv = new ImageView(this);
                        iv.setImageBitmap(org_bm_new);
                        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        iv.setLayoutParams(new AbsListView.LayoutParams(screenWidth, fullScreenHeight));
                        //将ImageView保存为bitmap
                        bm_new = loadBitmapFromView(iv);
                        // 宽度超过1920且不是全屏时缩小一半
                        if(screenWidth > 1920 && !NovoConstant.isPresenterInFullScreen()){
                            bm_new = Bitmap.createScaledBitmap(bm_new, bm_new.getWidth()/2, bm_new.getHeight()/2, false);
                        }
                    }
                    if (bm_new != null) {
                        if (bm_new != null) {
                            ByteArrayOutputStream stream;
                            byte[] fBytes;
                            try {
                                stream = new ByteArrayOutputStream();
                                bm_new.compress(Bitmap.CompressFormat.JPEG, NovoPresenterActivity.quality_ratio, stream);
                                //将bitmap转成byte
                                fBytes = stream.toByteArray();

                                // 如果超过上限则降低质量重新压缩
                                if (fBytes.length > MAX_FILE_SIZE) {
                                    stream.flush();
                                    stream.reset();
                                    // 如果原压缩率大于90则按80压缩，否则按50压缩
                                    if(NovoPresenterActivity.quality_ratio>90) {
                                        bm_new.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                                    }else {
                                        bm_new.compress(Bitmap.CompressFormat.JPEG, 50, stream);
                                    }
                                    fBytes = stream.toByteArray();
                                }
                                // 还超过上限则按40压缩
                                if (fBytes.length > MAX_FILE_SIZE) {
                                    stream.flush();
                                    stream.reset();
                                    bm_new.compress(Bitmap.CompressFormat.JPEG, 40, stream);
                                    fBytes = stream.toByteArray();
                                }
                                // 如果40也很大，则不发送
                                if (fBytes.length > MAX_FILE_SIZE) {
                                    return result;
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                return result;
                            }

                            // This waits for the data thread to become free, up to 5 attempts with
                            // a one-second sleep between them. That can block the calling thread
                            // for about 5 seconds. If no attempt succeeds, the frame is dropped
                            // silently, but result still becomes true below.
                            int try_count = 0;
                            while (true) {
                                try_count ++;
                                // The readiness check is repeated here because the earlier check
                                // in canRefresh may be stale after compression. setFileForDisplay
                                // is only called while isReadyToSend() reports true, so two images
                                // are never handed over at once.
                                if (NovoPresenterActivity.m_commTask.m_dataThread.isReadyToSend()) {
                                    NovoPresenterActivity.m_commTask.m_dataThread.setFileForDisplay(fBytes);
                                    break;
                                }else{
                                    Log.e(TAG, "can't send at the same time.");
                                }
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                                if(try_count >= 5){
                                    // 最多尝试5次
                                    break;
                                }
                            }

                            internet_layout.setDrawingCacheEnabled(false);
                            result = true;
                        } else {
                            Log.i(TAG, "refreshProjection -> bm_new == null");
                        }
                    } else {
                        Log.i(TAG, "refreshProjection -> bm_new == null");
                    }
                }
            }
        }
        return result;
    }

    public void setCurScale(float v) {
        curScale = v;
    }

    @Override
    public void onRestart() {
        // The projected image is refreshed on return, because another activity may have replaced
        // it meanwhile.
        super.onRestart();
        Log.e(TAG, "onRestart");
        //返回时刷新投影图像
        refreshProjection();
    }

    private void hideCircle() {
        circle_plate_layout.setVisibility(View.GONE);
    }

    /**
     * Eraser state is reapplied when the plate is shown again, so the drawing surface matches
     * eraseMode.
     */
    private void showCircle() {
        circle_plate_layout.setVisibility(View.VISIBLE);

        if(drawing != null){
            Log.i(TAG, "eraseMode:" + eraseMode);
            if(eraseMode){
                drawing.setEraser();
            }
        }
    }

    /**
     * Switches the circle plate to annotation mode by setting gestureMode to 1. The active tool
     * buttons are shown and their disabled counterparts hidden. enableGestureMode does the exact
     * reverse.
     */
    protected void enableAnnotationMode() {

        gestureMode = 1;
        // 注释模式下，点击切换到手势模式
        circle_plate_touch.setVisibility(View.VISIBLE);
        circle_plate_pen.setVisibility(View.GONE);

        // 显示各颜色和工具按钮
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

    private void hideAllHighlight() {
        circle_plate_red_highlight.setVisibility(View.GONE);
        circle_plate_blue_highlight.setVisibility(View.GONE);
        circle_plate_black_highlight.setVisibility(View.GONE);
        circle_plate_highlight_highlight.setVisibility(View.GONE);
        circle_plate_eraser_highlight.setVisibility(View.GONE);
    }

    protected void enableGestureMode() {

        gestureMode = 0;
        // Leaving annotation mode cancels any pending snapshot, so a queued capture does not run
        // after drawing is switched off.
        snapshotHandler.removeCallbacks(snapshot_runnable);

        // 手势模式下，点击切换到白板模式
        circle_plate_touch.setVisibility(View.GONE);
        circle_plate_pen.setVisibility(View.VISIBLE);

        // 显示禁用状态的按钮
        circle_plate_red_off.setVisibility(View.VISIBLE);
        circle_plate_blue_off.setVisibility(View.VISIBLE);
        circle_plate_black_off.setVisibility(View.VISIBLE);
        circle_plate_highlight_off.setVisibility(View.VISIBLE);
        circle_plate_delete_off.setVisibility(View.VISIBLE);
        circle_plate_eraser_off.setVisibility(View.VISIBLE);
        circle_plate_undo_off.setVisibility(View.VISIBLE);

        // 灰色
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

    /**
     * Falls back to the system wifi service when no manager is passed in. commit() writes
     * synchronously, so the SSID is stored before the method returns.
     */
    private void saveSSID(WifiManager m_wifiMgr) {
        if (null == m_wifiMgr) {
            m_wifiMgr = (WifiManager) getSystemService(WIFI_SERVICE);
        }
        SharedPreferences.Editor PE = settings.edit();
        PE.putString("ssid", m_wifiMgr.getConnectionInfo().getSSID());
        PE.commit();
        System.out.println("save ssid:" + m_wifiMgr.getConnectionInfo().getSSID());
    }

    public IpInfo fillConnectionInfo(String decodedData) {
        Log.i(TAG, "decodedData:" + decodedData);
        String[] con_info = decodedData.split(";");
        IpInfo ipInfo = new IpInfo();
        if (decodedData.startsWith("http://") || decodedData.startsWith("https://")) {
            int parameterStartPosition = decodedData.indexOf("?");
            // Without a '?' after position 0, the URL yields an empty IpInfo and the input fields
            // are left untouched.
            if (parameterStartPosition > 0) {
                String parameterString = decodedData.substring(parameterStartPosition + 1);
                Log.i(TAG, "parameterString:" + parameterString);
                con_info = parameterString.split("&");

                String SSID;
                String wifi_ip;
                String lan_ip;
                String usb_ip;
                String pin;
                String ip;
                // 有wifi_ip,lan_ip,usb_ip
                if (parameterString.contains("WiFi_IP")
                        && parameterString.contains("LAN_IP")
                        && parameterString.contains("USB_IP")) {
                    Log.i(TAG, "fillConnectionInfo if 1");
                    SSID = con_info[0].substring(5);
                    wifi_ip = con_info[1].substring(8);
                    lan_ip = con_info[2].substring(7);
                    usb_ip = con_info[3].substring(7);
                    pin = con_info[4].substring(4);
                    // 优先显示wifi IP
                    if (wifi_ip.equals("0.0.0.0")) {
                        input_ip.setText(lan_ip);
                    } else {
                        input_ip.setText(wifi_ip);
                    }
                    input_pin.setText(pin);
                    ipInfo.wifi_ip = wifi_ip;
                    ipInfo.lan_ip = lan_ip;
                    ipInfo.usb_ip = usb_ip;
                    ipInfo.pin = pin;
                    Log.i(TAG, "fillConnectionInfo if 1 SSID:"+SSID+" wifi_ip:"+wifi_ip
                            +" lan_ip:"+lan_ip+" usb_ip:"+usb_ip+" pin:"+pin);
                } else if (parameterString.contains("WiFi_IP")
                        && !parameterString.contains("LAN_IP")
                        && parameterString.contains("USB_IP")) {
                    Log.i(TAG, "fillConnectionInfo if 2");
                    SSID = con_info[0].substring(5);
                    wifi_ip = con_info[1].substring(8);
                    usb_ip = con_info[2].substring(7);
                    pin = con_info[3].substring(4);
                    // 优先显示wifi IP
                    if (wifi_ip.equals("0.0.0.0")) {
                        input_ip.setText(usb_ip);
                    } else {
                        input_ip.setText(wifi_ip);
                    }
                    input_pin.setText(pin);
                    ipInfo.wifi_ip = wifi_ip;
                    ipInfo.usb_ip = usb_ip;
                    ipInfo.pin = pin;
                    Log.i(TAG, "fillConnectionInfo if 2 SSID:"+SSID+" wifi_ip:"
                            +wifi_ip+" usb_ip:"+usb_ip+" pin:"+pin);
                } else if (parameterString.contains("WiFi_IP")
                        && parameterString.contains("LAN_IP")
                        && !parameterString.contains("USB_IP")) {
                    Log.i(TAG, "fillConnectionInfo if 3");
                    SSID = con_info[0].substring(5);
                    wifi_ip = con_info[1].substring(8);
                    lan_ip = con_info[2].substring(7);
                    pin = con_info[3].substring(4);
                    // 优先显示wifi IP
                    if (wifi_ip.equals("0.0.0.0")) {
                        input_ip.setText(lan_ip);
                    } else {
                        input_ip.setText(wifi_ip);
                    }
                    input_pin.setText(pin);
                    ipInfo.wifi_ip = wifi_ip;
                    ipInfo.lan_ip = lan_ip;
                    ipInfo.pin = pin;
                    Log.i(TAG, "SSID:" + SSID + " IP:" + wifi_ip + " pin:" + pin);
                } else if (parameterString.contains("WiFi_IP")
                        && !parameterString.contains("LAN_IP")
                        && !parameterString.contains("USB_IP")) {
                    Log.i(TAG, "fillConnectionInfo if 4");
                    SSID = con_info[0].substring(5);
                    // The IP field may carry either of two prefixes, an 8-character one when it
                    // contains WiFi and a 3-character one otherwise, so the cut length follows
                    // which one is present.
                    if (con_info[1].contains("WiFi")){
                        ip = con_info[1].substring(8);
                    }else{
                        ip = con_info[1].substring(3);
                    }
                    pin = con_info[2].substring(4);
                    input_ip.setText(ip);
                    input_pin.setText(pin);
                    ipInfo.lan_ip = "0.0.0.0";
                    ipInfo.wifi_ip = ip;
                    ipInfo.pin = pin;
                    Log.i(TAG, "SSID:" + SSID + " IP:" + ip + " pin:" + pin);
                } else if (!parameterString.contains("WiFi_IP")
                        && parameterString.contains("LAN_IP")
                        && !parameterString.contains("USB_IP")) {
                    Log.i(TAG, "fillConnectionInfo if 5");
                    lan_ip = con_info[0].substring(7);
                    pin = con_info[1].substring(4);
                    input_ip.setText(lan_ip);
                    input_pin.setText(pin);
                    ipInfo.lan_ip = lan_ip;
                    ipInfo.wifi_ip = "0.0.0.0";
                    ipInfo.pin = pin;
                } else if (!parameterString.contains("WiFi_IP")
                        && !parameterString.contains("LAN_IP")
                        && parameterString.contains("USB_IP")) {
                    Log.i(TAG, "fillConnectionInfo if 6");
                    usb_ip = con_info[0].substring(7);
                    pin = con_info[1].substring(4);
                    input_ip.setText(usb_ip);
                    input_pin.setText(pin);
                    ipInfo.usb_ip = usb_ip;
                    ipInfo.wifi_ip = "0.0.0.0";
                    ipInfo.pin = pin;
                } else if (!parameterString.contains("WiFi_IP")
                        && parameterString.contains("LAN_IP")
                        && parameterString.contains("USB_IP")) {
                    Log.i(TAG, "fillConnectionInfo if 7");
                    lan_ip = con_info[0].substring(7);
                    usb_ip = con_info[1].substring(7);
                    pin = con_info[2].substring(4);
                    input_ip.setText(lan_ip);
                    input_pin.setText(pin);
                    ipInfo.lan_ip = lan_ip;
                    ipInfo.usb_ip = usb_ip;
                    ipInfo.pin = pin;
                }
            }
        }else {
            // 最后一个元素带版本号(v1./v2.)时按元素个数解析
            if(con_info[con_info.length - 1].contains("v1.") || con_info[con_info.length - 1].contains("v2.")){
                String SSID;
                String wifi_ip;
                String lan_ip;
                String pin;
                String ip;

                if(con_info != null && con_info.length == 3){
                    lan_ip = con_info[0].substring(7);
                    pin = con_info[1].substring(4);
                    input_ip.setText(lan_ip);
                    input_pin.setText(pin);
                    ipInfo.lan_ip = lan_ip;
                    ipInfo.wifi_ip = "0.0.0.0";
                    ipInfo.pin = pin;
                }

                if(con_info != null && con_info.length == 4) {
                    SSID = con_info[0].substring(5);
                    if (con_info[1].contains("WiFi")){
                        ip = con_info[1].substring(8);
                    }else{
                        ip = con_info[1].substring(3);
                    }
                    pin = con_info[2].substring(4);
                    input_ip.setText(ip);
                    input_pin.setText(pin);
                    ipInfo.lan_ip = "0.0.0.0";
                    ipInfo.wifi_ip = ip;
                    ipInfo.pin = pin;
                    Log.i(TAG, "SSID:" + SSID + " IP:" + ip + " pin:" + pin);
                }else if(con_info != null && con_info.length == 5){
                    SSID = con_info[0].substring(5);
                    wifi_ip = con_info[1].substring(8);
                    lan_ip = con_info[2].substring(7);
                    pin = con_info[3].substring(4);
                    // 优先显示wifi IP
                    if (wifi_ip.equals("0.0.0.0")) {
                        input_ip.setText(lan_ip);
                    } else {
                        input_ip.setText(wifi_ip);
                    }
                    input_pin.setText(pin);
                    ipInfo.wifi_ip = wifi_ip;
                    ipInfo.lan_ip = lan_ip;
                    ipInfo.pin = pin;
                    Log.i(TAG, "SSID:" + SSID + " IP:" + wifi_ip + " pin:" + pin);
                }
            }else{
                String SSID;
                String ip = "";
                String pin = "";

                // 没有版本号的wlan格式
                SSID = con_info[0].substring(5);
                if (con_info != null && con_info.length > 1) {
                    if (con_info[1].contains("WiFi")) {
                        ip = con_info[1].substring(8);
                    } else {
                        ip = con_info[1].substring(3);
                    }
                }

                if (con_info != null && con_info.length > 2) {
                    pin = con_info[2].substring(4);
                }
                input_ip.setText(ip);
                input_pin.setText(pin);
                ipInfo.wifi_ip = ip;
                ipInfo.lan_ip = "0.0.0.0";
                ipInfo.pin = pin;
                Log.i(TAG, "SSID:" + SSID + " IP:" + ip + " pin:" + pin);
            }
        }
        return ipInfo;
    }

    public void fillIpPin(String lan_ip, String pin) {
        input_ip.setText(lan_ip);
        input_pin.setText(pin);
    }

    private class CustomeGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            // Fling events can arrive without a start event. Multi-touch flings are ignored so
            // that pinch gestures do not toggle the bars.
            if (null == e1 || null == e2)
                return false;
            if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1) {
                return false;

            } else {
                try {
                    // Only in phone landscape does an upward fling show the title bar and URL bar,
                    // and a downward one hide them and close the function list. A purely
                    // horizontal fling returns false.
                    if (is_phone_landscape) {
                        if (e1.getY() - e2.getY() > 0) {
                            Log.i(TAG, "bottom to top");
                            showTitleUrl();
                            return true;
                        } else if (e1.getY() - e2.getY() < 0) {
                            Log.i(TAG, "top to bottom");
                            hideTitleUrl();
                            isShowFuncList = false;
                            updateLayout();
                            return true;
                        }
                    }
                } catch (Exception e) {
                    // 忽略异常
                }
            }
            return false;
        }

    }

    public void hideTitleUrl(){
        titlebar.setVisibility(View.GONE);
        url_layout.setVisibility(View.GONE);
    }

    public void showTitleUrl(){
        titlebar.setVisibility(View.VISIBLE);
        url_layout.setVisibility(View.VISIBLE);
    }
	private View mCustomView;
	private WebChromeClient.CustomViewCallback mCustomViewCallback;
	public long screen_off_time;
	
	class MyChromeClient extends WebChromeClient {  
		
	    @Override  
	    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {  
		Log.e("InternetActivity", "onShowCustomView");
	        mCustomViewCallback = callback;
	        mTargetView.addView(view);
	        mCustomView = view;  
	        titlebar.setVisibility(View.GONE);  
	        webView1.setVisibility(View.GONE);  
		first_layout.setVisibility(View.INVISIBLE);
	        mTargetView.setVisibility(View.VISIBLE);  
	        mTargetView.bringToFront();  

	        if(view instanceof FrameLayout){
			FrameLayout frame = (FrameLayout)view;
			// A focused VideoView child is moved to the top of the custom view frame and fills
			// it, so onHideCustomView removes it together with the frame.
			if(frame.getFocusedChild() instanceof VideoView){
				final VideoView video = (VideoView)frame.getFocusedChild();
				frame.removeView(video);
				frame.addView(video, new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				video.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
					public void onCompletion(MediaPlayer mp){
						mp.stop();
					}
				});
				video.setOnErrorListener(new MediaPlayer.OnErrorListener(){
					public boolean onError(MediaPlayer mp, int what, int extra){
						return false;
					}
				});
				video.start();
			}
		}

	    }  

	    @Override  
	    public void onHideCustomView() {
		Log.e("InternetActivity", "onHideCustomView");
		// A hide call that comes without an earlier show is ignored, so the layout is only
		// restored once per shown custom view.
		if (mCustomView != null){
		        titlebar.setVisibility(View.VISIBLE);  
		        webView1.setVisibility(View.VISIBLE);
			first_layout.setVisibility(View.VISIBLE);
		        mCustomView.setVisibility(View.GONE);  
		        mTargetView.removeView(mCustomView);  
		        mCustomView = null;  
		        mTargetView.setVisibility(View.GONE);  
		        // The web view is told the custom view is gone only after the layout is back to
		        // normal.
		        mCustomViewCallback.onCustomViewHidden();  
		}
	    }  
	} 
	public class ScreenReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
		 	if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
				Log.e("InternetActivity", "ACTION_SCREEN_OFF screen_off_time:"+screen_off_time+" isOnPause:"+isOnPause);
				// The screen-off time is only recorded while the activity is not paused; a tablet
				// that is connected is disconnected when the screen goes off.
				if(!isOnPause){
					screen_off_time = System.currentTimeMillis();	
					if(NovoPresenterActivity.bTablet && NovoPresenterActivity.isConnected)
						click_disconnect();
				}
	    		}else if(intent.getAction().equals(Intent.ACTION_SCREEN_ON)){
				screen_on_time = System.currentTimeMillis();
				Log.e("D", "ACTION_SCREEN_ON screen_on_time:"+screen_on_time);
			}
		}
	}

	private class OnDecoded implements CaptureHandler.OnDecodedCallback{
		@Override
		public void onDecoded(String data){
			System.out.println("toast 1");
	        	if(data.startsWith("http") && data.contains("Projection.htm")){
				if(cameraManager != null){
					// Stopping the camera preview runs on its own thread, so the decode callback
					// goes on without waiting for it.
					new Thread(){
						public void run(){
							cameraManager.stopPreview();	
						}
					}.start();
				}
		        	ipInfo = fillConnectionInfo(data);
				NovoPresenterActivity.connectFrom = 1;
				Log.i("InternetActivity", "ipInfo.lan_ip:"+ipInfo.lan_ip);
				if((!ipInfo.wifi_ip.equals("0.0.0.0") && ipInfo.lan_ip.equals("0.0.0.0") && ipInfo.usb_ip.equals("0.0.0.0"))||
				  (!ipInfo.lan_ip.equals("0.0.0.0") && ipInfo.wifi_ip.equals("0.0.0.0") && ipInfo.usb_ip.equals("0.0.0.0"))||
				  (!ipInfo.usb_ip.equals("0.0.0.0") && ipInfo.wifi_ip.equals("0.0.0.0") && ipInfo.lan_ip.equals("0.0.0.0"))){//only one network
					Log.i("InternetActivity", "handleDecodeData only one network");
					click_connect();
				}else{//two network
					Log.i("InternetActivity", "handleDecodeData two network");
					// LAN is preferred over USB; if only Wi-Fi is set here, the input fields are
					// not refilled before connecting.
					if(!ipInfo.lan_ip.equals("0.0.0.0"))
						fillIpPin(ipInfo.lan_ip, ipInfo.pin);
					else if(!ipInfo.usb_ip.equals("0.0.0.0"))
						fillIpPin(ipInfo.usb_ip, ipInfo.pin);
					click_connect();	
					// The first attempt goes to the LAN address, or else the USB address, and
					// second_connection_runnable is run 5000 ms later as a second attempt; it must
					// be set before a QR code with several addresses is decoded.
					secondConnectionHandler.postDelayed(second_connection_runnable, 5000);
				}
			}else{
				Toast.makeText(InternetActivity.this, R.string.qrcode_is_not_a_valid_url, Toast.LENGTH_SHORT).show();	
				con_input_method.performClick();
			}
		}
	}
	public class WifiReceiver extends BroadcastReceiver {
		private WifiManager m_wifiMgr;
		private SharedPreferences settings;
		@Override
			public void onReceive(Context context, Intent intent) {
				m_wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = m_wifiMgr.getConnectionInfo();
				String ssid = wifiInfo.getSSID();
				System.out.println("current ssid:"+ssid);
				settings = context.getSharedPreferences("CONNECTED_INFO", 0);
				String previous_ssid = settings.getString("ssid", "");
				System.out.println("previous_ssid:"+previous_ssid);
				System.out.println("bChangeWifi:"+NovoPresenterActivity.bChangeWifi);
				System.out.println("novo");
				String ip_string = NovoConstant.getWifiIpAddress();
				System.out.println("ip_string:"+ip_string);
				if(ip_string.equals("0.0.0.0") && NovoPresenterActivity.isConnected)
					showReconnectionDialog();
				// A new, non-empty SSID with a usable address counts as a network change; the new
				// MAC and SSID are stored so the next broadcast on the same network is not treated
				// as a change.
				if(ssid != null && ssid.length() > 0 && !ssid.equals(previous_ssid) && !ip_string.equals("0.0.0.0")){
					if(NovoPresenterActivity.isConnected)
						showReconnectionDialog();
					NovoPresenterActivity.m_wifi_mac_byte_array = NovoConstant.getWifiMac(InternetActivity.this);
					NovoPresenterActivity.bChangeWifi = true;
					saveSSID(m_wifiMgr);
				}

				// The comm task rescans on the new Wi-Fi, and the flag is cleared so a later
				// broadcast does not rescan again until another change.
				if(NovoPresenterActivity.bChangeWifi){
					Log.e("InternetActivity", "save new wifi");
					NovoPresenterActivity.m_commTask.set_wifi_mgr(m_wifiMgr);
					NovoPresenterActivity.m_commTask.rescan();
					NovoPresenterActivity.bChangeWifi = false;
				}
			}
	}
	

	/**
	 * Each run sends command 0 to the connection manager as a keep-alive.
	 */
	public class timerTask extends TimerTask {
		@Override
			public void run() {
				System.out.println("send keep alive to remote viewer3");
				CommTask.getInstance().sendCmdToConnectionMgr(Common.CMD.KEEP_ALIVE);
			}
	};
}
