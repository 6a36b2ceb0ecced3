package com.lanrobex.sdk.demo;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences.Editor;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import com.google.android.apps.markers.MarkersActivity;
import com.lanrobex.sdk.DocumentView;
import com.lanrobex.sdk.DocumentViewController;
import com.lanrobex.sdk.DocumentViewFactory;
import com.lanrobex.sdk.LoadListener;
import com.lanrobex.sdk.PageViewController;
import com.lanrobex.sdk.PresentationController;
import com.lanrobex.sdk.WorkBookViewController;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.ClientRecord;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.blocks.DrawingOnOffice;
import com.obnebex.novopresenter.blocks.DrawingOnPdf;
import com.obnebex.novopresenter.blocks.TouchImageView;
import com.obnebex.novopresenter.blocks.TouchViewOffice;
import com.obnebex.novopresenter.blocks.UploadData;
import com.obnebex.novopresenter.blocks.Common;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.mirroring.VideoChunk;
import com.obnebex.novopresenter.photo.Fragment3;
import com.obnebex.novopresenter.photo.FuncAdapter;
import com.obnebex.novopresenter.photo.InternetActivity;
import com.obnebex.novopresenter.photo.IpDB;
import com.obnebex.novopresenter.photo.IpInfo;
import com.obnebex.novopresenter.photo.IpListViewAdapter;
import com.obnebex.novopresenter.photo.IpRoom;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.photo.SettingXMLAdapter;
import com.obnebex.novopresenter.photo.TitlebarUserListLayout;
import com.obnebex.novopresenter.photo.UrlDB;
import com.obnebex.novopresenter.photo.VideoActivity;
import com.obnebex.novopresenter.utils.LookupServerXmlParser;
import com.obnebex.novopresenter.utils.NovoConstant;
import com.obnebex.novopresenter.utils.NovoDialog;
import com.obnebex.novopresenter.utils.StudentInfo;
import com.obnebex.novopresenter.utils.VerticalSeekBar;
import com.obnebex.novopresenter.utils.XmlParser;
import com.obnebex.novopresenter.voting.VotingActivity;
import com.shyyko.zxing.quick.camera.CameraManager;
import com.shyyko.zxing.quick.camera.CaptureHandler;
import com.shyyko.zxing.quick.camera.PreviewCallback;
import com.shyyko.zxing.quick.camera.view.BoundingView;
import com.shyyko.zxing.quick.camera.view.CameraPreviewView;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import junit.framework.Assert;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;



public abstract class BaseDocumentActivity extends Activity  implements
		SeekBar.OnSeekBarChangeListener,EncoderAsyncTask.MediaCodecListener{
	public WifiManager m_wifiMgr;
	private boolean canReceiveModeratorBroadcastRequest = true;
	protected String received_file_path;
	private byte[] sharing_data;
	private String sharing_file_name;
	private Dialog uploading_progress_dialog;
	
	private int HOST = 1;
	private int PRESENTER = 2;
	private int HOST_BROADCAST = 3;
	private int acceptRole = HOST;
	
	private boolean isGotoAnothterActivity = false;

	private FrameLayout lockScreenLayout;

	private LinearLayout connected_result_layout;
	private LinearLayout connectionInput_layout;

	private EditText input_name;
	private EditText input_pin;
	private EditText input_ip;
	private TextView new_version_available_text;
	private SharedPreferences settings;

	private ImageView wifi_icon;
	private TextView titlebar_ip;
	private TextView titlebar_pin;
	private LinearLayout progress_layout;
	private LinearLayout titlebar_pin_layout;

	private boolean isScanFinish = true;
	protected int scan_finish_count = 0;
	protected int scan_count = 10;

	private ImageView titlebar_connection;
	private ImageView titlebar_list;
	
	private ImageView titlebar_uploading;
	
	private ImageView titlebar_preview;

	private FrameLayout titlebar_play_pause;

	boolean isReconnectSuccess = true;

	protected String pin_value;

	protected String mUrl;

	private Dialog received_url_dialog;
	private TextView receive_url_from;
	private TextView receive_url_text;
	private TextView receive_url_notification_text;
	private TextView receive_url_dialog_text;

	private UrlDB urlDb;
	private PopupWindow url_notification;
	private RelativeLayout office_layout;
	
	private ImageView titlebar_list_seperator;
	private ImageView titlebar_connection_seperator;
	private ImageView titlebar_uploading_seperator;
	
	protected String local_user;
	private TextView connected_name;
	private TextView connected_pin;
	private TextView connected_ip;
	private Dialog fail_to_connect_as_moderator_dialog;
	private Dialog fail_to_connect_as_moderator_host_existed_dialog;
	private Dialog fail_to_connect_as_moderator_password_check_unavailable;
	private Dialog reconnection_dialog;
	private Dialog duplicate_login_name_dialog;
	private Dialog duplicate_name_in_group_dialog;
	private Dialog reach_max_user_dialog;
	private Dialog new_version_on_server_dialog;
	private ImageView connected_pin_status;
	private Dialog accept_host_presenter_dialog;
	private Dialog query_server_status_dialog;
	private TextView accept_host_presenter_textview;
	private TextView m_max_user_content_text;
	private Button m_btn_version_not_match_go;
	private TextView version_not_match_text;
	private TextView request_accepted_declined;
	private Dialog request_accepted_dialog;
	private CheckBox m_checkBox_never_remind_software_update;
	private RelativeLayout connected_pin_layout;
	private TextView receive_file;
	private TextView receive_file_notification_text;
	private RelativeLayout qr_info;
	protected int accept_role;
	private View m_version_not_match_view_line;
	private Handler acceptRoleHandler;
	
	protected int userID;
	protected int screenNumber;

	protected int count = 0;
	
	private Handler closeVersionHandler; 

	protected Handler connectHandler;
	
	private Handler scanHandler;
	
	private Handler secondConnectionHandler;
	private Handler setActiveResetHandler;

	public Runnable second_connection_runnable = new Runnable() {
		@Override
		public void run() {
			Log.e("BaseDocumentActivity", "second connect isConnected:" + NovoPresenterActivity.isConnected);
			// Retries only while still disconnected, with the first address of the scanned code.
			if (!NovoPresenterActivity.isConnected) {
				m_isRunningSecondConnection = true;
				connected_fail_layout.setVisibility(View.GONE);
				progress_layout.setVisibility(View.VISIBLE);
				fillIpPin(ipInfo.wifi_ip, ipInfo.pin);
				click_connect();
			}
		}
	};
	
	private Handler changePlayPauseHandler;
	
	Handler m_switch_mirror_size_handler = new Handler();
	Runnable m_switch_mirror_size_runnable = new Runnable(){	
		@Override
		public void run(){	
			Log.i("BaseDocumentActivity", "m_switch_mirror_size_runnable");
			switchMirrorSize();
		}
	};
	
	private Handler captureScreenHandler;
	
	protected int accept_role_count = 23;
	
	final Runnable captureScreenRunnable = new Runnable() {

		@Override
		public void run() {
			System.out.println("mirror");
			if (NovoPresenterActivity.m_commTask != null) {
				refreshProjection();
			} 

		}
	};

	// Reacts to connection, mirroring, file sharing, PIN and role messages and updates the screen.
	public Handler m_msgHandler = new Handler() {
		static final int MSG_NEW_SCANNED_IP_ADDRESS = 200;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Common.CMD.REMOVE_REQUEST:{
				Log.i("BaseDocumentActivity", "switchMirrorSize 2");
				break;
			}
			case Common.CMD.VIEWER_REQUEST:{
				screenNumber = msg.arg1;
				userID = msg.arg2;
				acceptRole = PRESENTER;
				accept_host_presenter_textview.setText(R.string.accept_presenter);
				
				if(screenNumber == 100){
					accept_host_presenter_dialog.dismiss();
					if(NovoPresenterActivity.getTitlebarUserList() != null){
						NovoPresenterActivity.getTitlebarUserList().hideResponseDialog();
					}
					break;
				}
				else if(screenNumber == 101){
					if(NovoPresenterActivity.getTitlebarUserList() != null){
						NovoPresenterActivity.getTitlebarUserList().hideResponseDialog();
					}
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.system_busy)+"\n"+getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();
					break;
				}
				else{
					accept_role_count = 23;
					acceptRoleHandler.removeCallbacksAndMessages(null);
					acceptRoleHandler.post(accept_role_runnable);
				}
				
				if(NovoPresenterActivity.g_is_edition == 1){
					showAcceptHostPresenterDialog();
				}else if(NovoPresenterActivity.g_is_edition == 3){
					showAcceptHostPresenterDialog();
				}else if(NovoPresenterActivity.g_is_edition == 2){
					if (acceptRole == PRESENTER){
						Log.e("BaseDocumentActivity", "send cmd VIEWER_APPROVED with userID:"+userID+", screenNumber:"+screenNumber);
						NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.VIEWER_APPROVED, userID, screenNumber);
					}
				}else if(NovoPresenterActivity.g_is_edition == 4){
					Log.e("BaseDocumentActivity", "NovoPresenterActivity.g_is_edition==NovoPresenterActivity.EDUCATION_1_3");
					if (acceptRole == PRESENTER){
						Log.e("BaseDocumentActivity", "send cmd VIEWER_APPROVED with userID:"+userID+", screenNumber:"+screenNumber);
						NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.VIEWER_APPROVED, userID, screenNumber);
					}
				}
				break;
			}
			case Common.CMD.VIEWER_DENIED:
			case Common.CMD.MODERATOR_DENIED:{
				if(msg.what == Common.CMD.MODERATOR_DENIED){
					accept_role = HOST;
				}else{
					accept_role = PRESENTER;
				}
				if(NovoPresenterActivity.getTitlebarUserList() != null){
					NovoPresenterActivity.getTitlebarUserList().hideResponseDialog();
				}
				request_accepted_declined.setText(R.string.request_declined);
				showRequestIsAccepted();
				if(NovoPresenterActivity.userAdapter != null){
					NovoPresenterActivity.userAdapter.remove_role_runnable();
					NovoPresenterActivity.userAdapter.setSelectedPosition(-1);
					NovoPresenterActivity.userAdapter.notifyDataSetChanged();
				}
				updateLayout();
				refreshProjection();
				break;
			}
			case Common.CMD.VIEWER_APPROVED:
			case Common.CMD.MODERATOR_APPROVED:{
				screenNumber = msg.arg1;
				userID = msg.arg2;
				if(NovoPresenterActivity.userAdapter != null){
					postDelayed(new Runnable() {
						@Override
						public void run() {
							if(NovoPresenterActivity.userAdapter != null){
								NovoPresenterActivity.userAdapter.remove_role_runnable();
								NovoPresenterActivity.userAdapter.setSelectedPosition(-1);
								NovoPresenterActivity.userAdapter.notifyDataSetChanged();
							}
						}
					}, 3000);
				}
				request_accepted_declined.setText(R.string.request_accepted);
				if(msg.what == Common.CMD.MODERATOR_APPROVED){
					accept_role = HOST;
					if(NovoPresenterActivity.getTitlebarUserList() != null){
						NovoPresenterActivity.getTitlebarUserList().clearSelection();
					}
				}else{
					accept_role = PRESENTER;
				}
				if(NovoPresenterActivity.getTitlebarUserList() != null){
					NovoPresenterActivity.getTitlebarUserList().hideResponseDialog();
				}
				showRequestIsAccepted();
				updateLayout();
				refreshProjection();
				break;
			}
			case Common.CMD.VIEWER_RELEASE:{
				if(CommTask.double_rva_version >= 2.5 && Build.VERSION.SDK_INT >= 21){
					NovoPresenterActivity.stopMediaProjection();
				}
				NovoPresenterActivity.m_viewer_release_time = System.currentTimeMillis();
				NovoPresenterActivity.play_pause_state = Common.CMD.CM_VIEWER_STOPPED;
				if(NovoPresenterActivity.bTablet){
					titlebar_play_pause.setVisibility(View.INVISIBLE);
				}
				break;
			}
			case Common.CMD.MODERATOR_REQUEST:{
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
			}
			case Common.CMD.MODERATOR_VIEWER_REQUEST:{
				NovoPresenterActivity.m_presenter_count = NovoPresenterActivity.m_commTask.getPresenterCount();
				Log.e("BaseDocumentActivity", "handle MODERATOR_VIEWER_REQUEST m_presenter_count:"+NovoPresenterActivity.m_presenter_count);
				break;
			}
			case Common.CMD.MODERATOR_VIEWER_STATE_CHANGE:
			case Common.CMD.SPLIT_SCREEN_READY:
			case Common.CMD.FULL_SCREEN_READY:
			case Common.UPDATE_USER_LIST:{
				boolean bUploadingToRva = NovoPresenterActivity.m_commTask.get_bUploadingToRva();
				Log.i("BaseDocumentActivity", "handle UPDATE_USER_LIST bUploadingToRva:"+bUploadingToRva);
				if(bUploadingToRva){
					Log.i("BaseDocumentActivity", "handle UPDATE_USER_LIST NovoPresenterActivity.m_commTask.get_total_sending_user_count():"+NovoPresenterActivity.m_commTask.get_total_sending_user_count());
					updateUploadingProgress(100, NovoPresenterActivity.finish_user_count, NovoPresenterActivity.m_commTask.get_total_sending_user_count());
				}
				NovoPresenterActivity.presenters = NovoPresenterActivity.m_commTask.getPresenters();
				local_user = settings.getString("input_name", "");
				NovoPresenterActivity.one_presenter = NovoPresenterActivity.m_commTask.getOnePresenter();
				if(msg.what == Common.CMD.SPLIT_SCREEN_READY){
					NovoPresenterActivity.isFullScreen = false;
					if(NovoConstant.isSupportMirror()){
						startSplitScreenMirror();
					}
				}else if(msg.what == Common.CMD.FULL_SCREEN_READY){
					NovoPresenterActivity.isFullScreen = true;
				}else if(msg.what == Common.CMD.MODERATOR_VIEWER_STATE_CHANGE){
					Log.i("BaseDocumentActivity", "switchMirrorSize 1");
					m_switch_mirror_size_handler.removeCallbacks(m_switch_mirror_size_runnable);
					m_switch_mirror_size_handler.postDelayed(m_switch_mirror_size_runnable, 300);
				}
				int myID = NovoPresenterActivity.m_commTask.getMyUserID();
				if(!NovoConstant.isPresenter(myID,NovoPresenterActivity.presenters) && myID!=NovoPresenterActivity.one_presenter){
					titlebar_play_pause.setVisibility(View.INVISIBLE);
				}else{
					titlebar_play_pause.setVisibility(View.VISIBLE);
				}
				if(NovoPresenterActivity.g_is_edition != 4){
					NovoPresenterActivity.client_record = (ArrayList<ClientRecord>) NovoPresenterActivity.m_commTask.getClientRecord().clone();
				}
				if(NovoPresenterActivity.g_is_edition == 3){
					NovoPresenterActivity.m_commTask.withModerator = NovoConstant.checkIfExistHost();
					Log.i("BaseDocumentActivity", "withModerator:"+NovoPresenterActivity.m_commTask.withModerator);
					if(!NovoPresenterActivity.m_commTask.withModerator){
						if(CommTask.double_rva_version < 2.4){
							connected_pin_status.setVisibility(View.VISIBLE);
						}else{
							checkPinNecessary();
						}
					}else if(!checkIfIsHost()){
						connected_pin_status.setVisibility(View.INVISIBLE);
					}else{
						connected_pin_status.setVisibility(View.VISIBLE);
					}
				}else if(NovoPresenterActivity.g_is_edition == 4){
					Log.i("BaseDocumentActivity", "set user list 5");
					if(NovoPresenterActivity.group_record != null){
						NovoConstant.updateGroupRecord();
					}else if(NovoPresenterActivity.client_record == null){
						NovoPresenterActivity.client_record = (ArrayList<ClientRecord>) NovoPresenterActivity.m_commTask.getClientRecord().clone();
					}
					if(checkIfIsHost()){
						if(CommTask.double_rva_version < 2.4){
							connected_pin_status.setVisibility(View.VISIBLE);
						}else{
							checkPinNecessary();
						}
					}else{
						connected_pin_status.setVisibility(View.INVISIBLE);
					}
				}else if(NovoPresenterActivity.g_is_edition == 2){
					if(checkIfIsHost()){
						if(CommTask.double_rva_version < 2.4){
							connected_pin_status.setVisibility(View.VISIBLE);
						}else{
							checkPinNecessary();
						}
					}else{
						connected_pin_status.setVisibility(View.INVISIBLE);
					}
				}
				System.out.println("localUser:"+settings.getString("input_name", ""));
				local_user = settings.getString("input_name", "");
				NovoPresenterActivity.presenters = NovoPresenterActivity.m_commTask.getPresenters();
				myID = NovoPresenterActivity.m_commTask.getMyUserID();
				if(NovoConstant.isUser(myID, NovoPresenterActivity.m_commTask.getHostUser(), NovoPresenterActivity.presenters)){
					System.out.println(local_user+" is User");
					titlebar_preview.setClickable(true);
					myID = NovoPresenterActivity.m_commTask.getMyUserID();
					if(NovoPresenterActivity.g_is_edition != 4){
						for(int index = 0; index < NovoPresenterActivity.client_record.size(); index++){
							if(NovoPresenterActivity.client_record.get(index).device_id == myID){
								int state = NovoPresenterActivity.client_record.get(index).device_state;
								if(state == Common.STATE.READY_FOR_DISPLAY_SCREENSHOT){
									titlebar_preview.setImageResource(R.drawable.titlebar_present_ready);
									NovoPresenterActivity.allowPreview = true;
									break;
								}
								titlebar_preview.setImageResource(R.drawable.titlebar_present_notready);
								NovoPresenterActivity.allowPreview = false;
								break;
							}
						}
					}
				}else{
					System.out.println(local_user+" is not User");
					titlebar_preview.setClickable(false);
				}
				if(msg.what == Common.CMD.MODERATOR_VIEWER_STATE_CHANGE && msg.arg1 == 1){
					long current_time = System.currentTimeMillis();
					if(current_time - NovoPresenterActivity.m_receive_moderator_broadcast_request_time > 2000 && acceptRole != PRESENTER){
						acceptRoleHandler.removeCallbacks(accept_role_runnable);
						accept_role_count = 23;
						accept_host_presenter_dialog.dismiss();
					}
				}
				System.out.println("pin status:"+NovoPresenterActivity.m_commTask.getPinStatus());
				if(!NovoPresenterActivity.m_commTask.getPinStatus()){
					connected_pin.setText("----");
					System.out.println("connected_pin.setText1");
					titlebar_pin.setText("----");
				}
				if(TitlebarUserListLayout.getGroupType() == TitlebarUserListLayout.GROUP_TYPE_LOCK_SESSION && NovoPresenterActivity.group_record != null){
					NovoConstant.updateGroupRecord();
				}
				updateLayout();
				if(NovoPresenterActivity.getTitlebarUserList() != null){
					if(msg.what == Common.UPDATE_USER_LIST && msg.obj != null){
						switch(msg.arg1){
						case 0:
							NovoPresenterActivity.getTitlebarUserList().updateAfterAdd((ClientRecord) msg.obj);
							if(NovoPresenterActivity.group_record != null && ((ClientRecord) msg.obj).device_type == Common.OS_DEV_TYPE.OS_HDMI_IN){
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
					if(NovoPresenterActivity.client_record == null){
						NovoPresenterActivity.client_record = (ArrayList<ClientRecord>) NovoPresenterActivity.m_commTask.getClientRecord().clone();
					}
					NovoPresenterActivity.getTitlebarUserList().setClientList(NovoPresenterActivity.group_record == null
							? NovoPresenterActivity.client_record : NovoPresenterActivity.group_record);
				}
				ClientRecord hostRecord = NovoPresenterActivity.m_commTask.getHostRecord();
				View view = qr_info.findViewById(R.id.qr_remote);
				view.setVisibility(CommTask.double_rva_version >= 2.2 && (hostRecord == null
						|| hostRecord.device_id == NovoPresenterActivity.m_commTask.getMyUserID()) ? View.VISIBLE : View.GONE);
				Message.obtain(m_msgHandler, 1054).sendToTarget();
				checkFuncItems();
				refreshProjection();
				break;
			}
			case Common.CMD.MODERATOR_BROADCAST_REQUEST:
				NovoPresenterActivity.m_receive_moderator_broadcast_request_time = System.currentTimeMillis();
				unLock();
				if(canReceiveModeratorBroadcastRequest){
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
			case Common.CMD.SCREENSHOT_REQUEST:{
				byte[] imageBytes = NovoConstant.convertBitmapToByteArray(getScreenShotImage());
				byte[] sendBytes = null;
				if(imageBytes != null){
					// 4-byte length header followed by the image data
					sendBytes = new byte[imageBytes.length + 4];
					System.out.println("image size:"+imageBytes.length);
					byte[] first4bytes = NovoConstant.convertIntegerToByteArray(imageBytes.length);
					if(first4bytes != null){
						for(int index = 0; index < first4bytes.length; index++){
							sendBytes[index] = first4bytes[index];
						}
					}
					for(int index = 0; index < imageBytes.length; index++){
						sendBytes[index + 4] = imageBytes[index];
					}
				}
				if(sendBytes != null && sendBytes.length > 4){
					NovoPresenterActivity.m_commTask.sendScreenShot(sendBytes, NovoPresenterActivity.m_commTask.getMyUserID(), imageBytes.length);
				}
				break;
			}
			case Common.CMD.REQUEST_CANCELLED:
				if(accept_host_presenter_dialog.isShowing()){
					accept_host_presenter_dialog.dismiss();
				}
				if(NovoPresenterActivity.getTitlebarUserList() != null){
					NovoPresenterActivity.getTitlebarUserList().hideResponseDialog();
					NovoPresenterActivity.getTitlebarUserList().resetTimeOutQuad();
				}
				break;
			case Common.CMD.SCREEN_LOCK_UNLOCK:{
				if(msg.arg1 == 0){
					NovoPresenterActivity.isLock = true;
					checkFuncItems();
				}else if(msg.arg1 == 1){
					unLock();
				}
				updateLayout();
				refreshProjection();
				break;
			}
			case Common.CMD.SESSION_LOCK_UNLOCK:
				if(NovoPresenterActivity.isConnected){
					switch(msg.arg1){
					case Common.SESSION_LOCK_UNLOCK_STATUS.REMOVE_SESSION_SUCCESS:
						Log.i("BaseDocumentActivity", "handle SESSION_LOCK_UNLOCK_STATUS.REMOVE_SESSION_SUCCESS");
						NovoPresenterActivity.isSessionLocked = false;
						break;
					case Common.SESSION_LOCK_UNLOCK_STATUS.SESSION_LOCKED:
						NovoPresenterActivity.isSessionLocked = true;
						TitlebarUserListLayout.setGroupType(TitlebarUserListLayout.GROUP_TYPE_LOCK_SESSION);
						NovoPresenterActivity.group_record = (ArrayList<ClientRecord>) NovoPresenterActivity.m_commTask.getClientRecord().clone();
						if(NovoPresenterActivity.getTitlebarUserList() != null){
							NovoPresenterActivity.getTitlebarUserList().setClientList(NovoPresenterActivity.group_record);
						}
						break;
					case Common.SESSION_LOCK_UNLOCK_STATUS.SESSION_IS_OPEN:
						NovoPresenterActivity.isSessionLocked = false;
						TitlebarUserListLayout.setGroupType(TitlebarUserListLayout.GROUP_TYPE_NONE);
						NovoPresenterActivity.group_record = null;
						if(NovoPresenterActivity.getTitlebarUserList() != null){
							NovoPresenterActivity.getTitlebarUserList().setClientList(NovoPresenterActivity.client_record);
						}
						break;
					default:
						break;
					}
				}
				break;
			case Common.CMD.CLIENT_REMOVE:{
				Log.i("BaseDocumentActivity", "handle CLIENT_REMOVE");
				Log.i("BaseDocumentActivity", "switchMirrorSize 3");
				int arg1 = msg.arg1;
				if(arg1 == 1){
					m_switch_mirror_size_handler.removeCallbacks(m_switch_mirror_size_runnable);
					m_switch_mirror_size_handler.postDelayed(m_switch_mirror_size_runnable, 300);
				}
				break;
			}
			case Common.CMD.SET_DEVICE_IDLE:{
				int status_code = msg.arg1;
				switch(status_code){
				case Common.SET_DEVICE_IDLE_STATUS_CODE.SUCCESS:
					Log.i("BaseDocumentActivity", "SET_DEVICE_IDLE SUCCESS");
					break;
				case Common.SET_DEVICE_IDLE_STATUS_CODE.FAIL:
					Log.i("BaseDocumentActivity", "SET_DEVICE_IDLE FAIL");
					break;
				case Common.SET_DEVICE_IDLE_STATUS_CODE.SET_IDLE_NOT_ALLOWED_WITH_ONLINE_USERS:
					Log.i("BaseDocumentActivity", "SET_DEVICE_IDLE SET_IDLE_NOT_ALLOWED_WITH_ONLINE_USERS");
					break;
				case Common.SET_DEVICE_IDLE_STATUS_CODE.UNKNOWN_ERROR:
					Log.i("BaseDocumentActivity", "SET_DEVICE_IDLE UNKNOWN_ERROR");
					break;
				case Common.SET_DEVICE_IDLE_STATUS_CODE.DEVICE_IS_IN_SLEEP:
					Log.i("BaseDocumentActivity", "SET_DEVICE_IDLE DEVICE_IS_IN_SLEEP");
					break;
				case Common.SET_DEVICE_IDLE_STATUS_CODE.DEVICE_IS_WAKE:
					Log.i("BaseDocumentActivity", "SET_DEVICE_IDLE DEVICE_IS_WAKE");
					break;
				default:
					break;
				}
				break;
			}
			case Common.CMD.CM_VIEWER_PAUSE:{
				Log.i("BaseDocumentActivity","receive CM_VIEWER_PAUSE");
				NovoPresenterActivity.play_pause_state = Common.CMD.CM_VIEWER_PAUSE;
				changePlayPauseHandler.postDelayed(change_play_pause_runnable, 5000);
				NovoPresenterActivity.canSendImageData = false;
				break;
			}
			case Common.CMD.CM_VIEWER_RESUME:{
				Log.i("BaseDocumentActivity","receive CM_VIEWER_RESUME");
				NovoPresenterActivity.canSendImageData = true;
				NovoPresenterActivity.play_pause_state = Common.CMD.CM_VIEWER_RESUME;
				changePlayPauseHandler.postDelayed(change_play_pause_runnable, 5000);
				break;
			}
			case Common.CMD.CM_VIEWER_STARTED:{
				Log.i("BaseDocumentActivity", "m_msgHandler -> refresh Prjection! ");
				NovoPresenterActivity.m_can_switch_mirror_size = false;
				new Handler().postDelayed(new Runnable(){	
					@Override
					public void run(){
						NovoPresenterActivity.m_can_switch_mirror_size = true;	
					}
				}, 1000);
				NovoPresenterActivity.canSendImageData = true;
				NovoPresenterActivity.play_pause_state = Common.CMD.CM_VIEWER_RESUME;
				showPlayPauseIcon();
				if(NovoConstant.isSupportMirror()){
					Log.i("BaseDocumentActivity", "CM_VIEWER_STARTED isFullScreen:"+NovoPresenterActivity.isFullScreen);
					long currentTime = System.currentTimeMillis();
					if(currentTime - NovoPresenterActivity.m_viewer_switch_time < 1000){
						Log.i("BaseDocumentActivity", "CM_VIEWER_STARTED break");
						return;
					}
					if(NovoPresenterActivity.isFullScreen){
						// These devices mirror full screen directly; the others authenticate first
						boolean mirrorDirectly = NovoConstant.isNovoTouch() || NovoConstant.isNovoTouch_NT1001()
								|| (NovoConstant.isX900() && CommTask.double_rva_version >= 3.0)
								|| (NovoConstant.isNovoPro2() && CommTask.double_rva_version >= 2.7)
								|| (NovoConstant.isB100() && CommTask.double_rva_version >= 3.0)
								|| (NovoConstant.isNovoVue() && CommTask.double_rva_version >= 3.1);
						if(mirrorDirectly){
							bringApplicationToFront();
							startFullScreenMirror();
						}else{
							InputStream inputStream = getResources().openRawResource(R.raw.auth_request);
							InputStreamReader inputreader = new InputStreamReader(inputStream);
							BufferedReader buffreader = new BufferedReader(inputreader);
							StringBuilder text = new StringBuilder();
							try {
								String line;
								while((line = buffreader.readLine()) != null){
									text.append(line);
									text.append('\n');
								}
							} catch (IOException e) {
							}
							NovoPresenterActivity.m_commTask.authenticate(text.toString());
						}
					}else if(NovoConstant.isNovoTouchD1()){
						Log.i("BaseDocumentActivity", "handle CMD.CM_VIEWER_STARTED isNovoTouchD1 splitscreen send image");
						projectImage();
					}else if(NovoPresenterActivity.m_encoderAsyncTask == null){
						bringApplicationToFront();
						startSplitScreenMirror();
					}
				}else{
					projectImage();
				}
				NovoPresenterActivity.m_viewer_started_time = System.currentTimeMillis();
				break;
			}
			case Common.CMD.PIN_REQUIRED:
				NovoPresenterActivity.isShowPin = true;
				connected_pin_status.setImageResource(R.drawable.btn_toggle_on);
				connected_pin.setText(""+msg.arg1);
				System.out.println("connected_pin.setText5");
				titlebar_pin.setText(""+msg.arg1);
				NovoConstant.savePin(""+msg.arg1, settings);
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
			case Common.CMD.PIN_VALUE:{
				pin_value = ""+msg.arg1;
				refreshProjection();
				break;
			}
			case Common.CMD.ANNOTATION:
				switch(msg.arg1){
				case Common.ANNOTATION_CMD.REQ_DENY:{
					final NovoDialog novoDialog = new NovoDialog(BaseDocumentActivity.this);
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
					if(msg.obj != null){
						MarkersActivity.airnoteBitmap = NovoConstant.decodeByteArray((byte[]) msg.obj,
								MarkersActivity.NOTE_WIDTH, MarkersActivity.NOTE_HEIGHT);
						Intent intent = new Intent(BaseDocumentActivity.this, MarkersActivity.class);
						startActivityForResult(intent, 12);
					}
					break;
				case Common.ANNOTATION_CMD.CURRENT_ANNOTATOR:
					if(NovoPresenterActivity.getTitlebarUserList() != null){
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
					if(NovoPresenterActivity.getTitlebarUserList() != null){
						NovoPresenterActivity.getTitlebarUserList().updateGridLayout();
					}
					break;
				default:
					break;
				}
				break;
			case Common.CMD.URL_SHARING:{
				String url = (String) msg.obj;
				mUrl = url;

				int userID = msg.arg1;
				String user;
				if(NovoPresenterActivity.g_is_edition != 4)
					user = NovoPresenterActivity.m_commTask.getNameByID(userID);
				else
					user = NovoConstant.getUserNameById(userID);
				if(url != null && url.length() > 0){
					if (user != null && user.length() > 0) {
						urlDb.insert(url, user);
					}
				}
				
				String url_from = getResources().getString(
						R.string.receive_url_from, user);
				receive_url_from.setText(url_from);
				receive_url_dialog_text.setText(url);
				if (NovoPresenterActivity.isLock) {
					if (!checkIfIsHost()) {
						receive_url_text.setText(url_from);
						receive_url_notification_text.setText(url);
						url_notification.showAtLocation(office_layout,
								Gravity.TOP | Gravity.LEFT, 0, 0);
						Handler handler = new Handler();
						Runnable runnable = new Runnable() {
							@Override
							public void run() {
								url_notification.dismiss();
							}
						};
						handler.postDelayed(runnable, 5000);
					} else {
						received_url_dialog.show();
					}

				} else {
					received_url_dialog.show();
				}
				break;
			}
			case Common.CMD.REMOTE_CONTROL:{
				Log.i("BaseDocumentActivity", "receive CMD.REMOTE_CONTROL");
				if(msg.arg1 == 60){
					NovoPresenterActivity.getConnServiceInstance().setCastControlVisible(false);
					Message.obtain(m_msgHandler, 1054).sendToTarget();
				}
				break;
			}
			case Common.CMD.REQUEST_TEACHER_PRIORITY:{
				int arg = msg.arg1;
				if(arg == 1){
					Log.i("BaseDocumentActivity","wrong password");
					if(NovoPresenterActivity.isConnected){
						fail_to_connect_as_moderator_dialog.show();
					}
					NovoConstant.saveIsPasswordCorrect(settings, false);
				}else if(arg == 2){
					Log.i("BaseDocumentActivity","send REQUEST_TEACHER_PRIORITY");
					String password = settings.getString("password", "");
					connectAsModerator(password);
				}else if(arg == 6){
					if(NovoPresenterActivity.isConnected){
						fail_to_connect_as_moderator_host_existed_dialog.show();
					}
				}else if(arg == 7){
					if(NovoPresenterActivity.isConnected){
						fail_to_connect_as_moderator_password_check_unavailable.show();
					}
				}
				break;
			}
			case Common.CMD.UPLOAD_GROUP_DATA_V2:{
				Log.i("BaseDocumentActivity", "handle CMD.UPLOAD_GROUP_DATA_V2");
				int status_code = msg.arg1;
				Log.i("BaseDocumentActivity", "handle CMD.UPLOAD_GROUP_DATA_V2 status_code:"+status_code);
				if(status_code == 2){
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
			case Common.CMD.POLLING_VOTING:{
				Log.i("BaseDocumentActivity", "handle POLLING_VOTING");
				if(msg.arg1 == 0 && NovoPresenterActivity.bTablet){
					NovoPresenterActivity.isShowConnectionLayout = false;
					updateLayout();
				}
				if((msg.arg1 != 0 && msg.arg1 != 3) || msg.obj == null){
					break;
				}
				VotingActivity.questionData = (byte[]) msg.obj;
				if(msg.obj != null){
					try {
						String str = new String((byte[]) msg.obj);
						JSONArray jsonArray = new JSONArray(str);
						boolean passAnswer = false;
						for(int index = 0; index < jsonArray.length(); index++){
							JSONObject json = (JSONObject) jsonArray.get(index);
							if(!json.getString("correct").isEmpty()){
								passAnswer = true;
							}else{
								passAnswer = false;
							}
						}
						if(passAnswer){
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
			case Common.CMD.PREVIEW_DATA:{
				int arg1 = msg.arg1;
				int arg2 = msg.arg2;
				Log.i("BaseDocumentActivity", "handle CMD.PREVIEW_DATA");
				Log.i("BaseDocumentActivity", "CMD.PREVIEW_DATA arg1:"+arg1);
				Log.i("BaseDocumentActivity", "CMD.PREVIEW_DATA arg2:"+arg2);
				switch(arg1){
				case 1:{
					byte[] data = (byte[]) msg.obj;
					Log.i("BaseDocumentActivity", "data:"+data);
					if(data != null){
						int data_length = data.length;
						if(data_length > 8){
							Bitmap screenshot = BitmapFactory.decodeByteArray(data, 0, data.length);
							Log.i("BaseDocumentActivity", "CMD.PREVIEW_DATA screenshot:"+screenshot);
							if(screenshot != null){
								Log.i("BaseDocumentActivity", "CMD.PREVIEW_DATA get screenshot");
								receiveScreenshot(screenshot, msg.arg2);
								NovoPresenterActivity.m_commTask.set_bPreviewing(false);
								NovoPresenterActivity.m_commTask.closeTcpDataSocket();
							}
						}
					}
					break;
				}
				case 2:{
					final byte[] imageBytes = NovoConstant.convertBitmapToByteArray(getScreenShotImage());
					new Thread(){
						@Override
						public void run(){
							System.gc();
							Log.e("BaseDocumentActivity", "send PREVIEW_DATA imageBytes size:"+imageBytes.length);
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
				switch(arg1){
				case 0:{
					Log.i("BaseDocumentActivity", "handle FS_CMD.UPLOAD");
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
							// first byte is the file name length, then the name, then the file data
							int file_name_length = data[0];
							if(file_name_length < 0){
								file_name_length += 256;
							}
							
							byte[] file_name_array = new byte[file_name_length];
							int index = 0;
							for (index = 0; index < file_name_length; index++) {
								file_name_array[index] = data[index + 1];
							}
							String file_name = new File(new String(file_name_array)).getName();
							Log.i("BaseDocumentActivity", "file_name:" + file_name);
							String path = NovoPresenterActivity.group_share_folder + file_name;
							int data_length = data.length - 1 - file_name_length;
							byte[] file_data = new byte[data_length];
							for (index = 0; index < data_length; index++) {
								file_data[index] = data[index + 1
										+ file_name_length];
							}
							FileOutputStream out;
							try {
								out = new FileOutputStream(path);
								out.write(file_data);
								out.close();
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							String file_path = path;
							Log.e("BaseDocumentActivity",
									"########DOWNLOAD_SHARING_DATA_DONE file_path:"
											+ file_path);
							String user;
							if(NovoPresenterActivity.g_is_edition != 4)
								user = NovoPresenterActivity.m_commTask.getNameByID(userID);
							else
								user = NovoConstant.getUserNameById(userID);
							if(user != null && user.equals(""))
								user = "Novo";
							File sourceFile = new File(file_path);
							String file_name2 = new File(user + "_" + sourceFile.getName()).getName();
							File new_file = new File(NovoPresenterActivity.group_share_folder + file_name2);
							boolean rename_result = sourceFile.renameTo(new_file); 
							Log.e("BaseDocumentActivity",
									"########DOWNLOAD_SHARING_DATA_DONE rename_result:"+rename_result);
							file_path = new_file.getAbsolutePath();
							Log.e("BaseDocumentActivity",
									"########DOWNLOAD_SHARING_DATA_DONE rename file_path:"+file_path);
							NovoPresenterActivity.m_commTask.stopReadThread();
							NovoPresenterActivity.m_commTask.closeTcpDataSocket();
							if (NovoConstant.isImage(file_path)
									|| NovoConstant.isVideo(file_path)) {
								Log.e("BaseDocumentActivity",
										"2########DOWNLOAD_SHARING_DATA_DONE file_path:"
												+ file_path);
								NovoConstant.galleryAddPic(BaseDocumentActivity.this, file_path);
							}
							received_file_path = file_path;
							String receive_file_from_user = getString(
									R.string.receive_file, new_file.getName(), user);
							receive_file.setText(receive_file_from_user);
							receive_file_notification_text.setText(receive_file_from_user);
							showReceivedFileDialogOrNotification();
						}
					}
					break;
				}
				case 1:{
					Log.i("BaseDocumentActivity", "handle FS_CMD.DOWNLOAD");
					Log.i("BaseDocumentActivity", "start download sharing file");
					NovoPresenterActivity.m_commTask.set_bDownloading(true);

					byte[] data = (byte[]) msg.obj;
					int file_name_length = data[0];
					if(file_name_length < 0){
						file_name_length += 256;
					}
							
					byte[] file_name_array = new byte[file_name_length];
					int index = 0;
					for (index = 0; index < file_name_length; index++) {
						file_name_array[index] = data[index + 1];
					}
					String file_name = new File(new String(file_name_array)).getName();
					Log.i("BaseDocumentActivity", "file_name:" + file_name);
					String path = NovoPresenterActivity.group_share_folder + file_name;
					int data_length = data.length - 1 - file_name_length;
					byte[] file_data = new byte[data_length];
					for (index = 0; index < data_length; index++) {
						file_data[index] = data[index + 1 + file_name_length];
					}
					
					FileOutputStream out;
					try {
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
				case 2:{
					Log.i("BaseDocumentActivity", "handle FS_CMD.BUSY");
					showServerBusyDialog();
					break;
				}
				case 3:{
					Log.i("BaseDocumentActivity", "handle FS_CMD.AVAILABLE");
					NovoPresenterActivity.finish_user_count = 0;
					NovoPresenterActivity.temp_total_count = 0;
					if (!NovoPresenterActivity.isConnected || !NovoConstant.isNovoPro() || CommTask.double_rva_version < 1.6) {
						break;
					}
					query_server_status_dialog.dismiss();
					if(uploading_progress_dialog != null && !uploading_progress_dialog.isShowing() && !NovoPresenterActivity.m_is_system_busy){
						int total_count = NovoPresenterActivity.m_commTask.get_total_sending_user_count();
						updateUploadingProgress(0,0,total_count);
						uploading_progress_dialog.show();
					}
					if(NovoPresenterActivity.m_is_system_busy)
						break;
					new Thread(){
						@Override
						public void run(){
							int myID = NovoPresenterActivity.m_commTask.getMyUserID();
							NovoPresenterActivity.m_commTask.uploadSharingDataOnDataPort(Common.CMD.FILE_SHARING_DATA, myID, 0, sharing_data, sharing_file_name);
						}
					}.start();
					break;
				}
				case 4:{
					Log.i("BaseDocumentActivity", "handle FS_CMD.STATUS");
					if(arg2 == 0){
						Log.i("BaseDocumentActivity", "arg2:" + arg2);
						int myID = NovoPresenterActivity.m_commTask.getMyUserID();
						NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.FILE_SHARING_DATA, myID, 0);
					}
					break;
				}
				case 5:{
					Log.i("BaseDocumentActivity", "handle FS_CMD.PROGRESS");
					NovoPresenterActivity.finish_user_count = arg2;
					int percent_progress = 100;
					int total_progress_count = NovoPresenterActivity.m_commTask.get_total_sending_user_count();
					if(NovoPresenterActivity.temp_total_count!=0){
						total_progress_count = NovoPresenterActivity.temp_total_count;
					}
					updateUploadingProgress(percent_progress, NovoPresenterActivity.finish_user_count, total_progress_count);
					if(  NovoPresenterActivity.g_is_edition == 2
							|| NovoPresenterActivity.g_is_edition == 4 ){
						if(checkIfIsHost()){
							if(NovoPresenterActivity.finish_user_count >= total_progress_count){
								NovoPresenterActivity.m_commTask.notifyUploadDone();
							}
						}else{
							if(NovoPresenterActivity.finish_user_count == 1){
								NovoPresenterActivity.m_commTask.notifyUploadDone();
							}
						}
					}else if (NovoPresenterActivity.g_is_edition == 3) {
						if(NovoPresenterActivity.m_commTask.withModerator){
							if(NovoPresenterActivity.finish_user_count >= total_progress_count){
								NovoPresenterActivity.m_commTask.notifyUploadDone();
							}
						}else{
							if(NovoPresenterActivity.finish_user_count >= total_progress_count){
								NovoPresenterActivity.m_commTask.notifyUploadDone();
							}
						}
					}
					break;
				}
				default:
					break;
				}
				break;
			}
			case Common.CMD.UPLOAD_GROUP_DATA:{
				String xml_string = (String) msg.obj;
				createUserList(xml_string);
				Log.i("BaseDocumentActivity", "set_m_isCreatingGroupList false");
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
				System.out.println("receive CMD.CM_RESET_RVA or CMD.CM_RESET_DEVICE to click_disconnect ");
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
			case Common.CMD.CM_RECONNECTION_ALLOWED:{
				local_user = settings.getString("input_name", "");
				NovoPresenterActivity.presenters = NovoPresenterActivity.m_commTask.getPresenters();
				int myID = NovoPresenterActivity.m_commTask.getMyUserID();
				if(NovoConstant.isPresenter(myID, NovoPresenterActivity.presenters)){
					NovoPresenterActivity.m_commTask.m_dataThread.startRun(NovoPresenterActivity.m_commTask.getServerIp());
				}
				break;
			}
			case Common.CMD.CM_STATUS:
				if(msg.arg1 != 2){
					if(msg.arg1 == 6){
						NovoPresenterActivity.g_is_edition = 2;
						NovoPresenterActivity.group_record = null;
						TitlebarUserListLayout.setGroupName("");
						TitlebarUserListLayout.setGroupView(TitlebarUserListLayout.GROUP_VIEW_ALL);
						if(NovoPresenterActivity.getTitlebarUserList() != null){
							NovoPresenterActivity.getTitlebarUserList().setClientList(
									NovoPresenterActivity.client_record = new ArrayList<>(NovoPresenterActivity.m_commTask.getClientRecord()));
						}
						Log.i("BaseDocumentActivity", "after remove group successfully, set total_count to 1");
						break;
					}
					if(msg.arg1 == 12){
						final NovoDialog novoDialog = new NovoDialog(BaseDocumentActivity.this);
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
			case Common.CMD.CM_CONNECTION_APPROVAL: {
				Log.e("BaseDocumentActivity", "CM_CONNECTION_APPROVAL FLAG_KEEP_SCREEN_ON");
				secondConnectionHandler.removeCallbacks(second_connection_runnable);
				saveIpToDB();
				if(checkIfIsHost()){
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

				// Save settings
				SharedPreferences.Editor PE = settings.edit();
				PE.putString("input_ip", NovoPresenterActivity.m_commTask.getServerIp());
				PE.putString("input_name", NovoConstant.getNewName(NovoPresenterActivity.m_commTask.get_device_name()));
				if(NovoPresenterActivity.m_commTask.getPinCode()>0){
					PE.putString("input_pin", ""+NovoPresenterActivity.m_commTask.getPinCode());
				}
				PE.commit();
				getListOfIPAddress();
				checkConnection();
				String ip_show = NovoConstant.getIpOnly(settings.getString("input_ip", ""));
				connected_ip.setText(ip_show);
				String newName = NovoConstant.getNewName(limitNameLength(input_name.getText()
						.toString()));
				connected_name.setText(newName+",");
				if(!NovoPresenterActivity.isShowPin){
					connected_pin.setText("----");
				}else{
					String pin_show = NovoConstant.getIpOnly(settings.getString("input_pin", ""));
					connected_pin.setText(pin_show);
				}
				System.out.println("connected_pin.setText2");
				connected_result_layout.setVisibility(View.VISIBLE);
				titlebar_ip.setText(ip_show);
				if (input_pin.getText().toString().length() > 0)
					titlebar_pin.setText(input_pin.getText()
							.toString());
				else
					titlebar_pin.setText("----");

				checkFuncItems();
				break;
			}
			case Common.CMD.CM_INVALID_CMD:{
				int error_code = msg.arg1;
				if(error_code == 1){
					if(NovoPresenterActivity.bTablet){
						click_disconnect();
						count = 7;
						connectHandler.removeCallbacks(connect_runnable);
					}
					Toast.makeText(BaseDocumentActivity.this, R.string.pin_invalid, Toast.LENGTH_SHORT).show();
				}else if(error_code == 10){
					click_disconnect();
					showNotInGroupDialog();
				}else if(error_code == 11){
					duplicate_login_name_dialog.show();
					disconnectForError();
				}else if(error_code == 13){
					String content = getResources().getString(R.string.max_user_limit);
					m_max_user_content_text.setText(content);
					reach_max_user_dialog.show();
					disconnectForError();
				}else if(error_code == 14){
					String content = getResources().getString(R.string.someone_is_connecting);
					m_max_user_content_text.setText(content);
					reach_max_user_dialog.show();
					disconnectForError();
				}else if(error_code == 2){
					click_disconnect();
				}
				break;
			}
			case MSG_NEW_SCANNED_IP_ADDRESS:
				Log.e("BaseDocumentActivity", "m_msgHandler => NEW_SCANNED_IP_ADDRESS");
				break;
			case Common.SCAN_FINISH:
				scan_finish_count++;
				Log.i("BaseDocumentActivity", "receive scan finish ");
				Log.i("BaseDocumentActivity", "scan_finish_count:" +  scan_finish_count);
				getListOfIPAddress();
				if(scan_finish_count <= 1 && NovoPresenterActivity.listOfIpRoom.size() == 0){
					startScan();
					break;
				}
				if(!NovoPresenterActivity.isConnected){
					connectionInput_layout.setVisibility(View.VISIBLE);
					progress_layout.setVisibility(View.GONE);
					if(input_ip.getText().toString().contains(getString(R.string.connected)) || input_ip.getText().toString().indexOf("(") == -1)
					{
						wifi_icon.setVisibility(View.GONE);
						alignIpLeft(10);
					}else{
						wifi_icon.setVisibility(View.VISIBLE);
						alignIpLeft(49);
					}
					if(NovoPresenterActivity.scanIpList != null && NovoPresenterActivity.scanIpList.size()>0){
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
			case Common.UPDATE_SCREENSHOT:{
				Bitmap screenshot = (Bitmap) msg.obj;
				receiveScreenshot(screenshot, msg.arg2);
				break;
			}
			case Common.SHOW_ONE_PRESENTER:
			{
				Log.e("BaseDocumentActivity", "show one presenter");
				titlebar_play_pause.setVisibility(View.VISIBLE);
				captureScreenHandler.postDelayed(captureScreenRunnable, 1000);
				break;
			}
			case Common.SHOW_FOUR_PRESENTER: 
			{
				Log.e("BaseDocumentActivity", "show four presenters");
				NovoPresenterActivity.client_record = (ArrayList<ClientRecord>) NovoPresenterActivity.m_commTask.getClientRecord().clone();
				break;
			}
			case Common.NETWORK_FAIL:
				System.out.println("receive NETWORK_FAIL");
				if(NovoPresenterActivity.isConnected){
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
			case Common.SHOW_VERSION_NOT_MATCH:{
				int arg = msg.arg1;
				if(arg == 0){
					version_not_match_text.setText(getResources().getString(R.string.version_not_match));
					m_btn_version_not_match_go.setVisibility(View.GONE);
					m_version_not_match_view_line.setVisibility(View.GONE);
				}else if(arg == 1){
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
			case Common.TAIWAN_BANK:
				NovoPresenterActivity.bTAIWAN_BANK = true;
				break;
			case Common.NOT_TEACHER_DEVICE:
				Toast.makeText(getApplicationContext(), R.string.not_teacher_device, Toast.LENGTH_SHORT).show();
				break;
			case Common.UPLOAD_SHARING_DATA_DONE:
				Log.e("BaseDocumentActivity", "upload sharing data done");
				uploading_progress_dialog.dismiss();
				if(NovoPresenterActivity.bTablet){
					titlebar_uploading.setVisibility(View.GONE);
					titlebar_uploading_seperator.setVisibility(View.GONE);
				}
				break;
			case Common.UPLOAD_SHARING_DATA_UPDATE_PROGRESS:
				int number = msg.arg1;
				int percent = msg.arg2;
				int total_count = NovoPresenterActivity.m_commTask.getUserCount();
				updateUploadingProgress(percent, number, total_count-1);
				break;
			case Common.DOWNLOAD_SHARING_DATA_DONE:{
				String file_path = (String) msg.obj;
				int userID = msg.arg1;
				String user;
				if(NovoPresenterActivity.g_is_edition != 4)
					user = NovoPresenterActivity.m_commTask.getNameByID(userID);
				else
					user = NovoConstant.getUserNameById(userID);
				File sourceFile = new File(file_path);
				String file_name = new File(user + "_" + sourceFile.getName()).getName();
				File new_file = new File(NovoPresenterActivity.group_share_folder + file_name);
				boolean rename_result = sourceFile.renameTo(new_file); 
				Log.e("BaseDocumentActivity",
						"########DOWNLOAD_SHARING_DATA_DONE rename_result:"+rename_result);
				file_path = new_file.getAbsolutePath();
				Log.e("BaseDocumentActivity",
						"########DOWNLOAD_SHARING_DATA_DONE rename file_path:"+file_path);
				if (NovoConstant.isImage(file_path)
						|| NovoConstant.isVideo(file_path)) {
					Log.e("BaseDocumentActivity",
							"2########DOWNLOAD_SHARING_DATA_DONE file_path:"
									+ file_path);
					NovoConstant.galleryAddPic(BaseDocumentActivity.this, file_path);
				}
				received_file_path = file_path;
				String receive_file_from_user = getString(
						R.string.receive_file, new_file.getName(), user);
				receive_file.setText(receive_file_from_user);
				receive_file_notification_text.setText(receive_file_from_user);
				showReceivedFileDialogOrNotification();
				break;
			}
			case Common.UPLOAD_SHARING_DATA_SERVER_BUSY:
				showServerBusyDialog();
				break;
			case Common.NEW_VERSION_ON_SERVER:
				String new_version_available_string = (String) msg.obj;
				new_version_available_text.setText(new_version_available_string);
				boolean isNeverRemind = settings.getBoolean("isNeverRemind", false);
				if(!isNeverRemind){
					m_checkBox_never_remind_software_update.setChecked(isNeverRemind);
					new_version_on_server_dialog.show();
				}
				break;
			case Common.AUTHENTICATION_FULLSCREEN:{
				Log.i("BaseDocumentActivity", "handle Common.AUTHENTICATION_FULLSCREEN");
				startFullScreenMirror();
				break;
			}
			case Common.DOUPLICATE_NAME_IN_GROUP:
				duplicate_name_in_group_dialog.show();
				break;
			case Common.RECEIVE_LOOKUP_IP:
			{
				Log.i("BaseDocumentActivity","handle Common.RECEIVE_LOOKUP_IP");
				List<LookupServerXmlParser.Device> devices = (List<LookupServerXmlParser.Device>) msg.obj;
				Log.i("BaseDocumentActivity","handle Common.RECEIVE_LOOKUP_IP devices.size:"+devices.size());
				List<IpRoom> temp_list = NovoConstant.convertDeviceToIpRoom(devices);
				if(temp_list != null && temp_list.size()>0){
					NovoPresenterActivity.m_lookup_ip_list = new ArrayList<IpRoom>();
					for(int index = 0;index<temp_list.size();index++){
						NovoPresenterActivity.m_lookup_ip_list.add(temp_list.get(index));
					}
				}
				Log.i("BaseDocumentActivity","handle Common.RECEIVE_LOOKUP_IP m_lookup_ip_list.size:"+NovoPresenterActivity.m_lookup_ip_list.size());
				break;
			}
			case Common.REMOVE_USER:
				if(NovoPresenterActivity.getTitlebarUserList() != null){
					NovoPresenterActivity.getTitlebarUserList().hideConfirmationDialog(msg.arg1);
				}
				break;
			case Common.MSG_CONNECT:{
				Log.i("BaseDocumentActivity","MSG_CONNECT");
				click_connect();
				break;
			}
			case Common.MSG_DISCONNECT:{
				Log.i("BaseDocumentActivity","MSG_DISCONNECT");
				click_disconnect();
				break;
			}
			case Common.MSG_ON_CONNECTION_STATUS_CHANGED:{
				Log.i("BaseDocumentActivity","MSG_ON_CONNECTION_STATUS_CHANGED");
				Message.obtain(m_msgHandler,1054).sendToTarget();	
				break;
			}
			case Common.MSG_SET_CAST_CONTROL_SELECTED:{
				Log.i("BaseDocumentActivity","MSG_SET_CAST_CONTROL_SELECTED");
				findViewById(R.id.titlebar_cast_control).setSelected((Boolean)msg.obj);
				break;
			}
			case Common.MSG_UPDATE_CAST_CONTROL_STATUS:{
				Log.i("BaseDocumentActivity","MSG_UPDATE_CAST_CONTROL_STATUS");
				boolean visible = false;
				if (((CommTask.double_rva_version >= 2.1) && (CommTask.double_rva_version<2.5)
						&&(CommTask.getModel() == 0|| CommTask.getModel() == 2))||CommTask.getModel() == 4
						||CommTask.getModel() == 6) {
					visible = true;
				}
				findViewById(R.id.titlebar_cast_control)
				.setVisibility(NovoPresenterActivity.isConnected && visible && NovoPresenterActivity.getConnServiceInstance().isCastControlVisible() ?View.VISIBLE : View.GONE);
				findViewById(R.id.titlebar_cast_control_seperatror)
				.setVisibility(NovoPresenterActivity.isConnected && visible && NovoPresenterActivity.getConnServiceInstance().isCastControlVisible() ?View.VISIBLE : View.GONE);
				
				findViewById(R.id.titlebar_cast_control).setEnabled(NovoPresenterActivity.getConnServiceInstance().isCastControlEnabled());
				break;
			}
			
			case Common.MSG_UPDATE_REMOTE_VIEWER:{
				Log.i("BaseDocumentActivity","MSG_UPDATE_REMOTE_VIEWER");
				refreshProjection();
				break;
			}
			case Common.MSG_DOWNLOAD_NOVOCONNECT_APP:{
				String ip = (String) msg.obj;
				Log.i("BaseDocumentActivity","handle MSG_DOWNLOAD_NOVOCONNECT_APP ip:"+ip);
				String download_url = "http://"+ip+":8080";
				Log.i("BaseDocumentActivity","handle MSG_DOWNLOAD_NOVOCONNECT_APP download_url:"+download_url);
				boolean remindDownloadNovoConnectApp = getRemindDownloadNovoConnectApp();
				Log.i("BaseDocumentActivity","handle MSG_DOWNLOAD_NOVOCONNECT_APP remindDownloadNovoConnectApp:"+remindDownloadNovoConnectApp);
				if(remindDownloadNovoConnectApp)
					showDownloadNovoConnectAppDialog(download_url);
				break;
			}
			case Common.MSG_RESTART_MIRROR:{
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

    protected int circle_center_count;
    public TouchViewOffice touchView;
    public static int gestureMode = 0;
    protected boolean m_isRunningSecondConnection;
    private ImageView titlebar_circle_plate_center_seperator;
    private ImageView titlebar_play_pause_seperator;
    private TextView device_reset_text;
    private RelativeLayout device_reset_layout;
    protected boolean is_phone_landscape;
    private ImageView titlebar_back;
    private float y_ratio_from_portrait;
    private int page_number_from_portrait;

    public long screen_on_time;
    private boolean isShowCircle = false;
    protected String filename;
    private ProgressBar titlebar_progress;
    private Cursor myIpCursor;
    private IpDB myIpDB;
    private String model;
    private boolean m_is_show_mirror_permission;
    private boolean bOpenFileChooser = false;

    protected boolean isWatingPlayPause;

    private boolean isOnPause = false;
    private long m_update_time_memory;

    private String memory_ip;
    private String memory_name;

    private boolean isOpenEmail = false;

    private LinearLayout connected_fail_layout;
    private LinearLayout con_input_method;
    private Button no_con;
    private Button yes_con;
    private EditText editPIN;

    private ToggleButton isPinRequire;
    private TextView txtPIN;
    private TextView m_lastSessionIP;
    private TextView count_down_second_text;

    final Runnable change_play_pause_runnable = new Runnable() {
        @Override
        public void run() {
            titlebar_progress.setVisibility(View.GONE);
            System.out.println("hide progress2");
            // State 57 needs no action; only 58 refreshes the projection.
            if (NovoPresenterActivity.play_pause_state == Common.CMD.CM_VIEWER_PAUSE) {

            } else if (NovoPresenterActivity.play_pause_state == Common.CMD.CM_VIEWER_RESUME) {
                refreshProjection();
            }
        }
    };
    final Runnable retain_play_pause_runnable = new Runnable() {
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
    final Runnable connect_runnable = new Runnable() {
        @Override
        public void run() {
            // Counts down once per second; when it reaches 0 without a connection the failure
            // layout is shown and count reset to 7, matching the timeout in the log text. A second
            // connection attempt in progress suppresses the failure view and is cleared.
            count--;
            if (count > 0) {
                System.out.println("count:" + count);
                connectHandler.postDelayed(connect_runnable, 1000);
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
    final Runnable accept_role_runnable = new Runnable() {
        @Override
        public void run() {
            // Shows the value before decrementing, so starting at 23 the dialog displays 23 down
            // to 0 and is dismissed on the next tick, then reset to 23 for the next request.
            count_down_second_text.setText(accept_role_count + "");
            accept_role_count--;

            System.out.println("accept_role_count:" + accept_role_count);
            if (accept_role_count >= 0) {
                acceptRoleHandler.postDelayed(accept_role_runnable, 1000);
            } else {
                accept_host_presenter_dialog.dismiss();
                accept_role_count = 23;
            }
        }
    };
    protected int close_version_count = 3;
    final Runnable close_version_runnable = new Runnable() {
        @Override
        public void run() {
            // Starting from 3, ticks continue while the count is 0 or more, so disconnect happens
            // on the fourth run, about four seconds after the first; the count is then reset to 3.
            close_version_count--;

            System.out.println("accept_role_count:" + accept_role_count);
            if (close_version_count >= 0) {
                closeVersionHandler.postDelayed(close_version_runnable, 1000);
            } else {
                click_disconnect();
                close_version_count = 3;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bKeyDown = false;
        // While locked, Back is consumed and does nothing. In phone landscape it acts as the
        // title-bar back button; in gesture mode 1 it leaves the circle gesture instead of
        // closing.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && !NovoPresenterActivity.isLock) {
            if (is_phone_landscape) {
                titlebar_back.performClick();
            } else {
                // Returns false for this path, so the event is treated as unhandled even though
                // the gesture mode was exited.
                if (gestureMode == 1) {
                    circle_center_count++;
                    touchView = null;
                    hideCircle();
                    isShowCircle = false;
                    gestureMode = 0;
                    updateLayout();

                } else {
                    bKeyDown = super.onKeyDown(keyCode, event);
                }
            }

        }
        return bKeyDown;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.e("BaseDocumentActivity", "onConfigurationChanged");
        if (!NovoPresenterActivity.bTablet) {
            int orientation = newConfig.orientation;
            Log.e("BaseDocumentActivity", "onConfigurationChanged orientation:" + orientation);
            switch (orientation) {
                case Configuration.ORIENTATION_PORTRAIT:
                    // A phone landscape viewer closes itself when rotated back to portrait;
                    // tablets never finish here.
                    if (is_phone_landscape) {
                        Log.e("BaseDocumentActivity", "##################finish office");
                        finish();
                    }
                    break;
                case Configuration.ORIENTATION_LANDSCAPE:
                    break;
            }
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("BaseDocumentActivity", "NovoPresenterActivity onPause m_is_show_mirror_permission:" + m_is_show_mirror_permission);
        // Pause handling is skipped while the mirror-permission prompt is showing, matching the
        // skip in onResume.
        if (!m_is_show_mirror_permission) {
            isOnPause = true;
            if (NovoPresenterActivity.m_commTask != null) {

            }
            hidePopupWindow();
            if (!NovoPresenterActivity.isShowConnectionLayout
                    || (connected_result_layout.getVisibility() != View.VISIBLE)) {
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
    protected void onResume() {
        super.onResume();
        // The mirror-permission prompt pauses and resumes the activity; the flag is cleared one
        // second later so that resume skips the normal pause and resume work.
        if (m_is_show_mirror_permission) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    m_is_show_mirror_permission = false;
                }
            }, 1000);
        } else {
            Message.obtain(m_msgHandler, 1054).sendToTarget();
            Log.i("BaseDocumentActivity", "onResume isReconnectSuccess:" + isReconnectSuccess);
            if (isReconnectSuccess) {
                if (reconnection_dialog != null) {
                    if (reconnection_dialog.isShowing()) {
                        reconnection_dialog.dismiss();
                    }
                }
            }
            NovoPresenterActivity.isInVotingScreen = false;
            if (NovoPresenterActivity.m_commTask != null) {
                NovoPresenterActivity.m_commTask.setUserDisconnect(false);
                NovoPresenterActivity.m_commTask.setHandler(m_msgHandler);
            }
            m_update_time_memory = settings.getLong("update_time", 0);

            long current_time = System.currentTimeMillis();
            Log.i("BaseDocumentActivity", "current_time - m_update_time_memory:" + (current_time - m_update_time_memory));
            // A stored 0 means no check has ever run, so the first resume always checks.
            if (m_update_time_memory == 0) {
                settings.edit().putLong("update_time", current_time).commit();

                checkServerVersion();
            } else {
                // 24 * 3600 * 1000 is 86,400,000 ms, which fits in int; the timestamp is stored
                // before the check so a failing server is retried at most once a day.
                if ((current_time - m_update_time_memory) > 24 * 3600 * 1000) {
                    settings.edit().putLong("update_time", current_time).commit();

                    checkServerVersion();
                }
            }

            if (NovoPresenterActivity.g_is_edition == 3) {
                titlebar_list_seperator.setVisibility(View.GONE);
                titlebar_preview.setVisibility(View.GONE);
            }
            if (NovoPresenterActivity.isConnected) {
                NovoPresenterActivity.m_commTask.start_send_keepalive_msg();
            }
            bOpenFileChooser = false;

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
            // The reconnect prompt appears only when returning from a real pause while
            // disconnected, not after sending email or opening another activity; those flags are
            // cleared right after so they apply to a single resume.
            if (!NovoPresenterActivity.isConnected && isOnPause && !isOpenEmail && !isGotoAnothterActivity) {
                showFistLaunchReconnectDialog();
            }

            isOnPause = false;
            isOpenEmail = false;
            isGotoAnothterActivity = false;

            updateTitlebarPresentationIcon();
            updateLayout();
            refreshProjection();

        }


    }

    private void checkServerVersion() {

        NovoPresenterActivity.m_count_check_server_version++;
        new Thread() {
            @Override
            public void run() {
                String server_version_code = "";
                String new_version_available_string = "";
                try {
                    URL url = null;
                    // The counter selects the attempt: 1 uses the named host, 2 the literal
                    // address, and any other value resets it to 0 and makes no request. It is
                    // shared and incremented before the thread starts, so overlapping calls can
                    // skip or repeat an attempt.
                    if (NovoPresenterActivity.m_count_check_server_version == 1) {
                        Log.i("BaseDocumentActivity", "########################checkServerVersion with url");
                        url = new URL("https://updates.example/api/application/newVersion/2");
                    } else if (NovoPresenterActivity.m_count_check_server_version == 2) {
                        Log.i("BaseDocumentActivity", "########################checkServerVersion with ip");
                        url = new URL("https://" + getSharedPreferences("CONNECTED_INFO", 0).getString("update_server_ip", "127.0.0.1") + "/api/application/newVersion/2");
                    } else {
                        Log.i("BaseDocumentActivity", "########################checkServerVersion m_count_check_server_version reset");
                        NovoPresenterActivity.m_count_check_server_version = 0;
                        return;
                    }
                    HttpsURLConnection httpsConn;
                    httpsConn = (HttpsURLConnection) url.openConnection();
                    httpsConn.setRequestMethod("GET");
                    httpsConn.setHostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String hostname, SSLSession session) {
                            // The session is always checked against the name "updates.example"
                            // rather than the host actually contacted, so the IP-address fallback
                            // still accepts that name's certificate; ignoring the hostname
                            // argument here is what lets the second attempt pass verification.
                            return HttpsURLConnection.getDefaultHostnameVerifier().verify("updates.example", session);
                        }
                    });

                    int responseCode = httpsConn.getResponseCode();
                    Log.i("BaseDocumentActivity", "########################responseCode:" + responseCode);
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        // Only a 200 response resets the counter, so a non-200 reply leaves it at
                        // 1 or 2 and the next check starts from the later attempt or a reset.
                        NovoPresenterActivity.m_count_check_server_version = 0;//Reset for next time checking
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
                        server_version_code = total.toString();
                        if (server_version_code != null && server_version_code.length() > 0) {
                            Log.i("BaseDocumentActivity", "server version:" + server_version_code);
                            // Runs on the worker thread; the formatted text is handed to
                            // m_msgHandler with what 1024 so the dialog is shown on the UI thread.
                            new_version_available_string = getResources().getString(R.string.new_version_available, server_version_code);
                            // the version code is the part after the last dot
                            int serverVersionCode = Integer.parseInt(server_version_code.substring(server_version_code.lastIndexOf(".") + 1));
                            Log.i("BaseDocumentActivity", "serverVersionCode:" + serverVersionCode);
                            try {
                                int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                                Log.i("BaseDocumentActivity", "versionCode:" + versionCode);
                                if (versionCode < serverVersionCode) {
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
                } catch (IOException e) {

                    Log.i("BaseDocumentActivity", "checkServerVersion internet can NOT work 2");
                    // An I/O failure on the first attempt calls back into checkServerVersion,
                    // which increments the counter to 2 and retries against the address on a new
                    // thread; after the second failure the counter stays at 2 until the next call
                    // resets it.
                    if (NovoPresenterActivity.m_count_check_server_version < 2) {
                        checkServerVersion();
                    }
                    e.printStackTrace();
                } catch (Exception e) {
                    Log.i("BaseDocumentActivity", "checkServerVersion internet can NOT work 3");
                    e.printStackTrace();
                }

            }
        }.

                start();


    }

    private void showFistLaunchReconnectDialog() {
        Log.i("BaseDocumentActivity", "showFistLaunchReconnectDialog");
        m_wifiMgr = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        String ssid = m_wifiMgr.getConnectionInfo().getSSID();
        String memory_ssid = settings.getString("connected_ssid", "");
        memory_ip = settings.getString("input_ip", "");

        String memory_pin = settings.getString("pin", "");
        memory_name = settings.getString("input_name", "");

        Log.i("BaseDocumentActivity", "ssid:" + ssid);
        Log.i("BaseDocumentActivity", "memory_ssid:" + memory_ssid);
        Log.i("BaseDocumentActivity", "memory_ip:" + memory_ip);
        Log.i("BaseDocumentActivity", "memory_pin:" + (memory_pin != null && memory_pin.length() > 0 ? "****" : ""));
        Log.i("BaseDocumentActivity", "memory_name:" + memory_name);

        // Offer reconnection only when the current Wi-Fi SSID matches the one saved at the last
        // connection and a saved IP exists; any empty or null value returns without a dialog.
        if (ssid == null || memory_ssid == null || memory_ip == null || ((memory_ip != null) && (memory_ip.length() <= 0)) || ssid.length() <= 0 || memory_ssid.length() <= 0 || !ssid.equals(memory_ssid)) {
            return;
        }

        final Dialog first_launch_reconnect_dialog = new Dialog(this, R.style.share_note_style);
        first_launch_reconnect_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        first_launch_reconnect_dialog.setContentView(R.layout.first_launch_reconnect_dialog);
        first_launch_reconnect_dialog.show();

        m_lastSessionIP = (TextView) first_launch_reconnect_dialog.findViewById(R.id.lastSessionIP);
        editPIN = (EditText) first_launch_reconnect_dialog.findViewById(R.id.editPIN);
        txtPIN = (TextView) first_launch_reconnect_dialog.findViewById(R.id.txtPIN);
        yes_con = (Button) first_launch_reconnect_dialog.findViewById(R.id.yes_con);
        no_con = (Button) first_launch_reconnect_dialog.findViewById(R.id.no_con);

        m_lastSessionIP.setText(memory_ip);

        // "----" is treated as no saved PIN, so the PIN fields stay empty and the PIN toggle is
        // left unchanged.
        if (memory_pin != null && memory_pin.length() > 0 && !memory_pin.equals("----")) {
            editPIN.setText(memory_pin);
            input_pin.setText(memory_pin);

            isPinRequire.setChecked(true);
        }

        yes_con.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                first_launch_reconnect_dialog.dismiss();
                input_ip.setText(memory_ip);
                input_name.setText(memory_name);
                // The PIN edited in the dialog wins over the saved one; clearing it turns the PIN
                // requirement off before connecting.
                if (editPIN.getText().toString().length() == 0) {
                    isPinRequire.setChecked(false);
                } else {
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



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("office",
                "BaseDocumentActivity onCreate(Bundle savedInstanceState)");
        model = Build.MODEL;
        Log.i("office", "model name:" + model);
        myIpDB = new IpDB(this);
        myIpCursor = myIpDB.select();

        connectHandler = new Handler();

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
        initReceivedUrlDialog();
        initUrlDb();
        initUrlNotification();
        initNewVersionOnServerDialog();
        initPauseResumeStopMenu();
        initCopyGroupDialog();

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            Log.i("office", "extra==null");
            Uri uri = getIntent().getData();
            if (uri == null) {
                return;
            }
            filename = getPath(uri);
            Log.i("office", "filename:" + filename);
            if (filename == null) {
                filename = uri.toString().replace("file://", "");
            }
            File file = new File(filename);
            onCreate(file);

        } else {
            Log.i("office", "extra!=null");
            File file = new File(extras.getString("file_path"));
            file.getAbsolutePath();
            // These extras carry the reading position from the portrait viewer so the landscape
            // viewer can resume at the same page and vertical ratio.
            is_phone_landscape = extras.getBoolean("phone_landscape");
            page_number_from_portrait = extras.getInt("page_number_from_portrait", 0);
            y_ratio_from_portrait = extras.getFloat("y_ratio_from_portrait", 0);
            onCreate(file);
            hideTitleIconsOnPhone();
            if (is_phone_landscape) {
                hidePhoneTitlebar();
            }
        }
        // Sent after setup, and again on each normal resume, so the handler refreshes state once
        // views exist.
        Message.obtain(m_msgHandler, 1054).sendToTarget();

    }

    final Runnable scan_runnable = new Runnable() {
        @Override
        public void run() {
            // Starting from 10, the scan gives up on the eleventh run; the input layout is
            // restored only if the scan has not already finished.
            scan_count--;
            System.out.println("scan_count:" + scan_count);
            if (scan_count >= 0) {
                scanHandler.postDelayed(scan_runnable, 1000);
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
    public boolean eraseMode = false;
	
	private Dialog upgrade_rva_dialog;
	private LinearLayout stop_layout;
	private PopupWindow pause_resume_stop_window;
		
	public DocumentViewController docViewController;
	private Dialog m_copy_group_dialog;

	
	private Dialog sure_to_send_screen_dialog;
	private Button yes_send_screen;
	private Button no_send_screen;
	private TextView sure_to_send_screen;
	private ImageView send_screen_image;
	


	private boolean openFromFileBrowser;
	private PopupWindow download_notification;
	private View download_notification_layout;
	LinearLayout sheetBarContainer;

	private ImageView titlebar_funcList_seperator;
	private ImageView titlebar_preview_seperator;
	private ImageView titlebar_play_pause_state;
	private ImageView titlebar_refresh;
	private ImageView titlebar_funcList;
	private ImageView titlebar_setting;

	private LinearLayout titlebar_connection_info_layout;


	/**
	 * Each dialog below uses the same style and no title bar; requestWindowFeature must come
	 * before setContentView, or the framework throws.
	 */
	private void initCopyGroupDialog() {
		m_copy_group_dialog = new Dialog(this, R.style.share_note_style);

		m_copy_group_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		m_copy_group_dialog.setContentView(R.layout.copy_group_dialog);

		
		Button copy_group_ok = (Button) m_copy_group_dialog.findViewById(R.id.copy_group_ok);
		copy_group_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				m_copy_group_dialog.dismiss();				
			}
		});
		
	}

	/**
	 * Assumes initCopyGroupDialog has already run; otherwise the field is null.
	 */
	public void showCopyGroupDialog() {

		m_copy_group_dialog.show();

	}

	/**
	 * Builds the pause/stop popup menu once; only the stop item gets a click handler here.
	 */
	public void initPauseResumeStopMenu(){
		
		View menu_pause_stop_layout = getLayoutInflater().inflate(R.layout.menu_pause_stop_layout,null);
		
		stop_layout = (LinearLayout)menu_pause_stop_layout.findViewById(R.id.stop_layout);
		
		
		pause_resume_stop_window = new PopupWindow(menu_pause_stop_layout,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);

		// Outside touches and focus together let the menu close when the user taps elsewhere.
		pause_resume_stop_window.setOutsideTouchable(true);
		pause_resume_stop_window.setFocusable(true);
		// PopupWindow needs a background drawable for outside touches and the back key to dismiss
		// it; a fully transparent color adds one without drawing anything.
		pause_resume_stop_window.setBackgroundDrawable(new ColorDrawable(0));

		pause_resume_stop_window.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				// The button background is cleared on every dismissal, whether by the stop item,
				// an outside touch or the back key, so it can't stay highlighted.
				titlebar_play_pause.setBackgroundDrawable(null);
			}
		});
		

		stop_layout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				
				// The popup is dismissed first, which also fires the dismiss listener and clears
				// the play/pause button background.
				pause_resume_stop_window.dismiss();
				
				// send the stop command for this user to the connection manager
				int myId = NovoPresenterActivity.m_commTask.getMyUserID();
				NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.STOP_PRESENTATION, myId);

				
				// The state icon is hidden while the progress bar takes its place in the title
				// bar.
				titlebar_play_pause_state.setVisibility(View.INVISIBLE);				
				titlebar_progress.setVisibility(View.VISIBLE);
				
				// The shared play/pause state is set before the delayed runnable is queued, so the
				// runnable, five seconds later, sees this value unless another path has changed it
				// first.
				NovoPresenterActivity.play_pause_state = Common.CMD.CM_VIEWER_STOPPED;
				// The progress bar shown above stays until retain_play_pause_runnable runs after
				// 5000 ms on changePlayPauseHandler.
				changePlayPauseHandler.postDelayed(retain_play_pause_runnable,5000);
				
			}

		});
	
	}

	/**
	 * The content text view is kept in a field so callers can change the message before showing
	 * the dialog.
	 */
	private void initReachMaxUserDialog() {

		reach_max_user_dialog = new Dialog(this, R.style.share_note_style);
		reach_max_user_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		reach_max_user_dialog.setContentView(R.layout.reach_max_user_dialog);
		m_max_user_content_text = (TextView)reach_max_user_dialog.findViewById(R.id.max_user_content);

		Button close_reach_max_user_dialog = (Button) reach_max_user_dialog.findViewById(R.id.close_reach_max_user_dialog);
		close_reach_max_user_dialog.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				reach_max_user_dialog.dismiss();
			}

		});
	}
	
	private void initNewVersionOnServerDialog() {

		new_version_on_server_dialog = new Dialog(this, R.style.share_note_style);
		new_version_on_server_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		new_version_on_server_dialog.setContentView(R.layout.new_version_on_server_dialog);
		
		m_checkBox_never_remind_software_update = (CheckBox)new_version_on_server_dialog.findViewById(R.id.checkBox_remind);
		// The preference is saved on every toggle, not only when the dialog closes, so the last
		// state of the box is the one kept.
		m_checkBox_never_remind_software_update.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Log.i("BaseDocumentActivity","remind update isChecked:" + isChecked);
				saveCheckedUpgrade(isChecked);
			}
		});
		
		
		new_version_available_text = (TextView)new_version_on_server_dialog.findViewById(R.id.new_version_available_text);
		Button goto_store = (Button) new_version_on_server_dialog.findViewById(R.id.goto_store);
		Button close_new_version_on_server = (Button) new_version_on_server_dialog.findViewById(R.id.close_new_version_on_server);
		
		
		close_new_version_on_server.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				
				new_version_on_server_dialog.dismiss();
			}

		});
		
		goto_store.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				new_version_on_server_dialog.dismiss();
				
				// Using the running package's name keeps the store link pointing at this app
				// without a hard-coded id.
				final String appPackageName = getPackageName();
				try {
					// The market scheme opens the store app; when no activity handles it, the
					// store web page with the same package id is opened instead.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
				} catch (ActivityNotFoundException anfe) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
				}
				
				
			}
		});
		
	}

	/**
	 * Stores the choice under "isNeverRemind" in the "CONNECTED_INFO" preferences, so any reader
	 * of that file sees the choice once this returns.
	 */
	public  void saveCheckedUpgrade(boolean isChecked){

		SharedPreferences settings = getSharedPreferences("CONNECTED_INFO",0);
		SharedPreferences.Editor PE=settings.edit();
	    
	    PE.putBoolean("isNeverRemind", isChecked);
	    // commit writes synchronously on the calling thread.
	    PE.commit();
	    
	    Log.i("BaseDocumentActivity","saveCheckedUpgrade isChecked:" + isChecked);
	    
	}
	

	private void initUrlNotification(){
		
		
		View url_notification_layout = getLayoutInflater().inflate(R.layout.url_notification_layout,null);
		
		receive_url_text = (TextView)url_notification_layout.findViewById(R.id.receive_url_text);
		receive_url_notification_text = (TextView) url_notification_layout.findViewById(R.id.receive_url_notification_text);
		
		
		// The last argument makes the popup focusable, so it takes key events while shown, and
		// outside touches are not allowed to dismiss it.
		url_notification = new PopupWindow(url_notification_layout,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,true);

		url_notification.setOutsideTouchable(false);

		// An empty BitmapDrawable still counts as a background, and PopupWindow uses the presence
		// of a background to decide how it handles touches and the back key.
		url_notification.setBackgroundDrawable(new BitmapDrawable(null,""));


	}
	
	
	/**
	 * The sender and URL text views are kept in fields so they can be filled in before the dialog
	 * is shown.
	 */
	private void initReceivedUrlDialog() {

		received_url_dialog = new Dialog(this, R.style.share_note_style);
		received_url_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		received_url_dialog.setContentView(R.layout.received_url_dialog);
		receive_url_from = (TextView)received_url_dialog.findViewById(R.id.receive_url_from);
		receive_url_dialog_text = (TextView)received_url_dialog.findViewById(R.id.receive_url_dialog_text);
		
		
		final Button open_received_url = (Button) received_url_dialog.findViewById(R.id.open_received_url);

		
		
		Button close_received_url = (Button) received_url_dialog.findViewById(R.id.close_received_url);
		close_received_url.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				received_url_dialog.dismiss();
			}

		});
		
		open_received_url.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				received_url_dialog.dismiss();

				// mUrl is read at click time, not when the dialog is built, so it must hold the
				// received address before the user taps.
				openBrowser(mUrl);
			}

		});
		
		// Tapping the URL text behaves exactly like the open button, so both paths dismiss the
		// dialog and open mUrl.
		receive_url_dialog_text.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				open_received_url.performClick();
			}
		});

	}


	/**
	 * Opens the URL in the app's own InternetActivity under the "input_url" extra, not in an
	 * external browser.
	 */
	protected void openBrowser(String url) {

		Intent intent = new Intent();
		intent.putExtra("input_url", url);

		intent.setClass(BaseDocumentActivity.this, InternetActivity.class);
		startActivity(intent);
	}

	/**
	 * The database is opened and queried once when this runs.
	 */
	private void initUrlDb(){
		urlDb = new UrlDB(BaseDocumentActivity.this);
		urlDb.select();
		
	}
	
	private void initDuplicateLoginNameDialog() {
		
		duplicate_login_name_dialog = new Dialog(this, R.style.share_note_style);
		duplicate_login_name_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		duplicate_login_name_dialog.setContentView(R.layout.duplicate_login_name_dialog);
		
		
		Button close_duplicate_login_name = (Button) duplicate_login_name_dialog.findViewById(R.id.close_duplicate_login_name);
		close_duplicate_login_name.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				duplicate_login_name_dialog.dismiss();

			}

		});

	}
	
	private void initDuplicateNameInGroupDialog() {
		
		duplicate_name_in_group_dialog = new Dialog(this, R.style.share_note_style);
		duplicate_name_in_group_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		duplicate_name_in_group_dialog.setContentView(R.layout.duplicate_name_in_group_dialog);
		
		
		Button close_duplicate_in_group = (Button) duplicate_name_in_group_dialog.findViewById(R.id.close_duplicate_in_group);
		close_duplicate_in_group.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				duplicate_name_in_group_dialog.dismiss();

			}

		});

	}
	
	private Dialog not_allow_deselect_a_group_in_file_transfer_dialog;
	
	private void initNotAllowDeselectroupInFileTransfer() {
		
		not_allow_deselect_a_group_in_file_transfer_dialog = new Dialog(this, R.style.share_note_style);
		not_allow_deselect_a_group_in_file_transfer_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		not_allow_deselect_a_group_in_file_transfer_dialog.setContentView(R.layout.not_allow_deselect_a_group_in_file_transfer_dialog);
		
		
		Button ok_not_allow_deselect_a_group_in_file_transfer = (Button) not_allow_deselect_a_group_in_file_transfer_dialog.findViewById(R.id.ok_not_allow_deselect_a_group_in_file_transfer);
		ok_not_allow_deselect_a_group_in_file_transfer.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				not_allow_deselect_a_group_in_file_transfer_dialog.dismiss();

			}

		});

	}
	
	private Dialog not_allow_select_another_group_in_file_transfer_dialog;
	
	private void initNotAllowSelectAnotherGroupInFileTransfer() {
		
		not_allow_select_another_group_in_file_transfer_dialog = new Dialog(this, R.style.share_note_style);
		not_allow_select_another_group_in_file_transfer_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		not_allow_select_another_group_in_file_transfer_dialog.setContentView(R.layout.not_allow_select_another_group_in_file_transfer_dialog);
		
		
		Button ok_not_allow_select_another_group_in_file_transfer = (Button) not_allow_select_another_group_in_file_transfer_dialog.findViewById(R.id.ok_not_allow_select_another_group_in_file_transfer);
		ok_not_allow_select_another_group_in_file_transfer.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				not_allow_select_another_group_in_file_transfer_dialog.dismiss();

			}

		});

	}
	
	private Dialog not_allow_load_a_group_in_file_transfer_dialog;
	
	private void initNotAllowLoadGroupInFileTransfer() {
		
		not_allow_load_a_group_in_file_transfer_dialog = new Dialog(this, R.style.share_note_style);
		not_allow_load_a_group_in_file_transfer_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		not_allow_load_a_group_in_file_transfer_dialog.setContentView(R.layout.not_allow_load_a_group_in_file_transfer_dialog);
		
		
		Button ok_not_allow_load_a_group_in_file_transfer = (Button) not_allow_load_a_group_in_file_transfer_dialog.findViewById(R.id.ok_not_allow_load_a_group_in_file_transfer);
		ok_not_allow_load_a_group_in_file_transfer.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				not_allow_load_a_group_in_file_transfer_dialog.dismiss();

			}

		});

	}
	
	private Dialog password_length_wrong_dialog;
	
	private void initPasswordLengthWrongDialog() {
		
		password_length_wrong_dialog = new Dialog(this, R.style.share_note_style);
		password_length_wrong_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		password_length_wrong_dialog.setContentView(R.layout.password_length_wrong_dialog);
		
		
		Button close_password_length_wrong_dialog = (Button) password_length_wrong_dialog.findViewById(R.id.close_password_length_wrong_dialog);
		close_password_length_wrong_dialog.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				password_length_wrong_dialog.dismiss();

			}

		});

	}

	
	private void initDownloadNotification(){
		download_notification_layout = getLayoutInflater().inflate(R.layout.download_notification_layout,null);

		receive_file_notification_text = (TextView)download_notification_layout.findViewById(R.id.receive_file);
		
		// Same setup as the URL notification: full width, focusable, not closed by outside
		// touches.
		download_notification = new PopupWindow(download_notification_layout,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,true);

		download_notification.setOutsideTouchable(false);

		// Background set for the same reason as the URL notification popup.
		download_notification.setBackgroundDrawable(new BitmapDrawable(null,""));


	}
	


	/**
	 * Moves the open document to a page or sheet; only presentation and workbook extensions are
	 * handled, and other files are left as they are.
	 */
	public void gotoPage(String file_path,final int page_number) {
		final String file_name = file_path.toLowerCase();
		
		Log.i("BaseDocumentActivity","gotoPage page_number:" + page_number);
		Log.i("BaseDocumentActivity","gotoPage file_name:" + file_name);
		
		// The extension test runs on the lowercased path, so "Deck.PPTX" and "deck.pptx" take the
		// same branch; paths ending in neither pair change nothing.
		if (file_name.endsWith("ppt") || file_name.endsWith("pptx")) {
			
			// The cast assumes docViewController was built for a presentation whenever the path
			// ends in ppt or pptx; any other controller type throws ClassCastException here.
			final PresentationController page = (PresentationController) docViewController;
			
			// The jump is posted 500 ms later on a Handler bound to the calling thread's looper,
			// so gotoPage must be called from a thread that has a looper, and the page changes
			// only after that delay.
			new Handler().postDelayed(new Runnable() {
	 
	            @Override
	            public void run() {
	            	page.gotoPage(page_number);
	            }
	        }, 500);
			
		} else if(file_name.endsWith("xls") || file_name.endsWith("xlsx")) {

			// sheets are numbered from 0, pages from 1; page 0 (none known yet, as for a workbook
			// the phone has only just opened) is the first sheet
			final int excel_sheet_number = Math.max(page_number, 1) - 1;
			// Unlike the presentation branch, the sheet switch runs at once, and the tab
			// highlighting below runs in the same call.
			WorkBookViewController book = (WorkBookViewController) docViewController;
			book.changeSheet(excel_sheet_number);
			
			Log.i("BaseDocumentActivity","gotoPage sheetBarContainer.getChildCount():" + sheetBarContainer.getChildCount());
			Log.i("BaseDocumentActivity","gotoPage page_number:" + page_number);
			
			
			
			// Every tab is reset, not only the new one, so exactly one tab stays selected when the
			// index is in range and the previous selection never lingers.
			for (int i=0;i<sheetBarContainer.getChildCount();i++) {	
				View child = sheetBarContainer.getChildAt(i);	
				if (excel_sheet_number == i) {
					child.setSelected(true);
				} else {
					child.setSelected(false);
				}
			}
						
		}
	}
	
	private void initSureToSendScreenDialog() {
		
		sure_to_send_screen_dialog = new Dialog(this, R.style.share_note_style);
		sure_to_send_screen_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		sure_to_send_screen_dialog.setContentView(R.layout.sure_to_send_screen_dialog);

		yes_send_screen = (Button) sure_to_send_screen_dialog.findViewById(R.id.yes_send_screen);
		no_send_screen = (Button) sure_to_send_screen_dialog.findViewById(R.id.no_send_screen);
		sure_to_send_screen = (TextView)sure_to_send_screen_dialog.findViewById(R.id.sure_to_send_screen);
		send_screen_image = (ImageView)sure_to_send_screen_dialog.findViewById(R.id.send_screen_image);

		// Confirming closes this dialog and starts the upload; declining only closes it.
		yes_send_screen.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				sure_to_send_screen_dialog.dismiss();
				
				
				// The status dialog is shown before the upload starts, so it is already visible
				// when uploadFile runs.
				query_server_status_dialog.show();

				
				uploadFile();
								

			}

		});
		
		no_send_screen.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				sure_to_send_screen_dialog.dismiss();

			}

		});

	}
	
	private void initFailToConnectAsModeratorPasswordCheckUnavailableDialog() {
		
		fail_to_connect_as_moderator_password_check_unavailable = new Dialog(this, R.style.share_note_style);
		fail_to_connect_as_moderator_password_check_unavailable.requestWindowFeature(Window.FEATURE_NO_TITLE);
		fail_to_connect_as_moderator_password_check_unavailable.setContentView(R.layout.fail_to_connect_as_moderator_password_check_unavailable);
		
		
		Button ok_password_check = (Button) fail_to_connect_as_moderator_password_check_unavailable.findViewById(R.id.ok_password_check);
		ok_password_check.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				fail_to_connect_as_moderator_password_check_unavailable.dismiss();

			}

		});

	}
	
	private void initFailToConnectAsModeratorHostExistedDialog() {
		
		fail_to_connect_as_moderator_host_existed_dialog = new Dialog(this, R.style.share_note_style);
		fail_to_connect_as_moderator_host_existed_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		fail_to_connect_as_moderator_host_existed_dialog.setContentView(R.layout.fail_to_connect_as_moderator_host_existed_dialog);
		
		
		Button ok_host_existed = (Button) fail_to_connect_as_moderator_host_existed_dialog.findViewById(R.id.ok_host_existed);
		ok_host_existed.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				fail_to_connect_as_moderator_host_existed_dialog.dismiss();

			}

		});

	}

	/**
	 * Only acts in phone landscape; otherwise every title bar icon keeps its current visibility.
	 */
	private void hideTitleIconsOnPhone() {

		Log.i("BaseDocumentActivity", "call hideTitleIconsOnPhone is_phone_landscape:" + is_phone_landscape);
		if (is_phone_landscape) {
			titlebar_setting.setVisibility(View.GONE);
			titlebar_preview.setVisibility(View.GONE);
			titlebar_list.setVisibility(View.GONE);
			titlebar_connection.setVisibility(View.GONE);
			titlebar_play_pause.setVisibility(View.GONE);
			titlebar_connection_info_layout.setVisibility(View.GONE);
			titlebar_refresh.setVisibility(View.GONE);
			
			titlebar_play_pause_seperator.setVisibility(View.GONE);
			titlebar_funcList_seperator.setVisibility(View.GONE);
			titlebar_connection_info_layout.setVisibility(View.GONE);

			titlebar_circle_plate_center_seperator.setVisibility(View.GONE);
			// The function list stays visible only when the document was not opened from the file
			// browser.
			if (openFromFileBrowser) {
				titlebar_funcList.setVisibility(View.GONE);
			} else {
				titlebar_funcList.setVisibility(View.VISIBLE);
			}

			titlebar_list_seperator.setVisibility(View.GONE);
			// The preview separator is hidden only while connected; when not connected it keeps
			// whatever visibility it had.
			if (NovoPresenterActivity.isConnected) {
				titlebar_preview_seperator.setVisibility(View.GONE);
			}
		}

	}
	
	private void initUpgradeRvaDialog() {

		upgrade_rva_dialog = new Dialog(this, R.style.share_note_style);
		upgrade_rva_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		upgrade_rva_dialog.setContentView(R.layout.upgrade_rva_dialog);
		
		Button ok_upgrade_rva = (Button) upgrade_rva_dialog.findViewById(R.id.ok_upgrade_rva);
		ok_upgrade_rva.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				upgrade_rva_dialog.dismiss();

			}

		});

	}

	
	private File sharing_file;
	private Dialog server_busy_dialog,no_other_users_online_dialog,no_host_online_dialog;
	private TextView file_transfer_progress,text_file_size_limitation;
	private ImageView upload_dialog_image;
	private TextView upload_progress_text;
	private Button close_received_dialog,cancel_upload,open_received_file;
	private Dialog receivedFileDialog, file_size_limitation_dialog, previousFileUploading;
	private ScreenReceiver screenReceiver;
	private WifiReceiver wifiReceiver;
	
	private void initFailToConnectAsModeratorDialog() {
		fail_to_connect_as_moderator_dialog = new Dialog(this, R.style.share_note_style);
		fail_to_connect_as_moderator_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		fail_to_connect_as_moderator_dialog.setContentView(R.layout.fail_to_connect_as_moderator_dialog);
		final EditText retry_password_edittext=(EditText) fail_to_connect_as_moderator_dialog.findViewById(R.id.retry_password_edittext);
		Button ok_send_password=(Button) fail_to_connect_as_moderator_dialog.findViewById(R.id.ok_send_password);
		Button cancel_send_password=(Button) fail_to_connect_as_moderator_dialog.findViewById(R.id.cancel_send_password);
		
		cancel_send_password.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fail_to_connect_as_moderator_dialog.dismiss();
			}
		});
		ok_send_password.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The password is saved before any connection attempt, so it persists even when
				// connectAsModerator sends nothing.
				fail_to_connect_as_moderator_dialog.dismiss();
				
				final String password=retry_password_edittext.getText().toString();
				NovoConstant.savePassword(settings, password);
				connectAsModerator(password);
			}
		});
	}
	
	protected void connectAsModerator(final String password) {
		// The password is sent only when it is non-empty, the moderator feature is enabled, and
		// the edition is 2 or 4. In every other case this call does nothing, apart from the log
		// line when the first condition holds.
		if (password.length()>0&&NovoPresenterActivity.isEnableConnectAsModerator) {
			Log.i("BaseDocumentActivity", "send REQUEST_TEACHER_PRIORITY");
			
			if (NovoPresenterActivity.g_is_edition==2||NovoPresenterActivity.g_is_edition==4) {
				NovoConstant.sendPassword(password);
			}
		}
	}

	private void initNoOtherUsersOnlineDialog() {
		no_other_users_online_dialog = new Dialog(this, R.style.share_note_style);
		no_other_users_online_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		no_other_users_online_dialog.setContentView(R.layout.no_other_users_online_dialog);
		Button close_no_other_users_dialog=(Button) no_other_users_online_dialog.findViewById(R.id.close_no_other_users_dialog);
		
		close_no_other_users_dialog.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				no_other_users_online_dialog.dismiss();
			}
		});
	}
	
	private void initNoHostOnlineDialog() {
		no_host_online_dialog = new Dialog(this, R.style.share_note_style);
		no_host_online_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		no_host_online_dialog.setContentView(R.layout.no_host_online_dialog);
		Button close_no_host_online_dialog=(Button) no_host_online_dialog.findViewById(R.id.close_no_host_online_dialog);
		
		close_no_host_online_dialog.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				no_host_online_dialog.dismiss();
			}
		});
	}
	
	private void initPreviousFileIsUploadingDialog(){
		previousFileUploading = new Dialog(this, R.style.share_note_style);
		previousFileUploading.requestWindowFeature(Window.FEATURE_NO_TITLE);
		previousFileUploading.setContentView(R.layout.previous_file_is_uploading);
		Button yes_send_another = (Button) previousFileUploading.findViewById(R.id.yes_send_another);
		Button no_send_another = (Button) previousFileUploading.findViewById(R.id.no_send_another);
		
		file_transfer_progress=(TextView) previousFileUploading.findViewById(R.id.file_transfer_progress);
		yes_send_another.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				previousFileUploading.dismiss();
				// Choosing to send another file reuses the cancel button's handler, so the running
				// upload is cancelled and its socket closed before doShareFile starts the new
				// share.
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

	private void initQueryServerStatusDialog() {
		query_server_status_dialog = new Dialog(this, R.style.share_note_style);
		query_server_status_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		query_server_status_dialog.setContentView(R.layout.query_server_status_dialog);
	}
	
	protected void initUploadingProgress() {
		uploading_progress_dialog = new Dialog(this, R.style.share_note_style);
		uploading_progress_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		uploading_progress_dialog.setContentView(R.layout.uploading_progress_dialog);
		
		upload_dialog_image = (ImageView) uploading_progress_dialog.findViewById(R.id.upload_dialog_image);
		// The upload animation starts when the dialog is built, not when it is shown.
		upload_dialog_image.setBackgroundResource(R.anim.uploading_dialog_anim);
		AnimationDrawable upload_dialog_image_animation = (AnimationDrawable) upload_dialog_image.getBackground();
		upload_dialog_image_animation.start();
		upload_progress_text = (TextView) uploading_progress_dialog.findViewById(R.id.upload_progress_text);
		Button close_uploading_file = (Button) uploading_progress_dialog.findViewById(R.id.close_uploading_file);
		
		cancel_upload = (Button) uploading_progress_dialog.findViewById(R.id.cancel_upload);
		cancel_upload.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				uploading_progress_dialog.dismiss();

				if (NovoPresenterActivity.bTablet) {
					titlebar_uploading.setVisibility(View.GONE);
					titlebar_uploading_seperator.setVisibility(View.GONE);
				}
				
				if (NovoPresenterActivity.isConnected) {
					boolean bUploadingTmp=NovoPresenterActivity.m_commTask.get_bUploading();
					boolean bUploadingToRvaTmp=NovoPresenterActivity.m_commTask.get_bUploadingToRva();
					Log.e("BaseDocumentActivity", "##########click cancel bUploading:"+bUploadingTmp);
					Log.e("BaseDocumentActivity", "##########click cancel bUploadingToRva:"+bUploadingToRvaTmp);
					// Command 107 goes out only when the connection reports an upload in progress,
					// either to users or to the receiver, so a cancel with nothing in flight sends
					// nothing over the wire.
					if (bUploadingTmp||bUploadingToRvaTmp) {
						int myId = NovoPresenterActivity.m_commTask.getMyUserID();
						Log.e("BaseDocumentActivity", "##########cancel sharing");
						// 107: cancel sharing command
						NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.FILE_SHARING_DATA, myId, 1);
					}
				}
				// These flags are set whether or not a cancel command was sent, so a cancel while
				// disconnected still marks the share as cancelled and stops the local upload state
				// before the data socket is closed.
				NovoPresenterActivity.m_commTask.set_bCanCelSharing(true);
				NovoPresenterActivity.m_commTask.set_bUploading(false);
				
				NovoPresenterActivity.m_commTask.closeTcpDataSocket();
			}
		});
		
		// This button only hides the dialog, while the upload carries on in the background. Use
		// cancel_upload to stop it.
		close_uploading_file.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				uploading_progress_dialog.dismiss();
			}
		});
	}
	
	protected void initFileSizeLimitationDialog() {
		file_size_limitation_dialog = new Dialog(this, R.style.share_note_style);
		file_size_limitation_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		file_size_limitation_dialog.setContentView(R.layout.file_size_limitation_dialog);
		text_file_size_limitation=(TextView) file_size_limitation_dialog.findViewById(R.id.text_file_size_limitation);
		
		Button ok_file_size=(Button) file_size_limitation_dialog.findViewById(R.id.ok_file_size);
		ok_file_size.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				file_size_limitation_dialog.dismiss();
			}
		});
	}
	
	protected void initServerBusyDialog(){
		server_busy_dialog = new Dialog(this,R.style.share_note_style);
		server_busy_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		server_busy_dialog.setContentView(R.layout.server_busy_dialog);
		Button ok_server_busy=(Button) server_busy_dialog.findViewById(R.id.ok_server_busy);
		ok_server_busy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				server_busy_dialog.dismiss();
				// The title-bar upload indicator exists only on tablets, so it is hidden there
				// alone.
				if (NovoPresenterActivity.bTablet) {
					titlebar_uploading.setVisibility(View.GONE);
					titlebar_uploading_seperator.setVisibility(View.GONE);
				}
			}
		});
	}
	private void initFileAcceptedDialog(){
		receivedFileDialog = new Dialog(this, R.style.share_note_style);
		receivedFileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		receivedFileDialog.setContentView(R.layout.open_folder_dialog);
		receive_file = (TextView) receivedFileDialog.findViewById(R.id.receive_file);
		open_received_file = (Button) receivedFileDialog.findViewById(R.id.open_received_file);
	  	close_received_dialog = (Button) receivedFileDialog.findViewById(R.id.close_received_dialog);
		
	  	close_received_dialog.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				receivedFileDialog.dismiss();
				// Clearing the shared path on close stops a later screen from reopening a file the
				// user dismissed.
				NovoPresenterActivity.received_file_path = null;//the received path will be reset when dialog is closed
			}
		});
		open_received_file.setOnClickListener(new OnClickListener() {
	
			@Override
			public void onClick(View v) {
				receivedFileDialog.dismiss();
				
				// Tablets open the file in place, first hiding the connection layout if it is
				// showing. Phones instead return the path to the calling screen and finish.
				if (NovoPresenterActivity.bTablet) {
					if (NovoPresenterActivity.isShowConnectionLayout) {
						NovoPresenterActivity.isShowConnectionLayout=false;
						updateLayout();
					}
					
					NovoPresenterActivity.received_file_path = received_file_path;
					openDownloadedFile(received_file_path);
				}else{
					backPhoneDocumentListAndOpenFile(received_file_path);
				}
			}
		});
	}

	/**
	 * The filePath argument is not read. The bundle carries the received_file_path field, so that
	 * field must be set before this is called.
	 */
	protected void backPhoneDocumentListAndOpenFile(String filePath) {
		Intent resultIntent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isBackPhoneDocument", true);
		bundle.putBoolean("isBackFileBrowser", openFromFileBrowser);
		bundle.putBoolean("isOpenFileWithLandscape", true);
		bundle.putString("received_file_path", received_file_path);
		resultIntent.putExtras(bundle);
		this.setResult(RESULT_OK, resultIntent);
		this.finish();
	}
	
	protected void doShareFile() {
		// Nothing happens, and no dialog is shown, unless the device is connected and isNovoPro()
		// holds.
		if (NovoPresenterActivity.isConnected && NovoConstant.isNovoPro()) {
			// Receiver versions below 1.6 cannot take shared files and get the upgrade dialog.
			// Version 1.6 up to 2.0 allows files up to 3 MB, and 2.0 or later allows up to 10 MB.
			// For example, a 5 MB file (5,242,880 bytes) is refused on 1.8 with the "3" message
			// but shared on 2.0.
			if (CommTask.double_rva_version >= 1.6) {
				long file_size = sharing_file.length();
				// The limits are in bytes: 3*1024*1024 is 3,145,728 and 10*1024*1024 is
				// 10,485,760. A file exactly at a limit is still allowed, because the checks use a
				// strict greater-than.
				if (file_size>3*1024*1024) {
					Log.e("BaseDocumentActivity", "file size > 3M");
					if (CommTask.double_rva_version >= 2.0) {
						if (file_size>10*1024*1024) {
							final String file_size_limitation = getString(R.string.file_size_limitation, "10");
							text_file_size_limitation.setText(file_size_limitation);
							file_size_limitation_dialog.show();
						} else {
							shareFile();
						}
					} else {
						final String file_size_limitation = getString(R.string.file_size_limitation, "3");
						text_file_size_limitation.setText(file_size_limitation);
						file_size_limitation_dialog.show();
					}
				}else {
					shareFile();
				}
			} else {
				Log.i("BaseDocumentActivity", "show upgrade rva dialog");
				upgrade_rva_dialog.show();
			}
		}
	}

	private void shareFile() {
		// Only one upload may run at a time. While one is active, the user is asked whether to
		// replace it instead of being shown the send confirmation.
		boolean bUploading=NovoPresenterActivity.m_commTask.get_bUploading();
		if (!bUploading) {
			String user_name="";
			// In edition 3 without a moderator, the file goes to everyone, so at least one other
			// user must be present. With a moderator, and in every other edition, the host needs
			// another user online and a non-host needs a host online. getHostUser() returns -1
			// when there is no host.
			if (NovoPresenterActivity.g_is_edition == 3) {
				if (!NovoPresenterActivity.m_commTask.withModerator) {//if session without moderator, it will be told All participants.
					int user_count=NovoPresenterActivity.m_commTask.getUserCount();
					Log.e("BaseDocumentActivity", "user_count:"+user_count);
					// A count of 1 or less means only this device is in the session, so there is
					// no one to receive the file.
					if (user_count<=1) {
						Log.e("BaseDocumentActivity", "user count<=1");
						no_other_users_online_dialog.show();
						return;
					}
					user_name = getString(R.string.all_participants);
				} else {//if session exists a moderator, and if the user is the moderator, moderator to be told if there are other users; otherwise the name of moderator is told.
					if (checkIfIsHost()) {
						int user_count=NovoPresenterActivity.m_commTask.getUserCount();
						Log.e("BaseDocumentActivity", "user_count:"+user_count);
						if (user_count<=1) {
							Log.e("BaseDocumentActivity", "user count<=1");
							no_other_users_online_dialog.show();
							return;
						}
					} else {
						if (NovoPresenterActivity.m_commTask.getHostUser()==-1) {
							no_host_online_dialog.show();
							return;
						}
					}
					user_name = NovoConstant.getSendingUserName(this);
				}
			} else {
				if (checkIfIsHost()) {
					int user_count=NovoPresenterActivity.m_commTask.getUserCount();
					Log.e("BaseDocumentActivity", "user_count:"+user_count);
					if (user_count<=1) {
						Log.e("BaseDocumentActivity", "user count<=1");
						no_other_users_online_dialog.show();
						return;
					}
				}else {
					if (NovoPresenterActivity.m_commTask.getHostUser()==-1) {
						no_host_online_dialog.show();
						return;
					}
				}
				user_name = NovoConstant.getSendingUserName(this);
			}
			Log.i("BaseDocumentActivity", "@@@@@@@user_name:"+user_name);
			final String sure_to_send_screen_text = getString(R.string.sure_to_send_screen,user_name);
			sure_to_send_screen.setText(sure_to_send_screen_text);
			// The actual upload is not started here. It waits for the user to confirm in this
			// dialog, whose text names the recipient chosen above.
			sure_to_send_screen_dialog.show();
			
		} else {
			Log.e("BaseDocumentActivity", "#################uploading, can not upload now");
			
			// The null and isShowing checks keep the dialog from being shown twice if sharing is
			// requested again while it is already visible.
			if ( previousFileUploading!=null && !previousFileUploading.isShowing()) {
				previousFileUploading.show();
			}
		}
	}
	
	public void openDownloadedFile(String share_file_path) {
		isGotoAnothterActivity=true;
		String open_filename="";
		// A null path becomes the empty string, which matches none of the extensions below and has
		// no extension for the MIME lookup.
		if (share_file_path!=null) {
			open_filename = share_file_path;
		}
 			
		Log.i("BaseDocumentActivity", "open_filename:"+open_filename);
		String lname = open_filename.toLowerCase();
		// Documents and images are all routed back to NovoPresenterActivity through the shared
		// static path. Office types are matched by suffix alone, without a leading dot.
		if (lname.endsWith(".pdf")) 
		{
			openRootActivity(open_filename);
			return;
		}
		if(lname.endsWith(".nbk"))
		{
			openRootActivity(open_filename);
			return;
		}
		if (lname.endsWith("ppt")||lname.endsWith("pptx")||lname.endsWith("xls")
				||lname.endsWith("xlsx")||lname.endsWith("doc")||lname.endsWith("docx")) 
		{
			openRootActivity(open_filename);
		}
		else if (lname.endsWith(".jpg") || lname.endsWith(".jpeg") 
				|| lname.endsWith(".png") || lname.endsWith(".bmp") || lname.endsWith(".gif")) {
			openRootActivity(open_filename);
		}
 		else if(NovoConstant.isVideo(open_filename))
 		{
 			if (NovoPresenterActivity.isConnected) {
 				if (NovoConstant.isNovoPro()) {
 					// For the Pro receiver, versions below 1.4 only offer local playback. Newer
 					// versions stream only while the presenter is in full screen, and otherwise
 					// just show a toast.
 					if (CommTask.double_rva_version < 1.4) {
 						showPlayOrNeverMindDialog(open_filename);
 					} else {
 						if (NovoConstant.isPresenterInFullScreen() ) {
 							playLocalVideoToRVA(open_filename);
 						}else {
 							Toast.makeText(BaseDocumentActivity.this, R.string.presenter_fullscreen, Toast.LENGTH_SHORT).show();
 						}
 					}
				} else {
					playLocalVideoToRVA(open_filename);
				}
			} else {
				openLocalFile(open_filename);
			}
 		} else { 
 			MimeTypeMap myMime = MimeTypeMap.getSingleton();
 			Intent newIntent = new Intent(Intent.ACTION_VIEW);
 			
 			String ext=NovoConstant.fileExt(open_filename);
 			Log.e("BaseDocumentActivity", "ext:"+ext);
 			// fileExt evidently includes the leading dot, since substring(1) strips one character
 			// before the MIME lookup. A file with no extension shows the unsupported-type toast.
 			if (ext!=null) {
 				String mimeType = myMime.getMimeTypeFromExtension(NovoConstant.fileExt(open_filename).substring(1));
 				newIntent.setDataAndType(Uri.fromFile(new File(open_filename)),mimeType);
 				newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
 				try {
 					startActivity(newIntent);
 				} catch (ActivityNotFoundException e) {
 					Toast.makeText(BaseDocumentActivity.this,R.string.unsupported_file_type, 1000).show();
 					onResume();
 				}
 			}else {
 				Toast.makeText(BaseDocumentActivity.this,R.string.unsupported_file_type, 1000).show();
			}
 		}
	}

	private void openRootActivity(String open_filename) {
		// The static path and the mIsReceiveFileFromOtherActivity flag are how
		// NovoPresenterActivity learns which file to open. They must be set before it is started.
		NovoPresenterActivity.received_file_path=open_filename;
		NovoPresenterActivity.mIsReceiveFileFromOtherActivity=true;
		Intent newActIntent=new Intent(BaseDocumentActivity.this,NovoPresenterActivity.class);
		// CLEAR_TOP brings back the existing NovoPresenterActivity, if one is in the back stack,
		// and removes the activities above it, including this one.
		newActIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);	
		startActivity(newActIntent);
	}
	
	public void playLocalVideoToRVA(String video_path) {
		isGotoAnothterActivity=true;
		Intent intent=new Intent(BaseDocumentActivity.this,VideoActivity.class);
		intent.putExtra("curVideoFilePath", video_path);
		startActivity(intent);
	}
	
	public void showPlayOrNeverMindDialog(final String video_path) {
		final Dialog play_or_never_mind_dialog = new Dialog(this, R.style.share_note_style);
		play_or_never_mind_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		play_or_never_mind_dialog.setContentView(R.layout.play_or_never_mind_dialog);
		// The dialog is created anew on each call and shown before its listeners are attached, so
		// it is not kept in a field.
		play_or_never_mind_dialog.show();
		
		Button play_locally = (Button) play_or_never_mind_dialog.findViewById(R.id.play_locally);
		Button never_mind = (Button) play_or_never_mind_dialog.findViewById(R.id.never_mind);
		
		play_locally.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				play_or_never_mind_dialog.dismiss();
				if (NovoPresenterActivity.bTablet) {
					// On tablets, both receivers are unregistered before leaving for local
					// playback. Calling this when they were never registered throws
					// IllegalArgumentException.
					unregisterReceiver(screenReceiver);
			        unregisterReceiver(wifiReceiver);
					screenReceiver = null;
					wifiReceiver = null;
				}
				isGotoAnothterActivity=true;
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
		if (NovoPresenterActivity.bTablet) {
			hidePopupWindow();
		}
		String open_filename =click_item;
		MimeTypeMap myMime = MimeTypeMap.getSingleton();
		String mimeType=null;
		if (myMime!=null) {
			// This assumes fileExt returns a non-null value with at least one character. A file
			// without an extension would fail here, before the video check runs.
			mimeType = myMime.getMimeTypeFromExtension(NovoConstant.fileExt(open_filename).substring(1));
		}
		
		Intent newIntent = new Intent(Intent.ACTION_VIEW);
		if (NovoConstant.isVideo(click_item)) {
			isGotoAnothterActivity=true;
			Intent intent = new Intent(Intent.ACTION_VIEW);  
            Uri data = Uri.fromFile(new File(click_item));  
            intent.setDataAndType(data, "video/*");  
            startActivity(intent); 
		}else {
			Log.e("BaseDocumentActivity", "mimeType:"+mimeType);
			if (mimeType != null) {
				newIntent.setDataAndType(Uri.fromFile(new File(
						open_filename)), mimeType);
				newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					startActivity(newIntent);
				} catch (android.content.ActivityNotFoundException e) {
					Toast.makeText(BaseDocumentActivity.this, R.string.unsupported_file_type,
							Toast.LENGTH_SHORT).show();
					onResume();
				}
			} else {
				Toast.makeText(BaseDocumentActivity.this, R.string.unsupported_file_type,
						Toast.LENGTH_SHORT).show();
				onResume();
			}
		}
	}

	private XmlParser m_xml_parser;


	public int screenWidth;
	public int fullScreenHeight;

	protected void uploadFile() {
		boolean bDownloading = NovoPresenterActivity.m_commTask.get_bDownloading();
		Log.e("BaseDocumentActivity", "#################bDownloading:" + bDownloading);
		// The upload starts only when no download is running; otherwise message 1023 is posted.
		if(bDownloading==false) {
			int myId = NovoPresenterActivity.m_commTask.getMyUserID();
			NovoPresenterActivity.m_commTask.createDataConnection();
			// Servers at version 2.4 or above take the request as a command on the connection
			// manager; older ones take it on the data port.
			if(CommTask.double_rva_version>=2.4)
				NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.FILE_SHARING_DATA, NovoPresenterActivity.m_commTask.getMyUserID(), 2);
			else
				NovoPresenterActivity.m_commTask.uploadSharingDataOnDataPort(Common.CMD.FILE_SHARING_DATA, myId, 4, null, null);
		}
		else {//server is busy
			Log.e("BaseDocumentActivity", "#################show server busy");
			Message msg = new Message();
			msg.what = Common.UPLOAD_SHARING_DATA_SERVER_BUSY;
			m_msgHandler.sendMessage(msg);
		}
	}

	// for showing the file receiving progress
	protected void updateUploadingProgress(int uploadingPercent, int finish_count, int total_count) {
		// In edition 3, only a viewer in a session with a moderator sees a total of 1; in other
		// editions every non-host does.
		if (NovoPresenterActivity.g_is_edition == 3) {
			if ((NovoPresenterActivity.m_commTask.withModerator) && (!checkIfIsHost())) // had moderator and viewer
				total_count = 1;
		} else {
			if (!checkIfIsHost()) // guest
				total_count = 1;
		}


		Log.i("BaseDocumentActivity", "updateUploadingProgress temp_total_count:"+ NovoPresenterActivity.temp_total_count);

		// The first non-zero total is kept; later calls do not replace it until temp_total_count
		// is reset to 0 elsewhere.
		if (NovoPresenterActivity.temp_total_count == 0) {
			NovoPresenterActivity.temp_total_count = total_count;
		}

		String count_string;
		// A finish_count of 64 is shown as complete, using the stored total.
		if (finish_count == 64){
			finish_count = NovoPresenterActivity.temp_total_count;
		}
		count_string = String.valueOf(finish_count) + "/" +  String.valueOf(NovoPresenterActivity.temp_total_count);

		final String file_transfer_progress_string = getString(R.string.file_transfer_progress, count_string + " ");
		final String have_received_file = getString(R.string.have_received_file, count_string + " ");

		if(upload_progress_text!=null)
		{
			upload_progress_text.setText(have_received_file);
		}

		if(file_transfer_progress!=null)
		{
			file_transfer_progress.setText(file_transfer_progress_string);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		Bundle bundle = null;
		if(data!=null) {
			bundle = data.getExtras();
		}
		switch (requestCode)
		{
			case 3:
				if (resultCode == RESULT_OK) {
					// Get the Uri of the selected file
					Uri uri = data.getData();
					Log.d("BaseDocumentActivity", "File Uri: " + uri.toString());
					String file_content = null;
					try {
						String path = NovoConstant.getPath(this, uri);
						Log.d("BaseDocumentActivity", "File Path: " + path);
						// Only paths ending in .xml, in any case, are read; other files and
						// unresolved paths are ignored without feedback.
						if (path != null && path.toLowerCase().endsWith(".xml")) {
							file_content = NovoConstant.readFile(path);
							Log.i("BaseDocumentActivity", "file_content:"+file_content);
							createUserList(file_content);
							// getBytes() uses the platform default charset, while createUserList
							// decodes the same text as UTF-8.
							byte[] send_data = file_content.getBytes();
							NovoConstant.sendXmlData(send_data);
							try {
								// Waits one second on this thread after sending the XML before
								// command 109 goes out; this blocks the UI for that time.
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
			case 9:
				// The requestCode test repeats the case label and never changes the outcome.
				if (resultCode == RESULT_OK && requestCode == 9) {
					try {
						if (NovoConstant.isSupportMirror()) {
							MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
							NovoPresenterActivity.m_mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);
							Log.i("BaseDocumentActivity", "GET_MEDIA_PROJECTION_CODE screenWidth:"+screenWidth);
							Log.i("BaseDocumentActivity", "GET_MEDIA_PROJECTION_CODE fullScreenHeight:"+fullScreenHeight);

							initImageReader();

							final int presenter_count = NovoPresenterActivity.m_commTask.getPresenterCount();
							NovoPresenterActivity.m_presenter_count = presenter_count;
							int mirror_quality = getMirrorQuality();
							NovoPresenterActivity.m_encoderAsyncTask = new EncoderAsyncTask(this, NovoPresenterActivity.m_mediaProjection, screenWidth, fullScreenHeight, false, NovoPresenterActivity.densityDpi, presenter_count, mirror_quality);
							NovoPresenterActivity.m_encoderAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
							Toast.makeText(this, "start mirroring", Toast.LENGTH_SHORT).show();

							// The task goes to the back only when the grant arrived while paused
							// and the mirror permission prompt was being shown.
							if(isOnPause&&m_is_show_mirror_permission) {
								moveTaskToBack(true);
							}
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else if (resultCode == RESULT_CANCELED) {
					Log.i("BaseDocumentActivity", "click cancel");

					NovoPresenterActivity.m_commTask.m_dataThread.closeDataConnection();
					int myId = NovoPresenterActivity.m_commTask.getMyUserID();
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.STOP_PRESENTATION, myId);
				}
				break;
			case 10:
				if (resultCode == RESULT_OK) {
					try {
						if (Build.VERSION.SDK_INT >= 21){
							MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
							NovoPresenterActivity.m_mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);

							initImageReader();
							final int presenter_count = 1;
							NovoPresenterActivity.m_presenter_count = presenter_count;
							int mirror_quality = getMirrorQuality();
							NovoPresenterActivity.m_encoderAsyncTask = new EncoderAsyncTask(this, NovoPresenterActivity.m_mediaProjection, screenWidth, fullScreenHeight, true, NovoPresenterActivity.densityDpi, presenter_count, mirror_quality);
							NovoPresenterActivity.m_encoderAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
							Toast.makeText(this, "start mirroring", Toast.LENGTH_SHORT).show();

							// Unlike the split case, full screen goes to the back whenever the
							// activity was paused.
							if(isOnPause) {
								moveTaskToBack(true);
							}
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else if (resultCode == RESULT_CANCELED) {
					Log.i("BaseDocumentActivity", "click cancel for full screen");
					NovoPresenterActivity.m_commTask.m_full_screen_dataThread.closeDataConnection();
					int myId = NovoPresenterActivity.m_commTask.getMyUserID();
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.STOP_PRESENTATION, myId);
				}
				break;
			case 12:
				// The bundle check makes data.getExtras() non-null for the reads below.
				if (resultCode == RESULT_OK && data != null && bundle!=null) {
					boolean isReconnectSuccess = data.getExtras().getBoolean("isReconnectSuccess", false);
					boolean isShowReconnect = data.getExtras().getBoolean("isShowReconnect", false);
					Log.i("BaseDocumentActivity", "onActivityResult isReconnectSuccess:"+isReconnectSuccess);
					Log.i("BaseDocumentActivity", "onActivityResult isShowReconnect:"+isShowReconnect);

					boolean isShowViewerRequest = data.getExtras().getBoolean("isShowViewerRequest", false);
					Log.i("BaseDocumentActivity", "onActivityResult isShowViewerRequest:"+isShowViewerRequest);
					// Editions 2 and 4 never show the accept-role prompt, even when the viewer
					// request flag is set.
					if (isShowViewerRequest && (NovoPresenterActivity.g_is_edition != 2)&&(NovoPresenterActivity.g_is_edition != 4)) {
						acceptRole = PRESENTER;
						accept_host_presenter_textview.setText(R.string.accept_presenter);
						// The countdown restarts at 23 and pending callbacks are removed first, so
						// only one accept_role_runnable is queued at a time.
						accept_role_count = 23;
						acceptRoleHandler.removeCallbacksAndMessages(null);
						acceptRoleHandler.post(accept_role_runnable);

						showAcceptHostPresenterDialog();
					}

					if (isShowReconnect){
						showReconnectionDialog();
					}
					else if(isReconnectSuccess){
						if(reconnection_dialog!=null&&reconnection_dialog.isShowing()) {
							reconnection_dialog.dismiss();
						}
					}
					else {
						boolean startMirror = data.getExtras().getBoolean("startMirror", false);
						boolean startSplitMirror = data.getExtras().getBoolean("startSplitMirror", false);
						Log.i("BaseDocumentActivity", "onActivityResult startMirror:" + startMirror);
						if (NovoPresenterActivity.isConnected) {
							if (startMirror) {
								MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
								// Request code 10 comes back to this method and starts a
								// full-screen encoder with a presenter count of 1.
								startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 10);
							} else if (startSplitMirror) {
								MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
								// Request code 9 comes back to this method and starts a split
								// encoder sized by the current presenter count.
								startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 9);
							}
						}
					}
				}
				break;

			default:
				break;
		}
	}

	private void initImageReader() {
		// Set before the reader exists, so other code reading this flag may see true while
		// m_imageReader is still being created.
		NovoPresenterActivity.m_is_imageReader_inited = true;
		// The reader matches the capture size and keeps at most 2 images; a third acquire fails
		// until one is closed.
		NovoPresenterActivity.m_imageReader = ImageReader.newInstance(screenWidth, fullScreenHeight, PixelFormat.RGBA_8888, 2);
		NovoPresenterActivity.m_imageReader.setOnImageAvailableListener(new NovoPresenterActivity.ImageAvailableListener(), null);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int densityDpi = metrics.densityDpi;


		// MediaProjection.Callback exists only from API 21, hence the version check.
		if (Build.VERSION.SDK_INT >= 21) {
			NovoPresenterActivity.m_mediaProjection.registerCallback(new MediaProjection.Callback() {
				@Override
				public void onStop() {
					Log.i("BaseDocumentActivity", "Callback onStop m_video_end:" + NovoPresenterActivity.m_video_end);

					long currentTime = System.currentTimeMillis();
					// The stop is treated as a real end of capture only when more than 5000 ms
					// have passed since both viewer timestamps and more than 1000 ms since the
					// last reconnect; a stop inside any of these windows skips teardown.
					if (currentTime - NovoPresenterActivity.m_viewer_release_time > 5000 && currentTime - NovoPresenterActivity.m_viewer_started_time > 5000 &&
							currentTime - NovoPresenterActivity.m_commTask.m_reconnect_success_time>1000) {
						// When m_video_end is already true the stop is treated as expected and the
						// data connection is left as it is.
						if (NovoPresenterActivity.m_video_end == false ) {
							if(NovoPresenterActivity.isConnected) {
								// Full screen and split capture use different data threads, so the
								// one matching isFullScreen is closed before command 56 is sent.
								if(NovoPresenterActivity.isFullScreen) {
									NovoPresenterActivity.m_commTask.m_full_screen_dataThread.closeDataConnection();
									int myId = NovoPresenterActivity.m_commTask.getMyUserID();
									NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.STOP_PRESENTATION, myId);
								}
								else {
									NovoPresenterActivity.m_commTask.m_dataThread.closeDataConnection();
									int myId = NovoPresenterActivity.m_commTask.getMyUserID();
									NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.STOP_PRESENTATION, myId);
								}
							}
							// isConnected is checked again because closing the data connection and
							// sending the command above may have changed it.
							if(NovoPresenterActivity.isConnected) {
								NovoPresenterActivity.m_commTask.disconnect();
							}
						}
					}

					// Reset on every stop, whether or not teardown ran, so a flag raised before
					// one stop never suppresses teardown on a later one.
					NovoPresenterActivity.m_video_end = false;
					super.onStop();
				}
			}, null);
		}
	}

	@Override
	public void onData(VideoChunk chunk) {

	}

	@Override
	public void onEnd() {
		Log.i("BaseDocumentActivity", "encoder stopped");

	}

	protected boolean createUserList(String xmlString) {
		if(xmlString==null)
		{
			return false;
		}
		// The result is ignored here; it is called again below where it matters.
		if(NovoPresenterActivity.g_is_edition!=3) {
			checkIfIsHost();
		}

		try {
			InputStream is = null;

			is = new ByteArrayInputStream(xmlString.getBytes("UTF-8"));
			InputSource inStream=new InputSource(is);
			Log.e("BaseDocumentActivity", "start parsing");

			if(m_xml_parser==null)
			{
				m_xml_parser= new XmlParser();
			}

			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp;
			try {
				sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				// do not resolve external entities of the loaded file
				try {
					xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
					xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (SAXException e) {
					e.printStackTrace();
				}
				xr.setContentHandler(m_xml_parser);
				xr.parse(inStream);

				is.close();

				m_xml_parser.showAll();

				NovoPresenterActivity.group_name_value = m_xml_parser.getClassTitle();

				ClientRecord teacher_record = new ClientRecord();
				teacher_record.device_name = m_xml_parser.getTeacherDevice();
				teacher_record.user_name = m_xml_parser.getTeacherName();
				// Missing teacher fields become empty strings so the later name comparisons and
				// trim() never see null.
				if (teacher_record.device_name == null) {
					teacher_record.device_name = "";
				}
				if (teacher_record.user_name == null) {
					teacher_record.user_name = "";
				}

				if (checkIfIsHost()) {
					// A teacher who also appears as a student, or two students with the same name,
					// rejects the whole list with message 1027.
					if(m_xml_parser.isTeacherSameAsStudent()||m_xml_parser.isStudentDuplicateName())
					{
						Message msg = new Message();
						msg.what = Common.DOUPLICATE_NAME_IN_GROUP;
						m_msgHandler.sendMessage(msg);
						return false;
					}

					String teacher_device_name = NovoConstant.getNewName(teacher_record.device_name);
					String teacher_user_name = NovoConstant.getNewName(teacher_record.user_name);
					String login_name = NovoConstant.getNewName(input_name.getText().toString());

					Log.i("BaseDocumentActivity", "login_name:"+login_name);
					Log.i("BaseDocumentActivity", "teacher_device_name:"+teacher_device_name);
					Log.i("BaseDocumentActivity", "teacher_user_name:"+teacher_user_name);

					// When the file names a teacher device, login must match the device name;
					// otherwise it must match the teacher user name. A mismatch posts 1014 and
					// returns false.
					if(teacher_device_name.length()>0){
						Log.i("BaseDocumentActivity", "@@@teacher_device_name.length()>0");
						boolean isSameName = NovoConstant.compareName(teacher_device_name, login_name);
						if (!(login_name.toLowerCase().equals(teacher_device_name.toLowerCase())) && !isSameName)
						{
							Log.i("BaseDocumentActivity", "login_name does not equal teacher device name");
							Message msg = new Message();
							msg.what = Common.NOT_TEACHER_DEVICE;
							m_msgHandler.sendMessage(msg);
							return false;
						}else{
							Log.i("BaseDocumentActivity", "login_name equals teacher device name");
							if(teacher_user_name!=null&&teacher_user_name.length()>0) {
								NovoPresenterActivity.myUserName = teacher_user_name;
							}
							else if(teacher_device_name!=null&&teacher_device_name.length()>0){
								NovoPresenterActivity.myUserName = teacher_device_name;
							}
						}
					}
					else
					{
						boolean isSameName = NovoConstant.compareName(teacher_user_name, login_name);
						if (!(login_name.toLowerCase().equals(teacher_user_name.toLowerCase())) && !isSameName)
						{
							Message msg = new Message();
							msg.what = Common.NOT_TEACHER_DEVICE;
							m_msgHandler.sendMessage(msg);
							return false;
						}else{
							if(teacher_user_name!=null&&teacher_user_name.length()>0) {
								NovoPresenterActivity.myUserName = teacher_user_name;
							}
						}
					}
				}

				// The user name is read again from the parser, so the empty-string default set
				// above is dropped here.
				teacher_record.user_name = m_xml_parser.getTeacherName();
				teacher_record.isTeacher = true;
				// A blank device name takes the user name so the teacher record always shows some
				// label.
				if (teacher_record.device_name.trim().isEmpty()) {
					teacher_record.device_name = teacher_record.user_name;
				}
				// The group list is rebuilt each call with the teacher always at index 0, followed
				// by students in file order.
				NovoPresenterActivity.group_record = new ArrayList<ClientRecord>();
				NovoPresenterActivity.group_record.add(teacher_record);

				ArrayList<StudentInfo> students = m_xml_parser.getStudentList();

				for (int i = 0; i<students.size() ; i++) {
					ClientRecord student_record = new ClientRecord();
					student_record.device_name = students.get(i).m_dev;
					student_record.user_name= students.get(i).m_name;
					student_record.isTeacher = false;
					NovoPresenterActivity.group_record.add(student_record);
				}

				Log.i("BaseDocumentActivity", "group_record size after parsing:"+NovoPresenterActivity.group_record.size());

				if (checkIfIsHost()) {
					Log.i("BaseDocumentActivity", "is host");
					Log.i("BaseDocumentActivity", "NovoPresenterActivity.g_is_edition:"+NovoPresenterActivity.g_is_edition);
					// A host in edition 4 updates the existing record rather than initialising it
					// again.
					if(NovoPresenterActivity.g_is_edition!=4){
						NovoConstant.initGroupRecord();
					}
					else{
						NovoConstant.updateGroupRecord();
					}
				}else {
					Log.i("BaseDocumentActivity", "not host");

					NovoConstant.updateGroupRecord();

					NovoConstant.setStudentUsername();
				}


				// The list always holds the teacher, so this is true whenever parsing gets this
				// far.
				if (NovoPresenterActivity.group_record.size() > 0) {
					TitlebarUserListLayout.setGroupName(m_xml_parser.getClassTitle());

					if(NovoPresenterActivity.getTitlebarUserList()!=null) {
						NovoPresenterActivity.getTitlebarUserList().setClientList(NovoPresenterActivity.group_record);
					}

					// After a successful load the edition is forced to 4, which changes later host
					// and prompt behaviour.
					NovoPresenterActivity.g_is_edition = 4;
					showFuncItems();

					NovoPresenterActivity.bShowGroupingList = true;
					return true;
				}
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Reached on null input, on any parse or encoding error, and only otherwise if the list
		// were empty.
		return false;
	}
	private Button accept_host_presenter;
	private ImageView back_setting;
	private BoundingView boundingView;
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
	private LinearLayout connect_scan_layout;
	private Button connected_fail_ok;
	private LinearLayout connection_button_layout;
	private LinearLayout connection_scan_layout;
	private RelativeLayout content_layout;
	private int densityDpi;
	private EditText detail_name;
	protected boolean isShowIpList = false;
	private Button no_clean;
	private Button yes_clean;
	private Button ok_edit_name;
	private ImageView password_back_setting;
	private TouchImageView qr_img;
	private TextView qr_ip;
	private TextView qr_lan_ip;
	private LinearLayout qr_lan_layout;
	private TextView qr_pin;
	private LinearLayout qr_wifi_layout;
	private Button refresh_group;
	private Button reject_host_presenter;
	private Button request_accepted_ok;
	private TextView require_password_text;
	private RelativeLayout setting_group_layout;
	private RelativeLayout setting_lookup;
	private RelativeLayout setting_mirror_quality;
	private RelativeLayout setting_name_layout;
	private RelativeLayout setting_password;
	private RelativeLayout setting_quality;
	private LinearLayout share_layout;
	private TextView software_verison;
	private ImageView titlebar_circle_plate_center;
	private ImageView titlebar_play_seperator;
	private TextView device_name;
	private LinearLayout disconnect_layout;
	private double double_version;
	protected float downX;
	protected float downY;
	protected long downtime;
	protected float upX;
	protected float upY;
	protected long uptime;
	protected float x;
	protected float y;
	protected RelativeLayout.LayoutParams parms;
	protected int temp_circle_plate_left;
	protected int temp_circle_plate_top;
	private DrawingOnOffice drawing;
	protected float dx;
	protected float dy;
	private ImageView edit_mirror_quality;
	private ImageView edit_name;
	private ImageView edit_password;
	private ImageView enable_host_imageview;
	protected float eventX;
	private LinearLayout first_layout;
	private LinearLayout full_layout;
	private LinearLayout.LayoutParams full_layout_params;
	private FuncAdapter funcListAdapter;
	private RelativeLayout func_email;
	private LinearLayout func_grid_layout;
	private GridView func_gv;
	private int func_gv_width;
	private ImageView func_lock;
	private LinearLayout group_back_setting;
	private EditText host_password;
	private Dialog input_password_dialog;
	private EditText input_pwd;
	private Button input_pwd_cancel;
	private Button input_pwd_open;
	private IpListViewAdapter ipAdapter;
	private ListView ip_list;
	private boolean isExcel;
	protected boolean isShowFuncList;
	protected boolean isShowQrInfo;
	protected boolean isShowSettingLookup;
	protected boolean isShowSettingMirrorQuality;
	protected boolean isShowSettingPassword;
	protected boolean isShowSettingQuality;
	private LayoutInflater li;
	private LinearLayout loading_office;
	private EditText lookup_ip;
	private Dialog mSessionInfoDialog;
	private BaseDocumentActivity mStyle;
	private long m_click_connect_time;
	private RadioButton m_mirror_quality_average;
	private RadioButton m_mirror_quality_excellent;
	private RadioButton m_mirror_quality_good;
	private String m_password;
	private LinearLayout m_qr_meeting_id_layout;
	private TextView m_qr_meeting_id_text;
	private TextView m_qr_room_name_text;
	private TextView m_qr_usb_ip;
	private LinearLayout m_qr_usb_layout;
	
	protected void onCreate(File file) {
		Log.i("office", "BaseDocumentActivity onCreate(File file)");
		
		/******************** Make fullscreen & Keep Screen On *****************/
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                               WindowManager.LayoutParams.FLAG_FULLSCREEN);
         
		setContentView(R.layout.content_activity);
		
		if (NovoPresenterActivity.isConnected) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		
		/******************** Get display size *****************/
		DisplayMetrics displayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		
		screenHeight = displayMetrics.heightPixels - 40;
		
		fullScreenHeight = displayMetrics.heightPixels;
		screenWidth = displayMetrics.widthPixels;
		densityDpi = (int)(displayMetrics.density * 160f);
		
		/**************** Create lock screen layer (Start) *****************/
		
		lockScreenLayout = new FrameLayout(this);
		FrameLayout.LayoutParams lock_params = new FrameLayout.LayoutParams(screenWidth, fullScreenHeight, Gravity.CENTER);
		lockScreenLayout.setLayoutParams(lock_params);
		lockScreenLayout.setBackgroundResource(R.color.transparent_black);
		
		func_lock = new ImageView(this);
		func_lock.setAlpha(128);
		func_lock.setImageDrawable(getResources().getDrawable(R.drawable.func_lock));
		func_lock.setScaleType(ImageView.ScaleType.CENTER);
		
		
		lockScreenLayout.addView(func_lock, lock_params);
		
		// Swallows clicks so nothing under the lock layer can be touched
		lockScreenLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
			}
			
		});
		
		office_layout = (RelativeLayout)findViewById(R.id.office_layout);
		
		ViewGroup.LayoutParams params2 = office_layout.getLayoutParams();
		params2.width = screenWidth;
		params2.height = fullScreenHeight;
		
		lockScreenLayout.setVisibility(View.GONE);
		
		office_layout.addView(lockScreenLayout);
		
		/**************** Create lock screen layer (End) *****************/
		
		
		titlebar = (LinearLayout) findViewById(R.id.titlebar);

		if (!is_phone_landscape) {
			LinearLayout.LayoutParams titlebar_params = new LinearLayout.LayoutParams(screenWidth, (int) convertDpToPixel(40));
			if (screenWidth == 1920 || screenWidth == 2560 || fullScreenHeight == 1080) {
				titlebar_params = new LinearLayout.LayoutParams(screenWidth, 80);
			} else if (densityDpi == 213) {
				titlebar_params = new LinearLayout.LayoutParams(screenWidth, 60);
			}
			
			titlebar.setLayoutParams(titlebar_params);
		}

		/**************** Set content level layout *******************/
		content_layout = (RelativeLayout)findViewById(R.id.content_layout);
		
		content_layout.getLayoutParams();
		LinearLayout.LayoutParams rl2 = new LinearLayout.LayoutParams(screenWidth, fullScreenHeight - titlebar.getLayoutParams().height);
		content_layout.setLayoutParams(rl2);
		
		first_layout = (LinearLayout)findViewById(R.id.first_layout);

		
		mStyle = this;

		NovoPresenterActivity.bChangeWifi = false;
		
		detectWifi();
		
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        screenReceiver = new ScreenReceiver();
        registerReceiver(screenReceiver, filter);
        
		scanHandler = new Handler();

		changePlayPauseHandler = new Handler();
		acceptRoleHandler = new Handler();
		setActiveResetHandler = new Handler();
		closeVersionHandler = new Handler();
		closeReconnectionHandler = new Handler();
		snapshotHandler = new Handler();
		secondConnectionHandler = new Handler();
		
		titlebar_pin_layout = (LinearLayout)findViewById(R.id.titlebar_pin_layout);
		if (NovoPresenterActivity.isConnected) {
			titlebar_pin_layout.setVisibility(View.VISIBLE);
		}
		
		titlebar_pin = (TextView)findViewById(R.id.titlebar_pin);
		titlebar_ip = (TextView)findViewById(R.id.titlebar_ip);
		
		titlebar_uploading_seperator = (ImageView)findViewById(R.id.titlebar_uploading_seperator);
		titlebar_uploading = (ImageView)findViewById(R.id.titlebar_uploading);
		titlebar_uploading.setBackgroundResource(R.anim.uploading_anim);
		AnimationDrawable titlebarUploadingAnim = (AnimationDrawable)titlebar_uploading.getBackground();
		titlebarUploadingAnim.start();
		titlebar_uploading.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (uploading_progress_dialog != null) {
					uploading_progress_dialog.show();
				}
				
			}
			
		});
		
		if (NovoPresenterActivity.isConnected) {
			if (NovoPresenterActivity.m_commTask.get_bUploading()) {
				int total_count = NovoPresenterActivity.m_commTask.getUserCount();
				updateUploadingProgress(100, NovoPresenterActivity.finish_user_count, total_count - 1);
				
				titlebar_uploading.setVisibility(View.VISIBLE);
				titlebar_uploading_seperator.setVisibility(View.VISIBLE);
			}
		}
		
		titlebar_play_pause = (FrameLayout)findViewById(R.id.titlebar_play_pause);
		titlebar_play_seperator = (ImageView)findViewById(R.id.titlebar_play_seperator);
		titlebar_play_pause_seperator = (ImageView)findViewById(R.id.titlebar_play_pause_seperator);
		titlebar_play_pause_state = (ImageView)findViewById(R.id.titlebar_play_pause_state);
		titlebar_play_pause_state.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i("BaseDocumentActivity", "click titlebar_play_pause NovoPresenterActivity.canSendImageData:" + NovoPresenterActivity.canSendImageData);

				showPauseResumeStopMenu();
			}
			
		});
		
		titlebar_progress = (ProgressBar)findViewById(R.id.titlebar_progress);

		full_layout_params = new LinearLayout.LayoutParams(screenWidth, screenHeight);
		
		full_layout = new LinearLayout(this);
		full_layout.setLayoutParams(full_layout_params);
		

		li = getLayoutInflater();


		version_not_match_dialog = new Dialog(this, R.style.share_note_style);
		version_not_match_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		version_not_match_dialog.setContentView(R.layout.version_not_match_layout);
		version_not_match_text = (TextView)version_not_match_dialog.findViewById(R.id.version_not_match_text);
		m_btn_version_not_match_go = (Button)version_not_match_dialog.findViewById(R.id.btn_go);
		m_version_not_match_view_line = version_not_match_dialog.findViewById(R.id.view_line);
		
		m_btn_version_not_match_go.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				version_not_match_dialog.dismiss();		
				try {
			         startActivity(new Intent(Intent.ACTION_VIEW,
			              Uri.parse("market://details?id=com.obnebex.novovueapp")));
			    } catch (ActivityNotFoundException anfe) {
			       startActivity(new Intent(Intent.ACTION_VIEW,
			          Uri.parse("https://play.google.com/store/apps/details?id=com.obnebex.novovueapp")));
			    }
			}
		});
		
		Button close_version_not_match = (Button)version_not_match_dialog.findViewById(R.id.close_version_not_match);
		close_version_not_match.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				version_not_match_dialog.dismiss();
			}
			
		});
		
		
		not_in_group_dialog = new Dialog(this, R.style.share_note_style);
		not_in_group_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		not_in_group_dialog.setContentView(R.layout.not_in_group_dialog);
		
		Button close_not_in_group = (Button)not_in_group_dialog.findViewById(R.id.close_not_in_group);
		close_not_in_group.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				not_in_group_dialog.dismiss();
			}
			
		});
		
		loading_office = (LinearLayout) li.inflate(R.layout.loading_office, null);
		loading_office.setX((screenWidth - 250) / 2);
		loading_office.setY((screenHeight - 100) / 2);
		
		if (screenWidth == 2560) {
			loading_office.setX(1100);
			loading_office.setY(screenHeight / 3);
		} else if (screenWidth == 1920 || fullScreenHeight == 1080) {
			loading_office.setX(700);
			loading_office.setY(screenHeight / 3);
		}
		
		progressNumber = (TextView) loading_office.findViewById(R.id.progressNumber);

		input_password_dialog = new Dialog(this, R.style.share_note_style);
		input_password_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		input_password_dialog.setContentView(R.layout.input_password);
		
		input_pwd = (EditText)input_password_dialog.findViewById(R.id.input_pwd);
		input_pwd_cancel = (Button) input_password_dialog
				.findViewById(R.id.input_pwd_cancel);
		input_pwd_open = (Button) input_password_dialog
				.findViewById(R.id.input_pwd_open);
		input_pwd_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (input_password_dialog.isShowing()) {
					input_password_dialog.dismiss();
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
					isGotoAnothterActivity = true;
					finish();
				}
			}
		});
		input_pwd_open.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (input_password_dialog.isShowing()) {
					input_password_dialog.dismiss();
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
					if (input_pwd.getText().length() > 0) {
						loadDocument(input_pwd.getText().toString());
					} else {
						Toast.makeText(BaseDocumentActivity.this, R.string.input_password, Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		
		accept_host_presenter_dialog = new Dialog(this, R.style.share_note_style);
		accept_host_presenter_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		accept_host_presenter_dialog.setContentView(R.layout.accept_host_presenter);
		accept_host_presenter_dialog.setCancelable(false);
		
		accept_host_presenter = (Button)accept_host_presenter_dialog.findViewById(R.id.accept_host_presenter);
		reject_host_presenter = (Button)accept_host_presenter_dialog.findViewById(R.id.reject_host_presenter);
		accept_host_presenter_textview = (TextView)accept_host_presenter_dialog.findViewById(R.id.accept_host_presenter_textview);
		count_down_second_text = (TextView)accept_host_presenter_dialog.findViewById(R.id.count_down_second_text);
		
		accept_host_presenter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				acceptRoleHandler.removeCallbacks(accept_role_runnable);
				
				accept_role_count = 23;
				accept_host_presenter_dialog.dismiss();
				
				System.out.println("acceptRole:" + acceptRole);
				
				if (acceptRole == HOST) {
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.MODERATOR_APPROVED, 0);
					
				} else if (acceptRole == HOST_BROADCAST) {					
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.MODERATOR_BROADCAST_APPROVED, 0);
				} else if(acceptRole == PRESENTER) {
					Log.e("BaseDocumentActivity", "send cmd VIEWER_APPROVED with userID:" + userID + ", screenNumber:" + screenNumber);
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.VIEWER_APPROVED, userID, screenNumber);
				}
			}
		});
		
		reject_host_presenter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				acceptRoleHandler.removeCallbacks(accept_role_runnable);
				
				accept_role_count = 23;
				accept_host_presenter_dialog.dismiss();
				
				updateLayout();
				
				System.out.println("acceptRole:" + acceptRole);
				
				if (acceptRole == HOST) {
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.MODERATOR_DENIED, 0);
					
				} else if (acceptRole == HOST_BROADCAST) {
				} else {
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.VIEWER_DENIED, 0);
				}
				
				refreshProjection();
				
			}
		});
		
		reconnection_dialog = new Dialog(this, R.style.share_note_style);
		reconnection_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		reconnection_dialog.setContentView(R.layout.reconnection);
		cancel_reconnection = (Button)reconnection_dialog.findViewById(R.id.cancel_reconnection);
		cancel_reconnection.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				
				isReconnectSuccess = true;
				click_cancel_reconnection();
			}
			
		});
		
		con_layout = (RelativeLayout) li.inflate(R.layout.connection, null);
		ViewTreeObserver con_layout_vto = con_layout.getViewTreeObserver();
		con_layout_vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				con_layout.setX(screenWidth - con_layout.getWidth());
			}
		});
		
		con_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
			}
		});
		
		con_qrcode_layout = (FrameLayout)con_layout.findViewById(R.id.con_qrcode_layout);

		con_qr_code = (TextView)con_layout.findViewById(R.id.con_qr_code);
		con_manual_input = (TextView)con_layout.findViewById(R.id.con_manual_input);
		con_input_method = (LinearLayout)con_layout.findViewById(R.id.con_input_method);
		
	    cameraPreview = (CameraPreviewView)con_layout.findViewById(R.id.camera_preview);
	    boundingView = (BoundingView)con_layout.findViewById(R.id.bounding_view);    
	    
		con_input_method.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i("BaseDocumentActivity", "input methoud");

				if (NovoPresenterActivity.isQRScan) {
					closeQRcode();
					
				} else {
					if (!NovoPresenterActivity.isConnected) {
						con_input_method.setBackgroundResource(R.drawable.btn_toggle_left);
						con_qr_code.setTextColor(getResources().getColor(R.color.white));
						con_manual_input.setTextColor(getResources().getColor(R.color.black));
						
						connectionInput_layout.setVisibility(View.GONE);
						wifi_icon.setVisibility(View.GONE);
						alignIpLeft(10);
						
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								openQRcode();								
							}
						}, 100);
					}
				}
			}
			
		});
		
		clean_all_dialog = new Dialog(this, R.style.share_note_style);
		clean_all_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		clean_all_dialog.setContentView(R.layout.clean_all_layout);
		
		yes_clean = (Button)clean_all_dialog.findViewById(R.id.yes_clean);
		no_clean = (Button)clean_all_dialog.findViewById(R.id.no_clean);
		
		yes_clean.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View view) {
				System.out.println("clean all");
				
				drawing.clearAnnotation();
				clean_all_dialog.dismiss();
				int color = drawing.getColor();
				Log.i("BaseDocumentActivity", "color:" + color);
				switch (color) {
				case Color.BLACK:
					circle_plate_black.performClick();
					break;
				case Color.BLUE:
					circle_plate_blue.performClick();
					break;
				case Color.RED:
					circle_plate_red.performClick();
					break;
				case Color.YELLOW:
					circle_plate_highlight.performClick();
					break;
				case Color.WHITE:
					circle_plate_eraser.performClick();
					break;
				}
				
			}
			
		});
		
		no_clean.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View view) {
				
				System.out.println("don't clean all");
				clean_all_dialog.dismiss();
				updateLayout();
				refreshProjection();
			}
			
		});
		
		request_accepted_dialog = new Dialog(this, R.style.share_note_style);
		request_accepted_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		request_accepted_dialog.setContentView(R.layout.request_accepted_layout);
		
		request_accepted_declined = (TextView)request_accepted_dialog.findViewById(R.id.request_accepted_declined);
		request_accepted_ok = (Button)request_accepted_dialog.findViewById(R.id.request_accepted_ok);
		
		request_accepted_ok.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View view) {
				request_accepted_dialog.dismiss();
			}
			
		});
		
		setting_layout = (LinearLayout) li.inflate(R.layout.setting_layout, null);
		setting_layout.setX(screenWidth - (int)convertDpToPixel(375));
		
		setting_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		
		setting_reset_layout = (LinearLayout) li.inflate(R.layout.setting_reset, null);
		setting_reset_layout.setX(screenWidth - (int)convertDpToPixel(330));
		
		setting_reset_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		
		ImageView back_setting2 = (ImageView)setting_reset_layout.findViewById(R.id.back_setting2);
		back_setting2.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View view) {
				isShowReset = false;
				isShowSetting = true;
				updateLayout();
				refreshProjection();
			}
			
		});
		
		FrameLayout quick_reset = (FrameLayout)setting_reset_layout.findViewById(R.id.quick_reset);
		FrameLayout full_reset = (FrameLayout)setting_reset_layout.findViewById(R.id.full_reset);
		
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
		setting_group_name_layout.setX(screenWidth - 350);
		
		
		if (screenWidth == 1920 || fullScreenHeight == 1080) {
			setting_group_name_layout.setX(screenWidth - 660);
		} else if (screenWidth == 2560) {
			setting_group_name_layout.setX(screenWidth - 680);
		} else if (densityDpi == 213) {
			setting_group_name_layout.setX(screenWidth - 465);
		}
		
		ViewTreeObserver setting_group_name_layout_vto = setting_layout.getViewTreeObserver();
		setting_group_name_layout_vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {

				setting_group_name_layout.setX(screenWidth - setting_group_name_layout.getWidth());
			}
		});
		
		refresh_group = (Button)setting_group_name_layout.findViewById(R.id.refresh_group);
		refresh_group.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				loadXmlList();
				
				if ( NovoPresenterActivity.xml_lis.size() == 0) {
					Log.i("BaseDocumentActivity", "show copy group");
					showCopyGroupDialog();
				}
			}
			
		});
		
		setting_xml_listview = (ListView)setting_group_name_layout.findViewById(R.id.setting_xml_listview);
		setting_xml_listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.i("BaseDocumentActivity", "click xml_listview:" + position + " value:" + NovoPresenterActivity.xml_lis.get(position));
				NovoPresenterActivity.selected_xml = NovoPresenterActivity.xml_lis.get(position);
				NovoConstant.readFile(NovoPresenterActivity.selected_xml);
				
				if (NovoPresenterActivity.setting_xml_adapter != null) {
					NovoPresenterActivity.setting_xml_adapter = new SettingXMLAdapter(BaseDocumentActivity.this, NovoPresenterActivity.xml_lis, NovoPresenterActivity.xml_lis.get(position), "BaseDocumentActivity");
					NovoPresenterActivity.setting_xml_adapter.setSelectedPosition(position);
					setting_xml_listview.setAdapter(NovoPresenterActivity.setting_xml_adapter);
					setting_xml_listview.setSelection(position);
				}
				
				refreshProjection();
			}
			
		});
		
		loadXmlList();
		
		group_back_setting = (LinearLayout)setting_group_name_layout.findViewById(R.id.group_back_setting);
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
		setting_detail_layout.setX(screenWidth - 330);
		
		if (screenWidth == 1920 || fullScreenHeight == 1080) {
			setting_detail_layout.setX(screenWidth - 660);
		} else if (screenWidth == 2560) {
			setting_detail_layout.setX(screenWidth - 680);
		} else if (densityDpi == 213) {
			setting_detail_layout.setX(screenWidth - 450);
		}

		ViewTreeObserver setting_detail_layout_vto = setting_layout.getViewTreeObserver(); 
		setting_detail_layout_vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { 
		@Override
		public void onGlobalLayout() {

			setting_detail_layout.setX(screenWidth - setting_detail_layout.getWidth());
		} 
		});

		setting_password_layout = (LinearLayout) li.inflate(R.layout.setting_password_layout, null);
		setting_password_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
			}
			
		});
		
		setting_password_layout.setX(screenWidth - 330);
		
		if (screenWidth == 1920 || fullScreenHeight == 1080) {
			setting_password_layout.setX(screenWidth - 660);
		} else if (screenWidth == 2560) {
			setting_password_layout.setX(screenWidth - 680);
		} else if (densityDpi == 213) {
			setting_password_layout.setX(screenWidth - 450);
		}
		
		ViewTreeObserver setting_password_layout_vto = setting_password_layout.getViewTreeObserver(); 
		setting_password_layout_vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { 
		@Override
		public void onGlobalLayout() {
			setting_password_layout.setX(screenWidth - setting_password_layout.getWidth());
		} 
		});

		password_back_setting = (ImageView)setting_password_layout.findViewById(R.id.password_back_setting);
		Button save_password = (Button)setting_password_layout.findViewById(R.id.save_password);
		save_password.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				m_password = host_password.getText().toString();
				
				NovoConstant.savePassword(settings, m_password);
				
				if (m_password.length() >= 4 && m_password.length() <= 24) {
					require_password_text.setVisibility(View.GONE);
					
					NovoConstant.hideSoftKeyboard(BaseDocumentActivity.this, host_password);
										
					Toast.makeText(BaseDocumentActivity.this, R.string.password_saved, Toast.LENGTH_SHORT).show();					
				} else {
					require_password_text.setVisibility(View.VISIBLE);
					password_length_wrong_dialog.show();
				}
				
			}
			
		});
		
		require_password_text = (TextView)setting_password_layout.findViewById(R.id.require_password_text);

		checkbox_connect_as_moderator = (CheckBox)setting_password_layout.findViewById(R.id.checkbox_connect_as_moderator);
		checkbox_connect_as_moderator.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					NovoPresenterActivity.isEnableConnectAsModerator = true;
				} else {
					NovoPresenterActivity.isEnableConnectAsModerator = false;
				}
				
				NovoConstant.saveIsConnectAsModerator(settings, NovoPresenterActivity.isEnableConnectAsModerator);
				
				update_edit_password_text(NovoPresenterActivity.isEnableConnectAsModerator);
			}
			
		});
		
		host_password = (EditText)setting_password_layout.findViewById(R.id.host_password);
		
		// Enter key saves the password
		host_password.setOnKeyListener(new OnKeyListener() {
		    @Override
		    public boolean onKey(View v, int keyCode, KeyEvent event) {
		    	boolean handled = false;
		        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
		        	save_password.performClick();
		        	handled = true;
		        }
		        return handled;
		    }
		});
		
		btn_clear_password = (ImageView)setting_password_layout.findViewById(R.id.btn_clear_password);
		
		password_back_setting.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				checkPasswordFailIconVisible();
				
				isShowSettingPassword = false;
				isShowSetting = true;
				
				updateLayout();
				refreshProjection();
			}
			
		});

		btn_clear_password.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				host_password.setText("");
				NovoConstant.savePassword(settings, "");
			}
			
		});
		
		setting_lookup_layout = (LinearLayout) li.inflate(R.layout.setting_lookup_layout, null);
		setting_lookup_layout.setX(screenWidth - (int)convertDpToPixel(350));
		
		ImageView back_setting_from_lookup = (ImageView)setting_lookup_layout.findViewById(R.id.back_setting_from_lookup);
		back_setting_from_lookup.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View view) {
				isShowSettingLookup = false;
				isShowSetting = true;
				
				updateLayout();
				refreshProjection();
			}
			
		});
		
		lookup_ip = (EditText)setting_lookup_layout.findViewById(R.id.lookup_ip);
		ImageView btn_clear_lookup = (ImageView)setting_lookup_layout.findViewById(R.id.btn_clear_lookup);
		btn_clear_lookup.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View view) {
				lookup_ip.setText("");
				
			}
			
		});
		
		Button ok_lookup_ip = (Button)setting_lookup_layout.findViewById(R.id.ok_lookup_ip);
		ok_lookup_ip.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View view) {
				NovoConstant.hideSoftKeyboard(BaseDocumentActivity.this, lookup_ip);
				
				if (!NovoConstant.checkIfValidip(lookup_ip.getText()) && lookup_ip.getText().toString().length()!= 0) {
					Toast.makeText(BaseDocumentActivity.this, R.string.invalid_ip2, Toast.LENGTH_SHORT).show();
					
				} else {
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
		setting_quality_layout.setX(screenWidth - (int)convertDpToPixel(330));
		setting_quality_layout.setY(0);
		
		setting_mirror_quality_layout = (LinearLayout) li.inflate(R.layout.setting_mirror_quality_layout, null);
		setting_mirror_quality_layout.setX(screenWidth - (int)convertDpToPixel(330));
		setting_mirror_quality_layout.setY(titlebar.getLayoutParams().height);
		
		RadioGroup mirror_quality_group = (RadioGroup)setting_mirror_quality_layout.findViewById(R.id.mirror_quality_group);
		
		m_mirror_quality_average = (RadioButton)setting_mirror_quality_layout.findViewById(R.id.mirror_quality_average);
		m_mirror_quality_good = (RadioButton)setting_mirror_quality_layout.findViewById(R.id.mirror_quality_good);
		m_mirror_quality_excellent = (RadioButton)setting_mirror_quality_layout.findViewById(R.id.mirror_quality_excellent);
		
		mirror_quality_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

	        @Override
	        public void onCheckedChanged(RadioGroup group, int checkedId) {
	        	
	            // This will get the radiobutton that has changed in its check state
	            RadioButton checkedRadioButton = (RadioButton)findViewById(checkedId);
	            int checkedRadioButtonIndex = group.indexOfChild(checkedRadioButton);

	            // this gets the total number of radiobuttons in the RadioGroup
	            int totalRadioButtonInGroup = group.getChildCount();
	            
	            switch(checkedId){
	              case R.id.mirror_quality_average:
	            	  Log.i("BaseDocumentActivity", "click mirror average");

	            	  setMirrorQuality(1);
	            	  refreshProjection();
	                  break;
	              case R.id.mirror_quality_good:
	            	  Log.i("BaseDocumentActivity", "click mirror good");

		              setMirrorQuality(2);
		              refreshProjection();
	                  break;
	              case R.id.mirror_quality_excellent:
	            	  Log.i("BaseDocumentActivity", "click mirror excellent");

	            	  setMirrorQuality(3);
	            	  refreshProjection();
	                  break;
	            }

	         }
	      });
		
		ImageView back_setting_mirror_quality = (ImageView)setting_mirror_quality_layout.findViewById(R.id.back_setting_mirror_quality);
		back_setting_mirror_quality.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				isShowSettingMirrorQuality = false;
				isShowSetting = true;
				updateLayout();
				refreshProjection();
			}
			
		});
		
		ImageView back_setting_quality = (ImageView)setting_quality_layout.findViewById(R.id.back_setting_quality);
		back_setting_quality.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isShowSettingQuality = false;
				isShowSetting = true;
				updateLayout();
				refreshProjection();
			}
			
		});

		RadioGroup quality_group = (RadioGroup)setting_quality_layout.findViewById(R.id.quality_group);

		quality_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

	        @Override
	        public void onCheckedChanged(RadioGroup group, int checkedId) {
	        	
	            // This will get the radiobutton that has changed in its check state
	            RadioButton checkedRadioButton = (RadioButton)findViewById(checkedId);
	            int checkedRadioButtonIndex = group.indexOfChild(checkedRadioButton);

	            // this gets the total number of radiobuttons in the RadioGroup
	            int totalRadioButtonInGroup = group.getChildCount();
	            
	            switch(checkedId){
	              case R.id.quality_average:
	            	  Log.i("BaseDocumentActivity", "click average");
	                  NovoPresenterActivity.quality_ratio = 60;
	                  refreshProjection();
	                  break;
	              case R.id.quality_good:
	            	  Log.i("BaseDocumentActivity", "click good");
		              NovoPresenterActivity.quality_ratio = 80;
		              refreshProjection();
	                  break;
	              case R.id.quality_excellent:
	            	  Log.i("BaseDocumentActivity", "click excellent");
	            	  NovoPresenterActivity.quality_ratio = 100;
	            	  
	            	  if (screenWidth >= 1920 || fullScreenHeight >= 1920) {
	            		  NovoPresenterActivity.quality_ratio = 94;
	            	  }
	            	  
	                  refreshProjection();
	                  break;
	            }

	         }
	      });

		quality_average = (RadioButton)setting_quality_layout.findViewById(R.id.quality_average);
		quality_good = (RadioButton)setting_quality_layout.findViewById(R.id.quality_good);
		quality_excellent = (RadioButton)setting_quality_layout.findViewById(R.id.quality_excellent);
		
		setting_detail_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
			}
			
		});
		
		detail_name = (EditText)setting_detail_layout.findViewById(R.id.detail_name);
		detail_name.setOnTouchListener(new OnTouchListener() {
		
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				System.out.println("touch edittext x:" + event.getX());
				
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (event.getX() > 250) {
						detail_name.setText("");
					}
				}
				
				return false;
			}
			
		});
		
		btn_clear = (ImageView)setting_detail_layout.findViewById(R.id.btn_clear);
		btn_clear.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View view) {
				detail_name.setText("");
			}
			
		});
		
		ok_edit_name = (Button)setting_detail_layout.findViewById(R.id.ok_edit_name);
		ok_edit_name.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if (NovoPresenterActivity.isConnected) {
					Toast.makeText(BaseDocumentActivity.this, R.string.cant_change_name, Toast.LENGTH_SHORT).show();
				} else {				
					String name = detail_name.getText().toString();
					if (name.length() > 30) {
						Toast.makeText(BaseDocumentActivity.this, R.string.max_name_limit, Toast.LENGTH_SHORT).show();
					} else {					
						SharedPreferences.Editor PE = settings.edit();
						PE.putString("input_name", NovoConstant.getNewName(detail_name.getText().toString()));					
						PE.commit();
						
						input_name.setText(NovoConstant.getUsername(settings, getApplicationContext()));
					
						isShowSettingDetail = false;
						updateLayout();
						refreshProjection();
					}	
				}
			}
		});
		
		back_setting = (ImageView)setting_detail_layout.findViewById(R.id.back_setting);
		back_setting.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isShowSettingDetail = false;
				isShowSetting = true;
				updateLayout();
				refreshProjection();
			}
			
		});
		
		setting_group_layout = (RelativeLayout)setting_layout.findViewById(R.id.setting_group_layout);
		setting_group_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i("BaseDocumentActivity", "show setting_group_layout");
				isShowSetting = false;
				isShowSettingGroup = true;
				updateLayout();
				
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						refreshProjection();
					}
				}, 500);
				
				loadXmlList();
				
				if (NovoPresenterActivity.xml_lis.size() == 0) {
					Log.i("BaseDocumentActivity", "show copy group");
					showCopyGroupDialog();
				}
			}
			
		});
		
		setting_quality = (RelativeLayout)setting_layout.findViewById(R.id.setting_quality);
		setting_quality.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i("BaseDocumentActivity", "show setting_quality_layout");

				isShowSetting = false;
				isShowSettingQuality = true;
				
				updateQuality();
				updateLayout();
				refreshProjection();
			}
			
		});
		
		setting_mirror_quality = (RelativeLayout)setting_layout.findViewById(R.id.setting_mirror_quality);
		edit_mirror_quality = (ImageView)setting_layout.findViewById(R.id.edit_mirror_quality);
		setting_mirror_quality.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				Log.i("BaseDocumentActivity", "show setting_mirror_quality");
				
				if (!NovoPresenterActivity.isConnected) {
					isShowSetting = false;
					isShowSettingMirrorQuality = true;
					
					updateQuality();
					updateLayout();				
					refreshProjection();
				}
			}
			
		});
		
		setting_lookup = (RelativeLayout)setting_layout.findViewById(R.id.setting_lookup);
		setting_lookup.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i("BaseDocumentActivity", "show setting_lookup");

				isShowSetting = false;
				isShowSettingLookup = true;
				
				String lookup_ip_string = settings.getString("lookup_server_ip", "0.0.0.0");
				lookup_ip.setText(lookup_ip_string);
				
				if (lookup_ip_string != null && lookup_ip_string.length() > 0) {
					lookup_ip.setText(lookup_ip_string);
				} else {
					lookup_ip.setText("0.0.0.0");
				}
				
				updateLayout();
				refreshProjection();
			}
			
		});
		
		enable_host_imageview = (ImageView)setting_layout.findViewById(R.id.enable_host_imageview);
		
		password_fail_imageview = (ImageView)setting_layout.findViewById(R.id.password_fail_imageview);
		
		edit_password = (ImageView)setting_layout.findViewById(R.id.edit_password);
		setting_password = (RelativeLayout)setting_layout.findViewById(R.id.setting_password);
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
		
		device_name = (TextView)setting_layout.findViewById(R.id.device_name);
		software_verison = (TextView)setting_layout.findViewById(R.id.software_verison);
		
		edit_name = (ImageView)setting_layout.findViewById(R.id.edit_name);
		setting_name_layout = (RelativeLayout)setting_layout.findViewById(R.id.setting_name_layout);
		
		RelativeLayout software_version_layout = (RelativeLayout)setting_layout.findViewById(R.id.software_version_layout);
		software_version_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				showAboutDialog();
			}
			
		});
		
		device_reset_text = (TextView)setting_layout.findViewById(R.id.device_reset_text);
		device_reset_layout = (RelativeLayout)setting_layout.findViewById(R.id.device_reset_layout);
		device_reset_layout.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View view) {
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
		
		edit_name = (ImageView)setting_layout.findViewById(R.id.edit_name);
		edit_name.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View view) {
				
				isShowSetting = false;
				isShowSettingDetail = true;
				detail_name.setText(device_name.getText());
				updateLayout();
				refreshProjection();
			}
			
		});
		
		device_name = (TextView)setting_layout.findViewById(R.id.device_name);
		software_verison = (TextView)setting_layout.findViewById(R.id.software_verison);
		PackageInfo pInfo = null;
		try {
			pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		
		String m_version = "V" + pInfo.versionName;
		software_verison.setText(m_version);
		
		double_version = Double.parseDouble(m_version.substring(1, 4));
		
		processing = (TextView)con_layout.findViewById(R.id.processing);
		
		connectionInput_layout = (LinearLayout)con_layout.findViewById(R.id.connectionInput_layout);
		progress_layout = (LinearLayout)con_layout.findViewById(R.id.progress_layout);
		
		connected_fail_layout = (LinearLayout)con_layout.findViewById(R.id.connected_fail_layout);
		connected_fail_ok = (Button)con_layout.findViewById(R.id.connected_fail_ok);
		connected_fail_ok.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View view) {
				con_input_method.setVisibility(View.VISIBLE);
				
				connected_fail_layout.setVisibility(View.GONE);
				
				if (NovoPresenterActivity.connectFrom == 1) {
					openQRcode();
				} else {
					closeQRcode();
				}
			}
			
		});
		
		connected_result_layout = (LinearLayout)con_layout.findViewById(R.id.connected_result_layout);
		connected_ip = (TextView)con_layout.findViewById(R.id.connected_ip);
		connected_name = (TextView)con_layout.findViewById(R.id.connected_name);
		connected_pin_layout = (RelativeLayout)con_layout.findViewById(R.id.connected_pin_layout);
		connected_pin = (TextView)con_layout.findViewById(R.id.connected_pin);
		connected_pin_status = (ImageView)con_layout.findViewById(R.id.connected_pin_status);
		
		connect_scan_layout = (LinearLayout)con_layout.findViewById(R.id.connect_scan_layout);
		disconnect_layout = (LinearLayout)con_layout.findViewById(R.id.disconnect_layout);
		
		connected_pin_status.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {

				boolean pin_status = NovoPresenterActivity.m_commTask.getPinStatus();
				
				if (pin_status) {
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.PIN_NOT_REQUIRED);
				} else {
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.PIN_REQUIRED);
				}
			}
		});
		
		ip_list = (ListView)con_layout.findViewById(R.id.ip_list);

		wifi_icon = (ImageView)con_layout.findViewById(R.id.wifi_icon);
		
		input_ip = (EditText)con_layout.findViewById(R.id.input_ip);
		input_name = (EditText)con_layout.findViewById(R.id.input_name);
		
		input_pin = (EditText)con_layout.findViewById(R.id.input_pin);
		
		isPinRequire = (ToggleButton)con_layout.findViewById(R.id.isPinRequire);

		input_pin.setEnabled(false);
		isPinRequire.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					input_pin.setEnabled(true);
				} else {
					input_pin.setText("");
					input_pin.setEnabled(false);
				}
				
				NovoConstant.savePinRequire(settings, isChecked);
				
				updateInputPinHint();
			}
			
		});		
		
		input_ip.setOnKeyListener(new OnKeyListener() {
		
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				int ip_length = input_ip.getText().toString().length();
				if (ip_length == 0) {
					wifi_icon.setVisibility(View.GONE);
					alignIpLeft(10);
				}
				
				return false;
			}
			
		});
		
		settings = getSharedPreferences("CONNECTED_INFO", 0);
		
		input_name.setText(NovoConstant.getUsername(settings, getApplicationContext()));
		
		// A tap on the right end of the IP field toggles the list of known addresses
		input_ip.setOnTouchListener(new OnTouchListener() {
		
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				
				System.out.println("touch edittext x:" + event.getX());
				
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (event.getX() > 270) {
						
						if (isShowIpList == false) {
							input_name.setVisibility(View.GONE);
							input_pin.setVisibility(View.GONE);
							isPinRequire.setVisibility(View.GONE);
							
							connect_scan_layout.setVisibility(View.GONE);
							ip_list.setVisibility(View.VISIBLE);
							isShowIpList = true;
						} else {
							ip_list.setVisibility(View.GONE);
							isShowIpList = false;
							
							input_name.setVisibility(View.VISIBLE);
							input_pin.setVisibility(View.VISIBLE);
							isPinRequire.setVisibility(View.VISIBLE);

							connect_scan_layout.setVisibility(View.VISIBLE);
						}
						
						connected_result_layout.setVisibility(View.GONE);	
						
						input_ip.clearFocus();
						NovoConstant.hideSoftKeyboard(BaseDocumentActivity.this, input_ip);
					}
				}
				
				return false;
			}
			
		});
		
		ipAdapter = new IpListViewAdapter(BaseDocumentActivity.this, NovoPresenterActivity.listOfIpRoom);
		ip_list.setAdapter(ipAdapter);
		
		ip_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				System.out.println("select ip list item:" + String.valueOf(NovoPresenterActivity.listOfIpRoom.get(position)));

				input_ip.setText(NovoPresenterActivity.listOfIpRoom.get(position).ip);
				
				if (NovoPresenterActivity.listOfIpRoom.get(position).isScanIp == false) {
					wifi_icon.setVisibility(View.GONE);
					alignIpLeft(10);
				} else {
					wifi_icon.setVisibility(View.VISIBLE);
					alignIpLeft(49);
				}
				
				ip_list.setVisibility(View.GONE);
				isShowIpList = false;
				
				input_name.setVisibility(View.VISIBLE);
				input_pin.setVisibility(View.VISIBLE);
				isPinRequire.setVisibility(View.VISIBLE);

				connect_scan_layout.setVisibility(View.VISIBLE);
				
				input_ip.clearFocus();
				NovoConstant.hideSoftKeyboard(BaseDocumentActivity.this, input_ip);
			}
			
		});
		
		connection_button_layout = (LinearLayout)con_layout.findViewById(R.id.connection_button_layout);
		connection_scan_layout = (LinearLayout)con_layout.findViewById(R.id.connection_scan_layout);

		connection_button_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				long currentTime = System.currentTimeMillis();
				Log.i("BaseDocumentActivity", "click connection_button_layout currentTime - m_click_connect_time " + (currentTime - m_click_connect_time));
				
				// Ignore repeated taps within two seconds
				if (currentTime - m_click_connect_time >= 2000) {
					m_click_connect_time = currentTime;
					
					if (m_can_connect) {
						NovoPresenterActivity.connectFrom = 2;
						click_connect();
					}
				}
				
			}
			
		});
		
		connection_scan_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				m_wifiMgr = (WifiManager) getSystemService(WIFI_SERVICE);
				WifiInfo info = m_wifiMgr.getConnectionInfo();
				String ssid = info.getSSID();
				
				System.out.println("current ssid:" + ssid);
				
				if (ssid == null) {
					Toast.makeText(getApplicationContext(), R.string.turn_wifi_on, Toast.LENGTH_SHORT).show();
				} else if (ssid.length() == 0) {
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
		
		titlebar_connection_info_layout = (LinearLayout)findViewById(R.id.titlebar_connection_info_layout);
		titlebar_connection_info_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (NovoConstant.isNovoPro()) {
					Log.i("BaseDocumentActivity", "show qr code");
			        File extStore = Environment.getExternalStorageDirectory();
			        String qr_file = extStore.getAbsolutePath() + "/qr.png";
			        
			        Bitmap qr_bmp = BitmapFactory.decodeFile(qr_file);
			        
			        qr_img.setImageBitmap(qr_bmp);
			        
			        qr_pin.setText("" + NovoPresenterActivity.m_commTask.getPinValue());
			        
			        NovoPresenterActivity.m_commTask.getConnectingSSID();
			        
			        String wifi_ip = NovoPresenterActivity.m_commTask.get_wifi_ip();
			        
			        if (wifi_ip != null) {
						if (!wifi_ip.equals("0.0.0.0")) {				
							qr_ip.setText(wifi_ip);
						}
			        }
			        
			        TextView qr_room = (TextView)qr_info.findViewById(R.id.qr_room);
			        qr_room.setText(NovoPresenterActivity.m_commTask.getConnectingSSID());
			        
        	        ClientRecord hostRecord = NovoPresenterActivity.m_commTask.getHostRecord();
			        
			        View view = qr_info.findViewById(R.id.qr_remote);
			        view.setVisibility((CommTask.double_rva_version >= 2.2) && ((hostRecord == null) || (hostRecord.device_id == NovoPresenterActivity.m_commTask.getMyUserID()) ) ? View.VISIBLE : View.GONE);

			        m_qr_room_name_text.setText(NovoPresenterActivity.m_commTask.getRvaRoomName());
			        
			        String meetingId = NovoPresenterActivity.m_commTask.getMeetingID();
			        
			        if (meetingId != null && meetingId.length() > 0) {
			            m_qr_meeting_id_text.setText(meetingId);
			            m_qr_meeting_id_layout.setVisibility(View.VISIBLE);
			        } else {
			            m_qr_meeting_id_layout.setVisibility(View.GONE);
			        }
			        
			        String lan_ip = NovoPresenterActivity.m_commTask.get_lan_ip();
			        
			        if (lan_ip.equals("0.0.0.0") || lan_ip.equals("")) {
			        	qr_lan_layout.setVisibility(View.GONE);
			        } else {
			        	qr_lan_layout.setVisibility(View.VISIBLE);
			        	qr_lan_ip.setText(lan_ip);
			        }
			        
			        String usb_ip = NovoPresenterActivity.m_commTask.get_usb_ip();
			        
			        if (usb_ip.equals("0.0.0.0") || usb_ip.equals("")) {
			        	m_qr_usb_layout.setVisibility(View.GONE);
			        } else {
			        	m_qr_usb_layout.setVisibility(View.VISIBLE);
			        	m_qr_usb_ip.setText(usb_ip);
			        }
			        
			        if (NovoPresenterActivity.m_commTask.get_rva_mode() == 3) {
			        	qr_wifi_layout.setVisibility(View.GONE);
			        } else {
			        	qr_wifi_layout.setVisibility(View.VISIBLE);
			        }
			        
			        isShowQrInfo = true;
			        NovoPresenterActivity.isShowConnectionLayout = false;
					isShowSettingPassword = false;
					isShowSettingQuality = false;
					isShowSettingMirrorQuality = false;
					isShowSettingLookup = false;
					isShowSettingGroup = false;
					isShowSetting = false;
					isShowSettingDetail = false;
					isShowReset = false;
					isShowFuncList = false;
					NovoPresenterActivity.isShowDeviceList = false;
					
					updateLayout();
					refreshProjection();
				}
			}
			
		});
		
		if (NovoPresenterActivity.canSendImageData) {
		}
		
		new RelativeLayout.LayoutParams(screenWidth, 40);
		
		if (screenWidth == 1920 || fullScreenHeight == 1080) {
			new RelativeLayout.LayoutParams(screenWidth, 80);
		}
		
		Log.d("BaseDocumentActivity", "screenWidth:" + screenWidth);
		Log.d("BaseDocumentActivity", "screenHeight:" + screenHeight);

		LayoutInflater li = getLayoutInflater();
		
		mSessionInfoDialog = new Dialog(this, R.style.share_note_style);
		mSessionInfoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mSessionInfoDialog.setContentView(R.layout.qr_info);
		
		qr_info = (RelativeLayout)mSessionInfoDialog.findViewById(R.id.qr_info);

		m_qr_room_name_text = (TextView)qr_info.findViewById(R.id.qr_room_name_text);
		m_qr_meeting_id_layout = (LinearLayout)qr_info.findViewById(R.id.qr_meeting_id_layout);
		m_qr_meeting_id_text = (TextView)qr_info.findViewById(R.id.qr_meeting_id_text);
		qr_img = (TouchImageView)qr_info.findViewById(R.id.qr_img);
		qr_img.setActivity("BaseDocumentActivity");
		qr_img.setContext(this);
		qr_lan_layout = (LinearLayout)qr_info.findViewById(R.id.qr_lan_layout);
		
		m_qr_usb_layout = (LinearLayout)qr_info.findViewById(R.id.qr_usb_layout);
		m_qr_usb_ip = (TextView)qr_info.findViewById(R.id.qr_usb_ip);
		qr_wifi_layout = (LinearLayout)qr_info.findViewById(R.id.qr_wifi_layout);
		
		qr_lan_ip = (TextView)qr_info.findViewById(R.id.qr_lan_ip);
		qr_ip = (TextView)qr_info.findViewById(R.id.qr_ip);
		qr_pin = (TextView)qr_info.findViewById(R.id.qr_pin);

		qr_info.findViewById(R.id.qr_remote).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.CONNECT_SESSION_INFO, NovoPresenterActivity.m_commTask.getMyUserID(), 0);
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.Request_is_sent), 0).show();
                
				// Block repeated requests for two seconds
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
			public void onClick(View view) {
				
				NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.CONNECT_SESSION_INFO, NovoPresenterActivity.m_commTask.getMyUserID(), 1);
				
				mSessionInfoDialog.dismiss();
				
				isShowQrInfo = false;
				updateLayout();
				refreshProjection();
			}
			
		});
				
		circle_plate_layout = (AbsoluteLayout) li.inflate(R.layout.circle_plate, null);
		ViewTreeObserver circle_plate_layout_vto = circle_plate_layout.getViewTreeObserver();
		circle_plate_layout_vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				circle_plate_layout_width = circle_plate_layout.getWidth();
				circle_plate_layout_height = circle_plate_layout.getHeight();
			}
		});

		circle_plate_red = (ImageView) circle_plate_layout.findViewById(R.id.circle_plate_red);
		circle_plate_red_off = (ImageView) circle_plate_layout.findViewById(R.id.circle_plate_red_off);
		circle_plate_red_highlight = (ImageView) circle_plate_layout.findViewById(R.id.circle_plate_red_highlight);

		circle_plate_blue = (ImageView) circle_plate_layout.findViewById(R.id.circle_plate_blue);
		circle_plate_blue_off = (ImageView) circle_plate_layout.findViewById(R.id.circle_plate_blue_off);
		circle_plate_blue_highlight = (ImageView) circle_plate_layout.findViewById(R.id.circle_plate_blue_highlight);
		
		circle_plate_black = (ImageView) circle_plate_layout.findViewById(R.id.circle_plate_black);
		circle_plate_black_off = (ImageView) circle_plate_layout.findViewById(R.id.circle_plate_black_off);
		circle_plate_black_highlight = (ImageView) circle_plate_layout.findViewById(R.id.circle_plate_black_highlight);
		
		circle_plate_highlight = (ImageView) circle_plate_layout.findViewById(R.id.circle_plate_highlight);
		circle_plate_highlight_off = (ImageView) circle_plate_layout.findViewById(R.id.circle_plate_highlight_off);
		circle_plate_highlight_highlight = (ImageView) circle_plate_layout.findViewById(R.id.circle_plate_highlight_highlight);
	
		circle_plate_pen = (ImageView) circle_plate_layout.findViewById(R.id.circle_plate_pen);
		circle_plate_touch = (ImageView) circle_plate_layout.findViewById(R.id.circle_plate_touch);
		circle_plate_delete = (ImageView) circle_plate_layout.findViewById(R.id.circle_plate_delete);
		circle_plate_delete_off = (ImageView) circle_plate_layout.findViewById(R.id.circle_plate_delete_off);
		
		circle_plate_eraser = (ImageView) circle_plate_layout.findViewById(R.id.circle_plate_eraser);
		circle_plate_eraser_off = (ImageView) circle_plate_layout.findViewById(R.id.circle_plate_eraser_off);
		circle_plate_eraser_highlight = (ImageView) circle_plate_layout.findViewById(R.id.circle_plate_eraser_highlight);
				
		circle_plate_undo = (ImageView) circle_plate_layout.findViewById(R.id.circle_plate_undo);
		circle_plate_undo_off = (ImageView) circle_plate_layout.findViewById(R.id.circle_plate_undo_off);

		hideCircle();
		hideAllHighlight();

		gestureMode = 0;
		enableGestureMode();
		
		circle_plate_center = (ImageView) circle_plate_layout.findViewById(R.id.circle_plate_center);
		
		if (NovoPresenterActivity.getConnServiceInstance() != null) {
			findViewById(R.id.titlebar_cast_control).setOnClickListener(NovoPresenterActivity.getConnServiceInstance().onCastControlClickListener);
		}

		titlebar_back = (ImageView)findViewById(R.id.titlebar_back);
		titlebar_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i("BaseDocumentActivity", "click titlebar_back");
				
				hidePopupWindow();
				
				isGotoAnothterActivity = true;
				
				if (is_phone_landscape) {
					backPhoneDocumentList(false, false, null, 0, 0);
				} else {
					setResult(RESULT_OK);
					finish();
				}				
			}
			
		});

		
		titlebar_refresh = (ImageView) findViewById(R.id.titlebar_refresh);
		titlebar_refresh.setVisibility(View.GONE);
		
		ImageView titlebar_refresh_seperator = (ImageView)findViewById(R.id.titlebar_refresh_seperator);
		titlebar_refresh_seperator.setVisibility(View.GONE);
		
		titlebar_preview_seperator = (ImageView)findViewById(R.id.titlebar_preview_seperator);
		
		titlebar_preview = (ImageView)findViewById(R.id.titlebar_preview);
		titlebar_preview.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View view) {
				
				if (NovoPresenterActivity.allowPreview == false) {
					System.out.println("send CMD.READY_FOR_DISPLAY");
					
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.READY_FOR_DISPLAY, 0);
					
				} else {
					System.out.println("send CMD.NOT_READY_FOR_DISPLAY");
					
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.NOT_READY_FOR_DISPLAY, 0);
				}
			}
			
		});

		funcListAdapter = new FuncAdapter(this);
		
		func_grid_layout = (LinearLayout) li.inflate(R.layout.func_grid, null);
        share_layout = (LinearLayout)func_grid_layout.findViewById(R.id.share_layout);
		func_email = (RelativeLayout)func_grid_layout.findViewById(R.id.func_email);
		func_gv = (GridView)func_grid_layout.findViewById(R.id.func_gv);

		func_gv_width = func_gv.getLayoutParams().width;
		func_gv.setNumColumns(3);
		func_gv.setAdapter(funcListAdapter);
		
		func_grid_layout.setX(screenWidth - func_gv_width);

		func_gv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				if (NovoPresenterActivity.func_item_enable[position]) {
					if (NovoPresenterActivity.funcList_imgText[position].equals(getResources().getString(R.string.terminate_session))) {
						
						if (NovoPresenterActivity.isConnected) {
							if (NovoPresenterActivity.g_is_edition == 2 || 
									NovoPresenterActivity.g_is_edition == 4) {
								
								if (checkIfIsHost()) {
									showTerminateSessionDialog();
								}
							}							
						}
					} else if (NovoPresenterActivity.funcList_imgText[position].equals(getResources().getString(R.string.lock_students_tablet))) {
						
						if (NovoPresenterActivity.isConnected) {
							if (NovoPresenterActivity.g_is_edition == 2 || 
									NovoPresenterActivity.g_is_edition == 4) {
								
								if (checkIfIsHost()) {									
									int hostID = NovoPresenterActivity.m_commTask.getHostUser();
									
									if (!NovoPresenterActivity.isLock) {
										Log.i("BaseDocumentActivity", "send lock");

										NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.SCREEN_LOCK_UNLOCK, hostID, 0);
										
									} else {
										Log.i("BaseDocumentActivity", "send unlock");

										NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.SCREEN_LOCK_UNLOCK, hostID, 1);
									}
								} 
							}							
						}
					} else if (NovoPresenterActivity.funcList_imgText[position].equals(getResources().getString(R.string.open_voting))
							|| NovoPresenterActivity.funcList_imgText[position].equals(getResources().getString(R.string.Edit_Voting))) {
						
						if (is_phone_landscape) {
							backPhoneDocumentList(true, false, null, 0, 0);
						} else {
							isShowFuncList = false;
							updateLayout();
							
			                if (NovoPresenterActivity.isConnected && !checkIfIsHost()) {
			                    if (VotingActivity.questionData != null) {
			                        isGotoAnothterActivity = true;
			                        startActivity(new Intent(getApplicationContext(), VotingActivity.class));
			                    } else {
			                        final NovoDialog novoDialog = new NovoDialog(BaseDocumentActivity.this);
			                        novoDialog.setDialog(getResources().getString(R.string.warning),
			                                             getResources().getString(NovoPresenterActivity.g_is_edition ==
			                                                                      2 ||
			                                                                      NovoPresenterActivity.g_is_edition ==
			                                                                      4 ||
			                                                                      NovoPresenterActivity.m_commTask.getHostUser()
			                                                                      != -1 ?
			                                                                      R.string.voting_is_not_started_yet :
			                                                                      R.string.you_have_to_be_the_moderator_to_start_voting),
			                                             getResources().getString(R.string.confirm));
			                        novoDialog.setOnClickListener(new OnClickListener() {
			                            @Override
			                            public void onClick(View v) {
			                                novoDialog.dismiss();
			                            }
			                        });
			                        novoDialog.show();
			                    }
							} else {
							    isGotoAnothterActivity = true;
								startActivity(new Intent(getApplicationContext(), VotingActivity.class));
							}
						}
					} else if (NovoPresenterActivity.funcList_imgText[position].equals(getResources().getString(R.string.screenshot))) {
						
						isShowFuncList = false;
						updateLayout();
						
						saveScreenshot(false);					
						refreshProjection();
						
					} else if (NovoPresenterActivity.funcList_imgText[position].equals(getResources().getString(R.string.share_screen))) {
						
						isShowFuncList = false;
						updateLayout();
						
						saveScreenshot(true);					
						refreshProjection();
						
						doShareFile();
						
					} else if (NovoPresenterActivity.funcList_imgText[position].equals(getResources().getString(R.string.email))) {
						
						isOpenEmail = true;
						isShowFuncList = false;
						updateLayout();
						
						getScreenshot();
						
						File file = new File(screenshot_path);
						sendEmail(file);
						
					} else if (NovoPresenterActivity.funcList_imgText[position].equals(getResources().getString(R.string.Annotate_Projection))) {
						
						int version = 0;
						
						ClientRecord myselfRecord = NovoPresenterActivity.m_commTask.getMyselfRecord();
						
						if (myselfRecord != null) {
							// AirNote needs a minimum receiver version for each model
	                      if ((CommTask.getModel() == 0 &&
	                          CommTask.double_rva_version >= 2.6) ||
	                          (CommTask.getModel() == 1 &&
	                          CommTask.double_rva_version >= 3.1) ||
	                          (CommTask.getModel() == 4 &&
	                          CommTask.double_rva_version >= 3.1) ||
	                          (CommTask.getModel() == 2 &&
	                          CommTask.double_rva_version >= 2.5) ||
	                          (CommTask.getModel() == 3 &&
	                          CommTask.double_rva_version >= 3.0)) {
	                          version = 1;
	                      }
	                      
	                      if (NovoConstant.isHostState(myselfRecord.device_state) && version == 1) {
                              	// Inflate Menu
								View vMenuAirNoteLayout = View.inflate(getApplicationContext(), R.layout.menu_airnote, null);
								
								TextView menuAirNoteSetting = (TextView) vMenuAirNoteLayout.findViewById(R.id.menu_airnote_switch);
								menuAirNoteSetting.setText(getResources().getString((MarkersActivity.airnoteState == Common.ANNOTATION_CMD.NOT_AVAILABLE) ? R.string.Turn_on_AirNote : R.string.Turn_off_AirNote));

								vMenuAirNoteLayout.findViewById(R.id.menu_airnote_switch).setVisibility((!NovoConstant.isHostState(myselfRecord.device_state)&&(!NovoConstant.isPresenterState(myselfRecord.device_state)))?View.GONE:View.VISIBLE);
								vMenuAirNoteLayout.findViewById(R.id.menu_airnote_launch).setVisibility((NovoConstant.isPresenterState(myselfRecord.device_state))?View.GONE:View.VISIBLE);
								
								vMenuAirNoteLayout.measure(0, 0);
								
								final PopupWindow pwMenuAirNoteWindow = new PopupWindow(vMenuAirNoteLayout,
										vMenuAirNoteLayout.getMeasuredWidth(),
										vMenuAirNoteLayout.getMeasuredHeight(),
										true);
								
								vMenuAirNoteLayout.findViewById(R.id.menu_airnote_switch).setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v){
										pwMenuAirNoteWindow.dismiss();
										NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.ANNOTATION, NovoPresenterActivity.m_commTask.getMyUserID(), MarkersActivity.airnoteState==Common.ANNOTATION_CMD.NOT_AVAILABLE?Common.ANNOTATION_CMD.TURN_ON:Common.ANNOTATION_CMD.TURN_OFF);
									}
								});

								vMenuAirNoteLayout.findViewById(R.id.menu_airnote_launch).setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v){
										pwMenuAirNoteWindow.dismiss();
								        NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.ANNOTATION, NovoPresenterActivity.m_commTask.getMyUserID(), Common.ANNOTATION_CMD.LAUNCH_ANNOTATION);
										isShowFuncList = false;
										updateLayout();
									}
								});
								// Show the Menu
								pwMenuAirNoteWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
								pwMenuAirNoteWindow.showAsDropDown(view, (int)NovoConstant.dpToPixel(5), (int)NovoConstant.dpToPixel(-97));
	                      } else if (NovoConstant.isPresenterState(myselfRecord.device_state)) {
    	                	  NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.ANNOTATION, NovoPresenterActivity.m_commTask.getMyUserID(), MarkersActivity.airnoteState==Common.ANNOTATION_CMD.NOT_AVAILABLE?Common.ANNOTATION_CMD.TURN_ON:Common.ANNOTATION_CMD.TURN_OFF);
	                      }
	                      else
                          {
                              NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.ANNOTATION, NovoPresenterActivity.m_commTask.getMyUserID(), Common.ANNOTATION_CMD.REQUEST);
                              isShowFuncList = false;
                              updateLayout();
                          }
						}
					}
				}
			}
			
		});
		
		func_email.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View view) {
				isShowFuncList = false;
				updateLayout();
				
				getScreenshot();
				
				File file = new File(screenshot_path);
				sendEmail(file);			
			}
			
		});

		titlebar_funcList_seperator = (ImageView)findViewById(R.id.titlebar_funcList_seperator);
        
		titlebar_funcList = (ImageView)findViewById(R.id.titlebar_funcList);
		titlebar_funcList.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Log.i("BaseDocumentActivity", "func list width" + func_gv_width);
				share_layout.setVisibility(View.GONE);
				checkFuncItems();
				
				NovoPresenterActivity.isShowConnectionLayout = false;
				closeQRcode();
				isShowSettingPassword = false;
				
				isShowSettingQuality = false;
				isShowSettingMirrorQuality = false;
				isShowSettingLookup = false;
				isShowSettingGroup = false;
				
				isShowSetting = false;
				isShowSettingDetail = false;
				isShowReset = false;
				isShowQrInfo = false;			
				
				NovoPresenterActivity.isShowDeviceList = false;
				
				if (!isShowFuncList) {					
					isShowFuncList = true;					
				} else {
					isShowFuncList = false;
				}
				
				updateLayout();				

				new Handler().postDelayed(new Runnable() {
				
					@Override
					public void run() {
						refreshProjection();						
					}
					
				}, 1000);
			}

		});
		
		titlebar_setting = (ImageView)findViewById(R.id.titlebar_setting);
		titlebar_setting.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				System.out.println("memorized name:" + settings.getString("input_name", ""));
				
				if (NovoPresenterActivity.isConnected) {
					edit_password.setVisibility(View.INVISIBLE);
					edit_mirror_quality.setVisibility(View.INVISIBLE);
					
				} else {
					edit_password.setVisibility(View.VISIBLE);
					edit_mirror_quality.setVisibility(View.VISIBLE);		
				}
				
				isShowQrInfo = false;
				isShowFuncList = false;
				
				NovoPresenterActivity.isShowConnectionLayout = false;
				closeQRcode();
				NovoPresenterActivity.isShowDeviceList = false;
				
				if (!(settings.getString("input_name", "").length() > 0)) {				
					device_name.setText(NovoConstant.getUsername(settings, getApplicationContext()));
				} else {
					device_name.setText(settings.getString("input_name", ""));
				}
				
				if (isShowSettingDetail) {
					isShowSettingDetail = false;
					
					updateLayout();
					refreshProjection();
				}  else if (isShowSettingGroup) {					
					isShowSettingGroup = false;
					
					updateLayout();
					refreshProjection();
				} else if (isShowSettingQuality) {					
					isShowSettingQuality = false;

					updateLayout();
					refreshProjection();
				} else if (isShowSettingMirrorQuality) {					
					isShowSettingMirrorQuality = false;
					
					updateLayout();
					refreshProjection();
				} else if (isShowSettingLookup) {					
					isShowSettingLookup = false;
					
					updateLayout();
					refreshProjection();
				} else if (isShowSettingPassword) {
					isShowSettingPassword = false;
					
					updateLayout();
					refreshProjection();
				} else {

					if (!isShowSetting) {
						isShowSetting = true;
						
						update_edit_password_text(NovoPresenterActivity.isEnableConnectAsModerator);
						checkPasswordFailIconVisible();
						isShowSettingDetail = false;
					} else {
						isShowSetting = false;
					}					
					
					isShowReset = false;
					
					updateLayout();

					if (!model.contains("NovoConnect")) {
						new Handler().postDelayed(new Runnable() {
		
							@Override
							public void run() {
								
								refreshProjection();						
							}
							
						}, 1000);
					}
				}
			}
			
		});
		
		titlebar_connection_seperator = (ImageView)findViewById(R.id.titlebar_connection_seperator);
		titlebar_connection = (ImageView)findViewById(R.id.titlebar_connection);
		titlebar_connection.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				count = 7;
				connectHandler.removeCallbacks(connect_runnable);
				connected_fail_layout.setVisibility(View.GONE);
				wifi_icon.setVisibility(View.GONE);
				alignIpLeft(10);
				connectionInput_layout.setVisibility(View.GONE);
				
				NovoPresenterActivity.isShowDeviceList = false;
				isShowFuncList = false;
				isShowSetting = false;
				isShowSettingDetail = false;
				isShowReset = false;
			
				isShowSettingGroup = false;
				
				isShowSettingPassword = false;
				isShowSettingQuality = false;
				isShowSettingMirrorQuality = false;
				isShowSettingLookup = false;
				
				isShowQrInfo = false;
				
				if (!NovoPresenterActivity.isShowConnectionLayout) {
					NovoPresenterActivity.isShowConnectionLayout = true;
					showConnectionWindow();
					
					if (!NovoPresenterActivity.isQRScan) {
						con_input_method.setBackgroundResource(R.drawable.btn_toggle_left);
						con_qr_code.setTextColor(getResources().getColor(R.color.white));
						con_manual_input.setTextColor(getResources().getColor(R.color.black));
						
						if (!NovoPresenterActivity.isConnected) {
							openQRcode();
						}
					}
					
					if (NovoPresenterActivity.isConnected) {
						connected_pin_layout.setVisibility(View.VISIBLE);
						con_qrcode_layout.setVisibility(View.GONE);
						connectionInput_layout.setVisibility(View.GONE);
						connected_result_layout.setVisibility(View.VISIBLE);	
						
						connected_ip.setText(NovoConstant.getIpOnly(settings.getString("input_ip", "")));
						String originalName = limitNameLength(input_name.getText().toString());
						String newName = NovoConstant.getNewName(originalName);
						connected_name.setText(newName + ",");
						
						if (NovoPresenterActivity.g_is_edition == 4 && NovoPresenterActivity.myUserName != null && NovoPresenterActivity.myUserName.length() > 0) {
							connected_name.setText(NovoPresenterActivity.myUserName + ",");
						}
						
						if (!NovoPresenterActivity.isShowPin) {
							connected_pin_status.setImageResource(R.drawable.btn_toggle_off);
							connected_pin.setText("----");
						} else {
							connected_pin_status.setImageResource(R.drawable.btn_toggle_on);
							
							String pin_show = NovoConstant.getIpOnly(settings.getString("input_pin", ""));

							if (pin_show.length() == 0) {
								pin_show = "----";
							}
							
							connected_pin.setText(pin_show);
							System.out.println("connected_pin.setText4");
						}

						if (NovoPresenterActivity.g_is_edition == 3) {

							Log.i("BaseDocumentActivity", "withModerator:" + NovoPresenterActivity.m_commTask.withModerator);
							
							if (!NovoPresenterActivity.m_commTask.withModerator) {
								if (CommTask.double_rva_version < 2.4) {
									connected_pin_status.setVisibility(View.VISIBLE);
								} else {
									checkPinNecessary();
								}

							} else {
								if (!checkIfIsHost()) {
									connected_pin_status.setVisibility(View.INVISIBLE);

								}
							}
						} else {
							if (CommTask.double_rva_version < 2.4) {
								connected_pin_status.setVisibility(View.VISIBLE);
							} else {
								if (!checkIfIsHost()) {
									connected_pin_status.setVisibility(View.INVISIBLE);
								} else {
									checkPinNecessary();									
								}
							}
						}
						
						input_ip.setText(settings.getString("input_ip", ""));
						input_name.setText(settings.getString("input_name", ""));
						
					} else {
						con_input_method.setVisibility(View.VISIBLE);
						connected_result_layout.setVisibility(View.GONE);
						
						getListOfIPAddress();
					}
					
				} else { 
					NovoPresenterActivity.isShowConnectionLayout = false;
					hideConnectionWindow();
					
					closeQRcode();
				}
				
				updateLayout();				

				new Handler().postDelayed(new Runnable() {
				
					@Override
					public void run() {
						refreshProjection();						
					}
					
				}, 1000);
			}
			
		});
		
		titlebar_list_seperator = (ImageView)findViewById(R.id.titlebar_list_seperator);
		
		titlebar_list = (ImageView)findViewById(R.id.titlebar_list);
		if (!NovoPresenterActivity.isConnected) {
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
				
				isShowSettingQuality = false;
				isShowSettingMirrorQuality = false;
				isShowSettingLookup = false;
				isShowSettingPassword = false;
				isShowSettingGroup = false;
				isShowFuncList = false;
				
				isShowSetting = false;
				isShowSettingDetail = false;
				isShowReset = false;
				
				if (NovoPresenterActivity.isConnected) {
					NovoPresenterActivity.client_record = (ArrayList<ClientRecord>)NovoPresenterActivity.m_commTask.getClientRecord().clone();
					
					if (!NovoPresenterActivity.isShowDeviceList) {
						NovoPresenterActivity.isShowDeviceList = true;
						
						NovoPresenterActivity.createTitlebarUserList(v.getContext());
	
						NovoPresenterActivity.getTitlebarUserList().setOnUpdateRemoteViewerListener(new TitlebarUserListLayout.OnUpdateRemoteViewerListener() {
							@Override
							public void onUpdateRemoteViewer() {
								refreshProjection();
							}
						});
						
						NovoPresenterActivity.getTitlebarUserList().setLayoutParams(new RelativeLayout.LayoutParams(-1,
								fullScreenHeight - NovoConstant.TITLEBAR_HEIGHT));
						NovoPresenterActivity.getTitlebarUserList().setClientList(
								NovoPresenterActivity.group_record == null ? NovoPresenterActivity.client_record
										: NovoPresenterActivity.group_record);
						
					} else {
						NovoPresenterActivity.isShowDeviceList = false;	
					}				
				}
				
				updateLayout();
				
				new Handler().postDelayed(new Runnable() {
				
					@Override
					public void run() {
						refreshProjection();						
					}
					
				}, 1000);
			}
		});
		
		titlebar_circle_plate_center_seperator = (ImageView)findViewById(R.id.titlebar_circle_plate_center_seperator);
		titlebar_circle_plate_center = (ImageView)findViewById(R.id.titlebar_circle_plate_center);
		titlebar_circle_plate_center.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (isShowSetting) {
					isShowSetting = false;
					updateLayout();
					refreshProjection();
				} else if (isShowFuncList) {
					
					isShowFuncList = false;
					updateLayout();
					refreshProjection();
				} else if (NovoPresenterActivity.isShowConnectionLayout) {
					closeQRcode();
					NovoPresenterActivity.isShowConnectionLayout = false;
					updateLayout();
					refreshProjection();
				} else {
					isShowSetting = false;
					isShowSettingDetail = false;
					isShowReset = false;
					isShowFuncList = false;
					NovoPresenterActivity.isShowDeviceList = false;
					NovoPresenterActivity.isShowConnectionLayout = false;
					
					closeQRcode();
					
					System.out.println("click on tool panel");
					circle_center_count++;
					if (circle_center_count % 2 == 0) {
						System.out.println("hide tool panel");
						touchView = null;
						hideCircle();
						isShowCircle = false;
						gestureMode = 0;
						
						snapshotHandler.removeCallbacks(snapshot_runnable);
						updateLayout();
					} else {
						System.out.println("show tool panel");
						gestureMode = 1;
						if (touchView == null) {
							Bitmap bitmap = NovoConstant.loadBitmapFromView(content_layout);
							touchView = getTouchViewOffice(bitmap);		
						}
						showCircle();
						isShowCircle = true;
						
						gestureMode = 1;
						enableAnnotationMode();
						
						if (isShowCircle) {
							drawing.setColor(Color.BLUE);
							hideAllHighlight();
							circle_plate_blue_highlight.setVisibility(View.VISIBLE);
						}
	
						updateLayout();
					}
					
					if (!model.contains("NovoConnect")) {
						new Handler().postDelayed(new Runnable() {
						
							@Override
							public void run() {
								refreshProjection();						
							}
							
						}, 1000);
					}
				}				
			}

		});

		circle_plate_pen.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				enableAnnotationMode();
				
				hideAllHighlight();

				switch (drawing.getColor()) {
				case Color.BLACK:
					circle_plate_black_highlight.setVisibility(View.VISIBLE);
					break;
				case Color.BLUE:
					circle_plate_blue_highlight.setVisibility(View.VISIBLE);
					break;
				case Color.RED:
					circle_plate_red_highlight.setVisibility(View.VISIBLE);

					break;
				case Color.YELLOW:
					circle_plate_highlight_highlight.setVisibility(View.VISIBLE);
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
		
		// Drags the tool panel by its center; a short tap on it closes the panel
		circle_plate_center.setOnTouchListener(new View.OnTouchListener() {

			private float eventY;
			private boolean touchInCenter = false;
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				System.out.println("circle plate touch");
				
				System.out.println("onTouch x:" + event.getX() + "" + event.getY());
				eventX = event.getX();
				eventY = event.getY();

				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN: {
					downX = event.getRawX();
					downY = event.getRawY();
					downtime = Calendar.getInstance().getTime().getTime();
					
					parms = (RelativeLayout.LayoutParams) circle_plate_layout.getLayoutParams();

				    dx = event.getRawX() - parms.leftMargin;
				    dy = event.getRawY() - parms.topMargin;
				    
				    System.out.println("" + dx);
				    System.out.println("" + dy);
				    				    
				    if (screenWidth == 2560) {
					    if (eventX >= 50 && eventX <= 272) {
					    	if (eventY >= 50 && eventY <= 330) {
					    		touchInCenter = true;
					    	} else {
					    		touchInCenter = false;
					    	}
					    } else {
					    	touchInCenter = false;
					    }
				    } else if (screenWidth == 1920 || fullScreenHeight == 1080) {
					    if (eventX >= 140 && eventX <= 260) {
					    	if (eventY >= 165 && eventY <= 270) {
					    		touchInCenter = true;
					    	} else {
					    		touchInCenter = false;
					    	}
					    } else {
					    	touchInCenter = false;
					    }				    	
				    } else {
				    	
				    	if (densityDpi == 213) {
						    if (eventX >= 30 && eventX <= 190) {
						    	if (eventY >= 30 && eventY <= 175) {
						    		touchInCenter = true;
						    	} else {
						    		touchInCenter = false;
						    	}
						    } else {
						    	touchInCenter = false;
						    }							
						    
				    	} else {
						    if (eventX >= 75 && eventX <= 145) {
						    	if (eventY >= 75 && eventY <= 145) {
						    		touchInCenter = true;
						    	} else {
						    		touchInCenter = false;
						    	}
						    } else {
						    	touchInCenter = false;
						    }				    		
				    	}
				    }			    
				    
				}
					break;
					
				case MotionEvent.ACTION_UP: {
				    upX = event.getRawX();
				    upY = event.getRawY();
				    
				    uptime = Calendar.getInstance().getTime().getTime();
				    System.out.println("downtime:" + downtime);
				    System.out.println("uptime:" + uptime);
				    System.out.println("uptime-downtime:" + (uptime - downtime));

				    float diffX = Math.abs(upX - downX);
				    float diffY = Math.abs(upY - downY);
				    
				    System.out.println("ACTION_UP diffX:" + diffX);
				    System.out.println("ACTION_UP diffY:" + diffY);
				    
				    if ((uptime - downtime) < 350) {
				    	if (diffX <= 10 && diffY <= 10) {
							circle_center_count++;
							hideCircle();
							isShowCircle = false;
							gestureMode = 0;
							
							snapshotHandler.removeCallbacks(snapshot_runnable);
							
							touchView = null;
							updateLayout();  
							
					    }				    	
				    }

				    new Handler().postDelayed(new Runnable() {
				
						@Override
						public void run() {
							refreshProjection();						
						}
						
					}, 500);
				}
					break;
					
				case MotionEvent.ACTION_MOVE:
					if (touchInCenter) {
						x = event.getRawX();
						y = event.getRawY();
						
						System.out.println("move x:" + x);
						System.out.println("move y:" + y);
						
					    temp_circle_plate_left = (int)(x - dx);
				    	temp_circle_plate_top = (int)(y - dy);
						
				    	if (screenWidth != 1920 && screenWidth != 2560 && fullScreenHeight != 1080 && screenWidth != 2048) {
					    	if (densityDpi == 213) {
								if (x <= screenWidth - 220 + 70 &&
										y <= fullScreenHeight - 220 + 70 &&
										temp_circle_plate_top > 0 &&
										temp_circle_plate_left > 0) {
							    	parms.leftMargin = temp_circle_plate_left;
							    	parms.topMargin = temp_circle_plate_top;
		
							    	circle_plate_layout.setLayoutParams(parms);
								}
					    	} else {
						    	if (temp_circle_plate_left + 220 < screenWidth &&
						    			temp_circle_plate_top + 220 < screenHeight &&
						    			temp_circle_plate_top > 0 &&
						    			temp_circle_plate_left > 0) {
						    	    parms.leftMargin = temp_circle_plate_left;
						    	    parms.topMargin = temp_circle_plate_top;
	
						    	    circle_plate_layout.setLayoutParams(parms);
	
						    	}					    		
					    	}
				    	} else {
							if (x <= screenWidth - circle_plate_layout_width/2 &&
								y <= fullScreenHeight - circle_plate_layout_height/2 &&
								temp_circle_plate_top > 0 &&
								temp_circle_plate_left > 0) {
					    	    parms.leftMargin = temp_circle_plate_left;
					    	    parms.topMargin = temp_circle_plate_top;

					    	    circle_plate_layout.setLayoutParams(parms);
							}
				    	}
					}

					break;
				}
				
				return true;
			}
		});
		
		settings = getSharedPreferences("CONNECTED_INFO", 0);
		
		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			Uri uri = getIntent().getData();
			if (uri == null) {
				return;
			}

			String uri_path = getPath(uri);
			if (uri_path != null) {
				filename = uri_path;
			}
		} else {
			filename = extras.getString("file_path");
			openFromFileBrowser = extras.getBoolean("file_browser");
			
			System.out.println("openFromFileBrowser:" + openFromFileBrowser);
			
			if (openFromFileBrowser) {
				titlebar_play_pause_seperator.setVisibility(View.GONE);
				titlebar_play_pause.setVisibility(View.GONE);
				titlebar_circle_plate_center_seperator.setVisibility(View.GONE);
				titlebar_connection.setVisibility(View.GONE);
				titlebar_connection_seperator.setVisibility(View.GONE);
				titlebar_list.setVisibility(View.GONE);
				titlebar_list_seperator.setVisibility(View.GONE);
				titlebar_preview.setVisibility(View.GONE);
				titlebar_funcList.setVisibility(View.GONE);				
				titlebar_funcList_seperator.setVisibility(View.GONE);
				device_reset_text.setVisibility(View.GONE);
				device_reset_layout.setVisibility(View.GONE);
			}
		}
		
		System.out.println("filename:" + filename);

		captureScreenHandler = new Handler();

		if (filename.toLowerCase(Locale.US).endsWith(".xls") || filename.toLowerCase(Locale.US).endsWith(".xlsx")) {
			isExcel = true;
		} else {
			isExcel = false;
		}
		
		initDocument(file);
		if (docView == null) {
			// The view module for this file type is not in the build (DocumentViewFactory gave none).
			Toast.makeText(this, "Load fail.", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		initViews();
		bindViewToContainer();
		
		try {
			if (docViewController.checkEncrypted(file)) {
				requestPasswordAndLoadFile();
			} else {
				loadDocument(null);
			}
		} catch (IOException e) {
			Log.e(getPackageName(), "", e);
			finish();
		}
		
		if (NovoPresenterActivity.g_is_edition == 2) {
			
			titlebar_preview.setVisibility(View.GONE);
			titlebar_list_seperator.setVisibility(View.GONE);
		}
		
		NovoPresenterActivity.isShowDeviceList = false;
		NovoPresenterActivity.isShowConnectionLayout = false;
		
		closeQRcode();		
		
		isScanFinish = false;

		if (NovoPresenterActivity.m_commTask != null) {
			NovoPresenterActivity.m_commTask.setHandler(m_msgHandler);
			getListOfIPAddress();
			checkConnection();
		}
		updateLayout();
		
		hideConnectionWindow();
	}
	private LinearLayout setting_layout;
	private LinearLayout setting_detail_layout;
	private LinearLayout setting_group_name_layout;
	private LinearLayout setting_reset_layout;
	private ImageView password_fail_imageview;
	private RadioButton quality_excellent;
	private RadioButton quality_good;
	private RadioButton quality_average;
	private String screenshot_path;

	protected void showAboutDialog() {
		final Dialog about_dialog = new Dialog(this, R.style.share_note_style);
		about_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		about_dialog.setContentView(R.layout.about_dialog);
		about_dialog.setCanceledOnTouchOutside(true);

		TextView software_compatibility_text = (TextView) about_dialog
				.findViewById(R.id.software_compatibility_text);
		software_compatibility_text
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						about_dialog.dismiss();

						if (Fragment3.isLanguageCN()) {
							openSoftwareCompatibilityWebPage(NovoPresenterActivity.mSoftwareCompatibilityUrlCn);
						} else {
							openSoftwareCompatibilityWebPage(NovoPresenterActivity.mSoftwareCompatibilityUrl);
						}
					}
				});
		CheckBox checkBox_never_remind_about_new_version_tablet = (CheckBox) about_dialog
				.findViewById(R.id.checkBox_never_remind_about_new_version_tablet);
		checkBox_never_remind_about_new_version_tablet
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						Log.i("BaseDocumentActivity", "remind update isChecked:"
								+ isChecked);
						// Each toggle of the checkbox is saved straight away. The box is then
						// initialised from the stored value below.
						saveCheckedUpgrade(isChecked);
					}
				});
		boolean isNeverRemind = getIsNeverRemind();
		checkBox_never_remind_about_new_version_tablet
				.setChecked(isNeverRemind);

		TextView about_version = (TextView) about_dialog
				.findViewById(R.id.about_version);
		// The leading "V" is stripped from the version string for display.
		about_version.setText(NovoPresenterActivity.m_version.replace("V", ""));

		about_dialog.show();
	}

	public void setMirrorQuality(int mirror_quality) {
		Log.i("BaseDocumentActivity", "set mirror_quality:" + mirror_quality);
		SharedPreferences pref = getSharedPreferences("CONNECTED_INFO",
				Context.MODE_PRIVATE);
		pref.edit().putInt("mirror_quality", mirror_quality).commit();
	}

	public int getMirrorQuality() {
		SharedPreferences pref = getSharedPreferences("CONNECTED_INFO",
				Context.MODE_PRIVATE);
		int sdk = android.os.Build.VERSION.SDK_INT;
		Log.i("BaseDocumentActivity", "getMirrorQuality sdk:" + sdk);
		// On API 24 (N) and later the default mirror quality is 2, and below that it is 1. This
		// default applies only while no "mirror_quality" value has been stored by
		// setMirrorQuality.
		if (sdk >= Build.VERSION_CODES.N) {
			return pref.getInt("mirror_quality", 2);
		} else {
			return pref.getInt("mirror_quality", 1);
		}
	}

	public void openSoftwareCompatibilityWebPage(String url) {
		// Marks that the user is leaving for another activity before the browser is opened.
		isGotoAnothterActivity = true;
		openBrowser(url);
	}

	public boolean getIsNeverRemind() {
		SharedPreferences prefs = getSharedPreferences("CONNECTED_INFO",
				Context.MODE_PRIVATE);
		boolean isNeverRemind = prefs.getBoolean("isNeverRemind", false);
		return isNeverRemind;
	}

	protected void showPauseResumeStopMenu() {
		// Dismissing first lets a repeated tap re-anchor the popup under the play/pause button
		// instead of stacking it.
		pause_resume_stop_window.dismiss();
		pause_resume_stop_window.showAsDropDown(titlebar_play_pause);
		titlebar_play_pause.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_titlebar_active_icon));
		if (NovoPresenterActivity.play_pause_state == Common.CMD.CM_VIEWER_PAUSE
				|| NovoPresenterActivity.play_pause_state != Common.CMD.CM_VIEWER_RESUME) {
		}
	}

	public void updateTitlebarPresentationIcon() {
		if (NovoPresenterActivity.isConnected) {
			// The play/pause frame stays visible only for states 57 and 58. Otherwise only the
			// state icon is hidden, and the frame is hidden only when disconnected.
			if (NovoPresenterActivity.play_pause_state == Common.CMD.CM_VIEWER_PAUSE
					|| NovoPresenterActivity.play_pause_state == Common.CMD.CM_VIEWER_RESUME) {
				showPlayPauseIcon();
			} else {
				titlebar_play_pause_state.setVisibility(View.INVISIBLE);
			}
		} else {
			titlebar_play_pause.setVisibility(View.INVISIBLE);
		}
	}

	protected void showPlayPauseIcon() {
		titlebar_play_pause.setVisibility(View.VISIBLE);
		titlebar_play_pause_state.setVisibility(View.VISIBLE);
		// The state icon is made visible first and then hidden again when the peer version is
		// below 2.2, so the final visibility depends only on that version.
		if (CommTask.double_rva_version >= 2.2) {
			titlebar_play_pause_state.setVisibility(View.VISIBLE);
		} else {
			titlebar_play_pause_state.setVisibility(View.INVISIBLE);
		}
	}

	protected void checkFuncItems() {
		Log.i("BaseDocumentActivity", "checkFuncItems");
		if (NovoPresenterActivity.isConnected) {
			// Function items are shown only for editions 2 and 4 while connected. Every other case
			// hides them.
			if (NovoPresenterActivity.g_is_edition == 2
					|| NovoPresenterActivity.g_is_edition == 4) {
				showFuncItems();
			} else {
				Log.i("BaseDocumentActivity", "hideFuncItems2");
				hideFuncItems();
			}
		} else {
			Log.i("BaseDocumentActivity", "hideFuncItems1");
			hideFuncItems();
		}
	}

	protected void checkPasswordFailIconVisible() {
		if (NovoPresenterActivity.isConnected) {
			// When connected, the icon follows the stored "isPasswordCorrect" result, which
			// defaults to correct. When disconnected, it only flags an empty stored password, and
			// only if connecting as moderator is enabled. With that setting off, the icon is left
			// untouched.
			boolean isPasswordCorrect = settings.getBoolean(
					"isPasswordCorrect", true);
			if (isPasswordCorrect) {
				password_fail_imageview.setVisibility(View.GONE);
			} else {
				password_fail_imageview.setVisibility(View.VISIBLE);
			}
		} else {
			boolean isEnableConnectAsModerator = settings.getBoolean(
					"isEnableConnectAsModerator", false);
			if (isEnableConnectAsModerator) {
				String password = settings.getString("password", "");
				if (password.length() > 0) {
					password_fail_imageview.setVisibility(View.GONE);
				} else {
					password_fail_imageview.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	protected void updateInputPinHint() {
		boolean isPinRequireCheck = settings.getBoolean("isPinRequireCheck",
				false);
		Log.i("BaseDocumentActivity", "updateInputPinHint isPinRequireCheck:"
				+ isPinRequireCheck);
		if (isPinRequireCheck) {
			input_pin.setHint(R.string.pin_required);
			isPinRequire.setChecked(true);
		} else {
			input_pin.setHint(R.string.pin_not_required);
			isPinRequire.setChecked(false);
			// Turning the PIN requirement off also clears any PIN already typed.
			input_pin.setText("");
		}
	}

	protected void backPhoneDocumentList(boolean isActiveVoting,
			boolean isPassiveVoting, byte[] voting_data, int msg_waht,
			int msg_arg1) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isBackPhoneDocument", true);
		bundle.putBoolean("isActiveVoting", isActiveVoting);
		// Tells the caller whether to return to the file browser rather than the phone document
		// list.
		bundle.putBoolean("isBackFileBrowser", openFromFileBrowser);
		// passive voting
		bundle.putBoolean("isPassiveVoting", isPassiveVoting);
		// The voting payload and message codes are added only for passive voting. The receiver
		// must read them only when "isPassiveVoting" is true.
		if (isPassiveVoting) {
			bundle.putByteArray("voting_data", voting_data);
			bundle.putInt("msg_waht", msg_waht);
			bundle.putInt("msg_arg1", msg_arg1);
		}
		intent.putExtras(bundle);
		// The result has to be set before finish so that the calling activity receives these
		// extras.
		setResult(RESULT_OK, intent);
		finish();
	}

	protected void update_edit_password_text(boolean isEnableConnectAsModerator) {
		getString(R.string.enabled);
		getString(R.string.disabled);
		if (isEnableConnectAsModerator) {
			enable_host_imageview.setVisibility(View.VISIBLE);
			checkbox_connect_as_moderator.setChecked(true);
		} else {
			enable_host_imageview.setVisibility(View.GONE);
			checkbox_connect_as_moderator.setChecked(false);
		}
	}

	protected void updateModeratorPasswordState() {
		String password = settings.getString("password", "");
		// An empty stored password leaves both m_password and the field unchanged, so an earlier
		// value is not cleared.
		if (password.length() > 0) {
			m_password = password;
			host_password.setText(password);
		}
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

		case 94:
		// 94 and 100 both map to the excellent button. Any other ratio leaves all three radio
		// buttons as they were.
		case 100:
			quality_average.setChecked(false);
			quality_good.setChecked(false);
			quality_excellent.setChecked(true);
			break;
		}
	}

	public void alignIpLeft(int padding_left) {
		int left = (int) convertDpToPixel(padding_left);
		int right = (int) convertDpToPixel(30);
		// input_ip may not be bound yet. In that case the padding is skipped.
		if (input_ip != null) {
			input_ip.setPadding(left, 0, right, 0);
		}
	}

	public float convertDpToPixel(float dp) {
		Resources resources = getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// Converts dp to pixels against the 160 dpi baseline, so at 320 dpi a dp of 30 becomes 60
		// px and at 480 dpi it becomes 90 px. The float result is truncated to int by the callers.
		float px = dp * (metrics.densityDpi / 160f);
		return px;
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

	public boolean checkIfFileTransfering(int group_enum) {
		boolean bUploading = NovoPresenterActivity.m_commTask.get_bUploading();
		boolean bDownloading = NovoPresenterActivity.m_commTask
				.get_bDownloading();
		// edition 4 shows a dialog depending on the group action
		if (NovoPresenterActivity.g_is_edition != 4) {
			if (bUploading || bDownloading) {
				not_allow_load_a_group_in_file_transfer_dialog.show();
				return true;
			}
		} else {
			if (bUploading || bDownloading) {
				// In edition 4, only group_enum 1 and 2 are blocked during a transfer. Any other
				// value falls through and returns false, which lets the action go ahead even while
				// a file is moving.
				switch (group_enum) {
				case 1: // select another group
					not_allow_select_another_group_in_file_transfer_dialog
							.show();
					return true;
				case 2: // deselect a group
					not_allow_deselect_a_group_in_file_transfer_dialog.show();
					return true;
				}
			}
		}

		return false;
	}

	protected void showTerminateSessionDialog() {
		final Dialog terminate_session_dialog = new Dialog(this,
				R.style.share_note_style);
		terminate_session_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		terminate_session_dialog
				.setContentView(R.layout.terminate_session_dialog);
		terminate_session_dialog.show();

		// if button is clicked, close the custom dialog
		Button cancel_terminate = (Button) terminate_session_dialog
				.findViewById(R.id.cancel_terminate);
		Button confirm_terminate = (Button) terminate_session_dialog
				.findViewById(R.id.confirm_terminate);

		cancel_terminate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				terminate_session_dialog.dismiss();
			}
		});
		confirm_terminate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the session end command is sent, and unLock runs
				// only after the request has been issued.
				terminate_session_dialog.dismiss();
				terminateSession();
				unLock();
			}
		});
	}

	protected void terminateSession() {
		int hostID = NovoPresenterActivity.m_commTask.getHostUser();
		Log.i("BaseDocumentActivity", "send CMD.REQUEST_SESSION_END");
		// Asks the connection manager to end the session hosted by the current host user.
		NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.REQUEST_SESSION_END, hostID);
	}

	protected void sendEmail(File file) {
		Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
				"mailto", "", null));
		Uri uri = Uri.parse("file://" + file.getAbsolutePath());
		emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
		startActivity(Intent.createChooser(emailIntent, "Send email..."));
	}

	protected void getScreenshot() {
		Bitmap bm_new = null;

		// While the QR info is shown, no capture is taken and bm_new stays null. It is still
		// passed to bitmapToPng with the new path.
		if (!isShowQrInfo) {
			bm_new = NovoConstant.captureScreenNoTitlebar(content_layout,
					screenWidth);
		}

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		// The name has second resolution, so two captures within the same second share a path.
		String currentDateandTime = sdf.format(new Date());
		screenshot_path = NovoPresenterActivity.screenshot_folder
				+ "NovoPresenter_" + currentDateandTime + ".png";

		NovoConstant.bitmapToPng(bm_new, screenshot_path);
	}

	protected void saveScreenshot(boolean isShare) {
		Bitmap bm_new = null;
		if (!isShowQrInfo) {
			bm_new = NovoConstant.captureScreenNoTitlebar(content_layout,
					screenWidth);
		}

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		String currentDateandTime = sdf.format(new Date());
		String screenshot_path = NovoPresenterActivity.screenshot_folder
				+ "NovoPresenter_" + currentDateandTime + ".png";

		// Sharing reuses the captured bitmap for the preview and switches to the group share
		// folder. The name format there uses an underscore between date and time and has no
		// prefix, unlike the local screenshot name.
		if (isShare) {
			send_screen_image.setImageBitmap(bm_new);

			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
			currentDateandTime = sdf1.format(new Date());
			screenshot_path = NovoPresenterActivity.group_share_folder
					+ currentDateandTime + ".png";
		}
		NovoConstant.bitmapToPng(bm_new, screenshot_path);

		// The shared bytes and name are refreshed only when connected and the written file can be
		// read. If not, sharing_file_name and sharing_data keep their earlier values.
		if (NovoPresenterActivity.isConnected && isShare) {
			sharing_file = new File(screenshot_path);
			if (sharing_file.isFile() && sharing_file.canRead()) {
				sharing_file_name = sharing_file.getName();
				sharing_data = NovoConstant.fileToByteArray(sharing_file);
			}
		}

		// The gallery entry is added only when a bitmap was really captured, so the null case
		// under the QR info adds nothing.
		if (bm_new != null) {
			NovoConstant.galleryAddPic(this, screenshot_path);
		}

		if (!isShare) {
			Toast.makeText(
					getApplicationContext(),
					getResources().getString(R.string.save_screenshot)
							+ NovoPresenterActivity.screenshot_folder,
					Toast.LENGTH_SHORT).show();
		}
	}
    private ListView setting_xml_listview;

    /**
     * Builds the shorter function set. Slot count depends on connection, model and edition. An
     * annotate slot is added last only when bShowAirNote is true.
     */
    protected void hideFuncItems() {
        Log.i("BaseDocumentActivity","hideFuncItems");
        ClientRecord myself = NovoPresenterActivity.m_commTask
                .getMyselfRecord();
        boolean bShowAirNote = false; // show AnnotationView
        // Only true for model 4, so the TW1 and CN checks below never shrink the list for other
        // models.
        final boolean isCastTW1 = CommTask.getModel() == 4
                && NovoPresenterActivity.m_commTask.getEdition()
                .contains("TW1") ? true : false;
        final boolean isCastCN = CommTask.getModel() == 4
                && NovoPresenterActivity.m_commTask.getEdition()
                .contains("CN") ? true : false;

        // Type 1 selects the newer annotate rules. Each model has its own minimum version: model 0
        // at 2.5 stays type 0, while 2.6 gives type 1. Model 5 is not listed, so it always stays
        // type 0.
        int type = 0;
        if ((CommTask.getModel() == 0 && CommTask.double_rva_version >= 2.6)
                || (CommTask.getModel() == 1 && CommTask.double_rva_version >= 3.1)
                || (CommTask.getModel() == 4 && CommTask.double_rva_version >= 3.1)
                || (CommTask.getModel() == 2 && CommTask.double_rva_version >= 2.5)
                || (CommTask.getModel() == 3 && CommTask.double_rva_version >= 3.0)) {
            type = 1;
        }

        switch (type) {
            case 0:
                // Type 0 needs version 2.3 or later and a connection. Model 5 and the TW1/CN
                // editions never show annotate.
                if (!(CommTask.double_rva_version < 2.3)
                        && NovoPresenterActivity.isConnected
                        && !isCastTW1
                        && !isCastCN
                        && CommTask.getModel() != 5) {
                    // A tablet always gets annotate here, even with no own record. A non-tablet
                    // needs a record in presenter state, so a null record means no annotate.
                    if (!NovoPresenterActivity.bTablet
                            && ((myself == null) || !NovoConstant.isPresenterState(myself.device_state))) {
                        bShowAirNote = false;
                    } else {
                        bShowAirNote = true;
                    }
                }
                break;
            case 1:
                // Type 1 requires a non-null record, so the state checks below cannot see null.
                if (NovoPresenterActivity.isConnected
                        && myself != null
                        && !isCastTW1
                        && !isCastCN
                        && CommTask.getModel() != 5) {
                    // A non-tablet gets annotate only while in host or presenter state.
                    if (!NovoPresenterActivity.bTablet
                            && !NovoConstant.isHostState(myself.device_state)
                            && !NovoConstant.isPresenterState(myself.device_state)) {
                        bShowAirNote = false;
                    } else {
                        bShowAirNote = true;
                    }
                }
                break;
        }

        final int photoSize = 4;

        // Disconnected always gives 4. Connected model 4 or 5 drops polling for 3, and model 4
        // with TW1/CN also drops share for 2. Example: connected model 4 with edition TW1 gives 4
        // - 2 = 2.
        int function_item_array_size = photoSize;

        if (!NovoPresenterActivity.isConnected) {
            function_item_array_size = photoSize;
        } else {
            if ((CommTask.getModel() == 4)
                    || (CommTask.getModel() == 5)) {
                function_item_array_size = photoSize - 1;
                if (isCastTW1 || isCastCN) {
                    function_item_array_size = photoSize - 2;
                }
            }
        }

        // Each case must match one of the sizes above, and its fixed indexes must match that size.
        switch (function_item_array_size) {
            case 4:
                // Adds one slot at the end for annotate. updateFunctionItemAnnotation writes to
                // the last index, so this slot must stay last.
                if (bShowAirNote) {
                    function_item_array_size = function_item_array_size + 1;
                }
                NovoPresenterActivity.funcList_image = new int[function_item_array_size];
                NovoPresenterActivity.funcList_image[0] = R.drawable.app_polling;
                NovoPresenterActivity.funcList_image[1] = R.drawable.app_screenshot;
                NovoPresenterActivity.funcList_image[2] = R.drawable.app_share;
                NovoPresenterActivity.funcList_image[3] = R.drawable.app_email;

                NovoPresenterActivity.funcList_imgText = new String[function_item_array_size];
                // The same slot reads open_voting when connected and Edit_Voting when not.
                NovoPresenterActivity.funcList_imgText[0] = (NovoPresenterActivity.isConnected ? getResources()
                        .getString(R.string.open_voting) : getResources()
                        .getString(R.string.Edit_Voting));
                NovoPresenterActivity.funcList_imgText[1] = getResources()
                        .getString(R.string.screenshot);
                NovoPresenterActivity.funcList_imgText[2] = getResources()
                        .getString(R.string.share_screen);
                NovoPresenterActivity.funcList_imgText[3] = getResources()
                        .getString(R.string.email);
                if (bShowAirNote) {
                    NovoPresenterActivity.funcList_imgText[4] = getResources()
                            .getString(R.string.Annotate_Projection);
                }

                // The annotate slot keeps Java's default false until updateFunctionItemAnnotation
                // sets it.
                NovoPresenterActivity.func_item_enable = new boolean[function_item_array_size];
                // Polling is enabled on a tablet, or when connected with an own record that is not
                // in host state.
                NovoPresenterActivity.func_item_enable[0] = NovoPresenterActivity.bTablet
                        || (NovoPresenterActivity.isConnected
                            && (myself != null)
                            && !NovoConstant.isHostState(myself.device_state));

                NovoPresenterActivity.func_item_enable[1] = true;
                // Share needs a live connection. Screenshot and email are always enabled.
                NovoPresenterActivity.func_item_enable[2] = NovoPresenterActivity.isConnected;
                NovoPresenterActivity.func_item_enable[3] = true;

                break;

            case 3:
                if (bShowAirNote) {
                    function_item_array_size = function_item_array_size + 1;
                }
                NovoPresenterActivity.funcList_image = new int[function_item_array_size];
                NovoPresenterActivity.funcList_image[0] = R.drawable.app_screenshot;
                NovoPresenterActivity.funcList_image[1] = R.drawable.app_share;
                NovoPresenterActivity.funcList_image[2] = R.drawable.app_email;
                NovoPresenterActivity.funcList_imgText = new String[function_item_array_size];
                NovoPresenterActivity.funcList_imgText[0] = getResources()
                        .getString(R.string.screenshot);
                NovoPresenterActivity.funcList_imgText[1] = getResources()
                        .getString(R.string.share_screen);
                NovoPresenterActivity.funcList_imgText[2] = getResources()
                        .getString(R.string.email);
                if (bShowAirNote) {
                    NovoPresenterActivity.funcList_imgText[3] = getResources()
                            .getString(R.string.Annotate_Projection);
                }
                NovoPresenterActivity.func_item_enable = new boolean[function_item_array_size];
                NovoPresenterActivity.func_item_enable[0] = true;
                NovoPresenterActivity.func_item_enable[1] = NovoPresenterActivity.isConnected;
                NovoPresenterActivity.func_item_enable[2] = true;
                break;

            case 2:
                if (bShowAirNote) {
                    function_item_array_size = function_item_array_size + 1;
                }
                NovoPresenterActivity.funcList_image = new int[function_item_array_size];
                NovoPresenterActivity.funcList_image[0] = R.drawable.app_screenshot;
                NovoPresenterActivity.funcList_image[1] = R.drawable.app_email;
                NovoPresenterActivity.funcList_imgText = new String[function_item_array_size];
                NovoPresenterActivity.funcList_imgText[0] = getResources()
                        .getString(R.string.screenshot);
                NovoPresenterActivity.funcList_imgText[1] = getResources()
                        .getString(R.string.email);
                if (bShowAirNote) {
                    NovoPresenterActivity.funcList_imgText[2] = getResources()
                            .getString(R.string.Annotate_Projection);
                }
                NovoPresenterActivity.func_item_enable = new boolean[function_item_array_size];
                NovoPresenterActivity.func_item_enable[0] = true;
                NovoPresenterActivity.func_item_enable[1] = true;
                break;
        }

        // Fills the annotate slot's icon, label and enabled flag using the same type that decided
        // it exists.
        if (bShowAirNote) { // there is one button on the end - annotate button
            updateFunctionItemAnnotation(type);
        }

        // The adapter is rebuilt after the static arrays are replaced, so the grid picks up the
        // new set.
        funcListAdapter = new FuncAdapter(this);
        func_gv.setAdapter(funcListAdapter);

    }

    /**
     * Builds the longer set, which adds lock and terminate to the polling, screenshot, share and
     * email items.
     */
    protected void showFuncItems() {
        Log.i("BaseDocumentActivity", "showFuncItems");
        ClientRecord myself = NovoPresenterActivity.m_commTask
                .getMyselfRecord();
        boolean bShowAirNote = false; // show AnnotationView
        final boolean isCastTW1 = CommTask.getModel() == 4
                && NovoPresenterActivity.m_commTask.getEdition()
                .contains("TW1") ? true : false;
        final boolean isCastCN = CommTask.getModel() == 4
                && NovoPresenterActivity.m_commTask.getEdition()
                .contains("CN") ? true : false;

        int type = 0;
        if ((CommTask.getModel() == 0 && CommTask.double_rva_version >= 2.6)
                || (CommTask.getModel() == 1 && CommTask.double_rva_version >= 3.1)
                || (CommTask.getModel() == 4 && CommTask.double_rva_version >= 3.1)
                || (CommTask.getModel() == 2 && CommTask.double_rva_version >= 2.5)
                || (CommTask.getModel() == 3 && CommTask.double_rva_version >= 3.0)) {
            type = 1;
        }

        switch (type) {
            case 0:
                // Unlike hideFuncItems, type 0 here does not check isConnected.
                if (!(CommTask.double_rva_version < 2.3)
                        && !isCastTW1
                        && !isCastCN
                        && CommTask.getModel() != 5) {
                    if (!NovoPresenterActivity.bTablet
                            && ((myself == null) || !NovoConstant.isPresenterState(myself.device_state))) {
                        bShowAirNote = false;
                    } else {
                        bShowAirNote = true;
                    }
                }
                break;
            case 1:
                if (NovoPresenterActivity.isConnected
                        && (myself != null)
                        && !isCastTW1
                        && !isCastCN
                        && CommTask.getModel() != 5) {
                    if (!NovoPresenterActivity.bTablet
                            && !NovoConstant.isHostState(myself.device_state)
                            && !NovoConstant.isPresenterState(myself.device_state)) {
                        bShowAirNote = false;
                    } else {
                        bShowAirNote = true;
                    }
                }
                break;
        }

        final int photoSize = 6;
        int function_item_array_size = photoSize;

        // Base 6. Model 4 drops polling for 5, and model 4 with TW1/CN gives 6 - 4 = 2. Model 5
        // gives 6 - 3 = 3. All other models keep 6.
        if (CommTask.getModel() == 4) {
            function_item_array_size = photoSize - 1;
            if (isCastTW1 || isCastCN) {
                function_item_array_size = photoSize - 4;
            }
        }
        else if (CommTask.getModel() == 5) {
            function_item_array_size = photoSize - 3;
        }

        switch (function_item_array_size) {
            case 6:
                if (bShowAirNote) {
                    function_item_array_size = function_item_array_size + 1;
                }
                NovoPresenterActivity.funcList_image = new int[function_item_array_size];
                NovoPresenterActivity.funcList_image[0] = R.drawable.app_polling;
                NovoPresenterActivity.funcList_image[1] = R.drawable.app_screenshot;
                NovoPresenterActivity.funcList_image[2] = R.drawable.app_share;
                NovoPresenterActivity.funcList_image[3] = R.drawable.app_email;
                // The icon follows isLock at build time, so the list must be rebuilt after the
                // lock state changes.
                NovoPresenterActivity.funcList_image[4] = (NovoPresenterActivity.isLock ? R.drawable.app_lockscreen
                        : R.drawable.app_ulockscreen);
                NovoPresenterActivity.funcList_image[5] = R.drawable.app_terminate;

                NovoPresenterActivity.funcList_imgText = new String[function_item_array_size];
                NovoPresenterActivity.funcList_imgText[0] = (NovoPresenterActivity.isConnected ? getResources()
                        .getString(R.string.open_voting) : getResources()
                        .getString(R.string.Edit_Voting));
                NovoPresenterActivity.funcList_imgText[1] = getResources()
                        .getString(R.string.screenshot);
                NovoPresenterActivity.funcList_imgText[2] = getResources()
                        .getString(R.string.share_screen);
                NovoPresenterActivity.funcList_imgText[3] = getResources()
                        .getString(R.string.email);
                NovoPresenterActivity.funcList_imgText[4] = getResources()
                        .getString(R.string.lock_students_tablet);
                NovoPresenterActivity.funcList_imgText[5] = getResources()
                        .getString(R.string.terminate_session);
                if (bShowAirNote) {
                    NovoPresenterActivity.funcList_imgText[6] = getResources()
                            .getString(R.string.Annotate_Projection);
                }
                NovoPresenterActivity.func_item_enable = new boolean[function_item_array_size];
                NovoPresenterActivity.func_item_enable[0] = NovoPresenterActivity.bTablet
                        || (NovoPresenterActivity.isConnected
                            && (myself != null)
                            && !NovoConstant.isHostState(myself.device_state));

                NovoPresenterActivity.func_item_enable[1] = true;
                NovoPresenterActivity.func_item_enable[2] = true;
                NovoPresenterActivity.func_item_enable[3] = true;

                // Lock and terminate need host rights and version 1.3 or later. Both use the same
                // condition.
                NovoPresenterActivity.func_item_enable[4] = checkIfIsHost()
                        && (CommTask.double_rva_version >= 1.3) ? true : false;
                NovoPresenterActivity.func_item_enable[5] = checkIfIsHost()
                        && (CommTask.double_rva_version >= 1.3) ? true : false;

                break;

            case 5:
                // The annotate slot goes at index 5, after terminate at index 4.
                if (bShowAirNote) {
                    function_item_array_size = function_item_array_size + 1;
                }
                NovoPresenterActivity.funcList_image = new int[function_item_array_size];
                NovoPresenterActivity.funcList_image[0] = R.drawable.app_screenshot;
                NovoPresenterActivity.funcList_image[1] = R.drawable.app_share;
                NovoPresenterActivity.funcList_image[2] = R.drawable.app_email;
                NovoPresenterActivity.funcList_image[3] = (NovoPresenterActivity.isLock ? R.drawable.app_lockscreen
                        : R.drawable.app_ulockscreen);
                NovoPresenterActivity.funcList_image[4] = R.drawable.app_terminate;

                NovoPresenterActivity.funcList_imgText = new String[function_item_array_size];
                NovoPresenterActivity.funcList_imgText[0] = getResources()
                        .getString(R.string.screenshot);
                NovoPresenterActivity.funcList_imgText[1] = getResources()
                        .getString(R.string.share_screen);
                NovoPresenterActivity.funcList_imgText[2] = getResources()
                        .getString(R.string.email);
                NovoPresenterActivity.funcList_imgText[3] = getResources()
                        .getString(R.string.lock_students_tablet);
                NovoPresenterActivity.funcList_imgText[4] = getResources()
                        .getString(R.string.terminate_session);

                if (bShowAirNote) {
                    NovoPresenterActivity.funcList_imgText[5] = getResources()
                            .getString(R.string.Annotate_Projection);
                }
                NovoPresenterActivity.func_item_enable = new boolean[function_item_array_size];

                NovoPresenterActivity.func_item_enable[0] = true;
                NovoPresenterActivity.func_item_enable[1] = true;
                NovoPresenterActivity.func_item_enable[2] = true;

                NovoPresenterActivity.func_item_enable[3] = checkIfIsHost()
                        && (CommTask.double_rva_version >= 1.3) ? true : false;
                NovoPresenterActivity.func_item_enable[4] = checkIfIsHost()
                        && (CommTask.double_rva_version >= 1.3) ? true : false;

                break;

            case 3:
                // The array grows by one when annotate is shown. The last index is later filled by
                // updateFunctionItemAnnotation.
                if (bShowAirNote) {
                    function_item_array_size = function_item_array_size + 1;
                }
                NovoPresenterActivity.funcList_image = new int[function_item_array_size];
                NovoPresenterActivity.funcList_image[0] = R.drawable.app_screenshot;
                NovoPresenterActivity.funcList_image[1] = R.drawable.app_share;
                NovoPresenterActivity.funcList_image[2] = R.drawable.app_email;
                NovoPresenterActivity.funcList_imgText = new String[function_item_array_size];
                NovoPresenterActivity.funcList_imgText[0] = getResources()
                        .getString(R.string.screenshot);
                NovoPresenterActivity.funcList_imgText[1] = getResources()
                        .getString(R.string.share_screen);
                NovoPresenterActivity.funcList_imgText[2] = getResources()
                        .getString(R.string.email);

                NovoPresenterActivity.func_item_enable = new boolean[function_item_array_size];
                NovoPresenterActivity.func_item_enable[0] = true;
                NovoPresenterActivity.func_item_enable[1] = true;
                NovoPresenterActivity.func_item_enable[2] = true;
                break;

            case 2:
                if (bShowAirNote) {
                    function_item_array_size = function_item_array_size + 1;
                }
                NovoPresenterActivity.funcList_image = new int[function_item_array_size];
                NovoPresenterActivity.funcList_image[0] = R.drawable.app_screenshot;
                NovoPresenterActivity.funcList_image[1] = R.drawable.app_email;
                NovoPresenterActivity.funcList_imgText = new String[function_item_array_size];
                NovoPresenterActivity.funcList_imgText[0] = getResources()
                        .getString(R.string.screenshot);
                NovoPresenterActivity.funcList_imgText[1] = getResources()
                        .getString(R.string.email);
                if (bShowAirNote) {
                    NovoPresenterActivity.funcList_imgText[2] = getResources()
                            .getString(R.string.Annotate_Projection);
                }
                NovoPresenterActivity.func_item_enable = new boolean[function_item_array_size];
                NovoPresenterActivity.func_item_enable[0] = true;
                NovoPresenterActivity.func_item_enable[1] = true;
                break;
        }

        if (bShowAirNote) { // there is one button on the end - annotate button
            updateFunctionItemAnnotation(type);
        }

        funcListAdapter = new FuncAdapter(this);
        func_gv.setAdapter(funcListAdapter);
    }

    /**
     * Sets the last slot of the current arrays to the annotate entry. This assumes the caller
     * already made room for it. With no own record nothing is written, so the slot keeps Java
     * defaults (icon 0, null label, false).
     */
    private void updateFunctionItemAnnotation(int type) {
        int enableIcon = R.drawable.app_enable_annotatation;
        int disableIcon = R.drawable.app_disable_annotatation;

        ClientRecord myself = NovoPresenterActivity.m_commTask.getMyselfRecord();
        // Always the last index, which is why every builder appends annotate after the fixed
        // items.
        int annotationIndex = NovoPresenterActivity.funcList_image.length - 1;
        if (myself != null) {
            switch (type) {
                case 0:
                    // For a type 0 presenter, the icon shows enabled unless airnoteState is 22.
                    if (NovoConstant.isPresenterState(myself.device_state)) {
                        NovoPresenterActivity.funcList_image[annotationIndex] = (MarkersActivity.airnoteState != Common.ANNOTATION_CMD.NOT_AVAILABLE ? enableIcon
                                : disableIcon);
                        NovoPresenterActivity.funcList_imgText[annotationIndex] = getResources()
                                .getString(R.string.Annotate_Projection);
                        // Needs an existing presenter, plus airnoteState 20 or 21, or this device
                        // being airnoteUserId.
                        NovoPresenterActivity.func_item_enable[annotationIndex] = (NovoPresenterActivity.m_commTask
                                .presenterExist()
                                && ((MarkersActivity.airnoteState == Common.ANNOTATION_CMD.IN_USE)
                                || (MarkersActivity.airnoteState == Common.ANNOTATION_CMD.AVAILABLE)
                                || (myself.device_id == MarkersActivity.airnoteUserId)));
                    } else {
                        // For a type 0 non-presenter, both the icon and the enabled flag depend
                        // only on airnoteState 21.
                        NovoPresenterActivity.funcList_image[annotationIndex] = (MarkersActivity.airnoteState != Common.ANNOTATION_CMD.AVAILABLE ? disableIcon
                                : enableIcon);
                        NovoPresenterActivity.funcList_imgText[annotationIndex] = getResources()
                                .getString(R.string.Annotate_Projection);
                        NovoPresenterActivity.func_item_enable[annotationIndex] = (NovoPresenterActivity.m_commTask
                                .presenterExist() && (MarkersActivity.airnoteState == Common.ANNOTATION_CMD.AVAILABLE));
                    }
                    break;
                case 1:
                    // For type 1, a client that is neither host nor presenter follows the same
                    // rule as a type 0 non-presenter.
                    if (!NovoConstant.isHostState(myself.device_state)
                            && !NovoConstant.isPresenterState(myself.device_state)) {
                        NovoPresenterActivity.funcList_image[annotationIndex] = (MarkersActivity.airnoteState != Common.ANNOTATION_CMD.AVAILABLE ? disableIcon
                                : enableIcon);
                        NovoPresenterActivity.funcList_imgText[annotationIndex] = getResources()
                                .getString(R.string.Annotate_Projection);
                        NovoPresenterActivity.func_item_enable[annotationIndex] = (NovoPresenterActivity.m_commTask
                                .presenterExist() && (MarkersActivity.airnoteState == Common.ANNOTATION_CMD.AVAILABLE));
                    } else {
                        NovoPresenterActivity.funcList_image[annotationIndex] = (MarkersActivity.airnoteState != Common.ANNOTATION_CMD.NOT_AVAILABLE ? enableIcon
                                : disableIcon);
                        NovoPresenterActivity.funcList_imgText[annotationIndex] = getResources()
                                .getString(R.string.Annotate_Projection);
                        // Hosts and presenters only need a presenter to exist. airnoteState
                        // affects only their icon.
                        NovoPresenterActivity.func_item_enable[annotationIndex] = (NovoPresenterActivity.m_commTask
                                .presenterExist());
                    }
                    break;
            }
        }
    }

    /**
     * Rescans xml_folder for .xml files and shows them in the settings list. Nothing happens if
     * the folder is unset or missing.
     */
    public void loadXmlList() {
        if (NovoPresenterActivity.xml_folder != null) {
            File xml_polder = new File(NovoPresenterActivity.xml_folder);
            if (xml_polder.exists()) {
                // Cleared before scanning so repeated calls do not add duplicates to the shared
                // list.
                NovoPresenterActivity.xml_lis.clear();
                File files[] = xml_polder.listFiles();
                for (int i = 0; i < files.length; i++) {
                    String file_name = files[i].getAbsolutePath();
                    // The extension match ignores case, so ".XML" is accepted.
                    if (file_name.toLowerCase().endsWith(".xml")) {
                        NovoPresenterActivity.xml_lis.add(file_name);
                    }
                }
                // The adapter is replaced only when at least one file was found. An empty scan
                // leaves the list view's adapter as it was, while xml_lis is already empty.
                if (NovoPresenterActivity.xml_lis.size() > 0) {
                    NovoPresenterActivity.setting_xml_adapter = new SettingXMLAdapter(
                            this, NovoPresenterActivity.xml_lis, "",
                            "BaseDocumentActivity");
                    setting_xml_listview
                            .setAdapter(NovoPresenterActivity.setting_xml_adapter);
                }
            }
        }
    }
    private LinearLayout titlebar;
    private TextView processing;
    protected LinearLayout contentContainer;
    protected boolean isShowReset = false, isShowSetting = false;
    private boolean isShowSettingDetail = false;

    private Bitmap bmp;
    public int screenHeight;
    private String fileName;
    private CameraManager cameraManager;
    private CaptureHandler captureHandler;

    private int mViewsCount = 0;
    private float orgScale;
    private VerticalSeekBar seekbar;
    public Handler snapshotHandler;
    /**
     * Posted on snapshotHandler and refreshes the projection only while canGetSnaphot is true.
     * enableGestureMode removes any pending run when leaving annotation mode.
     */
    public final Runnable snapshot_runnable = new Runnable() {
        public void run() {
            System.out.println("snapshot_runnable" + " canGetSnaphot:" + canGetSnaphot);
            if (canGetSnaphot) {
                refreshProjection();
            }
        }
    };


    /**
     * Renders v into a new Bitmap at screenWidth x (screenHeight - 40), so the capture is always
     * 40 px shorter than the screen. The result is also kept in bmp, and each call replaces the
     * previous reference.
     */
    public Bitmap takeScreenShot(View v) {
        // measure specify view
        v.layout(0, 0, screenWidth, screenHeight - 40);
        // view to bitmap
        v.setDrawingCacheEnabled(true);
        v.setFocusable(true);
        v.buildDrawingCache(true);
        Bitmap cacheBitmap = v.getDrawingCache();
        // The drawing cache belongs to the view and is destroyed a few lines below, so it is
        // copied here. Returning cacheBitmap itself would hand back a bitmap that
        // destroyDrawingCache frees.
        bmp = Bitmap.createBitmap(cacheBitmap);
        v.setDrawingCacheEnabled(false);
        v.destroyDrawingCache();
        return bmp;
    }

    /**
     * Clears every popup flag, including the static ones on NovoPresenterActivity, before a single
     * updateLayout call. That way the layout is rebuilt once, with no popup showing.
     */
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

    /**
     * Leaves QR scanning and returns to the manual IP/PIN/name form. The camera is released before
     * isQRScan is cleared, so a later qrcodeScan call can create a fresh CameraManager.
     */
    protected void closeQRcode() {
        Log.i("BaseDocumentActivity", "to close qr scan");
        con_input_method.setBackgroundResource(R.drawable.btn_toggle_right);
        con_qr_code.setTextColor(getResources().getColor(R.color.black));
        con_manual_input.setTextColor(getResources().getColor(R.color.white));

        if (cameraManager != null) {
            cameraManager.release();
        }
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
     * Order matters here. Stopping retries first keeps the comm task from reconnecting while the
     * dialog closes, and removing the timeout callback keeps close_reconnection_runnable from
     * running this method again after the disconnect.
     */
    protected void click_cancel_reconnection() {
        NovoPresenterActivity.m_commTask.setStopRetry(true);
        reconnection_dialog.dismiss();
        closeReconnectionHandler.removeCallbacks(close_reconnection_runnable);
        click_disconnect();
    }

    /**
     * Timeout for the reconnection dialog. It cancels only if the dialog is still showing, so a
     * dialog the user already dismissed does not trigger a second disconnect.
     */
    final Runnable close_reconnection_runnable = new Runnable() {
        public void run() {
            if (reconnection_dialog.isShowing()) {
                click_cancel_reconnection();
            }
        }
    };

    /**
     * Switches the connection panel to QR mode. The layout is updated before qrcodeScan so the
     * preview view is visible when the camera starts.
     */
    protected void openQRcode() {
        Log.i("BaseDocumentActivity", "to open qr scan");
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
     * The content height is fullScreenHeight minus the title bar height. For example, 1080 - 60 =
     * 1020 for a 60 px bar. Files other than ppt/pptx/doc/docx keep the full height and lie under
     * the bar.
     */
    protected void showPhoneTitlebar() {
        titlebar.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams rl2 = new LinearLayout.LayoutParams(screenWidth, fullScreenHeight - titlebar.getLayoutParams().height);
        content_layout.setLayoutParams(rl2);
        FrameLayout.LayoutParams rl = (FrameLayout.LayoutParams) contentContainer
                .getLayoutParams();
        rl.gravity = Gravity.CENTER;

        // The file type comes from the extension compared in lower case, so ".PPTX" and ".pptx"
        // are treated the same. fileName must be non-null.
        String lname = fileName.toLowerCase();
        if (lname.endsWith(".ppt") || lname.endsWith(".pptx")) {
            rl.width = screenWidth;
            rl.height = fullScreenHeight - titlebar.getLayoutParams().height;
        } else if (lname.endsWith(".doc") || lname.endsWith(".docx")) {
            rl.leftMargin = 10;
            rl.width = screenWidth;
            rl.height = fullScreenHeight - titlebar.getLayoutParams().height;
        } else {
            rl.width = screenWidth;
            rl.height = fullScreenHeight;
        }
        contentContainer.setLayoutParams(rl);

        // The default seek bar is 25 px wide and 25 px shorter than the screen. On 1920-wide,
        // 1080-tall or 2560-wide screens it becomes 50 px wide at full screenHeight.
        // seekbar.height is kept in step with the params.
        LinearLayout.LayoutParams seekbar_params = new LinearLayout.LayoutParams(25, screenHeight - 25);
        if (screenWidth == 1920 || fullScreenHeight == 1080 || fullScreenHeight == 1080) {
            seekbar_params = new LinearLayout.LayoutParams(50, screenHeight);
        } else if (screenWidth == 2560) {
            seekbar_params = new LinearLayout.LayoutParams(50, screenHeight);
        }
        seekbar.setLayoutParams(seekbar_params);
        seekbar.height = seekbar_params.height;

    }

    /**
     * Word documents keep the title bar: the outer check skips them entirely. Because of that
     * outer check, the inner doc/docx branch is never reached here.
     */
    protected void hidePhoneTitlebar() {
        String lname = fileName.toLowerCase();
        if (!lname.endsWith(".doc") && !lname.endsWith(".docx")) {
            titlebar.setVisibility(View.GONE);

            LinearLayout.LayoutParams rl2 = new LinearLayout.LayoutParams(screenWidth,
                    (fullScreenHeight));
            content_layout.setLayoutParams(rl2);
            FrameLayout.LayoutParams rl = (FrameLayout.LayoutParams) contentContainer
                    .getLayoutParams();
            rl.gravity = Gravity.CENTER;
            if (lname.endsWith(".ppt") || lname.endsWith(".pptx")) {
                rl.width = screenWidth;
                rl.height = fullScreenHeight;
            } else if (lname.endsWith(".doc") || lname.endsWith(".docx")) {
                rl.leftMargin = 10;
                rl.width = screenWidth;
                rl.height = fullScreenHeight;
            } else {
                rl.width = screenWidth;
                rl.height = fullScreenHeight;
            }
            contentContainer.setLayoutParams(rl);

            LinearLayout.LayoutParams seekbar_params = new LinearLayout.LayoutParams(25, screenHeight - 25);
            if (screenWidth == 1920 || fullScreenHeight == 1080 || fullScreenHeight == 1080) {
                seekbar_params = new LinearLayout.LayoutParams(50, screenHeight);
            } else if (screenWidth == 2560) {
                seekbar_params = new LinearLayout.LayoutParams(50, screenHeight);
            }
            seekbar.setLayoutParams(seekbar_params);
            seekbar.height = seekbar_params.height;

        }
    }

    /**
     * If the IP field is empty, it is filled from the saved "input_ip" preference before
     * validation. The checks run in order: PIN (only when required), then IP, then a non-blank
     * name. Only the first failure shows a toast.
     */
    protected void click_connect() {
        if (!NovoPresenterActivity.settings.getString("input_ip", "").isEmpty()) {
            if (input_ip.getText().length() == 0) {
                input_ip.setText(NovoPresenterActivity.settings.getString("input_ip", ""));
            }
        }
        if (isPinRequire.isChecked() && (input_pin.getText().toString().length() == 0)) {
            Toast.makeText(this, R.string.invalid_pin, Toast.LENGTH_SHORT).show();
        } else if (input_ip.getText().toString().length() == 0) {

            Toast.makeText(this, R.string.invalid_ip, Toast.LENGTH_SHORT).show();
        } else if (input_name.getText().toString().trim().length() == 0) {

            Toast.makeText(this, R.string.please_input_name, Toast.LENGTH_SHORT).show();
        } else {
            // The camera is released before connecting so that the QR preview and the connection
            // do not run together. isQRScan is reset so that scanning can start again later.
            if (cameraManager != null) {
                Log.e("BaseDocumentActivity", "release camera");
                cameraManager.release();
                NovoPresenterActivity.isQRScan = false;
            }
            // Names longer than 30 characters skip the connection and only show the limit toast.
            // The length check counts untrimmed characters, while the blank check above trims.
            if (input_name.getText().toString().length() > 0 && input_name.getText().toString().length() <= 30) {

                processing.setText(getString(R.string.connecting));

                // The connect runnable is posted before connectWithName is called. Any result sent
                // to m_msgHandler is handled afterwards on the looper, once the progress view set
                // up below is already showing.
                count = 7;
                connectHandler.post(connect_runnable);

                con_qrcode_layout.setVisibility(View.GONE);
                connectionInput_layout.setVisibility(View.GONE);
                progress_layout.setVisibility(View.VISIBLE);
                con_input_method.setVisibility(View.INVISIBLE);
                wifi_icon.setVisibility(View.GONE);
                alignIpLeft(10);
                NovoConstant.connectWithName(input_ip.getText().toString(),
                        NovoConstant.getNewName(input_name.getText().toString()), input_pin.getText().toString(),
                        m_msgHandler, isPinRequire.isChecked());
            }
            if (input_name.getText().toString().length() > 30) {
                Toast.makeText(this, R.string.max_name_limit, Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Guarded by the static isQRScan flag, so repeated calls do not open the camera twice. The
     * preview view is sized to the camera's preview dimensions before frames are requested.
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
            captureHandler = new CaptureHandler(cameraManager, this, new OnDecoded());
            cameraManager.requestNextFrame(new PreviewCallback(captureHandler, cameraManager));
            cameraPreview.setCameraManager(cameraManager);
            boundingView.setCameraManager(cameraManager);
            NovoPresenterActivity.isQRScan = true;
        }

    }

    /**
     * Returns the file path stored in MediaStore's DATA column for uri, or null when the query
     * returns no cursor. If the cursor is empty, moveToFirst fails and getString is called on an
     * invalid position.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        if (cursor != null) {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } else
            return null;
    }

    /**
     * gestureMode 1 means annotation, 0 means gesture. This static is shared by all instances. The
     * active tool icons are shown and their dimmed "_off" copies are hidden.
     */
    protected void enableAnnotationMode() {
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
     * Wraps the bitmap in a TouchViewOffice at scale 1.0 at the origin, and builds a matching
     * DrawingOnOffice with the current pen colour. Both get the same mViewsCount id, which is then
     * incremented. Returns null when the bitmap is null.
     */
    protected TouchViewOffice getTouchViewOffice(Bitmap returnedImage) {
        try {
            System.gc();
            if (returnedImage != null) {

                int imageWidth = returnedImage.getWidth();
                int imageHeight = returnedImage.getHeight();
                Log.i("BaseDocumentActivity", "internet Image width from bitmap: " + imageWidth);
                Log.i("BaseDocumentActivity", "internet Image height from bitmap: " + imageHeight);
                Log.i("BaseDocumentActivity", "internet screenHeight: " + screenHeight);

                orgScale = 1.0f;

                float posX = 0.0f;
                float posY = 0.0f;

                // scale = 1.0 ==> no Scale
                touchView = new TouchViewOffice(this, mStyle, new BitmapDrawable(	returnedImage), mViewsCount, 1.0f, posX, posY);
                drawing = new DrawingOnOffice(this, mStyle, new BitmapDrawable(	returnedImage), mViewsCount, 1.0f, posX, posY,DrawingOnPdf.color);


                touchView.setClickable(true);

                touchView.setmSelected(true);

                touchView.invalidate();
                mViewsCount++;
                return touchView;
            }
        } catch (NullPointerException e) {
            Log.i("BaseDocumentActivity", "null image");
        }
        return null;
    }

    /**
     * Rebuilds the device list in three steps: scanned addresses, then previously connected
     * addresses not found in the scan, then lookup addresses. Null scanned addresses are skipped.
     */
    private void getListOfIPAddress() {
        NovoPresenterActivity.scanIpList.clear();
        NovoPresenterActivity.listOfIpRoom.clear();

        int length = NovoPresenterActivity.m_commTask.get_scaned_ip_address_num();
        for (int i = 0; i < length; i++) {
            Log.e("BaseDocumentActivity", "scaned ip = " + NovoPresenterActivity.m_commTask.get_rva_ip_address(i));
            Log.e("BaseDocumentActivity", "scaned room name = " + NovoPresenterActivity.m_commTask.get_rva_room_name(i));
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
        // remove duplicate
        HashSet hs = new HashSet();
        hs.addAll(NovoPresenterActivity.listOfIpRoom);
        NovoPresenterActivity.listOfIpRoom.clear();
        NovoPresenterActivity.listOfIpRoom.addAll(hs);

        if (NovoPresenterActivity.m_lookup_ip_list != null) {
            for (int i = 0; i < NovoPresenterActivity.m_lookup_ip_list.size(); i++) {
                NovoPresenterActivity.listOfIpRoom.add(NovoPresenterActivity.m_lookup_ip_list.get(i));
            }
        }

        ipAdapter = new IpListViewAdapter(this,	NovoPresenterActivity.listOfIpRoom);
        ip_list.setAdapter(ipAdapter);
    }

    /**
     * Addresses from the database are compared with getIpOnly applied to the scanned address, so a
     * scanned entry with extra parts still counts as a match. Unmatched addresses are added with
     * an empty room name and both flags false.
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
     * Returning to gesture mode cancels any pending snapshot refresh. The tool icons are replaced
     * by their "_off" copies at alpha 60 out of 255, so they show as dimmed.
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

    private void hideAllHighlight() {
        circle_plate_red_highlight.setVisibility(View.GONE);
        circle_plate_blue_highlight.setVisibility(View.GONE);
        circle_plate_black_highlight.setVisibility(View.GONE);
        circle_plate_highlight_highlight.setVisibility(View.GONE);
        circle_plate_eraser_highlight.setVisibility(View.GONE);
    }
    private void hideCircle() {
        circle_plate_layout.setVisibility(View.GONE);
    }

    /**
     * Re-applies eraser mode to the drawing when the palette reappears, so the eraser choice
     * survives a hide/show cycle. Nothing is done if no drawing exists yet.
     */
    private void showCircle() {
        circle_plate_layout.setVisibility(View.VISIBLE);
        if(drawing!=null){
            Log.i("BaseDocumentActivity", "eraseMode:"+eraseMode);
            if(eraseMode){
                drawing.setEraser();
            }
        }
    }

    /**
     * The PIN is written to preferences as plain text. commit() writes synchronously, on the
     * calling thread.
     */
    private void savePin(String pin) {
        SharedPreferences.Editor PE = settings.edit();
        PE.putString("pin", pin);
        PE.commit();
        Log.i("BaseDocumentActivity", "save pin");
    }

    protected void unLock() {
        NovoPresenterActivity.isLock = false;
        checkFuncItems();
    }


	protected int current_page;

	protected DocumentView docView;

	private boolean m_can_connect = true;

	private Handler hide_phone_landscape_title_handler;
	/**
	 * A tap on the document in phone landscape shows the title bar if hidden and hides it if
	 * shown; a page change or scroll within 500 ms cancels it.
	 */
	private Runnable hide_phone_landscape_title_runnable = new Runnable() {
		@Override
		public void run() {
			if (titlebar.getVisibility() == View.VISIBLE) {
				hidePhoneTitlebar();
			} else {
				showPhoneTitlebar();
			}
		}
	};
	private TextView ppt_page_number;
	private int page_total;

	public int currentY;
	public int maxY;
	private LinearLayout scrollbar_layout;
	private LinearLayout setting_lookup_layout;
	private LinearLayout setting_password_layout;
	private LinearLayout setting_quality_layout;
	private LinearLayout setting_mirror_quality_layout;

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
						Common.CMD.SCREEN_LOCK_UNLOCK, hostID, 1);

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
		if (NovoPresenterActivity.m_commTask != null && NovoPresenterActivity.m_commTask.m_can_mirror == true) {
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
		if (docView == null) {
			// onCreate stopped early: no view module for this file type, nothing was set up.
			super.onDestroy();
			return;
		}
		// The document view is released before the superclass teardown.
		docView.destroy();
		super.onDestroy();
		Log.e("BaseDocumentActivity", "BaseDocumentActivity onDestroy");

		// A receiver already unregistered for local playback is null and is skipped here.
		if (wifiReceiver != null) {
			unregisterReceiver(wifiReceiver);
		}
		if (screenReceiver != null) {
			unregisterReceiver(screenReceiver);
		}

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
		if (docView == null) {
			return;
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

	protected boolean isShowSettingGroup = false;

	byte[] fBytes = null;


	Bitmap b = null;
	private boolean canGetSnaphot;
	private TextView progressNumber;
	private float curScale = 1.0f;
	protected long top_layout_touch_time;
	protected long previous_top_layout_touch_time;

	public Bitmap loadBitmapFromView(View v) {
		// Only one bitmap is kept. Each call recycles the one it returned last time, so callers
		// must not keep using an earlier result.
		if (b != null) {
			b.recycle();
			b = null;
		}
		// The view is measured and drawn at its layout-param size, so both layout-param width and
		// height must be positive pixel values, not MATCH_PARENT or WRAP_CONTENT.
		b = Bitmap.createBitmap(v.getLayoutParams().width,
				v.getLayoutParams().height, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		v.measure(MeasureSpec.makeMeasureSpec(v.getLayoutParams().width,
				MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
				v.getLayoutParams().height, MeasureSpec.EXACTLY));
		v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
		v.draw(c);
		return b;
	}

	protected void initViews() {
		contentContainer = (LinearLayout) findViewById(R.id.content_container);
		FrameLayout.LayoutParams rl = (android.widget.FrameLayout.LayoutParams) contentContainer
				.getLayoutParams();
		rl.gravity = Gravity.CENTER;
		String lname = fileName.toLowerCase();
		if (lname.endsWith(".ppt") || lname.endsWith(".pptx")) {
			// The content area is the full screen height minus the title bar. Word documents also
			// get a 10 pixel left margin.
			rl.width = screenWidth;
			rl.height = fullScreenHeight - titlebar.getLayoutParams().height;
		} else if (lname.endsWith(".doc") || lname.endsWith(".docx")) {
			rl.leftMargin = 10;
			rl.width = screenWidth;
			rl.height = fullScreenHeight - titlebar.getLayoutParams().height;
		} else {
			rl.width = screenWidth;
			rl.height = fullScreenHeight - titlebar.getLayoutParams().height;
		}
		contentContainer.setLayoutParams(rl);
		seekbar = (VerticalSeekBar) findViewById(R.id.seekbar);
		seekbar.setClassName("BaseDocumentActivity");
		// The seek bar is 25 pixels wide by default, and 50 pixels wide on 1920- and 2560-wide
		// screens, where it is also shortened by 100 pixels.
		LinearLayout.LayoutParams seekbar_params = new LinearLayout.LayoutParams(
				25, screenHeight - 25);
		if (screenWidth == 1920 || fullScreenHeight == 1080
				|| fullScreenHeight == 1080) {
			seekbar_params = new LinearLayout.LayoutParams(50,
					screenHeight - 100);
		} else if (screenWidth == 2560) {
			seekbar_params = new LinearLayout.LayoutParams(50,
					screenHeight - 100);
		}
		seekbar.setLayoutParams(seekbar_params);
		// The VerticalSeekBar keeps its own copy of the height, so it must match the layout
		// params.
		seekbar.height = seekbar_params.height;
		seekbar.setOnSeekBarChangeListener(this);

		LinearLayout top_layout = (LinearLayout) findViewById(R.id.top_layout);
		hide_phone_landscape_title_handler = new Handler();
		top_layout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				System.out.println("top_layout onTouch");
				// The touch is forwarded so the document content reacts even though the touch
				// started on top_layout.
				contentContainer.onTouchEvent(event);
				top_layout_touch_time = System.currentTimeMillis();
				// Touches that come within 500 ms of the last accepted one do not schedule another
				// mirror refresh. Only accepted touches update previous_top_layout_touch_time.
				if (top_layout_touch_time - previous_top_layout_touch_time > 500) {
					previous_top_layout_touch_time = top_layout_touch_time;
					if (filename.endsWith("ppt") || filename.endsWith("pptx")
							|| filename.endsWith("xls")
							|| filename.endsWith("xlsx")) {
						// Slides and sheets can change after a touch, so the projection is
						// refreshed 3 seconds later.
						captureScreenHandler.postDelayed(captureScreenRunnable,
								3000);
					}
				}
				if (is_phone_landscape) {
					String lname = fileName.toLowerCase();
					if (lname.endsWith(".ppt") || lname.endsWith(".pptx")
							|| lname.endsWith(".xls") || lname.endsWith(".xlsx")) {
						hide_phone_landscape_title_handler.postDelayed(
								hide_phone_landscape_title_runnable, 500);
					}
				}
				// Returning false leaves the touch unconsumed, so it still reaches the normal view
				// handling after being forwarded to contentContainer.
				return false;
			}
		});
		findViewById(R.id.control_zoom_in).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						docViewController.zoomIn();
					}
				});
		findViewById(R.id.control_zoom_out).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						docViewController.zoomOut();
					}
				});
		findViewById(R.id.control_goto_top).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						docViewController.goToTop();
					}
				});
		findViewById(R.id.control_goto_bottom).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						docViewController.goToBottom();
					}
				});
	}

	protected void bindViewToContainer() {
		contentContainer.addView(docView.asView());
	}

	private void requestPasswordAndLoadFile() {
		input_pwd.setTransformationMethod(PasswordTransformationMethod
				.getInstance());

		// The dialog and keyboard are shown in a posted runnable so they run after office_layout
		// is attached and laid out.
		office_layout.post(new Runnable() {
			@Override
			public void run() {

				input_password_dialog.show();
				InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMgr.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
				inputMgr.showSoftInput(office_layout,
						InputMethodManager.SHOW_IMPLICIT);
			}
		});

	}

	protected void loadDocument(String password) {
		// Posted so the loading view is added on the UI thread's queue before load callbacks start
		// changing content_layout.
		content_layout.post(new Runnable() {
			@Override
			public void run() {
				content_layout.addView(loading_office);
			}
		});
		docViewController.loadFile(password, new LoadListener() {
			@Override
			public void onWrongPassword() {
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(BaseDocumentActivity.this,
								R.string.password_incorrect, Toast.LENGTH_SHORT)
								.show();
						// A wrong password closes the activity rather than asking again.
						finish();

					}
				});
			}

			@Override
			public void onProgressChanged(final int newProgress) {
				runOnUiThread(new Runnable() {
					public void run() {
						Log.i("olive", "onProgressChanged progress:"
								+ newProgress);
						setProgress(newProgress);
						// Progress arrives in hundredths of a percent, where 10000 is complete.
						// Integer division gives whole percents, so 5050 shows "50%", and only
						// values from 10000 to 10099 count as 100.
						progressNumber.setText(newProgress / 100 + "%");
						if (newProgress / 100 == 100) {
							// The loading view stays up for 500 ms after reaching 100 percent
							// before it is removed.
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									content_layout.removeView(loading_office);
								}
							}, 500);
						}

						// The scroll range can grow while the document is still loading, so the
						// seek bar maximum and position are refreshed on every progress step.
						maxY = docViewController.getMaxScrollY();
						Log.i("BaseDocumentActivity", "maxY:" + maxY);
						seekbar.setMax(maxY);
						currentY = docViewController.getScrollY();
						Log.i("BaseDocumentActivity", "currentY : " + currentY);
						seekbar.setProgress(currentY);
						seekbar.moveScrollBar(currentY);
					}
				});
			}

			@Override
			public void onError(String description, Throwable throwable) {
				Log.e(getPackageName(), description, throwable);
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(BaseDocumentActivity.this,
								"Load fail.", Toast.LENGTH_SHORT).show();
						finish();
					}
				});
			}

			@Override
			public void onDocumentLoaded() {
				runOnUiThread(new Runnable() {
					public void run() {
						// Sheet tabs are added in workbook order, so a tab's position in
						// sheetBarContainer equals its sheet index. The click handler in addSheet
						// relies on this.
						if (isExcel) {
							WorkBookViewController wbcontroller = ((WorkBookViewController) docViewController);
							List<String> sheetsNames = wbcontroller
									.getSheetsName();
							if (sheetsNames != null) {
								int sheetsCount = sheetsNames.size();
								for (int i = 0; i < sheetsCount; i++) {
									String sheetName = sheetsNames
											.get(i);
									addSheet(i, sheetName);
								}
							}
						}
						// This forces the progress display to complete, whatever the last value
						// was that the loader reported.
						setProgress(10000);
						BaseDocumentActivity.this.onDocumentLoaded();
						// Orientation stays fixed while loading and is released only once the
						// document is shown.
						if (is_phone_landscape) {
							BaseDocumentActivity.this
									.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
						}
					}
				});
			}
		});
	}

	private void addSheet(int sheetIndex, String sheetName) {
		TextView sheetBar = new TextView(this);
		sheetBar.setWidth(100);
		sheetBar.setBackgroundResource(R.drawable.excel_sheet_bar_bg);
		final int index = sheetIndex;
		sheetBar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Exactly one tab ends up selected, the clicked one. This assumes the container
				// holds only sheet tabs, in sheet order.
				for (int i = 0; i < sheetBarContainer.getChildCount(); i++) {
					View child = sheetBarContainer.getChildAt(i);
					if (index == i) {
						child.setSelected(true);
					} else {
						child.setSelected(false);
					}
				}
				((WorkBookViewController) docViewController).changeSheet(index);
			}
		});
		sheetBar.setText(sheetName);
		sheetBar.setTextColor(Color.BLACK);
		sheetBar.setTextSize(18);
		sheetBar.setGravity(Gravity.CENTER);
		sheetBar.setPadding(10, 0, 15, 0);
		sheetBar.setSingleLine();
		// Marquee needs single-line text, and it only scrolls while the view is selected.
		sheetBar.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// The first sheet's tab starts selected to match the sheet shown on load.
		sheetBar.setSelected(index == 0 ? true : false);
		sheetBarContainer.addView(sheetBar);
	}

	protected void onDocumentLoaded() {
		Log.e("BaseDocumentActivity",
				"##########################bs onDocumentLoaded");
		maxY = docViewController.getMaxScrollY();
		Log.i("BaseDocumentActivity", "maxY:" + maxY);
		seekbar.setMax(maxY);

		if (filename.toLowerCase().endsWith("xls")
				|| filename.toLowerCase().endsWith("xlsx")) {
			// For workbooks, the layout is updated 900 ms after loading finishes.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Log.e("BaseDocumentActivity",
							"##########################after 2 seconds, close dialog");
					updateLayout();
				}
			}, 900);
		}

		if (is_phone_landscape) {
			if (filename.toLowerCase().endsWith(".xls")
					|| filename.toLowerCase().endsWith(".xlsx")
					|| filename.toLowerCase().endsWith(".ppt")
					|| filename.toLowerCase().endsWith(".pptx")) {
				// In phone landscape, the position carried over from portrait is restored. Sheets
				// and slides use a page number, and Word files use a scroll ratio.
				gotoPage(filename, page_number_from_portrait);
			} else if (filename.toLowerCase().endsWith(".doc")
					|| filename.toLowerCase().endsWith(".docx")) {
				gotoY(y_ratio_from_portrait);
			}
		}
		// The first mirror refresh runs 2 seconds after loading finishes.
		captureScreenHandler.postDelayed(captureScreenRunnable, 2000);
	}

	/**
	 * y_ratio is a fraction of the full scroll range, and it only applies to .doc and .docx files.
	 * For example, 0.25 with maxY 4000 scrolls to 1000.
	 */
	public void gotoY(float y_ratio) {
		String file_name = filename.toLowerCase();
		if (file_name.endsWith("doc") || file_name.endsWith("docx")) {
			currentY = (int) (maxY * y_ratio);
			docViewController.scrollTo(0, currentY, true);
		}
	}

	public void setCurScale(float scale) {
		curScale = scale;
	}

	private void saveSSID(WifiManager m_wifiMgr) {
		// When no WifiManager is passed in, the system Wi-Fi service is used.
		if (m_wifiMgr == null) {
			m_wifiMgr = (WifiManager) this
					.getSystemService(Context.WIFI_SERVICE);
		}
		android.content.SharedPreferences.Editor PE = settings.edit();
		PE.putString("ssid", m_wifiMgr.getConnectionInfo().getSSID());
		// commit writes the SSID synchronously before the method returns.
		PE.commit();
		System.out.println("save ssid:" + m_wifiMgr.getConnectionInfo().getSSID());
	}

	// Shortens names longer than 30 characters to 27 characters plus "..."
	protected String limitNameLength(String name) {
		if (name.length() > 30) {
			name = name.substring(0, 27) + "...";
		}
		return name;
	}

	private void checkConnection() {
		if (!isWatingPlayPause)
			titlebar_progress.setVisibility(View.GONE);
		if (NovoPresenterActivity.isConnected) {
			titlebar_connection.setImageResource(R.drawable.titlebar_connection_active);
			titlebar_list.setImageResource(R.drawable.titlebar_list);
			titlebar_list.setVisibility(View.VISIBLE);
			titlebar_connection_seperator.setVisibility(View.VISIBLE);
			con_input_method.setVisibility(View.GONE);
			connectionInput_layout.setVisibility(View.GONE);
			progress_layout.setVisibility(View.GONE);
			connected_result_layout.setVisibility(View.VISIBLE);
			connected_ip.setText(NovoConstant.getIpOnly(settings.getString(
					"input_ip", "")));
			String limitName = limitNameLength(input_name.getText().toString());
			String newName = NovoConstant.getNewName(limitName);
			connected_name.setText(newName + ",");

			// Edition 4 shows the signed-in user name instead of the typed name, but only when
			// that name is non-empty.
			if (NovoPresenterActivity.g_is_edition == 4
					&& NovoPresenterActivity.myUserName != null
					&& NovoPresenterActivity.myUserName.length() > 0) {
				connected_name.setText(NovoPresenterActivity.myUserName + ",");
			}

			// initiate ip for connection
			System.out.println("connected_pin.setText3");
			input_ip.setText(settings.getString("input_ip", ""));
			input_name.setText(settings.getString("input_name", ""));
			String ip_show = NovoConstant.getIpOnly(settings.getString(
					"input_ip", ""));
			// This branch assumes m_commTask is set whenever isConnected is true.
			NovoPresenterActivity.m_commTask.getConnectingSSID();

			titlebar_ip.setText(ip_show);
			local_user = settings.getString("input_name", "");
			NovoPresenterActivity.presenters = NovoPresenterActivity.m_commTask
					.getPresenters();
			NovoPresenterActivity.one_presenter = NovoPresenterActivity.m_commTask
					.getOnePresenter();
			int myID = NovoPresenterActivity.m_commTask.getMyUserID();
			// Only a presenter can see play and pause, and not when opened from the file browser
			// or in phone landscape.
			if (NovoConstant.isPresenter(myID,
					NovoPresenterActivity.presenters)
					|| myID == NovoPresenterActivity.one_presenter) {
				if (!openFromFileBrowser && !is_phone_landscape)
					titlebar_play_pause.setVisibility(View.VISIBLE);
			} else {
				titlebar_play_pause.setVisibility(View.INVISIBLE);
			}

			if (!is_phone_landscape)
				titlebar_connection_info_layout.setVisibility(View.VISIBLE);
			else
				titlebar_list.setVisibility(View.GONE);
		} else {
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
			// The shared user list view is detached from this layout before it is destroyed.
			content_layout
					.removeView(NovoPresenterActivity.getTitlebarUserList());
			NovoPresenterActivity.destroyTitlebarUserList();
			titlebar_ip.setText("");
			titlebar_pin.setText("");
			titlebar_play_pause.setVisibility(View.INVISIBLE);
			titlebar_connection_info_layout.setVisibility(View.INVISIBLE);
			System.gc();
		}
	}

	protected Bitmap getScreenShotImage() {
		Bitmap savebmp = null;
		if (NovoPresenterActivity.m_is_imageReader_inited
				&& NovoConstant.isSupportMirror()) {
			// latestBitmap is read and scaled while holding m_preview_obj, so its width, height
			// and pixels all come from the same frame.
			synchronized (NovoPresenterActivity.m_preview_obj) {
				if (NovoPresenterActivity.latestBitmap != null) {
					int width = NovoPresenterActivity.latestBitmap.getWidth();
					int height = NovoPresenterActivity.latestBitmap
							.getHeight();
					Log.i("BaseDocumentActivity", "getScreenShotImage width:"
							+ width);
					Log.i("BaseDocumentActivity", "getScreenShotImage height:"
							+ height);
					// The thumbnail must fit inside 279 by 174 pixels, so the smaller of the two
					// scale factors is used and the aspect ratio is kept. For a 1920x1080 frame,
					// x_ratio is about 0.145 and y_ratio about 0.161, so 0.145 wins and the result
					// is about 279x156.
					float x_ratio = (float) 279 / width;
					float y_ratio = (float) 174 / height;
					float ratio = y_ratio > x_ratio ? x_ratio : y_ratio;
					BitmapFactory.Options opt = new BitmapFactory.Options();
					opt.inPurgeable = true;
					savebmp = Bitmap.createScaledBitmap(
							NovoPresenterActivity.latestBitmap,
							(int) (width * ratio), (int) (height * ratio),
							false);
				} else {
					// With mirroring ready but no frame yet, this falls back to drawing the view,
					// just like the non-mirroring branch below.
					Bitmap bmp = captureScreen();
					int width = bmp.getWidth();
					int height = bmp.getHeight();
					Log.i("BaseDocumentActivity", "getScreenShotImage width:"
							+ width);
					Log.i("BaseDocumentActivity", "getScreenShotImage height:"
							+ height);
					float x_ratio = (float) 279 / width;
					float y_ratio = (float) 174 / height;
					float ratio = y_ratio > x_ratio ? x_ratio : y_ratio;
					Log.i("BaseDocumentActivity", "getScreenShotImage ratio:"
							+ ratio);
					BitmapFactory.Options opt = new BitmapFactory.Options();
					opt.inPurgeable = true;
					savebmp = Bitmap.createScaledBitmap(bmp,
							(int) (width * ratio), (int) (height * ratio),
							false);
				}
			}
		} else {
			Bitmap bmp = captureScreen();
			int width = bmp.getWidth();
			int height = bmp.getHeight();
			Log.i("BaseDocumentActivity", "getScreenShotImage width:" + width);
			Log.i("BaseDocumentActivity", "getScreenShotImage height:" + height);
			float x_ratio = (float) 279 / width;
			float y_ratio = (float) 174 / height;
			float ratio = y_ratio > x_ratio ? x_ratio : y_ratio;
			Log.i("BaseDocumentActivity", "getScreenShotImage ratio:" + ratio);
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inPurgeable = true;
			savebmp = Bitmap.createScaledBitmap(bmp, (int) (width * ratio),
					(int) (height * ratio), false);
		}
		return savebmp;
	}
	private Bitmap snapshot;

	private Bitmap captureScreen() {
		// canGetSnaphot is false only while the snapshot is being built.
		canGetSnaphot = false;
		snapshot = NovoConstant.loadBitmapFromView(office_layout);
		// On screens wider than 1920 pixels, and only outside presenter full screen, the snapshot
		// is halved in each dimension. For example, 2560x1600 becomes 1280x800.
		if (screenWidth > 1920 && !NovoConstant.isPresenterInFullScreen()) {
			snapshot = Bitmap.createScaledBitmap(snapshot,
					snapshot.getWidth() / 2, snapshot.getHeight() / 2, false);
		}
		canGetSnaphot = true;
		return snapshot;
	}
    private Dialog not_in_group_dialog;

    /**
     * The icon is hidden when a PIN is required and shown when it is not.
     */
    private void checkPinNecessary()
    {
        boolean isPinNecessary = NovoPresenterActivity.m_commTask.getPinNeccesary();
        if(isPinNecessary)
        {
            connected_pin_status.setVisibility(View.INVISIBLE);
        }
        else
        {
            connected_pin_status.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The user is host when the host user ID equals this user's ID. The PIN status icon is updated
     * as a side effect and is left alone when it is null.
     */
    protected boolean checkIfIsHost()
    {
        boolean bIsHost = false;
        int host_id = NovoPresenterActivity.m_commTask.getHostUser();
        int my_id = NovoPresenterActivity.m_commTask.getMyUserID();
        System.out.println("hostUser id:" + NovoPresenterActivity.m_commTask.getHostUser());
        System.out.println("myUser id:" + NovoPresenterActivity.m_commTask.getMyUserID());
        if(host_id == my_id)
        {
            System.out.println("is host");
            bIsHost = true;

            if(connected_pin_status != null)
            {
                // Receivers below version 2.4 always show the PIN status to the host; from 2.4 on
                // it depends on whether the receiver requires a PIN.
                if(NovoPresenterActivity.m_commTask.double_rva_version < 2.4)
                {
                    connected_pin_status.setVisibility(View.VISIBLE);
                }
                else
                    checkPinNecessary();
            }
        }
        else
        {
            System.out.println("not host");

            if(connected_pin_status != null)
                connected_pin_status.setVisibility(View.INVISIBLE);
        }
        return bIsHost;
    }

    /**
     * Stores whether to keep reminding; commit writes synchronously.
     */
    private void saveRemindDownloadNovoConnectApp(boolean b)
    {
        Log.i("BaseDocumentActivity", "saveRemindDownloadNovoConnectApp b:" + b);
        SharedPreferences settings = this.getSharedPreferences("CONNECTED_INFO", MODE_PRIVATE);
        Editor PE = settings.edit();
        PE.putBoolean("RemindDownloadNovoConnectApp", b);
        PE.commit();
    }

    public boolean getRemindDownloadNovoConnectApp()
    {
        SharedPreferences settings = this.getSharedPreferences("CONNECTED_INFO", MODE_PRIVATE);
        // Defaults to true, so the reminder shows until the user turns it off.
        return settings.getBoolean("RemindDownloadNovoConnectApp", true);
    }

    private void showDownloadNovoConnectAppDialog(final String url)
    {
        final Dialog download_novoconnect_app_dialog = new Dialog(this, R.style.share_note_style);
        download_novoconnect_app_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        download_novoconnect_app_dialog.setContentView(R.layout.download_novoconnect_app_dialog);
        download_novoconnect_app_dialog.show();

        final CheckBox checkBox_remind = (CheckBox)download_novoconnect_app_dialog.findViewById(R.id.checkBox_remind);

        TextView text_download = (TextView)download_novoconnect_app_dialog.findViewById(R.id.text_download);

        String download_novoconnect_app = getResources().getString(R.string.download_novoconnect_app);
        Log.i("BaseDocumentActivity", "download_novoconnect_app:" + download_novoconnect_app);
        text_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_novoconnect_app_dialog.dismiss();
                // A checked box stores false, so the reminder stops. The text link and the Go
                // button act alike.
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
                // Closing still saves the checkbox choice but does not open the page.
                saveRemindDownloadNovoConnectApp(!checkBox_remind.isChecked());
            }
        });
    }

    /**
     * Retries refreshProjection up to 5 times, one second apart, and stops at the first success.
     * The toast shows once, on the fifth attempt, even if that attempt succeeded. Each attempt is
     * posted on m_msgHandler, so the calling thread is not blocked.
     */
    private void projectImage()
    {
        final int MaxCount = 5;
        m_msgHandler.postDelayed(new Runnable() {
            int count = 0;

            @Override
            public void run() {
                boolean bSucceed = refreshProjection();
                count++;
                Log.i("BaseDocumentActivity", "m_msgHandler -> bSucceed = " + bSucceed + " count=" + count);
                if (count == MaxCount) {
                    Toast.makeText(BaseDocumentActivity.this, "Failed to refresh the projection!", Toast.LENGTH_SHORT).show();
                }
                if (!bSucceed && count < MaxCount) {
                    m_msgHandler.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }

    private void startFullScreenMirror()
    {
        // Starts only when no encoder task is running and a connection exists, so a second call
        // does not start a second capture.
        if(NovoPresenterActivity.m_encoderAsyncTask == null && NovoPresenterActivity.isConnected)
        {
            MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Set here, before the version branches, so that a split-screen restart is blocked
                // while this request is pending.
                m_is_show_mirror_permission = true;
                Log.i("BaseDocumentActivity", "show mirror permission dialog 1");
                // Each branch sends the screen resolution, opens the data connection and sends the
                // first data before the capture permission is asked, in that order; which device
                // and minimum receiver version opens it differs per branch.
                if(NovoConstant.isNovoTouch() && (NovoPresenterActivity.m_commTask.double_rva_version >= 3.0)) {
                    NovoPresenterActivity.m_commTask.sendScreenResolution();
                    NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
                    NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
                }
                else if(NovoConstant.isNovoTouch_NT1001())
                {
                    NovoPresenterActivity.m_commTask.sendScreenResolution();
                    NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
                    NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
                }
                else if(NovoConstant.isX900() && (NovoPresenterActivity.m_commTask.double_rva_version >= 3.0))
                {
                    NovoPresenterActivity.m_commTask.sendScreenResolution();
                    NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
                    NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
                }
                else if(NovoConstant.isNovoPro2() && (NovoPresenterActivity.m_commTask.double_rva_version >= 2.7))
                {
                    NovoPresenterActivity.m_commTask.sendScreenResolution();
                    NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
                    NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
                }
                else if(NovoConstant.isB100() && (NovoPresenterActivity.m_commTask.double_rva_version >= 3.0))
                {
                    NovoPresenterActivity.m_commTask.sendScreenResolution();
                    NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
                    NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
                }
                else if(NovoConstant.isNovoVue() && (NovoPresenterActivity.m_commTask.double_rva_version >= 3.1))
                {
                    NovoPresenterActivity.m_commTask.sendScreenResolution();
                    NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
                    NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
                }
                //显示一个给Media Projection服务的权限对话框，并且开始截屏功能
                startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 10);
            }
        }
    }

    private void switchMirrorSize()
    {
        Log.i("BaseDocumentActivity", "switchMirrorSize " + NovoPresenterActivity.m_can_switch_mirror_size);
        if(!NovoPresenterActivity.m_can_switch_mirror_size)
            return;
        if(!NovoConstant.isSupportMirror())
            return;

        // only devices and receiver versions that support switching the mirror size go on
        if(!NovoConstant.isNovoTouch() && !NovoConstant.isNovoTouch_NT1001()
                && !(NovoConstant.isX900() && (NovoPresenterActivity.m_commTask.double_rva_version >= 3.0))
                && !(NovoConstant.isNovoPro2() && (NovoPresenterActivity.m_commTask.double_rva_version >= 2.7))
                && !(NovoConstant.isB100() && (NovoPresenterActivity.m_commTask.double_rva_version >= 3.0))
                && !(NovoPresenterActivity.m_commTask.double_rva_version >= 3.1)
                && !(NovoPresenterActivity.m_commTask.double_rva_version >= 2.6 && NovoPresenterActivity.m_commTask.double_rva_version < 3.0))
            return;

        if(NovoConstant.isPresenter())
        {
            int presenter_count = NovoPresenterActivity.m_commTask.getPresenterCount();

            Log.i("BaseDocumentActivity", "handle MODERATOR_VIEWER_STATE_CHANGE presenter_count:" + presenter_count + " m_presenter_count:" + NovoPresenterActivity.m_presenter_count);

            if((NovoConstant.isNovoTouch() && (NovoPresenterActivity.m_commTask.double_rva_version >= 3.0))
                    || NovoConstant.isNovoTouch_NT1001()
                    || (NovoConstant.isX900() && (NovoPresenterActivity.m_commTask.double_rva_version >= 3.0))
                    || (NovoConstant.isB100() && (NovoPresenterActivity.m_commTask.double_rva_version >= 3.0))
                    || (NovoConstant.isNovoPro2() && (NovoPresenterActivity.m_commTask.double_rva_version >= 2.7))
                    || (NovoConstant.isNovoVue() && (NovoPresenterActivity.m_commTask.double_rva_version >= 3.1)))
            {
                // Counts of 3 and 4 are treated as the same layout, so moving between them does
                // not restart the mirror; any other change from a known previous count (non-zero)
                // does.
                if(NovoPresenterActivity.m_presenter_count != 0 && presenter_count != NovoPresenterActivity.m_presenter_count
                        && !((presenter_count == 3) && (NovoPresenterActivity.m_presenter_count == 4))
                        && !((presenter_count == 4) && (NovoPresenterActivity.m_presenter_count == 3)))//区分非全屏和全屏
                {
                    // The data thread is marked as switching before the projection is stopped, and
                    // the three timestamps are reset to the same moment before the new capture is
                    // requested.
                    NovoPresenterActivity.m_commTask.m_dataThread.setSwitching(true);
                    NovoPresenterActivity.stopMediaProjection();
                    Log.i("BaseDocumentActivity", "startSplitScreenMirror 1");
                    bringApplicationToFront();
                    NovoPresenterActivity.m_viewer_switch_time = System.currentTimeMillis();
                    NovoPresenterActivity.m_viewer_release_time = System.currentTimeMillis();
                    NovoPresenterActivity.m_viewer_started_time = System.currentTimeMillis();
                    startSplitScreenMirror();
                }
            }
            else if(presenter_count > 1 && NovoPresenterActivity.m_presenter_count != 0
                    && presenter_count != NovoPresenterActivity.m_presenter_count
                    && !((presenter_count == 3) && (NovoPresenterActivity.m_presenter_count == 4))
                    && !((presenter_count == 4) && (NovoPresenterActivity.m_presenter_count == 3)))
            {
                if(NovoConstant.isNovoTouch() || NovoConstant.isNovoTouch_NT1001()
                        || (NovoConstant.isX900() && (NovoPresenterActivity.m_commTask.double_rva_version >= 3.0))
                        || (NovoConstant.isB100() && (NovoPresenterActivity.m_commTask.double_rva_version >= 3.0))
                        || (NovoConstant.isNovoPro2() && (NovoPresenterActivity.m_commTask.double_rva_version >= 2.7))
                        || (((NovoPresenterActivity.m_commTask.double_rva_version >= 3.1)
                            || (NovoPresenterActivity.m_commTask.double_rva_version >= 2.6 && NovoPresenterActivity.m_commTask.double_rva_version < 3.0))
                            && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)))
                {
                    NovoPresenterActivity.m_commTask.m_dataThread.setSwitching(true);
                    NovoPresenterActivity.stopMediaProjection();
                    Log.i("BaseDocumentActivity", "startSplitScreenMirror 2");
                    bringApplicationToFront();
                    NovoPresenterActivity.m_viewer_switch_time = System.currentTimeMillis();
                    NovoPresenterActivity.m_viewer_release_time = System.currentTimeMillis();
                    NovoPresenterActivity.m_viewer_started_time = System.currentTimeMillis();
                    startSplitScreenMirror();
                }
            }

            // The count is stored after every call, even when no switch happened, so the next call
            // compares against the latest value; a stored 0 means no earlier count and blocks the
            // first switch.
            NovoPresenterActivity.m_presenter_count = presenter_count;
        }
    }

    private void startSplitScreenMirror()
    {
        if(NovoConstant.isNovoTouchD1() && (!NovoPresenterActivity.isFullScreen))
        {
            Log.i("BaseDocumentActivity", "startSplitScreenMirror isNovoTouchD1 isFullScreen false");
            return;
        }
        if(!NovoConstant.isSupportMirror())
            return;
        MediaProjectionManager mediaProjectionManager = (MediaProjectionManager)getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // The flag is set just before a permission request, so a request already under way is not
        // repeated; below LOLLIPOP there is no MediaProjection, so nothing is done.
        if(m_is_show_mirror_permission || (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP))
            return;

        if(NovoConstant.isNovoTouch() && (NovoPresenterActivity.m_commTask.double_rva_version >= 3.0)) {
            NovoPresenterActivity.m_commTask.sendScreenResolution();
            NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
            NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
        }
        else if(NovoConstant.isNovoTouch_NT1001())
        {
            NovoPresenterActivity.m_commTask.sendScreenResolution();
            NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
            NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
        }
        else if(NovoConstant.isX900() && (NovoPresenterActivity.m_commTask.double_rva_version >= 3.0))
        {
            NovoPresenterActivity.m_commTask.sendScreenResolution();
            NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
            NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
        }
        else if(NovoConstant.isNovoPro2() && (NovoPresenterActivity.m_commTask.double_rva_version >= 2.7))
        {
            NovoPresenterActivity.m_commTask.sendScreenResolution();
            NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
            NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
        }
        else if(NovoConstant.isB100() && (NovoPresenterActivity.m_commTask.double_rva_version >= 3.0))
        {
            NovoPresenterActivity.m_commTask.sendScreenResolution();
            NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
            NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
        }
        else if(NovoConstant.isNovoVue() && (NovoPresenterActivity.m_commTask.double_rva_version >= 3.1))
        {
            NovoPresenterActivity.m_commTask.sendScreenResolution();
            NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
            NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
        }
        //显示一个给Media Projection服务的权限对话框，并且开始截屏功能
        m_is_show_mirror_permission = true;
        // Request code 9 is for the split-screen restart and 10 for the first full-screen start,
        // so the result handler can tell the two apart.
        startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 9);
    }


    public void fillIpPin(String lan_ip, String pin)
    {
        input_ip.setText(lan_ip);
        input_pin.setText(pin);
    }

    protected void disconnectForError()
    {
        if(NovoPresenterActivity.bTablet)
        {
            NovoPresenterActivity.isShowConnectionLayout = false;
            updateLayout();
            // Setting count to 7 and removing the pending connect runnable ends the connect retry
            // loop; this is done only on tablets.
            count = 7;
            connectHandler.removeCallbacks(connect_runnable);
        }
    }

    protected void receiveScreenshot(Bitmap bitmap, int id)
    {
        // bmpDraw is not used after this line.
        BitmapDrawable bmpDraw = new BitmapDrawable(bitmap);

        if(NovoPresenterActivity.getTitlebarUserList() != null)
        {
            NovoPresenterActivity.getTitlebarUserList().setPreviewImage(bitmap, id);
        }

        if(NovoPresenterActivity.bTablet)
        {
            System.out.println("set preview");
            refreshProjection();
        }
    }

    protected void showServerBusyDialog()
    {
        // The busy dialog replaces the status-query dialog only while the query dialog is showing;
        // otherwise nothing is shown.
        if(query_server_status_dialog.isShowing())
        {
            query_server_status_dialog.dismiss();
            server_busy_dialog.show();
        }
    }

    protected void showReceivedFileDialogOrNotification()
    {
        // When isLock is set, a temporary popup is shown instead of the dialog.
        if(!NovoPresenterActivity.isLock)
            receivedFileDialog.show();
        else
        {
            showReceivedFileNotification();
        }
    }

    private void showReceivedFileNotification()
    {
        download_notification.showAtLocation(office_layout, Gravity.LEFT | Gravity.TOP, 0, 0);
        // The popup is dismissed after 5 seconds by a Handler on the calling thread's looper.
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                download_notification.dismiss();
            }
        }, 5000);
    }

    protected void showNotInGroupDialog()
    {
        // The check keeps the dialog from being shown twice; a null dialog is skipped.
        if(not_in_group_dialog != null && (!not_in_group_dialog.isShowing()))
        {
            NovoPresenterActivity.isShowConnectionLayout = false;
            updateLayout();
            not_in_group_dialog.show();
        }
    }
    public IpInfo ipInfo;

    private Dialog version_not_match_dialog;

    public IpInfo fillConnectionInfo(String decodedData) {
        Log.i("BaseDocumentActivity", "decodedData:" + decodedData);
        // Split up front because the version test below reads the last ';' field; in the http case
        // this result is replaced by the '&' split.
        String[] con_info = decodedData.split(";");
        IpInfo ipInfo = new IpInfo();
        if (decodedData.startsWith("http://") || decodedData.startsWith("https://")) {
            int parameterStartPosition = decodedData.indexOf("?");
            // A link with no '?', or with '?' as its first character, matches nothing here, so the
            // IpInfo comes back with its defaults and the inputs stay as they were.
            if (parameterStartPosition > 0) {
                // query string fields are separated by '&'
                String parameterString = decodedData.substring(parameterStartPosition + 1);
                Log.i("BaseDocumentActivity", "parameterString:" + parameterString);
                con_info = parameterString.split("&");

                // Fields are read by position, not by name, so the query must list them in the
                // order SSID, WiFi_IP, LAN_IP, USB_IP, pin. A missing or reordered field gives a
                // wrong value or an ArrayIndexOutOfBoundsException.
                if (parameterString.contains("WiFi_IP")
                        && parameterString.contains("LAN_IP")
                        && parameterString.contains("USB_IP")) {
                    Log.i("BaseDocumentActivity", "fillConnectionInfo if 1");
                    // Each substring offset drops a fixed-length "name=" prefix, for example 8 for
                    // "WiFi_IP=" and 7 for "LAN_IP=" or "USB_IP=". A shorter field throws
                    // StringIndexOutOfBoundsException.
                    String SSID = con_info[0].substring(5);
                    String wifi_ip = con_info[1].substring(8);
                    String lan_ip = con_info[2].substring(7);
                    String usb_ip = con_info[3].substring(7);
                    String pin = con_info[4].substring(4);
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
                    Log.i("BaseDocumentActivity", "fillConnectionInfo if 1 SSID:" + SSID
                            + " wifi_ip:" + wifi_ip + " lan_ip:" + lan_ip
                            + " usb_ip:" + usb_ip + " pin:" + pin);
                }
                else if (parameterString.contains("WiFi_IP")
                        && !parameterString.contains("LAN_IP")
                        && parameterString.contains("USB_IP")) {
                    Log.i("BaseDocumentActivity", "fillConnectionInfo if 2");
                    String SSID = con_info[0].substring(5);
                    String wifi_ip = con_info[1].substring(8);
                    String usb_ip = con_info[2].substring(7);
                    String pin = con_info[3].substring(4);
                    if (wifi_ip.equals("0.0.0.0")) {
                        input_ip.setText(usb_ip);
                    } else {
                        input_ip.setText(wifi_ip);
                    }
                    input_pin.setText(pin);
                    ipInfo.wifi_ip = wifi_ip;
                    ipInfo.usb_ip = usb_ip;
                    ipInfo.pin = pin;
                    Log.i("BaseDocumentActivity", "fillConnectionInfo if 2 SSID:" + SSID
                            + " wifi_ip:" + wifi_ip + " usb_ip:" + usb_ip
                            + " pin:" + pin);
                }
                else if (parameterString.contains("WiFi_IP")
                        && parameterString.contains("LAN_IP")
                        && !parameterString.contains("USB_IP")) {
                    Log.i("BaseDocumentActivity", "fillConnectionInfo if 3");
                    String SSID = con_info[0].substring(5);
                    String wifi_ip = con_info[1].substring(8);
                    String lan_ip = con_info[2].substring(7);
                    String pin = con_info[3].substring(4);
                    if (wifi_ip.equals("0.0.0.0")) {
                        input_ip.setText(lan_ip);
                    } else {
                        input_ip.setText(wifi_ip);
                    }
                    input_pin.setText(pin);
                    ipInfo.wifi_ip = wifi_ip;
                    ipInfo.lan_ip = lan_ip;
                    ipInfo.pin = pin;
                    Log.i("BaseDocumentActivity", "SSID:" + SSID + " IP:" + wifi_ip + " pin:"
                            + pin);
                }
                else if (parameterString.contains("WiFi_IP")
                        && !parameterString.contains("LAN_IP")
                        && !parameterString.contains("USB_IP")) {
                    // With only a wifi address present, the name of the second field varies, so a
                    // field holding "WiFi" drops 8 characters and any other drops 3.
                    Log.i("BaseDocumentActivity", "fillConnectionInfo if 4");
                    String SSID = con_info[0].substring(5);
                    String ip;
                    if (con_info[1].contains("WiFi")) {
                        ip = con_info[1].substring(8);
                    } else {
                        ip = con_info[1].substring(3);
                    }
                    String pin = con_info[2].substring(4);
                    input_ip.setText(ip);
                    input_pin.setText(pin);
                    ipInfo.lan_ip = "0.0.0.0";
                    ipInfo.wifi_ip = ip;
                    ipInfo.pin = pin;
                    Log.i("BaseDocumentActivity", "SSID:" + SSID + " IP:" + ip + " pin:" + pin);
                }
                else if (!parameterString.contains("WiFi_IP")
                        && parameterString.contains("LAN_IP")
                        && !parameterString.contains("USB_IP")) {
                    Log.i("BaseDocumentActivity", "fillConnectionInfo if 5");
                    String lan_ip = con_info[0].substring(7);
                    String pin = con_info[1].substring(4);
                    input_ip.setText(lan_ip);
                    input_pin.setText(pin);
                    ipInfo.lan_ip = lan_ip;
                    ipInfo.wifi_ip = "0.0.0.0";
                    ipInfo.pin = pin;
                }
                else if (!parameterString.contains("WiFi_IP")
                        && !parameterString.contains("LAN_IP")
                        && parameterString.contains("USB_IP")) {
                    Log.i("BaseDocumentActivity", "fillConnectionInfo if 6");
                    String usb_ip = con_info[0].substring(7);
                    String pin = con_info[1].substring(4);
                    input_ip.setText(usb_ip);
                    input_pin.setText(pin);
                    ipInfo.usb_ip = usb_ip;
                    ipInfo.wifi_ip = "0.0.0.0";
                    ipInfo.pin = pin;
                }
                else if (!parameterString.contains("WiFi_IP")
                        && parameterString.contains("LAN_IP")
                        && parameterString.contains("USB_IP")) {
                    Log.i("BaseDocumentActivity", "fillConnectionInfo if 7");
                    String lan_ip = con_info[0].substring(7);
                    String usb_ip = con_info[1].substring(7);
                    String pin = con_info[2].substring(4);
                    input_ip.setText(lan_ip);
                    input_pin.setText(pin);
                    ipInfo.lan_ip = lan_ip;
                    ipInfo.usb_ip = usb_ip;
                    ipInfo.pin = pin;
                }
            }
        } else if (con_info[con_info.length - 1].contains("v1.")
                || con_info[con_info.length - 1].contains("v2.")) {
            // ';'-separated fields ending with a version
            if (con_info != null && con_info.length == 3) {
                String lan_ip = con_info[0].substring(7);
                String pin = con_info[1].substring(4);
                input_ip.setText(lan_ip);
                input_pin.setText(pin);
                ipInfo.lan_ip = lan_ip;
                ipInfo.wifi_ip = "0.0.0.0";
                ipInfo.pin = pin;
            }
            // In the 4-field layout the fields are SSID, address, pin and version.
            if (con_info != null && con_info.length == 4) {
                String SSID = con_info[0].substring(5);
                String ip;
                if (con_info[1].contains("WiFi")) {
                    ip = con_info[1].substring(8);
                } else {
                    ip = con_info[1].substring(3);
                }
                String pin = con_info[2].substring(4);
                input_ip.setText(ip);
                input_pin.setText(pin);
                ipInfo.lan_ip = "0.0.0.0";
                ipInfo.wifi_ip = ip;
                ipInfo.pin = pin;
                Log.i("BaseDocumentActivity", "SSID:" + SSID + " IP:" + ip + " pin:" + pin);
            }
            else if (con_info != null && con_info.length == 5) {
                String SSID = con_info[0].substring(5);
                String wifi_ip = con_info[1].substring(8);
                String lan_ip = con_info[2].substring(7);
                String pin = con_info[3].substring(4);
                if (wifi_ip.equals("0.0.0.0")) {
                    input_ip.setText(lan_ip);
                } else {
                    input_ip.setText(wifi_ip);
                }
                input_pin.setText(pin);
                ipInfo.wifi_ip = wifi_ip;
                ipInfo.lan_ip = lan_ip;
                ipInfo.pin = pin;
                Log.i("BaseDocumentActivity", "SSID:" + SSID + " IP:" + wifi_ip + " pin:" + pin);
            }
        }
        else {
            // Always reads field 0 with a 5-character prefix removed, so any text shorter than 5
            // characters throws here before the length checks below are reached.
            String SSID = con_info[0].substring(5);
            String ip = "";
            if (con_info != null && con_info.length > 1) {
                if (con_info[1].contains("WiFi")) {
                    ip = con_info[1].substring(8);
                } else {
                    ip = con_info[1].substring(3);
                }
            }
            String pin = "";
            if (con_info != null && con_info.length > 2) {
                pin = con_info[2].substring(4);
            }
            input_ip.setText(ip);
            input_pin.setText(pin);
            ipInfo.wifi_ip = ip;
            ipInfo.lan_ip = "0.0.0.0";
            ipInfo.pin = pin;
            Log.i("BaseDocumentActivity", "SSID:" + SSID + " IP:" + ip + " pin:" + pin);
        }
        return ipInfo;
    }

    private class OnDecoded implements CaptureHandler.OnDecodedCallback {

        @Override
        public void onDecoded(String decodedData) {

            System.out.println("toast 1");
            // Only links naming Projection.htm are treated as connection codes. Anything else
            // shows a toast and switches to manual input.
            if (decodedData.startsWith("http") && decodedData.contains("Projection.htm")) {
                if (cameraManager != null) {
                    // The preview is stopped on its own thread so the decode callback is not held
                    // up by the camera call.
                    new Thread() {
                        @Override
                        public void run() {
                            cameraManager.stopPreview();
                        }
                    }.start();
                }
                // Stored in the field, not a local, because second_connection_runnable and the
                // dialogs read ipInfo later.
                ipInfo = fillConnectionInfo(decodedData);
                NovoPresenterActivity.connectFrom = 1;
                Log.i("BaseDocumentActivity", "ipInfo.lan_ip:" + ipInfo.lan_ip);
                // only one network
                if ((!ipInfo.wifi_ip.equals("0.0.0.0") && ipInfo.lan_ip.equals("0.0.0.0") && ipInfo.usb_ip.equals("0.0.0.0"))
                        || (!ipInfo.lan_ip.equals("0.0.0.0") && ipInfo.wifi_ip.equals("0.0.0.0") && ipInfo.usb_ip.equals("0.0.0.0"))
                        || (!ipInfo.usb_ip.equals("0.0.0.0") && ipInfo.wifi_ip.equals("0.0.0.0") && ipInfo.lan_ip.equals("0.0.0.0"))) {
                    Log.i("BaseDocumentActivity", "handleDecodeData only one network");
                    click_connect();
                }
                // two or three network
                else {
                    Log.i("BaseDocumentActivity", "handleDecodeData two network");
                    if (!ipInfo.lan_ip.equals("0.0.0.0")) {
                        fillIpPin(ipInfo.lan_ip, ipInfo.pin);
                    } else if (!ipInfo.usb_ip.equals("0.0.0.0")) {
                        fillIpPin(ipInfo.usb_ip, ipInfo.pin);
                    }
                    click_connect();
                    secondConnectionHandler.postDelayed(second_connection_runnable, 5000);
                }
            } else {
                Toast.makeText(BaseDocumentActivity.this, R.string.qrcode_is_not_a_valid_url, Toast.LENGTH_SHORT).show();
                con_input_method.performClick();
            }
        }
    }

    /**
     * An empty input is never inserted, but if queryIp reports an existing row for it, that row is
     * still updated. The static sorted list is refreshed in both cases so other screens see the
     * new order.
     */
    protected void saveIpToDB() {
        Log.i("BaseDocumentActivity", "ipput_ip:" + input_ip.getText());
        String ip = input_ip.getText().toString();
        long time = System.currentTimeMillis();
        if (myIpDB.queryIp(ip) == 0) {
            Log.i("BaseDocumentActivity", "insert ip " + ip + " at time " + time);
            if (ip.length() > 0)
                myIpDB.insert(ip, time);
        } else {
            Log.i("BaseDocumentActivity", "update ip " + ip + " at time " + time);
            myIpDB.update(ip, time);
        }
        NovoPresenterActivity.connectedIpInDB = myIpDB.getSortedIpInDB();
    }

    /**
     * A null manager is fetched here. The value is written under the key "connected_ssid", which
     * is not the "ssid" key that WifiReceiver reads from "CONNECTED_INFO".
     */
    private void saveConnectedSSID(WifiManager m_wifiMgr) {
        if (m_wifiMgr == null)
            m_wifiMgr = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        SharedPreferences.Editor PE = settings.edit();
        PE.putString("connected_ssid", m_wifiMgr.getConnectionInfo().getSSID());
        PE.commit();
        System.out.println("save connected_ssid:" + m_wifiMgr.getConnectionInfo().getSSID());
    }

    protected void showVersionNotMatchDialog() {
        if (!version_not_match_dialog.isShowing()) {
            version_not_match_dialog.show();
        }
    }

    /**
     * Clearing isReconnectSuccess before the dialog shows lets other code tell that a reconnect is
     * pending. The isShowing guard stops repeated broadcasts from stacking dialogs.
     */
    protected void showReconnectionDialog() {
        Log.i("BaseDocumentActivity", "showReconnectionDialog");
        isReconnectSuccess = false;
        if (!reconnection_dialog.isShowing()) {
            reconnection_dialog.show();
        }
    }

    protected void showAcceptHostPresenterDialog() {
        if (NovoPresenterActivity.isConnected && NovoPresenterActivity.m_commTask != null && NovoPresenterActivity.m_commTask.nvc_model != null) {
            // The countdown text is shown only for the model and version combinations listed.
            // Everything else hides it, while the dialog itself is still shown.
            if (CommTask.getModel() == 1 || NovoConstant.isB100() || (((CommTask.getModel() == 0 || CommTask.getModel() == 2) && (CommTask.double_rva_version >= 2.5)) || (NovoConstant.isNovoCast() && (CommTask.double_rva_version >= 3.0)))) {
                count_down_second_text.setVisibility(View.VISIBLE);
            } else {
                count_down_second_text.setVisibility(View.GONE);
            }
            if (!accept_host_presenter_dialog.isShowing()) {
                // While paused, the activity is brought forward first so the accept dialog is
                // visible to the user.
                if (isOnPause) {
                    bringApplicationToFront();
                }
                accept_host_presenter_dialog.show();
            }
        }
    }

    private void bringApplicationToFront() {
        KeyguardManager myKeyManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        // Nothing happens while the keyguard blocks input, so the dialog is not pushed above the
        // lock screen.
        if (!myKeyManager.inKeyguardRestrictedInputMode()) {
            Log.d("TAG", "====Bringging Application to Front====");

            Intent notificationIntent = new Intent(this, BaseDocumentActivity.class);
            // CLEAR_TOP together with SINGLE_TOP reuses the running instance instead of stacking a
            // new one.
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
    }

    public void showRequestIsAccepted() {
        // Edition 1 always shows the dialog. Edition 2 shows it only when accept_role equals HOST,
        // which is 1.
        if (NovoPresenterActivity.isConnected && (NovoPresenterActivity.g_is_edition == 1 || (NovoPresenterActivity.g_is_edition == 2 && accept_role == HOST))) {
            if (!request_accepted_dialog.isShowing()) {
                request_accepted_dialog.show();
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Log.i("D", "onProgressChanged:" + progress);
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Log.i("D", "onStartTrackingTouch");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Log.i("D", "onStopTrackingTouch");
        // Scrolling waits until the drag ends; currentY is expected to have been set elsewhere by
        // then.
        docViewController.scrollTo(0, currentY, true);
    }
    public long screen_off_time;
    public class ScreenReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                // This logs the previous off time, because the field is updated on the next line.
                Log.e("D", "ACTION_SCREEN_OFF screen_off_time:" + screen_off_time);
                screen_off_time = System.currentTimeMillis();
                // on a tablet, disconnect when the screen turns off
                if (NovoPresenterActivity.bTablet && NovoPresenterActivity.isConnected) {
                    click_disconnect();
                }
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                screen_on_time = System.currentTimeMillis();
                Log.e("D", "ACTION_SCREEN_ON screen_on_time:" + screen_on_time);
            }
        }
    }
    public class WifiReceiver extends BroadcastReceiver {

        private SharedPreferences settings;

        @Override
        public void onReceive(Context context, Intent intent) {
            m_wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // getSSID may come back wrapped in quotes, and it is compared as-is with the stored
            // value.
            String ssid = m_wifiMgr.getConnectionInfo().getSSID();
            System.out.println("current ssid:" + ssid);
            settings = context.getSharedPreferences("CONNECTED_INFO", Context.MODE_PRIVATE);
            String previous_ssid = settings.getString("ssid", "");
            System.out.println("previous_ssid:" + previous_ssid);
            System.out.println("bChangeWifi:" + NovoPresenterActivity.bChangeWifi);
            System.out.println("novo");
            String ip_string = NovoConstant.getWifiIpAddress();
            System.out.println("ip_string:" + ip_string);
            // wifi address lost while connected
            if (ip_string.equals("0.0.0.0") && NovoPresenterActivity.isConnected) {
                showReconnectionDialog();
            }
            // connected to a different wifi
            if (ssid != null && ssid.length() > 0 && !ssid.equals(previous_ssid) && !ip_string.equals("0.0.0.0")) {
                if (NovoPresenterActivity.isConnected) {
                    showReconnectionDialog();
                }
                NovoPresenterActivity.m_wifi_mac_byte_array = NovoConstant.getWifiMac(BaseDocumentActivity.this);
                NovoPresenterActivity.bChangeWifi = true;
                saveSSID(m_wifiMgr);
            }
            // rescan devices on the new wifi
            if (NovoPresenterActivity.bChangeWifi) {
                Log.e("BaseDocumentActivity", "save new wifi");
                if (NovoPresenterActivity.m_commTask != null) {
                    NovoPresenterActivity.m_commTask.set_wifi_mgr(m_wifiMgr);
                    NovoPresenterActivity.m_commTask.rescan();
                    NovoPresenterActivity.bChangeWifi = false;
                }
            }

        }

    }
}
