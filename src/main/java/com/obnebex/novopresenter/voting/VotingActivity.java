package com.obnebex.novopresenter.voting;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import android.widget.Spinner;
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
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Vector;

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

	// Fills the answer spinner with the choices of the selected question type.
	private AdapterView.OnItemSelectedListener onQuestionTypeSelectedListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			ArrayList<String> arrayList = new ArrayList<String>();
			// Spinner positions are 0-based while question types start at 1, so position 0 is type
			// 1 and falls to the default branch with an empty choice list.
			int type = pos + 1;
			switch (type) {
			case 2:
				// Every choice list starts with "not selected" at index 0, so answer 0 means no
				// answer and the letters begin at index 1.
				arrayList.add(getResources().getString(R.string.not_selected));
				arrayList.add(getResources().getString(R.string.true2));
				arrayList.add(getResources().getString(R.string.false2));
				break;
			case 3:
				arrayList.add(getResources().getString(R.string.not_selected));
				arrayList.add("A");
				arrayList.add("B");
				arrayList.add("C");
				break;
			case 4:
				arrayList.add(getResources().getString(R.string.not_selected));
				arrayList.add("A");
				arrayList.add("B");
				arrayList.add("C");
				arrayList.add("D");
				break;
			case 5:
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
				if (type != 6) {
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
}
