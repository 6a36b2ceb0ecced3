package com.lanrobex.sdk.demo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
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
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.apps.markers.MarkersActivity;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.ClientRecord;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.blocks.UploadData;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.photo.IpRoom;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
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
			case 1:{
				Log.i("BaseDocumentActivity", "switchMirrorSize 2");
				break;
			}
			case 2:{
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
						NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(4, userID, screenNumber);
					}
				}else if(NovoPresenterActivity.g_is_edition == 4){
					Log.e("BaseDocumentActivity", "NovoPresenterActivity.g_is_edition==NovoPresenterActivity.EDUCATION_1_3");
					if (acceptRole == PRESENTER){
						Log.e("BaseDocumentActivity", "send cmd VIEWER_APPROVED with userID:"+userID+", screenNumber:"+screenNumber);
						NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(4, userID, screenNumber);
					}
				}
				break;
			}
			case 3:
			case 9:{
				if(msg.what == 9){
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
			case 4:
			case 10:{
				screenNumber = msg.arg1;
				userID = msg.arg2;
				if(NovoPresenterActivity.userAdapter != null){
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
				if(msg.what == 10){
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
			case 6:{
				if(CommTask.double_rva_version >= 2.5 && Build.VERSION.SDK_INT >= 21){
					NovoPresenterActivity.stopMediaProjection();
				}
				NovoPresenterActivity.m_viewer_release_time = System.currentTimeMillis();
				NovoPresenterActivity.play_pause_state = 62;
				if(NovoPresenterActivity.bTablet){
					titlebar_play_pause.setVisibility(View.INVISIBLE);
				}
				break;
			}
			case 8:{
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
			case 13:{
				NovoPresenterActivity.m_presenter_count = NovoPresenterActivity.m_commTask.getPresenterCount();
				Log.e("BaseDocumentActivity", "handle MODERATOR_VIEWER_REQUEST m_presenter_count:"+NovoPresenterActivity.m_presenter_count);
				break;
			}
			case 19:
			case 29:
			case 30:
			case 1000:{
				boolean bUploadingToRva = NovoPresenterActivity.m_commTask.get_bUploadingToRva();
				Log.i("BaseDocumentActivity", "handle UPDATE_USER_LIST bUploadingToRva:"+bUploadingToRva);
				if(bUploadingToRva){
					Log.i("BaseDocumentActivity", "handle UPDATE_USER_LIST NovoPresenterActivity.m_commTask.get_total_sending_user_count():"+NovoPresenterActivity.m_commTask.get_total_sending_user_count());
					updateUploadingProgress(100, NovoPresenterActivity.finish_user_count, NovoPresenterActivity.m_commTask.get_total_sending_user_count());
				}
				NovoPresenterActivity.presenters = NovoPresenterActivity.m_commTask.getPresenters();
				local_user = settings.getString("input_name", "");
				NovoPresenterActivity.one_presenter = NovoPresenterActivity.m_commTask.getOnePresenter();
				if(msg.what == 29){
					NovoPresenterActivity.isFullScreen = false;
					if(NovoConstant.isSupportMirror()){
						startSplitScreenMirror();
					}
				}else if(msg.what == 30){
					NovoPresenterActivity.isFullScreen = true;
				}else if(msg.what == 19){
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
								if(state == 26){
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
				if(msg.what == 19 && msg.arg1 == 1){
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
				if(TitlebarUserListLayout.getGroupType() == 1 && NovoPresenterActivity.group_record != null){
					NovoConstant.updateGroupRecord();
				}
				updateLayout();
				if(NovoPresenterActivity.getTitlebarUserList() != null){
					if(msg.what == 1000 && msg.obj != null){
						switch(msg.arg1){
						case 0:
							NovoPresenterActivity.getTitlebarUserList().updateAfterAdd((ClientRecord) msg.obj);
							if(NovoPresenterActivity.group_record != null && ((ClientRecord) msg.obj).device_type == 14){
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
			case 23:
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
			case 27:{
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
			case 32:
				if(accept_host_presenter_dialog.isShowing()){
					accept_host_presenter_dialog.dismiss();
				}
				if(NovoPresenterActivity.getTitlebarUserList() != null){
					NovoPresenterActivity.getTitlebarUserList().hideResponseDialog();
					NovoPresenterActivity.getTitlebarUserList().resetTimeOutQuad();
				}
				break;
			case 34:{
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
			case 35:
				if(NovoPresenterActivity.isConnected){
					switch(msg.arg1){
					case 3:
						Log.i("BaseDocumentActivity", "handle SESSION_LOCK_UNLOCK_STATUS.REMOVE_SESSION_SUCCESS");
						NovoPresenterActivity.isSessionLocked = false;
						break;
					case 5:
						NovoPresenterActivity.isSessionLocked = true;
						TitlebarUserListLayout.setGroupType(1);
						NovoPresenterActivity.group_record = (ArrayList<ClientRecord>) NovoPresenterActivity.m_commTask.getClientRecord().clone();
						if(NovoPresenterActivity.getTitlebarUserList() != null){
							NovoPresenterActivity.getTitlebarUserList().setClientList(NovoPresenterActivity.group_record);
						}
						break;
					case 6:
						NovoPresenterActivity.isSessionLocked = false;
						TitlebarUserListLayout.setGroupType(0);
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
			case 36:{
				Log.i("BaseDocumentActivity", "handle CLIENT_REMOVE");
				Log.i("BaseDocumentActivity", "switchMirrorSize 3");
				int arg1 = msg.arg1;
				if(arg1 == 1){
					m_switch_mirror_size_handler.removeCallbacks(m_switch_mirror_size_runnable);
					m_switch_mirror_size_handler.postDelayed(m_switch_mirror_size_runnable, 300);
				}
				break;
			}
			case 39:{
				int status_code = msg.arg1;
				switch(status_code){
				case 0:
					Log.i("BaseDocumentActivity", "SET_DEVICE_IDLE SUCCESS");
					break;
				case 1:
					Log.i("BaseDocumentActivity", "SET_DEVICE_IDLE FAIL");
					break;
				case 2:
					Log.i("BaseDocumentActivity", "SET_DEVICE_IDLE SET_IDLE_NOT_ALLOWED_WITH_ONLINE_USERS");
					break;
				case 3:
					Log.i("BaseDocumentActivity", "SET_DEVICE_IDLE UNKNOWN_ERROR");
					break;
				case 4:
					Log.i("BaseDocumentActivity", "SET_DEVICE_IDLE DEVICE_IS_IN_SLEEP");
					break;
				case 5:
					Log.i("BaseDocumentActivity", "SET_DEVICE_IDLE DEVICE_IS_WAKE");
					break;
				default:
					break;
				}
				break;
			}
			case 57:{
				Log.i("BaseDocumentActivity","receive CM_VIEWER_PAUSE");
				NovoPresenterActivity.play_pause_state = 57;
				changePlayPauseHandler.postDelayed(change_play_pause_runnable, 5000);
				NovoPresenterActivity.canSendImageData = false;
				break;
			}
			case 58:{
				Log.i("BaseDocumentActivity","receive CM_VIEWER_RESUME");
				NovoPresenterActivity.canSendImageData = true;
				NovoPresenterActivity.play_pause_state = 58;
				changePlayPauseHandler.postDelayed(change_play_pause_runnable, 5000);
				break;
			}
			case 60:{
				Log.i("BaseDocumentActivity", "m_msgHandler -> refresh Prjection! ");
				NovoPresenterActivity.m_can_switch_mirror_size = false;
				new Handler().postDelayed(new Runnable(){	
					@Override
					public void run(){
						NovoPresenterActivity.m_can_switch_mirror_size = true;	
					}
				}, 1000);
				NovoPresenterActivity.canSendImageData = true;
				NovoPresenterActivity.play_pause_state = 58;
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
			case 68:
				NovoPresenterActivity.isShowPin = true;
				connected_pin_status.setImageResource(R.drawable.btn_toggle_on);
				connected_pin.setText(""+msg.arg1);
				System.out.println("connected_pin.setText5");
				titlebar_pin.setText(""+msg.arg1);
				NovoConstant.savePin(""+msg.arg1, settings);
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
			case 72:{
				pin_value = ""+msg.arg1;
				refreshProjection();
				break;
			}
			case 97:
				switch(msg.arg1){
				case 3:{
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
				case 4:
					if(msg.obj != null){
						MarkersActivity.airnoteBitmap = NovoConstant.decodeByteArray((byte[]) msg.obj,
								MarkersActivity.NOTE_WIDTH, MarkersActivity.NOTE_HEIGHT);
						Intent intent = new Intent(BaseDocumentActivity.this, MarkersActivity.class);
						startActivityForResult(intent, 12);
					}
					break;
				case 12:
					if(NovoPresenterActivity.getTitlebarUserList() != null){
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
					if(NovoPresenterActivity.getTitlebarUserList() != null){
						NovoPresenterActivity.getTitlebarUserList().updateGridLayout();
					}
					break;
				default:
					break;
				}
				break;
			case 98:{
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
			case 100:{
				Log.i("BaseDocumentActivity", "receive CMD.REMOTE_CONTROL");
				if(msg.arg1 == 60){
					NovoPresenterActivity.getConnServiceInstance().setCastControlVisible(false);
					Message.obtain(m_msgHandler, 1054).sendToTarget();
				}
				break;
			}
			case 103:{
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
			case 104:{
				Log.i("BaseDocumentActivity", "handle CMD.UPLOAD_GROUP_DATA_V2");
				int status_code = msg.arg1;
				Log.i("BaseDocumentActivity", "handle CMD.UPLOAD_GROUP_DATA_V2 status_code:"+status_code);
				if(status_code == 2){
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
			case 108:{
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
			case 106:{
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
				switch(arg1){
				case 0:{
					Log.i("BaseDocumentActivity", "handle FS_CMD.UPLOAD");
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
					msg1.what = 1022;
					msg1.obj = path;
					msg1.arg1 = userID;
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
							NovoPresenterActivity.m_commTask.uploadSharingDataOnDataPort(107, myID, 0, sharing_data, sharing_file_name);
						}
					}.start();
					break;
				}
				case 4:{
					Log.i("BaseDocumentActivity", "handle FS_CMD.STATUS");
					if(arg2 == 0){
						Log.i("BaseDocumentActivity", "arg2:" + arg2);
						int myID = NovoPresenterActivity.m_commTask.getMyUserID();
						NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(107, myID, 0);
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
			case 109:{
				String xml_string = (String) msg.obj;
				createUserList(xml_string);
				Log.i("BaseDocumentActivity", "set_m_isCreatingGroupList false");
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
			case 123:{
				local_user = settings.getString("input_name", "");
				NovoPresenterActivity.presenters = NovoPresenterActivity.m_commTask.getPresenters();
				int myID = NovoPresenterActivity.m_commTask.getMyUserID();
				if(NovoConstant.isPresenter(myID, NovoPresenterActivity.presenters)){
					NovoPresenterActivity.m_commTask.m_dataThread.startRun(NovoPresenterActivity.m_commTask.getServerIp());
				}
				break;
			}
			case 125:
				if(msg.arg1 != 2){
					if(msg.arg1 == 6){
						NovoPresenterActivity.g_is_edition = 2;
						NovoPresenterActivity.group_record = null;
						TitlebarUserListLayout.setGroupName("");
						TitlebarUserListLayout.setGroupView(0);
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
			case 126: {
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
			case 127:{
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
			case 998:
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
			case 1001:{
				Bitmap screenshot = (Bitmap) msg.obj;
				receiveScreenshot(screenshot, msg.arg2);
				break;
			}
			case 1002:
			{
				Log.e("BaseDocumentActivity", "show one presenter");
				titlebar_play_pause.setVisibility(View.VISIBLE);
				captureScreenHandler.postDelayed(captureScreenRunnable, 1000);
				break;
			}
			case 1003: 
			{
				Log.e("BaseDocumentActivity", "show four presenters");
				NovoPresenterActivity.client_record = (ArrayList<ClientRecord>) NovoPresenterActivity.m_commTask.getClientRecord().clone();
				break;
			}
			case 1004:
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
			case 1009:{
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
			case 1013:
				NovoPresenterActivity.bTAIWAN_BANK = true;
				break;
			case 1014:
				Toast.makeText(getApplicationContext(), R.string.not_teacher_device, Toast.LENGTH_SHORT).show();
				break;
			case 1020:
				Log.e("BaseDocumentActivity", "upload sharing data done");
				uploading_progress_dialog.dismiss();
				if(NovoPresenterActivity.bTablet){
					titlebar_uploading.setVisibility(View.GONE);
					titlebar_uploading_seperator.setVisibility(View.GONE);
				}
				break;
			case 1021:
				int number = msg.arg1;
				int percent = msg.arg2;
				int total_count = NovoPresenterActivity.m_commTask.getUserCount();
				updateUploadingProgress(percent, number, total_count-1);
				break;
			case 1022:{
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
			case 1023:
				showServerBusyDialog();
				break;
			case 1024:
				String new_version_available_string = (String) msg.obj;
				new_version_available_text.setText(new_version_available_string);
				boolean isNeverRemind = settings.getBoolean("isNeverRemind", false);
				if(!isNeverRemind){
					m_checkBox_never_remind_software_update.setChecked(isNeverRemind);
					new_version_on_server_dialog.show();
				}
				break;
			case 1025:{
				Log.i("BaseDocumentActivity", "handle Common.AUTHENTICATION_FULLSCREEN");
				startFullScreenMirror();
				break;
			}
			case 1027:
				duplicate_name_in_group_dialog.show();
				break;
			case 1028:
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
			case 1031:
				if(NovoPresenterActivity.getTitlebarUserList() != null){
					NovoPresenterActivity.getTitlebarUserList().hideConfirmationDialog(msg.arg1);
				}
				break;
			case 1050:{
				Log.i("BaseDocumentActivity","MSG_CONNECT");
				click_connect();
				break;
			}
			case 1051:{
				Log.i("BaseDocumentActivity","MSG_DISCONNECT");
				click_disconnect();
				break;
			}
			case 1052:{
				Log.i("BaseDocumentActivity","MSG_ON_CONNECTION_STATUS_CHANGED");
				Message.obtain(m_msgHandler,1054).sendToTarget();	
				break;
			}
			case 1053:{
				Log.i("BaseDocumentActivity","MSG_SET_CAST_CONTROL_SELECTED");
				findViewById(R.id.titlebar_cast_control).setSelected((Boolean)msg.obj);
				break;
			}
			case 1054:{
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
			
			case 1055:{
				Log.i("BaseDocumentActivity","MSG_UPDATE_REMOTE_VIEWER");
				refreshProjection();
				break;
			}
			case 1058:{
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
			case 1059:{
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
