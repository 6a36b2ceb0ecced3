package com.obnebex.novopresenter.photo;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.obnebex.novopresenter.blocks.DrawingOnPdf;
import com.obnebex.novopresenter.blocks.TouchImageView;
import com.obnebex.novopresenter.blocks.TouchViewPdf;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.utils.PDFReader;
import com.obnebex.novopresenter.utils.XmlParser;
import com.radaee.pdf.Document;
import com.radaee.util.PDFFileStream;
import com.radaee.util.PDFThumbView;
import com.radaee.view.PDFViewThumb;
import com.shyyko.zxing.quick.camera.CameraManager;
import com.shyyko.zxing.quick.camera.CaptureHandler;
import com.shyyko.zxing.quick.camera.view.BoundingView;
import com.shyyko.zxing.quick.camera.view.CameraPreviewView;
import java.io.File;

/**
 * Activity that shows a PDF and projects the rendered page to a receiver while connected; it
 * listens for reader, thumbnail and encoder events.
 */
public class PDFReaderActivity extends Activity implements PDFReader.PDFReaderListener,PDFViewThumb.PDFThumbListener, EncoderAsyncTask.MediaCodecListener
{
	private static final String LOG_TAG = "PDFReaderActivity";
	private boolean m_can_connect = true;
	private WifiReceiver wifiReceiver;
	private ScreenReceiver screenReceiver;
	
	protected String received_file_path;
	private Dialog first_launch_reconnect_dialog;
	
	protected RelativeLayout.LayoutParams parms;
	private RelativeLayout top_view;
	private RelativeLayout root_layout;
	private RelativeLayout pdf_layout;
	private RelativeLayout.LayoutParams phone_layout_params;
	private RelativeLayout.LayoutParams tablet_layout_params;
	
	private long m_click_connect_time;
	private long m_create_time;
	
	private Dialog upgrade_rva_dialog;
	protected boolean isWatingPlayPause=false;
	private String screenshot_path;
	public Handler snapshotHandler;
	/**
	 * Posted through snapshotHandler to push the current page to the receiver again; unlike
	 * captureScreenRunnable it does not check the connection or whether the PDF is still shown.
	 */
	public final Runnable snapshot_runnable=new Runnable(){
		public void run(){
			refreshProjection();
		}
	};
	/**
	 * Re-sends the projection only while a communication task exists and the user has not left the
	 * PDF view, so a delayed post that fires after disconnecting or leaving does nothing.
	 */
	final Runnable captureScreenRunnable=new Runnable(){
		public void run(){
			System.out.println("mirror");
			if(NovoPresenterActivity.m_commTask!=null && !isLeavePdf){
				refreshProjection();
			}
		}
	};
	/**
	 * Holds the bytes of the current frame; previousBytes keeps the last frame sent so the two can
	 * be compared.
	 */
	byte[] fBytes=null;
	byte[] previousBytes=null;
	/**
	 * A single stream object is reused for opening PDF files in this activity.
	 */
	private PDFFileStream stream=new PDFFileStream();
	private Bitmap snapshot;
	private Bitmap b;
	private Bitmap bmp;
	
	/* gesture */
	public static final int DRAG = 0;
	public static final int SCROLL = 1;
	public static final int SWIPE = 2;
	/**
	 * Static, so the chosen gesture mode is shared by every instance and outlives this activity;
	 * it starts as DRAG.
	 */
	public static int gestureMode = DRAG;

	private FuncAdapter funcListAdapter;
	private GridView func_gv;
	private View download_notification_layout;
	private ToggleButton isPinRequire;
	public TouchViewPdf touchView;
	private FrameLayout pdfview;
	private EditText input_pwd;
	private PDFReader m_reader;
	private Document m_doc = new Document();
	private PDFThumbView m_thumb;
	private String filename;
	private PDFReaderActivity mStyle;
	private LinearLayout titlebar;
	private ImageView titlebar_back;
	private LinearLayout stop_layout;
	private ImageView titlebar_uploading;
	private ImageView titlebar_refresh;

	private ImageView titlebar_list;
	private ImageView titlebar_setting;
	private FrameLayout titlebar_play_pause;
	private ImageView titlebar_play_pause_state;
	private ImageView titlebar_play_pause_seperator;

	private ImageView titlebar_funcList;
	private ImageView titlebar_uploading_seperator;

	private ImageView titlebar_list_seperator;

	private ImageView titlebar_preview;

	private ImageView titlebar_refresh_seperator;

	private ImageView titlebar_connection;
	private ImageView titlebar_circle_plate_center;

	private ImageView titlebar_funcList_seperator;

	private ImageView titlebar_circle_plate_center_seperator;

	private LinearLayout titlebar_connection_info_layout;
	private ImageView titlebar_connection_seperator;

	private ImageView titlebar_preview_seperator;

	private ProgressBar titlebar_progress;

	private LinearLayout titlebar_pin_layout;
	private TextView titlebar_ip;
	private TextView titlebar_pin;
	// circle plate tool
	public boolean bZoomInMode;
	private DrawingOnPdf drawing;
	private ImageView circle_plate_delete;
	private ImageView circle_plate_black;
	private ImageView circle_plate_eraser;
	private ImageView circle_plate_highlight;
	private ImageView circle_plate_pen;
	private ImageView circle_plate_touch;
	private ImageView circle_plate_blue;
	private ImageView circle_plate_red;
	private ImageView circle_plate_undo;

	private ImageView circle_plate_blue_highlight;
	private ImageView circle_plate_blue_off;
	private ImageView circle_plate_red_highlight;
	private ImageView circle_plate_black_highlight;
	private ImageView circle_plate_red_off;
	private ImageView circle_plate_black_off;
	private ImageView circle_plate_eraser_highlight;
	private ImageView circle_plate_highlight_highlight;
	private ImageView circle_plate_eraser_off;
	private ImageView circle_plate_highlight_off;
	private ImageView circle_plate_delete_off;
	private ImageView circle_plate_undo_off;
	private ImageView circle_plate_center;
	public static final int ANNOTATION = 1;
	public static final int CLICK_THUMB = 2;
	/**
	 * The circle plate tool is laid out in a fixed 220 by 220 box; the position fields below keep
	 * it inside the screen while it is dragged.
	 */
	protected static final int CIRCLE_PLATE_WIDTH = 220;
	protected static final int CIRCLE_PLATE_HEIGHT = 220;

	private int circle_plate_layout_width;
	private int circle_plate_layout_height;
	private AbsoluteLayout circle_plate_layout;
	protected float downX;
	protected float downY;
	protected float upX;
	protected float upY;
	protected float eventX;

	protected float dx;

	protected float dy;
	protected int temp_circle_plate_left;
	protected int temp_circle_plate_top;

	protected float x;
	protected float y;
	protected long downtime;
	protected long uptime;
	public int fullScreenHeight;
	public int screenHeight;
	public int screenWidth;
	private int densityDpi;
	protected int screenNumber;
	private boolean is_phone_landscape;

	// Scan
	private LinearLayout connection_scan_layout;
	private RelativeLayout con_layout;
	private LinearLayout con_input_method;
	private TextView con_manual_input;
	private TextView con_qr_code;
	private FrameLayout con_qrcode_layout;
	private TextView qr_ip;
	private TextView qr_pin;
	
	private TouchImageView qr_img;
	private LinearLayout qr_wifi_layout;
	private LinearLayout qr_lan_layout;
	private LinearLayout m_qr_usb_layout;
	private TextView qr_lan_ip;

	private RelativeLayout qr_info;
	private LinearLayout m_qr_meeting_id_layout;
	private TextView m_qr_meeting_id_text;
	private TextView m_qr_room_name_text;
	public IpInfo ipInfo;
	private Handler scanHandler;
	protected boolean isShowQrInfo;
	private LinearLayout connect_scan_layout;
	private TextView device_name;
	private IpListViewAdapter ipAdapter;
	protected boolean isShowSetting = false;
	protected boolean isShowIpList = false;
	/**
	 * Countdown value; the handler that counts it down decides what happens when it reaches zero.
	 */
	protected int count = 7;
	private boolean isScanFinish = true;
	/**
	 * Number of scan rounds before the device scan is treated as finished.
	 */
	protected int scan_count = 10;
	protected int circle_center_count = 0;
	private boolean isShowCircle = false;

	// ----------------------------------------------------
	// Connection Page
	private ListView ip_list;

	private LinearLayout connectionInput_layout;
	private EditText input_name;
	private EditText input_pin;
	private EditText input_ip;
	private String memory_ip;
	private String memory_name;
	private String memory_pin;

	private TextView count_down_second_text;
	private LinearLayout progress_layout;
	private LinearLayout connected_result_layout;
	private ImageView connected_pin_status;
	private RelativeLayout connected_pin_layout;
	private TextView request_accepted_declined;

	private TextView connected_name;
	private TextView connected_ip;
	private TextView connected_pin;

	private LinearLayout share_layout;
	private LinearLayout disconnect_layout;
	private Button cancel_reconnection;
	private Button yes_con;
	private Button no_con;

	// -------------------------------------------------
	// parameter Settings Page
	protected boolean isShowSettingQuality = false;
	protected boolean isShowSettingMirrorQuality = false;
	protected boolean isShowSettingPassword = false;
	protected boolean isShowSettingGroup = false;
	protected boolean isShowSettingDetail = false;
	protected boolean isShowSettingLookup = false;
	protected boolean isShowFuncList = false;
	protected boolean isShowReset = false;
	private LinearLayout setting_layout;
	private ListView setting_xml_listview;

	private LinearLayout setting_quality_layout;

	private RadioButton quality_excellent;

	private RadioButton quality_good;
	private RadioButton quality_average;

	private LinearLayout setting_mirror_quality_layout;
	private RadioButton m_mirror_quality_excellent;
	private RadioButton m_mirror_quality_good;

	private RadioButton m_mirror_quality_average;

	private RelativeLayout setting_quality;

	private RelativeLayout setting_mirror_quality;

	private RelativeLayout setting_password;

	private RelativeLayout setting_lookup;

	private LinearLayout setting_password_layout;

	private Button input_pwd_open;
	private Button input_pwd_cancel;
	private ImageView edit_password;
	private TextView edit_password_text;
	private TextView require_password_text;
	private ImageView password_fail_imageview;
	private ImageView btn_clear_password;
	private Dialog password_length_wrong_dialog;

	private RelativeLayout setting_group_layout;

	private LinearLayout setting_group_name_layout;

	private LinearLayout setting_detail_layout;

	private LinearLayout setting_lookup_layout;

	private ImageView edit_mirror_quality;
	
	private LinearLayout setting_reset_layout;
	private RelativeLayout device_reset_layout;
	private TextView device_reset_text;
	private TextView software_verison;

	private RelativeLayout setting_name_layout;

	private EditText detail_name;
	private Button ok_edit_name;
	private ImageView edit_name;
	private EditText lookup_ip;

	private ImageView btn_clear;
	private LinearLayout group_back_setting;
	private ImageView password_back_setting;
	private ImageView back_setting;
	private ImageView enable_host_imageview;
	private LinearLayout func_grid_layout;

	private ImageView func_lock;

	private RelativeLayout func_email;

	private TextView receive_file;

	protected boolean isLeavePdf=false;
	boolean isReconnectSuccess=true;

	/**
	 * Runs after a play or pause request: it hides the progress bar, and only in state 58 does it
	 * push the page to the receiver again. State 57 leaves the projection alone.
	 */
	final Runnable change_play_pause_runnable=new Runnable(){
		public void run()
		{
			titlebar_progress.setVisibility(View.GONE);
			System.out.println("hide progress2");
			if(NovoPresenterActivity.play_pause_state==57){
			}else if(NovoPresenterActivity.play_pause_state==58){
				refreshProjection();
			}
		}
	};
	/**
	 * Undoes the waiting state after a play or pause request: it clears isWatingPlayPause and
	 * hides the progress bar before the icon is redrawn. Both known states lead to the same icon
	 * refresh, and any other state changes only the flag and the progress bar.
	 */
	final Runnable retain_play_pause_runnable=new Runnable(){
		public void run()
		{
		    isWatingPlayPause=false;
		    titlebar_progress.setVisibility(View.GONE);
			if(NovoPresenterActivity.play_pause_state==57){
			    showPlayPauseIcon();
			}else if(NovoPresenterActivity.play_pause_state==58){
			    showPlayPauseIcon();
			}
		}
	};
	
	private PopupWindow pause_resume_stop_window;
	
	private SharedPreferences settings;
	
	private int accept_role;
	
	private String model;
	private int page_number=0;
	private int current_page;
	public WifiManager m_wifiMgr;
	private boolean is_notified=false;
	private boolean is_waitting=false;
	
	private ImageView wifi_icon;
	private TextView m_lastSessionIP;
	private IpDB myIpDB;
	private Cursor myIpCursor;
	private PopupWindow download_notification;
	private double double_version;
	private Dialog no_other_users_online_dialog;
	private boolean bOpenFileChooser=false;
	private XmlParser m_xml_parser;
	/**
	 * Role codes that the receiver can offer; acceptRole starts as HOST.
	 */
	private int HOST = 1;
	private int PRESENTER = 2;
	private int HOST_BROADCAST = 3;	//Host broadcast
	private int acceptRole=HOST;
	private Handler acceptRoleHandler;
	private Dialog accept_host_presenter_dialog;
	private TextView accept_host_presenter_textview;
	private Button accept_host_presenter;
	private Button reject_host_presenter;

	private Dialog version_not_match_dialog;
	private TextView version_not_match_text;
	private FrameLayout lockScreenLayout;
	/**
	 * Starting value of the countdown shown while waiting for a role request to be accepted.
	 */
	protected int accept_role_count=23;
	
	private UrlDB urlDb;
	private PopupWindow url_notification;
	private TextView receive_url_text;
	
	protected int[] presenters;
	private TextView processing;
	private boolean isOnPause=false;
	private Handler connectHandler;
	private boolean isOpenEmail=false;
	/**
	 * Receives screen on and off broadcasts. Turning the screen off records the time and, on
	 * tablets that are connected, drops the connection. Turning it on only records the time.
	 */
	public class ScreenReceiver extends BroadcastReceiver
	{
	   @Override
	   public void onReceive(Context context, Intent intent)
	   {
		   if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF))
	       {
	    	   // This logs the screen-off time from before it is updated, which is the value from
	    	   // the previous screen-off.
	    	   Log.e("D","ACTION_SCREEN_OFF screen_off_time:"+screen_off_time);  
	    	   screen_off_time=System.currentTimeMillis();
	    	   if(NovoPresenterActivity.bTablet && NovoPresenterActivity.isConnected){
	    		   click_disconnect();
	    	   }
	       }
	       else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON))
	       {
	    	   screen_on_time=System.currentTimeMillis();
	    	   Log.e("D","ACTION_SCREEN_ON screen_on_time:"+screen_on_time);  
	       }
	   }
	};
	
	/**
	 * Seconds left before the version mismatch dialog disconnects; it is reset to 3 after it runs
	 * out so the next mismatch starts a full countdown again.
	 */
	protected int close_version_count=3;
	/**
	 * Ticks once a second by posting itself again on closeVersionHandler. The ticks run for counts
	 * 2, 1 and 0, then it disconnects at -1, so the disconnect comes about 3 seconds after the
	 * first tick. The log line prints accept_role_count, not this counter.
	 */
	final Runnable close_version_runnable=new Runnable(){
		public void run(){
			close_version_count--;
			System.out.println("accept_role_count:"+accept_role_count);
			if(close_version_count>=0){
				closeVersionHandler.postDelayed(close_version_runnable, 1000);			
			}else{
				click_disconnect();
				close_version_count=3;
			}
		}
	};	
	
	protected int scan_finish_count = 0;
	protected String mUrl;
	protected String m_password;
	/**
	 * Retries a failed connection with the IP and PIN saved in ipInfo. It does nothing once a
	 * connection exists, so a late post cannot start a second session. ipInfo must be set before
	 * this is posted.
	 */
	public Runnable second_connection_runnable = new Runnable(){
		public void run(){
			Log.e(LOG_TAG, "second connect isConnected:"+NovoPresenterActivity.isConnected);
			if(NovoPresenterActivity.isConnected==false){
				// This flag marks the attempt as the automatic retry, so the connect result can be
				// handled differently from a manual connect.
				m_isRunningSecondConnection = true;
				connected_fail_layout.setVisibility(View.GONE);
				progress_layout.setVisibility(View.VISIBLE);
				fillIpPin(ipInfo.wifi_ip,ipInfo.pin);
				click_connect();
			}
		}	
	};
	
	protected String local_user;
	private Dialog m_copy_group_dialog;
	private Dialog clean_all_dialog;
	private Button yes_clean;
	private Button no_clean;
	private Dialog request_accepted_dialog;
	private Button request_accepted_ok;
	private long m_update_time_memory;
	private Dialog new_version_on_server_dialog;
	private TextView new_version_available_text;
	private Button no_send_screen;
	private Button yes_send_screen;
	private ImageView send_screen_image;
	private boolean m_is_show_mirror_permission=false;
	private CameraPreviewView cameraPreview;
	private CaptureHandler captureHandler;
	private CameraManager cameraManager;
	private BoundingView boundingView;
	private Handler captureScreenHandler;
	protected int userID;
	private Handler changePlayPauseHandler;
	protected boolean isGotoAnothterActivity=false;
	private EditText host_password;
	private Button cancel_upload;
	private Handler closeVersionHandler;
	protected boolean m_isRunningSecondConnection=false;
	private Dialog received_url_dialog;
	private TextView receive_url_notification_text;
	private TextView receive_url_dialog_text;
	private TextView receive_url_from;
	private TextView file_transfer_progress;
	private Handler secondConnectionHandler;
	private boolean m_isFileOpened;
	private CheckBox m_checkBox_never_remind_software_update;
	private TextView m_max_user_content_text;
	/**
	 * Times in milliseconds from System.currentTimeMillis; they stay 0 until the first screen
	 * event arrives.
	 */
	public long screen_off_time=0;
	public long screen_on_time=0;
	private Handler closeReconnectionHandler;
	private Dialog reconnection_dialog;
	private TextView receive_file_notification_text;
	protected String pin_value;
	private TextView sure_to_send_screen;
	private Dialog sure_to_send_screen_dialog;
	private Dialog uploading_progress_dialog;
	private ImageView upload_dialog_image;
	private Dialog previousFileUploading;
	private View m_version_not_match_view_line;
	private Button m_btn_version_not_match_go;
	private TextView upload_progress_text;
	private TextView text_file_size_limitation;
	private Dialog file_size_limitation_dialog;
	private Dialog receivedFileDialog;
	private Button open_received_file;
	private Button close_received_dialog;
	private byte[] sharing_data;
	private File sharing_file;
	private String sharing_file_name;
	private Dialog no_host_online_dialog;
	private Dialog not_allow_load_a_group_in_file_transfer_dialog;
	private Dialog not_allow_deselect_a_group_in_file_transfer_dialog;
	private boolean openFromFileBrowser;
	private Dialog not_allow_select_another_group_in_file_transfer_dialog;
	private LinearLayout connected_fail_layout;
	private Button refresh_group;
	private Button connected_fail_ok;
	private Dialog input_password_dialog;
	private Handler setActiveResetHandler;
	private Dialog server_busy_dialog;
	private Dialog reach_max_user_dialog;
	private Dialog query_server_status_dialog;
	private Dialog not_in_group_dialog;
	private Dialog duplicate_name_in_group_dialog;
	private Dialog duplicate_login_name_dialog;
	private Dialog fail_to_connect_as_moderator_dialog;
	private Dialog mSessionInfoDialog;
	private LinearLayout connection_button_layout;
	private TextView m_qr_usb_ip;
	private int page_number_from_portrait;
	private float orgScale;
	private int func_gv_width;
	private int mViewsCount=0;
	/**
	 * Current zoom scale, starting at 1 with no zoom; orgScale keeps the scale to return to.
	 */
	private float curScale=1f;
	private CheckBox checkbox_connect_as_moderator;
	private EditText editPIN;
	private TextView txtPIN;
	private Dialog fail_to_connect_as_moderator_host_existed_dialog;
	/**
	 * Starts true so a moderator request from a broadcast is accepted until this flag is cleared.
	 */
	private boolean canReceiveModeratorBroadcastRequest=true;
	private Dialog fail_to_connect_as_moderator_password_check_unavailable;
}
