package com.obnebex.novopresenter.photo;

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
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.obnebex.novopresenter.blocks.DrawingOnPdf;
import com.obnebex.novopresenter.blocks.TouchImageView;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.utils.NovoConstant;
import com.obnebex.novopresenter.utils.NovoDialog;
import com.obnebex.novopresenter.utils.PDFReader;
import com.obnebex.novopresenter.voting.VotingActivity;
import com.radaee.pdf.Global;
import com.radaee.util.PDFThumbView;
import com.radaee.view.PDFViewThumb;
import com.shyyko.zxing.quick.camera.view.BoundingView;
import com.shyyko.zxing.quick.camera.view.CameraPreviewView;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

public class PDFReaderActivity extends Activity implements PDFReader.PDFReaderListener, PDFViewThumb.PDFThumbListener, EncoderAsyncTask.MediaCodecListener {
	private EditText input_name;
	private IpListViewAdapter ipAdapter;
	private LinearLayout connection_button_layout;
	private LinearLayout connection_scan_layout;
	private FrameLayout con_qrcode_layout;
	private LinearLayout connect_scan_layout;
	private EditText input_ip;
	private EditText input_pin;
	public static int gestureMode = 0;
	private CameraPreviewView cameraPreview;
    private BoundingView boundingView;
	private ToggleButton isPinRequire;
	private ImageView btn_clear;
	private TextView device_name;
	private EditText detail_name;
	private TextView con_qr_code;
	private TextView con_manual_input;
	private LinearLayout con_input_method;
	private TextView connected_pin;
	private TextView connected_ip;
	private TextView connected_name;
	private RelativeLayout connected_pin_layout;
	private LinearLayout connected_result_layout;
	private LinearLayout connected_fail_layout, disconnect_layout;
	private LinearLayout m_qr_usb_layout;
	private LinearLayout m_qr_meeting_id_layout;
	private LinearLayout connectionInput_layout;
	private Button m_btn_version_not_match_go;
	private View m_version_not_match_view_line;
	private ListView ip_list;
	private EditText lookup_ip;
	private TextView m_qr_usb_ip;
	private TextView m_qr_meeting_id_text;
	private TextView m_qr_room_name_text;
	private Button ok_edit_name;
	private ImageView back_setting;
	private LinearLayout group_back_setting;
	private TextView count_down_second_text;
	private RadioButton m_mirror_quality_average;
	private RadioButton m_mirror_quality_good;
	private RadioButton m_mirror_quality_excellent;
	protected RelativeLayout.LayoutParams parms;
	private int circle_plate_layout_width;
	private int circle_plate_layout_height;
	private LinearLayout func_grid_layout;
	private FuncAdapter funcListAdapter;
	private RelativeLayout func_email;
	private GridView func_gv;
	private Button accept_host_presenter;
	private TextView accept_host_presenter_textview;
	private Button input_pwd_open;
	private Button input_pwd_cancel;
	private Button cancel_reconnection;
	private EditText input_pwd;
	private Handler acceptRoleHandler;
	private Handler captureScreenHandler;
	private Dialog accept_host_presenter_dialog;
	private Dialog input_password_dialog;
	private ImageView enable_host_imageview;
	private CheckBox checkbox_connect_as_moderator;
	private RelativeLayout con_layout;
	private Button connected_fail_ok;
	private ImageView edit_mirror_quality;
	private Dialog not_in_group_dialog;
	private ImageView edit_name;
	protected String m_password;
	private ImageView btn_clear_password;
	private ImageView edit_password;
	private EditText host_password;
	private ImageView password_back_setting;
	private RelativeLayout device_reset_layout;
	private TextView device_reset_text;
	private Dialog clean_all_dialog;
	private Button no_clean;

	private Dialog mSessionInfoDialog;

	public WifiManager m_wifiMgr;

	private PDFReader m_reader;
	private PDFThumbView m_thumb;
	private long m_click_connect_time;

	public int fullScreenHeight;
	private FrameLayout lockScreenLayout;
	private boolean is_phone_landscape;

	public boolean bZoomInMode;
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
	private ImageView circle_plate_pen;
	private ImageView circle_plate_red;
	private ImageView circle_plate_red_highlight;
	private ImageView circle_plate_red_off;
	private ImageView circle_plate_touch;
	private ImageView circle_plate_undo;
	private ImageView circle_plate_undo_off;
	private Handler connectHandler;
	private ImageView connected_pin_status;
	private int densityDpi;
	private double double_version;
	protected float downX;
	protected float downY;
	protected long downtime;
	private DrawingOnPdf drawing;
	protected float dx;
	protected float dy;
	protected float eventX;
	private int func_gv_width;
	protected boolean isGotoAnothterActivity;
	protected boolean isShowFuncList;
	protected boolean isShowQrInfo;
	protected boolean isShowReset;
	protected boolean isShowSettingDetail;
	protected boolean isShowSettingGroup;
	protected boolean isShowSettingLookup;
	protected boolean isShowSettingMirrorQuality;
	protected boolean isShowSettingPassword;
	protected boolean isShowSettingQuality;
	private String model;
	protected float x;

	private void initUI() {

		root_layout = (RelativeLayout) findViewById(R.id.pdf_root_layout);

		FrameLayout.LayoutParams root_layout_params = new FrameLayout.LayoutParams(screenWidth, screenHeight);
		root_layout.setLayoutParams(root_layout_params);
		root_layout.addView(lockScreenLayout);

		titlebar = (LinearLayout) findViewById(R.id.titlebar);
		if (!is_phone_landscape) {
			RelativeLayout.LayoutParams titlebar_params = new RelativeLayout.LayoutParams(screenWidth, (int) convertDpToPixel(40));
			// Known large screens get a fixed 80 px bar and the 213 dpi density gets 60 px. Every
			// other screen keeps 40 dp converted to pixels.
			if (screenWidth == 1920 || screenWidth == 2560 || fullScreenHeight == 1080) {
				titlebar_params = new RelativeLayout.LayoutParams(screenWidth, 80);
			}
			else if (densityDpi == 213) {
				titlebar_params = new RelativeLayout.LayoutParams(screenWidth, 60);
			}

			titlebar.setLayoutParams(titlebar_params);
		}
		else {
			RelativeLayout.LayoutParams titlebar_params = new RelativeLayout.LayoutParams(screenWidth, (int) convertDpToPixel(40));
			titlebar.setLayoutParams(titlebar_params);
		}

		pdf_layout = (RelativeLayout) findViewById(R.id.pdf_layout);
		if (!is_phone_landscape) {
			tablet_layout_params = init_tablet_layout_params();
			pdf_layout.setLayoutParams(tablet_layout_params);
		}
		else {
			phone_layout_params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
			phone_layout_params.addRule(RelativeLayout.BELOW, titlebar.getId());
			pdf_layout.setLayoutParams(phone_layout_params);
		}

		NovoPresenterActivity.package_name = getPackageName();
		// Global.Init is called before the reader view is looked up and used.
		Global.Init(this);
		m_reader = (PDFReader) findViewById(R.id.view);
		pdfview = (FrameLayout) findViewById(R.id.pdfview);

		m_thumb = (PDFThumbView) findViewById(R.id.thumbs);
		top_view = (RelativeLayout) findViewById(R.id.top_view);
		top_view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Every event is forwarded to the reader before thumbnail handling. Returning true
				// below keeps the gesture stream coming to this listener.
				m_reader.onTouchEvent(event);
				float upY;
				Log.i("PDFReaderActivity", "top_view onTouch event.getAction():" + event.getAction());
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_DOWN:
						downY = event.getY();
						break;
					case MotionEvent.ACTION_UP:
						// Zoom mode is cleared 500 ms after the finger lifts, not at once, so code
						// that runs just after a pinch still sees bZoomInMode as true.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								bZoomInMode = false;
							}
						}, 500);
						upY = event.getY();
						Log.i("PDFReaderActivity", "Math.abs(upY-downY):" + Math.abs(upY - downY));
						// a tap (little vertical movement) toggles the thumbnails
						if (Math.abs(upY - downY) < 10) {
							if (m_thumb.getVisibility() == View.VISIBLE) {
								m_thumb.setVisibility(View.GONE);
								if (is_phone_landscape) {
									isShowFuncList = false;
									updateLayout();

									titlebar.setVisibility(View.GONE);
									pdf_layout.setLayoutParams(phone_layout_params);
								}
							}
							else {
								m_thumb.setVisibility(View.VISIBLE);
								if (is_phone_landscape) {
									titlebar.setVisibility(View.VISIBLE);

									// The tablet layout parameters are built lazily, because this
									// branch only runs in phone landscape, where initUI did not
									// create them.
									if (tablet_layout_params == null) {
										tablet_layout_params = init_tablet_layout_params();
									}
									pdf_layout.setLayoutParams(tablet_layout_params);
								}
							}
							refreshProjection();
							// A screen capture is scheduled 3 seconds after the layout change,
							// giving the new layout time to settle.
							captureScreenHandler.postDelayed(captureScreenRunnable, 3000);
						}
						break;
					case MotionEvent.ACTION_POINTER_DOWN:
						Log.i("PDFReaderActivity", "zoom in mode");
						bZoomInMode = true;
						break;
				}
				return true;
			}
		});
		LayoutInflater li = getLayoutInflater();

		titlebar_pin_layout = (LinearLayout) findViewById(R.id.titlebar_pin_layout);
		if (NovoPresenterActivity.isConnected) {
			titlebar_pin_layout.setVisibility(View.VISIBLE);
		}
		titlebar_pin = (TextView) findViewById(R.id.titlebar_pin);
		titlebar_ip = (TextView) findViewById(R.id.titlebar_ip);
		titlebar_connection_info_layout = (LinearLayout) findViewById(R.id.titlebar_connection_info_layout);
		titlebar_connection_info_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (NovoConstant.isNovoPro()) {
					Log.i("PDFReaderActivity", "show qr code");
					File extStore = Environment.getExternalStorageDirectory();
					String qr_file = extStore.getAbsolutePath() + "/qr.png";
					Bitmap qr_bmp = BitmapFactory.decodeFile(qr_file);
					qr_img.setImageBitmap(qr_bmp);
					qr_pin.setText(NovoPresenterActivity.m_commTask.getPinValue() + "");
					String ssid = NovoPresenterActivity.m_commTask.getConnectingSSID();

					String wifi_ip = NovoPresenterActivity.m_commTask.get_wifi_ip();
					if (wifi_ip != null && wifi_ip.equals("0.0.0.0") == false) {
						qr_ip.setText(wifi_ip);
					}

					ssid = NovoPresenterActivity.m_commTask.getConnectingSSID();
					((TextView) qr_info.findViewById(R.id.qr_room)).setText(ssid);

					ClientRecord host_record = NovoPresenterActivity.m_commTask.getHostRecord();
					// The remote button is shown only for receiver version 2.2 or later, and only
					// when there is no host or this device is the host.
					qr_info.findViewById(R.id.qr_remote).setVisibility(CommTask.double_rva_version >= 2.2 && (host_record == null || host_record.device_id == NovoPresenterActivity.m_commTask.getMyUserID()) ? View.VISIBLE : View.GONE);

					String room_name = NovoPresenterActivity.m_commTask.getRvaRoomName();
					m_qr_room_name_text.setText(room_name);

					String meeting_id = NovoPresenterActivity.m_commTask.getMeetingID();
					if (meeting_id != null && meeting_id.length() > 0) {
						m_qr_meeting_id_text.setText(meeting_id);
						m_qr_meeting_id_layout.setVisibility(View.VISIBLE);
					}
					else {
						m_qr_meeting_id_layout.setVisibility(View.GONE);
					}

					String lan_ip = NovoPresenterActivity.m_commTask.get_lan_ip();
					if (lan_ip.equals("0.0.0.0") == false && lan_ip.equals("") == false) {
						qr_lan_layout.setVisibility(View.VISIBLE);
						qr_lan_ip.setText(lan_ip);
					}
					else {
						qr_lan_layout.setVisibility(View.GONE);
					}

					String usb_ip = NovoPresenterActivity.m_commTask.get_usb_ip();
					if (usb_ip.equals("0.0.0.0") == false && usb_ip.equals("") == false) {
						m_qr_usb_layout.setVisibility(View.VISIBLE);
						m_qr_usb_ip.setText(usb_ip);
					}
					else {
						m_qr_usb_layout.setVisibility(View.GONE);
					}

					// Mode 3 hides the Wi-Fi section.
					if (NovoPresenterActivity.m_commTask.get_rva_mode() == 3) {
						qr_wifi_layout.setVisibility(View.GONE);
					}
					else {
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
		titlebar_refresh = (ImageView) findViewById(R.id.titlebar_refresh);
		titlebar_refresh_seperator = (ImageView) findViewById(R.id.titlebar_refresh_seperator);
		titlebar_refresh.setVisibility(View.GONE);
		titlebar_refresh_seperator.setVisibility(View.GONE);

		titlebar_uploading_seperator = (ImageView) findViewById(R.id.titlebar_uploading_seperator);
		titlebar_uploading = (ImageView) findViewById(R.id.titlebar_uploading);
		titlebar_uploading.setBackgroundResource(R.anim.uploading_anim);
		AnimationDrawable anim_uploading = (AnimationDrawable) titlebar_uploading.getBackground();
		anim_uploading.start();
		titlebar_uploading.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (uploading_progress_dialog != null) uploading_progress_dialog.show();
			}
		});
		if (NovoPresenterActivity.isConnected && NovoPresenterActivity.m_commTask.get_bUploading()) {
			int total_count = NovoPresenterActivity.m_commTask.getUserCount();
			// The total passed is one less than the user count.
			updateUploadingProgress(100, NovoPresenterActivity.finish_user_count, total_count - 1);
			titlebar_uploading.setVisibility(View.VISIBLE);
			titlebar_uploading_seperator.setVisibility(View.VISIBLE);
		}

		titlebar_play_pause_state = (ImageView) findViewById(R.id.titlebar_play_pause_state);
		titlebar_play_pause_state.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("PDFReaderActivity", "click titlebar_play_pause NovoPresenterActivity.canSendImageData:" + NovoPresenterActivity.canSendImageData);
				showPauseResumeStopMenu();
			}
		});

		titlebar_progress = (ProgressBar) findViewById(R.id.titlebar_progress);
		titlebar_play_pause = (FrameLayout) findViewById(R.id.titlebar_play_pause);
		titlebar_play_pause.setVisibility(View.GONE);
		titlebar_play_pause_seperator = (ImageView) findViewById(R.id.titlebar_play_pause_seperator);
		titlebar_play_pause_seperator.setVisibility(View.GONE);

		titlebar_circle_plate_center_seperator = (ImageView) findViewById(R.id.titlebar_circle_plate_center_seperator);
		titlebar_circle_plate_center = (ImageView) findViewById(R.id.titlebar_circle_plate_center);
		titlebar_connection = (ImageView) findViewById(R.id.titlebar_connection);
		titlebar_connection_seperator = (ImageView) findViewById(R.id.titlebar_connection_seperator);
		titlebar_list = (ImageView) findViewById(R.id.titlebar_list);
		titlebar_list_seperator = (ImageView) findViewById(R.id.titlebar_list_seperator);
		titlebar_preview = (ImageView) findViewById(R.id.titlebar_preview);
		titlebar_preview_seperator = (ImageView) findViewById(R.id.titlebar_preview_seperator);
		mSessionInfoDialog = new Dialog(PDFReaderActivity.this, R.style.share_note_style);
		mSessionInfoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mSessionInfoDialog.setContentView(R.layout.qr_info);
		qr_info = (RelativeLayout) mSessionInfoDialog.findViewById(R.id.qr_info);
		qr_img = (TouchImageView) qr_info.findViewById(R.id.qr_img);
		qr_img.setActivity("PDFReaderActivity");
		qr_img.setContext(PDFReaderActivity.this);
		m_qr_room_name_text = (TextView) qr_info.findViewById(R.id.qr_room_name_text);
		m_qr_meeting_id_layout = (LinearLayout) qr_info.findViewById(R.id.qr_meeting_id_layout);
		m_qr_meeting_id_text = (TextView) qr_info.findViewById(R.id.qr_meeting_id_text);
		qr_lan_layout = (LinearLayout) qr_info.findViewById(R.id.qr_lan_layout);
		m_qr_usb_layout = (LinearLayout) qr_info.findViewById(R.id.qr_usb_layout);
		m_qr_usb_ip = (TextView) qr_info.findViewById(R.id.qr_usb_ip);
		qr_wifi_layout = (LinearLayout) qr_info.findViewById(R.id.qr_wifi_layout);
		qr_lan_ip = (TextView) qr_info.findViewById(R.id.qr_lan_ip);
		qr_ip = (TextView) qr_info.findViewById(R.id.qr_ip);
		qr_pin = (TextView) qr_info.findViewById(R.id.qr_pin);
		qr_info.findViewById(R.id.qr_remote).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(78, NovoPresenterActivity.m_commTask.getMyUserID(), 0);
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.Request_is_sent), Toast.LENGTH_SHORT).show();
				// Disabling for 2 seconds stops repeated requests.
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
		version_not_match_dialog = new Dialog(PDFReaderActivity.this, R.style.share_note_style);
		version_not_match_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		version_not_match_dialog.setContentView(R.layout.version_not_match_layout);
		version_not_match_text = (TextView) version_not_match_dialog.findViewById(R.id.version_not_match_text);
		Button close_version_not_match = (Button) version_not_match_dialog.findViewById(R.id.close_version_not_match);
		m_btn_version_not_match_go = (Button) version_not_match_dialog.findViewById(R.id.btn_go);
		m_version_not_match_view_line = (View) version_not_match_dialog.findViewById(R.id.view_line);
		m_btn_version_not_match_go.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				version_not_match_dialog.dismiss();
				try {
					// Falls back to the web store link when no app handles the market URI.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.obnebex.novovueapp")));
				}
				catch (ActivityNotFoundException anfe) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.obnebex.novovueapp")));
				}
			}
		});
		close_version_not_match.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				version_not_match_dialog.dismiss();
			}
		});
		not_in_group_dialog = new Dialog(PDFReaderActivity.this, R.style.share_note_style);
		not_in_group_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		not_in_group_dialog.setContentView(R.layout.not_in_group_dialog);
		Button close_not_in_group = (Button) not_in_group_dialog.findViewById(R.id.close_not_in_group);
		close_not_in_group.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				not_in_group_dialog.dismiss();
			}
		});
		accept_host_presenter_dialog = new Dialog(PDFReaderActivity.this, R.style.share_note_style);
		accept_host_presenter_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		accept_host_presenter_dialog.setContentView(R.layout.accept_host_presenter);
		accept_host_presenter_dialog.setCancelable(false);

		accept_host_presenter = (Button) accept_host_presenter_dialog.findViewById(R.id.accept_host_presenter);
		reject_host_presenter = (Button) accept_host_presenter_dialog.findViewById(R.id.reject_host_presenter);
		accept_host_presenter_textview = (TextView) accept_host_presenter_dialog.findViewById(R.id.accept_host_presenter_textview);
		count_down_second_text = (TextView) accept_host_presenter_dialog.findViewById(R.id.count_down_second_text);
		accept_host_presenter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both buttons cancel the countdown and reset it to 23, so a later request starts
				// from the full count.
				acceptRoleHandler.removeCallbacks(accept_role_runnable);
				accept_role_count = 23;
				accept_host_presenter_dialog.dismiss();
				System.out.println("acceptRole:" + acceptRole);
				if (acceptRole == HOST) {
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(10, 0);
				}
				else if (acceptRole == HOST_BROADCAST) {
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(24, 0);
				}
				else if (acceptRole == PRESENTER) {
					Log.e("PDFReaderActivity", "send cmd VIEWER_APPROVED with userID:" + userID + ", screenNumber:" + screenNumber);
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(4, userID, screenNumber);
				}
			}
		});
		reject_host_presenter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				acceptRoleHandler.removeCallbacks(accept_role_runnable);
				accept_role_count = 23;
				accept_host_presenter_dialog.dismiss();

				updateLayout();
				System.out.println("acceptRole:" + acceptRole);
				if (acceptRole == HOST) {
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(9, 0);
				}
				else if (acceptRole != HOST_BROADCAST) {
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(3, 0);
				}

				refreshProjection();
			}
		});
		reconnection_dialog = new Dialog(PDFReaderActivity.this, R.style.share_note_style);
		reconnection_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		reconnection_dialog.setContentView(R.layout.reconnection);
		cancel_reconnection = (Button) reconnection_dialog.findViewById(R.id.cancel_reconnection);
		cancel_reconnection.setOnClickListener(new View.OnClickListener() {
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
				// The panel is re-pinned to the right edge after every layout pass, because its
				// width is only known after layout.
				con_layout.setX(screenWidth - con_layout.getWidth());
			}
		});
		con_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		con_qrcode_layout = (FrameLayout) con_layout.findViewById(R.id.con_qrcode_layout);
		con_qr_code = (TextView) con_layout.findViewById(R.id.con_qr_code);
		con_manual_input = (TextView) con_layout.findViewById(R.id.con_manual_input);
		con_input_method = (LinearLayout) con_layout.findViewById(R.id.con_input_method);
		cameraPreview = (CameraPreviewView) con_layout.findViewById(R.id.camera_preview);
        boundingView = (BoundingView) con_layout.findViewById(R.id.bounding_view);
		con_input_method.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("PDFReaderActivity", "input methoud");
				if (NovoPresenterActivity.isQRScan) {
					closeQRcode();
				}
				else if (NovoPresenterActivity.isConnected == false) {
					con_input_method.setBackgroundResource(R.drawable.btn_toggle_left);
					con_qr_code.setTextColor(getResources().getColor(R.color.white));
					con_manual_input.setTextColor(getResources().getColor(R.color.black));
					connectionInput_layout.setVisibility(View.GONE);
					wifi_icon.setVisibility(View.GONE);
					alignIpLeft(10);
					// QR scanning starts 100 ms later, after the input views have been hidden.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							openQRcode();
						}
					}, 100);
				}
			}
		});
		clean_all_dialog = new Dialog(PDFReaderActivity.this, R.style.share_note_style);
		clean_all_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		clean_all_dialog.setContentView(R.layout.clean_all_layout);
		yes_clean = (Button) clean_all_dialog.findViewById(R.id.yes_clean);
		no_clean = (Button) clean_all_dialog.findViewById(R.id.no_clean);
		yes_clean.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("clean all");
				drawing.clearAnnotation();
				clean_all_dialog.dismiss();

				// After clearing, the current tool is clicked again so its highlight and
				// annotation mode are restored. Colors not in this list get no re-selection.
				int color = drawing.getColor();
				Log.i("PDFReaderActivity", "color:" + color);
				switch (color) {
					case Color.BLACK://0xff000000
						circle_plate_black.performClick();
						break;
					case Color.BLUE://0xff0000ff
						circle_plate_blue.performClick();
						break;
					case Color.RED://0xffff0000
						circle_plate_red.performClick();
						break;
					case Color.YELLOW://0xffffff00
						circle_plate_highlight.performClick();
						break;
					case Color.WHITE://0xffffffff
						circle_plate_eraser.performClick();
						break;
				}
			}
		});
		no_clean.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("don't clean all");
				clean_all_dialog.dismiss();

				updateLayout();
				refreshProjection();
			}
		});
		request_accepted_dialog = new Dialog(PDFReaderActivity.this, R.style.share_note_style);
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
		setting_layout = (LinearLayout) li.inflate(R.layout.setting_layout, null);
		setting_layout.setX(screenWidth - (int) convertDpToPixel(375));
		setting_layout.setY(0);
		setting_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		setting_reset_layout = (LinearLayout) li.inflate(R.layout.setting_reset, null);
		setting_reset_layout.setX(screenWidth - (int) convertDpToPixel(330));
		setting_reset_layout.setY(0);
		setting_reset_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		ImageView back_setting2 = (ImageView) setting_reset_layout.findViewById(R.id.back_setting2);
		back_setting2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isShowReset = false;
				isShowSetting = true;
				updateLayout();
				refreshProjection();
			}
		});
		FrameLayout quick_reset = (FrameLayout) setting_reset_layout.findViewById(R.id.quick_reset);
		FrameLayout full_reset = (FrameLayout) setting_reset_layout.findViewById(R.id.full_reset);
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
		setting_group_name_layout = (LinearLayout) li.inflate(R.layout.setting_group_name_layout, null);
		// This is a starting X position per screen class. The layout listener below replaces it
		// with screenWidth minus the measured width once layout has run.
		setting_group_name_layout.setX(screenWidth - 350);
		if (screenWidth == 1920 || fullScreenHeight == 1080) {
			setting_group_name_layout.setX(screenWidth - 660);
		}
		else if (screenWidth == 2560) {
			setting_group_name_layout.setX(screenWidth - 680);
		}
		else if (densityDpi == 213) {
			setting_group_name_layout.setX(screenWidth - 465);
		}
		// The observer is taken from setting_layout but moves setting_group_name_layout. Both
		// views share the window's tree once attached.
		ViewTreeObserver setting_group_name_layout_vto = setting_layout.getViewTreeObserver();
		setting_group_name_layout_vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				setting_group_name_layout.setX(screenWidth - setting_group_name_layout.getWidth());
			}
		});
		refresh_group = (Button) setting_group_name_layout.findViewById(R.id.refresh_group);
		refresh_group.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadXmlList();
				if (NovoPresenterActivity.xml_lis.size() == 0) {
					Log.i("PDFReaderActivity", "show copy group");
					showCopyGroupDialog();
				}
			}
		});
		setting_xml_listview = (ListView) setting_group_name_layout.findViewById(R.id.setting_xml_listview);
		setting_xml_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Log.i("PDFReaderActivity", "click xml_listview:" + position + " value:" + NovoPresenterActivity.xml_lis.get(position));
				NovoPresenterActivity.selected_xml = NovoPresenterActivity.xml_lis.get(position);
				NovoConstant.readFile(NovoPresenterActivity.selected_xml);
				if (NovoPresenterActivity.setting_xml_adapter != null) {
					NovoPresenterActivity.setting_xml_adapter = new SettingXMLAdapter(PDFReaderActivity.this, NovoPresenterActivity.xml_lis, NovoPresenterActivity.xml_lis.get(position), "PDFReaderActivity");
					NovoPresenterActivity.setting_xml_adapter.setSelectedPosition(position);
					setting_xml_listview.setAdapter(NovoPresenterActivity.setting_xml_adapter);
					setting_xml_listview.setSelection(position);
				}
				refreshProjection();
			}
		});
		loadXmlList();
		// when close group_setting_layout, go back to setting_layout
		group_back_setting = (LinearLayout) setting_group_name_layout.findViewById(R.id.group_back_setting);
		group_back_setting.setOnClickListener(new View.OnClickListener() {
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
		}
		else if (screenWidth == 2560) {
			setting_detail_layout.setX(screenWidth - 680);
		}
		else if (densityDpi == 213) {
			setting_detail_layout.setX(screenWidth - 450);
		}
		setting_detail_layout.setY(0);
		ViewTreeObserver setting_detail_layout_vto = setting_layout.getViewTreeObserver();
		setting_detail_layout_vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				setting_detail_layout.setX(screenWidth - setting_detail_layout.getWidth());
			}
		});

		setting_password_layout = (LinearLayout) li.inflate(R.layout.setting_password_layout, null);
		setting_password_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		setting_password_layout.setX(screenWidth - 330);
		if (screenWidth == 1920 || fullScreenHeight == 1080) {
			setting_password_layout.setX(screenWidth - 660);
		}
		else if (screenWidth == 2560) {
			setting_password_layout.setX(screenWidth - 680);
		}
		else if (densityDpi == 213) {
			setting_password_layout.setX(screenWidth - 450);
		}
		ViewTreeObserver setting_password_layout_vto = setting_password_layout.getViewTreeObserver();
		setting_password_layout_vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				setting_password_layout.setX(screenWidth - setting_password_layout.getWidth());
			}
		});
		password_back_setting = (ImageView) setting_password_layout.findViewById(R.id.password_back_setting);
		final Button save_password = (Button) setting_password_layout.findViewById(R.id.save_password);
		save_password.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_password = host_password.getText().toString();
				NovoConstant.savePassword(settings, m_password);
				// The password is saved before its length is checked, so an entry outside 4 to 24
				// characters is still stored while the warning is shown.
				if (m_password.length() < 4 || m_password.length() > 24) {
					require_password_text.setVisibility(View.VISIBLE);
					password_length_wrong_dialog.show();
				}
				else {
					require_password_text.setVisibility(View.GONE);
					NovoConstant.hideSoftKeyboard(PDFReaderActivity.this, host_password);
					Toast.makeText(PDFReaderActivity.this, R.string.password_saved, Toast.LENGTH_SHORT).show();
				}
			}
		});
		require_password_text = (TextView) setting_password_layout.findViewById(R.id.require_password_text);
		checkbox_connect_as_moderator = (CheckBox) setting_password_layout.findViewById(R.id.checkbox_connect_as_moderator);
		checkbox_connect_as_moderator.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					NovoPresenterActivity.isEnableConnectAsModerator = true;
				}
				else {
					NovoPresenterActivity.isEnableConnectAsModerator = false;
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
				boolean consumed = false;
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_ENTER) {
						consumed = true;
						save_password.performClick();
					}
				}
				return consumed;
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
				NovoConstant.savePassword(settings, "");
			}
		});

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
				NovoConstant.hideSoftKeyboard(PDFReaderActivity.this, lookup_ip);
				// An empty entry is accepted and stored, as well as a valid IP.
				if (NovoConstant.checkIfValidip(lookup_ip.getText()) || lookup_ip.getText().toString().length() == 0) {
					SharedPreferences.Editor PE = settings.edit();
					PE.putString("lookup_server_ip", lookup_ip.getText().toString());
					PE.commit();
					NovoPresenterActivity.m_commTask.setLookupServerIp(lookup_ip.getText().toString());
					isShowSettingLookup = false;
					updateLayout();

					refreshProjection();
				}
				else {
					Toast.makeText(PDFReaderActivity.this, R.string.invalid_ip2, Toast.LENGTH_SHORT).show();
				}
			}
		});

		setting_quality_layout = (LinearLayout) li.inflate(R.layout.setting_quality_layout, null);
		setting_quality_layout.setX(screenWidth - (int) convertDpToPixel(330));
		setting_quality_layout.setY(0);
		setting_mirror_quality_layout = (LinearLayout) li.inflate(R.layout.setting_mirror_quality_layout, null);
		setting_mirror_quality_layout.setX(screenWidth - (int) convertDpToPixel(330));
		setting_mirror_quality_layout.setY(0);
		RadioGroup mirror_quality_group = (RadioGroup) setting_mirror_quality_layout.findViewById(R.id.mirror_quality_group);
		m_mirror_quality_average = (RadioButton) setting_mirror_quality_layout.findViewById(R.id.mirror_quality_average);
		m_mirror_quality_good = (RadioButton) setting_mirror_quality_layout.findViewById(R.id.mirror_quality_good);
		m_mirror_quality_excellent = (RadioButton) setting_mirror_quality_layout.findViewById(R.id.mirror_quality_excellent);
		mirror_quality_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton rb = (RadioButton) findViewById(checkedId);
				int index = group.indexOfChild(rb);
				int size = group.getChildCount();
				switch (checkedId) {
					case R.id.mirror_quality_average:
						Log.i("PDFReaderActivity", "click mirror average");
						setMirrorQuality(1);
						refreshProjection();
						break;
					case R.id.mirror_quality_good:
						Log.i("PDFReaderActivity", "click mirror good");
						setMirrorQuality(2);
						refreshProjection();
						break;
					case R.id.mirror_quality_excellent:
						Log.i("PDFReaderActivity", "click mirror excellent");
						setMirrorQuality(3);
						refreshProjection();
						break;
				}
			}
		});
		ImageView back_setting_mirror_quality = (ImageView) setting_mirror_quality_layout.findViewById(R.id.back_setting_mirror_quality);
		back_setting_mirror_quality.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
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
		quality_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton rb = (RadioButton) findViewById(checkedId);
				int index = group.indexOfChild(rb);
				int size = group.getChildCount();
				switch (checkedId) {
					case R.id.quality_average:
						Log.i("PDFReaderActivity", "click average");
						NovoPresenterActivity.quality_ratio = 60;
						refreshProjection();
						break;
					case R.id.quality_good:
						Log.i("PDFReaderActivity", "click good");
						NovoPresenterActivity.quality_ratio = 80;
						refreshProjection();
						break;
					case R.id.quality_excellent:
						Log.i("PDFReaderActivity", "click excellent");
						NovoPresenterActivity.quality_ratio = 100;
						// On screens 1920 px or larger in either dimension, "excellent" uses 94
						// instead of 100.
						if (screenWidth >= 1920 || fullScreenHeight >= 1920) {
							NovoPresenterActivity.quality_ratio = 94;
						}
						refreshProjection();
						break;
				}
			}
		});
		quality_average = (RadioButton) setting_quality_layout.findViewById(R.id.quality_average);
		quality_good = (RadioButton) setting_quality_layout.findViewById(R.id.quality_good);
		quality_excellent = (RadioButton) setting_quality_layout.findViewById(R.id.quality_excellent);
		setting_detail_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		detail_name = (EditText) setting_detail_layout.findViewById(R.id.detail_name);
		detail_name.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				System.out.println("touch edittext x:" + event.getX());
				// A release more than 250 px into the field counts as a tap on the clear icon at
				// its right end. Returning false lets the EditText still handle the touch.
				if (event.getAction() == MotionEvent.ACTION_UP && event.getX() > 250) {
					detail_name.setText("");
				}
				return false;
			}
		});
		btn_clear = (ImageView) setting_detail_layout.findViewById(R.id.btn_clear);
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
				if (NovoPresenterActivity.isConnected) {
					Toast.makeText(PDFReaderActivity.this, R.string.cant_change_name, Toast.LENGTH_SHORT).show();
				}
				else {
					String name = detail_name.getText().toString();
					// Names longer than 30 characters are refused. The stored value is passed
					// through getNewName first.
					if (name.length() > 30) {
						Toast.makeText(PDFReaderActivity.this, R.string.max_name_limit, Toast.LENGTH_SHORT).show();
					}
					else {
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
		back_setting = (ImageView) setting_detail_layout.findViewById(R.id.back_setting);
		back_setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isShowSettingDetail = false;
				isShowSetting = true;
				updateLayout();

				refreshProjection();
			}
		});

		setting_group_layout = (RelativeLayout) setting_layout.findViewById(R.id.setting_group_layout);
		setting_group_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("PDFReaderActivity", "show setting_group_layout");
				isShowSetting = false;
				isShowSettingGroup = true;
				updateLayout();
				// The second refresh 500 ms later catches the panel after it has been laid out.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						refreshProjection();
					}
				}, 500);
				loadXmlList();
				if (NovoPresenterActivity.xml_lis.size() == 0) {
					Log.i("PDFReaderActivity", "show copy group");
					showCopyGroupDialog();
				}
			}
		});

		setting_quality = (RelativeLayout) setting_layout.findViewById(R.id.setting_quality);
		setting_quality.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("PDFReaderActivity", "show setting_quality_layout");
				isShowSetting = false;
				isShowSettingQuality = true;
				updateQuality();
				updateLayout();

				refreshProjection();
			}
		});
		setting_mirror_quality = (RelativeLayout) setting_layout.findViewById(R.id.setting_mirror_quality);
		edit_mirror_quality = (ImageView) setting_layout.findViewById(R.id.edit_mirror_quality);
		setting_mirror_quality.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Log.i("PDFReaderActivity", "show setting_mirror_quality");
				if (NovoPresenterActivity.isConnected == false) {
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
				Log.i("PDFReaderActivity", "show setting_lookup");
				isShowSetting = false;
				isShowSettingLookup = true;
				String lookup_ip_string = settings.getString("lookup_server_ip", "0.0.0.0");
				if (lookup_ip_string != null && lookup_ip_string.length() > 0) {
					lookup_ip.setText(lookup_ip_string);
				}
				else {
					lookup_ip.setText("0.0.0.0");
				}
				updateLayout();

				refreshProjection();
			}
		});

		enable_host_imageview = (ImageView) setting_layout.findViewById(R.id.enable_host_imageview);

		password_fail_imageview = (ImageView) setting_layout.findViewById(R.id.password_fail_imageview);
		edit_password = (ImageView) setting_layout.findViewById(R.id.edit_password);
		setting_password = (RelativeLayout) setting_layout.findViewById(R.id.setting_password);
		setting_password.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (NovoPresenterActivity.isConnected == false) {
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
			public void onClick(View arg0) {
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
		// edit name layout
		setting_name_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isShowSetting = false;
				isShowSettingDetail = true;
				detail_name.setText(device_name.getText());
				// The delayed refresh repeats the immediate one once layout has settled.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						refreshProjection();
					}
				}, 500);
				refreshProjection();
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
		}
		catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String m_version = "V" + pInfo.versionName;
		software_verison.setText(m_version);
		// Takes characters 1 to 3 of the "V"-prefixed name, so "V2.5.1" gives 2.5. A version name
		// shorter than three characters makes substring throw, and a non-numeric one makes
		// parseDouble throw.
		double_version = Double.parseDouble(m_version.substring(1, 4));
		processing = (TextView) con_layout.findViewById(R.id.processing);

		initFirstLaunchReconnectDialog();

		connectionInput_layout = (LinearLayout) con_layout.findViewById(R.id.connectionInput_layout);
		progress_layout = (LinearLayout) con_layout.findViewById(R.id.progress_layout);
		connected_fail_layout = (LinearLayout) con_layout.findViewById(R.id.connected_fail_layout);
		connected_fail_ok = (Button) con_layout.findViewById(R.id.connected_fail_ok);
		connected_fail_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				con_input_method.setVisibility(View.VISIBLE);
				connected_fail_layout.setVisibility(View.GONE);
				// connectFrom 1 means the QR path, and QR scanning reopens only in that case.
				// Other values go back to manual input.
				if (NovoPresenterActivity.connectFrom == 1) {//by QR
					openQRcode();
				}
				else {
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
		connected_pin_status.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Sends 69 if the PIN is currently shown and 68 otherwise, toggling the state on
				// the receiver.
				if (NovoPresenterActivity.m_commTask.getPinStatus()) {
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(69);
				}
				else {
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
		input_pin.setEnabled(false);
		isPinRequire.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					input_pin.setEnabled(true);
				}
				else {
					input_pin.setText("");
					input_pin.setEnabled(false);
				}
				NovoConstant.savePinRequire(settings, isChecked);
				updateInputPinHint();
			}
		});
		input_ip.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Clearing the IP field also hides the Wi-Fi icon and moves the text back to a 10
				// px left inset.
				int ip_length = input_ip.getText().toString().length();
				if (ip_length == 0) {
					wifi_icon.setVisibility(View.GONE);
					alignIpLeft(10);
				}
				return false;
			}
		});

		// The preferences must be loaded before the first getUsername call on the next line. They
		// are loaded again further down.
		settings = getSharedPreferences("CONNECTED_INFO", Context.MODE_PRIVATE);
		input_name.setText(NovoConstant.getUsername(settings, getApplicationContext()));
		input_ip.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				System.out.println("touch edittext x:" + event.getX());
				// a tap on the right end of the field toggles the IP list
				if (event.getAction() == MotionEvent.ACTION_UP && event.getX() > 270) {
					if (!isShowIpList) {
						input_name.setVisibility(View.GONE);
						input_pin.setVisibility(View.GONE);
						isPinRequire.setVisibility(View.GONE);
						connect_scan_layout.setVisibility(View.GONE);
						ip_list.setVisibility(View.VISIBLE);
						isShowIpList = true;
					}
					else {
						ip_list.setVisibility(View.GONE);
						isShowIpList = false;
						input_name.setVisibility(View.VISIBLE);
						input_pin.setVisibility(View.VISIBLE);
						isPinRequire.setVisibility(View.VISIBLE);
						connect_scan_layout.setVisibility(View.VISIBLE);
					}
					connected_result_layout.setVisibility(View.GONE);
					input_ip.clearFocus();
					NovoConstant.hideSoftKeyboard(PDFReaderActivity.this, input_ip);
				}
				return false;
			}
		});
		ipAdapter = new IpListViewAdapter(this, NovoPresenterActivity.listOfIpRoom);
		ip_list.setAdapter(ipAdapter);
		ip_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				System.out.println("select ip list item:" + NovoPresenterActivity.listOfIpRoom.get(arg2));
				input_ip.setText(NovoPresenterActivity.listOfIpRoom.get(arg2).ip);
				if (NovoPresenterActivity.listOfIpRoom.get(arg2).isScanIp == false) {
					wifi_icon.setVisibility(View.GONE);
					alignIpLeft(10);
				}
				else {
					wifi_icon.setVisibility(View.VISIBLE);
					// Scanned IPs show the Wi-Fi icon, so the text is inset 49 px to clear it.
					// Manual IPs use 10 px.
					alignIpLeft(49);
				}
				ip_list.setVisibility(View.GONE);
				isShowIpList = false;
				input_name.setVisibility(View.VISIBLE);
				input_pin.setVisibility(View.VISIBLE);
				isPinRequire.setVisibility(View.VISIBLE);
				connect_scan_layout.setVisibility(View.VISIBLE);
				input_ip.clearFocus();
				NovoConstant.hideSoftKeyboard(PDFReaderActivity.this, input_ip);
			}
		});
		connection_button_layout = (LinearLayout) con_layout.findViewById(R.id.connection_button_layout);
		connection_scan_layout = (LinearLayout) con_layout.findViewById(R.id.connection_scan_layout);
		connection_button_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long currentTime = System.currentTimeMillis();
				Log.i("PDFReaderActivity", "click connection_button_layout currentTime - m_click_connect_time " + (currentTime - m_click_connect_time));
				// ignore repeated clicks within two seconds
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
				// A null SSID means Wi-Fi is off and an empty SSID means Wi-Fi is not connected.
				// Only in the remaining case is the scan list cleared and rescanned.
				if (ssid == null) {
					Toast.makeText(getApplicationContext(), R.string.turn_wifi_on, Toast.LENGTH_SHORT).show();
				}
				else if (ssid.length() == 0) {
					Toast.makeText(getApplicationContext(), R.string.connect_to_wifi, Toast.LENGTH_SHORT).show();
				}
				else {
					NovoPresenterActivity.scanIpList.clear();
					startScan();
				}
			}
		});

		disconnect_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				click_disconnect();
			}
		});

		if (NovoPresenterActivity.isConnected)
		{
			String pin_value = settings.getString("pin", "");
			System.out.println("pin_value");
			titlebar_pin.setText(pin_value);
		}

		if (NovoPresenterActivity.canSendImageData) {
		}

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
		circle_plate_center = (ImageView) circle_plate_layout.findViewById(R.id.circle_plate_center);

		hideCircle();
		hideAllHighlight();

		gestureMode = 0;
		enableGestureMode();

		findViewById(R.id.titlebar_cast_control).setOnClickListener(NovoPresenterActivity.getConnServiceInstance().onCastControlClickListener);

		titlebar_back = (ImageView) findViewById(R.id.titlebar_back);
		titlebar_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				isLeavePdf = true;
				hidePopupWindow();
				isGotoAnothterActivity = true;
				if (is_phone_landscape) {
					backPhoneDocumentList(false, false, null, 0, 0);
				}
				else {
					setResult(RESULT_OK);
					finish();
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
				if (NovoPresenterActivity.allowPreview == false) {
					System.out.println("send CMD.READY_FOR_DISPLAY");
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(26, 0);
				}
				else {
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
		// This reads the width declared in the layout XML, not a measured width. It can be a
		// negative MATCH_PARENT or WRAP_CONTENT constant.
		func_gv_width = func_gv.getLayoutParams().width;
		func_gv.setNumColumns(3);
		func_gv.setAdapter(funcListAdapter);

		func_grid_layout.setX(screenWidth - func_gv_width);

		func_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Disabled items do nothing. The action is chosen by comparing label text with
				// localized strings, so the labels must match these resources exactly.
				if (NovoPresenterActivity.func_item_enable[position] == true) {
					if (NovoPresenterActivity.funcList_imgText[position].equals(getResources().getString(R.string.terminate_session))) {
						if (NovoPresenterActivity.isConnected && (NovoPresenterActivity.g_is_edition == 2 || NovoPresenterActivity.g_is_edition == 4) && checkIfIsHost())
						{
							showTerminateSessionDialog();
						}
					}
					else if (NovoPresenterActivity.funcList_imgText[position].equals(getResources().getString(R.string.lock_students_tablet))) {
						if (NovoPresenterActivity.isConnected && (NovoPresenterActivity.g_is_edition == 2 || NovoPresenterActivity.g_is_edition == 4) && checkIfIsHost())
						{
							int hostID = NovoPresenterActivity.m_commTask.getHostUser();
							if (NovoPresenterActivity.isLock == false) {
								Log.i("PDFReaderActivity", "send lock");
								NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(34, hostID, 0);
							}
							else {
								Log.i("PDFReaderActivity", "send unlock");
								NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(34, hostID, 1);
							}
						}
					}
					else if (NovoPresenterActivity.funcList_imgText[position].equals(getResources().getString(R.string.open_voting))
							|| NovoPresenterActivity.funcList_imgText[position].equals(getResources().getString(R.string.Edit_Voting))) {
						if (is_phone_landscape == false) {
							isShowFuncList = false;
							updateLayout();

							if (NovoPresenterActivity.isConnected && checkIfIsHost() == false) {
								if (VotingActivity.questionData != null) {
									isGotoAnothterActivity = true;
									startActivity(new Intent(getApplicationContext(), VotingActivity.class));
								}
								else {
									final NovoDialog novoDialog = new NovoDialog(PDFReaderActivity.this);
									novoDialog.setDialog(getResources().getString(R.string.warning), getResources().getString(NovoPresenterActivity.g_is_edition != 2
											&& NovoPresenterActivity.g_is_edition != 4
											&& NovoPresenterActivity.m_commTask.getHostUser() == -1 ? R.string.you_have_to_be_the_moderator_to_start_voting : R.string.voting_is_not_started_yet), getResources().getString(R.string.confirm));
									novoDialog.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View view) {
											novoDialog.dismiss();
										}
									});
									novoDialog.show();
								}
							}
							else {
								isGotoAnothterActivity = true;
								startActivity(new Intent(getApplicationContext(), VotingActivity.class));
							}
						}
						else {
							backPhoneDocumentList(true, false, null, 0, 0);
						}
					}
					else if (NovoPresenterActivity.funcList_imgText[position].equals(getResources().getString(R.string.screenshot))) {
						isShowFuncList = false;
						updateLayout();

						saveScreenshot(false);
						refreshProjection();
					}
					else if (NovoPresenterActivity.funcList_imgText[position].equals(getResources().getString(R.string.share_screen))) {
						isShowFuncList = false;
						updateLayout();

						saveScreenshot(true);
						refreshProjection();
						doShareFile();
					}
					else if (NovoPresenterActivity.funcList_imgText[position].equals(getResources().getString(R.string.email))) {
						isOpenEmail = true;
						isShowFuncList = false;
						updateLayout();

						getScreenshot();

						File file = new File(screenshot_path);
						sendEmail(file);
					}
					else if (NovoPresenterActivity.funcList_imgText[position].equals(getResources().getString(R.string.Annotate_Projection))) {
						boolean can_send_airnote = false;
						ClientRecord my_record = NovoPresenterActivity.m_commTask.getMyselfRecord();
						if (my_record != null) {
							// minimum receiver version per model that supports AirNote
							if ((CommTask.getModel() == 0 && CommTask.double_rva_version >= 2.6) || (CommTask.getModel() == 1 && CommTask.double_rva_version >= 3.1) || (CommTask.getModel() == 4 && CommTask.double_rva_version >= 3.1) || (CommTask.getModel() == 2 && CommTask.double_rva_version >= 2.5) || (CommTask.getModel() == 3 && CommTask.double_rva_version >= 3.0)) {
								can_send_airnote = true;
							}
							if (NovoConstant.isHostState(my_record.device_state) && can_send_airnote) {
								View vMenuAirNoteLayout = View.inflate(getApplicationContext(), R.layout.menu_airnote, null);
								((TextView) vMenuAirNoteLayout.findViewById(R.id.menu_airnote_switch)).setText(getResources().getString(MarkersActivity.airnoteState == 22 ? R.string.Turn_on_AirNote : R.string.Turn_off_AirNote));
								vMenuAirNoteLayout.findViewById(R.id.menu_airnote_switch).setVisibility(NovoConstant.isHostState(my_record.device_state) || NovoConstant.isPresenterState(my_record.device_state) ? View.VISIBLE : View.GONE);
								vMenuAirNoteLayout.findViewById(R.id.menu_airnote_launch).setVisibility(NovoConstant.isPresenterState(my_record.device_state) ? View.GONE : View.VISIBLE);
								// Measuring with 0,0 gives the popup its wrap-content size before
								// it is shown.
								vMenuAirNoteLayout.measure(0, 0);
								final PopupWindow pwMenuAirNoteWindow = new PopupWindow(vMenuAirNoteLayout, vMenuAirNoteLayout.getMeasuredWidth(), vMenuAirNoteLayout.getMeasuredHeight(), true);
								vMenuAirNoteLayout.findViewById(R.id.menu_airnote_switch).setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										pwMenuAirNoteWindow.dismiss();
										NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(97, NovoPresenterActivity.m_commTask.getMyUserID(), MarkersActivity.airnoteState == 22 ? 6 : 7);
									}
								});
								vMenuAirNoteLayout.findViewById(R.id.menu_airnote_launch).setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										pwMenuAirNoteWindow.dismiss();
										NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(97, NovoPresenterActivity.m_commTask.getMyUserID(), 13);
										isShowFuncList = false;
										updateLayout();
									}
								});
								// A non-null background lets the focusable popup close on an
								// outside touch.
								pwMenuAirNoteWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
								pwMenuAirNoteWindow.showAsDropDown(view, (int) NovoConstant.dpToPixel(5), (int) NovoConstant.dpToPixel(-97));
							}
							else if (NovoConstant.isPresenterState(my_record.device_state)) {
								NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(97, NovoPresenterActivity.m_commTask.getMyUserID(), MarkersActivity.airnoteState == 22 ? 6 : 7);
							}
							else {
								NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(97, NovoPresenterActivity.m_commTask.getMyUserID(), 0);
								isShowFuncList = false;
								updateLayout();
							}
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

				File file = new File(screenshot_path);
				sendEmail(file);
			}
		});

		titlebar_funcList_seperator = (ImageView) findViewById(R.id.titlebar_funcList_seperator);
		titlebar_funcList = (ImageView) findViewById(R.id.titlebar_funcList);
		titlebar_funcList.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("PDFReaderActivity", "func list width" + func_gv_width);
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

				if (isShowFuncList == false)
					isShowFuncList = true;
				else
					isShowFuncList = false;

				updateLayout();
				refreshProjection();
			}
		});

		titlebar_setting = (ImageView) findViewById(R.id.titlebar_setting);
		titlebar_setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("memorized name:" + settings.getString("input_name", ""));
				if (NovoPresenterActivity.isConnected) {
					edit_password.setVisibility(View.INVISIBLE);
					edit_mirror_quality.setVisibility(View.INVISIBLE);
				}
				else {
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
				}
				else {
					device_name.setText(NovoConstant.getUsername(settings, getApplicationContext()));
				}
				if (isShowSettingDetail)
				{
					isShowSettingDetail = false;
					updateLayout();

					refreshProjection();
				}
				else if ((isShowSettingGroup))
				{
					isShowSettingGroup = false;
					updateLayout();

					refreshProjection();
				}
				else if ((isShowSettingQuality))
				{
					isShowSettingQuality = false;
					updateLayout();

					refreshProjection();
				}
				else if ((isShowSettingMirrorQuality))
				{
					isShowSettingMirrorQuality = false;
					updateLayout();

					refreshProjection();
				}
				else if ((isShowSettingLookup))
				{
					isShowSettingLookup = false;
					updateLayout();

					refreshProjection();
				}
				else if ((isShowSettingPassword))
				{
					isShowSettingPassword = false;
					updateLayout();

					refreshProjection();
				}
				else {
					if ((isShowSetting == false))
					{
						isShowSetting = true;
						update_edit_password_text(NovoPresenterActivity.isEnableConnectAsModerator);

						checkPasswordFailIconVisible();

						isShowSettingDetail = false;
					}
					else
					{
						isShowSetting = false;
					}

					isShowReset = false;

					updateLayout();

					// Refreshing the projection is skipped when the model string contains
					// "NovoConnect".
					if (model.contains("NovoConnect") == false) {
						refreshProjection();
					}
				}
			}
		});
		titlebar_connection_seperator = (ImageView) findViewById(R.id.titlebar_connection_seperator);
		titlebar_connection = (ImageView) findViewById(R.id.titlebar_connection);
		titlebar_connection.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Resets the connect countdown and stops any pending connect runnable before the
				// panel is toggled.
				count = 7;
				connectHandler.removeCallbacks(connect_runnable);
				connected_fail_layout.setVisibility(View.GONE);
				wifi_icon.setVisibility(View.GONE);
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

				if (NovoPresenterActivity.isShowConnectionLayout == false) {
					NovoPresenterActivity.isShowConnectionLayout = true;
					showConnectionWindow();

					if (NovoPresenterActivity.isQRScan == false) {
						con_input_method.setBackgroundResource(R.drawable.btn_toggle_left);
						con_qr_code.setTextColor(getResources().getColor(R.color.white));
						con_manual_input.setTextColor(getResources().getColor(R.color.black));
						if (NovoPresenterActivity.isConnected == false) {
							openQRcode();
						}
					}

					if (NovoPresenterActivity.isConnected) {
						connected_pin_layout.setVisibility(View.VISIBLE);
						con_qrcode_layout.setVisibility(View.GONE);
						connectionInput_layout.setVisibility(View.GONE);
						connected_result_layout.setVisibility(View.VISIBLE);
						connected_ip.setText(NovoConstant.getIpOnly(settings.getString("input_ip", "")));
						String old_name_with_len_limit = limitNameLength(input_name.getText().toString());
						String new_name_with_len_limit = NovoConstant.getNewName(old_name_with_len_limit);
						connected_name.setText(new_name_with_len_limit + ",");
						if (NovoPresenterActivity.g_is_edition == 4 && NovoPresenterActivity.myUserName != null && NovoPresenterActivity.myUserName.length() > 0) {
							connected_name.setText(NovoPresenterActivity.myUserName + ",");
						}
						// When the PIN is hidden, a "----" placeholder is shown. A stored empty
						// PIN also shows "----".
						if (NovoPresenterActivity.isShowPin == false) {
							connected_pin_status.setImageResource(R.drawable.btn_toggle_off);
							connected_pin.setText("----");
						}
						else {
							connected_pin_status.setImageResource(R.drawable.btn_toggle_on);
							String pin_show = NovoConstant.getIpOnly(settings.getString("input_pin", ""));
							if (pin_show.length() == 0) {
								pin_show = "----";
							}
							connected_pin.setText(pin_show);
							System.out.println("connected_pin.setText4");
						}
						if (NovoPresenterActivity.g_is_edition == 3) {
							Log.i("PDFReaderActivity", "withModerator:" + NovoPresenterActivity.m_commTask.withModerator);
							if (NovoPresenterActivity.m_commTask.withModerator == false) {
								// Receivers before version 2.4 always show the PIN toggle. From
								// 2.4 on, visibility depends on the host role or on
								// checkPinNecessary.
								if (CommTask.double_rva_version < 2.4)
								{
									connected_pin_status.setVisibility(View.VISIBLE);
								}
								else {
									checkPinNecessary();
								}
							}
							else {
								if (checkIfIsHost() == false) {
									connected_pin_status.setVisibility(View.INVISIBLE);
								}
							}
						}
						else {
							if (CommTask.double_rva_version < 2.4) {
								connected_pin_status.setVisibility(View.VISIBLE);
							}
							else {
								if (checkIfIsHost() == false) {
									connected_pin_status.setVisibility(View.INVISIBLE);
								}
								else {
									checkPinNecessary();
								}
							}
						}
						input_ip.setText(settings.getString("input_ip", ""));
						input_name.setText(settings.getString("input_name", ""));
					}
					else
					{
						con_input_method.setVisibility(View.VISIBLE);
						connected_result_layout.setVisibility(View.GONE);
						getListOfIPAddress();
					}
				}
				else {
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
				}, 200);
			}
		});

		titlebar_list_seperator = (ImageView) findViewById(R.id.titlebar_list_seperator);
		titlebar_list = (ImageView) findViewById(R.id.titlebar_list);
		if (NovoPresenterActivity.isConnected == false)
		{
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
					// The client list is cloned, so the titlebar list does not see later changes
					// to the comm task's list.
					NovoPresenterActivity.client_record = (ArrayList<ClientRecord>) NovoPresenterActivity.m_commTask.getClientRecord().clone();
					if (!NovoPresenterActivity.isShowDeviceList) {
						NovoPresenterActivity.isShowDeviceList = true;
						NovoPresenterActivity.createTitlebarUserList(v.getContext());
						NovoPresenterActivity.getTitlebarUserList().setOnUpdateRemoteViewerListener(new TitlebarUserListLayout.OnUpdateRemoteViewerListener() {
							@Override
							public void onUpdateRemoteViewer() {
								refreshProjection();
							}
						});
						// The list fills the height below the titlebar.
						NovoPresenterActivity.getTitlebarUserList().setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, fullScreenHeight - NovoConstant.TITLEBAR_HEIGHT));
						NovoPresenterActivity.getTitlebarUserList().setClientList(NovoPresenterActivity.group_record == null ? NovoPresenterActivity.client_record : NovoPresenterActivity.group_record);
					}
					else {
						NovoPresenterActivity.isShowDeviceList = false;
					}
				}

				updateLayout();

				refreshProjection();
			}
		});
		titlebar_circle_plate_center_seperator = (ImageView) findViewById(R.id.titlebar_circle_plate_center_seperator);
		titlebar_circle_plate_center = (ImageView) findViewById(R.id.titlebar_circle_plate_center);
		titlebar_circle_plate_center.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				isShowSetting = false;
				isShowSettingDetail = false;
				isShowReset = false;
				isShowFuncList = false;
				NovoPresenterActivity.isShowDeviceList = false;
				NovoPresenterActivity.isShowConnectionLayout = false;
				closeQRcode();
				System.out.println("click on tool panel");
				circle_center_count++;
				// every second click hides the tool panel again
				if (circle_center_count % 2 == 0)
				{
					System.out.println("hide tool panel");
					touchView = null;
					hideCircle();
					isShowCircle = false;
					gestureMode = 0;

					snapshotHandler.removeCallbacks(snapshot_runnable);
					updateLayout();
				}
				else {
					System.out.println("show tool panel");
					gestureMode = 1;
					// The page bitmap is captured once when the panel opens. It is taken after
					// updateLayout so that it reflects the current layout.
					if (touchView == null)
					{
						System.out.println("touchView=null");
						updateLayout();

						Bitmap bitmap = NovoConstant.loadBitmapFromView(pdf_layout);
						touchView = getTouchViewPdf(bitmap);
					}
					showCircle();
					isShowCircle = true;

					gestureMode = 1;
					enableAnnotationMode();

					// Opening the panel always resets the pen to blue.
					if (isShowCircle)
					{
						drawing.setColor(Color.BLUE);
						hideAllHighlight();
						circle_plate_blue_highlight.setVisibility(View.VISIBLE);
					}

					updateLayout();
				}
				if (model.contains("NovoConnect") == false) {
					refreshProjection();
				}
			}
		});

		circle_plate_pen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				enableAnnotationMode();
				hideAllHighlight();
				switch (drawing.getColor()) {
					case Color.BLACK://0xff000000->-16777216
						circle_plate_black_highlight.setVisibility(View.VISIBLE);
						break;
					case Color.BLUE://0xff0000ff->-16776961
						circle_plate_blue_highlight.setVisibility(View.VISIBLE);
						break;
					case Color.RED://0xffff0000->-65536
						circle_plate_red_highlight.setVisibility(View.VISIBLE);
						break;
					case Color.YELLOW://0xffffff00->-256
						circle_plate_highlight_highlight.setVisibility(View.VISIBLE);
						break;
					case Color.WHITE://0xffffffff->-1
						circle_plate_eraser_highlight.setVisibility(View.VISIBLE);
						break;
				}

				refreshProjection();
			}
		});
		circle_plate_touch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				enableGestureMode();
				hideAllHighlight();

				refreshProjection();
			}
		});
		circle_plate_blue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				enableAnnotationMode();
				drawing.setColor(Color.BLUE);
				hideAllHighlight();
				circle_plate_blue_highlight.setVisibility(View.VISIBLE);

				refreshProjection();
			}
		});
		circle_plate_black.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				enableAnnotationMode();
				drawing.setColor(Color.BLACK);
				hideAllHighlight();
				circle_plate_black_highlight.setVisibility(View.VISIBLE);

				refreshProjection();
			}
		});
		circle_plate_red.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				enableAnnotationMode();
				drawing.setColor(Color.RED);
				hideAllHighlight();
				circle_plate_red_highlight.setVisibility(View.VISIBLE);

				refreshProjection();
			}
		});
		circle_plate_eraser.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				enableAnnotationMode();
				drawing.setEraser();
				hideAllHighlight();
				circle_plate_eraser_highlight.setVisibility(View.VISIBLE);

				refreshProjection();
			}
		});
		circle_plate_highlight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				enableAnnotationMode();
				drawing.setHighlight();
				hideAllHighlight();
				circle_plate_highlight_highlight.setVisibility(View.VISIBLE);

				refreshProjection();
			}
		});
		circle_plate_undo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				enableAnnotationMode();
				drawing.onClickUndo();

				refreshProjection();
			}
		});
		circle_plate_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				enableAnnotationMode();
				clean_all_dialog.show();
				updateLayout();
				refreshProjection();
			}
		});

		circle_plate_center.setOnTouchListener(new View.OnTouchListener() {
			private float eventY;
			private boolean touchInCenter = false;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				System.out.println("circle plate touch");
				System.out.println("onTouch x:" + event.getX() + " , y:" + event.getY());
				eventX = event.getX();
				eventY = event.getY();
				switch (event.getAction() & MotionEvent.ACTION_MASK) {

					case MotionEvent.ACTION_DOWN:
						// get screen position by using getRawX() and getRawY()
						downX = event.getRawX();
						downY = event.getRawY();
						downtime = Calendar.getInstance().getTime().getTime();
						parms = (RelativeLayout.LayoutParams) circle_plate_layout.getLayoutParams();
						// dx and dy keep the finger's offset from the plate's top-left margin, so
						// the plate does not jump under the finger while dragging. Example: raw X
						// 500 with leftMargin 420 gives dx 80.
						dx = event.getRawX() - parms.leftMargin;
						dy = event.getRawY() - parms.topMargin;
						System.out.println("dx:" + dx);
						System.out.println("dy:" + dy);
						// only a drag that starts on the plate's center moves it
						if (screenWidth == 2560) {
							if (eventX >= 50 && eventX <= 272 && eventY >= 50 && eventY <= 330)
							{
								touchInCenter = true;
							}
							else {
								touchInCenter = false;
							}
						}
						else if ((screenWidth == 1920 || fullScreenHeight == 1080)) {
							if (eventX >= 140 && eventX <= 260 && eventY >= 165 && eventY <= 270)
							{
								touchInCenter = true;
							}
							else {
								touchInCenter = false;
							}
						}
						else if (densityDpi == 213) {
							if (eventX >= 30 && eventX <= 190 && eventY >= 30 && eventY <= 175)
							{
								touchInCenter = true;
							}
							else {
								touchInCenter = false;
							}
						}
						else {
							if (eventX >= 75 && eventX <= 145 && eventY >= 75 && eventY <= 145)
							{
								touchInCenter = true;
							}
							else {
								touchInCenter = false;
							}
						}
						break;
					case MotionEvent.ACTION_MOVE:
						if (touchInCenter) {
							// get screen position by using getRawX() and getRawY()
							x = event.getRawX();
							y = event.getRawY();
							System.out.println("move x:" + x);
							System.out.println("move y:" + y);
							// set value of margin left and margin top
							temp_circle_plate_left = (int) (x - dx);
							temp_circle_plate_top = (int) (y - dy);
							if (screenWidth == 1920 || screenWidth == 2560 || (fullScreenHeight == 1080) || (screenWidth == 2048)) {
								// On these large screens, a move is applied only while the finger
								// stays at least half the plate away from the right and bottom
								// edges and the new margins are positive. Rejected moves leave the
								// plate where it was.
								if (x <= screenWidth - (circle_plate_layout_width / 2) && y <= fullScreenHeight - (circle_plate_layout_height / 2) && temp_circle_plate_top > 0 && temp_circle_plate_left > 0) {
									parms.leftMargin = temp_circle_plate_left;
									parms.topMargin = temp_circle_plate_top;
									circle_plate_layout.setLayoutParams(parms);
								}
							}
							else if (densityDpi == 213) {
								// The 220 and 70 are fixed pixel values for this density. They let
								// the finger reach 150 px from the right and bottom edges.
								if (x <= screenWidth - 220 + 70 && y <= screenHeight - 220 + 70 && temp_circle_plate_top > 0 && temp_circle_plate_left > 0) {
									parms.leftMargin = temp_circle_plate_left;
									parms.topMargin = temp_circle_plate_top;
									circle_plate_layout.setLayoutParams(parms);
								}
							}
							else {
								// The plate is treated as 220 px square and kept above a 40 px
								// strip at the bottom. The margins must stay strictly positive.
								if ((temp_circle_plate_left + 220) < screenWidth && temp_circle_plate_top + 220 < screenHeight - 40 && temp_circle_plate_top > 0 && temp_circle_plate_left > 0) {
									parms.leftMargin = temp_circle_plate_left;
									parms.topMargin = temp_circle_plate_top;
									circle_plate_layout.setLayoutParams(parms);
								}
							}
						}
						break;
					case MotionEvent.ACTION_UP:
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
						// a short tap without movement closes the tool panel
						if (((uptime - downtime) < 350) && diffX <= 10 && diffY <= 10)
						{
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
				}
				return true;
			}
		});
		settings = getSharedPreferences("CONNECTED_INFO", Context.MODE_PRIVATE);

		input_password_dialog = new Dialog(PDFReaderActivity.this, R.style.share_note_style);
		input_password_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		input_password_dialog.setContentView(R.layout.input_password);
		input_pwd = (EditText) input_password_dialog.findViewById(R.id.input_pwd);
		input_pwd_cancel = (Button) input_password_dialog.findViewById(R.id.input_pwd_cancel);
		input_pwd_open = (Button) input_password_dialog.findViewById(R.id.input_pwd_open);
		input_pwd_open.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String pwd = input_pwd.getText().toString();
				// An empty password does nothing. For a non-empty one, the document is closed and
				// reopened with that password. Any open result other than 0 leaves the app.
				if (pwd.length() > 0) {
					input_password_dialog.dismiss();
					m_doc.Close();
					int ret = open_doc(m_doc, pwd);
					Log.e("PDFReaderActivity", "input password result:" + ret);
					switch (ret) {
						case 0:
							InitView();
							break;
						default:
							leaveApp();
							break;
					}
				}
			}
		});
		input_pwd_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				input_password_dialog.dismiss();
				// Flagged before finish so that lifecycle code treats this as moving to another
				// activity.
				isGotoAnothterActivity = true;
				setResult(RESULT_OK);
				finish();
			}
		});
	}
}
