package com.obnebex.novopresenter.photo;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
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
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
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
import com.obnebex.novopresenter.blocks.DrawingOnInternet;
import com.obnebex.novopresenter.blocks.TouchImageView;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.utils.NovoConstant;
import com.obnebex.novopresenter.utils.NovoDialog;
import com.obnebex.novopresenter.voting.VotingActivity;
import com.shyyko.zxing.quick.camera.view.BoundingView;
import com.shyyko.zxing.quick.camera.view.CameraPreviewView;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Screen that browses web pages inside a WebView while staying connected to the receiver; it
 * mirrors the visible layout through refreshProjection and hosts the settings panels, connection
 * panel, function grid and annotation plate as overlays.
 */
public class InternetActivity extends Activity implements EncoderAsyncTask.MediaCodecListener {
	/**
	 * Assigned to this instance near the end of onCreate, so it is null until then.
	 */
	private static InternetActivity mStyle;
	/**
	 * 0 while the annotation plate is hidden; set to 1 when the plate is shown and back to 0 when
	 * it is hidden again.
	 */
	public static int gestureMode=0;
	private Handler acceptRoleHandler;
	private Button accept_host_presenter;
	private Dialog accept_host_presenter_dialog;
	private TextView accept_host_presenter_textview;
	Bitmap b;
	private ImageView back_setting;
	private BoundingView boundingView;
	private RelativeLayout browser_layout;
	private ImageView btn_clear;
	private ImageView btn_clear_password;
	private CameraPreviewView cameraPreview;
	private Button cancel_reconnection;
	private Handler captureScreenHandler;
	private Handler changePlayPauseHandler;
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
	private Handler closeVersionHandler;
	private LinearLayout con_input_method;
	private RelativeLayout con_layout;
	private TextView con_manual_input;
	private TextView con_qr_code;
	private FrameLayout con_qrcode_layout;
	private Handler connectHandler;
	protected LinearLayout connect_scan_layout;
	private LinearLayout connected_fail_layout;
	private Button connected_fail_ok;
	protected TextView connected_ip;
	protected TextView connected_name;
	private TextView connected_pin;
	private RelativeLayout connected_pin_layout;
	private ImageView connected_pin_status;
	protected LinearLayout connected_result_layout;
	protected LinearLayout connectionInput_layout;
	protected LinearLayout connection_button_layout;
	protected LinearLayout connection_scan_layout;
	private TextView count_down_second_text;
	private int densityDpi;
	private EditText detail_name;
	private TextView device_name;
	private RelativeLayout device_reset_layout;
	private TextView device_reset_text;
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
	private ImageView enter_url;
	protected float eventX;
	protected float eventY;
	private ImageView favorite;
	private LinearLayout first_layout;
	private int fullScreenHeight;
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
	protected EditText input_ip;
	protected EditText input_name;
	private EditText input_pin;
	private RelativeLayout internet_layout;
	private IpListViewAdapter ipAdapter;
	protected ListView ip_list;
	protected boolean isGotoVideoActivity;
	private ToggleButton isPinRequire;
	protected boolean isPlayYoutube;
	protected boolean isShowFuncList;
	protected boolean isShowQrInfo;
	protected boolean isShowSettingLookup;
	protected boolean isShowSettingMirrorQuality;
	protected boolean isShowSettingPassword;
	protected boolean isShowSettingQuality;
	private boolean is_phone_landscape;
	private LayoutInflater li;
	protected boolean loadFinish;
	private FrameLayout lockScreenLayout;
	private EditText lookup_ip;
	private MyChromeClient mClient;
	private Dialog mSessionInfoDialog;
	private FrameLayout mTargetView;
	private Button m_btn_version_not_match_go;
	private long m_click_connect_time;
	private RadioButton m_mirror_quality_average;
	private RadioButton m_mirror_quality_excellent;
	private RadioButton m_mirror_quality_good;
	protected String m_password;
	private LinearLayout m_qr_meeting_id_layout;
	private TextView m_qr_meeting_id_text;
	private TextView m_qr_room_name_text;
	private String model;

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
		 ViewGroup.LayoutParams internet_params = (ViewGroup.LayoutParams) internet_layout.getLayoutParams();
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
						NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(10, 0);
					}else if(acceptRole==HOST_BROADCAST) {
						NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(24,0);
					}else if(acceptRole == PRESENTER) {
						Log.e("InternetActivity","send cmd VIEWER_APPROVED with userID:"+userID+", screenNumber:"+screenNumber);
						NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(4, userID, screenNumber);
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
						NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(9, 0);
					}else if(acceptRole == HOST_BROADCAST){
						// nothing is sent when a broadcast request is rejected
					}else{
						NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(3, 0);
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
						NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(69);	
					}else{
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
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(78,NovoPresenterActivity.m_commTask.getMyUserID(),0);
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
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(78,NovoPresenterActivity.m_commTask.getMyUserID(),1);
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
								String youtube_video_name = getTitleQuietly(url_string);	
								
								// In phone landscape the video is returned to the caller as a
								// result and this screen finishes.
								if (is_phone_landscape) {
									Intent i1 = new Intent();
									Bundle b = new Bundle();
									b.putString("curUrl", webView1.getUrl());
									b.putString("video_id", video_id);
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
									previousUrl="http://m.youtube.com/watch?v="+video_id;
									webView1.loadUrl("about:blank");
									Intent intent = new Intent(getApplicationContext(),VideoActivity.class);
									intent.putExtra("video_id", video_id);
									intent.putExtra("youtube_song_name", youtube_video_name);
									startActivityForResult(intent, 11);
								}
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
						
						NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(26, 0);
					}else{
						System.out.println("send CMD.NOT_READY_FOR_DISPLAY");
						NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(25, 0);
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
												NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(34,hostID,0);
											}else{
												Log.i("InternetActivity","send unlock");
												NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(34,hostID,1);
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
											.getString(MarkersActivity.airnoteState == 22 ? R.string.Turn_on_AirNote : R.string.Turn_off_AirNote));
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
											NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(97, NovoPresenterActivity.m_commTask.getMyUserID(),
													MarkersActivity.airnoteState == 22 ? 6 : 7);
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
									// A background drawable is set on the popup.
									pwMenuAirNoteWindow.setBackgroundDrawable(new BitmapDrawable(null,""));
									pwMenuAirNoteWindow.showAsDropDown(view, (int) NovoConstant.dpToPixel(5), (int) NovoConstant.dpToPixel(-97));

								} else {
									if (NovoConstant.isPresenterState(client.device_state)) {
										NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(97, NovoPresenterActivity.m_commTask.getMyUserID(), MarkersActivity.airnoteState == 22 ? 6 : 7);
									} else {
										NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(97,NovoPresenterActivity.m_commTask.getMyUserID(),0);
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
}
