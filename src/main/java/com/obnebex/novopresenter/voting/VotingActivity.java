package com.obnebex.novopresenter.voting;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.PendingIntent.CanceledException;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences.Editor;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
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
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import com.google.android.apps.markers.MarkersActivity;
import com.obnebex.novopresenter.R;
import com.obnebex.novopresenter.blocks.ClientRecord;
import com.obnebex.novopresenter.blocks.CommTask;
import com.obnebex.novopresenter.blocks.TouchImageView;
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
import com.obnebex.novopresenter.utils.RemoteViewerUpdater;
import com.obnebex.novopresenter.utils.StudentInfo;
import com.obnebex.novopresenter.utils.XmlParser;
import com.pdfjet.Image;
import com.pdfjet.PDF;
import com.pdfjet.Page;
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
import java.net.URL;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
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

/**
 * The voting screen: the teacher opens a question set, runs and stops questions, collects answers,
 * shows statistics and a summary and exports the result; a student answers the question it receives.
 * Builds the voting screen's function grid and captures the root layout for mirroring, as a
 * MediaCodecListener that hands out bitmaps from captureScreen().
 * Builds and holds the app's notice dialogs and popups: copy group, maximum users,
 * software update, received URL, duplicate names, file-transfer group limits, moderator login and
 * send-screen confirmation. Each init method must run before its dialog or popup is shown, or the
 * field is still null.
 */
public class VotingActivity extends Activity implements EncoderAsyncTask.MediaCodecListener {
	public class ScreenReceiver extends BroadcastReceiver { 
		 
        @Override 
        public void onReceive(Context context, Intent intent) {         
            // getAction() is compared directly, so the receiver expects only intents that carry an
            // action, such as screen on/off broadcasts.
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            	// This log prints the previous screen-off time, because the field is only updated
            	// on the next line.
            	Log.e("D","ACTION_SCREEN_OFF screen_off_time:"+screen_off_time);
            	screen_off_time=System.currentTimeMillis();            	

            	// Only tablets drop an active connection when the screen turns off; other devices
            	// just record the time.
            	if(NovoPresenterActivity.bTablet == true){
            		if(NovoPresenterActivity.isConnected){
            		    click_disconnect();
            		}
            	}
            } 
            else if(intent.getAction().equals(Intent.ACTION_SCREEN_ON))
            {
            	screen_on_time=System.currentTimeMillis();
            	Log.e("D","ACTION_SCREEN_ON screen_on_time:"+screen_on_time);
            }
        }
    }

	protected static final int COLOR_LIGHT_GREY = 0xFFDBDBDB,
			COLOR_DARK_GREY = 0xFF1F1F1F;
	/**
	 * 2000 * 1024 = 2,048,000 bytes.
	 */
	public final static int CONNECTION_DATA_MAX = 2000 * 1024;
	public static final int REQUEST_TEACHER_OPEN_FILE = 1000,
			REQUEST_STUDENT_UPLOAD_IMAGE = 1001,
			EXPORT_MARGIN = 70;
	protected final static String LOG_TAG = "VotingActivity";
	public static final int MODE_INIT_TEACHER = 0, MODE_QUESTION = 1,
			MODE_STATISTIC = 2, MODE_SUMMARY = 3, MODE_INIT_STUDENT = 4,
			MODE_STUDENT = 5;
	public final static int NON_PARTICIPANT = 127;
	public final static int TOOLBAR_HEIGHT = (int) NovoConstant.dpToPixel(60.0F);
	public final static int ANSWER_SHAPE_MAX = (int) NovoConstant.dpToPixel(152.0F);
	/**
	 * The student image is three times a 165 x 100 dp box in pixels; the teacher image below
	 * doubles both sides of it.
	 */
	public static final float STUDENT_IMAGE_WIDTH = NovoConstant.dpToPixel(165.0F) * 3.0F;
	public static final float STUDENT_IMAGE_HEIGHT = NovoConstant.dpToPixel(100.0F) * 3.0F;
	public static final float TEACHER_IMAGE_WIDTH = STUDENT_IMAGE_WIDTH * 2;
	public static final float TEACHER_IMAGE_HEIGHT = STUDENT_IMAGE_HEIGHT * 2;
	public final static float[] EXPORT_PAGE_SIZE = { 1487.5f, 2105 };
	/**
	 * Export image size is the page less a 70-unit margin on each side: 1487.5 - 140 = 1347.5 by
	 * 2105 - 140 = 1965.
	 */
	public final static float EXPORT_IMAGE_WIDTH = EXPORT_PAGE_SIZE[0]
			- (EXPORT_MARGIN * 2);
	public final static float EXPORT_IMAGE_HEIGHT = EXPORT_PAGE_SIZE[1]
			- (EXPORT_MARGIN * 2);
	public static int preparePdfAsyncCount = -2;
	public static byte[] questionData = null;
	public static boolean isVotingStarted = false;
	private static String mRichSubject = "";
	private static Object mSubmitAns = 0;
	private static String mSubmitPath = "";
	private static int mTextZoom = 100;
	private Handler acceptRoleHandler;
	private Button accept_host_presenter;
	private Dialog accept_host_presenter_dialog;
	private TextView accept_host_presenter_textview;
	private int accept_role;
	private Bitmap b;
	private ImageView back_setting;
	private BoundingView boundingView;
	private ImageView btn_clear;
	private ImageView btn_clear_password;
	private CameraManager cameraManager;
	private CameraPreviewView cameraPreview;
	private Button cancel_reconnection;
	private Button cancel_upload;
	private CaptureHandler captureHandler;
	private Handler captureScreenHandler;
	private Handler changePlayPauseHandler;
	private CheckBox checkbox_connect_as_moderator;
	private Handler closeReconnectionHandler;
	private Handler closeVersionHandler;
	private Button close_received_dialog;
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
	private int contentHeight;
	private TextView count_down_second_text;
	private int densityDpi;
	private EditText detail_name;
	private TextView device_name;
	private RelativeLayout device_reset_layout;
	private TextView device_reset_text;
	private LinearLayout disconnect_layout;
	private double double_version;
	private PopupWindow download_notification;
	private View download_notification_layout;
	private Dialog duplicate_login_name_dialog;
	private Dialog duplicate_name_in_group_dialog;
	private EditText editPIN;
	private ImageView edit_mirror_quality;
	private ImageView edit_name;
	private ImageView edit_password;
	private ImageView enable_host_imageview;
	private Dialog fail_to_connect_as_moderator_dialog;
	private Dialog fail_to_connect_as_moderator_host_existed_dialog;
	private Dialog fail_to_connect_as_moderator_password_check_unavailable;
	private Dialog file_size_limitation_dialog;
	private TextView file_transfer_progress;
	private Dialog first_launch_reconnect_dialog;
	private int fullScreenHeight;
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
	private EditText input_pin;
	private IpListViewAdapter ipAdapter;
    public IpInfo ipInfo;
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
    protected boolean isWatingPlayPause;
    protected String local_user;
	private FrameLayout lockScreenLayout;	// for Lock Screen
	private EditText lookup_ip;
	private ChoiceAdapter mChoiceAdapter;
	private LinearLayout mChoiceViewGroup;
	private ChoiceAdapter mExportChoiceAdapter;
	private LinearLayout mExportChoiceViewGroup;
	private OpenEndedAdapter mExportOpenEndedAdapter;
	private GridView mExportOpenEndedGridView;
	private ViewGroup mExportOpenEndedLayout;
	private ViewGroup mExportStatisticLayout;
	private GridView mExportSummaryGridView;
	private ViewGroup mExportSummaryLayout;
	private File mFile;
	private OpenEndedAdapter mOpenEndedAdapter;
	private GridView mOpenEndedGridView;
	private ViewGroup mOpenEndedLayout;
	private ProgressDialog mProgressDialog;
	private QuestionAdapter mQuestionAdapter;
	private ViewGroup mQuestionLayout;
	private ListView mQuestionListView;
    private RemoteViewerUpdater mRemoteViewerUpdater;
	private Dialog mSessionInfoDialog;
	private ViewGroup mStatisticLayout;
	private ViewGroup mStudentLayout;
	private GridView mSummaryGridView;
	private ViewGroup mSummayLayout;
    protected String mUrl;
	private Button m_btn_version_not_match_go;
	private CheckBox m_checkBox_never_remind_software_update;
	// click connect time
	private long m_click_connect_time;
	private Dialog m_copy_group_dialog;
	protected boolean m_isRunningSecondConnection;
	private boolean m_is_show_mirror_permission;
	private TextView m_lastSessionIP;
	private TextView m_max_user_content_text;
	private RadioButton m_mirror_quality_average;
	private RadioButton m_mirror_quality_excellent;
	private RadioButton m_mirror_quality_good;
	protected String m_password;
	private LinearLayout m_qr_meeting_id_layout;
	private TextView m_qr_meeting_id_text;
	private TextView m_qr_room_name_text;
	private TextView m_qr_usb_ip;
	private LinearLayout m_qr_usb_layout;
	private long m_update_time_memory;
	private View m_version_not_match_view_line;
	protected WifiManager m_wifiMgr;
	private XmlParser m_xml_parser;
	private String memory_ip;
	private String memory_name;
	private String memory_pin;
	private String model;
	private Cursor myIpCursor;
	private IpDB myIpDB;
	private TextView new_version_available_text;
	private Dialog new_version_on_server_dialog;
	private Button no_con;
	private Dialog no_host_online_dialog;
	private Dialog no_other_users_online_dialog;
	private Button no_send_screen;
	private Dialog not_allow_deselect_a_group_in_file_transfer_dialog;
	private Dialog not_allow_load_a_group_in_file_transfer_dialog;
	private Dialog not_allow_select_another_group_in_file_transfer_dialog;
	private Dialog not_in_group_dialog;
	private Button ok_edit_name;
	private Button open_received_file;
	private ImageView password_back_setting;
	private ImageView password_fail_imageview;
	private Dialog password_length_wrong_dialog;
	private PopupWindow pause_resume_stop_window;
    protected String pin_value;
	private RelativeLayout popup_layout;
	protected int[] presenters;
	private Dialog previousFileUploading;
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
	private Dialog query_server_status_dialog;
	private Dialog reach_max_user_dialog;
	private TextView receive_file;
	private TextView receive_file_notification_text;
	private TextView receive_url_dialog_text;
	private TextView receive_url_from;
	private TextView receive_url_notification_text;
	private TextView receive_url_text;
	private Dialog receivedFileDialog;
	protected String received_file_path;
	private Dialog received_url_dialog;
	private Dialog reconnection_dialog;
	private Button refresh_group;
	private Button reject_host_presenter;
	private TextView request_accepted_declined;
	private Dialog request_accepted_dialog;
	private Button request_accepted_ok;
	private TextView require_password_text;
	private RelativeLayout root_layout;
	private Handler scanHandler;
	private int screenHeight;
	protected int screenNumber;
	private ScreenReceiver screenReceiver; 
	private int screenWidth;
	public long screen_off_time;
	public long screen_on_time;
	protected String screenshot_path;
	private Handler secondConnectionHandler;
	private ImageView send_screen_image;
	private Dialog server_busy_dialog;
	private Handler setActiveResetHandler;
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
	private byte[] sharing_data;
	private File sharing_file;
	private String sharing_file_name;
	private Bitmap snapshot;
	private Handler snapshotHandler;
	private TextView software_verison;
	private LinearLayout stop_layout;
	private TextView sure_to_send_screen;
	private Dialog sure_to_send_screen_dialog;
	private TextView text_file_size_limitation;
	private LinearLayout titlebar;
	private ImageView titlebar_back;
	private ImageView titlebar_circle_plate_center_seperator;
	private ImageView titlebar_connection;
	private LinearLayout titlebar_connection_info_layout;
	private ImageView titlebar_connection_seperator;
	private ImageView titlebar_funcList;
	private TextView titlebar_ip;
	private ImageView titlebar_list;
	private ImageView titlebar_list_seperator;
	private TextView titlebar_pin;
	private LinearLayout titlebar_pin_layout;
	private FrameLayout titlebar_play_pause;
	private ImageView titlebar_play_pause_seperator;
	private ImageView titlebar_play_pause_state;
	private ImageView titlebar_preview;
	private ProgressBar titlebar_progress;
	private ImageView titlebar_refresh;
	private ImageView titlebar_refresh_seperator;
	private ImageView titlebar_setting;
	private ImageView titlebar_uploading;
	private ImageView titlebar_uploading_seperator;
	private TextView txtPIN;
	private Dialog upgrade_rva_dialog;
	private ImageView upload_dialog_image;
	private TextView upload_progress_text;
	private Dialog uploading_progress_dialog;
	private UrlDB urlDb;
	private PopupWindow url_notification;
    protected int userID;
	private Dialog version_not_match_dialog;
	private TextView version_not_match_text;
	private RelativeLayout voting_main;
	private WifiReceiver wifiReceiver;
	private ImageView wifi_icon;
	private Button yes_con;
	private Button yes_send_screen;
	/**
	 * Role codes for acceptRole; the default is HOST.
	 */
	private int HOST = 1, PRESENTER = 2, HOST_BROADCAST = 3;
	private int acceptRole = HOST;
	/**
	 * Connection countdown start in seconds; connect_runnable resets it to 7 on timeout.
	 */
	protected int count = 7;
	private int mMode = -1;
	private ArrayList<Question> mQuestionList = new ArrayList<Question>();
	private ArrayList<ArrayList<Object>> mAnswerList = new ArrayList<ArrayList<Object>>();
	private HashSet<String> mAnswerSet = new HashSet<String>();
	private ArrayList<ArrayList<String>> mSummaryList = new ArrayList<ArrayList<String>>();
	private Vector<Bitmap> mExportList = new Vector<Bitmap>();
	private int mQuestionIndex = 0;
	private int mStatusIndex = -1;
	private boolean mShowDetail = false;
	private ViewGroup mBtnParents[] = new ViewGroup[2];
	/**
	 * This starts as the opposite of the shared connected flag, read once when the activity is
	 * created.
	 */
	private boolean mConnection = !NovoPresenterActivity.isConnected;
	private int mUserCount = 0;
	private boolean mIsModerator = true;
	private boolean mChanged = false;
	private boolean mShowCorrectAns = false;
	private long mStartClickTime = 0;
	/**
	 * Countdown start for the accept-role prompt.
	 */
	protected int accept_role_count = 23;
	protected boolean isShowReset = false;
	protected boolean canReceiveModeratorBroadcastRequest=true;
	protected boolean isShowSettingDetail = false;
	protected boolean isShowIpList = false;
	protected boolean isShowFuncList = false;
	protected boolean isOpenEmail = false;
	/**
	 * volatile because the snapshot flag may be read and written from more than one thread.
	 */
	private volatile boolean canGetSnaphot = true;
	private boolean isScanFinish = true;
	/**
	 * Scan countdown start in seconds; scan_runnable resets it to 10 on timeout.
	 */
	protected int scan_count = 10;
	protected boolean isOpenPicture = false;
	private boolean isOnPause = false;
	private boolean m_can_connect=true;
    boolean isReconnectSuccess=true;

	// Counts the scan down once a second; on timeout shows the connection input again.
	final Runnable scan_runnable = new Runnable() {
		@Override
		public void run() {
			scan_count--;
			System.out.println("scan_count:" + scan_count);
			// Checking ">= 0" after the decrement gives 11 ticks from a start of 10 (values 9 down
			// to -1) before the timeout branch runs.
			if (scan_count >= 0) {
				scanHandler.postDelayed(scan_runnable, 1000);
			} else {
				System.out.println("10 seconds timeout");
				// The timeout only restores the input layout while a scan is still pending; if the
				// scan already finished, the counter is left negative and is not reset here.
				if (!isScanFinish) {
					progress_layout.setVisibility(View.GONE);
					connectionInput_layout.setVisibility(View.VISIBLE);
					// Resetting the counter here makes the next scan start with a full count
					// again.
					scan_count = 10;
					isScanFinish = true;
				}
			}
		}
	};

	// Counts the connection attempt down once a second; on timeout shows the failure layout.
	final Runnable connect_runnable = new Runnable() {
		@Override
		public void run() {
			count--;
			// With count starting at 7, the attempt ticks at 6 down to 1 and times out when count
			// reaches 0, about 7 seconds after the first post.
			if (count > 0) {
				System.out.println("count:" + count);
				connectHandler.postDelayed(connect_runnable, 1000);
			} else {
				System.out.println("7 seconds timeout isConnected:" + NovoPresenterActivity.isConnected);
				// The failure layout is shown only when no connection exists and no second
				// connection is running; in the other cases count stays at 0 and is not reset
				// here.
				if (!NovoPresenterActivity.isConnected && !m_isRunningSecondConnection) {
					progress_layout.setVisibility(View.GONE);
					connected_fail_layout.setVisibility(View.VISIBLE);
					con_input_method.setVisibility(View.GONE);
					count = 7;
				}
				// A running second connection gets one timeout window only; the flag is cleared so
				// a later timeout can report the failure.
				if (m_isRunningSecondConnection) {
					m_isRunningSecondConnection = false;
				}
			}
		}
	};

	final Runnable close_reconnection_runnable = new Runnable() {
		@Override
		public void run() {
			// Cancelling only when the dialog is still showing avoids acting on a reconnection
			// that was already closed some other way.
			if (reconnection_dialog.isShowing()) {
				click_cancel_reconnection();
			}
		}
	};

	public Handler m_msgHandler = new Handler() {
		static final int MSG_NEW_SCANNED_IP_ADDRESS = 200;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Common.CMD.REMOVE_REQUEST:
				Log.i("VotingActivity", "switchMirrorSize 2");
				break;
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
					break;
				} else if (screenNumber == 101) {
					if (NovoPresenterActivity.getTitlebarUserList() != null) {
						NovoPresenterActivity.getTitlebarUserList().hideResponseDialog();
					}
					String in_use = getResources().getString(R.string.system_busy) + "\n" + getResources().getString(R.string.try_again);
					Toast.makeText(getApplicationContext(), in_use , Toast.LENGTH_SHORT).show();
					break;
				}
				accept_role_count = 23;
				acceptRoleHandler.removeCallbacksAndMessages(null);
				acceptRoleHandler.post(accept_role_runnable);

				if (NovoPresenterActivity.g_is_edition == 1) {
					showAcceptHostPresenterDialog();
				} else if (NovoPresenterActivity.g_is_edition == 3) {
					showAcceptHostPresenterDialog();
				}else if (NovoPresenterActivity.g_is_edition == 2) {
					if(acceptRole == PRESENTER){
						Log.e("VotingActivity", "send cmd VIEWER_APPROVED with userID:" + userID + ", screenNumber:" + screenNumber);
						NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr
							(4, userID, screenNumber);
					}
				}else if (NovoPresenterActivity.g_is_edition == 4) {
					Log.e("VotingActivity", "NovoPresenterActivity.g_is_edition==NovoPresenterActivity.EDUCATION_1_3");
					if(acceptRole == PRESENTER){
						Log.e("VotingActivity", "send cmd VIEWER_APPROVED with userID:" + userID + ", screenNumber:" + screenNumber);
						NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr
							(4, userID, screenNumber);
					}
				}
				break;
			}
			case Common.CMD.VIEWER_DENIED:
			case Common.CMD.MODERATOR_DENIED:
				if (msg.what == Common.CMD.MODERATOR_DENIED) {
					accept_role = HOST;
				}else{
					accept_role = PRESENTER;
				}
				if (NovoPresenterActivity.getTitlebarUserList() != null) {
					NovoPresenterActivity.getTitlebarUserList().hideResponseDialog();
				}

				request_accepted_declined.setText(R.string.request_declined);
				showRequestIsAccepted();

				if(NovoPresenterActivity.userAdapter != null) {
					NovoPresenterActivity.userAdapter.remove_role_runnable();
					NovoPresenterActivity.userAdapter.setSelectedPosition(-1);
					NovoPresenterActivity.userAdapter.notifyDataSetChanged();
				}
				updateLayout();
				refreshProjection();
				break;
			case Common.CMD.VIEWER_APPROVED:
			case Common.CMD.MODERATOR_APPROVED:
				screenNumber = msg.arg1;
				userID = msg.arg2;
				if(NovoPresenterActivity.userAdapter != null) {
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

					if(NovoPresenterActivity.getTitlebarUserList() != null) {
						NovoPresenterActivity.getTitlebarUserList().clearSelection();
					}
				}else {
					accept_role = PRESENTER;
				}
				if(NovoPresenterActivity.getTitlebarUserList() != null) {
					NovoPresenterActivity.getTitlebarUserList().hideResponseDialog();
				}
				showRequestIsAccepted();

				updateLayout();
				refreshProjection();
				break;
			case Common.CMD.VIEWER_RELEASE:
				if(CommTask.double_rva_version >= 2.5 && Build.VERSION.SDK_INT >= 21) {
					NovoPresenterActivity.stopMediaProjection();
				}

				NovoPresenterActivity.m_viewer_release_time = System.currentTimeMillis();
				NovoPresenterActivity.play_pause_state = Common.CMD.CM_VIEWER_STOPPED;
				if(NovoPresenterActivity.bTablet) {
					titlebar_play_pause.setVisibility(View.INVISIBLE);
				}
				break;
			case Common.CMD.MODERATOR_REQUEST:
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
			case Common.CMD.MODERATOR_VIEWER_REQUEST:
				NovoPresenterActivity.m_presenter_count = NovoPresenterActivity.m_commTask.getPresenterCount();
				Log.e("VotingActivity", "handle MODERATOR_VIEWER_REQUEST m_presenter_count:" + NovoPresenterActivity.m_presenter_count);
				break;
			case Common.CMD.MODERATOR_VIEWER_STATE_CHANGE:
			case Common.CMD.SPLIT_SCREEN_READY:
			case Common.CMD.FULL_SCREEN_READY:
			case Common.UPDATE_USER_LIST: {
				boolean bUploadingToRva = 
					NovoPresenterActivity.m_commTask.get_bUploadingToRva();
				Log.i("VotingActivity", "handle UPDATE_USER_LIST bUploadingToRva:" + bUploadingToRva);
				
				if(bUploadingToRva) {
					Log.i("VotingActivity", "handle UPDATE_USER_LIST NovoPresenterActivity.m_commTask.get_total_sending_user_count():" + 
					NovoPresenterActivity.m_commTask.get_total_sending_user_count());
					updateUploadingProgress(
							100,
							NovoPresenterActivity.finish_user_count, 
							NovoPresenterActivity.m_commTask
							.get_total_sending_user_count());
				}
				
				NovoPresenterActivity.presenters = NovoPresenterActivity.m_commTask.getPresenters();
				
				local_user = settings.getString("input_name", "");
				NovoPresenterActivity.one_presenter = NovoPresenterActivity.m_commTask.getOnePresenter();
				if(msg.what == Common.CMD.SPLIT_SCREEN_READY) {
					NovoPresenterActivity.isFullScreen = false;
					if (NovoConstant.isSupportMirror()) {
						startSplitScreenMirror();
					}
				}else if(msg.what == Common.CMD.FULL_SCREEN_READY) {
					NovoPresenterActivity.isFullScreen =  true;
				}else if(msg.what == Common.CMD.MODERATOR_VIEWER_STATE_CHANGE){
						Log.i("VotingActivity", "switchMirrorSize 1");
						m_switch_mirror_size_handler.removeCallbacks(m_switch_mirror_size_runnable);
						m_switch_mirror_size_handler.postDelayed(m_switch_mirror_size_runnable, 300);
				}

				int myID = NovoPresenterActivity.m_commTask.getMyUserID();
				if(NovoConstant.isPresenter(myID, NovoPresenterActivity.presenters)
					|| myID == NovoPresenterActivity.one_presenter){
					titlebar_play_pause.setVisibility(View.VISIBLE);
				}else{
					titlebar_play_pause.setVisibility(View.INVISIBLE);
				}

				if(NovoPresenterActivity.g_is_edition != 4) {
					NovoPresenterActivity.client_record = (ArrayList<ClientRecord>) NovoPresenterActivity.m_commTask
						.getClientRecord().clone();
				}

				if (NovoPresenterActivity.g_is_edition == 3) {
					NovoPresenterActivity.m_commTask.withModerator = NovoConstant.checkIfExistHost();
					Log.i("VotingActivity", "withModerator:" + NovoPresenterActivity.m_commTask.withModerator);
					if(!NovoPresenterActivity.m_commTask.withModerator) {
						if(CommTask.double_rva_version < 2.4) {
							connected_pin_status.setVisibility(View.VISIBLE);
						}else {
							checkPinNecessary();
						}
					}else {
						if(!checkIfIsHost()) {
							connected_pin_status.setVisibility(View.INVISIBLE);
						}else {
							connected_pin_status.setVisibility(View.VISIBLE);
						}
					}
				}else if (NovoPresenterActivity.g_is_edition == 4) {
					Log.i("VotingActivity", "set user list 5");
					if(NovoPresenterActivity.group_record != null) {
						NovoConstant.updateGroupRecord();
					}else {
						if(NovoPresenterActivity.client_record == null) {
							NovoPresenterActivity.client_record = (ArrayList<ClientRecord>) NovoPresenterActivity.m_commTask
								.getClientRecord().clone();
						}
					}
					
					if(checkIfIsHost()) {
						if(CommTask.double_rva_version < 2.4) {
							connected_pin_status.setVisibility(View.VISIBLE);
						}else {
							checkPinNecessary();
						}
					}else {
						connected_pin_status.setVisibility(View.INVISIBLE);
					}
				} else if (NovoPresenterActivity.g_is_edition == 2) { 
					if(checkIfIsHost()) {
						if(CommTask.double_rva_version < 2.4) {
							connected_pin_status.setVisibility(View.VISIBLE);
						}else {
							checkPinNecessary();
						}
					}else {
						connected_pin_status.setVisibility(View.INVISIBLE);
					}
				}

				System.out.println("localUser:"
						+ settings.getString("input_name", ""));
				local_user = settings.getString("input_name", "");
				NovoPresenterActivity.presenters = NovoPresenterActivity.m_commTask
						.getPresenters();

				myID = NovoPresenterActivity.m_commTask
						.getMyUserID();
				if (NovoConstant.isUser(myID,
						NovoPresenterActivity.m_commTask.getHostUser(), NovoPresenterActivity.presenters)) {
					System.out.println(local_user + " is User");
					titlebar_preview.setClickable(true);
					myID = NovoPresenterActivity.m_commTask
							.getMyUserID();
					if(NovoPresenterActivity.g_is_edition != 4) {
						for (int i = 0; i < NovoPresenterActivity.client_record
								.size(); i++) {
							if (NovoPresenterActivity.client_record.get(i).device_id == myID) {
								int state = NovoPresenterActivity.client_record
										.get(i).device_state;
								if (state == Common.STATE.READY_FOR_DISPLAY_SCREENSHOT) {
									titlebar_preview
											.setImageResource(R.drawable.titlebar_present_ready);
									NovoPresenterActivity.allowPreview = true;
								} else {
									titlebar_preview
											.setImageResource(R.drawable.titlebar_present_notready);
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
				
				if(msg.what == Common.CMD.MODERATOR_VIEWER_STATE_CHANGE){
					if(msg.arg1 == 1){
						long current_time = System.currentTimeMillis();
						if(current_time - NovoPresenterActivity.m_receive_moderator_broadcast_request_time > 2000L){
							if(acceptRole != PRESENTER){
								acceptRoleHandler.removeCallbacks(accept_role_runnable);
								accept_role_count = 23;
								accept_host_presenter_dialog.dismiss();
							}
						}
					}
				}
				
				System.out.println("pin status:"+NovoPresenterActivity.m_commTask.getPinStatus());
				if(!NovoPresenterActivity.m_commTask.getPinStatus()){
					connected_pin.setText("----");
					System.out.println("connected_pin.setText1");
					titlebar_pin.setText("----");
				}
				
				if( TitlebarUserListLayout.getGroupType() == TitlebarUserListLayout.GROUP_TYPE_LOCK_SESSION 
					&& NovoPresenterActivity.group_record != null) {
					NovoConstant.updateGroupRecord();
				}

				updateLayout();
				if(NovoPresenterActivity.getTitlebarUserList() != null){
					if(msg.what == Common.UPDATE_USER_LIST && msg.obj != null) {
						switch(msg.arg1){
							case 0:
								NovoPresenterActivity.getTitlebarUserList().updateAfterAdd((ClientRecord )msg.obj);
								if( NovoPresenterActivity.group_record != null && ((ClientRecord )msg.obj).device_type == Common.OS_DEV_TYPE.OS_HDMI_IN) {
									NovoPresenterActivity.group_record.add((ClientRecord )msg.obj);
								}
								break;
							case 1:
								NovoPresenterActivity.getTitlebarUserList().updateAfterRemove((ClientRecord )msg.obj);
								break;
						}
					}
					NovoPresenterActivity.getTitlebarUserList()
						.setClientList(
								(NovoPresenterActivity.group_record == null ? 
										NovoPresenterActivity.client_record : NovoPresenterActivity.group_record));
				}

				ClientRecord hostRecord = NovoPresenterActivity.m_commTask.getHostRecord();
				View view = qr_info.findViewById(R.id.qr_remote);
				view.setVisibility(
					CommTask.double_rva_version >= 2.2 
				  && (hostRecord == null || hostRecord.device_id == NovoPresenterActivity.m_commTask.getMyUserID()) 
					? View.VISIBLE : View.GONE);

				Message.obtain(m_msgHandler, 1054).sendToTarget();
				
				checkFuncItems();
				refreshProjection();
				break;
			}
			case Common.CMD.MODERATOR_BROADCAST_REQUEST:
				NovoPresenterActivity.m_receive_moderator_broadcast_request_time = System
						.currentTimeMillis();
				unLock();
				if (canReceiveModeratorBroadcastRequest) {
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
			case Common.CMD.SCREENSHOT_REQUEST: {
				byte[] imageBytes = NovoConstant.convertBitmapToByteArray(getScreenShotImage());
				byte[] sendBytes = null;
				if (imageBytes != null) {
					// 4-byte length header followed by the image data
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
			case Common.CMD.REQUEST_CANCELLED:
				if (accept_host_presenter_dialog.isShowing()) {
					accept_host_presenter_dialog.dismiss();
				}
				if(NovoPresenterActivity.getTitlebarUserList() != null) {
					NovoPresenterActivity.getTitlebarUserList().hideResponseDialog();
					NovoPresenterActivity.getTitlebarUserList().resetTimeOutQuad();
				}
				break;
			case Common.CMD.SCREEN_LOCK_UNLOCK:
				if (msg.arg1 == 0) {
					NovoPresenterActivity.isLock = true;
					checkFuncItems();
				} else if(msg.arg1 == 1){
					unLock();
				}
				updateLayout();
				refreshProjection();
				break;
			case Common.CMD.SESSION_LOCK_UNLOCK:
				if(NovoPresenterActivity.isConnected){
					switch (msg.arg1) {
					case Common.SESSION_LOCK_UNLOCK_STATUS.REMOVE_SESSION_SUCCESS:
						// 3 remove session success
						Log.i("VotingActivity", "handle SESSION_LOCK_UNLOCK_STATUS.REMOVE_SESSION_SUCCESS");
						NovoPresenterActivity.isSessionLocked = false;
						break;
					case Common.SESSION_LOCK_UNLOCK_STATUS.SESSION_LOCKED:
						// 5 lock session success
						NovoPresenterActivity.isSessionLocked = true;
						TitlebarUserListLayout.setGroupType(TitlebarUserListLayout.GROUP_TYPE_LOCK_SESSION);
						NovoPresenterActivity.group_record =  (ArrayList<ClientRecord>) NovoPresenterActivity.m_commTask
							.getClientRecord().clone();
						if(NovoPresenterActivity.getTitlebarUserList() != null) {
							NovoPresenterActivity.getTitlebarUserList().setClientList(NovoPresenterActivity.group_record);
						}
						break;
					case Common.SESSION_LOCK_UNLOCK_STATUS.SESSION_IS_OPEN:
						// 6 unlock session success
						NovoPresenterActivity.isSessionLocked = false;
						TitlebarUserListLayout.setGroupType(TitlebarUserListLayout.GROUP_TYPE_NONE);
						NovoPresenterActivity.group_record = null;
						if(NovoPresenterActivity.getTitlebarUserList() != null) {
							NovoPresenterActivity.getTitlebarUserList().setClientList(NovoPresenterActivity.client_record);
						}
						break;
					}
				}
				break;
			case Common.CMD.CLIENT_REMOVE: {
				Log.i("VotingActivity", "handle CLIENT_REMOVE");
				Log.i("VotingActivity", "switchMirrorSize 3");
				int arg1 = msg.arg1;
				if(arg1 == 1){
					m_switch_mirror_size_handler.removeCallbacks(m_switch_mirror_size_runnable);
					m_switch_mirror_size_handler.postDelayed(m_switch_mirror_size_runnable, 300);
				}
				break;
			}
			case Common.CMD.SET_DEVICE_IDLE: {
				int status_code = msg.arg1;
				switch (status_code) {
				case Common.SET_DEVICE_IDLE_STATUS_CODE.SUCCESS:
					Log.i("VotingActivity", "SET_DEVICE_IDLE SUCCESS");
					break;
				case Common.SET_DEVICE_IDLE_STATUS_CODE.FAIL:
					Log.i("VotingActivity", "SET_DEVICE_IDLE FAIL");
					break;
				case Common.SET_DEVICE_IDLE_STATUS_CODE.SET_IDLE_NOT_ALLOWED_WITH_ONLINE_USERS:
					Log.i("VotingActivity", "SET_DEVICE_IDLE SET_IDLE_NOT_ALLOWED_WITH_ONLINE_USERS");
					break;
				case Common.SET_DEVICE_IDLE_STATUS_CODE.UNKNOWN_ERROR:
					Log.i("VotingActivity", "SET_DEVICE_IDLE UNKNOWN_ERROR");
					break;
				case Common.SET_DEVICE_IDLE_STATUS_CODE.DEVICE_IS_IN_SLEEP:
					Log.i("VotingActivity", "SET_DEVICE_IDLE DEVICE_IS_IN_SLEEP");
					break;
				case Common.SET_DEVICE_IDLE_STATUS_CODE.DEVICE_IS_WAKE:
					Log.i("VotingActivity", "SET_DEVICE_IDLE DEVICE_IS_WAKE");
					break;
				default:
					break;
				}
				break;
			}
			case Common.CMD.CM_VIEWER_PAUSE:
				Log.i("VotingActivity", "receive CM_VIEWER_PAUSE");
				NovoPresenterActivity.play_pause_state = Common.CMD.CM_VIEWER_PAUSE;
				
				changePlayPauseHandler.postDelayed(change_play_pause_runnable, 5000);
				
				NovoPresenterActivity.canSendImageData = false;
				break;
			case Common.CMD.CM_VIEWER_RESUME:
				Log.i("VotingActivity", "receive CM_VIEWER_RESUME");
				NovoPresenterActivity.canSendImageData = true;
				NovoPresenterActivity.play_pause_state = Common.CMD.CM_VIEWER_RESUME;
				
				changePlayPauseHandler.postDelayed(change_play_pause_runnable, 5000);
				break;
			case Common.CMD.CM_VIEWER_STARTED: {
				Log.i("VotingActivity", "m_msgHandler -> refresh Prjection! ");
				NovoPresenterActivity.m_can_switch_mirror_size = false;
				new Handler().postDelayed(new Runnable(){
					@Override
					public void run() {
						NovoPresenterActivity.m_can_switch_mirror_size = true;
					}
				}, 1000);
				
				NovoPresenterActivity.canSendImageData = true;
				NovoPresenterActivity.play_pause_state = Common.CMD.CM_VIEWER_RESUME;
				
				showPlayPauseIcon();
				if (NovoConstant.isSupportMirror()) {
					Log.i("VotingActivity", "CM_VIEWER_STARTED isFullScreen:" + NovoPresenterActivity.isFullScreen);
					
					long currentTime = System.currentTimeMillis();
					if(currentTime - NovoPresenterActivity.m_viewer_switch_time < 1000L){
						Log.i("VotingActivity", "CM_VIEWER_STARTED break");
						return;
					} 
					
					if(NovoPresenterActivity.isFullScreen) {
						if(NovoConstant.isNovoTouch() || NovoConstant.isNovoTouch_NT1001()
							|| (NovoConstant.isX900() && CommTask.double_rva_version >= 3.0)
							|| (NovoConstant.isNovoPro2() && CommTask.double_rva_version >= 2.7)
							|| (NovoConstant.isB100() && CommTask.double_rva_version >= 3.0)
							|| (NovoConstant.isNovoVue() && CommTask.double_rva_version >= 3.1)) {
							VotingActivity.this.bringApplicationToFront();
							startFullScreenMirror();
						}else {
							InputStream inputStream = getResources().openRawResource(R.raw.auth_request);
							InputStreamReader inputreader = new InputStreamReader(inputStream);
							BufferedReader buffreader = new BufferedReader(inputreader);
							String line;
							StringBuilder text = new StringBuilder();
							try {
								while (( line = buffreader.readLine()) != null) {
									text.append(line);
									text.append('\n');
								}
							} catch (IOException e) {
							}

							NovoPresenterActivity.m_commTask.authenticate(text.toString());
						}
					} else {
						if(NovoConstant.isNovoTouchD1()) {
							Log.i("VotingActivity", "handle CMD.CM_VIEWER_STARTED isNovoTouchD1 splitscreen send image");
							projectImage();
						}else {
							if(NovoPresenterActivity.m_encoderAsyncTask==null) {
								VotingActivity.this.bringApplicationToFront();
								startSplitScreenMirror();
							}
						}
					}
				} else {
					projectImage();
				}
				NovoPresenterActivity.m_viewer_started_time = System.currentTimeMillis();
				break;
			}
			case Common.CMD.PIN_REQUIRED:
				NovoPresenterActivity.isShowPin = true;
				connected_pin_status
						.setImageResource(R.drawable.btn_toggle_on);
				connected_pin.setText(msg.arg1+"");
				System.out.println("connected_pin.setText5");
				titlebar_pin.setText(msg.arg1+"");
				NovoConstant.savePin(msg.arg1+"", settings);
				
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
			case Common.CMD.PIN_VALUE:
				pin_value = "" + msg.arg1;
				refreshProjection();
				break;
			case Common.CMD.ANNOTATION:
				switch (msg.arg1) {
				case Common.ANNOTATION_CMD.REQ_DENY: {
					NovoDialog novoDialog = new NovoDialog(VotingActivity.this);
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
					if (msg.obj != null) {
						MarkersActivity.airnoteBitmap = NovoConstant.decodeByteArray((byte[]) msg.obj,
								MarkersActivity.NOTE_WIDTH, MarkersActivity.NOTE_HEIGHT);
						Intent intent = new Intent(VotingActivity.this, MarkersActivity.class);
						startActivityForResult(intent, 12);
					}
					break;
				case Common.ANNOTATION_CMD.CURRENT_ANNOTATOR:
					if (NovoPresenterActivity.getTitlebarUserList() != null) {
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
					if (NovoPresenterActivity.getTitlebarUserList() != null) {
						NovoPresenterActivity.getTitlebarUserList().updateGridLayout();
					}
					break;
				default:
					break;
				}
				break;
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
				if (NovoPresenterActivity.isLock) {
					if (!checkIfIsHost()) {
						receive_url_text.setText(url_from);
						receive_url_notification_text.setText(url);
						url_notification.showAtLocation(root_layout, 51, 0, 0);
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								url_notification.dismiss();
							}
						}, 5000L);
						break;
					}
					received_url_dialog.show();
					break;
				}
				received_url_dialog.show();
				break;
			}
			case Common.CMD.REMOTE_CONTROL:
				Log.i("VotingActivity", "receive CMD.REMOTE_CONTROL");
				if (msg.arg1 == 60) {
					NovoPresenterActivity.getConnServiceInstance().setCastControlVisible(false);
					Message.obtain(m_msgHandler, 1054).sendToTarget();
				}
				break;
			case Common.CMD.REQUEST_TEACHER_PRIORITY: {
				int arg = msg.arg1;
				if (arg == 1) {
					Log.i("VotingActivity", "wrong password");
					if (NovoPresenterActivity.isConnected) {
						fail_to_connect_as_moderator_dialog.show();
					}
					NovoConstant.saveIsPasswordCorrect(settings, false);
				} else if (arg == 2) {
					Log.i("VotingActivity", "send REQUEST_TEACHER_PRIORITY");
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
				Log.i("VotingActivity", "handle CMD.UPLOAD_GROUP_DATA_V2");
				int status_code = msg.arg1;
				Log.i("VotingActivity", "handle CMD.UPLOAD_GROUP_DATA_V2 status_code:" + status_code);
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
				Log.i("VotingActivity", "handle POLLING_VOTING_V2 arg1:" + msg.arg1);
				if (msg.arg1 == 0 && NovoPresenterActivity.bTablet) {
					NovoPresenterActivity.isShowConnectionLayout = false;
					updateLayout();
				}
				switch (msg.arg1) {
				case 0:		// VOTING_REQUEST
				case 3:		// VOTING_EX_REQUEST
					if (msg.obj == null) {
						// A student asks for the question again: the running one is resent.
						if (mStatusIndex >= 0) {
							(new SendQuestionAsyncTask()).executeOnExecutor(Executors.newCachedThreadPool(), new Integer[]{ mStatusIndex });
						}
					} else if (!checkIfIsHost()) {
						// A question from the teacher, answered on the student's side.
						isVotingStarted = true;
						parseJsonStudent((byte[]) msg.obj);
					}
					break;
				case 1:		// VOTING_RESPONSE
				case 4:		// VOTING_EX_RESPONSE
					// A student's answer, counted on the teacher's side.
					if (msg.obj != null) {
						parseJsonTeacher((byte[]) msg.obj);
					}
					break;
				case 2:		// VOTING_STOP
					// The teacher stopped the question: the student waits for the next one.
					if (mMode > 3) {
						questionData = null;
						isVotingStarted = false;
						setMode(4);
					}
					break;
				}
				break;
			}
			case Common.CMD.PREVIEW_DATA: {
				int arg1 = msg.arg1;
				int arg2 = msg.arg2;
				Log.i("VotingActivity", "handle CMD.PREVIEW_DATA");
				Log.i("VotingActivity", "CMD.PREVIEW_DATA arg1:" + arg1);
				Log.i("VotingActivity", "CMD.PREVIEW_DATA arg2:" + arg2);
				switch (arg1) {
				case 1: {
					byte[] data = (byte[]) msg.obj;
					Log.i("VotingActivity", "data:" + data);
					if (data != null) {
						int data_length = data.length;
						if (data_length > 8) {
							Bitmap screenshot = BitmapFactory.decodeByteArray(data, 0, data.length);
							Log.i("VotingActivity", "CMD.PREVIEW_DATA screenshot:" + screenshot);
							if (screenshot != null) {
								Log.i("VotingActivity", "CMD.PREVIEW_DATA get screenshot");
								receiveScreenshot(screenshot, msg.arg2);
								NovoPresenterActivity.m_commTask.set_bPreviewing(false);
								NovoPresenterActivity.m_commTask.closeTcpDataSocket();
							}
						}
					}
					break;
				}
				case 2: {
					byte[] imageBytes = NovoConstant.convertBitmapToByteArray(getScreenShotImage());
					new Thread() {
						@Override
						public void run() {
							System.gc();
							Log.e("VotingActivity", "send PREVIEW_DATA imageBytes size:" + imageBytes.length);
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
				switch (arg1) {
				case 0: {
					Log.i("VotingActivity", "handle FS_CMD.UPLOAD");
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
							int file_name_length = data[0];
							if(file_name_length < 0){
								file_name_length = file_name_length + 256;
							}
							byte[] file_name_array = new byte[file_name_length];
							for(int i=0;i<file_name_length;i++){
								file_name_array[i] = data[i + 1];
							}
							String file_name = new String(file_name_array);
							Log.i("VotingActivity", "file_name:" + file_name);
							String path = NovoPresenterActivity.group_share_folder + file_name;
							
							int data_length = (data.length - 1) - file_name_length;
							byte[] file_data = new byte[data_length];
							for(int i=0;i<data_length;i++){
								file_data[i] = data[i + 1 + file_name_length];
							}
							
							FileOutputStream out;
							try {
								if (!isInShareFolder(path)) {
									throw new FileNotFoundException(path);
								}
								out = new FileOutputStream(path);
								out.write(file_data);
								out.close();
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							String file_path = path;
							Log.e("VotingActivity",
									"########DOWNLOAD_SHARING_DATA_DONE file_path:" + file_path);
							String getFileFromUser;
							if(NovoPresenterActivity.g_is_edition != 4) {
								getFileFromUser = NovoPresenterActivity.m_commTask.getNameByID(userID);
							}else {
								getFileFromUser = NovoConstant.getUserNameById(userID);
							}
							if (getFileFromUser != null && getFileFromUser.equals("")) {
								getFileFromUser = "Novo";
							}
							File f = new File(file_path);
							String file_name2 = getFileFromUser + "_" + f.getName();
							File new_file = new File(NovoPresenterActivity.group_share_folder + file_name2);
							boolean rename_result = f.renameTo(new_file);
							Log.e("VotingActivity",
									"########DOWNLOAD_SHARING_DATA_DONE rename_result:" + rename_result);
							file_path = new_file.getAbsolutePath();
							Log.e("VotingActivity",
									"########DOWNLOAD_SHARING_DATA_DONE rename file_path:" + file_path);
							
							NovoPresenterActivity.m_commTask.stopReadThread();
							NovoPresenterActivity.m_commTask.closeTcpDataSocket();
							
							if (NovoConstant.isImage(file_path) || NovoConstant.isVideo(file_path)) {
								Log.e("VotingActivity",
										"2########DOWNLOAD_SHARING_DATA_DONE file_path:" + file_path);
								NovoConstant.galleryAddPic(VotingActivity.this, file_path);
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
					Log.i("VotingActivity", "handle FS_CMD.DOWNLOAD");
					Log.i("VotingActivity", "start download sharing file");
					NovoPresenterActivity.m_commTask.set_bDownloading(true);
					byte[] data = (byte[])msg.obj;
					
					int file_name_length = data[0];
					if(file_name_length < 0){
						file_name_length = file_name_length + 256;
					}
					byte[] file_name_array = new byte[file_name_length];
					for(int i=0;i<file_name_length;i++){
						file_name_array[i] = data[i + 1];
					}
					String file_name = new String(file_name_array);
					Log.i("VotingActivity", "file_name:" + file_name);
					String path = NovoPresenterActivity.group_share_folder + file_name;
					
					int data_length = (data.length - 1) - file_name_length;
					byte[] file_data = new byte[data_length];
					for(int i=0;i<data_length;i++){
						file_data[i] = data[i + 1 + file_name_length];
					}
					
					FileOutputStream out;
					try {
						if (!isInShareFolder(path)) {
							throw new FileNotFoundException(path);
						}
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
				case 2:
					Log.i("VotingActivity", "handle FS_CMD.BUSY");
					showServerBusyDialog();
					break;
				case 3:
					Log.i("VotingActivity", "handle FS_CMD.AVAILABLE");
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
				case 4:
					Log.i("VotingActivity", "handle FS_CMD.STATUS");
					if (arg2 == 0) {
						Log.i("VotingActivity", "arg2:" + arg2);
						int myId = NovoPresenterActivity.m_commTask.getMyUserID();
						NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.FILE_SHARING_DATA, myId, 0);
					}
					break;
				case 5: {
					Log.i("VotingActivity", "handle FS_CMD.PROGRESS");
					NovoPresenterActivity.finish_user_count = arg2;
					int percent = 100;
					int total_count = NovoPresenterActivity.m_commTask.get_total_sending_user_count();
					if (NovoPresenterActivity.temp_total_count != 0) {
						total_count = NovoPresenterActivity.temp_total_count;
					}
					updateUploadingProgress(percent, NovoPresenterActivity.finish_user_count, total_count);
					if (NovoPresenterActivity.g_is_edition != 2
							&& NovoPresenterActivity.g_is_edition != 4) {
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
				Log.i("VotingActivity", "set_m_isCreatingGroupList false");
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
				System.out.println("receive CMD.CM_RESET_RVA or CMD.CM_RESET_DEVICE to click_disconnect");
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
			case Common.CMD.CM_RECONNECTION_ALLOWED: {
				local_user = settings.getString("input_name", "");
				NovoPresenterActivity.presenters = NovoPresenterActivity.m_commTask.getPresenters();
				int myID = NovoPresenterActivity.m_commTask.getMyUserID();
				if (NovoConstant.isPresenter(myID, NovoPresenterActivity.presenters)) {
					NovoPresenterActivity.m_commTask.m_dataThread.startRun(NovoPresenterActivity.m_commTask.getServerIp());
				}
				break;
			}
			case Common.CMD.CM_STATUS: {
				if (msg.arg1 != 2) {
					if (msg.arg1 == 6) {
						NovoPresenterActivity.g_is_edition = 2;
						NovoPresenterActivity.group_record = null;
						TitlebarUserListLayout.setGroupName("");
						TitlebarUserListLayout.setGroupView(TitlebarUserListLayout.GROUP_VIEW_ALL);
						if (NovoPresenterActivity.getTitlebarUserList() != null) {
							NovoPresenterActivity.getTitlebarUserList()
									.setClientList(NovoPresenterActivity.client_record = new ArrayList<>(NovoPresenterActivity.m_commTask.getClientRecord()));
						}
						Log.i("VotingActivity", "after remove group successfully, set total_count to 1");
						break;
					}
					if (msg.arg1 == 12) {
						NovoDialog novoDialog = new NovoDialog(VotingActivity.this);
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
			}
			case Common.CMD.CM_CONNECTION_APPROVAL: {
				Log.e("VotingActivity", "CM_CONNECTION_APPROVAL FLAG_KEEP_SCREEN_ON");
				secondConnectionHandler.removeCallbacks(second_connection_runnable);

				saveIpToDB();
				if(checkIfIsHost()) {
					unLock();
				}

				saveConnectedSSID(m_wifiMgr);
				// Keep the screen on while this activity is alive
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				
				titlebar_list.setVisibility(View.VISIBLE);
				titlebar_connection_seperator.setVisibility(View.VISIBLE);
				
				connected_pin_layout.setVisibility(View.VISIBLE);
				titlebar_pin_layout.setVisibility(View.VISIBLE);
				titlebar_preview.setImageResource(R.drawable.titlebar_present_notready);
				
				count = 7;
				connectHandler.removeCallbacks(connect_runnable);
				
				progress_layout.setVisibility(View.GONE);
				
				Editor PE = settings.edit();
				PE.putString("input_ip", NovoPresenterActivity.m_commTask.getServerIp());
				PE.putString("input_name", NovoConstant.getNewName(NovoPresenterActivity.m_commTask.get_device_name()));
				if(NovoPresenterActivity.m_commTask.getPinCode() > 0){
					PE.putString("input_pin", NovoPresenterActivity.m_commTask.getPinCode() + "");	
				}
				PE.commit();
				
				getListOfIPAddress();
				checkConnection();
				
				String ip_show = NovoConstant
						.getIpOnly(settings.getString("input_ip", ""));
				
				connected_ip.setText(ip_show);
				String newName = limitNameLength(input_name.getText().toString());
				newName = NovoConstant.getNewName(newName);
				connected_name.setText(newName + ",");
				if (!NovoPresenterActivity.isShowPin) {
					connected_pin.setText("----");
				} else {
					String pin_show = NovoConstant
							.getIpOnly(settings.getString("input_pin", ""));
					connected_pin.setText(pin_show);
					System.out.println("connected_pin.setText2");
				}
				connected_result_layout.setVisibility(View.VISIBLE);
				titlebar_ip.setText(ip_show);
				if(input_pin.getText().toString().length() > 0) {
					titlebar_pin.setText(input_pin.getText().toString());
				}else {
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
					Toast.makeText(VotingActivity.this, R.string.pin_invalid, Toast.LENGTH_SHORT).show();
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
			case MSG_NEW_SCANNED_IP_ADDRESS:
				Log.e("VotingActivity", "m_msgHandler => NEW_SCANNED_IP_ADDRESS");
				break;
			case Common.SCAN_FINISH:
				scan_finish_count++;
				Log.i("VotingActivity", "receive scan finish ");
				Log.i("VotingActivity", "scan_finish_count:" + scan_finish_count);
				getListOfIPAddress();
				if (scan_finish_count <= 1 && NovoPresenterActivity.listOfIpRoom.size() == 0) {
					startScan();
					break;
				}
				if (!NovoPresenterActivity.isConnected) {
					connectionInput_layout.setVisibility(View.VISIBLE);
					progress_layout.setVisibility(View.GONE);
					if (!input_ip.getText().toString().contains(getString(R.string.connected))
							&& input_ip.getText().toString().indexOf("(") != -1) {
						wifi_icon.setVisibility(View.VISIBLE);
						alignIpLeft(49);
					} else {
						wifi_icon.setVisibility(View.GONE);
						alignIpLeft(10);
					}
					if (NovoPresenterActivity.scanIpList != null
							&& NovoPresenterActivity.scanIpList.size() > 0) {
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
			case Common.ANNOTATION_TOUCH_UP:
				Log.i("VotingActivity", "receive Common.ANNTOATION_TOUCH_UP");
				refreshProjection();
				break;
			case Common.UPDATE_SCREENSHOT: {
				Bitmap screenshot = (Bitmap)msg.obj;
				receiveScreenshot(screenshot, msg.arg2);
				break;
			}
			case Common.SHOW_ONE_PRESENTER:
				Log.e("VotingActivity", "show one presenter");
				titlebar_play_pause.setVisibility(View.VISIBLE);
				
				NovoPresenterActivity.presenters = null;
				
				captureScreenHandler.postDelayed(captureScreenRunnable, 1000);
				break;
			case Common.SHOW_FOUR_PRESENTER:
				Log.e("VotingActivity", "show four presenters");
				NovoPresenterActivity.client_record = (ArrayList<ClientRecord>) NovoPresenterActivity.m_commTask
					.getClientRecord().clone();
				break;
			case Common.NETWORK_FAIL:
				System.out.println("receive NETWORK_FAIL");
				if (NovoPresenterActivity.isConnected) {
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
			case Common.SHOW_VERSION_NOT_MATCH: {
				int arg = msg.arg1;
				if (arg == 0) {
					version_not_match_text.setText(getResources().getString(R.string.version_not_match));
					m_btn_version_not_match_go.setVisibility(View.GONE);
					m_version_not_match_view_line.setVisibility(View.GONE);
				} else if (arg == 1) {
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
				Log.e("VotingActivity", "upload sharing data done");
				
				uploading_progress_dialog.dismiss();
				if(NovoPresenterActivity.bTablet){
					titlebar_uploading.setVisibility(View.GONE);
					titlebar_uploading_seperator.setVisibility(View.GONE);
				}
				break;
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
				if(NovoPresenterActivity.g_is_edition != 4) {
					getFileFromUser = NovoPresenterActivity.m_commTask.getNameByID(userID);
				}else {
					getFileFromUser = NovoConstant.getUserNameById(userID);
				}
				
				File f = new File(file_path);
				String file_name = getFileFromUser + "_" + f.getName();
				File new_file = new File(NovoPresenterActivity.group_share_folder + file_name);
				boolean rename_result = f.renameTo(new_file);
				Log.e("VotingActivity",
						"########DOWNLOAD_SHARING_DATA_DONE rename_result:" + rename_result);
				file_path = new_file.getAbsolutePath();
				Log.e("VotingActivity",
						"########DOWNLOAD_SHARING_DATA_DONE rename file_path:" + file_path);
				
				if (NovoConstant.isImage(file_path) || NovoConstant.isVideo(file_path)) {
					Log.e("VotingActivity",
							"2########DOWNLOAD_SHARING_DATA_DONE file_path:" + file_path);
					NovoConstant.galleryAddPic(VotingActivity.this, file_path);
				}

				received_file_path = file_path;
				String receive_file_from_user = getString(R.string.receive_file,
						new_file.getName(), getFileFromUser);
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
			case Common.AUTHENTICATION_FULLSCREEN:
				Log.i("VotingActivity", "handle Common.AUTHENTICATION_FULLSCREEN");
				startFullScreenMirror();
				break;
			case Common.DOUPLICATE_NAME_IN_GROUP:
				duplicate_name_in_group_dialog.show();
				break;
			case Common.RECEIVE_LOOKUP_IP: {
				Log.i("VotingActivity", "handle Common.RECEIVE_LOOKUP_IP");
				List<LookupServerXmlParser.Device> devices = (List<LookupServerXmlParser.Device>) msg.obj;

				Log.i("VotingActivity", "handle Common.RECEIVE_LOOKUP_IP devices.size:" + devices.size());
				
				List<IpRoom> temp_list = 
					NovoConstant.convertDeviceToIpRoom(devices);
				if(temp_list != null && temp_list.size() > 0){
					NovoPresenterActivity.m_lookup_ip_list = new ArrayList<IpRoom>();
					for(int i=0;i<temp_list.size();i++) {
						NovoPresenterActivity.m_lookup_ip_list.add(temp_list.get(i));
					}
				}
				
				Log.i("VotingActivity", "handle Common.RECEIVE_LOOKUP_IP m_lookup_ip_list.size:" + NovoPresenterActivity.m_lookup_ip_list.size());
				break;
			}
			case Common.REMOVE_USER:
				if (NovoPresenterActivity.getTitlebarUserList() != null) {
					NovoPresenterActivity.getTitlebarUserList().hideConfirmationDialog(msg.arg1);
				}
				break;
			case Common.MSG_CONNECT:
				Log.i("VotingActivity", "MSG_CONNECT");
				click_connect();
				break;
			case Common.MSG_DISCONNECT:
				Log.i("VotingActivity", "MSG_DISCONNECT");
				click_disconnect();
				break;
			case Common.MSG_ON_CONNECTION_STATUS_CHANGED:
				Log.i("VotingActivity", "MSG_ON_CONNECTION_STATUS_CHANGED");
				Message.obtain(m_msgHandler, 1054).sendToTarget();
				break;
			case Common.MSG_SET_CAST_CONTROL_SELECTED:
				Log.i("VotingActivity", "MSG_SET_CAST_CONTROL_SELECTED");
				findViewById(R.id.titlebar_cast_control).setSelected((Boolean)msg.obj);
				break;	
			case Common.MSG_UPDATE_CAST_CONTROL_STATUS: {
				Log.i("VotingActivity", "MSG_UPDATE_CAST_CONTROL_STATUS");
				boolean isSupportViewerControl = false;
				if((CommTask.double_rva_version >= 2.1 && CommTask.double_rva_version < 2.5 &&
						(CommTask.getModel() == 0 || CommTask.getModel() == 2)) || 
						CommTask.getModel() == 4 || 
						CommTask.getModel() == 6) {
					isSupportViewerControl = true;
				}
				findViewById(R.id.titlebar_cast_control).setVisibility(
					NovoPresenterActivity.isConnected && isSupportViewerControl &&
					NovoPresenterActivity.getConnServiceInstance().isCastControlVisible() ? 
					View.VISIBLE : View.GONE);
				
				findViewById(R.id.titlebar_cast_control_seperatror).setVisibility(
					NovoPresenterActivity.isConnected && isSupportViewerControl &&	
					NovoPresenterActivity.getConnServiceInstance().isCastControlVisible() ? 
					View.VISIBLE : View.GONE);
				
				findViewById(R.id.titlebar_cast_control).setEnabled(
						NovoPresenterActivity.getConnServiceInstance().isCastControlEnabled());
				break;
			}
			case Common.MSG_UPDATE_REMOTE_VIEWER:
				Log.i("VotingActivity", "MSG_UPDATE_REMOTE_VIEWER");
				refreshProjection();
				break;	
			case Common.MSG_DOWNLOAD_NOVOCONNECT_APP: {
				String ip = (String) msg.obj;
				Log.i("VotingActivity", "handle MSG_DOWNLOAD_NOVOCONNECT_APP ip:" + ip);
				String download_url = "http://" + ip + ":8080";
				Log.i("VotingActivity", "handle MSG_DOWNLOAD_NOVOCONNECT_APP download_url:" + download_url);
				boolean remindDownloadNovoConnectApp = getRemindDownloadNovoConnectApp();
				Log.i("VotingActivity", "handle MSG_DOWNLOAD_NOVOCONNECT_APP remindDownloadNovoConnectApp:" + remindDownloadNovoConnectApp);
				if(remindDownloadNovoConnectApp) {
					showDownloadNovoConnectAppDialog(download_url);
				}
				break;
			}
			case Common.MSG_RESTART_MIRROR:
				m_switch_mirror_size_handler.removeCallbacks(m_switch_mirror_size_runnable);
				m_switch_mirror_size_handler.postDelayed(m_switch_mirror_size_runnable, 300);
				break;
			default:
				break;
			}

			super.handleMessage(msg);
		}
	};

	private static boolean isInShareFolder(String path) throws IOException {
		String base = new File(NovoPresenterActivity.group_share_folder + "_").getCanonicalFile().getParent();
		if (base == null) {
			return false;
		}
		if (!base.endsWith(File.separator)) {
			base += File.separator;
		}
		return new File(path).getCanonicalPath().startsWith(base);
	}


	// Fills the answer spinner with the choices of the selected question type.
	private AdapterView.OnItemSelectedListener onQuestionTypeSelectedListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			ArrayList<String> arrayList = new ArrayList<String>();
			// Spinner positions are 0-based while question types start at 1, so position 0 is type
			// 1 and falls to the default branch with an empty choice list.
			int type = pos + 1;
			switch (type) {
			case Question.TYPE_TRUE_FALSE:
				// Every choice list starts with "not selected" at index 0, so answer 0 means no
				// answer and the letters begin at index 1.
				arrayList.add(getResources().getString(R.string.not_selected));
				arrayList.add(getResources().getString(R.string.true2));
				arrayList.add(getResources().getString(R.string.false2));
				break;
			case Question.TYPE_3CHOICES:
				arrayList.add(getResources().getString(R.string.not_selected));
				arrayList.add("A");
				arrayList.add("B");
				arrayList.add("C");
				break;
			case Question.TYPE_4CHOICES:
				arrayList.add(getResources().getString(R.string.not_selected));
				arrayList.add("A");
				arrayList.add("B");
				arrayList.add("C");
				arrayList.add("D");
				break;
			case Question.TYPE_5CHOICES:
				arrayList.add(getResources().getString(R.string.not_selected));
				arrayList.add("A");
				arrayList.add("B");
				arrayList.add("C");
				arrayList.add("D");
				arrayList.add("E");
				break;
			default:
				break;
			}
			// A new adapter is built on each selection, so the answer spinner always shows exactly
			// the choices of the current type.
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(parent.getContext(),
					android.R.layout.simple_spinner_item, arrayList);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			Spinner answerSpinner = (Spinner) findViewById(R.id.voting_question_answer_spinner);
			answerSpinner.setAdapter(adapter);
			// With no questions yet, the adapter is still replaced but nothing is written back, so
			// mQuestionIndex is only read when the list is non-empty.
			if (mQuestionList.size() > 0) {
				// Type 6 keeps its stored answer untouched and sets no spinner selection, since
				// its choice list is left empty by the switch above.
				if (type != Question.TYPE_OPEN_ENDED) {
					// Types 2 to 5 (spinner positions 1 to 4) reset a stored answer index that is
					// out of range for the new choice list, e.g. answer 4 ("D") on a switch to
					// type 3 has only 4 entries (0..3), so it drops to 0 ("not selected"). The
					// unboxing cast assumes a non-null Integer answer for every type other than 6.
					if ((Integer) mQuestionList.get(mQuestionIndex).answer >= arrayList.size()) {
						mQuestionList.get(mQuestionIndex).answer = 0;
					}
					answerSpinner.setSelection((Integer) mQuestionList.get(mQuestionIndex).answer);
				}
				// The type is stored after the answer check so the stored answer is already valid
				// for the new type by the time the question records it.
				mQuestionList.get(mQuestionIndex).type = type;
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};
	
	private View.OnClickListener onTeacherClickListener = new View.OnClickListener() {
    	public void onClick(final View v) {
    		switch (v.getId()) {
    		case R.id.voting_buttons_view_status:
    			if (mQuestionList.size() > 0)
    				setMode(2);
    			break;
    		case R.id.voting_buttons_question:
    			setMode(1);
    			break;
    		case R.id.voting_buttons_summary:
    			if (mQuestionList.size() > 0) {
	    			setMode(3);
	    			v.setSelected(true);
	    			mQuestionAdapter.notifyDataSetChanged();
    			}
    			break;
    		case R.id.voting_buttons_details:
    			mShowDetail = !mShowDetail;
    			if (mQuestionList.get(mQuestionIndex).type != Question.TYPE_OPEN_ENDED) {
		    		mChoiceAdapter.setQuestionIndex(mQuestionIndex);
					mChoiceAdapter.notifyDataSetChanged();
    			} else {
    				mOpenEndedAdapter.setQuestionIndex(mQuestionIndex);
    				mOpenEndedAdapter.notifyDataSetChanged();
    			}
    			// The cover view hides the per-user answer table; it is shown only while details
    			// are off, so toggling mShowDetail flips its visibility.
    			findViewById(R.id.voting_statistic_answer_cover).setVisibility(mShowDetail ? View.INVISIBLE : View.VISIBLE);
				
				// Both button bars carry their own details label, so each one is relabelled to
				// keep them in step.
				for (int i = 0; i < mBtnParents.length; i++) {
					TextView detail = (TextView) ((ViewGroup) mBtnParents[i].findViewById(R.id.voting_buttons)).findViewById(R.id.voting_buttons_details);
					detail.setText(mShowDetail ? R.string.hide_details : R.string.show_details);
				}
    			break;
    		case R.id.voting_buttons_start:
    			// Starting a question needs a receiver reporting version 1.5 or later; older
    			// receivers only get a warning and the click ends here.
    			if (CommTask.double_rva_version < 1.5) {
	        		final NovoDialog novoDialog = new NovoDialog(VotingActivity.this);
	        		novoDialog.setDialog(getResources().getString(R.string.warning), getResources().getText(R.string.not_support_feature).toString().replace("1.3", "1.5"), getResources().getString(R.string.confirm));
	        		novoDialog.setOnClickListener(new View.OnClickListener() {
	        			public void onClick(View v) {
	        				novoDialog.dismiss();
	        			}
	        		});
	        		novoDialog.show();
	        		break;
    			}
    			
    			// ignore repeated clicks within one second
    			if (System.currentTimeMillis() - mStartClickTime < 1000) break;
    			mStartClickTime = System.currentTimeMillis();
    			
    			// Each click toggles the current question between running and stopped.
    			mQuestionList.get(mQuestionIndex).status = !mQuestionList.get(mQuestionIndex).status;
    			// mStatusIndex holds the index of the running question, or -1 when none runs;
    			// later steps branch on this value.
    			mStatusIndex = mQuestionList.get(mQuestionIndex).status ? mQuestionIndex : -1;
    			// questionData is non-null exactly while a question is running, so other code can
    			// test it as a running flag.
    			questionData = mStatusIndex >= 0 ? new byte[1] : null;
    			
    			// Only one question may run at a time, so starting one clears the status of every
    			// other question.
    			if (mQuestionList.get(mQuestionIndex).status) {
    				for (int i = 0; i < mQuestionList.size(); i++)
    					if (i != mQuestionIndex)
    						mQuestionList.get(i).status = false; 
    			}
    			
    			if (mStatusIndex >= 0) {
    				// The presenter's own name is recorded in the answer set when a question
    				// starts.
    				mAnswerSet.add(NovoConstant.getUsername(settings, getApplicationContext()));
    				
    				(new SendQuestionAsyncTask()).executeOnExecutor(Executors.newCachedThreadPool(), new Integer[]{ mQuestionIndex });
    				
    				if (NovoPresenterActivity.isConnected) {
	    				// When a group record list exists it takes precedence over the plain
	    				// client list.
	    				ArrayList<ClientRecord> clientList = NovoPresenterActivity.group_record == null ? NovoPresenterActivity.client_record : NovoPresenterActivity.group_record;
	    				
	    				int type = mQuestionList.get(mQuestionIndex).type;
	    				for (ClientRecord record : clientList) {
	    					// host not included
	    					if (record.isOnLine && !NovoConstant.isHostState(record.device_state)
	    							&& NovoConstant.isRegularRecord(record) && !NovoConstant.isLiteRecord(record)) {
								String name = NovoConstant.getClientName(record);
								
								ArrayList<Object> answer = findAnswer(name);
	    						if (answer == null) {
	    							answer = addAnswer(name);
	    						}
	
	    						// Slot mQuestionIndex + 1 of an answer row holds this question's
	    						// answer. For choice types 127 is turned into 0 before the round;
	    						// open-ended (type 6) answers are held as objects, so a leftover
	    						// Integer is cleared to null.
	    						if (type != Question.TYPE_OPEN_ENDED) {
		    						if ((Integer) answer.get(mQuestionIndex + 1) == 127)
		    							answer.set(mQuestionIndex + 1, 0);
	    						} else {
	    							if (answer.get(mQuestionIndex + 1) instanceof Integer)
		    							answer.set(mQuestionIndex + 1, null);
	    						}
	    					}
	    				}
	    				
	    				// The count excludes one entry of the list, matching the host being left
	    				// out above; with 5 records mUserCount becomes 4.
	    				mUserCount = clientList.size() - 1;
    				}
    			} else {
    				int action_stop_question;
    				// Receivers at version 1.6 or later take command 105 to stop a question, older
    				// ones 108.
    				if (CommTask.double_rva_version >= 1.6) {
    					action_stop_question = 105;
    				} else {
    					action_stop_question = 108;
    				}
    				
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(
							action_stop_question, NovoPresenterActivity.m_commTask.getMyUserID(),
							2);
					NovoPresenterActivity.m_commTask.exchangeReadThread
							.stop();
	    		}
				
				// Starting or stopping a question always hides its correct answer again.
				mQuestionList.get(mQuestionIndex).isShowAnswer = false;
    			
    			updateToolbar();
				
				mQuestionAdapter.notifyDataSetChanged();
				
				updateWidget();
    			break;
    		case R.id.voting_statistic_answer_toggle: {
    			final Question question = mQuestionList.get(mQuestionIndex);
    			final ToggleButton toggleButton = (ToggleButton) v;
    			
    			// the answer stays visible while the question is running
    			if (question.isShowAnswer && mStatusIndex >= 0) {
    				toggleButton.setChecked(true);
    				break;
    			}
    			
    			question.isShowAnswer = toggleButton.isChecked();
    			
    			// An answer value of 0 means no correct answer is set yet, so the user is asked to
    			// pick one before it is shown.
    			if (question.isShowAnswer && (Integer) question.answer == 0) {
    				ArrayList<String> choices = new ArrayList<String>();
    				// The choice labels follow the question type: 1 thumbs, 2 true/false, 3 to 5
    				// give three to five letters.
    				switch (question.type) {
    				case Question.TYPE_THUMBS_UP_DOWN:
    					choices.add(getResources().getString(R.string.thumb_up));
    					choices.add(getResources().getString(R.string.thumb_down));
    					break;
    				case Question.TYPE_TRUE_FALSE:
    					choices.add(getResources().getString(R.string.true2));
    					choices.add(getResources().getString(R.string.false2));
    					break;
    				case Question.TYPE_3CHOICES:
    					choices.add("A");
    					choices.add("B");
    					choices.add("C");
    					break;
    				case Question.TYPE_4CHOICES:
    					choices.add("A");
    					choices.add("B");
    					choices.add("C");
    					choices.add("D");
    					break;
    				case Question.TYPE_5CHOICES:
    					choices.add("A");
    					choices.add("B");
    					choices.add("C");
    					choices.add("D");
    					choices.add("E");
    					break;
    				}
    				
    				ArrayAdapter<String> adapter = new ArrayAdapter<String>(v.getContext(), android.R.layout.simple_spinner_item, choices);
    				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    				
    				final ArrayList<Integer> tmpAnswer = new ArrayList<Integer>();
    				
    				final NovoDialog novoDialog = new NovoDialog(VotingActivity.this);
    				novoDialog.setDialog(getResources().getString(R.string.select_answer), getResources().getString(R.string.no_answer_is_selected_for_the_question) + "\n" + v.getResources().getString(R.string.you_may_select), getResources().getString(R.string.confirm), getResources().getString(R.string.cancel), adapter);
    				novoDialog.setOnClickListener(new View.OnClickListener() {
    					public void onClick(View v) {
    						switch (v.getId()) {
    						case R.id.dialog_no:
    							question.isShowAnswer = false;
    							toggleButton.setChecked(false);
    							break;
    						case R.id.dialog_yes:
    							// tmpAnswer holds the spinner position plus one, so choice "A" at
    							// position 0 is stored as answer 1, keeping 0 free for no answer.
    							question.answer = tmpAnswer.get(0);
    							((Spinner) findViewById(R.id.voting_question_answer_spinner)).setSelection((Integer) question.answer);
    							// Type 1 questions do not resend the question after the answer
    							// changes; all other types do.
    							if (question.type != Question.TYPE_THUMBS_UP_DOWN)
    								(new SendQuestionAsyncTask()).executeOnExecutor(Executors.newCachedThreadPool(), new Integer[]{ mQuestionIndex });
    							updateWidget();
    							break;
    						}
    						novoDialog.dismiss();
    					}
    				});
    				novoDialog.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
    					public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
    						tmpAnswer.clear();
    						tmpAnswer.add(pos + 1);
    					}
    					
    					public void onNothingSelected(AdapterView<?> parent) {
    					}
    				});
    				novoDialog.show();
    				break;
    			}
    			
    			// Hiding the answer, or showing one already set, sends the same update as above.
    			if (question.type != Question.TYPE_THUMBS_UP_DOWN)
    				(new SendQuestionAsyncTask()).executeOnExecutor(Executors.newCachedThreadPool(), new Integer[]{ mQuestionIndex });
    			updateWidget();
    			break;
    		}
    		case R.id.voting_toolbar_save:
    			if (mQuestionList.size() > 0) {
					final int[] pt = new int[2];
					String[] items = new String[] { getResources().getString(R.string.save), getResources().getString(R.string.save_as) };
					
					final Dialog dialog = new Dialog(v.getContext(), R.style.Theme_Dialog);
					v.getLocationOnScreen(pt);
					
					dialog.setContentView(R.layout.common_list);
					ListView lv = (ListView) dialog.findViewById(R.id.list);
					lv.setAdapter(new ArrayAdapter<String>(v.getContext(), R.layout.voting_toolbar_list_item, items));
					// Measuring with unspecified sizes gives the height of the list, used below to
					// size the popup.
					lv.measure(0, 0);
					lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							switch (position) {
							case 0:
								saveFile(mFile.getAbsolutePath());
								break;
							case 1:
								final NovoDialog novoDialog = new NovoDialog(v.getContext());
								novoDialog.setDialog(getResources().getString(R.string.save_as), "", getResources().getString(R.string.confirm), getResources().getString(R.string.cancel), 0);
								novoDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
					    		novoDialog.setOnClickListener(new View.OnClickListener() {
					    			public void onClick(View v) {
					    				switch (v.getId()) {
					    				case R.id.dialog_yes:
					    					View rootNode = (ViewGroup) v.getParent();
					    					rootNode = (ViewGroup) rootNode.getParent();
					    					EditText editText = (EditText) rootNode.findViewById(R.id.dialog_edittext);
					    					String filename = editText.getText().toString();
					    					
					    					if (filename.length() != 0) {
				    							// Save-as always writes a .db file in the same
				    							// folder as the opened file; a name without that
				    							// extension gets it appended.
				    							if (!NovoConstant.getFileExtension(filename).equals("db"))
				    								filename += ".db";
				    							
						    					saveFile(mFile.getParent() + File.separator + filename);
					    					} else return;
					    					break;
					    				}
					    				novoDialog.dismiss();
					    			}
					    		});
					    		novoDialog.show();
								break;
							}
							dialog.dismiss();
						}
					});
					
					int width = (int) NovoConstant.dpToPixel(160);
					int height = lv.getMeasuredHeight() * items.length;
					
					WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
					wmlp.x = pt[0]; 
					// The popup is placed with its bottom edge on the top of the save button, so
					// it opens upward.
					wmlp.y = pt[1] - height;
					wmlp.width = width;
					wmlp.height = height;
					wmlp.gravity = Gravity.TOP | Gravity.LEFT;
					dialog.getWindow().setAttributes(wmlp);
					dialog.show();
    			}
				break;
    		case R.id.voting_toolbar_export:
    			// preparePdfAsyncCount is -2 when no export is in progress; any other value blocks
    			// a second export until it is reset.
    			if (mQuestionList.size() <= 0 || preparePdfAsyncCount != -2)
    				return;

				// -1 marks the export as started before the image task runs.
				preparePdfAsyncCount = -1;
				
				mProgressDialog = ProgressDialog.show(v.getContext(), null, getResources().getString(R.string.generating_pdf));
				
				(new GenerateImageAsyncTask()).execute(new Integer[] { mQuestionList.size() });
    			break;
    		case R.id.voting_toolbar_clear:
    			if (mAnswerList.size() <= 0)
    				break;
    			
				final NovoDialog novoDialog = new NovoDialog(VotingActivity.this);
				novoDialog.setDialog(getResources().getString(R.string.warning), getResources().getString(R.string.voting_history_will_be_deleted_are_you_sure_to_continue), getResources().getString(R.string.confirm), getResources().getString(R.string.cancel));
	    		novoDialog.setOnClickListener(new View.OnClickListener() {
	    			public void onClick(View v) {
	    				switch (v.getId()) {
	    				case R.id.dialog_yes:
	    	    			clearAnswer();
	    	    			mChanged = true;
	    	    			
	    	    			updateWidget();
							break;
	    				}
	    				novoDialog.dismiss();
	    			}
	    		});
	    		novoDialog.show();
				break;
			case R.id.voting_toolbar_open:
				isOpenPicture = true;
				
    			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
    			intent.setType("*/*");
    			intent.addCategory(Intent.CATEGORY_OPENABLE);

    			ResolveInfo ri = getPackageManager().resolveActivity(intent, 0);

    			// Dropbox as the default handler is replaced by the Samsung file picker
    			if (ri != null && ri.activityInfo.name.contains("Dropbox")) {
    				intent = new Intent("com.sec.android.app.myfiles.PICK_DATA");
    				intent.putExtra("CONTENT_TYPE", "*/*");
    				intent.addCategory(Intent.CATEGORY_DEFAULT);
    			}

    			try {
    				// Unsaved changes must be confirmed before another file is picked, since
    				// opening one replaces them.
    				if (mChanged) {
    					final Intent tmpIntent = intent;

    					final NovoDialog dialog = new NovoDialog(VotingActivity.this);

    					dialog.setDialog(getResources()
    							.getString(R.string.warning), getResources()
    							.getString(R.string.discard_your_changes),
    							getResources().getString(R.string.confirm),
    							getResources().getString(R.string.cancel));

    					dialog.setOnClickListener(new View.OnClickListener() {

    						public void onClick(View v) {
    							switch (v.getId()) {
    							case R.id.dialog_yes:
    								mChanged = false;

    								// Request code 1000 identifies the file pick when the result
    								// returns.
    								startActivityForResult(Intent.createChooser(tmpIntent,
    										v.getResources().getText(R.string.open)),
    										1000);
    								break;
    							}
    							dialog.dismiss();
    						}
    					});
    					dialog.show();
    					// Returning here skips the remote viewer update, like the other early
    					// returns in this listener.
    					return;
    				} else
    					startActivityForResult(Intent.createChooser(intent,
    							v.getResources().getText(R.string.open)),
    							1000);
    			} catch (ActivityNotFoundException ex) {
    				final NovoDialog dialog = new NovoDialog(VotingActivity.this);
    				dialog.setDialog(getResources().getString(R.string.error), "No suitable File Manager was found.", getResources().getString(R.string.confirm));
    				dialog.setOnClickListener(new View.OnClickListener() {
    					public void onClick(View v) {
    						dialog.dismiss();
    					}
    				});
    				dialog.show();
    			}
				break;
    		}
    		
    		// Every click that reaches the end of the switch refreshes the remote viewer.
    		updateRemoteViewer();
    	}
    };
	
	
	private View.OnClickListener onStudentClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The current question is fetched before the switch, even for the zoom buttons, so
			// mQuestionIndex must be a valid index here; an empty list throws
			// IndexOutOfBoundsException on any click.
			Question question = mQuestionList.get(mQuestionIndex);
			switch(v.getId()) {
			case R.id.voting_student_enlarge:
				// Text zoom grows in steps of 4, up to 200
				mTextZoom += 4;
				if(mTextZoom >= 200){
					mTextZoom = 200;
				}
            	WebSettings wb_setting = ((WebView) mStudentLayout.findViewById(R.id.voting_student_subject)).getSettings();
            	wb_setting.setTextZoom(mTextZoom);
				break;
			case R.id.voting_student_reduce:
				// Text zoom shrinks in steps of 4, down to 40
				mTextZoom -= 4;
				if(mTextZoom <= 40){
					mTextZoom = 40;
				}
            	WebSettings reduce_setting = ((WebView) mStudentLayout.findViewById(R.id.voting_student_subject)).getSettings();
            	reduce_setting.setTextZoom(mTextZoom);
				break;
			case R.id.voting_student_thumbs_up: // AYS
				question.answer = Answer.JASON_TYPE_THUMBS_UP;
				break;
			case R.id.voting_student_thumbs_down:
				question.answer = Answer.JASON_TYPE_THUMBS_DOWN;
				break;
			case R.id.voting_student_choice_answer1:
				// Question type 2 uses answer codes 1 and 2, other types 5 to 9
				if(question.type == Question.TYPE_TRUE_FALSE){
					question.answer = Answer.JASON_TYPE_TRUE;
				}else{
					question.answer = Answer.JASON_TYPE_A;
				}
				break;
			case R.id.voting_student_choice_answer2:
				if(question.type == Question.TYPE_TRUE_FALSE){
					question.answer = Answer.JASON_TYPE_FALSE;
				}else{
					question.answer = Answer.JASON_TYPE_B;
				}
				break;
			case R.id.voting_student_choice_answer3:
				question.answer = Answer.JASON_TYPE_C;
				break;
			case R.id.voting_student_choice_answer4:
				question.answer = Answer.JASON_TYPE_D;
				break;
			case R.id.voting_student_choice_answer5:
				question.answer = Answer.JASON_TYPE_E;
				break;
			case R.id.voting_student_submit:
				if(!NovoPresenterActivity.isConnected){
					final NovoDialog novoDialog = new NovoDialog(VotingActivity.this);
    		    	novoDialog.setDialog(getResources().getString(R.string.warning), getResources().getString(R.string.you_are_disconnected_please_re_connect_before_continuing_the_voting), getResources().getString(R.string.confirm));
    			    novoDialog.setOnClickListener(new View.OnClickListener() {
    			       @Override
    			       public void onClick(View v){
    			    	   novoDialog.dismiss();
    			       }
    			    });
    		    	novoDialog.show();
					// Returning here skips updateWidget, so the screen is left unchanged while
					// disconnected.
					return;
				}
				// A prior answer counts as given when mSubmitAns is a non-zero Integer or a
				// Bitmap; only then is the user asked to confirm a resubmission.
				if( (mSubmitAns.getClass().equals(Integer.class) && !(((Integer)mSubmitAns).intValue() == 0)) ||
					(mSubmitAns.getClass().equals(Bitmap.class) && mSubmitAns != null)) {
					final NovoDialog novoDialog = new NovoDialog(VotingActivity.this);
	    		    novoDialog.setDialog(getResources().getString(R.string.warning), getResources().getString(R.string.you_have_answered_this_question_are_you_sure_to_resubmit_your_answer), getResources().getString(R.string.confirm), getResources().getString(R.string.cancel));
				    novoDialog.setOnClickListener(new View.OnClickListener() {
				       @Override
				       public void onClick(View v){
				    	   switch(v.getId()){
				    	   	case R.id.dialog_yes:
				    	   		// The answer is sent only on the yes button; any other button just
				    	   		// dismisses the dialog.
				    	   		new SendAnswerAsyncTask().execute();
				    	   		break;
				    	   }
				    	   novoDialog.dismiss();
				       }
				    });
				    novoDialog.show();
				}else{
					new SendAnswerAsyncTask().execute();
				}
				break;
			case R.id.voting_student_picture_button:
            	// The flag is set before the picker starts, and the return skips updateWidget; the
            	// chosen image comes back under request code 1001.
            	isOpenPicture = true;
            	Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            	i.setType("image/*");
            	startActivityForResult(i, 1001);
				return;
			}
			updateWidget();
		}
	};
	
	final Runnable retain_play_pause_runnable = new Runnable()
	{ 
        public void run()
        {
        	// Clears the waiting flag first so further play/pause input is accepted again.
        	isWatingPlayPause = false;
        	titlebar_progress.setVisibility(View.GONE);
        	
        	// Both states lead to the same icon refresh.
        	if(NovoPresenterActivity.play_pause_state == Common.CMD.CM_VIEWER_PAUSE) {
        		showPlayPauseIcon();
        	} else if(NovoPresenterActivity.play_pause_state == Common.CMD.CM_VIEWER_RESUME) {

        		showPlayPauseIcon();
        	}
        }
	};
	
	final Runnable accept_role_runnable = new Runnable(){   
        public void run(){   
      	 	// The current count is shown before the decrement, so a run starting at 23 shows 23
      	 	// down to 0, about 24 one-second ticks, before the dialog closes.
      	 	count_down_second_text.setText(""+accept_role_count);
      	 	accept_role_count--;
      	 	System.out.println("accept_role_count:"+accept_role_count);
	      	if(accept_role_count>=0){
	      		acceptRoleHandler.postDelayed(accept_role_runnable, 1000) ;
	  		}else{
	      	 	accept_host_presenter_dialog.dismiss();
	      		// Restores the start value so the next countdown again begins at 23.
	      		accept_role_count=23;
	      	}
      	}   
   	};
   	
   	final Runnable change_play_pause_runnable = new Runnable(){ 
        public void run(){
        	titlebar_progress.setVisibility(View.GONE);
        	System.out.println("hide progress2");
        	// The projection is refreshed only when the state is 58; 57 and all other values only
        	// hide the progress bar.
        	if(NovoPresenterActivity.play_pause_state != Common.CMD.CM_VIEWER_PAUSE){
        		if(NovoPresenterActivity.play_pause_state == Common.CMD.CM_VIEWER_RESUME){
        			refreshProjection();
        		}
        	}
        }
	};
		
	protected int scan_finish_count = 0;

	private int mQIndex_S = 0;
	
	private View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
		
		@Override
		public boolean onLongClick(View v) {
			switch(v.getId()){
			case R.id.voting_buttons_summary:
				if(mQuestionList.size() > 0 && mMode != 2){

				}
				break;
			}
			return true;
		}
	};
	
	public Runnable second_connection_runnable =new Runnable(){   
      public void run(){   
    	  Log.e("VotingActivity", "second connect isConnected:"+NovoPresenterActivity.isConnected);
    	  // Retries only while still disconnected; the flag marks a reconnect in progress, and the
    	  // IP and PIN are filled in before click_connect uses them.
    	  if(!NovoPresenterActivity.isConnected){
    		  m_isRunningSecondConnection = true;
	      	  connected_fail_layout.setVisibility(View.GONE);
	      	  progress_layout.setVisibility(View.VISIBLE);
	      	  fillIpPin(ipInfo.wifi_ip, ipInfo.pin);
	      	  click_connect();
    	  }
      }   
   };

    Handler m_switch_mirror_size_handler = new Handler();
    Runnable m_switch_mirror_size_runnable = new Runnable() {
        @Override
        public void run() {
            Log.i("VotingActivity", "m_switch_mirror_size_runnable");
            switchMirrorSize();
        }
    };

    protected int close_version_count = 3;
    // counts down once a second, then disconnects
    final Runnable close_version_runnable = new Runnable() {
        @Override
        public void run() {
            // The first run already decrements, so with a start of 3 the disconnect happens after
            // four runs, about 3 s after the first post. The count is set back to 3 so a later
            // countdown starts over.
            close_version_count--;
            System.out.println("accept_role_count:" + accept_role_count);
            if (close_version_count >= 0) {
                closeVersionHandler.postDelayed(VotingActivity.this.close_version_runnable, 1000);
            } else {
                click_disconnect();
                close_version_count = 3;
            }
        }
    };

    final Runnable captureScreenRunnable = new Runnable() {
        @Override
        public void run() {
            System.out.println("mirror");
            if (NovoPresenterActivity.m_commTask != null)
                refreshProjection();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            // While locked, Back is consumed and nothing happens. Otherwise it acts like the
            // titlebar back button, and then the default handling still runs.
            if(NovoPresenterActivity.isLock)
                return false;
            else
                titlebar_back.performClick();
        }
        return super.onKeyDown(keyCode, event);
    }
 
    @Override
    public void onPause() {
        super.onPause();
        Log.e("VotingActivity", "NovoPresenterActivity onPause m_is_show_mirror_permission:"+m_is_show_mirror_permission);

        // Same guard as in onResume: the permission prompt pausing the activity must not count as
        // going to the background.
        if(!m_is_show_mirror_permission) {

            isOnPause = true;
            if(NovoPresenterActivity.m_commTask != null)
            {
            }

            hidePopupWindow();
            closeQRcode();

            if (NovoPresenterActivity.getTitlebarUserList() != null)
                NovoPresenterActivity.getTitlebarUserList().setOnUpdateRemoteViewerListener(null);//must set to null

            screen_on_time = System.currentTimeMillis();
        }
    }

    @Override
    public void onResume() {
        super.onResume();


        // While the mirror permission prompt is showing, this resume comes from the prompt
        // closing, not from the user coming back. All resume work is skipped, and the flag is
        // cleared one second later.
        if(m_is_show_mirror_permission)
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    m_is_show_mirror_permission = false;
                }
            }, 1000);
        else {
            // Message 1054 is posted on every normal resume, before the connection state is
            // checked.
            Message.obtain(m_msgHandler, 1054).sendToTarget();

            Log.i("VotingActivity", "onResume isReconnectSuccess:" + isReconnectSuccess);
            if (isReconnectSuccess && reconnection_dialog != null && reconnection_dialog.isShowing())
                reconnection_dialog.dismiss();

            NovoPresenterActivity.isInVotingScreen = true;

            // The comm task sends its events to this activity's handler again and is no longer
            // marked as user-disconnected.
            if (NovoPresenterActivity.m_commTask != null) {
                NovoPresenterActivity.m_commTask.setUserDisconnect(false);
                NovoPresenterActivity.m_commTask.setHandler(m_msgHandler);
            }

            // The last check time is stored in preferences, so the 24h interval carries over
            // across restarts. 0 means no check has run yet.
            m_update_time_memory = settings.getLong("update_time", 0L);
            long current_time = System.currentTimeMillis();
            Log.i("VotingActivity", "current_time - m_update_time_memory:" + (current_time - m_update_time_memory));

            //if first time, check
            if (m_update_time_memory == 0L) {
                // The timestamp is stored before the check runs, so a failed check still waits a
                // full day before the next try.
                settings.edit().putLong("update_time", current_time).commit();
                checkServerVersion();
                //do check
            } else if (current_time - m_update_time_memory > 24 * 3600 * 1000) { //24h check for update
                settings.edit().putLong("update_time", current_time).commit();
                //do check
                checkServerVersion();
            }

            // The reconnect dialog shows only if the app really went to the background (isOnPause)
            // and was not left for email, picture or another screen of the app. All these flags
            // are cleared right after, so each resume is judged on its own.
            if (!NovoPresenterActivity.isConnected && isOnPause && !isOpenPicture && !isOpenEmail && !isGotoAnothterActivity)
                showFistLaunchReconnectDialog();

            updateTitlebarPresentationIcon();
            isOnPause = false;
            isOpenPicture = false;
            isOpenEmail = false;
            isGotoAnothterActivity = false;
        }
    }

    public void updateTitlebarPresentationIcon() {
        if (NovoPresenterActivity.isConnected) {
            Log.i("VotingActivity", "updateTitlebarPresentationIcon NovoPresenterActivity.play_pause_state:" + NovoPresenterActivity.play_pause_state);

            // When connected, only the presenter role gets the play or pause controls. Others only
            // have the state icon and separator hidden.
            if(NovoConstant.isPresenter())
                showPlayPauseIcon();
            else{
                titlebar_play_pause_state.setVisibility(View.INVISIBLE);
                titlebar_play_pause_seperator.setVisibility(View.GONE);
            }


        }else
            titlebar_play_pause.setVisibility(View.INVISIBLE);
    }

    protected void showPlayPauseIcon()
    {
        titlebar_play_pause.setVisibility(View.VISIBLE);
        titlebar_play_pause_state.setVisibility(View.VISIBLE);
        titlebar_play_pause_seperator.setVisibility(View.VISIBLE);

        // Before RVA version 2.2, the state icon and separator set visible just above are hidden
        // again.
        if (CommTask.double_rva_version >= 2.2) {
            titlebar_play_pause_state.setVisibility(View.VISIBLE);;
            titlebar_play_pause_seperator.setVisibility(View.VISIBLE);
        } else {
            titlebar_play_pause_state.setVisibility(View.INVISIBLE);
            titlebar_play_pause_seperator.setVisibility(View.GONE);
        }
    }

    private void checkServerVersion() {

        {
            NovoPresenterActivity.m_count_check_server_version++;
            new Thread() {
                public void run() {
                    try {
                        InputStream is;
                        URL url;
                        // The shared counter picks the endpoint: 1 uses the host name, 2 uses the
                        // IP address from the "update_server_ip" setting (127.0.0.1 unless set),
                        // and any other value resets it to 0 and skips the check. Both onResume
                        // and the IOException retry increment it before the thread starts.
                        if (NovoPresenterActivity.m_count_check_server_version == 1) {
                            Log.i("VotingActivity", "########################checkServerVersion with url");
                            url = new URL("https://downloads.vendor.example/api/application/newVersion/2");
                        }else if (NovoPresenterActivity.m_count_check_server_version == 2) {
                            Log.i("VotingActivity", "########################checkServerVersion with ip");
                            url = new URL("https://" + settings.getString("update_server_ip", "127.0.0.1") + "/api/application/newVersion/2");
                        }else{
                            Log.i("VotingActivity", "########################checkServerVersion m_count_check_server_version reset");
                            NovoPresenterActivity.m_count_check_server_version = 0;
                            return;
                        }

                        HttpsURLConnection httpsConn = (HttpsURLConnection) url.openConnection();
                        httpsConn.setRequestMethod("GET");

                        int responseCode = httpsConn.getResponseCode();
                        Log.i("VotingActivity", "########################responseCode:" + responseCode);
                        if (responseCode == HttpsURLConnection.HTTP_OK) {
                            // A successful response resets the counter, so the next daily check
                            // starts again with the host name URL.
                            NovoPresenterActivity.m_count_check_server_version = 0;
                            is = httpsConn.getInputStream();
                            BufferedReader reader = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
                            StringBuilder total = new StringBuilder();
                            for (String line; (line = reader.readLine()) != null; ) {
                                total.append(line);
                            }

                            if (reader != null) {
                                reader.close();
                            }
                            String result = total.toString();
                            if (result != null && result.length() > 0) {
                                Log.i("VotingActivity", "server version:" + result);
                                String new_version_available_string = getResources().getString(R.string.new_version_available, result);


                                // The version code is the text after the last '.', e.g. "1.4.57"
                                // gives 57. A body with no digits there throws
                                // NumberFormatException, which the generic catch below only logs.
                                int serverVersionCode = Integer.parseInt(result.substring(result.lastIndexOf(".") + 1));
                                Log.i("VotingActivity", "serverVersionCode:" + serverVersionCode);

                                try {
                                    int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                                    Log.i("VotingActivity", "versionCode:" + versionCode);
                                    // Notify the UI only when the server build is newer. The
                                    // message goes through m_msgHandler with what 1024 because
                                    // this code runs on a background thread.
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
                        Log.i("VotingActivity", "checkServerVersion internet can NOT work 2");
                        // Retry once after a network failure, with the counter now 2, so the IP
                        // URL is tried. A second failure leaves the counter at 2, and the next
                        // call bumps it to 3, which only resets it.
                        if (NovoPresenterActivity.m_count_check_server_version < 2)
                            checkServerVersion();

                        e.printStackTrace();
                    } catch (Exception e) {
                        Log.i("VotingActivity", "checkServerVersion internet can NOT work 3");
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		myIpDB = new IpDB(this);
		myIpCursor = myIpDB.select();

		setContentView(R.layout.voting_main);
		connectHandler = new Handler();

		// The screen is kept on only if already connected when the activity is created. Connecting
		// later does not add the flag here.
		if (NovoPresenterActivity.isConnected)
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		model = Build.MODEL;

		// Get the screen size
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		this.screenHeight = metrics.heightPixels;
		this.screenWidth = metrics.widthPixels;
		fullScreenHeight = metrics.heightPixels;
		// Reconstructs dpi from the density scale. For example, density 1.5 gives 240 and density
		// 2.0 gives 320.
		this.densityDpi = (int)(metrics.density * 160f);
		contentHeight = metrics.heightPixels - 40;
		// Displays 1920 or 2560 wide, or 1080 high, reserve 80 px instead of 40. For example, a
		// 1080 px height gives a content height of 1000.
		if (screenWidth == 1920 || screenWidth == 2560 || fullScreenHeight == 1080 ) {
			this.contentHeight = metrics.heightPixels - 80;
		}

		NovoPresenterActivity.bChangeWifi = false;
		detectWifi();

		IntentFilter screenIntentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		screenIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		screenReceiver = new ScreenReceiver();
		registerReceiver(screenReceiver, screenIntentFilter);

		// initialize uploading file size limitation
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
		initHandler();

		lockScreenLayout = new FrameLayout(this);
		FrameLayout.LayoutParams lock_params = new FrameLayout.LayoutParams(screenWidth, screenHeight, Gravity.CENTER);
		lockScreenLayout.setLayoutParams(lock_params);
		lockScreenLayout.setBackgroundResource(R.color.transparent_black);

		func_lock = new ImageView(this);
		// An alpha of 128 out of 255 draws the lock icon at about half opacity.
		func_lock.setAlpha(128);
		func_lock.setImageDrawable(getResources().getDrawable(R.drawable.func_lock));
		func_lock.setScaleType(ImageView.ScaleType.CENTER);

		lockScreenLayout.addView(func_lock, lock_params);
		// The lock overlay is built hidden and is not attached to the layout here.
		lockScreenLayout.setVisibility(View.GONE);
		// The empty listener consumes taps on the lock overlay, so views underneath cannot be
		// clicked while it is shown.
		lockScreenLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});

		NovoPresenterActivity.isShowDeviceList = false;

		initUI();

		// The message handler, the IP list and the connection check are wired up only when a
		// CommTask already exists.
		if (NovoPresenterActivity.m_commTask != null) {
			NovoPresenterActivity.m_commTask.setHandler(m_msgHandler);
			getListOfIPAddress();
			checkConnection();
		}

		// The counter is reset to the same -2 it starts with, for each new instance of the
		// activity.
		preparePdfAsyncCount = -2;
		this.voting_main = (RelativeLayout) findViewById(R.id.voting_main);
		ViewGroup.LayoutParams voting_main_params = voting_main.getLayoutParams();
		voting_main_params.width = screenWidth;
		voting_main_params.height = contentHeight;
		voting_main.setLayoutParams(voting_main_params);

		mQuestionLayout = (ViewGroup)findViewById(R.id.voting_question);
		mStatisticLayout = (ViewGroup)findViewById(R.id.voting_statistic);
		mOpenEndedLayout = (ViewGroup)findViewById(R.id.voting_open_ended);
		mSummayLayout = (ViewGroup)findViewById(R.id.voting_summary);
		mStudentLayout = (ViewGroup)findViewById(R.id.voting_student);
		mExportStatisticLayout = (ViewGroup)findViewById(R.id.voting_export_statistic);
		mExportOpenEndedLayout = (ViewGroup)findViewById(R.id.voting_export_open_ended);
		mExportSummaryLayout = (ViewGroup)findViewById(R.id.voting_export_summary);
		// Index 0 is the statistic layout and index 1 is the open-ended layout. The loop below
		// relies on both containing a voting_buttons group.
		mBtnParents[0] = mStatisticLayout;
		mBtnParents[1] = mOpenEndedLayout;
		
		// The toolbar takes a quarter of the system screen width, and each button takes a quarter
		// of that. With a 1920 px width this gives a 480 px bar, 120 px buttons and a 115.2 px
		// height, which is truncated to 115.
		final float nTbBtnBarWidth		= Resources.getSystem().getDisplayMetrics().widthPixels / 4.0f;
		final float nTbBtnWidth			= nTbBtnBarWidth / 4.0f;
		final float nTbBtnHeight		= nTbBtnWidth * 0.96f;
		View nameLayout 				= findViewById(R.id.voting_name);
		View viewButtonSummary 		    = findViewById(R.id.voting_buttons_summary);
		View toolbarOpen 				= findViewById(R.id.voting_toolbar_open);
		View toolbarSave 				= findViewById(R.id.voting_toolbar_save);
		View toolbarClear 				= findViewById(R.id.voting_toolbar_clear);
		View toolbarExport 				= findViewById(R.id.voting_toolbar_export);
		
		ViewGroup.LayoutParams nameLayoutParams = nameLayout.getLayoutParams();
		// The name column is a quarter of the system screen width, using integer division. For
		// example, 1920 gives 480.
		nameLayoutParams.width = Resources.getSystem().getDisplayMetrics().widthPixels / 4;
		nameLayout.setLayoutParams(nameLayoutParams);
		
		viewButtonSummary.setVisibility(View.GONE);
		viewButtonSummary.setOnClickListener(onTeacherClickListener);
		viewButtonSummary.setOnLongClickListener(onLongClickListener);

		ViewGroup.LayoutParams toolbarOpenParams = toolbarOpen.getLayoutParams();
		// The width is rounded up, so a fractional button width such as 120.25 becomes 121 rather
		// than being cut short.
		toolbarOpenParams.width = (int) Math.ceil(nTbBtnWidth);
		toolbarOpen.setLayoutParams(toolbarOpenParams);
		toolbarOpen.setOnClickListener(onTeacherClickListener);

		ViewGroup.LayoutParams toolbarSaveParams = toolbarSave.getLayoutParams();
		toolbarSaveParams.width = (int) Math.ceil(nTbBtnWidth);
		toolbarSave.setLayoutParams(toolbarSaveParams);
		toolbarSave.setOnClickListener(onTeacherClickListener);
		// Save, Clear and Export start disabled until the toolbar state is updated.
		toolbarSave.setEnabled(false);

		ViewGroup.LayoutParams toolbarClearParams = toolbarClear.getLayoutParams();
		toolbarClearParams.width = (int) Math.ceil(nTbBtnWidth);
		toolbarClear.setLayoutParams(toolbarClearParams);
		toolbarClear.setOnClickListener(onTeacherClickListener);
		toolbarClear.setEnabled(false);

		ViewGroup.LayoutParams toolbarExportParams = toolbarExport.getLayoutParams();
		toolbarExportParams.width = (int) Math.ceil(nTbBtnWidth);
		toolbarExport.setLayoutParams(toolbarExportParams);
		toolbarExport.setOnClickListener(onTeacherClickListener);
		toolbarExport.setEnabled(false);

		ViewGroup.LayoutParams toolbarParams = findViewById(R.id.voting_toolbar).getLayoutParams();
		toolbarParams.height = (int) nTbBtnHeight;
		findViewById(R.id.voting_toolbar).setLayoutParams(toolbarParams);

		WebView questionWebView = (WebView)mQuestionLayout.findViewById(R.id.voting_question_subject);
		// 0xffffff has a zero alpha byte, so the WebView background is fully transparent rather
		// than white.
		questionWebView.setBackgroundColor(0xffffff);
		questionWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				updateRemoteViewer();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true keeps every link click inside this page from navigating anywhere.
				return true;
			}
		});
		questionWebView.getSettings().setJavaScriptEnabled(true);
		((ExScrollView)mQuestionLayout.findViewById(R.id.voting_question_scroll)).setMaxHeight(
				Resources.getSystem().getDisplayMetrics().heightPixels - NovoConstant.TITLEBAR_HEIGHT - (int)NovoConstant.dpToPixel(179f));
		((ExScrollView)mQuestionLayout.findViewById(R.id.voting_question_scroll)).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
						updateRemoteViewer();
						v.performClick();
						break;
				}
				// Returning false lets the scroll view keep handling the touch, so scrolling still
				// works. The remote viewer is refreshed once the finger lifts.
				return false;
			}
		});
		((ExScrollView)mStudentLayout.findViewById(R.id.voting_student_scroll)).setMaxHeight(
				Resources.getSystem().getDisplayMetrics().heightPixels - NovoConstant.TITLEBAR_HEIGHT - (int)NovoConstant.dpToPixel(171f));
		((ExScrollView)mStudentLayout.findViewById(R.id.voting_student_scroll)).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
						updateRemoteViewer();
						v.performClick();
						break;
				}
				return false;
			}
		});

		mQuestionLayout.findViewById(R.id.voting_buttons_start).setOnClickListener(onTeacherClickListener);
		mQuestionLayout.findViewById(R.id.voting_buttons_view_status).setOnClickListener(onTeacherClickListener);
		for (int i = 0; i < mBtnParents.length; i++) {
			ViewGroup buttons = (ViewGroup)mBtnParents[i].findViewById(R.id.voting_buttons);
			buttons.findViewById(R.id.voting_buttons_question).setOnClickListener(onTeacherClickListener);
			buttons.findViewById(R.id.voting_buttons_details).setOnClickListener(onTeacherClickListener);
			buttons.findViewById(R.id.voting_buttons_start).setOnClickListener(onTeacherClickListener);
		}

		((Spinner)findViewById(R.id.voting_question_type_spinner)).setOnItemSelectedListener(onQuestionTypeSelectedListener);
		((Spinner)findViewById(R.id.voting_question_answer_spinner)).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				// Spinner callbacks are ignored when the list is empty or the current question has
				// no answer yet. This also covers the initial callback a Spinner fires on setup.
				if (mQuestionList.size() > 0 && mQuestionList.get(mQuestionIndex).answer != null) {
					Log.i("VotingActivity", "[onItemSelected] mQuestionIndex = " + mQuestionIndex + ", answer = " + mQuestionList.get(mQuestionIndex).answer + ", pos = " + pos);
					// pos is boxed to an Integer for the comparison, so a change is detected by
					// value. Reselecting the same answer leaves mChanged untouched.
					if (!mQuestionList.get(mQuestionIndex).answer.equals(pos)) {
						mChanged = true;
					}
					mQuestionList.get(mQuestionIndex).answer = pos;
					updateRemoteViewer();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		mQuestionAdapter = new QuestionAdapter();
		mQuestionListView = (ListView)findViewById(R.id.voting_question_list);
		mQuestionListView.setAdapter(mQuestionAdapter);
		mQuestionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Question-list clicks are ignored while the question subject view is hidden.
				if (mQuestionLayout.findViewById(R.id.voting_question_subject).getVisibility() == View.VISIBLE) {
					// Mode 3 drops back to mode 2 before the new question is selected.
					if (mMode == 3) {
						setMode(2);
					}
					setQuestion(position);
					(findViewById(R.id.voting_buttons_summary)).setSelected(false);
					mQuestionAdapter.notifyDataSetChanged();
				}
			}
		});

		mChoiceAdapter = new ChoiceAdapter();
		mChoiceViewGroup = (LinearLayout)mStatisticLayout.findViewById(R.id.voting_statistic_viewgroup);
		// Seven list views share one adapter, and each is tagged with its column index from 0 to
		// 6.
		for (int i = 0; i < 7; i++) {
			ListView listView = new ListView(this);
			listView.setTag(Integer.valueOf(i));
			listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
			listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
			listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			listView.setAdapter(mChoiceAdapter);
			mChoiceViewGroup.addView(listView);
		}

		WebView statusWebView = (WebView)mStatisticLayout.findViewById(R.id.voting_statistic_status_image);
		statusWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		statusWebView.setBackgroundColor(0xffffff);
		statusWebView.loadUrl("file:///android_asset/voting_statistic_status.gif");

		mOpenEndedAdapter = new OpenEndedAdapter();
		mOpenEndedGridView = (GridView)mOpenEndedLayout.findViewById(R.id.voting_open_ended_grid);
		mOpenEndedGridView.setAdapter(mOpenEndedAdapter);
		mOpenEndedGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ArrayList<Object> answer = mOpenEndedAdapter.getItem(position);
				// The image for a question sits one position past the question index in the answer
				// list.
				Bitmap image = (Bitmap)answer.get(((OpenEndedAdapter)parent.getAdapter()).getQuestionIndex() + 1);
				// The preview opens only in detail mode and only when that answer has an image.
				if (mShowDetail && image != null) {
					NovoDialog dialog = new NovoDialog(VotingActivity.this, R.layout.dialog_preview);
					((ImageView)dialog.findViewById(R.id.dialog_image)).setImageBitmap(image);
					dialog.setCanceledOnTouchOutside(true);
					// The dialog uses integer arithmetic for three quarters of the screen. For
					// example, 1920 × 1080 gives 1440 × 810.
					dialog.getWindow().setLayout(Resources.getSystem().getDisplayMetrics().widthPixels / 4 * 3,
							Resources.getSystem().getDisplayMetrics().heightPixels / 4 * 3);
					dialog.show();
				}
			}
		});

		WebView openEndedStatusWebView = (WebView)mOpenEndedLayout.findViewById(R.id.voting_open_ended_status_image);
		openEndedStatusWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		openEndedStatusWebView.setBackgroundColor(0xffffff);
		openEndedStatusWebView.loadUrl("file:///android_asset/voting_statistic_status.gif");

		mSummaryGridView = (GridView)mSummayLayout.findViewById(R.id.voting_summary_grid);
		mSummaryGridView.setAdapter(new SummaryAdapter());

		// The export views get their own adapters, so they hold their data apart from the
		// on-screen ones.
		mExportChoiceAdapter = new ChoiceAdapter();
		mExportChoiceViewGroup = (LinearLayout)mExportStatisticLayout.findViewById(R.id.voting_statistic_viewgroup);
		for (int i = 0; i < 7; i++) {
			ListView listView = new ListView(this);
			listView.setTag(Integer.valueOf(i));
			listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
			listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
			listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			listView.setAdapter(mExportChoiceAdapter);
			mExportChoiceViewGroup.addView(listView);
		}

		mExportOpenEndedAdapter = new OpenEndedAdapter();
		mExportOpenEndedGridView = (GridView)mExportOpenEndedLayout.findViewById(R.id.voting_open_ended_grid);
		mExportOpenEndedGridView.setAdapter(mExportOpenEndedAdapter);

		mExportSummaryGridView = (GridView)mExportSummaryLayout.findViewById(R.id.voting_summary_grid);
		mExportSummaryGridView.setAdapter(new SummaryAdapter());

		mStatisticLayout.findViewById(R.id.voting_statistic_answer_toggle).setOnClickListener(onTeacherClickListener);
		mStatisticLayout.findViewById(R.id.voting_statistic_answer_cover).setVisibility(View.VISIBLE);

		mStudentLayout.findViewById(R.id.voting_student_enlarge).setOnClickListener(onStudentClickListener);
		mStudentLayout.findViewById(R.id.voting_student_reduce).setOnClickListener(onStudentClickListener);
		mStudentLayout.findViewById(R.id.voting_student_thumbs_down).setOnClickListener(onStudentClickListener);
		mStudentLayout.findViewById(R.id.voting_student_thumbs_up).setOnClickListener(onStudentClickListener);
		mStudentLayout.findViewById(R.id.voting_student_choice_answer1).setOnClickListener(onStudentClickListener);
		mStudentLayout.findViewById(R.id.voting_student_choice_answer2).setOnClickListener(onStudentClickListener);
		mStudentLayout.findViewById(R.id.voting_student_choice_answer3).setOnClickListener(onStudentClickListener);
		mStudentLayout.findViewById(R.id.voting_student_choice_answer4).setOnClickListener(onStudentClickListener);
		mStudentLayout.findViewById(R.id.voting_student_choice_answer5).setOnClickListener(onStudentClickListener);
		mStudentLayout.findViewById(R.id.voting_student_picture_button).setOnClickListener(onStudentClickListener);
		mStudentLayout.findViewById(R.id.voting_student_submit).setOnClickListener(onStudentClickListener);

		WebView studentWebView = (WebView)mStudentLayout.findViewById(R.id.voting_student_subject);
		studentWebView.setBackgroundColor(0xffffff);
		studentWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				updateRemoteViewer();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return true;
			}
		});
		studentWebView.getSettings().setJavaScriptEnabled(true);
		// root_layout is dereferenced here, so it must already be assigned by the earlier setup
		// calls in onCreate. Otherwise this line throws.
		mRemoteViewerUpdater = new RemoteViewerUpdater(root_layout.getContext(), root_layout, mSessionInfoDialog);
		mRemoteViewerUpdater.setCallback(new RemoteViewerUpdater.Callback() {
			@Override
			public void run() {
				boolean isModerator = checkIfIsHost();
				// React only when the connection state or the moderator role has changed since the
				// last run; otherwise the callback does nothing.
				if (mConnection != NovoPresenterActivity.isConnected || mIsModerator != isModerator) {
					// Modes above 3 are left alone here. In mode 4, which is chosen below for a
					// connected non-host, the start buttons and the question state are not
					// touched.
					if (mMode <= 3) {
						mConnection = NovoPresenterActivity.isConnected;
						mIsModerator = isModerator;
						// Start is enabled only when connected, acting as moderator, and
						// CommTask.getModel() is in the range 0 to 3.
						boolean status = mConnection && mIsModerator && CommTask.getModel() >= 0 && CommTask.getModel() <= 3;
						mQuestionLayout.findViewById(R.id.voting_buttons_start).setEnabled(status);
						mStatisticLayout.findViewById(R.id.voting_buttons_start).setEnabled(status);
						mOpenEndedLayout.findViewById(R.id.voting_buttons_start).setEnabled(status);
						// On disconnect, every question loses its status, no question counts as
						// current (-1), and the stored questionData is cleared. A recreated
						// activity then has nothing to resend.
						if (!mConnection) {
							for (Question question : mQuestionList) {
								question.status = false;
							}
							mStatusIndex = -1;
							questionData = null;
							mQuestionAdapter.notifyDataSetChanged();
							updateWidget();
						}
						updateToolbar();
					}
				}
			}
		});
		mRemoteViewerUpdater.start();
		// A connected device that is not the host opens in mode 4. Any other case, including a
		// host or a disconnected device, opens in mode 0.
		int mode = !checkIfIsHost() && NovoPresenterActivity.isConnected ? 4 : 0;
		setMode(mode);

		// Stored question data from an earlier session is sent again through the handler with what
		// 108, arg1 3 and arg2 0. This only happens if it was not cleared by a disconnect.
		if (questionData != null) {
			Message toViewerMsg = new Message();
			toViewerMsg.what = 108;
			toViewerMsg.arg1 = 3;
			toViewerMsg.arg2 = 0;
			toViewerMsg.obj = questionData;
			m_msgHandler.sendMessage(toViewerMsg);
		}

		// Message 1054 is posted last, after all views, adapters and the mode are set up.
		Message.obtain(m_msgHandler, 1054).sendToTarget(); 
	}
	
	private void initCopyGroupDialog() {
		m_copy_group_dialog = new Dialog(this, R.style.share_note_style);
		m_copy_group_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		m_copy_group_dialog.setContentView(R.layout.copy_group_dialog);
		Button copy_group_ok = (Button) m_copy_group_dialog
				.findViewById(R.id.copy_group_ok);				
		
		copy_group_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				m_copy_group_dialog.dismiss();
				
			}

		});

	}

	/**
	 * initCopyGroupDialog must have run first, or m_copy_group_dialog is null here.
	 */
	public void showCopyGroupDialog() {
		m_copy_group_dialog.show();

	}

	/**
	 * Builds the pause/stop popup menu. titlebar_play_pause, titlebar_play_pause_state,
	 * titlebar_progress and changePlayPauseHandler are used by its listeners and must be set
	 * before the menu is shown or dismissed.
	 */
	public void initPauseResumeStopMenu() {
		View menu_pause_stop_layout = getLayoutInflater().inflate(R.layout.menu_pause_stop_layout, null);
		
		stop_layout = (LinearLayout) menu_pause_stop_layout.findViewById(R.id.stop_layout);

		pause_resume_stop_window = new PopupWindow(menu_pause_stop_layout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Outside touch and focus together let a tap anywhere else, or the back key, close the
		// menu.
		pause_resume_stop_window.setOutsideTouchable(true);
		pause_resume_stop_window.setFocusable(true);
		// A PopupWindow needs a background drawable to handle outside touches and dismiss itself.
		// ColorDrawable(0) is fully transparent, so nothing shows behind the menu.
		pause_resume_stop_window.setBackgroundDrawable(new ColorDrawable(0));
		pause_resume_stop_window.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				// Removing the background undoes the pressed look of the title bar button each
				// time the menu closes, by any route.
				titlebar_play_pause.setBackgroundDrawable(null);
			}
		});

		stop_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing first also runs the onDismiss listener, which clears the title bar
				// play/pause background before the stop command is sent.
				pause_resume_stop_window.dismiss();
				
				// The user ID comes from the shared m_commTask on NovoPresenterActivity, so that
				// task must already exist when the stop item is tapped.
				int myId = NovoPresenterActivity.m_commTask.getMyUserID();
				NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.STOP_PRESENTATION, myId);
				// The state icon is hidden and the progress bar shown until
				// retain_play_pause_runnable or a later update changes them again.
				titlebar_play_pause_state.setVisibility(View.INVISIBLE);
				titlebar_progress.setVisibility(View.VISIBLE);
				// The shared play_pause_state is set here, before any reply arrives, so other
				// screens see the new state at once.
				NovoPresenterActivity.play_pause_state = Common.CMD.CM_VIEWER_STOPPED;
				// retain_play_pause_runnable runs 5000 ms later on changePlayPauseHandler. Both
				// must be set before this menu is used.
				changePlayPauseHandler.postDelayed(retain_play_pause_runnable, 5000);
			}
		});

	}
	
	private void initReachMaxUserDialog() {
		reach_max_user_dialog = new Dialog(this, R.style.share_note_style);
		reach_max_user_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		reach_max_user_dialog.setContentView(R.layout.reach_max_user_dialog);
		
		// m_max_user_content_text is kept so the message can be filled in before the dialog is
		// shown.
		m_max_user_content_text = (TextView) reach_max_user_dialog
                .findViewById(R.id.max_user_content);

		Button close_reach_max_user_dialog = (Button) reach_max_user_dialog
				.findViewById(R.id.close_reach_max_user_dialog);
				
		close_reach_max_user_dialog.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				reach_max_user_dialog.dismiss();
			}
		});
	}
	
	private void initNewVersionOnServerDialog() {
		new_version_on_server_dialog = new Dialog(this, R.style.share_note_style);
		new_version_on_server_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		new_version_on_server_dialog.setContentView(R.layout.new_version_on_server_dialog);
		
		m_checkBox_never_remind_software_update=(CheckBox) new_version_on_server_dialog.findViewById(R.id.checkBox_remind);
		// The choice is saved on every toggle, so it is kept even when the dialog is closed with
		// the close button instead of the store button.
		m_checkBox_never_remind_software_update.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Log.i("VotingActivity", "remind update isChecked:" + isChecked);
				saveCheckedUpgrade(isChecked);
			}
		});
		
		// new_version_available_text is kept so the version text can be set before the dialog is
		// shown.
		new_version_available_text = (TextView) new_version_on_server_dialog
                .findViewById(R.id.new_version_available_text);

		Button goto_store = (Button) new_version_on_server_dialog
				.findViewById(R.id.goto_store);
		Button close_new_version_on_server = (Button) new_version_on_server_dialog
				.findViewById(R.id.close_new_version_on_server);
		close_new_version_on_server.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new_version_on_server_dialog.dismiss();
				
			}
		});
		
		goto_store.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes before the store opens, so it is not left behind when the user
				// returns.
				new_version_on_server_dialog.dismiss();
				final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
			    try {
			        // The market scheme opens the installed store app. If no app handles it,
			        // ActivityNotFoundException is thrown and the web page for the same package is
			        // opened instead.
			        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
			    } catch (ActivityNotFoundException anfe) {
			        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
			    }
			}
		});
	}
	
	/**
	 * Stores the "never remind" flag under "isNeverRemind" in the "CONNECTED_INFO" preferences.
	 * Mode 0 is MODE_PRIVATE. commit() writes synchronously on the calling thread.
	 */
	public void saveCheckedUpgrade(boolean isChecked) {
		//save software is not remind upgrade
	    SharedPreferences settings = getSharedPreferences("CONNECTED_INFO", 0);
		SharedPreferences.Editor PE = settings.edit();
		PE.putBoolean("isNeverRemind", isChecked);
		PE.commit();
		Log.i("VotingActivity", "saveCheckedUpgrade isChecked:" + isChecked);
	}

	private void initUrlNotification() {
		View url_notification_layout = getLayoutInflater().inflate(R.layout.url_notification_layout, null);
		receive_url_text = (TextView) url_notification_layout.findViewById(R.id.receive_url_text);
		receive_url_notification_text = (TextView) url_notification_layout.findViewById(R.id.receive_url_notification_text);
		// The last constructor argument makes the popup focusable, so it takes key events such as
		// back while shown.
		url_notification = new PopupWindow(url_notification_layout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		// Outside touches do not dismiss this popup. It has to be closed by code or by back.
		url_notification.setOutsideTouchable(false);
		// A background is set so the focusable popup can handle the back key and dismiss itself.
		url_notification.setBackgroundDrawable(new BitmapDrawable(null, ""));
	}

	private void initReceivedUrlDialog() {
		received_url_dialog = new Dialog(this, R.style.share_note_style);
		received_url_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		received_url_dialog.setContentView(R.layout.received_url_dialog);

		// Both text views are kept so the sender and the URL can be filled in before the dialog is
		// shown.
		receive_url_from = (TextView) received_url_dialog
                .findViewById(R.id.receive_url_from);
		receive_url_dialog_text = (TextView) received_url_dialog
                .findViewById(R.id.receive_url_dialog_text);
		
		Button open_received_url = (Button) received_url_dialog
				.findViewById(R.id.open_received_url);
		Button close_received_url = (Button) received_url_dialog
				.findViewById(R.id.close_received_url);
		close_received_url.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				received_url_dialog.dismiss();				
			}
		});
		
		open_received_url.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				received_url_dialog.dismiss();
				// mUrl is read when the button is clicked, not when the dialog is built, so it
				// must be set before the dialog is shown.
				openBrowser(mUrl);	
			}
		});
		
		receive_url_dialog_text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the URL text does exactly what the open button does: dismiss the dialog,
				// then open mUrl.
				open_received_url.performClick();	
			}
		});
	}
	
	/**
	 * The parameter hides the mUrl field. The passed value is what goes into the "input_url" extra
	 * for InternetActivity.
	 */
	protected void openBrowser(String mUrl) {
		 final Intent intent = new Intent();
		 intent.putExtra("input_url", mUrl);
		 intent.setClass(this,InternetActivity.class);
		 startActivity(intent);
	}
	
	/**
	 * select() is called once here, right after the database object is created.
	 */
	private void initUrlDb() {
		urlDb = new UrlDB(this);
		urlDb.select();
	}

	private void initDuplicateLoginNameDialog() {
		duplicate_login_name_dialog = new Dialog(this, R.style.share_note_style);
		duplicate_login_name_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		duplicate_login_name_dialog.setContentView(R.layout.duplicate_login_name_dialog);
		Button close_duplicate_login_name = (Button) duplicate_login_name_dialog
				.findViewById(R.id.close_duplicate_login_name);
				
		close_duplicate_login_name.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				duplicate_login_name_dialog.dismiss();
			}
		});
	}
	
	private void initDuplicateNameInGroupDialog() {
		duplicate_name_in_group_dialog = new Dialog(this, R.style.share_note_style);
		duplicate_name_in_group_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		duplicate_name_in_group_dialog.setContentView(R.layout.duplicate_name_in_group_dialog);
		Button close_duplicate_in_group = (Button) duplicate_name_in_group_dialog
				.findViewById(R.id.close_duplicate_in_group);
				
		close_duplicate_in_group.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				duplicate_name_in_group_dialog.dismiss();
			}
		});
	}
	
	private void initNotAllowDeselectroupInFileTransfer() {
		not_allow_deselect_a_group_in_file_transfer_dialog = new Dialog(this, R.style.share_note_style);
		not_allow_deselect_a_group_in_file_transfer_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		not_allow_deselect_a_group_in_file_transfer_dialog.setContentView(R.layout.not_allow_deselect_a_group_in_file_transfer_dialog);
		Button ok_not_allow_deselect_a_group_in_file_transfer = (Button) not_allow_deselect_a_group_in_file_transfer_dialog
				.findViewById(R.id.ok_not_allow_deselect_a_group_in_file_transfer);
				
		ok_not_allow_deselect_a_group_in_file_transfer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				not_allow_deselect_a_group_in_file_transfer_dialog.dismiss();
			}
		});
	}
	
	private void initNotAllowSelectAnotherGroupInFileTransfer() {
		not_allow_select_another_group_in_file_transfer_dialog = new Dialog(this, R.style.share_note_style);
		not_allow_select_another_group_in_file_transfer_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		not_allow_select_another_group_in_file_transfer_dialog.setContentView(R.layout.not_allow_select_another_group_in_file_transfer_dialog);
		Button ok_not_allow_select_another_group_in_file_transfer = (Button) not_allow_select_another_group_in_file_transfer_dialog
				.findViewById(R.id.ok_not_allow_select_another_group_in_file_transfer);
				
		ok_not_allow_select_another_group_in_file_transfer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				not_allow_select_another_group_in_file_transfer_dialog.dismiss();
			}
		});
	}
	
	private void initNotAllowLoadGroupInFileTransfer() {
		not_allow_load_a_group_in_file_transfer_dialog = new Dialog(this, R.style.share_note_style);
		not_allow_load_a_group_in_file_transfer_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		not_allow_load_a_group_in_file_transfer_dialog.setContentView(R.layout.not_allow_load_a_group_in_file_transfer_dialog);
		Button ok_not_allow_load_a_group_in_file_transfer = (Button) not_allow_load_a_group_in_file_transfer_dialog
				.findViewById(R.id.ok_not_allow_load_a_group_in_file_transfer);
				
		ok_not_allow_load_a_group_in_file_transfer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				not_allow_load_a_group_in_file_transfer_dialog.dismiss();
			}
		});
	}
	
	private void initPasswordLengthWrongDialog() {
		password_length_wrong_dialog = new Dialog(this, R.style.share_note_style);
		password_length_wrong_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		password_length_wrong_dialog.setContentView(R.layout.password_length_wrong_dialog);
		Button close_password_length_wrong_dialog = (Button) password_length_wrong_dialog
				.findViewById(R.id.close_password_length_wrong_dialog);
				
		close_password_length_wrong_dialog.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				password_length_wrong_dialog.dismiss();
			}
		});
	}
	
	private void initDownloadNotification() {
		download_notification_layout = getLayoutInflater().inflate(R.layout.download_notification_layout, null);
		receive_file_notification_text = (TextView) download_notification_layout.findViewById(R.id.receive_file);
		// Like the URL popup: full width, focusable, not closed by outside taps, with a background
		// set so back can dismiss it.
		download_notification = new PopupWindow(download_notification_layout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		download_notification.setOutsideTouchable(false);
		download_notification.setBackgroundDrawable(new BitmapDrawable(null, ""));
	}

	private void initSureToSendScreenDialog() {
		sure_to_send_screen_dialog = new Dialog(this, R.style.share_note_style);
		sure_to_send_screen_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		sure_to_send_screen_dialog.setContentView(R.layout.sure_to_send_screen_dialog);
		
		// The buttons, text and image are kept as fields so the prompt and screen preview can be
		// set before the dialog is shown.
		yes_send_screen = (Button) sure_to_send_screen_dialog.findViewById(R.id.yes_send_screen);
		no_send_screen = (Button) sure_to_send_screen_dialog.findViewById(R.id.no_send_screen);
		sure_to_send_screen = (TextView) sure_to_send_screen_dialog.findViewById(R.id.sure_to_send_screen);
		
		send_screen_image = (ImageView) sure_to_send_screen_dialog.findViewById(R.id.send_screen_image);
		
		yes_send_screen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sure_to_send_screen_dialog.dismiss();
				// query_server_status_dialog is not built by any init method here. It must already
				// exist before "yes" is tapped, and it is shown before uploadFile() starts.
				query_server_status_dialog.show();
				uploadFile();
			}
		});
		
		no_send_screen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sure_to_send_screen_dialog.dismiss();
			}
		});
	}
	
	private void initFailToConnectAsModeratorPasswordCheckUnavailableDialog() {
		fail_to_connect_as_moderator_password_check_unavailable = new Dialog(this, R.style.share_note_style);
		fail_to_connect_as_moderator_password_check_unavailable.requestWindowFeature(Window.FEATURE_NO_TITLE);
		fail_to_connect_as_moderator_password_check_unavailable.setContentView(R.layout.fail_to_connect_as_moderator_password_check_unavailable);
		Button ok_password_check = (Button) fail_to_connect_as_moderator_password_check_unavailable
				.findViewById(R.id.ok_password_check);
				
		ok_password_check.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fail_to_connect_as_moderator_password_check_unavailable.dismiss();
			}
		});
	}
	
	private void initFailToConnectAsModeratorHostExistedDialog() {
		fail_to_connect_as_moderator_host_existed_dialog = new Dialog(this, R.style.share_note_style);
		fail_to_connect_as_moderator_host_existed_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		fail_to_connect_as_moderator_host_existed_dialog.setContentView(R.layout.fail_to_connect_as_moderator_host_existed_dialog);
		Button ok_host_existed = (Button) fail_to_connect_as_moderator_host_existed_dialog
				.findViewById(R.id.ok_host_existed);
				
		ok_host_existed.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fail_to_connect_as_moderator_host_existed_dialog.dismiss();
			}
		});
	}

	private void initUpgradeRvaDialog() {
		upgrade_rva_dialog = new Dialog(this, R.style.share_note_style);
		upgrade_rva_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		upgrade_rva_dialog.setContentView(R.layout.upgrade_rva_dialog);
		Button ok_upgrade_rva = (Button) upgrade_rva_dialog
				.findViewById(R.id.ok_upgrade_rva);
				
		ok_upgrade_rva.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				upgrade_rva_dialog.dismiss();
			}
		});
	}
	
	private void initFailToConnectAsModeratorDialog() {
		fail_to_connect_as_moderator_dialog = new Dialog(this, R.style.share_note_style);
		fail_to_connect_as_moderator_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		fail_to_connect_as_moderator_dialog.setContentView(R.layout.fail_to_connect_as_moderator_dialog);
		
		// The field is final because the OK handler reads it later, when the button is clicked.
		final EditText retry_password_edittext = (EditText) fail_to_connect_as_moderator_dialog.findViewById(R.id.retry_password_edittext);
		Button ok_send_password = (Button) fail_to_connect_as_moderator_dialog.findViewById(R.id.ok_send_password);
		Button cancel_send_password = (Button) fail_to_connect_as_moderator_dialog.findViewById(R.id.cancel_send_password);
		cancel_send_password.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fail_to_connect_as_moderator_dialog.dismiss();
			}
		});		
		
		ok_send_password.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes first. The typed password is then saved, even when empty,
				// before any connection attempt.
				fail_to_connect_as_moderator_dialog.dismiss();
				
				final String password = retry_password_edittext.getText().toString();							
				// Saving uses the settings field, not a preferences object fetched here, so that
				// field must be set before this button is used.
				NovoConstant.savePassword(settings, password);				
				connectAsModerator(password); 
			}

		});
	}
	
	/**
	 * Sends the password only when it is non-empty, connecting as moderator is enabled, and
	 * g_is_edition is 2 or 4. In every other case nothing is sent and no error is shown.
	 */
	protected void connectAsModerator(final String password) {
		// An empty password returns silently. The caller has already saved it and closed its
		// dialog.
		if (password.length() > 0 && NovoPresenterActivity.isEnableConnectAsModerator) {
			Log.i("VotingActivity", "send REQUEST_TEACHER_PRIORITY");
			if (NovoPresenterActivity.g_is_edition == 2
					|| NovoPresenterActivity.g_is_edition == 4) {
				
				NovoConstant.sendPassword(password);
			}
			
		}
	}
	
	private void initNoOtherUsersOnlineDialog() {
		no_other_users_online_dialog = new Dialog(this, R.style.share_note_style);
		no_other_users_online_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		no_other_users_online_dialog.setContentView(R.layout.no_other_users_online_dialog);
		
		Button close_no_other_users_dialog = (Button) no_other_users_online_dialog
				.findViewById(R.id.close_no_other_users_dialog);
				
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
		
		Button close_no_host_online_dialog = (Button) no_host_online_dialog
				.findViewById(R.id.close_no_host_online_dialog);
				
		close_no_host_online_dialog.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				no_host_online_dialog.dismiss();
			}
		});
	}
	
	private void initPreviousFileIsUploadingDialog()
	{
		previousFileUploading = new Dialog(this,R.style.share_note_style);
		previousFileUploading.requestWindowFeature(Window.FEATURE_NO_TITLE);
		previousFileUploading.setContentView(R.layout.previous_file_is_uploading);
		Button yes_send_another = (Button)previousFileUploading.findViewById(R.id.yes_send_another);
		Button no_send_another = (Button)previousFileUploading.findViewById(R.id.no_send_another);
		file_transfer_progress = (TextView)previousFileUploading.findViewById(R.id.file_transfer_progress);
		// Confirming here replaces the file already being uploaded with the new one.
		yes_send_another.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				previousFileUploading.dismiss();
				// Cancels the running upload through the cancel button's handler first, so the
				// upload flags and the data socket are reset before doShareFile() starts the new
				// share.
				cancel_upload.performClick();
				doShareFile();
			}
		});
		no_send_another.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				previousFileUploading.dismiss();
			}
		});		
	}
	private void initQueryServerStatusDialog()
	{
		query_server_status_dialog = new Dialog(this,R.style.share_note_style);
		query_server_status_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		query_server_status_dialog.setContentView(R.layout.query_server_status_dialog);
	}
	protected void initUploadingProgress()
	{
		uploading_progress_dialog = new Dialog(this,R.style.share_note_style);
		uploading_progress_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		uploading_progress_dialog.setContentView(R.layout.uploading_progress_dialog);
		upload_dialog_image = (ImageView)uploading_progress_dialog.findViewById(R.id.upload_dialog_image);
		upload_dialog_image.setBackgroundResource(R.anim.uploading_dialog_anim);
		AnimationDrawable upload_dialog_image_animation = (AnimationDrawable)upload_dialog_image.getBackground();
		upload_dialog_image_animation.start();
		upload_progress_text = (TextView)uploading_progress_dialog.findViewById(R.id.upload_progress_text);
		Button close_uploading_file = (Button)uploading_progress_dialog.findViewById(R.id.close_uploading_file);
		cancel_upload = (Button)uploading_progress_dialog.findViewById(R.id.cancel_upload);
		
		// Cancelling always sets the cancel flag, clears bUploading and closes the data socket.
		// Command 107 is sent only while connected and while an upload is actually in progress.
		cancel_upload.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View _v)
			{
				uploading_progress_dialog.dismiss();
				if(NovoPresenterActivity.bTablet)
				{
					titlebar_uploading.setVisibility(View.GONE);
					titlebar_uploading_seperator.setVisibility(View.GONE);
				}
				if(NovoPresenterActivity.isConnected)
				{
					boolean bUploading = NovoPresenterActivity.m_commTask.get_bUploading();
					boolean bUploadingToRva = NovoPresenterActivity.m_commTask.get_bUploadingToRva();
					Log.e("VotingActivity","##########click cancel bUploading:" + bUploading);
					Log.e("VotingActivity","##########click cancel bUploadingToRva:" + bUploadingToRva);
					
					if(bUploading || bUploadingToRva)
					{
						int myId = NovoPresenterActivity.m_commTask.getMyUserID();
						Log.e("VotingActivity","##########cancel sharing");
						NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.FILE_SHARING_DATA, myId, 1);
					}
				}
				NovoPresenterActivity.m_commTask.set_bCanCelSharing(true);
				NovoPresenterActivity.m_commTask.set_bUploading(false);
				NovoPresenterActivity.m_commTask.closeTcpDataSocket();
			}
		});
		close_uploading_file.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0) {
				uploading_progress_dialog.dismiss();
			}
			
		});
	}
	protected void initFileSizeLimitationDialog()
	{
	    file_size_limitation_dialog  = new Dialog(this,R.style.share_note_style);
	    file_size_limitation_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    file_size_limitation_dialog.setContentView(R.layout.file_size_limitation_dialog);
	    text_file_size_limitation = (TextView)file_size_limitation_dialog.findViewById(R.id.text_file_size_limitation);
	    Button ok_file_size = (Button)file_size_limitation_dialog.findViewById(R.id.ok_file_size);
		ok_file_size.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0) {
				file_size_limitation_dialog.dismiss();
			}
			
		});
	}
	protected void initServerBusyDialog()
	{
		server_busy_dialog = new Dialog(this,R.style.share_note_style);
		server_busy_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		server_busy_dialog.setContentView(R.layout.server_busy_dialog);
		Button ok_server_busy = (Button)server_busy_dialog.findViewById(R.id.ok_server_busy);
		ok_server_busy.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0) {
				server_busy_dialog.dismiss();
				if(NovoPresenterActivity.bTablet)
				{
					titlebar_uploading.setVisibility(View.GONE);
					titlebar_uploading_seperator.setVisibility(View.GONE);
				}
			}
			
		});
	}
	private void initFileAcceptedDialog()
	{
		receivedFileDialog = new Dialog(this,R.style.share_note_style);
		receivedFileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		receivedFileDialog.setContentView(R.layout.open_folder_dialog);
		receive_file = (TextView)receivedFileDialog.findViewById(R.id.receive_file);
		open_received_file = (Button)receivedFileDialog.findViewById(R.id.open_received_file);
		close_received_dialog = (Button)receivedFileDialog.findViewById(R.id.close_received_dialog);
		close_received_dialog.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0) {
				receivedFileDialog.dismiss();
				NovoPresenterActivity.received_file_path = null;
			}
			
		});
		open_received_file.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0) {
				receivedFileDialog.dismiss();
				if(NovoPresenterActivity.bTablet)
				{
					if(NovoPresenterActivity.isShowConnectionLayout)
					{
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
	 * Entry point for sharing sharing_file. It must be set before this is called, because its
	 * length() is read here.
	 */
	protected void doShareFile()
	{
		if(NovoPresenterActivity.isConnected)
		{
			if(NovoConstant.isNovoPro())
			{
				// Hosts below version 1.6 get the upgrade dialog and no size check. When not
				// connected, or not isNovoPro(), nothing happens and no dialog is shown.
				if(CommTask.double_rva_version >= 1.6)
				{
					long file_size = sharing_file.length();
					// Files over 3 MiB (3*1024*1024 = 3145728 bytes) take this branch. Hosts at
					// version 2.0 or later accept up to 10 MiB, older hosts stop at 3 MiB.
					if(file_size > (3*1024*1024))
					{
						Log.e("VotingActivity", "file size > 3M");
						if(CommTask.double_rva_version >= 2.0)
						{
							if(file_size > (10*1024*1024))
							{
								String file_size_limitation = getString(R.string.file_size_limitation,"10");
								text_file_size_limitation.setText(file_size_limitation);
								file_size_limitation_dialog.show();
							}
							else
							{
								shareFile();
							}
						}
						else
						{
							String file_size_limitation = getString(R.string.file_size_limitation,"3");
							text_file_size_limitation.setText(file_size_limitation);
							file_size_limitation_dialog.show();
						}
					}
					else
					{
						shareFile();
					}
				}
				else
				{
					Log.i("VotingActivity", "show upgrade rva dialog");
					upgrade_rva_dialog.show();
				}
			}
		}
		
	}
	/**
	 * Checks who the file can go to and shows the confirmation dialog. When an upload is already
	 * running, it offers to replace that upload instead.
	 */
	private void shareFile() 
	{
		boolean bUploading = false;
		bUploading = NovoPresenterActivity.m_commTask.get_bUploading();
		String user_name = "";
		if(!bUploading)
		{
			// In edition 3 without a moderator, the file goes to all participants. Every other
			// case follows the host rules below.
			if(NovoPresenterActivity.g_is_edition==3)
			{
				if(!NovoPresenterActivity.m_commTask.withModerator)//no moderator
				{

					int user_count = NovoPresenterActivity.m_commTask.getUserCount();
					Log.e("VotingActivity","user_count:" + user_count);
					// A user count of 1 or less is taken to mean only this user is online, so
					// there is nobody to send to.
					if(user_count <= 1)
					{
						Log.e("VotingActivity","user count<=1");
						no_other_users_online_dialog.show();
						return;
					}
					else
					{
						user_name = getString(R.string.all_participants);
					}
				}
				else//has moderator
				{
					if(checkIfIsHost())//I am host
					{
						int user_count = NovoPresenterActivity.m_commTask.getUserCount();
						Log.e("VotingActivity","user_count:" + user_count);
						if(user_count <= 1)
						{
							Log.e("VotingActivity","user count<=1");
							no_other_users_online_dialog.show();
							return;
						}
					}
					else//I am not host,check if host is online
					{
						// -1 from getHostUser() means no host is online.
						if(NovoPresenterActivity.m_commTask.getHostUser() == -1)
						{
							no_host_online_dialog.show();
							return;
						}
					}
					user_name = NovoConstant.getSendingUserName(this);
				}
			}
			else
			{
				if(checkIfIsHost())//I am host
				{
					int user_count = NovoPresenterActivity.m_commTask.getUserCount();
					Log.e("VotingActivity","user_count:" + user_count);
					if(user_count <= 1)
					{
						Log.e("VotingActivity","user count<=1");
						no_other_users_online_dialog.show();
						return;
					}
				}
				else//I am not host,check if host is online
				{
					if(NovoPresenterActivity.m_commTask.getHostUser() == -1)
					{
						no_host_online_dialog.show();
						return;
					}
				}
				user_name = NovoConstant.getSendingUserName(this);
			}
			Log.i("VotingActivity", "@@@@@@@user_name:" + user_name);
			String sure_to_send_screen_text = getString(R.string.sure_to_send_screen, user_name);
			sure_to_send_screen.setText(sure_to_send_screen_text);
			sure_to_send_screen_dialog.show();
		}
		else
		{
			//already uploading
			Log.e("VotingActivity","#################uploading, can not upload now");
			// The null and isShowing checks keep repeated share attempts from stacking the same
			// dialog.
			if(previousFileUploading!=null && !previousFileUploading.isShowing())
			{
				previousFileUploading.show();
			}
		}
	}
	/**
	 * Dispatches on the lowercased file name. Documents, images, .nbk and .pdf go back to
	 * NovoPresenterActivity. Videos are played to the receiver or opened locally. Anything else is
	 * opened by MIME type. A null path is treated as an empty name.
	 */
	public void openDownloadedFile(String share_file_path) {
    	isGotoAnothterActivity = true;
		String open_filename = "";
		if (share_file_path != null) {
			open_filename = share_file_path;
		}
		Log.i("VotingActivity", "open_filename:" + open_filename);
		String lname = open_filename.toLowerCase();
		if(lname.endsWith(".pdf"))
		{
			openRootActivity(open_filename);
		}
		else if(lname.endsWith(".nbk")) 
		{
			openRootActivity(open_filename);
		}
		else if(lname.endsWith("ppt")||lname.endsWith("pptx")
				||lname.endsWith("xls")||lname.endsWith("xlsx")
				||lname.endsWith("doc")||lname.endsWith("docx"))
		{
			openRootActivity(open_filename);
		}
		else if(lname.endsWith(".jpg") || lname.endsWith(".jpeg") || lname.endsWith(".png")
				|| lname.endsWith(".bmp") || lname.endsWith(".gif"))
		{
            openRootActivity(open_filename);
		}
		else if(NovoConstant.isVideo(open_filename))
		{
			if(NovoPresenterActivity.isConnected)
			{
				// Hosts below version 1.4 can't play video sent from here, so the user is offered
				// local playback instead.
				if(CommTask.double_rva_version < 1.4)
				{
					showPlayOrNeverMindDialog(open_filename);
				}
				else
				{
					if(NovoConstant.isPresenterInFullScreen())
					{
						playLocalVideoToRVA(open_filename);
					}
					else
					{
						Toast.makeText(this, R.string.presenter_fullscreen, Toast.LENGTH_SHORT).show();
					}
				}
			}
			else
			{
				openLocalFile(open_filename);
			}
		}
		else
		{
			MimeTypeMap myMime = MimeTypeMap.getSingleton();
			String mimeType = null;

			Intent newIntent = new Intent(Intent.ACTION_VIEW);
			String ext = NovoConstant.fileExt(open_filename);
			Log.e("VotingActivity", "ext:" + ext);
			if (ext != null) {
				// substring(1) drops the leading dot that fileExt returns, because
				// getMimeTypeFromExtension expects a bare extension.
				mimeType = myMime.getMimeTypeFromExtension(NovoConstant
						.fileExt(open_filename).substring(1));
				newIntent.setDataAndType(Uri.fromFile(new File(open_filename)),
						mimeType);
				newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					startActivity(newIntent);
				} catch (android.content.ActivityNotFoundException e1) {
					int duration = 1000;
					Toast toast = Toast.makeText(this,
							R.string.unsupported_file_type, duration);
					toast.show();
					onResume();
				}
			} else {
				int duration = 1000;
				Toast toast = Toast.makeText(this,
						R.string.unsupported_file_type, duration);
				toast.show();
			}
		}
	}
	
	/**
	 * Hands the file to NovoPresenterActivity through static fields. FLAG_ACTIVITY_CLEAR_TOP
	 * brings the existing instance forward and removes the activities above it.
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
	public void showPlayOrNeverMindDialog(final String video_path)
	{
		final Dialog play_or_never_mind_dialog = new Dialog(this,R.style.share_note_style);
		play_or_never_mind_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		play_or_never_mind_dialog.setContentView(R.layout.play_or_never_mind_dialog);
		play_or_never_mind_dialog.show();
		Button play_locally = (Button)play_or_never_mind_dialog.findViewById(R.id.play_locally);
		Button never_mind = (Button)play_or_never_mind_dialog.findViewById(R.id.never_mind);
		play_locally.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0) {
				play_or_never_mind_dialog.dismiss();
				if(NovoPresenterActivity.bTablet)
				{
					// On tablets both receivers are unregistered before leaving for playback.
					// onDestroy also unregisters them, so a second unregister would throw
					// IllegalArgumentException.
					unregisterReceiver(screenReceiver);
					unregisterReceiver(wifiReceiver);
				}
				isGotoAnothterActivity = true;
				openLocalFile(video_path);
			}

			
		});
		never_mind.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0) {
				play_or_never_mind_dialog.dismiss();
			}		
		});
	}
	public void openLocalFile(String click_item) {
		if(NovoPresenterActivity.bTablet)
		{
			hidePopupWindow();
		}
		String open_filename = click_item;

		MimeTypeMap myMime = MimeTypeMap.getSingleton();
		String mimeType = null;
		// fileExt must not return null here, because substring(1) would then throw. Names without
		// an extension are not guarded on this path.
		if(myMime!=null)
		    mimeType = myMime.getMimeTypeFromExtension(NovoConstant.fileExt(
		    		open_filename).substring(1));
		Intent newIntent = new Intent(Intent.ACTION_VIEW);
		if (NovoConstant.isVideo(click_item)) {
			isGotoAnothterActivity = true;
			Intent intent = new Intent(Intent.ACTION_VIEW);
			Uri data = Uri.fromFile(new File(click_item));
			intent.setDataAndType(data, "video/*");
			startActivity(intent);
		} else {
			Log.e("VotingActivity", "mimeType:" + mimeType);
			if (mimeType != null) {
				newIntent.setDataAndType(Uri.fromFile(new File(open_filename)),
						mimeType);
				newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					startActivity(newIntent);
				} catch (android.content.ActivityNotFoundException e1) {
					int duration = Toast.LENGTH_SHORT;
					Toast toast = Toast.makeText(this,
							R.string.unsupported_file_type, duration);
					toast.show();
					onResume();
				}
			} else {
				int duration = Toast.LENGTH_SHORT;
				Toast toast = Toast.makeText(this,
						R.string.unsupported_file_type, duration);
				toast.show();
				onResume();
			}
		}
	}
	/**
	 * Starts an upload on a new data connection unless a download is already running. In that case
	 * message 1023 is posted to the handler instead.
	 */
	protected void uploadFile() 
	{
		boolean bDownloading = NovoPresenterActivity.m_commTask.get_bDownloading();
		Log.e("VotingActivity","#################bDownloading:" + bDownloading);
		if (!bDownloading) 
		{	
			int myId = NovoPresenterActivity.m_commTask.getMyUserID();
			NovoPresenterActivity.m_commTask.createDataConnection();
			// Hosts at version 2.4 or later take command 107 over the connection manager, while
			// older hosts take it on the data port.
			if(CommTask.double_rva_version >= 2.4)
			{
				NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.FILE_SHARING_DATA, 
						NovoPresenterActivity.m_commTask.getMyUserID(), 2);
			}
			else
			{
				NovoPresenterActivity.m_commTask.uploadSharingDataOnDataPort(Common.CMD.FILE_SHARING_DATA,myId, 4, null, null);
			}
		} 
		else
		{
			Log.e("VotingActivity","#################show server busy");
			Message msg = new Message();
			msg.what = Common.UPLOAD_SHARING_DATA_SERVER_BUSY;
			m_msgHandler.sendMessage(msg);
		}
	}
	/**
	 * Participants who aren't host, and moderated edition-3 sessions where this user isn't host,
	 * count a single recipient. The total is latched into temp_total_count only while that field
	 * is 0, so later calls keep the first total.
	 */
	protected void updateUploadingProgress(int uploadingPercent, int finish_count,
			int total_count) {
		if(NovoPresenterActivity.g_is_edition==3)
		{
			if(NovoPresenterActivity.m_commTask.withModerator && !checkIfIsHost())
			{
				total_count = 1;
			}
		}
		else
		{
			if(!checkIfIsHost())
			{
				total_count = 1;
			}
		}
		Log.i("VotingActivity", "updateUploadingProgress temp_total_count:" + NovoPresenterActivity.temp_total_count);
		if(NovoPresenterActivity.temp_total_count == 0)
		{
			NovoPresenterActivity.temp_total_count = total_count;
		}
		String count_string = "";
		// A finish_count of 64 marks completion for all users. With a latched total of 5, the text
		// reads "5/5".
		if(finish_count==64)//all users
		{
			count_string = NovoPresenterActivity.temp_total_count + "/" + NovoPresenterActivity.temp_total_count; 
		}
		else
		{
			count_string = finish_count + "/" + NovoPresenterActivity.temp_total_count;
		}
		// A trailing space is added so the count and the following words in the string resource
		// stay separated.
		String file_transfer_progress_string = getString(R.string.file_transfer_progress,count_string+" ");
		String have_received_file = getString(R.string.have_received_file,count_string+" ");
		if (upload_progress_text != null) {
			upload_progress_text.setText(have_received_file);
		}
		if (file_transfer_progress!=null) {
			file_transfer_progress.setText(file_transfer_progress_string);
		}
	}
	/**
	 * Both receivers and the updater must have been set up by now, or these calls throw during
	 * destroy.
	 */
	@Override
	protected void onDestroy() {
		unregisterReceiver(wifiReceiver);
		unregisterReceiver(screenReceiver);
		mRemoteViewerUpdater.stop();
		super.onDestroy();
	}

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
				NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.CONNECT_SESSION_INFO, NovoPresenterActivity.m_commTask.getMyUserID(), 0);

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
				NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.CONNECT_SESSION_INFO, NovoPresenterActivity.m_commTask.getMyUserID(), 1);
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
		m_version_not_match_view_line = version_not_match_dialog.findViewById(R.id.view_line);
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
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.MODERATOR_APPROVED, 0);
				} else if (acceptRole == HOST_BROADCAST) {
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.MODERATOR_BROADCAST_APPROVED, 0);
				} else if (acceptRole == PRESENTER) {
					Log.e("VotingActivity", "send cmd VIEWER_APPROVED with userID:" + userID + ", screenNumber:" + screenNumber);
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
				// Rejecting HOST sends 9, HOST_BROADCAST sends nothing, and any other role sends
				// 3.
				if (acceptRole == HOST) {
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.MODERATOR_DENIED, 0);
				}  else if (acceptRole == HOST_BROADCAST) {
					
				} else {
					NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.VIEWER_DENIED, 0);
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
                NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.CM_RESET_RVA);
            }
        });
        full_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("full reset");
                NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.CM_RESET_DEVICE);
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
							NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.SCREEN_LOCK_UNLOCK, hostID, 0);
						} else {
							Log.i("VotingActivity", "send unlock");
							NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.SCREEN_LOCK_UNLOCK, hostID, 1);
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
							((TextView) vMenuAirNoteLayout.findViewById(R.id.menu_airnote_switch)).setText(getResources().getString(MarkersActivity.airnoteState == Common.ANNOTATION_CMD.NOT_AVAILABLE ? R.string.Turn_on_AirNote : R.string.Turn_off_AirNote));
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
									NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.ANNOTATION, NovoPresenterActivity.m_commTask.getMyUserID(), MarkersActivity.airnoteState == Common.ANNOTATION_CMD.NOT_AVAILABLE ? Common.ANNOTATION_CMD.TURN_ON : Common.ANNOTATION_CMD.TURN_OFF);
								}
							});
							vMenuAirNoteLayout.findViewById(R.id.menu_airnote_launch).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									pwMenuAirNoteWindow.dismiss();
									NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.ANNOTATION, NovoPresenterActivity.m_commTask.getMyUserID(), Common.ANNOTATION_CMD.LAUNCH_ANNOTATION);
									isShowFuncList = false;
									updateLayout();
								}
							});

							// Giving the popup a background drawable lets touches outside it
							// dismiss it.
							pwMenuAirNoteWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
							pwMenuAirNoteWindow.showAsDropDown(view, (int) NovoConstant.dpToPixel(5), (int) NovoConstant.dpToPixel(-97));
						} else if (NovoConstant.isPresenterState(selfRecord.device_state)) {
							NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.ANNOTATION, NovoPresenterActivity.m_commTask.getMyUserID(), MarkersActivity.airnoteState == Common.ANNOTATION_CMD.NOT_AVAILABLE ? Common.ANNOTATION_CMD.TURN_ON : Common.ANNOTATION_CMD.TURN_OFF);
						} else {
							NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.ANNOTATION, NovoPresenterActivity.m_commTask.getMyUserID(), Common.ANNOTATION_CMD.REQUEST);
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

    protected void showAboutDialog() {
        final Dialog about_dialog = new Dialog(VotingActivity.this, R.style.share_note_style);
        about_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        about_dialog.setContentView(R.layout.about_dialog);
        about_dialog.setCanceledOnTouchOutside(true);

        //show click link for software compatibility
        TextView software_compatibility_text = about_dialog.findViewById(R.id.software_compatibility_text);
        software_compatibility_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the browser opens. The Chinese page is chosen
                // when Fragment3 reports a CN language.
                about_dialog.dismiss();
                if (Fragment3.isLanguageCN()) {
                    openSoftwareCompatibilityWebPage(NovoPresenterActivity.mSoftwareCompatibilityUrlCn);
                }else{
                    openSoftwareCompatibilityWebPage(NovoPresenterActivity.mSoftwareCompatibilityUrl);
                }
            }
        });

        CheckBox checkBox_never_remind_about_new_version_tablet = about_dialog.findViewById(R.id.checkBox_never_remind_about_new_version_tablet);
        checkBox_never_remind_about_new_version_tablet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.i("VotingActivity", "remind update isChecked:" + isChecked);
                // The checkbox state is saved on every toggle. The initial setChecked below also
                // fires this listener when the stored value is true.
                saveCheckedUpgrade(isChecked);
            }
        });

        boolean isNeverRemind = getIsNeverRemind();
        checkBox_never_remind_about_new_version_tablet.setChecked(isNeverRemind);

        TextView about_version = about_dialog.findViewById(R.id.about_version);
        // Any "V" is stripped from the version string shown in the dialog.
        about_version.setText(NovoPresenterActivity.m_version.replace("V", ""));

        about_dialog.show();
    }

    public void setMirrorQuality(int mirror_quality){
        Log.i("VotingActivity", "set mirror_quality:" + mirror_quality);
        SharedPreferences pref = getSharedPreferences("CONNECTED_INFO", MODE_PRIVATE);
        // commit() writes synchronously, so a read straight after this call sees the new value.
        pref.edit().putInt("mirror_quality", mirror_quality).commit();
    }

    public int getMirrorQuality(){
        SharedPreferences pref = getSharedPreferences("CONNECTED_INFO", MODE_PRIVATE);
        int mirror_quality;

        int sdk = Build.VERSION.SDK_INT;

        Log.i("VotingActivity", "getMirrorQuality sdk:" + sdk);
        // The stored quality wins when present. With nothing stored, the default is 1 below
        // Android N and 2 on N and newer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            mirror_quality = pref.getInt("mirror_quality", 1);
        }else{
            mirror_quality = pref.getInt("mirror_quality", 2);
        }

        return mirror_quality;
    }



    public void openSoftwareCompatibilityWebPage(String url) {
        // The flag is set before the browser opens so the activity can tell that it is leaving on
        // purpose.
        isGotoAnothterActivity = true;
        //open the software compatibility page in a browser
        openBrowser(url);
    }

    public boolean getIsNeverRemind() {
        SharedPreferences pref = getSharedPreferences("CONNECTED_INFO", MODE_PRIVATE);
        boolean isNeverRemind = pref.getBoolean("isNeverRemind", false);
        return isNeverRemind;
    }

    protected void showPauseResumeStopMenu() {
        // The popup is dismissed first so it is re-anchored below the play/pause button instead of
        // being shown twice.
        pause_resume_stop_window.dismiss();
        pause_resume_stop_window.showAsDropDown(
                titlebar_play_pause);
        titlebar_play_pause.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.bg_titlebar_active_icon));
        if (NovoPresenterActivity.play_pause_state == Common.CMD.CM_VIEWER_PAUSE) {

        } else if (NovoPresenterActivity.play_pause_state == Common.CMD.CM_VIEWER_RESUME){

        }
    }

    protected void checkFuncItems() {
        Log.i("VotingActivity", "checkFuncItems");
        //don't show func items prior to connect.
        if (!NovoPresenterActivity.isConnected) {
            Log.i("VotingActivity", "hideFuncItems1");
            hideFuncItems();
        } else {

            // Function items are shown only for editions 2 and 4 while connected. Every other case
            // rebuilds the list through hideFuncItems.
            if (NovoPresenterActivity.g_is_edition == 2
                    || NovoPresenterActivity.g_is_edition == 4) {
                showFuncItems();
            } else {
                Log.i("VotingActivity", "hideFuncItems2");
                hideFuncItems();
            }
        }
    }

    protected void updateRequiredPassword(boolean checked) {
        if (checked) {
            // The "require password" prompt is shown only when the option is checked and no
            // password is stored yet.
            String password = settings.getString("password", "");
            if (password.length() > 0)
                require_password_text.setVisibility(View.GONE);
            else
                require_password_text.setVisibility(View.VISIBLE);
        } else {

            require_password_text.setVisibility(View.GONE);
        }
    }

    protected void checkPasswordFailIconVisible() {
        // When disconnected, the fail icon is driven only by the moderator option and whether a
        // stored password exists. If the moderator option is off, the icon is left as it was. When
        // connected, the icon follows the isPasswordCorrect flag, which defaults to true, so the
        // icon stays hidden until a failure is recorded.
        if (!NovoPresenterActivity.isConnected) {
            boolean isEnableConnectAsModerator = settings.getBoolean(
                    "isEnableConnectAsModerator", false);
            if (isEnableConnectAsModerator) {
                String password = settings.getString("password", "");
                if (password.length() > 0)
                    password_fail_imageview.setVisibility(View.GONE);
                else
                    password_fail_imageview.setVisibility(View.VISIBLE);
            }
        } else {
            boolean isPasswordCorrect = settings.getBoolean("isPasswordCorrect",
                    true);
            if (isPasswordCorrect)
                password_fail_imageview.setVisibility(View.GONE);
            else
                password_fail_imageview.setVisibility(View.VISIBLE);

        }
    }

    protected void updateInputPinHint() {
        boolean isPinRequireCheck = settings.getBoolean("isPinRequireCheck",
                false);
        Log.i("VotingActivity", "updateInputPinHint isPinRequireCheck:"
                + isPinRequireCheck);
        // When no PIN is required, any PIN already entered is cleared as well as the hint being
        // changed.
        if (isPinRequireCheck) {
            input_pin.setHint(R.string.pin_required);
            isPinRequire.setChecked(true);
        } else {
            input_pin.setHint(R.string.pin_not_required);
            isPinRequire.setChecked(false);
            input_pin.setText("");

        }
    }

    protected void update_edit_password_text(boolean isEnable) {
        getString(R.string.enabled);
        getString(R.string.disabled);

        if (isEnable) {
            enable_host_imageview.setVisibility(View.VISIBLE);
            checkbox_connect_as_moderator.setChecked(true);
        } else {
            enable_host_imageview.setVisibility(View.GONE);
            checkbox_connect_as_moderator.setChecked(false);
        }
    }

    protected void updateModeratorPasswordState() {
        String password = settings.getString("password", "");
        // An empty stored password leaves m_password and the field untouched.
        if (password.length() > 0) {
            m_password = password;
            host_password.setText(password);
        }

    }

    protected void updateQuality() {
        // Ratios 94 and 100 both map to "excellent". Any other value leaves the radio buttons as
        // they are.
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
            case 100:
                quality_average.setChecked(false);
                quality_good.setChecked(false);
                quality_excellent.setChecked(true);
                break;

            default:
                break;
        }
    }

    public void alignIpLeft(int marginLeft) {
        // The value is truncated to an int when cast, not rounded. The right padding is fixed at
        // 30 dp.
        int left = (int) convertDpToPixel(marginLeft);
        int right = (int) convertDpToPixel(30);

        // input_ip may be unset, in which case the padding is skipped.
        if (input_ip != null)
            input_ip.setPadding(left, 0, right, 0);
    }

    public float convertDpToPixel(float dp) {
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // densityDpi / 160 is the dp scale factor. For example, at 480 dpi, 30 dp becomes 90 px.
        float px = dp * (metrics.densityDpi / 160f);

        return px;
    }

    protected void hideConnectionWindow() {
        func_grid_layout.setVisibility(View.VISIBLE);
        setting_layout.setVisibility(View.VISIBLE);
        setting_detail_layout.setVisibility(View.VISIBLE);
        setting_group_name_layout.setVisibility(View.VISIBLE);
        setting_reset_layout.setVisibility(View.VISIBLE);
        qr_info.setVisibility(View.VISIBLE);

        // The connection panel and the main panels are mutually exclusive. This method and
        // showConnectionWindow toggle the same set of views in opposite directions.
        con_layout.setVisibility(View.GONE);
        titlebar_connection.setBackgroundDrawable(null);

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
        titlebar_list.setBackgroundDrawable(null);
    }


    protected String limitNameLength(String name)
    {
        // Names longer than 30 characters are cut to 27 characters plus "...", so the result is
        // exactly 30. For example, a 40-character name becomes its first 27 characters followed by
        // "...". This throws on a null name.
        if(name.length() > 30) {
            name = name.substring(0, 27) + "...";
        }
        return name;
    }

    /**
     * Builds the function item list for the current connection state and model.
     */
    protected void hideFuncItems() {
        Log.i("VotingActivity", "hideFuncItems");
        // Despite its name, this method builds the function grid for every case. When annotation
        // is allowed, an extra "Annotate Projection" entry is appended after the fixed items. The
        // image, text and enable arrays are published as static fields on NovoPresenterActivity,
        // and FuncAdapter is rebuilt at the end to pick them up.
        ClientRecord myselfRecord = NovoPresenterActivity.m_commTask.getMyselfRecord();
        boolean isCastTW = CommTask.getModel() == 4 && NovoPresenterActivity.m_commTask.getEdition().contains("TW1");
        boolean isCastCN = CommTask.getModel() == 4 && NovoPresenterActivity.m_commTask.getEdition().contains("CN");
        boolean isFromOldVersion = false;
        boolean canAnnotation = false;
        int model = CommTask.getModel();
        // rva version from which hosts and presenters may annotate, per model
        switch (model) {
            case 0:
                if (CommTask.double_rva_version >= 2.6) {
                    isFromOldVersion = true;
                }
                break;
            case 1:
                if (CommTask.double_rva_version >= 3.1) {
                    isFromOldVersion = true;
                }
                break;
            case 4:
                if (CommTask.double_rva_version >= 3.1) {
                    isFromOldVersion = true;
                }
                break;
            case 2:
                if (CommTask.double_rva_version >= 2.5) {
                    isFromOldVersion = true;
                }
                break;
            case 3:
                if (CommTask.double_rva_version >= 3.0) {
                    isFromOldVersion = true;
                }
                break;
            default:
                break;
        }

        if (isFromOldVersion) {
            // myselfRecord is null-checked here before device_state is read on the phone path.
            // Model 5 and the TW1 or CN cast editions never get annotation.
            if (NovoPresenterActivity.isConnected && myselfRecord != null && !isCastTW && !isCastCN
                    && CommTask.getModel() != 5) {
                if (NovoPresenterActivity.bTablet) {
                    canAnnotation = true;
                } else {
                    if (NovoConstant.isHostState(myselfRecord.device_state)
                            || NovoConstant.isPresenterState(myselfRecord.device_state)) {
                        canAnnotation = true;
                    }
                }
            }
        } else {
            // On the tablet path, myselfRecord may be null and annotation is still granted. The
            // phone path checks it for null before reading device_state.
            if ((CommTask.double_rva_version >= 2.3 && NovoPresenterActivity.isConnected)
                    && !isCastTW && !isCastCN && CommTask.getModel() != 5) {
                if (NovoPresenterActivity.bTablet) {
                    canAnnotation = true;
                } else {
                    if (myselfRecord != null && NovoConstant.isPresenterState(myselfRecord.device_state)) {
                        canAnnotation = true;
                    }
                }
            }
        }

        final int NOVO_FUNCION_LIST_COUNT = 4;
        int LIST_COUNT_NOVO_CAST = 3;

        // This picks the layout: 4 items (voting, screenshot, share, email) when disconnected or
        // on models other than 4 and 5. Models 4 and 5 get 3 items with no voting entry, and the
        // TW1 or CN cast editions on model 4 get 2 items with no share entry.
        if (!NovoPresenterActivity.isConnected) {
            LIST_COUNT_NOVO_CAST = NOVO_FUNCION_LIST_COUNT;
        } else {
            if (CommTask.getModel() == 4 || CommTask.getModel() == 5) {
                LIST_COUNT_NOVO_CAST = 3;
                if (isCastTW || isCastCN) {
                    LIST_COUNT_NOVO_CAST = 2;
                }
            } else {
                LIST_COUNT_NOVO_CAST = NOVO_FUNCION_LIST_COUNT;
            }
        }
        switch (LIST_COUNT_NOVO_CAST) {
            // The case label must be a compile-time constant, which is why NOVO_FUNCION_LIST_COUNT
            // is final.
            case NOVO_FUNCION_LIST_COUNT:
                int count = NOVO_FUNCION_LIST_COUNT;
                if (canAnnotation) {
                    count++;
                }
                // The array lengths equal count, so the annotation entry can only occupy the last
                // slot. funcList_image gets no drawable for that slot and is left as 0 here.
                // updateFunctionItemAnnotation is called afterwards whenever canAnnotation is set.
                NovoPresenterActivity.funcList_image = new int[count];
                NovoPresenterActivity.funcList_image[0] = R.drawable.app_polling;
                NovoPresenterActivity.funcList_image[1] = R.drawable.app_screenshot;
                NovoPresenterActivity.funcList_image[2] = R.drawable.app_share;
                NovoPresenterActivity.funcList_image[3] = R.drawable.app_email;

                NovoPresenterActivity.funcList_imgText = new String[count];
                // The voting label reads "open voting" when connected and "edit voting" when not.
                NovoPresenterActivity.funcList_imgText[0] = getResources().getString(NovoPresenterActivity.isConnected?R.string.open_voting:R.string.Edit_Voting);
                NovoPresenterActivity.funcList_imgText[1] = getResources().getString(R.string.screenshot);
                NovoPresenterActivity.funcList_imgText[2] = getResources().getString(R.string.share_screen);
                NovoPresenterActivity.funcList_imgText[3] = getResources().getString(R.string.email);
                if (canAnnotation) {
                    NovoPresenterActivity.funcList_imgText[NOVO_FUNCION_LIST_COUNT] = getResources().getString(R.string.Annotate_Projection);
                }

                // The annotation slot in func_item_enable keeps its default value of false in
                // every case. Only updateFunctionItemAnnotation, which runs afterwards, can change
                // it.
                NovoPresenterActivity.func_item_enable = new boolean[count];
                // Voting is always enabled on a tablet. On a phone it needs a connection and a
                // known own record that is not in host state.
                NovoPresenterActivity.func_item_enable[0] = NovoPresenterActivity.bTablet || (NovoPresenterActivity.isConnected && (myselfRecord != null && !NovoConstant.isHostState(myselfRecord.device_state)));//voting is not allowed when connected as host

                NovoPresenterActivity.func_item_enable[1] = true;//screenshot is allowed
                NovoPresenterActivity.func_item_enable[2] = NovoPresenterActivity.isConnected;//share is allowed when connected
                NovoPresenterActivity.func_item_enable[3] = true;//email is allowed
                break;
            case 3:
                count = 3;
                if (canAnnotation) {
                    count++;
                }
                NovoPresenterActivity.funcList_image = new int[count];
                NovoPresenterActivity.funcList_image[0] = R.drawable.app_screenshot;
                NovoPresenterActivity.funcList_image[1] = R.drawable.app_share;
                NovoPresenterActivity.funcList_image[2] = R.drawable.app_email;

                NovoPresenterActivity.funcList_imgText = new String[count];
                NovoPresenterActivity.funcList_imgText[0] = getResources().getString(R.string.screenshot);
                NovoPresenterActivity.funcList_imgText[1] = getResources().getString(R.string.share_screen);
                NovoPresenterActivity.funcList_imgText[2] = getResources().getString(R.string.email);
                if (canAnnotation) {
                    NovoPresenterActivity.funcList_imgText[3] = getResources().getString(R.string.Annotate_Projection);
                }

                NovoPresenterActivity.func_item_enable = new boolean[count];
                NovoPresenterActivity.func_item_enable[0] = true;//screenshot is allowed
                NovoPresenterActivity.func_item_enable[1] = NovoPresenterActivity.isConnected;//share is allowed when connected
                NovoPresenterActivity.func_item_enable[2] = true;//email is allowed
                break;
            case 2:
                count = 2;
                if (canAnnotation) {
                    count++;
                }

                NovoPresenterActivity.funcList_image = new int[count];
                NovoPresenterActivity.funcList_image[0] = R.drawable.app_screenshot;
                NovoPresenterActivity.funcList_image[1] = R.drawable.app_email;

                NovoPresenterActivity.funcList_imgText = new String[count];
                NovoPresenterActivity.funcList_imgText[0] = getResources().getString(R.string.screenshot);
                NovoPresenterActivity.funcList_imgText[1] = getResources().getString(R.string.email);
                if (canAnnotation) {
                    NovoPresenterActivity.funcList_imgText[2] = getResources().getString(R.string.Annotate_Projection);
                }

                NovoPresenterActivity.func_item_enable = new boolean[count];
                NovoPresenterActivity.func_item_enable[0] = true;//screenshot is allowed
                NovoPresenterActivity.func_item_enable[1] = true;//email is allowed
                break;
        }
        if (canAnnotation)
            updateFunctionItemAnnotation(isFromOldVersion?1:0);
        funcListAdapter = new FuncAdapter(VotingActivity.this);
        func_gv.setAdapter(funcListAdapter);
    }
    
    /**
     * Rebuilds the three parallel static arrays (icon, label, enabled) that FuncAdapter reads,
     * then attaches a new adapter. The three arrays must always have the same length and order.
     */
    protected void showFuncItems() {
        Log.i("VotingActivity", "showFuncItems");
        ClientRecord r = NovoPresenterActivity.m_commTask.getMyselfRecord();
        // POST_VERSION receivers also allow annotation for a host, while VOTING_VERSION ones allow
        // it only for a presenter or a tablet.
        final int VOTING_VERSION = 0, POST_VERSION = 1;    // 0->old, 1-> new
        int version = 0;
        boolean showAirNote = false;
        // Both flags need model 4. getEdition() must not be null here, or contains() throws.
        boolean isCastTW1 = (CommTask.getModel() == 4 && NovoPresenterActivity.m_commTask
                .getEdition().contains("TW1")) ? true : false;
        boolean isCastCN = (CommTask.getModel() == 4 && NovoPresenterActivity.m_commTask
                .getEdition().contains("CN")) ? true : false;

        // Each model has its own minimum double_rva_version for the newer behaviour. For example,
        // model 2 at 2.5 is POST_VERSION, while model 0 at 2.5 stays VOTING_VERSION because it
        // needs 2.6.
        if ((CommTask.getModel() == 0 && NovoPresenterActivity.m_commTask.double_rva_version >= 2.6)
                || (CommTask.getModel() == 1 && NovoPresenterActivity.m_commTask.double_rva_version >= 3.1)
                || (CommTask.getModel() == 4 && NovoPresenterActivity.m_commTask.double_rva_version >= 3.1)
                || (CommTask.getModel() == 2 && NovoPresenterActivity.m_commTask.double_rva_version >= 2.5)
                || (CommTask.getModel() == 3 && NovoPresenterActivity.m_commTask.double_rva_version >= 3.0)) {
            version = POST_VERSION;
        } else {
            version = VOTING_VERSION;
        }

        switch (version) {
            case VOTING_VERSION:
                // Annotation is never offered on the TW1/CN editions of model 4 or on model 5,
                // whichever version applies.
                if ((NovoPresenterActivity.m_commTask.double_rva_version >= 2.3 && !isCastTW1 && !isCastCN && CommTask.getModel() != 5)) {
                    if (NovoPresenterActivity.bTablet || (r != null && NovoConstant.isPresenterState(r.device_state))) {
                        showAirNote = true;
                    }
                }
                break;
            case POST_VERSION:
                if (NovoPresenterActivity.isConnected && r != null && (!isCastTW1 && !isCastCN && CommTask.getModel() != 5)) {
                    if (NovoPresenterActivity.bTablet || NovoConstant.isHostState(r.device_state) || NovoConstant.isPresenterState(r.device_state)) {
                        showAirNote = true;
                    }
                }
                break;
        }
        // shift_step is the number of fixed items before the optional annotation item. Model 4 has
        // 5 (2 for TW1/CN), model 5 has 3, and every other model has 6.
        int shift_step = 0;
        if (CommTask.getModel() == 4) {
            shift_step = 5;
            if ((isCastTW1 || isCastCN))
                shift_step = 2;
        } else if (CommTask.getModel() == 5) {
            shift_step = 3;
        } else {
            shift_step = 6;
        }
        // Each case adds one slot when showAirNote is set, so the annotation item is always at the
        // last index, length - 1. updateFunctionItemAnnotation depends on that.
        switch (shift_step) {
            case 2:
                // The annotation slot's icon is left at 0 here. updateFunctionItemAnnotation fills
                // it in below, but only when getMyselfRecord() is not null.
                if (showAirNote)
                    shift_step++;
                NovoPresenterActivity.funcList_image = new int[shift_step];
                NovoPresenterActivity.funcList_image[0] = R.drawable.app_screenshot;
                NovoPresenterActivity.funcList_image[1] = R.drawable.app_email;
                NovoPresenterActivity.funcList_imgText = new String[shift_step];
                NovoPresenterActivity.funcList_imgText[0] = getResources().getString(R.string.screenshot);
                NovoPresenterActivity.funcList_imgText[1] = getResources().getString(R.string.email);
                // In case 3 the annotation label is not set here, so with showAirNote and a null
                // record its label stays null.
                if (showAirNote)
                    NovoPresenterActivity.funcList_imgText[2] = getResources().getString(
                            R.string.Annotate_Projection);

                NovoPresenterActivity.func_item_enable = new boolean[shift_step];
                NovoPresenterActivity.func_item_enable[0] = true;
                NovoPresenterActivity.func_item_enable[1] = true;
                break;
            case 3:
                if (showAirNote)
                    shift_step++;
                NovoPresenterActivity.funcList_image = new int[shift_step];
                NovoPresenterActivity.funcList_image[0] = R.drawable.app_screenshot;
                NovoPresenterActivity.funcList_image[1] = R.drawable.app_share;
                NovoPresenterActivity.funcList_image[2] = R.drawable.app_email;
                NovoPresenterActivity.funcList_imgText = new String[shift_step];
                NovoPresenterActivity.funcList_imgText[0] = getResources().getString(R.string.screenshot);
                NovoPresenterActivity.funcList_imgText[1] = getResources().getString(R.string.share_screen);
                NovoPresenterActivity.funcList_imgText[2] = getResources().getString(R.string.email);

                NovoPresenterActivity.func_item_enable = new boolean[shift_step];
                NovoPresenterActivity.func_item_enable[0] = true;
                NovoPresenterActivity.func_item_enable[1] = true;
                NovoPresenterActivity.func_item_enable[2] = true;
                break;
            case 5:

                if (showAirNote)
                    shift_step++;
                NovoPresenterActivity.funcList_image = new int[shift_step];
                NovoPresenterActivity.funcList_image[0] = R.drawable.app_screenshot;
                NovoPresenterActivity.funcList_image[1] = R.drawable.app_share;
                NovoPresenterActivity.funcList_image[2] = R.drawable.app_email;
                NovoPresenterActivity.funcList_image[3] = NovoPresenterActivity.isLock ? R.drawable.app_lockscreen
                        : R.drawable.app_ulockscreen;
                NovoPresenterActivity.funcList_image[4] = R.drawable.app_terminate;
                NovoPresenterActivity.funcList_imgText = new String[shift_step];
                NovoPresenterActivity.funcList_imgText[0] = getResources().getString(R.string.screenshot);
                NovoPresenterActivity.funcList_imgText[1] = getResources().getString(R.string.share_screen);
                NovoPresenterActivity.funcList_imgText[2] = getResources().getString(R.string.email);
                NovoPresenterActivity.funcList_imgText[3] = getResources().getString(R.string.lock_students_tablet);
                NovoPresenterActivity.funcList_imgText[4] = getResources().getString(R.string.terminate_session);
                if (showAirNote)
                    NovoPresenterActivity.funcList_imgText[shift_step - 1] = getResources().getString(
                            R.string.Annotate_Projection);

                NovoPresenterActivity.func_item_enable = new boolean[shift_step];
                NovoPresenterActivity.func_item_enable[0] = true;
                NovoPresenterActivity.func_item_enable[1] = true;
                NovoPresenterActivity.func_item_enable[2] = true;
                // Lock and terminate need host rights and a receiver at version 1.3 or later.
                NovoPresenterActivity.func_item_enable[3] = (checkIfIsHost() && NovoPresenterActivity.m_commTask.double_rva_version >= 1.3) ? true
                        : false;
                NovoPresenterActivity.func_item_enable[4] = (checkIfIsHost() && NovoPresenterActivity.m_commTask.double_rva_version >= 1.3) ? true
                        : false;
                break;
            case 6:

                if (showAirNote)
                    shift_step++;
                NovoPresenterActivity.funcList_image = new int[shift_step];
                NovoPresenterActivity.funcList_image[0] = R.drawable.app_polling;
                NovoPresenterActivity.funcList_image[1] = R.drawable.app_screenshot;
                NovoPresenterActivity.funcList_image[2] = R.drawable.app_share;
                NovoPresenterActivity.funcList_image[3] = R.drawable.app_email;
                NovoPresenterActivity.funcList_image[4] = NovoPresenterActivity.isLock ? R.drawable.app_lockscreen
                        : R.drawable.app_ulockscreen;
                NovoPresenterActivity.funcList_image[5] = R.drawable.app_terminate;
                NovoPresenterActivity.funcList_imgText = new String[shift_step];
                NovoPresenterActivity.funcList_imgText[0] = getResources().getString(
                        NovoPresenterActivity.isConnected ? R.string.open_voting : R.string.Edit_Voting);
                NovoPresenterActivity.funcList_imgText[1] = getResources().getString(R.string.screenshot);
                NovoPresenterActivity.funcList_imgText[2] = getResources().getString(R.string.share_screen);
                NovoPresenterActivity.funcList_imgText[3] = getResources().getString(R.string.email);
                NovoPresenterActivity.funcList_imgText[4] = getResources().getString(R.string.lock_students_tablet);
                NovoPresenterActivity.funcList_imgText[5] = getResources().getString(R.string.terminate_session);
                if (showAirNote)
                    NovoPresenterActivity.funcList_imgText[shift_step - 1] = getResources().getString(
                            R.string.Annotate_Projection);

                NovoPresenterActivity.func_item_enable = new boolean[shift_step];
                // Voting is enabled on a tablet, or when connected as a non-host. With r null and
                // no tablet it is disabled.
                NovoPresenterActivity.func_item_enable[0] = (NovoPresenterActivity.bTablet || (NovoPresenterActivity.isConnected && r != null && !NovoConstant
                        .isHostState(r.device_state))) ? true : false;
                NovoPresenterActivity.func_item_enable[1] = true;
                NovoPresenterActivity.func_item_enable[2] = true;
                NovoPresenterActivity.func_item_enable[3] = true;
                NovoPresenterActivity.func_item_enable[4] = (checkIfIsHost() && NovoPresenterActivity.m_commTask.double_rva_version >= 1.3) ? true
                        : false;
                NovoPresenterActivity.func_item_enable[5] = (checkIfIsHost() && NovoPresenterActivity.m_commTask.double_rva_version >= 1.3) ? true
                        : false;
                break;
        }
        // This must run after the arrays are sized above, because it writes to the last index.
        if (showAirNote) {
            updateFunctionItemAnnotation(version);
        }
        // A new adapter is created each time so the grid picks up the freshly replaced arrays.
        funcListAdapter = new FuncAdapter(this);
        func_gv.setAdapter(funcListAdapter);
    }

    /**
     * Sets the last item's icon, label and enabled flag from the annotation state in
     * MarkersActivity. version 0 or 1 matches VOTING_VERSION or POST_VERSION. When r is null the
     * slot is left as allocated: icon 0, enabled false.
     */
    private void updateFunctionItemAnnotation(int version) {
        ClientRecord r = NovoPresenterActivity.m_commTask.getMyselfRecord();
        int enableIcon = R.drawable.app_enable_annotatation, disableIcon = R.drawable.app_disable_annotatation;
        // the annotation item is always the last one in the list
        int airNoteIndex = NovoPresenterActivity.funcList_image.length - 1;
        if (r != null) {
            switch (version) {
                case 0:
                    if (NovoConstant.isPresenterState(r.device_state)) {
                        // For a presenter the icon shows enabled unless airnoteState is 22.
                        NovoPresenterActivity.funcList_image[airNoteIndex] = MarkersActivity.airnoteState != Common.ANNOTATION_CMD.NOT_AVAILABLE ? enableIcon
                                : disableIcon;
                        NovoPresenterActivity.funcList_imgText[airNoteIndex] = getResources().getString(
                                R.string.Annotate_Projection);
                        // A presenter may annotate when a presenter exists and the state is 20 or
                        // 21, or when this device owns the annotation (airnoteUserId).
                        NovoPresenterActivity.func_item_enable[airNoteIndex] = NovoPresenterActivity.m_commTask
                                .presenterExist()
                                && (MarkersActivity.airnoteState == Common.ANNOTATION_CMD.IN_USE
                                || MarkersActivity.airnoteState == Common.ANNOTATION_CMD.AVAILABLE || r.device_id == MarkersActivity.airnoteUserId);
                    } else {
                        NovoPresenterActivity.funcList_image[airNoteIndex] = MarkersActivity.airnoteState == Common.ANNOTATION_CMD.AVAILABLE ? enableIcon
                                : disableIcon;
                        NovoPresenterActivity.funcList_imgText[airNoteIndex] = getResources().getString(
                                R.string.Annotate_Projection);
                        // A non-presenter gets the item only when the state is 21.
                        NovoPresenterActivity.func_item_enable[airNoteIndex] = NovoPresenterActivity.m_commTask
                                .presenterExist()
                                && MarkersActivity.airnoteState == Common.ANNOTATION_CMD.AVAILABLE ? true : false;
                    }
                    break;
                case 1:
                    if (NovoConstant.isHostState(r.device_state) || NovoConstant.isPresenterState(r.device_state)) {
                        NovoPresenterActivity.funcList_image[airNoteIndex] = MarkersActivity.airnoteState != Common.ANNOTATION_CMD.NOT_AVAILABLE ? enableIcon
                                : disableIcon;
                        NovoPresenterActivity.funcList_imgText[airNoteIndex] = getResources().getString(
                                R.string.Annotate_Projection);
                        // In the newer version a host or presenter only needs a presenter to
                        // exist.
                        NovoPresenterActivity.func_item_enable[airNoteIndex] = NovoPresenterActivity.m_commTask
                                .presenterExist() ? true : false;
                    } else {
                        NovoPresenterActivity.funcList_image[airNoteIndex] = MarkersActivity.airnoteState == Common.ANNOTATION_CMD.AVAILABLE ? enableIcon
                                : disableIcon;
                        NovoPresenterActivity.funcList_imgText[airNoteIndex] = getResources().getString(
                                R.string.Annotate_Projection);
                        NovoPresenterActivity.func_item_enable[airNoteIndex] = NovoPresenterActivity.m_commTask
                                .presenterExist()
                                && MarkersActivity.airnoteState == Common.ANNOTATION_CMD.AVAILABLE ? true : false;
                    }
                    break;
            }
        }
    }

    protected void sendEmail(final File f) {
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.fromParts("mailto",
                "", null));
        Uri uri = Uri.parse("file://" + f.getAbsolutePath());
        emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(emailIntent, "Send email..."));
    }

    /* Save screenshot png to device; if sendToHost = true, also prepare it for sharing with the host. */
    protected void saveScreenshot(boolean sendToHost) {
        Bitmap bm_new = null;
        // While the QR info is shown no capture is taken, so bm_new stays null. That null is
        // passed on to setImageBitmap and bitmapToPng, and only galleryAddPic is skipped for it.
        if (!isShowQrInfo)
            bm_new = NovoConstant.captureScreenNoTitlebar(voting_main, screenWidth);
        /* convert bitmap to file. rename new file */
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String currentDateandTime = sdf.format(new Date());
        String screenshot_path = NovoPresenterActivity.screenshot_folder + "NovoPresenter_" + currentDateandTime
                + ".png";
        // A shared screenshot goes to the group share folder under a different timestamp pattern
        // (underscore before the time) and with no name prefix.
        if (sendToHost) {
            send_screen_image.setImageBitmap(bm_new);
            sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
            currentDateandTime = sdf.format(new Date());
            screenshot_path = NovoPresenterActivity.group_share_folder + currentDateandTime + ".png";
        }

        NovoConstant.bitmapToPng(bm_new, screenshot_path);

        /* read the file data for sharing with the host */
        if (NovoPresenterActivity.isConnected && sendToHost) {
            sharing_file = new File(screenshot_path);
            if (sharing_file.isFile() && sharing_file.canRead()) {
                sharing_file_name = sharing_file.getName();
                sharing_data = NovoConstant.fileToByteArray(sharing_file);
            }

        }

        if (bm_new != null)
            NovoConstant.galleryAddPic(this, screenshot_path);
        // The toast is shown only for a local save. A shared screenshot stays silent.
        if (!sendToHost) {
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.save_screenshot) + NovoPresenterActivity.screenshot_folder,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same capture and naming as a local saveScreenshot, but it stores the path in the
     * screenshot_path field and does not touch the gallery or show a toast.
     */
    protected void getScreenshot() {
        Bitmap bm_new = null;
        if (!isShowQrInfo)
            bm_new = NovoConstant.captureScreenNoTitlebar(voting_main, screenWidth);
        /* convert bitmap to file. rename new file */
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String currentDateandTime = sdf.format(new Date());
        screenshot_path = NovoPresenterActivity.screenshot_folder + "NovoPresenter_" + currentDateandTime + ".png";
        NovoConstant.bitmapToPng(bm_new, screenshot_path);
    }

    /**
     * Returns the root layout as a bitmap. Above 1920 px wide, and when the presenter is not full
     * screen, it is halved. For example, 2560x1600 becomes 1280x800.
     */
    public Bitmap captureScreen() {
        Log.i("VotingActivity", "call captureScreen()");
        canGetSnaphot = false;
        snapshot = loadBitmapFromView(root_layout);
        if (screenWidth > 1920 && !NovoConstant.isPresenterInFullScreen()) {
            // This path dereferences snapshot, so a null from an out-of-memory failure in
            // loadBitmapFromView throws here.
            snapshot = Bitmap.createScaledBitmap(snapshot, snapshot.getWidth() / 2, snapshot.getHeight() / 2,
                    false);
            return snapshot;
        } else {
            canGetSnaphot = true;
            if (snapshot == null)
                return null;
            else
                return snapshot;
        }
    }

    /**
     * Draws v into a screenWidth x screenHeight ARGB_8888 bitmap (4 bytes per pixel, so 1920x1080
     * is about 8 MB). It returns null on OutOfMemoryError.
     */
    public Bitmap loadBitmapFromView(View v) {
        try {
        	// The previous buffer is freed first so two full-screen bitmaps are not held at the
        	// same time.
        	if(b != null){
        		b.recycle();
        		b = null;
        	}
        	b =  Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            // An EXACTLY spec built from the layout params assumes they are real pixel sizes.
            // MATCH_PARENT or WRAP_CONTENT would be passed through as negative sizes.
            v.measure(View.MeasureSpec.makeMeasureSpec(v.getLayoutParams().width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(v.getLayoutParams().height, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            v.draw(c);
        } catch (OutOfMemoryError e) {
            Log.e("VotingActivity", "out of memorry error");
            return null;
        }
        return b;
    }
    
    /**
     * Clears every popup and settings flag in one chained assignment, then redraws, so no panel
     * stays open.
     */
    protected void hidePopupWindow() {
    	NovoPresenterActivity.isShowConnectionLayout = isShowSetting = isShowSettingDetail = isShowSettingQuality 
    	= isShowSettingMirrorQuality = isShowSettingLookup = isShowSettingPassword = isShowReset = NovoPresenterActivity.isShowDeviceList = false;
        updateLayout();
    }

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

    private void detectWifi() {
        try {
            if (wifiReceiver != null) {
                VotingActivity.this.unregisterReceiver(wifiReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        wifiReceiver = new WifiReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        VotingActivity.this.registerReceiver(wifiReceiver, intentFilter);
    }

    protected void click_disconnect() {
        // Blocks new connects for 3000 ms after a disconnect. The posted runnable always sets the
        // flag back to true, even if the user leaves this screen.
        m_can_connect = false;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                m_can_connect = true;
            }
        }, 3000);

        connected_pin_status.setVisibility(View.INVISIBLE);
        NovoPresenterActivity.m_presenter_count = 0;
        NovoPresenterActivity.m_is_system_busy = false;

        // Uses the cancel button's own click handler to stop any upload in progress, then hides
        // the upload icons in the title bar.
        cancel_upload.performClick();
        titlebar_uploading.setVisibility(View.GONE);
        titlebar_uploading_seperator.setVisibility(View.GONE);

        NovoPresenterActivity.m_commTask.set_bCancelDownloading(true);
        NovoPresenterActivity.showUsers = 1;
        NovoPresenterActivity.previous_xml_file = null;
        NovoPresenterActivity.isFullScreen = true;
        // An unlock is sent only when this client is the host and the session is locked. After
        // that, unLock() always clears the lock locally.
        if (checkIfIsHost()) {
            int hostID = NovoPresenterActivity.m_commTask.getHostUser();
            if (NovoPresenterActivity.isLock) {
                Log.i("VotingActivity", "send unlock");
                NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.SCREEN_LOCK_UNLOCK, hostID, 1);
            }
        }
        unLock();
        // The SSID and PIN are saved before the title bar text is cleared further down. The PIN is
        // read from titlebar_pin, so reversing this order would lose it.
        saveSSID(m_wifiMgr);
        if (titlebar_pin.getText().toString().length() > 0) {
            savePin(titlebar_pin.getText().toString());
        }
        hideFuncItems();

        NovoPresenterActivity.bTAIWAN_BANK = false;
        NovoPresenterActivity.group_name_value = null;
        NovoPresenterActivity.bShowGroupingList = false;
        // g_is_edition is set to 1 here, so the check for value 2 below never succeeds during this
        // call.
        NovoPresenterActivity.g_is_edition = 1;
        NovoPresenterActivity.client_record = null;
        NovoPresenterActivity.group_record = null;
        NovoPresenterActivity.onLineUsers = null;
        NovoPresenterActivity.offLineUsers = null;
        NovoPresenterActivity.myUserName = null;
        titlebar_ip.setText("");
        titlebar_pin.setText("");

        // Connection state in preferences is cleared before isConnected drops. checkConnection()
        // below then sees the fully disconnected state.
        NovoConstant.disconnect(settings);

        NovoPresenterActivity.isConnected = false;

        //stop display service
        NovoPresenterActivity.stopMediaProjection();
        titlebar_preview.setImageResource(R.drawable.titlebar_present_nolink);
        titlebar_preview.setVisibility(View.GONE);
        titlebar_list_seperator.setVisibility(View.GONE);
        if (NovoPresenterActivity.g_is_edition == 2) {
            titlebar_preview.setVisibility(View.GONE);
            titlebar_list_seperator.setVisibility(View.GONE);
        }

        checkConnection();

        connected_result_layout.setVisibility(View.GONE);
        con_input_method.setVisibility(View.VISIBLE);
        getListOfIPAddress();

        // The wifi icon is shown only when the IP field holds a bracketed entry that is not marked
        // as connected. The IP text moves right by 49 to make room for it, or sits at 10 without
        // it.
        if (!input_ip.getText().toString().contains(getString(R.string.connected))
                && input_ip.getText().toString().indexOf("(") != -1) {
            wifi_icon.setVisibility(View.VISIBLE);
            alignIpLeft(49);
        } else {
            wifi_icon.setVisibility(View.GONE);
            alignIpLeft(10);
        }

        if (NovoPresenterActivity.isShowConnectionLayout) {
            if (NovoPresenterActivity.connectFrom == 1) {
                openQRcode();
            } else {
                closeQRcode();
            }
        }

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Modes above 3 leave this screen by clicking the back button. Voting state is reset last,
        // after all other teardown.
        if (mMode > 3) {
            findViewById(R.id.titlebar_back).performClick();
        }
        questionData = null;
        isVotingStarted = false;
    }

    private void savePin(String pin) {
        SharedPreferences.Editor PE = settings.edit();
        PE.putString("pin", pin);
        PE.commit();
        Log.i("VotingActivity", "save pin:" + pin);
    }

    protected void unLock() {
        NovoPresenterActivity.isLock = false;
        checkFuncItems();
    }

    protected void showTerminateSessionDialog() {
        final Dialog terminate_session_dialog = new Dialog(this, R.style.share_note_style);
        terminate_session_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        terminate_session_dialog.setContentView(R.layout.terminate_session_dialog);
        terminate_session_dialog.show();

        Button cancel_terminate = (Button) terminate_session_dialog.findViewById(R.id.cancel_terminate);
        Button confirm_terminate = (Button) terminate_session_dialog.findViewById(R.id.confirm_terminate);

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
                terminateSession();
                unLock();
            }
        });
    }

    protected void terminateSession() {
        int hostID = NovoPresenterActivity.m_commTask.getHostUser();
        Log.i("VotingActivity", "send CMD.REQUEST_SESSION_END");
        NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.REQUEST_SESSION_END, hostID);
    }

    protected void startScan() {
        Log.i("VotingActivity", "start scan");
        // The scan runnable is posted before the list is pruned and the views change. Because post
        // only queues it, it runs after this method returns, on this handler's thread.
        scanHandler.post(scan_runnable);
        // drop every entry that did not come from a lookup
        for (int i1 = 0; i1 < NovoPresenterActivity.listOfIpRoom.size(); i1++) {
            IpRoom ir = NovoPresenterActivity.listOfIpRoom.get(i1);
            if (!ir.isLookupIp) {
                NovoPresenterActivity.listOfIpRoom.remove(i1);
                i1--;
            }
        }
        processing.setText(getString(R.string.please_wait));
        con_qrcode_layout.setVisibility(View.GONE);
        connectionInput_layout.setVisibility(View.GONE);
        progress_layout.setVisibility(View.VISIBLE);
        wifi_icon.setVisibility(View.GONE);
        alignIpLeft(10);

        // Stays false until the scan reports back. The ordering matters: the flag is cleared
        // before start_scan, so a fast reply cannot find it still true from an earlier scan.
        isScanFinish = false;
        NovoPresenterActivity.m_commTask.start_scan();
    }

    public void click_connect() {
        // An empty IP field is filled from the last saved input_ip before validation, so a saved
        // address counts as a valid IP.
        if (!NovoPresenterActivity.settings.getString("input_ip", "").isEmpty() && input_ip.getText().length() == 0) {
            input_ip.setText(NovoPresenterActivity.settings.getString("input_ip", ""));
        }
        // Checks run in this order: PIN (only when required), then IP, then a name that is not
        // blank after trimming. Only the first failing check shows a toast.
        if (isPinRequire.isChecked() && input_pin.getText().toString().length() == 0) {
            Toast.makeText(VotingActivity.this, R.string.invalid_pin, Toast.LENGTH_SHORT).show();
        } else if (input_ip.getText().toString().length() == 0) {
            Toast.makeText(VotingActivity.this, R.string.invalid_ip, Toast.LENGTH_SHORT).show();
        } else if (input_name.getText().toString().trim().length() == 0) {
            Toast.makeText(VotingActivity.this, R.string.please_input_name, Toast.LENGTH_SHORT).show();
        } else {
            // The camera is released before connecting, and isQRScan is cleared so that
            // qrcodeScan() will build a new CameraManager next time.
            if (cameraManager != null) {
                Log.e("VotingActivity", "release camera");
                cameraManager.release();
                NovoPresenterActivity.isQRScan = false;
            }
            // Names of 1 to 30 characters start a connection. The untrimmed length is tested, so
            // leading or trailing spaces count toward the limit of 30.
            if (input_name.getText().toString().length() > 0 && input_name.getText().toString().length() <= 30) {
                processing.setText(getString(R.string.connecting));
                connectHandler.post(connect_runnable);
                con_qrcode_layout.setVisibility(View.GONE);
                connectionInput_layout.setVisibility(View.GONE);
                progress_layout.setVisibility(View.VISIBLE);
                con_input_method.setVisibility(View.INVISIBLE);
                wifi_icon.setVisibility(View.GONE);
                alignIpLeft(10);
                NovoConstant.connectWithName(input_ip.getText().toString(), NovoConstant.getNewName(input_name.getText().toString()),
                        input_pin.getText().toString(), m_msgHandler, isPinRequire.isChecked());
            }
            // A name over 30 characters only shows a toast. No connection is started in that case.
            if (input_name.getText().toString().length() > 30) {
                Toast.makeText(VotingActivity.this, R.string.max_name_limit, Toast.LENGTH_SHORT).show();
            }

            // This runs even when the name was too long, since it does not depend on the branch
            // above. For modes above 3, the exchange read thread starts only if a data connection
            // was created.
            if (mMode > 3 && NovoPresenterActivity.m_commTask.createDataConnection()) {
                NovoPresenterActivity.m_commTask.exchangeReadThread.start();
                NovoPresenterActivity.m_commTask.exchangeWriteThread.sendData(Common.CMD.POLLING_VOTING_V2, NovoPresenterActivity.m_commTask.getMyUserID(), 3, 0, null);
            }
        }
    }

    protected void openQRcode() {
        Log.i("VotingActivity", "to open qr scan");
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

    protected void qrcodeScan() {
        // isQRScan guards against opening the camera twice. closeQRcode and click_connect clear it
        // after releasing the camera.
        if (!NovoPresenterActivity.isQRScan) {
            cameraManager = new CameraManager();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cameraPreview.getLayoutParams();
            // The preview view is sized to the CameraManager's static preview dimensions before
            // the camera is attached.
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

    protected void closeQRcode() {
        Log.i("VotingActivity", "to close qr scan");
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

    protected void click_cancel_reconnection() {
        // Retry is stopped and the pending auto-close is removed before disconnecting, so the
        // runnable cannot trigger a second disconnect.
        NovoPresenterActivity.m_commTask.setStopRetry(true);
        reconnection_dialog.dismiss();
        closeReconnectionHandler.removeCallbacks(close_reconnection_runnable);
        click_disconnect();
    }

    private void closeReceivedDialog() {
        if (receivedFileDialog != null && receivedFileDialog.isShowing()) {
            receivedFileDialog.dismiss();
        }
    }

    protected void updateLayout() {
        // The popup is rebuilt from nothing on every call. Views are added in this order, which
        // sets their stacking: later views draw on top.
        popup_layout.removeAllViews();
        popup_layout.addView(con_layout);
        if (NovoPresenterActivity.getTitlebarUserList() != null) {
            if (NovoPresenterActivity.isConnected && NovoPresenterActivity.isShowDeviceList) {
                popup_layout.addView(NovoPresenterActivity.getTitlebarUserList());
            } else {
                NovoPresenterActivity.getTitlebarUserList().hideUserWindow();
            }
        }

        if (NovoPresenterActivity.isShowConnectionLayout) {
            showConnectionWindow();
            titlebar_connection.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_titlebar_active_icon));

        } else {
            hideConnectionWindow();
            titlebar_connection.setBackgroundDrawable(null);
        }

        if (isShowFuncList) {
            titlebar_funcList.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_titlebar_active_icon));
            popup_layout.addView(func_grid_layout);
        } else {
            titlebar_funcList.setBackgroundDrawable(null);
        }

        if (isShowSetting) {
            popup_layout.addView(setting_layout);
        }

        if (isShowSettingPassword) {
            popup_layout.addView(setting_password_layout);
        }

        if (isShowSettingDetail) {
            popup_layout.addView(setting_detail_layout);
        }
        if (isShowSettingGroup) {
            popup_layout.addView(setting_group_name_layout);
        }
        if (isShowSettingQuality) {
            popup_layout.addView(setting_quality_layout);
        }
        if (isShowSettingMirrorQuality) {
            popup_layout.addView(setting_mirror_quality_layout);
            updateMirrorValue();
        }
        if (isShowSettingLookup) {
            popup_layout.addView(setting_lookup_layout);
        }
        if (isShowReset) {
            popup_layout.addView(setting_reset_layout);
        }
        // The settings icon is highlighted when any settings panel is open. The password and
        // lookup panels are not part of this check.
        if (!isShowSetting && !isShowSettingDetail && !isShowReset && !isShowSettingGroup && !isShowSettingQuality && !isShowSettingMirrorQuality) {
            titlebar_setting.setBackgroundDrawable(null);
        } else {
            titlebar_setting.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_titlebar_active_icon));
        }

        if (NovoPresenterActivity.isShowDeviceList) {
            titlebar_list.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_titlebar_active_icon));
        } else {
            titlebar_list.setBackgroundDrawable(null);
        }

        if (isShowQrInfo == true) {
            mSessionInfoDialog.show();
        }

        // The lock overlay is shown only to connected clients that are not the host, and any
        // received-file dialog is closed when it appears.
        if (NovoPresenterActivity.isConnected && NovoPresenterActivity.isLock) {
            if (!checkIfIsHost()) {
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

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void updateMirrorValue() {
        int mirror_quality = getMirrorQuality();
        Log.i("VotingActivity", "get mirror_quality:" + mirror_quality);
        // Quality 1 means average, 2 good and 3 excellent. Any other value leaves the radio
        // buttons as they are.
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

        }
    }

    public boolean refreshProjection() {
        // Defaults to true, so when mirroring is available (or m_can_mirror is set) the method
        // returns true without checking anything.
        boolean canSendImageData = true;
        // only checked when mirroring is not available for this device
        if ((!NovoConstant.isSupportMirror() || (NovoConstant.isNovoTouchD1() && !NovoPresenterActivity.isFullScreen))
                && !NovoPresenterActivity.m_commTask.m_can_mirror) {
            Log.e("VotingActivity", "canSendImageData:" + NovoPresenterActivity.canSendImageData);

            if (NovoPresenterActivity.m_commTask == null) {
                canSendImageData = false;
            } else {
                // Image data is sent only when the data thread is ready, sending is allowed, and
                // the data connection is up. Only then is the remote viewer refreshed.
                if (!NovoPresenterActivity.m_commTask.m_dataThread.isReadyToSend()) {
                    canSendImageData = false;
                } else if (!NovoPresenterActivity.canSendImageData) {
                    canSendImageData = false;
                } else if (!NovoPresenterActivity.m_commTask.m_dataThread.isDataConnected()) {
                    Log.i("VotingActivity", "refreshProjection -> isDataConnected == false");
                    canSendImageData = false;
                } else {
                    updateRemoteViewer();
                }
            }
        }
        return canSendImageData;
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			Bundle extras = null;
			if (data != null) {
				extras = data.getExtras();
			}
			switch (requestCode) {
			case 9:
				if(resultCode == Activity.RESULT_OK && requestCode == 9){
	    			 try{
	    				 if(NovoConstant.isSupportMirror()){
	    							MediaProjectionManager mediaProjectionManager = (MediaProjectionManager)getSystemService(Context.MEDIA_PROJECTION_SERVICE);
	    							NovoPresenterActivity.m_mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);
	    							Log.i("VotingActivity", "GET_MEDIA_PROJECTION_CODE screenWidth:"+screenWidth);
	   								Log.i("VotingActivity", "GET_MEDIA_PROJECTION_CODE fullScreenHeight:"+fullScreenHeight);
	    							initImageReader();
	    							int presenter_count = NovoPresenterActivity.m_commTask.getPresenterCount();
	    							NovoPresenterActivity.m_presenter_count = presenter_count;
	    							int mirror_quality = getMirrorQuality();
	    							NovoPresenterActivity.m_encoderAsyncTask = new EncoderAsyncTask(this, NovoPresenterActivity.m_mediaProjection, screenWidth, fullScreenHeight, false, NovoPresenterActivity.densityDpi, presenter_count, mirror_quality);
	    							NovoPresenterActivity.m_encoderAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	    							Toast.makeText(this, "start mirroring", Toast.LENGTH_SHORT).show();
									// The app returns to the background after permission is
									// granted only if it was paused while the permission dialog
									// was showing.
									if(isOnPause && m_is_show_mirror_permission){
										moveTaskToBack(true);
									}
	    				}
	    			}catch (IOException e) {
	    				e.printStackTrace();
	    			}
	    		}else if(resultCode == Activity.RESULT_CANCELED){
	    			Log.i("VotingActivity", "click cancel");
	    			NovoPresenterActivity.m_commTask.m_dataThread.closeDataConnection();
	    			int user_id = NovoPresenterActivity.m_commTask.getMyUserID();
	    			NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.STOP_PRESENTATION, user_id);
	    		}
				break;
			case 10:
				if(resultCode == Activity.RESULT_OK){
	    			 try{
	    				 if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
	    					 MediaProjectionManager mediaProjectionManager = (MediaProjectionManager)getSystemService(Context.MEDIA_PROJECTION_SERVICE);
	    					 NovoPresenterActivity.m_mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);
	    						initImageReader();
	    						// Full-screen mirroring always uses a single presenter slot,
	    						// unlike split mirroring, which asks the comm task for the count.
	    						int presenter_count = 1;
	    						NovoPresenterActivity.m_presenter_count = presenter_count;
	    						int mirror_quality = getMirrorQuality();
	    						NovoPresenterActivity.m_encoderAsyncTask = new EncoderAsyncTask(this, NovoPresenterActivity.m_mediaProjection, screenWidth, fullScreenHeight, true, NovoPresenterActivity.densityDpi, presenter_count, mirror_quality);
	    						NovoPresenterActivity.m_encoderAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	    						Toast.makeText(this, "start mirroring", Toast.LENGTH_SHORT).show();
								// In full-screen mode, the app returns to the background whenever
								// it was paused.
								if(isOnPause){
									moveTaskToBack(true);
								}
	    				}
	    			}catch (IOException e) {
	    				e.printStackTrace();
	    			}
	    		}else if(resultCode == Activity.RESULT_CANCELED){
	    			Log.i("VotingActivity", "click cancel for full screen");
	    			NovoPresenterActivity.m_commTask.m_full_screen_dataThread.closeDataConnection();
	    			int user_id = NovoPresenterActivity.m_commTask.getMyUserID();
	    			NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.STOP_PRESENTATION, user_id);
	    		}
				break;
			case 1000:
				// A question file that fails to load leaves the screen unchanged.
				if (loadFile(NovoConstant.getPathFromUri(this, data.getData()))) {
					findViewById(R.id.voting_watermark).setVisibility(View.GONE);
					findViewById(R.id.voting_buttons_summary).setVisibility(View.VISIBLE);
					setMode(1);
					mRichSubject = "";
					setQuestion(0);
					updateToolbar();
					mQuestionAdapter.notifyDataSetChanged();

					Spinner spinner = (Spinner) findViewById(R.id.voting_question_type_spinner);
					// The type listener is fired by hand, so the editor matches the first
					// question's type. Spinner positions are the type minus 1.
					onQuestionTypeSelectedListener.onItemSelected(spinner, spinner.getSelectedView(), mQuestionList.get(mQuestionIndex).type - 1, spinner.getSelectedItemId());
				}
				break;
			case 1001:
				try {
					Question q = mQuestionList.get(mQuestionIndex);
					// only image questions take a picked picture; others skip the widget update
					if (q.type != Question.TYPE_OPEN_ENDED) {
						break;
					}
					// The old answer bitmap is recycled before a new one replaces it, so two full
					// pictures are never held at once.
					if (q.answer != null && q.answer.getClass().equals(Bitmap.class)) {
						((Bitmap) q.answer).recycle();
						System.gc();
					}

					Bitmap bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
					if (bmp == null) {
						throw new IOException("couldn't get bitmap from " + data.getData());
					}

					// Scaling happens only when a side exceeds the limit. Smaller pictures keep
					// their size.
					if (bmp.getWidth() > STUDENT_IMAGE_WIDTH || bmp.getHeight() > STUDENT_IMAGE_HEIGHT) {
						bmp = NovoConstant.scaleImageToFit(bmp, STUDENT_IMAGE_WIDTH, STUDENT_IMAGE_HEIGHT);
					}
					q.answer = bmp;
					q.uploadPath = NovoConstant.getUriPath(this, data.getData());
				} catch (Exception e) {
					e.printStackTrace();
				}
				updateWidget();
				break;
			case 12:
				if (extras != null) {
					boolean is_reconnect_success = data.getExtras().getBoolean("isReconnectSuccess",false);
					boolean is_reconnect_state = data.getExtras().getBoolean("isShowReconnect",false);
					Log.i("VotingActivity", "onActivityResult isReconnectSuccess:"+is_reconnect_success);
					Log.i("VotingActivity", "onActivityResult isShowReconnect:"+is_reconnect_state);
					boolean isShowViewerRequest = data.getExtras().getBoolean("isShowViewerRequest",false);
					Log.i("VotingActivity", "onActivityResult isShowViewerRequest:"+isShowViewerRequest);
						// The accept dialog is shown only for editions other than 2 and 4. Its
						// countdown restarts at 23, and any earlier countdown posts are removed
						// before the new one is posted.
						if(isShowViewerRequest && NovoPresenterActivity.g_is_edition != 2 && NovoPresenterActivity.g_is_edition != 4 ){
									acceptRole = PRESENTER;
									accept_host_presenter_textview.setText(R.string.accept_presenter);
								accept_role_count = 23;
								acceptRoleHandler.removeCallbacksAndMessages(null);
								acceptRoleHandler.post(accept_role_runnable);
								showAcceptHostPresenterDialog();
						}
					// Reconnection server fail
					if(is_reconnect_state){
						// Show reconnection dialog
						showReconnectionDialog();
						
					}else{
						// Reconnection success
						if(is_reconnect_success){
							if(reconnection_dialog != null && reconnection_dialog.isShowing()){
								reconnection_dialog.dismiss();
							}
						}else{
							boolean startMirror = data.getExtras().getBoolean("startMirror",false);
							boolean startSplitMirror = data.getExtras().getBoolean("startSplitMirror",false);
							Log.i("VotingActivity", "onActivityResult startMirror:"+startMirror);
							// Mirroring is requested again only while connected. Request code 10
							// is full screen and 9 is split, and each is handled above.
							if(NovoPresenterActivity.isConnected == true){ 
								if(startMirror){
									// Start mirror
  		    						MediaProjectionManager mediaProjectionManager = (MediaProjectionManager)getSystemService(Context.MEDIA_PROJECTION_SERVICE);
  		    						startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 10);
								}else if(startSplitMirror){
									MediaProjectionManager mediaProjectionManager = (MediaProjectionManager)getSystemService(Context.MEDIA_PROJECTION_SERVICE);
   									startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 9);
								}
							}
						}
					}
					
					
				}
				break;
			default:
				break;
			}
		}
	}
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void initImageReader(){
		NovoPresenterActivity.m_is_imageReader_inited = true;
		// The reader has the same size as the capture, holds at most two frames and uses
		// RGBA_8888.
		NovoPresenterActivity.m_imageReader = ImageReader.newInstance(screenWidth, fullScreenHeight, PixelFormat.RGBA_8888, 2);
		NovoPresenterActivity.m_imageReader.setOnImageAvailableListener(new NovoPresenterActivity.ImageAvailableListener(), null);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int densityDpi = metrics.densityDpi;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			NovoPresenterActivity.m_mediaProjection.registerCallback(new MediaProjection.Callback() {
				@Override
				public void onStop() {
					Log.i("VotingActivity", "Callback onStop m_video_end:"+NovoPresenterActivity.m_video_end);
					long cur_time = System.currentTimeMillis();
			    	// The capture session is torn down only on an unexpected stop. That means more
			    	// than 5000 ms since the viewer was released or started, more than 1000 ms
			    	// since the last reconnect, no pending video end, and still connected. Stops
			    	// inside those windows are treated as expected and ignored.
			    	if((cur_time - NovoPresenterActivity.m_viewer_release_time) > 5000 && (cur_time - NovoPresenterActivity.m_viewer_started_time) > 5000 && (cur_time - NovoPresenterActivity.m_commTask.m_reconnect_success_time) > 1000 && (NovoPresenterActivity.m_video_end == false) && (NovoPresenterActivity.isConnected == true) ){
			    		 if(NovoPresenterActivity.isFullScreen == true){
			    			NovoPresenterActivity.m_commTask.m_full_screen_dataThread.closeDataConnection();
			    			int user_id = NovoPresenterActivity.m_commTask.getMyUserID();
			    			NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.STOP_PRESENTATION, user_id);
			    		 }else{
			    			NovoPresenterActivity.m_commTask.m_dataThread.closeDataConnection();
			    			int user_id = NovoPresenterActivity.m_commTask.getMyUserID();
			    			NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.STOP_PRESENTATION, user_id);
			    		 }
			    		 if(NovoPresenterActivity.isConnected){
				    		 NovoPresenterActivity.m_commTask.disconnect();
			    		 }
			    	}
			    	// The end flag is cleared on every stop, so the next stop is judged on its own
			    	// and not on an earlier end.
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
		Log.i("VotingActivity", "encoder stopped");
	}
	
	/*
	 * 清除学生端提交的答案
	 */
	public static void clearSubmitAns(){
		// Resets to 0 and an empty path, not null.
		mSubmitAns = 0;
		mSubmitPath = "";
	}

	/*
	 * 教师端生成Json
	 */
	@SuppressLint("NewApi")
	
	@SuppressWarnings("deprecation")
	public JSONObject getJsonTeacher(int index) {
		Question q = mQuestionList.get(index);

		JSONObject json = new JSONObject();
		try {
			json.put("num", index);
			json.put("title", q.title);
			json.put("subject", q.subject);
			json.put("richSubject", q.richSubject);
			json.put("type", q.type);

			if (q.importFile != null) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				// Images are sent as Base64 JPEG at quality 25 to keep the JSON small.
				q.importFile.compress(Bitmap.CompressFormat.JPEG, 25, out);
				String imageData = Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
				json.put("image", imageData);
			} else {
				json.put("image", JSONObject.NULL);
			}

			// A "correct" field is only written for types other than 1 and 6. It is an empty
			// string when the answer is hidden.
			if (q.type != Question.TYPE_THUMBS_UP_DOWN && q.type != Question.TYPE_OPEN_ENDED) {
				String correct = "";
				if (q.isShowAnswer) {
					switch (q.type) {
					case Question.TYPE_THUMBS_UP_DOWN:
						correct = String.valueOf((Integer) q.answer + 2);
						break;
					case Question.TYPE_TRUE_FALSE:
						correct = String.valueOf((Integer) q.answer);
						break;
					case Question.TYPE_3CHOICES:
					case Question.TYPE_4CHOICES:
					case Question.TYPE_5CHOICES:
						// Types 3–5 are sent with an offset of 4 (answer 1 becomes "5"). This is
						// the inverse of the shift applied in parseJsonTeacher.
						correct = String.valueOf((Integer) q.answer + 4);
						break;
					}
				}
				json.put("correct", correct);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/*
	 * 学生端生成Json
	 */
	
	@SuppressWarnings("deprecation")
	public String getJsonStudent(int index) {
		Question q = mQuestionList.get(index);

		JSONObject json = new JSONObject();
		try {
			// The number sent is mQIndex_S, not the index argument.
			json.put("num", mQIndex_S);
			json.put("user_name", NovoPresenterActivity.m_commTask.get_device_name());

			if (q.type != Question.TYPE_OPEN_ENDED) {
				mSubmitAns = q.answer;
				json.put("answer", q.answer);
			} else {
				// The previous submitted copy is recycled before being replaced, so only one copy
				// is held at a time.
				if (mSubmitAns != null && mSubmitAns.getClass().equals(Bitmap.class)) {
					((Bitmap) mSubmitAns).recycle();
				}

				// A private copy is kept as the submitted answer, because the question's own
				// bitmap is recycled when a new picture is picked.
				mSubmitAns = (q.answer != null) ? ((Bitmap) q.answer).copy(Bitmap.Config.ARGB_8888, true) : null;
				mSubmitPath = q.uploadPath;

				if (q.answer != null && q.answer.getClass().equals(Bitmap.class)) {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					((Bitmap) q.answer).compress(Bitmap.CompressFormat.JPEG, 25, out);
					json.put("answer", Base64.encodeToString(out.toByteArray(), Base64.DEFAULT));
				} else {
					json.put("answer", JSONObject.NULL);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/*
	 * 教师端解析Json
	 */
	public void parseJsonTeacher(byte[] data) {
		// Replies are ignored until a status index is set, and whenever the peer protocol version
		// is below 1.5.
		if(mStatusIndex == -1 || CommTask.double_rva_version < 1.5){
			return;
		}
		try {
			JSONObject json = new JSONObject(new String(data));
			int qId = json.getInt("num");
			String name = json.getString("user_name");
			Object value = null;
			// A reply naming a question outside the list is dropped before any lookup, so a bad
			// "num" cannot throw on get().
			if (qId < 0 || qId >= mQuestionList.size()) {
				return;
			}
			Log.i("VotingActivity", "[parseJsonTeacher] name = " + name + ", qId = " + qId);
			// In edition 4, the sender name is replaced by the group client name when one is
			// found.
			if(NovoPresenterActivity.g_is_edition == 4){
				int index = NovoConstant.getClientByName(
						NovoPresenterActivity.group_record, name);
				String strCleintName = NovoConstant.getClientName(index);
				// An empty name lookup keeps the name that was sent.
				if(!strCleintName.isEmpty()){
					name = strCleintName;
				}
			}
			if (mQuestionList.get(qId).type != Question.TYPE_OPEN_ENDED) {
				// For non-image questions the answer must be an integer, or the reply is dropped
				// by the catch below.
				value = json.getInt("answer");
				// Incoming choice values are shifted back into the local answer range. Values 3–4
				// lose 2 (3 becomes 1), values 5–9 lose 4 (9 becomes 5), and any other value is
				// stored unchanged.
				if ((Integer) value >= 3 && (Integer) value <= 4) {
					value = (Integer) value - 2;
				} else if ((Integer) value >= 5 && (Integer) value <= 9) {
					value = (Integer) value - 4;
				}
			} else if (!json.isNull("answer")) {
				byte[] decodedString = Base64.decode(json.getString("answer"), Base64.DEFAULT);
				Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
				// Received pictures are scaled down only when larger than the teacher limits.
				if (decodedByte.getWidth() > TEACHER_IMAGE_WIDTH || decodedByte.getHeight() > TEACHER_IMAGE_HEIGHT) {
					decodedByte = NovoConstant.scaleImageToFit(decodedByte, TEACHER_IMAGE_WIDTH, TEACHER_IMAGE_HEIGHT);
				}
				value = decodedByte;
			}

			// The first answer from a new name creates its row.
			ArrayList<Object> answer = findAnswer(name);
			if (answer == null) {
				answer = addAnswer(name);
			}
			// Position 0 of an answer row is not a question slot, so question qId is stored at qId
			// + 1. For example, question 0 goes to position 1.
			answer.set(qId + 1, value);

			// Marking changes makes a later vote start prompt for saving.
			mChanged = true;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		updateWidget();
	}

	/*
	 * 学生端解析Json
	 */
	public void parseJsonStudent(byte[] data) {
		if(CommTask.double_rva_version < 1.5){
			return;
		}
		// In modes up to 3, unsaved edits are offered for saving first. After the choice, mChanged
		// is cleared and the mode becomes 5. The call then repeats itself with the same data, and
		// that second pass skips both this prompt and setMode(4).
		if (mMode <= 3) {
			NovoDialog.dismissAll();
			if (mChanged) {
				final NovoDialog dialog = new NovoDialog(this);
				dialog.setDialog(getResources().getString(R.string.warning),
						"Voting is started.", getResources()
								.getString(R.string.save), getResources()
								.getString(R.string.discard));
				dialog.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
						switch (view.getId()) {
						case R.id.dialog_yes:
							saveFile(mFile.getAbsolutePath());
							break;
						}
						mChanged = false;
						setMode(5);
						clearQuestion();
						clearAnswer();
						parseJsonStudent(data);
					}
				});
				dialog.show();
				return;
			}
			setMode(4);
		}
		try {
			// The payload is a JSON array with one object per question. It is kept in questionData
			// only if the whole array parsed.
			JSONArray jsonArray = new JSONArray(new String(data));
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject json = (JSONObject) jsonArray.get(i);
				parseJsonStudent(json);
			}
			questionData = data;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		System.gc();
	}

    /**
     * Applies one question pushed to the student's side. A bitmap answer is recycled before its
     * slot is overwritten. The correct-answer dialog is shown only when the payload carries a
     * non-empty "correct" field.
     */
    private void parseJsonStudent(JSONObject data) {
        try {
            mQIndex_S = data.getInt("num");
            // The student's side always keeps the received question in the first slot.
            int qId = 0;

            // Pads the list up to slot qId, so that on the first call an empty list gets a
            // placeholder question at index 0.
            for (int i = mQuestionList.size(); i <= qId; ++i) {
                mQuestionList.add(new Question(i, "", "", "", 0, null, "", 0));
            }
            Question q = mQuestionList.get(qId);

            // The previous answer bitmap is recycled before the field is reassigned, otherwise it
            // could no longer be reached to free it.
            if (q.answer != null && q.answer.getClass().equals(Bitmap.class))
                ((Bitmap)q.answer).recycle();
            q.title = data.getString("title");
            q.subject = data.getString("subject");
            q.richSubject = data.getString("richSubject");
            q.type = data.getInt("type");
            // A bitmap answer is copied, so that recycling q.answer later never recycles the
            // static mSubmitAns it came from.
            q.answer = (!mSubmitAns.getClass().equals(Bitmap.class)) ? mSubmitAns : ((Bitmap)mSubmitAns).copy(Bitmap.Config.ARGB_8888, true);
            q.uploadPath = mSubmitPath;

            // Questions are told apart only by their rich subject text. A resend of the same
            // question keeps the submitted answer and upload path.
            if (!mRichSubject.equals(q.richSubject)) {// This is a new question. Then clear old answers.
                if (q.answer != null && q.answer.getClass().equals(Bitmap.class))
                    ((Bitmap) q.answer).recycle();
                if (mSubmitAns != null && mSubmitAns.getClass().equals(Bitmap.class))
                    ((Bitmap) mSubmitAns).recycle();
                // 0 is the "no answer" value. Code below casts answer to int, so it must stay a
                // non-null Integer here.
                q.answer = mSubmitAns = 0; // Can't be 'null' because we need to know 'answer' is integer or bitmap.
                mSubmitPath = "";
                q.uploadPath = "";
                mShowCorrectAns = false;
                NovoDialog.dismissAll();
            }

            // The old image is recycled before it is replaced, so a question without "image" ends
            // with importFile == null.
            if (q.importFile != null) {
                q.importFile.recycle();
                q.importFile = null;
            }
            if (!data.isNull("image")) {
                byte[] imgByte = Base64.decode(data.getString("image"), Base64.DEFAULT);
                q.importFile = BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length);
            }

            // Types 1 and 6 never get a correct/incorrect dialog here, even when "correct" is
            // present.
            if (q.type != Question.TYPE_THUMBS_UP_DOWN && q.type != Question.TYPE_OPEN_ENDED && data.has("correct")) {
                String s_ans = data.getString("correct");
                if (!s_ans.isEmpty()) {
                    String title;
                    String text = "";
                    Bitmap image;
                    // An answer of 0 means nothing was submitted, so the time-up dialog is shown
                    // whatever the correct answer is.
                    if ((int)q.answer == 0) {
                        title = getResources().getString(R.string.times_up) + "!";
                        text = getResources().getString(R.string.you_havent_summited_your_answer);
                        image = new BitmapDrawable(getResources(), getResources().openRawResource(R.drawable.voting_student_response_timeout)).getBitmap();
                    }
                    else  {
                        // Integer.valueOf throws NumberFormatException on a non-numeric value. The
                        // generic catch below logs it, and the mode switch and UI refresh after
                        // the try still run.
                        int correctAns = Integer.valueOf(s_ans);
                        if ((int) q.answer == correctAns) {
                            title = getResources().getString(R.string.correct) + "!";
                            image = new BitmapDrawable(getResources(), getResources().openRawResource(R.drawable.voting_student_response_correct)).getBitmap();
                        } else {
                            title = getResources().getString(R.string.incorrect) + "!";
                            text = getResources().getString(R.string.the_correct_answer_is) + " ";
                            image = new BitmapDrawable(getResources(), getResources().openRawResource(R.drawable.voting_student_response_incorrect)).getBitmap();
                            // Codes 1 and 2 are shown as TRUE/FALSE. Codes 5..9 map to letters,
                            // for example 5 -> 'A' and 7 -> 'C'. Any other code leaves only the
                            // "correct answer is" prefix.
                            switch (correctAns) {
                                case 1:
                                    text += getResources().getString(R.string.true2).toUpperCase(Locale.ENGLISH) + ".";
                                    break;
                                case 2:
                                    text += getResources().getString(R.string.false2).toUpperCase(Locale.ENGLISH) + ".";
                                    break;
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                case 9:
                                    text += new String(Character.toChars(correctAns + 'A' - 5)) + ".";
                                    break;
                            }
                        }
                    }

                    // Any dialog still open is closed first, so only one result dialog is on
                    // screen.
                    NovoDialog.dismissAll();
                    final NovoDialog d = new NovoDialog(this);
                    d.setDialog(title, text, getResources().getString(R.string.ok), "", image);
                    d.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            d.dismiss();
                        }
                    });
                    d.show();
                    mShowCorrectAns = true;
                }
            }

            Log.i("VotingActivity", "[parseJsonStudent] qId = " + qId + ", type = " + q.type);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // The first question received while in mode 4 switches to the student layout. Clearing
        // mRichSubject makes the next payload count as a new question.
        if (mMode == 4) {
            mRichSubject = "";
            setMode(5);
        }
        updateWidget();
        mQuestionAdapter.notifyDataSetChanged();
    }

    /*=============================================
     * Function section
     *=============================================*/
    public boolean loadFile(String fileName) {
        // Reads a .db file with a "questions" table and an "answers" table into the in-memory
        // lists. Any exception shows the damaged-file dialog, puts the view in mode 0 and returns
        // false.
        Bitmap image_blob;
        boolean isSuccess = true;

        if (fileName == null || !NovoConstant.getFileExtension(fileName).equals("db")) {
            return false;
        }
        mFile = new File(fileName);

        SQLiteDatabase readfile = null;
        try {
            readfile = new VotingDBHelper(this, fileName).getReadableDatabase();
            Cursor cursor1 = readfile.query("questions", null, null, null, null, null, null);
            clearQuestion();
            clearAnswer();
            if (cursor1.moveToFirst()) {
                do {
                    byte[] original_image = cursor1.getBlob(5);
                    image_blob = null;
                    int type = cursor1.getInt(4);
                    Integer answer = null;
                    if (original_image != null)
                        image_blob = BitmapFactory.decodeStream(new ByteArrayInputStream(original_image));
                    if (type != Question.TYPE_OPEN_ENDED) {
                        // Stored answers carry a per-type offset: 2 for type 1 and 4 for types
                        // 3..5. In memory they are kept without it, for example a type-1 stored
                        // "3" loads as 1. Empty or null loads as 0. Type 6 keeps a null answer.
                        answer = (cursor1.getString(7) != null && !cursor1.getString(7).isEmpty()) ? Integer.parseInt(cursor1.getString(7)) : 0;
                        switch (type) {
                            case Question.TYPE_THUMBS_UP_DOWN:
                                answer -= 2; break;
                            case Question.TYPE_3CHOICES: case Question.TYPE_4CHOICES: case Question.TYPE_5CHOICES:
                                answer -= 4; break;
                        }
                        // Anything at or below the offset collapses to 0, the "no answer" value.
                        if (answer <= 0) answer = 0;
                    }
                    mQuestionList.add(new Question(cursor1.getInt(0), cursor1.getString(1), cursor1.getString(2), cursor1.getString(3), type, image_blob, cursor1.getString(6), answer));
                } while (cursor1.moveToNext());

                cursor1.close();
            }
            // A file with no questions is treated as damaged.
            if (mQuestionList.size() == 0) {
                throw new SQLiteException("Loading file fails. mQuestionList.size() == 0.");
            }

            Cursor cursor2 = readfile.query("answers", null, null, null, null, null, null);
            if (cursor2.moveToFirst()) {
                do {
                    // Senders are matched case-insensitively, so "Bob" and "bob" share one answer
                    // row.
                    ArrayList<Object> tmp_list = findAnswer(cursor2.getString(2));
                    if (tmp_list == null)
                        tmp_list = addAnswer(cursor2.getString(2));

                    int qid = cursor2.getInt(1);
                    int type = 0;
                    int tmp_answer = 0;
                    int index = -1; // Index of specific question that needs to insert answer.
                    for (int i = 0; i < mQuestionList.size(); ++i) {
                        if (mQuestionList.get(i).id == qid) {
                            index = i;
                            break;
                        }
                    }
                    // Row layout: index 0 is the sender name and index i+1 is the answer to
                    // mQuestionList[i]. Answers are placed by matching the stored qid against
                    // question ids.
                    type = mQuestionList.get(index).type;
                    if (type != Question.TYPE_OPEN_ENDED) {
                        tmp_answer = cursor2.getInt(3);
                        switch (type) {
                            case Question.TYPE_THUMBS_UP_DOWN:
                                tmp_answer -= 2; break;
                            case Question.TYPE_3CHOICES: case Question.TYPE_4CHOICES: case Question.TYPE_5CHOICES:
                                tmp_answer -= 4; break;
                        }
                        if (tmp_answer < 0) tmp_answer = 0;
                        // Slots that no stored row fills keep the 127 placeholder set by
                        // addAnswer.
                        tmp_list.set(index + 1, tmp_answer);
                    } else {
                        image_blob = null;
                        byte[] binaryImage = cursor2.getBlob(4);
                        if (binaryImage != null) {
                            image_blob = BitmapFactory.decodeByteArray(binaryImage, 0, binaryImage.length);
                        }
                        tmp_list.set(index + 1, image_blob);
                    }
                } while (cursor2.moveToNext());

                cursor2.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
            setMode(0);
            updateToolbar();
            isSuccess = false;
            final NovoDialog d = new NovoDialog(this);
            d.setDialog(getResources().getString(R.string.error), getResources().getString(R.string.file_is_damaged) + ": " + fileName, getResources().getString(R.string.confirm));
            d.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    d.dismiss();
                }
            });
            d.show();
        }

        // The database is closed on both the success path and the failure path.
        if (readfile != null)
            readfile.close();

        System.gc();
        return isSuccess;
    }

    public void saveFile(String fileName) {
        // The old database is dropped first, so the CREATE TABLE statements below run against an
        // empty file.
        deleteDatabase(fileName);
        SQLiteDatabase savefile = new VotingDBHelper(this, fileName).getWritableDatabase();

        String create_question_table = "CREATE TABLE questions (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,title TEXT,subject TEXT,richSubject TEXT,type INTEGER,import_file BLOB,file_type TEXT,answer TEXT)";
        savefile.execSQL(create_question_table);

        for (Question question : mQuestionList) {
            byte[] imgByte = null;
            String fileType = "";
            if (question.importFile != null) {
                Bitmap tmp_bitmap = question.importFile;
                ByteArrayOutputStream temp = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument 0 has no effect on the stored image.
                tmp_bitmap.compress(Bitmap.CompressFormat.PNG, 0, temp);
                imgByte = temp.toByteArray();
                fileType = "png";
            }

            ContentValues tmp_values = new ContentValues();
            tmp_values.put("id", question.id);
            tmp_values.put("title", question.title);
            tmp_values.put("subject", question.subject);
            tmp_values.put("richSubject", question.richSubject);
            tmp_values.put("type", question.type);
            tmp_values.put("import_file", imgByte);
            tmp_values.put("file_type", fileType);
            // Re-applies the per-type offset removed in loadFile, for example a type 3..5 answer
            // of 2 is stored as "6".
            if (question.type != Question.TYPE_OPEN_ENDED) {
                int correctAnswer = (Integer) question.answer;
                switch (question.type) {
                    case Question.TYPE_THUMBS_UP_DOWN:
                        correctAnswer += 2; break;
                    case Question.TYPE_3CHOICES: case Question.TYPE_4CHOICES: case Question.TYPE_5CHOICES:
                        correctAnswer += 4; break;
                }
                tmp_values.put("answer", String.valueOf(correctAnswer));
            } else {
                tmp_values.put("answer", String.valueOf(question.answer));
            }
            savefile.insert("questions", null, tmp_values);
        }

        int index = 0;

        String create_answer_table = "CREATE TABLE answers (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,qid INTEGER,sender_name TEXT,answer INTEGER,image BLOB)";
        savefile.execSQL(create_answer_table);
        for (ArrayList<Object> list : mAnswerList) {
            for (int i = 0; i < mQuestionList.size(); ++i) {
                ContentValues tmp_values = new ContentValues();
                // index advances for every question of every sender, including skipped rows, so
                // answer ids can have gaps.
                tmp_values.put("id", index);
                tmp_values.put("qid", mQuestionList.get(i).id);
                tmp_values.put("sender_name", (String)list.get(0));

                int type = mQuestionList.get(i).type;
                if (type != Question.TYPE_OPEN_ENDED) {
                    int answer = (Integer) list.get(i + 1);
                    // 127 marks a question this sender never answered, and no row is written for
                    // it.
                    if (answer != 127) {
                        switch (type) {
                            case Question.TYPE_THUMBS_UP_DOWN:
                                answer += 2; break;
                            case Question.TYPE_3CHOICES: case Question.TYPE_4CHOICES: case Question.TYPE_5CHOICES:
                                answer += 4; break;
                        }
                        tmp_values.put("answer", answer);
                        savefile.insert("answers", null, tmp_values);
                    }
                } else if (!(list.get(i+1) instanceof Integer)) {
                    byte[] imgByte = null;
                    if (list.get(i+1) != null && list.get(i+1).getClass().equals(Bitmap.class)) {
                        ByteArrayOutputStream temp = new ByteArrayOutputStream();
                        ((Bitmap)list.get(i+1)).compress(Bitmap.CompressFormat.JPEG, 100, temp);
                        imgByte = temp.toByteArray();
                    }
                    tmp_values.put("image", imgByte);
                    savefile.insert("answers", null, tmp_values);
                }
                ++index;
            }
        }

        savefile.close();
        mChanged = false;
        Toast.makeText(this, getString(R.string.is_saved, fileName), Toast.LENGTH_LONG).show();
        System.gc();
    }

    /**
     * Shows the layouts for one mode: 0 empty, 1 question editor, 3 summary, 4 entering student
     * mode (clears data), 5 student view. Setting the current mode again does nothing, so the
     * layout and the updateWidget call run only on a change.
     */
    public void setMode(int mode) {
        if (mode == mMode) return;
        mMode = mode;
        Log.i("VotingActivity", "setMode: mMode = " + mMode);

        switch (mMode) {
            case 0:
                mQuestionLayout.setVisibility(View.GONE);
                mStatisticLayout.setVisibility(View.GONE);
                mOpenEndedLayout.setVisibility(View.GONE);
                mSummayLayout.setVisibility(View.GONE);
                mStudentLayout.setVisibility(View.GONE);
                findViewById(R.id.voting_watermark).setVisibility(View.VISIBLE);
                findViewById(R.id.voting_buttons_summary).setVisibility(View.GONE);
                break;
            case 1:
                mQuestionLayout.setVisibility(View.VISIBLE);
                mStatisticLayout.setVisibility(View.GONE);
                mOpenEndedLayout.setVisibility(View.GONE);
                mSummayLayout.setVisibility(View.GONE);
                mStudentLayout.setVisibility(View.GONE);
                break;
            // Mode 2 leaves the statistic and open-ended layouts as they are, so callers choose
            // which of them to show.
            case 2:
                mQuestionLayout.setVisibility(View.GONE);
                mSummayLayout.setVisibility(View.GONE);
                mStudentLayout.setVisibility(View.GONE);
                break;
            case 3:
                mQuestionLayout.setVisibility(View.GONE);
                mStatisticLayout.setVisibility(View.GONE);
                mOpenEndedLayout.setVisibility(View.GONE);
                mSummayLayout.setVisibility(View.VISIBLE);
                mStudentLayout.setVisibility(View.GONE);
                break;
            case 4: // Launch student's mode.
                mQuestionLayout.setVisibility(View.GONE);
                mStatisticLayout.setVisibility(View.GONE);
                mOpenEndedLayout.setVisibility(View.GONE);
                mSummayLayout.setVisibility(View.GONE);
                mStudentLayout.setVisibility(View.GONE);
                findViewById(R.id.voting_toolbar).setVisibility(View.GONE);
                findViewById(R.id.voting_buttons_summary).setVisibility(View.GONE);
                clearQuestion();
                clearAnswer();
                break;
            case 5:
                mQuestionLayout.setVisibility(View.GONE);
                mStatisticLayout.setVisibility(View.GONE);
                mOpenEndedLayout.setVisibility(View.GONE);
                mSummayLayout.setVisibility(View.GONE);
                mStudentLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.voting_toolbar).setVisibility(View.GONE);
                findViewById(R.id.voting_buttons_summary).setVisibility(View.GONE);
                break;
        }
        updateWidget();
    }

    public void setQuestion(int index) {
        // With no questions the index is left unchanged, so it cannot point past an empty list.
        if (mQuestionList.size() <= 0) {
            return;
        }
        mQuestionIndex = index;
        updateWidget();
    }

    /**
     * Bitmaps are recycled before the list is cleared, because after clear() nothing still holds
     * them.
     */
    public void clearQuestion() {
        for (Question q : mQuestionList) {
            if (q.importFile != null) {
                q.importFile.recycle();
            }
            if (q.answer != null && q.answer.getClass().equals(Bitmap.class)) {
                ((Bitmap) q.answer).recycle();
            }
        }
        mQuestionIndex = 0;
        mQuestionList.clear();
        System.gc();
    }

    /**
     * Only type-6 slots can hold a bitmap, and other slots are skipped. The loop walks
     * mQuestionList, so the question list must still match the answer rows when this runs.
     */
    public void clearAnswer() {
        for (ArrayList<Object> list : mAnswerList) {
            for (int i = 0; i < mQuestionList.size(); ++i) {
                Object obj = list.get(i + 1);
                if (mQuestionList.get(i).type != Question.TYPE_OPEN_ENDED) continue;
                if (obj != null && obj.getClass().equals(Bitmap.class)) {
                    ((Bitmap) obj).recycle();
                }
            }
        }
        mAnswerList.clear();
        mAnswerSet.clear();
        mShowCorrectAns = false;
        System.gc();
    }

    /**
     * Returns the first row whose sender matches case-insensitively, or null when there is none.
     */
    public ArrayList<Object> findAnswer(String userName) {
        for (ArrayList<Object> list : mAnswerList) {
            if (((String)list.get(0)).toLowerCase(Locale.getDefault()).equals(userName.toLowerCase(Locale.getDefault()))) {
                return list;
            }
        }
        return null;
    }

    /**
     * Builds a row [userName, answers...]. Questions with no value supplied get the 127 "not
     * answered" placeholder. mAnswerSet keeps the name in its original case.
     */
    public ArrayList<Object> addAnswer(String userName, Object... objects) {
        ArrayList<Object> list = new ArrayList<Object>();
        mAnswerList.add(list);
        mAnswerSet.add(userName);

        list.add(userName);
        for (int i = 0; i < mQuestionList.size(); ++i) {
            if (i < objects.length) {
                list.add(objects[i]);
            } else {
                list.add(127);
            }
        }
        return list;
    }

    /* int[] t = getParticipantInfo(0);
     * t[0] = noResponse number;
     * t[1] = hasResponse number;
     * t[2] = total. (t[0] + t[1])
     */
    private int[] getParticipantInfo(int index) {
        // Integer slots holding 127 count toward no total. 0 counts as no response. For open-ended
        // answers, null counts as no response. For example, answers {0, 3, 127} give {1, 1, 2}.
        int[] t = new int[] {0, 0, 0};
        for (int i = 0; i < mAnswerList.size(); ++i) {
            ArrayList<Object> al = mAnswerList.get(i);
            int j = index + 1;
            // Rows created before the question existed are shorter than index + 1 and are left out
            // of every count.
            if (j >= al.size()) {
                continue;
            }
            if (al.get(j) instanceof Integer) {
                if ((Integer)al.get(j) != 127) {
                    t[2]++;
                    if ((Integer)al.get(j) == 0)
                        t[0]++;
                    else
                        t[1]++;
                }
            } else {
                t[2]++;
                if (al.get(j) == null)
                    t[0]++;
                else
                    t[1]++;
            }
        }
        return t;
    }

    public void updateToolbar() {
        // While mStatusIndex is not -1, open, save, clear and export are all disabled. Save, clear
        // and export also stay off in mode 0, when no file is loaded.
        findViewById(R.id.voting_toolbar_open).setEnabled(mStatusIndex == -1);
        findViewById(R.id.voting_toolbar_save).setEnabled(mStatusIndex == -1 && mMode != 0);
        findViewById(R.id.voting_toolbar_clear).setEnabled(mStatusIndex == -1 && mMode != 0);
        findViewById(R.id.voting_toolbar_export).setEnabled(mStatusIndex == -1 && mMode != 0);
    }

/*** Updater ********************************************************************************/
	public void updateWidget() {
		Question question = null;
		// An empty list leaves question null, and every mode below checks for that; a non-empty
		// list still relies on mQuestionIndex being within its bounds.
		if (0 < mQuestionList.size())	question = mQuestionList.get(mQuestionIndex);	// set only if question list is available

		// Mode 1 is the question editor, 2 the statistics or open-ended results, 3 the summary and
		// 5 the student answer view; mode -1 and any other value only refresh the remote viewer.
		switch (mMode) {
		case 1:
			findViewById(R.id.voting_question_type_spinner).setEnabled(false);
			// The answer spinner is enabled only when no question is open (mStatusIndex == -1), a
			// question exists, its answer is not being shown, and its type is neither 1 nor 6,
			// which have no fixed answer to pick.
			findViewById(R.id.voting_question_answer_spinner).setEnabled(	(mStatusIndex == -1 && null != question && !question.isShowAnswer) &&
																		(Question.TYPE_THUMBS_UP_DOWN != question.type && Question.TYPE_OPEN_ENDED != question.type) );
			if (null != question) {
				String questionType = " ";
				switch (question.type) {
				case Question.TYPE_THUMBS_UP_DOWN:  		questionType+="("+getResources().getString(R.string.Thumb_Up_Down)+")";			break;
				case Question.TYPE_TRUE_FALSE:		questionType+="("+getResources().getString(R.string.true2)+"/"+getResources().getString(R.string.false2)+")";	break;
				case Question.TYPE_3CHOICES:			questionType+="("+getResources().getString(R.string.multiple_choice)+": "+question.type+")";				break;
				case Question.TYPE_4CHOICES:			questionType+="("+getResources().getString(R.string.multiple_choice)+": "+question.type+")";				break;
				case Question.TYPE_5CHOICES:			questionType+="("+getResources().getString(R.string.multiple_choice)+": "+question.type+")";				break;
				case Question.TYPE_OPEN_ENDED:		questionType+="("+getResources().getString(R.string.open_ended)+")";					break;
				default:    break;
				}

				((TextView) findViewById(R.id.voting_question_title)).setText(question.title);
				((TextView) findViewById(R.id.voting_question_title_type)).setText(questionType);
				((ScrollView) findViewById(R.id.voting_question_scroll)).smoothScrollTo(0,0);	// scroll to top, in case the subject is too long
				if (!mRichSubject.equals(question.richSubject)) {				// check if the page is modified
					((WebView) findViewById(R.id.voting_question_subject)).setLayerType(question.richSubject.contains("www.youtube.com") ? View.LAYER_TYPE_NONE : View.LAYER_TYPE_SOFTWARE, null);
					((WebView) findViewById(R.id.voting_question_subject)).loadUrl("about:blank");
					((WebView) findViewById(R.id.voting_question_subject)).loadData(mRichSubject = question.richSubject, "text/html; charset=utf-8", "utf-8");
				}
				((ImageView) findViewById(R.id.voting_question_image_view)).setVisibility(null != question.importFile ? View.VISIBLE : View.GONE);
				((ImageView) findViewById(R.id.voting_question_image_view)).setImageBitmap(question.importFile);
				Spinner typeSpinner = (Spinner) findViewById(R.id.voting_question_type_spinner);
				typeSpinner.setSelection(question.type-1);		// update UI
				// setSelection alone may not fire the listener when the position is unchanged or
				// before layout, so the listener is called directly to keep the answer widgets in
				// step with question.type. Type 1 maps to spinner position 0, so a type below 1
				// would give a negative position.
				onQuestionTypeSelectedListener.onItemSelected(typeSpinner, typeSpinner.getSelectedView(), question.type-1, typeSpinner.getSelectedItemId());	// notify the listener directly

				TextView startButton = (TextView) mQuestionLayout.findViewById(R.id.voting_buttons_start);
				startButton.setSelected(question.status);
				startButton.setText(!question.status ? getResources().getString(R.string.start) : getResources().getString(R.string.stop));
				// While another question is open (mStatusIndex set) the start button is hidden on
				// every question that is not running, so only one question can be running at a
				// time; the running one stays visible to be stopped.
				startButton.setVisibility((-1 != mStatusIndex && !question.status) ? View.GONE : View.VISIBLE);
			}
			break;
		case 2:
			if(null != question) {
				// Type 6 uses the open-ended layout, while every other type uses the statistic
				// layout; exactly one of the two is shown.
				mStatisticLayout.setVisibility(Question.TYPE_OPEN_ENDED != question.type ? View.VISIBLE : View.GONE);
				mOpenEndedLayout.setVisibility(Question.TYPE_OPEN_ENDED == question.type ? View.VISIBLE : View.GONE);
				TextView startButton;	TextView statusText;
				if (Question.TYPE_OPEN_ENDED != question.type) {
					updateStatisticWidget(mStatisticLayout, mChoiceAdapter, mQuestionIndex);
					startButton = (TextView) mStatisticLayout.findViewById(R.id.voting_buttons_start);
					statusText = (TextView) mStatisticLayout.findViewById(R.id.voting_statistic_status_text);
					mStatisticLayout.findViewById(R.id.voting_statistic_status_image).setVisibility(question.status ? View.VISIBLE : View.INVISIBLE);
				} else {
					updateOpenEndedWidget(mOpenEndedLayout, mOpenEndedAdapter, mQuestionIndex);
					startButton = (TextView) mOpenEndedLayout.findViewById(R.id.voting_buttons_start);
					statusText = (TextView) mOpenEndedLayout.findViewById(R.id.voting_open_ended_status_text);
					mOpenEndedLayout.findViewById(R.id.voting_open_ended_status_image).setVisibility(question.status ? View.VISIBLE : View.INVISIBLE);
				}
				startButton.setSelected(question.status);
				startButton.setText(!question.status ? getResources().getString(R.string.start) : getResources().getString(R.string.stop));
				startButton.setVisibility((-1 != mStatusIndex && !question.status) ? View.GONE : View.VISIBLE);
				// The status label is 1-based, so index 0 reads "Q1".
				statusText.setText("Q"+(mQuestionIndex+1));
				statusText.setVisibility(question.status ? View.VISIBLE : View.INVISIBLE);
			}
			break;
		case 3:
			if(null != question)	updateSummaryWidget(mSummayLayout);
			break;
		case 5:
			// Type 0 stands for "no question" and hides all three answer panels.
			int questionType = null != question ? question.type : 0;

			ViewGroup thumbs = (ViewGroup) mStudentLayout.findViewById(R.id.voting_student_thumbs);
			ViewGroup choice = (ViewGroup) mStudentLayout.findViewById(R.id.voting_student_choice);
			ViewGroup picture = (ViewGroup) mStudentLayout.findViewById(R.id.voting_student_picture);

			// subject and picture
			if (0 < questionType) {
				((TextView) mStudentLayout.findViewById(R.id.voting_student_title)).setText(question.title);
				((ScrollView) mStudentLayout.findViewById(R.id.voting_student_scroll)).smoothScrollTo(0,0);	// scroll to top, in case the subject is too long
				if (!mRichSubject.equals(question.richSubject)) {				// check if the page is modified
					((WebView) mStudentLayout.findViewById(R.id.voting_student_subject)).setLayerType(question.richSubject.contains("www.youtube.com") ? View.LAYER_TYPE_NONE : View.LAYER_TYPE_SOFTWARE, null);
					((WebView) mStudentLayout.findViewById(R.id.voting_student_subject)).loadUrl("about:blank");
					((WebView) mStudentLayout.findViewById(R.id.voting_student_subject)).loadData(mRichSubject = question.richSubject, "text/html; charset=utf-8", "utf-8");
				}
				((ImageView) mStudentLayout.findViewById(R.id.voting_student_image_view)).setVisibility(null != question.importFile ? View.VISIBLE : View.GONE);
				((ImageView) mStudentLayout.findViewById(R.id.voting_student_image_view)).setImageBitmap(question.importFile);
			}

			switch (questionType) {
			case 0:		thumbs.setVisibility(View.GONE);		choice.setVisibility(View.GONE);		picture.setVisibility(View.GONE);
				break;
			case 1:		thumbs.setVisibility(View.VISIBLE);		choice.setVisibility(View.GONE);		picture.setVisibility(View.GONE);
				// Answer codes are shared across types: 3 is thumbs up and 4 thumbs down, 5 to 9
				// are choices A to E, and 1 and 2 are true and false. A value of 0 or less means
				// nothing is chosen yet, so submit stays disabled.
				thumbs.findViewById(R.id.voting_student_thumbs_down).setSelected((int)question.answer == Answer.JASON_TYPE_THUMBS_DOWN);
				thumbs.findViewById(R.id.voting_student_thumbs_up).setSelected((int)question.answer == Answer.JASON_TYPE_THUMBS_UP);
				// Submit is also disabled once the correct answer is being shown, so an answer
				// cannot be sent after it is revealed.
				mStudentLayout.findViewById(R.id.voting_student_submit).setEnabled((int)question.answer > 0 && !mShowCorrectAns);
				break;
			case 2:case 3:case 4:case 5:		// dynamically change button text and visibility
				thumbs.setVisibility(View.GONE);		choice.setVisibility(View.VISIBLE);		picture.setVisibility(View.GONE);
				Button answer1 = (Button) choice.findViewById(R.id.voting_student_choice_answer1);		Button answer2 = (Button) choice.findViewById(R.id.voting_student_choice_answer2);
				Button answer3 = (Button) choice.findViewById(R.id.voting_student_choice_answer3);		Button answer4 = (Button) choice.findViewById(R.id.voting_student_choice_answer4);
				Button answer5 = (Button) choice.findViewById(R.id.voting_student_choice_answer5);
				//set text and state
				answer1.setText("A");					answer2.setText("B");
				answer3.setText("C");					answer4.setText("D");
				answer5.setText("E");
				answer1.setSelected((int)question.answer == Answer.JASON_TYPE_A);			answer2.setSelected((int)question.answer == Answer.JASON_TYPE_B);
				answer3.setSelected((int)question.answer == Answer.JASON_TYPE_C);			answer4.setSelected((int)question.answer == Answer.JASON_TYPE_D);
				answer5.setSelected((int)question.answer == Answer.JASON_TYPE_E);
				answer1.setTextColor(((int)question.answer == Answer.JASON_TYPE_A ? Color.WHITE : Color.BLACK));		answer2.setTextColor((int)question.answer == Answer.JASON_TYPE_B ? Color.WHITE : Color.BLACK);
				answer3.setTextColor(((int)question.answer == Answer.JASON_TYPE_C ? Color.WHITE : Color.BLACK));		answer4.setTextColor((int)question.answer == Answer.JASON_TYPE_D ? Color.WHITE : Color.BLACK);
				answer5.setTextColor(((int)question.answer == Answer.JASON_TYPE_E ? Color.WHITE : Color.BLACK));
				// True/false reuses the first two choice buttons, overriding the letters,
				// selection and colors set above with codes 1 and 2.
				if (2 == questionType) {
					answer1.setText(getResources().getString(R.string.true2));			answer2.setText(getResources().getString(R.string.false2));
					answer1.setSelected((int)question.answer == Answer.JASON_TYPE_TRUE);	answer2.setSelected((int)question.answer == Answer.JASON_TYPE_FALSE);
					answer1.setTextColor((int)question.answer == Answer.JASON_TYPE_TRUE ? Color.WHITE : Color.BLACK);	answer2.setTextColor((int)question.answer == Answer.JASON_TYPE_FALSE ? Color.WHITE : Color.BLACK);
				}
				// The type number is also the choice count for types 3 to 5, for example type 4
				// shows A to D and their separators; type 2 shows only two buttons.
				answer3.setVisibility(questionType >= 3 ? View.VISIBLE : View.GONE);
				answer4.setVisibility(questionType >= 4 ? View.VISIBLE : View.GONE);
				answer5.setVisibility(questionType >= 5 ? View.VISIBLE : View.GONE);
				choice.findViewById(R.id.voting_student_choice_separate3).setVisibility(questionType >= 3 ? View.VISIBLE : View.GONE);
				choice.findViewById(R.id.voting_student_choice_separate4).setVisibility(questionType >= 4 ? View.VISIBLE : View.GONE);
				choice.findViewById(R.id.voting_student_choice_separate5).setVisibility(questionType >= 5 ? View.VISIBLE : View.GONE);
				mStudentLayout.findViewById(R.id.voting_student_submit).setEnabled((int)question.answer > 0 && !mShowCorrectAns);
				break;
			case 6:		thumbs.setVisibility(View.GONE);		choice.setVisibility(View.GONE);		picture.setVisibility(View.VISIBLE);
				((TextView) mStudentLayout.findViewById(R.id.voting_student_picture_path)).setText(!question.uploadPath.isEmpty() ? question.uploadPath : getResources().getString(R.string.Click_Upload_to_select_a_jpg_jpeg_or_png_image_file));
				((TextView) mStudentLayout.findViewById(R.id.voting_student_picture_path)).setTextColor(!question.uploadPath.isEmpty() ? Color.DKGRAY : Color.GRAY);
				// For type 6 the chosen file path takes the place of an answer code; an empty path
				// shows the upload hint in gray and keeps submit disabled.
				mStudentLayout.findViewById(R.id.voting_student_submit).setEnabled(!question.uploadPath.isEmpty() && !mShowCorrectAns);
				break;
			}
			break;
		default:
			break;
		}

		//remote screen
		updateRemoteViewer();
	}
	
	
	
	public void updateStatisticWidget(ViewGroup viewGroup, 
			ChoiceAdapter adapter, 
			int index) {
		
		Question q = mQuestionList.get(index);
		
		((TextView)viewGroup.findViewById(R.id.voting_statistic_title)).setText(q.title);
		// The subject is set only on the on-screen statistic layout. The export layout shares this
		// method but does not set a subject.
		if (viewGroup == mStatisticLayout)
			((TextView)viewGroup.findViewById(R.id.voting_statistic_subject)).setText(q.subject);
		
		
		((ToggleButton)viewGroup.findViewById(R.id.voting_statistic_answer_toggle))
			.setChecked(q.isShowAnswer);
		// Type 1 questions have no show-answer toggle, so its label and button are hidden while
		// keeping their space (INVISIBLE, not GONE).
		viewGroup.findViewById(R.id.voting_statistic_answer_label)
			.setVisibility(q.type != Question.TYPE_THUMBS_UP_DOWN ? View.VISIBLE : View.INVISIBLE);
		viewGroup.findViewById(R.id.voting_statistic_answer_toggle)
			.setVisibility(q.type != Question.TYPE_THUMBS_UP_DOWN ? View.VISIBLE : View.INVISIBLE);
		viewGroup.findViewById(R.id.voting_statistic_answer_1_view)
			.setVisibility(q.type == Question.TYPE_THUMBS_UP_DOWN ? View.VISIBLE : View.GONE);
		viewGroup.findViewById(R.id.voting_statistic_answer_2_view)
			.setVisibility(q.type == Question.TYPE_THUMBS_UP_DOWN ? View.VISIBLE : View.GONE);
		
		// Types 1, 2 and 6 use two slots. Type 2 labels them T and F, type 1 leaves them blank and
		// shows its own answer views, and type 6 hides all statistics. Types 3, 4 and 5 show 3, 4
		// and 5 choices labelled from A.
		switch (q.type) {
		case Question.TYPE_THUMBS_UP_DOWN:
		case Question.TYPE_TRUE_FALSE:
		case Question.TYPE_OPEN_ENDED:
			viewGroup.findViewById(R.id.voting_statistic_answer_1)
				.setVisibility(q.type != Question.TYPE_OPEN_ENDED ? View.VISIBLE : View.GONE);
			viewGroup.findViewById(R.id.voting_statistic_answer_1_percent)
				.setVisibility(q.type != Question.TYPE_OPEN_ENDED ? View.VISIBLE : View.GONE);
			viewGroup.findViewById(R.id.voting_statistic_answer_1_head)
				.setVisibility(q.type != Question.TYPE_OPEN_ENDED ? View.VISIBLE : View.GONE);
			viewGroup.findViewById(R.id.voting_statistic_answer_1_head_count)
				.setVisibility(q.type != Question.TYPE_OPEN_ENDED ? View.VISIBLE : View.GONE);
			viewGroup.findViewById(R.id.voting_statistic_answer_2)
				.setVisibility(q.type != Question.TYPE_OPEN_ENDED ? View.VISIBLE : View.GONE);
			viewGroup.findViewById(R.id.voting_statistic_answer_2_percent)
				.setVisibility(q.type != Question.TYPE_OPEN_ENDED ? View.VISIBLE : View.GONE);
			viewGroup.findViewById(R.id.voting_statistic_answer_2_head)
				.setVisibility(q.type != Question.TYPE_OPEN_ENDED ? View.VISIBLE : View.GONE);
			viewGroup.findViewById(R.id.voting_statistic_answer_2_head_count)
				.setVisibility(q.type != Question.TYPE_OPEN_ENDED ? View.VISIBLE : View.GONE);
			viewGroup.findViewById(R.id.voting_statistic_answer_3)
				.setVisibility(View.GONE);
			viewGroup.findViewById(R.id.voting_statistic_answer_3_percent)
				.setVisibility(View.GONE);
			viewGroup.findViewById(R.id.voting_statistic_answer_3_head)
				.setVisibility(View.GONE);
			viewGroup.findViewById(R.id.voting_statistic_answer_3_head_count)
				.setVisibility(View.GONE);
			viewGroup.findViewById(R.id.voting_statistic_answer_4)
				.setVisibility(View.GONE);
			viewGroup.findViewById(R.id.voting_statistic_answer_4_percent)
				.setVisibility(View.GONE);
			viewGroup.findViewById(R.id.voting_statistic_answer_4_head)
				.setVisibility(View.GONE);
			viewGroup.findViewById(R.id.voting_statistic_answer_4_head_count)
				.setVisibility(View.GONE);
			viewGroup.findViewById(R.id.voting_statistic_answer_5)
				.setVisibility(View.GONE);
			viewGroup.findViewById(R.id.voting_statistic_answer_5_percent)
				.setVisibility(View.GONE);
			viewGroup.findViewById(R.id.voting_statistic_answer_5_head)
				.setVisibility(View.GONE);
			viewGroup.findViewById(R.id.voting_statistic_answer_5_head_count)
				.setVisibility(View.GONE);
			((TextView)viewGroup.findViewById(R.id.voting_statistic_answer_1_text))
				.setText(q.type == Question.TYPE_TRUE_FALSE ? "T" : "");
			((TextView)viewGroup.findViewById(R.id.voting_statistic_answer_2_text))
				.setText(q.type == Question.TYPE_TRUE_FALSE ? "F" : "" );
			break;
			
		case Question.TYPE_3CHOICES:
		case Question.TYPE_4CHOICES:
		case Question.TYPE_5CHOICES:
			viewGroup.findViewById(R.id.voting_statistic_answer_1)
				.setVisibility(View.VISIBLE);
			viewGroup.findViewById(R.id.voting_statistic_answer_1_percent)
				.setVisibility(View.VISIBLE);
			viewGroup.findViewById(R.id.voting_statistic_answer_1_head)
				.setVisibility(View.VISIBLE);
			viewGroup.findViewById(R.id.voting_statistic_answer_1_head_count)
				.setVisibility(View.VISIBLE);
			viewGroup.findViewById(R.id.voting_statistic_answer_2)
				.setVisibility(View.VISIBLE);
			viewGroup.findViewById(R.id.voting_statistic_answer_2_percent)
				.setVisibility(View.VISIBLE);
			viewGroup.findViewById(R.id.voting_statistic_answer_2_head)
				.setVisibility(View.VISIBLE);
			viewGroup.findViewById(R.id.voting_statistic_answer_2_head_count)
				.setVisibility(View.VISIBLE);
			viewGroup.findViewById(R.id.voting_statistic_answer_3)
				.setVisibility(View.VISIBLE);
			viewGroup.findViewById(R.id.voting_statistic_answer_3_percent)
				.setVisibility(View.VISIBLE);
			viewGroup.findViewById(R.id.voting_statistic_answer_3_head)
				.setVisibility(View.VISIBLE);
			viewGroup.findViewById(R.id.voting_statistic_answer_3_head_count)
				.setVisibility(View.VISIBLE);
			viewGroup.findViewById(R.id.voting_statistic_answer_4)
				.setVisibility(q.type > 3 ? View.VISIBLE : View.GONE);
			viewGroup.findViewById(R.id.voting_statistic_answer_4_percent)
				.setVisibility(q.type > 3 ? View.VISIBLE : View.GONE);
			viewGroup.findViewById(R.id.voting_statistic_answer_4_head)
				.setVisibility(q.type > 3 ? View.VISIBLE : View.GONE);
			viewGroup.findViewById(R.id.voting_statistic_answer_4_head_count)
				.setVisibility(q.type > 3 ? View.VISIBLE : View.GONE);
			viewGroup.findViewById(R.id.voting_statistic_answer_5)
				.setVisibility(q.type > 4 ? View.VISIBLE : View.GONE);
			viewGroup.findViewById(R.id.voting_statistic_answer_5_percent)
				.setVisibility(q.type > 4 ? View.VISIBLE : View.GONE);
			viewGroup.findViewById(R.id.voting_statistic_answer_5_head)
				.setVisibility(q.type > 4 ? View.VISIBLE : View.GONE);
			viewGroup.findViewById(R.id.voting_statistic_answer_5_head_count)
				.setVisibility(q.type > 4 ? View.VISIBLE : View.GONE);
			((TextView)viewGroup.findViewById(R.id.voting_statistic_answer_1_text))
				.setText("A");
			((TextView)viewGroup.findViewById(R.id.voting_statistic_answer_2_text))
				.setText("B");
			break;
		}
		
		
		int a = 0;
		// The correct choice is highlighted only when the question is set to show its answer, or
		// always on the export layout. A value of 0 selects no bar, because choices are numbered 1
		// to 5.
		int ahead = q.isShowAnswer || viewGroup == mExportStatisticLayout 
				? (Integer) q.answer : 0;
		int[] appInfo = getParticipantInfo(index);
		int[] answer = { 0, 0, 0, 0, 0, 0 };
		
		
		for (Iterator<ArrayList<Object>> it = mAnswerList.iterator(); it.hasNext(); ) {
			ArrayList<Object> aq = it.next();
			// Each answer row holds a name at position 0, then one entry per question, so question
			// index i is at i + 1. Rows too short to reach this question are skipped instead of
			// throwing.
			if (index + 1 < aq.size()) {
				// Only integer choices 1 to 5 are counted. Open-ended questions (type 6) and other
				// values such as 0 or 127 leave the tallies unchanged, so answer[1..5] are
				// per-choice head counts.
				if (q.type != Question.TYPE_OPEN_ENDED && (a = (Integer) aq.get(index + 1)) >= 1 && a <= 5)
					answer[a]++;
			}	
		}
		// answer[0] holds the highest count of any choice
		for (int i = 1; i <= 5; i++) {
			if (answer[0] < answer[i])
				answer[0] = answer[i];
		}
		
		
		((StatisticImageView)viewGroup.findViewById(R.id.voting_statistic_submit_view))
			.setAngel((float) appInfo[1] / appInfo[2] * -360f);
		((TextView)viewGroup.findViewById(R.id.voting_statistic_submit_count))
			.setText(String.valueOf(appInfo[1]));
		((TextView)viewGroup.findViewById(R.id.voting_statistic_submit_total))
			.setText("/" + appInfo[2]);
		
		
		View answer_1 = viewGroup.findViewById(R.id.voting_statistic_answer_1);
		View answer_2 = viewGroup.findViewById(R.id.voting_statistic_answer_2);
		View answer_3 = viewGroup.findViewById(R.id.voting_statistic_answer_3);
		View answer_4 = viewGroup.findViewById(R.id.voting_statistic_answer_4);
		View answer_5 = viewGroup.findViewById(R.id.voting_statistic_answer_5);
		ViewGroup.LayoutParams params_1 = answer_1.getLayoutParams();
		ViewGroup.LayoutParams params_2 = answer_2.getLayoutParams();
		ViewGroup.LayoutParams params_3 = answer_3.getLayoutParams();
		ViewGroup.LayoutParams params_4 = answer_4.getLayoutParams();
		ViewGroup.LayoutParams params_5 = answer_5.getLayoutParams();
		
		// Measuring answer_1 at WRAP_CONTENT gives the narrowest width a bar can take. Bars are
		// then scaled between that width and ANSWER_SHAPE_MAX.
		params_1.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		answer_1.setLayoutParams(params_1);
		answer_1.measure(0, 0);
		int answer_w_min = answer_1.getMeasuredWidth();
		int answer_w_span = ANSWER_SHAPE_MAX - answer_w_min;
		
		// The bar width is min + count / highest count * span. For example, with min 40, span 100,
		// count 3 and highest 6, the width is 40 + 0.5 * 100 = 90. The leading choice fills
		// ANSWER_SHAPE_MAX, and when no votes exist every bar stays at min.
		params_1.width = (int)((answer[0] != 0 
				? (float) answer[1] / answer[0] : 0) * answer_w_span + answer_w_min);
		params_2.width = (int)((answer[0] != 0 
				? (float) answer[2] / answer[0] : 0) * answer_w_span + answer_w_min);
		params_3.width = (int)((answer[0] != 0 
				? (float) answer[3] / answer[0] : 0) * answer_w_span + answer_w_min);
		params_4.width = (int)((answer[0] != 0 
				? (float) answer[4] / answer[0] : 0) * answer_w_span + answer_w_min);
		params_5.width = (int)((answer[0] != 0 
				? (float) answer[5] / answer[0] : 0) * answer_w_span + answer_w_min);
		
		answer_1.setLayoutParams(params_1);
		answer_2.setLayoutParams(params_2);
		answer_3.setLayoutParams(params_3);
		answer_4.setLayoutParams(params_4);
		answer_5.setLayoutParams(params_5);
		answer_1.setSelected(ahead == 1);
		answer_2.setSelected(ahead == 2);
		answer_3.setSelected(ahead == 3);
		answer_4.setSelected(ahead == 4);
		answer_5.setSelected(ahead == 5);
		
		
		((TextView)viewGroup.findViewById(R.id.voting_statistic_answer_1_text))
			.setTextColor(ahead == 1 ? Color.WHITE : Color.rgb(0, 208, 255));
		((TextView)viewGroup.findViewById(R.id.voting_statistic_answer_2_text))
			.setTextColor(ahead == 2 ? Color.WHITE : Color.rgb(0, 208, 255));
		((TextView)viewGroup.findViewById(R.id.voting_statistic_answer_3_text))
			.setTextColor(ahead == 3 ? Color.WHITE : Color.rgb(0, 208, 255));
		((TextView)viewGroup.findViewById(R.id.voting_statistic_answer_4_text))
			.setTextColor(ahead == 4 ? Color.WHITE : Color.rgb(0, 208, 255));
		((TextView)viewGroup.findViewById(R.id.voting_statistic_answer_5_text))
			.setTextColor(ahead == 5 ? Color.WHITE : Color.rgb(0, 208, 255));
		 
		
		((TextView)viewGroup.findViewById(R.id.voting_statistic_answer_1_percent))
			.setText(String.valueOf((int)((float) answer[1] / 
			appInfo[1] * 100)) + "%");
		((TextView)viewGroup.findViewById(R.id.voting_statistic_answer_2_percent))
			.setText(String.valueOf((int)((float) answer[2] / 
			appInfo[1] * 100)) + "%");
		((TextView)viewGroup.findViewById(R.id.voting_statistic_answer_3_percent))
			.setText(String.valueOf((int)((float) answer[3] / 
			appInfo[1] * 100)) + "%");
		((TextView)viewGroup.findViewById(R.id.voting_statistic_answer_4_percent))
			.setText(String.valueOf((int)((float) answer[4] / 
			appInfo[1] * 100)) + "%");
		((TextView)viewGroup.findViewById(R.id.voting_statistic_answer_5_percent))
			.setText(String.valueOf((int)((float) answer[5] / 
			appInfo[1] * 100)) + "%");
	
		((TextView)viewGroup.findViewById(R.id.voting_statistic_answer_1_head_count))
			.setText(String.valueOf(answer[1]));
		((TextView)viewGroup.findViewById(R.id.voting_statistic_answer_2_head_count))
			.setText(String.valueOf(answer[2]));
		((TextView)viewGroup.findViewById(R.id.voting_statistic_answer_3_head_count))
			.setText(String.valueOf(answer[3]));
		((TextView)viewGroup.findViewById(R.id.voting_statistic_answer_4_head_count))
			.setText(String.valueOf(answer[4]));
		((TextView)viewGroup.findViewById(R.id.voting_statistic_answer_5_head_count))
			.setText(String.valueOf(answer[5]));
		
		
		// appInfo[0] is passed to the adapter as the warning value, along with the question index,
		// before it redraws.
		adapter.setWarning(appInfo[0]);
		adapter.setQuestionIndex(index);
		adapter.notifyDataSetChanged();
	}
	
	public void updateOpenEndedWidget(ViewGroup viewGroup, 
			OpenEndedAdapter adapter, 
			int index) {
		Question q = mQuestionList.get(index);
		// appInfo[1] is the submitted count and appInfo[2] the total, as shown in the "x/y
		// submitted" text.
		int[] appInfo = getParticipantInfo(index);
		
		((TextView)viewGroup.findViewById(R.id.voting_open_ended_title)).setText(q.title);
		if (viewGroup == mOpenEndedLayout)
			((TextView)viewGroup.findViewById(R.id.voting_open_ended_subject)).setText(q.subject);
		((TextView)viewGroup.findViewById(R.id.voting_open_ended_summit))
			.setText(appInfo[1] + "/" + appInfo[2] + " " 
					+ getResources().getString(R.string.submitted));
		
		
		adapter.setQuestionIndex(index);
		adapter.notifyDataSetChanged();
	}
	

	public void updateSummaryWidget(ViewGroup viewGroup) {
		int[] type;
		int[] total;
		int partici_total = 0;
		int partici_submit = 0;
		int answer_total = 0;
		int answer_win = 0;
		int answer_error = 0;
		int answer_none = 0;
		
		mSummaryList.clear();
		// mSummaryList is cleared and rebuilt here before the grid adapter is notified at the end.
		// The adapter must not be refreshed before this loop runs.
		for (Iterator<ArrayList<Object>> ait = mAnswerList.iterator(); ait.hasNext(); ) {
			ArrayList<Object> aa = ait.next();
			type = new int[] { 0, 0, 0, 0 };
			total = new int[] { 0, 0, 0, 0 };
			for (int i = 0; i < mQuestionList.size(); i++) {
				Question q = mQuestionList.get(i);
				if (q.type != Question.TYPE_OPEN_ENDED) {
					int s = (Integer) aa.get(i + 1);
					int a = (Integer) q.answer;
					switch (q.type) {
					case Question.TYPE_THUMBS_UP_DOWN:
						// In an answer row, 127 marks a question that does not apply to this
						// participant and 0 marks one left unanswered. total counts the questions
						// that apply, and type counts those actually answered.
						if (s != 127) {
							total[0]++;
							if (s != 0)
								type[0]++;
						}
						break;
					case Question.TYPE_TRUE_FALSE:
						if (s != 127) {
							total[1]++;
							if (s != 0)
								type[1]++;
						}
						break;
					case Question.TYPE_3CHOICES:
					case Question.TYPE_4CHOICES:
					case Question.TYPE_5CHOICES:
						if (s != 127) {
							total[2]++;
							if (s != 0)
								type[2]++;
						}
						break;
					}
					// Scoring skips type 1 questions and any question whose stored answer is 0, so
					// only questions with a defined correct choice count toward win, error and
					// none.
					if (q.type != Question.TYPE_THUMBS_UP_DOWN && a != 0 && s != 127) {
						answer_total++;
						if (s == 0) 
							answer_none++;
						else if (s != a)
							answer_error++;
						else
							answer_win++;
					}
				} else {
					// For open-ended questions, an Integer entry means the question does not
					// apply. Any other entry applies, and a non-null one counts as answered.
					if (!(aa.get(i + 1) instanceof Integer)) {
						total[3]++;
						if (aa.get(i + 1) != null)
							type[3]++;
					}
				}
			}
			// partici_total sums the answered questions and partici_submit sums the applicable
			// ones across all participants, so the ring below shows answered over applicable.
			partici_total += type[0] + type[1] + type[2] + type[3];
			partici_submit += total[0] + total[1] + total[2] + total[3];
			ArrayList<String> as = new ArrayList<String>();
			// The summary row is the name followed by "answered/applicable" for the four groups:
			// type 1, type 2, types 3 to 5 and open-ended. SummaryAdapter reads this layout from
			// mSummaryList.
			as.add((String) aa.get(0));
			as.add(type[0] + "/" + total[0]);
			as.add(type[1] + "/" + total[1]);
			as.add(type[2] + "/" + total[2]);
			as.add(type[3] + "/" + total[3]);
			mSummaryList.add(as);
		}
		
		
		((StatisticImageView)viewGroup.findViewById(R.id.voting_summary_chart_parti_view))
			.setStrokeWidth(10);
		((StatisticImageView)viewGroup.findViewById(R.id.voting_summary_chart_parti_view))
			.setAngel((float) partici_total / partici_submit * -360f);
		((StatisticImageView)viewGroup.findViewById(R.id.voting_summary_chart_answer_view))
			.setStrokeWidth(10);
		((StatisticImageView)viewGroup.findViewById(R.id.voting_summary_chart_answer_view))
			.setAngel((float) answer_win / answer_total * -360f,
					(float) answer_none / answer_total * -360f,
					(float) answer_error / answer_total * -360f);
		

		((TextView)viewGroup.findViewById(R.id.voting_summary_chart_parti_percent))
			.setText(String.valueOf((int)((float) partici_total / partici_submit * 100)) + "%");
		((TextView)viewGroup.findViewById(R.id.voting_summary_chart_answer_percent))
			.setText(String.valueOf((int)((float) answer_win / answer_total * 100)) + "%");
		((TextView)viewGroup.findViewById(R.id.voting_summary_chart_answer_error))
			.setText(getResources().getString(R.string.error) + " " + (int)((float) answer_error / answer_total * 100) + "%");
		((TextView)viewGroup.findViewById(R.id.voting_summary_chart_answer_none))
			.setText(getResources().getString(R.string.not_submitted) + " " + (int)((float) answer_none / answer_total * 100) + "%");
		
		
		((SummaryAdapter)((GridView)viewGroup.findViewById(R.id.voting_summary_grid)).getAdapter())
			.notifyDataSetChanged();
	}
	

	

	public void updateRemoteViewer() {
		// This does nothing until mRemoteViewerUpdater has been assigned. Otherwise it sets a loop
		// count of 2 on the updater.
		if (mRemoteViewerUpdater != null)
			mRemoteViewerUpdater.setLoopCount(2);
	}
	
	/**
	 * A null manager is replaced with the system WifiManager. The settings field must already be
	 * assigned before this is called, because it is used directly.
	 */
	private void saveSSID(WifiManager m_wifiMgr) {
		if (m_wifiMgr == null) {
			m_wifiMgr = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		}
		
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("ssid", m_wifiMgr.getConnectionInfo().getSSID());
		// commit() writes synchronously, so the SSID is stored before this method returns.
		editor.commit();
		
		System.out.println("save ssid:"+m_wifiMgr.getConnectionInfo().getSSID());
	}
	
	/**
	 * This returns true when a transfer is in progress and a blocking dialog was shown, so the
	 * caller should abort. For edition 4, arg 1 means selecting another group and arg 2 means
	 * deselecting one. Any other arg returns false even during a transfer. Other editions show the
	 * load dialog whatever the arg.
	 */
	public boolean checkIfFileTransfering(int arg)
	{
		// Both flags come from the shared comm task on NovoPresenterActivity, which must exist
		// before this is called.
		boolean bUploading            = NovoPresenterActivity.m_commTask.get_bUploading();
	    boolean bDownloading          = NovoPresenterActivity.m_commTask.get_bDownloading();
		
		if(NovoPresenterActivity.g_is_edition == 4) {
			
			if(bUploading || bDownloading)
			{
				switch(arg)
				{ 
				   case 1:
				   	   not_allow_select_another_group_in_file_transfer_dialog.show();
				   	   return true;
				   case 2:
				   	   not_allow_deselect_a_group_in_file_transfer_dialog.show();
				   	   return true;
				   default:
				  	   return false;
				}
			}
			
		} else {
			if(bUploading || bDownloading)
			{
				not_allow_load_a_group_in_file_transfer_dialog.show();
				return true;
			}
			
		}
		
		return false;
	}
	
	private void saveRemindDownloadNovoConnectApp(boolean b)
	{
		Log.i("VotingActivity", "saveRemindDownloadNovoConnectApp b:"+b);
		
		// Mode 0 is MODE_PRIVATE. The same "CONNECTED_INFO" file and key are read back by
		// getRemindDownloadNovoConnectApp.
		SharedPreferences settings = getSharedPreferences("CONNECTED_INFO", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("RemindDownloadNovoConnectApp", b);
		editor.commit();
	}
	
	public boolean getRemindDownloadNovoConnectApp()
	{
		SharedPreferences settings = getSharedPreferences("CONNECTED_INFO", 0);
		// The reminder defaults to true until a value is saved.
		return settings.getBoolean("RemindDownloadNovoConnectApp", true);
	}

	/**
	 * Each of the three actions saves the inverse of the checkbox, so a checked box turns off
	 * future reminders. The text link and the Go button behave the same way: both save this
	 * setting and open the given URL. Close saves the setting but does not open the URL.
	 */
	private void showDownloadNovoConnectAppDialog(final String url) {
		final Dialog download_novoconnect_app_dialog = new Dialog(
				VotingActivity.this, R.style.share_note_style);
		download_novoconnect_app_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		download_novoconnect_app_dialog
				.setContentView(R.layout.download_novoconnect_app_dialog);
		download_novoconnect_app_dialog.show();

		final CheckBox checkBox_remind = (CheckBox)download_novoconnect_app_dialog.findViewById(R.id.checkBox_remind);
		TextView text_download = (TextView)download_novoconnect_app_dialog.findViewById(R.id.text_download);
		String download_novoconnect_app = getResources().getString(R.string.download_novoconnect_app);
		Log.i("VotingActivity", "download_novoconnect_app:" + download_novoconnect_app);
		text_download.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				download_novoconnect_app_dialog.dismiss();
				saveRemindDownloadNovoConnectApp(!checkBox_remind.isChecked());
				openSoftwareCompatibilityWebPage(url);
			}
		});

		Button btn_go = (Button) download_novoconnect_app_dialog
				.findViewById(R.id.btn_go);
		Button btn_close = (Button) download_novoconnect_app_dialog
				.findViewById(R.id.btn_close);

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
	 * Retries refreshProjection once a second, up to five times, until it reports success. Each
	 * attempt is posted on m_msgHandler, so the calling thread is not blocked.
	 */
	private void projectImage() {
		final int MaxCount = 5;

		m_msgHandler.postDelayed(new Runnable() {
			int count = 0;

			@Override
			public void run() {
				boolean bSucceed = refreshProjection();
				count++;
				Log.i("VotingActivity", "m_msgHandler -> bSucceed = " + bSucceed
						+ " count=" + count);

				// The failure toast is shown only on the fifth attempt. It appears even if that
				// last attempt succeeded.
				if (count == MaxCount)
					Toast.makeText(VotingActivity.this, "Failed to refresh the projection!",
							Toast.LENGTH_SHORT).show();
				if (!bSucceed && count < MaxCount)
					m_msgHandler.postDelayed(this, 1000);
			}
		}, 1000);
	}

	/**
	 * Starts full-screen mirroring only when no encoder task exists and a connection is up. On API
	 * 21+ it asks the user for screen-capture permission with request code 10; split-screen
	 * mirroring uses code 9, so the result handler can tell the two apart.
	 */
	private void startFullScreenMirror() {
		if (NovoPresenterActivity.m_encoderAsyncTask != null) {
			return;
		}

		if (!NovoPresenterActivity.isConnected) {
			return;
		}

		MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);

		if (Build.VERSION.SDK_INT >= 21) {
			// This flag is set before the permission dialog is shown, so startSplitScreenMirror
			// will not open a second capture request while this one is pending.
			m_is_show_mirror_permission = true;
			Log.i("VotingActivity", "show mirror permission dialog 1");

			// Only these device and server-version pairs get the screen resolution, the data
			// connection and the first two data packets ahead of the capture request. The
			// thresholds differ per device: 3.0, 2.7 for NovoPro2, and 3.1 for NovoVue. NT1001 has
			// no version check. Other devices still get the capture request, but without this
			// setup.
			if (NovoConstant.isNovoTouch() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.0) {
				NovoPresenterActivity.m_commTask.sendScreenResolution();
				NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
				NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
			} else if (NovoConstant.isNovoTouch_NT1001()) {
				NovoPresenterActivity.m_commTask.sendScreenResolution();
				NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
				NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
			} else if (NovoConstant.isX900() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.0) {
				NovoPresenterActivity.m_commTask.sendScreenResolution();
				NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
				NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
			} else if (NovoConstant.isNovoPro2() && NovoPresenterActivity.m_commTask.double_rva_version >= 2.7) {
				NovoPresenterActivity.m_commTask.sendScreenResolution();
				NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
				NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
			} else if (NovoConstant.isB100() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.0) {
				NovoPresenterActivity.m_commTask.sendScreenResolution();
				NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
				NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
			} else if (NovoConstant.isNovoVue() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.1) {
				NovoPresenterActivity.m_commTask.sendScreenResolution();
				NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
				NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
			}

			// The capture intent is started on every API 21+ path, whether or not a branch above
			// matched.
			startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 10);
		}
	}

	/**
	 * Restarts the mirror in split-screen form when the number of presenters changes. It returns
	 * early unless switching is enabled, mirroring is supported, and the device and server version
	 * pass the check below.
	 */
	private void switchMirrorSize() {
		Log.i("VotingActivity", "switchMirrorSize " + NovoPresenterActivity.m_can_switch_mirror_size);

		if (!NovoPresenterActivity.m_can_switch_mirror_size) {
			return;
		}

		if (!NovoConstant.isSupportMirror()) {
			return;
		}

		// Only devices / server versions that support switching the mirror size go on
		if (!NovoConstant.isNovoTouch() &&
				!NovoConstant.isNovoTouch_NT1001() &&
				!(NovoConstant.isX900() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.0) &&
				!(NovoConstant.isNovoPro2() && NovoPresenterActivity.m_commTask.double_rva_version >= 2.7) &&
				!(NovoConstant.isB100() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.0) &&
				!(NovoPresenterActivity.m_commTask.double_rva_version >= 3.1) &&
				(NovoPresenterActivity.m_commTask.double_rva_version < 2.6 || NovoPresenterActivity.m_commTask.double_rva_version >= 3.0)
		)
			return;

		if (NovoConstant.isPresenter()) {
			int presenter_count = NovoPresenterActivity.m_commTask.getPresenterCount();

			Log.i("VotingActivity", "handle MODERATOR_VIEWER_STATE_CHANGE presenter_count:" + presenter_count +
					" m_presenter_count:" + NovoPresenterActivity.m_presenter_count);

			if (NovoConstant.isNovoTouch() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.0 ||
					NovoConstant.isNovoTouch_NT1001() ||
					NovoConstant.isX900() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.0 ||
					NovoConstant.isB100() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.0 ||
					NovoConstant.isNovoPro2() && NovoPresenterActivity.m_commTask.double_rva_version >= 2.7 ||
					NovoConstant.isNovoVue() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.1
			) {
				// A stored count of 0 means there is no previous count to compare with, so the
				// first update only records the value.
				if (NovoPresenterActivity.m_presenter_count != 0 && presenter_count != NovoPresenterActivity.m_presenter_count)
				{
					// A change between 3 and 4 presenters does not restart mirroring, in either
					// direction. Every other change does, for example 2 to 3 or 4 to 1.
					if (!((presenter_count == 3 && NovoPresenterActivity.m_presenter_count == 4) || (presenter_count == 4 && NovoPresenterActivity.m_presenter_count == 3)))
					{
						// Marks the data thread as switching before the projection stops, then
						// brings the app to the front so the new permission request is visible.
						NovoPresenterActivity.m_commTask.m_dataThread.setSwitching(true);
						NovoPresenterActivity.stopMediaProjection();
						Log.i("VotingActivity", "startSplitScreenMirror 1");
						bringApplicationToFront();
						// All three viewer timestamps are set to the current time, one right after
						// another.
						NovoPresenterActivity.m_viewer_switch_time = System.currentTimeMillis();
						NovoPresenterActivity.m_viewer_release_time = System.currentTimeMillis();
						NovoPresenterActivity.m_viewer_started_time = System.currentTimeMillis();
						startSplitScreenMirror();
					}
				}
			} else if (presenter_count > 1) {
				if (NovoPresenterActivity.m_presenter_count != 0 && presenter_count != NovoPresenterActivity.m_presenter_count) {
					if (!((presenter_count == 3 && NovoPresenterActivity.m_presenter_count == 4) || (presenter_count == 4 && NovoPresenterActivity.m_presenter_count == 3)))
					{
						if (NovoConstant.isNovoTouch() ||
								NovoConstant.isNovoTouch_NT1001() ||
								NovoConstant.isX900() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.0 ||
								NovoConstant.isB100() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.0 ||
								NovoConstant.isNovoPro2() && NovoPresenterActivity.m_commTask.double_rva_version >= 2.7 ||
								(NovoPresenterActivity.m_commTask.double_rva_version >= 3.1 ||
										NovoPresenterActivity.m_commTask.double_rva_version >= 2.6 && NovoPresenterActivity.m_commTask.double_rva_version < 3.0)
										&& Build.VERSION.SDK_INT >= 21) {
							NovoPresenterActivity.m_commTask.m_dataThread.setSwitching(true);
							NovoPresenterActivity.stopMediaProjection();
							Log.i("VotingActivity", "startSplitScreenMirror 2");
							bringApplicationToFront();
							NovoPresenterActivity.m_viewer_switch_time = System.currentTimeMillis();
							NovoPresenterActivity.m_viewer_release_time = System.currentTimeMillis();
							NovoPresenterActivity.m_viewer_started_time = System.currentTimeMillis();
							startSplitScreenMirror();
						}
					}
				}
			}
			// The stored count is always updated, whether or not a restart happened, so the next
			// call compares against this value.
			NovoPresenterActivity.m_presenter_count = presenter_count;
		}
	}

	/**
	 * On NovoTouch D1, split-screen mirroring is started only while full screen is on.
	 */
	private void startSplitScreenMirror() {
		if (NovoConstant.isNovoTouchD1() && !NovoPresenterActivity.isFullScreen) {
			Log.i("VotingActivity", "startSplitScreenMirror isNovoTouchD1 isFullScreen false");
			return;
		}

		if (!NovoConstant.isSupportMirror()) {
			return;
		}

		MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
		// The flag stops a second capture request while one is already pending, including one
		// opened by startFullScreenMirror. Nothing shown here clears it.
		if (!m_is_show_mirror_permission && Build.VERSION.SDK_INT >= 21) {
			if (NovoConstant.isNovoTouch() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.0) {
				NovoPresenterActivity.m_commTask.sendScreenResolution();
				NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
				NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
			} else if (NovoConstant.isNovoTouch_NT1001()) {
				NovoPresenterActivity.m_commTask.sendScreenResolution();
				NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
				NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
			} else if (NovoConstant.isX900() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.0) {
				NovoPresenterActivity.m_commTask.sendScreenResolution();
				NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
				NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
			} else if (NovoConstant.isNovoPro2() && NovoPresenterActivity.m_commTask.double_rva_version >= 2.7) {
				NovoPresenterActivity.m_commTask.sendScreenResolution();
				NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
				NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
			} else if (NovoConstant.isB100() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.0) {
				NovoPresenterActivity.m_commTask.sendScreenResolution();
				NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
				NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
			} else if (NovoConstant.isNovoVue() && NovoPresenterActivity.m_commTask.double_rva_version >= 3.1) {
				NovoPresenterActivity.m_commTask.sendScreenResolution();
				NovoPresenterActivity.m_commTask.m_dataThread.openDataConnection();
				NovoPresenterActivity.m_commTask.m_dataThread.sendFirstTwoData();
			}

			m_is_show_mirror_permission = true;
			startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 9);
		}
	}

	/**
	 * Syncs the title bar and the connection panels with the current connection state. The
	 * progress bar stays visible while a play/pause action is pending.
	 */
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
			String ip = NovoConstant.getIpOnly(settings.getString("input_ip", ""));
			String user = input_name.getText().toString();
			// The typed name is shortened by limitNameLength before getNewName formats it for
			// display.
			user = limitNameLength(user);
			String name = NovoConstant.getNewName(user);

			connected_ip.setText(ip);
			connected_name.setText(name + ",");
			// In edition 4, a non-empty myUserName replaces the typed name in the greeting.
			if (NovoPresenterActivity.g_is_edition == 4)
				if (NovoPresenterActivity.myUserName != null && NovoPresenterActivity.myUserName.length() > 0) {
					user = NovoPresenterActivity.myUserName;
					connected_name.setText(user + ",");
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
			// Play/pause is shown to any presenter in the presenter list, and also to the single
			// presenter ID. Everyone else gets it as INVISIBLE rather than GONE, so the title bar
			// layout does not shift.
			if (NovoConstant.isPresenter(myID, NovoPresenterActivity.presenters)) {
				titlebar_play_pause.setVisibility(View.VISIBLE);
			} else if (myID == NovoPresenterActivity.one_presenter) {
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
			// The user list view is removed from the popup before it is destroyed, so the layout
			// does not keep a view that was torn down.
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
	 * Only tablets react here. The connect countdown is reset to 7, its starting value, and the
	 * pending connect runnable is cancelled so it does not fire after the error.
	 */
	protected void disconnectForError() {
		if (NovoPresenterActivity.bTablet) {

			NovoPresenterActivity.isShowConnectionLayout = false;
			updateLayout();

			count = 7;
			connectHandler.removeCallbacks(connect_runnable);
		}
	}

	/**
	 * The preview image goes to the title bar user list only if that list exists. On tablets the
	 * projection is refreshed once, with no retry.
	 */
	protected void receiveScreenshot(Bitmap screenshot, int userId) {
		new BitmapDrawable(screenshot);
		if (NovoPresenterActivity.getTitlebarUserList() != null) {
			NovoPresenterActivity.getTitlebarUserList().setPreviewImage(screenshot, userId);
		}

		if (NovoPresenterActivity.bTablet) {
			System.out.println("set preview");
			refreshProjection();
		}
	}

	/**
	 * The busy dialog replaces the status-query dialog only while that dialog is showing.
	 * Otherwise the call does nothing.
	 */
	protected void showServerBusyDialog() {

		if (query_server_status_dialog.isShowing()) {
			query_server_status_dialog.dismiss();
			server_busy_dialog.show();
		}
	}

	protected void showReceivedFileDialogOrNotification() {

		// While locked, or when this device is the host, a notification is used instead of the
		// dialog.
		if (NovoPresenterActivity.isLock || NovoConstant.checkIfIsHost()) {
			showReceivedFileNotification();
		} else {
			receivedFileDialog.show();
		}
	}
	
	private void showReceivedFileNotification()
	{
		// Dismissed automatically after 5 seconds; the handler is tied to the calling thread's
		// looper.
		download_notification.showAtLocation(root_layout, Gravity.TOP|Gravity.LEFT, 0,0);
		Handler handler = new Handler();   
	    handler.postDelayed(new Runnable()
	    {   
	         public void run() 
	        {   
	        	download_notification.dismiss();
	        	
	        }   
	    }, 5000);
	}

	protected void showNotInGroupDialog()
	{
		if(not_in_group_dialog != null && !not_in_group_dialog.isShowing())
		{
			// The connection layout is hidden before the dialog appears so the layout is not left
			// showing behind it.
			NovoPresenterActivity.isShowConnectionLayout = false;
        	updateLayout();
			not_in_group_dialog.show();
		}
	}

	protected void saveIpToDB()
	{
		Log.i("VotingActivity","ipput_ip:"+input_ip.getText());
		String ip = input_ip.getText().toString();
		long time = System.currentTimeMillis();
		// An existing IP has its timestamp refreshed. An empty IP is only ever skipped on insert,
		// so a stored empty value would still be updated.
		if(myIpDB.queryIp(ip) == 0)
		{
			Log.i("VotingActivity","insert ip "+ip+" at time "+time);
			if(ip.length()>0)
			{
				myIpDB.insert(ip, time);
			}
		}
		else
		{
			Log.i("VotingActivity","update ip "+ip+" at time "+time);
			myIpDB.update(ip, time);
		}
		// Refreshes the shared sorted list so later list builds see the new timestamp order.
		NovoPresenterActivity.connectedIpInDB = myIpDB.getSortedIpInDB();
	}
	
	private void saveConnectedSSID(WifiManager m_wifiMgr)
	{
		if(m_wifiMgr == null)
		{
			m_wifiMgr = (WifiManager) getSystemService(Activity.WIFI_SERVICE);
		}
		Editor PE = settings.edit();
		PE.putString("connected_ssid", m_wifiMgr.getConnectionInfo().getSSID());
		PE.commit();
		System.out.println("save connected_ssid:"+m_wifiMgr.getConnectionInfo().getSSID());
	}
	
	protected Bitmap getScreenShotImage()
	{
		  // 获取屏幕
		  Bitmap savebmp ;
		  float scaleWidth ;
		  float scaleHeight ;
		  if (NovoPresenterActivity.m_is_imageReader_inited && NovoConstant.isSupportMirror())
		  {
			  // Holding m_preview_obj stops the mirroring path from replacing latestBitmap while
			  // it is being read and scaled.
			  synchronized (NovoPresenterActivity.m_preview_obj)
			  {
				  if (NovoPresenterActivity.latestBitmap != null)
				  {
					 int width = NovoPresenterActivity.latestBitmap.getWidth();
					 int height = NovoPresenterActivity.latestBitmap.getHeight();
					 Log.i("VotingActivity", "getScreenShotImage width:"+width);
					 Log.i("VotingActivity", "getScreenShotImage height:"+height);
				     int screen_height = 174;
				     int screen_width = 279;
				     // Fit inside a 279x174 box while keeping the aspect ratio by taking the
				     // smaller of the two ratios. Example: a 1920x1080 frame gives ratios 0.145
				     // and 0.161, so 0.145 is used and the result is 279x156.
				     scaleWidth = (float) screen_width / width;  
				     scaleHeight = (float) screen_height / height; 
				     float scaleSize = scaleWidth;
				     if(scaleHeight>scaleWidth)
				     {
				    	 scaleSize = scaleWidth;
				     }
				     else
				     {
				    	 scaleSize = scaleHeight;
				     }
					 
					 BitmapFactory.Options options = new BitmapFactory.Options();    
					 // These options are never passed to createScaledBitmap, so they have no
					 // effect on the result.
					 options.inPurgeable =  true;    
					 savebmp = Bitmap.createScaledBitmap(NovoPresenterActivity.latestBitmap,(int)(width * scaleSize),(int)(height * scaleSize),false);
				  }
				  else
				  {
					  // captureScreen is expected to set snapshot. If it is still null, the
					  // getWidth call throws.
					  captureScreen();
					  int width = snapshot.getWidth();
					  int height = snapshot.getHeight();
					  Log.i("VotingActivity", "getScreenShotImage width:"+width);
					  Log.i("VotingActivity", "getScreenShotImage height:"+height);
					  int screen_height = 174;
					  int screen_width = 279;
					  scaleWidth = (float) screen_width / width;  
					  scaleHeight = (float) screen_height / height; 
					  float scaleSize = scaleWidth;
					  if(scaleHeight>scaleWidth)
					  {
						  scaleSize = scaleWidth;
					  }
					  else
					  {
						  scaleSize = scaleHeight;
					  }
					  
					  BitmapFactory.Options options = new BitmapFactory.Options();    
					  options.inPurgeable =  true;    
					  savebmp = Bitmap.createScaledBitmap(snapshot,(int)(width * scaleSize),(int)(height * scaleSize),false);
				  }
			  }
		  }
		  else
		  {
			  captureScreen();
			  int width = snapshot.getWidth();
			  int height = snapshot.getHeight();
			  Log.i("VotingActivity", "getScreenShotImage width:"+width);
			  Log.i("VotingActivity", "getScreenShotImage height:"+height);
			  int screen_height = 174;
			  int screen_width = 279;
			  scaleWidth = (float) screen_width / width;  
			  scaleHeight = (float) screen_height / height; 
			  float scaleSize = scaleWidth;
			  if(scaleHeight>scaleWidth)
			  {
				  scaleSize = scaleWidth;
			  }
			  else
			  {
				  scaleSize = scaleHeight;
			  }
			  
			  BitmapFactory.Options options = new BitmapFactory.Options();    
			  options.inPurgeable =  true;    
			  savebmp = Bitmap.createScaledBitmap(snapshot,(int)(width * scaleSize),(int)(height * scaleSize),false);
		  }
		  
		  return savebmp;  
	}
	
	public void showRequestIsAccepted()
	{
		// Edition 1 always shows the dialog; edition 2 shows it only when the accepted role is
		// HOST.
		if(NovoPresenterActivity.isConnected && (NovoPresenterActivity.g_is_edition == 1 || (NovoPresenterActivity.g_is_edition == 2 && accept_role == HOST)))
		{
			if(!request_accepted_dialog.isShowing())
			{
				request_accepted_dialog.show();
			}
		}
	}

	protected void showVersionNotMatchDialog()
	{
		if(!version_not_match_dialog.isShowing())
			version_not_match_dialog.show();
	}

	protected void showAcceptHostPresenterDialog()
	{
		if(NovoPresenterActivity.isConnected)
		{
			if(NovoPresenterActivity.m_commTask != null && NovoPresenterActivity.m_commTask.nvc_model != null)
			{
				// the count-down text is shown only for models/versions that support it
				if(CommTask.getModel() == 1 || NovoConstant.isB100() || ((CommTask.getModel() == 0 || CommTask.getModel() == 2) && CommTask.double_rva_version >= 2.5) ||(NovoConstant.isNovoCast() && CommTask.double_rva_version >= 3.0))
				{
					count_down_second_text.setVisibility(View.VISIBLE);
				}
				else
				{
					count_down_second_text.setVisibility(View.GONE);
				}
				
				if(!accept_host_presenter_dialog.isShowing())
				{
					// While paused, the activity is first brought forward so the dialog is not
					// shown behind another app.
					if(isOnPause)
					{
						bringApplicationToFront();
					}
					accept_host_presenter_dialog.show();
				}
			}
		}
	}

	private void bringApplicationToFront()
	{
		KeyguardManager myKeyManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		// Does nothing while the keyguard is up, so the app is not forced over the lock screen.
		if( !myKeyManager.inKeyguardRestrictedInputMode())
		{
			Log.d("TAG", "====Bringging Application to Front====");
			Intent notificationIntent = new Intent(this, VotingActivity.class);
			// CLEAR_TOP with SINGLE_TOP reuses the running instance instead of stacking a new one.
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			
			PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
			try 
			{
				pendingIntent.send();
			} 
			catch (CanceledException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	protected void showReconnectionDialog()
	{
		Log.i("VotingActivity", "showReconnectionDialog");
		// Cleared here and expected to be set again by the code that handles a successful
		// reconnect.
		isReconnectSuccess = false;
		if(!reconnection_dialog.isShowing())
		{
			reconnection_dialog.show();
		}
	}
	
	private void getListOfIPAddress()
	{
		NovoPresenterActivity.scanIpList.clear();
		NovoPresenterActivity.listOfIpRoom.clear();
		int length = NovoPresenterActivity.m_commTask.get_scaned_ip_address_num();
		for(int i= 0;i<length;i++)
		{
			Log.e("VotingActivity", "scaned ip = "+NovoPresenterActivity.m_commTask.get_rva_ip_address(i));
			Log.e("VotingActivity", "scaned room name = "+NovoPresenterActivity.m_commTask.get_rva_room_name(i));
			if(NovoPresenterActivity.m_commTask.get_rva_ip_address(i) != null)
			{
				NovoPresenterActivity.scanIpList.add(NovoPresenterActivity.m_commTask.get_rva_ip_address(i));
				IpRoom ir = new IpRoom();
				ir.ip  = NovoPresenterActivity.m_commTask.get_rva_ip_address(i);
				ir.room = NovoPresenterActivity.m_commTask.get_rva_room_name(i);
				ir.isScanIp = true;
				ir.isLookupIp = false;
				NovoPresenterActivity.listOfIpRoom.add(ir);
			}
		}
		
		// Must run after scanIpList is filled, because it skips saved IPs that already appear in
		// the scan.
		addConnectedToList();
		// Removes duplicate entries using IpRoom's equals/hashCode, which also loses the scan
		// order. Lookup entries are appended afterwards, so they are neither deduplicated nor
		// reordered.
		HashSet hs = new HashSet(); 
		hs.addAll(NovoPresenterActivity.listOfIpRoom);
		NovoPresenterActivity.listOfIpRoom.clear();
		NovoPresenterActivity.listOfIpRoom.addAll(hs);
		if(NovoPresenterActivity.m_lookup_ip_list != null)
		{
			for(int i=0;i<NovoPresenterActivity.m_lookup_ip_list.size();i++)
			{
				NovoPresenterActivity.listOfIpRoom.add(NovoPresenterActivity.m_lookup_ip_list.get(i));
			}
		}
		
		ipAdapter = new IpListViewAdapter(this, NovoPresenterActivity.listOfIpRoom);
		ip_list.setAdapter(ipAdapter);
	}

	private void addConnectedToList()
	{
		if(NovoPresenterActivity.connectedIpInDB !=null && NovoPresenterActivity.connectedIpInDB.size()>0)
		{
			for(int i=0;i<NovoPresenterActivity.connectedIpInDB.size();i++)
			{
				System.out.println("connectedIpInDB.get(i)"+NovoPresenterActivity.connectedIpInDB.get(i));
				boolean isInScanList = false;
				for(int j=0;j<NovoPresenterActivity.scanIpList.size();j++)
				{
					System.out.println("scanIpList.get(j)"+NovoPresenterActivity.scanIpList.get(j));
					// Scanned entries can carry extra text after the address, so only the IP part
					// is compared with the IP stored in the DB.
					if(NovoConstant.getIpOnly(NovoPresenterActivity.scanIpList.get(j)).equals(NovoPresenterActivity.connectedIpInDB.get(i)))
					{
						isInScanList = true;
						break;
					}
				}
				if(!isInScanList)
				{
					IpRoom ir = new IpRoom();
					ir.ip  = NovoPresenterActivity.connectedIpInDB.get(i);
					ir.room = "";
					ir.isScanIp = false;
					ir.isLookupIp = false;
					NovoPresenterActivity.listOfIpRoom.add(ir);
				}
			}
		}
	}

	public void loadXmlList()
	{
		if(NovoPresenterActivity.xml_folder != null)
		{
			File f = new File(NovoPresenterActivity.xml_folder);
			if( f.exists())
			{
				NovoPresenterActivity.xml_lis.clear();
				File [] files = f.listFiles();
				// listFiles returns null if the path is not a readable directory, which would
				// throw here.
				for(int i=0;i<files.length;i++)
				{
					String file_name = files[i].getAbsolutePath();
					if(file_name.toLowerCase().endsWith(".xml"))
    				{
						NovoPresenterActivity.xml_lis.add(file_name);
    				}
				}
				
				// With no .xml files the list is cleared but the previous adapter stays attached
				// to the view.
				if(NovoPresenterActivity.xml_lis.size()>0)
				{
					NovoPresenterActivity.setting_xml_adapter = new SettingXMLAdapter(this,NovoPresenterActivity.xml_lis,"","VotingActivity");
					setting_xml_listview.setAdapter(NovoPresenterActivity.setting_xml_adapter);
				}
			}
		}
	}
	
	private void checkPinNecessary()
	{
		boolean isPinNecessary = NovoPresenterActivity.m_commTask.getPinNeccesary();
		// The indicator is shown only when no PIN is required.
		if(isPinNecessary)
		{
			connected_pin_status.setVisibility(View.INVISIBLE);
		}
		else
		{
			connected_pin_status.setVisibility(View.VISIBLE);
		}
	}
	
	protected boolean checkIfIsHost()
	{
		boolean z = false;
		int host_id = NovoPresenterActivity.m_commTask.getHostUser();
		int my_id= NovoPresenterActivity.m_commTask.getMyUserID();
		System.out.println("hostUser id:"+NovoPresenterActivity.m_commTask.getHostUser());
		System.out.println("myUser id:"+NovoPresenterActivity.m_commTask.getMyUserID());
		if(host_id == my_id)
		{
			System.out.println("is host");
			if(connected_pin_status != null)
			{
				// Servers older than 2.4 cannot report whether a PIN is needed, so the host always
				// sees the indicator.
				if(CommTask.double_rva_version < 2.4)
				{
					connected_pin_status.setVisibility(View.VISIBLE);
				}
				else
				{
					checkPinNecessary();
				}
			}
			
			z= true;
		}
		else
		{
			System.out.println("not host");
			if(connected_pin_status != null)
			{
				connected_pin_status.setVisibility(View.INVISIBLE);
			}
		}
		
		return z;
	}
	
    public IpInfo fillConnectionInfo(String decodedData)
    {
    	Log.i("VotingActivity", "decodedData:"+decodedData);
    	String[] con_info = decodedData.split(";");
    	IpInfo ipInfo = new IpInfo();
    	
    	// Three formats are accepted: an http URL whose query holds "&"-separated key=value
    	// fields, a ";"-separated string ending in a "v1."/"v2." tag, and a bare ";"-separated
    	// string. Fields are read by position, so reordering fields in the source breaks every
    	// branch below.
    	if(decodedData.startsWith("http://") || decodedData.startsWith("https://"))
    	{
    		int parameterStartPosition = decodedData.indexOf("?");
    		// Without a "?" after the scheme no field is parsed and an empty IpInfo is returned.
    		if(parameterStartPosition > 0)
    		{
        		String parameterString = decodedData.substring(parameterStartPosition+1);
        		Log.i("VotingActivity", "parameterString:"+parameterString);
            	con_info = parameterString.split("&");
            	
            	// The seven branches cover every mix of the three address keys except none at all;
            	// with none, the method returns an IpInfo with no fields set and leaves the text
            	// boxes unchanged.
            	if((parameterString.contains("WiFi_IP")) && (parameterString.contains("LAN_IP")) && (parameterString.contains("USB_IP")))
            	{
            		Log.i("VotingActivity", "fillConnectionInfo if 1");
                	
                	// Prefix lengths are fixed per key: 5 strips "SSID=", 8 strips "WiFi_IP=", 7
                	// strips "LAN_IP=" or "USB_IP=", 4 strips "pin=". A field shorter than its
                	// prefix throws StringIndexOutOfBoundsException, and a missing field throws
                	// ArrayIndexOutOfBoundsException.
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
                	ipInfo.wifi_ip = wifi_ip;
                	ipInfo.lan_ip = lan_ip;
                	ipInfo.usb_ip = usb_ip;
                	ipInfo.pin = pin;
                	
                	Log.i("VotingActivity", "fillConnectionInfo if 1 SSID:"+SSID+" wifi_ip:"+wifi_ip+" lan_ip:"+lan_ip+" usb_ip:"+usb_ip+" pin:"+pin);
            	}
            	else if((parameterString.contains("WiFi_IP")) && (!parameterString.contains("LAN_IP")) && (parameterString.contains("USB_IP")))
            	{
            		Log.i("VotingActivity", "fillConnectionInfo if 2");
                	
                	String SSID = con_info[0].substring(5);
                	String wifi_ip = con_info[1].substring(8);
                	String usb_ip = con_info[2].substring(7);
                	String pin = con_info[3].substring(4);
                	
                	if(wifi_ip.equals("0.0.0.0"))
                	{
                		input_ip.setText(usb_ip);
                	}
                	else
                	{
                		input_ip.setText(wifi_ip);
                	}
                	input_pin.setText(pin);
                	ipInfo.wifi_ip = wifi_ip;
                	ipInfo.usb_ip = usb_ip;
                	ipInfo.pin = pin;
                	
                	Log.i("VotingActivity", "fillConnectionInfo if 2 SSID:"+SSID+" wifi_ip:"+wifi_ip+" usb_ip:"+usb_ip+" pin:"+pin);
            	}
            	else if((parameterString.contains("WiFi_IP")) && (parameterString.contains("LAN_IP")) && (!parameterString.contains("USB_IP")))
            	{
            		Log.i("VotingActivity", "fillConnectionInfo if 3");
                	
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
                	ipInfo.wifi_ip = wifi_ip;
                	ipInfo.lan_ip = lan_ip;
                	ipInfo.pin = pin;

                	Log.i("VotingActivity", "SSID:"+SSID+" IP:"+wifi_ip+" pin:"+pin);
            	}
            	else if((parameterString.contains("WiFi_IP")) && (!parameterString.contains("LAN_IP")) && (!parameterString.contains("USB_IP")))
            	{
            		Log.i("VotingActivity", "fillConnectionInfo if 4");
                	
                	String SSID = con_info[0].substring(5);
                	String ip;
                	// The second field is either "WiFi_IP=..." (8 chars stripped) or "IP=..." (3
                	// chars stripped).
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
                	ipInfo.lan_ip = "0.0.0.0";
                	ipInfo.wifi_ip = ip;
                	ipInfo.pin = pin;
                	Log.i("VotingActivity", "SSID:"+SSID+" IP:"+ip+" pin:"+pin);
            	}
            	else if((!parameterString.contains("WiFi_IP")) && (parameterString.contains("LAN_IP")) && (!parameterString.contains("USB_IP")))
            	{
            		Log.i("VotingActivity", "fillConnectionInfo if 5");
                	
                	String lan_ip = con_info[0].substring(7);
                	String pin = con_info[1].substring(4);
                	input_ip.setText(lan_ip);
                	input_pin.setText(pin);
                	ipInfo.lan_ip = lan_ip;
                	ipInfo.wifi_ip = "0.0.0.0";
                	ipInfo.pin = pin;
                	
            	}
            	else if((!parameterString.contains("WiFi_IP")) && (!parameterString.contains("LAN_IP")) && (parameterString.contains("USB_IP")))
            	{
            		Log.i("VotingActivity", "fillConnectionInfo if 6");
                	
                	String usb_ip = con_info[0].substring(7);
                	String pin = con_info[1].substring(4);
                	input_ip.setText(usb_ip);
                	input_pin.setText(pin);
                	ipInfo.usb_ip = usb_ip;
                	ipInfo.wifi_ip = "0.0.0.0";
                	ipInfo.pin = pin;
                	
            	}
            	else if((!parameterString.contains("WiFi_IP")) && (parameterString.contains("LAN_IP")) && (parameterString.contains("USB_IP")))
            	{
            		Log.i("VotingActivity", "fillConnectionInfo if 7");
                	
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
    	}
    	else if((con_info[con_info.length -1].contains("v1.")) || (con_info[con_info.length -1].contains("v2.")))
    	{
        	// Length 3 is lan;pin;version, length 4 is SSID;ip;pin;version, and length 5 is
        	// SSID;wifi;lan;pin;version. Any other length returns an empty IpInfo.
        	if(con_info != null && con_info.length == 3)
        	{
            	String lan_ip = con_info[0].substring(7);
            	String pin = con_info[1].substring(4);
            	input_ip.setText(lan_ip);
            	input_pin.setText(pin);
            	ipInfo.lan_ip = lan_ip;
            	ipInfo.wifi_ip = "0.0.0.0";
            	ipInfo.pin = pin;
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
            	ipInfo.lan_ip = "0.0.0.0";
            	ipInfo.wifi_ip = ip;
            	ipInfo.pin = pin;
            	Log.i("VotingActivity", "SSID:"+SSID+" IP:"+ip+" pin:"+pin);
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
            	ipInfo.wifi_ip = wifi_ip;
            	ipInfo.lan_ip = lan_ip;
            	ipInfo.pin = pin;

            	Log.i("VotingActivity", "SSID:"+SSID+" IP:"+wifi_ip+" pin:"+pin);
        	}
    	}
    	else
    	{
        	// This runs before the length checks, so even a one-field input must have at least 5
        	// characters in its first field.
        	String SSID = con_info[0].substring(5);
        	String ip = "";
        	if(con_info != null && con_info.length >1)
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
        	if(con_info != null && con_info.length >2)
        	{
        		pin = con_info[2].substring(4);
        		
        	}
        	input_ip.setText(ip);
        	input_pin.setText(pin);
        	ipInfo.wifi_ip = ip;
        	ipInfo.lan_ip = "0.0.0.0";
        	ipInfo.pin = pin;
        	Log.i("VotingActivity", "SSID:"+SSID+" IP:"+ip+" pin:"+pin);
    	}
    	
    	return ipInfo;
    }
	
	public void fillIpPin(String lan_ip, String pin){
		input_ip.setText(lan_ip);
		input_pin.setText(pin);
	}
	protected boolean createUserList(String xml_string) {
		boolean result = false;
		if (xml_string == null) {
			return false;
		}
		if(NovoPresenterActivity.g_is_edition != 3){
			checkIfIsHost();
		}
		try {
			InputStream is = new ByteArrayInputStream(xml_string.getBytes("UTF-8"));
			InputSource inStream = new InputSource(is);

			Log.e("VotingActivity", "start parsing");
			if (m_xml_parser == null)
				m_xml_parser = new XmlParser();

			SAXParserFactory spf = SAXParserFactory.newInstance();

			SAXParser sp;
			try {
				sp = spf.newSAXParser();

				XMLReader xr = sp.getXMLReader();
				xr.setContentHandler(m_xml_parser);
				xr.parse(inStream);

				is.close();

				m_xml_parser.showAll();

				NovoPresenterActivity.group_name_value = m_xml_parser.getClassTitle();
				if (NovoPresenterActivity.group_name_value != null) {
				}

				ClientRecord teacher_record = new ClientRecord();
				teacher_record.device_name = m_xml_parser.getTeacherDevice();
				teacher_record.user_name = m_xml_parser.getTeacherName();
				if(teacher_record.device_name==null){
					teacher_record.device_name="";
				}
				if(teacher_record.user_name==null){
					teacher_record.user_name="";
				}

				Message msg;
				if(checkIfIsHost()){
					if (m_xml_parser.isTeacherSameAsStudent() || m_xml_parser.isStudentDuplicateName()) {
						msg = new Message();
						msg.what = Common.DOUPLICATE_NAME_IN_GROUP;
						m_msgHandler.sendMessage(msg);
						return false;
					}
	
					String teacher_device_name=NovoConstant.getNewName(teacher_record.device_name);
					String teacher_user_name=NovoConstant.getNewName(teacher_record.user_name);
					String login_name=NovoConstant.getNewName(input_name.getText().toString());
					Log.i("VotingActivity", "login_name:" + login_name);
					Log.i("VotingActivity", "teacher_device_name:" + teacher_device_name);
					Log.i("VotingActivity", "teacher_user_name:" + teacher_user_name);
					if(teacher_device_name.length()>0){
						Log.i("VotingActivity", "@@@teacher_device_name.length()>0");
						boolean isSameName=NovoConstant.compareName(teacher_device_name,login_name);
						if (!login_name.toLowerCase().equals(teacher_device_name.toLowerCase()) && !isSameName) {
							Log.i("VotingActivity", "login_name does not equal teacher device name");
							msg = new Message();
							msg.what = Common.NOT_TEACHER_DEVICE;
							m_msgHandler.sendMessage(msg);
							return false;
						}
						Log.i("VotingActivity", "login_name equals teacher device name");
						if(teacher_user_name!=null && teacher_user_name.length()>0){
							NovoPresenterActivity.myUserName=teacher_user_name;
						}else if(teacher_device_name!=null && teacher_device_name.length()>0){
							NovoPresenterActivity.myUserName=teacher_device_name;
						}
					}else{
						boolean isSameName=NovoConstant.compareName(teacher_user_name,login_name);
						if (!login_name.toLowerCase().equals(teacher_user_name.toLowerCase()) && !isSameName) {
							msg = new Message();
							msg.what = Common.NOT_TEACHER_DEVICE;
							m_msgHandler.sendMessage(msg);
							return false;
						}
						if(teacher_user_name!=null && teacher_user_name.length()>0){
							NovoPresenterActivity.myUserName=teacher_user_name;
						}
					}
				}

				teacher_record.user_name = m_xml_parser.getTeacherName();
				teacher_record.isTeacher = true;
				if (teacher_record.device_name.trim().isEmpty())
					teacher_record.device_name = teacher_record.user_name;

				NovoPresenterActivity.group_record = new ArrayList<ClientRecord>();

				NovoPresenterActivity.group_record.add(teacher_record);

				ArrayList<StudentInfo> test = m_xml_parser.getStudentList();

				for (int i = 0; i < test.size(); i++) {
					ClientRecord b = new ClientRecord();
					b.device_name = (test.get(i).m_dev);
					b.user_name = (test.get(i).m_name);
					b.isTeacher = false;
					NovoPresenterActivity.group_record.add(b);
				}
				Log.i("VotingActivity", "group_record size after parsing:" + NovoPresenterActivity.group_record.size());
				if(checkIfIsHost()){
					Log.i("VotingActivity", "is host");
					Log.i("VotingActivity", "NovoPresenterActivity.g_is_edition:" + NovoPresenterActivity.g_is_edition);
					if (NovoPresenterActivity.g_is_edition != 4) {
						NovoConstant.initGroupRecord();
					}else{
						NovoConstant.updateGroupRecord();
					}	
				}else{
					Log.i("VotingActivity", "not host");
					NovoConstant.updateGroupRecord();
					NovoConstant.setStudentUsername();
				}

				if (NovoPresenterActivity.group_record.size() > 0) {

					TitlebarUserListLayout.setGroupName(m_xml_parser.getClassTitle());
					if (NovoPresenterActivity.getTitlebarUserList() != null) {
						NovoPresenterActivity.getTitlebarUserList().setClientList(NovoPresenterActivity.group_record);
					}
					NovoPresenterActivity.g_is_edition = 4;
					showFuncItems();
					NovoPresenterActivity.bShowGroupingList = true;
					result = true;
				}

			} catch (ParserConfigurationException e1) {
				e1.printStackTrace();
			} catch (SAXException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return result;
	}

	private void initFirstLaunchReconnectDialog(){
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
			public void onClick(View v) {
				first_launch_reconnect_dialog.dismiss();
			}
		});
		
	}
	
	private void showFistLaunchReconnectDialog(){
		Log.i("VotingActivity", "showFistLaunchReconnectDialog");
		m_wifiMgr = (WifiManager) getSystemService(Context.WIFI_SERVICE);   

		String ssid = m_wifiMgr.getConnectionInfo().getSSID();
		String memory_ssid = settings.getString("connected_ssid", "");
		memory_ip = settings.getString("input_ip", "");
		memory_pin = settings.getString("pin", "");
		memory_name = settings.getString("input_name", "");
		Log.i("VotingActivity", "ssid:" + ssid);
		Log.i("VotingActivity", "memory_ssid:" + memory_ssid);
		Log.i("VotingActivity", "memory_ip:" + memory_ip);
		Log.i("VotingActivity", "memory_pin:" + (memory_pin != null && memory_pin.length() > 0 ? "****" : ""));
		Log.i("VotingActivity", "memory_name:" + memory_name);
		
		if (ssid != null && memory_ssid != null && memory_ip != null && memory_ip.length() > 0 && ssid.length() > 0
				&& memory_ssid.length() > 0 && ssid.equals(memory_ssid)) {
			       
			if(!first_launch_reconnect_dialog.isShowing()){
				first_launch_reconnect_dialog.show();
				m_lastSessionIP.setText(memory_ip);
				// "----" is the placeholder stored when no PIN was entered
				if (memory_pin != null && (memory_pin.length() > 0) && !(memory_pin.equals("----"))) {				
					editPIN.setText(memory_pin);
					input_pin.setText(memory_pin);
					isPinRequire.setChecked(true);
				}
			}
		}
	}	
	
	public class WifiReceiver extends BroadcastReceiver{
		private WifiManager m_wifiMgr;
		private SharedPreferences settings;
		@Override
		public void onReceive(Context context, Intent intent) {
			
			m_wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);   
			String ssid = m_wifiMgr.getConnectionInfo().getSSID();
			System.out.println("current ssid:" + ssid);	
			
			settings = context.getSharedPreferences("CONNECTED_INFO", 0);
			String previous_ssid = settings.getString("ssid", "");
			
			System.out.println("previous_ssid:" + previous_ssid);
			System.out.println("bChangeWifi:" + NovoPresenterActivity.bChangeWifi);
			System.out.println("novo");
			String ip_string = NovoConstant.getWifiIpAddress();
			System.out.println("ip_string:" + ip_string);
			
			if(ip_string.equals("0.0.0.0") && NovoPresenterActivity.isConnected){				
				showReconnectionDialog();			
			} 
			
			
			
			if (ssid != null && ssid.length() > 0 && !ssid.equals(previous_ssid) && !ip_string.equals("0.0.0.0")) {
				
				if(NovoPresenterActivity.isConnected)
					showReconnectionDialog();
				
				NovoPresenterActivity.m_wifi_mac_byte_array = NovoConstant.getWifiMac(VotingActivity.this);
				NovoPresenterActivity.bChangeWifi = true;
				saveSSID(m_wifiMgr);

				
			}
			if(NovoPresenterActivity.bChangeWifi){
				Log.e("VotingActivity", "save new wifi");

                if(NovoPresenterActivity.m_commTask != null) {
                    NovoPresenterActivity.m_commTask.set_wifi_mgr(m_wifiMgr);
                    NovoPresenterActivity.m_commTask.rescan();
                    NovoPresenterActivity.bChangeWifi = false;
                }
			}
			
		}
		
	}
	
	private class OnDecoded implements  CaptureHandler.OnDecodedCallback {
		@Override
		public void onDecoded(String decodedData) {
			System.out.println("toast 1");
			
			if(decodedData.startsWith("http") && decodedData.contains("Projection.htm")) {

				if (cameraManager != null) {
					new Thread() {
						public void run() {
							cameraManager.stopPreview();
						}
					}.start();
				}

				ipInfo = fillConnectionInfo(decodedData);
				NovoPresenterActivity.connectFrom = 1;
				Log.i("VotingActivity", "ipInfo.lan_ip:" + ipInfo.lan_ip);

				if ((!ipInfo.wifi_ip.equals("0.0.0.0") && ipInfo.lan_ip.equals("0.0.0.0") && ipInfo.usb_ip.equals("0.0.0.0")
						|| !ipInfo.lan_ip.equals("0.0.0.0") && ipInfo.wifi_ip.equals("0.0.0.0") && ipInfo.usb_ip.equals("0.0.0.0")
						|| !ipInfo.usb_ip.equals("0.0.0.0") && ipInfo.wifi_ip.equals("0.0.0.0") && ipInfo.lan_ip.equals("0.0.0.0"))) {
					Log.i("VotingActivity", "handleDecodeData only one network");
					click_connect();
				} else {
					Log.i("VotingActivity", "handleDecodeData two network");
					if (!ipInfo.lan_ip.equals("0.0.0.0")) {
						fillIpPin(ipInfo.lan_ip, ipInfo.pin);						
					} else if (!ipInfo.usb_ip.equals("0.0.0.0")) {
						fillIpPin(ipInfo.usb_ip, ipInfo.pin);
					}
					click_connect();
					secondConnectionHandler.postDelayed(second_connection_runnable, 5 * 1000);
				}
			}else{				
				Toast toast = Toast.makeText(VotingActivity.this, R.string.qrcode_is_not_a_valid_url, Toast.LENGTH_SHORT);
				toast.show();	
				
				con_input_method.performClick();
			}
		}
	}
	
	private class ExportPdfAsyncTask extends AsyncTask<Void, Integer, String> {
		@Override
		protected String doInBackground(Void... params) {
			String path = "";
			try {
				String mFileName = "" ;
				DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
				String newPicFile = df.format(Calendar.getInstance().getTime()) + ".pdf";
				mFileName = newPicFile;
				File file = new File(NovoConstant.WORKSPACE + File.separator + mFileName);
				FileOutputStream fos = new FileOutputStream(file);
				PDF pdf = new PDF(fos);

				try {
					for (int i=0; i < mExportList.size(); i++) {
						Log.i("VotingActivity", "[ExportPdfAsyncTask] i = " + i + ", mExportList.size() = " + mExportList.size());
						
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						Bitmap bitmap = mExportList.get(i);
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);						
						bitmap.recycle();


						Image image = new Image(pdf,new ByteArrayInputStream(baos.toByteArray()), 0);
						image.setPosition((EXPORT_PAGE_SIZE[0] - image.getWidth())/2, 70);
						image.drawOn(new Page(pdf, EXPORT_PAGE_SIZE));
						System.gc();
					}
					path=file.getPath();
					Log.i("VotingActivity", "[ExportPdfAsyncTask] path = " + path);

				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				pdf.flush();
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			mExportList.clear();
			preparePdfAsyncCount = -2;
			return path;
		}

		@Override
		protected void onPostExecute(String result) {
			if (!result.isEmpty()) {
				Toast.makeText(VotingActivity.this, getString(R.string.is_saved, result), Toast.LENGTH_LONG).show();
			}
		}
	}

    private class GenerateImageAsyncTask extends AsyncTask<Integer, Integer, Integer> {
        private boolean mHtmlLoading = false;
        private boolean mTimeout;
        private Question mQuestion;
        private int mWidth;
        private int mHeight;
        private ViewTreeObserver.OnPreDrawListener mOnPreDrawListener;

        protected void onPreExecute() {
            // A negative counter leaves mQuestion null. That null is what selects the summary
            // branch here and the summary layout in onPostExecute.
            mQuestion = (preparePdfAsyncCount < 0) ? null : mQuestionList.get(preparePdfAsyncCount);

            if (mQuestion != null) {
                // doInBackground polls this flag. It stays true until the WebView has loaded,
                // drawn and been measured, so the snapshot is not taken before the rich subject
                // has a height.
                mHtmlLoading = true;

                final WebView webView = new WebView(mExportStatisticLayout.getContext());
                webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                webView.getSettings().setLoadWithOverviewMode(true);
                webView.getSettings().setUseWideViewPort(true);
                webView.setVerticalScrollBarEnabled(false);
                webView.setHorizontalScrollBarEnabled(false);
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(final WebView view, final String url) {
                        // The height is only meaningful after the loaded page reaches a draw pass.
                        // For that reason sizing waits for the first pre-draw rather than using
                        // onPageFinished directly.
                        mOnPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                // The listener is removed at once so sizing runs a single time per
                                // page, even though pre-draw fires on every frame.
                                view.getViewTreeObserver().removeOnPreDrawListener(this);

                                // A further 1000 ms delay gives the WebView time to settle its
                                // content height before measuring.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        float imageHeight = (mQuestion.importFile != null) ? NovoConstant.dpToPixel(250) : 0;
                                        int[] info = getParticipantInfo(preparePdfAsyncCount);
                                        view.measure(WebView.MeasureSpec.UNSPECIFIED, WebView.MeasureSpec.UNSPECIFIED);

                                        Log.i("VotingActivity", "[GenerateImageAsyncTask][run] getHeight() = " + view.getHeight() + ", getMeasuredHeight() = " + view.getMeasuredHeight() + ", getContentHeight() = " + view.getContentHeight());

                                        if (mQuestion.type != Question.TYPE_OPEN_ENDED) {
                                            mWidth = mExportStatisticLayout.getMeasuredWidth();
                                            // The height is 150 dp of fixed header and footer,
                                            // plus 250 dp when an image is attached, plus the
                                            // subject height, plus the results area. The results
                                            // area is at least 345 dp and grows 32 dp per row for
                                            // info[2] + 2 rows. For example, info[2] = 10 gives 32
                                            // × 12 = 384 dp, which exceeds the 345 dp floor.
                                            mHeight = (int) (NovoConstant.dpToPixel(110 + 40) + imageHeight + view.getMeasuredHeight() + Math.max(NovoConstant.dpToPixel(345), NovoConstant.dpToPixel(32) * (info[2] + 2)));


                                            ViewGroup.LayoutParams layoutParams = mExportStatisticLayout.getLayoutParams();

                                            layoutParams.height = mHeight;

                                            mExportStatisticLayout.setLayoutParams(layoutParams);
                                            mExportStatisticLayout.invalidate();
                                        } else {
                                            int numColumn = 144;
                                            mWidth = mExportOpenEndedLayout.getMeasuredWidth();
                                            // Open-ended answers sit in a grid with rows 144 dp
                                            // tall. For example, 10 answers in 3 columns need
                                            // ceil(10/3) = 4 rows, which is 576 dp. The 345 dp
                                            // floor applies when there are few answers.
                                            mHeight = (int) (NovoConstant.dpToPixel(110 + 25) + imageHeight + view.getMeasuredHeight() + Math.max(NovoConstant.dpToPixel(345), NovoConstant.dpToPixel(numColumn) * Math.ceil(((double) info[2]) / mExportOpenEndedGridView.getNumColumns())));

                                            ViewGroup.LayoutParams layoutParams = mExportOpenEndedLayout.getLayoutParams();

                                            layoutParams.height = mHeight;

                                            mExportOpenEndedLayout.setLayoutParams(layoutParams);
                                            mExportOpenEndedLayout.invalidate();

                                            Log.i("VotingActivity", "[GenerateImageAsyncTask][run] mExportOpenEndedGridView.getNumColumns() = " + mExportOpenEndedGridView.getNumColumns());
                                        }

                                        Log.i("VotingActivity", "[GenerateImageAsyncTask][run] mWidth = " + mWidth + ", mHeight = " + mHeight + ", mAnswerList.size() = " + mAnswerList.size());

                                        // Clearing this flag is the last step, after the layout
                                        // height is set, so the background poll ends only once
                                        // sizing is done.
                                        mHtmlLoading = false;
                                    }
                                }, 1000);

                                Log.i("VotingActivity", "[GenerateImageAsyncTask][onDraw]");

                                // Returning false cancels the current frame. The next frame is
                                // drawn after the delayed sizing has applied the new layout
                                // height.
                                return false;
                            }
                        };

                        view.getViewTreeObserver().addOnPreDrawListener(mOnPreDrawListener);

                        super.onPageFinished(view, url);

                        Log.i("VotingActivity", "[GenerateImageAsyncTask][onPageFinished]");
                    }
                });

                final int[] info = getParticipantInfo(preparePdfAsyncCount);

                if (mQuestion.type != Question.TYPE_OPEN_ENDED) {
                    updateStatisticWidget(mExportStatisticLayout, mExportChoiceAdapter, preparePdfAsyncCount);
                    ((ImageView) mExportStatisticLayout.findViewById(R.id.voting_statistic_image_view)).setVisibility((mQuestion.importFile == null) ? View.GONE : View.VISIBLE);
                    ((ImageView) mExportStatisticLayout.findViewById(R.id.voting_statistic_image_view)).setImageBitmap(mQuestion.importFile);
                    ((TextView) mExportStatisticLayout.findViewById(R.id.voting_statistic_summit)).setText(getResources().getString(R.string.submission) + ": " + info[1] + "/" + info[2]);
                    ((ViewGroup) mExportStatisticLayout.findViewById(R.id.voting_statistic_subject)).addView(webView);
                } else {
                    updateOpenEndedWidget(mExportOpenEndedLayout, mExportOpenEndedAdapter, preparePdfAsyncCount);
                    ((ImageView) mExportOpenEndedLayout.findViewById(R.id.voting_open_ended_image_view)).setVisibility((mQuestion.importFile == null) ? View.GONE : View.VISIBLE);
                    ((ImageView) mExportOpenEndedLayout.findViewById(R.id.voting_open_ended_image_view)).setImageBitmap(mQuestion.importFile);
                    ((TextView) mExportOpenEndedLayout.findViewById(R.id.voting_open_ended_summit)).setText(getResources().getString(R.string.submission) + ": " + info[1] + "/" + info[2]);
                    ((ViewGroup) mExportOpenEndedLayout.findViewById(R.id.voting_open_ended_subject)).addView(webView);
                }

                // Loading starts only after the WebView is attached to its subject container, so
                // the pre-draw listener fires within the export layout.
                webView.loadData(mQuestion.richSubject, "text/html; charset=utf-8", "utf-8");

                Log.i("VotingActivity", "[GenerateImageAsyncTask][loadData]");
            } else {
                mWidth = mExportSummaryLayout.getMeasuredWidth();
                // The summary needs no HTML, so it is sized right away and mHtmlLoading stays
                // false. The height is 344 dp of header plus max(335 dp, 30 dp × (answers + 1)).
                // For example, 5 answers give 180 dp, so the 335 dp floor is used.
                mHeight = (int) (NovoConstant.dpToPixel(290 + 54) + Math.max(NovoConstant.dpToPixel(335), NovoConstant.dpToPixel(30) * (mAnswerList.size() + 1)));

                updateSummaryWidget(mExportSummaryLayout);
                ((TextView) mExportSummaryLayout.findViewById(R.id.voting_summary_date)).setText(getResources().getString(R.string.date) + ": " + (new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())).format(Calendar.getInstance().getTime()));
                ((TextView) mExportSummaryLayout.findViewById(R.id.voting_summary_user_name_label)).setText(getResources().getString(R.string.name2) + ": ");
                ((TextView) mExportSummaryLayout.findViewById(R.id.voting_summary_user_name_text)).setText(NovoConstant.getUsername(settings, getApplicationContext()));
                ((TextView) mExportSummaryLayout.findViewById(R.id.voting_summary_file_name_label)).setText(getResources().getString(R.string.file) + ": ");
                ((TextView) mExportSummaryLayout.findViewById(R.id.voting_summary_file_name_text)).setText(mFile.getName());

                ViewGroup.LayoutParams layoutParams = mExportSummaryLayout.getLayoutParams();

                layoutParams.height = mHeight;

                mExportSummaryLayout.setLayoutParams(layoutParams);
                mExportSummaryLayout.invalidate();
            }
        }

        /**
         * This wait runs off the UI thread so the main looper can load, draw and measure the
         * WebView in the meantime.
         */
        protected Integer doInBackground(Integer... numbers) {
            int count = 0;

            mTimeout = false;

            while (mHtmlLoading) {
                // Polling in 400 ms steps up to 8800 ms means at most 22 checks before the page
                // counts as timed out.
                SystemClock.sleep(400);

                count += 400;

                Log.i("VotingActivity", "[GenerateImageAsyncTask] sleep for 400ms, count = " + count);

                // HTML loading timeout
                if (count >= 8800) {
                    mTimeout = true;
                    break;
                }
            }

            // The extra 200 ms lets the layout pass that follows invalidate() finish before
            // onPostExecute snapshots the view.
            SystemClock.sleep(200);

            // The value passed through is the page count the chain must reach. Every task in the
            // chain receives the same value.
            return numbers[0];
        }

        protected void onPostExecute(Integer result) {
            // On timeout the half-built WebView is detached and destroyed, and its pending
            // pre-draw listener is removed so a late callback cannot resize a layout now used by
            // the retry. A new task is then started for the same counter value.
            if (mTimeout) {
                if (((ViewGroup) mExportStatisticLayout.findViewById(R.id.voting_statistic_subject)).getChildCount() > 0) {
                    WebView webView = (WebView) ((ViewGroup) mExportStatisticLayout.findViewById(R.id.voting_statistic_subject)).getChildAt(0);

                    webView.getViewTreeObserver().removeOnPreDrawListener(mOnPreDrawListener);

                    ((ViewGroup) mExportStatisticLayout.findViewById(R.id.voting_statistic_subject)).removeAllViews();
                    webView.destroy();
                }

                if (((ViewGroup) mExportOpenEndedLayout.findViewById(R.id.voting_open_ended_subject)).getChildCount() > 0) {
                    WebView webView = (WebView) ((ViewGroup) mExportOpenEndedLayout.findViewById(R.id.voting_open_ended_subject)).getChildAt(0);

                    webView.getViewTreeObserver().removeOnPreDrawListener(mOnPreDrawListener);

                    ((ViewGroup) mExportOpenEndedLayout.findViewById(R.id.voting_open_ended_subject)).removeAllViews();
                    webView.destroy();
                }

                Log.i("VotingActivity", "[GenerateImageAsyncTask][timeout] preparePdfAsyncCount = " + preparePdfAsyncCount);

                new GenerateImageAsyncTask().execute(result);

                return;
            }

            try {
                // mWidth and mHeight come from the measured export layout. If the layout has not
                // been measured, createBitmap throws, and the catch below skips this page while
                // still advancing the counter.
                Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);

                View view = (mQuestion == null) ? mExportSummaryLayout : ((mQuestion.type != Question.TYPE_OPEN_ENDED) ? mExportStatisticLayout : mExportOpenEndedLayout);

                view.draw(canvas);
                // The snapshot is scaled to fit within the printable area of an export page.
                bitmap = NovoConstant.scaleImageToFit(bitmap, EXPORT_IMAGE_WIDTH, EXPORT_IMAGE_HEIGHT);
                mExportList.add(bitmap);

                // Each WebView is destroyed after its snapshot so the next page's subject is added
                // to an empty container.
                if (((ViewGroup) mExportStatisticLayout.findViewById(R.id.voting_statistic_subject)).getChildCount() > 0) {
                    WebView webView = (WebView) ((ViewGroup) mExportStatisticLayout.findViewById(R.id.voting_statistic_subject)).getChildAt(0);

                    ((ViewGroup) mExportStatisticLayout.findViewById(R.id.voting_statistic_subject)).removeAllViews();
                    webView.destroy();
                }

                if (((ViewGroup) mExportOpenEndedLayout.findViewById(R.id.voting_open_ended_subject)).getChildCount() > 0) {
                    WebView webView = (WebView) ((ViewGroup) mExportOpenEndedLayout.findViewById(R.id.voting_open_ended_subject)).getChildAt(0);

                    ((ViewGroup) mExportOpenEndedLayout.findViewById(R.id.voting_open_ended_subject)).removeAllViews();
                    webView.destroy();
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }

            // The counter is raised here, inside the log call, as a post-increment. The comparison
            // below therefore sees the next index.
            Log.i("VotingActivity", "[GenerateImageAsyncTask] preparePdfAsyncCount = " + preparePdfAsyncCount++);

            // The chain continues one task at a time until every page has been rendered. Only then
            // is the PDF built, on its own executor.
            if (preparePdfAsyncCount < result) {
                new GenerateImageAsyncTask().execute(result);
            } else {
                mProgressDialog.dismiss();
                new ExportPdfAsyncTask().executeOnExecutor(Executors.newCachedThreadPool());
            }
        }
    }

    private class SendQuestionAsyncTask extends AsyncTask<Integer, Integer, Void> {
        protected Void doInBackground(Integer... Params) {
            // Nothing is sent unless a status is selected, the question's status flag is set, and
            // the peer version is at least 1.5.
            if (mStatusIndex == -1 || !mQuestionList.get(Params[0]).status || CommTask.double_rva_version < 1.5) return null;

            // The corporation-edition flag is forced off while sending and restored afterward. The
            // send path may read the flag.
            boolean originalEdition = NovoPresenterActivity.m_commTask.get_m_corporation_edition();

            NovoPresenterActivity.m_commTask.set_m_corporation_edition(false);

            JSONArray JsonArray = new JSONArray();

            try {
                JsonArray.put(0, getJsonTeacher(Params[0]));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (NovoPresenterActivity.m_commTask.createDataConnection()) {
                // Version 1.6 and later take the JSON over the data connection with command 105.
                // Older peers get command 108 with sub-code 3 over the data connection, followed
                // 500 ms later by the same command through the connection manager.
                if (CommTask.double_rva_version >= 1.6) {
                    NovoPresenterActivity.m_commTask.exchangeWriteThread.sendData(Common.CMD.POLLING_VOTING_V2, NovoPresenterActivity.m_commTask.getMyUserID(), 0, 0, JsonArray.toString().getBytes());
                } else {
                    NovoPresenterActivity.m_commTask.exchangeWriteThread.sendData(Common.CMD.POLLING_VOTING, NovoPresenterActivity.m_commTask.getMyUserID(), 3, JsonArray.toString().getBytes());
                    SystemClock.sleep(500);
                    NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.POLLING_VOTING, NovoPresenterActivity.m_commTask.getMyUserID(), 3);
                }
            }

            NovoPresenterActivity.m_commTask.set_m_corporation_edition(originalEdition);


            // The exchange read thread is started after the question is sent.
            NovoPresenterActivity.m_commTask.exchangeReadThread.start();

            return null;
        }
    }

    private class SendAnswerAsyncTask extends AsyncTask<Void, Integer, Boolean> {
        protected Boolean doInBackground(Void... Params) {
            // Returning false here makes onPostExecute show the unsupported-feature dialog rather
            // than the success toast.
            if (CommTask.double_rva_version < 1.5) return false;

            boolean originalEdition = NovoPresenterActivity.m_commTask.get_m_corporation_edition();

            NovoPresenterActivity.m_commTask.set_m_corporation_edition(false);

            boolean sent = true;
            for (int i = 0; i < mQuestionList.size(); ++i) {
                // Each question's answer is sent as its own message, one per question index.
                byte[] data = getJsonStudent(i).getBytes();

                if (CommTask.double_rva_version >= 1.6) {
                    if (NovoPresenterActivity.m_commTask.createDataConnection()) {
                        NovoPresenterActivity.m_commTask.exchangeWriteThread.sendData(Common.CMD.POLLING_VOTING_V2, NovoPresenterActivity.m_commTask.getMyUserID(), 1, 0, data);
                    } else {
                        sent = false;
                    }
                } else {
                    // Eight bytes are added to the payload length. Messages up to 256 bytes go
                    // through the connection manager, and larger ones go over a data connection
                    // with sub-code 4.
                    int estimatedLength = data.length + 8;

                    if (estimatedLength <= 256) {
                        NovoPresenterActivity.m_commTask.sendCmdToConnectionMgr(Common.CMD.POLLING_VOTING, NovoPresenterActivity.m_commTask.getMyUserID(), 1, data);
                    } else {
                        if (NovoPresenterActivity.m_commTask.createDataConnection()) {
                            NovoPresenterActivity.m_commTask.exchangeWriteThread.sendData(Common.CMD.POLLING_VOTING, NovoPresenterActivity.m_commTask.getMyUserID(), 4, data);
                        } else {
                            sent = false;
                        }
                    }
                }

                // A 300 ms pause separates consecutive answer messages.
                SystemClock.sleep(300);
            }

            NovoPresenterActivity.m_commTask.closeTcpDataSocket();

            NovoPresenterActivity.m_commTask.set_m_corporation_edition(originalEdition);

            return sent;
        }

        protected void onPostExecute(Boolean result) {
            if (result) {
                Toast.makeText(VotingActivity.this, getResources().getString(R.string.your_answer_is_submitted_successfully), Toast.LENGTH_SHORT).show();
            } else {
                final NovoDialog novoDialog = new NovoDialog(VotingActivity.this);

                // The shared warning text is reused with its version number replaced by 1.5, the
                // minimum this task checks for.
                novoDialog.setDialog(getResources().getString(R.string.warning), getResources().getText(R.string.not_support_feature).toString().replace("1.3", "1.5"),  getResources().getString(R.string.confirm));
                novoDialog.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        novoDialog.dismiss();
                    }
                });
                novoDialog.show();
            }
        }
    }
	
	private class SummaryAdapter extends BaseAdapter
	{
		public static final int NUM_COLUMNS = 5;
		
		@Override
		public int getCount()
		{
			// One header row plus one row per summary entry, with five columns each. Summary row r
			// is read from mSummaryList at r - 1.
			return (mSummaryList.size() + 1) * NUM_COLUMNS;
		}
		
		@Override
		public Integer getItem(int position)
		{
			return 0;
		}
		
		@Override
		public long getItemId(int position)
		{
			return 0;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			int row = position / NUM_COLUMNS;
			int column = position % NUM_COLUMNS;
			if (convertView == null)
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.voting_summary_grid_item, parent, false);
			// The header row and the other even rows are shaded; the export grid uses a lighter
			// shade than the on-screen grid.
			convertView.setBackgroundColor(row % 2 == 1 ? 0x00000000 : (mExportSummaryGridView.getAdapter() == this ? 0xffebebeb : 0xffc4c4c4));
			TextView textView = (TextView)convertView.findViewById(R.id.item_text);
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)textView.getLayoutParams();
			layoutParams.gravity = Gravity.CENTER;
			textView.setLayoutParams(layoutParams);
			// Resets bold and gravity first because recycled views may still carry the header's
			// bold style or the name column's left gravity.
			textView.setTypeface(null, 0);
			if (column == 0)
			{
				layoutParams = (FrameLayout.LayoutParams)textView.getLayoutParams();
				layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
				textView.setLayoutParams(layoutParams);
			}
			switch (row)
			{
			case 0:
				textView.setTypeface(null, Typeface.BOLD);
				switch (column)
				{
				case 0:
					textView.setText(getResources().getString(R.string.name2));
					break;
				case 1:
					textView.setText(getResources().getString(R.string.Thumb_Up_Down));
					break;
				case 2:
					textView.setText(getResources().getString(R.string.true2) + "/" + getResources().getString(R.string.false2));
					break;
				case 3:
					textView.setText(getResources().getString(R.string.multiple_choice));
					break;
				case 4:
					textView.setText(getResources().getString(R.string.open_ended));
					break;
				}
				break;
			default:
				textView.setText(mSummaryList.get(row - 1).get(column));
				break;
			}
			return convertView;
		}
	}
	
	private class QuestionAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return mQuestionList.size();
		}
		
		@Override
		public Question getItem(int position)
		{
			return mQuestionList.get(position);
		}
		
		@Override
		public long getItemId(int position)
		{
			return 0;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			int color = -0xe0e0e1;
			if (convertView == null)
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.voting_question_list_item, parent, false);
			// The current question is highlighted except in mode 3.
			convertView.setBackgroundColor(position == mQuestionIndex && mMode != 3 ? -0x242425 : -0xe0e0e1);
			TextView textView = (TextView)convertView.findViewById(R.id.item_title);
			textView.setText("Q" + (position + 1) + ".");
			textView.setTextColor(position == mQuestionIndex && mMode != 3 ? -0xe0e0e1 : -0x242425);
			textView = (TextView)convertView.findViewById(R.id.item_text);
			textView.setText(getItem(position).subject);
			textView.setTextColor(position == mQuestionIndex && mMode != 3 ? color : -0x242425);
			// In mode 5 every row is labelled with mQIndex_S instead of its own position.
			if(mMode == 5)
			{
				TextView question =(TextView)convertView.findViewById(R.id.item_title);
				question.setText("Q" + (mQIndex_S + 1) + ".");
			}
			// Rows whose question status is set get their own background and light text,
			// overriding the highlight above.
			if(mQuestionList.get(position).status == true)
			{
				convertView.setBackgroundColor(-0x7efd);
				TextView question =(TextView)convertView.findViewById(R.id.item_title);
				question.setTextColor(-0x242425);
				TextView content=(TextView)convertView.findViewById(R.id.item_text);
				content.setTextColor(-0x242425);
			}
			return convertView;
		}
	}
	
	private class ChoiceAdapter extends BaseAdapter
	{
		private int mIndex;
		private Question mQuestion;
		private int mHighlightColumn;
		private int mWarning;
		
		public void setQuestionIndex(int index)
		{
			int column;
			
			mIndex = index;
			mQuestion = mQuestionList.get(mIndex);
			// Two fixed columns (name and status) plus one per answer choice: 2 for thumbs and
			// true/false, 3 to 5 for the choice types. Type 6 and any other type add none.
			column = 2;
			switch (mQuestionList.get(mIndex).type)
			{
			case Question.TYPE_THUMBS_UP_DOWN:
			case Question.TYPE_TRUE_FALSE:
				column += 2;
				break;
			case Question.TYPE_3CHOICES:
				column += 3;
				break;
			case Question.TYPE_4CHOICES:
				column += 4;
				break;
			case Question.TYPE_5CHOICES:
				column += 5;
				break;
			}
			
			int width;
			ViewGroup viewGroup;
			
			if (this == mExportChoiceAdapter)
				viewGroup = mExportChoiceViewGroup;
			else
				viewGroup = mChoiceViewGroup;
			width = viewGroup.getWidth();
			Log.i("VotingActivity", "[setQuestionIndex] width = " + width);
			if (width == 0)
			{
				// Not laid out yet: run again once the view group has a width
				final Handler handler = new Handler();
				Runnable task = new Runnable()
				{
					@Override
					public void run()
					{
						setQuestionIndex(mIndex);
					}
				};
				handler.post(task);
			}
			for (int i = 0; i < viewGroup.getChildCount(); ++i)
			{
				View childView;
				
				childView = viewGroup.getChildAt(i);
				if (i < column)
				{
					ViewGroup.LayoutParams layoutParams;
					
					layoutParams = childView.getLayoutParams();
					// The first column (names) gets two shares and every other visible column one
					// share of width / (column + 1). Example: width 700 and column 4 give 280 for
					// column 0 and 140 for each of columns 1 to 3.
					layoutParams.width = i == 0 ? (width * 2) / (column + 1) : width / (column + 1);
					// Every column is made tall enough for all rows at 32dp each, so the columns
					// scroll together rather than each scrolling on its own.
					layoutParams.height = (int)(NovoConstant.dpToPixel(32.0F) * getCount());
					childView.setLayoutParams(layoutParams);
				}
				childView.setVisibility(i < column ? View.VISIBLE : View.GONE);
			}
			// The highlighted column is the correct answer's value + 1, since answer choices start
			// at column 2. It is only set when the answer is shown or this is the export adapter,
			// and an answer of 0 or less means no highlight (-1).
			mHighlightColumn = mQuestionList.get(mIndex).isShowAnswer || this == mExportChoiceAdapter ? ((Integer)mQuestionList.get(mIndex).answer > 0 ? ((Integer)mQuestionList.get(mIndex).answer) + 1 : -1) : -1;
		}
		
		public void setWarning(int warning)
		{
			mWarning = warning;
		}
		
		@Override
		public int getCount()
		{
			// The count starts at 2 for the header row and the total row that come before the
			// participant rows.
			int count = 2;
			
			if (mQuestionList.size() > 0 && mQuestionList.get(mIndex).type != Question.TYPE_OPEN_ENDED)
			{
				for (int i = 0; i < mAnswerList.size(); ++i)
				{
					// An answer value of 127 marks a participant with no entry for this question;
					// they get no row. Index 0 of each answer list is the name, so question i is
					// read at i + 1.
					if ((Integer)mAnswerList.get(i).get(mIndex + 1) != 127)
						++count;
				}
			}
			return count;
		}
		
		@Override
		public ArrayList<Object> getItem(int position)
		{
			int index;
			ArrayList<Object> item;
			
			index = -1;
			item = null;
			for (int i = 0; i < mAnswerList.size(); ++i)
			{
				item = mAnswerList.get(i);
				// Finds the participant at this position among those whose value is not 127, in
				// the same order getCount counts them. Returns null when the position is past the
				// last one.
				if ((Integer)item.get(mIndex + 1) != 127)
				{
					++index;
					if (index == position)
						break;
				}
				item = null;
			}
			return item;
		}
		
		@Override
		public long getItemId(int position)
		{
			return 0;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			
			int row = position;
			// The column index comes from the tag on the parent grid, since each column is a
			// separate grid.
			int column = ((Integer)parent.getTag()).intValue();
			
			
			if (convertView == null)
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.voting_statistic_grid_item, parent, false);
			convertView.setBackgroundColor(row % 2 == 0 ? 0x00000000 : (this == mExportChoiceAdapter ? 0xffebebeb : 0xffc4c4c4));
			// Answer columns stay hidden in the live view until details are shown. The export
			// adapter always shows them.
			convertView.setVisibility((column > 1 && !mShowDetail && this != mExportChoiceAdapter) ? View.INVISIBLE : View.VISIBLE);
			Log.i("VotingActivity", "[ChoiceAdapter.getView] position = " + position + ", row = " + row + ", column = " + column);
			
			ViewGroup viewGroup = (ViewGroup)convertView.findViewById(R.id.item_highlight);
			ImageView imageView = (ImageView)convertView.findViewById(R.id.item_view);
			TextView textView = (TextView)convertView.findViewById(R.id.item_text);
			// Clears the highlight, image and text left over from a recycled view before this cell
			// is filled.
			viewGroup.setBackgroundColor(0x00000000);
			imageView.setBackgroundColor(0x00000000);
			imageView.setImageResource(0);
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)textView.getLayoutParams();
			layoutParams.gravity = Gravity.CENTER;
			textView.setTextColor(0xff333333);
			textView.setText("");
			textView.setLayoutParams(layoutParams);
			if (column == mHighlightColumn && row >= 1)
				viewGroup.setBackgroundColor(0xff00d0ff);
			if (column == 0)
			{
				layoutParams = (FrameLayout.LayoutParams)textView.getLayoutParams();
				layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
				textView.setLayoutParams(layoutParams);
			}
			switch (row)
			{
			case 0:
				textView.setTextColor(position == 1 ? 0xffc4c4c4 : 0xff00d0ff);
				switch (column)
				{
				case 1:
					textView.setText(R.string.status);
					break;
				case 2:
					if (mQuestion != null)
					{
						switch (mQuestion.type)
						{
						case Question.TYPE_THUMBS_UP_DOWN:
							imageView.setImageResource(R.drawable.voting_statistic_answer_thumbs_up);
							break;
						case Question.TYPE_TRUE_FALSE:
							textView.setText("T");
							break;
						case Question.TYPE_3CHOICES:
						case Question.TYPE_4CHOICES:
						case Question.TYPE_5CHOICES:
							textView.setText("A");
							break;
						}
					}
					break;
				case 3:
					if (mQuestion != null)
					{
						switch (mQuestion.type)
						{
						case Question.TYPE_THUMBS_UP_DOWN:
							imageView.setImageResource(R.drawable.voting_statistic_answer_thumbs_down);
							break;
						case Question.TYPE_TRUE_FALSE:
							textView.setText("F");
							break;
						case Question.TYPE_3CHOICES:
						case Question.TYPE_4CHOICES:
						case Question.TYPE_5CHOICES:
							textView.setText("B");
							break;
						}
					}
					break;
				case 4:
					textView.setText("C");
					break;
				case 5:
					textView.setText("D");
					break;
				case 6:
					textView.setText("E");
					break;
				}
				break;
			case 1:
				textView.setTextColor(column == 1 ? 0xfffc0000 : 0xff000000);
				switch (column)
				{
				case 0:
					String str = getResources().getString(R.string.total);
					// Drops the last character of the "total" string before adding the count. The
					// count excludes the two fixed rows.
					textView.setText(str.substring(0, str.length() - 1) + " " + (getCount() - 2));
					break;
				case 1:
					textView.setText(String.valueOf(mWarning));
					break;
				case 2:
					// Copies the head count for this choice from a view found three parents above
					// the grid, so the layout nesting must stay as it is.
					textView.setText(((TextView)((ViewGroup)parent.getParent().getParent().getParent()).findViewById(R.id.voting_statistic_answer_1_head_count)).getText());
					break;
				case 3:
					textView.setText(((TextView)((ViewGroup)parent.getParent().getParent().getParent()).findViewById(R.id.voting_statistic_answer_2_head_count)).getText());
					break;
				case 4:
					textView.setText(((TextView)((ViewGroup)parent.getParent().getParent().getParent()).findViewById(R.id.voting_statistic_answer_3_head_count)).getText());
					break;
				case 5:
					textView.setText(((TextView)((ViewGroup)parent.getParent().getParent().getParent()).findViewById(R.id.voting_statistic_answer_4_head_count)).getText());
					break;
				case 6:
					textView.setText(((TextView)((ViewGroup)parent.getParent().getParent().getParent()).findViewById(R.id.voting_statistic_answer_5_head_count)).getText());
					break;
				}
				break;
			default:
				// Participant rows start after the header and total rows, hence row - 2.
				ArrayList<Object> answer = getItem(row - 2);
				if (answer != null)
				{
					switch (column)
					{
					case 0:
						textView.setText((String)answer.get(0));
						break;
					case 1:
						// Any value other than 0 shows the status as on.
						imageView.setImageResource((Integer)answer.get(mIndex + 1) != 0 ? R.drawable.voting_statistic_table_status_on : R.drawable.voting_statistic_table_status_off);
						break;
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
						// The answer value v puts its mark in column v + 1, which matches the
						// highlight rule in setQuestionIndex.
						if (column - 1 == (Integer)answer.get(mIndex + 1))
							imageView.setImageResource(R.drawable.voting_statistic_table_spot);
						break;
					}
				}
				break;
			}
			return convertView;
		}
	}
	
	private class OpenEndedAdapter extends BaseAdapter
	{
		/**
		 * Placeholder drawn for participants who have an open-ended row but no image.
		 */
		private Bitmap mNoneImage = new BitmapDrawable(getResources(), getResources().openRawResource(R.drawable.voting_open_ended_answer_none)).getBitmap();
		private int mIndex;
		
		public void setQuestionIndex(int index)
		{
			mIndex = index;
		}
		
		public int getQuestionIndex()
		{
			return mIndex;
		}
		
		@Override
		public int getCount()
		{
			int count = 0;
			
			if (mQuestionList.size() > 0 && mQuestionList.get(mIndex).type == Question.TYPE_OPEN_ENDED)
			{
				for (int i = 0; i < mAnswerList.size(); ++i)
				{
					// For open-ended questions (type 6), a null answer or a Bitmap counts as a
					// row. Null is drawn with the placeholder image.
					if (mAnswerList.get(i).get(mIndex + 1) == null || mAnswerList.get(i).get(mIndex + 1).getClass().equals(Bitmap.class))
						++count;
				}
			}
			return count;
		}
		
		@Override
		public ArrayList<Object> getItem(int position)
		{
			int index;
			ArrayList<Object> item;
			
			index = -1;
			item = null;
			for (int i = 0; i < mAnswerList.size(); ++i)
			{
				item = mAnswerList.get(i);
				if (item.get(mIndex + 1) == null || item.get(mIndex + 1).getClass().equals(Bitmap.class))
				{
					++index;
					if (index == position)
						break;
				}
				item = null;
			}
			return item;
		}
		
		@Override
		public long getItemId(int position)
		{
			return 0;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			if (convertView == null)
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.voting_open_ended_grid_item, parent, false);
			ImageView imageView = (ImageView)convertView.findViewById(R.id.item_view);
			ArrayList<Object> answer = getItem(position);
			if (answer != null)
			{
				Bitmap bitmap;
				
				bitmap = (Bitmap)answer.get(mIndex + 1);
				Log.i("VotingActivity", "[OpenEndedAdapter.getView] position = " + position + ", bitmap = " + bitmap);
				if (bitmap == null)
					bitmap = mNoneImage;
				imageView.setImageBitmap(bitmap);
				imageView.setVisibility(mShowDetail || this == mExportOpenEndedAdapter ? View.VISIBLE: View.INVISIBLE);
				TextView name = (TextView)convertView.findViewById(R.id.item_text);
				name.setText((String)answer.get(0));
			}
			return convertView;
		}
	}
}
