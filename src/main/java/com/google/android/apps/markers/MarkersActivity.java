package com.google.android.apps.markers;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.Log;
import android.view.View;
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

import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.TouchImageView;
import com.obnebex.novopresenter.mirroring.EncoderAsyncTask;
import com.obnebex.novopresenter.photo.FuncAdapter;
import com.obnebex.novopresenter.photo.IpDB;
import com.obnebex.novopresenter.photo.IpInfo;
import com.obnebex.novopresenter.photo.IpListViewAdapter;
import com.obnebex.novopresenter.photo.NovoPresenterActivity;
import com.obnebex.novopresenter.photo.UrlDB;
import com.obnebex.novopresenter.utils.NovoConstant;
import com.obnebex.novopresenter.utils.RemoteViewerUpdater;
import com.obnebex.novopresenter.utils.XmlParser;
import com.shyyko.zxing.quick.camera.CameraManager;
import com.shyyko.zxing.quick.camera.CaptureHandler;
import com.shyyko.zxing.quick.camera.view.BoundingView;
import com.shyyko.zxing.quick.camera.view.CameraPreviewView;
import java.io.File;
import java.util.LinkedList;

public class MarkersActivity extends Activity implements EncoderAsyncTask.MediaCodecListener {
	protected static final String LOG_TAG = "MarkersActivity";

	/**
	 * These are the fixed file names used inside a notebook workspace.
	 */
	public static final String FILENAME_BG   = "img_bg.png";
	public static final String FILENAME_DRAW = "img_draw.png";
	public static final String FILENAME_TAP  = "text.htm";
	public static final String FILENAME_PAGE = "page.svg";
	public static final String FILENAME_TOC = "TOC.xml";
	
	public static final int ID_BG_LAYER        = R.raw.amiri_regular;
	public static final int ID_THUMBNAIL_TAP   = R.raw.auth_request;
	public static final int ID_TAP_LAYER       = R.raw.arimob;
	public static final int ID_PIC_LAYER       = R.raw.arimo;
	public static final int ID_DRAW_LAYER      = R.raw.arimobi;
	public static final int ID_ZOOM_LAYER      = R.raw.arimoi;
	
	/**
	 * These are the element and attribute names used in the notebook's table of contents XML.
	 */
	public static final String TAG_TOC_NOTEBOOK	= "notebook";
	public static final String TAG_TOC_VERSION	= "version";
	public static final String TAG_TOC_OS_TYPE	= "ostype";
	public static final String TAG_TOC_PAGE		= "page";
	public static final String TAG_TOC_SEQ		= "seq";
	public static final String TAG_TOC_HREF		= "href";

	/**
	 * Zero means the load succeeded. Every other value is a distinct reason the load failed.
	 */
	public static final int LOAD_SUCCESS				 = 0;
	public static final int LOAD_ERROR_NEW_FILE		 = 1;
	public static final int LOAD_ERROR_FILE_NOT_EXIST = 2;
	public static final int LOAD_ERROR_FILE_DAMAGED	 = 3;
	public static final int LOAD_ERROR_OS_NOT_MATCH	 = 4;

	/**
	 * These values identify notebook files written on this platform, along with their format
	 * version and file extension.
	 */
	public static final String NBK_OS_TYPE	 = "Android";
	public static final String NBK_VERSION	 = "1";
	public static final String NBK_EXTENSION	 = "nbk";

	public static final int REQUEST_SET_BACKGROUND	= 1000;
	public static final int REQUEST_IMPORT_PICTURE	= 1001;

	/**
	 * Sizes are given in dp and converted to pixels once, at class load.
	 */
	public static final int MARGIN    = (int)NovoConstant.dpToPixel(8);
	/**
	 * This is read once, when the class loads, from the system display metrics. It does not follow
	 * later rotation or resizing.
	 */
	public static final int NOTE_WIDTH = Resources.getSystem().getDisplayMetrics().widthPixels;
	public static final int TOOLBAR_HEIGHT = (int)NovoConstant.dpToPixel(35);
	/**
	 * The note height is the full screen height minus the title bar and the toolbar. For example,
	 * 1920 pixels minus a 105-pixel title bar and a 105-pixel toolbar gives 1710 pixels.
	 */
	public static final int NOTE_HEIGHT  = Resources.getSystem().getDisplayMetrics().heightPixels - NovoConstant.TITLEBAR_HEIGHT - TOOLBAR_HEIGHT;
	public static final String EXPORT_PATH = NovoPresenterActivity.group_share_folder;

	/**
	 * The selectable text sizes are in ascending order, so an index into this array also orders
	 * the sizes.
	 */
	public static final Integer[] TEXT_SIZES = { 12, 15, 18, 22, 26, 30, 34, 40, 46, 52, 60, 72, 84 };


	private static final boolean DEBUG = true;

	/**
	 * This is static, so the unsaved flag is shared by every instance of the activity.
	 */
	public static boolean bNeedSaved = false;

	public static final int MODE_TOUCH = 0;
	public static final int MODE_PEN   = 1;
	public static final int MODE_ERASE = 2;
	public static final int MODE_TAP   = 3;
	/**
	 * The mode is static, so it survives the activity being recreated and is shared across
	 * instances. It holds one of the MODE_ constants.
	 */
	private static int mMode = MODE_TOUCH;

	private float   mPenSize;
	private int     mPenColor;
	private int     mPenStyle;
	private float   mEraseSize;

	private float mHighlightSize;
	private int     mHighlightColor;
	private int     mHighlightStyle;

	private String  mTapFamily;
	private int     mTapSize;
	private int     mTapColor;
	private boolean mTapBold;
	private boolean mTapItalic;
	private boolean mTapUnderline;
	private int     mTapSelection = 0;

	private File mWorkspace;

	private ZoomTouchView mZoomView;

	private MarkersMainLayout mMainLayout;
	private MarkersModalLayout mModalLayout;
	private MarkersStep mMarkersStep;

	public static Bitmap airnoteBitmap = null;
	public static Matrix airnoteMatrix = new Matrix();
	public static int    airnoteState  = 21;
	public static int    airnoteUserId = -1;
	public static int    airnoteCurrAnnotator = -2;
	private int   mPageCount = 0;
	/**
	 * Page numbers here start at 1, not 0.
	 */
	private int	  mPageIndex = 1;

	private LinearLayout share_layout;
	protected MediaScannerConnection mMediaScannerConnection;

	private Slate mSlate;
	private boolean mTerminate = false;
	private Handler mRefreshTimerHandler = new Handler();

	// saved drawings waiting to be handed to the media scanner
	private LinkedList<String> mDrawingsToScan = new LinkedList<String>();

	// scans the queued drawings one at a time and offers the pending share file to other apps once scanned
	private MediaScannerConnection.MediaScannerConnectionClient mMediaScannerClient = new MediaScannerConnection.MediaScannerConnectionClient() {
		@Override
		public void onMediaScannerConnected() {
			Log.i(LOG_TAG, "media scanner connected");
			scanNext();
		}

		private void scanNext() {
			// The queue is read and changed under its own lock, both here and in onScanCompleted.
			// Files are scanned one at a time, each starting only after the previous scan
			// completes.
			synchronized (mDrawingsToScan) {
				if (mDrawingsToScan.isEmpty()) {
					// An empty queue ends the session. Anything queued later needs a new
					// connection.
					mMediaScannerConnection.disconnect();
				} else {
					String fn = mDrawingsToScan.removeFirst();
					mMediaScannerConnection.scanFile(fn, "image/png");
				}
			}
		}

		@Override
		public void onScanCompleted(String path, Uri uri) {
			Log.i(LOG_TAG, "File scanned: " + path);
			synchronized (mDrawingsToScan) {
				// Only the file queued for sharing opens the chooser. The field is cleared so that
				// rescanning the same path later does not open it again.
				if (path.equals(mPendingShareFile)) {
					Intent sendIntent = new Intent(Intent.ACTION_SEND);
					sendIntent.setType("image/png");
					sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
					startActivity(Intent.createChooser(sendIntent, "Send drawing to:"));
					mPendingShareFile = null;
				}
				// Move on to the next queued file. Once the queue is empty, scanNext disconnects
				// the scanner.
				scanNext();
			}
		}
	};

	public class ScreenReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The log line prints the previous screen-off time, since the field is updated after
			// it.
			if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
				Log.e("D", "ACTION_SCREEN_OFF screen_off_time:" + screen_off_time);
				screen_off_time = System.currentTimeMillis();
				// Turning the screen off drops the session only on tablets that are currently
				// connected. Other devices stay connected.
				if ( NovoPresenterActivity.bTablet && NovoPresenterActivity.isConnected ){
					click_disconnect();
				}
			} else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
				// The screen-on time is only recorded here. Nothing is disconnected or
				// reconnected.
				screen_on_time = System.currentTimeMillis();
				Log.e("D", "ACTION_SCREEN_ON screen_on_time:" + screen_on_time);
			}
		}
	}


	private TextView txtPIN;
	private View m_version_not_match_view_line;
	private TextView new_version_available_text;
	private TextView con_manual_input;
	private TextView con_qr_code;
	private TextView connected_name;
	private TextView connected_ip;
	private TextView connected_pin;
	private ImageView connected_pin_status;
	private RelativeLayout connected_pin_layout;

	private TextView file_transfer_progress;
	private ImageView wifi_icon;
	private EditText editPIN;

	private IpDB myIpDB;
	private UrlDB urlDb;
	private Handler scanHandler;
	private Handler connectHandler;
	private Handler closeReconnectionHandler;
	private Handler closeVersionHandler;
	private Handler secondConnectionHandler;
	private Handler acceptRoleHandler;
	private Handler captureScreenHandler;
	private	Handler changePlayPauseHandler;
	private Handler setActiveResetHandler;
	private Handler snapshotHandler;
	private File sharing_file;


	protected boolean isShowSetting;
	protected boolean isShowSettingDetail = false;

	protected boolean isShowSettingQuality;
	protected boolean isShowSettingMirrorQuality;
	protected boolean isShowSettingPassword;
	protected boolean isShowSettingLookup;
	protected boolean isShowSettingGroup;
	protected boolean isShowReset = false;

	protected boolean isShowIpList = false;

	private RelativeLayout content_layout;
	private LinearLayout func_grid_layout;


	private GridView func_gv;
	private int func_gv_width;
	private RelativeLayout func_email;
	private ImageView func_lock;
	private LinearLayout connection_scan_layout;
	private LinearLayout connect_scan_layout;
	private LinearLayout connectionInput_layout;
	private LinearLayout progress_layout;
	private LinearLayout connected_result_layout;
	private RelativeLayout root_layout;
	private RelativeLayout popup_layout;
	private LinearLayout disconnect_layout;
	private LinearLayout connected_fail_layout;
	private Button connected_fail_ok;
	private LinearLayout con_input_method;
	private RelativeLayout con_layout;
	private FrameLayout con_qrcode_layout;
	private RelativeLayout device_reset_layout;
	private Button cancel_upload;
	private Button cancel_reconnection;
	protected boolean m_isRunningSecondConnection;

	private RelativeLayout setting_name_layout;
	private RelativeLayout setting_quality;
	private RelativeLayout setting_mirror_quality;
	private RelativeLayout setting_password;
	private RelativeLayout setting_lookup;
	private RelativeLayout setting_group_layout;

	private FrameLayout lockScreenLayout;
	private FrameLayout titlebar_play_pause;
	private CameraPreviewView cameraPreview;
	private BoundingView boundingView;
	private CameraManager cameraManager;
	private CaptureHandler captureHandler;
	private LinearLayout qr_wifi_layout;
	private LinearLayout qr_lan_layout;
	private LinearLayout m_qr_usb_layout;
	private LinearLayout m_qr_meeting_id_layout;

	private TextView qr_pin;
	private TextView device_name;
	private TextView software_verison;
	private TextView qr_ip;
	private TextView qr_lan_ip;
	private TextView m_qr_usb_ip;
	private TextView m_qr_meeting_id_text;

	private LinearLayout setting_quality_layout;
	private LinearLayout setting_mirror_quality_layout;
	private LinearLayout setting_password_layout;
	private LinearLayout setting_lookup_layout;
	private LinearLayout setting_group_name_layout;

	private EditText lookup_ip;
	private LinearLayout setting_detail_layout;
	private LinearLayout group_back_setting;


	private LinearLayout setting_layout;
	private LinearLayout setting_reset_layout ;
	private RelativeLayout qr_info;


	private Button yes_send_screen;
	private Button no_send_screen;
	private ImageView send_screen_image;




	private ImageView edit_name;
	private RadioButton quality_average;
	private RadioButton quality_good;
	private RadioButton quality_excellent;

	private RadioButton m_mirror_quality_average;
	private RadioButton m_mirror_quality_good;
	private RadioButton m_mirror_quality_excellent;

	private EditText input_name;
	private EditText input_ip;

	private TouchImageView qr_img;
	private ListView ip_list;
	private IpListViewAdapter ipAdapter;
	private ImageView back_setting;
	private ImageView btn_clear;
	private ImageView edit_password;
	private ImageView password_back_setting;
	private ImageView btn_clear_password;
	private ImageView edit_mirror_quality;
	private ImageView titlebar_play_pause_state;

	private EditText input_pwd;
	private EditText host_password;
	private ToggleButton isPinRequire;
	private Button input_pwd_cancel;
	private Button input_pwd_open;

	private EditText input_pin;
	private CheckBox checkbox_connect_as_moderator;
	private Button yes_con;
	private Button close_received_dialog;
	private Button accept_host_presenter;
	private Button reject_host_presenter;
	private Button no_con;

	private EditText detail_name;
	private View ok_edit_name;
	private Button open_received_file;

	private LinearLayout titlebar;
	private ImageView titlebar_funcList;
	private ImageView titlebar_refresh;
	private ImageView titlebar_list;
	private ImageView titlebar_list_seperator;
	private ImageView titlebar_refresh_seperator;
	private ImageView titlebar_connection;
	private ImageView titlebar_connection_seperator;
	private ImageView titlebar_play_pause_seperator;
	private ImageView titlebar_circle_plate_center_seperator;
	private ImageView titlebar_setting;
	private ImageView titlebar_preview;
	private ImageView titlebar_uploading;
	private ImageView titlebar_uploading_seperator;
	private ImageView enable_host_imageview;
	private ImageView password_fail_imageview;

	protected int userID;
	private String model;
	private double double_version;
	public	IpInfo ipInfo;
	private FuncAdapter funcListAdapter;

	private String sharing_file_name;
	private String file_path;
	private String mPendingShareFile;
	private byte sharing_data[];
	private String local_user;

	private String memory_ip;

	private String memory_pin;

	private String memory_name;
	protected String pin_value;
	protected String m_password;
	/**
	 * This is the starting value of the role-acceptance countdown. accept_role_runnable resets it
	 * to this value after it expires.
	 */
	protected int accept_role_count = 23;
	private int accept_role;
	protected int[] presenters;
	protected int screenNumber;

	protected String screenshot_path;
	private Bitmap snapshot;
	private Bitmap b;
	protected boolean canReceiveModeratorBroadcastRequest = true;
	private XmlParser m_xml_parser ;

	private CheckBox m_checkBox_never_remind_software_update;

	private WifiReceiver wifiReceiver;
	private ScreenReceiver screenReceiver;
	protected WifiManager m_wifiMgr;
	private boolean isScanFinish = true;
	protected boolean isShowFuncList = false;
	protected boolean isGotoAnothterActivity;
	protected boolean isOpenEmail = false;
	protected boolean isOpenPicture = false;
	protected boolean isShowQrInfo;
	protected boolean isWatingPlayPause;

	/**
	 * This is volatile because the flag is read and written from more than one thread.
	 */
	private volatile boolean canGetSnaphot = true;

	/**
	 * This is the starting value of the connect timeout counter. It is restored when the failure
	 * layout is shown.
	 */
	protected int count = 7;
	/**
	 * This is the starting value of the scan timeout counter. It is restored when a pending scan
	 * times out.
	 */
	protected int scan_count = 10;
	protected String received_file_path;
	/**
	 * These timestamps are set by ScreenReceiver when the screen turns off or on.
	 */
	public	long screen_off_time;
	public  long screen_on_time;

	private TextView receive_url_text;
	private TextView receive_url_notification_text;
	private TextView receive_url_dialog_text;
	private TextView receive_file_notification_text;
	private TextView sure_to_send_screen;
	private TextView receive_url_from;
	private TextView device_reset_text;
	private TextView processing;
	private TextView receive_file;
	private TextView titlebar_pin;
	private TextView titlebar_ip;
	private LinearLayout titlebar_pin_layout;
	private LinearLayout connection_button_layout;
	private TextView request_accepted_declined;
	private TextView upload_progress_text;
	private TextView version_not_match_text;
	private TextView count_down_second_text;

	private TextView m_max_user_content_text;
	private TextView m_lastSessionIP;


	private TextView text_file_size_limitation;
	private LinearLayout titlebar_connection_info_layout;
	private TextView	require_password_text;
	private ImageView   upload_dialog_image;
	private LinearLayout stop_layout;
	private ProgressBar titlebar_progress;


	private TextView m_qr_room_name_text;

	private Dialog query_server_status_dialog;
	private Dialog	version_not_match_dialog;
	private Dialog reconnection_dialog;
	private Dialog first_launch_reconnect_dialog;
	private	Dialog new_version_on_server_dialog;
	private	Dialog no_other_users_online_dialog;
	private	Dialog no_host_online_dialog;
	private Dialog server_busy_dialog;
	private Dialog reach_max_user_dialog;
	private Dialog password_length_wrong_dialog;
	private Dialog file_size_limitation_dialog;
	private Dialog previousFileUploading;
	private Dialog m_copy_group_dialog;
	boolean isReconnectSuccess = true;
	private boolean m_can_connect = true;
	/**
	 * These are distinct role codes. acceptRole holds one of them and defaults to HOST.
	 */
	private int HOST = 1;
	private int PRESENTER = 2;
	private int HOST_BROADCAST = 3;
	private int acceptRole = HOST;
	private Button m_btn_version_not_match_go;
	private Dialog sure_to_send_screen_dialog;
	private Dialog received_url_dialog;
	private Dialog upgrade_rva_dialog;
	private Dialog receivedFileDialog;
	private Dialog accept_host_presenter_dialog;
	private Dialog mSessionInfoDialog;
	private TextView accept_host_presenter_textview;
	private Button request_accepted_ok;
	private Dialog uploading_progress_dialog;
	private Dialog request_accepted_dialog;

	private Dialog fail_to_connect_as_moderator_dialog;
	private Dialog fail_to_connect_as_moderator_password_check_unavailable;
	private Dialog fail_to_connect_as_moderator_host_existed_dialog;
	private Dialog duplicate_name_in_group_dialog;

	private Dialog not_in_group_dialog;
	private Dialog not_allow_select_another_group_in_file_transfer_dialog;
	private Dialog not_allow_load_a_group_in_file_transfer_dialog ;
	private Dialog not_allow_deselect_a_group_in_file_transfer_dialog;

	private Dialog duplicate_login_name_dialog;

	private Cursor myIpCursor;
	private Button refresh_group;

	protected String mUrl;

	private PopupWindow download_notification;
	private View download_notification_layout;
	private PopupWindow input_password_window;
	private PopupWindow pause_resume_stop_window;
	private PopupWindow url_notification;

	private ProgressDialog mProgressDialog;
	private SharedPreferences settings;

	private int contentHeight;
	private int fullScreenHeight;
	private int screenWidth;
	private int screenHeight;
	private int densityDpi;
	
	private ListView setting_xml_listview;


	// ticks once a second; restores the input layout when a scan has not finished after 10 seconds
	final Runnable scan_runnable  = new Runnable() {
		@Override
		public void run() {
			// The count is decremented before it is tested. Starting from 10, runs that leave 9
			// down to 0 reschedule, and the run that reaches -1 takes the timeout branch. That is
			// the eleventh run, or about ten seconds after the first.
			scan_count -- ;
			System.out.println("scan_count:" + scan_count);
			if ( scan_count >= 0 ){
				scanHandler.postDelayed(scan_runnable, 1000);
			}else{
				System.out.println("10 seconds timeout");

				// The layouts are restored only while a scan is still outstanding. The counter is
				// reset only in that case, so the next scan starts from 10 again.
				if ( !isScanFinish ){
					progress_layout.setVisibility(View.GONE);
					connectionInput_layout.setVisibility(View.VISIBLE);
					scan_count = 10 ;
					isScanFinish = true;
				}


			}

		}};

	// ticks once a second; shows the connection failure layout when still not connected after 7 seconds
	final Runnable connect_runnable  = new Runnable() {
		@Override
		public void run() {

			// This is also a decrement before the test, but the test is strictly greater than
			// zero. Starting from 7, the seventh run, which brings the count to 0, is the timeout.
			count -- ;
			if ( count > 0 ){
				System.out.println("count:" + count);
				connectHandler.postDelayed(connect_runnable, 1000);
			}else{
				System.out.println("7 seconds timeout isConnected:" + NovoPresenterActivity.isConnected);

				if ( !NovoPresenterActivity.isConnected ){
					// The failure layout is not shown while a second connection attempt is
					// running. The counter is only reset to 7 when the failure layout is shown.
					if ( !m_isRunningSecondConnection ){
						progress_layout.setVisibility(View.GONE);
						connected_fail_layout.setVisibility(View.VISIBLE);
						con_input_method.setVisibility(View.GONE);
						count = 7 ;
					}
				}

				// The second-connection flag is cleared at every timeout, so the next timeout is
				// judged as a normal attempt.
				if ( m_isRunningSecondConnection ){
					m_isRunningSecondConnection = false;
				}
			}

		}};

	final Runnable retain_play_pause_runnable = new Runnable() {
		@Override
		public void run() {
			// This ends the wait started for a play or pause request. It clears the flag and hides
			// the progress bar before the icon is redrawn.
			isWatingPlayPause = false;
			titlebar_progress.setVisibility(View.GONE);
			if ( NovoPresenterActivity.play_pause_state == 57 ){
				showPlayPauseIcon();
			}else if ( NovoPresenterActivity.play_pause_state == 58) {
				showPlayPauseIcon();
			}

		}
	};

	final Runnable close_reconnection_runnable  = new Runnable() {
		@Override
		public void run() {
			// This only acts if the reconnection dialog is still open. If the user has already
			// closed it, this delayed run does nothing.
			if ( reconnection_dialog.isShowing() ){
				click_cancel_reconnection();
			}
		}
	};


	// counts down the seconds left to accept a role and closes the dialog when time runs out
	final Runnable accept_role_runnable  = new Runnable() {
		@Override
		public void run() {

			// The value is shown before it is decremented, so with a start of 23 the dialog counts
			// 23 down to 0 and is dismissed on the following tick.
			count_down_second_text.setText("" + accept_role_count);

			accept_role_count -- ;
			System.out.println("accept_role_count:" + accept_role_count);
			if ( accept_role_count >= 0 ){
				acceptRoleHandler.postDelayed(accept_role_runnable, 1000);
			}else{

				// The dismiss call is guarded because the dialog may already be closed, or its
				// window gone, when the countdown ends.
				try {
					accept_host_presenter_dialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}

				// The counter is restored so that the next role request counts down from the full
				// value again.
				accept_role_count = 23 ;
			}

		}};

	private RemoteViewerUpdater mRemoteViewerUpdater;

	private long m_time_of_receive_viewer_request;
	private long m_update_time_memory;

	private long m_click_connect_time;
	private boolean m_is_show_mirror_permission;
	private boolean m_need_finish_after_mirror;

}
