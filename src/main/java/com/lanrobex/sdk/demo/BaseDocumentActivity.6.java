package com.lanrobex.sdk.demo;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.apps.markers.MarkersActivity;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.ClientRecord;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.blocks.DrawingOnOffice;
import com.obnebex.novopresenter.blocks.TouchImageView;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.photo.FuncAdapter;
import com.obnebex.novopresenter.photo.IpListViewAdapter;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.photo.SettingXMLAdapter;
import com.obnebex.novopresenter.photo.TitlebarUserListLayout;
import com.obnebex.novopresenter.utils.NovoConstant;
import com.obnebex.novopresenter.utils.NovoDialog;
import com.obnebex.novopresenter.voting.VotingActivity;
import com.lanrobex.sdk.DocumentViewController;
import com.shyyko.zxing.quick.camera.view.BoundingView;
import com.shyyko.zxing.quick.camera.view.CameraPreviewView;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

public abstract class BaseDocumentActivity extends Activity implements SeekBar.OnSeekBarChangeListener,
		EncoderAsyncTask.MediaCodecListener {

	public static int gestureMode = 0;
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
	private Handler captureScreenHandler;
	private Handler changePlayPauseHandler;
	private CheckBox checkbox_connect_as_moderator;
	protected int circle_center_count;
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
	private Handler closeVersionHandler;
	private LinearLayout con_input_method;
	private RelativeLayout con_layout;
	private TextView con_manual_input;
	private TextView con_qr_code;
	private FrameLayout con_qrcode_layout;
	protected Handler connectHandler;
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
	private RelativeLayout content_layout;
	protected int count;
	private TextView count_down_second_text;
	private int densityDpi;
	private EditText detail_name;
	private TextView device_name;
	private RelativeLayout device_reset_layout;
	private TextView device_reset_text;
	private LinearLayout disconnect_layout;
	public DocumentViewController docViewController;
	private double double_version;
	protected float downX;
	protected float downY;
	protected long downtime;
	private DrawingOnOffice drawing;
	protected float dx;
	protected float dy;
	private ImageView edit_mirror_quality;
	private ImageView edit_name;
	private ImageView edit_password;
	private ImageView enable_host_imageview;
	protected float eventX;
	protected String filename;
	private LinearLayout first_layout;
	public int fullScreenHeight;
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
	private EditText input_ip;
	private EditText input_name;
	private Dialog input_password_dialog;
	private EditText input_pin;
	private EditText input_pwd;
	private Button input_pwd_cancel;
	private Button input_pwd_open;
	private IpListViewAdapter ipAdapter;
	private ListView ip_list;
	private boolean isExcel;
	private ToggleButton isPinRequire;
	protected boolean isShowFuncList;
	protected boolean isShowQrInfo;
	protected boolean isShowSettingLookup;
	protected boolean isShowSettingMirrorQuality;
	protected boolean isShowSettingPassword;
	protected boolean isShowSettingQuality;
	protected boolean is_phone_landscape;
	private LayoutInflater li;
	private LinearLayout loading_office;
	private FrameLayout lockScreenLayout;
	private EditText lookup_ip;
	private Dialog mSessionInfoDialog;
	private BaseDocumentActivity mStyle;
	private Button m_btn_version_not_match_go;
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
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(10, 0);
					
				} else if (acceptRole == HOST_BROADCAST) {					
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(24, 0);
				} else if(acceptRole == PRESENTER) {
					Log.e("BaseDocumentActivity", "send cmd VIEWER_APPROVED with userID:" + userID + ", screenNumber:" + screenNumber);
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
				
				if (acceptRole == HOST) {
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(9, 0);
					
				} else if (acceptRole == HOST_BROADCAST) {
				} else {
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(3, 0);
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
				NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(121);
			}
			
		});
		
		full_reset.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println("full reset");
				NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(122);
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
		
		String m_version = "" + pInfo.versionName;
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
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(69);
				} else {
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(68);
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
				
				NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(78, NovoPresenterActivity.m_commTask.getMyUserID(), 0);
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
				
				NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(78, NovoPresenterActivity.m_commTask.getMyUserID(), 1);
				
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
					
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(26, 0);
					
				} else {
					System.out.println("send CMD.NOT_READY_FOR_DISPLAY");
					
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(25, 0);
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

										NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(34, hostID, 0);
										
									} else {
										Log.i("BaseDocumentActivity", "send unlock");

										NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(34, hostID, 1);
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
								menuAirNoteSetting.setText(getResources().getString((MarkersActivity.airnoteState == 22) ? R.string.Turn_on_AirNote : R.string.Turn_off_AirNote));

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
										NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(97, NovoPresenterActivity.m_commTask.getMyUserID(), MarkersActivity.airnoteState==22?6:7);
									}
								});

								vMenuAirNoteLayout.findViewById(R.id.menu_airnote_launch).setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v){
										pwMenuAirNoteWindow.dismiss();
								        NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(97, NovoPresenterActivity.m_commTask.getMyUserID(), 13);
										isShowFuncList = false;
										updateLayout();
									}
								});
								// Show the Menu
								pwMenuAirNoteWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
								pwMenuAirNoteWindow.showAsDropDown(view, (int)NovoConstant.dpToPixel(5), (int)NovoConstant.dpToPixel(-97));
	                      } else if (NovoConstant.isPresenterState(myselfRecord.device_state)) {
    	                	  NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(97, NovoPresenterActivity.m_commTask.getMyUserID(), MarkersActivity.airnoteState==22?6:7);
	                      }
	                      else
                          {
                              NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(97, NovoPresenterActivity.m_commTask.getMyUserID(), 0);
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

			filename = getPath(uri);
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

		if (filename.endsWith("") || filename.endsWith("")) {
			isExcel = true;
		} else {
			isExcel = false;
		}
		
		initDocument(file);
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
}
