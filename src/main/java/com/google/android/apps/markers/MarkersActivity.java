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
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.util.Xml;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RadioGroup;
import android.widget.Toast;
import com.obnebex.novopresenter.blocks.ClientRecord;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.blocks.UploadData;
import com.obnebex.novopresenter.blocks.Common;
import com.obnebex.novopresenter.mirroring.VideoChunk;
import com.obnebex.novopresenter.photo.Fragment3;
import com.obnebex.novopresenter.photo.InternetActivity;
import com.obnebex.novopresenter.photo.IpRoom;
import com.obnebex.novopresenter.photo.PDFReaderActivity;
import com.obnebex.novopresenter.photo.SettingXMLAdapter;
import com.obnebex.novopresenter.photo.TitlebarUserListLayout;
import com.obnebex.novopresenter.photo.VideoActivity;
import com.obnebex.novopresenter.utils.LookupServerXmlParser;
import com.obnebex.novopresenter.utils.NovoDialog;
import com.obnebex.novopresenter.utils.StudentInfo;
import com.obnebex.novopresenter.voting.VotingActivity;
import com.shyyko.zxing.quick.camera.PreviewCallback;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import javax.net.ssl.HttpsURLConnection;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * Activity that hosts the marker canvas and the shared title bar, with its connection, settings,
 * QR info and function-list panels. Most panel visibility is kept in isShow* flags, and every
 * handler that changes them calls updateLayout() before refreshProjection().
 * <p>
 * It also shares, receives and opens files over the presenter connection, and builds the
 * dialogs for upload progress, size limits, a busy server and received files.
 */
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

    /**
     * Static, so it outlives this activity instance. When the title bar back button is pressed and
     * this is not null, command 97 with argument 1 is sent before leaving.
     */
    public static Bitmap airnoteBitmap = null;
	public static Matrix airnoteMatrix = new Matrix();

    /**
     * Compared against 22 to pick between the "turn on" and "turn off" AirNote label and between
     * arguments 6 and 7 of command 97.
     */
    public static int airnoteState = Common.ANNOTATION_CMD.AVAILABLE;
	public static int    airnoteUserId = -1;
	public static int    airnoteCurrAnnotator = -2;

	/**
	 * Counts the pages in the open notebook. loadFile adds one per closing page tag, and saveFile
	 * and convertFile both walk pages 1 through this value.
	 */
	private int 			mPageCount			= 0;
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

    //function grid
    private GridView func_gv;
	private int func_gv_width;
	private RelativeLayout func_email;
	private ImageView func_lock;
	private LinearLayout connection_scan_layout;
	private LinearLayout connect_scan_layout;
	private LinearLayout connectionInput_layout;
	private LinearLayout progress_layout;
	private LinearLayout connected_result_layout;

	//view
	private RelativeLayout root_layout;
	private RelativeLayout popup_layout;
	private LinearLayout disconnect_layout;
	private LinearLayout connected_fail_layout;
	private Button connected_fail_ok;

    //input method UI(Qr code and connect IP UI)
    private LinearLayout con_input_method;
	private RelativeLayout con_layout;

    //connection UIs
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

    //snapshot
	private Bitmap snapshot;

    //bitmap drawn from the root view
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

    //screen size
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
			if ( NovoPresenterActivity.play_pause_state == Common.CMD.CM_VIEWER_PAUSE ){
				showPlayPauseIcon();
			}else if ( NovoPresenterActivity.play_pause_state == Common.CMD.CM_VIEWER_RESUME) {
				showPlayPauseIcon();
			}

		}
	};

    // cancels the reconnection attempt if its dialog is still showing
    final Runnable close_reconnection_runnable = new Runnable() {
        @Override
        public void run() {
            if (reconnection_dialog.isShowing()) {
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

    /**
     * Time of the last accepted connect click, in milliseconds. Clicks less than 2000 ms after it
     * are ignored.
     */
    private long m_click_connect_time;
	private boolean m_is_show_mirror_permission;
	private boolean m_need_finish_after_mirror;
	
	private View.OnClickListener onToolbarClickListener = new OnClickListener() {
		public void onClick(final View v) {
			final PictureLayout picLayer = (PictureLayout) mMainLayout.findViewById(R.raw.arimo);
			PageLayout pageLayout = (PageLayout) mModalLayout.findViewById(R.string.abc_action_bar_home_description);
			
			// The page list is closed before undo, redo, picture and clear, because these change
			// the page content that the list shows.
			if(pageLayout != null && ( v.getId() == R.id.note_toolbar_undo || v.getId() == R.id.note_toolbar_redo || v.getId() == R.id.note_toolbar_picture || v.getId() == R.id.note_toolbar_clear )){
				mModalLayout.removeView(pageLayout);
			}
			// Every tool except touch drops the current picture selection.
			if ( v.getId() != R.id.note_toolbar_touch ) {
				picLayer.clearSelectedPicture();
			}
			switch (v.getId()) {
			case R.id.note_toolbar_touch:{
				clearExclusiveButtons();
				v.setSelected(true);
				setMode(MODE_TOUCH);
				break;
			}
			case R.id.note_toolbar_tap:{
				clearExclusiveButtons();
				v.setSelected(true);
				setMode(MODE_TAP);
				break;
			}
			case R.id.note_toolbar_pen:{
				clearExclusiveButtons();
				v.setSelected(true);
				setPenType(0);		//PEN
				setPenSize(mPenStyle, mPenSize);
				setPenColor(mPenColor);
				setMode(MODE_PEN);			//draw
				sendAnnotationPenInfo(mPenSize, mPenColor, 255);
				break;
			}
			case R.id.note_toolbar_highlight:{
				clearExclusiveButtons();
				v.setSelected(true);
				setPenType(1);
				setPenSize(mHighlightStyle, mHighlightSize);
				setPenColor(mHighlightColor);
				setMode(MODE_PEN);
				sendAnnotationPenInfo(mHighlightSize, mHighlightColor, 170);
				break;
			}
			case R.id.note_toolbar_erase:{
				clearExclusiveButtons();
				v.setSelected(true);
				setPenType(0);
				// The eraser sets its size on the slate directly and gives the same value for both
				// size arguments, instead of going through setPenSize with a style.
				mSlate.setPenSize(mEraseSize, mEraseSize);
				// The eraser draws with a transparent colour in mode 2.
				setPenColor(Color.TRANSPARENT);
				setMode(MODE_ERASE);
				sendAnnotationPenInfo(mEraseSize, Color.TRANSPARENT, 0);
				break;
			}
			case R.id.note_toolbar_picture:{					//picture
				// Each page takes at most 12 pictures. The early return also skips the selection
				// update and updateRemoteViewer at the end of this handler.
				if ( picLayer.getChildCount() >= 12 ) {
					final NovoDialog novoDialog = new NovoDialog(MarkersActivity.this);
					novoDialog.setDialog(getResources().getString(R.string.warning), getResources().getString(R.string.too_many_pictures_in_this_page_no_more_picture_can_be_imported), getResources().getString(R.string.confirm));
					novoDialog.setOnClickListener(new OnClickListener() {
						public void onClick(View v) { novoDialog.dismiss(); }
					});
					novoDialog.show();
					return;
				}
				// The flag is set before the picker starts, so the result handling can tell this
				// launch apart.
				MarkersActivity.this.isOpenPicture = true;
				Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
				startActivityForResult(intent, REQUEST_IMPORT_PICTURE);
				break;
			}
			case R.id.note_toolbar_undo:{						//take step help undo
				MarkersStepElem markersStepElem = mMarkersStep.preStep();
				// A step is applied only when its text, drawing and picture list are all present.
				// Otherwise the page is left untouched.
				if ( markersStepElem != null && markersStepElem.tap != null &&
						markersStepElem.draw != null && markersStepElem.pictures != null) {
					
					setHtml((EditText) mMainLayout.findViewById(R.raw.arimob), markersStepElem.tap);
					mSlate.paintBitmap(markersStepElem.draw);
					picLayer.setPictureList(markersStepElem.pictures);
					if ( MarkersActivity.airnoteBitmap != null ) {
						NovoPresenterActivity.m_commTask.airnoteSocketClient.sendData(Common.CMD.ANNOTATION, NovoPresenterActivity.m_commTask.getMyUserID(), 6, 0, null);
					}
				}
				break;
			}
			case R.id.note_toolbar_redo:{						//take step help redo
				MarkersStepElem markersStepElem = mMarkersStep.nextStep();
				if ( markersStepElem != null && markersStepElem.tap != null &&
						markersStepElem.draw != null && markersStepElem.pictures != null) {
					
					setHtml((EditText) mMainLayout.findViewById(R.raw.arimob), markersStepElem.tap);					
					mSlate.paintBitmap(markersStepElem.draw);
					picLayer.setPictureList(markersStepElem.pictures);
					if ( MarkersActivity.airnoteBitmap != null ) {
						NovoPresenterActivity.m_commTask.airnoteSocketClient.sendData(Common.CMD.ANNOTATION, NovoPresenterActivity.m_commTask.getMyUserID(), 7, 0, null);
					}
				}
				break;
			}
			case R.id.note_toolbar_clear:{						//clear all tap slate picture
				final NovoDialog novoDialog = new NovoDialog(MarkersActivity.this);
				novoDialog.setDialog(getResources().getString(R.string.request_confirm), getResources().getString(R.string.are_you_sure_to_delete_all_content_on_this_page), getResources().getString(R.string.confirm), getResources().getString(R.string.cancel));
				novoDialog.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						final Bitmap bitmap;
						switch (v.getId()) {
						case R.id.dialog_yes:
							((EditText) mMainLayout.findViewById(R.raw.arimob)).setText(ExHtml.fromHtml(""));
							// A blank full-size bitmap is painted over the slate and then recycled
							// at once. This relies on paintBitmap not keeping the bitmap it is
							// given.
							bitmap = Bitmap.createBitmap(NOTE_WIDTH, NOTE_HEIGHT, Bitmap.Config.ARGB_8888);
							mSlate.paintBitmap(bitmap);
							bitmap.recycle();
							picLayer.clearBitmapView();
							// The cleared state is recorded as a step, so undo can bring the
							// content back.
							mMarkersStep.addStep(getHtml((EditText) mMainLayout.findViewById(R.raw.arimob)), mSlate.getBitmap(), picLayer.getPictureList());
							// The remote side hears about the clear only while airnoteBitmap is
							// set. Undo and redo follow the same rule.
							if ( airnoteBitmap != null ) {
								NovoPresenterActivity.m_commTask.airnoteSocketClient.sendData(Common.CMD.ANNOTATION, NovoPresenterActivity.m_commTask.getMyUserID(), 5, 0, null);
							}
							break;
						}
						novoDialog.dismiss();
					}
				});
				novoDialog.show();
				break;
			}
			// Both ids open the same menu and share the dialog id, so neither can open a second
			// copy.
			case R.id.note_toolbar_path:			//must with note_toolbar_menu together
			case R.id.note_toolbar_menu:{						//Airnote Menu
				if ( NovoDialog.find(R.id.note_toolbar_path) == null ) {
					final NovoDialog novoDialog = new NovoDialog(MarkersActivity.this, R.layout.note_menu_airnote);
					// Tagging the dialog with this id lets NovoDialog.find spot an open menu, so a
					// second click on either button does not stack another one.
					novoDialog.setId(R.id.note_toolbar_path);
					novoDialog.setCanceledOnTouchOutside(true);
					novoDialog.findViewById(R.id.note_menu_airnote_save).setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							novoDialog.dismiss();
							saveAnnotation();
						}
					});
					novoDialog.findViewById(R.id.note_menu_airnote_share).setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							novoDialog.dismiss();
							NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.ANNOTATION, NovoPresenterActivity.m_commTask.getMyUserID(), Common.ANNOTATION_CMD.SHARE);
							// Sharing clears the unsaved flag.
							bNeedSaved = false;
						}
					});
					novoDialog.findViewById(R.id.note_menu_airnote_exit).setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							novoDialog.dismiss();
							// Exit goes through the title bar's back button, so it follows the
							// same path as pressing back there.
							findViewById(R.id.titlebar_back).performClick();
						}
					});
					// Measuring with zero specs (UNSPECIFIED) gives the decor view's natural
					// height before show, which the y offset below needs.
					novoDialog.getWindow().getDecorView().measure(0, 0);
					WindowManager.LayoutParams windowParams = novoDialog.getWindow().getAttributes();
					windowParams.gravity = Gravity.LEFT | Gravity.TOP;
					windowParams.x = (int) NovoConstant.dpToPixel(5);
					// The menu's bottom edge sits MARGIN above the bottom of the note area. For
					// example, titlebar 100, NOTE_HEIGHT 1600, menu 300 and margin 16 give y =
					// 1384.
					windowParams.y = NovoConstant.TITLEBAR_HEIGHT + NOTE_HEIGHT - novoDialog.getWindow().getDecorView().getMeasuredHeight() - MARGIN ;
					novoDialog.getWindow().setAttributes(windowParams);
					novoDialog.show();
				}
				break;
			}
			case R.id.note_toolbar_export:{						//export this page or all pages
				final NovoDialog novoDialog = new NovoDialog(MarkersActivity.this, R.layout.note_menu_export);
				OnClickListener onClickListener = new OnClickListener() {
					public void onClick(final View v) {
						novoDialog.dismiss();
						switch (v.getId()) {
						case R.id.note_menu_export_current_page:
							// A dirty page is written before export so the exported file holds the
							// latest content. An index of -1 asks for all pages.
							if ( bNeedSaved ) writeLayers(mPageIndex);
							// Each export runs on a new cached thread pool.
							new ExportFileAsyncTask().executeOnExecutor(Executors.newCachedThreadPool(), Integer.valueOf(mPageIndex));
							break;
						case R.id.note_menu_export_all_pages:
							if ( bNeedSaved ) writeLayers(mPageIndex);
							new ExportFileAsyncTask().executeOnExecutor(Executors.newCachedThreadPool(), Integer.valueOf(-1));
							break;
						}
					}
				};
				((TextView) novoDialog.findViewById(R.id.note_menu_export_current_page)).setText(getString(R.string.Only_this_page, mPageIndex));
				((TextView) novoDialog.findViewById(R.id.note_menu_export_all_pages)).setText(getString(R.string.All_pages, mPageCount));
				novoDialog.findViewById(R.id.note_menu_export_current_page).setOnClickListener(onClickListener);
				novoDialog.findViewById(R.id.note_menu_export_all_pages).setOnClickListener(onClickListener);
				novoDialog.setCanceledOnTouchOutside(true);
				novoDialog.show();
				break;
			}
			case R.id.note_toolbar_refresh:{					//refresh view and server
				NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.ANNOTATION, NovoPresenterActivity.m_commTask.getMyUserID(), Common.ANNOTATION_CMD.REFRESH);
				NovoPresenterActivity.m_commTask.airnoteSocketClient.sendData(Common.CMD.ANNOTATION, NovoPresenterActivity.m_commTask.getMyUserID(), 4, 0, null);
				v.setEnabled(false);
				// Dropping pending callbacks first keeps only one re-enable timer, so the button
				// comes back 4000 ms after the latest click.
				mRefreshTimerHandler.removeCallbacksAndMessages(null);
				mRefreshTimerHandler.postDelayed(new Runnable(){
					public void run() {
						findViewById(R.id.note_toolbar_refresh).setEnabled(true);
					}
				}, 4000);
				break;
			}
			case R.id.note_toolbar_page_prev:{
				// Paging is refused while any page read or write is still running, or while a file
				// conversion is running whose count has not passed the target page. The click then
				// only requests a collection and leaves the page unchanged.
				if ( (PageLayout.readLayersAsyncCount > 0) || (PageLayout.writeLayersAsyncCount > 0) || ( (PageLayout.convertFileAsyncCount != 0) && (PageLayout.convertFileAsyncCount <=mPageIndex-1) ) ) {
					System.gc();
					break;
				}
				// Unsaved strokes are written to the current index before it changes, so they stay
				// with the page they were drawn on.
				if ( bNeedSaved ) writeLayers(mPageIndex);
				setPage(mPageIndex-1);
				if ( pageLayout != null )	pageLayout.notifyDataSetChanged();
				break;
			}
			case R.id.note_toolbar_page_next:{
				// Same guard as paging back, checked against the next page.
				if ( (PageLayout.readLayersAsyncCount > 0) || (PageLayout.writeLayersAsyncCount > 0) || ( (PageLayout.convertFileAsyncCount != 0) && (PageLayout.convertFileAsyncCount <=mPageIndex+1) ) ) {
					System.gc();
					break;
				}
				if ( bNeedSaved ) writeLayers(mPageIndex);
				setPage(mPageIndex+1);
				if ( pageLayout != null )	pageLayout.notifyDataSetChanged();
				break;
			}
			case R.id.note_toolbar_page_open:
			case R.id.note_toolbar_page_num:{
				// The current page is saved before the page list opens or closes.
				if ( bNeedSaved ) writeLayers(mPageIndex);
				// The same button toggles the list. It is created and anchored to the right edge
				// when absent, and removed when present.
				if ( pageLayout == null ) {
					pageLayout = new PageLayout(v.getContext());
					pageLayout.setId(R.string.abc_action_bar_home_description);
					// The list is placed flush with the right edge of the note area.
					pageLayout.setX(NOTE_WIDTH - PageLayout.VIEW_WIDTH);
					pageLayout.setY(0);
					mModalLayout.addView(pageLayout);
				}else{
					mModalLayout.removeView(pageLayout);
				}
				break;
			}
			}
			
			// indexOfChild returns -1 for a null or removed page list, so this button shows as
			// selected only while the list is attached to the modal layout.
			findViewById(R.id.note_toolbar_page_open).setSelected(mModalLayout.indexOfChild(pageLayout) != -1);
			
			// The remote viewer is updated after every handled click. The picture-limit case
			// returns before reaching this.
			updateRemoteViewer();
		}
	};

    /**
     * Holds what is read for one page: background bitmap, text layer, picture elements and drawing
     * bitmap, with the page path, id and index.
     */
    private class ReadLayerParam
    {
        ReadLayerParam(String _pagePath, int _id, int _pageIndex)
        {
            pagePath = _pagePath;
            id = _id;
            pageIndex = _pageIndex;
        }

        public Bitmap bgLayer = null;
        public String tapLayer;
        public ArrayList<MarkersStepElemPicture> picLayer = null;
        public Bitmap drawLayer = null;

        public String pagePath;
        public int id;
        public int pageIndex;
    }

    private View.OnLongClickListener onToolbarLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // The popup is found by a fixed view id, so a second long press removes the previous
            // settings popup first. Only one popup exists in the modal layout at a time.
            PenSettingLayout layout = mModalLayout.findViewById(R.string.abc_action_bar_home_description_format);
            int[] location = new int[2];
            if (layout != null) {
                mModalLayout.removeView(layout);
            }
            v.getLocationOnScreen(location);
            switch (v.getId()) {
                case R.id.note_toolbar_pen:
                    layout = new PenSettingLayout(v.getContext(), 0, mPenStyle, mPenSize, mPenColor);
                    layout.setId(R.string.abc_action_bar_home_description_format);
                    mModalLayout.addView(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // measure(0, 0) uses unspecified specs and yields the popup's natural size.
                    // The size is needed for centring before the first layout pass.
                    layout.measure(0, 0);
                    // This centres the popup over the pressed button. With the button at x=400 and
                    // 80 wide, and the popup 300 wide, x = 400 + (80 - 300) / 2 = 290.
                    layout.setX(location[0] + (v.getWidth() - layout.getMeasuredWidth()) / 2);
                    // The popup's bottom edge sits one MARGIN above NOTE_HEIGHT, which is just
                    // above the toolbar.
                    layout.setY(NOTE_HEIGHT - layout.getMeasuredHeight() - MARGIN);
                    layout.setOnPenSettingSelectedListener(new PenSettingLayout.OnPenSettingSelectedListener() {
                        @Override
                        public void onPenStyleSelected(int style) {
                            mPenStyle = style;
                            setPenSize(mPenStyle, mPenSize);
                        }

                        @Override
                        public void onPenSizeSelected(float size) {
                            mPenSize = size;
                            setPenSize(mPenStyle, mPenSize);
                            // The pen is sent with alpha 255, the highlighter with 170, and the
                            // eraser with size only, colour 0 and alpha 0.
                            sendAnnotationPenInfo(mPenSize, mPenColor, 255);
                        }

                        @Override
                        public void onColorSelected(int color) {
                            mPenColor = color;
                            setPenColor(mPenColor);
                            sendAnnotationPenInfo(mPenSize, mPenColor, 255);
                        }
                    });
                    // The long press also clicks the button, so the tool becomes selected as well
                    // as configured.
                    v.performClick();
                    break;
                case R.id.note_toolbar_highlight:
                    layout = new PenSettingLayout(v.getContext(), 1, mHighlightStyle, mHighlightSize, mHighlightColor);
                    layout.setId(R.string.abc_action_bar_home_description_format);
                    mModalLayout.addView(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layout.measure(0, 0);
                    layout.setX(location[0] + (v.getWidth() - layout.getMeasuredWidth()) / 2);
                    layout.setY(NOTE_HEIGHT - layout.getMeasuredHeight() - MARGIN);
                    layout.setOnPenSettingSelectedListener(new PenSettingLayout.OnPenSettingSelectedListener() {
                        @Override
                        public void onPenStyleSelected(int style) {
                            mHighlightStyle = style;
                            setPenSize(mHighlightStyle, mHighlightSize);
                        }

                        @Override
                        public void onPenSizeSelected(float size) {
                            mHighlightSize = size;
                            setPenSize(mHighlightStyle, mHighlightSize);
                            sendAnnotationPenInfo(mHighlightSize, mHighlightColor, 170);
                        }

                        @Override
                        public void onColorSelected(int color) {
                            mHighlightColor = color;
                            setPenColor(mHighlightColor);
                            sendAnnotationPenInfo(mHighlightSize, mHighlightColor, 170);
                        }
                    });
                    v.performClick();
                    break;
                case R.id.note_toolbar_erase:
                    // The eraser popup gets no style or colour, so -1 is passed for both.
                    layout = new PenSettingLayout(v.getContext(), 3, -1, mEraseSize, -1);
                    layout.setId(R.string.abc_action_bar_home_description_format);
                    mModalLayout.addView(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The eraser popup is sized to a fixed 182x74 dp instead of being measured.
                    // getLayoutParams() is non-null here because addView just set them.
                    ViewGroup.LayoutParams lp = layout.getLayoutParams();
                    lp.width = (int) NovoConstant.dpToPixel(182);
                    lp.height = (int) NovoConstant.dpToPixel(74);
                    layout.setLayoutParams(lp);
                    layout.setX(location[0] + (v.getWidth() - lp.width) / 2);
                    layout.setY(NOTE_HEIGHT - lp.height - MARGIN);
                    layout.setOnPenSettingSelectedListener(new PenSettingLayout.OnPenSettingSelectedListener() {
                        @Override
                        public void onPenStyleSelected(int style) {
                        }

                        @Override
                        public void onPenSizeSelected(float size) {
                            mEraseSize = size;
                            // The eraser passes the same size for both arguments.
                            mSlate.setPenSize(mEraseSize, mEraseSize);
                            sendAnnotationPenInfo(mEraseSize, 0, 0);
                        }

                        @Override
                        public void onColorSelected(int color) {
                        }
                    });
                    v.performClick();
                    break;
                case R.id.note_toolbar_touch:
                    // A long press on the touch tool resets the zoom and pushes the new view to
                    // the remote side.
                    mZoomView.resetZoom();
                    updateRemoteViewer();
                    break;
            }
            return true;
        }
    };

    private View.OnClickListener onTextSettingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final EditText mainEditText = mMainLayout.findViewById(R.raw.arimob);
            final Editable editable = mainEditText.getText();
            // The selection start can exceed its end when text is selected backwards, so both
            // bounds are normalised into start <= end.
            final int selectionStart = mainEditText.getSelectionStart() <= mainEditText.getSelectionEnd() ? mainEditText.getSelectionStart() : mainEditText.getSelectionEnd();
            final int selectionEnd = mainEditText.getSelectionStart() <= mainEditText.getSelectionEnd() ? mainEditText.getSelectionEnd() : mainEditText.getSelectionStart();
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // The note is marked as needing a save as soon as any text setting is opened, even if
            // its dialog is then cancelled.
            bNeedSaved = true;
            switch (v.getId()) {
                case R.id.note_text_setting_family: {
                    // These are generic family names accepted by TypefaceSpan. Row i of the list
                    // maps to TEXT_FONTS[i].
                    final String[] TEXT_FONTS = new String[]{"sans", "monospace"};
                    ArrayAdapter<String> familyAdapter = new ArrayAdapter<String>(v.getContext(), android.R.layout.simple_list_item_single_choice, TEXT_FONTS);
                    final Dialog dialog = new Dialog(v.getContext(), R.style.Theme_Dialog);
                    dialog.setContentView(R.layout.common_list);
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    // Cancelling the dialog restores the soft input state of the activity window.
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                        }
                    });
                    ListView list = dialog.findViewById(R.id.list);
                    list.setAdapter(familyAdapter);
                    list.measure(0, 0);
                    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            mTapFamily = TEXT_FONTS[i];
                            // With an empty selection only the current setting and the button
                            // label change. No span is applied to existing text.
                            if (selectionStart != selectionEnd) {
                                if (!isSelectionFeature(editable, selectionStart, selectionEnd, TypefaceSpan.class)) {
                                    // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at the end of
                                    // the range take on the span.
                                    editable.setSpan(new TypefaceSpan(mTapFamily), selectionStart, selectionEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                } else {
                                    // If the range already holds a span of this type, the existing
                                    // spans are adjusted instead of stacking a new one.
                                    adjustSelectionFeature(editable, selectionStart, selectionEnd, mTapFamily, TypefaceSpan.class);
                                }
                            }
                            ((TextView) findViewById(R.id.note_text_setting_family)).setText(mTapFamily);
                            dialog.dismiss();
                            // The dialog took focus, so the keyboard state and the original
                            // selection are restored on the note editor.
                            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                            ((EditText) mMainLayout.findViewById(R.raw.arimob)).setSelection(selectionStart, selectionEnd);
                        }
                    });
                    for (int i = 0; i < TEXT_FONTS.length; i++) {
                        // mTapFamily must be non-null here. If it matches no entry, no row is
                        // checked.
                        if (mTapFamily.equals(TEXT_FONTS[i])) {
                            list.setItemChecked(i, true);
                            break;
                        }
                    }
                    // The list was measured with one row's height, which is multiplied by the row
                    // count. The result is capped so the dialog fits above the button, leaving 7
                    // margins. For example, a 48 px row and 2 fonts give 96, unless the button is
                    // lower than 96 + 56 px.
                    int desiredHeightSize = Math.min(list.getMeasuredHeight() * (TEXT_FONTS.length), location[1] - 7 * MARGIN);
                    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                    // The 300 dp dialog is centred on the button in the same way as the toolbar
                    // popups.
                    lp.x = location[0] + (v.getWidth() - (int) NovoConstant.dpToPixel(300f)) / 2;
                    // The dialog's bottom sits two margins above the button.
                    lp.y = location[1] - desiredHeightSize - 2 * MARGIN;
                    lp.width = (int) NovoConstant.dpToPixel(300f);
                    lp.height = desiredHeightSize;
                    // LEFT|TOP makes x and y absolute window coordinates, not offsets from the
                    // centre.
                    lp.gravity = Gravity.LEFT | Gravity.TOP;
                    dialog.getWindow().setAttributes(lp);
                    dialog.show();
                }
                break;
                case R.id.note_text_setting_size: {
                    ArrayAdapter<Integer> sizeAdapter = new ArrayAdapter<Integer>(v.getContext(), android.R.layout.simple_list_item_single_choice, TEXT_SIZES);
                    final Dialog dialog = new Dialog(v.getContext(), R.style.Theme_Dialog);
                    dialog.setContentView(R.layout.common_list);
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                        }
                    });
                    ListView list = dialog.findViewById(R.id.list);
                    list.setAdapter(sizeAdapter);
                    list.measure(0, 0);
                    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            mTapSize = TEXT_SIZES[i];
                            if (selectionStart != selectionEnd) {
                                if (!isSelectionFeature(editable, selectionStart, selectionEnd, AbsoluteSizeSpan.class)) {
                                    // true makes the size count as dip, matching the values in
                                    // TEXT_SIZES.
                                    editable.setSpan(new AbsoluteSizeSpan(mTapSize, true), selectionStart, selectionEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                } else {
                                    adjustSelectionFeature(editable, selectionStart, selectionEnd, Integer.valueOf(mTapSize), AbsoluteSizeSpan.class);
                                }
                            }
                            ((TextView) findViewById(R.id.note_text_setting_size)).setText(String.valueOf(mTapSize));
                            dialog.dismiss();
                            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                            ((EditText) mMainLayout.findViewById(R.raw.arimob)).setSelection(selectionStart, selectionEnd);
                        }
                    });
                    for (int i = 0; i < TEXT_SIZES.length; i++) {
                        // If mTapSize is not one of TEXT_SIZES, no row is checked.
                        if (mTapSize == TEXT_SIZES[i]) {
                            list.setItemChecked(i, true);
                            break;
                        }
                    }
                    int desiredHeightSize = Math.min(list.getMeasuredHeight() * (TEXT_SIZES.length), location[1] - 7 * MARGIN);
                    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                    lp.x = location[0] + (v.getWidth() - (int) NovoConstant.dpToPixel(300f)) / 2;
                    lp.y = location[1] - desiredHeightSize - 2 * MARGIN;
                    lp.width = (int) NovoConstant.dpToPixel(300f);
                    lp.height = desiredHeightSize;
                    lp.gravity = Gravity.LEFT | Gravity.TOP;
                    dialog.getWindow().setAttributes(lp);
                    dialog.show();
                }
                break;
                case R.id.note_text_setting_color:
                    final Dialog dialog = new Dialog(v.getContext(), R.style.Theme_Dialog);
                    // Mode 2 shows only the colour picker, so style and size are passed as -1.
                    PenSettingLayout layout = new PenSettingLayout(v.getContext(), 2, -1, -1.0f, mTapColor);
                    layout.setId(R.string.abc_action_bar_home_description_format);
                    layout.setOnPenSettingSelectedListener(new PenSettingLayout.OnPenSettingSelectedListener() {
                        @Override
                        public void onPenStyleSelected(int style) {
                        }

                        @Override
                        public void onPenSizeSelected(float size) {
                        }

                        @Override
                        public void onColorSelected(int color) {
                            mTapColor = color;
                            if (selectionStart != selectionEnd) {
                                if (!isSelectionFeature(editable, selectionStart, selectionEnd, ForegroundColorSpan.class)) {
                                    editable.setSpan(new ForegroundColorSpan(mTapColor), selectionStart, selectionEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                } else {
                                    adjustSelectionFeature(editable, selectionStart, selectionEnd, Integer.valueOf(mTapColor), ForegroundColorSpan.class);
                                }
                            }
                            findViewById(R.id.note_text_setting_color).setBackgroundColor(mTapColor);
                            dialog.dismiss();
                            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                            ((EditText) mMainLayout.findViewById(R.raw.arimob)).setSelection(selectionStart, selectionEnd);
                        }
                    });
                    dialog.setContentView(layout);
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                        }
                    });
                    // getLayoutParams() is available here because setContentView has attached the
                    // layout to the dialog.
                    ViewGroup.LayoutParams lp = layout.getLayoutParams();
                    lp.width = (int) NovoConstant.dpToPixel(212);
                    lp.height = (int) NovoConstant.dpToPixel(208);
                    layout.setLayoutParams(lp);
                    WindowManager.LayoutParams lpWnd = dialog.getWindow().getAttributes();
                    lpWnd.x = location[0] + (v.getWidth() - lp.width) / 2;
                    // The colour dialog sits half a margin above the button, closer than the list
                    // dialogs.
                    lpWnd.y = location[1] - lp.height - MARGIN / 2;
                    lpWnd.gravity = Gravity.LEFT | Gravity.TOP;
                    dialog.getWindow().setAttributes(lpWnd);
                    dialog.show();
                    break;
                case R.id.note_text_setting_bold:
                    mTapBold = !mTapBold;
                    findViewById(R.id.note_text_setting_bold).setSelected(mTapBold);
                    if (selectionStart != selectionEnd) {
                        // Turning bold on adds a StyleSpan. Turning it off removes bold from the
                        // range through adjustSelectionStyle. The italic and underline cases work
                        // the same way.
                        if (mTapBold) {
                            editable.setSpan(new StyleSpan(Typeface.BOLD), selectionStart, selectionEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        } else {
                            adjustSelectionStyle(editable, selectionStart, selectionEnd, StyleSpan.class, Typeface.BOLD);
                        }
                    }
                    break;
                case R.id.note_text_setting_italic:
                    mTapItalic = !mTapItalic;
                    findViewById(R.id.note_text_setting_italic).setSelected(mTapItalic);
                    if (selectionStart != selectionEnd) {
                        if (mTapItalic) {
                            editable.setSpan(new StyleSpan(Typeface.ITALIC), selectionStart, selectionEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        } else {
                            adjustSelectionStyle(editable, selectionStart, selectionEnd, StyleSpan.class, Typeface.ITALIC);
                        }
                    }
                    break;
                case R.id.note_text_setting_underline:
                    mTapUnderline = !mTapUnderline;
                    findViewById(R.id.note_text_setting_underline).setSelected(mTapUnderline);
                    if (selectionStart != selectionEnd) {
                        if (mTapUnderline) {
                            editable.setSpan(new UnderlineSpan(), selectionStart, selectionEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        } else {
                            // Underline has no typeface style, so NORMAL is passed only to fill
                            // the parameter.
                            adjustSelectionStyle(editable, selectionStart, selectionEnd, UnderlineSpan.class, Typeface.NORMAL);
                        }
                    }
                    break;
            }
        }
    };
    protected int close_version_count = 3;
    private boolean isOnPause = false;

    // Counts down once per second, then disconnects
    final Runnable close_version_runnable = new Runnable() {
        @Override
        public void run() {
            // The count starts at 3 and the runnable reposts every 1000 ms while the count is at
            // least 0. The runs go 2, 1, 0, then -1 disconnects, roughly four seconds after the
            // first run.
            close_version_count--;
            System.out.println("accept_role_count:" + accept_role_count);

            if (close_version_count >= 0) {
                closeVersionHandler.postDelayed(close_version_runnable, 1000);
            } else {
                click_disconnect();
                // The count is reset after disconnecting so the countdown can run again later.
                close_version_count = 3;
            }
        }
    };
    /**
     * A single parameter object is created once and reused, starting with an empty path and zero
     * id and index.
     */
    private final ReadLayerParam readLayerParam = new ReadLayerParam("", 0, 0);


    final Runnable captureScreenRunnable = new Runnable() {

        @Override
        public void run() {
            System.out.println("mirror");
            // The projection is refreshed only while the communication task exists.
            if (NovoPresenterActivity.m_commTask != null) {

                refreshProjection();
            }
        }
    };
    protected int scan_finish_count = 0;

    final Runnable change_play_pause_runnable = new Runnable() {
        @Override
        public void run() {
            // The title bar progress is hidden whatever the state.
            titlebar_progress.setVisibility(View.GONE);
            System.out.println("hide progress2");
            // Only state 58 refreshes the projection. State 57 and any other value do nothing
            // more.
            if (NovoPresenterActivity.play_pause_state == Common.CMD.CM_VIEWER_PAUSE) {

            } else if (NovoPresenterActivity.play_pause_state == Common.CMD.CM_VIEWER_RESUME) {
                refreshProjection();
            }
        }
    };

    public Runnable second_connection_runnable = new Runnable() {

        @Override
        public void run() {
            Log.e("MarkersActivity", "second connect isConnected:" + NovoPresenterActivity.isConnected);
            // The retry runs only while still disconnected, so posting this runnable after a
            // connection succeeds has no effect.
            if (NovoPresenterActivity.isConnected == false) {
                // The flag is set before connecting so the connect path can tell that this attempt
                // is a retry.
                MarkersActivity.this.m_isRunningSecondConnection = true;
                // The failure view is swapped for the progress view while the retry runs.
                connected_fail_layout.setVisibility(View.GONE);
                progress_layout.setVisibility(View.VISIBLE);
                // ipInfo must already be set when this runs, since its wifi address and pin are
                // refilled before connecting.
                fillIpPin(ipInfo.wifi_ip, ipInfo.pin);
                click_connect();
            }
        }
    };

	/**
	 * The handler is created on the thread that builds the activity, normally the main thread, so
	 * the runnable runs there.
	 */
	Handler m_switch_mirror_size_handler = new Handler();
	Runnable m_switch_mirror_size_runnable = new Runnable() {
		@Override
		public void run() {
			Log.i("MarkersActivity", "m_switch_mirror_size_runnable");
			switchMirrorSize();
		}
	};

	public Handler m_msgHandler = new Handler() {
		static final int MSG_NEW_SCANNED_IP_ADDRESS = 200;

		@Override
		public void handleMessage(Message msg) {
			Log.i("MarkersActivity", "handleMessage msg.what = " + msg.what + ", msg.arg1 = " + msg.arg1);
			switch (msg.what) {
				case Common.CMD.REMOVE_REQUEST: {
					Log.i("MarkersActivity", "switchMirrorSize 2");
					break;
				}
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

					} else if (screenNumber == 101) {
						if (NovoPresenterActivity.getTitlebarUserList() != null) {
							NovoPresenterActivity.getTitlebarUserList().hideResponseDialog();
						}
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.system_busy) + "\n" + getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();
					} else if (screenNumber <= 4) {
						accept_role_count = 23;
						acceptRoleHandler.removeCallbacksAndMessages(null);
						acceptRoleHandler.post(accept_role_runnable);
						m_time_of_receive_viewer_request = System.currentTimeMillis();
						if (NovoPresenterActivity.g_is_edition == 1) {
							showAcceptHostPresenterDialog();
						} else if (NovoPresenterActivity.g_is_edition == 3) {
							showAcceptHostPresenterDialog();
						} else if (NovoPresenterActivity.g_is_edition == 2) {
							if (acceptRole == PRESENTER) {
								Log.e("MarkersActivity", "send cmd VIEWER_APPROVED with userID:" + userID + ", screenNumber:" + screenNumber);
								NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.VIEWER_APPROVED, userID, screenNumber);
							}
						} else if (NovoPresenterActivity.g_is_edition == 4) {
							Log.e("MarkersActivity", "NovoPresenterActivity.g_is_edition==NovoPresenterActivity.EDUCATION_1_3");

							if (acceptRole == PRESENTER) {
								Log.e("MarkersActivity", "send cmd VIEWER_APPROVED with userID:" + userID + ", screenNumber:" + screenNumber);
								NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.VIEWER_APPROVED, userID, screenNumber);
							}
						}
					}
					break;
				}
				case Common.CMD.VIEWER_DENIED:
				case Common.CMD.MODERATOR_DENIED: {
					if (msg.what == Common.CMD.MODERATOR_DENIED) {
						accept_role = HOST;
					} else {
						accept_role = PRESENTER;
					}
					if (NovoPresenterActivity.getTitlebarUserList() != null) {
						NovoPresenterActivity.getTitlebarUserList().hideResponseDialog();
					}
					request_accepted_declined.setText(R.string.request_declined);

					showRequestIsAccepted();

					if (NovoPresenterActivity.userAdapter != null) {
						NovoPresenterActivity.userAdapter.remove_role_runnable();
						NovoPresenterActivity.userAdapter.setSelectedPosition(-1);
						NovoPresenterActivity.userAdapter.notifyDataSetChanged();
					}
					updateLayout();
					refreshProjection();
					break;
				}
				case Common.CMD.VIEWER_APPROVED:
				case Common.CMD.MODERATOR_APPROVED: {
					screenNumber = msg.arg1;
					userID = msg.arg2;
					if (NovoPresenterActivity.userAdapter != null) {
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
						if (NovoPresenterActivity.getTitlebarUserList() != null) {
							NovoPresenterActivity.getTitlebarUserList().clearSelection();
						}
					} else {
						accept_role = PRESENTER;
					}
					if (NovoPresenterActivity.getTitlebarUserList() != null) {
						NovoPresenterActivity.getTitlebarUserList().hideResponseDialog();
					}
					showRequestIsAccepted();
					updateLayout();
					refreshProjection();
					break;
				}
				case Common.CMD.VIEWER_RELEASE: {
					if (CommTask.double_rva_version >= 2.5 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						NovoPresenterActivity.stopMediaProjection();
					}
					NovoPresenterActivity.m_viewer_release_time = System.currentTimeMillis();
					NovoPresenterActivity.play_pause_state = Common.CMD.CM_VIEWER_STOPPED;
					if (NovoPresenterActivity.bTablet)
						titlebar_play_pause.setVisibility(View.INVISIBLE);
					break;
				}
				case Common.CMD.MODERATOR_REQUEST: {
					if (request_accepted_dialog != null && request_accepted_dialog.isShowing()) {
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
				case Common.CMD.MODERATOR_VIEWER_REQUEST: {
					NovoPresenterActivity.m_presenter_count = NovoPresenterActivity.m_commTask.getPresenterCount();
					Log.e("MarkersActivity", "handle MODERATOR_VIEWER_REQUEST m_presenter_count:" + NovoPresenterActivity.m_presenter_count);
					break;
				}
				case Common.CMD.MODERATOR_VIEWER_STATE_CHANGE:
				case Common.CMD.SPLIT_SCREEN_READY:
				case Common.CMD.FULL_SCREEN_READY:
				case Common.UPDATE_USER_LIST: {
					boolean bUploadingToRva = NovoPresenterActivity.m_commTask.get_bUploadingToRva();

					Log.i("MarkersActivity", "handle UPDATE_USER_LIST bUploadingToRva:" + bUploadingToRva);
					if (bUploadingToRva) {
						Log.i("MarkersActivity", "handle UPDATE_USER_LIST NovoPresenterActivity.m_commTask.get_total_sending_user_count():" +
								NovoPresenterActivity.m_commTask.get_total_sending_user_count());
						updateUploadingProgress(100, NovoPresenterActivity.finish_user_count, NovoPresenterActivity.m_commTask.get_total_sending_user_count());
					}
					NovoPresenterActivity.presenters = NovoPresenterActivity.m_commTask.getPresenters();
					local_user = settings.getString("input_name", "");
					if (msg.what == Common.CMD.SPLIT_SCREEN_READY) {
						NovoPresenterActivity.isFullScreen = false;
						if (NovoConstant.isSupportMirror()) {
							startSplitScreenMirror();
						}
					} else if (msg.what == Common.CMD.FULL_SCREEN_READY) {
						NovoPresenterActivity.isFullScreen = true;
					} else if (msg.what == Common.CMD.MODERATOR_VIEWER_STATE_CHANGE) {
						Log.i("MarkersActivity", "switchMirrorSize 1");
						m_switch_mirror_size_handler.removeCallbacks(m_switch_mirror_size_runnable);
						m_switch_mirror_size_handler.postDelayed(m_switch_mirror_size_runnable, 300);
					}
					NovoPresenterActivity.one_presenter = NovoPresenterActivity.m_commTask.getOnePresenter();
					int myID = NovoPresenterActivity.m_commTask.getMyUserID();
					if (NovoConstant.isPresenter(myID, NovoPresenterActivity.presenters) || myID == NovoPresenterActivity.one_presenter) {
						titlebar_play_pause.setVisibility(View.VISIBLE);
					} else {
						titlebar_play_pause.setVisibility(View.INVISIBLE);
					}
					if (NovoPresenterActivity.g_is_edition != 4) {
						NovoPresenterActivity.client_record = (ArrayList<ClientRecord>) NovoPresenterActivity.m_commTask.getClientRecord().clone();
					}

					if (NovoPresenterActivity.g_is_edition == 3) {
						NovoPresenterActivity.m_commTask.withModerator = NovoConstant.checkIfExistHost();
						Log.i("MarkersActivity", "withModerator:" + NovoPresenterActivity.m_commTask.withModerator);
						if (!NovoPresenterActivity.m_commTask.withModerator) {
							if (CommTask.double_rva_version < 2.4)
								connected_pin_status.setVisibility(View.VISIBLE);
							else {
								checkPinNecessary();
							}
						} else {
							if (checkIfIsHost() == false) {
								connected_pin_status.setVisibility(View.INVISIBLE);
							} else {
								connected_pin_status.setVisibility(View.VISIBLE);
							}
						}
					} else if (NovoPresenterActivity.g_is_edition == 4) {

						Log.i("MarkersActivity", "set user list 5");

						if (NovoPresenterActivity.group_record != null) {
							NovoConstant.updateGroupRecord();
						} else {
							if (NovoPresenterActivity.client_record == null) {
								NovoPresenterActivity.client_record = (ArrayList<ClientRecord>) NovoPresenterActivity.m_commTask.getClientRecord()
										.clone();
							}
						}
						if (checkIfIsHost() == true) {
							if (CommTask.double_rva_version < 2.4) {
								connected_pin_status.setVisibility(View.VISIBLE);
							}
							else {
								checkPinNecessary();
							}
						} else {
							connected_pin_status.setVisibility(View.INVISIBLE);
						}
					} else if (NovoPresenterActivity.g_is_edition == 2) {
						if (checkIfIsHost() == true) {
							if (CommTask.double_rva_version < 2.4) {
								connected_pin_status.setVisibility(View.VISIBLE);
							}
							else {
								checkPinNecessary();
							}
						} else {
							connected_pin_status.setVisibility(View.INVISIBLE);
						}
					}

					System.out.println("localUser:" + settings.getString("input_name", ""));
					local_user = settings.getString("input_name", "");
					myID = NovoPresenterActivity.m_commTask.getMyUserID();
					NovoPresenterActivity.presenters = NovoPresenterActivity.m_commTask.getPresenters();
					if (NovoConstant.isUser(myID, NovoPresenterActivity.m_commTask.getHostUser(), NovoPresenterActivity.presenters)) {
						System.out.println(local_user + " is User");
						titlebar_preview.setClickable(true);
						myID = NovoPresenterActivity.m_commTask.getMyUserID();
						if (NovoPresenterActivity.g_is_edition != 4) {
							for (int i = 0; i < NovoPresenterActivity.client_record.size(); i++) {
								if (NovoPresenterActivity.client_record.get(i).device_id == myID) {
									int state = NovoPresenterActivity.client_record.get(i).device_state;
									if (state == Common.STATE.READY_FOR_DISPLAY_SCREENSHOT) {
										titlebar_preview.setImageResource(R.drawable.titlebar_present_ready);
										NovoPresenterActivity.allowPreview = true;
									} else {
										titlebar_preview.setImageResource(R.drawable.titlebar_present_notready);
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

					if (msg.what == Common.CMD.MODERATOR_VIEWER_STATE_CHANGE && msg.arg1 == 1) {
						long current_time = System.currentTimeMillis();
						if (current_time - NovoPresenterActivity.m_receive_moderator_broadcast_request_time > 2000 &&
								acceptRole != PRESENTER) {
							acceptRoleHandler.removeCallbacks(accept_role_runnable);
							accept_role_count = 23;
							accept_host_presenter_dialog.dismiss();
						}
					}

					System.out.println("pin status:" + NovoPresenterActivity.m_commTask.getPinStatus());
					if (NovoPresenterActivity.m_commTask.getPinStatus() == false) {
						connected_pin.setText("----");
						System.out.println("connected_pin.setText1");
						titlebar_pin.setText("----");
					}
					if (TitlebarUserListLayout.getGroupType() == TitlebarUserListLayout.GROUP_TYPE_LOCK_SESSION && NovoPresenterActivity.group_record != null) {
						NovoConstant.updateGroupRecord();
					}
					updateLayout();

					if (NovoPresenterActivity.getTitlebarUserList() != null) {
						if (msg.what == Common.UPDATE_USER_LIST && msg.obj != null) {
							switch (msg.arg1) {
								case 0:
									NovoPresenterActivity.getTitlebarUserList().updateAfterAdd((ClientRecord) msg.obj);
									if (NovoPresenterActivity.group_record != null && ((ClientRecord) msg.obj).device_type == Common.OS_DEV_TYPE.OS_HDMI_IN) {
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
						if (NovoPresenterActivity.client_record == null) {
							NovoPresenterActivity.client_record = (ArrayList<ClientRecord>) NovoPresenterActivity.m_commTask.getClientRecord().clone();
						}
						NovoPresenterActivity.getTitlebarUserList().setClientList(NovoPresenterActivity.group_record == null
								? NovoPresenterActivity.client_record : NovoPresenterActivity.group_record);
					}

					ClientRecord hostRecord = NovoPresenterActivity.m_commTask.getHostRecord();

					View view = qr_info.findViewById(R.id.qr_remote);
					view.setVisibility(CommTask.double_rva_version >= 2.2 && (hostRecord == null || hostRecord.device_id == NovoPresenterActivity.m_commTask.getMyUserID()) ? View.VISIBLE : View.GONE);
					Message.obtain(m_msgHandler, 1054).sendToTarget();

					checkFuncItems();
					refreshProjection();
					break;
				}
				case Common.CMD.MODERATOR_BROADCAST_REQUEST: {
					NovoPresenterActivity.m_receive_moderator_broadcast_request_time = System.currentTimeMillis();
					unLock();
					if (canReceiveModeratorBroadcastRequest) {
						if (NovoPresenterActivity.g_is_edition == 3) {
							acceptRole = HOST_BROADCAST;
							accept_host_presenter_textview.setText(R.string.accept_host);
							updateLayout();
							refreshProjection();
							break;
						}
						acceptRole = HOST_BROADCAST;
						accept_host_presenter_textview.setText(R.string.accept_host);
						acceptRoleHandler.removeCallbacks(accept_role_runnable);
						accept_role_count = 23;
						acceptRoleHandler.post(accept_role_runnable);
						showAcceptHostPresenterDialog();
						updateLayout();
						refreshProjection();
					}
					break;
				}
				case Common.CMD.SCREENSHOT_REQUEST: {
					byte[] imageBytes = NovoConstant.convertBitmapToByteArray(getScreenShotImage());
					byte[] sendBytes = null;
					if (imageBytes != null) {
						// 4-byte length prefix followed by the image data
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
				case Common.CMD.REQUEST_CANCELLED: {
					if (accept_host_presenter_dialog.isShowing()) {
						accept_host_presenter_dialog.dismiss();
					}
					if (NovoPresenterActivity.getTitlebarUserList() != null) {
						NovoPresenterActivity.getTitlebarUserList().hideResponseDialog();
						NovoPresenterActivity.getTitlebarUserList().resetTimeOutQuad();
					}
					break;
				}
				case Common.CMD.SCREEN_LOCK_UNLOCK: {
					if (msg.arg1 == 0) {
						mSlate.onTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
								SystemClock.uptimeMillis() + 100, MotionEvent.ACTION_UP, mSlate.getEraseX(),
								mSlate.getEraseY(), 0));
						NovoPresenterActivity.isLock = true;
						checkFuncItems();
					} else if (msg.arg1 == 1) {
						unLock();
					}
					updateLayout();
					refreshProjection();
					break;
				}
				case Common.CMD.SESSION_LOCK_UNLOCK: {
					if (NovoPresenterActivity.isConnected) {
						switch (msg.arg1) {
							case Common.SESSION_LOCK_UNLOCK_STATUS.REMOVE_SESSION_SUCCESS:
								Log.i("MarkersActivity", "handle SESSION_LOCK_UNLOCK_STATUS.REMOVE_SESSION_SUCCESS");
								NovoPresenterActivity.isSessionLocked = false;
								break;
							case Common.SESSION_LOCK_UNLOCK_STATUS.SESSION_LOCKED:
								NovoPresenterActivity.isSessionLocked = true;
								TitlebarUserListLayout.setGroupType(TitlebarUserListLayout.GROUP_TYPE_LOCK_SESSION);
								NovoPresenterActivity.group_record = (ArrayList<ClientRecord>) NovoPresenterActivity.m_commTask.getClientRecord().clone();
								if (NovoPresenterActivity.getTitlebarUserList() != null) {
									NovoPresenterActivity.getTitlebarUserList().setClientList(NovoPresenterActivity.group_record);
								}
								break;
							case Common.SESSION_LOCK_UNLOCK_STATUS.SESSION_IS_OPEN:
								NovoPresenterActivity.isSessionLocked = false;
								TitlebarUserListLayout.setGroupType(TitlebarUserListLayout.GROUP_TYPE_NONE);
								if (NovoPresenterActivity.group_record == null) {
									NovoPresenterActivity.group_record = null;
								}
								if (NovoPresenterActivity.getTitlebarUserList() != null) {
									NovoPresenterActivity.getTitlebarUserList().setClientList(NovoPresenterActivity.client_record);
								}
								break;
							default:
								break;
						}
					}
					break;
				}
				case Common.CMD.CLIENT_REMOVE: {
					Log.i("MarkersActivity", "handle CLIENT_REMOVE");
					Log.i("MarkersActivity", "switchMirrorSize 3");
					if (msg.arg1 == 1) {
						m_switch_mirror_size_handler.removeCallbacks(m_switch_mirror_size_runnable);
						m_switch_mirror_size_handler.postDelayed(m_switch_mirror_size_runnable, 300);
					}
					break;
				}
				case Common.CMD.SET_DEVICE_IDLE: {
					final int status_code = msg.arg1;
					switch (status_code) {
						case Common.SET_DEVICE_IDLE_STATUS_CODE.SUCCESS:
							Log.i("MarkersActivity", "SET_DEVICE_IDLE SUCCESS");
							break;
						case Common.SET_DEVICE_IDLE_STATUS_CODE.FAIL:
							Log.i("MarkersActivity", "SET_DEVICE_IDLE FAIL");
							break;
						case Common.SET_DEVICE_IDLE_STATUS_CODE.SET_IDLE_NOT_ALLOWED_WITH_ONLINE_USERS:
							Log.i("MarkersActivity", "SET_DEVICE_IDLE SET_IDLE_NOT_ALLOWED_WITH_ONLINE_USERS");
							break;
						case Common.SET_DEVICE_IDLE_STATUS_CODE.UNKNOWN_ERROR:
							Log.i("MarkersActivity", "SET_DEVICE_IDLE UNKNOWN_ERROR");
							break;
						case Common.SET_DEVICE_IDLE_STATUS_CODE.DEVICE_IS_IN_SLEEP:
							Log.i("MarkersActivity", "SET_DEVICE_IDLE DEVICE_IS_IN_SLEEP");
							break;
						case Common.SET_DEVICE_IDLE_STATUS_CODE.DEVICE_IS_WAKE:
							Log.i("MarkersActivity", "SET_DEVICE_IDLE DEVICE_IS_WAKE");
							break;
						default:
							break;
					}
					break;
				}
				case Common.CMD.CM_VIEWER_PAUSE: {
					Log.i("MarkersActivity", "receive CM_VIEWER_PAUSE");
					NovoPresenterActivity.play_pause_state = Common.CMD.CM_VIEWER_PAUSE;
					changePlayPauseHandler.postDelayed(change_play_pause_runnable, 5000);
					NovoPresenterActivity.canSendImageData = false;
					break;
				}
				case Common.CMD.CM_VIEWER_RESUME: {
					Log.i("MarkersActivity", "receive CM_VIEWER_RESUME");
					NovoPresenterActivity.canSendImageData = true;
					NovoPresenterActivity.play_pause_state = Common.CMD.CM_VIEWER_RESUME;
					changePlayPauseHandler.postDelayed(change_play_pause_runnable, 5000);
					break;
				}
				case Common.CMD.CM_VIEWER_STARTED: {
					Log.i("MarkersActivity", "m_msgHandler -> refresh Prjection! ");
					NovoPresenterActivity.m_can_switch_mirror_size = false;
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							NovoPresenterActivity.m_can_switch_mirror_size = true;
						}
					}, 1000);

					NovoPresenterActivity.canSendImageData = true;
					NovoPresenterActivity.play_pause_state = Common.CMD.CM_VIEWER_RESUME;
					showPlayPauseIcon();
					if (NovoConstant.isSupportMirror()) {
						Log.i("MarkersActivity", "CM_VIEWER_STARTED isFullScreen:" + NovoPresenterActivity.isFullScreen);
						long currentTime = System.currentTimeMillis();
						if (currentTime - NovoPresenterActivity.m_viewer_switch_time < 1000) {
							Log.i("MarkersActivity", "CM_VIEWER_STARTED break");
							return;
						}
						if (NovoPresenterActivity.isFullScreen) {

							if (!NovoConstant.isNovoTouch()
									&& !NovoConstant.isNovoTouch_NT1001()
									&& !(NovoConstant.isX900() && CommTask.double_rva_version >= 3.0)
									&& !(NovoConstant.isNovoPro2() && CommTask.double_rva_version >= 2.7)
									&& !(NovoConstant.isB100() && CommTask.double_rva_version >= 3.0)
									&& !(NovoConstant.isNovoVue() && CommTask.double_rva_version >= 3.1)) {
								InputStream inputStream = getResources().openRawResource(R.raw.auth_request);

								InputStreamReader inputreader = new InputStreamReader(inputStream);
								BufferedReader buffreader = new BufferedReader(inputreader);
								String line;
								StringBuilder text = new StringBuilder();

								try {
									while ((line = buffreader.readLine()) != null) {
										text.append(line);
										text.append('\n');
									}
								} catch (IOException e) {
								}

								NovoPresenterActivity.m_commTask.authenticate(text.toString());
							}
							else {
								if (airnoteBitmap != null) {
									m_need_finish_after_mirror = true;
								}
								bringApplicationToFront();
								startFullScreenMirror();
							}

						} else {
							if (NovoConstant.isNovoTouchD1()) {
								Log.i("MarkersActivity", "handle CMD.CM_VIEWER_STARTED isNovoTouchD1 splitscreen send image");
								projectImage();
								break;
							}
							if (NovoPresenterActivity.m_encoderAsyncTask == null) {
								if (airnoteBitmap != null) {
									m_need_finish_after_mirror = true;
									startSplitScreenMirror();
								}
								else {
									bringApplicationToFront();
									startSplitScreenMirror();
								}
							}
						}
					}
					else {
						projectImage();
					}
					break;
				}
				case Common.CMD.PIN_REQUIRED: {
					NovoPresenterActivity.isShowPin = true;
					connected_pin_status.setImageResource(R.drawable.btn_toggle_on);
					connected_pin.setText("" + msg.arg1);
					System.out.println("connected_pin.setText5");
					titlebar_pin.setText("" + msg.arg1);
					NovoConstant.savePin("" + msg.arg1, settings);
					refreshProjection();
					break;
				}
				case Common.CMD.PIN_NOT_REQUIRED: {
					NovoPresenterActivity.isShowPin = false;
					connected_pin_status.setImageResource(R.drawable.btn_toggle_off);
					connected_pin.setText("----");
					System.out.println("connected_pin.setText6");
					titlebar_pin.setText("----");
					NovoConstant.savePin("----", settings);
					refreshProjection();
					break;
				}
				case Common.CMD.PIN_VALUE: {
					pin_value = "" + msg.arg1;
					refreshProjection();
					break;
				}
				case Common.CMD.ANNOTATION: {
					Log.i("MarkersActivity", "handle CMD.ANNOTATION msg.arg1:" + msg.arg1);
					switch (msg.arg1) {
						case Common.ANNOTATION_CMD.REQ_DENY: {
							NovoDialog novoDialog = new NovoDialog(MarkersActivity.this);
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
						case Common.ANNOTATION_CMD.SCREEN_LOCK: {
							if (msg.obj != null) {
								final byte[] buf = (byte[]) msg.obj;
								if (airnoteBitmap == null) {
									findViewById(R.id.titlebar_back).performClick();
									new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
										@Override
										public void run() {
											airnoteBitmap = NovoConstant.decodeByteArray(buf, NOTE_WIDTH, NOTE_HEIGHT);
											Intent intent = new Intent(getApplicationContext(), MarkersActivity.class);
											startActivityForResult(intent, 12);
										}
									}, 700);
								} else {
									refreshAnnotationBackground(NovoConstant.decodeByteArray(buf, NOTE_WIDTH, NOTE_HEIGHT));
								}
							}
							break;
						}
						case Common.ANNOTATION_CMD.CURRENT_ANNOTATOR: {
							if (NovoPresenterActivity.getTitlebarUserList() != null) {
								NovoPresenterActivity.getTitlebarUserList().updateGridLayout();
							}
							break;
						}
						case Common.ANNOTATION_CMD.TERMINATE_ANNOTATION:
						case Common.ANNOTATION_CMD.AVAILABLE:
						case Common.ANNOTATION_CMD.NOT_AVAILABLE:
							checkFuncItems();
							updateRemoteViewer();

							if (NovoPresenterActivity.getTitlebarUserList() != null)
								NovoPresenterActivity.getTitlebarUserList().updateGridLayout();

							if (airnoteBitmap != null) {
								Log.i("MarkersActivity", "isReconnectSuccess:" + isReconnectSuccess);
								long currentTime = System.currentTimeMillis();
								Intent resultIntent = new Intent();
								Bundle bundle = new Bundle();
								bundle.putBoolean("isReconnectSuccess", true);
								long finish_time = System.currentTimeMillis();
								long diff_time = finish_time - m_time_of_receive_viewer_request;
								if (diff_time < 500 && diff_time > 0) {
									bundle.putBoolean("isShowViewerRequest", true);
								}
								resultIntent.putExtras(bundle);
								setResult(Activity.RESULT_OK, resultIntent);

								// Finish right away, except when mirroring may still be starting up
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && CommTask.double_rva_version >= 2.5
										&& (CommTask.double_rva_version != 3.0 || NovoConstant.isNovoTouch()
										|| NovoConstant.isNovoTouch_NT1001()
										|| (NovoConstant.isX900() && CommTask.double_rva_version >= 3.0)
										|| (NovoConstant.isB100() && CommTask.double_rva_version >= 3.0))) {
									Log.i("MarkersActivity", "finish diff time: " + (currentTime - NovoPresenterActivity.m_viewer_started_time));
									if (currentTime - NovoPresenterActivity.m_viewer_started_time >= 1000) {
										Log.i("MarkersActivity", "finish 8");
										finish();
										NovoPresenterActivity.m_commTask.updateRemoteViewer();
									}
								} else {
									Log.i("MarkersActivity", "finish 9");
									finish();
									NovoPresenterActivity.m_commTask.updateRemoteViewer();
								}
							}
							break;
						case Common.ANNOTATION_CMD.IN_USE:
							checkFuncItems();
							updateRemoteViewer();
							break;
						case Common.ANNOTATION_CMD.SHARE_SYSTEM_BUSY: {
							NovoDialog novoDialog = new NovoDialog(MarkersActivity.this);
							novoDialog.setDialog(getResources().getString(R.string.warning),
									getResources().getString(R.string.system_busy),
									getResources().getString(R.string.confirm));
							novoDialog.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									novoDialog.dismiss();
								}
							});
							novoDialog.show();
							break;
						}
						default:
							break;
					}
					break;
				}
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
					if (NovoPresenterActivity.isLock && !checkIfIsHost()) {
						receive_url_text.setText(url_from);
						receive_url_notification_text.setText(url);
						url_notification.showAtLocation(root_layout, Gravity.LEFT | Gravity.TOP, 0, 0);
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								url_notification.dismiss();
							}
						}, 5000);
					} else {
						received_url_dialog.show();
					}
					break;
				}
				case Common.CMD.REMOTE_CONTROL: {
					Log.i("MarkersActivity", "receive CMD.REMOTE_CONTROL");
					if (msg.arg1 == 60) {
						NovoPresenterActivity.getConnServiceInstance().setCastControlVisible(false);
						Message.obtain(m_msgHandler, 1054).sendToTarget();
					}
					break;
				}
				case Common.CMD.REQUEST_TEACHER_PRIORITY: {
					int arg = msg.arg1;
					if (arg == 1) {
						Log.i("MarkersActivity", "wrong password");
						if (NovoPresenterActivity.isConnected) {
							fail_to_connect_as_moderator_dialog.show();
						}
						NovoConstant.saveIsPasswordCorrect(settings, false);
					} else if (arg == 2) {
						Log.i("MarkersActivity", "send REQUEST_TEACHER_PRIORITY");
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
					Log.i("MarkersActivity", "handle CMD.UPLOAD_GROUP_DATA_V2");
					int status_code = msg.arg1;
					Log.i("MarkersActivity", "handle CMD.UPLOAD_GROUP_DATA_V2 status_code:" + status_code);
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
					if (msg.arg1 == 0 && NovoPresenterActivity.bTablet) {
						NovoPresenterActivity.isShowConnectionLayout = false;
						updateLayout();
					}

					if ((msg.arg1 != 0 && msg.arg1 != 3) || msg.obj == null) {
						break;
					}
					VotingActivity.questionData = (byte[]) msg.obj;
					if (msg.obj != null) {
						try {
							String str = new String((byte[]) msg.obj);
							JSONArray jsonarray = new JSONArray(str);
							boolean passAnswer = false;
							for (int i = 0; i < jsonarray.length(); i++) {
								JSONObject jsonobject = (JSONObject) jsonarray.get(i);
								String correctQuestAnswer = jsonobject.getString("correct");
								if (correctQuestAnswer.isEmpty()) {
									passAnswer = false;
								} else {
									passAnswer = true;
								}
							}
							if (passAnswer) {
								break;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						isGotoAnothterActivity = true;
						Intent intent = new Intent(getApplicationContext(), VotingActivity.class);
						startActivity(intent);
					}
					break;
				}
				case Common.CMD.PREVIEW_DATA: {
					int arg1 = msg.arg1;
					int arg2 = msg.arg2;
					Log.i("MarkersActivity", "handle CMD.PREVIEW_DATA");
					Log.i("MarkersActivity", "CMD.PREVIEW_DATA arg1:" + arg1);
					Log.i("MarkersActivity", "CMD.PREVIEW_DATA arg2:" + arg2);
					switch (arg1) {
						case 1: {
							byte[] data = (byte[]) msg.obj;
							Log.i("MarkersActivity", "data:" + data);
							if (data != null) {
								int data_length = data.length;
								if (data_length > 8) {
									Bitmap screenshot = BitmapFactory.decodeByteArray(data, 0, data.length);
									Log.i("MarkersActivity", "CMD.PREVIEW_DATA screenshot:" + screenshot);

									if (screenshot != null) {
										Log.i("MarkersActivity", "CMD.PREVIEW_DATA get screenshot");
										receiveScreenshot(screenshot, msg.arg2);
										NovoPresenterActivity.m_commTask.set_bPreviewing(false);
										NovoPresenterActivity.m_commTask.closeTcpDataSocket();
									}
								}
							}
							break;
						}
						case 2: {
							final byte[] imageBytes = NovoConstant.convertBitmapToByteArray(getScreenShotImage());
							Thread send_preview_data_thread = new Thread() {
								@Override
								public void run() {
									System.gc();
									Log.e("MarkersActivity", "send PREVIEW_DATA imageBytes size:" + imageBytes.length);
									NovoPresenterActivity.m_commTask.createDataConnection();
									int myId = NovoPresenterActivity.m_commTask.getMyUserID();
									NovoPresenterActivity.m_commTask.requestPreviewDataOnDataPort(Common.CMD.PREVIEW_DATA, myId, 1, imageBytes);
								}
							};
							send_preview_data_thread.start();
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
							Log.i("MarkersActivity", "handle FS_CMD.UPLOAD");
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
									// First byte holds the file name length, followed by the name and the file content
									int file_name_length = data[0];
									if (file_name_length < 0) {
										file_name_length += 256;
									}
									byte[] file_name_array = new byte[file_name_length];
									int i;
									for (i = 0; i < file_name_length; i++) {
										file_name_array[i] = data[i + 1];
									}
									String file_name = new File(new String(file_name_array)).getName();
									Log.i("MarkersActivity", "file_name:" + file_name);
									String path = NovoPresenterActivity.group_share_folder + file_name;
									int data_length = data.length - 1 - file_name_length;
									byte[] file_data = new byte[data_length];
									for (i = 0; i < data_length; i++) {
										file_data[i] = data[i + 1 + file_name_length];
									}
									try {
										FileOutputStream out = new FileOutputStream(path);
										out.write(file_data);
										out.close();
									} catch (FileNotFoundException e) {
										e.printStackTrace();
									} catch (IOException e) {
										e.printStackTrace();
									}
									String file_path = path;
									Log.e("MarkersActivity", "########DOWNLOAD_SHARING_DATA_DONE file_path:" + file_path);
									Log.e("MarkersActivity", "########DOWNLOAD_SHARING_DATA_DONE userID:" + userID);
									String getFileFromUser;
									if (NovoPresenterActivity.g_is_edition != 4) {
										getFileFromUser = NovoPresenterActivity.m_commTask.getNameByID(userID);
									} else {
										getFileFromUser = NovoConstant.getUserNameById(userID);
									}
									if (getFileFromUser != null && getFileFromUser.equals("")) {
										getFileFromUser = "Novo";
									}
									File f = new File(file_path);
									String new_file_name = getFileFromUser + "_" + f.getName();
									File new_file = new File(NovoPresenterActivity.group_share_folder + new File(new_file_name).getName());
									boolean rename_result = f.renameTo(new_file);
									Log.e("MarkersActivity", "########DOWNLOAD_SHARING_DATA_DONE rename_result:" + rename_result);
									file_path = new_file.getAbsolutePath();
									Log.e("MarkersActivity", "########DOWNLOAD_SHARING_DATA_DONE rename file_path:" + file_path);
									NovoPresenterActivity.m_commTask.stopReadThread();
									NovoPresenterActivity.m_commTask.closeTcpDataSocket();
									if (NovoConstant.isImage(file_path) || NovoConstant.isVideo(file_path)) {
										Log.e("MarkersActivity", "2########DOWNLOAD_SHARING_DATA_DONE file_path:" + file_path);
										NovoConstant.galleryAddPic(MarkersActivity.this, file_path);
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
							Log.i("MarkersActivity", "handle FS_CMD.DOWNLOAD");
							Log.i("MarkersActivity", "start download sharing file");
							NovoPresenterActivity.m_commTask.set_bDownloading(true);
							byte[] data = (byte[]) msg.obj;
							// First byte holds the file name length, followed by the name and the file content
							int file_name_length = data[0];
							if (file_name_length < 0) {
								file_name_length += 256;
							}
							byte[] file_name_array = new byte[file_name_length];
							int i;
							for (i = 0; i < file_name_length; i++) {
								file_name_array[i] = data[i + 1];
							}
							String file_name = new File(new String(file_name_array)).getName();
							Log.i("MarkersActivity", "file_name:" + file_name);
							String path = NovoPresenterActivity.group_share_folder + file_name;
							int data_length = data.length - 1 - file_name_length;
							byte[] file_data = new byte[data_length];
							for (i = 0; i < data_length; i++) {
								file_data[i] = data[i + 1 + file_name_length];
							}
							try {
								FileOutputStream out = new FileOutputStream(path);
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
						case 2: {
							Log.i("MarkersActivity", "handle FS_CMD.BUSY");
							showServerBusyDialog();
							break;
						}
						case 3: {
							Log.i("MarkersActivity", "handle FS_CMD.AVAILABLE");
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
						}
						case 4: {
							Log.i("MarkersActivity", "handle FS_CMD.STATUS");
							if (arg2 == 0) {
								Log.i("MarkersActivity", "arg2:" + arg2);
								int myId = NovoPresenterActivity.m_commTask.getMyUserID();
								NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.FILE_SHARING_DATA, myId, 0);
							}
							break;
						}
						case 5: {
							Log.i("MarkersActivity", "handle FS_CMD.PROGRESS");
							NovoPresenterActivity.finish_user_count = arg2;
							int percent = 100;
							int total_count = NovoPresenterActivity.m_commTask.get_total_sending_user_count();
							if (NovoPresenterActivity.temp_total_count != 0) {
								total_count = NovoPresenterActivity.temp_total_count;
							}
							updateUploadingProgress(percent, NovoPresenterActivity.finish_user_count, total_count);
							if (NovoPresenterActivity.g_is_edition != 2 && NovoPresenterActivity.g_is_edition != 4) {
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
					Log.i("MarkersActivity", "set_m_isCreatingGroupList false");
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
					if (accept_host_presenter_dialog != null && accept_host_presenter_dialog.isShowing()) {
						accept_host_presenter_dialog.dismiss();
					}
					if (fail_to_connect_as_moderator_host_existed_dialog != null
							&& fail_to_connect_as_moderator_host_existed_dialog.isShowing()) {
						fail_to_connect_as_moderator_host_existed_dialog.dismiss();
					}
					if (fail_to_connect_as_moderator_password_check_unavailable != null
							&& fail_to_connect_as_moderator_password_check_unavailable.isShowing()) {
						fail_to_connect_as_moderator_password_check_unavailable.dismiss();
					}
					if (fail_to_connect_as_moderator_dialog != null && fail_to_connect_as_moderator_dialog.isShowing()) {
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
				case Common.CMD.CM_STATUS:
					if (msg.arg1 != 2) {
						if (msg.arg1 == 6) {
							NovoPresenterActivity.g_is_edition = 2;
							NovoPresenterActivity.group_record = null;
							TitlebarUserListLayout.setGroupName("");
							TitlebarUserListLayout.setGroupView(TitlebarUserListLayout.GROUP_VIEW_ALL);
							if (NovoPresenterActivity.getTitlebarUserList() != null) {
								NovoPresenterActivity.getTitlebarUserList().setClientList(
										NovoPresenterActivity.client_record = new ArrayList<>(NovoPresenterActivity.m_commTask.getClientRecord()));
							}
							Log.i("MarkersActivity", "after remove group successfully, set total_count to 1");
							break;
						}
						if (msg.arg1 == 12) {
							NovoDialog novoDialog = new NovoDialog(MarkersActivity.this);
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
					Log.e("MarkersActivity", "CM_CONNECTION_APPROVAL FLAG_KEEP_SCREEN_ON");
					secondConnectionHandler.removeCallbacks(second_connection_runnable);
					saveIpToDB();
					if (checkIfIsHost()) {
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
					SharedPreferences.Editor editor = settings.edit();
					editor.putString("input_ip", NovoPresenterActivity.m_commTask.getServerIp());
					editor.putString("input_name", NovoConstant.getNewName(NovoPresenterActivity.m_commTask.get_device_name()));
					if (NovoPresenterActivity.m_commTask.getPinCode() > 0) {
						editor.putString("input_pin", "" + NovoPresenterActivity.m_commTask.getPinCode());
					}
					editor.commit();
					getListOfIPAddress();
					checkConnection();
					String ip_show = NovoConstant.getIpOnly(settings.getString("input_ip", ""));
					connected_ip.setText(ip_show);
					String newName = NovoConstant.getNewName(limitNameLength(input_name.getText().toString()));
					connected_name.setText(newName + ",");
					if (!NovoPresenterActivity.isShowPin) {
						connected_pin.setText("----");
					} else {
						String pin_show = NovoConstant.getIpOnly(settings.getString("input_pin", ""));
						connected_pin.setText(pin_show);
						System.out.println("connected_pin.setText2");
					}
					connected_result_layout.setVisibility(View.VISIBLE);
					titlebar_ip.setText(ip_show);
					if (input_pin.getText().toString().length() > 0) {
						titlebar_pin.setText(input_pin.getText().toString());
					} else {
						titlebar_pin.setText("----");
					}
					checkFuncItems();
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
						Toast.makeText(MarkersActivity.this, R.string.pin_invalid, Toast.LENGTH_SHORT).show();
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
				case MSG_NEW_SCANNED_IP_ADDRESS: {
					Log.e("MarkersActivity", "m_msgHandler => NEW_SCANNED_IP_ADDRESS");
					break;
				}
				case Common.SCAN_FINISH: {
					scan_finish_count++;
					Log.i("MarkersActivity", "receive scan finish ");
					Log.i("MarkersActivity", "scan_finish_count:" + scan_finish_count);

					getListOfIPAddress();

					if (scan_finish_count <= 1 && NovoPresenterActivity.listOfIpRoom.size() == 0) {
						startScan();
					} else {
						if (!NovoPresenterActivity.isConnected) {
							connectionInput_layout.setVisibility(View.VISIBLE);
							progress_layout.setVisibility(View.GONE);
							if (!input_ip.getText().toString().contains(getString(R.string.connected)) && input_ip.getText().toString().indexOf("(") != -1) {
								wifi_icon.setVisibility(View.VISIBLE);
								alignIpLeft(49);
							} else {
								wifi_icon.setVisibility(View.GONE);
								alignIpLeft(10);
							}

							if (NovoPresenterActivity.scanIpList != null && NovoPresenterActivity.scanIpList.size() > 0) {
								String first_scaned_ip = NovoConstant.getIpOnly(NovoPresenterActivity.scanIpList.get(0));
								input_ip.setText(first_scaned_ip);
								wifi_icon.setVisibility(View.VISIBLE);
								alignIpLeft(49);
							}
						}
						isScanFinish = true;
						scan_count = 10;
						scanHandler.removeCallbacks(scan_runnable);
					}
					break;
				}
				case Common.ANNOTATION_TOUCH_UP: {
					Log.i("MarkersActivity", "receive Common.ANNTOATION_TOUCH_UP");
					if (PDFReaderActivity.gestureMode == 0) {
						refreshProjection();
					}
					else {
						captureScreen();
					}
					break;
				}
				case Common.UPDATE_SCREENSHOT: {
					Bitmap screenshot = (Bitmap) msg.obj;
					receiveScreenshot(screenshot, msg.arg2);
					break;
				}
				case Common.SHOW_ONE_PRESENTER: {
					Log.e("MarkersActivity", "show one presenter");
					titlebar_play_pause.setVisibility(View.VISIBLE);
					captureScreenHandler.postDelayed(captureScreenRunnable, 1000);
					break;
				}
				case Common.SHOW_FOUR_PRESENTER: {
					Log.e("MarkersActivity", "show four presenters");
					NovoPresenterActivity.client_record = (ArrayList<ClientRecord>) NovoPresenterActivity.m_commTask.getClientRecord().clone();
					break;
				}
				case Common.NETWORK_FAIL: {
					Log.i("MarkersActivity", "handle NETWORK_FAIL NovoPresenterActivity.isConnected:" + NovoPresenterActivity.isConnected);
					if (NovoPresenterActivity.isConnected) {
						if (airnoteBitmap != null) {
							Intent resultIntent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putBoolean("isShowReconnect", true);
							resultIntent.putExtras(bundle);
							setResult(Activity.RESULT_OK, resultIntent);
							Log.i("MarkersActivity", "finish 6");
							finish();
							break;
						}
						connected_result_layout.setVisibility(View.GONE);
						connectionInput_layout.setVisibility(View.GONE);
						progress_layout.setVisibility(View.VISIBLE);

						titlebar_connection.setImageResource(R.drawable.titlebar_connection);
						NovoPresenterActivity.isShowDeviceList = false;
						updateLayout();
						showReconnectionDialog();
					}
					break;
				}
				case Common.RECONNECT_SUCCESS: {
					Log.i("MarkersActivity", "handle Common.RECONNECT_SUCCESS");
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
				}
				case Common.RECONNECT_FAIL:
					System.out.println("receive RECONNECT_FAIL");
					reconnection_dialog.dismiss();
					NovoPresenterActivity.isConnected = false;
					checkConnection();
					NovoPresenterActivity.isShowConnectionLayout = false;
					updateLayout();
					break;
				case Common.SHOW_VERSION_NOT_MATCH: {
					int version_status = msg.arg1;
					if (version_status == 0) {
						version_not_match_text.setText(getResources().getString(R.string.version_not_match));
						m_btn_version_not_match_go.setVisibility(View.GONE);
						m_version_not_match_view_line.setVisibility(View.GONE);
					}
					else if (version_status == 1) {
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
				case Common.SCROLL_FINISH: {
					refreshProjection();
					break;
				}
				case Common.TAIWAN_BANK:
					NovoPresenterActivity.bTAIWAN_BANK = true;
					break;
				case Common.NOT_TEACHER_DEVICE:
					Toast.makeText(getApplicationContext(), R.string.not_teacher_device, Toast.LENGTH_SHORT).show();
					break;
				case Common.UPLOAD_SHARING_DATA_DONE: {
					Log.e("MarkersActivity", "upload sharing data done");
					uploading_progress_dialog.dismiss();
					if (NovoPresenterActivity.bTablet) {
						titlebar_uploading.setVisibility(View.GONE);
						titlebar_uploading_seperator.setVisibility(View.GONE);
					}
					break;
				}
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
					if (NovoPresenterActivity.g_is_edition != 4) {
						getFileFromUser = NovoPresenterActivity.m_commTask.getNameByID(userID);
					} else {
						getFileFromUser = NovoConstant.getUserNameById(userID);
					}
					if (getFileFromUser != null && getFileFromUser.equals("")) {
						getFileFromUser = "Novo";
					}
					File f = new File(file_path);
					String file_name = getFileFromUser + "_" + f.getName();
					File new_file = new File(NovoPresenterActivity.group_share_folder + new File(file_name).getName());
					boolean rename_result = f.renameTo(new_file);
					Log.e("MarkersActivity", "########DOWNLOAD_SHARING_DATA_DONE rename_result:" + rename_result);
					file_path = new_file.getAbsolutePath();
					Log.e("MarkersActivity", "########DOWNLOAD_SHARING_DATA_DONE rename file_path:" + file_path);
					if (NovoConstant.isImage(file_path) || NovoConstant.isVideo(file_path)) {
						Log.e("MarkersActivity", "2########DOWNLOAD_SHARING_DATA_DONE file_path:" + file_path);
						NovoConstant.galleryAddPic(MarkersActivity.this, file_path);
					}
					received_file_path = file_path;
					String receive_file_from_user = getString(R.string.receive_file, new_file.getName(), getFileFromUser);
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
				case Common.AUTHENTICATION_FULLSCREEN: {
					Log.i("MarkersActivity", "handle Common.AUTHENTICATION_FULLSCREEN");
					if (NovoPresenterActivity.m_encoderAsyncTask == null && NovoPresenterActivity.isConnected) {
						MediaProjectionManager projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
							m_is_show_mirror_permission = true;
							Log.i("MarkersActivity", "handle Common.AUTHENTICATION_FULLSCREEN airnoteBitmap:" + airnoteBitmap);
							if (airnoteBitmap != null) {
								Log.i("MarkersActivity", "handle Common.AUTHENTICATION_FULLSCREEN, finish then mirror");
								m_need_finish_after_mirror = true;
								startFullScreenMirror();
								break;
							}
							startFullScreenMirror();
						}
					}
					break;
				}
				case Common.DOUPLICATE_NAME_IN_GROUP:
					duplicate_name_in_group_dialog.show();
					break;
				case Common.RECEIVE_LOOKUP_IP: {
					Log.i("MarkersActivity", "handle Common.RECEIVE_LOOKUP_IP");
					List<LookupServerXmlParser.Device> devices = (List<LookupServerXmlParser.Device>) msg.obj;
					Log.i("MarkersActivity", "handle Common.RECEIVE_LOOKUP_IP devices.size:" + devices.size());
					List<IpRoom> temp_list = NovoConstant.convertDeviceToIpRoom(devices);
					if (temp_list != null && temp_list.size() > 0) {
						NovoPresenterActivity.m_lookup_ip_list = new ArrayList<>();
						for (int i = 0; i < temp_list.size(); i++) {
							NovoPresenterActivity.m_lookup_ip_list.add(temp_list.get(i));
						}
					}
					Log.i("MarkersActivity", "handle Common.RECEIVE_LOOKUP_IP m_lookup_ip_list.size:" + NovoPresenterActivity.m_lookup_ip_list.size());
					break;
				}
				case Common.REMOVE_USER:
					if (NovoPresenterActivity.getTitlebarUserList() != null) {
						NovoPresenterActivity.getTitlebarUserList().hideConfirmationDialog(msg.arg1);
					}
					break;
				case Common.MSG_CONNECT: {
					Log.i("MarkersActivity", "MSG_CONNECT");
					click_connect();
					break;
				}
				case Common.MSG_DISCONNECT: {
					Log.i("MarkersActivity", "MSG_DISCONNECT");
					click_disconnect();
					break;
				}
				case Common.MSG_ON_CONNECTION_STATUS_CHANGED: {
					Log.i("MarkersActivity", "MSG_ON_CONNECTION_STATUS_CHANGED");
					Message.obtain(m_msgHandler, 1054).sendToTarget();
					break;
				}
				case Common.MSG_SET_CAST_CONTROL_SELECTED: {
					Log.i("MarkersActivity", "MSG_SET_CAST_CONTROL_SELECTED");
					findViewById(R.id.titlebar_cast_control).setSelected((Boolean) msg.obj);
					break;
				}
				case Common.MSG_UPDATE_CAST_CONTROL_STATUS: {
					Log.i("MarkersActivity", "MSG_UPDATE_CAST_CONTROL_STATUS");
					boolean isEnabled = (CommTask.double_rva_version >= 2.1 && CommTask.double_rva_version < 2.5
							&& (CommTask.getModel() == 0 || CommTask.getModel() == 2))
							|| CommTask.getModel() == 4 || CommTask.getModel() == 6;
					findViewById(R.id.titlebar_cast_control).setVisibility(NovoPresenterActivity.isConnected && isEnabled
							&& NovoPresenterActivity.getConnServiceInstance().isCastControlVisible() ? View.VISIBLE : View.GONE);
					findViewById(R.id.titlebar_cast_control_seperatror).setVisibility(NovoPresenterActivity.isConnected && isEnabled
							&& NovoPresenterActivity.getConnServiceInstance().isCastControlVisible() ? View.VISIBLE : View.GONE);
					findViewById(R.id.titlebar_cast_control).setEnabled(NovoPresenterActivity.getConnServiceInstance().isCastControlEnabled());
					break;
				}
				case Common.MSG_UPDATE_REMOTE_VIEWER: {
					Log.i("MarkersActivity", "MSG_UPDATE_REMOTE_VIEWER");
					refreshProjection();
					break;
				}
				case Common.MSG_DOWNLOAD_NOVOCONNECT_APP: {
					String ip = (String) msg.obj;
					Log.i("MarkersActivity", "handle MSG_DOWNLOAD_NOVOCONNECT_APP ip:" + ip);
					String download_url = "http://" + ip + ":8080";
					Log.i("MarkersActivity", "handle MSG_DOWNLOAD_NOVOCONNECT_APP download_url:" + download_url);
					boolean remindDownloadNovoConnectApp = getRemindDownloadNovoConnectApp();
					Log.i("MarkersActivity", "handle MSG_DOWNLOAD_NOVOCONNECT_APP remindDownloadNovoConnectApp:" + remindDownloadNovoConnectApp);
					if (remindDownloadNovoConnectApp) {
						showDownloadNovoConnectAppDialog(download_url);
					}
					break;
				}
				case Common.MSG_RESTART_MIRROR: {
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On Back, command 97 is sent whenever an airnote bitmap is held. While isLock is set the
		// key is reported unhandled and not passed to the superclass.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			if (airnoteBitmap != null)
				NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(
					Common.CMD.ANNOTATION, NovoPresenterActivity.m_commTask.getMyUserID(), Common.ANNOTATION_CMD.END);
			if (NovoPresenterActivity.isLock)
				return false;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Shifts folders endIndex..startIndex up by one, going from the top down so each target name
	 * is already free. Rename results are ignored.
	 */
	public static void renameFoldersBackward(String folderPath,
			int startIndex, int endIndex) {
		for (int i = endIndex; i >= startIndex; --i) {
			File f = new File(folderPath + i);
			f.renameTo(new File(folderPath + (i + 1)));
		}
	}

	/**
	 * rename folder in the range from startIndex to endIndex to
	 * (startIndex-1) to (endIndex-1), and from start to end
	 * 
	 * @param folderPath
	 * @param startIndex
	 *            , included
	 * @param endIndex
	 *            , included
	 */
	public static void renameFoldersFordward(String folderPath,
			int startIndex, int endIndex) {
		for (int i = startIndex; i <= endIndex; ++i) {
			File f = new File(folderPath + i);
			f.renameTo(new File(folderPath + (i - 1)));
		}
	}

	public static void swapFolderName(String folderPath, int numberA,
			int numberB) {
		File folderA = new File(folderPath + numberA);
		File folderB = new File(folderPath + numberB);
		// Swaps via folderPath+"_tmp", so that name must not exist; if one rename fails, the later
		// ones still run.
		File tmpFolder = new File(folderPath + "_tmp");
		folderA.renameTo(tmpFolder);
		folderB.renameTo(folderA);
		tmpFolder.renameTo(folderB);
	}

	public static String getPictureFileName(int frameId) {
		return "img_" + frameId + ".png";
	}
	
	/**
	 * Returns the value of the last non-empty span of kind in the range: a family String, a size
	 * Integer or a color Integer. When none is found, the default is "sans", 26 or 0; any other
	 * kind returns a bare Object. Zero-length spans found along the way are removed from text.
	 */
	public static Object getSelectionFeature(Editable text, int selectionStart,
			int selectionEnd, Class<?> kind) {
		Object retSpan = new Object();
		Object[] spans = text.getSpans(selectionStart, selectionEnd, kind);

		if (kind.equals(TypefaceSpan.class)) {
			retSpan = "sans";
		} else if (kind.equals(AbsoluteSizeSpan.class)) {
			retSpan = 26;
		} else if (kind.equals(ForegroundColorSpan.class)) {
			retSpan = 0;
		}

		for (int i = spans.length - 1; i >= 0; i--) {
			int spanStart = text.getSpanStart(spans[i]);
			int spanEnd = text.getSpanEnd(spans[i]);
			Log.i("MarkersActivity", "getSelectionFeature: i = " + i
					+ ", spanStart = " + spanStart + ", spanEnd = " + spanEnd
					+ ", kine = " + kind);

			if (spanStart == spanEnd) {
				text.removeSpan(spans[i]);
				continue;
			} else if (!(spanStart == selectionStart
					&& selectionStart == selectionEnd)) {
				if (kind.equals(TypefaceSpan.class)) {
					retSpan = ((TypefaceSpan) spans[i]).getFamily();
				} else if (kind.equals(AbsoluteSizeSpan.class)) {
					retSpan = ((AbsoluteSizeSpan) spans[i]).getSize();
				} else if (kind.equals(ForegroundColorSpan.class)) {
					retSpan = ((ForegroundColorSpan) spans[i])
							.getForegroundColor();
				}

				return retSpan;
			}
		}

		return retSpan;
	}

	/**
	 * Restyles the startDelta characters inserted at seletionStart with obj, where obj is a String
	 * for TypefaceSpan and an Integer otherwise. A span ending at the edit is cut at
	 * seletionStart, and a span covering it is split around the inserted run. Any exception is
	 * printed and swallowed.
	 */
	public static void adjustSelectionFeature(Editable text, int seletionStart,
			int selectionEnd, int startDelta, Object obj, Class<?> kind) {
		Object[] spans = text.getSpans(seletionStart, selectionEnd, kind);
		try {
			for (int i = spans.length - 1; i >= 0; i--) {
				int spanStart = text.getSpanStart(spans[i]);
				int spanEnd = text.getSpanEnd(spans[i]);
				if (spanStart == spanEnd) {
					text.removeSpan(spans[i]);
					continue;
				}

				Log.i("MarkersActivity", "[adjustSelectionFeature]["
						+ kind.getSimpleName() + "] i = " + i
						+ ", spanStart = " + spanStart + ", spanEnd = "
						+ spanEnd);

				// The span ends at the selection end or exactly after the inserted run. It keeps
				// [spanStart, seletionStart) and gives the new run obj.
				if (spanEnd == selectionEnd
						|| spanEnd == seletionStart + startDelta) {
					text.removeSpan(spans[i]);
					if (kind.equals(TypefaceSpan.class)) {
						if (spanStart != seletionStart) {
							text.setSpan(new TypefaceSpan(
									((TypefaceSpan) spans[i]).getFamily()),
									spanStart, seletionStart,
									Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
						}
						text.setSpan(new TypefaceSpan((String) obj),
								seletionStart, seletionStart + startDelta,
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					} else if (kind.equals(AbsoluteSizeSpan.class)) {
						if (spanStart != seletionStart) {
							text.setSpan(
									new AbsoluteSizeSpan(
											((AbsoluteSizeSpan) spans[i])
													.getSize(), true),
									spanStart, seletionStart,
									Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
						}
						text.setSpan(new AbsoluteSizeSpan((Integer) obj, true),
								seletionStart, seletionStart + startDelta,
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					} else if (kind.equals(ForegroundColorSpan.class)) {
						if (spanStart != seletionStart) {
							text.setSpan(
									new ForegroundColorSpan(
											((ForegroundColorSpan) spans[i])
													.getForegroundColor()),
									spanStart, seletionStart,
									Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
						}
						text.setSpan(new ForegroundColorSpan((Integer)obj),
								seletionStart, seletionStart + startDelta,
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					}
				} else if (spanStart <= seletionStart && spanEnd > selectionEnd) {
					text.removeSpan(spans[i]);
					if (kind.equals(TypefaceSpan.class)) {
						text.setSpan(new TypefaceSpan(
								((TypefaceSpan) spans[i]).getFamily()),
								spanStart, seletionStart,
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
						text.setSpan(new TypefaceSpan((String) obj),
								seletionStart, seletionStart + startDelta,
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
						if (seletionStart + startDelta != spanEnd) {
							text.setSpan(new TypefaceSpan(
									((TypefaceSpan) spans[i]).getFamily()),
									seletionStart + startDelta, spanEnd,
									Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
						}
					} else if (kind.equals(AbsoluteSizeSpan.class)) {
						text.setSpan(
								new AbsoluteSizeSpan(
										((AbsoluteSizeSpan) spans[i]).getSize(),
										true), spanStart, seletionStart,
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
						text.setSpan(new AbsoluteSizeSpan((Integer) obj, true),
								seletionStart, seletionStart + startDelta,
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
						if (seletionStart + startDelta != spanEnd) {
							text.setSpan(new AbsoluteSizeSpan(
									((AbsoluteSizeSpan) spans[i]).getSize(), true),
									seletionStart + startDelta, spanEnd,
									Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
						}
					} else if (kind.equals(ForegroundColorSpan.class)) {
						text.setSpan(
								new ForegroundColorSpan(
										((ForegroundColorSpan) spans[i])
												.getForegroundColor()),
								spanStart, seletionStart,
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
						text.setSpan(new ForegroundColorSpan((Integer) obj),
								seletionStart, seletionStart + startDelta,
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
						if (seletionStart + startDelta != spanEnd) {
							text.setSpan(
									new ForegroundColorSpan(
											((ForegroundColorSpan) spans[i])
													.getForegroundColor()),
									seletionStart + startDelta, spanEnd,
									Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
						}
					}
				}
			}
			// No existing span means the inserted run gets its own span, but only while
			// seletionStart+startDelta is inside the text. Otherwise setSpan would throw.
			if (spans.length == 0
					&& seletionStart + startDelta <= text.length()) {
				if (kind.equals(TypefaceSpan.class)) {
					text.setSpan(new TypefaceSpan((String) obj),
							seletionStart, seletionStart + startDelta,
							Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				} else if (kind.equals(AbsoluteSizeSpan.class)) {
					text.setSpan(new AbsoluteSizeSpan((Integer) obj, true),
							seletionStart, seletionStart + startDelta,
							Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				} else if (kind.equals(ForegroundColorSpan.class)) {
					text.setSpan(new ForegroundColorSpan((Integer) obj),
							seletionStart, seletionStart + startDelta,
							Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Applies obj to [seletionStart, selectionEnd). Every overlapping span is removed, and its
	 * parts outside the selection are rebuilt with the old value. For example, a span 2..10 with
	 * selection 4..6 leaves 2..4 and 6..10 old, and 4..6 takes obj.
	 */
	public static void adjustSelectionFeature(Editable text, int seletionStart,
			int selectionEnd, Object obj, Class<?> kind) {
		Object[] spans = text.getSpans(seletionStart, selectionEnd, kind);
		try {
			int count = 0;
			for (int i = spans.length - 1; i >= 0; i--) {
				int spanStart = text.getSpanStart(spans[i]);
				int spanEnd = text.getSpanEnd(spans[i]);
				text.removeSpan(spans[i]);
				if (spanStart == spanEnd) {
					continue;
				}

				Log.i("MarkersActivity", "[adjustSelectionFeature]["
						+ kind.getSimpleName() + "] i = " + i
						+ ", spanStart = " + spanStart + ", spanEnd = "
						+ spanEnd);
				if (spanStart < seletionStart && spanEnd <= selectionEnd) {
					if (kind.equals(TypefaceSpan.class)) {
						text.setSpan(new TypefaceSpan(
								((TypefaceSpan) spans[i]).getFamily()),
								spanStart, seletionStart,
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					} else if (kind.equals(AbsoluteSizeSpan.class)) {
						text.setSpan(
								new AbsoluteSizeSpan(
										((AbsoluteSizeSpan) spans[i]).getSize(),
										true), spanStart, seletionStart,
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					} else if (kind.equals(ForegroundColorSpan.class)) {
						text.setSpan(
								new ForegroundColorSpan(
										((ForegroundColorSpan) spans[i])
												.getForegroundColor()),
								spanStart, seletionStart,
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					}
				} else if (spanStart < seletionStart && spanEnd > selectionEnd) {
					if (kind.equals(TypefaceSpan.class)) {
						text.setSpan(new TypefaceSpan(
								((TypefaceSpan) spans[i]).getFamily()),
								spanStart, seletionStart,
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
						text.setSpan(new TypefaceSpan(
								((TypefaceSpan) spans[i]).getFamily()),
								selectionEnd, spanEnd,
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					} else if (kind.equals(AbsoluteSizeSpan.class)) {
						text.setSpan(
								new AbsoluteSizeSpan(
										((AbsoluteSizeSpan) spans[i]).getSize(),
										true), spanStart, seletionStart,
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
						text.setSpan(new AbsoluteSizeSpan(
								((AbsoluteSizeSpan) spans[i]).getSize(), true),
								selectionEnd, spanEnd,
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					} else if (kind.equals(ForegroundColorSpan.class)) {
						text.setSpan(
								new ForegroundColorSpan(
										((ForegroundColorSpan) spans[i])
												.getForegroundColor()),
								spanStart, seletionStart,
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
						text.setSpan(
								new ForegroundColorSpan(
										((ForegroundColorSpan) spans[i])
												.getForegroundColor()),
								selectionEnd, spanEnd,
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					}
				} else if (spanEnd > selectionEnd && spanStart >= seletionStart) {
					if (kind.equals(TypefaceSpan.class)) {
						text.setSpan(new TypefaceSpan(
								((TypefaceSpan) spans[i]).getFamily()),
								selectionEnd, spanEnd,
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					} else if (kind.equals(AbsoluteSizeSpan.class)) {
						text.setSpan(
								new AbsoluteSizeSpan(
										((AbsoluteSizeSpan) spans[i]).getSize(),
										true), selectionEnd, spanEnd,
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					} else if (kind.equals(ForegroundColorSpan.class)) {
						text.setSpan(
								new ForegroundColorSpan(
										((ForegroundColorSpan) spans[i])
												.getForegroundColor()),
								selectionEnd, spanEnd,
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					}
				}
				++count;
			}
			// The new value goes on only if at least one span of this kind was found, including
			// zero-length ones. A selection with no such span gets no styling here.
			if (count > 0) {
				if (kind.equals(TypefaceSpan.class)) {
					text.setSpan(new TypefaceSpan((String) obj), seletionStart,
							selectionEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				} else if (kind.equals(AbsoluteSizeSpan.class)) {
					text.setSpan(new AbsoluteSizeSpan((Integer) obj, true),
							seletionStart, selectionEnd,
							Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				} else if (kind.equals(ForegroundColorSpan.class)) {
					text.setSpan(new ForegroundColorSpan((Integer) obj),
							seletionStart, selectionEnd,
							Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * For StyleSpan, only spans whose style equals style are touched. A span ending at the
	 * selection is trimmed to end at seletionStart, which turns the style off for the run just
	 * typed. A covering span is split around [seletionStart, seletionStart+startDelta).
	 */
	public static void adjustSelectionStyle(Editable text, int seletionStart,
			int selectionEnd, int startDelta, Class<?> kind, int style) {
		Object[] spans = text.getSpans(seletionStart, selectionEnd, kind);

		for (int i = spans.length - 1; i >= 0; i--) {
			if (!(kind.equals(StyleSpan.class) && ((StyleSpan) spans[i])
					.getStyle() != style)) {
				int spanStart = text.getSpanStart(spans[i]);
				int spanEnd = text.getSpanEnd(spans[i]);
				Log.i("MarkersActivity", "[adjustSelectionStyle]["
						+ kind.getSimpleName() + "] i = " + i
						+ ", spanStart = " + spanStart + ", spanEnd = "
						+ spanEnd);
				text.removeSpan(spans[i]);
				if (spanStart == spanEnd) {
					continue;
				}

				if (spanEnd == selectionEnd || spanEnd == selectionEnd
						+ startDelta) {
					if (kind.equals(StyleSpan.class)) {
						text.setSpan(new StyleSpan(style), spanStart,
								seletionStart, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					} else if (kind.equals(UnderlineSpan.class)) {
						text.setSpan(new UnderlineSpan(), spanStart,
								seletionStart, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					}
				} else if (spanStart < seletionStart && spanEnd > selectionEnd) {

					if (kind.equals(StyleSpan.class)) {
						text.setSpan(new StyleSpan(style), spanStart,
								seletionStart, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
						text.setSpan(new StyleSpan(style), seletionStart
								+ startDelta, spanEnd,
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					} else if (kind.equals(UnderlineSpan.class)) {
						text.setSpan(new UnderlineSpan(), spanStart,
								seletionStart, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
						text.setSpan(new UnderlineSpan(), seletionStart
								+ startDelta, spanEnd,
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					}
				}

			}
		}
	}

	/**
	 * Removes style from [seletionStart, selectionEnd) and keeps the parts of each matching span
	 * that lie outside it. A span entirely inside the selection is dropped without replacement.
	 */
	public static void adjustSelectionStyle(Editable text, int seletionStart,
			int selectionEnd, Class<?> kind, int style) {
		Object[] spans = text.getSpans(seletionStart, selectionEnd, kind);

		for (int i = spans.length - 1; i >= 0; i--) {
			if (!(kind.equals(StyleSpan.class) && ((StyleSpan) spans[i])
					.getStyle() != style)) {
				int spanStart = text.getSpanStart(spans[i]);
				int spanEnd = text.getSpanEnd(spans[i]);
				Log.i("MarkersActivity", "[adjustSelectionStyle]["
						+ kind.getSimpleName() + "] i = " + i
						+ ", spanStart = " + spanStart + ", spanEnd = "
						+ spanEnd);
				text.removeSpan(spans[i]);

				if (spanStart < seletionStart && spanEnd <= selectionEnd) {
					if (kind.equals(StyleSpan.class)) {
						text.setSpan(new StyleSpan(style), spanStart,
								seletionStart, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					} else if (kind.equals(UnderlineSpan.class)) {
						text.setSpan(new UnderlineSpan(), spanStart,
								seletionStart, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					}
				} else if (spanStart < seletionStart && spanEnd > selectionEnd) {
					if (kind.equals(StyleSpan.class)) {
						text.setSpan(new StyleSpan(style), spanStart,
								seletionStart, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
						text.setSpan(new StyleSpan(style), selectionEnd,
								spanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					} else if (kind.equals(UnderlineSpan.class)) {
						text.setSpan(new UnderlineSpan(), spanStart,
								seletionStart, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
						text.setSpan(new UnderlineSpan(), selectionEnd,
								spanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					}
				} else if (spanEnd > selectionEnd && spanStart >= seletionStart) {
					if (kind.equals(StyleSpan.class)) {
						text.setSpan(new StyleSpan(style), selectionEnd,
								spanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					} else if (kind.equals(UnderlineSpan.class)) {
						text.setSpan(new UnderlineSpan(), selectionEnd,
								spanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					}
				}
			}
		}
	}

	/**
	 * True when a non-empty span of kind overlaps the range, with a caret at a span's start not
	 * counting. Zero-length spans met are removed as a side effect.
	 */
	public static boolean isSelectionFeature(Editable text, int selectionStart,
			int selectionEnd, Class<?> kind) {
		boolean ret = false;

		Object[] spans = text.getSpans(selectionStart, selectionEnd, kind);

		for (int i = spans.length - 1; i >= 0; i--) {
			int spanStart = text.getSpanStart(spans[i]);
			int spanEnd = text.getSpanEnd(spans[i]);
			Log.i("MarkersActivity", "isSelectionFeature: i = " + i
					+ ", spanStart = " + spanStart + ", spanEnd = " + spanEnd
					+ ", kine = " + kind);

			if (spanStart == spanEnd) {
				text.removeSpan(spans[i]);
				continue;
			} else if (!(spanStart == selectionStart
					&& selectionStart == selectionEnd)) {
				ret = true;
				break;
			}
		}

		return ret;
	}

	/**
	 * Like isSelectionFeature, but limited to StyleSpans whose style equals style.
	 */
	public static boolean isSelectionStyle(Editable text, int selectionStart,
			int selectionEnd, int style) {
		boolean ret = false;
		StyleSpan[] boldSpans = text.getSpans(selectionStart, selectionEnd,
				StyleSpan.class);
		for (int i = boldSpans.length - 1; i >= 0; i--) {
			if (boldSpans[i].getStyle() == style) {

				int spanStart = text.getSpanStart(boldSpans[i]);
				int spanEnd = text.getSpanEnd(boldSpans[i]);
				Log.i("MarkersActivity", "isSelectionStyle: i = " + i
						+ ", spanStart = " + spanStart + ", spanEnd = "
						+ spanEnd);

				if (spanStart == spanEnd) {
					text.removeSpan(boldSpans[i]);
					continue;
				} else if (!(spanStart == selectionStart
						&& selectionStart == selectionEnd)) {
					ret = true;
					break;
				}
			}

		}
		return ret;
	}
	
	/**
	 * Converts the marked-up text of an EditText to HTML.
	 * 
	 * @param editText
	 *            an EditText handle
	 */
	public static String getHtml(EditText editText) {
		String str = editText.getText().toString();
		
		int styp = 0;
		// Counts trailing newlines in the plain text before conversion: 0, 1, or 2 when it ends
		// with "\n\n" or more. ExHtml output loses this, so it is applied again after conversion.
		if (styp == 0 && str.length() > 0 && str.charAt(str.length() - 1) == '\n')
			styp = 1;
		if (styp == 1 && str.length() > 1 && str.charAt(str.length() - 2) == '\n')
			styp = 2;

		// Each "<br></p>" becomes "<br><br><br></p>" before the trailing-newline fix below is
		// applied.
		str = ExHtml.toHtml(editText.getText()).replaceAll("<br></p>","<br><br><br></p>");

		// Store user's setting about whether tailing '\n' is
		// ommitted.
		switch (styp) {

			// Two trailing newlines add a '\n' to the HTML, and setHtml reads that back.
			case 2: {
				str = str + "\n";
				break;
			}
			// No trailing newline removes a final '\n' from the HTML, so setHtml sees styp 0 and
			// trims the last two characters it rebuilds.
			case 0:
				if (str.length() > 1 && str.charAt(str.length() - 1) == '\n')
					str = str.substring(0, str.length() - 1);
				break;
			default:
				break;
		}

		return str;
	}

	/**
	 * Converts HTML to the marked-up text of an EditText.
	 * 
	 * @param str
	 *            a given HTML string.
	 */
	public static void setHtml(EditText editText, String str) {
		// The cast requires ExHtml.fromHtml to return a SpannableStringBuilder; any other Spanned
		// type throws ClassCastException here.
		SpannableStringBuilder ssbTmp = (SpannableStringBuilder) ExHtml
				.fromHtml(str);
		editText.setText(ssbTmp);
		
		// Reads back the editor's own buffer, since setText may store its own copy. Spans are then
		// rebuilt on that buffer rather than on ssbTmp.
		SpannableStringBuilder spanStr = (SpannableStringBuilder)(editText.getText());
		Log.i("MarkersActivity", "setHtml: spanStr.length() = " + spanStr.length());
		// Strips every character style the editor attached, so the loop below is the only source
		// of styling. Any span type not handled there is dropped.
		CharacterStyle[] cs = spanStr.getSpans(0, editText.length(), CharacterStyle.class);
		for (int i = cs.length - 1; i >= 0; i--) {
			spanStr.removeSpan(cs[i]);
		}
		
		// Each span is recreated as SPAN_EXCLUSIVE_INCLUSIVE so text typed at its end takes on its
		// style. AbsoluteSizeSpan is recreated in dip units (true).
		cs = ssbTmp.getSpans(0, ssbTmp.length(), CharacterStyle.class);
		for (int i = 0; i < cs.length; ++i) {
			int s = ssbTmp.getSpanStart(cs[i]);
			int e = ssbTmp.getSpanEnd(cs[i]);
			if (cs[i] instanceof TypefaceSpan) 
				spanStr.setSpan(new TypefaceSpan(((TypefaceSpan)cs[i]).getFamily()), s, e, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			else if (cs[i] instanceof AbsoluteSizeSpan)
				spanStr.setSpan(new AbsoluteSizeSpan(((AbsoluteSizeSpan)cs[i]).getSize(), true), s, e, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			else if (cs[i] instanceof ForegroundColorSpan) {
				spanStr.setSpan(new ForegroundColorSpan(((ForegroundColorSpan)cs[i]).getForegroundColor()), s, e, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			else if (cs[i] instanceof StyleSpan)
				spanStr.setSpan(new StyleSpan(((StyleSpan)cs[i]).getStyle()), s, e, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			else if (cs[i] instanceof UnderlineSpan)
				spanStr.setSpan(new UnderlineSpan(), s, e, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		}

		// Store user's setting about whether tailing '\n' is
		// ommitted.
		int styp = 0;
		if (styp == 0 && str.length() > 0 && str.charAt(str.length() - 1) == '\n')
			styp = 1;
		if (styp == 1 && str.length() > 1 && str.charAt(str.length() - 2) == '\n')
			styp = 2;
		// Number of trailing '\n' in the input HTML: 0, 1, or 2 when it ends with two or more.
		// Zero trims the last two characters of the rebuilt text and one trims the last character;
		// two keeps the text as it is.
		switch (styp) {
			case 0: {
				if (spanStr.length() >= 2)
					spanStr.delete(spanStr.length() - 2, spanStr.length());
				break;
			}
			case 1: {
				spanStr.delete(spanStr.length() - 1, spanStr.length());
				break;
			}
		}
	}

	/**
	 * The slate is detached from its parent so the next instance can add it to its own layout; a
	 * view cannot have two parents.
	 */
	@Override
	public Object onRetainNonConfigurationInstance() {
		// Detach the slate from its parent before handing it over.
		ViewGroup parent = (ViewGroup) mSlate.getParent();
		parent.removeView(mSlate);
		return mSlate;
	}

	protected void showPlayPauseIcon() {
		titlebar_play_pause.setVisibility(View.VISIBLE);
		titlebar_play_pause_state.setVisibility(View.VISIBLE);

		// The state icon is set visible above and then hidden again unless double_rva_version is
		// at least 2.2.
		if (CommTask.double_rva_version >= 2.2)
			titlebar_play_pause_state.setVisibility(View.VISIBLE);
		else
			titlebar_play_pause_state.setVisibility(View.INVISIBLE);

	}

    /* QR code */
    public interface ViewFunc {
        public void apply(View v);
    }

	/**
	 * Applies f to leaf views only, recursing depth-first; ViewGroups themselves are never passed
	 * to f.
	 */
	public static void descend(ViewGroup viewGroup, ViewFunc f) {
		for (int i = 0; i < viewGroup.getChildCount(); ++i) {
			View v = viewGroup.getChildAt(i);
			if (v instanceof ViewGroup) {
				descend((ViewGroup) v, f);
			} else {
				f.apply(v);
			}
		}
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		Window win = getWindow();

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		// Copies the current window attributes so that only the pixel format changes. The title,
		// overlay and fullscreen features are requested next, before setContentView, because
		// Android requires window features to be set before content is added.
		lp.copyFrom(win.getAttributes());
		lp.format = PixelFormat.RGBA_8888;

		win.setAttributes(lp);
		win.requestFeature(Window.FEATURE_NO_TITLE);
		win.requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		win.requestFeature(Window.FEATURE_ACTION_MODE_OVERLAY);

		win.setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		myIpDB = new IpDB(this);
		myIpCursor = myIpDB.select();
		
		setContentView(R.layout.note_main);

		connectHandler = new Handler();

		if(NovoPresenterActivity.isConnected)
		{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		Log.i("MarkersActivity", "#############marker oncreate register");
		
		// check wifi status
		detectWifi();
		IntentFilter mScreenOnOffFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		mScreenOnOffFilter.addAction("android.intent.action.SCREEN_OFF");
		screenReceiver = new ScreenReceiver();
		registerReceiver(screenReceiver, mScreenOnOffFilter);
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

		Uri uri = getIntent().getData();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			file_path = bundle.getString("file_path");
		}
		else {
			if (uri != null) { // view file
				file_path = NovoConstant.getUriPath(this, uri);
			}
			else if (airnoteBitmap != null) {
				// An empty path, not null, marks airnote mode: the activity continues and shows
				// the static bitmap instead of reading a file.
				file_path = "";
			}
		}
		Log.i("MarkersActivity", "file_path:" + file_path);

		 // A null path means there was no extras bundle, no data URI and no airnote bitmap, so
		 // there is nothing to open and the activity closes before any views are built.
		 if (file_path == null) {
				Log.i("MarkersActivity", "finish 2");
				finish();
		}
		else {

			mProgressDialog = ProgressDialog.show(this, null,
					getResources().getString(R.string.loading));
			

			// wait until pending writes of this file have finished
			while (airnoteBitmap == null && (PageLayout.saveFileAsyncName.equals(file_path) || PageLayout.writeLayersAsyncCount > 0)) {
				Log.i("MarkersActivity", "onCreate is waiting: saveFileAsyncName = " + file_path + ", writeLayersAsyncCount = " + PageLayout.writeLayersAsyncCount);
				SystemClock.sleep(500);
			}	

			// The read and convert counters are reset here because a new document starts with no
			// reads in flight; the write counter is left alone, as the loop above has just waited
			// for it to reach zero.
			PageLayout.readThumbnailAsyncCount = 0;
			PageLayout.readLayersAsyncCount = 0;
			PageLayout.convertFileAsyncCount = 0;

			mPenStyle = 0;
			mPenSize = 2.3f;
			mPenColor = PenSettingLayout.COLORS[9];

			mHighlightStyle = 0;
			mHighlightSize = 2.3f;
			mHighlightColor = PenSettingLayout.COLORS[5];

			mEraseSize = 18.4f;

			mTapFamily = "sans";
			mTapSize = 26;
			mTapColor = PenSettingLayout.COLORS[14];
			mTapBold = false;
			mTapItalic = false;
			mTapUnderline = false;

			ExImageView BGLayer = new ExImageView(this, NOTE_WIDTH, NOTE_HEIGHT);
			BGLayer.setId(R.raw.amiri_regular);
			BGLayer.setScaleType(ImageView.ScaleType.MATRIX);

			final PictureLayout picLayer = new PictureLayout(this);
			picLayer.setId(R.raw.arimo);

			final ExEditText tapLayer = new ExEditText(this) {
				@Override
				protected void onSelectionChanged(int selStart, int selEnd) {
					if (mMainLayout != null) {
						// The text-setting buttons live two parents above the main layout, so they
						// are looked up from there. Each button's selected state and the matching
						// mTap flag are set together, so typing that follows picks up the style at
						// the caret.
						ViewGroup owner = (ViewGroup) mMainLayout.getParent().getParent();

						owner.findViewById(R.id.note_text_setting_bold).setSelected(
								mTapBold = isSelectionStyle(getText(), selStart, selEnd,
										Typeface.BOLD));

						owner.findViewById(R.id.note_text_setting_italic).setSelected(
								mTapItalic = isSelectionStyle(getText(), selStart, selEnd,
										Typeface.ITALIC));

						owner.findViewById(R.id.note_text_setting_underline).setSelected(
								mTapUnderline = isSelectionFeature(getText(), selStart, selEnd,
										UnderlineSpan.class));
					}
				}
			};
			tapLayer.setId(R.raw.arimob);
			tapLayer.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
			tapLayer.setBackgroundColor(0);
			tapLayer.setGravity(Gravity.TOP | Gravity.LEFT);
			tapLayer.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE
					| InputType.TYPE_TEXT_FLAG_MULTI_LINE
					| InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			tapLayer.setTypeface(Typeface.create(mTapFamily, Typeface.NORMAL));
			tapLayer.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mTapSize);
			tapLayer.addTextChangedListener(new TextWatcher() {
				Editable editable;
				int selStart;
				int selEnd;
				int count;
				boolean selBold;
				boolean selItalic;
				boolean selUnderline;

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					this.editable = tapLayer.getText();
					this.selStart = start;
					this.selEnd = tapLayer.getSelectionEnd();
					this.count = count;

					bNeedSaved = true;
					if (count == 0) {
						return;
					}
					try {
						selBold = isSelectionStyle(editable, selStart, selEnd, Typeface.BOLD);
						selItalic = isSelectionStyle(editable, selStart, selEnd, Typeface.ITALIC);
						selUnderline = isSelectionFeature(editable, selStart, selEnd,
								UnderlineSpan.class);
						Log.i("MarkersActivity", "[onTextChanged] selStart = " + selStart + ", selEnd = " + selEnd);
						// With underline switched off, an underline span that covers exactly the
						// just-inserted range is removed. This stops an inclusive span from
						// spreading onto new text.
						if (!mTapUnderline) {
							UnderlineSpan spans[] = editable.getSpans(selStart, selEnd,
									UnderlineSpan.class);
							if (spans.length > 0
									&& editable.getSpanStart(spans[spans.length - 1]) == start
									&& editable.getSpanEnd(spans[spans.length - 1]) == start + count) {
								Log.i("MarkersActivity", "[onTextChanged][underline] removeSpan: spanStart = " 
										+ editable.getSpanStart(spans[spans.length - 1]) + ", spanEnd = " 
										+ editable.getSpanEnd(spans[spans.length - 1]));
								editable.removeSpan(spans[spans.length - 1]);
							}
						}
						selUnderline = isSelectionFeature(editable, selStart, selEnd,UnderlineSpan.class);
						if (!mTapFamily
								.equals((String) getSelectionFeature(editable, selStart, selEnd,
										TypefaceSpan.class))
								&& count > 0) {
							adjustSelectionFeature(editable, selStart, selEnd, count, mTapFamily,
									TypefaceSpan.class);
						}
						// The cast and compare assume getSelectionFeature returns a non-null
						// Integer for size spans. Any exception is caught below and only printed,
						// so the styling of that edit can be left partly applied.
						if (mTapSize != (Integer) getSelectionFeature(editable, selStart, selEnd,
								AbsoluteSizeSpan.class)
								&& count > 0) {
							adjustSelectionFeature(editable, selStart, selEnd, count,
									Integer.valueOf(mTapSize), AbsoluteSizeSpan.class);
						}
						if (mTapColor != (Integer) getSelectionFeature(editable, selStart,
								selEnd, ForegroundColorSpan.class)
								&& count > 0) {
							adjustSelectionFeature(editable, selStart, selEnd, count,
									Integer.valueOf(mTapColor), ForegroundColorSpan.class);
						}
						if (mTapBold != selBold && count > 0) {
							if (mTapBold)
							{
								// The length check keeps setSpan in range. The span is
								// EXCLUSIVE_INCLUSIVE, so text typed right after it keeps growing
								// the same span.
								if ((selStart + count)<= editable.length())
									editable.setSpan(new StyleSpan(Typeface.BOLD), selStart, selStart + count,
										Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
							}
							else
								adjustSelectionStyle(editable, selStart, selEnd, count,
										StyleSpan.class, Typeface.BOLD);
						}
						if (mTapItalic != selItalic && count > 0) {
							if (mTapItalic) {
								if ((selStart + count)<= editable.length())
									editable.setSpan(new StyleSpan(Typeface.ITALIC), selStart,
										selStart + count, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
							}
							else 
								adjustSelectionStyle(editable, selStart, selEnd, count,
										StyleSpan.class, Typeface.ITALIC);
						}
						if (mTapUnderline != selUnderline && count > 0) {
							if (mTapUnderline) {
								if ((selStart + count)<= editable.length())
								{
									editable.setSpan(new UnderlineSpan(), selStart, selStart + count,
										Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
								}
							} else {
								adjustSelectionStyle(editable, selStart, selEnd, count, UnderlineSpan.class, Typeface.NORMAL);
							}
						}

						if (count == 0) {
							CharacterStyle spans[] = editable.getSpans(tapLayer.getSelectionStart(),
									tapLayer.getSelectionStart(), CharacterStyle.class);
							for (int i = spans.length - 1; i >= 0; i--) {
								if (editable.getSpanStart(spans[i]) == editable
										.getSpanEnd(spans[i])) {
									editable.removeSpan(spans[i]);
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					} 
				}

				@Override
				public void afterTextChanged(Editable s) {
					updateRemoteViewer();

					setSkipUpdateRVA(false);
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					setSkipUpdateRVA(true);
				}
			});

			tapLayer.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
				@Override
				public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
					return true;
				}
				
				@Override
				public boolean onCreateActionMode(ActionMode mode, Menu menu) {
					return true;
				}
				
				@Override
				public void onDestroyActionMode(ActionMode mode) {
				}
				
				@Override
				public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
					switch (item.getItemId()) {
					// Pastes the first clip item as plain text over the selection, so clipboard
					// formatting never enters the styled text. It returns false when the clipboard
					// is empty, so the system then handles the action.
					case android.R.id.paste:
						ClipboardManager aClipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
					    if (aClipboardManager.hasPrimaryClip()) {
							tapLayer.getText().replace(tapLayer.getSelectionStart(), tapLayer.getSelectionEnd(),
									aClipboardManager.getPrimaryClip().getItemAt(0).coerceToText(tapLayer.getContext()).toString());
							return true;
					    }
					}
					return false;
				}
			});

			EditText thumbnailTap = new EditText(this);
			thumbnailTap.setId(R.raw.auth_request);
			thumbnailTap.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
			thumbnailTap.setBackgroundColor(0);
			thumbnailTap.setGravity(Gravity.TOP | Gravity.LEFT);
			thumbnailTap.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE
					| InputType.TYPE_TEXT_FLAG_MULTI_LINE
					| InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			thumbnailTap.setTypeface(Typeface.create(mTapFamily, Typeface.NORMAL));
			thumbnailTap.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mTapSize);
			thumbnailTap.setVisibility(View.INVISIBLE);

			mSlate = new Slate(this);
			mSlate.setId(R.raw.arimobi);

			mZoomView = new ZoomTouchView(this);
			mZoomView.setId(R.raw.arimoi);
			mZoomView.setSlate(mSlate);
			mZoomView.setEnabled(false);

			if (hasAnimations())
				mZoomView.setAlpha(0f);

			mModalLayout = (MarkersModalLayout) findViewById(R.id.note_modal);
			mMainLayout = (MarkersMainLayout) findViewById(R.id.note_main);

			// The order of addView sets the z-order: the hidden thumbnail text sits at the bottom,
			// then background, pictures, typed text, ink, and the zoom overlay on top.
			mMainLayout.addView(thumbnailTap);
			mMainLayout.addView(BGLayer);
			mMainLayout.addView(picLayer);
			mMainLayout.addView(tapLayer);
			mMainLayout.addView(mSlate);
			mMainLayout.addView(mZoomView);

			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

			// A blank full-size bitmap is handed to the slate and then recycled right away. This
			// relies on loadBitmap having copied its pixels.
			Bitmap slateBitmap = Bitmap.createBitmap(NOTE_WIDTH, NOTE_HEIGHT,
					Bitmap.Config.ARGB_8888);
			mSlate.loadBitmap(slateBitmap);
			slateBitmap.recycle();

			final View btnUndo = findViewById(R.id.note_toolbar_undo);
			final View btnRedo = findViewById(R.id.note_toolbar_redo);
			final View btnPicture = findViewById(R.id.note_toolbar_picture);
			final View btnTap = findViewById(R.id.note_toolbar_tap);
			final View btnPen = findViewById(R.id.note_toolbar_pen);
			final View btnHighlight = findViewById(R.id.note_toolbar_highlight);
			final View btnErase = findViewById(R.id.note_toolbar_erase);
			final View btnClean = findViewById(R.id.note_toolbar_clear);
			final View btnTouch = findViewById(R.id.note_toolbar_touch);
			final View btnExport = findViewById(R.id.note_toolbar_export);
			final View btnRefresh = findViewById(R.id.note_toolbar_refresh);
			final View btnPagePrev = findViewById(R.id.note_toolbar_page_prev);
			final View btnPageNum = findViewById(R.id.note_toolbar_page_num);
			final View btnPageOpen = findViewById(R.id.note_toolbar_page_open);
			final View btnPageNext = findViewById(R.id.note_toolbar_page_next);

			final TextView btnTextFamily = (TextView) findViewById(R.id.note_text_setting_family);
			final TextView btnTextSize = (TextView) findViewById(R.id.note_text_setting_size);
			final View btnTextColor = findViewById(R.id.note_text_setting_color);
			final View btnTextBold = findViewById(R.id.note_text_setting_bold);
			final View btnTextItalic = findViewById(R.id.note_text_setting_italic);
			final View btnTextUnderline = findViewById(R.id.note_text_setting_underline);

			btnUndo.setOnClickListener(onToolbarClickListener);
			btnRedo.setOnClickListener(onToolbarClickListener);
			btnPicture.setOnClickListener(onToolbarClickListener);
			btnTap.setOnClickListener(onToolbarClickListener);
			btnPen.setOnClickListener(onToolbarClickListener);
			btnHighlight.setOnClickListener(onToolbarClickListener);
			btnErase.setOnClickListener(onToolbarClickListener);
			btnClean.setOnClickListener(onToolbarClickListener);
			btnTouch.setOnClickListener(onToolbarClickListener);
			btnExport.setOnClickListener(onToolbarClickListener);
			btnRefresh.setOnClickListener(onToolbarClickListener);
			btnPagePrev.setOnClickListener(onToolbarClickListener);
			btnPageNum.setOnClickListener(onToolbarClickListener);
			btnPageOpen.setOnClickListener(onToolbarClickListener);
			btnPageNext.setOnClickListener(onToolbarClickListener);

			btnTap.setOnLongClickListener(onToolbarLongClickListener);
			btnPen.setOnLongClickListener(onToolbarLongClickListener);
			btnHighlight.setOnLongClickListener(onToolbarLongClickListener);
			btnErase.setOnLongClickListener(onToolbarLongClickListener);
			btnTouch.setOnLongClickListener(onToolbarLongClickListener);

			btnTextFamily.setOnClickListener(onTextSettingClickListener);
			btnTextSize.setOnClickListener(onTextSettingClickListener);
			btnTextColor.setOnClickListener(onTextSettingClickListener);
			btnTextBold.setOnClickListener(onTextSettingClickListener);
			btnTextItalic.setOnClickListener(onTextSettingClickListener);
			btnTextUnderline.setOnClickListener(onTextSettingClickListener);

			btnTextFamily.setText(mTapFamily);
			btnTextSize.setText(String.valueOf(mTapSize));
			btnTextColor.setBackgroundColor(mTapColor);

			final View toolbarMenu = findViewById(R.id.note_toolbar_menu);
			final TextView toolbarPath = (TextView) findViewById(R.id.note_toolbar_path);
			final View toolbarPanel = findViewById(R.id.note_toolbar_panel);

			ViewGroup.LayoutParams layoutParams = toolbarPath.getLayoutParams();
			// The panel is measured first, so the path takes half the width the panel leaves.
			toolbarPanel.measure(0, 0);
			layoutParams.width = (NOTE_WIDTH - toolbarPanel.getMeasuredWidth()) / 2;
			toolbarPath.setLayoutParams(layoutParams);

			if (airnoteBitmap != null) {
				picLayer.setVisibility(View.GONE);
				tapLayer.setVisibility(View.GONE);
				mZoomView.setVisibility(View.GONE);

				btnPicture.setVisibility(View.GONE);
				btnTap.setVisibility(View.GONE);
				btnTouch.setVisibility(View.GONE);
				btnExport.setVisibility(View.GONE);
				btnRefresh.setVisibility(View.VISIBLE);
				findViewById(R.id.note_toolbar_page).setVisibility(View.INVISIBLE);

				toolbarMenu.setVisibility(View.VISIBLE);
				toolbarMenu.setOnClickListener(onToolbarClickListener);

				toolbarPath.setOnClickListener(onToolbarClickListener);
			}

			bNeedSaved = false;

			new LoadFileAsyncTask().execute(file_path);

			mMediaScannerConnection = new MediaScannerConnection(this, mMediaScannerClient);

			// Saved state is restored only after the file load has started, so restored values
			// apply over the defaults set above.
			if (icicle != null) {
				onRestoreInstanceState(icicle);
			}

			model = Build.MODEL;

			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);

			screenHeight = dm.heightPixels;
			screenWidth = dm.widthPixels;
			fullScreenHeight = dm.heightPixels;
			// Converts the density scale to dpi; for example, a density of 2.0 gives 320.
			densityDpi = (int)(dm.density * 160);
			Log.e("MarkersActivity","densityDpi:" + densityDpi);
			NovoPresenterActivity.bChangeWifi = false;
			initHandler();

			lockScreenLayout = new FrameLayout(this);
			FrameLayout.LayoutParams lock_params = new FrameLayout.LayoutParams(screenWidth, screenHeight, Gravity.CENTER);
			lockScreenLayout.setLayoutParams(lock_params);
			lockScreenLayout.setBackgroundResource(R.color.transparent_black);
			func_lock = new ImageView(this);
			func_lock.setAlpha(128);
			func_lock.setImageDrawable(getResources().getDrawable(R.drawable.func_lock));
			func_lock.setScaleType(ImageView.ScaleType.CENTER);
			
			lockScreenLayout.addView(func_lock, lock_params);
			lockScreenLayout.setVisibility(View.GONE);
			// An empty click listener makes the lock overlay consume taps, so the views underneath
			// it receive nothing while it is shown.
			lockScreenLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});

			initUI();
			// The shared communication task is redirected to this activity's handler only when one
			// exists. Message 1054 is sent either way.
			if(NovoPresenterActivity.m_commTask != null)
			{
				Log.i("MarkersActivity", "setHandler in markersactivity 1");
				NovoPresenterActivity.m_commTask.setHandler(m_msgHandler);
				getListOfIPAddress();
				checkConnection();
			}
			
			Message.obtain(m_msgHandler, 1054).sendToTarget();
		}
	}

    private void initCopyGroupDialog() {
        this.m_copy_group_dialog = new Dialog(this, R.style.share_note_style);
        // Feature 1 is Window.FEATURE_NO_TITLE. It must be requested before setContentView or the
        // call throws. Every dialog in this class follows the same order.
        this.m_copy_group_dialog.requestWindowFeature(1);
        this.m_copy_group_dialog.setContentView(R.layout.copy_group_dialog);
        ((Button) this.m_copy_group_dialog.findViewById(R.id.copy_group_ok))
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View arg0) {
                        MarkersActivity.this.m_copy_group_dialog.dismiss();
                    }
                });
    }

    /**
     * Assumes initCopyGroupDialog has already run; otherwise the field is null and this throws.
     */
    public void showCopyGroupDialog() {
        this.m_copy_group_dialog.show();
    }

    public void initPauseResumeStopMenu() {
        View menu_pause_stop_layout = getLayoutInflater().inflate(R.layout.menu_pause_stop_layout, null);
        this.stop_layout = (LinearLayout) menu_pause_stop_layout.findViewById(R.id.stop_layout);
        // -2 is WRAP_CONTENT in both directions, so the popup sizes itself to the menu layout.
        this.pause_resume_stop_window = new PopupWindow(menu_pause_stop_layout, -2, -2);
        this.pause_resume_stop_window.setOutsideTouchable(true);
        this.pause_resume_stop_window.setFocusable(true);
        // A background drawable must be set for outside touches and the back key to dismiss a
        // focusable PopupWindow on older platforms. A fully transparent color keeps the layout's
        // own look.
        this.pause_resume_stop_window.setBackgroundDrawable(new ColorDrawable(0));
        this.pause_resume_stop_window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // The title bar button is highlighted while the menu is open; clearing its background
            // here covers every way the popup can close, including outside touches.
            public void onDismiss() {
                MarkersActivity.this.titlebar_play_pause.setBackgroundDrawable(null);
            }
        });
        this.stop_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MarkersActivity.this.pause_resume_stop_window.dismiss();
                // Dismiss first so the popup's dismiss listener clears the title bar highlight
                // before the stop command goes out. Command code 56 and the user ID are passed to
                // the connection manager as they stand.
                NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.STOP_PRESENTATION, NovoPresenterActivity.m_commTask.getMyUserID());
                // 4 is View.INVISIBLE rather than GONE, so the state icon keeps its space and the
                // progress bar (0 is View.VISIBLE) swaps in without shifting the title bar layout.
                MarkersActivity.this.titlebar_play_pause_state.setVisibility(4);
                MarkersActivity.this.titlebar_progress.setVisibility(0);
                // The shared play/pause state is set to 62 here, before any reply arrives, so
                // other readers of play_pause_state see the new value at once.
                NovoPresenterActivity.play_pause_state = Common.CMD.CM_VIEWER_STOPPED;
                // The 5000 ms delay runs retain_play_pause_runnable later on this handler's
                // thread; stopping the popup again within that window posts a second, independent
                // run.
                MarkersActivity.this.changePlayPauseHandler.postDelayed(MarkersActivity.this.retain_play_pause_runnable, 5000);
            }
        });
    }

    private void initReachMaxUserDialog() {
        this.reach_max_user_dialog = new Dialog(this, R.style.share_note_style);
        this.reach_max_user_dialog.requestWindowFeature(1);
        this.reach_max_user_dialog.setContentView(R.layout.reach_max_user_dialog);
        // The message view is kept so callers can fill in the text each time before showing the
        // dialog.
        this.m_max_user_content_text = (TextView) this.reach_max_user_dialog.findViewById(R.id.max_user_content);
        ((Button) this.reach_max_user_dialog.findViewById(R.id.close_reach_max_user_dialog))
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        MarkersActivity.this.reach_max_user_dialog.dismiss();
                    }
                });
    }

    private void initNewVersionOnServerDialog() {
        this.new_version_on_server_dialog = new Dialog(this, R.style.share_note_style);
        this.new_version_on_server_dialog.requestWindowFeature(1);
        this.new_version_on_server_dialog.setContentView(R.layout.new_version_on_server_dialog);
        // The checkbox is wired before the dialog is first shown, so any toggle is persisted under
        // "isNeverRemind" in "CONNECTED_INFO".
        this.m_checkBox_never_remind_software_update = (CheckBox) this.new_version_on_server_dialog.findViewById(R.id.checkBox_remind);
        this.m_checkBox_never_remind_software_update.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Fires on every state change, not only when the dialog is closed, so the
                // preference tracks the box even if the user leaves by the close button.
                Log.i("MarkersActivity", "remind update isChecked:" + isChecked);
                MarkersActivity.this.saveCheckedUpgrade(isChecked);
            }
        });
        this.new_version_available_text = (TextView) this.new_version_on_server_dialog.findViewById(R.id.new_version_available_text);
        final Button goto_store = (Button) this.new_version_on_server_dialog.findViewById(R.id.goto_store);
        ((Button) this.new_version_on_server_dialog.findViewById(R.id.close_new_version_on_server))
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        MarkersActivity.this.new_version_on_server_dialog.dismiss();
                    }
                });
        goto_store.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MarkersActivity.this.new_version_on_server_dialog.dismiss();
                String appPackageName = MarkersActivity.this.getPackageName();
                // The market: scheme opens the store app. On devices with no handler for it,
                // startActivity throws ActivityNotFoundException and the web store page is opened
                // instead. That second call is not guarded, so a device with no browser either
                // would still throw.
                try {
                    MarkersActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" +
                            appPackageName)));
                } catch (ActivityNotFoundException e) {
                    MarkersActivity.this.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
    }

    public void saveCheckedUpgrade(boolean isChecked) {
        // Mode 0 is MODE_PRIVATE. commit() writes synchronously and blocks the calling thread
        // until the preference is stored. It is called on every checkbox toggle, so unchecking
        // writes false back rather than leaving the old value.
        SharedPreferences.Editor PE = getSharedPreferences("CONNECTED_INFO", 0).edit();
        PE.putBoolean("isNeverRemind", isChecked);
        PE.commit();
        Log.i("MarkersActivity", "saveCheckedUpgrade isChecked:" + isChecked);
    }

    private void initUrlNotification() {
        View url_notification_layout = getLayoutInflater().inflate(R.layout.url_notification_layout, null);
        this.receive_url_text = (TextView) url_notification_layout.findViewById(R.id.receive_url_text);
        this.receive_url_notification_text = (TextView) url_notification_layout.findViewById(R.id.receive_url_notification_text);
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT: the banner spans the full width. The last
        // argument makes it focusable.
        this.url_notification = new PopupWindow(url_notification_layout, -1, -2, true);
        // With outside touch off, the banner stays up until code dismisses it.
        this.url_notification.setOutsideTouchable(false);
        this.url_notification.setBackgroundDrawable(new BitmapDrawable(null, ""));
    }

    private void initReceivedUrlDialog() {
        this.received_url_dialog = new Dialog(this, R.style.share_note_style);
        this.received_url_dialog.requestWindowFeature(1);
        this.received_url_dialog.setContentView(R.layout.received_url_dialog);
        this.receive_url_from = (TextView) this.received_url_dialog.findViewById(R.id.receive_url_from);
        this.receive_url_dialog_text = (TextView) this.received_url_dialog.findViewById(R.id.receive_url_dialog_text);
        final Button open_received_url = (Button) this.received_url_dialog.findViewById(R.id.open_received_url);
        ((Button) this.received_url_dialog.findViewById(R.id.close_received_url)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MarkersActivity.this.received_url_dialog.dismiss();
            }
        });
        open_received_url.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MarkersActivity.this.received_url_dialog.dismiss();
                // mUrl is read at click time, so it must be set before the dialog is shown; a null
                // or stale value is passed straight to InternetActivity.
                MarkersActivity.this.openBrowser(MarkersActivity.this.mUrl);
            }
        });
        this.receive_url_dialog_text.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Tapping the URL text does exactly what the open button does, so both paths
                // dismiss the dialog and open mUrl the same way.
                open_received_url.performClick();
            }
        });
    }

    /**
     * Opens the URL inside the app's own InternetActivity under the extra "input_url", not in an
     * external browser.
     */
    protected void openBrowser(String url) {
        Intent intent = new Intent();
        intent.putExtra("input_url", url);
        intent.setClass(this, InternetActivity.class);
        startActivity(intent);
    }

    private void initUrlDb() {
        this.urlDb = new UrlDB(this);
        // The URL table is queried right away, when the activity sets it up, rather than on first
        // use.
        this.urlDb.select();
    }

    private void initDuplicateLoginNameDialog() {
        this.duplicate_login_name_dialog = new Dialog(this, R.style.share_note_style);
        this.duplicate_login_name_dialog.requestWindowFeature(1);
        this.duplicate_login_name_dialog.setContentView(R.layout.duplicate_login_name_dialog);
        ((Button) this.duplicate_login_name_dialog.findViewById(R.id.close_duplicate_login_name))
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        MarkersActivity.this.duplicate_login_name_dialog.dismiss();
                    }
                });
    }

    private void initDuplicateNameInGroupDialog() {
        this.duplicate_name_in_group_dialog = new Dialog(this, R.style.share_note_style);
        this.duplicate_name_in_group_dialog.requestWindowFeature(1);
        this.duplicate_name_in_group_dialog.setContentView(R.layout.duplicate_name_in_group_dialog);
        ((Button) this.duplicate_name_in_group_dialog.findViewById(R.id.close_duplicate_in_group))
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        MarkersActivity.this.duplicate_name_in_group_dialog.dismiss();
                    }
                });
    }

    private void initNotAllowDeselectroupInFileTransfer() {
        this.not_allow_deselect_a_group_in_file_transfer_dialog = new Dialog(this, R.style.share_note_style);
        this.not_allow_deselect_a_group_in_file_transfer_dialog.requestWindowFeature(1);
        this.not_allow_deselect_a_group_in_file_transfer_dialog.setContentView(R.layout.not_allow_deselect_a_group_in_file_transfer_dialog);
        ((Button) this.not_allow_deselect_a_group_in_file_transfer_dialog.findViewById(R.id.ok_not_allow_deselect_a_group_in_file_transfer))
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        MarkersActivity.this.not_allow_deselect_a_group_in_file_transfer_dialog.dismiss();
                    }
                });
    }

    private void initNotAllowSelectAnotherGroupInFileTransfer() {
        this.not_allow_select_another_group_in_file_transfer_dialog = new Dialog(this, R.style.share_note_style);
        this.not_allow_select_another_group_in_file_transfer_dialog.requestWindowFeature(1);
        this.not_allow_select_another_group_in_file_transfer_dialog.setContentView(R.layout.not_allow_select_another_group_in_file_transfer_dialog);
        ((Button) this.not_allow_select_another_group_in_file_transfer_dialog.findViewById(R.id.ok_not_allow_select_another_group_in_file_transfer))
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        MarkersActivity.this.not_allow_select_another_group_in_file_transfer_dialog.dismiss();
                    }
                });
    }

    private void initNotAllowLoadGroupInFileTransfer() {
        this.not_allow_load_a_group_in_file_transfer_dialog = new Dialog(this, R.style.share_note_style);
        this.not_allow_load_a_group_in_file_transfer_dialog.requestWindowFeature(1);
        this.not_allow_load_a_group_in_file_transfer_dialog.setContentView(R.layout.not_allow_load_a_group_in_file_transfer_dialog);
        ((Button) this.not_allow_load_a_group_in_file_transfer_dialog.findViewById(R.id.ok_not_allow_load_a_group_in_file_transfer))
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        MarkersActivity.this.not_allow_load_a_group_in_file_transfer_dialog.dismiss();
                    }
                });
    }

    private void initPasswordLengthWrongDialog() {
        this.password_length_wrong_dialog = new Dialog(this, R.style.share_note_style);
        this.password_length_wrong_dialog.requestWindowFeature(1);
        this.password_length_wrong_dialog.setContentView(R.layout.password_length_wrong_dialog);
        ((Button) this.password_length_wrong_dialog.findViewById(R.id.close_password_length_wrong_dialog))
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        MarkersActivity.this.password_length_wrong_dialog.dismiss();
                    }
                });
    }

    private void initDownloadNotification() {
        this.download_notification_layout = getLayoutInflater().inflate(R.layout.download_notification_layout, null);
        this.receive_file_notification_text = (TextView) this.download_notification_layout.findViewById(R.id.receive_file);
        // Same geometry as the URL banner: full width, content height, focusable, and not closed
        // by touches outside it.
        this.download_notification = new PopupWindow(this.download_notification_layout, -1, -2, true);
        this.download_notification.setOutsideTouchable(false);
        this.download_notification.setBackgroundDrawable(new BitmapDrawable(null, ""));
    }

    private void initSureToSendScreenDialog() {
        this.sure_to_send_screen_dialog = new Dialog(this, R.style.share_note_style);
        this.sure_to_send_screen_dialog.requestWindowFeature(1);
        this.sure_to_send_screen_dialog.setContentView(R.layout.sure_to_send_screen_dialog);
        this.yes_send_screen = (Button) this.sure_to_send_screen_dialog.findViewById(R.id.yes_send_screen);
        this.no_send_screen = (Button) this.sure_to_send_screen_dialog.findViewById(R.id.no_send_screen);
        this.sure_to_send_screen = (TextView) this.sure_to_send_screen_dialog.findViewById(R.id.sure_to_send_screen);
        this.send_screen_image = (ImageView) this.sure_to_send_screen_dialog.findViewById(R.id.send_screen_image);
        this.yes_send_screen.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Order matters: the confirmation closes, the status dialog appears, then the
                // upload starts. This dialog has no dismiss button of its own, so code elsewhere
                // must close it.
                MarkersActivity.this.sure_to_send_screen_dialog.dismiss();
                MarkersActivity.this.query_server_status_dialog.show();
                MarkersActivity.this.uploadFile();
            }
        });
        this.no_send_screen.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MarkersActivity.this.sure_to_send_screen_dialog.dismiss();
            }
        });
    }

    private void initFailToConnectAsModeratorPasswordCheckUnavailableDialog() {
        this.fail_to_connect_as_moderator_password_check_unavailable = new Dialog(this, R.style.share_note_style);
        this.fail_to_connect_as_moderator_password_check_unavailable.requestWindowFeature(1);
        this.fail_to_connect_as_moderator_password_check_unavailable.setContentView(R.layout.fail_to_connect_as_moderator_password_check_unavailable);
        ((Button) this.fail_to_connect_as_moderator_password_check_unavailable.findViewById(R.id.ok_password_check))
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        MarkersActivity.this.fail_to_connect_as_moderator_password_check_unavailable.dismiss();
                    }
                });
    }

    private void initFailToConnectAsModeratorHostExistedDialog() {
        this.fail_to_connect_as_moderator_host_existed_dialog = new Dialog(this, R.style.share_note_style);
        this.fail_to_connect_as_moderator_host_existed_dialog.requestWindowFeature(1);
        this.fail_to_connect_as_moderator_host_existed_dialog.setContentView(R.layout.fail_to_connect_as_moderator_host_existed_dialog);
        ((Button) this.fail_to_connect_as_moderator_host_existed_dialog.findViewById(R.id.ok_host_existed))
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        MarkersActivity.this.fail_to_connect_as_moderator_host_existed_dialog.dismiss();
                    }
                });
    }

    private void initUpgradeRvaDialog() {
        this.upgrade_rva_dialog = new Dialog(this, R.style.share_note_style);
        this.upgrade_rva_dialog.requestWindowFeature(1);
        this.upgrade_rva_dialog.setContentView(R.layout.upgrade_rva_dialog);
        ((Button) this.upgrade_rva_dialog.findViewById(R.id.ok_upgrade_rva)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MarkersActivity.this.upgrade_rva_dialog.dismiss();
            }
        });
    }

    private void initFailToConnectAsModeratorDialog() {
        this.fail_to_connect_as_moderator_dialog = new Dialog(this, R.style.share_note_style);
        this.fail_to_connect_as_moderator_dialog.requestWindowFeature(1);
        this.fail_to_connect_as_moderator_dialog.setContentView(R.layout.fail_to_connect_as_moderator_dialog);
        final EditText retry_password_edittext = (EditText) this.fail_to_connect_as_moderator_dialog.findViewById(R.id.retry_password_edittext);
        Button ok_send_password = (Button) this.fail_to_connect_as_moderator_dialog.findViewById(R.id.ok_send_password);
        ((Button) this.fail_to_connect_as_moderator_dialog.findViewById(R.id.cancel_send_password)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MarkersActivity.this.fail_to_connect_as_moderator_dialog.dismiss();
            }
        });
        ok_send_password.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The dialog closes first, so a failed retry has to show this dialog again rather
                // than leaving it open with the old text.
                MarkersActivity.this.fail_to_connect_as_moderator_dialog.dismiss();
                String password = retry_password_edittext.getText().toString();
                // The password is saved before connectAsModerator checks it, so an empty entry
                // still overwrites the stored password even though nothing is sent.
                NovoConstant.savePassword(MarkersActivity.this.settings, password);
                MarkersActivity.this.connectAsModerator(password);
            }
        });
    }

    protected void connectAsModerator(String password) {
        // An empty password is never sent, and nothing is sent unless moderator connection is
        // enabled. Even then, only editions 2 and 4 send it; any other edition returns silently.
        if (password.length() > 0 && NovoPresenterActivity.isEnableConnectAsModerator) {
            Log.i("MarkersActivity", "send REQUEST_TEACHER_PRIORITY");
            if (NovoPresenterActivity.g_is_edition == 2 || NovoPresenterActivity.g_is_edition == 4) {
                NovoConstant.sendPassword(password);
            }
        }
    }

    private void initNoOtherUsersOnlineDialog() {
        this.no_other_users_online_dialog = new Dialog(this, R.style.share_note_style);
        this.no_other_users_online_dialog.requestWindowFeature(1);
        this.no_other_users_online_dialog.setContentView(R.layout.no_other_users_online_dialog);
        ((Button) this.no_other_users_online_dialog.findViewById(R.id.close_no_other_users_dialog)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MarkersActivity.this.no_other_users_online_dialog.dismiss();
            }
        });
    }

    private void initNoHostOnlineDialog() {
        this.no_host_online_dialog = new Dialog(this, R.style.share_note_style);
        this.no_host_online_dialog.requestWindowFeature(1);
        this.no_host_online_dialog.setContentView(R.layout.no_host_online_dialog);
        ((Button) this.no_host_online_dialog.findViewById(R.id.close_no_host_online_dialog)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MarkersActivity.this.no_host_online_dialog.dismiss();
            }
        });
    }

    private void initPreviousFileIsUploadingDialog() {
        this.previousFileUploading = new Dialog(this, R.style.share_note_style);
        this.previousFileUploading.requestWindowFeature(1);
        this.previousFileUploading.setContentView(R.layout.previous_file_is_uploading);
        Button yes_send_another = (Button) this.previousFileUploading.findViewById(R.id.yes_send_another);
        Button no_send_another = (Button) this.previousFileUploading.findViewById(R.id.no_send_another);
        // The progress text is kept as a field so the current transfer's progress can be written
        // into the dialog while it is open.
        this.file_transfer_progress = (TextView) this.previousFileUploading.findViewById(R.id.file_transfer_progress);
        yes_send_another.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Choosing to send another file cancels the current upload through the cancel
                // button's own click handler, then starts the new share. The cancel must run first
                // so the two transfers do not overlap.
                MarkersActivity.this.previousFileUploading.dismiss();
                MarkersActivity.this.cancel_upload.performClick();
                MarkersActivity.this.doShareFile();
            }
        });
        no_send_another.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MarkersActivity.this.previousFileUploading.dismiss();
            }
        });
    }

    /**
     * There is no button here; this dialog stays open until code dismisses it.
     */
    private void initQueryServerStatusDialog() {
        this.query_server_status_dialog = new Dialog(this, R.style.share_note_style);
        this.query_server_status_dialog.requestWindowFeature(1);
        this.query_server_status_dialog.setContentView(R.layout.query_server_status_dialog);
    }

	private void initFileAcceptedDialog() {
		receivedFileDialog = new Dialog(this, R.style.share_note_style);
		receivedFileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		receivedFileDialog.setContentView(R.layout.open_folder_dialog);
		receive_file = (TextView) receivedFileDialog
				.findViewById(R.id.receive_file);
		open_received_file = (Button) receivedFileDialog
				.findViewById(R.id.open_received_file);
		close_received_dialog = (Button) receivedFileDialog
				.findViewById(R.id.close_received_dialog);

		close_received_dialog.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				receivedFileDialog.dismiss();
				NovoPresenterActivity.received_file_path = null;
			}
		});

		open_received_file.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				receivedFileDialog.dismiss();
				if (NovoPresenterActivity.bTablet) {
					if (NovoPresenterActivity.isShowConnectionLayout) {
						NovoPresenterActivity.isShowConnectionLayout = false;
						updateLayout();
					}

					NovoPresenterActivity.received_file_path = received_file_path;
					openDownloadedFile(received_file_path);
				}
			}
		});
	}

	/**
	 * Returns silently when the device is not connected or this is not the Pro edition. Otherwise
	 * it either starts the share flow or shows a dialog.
	 */
	protected void doShareFile() {
		if (!NovoPresenterActivity.isConnected || !NovoConstant.isNovoPro())
			return;

		// Sharing needs an RVA version of at least 1.6. Below 2.0 the file limit is 3 MB; from 2.0
		// it is 10 MB. A file of exactly 3 * 1024 * 1024 = 3145728 bytes still passes the first
		// check.
		if (CommTask.double_rva_version >= 1.6) {
			long file_size = sharing_file.length();
			// A file over 3 MB is sent only when the RVA is 2.0 or newer and the file is at most
			// 10 * 1024 * 1024 = 10485760 bytes. Otherwise the limit dialog shows the matching
			// figure.
			if (file_size > 3 * 1024 * 1024) {
				Log.e("MarkersActivity", "file size > 3M");
				if (CommTask.double_rva_version >= 2.0) {
					if (file_size > 10 * 1024 * 1024) {
						String file_size_limitation = getString(
								R.string.file_size_limitation, "10");
						text_file_size_limitation
								.setText(file_size_limitation);
						file_size_limitation_dialog.show();
					} else {
						shareFile();
					}
				} else {
					String file_size_limitation = getString(
							R.string.file_size_limitation, "3");
					text_file_size_limitation.setText(file_size_limitation);
					file_size_limitation_dialog.show();
				}
			} else {
				shareFile();
			}
		} else {
			Log.i("MarkersActivity", "show upgrade rva dialog");
			upgrade_rva_dialog.show();
		}
	}

	/**
	 * Shows the send confirmation only when a recipient exists. The host needs at least one other
	 * user, and a non-host needs an online host. While an upload is running it only re-shows the
	 * previous-upload dialog, if one exists and is hidden.
	 */
	private void shareFile() {
		boolean bUploading = NovoPresenterActivity.m_commTask
				.get_bUploading();
		if (!bUploading) {
			String user_name;
			// In edition 3 without a moderator there is no host role, so the file goes to all
			// participants. This needs a user count above 1, since the count includes this user.
			if (NovoPresenterActivity.g_is_edition == 3) {
				if (!NovoPresenterActivity.m_commTask.withModerator) {
					int user_count = NovoPresenterActivity.m_commTask
							.getUserCount();
					Log.e("MarkersActivity", "user_count:" + user_count);
					if (user_count <= 1) {
						Log.e("MarkersActivity", "user count<=1");
						no_other_users_online_dialog.show();
						return;
					}

					user_name = getString(R.string.all_participants);
				} else {
					if (checkIfIsHost()) {
						int user_count = NovoPresenterActivity.m_commTask
								.getUserCount();
						Log.e("MarkersActivity", "user_count:" + user_count);
						if (user_count <= 1) {
							Log.e("MarkersActivity", "user count<=1");
							no_other_users_online_dialog.show();
							return;
						}
					} else {
						// getHostUser returns -1 when no host is online. A non-host then cannot
						// send.
						if (NovoPresenterActivity.m_commTask.getHostUser() == -1) {
							no_host_online_dialog.show();
							return;
						}
					}

					user_name = NovoConstant.getSendingUserName(MarkersActivity.this);
				}
			} else {
				if (checkIfIsHost()) {
					int user_count = NovoPresenterActivity.m_commTask
							.getUserCount();
					Log.e("MarkersActivity", "user_count:" + user_count);
					if (user_count <= 1) {
						Log.e("MarkersActivity", "user count<=1");
						no_other_users_online_dialog.show();
						return;
					}
				} else {
					if (NovoPresenterActivity.m_commTask.getHostUser() == -1) {
						no_host_online_dialog.show();
						return;
					}
				}
				user_name = NovoConstant.getSendingUserName(MarkersActivity.this);
			}

			Log.i("MarkersActivity", "@@@@@@@user_name:" + user_name);
			String sure_to_send_screen_text = getString(
					R.string.sure_to_send_screen, user_name);
			sure_to_send_screen.setText(sure_to_send_screen_text);
			sure_to_send_screen_dialog.show();
		} else {
			Log.e("MarkersActivity", "#################uploading, can not upload now");
			if (previousFileUploading != null
					&& !previousFileUploading.isShowing()) {
				previousFileUploading.show();
			}
		}
	}

	/**
	 * Routes a file by its lowercase name. PDF, nbk, office and image files go back to
	 * NovoPresenterActivity. Video plays on the RVA or locally. Any other file goes to a system
	 * viewer chosen by MIME type. A null path is treated as an empty name, which falls through to
	 * the extension lookup.
	 */
	public void openDownloadedFile(String share_file_path) {
		isGotoAnothterActivity = true;
		String open_filename = "";

		if (share_file_path != null)
			open_filename = share_file_path;

		Log.i("MarkersActivity", "open_filename:" + open_filename);

		String lname = open_filename.toLowerCase();

		if (lname.endsWith(".pdf")) {
			openRootActivity(open_filename);
		} else if (lname.endsWith(".nbk")) {
			openRootActivity(open_filename);
		} else if (lname.endsWith("ppt") || lname.endsWith("pptx")
				|| lname.endsWith("xls") || lname.endsWith("xlsx")
				|| lname.endsWith("doc") || lname.endsWith("docx")) {
			openRootActivity(open_filename);
		} else if (lname.endsWith(".jpg") || lname.endsWith(".jpeg")
				|| lname.endsWith(".png") || lname.endsWith(".bmp")
				|| lname.endsWith(".gif")) {
			openRootActivity(open_filename);
		} else if (NovoConstant.isVideo(open_filename)) {
			if (NovoPresenterActivity.isConnected) {
				// RVAs older than 1.4 cannot play the video remotely, so the user may only play it
				// locally. Newer ones play it only while the presenter is in full screen.
				if (CommTask.double_rva_version < 1.4) {
					showPlayOrNeverMindDialog(open_filename);
				} else {
					if (NovoConstant.isPresenterInFullScreen()) {
						playLocalVideoToRVA(open_filename);
					} else {
						Toast.makeText(this, R.string.presenter_fullscreen,
								Toast.LENGTH_SHORT).show();
					}
				}
			} else
				openLocalFile(open_filename);
		} else {
			MimeTypeMap myMime = MimeTypeMap.getSingleton();
			Intent newIntent = new Intent(
					android.content.Intent.ACTION_VIEW);
			String ext = NovoConstant.fileExt(open_filename);
			Log.e("MarkersActivity", "ext:" + ext);

			// Checked before substring(1), which strips the leading dot that fileExt returns.
			if (ext == null) {
				Toast.makeText(this, R.string.unsupported_file_type,
						1000).show();
			} else {
				String mimeType = myMime.getMimeTypeFromExtension(NovoConstant
						.fileExt(open_filename).substring(1));
				newIntent.setDataAndType(Uri.fromFile(new File(open_filename)),
						mimeType);
				newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					startActivity(newIntent);
				} catch (ActivityNotFoundException e1) {
					Toast.makeText(this, R.string.unsupported_file_type, 1000)
							.show();
					// onResume is called again after a failed launch so the activity restores its
					// state as if returning from the viewer.
					onResume();
				}
			}
		}
	}

	/**
	 * Hands the file to the root activity through static fields rather than intent extras.
	 * CLEAR_TOP brings back an existing instance instead of stacking a new one.
	 */
	private void openRootActivity(String open_filename) {
		NovoPresenterActivity.received_file_path = open_filename;
		NovoPresenterActivity.mIsReceiveFileFromOtherActivity = true;
		Intent intent = new Intent(this, NovoPresenterActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	public void playLocalVideoToRVA(String video_path) {
		isGotoAnothterActivity = true;
		Intent intent = new Intent(this, VideoActivity.class);
		intent.putExtra("curVideoFilePath", video_path);
		startActivity(intent);
	}

	public void showPlayOrNeverMindDialog(final String video_path) {
		final Dialog play_or_never_mind_dialog = new Dialog(this,
				R.style.share_note_style);
		play_or_never_mind_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		play_or_never_mind_dialog
				.setContentView(R.layout.play_or_never_mind_dialog);

		// The dialog is shown before its buttons are looked up. findViewById works on the content
		// view set above.
		play_or_never_mind_dialog.show();

		Button play_locally = (Button) play_or_never_mind_dialog
				.findViewById(R.id.play_locally);
		Button never_mind = (Button) play_or_never_mind_dialog
				.findViewById(R.id.never_mind);

		play_locally.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				play_or_never_mind_dialog.dismiss();
				if (NovoPresenterActivity.bTablet && screenReceiver != null) {
					// Both receivers are unregistered only on tablets, and only the first time
					// this path runs; later runs find them already null.
					unregisterReceiver(screenReceiver);
					unregisterReceiver(wifiReceiver);
					screenReceiver = null;
					wifiReceiver = null;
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
		if (NovoPresenterActivity.bTablet) {
			hidePopupWindow();
		}
		
		String open_filename = click_item;
		MimeTypeMap myMime = null;
		String mimeType = null;
		
		myMime = MimeTypeMap.getSingleton();
		if (myMime != null) {
			mimeType = myMime.getMimeTypeFromExtension(NovoConstant.fileExt(
					open_filename).substring(1));
		}
		
		Intent newIntent = new Intent(
				android.content.Intent.ACTION_VIEW);
		if (NovoConstant.isVideo(click_item)) {
			isGotoAnothterActivity = true;
	        Intent intent = new Intent(Intent.ACTION_VIEW);     
	        Uri data = Uri.fromFile(new File(click_item));    
	        intent.setDataAndType(data, "video/*");   
	        startActivity(intent);
		} else {
			Log.e("MarkersActivity", "mimeType:" + mimeType);
			if (mimeType != null) {
				newIntent.setDataAndType(
						Uri.fromFile(new File(open_filename)), mimeType);
				newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					startActivity(newIntent);
				} catch (ActivityNotFoundException e1) {
					Toast.makeText(this, R.string.unsupported_file_type, 0)
							.show();
					onResume();
				}
			} else {
				Toast.makeText(this, R.string.unsupported_file_type, 0).show();
				onResume();
			}
		}
	}

	protected void uploadFile() {
		int temp_id = -1;
		boolean bDownloading = NovoPresenterActivity.m_commTask
				.get_bDownloading();
		Log.e("MarkersActivity", "#################bDownloading:" + bDownloading);
		if (!bDownloading) {
			temp_id = NovoPresenterActivity.m_commTask.getMyUserID();
			NovoPresenterActivity.m_commTask.createDataConnection();
			// From RVA 2.4 the upload request goes through the connection manager with argument 2.
			// Older RVAs get it directly on the data port with argument 4.
			if (CommTask.double_rva_version >= 2.4) {
				NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(
								Common.CMD.FILE_SHARING_DATA,
								NovoPresenterActivity.m_commTask.getMyUserID(),
								2);
			} else {
				NovoPresenterActivity.m_commTask.uploadSharingDataOnDataPort(
						Common.CMD.FILE_SHARING_DATA, temp_id, 4, null, null);
			}
		} else {
			Log.e("MarkersActivity", "#################show server busy");
			// Message 1023 asks the handler to show the server-busy state, because a download is
			// already running.
			Message msg = new Message();
			msg.what = Common.UPLOAD_SHARING_DATA_SERVER_BUSY;
			m_msgHandler.sendMessage(msg);
		}
	}

	/**
	 * Updates both progress texts with "finished/total". A non-host in a moderated or
	 * non-edition-3 session sends only to the host, so the total becomes 1.
	 */
	protected void updateUploadingProgress(int uploadingPercent,
			int finish_count, int total_count) {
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
		
		Log.i("MarkersActivity", "updateUploadingProgress temp_total_count:" + NovoPresenterActivity.temp_total_count);
		// The total is latched on the first call of a transfer while the shared value is 0. Later
		// calls keep the first total even if total_count changes.
		if (NovoPresenterActivity.temp_total_count == 0) {
			NovoPresenterActivity.temp_total_count = total_count;
		}
		
		int temp_finish_count = finish_count;
		// A finish_count of 0x40 is shown as complete. For example, with a total of 5 it reads
		// "5/5".
		if (finish_count == 0x40) {
			temp_finish_count = NovoPresenterActivity.temp_total_count;
		}

		String count_string = temp_finish_count + "/"
				+ NovoPresenterActivity.temp_total_count;
		String file_transfer_progress_string = getString(
				R.string.file_transfer_progress, count_string + " ");
		String have_received_file = getString(R.string.have_received_file,
				count_string + " ");

		// Either view may be null if its dialog or layout was not built.
		if (upload_progress_text != null) {
			upload_progress_text.setText(have_received_file);
		}
		
		if (file_transfer_progress != null) {
			file_transfer_progress.setText(file_transfer_progress_string);
		}
	}

	protected void initUploadingProgress() {
		uploading_progress_dialog = new Dialog(this, R.style.share_note_style);
		uploading_progress_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		uploading_progress_dialog.setContentView(R.layout.uploading_progress_dialog);
		upload_dialog_image = (ImageView) uploading_progress_dialog.findViewById(R.id.upload_dialog_image);
		// The animation drawable must be set as the background before getBackground can be cast
		// and started.
		upload_dialog_image.setBackgroundResource(R.anim.uploading_dialog_anim);
		AnimationDrawable upload_dialog_image_animation = (AnimationDrawable) upload_dialog_image.getBackground();
		upload_dialog_image_animation.start();

		upload_progress_text = (TextView) uploading_progress_dialog
				.findViewById(R.id.upload_progress_text);
		Button close_uploading_file = (Button) uploading_progress_dialog
				.findViewById(R.id.close_uploading_file);
		cancel_upload = (Button) uploading_progress_dialog
				.findViewById(R.id.cancel_upload);
		cancel_upload.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				uploading_progress_dialog.dismiss();
				if (NovoPresenterActivity.bTablet) {
					titlebar_uploading.setVisibility(View.GONE);
					titlebar_uploading_seperator.setVisibility(View.GONE);
				}

				if (NovoPresenterActivity.isConnected) {
					boolean bUploading = NovoPresenterActivity.m_commTask
							.get_bUploading();
					boolean bUploadingToRva = NovoPresenterActivity.m_commTask
							.get_bUploadingToRva();

					Log.e("MarkersActivity", "##########click cancel bUploading:"
							+ bUploading);
					Log.e("MarkersActivity", "##########click cancel bUploadingToRva:"
							+ bUploadingToRva);
					// A cancel command, argument 1, is sent only when a transfer is active. The
					// local flags and the data socket are reset in every case, even when
					// disconnected.
					if (bUploading || bUploadingToRva) {
						int temp_id = NovoPresenterActivity.m_commTask
								.getMyUserID();
						Log.e("MarkersActivity", "##########cancel sharing");
						NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(
								Common.CMD.FILE_SHARING_DATA, temp_id,
								1);
					}
				}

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
		file_size_limitation_dialog = new Dialog(this,
				R.style.share_note_style);
		file_size_limitation_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		file_size_limitation_dialog.setContentView(R.layout.file_size_limitation_dialog);
		text_file_size_limitation = (TextView) file_size_limitation_dialog.findViewById(R.id.text_file_size_limitation);
		Button ok_file_size = (Button) file_size_limitation_dialog.findViewById(R.id.ok_file_size);
		ok_file_size.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				file_size_limitation_dialog.dismiss();
			}
		});
	}

	protected void initServerBusyDialog() {
		server_busy_dialog = new Dialog(this, R.style.share_note_style);
		server_busy_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		server_busy_dialog.setContentView(R.layout.server_busy_dialog);
		Button ok_server_busy = (Button) server_busy_dialog
				.findViewById(R.id.ok_server_busy);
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

    // Builds and wires up the title bar, the connection and settings panels, the dialogs and the function list.
    private void initUI() {

        // get root layout of the activity
        root_layout = (RelativeLayout) findViewById(R.id.root_layout);
        // Runs on every layout pass of the root view. That includes each soft keyboard show or
        // hide, so all work inside must be idempotent.
        ViewTreeObserver root_layout_vto = root_layout.getViewTreeObserver();
        root_layout_vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                // Pins the root to the stored screen size, so that a shrinking visible frame does
                // not resize it.
                root_layout.getLayoutParams().width = screenWidth;
                root_layout.getLayoutParams().height = screenHeight;

                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                View vTextSetting = findViewById(R.id.note_text_setting);

                // Looked up under R.raw.arimob, an id that is used here as the view id of the
                // editable text layer.
                EditText tapLayer = (EditText) mMainLayout.findViewById(R.raw.arimob);
                ViewGroup.LayoutParams layoutParams = tapLayer.getLayoutParams();

                Log.i("MarkersActivity", "onGlobalLayout: rect = " + rect.toString() + ", vTextSetting.getHeight() = " + vTextSetting.getHeight());

                // the soft keyboard is shown while editing text
                if (screenHeight - (rect.bottom - rect.top) > (screenHeight / 4.5) && mMode == MODE_TAP) {
                    // Pins the text setting bar to the bottom edge of the visible frame, just
                    // above the keyboard.
                    vTextSetting.setY(rect.bottom - vTextSetting.getHeight());
                    vTextSetting.setVisibility(View.VISIBLE);

                    // Text layer height = visible height - title bar - settings bar. For example,
                    // 700 - 80 - 60 = 560 px.
                    int height = rect.bottom - rect.top - NovoConstant.TITLEBAR_HEIGHT - vTextSetting.getHeight();

                    // The height is only reapplied when it changes. Calling setLayoutParams on
                    // every pass would trigger another layout pass and loop.
                    if (layoutParams.height != height) {
                        // Remembers the caret before forcing it to 0 during the resize. The next
                        // pass, with an unchanged height, restores it from mTapSelection.
                        if (tapLayer.getSelectionStart() != 0) {
                            mTapSelection = tapLayer.getSelectionStart();
                        }
                        layoutParams.height = height;
                        tapLayer.setLayoutParams(layoutParams);
                        tapLayer.setSelection(0);
                    } else if (mTapSelection != 0) {
                        tapLayer.setSelection(mTapSelection);
                        mTapSelection = 0;
                    }
                } else {
                    vTextSetting.setVisibility(View.GONE);

                    // Keyboard hidden: the layer goes back to full height once, and the edit is
                    // recorded as a step and pushed to the remote viewer. This only happens when
                    // mMarkersStep exists.
                    if (layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT) {
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        tapLayer.setLayoutParams(layoutParams);
                        if (mMarkersStep != null) {
                            mMarkersStep.addStep(getHtml(tapLayer), null, null);
                            updateRemoteViewer();
                        }
                    } else if (mModalLayout.findViewById(R.string.abc_action_bar_home_description) != null && tapLayer.getSelectionStart() != 0) {
                        tapLayer.setSelection(0);
                    }
                }
            }
        });

        // lockScreenLayout must already be built before initUI runs.
        root_layout.addView(lockScreenLayout);
        popup_layout = (RelativeLayout) findViewById(R.id.popup_layout);

        titlebar = (LinearLayout) findViewById(R.id.titlebar);

        // The default title bar height is 40 dp. Screens that are 1920 or 2560 wide, or 1080 tall,
        // get a fixed 80 px, and 213 dpi gets 60 px. These heights must stay in step with the
        // contentHeight subtraction below.
        RelativeLayout.LayoutParams titlebar_params = new RelativeLayout.LayoutParams(screenWidth,
                (int) convertDpToPixel(40));
        if (screenWidth == 1920 || screenWidth == 2560) {
            titlebar_params = new RelativeLayout.LayoutParams(screenWidth, 80);
        } else if (fullScreenHeight == 1080) {
            titlebar_params = new RelativeLayout.LayoutParams(screenWidth, 80);
        } else if (densityDpi == 213) {
            titlebar_params = new RelativeLayout.LayoutParams(screenWidth, 60);
        }
        titlebar.setLayoutParams(titlebar_params);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        content_layout = (RelativeLayout) findViewById(R.id.content_layout);
        // The content area is the display height minus the title bar. This uses a raw 40 rather
        // than 40 dp, and 80 for the large screens.
        contentHeight = metrics.heightPixels - 40;

        if (screenWidth == 1920 || screenWidth == 2560) {
            contentHeight = metrics.heightPixels - 80;
        } else if (fullScreenHeight == 1080) {
            contentHeight = metrics.heightPixels - 80;
        }

        ViewGroup.LayoutParams params = content_layout.getLayoutParams();
        params.width = screenWidth;
        params.height = contentHeight;
        content_layout.setLayoutParams(params);

        LayoutInflater li = getLayoutInflater();

        titlebar_pin_layout = (LinearLayout) findViewById(R.id.titlebar_pin_layout);
        if (NovoPresenterActivity.isConnected) {
            titlebar_pin_layout.setVisibility(View.VISIBLE);
        }
        titlebar_pin = (TextView) findViewById(R.id.titlebar_pin);
        titlebar_ip = (TextView) findViewById(R.id.titlebar_ip);

        titlebar_connection_info_layout = (LinearLayout) findViewById(R.id.titlebar_connection_info_layout);
        titlebar_connection_info_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The session QR popup is only shown on Pro builds. It reads qr.png from the root
                // of external storage, and decodeFile returns null if that file is absent.
                if (NovoConstant.isNovoPro()) {
                    Log.i("MarkersActivity", "show qr code");
                    final File extStore = Environment.getExternalStorageDirectory();
                    final String qr_file = extStore.getAbsolutePath() + "/qr.png";
                    Bitmap qr_bmp = BitmapFactory.decodeFile(qr_file);
                    qr_img.setImageBitmap(qr_bmp);
                    qr_pin.setText("" + NovoPresenterActivity.m_commTask.getPinValue());
                    NovoPresenterActivity.m_commTask.getConnectingSSID();

                    String wifi_ip = NovoPresenterActivity.m_commTask.get_wifi_ip();
                    if (wifi_ip != null && !wifi_ip.equals("0.0.0.0")) {
                        qr_ip.setText(wifi_ip);
                    }

                    TextView qr_room = (TextView) qr_info.findViewById(R.id.qr_room);
                    qr_room.setText(NovoPresenterActivity.m_commTask.getConnectingSSID());

                    ClientRecord hostRecord = NovoPresenterActivity.m_commTask.getHostRecord();
                    // The remote button is shown only when the receiver version is 2.2 or higher
                    // and either there is no host or this user is the host. It is compared with
                    // device_id.
                    qr_info.findViewById(R.id.qr_remote).setVisibility(
                            NovoPresenterActivity.m_commTask.double_rva_version >= 2.2
                                    && (hostRecord == null
                                    || hostRecord.device_id == NovoPresenterActivity.m_commTask.getMyUserID())
                                    ? View.VISIBLE : View.GONE);

                    m_qr_room_name_text.setText(NovoPresenterActivity.m_commTask.getRvaRoomName());

                    String meetingId = NovoPresenterActivity.m_commTask.getMeetingID();
                    // The meeting ID row is hidden when the ID is null or empty.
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
                    // rva mode 3 hides the wifi section of the QR info.
                    if (NovoPresenterActivity.m_commTask.get_rva_mode() == 3) {
                        qr_wifi_layout.setVisibility(View.GONE);
                    } else {
                        qr_wifi_layout.setVisibility(View.VISIBLE);
                    }

                    // Opening the QR info closes every other panel, so only one overlay is flagged
                    // as shown at a time.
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
        ((AnimationDrawable) titlebar_uploading.getBackground()).start();
        titlebar_uploading.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (uploading_progress_dialog != null) {
                    uploading_progress_dialog.show();
                }
            }
        });
        // Restores the uploading indicator if an upload was running before this activity opened.
        // The total passed is the user count minus one, which excludes this device.
        if (NovoPresenterActivity.isConnected && NovoPresenterActivity.m_commTask.get_bUploading()) {
            int total_count = NovoPresenterActivity.m_commTask.getUserCount();
            updateUploadingProgress(100, NovoPresenterActivity.finish_user_count, total_count - 1);
            titlebar_uploading.setVisibility(View.VISIBLE);
            titlebar_uploading_seperator.setVisibility(View.VISIBLE);
        }

        // play pause progress
        titlebar_play_pause_state = (ImageView) findViewById(R.id.titlebar_play_pause_state);
        titlebar_play_pause_state.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.i("MarkersActivity", "click titlebar_play_pause NovoPresenterActivity.canSendImageData:" + NovoPresenterActivity.canSendImageData);
                showPauseResumeStopMenu();
            }

        });
        titlebar_progress = (ProgressBar) findViewById(R.id.titlebar_progress);

        titlebar_play_pause = (FrameLayout) findViewById(R.id.titlebar_play_pause);
        titlebar_play_pause.setVisibility(View.GONE);
        titlebar_play_pause_seperator = (ImageView) findViewById(R.id.titlebar_play_pause_seperator);
        titlebar_circle_plate_center_seperator = (ImageView) findViewById(R.id.titlebar_circle_plate_center_seperator);

        titlebar_connection = (ImageView) findViewById(R.id.titlebar_connection);
        titlebar_connection_seperator = (ImageView) findViewById(R.id.titlebar_connection_seperator);
        titlebar_list = (ImageView) findViewById(R.id.titlebar_list);
        titlebar_list_seperator = (ImageView) findViewById(R.id.titlebar_list_seperator);
        titlebar_preview = (ImageView) findViewById(R.id.titlebar_preview);

        mSessionInfoDialog = new Dialog(MarkersActivity.this, R.style.share_note_style);
        mSessionInfoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mSessionInfoDialog.setContentView(R.layout.qr_info);
        qr_info = (RelativeLayout) mSessionInfoDialog.findViewById(R.id.qr_info);
        qr_img = (TouchImageView) qr_info.findViewById(R.id.qr_img);
        qr_img.setActivity("MarkersActivity");
        qr_img.setContext(this);
        m_qr_meeting_id_layout = (LinearLayout) qr_info.findViewById(R.id.qr_meeting_id_layout);
        m_qr_meeting_id_text = (TextView) qr_info.findViewById(R.id.qr_meeting_id_text);
        m_qr_room_name_text = (TextView) qr_info.findViewById(R.id.qr_room_name_text);
        qr_lan_layout = (LinearLayout) qr_info.findViewById(R.id.qr_lan_layout);
        m_qr_usb_layout = (LinearLayout) qr_info.findViewById(R.id.qr_usb_layout);
        m_qr_usb_ip = (TextView) qr_info.findViewById(R.id.qr_usb_ip);
        qr_wifi_layout = (LinearLayout) qr_info.findViewById(R.id.qr_wifi_layout);
        qr_lan_ip = (TextView) qr_info.findViewById(R.id.qr_lan_ip);
        qr_ip = (TextView) qr_info.findViewById(R.id.qr_ip);
        qr_pin = (TextView) qr_info.findViewById(R.id.qr_pin);
        qr_info.findViewById(R.id.qr_remote).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Command 78 with argument 0 is the remote request, and the qr_hide button sends
                // argument 1. The button is then disabled for 2000 ms so that repeated taps do not
                // resend it.
                NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.CONNECT_SESSION_INFO,
                        NovoPresenterActivity.m_commTask.getMyUserID(), 0);
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.Request_is_sent),
                        Toast.LENGTH_SHORT).show();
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
                NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.CONNECT_SESSION_INFO,
                        NovoPresenterActivity.m_commTask.getMyUserID(), 1);
                mSessionInfoDialog.dismiss();
                isShowQrInfo = false;
                updateLayout();
                refreshProjection();
            }
        });

        version_not_match_dialog = new Dialog(MarkersActivity.this, R.style.share_note_style);
        version_not_match_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        version_not_match_dialog.setContentView(R.layout.version_not_match_layout);
        version_not_match_text = (TextView) version_not_match_dialog.findViewById(R.id.version_not_match_text);
        Button close_version_not_match = (Button) version_not_match_dialog.findViewById(R.id.close_version_not_match);
        m_btn_version_not_match_go = (Button) version_not_match_dialog.findViewById(R.id.btn_go);
        m_version_not_match_view_line = version_not_match_dialog.findViewById(R.id.view_line);
        m_btn_version_not_match_go.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                version_not_match_dialog.dismiss();
                try {
                    // Opens the store app first. If no activity handles the market: scheme, it
                    // falls back to the web store URL, and that second startActivity is not
                    // guarded.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.obnebex.novovueapp")));
                } catch (ActivityNotFoundException notFound) {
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

        // not in group dialog
        not_in_group_dialog = new Dialog(MarkersActivity.this, R.style.share_note_style);
        not_in_group_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        not_in_group_dialog.setContentView(R.layout.not_in_group_dialog);
        Button close_not_in_group = (Button) not_in_group_dialog.findViewById(R.id.close_not_in_group);
        close_not_in_group.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                not_in_group_dialog.dismiss();
            }
        });

        // ACCEPT_HOST_PRESENTER dialog
        accept_host_presenter_dialog = new Dialog(MarkersActivity.this, R.style.share_note_style);
        accept_host_presenter_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        accept_host_presenter_dialog.setContentView(R.layout.accept_host_presenter);
        accept_host_presenter = (Button) accept_host_presenter_dialog.findViewById(R.id.accept_host_presenter);
        reject_host_presenter = (Button) accept_host_presenter_dialog.findViewById(R.id.reject_host_presenter);
        accept_host_presenter_textview = (TextView) accept_host_presenter_dialog.findViewById(R.id.accept_host_presenter_textview);
        count_down_second_text = (TextView) accept_host_presenter_dialog.findViewById(R.id.count_down_second_text);

        accept_host_presenter.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stops the countdown and resets it to 23, the value it is assumed to start from
                // next time.
                acceptRoleHandler.removeCallbacks(accept_role_runnable);
                accept_role_count = 23;
                accept_host_presenter_dialog.dismiss();
                System.out.println("acceptRole:" + acceptRole);
                // Accepting sends 10 for HOST, 24 for HOST_BROADCAST, and 4 with userID and
                // screenNumber for PRESENTER. Any other role sends nothing.
                if (acceptRole == HOST) {
                    NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.MODERATOR_APPROVED, 0);
                } else if (acceptRole == HOST_BROADCAST) {
                    NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.MODERATOR_BROADCAST_APPROVED, 0);
                } else if (acceptRole == PRESENTER) {
                    Log.e("MarkersActivity", "send cmd VIEWER_APPROVED with userID:" + userID +
                            ", screenNumber:" + screenNumber);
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
                // Rejecting sends 9 for HOST and 3 for any role except HOST_BROADCAST, which sends
                // nothing.
                if (acceptRole == HOST) {
                    NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.MODERATOR_DENIED, 0);
                } else if (acceptRole != HOST_BROADCAST) {
                    NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.VIEWER_DENIED, 0);
                }
                refreshProjection();
            }
        });

        reconnection_dialog = new Dialog(MarkersActivity.this, R.style.share_note_style);
        reconnection_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        reconnection_dialog.setContentView(R.layout.reconnection);
        cancel_reconnection = (Button) reconnection_dialog.findViewById(R.id.cancel_reconnection);
        cancel_reconnection.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Marking the reconnect as successful before cancelling keeps the reconnect logic
                // from treating this as a failure.
                isReconnectSuccess = true;
                click_cancel_reconnection();
            }
        });

        // setup connection window
        con_layout = (RelativeLayout) li.inflate(R.layout.connection, null);

        ViewTreeObserver con_layout_vto = con_layout.getViewTreeObserver();
        con_layout_vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Keeps the connection panel flush with the right edge whatever width it ends up
                // measuring.
                con_layout.setX(screenWidth - con_layout.getWidth());
            }
        });
        // The empty handlers on panels absorb taps, so they do not reach the canvas underneath.
        con_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // prevent click through of layout
            }
        });

        con_qrcode_layout = (FrameLayout) con_layout.findViewById(R.id.con_qrcode_layout);
        con_qr_code = (TextView) con_layout.findViewById(R.id.con_qr_code);
        con_manual_input = (TextView) con_layout.findViewById(R.id.con_manual_input);
        con_input_method = (LinearLayout) con_layout.findViewById(R.id.con_input_method);

        cameraPreview = (CameraPreviewView) con_layout.findViewById(R.id.camera_preview);
        boundingView = (BoundingView) con_layout.findViewById(R.id.bounding_view);
        con_input_method.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.i("MarkersActivity", "input methoud");
                // Toggles between QR scan and manual input. Switching to the scanner is only
                // allowed while disconnected.
                if (NovoPresenterActivity.isQRScan) {
                    closeQRcode();
                } else if (!NovoPresenterActivity.isConnected) {
                    con_input_method.setBackgroundResource(R.drawable.btn_toggle_left);
                    con_qr_code.setTextColor(getResources().getColor(R.color.white));
                    con_manual_input.setTextColor(getResources().getColor(R.color.black));
                    connectionInput_layout.setVisibility(View.GONE);
                    wifi_icon.setVisibility(View.GONE);
                    alignIpLeft(10);

                    // openQRcode is delayed 100 ms, apparently so the input views are hidden
                    // before the camera preview starts.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            openQRcode();
                        }
                    }, 100);
                }
            }
        });

        // request accepted dialog
        request_accepted_dialog = new Dialog(MarkersActivity.this, R.style.share_note_style);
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

        // setup setting window
        setting_layout = (LinearLayout) li.inflate(R.layout.setting_layout, null);
        // Initial x positions are estimates. The global layout listeners below then re-anchor each
        // panel to the right edge by its real width.
        setting_layout.setX(screenWidth - (int) convertDpToPixel(375));
        setting_layout.setY(0);

        setting_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // prevent click through of layout
            }
        });

        // setup reset window
        setting_reset_layout = (LinearLayout) li.inflate(R.layout.setting_reset, null);
        setting_reset_layout.setX(screenWidth - (int) convertDpToPixel(330));
        setting_reset_layout.setY(0);
        setting_reset_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // prevent click through of layout
            }
        });

        ImageView back_setting2 = (ImageView) setting_reset_layout.findViewById(R.id.back_setting2);
        back_setting2.setOnClickListener(new OnClickListener() {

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
        // Fixed offsets are used per screen class until measurement happens. The 1920 / 1080 check
        // comes before the 2560 check.
        setting_group_name_layout.setX(screenWidth - 350);
        if (screenWidth == 1920 || fullScreenHeight == 1080) {
            setting_group_name_layout.setX(screenWidth - 660);
        } else if (screenWidth == 2560) {
            setting_group_name_layout.setX(screenWidth - 680);
        } else if (densityDpi == 213) {
            setting_group_name_layout.setX(screenWidth - 465);
        }

        // This listens on setting_layout's tree, not on the group layout's own tree. It still
        // fires for any layout in the window once the view is attached.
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
                // An empty group XML list means no groups have been copied to the device, so the
                // user is told to copy them.
                if (NovoPresenterActivity.xml_lis.size() == 0) {
                    Log.i("MarkersActivity", "show copy group");
                    Toast.makeText(MarkersActivity.this, R.string.copy_group, Toast.LENGTH_SHORT).show();
                }
            }
        });

        setting_xml_listview = (ListView) setting_group_name_layout.findViewById(R.id.setting_xml_listview);
        setting_xml_listview.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i("MarkersActivity", "click xml_listview:" + position + " value:" + NovoPresenterActivity.xml_lis.get(position));
                // Picks the group XML by position and reads it. The adapter is rebuilt only if one
                // already exists.
                NovoPresenterActivity.selected_xml = NovoPresenterActivity.xml_lis.get(position);
                NovoConstant.readFile(NovoPresenterActivity.selected_xml);

                if (NovoPresenterActivity.setting_xml_adapter != null) {
                    NovoPresenterActivity.setting_xml_adapter = new SettingXMLAdapter(
                            MarkersActivity.this, NovoPresenterActivity.xml_lis,
                            NovoPresenterActivity.xml_lis.get(position), "MarkersActivity");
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
        setting_detail_layout.setX(screenWidth - 330);
        if (screenWidth == 1920 || fullScreenHeight == 1080) {
            setting_detail_layout.setX(screenWidth - 660);
        } else if (screenWidth == 2560) {
            setting_detail_layout.setX(screenWidth - 680);
        } else if (densityDpi == 213) {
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

        // setup setting password window
        setting_password_layout = (LinearLayout) li.inflate(R.layout.setting_password_layout, null);
        setting_password_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // prevent click through of layout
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
        setting_password_layout_vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                setting_password_layout.setX(screenWidth - setting_password_layout.getWidth());
            }
        });

        password_back_setting = (ImageView) setting_password_layout.findViewById(R.id.password_back_setting);

        Button save_password = (Button) setting_password_layout.findViewById(R.id.save_password);
        save_password.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                m_password = host_password.getText().toString();
                // The password is saved even when its length is invalid. Only 4 to 24 characters
                // hides the warning and the keyboard.
                NovoConstant.savePassword(settings, m_password);
                if (m_password.length() >= 4 && m_password.length() <= 24) {
                    require_password_text.setVisibility(View.GONE);
                    NovoConstant.hideSoftKeyboard(MarkersActivity.this, host_password);
                    Toast.makeText(MarkersActivity.this, R.string.password_saved, Toast.LENGTH_SHORT).show();
                } else {
                    require_password_text.setVisibility(View.VISIBLE);
                    password_length_wrong_dialog.show();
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
                } else {
                    NovoPresenterActivity.isEnableConnectAsModerator = false;
                }
                NovoConstant.saveIsConnectAsModerator(settings, NovoPresenterActivity.isEnableConnectAsModerator);
                update_edit_password_text(NovoPresenterActivity.isEnableConnectAsModerator);
                updateRequiredPassword(isChecked);
            }
        });
        host_password = (EditText) setting_password_layout.findViewById(R.id.host_password);
        // Enter on key down triggers save. Returning true consumes the key, so no newline or focus
        // move follows.
        host_password.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isSavePassword = false;
                if ((event.getAction() == KeyEvent.ACTION_DOWN)
                        && (keyCode == KeyEvent.KEYCODE_ENTER) // check Enter key
                        ) {
                    save_password.performClick();
                    isSavePassword = true;
                }
                return isSavePassword;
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
                host_password.setText("");
                // Clearing also saves the empty password at once.
                NovoConstant.savePassword(settings, "");
            }
        });

        setting_lookup_layout = (LinearLayout) li.inflate(R.layout.setting_lookup_layout, null);
        setting_lookup_layout.setX(screenWidth - (int) convertDpToPixel(350));
        ImageView back_setting_from_lookup = (ImageView) setting_lookup_layout.findViewById(R.id.back_setting_from_lookup);
        back_setting_from_lookup.setOnClickListener(new OnClickListener() {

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
                NovoConstant.hideSoftKeyboard(MarkersActivity.this, lookup_ip);
                // An empty lookup IP is accepted and stored as the empty string. Anything else
                // must pass checkIfValidip.
                if (NovoConstant.checkIfValidip(lookup_ip.getText()) || lookup_ip.getText().toString().length() == 0) {
                    SharedPreferences.Editor PE = settings.edit();
                    PE.putString("lookup_server_ip", lookup_ip.getText().toString());
                    PE.commit();
                    NovoPresenterActivity.m_commTask.setLookupServerIp(lookup_ip.getText().toString());
                    isShowSettingLookup = false;
                    updateLayout();
                    refreshProjection();
                } else {
                    Toast.makeText(MarkersActivity.this, R.string.invalid_ip2, Toast.LENGTH_SHORT).show();
                }
            }
        });

        //setting_quality_layout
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
        mirror_quality_group.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // These two calls discard their results.
                group.indexOfChild((RadioButton) findViewById(checkedId));
                group.getChildCount();
                // Mirror quality levels are 1 for average, 2 for good and 3 for excellent.
                switch (checkedId) {
                    case R.id.mirror_quality_average:
                        Log.i("MarkersActivity", "click mirror average");
                        setMirrorQuality(1);
                        refreshProjection();
                        break;
                    case R.id.mirror_quality_good:
                        Log.i("MarkersActivity", "click mirror good");
                        setMirrorQuality(2);
                        refreshProjection();
                        break;
                    case R.id.mirror_quality_excellent:
                        Log.i("MarkersActivity", "click mirror excellent");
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
            public void onClick(View view) {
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
        quality_group.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                group.indexOfChild((RadioButton) findViewById(checkedId));
                group.getChildCount();
                switch (checkedId) {
                    case R.id.quality_average:
                        Log.i("MarkersActivity", "click average");
                        // Quality ratios are 60, 80 and 100. Excellent drops to 94 when either
                        // dimension is 1920 px or more.
                        NovoPresenterActivity.quality_ratio = 60;
                        refreshProjection();
                        break;
                    case R.id.quality_good:
                        Log.i("MarkersActivity", "click good");
                        NovoPresenterActivity.quality_ratio = 80;
                        refreshProjection();
                        break;
                    case R.id.quality_excellent:
                        Log.i("MarkersActivity", "click excellent");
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

        setting_detail_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // prevent click through of layout
            }
        });
        detail_name = (EditText) setting_detail_layout.findViewById(R.id.detail_name);
        detail_name.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                System.out.println("touch edittext x:" + event.getX());
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // An ACTION_UP past x = 250 px counts as a tap on the clear button. This is
                    // measured in raw pixels, so it is not scaled for density.
                    if (event.getX() > 250) {//touch the clear button
                        detail_name.setText("");
                    }
                }
                // Returning false lets the EditText still handle the touch normally.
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
                // The name cannot be changed while connected. Names of more than 30 characters are
                // rejected before they are saved.
                if (NovoPresenterActivity.isConnected) {
                    Toast.makeText(MarkersActivity.this, R.string.cant_change_name, Toast.LENGTH_SHORT).show();
                } else {
                    String name = detail_name.getText().toString();
                    if (name.length() > 30) {
                        Toast.makeText(MarkersActivity.this, R.string.max_name_limit, Toast.LENGTH_SHORT).show();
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
                Log.i("MarkersActivity", "show setting_group_layout");
                isShowSetting = false;
                isShowSettingGroup = true;
                updateLayout();
                // Projection refresh is delayed 500 ms, presumably so the new panel has laid out
                // before it is captured.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshProjection();
                    }
                }, 500);
                loadXmlList();

                if (NovoPresenterActivity.xml_lis.size() == 0) {
                    Log.i("MarkersActivity", "show copy group");
                    Toast.makeText(MarkersActivity.this, R.string.copy_group, Toast.LENGTH_SHORT).show();
                }
            }
        });

        setting_quality = (RelativeLayout) setting_layout.findViewById(R.id.setting_quality);
        setting_quality.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.i("MarkersActivity", "show setting_quality_layout");
                isShowSetting = false;
                isShowSettingQuality = true;
                updateQuality();
                updateLayout();
                refreshProjection();
            }
        });

        setting_mirror_quality = (RelativeLayout) setting_layout.findViewById(R.id.setting_mirror_quality);
        edit_mirror_quality = (ImageView) setting_layout.findViewById(R.id.edit_mirror_quality);
        setting_mirror_quality.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("MarkersActivity", "show setting_mirror_quality");
                // Mirror quality and password panels open only while disconnected.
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
                Log.i("MarkersActivity", "show setting_lookup");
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
        password_fail_imageview = (ImageView) setting_layout.findViewById(R.id.password_fail_imageview);
        edit_password = (ImageView) setting_layout.findViewById(R.id.edit_password);
        setting_password = (RelativeLayout) setting_layout.findViewById(R.id.setting_password);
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
        software_version_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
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
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        // pInfo stays null if the lookup fails, and this line then throws. The substring(1, 4)
        // call assumes a versionName of the form "d.d..." (for example "3.1.2" gives 3.1). A
        // shorter or non-numeric name throws.
        String m_version = "V" + pInfo.versionName;
        software_verison.setText(m_version);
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
                // After a failure, connectFrom 1 returns to the QR scanner and any other value
                // returns to manual input.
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

        connected_pin_status.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles pin display on the receiver: 69 when it is currently shown, 68
                // otherwise.
                if (NovoPresenterActivity.m_commTask.getPinStatus()) {
                    NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.PIN_NOT_REQUIRED);
                } else {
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
        // The pin field starts disabled. Turning the toggle off clears it and disables it again.
        input_pin.setEnabled(false);

        isPinRequire.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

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

        input_ip.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // An emptied IP field drops the wifi icon and shifts the text back to a 10 px
                // indent.
                int ip_length = input_ip.getText().toString().length();
                if (ip_length == 0) {
                    wifi_icon.setVisibility(View.GONE);
                    alignIpLeft(10);
                }
                return false;
            }
        });
        // settings is first assigned here. Handlers above that use it are safe only because they
        // run after initUI returns.
        settings = getSharedPreferences("CONNECTED_INFO", 0);

        input_name.setText(NovoConstant.getUsername(settings, getApplicationContext()));

        input_ip.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                System.out.println("touch edittext x:" + event.getX());
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A tap past x = 270 px toggles the IP list in place of the name, pin and scan
                    // controls.
                    if (event.getX() > 270) {// touch on the right end toggles the ip list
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
                        NovoConstant.hideSoftKeyboard(MarkersActivity.this, input_ip);
                    }
                }
                return false;
            }
        });

        ipAdapter = new IpListViewAdapter(MarkersActivity.this, NovoPresenterActivity.listOfIpRoom);
        ip_list.setAdapter(ipAdapter);
        ip_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                System.out.println("select ip list item:" + String.valueOf(NovoPresenterActivity.listOfIpRoom.get(arg2)));
                input_ip.setText(NovoPresenterActivity.listOfIpRoom.get(arg2).ip);

                if (!NovoPresenterActivity.listOfIpRoom.get(arg2).isScanIp) {
                    wifi_icon.setVisibility(View.GONE);
                    alignIpLeft(10);
                } else {
                    // IPs found by a scan show the wifi icon and indent the text by 49 instead of
                    // 10.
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
                NovoConstant.hideSoftKeyboard(MarkersActivity.this, input_ip);
            }

        });
        connection_button_layout = (LinearLayout) con_layout.findViewById(R.id.connection_button_layout);
        connection_scan_layout = (LinearLayout) con_layout.findViewById(R.id.connection_scan_layout);
        connection_button_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                long currentTime = System.currentTimeMillis();
                Log.i("MarkersActivity", "click connection_button_layout currentTime - m_click_connect_time "
                        + (currentTime - m_click_connect_time));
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

        connection_scan_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                m_wifiMgr = (WifiManager) getSystemService(Context.WIFI_SERVICE);
                String ssid = m_wifiMgr.getConnectionInfo().getSSID();
                System.out.println("current ssid:" + ssid);
                // A null SSID is taken as wifi off and an empty one as wifi not joined. Only a
                // non-empty SSID clears the old scan results and rescans.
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

        if (NovoPresenterActivity.canSendImageData) {

        }

        findViewById(R.id.titlebar_cast_control).setOnClickListener(
                NovoPresenterActivity.getConnServiceInstance().onCastControlClickListener);

        ImageView titlebar_back = (ImageView) findViewById(R.id.titlebar_back);
        titlebar_back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard before finishing so it does not stay over the previous
                // activity.
                imm.hideSoftInputFromWindow(mMainLayout.findViewById(R.raw.arimob).getWindowToken(), 0);
                hidePopupWindow();
                isGotoAnothterActivity = true;
                setResult(RESULT_OK);
                Log.i("MarkersActivity", "finish 3");
                finish();
                if (airnoteBitmap != null) {
                    NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.ANNOTATION,
                            NovoPresenterActivity.m_commTask.getMyUserID(),
                            Common.ANNOTATION_CMD.END);
                }
            }
        });
        ImageView titlebar_refresh = (ImageView) findViewById(R.id.titlebar_refresh);
        titlebar_refresh.setVisibility(View.GONE);
        ImageView titlebar_refresh_seperator = (ImageView) findViewById(R.id.titlebar_refresh_seperator);
        titlebar_refresh_seperator.setVisibility(View.GONE);

        titlebar_preview = (ImageView) findViewById(R.id.titlebar_preview);
        titlebar_preview.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The preview toggle sends 26 to allow display and 25 to stop it.
                if (!NovoPresenterActivity.allowPreview) {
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
        share_layout = (LinearLayout) func_grid_layout.findViewById(R.id.share_layout);
        func_email = (RelativeLayout) func_grid_layout.findViewById(R.id.func_email);
        func_gv = (GridView) func_grid_layout.findViewById(R.id.func_gv);
        // Read from the layout params before measurement, so this is the width declared in XML. It
        // is also used to right-align the grid.
        func_gv_width = func_gv.getLayoutParams().width;
        func_gv.setNumColumns(3);
        func_gv.setAdapter(funcListAdapter);

        func_grid_layout.setX(screenWidth - func_gv_width);

        func_gv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items are dispatched by comparing their label with string resources, so renaming
                // a string changes the behaviour. Disabled positions do nothing.
                if (NovoPresenterActivity.func_item_enable[position]) {
                    if (NovoPresenterActivity.funcList_imgText[position].equals(getResources().getString(R.string.terminate_session))) {
                        if (NovoPresenterActivity.isConnected) {
                            // Terminate and lock are only available when connected, as host, on
                            // editions 2 or 4.
                            if ((NovoPresenterActivity.g_is_edition == 2
                                    || NovoPresenterActivity.g_is_edition == 4)
                                    && checkIfIsHost()) {
                                showTerminateSessionDialog();
                            }
                        }
                    } else if (NovoPresenterActivity.funcList_imgText[position].equals(getResources().getString(R.string.lock_students_tablet))) {
                        if (NovoPresenterActivity.isConnected) {
                            if ((NovoPresenterActivity.g_is_edition == 2
                                    || NovoPresenterActivity.g_is_edition == 4)
                                    && checkIfIsHost()) {
                                int hostID = NovoPresenterActivity.m_commTask.getHostUser();
                                if (!NovoPresenterActivity.isLock) {
                                    Log.i("MarkersActivity", "send lock");
                                    // Command 34 toggles the lock: 0 locks and 1 unlocks, based on
                                    // the current isLock.
                                    NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.SCREEN_LOCK_UNLOCK, hostID, 0);
                                } else {
                                    Log.i("MarkersActivity", "send unlock");
                                    NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.SCREEN_LOCK_UNLOCK, hostID, 1);
                                }
                            }
                        }
                    } else if (NovoPresenterActivity.funcList_imgText[position].equals(getResources().getString(R.string.open_voting))
                            || NovoPresenterActivity.funcList_imgText[position].equals(getResources().getString(R.string.Edit_Voting))) {
                        isShowFuncList = false;
                        updateLayout();
                        // Voting opens directly when disconnected or as host. Otherwise it opens
                        // only if question data has already arrived, and if not a warning explains
                        // why.
                        if (!NovoPresenterActivity.isConnected
                                || checkIfIsHost()) {
                            isGotoAnothterActivity = true;
                            startActivity(new Intent(getApplicationContext(), VotingActivity.class));
                        } else {
                            if (VotingActivity.questionData != null) {
                                isGotoAnothterActivity = true;
                                startActivity(new Intent(getApplicationContext(), VotingActivity.class));
                            } else {
                                final NovoDialog novoDialog = new NovoDialog(MarkersActivity.this);
                                novoDialog.setDialog(getResources().getString(R.string.warning),
                                        getResources().getString(NovoPresenterActivity.g_is_edition == 2
                                                || NovoPresenterActivity.g_is_edition == 4
                                                || NovoPresenterActivity.m_commTask.getHostUser() != -1 ?
                                                R.string.voting_is_not_started_yet : R.string.you_have_to_be_the_moderator_to_start_voting),
                                        getResources().getString(R.string.confirm));
                                novoDialog.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        novoDialog.dismiss();
                                    }
                                });
                                novoDialog.show();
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
                        ClientRecord selfRecord = NovoPresenterActivity.m_commTask.getMyselfRecord();
                        boolean isSupportAirNote = false;

                        if (selfRecord != null) {
                            // AirNote needs a minimum receiver version per model
                            if ((CommTask.getModel() == 0 && CommTask.double_rva_version >= 2.6)
                                    || (CommTask.getModel() == 1 && CommTask.double_rva_version >= 3.1)
                                    || (CommTask.getModel() == 4 && CommTask.double_rva_version >= 3.1)
                                    || (CommTask.getModel() == 2 && CommTask.double_rva_version >= 2.5)
                                    || (CommTask.getModel() == 3 && CommTask.double_rva_version >= 3.0)) {
                                isSupportAirNote = true;
                            }

                            // A host with AirNote support gets a popup menu. A presenter toggles
                            // AirNote with 6 or 7, and anyone else sends 0 and closes the list.
                            if (NovoConstant.isHostState(selfRecord.device_state) && isSupportAirNote) {
                                View vMenuAirNoteLayout = View.inflate(getApplicationContext(), R.layout.menu_airnote, null);
                                TextView tvTvSwitch = (TextView) vMenuAirNoteLayout.findViewById(R.id.menu_airnote_switch);
                                tvTvSwitch.setText(getResources().getString(
                                        airnoteState == Common.ANNOTATION_CMD.NOT_AVAILABLE ? R.string.Turn_on_AirNote : R.string.Turn_off_AirNote));
                                vMenuAirNoteLayout.findViewById(R.id.menu_airnote_switch)
                                        .setVisibility(NovoConstant.isHostState(selfRecord.device_state)
                                                || NovoConstant.isPresenterState(selfRecord.device_state)
                                                ? View.VISIBLE : View.GONE);
                                vMenuAirNoteLayout.findViewById(R.id.menu_airnote_launch)
                                        .setVisibility(NovoConstant.isPresenterState(selfRecord.device_state)
                                                ? View.GONE : View.VISIBLE);
                                // Measuring with (0, 0) gives the unconstrained size, which is
                                // what the popup is sized to.
                                vMenuAirNoteLayout.measure(0, 0);
                                final PopupWindow pwMenuAirNoteWindow = new PopupWindow(vMenuAirNoteLayout,
                                        vMenuAirNoteLayout.getMeasuredWidth(), vMenuAirNoteLayout.getMeasuredHeight(), true);
                                vMenuAirNoteLayout.findViewById(R.id.menu_airnote_switch).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        pwMenuAirNoteWindow.dismiss();
                                        NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.ANNOTATION,
                                                NovoPresenterActivity.m_commTask.getMyUserID(),
                                                airnoteState == Common.ANNOTATION_CMD.NOT_AVAILABLE ? Common.ANNOTATION_CMD.TURN_ON : Common.ANNOTATION_CMD.TURN_OFF);
                                    }
                                });
                                vMenuAirNoteLayout.findViewById(R.id.menu_airnote_launch).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        pwMenuAirNoteWindow.dismiss();
                                        NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.ANNOTATION,
                                                NovoPresenterActivity.m_commTask.getMyUserID(),
                                                Common.ANNOTATION_CMD.LAUNCH_ANNOTATION);
                                        isShowFuncList = false;
                                        updateLayout();
                                    }
                                });
                                // A background drawable is set so the popup dismisses on outside
                                // touch.
                                pwMenuAirNoteWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
                                pwMenuAirNoteWindow.showAsDropDown(view,
                                        (int) NovoConstant.dpToPixel(5), (int) NovoConstant.dpToPixel(-97));
                            } else if (NovoConstant.isPresenterState(selfRecord.device_state)) {
                                NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.ANNOTATION,
                                        NovoPresenterActivity.m_commTask.getMyUserID(),
                                        airnoteState == Common.ANNOTATION_CMD.NOT_AVAILABLE ? Common.ANNOTATION_CMD.TURN_ON : Common.ANNOTATION_CMD.TURN_OFF);
                            } else {
                                NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.ANNOTATION,
                                        NovoPresenterActivity.m_commTask.getMyUserID(), Common.ANNOTATION_CMD.REQUEST);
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
            public void onClick(View v) {
                isShowFuncList = false;
                updateLayout();
                getScreenshot();
                File file = new File(screenshot_path);
                sendEmail(file);
            }
        });

        titlebar_funcList = (ImageView) findViewById(R.id.titlebar_funcList);
        titlebar_funcList.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.i("MarkersActivity", "func list width" + func_gv_width);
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
                refreshProjection();
            }
        });

        titlebar_setting = (ImageView) findViewById(R.id.titlebar_setting);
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

                if (settings.getString("input_name", "").length() > 0) {
                    device_name.setText(settings.getString("input_name", ""));
                } else {
                    device_name.setText(NovoConstant.getUsername(settings, getApplicationContext()));
                }

                if (isShowSettingDetail) {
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
                    // model must be non-null here. NovoConnect models skip the projection refresh
                    // when toggling the main settings panel.
                    if (!model.contains("NovoConnect")) {
                        refreshProjection();
                    }
                }
            }
        });

        titlebar_connection_seperator = (ImageView) findViewById(R.id.titlebar_connection_seperator);
        titlebar_connection = (ImageView) findViewById(R.id.titlebar_connection);
        titlebar_connection.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Resets the connect countdown to 7 and cancels any pending connect tick before
                // the panel is toggled.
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
                        String limitName = limitNameLength(input_name.getText().toString());
                        String newName = NovoConstant.getNewName(limitName);
                        connected_name.setText(newName + ",");//show connected device name
                        if (NovoPresenterActivity.g_is_edition == 3
                                && NovoPresenterActivity.myUserName != null
                                && NovoPresenterActivity.myUserName.length() > 0) {
                            connected_name.setText(NovoPresenterActivity.myUserName + ",");
                        }
                        if (!NovoPresenterActivity.isShowPin) {
                            connected_pin_status.setImageResource(R.drawable.btn_toggle_off);
                            connected_pin.setText("----");
                        } else {
                            connected_pin_status.setImageResource(R.drawable.btn_toggle_on);
                            String pin_show = NovoConstant.getIpOnly(settings.getString("input_pin", ""));
                            // An empty stored pin is shown as "----", the same placeholder used
                            // when the pin is hidden.
                            if (pin_show.length() == 0) {
                                pin_show = "----";
                            }
                            connected_pin.setText(pin_show);
                            System.out.println("connected_pin.setText4");
                        }

                        // Edition 3 without a moderator shows the pin toggle on receivers older
                        // than 2.4, and otherwise asks checkPinNecessary. Other editions hide it
                        // from non-hosts on 2.4 and later.
                        if (NovoPresenterActivity.g_is_edition == 3) {
                            Log.i("MarkersActivity", "withModerator:" + NovoPresenterActivity.m_commTask.withModerator);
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
                // Refresh is delayed 200 ms so the shown or hidden connection window is captured
                // after layout.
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
                isShowSetting = false;
                isShowSettingDetail = false;
                isShowReset = false;
                if (NovoPresenterActivity.isConnected) {
                    // Works on a clone, so the list UI does not observe later changes made by the
                    // comm task. Group records take precedence when present.
                    NovoPresenterActivity.client_record = (ArrayList<ClientRecord>) NovoPresenterActivity.m_commTask.getClientRecord().clone();
                    if (!NovoPresenterActivity.isShowDeviceList) {
                        NovoPresenterActivity.isShowDeviceList = true;
                        NovoPresenterActivity.createTitlebarUserList(v.getContext());
                        NovoPresenterActivity.getTitlebarUserList().setOnUpdateRemoteViewerListener(new TitlebarUserListLayout.OnUpdateRemoteViewerListener() {
                            @Override
                            public void onUpdateRemoteViewer() {
                                updateRemoteViewer();
                            }
                        });
                        NovoPresenterActivity.getTitlebarUserList().setLayoutParams(
                                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, fullScreenHeight - NovoConstant.TITLEBAR_HEIGHT));
                        NovoPresenterActivity.getTitlebarUserList().setClientList(
                                NovoPresenterActivity.group_record == null ? NovoPresenterActivity.client_record : NovoPresenterActivity.group_record);
                    } else {
                        NovoPresenterActivity.isShowDeviceList = false;
                    }
                }

                updateLayout();
                refreshProjection();
            }
        });

        // initial layout
        NovoPresenterActivity.isShowDeviceList = false;
        NovoPresenterActivity.isShowConnectionLayout = false;

        settings = getSharedPreferences("CONNECTED_INFO", 0);
        updateLayout();
        hideConnectionWindow();
    }
	
	/**
	 * Saved with commit(), so the value is on disk before this returns, and a following
	 * getMirrorQuality reads it back.
	 */
	public void setMirrorQuality(int mirrorQuality) {
		Log.i("MarkersActivity", "set mirror_quality:" + mirrorQuality);
		SharedPreferences pref = getSharedPreferences("CONNECTED_INFO", MODE_PRIVATE);
		pref.edit().putInt("mirror_quality", mirrorQuality).commit();
	}
	
	public int getMirrorQuality() {
		SharedPreferences pref = getSharedPreferences("CONNECTED_INFO", MODE_PRIVATE);
		
		int sdk = Build.VERSION.SDK_INT;
		Log.i("MarkersActivity", "getMirrorQuality sdk:" + sdk);
		// The default used before any quality has been saved depends on the platform. It is 2 on
		// API level 24 and later and 1 on earlier versions. A value that has been saved always
		// overrides this default.
		if(sdk >= 24) {
			return pref.getInt("mirror_quality", 2);
		} else {
			return pref.getInt("mirror_quality", 1);
		}
	}
	
	protected void showAboutDialog() {
		final Dialog about_dialog;
		about_dialog= new Dialog(this, R.style.share_note_style);
		about_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		about_dialog.setContentView(R.layout.about_dialog);
		about_dialog.setCanceledOnTouchOutside(true);
		TextView software_compatibility_text = (TextView) about_dialog.findViewById(R.id.software_compatibility_text);
		software_compatibility_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				about_dialog.dismiss();
				if(Fragment3.isLanguageCN()) {
					MarkersActivity.this.openSoftwareCompatibilityWebPage(NovoPresenterActivity.mSoftwareCompatibilityUrlCn);
				} else {
					MarkersActivity.this.openSoftwareCompatibilityWebPage(NovoPresenterActivity.mSoftwareCompatibilityUrl);
				}
			}
		});
		
		CheckBox checkBox_never_remind_about_new_version_tablet = (CheckBox) about_dialog.findViewById(R.id.checkBox_never_remind_about_new_version_tablet);
		checkBox_never_remind_about_new_version_tablet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Log.i("MarkersActivity", "remind update isChecked:" + isChecked);
				MarkersActivity.this.saveCheckedUpgrade(isChecked);
			}
		});
		boolean isNeverRemind = getIsNeverRemind();
		checkBox_never_remind_about_new_version_tablet.setChecked(isNeverRemind);
		TextView about_version = (TextView) about_dialog.findViewById(R.id.about_version);
		// The version text is shown with every "V" removed, not only a leading one.
		about_version.setText(NovoPresenterActivity.m_version.replace("V", ""));
		
		about_dialog.show();
	}
	
	public void openSoftwareCompatibilityWebPage(String url) {
		// This flag is set before the browser opens, so leaving this activity is marked as going
		// to another activity.
		isGotoAnothterActivity = true;
		openBrowser(url);
	}
	
	public boolean getIsNeverRemind() {
		boolean isNeverRemind = getSharedPreferences("CONNECTED_INFO", MODE_PRIVATE).getBoolean("isNeverRemind", false);
		return isNeverRemind;
	}
	
	/**
	 * The popup is dismissed before it is shown again, so a repeated tap re-anchors it below the
	 * play/pause button.
	 */
	protected void showPauseResumeStopMenu() {
		pause_resume_stop_window.dismiss();
		pause_resume_stop_window.showAsDropDown(titlebar_play_pause);
		titlebar_play_pause.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_titlebar_active_icon));
		if(NovoPresenterActivity.play_pause_state == Common.CMD.CM_VIEWER_PAUSE) {
			
		} else if(NovoPresenterActivity.play_pause_state == Common.CMD.CM_VIEWER_RESUME) {
			
		} 
	}
	
	/**
	 * Function items are shown only while connected and only in editions 2 and 4.
	 */
	protected void checkFuncItems() {
		Log.i("MarkersActivity", "checkFuncItems");
		if(!NovoPresenterActivity.isConnected) {
			Log.i("MarkersActivity", "hideFuncItems1");
			hideFuncItems();
		} else if(NovoPresenterActivity.g_is_edition != 2 && NovoPresenterActivity.g_is_edition != 4) {
			Log.i("MarkersActivity", "hideFuncItems2");
			hideFuncItems();
		} else {
			showFuncItems();
		}
	}
	
	/**
	 * The hint asking for a password is shown only when the option is on and no password is
	 * stored.
	 */
	protected void updateRequiredPassword(boolean isChecked) {
		if(isChecked) {
			String password = settings.getString("password", "");
			if(password.length() > 0) {
				require_password_text.setVisibility(View.GONE);
			} else {
				require_password_text.setVisibility(View.VISIBLE);
			}
		} else {
			require_password_text.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Before connecting, the icon depends on whether a password is stored; the visibility is
	 * changed only when moderator mode is enabled. After connecting, it follows the stored
	 * isPasswordCorrect result, which counts as correct when nothing is stored.
	 */
	protected void checkPasswordFailIconVisible() {
		if(!NovoPresenterActivity.isConnected) {
			boolean isEnableConnectAsModerator = settings.getBoolean("isEnableConnectAsModerator", false);
			if(isEnableConnectAsModerator) {
				String password = settings.getString("password", "");
				if(password.length() > 0) {
					password_fail_imageview.setVisibility(View.GONE);
				} else {
					password_fail_imageview.setVisibility(View.VISIBLE);
				}
			}
		} else {
			boolean isPasswordCorrect = settings.getBoolean("isPasswordCorrect", true);
			if(isPasswordCorrect) {
				password_fail_imageview.setVisibility(View.GONE);
			} else {
				password_fail_imageview.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Turning the PIN requirement off also clears any PIN already entered, so a stale PIN is not
	 * sent.
	 */
	protected void updateInputPinHint() {
		boolean isPinRequireCheck = settings.getBoolean("isPinRequireCheck", false);
		Log.i("MarkersActivity", "updateInputPinHint isPinRequireCheck:" + isPinRequireCheck);
		if( isPinRequireCheck) {
			input_pin.setHint(R.string.pin_required);
			isPinRequire.setChecked(true);
		} else {
			input_pin.setHint(R.string.pin_not_required);
			isPinRequire.setChecked(false);
			input_pin.setText("");
		}
	}
	
	protected void update_edit_password_text(boolean isEnableConnectAsModerator) {
		this.getString(R.string.enabled);
		this.getString(R.string.disabled);
		
		if(isEnableConnectAsModerator) {
			enable_host_imageview.setVisibility(View.VISIBLE);
			checkbox_connect_as_moderator.setChecked(true);
		} else {
			enable_host_imageview.setVisibility(View.GONE);
			checkbox_connect_as_moderator.setChecked(false);
		}
	}
	
	/**
	 * An empty stored password leaves both the field and m_password as they were.
	 */
	protected void updateModeratorPasswordState() {
		String password = settings.getString("password", "");
		if(password.length() > 0) {
			m_password = password;
			host_password.setText(m_password);
		}
	}
	
	/**
	 * Maps the quality ratio to a radio button. Both 94 and 100 select excellent. Any other ratio
	 * changes nothing.
	 */
	protected void updateQuality() {
		switch(NovoPresenterActivity.quality_ratio) {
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
			case 100:
				quality_average.setChecked(false);
				quality_good.setChecked(false);
				quality_excellent.setChecked(true);
				break;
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
		
		titlebar_connection.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_titlebar_active_icon));
		titlebar_list.setBackgroundDrawable(null);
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
	 * Returns true when a dialog was shown because a transfer is running; the caller should then
	 * stop its action. In edition 4 only arg 1 or 2 blocks the action, and any other arg returns
	 * false even while a transfer is running.
	 */
	public boolean checkIfFileTransfering(int arg) {
		boolean bUploading = NovoPresenterActivity.m_commTask.get_bUploading();
		boolean bDownloading = NovoPresenterActivity.m_commTask.get_bDownloading();
		if(NovoPresenterActivity.g_is_edition == 4) {
			if(bUploading || bDownloading) {
				switch(arg) {
					case 1:
						not_allow_select_another_group_in_file_transfer_dialog.show();
						return true;
					case 2:
						not_allow_deselect_a_group_in_file_transfer_dialog.show();
						return true;
				}
			}
		} else {
			if(bUploading || bDownloading) {
				not_allow_load_a_group_in_file_transfer_dialog.show();
				return true;
			}
		}
		return false;
	}
	
	protected void showTerminateSessionDialog() {
		final Dialog terminate_session_dialog;
		terminate_session_dialog = new Dialog(this, R.style.share_note_style);
		terminate_session_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		terminate_session_dialog.setContentView(R.layout.terminate_session_dialog);
		
		terminate_session_dialog.show();
		
		Button cancel_terminate = (Button)terminate_session_dialog.findViewById(R.id.cancel_terminate);
		Button confirm_terminate = (Button)terminate_session_dialog.findViewById(R.id.confirm_terminate);
		cancel_terminate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				terminate_session_dialog.dismiss();
			}
		});
	
		confirm_terminate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				terminate_session_dialog.dismiss();
				
				// The end-session request goes out before unLock runs.
				terminateSession();
				unLock();
			}
		});
	}
	
	protected void terminateSession() {
		int hostID = NovoPresenterActivity.m_commTask.getHostUser();
		Log.i("MarkersActivity", "send CMD.REQUEST_SESSION_END");
		// 33: request to end the session
		NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.REQUEST_SESSION_END, hostID);
	}

	/**
	 * The popup is emptied and rebuilt in a fixed order, connection layout first, so the later
	 * views are stacked above the earlier ones. checkConnection runs last because it may remove
	 * the user list that was added here.
	 */
	protected void updateLayout() {
		popup_layout.removeAllViews();
		popup_layout.addView(con_layout);
		if(NovoPresenterActivity.getTitlebarUserList() != null) {
			// The user list is attached only while connected and while the device list is shown.
			// In every other case its window is hidden but the list object is kept.
			if(NovoPresenterActivity.isConnected && NovoPresenterActivity.isShowDeviceList) {
				popup_layout.addView(NovoPresenterActivity.getTitlebarUserList());
			} else {
				NovoPresenterActivity.getTitlebarUserList().hideUserWindow();
			}
		}
		
		if(NovoPresenterActivity.isShowConnectionLayout) {
			showConnectionWindow();
			titlebar_connection.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_titlebar_active_icon));
		} else {
			hideConnectionWindow();
			
			titlebar_connection.setBackgroundDrawable(null);
		}
		
		if(isShowFuncList) {
			titlebar_funcList.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_titlebar_active_icon));
			popup_layout.addView(func_grid_layout);
		} else {
			titlebar_funcList.setBackgroundDrawable(null);
		}
		if(isShowSetting) {
			popup_layout.addView(setting_layout);
		}
		if(isShowSettingPassword) {
			popup_layout.addView(setting_password_layout);
		}
		if(isShowSettingDetail) {
			popup_layout.addView(setting_detail_layout);
		}
		if(isShowSettingGroup) {
			popup_layout.addView(setting_group_name_layout);
		}
		if(isShowSettingQuality) {
			popup_layout.addView(setting_quality_layout);
		}
		if(isShowSettingMirrorQuality) {
			popup_layout.addView(setting_mirror_quality_layout);
			updateMirrorValue();
		}
		if(isShowSettingLookup) {
			popup_layout.addView(setting_lookup_layout);
		}
		if(isShowReset) {
			popup_layout.addView(setting_reset_layout);
		}
		
		// The password and lookup panels are left out of this check. When only one of those panels
		// is open, the settings icon still shows as inactive.
		if(!isShowSetting && !isShowSettingDetail && !isShowReset && !isShowSettingGroup && !isShowSettingQuality && !isShowSettingMirrorQuality) {
			titlebar_setting.setBackgroundDrawable(null);
		} else {
			titlebar_setting.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_titlebar_active_icon));
		}
		
		if(NovoPresenterActivity.isShowDeviceList) {
			titlebar_list.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_titlebar_active_icon));
		} else {
			titlebar_list.setBackgroundDrawable(null);
		}
		
		if(isShowQrInfo) {
			mSessionInfoDialog.show();
		}
		
		// The lock screen covers only non-host members of a connected, locked session. Showing it
		// also closes any received-file dialog so that dialog cannot sit above the lock.
		if(NovoPresenterActivity.isConnected && NovoPresenterActivity.isLock) {	
			if(!checkIfIsHost()) {
				lockScreenLayout.setVisibility(View.VISIBLE);
				closeReceivedDialog();
			} else {
				lockScreenLayout.setVisibility(View.GONE);
			}
		} else {
			lockScreenLayout.setVisibility(View.GONE);
		}
		
		checkConnection();
	}
	
	private void closeReceivedDialog() {
		if(receivedFileDialog != null && receivedFileDialog.isShowing()) {
			receivedFileDialog.dismiss();
		}
	}
	
	/**
	 * Only the values 1 to 3 check a button. Any other stored value leaves the radio buttons as
	 * they already were.
	 */
	private void updateMirrorValue() {
		int mirror_quality = getMirrorQuality();
		Log.i("MarkersActivity", "get mirror_quality:" + mirror_quality);
		switch(mirror_quality) {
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
	
	/**
	 * The progress spinner stays up while a play/pause request is pending. Otherwise it is hidden
	 * before the connection state is drawn.
	 */
	private void checkConnection() {
		if(!isWatingPlayPause) {
			titlebar_progress.setVisibility(View.GONE);
		}
		if(NovoPresenterActivity.isConnected) {
			titlebar_connection.setImageResource(R.drawable.titlebar_connection_active);
			
			titlebar_list.setImageResource(R.drawable.titlebar_list);
			titlebar_list.setVisibility(View.VISIBLE);
			
			titlebar_connection_seperator.setVisibility(View.VISIBLE);
			
			con_input_method.setVisibility(View.GONE);
			connectionInput_layout.setVisibility(View.GONE);
			progress_layout.setVisibility(View.GONE);
			connected_result_layout.setVisibility(View.VISIBLE);
			
			connected_ip.setText(NovoConstant.getIpOnly(settings.getString("input_ip", "")));
			
			String limitName = limitNameLength(input_name.getText().toString());
			String newName = NovoConstant.getNewName(limitName);
			connected_name.setText(newName+",");
			
			// In edition 4 a non-empty user name from the session takes the place of the name
			// built from the local input.
			if(NovoPresenterActivity.g_is_edition == 4) {
				if(NovoPresenterActivity.myUserName != null && NovoPresenterActivity.myUserName.length() > 0) {
					connected_name.setText(NovoPresenterActivity.myUserName+",");
				}
			}
			
			System.out.println("connected_pin.setText3");
			
			input_ip.setText(settings.getString("input_ip", ""));
			input_name.setText(settings.getString("input_name", ""));
			String ip_show = NovoConstant.getIpOnly(settings.getString("input_ip", ""));
			
			NovoPresenterActivity.m_commTask.getConnectingSSID();
			titlebar_ip.setText(ip_show);
			
			local_user = settings.getString("input_name", "");
			
			NovoPresenterActivity.presenters = NovoPresenterActivity.m_commTask.getPresenters();
			NovoPresenterActivity.one_presenter = NovoPresenterActivity.m_commTask.getOnePresenter();
			int myID = NovoPresenterActivity.m_commTask.getMyUserID();
			// Play/pause is shown only to a presenter: either the user ID appears in the presenter
			// set or it equals the single presenter. INVISIBLE is used rather than GONE so the
			// title bar keeps its layout.
			if((NovoConstant.isPresenter(myID, NovoPresenterActivity.presenters) || myID == NovoPresenterActivity.one_presenter)) {
				titlebar_play_pause.setVisibility(View.VISIBLE);
			} else {
				titlebar_play_pause.setVisibility(View.INVISIBLE);
			}
			titlebar_connection_info_layout.setVisibility(View.VISIBLE);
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
			// When disconnected, the user list view is taken off the popup before the shared
			// instance is destroyed, so no destroyed view stays attached.
			popup_layout.removeView(NovoPresenterActivity.getTitlebarUserList());
			NovoPresenterActivity.destroyTitlebarUserList();
			
			titlebar_ip.setText("");
			titlebar_pin.setText("");
			titlebar_play_pause.setVisibility(View.INVISIBLE);
			
			titlebar_connection_info_layout.setVisibility(View.INVISIBLE);
			System.gc();
		}
	}
	
	/**
	 * Names longer than 30 characters are cut to 27 and given "...", which makes exactly 30. For
	 * example, a 35-character name becomes its first 27 characters plus "...". A name of 30
	 * characters or fewer comes back unchanged.
	 */
	protected String limitNameLength(String name) {
		if(name.length() > 30) {
			name = name.substring(0, 27);
			name += "...";
		}
		return name;
	}
	
	/**
	 * Rebuilds the shared address list from scratch: scan results, then stored addresses not
	 * already scanned, then lookup entries. Both shared lists are cleared first, so an earlier
	 * scan never leaks into this one.
	 */
	private void getListOfIPAddress() {
		NovoPresenterActivity.scanIpList.clear();
		NovoPresenterActivity.listOfIpRoom.clear();
		int length = NovoPresenterActivity.m_commTask.get_scaned_ip_address_num();
		for(int i = 0; i < length; i++) {
			Log.e("MarkersActivity", "scaned ip = " + NovoPresenterActivity.m_commTask.get_rva_ip_address(i));
			Log.e("MarkersActivity", "scaned room name = " + NovoPresenterActivity.m_commTask.get_rva_room_name(i));
			// A scan slot whose address is null is skipped, so the number of entries can be lower
			// than the count the scan reports.
			if(NovoPresenterActivity.m_commTask.get_rva_ip_address(i) != null) {
				NovoPresenterActivity.scanIpList.add(NovoPresenterActivity.m_commTask.get_rva_ip_address(i));
				IpRoom ir = new IpRoom();
				ir.ip = NovoPresenterActivity.m_commTask.get_rva_ip_address(i);
				ir.room = NovoPresenterActivity.m_commTask.get_rva_room_name(i);
				ir.isScanIp = true;
				ir.isLookupIp = false;
				NovoPresenterActivity.listOfIpRoom.add(ir);
			}
		}
		
		// Stored addresses are merged only after the scan loop has filled scanIpList, because
		// addConnectedToList checks each stored address against that list.
		addConnectedToList();
		// drop duplicate entries
		HashSet hs = new HashSet<>();
		// Pushing the list through a HashSet drops entries that compare equal, but it also loses
		// the scan order, so the list may come back in a different order on every refresh. This
		// step runs before the lookup entries are appended, so lookup entries are never
		// de-duplicated against scanned or stored ones.
		hs.addAll(NovoPresenterActivity.listOfIpRoom);
		NovoPresenterActivity.listOfIpRoom.clear();
		NovoPresenterActivity.listOfIpRoom.addAll(hs);
		
		if(NovoPresenterActivity.m_lookup_ip_list != null) {
			for(int i = 0; i < NovoPresenterActivity.m_lookup_ip_list.size(); i++) {
				NovoPresenterActivity.listOfIpRoom.add(NovoPresenterActivity.m_lookup_ip_list.get(i));
			}
		}
		
		ipAdapter = new IpListViewAdapter(this, NovoPresenterActivity.listOfIpRoom);
		ip_list.setAdapter(ipAdapter);
	}
	
	/**
	 * Adds each stored address that matches no scanned address as an entry with an empty room
	 * name. Nothing happens when the stored list is null or empty.
	 */
	private void addConnectedToList() {
		if(NovoPresenterActivity.connectedIpInDB != null && NovoPresenterActivity.connectedIpInDB.size() > 0) {
			for(int i = 0; i < NovoPresenterActivity.connectedIpInDB.size(); i++) {
				boolean isInScanList = false;
				System.out.println("connectedIpInDB.get(i)" + NovoPresenterActivity.connectedIpInDB.get(i));
				for(int j = 0; j < NovoPresenterActivity.scanIpList.size(); j++) {
					System.out.println("scanIpList.get(j)" + NovoPresenterActivity.scanIpList.get(j));
					// Only the scanned entry is reduced with getIpOnly before the comparison; the
					// stored address is compared exactly as it is kept.
					if(NovoConstant.getIpOnly(NovoPresenterActivity.scanIpList.get(j)).equals(NovoPresenterActivity.connectedIpInDB.get(i))) {
						isInScanList = true;
						break;
					}
				}
				if(!isInScanList) {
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
	 * Switches the connection panel to QR mode: it hides the WiFi icon and address list,
	 * highlights the QR toggle, shows the scanner frame, and then starts scanning after the layout
	 * is updated.
	 */
	protected void openQRcode()
	{
		Log.i(LOG_TAG, "to open qr scan");

		wifi_icon.setVisibility(View.GONE);	
		// The icon is hidden, so the address field gets a smaller left padding.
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


	protected void qrcodeScan()
	{

		// The static flag keeps a second camera manager and capture loop from being created while
		// a scan is already running. It is set only after setup completes.
		if(!NovoPresenterActivity.isQRScan)
		{
			cameraManager = new CameraManager();
			
			// The preview view is sized to the camera preview dimensions before the manager is
			// attached, so the frame and bounding overlay line up with the camera output.
			FrameLayout.LayoutParams p =(FrameLayout.LayoutParams) cameraPreview.getLayoutParams();
			p.width = CameraManager.previewWidth;
			p.height = CameraManager.previewHeight;
			
			cameraPreview.setLayoutParams(p);	
			cameraPreview.postInvalidate();
			
			cameraManager.setScanType(1);
			
			captureHandler = new CaptureHandler(cameraManager, this,new OnDecoded());
			
			// The first frame request starts the decode loop. Results are delivered to OnDecoded
			// through the capture handler.
			cameraManager.requestNextFrame(new PreviewCallback(captureHandler,cameraManager));
			
			cameraPreview.setCameraManager(cameraManager);
			boundingView.setCameraManager(cameraManager);

			NovoPresenterActivity.isQRScan = true;
		}
	}

	/**
	 * Left padding is caller-chosen in dp; right padding is fixed at 30 dp. Nothing happens before
	 * the field is bound.
	 */
	public void alignIpLeft(int pixelDP)
	{
		int paddingInPx = (int)convertDpToPixel(pixelDP);
		int paddingInPx2 = (int)convertDpToPixel(30);

		if(input_ip != null)
		{
			input_ip.setPadding(paddingInPx, 0, paddingInPx2, 0);
		}
	}

	public float convertDpToPixel(float dp){
		Resources resources = getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// Android's baseline is 160 dpi. For example, at densityDpi 320, 10 dp becomes 10 * 2 = 20
		// px. The caller truncates the result to an int.
		float px = dp * (metrics.densityDpi / 160f);
		return px;
	}

	public IpInfo fillConnectionInfo(String decodedData)
	{
		Log.i(LOG_TAG, "decodedData:" + decodedData);

		// Split on ';' up front; the URL branch below re-splits on '&', and the other branches use
		// this result as is.
		String[] con_info = decodedData.split(";");

		IpInfo tempIpInfo = new IpInfo();

		// Three input forms are handled: a URL with query fields, a ';' list without a version
		// marker, and a ';' list whose last field carries "v1." or "v2.".
		if(decodedData.startsWith("http://") || decodedData.startsWith("https://"))
		{
			// URL form: the connection fields follow '?' and are separated by '&'
			int parameterStartPosition = decodedData.indexOf("?");
			// A '?' at index 0 or no '?' at all skips parsing, so the returned IpInfo keeps its
			// defaults and the text fields are left unchanged.
			if(parameterStartPosition > 0)
			{
				String parameterString = decodedData.substring(parameterStartPosition + 1);
				Log.i(LOG_TAG, "parameterString:" + parameterString);

				// Fields are read by position, not by key. Each substring offset drops a
				// fixed-length key prefix, so the key order and key spelling in the code must
				// match these offsets exactly.
				con_info = parameterString.split("&");

				// Which keys are present decides how many fields precede the pin. The branches
				// test every combination of WiFi_IP, LAN_IP and USB_IP except the one with none of
				// them, which leaves the result at its defaults.
				if(parameterString.contains("WiFi_IP") && parameterString.contains("LAN_IP")
						&& parameterString.contains("USB_IP"))
				{
					Log.i(LOG_TAG, "fillConnectionInfo if 1");
					String SSID = con_info[0].substring(5);
					String wifi_ip = con_info[1].substring(8);
					String lan_ip = con_info[2].substring(7);
					String usb_ip = con_info[3].substring(7);
					String pin = con_info[4].substring(4);

					if(wifi_ip.equals("0.0.0.0"))
					{
						input_ip.setText(lan_ip);
					}
					else
					{
						input_ip.setText(wifi_ip);
					}
					input_pin.setText(pin);

					tempIpInfo.wifi_ip = wifi_ip;
					tempIpInfo.lan_ip = lan_ip;
					tempIpInfo.usb_ip = usb_ip;
					tempIpInfo.pin = pin;

					Log.i(LOG_TAG, "fillConnectionInfo if 1 SSID:" + SSID + " wifi_ip:" + wifi_ip + " lan_ip:" + lan_ip
							+ " usb_ip:" + usb_ip + " pin:" + pin);
				}
				else if(parameterString.contains("WiFi_IP") && !parameterString.contains("LAN_IP")
						&& parameterString.contains("USB_IP"))
				{
					Log.i(LOG_TAG, "fillConnectionInfo if 2");
					String SSID = con_info[0].substring(5);
					String wifi_ip = con_info[1].substring(8);
					String usb_ip = con_info[2].substring(7);
					String pin = con_info[3].substring(4);

					if(wifi_ip.equals("0.0.0.0"))
					{
						// When only WiFi and USB are present, USB is the fallback address instead
						// of LAN.
						input_ip.setText(usb_ip);
					}
					else
					{
						input_ip.setText(wifi_ip);
					}
					input_pin.setText(pin);

					tempIpInfo.wifi_ip = wifi_ip;
					tempIpInfo.usb_ip = usb_ip;
					tempIpInfo.pin = pin;

					Log.i(LOG_TAG, "fillConnectionInfo if 2 SSID:" + SSID + " wifi_ip:" + wifi_ip + " usb_ip:" + usb_ip
							+ " pin:" + pin);
				}
				else if(parameterString.contains("WiFi_IP") && parameterString.contains("LAN_IP")
						&& !parameterString.contains("USB_IP"))
				{
					Log.i(LOG_TAG, "fillConnectionInfo if 3");
					String SSID = con_info[0].substring(5);
					String wifi_ip = con_info[1].substring(8);
					String lan_ip = con_info[2].substring(7);
					String pin = con_info[3].substring(4);

					if(wifi_ip.equals("0.0.0.0"))
					{
						input_ip.setText(lan_ip);
					}
					else
					{
						input_ip.setText(wifi_ip);
					}
					input_pin.setText(pin);

					tempIpInfo.wifi_ip = wifi_ip;
					tempIpInfo.lan_ip = lan_ip;
					tempIpInfo.pin = pin;

					Log.i(LOG_TAG, "SSID:" + SSID + " IP:" + wifi_ip + " pin:" + pin);
				}
				else if(parameterString.contains("WiFi_IP") && !parameterString.contains("LAN_IP")
						&& !parameterString.contains("USB_IP"))
				{
					Log.i(LOG_TAG, "fillConnectionInfo if 4");
					String SSID = con_info[0].substring(5);
					String ip;
					// In this layout the second field may carry either the 8-character WiFi key or
					// a 3-character key, and the prefix length is chosen to match.
					if(con_info[1].contains("WiFi"))
					{
						ip = con_info[1].substring(8);
					}
					else
					{
						ip = con_info[1].substring(3);
					}
					String pin = con_info[2].substring(4);

					input_ip.setText(ip);
					input_pin.setText(pin);

					tempIpInfo.lan_ip = "0.0.0.0";
					tempIpInfo.wifi_ip = ip;
					tempIpInfo.pin = pin;

					Log.i(LOG_TAG, "SSID:" + SSID + " IP:" + ip + " pin:" + pin);
				}
				else if(!parameterString.contains("WiFi_IP") && parameterString.contains("LAN_IP")
						&& !parameterString.contains("USB_IP"))
				{
					Log.i(LOG_TAG, "fillConnectionInfo if 5");
					String lan_ip = con_info[0].substring(7);
					String pin = con_info[1].substring(4);

					input_ip.setText(lan_ip);
					input_pin.setText(pin);

					tempIpInfo.lan_ip = lan_ip;
					tempIpInfo.wifi_ip = "0.0.0.0";
					tempIpInfo.pin = pin;
				}
				else if(!parameterString.contains("WiFi_IP") && !parameterString.contains("LAN_IP")
						&& parameterString.contains("USB_IP"))
				{
					Log.i(LOG_TAG, "fillConnectionInfo if 6");
					String usb_ip = con_info[0].substring(7);
					String pin = con_info[1].substring(4);

					input_ip.setText(usb_ip);
					input_pin.setText(pin);

					tempIpInfo.usb_ip = usb_ip;
					tempIpInfo.wifi_ip = "0.0.0.0";
					tempIpInfo.pin = pin;
				}
				else if(!parameterString.contains("WiFi_IP") && parameterString.contains("LAN_IP")
						&& parameterString.contains("USB_IP"))
				{
					Log.i(LOG_TAG, "fillConnectionInfo if 7");
					String lan_ip = con_info[0].substring(7);
					String usb_ip = con_info[1].substring(7);
					String pin = con_info[2].substring(4);

					input_ip.setText(lan_ip);
					input_pin.setText(pin);

					tempIpInfo.lan_ip = lan_ip;
					tempIpInfo.usb_ip = usb_ip;
					tempIpInfo.pin = pin;
				}
			}
		}
		else if(!con_info[con_info.length - 1].contains("v1.") && !con_info[con_info.length - 1].contains("v2."))
		{
			// ';'-separated form without a version suffix
			String SSID = con_info[0].substring(5);
			String ip = "";
			// The address and pin are optional here. Missing fields leave ip or pin as "", while
			// SSID at index 0 is always read.
			if(con_info != null && con_info.length > 1)
			{
				if(con_info[1].contains("WiFi"))
				{
					ip = con_info[1].substring(8);
				}
				else
				{
					ip = con_info[1].substring(3);
				}
			}
			String pin = "";
			if(con_info != null && con_info.length > 2)
			{
				pin = con_info[2].substring(4);
			}

			input_ip.setText(ip);
			input_pin.setText(pin);

			tempIpInfo.wifi_ip = ip;
			tempIpInfo.lan_ip = "0.0.0.0";
			tempIpInfo.pin = pin;

			Log.i(LOG_TAG, "SSID:" + SSID + " IP:" + ip + " pin:" + pin);
		}
		else
		{
			// ';'-separated form ending with a version suffix; the field count tells the layout
			if(con_info != null && con_info.length == 3)
			{
				String lan_ip = con_info[0].substring(7);
				String pin = con_info[1].substring(4);

				input_ip.setText(lan_ip);
				input_pin.setText(pin);

				tempIpInfo.lan_ip = lan_ip;
				tempIpInfo.wifi_ip = "0.0.0.0";
				tempIpInfo.pin = pin;
			}

			if(con_info != null && con_info.length == 4)
			{
				String SSID = con_info[0].substring(5);
				String ip;
				if(con_info[1].contains("WiFi"))
				{
					ip = con_info[1].substring(8);
				}
				else
				{
					ip = con_info[1].substring(3);
				}
				String pin = con_info[2].substring(4);

				input_ip.setText(ip);
				input_pin.setText(pin);

				tempIpInfo.lan_ip = "0.0.0.0";
				tempIpInfo.wifi_ip = ip;
				tempIpInfo.pin = pin;

				Log.i(LOG_TAG, "SSID:" + SSID + " IP:" + ip + " pin:" + pin);
			}
			else if(con_info != null && con_info.length == 5)
			{
				String SSID = con_info[0].substring(5);
				String wifi_ip = con_info[1].substring(8);
				String lan_ip = con_info[2].substring(7);
				String pin = con_info[3].substring(4);

				if(wifi_ip.equals("0.0.0.0"))
				{
					input_ip.setText(lan_ip);
				}
				else
				{
					input_ip.setText(wifi_ip);
				}
				input_pin.setText(pin);

				tempIpInfo.wifi_ip = wifi_ip;
				tempIpInfo.lan_ip = lan_ip;
				tempIpInfo.pin = pin;

				Log.i(LOG_TAG, "SSID:" + SSID + " IP:" + wifi_ip + " pin:" + pin);
			}
		}
		
		return tempIpInfo;
	}

	
	/**
	 * Rebuilds the shared function-list arrays (images, labels, enabled flags) for the connected
	 * receiver model, then gives the grid a fresh adapter that reads them.
	 */
	protected void showFuncItems() {  
		
		Log.i(LOG_TAG,"showFuncItems");
		
		boolean isSupportAirNote = false;
	
		ClientRecord tempRecord = NovoPresenterActivity.m_commTask.getMyselfRecord();
		
		int count;

		// Model 4 editions containing "TW1" or "CN" get the reduced list and no annotation.
		boolean isCastTW1 = CommTask.getModel() == 4 && (NovoPresenterActivity.m_commTask
				.getEdition().contains("TW1") ? true : false);
		boolean isCastCN = CommTask.getModel() == 4 && (NovoPresenterActivity.m_commTask
				.getEdition().contains("CN") ? true : false);

		// 1 when the receiver model runs a firmware version that supports annotation
		int version = ((CommTask.getModel() == 0 && CommTask.double_rva_version >= 2.6)
				|| (CommTask.getModel() == 1 && CommTask.double_rva_version >= 3.1)
				|| (CommTask.getModel() == 4 && CommTask.double_rva_version >= 3.1)
				|| (CommTask.getModel() == 2 && CommTask.double_rva_version >= 2.5)
				|| (CommTask.getModel() == 3 && CommTask.double_rva_version >= 3.0))?1:0;

		switch (version)  {
		case 0:
			// Below the annotation threshold, annotation is still offered from 2.3 up, but only on
			// a tablet or when this client is the presenter.
			if(!(CommTask.double_rva_version < 2.3) && !isCastTW1 && !isCastCN && CommTask.getModel() != 5) {
				if (NovoPresenterActivity.bTablet || 
						(tempRecord != null && NovoConstant.isPresenterState( tempRecord.device_state ))) {
					isSupportAirNote = true;
				} else {
					isSupportAirNote = false;
				}
			}
			break;
		case 1:
			// At or above the threshold a connection is required, and the client must be a tablet,
			// the host or the presenter.
			if(NovoPresenterActivity.isConnected && tempRecord!=null && !isCastTW1 && !isCastCN && CommTask.getModel() != 5) { 
				if (NovoPresenterActivity.bTablet || 
						NovoConstant.isHostState( tempRecord.device_state ) || 
						NovoConstant.isPresenterState( tempRecord.device_state ) ) {
					isSupportAirNote = true;
				} else {
					isSupportAirNote = false;
				}
			}
			break;
		default:
			break;
		}
		
		// Base item count: 6 by default, 5 for model 4, 2 for its TW1/CN editions, and 3 for model
		// 5. Annotation adds one more slot at the end.
		count = 6;
		if (CommTask.getModel() == 4) {
			count = 5;
			if(isCastTW1 || isCastCN) {
				count = 2;
			}
		} else if (CommTask.getModel() == 5) {
			count = 3;
		}

		// Every array is allocated with the final count, so the annotation label always sits at
		// the last index. For example, model 4 with annotation has 6 entries, and the label is at
		// index 5.
		switch (count) {
		case 2:
			if(isSupportAirNote) {
				count++;
			}
					
			NovoPresenterActivity.funcList_image = new int[count];
			NovoPresenterActivity.funcList_image[0] = R.drawable.app_screenshot ;
			NovoPresenterActivity.funcList_image[1] = R.drawable.app_email ;
			
			NovoPresenterActivity.funcList_imgText = new String[count];
			NovoPresenterActivity.funcList_imgText[0] = getResources().getString(R.string.screenshot);
			NovoPresenterActivity.funcList_imgText[1] = getResources().getString(R.string.email);
			if(isSupportAirNote) {
				NovoPresenterActivity.funcList_imgText[2] = getResources().getString(R.string.Annotate_Projection);
			}

			NovoPresenterActivity.func_item_enable = new boolean[count];
			NovoPresenterActivity.func_item_enable[0] = true;
			NovoPresenterActivity.func_item_enable[1] = true;
			
			break;
		case 3:
			if(isSupportAirNote) {
				count++;
			}
					
			NovoPresenterActivity.funcList_image = new int[count];
			NovoPresenterActivity.funcList_image[0] = R.drawable.app_screenshot ;
			NovoPresenterActivity.funcList_image[1] = R.drawable.app_share ;
			NovoPresenterActivity.funcList_image[2] = R.drawable.app_email;
			
			NovoPresenterActivity.funcList_imgText = new String[count];
			NovoPresenterActivity.funcList_imgText[0] = getResources().getString(R.string.screenshot);
			NovoPresenterActivity.funcList_imgText[1] = getResources().getString(R.string.share_screen);
			NovoPresenterActivity.funcList_imgText[2] = getResources().getString(R.string.email);
			
			NovoPresenterActivity.func_item_enable = new boolean[count];
			NovoPresenterActivity.func_item_enable[0] = true;
			NovoPresenterActivity.func_item_enable[1] = true;
			NovoPresenterActivity.func_item_enable[2] = true;
					
			break;
		case 5:
			if(isSupportAirNote) {
				count++;
			}
			
			NovoPresenterActivity.funcList_image = new int[count];
			NovoPresenterActivity.funcList_image[0] = R.drawable.app_screenshot ;
			NovoPresenterActivity.funcList_image[1] = R.drawable.app_share ;
			NovoPresenterActivity.funcList_image[2] = R.drawable.app_email;
			NovoPresenterActivity.funcList_image[3] = NovoPresenterActivity.isLock?R.drawable.app_lockscreen:R.drawable.app_ulockscreen;
			NovoPresenterActivity.funcList_image[4] = R.drawable.app_terminate ;
			
			NovoPresenterActivity.funcList_imgText = new String[count];
			NovoPresenterActivity.funcList_imgText[0] = getResources().getString(R.string.screenshot);
			NovoPresenterActivity.funcList_imgText[1] = getResources().getString(R.string.share_screen);;
			NovoPresenterActivity.funcList_imgText[2] = getResources().getString(R.string.email);
			NovoPresenterActivity.funcList_imgText[3] = getResources().getString(R.string.lock_students_tablet);
			NovoPresenterActivity.funcList_imgText[4] = getResources().getString(R.string.terminate_session);
			if(isSupportAirNote) {
				NovoPresenterActivity.funcList_imgText[5] = getResources().getString(R.string.Annotate_Projection);
			}
			
			NovoPresenterActivity.func_item_enable = new boolean[count];
			NovoPresenterActivity.func_item_enable[0] = true;
			NovoPresenterActivity.func_item_enable[1] = true;
			NovoPresenterActivity.func_item_enable[2] = true;
			// Lock and terminate are enabled only for the host, and only from version 1.3 on.
			NovoPresenterActivity.func_item_enable[3] = checkIfIsHost()&& CommTask.double_rva_version >= 1.3? true:false;
			NovoPresenterActivity.func_item_enable[4] = checkIfIsHost()&& CommTask.double_rva_version >= 1.3? true:false;
					
			break;
		case 6:
			if(isSupportAirNote) {
				count++;
			}
					
			NovoPresenterActivity.funcList_image = new int[count];
			NovoPresenterActivity.funcList_image[0] = R.drawable.app_polling;
			NovoPresenterActivity.funcList_image[1] = R.drawable.app_screenshot ;
			NovoPresenterActivity.funcList_image[2] = R.drawable.app_share ;
			NovoPresenterActivity.funcList_image[3] = R.drawable.app_email;
			NovoPresenterActivity.funcList_image[4] = NovoPresenterActivity.isLock?R.drawable.app_lockscreen:R.drawable.app_ulockscreen;
			NovoPresenterActivity.funcList_image[5] = R.drawable.app_terminate ;
					
			NovoPresenterActivity.funcList_imgText = new String[count];
			NovoPresenterActivity.funcList_imgText[0] = getResources().getString(NovoPresenterActivity.isConnected?R.string.open_voting:R.string.Edit_Voting);
			NovoPresenterActivity.funcList_imgText[1] = getResources().getString(R.string.screenshot);
			NovoPresenterActivity.funcList_imgText[2] = getResources().getString(R.string.share_screen);
			NovoPresenterActivity.funcList_imgText[3] = getResources().getString(R.string.email);
			NovoPresenterActivity.funcList_imgText[4] = getResources().getString(R.string.lock_students_tablet);
			NovoPresenterActivity.funcList_imgText[5] = getResources().getString(R.string.terminate_session);
			if(isSupportAirNote) {
				NovoPresenterActivity.funcList_imgText[6] = getResources().getString(R.string.Annotate_Projection);
			}
			
			NovoPresenterActivity.func_item_enable = new boolean[count];
			// Voting is always enabled on a tablet. Otherwise it needs a connection and a record
			// for this client that is not in the host state.
			NovoPresenterActivity.func_item_enable[0] = NovoPresenterActivity.bTablet?true:(NovoPresenterActivity.isConnected)&&(tempRecord!=null)&& !NovoConstant.isHostState( tempRecord.device_state );
			NovoPresenterActivity.func_item_enable[1] = true;
			NovoPresenterActivity.func_item_enable[2] = true;
			NovoPresenterActivity.func_item_enable[3] = true;		
			NovoPresenterActivity.func_item_enable[4] = checkIfIsHost()&& CommTask.double_rva_version >= 1.3? true:false;
			NovoPresenterActivity.func_item_enable[5] = checkIfIsHost()&& CommTask.double_rva_version >= 1.3? true:false;
					
			break;
	    default:
	    	break;
		}
		
		// Called with the computed version so the annotation item can be set up for the receiver's
		// capability level.
		if(isSupportAirNote)
		{
			updateFunctionItemAnnotation(version);
		}
		
		// The adapter is recreated so the grid picks up the newly allocated arrays.
		funcListAdapter = new FuncAdapter(this);
		func_gv.setAdapter(funcListAdapter);

	}


    //tag for debugging
    private final static String TAG = "MarkersActivity";

	/**
	 * Rewrites only the last slot of the function arrays, so hideFuncItems must have sized them
	 * with the annotation slot at the end first. Does nothing when there is no own client record.
	 */
	private void updateFunctionItemAnnotation(int model) {
		final int annotation_on = R.drawable.app_enable_annotatation;
		final int annotation_off = R.drawable.app_disable_annotatation;
		ClientRecord clientRecord = null;
		clientRecord = NovoPresenterActivity.m_commTask.getMyselfRecord(); 

		int index = NovoPresenterActivity.funcList_image.length - 1;

		if ( clientRecord == null ) {
			return;
		}
		// Model 1 lets a host also annotate; model 0 only a presenter or an audience member, and
		// in model 0 a presenter needs airnoteState 20 or 21 or to be the granted airnoteUserId.
		switch (model) {
		case 0:
			if (NovoConstant.isPresenterState(clientRecord.device_state)) {
				// The icon shows as enabled for any state but 22, while the enabled flag below is
				// stricter, so icon and flag can disagree.
				NovoPresenterActivity.funcList_image[index] = (airnoteState != Common.ANNOTATION_CMD.NOT_AVAILABLE) ? annotation_on: annotation_off;
				NovoPresenterActivity.funcList_imgText[index] = getResources().getString(R.string.Annotate_Projection);
				NovoPresenterActivity.func_item_enable[index] = (NovoPresenterActivity.m_commTask.presenterExist())
					&& (airnoteState == Common.ANNOTATION_CMD.IN_USE || airnoteState == Common.ANNOTATION_CMD.AVAILABLE || clientRecord.device_id == airnoteUserId);
			} else {
				NovoPresenterActivity.funcList_image[index] = ((airnoteState == Common.ANNOTATION_CMD.AVAILABLE)) ? annotation_on: annotation_off;
				NovoPresenterActivity.funcList_imgText[index] = getResources().getString(R.string.Annotate_Projection);
				NovoPresenterActivity.func_item_enable[index] = NovoPresenterActivity.m_commTask.presenterExist() 
						&& airnoteState == Common.ANNOTATION_CMD.AVAILABLE;
			}

			break;
		case 1:
			if (NovoConstant.isHostState(clientRecord.device_state) || NovoConstant.isPresenterState(clientRecord.device_state)) {
				NovoPresenterActivity.funcList_image[index] = (airnoteState != Common.ANNOTATION_CMD.NOT_AVAILABLE) ? annotation_on : annotation_off;
				NovoPresenterActivity.funcList_imgText[index] = getResources().getString(R.string.Annotate_Projection);
				NovoPresenterActivity.func_item_enable[index] = NovoPresenterActivity.m_commTask.presenterExist();
			} else {
				NovoPresenterActivity.funcList_image[index] = (airnoteState == Common.ANNOTATION_CMD.AVAILABLE) ? annotation_on : annotation_off;
				NovoPresenterActivity.funcList_imgText[index] = getResources().getString(R.string.Annotate_Projection);
				NovoPresenterActivity.func_item_enable[index] = NovoPresenterActivity.m_commTask.presenterExist()
						&& airnoteState == Common.ANNOTATION_CMD.AVAILABLE;
			}

			break;
		default:
			break;
		}
	}

	public void fillIpPin(String lan_ip, String pin) {
		input_ip.setText(lan_ip);
		input_pin.setText(pin);
	}

	//hide some function item column
	protected void hideFuncItems() {
		Log.i(TAG, "hideFuncItems");
		boolean isAnnotationWorkable = false;
		ClientRecord clientRecord = null;

		clientRecord = NovoPresenterActivity.m_commTask.getMyselfRecord();

		boolean isCastTW1 = (CommTask.getModel() == 4)
				&& (NovoPresenterActivity.m_commTask.getEdition()
						.contains("TW1")) ? true	: false;
		boolean isCastCN = (CommTask.getModel() == 4)
				&& (NovoPresenterActivity.m_commTask.getEdition()
						.contains("CN")) ? true : false;
		// 1 when the receiver firmware is new enough for the newer annotation rules, else 0
		int model = ((((CommTask.getModel() == 0) && (CommTask.double_rva_version >= 2.6)) 
				|| ((CommTask.getModel() == 1) && (CommTask.double_rva_version >= 3.1))
				|| ((CommTask.getModel() == 4) && (CommTask.double_rva_version >= 3.1))
				|| ((CommTask.getModel() == 2) && (CommTask.double_rva_version >= 2.5))
				|| ((CommTask.getModel() == 3) && (CommTask.double_rva_version >= 3.0)))) ? 1 : 0;

		switch (model) {
		case 0:
			// Old firmware also needs at least 2.3 before annotation is offered at all.
			if (CommTask.double_rva_version >= 2.3 && NovoPresenterActivity.isConnected && !isCastTW1 && !isCastCN && CommTask.getModel() != 5) {
				isAnnotationWorkable = NovoPresenterActivity.bTablet || (clientRecord != null && NovoConstant.isPresenterState(clientRecord.device_state));
			}
			break;
		case 1:
			if (NovoPresenterActivity.isConnected && clientRecord != null && !isCastTW1 && !isCastCN && CommTask.getModel() != 5) {
				isAnnotationWorkable = NovoPresenterActivity.bTablet || NovoConstant.isHostState(clientRecord.device_state) || NovoConstant.isPresenterState(clientRecord.device_state);
			}
			break;
		default:
			break;
		}

		// Models 4 and 5 drop the voting item once connected, so every index below depends on
		// which branch ran; the annotation item, when present, is always the last one.
		if (!NovoPresenterActivity.isConnected || (CommTask.getModel() != 4 && CommTask.getModel() != 5)) {
			// The image, text and enable arrays are replaced together at the same length because
			// FuncAdapter reads them by the same index.
			NovoPresenterActivity.funcList_image = new int[isAnnotationWorkable? 5:4];
			NovoPresenterActivity.funcList_image[0] = R.drawable.app_polling;
			NovoPresenterActivity.funcList_image[1] = R.drawable.app_screenshot;
			NovoPresenterActivity.funcList_image[2] = R.drawable.app_share;
			NovoPresenterActivity.funcList_image[3] = R.drawable.app_email;

			NovoPresenterActivity.funcList_imgText = new String[isAnnotationWorkable? 5:4];
			NovoPresenterActivity.funcList_imgText[0] = getResources().getString(NovoPresenterActivity.isConnected ? R.string.open_voting : R.string.Edit_Voting);
			NovoPresenterActivity.funcList_imgText[1] = getResources().getString(R.string.screenshot);
			NovoPresenterActivity.funcList_imgText[2] = getResources().getString(R.string.share_screen);
			NovoPresenterActivity.funcList_imgText[3] = getResources().getString(R.string.email);
			if (isAnnotationWorkable) {
				NovoPresenterActivity.funcList_imgText[4] = getResources().getString(R.string.Annotate_Projection);
			}
			
			NovoPresenterActivity.func_item_enable = new boolean[isAnnotationWorkable? 5:4];
			
			// Voting is enabled on tablets, or when connected with a record whose state is not
			// host.
			if ( (NovoPresenterActivity.bTablet) ||
					(NovoPresenterActivity.isConnected && (clientRecord!=null) && !NovoConstant.isHostState(clientRecord.device_state) ) ) {
				NovoPresenterActivity.func_item_enable[0] = true;
			} else {
				NovoPresenterActivity.func_item_enable[0] = false;
			}	
					
			NovoPresenterActivity.func_item_enable[1] = true;
			NovoPresenterActivity.func_item_enable[2] = NovoPresenterActivity.isConnected;
			NovoPresenterActivity.func_item_enable[3] = true;
		} else if (isCastTW1 || isCastCN) {
			// The TW1 and CN editions of model 4 offer only screenshot and email.
			NovoPresenterActivity.funcList_image = new int[isAnnotationWorkable ? 3 : 2];
			NovoPresenterActivity.funcList_image[0] = R.drawable.app_screenshot;
			NovoPresenterActivity.funcList_image[1] = R.drawable.app_email;
			
			NovoPresenterActivity.funcList_imgText = new String[isAnnotationWorkable ? 3 : 2];
			NovoPresenterActivity.funcList_imgText[0] = getResources().getString(R.string.screenshot);
			NovoPresenterActivity.funcList_imgText[1] = getResources().getString(R.string.email);

			if (isAnnotationWorkable) {
				NovoPresenterActivity.funcList_imgText[2] = getResources().getString(R.string.Annotate_Projection);
			}

			NovoPresenterActivity.func_item_enable = new boolean[isAnnotationWorkable ? 3 : 2];

			NovoPresenterActivity.func_item_enable[0] = true;
			NovoPresenterActivity.func_item_enable[1] = true;
		} else {
			NovoPresenterActivity.funcList_image = new int[isAnnotationWorkable ? 4:3];
			NovoPresenterActivity.funcList_image[0] = R.drawable.app_screenshot;
			NovoPresenterActivity.funcList_image[1] = R.drawable.app_share;
			NovoPresenterActivity.funcList_image[2] = R.drawable.app_email;

			NovoPresenterActivity.funcList_imgText = new String[isAnnotationWorkable? 4:3];
			NovoPresenterActivity.funcList_imgText[0] = getResources().getString(R.string.screenshot);
			NovoPresenterActivity.funcList_imgText[1] = getResources().getString(R.string.share_screen);
			NovoPresenterActivity.funcList_imgText[2] = getResources().getString(R.string.email);
			if (isAnnotationWorkable) {
				NovoPresenterActivity.funcList_imgText[3] = getResources().getString(R.string.Annotate_Projection);
			}

			NovoPresenterActivity.func_item_enable = new boolean[isAnnotationWorkable ? 4 : 3];
			
			NovoPresenterActivity.func_item_enable[0] = true;
			NovoPresenterActivity.func_item_enable[1] = NovoPresenterActivity.isConnected;
			NovoPresenterActivity.func_item_enable[2] = true;
		}

		// Must run after the arrays are rebuilt, since it writes into their last slot.
		if (isAnnotationWorkable) {
			updateFunctionItemAnnotation(model);
		}

		// A new adapter is set so the grid picks up the replaced arrays.
		funcListAdapter = new FuncAdapter(this);
		func_gv.setAdapter(funcListAdapter);
	}

	protected void sendEmail(File file) {
		Intent emailIntent = new Intent(Intent.ACTION_SENDTO,Uri.fromParts("mailto", "", null));
		Uri uri = Uri.parse("file://" + file.getAbsolutePath());
		emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
		startActivity(Intent.createChooser(emailIntent, "Send email..."));
	}

	protected void getScreenshot() {
		Bitmap bm_new = null;
		
		// While the QR info is shown nothing is captured and bm_new stays null, and it is passed
		// on to bitmapToPng as it is.
		if( !isShowQrInfo ) {
			bm_new = NovoConstant.captureScreenNoTitlebar(content_layout, screenWidth);
		}

		// Names have one-second resolution, so two captures in the same second give the same path.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String currentDateandTime = sdf.format(new Date());
		screenshot_path =NovoPresenterActivity.screenshot_folder+"NovoPresenter_"+currentDateandTime + ".png";
		NovoConstant.bitmapToPng(bm_new, screenshot_path);
	}

	/** Draws the root layout into a bitmap, halved on screens wider than 1920 unless in full screen.
	 * @return the snapshot, or null if it could not be drawn
	 */
	public Bitmap captureScreen() {
		Log.i(TAG, "call captureScreen()");
		// Cleared while a snapshot is taken; only the unscaled path sets it back to true here.
		canGetSnaphot = false;

		snapshot = loadBitmapFromView(root_layout);

		Bitmap result = null;
		// Wide screens are halved, for example 2560x1600 becomes 1280x800. snapshot is
		// dereferenced here without a null check, so an out of memory in loadBitmapFromView
		// reaches this line as null.
		if (screenWidth > 1920 && !NovoConstant.isPresenterInFullScreen()) {
			result = Bitmap.createScaledBitmap(snapshot,snapshot.getWidth() / 2, snapshot.getHeight() / 2, false);
		} else {
			canGetSnaphot = true;
		    result = snapshot == null ?null: snapshot;
		}
		return result;
	}

	/* lays out the view at its own size and draws it into a screen-sized bitmap */
	public Bitmap loadBitmapFromView(View v) {
		Bitmap result = null;

        try {
            // The previous bitmap is recycled before a new one is made, so a bitmap returned by an
            // earlier call must no longer be used after this one.
            if (b != null) {
            	b.recycle();
                b = null;
            }
            b = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            // Uses the layout params as exact sizes, so the view needs fixed pixel width and
            // height; MATCH_PARENT or WRAP_CONTENT would give negative specs.
            v.measure(View.MeasureSpec.makeMeasureSpec(v.getLayoutParams().width,View.MeasureSpec.EXACTLY), 
                    View.MeasureSpec.makeMeasureSpec(v.getLayoutParams().height, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            v.draw(c);
            result = b;
        } catch (OutOfMemoryError e) {
        	Log.e(TAG,"out of memorry error");
        }
        
		return result;
	}

	protected void saveScreenshot(boolean onShare) {
		Bitmap bm_new = null;
		if( !isShowQrInfo ) {
			bm_new = NovoConstant.captureScreenNoTitlebar(content_layout, screenWidth);
		}
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String currentDateandTime = sdf.format(new Date());
        String file_path = NovoPresenterActivity.screenshot_folder+"NovoPresenter_"+currentDateandTime + ".png";

		// Shared shots go to the group share folder with a different name pattern and are shown in
		// send_screen_image.
		if (onShare) {
			send_screen_image.setImageBitmap(bm_new);
			sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
	        currentDateandTime = sdf.format(new Date());
			file_path = NovoPresenterActivity.group_share_folder+currentDateandTime + ".png";
		}
		NovoConstant.bitmapToPng(bm_new, file_path);
        // The bytes and name are kept only when connected and the file was written and can be
        // read; otherwise the earlier sharing values stay.
        if( NovoPresenterActivity.isConnected && onShare) {
            sharing_file = new File(file_path);
            if (sharing_file.isFile() && sharing_file.canRead()) {
                sharing_file_name = sharing_file.getName();
                sharing_data = NovoConstant.fileToByteArray(sharing_file);
            }
        }
		// Only an actual capture is added to the gallery.
		if (bm_new != null) {
			NovoConstant.galleryAddPic(MarkersActivity.this, file_path);
		}
		if (onShare == false)
		{
			// The toast names the screenshot folder, which matches the path only when not sharing.
			Toast.makeText(getApplicationContext(), this.getResources().getString(R.string.save_screenshot)+NovoPresenterActivity.screenshot_folder, 0).show();
		}
	}
	
  /**
   * Clears every popup flag, then redraws once so the layout matches them.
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

		MarkersActivity.this.updateLayout();
	}

    //start scan
	protected void startScan() {
        Log.i(TAG, "start scan");
		scanHandler.post(scan_runnable);

		// Keeps only looked-up entries; i is stepped back after a removal so the element shifted
		// into slot i is not skipped.
		for (int i = 0; i< NovoPresenterActivity.listOfIpRoom.size();i++) {
			IpRoom ir = NovoPresenterActivity.listOfIpRoom.get(i);
			if(!ir.isLookupIp){
				NovoPresenterActivity.listOfIpRoom.remove(i);
				i--;
			}
		}

		processing.setText(getString(R.string.please_wait));
		con_qrcode_layout.setVisibility(View.GONE);
		connectionInput_layout.setVisibility(View.GONE);
		progress_layout.setVisibility(View.VISIBLE);

		wifi_icon.setVisibility(View.GONE);
		alignIpLeft(10);

        // Marked unfinished before the scan starts so a quick result is not taken as an old one.
        isScanFinish = false;
		NovoPresenterActivity.m_commTask.start_scan();

	}
	
	public void click_connect() {
       // An empty ip field is filled from the last saved ip before the checks run.
       if ((!NovoPresenterActivity.settings.getString("input_ip","").isEmpty()) && (input_ip.getText().length() == 0)) {
           input_ip.setText(NovoPresenterActivity.settings.getString("input_ip",""));
       }

        // Checks run in order pin, ip, then name, and only the first failure is shown.
        if (isPinRequire.isChecked() && input_pin.getText().toString().length() == 0) {
            Toast.makeText(this, R.string.invalid_pin, Toast.LENGTH_SHORT).show();
        }else if (input_ip.getText().toString().length() == 0) {
			Toast.makeText(this, R.string.invalid_ip, Toast.LENGTH_SHORT).show();
		} else if (input_name.getText().toString().trim().length() == 0) {
			Toast.makeText(this, R.string.please_input_name, Toast.LENGTH_SHORT).show();
		} else {
			// The camera is released before connecting so QR scanning stops.
			if (cameraManager != null) {
				Log.e(TAG,"release camera");
				cameraManager.release();
				NovoPresenterActivity.isQRScan = false;
			}
			// Names of 1 to 30 characters connect; longer ones only get the limit toast. The name
			// is checked untrimmed here but trimmed above.
			if (input_name.getText().toString().length() > 0 && input_name.getText().toString().length() <= 30) {
				processing.setText(getString(R.string.connecting));
				connectHandler.post(connect_runnable);
				con_qrcode_layout.setVisibility(View.GONE);
				connectionInput_layout.setVisibility(View.GONE);
				progress_layout.setVisibility(View.VISIBLE);

				con_input_method.setVisibility(View.INVISIBLE);
				wifi_icon.setVisibility(View.GONE);
				alignIpLeft(10);
				NovoConstant.connectWithName(input_ip.getText().toString(), 
						NovoConstant.getNewName(input_name.getText().toString()), 
						input_pin.getText().toString(),
						m_msgHandler, isPinRequire.isChecked());
			}
			if (input_name.getText().toString().length() > 30) {
				Toast.makeText(this, R.string.max_name_limit, Toast.LENGTH_SHORT).show();
			}
		}
	}

    public boolean refreshProjection() {
		boolean isValidData = true;

		// Image data is pushed only when mirroring cannot be used. With no m_commTask the null
		// check below returns false.
		if ((NovoConstant.isSupportMirror() == false || (NovoConstant.isNovoTouchD1() && NovoPresenterActivity.isFullScreen == false)) && (NovoPresenterActivity.m_commTask == null || NovoPresenterActivity.m_commTask.m_can_mirror == false)) {
			Log.e(TAG, "canSendImageData:" + NovoPresenterActivity.canSendImageData);

			if (NovoPresenterActivity.m_commTask == null) {
				return false;
			}

			// Each early return means nothing was sent; true is returned when the frame was sent
			// or no push was needed.
			boolean isReady = NovoPresenterActivity.m_commTask.m_dataThread.isReadyToSend();
			if (isReady == false) {
				return false;
			} else if (NovoPresenterActivity.canSendImageData == false) {
				return false;
			} else if (NovoPresenterActivity.m_commTask.m_dataThread.isDataConnected() == false) {
                Log.i(TAG,"refreshProjection -> isDataConnected == false");
                return false;
			} else {
				updateRemoteViewer();
			}

		}
		return isValidData;
	}

    public void loadXmlList() {
        if (NovoPresenterActivity.xml_folder == null) {
            return;
        }
        File folder = new File(NovoPresenterActivity.xml_folder);

        if (!folder.exists()) {
            return;
        }

        // The list is cleared only once the folder exists, so a missing folder keeps the old list.
        // listFiles can return null, which the loop does not handle.
        NovoPresenterActivity.xml_lis.clear();
        File[] listOfFiles = folder.listFiles();

        for (int i = 0; i < listOfFiles.length; i++) {
            String file_name = listOfFiles[i].getAbsolutePath();
            if(file_name.toLowerCase().endsWith(".xml")){
                NovoPresenterActivity.xml_lis.add(file_name);
            }
        }

        // With no xml files the previous adapter stays on the list view.
        if (NovoPresenterActivity.xml_lis.size() > 0) {
            NovoPresenterActivity.setting_xml_adapter = new SettingXMLAdapter(
                    this,
                    NovoPresenterActivity.xml_lis,
                    "",
                    "MarkersActivity");
            setting_xml_listview.setAdapter(NovoPresenterActivity.setting_xml_adapter);
        }
    }

    /**
     * Tears down the whole session state. Connecting is blocked for 3000 ms afterwards, so a tap
     * that arrives just after disconnecting cannot start a new connection while the old one is
     * still winding down.
     */
    protected void click_disconnect() {
        m_can_connect = false;
        // The delayed reset is the only place in this class that sets m_can_connect back to true
        // after a disconnect.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                m_can_connect = true;
            }
        }, 3000);
        connected_pin_status.setVisibility(View.INVISIBLE);
        NovoPresenterActivity.m_presenter_count = 0;
        NovoPresenterActivity.m_is_system_busy = false;

        // Cancels any upload in progress through its own button, so the same cancel path runs as
        // when the user taps it, before the upload icons are hidden.
        cancel_upload.performClick();
        titlebar_uploading.setVisibility(View.GONE);
        titlebar_uploading_seperator.setVisibility(View.GONE);
        NovoPresenterActivity.m_commTask.set_bCancelDownloading(true);
        NovoPresenterActivity.showUsers = 1;
        NovoPresenterActivity.previous_xml_file = null;
        NovoPresenterActivity.isFullScreen = true;

        // Only the host sends the unlock command, and only while the session is locked. Students
        // simply clear their local lock flag in unLock().
        if (checkIfIsHost() == true) {
            int hostID = NovoPresenterActivity.m_commTask.getHostUser();
            if (NovoPresenterActivity.isLock == true) {
                Log.i("MarkersActivity", "send unlock");
                NovoPresenterActivity.m_commTask
                        .sendCmdToConnectionMgr(
                                Common.CMD.SCREEN_LOCK_UNLOCK, hostID,
                                1);
            }
        }
        unLock();
        // The SSID and pin are saved before the title bar fields are cleared below, because they
        // are read from those same fields.
        saveSSID(m_wifiMgr);
        // An empty pin field is not saved, so the last stored pin stays in place.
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
        titlebar_preview
                .setImageResource(R.drawable.titlebar_present_nolink);
        titlebar_preview.setVisibility(View.GONE);
        titlebar_list_seperator.setVisibility(View.GONE);


        if (NovoPresenterActivity.g_is_edition == 2) {
            titlebar_preview.setVisibility(View.GONE);
            titlebar_list_seperator.setVisibility(View.GONE);
        }

        // The input area is rebuilt after the connection state is cleared, so the IP list and the
        // wifi icon reflect the disconnected state.
        checkConnection();
        connected_result_layout.setVisibility(View.GONE);
        con_input_method.setVisibility(View.VISIBLE);
        getListOfIPAddress();
        // The wifi icon is shown only for an entry that has a "(" and is not marked connected. The
        // IP text is indented 49 with the icon and 10 without it.
        if (!input_ip.getText().toString()
                .contains(getString(R.string.connected))
                && input_ip.getText().toString().indexOf("(") != -1) {
            wifi_icon.setVisibility(View.VISIBLE);

            alignIpLeft(49);
        } else {
            wifi_icon.setVisibility(View.GONE);

            alignIpLeft(10);
        }

        // Reopens whichever input mode the connection was made from, where 1 means the QR scanner.
        if (NovoPresenterActivity.isShowConnectionLayout == true) {

            if (NovoPresenterActivity.connectFrom == 1) {
                openQRcode();
            } else {
                closeQRcode();
            }
        }

        // With no session left, the screen may turn off again.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        VotingActivity.questionData = null;
        VotingActivity.isVotingStarted = false;
    }

    /**
     * A pin of "0" is never stored, so it cannot overwrite a real saved pin.
     */
    private void savePin(String pin) {
        if (!pin.equals("0")) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("pin", pin);
            editor.commit();
            Log.i("MarkersActivity", "save pin:" + pin);

        }
    }

    /**
     * Parses the group XML into NovoPresenterActivity.group_record and returns true only when the
     * list was built and shown. A null string, a parse error or a rejected login returns false and
     * leaves group_record as it was. Rejections also post a message to m_msgHandler.
     */
    protected boolean createUserList(String xml_string) {
        if (xml_string == null) {
            return false;
        }
        // Also updates the pin status icon as a side effect, except in edition 3.
        if (NovoPresenterActivity.g_is_edition != 3) {
            checkIfIsHost();
        }


        try {
            InputStream is = new ByteArrayInputStream(xml_string.getBytes("UTF-8"));
            InputSource inStream = new InputSource(is);

            Log.e("MarkersActivity", "start parsing");
            if (m_xml_parser == null) {
                m_xml_parser = new XmlParser();

            }
            SAXParserFactory spf = SAXParserFactory.newInstance();
            try {
                SAXParser sp = spf.newSAXParser();
                XMLReader xr = sp.getXMLReader();
                // External entities are turned off, so the received XML cannot make the parser
                // load outside resources.
                xr.setFeature("http://xml.org/sax/features/external-general-entities",
                        false);
                xr.setFeature("http://xml.org/sax/features/external-parameter-entities",
                        false);
                xr.setContentHandler(m_xml_parser);

                xr.parse(inStream); // start parsing
                is.close();


                m_xml_parser.showAll();
                NovoPresenterActivity.group_name_value = m_xml_parser
                        .getClassTitle();

                if (NovoPresenterActivity.group_name_value != null) {

                }


                ClientRecord teacher_record = new ClientRecord();
                teacher_record.device_name = m_xml_parser.getTeacherDevice();
                teacher_record.user_name = m_xml_parser.getTeacherName();

                // Missing teacher names become "" so the name comparisons and the trim() below
                // never see null.
                if (teacher_record.device_name == null) {
                    teacher_record.device_name = "";
                }
                if (teacher_record.user_name == null) {
                    teacher_record.user_name = "";
                }

                // A host is accepted only if its login name matches the teacher in the XML. A
                // teacher who is also listed as a student, or a duplicated student name, is
                // rejected with message 1027. Any other mismatch is rejected with message 1014.
                if (checkIfIsHost()) {//teacher
                    if (m_xml_parser.isTeacherSameAsStudent()
                            || m_xml_parser.isStudentDuplicateName()) {
                        Message msg = new Message();
                        msg.what = Common.DOUPLICATE_NAME_IN_GROUP;
                        m_msgHandler.sendMessage(msg);
                        return false;
                    } else {
                        String teacher_device_name = NovoConstant
                                .getNewName(teacher_record.device_name);
                        String teacher_user_name = NovoConstant
                                .getNewName(teacher_record.user_name);
                        String login_name = NovoConstant.getNewName(input_name
                                .getText().toString());
                        Log.i("MarkersActivity", "login_name:" + login_name);
                        Log.i("MarkersActivity", "teacher_device_name:" + teacher_device_name);
                        Log.i("MarkersActivity", "teacher_user_name:" + teacher_user_name);

                        // The teacher's device name is the preferred match. The user name is
                        // compared only when no device name is given.
                        if (teacher_device_name.length() > 0) {
                            Log.i("MarkersActivity", "@@@teacher_device_name.length()>0");
                            boolean isSameName = NovoConstant.compareName(
                                    teacher_device_name, login_name);
                            // A case-insensitive match or NovoConstant.compareName is enough. For
                            // example, "Room1" matches "room1".
                            if (login_name.toLowerCase().equals(
                                    teacher_device_name.toLowerCase())
                                    || isSameName) {
                                Log.i("MarkersActivity", "login_name equals teacher device name");
                                if (teacher_user_name != null
                                        && teacher_user_name.length() > 0) {
                                    NovoPresenterActivity.myUserName = teacher_user_name;
                                } else if (teacher_device_name != null
                                        && teacher_device_name.length() > 0) {
                                    NovoPresenterActivity.myUserName = teacher_device_name;
                                }
                            } else {
                                Log.i("MarkersActivity",
                                        "login_name does not equal teacher device name");
                                Message msg = new Message();
                                msg.what = Common.NOT_TEACHER_DEVICE;
                                m_msgHandler.sendMessage(msg);
                                return false;
                            }
                        } else {
                            boolean isSameName = NovoConstant.compareName(
                                    teacher_user_name, login_name);
                            if (login_name.toLowerCase().equals(
                                    teacher_user_name.toLowerCase())
                                    || isSameName) {// compare username
                                if (teacher_user_name != null
                                        && teacher_user_name.length() > 0) {
                                    NovoPresenterActivity.myUserName = teacher_user_name;
                                }
                            } else {
                                Message msg = new Message();
                                msg.what = Common.NOT_TEACHER_DEVICE;
                                m_msgHandler.sendMessage(msg);
                                return false;
                            }
                        }

                    }
                }

                // The name is read again from the parser, so a missing name here stays null rather
                // than "", unlike the device name.
                teacher_record.user_name = m_xml_parser.getTeacherName();
                teacher_record.isTeacher = true;
                // A teacher with no device name is shown by user name.
                if (teacher_record.device_name.trim().isEmpty()) {
                    teacher_record.device_name = teacher_record.user_name;
                }

                // The list is rebuilt from scratch. The teacher is always at index 0, followed by
                // the students in XML order.
                NovoPresenterActivity.group_record = new ArrayList<ClientRecord>();

                NovoPresenterActivity.group_record.add(teacher_record);


                ArrayList<StudentInfo> students = m_xml_parser

                        .getStudentList();

                for (int i = 0; i < students.size(); i++) {
                    ClientRecord student_record = new ClientRecord();
                    student_record.device_name = students
                            .get(i).m_dev;
                    student_record.user_name = students.get(i).m_name;
                    student_record.isTeacher = false;
                    NovoPresenterActivity.group_record.add(student_record);

                }

                Log.i("MarkersActivity",
                        "group_record size after parsing:"
                                + NovoPresenterActivity.group_record.size());


                if (checkIfIsHost()) {//teacher
                    Log.i("MarkersActivity", "is host");

                    Log.i("MarkersActivity",
                            "NovoPresenterActivity.g_is_edition:"
                                    + NovoPresenterActivity.g_is_edition);


                    // A host that is not yet in edition 4 builds the group records from scratch. A
                    // host already in edition 4, and every student, only updates the existing
                    // records.
                    if (NovoPresenterActivity.g_is_edition != 4) { // teacher start showing grp list
                        NovoConstant.initGroupRecord();
                    } else {
                        NovoConstant.updateGroupRecord();
                    }
                } else {//student
                    Log.i("MarkersActivity", "not host");
                    NovoConstant.updateGroupRecord();
                    NovoConstant.setStudentUsername();
                }


                // Always true here, since the teacher record was added above. Entering edition 4
                // marks the group view as active for later calls.
                if (NovoPresenterActivity.group_record.size() > 0) {

                    TitlebarUserListLayout.setGroupName(m_xml_parser

                            .getClassTitle());

                    if (NovoPresenterActivity.getTitlebarUserList() != null) {
                        NovoPresenterActivity.getTitlebarUserList()
                                .setClientList(
                                        NovoPresenterActivity.group_record);
                    }
                    NovoPresenterActivity.g_is_edition = 4;
                    showFuncItems();
                    NovoPresenterActivity.bShowGroupingList = true;
                    return true;
                }
            } catch (ParserConfigurationException parserEx) {
                parserEx.printStackTrace();
            } catch (SAXException saxEx) {
                saxEx.printStackTrace();
            } catch (IOException ioEx) {
                ioEx.printStackTrace();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A required pin hides the status icon. A connection with no pin shows it.
     */
    private void checkPinNecessary() {
        boolean isPinNecessary = NovoPresenterActivity.m_commTask.getPinNeccesary();
        if (isPinNecessary) {
            connected_pin_status.setVisibility(View.INVISIBLE);
        } else {
            connected_pin_status.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This is the host when the host user ID equals our own user ID. It also updates the pin
     * status icon, so calling it purely as a check still changes the UI.
     */
    protected boolean checkIfIsHost() {
        boolean isHost = false;
        int host_id = NovoPresenterActivity.m_commTask.getHostUser();
        int my_id = NovoPresenterActivity.m_commTask.getMyUserID();
        System.out.println("hostUser id:" + NovoPresenterActivity.m_commTask.getHostUser());
        System.out.println("myUser id:" + NovoPresenterActivity.m_commTask.getMyUserID());
        if (host_id == my_id) {
            System.out.println("is host");
            if (connected_pin_status != null) {
                // older receivers do not report whether a pin is required
                if (CommTask.double_rva_version < 2.4) {
                    connected_pin_status.setVisibility(View.VISIBLE);
                } else {
                    checkPinNecessary();
                }
            }
            isHost = true;
        } else {
            System.out.println("not host");
            if (connected_pin_status != null) {
                connected_pin_status.setVisibility(View.INVISIBLE);
            }
        }
        return isHost;
    }

    /**
     * Releases the camera, then switches the panel to manual input with the pin, name and connect
     * controls visible.
     */
    protected void closeQRcode() {
        Log.i("MarkersActivity", "to close qr scan");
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
     * Retrying is stopped before disconnecting, so a pending retry cannot reconnect after the
     * teardown. The timed close is removed so it cannot run a second cancel.
     */
    protected void click_cancel_reconnection() {
        NovoPresenterActivity.m_commTask.setStopRetry(true);
        try {
            // dismiss can throw if the window is already gone. The exception is only logged, so
            // the disconnect still runs.
            reconnection_dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeReconnectionHandler.removeCallbacks(close_reconnection_runnable);
        click_disconnect();
    }

    protected void unLock() {
        NovoPresenterActivity.isLock = false;
        checkFuncItems();
    }

    /**
     * Every handler is created on the calling thread's looper, so it must be called from the UI
     * thread.
     */
    private void initHandler() {
        scanHandler = new Handler();
        changePlayPauseHandler = new Handler();
        acceptRoleHandler = new Handler();
        setActiveResetHandler = new Handler();
        closeVersionHandler = new Handler();
        closeReconnectionHandler = new Handler();
        captureScreenHandler = new Handler();
        snapshotHandler = new Handler();
        secondConnectionHandler = new Handler();
    }

    /**
     * Any previous receiver is unregistered first, so calling this again never leaves two
     * receivers listening. A failure to unregister is only logged.
     */
    private void detectWifi() {
        try {
            if (wifiReceiver != null) {
                unregisterReceiver(wifiReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        wifiReceiver = new WifiReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        registerReceiver(wifiReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        Log.i("MarkersActivity", "[onPause]");
        super.onPause();
        // While the mirror permission prompt is covering the activity, the pause is ignored. This
        // keeps the QR scanner, the popups and the viewer listener in place.
        if (!m_is_show_mirror_permission) {
            isOnPause = true;
            if (NovoPresenterActivity.m_commTask != null) {

            }
            hidePopupWindow();
            closeQRcode();
            if (NovoPresenterActivity.getTitlebarUserList() != null) {
                NovoPresenterActivity.getTitlebarUserList().setOnUpdateRemoteViewerListener(null);
            }
            // Records when the activity left the foreground.
            screen_on_time = System.currentTimeMillis();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is the resume that follows the permission prompt. The flag is cleared only after
        // 1000 ms, so any pause or resume arriving in that window is still skipped.
        if (m_is_show_mirror_permission) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    m_is_show_mirror_permission = false;
                }
            }, 1000);
        } else {
            Message.obtain(m_msgHandler, 1054).sendToTarget();
            Log.i("MarkersActivity", "onResume isReconnectSuccess:" + isReconnectSuccess);
            if (isReconnectSuccess && reconnection_dialog != null && reconnection_dialog.isShowing()) {
                reconnection_dialog.dismiss();
            }
            NovoPresenterActivity.isInVotingScreen = false;
            if (NovoPresenterActivity.m_commTask != null) {
                NovoPresenterActivity.m_commTask.setUserDisconnect(false);
                Log.i("MarkersActivity", "setHandler in markersactivity 2");
                NovoPresenterActivity.m_commTask.setHandler(m_msgHandler);
            }
            // The reconnect dialog is offered only when the connection was lost while paused, not
            // after returning from pictures, email or another of our own activities.
            if (!NovoPresenterActivity.isConnected && isOnPause && !isOpenPicture && !isOpenEmail
                    && !isGotoAnothterActivity) {
                showFistLaunchReconnectDialog();
            }
            if (NovoPresenterActivity.isConnected) {
                NovoPresenterActivity.m_commTask.start_send_keepalive_msg();
            }
            // check the server for a newer version at most once a day
            m_update_time_memory = settings.getLong("update_time", 0L);
            long current_time = System.currentTimeMillis();
            Log.i("MarkersActivity", "current_time - m_update_time_memory:" + (current_time - m_update_time_memory));
            // An update_time of 0 means no check has run yet. After that, a check runs only when
            // more than 86400000 ms (24 hours) have passed. For example, 90000000 ms since the
            // last check triggers one.
            if (m_update_time_memory == 0L) {
                // The timestamp is stored before the check runs, so a failed check is not retried
                // on the next resume that day.
                settings.edit().putLong("update_time", current_time).commit();
                checkServerVersion();
            } else if (current_time - m_update_time_memory > 86400000L) {
                settings.edit().putLong("update_time", current_time).commit();
                checkServerVersion();
            }
            isOnPause = false;
            isOpenPicture = false;
            isOpenEmail = false;
            isGotoAnothterActivity = false;
            updateTitlebarPresentationIcon();
            updateLayout();
            refreshProjection();
        }
    }

    public void updateTitlebarPresentationIcon() {
        if (NovoPresenterActivity.isConnected) {
            // The play/pause state icon is shown only for states 57 and 58. Any other state hides
            // it.
            if (NovoPresenterActivity.play_pause_state != Common.CMD.CM_VIEWER_PAUSE && NovoPresenterActivity.play_pause_state != Common.CMD.CM_VIEWER_RESUME) {
                titlebar_play_pause_state.setVisibility(View.INVISIBLE);
            } else {
                showPlayPauseIcon();
            }
        } else {
            titlebar_play_pause.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Each call bumps a shared attempt counter and checks on a background thread. Attempt 1 uses
     * the host name URL and attempt 2 uses the address URL. Any higher count resets the counter to
     * 0 and gives up.
     */
    private void checkServerVersion() {
        NovoPresenterActivity.m_count_check_server_version++;
        new Thread() {
            @Override
            public void run() {
                try {
                    URL url2;
                    // first try by host name, then fall back to the server address
                    if (NovoPresenterActivity.m_count_check_server_version == 1) {
                        Log.i("MarkersActivity", "########################checkServerVersion with url");
                        url2 = new URL("https://download.example/api/application/newVersion/2");
                    } else {
                        if (NovoPresenterActivity.m_count_check_server_version != 2) {
                            Log.i("MarkersActivity",
                                    "########################checkServerVersion m_count_check_server_version reset");
                            NovoPresenterActivity.m_count_check_server_version = 0;
                            return;
                        }
                        Log.i("MarkersActivity", "########################checkServerVersion with ip");
                        url2 = new URL("https://" + getSharedPreferences("CONNECTED_INFO", 0).getString("update_server_ip", "127.0.0.1") + "/api/application/newVersion/2");
                    }
                    HttpsURLConnection httpsConn = (HttpsURLConnection) url2.openConnection();
                    httpsConn.setRequestMethod("GET");
                    int responseCode = httpsConn.getResponseCode();
                    Log.i("MarkersActivity", "########################responseCode:" + responseCode);
                    // A 200 response resets the counter, so the next daily check starts again from
                    // the host name URL.
                    if (responseCode == 200) {
                        NovoPresenterActivity.m_count_check_server_version = 0;
                        InputStream is = httpsConn.getInputStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
                        StringBuilder total = new StringBuilder();
                        String line;
                        while ((line = reader.readLine()) != null) {
                            total.append(line);
                        }
                        reader.close();
                        String result = total.toString();
                        // An empty body means no version is reported, so nothing is posted.
                        if (result.length() > 0) {
                            Log.i("MarkersActivity", "server version:" + result);
                            String new_version_available_string = getResources()
                                    .getString(R.string.new_version_available, result);
                            // the version code is the last dot-separated part of the version string
                            int serverVersionCode = Integer.parseInt(result.substring(result.lastIndexOf(".") + 1));
                            Log.i("MarkersActivity", "serverVersionCode:" + serverVersionCode);
                            try {
                                int versionCode = getPackageManager()
                                        .getPackageInfo(getPackageName(), 0).versionCode;
                                Log.i("MarkersActivity", "versionCode:" + versionCode);
                                // Message 1024 carries the ready-made notice text for the UI
                                // thread. It is posted only when the installed versionCode is
                                // lower than the server's.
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
                    Log.i("MarkersActivity", "checkServerVersion internet can NOT work 2");
                    // An I/O failure on attempt 1 retries once with the address URL. After attempt
                    // 2 it stops, leaving the counter at 2, and the next call resets it.
                    if (NovoPresenterActivity.m_count_check_server_version < 2) {
                        checkServerVersion();
                    }
                    e.printStackTrace();
                } catch (Exception e) {
                    Log.i("MarkersActivity", "checkServerVersion internet can NOT work 3");
                    e.printStackTrace();
                }
            }
        }.start();
    }


    private void initFirstLaunchReconnectDialog() {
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

                // An empty PIN field turns the PIN requirement off before connecting.
                if(editPIN.getText().toString().length() == 0) {
                    isPinRequire.setChecked(false);
                } else {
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

    private void showFistLaunchReconnectDialog() {
        Log.i("MarkersActivity", "showFistLaunchReconnectDialog");
        m_wifiMgr = (WifiManager)getSystemService(Context.WIFI_SERVICE);
        String ssid = m_wifiMgr.getConnectionInfo().getSSID();
        String memory_ssid = settings.getString("connected_ssid", "");

        memory_ip = settings.getString("input_ip", "");
        memory_pin = settings.getString("pin", "");
        memory_name = settings.getString("input_name", "");

        Log.i("MarkersActivity", "ssid:" + ssid);
        Log.i("MarkersActivity", "memory_ssid:" + memory_ssid);
        Log.i("MarkersActivity", "memory_ip:" + memory_ip);
        // The PIN itself is not logged, only whether one is stored
        Log.i("MarkersActivity", "memory_pin set:" + (memory_pin != null && memory_pin.length() > 0));
        Log.i("MarkersActivity", "memory_name:" + memory_name);

        // The reconnect prompt is only offered when the current Wi-Fi SSID equals the one saved
        // with the last session and a saved IP exists.
        if(ssid != null && memory_ssid != null && memory_ip != null && memory_ip.length() > 0
                && ssid.length() > 0 && memory_ssid.length() > 0 && ssid.equals(memory_ssid)) {

            if (!first_launch_reconnect_dialog.isShowing()) {
                first_launch_reconnect_dialog.show();
                m_lastSessionIP.setText(memory_ip);

                // "----" is treated the same as no stored PIN, so the PIN toggle is left as it is.
                if(memory_pin != null && memory_pin.length() > 0 && !memory_pin.equals("----")) {
                    editPIN.setText(memory_pin);
                    input_pin.setText(memory_pin);
                    isPinRequire.setChecked(true);
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
    }

    @Override
    public void onAttachedToWindow() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
    }

    @Override
    protected void onStop() {
        Log.i("MarkersActivity", "[onStop]");
        super.onStop();
    }

    private String dumpBundle(Bundle bundle) {
        if (bundle == null) {
            return "null";
        }
        StringBuilder out = new StringBuilder("Bundle{");
        boolean first = true;
        for (String key : bundle.keySet()) {
            if (!first) {
                out.append(" ");
            }
            first = false;
            out.append(key + "=(");
            out.append(bundle.get(key));
        }
        out.append("}");
        return out.toString();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Log the intent which started this activity
        Intent intent = getIntent();
        final String action = intent.getAction();
        Log.d("MarkersActivity", "starting with intent=" + intent + " action=" + action
                + " extras=" + dumpBundle(intent.getExtras()));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    protected void onDestroy() {
        Log.i("MarkersActivity", "#############marker onDestroy unregister");
        mTerminate = true;

        if(mSlate != null)
            mSlate.recycle();
        if(mMarkersStep != null)
            mMarkersStep.clear();
        if(mRemoteViewerUpdater != null)
            mRemoteViewerUpdater.stop();

        // A pending file path means the note is saved in the background on destroy. The picture
        // selection is cleared first, so the selection state does not end up in the saved file.
        if(file_path != null && !file_path.isEmpty()) {
            ((PictureLayout) mMainLayout.findViewById(R.raw.arimo)).clearSelectedPicture();
            new SaveFileAsyncTask().executeOnExecutor(Executors.newCachedThreadPool(), file_path);
        }

        ExImageView BGLayer = (ExImageView) findViewById(R.raw.amiri_regular);

        if (BGLayer != null) {
            BGLayer.release();
        }

        if (airnoteBitmap != null) {
            airnoteBitmap.recycle();
        }

        // The static background is dropped so that a later instance does not draw a recycled
        // bitmap.
        airnoteBitmap = null;

        if (this!=null) {
        	// A receiver already unregistered for local playback is null and is skipped here.
        	if (wifiReceiver != null) {
        		unregisterReceiver(wifiReceiver);
        	}
        	if (screenReceiver != null) {
        		unregisterReceiver(screenReceiver);
        	}
        	System.gc();
            super.onDestroy();
        }
    }

    public static final boolean hasAnimations() {
        return Build.VERSION.SDK_INT >= 11;
    }

    static final boolean hasSystemUiFlags() {
        return Build.VERSION.SDK_INT >= 16;
    }

    static final boolean hasImmersive() {// kitkat 4.4
        return Build.VERSION.SDK_INT >= 19;
    }

    public File getWorkspace() {
        return mWorkspace;
    }

    public boolean isTerminate() {
        return mTerminate;
    }

    public void updateRemoteViewer() {
        if(NovoPresenterActivity.m_commTask != null && !NovoPresenterActivity.m_commTask.m_can_mirror && mRemoteViewerUpdater != null) {
            mRemoteViewerUpdater.setLoopCount(2);
        }
    }

    public void setSkipUpdateRVA(boolean skip) {
        mRemoteViewerUpdater.setSkipUpdate(skip);
    }

    public int getPageCount() {
        return mPageCount;
    }
    public int getPageIndex() {
        return mPageIndex;
    }

    public void setPage(int page) {
        // Out-of-range pages and the current page are ignored, so nothing is reloaded for them.
        // Pages are numbered from 1 to mPageCount.
        if (page != mPageIndex && page >= 1 && page <= mPageCount) {
            mPageIndex = page;
            Log.i("MarkersActivity", "setPage: mPageIndex = " + mPageIndex);
            readLayers(mPageIndex);
            updatePageBar();
        }
    }

    public void movePagePrev() {
        if (mPageIndex > 1) {
            Log.i("MarkersActivity", "movePageUp: mPageIndex = " + mPageIndex);
            // Page folders are named pageN, starting at 1. Moving a page swaps its folder with its
            // neighbour's, and the index follows the page so that the same content stays shown.
            swapFolderName(mWorkspace.getAbsolutePath() + File.separator + "page", mPageIndex, mPageIndex-1);
            --mPageIndex;
            updatePageBar();
        }
    }

    public void movePageNext() {
        if (mPageIndex < mPageCount) {

        	Log.i("MarkersActivity", "movePageDown: mPageIndex = " + mPageIndex + ", mPageCount = " + mPageCount);
            swapFolderName(mWorkspace.getAbsolutePath() + File.separator + "page", mPageIndex, mPageIndex+1);
            ++mPageIndex;
            updatePageBar();
        }
    }

    public void addPage() {
        Log.i("MarkersActivity", "addPage: mPageIndex = " + mPageIndex);
        // Folders after the current page are shifted up first to free the slot for the new page.
        // This is why the page index and count are only bumped after the slate and views are
        // cleared, and why writeLayers then saves the blank page into that slot.
        renameFoldersBackward(mWorkspace.getAbsolutePath() + File.separator + "page", mPageIndex+1, mPageCount);

        setBackground(Color.WHITE);
        ((EditText) mMainLayout.findViewById(R.raw.arimob)).setText(ExHtml.fromHtml(""));
        
        Bitmap bmpTmp = Bitmap.createBitmap(NOTE_WIDTH, NOTE_HEIGHT, Bitmap.Config.ARGB_8888);
        mSlate.paintBitmap(bmpTmp);
        bmpTmp.recycle();

        ((PictureLayout) mMainLayout.findViewById(R.raw.arimo)).clearBitmapView();

        ++mPageIndex;
        ++mPageCount;

        updatePageBar();
        writeLayers(mPageIndex);
        resetMarkerStep();
    }

    public void delPage() {
        // The last remaining page is never deleted; it is cleared through the toolbar button
        // instead.
        if (mPageCount <= 1) {
            findViewById(R.id.note_toolbar_clear).performClick();
        } else {
            Log.i("MarkersActivity", "delPage: mPageIndex = " + mPageIndex);
            File dirPage = new File(mWorkspace, "page" + String.valueOf(mPageIndex));

            NovoConstant.deleteDirectory(dirPage);

            // After the folder is removed, the later folders are shifted down so the numbering
            // stays contiguous. When the last page is deleted, the index is pulled back so it
            // never exceeds the count.
            renameFoldersFordward(mWorkspace.getAbsolutePath() + File.separator + "page", mPageIndex+1, mPageCount);

            --mPageCount;
            if (mPageIndex > mPageCount) {
                mPageIndex = mPageCount;
            }
            updatePageBar();
            readLayers(mPageIndex);
        }
    }

    public void updatePageBar() {
        findViewById(R.id.note_toolbar_page_prev).setEnabled(mPageIndex > 1);
        findViewById(R.id.note_toolbar_page_next).setEnabled(mPageIndex < mPageCount);
        ((TextView) findViewById(R.id.note_toolbar_page_num)).setText(String.valueOf(mPageIndex) + " / " + String.valueOf(mPageCount));
    }

    public MarkersStep getMarkersStep() {
        return mMarkersStep;
    }

    public void resetMarkerStep() {
        mMarkersStep.clear();
        // The undo history is restarted, with the current text, slate bitmap and pictures as its
        // single base step.
        mMarkersStep.addStep(getHtml((EditText) mMainLayout.findViewById(R.raw.arimob)), mSlate.getBitmap(), ((PictureLayout) mMainLayout.findViewById(R.raw.arimo)).getPictureList());
    }

    /**
     * This may be called off the UI thread; it blocks until the UI thread has drawn the text layer
     * into the returned bitmap. Calling it on the UI thread would deadlock, because the posted
     * runnable cannot run while await blocks.
     */
    public Bitmap getTapBitmap(final String path) {
        final CountDownLatch latch = new CountDownLatch(1);
        final Bitmap bmpTmp = Bitmap.createBitmap(NOTE_WIDTH, NOTE_HEIGHT, Bitmap.Config.ARGB_4444);
        final Canvas canvas = new Canvas(bmpTmp);

        // The text view must be drawn on the UI thread; wait here until it is done
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    EditText tap = (EditText) mMainLayout.findViewById(R.raw.auth_request);
                    setHtml(tap, readTapLayer(path));
                    tap.draw(canvas);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // countDown sits outside the try, so the waiting thread is released even when
                // reading or drawing fails. In that case the returned bitmap stays blank.
                latch.countDown();
            }
        });

        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return bmpTmp;
    }

    public Bitmap getBitmap(int width, int height) {
        Bitmap bmpDst = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmpDst);

    	Bitmap bmpSrc;

        bmpSrc = ((BitmapDrawable) ((ImageView) mMainLayout.findViewById(R.raw.amiri_regular)).getDrawable()).getBitmap();
        canvas.drawBitmap(bmpSrc, new Rect(0, 0, bmpSrc.getWidth(), bmpSrc.getHeight()), new Rect(0, 0, bmpDst.getWidth(), bmpDst.getHeight()), null);

        PictureLayout picLayer = (PictureLayout) mMainLayout.findViewById(R.raw.arimo);

        ImageView imageView;

        // Picture positions are in note pixels, and the scale maps them to the output size. For
        // example, width 540 against NOTE_WIDTH 1080 gives 0.5.
        float scaleX = (float) width / NOTE_WIDTH;
        float scaleY = (float) height / NOTE_HEIGHT;

        for (int i = 0; i < picLayer.getChildCount(); ++i) {
            imageView = (ImageView) picLayer.getChildAt(i);
            bmpSrc = ((BitmapDrawable) imageView.getDrawable()).getBitmap();

            canvas.drawBitmap(bmpSrc,
                              new Rect(0, 0, bmpSrc.getWidth(), bmpSrc.getHeight()),
                              new Rect((int) (imageView.getX() * scaleX), (int) (imageView.getY() * scaleY), (int) ((imageView.getX() + bmpSrc.getWidth()) * scaleX), (int) ((imageView.getY() + bmpSrc.getHeight()) * scaleY)),
                              null);
        }

        Bitmap bitmap = NovoConstant.getBitmap(mMainLayout.findViewById(R.raw.arimob), width, height);
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(0, 0, bmpDst.getWidth(), bmpDst.getHeight()), null);
        bitmap.recycle();

        try {
            bmpSrc = mSlate.getBitmap();
            canvas.drawBitmap(bmpSrc, new Rect(0,  0, bmpSrc.getWidth(),  bmpSrc.getHeight()), new Rect(0, 0, bmpDst.getWidth(), bmpDst.getHeight()), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmpDst;
    }

    public Bitmap getBitmap(int pageIdx, int width, int height, Bitmap.Config config) {

        File dirPage = new File(mWorkspace, "page" + String.valueOf(pageIdx));
        Bitmap bmpDst = Bitmap.createBitmap(width, height, config);
        Bitmap bmpSrc = Bitmap.createBitmap(NOTE_WIDTH, NOTE_HEIGHT, config);
        Canvas canvas = new Canvas(bmpDst);

        // Decoded layers are written into bmpSrc, which is reused for each of them
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        // The options reuse bmpSrc as the decode target, so the decoded image must fit in a
        // NOTE_WIDTH x NOTE_HEIGHT bitmap of the same config. When a decode fails, the catch
        // leaves bmpSrc holding the previous layer's pixels.
        options.inBitmap = bmpSrc;
        options.inSampleSize = 1;
        options.inPreferredConfig = config;
        
        try {
            BitmapFactory.decodeStream(new FileInputStream(dirPage.getAbsolutePath() + File.separator + "img_bg.png"), null, options);
            canvas.drawBitmap(bmpSrc,
                              new Rect(0,  0, bmpSrc.getWidth(),  bmpSrc.getHeight()),
                              new Rect(0,  0, bmpDst.getWidth(),  bmpDst.getHeight()),
                              null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Bitmap bitmap;

        try {
            SVG svg = SVG.getFromInputStream(new FileInputStream(dirPage.getAbsoluteFile() + File.separator + "page.svg"));

            float scaleX = (float) width / NOTE_WIDTH;
            float scaleY = (float) height / NOTE_HEIGHT;

            for (SVG.SvgObject obj : svg.getElementsByTagName(SVG.Image.class)) {
                SVG.Image image = (SVG.Image) obj;
                // These three layers are drawn in separate steps, so they are skipped here. The
                // order is background, then pictures, then text, then the drawing on top.
                if (!image.href.equals("img_bg.png") && !image.href.equals("text.htm") && !image.href.equals("img_draw.png")) {
                    bitmap = BitmapFactory.decodeStream(new FileInputStream(dirPage.getAbsoluteFile() + File.separator + image.href));
                    // The source rect uses the size stored in the SVG, not the decoded bitmap's
                    // size. Only the scale is applied to the position, so a note-space x of 100
                    // becomes 50 when width is NOTE_WIDTH / 2.
                    canvas.drawBitmap(bitmap,
                                      new Rect(0,  0,  (int) image.width.value,  (int) image.height.value),
                                      new Rect((int) (image.x.value * scaleX), (int) (image.y.value * scaleY), (int) ((image.x.value + image.width.value) * scaleX), (int) ((image.y.value + image.height.value) * scaleY)),
                                      null);
                    bitmap.recycle();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        bitmap = getTapBitmap(dirPage.getAbsolutePath() + File.separator + "text.htm");
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(0, 0, bmpDst.getWidth(), bmpDst.getHeight()), null);
        bitmap.recycle();

        try {
            BitmapFactory.decodeStream(new FileInputStream(dirPage.getAbsolutePath() + File.separator + "img_draw.png"), null, options);
            canvas.drawBitmap(bmpSrc,
                              new Rect(0,  0, bmpSrc.getWidth(),  bmpSrc.getHeight()),
                              new Rect(0,  0, bmpDst.getWidth(),  bmpDst.getHeight()),
                              null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        bmpSrc.recycle();
        System.gc();

        return bmpDst;
    }

    public static int getMode() {
        return mMode;
    }

    public boolean setMode(int mode) {
        switch(mode) {
            case MODE_PEN:
            case MODE_ERASE:
                ((EditText) mMainLayout.findViewById(R.raw.arimob)).setCursorVisible(false);
                mSlate.setZoomMode(false);
                mZoomView.setEnabled(false);
                break;
            case MODE_TAP:
                ((EditText) mMainLayout.findViewById(R.raw.arimob)).setCursorVisible(true);
                mSlate.setZoomMode(true);
                mZoomView.setEnabled(false);
                break;
            case MODE_TOUCH:
                ((EditText) mMainLayout.findViewById(R.raw.arimob)).setCursorVisible(false);
                mSlate.setZoomMode(true);
                mZoomView.setEnabled(true);
                break;
            default:
                Log.e("MarkersActivity", "mode doesn't exist: " + mode);
                return false;
        }

        // Leaving mode 3 moves the text selection back to the start. mMode must still hold the old
        // mode when this check runs.
        if (mMode == MODE_TAP && mode != MODE_TAP) {
            ((EditText) mMainLayout.findViewById(R.raw.arimob)).setSelection(0);
        }

        mMode = mode;
        return true;
    }

    public void setPenSize(int type, float scale) {
        // Type 0 uses the same size at both ends. Any other type uses a maximum of three times the
        // scale, for example 2.0 to 6.0.
        mSlate.setPenSize(scale, (type == 0 ? scale : scale * 3.0f));
    }

    public void setPenColor(int color) {
        mSlate.setPenColor(color);
    }

    public void setPenType(int type) {
        mSlate.setPenType(type);
    }

    public void refreshAnnotationBackground(Bitmap bitmap) {
        // The previous background is recycled only if it is a different bitmap from the new one.
        if (airnoteBitmap != null && !airnoteBitmap.isRecycled()) {
            airnoteBitmap.recycle();
        }

        airnoteBitmap = bitmap;

        setBackground(bitmap);
        // Any pending refresh timeout is cancelled because a new background has arrived, and the
        // refresh button is enabled again.
        mRefreshTimerHandler.removeCallbacksAndMessages(null);
        findViewById(R.id.note_toolbar_refresh).setEnabled(true);
    }

    private void clearExclusiveButtons() {
        findViewById(R.id.note_toolbar_tap).setSelected(false);
        findViewById(R.id.note_toolbar_pen).setSelected(false);
        findViewById(R.id.note_toolbar_highlight).setSelected(false);
        findViewById(R.id.note_toolbar_erase).setSelected(false);
        findViewById(R.id.note_toolbar_touch).setSelected(false);
    }

    private void setBackground(int color) {

        Bitmap bmpTmp = Bitmap.createBitmap(NOTE_WIDTH, NOTE_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmpTmp);
        canvas.drawColor(color);

        setBackground(bmpTmp);
        // bmpTmp can be recycled right away because setBackground(Bitmap) draws it into a bitmap
        // of its own.
        bmpTmp.recycle();
        System.gc();
    }

    private void setBackground(Bitmap bmpSrc) {
        if (bmpSrc != null) {

            Bitmap bmpTmp = Bitmap.createBitmap(NOTE_WIDTH, NOTE_HEIGHT, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmpTmp);
            Matrix matSrc2Tmp = new Matrix();
            
            RectF rectSrc = new RectF(0, 0, bmpSrc.getWidth(), bmpSrc.getHeight());
            RectF rectTmp = new RectF(0, 0, bmpTmp.getWidth(), bmpTmp.getHeight());
            
            // CENTER scales the source uniformly to fit inside the note and centres it. For
            // example, a 1920x1080 source on a 1080x1500 note is scaled by 0.5625 to 1080x607.5
            // and offset about 446 pixels down.
            matSrc2Tmp.setRectToRect(rectSrc, rectTmp, Matrix.ScaleToFit.CENTER);

            if (airnoteBitmap != null) {
                // This branch is only taken when a remote-viewer background is set. The black fill
                // shows in the bars that CENTER leaves around the picture.
                canvas.drawColor(Color.BLACK);

                // Map note coordinates back to the remote viewer's screen
                Matrix matRva2Tmp = new Matrix();
                // The matrix maps a note point to a remote-viewer point: first invert the
                // bitmap-to-note fit, then apply the bitmap-to-remote-screen fit. Both fits use
                // CENTER, so aspect ratio is kept and letterbox offsets are included on both
                // sides.
                RectF rectRva = new RectF(0, 0, CommTask.getInstance().getRvaScreenWidth(), CommTask.getInstance().getRvaScreenHeight());

                matRva2Tmp.setRectToRect(rectSrc, rectRva, Matrix.ScaleToFit.CENTER);

                // The inverse is written straight into the shared static airnoteMatrix, replacing
                // any earlier value, and postConcat then adds the remote mapping. Reversing these
                // two steps would give the wrong mapping.
                matSrc2Tmp.invert(airnoteMatrix);
                airnoteMatrix.postConcat(matRva2Tmp);
                Log.i("MarkersActivity", "airnoteMatrix = "+ airnoteMatrix.toString());
            }
            canvas.drawBitmap(bmpSrc, matSrc2Tmp, null);

            ExImageView BGLayer = (ExImageView) findViewById(R.raw.amiri_regular);

            BGLayer.paintBitmap(bmpTmp);
            BGLayer.invalidate();
            
            mSlate.invalidate();
            bmpTmp.recycle();
        }
    }

	/**
	 * Returns what was read before any failure. A missing or unreadable file gives an empty string
	 * rather than null.
	 */
	private String readTapLayer(String path) {
		StringBuffer strbuf = new StringBuffer("");

		try {
			byte[] buffer = new byte[1024];
			FileInputStream fis = new FileInputStream(path);
			try {
				while (true) {
					int len = fis.read(buffer);
					if (len == -1) break;
					strbuf.append(new String(buffer, 0, len));
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			fis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return strbuf.toString();
	}

	/**
	 * Starts four independent background reads of the page directory, one per resource id. They
	 * run on separate pools, so they may finish in any order.
	 */
	private void readLayers(int ind) {
		File dirPage = new File(mWorkspace, "page"+String.valueOf(ind));

		ReadLayerParam param1 = new ReadLayerParam(dirPage.getAbsolutePath(), R.raw.arimo, ind);
		new ReadLayerAsyncTask().executeOnExecutor(Executors.newCachedThreadPool(), param1);
		ReadLayerParam param2 = new ReadLayerParam(dirPage.getAbsolutePath(), R.raw.amiri_regular, ind);
		new ReadLayerAsyncTask().executeOnExecutor(Executors.newCachedThreadPool(), param2);
		ReadLayerParam param3 = new ReadLayerParam(dirPage.getAbsolutePath(), R.raw.arimob, ind);
		new ReadLayerAsyncTask().executeOnExecutor(Executors.newCachedThreadPool(), param3);
		ReadLayerParam param4 = new ReadLayerParam(dirPage.getAbsolutePath(), R.raw.arimobi, ind);
		new ReadLayerAsyncTask().executeOnExecutor(Executors.newCachedThreadPool(), param4);
	}

	private class WriteLayerParam {
		public String	path;
		public Object	layer;

		WriteLayerParam(String str, Object obj) {
			path	= str;
			layer	= obj;
		}
	}

	/**
	 * Rebuilds the directory for page ind from the live views. The layer files are written in the
	 * background, and page.svg is written synchronously before returning.
	 */
	private void writeLayers(int ind) {
		// The page state is taken below, so the save flag clears here; later edits set it again.
		bNeedSaved = false;
		File dirPage = new File(mWorkspace, "page"+String.valueOf(ind));
		String fileName = "";

		// The old directory is removed first, so picture files left from an earlier save with more
		// pictures do not survive.
		NovoConstant.deleteDirectory(dirPage);
		dirPage.mkdirs();

		try {
			fileName = dirPage.getAbsolutePath()+File.separator+"img_draw.png";
			Bitmap bitmap = mSlate.getBitmap();
			WriteLayerParam param1 = new WriteLayerParam(fileName, bitmap);
			new WriteLayerAsyncTask().executeOnExecutor(Executors.newCachedThreadPool(), param1);

			PictureLayout picLayer = (PictureLayout) mMainLayout.findViewById(R.raw.arimo);
			for (int i = 0; i < picLayer.getChildCount(); i++) {
				// Pictures are numbered from 1, matching the numbering used for the SVG hrefs
				// below.
				fileName = dirPage.getAbsolutePath()+File.separator+getPictureFileName(i+1);

				bitmap = ((BitmapDrawable)((ImageView)picLayer.getChildAt(i)).getDrawable()).getBitmap();
				WriteLayerParam param2 = new WriteLayerParam(fileName, bitmap);
				new WriteLayerAsyncTask().executeOnExecutor(Executors.newCachedThreadPool(), param2);
			}

			EditText edit = (EditText) mMainLayout.findViewById(R.raw.arimob);
			fileName = dirPage.getAbsolutePath()+File.separator+"text.htm";
			String str = getHtml(edit);
			WriteLayerParam param3 = new WriteLayerParam(fileName, str);
			new WriteLayerAsyncTask().executeOnExecutor(Executors.newCachedThreadPool(), param3);

			fileName = dirPage.getAbsolutePath()+File.separator+"img_bg.png";
			ImageView imageView = (ImageView)mMainLayout.findViewById(R.raw.amiri_regular);
			bitmap = ((BitmapDrawable)imageView.getDrawable()).getBitmap();
			WriteLayerParam param4 = new WriteLayerParam(fileName, bitmap);
			new WriteLayerAsyncTask().executeOnExecutor(Executors.newCachedThreadPool(), param4);

			StringWriter writer = new StringWriter();
			XmlSerializer xmlSerializer = Xml.newSerializer();
			xmlSerializer.setOutput(writer);
			xmlSerializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
			xmlSerializer.startDocument("UTF-8", false);
			// Flushing here pushes the XML declaration into the writer, so the DOCTYPE written
			// next lands after it and before the svg element.
			xmlSerializer.flush();

			writer.write("\r\n<!DOCTYPE svg PUBLIC  \"\" \"svg11.dtd\">");

			xmlSerializer.startTag("", "svg");
			xmlSerializer.attribute("", "xmlns", "http://www.w3.org/2000/svg");
			xmlSerializer.attribute("", "xmlns:xlink", "http://www.w3.org/1999/xlink");
			xmlSerializer.attribute("", "x", "0px");
			xmlSerializer.attribute("", "y", "0px");
			xmlSerializer.attribute("", "width", String.valueOf(NOTE_WIDTH)+"px");
			xmlSerializer.attribute("", "height", String.valueOf(NOTE_HEIGHT)+"px");
			xmlSerializer.attribute("", "viewBox", "0 0 "+
					String.valueOf(NOTE_WIDTH)+" "+String.valueOf(NOTE_HEIGHT));

					// The SVG paints in document order: background first, then pictures, then the
					// drawing on top. Reordering these elements changes which layer covers which.
					xmlSerializer.startTag("", "image");
					xmlSerializer.attribute("", "x", String.valueOf(0));
					xmlSerializer.attribute("", "y", String.valueOf(0));
					xmlSerializer.attribute("", "width", String.valueOf((float)NOTE_WIDTH));
					xmlSerializer.attribute("", "height", String.valueOf((float)NOTE_HEIGHT));
					xmlSerializer.attribute("", "xlink:href", "img_bg.png");
					xmlSerializer.endTag("", "image");

					for (int i = 0; i < picLayer.getChildCount(); i++) {
						ImageView picView = (ImageView)picLayer.getChildAt(i);
						bitmap = ((BitmapDrawable)picView.getDrawable()).getBitmap();

						xmlSerializer.startTag("", "image");
						// Picture positions are truncated to whole pixels, while sizes come from
						// the bitmap itself.
						xmlSerializer.attribute("", "x", String.valueOf((int)picView.getX()));
						xmlSerializer.attribute("", "y", String.valueOf((int)picView.getY()));
						xmlSerializer.attribute("", "width", String.valueOf((float)bitmap.getWidth()));
						xmlSerializer.attribute("", "height", String.valueOf((float)bitmap.getHeight()));
						xmlSerializer.attribute("", "xlink:href", getPictureFileName(i+1));
						xmlSerializer.endTag("", "image");
					}

					xmlSerializer.startTag("", "image");
					xmlSerializer.attribute("", "x", String.valueOf(0));
					xmlSerializer.attribute("", "y", String.valueOf(0));
					xmlSerializer.attribute("", "width", String.valueOf((float)NOTE_WIDTH));
					xmlSerializer.attribute("", "height", String.valueOf((float)NOTE_HEIGHT));
					xmlSerializer.attribute("", "xlink:href", "img_draw.png");
					xmlSerializer.endTag("", "image");

			xmlSerializer.endTag("", "svg");

			xmlSerializer.endDocument();
			xmlSerializer.flush();
			// This counter stays raised while page.svg is being written. If creating the stream
			// throws, the decrement below is skipped.
			synchronized (PageLayout.class) {
				++PageLayout.writeLayersAsyncCount;
			}
			Log.i("MarkersActivity", "WriteLayersAsyncTask: +writeLayersAsyncCount = "+PageLayout.writeLayersAsyncCount);
			FileOutputStream fos = new FileOutputStream(dirPage+File.separator+"page.svg");
			try {
				fos.write(writer.toString().getBytes());
				Log.i("MarkersActivity", "write file: "+dirPage.getAbsolutePath()+File.separator+"page.svg");
			} catch (Exception e) {
				e.printStackTrace();
			}
			fos.close();

			synchronized (PageLayout.class) {
				--PageLayout.writeLayersAsyncCount;
			}
			Log.i("MarkersActivity", "WriteLayersAsyncTask: -writeLayersAsyncCount = "+PageLayout.writeLayersAsyncCount);
		} catch (Exception e) {
			Log.i("MarkersActivity", "exception path: "+fileName);
			e.printStackTrace();
		}
	}

	/**
	 * Rescales every page from a w by h canvas to this device's note size. For example, with
	 * NOTE_WIDTH 1080 and w 1920, wFactor is 0.5625, so a picture 400 wide becomes 225.
	 */
	private void convertFile(int w, int h) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;

		// Only the bounds of page 1's background are read. They size the single bitmap that every
		// page's background and drawing decode into.
		BitmapFactory.decodeFile(mWorkspace.getAbsolutePath()+File.separator+"page1"+File.separator+"img_bg.png", options);
		float wFactor = (float) NOTE_WIDTH	/ w;
		float hFactor = (float) NOTE_HEIGHT	/ h;

		FileOutputStream fos2;
		FileInputStream fis2;
		String fileName = "";
		Bitmap rawBitmap = Bitmap.createBitmap(options.outWidth,
				options.outHeight, Bitmap.Config.ARGB_8888);
		Bitmap scaleBitmap = null;

		// Every page decodes into the same reusable bitmap
		options.inJustDecodeBounds = false;
		options.inMutable = true;
		// Decoding into inBitmap reuses one buffer, so each page's img_bg.png and img_draw.png
		// must be decodable into page 1's dimensions.
		options.inBitmap = rawBitmap;
		options.inSampleSize = 1;

		// The shared counter doubles as the page index, so other code can read progress from it.
		// The loop stops early when isTerminate() reports true.
		PageLayout.convertFileAsyncCount = 1;
		while (PageLayout.convertFileAsyncCount <= mPageCount && !isTerminate()) {
			File dirPage = new File(mWorkspace, "page"+String.valueOf(PageLayout.convertFileAsyncCount));
			try {
				fileName = dirPage.getAbsolutePath()+File.separator+"img_bg.png";
				fis2 = new FileInputStream(fileName);
				BitmapFactory.decodeStream(fis2, null, options);
				scaleBitmap = Bitmap.createScaledBitmap(rawBitmap, NOTE_WIDTH, NOTE_HEIGHT, false);
				fos2 = new FileOutputStream(fileName);
				try {
					// For PNG the quality argument is ignored, so 0 still gives lossless output.
					scaleBitmap.compress(Bitmap.CompressFormat.PNG, 0, fos2);
					Log.i("MarkersActivity", "convert file: "+fileName);
				} catch (Exception e) {
					e.printStackTrace();
				}

				fos2.close();
				scaleBitmap.recycle();
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				StringWriter writer = new StringWriter();
				XmlSerializer xmlSerializer = Xml.newSerializer();
				xmlSerializer.setOutput(writer);
				xmlSerializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
				xmlSerializer.startDocument("UTF-8", false);
				xmlSerializer.flush();

				writer.write("\r\n<!DOCTYPE svg PUBLIC  \"\" \"svg11.dtd\">");

				xmlSerializer.startTag("", "svg");
				xmlSerializer.attribute("", "xmlns", "http://www.w3.org/2000/svg");
				xmlSerializer.attribute("", "xmlns:xlink", "http://www.w3.org/1999/xlink");
				xmlSerializer.attribute("", "x", "0px");
				xmlSerializer.attribute("", "y", "0px");
				xmlSerializer.attribute("", "width", String.valueOf(NOTE_WIDTH)+"px");
				xmlSerializer.attribute("", "height", String.valueOf(NOTE_HEIGHT)+"px");
				xmlSerializer.attribute("", "viewBox", "0 0 "+
						String.valueOf(NOTE_WIDTH)+" "+String.valueOf(NOTE_HEIGHT));

						// The SVG is regenerated in the same layer order as writeLayers, with only
						// the picture entries rescaled.
						xmlSerializer.startTag("", "image");
						xmlSerializer.attribute("", "x", String.valueOf(0));
						xmlSerializer.attribute("", "y", String.valueOf(0));
						xmlSerializer.attribute("", "width", String.valueOf((float)NOTE_WIDTH));
						xmlSerializer.attribute("", "height", String.valueOf((float)NOTE_HEIGHT));
						xmlSerializer.attribute("", "xlink:href", "img_bg.png");
						xmlSerializer.endTag("", "image");

				try {
					SVG svg = SVG.getFromInputStream(new FileInputStream(dirPage.getAbsoluteFile()+File.separator+"page.svg"));
					for (SVG.SvgObject obj : svg.getElementsByTagName(SVG.Image.class)) {
						SVG.Image image = (SVG.Image) obj;
						// The fixed layer files are handled outside this loop. Only picture images
						// are rescaled here.
						if (image.href.equals("img_bg.png") ||
							image.href.equals("text.htm") ||
							image.href.equals("img_draw.png")) continue;
						fileName = dirPage.getAbsoluteFile()+File.separator+image.href;
						// Hrefs come from the file being read, so any that resolve outside the
						// page directory are skipped and neither read nor overwritten.
						if (!isInsideFolder(dirPage, new File(fileName))) continue;

						FileInputStream fis = new FileInputStream(fileName);
						Bitmap bitmap = BitmapFactory.decodeStream(fis);
						scaleBitmap = Bitmap.createScaledBitmap(bitmap, (int)(image.width.value*wFactor), (int)(image.height.value*hFactor), false);
						FileOutputStream fos = new FileOutputStream(fileName);
						try {
							scaleBitmap.compress(Bitmap.CompressFormat.PNG, 0, fos);
							Log.i("MarkersActivity", "convert file: "+fileName);
						} catch (Exception e) {
							e.printStackTrace();
						}

						fos.close();
						scaleBitmap.recycle();
						bitmap.recycle();

						xmlSerializer.startTag("", "image");
						// Position and size use separate factors, so aspect ratio follows the
						// canvas ratio rather than the picture's.
						xmlSerializer.attribute("", "x", String.valueOf((int)(image.x.value*wFactor)));
						xmlSerializer.attribute("", "y", String.valueOf((int)(image.y.value*hFactor)));
						xmlSerializer.attribute("", "width", String.valueOf(image.width.value*wFactor));
						xmlSerializer.attribute("", "height", String.valueOf(image.height.value*hFactor));
						xmlSerializer.attribute("", "xlink:href", image.href);
						xmlSerializer.endTag("", "image");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				xmlSerializer.startTag("", "image");
				xmlSerializer.attribute("", "x", String.valueOf(0));
				xmlSerializer.attribute("", "y", String.valueOf(0));
				xmlSerializer.attribute("", "width", String.valueOf((float)NOTE_WIDTH));
				xmlSerializer.attribute("", "height", String.valueOf((float)NOTE_HEIGHT));
				xmlSerializer.attribute("", "xlink:href", "img_draw.png");
				xmlSerializer.endTag("", "image");

				xmlSerializer.endTag("", "svg");

				xmlSerializer.endDocument();
				xmlSerializer.flush();
				FileOutputStream fos = new FileOutputStream(dirPage+File.separator+"page.svg");
				try {
					fos.write(writer.toString().getBytes());
				} catch (Exception e) {
					e.printStackTrace();
				}

				fos.close();
				Log.i("MarkersActivity", "convert file: "+dirPage.getAbsolutePath()+File.separator+"page.svg");
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				fileName = dirPage.getAbsolutePath()+File.separator+"img_draw.png";
				fis2 = new FileInputStream(fileName);
				BitmapFactory.decodeStream(fis2, null, options);
				scaleBitmap = Bitmap.createScaledBitmap(rawBitmap, NOTE_WIDTH, NOTE_HEIGHT, false);
				fos2 = new FileOutputStream(fileName);
				try {
					scaleBitmap.compress(Bitmap.CompressFormat.PNG, 0, fos2);
					Log.i("MarkersActivity", "convert file: "+fileName);
				} catch (Exception e) {
					e.printStackTrace();
				}

				fos2.close();
				scaleBitmap.recycle();
			} catch (Exception e) {
				Log.i("MarkersActivity", "exception path: "+fileName);
				e.printStackTrace();
			}

			System.gc();
			++PageLayout.convertFileAsyncCount;
		}

		// After a full run the counter resets to 0. If stopped early, it keeps the page that was
		// in progress.
		PageLayout.convertFileAsyncCount = (PageLayout.convertFileAsyncCount > mPageCount)? 0 : PageLayout.convertFileAsyncCount;
		rawBitmap.recycle();
		System.gc();
	}

	/**
	 * Compares canonical paths, so "..", "." and symlinks are resolved first. A separator is
	 * appended to the base so that "page1" does not match "page10/x.png".
	 */
	private static boolean isInsideFolder(File base, File file) throws IOException {
		String basePath = base.getCanonicalPath();
		String path = file.getCanonicalPath();
		return path.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
	}

	// Returns 0 on success, 1 for an empty file, 2 for a missing file,
	// 3 on a read error and 4 for a notebook not made on Android.
	private int loadFile(String file) {
		File fileNBK = new File(file);

		// The checks return on the first match, so an existing but empty file reports 1.
		if (fileNBK.length() == 0) return 1;
		if (!fileNBK.exists()) return 2;
		try {
			// The archive is unpacked into the workspace before TOC.xml can be parsed from it.
			NovoConstant.unzip(fileNBK, mWorkspace);
			XmlPullParser xmlParser = Xml.newPullParser();
			xmlParser.setInput(new FileInputStream(new File(mWorkspace.getAbsolutePath()+File.separator+"TOC.xml")), "utf-8");
			for (int eventType = xmlParser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xmlParser.next()) {
				String tag = xmlParser.getName();
				switch (eventType) {
					case XmlPullParser.START_TAG :
						// Only notebooks whose second attribute (ostype) is "Android" are
						// supported. The workspace is cleared before returning 4.
						if (tag.equals("notebook") &&
							!xmlParser.getAttributeValue(1).equals("Android")) {
							NovoConstant.deleteDirectory(mWorkspace);
							return 4;
						}
						break;

					case XmlPullParser.END_TAG :
						// Pages are counted by closing page tags. The count adds to the existing
						// mPageCount rather than starting from zero.
						if (tag.equals("page")) mPageCount++;
						break;

					default :
						break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any parse or unzip failure also clears the partly filled workspace.
			NovoConstant.deleteDirectory(mWorkspace);
			return 3;
		}

		return 0;
	}

	/**
	 * TOC.xml is written first so that the zip created below includes it. Returns false when
	 * either could not be written.
	 */
	private boolean saveFile(String file) {
		try {
			StringWriter writer = new StringWriter();
			XmlSerializer xmlSerializer = Xml.newSerializer();
			xmlSerializer.setOutput(writer);
			xmlSerializer.setFeature(
					"http://xmlpull.org/v1/doc/features.html#indent-output",
					true);
			xmlSerializer.startDocument("UTF-8", true);

			xmlSerializer.startTag("", "notebook");
			xmlSerializer.attribute("", "version", "1");
			xmlSerializer.attribute("", "ostype", "Android");
			for (int i = 1; i <= mPageCount; i++) {
				xmlSerializer.startTag("", "page");
				xmlSerializer.attribute("", "seq", String.valueOf(i));
				// Each page's href names its directory, page1, page2 and so on, matching the
				// layout writeLayers uses.
				xmlSerializer.attribute("", "href", "page"+String.valueOf(i));
				xmlSerializer.endTag("", "page");
			}
			xmlSerializer.endTag("", "notebook");

			xmlSerializer.endDocument();
			xmlSerializer.flush();
			FileOutputStream fos = new FileOutputStream(mWorkspace
					.getAbsolutePath()
					+ File.separator + "TOC.xml");
			try {
				fos.write(writer.toString().getBytes());
			} finally {
				fos.close();
			}
			Log.i("MarkersActivity", "save file: "+mWorkspace.getAbsolutePath()+File.separator+"TOC.xml");

			return NovoConstant.zip(mWorkspace, new File(file));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Returns the bare file name written, or null when index is outside 1..mPageCount.
	 */
	private String exportFile(String name, int index) {
		File file = null;

		if (index > 0 && index <= mPageCount) {
			String exportPath = EXPORT_PATH+File.separator+name+"-"+index;
			file = new File(exportPath+".png");
			// Existing exports are never overwritten. For name "note" and index 2, the names tried
			// are note-2.png, then note-2-1.png, note-2-2.png and so on.
			for (int i = 1; file.exists(); i++) {
				file = new File(exportPath+"-"+i+".png");
			}

			Log.i("MarkersActivity", "[exportFile] file = "+file.getAbsolutePath()+", pageIndex = "+index);
			// The page is rendered at the device note size, regardless of the size of the canvas
			// it came from.
			Bitmap bitmap = getBitmap(index, NOTE_WIDTH, NOTE_HEIGHT,
					Bitmap.Config.ARGB_8888);
			try {
				FileOutputStream fos = new FileOutputStream(file);
				try {
					bitmap.compress(Bitmap.CompressFormat.PNG, 0, fos);
				} catch (Exception e) {
					e.printStackTrace();
				}

				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			bitmap.recycle();
		}

		return (file == null)? null : file.getName();
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // request codes: 9 split-screen projection, 10 full-screen projection,
        // 12 accept host/presenter, 1000 open background image, 1001 add image
        if ((resultCode == Activity.RESULT_OK && data != null && data.getData() != null)
                || requestCode == 9
                || requestCode == 10
                || requestCode == 12) {
            Bundle bundle = null;
            
            // Extras are read only when an intent came back. The code-12 handling below needs a
            // non-null bundle.
            if (data != null) {
                bundle = data.getExtras();
            }
            switch (requestCode) {
                case REQUEST_SET_BACKGROUND:
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(
                                getContentResolver(), data.getData());
                        if (bitmap == null) {
                            throw new IOException("couldn't get bitmap from " + data.getData());
                        }

                        setBackground(bitmap);

                        // The bitmap is recycled straight away, so setBackground must have copied
                        // or drawn it rather than kept a reference.
                        bitmap.recycle();
                        System.gc();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case REQUEST_IMPORT_PICTURE:
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(
                                getContentResolver(), data.getData());
                        if (bitmap == null) {
                            throw new IOException("couldn't get bitmap from " + data.getData());
                        }

                        // These integer divisions centre the image at its own size. If the image
                        // is larger than the note, the result is negative, which places the image
                        // partly off-canvas.
                        float left = (float)((NOTE_WIDTH - bitmap.getWidth()) / 2);
                        float top = (float)((NOTE_HEIGHT - bitmap.getHeight()) / 2);
                        float newWidth = NOTE_WIDTH / 2.f;
                        float newHeight = NOTE_HEIGHT / 2.f;
                        Bitmap orgBitmap = bitmap;
                        // Images wider or taller than half the note are scaled to fit a centred
                        // box half the note's size. For example, a 1080x1500 note gives a 540x750
                        // box, and a 2000x1000 image becomes 540x270 at (270, 615).
                        if ((bitmap.getWidth() > newWidth) || (bitmap.getHeight() > newHeight)) {
                            // need resize
                            Matrix matrix = new Matrix();
                            float[] values = new float[9];

                            RectF newRect = new RectF(
                                    (NOTE_WIDTH - newWidth) / 2,
                                    (NOTE_HEIGHT - newHeight) / 2,
                                    (NOTE_WIDTH - newWidth) / 2 + newWidth,
                                    (NOTE_HEIGHT - newHeight) / 2 + newHeight);
                            matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                                    newRect, Matrix.ScaleToFit.CENTER);
                            matrix.getValues(values);
                            bitmap = Bitmap.createScaledBitmap(bitmap,
                                    (int)((float)bitmap.getWidth() * values[Matrix.MSCALE_X]),
                                    (int)((float)bitmap.getHeight() * values[Matrix.MSCALE_Y]), true);
                            // The original bitmap is recycled only after the scaled copy exists.
                            // Recycling it earlier would break createScaledBitmap.
                            orgBitmap.recycle();
                            System.gc();
                            // The translation of the CENTER fit gives the top-left corner inside
                            // the centred box, which replaces the unscaled centring above.
                            left = values[Matrix.MTRANS_X];
                            top = values[Matrix.MTRANS_Y];
                        }
                        PictureLayout pic_layer = mMainLayout.findViewById(R.raw.arimo);
                        pic_layer.addBitmapView(bitmap, left, top);
                        // Records the picture list as an undo step, with no stroke data.
                        mMarkersStep.addStep(null,
                                null,
                                pic_layer.getPictureList());
                        findViewById(R.id.note_toolbar_touch).performClick();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 9:
                    // Split-screen mirroring: the presenter count comes from the connection, and
                    // the encoder runs in split mode (false).
                    if(resultCode == Activity.RESULT_OK && requestCode == 9){
                        try {
                             if (NovoConstant.isSupportMirror()) {
                                MediaProjectionManager mediaProjectionManager =
                                        (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                                NovoPresenterActivity.m_mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);
                                Log.i("MarkersActivity", "GET_MEDIA_PROJECTION_CODE screenWidth:" + screenWidth);
                                Log.i("MarkersActivity", "GET_MEDIA_PROJECTION_CODE fullScreenHeight:" + fullScreenHeight);
                                initImageReader();
                                int presenter_count = NovoPresenterActivity.m_commTask.getPresenterCount();
                                NovoPresenterActivity.m_presenter_count = presenter_count;
                                int mirror_quality = getMirrorQuality();
                                NovoPresenterActivity.m_encoderAsyncTask = new EncoderAsyncTask(MarkersActivity.this, 
                                                                                    NovoPresenterActivity.m_mediaProjection, screenWidth, fullScreenHeight,
                                                                                    false, NovoPresenterActivity.densityDpi, presenter_count, mirror_quality);
                                    NovoPresenterActivity.m_encoderAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                Log.i("MarkersActivity", "start mirror split screen m_need_finish_after_mirror:" + m_need_finish_after_mirror);
                                Toast.makeText(MarkersActivity.this, "start mirroring", 
                                        Toast.LENGTH_SHORT).show();                                
                                // When mirroring was started only to hand off, the activity
                                // closes. Otherwise it returns to the background, but only if it
                                // was paused while the permission prompt was shown.
                                if(m_need_finish_after_mirror){
                                    Log.i("MarkersActivity", "finish 11");
                                    finish();
                                }else {
                                    if(isOnPause && m_is_show_mirror_permission){
                                        moveTaskToBack(true);                                             
                                    }
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }else  if(resultCode == Activity.RESULT_CANCELED){
                        Log.i("MarkersActivity", "click cancel");
                        // On cancel, the opened data connection is closed and command 56 is sent
                        // for this user. startFullScreenMirror opens the connection before
                        // prompting, so it has to be released here.
                        NovoPresenterActivity.m_commTask.m_dataThread.closeDataConnection();
                        int my_user_id = NovoPresenterActivity.m_commTask.getMyUserID();
                        NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.STOP_PRESENTATION, my_user_id);
                    }
                    break;

                case 10:
                    if(resultCode == Activity.RESULT_OK){
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                MediaProjectionManager mediaProjectionManager =
                                        (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                                NovoPresenterActivity.m_mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);
                                initImageReader();
                                // Full-screen mirroring always encodes for a single presenter.
                                int presenter_count = 1;
                                NovoPresenterActivity.m_presenter_count = presenter_count;
                                int mirror_quality = getMirrorQuality();
                                NovoPresenterActivity.m_encoderAsyncTask = new EncoderAsyncTask(MarkersActivity.this, 
                                                                                                    NovoPresenterActivity.m_mediaProjection, screenWidth, fullScreenHeight,
                                                                                                    true, NovoPresenterActivity.densityDpi, presenter_count, mirror_quality);
                                NovoPresenterActivity.m_encoderAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                Log.i("MarkersActivity", "start mirror full screen");
                                Toast.makeText(MarkersActivity.this, "start mirroring", 
                                        Toast.LENGTH_SHORT).show();
                                Log.i("MarkersActivity", "handle GET_MEDIA_PROJECTION_CODE_FOR_FULLSCREEN m_need_finish_after_mirror:" + m_need_finish_after_mirror);
                                if(m_need_finish_after_mirror){
                                    Log.i("MarkersActivity", "finish 10");
                                    finish();
                                }else {
                                    // Unlike code 9, this does not check
                                    // m_is_show_mirror_permission before moving to the background.
                                    if(isOnPause){
                                        moveTaskToBack(true);
                                    }
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }else if(resultCode == Activity.RESULT_CANCELED){
                        Log.i("MarkersActivity", "click cancel for full screen");
                        NovoPresenterActivity.m_commTask.m_full_screen_dataThread.closeDataConnection();
                        int my_user_id = NovoPresenterActivity.m_commTask.getMyUserID();
                        NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.STOP_PRESENTATION, my_user_id);
                    }
                    break;
            case 12:
                if(resultCode == Activity.RESULT_OK){
                    if((data != null) && (bundle != null)){
                        boolean isReconnectSuccess = data.getExtras().getBoolean("isReconnectSuccess", false);
                        boolean isShowReconnect = data.getExtras().getBoolean("isShowReconnect", false);
                        Log.i("MarkersActivity", "onActivityResult isReconnectSuccess:" + isReconnectSuccess);
                        Log.i("MarkersActivity", "onActivityResult isShowReconnect:" + isShowReconnect);
                        boolean isShowViewerRequest = data.getExtras().getBoolean("isShowViewerRequest", false);
                        Log.i("MarkersActivity", "onActivityResult isShowViewerRequest:" + isShowViewerRequest);
                        if(isShowViewerRequest){
                            // Editions 2 and 4 never show the accept-presenter prompt.
                            if((NovoPresenterActivity.g_is_edition != 2)
                                    && (NovoPresenterActivity.g_is_edition != 4)){
                                acceptRole = PRESENTER;
                                accept_host_presenter_textview.setText(R.string.accept_presenter);
                                // Restarts the countdown from 23 and clears any runnable still
                                // pending, so only one countdown ticks at a time.
                                accept_role_count = 23;
                                acceptRoleHandler.removeCallbacksAndMessages(null);
                                acceptRoleHandler.post(accept_role_runnable);
                                showAcceptHostPresenterDialog();
                            }
                        }
                        // A reconnect prompt takes precedence. A mirror restart is attempted only
                        // when the result reports neither a reconnect prompt nor a reconnect
                        // success.
                        if(isShowReconnect){
                            showReconnectionDialog();
                        }else if(isReconnectSuccess){
                            if(reconnection_dialog != null && reconnection_dialog.isShowing()){
                                reconnection_dialog.dismiss();
                            }
                        }else {
                            boolean isStartMirror = data.getExtras().getBoolean("startMirror", false);
                            boolean isStartSplitMirror = data.getExtras().getBoolean("startSplitMirror", false);
                            Log.i("MarkersActivity", "onActivityResult startMirror:" + isStartMirror);
                            if(NovoPresenterActivity.isConnected){
                                if (isStartMirror) {
                                    MediaProjectionManager mediaProjectionManager = 
                                            (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                                    startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 10);
                                }else if(isStartSplitMirror){
                                    MediaProjectionManager mediaProjectionManager =
                                            (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                                    startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 9);
                                }
                            }
                        }
                    } 
                }
                break;
            }
        }
    }
    
    
    /**
     * Must run after m_mediaProjection has been set, because it registers the stop callback on
     * that projection.
     */
    private void initImageReader(){
        NovoPresenterActivity.m_is_imageReader_inited = true;
        // The reader holds at most 2 RGBA frames at the capture size. Its listener is given a null
        // handler, so it uses the calling thread's looper.
        NovoPresenterActivity.m_imageReader = ImageReader.newInstance(screenWidth, fullScreenHeight, 
                    PixelFormat.RGBA_8888, 2); 
        NovoPresenterActivity.m_imageReader.setOnImageAvailableListener(new NovoPresenterActivity.ImageAvailableListener(), null);

        // densityDpi is read here but never used. The encoder takes
        // NovoPresenterActivity.densityDpi instead.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int densityDpi = metrics.densityDpi;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            NovoPresenterActivity.m_mediaProjection.registerCallback(new MediaProjection.Callback(){
                @Override
                public void onStop() {
                    Log.i("MarkersActivity", "Callback onStop m_video_end:" + NovoPresenterActivity.m_video_end);
                    long currentTime = System.currentTimeMillis();
                    Log.i("MarkersActivity", "Callback onStop currentTime - m_viewer_release_time:" + (currentTime - NovoPresenterActivity.m_viewer_release_time));
                    Log.i("MarkersActivity", "Callback onStop currentTime - m_viewer_started_time:" + (currentTime - NovoPresenterActivity.m_viewer_started_time));

                    // The projection is torn down as a presenter stop only if more than 5000 ms
                    // have passed since the viewer was both released and started, more than 1000
                    // ms have passed since the last reconnect, the video has not already ended and
                    // the session is still connected. Otherwise the stop is treated as expected
                    // and nothing is sent.
                    if(((currentTime - NovoPresenterActivity.m_viewer_release_time) > 5000)
                            && ((currentTime - NovoPresenterActivity.m_viewer_started_time) > 5000)
                            && ((currentTime - NovoPresenterActivity.m_commTask.m_reconnect_success_time) > 1000)
                            && (!NovoPresenterActivity.m_video_end)
                            && (NovoPresenterActivity.isConnected)){
                        if(NovoPresenterActivity.isFullScreen){
                            NovoPresenterActivity.m_commTask.m_full_screen_dataThread.closeDataConnection();
                            int my_user_id = NovoPresenterActivity.m_commTask.getMyUserID();
                            Log.i("MarkersActivity", "Callback onStop send STOP_PRESENTATION");
                            NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.STOP_PRESENTATION, my_user_id);
                        }else {
                            NovoPresenterActivity.m_commTask.m_dataThread.closeDataConnection();
                            int my_user_id = NovoPresenterActivity.m_commTask.getMyUserID();
                            NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.STOP_PRESENTATION, my_user_id);
                        }
                        // The second isConnected check is already true at this point, because the
                        // outer condition required it.
                        if (NovoPresenterActivity.isConnected){
                            NovoPresenterActivity.m_commTask.disconnect();
                        }
                    }
                    // The flag is reset on every stop, so the next projection stop is judged
                    // afresh.
                    NovoPresenterActivity.m_video_end = false;
                    super.onStop();
                }
            }, null);
        }
    }

    @Override 
    public void onData(VideoChunk output) {
        
    }

    @Override 
    public void onEnd() {
        Log.i("MarkersActivity", "encoder stopped");
    }

    private void sendAnnotationPenInfo(float penSize, int color, int alpha)
    {
        if (airnoteBitmap != null) {
            float[] matrixValues = new float[9];
            airnoteMatrix.getValues(matrixValues);
            byte[] buf = new byte[10];
            // Packs five big-endian 16-bit fields into the 10-byte payload: pen size times 200,
            // red, green, blue and alpha, each taking the first two bytes of a 4-byte buffer. For
            // example, a pen size of 2.5 is sent as 500.
            System.arraycopy(ByteBuffer.allocate(4).putShort((short)(penSize * 2 * 100)).array(), 0, buf, 0, 2);
            System.arraycopy(ByteBuffer.allocate(4).putShort((short)Color.red(color)).array(), 0, buf, 2, 2);
            System.arraycopy(ByteBuffer.allocate(4).putShort((short)Color.green(color)).array(), 0, buf, 4, 2);
            System.arraycopy(ByteBuffer.allocate(4).putShort((short)Color.blue(color)).array(), 0, buf, 6, 2);
            System.arraycopy(ByteBuffer.allocate(4).putShort((short)alpha).array(), 0, buf, 8, 2);
            NovoPresenterActivity.m_commTask.airnoteSocketClient.sendData(Common.CMD.ANNOTATION,
                    NovoPresenterActivity.m_commTask.getMyUserID(),1,0,buf);                                                
        }
    }

    private void saveAnnotation()
    {
        Bitmap bitmap = getBitmap(NOTE_WIDTH, NOTE_HEIGHT);
        try {
            File file = NovoConstant.getSnapshotFile();

            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                // PNG is lossless, so the quality argument of 0 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 0, fileOutputStream);
            }catch (Exception e) {
                e.printStackTrace();
            }
            // If compress throws, the stream is still closed and the save is still reported.
            // bNeedSaved is cleared only when no exception reaches the outer catch.
            fileOutputStream.close();
            Toast.makeText(getApplicationContext(),
                getString(R.string.is_saved, file.getAbsolutePath()),
                Toast.LENGTH_LONG).show();
                bNeedSaved = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The bitmap is recycled whether or not the save succeeded.
        bitmap.recycle();
    }

    private void saveRemindDownloadNovoConnectApp(boolean b){
        Log.i("MarkersActivity", "saveRemindDownloadNovoConnectApp b:" + b);
        // The remind flag defaults to true when nothing has been stored.
        SharedPreferences settings = getSharedPreferences("CONNECTED_INFO", 0);
        SharedPreferences.Editor PE = settings.edit();
        PE.putBoolean("RemindDownloadNovoConnectApp", b);
        PE.commit();
    }

    public boolean getRemindDownloadNovoConnectApp(){
        SharedPreferences settings = getSharedPreferences("CONNECTED_INFO", 0);
        return settings.getBoolean("RemindDownloadNovoConnectApp", true);
    }

    private void showDownloadNovoConnectAppDialog(final String url){
        final Dialog download_novoconnect_app_dialog;
        download_novoconnect_app_dialog = new Dialog(this, R.style.share_note_style);    
        download_novoconnect_app_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        download_novoconnect_app_dialog.setContentView(R.layout.download_novoconnect_app_dialog);
        download_novoconnect_app_dialog.show();
        final CheckBox checkBox_remind = download_novoconnect_app_dialog.findViewById(R.id.checkBox_remind);

        TextView text_download = download_novoconnect_app_dialog.findViewById(R.id.text_download);
        String download_novoconnect_app = getResources().getString(R.string.download_novoconnect_app);
        Log.i("MarkersActivity", "download_novoconnect_app:" + download_novoconnect_app);
        text_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_novoconnect_app_dialog.dismiss();
                // Ticking the checkbox stores false, which stops future reminders. Every button
                // saves this choice, including close.
                saveRemindDownloadNovoConnectApp(!checkBox_remind.isChecked());
                openSoftwareCompatibilityWebPage(url);
            }
        });
        
        Button btn_go = download_novoconnect_app_dialog.findViewById(R.id.btn_go);

        Button btn_close = download_novoconnect_app_dialog.findViewById(R.id.btn_close);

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
                saveRemindDownloadNovoConnectApp(!checkBox_remind.isChecked());
            }
        });    
    }

    /**
     * Retries refreshProjection once a second, up to 5 times, stopping at the first success. Each
     * try is posted on m_msgHandler, so the calling thread is not blocked.
     */
    private void projectImage(){
        final int countMax = 5;
        m_msgHandler.postDelayed(new Runnable() {
            int count = 0;

            @Override
            public void run() {
                boolean bSucceeded = refreshProjection();
                count++;
                Log.i("MarkersActivity", "m_msgHandler -> bSucceed = " + bSucceeded + " count=" + count);
                // The failure toast appears only on the fifth try, even if that try succeeds.
                if (count == countMax) {
                  Toast.makeText(MarkersActivity.this, "Failed to refresh the projection!", Toast.LENGTH_SHORT).show();
                }
                if ((!bSucceeded) && (count < countMax)) {
                    m_msgHandler.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }

    private void startFullScreenMirror(){
        // Does nothing while an encoder already exists or while disconnected, so a second capture
        // prompt cannot start.
        if(NovoPresenterActivity.m_encoderAsyncTask == null && NovoPresenterActivity.isConnected){
            MediaProjectionManager mediaProjectionManager = (MediaProjectionManager)
                    getSystemService(Context.MEDIA_PROJECTION_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                m_is_show_mirror_permission = true;
                Log.i("MarkersActivity", "show mirror permission dialog 1");
               // Only these device and version pairs get the resolution message and the data
               // connection opened before the prompt. Any other device is prompted without them.
               if (NovoConstant.isNovoTouch() && CommTask.double_rva_version >= 3.0) {
                    NovoPresenterActivity.m_commTask.sendScreenResolution();
                    NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
                    NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
                } else if(NovoConstant.isNovoTouch_NT1001()){
                    NovoPresenterActivity.m_commTask.sendScreenResolution();
                    NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
                    NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
                } else if(NovoConstant.isX900() && CommTask.double_rva_version >= 3.0){
                    NovoPresenterActivity.m_commTask.sendScreenResolution();
                    NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
                    NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();               
                } else if(NovoConstant.isNovoPro2() && CommTask.double_rva_version >= 2.7){
                    NovoPresenterActivity.m_commTask.sendScreenResolution();
                    NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
                    NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();                                   
                } else if(NovoConstant.isB100() && CommTask.double_rva_version >= 3.0){
                    NovoPresenterActivity.m_commTask.sendScreenResolution();
                    NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
                    NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();                 
                } else if(NovoConstant.isNovoVue() && CommTask.double_rva_version >= 3.1){
                    NovoPresenterActivity.m_commTask.sendScreenResolution();
                    NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
                    NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();               
                }
                // The result comes back as request code 10, which is handled in onActivityResult
                // as full-screen mirroring.
                startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(),
                        10);
            }
        }
    }

    /*
    Restarts the screen mirror when the number of presenters changes
     */


    private void switchMirrorSize() {
        Log.i("MarkersActivity", "switchMirrorSize " + NovoPresenterActivity.m_can_switch_mirror_size);
        if (NovoPresenterActivity.m_can_switch_mirror_size) {
            if (NovoConstant.isSupportMirror()) {
                // Besides the listed models, any receiver whose version is at least 3.1, or in the
                // range from 2.6 up to but not including 3, qualifies. Versions from 3.0 up to 3.1
                // qualify only on the listed models.
                if (NovoConstant.isNovoTouch() || NovoConstant.isNovoTouch_NT1001() || (NovoConstant.isX900() && CommTask.double_rva_version >= 3) || (NovoConstant.isNovoPro2() && CommTask.double_rva_version >= 2.7) || (NovoConstant.isB100() && CommTask.double_rva_version >= 3) || CommTask.double_rva_version >= 3.1 || CommTask.double_rva_version >= 2.6 && CommTask.double_rva_version < 3) {
                    if (NovoConstant.isPresenter()) {
                        int presenter_count = NovoPresenterActivity.m_commTask.getPresenterCount();
                        Log.i("MarkersActivity", "handle MODERATOR_VIEWER_STATE_CHANGE presenter_count:" + presenter_count + " m_presenter_count:" + NovoPresenterActivity.m_presenter_count);
                        if ((NovoConstant.isNovoTouch() && CommTask.double_rva_version >= 3) || NovoConstant.isNovoTouch_NT1001() || (NovoConstant.isX900() && CommTask.double_rva_version >= 3) || (NovoConstant.isB100() && CommTask.double_rva_version >= 3) || (NovoConstant.isNovoPro2() && CommTask.double_rva_version >= 2.7) || (NovoConstant.isNovoVue() && CommTask.double_rva_version >= 3.1)) {
                            // A stored count of 0 means no count has been recorded yet, so nothing
                            // is restarted. Moving between 3 and 4 presenters is treated as no
                            // change, so the mirror restarts only when the split layout really
                            // changes, for example from 1 to 2 or from 2 to 3.
                            if (NovoPresenterActivity.m_presenter_count == 0 || presenter_count == NovoPresenterActivity.m_presenter_count || (presenter_count == 3 && NovoPresenterActivity.m_presenter_count == 4) || (presenter_count == 4 && NovoPresenterActivity.m_presenter_count == 3)) {

                            } else {
                                // Order matters here. Switching is flagged and the current
                                // projection is stopped before the app comes to the front and a
                                // new capture permission is requested.
                                NovoPresenterActivity.m_commTask.m_dataThread.setSwitching(true);
                                NovoPresenterActivity.stopMediaProjection();
                                Log.i("MarkersActivity", "startSplitScreenMirror 1");
                                bringApplicationToFront();
                                NovoPresenterActivity.m_viewer_switch_time = System.currentTimeMillis();
                                NovoPresenterActivity.m_viewer_release_time = System.currentTimeMillis();
                                NovoPresenterActivity.m_viewer_started_time = System.currentTimeMillis();
                                if (airnoteBitmap != null) {
                                    // An airnote bitmap is present, so the activity is marked to
                                    // finish once the new mirror has started.
                                    m_need_finish_after_mirror = true;
                                }
                                startSplitScreenMirror();
                            }
                        } else if (presenter_count > 1 && !(NovoPresenterActivity.m_presenter_count == 0 || presenter_count == NovoPresenterActivity.m_presenter_count || (presenter_count == 3 && NovoPresenterActivity.m_presenter_count == 4) || (presenter_count == 4 && NovoPresenterActivity.m_presenter_count == 3))) {
                            // Unlike the branch above, the generic version ranges also need
                            // Lollipop or later here, because MediaProjection does not exist
                            // before it.
                            if (NovoConstant.isNovoTouch() || NovoConstant.isNovoTouch_NT1001() || (NovoConstant.isX900() && CommTask.double_rva_version >= 3) || (NovoConstant.isB100() && CommTask.double_rva_version >= 3) || (NovoConstant.isNovoPro2() && CommTask.double_rva_version >= 2.7) || ((CommTask.double_rva_version >= 3.1 || CommTask.double_rva_version >= 2.6 && CommTask.double_rva_version < 3) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)) {
                                NovoPresenterActivity.m_commTask.m_dataThread.setSwitching(true);
                                NovoPresenterActivity.stopMediaProjection();
                                Log.i("MarkersActivity", "startSplitScreenMirror 2");
                                bringApplicationToFront();
                                NovoPresenterActivity.m_viewer_switch_time = System.currentTimeMillis();
                                NovoPresenterActivity.m_viewer_release_time = System.currentTimeMillis();
                                NovoPresenterActivity.m_viewer_started_time = System.currentTimeMillis();
                                startSplitScreenMirror();
                            }
                        }
                        // The count is recorded whether or not a restart happened. The next change
                        // is then compared with the latest value, not the value at the last
                        // restart.
                        NovoPresenterActivity.m_presenter_count = presenter_count;
                    }
                }
            }
        }
    }

    private void startSplitScreenMirror() {
        // On D1 devices mirroring is skipped unless the app is in full screen.
        if (!(NovoConstant.isNovoTouchD1() && !NovoPresenterActivity.isFullScreen)) {
            if (NovoConstant.isSupportMirror()) {
                MediaProjectionManager mediaProjectionManager =
                        (MediaProjectionManager) getSystemService(
                                Context.MEDIA_PROJECTION_SERVICE);
                // This flag keeps the capture permission prompt from opening twice while a request
                // is pending. It is set before the activity is started.
                if (!m_is_show_mirror_permission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if ((NovoConstant.isNovoTouch() && CommTask.double_rva_version >= 3) || (NovoConstant.isX900() && CommTask.double_rva_version >= 3) || (NovoConstant.isNovoPro2() && CommTask.double_rva_version >= 2.7) || (NovoConstant.isB100() && CommTask.double_rva_version >= 3) || (NovoConstant.isNovoVue() && CommTask.double_rva_version >= 3.1)) {
                        // The resolution and the first two data packets go out before the user
                        // answers the capture prompt. This way the receiver is prepared by the
                        // time frames arrive.
                        NovoPresenterActivity.m_commTask.sendScreenResolution();
                        NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
                        NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
                    } else if (NovoConstant.isNovoTouch_NT1001()) {
                        NovoPresenterActivity.m_commTask.sendScreenResolution();
                        NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
                        NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
                    }
                    m_is_show_mirror_permission = true;
                    // Request code 9 identifies this screen-capture result when it comes back to
                    // the activity.
                    startActivityForResult(
                            mediaProjectionManager.createScreenCaptureIntent(), 9);
                }
            }
        } else {
            Log.i("MarkersActivity", "startSplitScreenMirror isNovoTouchD1 isFullScreen false");
        }
    }

    /**
     * This returns a thumbnail that fits inside 279x174 and keeps the aspect ratio. It uses the
     * latest mirrored frame when the image reader is running, and otherwise takes a fresh capture.
     */
    protected Bitmap getScreenShotImage() {
        Bitmap savebmp;
        if (NovoPresenterActivity.m_is_imageReader_inited && NovoConstant.isSupportMirror()) {
            // The lock on the preview object keeps the latest mirrored frame from being replaced
            // while it is read and scaled.
            synchronized (NovoPresenterActivity.m_preview_obj) {
                if (NovoPresenterActivity.latestBitmap != null) {
                    int img_w = NovoPresenterActivity.latestBitmap.getWidth();
                    int img_h = NovoPresenterActivity.latestBitmap.getHeight();
                    Log.i("MarkersActivity", "getScreenShotImage width:" + img_w);
                    Log.i("MarkersActivity", "getScreenShotImage height:" + img_h);
                    float destWidth = 279;
                    float destHeight = 174;
                    float xSaclePrecent = destWidth / img_w;
                    float ySaclePrecent = destHeight / img_h;
                    float scale = xSaclePrecent;
                    // The smaller of the two ratios is used so that both sides fit. For example, a
                    // 1920x1080 frame gives x 0.1453 and y 0.1611, so the scale is 0.1453 and the
                    // result is 279x156.
                    if (ySaclePrecent > xSaclePrecent) {
                        scale = xSaclePrecent;
                    } else {
                        scale = ySaclePrecent;
                    }
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPurgeable = true;
                    savebmp = Bitmap.createScaledBitmap(NovoPresenterActivity.latestBitmap, (int) (img_w * scale), (int) (img_h * scale), false);
                } else {
                    // No mirrored frame exists yet, so the image falls back to a direct screen
                    // capture read from the snapshot field.
                    captureScreen();
                    Bitmap bitmap = snapshot;
                    int img_w = bitmap.getWidth();
                    int img_h = bitmap.getHeight();
                    Log.i("MarkersActivity", "getScreenShotImage width:" + img_w);
                    Log.i("MarkersActivity", "getScreenShotImage height:" + img_h);
                    float destWidth = 279;
                    float destHeight = 174;
                    float xSaclePrecent = destWidth / img_w;
                    float ySaclePrecent = destHeight / img_h;
                    float scale = xSaclePrecent;
                    if (ySaclePrecent > xSaclePrecent) {
                        scale = xSaclePrecent;
                    } else {
                        scale = ySaclePrecent;
                    }
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPurgeable = true;
                    savebmp = Bitmap.createScaledBitmap(bitmap, (int) (img_w * scale), (int) (img_h * scale), false);
                }
            }
        } else {
            captureScreen();
            Bitmap bitmap = snapshot;
            int img_w = bitmap.getWidth();
            int img_h = bitmap.getHeight();
            Log.i("MarkersActivity", "getScreenShotImage width:" + img_w);
            Log.i("MarkersActivity", "getScreenShotImage height:" + img_h);
            float destWidth = 279;
            float destHeight = 174;
            float xSaclePrecent = destWidth / img_w;
            float ySaclePrecent = destHeight / img_h;
            float scale = xSaclePrecent;
            if (ySaclePrecent > xSaclePrecent) {
                scale = xSaclePrecent;
            } else {
                scale = ySaclePrecent;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPurgeable = true;
            savebmp = Bitmap.createScaledBitmap(bitmap, (int) (img_w * scale), (int) (img_h * scale), false);
        }
        return savebmp;
    }

    /**
     * This only has an effect on tablets. It hides the connection layout, resets the countdown to
     * 7 and cancels the pending connect callback, so a later attempt starts fresh.
     */
    protected void disconnectForError() {
        if (NovoPresenterActivity.bTablet) {
            NovoPresenterActivity.isShowConnectionLayout = false;
            updateLayout();
            count = 7;
            connectHandler.removeCallbacks(connect_runnable);
        }
    }

    protected void receiveScreenshot(Bitmap origin_bmp, int user_id) {
        new BitmapDrawable(origin_bmp);
        if (NovoPresenterActivity.getTitlebarUserList() != null) {
            NovoPresenterActivity.getTitlebarUserList().setPreviewImage(origin_bmp, user_id);
        }
        // On tablets the projection view is also redrawn, so the new preview shows at once.
        if (NovoPresenterActivity.bTablet) {
            System.out.println("set preview");
            refreshProjection();
        }
    }


    protected void showServerBusyDialog() {
        // The busy dialog replaces the status query dialog only while that query is still shown.
        // If the query was already closed, nothing is displayed.
        if (query_server_status_dialog.isShowing()) {
            query_server_status_dialog.dismiss();
            server_busy_dialog.show();
        }
    }

    protected void showReceivedFileDialogOrNotification() {
        // When the screen is locked, or an airnote is open, a short notification is shown instead
        // of a modal dialog, so the current screen is not covered.
        if (!NovoPresenterActivity.isLock) {
            if (airnoteBitmap == null) {
                receivedFileDialog.show();
            } else {
                showReceivedFileNotification();
            }
        } else {
            showReceivedFileNotification();
        }
    }

    private void showReceivedFileNotification() {
        download_notification.showAtLocation(root_layout, Gravity.TOP | Gravity.LEFT, 0, 0);
        // The notification closes by itself after 5000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                download_notification.dismiss();
            }
        }, 5000);
    }

    protected void showNotInGroupDialog() {
        if (not_in_group_dialog != null) {
            if (!not_in_group_dialog.isShowing()) {
                // The connection layout is hidden before the dialog appears, and only when the
                // dialog is not already visible.
                NovoPresenterActivity.isShowConnectionLayout = false;
                updateLayout();
                not_in_group_dialog.show();
            }
        }
    }

    protected void saveIpToDB() {
        Log.i("MarkersActivity", "ipput_ip:" + input_ip.getText());
        String ip = input_ip.getText().toString();
        long time = System.currentTimeMillis();
        // An unknown IP is inserted only if it is not empty. A known IP just gets its timestamp
        // refreshed, so it moves up in the recent list.
        if (myIpDB.queryIp(ip) == 0) {
            Log.i("MarkersActivity", "insert ip " + ip + " at time " + time);
            if (ip.length() > 0) {
                myIpDB.insert(ip, time);
            }
        } else {
            Log.i("MarkersActivity", "update ip " + ip + " at time " + time);
            myIpDB.update(ip, time);
        }
        // The shared list is reloaded after every save so that the most recent connections stay in
        // order.
        NovoPresenterActivity.connectedIpInDB = myIpDB.getSortedIpInDB();
    }

    private void saveConnectedSSID(WifiManager m_wifiMgr) {
        // The parameter shadows the field of the same name. When it is null, the system Wi-Fi
        // service is used.
        if (m_wifiMgr == null) {
            m_wifiMgr = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        }
        SharedPreferences.Editor PE = settings.edit();
        // This is stored under "connected_ssid", a key separate from the "ssid" key that the Wi-Fi
        // receiver compares against.
        PE.putString("connected_ssid", m_wifiMgr.getConnectionInfo().getSSID());
        PE.commit();
        System.out.println("save connected_ssid:" + m_wifiMgr.getConnectionInfo().getSSID());
    }

    protected void showVersionNotMatchDialog() {
        if (!version_not_match_dialog.isShowing()) {
            version_not_match_dialog.show();
        }
    }

    protected void showReconnectionDialog() {
        Log.i("MarkersActivity", "showReconnectionDialog");
        // The flag is cleared before the dialog is shown, so other code sees the reconnect as
        // pending even if the dialog was already up.
        isReconnectSuccess = false;
        if (!reconnection_dialog.isShowing()) {
            reconnection_dialog.show();
        }
    }

    protected void showAcceptHostPresenterDialog() {
        if (NovoPresenterActivity.isConnected && NovoPresenterActivity.m_commTask != null && NovoPresenterActivity.m_commTask.nvc_model != null) {
            // The countdown text is shown only for receivers that support the timed host request.
            // Older models and versions hide it.
            if (CommTask.getModel() == 1 || NovoConstant.isB100() || ((CommTask.getModel() == 0 || CommTask.getModel() == 2) && CommTask.double_rva_version >= 2.5) || (NovoConstant.isNovoCast() && CommTask.double_rva_version >= 3.0)) {
                count_down_second_text.setVisibility(View.VISIBLE);
            } else {
                count_down_second_text.setVisibility(View.GONE);
            }
            if (!accept_host_presenter_dialog.isShowing()) {
                // When the activity is paused it is first brought forward, so the accept dialog
                // can be seen.
                if (isOnPause) {
                    bringApplicationToFront();
                }
                accept_host_presenter_dialog.show();
            }
        }
    }

    private void bringApplicationToFront() {
        KeyguardManager myKeyManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        // Nothing is done while the keyguard blocks input, so the app never jumps over the lock
        // screen.
        if (!myKeyManager.inKeyguardRestrictedInputMode()) {
            Log.d("TAG", "====Bringging Application to Front====");
            Intent notificationIntent = new Intent(this, MarkersActivity.class);
            // CLEAR_TOP together with SINGLE_TOP brings back the existing instance instead of
            // stacking a new activity.
            notificationIntent.setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
            try {
                pendingIntent.send();
            } catch (PendingIntent.CanceledException e1) {
                e1.printStackTrace();
            }
        }
    }

    public void showRequestIsAccepted() {
        // Because && binds tighter than ||, edition 1 always shows the dialog, while edition 2
        // shows it only when the accepted role is host.
        if (NovoPresenterActivity.isConnected && (NovoPresenterActivity.g_is_edition == 1 || NovoPresenterActivity.g_is_edition == 2 && accept_role == HOST)) {
            if (!request_accepted_dialog.isShowing()) {
                request_accepted_dialog.show();
            }
        }
    }

    private void saveSSID(WifiManager m_wifiMgr) {
        if (m_wifiMgr == null) {
            m_wifiMgr = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        }
        SharedPreferences.Editor PE = settings.edit();
        PE.putString("ssid", m_wifiMgr.getConnectionInfo().getSSID());
        PE.commit();
        System.out.println("save ssid:" + m_wifiMgr.getConnectionInfo().getSSID());
    }


    public class WifiReceiver extends BroadcastReceiver {
        private SharedPreferences settings;


        @Override
        public void onReceive(Context context, Intent intent) {
            m_wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            String ssid = m_wifiMgr.getConnectionInfo().getSSID();
            System.out.println("current ssid:" + ssid);

            settings = context.getSharedPreferences(
                    "CONNECTED_INFO", 0); // 0 - for private mode
            String previous_ssid = settings.getString("ssid", "");
            System.out.println("previous_ssid:" + previous_ssid);

            System.out.println("bChangeWifi:" + NovoPresenterActivity.bChangeWifi);

            System.out.println("novo");
            String ip_string = NovoConstant.getWifiIpAddress();
            System.out.println("ip_string:" + ip_string);
            if (ssid != null && ssid.length() > 0 && !ssid.equals(previous_ssid)) {
                if (!ip_string.equals("0.0.0.0")) {
                    NovoPresenterActivity.m_wifi_mac_byte_array = NovoConstant.getWifiMac(MarkersActivity.this);
                    NovoPresenterActivity.bChangeWifi = true;
                    saveSSID(m_wifiMgr);
                }
            }


            // The flag stays set until a comm task exists. A later broadcast therefore still
            // triggers the rescan if none existed when the change was first seen.
            if (NovoPresenterActivity.bChangeWifi) {
                Log.e("MarkersActivity", "save new wifi");
                if (NovoPresenterActivity.m_commTask != null) {
                    NovoPresenterActivity.m_commTask.set_wifi_mgr(m_wifiMgr);
                    NovoPresenterActivity.m_commTask.rescan();
                    NovoPresenterActivity.bChangeWifi = false;
                }

            }


        }
    }

    /* Note - LoadFileAsyncTask */
    private class LoadFileAsyncTask extends AsyncTask<String, Integer, Integer> {
        @Override
        protected void onPreExecute() {
            if (airnoteBitmap == null) {
                String fileName = new File(file_path).getName();
                // The workspace folder is named after the file without its extension. Given
                // "a.note" it is "a". A name with no dot makes lastIndexOf return -1, and
                // substring then throws.
                mWorkspace = new File(getApplicationContext().getFilesDir(), fileName.substring(0, fileName.lastIndexOf(".")));
                ((TextView) findViewById(R.id.note_toolbar_path)).setText(fileName.substring(0, fileName.lastIndexOf(".")));
            }
        }

        @Override
        protected Integer doInBackground(String... objs) {
            // Status codes: 0 means the file loaded, 1 means nothing was loaded (the airnote
            // bitmap case), 2 means the file is missing, 3 means it is damaged, and 4 means an
            // unsupported version. Any nonzero status falls through to a blank or bitmap page
            // below.
            Integer status = 1;
            if (airnoteBitmap != null) {
                status = 1;
            }
            else {
                // The workspace is cleared before loadFile, so leftover pages from an earlier
                // session with the same file name are not mixed in.
                NovoConstant.deleteDirectory(mWorkspace);
                new File(EXPORT_PATH).mkdirs();
                status = loadFile(objs[0]);
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            switch (status) {
                case 0:
                    int docWidth = NOTE_WIDTH;
                    int docHeight = NOTE_HEIGHT;

                    try {

                        // Page size is taken from page1's SVG. If the SVG cannot be read, the
                        // screen-sized defaults stay, and no conversion runs.
                        SVG svgInfo = SVG.getFromInputStream(new FileInputStream(mWorkspace.getAbsolutePath() + File.separator + "page1" + File.separator + "page.svg"));
                        docWidth = (int) svgInfo.getDocumentWidth();
                        docHeight = (int) svgInfo.getDocumentHeight();
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    // A document whose size differs from this screen's note area is converted in
                    // the background. readLayers runs right away and waits on
                    // convertFileAsyncCount.
                    if (docWidth != NOTE_WIDTH || docHeight != NOTE_HEIGHT) {
                        new ConvertFileAsyncTask().executeOnExecutor(Executors.newCachedThreadPool(), docWidth, docHeight);
                    }
                    readLayers(mPageIndex);

                    break;
                case 1:
                    break;
                case 2:
                    Toast.makeText(getApplicationContext(), R.string.file_not_exist, Toast.LENGTH_LONG).show();
                    break;
                case 3:
                    NovoDialog file_damage_dialog = new NovoDialog(MarkersActivity.this);
                    file_damage_dialog.setDialog(getResources().getString(R.string.error), "" + getResources().getString(R.string.file_is_damaged), "" + getResources().getString(R.string.confirm));
                    file_damage_dialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            file_damage_dialog.dismiss();
                        }
                    });
                    file_damage_dialog.show();
                    break;
                case 4:
                    NovoDialog wrong_version_dialog = new NovoDialog(MarkersActivity.this);
                    wrong_version_dialog.setDialog(getResources().getString(R.string.warning), "" + getResources().getString(R.string.this_file_is_created_using_iPad_and_not_supported_currently), "" + getResources().getString(R.string.confirm));
                    wrong_version_dialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            wrong_version_dialog.dismiss();
                        }
                    });
                    wrong_version_dialog.show();
                    break;
            }
            // Any nonzero status starts a single page, either blank white or the airnote bitmap.
            // Only the blank page is marked as needing a save.
            if (status != 0) {
                if (airnoteBitmap == null) {
                    setBackground(Color.WHITE);
                    mPageCount++;
                    bNeedSaved = true;
                }
                else {
                    setBackground(airnoteBitmap);
                }
                mProgressDialog.dismiss();
            }
            updatePageBar();
            // The history depth is 10 steps for a normal note and 5 when annotating an airnote
            // bitmap.
            mMarkersStep = new MarkersStep(airnoteBitmap == null ? 10 : 5);
            resetMarkerStep();

            mRemoteViewerUpdater = new RemoteViewerUpdater(root_layout.getContext(), root_layout, mSessionInfoDialog);
            mRemoteViewerUpdater.setHiddenView(findViewById(R.id.note_text_setting));
            mRemoteViewerUpdater.setCallback(new RemoteViewerUpdater.Callback() {
                @Override
                public void run() {
                    // On disconnect, an airnote session closes the activity. A normal note stays
                    // open.
                    if (!NovoPresenterActivity.isConnected) {
                        if (MarkersActivity.airnoteBitmap != null) {
                            Log.i("MarkersActivity", "finish 4");
                            finish();
                            NovoPresenterActivity.m_commTask.updateRemoteViewer();
                        }
                    }
                }
            });
            mRemoteViewerUpdater.start();

            findViewById(R.id.note_toolbar_pen).performClick();
        }
    }


    /* Note - ConvertFileAsyncTask */
    private class ConvertFileAsyncTask extends AsyncTask<Integer, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            // Set to 1 before the conversion starts, so reads and saves begin waiting at once. On
            // failure it is reset to 0 so that those waits end.
            PageLayout.convertFileAsyncCount = 1;
        }

        @Override
        protected Boolean doInBackground(Integer... objs) {

            try {
                convertFile(objs[0], objs[1]);
            } catch (Exception e) {
                PageLayout.convertFileAsyncCount = 0;
                e.printStackTrace();
                return false;
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean status) {
            if (!status) {
                final NovoDialog convertDialog = new NovoDialog(MarkersActivity.this);
                convertDialog.setDialog(getResources().getString(R.string.error), "Fail to convert this file.", "" + getResources().getString(R.string.confirm));
                convertDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        convertDialog.dismiss();
                    }
                });
                convertDialog.show();
            }
        }
    }

    /* Note - ReadLayersAsyncTask */
    private class ReadLayerAsyncTask extends AsyncTask<ReadLayerParam, Integer, Void> {
        @Override
        protected void onPreExecute() {
            PageLayout.readLayersAsyncCount++;
            Log.i("MarkersActivity", "ReadLayersAsyncTask: +readLayersAsyncCount = " + PageLayout.readLayersAsyncCount);
        }

        @Override
        protected Void doInBackground(ReadLayerParam... readLayerParamObjs) {
            try {
                // Waits for every pending write so that a page just saved is not read back half
                // written. Polling at 300 ms keeps this worker thread blocked for the whole wait.
                while (PageLayout.writeLayersAsyncCount > 0) {
                    Log.i("MarkersActivity", "readLayers is waiting: writeLayersAsyncCount = " + PageLayout.writeLayersAsyncCount + ", pageIndex = " + readLayerParamObjs[0].pageIndex);
                    SystemClock.sleep(300);
                }
                // convertFileAsyncCount of 0 means no conversion is running. Otherwise the wait
                // lasts until the count has moved past this page, so a page is not read while it
                // may still be under conversion.
                while (PageLayout.convertFileAsyncCount != 0 && PageLayout.convertFileAsyncCount <= readLayerParamObjs[0].pageIndex) {
                    Log.i("MarkersActivity", "readLayers is waiting: convertFileAsyncCount = " + PageLayout.convertFileAsyncCount + ", pageIndex = " + readLayerParamObjs[0].pageIndex);
                    SystemClock.sleep(600);
                }

                String filePath = "";
                switch (readLayerParamObjs[0].id) {
                    case R.raw.amiri_regular:
                        filePath = readLayerParamObjs[0].pagePath + File.separator + "img_bg.png";
                        readLayerParam.bgLayer = BitmapFactory.decodeStream(new FileInputStream(filePath));
                        break;
                    case R.raw.arimo:
                        readLayerParam.picLayer = new ArrayList<MarkersStepElemPicture>();

                        filePath = readLayerParamObjs[0].pagePath + File.separator + "page.svg";
                        SVG svgInfo = SVG.getFromInputStream(new FileInputStream(filePath));

                        for (SVG.SvgObject svgObject : svgInfo.getElementsByTagName(SVG.Image.class)) {
                            SVG.Image svgImage = (SVG.Image) svgObject;
                            if (!svgImage.href.equals("img_bg.png") && !svgImage.href.equals("text.htm") && !svgImage.href.equals("img_draw.png")) {
                                filePath = readLayerParamObjs[0].pagePath + File.separator + svgImage.href;
                                // Resolves both paths to canonical form before checking, so an
                                // image href such as "../x.png" or a symlink that leads outside
                                // the page folder is skipped, not decoded.
                                if (!isInsideFolder(new File(readLayerParamObjs[0].pagePath), new File(filePath))) {
                                    Log.i("MarkersActivity", "skip file: " + filePath);
                                    continue;
                                }
                                Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(filePath));
                                readLayerParam.picLayer.add(new MarkersStepElemPicture(bitmap, svgImage.x.value, svgImage.y.value));
                                Log.i("MarkersActivity", "read file: " + filePath);
                            }
                        }
                        filePath = readLayerParamObjs[0].pagePath + File.separator + "page.svg";
                        break;
                    case R.raw.arimob:
                        filePath = readLayerParamObjs[0].pagePath + File.separator + "text.htm";
                        readLayerParam.tapLayer = readTapLayer(filePath);
                        break;
                    case R.raw.arimobi:
                        filePath = readLayerParamObjs[0].pagePath + File.separator + "img_draw.png";
                        readLayerParam.drawLayer = BitmapFactory.decodeStream(new FileInputStream(filePath));
                        break;
                }
                Log.i("MarkersActivity", "read file: " + filePath);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // All read tasks share the single readLayerParam. Results are applied only when this
            // is the last read still counted, so a stale task cannot paint its layers over a newer
            // page.
            if (PageLayout.readLayersAsyncCount == 1) {
                /* update bg layer */
                if (readLayerParam.bgLayer != null) {
                    setBackground(readLayerParam.bgLayer);
                    // The bitmaps are recycled right after they are handed to the views, and the
                    // fields are set to null, so a later read cannot reuse a freed bitmap.
                    readLayerParam.bgLayer.recycle();
                    readLayerParam.bgLayer = null;
                }
                /* update pic layer */
                if (readLayerParam.picLayer != null) {
                    PictureLayout optimizedLayer = ((PictureLayout) mMainLayout.findViewById(R.raw.arimo));
                    optimizedLayer.clearBitmapView();
                    for (MarkersStepElemPicture s : readLayerParam.picLayer) {
                        optimizedLayer.addBitmapView(s.bitmap, s.x, s.y);
                    }
                    readLayerParam.picLayer.clear();
                    readLayerParam.picLayer = null;
                }
                /* update tap layer */
                setHtml((EditText) mMainLayout.findViewById(R.raw.arimob), readLayerParam.tapLayer);
                /* update draw layer */
                if (readLayerParam.drawLayer != null) {
                    mSlate.paintBitmap(readLayerParam.drawLayer);
                    readLayerParam.drawLayer.recycle();
                    readLayerParam.drawLayer = null;
                }

                /* force java do a clean */
                System.gc();
            }

            // Decremented after the apply step, so the count of 1 checked above still includes
            // this task.
            PageLayout.readLayersAsyncCount--;
            Log.i("MarkersActivity", "ReadLayersAsyncTask: -readLayersAsyncCount = " + PageLayout.readLayersAsyncCount);

            // When no reads remain, undo history is reset and the remote viewer refreshed only
            // once, after the whole page has loaded.
            if (PageLayout.readLayersAsyncCount == 0) {
                resetMarkerStep();
                updateRemoteViewer();
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
        }
    }

    /* Note - WriteLayerAsyncTask */
    private class WriteLayerAsyncTask extends AsyncTask<WriteLayerParam, Integer, Void> {
        @Override
        protected void onPreExecute() {
            synchronized (PageLayout.class) {
                PageLayout.writeLayersAsyncCount++;
            }
            Log.i("MarkersActivity", "WriteLayersAsyncTask: +writeLayersAsyncCount = " + PageLayout.writeLayersAsyncCount);
        }

        @Override
        protected Void doInBackground(WriteLayerParam... writeLayerParamObjs) {
            try {
                FileOutputStream outputFile = new FileOutputStream(writeLayerParamObjs[0].path);
                try {
                    // Exact class comparison: a subclass of String or Bitmap is written as
                    // nothing, and the file is left empty.
                    if (writeLayerParamObjs[0].layer.getClass().equals(Bitmap.class)) {
                        ((Bitmap) writeLayerParamObjs[0].layer).compress(Bitmap.CompressFormat.PNG, 0, outputFile);
                        Log.i("MarkersActivity", "write file: " + writeLayerParamObjs[0].path);
                    }
                    else if (writeLayerParamObjs[0].layer.getClass().equals(String.class)) {
                        // getBytes() uses the platform default charset.
                        byte[] dataToWrite = ((String) writeLayerParamObjs[0].layer).getBytes();
                        outputFile.write(dataToWrite);
                        Log.i("MarkersActivity", "write file: " + writeLayerParamObjs[0].path + " , str = " + (String) writeLayerParamObjs[0].layer);
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                outputFile.close();
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            // Decremented on the worker thread, even after a failed write.
            synchronized (PageLayout.class) {
                PageLayout.writeLayersAsyncCount--;
            }
            Log.i("MarkersActivity", "WriteLayersAsyncTask: -writeLayersAsyncCount = " + PageLayout.writeLayersAsyncCount);
            return null;
        }
    }

    /* Note - SaveFileAsyncTask */
    private class SaveFileAsyncTask extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            PageLayout.saveFileAsyncName = file_path;
            Log.i("MarkersActivity", "SaveFileAsyncTask: +saveFileAsyncName = " + PageLayout.saveFileAsyncName);
            // The current page is taken from the views here, on the thread that owns them.
            if (bNeedSaved) {
                writeLayers(mPageIndex);
            }
        }

        @Override
        protected String doInBackground(String... paths) {
            // Saves only when no conversion is running, or when the conversion count has passed
            // every page. Otherwise nothing is saved, and the empty path returned makes
            // onPostExecute skip the success toast.
            if (PageLayout.convertFileAsyncCount == 0 || PageLayout.convertFileAsyncCount > mPageCount) {
                // Reads and writes must drain before the pages are packed.
                while (PageLayout.readLayersAsyncCount > 0 || PageLayout.writeLayersAsyncCount > 0) {
                    Log.i("MarkersActivity", "SaveFileAsyncTask is waiting: readLayersAsyncCount = " + PageLayout.readLayersAsyncCount + ", writeLayersAsyncCount = " + PageLayout.writeLayersAsyncCount);
                    SystemClock.sleep(400);
                }
                // Waits for the writes queued by writeLayers in onPreExecute to finish before they
                // are packed by saveFile.
                while (PageLayout.writeLayersAsyncCount > 0) {
                    Log.i("MarkersActivity", "SaveFileAsyncTask is waiting: writeLayersAsyncCount = " + PageLayout.writeLayersAsyncCount);
                    SystemClock.sleep(500);
                }
                // A failed save keeps the workspace, the only whole copy of the note, and shows
                // no "saved" toast.
                if (!saveFile(paths[0])) {
                    PageLayout.saveFileAsyncName = "";
                    return "";
                }
            }
            else {
                SystemClock.sleep(500);
                paths[0] = "";
            }
            // The workspace is deleted after a save and when no save was made.
            NovoConstant.deleteDirectory(mWorkspace);
            PageLayout.saveFileAsyncName = "";
            Log.i("MarkersActivity", "SaveFileAsyncTask: -saveFileAsyncName = " + PageLayout.saveFileAsyncName);
            return paths[0];
        }

        @Override
        protected void onPostExecute(String exported_path) {
            if (!exported_path.isEmpty()) {
                Toast.makeText(getApplicationContext(), R.string.note_saved_successfully, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /* Note - ExportFileAsyncTask */
    private class ExportFileAsyncTask extends AsyncTask<Integer, Integer, String> {
        String fileName;

        @Override
        protected void onPreExecute() {
            mProgressDialog = ProgressDialog.show(MarkersActivity.this, null, "");
            fileName = ((TextView) findViewById(R.id.note_toolbar_path)).getText().toString();
        }

        @Override
        protected String doInBackground(Integer... objs) {
            String path = "";
            while (PageLayout.writeLayersAsyncCount > 0) {
                Log.i("MarkersActivity", "ExportFileAsyncTask is waiting: writeLayersAsyncCount = " + PageLayout.writeLayersAsyncCount);
                SystemClock.sleep(500);
            }
            switch (objs[0]) {
                case -1:
                    // -1 exports every page and returns an empty path, which selects the "pages
                    // are exported" message. Any other value exports that single page.
                    for (int i = 1; i <= mPageCount; i++) {
                        exportFile(fileName, i);
                    }
                    break;
                default:
                    path = exportFile(fileName, objs[0]);
                    break;
            }

            return path;
        }

        @Override
        protected void onPostExecute(String path) {
            System.gc();
            mProgressDialog.dismiss();

            /* show message box */
            if (path != null) {
                Toast.makeText(getApplicationContext(), path.isEmpty() ? getString(R.string.pages_are_exported_to, mPageCount, EXPORT_PATH) : getString(R.string.is_exported_to, path, EXPORT_PATH), Toast.LENGTH_LONG).show();
            }
        }
    }

    private class OnDecoded implements CaptureHandler.OnDecodedCallback {
        @Override
        public void onDecoded(String message) {
            System.out.println("toast 1");
            if (message.startsWith("http") && message.contains("Projection.htm")) {
                if (cameraManager != null) {
                    new Thread() {
                        @Override
                        public void run() {
                            // stopPreview runs on its own thread so that the decode callback is
                            // not held up by it.
                            cameraManager.stopPreview();
                        }
                    }.start();
                }
                ipInfo = fillConnectionInfo(message);
                NovoPresenterActivity.connectFrom = 1;
                Log.i("MarkersActivity", "ipInfo.lan_ip:" + ipInfo.lan_ip);
                if ((!ipInfo.wifi_ip.equals("0.0.0.0") && ipInfo.lan_ip.equals("0.0.0.0") && ipInfo.usb_ip.equals("0.0.0.0"))
                        || (!ipInfo.lan_ip.equals("0.0.0.0") && ipInfo.wifi_ip.equals("0.0.0.0") && ipInfo.usb_ip.equals("0.0.0.0"))
                        || (!ipInfo.usb_ip.equals("0.0.0.0") && ipInfo.wifi_ip.equals("0.0.0.0") && ipInfo.lan_ip.equals("0.0.0.0"))) {
                    Log.i("MarkersActivity", "handleDecodeData only one network");
                    click_connect();
                } else {
                    Log.i("MarkersActivity", "handleDecodeData two network");
                    // With more than one network, LAN is tried first, then USB. The second
                    // connection runnable is posted after 5 s.
                    if (!ipInfo.lan_ip.equals("0.0.0.0")) {
                        fillIpPin(ipInfo.lan_ip, ipInfo.pin);
                    } else if (!ipInfo.usb_ip.equals("0.0.0.0")) {
                        fillIpPin(ipInfo.usb_ip, ipInfo.pin);
                    }
                    click_connect();
                    secondConnectionHandler.postDelayed(second_connection_runnable, 5000);
                }
            } else {
                Toast.makeText(MarkersActivity.this, R.string.qrcode_is_not_a_valid_url, Toast.LENGTH_SHORT).show();
                con_input_method.performClick();
            }
        }
    }

}
