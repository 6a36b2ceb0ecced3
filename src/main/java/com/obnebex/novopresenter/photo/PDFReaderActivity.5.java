package com.obnebex.novopresenter.photo;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.utils.PDFReader;
import com.radaee.view.PDFViewThumb;

public class PDFReaderActivity extends Activity implements PDFReader.PDFReaderListener, PDFViewThumb.PDFThumbListener,
		EncoderAsyncTask.MediaCodecListener {
	
	private PDFReaderActivity mStyle;
	
	private String filename;
	private boolean is_phone_landscape;
	private int page_number_from_portrait;
	private boolean openFromFileBrowser;
	
	public int screenWidth;
	public int screenHeight;
	public int fullScreenHeight;
	private int densityDpi;
	private String model;
		
	private boolean m_isFileOpened;
	
	private FrameLayout titlebar_play_pause;
	private LinearLayout titlebar;
	
	private ImageView titlebar_play_pause_seperator;
	private ImageView titlebar_play_pause_state;
	private ImageView titlebar_circle_plate_center_seperator;
	private ImageView titlebar_list;
	private ImageView titlebar_list_seperator;
	private ImageView titlebar_connection;
	private ImageView titlebar_connection_seperator;
	private ImageView titlebar_preview;
	private ImageView titlebar_funcList;
	private ImageView titlebar_funcList_seperator;
	private ProgressBar titlebar_progress;	
	
	private Handler changePlayPauseHandler;
	private Handler connectHandler;
	
	private IpDB myIpDB;
	private Cursor myIpCursor;	
	
	private ScreenReceiver screenReceiver; 
	
	public class ScreenReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A screen-off event records its time and, on a connected tablet, drops the
			// connection. A screen-on event only records its time.
			if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
				// This log runs before the assignment below, so it prints the time from the
				// previous screen-off event.
				Log.e("D", "ACTION_SCREEN_OFF screen_off_time:"+screen_off_time);
				screen_off_time = System.currentTimeMillis();
				if(NovoPresenterActivity.bTablet && NovoPresenterActivity.isConnected) {
					click_disconnect();
				}
			} else if(intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
				screen_on_time = System.currentTimeMillis();
				Log.e("D", "ACTION_SCREEN_ON screen_on_time:"+screen_on_time);
			}
		}
	}
	
	
	private UrlDB urlDb; 
	
	private TextView device_reset_text;
	private RelativeLayout device_reset_layout;
	
	private long m_create_time;
	
	/**
	 * This is true until a file has been opened in onCreate.
	 */
	private boolean isScanFinish = true;
	
	private ImageView func_lock;	
	private FrameLayout lockScreenLayout;
	
	private PopupWindow pause_resume_stop_window;
	private LinearLayout stop_layout;
	
	private Dialog m_copy_group_dialog;
	
	private Dialog not_allow_load_a_group_in_file_transfer_dialog;
	private Dialog not_allow_select_another_group_in_file_transfer_dialog;
	private Dialog not_allow_deselect_a_group_in_file_transfer_dialog;
	
	private Dialog duplicate_name_in_group_dialog;
	private Dialog duplicate_login_name_dialog;
	
	private Dialog reach_max_user_dialog;
	private TextView m_max_user_content_text;
	
	protected String mUrl;
	private TextView receive_url_from;
	private TextView receive_url_dialog_text;
	private TextView receive_url_text;
	private TextView receive_url_notification_text;
	
	private PopupWindow url_notification;
	private Dialog received_url_dialog;
	private CheckBox m_checkBox_never_remind_software_update;
	private TextView new_version_available_text;	
	
	private Dialog new_version_on_server_dialog;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		m_create_time = System.currentTimeMillis();
		myIpDB = new IpDB(this);
		// The cursor opened here stays open for the activity's lifetime.
		myIpCursor = myIpDB.select();			
		

		setContentView(R.layout.pdf_reader_activity);

		connectHandler = new Handler();
		// The screen is kept on only if a connection already exists when the activity is created.
		// The flag is not changed here if the connection state changes later.
		if(NovoPresenterActivity.isConnected) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		

		model = Build.MODEL;
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;
		fullScreenHeight = metrics.heightPixels;
		// This converts the density scale back to dpi, with 160 as the baseline. For example,
		// density 2.0 gives 320.
		densityDpi = (int) (metrics.density * 160f);
		Log.e("PDFReaderActivity", "screenWidth:"+screenWidth);
		Log.e("PDFReaderActivity", "screenHeight:"+screenHeight);
		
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
		// mStyle points to this activity for code that needs the outer instance, such as anonymous
		// classes.
		mStyle = this;
		
		// The Wi-Fi change flag is cleared before detectWifi, so only a change detected from now
		// on is reported.
		NovoPresenterActivity.bChangeWifi = false;	
		detectWifi();
		
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		screenReceiver = new ScreenReceiver();     
		// This receiver stays registered for the life of the activity. It must be unregistered
		// when the activity is destroyed, or the activity leaks.
		registerReceiver(screenReceiver, filter);
		
		initHandler();
		
		lockScreenLayout = new FrameLayout(this);
		// The lock overlay is sized to the whole screen as measured above, so it covers the
		// reader.
		FrameLayout.LayoutParams lock_params = new FrameLayout.LayoutParams(screenWidth,screenHeight,Gravity.CENTER);
		lockScreenLayout.setLayoutParams(lock_params);
		lockScreenLayout.setBackgroundResource(R.color.transparent_black);
		
		func_lock = new ImageView(this);
		// setAlpha(128) gives about half opacity on the 0 to 255 scale.
		func_lock.setAlpha(128);
		func_lock.setImageDrawable(getResources().getDrawable(R.drawable.func_lock));		
		func_lock.setScaleType(ImageView.ScaleType.CENTER);		
		
		lockScreenLayout.addView(func_lock,lock_params);
		// The overlay starts hidden and only stops input while it is visible.
		lockScreenLayout.setVisibility(View.GONE);
		lockScreenLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// swallow clicks so the views under the lock overlay stay untouched
			}
		});
		
		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			// initUI must run before the extras branch hides title bar views. In the no-extras
			// branch it also runs before the early return, so the layout exists even when no file
			// opens.
			initUI();
			Log.i("pdf", "extra==null");
			Uri uri = getIntent().getData();
			
			Log.i("pdf", "uri:" + uri);
			if (uri == null) {
				// With no extras and no data URI there is nothing to open, so onCreate stops here.
				// The rest of onCreate, including the comm handler hookup and the final message,
				// is skipped in that case.
				return;
			} else {
				filename = getPath(uri);
				if (filename == null) {
					filename = uri.toString();
					filename = filename.replace("file://", "");
				}
			}

		} else {
			Log.i("pdf", "extra!=null");

			filename = extras.getString("file_path");
			is_phone_landscape = extras.getBoolean("phone_landscape");
			page_number_from_portrait = extras.getInt("page_number_from_portrait", 0);
			// initUI has to come before the openFromFileBrowser block below, because that block
			// reads views that initUI looks up.
			initUI();
			
			// The phone hands over in landscape, then the orientation lock is released after 2000
			// ms. Releasing it at once could rotate the screen again while the reader is still
			// starting.
			if(is_phone_landscape) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
					}
				}, 2000);
			}
			openFromFileBrowser = extras.getBoolean("file_browser");
			System.out.println("openFromFileBrowser:"+openFromFileBrowser);
			// A file-browser launch has no presenting role, so every connection, play/pause, list,
			// preview and device-reset control is hidden.
			if(openFromFileBrowser) {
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
		
		// Every path that does not return early reaches this point, and filename may still be null
		// when the intent carried extras without "file_path". m_isFileOpened is set straight after
		// the call whether or not the open worked.
		openFile();
		m_isFileOpened = true;
		isScanFinish = false;
		
		if(NovoPresenterActivity.g_is_edition==2) {
			titlebar_preview.setVisibility(View.GONE);	
			titlebar_list_seperator.setVisibility(View.GONE);
		}
		
		NovoPresenterActivity.isShowDeviceList = false;
		NovoPresenterActivity.isShowConnectionLayout = false;
		closeQRcode();				

		// Only when a comm task already exists is this activity's handler put on it and the
		// connection state refreshed. Without that, server messages would keep going to the
		// previous handler.
		if (NovoPresenterActivity.m_commTask != null) {
			// The handler is replaced, not added, so messages now reach only this activity.
			NovoPresenterActivity.m_commTask.setHandler(m_msgHandler);
			getListOfIPAddress();
			checkConnection();
		}		
		
		
		
		hideTitleIconsOnPhone();
		// The landscape phone view shows no title bar at all. This is set after
		// hideTitleIconsOnPhone, so the whole bar is hidden and not only its icons.
		if(is_phone_landscape) {
			titlebar.setVisibility(View.GONE);
		}
		updateLayout();
		
		hideConnectionWindow();	
		// Queuing message 1054 last means it is handled only after onCreate returns, once the UI,
		// the file and the comm handler are all set up.
		m_msgHandler.sendMessage(Message.obtain(m_msgHandler, 1054));
	}
	
	/**
	 * Each init method below builds its dialog once in onCreate, and later code only calls show or
	 * dismiss on it.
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
	
	public void initPauseResumeStopMenu() {
		View menu_pause_stop_layout = getLayoutInflater().inflate(R.layout.menu_pause_stop_layout, null);
		
		stop_layout = (LinearLayout) menu_pause_stop_layout.findViewById(R.id.stop_layout);
		
		
		// The popup is focusable and touchable outside, and has a transparent background. With
		// these settings a touch outside or the back key closes it.
		pause_resume_stop_window = new PopupWindow(menu_pause_stop_layout,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        pause_resume_stop_window.setOutsideTouchable(true);
        pause_resume_stop_window.setFocusable(true);
        pause_resume_stop_window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pause_resume_stop_window.setOnDismissListener(new PopupWindow.OnDismissListener() {			
			@Override
			public void onDismiss() {
				// The highlight on the play/pause button is cleared however the popup closes,
				// whether by a stop click or a touch outside it.
				titlebar_play_pause.setBackgroundDrawable(null);
			}
		});
	        
        
        
        stop_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pause_resume_stop_window.dismiss();
				// The stop command is sent with this user's id. Clicking this requires the comm
				// task to exist, or the call fails on null.
				int myId = NovoPresenterActivity.m_commTask.getMyUserID();
        		NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(56,myId);
        		
        		// A spinner replaces the state icon until a reply arrives. After 5000 ms the
        		// runnable below is posted as a fallback if no reply comes.
        		titlebar_play_pause_state.setVisibility(View.INVISIBLE);
        		titlebar_progress.setVisibility(View.VISIBLE);
        		
        		// The shared play/pause state changes at once, before the server confirms the
        		// stop.
        		NovoPresenterActivity.play_pause_state = 62;
        		
        		changePlayPauseHandler.postDelayed(retain_play_pause_runnable, 5000);
        			        		        		
			}
		});
	}
	
	private void initReachMaxUserDialog() {
		reach_max_user_dialog = new Dialog(this, R.style.share_note_style);
		reach_max_user_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		reach_max_user_dialog.setContentView(R.layout.reach_max_user_dialog);
		
		m_max_user_content_text = (TextView) reach_max_user_dialog.findViewById(R.id.max_user_content);
		
		Button close_reach_max_user_dialog = (Button) reach_max_user_dialog.findViewById(R.id.close_reach_max_user_dialog);
		close_reach_max_user_dialog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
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
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Log.i("PDFReaderActivity", "remind update isChecked:"+isChecked);
				// Every change of the checkbox is saved, including unchecking it. Unchecking turns
				// update reminders back on.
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
				String appPackageName = getPackageName(); 
				try {
				   // The Play Store app is tried first. If no activity can handle the market URI,
				   // the store web page opens instead.
				   startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
				} catch (ActivityNotFoundException anfe) {
				   startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
				}
			}
		});
	}
	
	public void saveCheckedUpgrade(boolean isChecked) {
		// Mode 0 is private. This preference file is shared by name with other screens that read
		// "isNeverRemind".
		SharedPreferences settings = getSharedPreferences("CONNECTED_INFO", 0);
		SharedPreferences.Editor PE = settings.edit();
		PE.putBoolean("isNeverRemind", isChecked);
		// commit writes to storage synchronously, so the choice is saved before the method
		// returns.
		PE.commit();
		Log.i("PDFReaderActivity", "saveCheckedUpgrade isChecked:"+isChecked);
	}
		
	private void initUrlNotification() {
		View url_notification_layout = getLayoutInflater().inflate(R.layout.url_notification_layout, null);
		receive_url_text = (TextView) url_notification_layout.findViewById(R.id.receive_url_text);
		receive_url_notification_text = (TextView) url_notification_layout.findViewById(R.id.receive_url_notification_text);
		
		// The focusable, full-width notification does not close on an outside touch. It has to be
		// closed on purpose.
		url_notification = new PopupWindow(url_notification_layout,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        url_notification.setOutsideTouchable(false);
        // The popup is given a background drawable so that touch and key events reach it properly.
        url_notification.setBackgroundDrawable(new BitmapDrawable(null, ""));		
	}
	
	private void initReceivedUrlDialog() {
		received_url_dialog = new Dialog(this, R.style.share_note_style);
		received_url_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		received_url_dialog.setContentView(R.layout.received_url_dialog);
		
		receive_url_from = (TextView) received_url_dialog.findViewById(R.id.receive_url_from);
		
		receive_url_dialog_text = (TextView) received_url_dialog.findViewById(R.id.receive_url_dialog_text);
		
		Button open_received_url = (Button) received_url_dialog.findViewById(R.id.open_received_url);
		Button close_received_url = (Button) received_url_dialog.findViewById(R.id.close_received_url);
		close_received_url.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				received_url_dialog.dismiss();
			}
		});
		open_received_url.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				received_url_dialog.dismiss();		
				// mUrl is read when the click happens, not when the dialog is built. It must be
				// set before the dialog is shown.
				openBrowser(mUrl);
			}
		});
		receive_url_dialog_text.setOnClickListener(new View.OnClickListener() {						
			@Override
			public void onClick(View v) {
				// Tapping the URL text does the same thing as the open button, so both dismiss the
				// dialog and open mUrl.
				open_received_url.performClick();
			}
		});
	}
	
	/**
	 * The URL opens in this app's InternetActivity, not in an outside browser.
	 */
	protected void openBrowser(String url) {
		Intent i = new Intent();
		i.putExtra("input_url", url);
		i.setClass(this, InternetActivity.class);
		startActivity(i);
	}

	private void initUrlDb() {
		urlDb = new UrlDB(this);
		// The select result is not kept here.
		urlDb.select(); 
	}
	
	private void initDuplicateLoginNameDialog() {
		duplicate_login_name_dialog = new Dialog(this, R.style.share_note_style);
		duplicate_login_name_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		duplicate_login_name_dialog.setContentView(R.layout.duplicate_login_name_dialog);
		
		Button close_duplicate_login_name = (Button) duplicate_login_name_dialog.findViewById(R.id.close_duplicate_login_name);
		close_duplicate_login_name.setOnClickListener(new View.OnClickListener() {

			@Override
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
			
			@Override
			public void onClick(View arg0) {
				duplicate_name_in_group_dialog.dismiss();
			}
		});
	}
	
	private void initNotAllowDeselectroupInFileTransfer() {
		not_allow_deselect_a_group_in_file_transfer_dialog = new Dialog(this, R.style.share_note_style);
		not_allow_deselect_a_group_in_file_transfer_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		not_allow_deselect_a_group_in_file_transfer_dialog.setContentView(R.layout.not_allow_deselect_a_group_in_file_transfer_dialog);
		
		Button ok_not_allow_deselect_a_group_in_file_transfer = (Button) not_allow_deselect_a_group_in_file_transfer_dialog.findViewById(R.id.ok_not_allow_deselect_a_group_in_file_transfer);
		ok_not_allow_deselect_a_group_in_file_transfer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				not_allow_deselect_a_group_in_file_transfer_dialog.dismiss();
			}
		});
	}
	
	
	private void initNotAllowSelectAnotherGroupInFileTransfer() {
		not_allow_select_another_group_in_file_transfer_dialog = new Dialog(this, R.style.share_note_style);
		not_allow_select_another_group_in_file_transfer_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		not_allow_select_another_group_in_file_transfer_dialog.setContentView(R.layout.not_allow_select_another_group_in_file_transfer_dialog);
		
		Button ok_not_allow_select_another_group_in_file_transfer = (Button) not_allow_select_another_group_in_file_transfer_dialog.findViewById(R.id.ok_not_allow_select_another_group_in_file_transfer);
		ok_not_allow_select_another_group_in_file_transfer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				not_allow_select_another_group_in_file_transfer_dialog.dismiss();
			}
		});
	}
	
	private void initNotAllowLoadGroupInFileTransfer() {
		not_allow_load_a_group_in_file_transfer_dialog = new Dialog(this, R.style.share_note_style);
		not_allow_load_a_group_in_file_transfer_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		not_allow_load_a_group_in_file_transfer_dialog.setContentView(R.layout.not_allow_load_a_group_in_file_transfer_dialog);
		
		Button ok_not_allow_load_a_group_in_file_transfer = (Button) not_allow_load_a_group_in_file_transfer_dialog.findViewById(R.id.ok_not_allow_load_a_group_in_file_transfer);
		ok_not_allow_load_a_group_in_file_transfer.setOnClickListener(new View.OnClickListener() {						
			@Override
			public void onClick(View arg0) {
				not_allow_load_a_group_in_file_transfer_dialog.dismiss();
			}
		});
	}

}
