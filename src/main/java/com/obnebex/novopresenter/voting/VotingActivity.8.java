package com.obnebex.novopresenter.voting;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.apps.markers.MarkersActivity;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.ClientRecord;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.blocks.TouchImageView;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.photo.FuncAdapter;
import com.obnebex.novopresenter.photo.IpListViewAdapter;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.photo.SettingXMLAdapter;
import com.obnebex.novopresenter.photo.TitlebarUserListLayout;
import com.obnebex.novopresenter.utils.NovoConstant;
import com.obnebex.novopresenter.utils.NovoDialog;
import com.shyyko.zxing.quick.camera.view.BoundingView;
import com.shyyko.zxing.quick.camera.view.CameraPreviewView;
import java.io.File;
import java.util.ArrayList;

public class VotingActivity extends Activity implements EncoderAsyncTask.MediaCodecListener {

	private Handler acceptRoleHandler;
	private Button accept_host_presenter;
	private Dialog accept_host_presenter_dialog;
	private TextView accept_host_presenter_textview;
	private ImageView back_setting;
	private BoundingView boundingView;
	private ImageView btn_clear;
	private ImageView btn_clear_password;
	private CameraPreviewView cameraPreview;
	private Button cancel_reconnection;
	private CheckBox checkbox_connect_as_moderator;
	private LinearLayout con_input_method;
	private RelativeLayout con_layout;
	private TextView con_manual_input;
	private TextView con_qr_code;
	private FrameLayout con_qrcode_layout;
	private Handler connectHandler;
	private LinearLayout connect_scan_layout;
	private LinearLayout connected_fail_layout;
	private Button connected_fail_ok;
	private TextView connected_ip;
	private TextView connected_name;
	private TextView connected_pin;
	private RelativeLayout connected_pin_layout;
	private ImageView connected_pin_status;
	private LinearLayout connected_result_layout;
	private LinearLayout connectionInput_layout;
	private LinearLayout connection_button_layout;
	private LinearLayout connection_scan_layout;
	private TextView count_down_second_text;
	private int densityDpi;
	private EditText detail_name;
	private TextView device_name;
	private RelativeLayout device_reset_layout;
	private TextView device_reset_text;
	private LinearLayout disconnect_layout;
	private double double_version;
	private ImageView edit_mirror_quality;
	private ImageView edit_name;
	private ImageView edit_password;
	private ImageView enable_host_imageview;
	private int fullScreenHeight;
	private FuncAdapter funcListAdapter;
	private RelativeLayout func_email;
	private LinearLayout func_grid_layout;
	private GridView func_gv;
	private int func_gv_width;
	private LinearLayout group_back_setting;
	private EditText host_password;
	private EditText input_ip;
	private EditText input_name;
	private EditText input_pin;
	private IpListViewAdapter ipAdapter;
	private ListView ip_list;
	protected boolean isGotoAnothterActivity;
	private ToggleButton isPinRequire;
	protected boolean isShowQrInfo;
	protected boolean isShowSetting;
	protected boolean isShowSettingGroup;
	protected boolean isShowSettingLookup;
	protected boolean isShowSettingMirrorQuality;
	protected boolean isShowSettingPassword;
	protected boolean isShowSettingQuality;
	private FrameLayout lockScreenLayout;
	private EditText lookup_ip;
	private Dialog mSessionInfoDialog;
	private Button m_btn_version_not_match_go;
	private long m_click_connect_time;
	private RadioButton m_mirror_quality_average;
	private RadioButton m_mirror_quality_excellent;
	private RadioButton m_mirror_quality_good;
	protected String m_password;
	private LinearLayout m_qr_meeting_id_layout;
	private TextView m_qr_meeting_id_text;
	private TextView m_qr_room_name_text;
	private TextView m_qr_usb_ip;
	private LinearLayout m_qr_usb_layout;
	private View m_version_not_match_view_line;
	protected WifiManager m_wifiMgr;
	private String model;
	private Dialog not_in_group_dialog;
	private Button ok_edit_name;
	private ImageView password_back_setting;
	private ImageView password_fail_imageview;
	private Dialog password_length_wrong_dialog;
	protected String pin_value;
	private RelativeLayout popup_layout;
	private TextView processing;
	private LinearLayout progress_layout;
	private TouchImageView qr_img;
	private RelativeLayout qr_info;
	private TextView qr_ip;
	private TextView qr_lan_ip;
	private LinearLayout qr_lan_layout;
	private TextView qr_pin;
	private LinearLayout qr_wifi_layout;
	private RadioButton quality_average;
	private RadioButton quality_excellent;
	private RadioButton quality_good;
	private Dialog reconnection_dialog;
	private Button refresh_group;
	private Button reject_host_presenter;
	private TextView request_accepted_declined;
	private Dialog request_accepted_dialog;
	private Button request_accepted_ok;
	private TextView require_password_text;
	private RelativeLayout root_layout;
	private int screenHeight;
	protected int screenNumber;
	private int screenWidth;
	protected String screenshot_path;
	private LinearLayout setting_detail_layout;
	private RelativeLayout setting_group_layout;
	private LinearLayout setting_group_name_layout;
	private LinearLayout setting_layout;
	private RelativeLayout setting_lookup;
	private LinearLayout setting_lookup_layout;
	private RelativeLayout setting_mirror_quality;
	private LinearLayout setting_mirror_quality_layout;
	private RelativeLayout setting_name_layout;
	private RelativeLayout setting_password;
	private LinearLayout setting_password_layout;
	private RelativeLayout setting_quality;
	private LinearLayout setting_quality_layout;
	private LinearLayout setting_reset_layout;
	private ListView setting_xml_listview;
	private SharedPreferences settings;
	private LinearLayout share_layout;
	private TextView software_verison;
	private LinearLayout titlebar;
	private ImageView titlebar_back;
	protected int userID;

	// Builds the title bar, the connection panel, the dialogs and the settings panels,
	// and wires their listeners.
	private void initUI() {
		
		root_layout = (RelativeLayout) findViewById(R.id.root_layout);
		root_layout.setDrawingCacheEnabled(true);
		ViewTreeObserver root_layout_vto = root_layout
				.getViewTreeObserver();
		root_layout_vto
				.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// This runs on every layout pass, so the root keeps the stored screen size
						// even after children resize it.
						root_layout.getLayoutParams().width = screenWidth;
						root_layout.getLayoutParams().height = screenHeight;
					}
				});

		root_layout.addView(lockScreenLayout);
		popup_layout = (RelativeLayout) findViewById(R.id.popup_layout);

		titlebar = (LinearLayout) findViewById(R.id.titlebar);
		RelativeLayout.LayoutParams titlebar_params = new RelativeLayout.LayoutParams(
				screenWidth, (int) convertDpToPixel(40));
		// On 1920 or 2560 wide screens, or a 1080 full-screen height, the title bar is a fixed 80
		// pixels rather than 40dp. On TV density it is 60 pixels. Otherwise the 40dp default
		// stays.
		if (screenWidth == 1920 || screenWidth == 2560 || fullScreenHeight == 1080) {
			titlebar_params = new RelativeLayout.LayoutParams(screenWidth, 80);
		} else if (densityDpi == DisplayMetrics.DENSITY_TV) {
			titlebar_params = new RelativeLayout.LayoutParams(screenWidth, 60);
		}
		titlebar.setLayoutParams(titlebar_params);

		LayoutInflater li = getLayoutInflater();

		titlebar_pin_layout = (LinearLayout) findViewById(R.id.titlebar_pin_layout);
		if (NovoPresenterActivity.isConnected) {
			titlebar_pin_layout.setVisibility(View.VISIBLE);
		}
		titlebar_pin = (TextView) findViewById(R.id.titlebar_pin);
		
		titlebar_ip = (TextView) findViewById(R.id.titlebar_ip);
		titlebar_connection_info_layout = (LinearLayout) findViewById(R.id.titlebar_connection_info_layout);
		titlebar_connection_info_layout
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (NovoConstant.isNovoPro()) {
							Log.i("VotingActivity", "show qr code");
							File extStore = Environment
									.getExternalStorageDirectory();
							String qr_file = extStore.getAbsolutePath()
									+ "/qr.png";
							Bitmap qr_bmp = BitmapFactory.decodeFile(qr_file);
							qr_img.setImageBitmap(qr_bmp);
		
							qr_pin.setText("" + NovoPresenterActivity.m_commTask.getPinValue());
		
							NovoPresenterActivity.m_commTask.getConnectingSSID();
							String wifi_ip = NovoPresenterActivity.m_commTask.get_wifi_ip();
		
							if (wifi_ip != null && !wifi_ip.equals("0.0.0.0")) {
								qr_ip.setText(wifi_ip);
							}
							((TextView) qr_info.findViewById(R.id.qr_room))
									.setText(NovoPresenterActivity.m_commTask.getConnectingSSID());
		
							ClientRecord hostRecord = NovoPresenterActivity.m_commTask.getHostRecord();
							// 0 and 8 are View.VISIBLE and View.GONE. The remote button shows only
							// when the receiver version is at least 2.2 and either there is no
							// host or this device is the host.
							qr_info.findViewById(R.id.qr_remote).setVisibility(
									CommTask.double_rva_version >= 2.2
											&& (hostRecord == null || hostRecord.device_id == NovoPresenterActivity.m_commTask.getMyUserID()) ? 0
											: 8);
		
							m_qr_room_name_text.setText(NovoPresenterActivity.m_commTask.getRvaRoomName());
		
							String meetingId = NovoPresenterActivity.m_commTask.getMeetingID();
							if (meetingId != null && meetingId.length() > 0) {
								m_qr_meeting_id_text.setText(meetingId);
								m_qr_meeting_id_layout.setVisibility(View.VISIBLE);
							} else {
								m_qr_meeting_id_layout.setVisibility(View.GONE);
							}
		
							String lan_ip = NovoPresenterActivity.m_commTask.get_lan_ip();
							if (!lan_ip.equals("0.0.0.0") && !lan_ip.equals("")) {
								qr_lan_layout.setVisibility(View.VISIBLE);
								qr_lan_ip.setText(lan_ip);
							} else {
								qr_lan_layout.setVisibility(View.GONE);
							}

							String usb_ip = NovoPresenterActivity.m_commTask.get_usb_ip();
							if (!usb_ip.equals("0.0.0.0") && !usb_ip.equals("")) {
								m_qr_usb_layout.setVisibility(View.VISIBLE);
								m_qr_usb_ip.setText(usb_ip);
							} else {
								m_qr_usb_layout.setVisibility(View.GONE);
							}
		
							// In rva mode 3 the Wi-Fi row is hidden. Every other mode shows it.
							if (NovoPresenterActivity.m_commTask.get_rva_mode() == 3) {
								qr_wifi_layout.setVisibility(View.GONE);
							} else {
								qr_wifi_layout.setVisibility(View.VISIBLE);
							}
		
							// Only one side panel is open at a time. Every other panel flag is
							// cleared before updateLayout, which reads these flags.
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

		titlebar_refresh = (ImageView) findViewById(R.id.titlebar_refresh);
		titlebar_refresh_seperator = (ImageView) findViewById(R.id.titlebar_refresh_seperator);

		titlebar_refresh.setVisibility(View.GONE);
		titlebar_refresh_seperator.setVisibility(View.GONE);

		titlebar_uploading_seperator = (ImageView) findViewById(R.id.titlebar_uploading_seperator);
		titlebar_uploading = (ImageView) findViewById(R.id.titlebar_uploading);
		titlebar_uploading.setBackgroundResource(R.anim.uploading_anim);
		AnimationDrawable uploadingAnimationDrawable = (AnimationDrawable) titlebar_uploading.getBackground();
		uploadingAnimationDrawable.start();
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
				updateUploadingProgress(
						100,
						NovoPresenterActivity.finish_user_count, total_count-1);
				titlebar_uploading.setVisibility(View.VISIBLE);
				titlebar_uploading_seperator.setVisibility(View.VISIBLE);
			}
		}

		titlebar_play_pause_state = (ImageView) findViewById(R.id.titlebar_play_pause_state);
		titlebar_play_pause_state.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("VotingActivity", "click titlebar_play_pause NovoPresenterActivity.canSendImageData:"
						+ NovoPresenterActivity.canSendImageData);

				showPauseResumeStopMenu();
			}
		});
        titlebar_progress = (ProgressBar) findViewById(R.id.titlebar_progress);
		titlebar_play_pause = (FrameLayout) findViewById(R.id.titlebar_play_pause);
		titlebar_play_pause.setVisibility(View.GONE);

		titlebar_play_pause_seperator = (ImageView) findViewById(R.id.titlebar_play_pause_seperator);
		titlebar_play_pause_seperator.setVisibility(View.GONE);

        titlebar_circle_plate_center_seperator = (ImageView) findViewById(R.id.titlebar_circle_plate_center_seperator);

		titlebar_connection = (ImageView) findViewById(R.id.titlebar_connection);
		titlebar_connection_seperator = (ImageView) findViewById(R.id.titlebar_connection_seperator);
		titlebar_list = (ImageView) findViewById(R.id.titlebar_list);
		titlebar_list_seperator = (ImageView) findViewById(R.id.titlebar_list_seperator);

		titlebar_preview = (ImageView) findViewById(R.id.titlebar_preview);

        mSessionInfoDialog = new Dialog(VotingActivity.this, R.style.share_note_style);
        mSessionInfoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mSessionInfoDialog.setContentView(R.layout.qr_info);

        qr_info = (RelativeLayout)mSessionInfoDialog.findViewById(R.id.qr_info);

        m_qr_room_name_text = (TextView)qr_info.findViewById(R.id.qr_room_name_text);
        m_qr_meeting_id_layout = (LinearLayout)qr_info.findViewById(R.id.qr_meeting_id_layout);
        m_qr_meeting_id_text = (TextView)qr_info.findViewById(R.id.qr_meeting_id_text);
        qr_img = (TouchImageView)qr_info.findViewById(R.id.qr_img);
        qr_img.setActivity("VotingActivity");
        qr_img.setContext(this);
        qr_lan_layout = (LinearLayout)qr_info.findViewById(R.id.qr_lan_layout);
        m_qr_usb_layout = (LinearLayout)qr_info.findViewById(R.id.qr_usb_layout);
        m_qr_usb_ip = (TextView)qr_info.findViewById(R.id.qr_usb_ip);
        qr_wifi_layout = (LinearLayout)qr_info.findViewById(R.id.qr_wifi_layout);
        qr_lan_ip = (TextView)qr_info.findViewById(R.id.qr_lan_ip);
        qr_ip = (TextView)qr_info.findViewById(R.id.qr_ip);
        qr_pin = (TextView)qr_info.findViewById(R.id.qr_pin);

        qr_info.findViewById(R.id.qr_remote).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Command 78 with argument 0 is sent from the remote button. The hide button sends
				// 78 with argument 1.
				NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(78, NovoPresenterActivity.m_commTask.getMyUserID(), 0);

				Toast.makeText(getApplicationContext(), getResources().getString(R.string.Request_is_sent), Toast.LENGTH_SHORT).show();
				// The button is disabled for 2000 ms so repeated taps do not send the request
				// again in that window.
				qr_info.findViewById(R.id.qr_remote).setClickable(false);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						qr_info.findViewById(R.id.qr_remote).setClickable(true);
					}
				}, 2000);
			}
		});

		qr_info.findViewById(R.id.qr_hide).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(78, NovoPresenterActivity.m_commTask.getMyUserID(), 1);
				mSessionInfoDialog.dismiss();

				isShowQrInfo = false;
				updateLayout();
				refreshProjection();
			}
		});
		
		version_not_match_dialog = new Dialog(this, R.style.share_note_style);
		version_not_match_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		version_not_match_dialog.setContentView(R.layout.version_not_match_layout);
		version_not_match_text = (TextView)version_not_match_dialog.findViewById(R.id.version_not_match_text);
		Button close_version_not_match = (Button) version_not_match_dialog.findViewById(R.id.close_version_not_match);
		m_btn_version_not_match_go = (Button) version_not_match_dialog.findViewById(R.id.btn_go);
		m_version_not_match_view_line = (View) version_not_match_dialog.findViewById(R.id.view_line);
		m_btn_version_not_match_go.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				version_not_match_dialog.dismiss();
				try {
					// Tries the store app's market: scheme first. If no activity handles it, this
					// falls back to the web page for the same package.
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=com.obnebex.novovueapp")));
				} catch (ActivityNotFoundException anfe) {
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id=com.obnebex.novovueapp")));
				}
			}
		});
		
		close_version_not_match.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				version_not_match_dialog.dismiss();
			}
		});

		not_in_group_dialog = new Dialog(this, R.style.share_note_style);
		not_in_group_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		not_in_group_dialog.setContentView(R.layout.not_in_group_dialog);
		Button close_not_in_group = (Button) not_in_group_dialog.findViewById(R.id.close_not_in_group);
		close_not_in_group.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				not_in_group_dialog.dismiss();
			}
		});

		accept_host_presenter_dialog = new Dialog(this, R.style.share_note_style);
		accept_host_presenter_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		accept_host_presenter_dialog.setContentView(R.layout.accept_host_presenter);
		// The dialog cannot be dismissed with Back, so the user must accept or reject, or wait for
		// the countdown.
		accept_host_presenter_dialog.setCancelable(false);

		accept_host_presenter = (Button) accept_host_presenter_dialog.findViewById(R.id.accept_host_presenter);
		reject_host_presenter = (Button) accept_host_presenter_dialog.findViewById(R.id.reject_host_presenter);
		accept_host_presenter_textview = (TextView) accept_host_presenter_dialog.findViewById(R.id.accept_host_presenter_textview);
		count_down_second_text = (TextView) accept_host_presenter_dialog.findViewById(R.id.count_down_second_text);

		accept_host_presenter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The pending countdown is removed before dismissing, so it cannot fire after the
				// user has answered. The counter goes back to its start value of 23 for the next
				// request.
				acceptRoleHandler.removeCallbacks(accept_role_runnable);
				accept_role_count = 23;
				
				accept_host_presenter_dialog.dismiss();

				System.out.println("acceptRole:" + acceptRole);
				// Each role answers with its own command. HOST sends 10, HOST_BROADCAST sends 24,
				// and PRESENTER sends 4 with the requesting user and screen number.
				if (acceptRole == HOST) {
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(10, 0);
				} else if (acceptRole == HOST_BROADCAST) {
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(24, 0);
				} else if (acceptRole == PRESENTER) {
					Log.e("VotingActivity", "send cmd VIEWER_APPROVED with userID:" + userID + ", screenNumber:" + screenNumber);
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(4, userID, screenNumber);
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
				// Rejecting HOST sends 9, HOST_BROADCAST sends nothing, and any other role sends
				// 3.
				if (acceptRole == HOST) {
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(9, 0);
				}  else if (acceptRole == HOST_BROADCAST) {
					
				} else {
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(3, 0);
				}

				refreshProjection();
			}
		});

		reconnection_dialog = new Dialog(this, R.style.share_note_style);
		reconnection_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		reconnection_dialog.setContentView(R.layout.reconnection);
		cancel_reconnection = (Button) reconnection_dialog.findViewById(R.id.cancel_reconnection);
		cancel_reconnection.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is set before click_cancel_reconnection runs, so that method sees the
				// reconnection as ended.
				isReconnectSuccess = true;
				click_cancel_reconnection();
			}
		});

		// Connection
		con_layout = (RelativeLayout) li.inflate(R.layout.connection, null);
		ViewTreeObserver con_layout_vto = con_layout.getViewTreeObserver();
		con_layout_vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Once the panel's width is known, this keeps it flush with the right screen edge.
				con_layout.setX(screenWidth - con_layout.getWidth());
			}
		});
		
		// The empty listener takes taps on the panel so they do not reach views underneath it.
		con_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		con_qrcode_layout = (FrameLayout) con_layout.findViewById(R.id.con_qrcode_layout);
		con_qr_code = (TextView) con_layout.findViewById(R.id.con_qr_code);
		con_manual_input = (TextView) con_layout.findViewById(R.id.con_manual_input);
		con_input_method = (LinearLayout) con_layout.findViewById(R.id.con_input_method);
		cameraPreview = (CameraPreviewView) con_layout
				.findViewById(R.id.camera_preview);
		boundingView = (BoundingView) con_layout
				.findViewById(R.id.bounding_view);
		con_input_method.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("VotingActivity", "input methoud");
				if (NovoPresenterActivity.isQRScan) {
					closeQRcode();
				} else {
					if (!NovoPresenterActivity.isConnected) {
						con_input_method
								.setBackgroundResource(R.drawable.btn_toggle_left);
						con_qr_code.setTextColor(getResources().getColor(
								R.color.white));
						con_manual_input.setTextColor(getResources().getColor(
								R.color.black));
						// The manual input is hidden and the IP field is re-aligned before the
						// camera opens. The 100 ms delay lets that layout happen first.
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

		request_accepted_dialog = new Dialog(this, R.style.share_note_style);
		request_accepted_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		request_accepted_dialog.setContentView(R.layout.request_accepted_layout);
		request_accepted_declined = (TextView) request_accepted_dialog.findViewById(R.id.request_accepted_declined);
		request_accepted_ok = (Button) request_accepted_dialog.findViewById(R.id.request_accepted_ok);
		request_accepted_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				request_accepted_dialog.dismiss();
			}
		});

		// Setting Layout
		setting_layout = (LinearLayout) li.inflate(R.layout.setting_layout, null);
		// Right-aligns the settings panel as a 375dp-wide strip.
		setting_layout.setX(screenWidth - (int) convertDpToPixel(375));
		setting_layout.setY(0);
		
		setting_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

        setting_reset_layout = (LinearLayout) li.inflate(R.layout.setting_reset, null);
        setting_reset_layout.setX(screenWidth-(int)convertDpToPixel(330));
        setting_reset_layout.setY(0);

        setting_reset_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        ImageView back_setting2 = (ImageView)setting_reset_layout.findViewById(R.id.back_setting2);
        back_setting2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowReset = false;
                isShowSetting = true;
                updateLayout();
                refreshProjection();
            }
        });

        FrameLayout quick_reset = (FrameLayout)setting_reset_layout.findViewById(R.id.quick_reset);
        FrameLayout full_reset = (FrameLayout)setting_reset_layout.findViewById(R.id.full_reset);
        quick_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("quick reset");
                NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(121);
            }
        });
        full_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("full reset");
                NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(122);
            }
        });


		// Setting Group Name Layout
		setting_group_name_layout = (LinearLayout) li.inflate(R.layout.setting_group_name_layout, null);
		// These are starting positions per screen type, in raw pixels. The global layout listener
		// below replaces them with screenWidth minus the measured width.
		setting_group_name_layout.setX(screenWidth - 350);
		if (screenWidth == 1920 || fullScreenHeight == 1080) {
			setting_group_name_layout.setX(screenWidth - 660);
		} else if (screenWidth == 2560) {
			setting_group_name_layout.setX(screenWidth - 680);
		} else if (densityDpi == DisplayMetrics.DENSITY_TV) {
			setting_group_name_layout.setX(screenWidth - 465);
		}
		ViewTreeObserver setting_group_name_layout_vto = setting_layout.getViewTreeObserver();
		setting_group_name_layout_vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				setting_group_name_layout.setX(screenWidth - setting_group_name_layout.getWidth());
			}
		});
		refresh_group = (Button) setting_group_name_layout.findViewById(R.id.refresh_group);
		refresh_group.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadXmlList();
				if (NovoPresenterActivity.xml_lis.size() == 0) {
					Log.i("VotingActivity", "show copy group");
					showCopyGroupDialog();
				}
			}
		});
		setting_xml_listview = (ListView) setting_group_name_layout
				.findViewById(R.id.setting_xml_listview);

		setting_xml_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Log.i("VotingActivity", "click xml_listview:" + position + " value:"
								+ NovoPresenterActivity.xml_lis.get(position));
						NovoPresenterActivity.selected_xml = NovoPresenterActivity.xml_lis.get(position);

						NovoConstant.readFile(NovoPresenterActivity.selected_xml);
						if (NovoPresenterActivity.setting_xml_adapter != null) {
							
							NovoPresenterActivity.setting_xml_adapter = new SettingXMLAdapter(VotingActivity.this,
									NovoPresenterActivity.xml_lis, NovoPresenterActivity.xml_lis.get(position), "VotingActivity");
							NovoPresenterActivity.setting_xml_adapter.setSelectedPosition(position);
							setting_xml_listview.setAdapter(NovoPresenterActivity.setting_xml_adapter);
							setting_xml_listview.setSelection(position);
						}
						
						refreshProjection();
					}
				});
		
		loadXmlList();

		group_back_setting = (LinearLayout) setting_group_name_layout
				.findViewById(R.id.group_back_setting);
		group_back_setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isShowSettingGroup = false;
				isShowSetting = true;
				updateLayout();
				refreshProjection();
			}
		});



		// Setting Detail Layout
		setting_detail_layout = (LinearLayout) li.inflate(R.layout.setting_detail, null);
		// These are the same per-resolution starting offsets as the group panel, corrected once
		// the panel is laid out.
		setting_detail_layout.setX(screenWidth - 330);
		if (screenWidth == 1920 || fullScreenHeight == 1080) {
			setting_detail_layout.setX(screenWidth - 660);
		} else if (screenWidth == 2560) {
			setting_detail_layout.setX(screenWidth - 680);
		} else if (densityDpi == DisplayMetrics.DENSITY_TV) {
			setting_detail_layout.setX(screenWidth - 450);
		}

		setting_detail_layout.setY(0);
		ViewTreeObserver setting_detail_layout_vto = setting_layout.getViewTreeObserver();
		setting_detail_layout_vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				setting_detail_layout.setX(screenWidth - setting_detail_layout.getWidth());
			}
		});


		// Setting Password Layout
		setting_password_layout = (LinearLayout) li.inflate(R.layout.setting_password_layout, null);
		setting_password_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		// These are starting offsets only, and the layout listener below re-anchors the panel to
		// the right edge.
		setting_password_layout.setX(screenWidth - 330);
		if (screenWidth == 1920 || fullScreenHeight == 1080) {
			setting_password_layout.setX(screenWidth - 660);
		} else if (screenWidth == 2560) {
			setting_password_layout.setX(screenWidth - 680);
		} else if (densityDpi == DisplayMetrics.DENSITY_TV) {
			setting_password_layout.setX(screenWidth - 450);
		}

		ViewTreeObserver setting_password_layout_vto = setting_password_layout.getViewTreeObserver();
		setting_password_layout_vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				setting_password_layout.setX(screenWidth - setting_password_layout.getWidth());
			}
		});

		password_back_setting = (ImageView) setting_password_layout.findViewById(R.id.password_back_setting);
		final Button save_password = (Button) setting_password_layout.findViewById(R.id.save_password);

		save_password.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				m_password = host_password.getText().toString();
				// The text is stored before the length check, so an out-of-range password is saved
				// too. It is only flagged in the UI.
				NovoConstant.savePassword(settings, m_password);
				// The accepted length is 4 to 24 characters inclusive.
				if (m_password.length() >= 4 && m_password.length() <= 24) {
					require_password_text.setVisibility(View.GONE);
					NovoConstant.hideSoftKeyboard(VotingActivity.this, host_password);
					Toast.makeText(VotingActivity.this, R.string.password_saved, Toast.LENGTH_SHORT).show();
				} else {
					require_password_text.setVisibility(View.VISIBLE);
					password_length_wrong_dialog.show();
				}
			}
		});
		require_password_text = (TextView) setting_password_layout.findViewById(R.id.require_password_text);
		checkbox_connect_as_moderator = (CheckBox) setting_password_layout.findViewById(R.id.checkbox_connect_as_moderator);
		checkbox_connect_as_moderator.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
				// The moderator choice is persisted at once and also refreshes the password label
				// and the required-password hint.
				if (isChecked) {
					NovoPresenterActivity.isEnableConnectAsModerator = true;
				} else {
					NovoPresenterActivity.isEnableConnectAsModerator = false;
				}
				NovoConstant.saveIsConnectAsModerator(settings, NovoPresenterActivity.isEnableConnectAsModerator);
				update_edit_password_text(NovoPresenterActivity.isEnableConnectAsModerator);
				updateRequiredPassword(isChecked);
			}
		});
		host_password = (EditText) setting_password_layout.findViewById(R.id.host_password);
		host_password.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean is_consumed_event = false;
				// Only the key-down of Enter is consumed, and it acts like pressing Save. Every
				// other key passes through to the field.
				if ((event.getAction() == KeyEvent.ACTION_DOWN) && keyCode == KeyEvent.KEYCODE_ENTER) {
					is_consumed_event = true;
					save_password.performClick();
				}
				return is_consumed_event;
			}
		});
		btn_clear_password = (ImageView) setting_password_layout.findViewById(R.id.btn_clear_password);

		password_back_setting.setOnClickListener(new View.OnClickListener() {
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

		btn_clear_password.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				host_password.setText("");
				// Clearing also wipes the stored password, not just the field.
				NovoConstant.savePassword(settings, "");
			}
		});

		// Setting Lookup Layout
		setting_lookup_layout = (LinearLayout) li.inflate(R.layout.setting_lookup_layout, null);
		setting_lookup_layout.setX(screenWidth - (int) convertDpToPixel(350));

		ImageView back_setting_from_lookup = (ImageView) setting_lookup_layout.findViewById(R.id.back_setting_from_lookup);
		back_setting_from_lookup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isShowSettingLookup = false;
				isShowSetting = true;
				updateLayout();
				refreshProjection();
			}
		});
		lookup_ip = (EditText) setting_lookup_layout.findViewById(R.id.lookup_ip);
		ImageView btn_clear_lookup = (ImageView) setting_lookup_layout.findViewById(R.id.btn_clear_lookup);
		btn_clear_lookup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lookup_ip.setText("");
			}
		});

		Button ok_lookup_ip = (Button) setting_lookup_layout.findViewById(R.id.ok_lookup_ip);
		ok_lookup_ip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NovoConstant.hideSoftKeyboard(VotingActivity.this, lookup_ip);
				// An empty field is accepted and stored. Only non-empty text that fails the IP
				// check is rejected.
				if (!NovoConstant.checkIfValidip(lookup_ip.getText()) && lookup_ip.getText().toString().length() != 0) {
					Toast.makeText(VotingActivity.this, R.string.invalid_ip2, Toast.LENGTH_SHORT).show();
				} else {
					SharedPreferences.Editor PE = settings.edit();
					PE.putString("lookup_server_ip", lookup_ip.getText().toString());
					// The IP is committed to preferences before it is handed to the comm task.
					PE.commit();
					NovoPresenterActivity.m_commTask.setLookupServerIp(lookup_ip.getText().toString());
					isShowSettingLookup = false;
					updateLayout();
					refreshProjection();
				}
			}
		});

		// initial Setting quality
		setting_quality_layout = (LinearLayout) li.inflate(R.layout.setting_quality_layout, null);
		setting_quality_layout.setX(screenWidth-(int)convertDpToPixel(330));
		setting_quality_layout.setY(0);

		// initial Setting Mirror quality
		setting_mirror_quality_layout = (LinearLayout)li.inflate(R.layout.setting_mirror_quality_layout, null);
		setting_mirror_quality_layout.setX(screenWidth-(int)convertDpToPixel(330));
		setting_mirror_quality_layout.setY(0);
        RadioGroup mirror_quality_group = (RadioGroup)setting_mirror_quality_layout.findViewById(R.id.mirror_quality_group);
        m_mirror_quality_average = (RadioButton)setting_mirror_quality_layout.findViewById(R.id.mirror_quality_average);
        m_mirror_quality_good = (RadioButton)setting_mirror_quality_layout.findViewById(R.id.mirror_quality_good);
        m_mirror_quality_excellent = (RadioButton)setting_mirror_quality_layout.findViewById(R.id.mirror_quality_excellent);
        mirror_quality_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                group.indexOfChild((RadioButton) findViewById(checkedId));

                group.getChildCount();
                switch (checkedId) {
                    case R.id.mirror_quality_average:
                        Log.i("VotingActivity", "click mirror average");
                        // Mirror quality levels are 1, 2 and 3 for average, good and excellent.
                        setMirrorQuality(1);
                        refreshProjection();
                        break;
                    case R.id.mirror_quality_good:
                        Log.i("VotingActivity", "click mirror good");
                        setMirrorQuality(2);
                        refreshProjection();
                        break;
                    case R.id.mirror_quality_excellent:
                        Log.i("VotingActivity", "click mirror excellent");
                        setMirrorQuality(3);
                        refreshProjection();
                        break;
                    default:
                        break;
                }
            }
        });



        ImageView back_setting_mirror_quality = (ImageView)setting_mirror_quality_layout.findViewById(R.id.back_setting_mirror_quality);
        back_setting_mirror_quality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowSettingMirrorQuality = false;
                isShowSetting = true;
                updateLayout();
                refreshProjection();
            }
        });

		ImageView back_setting_quality = (ImageView) setting_quality_layout.findViewById(R.id.back_setting_quality);
		back_setting_quality.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isShowSettingQuality = false;
				isShowSetting = true;
				updateLayout();
				refreshProjection();
			}
		});
		RadioGroup quality_group = (RadioGroup) setting_quality_layout.findViewById(R.id.quality_group);
		quality_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				group.indexOfChild((RadioButton) findViewById(checkedId));
				group.getChildCount();
				switch (checkedId) {
					case R.id.quality_average:
						Log.i("VotingActivity", "click average");
						// Quality ratios are 60, 80 and 100. Excellent drops to 94 when either
						// screen dimension is at least 1920.
						NovoPresenterActivity.quality_ratio = 60;
						refreshProjection();
						break;
					case R.id.quality_good:
						Log.i("VotingActivity", "click good");
						NovoPresenterActivity.quality_ratio = 80;
						refreshProjection();
						break;
					case R.id.quality_excellent:
						Log.i("VotingActivity", "click excellent");
						NovoPresenterActivity.quality_ratio = 100;
						if (screenWidth >= 1920 || fullScreenHeight >= 1920) {
							NovoPresenterActivity.quality_ratio = 94;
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

		// Setting Name Layout
		setting_detail_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		detail_name = (EditText) setting_detail_layout.findViewById(R.id.detail_name);
		detail_name.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent motionEvent) {
				System.out.println("touch edittext x:" + motionEvent.getX());
				if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
					// A finger lift more than 250 pixels from the field's left edge clears the
					// text. This acts as a clear hit area at the right end.
					if (motionEvent.getX() > 250) {
						detail_name.setText("");
					}
				}
				return false;
			}
		});
		btn_clear = (ImageView) setting_detail_layout
				.findViewById(R.id.btn_clear);
		btn_clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				detail_name.setText("");
			}
		});
		ok_edit_name = (Button) setting_detail_layout.findViewById(R.id.ok_edit_name);
		ok_edit_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The name cannot change while connected.
				if (NovoPresenterActivity.isConnected) {
					Toast.makeText(VotingActivity.this, R.string.cant_change_name, Toast.LENGTH_SHORT).show();
				} else {
					String name = detail_name.getText().toString();
					// Names longer than 30 characters are rejected, and 30 is allowed.
					if (name.length() > 30) {
						Toast.makeText(VotingActivity.this, R.string.max_name_limit, Toast.LENGTH_SHORT).show();
					} else {
						SharedPreferences.Editor PE = settings.edit();
						// The stored value goes through getNewName, and input_name is re-read from
						// preferences rather than copied from the field.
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
		back_setting = (ImageView) setting_detail_layout
				.findViewById(R.id.back_setting);
		back_setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isShowSettingDetail = false;
				isShowSetting = true;
				updateLayout();
				refreshProjection();
			}
		});

		// main setting setting
		setting_group_layout = (RelativeLayout) setting_layout.findViewById(R.id.setting_group_layout);
		setting_group_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("VotingActivity", "show setting_group_layout");
				isShowSetting = false;
				isShowSettingGroup = true;
				updateLayout();

				// The projection refresh waits 500 ms so it captures the panel after the layout
				// change.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						refreshProjection();
					}
				}, 500);

				loadXmlList();
				// When no group files exist, the user is offered to copy some.
				if (NovoPresenterActivity.xml_lis.size() == 0) {
					Log.i("VotingActivity", "show copy group");
					showCopyGroupDialog();
				}
			}
		});
		
		setting_quality = (RelativeLayout) setting_layout.findViewById(R.id.setting_quality);
		setting_quality.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("VotingActivity", "show setting_quality_layout");
				isShowSetting = false;
				isShowSettingQuality = true;
				updateQuality();
				updateLayout();
				refreshProjection();
			}
		});

        setting_mirror_quality  = (RelativeLayout)setting_layout.findViewById(R.id.setting_mirror_quality);
        edit_mirror_quality  = (ImageView)setting_layout.findViewById(R.id.edit_mirror_quality);
        setting_mirror_quality.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Log.i("VotingActivity", "show setting_mirror_quality");
				// Mirror quality can only be opened while disconnected. The password panel below
				// follows the same rule.
				if(!NovoPresenterActivity.isConnected)
				{
					isShowSetting = false;
					isShowSettingMirrorQuality = true;
					updateQuality();
					updateLayout();
					refreshProjection();
				}
            }
        });



        setting_lookup = (RelativeLayout) setting_layout.findViewById(R.id.setting_lookup);
		setting_lookup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("VotingActivity", "show setting_lookup");
				isShowSetting = false;
				isShowSettingLookup = true;

				String lookup_ip_string = settings.getString("lookup_server_ip", "0.0.0.0");
				if (lookup_ip_string != null && lookup_ip_string.length() > 0) {
					lookup_ip.setText(lookup_ip_string);
				} else {
					lookup_ip.setText("0.0.0.0");
				}

				updateLayout();
				refreshProjection();
			}
		});

		enable_host_imageview = (ImageView) setting_layout.findViewById(R.id.enable_host_imageview);
        password_fail_imageview = (ImageView)setting_layout.findViewById(R.id.password_fail_imageview);
		edit_password = (ImageView)setting_layout.findViewById(R.id.edit_password);
		setting_password = (RelativeLayout) setting_layout.findViewById(R.id.setting_password);
		setting_password.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!NovoPresenterActivity.isConnected)
				{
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
		software_version_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showAboutDialog();
            }
        });




        device_reset_text = (TextView) setting_layout.findViewById(R.id.device_reset_text);
        device_reset_layout = (RelativeLayout) setting_layout.findViewById(R.id.device_reset_layout);
        device_reset_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("reset device");
                isShowSetting = false;
                isShowReset = true;
                updateLayout();
                refreshProjection();
            }
        });

		setting_name_layout.setOnClickListener(new View.OnClickListener() {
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


		edit_name = (ImageView) setting_layout.findViewById(R.id.edit_name);
		edit_name.setOnClickListener(new View.OnClickListener() {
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
		PackageInfo pInfo = null;
		try {
			pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		
		// pInfo stays null if the package lookup throws, so this line relies on the app always
		// finding its own package.
		String m_version = "V" + pInfo.versionName;
		software_verison.setText(m_version);
		// Takes the three characters after the leading "V" as a number, e.g. "V2.5.1" gives "2.5"
		// and then 2.5. A version name shorter than three characters makes substring throw, and a
		// second dot inside those three characters makes parseDouble throw.
		double_version = Double.parseDouble(m_version.substring(1, 4));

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
				// connectFrom 1 returns to the QR scanner after a failure. Any other value returns
				// to manual input.
				if (NovoPresenterActivity.connectFrom == 1) {
					openQRcode();
				} else {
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

		connected_pin_status.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This toggles the PIN. Command 69 is sent when it is currently on, and 68 when it
				// is off.
				if (NovoPresenterActivity.m_commTask.getPinStatus()) {
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(69);
				} else {
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(68);
				}
			}
		});

		ip_list = (ListView) con_layout.findViewById(R.id.ip_list);
		wifi_icon = (ImageView) con_layout.findViewById(R.id.wifi_icon);
		input_ip = (EditText) con_layout.findViewById(R.id.input_ip);
		
		input_name = (EditText) con_layout.findViewById(R.id.input_name);
		input_pin = (EditText) con_layout.findViewById(R.id.input_pin);

		isPinRequire = (ToggleButton) con_layout.findViewById(R.id.isPinRequire);

		// The PIN field starts disabled. Switching the toggle off also empties it, so no stale PIN
		// is kept.
		input_pin.setEnabled(false);
		isPinRequire.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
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

		input_ip.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				int ip_length = input_ip.getText().toString().length();
				// When the IP field is empty, the scan icon is hidden and the text shifts back to
				// the 10 left offset.
				if (ip_length == 0) {
					wifi_icon.setVisibility(View.GONE);
					alignIpLeft(10);
				}
				return false;
			}
		});

		// Listeners above read settings only when they fire, which is after this assignment.
		settings = getSharedPreferences("CONNECTED_INFO", 0);
		input_name.setText(NovoConstant.getUsername(settings, getApplicationContext()));
		input_ip.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				System.out.println("touch edittext x:" + event.getX());
				// A lift more than 270 pixels into the IP field toggles the saved-IP dropdown. It
				// hides or restores the name, PIN and scan rows as a group.
				if (event.getAction() == MotionEvent.ACTION_UP && event.getX() > 270) {
					if (!isShowIpList) {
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
					NovoConstant.hideSoftKeyboard(VotingActivity.this, input_ip);
				}
				return false;
			}
		});

		ipAdapter = new IpListViewAdapter(this, NovoPresenterActivity.listOfIpRoom);
		ip_list.setAdapter(ipAdapter);
		ip_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				System.out.println("select ip list item:" + String.valueOf(NovoPresenterActivity.listOfIpRoom.get(position)));
				input_ip.setText(NovoPresenterActivity.listOfIpRoom.get(position).ip);
				// Scanned addresses show the Wi-Fi icon with the text shifted to 49. Typed or
				// stored ones use 10.
				if (!NovoPresenterActivity.listOfIpRoom.get(position).isScanIp) {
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
				NovoConstant.hideSoftKeyboard(VotingActivity.this, input_ip);
			}
		});
		
		connection_button_layout = (LinearLayout) con_layout.findViewById(R.id.connection_button_layout);
		connection_scan_layout = (LinearLayout) con_layout.findViewById(R.id.connection_scan_layout);

		connection_button_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long currentTime = System.currentTimeMillis();
				Log.i("VotingActivity", "click connection_button_layout currentTime - m_click_connect_time "
						+ (currentTime - m_click_connect_time));
				// Taps within 2000 ms of the last one are ignored. The time is recorded even when
				// m_can_connect is false.
				if (currentTime - m_click_connect_time >= 2000) {
					m_click_connect_time = currentTime;
					if (m_can_connect) {
						NovoPresenterActivity.connectFrom = 2;
						click_connect();
					}
				}
			}
		});
		connection_scan_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_wifiMgr = (WifiManager) getSystemService(Context.WIFI_SERVICE);
				String ssid = m_wifiMgr.getConnectionInfo().getSSID();

				System.out.println("current ssid:" + ssid);
				// A null SSID is reported as Wi-Fi off and an empty one as not joined to a
				// network. Only otherwise is the old scan list cleared and a new scan started.
				if (ssid == null) {
					Toast.makeText(getApplicationContext(), R.string.turn_wifi_on, Toast.LENGTH_SHORT).show();
				} else if(ssid.length() == 0) {
					Toast.makeText(getApplicationContext(), R.string.connect_to_wifi, Toast.LENGTH_SHORT).show();
				} else {
					NovoPresenterActivity.scanIpList.clear();
					startScan();
				}
			}
		});
		disconnect_layout.setOnClickListener(new View.OnClickListener() {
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

		if (NovoPresenterActivity.canSendImageData) {
		}

		findViewById(R.id.titlebar_cast_control).setOnClickListener(NovoPresenterActivity.getConnServiceInstance().onCastControlClickListener);

		titlebar_back = (ImageView) findViewById(R.id.titlebar_back);
		titlebar_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An active vote (mStatusIndex of 0 or more) blocks leaving. Unsaved changes ask
				// for confirmation, and otherwise the screen closes with RESULT_OK.
				if (mStatusIndex >= 0) {
					final NovoDialog novoDialog = new NovoDialog(VotingActivity.this);
					novoDialog.setDialog(getResources().getString(R.string.warning),
							getResources().getString(R.string.sorry_you_need_to_stop_voting_prior_to_closing_this_window),
							getResources().getString(R.string.confirm));
					novoDialog.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(final View v) {
							novoDialog.dismiss();
						}
					});
					novoDialog.show();
				} else if (mChanged) {
					final NovoDialog novoDialog = new NovoDialog(VotingActivity.this);
					novoDialog.setDialog(
							getResources().getString(R.string.warning),
							getResources().getString(R.string.discard_your_changes),
							getResources().getString(R.string.confirm),
							getResources().getString(R.string.cancel));
					novoDialog.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(final View v) {
							switch (v.getId()) {
								case R.id.dialog_yes:
									hidePopupWindow();
									isGotoAnothterActivity = true;
									setResult(RESULT_OK);
									VotingActivity.this.finish();
									break;
								default:
									break;
							}
							novoDialog.dismiss();
						}
					});
					novoDialog.show();
				} else {
					hidePopupWindow();
					isGotoAnothterActivity = true;
					setResult(RESULT_OK);
					VotingActivity.this.finish();
				}
			}
		});

		ImageView titlebar_refresh = (ImageView) findViewById(R.id.titlebar_refresh);
		titlebar_refresh.setVisibility(View.GONE);
		ImageView titlebar_refresh_seperator = (ImageView) findViewById(R.id.titlebar_refresh_seperator);
		titlebar_refresh_seperator.setVisibility(View.GONE);
		
		
		
		titlebar_preview = (ImageView) findViewById(R.id.titlebar_preview);
		titlebar_preview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The preview button flips the display state. Command 26 is sent when preview is
				// not allowed, and 25 when it is.
				if (!NovoPresenterActivity.allowPreview) {
					System.out.println("send CMD.READY_FOR_DISPLAY");
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(26, 0);
				} else {
					System.out.println("send CMD.NOT_READY_FOR_DISPLAY");
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(25, 0);
				}
			}
		});

		funcListAdapter = new FuncAdapter(this);
		
		func_grid_layout = (LinearLayout) li.inflate(R.layout.func_grid, null);
		
		share_layout = (LinearLayout) func_grid_layout.findViewById(R.id.share_layout);
		
		func_email = (RelativeLayout) func_grid_layout.findViewById(R.id.func_email);
		func_gv = (GridView) func_grid_layout.findViewById(R.id.func_gv);
		func_gv_width = func_gv.getLayoutParams().width;

        func_gv.setNumColumns(3);
		
		func_gv.setAdapter(funcListAdapter);
		// The function grid is right-aligned using the width from its layout params, not a
		// measured width.
		func_grid_layout.setX(screenWidth - func_gv_width);

		func_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> adapter, final View view, final int position, long id) {
				// Disabled entries do nothing. Items are matched by their displayed text, so the
				// labels must equal these string resources.
				if (!NovoPresenterActivity.func_item_enable[position]) {
					return;
				}

				if (NovoPresenterActivity.funcList_imgText[position].equals(getResources().getString(R.string.terminate_session))) {
					// Terminate and lock need a connection, edition 2 or 4, and host status.
					if (NovoPresenterActivity.isConnected
							&& (NovoPresenterActivity.g_is_edition == 2 || NovoPresenterActivity.g_is_edition == 4)
							&& checkIfIsHost()) {
						showTerminateSessionDialog();
					}
				} else if (NovoPresenterActivity.funcList_imgText[position].equals(getResources().getString(R.string.lock_students_tablet))) {
					if (NovoPresenterActivity.isConnected
							&& (NovoPresenterActivity.g_is_edition == 2 || NovoPresenterActivity.g_is_edition == 4)
							&& checkIfIsHost()) {
						int hostID = NovoPresenterActivity.m_commTask.getHostUser();
						if (!NovoPresenterActivity.isLock) {
							Log.i("VotingActivity", "send lock");
							// Command 34 with argument 0 locks and argument 1 unlocks, addressed
							// to the host ID.
							NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(34, hostID, 0);
						} else {
							Log.i("VotingActivity", "send unlock");
							NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(34, hostID, 1);
						}
					}
				} else if (NovoPresenterActivity.funcList_imgText[position].equals(getResources().getString(R.string.open_voting))
						|| NovoPresenterActivity.funcList_imgText[position].equals(getResources().getString(R.string.Edit_Voting))) {
					findViewById(R.id.titlebar_back).performClick();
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
					final File file = new File(screenshot_path);
					sendEmail(file);
				} else if (NovoPresenterActivity.funcList_imgText[position].equals(getResources().getString(R.string.Annotate_Projection))) {
					final ClientRecord selfRecord = NovoPresenterActivity.m_commTask.getMyselfRecord();
					if (selfRecord != null) {
						// AirNote needs a minimum receiver version that depends on the receiver model
						boolean isDeviceSupportAirnote = false;
						// The minimum receiver version for annotation depends on the model. Model
						// 0 needs 2.6, models 1 and 4 need 3.1, model 2 needs 2.5, and model 3
						// needs 3.0.
						if(CommTask.getModel() == 0 && CommTask.double_rva_version >= 2.6) {
							isDeviceSupportAirnote = true;
						} else if(CommTask.getModel() == 1 && CommTask.double_rva_version >= 3.1) {
							isDeviceSupportAirnote = true;
						} else if(CommTask.getModel() == 4 && CommTask.double_rva_version >= 3.1) {
							isDeviceSupportAirnote = true;
						} else if(CommTask.getModel() == 2 && CommTask.double_rva_version >= 2.5) {
							isDeviceSupportAirnote = true;
						} else if (CommTask.getModel() == 3 && CommTask.double_rva_version >= 3.0) {
							isDeviceSupportAirnote = true;
						}

						if(NovoConstant.isHostState(selfRecord.device_state) && isDeviceSupportAirnote) {
							View vMenuAirNoteLayout = View.inflate(getApplicationContext(), R.layout.menu_airnote, null);
							((TextView) vMenuAirNoteLayout.findViewById(R.id.menu_airnote_switch)).setText(getResources().getString(MarkersActivity.airnoteState == 22 ? R.string.Turn_on_AirNote : R.string.Turn_off_AirNote));
							vMenuAirNoteLayout.findViewById(R.id.menu_airnote_switch).setVisibility(NovoConstant.isHostState(selfRecord.device_state) || NovoConstant.isPresenterState(selfRecord.device_state) ? View.VISIBLE : View.GONE);
							vMenuAirNoteLayout.findViewById(R.id.menu_airnote_launch).setVisibility(!NovoConstant.isPresenterState(selfRecord.device_state) ? View.VISIBLE : View.GONE);
							// Measuring with 0 (unspecified) gives the menu's natural size, which
							// is then used for the popup.
							vMenuAirNoteLayout.measure(0, 0);
							final PopupWindow pwMenuAirNoteWindow = new PopupWindow(vMenuAirNoteLayout, vMenuAirNoteLayout.getMeasuredWidth(), vMenuAirNoteLayout.getMeasuredHeight(), true);

							vMenuAirNoteLayout.findViewById(R.id.menu_airnote_switch).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									pwMenuAirNoteWindow.dismiss();
									// An AirNote state of 22 means off, so switching sends 6 to
									// turn it on and 7 otherwise. Command 97 with 13 launches it,
									// and with 0 is the default for non-host, non-presenter users.
									NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(97, NovoPresenterActivity.m_commTask.getMyUserID(), MarkersActivity.airnoteState == 22 ? 6 : 7);
								}
							});
							vMenuAirNoteLayout.findViewById(R.id.menu_airnote_launch).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									pwMenuAirNoteWindow.dismiss();
									NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(97, NovoPresenterActivity.m_commTask.getMyUserID(), 13);
									isShowFuncList = false;
									updateLayout();
								}
							});

							// Giving the popup a background drawable lets touches outside it
							// dismiss it.
							pwMenuAirNoteWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
							pwMenuAirNoteWindow.showAsDropDown(view, (int) NovoConstant.dpToPixel(5), (int) NovoConstant.dpToPixel(-97));
						} else if (NovoConstant.isPresenterState(selfRecord.device_state)) {
							NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(97, NovoPresenterActivity.m_commTask.getMyUserID(), MarkersActivity.airnoteState == 22 ? 6 : 7);
						} else {
							NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(97, NovoPresenterActivity.m_commTask.getMyUserID(), 0);
							isShowFuncList = false;
							updateLayout();
						}
					}
				}
			}
		});
		
		func_email.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isShowFuncList = false;
				updateLayout();
				getScreenshot();
				final File file = new File(screenshot_path);
				sendEmail(file);
			}
		});

        titlebar_funcList = (ImageView) findViewById(R.id.titlebar_funcList);
        titlebar_funcList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("VotingActivity", "func list width" + func_gv_width);

				share_layout.setVisibility(View.GONE);
                checkFuncItems();

                NovoPresenterActivity.isShowConnectionLayout = false;
                // Opening the function list closes the QR camera and every other panel first. A
                // second tap closes the list.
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

                if(!isShowFuncList)
                {
                    isShowFuncList = true;
                }
                else
                {
                    isShowFuncList = false;
                }
                updateLayout();
                refreshProjection();
            }
        });

		titlebar_setting = (ImageView) findViewById(R.id.titlebar_setting);
		titlebar_setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("memorized name:" + settings.getString("input_name", ""));
				
				if(NovoPresenterActivity.isConnected)
				{
					edit_password.setVisibility(View.INVISIBLE);
					edit_mirror_quality.setVisibility(View.INVISIBLE);
				}
				else
				{
					edit_password.setVisibility(View.VISIBLE);
					edit_mirror_quality.setVisibility(View.VISIBLE);
				}
				
				isShowQrInfo = false;
                isShowFuncList = false;
				NovoPresenterActivity.isShowConnectionLayout = false;
				closeQRcode();
				NovoPresenterActivity.isShowDeviceList = false;
				
				if (settings.getString("input_name", "").length() > 0) {
					device_name.setText(settings.getString("input_name", ""));
				} else {
					device_name.setText(NovoConstant.getUsername(settings,
							getApplicationContext()));
				}

				// While a sub-panel is open, the settings button closes only that sub-panel.
				// Otherwise it toggles the main settings panel.
				if(isShowSettingDetail)
				{
					isShowSettingDetail = false;
					updateLayout();
					refreshProjection();
				} else if (isShowSettingGroup) {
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
					// Models whose name contains "NovoConnect" skip the projection refresh here.
					if(!model.contains("NovoConnect"))
					{
						refreshProjection();
					}
				}
			}
		});

		titlebar_connection_seperator = (ImageView) findViewById(R.id.titlebar_connection_seperator);
		titlebar_connection = (ImageView) findViewById(R.id.titlebar_connection);
		titlebar_connection.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The connect countdown is reset to 7 and any pending connect step is removed
				// before the panel toggles.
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
				isShowSettingQuality = false;
                isShowSettingMirrorQuality = false;
				isShowSettingLookup = false;
				isShowSettingPassword = false;
				isShowQrInfo = false;

				if (NovoPresenterActivity.isShowConnectionLayout) {
					NovoPresenterActivity.isShowConnectionLayout = false;
					hideConnectionWindow();
					closeQRcode();
				} else {
					NovoPresenterActivity.isShowConnectionLayout = true;
					showConnectionWindow();

					if (!NovoPresenterActivity.isQRScan) {
						con_input_method
								.setBackgroundResource(R.drawable.btn_toggle_left);
						con_qr_code.setTextColor(getResources().getColor(
								R.color.white));
						con_manual_input.setTextColor(getResources().getColor(
								R.color.black));
							
						// The camera opens automatically only when not connected and not already
						// scanning.
						if(!NovoPresenterActivity.isConnected)
						{
							openQRcode();
						}
					}

					if (NovoPresenterActivity.isConnected) {
						connected_pin_layout.setVisibility(View.VISIBLE);
						con_qrcode_layout.setVisibility(View.GONE);
						connectionInput_layout.setVisibility(View.GONE);
						connected_result_layout.setVisibility(View.VISIBLE);
						connected_ip.setText(NovoConstant.getIpOnly(settings.getString("input_ip", "")));
						String limitName = limitNameLength(settings.getString("input_name", ""));
						String newName = NovoConstant.getNewName(limitName);
						connected_name.setText(newName + ",");
						if(NovoPresenterActivity.g_is_edition == 4 &&
							NovoPresenterActivity.myUserName != null && NovoPresenterActivity.myUserName.length() > 0 )
						{
							connected_name.setText(NovoPresenterActivity.myUserName + ",");
						}
						
						if(!NovoPresenterActivity.isShowPin)
						{
							connected_pin_status.setImageResource(R.drawable.btn_toggle_off);
							// When the PIN is hidden, "----" is shown. It is also shown when no
							// PIN is stored.
							connected_pin.setText("----");
						}
						else
						{
							connected_pin_status.setImageResource(R.drawable.btn_toggle_on);
							String pin_show = NovoConstant.getIpOnly(settings.getString("input_pin",""));
							if(pin_show.length() == 0)
							{
								pin_show = "----";
							}
							connected_pin.setText(pin_show);
							System.out.println("connected_pin.setText4");
						}

						if (NovoPresenterActivity.g_is_edition == 3) {
							Log.i("VotingActivity", "withModerator:" + NovoPresenterActivity.m_commTask.withModerator);
							if (!NovoPresenterActivity.m_commTask.withModerator) {
								// On receivers older than 2.4 the PIN toggle is always shown.
								// Newer receivers decide through checkPinNecessary or host status.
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
					
				}
				updateLayout();

				
				// This refresh is delayed 200 ms so the panel change is on screen first.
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
		if (!NovoPresenterActivity.isConnected) {
			titlebar_list.setVisibility(View.GONE);
			titlebar_list_seperator.setVisibility(View.GONE);
			titlebar_connection_seperator.setVisibility(View.GONE);
		}
		titlebar_list.setOnClickListener(new View.OnClickListener() {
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
				isShowSetting = false;
				isShowSettingDetail = false;
				isShowReset = false;

				if (NovoPresenterActivity.isConnected) {
					// A copy of the client list is taken so the user list does not share the comm
					// task's list.
					NovoPresenterActivity.client_record = (ArrayList) NovoPresenterActivity.m_commTask.getClientRecord().clone();
					if (!NovoPresenterActivity.isShowDeviceList) {
						NovoPresenterActivity.isShowDeviceList = true;
						NovoPresenterActivity.createTitlebarUserList(v.getContext());
						NovoPresenterActivity.getTitlebarUserList().setOnUpdateRemoteViewerListener(new TitlebarUserListLayout.OnUpdateRemoteViewerListener() {
							@Override
							public void onUpdateRemoteViewer() {
								updateRemoteViewer();
							}
						});
						// The list fills the height below the title bar.
						NovoPresenterActivity.getTitlebarUserList().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, fullScreenHeight - NovoConstant.TITLEBAR_HEIGHT));
						// The group record is preferred when present. Otherwise all clients are
						// shown.
						NovoPresenterActivity.getTitlebarUserList().setClientList(NovoPresenterActivity.group_record == null ? NovoPresenterActivity.client_record : NovoPresenterActivity.group_record);
					} else {
						NovoPresenterActivity.isShowDeviceList = false;
					}
				}
				
				updateLayout();
				refreshProjection();
			}
		});

		
		settings = getSharedPreferences("CONNECTED_INFO", 0);
		updateLayout();

		hideConnectionWindow();
	}

}
